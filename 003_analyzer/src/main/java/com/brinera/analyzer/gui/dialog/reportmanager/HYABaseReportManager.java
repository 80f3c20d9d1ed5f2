/*
 * Shows a user's report groups in a tree on the left and the reports of one group in a read-only
 * table on the right, both loaded through the user session. The constructor lays out the
 * components, then `init` builds the tree model and the table, then `initEvents` attaches
 * listeners and selects the first group. `getReports` fills the table for a group node and
 * preselects one row. `onOK` reads the selected rows back out of column 0 and collects their
 * report IDs in `mSelectedReportIDs`, which `getContent` hands to the caller.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * This is a Multi-Selectable Report Manager.
 * This base class provides the Report Browsing functionality.
 * Derived classes determine the operations to be performed on the Reports.
 *
 */
public class HYABaseReportManager extends HYAAbstractDlgPanel
{
    /**
     * Supplies the column headers, the root node label and the error message texts used below.
     */
    protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager");

    /**
     * Compiles only because this panel is itself an `IHYATransmitListener`.
     */
    protected IHYATransmitListener tmListener = this;

    /**
     * Hidden root built by `initializeModel`; its direct children are the report group nodes.
     */
    protected DefaultMutableTreeNode mRootNode = null;

    protected HYACSUserSession mUserSession;

    protected String mUserID;

    /**
     * When non-null, `getReports` preselects the row whose repository report ID equals this one's;
     * when null, row 0 is selected.
     */
    protected HYAReportID mDefaultReportID = null;

    /**
     * Created with asksAllowsChildren set to true, so a node counts as a leaf only if it disallows
     * children, and plain group nodes show as folders.
     */
    protected DefaultTreeModel mModel;

    //Contains the latest selected Reports IDs
    protected Vector mSelectedReportIDs;

    //Contains the latest selected Report
    protected HYAReportProps mSelectedRep;

    protected boolean mSingleSelectionMode = false;

    /**
     * Group whose reports were last loaded by `getReports`; `getSelectedReportIDwithNames` needs
     * both this and `mLastReport`.
     */
    protected HYAReportGroup mLastReportGroup = null;

    /**
     * Set by `onOK` to the report in the highest selected row.
     */
    protected HYAReportProps mLastReport;

    protected HYAAbstractDlgPanel thisPanel = this;

    JSplitPane jSplitPane1 = new JSplitPane();
    /**
     * Replaced in `init` by a read-only table that shares `myTblModel`.
     */
    JTable reportsTable = new JTable();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTree mTree = new JTree();
    JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Shared by both table instances, so rows added through it show in whichever table is in the
     * viewport.
     */
    DefaultTableModel myTblModel = new DefaultTableModel();


    /**
     * Constructor
     *
     * @param userSession HYACSUserSession userSession.
     * @param userID The user ID
     */
    public HYABaseReportManager(HYACSUserSession userSession, String userID)
    {
        // The layout must exist before `jbInit` adds the split pane at CENTER.
        this.setLayout(new BorderLayout());

        try
        {
            mUserSession = userSession;
            mUserID = userID;

            jbInit();
        } catch (Exception e)
        {
            // A layout failure is only logged, so `init` and `initEvents` still run.
            HYAUtil.DebugExceptionOut(e);
        }

        // Runs after the fields are set, because `initializeModel` reads `mUserSession` and
        // `mUserID`.
        init(mUserSession, mUserID);

        // Must follow `init`: the table mouse listener has to go on the table created there, not
        // on the one discarded from `jbInit`.
        initEvents();
    }


    protected void jbInit() throws Exception
    {
        this.reportsTable.setModel(myTblModel);
        this.reportsTable.getTableHeader().setReorderingAllowed(false);
        this.jScrollPane2.setPreferredSize(new Dimension(300, 326));
        this.jSplitPane1.setPreferredSize(new Dimension(750, 326));
        this.jSplitPane1.setDividerSize(3);
        this.jSplitPane1.setLastDividerLocation(80);
        this.jScrollPane1.setPreferredSize(new Dimension(200, 324));
        this.add(jSplitPane1, BorderLayout.CENTER);
        // Tree on the left, reports table on the right.
        jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
        jSplitPane1.add(jScrollPane2, JSplitPane.RIGHT);
        this.jScrollPane2.getViewport().add(reportsTable, null);
        this.jScrollPane1.getViewport().add(mTree, null);
    }

    /**
     * Initialize this component
     *
     * @param userSession HYACSUserSession userSession.
     * @param userID The user ID
     */
    public void init(HYACSUserSession userSession, String userID)
    {
        // A fresh vector on each `init` drops any IDs collected by earlier `onOK` calls.
        mSelectedReportIDs = new Vector();

        mRootNode = initializeModel();

        mModel = new DefaultTreeModel(mRootNode, true);

        mTree.setModel(mModel);

        javax.swing.tree.TreeSelectionModel selectionModel = mTree.getSelectionModel();
        mTree.getSelectionModel();
        // With single selection, the first path read by `getSelectedReportGroupNode` is the only
        // selected one.
        selectionModel.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Shows group and report names instead of the user objects' `toString` text.
        MyRenderer cellRenderer = new MyRenderer(this);
        mTree.setCellRenderer(cellRenderer);
        mTree.setRootVisible(false);

        // Four headers, matching the four values each row gets in `getReports`.
        Object[] hdrs =
        {
            res.getString("NameHdrText"),
            res.getString("DescriptionHdrText"),
            res.getString("DateCreatedHdrText"),
            res.getString("DateModifiedHdrText")
        };

        myTblModel.setColumnIdentifiers(hdrs);

        // Replaces the table from `jbInit`; the model and its headers are kept, and no cell can be
        // edited.
        reportsTable =
            new JTable(myTblModel)
            {
                /**
                 * Make this REadOnly
                 */
                public boolean isCellEditable(int row, int column)
                {
                    return false; // All cells false
                }
            };

        //Set Column Size
        reportsTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        // Preferred widths total 150+200+130+160 = 640 pixels across the four columns.
        reportsTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        reportsTable.getColumnModel().getColumn(2).setPreferredWidth(130);
        reportsTable.getColumnModel().getColumn(3).setPreferredWidth(160);
        reportsTable.getTableHeader().setReorderingAllowed(false);

        // Adding the new table makes it the viewport's view in place of the old one.
        jScrollPane2.getViewport().add(reportsTable, null);
    }

    public void initEvents()
    {
        // Initialize mouse listeners for the tree
        mTree.addMouseListener(new HYAManagerTreeMouseAdapter(this));

        // Listens for changes to the group selection in the tree.
        mTree.addTreeSelectionListener(new HYAManagerTreeListener(this));

        // Initialize mouse listeners for the reports table
        reportsTable.addMouseListener(new HYAManagerMouseAdapter(this));

        //Selects the first report group if nothing is selected yet
        this.selectFirstNode();

        //Set Single Selection Mode by default
        setSingleSelectionMode(true);
    }

    /**
     * Select the first node of the model
     *
     * @return   boolean <code>true</code> if a node has been selected
     * Nodes in this data model may have been already selected depending upon
     * the Report Manager that is extending functionality, so the first node
     * is selected only if no node has been selected; otherwise it is not
     * changed and no other node is selected
     *
     */
    protected boolean selectFirstNode()
    {
        boolean result = false;
        if (mTree.getSelectionPath() == null)
        {
            // With the root hidden, row 0 is the first report group; the path is null when there
            // are no groups.
            TreePath path = mTree.getPathForRow(0);
            if (path != null)
            {
                mTree.setSelectionPath(path);
                result = true;
            }
        }

        return result;
    }

    protected void setSelectedNode(DefaultMutableTreeNode node)
    {
        if (node != null)
        {
            // Builds the full path from the root down to the node, so the tree selects that exact
            // node.
            TreePath path = new TreePath(node.getPath());
            mTree.setSelectionPath(path);
        }
    }

    /**
     * Set the selected row
     *
     * @param newRow The new row being selected
     */
    protected void setSelectedTableRow(int newRow)
    {
        // Out-of-range rows fall back to 0; with 5 rows, a newRow of -1 or 5 both become 0.
        if ((newRow < 0) || (newRow >= reportsTable.getRowCount()))
        {
            newRow = 0;
        }

        // On an empty table nothing is selected, since any interval would be invalid.
        if (reportsTable.getRowCount() > 0)
        {
            // Clears all rows first, so only the one new row ends up selected.
            reportsTable.removeRowSelectionInterval(
                0,
                reportsTable.getRowCount() - 1);
            reportsTable.addRowSelectionInterval(newRow, newRow);
        }
    }

    public DefaultMutableTreeNode getNodeFromPoint(int x, int y)
    {
        // Gives -1 when the point is not on a row; the path for -1 is null, so the method returns
        // null.
        int row = mTree.getRowForLocation(x, y);
        TreePath path = mTree.getPathForRow(row);
        if (path != null)
        {
            return
                (DefaultMutableTreeNode) path.getLastPathComponent();
        }
        return null;
    }

    public DefaultMutableTreeNode initializeModel()
    {
        Iterator itr;
        // The root is returned even on failure, so the tree always has a model.
        DefaultMutableTreeNode rootNode =
            new DefaultMutableTreeNode(res.getString("Report_GroupsNodeText"));

        try
        {
            // If this throws, no children are added and the error path returns a root with no
            // groups.
            List reportGroups =
                mUserSession.listReportGroups(this, mUserID);

            itr = reportGroups.iterator();
            itr = reportGroups.iterator();
            DefaultMutableTreeNode childNode = null;

            while (itr.hasNext())
            {
                // Each listed object becomes a node's user object; the renderer shows its name
                // when it is a `HYAReportGroup`.
                childNode = new DefaultMutableTreeNode(itr.next());
                rootNode.add(childNode);
            }
            return rootNode;
        } catch (HYAException e)
        {
            HYADialogFactory.showErrorExceptionDialog(
                null,
                null,
                res.getString("ReportGroupListRetrievalErrorMsg"),
                e);
        }
        return rootNode;
    }

    public void setSingleSelectionMode(boolean value)
    {
        mSingleSelectionMode = value;
    }

    protected DefaultMutableTreeNode getSelectedReportGroupNode()
    {
        DefaultMutableTreeNode reportGroupNode = null;

        TreePath[] paths = mTree.getSelectionPaths();
        if (paths != null && paths.length > 0)
        {
            // The last path component is the selected node itself; the method returns null when
            // nothing is selected.
            reportGroupNode = (DefaultMutableTreeNode)paths[0].getLastPathComponent();
        }

        return reportGroupNode;
    }

    public void getReports(DefaultMutableTreeNode node)
    {
        int defaultRowToSelect = 0;

        reportsTable.removeAll();
        // Empties the table before loading; a null node leaves it empty, and the final row
        // selection then does nothing.
        myTblModel.setNumRows(0);

        if (node != null)
        {
            // The node must carry a `HYAReportGroup`; its ID picks which reports are listed.
            mLastReportGroup = (HYAReportGroup) node.getUserObject();

            try
            {
                // The user ID is taken from the session's current user, not from `mUserID`.
                List reportProperties =
                    mUserSession.listReports(
                        this,
                        ((HYACSBaseSession) mUserSession).getCurrentUser().getUserID(),
                        mLastReportGroup.getID());

                Iterator itr = reportProperties.listIterator();
                String description = null;
                // Short date and time style in the default locale, used for both date columns.
                DateFormat formatter =
                    DateFormat.getDateTimeInstance(
                        DateFormat.SHORT,
                        DateFormat.SHORT);

                itr = reportProperties.iterator();
                while (itr.hasNext())
                {
                    // After the loop this field holds the last report listed, not the one the user
                    // selected.
                    mSelectedRep = (HYAReportProps) itr.next();
                    description = mSelectedRep.getDesc();

                    if (mDefaultReportID != null)
                    {
                        if (mSelectedRep.getReportID().getReposReportID()
                            .equals(mDefaultReportID.getReposReportID()))
                        {
                            // The row count before `addRow` is the index the new row will get; a
                            // match on the third report gives 2.
                            defaultRowToSelect = myTblModel.getRowCount();
                        }
                    }

                    // Column 0 holds the `HYAReportProps` object itself, and `onOK` reads it back
                    // from there.
                    Object[] tableData =
                    {
                        mSelectedRep,
                        description,
                        formatter.format(mSelectedRep.getDateCreated()),
                        formatter.format(mSelectedRep.getDateLastModified())
                    };
                    myTblModel.addRow(tableData);
                }
            }
            catch (HYAException ex)
            {
                // Rows added before the failure stay in the table, and the row selection below
                // still runs.
                HYADialogFactory.showErrorExceptionDialog(
                    null,
                    null,
                    res.getString("ReportListRetrievalErrorMsg"),
                    ex);
            }
        }

        setSelectedTableRow(defaultRowToSelect);
    }

    /**
     * Gets the Last Selected Report
     *
     */
    public HYAReportIDwithNames getSelectedReportIDwithNames()
    {
        HYAReportIDwithNames result = null;

        // Returns null until both a group has been loaded and `onOK` has set a report.
        if (mLastReportGroup != null && mLastReport != null)
        {
            result = new HYAReportIDwithNames(null, mLastReport.getReportID().getReposReportID(),
                mLastReport.getReportID().getReposGroupID(), mLastReport.getName(), mLastReportGroup.getName());
        }

        return result;
    }

    public boolean onOK()
    {
        boolean result = false;

        DefaultMutableTreeNode reportNode = null;
        HYAReportGroup reportGroup = null;
        HYAReportProps reportProps = null;

        // Returns view indices in ascending order; `getValueAt` also takes view indices, so the
        // two match.
        int[] repts = reportsTable.getSelectedRows();

        if (repts.length > 0)
        {
            //Multiple Selection
            mLastReport = (HYAReportProps)reportsTable.getValueAt(repts[repts.length-1], 0);
            for (int i = 0; i < repts.length; i++)
            {
                reportProps = (HYAReportProps)reportsTable.getValueAt(repts[i], 0);
                // Appends to the vector made in `init`, so IDs from earlier successful calls
                // remain.
                mSelectedReportIDs.add(reportProps.getReportID());
            }

            result = true;
        }
        else
        {
            // With no row selected, the user sees an error and the method returns false.
            HYADialogFactory.showErrorDialog(
                       null,
                       this,
                       res.getString("SpecifyReportErrorMsg"), "");
        }
        return result;
    }

    public Object getContent()
    {
        //Provide access to Report IDs
        return mSelectedReportIDs;
    }

    public void setContent(Object dataValue)
    {
        // Sorry, this dialog does not support content
    }

   /**
    * Shows the name of a group or report node; any other user object, such as the root label,
    * keeps the default text.
    */
   static class MyRenderer extends DefaultTreeCellRenderer
   {
       private final HYABaseReportManager reportMgr;
       MyRenderer(HYABaseReportManager reportMgr)
       {
            this.reportMgr = reportMgr;
       }

      public Component getTreeCellRendererComponent(
         JTree tree, Object value, boolean selected,
         boolean expanded, boolean leaf, int row, boolean hasFocus)
      {
        // The superclass call sets the icons, colours and default text first, and the name then
        // overrides the text.
        super.getTreeCellRendererComponent(tree, value, selected,
            expanded, leaf, row, hasFocus);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        if (node.getUserObject() instanceof HYAReportProps)
        {
            HYAReportProps props = (HYAReportProps)node.getUserObject();
            this.setText(props.getName());
        }

        if (node.getUserObject() instanceof HYAReportGroup)
        {
            HYAReportGroup group = (HYAReportGroup)node.getUserObject();
            this.setText(group.getName());
        }
        return this;
      }

   }
}
