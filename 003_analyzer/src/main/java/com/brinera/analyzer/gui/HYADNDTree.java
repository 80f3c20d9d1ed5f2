package com.brinera.analyzer.gui;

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

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree whose nodes can be dragged out of it and dropped onto it. The tree is its own drop
 * target, drag source listener and drag gesture listener. Subclasses start a drag in
 * dragGestureRecognized through dragSource, take a dropped node in drop and finish in
 * dragDropEnd; here a drop is refused and the other events change nothing. The tree starts with
 * an empty model.
 */
public class HYADNDTree extends JTree implements DropTargetListener, DragSourceListener, DragGestureListener
{
    protected DropTarget dropTarget = null;
    protected DragSource dragSource = null;

    public HYADNDTree()
    {
        super(new DefaultTreeModel(null));
        dropTarget = new DropTarget(this, this);
        dragSource = new DragSource();
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    public void dragGestureRecognized(DragGestureEvent event)
    {
    }

    /** Drags that enter the tree are accepted as moves. */
    public void dragEnter(DropTargetDragEvent event)
    {
        event.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void dragOver(DropTargetDragEvent event)
    {
    }

    public void dropActionChanged(DropTargetDragEvent event)
    {
    }

    public void dragExit(DropTargetEvent event)
    {
    }

    public void drop(DropTargetDropEvent event)
    {
        event.rejectDrop();
    }

    public void dragEnter(DragSourceDragEvent event)
    {
    }

    public void dragOver(DragSourceDragEvent event)
    {
    }

    public void dropActionChanged(DragSourceDragEvent event)
    {
    }

    public void dragExit(DragSourceEvent event)
    {
    }

    public void dragDropEnd(DragSourceDropEvent event)
    {
    }
}
