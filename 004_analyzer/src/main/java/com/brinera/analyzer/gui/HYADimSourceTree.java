/*
 * A lazily filled tree of dimension members, kept in step with a selection list model
 * (mDimSelection) that other views share. Expanding a node asks mDataSource for its children and
 * builds nodes that start out selected when a match already sits in mDimSelection. Because of
 * this, setDataSource must be called before any expansion. Selectable nodes are dragged out as
 * copies. A node dropped back from another component has its Member selection reset. It is then
 * unselected along with every matching node in the tree, and those nodes are removed from
 * mDimSelection. mIsDragSource makes a drop of the tree's own drag onto itself a no-op, and the
 * transmit callbacks only switch the cursor.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;

public class HYADimSourceTree
  extends BaseTree
  implements IHYATransmitListener
{
  /**
   * Node picked up by the current drag. dragDropEnd repaints it once the drop succeeds.
   */
  HYABaseNode mSelected = null;
  protected HYACSDataSource mDataSource = null;
  protected DefaultListModel mDimSelection;
  /**
   * True while a drag started from this tree is in progress. drop() reads it to ignore the tree's
   * own nodes being dropped back.
   */
  protected boolean mIsDragSource = false;
  
  public HYADimSourceTree()
  {
    // With the root hidden, showing root handles lets the top-level nodes expand and collapse like
    // roots.
    super.setShowsRootHandles(true);
	setRootVisible(false);
    
    putClientProperty("JTree.lineStyle", "Angled");
    // Mode 1 is TreeSelectionModel.SINGLE_TREE_SELECTION, so the last selected path component in
    // dragGestureRecognized is the one selected node.
    getSelectionModel().setSelectionMode(1);
    try
    {
      // If the listener cannot be installed, the failure is only logged, and the tree then never
      // fetches children on expansion.
      installExpansionListener();
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
  }
  
  public void setDataSource(HYACSDataSource ds)
  {
    this.mDataSource = ds;
  }
  
  public void setDimSelection(DefaultListModel model)
  {
    this.mDimSelection = model;
  }
  
  public void dragGestureRecognized(DragGestureEvent event)
  {
    this.mSelected = ((HYABaseNode)getLastSelectedPathComponent());
    // Nodes whose user object is a DatabaseInfo, and unselectable nodes, cannot be dragged.
    if ((this.mSelected != null) && (this.mSelected.isSelectable()) && (!(this.mSelected.getUserObject() instanceof DatabaseInfo)))
    {
      this.dragSource.startDrag(event, DragSource.DefaultCopyDrop, this.mSelected, this);
      // Set only when a drag really starts, and cleared in dragDropEnd whatever the drop's
      // outcome.
      this.mIsDragSource = true;
    }
    else
    {
      System.out.println("nothing was selected");
    }
  }
  
  public void drop(DropTargetDropEvent event)
  {
    try
    {
      Transferable tr = event.getTransferable();
      DataFlavor nodeFlavor = new DataFlavor(
        "application/x-java-jvm-local-objectref;class=" + HYABaseNode.class
        .getName());
      HYABaseNode node;
      if (tr.isDataFlavorSupported(nodeFlavor))
      {
        node = (HYABaseNode)tr.getTransferData(nodeFlavor);
        // Unselectable nodes are refused outright, even when they came from this tree.
        if (node.isSelectable())
        {
          event.acceptDrop(2);
          // A drop from this tree's own drag is accepted and completed without changing any node.
          if (!this.mIsDragSource)
          {
            if ((node.getUserObject() instanceof Member))
            {
              Member m = (Member)node.getUserObject();
              m.setSelectionType(new Integer(0));
              m.setSelectionLabel("");
            }


            // The dropped instance may not be this tree's own node. findNode locates the tree's
            // node, including HYAPersonalVar nodes, so the change shows here. If none is found,
            // the dropped node is used.
            HYABaseNode elem = HYABaseNode.findNode(node, 
              collectNodes(true));
            if (elem != null) {
              node = elem;
            }
            // The unselected state is written to the tree's node. syncMatchingNodes then spreads
            // it to every matching Member node and removes those from mDimSelection.
            node.setSelected(false);
            
            syncMatchingNodes(node);
            
            DefaultTreeModel m = (DefaultTreeModel)getModel();
            m.nodeChanged(node);
          }
          event.getDropTargetContext().dropComplete(true);
        }
        else
        {
          event.rejectDrop();
        }
      }
      else
      {
        event.rejectDrop();
      }
    }
    catch (IOException io)
    {
      HYAUtil.logException(io);
      System.err.println("Exception" + io.getMessage());
      event.rejectDrop();
    }
    catch (UnsupportedFlavorException ufe)
    {
      HYAUtil.logException(ufe);
      System.err.println("Exception" + ufe.getMessage());
      event.rejectDrop();
    }
    catch (ClassNotFoundException cfe)
    {
      HYAUtil.logException(cfe);
      System.err.println("Exception" + cfe.getMessage());
      event.rejectDrop();
    }
  }
  
  public void dragDropEnd(DragSourceDropEvent event)
  {
    // Repaints the dragged node, whose selection state the drop target may have changed.
    if (event.getDropSuccess())
    {
      DefaultTreeModel tm = (DefaultTreeModel)getModel();
      tm.nodeChanged(this.mSelected);
    }
    // Cleared on failure as well, so a later external drop is not mistaken for the tree's own
    // drag.
    this.mIsDragSource = false;
  }
  
  private void installExpansionListener()
    throws Exception
  {
    addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand(TreeExpansionEvent event)
        throws ExpandVetoException
      {
        loadChildren(event);
      }
      
      public void treeWillCollapse(TreeExpansionEvent event)
        throws ExpandVetoException
      {
        DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
        if (childNode == null) {
          return;
        }
        // Nodes whose user object is a DatabaseInfo cannot be collapsed, because the veto makes
        // Swing cancel the collapse.
        if ((childNode.getUserObject() instanceof DatabaseInfo)) {
          throw new ExpandVetoException(event);
        }
      }
    });
  }
  
  void loadChildren(TreeExpansionEvent event)
    throws ExpandVetoException
  {
    DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
    
    // Children are fetched only once. A node that already has children is just shown again.
    if (childNode.getChildCount() != 0) {
      return;
    }
    // Leaf nodes are never queried.
    if (!childNode.getAllowsChildren()) {
      return;
    }
    try
    {
      List mempropsList = null;
      // For type-five and type-two sources the third argument is always false. Otherwise it is the
      // negation of the DimBrowserChildIndicators setting: "true" passes false, while a missing or
      // non-"true" value passes true, because Boolean.valueOf of a null or other string is false.
      if ((this.mDataSource.isTypeFive()) || (this.mDataSource.isTypeTwo())) {
        mempropsList = this.mDataSource.getMemChildren2(this, (Member)((HYABaseNode)childNode)
          .getUserObject(), false);
      } else {
        mempropsList = this.mDataSource.getMemChildren2(this, (Member)((HYABaseNode)childNode)
          .getUserObject(), !Boolean.valueOf((String)this.mDataSource
          .getCSCache().getSettings().get(
          "DimBrowserChildIndicators")).booleanValue());
      }
      Iterator iterator = mempropsList.iterator();
      while (iterator.hasNext())
      {
        HYABaseNode child = createNode((Member)iterator.next());
        childNode.add(child);
      }
      DefaultTreeModel model = (DefaultTreeModel)getModel();
      // reload tells the tree that this node's subtree changed, so the new children are displayed.
      model.reload(childNode);
    }
    catch (HYAException ex)
    {
      // The node stays without children after a failure, so the next expansion tries the fetch
      // again.
      DialogFactory.showErrorDialog(
        (IHYADialogOnShowListener)null, 
        (Frame)null, 
        "Error occurred while retrieving children of member.", ex);
    }
  }
  
  /**
   * Spreads treeNode's selected flag to every Member node in the tree that denotes the same
   * member, including treeNode itself.
   */
  public void syncMatchingNodes(HYABaseNode treeNode)
  {
    if (!(treeNode.getUserObject() instanceof Member)) {
      return;
    }
    Member selectedMem = (Member)treeNode.getUserObject();
    
    Object myUO = null;
    Object obj2 = null;
    // getNodes returns only Member-backed nodes, so the cast to Member below always holds.
    List nodeList = getNodes();
    for (int i = 0; i < nodeList.size(); i++)
    {
      HYABaseNode treenode = (HYABaseNode)nodeList.get(i);
      Member m0 = (Member)treenode.getUserObject();
      boolean match = false;
      // Without a data source, or for any cube type other than 2, isSameMember alone decides. For
      // cube type 2 the qualifiers must also be equal.
      if ((this.mDataSource == null) || 
        (this.mDataSource.getCubeInfo().getCubeType().intValue() != 2))
      {
        match = MemberUtil.isSameMember(selectedMem, m0);
      }
      else if (MemberUtil.isSameMember(selectedMem, m0))
      {
        match = selectedMem.getQualifier().equals(m0.getQualifier());
      }
      if (match)
      {
        treenode.setSelected(treeNode.isSelected());
        // removeElement compares by equals, so only this very node instance, or one equal to it,
        // leaves mDimSelection.
        if ((!treenode.isSelected()) && (this.mDimSelection != null)) {
          this.mDimSelection.removeElement(treenode);
        }
        // The selection type goes from treeNode's member to the match, while the label goes the
        // other way, from the match back to treeNode's member.
        m0.setSelectionType(selectedMem.getSelectionType());
        selectedMem.setSelectionLabel(m0.getSelectionLabel());
        DefaultTreeModel model = (DefaultTreeModel)getModel();
        model.nodeChanged(treenode);
      }
    }
  }
  
  /**
   * Depth-first walk from the root. It descends only through nodes with no user object, a Member
   * or a DatabaseInfo. With expandAnalApps, HYAPersonalVar nodes are collected but not
   * descended.
   */
  public List collectNodes(boolean expandAnalApps)
  {
    ArrayList result = new ArrayList();
    TreeModel model = getModel();
    collectNodesRecursive(model, model.getRoot(), result, expandAnalApps);
    return result;
  }
  
  public List getNodes()
  {
    return collectNodes(false);
  }
  
  private void collectNodesRecursive(TreeModel model, Object node, List list, boolean expandAnalApps)
  {
    // Non-HYABaseNode nodes end the walk for their whole subtree.
    if (!(node instanceof HYABaseNode)) {
      return;
    }
    // A node with no user object, such as a bare root, is not collected but its children are still
    // walked.
    if (((HYABaseNode)node).getUserObject() != null) {
      if ((expandAnalApps) && ((((HYABaseNode)node).getUserObject() instanceof HYAPersonalVar)))
      {
        list.add(node);
        return;
      }
      if ((((HYABaseNode)node).getUserObject() instanceof Member)) {
        list.add(node);
      } else if (!(((HYABaseNode)node).getUserObject() instanceof DatabaseInfo)) {
        return;
      }
    }
    int count = model.getChildCount(node);
    for (int i = 0; i < count; i++) {
      collectNodesRecursive(model, model.getChild(node, i), list, expandAnalApps);
    }
  }
  
  protected HYABaseNode createNode(Member mem)
  {
    return createNodeWithSelection(this.mDimSelection, mem);
  }
  
  public HYABaseNode createNodeWithSelection(DefaultListModel selection, Member mem)
  {
    // The node is always built unselected. The code below only marks it when a match exists in
    // selection.
    HYABaseNode result = new HYABaseNode(mem, mem.getDisplayName(), 14);
    boolean existsInDimSet = false;
    if (selection != null)
    {
      boolean isCalcMember = false;
      
      // Matching is done by findNode against a snapshot of the list model, not by equals.
      Object elem = HYABaseNode.findNode(mem, Arrays.asList(selection.toArray()));
      if (elem != null) {
        existsInDimSet = true;
      }
      if (mem.getSelectionType().intValue() == 14) {
        isCalcMember = true;
      }
      // When a match exists and the member's selection type is not 14, both the existing list
      // entry and the new tree node are marked selected. Type 14 members, or a null selection,
      // stay unselected.
      if ((elem != null) && (!isCalcMember))
      {
        if (existsInDimSet)
        {
          ((HYABaseNode)elem).setSelected(true);
          result.setSelected(true);
        }
      }
    }
    // Icons are turned off for every node this tree builds, and ensureNode does the same.
    result.setIconAllowed(false);
    return result;
  }
  
  public HYABaseNode ensureNode(HYABaseNode node)
  {
    HYABaseNode result = null;
    // A null input gives a fresh empty node, so callers always get a non-null result.
    if (node == null) {
      result = new HYABaseNode();
    } else {
      result = node;
    }
    result.setIconAllowed(false);
    return result;
  }
  
  public void beforeTransmit()
  {
    GuiUtilities.applyTransmitCursor(this);
  }
  
  public void afterTransmit()
  {
    GuiUtilities.resetCursor(this);
  }
  
  /**
   * refreshView sets the wait cursor and repaintView clears it. Neither touches the tree's model.
   */
  public void refreshView()
  {
    GuiUtilities.setWaitCursor(this);
  }
  
  public void repaintView()
  {
    GuiUtilities.clearCursor((Component)this);
  }
}
