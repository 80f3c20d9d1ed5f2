/*
 * Shows a dialog panel that lists the user's report groups in a tree on the left and the reports
 * of the selected group in a sortable table on the right. The constructor builds the layout, loads
 * groups from the user session, wires listeners, then enables dragging table rows and dropping
 * them onto tree nodes. A drop copies or moves the dragged report into the group under the pointer
 * through the session, and a successful drop reloads the table. When the dialog is confirmed,
 * validateInput collects the selected rows into mSelectedReportIDs, which getResult returns and
 * getSelectedReportKey summarises for the last selected row.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.sorttable.HYASortTable;
import com.brinera.analyzer.gui.util.sorttable.SortTableModel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.CellValue;
import com.brinera.analyzer.usersession_base.Connection2;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.GroupInfo;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ReportManagerPanel extends BaseDialogPanel implements DropTargetListener, DragGestureListener, DragSourceListener, ClipboardOwner
{
    protected ResourceCatalog res = ResourceBundleLoader.getBundle( ResourceBundleLoader.uiReportManagerBundle );
    
    /**
     * Passed to each HYACSReport built in transferReport, so the panel itself receives that
     * report's transmit callbacks.
     */
    protected IHYATransmitListener tmListener = this;

    protected DefaultMutableTreeNode mRootNode = null;

    protected HYACSUserSession mUserSession;

    protected String mUserID;

    /**
     * Stays null unless set elsewhere; while null, loadReports always selects the first table row.
     */
    protected GroupInfo mDefaultReportID = null;

    protected DefaultTreeModel mModel;

    /**
     * Created fresh by initialize and filled by validateInput with the report key of each selected
     * row.
     */
    protected Vector mSelectedReportIDs;

    /**
     * Reused as the loop variable in loadReports, so after a load it holds the last report listed,
     * not a user choice.
     */
    protected Connection2 mSelectedRep;

    protected boolean mSingleSelectionMode = false;

    /**
     * Set by loadReports from the node's user object; getSelectedReportKey needs it non-null.
     */
    protected ReportGroup mLastReportGroup = null;

    /**
     * Set by validateInput to the last selected row's report; together with mLastReportGroup it
     * feeds getSelectedReportKey.
     */
    protected Connection2 mLastReport;

    protected BaseDialogPanel thisPanel = this;

    JSplitPane jSplitPane1 = new JSplitPane();

    HYASortTable reportsTable = null;

    JScrollPane jScrollPane2 = new JScrollPane();

    JTree mTree = new JTree();

    JScrollPane jScrollPane1 = new JScrollPane();

    SortTableModel myTblModel = new SortTableModel();

    Clipboard mCopyClipboard = new Clipboard("copyclipboard");

    Clipboard mCutClipboard = new Clipboard("cutclipboard");

    /**
     * When true, loadReports selects the row after the default report instead of the default
     * report itself.
     */
    boolean mSelectNextReport = true;

    ReportCellRenderer cellRenderer = null;

    DropTarget droptarget = null;

    DragSource ds = null;

    DragGestureRecognizer dragGestureRecognizer = null;

    public ReportManagerPanel(HYACSUserSession aUserSession, String aUserID)
    {
        this(aUserSession, aUserID, true);
    }

    /**
     * Order matters: the table only exists after initialize, and addListeners and initDragAndDrop
     * both attach to it, so they must run afterwards.
     */
    public ReportManagerPanel(HYACSUserSession aUserSession, String aUserID, boolean selectNextReport)
    {

        setLayout( new BorderLayout() );

        mSelectNextReport = selectNextReport;
        try
        {
            mUserSession = aUserSession;
            mUserID = aUserID;
            // A failure while laying out is only logged; construction goes on with whatever
            // components were added.
            initComponents();
        }
        catch ( Exception ex )
        {
            HYAUtil.logException( ex );
        }

        initialize( mUserSession, mUserID );
        addListeners();
        initDragAndDrop();
        initDropTarget();

    }

    /**
     * Puts the group tree in the left pane and leaves the right scroll pane empty; initialize
     * later adds the reports table to it.
     */
    protected void initComponents() throws Exception
    {
        jScrollPane2.setPreferredSize( new Dimension( 300, 326 ) );
        jSplitPane1.setPreferredSize( new Dimension( 750, 326 ) );
        jSplitPane1.setLastDividerLocation( 80 );

        jScrollPane1.setPreferredSize( new Dimension( 200, 324 ) );

        jSplitPane1.setName( "NAME_SplitPanel" );
        jScrollPane2.setName( "NAME_jScrollPane2" );
        mTree.setName( "NAME_mTree" );
        jScrollPane1.setName( "NAME_jScrollPane1" );
        this.add( jSplitPane1, BorderLayout.CENTER );
        jSplitPane1.add( jScrollPane1, "left" );
        jSplitPane1.add( jScrollPane2, "right" );
        jScrollPane1.getViewport().add( mTree, null );

    }

    /**
     * The parameters are not read here; groups are loaded through the fields set by the
     * constructor, so those fields must be assigned first.
     */
    public void initialize(HYACSUserSession aUserSession, String aUserID)
    {
        mSelectedReportIDs = new Vector();

        mRootNode = loadReportGroups();
        // The second argument makes the tree ask each node whether it allows children, so group
        // nodes built with the one-argument constructor still show as folders even when empty.
        mModel = new DefaultTreeModel( mRootNode, true );
        mTree.setModel( mModel );
        TreeSelectionModel selectionModel = mTree.getSelectionModel();
        mTree.getSelectionModel();
        selectionModel.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
        // With the root hidden, the groups themselves become the top-level rows, so row 0 is the
        // first group.
        mTree.setRootVisible( false );

        Object[] colNames = {res.getString( "NameHdrText" ), res.getString( "DescriptionHdrText" ), res.getString( "DateCreatedHdrText" ), res.getString( "DateModifiedHdrText" )};

        myTblModel.setColumnIdentifiers( colNames );
        reportsTable = new HYASortTable( myTblModel );
        reportsTable.getTableHeader().setReorderingAllowed( false );
        reportsTable.setName( "NAME_reportsTable" );
        reportsTable.getColumnModel().getColumn( 0 ).setPreferredWidth( 150 );
        reportsTable.getColumnModel().getColumn( 1 ).setPreferredWidth( 200 );
        reportsTable.getColumnModel().getColumn( 2 ).setPreferredWidth( 130 );
        reportsTable.getColumnModel().getColumn( 3 ).setPreferredWidth( 160 );

        // Sorting both the model and the table keeps the initial order by report name in step
        // between data and view.
        myTblModel.sortByColumn( 0, true );
        reportsTable.sortByColumn( 0, true );

        jScrollPane2.getViewport().add( reportsTable, null );

    }

    /**
     * Selecting the first group here happens after the tree selection listener is attached, so
     * that listener sees the initial selection.
     */
    public void addListeners()
    {
        mTree.addTreeSelectionListener( new ReportTreeSelectionListener( this ) );
        reportsTable.addMouseListener( new ReportsTableMouseListener( this ) );
        selectDefaultGroup();

        setSingleSelectionMode( true );
    }

    /**
     * Returns true only when nothing was selected and a row 0 exists; an empty tree or an existing
     * selection leaves things as they are.
     */
    protected boolean selectDefaultGroup()
    {
        boolean result = false;

        if ( mTree.getSelectionPath() == null )
        {
            TreePath rootTreePath = mTree.getPathForRow( 0 );
            if ( rootTreePath != null )
            {
                mTree.setSelectionPath( rootTreePath );
                result = true;
            }
        }

        return result;
    }

    protected void selectNode(DefaultMutableTreeNode node)
    {
        if ( node != null )
        {

            TreePath treePath = new TreePath( node.getPath() );
            mTree.setSelectionPath( treePath );
        }
    }

    /**
     * An index below zero or past the last row falls back to row 0; for example index 7 in a
     * five-row table selects row 0. An empty table keeps no selection at all.
     */
    protected void selectReportRow(int rowIndex)
    {
        if ( (rowIndex < 0) || (rowIndex >= reportsTable.getRowCount()) )
        {
            rowIndex = 0;
        }

        if ( reportsTable.getRowCount() > 0 )
        {
            // Clearing every row first guarantees exactly one selected row afterwards, even if the
            // table allowed several.
            reportsTable.removeRowSelectionInterval( 0, reportsTable.getRowCount() - 1 );
            reportsTable.addRowSelectionInterval( rowIndex, rowIndex );
        }
    }

    /**
     * A point outside every row gives row -1, for which getPathForRow returns null, so the method
     * returns null rather than failing.
     */
    public DefaultMutableTreeNode getNodeAt(int x_coord, int y_coord)
    {
        DefaultMutableTreeNode node = null;

        int selRow = mTree.getRowForLocation( x_coord, y_coord );
        TreePath selPath = mTree.getPathForRow( selRow );
        if ( selPath != null )
        {
            node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
        }
        return node;
    }

    /**
     * Each report group from the session becomes one child node whose user object is the group
     * itself; loadReports and drop later cast that object back to ReportGroup.
     */
    public DefaultMutableTreeNode loadReportGroups()
    {
        Iterator ir = null;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode( res.getString( "Report_GroupsNodeText" ) );
        try
        {
            List rgList = mUserSession.listReportGroups( this, mUserID );
            ReportGroup rg = null;
            // The loop body is empty because the update clause both advances the iterator and adds
            // the node.
            for ( ir = rgList.iterator(); ir.hasNext(); root.add( new DefaultMutableTreeNode( ir.next() ) ) )
            {
                ;
            }
            return root;
        }
        catch ( HYAException ex )
        {
            // On failure the root is still returned, holding only the groups added before the
            // error, so the tree may be partly filled or empty.
            HYADialogFactory.showErrorExceptionDialog( (IHYADialogOnShowListener) null, (Frame) null, res.getString( "ReportGroupListRetrievalErrorMsg" ), ex );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace( System.err );
        }
        return root;
    }

    public void setSingleSelectionMode(boolean value)
    {
        mSingleSelectionMode = value;
    }

    /**
     * Uses only the first selection path; with single-selection mode on the tree there is at most
     * one.
     */
    protected DefaultMutableTreeNode getSelectedGroupNode()
    {
        DefaultMutableTreeNode node = null;

        TreePath[] pathArray = mTree.getSelectionPaths();
        if ( pathArray != null )
        {
            if ( pathArray.length > 0 )
            {
                TreePath selPath = pathArray[0];
                node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            }
        }

        return node;
    }

    /**
     * Clears the table, then lists the reports of the node's group for the session's current user,
     * one row per report with the report object, its description and short-format created and
     * modified dates.
     */
    public void loadReports(DefaultMutableTreeNode aNode)
    {
        List theReps = null;
        Connection2 rep = null;
        int selection = 0;
        reportsTable.removeAll();
        myTblModel.setNumRows( 0 );

        if ( aNode != null )
        {
            // The node must carry a ReportGroup; the hidden root's user object is a string and
            // would fail this cast.
            mLastReportGroup = (ReportGroup) aNode.getUserObject();
            try
            {
                theReps = mUserSession.listReports( this, mUserSession.getUserInfo().getUserID(), mLastReportGroup.getGroupID() );
                ListIterator theIt = theReps.listIterator();
                // One array is reused for every row; this relies on addRow copying the values into
                // the model.
                Object[] rowData = new Object[4];
                String repName;
                DateFormat formatter = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT );
                Iterator ir = theReps.iterator();
                while ( ir.hasNext() )
                {
                    mSelectedRep = (Connection2) ir.next();
                    repName = mSelectedRep.getDescription();
                    if ( mDefaultReportID != null )
                    {
                        // The row count before this add is the index the report is about to get;
                        // adding 1 aims at the following row. With two rows already present,
                        // selection becomes 3, or 2 without mSelectNextReport. An index past the
                        // end is reset to 0 by selectReportRow.
                        if ( mSelectedRep.getReportKey().getReportID().equals( mDefaultReportID.getReportID() ) && mSelectNextReport )
                        {
                            selection = myTblModel.getRowCount() + 1;
                        }
                        else if ( mSelectedRep.getReportKey().getReportID().equals( mDefaultReportID.getReportID() ) )
                        {
                            selection = myTblModel.getRowCount();
                        }
                    }
                    rowData[0] = mSelectedRep;
                    rowData[1] = repName;
                    rowData[2] = formatter.format( mSelectedRep.getCreatedDate() );
                    rowData[3] = formatter.format( mSelectedRep.getModifiedDate() );
                    myTblModel.addRow( rowData );
                }

            }
            catch ( HYAException ex )
            {
                HYADialogFactory.showErrorExceptionDialog( (IHYADialogOnShowListener) null, (Frame) null, res.getString( "ReportListRetrievalErrorMsg" ), ex );
            }
        }
        // Runs even when aNode is null or the listing failed, so the first row (if any) is still
        // selected.
        selectReportRow( selection );
    }

    /**
     * Returns null until both a group has been loaded and validateInput has chosen a report.
     */
    public CellValue getSelectedReportKey()
    {
        CellValue result = null;
        if ( (mLastReportGroup != null) && (mLastReport != null) )
        {
            result = new CellValue( mLastReport.getReportKey().getReportID(), mLastReport.getReportKey().getGroupID(), mLastReport.getName(), mLastReportGroup.getGroupKey() );
        }

        return result;
    }

    public boolean canClose()
    {
        boolean result = false;
        result = true;
        return result;
    }

    /**
     * Uses the selected rows as they appear in the sorted view; the last of them becomes
     * mLastReport and every one has its key appended to mSelectedReportIDs.
     */
    public boolean validateInput()
    {
        boolean result = false;
        String reportName;
        int[] selectedRows = reportsTable.getSelectedRows();
        if ( selectedRows.length > 0 )
        {
            mLastReport = (Connection2) reportsTable.getValueAt( selectedRows[selectedRows.length - 1], 0 );
            for ( int i = 0; i < selectedRows.length; i++ )
            {
                Connection2 aReport = (Connection2) reportsTable.getValueAt( selectedRows[i], 0 );
                mSelectedReportIDs.add( aReport.getReportKey() );
            }
            result = true;
        }
        else
        {
            // With no row selected, the user is told to pick a report and the dialog does not
            // accept the input.
            DialogFactory.showMessageDialog( null, this, res.getString( "SpecifyReportErrorMsg" ), "" );
        }

        return result;
    }

    /**
     * Returns the vector filled by validateInput, so it is only meaningful after a successful
     * validation.
     */
    public Object getResult()
    {
        return mSelectedReportIDs;
    }

    /*************************************************************************************************************************************************************************************
     * Drag and Drop section
     *************************************************************************************************************************************************************************************/
    private void initDragAndDrop()
    {
        // Lets the user start dragging from the reports table with either a copy or a move action.
        ds = DragSource.getDefaultDragSource();
        dragGestureRecognizer = ds.createDefaultDragGestureRecognizer( reportsTable, DnDConstants.ACTION_COPY_OR_MOVE, this );
    }

    private void initDropTarget()
    {
        // Makes the group tree the only drop target; drop receives what is released on it.
        droptarget = new DropTarget( mTree, this );
    }

    public void dragEnter(DropTargetDragEvent dtde)
    {
    }

    public void dragExit(DropTargetEvent dte)
    {
    }

    public void dragOver(DropTargetDragEvent dtde)
    {
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    /**
     * Finds the group under the drop point, extracts the dropped report and hands both to
     * transferReport, reporting the outcome back to the drag source.
     */
    public void drop(DropTargetDropEvent e)
    {
        Connection2 rep = null;
        int realAction;
        List reportsToCopy = null;
        CellValue selectedReportKey;
        boolean droppedOK = false;
        int rowNumber = mTree.getRowForLocation( e.getLocation().x, e.getLocation().y );
        // Returning without calling acceptDrop or dropComplete leaves the drop unaccepted when the
        // pointer is not over a row.
        if ( rowNumber < 0 )
        {
            // Not dropped on any group

            return;
        }
        TreePath treePath = mTree.getPathForRow( rowNumber );
        if ( treePath == null )
        {
            return;
        }

        DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        if ( !(selectedTreeNode.getUserObject() instanceof ReportGroup) )
        {
            // Not dropped in a ReportGroup
            return;
        }

        ReportGroup reportGroup = (ReportGroup) selectedTreeNode.getUserObject();
        Transferable tr = e.getTransferable();
        DataFlavor reportFlavor = Connection2.getDataFlavor();
        if ( tr.isDataFlavorSupported( reportFlavor ) )
        {
            // The drop is accepted with the action the user chose, which transferReport uses to
            // decide between copy and move.
            e.acceptDrop( e.getDropAction() );
            try
            {
                rep = (Connection2) tr.getTransferData( reportFlavor );
            }
            catch ( Exception ex )
            {
            }
        }
        if ( rep != null )
        {
            droppedOK = transferReport( e.getDropAction(), reportGroup, rep );
        }
        e.dropComplete( droppedOK );

    }

    public void dragEnter(DragSourceDragEvent dsde)
    {
    }

    public void dragExit(DragSourceEvent dse)
    {
    }

    public void dragOver(DragSourceDragEvent dsde)
    {
    }

    public void dropActionChanged(DragSourceDragEvent dsde)
    {
    }

    /**
     * Starts a drag only for exactly one selected report whose group grants the Delete permission;
     * the report object itself is the transferred data.
     */
    public void dragGestureRecognized(DragGestureEvent dge)
    {

        Connection2 report = null;

        if ( reportsTable.getSelectedRowCount() > 1 )
        {
            // Cannot Drag multiple reports
            return;
        }
        if ( reportsTable.getSelectedRow() != -1 )
        {
            if ( ((report = (Connection2) reportsTable.getValueAt( reportsTable.getSelectedRow(), 0 )) != null) && hasPermission( "Delete", report.getReportKey().getGroupID() ) )
            {
                dge.startDrag( null, (Connection2) report, this );
            }
        }
    }

    /**
     * Do I have the givin permission?
     * 
     * @Returns boolean
     */
    private boolean hasPermission(String action, Integer idKey)
    {
        boolean retval = false;
        // Permission is judged from the access keys of the given group; a null list is logged and
        // treated as no permission.
        String[] accessKeys = DialogUtil.getAccessKeys( null, mUserSession, idKey );
        if ( accessKeys == null )
        {
            HYAUtil.logMessage( "Cannot get Permission on " + idKey );
            return false;
        }

        for ( int i = 0; i < accessKeys.length; i++ )
        {
            // Find out if we have the 'Delete' permission
            if ( action.equalsIgnoreCase( "Delete" ) && (accessKeys[i].equals( "Delete" ) || accessKeys[i].equals( "Creator" )) )
            {
                retval = true;
                break;
            }
        }
        return retval;
    }

    /**
     * After a successful drop the current group's reports are reloaded, so a moved report
     * disappears and a copied one appears when it lands in the shown group.
     */
    public void dragDropEnd(DragSourceDropEvent dsde)
    {
        // If the drop succeeded then refresh the list of reports
        if ( dsde.getDropSuccess() )
        {
            loadReports( getSelectedGroupNode() );
        }
    }

    /**
     * Builds a copy name and checks it case-insensitively against every report name in the current
     * table; on a clash it recurses with the next number. Starting at 1 uses the plain copy
     * prefix, then numbers 2, 3 and so on are tried until a free name is found.
     */
    private String makeUniqueCopyName(String startingName, int idNumber)
    {
        boolean exists = false;
        String retval = null;
        StringBuffer copyName = new StringBuffer();

        if ( idNumber < 2 )
        {
            copyName.append( new StringBuffer( res.getString( "Copyof" ) ).append( " " ).toString() ).append( startingName );
        }
        else
        {

            // From the second attempt on, the number is formatted into the numbered prefix pattern
            // before the original name is appended.
            copyName.append( MessageFormat.format( res.getString( "Copynumof " ), new String[]{Integer.toString( idNumber )} ) ).append( startingName );
        }

        // See if the new copy name already exists in the tables
        int tableRows = this.myTblModel.getRowCount();
        for ( int i = 0; i < tableRows; i++ )
        {
            Connection2 report = (Connection2) myTblModel.getValueAt( i, 0 );
            if ( report.getName().equalsIgnoreCase( copyName.toString() ) )
            {
                exists = true;
                break;
            }
        }

        if ( exists )
        {
            return makeUniqueCopyName( startingName, idNumber + 1 );
        }

        retval = copyName.toString();
        return retval;

    }

    /**
     * Returns true only when the session reports a successful copy or move; any action other than
     * plain copy or plain move leaves the result false.
     */
    protected boolean transferReport(int action, ReportGroup targetReportGroup, Connection2 droppedReport)
    {
        boolean retval = false;
        String newReportName = "";
        String origReportName = "";
        boolean needCopy = false, dropped = false;
        ReportGroup origReportGroup;
        HYACSUserSession theUS = mUserSession;
        Object objToDrop = droppedReport;
        int origGroupID = -1;
        HYACSReport theCSRep = null;
        int realAction = action;

        if ( objToDrop != null )
        {
            // A move is refused when the report has no key or is currently open in the session's
            // report list, because moving would pull it out from under the open view.
            if ( action == DnDConstants.ACTION_MOVE )
            {
                // See if the report is currently open
                int reportID = -1;
                if ( droppedReport.getReportKey() != null )
                {
                    reportID = droppedReport.getReportKey().getReportID().intValue();
                }
                // A missing report key leaves reportID at -1, which ends the move with false.
                if ( reportID == -1 )
                {
                    // No report - something wrong
                    return retval;
                }
                HYACSReport openReport = mUserSession.getReportListModel().getReport( reportID );
                if ( openReport != null )
                {
                    DialogFactory.showMessageDialog( null, this, res.getString( "Cantmovereportopen" ), res.getString( "Errormovingreport" ) );
                    return retval;
                }
            }
            try
            {
                theCSRep = new HYACSReport( tmListener, theUS, droppedReport.getReportKey() );

                if ( theCSRep == null )
                {
                    return retval;
                }

                // A copy keeps the original name unless source and target group are the same,
                // where a unique copy name is generated against the table's current rows.
                if ( realAction == DnDConstants.ACTION_COPY )
                {
                    // Copy
                    origReportName = droppedReport.getName();
                    origGroupID = droppedReport.getReportKey().getGroupID().intValue();
                    newReportName = origReportName;
                    if ( origGroupID == targetReportGroup.getGroupID().intValue() )
                    {
                        // Same group as source - we have to make a unique name
                        newReportName = makeUniqueCopyName( origReportName, 1 );
                    }
                    retval = theUS.copyReport( null, theCSRep, targetReportGroup.getGroupKey(), newReportName );
                }
                if ( realAction == DnDConstants.ACTION_MOVE )
                {
                    // Move
                    origReportName = droppedReport.getName();
                    origGroupID = droppedReport.getReportKey().getGroupID().intValue();
                    newReportName = origReportName;
                    // Moving into the group it already lives in is rejected with a message rather
                    // than passed to the session.
                    if ( origGroupID == targetReportGroup.getGroupID().intValue() )
                    {
                        // Same folder - not allowed
                        DialogFactory.showMessageDialog( null, this, res.getString( "Cantmovesamedestandsource" ), res.getString( "Errormovingreport" ) );
                        retval = false;
                    }
                    else
                    {
                        // A move into another group keeps the original report name.
                        retval = theUS.moveReport( null, droppedReport.getReportKey(), theCSRep, targetReportGroup.getGroupKey(), newReportName );
                    }
                }
            }
            catch ( Exception e1 )
            {
                retval = false;
                HYAUtil.logException( e1 );
            }
        }

        return retval;
    }

    /**
     * Only prints a message when another owner replaces this panel's clipboard contents.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
        System.out.println( "in lost ownership" );
    }

}
