/*
 * Shows the user's database connections in a sortable four-column table, with a button row and a
 * right-click menu that both run actions owned by a ConnectionManager. The constructor stores the
 * session, user, properties and the caller's connection list, then jbInit builds the table and
 * fills it through populateTable. Selection in the table drives which actions apply:
 * getSelectedConnection feeds the popup builder and ModifyAction. When the manager reports changes
 * through onConnectionsChanged, the list is fetched again from the session, the rows are rebuilt
 * and re-sorted, and a ConnectionsEvent carries the new list onward.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.AnalyzerSettings;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.ConnectionManager;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.SettingsPanel;
import com.brinera.analyzer.gui.event.ConnectionsEvent;
import com.brinera.analyzer.gui.event.ConnectionsListener;
import com.brinera.analyzer.gui.util.IconFactory;
import com.brinera.analyzer.gui.util.sorttable.HYASortTable;
import com.brinera.analyzer.gui.util.sorttable.SortTableModel;
import com.brinera.analyzer.olap.common.DatabaseConnection;
import com.brinera.analyzer.resource.ResourceFactory;
import com.brinera.analyzer.resource.Resources;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.SessionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ConnectionsPanel extends SettingsPanel implements ConnectionsListener {
	private Resources resources = ResourceFactory.getBundle(ResourceFactory.uiConnectionsBundle);

	/**
	 * Localized type labels, read when the panel is built; getDbTypeName and the static accessors
	 * at the end of the class return them.
	 */
	private String VIRTCUBE = resources.getString("VirtCubeText");

	private String HFM = resources.getString("HFMText");

	private String RELATIONAL = resources.getString("RelationalText");

	private String MSOLAP = resources.getString("MsOlapText");

	TitledBorder titledBorder;

	HYACSUserSession mUserSession;

	JPanel buttonPanel = new JPanel();

	JButton AddNewBtn = new JButton();

	JButton ModifyBtn = null;

	JButton RemoveBtn = new JButton();

	Border tableBorder;

	int selectedRow;

	protected List mConnectList;

	protected DatabaseConnection mSelectedConn;

	SortTableModel myTblModel;

	HYASortTable connectionsTable;

	/**
	 * Column order is type code, type name, connection object, alias; the first entry only fills
	 * the slot, because jbInit replaces column 0's header text.
	 */
	String[] headers = { "for height",
			resources.getString("TypeHeaderText"),
			resources.getString("NameHeaderText"),
			resources.getString("Alias_TableHeaderText") };
	ConnectionManager connectionManager;

	/**
	 * Kept empty by onConnectionsChanged and handed to the manager there, so after a reload no
	 * connections count as chosen.
	 */
	List mConnections = new LinkedList();

	/**
	 * Filled in the constructor, in order: Essbase always, then MSOLAP, RELATIONAL and HFM when
	 * their plug-in or setting allows.
	 */
	List mDBTypeList = new LinkedList();

	DatabaseConnection mConnection;

	HYASecUser mUser = null;

	UserProperties mProperties = null;

	BorderLayout borderLayout = new BorderLayout();

	JPopupMenu mPopup = new JPopupMenu();

	public ConnectionsPanel(HYACSUserSession userSession, HYASecUser user,
			UserProperties properties, List connectList) {
		setUserSession(userSession);

		mUserSession = userSession;
		mUser = user;
		mProperties = properties;
		// The manager gets this panel and is also subscribed back to it, so its changes come in
		// through onConnectionsChanged.
		connectionManager = new ConnectionManager(this, mUserSession, mUser);
		connectionManager.addListener(this);
		mConnectList = connectList;
		mDBTypeList.add("Essbase");
		// A failing plug-in check is logged and the type is left out; building the panel goes on.
		try {
			if (userSession.isMsOlapPlugInSupported(this)) {
				// add msolap connection
				mDBTypeList.add(MSOLAP);
			}
		} catch (Throwable e) {
			HYAUtil.logException(e);
		}
		if (AnalyzerSettings.relationalEnabled) {
			mDBTypeList.add(RELATIONAL);
		}
		try {
			if (userSession.isHFMPlugInSupported(this)) {
				// add hfm connection
				mDBTypeList.add(HFM);
			}
		} catch (Throwable e) {
			HYAUtil.logException(e);
		}
		try {
			// Errors while building the UI are logged rather than thrown, so construction still
			// returns a panel.
			jbInit();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	void jbInit() throws Exception {

		mSelectedConn = null;
		myTblModel = new SortTableModel();
		myTblModel.setColumnIdentifiers(headers);
		tableBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
				Color.white, Color.white, new Color(178, 178, 178), new Color(
						124, 124, 124));
		setBorder(BorderFactory
				.createTitledBorder(resources.getString("ConnectionsBorderTitle")));
		this.setLayout(borderLayout);

		// set up bordering, width, height information and title
		titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), resources
				.getString("ConnectionsBorderTitle"));
		connectionsTable = new HYASortTable(myTblModel);
		// Column 0 holds the numeric type code, which ConnectionTypeRenderer shows as an icon with
		// no text.
		connectionsTable.getColumnModel().getColumn(0).setHeaderValue(
				resources.getString("ConnectionTypeHeaderText"));
		connectionsTable.getColumnModel().getColumn(0).setCellRenderer(
				new ConnectionTypeRenderer());
		connectionsTable.getColumnModel().getColumn(1).setCellRenderer(
				new ConnectionTypeRenderer());
		connectionsTable.getColumnModel().getColumn(2).setCellRenderer(
				new ConnectionTypeRenderer());
		connectionsTable.getColumnModel().getColumn(3).setCellRenderer(
				new ConnectionTypeRenderer());
		connectionsTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		connectionsTable.getColumnModel().getColumn(1).setPreferredWidth(3);
		connectionsTable.getColumnModel().getColumn(2).setPreferredWidth(175);
		connectionsTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		connectionsTable.setBorder(tableBorder);
		connectionsTable.addMouseListener(new TableMouseListener());
		this.buttonPanel.setToolTipText("");
		this.add(buttonPanel, BorderLayout.SOUTH);
		this.buttonPanel.setLayout(new GridBagLayout());

		AddNewBtn.setAction(new AddNewAction(this));
		AddNewBtn.setText(resources.getString("Add_NewBtnText"));
		ModifyBtn = new JButton();
		ModifyBtn.setAction(new ModifyAction(this));
		ModifyBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		// Starts disabled with nothing selected.
		ModifyBtn.setEnabled(false);
		// The button's remove action uses the edit right from the user properties, while the
		// popup's remove item uses the manage-connections privilege.
		RemoveBtn.setAction(connectionManager.getRemoveAction(mProperties.getAccess().isEditAllowed()));

		// Empty labels in columns 0 and 5 take the vertical weight and pad the three buttons in
		// between.
		buttonPanel.add(new JLabel("  "), new GridBagConstraints(0, 0, 2, 1,
				0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 5), 25, 0));
		buttonPanel.add(AddNewBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(10, 0, 10, 0), 0, 0));
		buttonPanel.add(ModifyBtn, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(10, 0, 10, 0), 0, 0));
		buttonPanel.add(RemoveBtn, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(10, 0, 10, 0), 0, 0));
		buttonPanel.add(new JLabel("  "), new GridBagConstraints(5, 0, 2, 1,
				0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 5), 25, 0));

		JScrollPane scrollPane = new JScrollPane(connectionsTable);
		this.add(scrollPane, BorderLayout.CENTER);
		scrollPane.getViewport().add(connectionsTable, null);
		// Rows are added before the selection listener is attached, so loading the table sends it
		// no selection events.
		this.populateTable();
		// now add listener for selection of a connection
		connectionsTable.getSelectionModel().addListSelectionListener(
				new ConnectionSelectionListener(this));
		connectionManager.updateActions();

		boolean canEdit = mUserSession.getClientContext().getUserInfo().getPrivileges().canManageConnections();
		AddNewBtn.setEnabled(canEdit);

		// Model and table are both set to column 2 ascending, so the sorted rows and the header's
		// sort mark agree.
		myTblModel.sortByColumn(2, true);
		connectionsTable.setSortColumn(2, true);

		//set component names
		this.buttonPanel.setName("name_jPanel1");
		this.AddNewBtn.setName("name_AddNewBtn");
		this.ModifyBtn.setName("name_ModifyBtn");
		this.RemoveBtn.setName("name_RemoveBtn");
	}

	/**
	 * Uses the lowest selected index and reads column 2, which holds the DatabaseConnection; null
	 * when nothing is selected.
	 */
	public DatabaseConnection getSelectedConnection() {
		if (!connectionsTable.getSelectionModel().isSelectionEmpty())
			return (DatabaseConnection) connectionsTable.getValueAt(
					connectionsTable.getSelectionModel().getMinSelectionIndex(),
					2);
		else
			return null;
	}

	/**
	 * Takes every row from the lowest to the highest selected index, inclusive, reading column 2
	 * from the model; returns null, not an empty list, when nothing is selected.
	 */
	public List getSelectedConnections() {
		List connectList = new LinkedList();
		if (!connectionsTable.getSelectionModel().isSelectionEmpty()) {
			for (int i = connectionsTable.getSelectionModel().getMinSelectionIndex(); i <= connectionsTable
					.getSelectionModel().getMaxSelectionIndex(); i++) {
				connectList.add(myTblModel.getValueAt(i, 2));
			}
			return connectList;
		}
		return null;
	}

	/**
	 * Rebuilds the popup from scratch on each call; refresh is true when the right-click has just
	 * changed the selection.
	 */
	public void buildPopupMenu(boolean refresh) {
		mPopup = new JPopupMenu();
		JMenu fileMenu = new JMenu(resources.getString("Add_NewText"));
		JMenuItem adaptermi = new JMenuItem();

		adaptermi.setAction(connectionManager.getAddEssbaseAction());
		fileMenu.add(adaptermi);
		try {
			if (mUserSession.isMsOlapPlugInSupported(this)) {
				JMenuItem msmi = new JMenuItem();
				msmi.setAction(connectionManager.getAddMsOlapAction());
				fileMenu.add(msmi);
			}
		} catch (Throwable e) {
		}
		try {
			if (mUserSession.isHFMPlugInSupported(this)) {
				JMenuItem hfmmi = new JMenuItem();
				hfmmi.setAction(connectionManager.getAddHfmAction());
				fileMenu.add(hfmmi);
			}
		} catch (Throwable e) {
		}
		if (AnalyzerSettings.relationalEnabled) {
			JMenuItem relationalMi = new JMenuItem();
			relationalMi.setAction(connectionManager.getAddRelationalAction());
			fileMenu.add(relationalMi);
		}
		// A refreshed menu leaves out the Add New submenu, and at the end the Remove item too.
		if (!refresh) {
			mPopup.add(fileMenu);
		}
		// Type code 2 is the virtual cube type (see getDbTypeName); its three items go flat into a
		// refreshed menu, otherwise into a Properties submenu.
		if ((getSelectedConnection() != null)
				&& (getSelectedConnection().getDbType().intValue() == 2)) {

			JMenu fileMenu5 = new JMenu("Properties");
			JMenuItem mi5 = new JMenuItem();
			mi5.setAction(connectionManager.getVirtualCubePropertiesAction(mUserSession.getClientContext()
					.getUserInfo().getPrivileges().canManageConnections()));
			if (refresh)
				mPopup.add(mi5);
			else
				fileMenu5.add(mi5);
			JMenuItem mi6 = new JMenuItem();
			mi6.setAction(connectionManager.getVirtualCubeSourcesAction(mUserSession.getClientContext()
					.getUserInfo().getPrivileges().canManageConnections()));
			if (refresh)
				mPopup.add(mi6);
			else
				fileMenu5.add(mi6);
			JMenuItem mi7 = new JMenuItem();
			mi7.setAction(connectionManager.getVirtualCubeMappingsAction(mUserSession.getClientContext()
					.getUserInfo().getPrivileges().canManageConnections()));
			if (refresh)
				mPopup.add(mi7);
			else
				fileMenu5.add(mi7);
			if (!refresh)
				mPopup.add(fileMenu5);
		} else if (getSelectedConnection() != null) {
			JMenuItem mi5 = new JMenuItem();
			mi5.setAction(connectionManager.getPropertiesAction(mUserSession.getClientContext()
					.getUserInfo().getPrivileges().canManageConnections()));
			mPopup.add(mi5);
		} else {
			JMenuItem mi5 = new JMenuItem();
			mi5.setAction(connectionManager.getPropertiesAction(mUserSession.getClientContext()
					.getUserInfo().getPrivileges().canManageConnections()));
			mi5.setEnabled(false);
			mPopup.add(mi5);
		}

		JMenuItem mi4 = new JMenuItem();
		mi4.setAction(connectionManager.getRemoveAction(mUserSession.getClientContext()
				.getUserInfo().getPrivileges().canManageConnections()));
		mi4.setName("name_menuItem");
		if (!refresh)
			mPopup.add(mi4);
	}

	private class TableMouseListener extends MouseAdapter {

		/**
		 * Only a right-click or popup-trigger click on a row shows the menu. Clicks below the last row give -1
		 * and are ignored. Right-clicking an unselected row first makes it the only selection.
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
				boolean refresh = false;
				// This local hides the field of the same name, which this listener leaves
				// unchanged.
				int selectedRow = connectionsTable.rowAtPoint(new Point(e.getX(), e.getY()));

				if (selectedRow >= 0) {
					if (!connectionsTable.getSelectionModel()
							.isSelectedIndex(selectedRow)) {
						connectionsTable.getSelectionModel()
								.clearSelection();
						connectionsTable.getSelectionModel()
								.setAnchorSelectionIndex(selectedRow);
						connectionsTable.getSelectionModel()
								.setLeadSelectionIndex(selectedRow);
						connectionsTable.getSelectionModel()
								.setSelectionInterval(selectedRow,
										selectedRow);
						refresh = true;
					}
					buildPopupMenu(refresh);
					mPopup.show(connectionsTable, e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * Sends the click to the virtual cube properties action for type code 2 and to the general
	 * properties action for any other type, passing the same event on.
	 */
	static class ModifyAction extends AbstractAction {
		private final ConnectionsPanel panel;

		ModifyAction(ConnectionsPanel connectionsPanel) {
			super(connectionsPanel.resources.getString("ModifyBtnText"));
			panel = connectionsPanel;
			// Starts disabled; nothing in this class turns it on.
			this.setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			if (panel.getSelectedConnection() != null) {
				if ((panel.getSelectedConnection()).getDbType().intValue() == 2) {
					panel.connectionManager.getVirtualCubePropertiesAction(panel.mUserSession.getClientContext().getUserInfo()
							.getPrivileges().canManageConnections()).actionPerformed(e);
				} else {
					panel.connectionManager
							.getPropertiesAction(panel.mUserSession.getClientContext().getUserInfo().getPrivileges().canManageConnections())
							.actionPerformed(e);
				}
			}
		}
	}

	public Object getResult() {
		return mUserSession;
	}

	/**
	 * The argument must be a HYACSUserSession; any other type throws ClassCastException.
	 */
	public void setUserSession(Object o) {
		mUserSession = (HYACSUserSession) o;
	}

	/**
	 * Appends one row per connection, so it expects the table to be empty first. Example: a
	 * connection with type 1 and an empty alias becomes the row {1, "Essbase", connection,
	 * DefaultText}.
	 */
	public void populateTable() {
		for (int i = 0; i < mConnectList.size(); i++) {
			// mSelectedConn serves as the loop variable, so after the loop it holds the last
			// connection in the list.
			mSelectedConn = (DatabaseConnection) mConnectList.get(i);
			String buffer = new String(mSelectedConn.getAlias());
			String buffer2 = new String(getDbTypeName(mSelectedConn
					.getDbType().intValue()));
			if (buffer.length() == 0)
				buffer = resources.getString("DefaultText");
			Object nrow[] = { Integer.valueOf(mSelectedConn.getDbType().intValue()), buffer2,
					mSelectedConn, buffer };
			myTblModel.addRow(nrow);
		}
	}

	/**
	 * Codes 1, 2, 3 and 5 have names; any other code, 4 among them, gives the invalid-type
	 * message.
	 */
	public String getDbTypeName(int i) {
		String returnstr;
		switch (i) {
		case 1:
			returnstr = "Essbase";
			break;
		case 2:
			returnstr = VIRTCUBE;
			break;
		case 3:
			returnstr = HFM;
			break;
		case 5:
			returnstr = MSOLAP;
			break;
		default:
			returnstr = resources.getString("InvalidDBTypeErrorMsg");
		}
		return returnstr;
	}

	/**
	 * Each table column gets its own instance of this renderer.
	 */
	class ConnectionTypeRenderer extends DefaultTableCellRenderer implements
			TableCellRenderer {
		ConnectionTypeRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Let the default renderer configure the cell first.
			super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			// Only the type-code column holds Integer values: code 1 gets one icon and every other
			// code the other.
			if (value instanceof Integer) {
				setText("");
				if (String.valueOf(((Integer) value).intValue())
						.equalsIgnoreCase("1"))
					setIcon(IconFactory.instance.getIcon("IP_DATABASE"));
				else
					setIcon(IconFactory.instance.getIcon("IP_PERSONAL_DATABASE"));
			}
			// The renderer is reused for every cell, so both colours are set again each time to
			// clear those left from the last cell.
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			} else {
				setBackground(table.getBackground());
				setForeground(table.getForeground());
			}
			return this;
		}
	}

	/**
	 * Does nothing unless the manager reports changes. The row count is read before the list is
	 * cleared, since it says how many rows to remove.
	 */
	public void onConnectionsChanged(ConnectionsEvent event) {
		int rowcount = mConnectList.size();
		if (this.connectionManager.hasChanges()) {
			// Clears the list object held at this point, which is the caller's list before the
			// first reload.
			mConnectList.clear();
			try {
				mConnectList = mUserSession.getConnections(this,
						mUser.getUserName());
			} catch (SessionException eosese) {
				DialogFactory.showError(
						(IHYADialogOnShowListener) null,
						(Frame) null,
						resources
								.getString("Error_Getting_Databases"),
						eosese);
			}
			// Rows are removed from the last one back, so the indices still to be removed do not
			// shift.
			for (int i = rowcount - 1; i >= 0; i--)

			{
				myTblModel.removeRow(i);
			}
			populateTable();
			// -1 means the table is not sorted by any column
			if (connectionsTable.getSortColumn() != -1) {
				myTblModel.sortByColumn(connectionsTable.getSortColumn(),
						connectionsTable.isSortAscending());
			}
			fireEvent(new ConnectionsEvent(mConnectList));
			// The manager's chosen connection is reset to none and its actions updated to match,
			// since the old selection no longer applies.
			mConnection = null;
			mConnections.clear();
			connectionManager.setConnection(mConnection);
			connectionManager.setConnections(mConnections);
			connectionManager.updateActions();
		}
	}

	public boolean validateInput() {
		return true;
	}

	public void onOpen() {
	}

	public void onClose() {
	}

	/**
	 * Give other code that holds a panel instance the localized HFM, relational and MSOLAP labels.
	 */
	static String getHfmText(ConnectionsPanel panel) {
		return panel.HFM;
	}

	static String getRelationalText(ConnectionsPanel panel) {
		return panel.RELATIONAL;
	}

	static String getMsOlapText(ConnectionsPanel panel) {
		return panel.MSOLAP;
	}

}
