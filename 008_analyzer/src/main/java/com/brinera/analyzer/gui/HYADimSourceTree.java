/*
 * Shows a dimension-member tree whose children are loaded on demand, takes part in drag and drop,
 * and keeps a shared selection list consistent. On a node's first expansion its children come from
 * the data source, and each is wrapped by createMemberNodeIn, which marks it selected when its
 * member is already in the selection list. A drag starts from a selectable non-dimension node. A
 * drop from another tree resets the dropped member, swaps in this tree's own node for it and
 * clears its selection, then syncDuplicates copies that state onto every matching member node.
 * mIsDragSource is true from the start of a drag here until dragDropEnd, and it skips that reset
 * when a node is dropped back on its own tree.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.ComponentUtil;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DimensionObject;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.usersettings.BrowserSettings;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

public class HYADimSourceTree extends BaseTree implements RequestListener  {
    /**
     * Node picked up by the last drag gesture; dragDropEnd refreshes it in the model after a
     * successful drop.
     */
    AnalyzerTreeNode mSelected = null;
    protected DataSource2 mDataSource = null;
    /**
     * Shared list of selected nodes: createMemberNodeIn reads it to preselect new nodes, and
     * syncDuplicates removes nodes from it once they become unselected.
     */
    protected DefaultListModel mDimSelection = null;
    protected boolean mIsDragSource = false;

        public HYADimSourceTree() {
          super();
          setShowsRootHandles(true);
          setRootVisible(false);
          putClientProperty("JTree.lineStyle", "Angled");
          getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
          // addExpandListener declares Exception, so a failure while registering the listener goes
          // to HYAUtil instead of aborting construction.
          try {
              addExpandListener();
          } catch(Exception e) {
              HYAUtil.handleException(e);
          }
        }
        public void setDataSource(DataSource2 inDataSource){
          mDataSource = inDataSource;
        }
    /** to know whether we selected members in the results table we need to know the selection */
        public void setDimSelection(DefaultListModel inDimSelection) {
            mDimSelection = inDimSelection;
        }

       public void dragGestureRecognized(DragGestureEvent dragGestureEvent) {
           // The last selected path component is cast to AnalyzerTreeNode, so the tree is expected
           // to hold only such nodes.
           mSelected = (AnalyzerTreeNode)getLastSelectedPathComponent();
           // dimension nodes cannot be dragged
           if((mSelected != null) &&
              (mSelected.isSelectable()) &&
              (!(mSelected.getUserObject() instanceof DimensionObject))) {
                   // The node itself is handed over as the Transferable, and this tree receives
                   // the drag-source callbacks that end in dragDropEnd.
                   dragSource.startDrag(dragGestureEvent, DragSource.DefaultCopyDrop,
                                             mSelected, this);
                   mIsDragSource = true;
           } else {
            System.out.println("nothing was selected");
           }
       }

public void drop(DropTargetDropEvent dropTargetDropEvent) {
    try {
        Transferable transferable = dropTargetDropEvent.getTransferable();
       // The flavor names AnalyzerTreeNode as a JVM-local object reference, so only nodes dragged
       // within the same JVM match; building it can throw ClassNotFoundException, which is handled
       // below.
       DataFlavor nodeFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class="
               + AnalyzerTreeNode.class.getName());
       if(transferable.isDataFlavorSupported(nodeFlavor)) {
           AnalyzerTreeNode node = (AnalyzerTreeNode)transferable.getTransferData(nodeFlavor);
           // only selectable nodes can be dropped
           if (node.isSelectable()) {
            dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_MOVE);
            // When the drag started in this tree, the drop is only completed and the node is left
            // as it is.
            if (!mIsDragSource) {
               // A member arriving from another tree gets member type 0 and an empty selection
               // label before its state is spread to matching nodes.
               if (node.getUserObject() instanceof Member) {
                 ((Member) node.getUserObject()).setMemberType(new Integer(0));
                 ((Member) node.getUserObject()).setSelectionLabel("");
               }
               // if a node was edited in another tree we need to select the correct instance
               // in this tree
               AnalyzerTreeNode correctNode = AnalyzerTreeNode.findNode(node, getMembers(true));
               // findNode searches this tree's member nodes, browser-setting nodes included, for
               // the dropped node's counterpart; when none is found, the dropped instance itself
               // is deselected and synced.
               if (correctNode != null) {
                 node = correctNode;
               }
               node.setSelected(false);
               // syncDuplicates copies the cleared selection and the member type to every matching
               // node, and removes those nodes from the selection list.
               syncDuplicates(node);
               ((DefaultTreeModel)getModel()).nodeChanged(node);
              }
            dropTargetDropEvent.getDropTargetContext().dropComplete(true);
           } else {
            dropTargetDropEvent.rejectDrop();
           }
       }
       else {
           dropTargetDropEvent.rejectDrop();
       }
   } catch (IOException io) {
    // Each failure is reported through HYAUtil and to standard error, and the drop is rejected so
    // the source sees an unsuccessful transfer.
    HYAUtil.handleException(io);
       System.err.println("Exception"+ io.getMessage());
       dropTargetDropEvent.rejectDrop();
   } catch (UnsupportedFlavorException ufe) {
    HYAUtil.handleException(ufe);
       System.err.println("Exception"+ ufe.getMessage());
             dropTargetDropEvent.rejectDrop();
   } catch(ClassNotFoundException cfe) {
    HYAUtil.handleException(cfe);
    System.err.println("Exception"+ cfe.getMessage());
             dropTargetDropEvent.rejectDrop();
   }
}
       public void dragDropEnd(DragSourceDropEvent dsde) {
           if (dsde.getDropSuccess()) {
            ((DefaultTreeModel)getModel()).nodeChanged(mSelected);
           }
            // Cleared whether or not the drop succeeded, so a later drop from another tree gets
            // the foreign-node handling.
            mIsDragSource = false;
       }
    private void addExpandListener() throws Exception {
        addTreeWillExpandListener(new TreeWillExpandListener() {
           // The listener holds the enclosing tree in a final field, assigned in its instance
           // initializer, and forwards every expansion to expandNode.
           private final HYADimSourceTree tree;
            {
                tree = HYADimSourceTree.this;
            }
            public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
                tree.expandNode(event);
            }
            public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
                // Throwing ExpandVetoException makes JTree cancel the collapse; any other node
                // collapses normally.
                DefaultMutableTreeNode item = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
                if(item == null)
                    return;
                // dimension nodes stay expanded
                if(item.getUserObject() instanceof DimensionObject)
                    throw new ExpandVetoException(event);
            }
        });
    }    
/**
 * Loads the children of the expanded node on first expansion.
 */
void expandNode(TreeExpansionEvent event) throws ExpandVetoException {
    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
    // A node that already has children, or that does not allow children, is skipped, so as long as
    // loading succeeds the data source is asked at most once per node.
    if(parentNode.getChildCount() == 0 && parentNode.getAllowsChildren())
        try
        {
            List childNodes = null;
            Object parentMember = ((AnalyzerTreeNode)parentNode).getUserObject();
            // For attribute cubes, or cubes with attribute dimensions, the last getChildren
            // argument is false; otherwise it is the negation of the DimBrowserChildIndicators
            // browser property.
            if(mDataSource.isAttributeCube() || mDataSource.hasAttributeDimensions())
            {
              childNodes = mDataSource.getChildren(this, (Member) parentMember,false);
            }
            else
            {
              Map browserSettings = mDataSource.getUserSettings().getBrowserProperties();
              String strChildIndicatorFlag = (String)browserSettings.get("DimBrowserChildIndicators");
              // Boolean.valueOf gives true only for the text "true" in any letter case, so a
              // missing or different value yields false and true is passed to getChildren.
              Boolean booleanChildIndicatorFlag = (Boolean.valueOf(strChildIndicatorFlag));            
               childNodes = mDataSource.getChildren(this, (Member) parentMember,!(booleanChildIndicatorFlag.booleanValue()));
            }
            Iterator memberIterator = childNodes.iterator();
            // Each member becomes a node through createMemberNode, so it starts selected when it
            // is already in mDimSelection; reload then tells the model that the subtree changed.
            while(memberIterator.hasNext())
            {
                AnalyzerTreeNode itemNode = createMemberNode((Member)memberIterator.next());
                parentNode.add(itemNode);
            }
            ((DefaultTreeModel)getModel()).reload(parentNode);
        }
        catch(HyperionException e)
        {
            // When getChildren throws, no child has been added, so after the error dialog a later
            // expansion tries again.
            DialogFactory.showError((DialogHandler) null, (Frame) null, "Error occurred while retrieving children of member.", (Exception) e);
        }
}
    /**
     * Copies inNode's selection state and member type onto every member node that CubeMatcher
     * matches with it, which includes inNode itself when it is part of this tree.
     */
    public void syncDuplicates(AnalyzerTreeNode inNode) {
        if (!(inNode.getUserObject() instanceof Member)) {
            return;
        }
        Member inMember = (Member) inNode.getUserObject();
        AnalyzerTreeNode tempNode = null;
        Member tempMember = null;
        // getAllMembers leaves out browser-setting nodes, so every listed node carries a Member
        // and the cast below holds.
        List nodeList = getAllMembers();
            for (int i = 0; i < nodeList.size(); i++) {
                tempNode = (AnalyzerTreeNode) nodeList.get(i);
                tempMember = (Member) tempNode.getUserObject();
                boolean isMatch = false;
                // For cube type 2 a match also needs equal generations; for other cube types, or
                // with no data source, CubeMatcher alone decides.
                if (mDataSource != null && mDataSource.getCubeHeader().getCubeType().intValue() == 2) {
                    if (CubeMatcher.isMatch(inMember, tempMember) && inMember.getGeneration().equals(tempMember.getGeneration())) {
                        isMatch = true;
                    }
                }
                else if (CubeMatcher.isMatch(inMember, tempMember)) {
                    isMatch = true;
                }
                if (isMatch) {
                    tempNode.setSelected(inNode.isSelected());
                    // Only an unselected match is removed from mDimSelection; a selected match is
                    // not added to the list here.
                    if (!tempNode.isSelected() && mDimSelection != null) {
                        mDimSelection.removeElement(tempNode);
                    }
                    tempMember.setMemberType(inMember.getMemberType());
                    // The label flows the other way, from each match into inMember, so with
                    // several matches the one visited last in tree order wins.
                    inMember.setSelectionLabel( tempMember.getSelectionLabel());
                    ((DefaultTreeModel) getModel()).nodeChanged(tempNode);
                }
            }
    }
    /**
     * Collects nodes depth-first from the root; getAll set to true also takes in browser-setting
     * nodes.
     */
    public List getMembers(boolean getAll) {
        // A precondition for this to work is that the dimension source trees only consist of Analyzer Tree nodes!
        List arrayList = new ArrayList();
        TreeModel treeModel = getModel();
        collectMembers(treeModel, treeModel.getRoot(), arrayList, getAll);
        return arrayList;
    }
    public List getAllMembers() {
        return getMembers(false);
    }
    /**
     * Visits aNode and its subtree. A non-AnalyzerTreeNode ends the branch. A node with no user
     * object, or holding a DimensionObject, is only descended into. A Member node is added and
     * then descended into. With the flag set, a BrowserSettings node is added without descending.
     * Any other user object ends the branch.
     */
    private void collectMembers(TreeModel model, Object aNode, List arrayList,
                                    boolean getBrowserSettings)
    {
        if( !(aNode instanceof AnalyzerTreeNode) ){ return; }
        if(((AnalyzerTreeNode)aNode).getUserObject() != null)
        {
            if(getBrowserSettings && ((AnalyzerTreeNode)aNode).getUserObject() instanceof BrowserSettings) {
                arrayList.add(aNode);
                return;
            }
            else if(((AnalyzerTreeNode)aNode).getUserObject() instanceof Member)
                arrayList.add(aNode);
            else if (!(((AnalyzerTreeNode)aNode).getUserObject() instanceof DimensionObject)) {
                  return;
            }
        }
        for(int index = 0 , childCount = model.getChildCount(aNode); index < childCount; index++)
            collectMembers(model, model.getChild(aNode, index), arrayList, getBrowserSettings);
    }
protected AnalyzerTreeNode createMemberNode(Member member)
{
    // Uses the tree's own selection list; until setDimSelection is called it is null, and the new
    // node starts unselected.
    return createMemberNodeIn(mDimSelection, member);
}

public AnalyzerTreeNode createMemberNodeIn(DefaultListModel inDimSelection, Member inMember)
{
    AnalyzerTreeNode itemNode = new AnalyzerTreeNode(inMember, inMember.getName(), 14);
    // only use for non-dimension nodes
    // check if item is selected
    boolean isSelected = false;
    boolean isDimension = false;
    if (inDimSelection != null) {
        
        // The selection list is copied into a List so findNodeForMember can look there for a node
        // with the same member.
        List selectedNodeList = Arrays.asList(inDimSelection.toArray());
        AnalyzerTreeNode selectedNode = AnalyzerTreeNode.findNodeForMember(inMember, selectedNodeList);
        if (selectedNode != null) {
            isSelected = true;
        }
        // A member whose type is 14 is never preselected, even when it appears in the list.
        if (inMember.getMemberType().intValue() == 14) {
            isDimension = true;
        }
        if (selectedNode != null && !isDimension && isSelected) {
            // Both the list's node and the new node are marked selected, so the two instances
            // agree.
            selectedNode.setSelected(true);
            itemNode.setSelected(true);
        }
    }
    itemNode.setIconAllowed(false);
    return itemNode;
}
public AnalyzerTreeNode prepareNode(AnalyzerTreeNode node)
{
    if(node == null)
        node = new AnalyzerTreeNode();
    // Null is replaced by a fresh node, so callers always get a node back, with icons switched off
    // as for every node this tree creates.
    node.setIconAllowed(false);
    return node;
}
    /**
     * RequestListener hooks: ComponentUtil disables the tree while a request is under way and
     * enables it again afterwards, and it also handles session events and resets.
     */
    public void beforeTransmit() 
    {
      ComponentUtil.disableForRequest(this);
    }

    public void afterTransmit() 
    {
      ComponentUtil.enableAfterRequest(this);
    }

    public void onSessionEvent()
    {
      ComponentUtil.handleSessionEvent(this);
    }

     public void onSessionReset() 
     {
       ComponentUtil.handleSessionReset((Object) this);
     }    
}
