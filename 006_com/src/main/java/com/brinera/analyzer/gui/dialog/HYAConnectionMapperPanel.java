/*
 * Lets the user pair each connection from a caller-supplied list of old connections with a
 * database connection fetched from the user session, and collects the resulting pairs. The user
 * selects one item in the old list and one in the new list, then presses the map button, which
 * adds the pair to the mapped list. If the old connection is already mapped (matched by connection
 * ID), the new pair replaces the existing one. Right-clicking the mapped list offers removal;
 * right-clicking either other list shows the connection's properties through the connection
 * manager. onOK turns the mapped list into one map per old connection, and getMaps returns that
 * result. connectionIsMapped records the hit position in mMapFoundIdx as a side effect, and
 * callers read that field right after the call.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import javax.swing.SwingUtilities;
import com.brinera.analyzer.gui.HYAConnectionMap;
import com.brinera.analyzer.gui.HYAGUIConnectionManager;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/*
This panel lets the user map old connections to new ones.

The lists have right-click menus.
*/

public class HYAConnectionMapperPanel extends HYAAbstractDlgPanel implements IHYATransmitListener
{
	/**
	 * Supplies the panel border titles and the joining text placed between the two connection
	 * names in mapped-list cells.
	 */
	private ResourceBundle res =
		HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel");

	// The lists of old/new/mapped  connections panels
	JPanel pnlOldConnections = new JPanel(new BorderLayout());
	JPanel pnlNewConnections = new JPanel(new BorderLayout());
	/**
	 * The button's enabled state is recomputed on every mouse press in any of the three lists: it
	 * is enabled only while both the old and the new list have a selection.
	 */
	JButton btnMap = new JButton();
	JPanel pnlMappedConnections = new JPanel(new BorderLayout());

	// the 3 lists.
	JList lstOld = null;
	JList lstNew = null;
	/**
	 * The mapped list's model is always a DefaultListModel of HYAConnectionMap entries;
	 * addMapToList, RemoveAction and the lookups all cast to that type.
	 */
	JList lstMapped = null;

	// right-click menu at mapped list.
	JPopupMenu mappedRightClickMenu = new HYAPopupMenu();

	// old connections passed in by the caller.
	List mOldConnections = null;

	// new connections.
	List mNewConnections = null;

	/**
	 * Shared by every properties menu; its current connection is replaced with the right-clicked
	 * item before each menu is built.
	 */
	HYAGUIConnectionManager cMgr = null;

	// user session
	HYACSUserSession mUserSession = null;

	// position in the mapped list of the last map found by connectionIsMapped
	int mMapFoundIdx = -1;

	// the item under the last right-click in any of the lists.
	Object mSelectedObj = null;

	// filled by onOK with one map per old connection.
	List mMaps = new LinkedList();

	/**
	 * Row 0 holds the old panel, the new panel and the map button; row 1 holds the mapped panel
	 * across all three columns.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * The panel takes a usersession and a old connections list.
	 *
	 * @param usersession HYACSUserSession
	 * @param oldconnections List
	 */
	public HYAConnectionMapperPanel(HYACSUserSession usersession, List oldconnections)
	{
		// Any exception from building the manager or the layout is only logged, so the constructor
		// never throws.
		try
		{
			mUserSession = usersession;
			mOldConnections = oldconnections;

			// The session is cast to HYACSBaseSession to get the current user for the manager.
			cMgr = new HYAGUIConnectionManager(this,mUserSession, ((HYACSBaseSession)mUserSession).getCurrentUser());
			// Runs after both fields are set, because jbInit reads the session and the
			// old-connection list.
			jbInit();
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}
	}

	void jbInit() throws Exception
	{
		pnlOldConnections.setName("name_pnlOldConnections");
		pnlNewConnections.setName("name_pnlNewConnections");
		btnMap.setName("name_btnMap");
		pnlMappedConnections.setName("name_pnlMappedConnections");
		mappedRightClickMenu.setName("name_mappedRightClickMenu");
		this.setLayout(gridBagLayout1);
		// Each side panel is 250 wide, half the 500 given to the mapped panel in the row below.
		pnlOldConnections.setMinimumSize(new Dimension(250, 200));
		pnlOldConnections.setPreferredSize(new Dimension(250, 200));
		pnlNewConnections.setMinimumSize(new Dimension(250, 200));
		pnlNewConnections.setPreferredSize(new Dimension(250, 200));
		pnlMappedConnections.setMinimumSize(new Dimension(500, 200));
		pnlMappedConnections.setPreferredSize(new Dimension(500, 200));

		pnlOldConnections.setBorder(BorderFactory.createTitledBorder(res.getString("pnlOldConnections_BorderTitle")));
		pnlNewConnections.setBorder(BorderFactory.createTitledBorder(res.getString("pnlNewConnections_BorderTitle")));
		pnlMappedConnections.setBorder(BorderFactory.createTitledBorder(res.getString("pnlMappedConnections_Border")));

		// looking for database list
		List databases = new LinkedList();

		try
		{
			// Passes this panel as the transmit listener, so beforeTransmit and afterTransmit
			// switch the cursor during the call. If the call fails, the new list stays empty.
			databases = ((HYACSBaseSession)mUserSession).getDatabases(this, ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID());
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}

		// A null list is treated as empty, so the loops here and in onOK simply run zero times.
		if (mOldConnections == null)
			mOldConnections = new LinkedList();

		// lists
		DefaultListModel oldLstDM = new DefaultListModel();

		// Elements are copied into the list model; later changes work on the model, not on the
		// caller's list.
		for (int i = 0; i < mOldConnections.size(); i++)
			oldLstDM.addElement(mOldConnections.get(i));

		DefaultListModel newLstDM = new DefaultListModel();

		for (int i = 0; i < databases.size(); i++)
			newLstDM.addElement(databases.get(i));

		lstOld = new JList(oldLstDM);
		lstOld.setName("name_lstOld");
		lstNew = new JList(newLstDM);
		lstNew.setName("name_lstNew");
		lstMapped = new JList(new DefaultListModel());
		lstMapped.setName("name_lstMapped");

		// Each renderer gets the panel; the old-list renderer needs it to ask whether a connection
		// is mapped.
		lstMapped.setCellRenderer(new MappedListRenderer(this));
		lstOld.setCellRenderer(new OldListRenderer(this));
		lstNew.setCellRenderer(new NewListRenderer(this));

		// Single selection makes getSelectedValue return exactly the one connection to pair.
		lstOld.getSelectionModel().setSelectionMode(ListSelectionModel.
			SINGLE_SELECTION);
		lstNew.getSelectionModel().setSelectionMode(ListSelectionModel.
			SINGLE_SELECTION);
		lstMapped.getSelectionModel().setSelectionMode(ListSelectionModel.
			SINGLE_SELECTION);

		pnlOldConnections.add(new JScrollPane(lstOld), BorderLayout.CENTER);
		pnlNewConnections.add(new JScrollPane(lstNew), BorderLayout.CENTER);
		pnlMappedConnections.add(new JScrollPane(lstMapped), BorderLayout.CENTER);

		this.add(pnlOldConnections,
				 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
										, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(15, 10, 0, 0), 0, 0));

		this.add(pnlNewConnections,
				 new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
										, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(15, 5, 0, 0), 0, 0));

		// The button has zero weight, so it keeps its natural width while the list panels share
		// the extra space.
		this.add(btnMap,
				 new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
										, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
										new Insets(25, 5, 0, 10), 0, 0));

		this.add(pnlMappedConnections,
				 new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
										, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(10, 10, 10, 10), 0, 0));

		// setAction takes the enabled state from the action, so the button is disabled only after
		// this call. Otherwise that state would be overwritten.
		setActions();

		// button disabled
		btnMap.setEnabled(false);
		// May re-enable the button when a matching name preselects an item in both lists.
		preSelectSameConnection();
	} // End of jbInit

	private void setActions()
	{
		// button
		btnMap.setAction(new MapItAction(this));

		// list mouse listener
		lstMapped.addMouseListener(new MyMouseAdapter(this));
		// Every list uses the same adapter type: it opens the right-click menu and refreshes the
		// map button's state.
		lstOld.addMouseListener(new MyMouseAdapter(this));
		lstNew.addMouseListener(new MyMouseAdapter(this));

		// for the popup menu
		RemoveAction removeConnMenuAction = new RemoveAction(this);

		// popup menu with remove action
		mappedRightClickMenu.add(removeConnMenuAction);
	} // End of setActions

	// by the given connection, find out the mapped status from the mapped list.
	// if it is mapped, mMapFoundIdx will remember the position.
	protected boolean connectionIsMapped(HYAOLAPDBConnection oldcon)
	{
		boolean returnIt = false;

		// Maps are compared by integer ID, not by object identity. For example, with mapped old
		// IDs [7, 3], looking up ID 3 returns true and sets mMapFoundIdx to 1.
		int oldID = oldcon.getID().intValue();

		for (int i = 0; i < lstMapped.getModel().getSize(); i++)
		{
			if (((HYAConnectionMap)lstMapped.getModel().getElementAt(i)).
				getOldConnection().getID().intValue() == oldID)
			{
				returnIt = true;
				// On a miss, mMapFoundIdx keeps its previous value, so callers read it only after
				// a true result.
				mMapFoundIdx = i;
				break;
			}
		}

		return returnIt;
	}

	// shows the remove menu on the mapped list, or the properties menu on the other lists.
	protected void showMenu(Component comp, int x, int y)
	{
		// Right-clicks are handled only when they come from a list.
		if (! (comp instanceof JList))
			return;

		JList list = (JList)comp;

		// JList returns the nearest cell, so a click below the last row picks the last item; it
		// returns -1 only for an empty list.
		int idx = list.locationToIndex(new Point(x, y));
		mSelectedObj = idx >= 0 ? list.getModel().getElementAt(idx) : null;

		if (comp.equals(lstMapped))
		{
			// The remove menu is shown even when nothing was hit; RemoveAction then does nothing
			// because mSelectedObj is null.
			mappedRightClickMenu.show(comp, x, y);
		}
		else if (mSelectedObj != null)
		{
			// Setting the connection and refreshing the manager's state must come before
			// getPropertiesAction, so the action reflects the clicked item.
			cMgr.setConnection( (HYAOLAPDBConnection)mSelectedObj);
			cMgr.setState();

			JPopupMenu menuConnection = new HYAPopupMenu();
			menuConnection.add(cMgr.getPropertiesAction(true));
			menuConnection.show(comp, x, y);
		}
	}

	private void addMapToList(HYAConnectionMap map)
	{
		// Replacing the entry in place keeps each old connection at most once and keeps its
		// position. For example, mapping A to Z in [A→X, B→Y] gives [A→Z, B→Y].
		if (connectionIsMapped(map.getOldConnection()))
		{
			((DefaultListModel)lstMapped.getModel()).removeElementAt(mMapFoundIdx);
			((DefaultListModel)lstMapped.getModel()).add(mMapFoundIdx, map);
		}
		else
			((DefaultListModel)lstMapped.getModel()).addElement(map);

	}

	private void handleMapConnection()
	{
		// Mapping needs a selection in both lists; if either is missing, the press is ignored.
		if (lstOld.getSelectedIndex() == -1)
			return;
		if (lstNew.getSelectedIndex() == -1)
			return;

		HYAOLAPDBConnection oldCon =
			(HYAOLAPDBConnection)lstOld.getSelectedValue();
		HYAOLAPDBConnection newCon =
			(HYAOLAPDBConnection)lstNew.getSelectedValue();

		// connection map
		HYAConnectionMap map = new HYAConnectionMap(oldCon, newCon);
		addMapToList(map);
		// Re-lays out the panel after the mapped list changes.
		validate();
	}

	// selects the first old connection and a new connection with the same name, if any.
	private void preSelectSameConnection()
	{
		// With no old connections, nothing is selected and the button stays disabled.
		if (lstOld.getModel().getSize() == 0)
			return;

		HYAOLAPDBConnection conOld =
			(HYAOLAPDBConnection)lstOld.getModel().getElementAt(0);
		HYAOLAPDBConnection conNew;

		// The first old connection is always preselected.
		lstOld.setSelectedIndex(0);

		for (int i = 0; i < lstNew.getModel().getSize(); i++)
		{
			conNew = (HYAOLAPDBConnection)lstNew.getModel().getElementAt(i);
			// Names match case-insensitively, and the first match wins: "Sales" selects "SALES".
			if (conOld.getName().equalsIgnoreCase(conNew.getName()))
			{
				lstNew.setSelectedIndex(i);
				break;
			}
		}

		// Enabled only when a same-named new connection was found.
		btnMap.setEnabled( (lstOld.getSelectedIndex() != -1) &&
						  (lstNew.getSelectedIndex() != -1));
	}

	private HYAConnectionMap getMap(HYAOLAPDBConnection oldCon)
	{
		HYAConnectionMap map = null;

		// The element read uses the index stored by the connectionIsMapped call just before it.
		if (connectionIsMapped(oldCon))
			map = (HYAConnectionMap)lstMapped.getModel().getElementAt(mMapFoundIdx);

		return map;
	}

	// after onOK. This contains the final object.
	public List getMaps()
	{
		// Stays empty until onOK has run.
		return mMaps;
	}

	// implementation of interface listeners.
	public void beforeTransmit()
	{
		// Shows the transmit cursor while the session fetches data.
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}

	public void afterTransmit()
	{
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}

	public boolean onOK()
	{
		boolean returnIt = true;
		HYAConnectionMap map;

		// Walks the old list in order and adds exactly one map per old connection.
		for (int i = 0; i < lstOld.getModel().getSize(); i++)
		{
			HYAOLAPDBConnection oldCon = (HYAOLAPDBConnection)lstOld.getModel().
				getElementAt(i);
			map = getMap(oldCon);

			// An unmapped connection is mapped to itself. With old [A, B] and only A→X mapped, the
			// result is [A→X, B→B].
			if (map == null) // not mapped
				map = new HYAConnectionMap(oldCon, oldCon);

			mMaps.add(map);
		}

		// Always returns true.
		return returnIt;
	}

	/**
	 * getContent
	 *
	 * @return Object : a new empty object.
	 */
	public Object getContent()
	{
		// Returns a fresh Object on each call.
		return new Object();
	}

	/**
	 * setContent
	 */
	public void setContent()
	{
	}

	/*
	These are one-class listener-adapters.
	*/

	static class NewListRenderer extends JLabel
		implements ListCellRenderer
	{
		private final HYAConnectionMapperPanel mapperPanel;

		public NewListRenderer(HYAConnectionMapperPanel mapperpanel)
		{
			mapperPanel = mapperpanel;
			// JLabel is not opaque by default; without this, the background colours set below
			// would not be painted.
			setOpaque(true);
		}

		public Component getListCellRendererComponent
			(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			HYAOLAPDBConnection con = (HYAOLAPDBConnection)value;
			// The icon shows whether the connection is personal or shared.
			setText(con.getName());

			// set icon
			if (con.isPersonalConnection())
				setIcon(AnalyzerResource.res.getIcon("IP_PERSONAL_DATABASE"));
			else
				setIcon(AnalyzerResource.res.getIcon("IP_DATABASE"));

			// Colours come from the list, so selected cells match the list's look.
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// The same label instance is reconfigured and returned for every cell.
			return this;
		}
	} // End of Renderer

	static class OldListRenderer extends JLabel
		implements ListCellRenderer
	{
		private final HYAConnectionMapperPanel mapperPanel;

		public OldListRenderer(HYAConnectionMapperPanel mapperpanel)
		{
			mapperPanel = mapperpanel;
			setOpaque(true);
		}

		// the icon shows whether the connection is already mapped or not.
		public Component getListCellRendererComponent
			(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			HYAOLAPDBConnection con = (HYAOLAPDBConnection)value;
			setText(con.getName());

			// Checked again on every repaint by scanning the mapped list, so icons follow adds and
			// removals once the list repaints.
			if (mapperPanel.connectionIsMapped(con))
				setIcon(AnalyzerResource.res.getIcon("CHECK"));
			else
				setIcon(AnalyzerResource.res.getIcon("DISCONNECT"));

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			return this;
		}
	} // End of Renderer

	static class MappedListRenderer extends JLabel
		implements ListCellRenderer
	{
		private final HYAConnectionMapperPanel mapperPanel;

		public MappedListRenderer(HYAConnectionMapperPanel mapperpanel)
		{
			mapperPanel = mapperpanel;
			setOpaque(true);
		}

		public Component getListCellRendererComponent
			(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			HYAConnectionMap map = (HYAConnectionMap)value;
			// Renders the entry as the old name, the joining text from the bundle, and the new
			// name.
			setText(map.getOldConnection().getName() + mapperPanel.res.getString("is_mapped_toText") +
						map.getNewConnection().getName());

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			return this;
		}
	} // End of Renderer

	static class MapItAction extends AbstractAction
	{
		private final HYAConnectionMapperPanel mapperPanel;

		public MapItAction(HYAConnectionMapperPanel mapperpanel)
		{
			// The action label comes from the same bundle as the panel's res field.
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel").
				  getString("Map_ItText"));

			mapperPanel = mapperpanel;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Delegates to the panel, which reads both list selections.
			mapperPanel.handleMapConnection();
		}

		private void addMapToList(HYAConnectionMap map)
		{
			if (mapperPanel.connectionIsMapped(map.getOldConnection()))
			{
				((DefaultListModel)mapperPanel.lstMapped.getModel()).removeElementAt(mapperPanel.mMapFoundIdx);
				((DefaultListModel)mapperPanel.lstMapped.getModel()).add(mapperPanel.mMapFoundIdx, map);
			}
			else
				((DefaultListModel)mapperPanel.lstMapped.getModel()).addElement(map);

		}

	} // End of map button action

	static class RemoveAction extends AbstractAction
	{
		private final HYAConnectionMapperPanel mapperPanel;

		public RemoveAction(HYAConnectionMapperPanel mapperpanel)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel").
				  getString("Remove_mapText"));

			mapperPanel = mapperpanel;
		}

		/**
		 * actionPerformed
		 *
		 * @param e ActionEvent
		 */
		public void actionPerformed(ActionEvent e)
		{
			// mSelectedObj is null when the right-click hit an empty mapped list.
			if (mapperPanel.mSelectedObj == null)
				return;

			((DefaultListModel)mapperPanel.lstMapped.getModel()).removeElement(mapperPanel.mSelectedObj);
			// Re-lays out the panel after the removal.
			mapperPanel.validate();
		}
	}

	static class MyMouseAdapter extends MouseAdapter
	{
		private final HYAConnectionMapperPanel apanel;

		MyMouseAdapter(HYAConnectionMapperPanel beanpanel)
		{
			this.apanel = beanpanel;
		}

		public void mousePressed(MouseEvent evt)
		{
			// Only a right-button press opens a menu, and it is opened at the click position.
			if (SwingUtilities.isRightMouseButton(evt))
			{
				apanel.showMenu( (Component)evt.getSource(), evt.getX(), evt.getY());
			}

			// Runs on every press of any button, so the button's state follows selection changes
			// made by clicking.
			apanel.btnMap.setEnabled( (apanel.lstOld.getSelectedIndex() != -1) &&
									 (apanel.lstNew.getSelectedIndex() != -1));
		}

	} // End of mouse press listener.

}
