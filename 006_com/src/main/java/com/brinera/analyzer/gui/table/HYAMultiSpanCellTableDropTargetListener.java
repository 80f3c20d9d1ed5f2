package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.peers.HYApBaseScreen;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** 
 * Handles drop operations on the multi-span cell table.
 *
 */
public class HYAMultiSpanCellTableDropTargetListener implements DropTargetListener {

    // the table in question
    protected HYAMultiSpanCellTable mTable;
    
    // the last drag point
    protected Point lastDragPt = null;
    
    // the left and right margin (in pixels) used to 
    //  determine if the user has requested a swap
    private static int selInset = 2;
    
    // the DnD "place holder" for moved cells
    private JPanel movePlaceHolder = new JPanel();

    // resulting drop types
    public static final int NO_DROP = -1;    
    public static final int SWAP = 0;
    public static final int MOVE_BEFORE = 1;
    public static final int MOVE_AFTER = 2;

    /**
     * Construct a new HYAMultiSpanCellTableDropTargetListener.
     *
     * @param table the table in question
     */
    public HYAMultiSpanCellTableDropTargetListener(HYAMultiSpanCellTable table) {
        mTable = table;
        
        // An opaque black bar serves as the insertion marker.
        movePlaceHolder.setBackground(Color.black);
        movePlaceHolder.setOpaque(true);
        
        // Constructing the DropTarget with the table as component registers it, active and
        // move-only.
        new DropTarget(mTable, DnDConstants.ACTION_MOVE, this, true, null);
    }

    // --------------------------------------------------
    // --------- DropTargetListener Interface -----------
    // --------------------------------------------------
    
    /**
     * A drag operation has entered the table.
     *
     * @param evt the drag event
     */
    public void dragEnter(DropTargetDragEvent evt) {
        acceptOrRejectDrag(evt);
        lastDragPt = evt.getLocation();
    
    }

    
    /**
     * A drag operation is proceeding.
     *
     * @param evt the drag event
     */
    public void dragOver(DropTargetDragEvent evt) {
        // Repeated dragOver events at the same point skip re-classifying and redrawing the marker.
        if (!evt.getLocation().equals(lastDragPt)) {
            acceptOrRejectDrag(evt);
            lastDragPt = evt.getLocation();
        }
    }

    
    /**
     * The drop action changed.
     *
     * @param evt the drag event
     */
    public void dropActionChanged(DropTargetDragEvent evt) {
    }

    
    /**
     * The drag operation has exited the table.
     *
     * @param evt the drop event
     */
    public void dragExit(DropTargetEvent evt) {
        hideMovePlaceholder();
        lastDragPt = null;
    }
    /**
     * The drop operation has occurred.
     *
     * @param evt the drop event
     */
    public void  drop (DropTargetDropEvent evt) {
        boolean dropComplete = false;
        HYApBaseScreen owner = mTable.getOwner();
	// dropTo is the dimension of the cell owning the span at the drop point; the cast needs an
	// IHYAOLAPMember there.
	String dropTo =  ((IHYAOLAPMember)(mTable.getModel().getValueAt(
		    mTable.rowAtPoint(evt.getLocation()),
				mTable.columnAtPoint(evt.getLocation())))).getDimName();
        String dropFrom = null;
        try {
        	dropFrom = (String)
        	evt.getTransferable().getTransferData(DataFlavor.stringFlavor);
		 }
		 catch(Exception e) {
		 	// dropFrom stays null and is still passed on to doSwap or doMove.
		 	HYAUtil.logException(e);
		 	dropFrom = null;
		 }
        
        // NO_DROP matches no case, so the drop is rejected and completion is reported as false.
        int dropType = getDropType(evt);
        switch (dropType) {    
            case HYAMultiSpanCellTableDropTargetListener.SWAP: {
                evt.acceptDrop(DnDConstants.ACTION_MOVE);
                 owner.doSwap(dropFrom, dropTo);
                dropComplete = true;
                break;
            }
            case HYAMultiSpanCellTableDropTargetListener.MOVE_BEFORE:
            case HYAMultiSpanCellTableDropTargetListener.MOVE_AFTER: {
                // Column of the owning cell; MOVE_AFTER targets the next index, e.g. the right
                // edge of column 3 gives 4.
                int dropIndex = getPosition(evt.getLocation());
                
                if (dropType == HYAMultiSpanCellTableDropTargetListener.MOVE_AFTER) {
                    ++dropIndex;
                }
                
                // Only moves are checked against the owner; swaps go through regardless.
                if (checkSpreadSheet()) {
                    evt.acceptDrop(DnDConstants.ACTION_MOVE);
                    owner.doMove(dropFrom, 
                                        2, dropIndex);
                    dropComplete = true;
                }
                else {                
                    evt.rejectDrop();
                }
                break;
            }
            default: evt.rejectDrop();
        }
           // Reported for every drop type, after which the last drag point is cleared.
           evt.dropComplete(dropComplete);
        hideMovePlaceholder();
        lastDragPt = null;
    }


    // --------------------------------------------------
    // -------------- Support Methods ------------
    // --------------------------------------------------

    /**
     * Accept or reject the drag operation.  If the drop location is
     * invalid, reject it.  If the drop location is valid on the 
     * left edge of a column accept it and show the left drop target
     * indicator.  If the drop location is valid on the 
     * right edge of a column, accept it and show the right drop 
     * target indicator.
     *
     * @param evt the drop event
     */
    protected void acceptOrRejectDrag(DropTargetDragEvent evt) {
        int dragType = getDropType(evt);
        if (dragType != HYAMultiSpanCellTableDropTargetListener.NO_DROP) {
            evt.acceptDrag(DnDConstants.ACTION_MOVE);
            if (dragType == HYAMultiSpanCellTableDropTargetListener.MOVE_BEFORE ||
                              dragType == HYAMultiSpanCellTableDropTargetListener.MOVE_AFTER) {
                // When this fails, rejectDrag follows the earlier acceptDrag.
                if (checkSpreadSheet()) {                
                    Rectangle pushedRect = 
                        getHeaderRectEnclosingPt(evt.getLocation());
                    showMovePlaceholder(pushedRect, dragType);
                }
                else {                
                    evt.rejectDrag();
                }
            }
            else {
                hideMovePlaceholder();
            }
        }
        else {
            evt.rejectDrag();
            hideMovePlaceholder();
        }
            
    }    

    /**
     * Determine the drop type requested by the drag operation.  If the drop location is
     * invalid, return NO_DROP.  If the drop location is on the left edge of a
     * cell return MOVE_BEFORE, on the right edge MOVE_AFTER, and inside the
     * cell SWAP.
     *
     * @param evt the drop event
     */
    protected int getDropType(DropTargetEvent evt) {
        // Handles both drag and drop events; only string data with a move action is classified.
        Point location = null;
        boolean accepted = false;
        int dropAction = DnDConstants.ACTION_NONE;
        if (evt instanceof DropTargetDragEvent) {
            DropTargetDragEvent dragEvt = (DropTargetDragEvent)evt;
            location = dragEvt.getLocation();
            dropAction = dragEvt.getDropAction();
            accepted = dragEvt.isDataFlavorSupported(DataFlavor.stringFlavor);
        }
        else if (evt instanceof DropTargetDropEvent) {
            DropTargetDropEvent dropEvt = (DropTargetDropEvent)evt;
            location = dropEvt.getLocation();
            dropAction = dropEvt.getDropAction();
            accepted = dropEvt.isDataFlavorSupported(DataFlavor.stringFlavor);
        }
        
        int dropType = HYAMultiSpanCellTableDropTargetListener.NO_DROP;
        Rectangle pushedRect = getHeaderRectEnclosingPt(location);
        if (accepted && dropAction == DnDConstants.ACTION_MOVE) {
             // Swap is tested first; it excludes the edge strips, so the three regions never
             // overlap. In a cell narrower than 4 pixels the swap area is empty.
             if (getSwapRect(pushedRect).contains(location)) {
                dropType = HYAMultiSpanCellTableDropTargetListener.SWAP;
            }
            else if (getMoveBeforeRect(pushedRect).contains(location)){
                dropType = HYAMultiSpanCellTableDropTargetListener.MOVE_BEFORE;
            }
            else if (getMoveAfterRect(pushedRect).contains(location)){
                dropType = HYAMultiSpanCellTableDropTargetListener.MOVE_AFTER;
            }
        }
        else {
            dropType = HYAMultiSpanCellTableDropTargetListener.NO_DROP;
        }
        
        return dropType;
    }
    
    /**
     * Get the rect in table coords of the cell containing pt.
     *
     * @param pt the point in table coordinates
     */
    protected Rectangle getHeaderRectEnclosingPt(Point pt) {
         // Span-aware rectangle including spacing, so a spanned cell yields one wide target.
         return new Rectangle(
    		mTable.getCellRect(mTable.rowAtPoint(pt), mTable.columnAtPoint(pt), true));
    }

    protected Rectangle getSwapRect(Rectangle headerRect) {
        Rectangle swapRect = new Rectangle(headerRect);
        // Shrinks 2 pixels on each side, so the width drops by 4.
        swapRect.grow(-selInset, 0);
        return swapRect;
    }

    protected Rectangle getMoveBeforeRect(Rectangle headerRect) {
        Rectangle leftInset = 
            new Rectangle(headerRect.x, headerRect.y, 
                          selInset, headerRect.height);
        return leftInset;
    }

    protected Rectangle getMoveAfterRect(Rectangle headerRect) {
        Rectangle rightInset = 
            new Rectangle(headerRect.x + headerRect.width - selInset,
                          headerRect.y, selInset, headerRect.height);
        return rightInset;
    }
    
    /**
     * Get the index position of the column at pt in the table.
     *
     * @param pt the hotspot in table coordnates
     */
    protected int getPosition(Point pt) {
        return mTable.columnAtPoint(pt);
    }

    /**
     * Clear the move place holder markers from the table.
     */
    protected void hideMovePlaceholder() {
        // Removing the bar when it is not on the glass pane changes nothing.
        getGlassPane().setVisible(false);
        getGlassPane().remove(movePlaceHolder);
    }

    /**
     * Show the move place holder markers on the table between the 
     * specified bounds.
     *
     * @param bounds the rectangle showing the location of the table cell
     * @param side the side of the table column
     */
    protected void showMovePlaceholder(Rectangle bounds, int side) {
        Component parent = mTable.getParent();
        Rectangle r = new Rectangle(SwingUtilities.convertPoint(mTable,
                                            (int)bounds.getX(),
                                            parent.getY() < 0 ? -parent.getY() : 0,
                                            getGlassPane()));
	// The bar is 2 pixels wide and as tall as the whole table.
	r.setSize(2, mTable.getHeight());
 	switch (side) {                 	
            case HYAMultiSpanCellTableDropTargetListener.MOVE_BEFORE: {
	        // Centres the bar on the edge, e.g. x 100 gives 99–100 and, with width 50, MOVE_AFTER
	        // gives 149–150.
	        r.translate(-1, 0);
                break;
            }
            case HYAMultiSpanCellTableDropTargetListener.MOVE_AFTER: {
		r.translate((int)bounds.getWidth()-1, 0);
                break;
            }
        	default: {
        	    // Any other side gives a zero-size, invisible bar.
        	    r.setSize(0,0);
        	}
        }
						                
        // A null layout keeps the bounds set on the bar.
        getGlassPane().setLayout(null);
        movePlaceHolder.setBounds(r);
        getGlassPane().add(movePlaceHolder);
        getGlassPane().setVisible(true);
    }
       
    /**
     * Find the glass pane in this table.
     */
    private Container getGlassPane() {
        // Requires the table to be inside a root pane.
        return (Container)mTable.getRootPane().getGlassPane();
    }
    /*
     * moves are only allowed unless the owner has exactly one dimension
     */
    protected boolean checkSpreadSheet() {
    	boolean r = true;
    	
    	// False exactly when the owner reports one dimension for index 1.
    	if (mTable.getOwner().getDimensionCount(1) == 1)
     			r = false;
    	return r;
    }

}
