package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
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

/** 
 * A selection of dimensions in the server.
*/
public class HYADNDDimList extends JList implements HYADNDComponentInterface, DropTargetListener, DragSourceListener, DragGestureListener
{
	///////////// Vars ////////////////
	/** X-ref back to the server.  Used when the dim browser when triggered
	to commit it's elements to the datasource. */
	HYACSDataSource      mDataSource        = null;
	/** We need this to pass on to the browser. */
	List                 mPersonalVars      = null;
	/** A dim selectoin list may be attached to a dim or catvar axis.
	When we fire the browser, we need to know what axis is
	being requested. */
	Integer              mDimAxis           = null;
	/** Disables the automatic triggering of the dim browser when a new dimension
		from an axis is placed into the list. */
	boolean              invokesDimBrowser = true;
	/** Set when the node being dropped is already contained in this list. */
	boolean              mFoundNodeInList  = false;
	/** in case we need to drop it in a new location */
	HYABaseNode          mActiveNode       = null;
	/**DND Vars*/
	DropTarget           dropTarget        = null;
	DragSource           dragSource        = null;
	DragGestureRecognizer dragGestureRecognizer        = null;
	/////////////////Methods ////////////////

	public HYADNDDimList() {
		dropTarget        = new DropTarget(this, this);
		dragSource        = new DragSource();
		// The recognizer is kept so that dipose() can detach this listener later.
		dragGestureRecognizer        = dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
	}
	/**
	 * Detaches the drop and drag listeners. The null checks make a second call a no-op. dragSource
	 * is left in place.
	 */
	public void dipose()
	{
		if (dropTarget != null)
		{
			dropTarget.removeDropTargetListener(this);
			dropTarget.setActive(false);
			dropTarget.removeNotify();
		}

		if (dragGestureRecognizer != null)
		{
			dragGestureRecognizer.removeDragGestureListener(this);
		}

		dropTarget        = null;
		dragGestureRecognizer        = null;
	}
	//////////////////////////////////////////////
	/**
	Allows the monitoring of the datasource so that changes to the dimensions
	can be propogated to the server.  This is needed for a single dimension.
	@param dataSource Pass in the datasource which manages the selections for the
	dimension asociated with this window
	 */
	public void setDataSource (HYACSDataSource dataSource)
	{
		mDataSource = dataSource;
	}
	//////////////////////////////////////////////
	/**
	Allows the passing in of a list of Personal Vars
	which will be added to the Dim Browser as soon as
	it is triggered.
	@param pVars optional collection of pvs for one or more dimension.
	 */
	public void setPersonalVars (List pVars)
	{
		mPersonalVars = pVars;
	}
	//////////////////////////////////////////////
	/** 
	Pass a flag to indiate that this compont is browseable for dimension selection.
	By default, this will be true.
	@param wantsDimBrowser Should we fire of the dim browser for dims which need expansion.
	 */
	public void setWantsDimBrowser (boolean wantsDimBrowser)
	{
		invokesDimBrowser = wantsDimBrowser; 
	}
	//////////////////////////////////////////////
	/**
	Indicates which axis this search component currently points to.
	@param dimAxis the new axis
	 */
	public void setDimAxis (int dimAxis)
	{
		// The axis is boxed, so it is null until set. getDimAxis() and applyChanges() fail before
		// the first call to setDimAxis.
		mDimAxis = new Integer (dimAxis);
	}
	//////////////////////////////////////////////
	/** Returns the axis that this component points to.
	@return the current axis
	 */
	public int getDimAxis ()
	{
		return mDimAxis.intValue();
	}
	//////////////////////////////////////////////
	/** Deletes all of the elements from the list in one pass.
	 */
	public void removeAllElements()
	{
		((DefaultListModel)getModel()).removeAllElements();
	}
	/////////////////////// DND - Method Block 1/3 ///////////////////////
	/** Accepts a dropped dimension node, prompting for members when needed. */
	public void drop(DropTargetDropEvent dtde)
	{
		HYABaseNode          node = null;
		// The context class loader is switched so the class named in the local object-ref flavor
		// can be resolved. The old loader is restored in the finally block, whatever the outcome.
		ClassLoader         oldTccl = Thread.currentThread().getContextClassLoader();
		try{Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);}catch(Exception e){/*ignore*/}
		/**
		* We need the direct JVM reference in this case,
		* and we either accept the right object or reject the drop.
		*/
		try
		{
			mFoundNodeInList = false;
			int                         i = 0;
			Transferable                tr = dtde.getTransferable();
			DataFlavor                  nodeFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
			if (tr.isDataFlavorSupported(nodeFlavor))
			{
				dtde.acceptDrop(DnDConstants.ACTION_MOVE);
				node = (HYABaseNode) tr.getTransferData(nodeFlavor);
				int listCount = getModel().getSize();
				for (i = 0; (i < listCount) && (!mFoundNodeInList); i++)
				{
					// Identity comparison: only the same node instance counts as already in the
					// list.
					if (node == getModel().getElementAt(i))
					{
						mFoundNodeInList = true;
					}
				}
				boolean           dimPromptingSuccessful = true;
				// The dim browser is skipped when the drop only reorders an existing node, or when
				// browsing was turned off with setWantsDimBrowser(false).
				if ((mFoundNodeInList) || (!invokesDimBrowser))
				{
					//Do nothing.  Just continue on and clean up
				}
				else
				{
					// Test the node before we allow it to be placed into the range.
					HYAOLAPDimSelection       dimSelection = (HYAOLAPDimSelection)node.getUserObject();
					if (dimSelection.getAllMemberCount().intValue() < 1)
					{
						// Go prompt the user for more information and do not continute until they are done.
						HYAGenericAppDialog dimMemberDialog = HYADialogFactory.MakeDimBrowser ( null , node, mDataSource , mPersonalVars );
						dimMemberDialog.show();
						// If the dialog is cancelled, the flag stays false and the drop completes
						// with failure, so the node is not added here.
						dimPromptingSuccessful = dimMemberDialog.wasSuccessful();
						if (dimMemberDialog.wasSuccessful())
						{
							// If they didn't select any members, assign the default member
							// of the dimension, which puts the selection into sync.
							if ((dimSelection.getMemberCount().intValue() == 0) && (dimSelection.getPVCount().intValue() == 0))
							{
								// This requires setDataSource to have been called.
								mDataSource.addSelectedMember (dimSelection, dimSelection.getDefaultMember(), new Integer(IHYAOLAPTypes.msMEMBER));
							}
						}
						dimMemberDialog.dispose();
					}
				}
				if (dimPromptingSuccessful)
				{
					// The search loop increments i once more before it stops, so i - 1 is the
					// matched index. For example, a match at index 2 leaves i at 3, and element 2
					// is removed. The insert index is computed after this removal.
					if (mFoundNodeInList)
					{
						// The node was already in the list; drop its old position
						removeElement(i - 1);
					}
					// Whether or not we do the automatic dim member responses, we always
					// take the object.
					addElement(node, locationToIndex(dtde.getLocation()) );
					// Reporting success lets the source's dragDropEnd remove the node from its own
					// list.
					dtde.getDropTargetContext().dropComplete(true);
				}
				else // user hit cancel
				{
					dtde.getDropTargetContext().dropComplete(false);
				}
			}
			else
			{
				// Ignore this thing - it's not what we are interested in.
				dtde.rejectDrop();
			}
		}
		catch (IOException exceptionA)
		{
			HYAUtil.logException(exceptionA);
			System.err.println("Exception" + exceptionA.getMessage());
			dtde.dropComplete(false);
		}
		catch (UnsupportedFlavorException exceptionB)
		{
			HYAUtil.logException(exceptionB);
			System.err.println("Exception" + exceptionB.getMessage());
			dtde.dropComplete(false);
		}
		catch (ClassNotFoundException exceptionC)
		{
			HYAUtil.logException(exceptionC);
			System.err.println("Exception" + exceptionC.getMessage());
			dtde.rejectDrop();
		}
		finally 
		{
			try{Thread.currentThread().setContextClassLoader(oldTccl);}catch(Exception e){/*ignore*/}
		}
	}
	// nothing really needs to happen, so we don't transmit any data.
	public void dropActionChanged(DropTargetDragEvent dtde)
	{
	}
	/////////////////////// DND - Method Block 2/3 ///////////////////////
	/** Req frm the dragGestureListener iface. */
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		// This is cleared for every new drag, so a stale value from an earlier drop cannot stop
		// removeElement().
		mFoundNodeInList = false;
		mActiveNode = null;
		int i = locationToIndex (dge.getDragOrigin());
		if (getModel().getSize() > 0 && i >= 0 && getModel().getSize() > i )
			mActiveNode = (HYABaseNode) getModel().getElementAt(i);
		// We really don't want a null transmission
		if (mActiveNode != null)
		{
			setSelectedIndex(i);
			// The list stays disabled while its own drag is in progress. dragDropEnd re-enables it
			// on both success and failure.
			setEnabled(false);
			dragSource.startDrag(dge, DragSource.DefaultMoveDrop, mActiveNode, this);
		}
		else
		{
			System.out.println("nothing was selected");
		}
	}
	public void dragDropEnd(DragSourceDropEvent dsde)
	{
		if (dsde.getDropSuccess()) // success
		{
			// On a reorder within this list, drop() has set mFoundNodeInList, so removeElement()
			// leaves alone the node it just reinserted. A drop elsewhere removes the node from
			// here.
			removeElement();
			mActiveNode = null;
		}
		setEnabled(true);
	}
	//////////////////////////////////////
	public void dragEnter(DragSourceDragEvent dsde) {}
	public void dragExit(DragSourceEvent dsde) {}
	public void dragOver(DragSourceDragEvent dsde) {}
	public void dragEnter(DropTargetDragEvent dtde)
	{
		dtde.acceptDrag(DnDConstants.ACTION_MOVE);
	}
	public void dragExit(DropTargetEvent dte) {}
	public void dragOver(DropTargetDragEvent dtde) {}
	// nothing really needs to happen, so we don't transmit any data.
	public void dropActionChanged(DragSourceDragEvent dtde) {}

	//////////////////////////////////////////////
	/** 
	Adds the object at a specific place int the collection.  With a negative
	index the object is appended to the end of the list.
	@param object Add this object to the list.
	@param index place this object at this place in the internal array.
	*/
	public void addElement(Object object, int index)
	{
		// locationToIndex returns -1 on an empty list, so a drop there appends.
		if ( index >= 0)
		{
			((DefaultListModel)getModel()).add( index, object);
		}
		else
		{
			addElement(object);
		}
	}
	//////////////////////////////////////////////
	/** Adds an element to the list.
	@param object Add this object to the list.*/
	public void addElement(Object object)
	{
		((DefaultListModel)getModel()).addElement(object);
	}
	//////////////////////////////////////////////
	/** Removes the element from the list. 
	@param index The position of the element that we need to remove from the list.
	*/
	public void removeElement(int index)
	{
		((DefaultListModel)getModel()).removeElement(((DefaultListModel)getModel()).getElementAt(index));
	}
	//////////////////////////////////////////////
	/** Removes the most recently accessed object.
	 */
	public void removeElement()
	{
		if ((mActiveNode != null) && (!mFoundNodeInList))
		{
			((DefaultListModel)getModel()).removeElement(mActiveNode);
			repaint();
		}
	}
	//////////////////////////////////////////////
	/** If there are objects in the list, they need to save their info to the datasource
	 */
	public void applyChanges()
	{
		// Pushes the list order to the datasource. The first element gets position 0, the next 1,
		// and so on. Every element must be a node holding an HYAOLAPDimSelection.
		Enumeration e = ((DefaultListModel)getModel()).elements();
		int         positionIndex = 0;
		while (e.hasMoreElements())
		{
			HYAOLAPDimSelection dim = (HYAOLAPDimSelection)((HYABaseNode)e.nextElement()).getUserObject();
			// AXIS_FILTER is excluded from the default-member fill. All other axes get the default
			// member when nothing is selected.
			if ((dim.getMemberCount().intValue() == 0) && (dim.getPVCount().intValue() == 0) && (getDimAxis() != IHYAOLAPTypes.AXIS_FILTER)) 
			{
				mDataSource.addSelectedMember (dim, dim.getDefaultMember() , new Integer(IHYAOLAPTypes.msMEMBER));
			}
			mDataSource.moveDimension(dim, getDimAxis(), positionIndex++ );
		}
	}
}
