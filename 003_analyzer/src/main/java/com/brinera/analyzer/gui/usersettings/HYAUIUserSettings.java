/*
 * Shows a user-settings editor: a navigation tree on the left and a card-layout area on the right
 * that displays one settings sub-panel for the selected tree node. The constructor stores the
 * session, user, properties and report, then builds the layout and the tree. The general panel is
 * created at once; each other panel is created on its first selection and cached in its field. A
 * selection listener offers to apply unsaved changes before leaving a panel, and puts the old
 * selection back if they remain. Apply and OK save the shared properties object through the user
 * session, and the database list is fetched once and shared among the panels that need it.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAFormatChooserPanel;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as the dialog content and also as the listener that receives database-list changes from the
 * connections panel.
 */
public class HYAUIUserSettings extends HYAAbstractDlgPanel implements IHYAPropertyChangeListener {
    /**
     * Must stay declared above the tree-node fields, because Java runs field initializers in
     * textual order and each node's initializer reads its title from this bundle.
     */
    private ResourceBundle resource = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIUserSettings");
    HYACSUserSession mUserSession;
    /**
     * Cached database list shared by the panels that need one; null means not fetched yet. It is
     * filled by getDBsFromServer or replaced by propertyChanged.
     */
    List mConnectList = null;
    /**
     * The panel now shown in the card area; dirty checks, OK, Apply and Cancel act only on it. It
     * is set to GenPanel in myInit, so it is non-null afterwards.
     */
    HYAAbstractDlgPanel mCurrentPanel;
    HYAUIGeneralUserSettings GenPanel = null;
    HYAUIPovUserSettings PovPanel = null;
    HYAUILookNFeel LNFPanel = null;
    HYAUILookNFeelDrilling LNFDrillPanel = null;
    HYAUILookNFeelSpreadsheet LNFSprdShtPanel = null;
    HYAUILookNFeelChart LNFChart = null;
    HYAFormatChooserPanel DisplayDataPanel = null;
    HYAUIPersonalVariables PersonalVariablesPanel = null;
    HYAUIConnections ConnectionsPanel = null;
    HYAUIOLAPServer olapServerPanel = null;
    /**
     * Both this field and mAbstractPanelParent are set to this in the constructor so the anonymous
     * tree listener can hand this object to child panels.
     */
    IHYAPropertyChangeListener myPropChangeListener = null;
    HYAAbstractDlgPanel mAbstractPanelParent = null;
    //defining new Tree nodes for the Tree structure shown in the left pane for navigation of user settings
    DefaultMutableTreeNode myGenNode1 = new DefaultMutableTreeNode(new String(resource.getString("GeneralNodeTitle")));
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
     * The tree node that matches mCurrentPanel, kept so the listener can reselect it when leaving
     * a dirty panel is refused.
     */
    DefaultMutableTreeNode mCurrentNode = null;
    /**
     * One-shot flag: set just before the listener changes the selection itself, so the event that
     * change fires is skipped instead of starting a second prompt.
     */
    boolean isReset = false;

    /**
     * Set by onApply; nothing in this class clears it, so once any apply happens it stays true for
     * the life of the panel.
     */
    boolean mSettingsChanged = false;

    //UI Parts
    CardLayout cardLayout1 = new CardLayout();
    JPanel CardPanel = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Starts with an empty unlabeled root; myInit hangs the settings nodes under it and then hides
     * it.
     */
    JTree jTree1 = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
    BorderLayout borderLayout1 = new BorderLayout();
    HYAGUIReport mCurrentReport = null;
    JDialog mParent = null;

    //user session related data
    HYASecUser       mUser = null;
    HYAUserProps mProperties = null;

    /**
     * userSession must be an HYACSUserSession and reportobj an HYAGUIReport or null; a wrong type
     * makes a cast throw. Any exception from building the UI is only logged, which can leave a
     * partly built panel.
     */
    public HYAUIUserSettings(Object  userSession
                             ,HYASecUser user
                             ,HYAUserProps    props
                             ,Object reportobj) {
        // This cast runs outside the try block, so a ClassCastException reaches the caller instead
        // of being logged.
        setContent((HYACSUserSession)userSession);
        mUser                  = user;
        mProperties            = props;
        mCurrentReport         = (HYAGUIReport)reportobj;
        myPropChangeListener   = this;
        mAbstractPanelParent   = this;

        try {
            jbInit();
            myInit();

        }
        catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Fixes the panel at 676 by 541, puts the card area in the center and the scrolling tree on
     * the west side.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setMaximumSize(new Dimension(676, 541));
        this.setMinimumSize(new Dimension(676, 541));
        this.setPreferredSize(new Dimension(676, 541));
        CardPanel.setLayout(cardLayout1);
        CardPanel.setBackground(Color.lightGray);
        CardPanel.setBorder(BorderFactory.createEtchedBorder());
        CardPanel.setMaximumSize(new Dimension(570, 520));
        jTree1.setBorder(BorderFactory.createLoweredBevelBorder());
        this.add(CardPanel, BorderLayout.CENTER);
        this.add(jScrollPane1, BorderLayout.WEST);
        jScrollPane1.getViewport().add(jTree1, null);
        CardPanel.setSize(545, 410);
    }

    /**
     * Must run after mUserSession, mUser, mProperties and mCurrentReport are set, because the
     * general panel receives them here. Each insertNodeInto call passes the parent's current child
     * count, so nodes are appended in call order: General, POV, Look and Feel with Drilling,
     * Spreadsheet and Chart beneath it, Display Data, Personal Variables, Connections and OLAP
     * Server.
     */
    public void myInit() {
        //create the general panel, shown first; the other panels are created on first selection
        GenPanel = new HYAUIGeneralUserSettings(mUserSession
                                                ,mUser
                                                ,mProperties
                                                ,mCurrentReport);
        //add all the nodes defined to the tree in the
        //scroll pane
        DefaultTreeModel myModel     = (DefaultTreeModel)  jTree1.getModel();
        DefaultMutableTreeNode myRoot      = (DefaultMutableTreeNode)  myModel.getRoot();
        myModel.insertNodeInto( myGenNode1
                                ,myRoot
                                ,myRoot.getChildCount()
                              );
        myModel.insertNodeInto( PovNode1
                                ,myRoot
                                 ,myRoot.getChildCount()
                               );
        //expand the first row
        TreePath path = jTree1.getPathForRow(0);
        // At this point the root is still visible, since setRootVisible(false) comes later, so row
        // 0 is the root and expanding it shows the top-level nodes.
        jTree1.expandPath(path);
        myModel.insertNodeInto(myLookFeelNode
                               ,myRoot
                               ,myRoot.getChildCount()
                              );
        // The drilling, spreadsheet and chart nodes are children of the look-and-feel node rather
        // than of the root.
        myModel.insertNodeInto(  myLookFeelDrillNode
                                ,myLookFeelNode
                                ,myLookFeelNode.getChildCount()
                              );

        myModel.insertNodeInto(   myLookFeelSpdshtNode
                                ,myLookFeelNode
                                ,myLookFeelNode.getChildCount()
                              );
        myModel.insertNodeInto( myLookFeelChartNode
                                ,myLookFeelNode
                                ,myLookFeelNode.getChildCount()
                              );
        myModel.insertNodeInto( myDisplayDataNode
                                ,myRoot
                                ,myRoot.getChildCount()
                              );
        myModel.insertNodeInto( myPersonalVariablesNode
                                ,myRoot
                                ,myRoot.getChildCount()
                              );
        myModel.insertNodeInto( myConnectionsNode
                                ,myRoot
                                ,myRoot.getChildCount()
                              );
        myModel.insertNodeInto( myOLAPServerNode
                                ,myRoot
                                ,myRoot.getChildCount()
                              );

        // Card names passed to add must match those later passed to cardLayout1.show. As the first
        // card added, the general panel is the one CardLayout displays at the start.
        CardPanel.add("General",GenPanel);
        mCurrentPanel = GenPanel;
        mCurrentNode  = myGenNode1;
        //add a listener to the jTree1 so that selecting a node changes the panel shown in the card panel.
        jTree1.setRootVisible(false);
        // Single selection ensures getLastSelectedPathComponent names exactly the one node that
        // chooses the card.
        jTree1.getSelectionModel()
        .setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTree1.addTreeSelectionListener(
            new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {

                    // Swallows the event caused by the listener's own reselection further down and
                    // clears the flag, so the next user selection is handled normally.
                    if(isReset) {
                        isReset = false;
                        return;
                    }

                    // The tree selection has already moved when this runs. If the user agrees to
                    // apply and the panel is still dirty afterwards, the apply did not take, so
                    // the old node is reselected. If the user declines, the panel's own onCancel
                    // handles the unsaved changes and the switch goes ahead.
                    if(mCurrentPanel.isDirty()) {
                        int res =  HYADialogFactory.showConfirmDialog (null
                                                          ,mCurrentPanel
                                                          ,resource.getString("Apply_changesMsg")
                                                          ,resource.getString("ApplyDialog_Title")
                                                          ,JOptionPane.YES_NO_OPTION);
                        if(res == JOptionPane.YES_OPTION) {
                            onApply();
                            if(mCurrentPanel.isDirty()) {
                                isReset = true;
                                // setSelectionPath fires valueChanged again right away; isReset,
                                // set just before, makes that nested call return at once.
                                jTree1.setSelectionPath(new TreePath(mCurrentNode.getPath()));
                                return;
                            }
                        }
                        else
                            mCurrentPanel.onCancel();
                    }

                    // Null when the selection is cleared; in that case the current panel and node
                    // stay as they were.
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
                    if (node == null) return;
                    mCurrentNode = node;
                    //get link with the proper panel using the jTreeNodes defined above.
                    if(node.equals(myDisplayDataNode)) {
                        if(DisplayDataPanel == null) {
                            // Built from the display-data part of the shared user settings rather
                            // than from the session.
                            DisplayDataPanel = new HYAFormatChooserPanel(mProperties.getUserSettings().getDisplayData());
                            CardPanel.add("DisplayData",DisplayDataPanel);
                        }
                        cardLayout1.show(CardPanel, "DisplayData");
                        mCurrentPanel = DisplayDataPanel;
                        setHelpContext("data_display_options.htm");
                    }
                    else
                        if(node.equals(PovNode1)) {
                            if(PovPanel == null) {
                                // Needs the database list; the first panel that calls
                                // getDBsFromServer triggers the server fetch, and later panels
                                // reuse the cached list.
                                PovPanel = new HYAUIPovUserSettings(mUserSession
                                                                    ,mProperties
                                                                    ,getDBsFromServer()
                                                                    ,mAbstractPanelParent);
                                CardPanel.add("Pov",PovPanel);
                            }
                            cardLayout1.show(CardPanel, "Pov");
                            mCurrentPanel = PovPanel;
                            setHelpContext("point_of_view_user_preferences.htm");
                        }
                        else
                            if(node.equals(myLookFeelNode)) {
                                if(LNFPanel == null) {
                                    LNFPanel = new HYAUILookNFeel(mUserSession,mProperties);
                                    CardPanel.add("LookNFeel",LNFPanel);
                                }
                                cardLayout1.show(CardPanel, "LookNFeel");
                                mCurrentPanel = LNFPanel;
                                setHelpContext("look_and_feel_user_preferences.htm");
                            }
                            else
                                if(node.equals(myLookFeelDrillNode)) {
                                    if(LNFDrillPanel == null) {
                                        LNFDrillPanel = new HYAUILookNFeelDrilling(mUserSession,mProperties);
                                        CardPanel.add("LookNFeelDrill",LNFDrillPanel);
                                    }
                                    cardLayout1.show(CardPanel, "LookNFeelDrill");
                                    mCurrentPanel = LNFDrillPanel;
                                    setHelpContext("drilling_options.htm");
                                }
                                else
                                    if(node.equals(myLookFeelSpdshtNode)) {
                                        if(LNFSprdShtPanel == null) {
                                            LNFSprdShtPanel = new HYAUILookNFeelSpreadsheet(mUserSession,mProperties);
                                            CardPanel.add("LookNFeelSpreadSheet",LNFSprdShtPanel);
                                        }
                                        cardLayout1.show(CardPanel, "LookNFeelSpreadSheet");
                                        mCurrentPanel = LNFSprdShtPanel;
                                        setHelpContext("spreadsheet_options.htm");
                                    }
                                    else
                                        if(node.equals(myLookFeelChartNode)) {
                                            if(LNFChart == null) {
                                                LNFChart = new HYAUILookNFeelChart(mUserSession,mProperties);
                                                CardPanel.add("Chart",LNFChart);
                                                // The chart panel gets mParent only here, at
                                                // creation, so setParent has to be called before the
                                                // chart node is first selected for the chart panel
                                                // to receive the dialog.
                                                LNFChart.setParent(mParent);
                                            }
                                            cardLayout1.show(CardPanel, "Chart");
                                            mCurrentPanel = LNFChart;
                                            setHelpContext("chart_properties.htm");
                                        }
                                        else
                                            if(node.equals(myGenNode1)) {
                                                // Nothing to create here: myInit already added the
                                                // general panel under this card name.
                                                cardLayout1.show(CardPanel, "General");
                                                mCurrentPanel = GenPanel;
                                                setHelpContext("general_user_preferences.htm");
                                            }
                                            else
                                                if(node.equals(myPersonalVariablesNode)) {
                                                    if(PersonalVariablesPanel == null) {
                                                        PersonalVariablesPanel = new HYAUIPersonalVariables(mUserSession
                                                                                 ,mProperties
                                                                                 ,getDBsFromServer()
                                                                                 ,mAbstractPanelParent);
                                                        // This card name contains a space; the show call
                                                        // below has to use the same string.
                                                        CardPanel.add("Personal Variables",PersonalVariablesPanel);
                                                    }
                                                    cardLayout1.show(CardPanel, "Personal Variables");
                                                    mCurrentPanel = PersonalVariablesPanel;
                                                    setHelpContext("personal_variables_user_preferences.htm");
                                                }
                                                else
                                                    if(node.equals(myConnectionsNode)) {
                                                        if(ConnectionsPanel == null) {
                                                            ConnectionsPanel = new HYAUIConnections(mUserSession
                                                                               ,mUser
                                                                               ,mProperties
                                                                               ,getDBsFromServer());
                                                            // Registers this object so database-list changes
                                                            // made in the connections panel reach
                                                            // propertyChanged and are passed on to the other
                                                            // panels.
                                                            ConnectionsPanel.addDialogPropertyChangedListener(myPropChangeListener);
                                                            CardPanel.add("Connections",ConnectionsPanel);
                                                        }
                                                        cardLayout1.show(CardPanel, "Connections");
                                                        mCurrentPanel = ConnectionsPanel;
                                                        setHelpContext("connections_user_preferences.htm");
                                                    }
                                                    else
                                                        if(node.equals(myOLAPServerNode)) {
                                                            if(olapServerPanel == null) {
                                                                olapServerPanel = new HYAUIOLAPServer(mUserSession,mProperties);
                                                                CardPanel.add("OLAPServer",olapServerPanel);
                                                            }
                                                            cardLayout1.show(CardPanel, "OLAPServer");
                                                            mCurrentPanel = olapServerPanel;
                                                            setHelpContext("linked_reporting_objects.htm");
                                                        }
                }
            });
    }

    /**
     * Stores the owning dialog; only the chart panel receives it, when that panel is created.
     */
    public void setParent(JDialog parent) {
        mParent = parent;
    }

    /**
     * Reacts only to events whose source is a List, which it treats as the new database list. It
     * replaces the cache and updates the POV and personal-variables panels if they already exist;
     * if they are created later, getDBsFromServer gives them the new list.
     */
    public void propertyChanged(HYAPropertyChangedEvent e) {
        if(e.getSource() instanceof List) {
            List dbs = (List)e.getSource();
            mConnectList = dbs;
            if(PersonalVariablesPanel != null)
                PersonalVariablesPanel.setDBConnections(dbs);
            if(PovPanel != null)
                PovPanel.setDBConnections(dbs);
        }
    }

    /**
     * Only the panel on display is asked to accept. Properties are saved only when it returns
     * true; a failed save shows an error but still returns true.
     */
    public boolean onOK() {
        boolean goOn = false;
        goOn = mCurrentPanel.onOK();
        if(goOn) {
            try {
                mUserSession.saveUserProps(this
                                           ,mUser
                                           ,mProperties);
            }
            catch(HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(null,null,resource.getString("Error_Saving_User_Props"),ex);
            }
        }
        return goOn;
    }

    /**
     * Uses the same apply-or-discard prompt as the tree listener. It returns false, keeping the
     * dialog open, only when an apply leaves the panel dirty. The final notice is shown if any
     * apply happened, except for admin sessions. Any exception is ignored, and the close goes
     * ahead with true.
     */
    public boolean onClose() {
        boolean result = false;

        try {
            if(mCurrentPanel.isDirty()) {
                int res =  HYADialogFactory.showConfirmDialog (null
                                                  ,mCurrentPanel
                                                  ,resource.getString("Apply_changesMsg")
                                                  ,resource.getString("ApplyDialog_Title")
                                                  ,JOptionPane.YES_NO_OPTION);
                if(res == JOptionPane.YES_OPTION) {
                    onApply();
                    if(mCurrentPanel.isDirty()) {
                        return false;
                    }
                }
                else
                    mCurrentPanel.onCancel();
            }
            if(mSettingsChanged && !(mUserSession instanceof HYACSAdminSession)) {
                HYADialogFactory.showInfoDialog(null
                                                ,mCurrentPanel
                                                ,resource.getString("ChangesMsg")
                                                ,resource.getString("User_SettingsDialog_Title"));
            }
        }
        catch(Exception ex) {
        }
        return true;
    }

    /**
     * Fetches the databases for the current user ID on the first call and caches them. On failure
     * it shows an error and caches an empty list, so later calls return that empty list without
     * asking the server again.
     */
    public List getDBsFromServer() {
        if(mConnectList == null) {
            try {
                // mUserSession is cast to the base session type to reach getDatabases.
                mConnectList = ((HYACSBaseSession)mUserSession).getDatabases(this,mUser.getUserID());
            }
            catch(HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(null,null,resource.getString("Error_Retrieving_Databases"),ex);
                mConnectList = new LinkedList<Object>();
            }
        }
        return mConnectList;
    }

    /**
     * Only the panel on display receives onCancel; other panels opened earlier are not called.
     */
    public void onCancel() {
        mCurrentPanel.onCancel();
    }

    public boolean settingsChanged() {
        return mSettingsChanged;
    }

    /**
     * Callers check mCurrentPanel.isDirty() after calling this method to find out whether the
     * apply was rejected. The properties are saved after the panel's apply, and mSettingsChanged
     * is set even if the save fails.
     */
    public void onApply()
    {
        mCurrentPanel.onApply();

        try {
            mUserSession.saveUserProps(this
                                       ,mUser
                                       ,mProperties);
        }
        catch(HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(null,null,resource.getString("Error_Saving_User_Props"),ex);
        }
        mSettingsChanged = true;
    }

    /**
     * Closing the window is handled the same way as Cancel.
     */
    public void onWindowClosing() {onCancel();}
    /**
     * getContent returns the user properties, while setContent below takes the user session, so
     * the two do not round-trip.
     */
    public Object  getContent()               {return mProperties;}
    public void    setContent(Object dataValue)
    {
        // The argument must be an HYACSUserSession; any other type throws ClassCastException here.
        mUserSession = (HYACSUserSession)dataValue;
    }

}
