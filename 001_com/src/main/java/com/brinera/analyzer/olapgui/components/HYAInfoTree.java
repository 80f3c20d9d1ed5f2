package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.BaseTree;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.peers.HYApBaseScreen;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/** Tree whose dimension nodes can be dragged onto other
  * dimension nodes or onto axis group nodes of the parent screen.
  */
public class HYAInfoTree extends BaseTree {

    /** currently selected node */
   HYABaseNode mSelected = null;

    /** source of the report data */
   protected ReportDataSource mDataSource = null;

    /** reference to current app. info screen */
   protected HYApBaseScreen mParentScreen = null;

    /**
     * Node for drag drop operations.
     */
   protected HYABaseNode mDraggedNode = null;

    /**
     * Node for drag drop operations.
     */
   protected HYABaseNode mDraggedToNode = null;

    /** cached class of the transferred tree nodes */
   static Class dbNodeClass;

    /** @param parent screen context
     */
    public HYAInfoTree(HYApBaseScreen parent) {
        // parent must not be null. The data source is read once here, and setDataSource() replaces
        // it later.
        mParentScreen = parent;
        mDataSource = parent.getReportDataSource();

        // With single selection, the last selected path component is exactly the node being
        // dragged.
        getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

    }

    /** add data to this tree
     * @param source the reportsource used to Create this tree
     */
    public void setDataSource(ReportDataSource source) {
        mDataSource = source;
    }

    public void dragGestureRecognized(DragGestureEvent event) {

        // These are cleared so that nodes left over from an earlier drag cannot reach
        // dragDropEnd().
        mDraggedNode = null;
        mDraggedToNode = null;

        mSelected = (HYABaseNode) this.getLastSelectedPathComponent();

        if (mSelected != null) {
            dragSource.startDrag(event,
            	DragSource.DefaultCopyDrop, // cursor
            	mSelected, // transferable
            	this);
        } else {
            System.out.println("nothing was selected");
        }
    }

    /** accepts a dimension node dropped onto another node of this tree
     * @param event fired as the mouse drops on this area
     */
    public void drop(DropTargetDropEvent event) {

        // This code is called when an item is finally dropped
        // it needs to accept it

        mDraggedNode = null;
        mDraggedToNode = null;

        try {

            Transferable tr = event.getTransferable();

            // This flavor is for a JVM-local object of class HYABaseNode; the class is loaded once and kept
            // in dbNodeClass.
            DataFlavor flavor = new DataFlavor(
                DataFlavor.javaJVMLocalObjectMimeType + ";class="
                + (dbNodeClass == null ? (dbNodeClass = loadClass("com.brinera.analyzer.gui.HYABaseNode")) : dbNodeClass).getName()
                );

            // flavor not recognized
            if (! tr.isDataFlavorSupported(flavor)) {
                // Unsupported data is rejected before acceptDrop(), so nothing is transferred.
                event.rejectDrop();
                return;

            }

            event.acceptDrop(DnDConstants.ACTION_MOVE);

            mDraggedNode = (HYABaseNode)
                tr.getTransferData(flavor);

            // Only nodes of type 6 can be dropped; any other dragged node is discarded and the
            // drop is rejected below.
            if (mDraggedNode.getNodeType() != 6) {
                mDraggedNode = null;
            } else { // we need to know what it was dropped onto

                Point loc = event.getLocation();
                TreePath destinationPath = getPathForLocation(loc.x, loc.y);

                // A drop outside every row leaves mDraggedToNode null, so the drop is rejected.
                if (destinationPath != null) {
                    mDraggedToNode = (HYABaseNode) destinationPath.getLastPathComponent();
                }

            }

            if ((mDraggedNode == null) || (mDraggedToNode == null)) {
                event.dropComplete(false);
                event.rejectDrop();
                return;
            }

        } catch (Exception ex) {
            HYAUtil.logException(ex);
            event.dropComplete(false);
            event.rejectDrop();
            return;
        }

        DropTargetContext dtc = event.getDropTargetContext();
        dtc.dropComplete(true);
        event.dropComplete(true);

    }

    public void dragDropEnd(DragSourceDropEvent event) {

        // act only if the data was accepted and both nodes are known
        if (event.getDropSuccess() && (mDraggedNode != null) && (mDraggedToNode != null)) {

            // did we drop onto a dimension
            if (mDraggedToNode.getNodeType() == 6) {

                // notify that a dimension has been moved
                mParentScreen.moveDimension(
                    mDraggedNode.getNodeId(),
                    mDraggedToNode.getNodeId());

            }

            // did we drop onto a group
            if (    (mDraggedToNode.getNodeType() == 10) ||
                (mDraggedToNode.getNodeType() == 11) ||
                (mDraggedToNode.getNodeType() == 12)  ||
                (mDraggedToNode.getNodeType() == 13) ) {

                // Group nodes carry an Integer target axis as their user object, and dragged
                // dimension nodes carry a DimensionSelection.
                int target = ((Integer) mDraggedToNode.getUserObject()).intValue();
                int source =
                	((DimensionSelection) mDraggedNode.getUserObject()).getAxis();

                int sourceGrouping = mParentScreen.getAxisDimensionCount(source);

                // A dimension leaves axis 1 or 2 only if that axis still keeps at least one; with
                // a count of 1 the move is refused.
                if (source == 1 ||
                  source == 2) {

                    // moving from axis 1 or 2 needs a grouping count above one
                    if (sourceGrouping > 1) {
                        mParentScreen.moveDimensionToAxis(mDraggedNode.getNodeId(), target, 0);
                    } else {
                        // This return skips the reset below, so the fields stay set until the next
                        // drag or drop clears them.
                        return;
                    }

                } else { // all other sources pass.
                    mParentScreen.moveDimensionToAxis(mDraggedNode.getNodeId(), target, 0);
                }

            }
        }

        mDraggedNode = null;
        mDraggedToNode = null;
    }

    /**
     * ClassNotFoundException becomes the unchecked NoClassDefFoundError, so this can be used
     * inside the flavor expression.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
