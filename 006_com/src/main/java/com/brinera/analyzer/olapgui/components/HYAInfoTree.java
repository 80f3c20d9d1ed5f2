package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADNDTree;
import com.brinera.analyzer.gui.peers.HYApBaseScreen;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *  This class represents a tree with nodes draggable.
 */

public class HYAInfoTree extends HYADNDTree {

    /**
     * The node selected when the gesture began. startDrag takes it as the Transferable, so the
     * node itself carries the drag data.
     */
    HYABaseNode mSelected = null;

    // A reference to our data source
    protected HYACSDataSource mDataSource = null;

    // We need to know who we belong to so we can execute request
    // to change report
    protected HYApBaseScreen mParentScreen = null;

    /**
     * The node that is being dragged.  
     */
    protected HYABaseNode mDraggedNode = null;

    /**
     * The node where it's been dropped.  
     */
    protected HYABaseNode mDraggedToNode = null;  

    /**
     * Creates a new instance of HYAInfoTree 
     */
    public HYAInfoTree(HYApBaseScreen theParentScreen) {

        // Remember the parent
        mParentScreen = theParentScreen;

        // Remember the datasource
        mDataSource = theParentScreen.getDataSource();

        // Only Single selction
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION );
    }

    /**
     * Function to set the data source on this tree.
     *
     */ 
    public void setDataSource(HYACSDataSource theDataSource) {

        mDataSource = theDataSource;
    }

    /**
     * This method starts a drag when a leaf drag has been recognised.
     *
     * @param e a DragGestureEvent to identify the start of the drag.
     */
    public void dragGestureRecognized( DragGestureEvent e ) {

        // Reset the drag state
        mDraggedNode = null;
        mDraggedToNode = null;  

        // Find out where the selection is
        mSelected  = (HYABaseNode) this.getLastSelectedPathComponent();   

        if (mSelected != null) {

            // Try to start the drag
            dragSource.startDrag( e, DragSource.DefaultCopyDrop, mSelected, this );
        } else {
            // Without a selection, no drag is started.
            System.out.println("nothing was selected");
        }
    }


    /**
     * This method is invoked when something is dropped on the tree.
     *
     * @param e the DropTargetDropEvent
     */
    public void drop( DropTargetDropEvent e ) {

        // Reset the drag state
        mDraggedNode = null;
        mDraggedToNode = null;

        try {
            Transferable tr = e.getTransferable();

            // Can we do the drop, if not then reject it
            DataFlavor nodeFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=com.brinera.analyzer.gui.HYABaseNode");

            // The flavor uses javaJVMLocalObjectMimeType, so only HYABaseNode references from this
            // JVM are accepted. Other data is refused.
            if( !tr.isDataFlavorSupported(nodeFlavor) ) {

                e.rejectDrop();              
                return;
            }

            //Extract the data and accept the drop
            e.acceptDrop(DnDConstants.ACTION_MOVE);
            mDraggedNode = (HYABaseNode) tr.getTransferData( nodeFlavor );

            // Only nodes of type 6 can be dragged
            if (mDraggedNode.getNodeType() != 6) {
                // Any node type other than 6 is cleared here, so the check below rejects the drop.
                mDraggedNode = null;
            } else {

                // Get where it was dropped.
                Point loc = e.getLocation();       
                TreePath destinationPath = getPathForLocation(loc.x, loc.y);

                // The path is null when the drop lands outside any row. The target then stays null
                // and the drop is rejected.
                if (destinationPath != null) {
                    mDraggedToNode = (HYABaseNode) destinationPath.getLastPathComponent();
                }
            }

            if (mDraggedNode == null || mDraggedToNode == null) {
                e.dropComplete(false);
                e.rejectDrop();  
                return;
            }

        } catch (Exception exc) { 
            // Any failure, such as a failed cast or unavailable transfer data, rejects the drop.
            HYAUtil.logException(exc);
            e.dropComplete(false);
            e.rejectDrop();
            return;
        }

        // indicate that we've done the drop
        e.getDropTargetContext().dropComplete( true );
        // The two fields stay set after a successful drop because dragDropEnd reads them. The swap
        // or move therefore happens only when the drop lands on the tree that started the drag.
        e.dropComplete(true);
    }

    /**
     * Act on the end of a drop.
     *  
     * This is called when a drop operation has been completed, 
     * e.g. done by the user or else cancelled.
     *
     * @param dsde the active drop operation.
     */
    public void dragDropEnd( DragSourceDropEvent dsde) {

        // Did we get sorted
        if (dsde.getDropSuccess()) {    

            // Both fields are non-null only after drop accepted a type 6 node onto a row.
            if (mDraggedNode != null && mDraggedToNode != null) {

                // Dropped onto a node of the same type, so swap the two
                if (mDraggedToNode.getNodeType() == 6) {

                    // The swap uses the node labels. Type 6 is not in 10 to 13, so at most one of
                    // the swap and the move runs.
                    mParentScreen.doSwap(mDraggedNode.getLabel(), mDraggedToNode.getLabel());
                }


                if (mDraggedToNode.getNodeType() == 10 ||
                        mDraggedToNode.getNodeType() == 11 ||
                        mDraggedToNode.getNodeType() == 12 ||
                        mDraggedToNode.getNodeType() == 13) {

                    // Axis heading node, so move the dimension to that axis
                    int toAxis = ((Integer) mDraggedToNode.getUserObject()).intValue();         
                    // A type 6 node holds an HYAOLAPDimSelection. Types 10 to 13 hold an Integer
                    // axis.
                    int frAxis = ((HYAOLAPDimSelection) mDraggedNode.getUserObject()).getAxis();          

                    int nDim = mParentScreen.getDimensionCount(frAxis);
                    // This early return skips the reset below. The next gesture or drop clears the
                    // fields.
                    if ((frAxis == 1 ||
                            frAxis == 2) && nDim <= 1) {
                        // Don't move the last dimension off axis 1 or 2
                        return;
                    }

                    // Reorder the dimension
                    mParentScreen.doMove(mDraggedNode.getLabel(), toAxis, 0);
                }
            }
        }

        // Nothing being dragged at end of drag drop
        mDraggedNode = null;
        mDraggedToNode = null;
    }
}
