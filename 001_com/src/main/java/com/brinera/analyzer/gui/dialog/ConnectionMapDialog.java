/*
 * Lets the user pair each connection in a given list of old connections with one of the current
 * user's connections, or with a "create new" entry. The old connections passed to the constructor
 * fill the left list in their given order. The middle list holds the session's connections,
 * sorted, followed by a localized create-new string. The map button turns the selected pair into a
 * ConnectionMapping in the lower list, replacing any earlier mapping whose old connection has the
 * same id. validateInput then walks the old connections in order, creates server connections where
 * asked and fills the list that getMaps returns, so getMaps reflects the last validateInput call.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.ConnectionMapping;
import com.brinera.analyzer.gui.ConnectionMenuBuilder;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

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

/**
 * Passes itself as the first argument of every session call it makes (getConnections,
 * createConnection, getConnection).
 */
public class ConnectionMapDialog
    extends BaseDialogPanel implements IHYATransmitListener {
  /**
   * Localized strings for the border titles, the create-new entry and the mapped-row text.
   */
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.
      connectionMapperPanelBundle);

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
  ConnectionMenuBuilder cMgr = null;
  HYACSUserSession mUserSession = null;
  /**
   * Side output of isMapped, written only when a match is found. It keeps its old value after a
   * miss, so it is read only right after isMapped returned true.
   */
  int mMapFoundIdx = -1;
  /**
   * Row under the last right-click, or null when the click landed outside every cell. The remove
   * action of the mapped-list menu reads it.
   */
  Object mSelectedObj = null;
  /**
   * Filled by validateInput; stays empty until that runs.
   */
  List mMaps = new LinkedList();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Any exception during setup, including one from initComponents or the session, is only logged,
   * so the panel may come up partly built.
   */
  public ConnectionMapDialog(HYACSUserSession pSession, List pOldConnections) {
    try {
      mUserSession = pSession;
      mOldConnections = pOldConnections;
      // Supplies the context menu shown on right-clicks over connection rows in the old and new
      // lists.
      cMgr = new ConnectionMenuBuilder(this, mUserSession, mUserSession.getUserContext());
      initComponents();
    } catch (Exception ex) {
      HYAUtil.logException(ex);
    }
  }

  void initComponents() throws Exception {
    
    pnlOldConnections.setName("name_pnlOldConnections");
    pnlNewConnections.setName("name_pnlNewConnections");
    btnMap.setName("name_btnMap");
    pnlMappedConnections.setName("name_pnlMappedConnections");
    mappedRightClickMenu.setName("name_mappedRightClickMenu");
    
    this.setLayout(gridBagLayout1);

    // The old and new lists are 250 wide side by side, above a 500 wide mapped list that spans
    // both.
    pnlOldConnections.setMinimumSize(new Dimension(250, 200));
    pnlOldConnections.setPreferredSize(new Dimension(250, 200));
    pnlNewConnections.setMinimumSize(new Dimension(250, 200));
    pnlNewConnections.setPreferredSize(new Dimension(250, 200));
    pnlMappedConnections.setMinimumSize(new Dimension(500, 200));
    pnlMappedConnections.setPreferredSize(new Dimension(500, 200));
    pnlOldConnections.setBorder(BorderFactory.createTitledBorder(res.getString(
        "pnlOldConnections_BorderTitle")));
    pnlNewConnections.setBorder(BorderFactory.createTitledBorder(res.getString(
        "pnlNewConnections_BorderTitle")));
    pnlMappedConnections.setBorder(BorderFactory.createTitledBorder(res.getString(
        "pnlMappedConnections_Border")));

    // Sort the available connections so they appear alphabetically.
    Object [] newConnections =
        mUserSession.getConnections(this,
        mUserSession.getUserContext().getUserId()).toArray();
    // Natural-order sort: the session's connections must be mutually comparable, otherwise the
    // ClassCastException ends setup and is logged by the constructor.
    Arrays.sort(newConnections);
    // Model for the old connections, left unsorted so rows keep the caller's order.
    DefaultListModel model = (DefaultListModel)new DefaultListModel();

    // Load the Old (end user connections).
    for (int i = 0; i < mOldConnections.size(); i++) {
      model.addElement(mOldConnections.get(i));
    }

    // Model for the session's connections; the localized create-new string is appended after them,
    // so it is always the last row.
    DefaultListModel newmodel = new DefaultListModel();

    // Load the New Lase Analyzer connections
    for (int i = 0; i < newConnections.length; i++) {
      newmodel.addElement(newConnections[i]);
    }

    // Entry for creating a new connection
    newmodel.addElement(res.getString("CreateNew"));

    lstOld = new JList(model);
    lstOld.setName("name_lstOld");
    lstNew = new JList(newmodel);
    lstNew.setName("name_lstNew");
    lstMapped = new JList( (DefaultListModel)new DefaultListModel());
    lstMapped.setName("name_lstMapped");
    // Each list has its own renderer because the rows differ: DatabaseInfo in the old list,
    // DatabaseInfo plus a String in the new list, ConnectionMapping in the mapped list.
    lstMapped.setCellRenderer(new MappedConnectionRenderer());
    lstOld.setCellRenderer(new OldConnectionRenderer());
    lstNew.setCellRenderer(new NewConnectionRenderer());
    // Single selection is required because mapSelectedPair reads one selected value from each
    // list.
    lstOld.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    lstNew.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    lstMapped.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    pnlOldConnections.add(new JScrollPane(lstOld), BorderLayout.CENTER);
    pnlNewConnections.add(new JScrollPane(lstNew), BorderLayout.CENTER);
    pnlMappedConnections.add(new JScrollPane(lstMapped), BorderLayout.CENTER);

    // Grid row 0 holds old list, new list and map button; row 1 holds the mapped list across all
    // three columns. The button has zero weight so only the lists grow.
    this.add(pnlOldConnections,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(15, 10, 0, 0),
                                    0, 0));
    this.add(pnlNewConnections,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(15, 5, 0, 0),
                                    0, 0));
    this.add(btnMap,
             new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                    GridBagConstraints.HORIZONTAL, new Insets(25, 5, 0, 10),
                                    0, 0));
    this.add(pnlMappedConnections,
             new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(10, 10, 10, 10),
                                    0, 0));
    // Order matters: listeners are bound and the button disabled first, then
    // selectMatchingDefaults may pick a pair and re-enable it.
    bindListeners();
    btnMap.setEnabled(false);
    selectMatchingDefaults();
  }

  private void bindListeners() {

    // The button label comes from the same bundle as res; pressing it maps the currently selected
    // pair.
    btnMap.setAction(new AbstractAction(ResourceBundleLoader
                                        .getBundle(ResourceBundleLoader.
      connectionMapperPanelBundle).getString("Map_ItText")) {
      public void actionPerformed(ActionEvent evt) {
        runMapSelected(ConnectionMapDialog.this);
      }
    });
    // Each of the three lists re-evaluates the map button on every mouse press. A press with
    // isMetaDown (the right button) also opens a context menu for the row under the pointer.
    lstMapped.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.isMetaDown()) {
          showPopup((Component) e.getSource(), e.getX(), e.getY());
        }
        btnMap.setEnabled(lstOld.getSelectedIndex() != -1 &&
                          lstNew.getSelectedIndex() != -1);
      }
    });
    lstOld.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.isMetaDown()) {
          showPopup((Component) e.getSource(), e.getX(), e.getY());
        }
        btnMap.setEnabled(lstOld.getSelectedIndex() != -1 &&
                          lstNew.getSelectedIndex() != -1);
      }
    });
    lstNew.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.isMetaDown()) {
          showPopup((Component) e.getSource(), e.getX(), e.getY());
        }
        btnMap.setEnabled(lstOld.getSelectedIndex() != -1 &&
                          lstNew.getSelectedIndex() != -1);
      }
    });

    // Removes the right-clicked mapping from the lower list by equals. A right-click that missed
    // every row leaves mSelectedObj null, and then nothing happens.
    AbstractAction removeAction = new AbstractAction(ResourceBundleLoader
        .getBundle(ResourceBundleLoader.
                   connectionMapperPanelBundle).getString("Remove_mapText")) {
          public void actionPerformed(ActionEvent evt) {
            if (mSelectedObj == null)
              return;
            ( (DefaultListModel) lstMapped.getModel()).removeElement(mSelectedObj);
            ConnectionMapDialog.this.validate();
          }
        };

    mappedRightClickMenu.add(removeAction);
  }

  /**
   * Linear scan of the mapped list comparing old-connection ids; the first match wins. For
   * example, with mappings for ids 7 and 9, isMapped of a connection with id 9 returns true and
   * sets mMapFoundIdx to 1. The old-list renderer also calls this on each paint to pick its icon.
   */
  protected boolean isMapped(DatabaseInfo pObj) {
    boolean found = false;
    int id = pObj.getId();

    for (int i = 0; i < lstMapped.getModel().getSize(); i++) {
      ConnectionMapping m = (ConnectionMapping) lstMapped.getModel().getElementAt(
          i);
      if (m.getOldConnection().getId().intValue() == id) {
        found = true;
        mMapFoundIdx = i;
        break;
      }
    }
    return found;
  }

  /**
   * locationToIndex returns the nearest row even for a click below the last one, so the
   * cell-bounds check is what decides whether a row was actually hit.
   */
  protected void showPopup(Component pParent, int pX, int pY) {
    if (! (pParent instanceof JList))
      return;
    JList l = (JList) pParent;
    int idx = l.locationToIndex(new Point(pX, pY));
    mSelectedObj = null;
    if (idx >= 0 && l.getCellBounds(idx, idx).contains(pX, pY))
      mSelectedObj = l.getModel().getElementAt(idx);

    // On the mapped list the remove menu always shows. On the other lists a menu shows only when a
    // DatabaseInfo row was hit, so the create-new string row and blank space show none.
    if (pParent.equals(lstMapped)) {
      mappedRightClickMenu.show(pParent, pX, pY);
    } else {
      if (! (mSelectedObj instanceof DatabaseInfo))
        return;
      cMgr.setConnection( (DatabaseInfo) mSelectedObj);
      cMgr.updateActions();
      HYAPopupMenu newMenu = new HYAPopupMenu();
      newMenu.add(cMgr.createMenu(true));
      newMenu.show(pParent, pX, pY);
    }

  }

  /**
   * Replaces an existing mapping for the same old id at its current position, so rows do not move.
   * For example, remapping id 9 at index 1 removes index 1 and inserts the new mapping at index 1.
   * Otherwise the mapping is appended.
   */
  private void updateMapping(ConnectionMapping pMap) {
    if (isMapped(pMap.getOldConnection())) {
      ( (DefaultListModel) lstMapped.getModel()).removeElementAt(mMapFoundIdx);
      ( (DefaultListModel) lstMapped.getModel()).add(mMapFoundIdx, pMap);

    } else {
      ( (DefaultListModel) lstMapped.getModel()).addElement(pMap);
    }
  }

  /**
   * handle adding a new mapping
   */
  private void mapSelectedPair() {
    // Does nothing unless both the old and new lists have a selection.
    boolean newConnection = false;
    // Save the new mapping.
    if (lstOld.getSelectedIndex() == -1)
      return;

    if (lstNew.getSelectedIndex() == -1)
      return;

    DatabaseInfo oldObj = (DatabaseInfo) lstOld.getSelectedValue();
    DatabaseInfo newObj = null;

    // Any non-DatabaseInfo value can only be the create-new string. The mapping then carries the
    // old connection as its target, and validateInput copies its settings into a fresh connection.
    if (lstNew.getSelectedValue() instanceof DatabaseInfo) {
      newConnection = false;
      newObj = (DatabaseInfo) lstNew.getSelectedValue();
    } else {
      newConnection = true;
      newObj = oldObj;

    }
    updateMapping(new ConnectionMapping(oldObj, newObj, newConnection));
    // Repaints the old list at once so the mapped row switches to the check icon.
    lstOld.paintImmediately(lstOld.getBounds());
    this.validate();
  }

  /**
   * Preselects the first old connection and the first new connection whose name matches it
   * ignoring case. For example, old "Sales" against ["finance", "SALES", create-new] selects index
   * 1. With no match, the new list stays unselected and the button stays disabled. An empty old
   * list leaves everything unselected.
   */
  private void selectMatchingDefaults() {
    if (lstOld.getModel().getSize() == 0)
      return;
    DatabaseInfo oldObj = (DatabaseInfo) lstOld.getModel().getElementAt(0);
    DatabaseInfo newObj = null;

    lstOld.setSelectedIndex(0);

    for (int i = 0; i < lstNew.getModel().getSize(); i++) {
      if (! (lstNew.getModel().getElementAt(i) instanceof DatabaseInfo)) {
        continue;
      }
      newObj = (DatabaseInfo) lstNew.getModel().getElementAt(i);
      if (oldObj.getName().equalsIgnoreCase(newObj.getName())) {
        lstNew.setSelectedIndex(i);
        break;
      }
    }

    btnMap.setEnabled(lstOld.getSelectedIndex() != -1 &&
                      lstNew.getSelectedIndex() != -1);
  }

  /**
   * return the mapping associated with the database param
   * @param pObj DatabaseInfo
   * @return ConnectionMapping
   */
  private ConnectionMapping findMapping(DatabaseInfo pObj) {
    // Reads the entry at mMapFoundIdx, which isMapped has just set; returns the same object held
    // in the mapped list, not a copy.
    if (this.isMapped(pObj)) {
      ConnectionMapping m = (ConnectionMapping) lstMapped.getModel().
          getElementAt(mMapFoundIdx);
      return m;
    } else {
      return null;
    }
  }

  /**
   * return the list of connection mappings
   * @return List
   */
  public List getMaps() {
    return mMaps;
  }

  /**
   * validate the input from the user. In this case, make sure that all users
   * have selected a new connection or have chosen to create one.
   * @return boolean false if a connection has not been mapped.
   */
  public boolean validateInput() {
    // Returns false at the first old connection that has no mapping. Mappings of earlier rows have
    // already been added to mMaps by then. A "create new" mapping creates a server connection
    // copied from the old one and owned by the current user, then re-reads it by the first
    // returned id. If that fails, the exception is handled and validation returns false.
    boolean result = true;
    // Cleared first so repeated calls do not accumulate duplicates.
    mMaps.clear();
    for (int i = 0; i < lstOld.getModel().getSize(); i++) {
      DatabaseInfo preObject = (DatabaseInfo) lstOld.getModel().getElementAt(i);
      ConnectionMapping map = this.findMapping(preObject);
      if (map == null)
        return false;
      if (map.isCreateNew()) {
        // Builds the connection to create from the mapped target's server, application, options,
        // properties, name, port and description, with fixed type and status values and the
        // current user as owner.
        DatabaseInfo cinfo = new DatabaseInfo();
        DatabaseInfo sinfo = (DatabaseInfo) map.getNewConnection();
        cinfo.setServer(new String(sinfo.getServer()));
        cinfo.setApplication(new String(sinfo.getApplication()));
        cinfo.setOptions(sinfo.getOptions());
        cinfo.setType(new Integer("2"));
        cinfo.setStatus(new Integer("0"));
        cinfo.setProperties(sinfo.getProperties());
        cinfo.setName(new String(sinfo.getName()));
        cinfo.setPort(new Integer(sinfo.getPort().intValue()));
        cinfo.setOwner(mUserSession.getUserContext().getUserId());
        cinfo.setDescription(new String(sinfo.getDescription()));
        try {
          // createConnection returns a list of ids; only the first is used to read back the stored
          // connection.
          List l = mUserSession.createConnection(this, mUserSession.getUserContext().getUserId(),
                                    mUserSession.getUserContext().getUserId(), true, cinfo);
          /**
           * get new info
           */
          cinfo = mUserSession.getConnection(this, (String) l.get(0));

        } catch (HYAException e) {
          HYAUtil.handleException(e);
          return false;
        }

        // Because map is the object in the mapped list, this update shows in that list. It also
        // means a later validateInput call will not create the same connection again.
        map.setNewConnection(cinfo);
        map.setCreateNew(false);
      }
      if (map == null)
        map = new ConnectionMapping(preObject, preObject);
      mMaps.add(map);
    }

    return result;
  }

  /**
   * return the result of this dialog panels execution.
   * @return Object
   */
  public Object getResult() {
    // Always returns a new plain Object; the mappings are read through getMaps instead.
    return new Object();
  }

  /**
   * Static bridge the map button's anonymous action uses to reach the private mapSelectedPair.
   */
  static void runMapSelected(ConnectionMapDialog pObj) {
    pObj.mapSelectedPair();
  }

  /**
   * Lets the mapped-row renderer reach the private res bundle.
   */
  static ResourceCatalog getResources(ConnectionMapDialog pObj) {
    return pObj.res;
  }

  //=========================================================================
  // Custom cell renderer for the list rows.
  class OldConnectionRenderer extends JLabel
      implements ListCellRenderer {
    /**
     * One JLabel is reused for every row, so each call resets text, icon and colours for the row
     * being painted.
     */
    public OldConnectionRenderer() {
      setOpaque(true); //MUST do this for background to show up.
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // The old list holds only DatabaseInfo values, so the cast holds for every row.
      DatabaseInfo d = (DatabaseInfo) value;
      setText(d.getName());
      // Check icon once a mapping for this id exists, disconnect icon otherwise.
      if (ConnectionMapDialog.this.isMapped(d)) {
        setIcon(LocalizedResources.instance.getIcon("CHECK"));
      } else {
        setIcon(LocalizedResources.instance.getIcon("DISCONNECT"));
      }
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      return this;
    }
  }

  // Custom cell renderer for the list rows.
  class NewConnectionRenderer extends JLabel
      implements ListCellRenderer {
    public NewConnectionRenderer() {
      setOpaque(true); //MUST do this for background to show up.
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // DatabaseInfo rows get a personal or shared database icon. Every row, including the
      // create-new string, takes its text from toString.
      if (value instanceof DatabaseInfo) {
        DatabaseInfo d = (DatabaseInfo) value;
        if (d.isPersonal()) {
          setIcon(LocalizedResources.instance.getIcon(
              "IP_PERSONAL_DATABASE"));
        } else {
          setIcon(LocalizedResources.instance.getIcon("IP_DATABASE"));
        }
      }
      setText(value.toString());
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      return this;
    }
  }

  // Custom cell renderer for the list rows.
  class MappedConnectionRenderer extends JLabel
      implements ListCellRenderer {
    public MappedConnectionRenderer() {
      setOpaque(true); //MUST do this for background to show up.
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // Text is the old name, the localized joining phrase, then "[Create New]" or the target
      // connection's name.
      ConnectionMapping map = (ConnectionMapping) value;
      setText(map.getOldConnection().getName() +
              ConnectionMapDialog.getResources(ConnectionMapDialog.this).
              getString("is_mapped_toText") +
              ( (map.isCreateNew()) ? "[Create New]" : map.getNewConnection().getName()));
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      return this;
    }
  }
}
