package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The HYADimSourceTree is a JTree that implements the IHYATransmitListener
 * interface.  Basically, it changes the cursor to a wait cursor when transmit
 * methods are called while it makes children requests.
 */
public class HYADimSourceTree extends HYADNDTree implements IHYATransmitListener
{
    /**
     * Node a drag last started from, set in dragGestureRecognized. It is always one that allows
     * children, and removeElement deletes it from the tree.
     */
    HYABaseNode mSelected = null;
    protected HYACSDataSource mDataSource = null;
    protected DefaultListModel mDimSelection;
    /**
     * True from startDrag until dragDropEnd. drop uses it to tell a node dragged within this tree
     * from one coming from another tree.
     */
    protected boolean mIsDragSource = false;

/**
 * Implements the <code>JTree</code> object.  This JTree is drag and drop
 * enabled and modified to support HYABaseNodes and HYAOLAPMembers.
 * @see com.brinera.analyzer.gui.HYABaseNode#HYABaseNode
 * @see com.brinera.analyzer.olap.common.HYAOLAPMember
 * @see com.brinera.analyzer.gui.HYADNDTree
 */
/** Default Constructor */
public HYADimSourceTree()
{
    setShowsRootHandles( true );
    setRootVisible( false );
    putClientProperty( "JTree.lineStyle", "Angled" );

    // With single selection, getLastSelectedPathComponent is the one node a drag gesture starts
    // from.
    getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

    // Initialise the rest of the visual components.
    try
    {
        jbInit();
    }
    catch (Exception e)
    {
        HYAUtil.logException(e);
    }
}
/**
 * Sets the data source for the tree.  The tree will then be able to grab
 * children from an OLAP source.
 * @param newSource The source of OLAP data.
 */
public void setDataSource( HYACSDataSource newSource )
{
    mDataSource = newSource;
}
public void setDimSelection( DefaultListModel dimSelection )
{
    mDimSelection = dimSelection;
}
/**
 * Starts a copy drag of the last selected node if that node allows children.
 */
public void dragGestureRecognized(DragGestureEvent event)
{
    // Get the node that was last clicked on the tree.
    mSelected = (HYABaseNode)getLastSelectedPathComponent();

    // Nodes that do not allow children are never dragged.
    if ( mSelected != null && mSelected.getAllowsChildren() )
    {
        dragSource.startDrag( event, DragSource.DefaultCopyDrop, mSelected, this );
        mIsDragSource = true;
    }
    else {
        System.out.println("nothing was selected");
    }
}
/**
 * Supports when something was dropped on it.  The drop is necessary only if
 * the objects are coming from another source.  
 */
public void drop(DropTargetDropEvent event)
{
    try
    {
        Transferable tr = event.getTransferable();
        // The local-JVM flavor hands over the dragged HYABaseNode object itself, and the class
        // name here must match HYABaseNode's. Any other flavor is rejected below.
        DataFlavor hyaNodeFlavor = new DataFlavor( 
            DataFlavor.javaJVMLocalObjectMimeType + ";class=com.brinera.analyzer.gui.HYABaseNode" );

        if (tr.isDataFlavorSupported( hyaNodeFlavor ) )
        {
            HYABaseNode draggedNode  = (HYABaseNode) tr.getTransferData(hyaNodeFlavor);

            // Determine if the object dropped is of any interest to us, or any
            // of our derived classes.  If so then drop it.
            if ( draggedNode.getAllowsChildren() ) {
                // Only nodes that allow children are accepted, matching what dragGestureRecognized
                // lets start.
                event.acceptDrop(DnDConstants.ACTION_MOVE);

                // Only nodes from another tree have their member selection cleared; nodes dragged
                // within this tree keep their state.
                if ( !mIsDragSource ) {
                    // Trying to drop a dimension from a remote tree.  Need to unset
                    // the OLAP Member sel mode and change the icon.
                    if ( draggedNode.getUserObject() instanceof HYAOLAPMember ) {
                        HYAOLAPMember mem = (HYAOLAPMember)draggedNode.getUserObject();
                        // Resets the member to selection mode 0 with empty mode info.
                        mem.setSelMode( new Integer( 0 ) );
                        mem.setSelModeInfo( "" );
                    }
                    draggedNode.setSelected( false );
                    ((DefaultTreeModel)getModel()).nodeChanged( draggedNode );
                }
                event.getDropTargetContext().dropComplete(true);
            }
            else {
                event.rejectDrop();
            }
        }
        else {
            event.rejectDrop();
        }
    }
    catch(IOException exception)
    {
        HYAUtil.logException( exception );
        System.err.println("Exception" + exception.getMessage());
        event.rejectDrop();
    }
    catch(UnsupportedFlavorException ufException )
    {
        HYAUtil.logException( ufException );
        System.err.println("Exception" + ufException.getMessage());
        event.rejectDrop();
    }
    catch(ClassNotFoundException e)
    {
        HYAUtil.logException( e );
        System.err.println("Exception" + e.getMessage());
        event.rejectDrop();
    }
}
/**
 * Useful in Dragging and Dropping actions where perhaps there are objects that
 * were draged FROM another part of the same tree.
 */
public void dragDropEnd(DragSourceDropEvent event)
{
    if(event.getDropSuccess() )
    {
    }
    // Cleared whatever the outcome, so a later drop from another tree is handled as remote.
    mIsDragSource = false;
}
/**
 * Adds an element to the tree as the last child of the root of the tree
 * model, then expands the root.
 * @param o The tree node to add.
 */
public void addElement( Object o )
{
    // Find the root of the data model.
    DefaultTreeModel myModel = (DefaultTreeModel)getModel();
    DefaultMutableTreeNode myRoot = (DefaultMutableTreeNode)myModel.getRoot();
    // Inserting at the current child count appends the node as the root's last child.
    int rootChildCount = myRoot.getChildCount();

    // Insert the new node into the root element.
    myModel.insertNodeInto( (DefaultMutableTreeNode)o, myRoot, rootChildCount );

    // The root is hidden, so it is expanded to show the new child at top level.
    expandPath( new TreePath( myRoot.getPath() ) );
}
public void removeElement()
{
    // Acts only after a drag has set mSelected. Clearing it makes a second call do nothing.
    if ( mSelected != null && mSelected.getAllowsChildren() )
    {
        DefaultTreeModel myModel = (DefaultTreeModel)getModel();
        myModel.removeNodeFromParent( mSelected );
        mSelected = null;
    }
}
/**
 * Does the visual initialisation for the tree.
 */
private void jbInit() throws Exception
{
    addTreeWillExpandListener( new TreeWillExpandListener()
        {
            public void treeWillExpand( TreeExpansionEvent e ) throws ExpandVetoException {
                this_treeWillExpand( e );
            }
            public void treeWillCollapse( TreeExpansionEvent e ) {
            }
        } );
}
/**
 * Loads children on demand. This only happens when a node that allows children is expanded while
 * empty, so a filled node is never fetched again. An empty result leaves the node empty, so it is
 * fetched again on the next expansion. Requires setDataSource to have been called and the node's
 * user object to be an HYAOLAPMember.
 */
void this_treeWillExpand( TreeExpansionEvent e ) throws ExpandVetoException
{
    DefaultMutableTreeNode expandingNode = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();

    if ( expandingNode.getChildCount() == 0 &&
         expandingNode.getAllowsChildren() ) 
    {
        try
        {
            // This tree is passed as the IHYATransmitListener, so beforeTransmit and afterTransmit
            // switch the cursor around the request.
            List childMembers =
                mDataSource.getChildren( this, (HYAOLAPMember)((HYABaseNode)expandingNode).getUserObject() );

            Iterator myChildIterator = childMembers.iterator();
            HYABaseNode newNode;
            while( myChildIterator.hasNext() )
            {
                HYAOLAPMember olapMember = (HYAOLAPMember)myChildIterator.next();
                
                // Check to see if the current node is actually selected, if so
                // make the current node a selected node.
                newNode = makeNode( olapMember );
                expandingNode.add( newNode );
                ((DefaultTreeModel)getModel()).reload( newNode );
            }
            ((DefaultTreeModel)getModel()).reload( expandingNode );
        }
        catch( HYAException ex )
        {
            // Something went wrong with the data source; inform the user.
            HYADialogFactory.showErrorExceptionDialog( null, null, 
                "Error occurred while retrieving children of member.", ex );
        }

    }
}
protected HYABaseNode makeNode( HYAOLAPMember olapMember )
{
    return makeNode( mDimSelection, olapMember );
}
/**
 * Builds a node for a member. If dimSelection already holds a node for the same member, that
 * existing node is returned, marked selected, so the tree and the selection list share one node
 * object. A null dimSelection always yields a new node.
 */
public static HYABaseNode makeNode( DefaultListModel dimSelection, HYAOLAPMember olapMember )
{
    HYABaseNode newNode = new HYABaseNode( 
        olapMember, olapMember.getName(), 14 );

    if ( dimSelection != null )
    {
        boolean dtsSelection = false;
        HYABaseNode node = HYABaseNode.findUserObjectInNodeList( olapMember,
            Arrays.asList( dimSelection.toArray() ) );
        
        // A member whose own selection mode is 14 always gets the new node, even if a match
        // exists.
        if ( olapMember.getSelMode().intValue() == 14 ) {
            dtsSelection = true;
        }
        if ( node != null && !dtsSelection ) {
            node.setSelected( true );

            // The existing selected node takes over the new member as its
            // user object, keeping the selection mode, info and resolved name
            // of its previous member.
            if ( node.getUserObject() instanceof HYAOLAPMember ) {
                HYAOLAPMember nodeMem = (HYAOLAPMember)node.getUserObject();
                HYAOLAPMember newNodeMem = (HYAOLAPMember)newNode.getUserObject();
                newNodeMem.setSelMode( nodeMem.getSelMode() );
                newNodeMem.setSelModeInfo( nodeMem.getSelModeInfo() );
                newNodeMem.setResolvedName( nodeMem.getResolvedName() );
            }
            // The existing node takes the freshly fetched member as its user object. Its earlier
            // mode, info and resolved name were copied onto that member above.
            node.setUserObject( newNode.getUserObject() );
            newNode = node;
        }
    }
    return newNode;
}
/**
 * Null gives an empty HYABaseNode; otherwise the same node is returned, not a copy.
 */
public static HYABaseNode makeNode( HYABaseNode node )
{
    HYABaseNode newNode;
    if ( node == null ) {
        newNode = new HYABaseNode();
    }
    else {
        newNode = node;
    }
    return newNode;
}
public void beforeTransmit()
{
    HYAGUIUtil.setTransmitCursor( getClass(), this );
}
public void afterTransmit()
{
    HYAGUIUtil.clearTransmitCursor( getClass(), this );
}
}
