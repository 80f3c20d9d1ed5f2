/*
 * Shows AnalyzerTreeNode items, each carrying a DimensionSelection, and lets the user reorder them
 * or move them between lists by drag and drop. The list model must be a DefaultListModel, because
 * every item operation casts to it. A drop accepts only a JVM-local AnalyzerTreeNode. A node
 * already in the list is moved to the drop position. A new node with no selections can first open
 * a dimension browser, and it is added only if the user confirms. Dragging hands the node under
 * the pointer to DragSource, and a successful drop elsewhere removes it here. syncNodes then
 * writes the list order to the data source as placements on this list's axis.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.tree.DefaultMutableTreeNode;

public class HYADNDDimList extends JList
                    implements DropTargetListener,
                               DragSourceListener,
                               DragGestureListener {

    /**
     * Stays null until setDimAxis is called; getDimAxis and syncNodes need it set.
     */
    Integer mDimAxis = null;
    DataSource2 mDataSource = null;
    List mPersonalVars = null;
    boolean invokesDimBrowser = true;
    /**
     * Set by drop when the dropped node was already in this list. When the drag started here too,
     * dragDropEnd sees it and skips the removal, because drop has already moved the node.
     */
    boolean mFoundNodeInList = false;
    AnalyzerTreeNode mActiveNode = null;
    DropTarget dropTarget = null;
    DragSource dragSource = null;
    DragGestureRecognizer dragGestureRecognizer = null;

    /**
     * Registers this list as its own drop target listener and creates a gesture recognizer that
     * starts move-only drags.
     */
    public HYADNDDimList() {
        super();
        dropTarget =
                        new DropTarget(this, // component
                                   this); // DropTargetListener
        dragSource = new DragSource();
        dragGestureRecognizer = dragSource.createDefaultDragGestureRecognizer(this,
                                 DnDConstants.ACTION_MOVE, this);
    }

    public void setDataSource (DataSource2 newSource) {
        mDataSource = newSource;
    } // public void setDataSource (DataSource2 newSource)

    public void setPersonalVars (List newList) {
        mPersonalVars = newList;
    } // public void setPersonalVars (List newList)

    public void setInvokesDimBrowser (boolean on) {
        invokesDimBrowser = on;
    } // public void setInvokesDimBrowser (boolean on)

    public void setDimAxis (int axis) {
        mDimAxis = new Integer(axis);
    } // public void setDimAxis (int axis)

    public int getDimAxis() {
        return mDimAxis.intValue();
    } // public int getDimAxis()

    public void removeAllItems() {
        ((DefaultListModel)getModel()).removeAllElements();
    } // public void removeAllItems()

  public void drop (DropTargetDropEvent event) {
       // The thread's context class loader is switched to AnalyzerClient.contextLoader for the
       // drop, so the class named in the flavor and the transferred object resolve through it. The
       // finally block restores the caller's loader on every path.
       ClassLoader currentLoader = Thread.currentThread().getContextClassLoader();
       try {
           Thread.currentThread().setContextClassLoader(AnalyzerClient.contextLoader);
       } catch (Exception e) {
       }
    try {
      mFoundNodeInList = false;
      int itemID = 0;
      Transferable transferable = event.getTransferable();

      DataFlavor nodeFlavor = new DataFlavor(
                                new StringBuffer(
   "application/x-java-jvm-local-objectref;class=" + AnalyzerTreeNode.class.getName()).toString());

      if (transferable.isDataFlavorSupported(nodeFlavor)) {
        event.acceptDrop(DnDConstants.ACTION_MOVE);

        DefaultMutableTreeNode adjustNode =
                (AnalyzerTreeNode)transferable.getTransferData(nodeFlavor);

        int listModelLen = getModel().getSize();
        // The search compares by identity. It ends with itemID one past the match, because the
        // increment runs before the flag stops the loop. Example: a match at index 2 leaves itemID
        // at 3, so the removal below uses itemID - 1.
        for (itemID = 0; itemID < listModelLen && !mFoundNodeInList; itemID++)
          if (adjustNode == (DefaultMutableTreeNode)getModel().getElementAt(itemID))
            mFoundNodeInList = true;

        boolean givesOKToAdd = true;
        // The browser opens only for a node not already in the list, when browsing is on and the
        // dimension has fewer than 1 selection.
        if (!mFoundNodeInList && invokesDimBrowser) {
            DimensionSelection dimToAdd = (DimensionSelection)adjustNode.getUserObject();
            if (dimToAdd.getSelectionCount().intValue() < 1) {
                HYAGenericAppDialog dialog = DialogFactory.createDimensionBrowser (null, adjustNode, mDataSource, mPersonalVars, true);
                dialog.show();
                // Cancelling the dialog sets givesOKToAdd to false, so the drop completes as
                // failed and the list is left unchanged.
                givesOKToAdd = dialog.isConfirmed();
                if (dialog.isConfirmed() && dimToAdd.getSelectionMode().intValue() == 0 &&
                    dimToAdd.getSelectionLevel().intValue() == 0) {
                    mDataSource.resetSelection (dimToAdd, dimToAdd.getDimensionIndex(), new Integer(0));
                }
                dialog.dispose();
            }
        }
        if (givesOKToAdd) {
            if (mFoundNodeInList) {
                // The old entry is removed before the drop index is computed, so the index refers
                // to the shortened list.
                removeItemAt(itemID - 1);
            }
            // locationToIndex returns -1 for an empty list, and insertItem then appends.
            insertItem(adjustNode,
                  locationToIndex(event.getLocation()));
            event.getDropTargetContext()
                 .dropComplete(true);
        } else
            event.getDropTargetContext()
                 .dropComplete(false);
      }
      else {
        event.rejectDrop();
      }
    }
    catch (IOException io) {
                HYAUtil.logException(io);
      System.err.println("Exception" + io.getMessage());
      event.dropComplete(false);
    }
    catch (UnsupportedFlavorException ufe) {
                HYAUtil.logException(ufe);
      System.err.println("Exception" + ufe.getMessage());
      event.dropComplete(false);
    } catch (ClassNotFoundException cce) {
                HYAUtil.logException(cce);
      System.err.println("Exception" + cce.getMessage());
      event.rejectDrop();
    } finally {
       try {
           Thread.currentThread().setContextClassLoader(currentLoader);
       } catch (Exception e) {
       }
    }
  }

  public void dropActionChanged(DropTargetDragEvent event) {
  }

  public void dragGestureRecognized(DragGestureEvent event) {
     // Both fields are reset so a flag from an earlier drop cannot stop this drag's source-side
     // removal.
     mFoundNodeInList = false;
     mActiveNode = null;

     Point ptDragOrigin = event.getDragOrigin();
     int idx = locationToIndex(ptDragOrigin);

     // Make sure we got something
     int listcnt = getModel().getSize();
     // locationToIndex can return -1, so the index is bounds-checked before the item is read.
     if (listcnt > 0  && idx >= 0 && getModel().getSize() > idx)
        mActiveNode = (AnalyzerTreeNode)getModel().getElementAt(idx);
     if (mActiveNode != null) {
       setSelectedIndex(idx);
       // The list stays disabled for the whole drag; dragDropEnd enables it again on success or
       // failure.
       setEnabled(false);
       // start the drag; my DragSourceListener implementation
       //      will handle the drag-n-drop gesture actions
       dragSource.startDrag(event,  // the DragGestureEvent
                            DragSource.DefaultMoveDrop, // cursor
                            mActiveNode, // Transferable data object
                                         // (what you are dragging)
                            this); // A DragSourceListener
     } else {
         System.out.println("nothing was selected");
     }
  }

    public void dragDropEnd(DragSourceDropEvent dragsourcedropevent) {
        // On success the dragged node leaves this list, unless drop here already moved it. A
        // failed drop keeps the node.
        if (dragsourcedropevent.getDropSuccess()) {
            removeActiveNode();
            mActiveNode = null;
        }
        setEnabled(true);
    }

  public void dragEnter(DragSourceDragEvent dragsourcedragevent) {
  }

  public void dragExit(DragSourceEvent dragsourceevent) {
  }

  public void dragOver(DragSourceDragEvent dragsourcedragevent) {
  }

  public void dragEnter(DropTargetDragEvent event) {
    // Any drag is accepted on entry; the flavor is checked only in drop.
    event.acceptDrag(DnDConstants.ACTION_MOVE);
  }

  public void dragExit(DropTargetEvent event) {
  }

  public void dragOver(DropTargetDragEvent event) {
  }

  public void dropActionChanged(DragSourceDragEvent event) {
  }

   /**
    * A negative index appends to the end instead of inserting.
    */
   public void insertItem(Object dim, int index) {
     if (index >= 0)
         ((DefaultListModel)getModel()).add(index, dim);
     else
        addItem(dim);
  }

  public void addItem(Object dim) {
    ((DefaultListModel)getModel()).addElement(dim);
  }

  /**
   * Removes the first element equal to the one at index. This is the same slot unless an equal
   * element appears earlier.
   */
  public void removeItemAt(int index) {
     ((DefaultListModel)getModel()).removeElement(
         ((DefaultListModel)getModel()).getElementAt(index));
  }

    public void removeActiveNode() {
        if (mActiveNode != null && !mFoundNodeInList) {
            ((DefaultListModel)getModel()).removeElement(mActiveNode);
            repaint();
        }
    } // public void removeActiveNode()

    /**
     * Positions come from list order starting at 0. Example: a list [A, B] on axis 1 calls
     * placeDimension(A, 1, 0), then placeDimension(B, 1, 1). Both the data source and the axis
     * must be set.
     */
    public void syncNodes() {
        Enumeration modelElem = ((DefaultListModel)getModel()).elements();
        int elemID = 0;
        while (modelElem.hasMoreElements()) {
            AnalyzerTreeNode tempNode = (AnalyzerTreeNode)modelElem.nextElement();
            DimensionSelection dim = (DimensionSelection)tempNode.getUserObject();
            // axis 4 is left out of the selection reset
            if (dim.getSelectionMode().intValue() == 0 &&
                dim.getSelectionLevel().intValue() == 0 && getDimAxis() != 4) {
                mDataSource.resetSelection (dim, dim.getDimensionIndex(), new Integer(0));
            }
            mDataSource.placeDimension (dim, getDimAxis(), elemID++);
        }
    } // public void syncNodes ()
	
} // public class HYADNDDimList extends JList
              //      implements DropTargetListener, DragSourceListener, DragGestureListener
