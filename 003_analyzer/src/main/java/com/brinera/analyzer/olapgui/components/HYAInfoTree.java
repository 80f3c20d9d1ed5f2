package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADNDTree;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree that shows the cube information of a screen. Dimension nodes can be
 * dragged onto other dimensions to swap them, or onto axis nodes to move them.
 */

public class HYAInfoTree
  extends HYADNDTree {

	HYABaseNode           mSelected = null;
	protected HYACSDataSource mDataSource = null;
	protected HYABaseScreen   mParentScreen = null;

  /** Constructs a new HYAInfoTree tied in with a parent screen. */
  public HYAInfoTree(HYABaseScreen screen) {
    super();
    mParentScreen = screen;
    mDataSource = screen.getDataSource();
    // Single selection ensures getLastSelectedPathComponent names the one node being dragged.
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  public void setDataSource(HYACSDataSource newSource) {
    mDataSource = newSource;
  }

  /** Since Drag -n- Drop is enabled, we need to take care of Drag start calls. */
  public void dragGestureRecognized(DragGestureEvent event) {
	  // The drag carries the last selected node, not necessarily the node under the mouse.
	  mSelected = (HYABaseNode)getLastSelectedPathComponent();
	  if (mSelected != null) {
		  // Begin the drag, specifying a "copy" drop.
		  dragSource.startDrag(event, DragSource.DefaultCopyDrop, mSelected, this);
	  } else { // Didn't find anything when drag began.
		  System.out.println("nothing was selected");
    }
  }

  /**
   * Handles a dropped dimension node: dropping it on another dimension swaps
   * the two, dropping it on an axis node moves the dimension to that axis.
   */
  public void drop(DropTargetDropEvent event) {
    try {
      Transferable     transferable = event.getTransferable();
      // The local object-ref flavor hands over the same HYABaseNode object, so this only works for
      // drags inside this JVM.
      DataFlavor       supportedDataFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
      if (transferable.isDataFlavorSupported(supportedDataFlavor)) {
        HYABaseNode draggedNode = (HYABaseNode)transferable.getTransferData(supportedDataFlavor);
          // only dimension nodes may be dragged around
        if (draggedNode.getNodeType() != 6) {
          // Rejects the drop and returns.
          event.rejectDrop();
          return;
        }
        Point            p = event.getLocation();
        TreePath         path = getPathForLocation(p.x, p.y);
        // where we are dropping
        HYABaseNode    draggedToNode = null;
        if (path != null) {
          draggedToNode = (HYABaseNode)path.getLastPathComponent();
        }
        if ((draggedNode != null) && (draggedToNode != null)) {
          // The drop is accepted and completed before the swap or move runs, so a failure in
          // doSwap or doMove cannot reject it. A target that is neither a dimension nor an axis
          // node is accepted with no effect.
          event.acceptDrop(DnDConstants.ACTION_MOVE);
          event.getDropTargetContext().dropComplete(true);
          // if we are swapping dimension
          if (draggedToNode.getNodeType() == 6) {
            mParentScreen.doSwap(draggedNode.getLabel(),draggedToNode.getLabel());
          }
          // if we are moving the dimension to another axis
          if (draggedToNode.getNodeType() == 10 ||
            draggedToNode.getNodeType() == 11 ||
            draggedToNode.getNodeType() == 12 ||
            draggedToNode.getNodeType() == 13) {
            // Axis nodes (types 10 to 13) carry the target axis number as an Integer user object.
            // Dimension nodes carry an HYAOLAPDimSelection.
            int toAxis = ( (Integer) draggedToNode.getUserObject()).intValue();
            int fromAxis = ((HYAOLAPDimSelection) draggedNode.getUserObject()).getAxis().intValue();
            int numDims = mParentScreen.getDimensionCount(fromAxis);
            // axes 1 and 2 must keep at least one dimension
            if ((fromAxis == 1 || fromAxis == 2) && numDims <= 1) {
              return;
            }
            mParentScreen.doMove(draggedNode.getLabel(), toAxis,0);
          }
        } else { // couldn't find destination
          event.rejectDrop();
        }
      } else { // transferable not supported
        event.rejectDrop();
      }
    } catch (IOException exception) {
      // Any of these three exceptions rejects the drop; other exceptions propagate.
      HYAUtil.DebugExceptionOut(exception);
      event.rejectDrop();
    } catch (UnsupportedFlavorException ufException) {
      HYAUtil.DebugExceptionOut(ufException);
      event.rejectDrop();
    } catch (ClassNotFoundException e) {
        HYAUtil.DebugExceptionOut(e);
        event.rejectDrop();
    }
  }

  public void dragDropEnd(DragSourceDropEvent event) {}
}
