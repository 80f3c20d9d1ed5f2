/*
 * Lets the user pair each connection from a supplied old list with one of the databases the
 * session reports for the current user, and shows the chosen pairs in a third list. jbInit builds
 * the three lists, then setActions wires the Map button, mouse handling and the remove menu, and
 * preSelectSameConnection makes a first selection. connectionIsMapped records the matching index
 * in mMapFoundIdx, which addMapToList, getMap and the old-list renderer read straight after
 * calling it. showMenu stores the right-clicked row in mSelectedObj for RemoveAction. onOK turns
 * the mapped list into mMaps, which getMaps returns.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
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

public class HYAConnectionMapperPanel extends HYAAbstractDlgPanel implements IHYATransmitListener
{
   /**
    * Supplies the border titles, the button and menu texts, and the text joined between the two
    * names in each mapped row.
    */
   private ResourceBundle res = HYAResourceFactory.getBundle(
                                   "com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel");
   JPanel pnlOldConnections = new JPanel(new BorderLayout());
   JPanel pnlNewConnections = new JPanel(new BorderLayout());
   JButton btnMap = new JButton();
   JPanel pnlMappedConnections = new JPanel(new BorderLayout());
   JList lstOld = null;
   JList lstNew = null;
   JList lstMapped = null;
   JPopupMenu mappedRightClickMenu = new HYAPopupMenu();
   List mOldConnections = null;
   List mNewConnections = null;
   /**
    * Shared by the properties menus of both the old and the new list; showMenu points it at a
    * different connection before each use.
    */
   HYAGUIConnectionManager cMgr = null;
   HYACSUserSession mUserSession = null;
   /**
    * Holds a usable index only straight after connectionIsMapped has returned true; a miss leaves
    * the previous value in place.
    */
   int mMapFoundIdx = -1;
   /**
    * Row under the last right-click, or null when the list had no row to hit; RemoveAction reads
    * it.
    */
   Object mSelectedObj = null;
   /**
    * Filled only by onOK and handed out by getMaps.
    */
   List mMaps = new LinkedList();
   GridBagLayout gridBagLayout1 = new GridBagLayout();

   /**
    * Any exception during setup, including from jbInit, goes to HYAUtil.DebugExceptionOut and is
    * not thrown, so the caller still gets a panel when setup stopped partway.
    */
   public HYAConnectionMapperPanel(HYACSUserSession userSession, List oldConnections)
   {
      try
      {
         mUserSession = userSession;
         mOldConnections = oldConnections;
         // The session is cast to HYACSBaseSession to reach the current user; a failing cast is
         // caught below like any other setup error.
         cMgr = new HYAGUIConnectionManager(
                   this,
                   mUserSession,
                   ( (HYACSBaseSession) mUserSession).getCurrentUser());
         jbInit();
      }
      catch (Exception e)
      {
         HYAUtil.DebugExceptionOut(e);
      }
   }

   void jbInit() throws Exception
   {
      this.setLayout(gridBagLayout1);
      this.pnlOldConnections.setMinimumSize(new Dimension(250, 200));
      this.pnlOldConnections.setPreferredSize(new Dimension(250, 200));
      this.pnlNewConnections.setMinimumSize(new Dimension(250, 200));
      this.pnlNewConnections.setPreferredSize(new Dimension(250, 200));
      this.pnlMappedConnections.setMinimumSize(new Dimension(500, 200));
      this.pnlMappedConnections.setPreferredSize(new Dimension(500, 200));
      this.pnlOldConnections.setBorder(BorderFactory.createTitledBorder(res.getString(
            "pnlOldConnections_BorderTitle")));
      this.pnlNewConnections.setBorder(BorderFactory.createTitledBorder(res.getString(
            "pnlNewConnections_BorderTitle")));
      this.pnlMappedConnections.setBorder(BorderFactory.createTitledBorder(res.getString(
            "pnlMappedConnections_Border")));

      // Starts as an empty list, so a failed getDatabases call leaves the new list empty instead
      // of null.
      List dbs = new LinkedList();

      try
      {
         dbs = ( (HYACSBaseSession) mUserSession).getDatabases(this,
               ( (HYACSBaseSession) mUserSession).getCurrentUser().getUserID());
      }
      catch (Exception e)
      {
         HYAUtil.DebugExceptionOut(e);
      }

      // A null old list is treated as empty, so the loop below, preSelectSameConnection and onOK
      // all see size zero.
      if (mOldConnections == null)
      {
         mOldConnections = new LinkedList();
      }

      DefaultListModel oldModel = new DefaultListModel();

      for (int i = 0; i < mOldConnections.size(); i++)
      {
         oldModel.addElement(mOldConnections.get(i));
      }

      DefaultListModel newModel = new DefaultListModel();

      for (int i = 0; i < dbs.size(); i++)
      {
         newModel.addElement(dbs.get(i));
      }

      lstOld = new JList(oldModel);
      lstNew = new JList(newModel);
      lstMapped = new JList(new DefaultListModel());
      // The mapped rows show "old name, joining text, new name"; the old rows carry an icon that
      // shows whether they are already mapped.
      lstMapped.setCellRenderer(new MappedListRenderer(this));
      lstOld.setCellRenderer(new OldListRenderer(this));
      lstOld.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      lstNew.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      lstMapped.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      pnlOldConnections.add(new JScrollPane(lstOld), BorderLayout.CENTER);
      pnlNewConnections.add(new JScrollPane(lstNew), BorderLayout.CENTER);
      pnlMappedConnections.add(new JScrollPane(lstMapped), BorderLayout.CENTER);
      // Row 0 holds the old list, the new list and the Map button in columns 0 to 2; row 1 holds
      // the mapped list across all three columns. Both lists have weight 1.0, so they split extra
      // width equally while the button keeps its own width.
      this.add(pnlOldConnections,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(15, 10, 0, 0), 0, 0));
      this.add(pnlNewConnections,
               new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(15, 5, 0, 0), 0, 0));
      this.add(btnMap, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(25, 5, 0, 10), 0, 0));
      this.add(pnlMappedConnections,
               new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(10, 10, 10, 10), 0, 0));
      // setActions needs the lists created above. The button is disabled before
      // preSelectSameConnection, which enables it again only when it finds a pair.
      setActions();
      btnMap.setEnabled(false);
      preSelectSameConnection();
   }

   /**
    * The same mouse handler type goes on all three lists; only the mapped list gets the remove
    * menu.
    */
   private void setActions()
   {
      HYAGUIUtil.setAction(btnMap, new MapItAction(this));
      lstMapped.addMouseListener(new MyMouseAdapter(this));

      lstOld.addMouseListener(new MyMouseAdapter(this));

      lstNew.addMouseListener(new MyMouseAdapter(this));
      RemoveAction r = new RemoveAction(this);
      mappedRightClickMenu.add(r);
   }

   // Also stores the index of the matching map in mMapFoundIdx when one is found.
   protected boolean connectionIsMapped(HYAOLAPDBConnection conn)
   {
      // Scans the mapped model in order and compares old-connection IDs, so the first match wins.
      // Example: mapped old IDs 7 and 12 and conn ID 12 give true, with mMapFoundIdx set to 1.
      boolean found = false;
      int connID = conn.getID();

      for (int i = 0; i < lstMapped.getModel().getSize(); i++)
      {
         HYAConnectionMap listMap = (HYAConnectionMap)
                                    lstMapped.getModel().getElementAt(i);

         if (listMap.getOldConnection().getID().intValue() == connID)
         {
            found = true;
            mMapFoundIdx = i;
            break;
         }
      }

      return found;
   }

   /**
    * Ignores any source other than a JList. The mapped list always gets the remove menu; the other
    * two get a properties menu only when a row was hit.
    */
   protected void showMenu(Component list, int x, int y)
   {
      if (! (list instanceof JList))
      {
         return;
      }

      JList ref = (JList) list;
      int i = ref.locationToIndex(new Point(x, y));
      // locationToIndex returns the nearest row, so a click below the last item targets that item;
      // it gives -1 only for an empty list.
      mSelectedObj = i >= 0 ? ref.getModel().getElementAt(i) : null;

      if (list.equals(lstMapped))
      {
         mappedRightClickMenu.show(list, x, y);
      }
      else if (mSelectedObj != null)
      {
         // The old and new lists hold HYAOLAPDBConnection objects. The manager is pointed at the
         // clicked one and its state refreshed, then a new popup with its properties action is
         // built for each click.
         cMgr.setConnection( (HYAOLAPDBConnection) mSelectedObj);
         cMgr.setState();
         JPopupMenu propMenu = new HYAPopupMenu();
         propMenu.add(cMgr.getPropertiesAction(true));
         propMenu.show(list, x, y);
      }
   }

   static class MyMouseAdapter extends MouseAdapter
   {
      private final HYAConnectionMapperPanel panel;

      MyMouseAdapter(HYAConnectionMapperPanel panel)
      {
         this.panel = panel;
      }

      /**
       * isMetaDown is true for a right-button press, which opens the menu. Every press, left or
       * right, recomputes whether Map is enabled: it needs a selection in both the old and the new
       * list.
       */
      public void mousePressed(MouseEvent e)
      {
         if (e.isMetaDown())
         {
            panel.showMenu( (Component) e.getSource(), e.getX(), e.getY());
         }

         panel.btnMap.setEnabled(
            panel.lstOld.getSelectedIndex() != -1 && panel.lstNew.getSelectedIndex() != -1);
      }

   }

   /**
    * Runs the panel's handleMapConnection when the Map button fires.
    */
   static class MapItAction extends AbstractAction
   {
      private final HYAConnectionMapperPanel panel;

      public MapItAction(HYAConnectionMapperPanel panel)
      {
         super(
            HYAResourceFactory.getBundle(
               "com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel").getString(
               "Map_ItText"));
         this.panel = panel;
      }

      public void actionPerformed(ActionEvent e)
      {
         panel.handleMapConnection();
      }

      /**
       * Does the same replace-or-append on the panel's mapped model as the panel's own
       * addMapToList.
       */
      private void addMapToList(HYAConnectionMap map)
      {
         if (panel.connectionIsMapped(map.getOldConnection()))
         {
            ((DefaultListModel) panel.lstMapped.getModel()).removeElementAt(panel.mMapFoundIdx);
            ( (DefaultListModel) panel.lstMapped.getModel()).add(panel.mMapFoundIdx, map);
         }
         else
         {
            ( (DefaultListModel) panel.lstMapped.getModel()).addElement(map);
         }
      }

   }

   static class RemoveAction extends AbstractAction
   {
      private final HYAConnectionMapperPanel panel;

      public RemoveAction(HYAConnectionMapperPanel panel)
      {
         super(
            HYAResourceFactory.getBundle(
               "com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel").getString(
               "Remove_mapText"));
         this.panel = panel;
      }

      /**
       * Removes the right-clicked map by equality and does nothing when the click hit no row.
       * updateUI is then called on the panel so it is redrawn with the changed list.
       */
      public void actionPerformed(ActionEvent e)
      {
         if (panel.mSelectedObj == null)
         {
            return;
         }

         ( (DefaultListModel) panel.lstMapped.getModel()).removeElement(
            panel.mSelectedObj);
         panel.updateUI();
      }

   }

   /**
    * Keeps at most one map per old-connection ID: a match is replaced at its own index, otherwise
    * the map is appended. Example: [A->X, B->Y] plus A->Z gives [A->Z, B->Y].
    */
   private void addMapToList(HYAConnectionMap map)
   {
      if (connectionIsMapped(map.getOldConnection()))
      {
         ( (DefaultListModel) lstMapped.getModel()).removeElementAt(mMapFoundIdx);
         ( (DefaultListModel) lstMapped.getModel()).add(mMapFoundIdx, map);
      }
      else
      {
         ( (DefaultListModel) lstMapped.getModel()).addElement(map);
      }
   }

   /**
    * Returns silently unless both lists have a selection, then pairs the two selected values and
    * adds or replaces that map.
    */
   private void handleMapConnection()
   {
      if (lstOld.getSelectedIndex() == -1)
      {
         return;
      }

      if (lstNew.getSelectedIndex() == -1)
      {
         return;
      }

      HYAOLAPDBConnection dbOld = (HYAOLAPDBConnection) lstOld.getSelectedValue();
      HYAOLAPDBConnection dbNew = (HYAOLAPDBConnection) lstNew.getSelectedValue();
      HYAConnectionMap map = new HYAConnectionMap(dbOld, dbNew);
      addMapToList(map);
      updateUI();
   }

   /**
    * Selects the first old connection, then the first new one whose name matches it ignoring case,
    * so "Sales" matches "SALES". With no match the new list stays unselected and Map stays
    * disabled.
    */
   private void preSelectSameConnection()
   {
      if (lstOld.getModel().getSize() == 0)
      {
         return;
      }

      HYAOLAPDBConnection dbOld = (HYAOLAPDBConnection) lstOld.getModel().getElementAt(0);
      lstOld.setSelectedIndex(0);

      for (int i = 0; i < lstNew.getModel().getSize(); i++)
      {
         HYAOLAPDBConnection dbNew = (HYAOLAPDBConnection) lstNew.getModel().getElementAt(i);

         if (dbOld.getName().equalsIgnoreCase(dbNew.getName()))
         {
            lstNew.setSelectedIndex(i);
            break;
         }
      }

      btnMap.setEnabled(
         lstOld.getSelectedIndex() != -1 && lstNew.getSelectedIndex() != -1);
   }

   /**
    * A single label is reused for every row, so each call must set the text and both colours
    * again.
    */
   static class MappedListRenderer extends JLabel implements ListCellRenderer
   {
      private final HYAConnectionMapperPanel panel;

      public MappedListRenderer(HYAConnectionMapperPanel panel)
      {
         this.panel = panel;
         setOpaque(true);
      }

      public Component getListCellRendererComponent(JList list,
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus)
      {
         // Every element of the mapped model is an HYAConnectionMap, because only addMapToList
         // adds to it.
         HYAConnectionMap map = (HYAConnectionMap) value;
         setText(new StringBuffer()
                 .append(map.getOldConnection().getName())
                 .append(panel.res.getString("is_mapped_toText"))
                 .append(map.getNewConnection().getName())
                 .toString());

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
   }

   /**
    * Works out the icon on each paint by calling connectionIsMapped, so rows follow the current
    * mapped list, and each call also overwrites mMapFoundIdx.
    */
   static class OldListRenderer extends JLabel implements ListCellRenderer
   {
      private final HYAConnectionMapperPanel panel;

      public OldListRenderer(HYAConnectionMapperPanel panel)
      {
         this.panel = panel;
         setOpaque(true);
      }

      public Component getListCellRendererComponent(JList list,
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus)
      {
         HYAOLAPDBConnection db = (HYAOLAPDBConnection) value;

         setText(db.getName());

         if (panel.connectionIsMapped(db))
         {
            setIcon(AnalyzerResource.res.getIcon("CHECK"));
         }
         else
         {
            setIcon(AnalyzerResource.res.getIcon("DISCONNECT"));
         }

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
   }

   /**
    * Returns the map whose old-connection ID matches conn, read at the index connectionIsMapped
    * just stored, or null.
    */
   private HYAConnectionMap getMap(HYAOLAPDBConnection conn)
   {
      boolean found = false;

      if (connectionIsMapped(conn))
      {
         return (HYAConnectionMap)
                lstMapped.getModel().getElementAt(mMapFoundIdx);
      }

      return null;
   }

   /**
    * Empty until onOK has run; the panel's own list is returned, not a copy.
    */
   public List getMaps()
   {
      return mMaps;
   }

   public void setContent()
   {
   }

   /**
    * Returns a new empty Object that carries no data; the results are read through getMaps.
    */
   public Object getContent()
   {
      return new Object();
   }

   /**
    * This panel is passed as the listener to getDatabases and to the connection manager; these
    * callbacks set and clear the transmit cursor on it.
    */
   public void beforeTransmit()
   {
      HYAGUIUtil.setTransmitCursor(this.getClass(), this);
   }

   public void afterTransmit()
   {
      HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
   }

   /**
    * Adds one map per old connection, in list order, and always returns true. Example: old [A, B]
    * with only A->X mapped adds A->X and then B->B.
    */
   public boolean onOK()
   {
      boolean result = true;
      HYAConnectionMap mapToAdd = null;

      for (int i = 0; i < lstOld.getModel().getSize(); i++)
      {
         HYAOLAPDBConnection db = (HYAOLAPDBConnection) lstOld.getModel().getElementAt(i);
         mapToAdd = getMap(db);

         // Unmapped connections are mapped to themselves
         if (mapToAdd == null)
         {
            mapToAdd = new HYAConnectionMap(db, db);
         }

         mMaps.add(mapToAdd);
      }

      return result;
   }
}
