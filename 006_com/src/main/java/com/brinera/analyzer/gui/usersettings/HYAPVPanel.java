/*
 * Shows personal variables in a Swing tree, grouped under the database connections they belong to.
 * Each variable node has one dimension node, and that node's children are the variable's selected
 * members. The constructor stores the connection list, wraps the variable list in a
 * HYAPersonalVarManager and calls init. init builds the tree from mConnectList through buildTree
 * and the buildPVTree, buildDimTree and buildSelections chain, all of which insert through the
 * shared mModel. mDatabaseNodes mirrors the database nodes so lookups by connection ID can find
 * them, and later edits arrive through setModifiedChild, insertPVTree and removeNode.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
 * This is the tree panel component for the Personal Var
 * interface
 * It contains a jTree with all the database connections
 * and the PersonalVars that belong to that database.
 * Each PersonalVar then has it's dimensons and then their
 * selected members displayed
 *
 */
public class HYAPVPanel extends JPanel implements IHYATransmitListener {
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResPVPanel");

	protected JScrollPane mScroller = new JScrollPane(); // scrolling panel

	protected JTree mInfoTree = null; // jTree reprs a db

	protected DefaultTreeModel mModel = null;

	/**
	 * The same root is kept across rebuilds: init empties its children rather than replacing it,
	 * and setRootVisible(false) hides it.
	 */
	protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0); // is not visible
	protected HYACSUserSession mUserSession;//user sesssion that this dialog belongs to (this list comes from him)
	protected List mPVList;//a list of all the PersonaVars and thier settings
	/**
	 * Holds only nodes added by buildDBNode; removeNode drops database nodes from here too, so
	 * getDBFromTree never returns a node that has left the tree.
	 */
	protected List mDatabaseNodes;//used to remove a database node when it's deleted from the list panel
	protected HYAPersonalVarManager mPVMgr;//the PersonalVar manager (makes getting PV's on a database easy)
	/**
	 * Connection list the tree is built from; setDBConnections replaces it and rebuilds.
	 */
	protected List mConnectList = null;
	/**
	 * Kept so setDBConnections can give the same listener to the new tree that init creates.
	 */
	protected TreeSelectionListener mListener = null;    

	public HYAPVPanel() {
	}

	public HYAPVPanel(HYACSUserSession inUserSession, List inDBCList, List inPVList,TreeSelectionListener inListener) {
		this();
		mConnectList = inDBCList;
		mUserSession = inUserSession;
		mListener = inListener;
		// The manager must exist before init runs, because buildTree asks it for each database's
		// variables.
		mPVMgr = new HYAPersonalVarManager(inPVList);//init the PV manager
		mDatabaseNodes = new LinkedList();		
		init(inPVList,inListener);//init the tree etc...
		// Opens every database node so its personal variables show, while their dimension nodes
		// stay folded.
		expandToPersonalVars();
	}
    
	public void init(List inPVList,TreeSelectionListener inListener) {   
		//create the layout    
		this.setLayout(new BorderLayout());   
		mPVList = inPVList;
		// On a rebuild, the old tree, its nodes and the scroller are discarded first. Without
		// clearing mDatabaseNodes, stale database nodes would still match in getDBFromTree.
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
		//put in some names for accessability
		mInfoTree.setName("name_" + "mInfoTree");
		mScroller.setName("name_" + "mScroller");
		//buuld the nodes
		buildTree();
		// set the table's layout
		mInfoTree.putClientProperty("JTree.lineStyle", "Angled");
		mInfoTree.setRootVisible(false);//don't show "ROOT"
		MyTreeCellRenderer renderer = new MyTreeCellRenderer(this);
		mInfoTree.setCellRenderer(renderer);
		mInfoTree.setScrollsOnExpand(true);
		mInfoTree.setEditable(false);     

		// add listeners
		mInfoTree.addMouseListener(new MyMouseAdapter(this));
		// Added after buildTree, so the selections that buildPVTree makes while filling the tree
		// do not reach the caller's listener; only later selections do.
		mInfoTree.addTreeSelectionListener(inListener);
		mScroller.setViewportView(mInfoTree);
		this.add(mScroller,BorderLayout.CENTER);
        
	}

	public HYABaseNode getSelectedNode() {
		// Returns null when nothing is selected.
		return (HYABaseNode)mInfoTree.getLastSelectedPathComponent();
	}
    
	public void setSelectedNode(TreePath inPath) {    
        mInfoTree.setSelectionPath(inPath);
    }

	/**
	 * Yields null when nothing is selected, or when the selected node is a database, dimension or
	 * member node.
	 */
	public HYAPersonalVar getSelectedPV() {
		if (getSelectedNode() != null && (getSelectedNode().getUserObject() instanceof HYAPersonalVar)) {
			return (HYAPersonalVar)getSelectedNode().getUserObject();
		}
		return null;
	}

	public void removeNode(HYABaseNode inNode) {
		mModel.removeNodeFromParent(inNode);
		// Type 8 is the type buildDBNode gives to database nodes.
		if (inNode.getNodeType() == 8) {//database node
			mDatabaseNodes.remove(inNode);
		} 
	}
    
	public void objectInTreeChanged(HYAPersonalVar inPV) {
		// Replaces the user object of the currently selected node with inPV and refreshes it, so
		// the selection must still be on that variable's node.
		mModel.valueForPathChanged(mInfoTree.getSelectionModel().getSelectionPath(), inPV);
	}

	/**
	 * sets the child given by inPV(name of pv)
	 */
	public void setModifiedChild(String inDBName, HYAPersonalVar inPV) {
		HYABaseNode dbNode = null;
		int rootChildCount = 0;
		dbNode = getDBFromTree(inDBName);
		if (dbNode == null) {
			return;
		}
		rootChildCount = mModel.getChildCount(dbNode);
		// The count is taken before any removal. A count of one means the matching variable is the
		// database's only child, so the database node is removed with it and no empty database
		// heading remains.
		boolean dumpDBNode = (rootChildCount <= 1);///remove DB NODE

		for (int r = 0; r < rootChildCount; r++) {
			HYABaseNode cNode = (HYABaseNode)mModel.getChild(dbNode, r); //a child of the db
			// Names are compared ignoring case. Only the first match is handled before returning,
			// and if no child matches, nothing changes.
			if (cNode.getUserObject() instanceof HYAPersonalVar &&  (((HYAPersonalVar)cNode.getUserObject()).getName().equalsIgnoreCase(inPV.getName()))) {
				//the new pv's db is null so remove it from the panel
				if (inPV.getDatabase() == null) {
					removeNode(cNode);
					if (dumpDBNode) {//remove on last child
						removeNode(dbNode);
					}
				} else {
					// While the variable still has a database, its node keeps its place and only
					// its stored object and label are refreshed.
					cNode.setUserObject(inPV);
					mModel.nodeChanged(cNode);
				}
				return;
			}
		}
	}
    
	 
	public HYABaseNode getDBFromTree(String inName) {
		HYABaseNode dbNode = null;
		for (int d = 0; d < mDatabaseNodes.size(); d++) {
			// inName must be the decimal form of a connection ID; for example, "12" matches a
			// connection whose getID() is 12. A non-numeric name makes Integer.parseInt throw
			// NumberFormatException, and no match returns null.
			if (((HYAOLAPDBConnection)((HYABaseNode)mDatabaseNodes.get(d)).getUserObject()).getID().intValue() == Integer.parseInt(inName)) {//getID is an Integer
				dbNode = (HYABaseNode)mDatabaseNodes.get(d);
				break;
			}
		}	
		return dbNode;
	}
    
	public void setDBConnections(List inDBConnections) {	
		mConnectList = inDBConnections;
		// Rebuilding through init discards the whole tree and its selection, then rebuilds from
		// the stored variable list.
		init(mPVList,mListener);
		expandToPersonalVars();
	}
    
	public void buildTree() {
		// This placeholder is never inserted; each database that has variables gets a fresh node
		// from buildDBNode.
		HYABaseNode dbNode = new HYABaseNode();
		HYAOLAPDBConnection dbConnect = null;
		List pvList = null;
		List dbList = mConnectList;
		for (int d = 0; d < dbList.size(); d++) {
			dbConnect = (HYAOLAPDBConnection)dbList.get(d);//get the next DB
			// Variables are looked up by the connection ID as a string, the same form that
			// getDBFromTree parses.
			pvList = mPVMgr.getPVListforDatabase(String.valueOf(dbConnect.getID()));//get the pv's for this DB
			// Databases with no personal variables get no node at all.
			if (pvList != null && pvList.size() > 0) {//if this DB has PV's
				dbNode = buildDBNode(dbConnect);//build the nodes
				buildPVTrees(pvList,dbNode);
			}
		}    
		mModel.reload();
	}
    
	public void buildPVTrees(List inPV, HYABaseNode inParentNode) {
		for (int r = 0; r < inPV.size(); r++) {
			// Passing the current child count appends each node, so variables keep the list's
			// order.
			buildPVTree((HYAPersonalVar)inPV.get(r), inParentNode, mModel.getChildCount(inParentNode));
		}
        
	}
    
	public void insertPVTree(HYAPersonalVar inPV, HYABaseNode inParentNode, int inPosition) {
		int pos = inPosition;
		// -1 means append after the existing children.
		if (inPosition == -1 ) {
			pos = mModel.getChildCount(inParentNode);
		}
		buildPVTree(inPV, inParentNode, pos);
	}
    
	public void buildPVTree(HYAPersonalVar inPV, HYABaseNode inParentNode, int inPosition) {
		HYABaseNode resNode = null;
		HYAOLAPDimSelection resDimSel = null;
        
		// Type 16 marks a personal variable node, labelled with the variable's name.
		resNode = new HYABaseNode(inPV, inPV.getName(), 16);//personal var node
		resDimSel = getDimension(inPV);
		// The dimension subtree is filled in before the variable node is inserted under its
		// database.
		buildDimTree(resDimSel,resNode, 6);//dimension node
		mModel.insertNodeInto(resNode, inParentNode,inPosition);
		mInfoTree.expandPath(new TreePath(inParentNode.getPath()));
		// Selecting the new node notifies the selection listener when one is attached. After
		// buildTree, the last variable built is the one left selected.
		setSelectedNode(new TreePath(resNode.getPath()));
	}

	private HYAOLAPDimSelection getDimension(HYAPersonalVar inPV) {
		// A null variable yields null, which buildDimTree treats as nothing to add.
		if (inPV == null) return null;
		// Collects the variable's dimension name and members into a new selection object held by
		// the dimension node.
		HYAOLAPDimSelection resDimSel = new HYAOLAPDimSelection();
		resDimSel.setDimName(inPV.getDimension());
		for (int m = 0; m < inPV.getMembers().size(); m++) {
			resDimSel.addMember((HYAOLAPMember)inPV.getMembers().get(m));
		}
		return resDimSel;
	}
    
	public void buildDimTree(HYAOLAPDimSelection inResSels, HYABaseNode inParentNode, int inNodeType) {
		if (inResSels != null) {
			HYABaseNode selNode = null;
			selNode = new HYABaseNode(inResSels, inResSels.getName(), inNodeType);
			buildSelections(inResSels, selNode);
			mModel.insertNodeInto(selNode, inParentNode, mModel.getChildCount(inParentNode));
		}
	}
    
	private void buildSelections(HYAOLAPDimSelection inResSel, HYABaseNode inParentNode) {
		HYABaseNode selNode = null;
		List selList = null;
		HYAOLAPMember selRes = null;
		selList = inResSel.getMembers();//list of selections
		for (int s = 0; s < selList.size(); s++) {
			selRes = (HYAOLAPMember)selList.get(s);
			// Type 14 marks a member node; members are appended in list order.
			selNode = new HYABaseNode(selRes, selRes.getName(), 14);//member node
			mModel.insertNodeInto(selNode, inParentNode, mModel.getChildCount(inParentNode));
		}
	}
  
	public HYABaseNode buildDBNode(HYAOLAPDBConnection inDBConnect) {
		HYABaseNode resNode =         null;
        
		if (inDBConnect != null) {    
			resNode = new HYABaseNode(inDBConnect, inDBConnect.getName(), 8);//database node
			// Recorded so that getDBFromTree and removeNode can find this node later.
			mDatabaseNodes.add(resNode);//store a db node for menu removal
			mModel.insertNodeInto(resNode, mRoot, mModel.getChildCount(mRoot));
			return resNode;
		}

		return null;
    
	}
    
	private void expandAll() {
		// getRowCount is re-read on every pass, so rows revealed by an expansion are reached later
		// in the same loop and the whole tree ends up open.
		for(int i=0;i<mInfoTree.getRowCount();i++) {
			mInfoTree.expandRow(i);
		}
	}
    
	private void collapseAll() {
		// Collapsing row i hides its descendants, so the next index lands on the following visible
		// row.
		for(int i=0;i<mInfoTree.getRowCount();i++) {
			mInfoTree.collapseRow(i);
		}
	}

	private void expandToPersonalVars() {//expands to level of db and PV     
		HYABaseNode tmpNode = null;
		for(int i=0;i<mInfoTree.getRowCount();i++) {    
			// Rows revealed by expanding a database are also visited, but they hold personal
			// variables and are left closed.
			tmpNode  = (HYABaseNode)mInfoTree.getPathForRow(i).getLastPathComponent();
			if (tmpNode.getUserObject() instanceof HYAOLAPDBConnection) {
				mInfoTree.expandRow(i);
			}
		}
	}

	public void refresh() {
	}
	/*popup menu for tree*/
	static class ExpandAllAction extends AbstractAction {
		private final HYAPVPanel panel;
		public ExpandAllAction(HYAPVPanel inPanel, String inName) {
			super(inName);
			panel=inPanel;
		}

		public void actionPerformed(ActionEvent e) {
			panel.expandAll();
		}
	}
	static  class CollapseAllAction extends AbstractAction {
		private final HYAPVPanel panel;
		public CollapseAllAction(HYAPVPanel inPanel,String inName) {
			super(inName);
			panel = inPanel;
		}
		public void actionPerformed(ActionEvent e) {
			panel.collapseAll();
		}
	}
    
	//Popup Menu entry point
	public void showTreeMenu(Component inSrc, int inX, int inY) {
		// A new menu is built for each popup, with labels taken from the resource bundle.
		JPopupMenu popupMenu = new HYAPopupMenu();
		popupMenu.add(new ExpandAllAction(this, res.getString("ExpandRCMenuItem")));
		popupMenu.add(new CollapseAllAction(this, res.getString("CollapseRCMenuItem")));
		popupMenu.show(inSrc, inX, inY);
   	}


	static class MyMouseAdapter extends MouseAdapter {
		private final HYAPVPanel panel;
		MyMouseAdapter(HYAPVPanel inPanel) {
			panel = inPanel;
		}
		public void mouseClicked(MouseEvent e){
			checkPopup(e);
		}
		public void mousePressed (MouseEvent e){
			checkPopup(e);
		}

		public void mouseReleased (MouseEvent e){
			checkPopup(e);
		}
		private void checkPopup(MouseEvent inE) {
			// Checked on press, release and click because the popup trigger is set on different
			// events on different platforms; the meta-down test limits the menu to the right
			// button.
			if ( inE.isMetaDown() && inE.isPopupTrigger() ) {
				panel.showTreeMenu((Component)inE.getSource(), inE.getX(), inE.getY());
			}
		}
	}

	static class MyTreeCellRenderer extends DefaultTreeCellRenderer {
		private final HYAPVPanel panel;
		MyTreeCellRenderer(HYAPVPanel inPanel) {
			panel = inPanel;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The default renderer sets colours and selection state first; the text and icon are
			// then replaced with the node's own.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			HYABaseNode node = (HYABaseNode)value;            
			setText(node.getIDAndAliasDisplayName());
			setIcon(node.getIcon());
			return this;
		}
	}

	//implement the interface methods for the transmit listener
	public void beforeTransmit() {
		// Shows the transmit cursor on this panel while a transmit runs; afterTransmit restores
		// it.
		HYAGUIUtil.setTransmitCursor(this.getClass(),this);
	}

	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(this.getClass(),this);
	}
}
