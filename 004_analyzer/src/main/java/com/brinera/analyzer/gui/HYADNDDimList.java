package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.olap.common.Dimension2;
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

/**
 * HYADNDDimList is a JList of dimension nodes that supports moving its items
 * by drag and drop (DnDConstants.ACTION_MOVE) and accepts dimension nodes
 * dropped onto it.
 */
public class HYADNDDimList extends JList implements DropTargetListener, DragSourceListener, DragGestureListener
{
  Integer mDimAxis = null;
  
  HYACSDataSource mDataSource = null;
  
  List mPersonalVars = null;
  
	boolean invokesDimBrowser = true;
	
	boolean mFoundNodeInList = false;
	
	HYABaseNode mActiveNode = null;

  /**
   * here's where the list gets its drop support
   */	
  DropTarget dropTarget = null;

  /**
   * here's where the list gets its drag support
   */	
  DragSource dragSource = null;

  /**
   * recognizes the drag gestures on the list
   */
  DragGestureRecognizer dragGestureRecognizer = null;
    
  public HYADNDDimList()
  {
    super();
    dropTarget = new DropTarget(this, this);
    dragSource = new DragSource();
    // Only move gestures start a drag from this list.
    dragGestureRecognizer = dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
  }

  /**
   * Sets the dataProvider for this control
   * @param olapProvider olap provider
   */
  public void setDataSource(HYACSDataSource olapProvider)
  {
    mDataSource = olapProvider;  
  }
   
  /**
   * Sets the Personal Dimension Variables List for this component
   * @param pVars the personal variables
   */
  public void setPersonalVars(List pVars)
  {
    mPersonalVars = pVars;  
  }
  
  /**
   * Sets whether this component should invoke a dimension browser for drop events...
   * @param prop say whether it does or doesnt
   */
  public void setInvokesDimBrowser(boolean prop)
  {
    invokesDimBrowser = prop;
  }
  
  /**
   * Sets an internal value to tell member data provider which axis it's referring to.
   */
  public void setDimAxis(int axis)
  {
  	mDimAxis = new Integer(axis);
  }
  
  /**
   * Gets the internal value, DimAxis
   * 
   * @return the axis this list represents
   */
  public int getDimAxis()
  {
  	// Throws NullPointerException if setDimAxis was never called.
  	return mDimAxis.intValue();
  }
  
  /**
   * Delete all items from the list model
   * @see javax.swing.DefaultListModel
   */
  public void clearList()
  {
    ((DefaultListModel)getModel()).removeAllElements();
  }   
  /** 
   * Here's the big one extract the object and add it to the list.
   */
  public void drop(DropTargetDropEvent e)
  {
	  // Use the client's class loader as context class loader while the drop is handled
	  ClassLoader prevcl = Thread.currentThread().getContextClassLoader();
	  // The drop is resolved with the client's extended class loader and the previous loader is
	  // restored in finally; failures of either call are ignored.
	  try{Thread.currentThread().setContextClassLoader(AnalyzerClient.extendedClassLoader);}catch(Exception ign){}
	  
    try
    {
      mFoundNodeInList = false;
      boolean success = true;
      int indexLocActive = 0;
      
      Transferable tr = e.getTransferable();
      
      // The JVM-local flavor accepts only nodes dragged inside this same JVM.
      DataFlavor nodeFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + HYABaseNode.class.getName());
      if (tr.isDataFlavorSupported(nodeFlavor))
      {
      	e.acceptDrop(DnDConstants.ACTION_MOVE);
	
			  HYABaseNode node =
			    (HYABaseNode)tr.getTransferData(nodeFlavor);

			  // Check if the list already contains this dimension
				int indexLength = getModel().getSize();
				// The loop increments once more after the match, so the found node sits at
				// indexLocActive - 1. A match at index 2 leaves 3.
				for (indexLocActive = 0; indexLocActive < indexLength && !mFoundNodeInList; indexLocActive++)
				{
				  if (node == getModel().getElementAt(indexLocActive))
				  {
				    mFoundNodeInList = true;
				  }
				} 

				// The dimension browser opens only for nodes new to this list, and cancelling it
				// makes the drop fail.
				if (!mFoundNodeInList)
				{
				  if (invokesDimBrowser == true)
				  {				
						Dimension2 clientDim = (Dimension2)node.getUserObject();
						// Check if the dimension is already expanded, if not
						// open up the dimension browser                  
						if (clientDim.getExpandState().intValue() < 1)
						{
							HYAGenericAppDialog dimBrowser = DialogFactory.createDimensionBrowserDialogCore(null, node, this.mDataSource, this.mPersonalVars, true);
							dimBrowser.show();
							success = dimBrowser.isSuccess();
							// A successful browse applies a drill member only when the dimension
							// is at drill level 0 and position 0.
							if( dimBrowser.isSuccess() && clientDim.getDrillLevel().intValue() == 0 && clientDim.getDrillPosition().intValue() == 0)
							{
								mDataSource.applyDrillMember(clientDim, clientDim.getCurrentMember(), new Integer(0));
							}																					
							dimBrowser.dispose();
						}									
				  }           
				}
				                   
				if (success == true)
				{
	        // Remove the old entry when the node is moved within the list.
	        if (mFoundNodeInList)
	        {
		        // The old entry is removed before locationToIndex runs, so the index is computed
		        // on the shortened list.
		        removeItemAt(indexLocActive - 1);
	        }
	          // place into new location.
	        this.insertItem(node, locationToIndex(e.getLocation()));
			    
				  e.getDropTargetContext().dropComplete(true);
				}
				else
				{
				  e.getDropTargetContext().dropComplete(false);
				}
      }
      else
        e.rejectDrop();
    }
    catch (IOException io)
    {
    	HYAUtil.logException(io);
      System.err.println("Exception" + io.getMessage());
      e.dropComplete(false);
    }
    catch (UnsupportedFlavorException ufe)
    {
    	HYAUtil.logException(ufe);
      System.err.println("Exception" + ufe.getMessage());
      e.dropComplete(false);
    }    
    catch (ClassNotFoundException c)
    {
    	HYAUtil.logException(c);
      System.err.println("Exception" + c.getMessage());
      e.rejectDrop();
    }
    finally
    {
		  try{Thread.currentThread().setContextClassLoader(prevcl);}catch(Exception ign){}
    }
  }
  
  public void dropActionChanged(DropTargetDragEvent e)
  {
  }
 
  public void dragGestureRecognized(DragGestureEvent dge)
  {
    // Reset here so that removeActiveNode can tell whether this list handled the drop as a move
    // within itself.
    mFoundNodeInList = false;
    mActiveNode = null;
    int locationOfClick = locationToIndex(dge.getDragOrigin());        		
		// A click outside the items leaves no active node.
		if (getModel().getSize() > 0 && locationOfClick >= 0 && getModel().getSize() > locationOfClick)    
		{ 
		  mActiveNode = (HYABaseNode) getModel().getElementAt(locationOfClick);
		}

    if(mActiveNode != null)
    {
      setSelectedIndex(locationOfClick);
      // The list stays disabled until dragDropEnd re-enables it, whether or not the drop
      // succeeded.
      setEnabled(false);
      dragSource.startDrag(dge, DragSource.DefaultMoveDrop, mActiveNode, this);       
    }
    else
      System.out.println("nothing was selected");
  }

  public void dragDropEnd(DragSourceDropEvent e)
  {
		if (e.getDropSuccess() == true)
		  {
				// A node dropped on another list is removed here. A move within this list was
				// already done in drop, and mFoundNodeInList then skips the removal.
				removeActiveNode();
				mActiveNode = null;
		  }		
	   setEnabled(true);
  }

  public void dragEnter(DragSourceDragEvent e)
  {
  }

  public void dragExit(DragSourceEvent e)
  {
  }

  public void dragOver(DragSourceDragEvent e)
  {
  }
  
  public void dragEnter(DropTargetDragEvent e)
  {
    e.acceptDrag(DnDConstants.ACTION_MOVE);  
  }

  public void dragExit(DropTargetEvent e)
  {
  }

  public void dragOver(DropTargetDragEvent e)
  {
  }

  public void dropActionChanged(DragSourceDragEvent e)
  {
  }
  
  public void insertItem(Object item, int index)
  {
    // A negative index, such as -1 from locationToIndex on an empty list, appends the item at the
    // end.
    if (index >= 0)
      ((DefaultListModel)getModel()).add(index, item);
    else
      addItem(item);
  }

  public void addItem(Object item)
  {
      ((DefaultListModel)getModel()).addElement(item);
  }

  public void removeItemAt(int index)
  {
      ((DefaultListModel)getModel()).removeElement(((DefaultListModel)getModel()).getElementAt(index));
  }

	public void removeActiveNode()
	{
		if (mActiveNode != null && !mFoundNodeInList)
		{
			((DefaultListModel)this.getModel()).removeElement(mActiveNode);
			repaint();
		}
	}

	/** 
	 * Updates the state of the members in the list
	 */  
  public void updateDimensions()
  {  	
	 Enumeration dimNodes = ((DefaultListModel)this.getModel()).elements();
	 int elemCount = 0;
	 
	 while(dimNodes.hasMoreElements())
	 {
	 	HYABaseNode dimNode = (HYABaseNode)dimNodes.nextElement();		    		    		
		Dimension2 clientDim = (Dimension2)dimNode.getUserObject();
		// Axis 4 is never given a drill member, but it still gets its member state.
		if(clientDim.getDrillLevel().intValue() == 0 && clientDim.getDrillPosition().intValue() == 0 && this.getDimAxis() != 4)
		{
			mDataSource.applyDrillMember(clientDim, clientDim.getCurrentMember(), new Integer(0));
		}		  		
	
		// Each dimension's position is its order in the list, starting at 0.
		mDataSource.setMemberState(clientDim, this.getDimAxis(), elemCount++);		
	 }
  }
}
