/*
 * Builds a user-settings panel: a navigation tree on the left and a card-layout area on the right
 * that shows one settings sub-panel per tree node. The General panel is built when the panel is
 * created; every other sub-panel is built the first time its node is selected and is added to the
 * card panel under a fixed card name. A tree selection listener first asks whether to apply or
 * discard pending edits on the active panel, and moves the selection back if applying leaves that
 * panel dirty. Apply and OK save the shared user-properties object to the session as XML. The
 * database connection list is fetched once, cached, and pushed to already built panels when the
 * connections panel reports a new list.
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
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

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

/**
 * Implements the property-change listener so the connections sub-panel can report a changed
 * connection list back to this panel.
 */
public class HYAUIUserSettings extends HYAAbstractDlgPanel implements IHYAPropertyChangeListener {

    /**
     * Field initializers run in declaration order, and the tree node fields below read their
     * titles from this bundle, so it must stay declared above them.
     */
    private ResourceBundle resource=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIUserSettings");
    //The session
    HYACSUserSession mUserSession;

    //The DB connection list
    List mConnectList=null;

    //The active card panel
    HYAAbstractDlgPanel mCurrentPanel;

    //The settings card panels
    HYAUIGeneralUserSettings GenPanel        = null;
    /**
     * Each of these sub-panels stays null until its tree node is first selected; code that touches
     * them outside the listener, as propertyChanged does, must check for null.
     */
    HYAUIPovUserSettings PovPanel            = null;
    HYAUILookNFeel LNFPanel                  = null;
    HYAUILookNFeelDrilling LNFDrillPanel  = null;
    HYAUILookNFeelSpreadsheet LNFSprdShtPanel = null;
    HYAUILookNFeelChart LNFChart             = null;
    HYAFormatChooserPanel DisplayDataPanel   = null;
    HYAUIPersonalVariables PersonalVariablesPanel = null;
    HYAUIConnections ConnectionsPanel        = null;
    HYAUIOLAPServer olapServerPanel          = null;

    /**
     * Both fields are set to this in the constructor because, inside the anonymous selection
     * listener, this refers to the listener object, not to this panel.
     */
    IHYAPropertyChangeListener myPropChangeListener=null;
    HYAAbstractDlgPanel mAbstractPanelParent=null;
    //The tree nodes (actual menu items)
    DefaultMutableTreeNode myGenNode1                  = new DefaultMutableTreeNode(new String(resource.getString("GeneralNodeTitle")));
    /**
     * The listener tells nodes apart with equals, which DefaultMutableTreeNode inherits from
     * Object, so matching is by object identity and these exact instances must be the ones put
     * into the tree.
     */
    DefaultMutableTreeNode PovNode1                    = new DefaultMutableTreeNode(new String(resource.getString("PovNodeTitle")));
    DefaultMutableTreeNode myLookFeelNode              = new DefaultMutableTreeNode(new String(resource.getString("Look_FeelNodeTitle")));
    DefaultMutableTreeNode myLookFeelDrillNode         = new DefaultMutableTreeNode(new String(resource.getString("DrillingNodeTitle")));
    DefaultMutableTreeNode myLookFeelSpdshtNode        = new DefaultMutableTreeNode(new String(resource.getString("SpreadsheetNodeTitle")));
    DefaultMutableTreeNode myLookFeelChartNode         = new DefaultMutableTreeNode(new String(resource.getString("ChartNodeTitle")));
    DefaultMutableTreeNode myDisplayDataNode           = new DefaultMutableTreeNode(new String(resource.getString("Display_DataNodeTitle")));
    DefaultMutableTreeNode myPersonalVariablesNode     = new DefaultMutableTreeNode(new String(resource.getString("Personal_VariablesNodeTitle")));
    DefaultMutableTreeNode myConnectionsNode           = new DefaultMutableTreeNode(new String(resource.getString("ConnectionsNodeTitle")));
    DefaultMutableTreeNode myOLAPServerNode            = new DefaultMutableTreeNode(new String(resource.getString("OLAPServerNodeTitle")));
    /**
     * Node whose panel is showing; the listener uses it to restore the selection when applying
     * pending changes fails.
     */
    DefaultMutableTreeNode mCurrentNode                = null;

    /**
     * Set just before a programmatic selection change so that the valueChanged call it triggers
     * returns at once instead of running the dirty check again.
     */
    boolean isReset=false; // if you are trying to switch for panels in the jtree - switch back to current selection
    /**
     * Set by every onApply call and read by onClose and settingsChanged.
     */
    boolean mSettingsChanged=false;
    /**
     * Set only by propertyChanged when a new connection list arrives; exposed through
     * dbConnectionsChanged.
     */
    boolean mDBsChanged=false;

    CardLayout cardLayout1        = new CardLayout();
    JPanel CardPanel              = new JPanel();
    JScrollPane jScrollPane1      = new JScrollPane();
    /**
     * The tree starts with an empty root node; myInit hangs the settings nodes under it and then
     * hides it.
     */
    JTree jTree1                  = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
    BorderLayout borderLayout1    = new BorderLayout();
    HYAGUIReport mCurrentReport   = null;

//	The parent dialog associated with this dialog
    JDialog mParent=null;
    /**
     * The same properties object is handed to every sub-panel, so edits made by any of them land
     * here and are what onApply and onOK serialize.
     */
    HYASecUser mUser=null;
    HYAUserProps mProperties=null;


    //Constructor
    public HYAUIUserSettings(Object session, HYASecUser user, HYAUserProps userProps, Object report) {
        // The session must be stored before myInit runs, because the General panel is built from
        // mUserSession there.
        setContent((HYACSUserSession)session);
        mUser=user;
        mProperties=userProps;
        // The report is cast here and passed only to the General panel.
        mCurrentReport=(HYAGUIReport)report;
        myPropChangeListener=this;
        mAbstractPanelParent=this;

        // Any exception while building the UI is logged and not rethrown, so the constructor still
        // returns a panel that may be only partly built.
        try  {
            jbInit();
            myInit();
        }
        catch(Exception e) {
            HYAUtil.logException(e);
        }
    }

    //Main interface wiring
    private void jbInit() throws Exception  {
        // The outer panel is fixed at 700 by 541 by giving the same maximum, minimum and preferred
        // size.
        this.setLayout(borderLayout1);
        this.setMaximumSize(new Dimension(700, 541));
        this.setMinimumSize(new Dimension(700, 541));
        this.setPreferredSize(new Dimension(700, 541));
        CardPanel.setLayout(cardLayout1);
        CardPanel.setBackground(Color.lightGray);
        CardPanel.setBorder(BorderFactory.createEtchedBorder());
        CardPanel.setMaximumSize(new Dimension(570, 520));
        jTree1.setBorder(BorderFactory.createLoweredBevelBorder());

        this.add(CardPanel,  BorderLayout.CENTER);
        // The tree sits in a scroll pane on the west side and the card area takes the remaining
        // center space.
        this.add(jScrollPane1,  BorderLayout.WEST);
        jScrollPane1.getViewport().add(jTree1,  null);

        CardPanel.setSize(570, 410);
        CardPanel.setName("name_CardPanel");
        jScrollPane1.setName("name_jScrollPane1");
        jTree1.setName("name_jTree1");
    }
    //Builds the navigation tree and the initial card panel
    public void myInit() {
        //Build the card panels
        GenPanel        = new HYAUIGeneralUserSettings(mUserSession, mUser, mProperties, mCurrentReport);
        // Only the General panel is built eagerly; the listener shows it under the card name
        // General without a null check, so it must exist before any selection change.
        GenPanel.setName("name_GenPanel");
        //Build the tree and root node to use and attach the names of the selectable options
        DefaultTreeModel model      = (DefaultTreeModel) jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();

        // Each node is appended at the end of its parent, so the insert order here is the order
        // shown in the tree.
        model.insertNodeInto(myGenNode1, root, root.getChildCount());
        model.insertNodeInto(PovNode1, root, root.getChildCount());
        // At this point the root is still visible, so row 0 is the root; expanding it shows the
        // top-level nodes before the root is hidden.
        TreePath rootPath = jTree1.getPathForRow(0);
        jTree1.expandPath(rootPath);
        model.insertNodeInto(myLookFeelNode, root, root.getChildCount());
        model.insertNodeInto(myLookFeelDrillNode, myLookFeelNode, myLookFeelNode.getChildCount());
        model.insertNodeInto(myLookFeelSpdshtNode, myLookFeelNode, myLookFeelNode.getChildCount());
        model.insertNodeInto(myLookFeelChartNode, myLookFeelNode, myLookFeelNode.getChildCount());
        model.insertNodeInto(myDisplayDataNode, root, root.getChildCount());
        model.insertNodeInto(myPersonalVariablesNode, root, root.getChildCount());
        model.insertNodeInto(myConnectionsNode, root, root.getChildCount());
        model.insertNodeInto(myOLAPServerNode, root, root.getChildCount());
        // Expands the look-and-feel node so its three child nodes (drilling, spreadsheet, chart)
        // show without a click.
        TreeNode[] navigator = myLookFeelNode.getPath();
        TreePath path = new TreePath(navigator);
        jTree1.expandPath(path);
        // The first card added to a CardLayout is the one shown, so General is displayed before
        // any selection event.
        CardPanel.add("General", GenPanel);
        mCurrentPanel=GenPanel;
        mCurrentNode=myGenNode1;
        jTree1.setRootVisible(false);
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // This initial selection is made before the listener is added, so it does not run the
        // dirty check or switch cards.
        jTree1.setSelectionPath(new TreePath(myGenNode1.getPath()));

        jTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
                    public void valueChanged(TreeSelectionEvent e) {
                        //When clicking on the elements, determine the selection and
                        //		display the appropriate panel by getting the selection
                        //		path from the tree.

                        if (isReset) {
                            isReset=false;
                            return;
                        }

                        // Pending edits on the panel being left are resolved before switching: a
                        // status of 0 applies them, and any other status discards them through
                        // onCancel.
                        if (mCurrentPanel.isDirty()) {
                            int status = HYADialogFactory.showApplyChangesDialog(null, mCurrentPanel);
                            if (status == 0)  {
                                onApply();

                                // A panel that is still dirty after onApply is treated as a failed
                                // apply, and the user stays on that panel.
                                if (mCurrentPanel.isDirty()) {
                                    //Now on error on apply reset tree value and back out
                                    //Note that the reset will cause this whole method to be called again
                                    isReset=true;
                                    // Moving the selection back fires valueChanged again; isReset
                                    // makes that nested call return at once and clears the flag.
                                    jTree1.setSelectionPath(new TreePath(mCurrentNode.getPath()));

                                    return;  //Re-entrant
                                }
                            }
                            else
                                mCurrentPanel.onCancel();
                        }

                        // Read only after any apply or discard, so it reflects the node the user
                        // clicked.
                        DefaultMutableTreeNode node =
                                (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();

                        // Null when the selection is cleared; mCurrentNode and the shown card are
                        // left as they were.
                        if (node == null)
                            return;

                        mCurrentNode=node;

                        // Each branch builds its panel on first use, adds it under a card name,
                        // shows that card and sets the help page; the name passed to add and to
                        // show must match exactly.
                        if (node.equals(myDisplayDataNode))  {
                            if (DisplayDataPanel==null) {
                                DisplayDataPanel = new HYAFormatChooserPanel(mProperties.getUserSettings().getDisplayData());
                                DisplayDataPanel.setName("name_DisplayDataPanel");
                                CardPanel.add( "DisplayData", DisplayDataPanel);
                            }

                            cardLayout1.show(CardPanel, "DisplayData");
                            mCurrentPanel=DisplayDataPanel;
                            setHelpContext("data_display_options.htm");
                        }
                        else if (node.equals(PovNode1))  {
                            if (PovPanel==null) {
                                // The Pov panel receives the connection list from
                                // getDBsFromServer, so the first visit here may query the server.
                                PovPanel = new HYAUIPovUserSettings(mUserSession, mProperties, getDBsFromServer(), mAbstractPanelParent);
                                PovPanel.setName("name_PovPanel");
                                CardPanel.add( "Pov", PovPanel);
                            }

                            cardLayout1.show(CardPanel, "Pov");
                            mCurrentPanel=PovPanel;
                            setHelpContext("point_of_view_user_preferences.htm");
                        }
                        else if (node.equals(myLookFeelNode))  {
                            if (LNFPanel==null) {
                                LNFPanel = new HYAUILookNFeel(mUserSession, mProperties);
                                LNFPanel.setName("name_LNFPanel");
                                CardPanel.add( "LookNFeel", LNFPanel);
                            }

                            cardLayout1.show(CardPanel, "LookNFeel");
                            mCurrentPanel=LNFPanel;
                            setHelpContext("look_and_feel_user_preferences.htm");
                        }
                        else if (node.equals(myLookFeelDrillNode))  {
                            if (LNFDrillPanel==null) {
                                LNFDrillPanel = new HYAUILookNFeelDrilling(mUserSession, mProperties);
                                LNFDrillPanel.setName("name_LNFDrillPanel");
                                CardPanel.add( "LookNFeelDrill", LNFDrillPanel);
                            }

                            cardLayout1.show(CardPanel, "LookNFeelDrill");
                            mCurrentPanel=LNFDrillPanel;
                            setHelpContext("drilling_options.htm");
                        }
                        else if (node.equals(myLookFeelSpdshtNode))  {
                            if (LNFSprdShtPanel==null) {
                                LNFSprdShtPanel = new HYAUILookNFeelSpreadsheet(mUserSession, mProperties);
                                LNFSprdShtPanel.setName("name_LNFSprdShtPanel");
                                CardPanel.add( "LookNFeelSpreadSheet", LNFSprdShtPanel);
                            }

                            cardLayout1.show(CardPanel, "LookNFeelSpreadSheet");
                            mCurrentPanel=LNFSprdShtPanel;
                            setHelpContext("spreadsheet_options.htm");
                        }
                        else if (node.equals(myLookFeelChartNode))  {
                            // The chart panel receives mParent only when it is first built, so
                            // setParent must be called before the Chart node is first chosen for
                            // the chart panel to get the dialog.
                            if (LNFChart==null) {
                                LNFChart = new HYAUILookNFeelChart(mUserSession, mProperties);
                                LNFChart.setName("name_LNFChart");
                                CardPanel.add( "Chart", LNFChart);
                                //Give the chart panel access to the parent dialog
                                LNFChart.setParent(mParent);
                            }

                            cardLayout1.show(CardPanel, "Chart");
                            mCurrentPanel=LNFChart;
                            setHelpContext("chart_properties.htm");
                        }
                        else if (node.equals(myGenNode1)) {
                            // No null check here, since GenPanel is built in myInit.
                            cardLayout1.show(CardPanel, "General");
                            mCurrentPanel=GenPanel;
                            setHelpContext("general_user_preferences.htm");
                        }
                        else if (node.equals(myPersonalVariablesNode))  {
                            if (PersonalVariablesPanel==null) {
                                PersonalVariablesPanel = new HYAUIPersonalVariables(mUserSession, mProperties, getDBsFromServer(), mAbstractPanelParent);
                                PersonalVariablesPanel.setName("name_PersonalVariablePanel");
                                CardPanel.add( "Personal Variables", PersonalVariablesPanel);
                            }

                            cardLayout1.show(CardPanel, "Personal Variables");
                            mCurrentPanel=PersonalVariablesPanel;
                            setHelpContext("personal_variables_user_preferences.htm");
                        }
                        else if (node.equals(myConnectionsNode))  {
                            if (ConnectionsPanel==null) {
                                ConnectionsPanel = new HYAUIConnections(mUserSession, mUser, mProperties, getDBsFromServer());
                                ConnectionsPanel.setName("name_ConnectionsPanel");
                                // Registering this panel lets a changed connection list from the
                                // connections panel arrive in propertyChanged.
                                ConnectionsPanel.addDialogPropertyChangedListener(myPropChangeListener);
                                CardPanel.add( "Connections", ConnectionsPanel);
                            }

                            cardLayout1.show(CardPanel, "Connections");
                            mCurrentPanel=ConnectionsPanel;
                            setHelpContext("connections_user_preferences.htm");
                        }
                        else if (node.equals(myOLAPServerNode))  {
                            if (olapServerPanel==null) {
                                olapServerPanel = new HYAUIOLAPServer(mUserSession, mProperties);
                                olapServerPanel.setName("name_olapServerPanel");
                                CardPanel.add( "OLAPServer", olapServerPanel);
                            }

                            cardLayout1.show(CardPanel, "OLAPServer");
                            mCurrentPanel=olapServerPanel;
                            setHelpContext("linked_reporting_objects.htm");
                        }
                    }
                }
            );
    }

    /**
     * Stores the dialog that the chart panel receives when it is first built.
     */
    public void setParent(JDialog main) {
        mParent=main;
    }

    /**
     * Reacts only to events whose source is a List; other events are ignored. The new list
     * replaces the cache, so panels built later also get it through getDBsFromServer.
     */
    public void propertyChanged(HYAPropertyChangedEvent e) {
        if (e.getSource() instanceof List) {
            mConnectList=(List)e.getSource();

            if (PersonalVariablesPanel!=null) {  // If null, it has not been built yet, so skip
                PersonalVariablesPanel.setDBConnections(mConnectList);
            }

            if (PovPanel!=null) {  // If null, it has not been built yet, so skip
                PovPanel.setDBConnections(mConnectList);
            }

            mDBsChanged=true;
        }
    }

    /**
     * Only the active panel's onOK runs; other panels were already applied or discarded when the
     * user left them. If saving fails, an error is shown but isOK is still returned.
     */
    public boolean onOK() {

        boolean isOK=mCurrentPanel.onOK();

        if (isOK) {  // Only save if no error occurred
            try {
                mUserSession.saveUserProps(this, mUser, ((HYAXMLBase)mProperties).objectToXMLString());
            }
            catch(HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(null, null,resource.getString("Error_Saving_User_Props"), ex);
            }
        }

        return isOK;
    }

    /**
     * Returns false to keep the dialog open when applying leaves the active panel dirty. The
     * restart notice appears only for non-admin sessions after at least one apply. Any exception
     * is swallowed and the method returns true.
     */
    public boolean onClose() {
        try {
            if (mCurrentPanel.isDirty()) {
                int status = HYADialogFactory.showApplyChangesDialog(null, mCurrentPanel);
                if (status == 0)  {
                    onApply();

                    if (mCurrentPanel.isDirty()) {
                        return false;
                    }
                }
                else
                    mCurrentPanel.onCancel();
            }

            if (mSettingsChanged && !(mUserSession instanceof HYACSAdminSession)) {
                HYADialogFactory.showInfoDialog(null, mCurrentPanel, resource.getString("ChangesMsg")
                                                , resource.getString("User_SettingsDialog_Title"));
            }
        }
        catch(Exception e) {

        }

        return true;
    }

    /**
     * Fetches the connection list once and caches it. On failure an empty LinkedList is cached, so
     * later calls return that empty list without asking the server again.
     */
    public List getDBsFromServer() {
        if (mConnectList==null) {
            try {
                mConnectList=((HYACSBaseSession)mUserSession).getDatabases(this, mUser.getUserID());
            }
            catch(HYAException e) {
                HYADialogFactory.showErrorExceptionDialog(null, null,resource.getString("Error_Retrieving_Databases"), e);
                mConnectList=new LinkedList(); // Fall back to an empty list
            }
        }

        return mConnectList;
    }

    /**
     * Discards edits only on the active panel; panels left earlier were already applied or
     * discarded.
     */
    public void onCancel() {
        mCurrentPanel.onCancel();
    }

    public boolean settingsChanged() {
        return mSettingsChanged;
    }

    public boolean dbConnectionsChanged() {
        return mDBsChanged;
    }

    /**
     * Shows a wait cursor on the parent container while applying; the finally block restores the
     * default cursor even if the panel's onApply throws.
     */
    public void onApply() {
        this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // An exception thrown here skips the save and leaves mSettingsChanged unchanged.
            mCurrentPanel.onApply();

            try {
                // A save failure is reported in a dialog and not rethrown, so mSettingsChanged is
                // still set below.
                mUserSession.saveUserProps(this, mUser, ((HYAXMLBase)mProperties).objectToXMLString());
            }
            catch(HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(null, null,resource.getString("Error_Saving_User_Props"), ex);
            }

            mSettingsChanged=true;

            // When an analyzer client is attached, its session settings are refreshed from the
            // applied values.
            if (mUserSession.getAnalyzerClient()!=null) {
                mUserSession.getAnalyzerClient().setSessionSettings();
            }
        }
        finally {
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Closing the window counts as a cancel, so unapplied edits on the active panel are discarded.
     */
    public void onWindowClosing()  {
        onCancel();
    }

    // Return our copy of the user's properties
    public Object getContent() {
        // Returns the same properties object that was passed to the constructor and edited by the
        // sub-panels.
        return mProperties;
    }

    /**
     * Casts to the user-session type, so a session object of any other type throws
     * ClassCastException here.
     */
    public void setContent(Object newVal) {
        mUserSession=(HYACSUserSession)newVal;
    }
}
