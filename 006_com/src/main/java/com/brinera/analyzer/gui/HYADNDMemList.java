package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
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
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.tree.DefaultMutableTreeNode;

/** 
A selection of members in the server.
*/

public class HYADNDMemList extends JList implements HYADNDComponentInterface, DropTargetListener, DragSourceListener, DragGestureListener
{

	/** Set when a node was dropped onto this list, so that a drag ending
	in this same list reorders the element instead of removing it.
	*/
	boolean              justDropped = false;
	/** The location of the actual drop event */
	Point                dropped = new Point(0,0);

	/** Required DND vars */
	DropTarget           dropTarget  = null;
	DragSource           dragSource  = null;
	/** in case we need to drop it in a new location */
	HYABaseNode          mActiveNode = null;



	public HYADNDMemList()
	{
		dropTarget  = new DropTarget(this, this);
		dragSource  = new DragSource();
		// The recognizer is not stored; it stays attached for the life of the list.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
	}


	//////////////////////////////////////////////
	/** Deletes all of the elements from the list in one pass.
	 */
	public void removeAllElements()
	{
		((DefaultListModel)getModel()).removeAllElements();
	}

	//// DND /////

	/** Accept move drags entering the element */
	public void dragEnter(DropTargetDragEvent dtde)
	{
		dtde.acceptDrag(DnDConstants.ACTION_MOVE);
	}
	/** Nothing should happen when we exit the element */
	public void dragExit(DropTargetEvent dte)
	{
	}
	/** Nothing should happen during a drag over */
	public void dragOver(DropTargetDragEvent dtde)
	{
	}
	public void drop(DropTargetDropEvent dtde)
	{
		HYABaseNode            node = null;
		ClassLoader            oldTccl = Thread.currentThread().getContextClassLoader();
		try{Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);} catch(Exception e) {/*ignore*/}
		/**
		* We need the direct JVM reference in this case,
		* and we either accept the right object or reject the drop.
		*/
		try
		{
			// This is set before the flavor check. When this list is also the drag source, its
			// dragDropEnd runs after this and treats the drag as a reorder instead of a removal.
			justDropped = true;
			// The location is saved for dragDropEnd, which re-positions the node after the drag
			// finishes.
			dropped     = dtde.getLocation();
			Transferable        tr = dtde.getTransferable();
			DataFlavor          nodeFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
			if (tr.isDataFlavorSupported(nodeFlavor))
			{
				dtde.acceptDrop(DnDConstants.ACTION_MOVE);
				node = (HYABaseNode) tr.getTransferData(nodeFlavor);
				// addElement removes an existing entry for the same object first, so dropping
				// within this list moves the node rather than duplicating it.
				addElement(node, locationToIndex(dtde.getLocation()));
				dtde.getDropTargetContext().dropComplete(true);
				if (node != null)
				{
					// dragDropEnd only reorders nodes that report isSelected(), so this marks the
					// dropped node for that step.
					node.setSelected(true);
					node.update();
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
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		// This is reset when a drag starts here. A drop onto another list therefore leaves it
		// false, and the node is removed from this list.
		justDropped = false;
		mActiveNode = null;
		int index = locationToIndex(dge.getDragOrigin());
		if (getModel().getSize() > 0 && index >= 0 && getModel().getSize() > index )
			mActiveNode = (HYABaseNode)getModel().getElementAt(index);
		if (mActiveNode != null)
		{
			setSelectedIndex(index);
			dragSource.startDrag(dge, DragSource.DefaultMoveDrop, mActiveNode, this);
		}
		else
		{
			System.out.println("nothing was selected");
		}
	}

	public void dragDropEnd(DragSourceDropEvent dsde)
	{
		if (dsde.getDropSuccess())
		{
			if (!justDropped)
			{
				removeElement();
			}
			else
			{
				// Accomodate dragging within the current list as well
				justDropped = false;
				// the dragged node may no longer be in the list
				try {
					// startDrag was given the node itself as the Transferable, so the cast yields
					// the dragged node.
					HYABaseNode vheTransferable = (HYABaseNode) dsde.getDragSourceContext().getTransferable();
					if ( vheTransferable.isSelected())
					{

						DefaultListModel vheModel  = (DefaultListModel) getModel();
						// Here we do a swap operation, in which we put the dragged element
						// into a new position relative to the rest of the elements.  This
						// allows us to override any Swing default behavior for lists by
						// simply removing and then re-adding the element which is being dragged
						vheModel.removeElementAt( vheModel.indexOf(vheTransferable));
						int          vheIndex = locationToIndex(dropped);
						if (vheIndex == -1)
							vheModel.addElement( vheTransferable );
						else
							vheModel.add(vheIndex, vheTransferable );
					}
				}
				catch (ArrayIndexOutOfBoundsException aioobe) {HYAUtil.logException(aioobe);}
			}
		}
	}
	public void dragEnter(DragSourceDragEvent dsde) {}
	public void dragExit(DragSourceEvent dsde) {}
	public void dragOver(DragSourceDragEvent dsde) {}
	// nothing really needs to happen, so we don't transmit any data.
	public void dropActionChanged(DragSourceDragEvent dsde) {}

	//////////////////////////////////////////////
	/** 
	Adds the object at a specific place int the collection.  With a negative
	index the object is appended to the end of the list. An object already
	in the list is moved to the new place.
	@param obj Add this object to the list.
	@param index place this object at this place in the internal array.
	*/
	public void addElement(Object obj, int index)
	{
		// Look at what is currently in the list.  It's easier to go through a search 
		// of the list then relay on an offset at a tree node.
		DefaultListModel vheList = (DefaultListModel)getModel();
		// The match is removed before inserting, so each object appears once. The index then
		// refers to positions after that removal.
		HYABaseNode dupeNode = HYABaseNode.findUserObjectInNodeList (obj, Arrays.asList (vheList.toArray()));
		if (dupeNode != null)
		{
			vheList.removeElement(dupeNode);
		}

		if (index >= 0)
			vheList.add( index, obj);
		else
			vheList.addElement(obj);
	}

	//////////////////////////////////////////////
	/** Adds an element to the list.
	@param obj Add this object to the list.*/
	public void addElement(Object obj)
	{
		// Do not duplicate members in the membership of a dim.
		DefaultListModel vheList = (DefaultListModel)getModel();
		HYABaseNode dupeNode = HYABaseNode.findUserObjectInNodeList (obj, Arrays.asList (vheList.toArray()));
		// Unlike addElement(Object, int), this ignores an object already present instead of moving
		// it.
		if (dupeNode == null)
			((DefaultListModel)getModel()).addElement(obj);
	}
	//////////////////////////////////////////////
	/** Removes the most recently dragged node from the list. 
	*/

	public void removeElement()
	{
		if (mActiveNode != null)
		{
			DefaultMutableTreeNode removalNode = HYABaseNode.findUserObjectInNodeList (mActiveNode, Arrays.asList (((DefaultListModel)getModel()).toArray()));

			if (removalNode != null)
			{
				removeElement( mActiveNode);
				// Need to mark the member as nonqualified.
				if (removalNode.getUserObject() instanceof HYAOLAPMember)
				{
					HYAOLAPMember member = (HYAOLAPMember)removalNode.getUserObject();
					// A member leaving the list has its selection mode reset to 0 and its mode
					// info emptied.
					member.setSelMode(new Integer (0));
					member.setSelModeInfo("");
				}
			}
		}
	}
	
	public void removeElement (Object toBeRemoved)
	{
		DefaultMutableTreeNode removalNode = HYABaseNode.findUserObjectInNodeList (toBeRemoved, Arrays.asList (((DefaultListModel)getModel()).toArray()));
		if (removalNode != null)
		{
			((DefaultListModel)getModel()).removeElement(removalNode);
			// Fires a selection change so listeners see the list has shrunk.
			fireSelectionValueChanged(0,0,true);
		}
	}
	
	public void removeElements(Object[] toBeRemoved)
	{
		for (int d = 0; d < toBeRemoved.length; d++)
			removeElement(toBeRemoved[d]);
	}
	////// ToolTip Manager Overrides //////
	public String getToolTipText(MouseEvent event) 
	{
		// This is -1 only for an empty list; no tooltip is shown then.
		int index = locationToIndex(event.getPoint());
		if (index != -1) 
		{
			Object eachRendHab = getModel().getElementAt(index);
			if (eachRendHab instanceof HYABaseNode) 
			{
				return ((HYABaseNode)eachRendHab).getDefaultToolTipText();
			}
		}
		return null;
	}

}
