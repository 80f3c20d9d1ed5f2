/*
 * A JList of HYABaseNode entries whose members are collected by drag and drop and whose tooltips
 * describe how each member was selected. A drop from elsewhere adds a selected node unless it is
 * already listed. A drag that starts here and ends here reorders the entry: drop records the point
 * and sets justDropped, then dragDropEnd moves the node there. If the drop lands elsewhere,
 * dragDropEnd removes the node and resets its member selection. The two handlers share
 * justDropped, dropped and mActiveNode, so their order matters: each drag begins in
 * dragGestureRecognized, drop runs before dragDropEnd.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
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
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
* a Drag and Drop JList
*/
public class HYADNDMemList
extends JList
implements HYADNDComponentInterface, DropTargetListener, DragSourceListener, DragGestureListener {

	/**
	 * Set by drop and read by dragDropEnd to tell a drop back onto this list (reorder) from a drop
	 * elsewhere (removal). dragGestureRecognized clears it at the start of each drag.
	 */
	boolean justDropped = false;
	/**
	 * Drop point in this list's coordinates, kept so dragDropEnd can compute the insertion index
	 * after drop has returned.
	 */
	Point dropped 		= new Point(0,0);

	DropTarget
	dropTarget	= null;

 	DragSource
	dragSource	= null;

	/**
	 * Node picked up by the latest drag gesture, or null when the gesture hit no row.
	 */
	HYABaseNode
        mActiveNode			= null;

	/**
	* Setting the property below means that we will tell the tooltip manager
	* to display user descriptions
	*/
	private boolean mLabelMode = false;

	// Constructor
	public HYADNDMemList() {
  		// Registers this list as its own drop target and as listener for move-only drag gestures.
  		dropTarget = new DropTarget(this, this);
  		dragSource = new DragSource();
  		dragSource.createDefaultDragGestureRecognizer(this,
																																										DnDConstants.ACTION_MOVE, this );
	}

	public void removeAllElements() {
		((DefaultListModel)getModel()).removeAllElements();
	}

	public void dragEnter( DropTargetDragEvent event ) {
		event.acceptDrag(DnDConstants.ACTION_MOVE);
	}

	public void dragExit( DropTargetEvent event ) {
	}

	public void dragOver( DropTargetDragEvent event ) {
	}

	public void drop(DropTargetDropEvent event) {
		try {
			boolean dlgSuccess = false; 
			// Set before the flavor check, so it stays true even for a rejected drop until the
			// next gesture clears it.
			justDropped = true;
			dropped = event.getLocation();
			Transferable transferable = event.getTransferable();
			DataFlavor nodeFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
			if(transferable.isDataFlavorSupported(nodeFlavor)) { 
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				// the dragged item
				HYABaseNode draggedNode = (HYABaseNode)transferable.getTransferData(nodeFlavor);

				// An unselected node is not added here, yet the drop is still reported as
				// successful to the drag source.
				if (draggedNode.isSelected() == true) {
					// When the node came from this same list, it is already in the model, so
					// nothing is added; the move happens in dragDropEnd.
					addElement(draggedNode);
				}
				event.getDropTargetContext().dropComplete(true);
			} else {
				event.rejectDrop();
			}
		} catch (IOException exception) {
			HYAUtil.logException(exception);
			System.err.println("Exception" + exception.getMessage());
			event.dropComplete(false);
		} catch (UnsupportedFlavorException ufException ) {
			HYAUtil.logException(ufException);
			System.err.println("Exception" + ufException.getMessage());
			event.dropComplete(false);
		} catch (ClassNotFoundException e) {
			// if the class for the flavor can't be found, it is thrown
			HYAUtil.logException(e);
			System.err.println("Exception" + e.getMessage());
			event.rejectDrop();
		}
	}

	public void dropActionChanged( DropTargetDragEvent event ) {
	}

	public void dragGestureRecognized( DragGestureEvent event ) {
		// find the node that is being dragged.
		justDropped = false;
		mActiveNode = null;
		int hitIndex = locationToIndex(event.getDragOrigin());

		// make certain we have something
		if(getModel().getSize() > 0 && hitIndex >= 0 &&
							getModel().getSize() > hitIndex) {
			mActiveNode = (HYABaseNode)getModel().getElementAt(hitIndex);
		}

		// drag only what we found
		if (mActiveNode != null) {
			setSelectedIndex(hitIndex);
        	  	// mActiveNode itself is passed as the Transferable, which is why dragDropEnd can
        	  	// cast getTransferable() back to HYABaseNode.
        	  	dragSource.startDrag(event, DragSource.DefaultMoveDrop, 
                                        			// drag this
					mActiveNode,
                                       			this );
		} else {
			System.out.println("nothing was selected");
		}

	}

	public void dragDropEnd( DragSourceDropEvent event ) {
		if(event.getDropSuccess() ) {
			// reordering or real removal
	       		if(!justDropped) {
	    			removeElement();
	    		}
	    		else {
				justDropped = false;
	      			try {
					HYABaseNode node =
					(HYABaseNode)event.getDragSourceContext().getTransferable();
					if (node.isSelected() == true) {
						DefaultListModel model = (DefaultListModel)getModel();
						//
						// First remove it from current position
						//
						int oldLocation = model.indexOf(node);
						// If the node is not in the model, indexOf gives -1, removeElementAt
						// throws ArrayIndexOutOfBoundsException, and the catch below logs it.
						model.removeElementAt(oldLocation);
	
						//
						// Then insert it at the new place
						//
						int newLocation = locationToIndex(dropped);
						// locationToIndex is read after the removal, so indices already reflect
						// the shifted list. It gives -1 when, for example, the dragged node was
						// the only entry and the list is now empty, and then the node is appended.
						if (newLocation == -1) {
		    					model.addElement(node);
						} else {
		    					model.add(newLocation, node);
						}
					}
	      			} catch(ArrayIndexOutOfBoundsException e) {
					HYAUtil.logException(e);
				}
	    		}
		}
	}

	public void dragEnter( DragSourceDragEvent event ) {
	}

	public void dragExit( DragSourceEvent event ) {
	}

	public void dragOver( DragSourceDragEvent event ) {
	}

  	public void dropActionChanged( DragSourceDragEvent event ) {
    	}


	public void addElement(Object o) {
		DefaultListModel model = (DefaultListModel)getModel();
		// ensure that the member isn't already in the list
		if (model.contains(o) == false) {
			model.addElement(o);
		}
	}

	public void removeElement() {
		if(mActiveNode != null) {
			removeElement(mActiveNode);
			if (mActiveNode.getUserObject() instanceof HYAOLAPMember) {
				HYAOLAPMember mem = (HYAOLAPMember)mActiveNode.getUserObject();
				// A member taken out of the list gets selection mode 0 and an empty mode info
				// string.
				mem.setSelMode(new Integer(0));
				mem.setSelModeInfo("");
			}
		}
	}

	public void removeElement(Object o) {
		((DefaultListModel)getModel()).removeElement(o);
		// Signals selection listeners with range 0..0 and isAdjusting true after the removal.
		// removeElements does this once per removed entry.
		fireSelectionValueChanged(0, 0, true);
	}

	public void removeElements(Object o[]) {
		for (int i=0; i<o.length; i++) {
			((DefaultListModel)getModel()).removeElement(o[i]);
			fireSelectionValueChanged(0, 0, true);
		}
	}

	public void setLabelMode(boolean mode) {
		// Passed to the display-name helpers in getToolTipText to choose between the two label
		// styles.
		mLabelMode = mode;
	}


	/**
	* returns the tooltip to display (we override this b/c we need a way
	* to determine if we should show descriptions rather than names)
	*/
	public String getToolTipText(MouseEvent e) {
		// locationToIndex can return a nearby row even when the pointer is below the last entry,
		// so the tooltip may describe that row.
		int index = locationToIndex(e.getPoint());
		if (index != -1) {
			Object element = getModel().getElementAt(index);
			if ((element instanceof com.brinera.analyzer.gui.HYABaseNode) &&
									(((HYABaseNode)element).getUserObject() instanceof com.brinera.analyzer.olap.common.HYAOLAPMember)) {
				////////////////////////////////////////////////////////////////////////
				// Describe how the member was selected and the parameters
				// it was selected with
				////////////////////////////////////////////////////////////////////////
				String desc = "";
				if(((HYAOLAPMember)((HYABaseNode)element).getUserObject()).getSelMode().intValue() == 10) {
					//
					// Selected by function
					//
					String strDefValue =
							((HYAOLAPMember)((com.brinera.analyzer.gui.HYABaseNode)element).getUserObject()).getSelModeInfo();
					// The arguments pair the member's display name with the stored mode info
					// string for the description helper.
					Object args[] = { 
								HYAOLAPSupport.getDisplayName(mLabelMode, 
									true, ((HYAOLAPMember)((com.brinera.analyzer.gui.HYABaseNode)element).getUserObject())),
								strDefValue };
					desc = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMember)
									((com.brinera.analyzer.gui.HYABaseNode)element).getUserObject()), args);
				} else {
					//
					// Selected by user or in other ways
					//
					desc = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMember)
								((com.brinera.analyzer.gui.HYABaseNode)element).getUserObject()), mLabelMode);
				}
				return desc;
			} else if (element instanceof com.brinera.analyzer.gui.HYABaseNode) {
				// Nodes that are not members show their own display name. The flag is true for
				// nodes that do not allow children.
				return ((com.brinera.analyzer.gui.HYABaseNode)element).getDisplayName(mLabelMode,
												((HYABaseNode)element).getAllowsChildren() == false);
			}
		}
		// Returning null gives no tooltip for an empty list or a non-node entry.
		return null;
	}
}
