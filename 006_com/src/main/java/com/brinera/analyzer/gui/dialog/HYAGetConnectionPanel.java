/*
 * Shows a sortable table of the connections that the connection manager returns from the server,
 * and makes the chosen connection the dialog result. The constructor creates a manager bound to
 * this panel and the session's current user, registers for its change events, then builds the
 * table and popup menu. When the manager reports a change, the rows are reloaded and re-sorted.
 * Each mouse press hands the current selection to the manager before it updates its state, then
 * may show the popup or confirm the dialog. onOK stores the selection, and getDialogData and
 * getContent return it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.HYAAnalyzerConsts;
import javax.swing.SwingUtilities;
import com.brinera.analyzer.gui.HYAGUIConnectionManager;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.sorttable.HYASortTable;
import com.brinera.analyzer.gui.util.sorttable.SortTableModel;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * HYAGetConnectionPanel.java
 *
 */
public class HYAGetConnectionPanel extends HYAAbstractDlgPanel implements IHYAPropertyChangeListener {

  private ResourceBundle res =
    HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResGetConnectionPanel");

  /**
   * Static bundle, so it is loaded before the two public static strings below read from it.
   */
  static ResourceBundle guiRes = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAUIGuiStrings");

  //declare public Strings
  public static String con_TEXT = guiRes.getString("con_TEXT");
  public static String con_DISCONNECT_MENU = guiRes.getString("con_DISCONNECT_MENU");

  /**
   * Field initializers run in declaration order, so res must be declared above this array or
   * getString would run on null.
   */
  String[] headers =
      {res.getString("TypeHeaderText"), res.getString("NameHeaderText"),
      res.getString("Alias_TableHeaderText") };
  protected HYACSUserSession mUserSession;
  protected HYAOLAPDBConnection mSelectedConn;
  protected HYAGUIConnectionManager cMgr;

  private HYASortTable mTable;
  private SortTableModel model;
  private JScrollPane pane;

  //PopUpMenu
  private JPopupMenu mPopup;

  /**
   * constructor
   */
  public HYAGetConnectionPanel(Object userSession) {
    // Any exception during setup is only logged, leaving the panel built up to the failing step.
    try {
      mUserSession = (HYACSUserSession)userSession;
      cMgr = new HYAGUIConnectionManager(this, mUserSession,
                                         ((HYACSBaseSession)mUserSession).getCurrentUser());
      // Registering here is what makes propertyChanged reload the rows whenever the manager's data
      // changes.
      cMgr.addPropertyChangedListener(this);
      // Runs after cMgr is assigned, because setConnections and buildMenu both call into it.
      jbInit();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
  }

  void jbInit() throws Exception {

    mSelectedConn = null;

    this.setLayout(new BorderLayout());
    this.setBorder(new TitledBorder(con_TEXT));

    model = new SortTableModel();
    model.setColumnIdentifiers(headers);
    mTable = new HYASortTable(model);

    mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Two separate adapter instances: presses on the table and on the panel itself both update the
    // manager and can open the popup.
    mTable.addMouseListener(this. new MyMouseAdapter() );
    this.addMouseListener(this. new MyMouseAdapter() );

      // All three columns share this renderer class; it only changes a cell when the value is an
      // Integer, which is the global ID in column 0.
      mTable.getColumnModel().getColumn(0).setCellRenderer(new IconTableCellRenderer());
      mTable.getColumnModel().getColumn(1).setCellRenderer(new IconTableCellRenderer());
      mTable.getColumnModel().getColumn(2).setCellRenderer(new IconTableCellRenderer());
      // Column 0 holds only an icon, so it is kept narrow.
      mTable.getColumnModel().getColumn(0).setPreferredWidth(5);
      mTable.getColumnModel().getColumn(1).setPreferredWidth(175);
      mTable.getColumnModel().getColumn(2).setPreferredWidth(50);
      setConnections();
      // The model is sorted and the table records column 1 ascending as its sort state, which
      // setConnections reads to re-sort after each later reload.
      model.sortRows(1, true);
      mTable.sortByColumn(1,true);
      this.setMinimumSize(new Dimension(350, 300));
      // The popup must exist before buildMenu adds items to it.
      mPopup = new HYAPopupMenu();
      buildMenu();

      pane =  new JScrollPane(mTable);
      this.add(pane, BorderLayout.CENTER);

    mTable.setName("name_selectList");
    mPopup.setName("name_pPopup");
    pane.setName("name_pane");
  }

  /**
   * sets the connections from the server and adds them to the mTable
   */
  protected void setConnections() {

    // Clears old rows so repeated reloads do not duplicate entries.
    model.setRowCount(0);

    List connectionsFromServer = cMgr.getConnectionsFromServer();

    for (int i = 0; i < connectionsFromServer.size(); i++) {
      HYAOLAPDBConnection con = (HYAOLAPDBConnection)connectionsFromServer.get(i);
      // Row layout is global ID, the connection object itself (read back from column 1 by the
      // getters), and alias; an empty alias shows the DefaultText string instead.
      Object[] rowData = {con.getGlobalID(), con, (con.getAliasTable().length() == 0 ? res.getString("DefaultText") : con.getAliasTable())};
      model.addRow(rowData);
      }
    // Keeps the user's chosen sort after reloading; -1 means no column is sorted, so nothing is
    // done.
    if(mTable.getSortedColumnIndex() != -1)
	     model.sortRows( mTable.getSortedColumnIndex(), mTable.isSortedColumnAscending());

  }


  /**
   * returns the HYAOlapDBConnection selected ont he panel
   *
   * @return HYAOLAPDBConnection
   */
  public HYAOLAPDBConnection getSelectedConnection() {

    // Under single-selection mode, the minimum selection index is the only selected row, and
    // column 1 holds the connection object.
    if (mTable.getSelectionModel().isSelectionEmpty() == false) {
       return (HYAOLAPDBConnection)mTable.getValueAt(mTable.getSelectionModel().getMinSelectionIndex(),1);
    }
    return null;
  }

  /**
   * returns the connections selected on the panel, or null if nothing is selected
   *
   * @return List
   */
  public List getSelectedConnections() {

		List ret = new LinkedList();

    // Returns null, not an empty list, when nothing is selected; otherwise it reads column 1 for
    // every index from min to max, which is a single row in this table's mode.
    if (mTable.getSelectionModel().isSelectionEmpty() == false) {
      for(int i = mTable.getSelectionModel().getMinSelectionIndex(); i<= mTable.getSelectionModel().getMaxSelectionIndex(); i ++)
		  ret.add(model.getValueAt(i,1));
    } else {
      return null;
    }
    return ret;
  }

  /**
   * BuildMenu - helper method ...called in jbInit
   */
  public void buildMenu() {

    JMenu tmp = new JMenu(res.getString("Add_NewMenuText"));


	JMenuItem mnu_onAdd = new JMenuItem();
	mnu_onAdd.setAction(cMgr.getEssbaseAddAction());
	tmp.add(mnu_onAdd);

	// The relational add item appears only when this constant flag is on.
	if (HYAAnalyzerConsts.SUPPORT_RELATIONAL) {
	  JMenuItem mnu_onAddRelational = new JMenuItem();
	  mnu_onAddRelational.setAction(cMgr.getRelationalAddAction());
	  tmp.add(mnu_onAddRelational);
	}

	// The HFM add item is offered only if the session reports plug-in support; any exception from
	// that check silently leaves the item out.
	try {
	  if (mUserSession.isHFMPlugInSupported(this)) {
	  JMenuItem mnu_onAddHFM = new JMenuItem();
	  mnu_onAddHFM.setAction(cMgr.getHFMAddAction());
	  tmp.add(mnu_onAddHFM);
	  }
	}
	catch ( Exception ex ) {
	}


    mPopup.add(tmp);

    JMenuItem mnu_onModify = new JMenuItem();
    // Modify and remove actions receive the user's create-databases permission from the session
    // cache.
    mnu_onModify.setAction(cMgr.getModifyAction(
	 ((HYACSBaseSession)mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermCreateDatabases() ));
    mPopup.add(mnu_onModify);

    JMenuItem mnu_onRemove = new JMenuItem();
    mnu_onRemove.setAction(cMgr.getRemoveAction(
	 ((HYACSBaseSession)mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermCreateDatabases() ));
    mPopup.add(mnu_onRemove);

    mnu_onRemove.setName("name_menuItem");
  }

  /** Used to notify panel of a property change from cMgr */
  public void propertyChanged(HYAPropertyChangedEvent e) {
      // Reloads only when the manager says its connection data changed.
      if (cMgr.hasChanged()) {
        setConnections();
      }
  }

  /**
   * Overridable button handling routines
   */
  public boolean onOK() {

    mSelectedConn = getSelectedConnection();

    // With no selection, an error dialog is shown and false is returned, so the selection is not
    // accepted.
    if (mSelectedConn == null) {
      // error  nothing was selected
      HYADialogFactory.showErrorDialog(null,
      this,
      res.getString("ConnectionErrorMsg"),
      res.getString("Error"));
    return false;

    }
    else {
      return true;
    }
  }

  /**
   * Null until onOK has succeeded, because jbInit clears mSelectedConn.
   */
  public Object getDialogData() {
     return mSelectedConn;
  }


  public Object getContent() {
    return mSelectedConn;
  }

  /**
   * Content cannot be set from outside; the rows always come from the server.
   */
  public void setContent(Object content) {
  }

  private class MyMouseAdapter extends MouseAdapter {

    public void mousePressed(MouseEvent e) {
      // The selection is handed to the manager before setState, so the manager's state reflects
      // the rows currently selected.
      cMgr.setConnection(getSelectedConnection());
      cMgr.setConnections(getSelectedConnections());
      cMgr.setState();
    // OK is enabled once a connection is selected; nothing here disables it again.
    if (getSelectedConnection() != null)
	    enableOkBtn(true);

    if (SwingUtilities.isRightMouseButton(e)) {
		// Coordinates are relative to whichever component was pressed, the table or the panel.
		mPopup.show((Component) e.getSource(), e.getX(), e.getY());
    }

      // A left double-click with a row selected runs the dialog's OK path, which in turn calls
      // this panel's onOK.
      if (e.getClickCount() == 2 &&
         !SwingUtilities.isRightMouseButton(e) &&
	      getSelectedConnection() != null) {

		   getGenericAppDialog().onOk();
	   }
    }
  }

  class IconTableCellRenderer
      extends DefaultTableCellRenderer
      implements TableCellRenderer {

      IconTableCellRenderer() {
      }

    public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {

  super.getTableCellRendererComponent(table,
      value,
      isSelected,
      hasFocus,
      row,
      column);

      // Example: a global ID of 1 shows the shared database icon; any other integer, such as 2,
      // shows the personal database icon; the text is blanked in both cases.
      if (value instanceof Integer) {
        this.setText("");
        if ((String.valueOf((Integer)value)).equalsIgnoreCase("1"))
          this.setIcon(AnalyzerResource.res.getIcon("IP_DATABASE"));
        else
          this.setIcon(AnalyzerResource.res.getIcon("IP_PERSONAL_DATABASE"));
      }

      // set selection color and return this
      if (isSelected) {
	// Colors are set explicitly because this renderer instance is reused for every row.
	this.setBackground(table.getSelectionBackground());
	this.setForeground(table.getSelectionForeground());
      } else {
	this.setBackground(table.getBackground());
	this.setForeground(table.getForeground());
      }

      return this;

    }
  }
}
