/*
 * Adds interactive behaviour to a report-manager panel made of a tree of report groups and a table
 * of the reports in the selected group. Construction hands the session and user to the base class,
 * stores a default report ID and a listener, then selects a starting group from the default
 * report's group. Right-click popups on the tree and the table are built from static nested
 * actions that each keep a back-reference to this manager. Deletes and updates go through the
 * session's repository calls and then notify the listener, while opening, importing, exporting and
 * report-property editing are handed to the listener itself. Menu items are enabled from the
 * user's role permission to save reports, combined with per-group instance permissions, and after
 * a change the actions refresh by reselecting a group and reloading its reports or by rebuilding
 * the whole tree model.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAReportGrpPropertiesPanel;
import com.brinera.analyzer.gui.dialog.HYATextInputDlg;
import com.brinera.analyzer.gui.dialog.IHYAReportMgrListener;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Concrete manager that turns the base panel's tree and table into an editor: it decides which
 * actions a user may run, performs repository deletes and renames, and reports every change to the
 * listener passed in at construction.
 */
public class HYAUIReportManager 
extends HYABaseReportManager 
{
    
    // Properties
    protected IHYAReportMgrListener mReportMgrListener = null;
    /**
     * Static, so one setting applies to every manager in the process; when false, the table popup
     * leaves out both Rename and Properties, even for a single selected row.
     */
    public static boolean mShowReportProps = true;
    /**
     * Static like the flag above; when false, the tree popup leaves out its trailing separator and
     * the group Properties item.
     */
    public static boolean mShowReportGroupProps = true;


    //=======================================================================================
    // ---------------------------------
    // HYAUIReportManager
    // ---------------------------------
    public HYAUIReportManager(
        HYACSUserSession        usession,
        String                  userID, 
        IHYAReportMgrListener   reportMgrListener,
        HYAReportID             defaultReportID)
    {
        // Same as the full constructor with autoLoad set to true.
        this(usession, userID, reportMgrListener, defaultReportID, true);
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // HYAUIReportManager
    // ---------------------------------
    public HYAUIReportManager(
        HYACSUserSession        usession,
        String                  userID, 
        IHYAReportMgrListener   reportMgrListener,
        HYAReportID             defaultReportID,
        boolean                 autoLoad)
    {
        // The base constructor runs first. Field initializers of this class, such as
        // mReportMgrListener = null, run after it returns, so the listener and default report ID
        // are only usable from the lines below.
        super(usession, userID, autoLoad);
        // Assigned before init so that init can steer the first selection toward this report's
        // group.
        mDefaultReportID = defaultReportID;
        mReportMgrListener = reportMgrListener;
        // Must come after both assignments, because init reads mDefaultReportID to choose which
        // group to select.
        init(); 
    }
    
    //=======================================================================================
    // ---------------------------------
    // init
    // ---------------------------------
    public void init()
    {
        // Stays null when there is no default report or it has no group; makeInitialGroupSelection
        // then falls back to the first node.
        Integer reposGroupID = null;
        
        // Both the report ID and its group ID must be present before the group is used.
        if ((mDefaultReportID != null) &&
            (mDefaultReportID.getReposGroupID() != null))
        {
            reposGroupID = mDefaultReportID.getReposGroupID();
        }
        // Only direct children of the root are searched, so a default group nested deeper in the
        // tree is never matched.
        makeInitialGroupSelection(mRootNode, reposGroupID);
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // initEvents
    // ---------------------------------
    public void initEvents()
    {
        // Each adapter receives this manager twice: once as the concrete type, so it can reach
        // this class's members and actions, and once as the base panel for the base adapter's own
        // handling.
        mTree.addMouseListener(new TreeMouseAdapter(this, this));
        mTree.addTreeSelectionListener(new HYAManagerTreeListener(this));
        // Table clicks go through MyMouseAdapter, which builds the report popup on right-click and
        // passes other clicks to the base adapter.
        reportsTable.addMouseListener(new MyMouseAdapter(this, this));
    }
   
        
    //=======================================================================================
    // ---------------------------------
    // makeInitialGroupSelection
    // ---------------------------------
    protected void makeInitialGroupSelection(DefaultMutableTreeNode topNode, Integer defReportGrpID)
    {
        // Picks the child of topNode whose group ID matches, otherwise the first node. Example:
        // children with group IDs 3, 7 and 9 and defReportGrpID 7 select the second child and stop
        // the loop; an ID of 5, a null ID or a null topNode all lead to selectFirstNode.
        boolean nodeFound = false;
        
        if ((topNode != null) && (defReportGrpID != null))
        {
            int             childCount = topNode.getChildCount();
            
            // The loop ends at the first match, so when two children share an ID the earlier one
            // is selected.
            for (int i = 0; (i < childCount) && !nodeFound; i++)
            {
                DefaultMutableTreeNode  node = 
                    (DefaultMutableTreeNode)topNode.getChildAt(i);
                // Assumes every child's user object is a HYAReportGroup; any other object would
                // throw a ClassCastException here.
                HYAReportGroup          nodeGrp = (HYAReportGroup)node.getUserObject();
    
                // Compares the int values rather than the Integer references, because two equal
                // Integer objects are not necessarily the same instance.
                if (nodeGrp.getID().intValue() == defReportGrpID.intValue())
                {
                    setSelectedNode(node);
                    nodeFound = true;
                }
            }
        }
    
        // Covers a null node, a null group ID and an ID that matches no child.
        if (!nodeFound)
        {
            selectFirstNode();
        }
    }

    
    //=======================================================================================
    // ---------------------------------
    // getReports
    // ---------------------------------
    public void getReports(DefaultMutableTreeNode reportGroupNode)
    {
        // The base class does the actual loading for the given group node.
        super.getReports(reportGroupNode);
        // Cleared after every load, so later calls to init no longer aim at the default report's
        // group and fall back to the first node instead.
        mDefaultReportID = null;
    }    
    

    //=======================================================================================
    // ---------------------------------
    // doReportGroupProps
    // ---------------------------------
    protected boolean doReportGroupProps(HYAReportGroup reportGroup)
    {
        // Returns true only when the dialog was accepted and the session reports a successful
        // save. A null group, a cancelled dialog or a failed save all return false, and in those
        // cases the listener is not called.
        boolean ret = false;
        
        if (reportGroup != null)
        {
            // The dialog needs the current user's ID, which is read from the session viewed as a
            // HYACSBaseSession; its content panel is then cast to the group properties panel so
            // its fields can be filled and read back.
            HYAGenericAppDialog dlg =
                HYADialogFactory.MakeReportGrpProperties(null, 
                    ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID(), 
                    mUserSession, reportGroup);
            HYAReportGrpPropertiesPanel propPanel = 
                (HYAReportGrpPropertiesPanel)dlg.getContentPanel();
            
            // Set values as appropriate
            propPanel.setName(reportGroup.getName());
            // The dialog opens showing the group's current desktop flag and image.
            propPanel.setShowOnDesktop(reportGroup.getShowOnDesktop());
            propPanel.setDesktopImage(reportGroup.getDesktopImage());
            
            // Display the dialog
            dlg.show();

            // Retrieve new values and save if any
            if (dlg.wasSuccessful())
            {
                // Update props from dialog values
                reportGroup.setName(propPanel.getName());
                // Name and desktop flag are copied onto the group object before the save is tried,
                // so the object holds the edited values even if the save below fails.
                reportGroup.setShowOnDesktop(propPanel.getShowOnDesktop());
                // Image rules: with no desktop image chosen, the image and its string form are
                // cleared; with an image and a selected file, the file is loaded into the image;
                // with an image but no file, the existing image is left as it is.
                if (propPanel.getDesktopImage() != null)
                {
                    if (propPanel.getFile() != null)
                    {
                        // Creates an image object the first time a file is applied to a group that
                        // has none, and clears the old string form at the same time.
                        if (reportGroup.getImage() == null)
                        {
                            reportGroup.setImage(new HYApImage());
                            reportGroup.setImageString(null);
                        }
                        reportGroup.getImage().setImageIcon(propPanel.getFile(), true);
                        reportGroup.getImage().setBackgroundMode(HYAImage.BACKGROUND_CENTER);
                        // The string form is rebuilt from the new image so that the saved
                        // properties match the icon just loaded.
                        reportGroup.setImageString(reportGroup.getImage().getImageIconString());
                    }
                }
                else
                {
                    reportGroup.setImage(null);
                    reportGroup.setImageString(null);
                }
    
                // Update the database
                try
                {
                    // ret comes only from the session's answer; if an exception is thrown, ret
                    // keeps its false value.
                    ret = 
                        ((HYACSBaseSession)mUserSession).
                            updateReportGroupProps(this, reportGroup);
                }
                catch (HYAException e)
                {
                    // Shows the failure to the user; because ret stays false, the listener is not
                    // notified afterwards.
                    HYADialogFactory.showErrorExceptionDialog(null, null, 
                        res.getString("UpdateReportGroupErrorMsg"), e);
                }
            }
            // Disposed on both paths, whether the dialog was accepted or cancelled.
            dlg.dispose();
            
            // Call listener if group was updated
            if (ret && (mReportMgrListener != null))
            {
                // Called after the dialog is gone, and only when the save succeeded.
                mReportMgrListener.reportGroupPropsChanged(reportGroup);
            }
            
        }
        
        return (ret);
    }

    
    //=======================================================================================
    // ---------------------------------
    // reportNameExistsInGroup
    // ---------------------------------
    protected boolean reportNameExistsInGroup(String name)
    {
        // Compares names without regard to case against every row currently shown, which is the
        // selected group's listing. An empty table returns false. The report being renamed is also
        // in the table, so renaming "Sales" to "sales" counts as a clash.
        boolean ret = false;
        HYAReportProps r = null;
        
        // See if any report in the group already has this name
        for (int i = 0; i < reportsTable.getRowCount(); i++)
        {
            // Column 0 of each row holds the HYAReportProps object itself, not just its name.
            r = (HYAReportProps)reportsTable.getValueAt(i, 0);
            if (r.getName().equalsIgnoreCase(name))
            {
                ret = true;
                break;
            }
        }

        return (ret);
    }


    //=======================================================================================
    // ---------------------------------
    // doReportProps
    // ---------------------------------
    protected boolean doReportProps(HYAReportProps origReportProps)
    {
        // Loads a fresh copy of the report's properties from the repository and hands that copy to
        // the listener, which does the editing. Returns the listener's answer, or false when the
        // ID is missing, the load fails, nothing comes back, or there is no listener.
        boolean ret = false;
        
        HYAReportProps reportProps;
        
        // A row without a report ID cannot be looked up, so the method stops at once.
        if (origReportProps.getReportID() == null)
        {
            return (ret);
        }
        
        try
        {
            // The fresh copy from the repository, not the table's row object, is what reaches the
            // listener.
            reportProps =
                HYACSReport.getReportProps(this, mUserSession, origReportProps.getReportID());
        }
        catch (HYAException e)
        {
            HYADialogFactory.showErrorExceptionDialog(null, null, 
                res.getString("UpdateReportsErrorMsg"), e);
            // After the error dialog the method returns false, and the listener is not called.
            return (ret);
        }
        
        // Call listener
        if ((reportProps != null) && (mReportMgrListener != null))
        {
            // The listener's boolean decides whether the caller rebuilds the tree and table.
            ret = mReportMgrListener.doReportProps(reportProps);
        }
        
        return (ret);
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // doReportRename
    // ---------------------------------
    protected boolean doReportRename(HYAReportProps reportProps)
    {
        // Saves the properties, whose name the caller has already changed, under the report's own
        // ID. Returns true only on a successful save; a missing ID or an exception returns false.
        boolean ret = false;
        
        if (reportProps.getReportID() == null)
        {
            return (ret);
        }
            
        try
        {
            // The update goes through the CSX session and uses the base class's tmListener.
            ret = mUserSession.getCSXUserSession().updateReportProps(
                tmListener, reportProps.getReportID(), reportProps);
            
            // Call listener if report was updated
            if (ret && (mReportMgrListener != null))
            {
                // Only a successful update is passed on to the listener.
                mReportMgrListener.reportPropsChanged(reportProps);
            }
        }
        catch (HYAException e)
        {
            // ret stays false on failure, and the caller sees that as a failed rename.
            HYADialogFactory.showErrorExceptionDialog(null, null, 
                res.getString("UpdateReportsErrorMsg"), e);
        }
        return (ret);
   }
    
    
    //=======================================================================================
    // ---------------------------------
    // userCanModifyReportGroup
    // ---------------------------------
    private boolean userCanModifyReportGroup(HYAReportGroup reportGroup)
    {
        // True only when the user's instance permissions for this group include the exact,
        // case-sensitive entry "Creator". A null permission array gives false.
        boolean ret = false;
                
        String[] reportGroupPerms = 
            HYAGUIUtil.getReportGroupInstancePerms(
                null, mUserSession, reportGroup.getID());
                    
        if (reportGroupPerms != null)
        {
            for (int i = 0; (i < reportGroupPerms.length); i++)
            {
                // Only the "Creator" entry counts here; "Update" and "Delete" do not let a user
                // change the group.
                if (reportGroupPerms[i].equals("Creator"))
                {
                    ret = true;
                    break;
                }
            }
        }
        
        return (ret);
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // TreeMouseAdapter
    // ---------------------------------    
    static class TreeMouseAdapter extends HYAManagerTreeMouseAdapter
    {
        /**
         * Keeps the concrete manager so the popup can reach its tree, clipboards, listener and
         * permission checks.
         */
        private final HYAUIReportManager reportManager;

        public TreeMouseAdapter(
            HYAUIReportManager      reportManager,
            HYABaseReportManager    mgrPanel)
        {
            super(mgrPanel);
            this.reportManager = reportManager;
        }

        /**
         * Shows the group popup on a right-button press, and only when a listener is present,
         * because the menu's actions report to that listener.
         */
        public void mousePressed(MouseEvent e)
        {
            // Execute base
            super.mousePressed(e);
            
            // Pop-up context menu if enabled
            DefaultMutableTreeNode node = null;
           
            // The menu acts on the tree's current selection path, read after the base handling has
            // run, and not on whatever lies under the cursor.
            if (reportManager.mTree.getSelectionPath() != null)
            {
                node = (DefaultMutableTreeNode) 
                    reportManager.mTree.getSelectionPath().getLastPathComponent();
            }
            
            // If a node is selected (clicked on)
            if (node != null)
            {
                // Determine if a listener exists that is interested in this action
                if (SwingUtilities.isRightMouseButton(e) && (reportManager.mReportMgrListener != null))
                {
                    // Each tree node is expected to carry its HYAReportGroup as its user object.
                    HYAReportGroup reportGroup =
                        (HYAReportGroup)node.getUserObject();
                    // The single "Creator" check below decides whether Paste, Delete and
                    // Properties are enabled.
                    boolean userCanUpdate = reportManager.userCanModifyReportGroup(reportGroup);
    
                    // A new menu is built on every press, so its enabled states always reflect the
                    // current clipboards and permissions.
                    JPopupMenu treePopup = new HYAPopupMenu();
                    
                    // Open
                    treePopup.add(new OpenReportGroupAction(reportManager, true));
                    
                    // Paste
                    treePopup.add(new PasteAction(
                        reportManager, 
                        (((reportManager.mCutClipboard.getContents(this) != null) ||
                          (reportManager.mCopyClipboard.getContents(this) != null)) &&
                         userCanUpdate)));
                    
                    // Delete   
                    AbstractAction delReportGroupAction;
                    // The constructor first enables the item from the role permission to save
                    // reports; the setEnabled call below then overrides that, so the group
                    // permission alone decides the final state.
                    delReportGroupAction = new DeleteReportGroupAction(
                        reportManager, 
                        ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                            getUserProps().getUserRolePerms().getPermSaveReports());
                    delReportGroupAction.setEnabled(userCanUpdate);
                    treePopup.add(delReportGroupAction);
    
                    // Separates the editing items from Import and Export.
                    treePopup.addSeparator();
                    
                    // Import
                    treePopup.add(new ReportGroupImportAction(reportManager, true));
                    
                    // Export
                    treePopup.add(new ReportGroupExportAction(reportManager, true));
                    
                    // Read from the static flag, so turning it off affects the tree popup of every
                    // manager.
                    if (mShowReportGroupProps)
                    {
                        treePopup.addSeparator();
                        
                        // Properties
                        AbstractAction propReportGroupAction =
                            new ReportGroupPropsAction(reportManager, 
                                ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                    getUserProps().getUserRolePerms().getPermSaveReports());
                        // As with Delete, the Creator permission replaces the role-based enabled
                        // state set in the constructor.
                        propReportGroupAction.setEnabled(userCanUpdate);
                        treePopup.add(propReportGroupAction);
                    }
                    
                    // Shown at the press point, in the coordinates of the component that received
                    // the event.
                    treePopup.show((Component) e.getSource(), e.getX(), e.getY());
                }
            }
            else
            {
                // No node was clicked on
                if (SwingUtilities.isRightMouseButton(e) && (reportManager.mReportMgrListener != null))
                {
                    // With no group selected, Import is the only item offered, since it does not
                    // need a target group.
                    JPopupMenu treePopup = new HYAPopupMenu();
                    // Import
                    treePopup.add(new ReportGroupImportAction(reportManager, true));
                    treePopup.show((Component) e.getSource(), e.getX(), e.getY());
                }
            }
        }
    }   // TreeMouseAdapter
    

    //=======================================================================================
    // ---------------------------------
    // myMouseAdapter
    // ---------------------------------
    static class MyMouseAdapter extends HYAManagerMouseAdapter
    {
        /**
         * Keeps the concrete manager so the popup can reach its table, the selected group node and
         * the clipboards.
         */
        private final HYAUIReportManager reportManager;

        public MyMouseAdapter(
            HYAUIReportManager      reportManager, 
            HYABaseReportManager    mgrPanel)
        {
            super(mgrPanel);
            this.reportManager = reportManager;
        }
        
        /**
         * Builds the report popup on a right click, meaning an event with the meta modifier, which
         * AWT sets for the right button; every other click goes to the base adapter.
         */
        public void mouseClicked(MouseEvent e)
        {
            // Ensure valid row
            if (reportManager.reportsTable.getRowCount() <= 0)
            {
                // An empty table gets no popup, and the base adapter's click handling is skipped
                // as well.
                return;
            }
            
            
            // Handle popup on right-click if enabled
            if (e.isMetaDown())
            {
                // Select the row under the cursor if only one row is selected
                if (reportManager.reportsTable.getSelectedRowCount() == 1)
                {
                    // When exactly one row is selected, the right click moves the selection to the
                    // row under the cursor. A selection of several rows is kept, so the menu acts
                    // on all of them.
                    reportManager.setSelectedTableRow(
                        reportManager.reportsTable.rowAtPoint( 
                            new Point(e.getX(), e.getY()) ));
                }
    
                // Make sure one or more rows are selected
                if (reportManager.reportsTable.getSelectedRow() > -1)
                {
                    // Determine if a listener exists that is interested in this action
                    if (reportManager.mReportMgrListener != null)
                    {
                        JPopupMenu treePopup = new HYAPopupMenu();
                            
                        // Permissions come from the group selected in the tree, because every row
                        // in the table belongs to that group.
                        HYAReportGroup thisReportGroup =
                            (HYAReportGroup)reportManager.getSelectedReportGroupNode().getUserObject();
                                    
                        /* Set selected objects permissions */
                        boolean userCanUpdate = false;
                        boolean userCanDelete = false;
                        // "Delete" or "Creator" allows both update and delete, while "Update"
                        // allows update only. Example: {"Update"} gives update true and delete
                        // false, and {"Creator"} gives both true. A null array leaves both false.
                        String[] reportGroupPerms = 
                            HYAGUIUtil.getReportGroupInstancePerms(
                                null, reportManager.mUserSession, thisReportGroup.getID());
                        
                        if (reportGroupPerms != null)
                        {
                            for (int i = 0; (i < reportGroupPerms.length); i++)
                            {
                                if (reportGroupPerms[i].equals("Delete") || 
                                    reportGroupPerms[i].equals("Creator"))
                                {
                                    userCanUpdate = true;
                                    userCanDelete = true;
                                }
                                if (reportGroupPerms[i].equals("Update"))
                                {
                                    userCanUpdate = true;
                                }
                            }
                        }
                        
                        // Open
                        treePopup.add(new OpenReportAction(
                            reportManager, 
                            ((reportManager.reportsTable.getSelectedRowCount() >= 1) &&
                             ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                 getUserProps().getUserRolePerms().getPermSaveReports())));
    
                        // Copy
                        treePopup.add(new CopyAction(
                            reportManager, 
                            ((reportManager.reportsTable.getSelectedRowCount() >= 1) &&
                             ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                 getUserProps().getUserRolePerms().getPermSaveReports())));
    
                        // Cut
                        treePopup.add(new CutAction(
                            reportManager, 
                            ((reportManager.reportsTable.getSelectedRowCount() >= 1) &&
                             ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                 getUserProps().getUserRolePerms().getPermSaveReports())));
    
                        // Paste
                        treePopup.add(new PasteAction(reportManager, 
                            (((reportManager.mCutClipboard.getContents(this) != null) || 
                              (reportManager.mCopyClipboard.getContents(this) != null)) &&
                             ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                 getUserProps().getUserRolePerms().getPermSaveReports() &&
                             userCanUpdate)));
                            
                        // Delete
                        AbstractAction delReportAction = new DeleteReportAction(
                            reportManager, 
                            ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                getUserProps().getUserRolePerms().getPermSaveReports());
                        // The delete permission from the group overrides the role-based enabled
                        // state set in the constructor.
                        delReportAction.setEnabled(userCanDelete);
                        treePopup.add(delReportAction);
                        
                        // Properties if 1 selected
                        if ((reportManager.reportsTable.getSelectedRowCount() == 1) &&
                            mShowReportProps)
                        {
                            treePopup.addSeparator();
                            
                            // Rename
                            AbstractAction renReportAction =
                                new ReportRenameAction(
                                    reportManager, 
                                    ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                        getUserProps().getUserRolePerms().getPermSaveReports());
                            // Rename depends on the group's update permission, while Properties,
                            // just below, depends only on the role permission to save reports.
                            renReportAction.setEnabled(userCanUpdate);
                            treePopup.add(renReportAction);
                            
                            // Properties
                            treePopup.add(new ReportPropsAction(
                                reportManager, 
                                ((HYACSBaseSession)reportManager.mUserSession).getCSCache().
                                    getUserProps().getUserRolePerms().getPermSaveReports()));
                        }
                        
                        // Shown at the click point on the source component.
                        treePopup.
                            show((Component) e.getSource(), e.getX(), e.getY());
                    }
                }
            }
            else
            {
                // Non-right clicks, for example double-clicks, keep the base adapter's behaviour.
                super.mouseClicked(e);
            }
        }
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // OpenReportGroupAction
    // ---------------------------------    
    static class OpenReportGroupAction extends AbstractAction
    {
        /**
         * Acts on the selected group node and asks for confirmation before opening.
         */
        private final HYAUIReportManager reportManager;

        public OpenReportGroupAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("OpenText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }

        /**
         * A confirmed open tells the listener to open the group and then closes the host dialog.
         */
        public void actionPerformed(ActionEvent itmevent)
        {
            // Get current Report Group details
            DefaultMutableTreeNode currentNode = reportManager.getSelectedReportGroupNode();
            
            if (currentNode != null)
            {
                // Confirm open in dialog
                if (HYADialogFactory.showConfirmDialog(null, reportManager,
                    reportManager.res.getString("OpenMsg"), 
                    reportManager.res.getString("Open_Report_GroupDialog_Title"),
                    JOptionPane.YES_NO_OPTION) == 
                            JOptionPane.YES_OPTION)
                {
                    HYAReportGroup thisReportGroup = 
                        (HYAReportGroup)currentNode.getUserObject();
                    
                    // Call listener if it exists
                    if (reportManager.mReportMgrListener != null)
                    {
                        reportManager.mReportMgrListener.openReportGroup(thisReportGroup);
                    }
                    // The host dialog is closed after a confirmed open even when there is no
                    // listener.
                    reportManager.getGenericAppDialog().onClose();
                } 
            }
        } 
    }

    
    //=======================================================================================
    // ---------------------------------
    // DeleteReportGroupAction
    // ---------------------------------    
    static class DeleteReportGroupAction extends AbstractAction 
    {
        /**
         * Deletes the selected group together with every report it holds.
         */
        private final HYAUIReportManager reportManager;

        public DeleteReportGroupAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("DeleteText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }

        public void actionPerformed(ActionEvent itmevent)
        {
            // Collects the IDs of all reports in the group so they can be deleted and then passed
            // to the listener.
            List                    reportIDs = new LinkedList();
        
            // Get selected Report Group details
            DefaultMutableTreeNode  currentNode = 
                reportManager.getSelectedReportGroupNode();
            
            // Nothing happens without a selected group node.
            if (currentNode != null)
            {
                // Confirm delete of node in dialog
                if (HYADialogFactory.showConfirmDialog(null, 
                    SwingUtilities.getRoot(reportManager),
                    reportManager.res.getString("DeleteReportGroupMsg"), 
                    reportManager.res.getString("Delete_Report_GroupDialog_Title"),
                    JOptionPane.YES_NO_OPTION) == 
                            JOptionPane.YES_OPTION)
                {
                    // The model is needed to take the node out of the tree once the repository
                    // delete succeeds.
                    DefaultTreeModel model = (DefaultTreeModel)reportManager.mTree.getModel();
    
    
                    HYAReportGroup thisReportGroup = 
                        (HYAReportGroup)currentNode.getUserObject();
                    // These flags record how far the sequence got. Example: if the reports are
                    // deleted but deleteReportGroup throws, reportsRemoved is true and
                    // groupDeleted is false, so only reportsDeleted is sent and the node stays in
                    // the tree.
                    boolean reportsRemoved = false;
                    boolean groupDeleted = false;
    
                    // Delete all reports & report group in repository
                    try
                    {
                        // Gather the reports of the group
                        List reports =
                            reportManager.mUserSession.listReports(
                            reportManager.tmListener,
                            reportManager.mUserID, 
                            thisReportGroup.getID());
    
                        // Collect the report IDs
                        for (ListIterator litr = reports.listIterator(); litr.hasNext();)
                        {
                            // Get ID of report
                            HYAReportProps reportProps = (HYAReportProps)litr.next();
                            // The report list is fetched from the repository, not from the table,
                            // so every report in the group is covered even if the table shows a
                            // different group.
                            reportIDs.add(reportProps.getReportID());
                        }
                        // Delete reports if any exist in group
                        if (reportIDs.size() > 0)
                        {
                            // Skipped for an empty group, so deleteReports is never called with an
                            // empty list.
                            reportManager.mUserSession.deleteReports(
                                reportManager.tmListener, reportIDs);
                            reportsRemoved = true;
                        }
                            
                        // Delete the actual report group
                        reportManager.mUserSession.deleteReportGroup(
                            reportManager.tmListener, thisReportGroup.getID());
                        // Set only after the repository call returns without an exception.
                        groupDeleted = true;

                        // The node is taken out of the tree only once the group is gone.
                        model.removeNodeFromParent(currentNode);
                    }
                    catch (HYAException e)
                    {
                        // Any failure stops the remaining steps; the listener calls below then
                        // report only what actually finished.
                        HYADialogFactory.showErrorExceptionDialog(null, null, 
                            reportManager.res.getString("ReportGroupDeleteErrorMsg"), e);
                    }

                    // Notify listener of the report group deletion
                    if (groupDeleted && reportManager.mReportMgrListener != null)
                    {
                        // The group notification is sent before the report notification.
                        reportManager.mReportMgrListener.reportGroupDeleted(thisReportGroup);
                    }

                    // Notify listener of the deleted reports, if any
                    if (reportsRemoved && (reportManager.mReportMgrListener != null))
                    {
                        // Receives the same ID list that was sent to deleteReports.
                        reportManager.mReportMgrListener.reportsDeleted(reportIDs);
                    }

                    // Clear the reports listing if no group is left to select
                    if (!reportManager.selectFirstNode())
                    {
                        // When selectFirstNode finds nothing to select, the listing is reloaded
                        // with a null node; through the override above, this also clears
                        // mDefaultReportID.
                        reportManager.getReports(null);
                    }
                }
            }
        }
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // ReportGroupPropsAction
    // ---------------------------------    
    static class ReportGroupPropsAction extends AbstractAction
    {
        /**
         * Opens the properties dialog for the single selected group.
         */
        private final HYAUIReportManager reportManager;

        public ReportGroupPropsAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("PropertiesText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }

        public void actionPerformed(ActionEvent itmevent)
        {
            // Only exactly one selected path is handled; several selected groups leave the action
            // doing nothing.
            TreePath[]              selectedPaths = reportManager.mTree.getSelectionPaths();
        
            if (selectedPaths.length == 1)
            {
                HYAReportGroup thisReportGroup = 
                    (HYAReportGroup)((DefaultMutableTreeNode)selectedPaths[0].
                        getLastPathComponent()).getUserObject();

                // Call user method
                reportManager.doReportGroupProps(thisReportGroup);
                
                // Redraw after changes possibly made
                reportManager.thisPanel.validate();
                // The panel is revalidated and the tree re-rendered whatever doReportGroupProps
                // returned, so an edited name or image shows up at once.
                reportManager.mTree.updateUI();
            }
        }
    }
    
    //=======================================================================================
    // ---------------------------------
    // ReportGroupImportAction
    // ---------------------------------    
    static class ReportGroupImportAction extends AbstractAction
    {
        /**
         * Lets the listener import a report group and refreshes the panel when the import saved
         * something.
         */
        private final HYAUIReportManager reportManager;

        public ReportGroupImportAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                getString("ImportText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }
        
        public void actionPerformed (ActionEvent itmevent)
        {
            // Stays false when there is no listener, so no refresh happens.
            boolean reportGroupImportSaved = false;

            // Call listener to import a report group
            if (reportManager.mReportMgrListener != null)
            {
                // The listener does the whole import and reports whether anything was saved.
                reportGroupImportSaved = 
                    reportManager.mReportMgrListener.doImportReportGroup();
            }
            
            // Reinit the entire panel if something saved
            if (reportGroupImportSaved)
            {
                // Call init to refresh panel
                reportManager.init(
                    reportManager.mUserSession, reportManager.mUserID);
                // The base overload reloads from the session first, and this init then reselects a
                // group. Once any getReports has run, mDefaultReportID is null, so the first group
                // is selected.
                reportManager.init();
            }
        }
    }
    


    //=======================================================================================
    // ---------------------------------
    // ReportGroupExportAction
    // ---------------------------------    
    static class ReportGroupExportAction extends AbstractAction
    {
        /**
         * Passes the selected group's ID and name to the listener, which does the export.
         */
        private final HYAUIReportManager reportManager;

        public ReportGroupExportAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("ExportText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }
        
        public void actionPerformed(ActionEvent itmevent)
        {
            // Only exactly one selected path is exported.
            TreePath[]  selectedPaths = reportManager.mTree.getSelectionPaths();
    
            if (selectedPaths.length == 1)
            {
                // Determine grp to export
                HYAReportGroup thisReportGroup =
                    (HYAReportGroup)((DefaultMutableTreeNode)selectedPaths[0].
                        getLastPathComponent()).getUserObject();
                    
                // A selected node whose user object is null is skipped, but the panel is still
                // revalidated below.
                if (thisReportGroup != null)
                {
                    // Call listener's method to perform export operation
                    if (reportManager.mReportMgrListener != null)                            
                    {
                        // The listener receives only the ID and name, not the group object.
                        reportManager.mReportMgrListener.doExportReportGroup(
                            thisReportGroup.getID(),
                            thisReportGroup.getName());
                    }
                }
                
                // Redraw after changes possibly made
                reportManager.thisPanel.validate();
            }
        }
    }

    
    //=======================================================================================
    // ---------------------------------
    // OpenReportAction
    // ---------------------------------    
    static class OpenReportAction extends AbstractAction
    {
        /**
         * Opens the selected reports by acting as if the dialog's OK button had been pressed.
         */
        private final HYAUIReportManager reportManager;

        public OpenReportAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("OpenText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }

        /**
         * The report to open is decided by the host dialog's OK handling, not by this action.
         */
        public void actionPerformed(ActionEvent itmevent)
        {
            // Simulate OK button press
            reportManager.getGenericAppDialog().onOk();
        }
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // DeleteReportAction
    // ---------------------------------    
    static class DeleteReportAction extends AbstractAction 
    {
        /**
         * Deletes every selected report in the table after a confirmation whose wording depends on
         * how many are selected.
         */
        private final HYAUIReportManager reportManager;

        public DeleteReportAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("DeleteReportsText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }

        public void actionPerformed(ActionEvent itmevent)
        {
            // The current node is captured before the delete, so the listing is reloaded for the
            // same group afterwards.
            List                    reportIDs = new LinkedList();
            DefaultMutableTreeNode  currentNode = null;
            
            // Get current node
            currentNode = (DefaultMutableTreeNode)
                reportManager.mTree.getSelectionPath().getLastPathComponent();
            
            // Get IDs of selected rows
            int[] rows = reportManager.reportsTable.getSelectedRows();
            // Each selected row gives its report ID from the props object in column 0.
            for (int i = 0; i < rows.length; i++)
            {
                reportIDs.add(((HYAReportProps)
                    reportManager.reportsTable.getValueAt(rows[i], 0)).getReportID());
            }
            
            // With no rows selected, no dialog is shown and nothing is deleted.
            if (reportIDs.size() > 0)
            {
                int selection;
                
                // Confirm delete(s) in dialog
                if (reportIDs.size() > 1)
                {
                    // Two or more IDs use the plural message and title; exactly one uses the
                    // singular pair.
                    selection = HYADialogFactory.showConfirmDialog(
                        null, SwingUtilities.getRoot(reportManager),
                        reportManager.res.getString("DeleteReportsMsg"), 
                        reportManager.res.getString("Delete_ReportsDialog_Title"), 
                        JOptionPane.YES_NO_OPTION);
                }
                else
                {
                    selection = HYADialogFactory.showConfirmDialog(
                        null, SwingUtilities.getRoot(reportManager),
                        reportManager.res.getString("DeleteReportMsg"), 
                        reportManager.res.getString("Delete_ReportDialog_Title"), 
                        JOptionPane.YES_NO_OPTION);
                }
                // Any answer other than Yes leaves the repository and the table unchanged.
                if (selection == JOptionPane.YES_OPTION)
                {
                    try
                    {
                        // All selected reports are deleted in a single session call.
                        reportManager.mUserSession.deleteReports(
                            reportManager.tmListener, reportIDs);

                        // Notify listener of the deleted reports
                        if (reportManager.mReportMgrListener != null)
                        {
                            // The listener is told only when deleteReports returns without an
                            // exception.
                            reportManager.mReportMgrListener.reportsDeleted(reportIDs);
                        }
                    }
                    catch (HYAException e)
                    {
                        // The error is shown, and the listing is still reloaded below so the table
                        // matches the repository.
                        HYADialogFactory.showErrorExceptionDialog(null, null, 
                            reportManager.res.getString("ReportsDeleteErrorMsg"), e);
                    }
                    
                    // Update reports listing panel
                    reportManager.getReports(currentNode);
                }
            }
        }
    }
    
    
    //=======================================================================================
    // ---------------------------------
    // ReportPropsAction
    // ---------------------------------    
    static class ReportPropsAction extends AbstractAction
    {
        /**
         * Passes a single selected report to doReportProps and rebuilds the view if that reports a
         * change.
         */
        private final HYAUIReportManager reportManager;

        public ReportPropsAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("PropertiesText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }

        public void actionPerformed(ActionEvent itmevent)
        {
            // Nothing happens unless exactly one row is selected.
            HYAReportProps          reportProps = null;
            
            // Get selected rows
            int[] rows = reportManager.reportsTable.getSelectedRows();
            
            // Ensure only one was selected
            if (rows.length == 1)
            {
                // Get row object
                reportProps = (HYAReportProps)
                    reportManager.reportsTable.getValueAt(rows[0], 0);
                
                // The group ID is read before the rebuild, because the rebuild replaces every tree
                // node and the current selection with them.
                Integer reportGroupID = reportProps.getReportID().getReposGroupID();
                
                // Call user method
                if (reportManager.doReportProps(reportProps))
                {
                    // Rebuild the model, reselect the group and update the reports table
                    reportManager.mRootNode = reportManager.initializeModel();
                    // A new root and model replace the old ones. The second argument makes the
                    // model treat a node as a leaf only when it does not allow children.
                    reportManager.mModel = new DefaultTreeModel(reportManager.mRootNode, true);
                    reportManager.mTree.setModel(reportManager.mModel);
                    // Reselects the report's group in the new tree, or falls back to the first
                    // group if that ID is no longer present.
                    reportManager.makeInitialGroupSelection(reportManager.mRootNode, reportGroupID);
                    // Reloads the table for the reselected group so it shows the updated
                    // properties.
                    reportManager.getReports(reportManager.getSelectedReportGroupNode());
                }
            }
        }
    }


    //=======================================================================================
    // ---------------------------------
    // ReportRenameAction
    // ---------------------------------    
    static class ReportRenameAction extends AbstractAction
    {
        /**
         * Renames the single selected report after checking the new name against the names in its
         * group.
         */
        private final HYAUIReportManager reportManager;

        public ReportRenameAction(HYAUIReportManager reportManager, boolean enable)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager").
                    getString("RenameText"));
            this.reportManager = reportManager;
            setEnabled(enable);
        }

        public void actionPerformed(ActionEvent itmevent)
        {
            // Nothing happens unless exactly one row is selected.
            HYAReportProps          reportProps = null;
            
            // Get selected rows
            int[] rows = reportManager.reportsTable.getSelectedRows();
            
            // Ensure only one was selected
            if (rows.length == 1)
            {
                // Get row object
                reportProps = (HYAReportProps) 
                    reportManager.reportsTable.getValueAt(rows[0], 0);
                
                // Captured before the rebuild so the same group can be reselected afterwards.
                Integer reportGroupID = reportProps.getReportID().getReposGroupID();
                
                // Display dialog to get new name
                HYAGenericAppDialog dlg = 
                    HYADialogFactory.MakeTextInputDlg(null,
                        reportProps.getName(), "",
                        reportManager.res.getString("RenameTitle"));
                
                try
                {
                    // Shown with the current name filled in; a cancelled dialog leads straight to
                    // the finally block.
                    dlg.show();
                    
                    // Only an accepted dialog gets as far as the name check and the save.
                    if (dlg.wasSuccessful())
                    {
                        HYATextInputDlg thisDialog = 
                            (HYATextInputDlg)dlg.getContentPanel();

                        // The new name is read from the dialog's text input panel.
                        String newName = thisDialog.getValue();
                        
                        // Make sure this report name does not already exist within same group
                        if (reportManager.reportNameExistsInGroup(newName))
                        {
                            // The resource pattern is formatted with the rejected name, and
                            // nothing is saved.
                            HYADialogFactory.showErrorDialog(null, null, 
                                MessageFormat.
                                    format(reportManager.res.getString("Rename_Report_Name_Exists_Error"), newName), 
                                    reportManager.res.getString("Rename_Cancelled"));
                        }
                        else
                        {
                            // The row's props object is changed before the save, so it carries the
                            // new name whether or not the save succeeds.
                            reportProps.setName(newName);
                            // The boolean result is ignored, and the tree and table are rebuilt
                            // either way.
                            reportManager.doReportRename(reportProps);
                            
                            // Update the model and table
                            reportManager.mRootNode = reportManager.initializeModel();
                            reportManager.mModel = new DefaultTreeModel(reportManager.mRootNode, true);
                            reportManager.mTree.setModel(reportManager.mModel);
                            // Reselects the report's group by the ID captured earlier, or the
                            // first group if it is gone.
                            reportManager.makeInitialGroupSelection(reportManager.mRootNode, reportGroupID);
                            reportManager.getReports(reportManager.getSelectedReportGroupNode());
                        }
                    }
                }
                finally
                {
                    // Disposed in finally, so the dialog is released even if showing it, checking
                    // the name or saving throws.
                    dlg.dispose();
                }
            }
        }
    }
}
