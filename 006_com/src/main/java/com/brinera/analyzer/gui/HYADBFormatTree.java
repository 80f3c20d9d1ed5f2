/*
 * Shows database members in a tree with a hidden root, loading each node's children only when the
 * node is first about to expand. Children come from the data source, and each one is wrapped by
 * makeNode. makeNode looks the member up in the format list and builds a node of type 19 when a
 * format exists, or type 14 when none does. setDataSource should be called before any node is
 * expanded. A null format list makes every child a plain member node. The before and after
 * transmit callbacks set and then clear a transmit cursor on the tree.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is a JTree to display database member formats.
 * 
 */
public class HYADBFormatTree extends JTree implements IHYATransmitListener {

	/**
	 * Supplies the text of the error dialog shown when loading children fails.
	 */
	private ResourceBundle res =
	    HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResDBFormatting");

	// CSDataSource for the tree to navigate
	protected HYACSDataSource mDataSource = null;

	/**
	 * Looked up per member in makeNode; while this stays null, no child ever becomes a format
	 * node.
	 */
	protected HYADBFormatList mFormats = null;

	/**
	 * Constructor
	 */
	public HYADBFormatTree()
	{
	    super();
	    // With the root hidden, root handles let the top-level children still show expand
	    // controls.
	    setShowsRootHandles(true);
	    setRootVisible(false);
	    putClientProperty("JTree.lineStyle", "Angled");
	    TreeSelectionModel tree_selection = this.getSelectionModel();
	    // Lets several unrelated nodes be selected at once.
	    tree_selection.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	    try {
	        // jbInit registers the lazy-loading expansion listener; if it throws, the error is
	        // logged and the tree is still built.
	        jbInit();
	    } catch (Exception ex) {
	        HYAUtil.logException(ex);
	    }
	}

	// set the CSDataSource for this tree
	public void setDataSource(HYACSDataSource dataSource)
	{
	    mDataSource = dataSource;
	}

	// set the format list for this tree
	public void setFormats(HYADBFormatList flist)
	{
	    mFormats = flist;
	}

	/**
	 * The model must be a DefaultTreeModel with a DefaultMutableTreeNode root, and the node must
	 * be a DefaultMutableTreeNode, or the casts fail.
	 */
	public void addElement(Object node) {
	    DefaultTreeModel treeModel = (DefaultTreeModel) this.getModel();
	    DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
	    // Using the child count as the index appends at the end: a root with 3 children gets the
	    // new node at index 3.
	    int nodeCount = root.getChildCount();
	    treeModel.insertNodeInto((DefaultMutableTreeNode) node, root, nodeCount);
	    TreePath tp = new TreePath(root.getPath());
	    expandPath(tp);
	}

	/**
	 * Each list element must be a TreeNode of this tree's model.
	 */
	public void refreshNodes(List members) {
	    for (int idx = 0; idx < members.size(); idx++) {
		// reload each given node so the model refreshes it
	        ((DefaultTreeModel) getModel()).reload((TreeNode) members.get(idx));
	    }
	}

	private void jbInit() throws Exception
	{
	    // register for events
	    this.addTreeWillExpandListener(new TreeWillExpandListener() {
	        public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
		{
		    this_treeWillExpand(e);
		}

		public void treeWillCollapse(TreeExpansionEvent e)
		{
		}
	    });
	}

	// populate child members when necessary
	void this_treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException
	{
	    // populate children of this node
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode) evt.getPath().getLastPathComponent();
	    // Children load only into an empty node that allows children, so a member with no children
	    // leaves the node empty and is queried again on every later expansion.
	    if (node.getChildCount() == 0 && node.getAllowsChildren() == true) {
		HYAOLAPMember member = null;
		// node type 19 holds a database format, otherwise the node holds a member
		if (((HYABaseNode) node).getNodeType() == 19)
		    member = ((HYADBFormat) node.getUserObject()).getMember();
		else
		    member = (HYAOLAPMember) node.getUserObject();
		List children = null;
		try {
		    // Passes the tree itself, which implements the transmit listener, along with the
		    // member whose children are wanted.
		    children = (List) mDataSource.getChildren(this, member);
		    for (int i = 0; i < children.size(); i++) {
		        // Each child goes through makeNode so members with a stored format become format
		        // nodes.
		        HYABaseNode dbNode = (HYABaseNode) makeNode((HYAOLAPMember) children.get(i));
		        node.add(dbNode);
		        ((DefaultTreeModel) getModel()).reload(dbNode);
		    }
		    ((DefaultTreeModel) getModel()).reload(node);
		} catch (HYAException ex) {
		    // No children are added when getChildren fails, so the node stays empty and the next
		    // expansion retries the lookup.
		    HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Retrieving_Children"), ex);
		}
	    }
	}

	// node factory function
	protected HYABaseNode makeNode(HYAOLAPMember member)
	{
	    // Uses this tree's current format list, so the result depends on setFormats having been
	    // called.
	    return makeNode(mFormats, member);
	}

	// node factory function
	public static HYABaseNode makeNode(HYADBFormatList dbFormats, HYAOLAPMember member)
	{
	    HYADBFormat dbFormat = null;
	    HYABaseNode node = null;

	    // With no list, the lookup is skipped and the member is treated as unformatted.
	    if (dbFormats != null)
	        dbFormat = (HYADBFormat) dbFormats.getDBFormat(member);

	    // members without a format get node type 14, formatted members node type 19
	    if (dbFormat == null) {
		// Unformatted members show their name and no icon.
		node = new HYABaseNode(member, member.getName(), 14);
		node.setIcon(null);
	    } else
		node = new HYABaseNode(dbFormat, dbFormat.getMember().getName(), 19);

	    return node;
	}

	public void beforeTransmit()
	{
	    // Paired with afterTransmit, which clears the same cursor once the transfer ends.
	    HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}

	public void afterTransmit()
	{
	    HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}
}
