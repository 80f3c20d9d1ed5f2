/*
 * A Swing tree of OLAP member nodes that works as both drag source and drop target, loads child
 * members from a data source when a childless node is expanded, and keeps each node's check state
 * in step with a shared list model of selected members. A drag starts from the single selected
 * node and raises mIsDragSource; drop reads that flag to tell whether the dragged node came from
 * another component, and dragDropEnd clears it. Nodes holding equal members are kept alike by
 * copying the check state and the member object to every match. setDataSource must be called
 * before any childless node is expanded.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree whose nodes can be the source for drag and drop actions.
 */
public class HYADimSourceTree extends HYADNDTree implements IHYATransmitListener {
    
    // Keeps track of which node was last selected
    HYABaseNode mSelected = null;
    /**
     * Source of child members for lazy expansion; it is dereferenced without a null check in
     * this_treeWillExpand.
     */
    protected HYACSDataSource mDataSource = null;
    /**
     * May stay null, in which case makeNode and updateSharedMembers skip all selection-list
     * handling.
     */
    protected DefaultListModel mDimSelection; // current dimension selection

    /**
     * True from the start of a drag in this tree until dragDropEnd, so a drop onto this same tree
     * skips the member reset done for foreign drops.
     */
    protected boolean mIsDragSource = false;

    /**
     * Constructor
     */
    public HYADimSourceTree() {

      super();

      this.setShowsRootHandles(true);
      // With the root hidden, each node that addElement appends under the root shows as a
      // top-level row with its own handle.
      this.setRootVisible(false);
      this.putClientProperty("JTree.lineStyle", "Angled");
      // Single selection makes getLastSelectedPathComponent name exactly the one node to drag.
      this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);      

       
      try {
        // Exceptions from jbInit are only logged, so construction finishes even if the expand and
        // collapse listener was not installed.
        jbInit();
      } catch (Exception e) {
        HYAUtil.logException(e);
      }
    }

    public void setDataSource(HYACSDataSource pDataSource) {
      mDataSource = pDataSource;
    }

    public void setDimSelection(DefaultListModel pDimSelection) {
      mDimSelection = pDimSelection;
    }

    public void dragGestureRecognized(DragGestureEvent DragEvent) {
      // First, get the selected node
      mSelected = (HYABaseNode) this.getLastSelectedPathComponent();

	  // Connection nodes and unselectable nodes start no drag, and mIsDragSource stays false.
	  if (mSelected==null || !(mSelected.isSelectable()) || (mSelected.getUserObject() instanceof HYAOLAPDBConnection)) {
		System.out.println("nothing was selected");
	  } else {
      // Now, we initiate the drag and drop...
      dragSource.startDrag(DragEvent, DragSource.DefaultCopyDrop, mSelected, this);
      
      mIsDragSource = true; // used in drop to determine target
      }
    }
  
    public void drop(DropTargetDropEvent event) {
      try {
        Transferable tr = event.getTransferable();
  
        // This flavor matches only objects passed by reference inside the same JVM, so a node
        // dragged from another application is rejected.
        DataFlavor flavor = new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
        if (tr.isDataFlavorSupported(flavor)) {
          HYABaseNode moving_node = (HYABaseNode) tr.getTransferData(flavor);

          if (moving_node.isSelectable()) {
            // Accepting the drop removes nothing from the source component, because no code here
            // deletes the dragged node.
            event.acceptDrop(DnDConstants.ACTION_MOVE);

            // For a node dragged in from elsewhere, its member's selection mode is reset, and the
            // local node with an equal user object is used instead, with personal variable nodes
            // included in the search.
            if (!mIsDragSource) { // we belong to the target of the drag
            	if (moving_node.getUserObject() instanceof HYAOLAPMember) {
            		HYAOLAPMember tmp = (HYAOLAPMember)moving_node.getUserObject(); 
            		// A member dropped in from elsewhere loses its selection mode and info:
            		// msMEMBER, empty info.
            		tmp.setSelMode( new Integer(IHYAOLAPTypes.msMEMBER));
					tmp.setSelModeInfo("");
            	}
              // find node with same user object in tree and use it
              HYABaseNode newNode = HYABaseNode.findUserObjectInNodeList(moving_node, getTreeNodes(true));
              if (newNode != null) {
                moving_node = newNode;
              }
              // Unchecking before updateSharedMembers makes that call copy false to every equal
              // member node and drop each of them from mDimSelection.
              moving_node.setSelected(false);
              // update user object of other members
              updateSharedMembers(moving_node);
              // update tree rendering
            ((DefaultTreeModel)this.getModel()).nodeChanged(moving_node);
            }

            // don't delete old node
            event.getDropTargetContext().dropComplete(true);
          } else {
            // Unselectable nodes are refused even when the flavor matches.
            event.rejectDrop();
          }
        } else {
          event.rejectDrop();
        }
      } catch (IOException exception) {
        // A failure to read the transfer data is logged and printed, and the drop is refused, so
        // the source never sees a success.
        HYAUtil.logException(exception);
        System.err.println("Exception" + exception.getMessage());
        event.rejectDrop();
      } catch (UnsupportedFlavorException ufException ) {
        HYAUtil.logException(ufException);
        System.err.println("Exception" + ufException.getMessage());
        event.rejectDrop();
      } catch (ClassNotFoundException cnfException) {
        HYAUtil.logException(cnfException);
        System.err.println("Exception" + cnfException.getMessage());
        event.rejectDrop();
      }
    }

    /**
     *	Called when the drag operation ends.
     */
    public void dragDropEnd(DragSourceDropEvent DragSourceDropEvent) {
		// Only a successful drop repaints the dragged node. The flag is reset either way so the
		// next drop is judged correctly.
		if(DragSourceDropEvent.getDropSuccess())
			((DefaultTreeModel)this.getModel()).nodeChanged(mSelected);
	    mIsDragSource = false;
    }

    public void addElement(Object newNode)
    {
        // The cast needs a DefaultMutableTreeNode; any other object throws ClassCastException
        // before the model changes.
        DefaultTreeModel model  = (DefaultTreeModel)this.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        int index = root.getChildCount();
        DefaultMutableTreeNode newSubnode = (DefaultMutableTreeNode)newNode;
        model.insertNodeInto(newSubnode, root, index);
        // Expanding the hidden root keeps the new top-level node visible.
        this.expandPath(new TreePath(root.getPath()));
    }

    /**
     * This removes the node last dragged from this tree, not the current selection, and clearing
     * mSelected makes a second call do nothing.
     */
    public void removeElement() {
        if(mSelected != null && mSelected.isSelectable()) {
	        DefaultTreeModel model = (DefaultTreeModel)this.getModel();
		
		model.removeNodeFromParent(mSelected);
		mSelected = null;
        }
    }

    private void jbInit() throws Exception {
      addTreeWillExpandListener(new TreeWillExpandListener() {
        public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
          this_treeWillExpand(e);
        }
        // Collapsing a connection node is vetoed, so connection nodes stay open once expanded.
        public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
          if (node == null) return;
          if (node.getUserObject() instanceof HYAOLAPDBConnection) {
            throw new ExpandVetoException(e);
          }
        }
      });
    }
    
    void this_treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
      // Children load only once, into an empty node that allows them. A fetch that returns nothing
      // leaves the node empty, so the next expansion fetches again.
      if ((node.getChildCount() == 0) && node.getAllowsChildren()) {
        try {
          // The cast assumes the node holds a HYAOLAPMember; a connection node reaching this point
          // throws ClassCastException.
          final java.util.List list = mDataSource.getChildren(this, (HYAOLAPMember)((HYABaseNode)node).getUserObject());
          for (java.util.Iterator i = list.iterator(); i.hasNext(); ) {
            HYAOLAPMember member = (HYAOLAPMember)i.next();
			// Building children through mDimSelection gives new nodes the check state and mode of
			// members already chosen.
			HYABaseNode newNode = makeNode(member);
            node.add(newNode);
            ((DefaultTreeModel)this.getModel()).reload(newNode);	

          }
          ((DefaultTreeModel)this.getModel()).reload(node);
        } catch (HYAException exception) {
          // On failure the error is shown in a dialog and the expansion goes on with whatever
          // children were already added.
          HYADialogFactory.showErrorExceptionDialog(null, null, 
                                                    "Error occurred while retrieving children of member.", exception);
        }
      }
    }
	public void updateSharedMembers(HYABaseNode moving_node) {
		if (!(moving_node.getUserObject() instanceof HYAOLAPMember))
			return;
		HYAOLAPMember draggedMember = (HYAOLAPMember)moving_node.getUserObject();
		HYABaseNode treeMember = null; 
		HYABaseNode selMember = null;
		// The no-argument form leaves out personal variables, so every listed node holds a
		// HYAOLAPMember and the cast below holds; the dragged node itself is among them if it is
		// in the tree.
		java.util.List tmpTree = getTreeNodes();
		for (int i = 0; i < tmpTree.size(); i++) {
			treeMember = (HYABaseNode)tmpTree.get(i);			// look through tree 
			if (HYAOLAPSupport.blMembersAreEqual( draggedMember, (HYAOLAPMember)treeMember.getUserObject())) {
				treeMember.setSelected(moving_node.isSelected());	// copy status
				if (!treeMember.isSelected() && (mDimSelection != null))
					mDimSelection.removeElement(treeMember);	// remove from DimSelection
				// Afterwards all equal nodes share one member object, so a later change to it
				// shows in each of them.
				treeMember.setUserObject(moving_node.getUserObject());				// copy information
				((DefaultTreeModel)getModel()).nodeChanged(treeMember);		   // notify listeners to update the tree
			}
		}
	}
  /**
   * Returns the member nodes in the tree.
   * @return a List of nodes in the member tree
   */
	public java.util.List getTreeNodes(boolean includePersonalVars) {
		java.util.ArrayList list = new java.util.ArrayList();
		javax.swing.tree.TreeModel model = this.getModel();
		 getTreeNodesRecursive(model, model.getRoot(), list, includePersonalVars);
		return list;
	}
    public java.util.List getTreeNodes() {
		return getTreeNodes(false);
    }
  /**
   * Depth-first walk that collects nodes in tree order. A node that is not a HYABaseNode ends the
   * walk for its whole subtree.
   */
  private void getTreeNodesRecursive(javax.swing.tree.TreeModel model, Object parent, java.util.List list, boolean includePersonalVars) {
    if (!(parent instanceof HYABaseNode)) {
      return;
    }
    // A node with a null user object, such as a plain root, is not listed but its children are
    // still walked.
    if (((HYABaseNode)parent).getUserObject() != null) {
		// Personal variable nodes are listed only on request, and their children are never walked.
		if (includePersonalVars && (((HYABaseNode)parent).getUserObject() instanceof HYAPersonalVar)){	
			list.add(parent);
			return;
		}
        if (((HYABaseNode)parent).getUserObject() instanceof HYAOLAPMember) {
          
    		list.add(parent);
        }
        else if (!(((HYABaseNode)parent).getUserObject() instanceof HYAOLAPDBConnection)) {

          return;
        }
    }
    int count = model.getChildCount(parent);
    for (int i = 0; i < count; i++) {
      getTreeNodesRecursive(model, model.getChild(parent, i), list, includePersonalVars);
    }
  }

	protected HYABaseNode makeNode(HYAOLAPMember member) {
		return makeNode(mDimSelection, member);
	}
    /**
     * When selection is null, a fresh node is returned. Example: a member found in both selection
     * and tree, with a mode other than msDTS, gets that node checked, the new member takes its
     * mode, mode info and resolved name, and a clone is returned so the tree node is not added
     * twice. Found only in the selection, that node itself is returned; found only in the tree, a
     * clone is returned without changing its check state.
     */
    public HYABaseNode makeNode(DefaultListModel selection, HYAOLAPMember member) {
        HYABaseNode newNode = new HYABaseNode(member, member.getName(), 14);
        HYABaseNode selectedNode = null;
		boolean found;				// selected
		boolean foundTree = false;		// in tree
        
        int selMode = 0;
        if (selection != null) {
          selectedNode = HYABaseNode.findUserObjectInNodeList(member, java.util.Arrays.asList(selection.toArray()));
		  found = selectedNode != null;
			
          HYABaseNode treeNode = HYABaseNode.findUserObjectInNodeList(member, getTreeNodes());
		  foundTree = treeNode != null;
          if (treeNode != null && selectedNode == null) {
			  selectedNode = treeNode;
		  }

          // A member in msDTS mode skips all reuse and comes back as a fresh node.
          if (member.getSelMode().intValue() == IHYAOLAPTypes.msDTS)
            selMode = 1;
          if ((selectedNode != null) && (selMode == 0)) {
			if(found)
            	selectedNode.setSelected(true);
            if (selectedNode.getUserObject() instanceof HYAOLAPMember) {
              HYAOLAPMember member1 = (HYAOLAPMember)selectedNode.getUserObject(); 
              HYAOLAPMember member2 = (HYAOLAPMember)newNode.getUserObject(); 
              member2.setSelMode(member1.getSelMode());
              member2.setSelModeInfo(member1.getSelModeInfo());
              member2.setResolvedName(member1.getResolvedName());
            }
            // The reused node now holds the new member object rather than the old one.
            selectedNode.setUserObject(newNode.getUserObject());
			if(foundTree)
				newNode = (HYABaseNode) selectedNode.clone(); // make new node and not add in tree twice
			else
            	newNode = selectedNode;
          }
        }
        // Icons are turned off for every node this method returns.
        newNode.setIconAllowed(false);
        return newNode;
    }
	
	public HYABaseNode makeNode(HYABaseNode selectedNode) {
		HYABaseNode newNode;
		// A null argument yields an empty node; otherwise the same node comes back with icons
		// turned off.
		if(selectedNode == null)
		{
			newNode = new HYABaseNode();
		}
		else
			newNode = selectedNode;
        newNode.setIconAllowed(false);
        return newNode;
    }
	
	public void beforeTransmit() {
        // beforeTransmit and afterTransmit set and clear a transmit cursor on this tree, keyed by
        // its class, and are meant to come in pairs.
        HYAGUIUtil.setTransmitCursor(this.getClass(), this);
    }
    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
    }    
}
