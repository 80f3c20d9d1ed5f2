package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.HYASpreadSheetScreen;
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
 * Drop target for string-flavored move drags over the table. In each hovered cell, a strip
 * selInset pixels wide at the left or right edge means move before or after that column, and the
 * rest of the cell means swap.
 */
public class HYAMultiSpanCellTableDropTargetListener
    implements DropTargetListener
{
    protected HYAMultiSpanCellTable mTable;
    /**
     * Holds cached location to see whether we need to update the feedback
     */
    protected Point lastDragPt = null;

    /**
     * Width in pixels of the move-before and move-after strips. It is also how far the swap area
     * is shrunk on each side.
     */
    private static int selInset = 2;

    /**
     * A single bar is reused for every drag. It is added to and removed from the root pane's glass
     * pane to mark where a moved column would land.
     */
    private JPanel movePlaceHolder = new JPanel();

    /**
     * SWAP must stay 0, because drop() forces the type to 0 when column moves are off.
     */
    public static final int NO_DROP = -1;

    public static final int SWAP = 0;

    public static final int MOVE_BEFORE = 1;

    public static final int MOVE_AFTER = 2;

    /**
     * Constructor
     * @param table HYAMultiSpanCellTable
     */
    public HYAMultiSpanCellTableDropTargetListener(HYAMultiSpanCellTable table)
    {
        mTable = table;

        movePlaceHolder.setBackground(Color.black);
        movePlaceHolder.setOpaque(true);

        // The DropTarget is not kept in a field; creating it attaches it to the table. It is
        // active at once and allows ACTION_MOVE only.
        new DropTarget(mTable,
                       DnDConstants.ACTION_MOVE,
                       this,
                       true,
                       null);
    }

    /**
     * Invoked as the cursor enters the table.
     *
     * @param dtde       the <code>DropTargetDragEvent</code>
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        acceptOrRejectDrag(dtde);
        lastDragPt = dtde.getLocation();
    }

    /**
     * Invoked when the cursor hovers over the table
     * following a <code>dragEnter</code>.
     *
     * @param dtde  the <code>DropTargetDragEvent</code> source
     */
    public void dragOver(DropTargetDragEvent dtde)
    {
        // Drag-over events repeat while the mouse is still. Recomputing only on a new location
        // avoids redrawing the bar on every event.
        if (!(dtde.getLocation().equals(lastDragPt)))
        {
            acceptOrRejectDrag(dtde);
            lastDragPt = dtde.getLocation();
        }
    }

    /**
     * Invoked when the drop action has changed but we're
     * still over the table.
     *
     * @param dtde  the <code>DropTargetDragEvent</code> source
     */
    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    /**
     * Invoked when the drag motion leaves the table.
     * Performs clean up for feedbacks.
     * @param dte <code>DropTargetEvent</code> source
     */
    public void dragExit(DropTargetEvent dte)
    {
        hideMovePlaceholder();
        lastDragPt = null;
    }

    /**
     * Does the actual move or swap given the input
     * event and what drop action type is currently allowed.
     *
     * @param dtde the <code>DropTargetDropEvent</code> source
     */
    public void drop(DropTargetDropEvent dtde)
    {
        boolean dropSuccess = false;
        HYASpreadSheetScreen mySS = mTable.getOwner();
        // The value under the drop point must be an IHYAOLAPMember, or the cast throws.
        String destStr = ((IHYAOLAPMember)mTable.getModel().getValueAt(mTable.rowAtPoint(dtde.getLocation()), mTable.columnAtPoint(dtde.getLocation()))).getDimName();
        String sourceStr = null;

        try
        {
            // If the transfer data cannot be read, sourceStr stays null and is still passed to
            // doSwap or doMove.
            sourceStr = (String) dtde.getTransferable().
                getTransferData(DataFlavor.stringFlavor);
        }
        catch (Exception e)
        {
            HYAUtil.DebugExceptionOut(e);
            sourceStr = null;
        }

        int dropType = getDropType(dtde);
        // With column moves off, every drop becomes a swap, including one that getDropType
        // reported as NO_DROP.
        if( !mTable.getOwner().getAllowColMove() )
        {
            dropType = 0;
        }

        switch (dropType)
        {

            case SWAP:
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                mySS.doSwap(sourceStr, destStr);
                dropSuccess = true;
                break;

            case MOVE_BEFORE:
            case MOVE_AFTER:
                // A drop on the right strip of column 3 moves to index 4, because MOVE_AFTER adds
                // one.
                int movePosition = getPosition(dtde.getLocation());
                if (dropType == MOVE_AFTER)
                {
                    movePosition++;
                }
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                mySS.doMove(sourceStr, DnDConstants.ACTION_MOVE, movePosition);
                dropSuccess = true;
                break;

            default:
                dtde.rejectDrop();
                break;
        }
        // This runs for every drop. It reports false only when no case matched and the drop was
        // rejected.
        dtde.dropComplete(dropSuccess);
        lastDragPt = null;
        hideMovePlaceholder();
    }

    /**
     * Given the current drop location from event e, determines if we
     * should accept or reject the drag.  If we receive a change we need
     * to scuttle the old feedback and redraw it.
     *
     * @param dtde <code>DropTargetDragEvent</code> source
     */
    protected void acceptOrRejectDrag(DropTargetDragEvent dtde)
    {
        int dropType = getDropType(dtde);
        if (dropType != NO_DROP)
        {
            dtde.acceptDrag(DnDConstants.ACTION_MOVE);
            if ((dropType == MOVE_BEFORE) || (dropType == MOVE_AFTER))
            {
                showMovePlaceholder(getHeaderRectEnclosingPt(dtde.getLocation()),
                                    dropType);
            }
            else
            {
                hideMovePlaceholder();
            }
        }
        else
        {
            dtde.rejectDrag();
            hideMovePlaceholder();
        }
    }

    /**
     * returns the type of drop allowed at the event location
     *
     * @param dtde drop target source event
     * @return int NO_DROP, SWAP, MOVE_BEFORE, MOVE_AFTER
     */
    protected int getDropType(DropTargetEvent dtde)
    {
        Point eventLocation = null;
        boolean stringFlavorSupported = false;
        int action = DnDConstants.ACTION_NONE;

        if (dtde instanceof DropTargetDragEvent)
        {
            DropTargetDragEvent dragEvent = (DropTargetDragEvent) dtde;
            eventLocation = dragEvent.getLocation();
            action = dragEvent.getDropAction();
            stringFlavorSupported = dragEvent.isDataFlavorSupported(DataFlavor.
                stringFlavor);
        }
        else if (dtde instanceof DropTargetDropEvent)
        {
            DropTargetDropEvent dropEvent = (DropTargetDropEvent) dtde;
            eventLocation = dropEvent.getLocation();
            action = dropEvent.getDropAction();
            stringFlavorSupported = dropEvent.isDataFlavorSupported(DataFlavor.
                stringFlavor);
        }

        int dropType = NO_DROP;

        Rectangle tHeaderRect = getHeaderRectEnclosingPt(eventLocation);

        if (stringFlavorSupported
            && (action == DnDConstants.ACTION_MOVE))
        {
            // For a cell 80 px wide at x=100, swap covers 102..177, before covers 100..101 and
            // after covers 178..179. The three areas never overlap.
            if (getSwapRect(tHeaderRect).contains(eventLocation))
            {
                dropType = SWAP;
            }
            else if (getMoveBeforeRect(tHeaderRect).contains(eventLocation))
            {
                dropType = MOVE_BEFORE;
            }
            else if (getMoveAfterRect(tHeaderRect).contains(eventLocation))
            {
                dropType = MOVE_AFTER;
            }
        }
        else
        {
            dropType = NO_DROP;
        }
        return dropType;
    }

    /**
     * Gets the Cell rectangle
     * @param ptInHeader Point
     * @return Rectangle
     */
    protected Rectangle getHeaderRectEnclosingPt(Point ptInHeader)
    {
        return new Rectangle(mTable.getCellRect(mTable.rowAtPoint(ptInHeader),
                                                mTable.columnAtPoint(
                ptInHeader), true));
    }

    protected Rectangle getSwapRect(Rectangle headerRect)
    {
        Rectangle targetRect = new Rectangle(headerRect);
        targetRect.grow(-selInset, 0);
        return targetRect;
    }

    protected Rectangle getMoveBeforeRect(Rectangle headerRect)
    {
        return new Rectangle(headerRect.x, headerRect.y, selInset,
                             headerRect.height);
    }

    protected Rectangle getMoveAfterRect(Rectangle headerRect)
    {
        return new Rectangle(headerRect.x + headerRect.width - selInset,
                             headerRect.y, selInset, headerRect.height);
    }

    protected int getPosition(Point hdrPoint)
    {
        return mTable.columnAtPoint(hdrPoint);
    }

    protected void hideMovePlaceholder()
    {
        getGlassPane().setVisible(false);
        getGlassPane().remove(movePlaceHolder);
    }

    protected void showMovePlaceholder(Rectangle targetRect, int dropType)
    {
        Component tableParent = (Component) mTable.getParent();
        // The bar starts at the cell's left x. Its y offsets how far the parent sits above its own
        // origin. The point is then converted into glass pane coordinates.
        Rectangle bounds = new Rectangle(SwingUtilities.convertPoint(mTable,
            (int) targetRect.getX(), tableParent.getY() < 0 ? -tableParent.getY() : 0,
            getGlassPane()));

        bounds.setSize(2, mTable.getHeight());
        switch (dropType)
        {
            case MOVE_BEFORE:
                // This centers the 2 px bar on the cell's left edge.
                bounds.translate( -1, 0);
                break;
            case MOVE_AFTER:
                // This centers the 2 px bar on the cell's right edge.
                bounds.translate( (int) targetRect.getWidth() - 1, 0);
                break;

            default:
                // Any other type gets a zero-size bar, so nothing shows.
                bounds.setSize(0, 0);
                break;
        }
        // A null layout keeps the bounds set below instead of letting a layout manager reposition
        // the bar.
        getGlassPane().setLayout(null); // Use absolute layout.
        movePlaceHolder.setBounds(bounds);
        getGlassPane().add(movePlaceHolder);
        getGlassPane().setVisible(true);
    }

    private Container getGlassPane()
    {
        return (Container) mTable.getRootPane().getGlassPane();
    }
}
