/*
 * Handles drag-and-drop onto a grouped table header. Each drag point is classified as a swap or as
 * a move before or after a header cell. During a move, a thin black bar is shown on the root
 * pane's glass pane. On drop, the dragged string and the target are passed to the owning
 * spreadsheet screen's doSwap or doMove. The constructor registers this listener as the header's
 * move-only drop target. Drag events go through acceptOrRejectDrag, and both drop and dragExit
 * hide the bar and clear lastDragPt.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.HYASpreadSheetScreen;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class HYAGroupableHeaderDropTargetListener implements DropTargetListener {
	protected HYAGroupableTableHeader mTableHeader = null;
	/**
	 * Last pointer location seen during a drag, so that dragOver can skip work when the pointer
	 * has not moved; null outside a drag.
	 */
	protected Point lastDragPt = null; 
	/**
	 * Thickness in pixels of the move bands at the top and bottom of a cell. For a cell at y=0
	 * with height 20, y 0..1 is move-before, y 2..17 is swap and y 18..19 is move-after.
	 */
	private static int selInset = 2;
	private JPanel movePlaceHolder = new JPanel();
	public static final int NO_DROP = -1;
	public static final int SWAP = 0;
	public static final int MOVE_BEFORE = 1;
	public static final int MOVE_AFTER = 2;
	
	
	public HYAGroupableHeaderDropTargetListener(HYAGroupableTableHeader header) {
		mTableHeader = header;
		movePlaceHolder.setBackground(java.awt.Color.black);
		movePlaceHolder.setOpaque(true); 
		// The DropTarget registers itself on the header as active, accepting only move actions and
		// reporting every event to this listener.
		new java.awt.dnd.DropTarget(mTableHeader,
		java.awt.dnd.DnDConstants.ACTION_MOVE ,
		this, true, null);
	}

	private java.awt.Container getGlassPane() { 
		return (java.awt.Container)mTableHeader.getRootPane().getGlassPane(); 
	}
	
	public void dragEnter(java.awt.dnd.DropTargetDragEvent dtde) { 
		acceptOrRejectDrag(dtde);  
		lastDragPt=dtde.getLocation();
	}
	
	public void dragOver(java.awt.dnd.DropTargetDragEvent dtde) {
		if (!dtde.getLocation().equals(lastDragPt)) {
			acceptOrRejectDrag(dtde); 
			lastDragPt = dtde.getLocation();
		}
	}
	
	public void dropActionChanged(DropTargetDragEvent dtde) {}
	
	public void dragExit(java.awt.dnd.DropTargetEvent dte) { 
		hideMovePlaceholder(); 
		lastDragPt = null; 
    }
	
	public void drop(java.awt.dnd.DropTargetDropEvent dtde) {
		boolean dropSuccess = false;
		// Assumes the header's table is an HYAOLAPTable, since its owner screen performs the swap
		// or move.
		HYASpreadSheetScreen mySS = ((HYAOLAPTable)mTableHeader.getTable()).getOwner();
		String destStr = mTableHeader.getDimensionString(dtde.getLocation());
		String sourceStr = null; 

		try {
			// If the transfer data cannot be read, the exception is logged and sourceStr stays
			// null.
			sourceStr = (String)(dtde.getTransferable().getTransferData(DataFlavor.stringFlavor));
		} catch (Exception e) { 
			HYAUtil.logException(e);
			sourceStr = null;
		}
		
		int dropType = getDropType(dtde);

		// When the owner disallows row moves, every drop is treated as a swap, including a
		// position that getDropType rated NO_DROP.
		if (((HYAOLAPTable)mTableHeader.getTable()).getOwner().getAllowRowMove() == false)
			dropType = SWAP;
			
		switch (dropType) {
			case SWAP:
					dtde.acceptDrop(java.awt.dnd.DnDConstants.ACTION_MOVE); 
					mySS.doSwap(sourceStr, destStr);
					dropSuccess = true;
					break;
 			case MOVE_BEFORE:
			case MOVE_AFTER:
					// Example with 20-pixel rows: a drop at y=39 in the second row's move-after
					// band gives position 1 from getPosition, and MOVE_AFTER raises it to 2.
					int movePosition = getPosition(dtde.getLocation());
					
					if (dropType == MOVE_AFTER)
						movePosition++;
					dtde.acceptDrop(java.awt.dnd.DnDConstants.ACTION_MOVE);
					
				   	mySS.doMove(sourceStr, 1, movePosition);
				   	dropSuccess = true;			
					break; 
			default: dtde.rejectDrop(); break;		
        }
        // Reports the outcome to the drag source, which is false only when the drop was rejected.
        dtde.dropComplete(dropSuccess); 
        hideMovePlaceholder();
        lastDragPt = null;
	} 
	
	protected void hideMovePlaceholder() {
		getGlassPane().setVisible(false);
		getGlassPane().remove(movePlaceHolder); 
	} 

	protected void showMovePlaceholder(java.awt.Rectangle targetRect, int dropType) {
		// The bar's origin is the header's left edge in glass-pane coordinates, shifted by -x when
		// the header sits at a negative x so that the bar starts at the parent's left edge. Its
		// vertical position is the target cell's top.
		Rectangle bounds = new Rectangle(SwingUtilities.convertPoint(mTableHeader, (mTableHeader.getX() < 0 ? -mTableHeader.getX() : 0), (int)targetRect.getY(), getGlassPane())); 
		bounds.setSize(mTableHeader.getColumnModel().getTotalColumnWidth(), 2);

		switch(dropType) { 
			case HYAGroupableHeaderDropTargetListener.MOVE_BEFORE:
				// MOVE_BEFORE puts the 2-pixel bar across the cell's top edge and MOVE_AFTER
				// across its bottom edge; any other type shrinks it to nothing.
				bounds.translate(0, - 1); 
				break; 
			case HYAGroupableHeaderDropTargetListener.MOVE_AFTER:
				bounds.translate(0, (int)targetRect.getHeight() - 1); 
				break; 
			default: 
				bounds.setSize(0, 0);
				break; 
		} 
		// A null layout keeps the explicit bounds set on the placeholder from being overridden.
		getGlassPane().setLayout(null); 
		movePlaceHolder.setBounds(bounds); 
		getGlassPane().add(movePlaceHolder);
		getGlassPane().setVisible(true); 
	}

	protected void acceptOrRejectDrag(DropTargetDragEvent dtde) {
		int dropType = getDropType(dtde); 
		
		if (dropType != NO_DROP) {
			dtde.acceptDrag(java.awt.dnd.DnDConstants.ACTION_MOVE); 
			if ((dropType == MOVE_BEFORE) || (dropType == MOVE_AFTER)) 
				showMovePlaceholder(getHeaderRectEnclosingPt(dtde.getLocation()), dropType);
			 else 
				hideMovePlaceholder();
		} else {
			dtde.rejectDrag(); 
			hideMovePlaceholder();
        } 
    }

    /**
     * Returns NO_DROP unless the point lies in a header cell, the data offers a string flavor and
     * the action is a move. Otherwise the point's band in that cell decides the type, with swap
     * tested first.
     */
    protected int getDropType(DropTargetEvent dtde) {
		Point eventLocation = null; 
		boolean stringFlavorSupported = false;
		int action = 0;
		
		
		if (dtde instanceof DropTargetDragEvent) { 
			DropTargetDragEvent dragEvent = (DropTargetDragEvent)dtde; 
			eventLocation = dragEvent.getLocation(); 
			action = dragEvent.getDropAction(); 
			stringFlavorSupported = dragEvent.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.stringFlavor);
		} else if (dtde instanceof DropTargetDropEvent) { 
			DropTargetDropEvent dropEvent = (DropTargetDropEvent)dtde; 
			eventLocation = dropEvent.getLocation(); 
			action = dropEvent.getDropAction(); 
			stringFlavorSupported = dropEvent.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.stringFlavor);
		} 
		
		int dropType = NO_DROP; 
		Rectangle tHeaderRect = getHeaderRectEnclosingPt(eventLocation);
	
		if ((tHeaderRect != null) && stringFlavorSupported && (action == java.awt.dnd.DnDConstants.ACTION_MOVE)) {
			if (getSwapRect(tHeaderRect).contains(eventLocation)) 
				dropType = SWAP; 
			else if (getMoveBeforeRect(tHeaderRect).contains(eventLocation)) 
				dropType = MOVE_BEFORE; 
			else if (getMoveAfterRect(tHeaderRect).contains(eventLocation)) 
				dropType = MOVE_AFTER;
		} else 
			dropType = NO_DROP;
		
		return dropType;
	} 
    
	/**
	 * Scans the header UI's cell rectangles and returns a copy of the first one containing the
	 * point, or null if none does. The copy lets callers alter it freely.
	 */
	protected Rectangle getHeaderRectEnclosingPt(Point ptInHeader) {
		Hashtable hdrRects = ((HYAGroupableTableHeaderUI)mTableHeader.getUI()).getHeaderRects();
		Enumeration myRects = hdrRects.elements();
		Rectangle targetRect = null;
		boolean done = false;
		Rectangle rec = null;
		
		while ((!done) && (myRects.hasMoreElements())) {
			targetRect = (Rectangle)myRects.nextElement();
			if (targetRect.contains(ptInHeader)) {
				rec = new Rectangle(targetRect);
				done = true;
			}
		}
		return rec; 
	}
    
    protected Rectangle getSwapRect(Rectangle headerRect) { 
		Rectangle targetRect = new Rectangle(headerRect); 
		targetRect.grow(0, - selInset);
      
		return targetRect;
	} 
    
    protected Rectangle getMoveAfterRect(Rectangle headerRect) {
		return new Rectangle(headerRect.x, headerRect.y + headerRect.height - selInset, headerRect.width, selInset); 
	}

    protected Rectangle getMoveBeforeRect(Rectangle headerRect) {
		return new Rectangle(headerRect.x, headerRect.y, headerRect.width, selInset); 
	}
    
    /**
     * Counts how many multiples of the enclosing cell's height lie above the point. With a height
     * of 20, y=45 passes 20 and 40, giving position 2.
     */
    protected int getPosition(Point hdrPoint) {
		int rowHeight = getHeaderRectEnclosingPt(hdrPoint).height;
		int posn; 
		int headerHeight = mTableHeader.getBounds().height;
		int crntHeight = rowHeight;
		
		for (posn = 0; hdrPoint.y > crntHeight; posn++) 
			crntHeight += rowHeight;
		
		return posn;
	}

}
