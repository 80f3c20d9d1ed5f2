/*
 * Lets the user reorder a list of HYABaseNode entries by dragging, accept nodes dropped in from
 * other components, and give up nodes dragged out to them. A drag starts in dragGestureRecognized,
 * which records the pressed entry in mActiveNode. A drop on this list goes through drop, which
 * inserts the node with placeAt and records justDropped and the drop point. dragDropEnd then reads
 * those fields: it removes the active node when the drop landed elsewhere, or repositions it when
 * the drop landed here. Every model access casts to DefaultListModel, so the list needs that model
 * type.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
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

public class HYADNDMemList
  extends JList
  implements DropTargetListener, DragSourceListener, DragGestureListener
{
  /**
   * Set by drop and cleared when a drag starts; dragDropEnd uses it to tell a drop on this same
   * list from a drop on another component.
   */
  boolean justDropped = false;
  /**
   * Drop point kept for dragDropEnd, which recomputes the target index from it after the list has
   * changed.
   */
  Point dropped = new Point(0, 0);
  DropTarget dropTarget = null;
  DragSource dragSource = null;
  HYABaseNode mActiveNode = null;
  
  public HYADNDMemList()
  {
    this.dropTarget = new DropTarget(this, this);
    this.dragSource = new DragSource();
    
    // Action 2 is DnDConstants.ACTION_MOVE, so drags here are moves; drop and dragEnter accept
    // with the same action.
    this.dragSource.createDefaultDragGestureRecognizer(this, 2, this);
  }
  
  public void dragEnter(DropTargetDragEvent event)
  {
    event.acceptDrag(2);
  }
  
  public void dragExit(DropTargetEvent event) {}
  
  public void dragOver(DropTargetDragEvent event) {}
  
  public void drop(DropTargetDropEvent event)
  {
	ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();
	try {
		  // Installs the application class loader, so the DataFlavor built below can load
		  // HYABaseNode by name. A failure here is ignored.
		  Thread.currentThread().setContextClassLoader(AnalyzerClient.appClassLoader);
	} catch (Exception e) {}

    try
    {
      this.justDropped = true;
      this.dropped = event.getLocation();
      
      Transferable tr = event.getTransferable();
      
      // Matches only same-JVM object references of HYABaseNode; if the class cannot be resolved
      // the constructor throws ClassNotFoundException and the drop is rejected below.
      DataFlavor nodeFlavor = new DataFlavor(
        "application/x-java-jvm-local-objectref;class=" + HYABaseNode.class
        .getName());
      if (tr.isDataFlavorSupported(nodeFlavor))
      {
        event.acceptDrop(2);
        
        HYABaseNode node = (HYABaseNode)tr.getTransferData(nodeFlavor);
        
        // The index is computed before placeAt removes any existing copy; on an empty list it is
        // -1 and the node is appended.
        placeAt(node, locationToIndex(event.getLocation()));
        
        event.getDropTargetContext().dropComplete(true);
        if (node != null)
        {
          node.setSelected(true);
          node.refresh();
        }
      }
      else
      {
        event.rejectDrop();
      }
    }
    catch (IOException io)
    {
      HYAUtil.logException(io);
      System.err.println("Exception" + io.getMessage());
      event.dropComplete(false);
    }
    catch (UnsupportedFlavorException ufe)
    {
      HYAUtil.logException(ufe);
      System.err.println("Exception" + ufe.getMessage());
      event.dropComplete(false);
    }
    catch (ClassNotFoundException cfe)
    {
      HYAUtil.logException(cfe);
      System.err.println("Exception" + cfe.getMessage());
      event.rejectDrop();
    }
    finally
    {
      // Runs on every path, so the thread's previous loader is restored even after a rejected or
      // failed drop.
      Thread.currentThread().setContextClassLoader(oldLoader);
    }
  }
  
  public void dropActionChanged(DropTargetDragEvent event) {}
  
  public void dragGestureRecognized(DragGestureEvent event)
  {
    this.justDropped = false;
    this.mActiveNode = null;
    
    int index = locationToIndex(event.getDragOrigin());
    
    // Guards both -1 from locationToIndex and an index past the end, so a press on empty space
    // starts no drag.
    if ((getModel().getSize() > 0) && (index >= 0) && (getModel().getSize() > index)) {
      this.mActiveNode = ((HYABaseNode)getModel().getElementAt(index));
    }
    if (this.mActiveNode != null)
    {
      setSelectedIndex(index);
      // The node itself is the Transferable, which is why dragDropEnd can cast the context's
      // transferable straight back to HYABaseNode.
      this.dragSource.startDrag(event, DragSource.DefaultMoveDrop, this.mActiveNode, this);
    }
    else
    {
      System.out.println("nothing was selected");
    }
  }
  
  public void dragDropEnd(DragSourceDropEvent event)
  {
    if (event.getDropSuccess()) {
      // A successful drop onto some other component means the node moved away, so it leaves this
      // list.
      if (!this.justDropped)
      {
        removeActiveNode();
      }
      else
      {
        this.justDropped = false;
        try
        {
          DragSourceContext sc = event.getDragSourceContext();
          Transferable tr = sc.getTransferable();
          
          HYABaseNode node = (HYABaseNode)tr;
          if (node.isSelected())
          {
            DefaultListModel model = (DefaultListModel)getModel();
            // If the node is not found, indexOf gives -1, removeElementAt throws, and the catch
            // below leaves the order that drop produced.
            model.removeElementAt(model.indexOf(node));
            // Recomputed against the list after the removal, so the final slot can differ from the
            // one drop used.
            int index = locationToIndex(this.dropped);
            if (index == -1) {
              model.addElement(node);
            } else {
              model.add(index, node);
            }
          }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
          HYAUtil.logException(e);
        }
      }
    }
  }
  
  public void dragEnter(DragSourceDragEvent event) {}
  
  public void dragExit(DragSourceEvent event) {}
  
  public void dragOver(DragSourceDragEvent event) {}
  
  public void dropActionChanged(DragSourceDragEvent event) {}
  
  public void placeAt(Object obj, int index)
  {
    DefaultListModel model = (DefaultListModel)getModel();
    
    // Sameness is decided by findNode, so an equivalent entry already present is removed first and
    // the object ends up in the list once.
    HYABaseNode existingTreeNode = HYABaseNode.findNode(obj, Arrays.asList(((DefaultListModel)getModel()).toArray()));
    if (existingTreeNode != null) {
      model.removeElement(existingTreeNode);
    }
    // A negative index, such as -1 from a point over an empty list, appends instead.
    if (index >= 0) {
      model.add(index, obj);
    } else {
      model.addElement(obj);
    }
  }
  
  /**
   * Presence is decided by HYABaseNode.findNode, not by equals.
   */
  public void addIfAbsent(Object obj)
  {
    HYABaseNode existingTreeNode = HYABaseNode.findNode(obj, Arrays.asList(((DefaultListModel)getModel()).toArray()));
    if (existingTreeNode == null) {
      ((DefaultListModel)getModel()).addElement(obj);
    }
  }
  
  public void removeActiveNode()
  {
    if (this.mActiveNode != null)
    {
      // elem is the entry actually held in the list, which may be a different object from
      // mActiveNode.
      DefaultMutableTreeNode elem = HYABaseNode.findNode(this.mActiveNode, Arrays.asList(((DefaultListModel)getModel()).toArray()));
      if (elem != null)
      {
        removeNode(this.mActiveNode);
        // A Member user object has its selection type reset to 0 and its label cleared once it
        // leaves the list.
        if ((elem.getUserObject() instanceof Member))
        {
          Member clonedM = (Member)((Member)elem.getUserObject());
          clonedM.setSelectionType(new Integer(0));
          clonedM.setSelectionLabel("");
        }
      }
    }
  }
  
  public void removeNode(Object obj)
  {
    DefaultMutableTreeNode existingTreeNode = HYABaseNode.findNode(obj, Arrays.asList(((DefaultListModel)getModel()).toArray()));
    if (existingTreeNode != null)
    {
      ((DefaultListModel)getModel()).removeElement(existingTreeNode);
      
      // Notifies selection listeners with a fixed range of 0 to 0, whatever position the removed
      // entry held.
      fireSelectionValueChanged(0, 0, true);
    }
  }
  
  public void removeNodes(Object[] obj)
  {
    for (int i = 0; i < obj.length; i++) {
      removeNode(obj[i]);
    }
  }
  
  public String getToolTipText(MouseEvent event)
  {
    int indx = locationToIndex(event.getPoint());
    // Returns null, which means no tooltip, when the list is empty or the element is not an
    // HYABaseNode.
    if (indx != -1)
    {
      Object obj = getModel().getElementAt(indx);
      if ((obj instanceof HYABaseNode)) {
        return ((HYABaseNode)obj).computeLabel();
      }
    }
    return null;
  }
}
