/*
 * Lists the OLAP database connections that a connection manager fetches from the server, and lets
 * the user pick one for the enclosing dialog. The constructor casts the session, creates the
 * manager, registers this panel as its property listener and then builds the UI. jbInit fills the
 * list through setConnections and builds a popup menu whose items are bound to the manager's add,
 * modify and remove actions. Each mouse press pushes the current selection into the manager and
 * enables the parent dialog's OK button. onOK stores the selection so that getContent and
 * getDialogData return it, and a change event from the manager reloads the list.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.HYAAnalyzerConsts;
import com.brinera.analyzer.gui.HYADatabaseListRenderer;
import com.brinera.analyzer.gui.HYAGUIConnectionManager;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * HYAGetConnectionPanel is a panel for finding connections on the server.
 * It is displayed as a list.  It mimics
 * the connection manager for add/modify/remove functionality for the
 * connection model objects.
 *
 * <p>
 */

public class HYAGetConnectionPanel extends HYAAbstractDlgPanel
    implements IHYAPropertyChangeListener {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResGetConnectionPanel");
  static ResourceBundle guiRes = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAUIGuiStrings");
  public static String con_TEXT = guiRes.getString("con_TEXT");
  public static String con_DISCONNECT_MENU = guiRes.getString("con_DISCONNECT_MENU");

  protected HYACSUserSession mUserSession;
  protected HYAOLAPDBConnection mSelectedConn;
  protected String mParserClassName;
  protected HYAGUIConnectionManager cMgr;
  private DefaultListModel model;
  private JList selectList;
  private JScrollPane pane;
  private JPopupMenu mPopup;

  /**
   * Creates the panel for the given user session.
   */

  public HYAGetConnectionPanel(Object userSession) {
    // Any exception during setup is only logged. A session that is not a HYACSUserSession fails at
    // this cast, so jbInit never runs and the list, model and popup stay null.
    try {
      mUserSession = (HYACSUserSession) userSession;
      mParserClassName = ((HYACSBaseSession)mUserSession).getCSCache().getClassFactory().getXMLClassName();
      // Registering as the manager's listener is what makes propertyChanged reload the list
      // whenever the manager fires a change.
      cMgr = new HYAGUIConnectionManager(this, mUserSession, ((HYACSBaseSession)mUserSession).getCurrentUser());
      cMgr.addPropertyChangedListener(this);
      jbInit();
    } catch (Exception ex) {
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  /**
   * Initialization for the panel.
   * @throws Exception
   */

  void jbInit() throws Exception {

    // Cleared here, so getContent returns null until onOK has accepted a selection.
    mSelectedConn = null;
    this.setLayout(new BorderLayout());
    this.setBorder(new TitledBorder(con_TEXT));
    // The model must exist before setConnections, which clears it and refills it.
    model = new DefaultListModel();
    selectList = new JList(model);
    // With single selection, getSelectedConnections returns at most one element.
    selectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    selectList.addMouseListener(new MyMouseAdapter(this));
    selectList.setCellRenderer(new HYADatabaseListRenderer());
    selectList.setSelectionBackground(Color.gray);
    setConnections();
    // Set the size of this panel so it doesnt collapse
    // when inserted into a dialog.
    this.setMinimumSize(new Dimension(350, 300));

    // The popup must exist before buildMenu adds items to it, and cMgr must already be set because
    // buildMenu takes its actions.
    mPopup = new HYAPopupMenu();
    buildMenu();

    pane = new JScrollPane(selectList);
    this.add(pane, BorderLayout.CENTER);
  }

  protected void setConnections() {
    try {
      // Clearing first makes a reload replace the entries rather than append to them. With no
      // session, or a null or empty server list, the list stays empty. A failure part way through
      // is logged and keeps whatever was already added.
      model.removeAllElements();
      if (mUserSession != null) {
        List mConnectList = cMgr.getConnectionsFromServer();
        if (mConnectList != null && mConnectList.size() > 0) {
          for (int i = 0; i < mConnectList.size(); i++) {
            model.addElement(mConnectList.get(i));
          }
        }
      }
    } catch (Exception e) {
      HYAUtil.DebugExceptionOut(e);
    }
  }


  public HYAOLAPDBConnection getSelectedConnection() {
    // Returns null when nothing is selected. The cast assumes every element in the model is an
    // HYAOLAPDBConnection.
    if (!selectList.isSelectionEmpty()) {
      return (HYAOLAPDBConnection) selectList.getSelectedValue();
    }
    return null;
  }

  public List getSelectedConnections() {
    List conns = new LinkedList();
    // Returns null rather than an empty list when nothing is selected.
    if (!selectList.isSelectionEmpty()) {
      Object[] arr = selectList.getSelectedValues();
      for (int i = 0; i < arr.length; i++) {
        conns.add(arr[i]);
      }
      return conns;
    }
    return null;
  }

  public void buildMenu() {
    JMenu addMenu = new JMenu(res.getString("Add_NewMenuText"));
    JMenuItem item = new JMenuItem();
    HYAGUIUtil.setAction(item, cMgr.getEssbaseAddAction());
    addMenu.add(item);
    // The relational and HFM entries are added only when they are supported. An exception from the
    // HFM check is swallowed, so the menu just lacks that entry.
    if (HYAAnalyzerConsts.SUPPORT_RELATIONAL) {
      item = new JMenuItem();
      HYAGUIUtil.setAction(item, cMgr.getRelationalAddAction());
      addMenu.add(item);
    }
    try {
      if (mUserSession.isHFMPlugInSupported(this)) {
          item = new JMenuItem();
          HYAGUIUtil.setAction(item, cMgr.getHFMAddAction());
          addMenu.add(item);
      }
    } catch (Exception ex) {}
    mPopup.add(addMenu);

    item = new JMenuItem();
    // Modify and Remove are both built with the create-databases permission read from the session
    // cache's user role permissions.
    HYAGUIUtil.setAction(item, cMgr.getModifyAction(((HYACSBaseSession)mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermCreateDatabases()));
    mPopup.add(item);

    item = new JMenuItem();
    HYAGUIUtil.setAction(item, cMgr.getRemoveAction(((HYACSBaseSession)mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermCreateDatabases()));
    mPopup.add(item);
  }

  private static class MyMouseAdapter extends MouseAdapter {
    private final HYAGetConnectionPanel panel;

    private MyMouseAdapter(HYAGetConnectionPanel panel) {
      this.panel = panel;
    }

    public void mousePressed(MouseEvent e) {

      // The manager always gets both the single and the list form of the selection before
      // setState.
      panel.cMgr.setConnection(panel.getSelectedConnection());
      panel.cMgr.setConnections(panel.getSelectedConnections());
      panel.cMgr.setState();

      // Enable the OK button
      if (panel.getSelectedConnection() != null) {
        // OK is only ever enabled here, never disabled, so it stays on after the selection is
        // cleared.
        panel.getParentDialog().getOKBtn().setEnabled(true);
      }

      // Mouse Right Click
      if (e.isMetaDown()) {
        // isMetaDown is true for a right-button press, which opens the popup at the click point.
        panel.mPopup.show( (Component) e.getSource(), e.getX(), e.getY());
      }
      // Mouse Double Click
      if (e.getClickCount() == 2 && !e.isMetaDown()) {
        // A left double-click accepts through the parent dialog's onOk, so the same validation as
        // pressing OK applies.
        panel.getParentDialog().onOk();
      }
    }
  }

  public void propertyChanged(HYAPropertyChangedEvent e) {
    // The list is reloaded only when the manager reports that something changed.
    if (cMgr.hasChanged()) {
      setConnections();
    }
  }

   public boolean onOK(){
     mSelectedConn = getSelectedConnection();
     if(mSelectedConn == null) {
       // With no selection, an error is shown and false is returned, which keeps the dialog open.
       HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionErrorMsg"), res.getString("Error"));
       return false;
     }
     else {
       return true;
     }
   }

   public Object getDialogData() {
     return mSelectedConn;
   }

  public Object  getContent() {
    return mSelectedConn;
  }

  /**
   * The argument is ignored; content comes only from the list selection.
   */
  public void setContent(Object dataValue) {
  }
}
