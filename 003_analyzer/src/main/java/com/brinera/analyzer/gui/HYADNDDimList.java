package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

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
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
* a Drag and Drop JList.
*
* Add HYANodes of HYADimSelection types.
* otherwise possible ClassCastException may be thrown.
*
*
*
*/
public class HYADNDDimList
extends JList
implements HYADNDComponentInterface, DropTargetListener, DragSourceListener, DragGestureListener {

	// the axis the dimensions in this list are moved to
	Integer mDimAxis = null;

	// handle to the client-side datasource
	HYACSDataSource 	mDataSource = null;

	// by default the list should invoke the dim browser when an unresolved
	// member is dropped.  However, in the case of report properties, this
	// may not be desired.
	boolean	invokesDimBrowser = true;

	// Used by various methods to indicate when the node being added was
	// already in the list when the system received the request to add
	// the node to the list.
	boolean mFoundNodeInList = false;

	HYABaseNode				mActiveNode			= null;
	DropTarget	dropTarget	= null;
 	DragSource	dragSource	= null;	

	// Constructor
	public HYADNDDimList() {
  		dropTarget = new DropTarget(this, this);
  		dragSource = new DragSource();
  		dragSource.createDefaultDragGestureRecognizer(this,
																																										DnDConstants.ACTION_MOVE, this );
	}

	/**
	* special for this list.  The list needs to know about the
	* CS version of the datasource in order to make the appropriate calls
	* to it based on user interactions.
	*/
	public void		setDataSource(HYACSDataSource newDataSource) {
		mDataSource = newDataSource;
	}
	
	/**
	* turns on/off the property that allows a browser to be invoked.
	*/
	public void		setWantsDimBrowser(boolean wantsIt) {
		invokesDimBrowser = wantsIt;
	}
	
	/**
	* Report Properties Support.
	*/
	public void		setDimAxis(int newAxis) {
		mDimAxis = new Integer(newAxis);	
	}
		
	public int getDimAxis() {
		// setDimAxis must be called first; mDimAxis starts as null and cannot be unboxed.
		return mDimAxis.intValue();	
	}

	public void removeAllElements() {
		((DefaultListModel)getModel()).removeAllElements();
	}
	public void drop(DropTargetDropEvent event) {
		// The drop flavor names its class by string, so the DataFlavor constructor loads that
		// class through the context class loader. The loader is switched to
		// AnalyzerClient.defaultClassLoader for the lookup and restored in the finally block.
		// Failures to switch are ignored.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);
		} catch (Exception e) {}

		try {
			// Reset on every drop. dragDropEnd reads this flag through removeElement(): a node
			// reordered inside this list is dropped here before the drag ends, so the flag is true
			// and the source side keeps it.
			mFoundNodeInList = false;
			boolean dlgSuccess = false; 

			Transferable transferable = event.getTransferable();
			DataFlavor nodeFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
			if(transferable.isDataFlavorSupported(nodeFlavor)) { 
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				// the dragged item
				HYABaseNode draggedNode = (HYABaseNode)transferable.getTransferData(nodeFlavor);
				int listSize = getModel().getSize();

				// make certain it isn't already in the list
				int i=0;
				while ((i < listSize) && (mFoundNodeInList == false)) {
					// Identity comparison: a local object reference flavor hands back the same
					// node object, so only a drag from this same list matches.
					if (draggedNode == getModel().getElementAt(i)) {
						mFoundNodeInList = true;
					}
					// i advances once more after a match, so the matching element sits at i-1.
					i++;
				}

				if ((mFoundNodeInList == false) && invokesDimBrowser) {
					// it isn't in the list, so invoke the browser if it is needed
					HYAOLAPDimSelection dim = (HYAOLAPDimSelection)draggedNode.getUserObject();
					// A dimension with no members yet opens the browser. A cancelled dialog leaves
					// dlgSuccess false and the drop completes as failed, with nothing added.
					if (dim.getMemberCount().intValue() < 1) {
						HYAGenericAppDialog myDlg = HYADialogFactory.MakeDimBrowser(null, draggedNode, mDataSource);
						myDlg.show();
						dlgSuccess = myDlg.wasSuccessful();

						// if the user confirmed without selecting anything, the
						// dimension gets its default member.
						if ((myDlg.wasSuccessful() == true) && (dim.getMemberCount().intValue() == 0) &&
							(dim.getPVCount().intValue() == 0)) {
							mDataSource.addSelectedMember(dim,
											 									dim.getDefaultMember(), new Integer(0));
						}
						myDlg.dispose();
					} else {
						// if this node already has props, then no need to invoke the
						// browser, just add it to the list with the existing props.
						dlgSuccess = true;
					}
				} else {
					dlgSuccess = true;
				}

				if (dlgSuccess) {

					if (mFoundNodeInList) {
						// The old copy is removed before the drop index is computed, so loc counts
						// positions in the shortened list. This removes by value, taking the first
						// element equal to the one at i-1.
						removeElement(i-1);
					}

					// get the location to insert at
					int loc = locationToIndex(event.getLocation());

					// insert the node
	 				addElement(draggedNode, loc);
					event.getDropTargetContext().dropComplete(true);
				} else {
					event.getDropTargetContext().dropComplete(false);
				}
			} else {
				event.rejectDrop();
			}
		} catch (IOException exception) {
			HYAUtil.DebugExceptionOut(exception);
			System.err.println("Exception" + exception.getMessage());
			event.dropComplete(false);
		} catch (UnsupportedFlavorException ufException ) {
			HYAUtil.DebugExceptionOut(ufException);
			System.err.println("Exception" + ufException.getMessage());
			event.dropComplete(false);
		} catch (ClassNotFoundException e) {
			// if the class for the flavor can't be found, it is thrown
			HYAUtil.DebugExceptionOut(e);
			System.err.println("Exception" + e.getMessage());
			event.rejectDrop();
		}finally {
			try {
				Thread.currentThread().setContextClassLoader(loader);
			} catch (Exception e) {}
		}
	}

	public void dropActionChanged( DropTargetDragEvent event ) {
	}

	public void dragGestureRecognized( DragGestureEvent event ) {
		// find the node that is being dragged.
		mFoundNodeInList = false;
		mActiveNode = null;
		int hitIndex = locationToIndex(event.getDragOrigin());

		// make certain we have something
		if(getModel().getSize() > 0 && hitIndex >= 0 && getModel().getSize() > hitIndex) {
			mActiveNode = (HYABaseNode)getModel().getElementAt(hitIndex);
		}

		// drag only what we found
		if (mActiveNode != null) {

			setSelectedIndex(hitIndex);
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
	    // Runs only for a successful drop. A node moved to another list is removed here, because
	    // this list's flag was reset when the drag began.
	    removeElement();
			// the drag is finished, forget the dragged node
			mActiveNode = null;
		}
	}

	public void dragEnter( DragSourceDragEvent event ) {
	}

	public void dragExit( DragSourceEvent event ) {
	}

	public void dragOver( DragSourceDragEvent event ) {
	}

	public void dragEnter( DropTargetDragEvent event ) {
		// Any drag is accepted on entry. The flavor is only checked in drop().
		event.acceptDrag(DnDConstants.ACTION_MOVE);
	}

	public void dragExit( DropTargetEvent event ) {
	}

	public void dragOver( DropTargetDragEvent event ) {
	}

	public void dropActionChanged( DragSourceDragEvent event ) {
	}

	public void addElement(Object o, int loc) {
		// A negative index, such as -1 from locationToIndex, appends at the end.
		if(loc >= 0)  {
			((DefaultListModel)getModel()).add(loc, o);
		} else {
			addElement(o);
		}
	}
	
	public void addElement(Object o) {
		((DefaultListModel)getModel()).addElement(o);
	}

	public void removeElement(int i) {
		((DefaultListModel)getModel()).removeElement(((DefaultListModel)getModel()).getElementAt(i));
	}

	public void removeElement() {
		// don't remove it if it was already in the list
		if ((mActiveNode != null) && (mFoundNodeInList == false)) {
			((DefaultListModel)getModel()).removeElement(mActiveNode);
		}
	}

	/**
	* tells the parent OLAP table to either rebuild, or to modify itself
	* based on the user's selections on this list.
	*/
	public void applyChanges() {
		DefaultListModel myModel = (DefaultListModel)getModel();
		HYAOLAPDimSelection aDim;

		int loc = 0;
		// loc counts up per element, so dimensions are moved to positions 0, 1, 2... on the axis
		// in list order.
		for (Enumeration theDims = myModel.elements(); theDims.hasMoreElements();) {
			aDim = (HYAOLAPDimSelection)(((HYABaseNode)theDims.nextElement()).getUserObject());
			if ((aDim.getMemberCount().intValue() == 0) && (aDim.getPVCount().intValue() == 0)) {
				// dimensions without selections get their default member,
				// except on axis 4
				if (getDimAxis() != 4) {
					mDataSource.addSelectedMember(aDim, aDim.getDefaultMember(), new Integer(0));
				}
			}

			mDataSource.moveDimension(aDim, getDimAxis(), loc++);
		}
	}

}
