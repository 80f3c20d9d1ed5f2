/*
 * Shows a user's points of view in a JTree, with one node per database connection under a hidden
 * root, a node per POV below it, a node per dimension selection below that, and the members and
 * personal variables as leaves. The full constructor sets up the session, the POV manager and the
 * connection list, then calls init, which builds a fresh model and tree over the shared mRoot and
 * fills it through buildTree. mDatabaseNodes mirrors the database nodes under mRoot, so it is
 * cleared and refilled together with the root's children. A right-click popup offers expand-all
 * and collapse-all, and the transmit callbacks switch the busy cursor on and off.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAPOVManager;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAPointOfView;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This panel shows POV data organized in a tree, grouped under the database connections of the user's session.
 * 
 */
public class HYAPOVPanel extends JPanel implements IHYATransmitListener {
    /**
     * Supplies the labels of the two popup menu items built in showTreeMenu.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResPOVPanel");

    protected JScrollPane mScroller = new JScrollPane();
    protected JTree mInfoTree = null;
    protected DefaultTreeModel mModel = null;

    // Contains a list of all the trees in the model
    protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0);

    protected HYACSUserSession mUserSession;
    /**
     * Kept so that setDBConnections can call init again without the caller passing the list.
     */
    protected List mPOVList;
    /**
     * Database nodes in the order buildDBNode created them; getDBFromTree searches this list, not
     * the model.
     */
    protected List mDatabaseNodes;
    /**
     * Built once from the constructor's list; buildTree asks it for each database's POVs, so later
     * calls to init do not change which POVs are shown.
     */
    protected HYAPOVManager mPOVMgr;
    protected HYAPersonalVarManager mPVarMgr;
    protected String mParserClass;
    /**
     * Connections that buildTree walks, each cast to HYAOLAPDBConnection; it stays null after the
     * no-argument constructor, and buildTree would then throw a NullPointerException.
     */
    protected List mConnectList;
    protected javax.swing.event.TreeSelectionListener mListener = null;
    HYAUserProps mProperties = null;

    public HYAPOVPanel() {
    }

    public HYAPOVPanel(HYACSUserSession userSession, HYAUserProps props, List connectList, List povList,
            TreeSelectionListener listener) {
        this();
        mProperties = props;
        mConnectList = connectList;
        mUserSession = userSession;
        mListener = listener;
        // The cast requires the session to be a HYACSBaseSession, or a ClassCastException is
        // thrown.
        mParserClass = ((HYACSBaseSession) mUserSession).getCSCache().getClassFactory().getXMLClassName();
        mPOVMgr = new HYAPOVManager(povList);
        mPVarMgr = HYAPersonalVarManager.getManager(mParserClass, props);
        // Must exist before init, because buildDBNode adds to it and a rebuild in init clears it.
        mDatabaseNodes = new LinkedList();
        init(povList, listener);
        // Runs after init so the database rows exist to be expanded.
        expandToPointOfViews();
    }

    /**
     * Initialize (or re-initialize) the analyzer screen using the given list of pov's.
     */
    public void init(List povList, TreeSelectionListener aListener) {
        setLayout(new BorderLayout());
        mPOVList = povList; // Keep this reference for re-initialization
        // A non-null tree means this is a rebuild: mRoot is reused, so its old children and the
        // database list are cleared and the old tree is detached; otherwise every node would
        // appear twice.
        if (mInfoTree != null) {
            mRoot.removeAllChildren();
            mDatabaseNodes.clear();
            mScroller.remove(mInfoTree);
            mModel = null;
            mInfoTree = null;
            this.remove(mScroller);
        }
        mModel = new DefaultTreeModel(mRoot);
        mInfoTree = new JTree(mModel);
        buildTree();
        mInfoTree.putClientProperty("JTree.lineStyle", "Angled");
        // Hide the root so the database nodes appear at the top level.
        mInfoTree.setRootVisible(false);
        MyTreeCellRenderer renderer = new MyTreeCellRenderer(this);
        mInfoTree.setCellRenderer(renderer);
        mInfoTree.setScrollsOnExpand(true);
        mInfoTree.setEditable(true);
        mInfoTree.addMouseListener(new MyMouseAdapter(this));
        // Each rebuild attaches the listener to the new tree; the discarded tree keeps its own
        // copy.
        mInfoTree.addTreeSelectionListener(aListener);
        mScroller.setViewportView(mInfoTree);
        this.add(mScroller, BorderLayout.CENTER);
    }

    /**
     * Returns null when nothing is selected.
     */
    public HYABaseNode getSelectedNode() {
        return (HYABaseNode) mInfoTree.getLastSelectedPathComponent();
    }

    public void setSelectedNode(TreePath aPath) {
        mInfoTree.setSelectionPath(aPath);
    }

    /**
     * Database, dimension and leaf nodes give null; only a node whose user object is a POV returns
     * it.
     */
    public HYAPointOfView getSelectedPOV() {
        if ( getSelectedNode() == null ) return null;
        if (getSelectedNode().getUserObject() instanceof HYAPointOfView) { return ((HYAPointOfView) getSelectedNode()
                .getUserObject()); }
        return null;
    }

    public void removeNode(HYABaseNode aNode) {
        mModel.removeNodeFromParent(aNode);
        // Database nodes get this type from buildDBNode; dropping such a node from mDatabaseNodes
        // keeps getDBFromTree from finding it after removal.
        if (aNode.getNodeType() == 8) mDatabaseNodes.remove(aNode);
    }

    /*
     * if a node edit occurs, the treemodel must be notified of the change; otherwise, the value will be drawn
     * incorrectly
     */
    public void objectInTreeChanged(HYAPointOfView pov) {
        // Works on the current selection path, so the changed POV must be the selected node when
        // this is called.
        mModel.valueForPathChanged(mInfoTree.getSelectionModel().getSelectionPath(), pov);
    }

    /*
     * Updates the node of the POV with the same name under the given database, or removes it when the POV no longer
     * has a database.
     */
    public void setModifiedChild(String DBID, HYAPointOfView pov) {
        HYABaseNode aDB = this.getDBFromTree(DBID);
        // If there is only one POV for the Database, then remove the Database as well
        boolean orphanDB = false;
        // Counted before any removal. For example, a database with a single POV whose updated copy
        // has no database loses that POV node and then its database node too; with two POVs, only
        // the POV node goes.
        int numberOfKids = mModel.getChildCount(aDB);
        if (numberOfKids <= 1) orphanDB = true;
        for (int i = 0; i < numberOfKids; i++) {
            HYABaseNode child = (HYABaseNode) mModel.getChild(aDB, i);
            if (child.getUserObject() instanceof HYAPointOfView) {
                HYAPointOfView childPOV = (HYAPointOfView) child.getUserObject();
                // Names match without regard to case, and the break stops at the first match.
                if (childPOV.getName().equalsIgnoreCase(pov.getName())) {
                    // If an empty database was sent to the function, remove it
                    if (pov.getDatabase() == null) {
                        removeNode(child);
                        if (orphanDB) removeNode(aDB);
                    }
                    else {
                        child.setUserObject(pov);
                        // Tells the model so that the renderer redraws the new name and the
                        // active-check icon.
                        mModel.nodeChanged(child);
                    }
                    break;
                }
            }
        }
    }

    // Rebuild the tree for the given database connections
    public void setDBConnections(List dbs) {
        mConnectList = dbs;
        // Rebuilds the whole tree from mPOVManager for the new connections, then reopens the
        // database rows.
        init(mPOVList, mListener);
        expandToPointOfViews();
    }

    public HYABaseNode getDBFromTree(String aDBID) {
        HYABaseNode aDB = null;
        for (int i = 0; i < mDatabaseNodes.size(); i++) {
            HYAOLAPDBConnection adb = ((HYAOLAPDBConnection) ((HYABaseNode) mDatabaseNodes.get(i)).getUserObject());
            // The ID string is parsed on each pass, so a non-numeric ID throws
            // NumberFormatException when any database node exists; null is returned when none
            // matches.
            if (adb.getID().intValue() == Integer.parseInt(aDBID)) {
                aDB = (HYABaseNode) mDatabaseNodes.get(i);
                break;
            }
        }
        return aDB;
    }

    /**
     * Build up database and axis object trees for display and edit in the system. This method adds a node for each
     * database that has POVs and builds the POV trees under it.
     * 
     */
    public void buildTree() {
        int i;
        HYABaseNode dbNode = new HYABaseNode();
        List povs = null;
        List dbs = mConnectList;
        for (i = 0; i < dbs.size(); i++) {
            HYAOLAPDBConnection db = (HYAOLAPDBConnection) dbs.get(i);
            // A database with no POVs gets no node at all.
            povs = mPOVMgr.getPOVListforDatabase(String.valueOf(db.getID()));
            if (povs != null && povs.size() > 0) {
                dbNode = buildDBNode(db);
                buildPOVTrees(povs, dbNode);
            }
        }
        // One reload after all inserts so the tree redraws from the finished model.
        mModel.reload();
    }

    public void buildPOVTrees(List povs, HYABaseNode dbNode) {
        int i;
        HYAOLAPDimSet dimSet = null;
        for (i = 0; i < povs.size(); i++)
            buildPOVTree((HYAPointOfView) povs.get(i), dbNode, mModel.getChildCount(dbNode));
    }

    public void insertPOVTree(HYAPointOfView pov, HYABaseNode dbNode, int i) {
        // An index of -1 means append at the end.
        if (i == -1) i = mModel.getChildCount(dbNode);
        buildPOVTree(pov, dbNode, i);
    }

    /**
     * Create the POV tree for a single Point Of View
     */
    public void buildPOVTree(HYAPointOfView pov, HYABaseNode dbNode, int itemToInsert) {
        HYABaseNode pointOfView = null;
        HYAOLAPDimSet dimSet = null;
        pointOfView = new HYABaseNode(pov, pov.getName(), 5);
        dimSet = this.getDimSet(pov.getDefinition());
        // The order of these calls sets the order of the dimension nodes under the POV: axis 3
        // first, then 2, 1 and 4, each with its own node type.
        buildAxisTree(dimSet, 3, pointOfView, 11, pov);
        buildAxisTree(dimSet, 2, pointOfView, 13, pov);
        buildAxisTree(dimSet, 1, pointOfView, 12, pov);
        buildAxisTree(dimSet, 4, pointOfView, 10, pov);
        mModel.insertNodeInto(pointOfView, dbNode, itemToInsert);
        // Expanding the database and selecting the new POV happens for each POV built, so after
        // buildTree the last POV built is the selected one, and the selection listener may be
        // notified for each.
        mInfoTree.expandPath(new TreePath(dbNode.getPath())); // Expands newly added POV
        setSelectedNode(new TreePath(pointOfView.getPath()));
    }

    private HYAOLAPDimSet getDimSet(String pstrXML) {
        // An empty definition gives no dimension set, and buildAxisTree then adds nothing, leaving
        // the POV node without children.
        if (pstrXML.length() == 0) return null;
        HYAOLAPDimSet dimSet = new HYAOLAPDimSet();
        ((HYAXMLBase) dimSet).objectFromXML(pstrXML);
        return dimSet;
    }

    /*
     * Builds the Axis Icon Tree under a specific POV this method will create an axis tree under a specific POV
     */
    public void buildAxisTree(HYAOLAPDimSet dimSet, int intAxis, HYABaseNode pointOfView, int nodeType, HYAPointOfView pov) {
        if (dimSet == null) { return; }

        HYABaseNode axis = null;
        HYAOLAPDimSelection selectedDim = null;
        List dims = dimSet.getDimSelectionsOnAxis(intAxis); // All the dimensions on this axis
        for (int j = 0; j < dims.size(); j++) {
            selectedDim = (HYAOLAPDimSelection) dims.get(j);
            axis = new HYABaseNode(selectedDim, selectedDim.getName(), nodeType);
            this.buildSelections(selectedDim, axis, pov);
            mModel.insertNodeInto(axis, pointOfView, mModel.getChildCount(pointOfView));
        }
    }

    // Util for buildPOVTree()
    private void buildSelections(HYAOLAPDimSelection oDimSelect, HYABaseNode parent, HYAPointOfView pov) {
        HYAOLAPMember oMember = null;
        HYABaseNode selectionNode = null;
        // Members are inserted before personal variables, so each dimension node lists its members
        // first.
        List v = oDimSelect.getMembers();
        for (int i = 0; i < v.size(); i++) {
            oMember = (HYAOLAPMember) v.get(i);
            selectionNode = new HYABaseNode(oMember, oMember.getName(), 14);
            mModel.insertNodeInto(selectionNode, parent, mModel.getChildCount(parent));
        }
        v = oDimSelect.getPVList();
        for (int i = 0; i < v.size(); i++) {
            HYAOLAPPersonalVar oPV = (HYAOLAPPersonalVar) v.get(i);
            selectionNode = new HYABaseNode(oPV, oPV.getName(), 16);
            mModel.insertNodeInto(selectionNode, parent, mModel.getChildCount(parent));
        }
    }

    /**
     * Attach new database entry to the tree.
     * 
     * 
     * @param db
     *            The OLAP db connection item to be built on the dbNode
     * @return node
     */
    public HYABaseNode buildDBNode(HYAOLAPDBConnection db) {
        // A null connection yields no node and null.
        if (db != null) {
            HYABaseNode node = new HYABaseNode(db, db.getName(), 8);
            // Recorded before insertion so that getDBFromTree can find it once it is in the model.
            mDatabaseNodes.add(node);
            mModel.insertNodeInto(node, mRoot, mModel.getChildCount(mRoot));
            return node;
        }
        return null;
    }

    private void expandAll() {
        // getRowCount is read on each pass and grows as rows open, so one forward pass also
        // reaches the rows just revealed and opens the whole tree.
        for (int i = 0; i < mInfoTree.getRowCount(); i++)
            mInfoTree.expandRow(i);
    }

    private void collapseAll() {
        // The row count shrinks as rows close, so the loop moves on through whatever rows are
        // still visible.
        for (int i = 0; i < mInfoTree.getRowCount(); i++)
            mInfoTree.collapseRow(i);
    }

    private void expandToPointOfViews() {
        // Only rows holding a database connection are expanded; the POV rows this reveals are left
        // closed, so the tree shows down to the POVs.
        for (int i = 0; i < mInfoTree.getRowCount(); i++) {
            TreePath treePath = mInfoTree.getPathForRow(i);
            HYABaseNode node = (HYABaseNode) treePath.getLastPathComponent();
            if (node.getUserObject() instanceof HYAOLAPDBConnection) mInfoTree.expandRow(i);
        }
    }

    public void refresh() {
    }

    static class MyTreeCellRenderer extends DefaultTreeCellRenderer {
        private final HYAPOVPanel panel;

        MyTreeCellRenderer(HYAPOVPanel panel) {
            this.panel = panel;
        }

        public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            // The superclass call sets selection colours and focus; text and icon are then
            // replaced with the node's own.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            HYABaseNode node = (HYABaseNode) value;
            setText(node.getIDAndAliasDisplayName());
            setIcon(node.getIcon());
            // An active POV shows the check icon in place of its node icon.
            if (node.getUserObject() instanceof HYAPointOfView && ((HYAPointOfView) node.getUserObject()).isActive()) {
                setIcon(AnalyzerResource.res.getIcon("CHECK")); // Marks the active POV
            }
            return this;
        }
    }

    static class MyMouseAdapter extends java.awt.event.MouseAdapter {
        private final HYAPOVPanel panel;

        MyMouseAdapter(HYAPOVPanel panel) {
            this.panel = panel;
        }

        public void mouseClicked(java.awt.event.MouseEvent e) {
            checkPopup(e);
        }

        public void mousePressed(java.awt.event.MouseEvent e) {
            checkPopup(e);
        }

        public void mouseReleased(java.awt.event.MouseEvent e) {
            checkPopup(e);
        }

        private void checkPopup(java.awt.event.MouseEvent e) {
            // Checked on click, press and release because platforms differ on which mouse event is
            // the popup trigger; the meta-down test also requires the right button.
            if (e.isMetaDown() && e.isPopupTrigger()) {
                panel.showTreeMenu((Component) e.getSource(), e.getX(), e.getY());
            }
        }
    }

    static class ExpandAllAction extends AbstractAction {
        private final HYAPOVPanel panel;

        public ExpandAllAction(HYAPOVPanel panel, String name) {
            super(name);
            this.panel = panel;
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            panel.expandAll();
        }
    }

    static class CollapseAllAction extends AbstractAction {
        private final HYAPOVPanel panel;

        public CollapseAllAction(HYAPOVPanel panel, String name) {
            super(name);
            this.panel = panel;
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            panel.collapseAll();
        }
    }

    public void showTreeMenu(java.awt.Component aComp, int x, int y) {
        JPopupMenu popupMenu = new HYAPopupMenu();
        popupMenu.add(new ExpandAllAction(this, res.getString("ExpandRCMenuItem")));
        popupMenu.add(new CollapseAllAction(this, res.getString("CollapseRCMenuItem")));
        popupMenu.show(aComp, x, y);
    }

    @Override
    public void beforeTransmit() {
        // Paired with afterTransmit, which clears the same cursor.
        HYAGUIUtil.setTransmitCursor(getClass(), this);
    }

    @Override
    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(getClass(), this);
    }
}
