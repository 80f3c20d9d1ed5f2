package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYATransferableReportPropsList;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.sorttable.HYASortTable;
import com.brinera.analyzer.gui.util.sorttable.SortTableModel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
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
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel showing the report groups in a tree and the reports of the selected
 * group in a table, with drag and drop and cut/copy/paste between groups.
 */
public class HYABaseReportManager extends HYAAbstractDlgPanel
    implements DropTargetListener, DragGestureListener, DragSourceListener, ClipboardOwner {
//============================Global Member Data===========================//

  /** A ResourceBundle object containing localized text. */
  protected ResourceBundle res = HYAResourceFactory.getBundle ("com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager");


  /** A listener to receive transmission events.
   * This is used when the report being transferred
   * needs to be loaded in order to make a local copy.
   */
  protected IHYATransmitListener tmListener = this;

  /** The root node of the report tree. */
  protected DefaultMutableTreeNode mRootNode = null;

  /** The current user session. */
  protected HYACSUserSession  mUserSession;

  /** The user name for which the reports are being managed. */
  protected String mUserID;

  /** The report to be selected by default.
   *  This report will be selected by default.
   */
  protected HYAReportID mDefaultReportID = null;

  /** The last-selected report-group. */
  protected HYAReportGroup mLastReportGroup;

  /** The last-selected report. */
  protected HYAReportProps mLastReport;

  /** The report tree's data model. */
  protected DefaultTreeModel mModel;

  /** A vector containing the IDs of the selected reports. */
  protected Vector mSelectedReportIDs;

  /** The currently selected report. */
  protected HYAReportProps mSelectedRep;

  /** Set to true if only one report should be selectable. */
  protected boolean mSingleSelectionMode;

  protected HYAAbstractDlgPanel thisPanel = this;

//Clipboard functionality
  static final protected int COPY = DnDConstants.ACTION_COPY;
  static final protected int MOVE = DnDConstants.ACTION_MOVE;

  /** A SplitPane to show the tree and and table panels side by side. */
  JSplitPane jSplitPane1 = new JSplitPane();

  /** A table to display the contents of the selected report folder. */
  HYASortTable reportsTable = null;

  /** A ScrollPane to hold the table panel. */
  JScrollPane jScrollPane2 = new JScrollPane();

  /** A tree to display a hierarchical view of the report folders. */
  JTree mTree = new JTree();

  /** A ScrollPane to hold the tree panel. */
  JScrollPane jScrollPane1 = new JScrollPane();

  SortTableModel myTblModel =  new SortTableModel();

  Clipboard mCopyClipboard = new Clipboard("copyclipboard");
  Clipboard mCutClipboard = new Clipboard("cutclipboard");
  boolean mSelectNextReport = true;
  MyRenderer cellRenderer = null;
  DropTarget  droptarget = null;
  DragSource ds = null;
  DragGestureRecognizer dragGestureRecognizer = null;

  //======================== Constructor Methods ==========================//

  /** Constructs a base Report Manager panel.
   *
   * @param  pUserSession  user session
   * @param  pUserID owner of reports
   */
  public HYABaseReportManager(HYACSUserSession pUserSession, String pUserID) {
      this(pUserSession,pUserID,true);
  }

  public HYABaseReportManager(HYACSUserSession pUserSession, String pUserID, boolean pSelectNextReport) {
    this.setLayout (new BorderLayout());
    mSelectNextReport = pSelectNextReport;

    try {
      mUserSession = pUserSession;
      mUserID = pUserID;
      this.jbInit ();
    }
    catch (Exception    e) {
      HYAUtil.logException(e);
    }

    // init reads mUserSession and mUserID, so both must be set first. If jbInit fails, the error
    // is only logged and construction continues.
    init (mUserSession, mUserID);
    // initEvents and the drag registration use reportsTable, which init creates, so they must come
    // after it.
    initEvents ();

    registerDragSource();
    registerDropTarget();
  }

  /** Constructs and lays out the component panel. */
  protected void jbInit() throws Exception {
    jScrollPane2.setPreferredSize (new Dimension(300, 326));
    jSplitPane1.setPreferredSize (new Dimension(750, 326));
    jSplitPane1.setLastDividerLocation (80);
    jScrollPane1.setPreferredSize (new Dimension(200, 324));
    jSplitPane1.setName("NAME_SplitPanel");
    jScrollPane2.setName("NAME_jScrollPane2");
    mTree.setName("NAME_mTree");
    jScrollPane1.setName("NAME_jScrollPane1");
    this.add  (jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add (jScrollPane1, JSplitPane.LEFT);
    jSplitPane1.add (jScrollPane2, JSplitPane.RIGHT);
    jScrollPane1.getViewport().add (mTree, null);
  }

  /** Initialize the panel.
   * Creates the TreeModel and registers the data model with
   * the tree component. Also creates the Table based on the
   * SortTableModel. Sets the table headers and column
   * widths.
   *
   * @param userSession the user session
   * @param userID the user name
   */
  public void init (HYACSUserSession userSession, String userID) {
    mSelectedReportIDs = new Vector ();

    mRootNode = this.initializeModel ();
    // The true argument makes the tree ask each node whether it allows children. Group nodes allow
    // them by default, so they are drawn as folders even when empty.
    mModel = new DefaultTreeModel (mRootNode, true);
    mTree.setModel (mModel);
    TreeSelectionModel tsm = mTree.getSelectionModel ();

    mTree.getSelectionModel ();
    tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // With the root hidden, the report groups are the top-level rows and row 0 is the first group.
    mTree.setRootVisible (false);

    //table init stuff
    Object m_columns[] = {
                            res.getString("NameHdrText"),
                            res.getString("DescriptionHdrText"),
                            res.getString("DateCreatedHdrText"),
                            res.getString("DateModifiedHdrText")
                         };
    myTblModel.setColumnIdentifiers(m_columns);
    reportsTable = new HYASortTable(myTblModel);
    reportsTable.getTableHeader().setReorderingAllowed (false);
    reportsTable.setName("NAME_reportsTable");
    reportsTable.getColumnModel().getColumn(0).setPreferredWidth(150);
    reportsTable.getColumnModel().getColumn(1).setPreferredWidth(200);
    reportsTable.getColumnModel().getColumn(2).setPreferredWidth(130);
    reportsTable.getColumnModel().getColumn(3).setPreferredWidth(160);
    // Sorting starts on the name column, ascending, set on both the model and the table.
    myTblModel.sortRows(0, true);
    reportsTable.sortByColumn(0, true);
    jScrollPane2.getViewport().add (reportsTable, null);
  }

  /** Initializes some of the internal listeners. */
  public void initEvents () {
    mTree.addTreeSelectionListener(new HYAManagerTreeListener (this));
    //for the table
    reportsTable.addMouseListener(new HYAManagerMouseAdapter (this));

    selectFirstNode();

    setSingleSelectionMode(true);

  }



  /**
   * Selects row 0 only when nothing is selected, and returns whether it did. An empty tree leaves
   * the selection empty.
   */
  protected boolean selectFirstNode() {
    //Selects the first row of the tree if nothing is selected yet.
    boolean setFirst = false;
    TreePath selectedPath = mTree.getSelectionPath();
    if (selectedPath == null) {
      TreePath tPath = mTree.getPathForRow(0);
      if (tPath != null) {
        mTree.setSelectionPath(tPath);
        setFirst = true;
      }
    }
    return setFirst;
  }

  protected void setSelectedNode(DefaultMutableTreeNode node) {
    if (node != null) {
      TreePath nodePath = new TreePath(node.getPath());
      mTree.setSelectionPath(nodePath);
    }
  }

  protected void setSelectedTableRow(int pRow) {
    int row = pRow;
    // An out-of-range index falls back to the first row instead of failing.
    if (row < 0 || row >= reportsTable.getRowCount())
      row = 0;

    if (reportsTable.getRowCount() > 0) {
      // Clearing the whole range first leaves exactly one selected row, even if the table allowed
      // multiple selection.
      reportsTable.removeRowSelectionInterval(0, reportsTable.getRowCount() -1);
      reportsTable.addRowSelectionInterval(row, row);
    }
  }

  /** Returns the node selected by the pointer
   * Returns the node on which the pointer currently
   * resides.
   *
   * @param x x-coordinate of the pointer
   * @param y y-coordinate of the pointer
   */
  public DefaultMutableTreeNode getNodeFromPoint(int x, int y) {
    // A point outside every row gives -1, for which no path exists, so null is returned.
    int row = mTree.getRowForLocation(x, y);
    DefaultMutableTreeNode node = null;
    TreePath tPath = mTree.getPathForRow(row);
    if(tPath != null)
    {
      node = (DefaultMutableTreeNode) tPath.getLastPathComponent();
    }
    else
    {
      return null;
    }
    return node;
  }

  /** Returns the Tree root node.
   * Initializes the report tree's root node with the list of
   * report groups created for a user.
   */
  public DefaultMutableTreeNode initializeModel () {
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode (res.getString("Report_GroupsNodeText"));

    DefaultMutableTreeNode sub = null;
    HYACSUserSession userSession = mUserSession;
    try {
      // Reads mUserSession and mUserID, so both must be set before this runs. On an error, the
      // root is returned with the groups added so far.
      List grouplist = userSession.listReportGroups(this, mUserID);

      Iterator iter = grouplist.iterator();
      while (iter.hasNext()) {
        sub = new DefaultMutableTreeNode (iter.next());
        rootNode.add (sub);
      }
    } catch (HYAException e) {
        HYADialogFactory.showErrorExceptionDialog(null, null
                ,res.getString("ReportGroupListRetrievalErrorMsg"), e);
    }
    catch (Exception e) {
      e.printStackTrace(System.err);
    }
    return rootNode;
  }

  /**
   * Sets whether the manager is allowed to return multiple selected
   * reports, or not.
   *
   */
  public void setSingleSelectionMode(boolean pSetting) {
    mSingleSelectionMode = pSetting;
  }

/**
 * Return the node corresponding to the curently selected report group
 */
  protected DefaultMutableTreeNode getSelectedReportGroupNode() {
    DefaultMutableTreeNode node = null;
    TreePath[] tpaths= mTree.getSelectionPaths();
    if (tpaths != null && tpaths.length > 0) {
      node = (DefaultMutableTreeNode) tpaths[0].getLastPathComponent();
    }
    return node;
  }

  /**
  * Fills the table with appropriate properties of reports.
  * based on the current report group. Gets the list of reports
  * based on the supplied tree node.
  */
  public void getReports (DefaultMutableTreeNode node) {
    int rowToSelect = 0;
    // A null node leaves the table empty with nothing selected.
    reportsTable.removeAll();
    myTblModel.setNumRows(0);
    if (node != null) {

      // The group is recorded before listing, so it stays current even if listing its reports
      // fails.
      mLastReportGroup = (HYAReportGroup)node.getUserObject();
      try {
        List l = mUserSession.listReports(this, mUserID, mLastReportGroup.getID());
        l.listIterator ();
        String date = null;

        DateFormat shortDateFmt = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        Iterator itrRep = l.iterator();
        while (itrRep.hasNext()) {
            mSelectedRep = (HYAReportProps) itrRep.next();

            // The second column holds the report description.
            date = mSelectedRep.getDesc();
            //if you pass in a default report id, that presumably exists in this list
            //then we need to return the index of that row, so it can be selected
            //when the table is repainted.
            if (mDefaultReportID != null) {
                if (mSelectedRep.getReportID().getReposReportID().equals(mDefaultReportID.getReposReportID()) &&
                    mSelectNextReport) {
                  // The row count taken before addRow is the index this row is about to get, so +1
                  // picks the row after the default report. For example, if the default report is
                  // added as the third row, its index is 2 and row 3 is chosen. If it is the last
                  // row, setSelectedTableRow falls back to row 0.
                  rowToSelect = myTblModel.getRowCount()+1;
              }
              else if (mSelectedRep.getReportID().getReposReportID().equals(mDefaultReportID.getReposReportID())) {
                  // Without the select-next setting, the default report's own row (its index
                  // before addRow) is selected.
                  rowToSelect = myTblModel.getRowCount();
              }
            }
            Object rowData[] = {mSelectedRep, date, shortDateFmt.format(mSelectedRep.getDateCreated()),shortDateFmt.format(mSelectedRep.getDateLastModified()) };
            myTblModel.addRow(rowData);
          }
      }
      catch (HYAException e) {
        HYADialogFactory.showErrorExceptionDialog(null, null
                ,res.getString("ReportListRetrievalErrorMsg"), e);
      }
    }
    // A row index past the end or below zero becomes row 0, and an empty table gets no selection.
    setSelectedTableRow(rowToSelect);
  }

 /** Return an HYAReportIDwithNames object for use in reconstructing the object.
  */
  public HYAReportIDwithNames getSelectedReportIDwithNames() {
    HYAReportIDwithNames idAndNames = null;
    // Returns null until onOK has recorded a report and a group has been shown.
    if (mLastReportGroup != null && mLastReport != null) {

      idAndNames = new HYAReportIDwithNames
                      (mLastReport.getReportID().getReposReportID(),
                       mLastReport.getReportID().getReposGroupID(),
                       mLastReport.getName(),
                       mLastReportGroup.getName());
    }
    return idAndNames;
  }


   /** Dispose of the BaseReportManager. */
   public void dispose() {
      super.dispose();
      if (mRootNode != null) {
        // Every node's user object is cleared, the root included, so the tree keeps no report
        // groups after disposal.
        Enumeration enums = mRootNode.postorderEnumeration();
        mRootNode.setUserObject(null);
        while (enums.hasMoreElements())
        ((DefaultMutableTreeNode)(enums.nextElement())).setUserObject(null);
      }
      if (mTree != null) {
        // An empty model replaces the old one, so the tree no longer refers to the old nodes.
        mRootNode = new DefaultMutableTreeNode (res.getString("Report_GroupsNodeText"));

        mModel = new DefaultTreeModel (mRootNode, true);
        mTree.setModel (mModel);
      }



	  // This has to run before mTree is set to null below, because it uses the tree's peer.
	  if (droptarget != null) {
			droptarget.removeDropTargetListener(this);
			droptarget.setActive(false);
			droptarget.removeNotify();
	  }
	  if (dragGestureRecognizer != null) {
			dragGestureRecognizer.removeDragGestureListener(this);
	  }
	  if (reportsTable != null)  {
	  	  reportsTable.setDropTarget(null);
	  }
	  this.thisPanel = null;
	  this.tmListener = null;
	  this.ds = null;
	  this.droptarget = null;
	  this.dragGestureRecognizer = null;
      this.mRootNode = null;
      this.mTree = null;
      this.reportsTable = null;
      this.myTblModel = null;
      this.cellRenderer = null;
      this.mLastReportGroup = null;
      this.mSelectedRep = null;

	  setGenericAppDialog(null);
  }

  /**  Close the dialog.
   * Always allows the dialog to close.
   */
  public boolean onClose() {
    return true;
  }

  /**  Closes and fills up internal pointers.
   *   Called when the OK button is clicked.
   */
  public boolean onOK() {
    boolean result = false;
    HYAReportProps srep = null;
    int selectedRows[] = reportsTable.getSelectedRows();
    if (selectedRows.length > 0) {
      // The report in the last selected row becomes the one returned by
      // getSelectedReportIDwithNames.
      mLastReport = (HYAReportProps)reportsTable.getValueAt(selectedRows[selectedRows.length-1], 0);
      for (int i=0; i<selectedRows.length; i++) {
        srep = (HYAReportProps)reportsTable.getValueAt(selectedRows[i], 0);
        // IDs are appended; the vector is reset only in init, so every successful OK adds to it.
        mSelectedReportIDs.add(srep.getReportID());
      }
      return true;
    } else {
      // With no row selected, an error is shown and the dialog is kept open by returning false.
      HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyReportErrorMsg"), "");
    }
    return result;
  }

  /**  Retrieves a Vector containing the selected reports.
   */
  public Object getContent () {
    return mSelectedReportIDs;
  }

  /**  Sets the contents of the panel.
   */
  public void setContent(Object pobjData) {
      //do nothing.
  }


//Drag and drop functionality

  /** Registers a dragsource for drag operations
   *  Fetches the default dragsourcerecognizer and
   *  sets listeners on it
   */
    private void registerDragSource() {
      ds = DragSource.getDefaultDragSource();

      // register a DragGestureRecognizer on the reports table
      // (allowing copy or move, with this class as the listener)
      dragGestureRecognizer = ds.createDefaultDragGestureRecognizer(
        reportsTable,   // drag component
        DnDConstants.ACTION_COPY_OR_MOVE,        // specifies valid actions
        this                                  // DragGestureListener
      );


    }

    /** Registers a drop target on the Tree.
     *  Instantiate a new drop target and sets
     *  listeners on it
     */
    private void registerDropTarget() {
       droptarget = new DropTarget(mTree,this);
    }


//***DropTargetListener Interface Methods*** for drop functionality
    public void dragEnter (DropTargetDragEvent dtde){}
    public void dragExit (DropTargetEvent dte){}
    public void dragOver (DropTargetDragEvent dtde){}
    public void dropActionChanged (DropTargetDragEvent dtde){}
    public void drop (DropTargetDropEvent dtde){

        DefaultMutableTreeNode dnode = null;
        HYAReportGroup dreportGroup = null;
        HYAReportProps rep = null;
        boolean transferComplete = false;


        //first, determine what node
        //we are dropping onto
        int row = mTree.getRowForLocation(dtde.getLocation().x, dtde.getLocation().y);
        // A drop outside any row of the tree does nothing.
        if (row < 0) return;

        TreePath tPath = mTree.getPathForRow(row);
        if (tPath == null) return;

        dnode = (DefaultMutableTreeNode) tPath.getLastPathComponent();
        // Only nodes holding a report group accept drops.
        if (!(dnode.getUserObject() instanceof HYAReportGroup)) {
            return;
        }
        dreportGroup = (HYAReportGroup)dnode.getUserObject();

        Transferable tr = dtde.getTransferable();
        DataFlavor flavor = HYAReportProps.getDataFlavor();
        // Only the single-report flavor is read. A failure reading the data leaves rep null, and
        // the drop is then completed as unsuccessful.
        if (tr.isDataFlavorSupported(flavor)) {
          dtde.acceptDrop(dtde.getDropAction());
          try {
            rep = (HYAReportProps) tr.getTransferData(flavor);
          }
          catch (Exception e){
          }
        }
        if (rep != null) {

          transferComplete = this.transferReport(dtde.getDropAction(), dreportGroup, rep);
        }

        dtde.dropComplete(transferComplete);
    }

//***DragSourceListener Interface Methods*** for drag functionality
    public void dragEnter    (DragSourceDragEvent dsde) {}
    public void dragExit    (DragSourceEvent dse) {}
    public void dragOver    (DragSourceDragEvent dsde) {}
    public void dropActionChanged (DragSourceDragEvent dsde) {}

	public void dragGestureRecognized (DragGestureEvent dragGestureEvent) {
	    HYAReportProps report = null;

	    //if more than one item is selected, don't allow transfer
	    if (reportsTable.getSelectedRowCount() > 1) return;

	    if (reportsTable.getSelectedRow() != -1) {
	        report = (HYAReportProps)reportsTable.getValueAt(reportsTable.getSelectedRow() ,0);
	        // The report itself is the Transferable; a null cursor lets the drag source pick the
	        // default one.
	        if (report != null)
	          dragGestureEvent.startDrag (null, report, this);
	    }

	}


    public void dragDropEnd  (DragSourceDropEvent dsde) {
        // After a successful drop the table of the selected group is reloaded, so a moved report
        // leaves the list.
        if (dsde.getDropSuccess()) {
          getReports(getSelectedReportGroupNode());
    	}

    }

//End drag and drop functionality

   /** Gets a new name when copying a report to the same group
    * from which it originated.
    */
    private String copyOfExists(String copyStr, int copyNo)
    {
      HYAReportProps report;
      StringBuffer testStr = new StringBuffer();
      if (copyNo < 2) {
          testStr.append(res.getString ("Copyof")).append(copyStr);
      }
      else {
         String copyNum = Integer.toString(copyNo);
        String[] arguments = {copyNum};
        testStr.append(MessageFormat.format(res.getString("Copynumof"), arguments)).append(copyStr);
      }
      // Only the rows currently loaded in the table model are checked.
      int rows = myTblModel.getRowCount();
      boolean exists = false;
      for (int i=0; i<rows; i++) {
        report = (HYAReportProps)myTblModel.getValueAt(i, 0);
        if (report.getName().equalsIgnoreCase(testStr.toString())) {
          exists = true;
          break;
        }
      }
      if (exists) {
        return copyOfExists(copyStr, ++copyNo);
      }
      return testStr.toString();
    }


   /** Copies/moves a report from one group to another.
    * This method is used as a utility by the drag and drop/cut/copy/paste
    * functionality.
    */
    protected boolean transferReport(int pAction, HYAReportGroup pDstReportGroup, HYAReportProps pSrcReport) {
        boolean transferComplete = false;
        if (pSrcReport != null) {

          if ((pAction == MOVE)) {
              // -1 marks a report with no ID; such a report is never moved.
              int reportID = (pSrcReport.getReportID() != null)?pSrcReport.getReportID().getReposReportID().intValue():-1;
              if (reportID == -1) return transferComplete;
              //check if it is open
              if (mUserSession.getReportListModel().findReport(reportID) != null)  {
                  HYADialogFactory.showErrorDialog( null,
                                                    this,
                                                    res.getString("Cantmovereportopen"),
                                                  res.getString("Errormovingreport"));
                return transferComplete;
              }
          }

          try {
            HYACSReport srcRep = new HYACSReport(tmListener,
              mUserSession,
              pSrcReport.getReportID()
              );
            if (srcRep == null) return transferComplete;
            // Only COPY and MOVE do any work; any other action value leaves the result false.
            if (pAction == COPY) {

              String newName = pSrcReport.getName();
              // Same group means equal repository group IDs. Only then is a new name built, so
              // copies to another group keep the source name.
              if (pSrcReport.getReportID().getReposGroupID().intValue() == pDstReportGroup.getID().intValue()) {
                newName = this.copyOfExists(newName , 1);
              }
              transferComplete = mUserSession.copyReport(null,
                  srcRep,
                  pDstReportGroup.getName(), newName);
            }
            if (pAction == MOVE) {
                // Moving into the group the report already belongs to is refused with an error,
                // and the result stays false.
                if (pSrcReport.getReportID().getReposGroupID().intValue() == pDstReportGroup.getID().intValue()) {
                    HYADialogFactory.showErrorDialog( null,
                                                    this,
                                                    res.getString("Cantmovesamedestandsource"),
                                                  res.getString("Errormovingreport"));

                }

                else {
                  transferComplete =  mUserSession.moveReport(null,
                                    pSrcReport.getReportID(),
                                    srcRep,
                                    pDstReportGroup.getName(),
                                    pSrcReport.getName());
        	    }
            }
          }
          catch (Exception e){
            // Any failure while copying or moving is logged and reported as false, never thrown to
            // the caller.
            transferComplete = false;
            HYAUtil.logException(e);
          }
        }
        return transferComplete;
    }

    public void lostOwnership(Clipboard clipboard,Transferable contents) {
        System.out.println ("in lost ownership");
    }

    static class CutAction extends AbstractAction {
        private final HYABaseReportManager reportManager;

    	//For Clipboard ops
    	public CutAction (HYABaseReportManager pReportManager, boolean enabled) {
    	   super(pReportManager.res.getString("Cut"));
    	   this.reportManager = pReportManager;
    	   setEnabled(enabled);
    	  }

   	   public void actionPerformed (ActionEvent ae) {
   	    HYAReportProps srep = null;
   	    HYATransferableReportPropsList trsp = new HYATransferableReportPropsList();
   	    int selectedRowCount = reportManager.reportsTable.getSelectedRowCount();
   	    // Several selected rows go onto the clipboard as one list; a single row goes on as the
   	    // report itself.
   	    if (selectedRowCount > 1) {
   	  	  int[] selectedRows = reportManager.reportsTable.getSelectedRows();
   	  	  for (int i=0; i<selectedRowCount; i++){
   	  	    srep = (HYAReportProps) reportManager.reportsTable.getValueAt(selectedRows[i], 0);
   	  	    trsp.add(srep);
   	   	  }
   	   	  if (trsp.size() > 0) reportManager.mCutClipboard.setContents(trsp, reportManager);
   	    }
   	    else {
   	      if (reportManager.reportsTable.getSelectedRow() != -1) {
   	          srep = (HYAReportProps) reportManager.reportsTable.getValueAt(reportManager.reportsTable.getSelectedRow(), 0);
    	      if (srep != null) reportManager.mCutClipboard.setContents(srep, reportManager);
   	      }
   	    }
   	    // Emptying the copy clipboard marks cut as the last operation, which makes paste move
   	    // rather than copy.
   	    reportManager.mCopyClipboard.setContents(null, reportManager);
    	}
    }

    static class CopyAction extends AbstractAction {
        private final HYABaseReportManager reportManager;

    	public CopyAction (HYABaseReportManager pReportManager, boolean enabled) {
    		super(pReportManager.res.getString("Copy"));
            this.reportManager = pReportManager;
    		setEnabled(enabled);
   		}

    	public void actionPerformed (ActionEvent ae) {
    	  HYAReportProps srep = null;
   	      HYATransferableReportPropsList trsp = new HYATransferableReportPropsList();
    	  int selectedRowCount = reportManager.reportsTable.getSelectedRowCount();
   	      if (selectedRowCount > 1) {
   	  	    int[] selectedRows = reportManager.reportsTable.getSelectedRows();
   	  	    for (int i=0; i<selectedRowCount; i++){
   	  	      srep = (HYAReportProps)reportManager.reportsTable.getValueAt(selectedRows[i], 0);
   	  	      trsp.add(srep);
   	   	    }
   	   	    if (trsp.size() > 0) reportManager.mCopyClipboard.setContents(trsp, reportManager);
   	      }
   	      else {
   	  	    if (reportManager.reportsTable.getSelectedRow() != -1) {
   	          srep = (HYAReportProps)reportManager.reportsTable.getValueAt(reportManager.reportsTable.getSelectedRow(), 0);
   	          if (srep != null) reportManager.mCopyClipboard.setContents(srep, reportManager);
   	  	    }
   	      }
   	      // Emptying the cut clipboard marks copy as the last operation, which makes paste copy
   	      // rather than move.
   	      reportManager.mCutClipboard.setContents(null, reportManager);

   		}
   	}

    static class PasteAction extends AbstractAction {
        private final HYABaseReportManager reportManager;

   	     public PasteAction (HYABaseReportManager pReportManager, boolean enabled) {
   	     super(pReportManager.res.getString("Paste"));
         this.reportManager = pReportManager;
   	     setEnabled(enabled);
   	     }
   	     public void actionPerformed (ActionEvent ae) {
   	       HYAReportProps srep = null;
   	       // Starts as an empty list, so when the clipboard holds a single report the list loop
   	       // below is skipped.
   	       HYATransferableReportPropsList trsp = new HYATransferableReportPropsList();
   	       HYAReportGroup  destReportGroup = null;
   	       Clipboard chosenClipboard = null;
        DefaultMutableTreeNode node = reportManager.getSelectedReportGroupNode();
        if (node != null) {
           if (node.getUserObject() instanceof HYAReportGroup)
                  destReportGroup = (HYAReportGroup)node.getUserObject();
            }
            if (destReportGroup != null) {
              //copy or move based on whether cut or copy is the last op
              int actionType = -1;
              if (reportManager.mCutClipboard.getContents(this) != null) {
                    actionType = MOVE;
                    chosenClipboard = reportManager.mCutClipboard;
              }
              // The copy clipboard is checked after the cut clipboard, so copy wins if both hold
              // contents. Cut and Copy each empty the other clipboard, so normally only one is
              // filled.
              if (reportManager.mCopyClipboard.getContents(this) != null) {
                    actionType = COPY;
                    chosenClipboard = reportManager.mCopyClipboard;

              }
              if (chosenClipboard != null){
                  // A single report and a list of reports are stored under different data flavors;
                  // the single-report flavor is tested first.
                  if (chosenClipboard.getContents(this).isDataFlavorSupported(HYAReportProps.getDataFlavor())){
                              srep = (HYAReportProps)chosenClipboard.getContents(this);
                  }
                  else if (chosenClipboard.getContents(this).isDataFlavorSupported(HYATransferableReportPropsList.getDataFlavor())){
                              trsp = (HYATransferableReportPropsList)chosenClipboard.getContents(this);
                  }
                  boolean ret=false;
                  if (srep != null) {
                             ret = reportManager.transferReport(actionType, destReportGroup, srep);
                             }
                  if ((trsp != null) && (trsp.size() > 0)) {
                           for (Iterator it=trsp.iterator(); it.hasNext();) {
                              ret = reportManager.transferReport(actionType, destReportGroup, (HYAReportProps)it.next());
                              // showConfirmDialog returns 0 for the first (yes) button. A failed
                              // transfer asks whether to go on: yes moves to the next report, no
                              // stops the loop. ret ends up holding the result of the last
                              // transfer attempted.
                              if ((ret) || (HYADialogFactory.showConfirmDialog(null,reportManager,reportManager.res.getString("Continue"),reportManager.res.getString("Continue_Paste"),JOptionPane.YES_NO_OPTION)==0))
                                continue;
                              else
                                break;
                        }
                  }
                  // The table is reloaded only when ret is true.
                  if (ret)  reportManager.getReports(node);
                  // Only the cut clipboard is emptied, so a cut report is moved once, while copied
                  // contents stay on the copy clipboard and can be pasted again.
                  reportManager.mCutClipboard.setContents(null, reportManager);
              }
   	       }
         }
    }

    static class MyRenderer extends  DefaultTreeCellRenderer  {
        private final HYABaseReportManager reportManager;
        MyRenderer(HYABaseReportManager reportManager) {
            this.reportManager = reportManager;
        }

        public Component getTreeCellRendererComponent(
                JTree tree,
                Object value,
                boolean selected,
                boolean expanded,
                boolean leaf,
                int row,
                boolean hasFocus) {

            super.getTreeCellRendererComponent(
                    tree, value, selected,
                    expanded, leaf, row,
                    hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            // Shows the name of the report or group held by the node instead of its default string
            // form.
            if (node.getUserObject() instanceof HYAReportProps){
                setText(((HYAReportProps)node.getUserObject()).getName());
            }
            if (node.getUserObject() instanceof HYAReportGroup){
                setText(((HYAReportGroup)node.getUserObject()).getName());
            }

            return this;
        }
    }

}
