/*
 * Implements a user-preferences dialog panel with a tree of setting categories on the left and a
 * card layout of settings panels on the right. Only the general panel is built up front; each
 * other category panel is created the first time its node is selected and is then reused under a
 * fixed card name. Tree selection changes, close, OK, apply and cancel all act on the current
 * panel, and applied changes are saved through the user session as the XML string of the shared
 * UserProperties. The connection list is fetched once, on first need, and handed to dependent
 * panels again when the connections panel reports a change.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.NumberFormatPanel;
import com.brinera.analyzer.gui.event.ConnectListEvent;
import com.brinera.analyzer.gui.event.ConnectListListener;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class UserSettingsPanel extends HYAAbstractDlgPanel
    implements ConnectListListener {

	/**
	 * Declared above the node fields because Java runs field initializers in textual order, and
	 * the node titles below read from this catalog.
	 */
	private ResourceCatalog resource =
			ResourceBundleLoader.getBundle(ResourceBundleLoader.uiUserSettingsBundle);

  HYACSUserSession mUserSession;
  /**
   * Stays null until getConnectList fetches it or onConnectListChanged replaces it.
   */
  List mConnectList = null;

  /**
   * Panel whose card is showing; close, OK, apply, cancel and the dirty check all go to it.
   */
  HYAAbstractDlgPanel mCurrentPanel;

  GeneralSettingsPanel GenPanel = null;
  PovSettingsPanel PovPanel = null;
  LookAndFeelSettingsPanel LNFPanel = null;
  DrillingSettingsPanel LNFDrillPanel = null;
  SpreadsheetSettingsPanel LNFSprdShtPanel = null;
  ChartSettingsPanel LNFChart = null;
  NumberFormatPanel DisplayDataPanel = null;
  PersonalVariablesSettingsPanel PersonalVariablesPanel = null;
  ConnectionsSettingsPanel ConnectionsPanel = null;
  OlapServerSettingsPanel olapServerPanel = null;

  /**
   * Holds this panel so the anonymous selection listener can register it on the connections panel.
   */
  ConnectListListener myPropChangeListener = null;

  /**
   * Lets the anonymous listener pass this outer panel to the point-of-view and personal-variables
   * panels.
   */
  HYAAbstractDlgPanel mAbstractPanelParent = null;

  //Create the nodes.
  DefaultMutableTreeNode myGenNode1 = new DefaultMutableTreeNode(new String(resource.getString("GeneralNodeTitle")));
  /**
   * The selection listener picks a card by comparing the selected node with these fields.
   * DefaultMutableTreeNode does not override equals, so the match is on object identity and these
   * exact instances must be the ones in the tree.
   */
  DefaultMutableTreeNode PovNode1 = new DefaultMutableTreeNode(new String(resource.getString("PovNodeTitle")));
  DefaultMutableTreeNode myLookFeelNode = new DefaultMutableTreeNode(new String(resource.getString("Look_FeelNodeTitle")));
  DefaultMutableTreeNode myLookFeelDrillNode = new DefaultMutableTreeNode(new String(resource.getString("DrillingNodeTitle")));
  DefaultMutableTreeNode myLookFeelSpdshtNode = new DefaultMutableTreeNode(new String(resource.getString("SpreadsheetNodeTitle")));
  DefaultMutableTreeNode myLookFeelChartNode = new DefaultMutableTreeNode(new String(resource.getString("ChartNodeTitle")));

  DefaultMutableTreeNode myDisplayDataNode = new DefaultMutableTreeNode(new String(resource.getString("Display_DataNodeTitle")));

  DefaultMutableTreeNode myPersonalVariablesNode = new DefaultMutableTreeNode(new String(resource.getString("Personal_VariablesNodeTitle")));
  DefaultMutableTreeNode myConnectionsNode = new DefaultMutableTreeNode(new String(resource.getString("ConnectionsNodeTitle")));
  DefaultMutableTreeNode myOLAPServerNode = new DefaultMutableTreeNode(new String(resource.getString("OLAPServerNodeTitle")));

  /**
   * The last accepted selection, restored when applying changes fails.
   */
  DefaultMutableTreeNode mCurrentNode = null;

  /**
   * Set just before the selection is changed back in code, so that the listener skips that one
   * event instead of asking to apply again.
   */
  boolean isReset = false;
  /**
   * Becomes true after any apply, which makes onClose warn non-admin users.
   */
  boolean mSettingsChanged = false;
  /**
   * Becomes true once a connection-list change event has been received.
   */
  boolean mDBsChanged = false;

  CardLayout cardLayout1 = new CardLayout();
  JPanel CardPanel = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Starts with an empty root; initTree hangs the category nodes under it and then hides the root.
   */
  JTree jTree1 = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
  BorderLayout borderLayout1 = new BorderLayout();

  ViewContainerPanel mCurrentReport = null;
  JDialog mParent = null;
  HYASecUser mUser = null;
  UserProperties mProperties = null;

  /**
   * userSession must be a HYACSUserSession and currentReport a ViewContainerPanel or null, or
   * the casts throw ClassCastException. A layout or tree failure is reported, and construction
   * still finishes.
   */
  public UserSettingsPanel(Object userSession, HYASecUser user, UserProperties properties, Object currentReport) {
    super();
    setUserSession(userSession);
		mUser = user;
		mProperties = properties;
		mCurrentReport = (ViewContainerPanel)currentReport;

    // Both alias this panel, and only the selection listener reads them.
    myPropChangeListener = this;
    mAbstractPanelParent = this;

    try {
      initLayout();
      initTree();
    }
    catch(Exception e) {
      HYAUtil.logException(e);
    }

  }

  /**
   * Fixes the panel at 800x541 and puts the tree in a scroll pane to the west, with the card panel
   * filling the center.
   */
  private void initLayout() throws Exception
  {
    this.setLayout(borderLayout1);
		this.setMaximumSize(new Dimension(800, 541));
		this.setMinimumSize(new Dimension(800, 541));
    this.setPreferredSize(new Dimension(800, 541));
    CardPanel.setLayout(cardLayout1);
    CardPanel.setBackground(Color.lightGray);
    CardPanel.setBorder(BorderFactory.createEtchedBorder());
		CardPanel.setMaximumSize(new Dimension(560, 520));
		CardPanel.setMinimumSize(new Dimension(560, 520));

    jTree1.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(CardPanel, BorderLayout.CENTER);
		this.add(jScrollPane1, BorderLayout.WEST);
    jScrollPane1.getViewport().add(jTree1, null);

    CardPanel.setSize(560,410);
    CardPanel.setName("name_CardPanel");
    jScrollPane1.setName("name_jScrollPane1");
    jTree1.setName("name_jTree1");

  }

  /**
   * Fills the tree, registers the General card, selects its node and only then adds the selection
   * listener. Because of that order, the initial selection fires no listener and prompts nothing.
   */
  public void initTree() {
    GenPanel = new GeneralSettingsPanel(mUserSession, mUser, mProperties, mCurrentReport);
    GenPanel.setName("name_GenPanel");
    DefaultTreeModel jTreeModel = (DefaultTreeModel)jTree1.getModel();
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)jTreeModel.getRoot();
    jTreeModel.insertNodeInto(myGenNode1, rootNode, rootNode.getChildCount());
    jTreeModel.insertNodeInto(PovNode1, rootNode, rootNode.getChildCount());
    // The root is still visible here, so row 0 is the root, and expanding it shows the top-level
    // categories.
    TreePath tp = jTree1.getPathForRow(0);
    jTree1.expandPath(tp);
    jTreeModel.insertNodeInto(myLookFeelNode, rootNode, rootNode.getChildCount());
    jTreeModel.insertNodeInto(myLookFeelDrillNode, myLookFeelNode, myLookFeelNode.getChildCount());
    jTreeModel.insertNodeInto(myLookFeelSpdshtNode, myLookFeelNode, myLookFeelNode.getChildCount());
    jTreeModel.insertNodeInto(myLookFeelChartNode, myLookFeelNode, myLookFeelNode.getChildCount());
    jTreeModel.insertNodeInto(myDisplayDataNode, rootNode, rootNode.getChildCount());
    jTreeModel.insertNodeInto(myPersonalVariablesNode, rootNode, rootNode.getChildCount());
    jTreeModel.insertNodeInto(myConnectionsNode, rootNode, rootNode.getChildCount());
    jTreeModel.insertNodeInto(myOLAPServerNode, rootNode, rootNode.getChildCount());

    // Expands Look & Feel so that its drilling, spreadsheet and chart children are shown.
    TreeNode[] obj = myLookFeelNode.getPath();
    TreePath treePath = new TreePath(obj);
    jTree1.expandPath(treePath);
    CardPanel.add("General", GenPanel);
    mCurrentPanel = GenPanel;
    mCurrentNode = myGenNode1;

    jTree1.setRootVisible(false);
    TreeSelectionModel tsm = jTree1.getSelectionModel();
    tsm.setSelectionMode(tsm.SINGLE_TREE_SELECTION);
    TreePath tpath = new TreePath(myGenNode1.getPath());
    jTree1.setSelectionPath(tpath);

    jTree1.addTreeSelectionListener( new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        // Consumes exactly one event, the one caused by restoring the previous node.
        if(isReset) {
          isReset = false;
          return;
        }
        if(mCurrentPanel.isDirty()) {
          // A result of 0 means the user chose to apply; any other answer discards the pending
          // edits through onCancel.
          if( DialogFactory.showApplyChangesDialog(null, mCurrentPanel) == 0) {
            onApply();
            // If the panel is still dirty after onApply, its changes were not accepted, so the
            // user is put back on the node they were editing.
            if(mCurrentPanel.isDirty()) {
              // changes could not be applied: go back to the current node
              isReset = true;
              jTree1.setSelectionPath(new TreePath(mCurrentNode.getPath()));
              return;
            }
          }
          else mCurrentPanel.onCancel();
        }

        // Null when the selection was cleared, in which case the current card and node stay as
        // they were.
        DefaultMutableTreeNode Node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (Node == null) return;
        mCurrentNode = Node;
        // Each branch below follows the same pattern: create the panel once, add it under its card
        // name, show that card, make it current and set its help page.
        if( Node.equals(myDisplayDataNode) ) {
          if(DisplayDataPanel == null) {
            // The display-data panel is built from the display data and display settings that the
            // shared properties hold.
            DisplayData ddo = mProperties.getUserSettings().getDisplayData();
            DisplaySettings ds = mProperties.getUserSettings().getDisplaySettings();
            DisplayDataPanel = new NumberFormatPanel(ds, ddo);
            DisplayDataPanel.setName("name_DisplayDataPanel");
            CardPanel.add("DisplayData", DisplayDataPanel);
          }
          cardLayout1.show(CardPanel, "DisplayData");
          mCurrentPanel = DisplayDataPanel;
          setHelpContext("default_formatting_user_preferences.htm");
        }
        else if( Node.equals(PovNode1))  {
          if(PovPanel == null) {
            // getConnectList here may trigger the one-time fetch of data sources.
            PovPanel = new PovSettingsPanel(mUserSession, mProperties, getConnectList(), mAbstractPanelParent);
            PovPanel.setName("name_PovPanel");
            CardPanel.add("Pov",PovPanel);
          }
          cardLayout1.show(CardPanel, "Pov");
          mCurrentPanel = PovPanel;
          setHelpContext("point_of_view_user_preferences.htm");
        }
        else if( Node.equals(myLookFeelNode) ) {
          if(LNFPanel == null) {
            LNFPanel = new LookAndFeelSettingsPanel(mUserSession, mProperties);
            LNFPanel.setName("name_LNFPanel");
            CardPanel.add("LookNFeel", LNFPanel);
          }
          cardLayout1.show(CardPanel, "LookNFeel");
          mCurrentPanel = LNFPanel;
          setHelpContext("look_and_feel_user_preferences.htm");
        }
        else if( Node.equals(myLookFeelDrillNode) ) {
          if(LNFDrillPanel == null) {
            LNFDrillPanel = new DrillingSettingsPanel(mUserSession, mProperties);
            LNFDrillPanel.setName("name_LNFDrillPanel");
            CardPanel.add("LookNFeelDrill", LNFDrillPanel);
          }
          cardLayout1.show(CardPanel, "LookNFeelDrill");
          mCurrentPanel = LNFDrillPanel;
          setHelpContext("drilling_user_preferences.htm");
        }
        else if( Node.equals(myLookFeelSpdshtNode) ) {
          if(LNFSprdShtPanel == null) {
            LNFSprdShtPanel = new SpreadsheetSettingsPanel(mUserSession, mProperties);
            LNFSprdShtPanel.setName("name_LNFSprdShtPanel");
            CardPanel.add("LookNFeelSpreadSheet", LNFSprdShtPanel);
          }
          cardLayout1.show(CardPanel, "LookNFeelSpreadSheet");
          mCurrentPanel = LNFSprdShtPanel;
          setHelpContext("spreadsheet_options.htm");
        }
        else if( Node.equals(myLookFeelChartNode) ) {
          if(LNFChart == null) {
            LNFChart = new ChartSettingsPanel(mUserSession, mProperties);
            LNFChart.setName("name_LNFChart");
            CardPanel.add("Chart", LNFChart);
            // The parent dialog is passed only when the chart panel is created, so a later
            // setParentDialog call does not reach an existing chart panel.
            LNFChart.setParentDialog(mParent);
          }
          cardLayout1.show(CardPanel, "Chart");
          mCurrentPanel = LNFChart;
          setHelpContext("chart_properties.htm");
        }
        else if( Node.equals(myGenNode1) ) {
          // No creation step here, because initTree already added the General card.
          cardLayout1.show(CardPanel, "General");
          mCurrentPanel = GenPanel;
          setHelpContext("general_user_preferences.htm");
        }
        else if( Node.equals(myPersonalVariablesNode) ) {
          if(PersonalVariablesPanel == null) {
            PersonalVariablesPanel = new PersonalVariablesSettingsPanel(mUserSession, mProperties, getConnectList(), mAbstractPanelParent);
            PersonalVariablesPanel.setName("name_PersonalVariablePanel");
            CardPanel.add("Personal Variables", PersonalVariablesPanel);
         }
          cardLayout1.show(CardPanel, "Personal Variables");
          mCurrentPanel = PersonalVariablesPanel;
          setHelpContext("personal_variables_user_preferences.htm");
        }
        else if( Node.equals(myConnectionsNode) ) {
          if(ConnectionsPanel == null) {
            ConnectionsPanel = new ConnectionsSettingsPanel(mUserSession, mUser, mProperties, getConnectList());
            ConnectionsPanel.setName("name_ConnectionsPanel");
            // Connection edits made in this panel come back to onConnectListChanged on this class.
            ConnectionsPanel.addResultListener(myPropChangeListener);
            CardPanel.add("Connections", ConnectionsPanel);
          }
          cardLayout1.show(CardPanel, "Connections");
          mCurrentPanel = ConnectionsPanel;
          setHelpContext("connections_user_preferences.htm");
        }
        else if( Node.equals(myOLAPServerNode) ){
          if(olapServerPanel==null){
            olapServerPanel = new OlapServerSettingsPanel(mUserSession, mProperties);
            olapServerPanel.setName("name_olapServerPanel");
            CardPanel.add("OLAPServer",olapServerPanel);
          }
          cardLayout1.show(CardPanel,"OLAPServer");
          mCurrentPanel = olapServerPanel;
          setHelpContext("olap_server_user_preferences.htm");
        }
      }
    });

  }

  public void setParentDialog(JDialog parent) {
    mParent = parent;
  }

  /**
   * Ignores events whose source is not a List. Otherwise it replaces the cached list and pushes it
   * to the point-of-view and personal-variables panels if they exist, while panels created later
   * read it through getConnectList.
   */
  public void onConnectListChanged(ConnectListEvent e ) {
    if(e.getSource() instanceof List) {
      List list = (List)e.getSource();
      mConnectList = list;
      if(PersonalVariablesPanel != null)
        PersonalVariablesPanel.setConnectList(list);
      if(PovPanel != null)
        PovPanel.setConnectList(list);
      mDBsChanged = true;
    }
  }
  /**
   * Only the current panel is asked to confirm. When it returns true, the whole properties object
   * is saved, and a failed save shows an error but still returns true.
   */
  public boolean onOK(){
         boolean i = mCurrentPanel.onOK();
         if(i == true)
         try {
             mUserSession.saveUserProps(this, mUser, mProperties.objectToXMLString());
           }
           catch(HYAException ae) {
           DialogFactory.showErrorDialog(null, null,
                                        resource.getString("Error_Saving_User_Props"),ae);
           }
          return i;
       }
  /**
   * Returns false, which keeps the dialog open, only when the user chose to apply and the current
   * panel stayed dirty. Any exception thrown during these steps is swallowed and the method
   * returns true.
   */
  public boolean onClose() {
    try {
      if(mCurrentPanel.isDirty()) {
        if( DialogFactory.showApplyChangesDialog(null, mCurrentPanel) == 0) {
          onApply();
          if(mCurrentPanel.isDirty()) {
            return false;
          }
        }
        else mCurrentPanel.onCancel();
      }
      if(mSettingsChanged) {
        // Admin sessions get no restart warning; every other session is warned once settings have
        // been applied.
        if ( (mUserSession instanceof HYACSAdminSession)) {
        }
        else {
          DialogFactory.showWarningDialog(null, mCurrentPanel, resource.getString("ChangesMsg"), resource.getString("User_SettingsDialog_Title"));
        }
      }
    } catch (Exception e) {}
    return true;
  }

  /**
   * Fetches the data sources for the user once and caches them. On failure it shows an error and
   * caches an empty list, so later calls do not retry.
   */
  public List getConnectList() {
    if(mConnectList == null) {
      try {
        mConnectList = mUserSession.initDataSources(this, mUser.getUserId());
      }
      catch(HYAException ae) {
        DialogFactory.showErrorDialog(null, null,
                                     resource.getString("Error_Retrieving_Databases"),ae);
        mConnectList = new LinkedList();
      }
    }
    return mConnectList;
  }

  /**
   * Only the current panel is cancelled; other panels that were already created keep their state.
   */
  public void onCancel() {
     mCurrentPanel.onCancel();
  }

  public boolean isSettingsChanged() {
    return mSettingsChanged;
  }

  public boolean isDBsChanged() {
    return mDBsChanged;
  }

  /**
   * Needs the panel to have a parent container, because the wait cursor is set on it. The finally
   * block restores the default cursor even when the current panel's apply throws.
   */
  public void onApply() {
    getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      mCurrentPanel.onApply();
      try {
       mUserSession.saveUserProps(this, mUser, mProperties.objectToXMLString());
      }
      catch(HYAException ae) {
      DialogFactory.showErrorDialog(null, null,
                                   resource.getString("Error_Saving_User_Props"),ae);
      }
      // Set even when saving failed, since the save error is caught above.
      mSettingsChanged = true;
      // The analyzer client, when present, is told so that it can pick up the new settings.
      if(mUserSession.getAnalyzerClient()!= null)
        mUserSession.getAnalyzerClient().onUserSettingsChanged();
    }
    finally {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void onWindowClosing() {
    onCancel();
  }

  /**
   * Returns the shared properties object that the settings panels edit.
   */
  public Object getContent() {
    return mProperties;
  }

  /**
   * Throws ClassCastException unless the object is a HYACSUserSession.
   */
  public void setUserSession(Object userSession) {
    mUserSession = (HYACSUserSession)userSession;
  }

}
