/*
 * Turns a groupable table header into a drop target for dragged strings, so that a dimension
 * dropped on a header cell is either swapped with that cell or moved just before or after it. Each
 * drag event goes through getDropType, which looks at where the pointer falls inside the header
 * rectangles that the UI delegate reports: the middle of a rectangle means swap, and its top or
 * bottom two-pixel band means move. While a move is possible, a two-pixel black bar is drawn on
 * the root pane's glass pane across the full column width. The bar is removed on exit, on drop, or
 * when the pointer leaves a move band. The drop passes the dragged string and the target to the
 * owning screen's doSwap or doMove.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.peers.HYApBaseScreen;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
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
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class HYAGroupableHeaderDropTargetListener implements DropTargetListener  {

    protected HYAGroupableTableHeader mTableHeader = null;
    /**
     * Last location seen by dragEnter or dragOver, so dragOver can skip work while the pointer
     * stands still; it is reset to null on exit and drop.
     */
    protected Point lastDragPt = null;
    /**
     * Height in pixels of the top and bottom move bands of each header rectangle; the swap area is
     * what lies between them.
     */
    private static int selInset = 2;

    /**
     * One bar reused for every drag: it is added to the glass pane when a move is possible and
     * removed otherwise, never recreated.
     */
    private JPanel movePlaceHolder = new JPanel();

    /**
     * Results of getDropType, which also returns the literal -1 for NO_DROP.
     */
    public static final int NO_DROP = -1;
    public static final int SWAP = 0;
    public static final int MOVE_BEFORE = 1;
    public static final int MOVE_AFTER = 2;

    public HYAGroupableHeaderDropTargetListener(HYAGroupableTableHeader header) {
        mTableHeader = header;
        movePlaceHolder.setBackground(Color.black);
        movePlaceHolder.setOpaque(true);
        // The new DropTarget attaches itself to the header and accepts only move actions, which is
        // why the result is not stored.
        new DropTarget(mTableHeader, DnDConstants.ACTION_MOVE, this, true, null);
    }

    private Container getGlassPane()  {
     // The header must already sit in a root pane when a drag reaches it, since the bar is drawn
     // on that root pane's glass pane.
     return (Container)mTableHeader.getRootPane().getGlassPane();
    }


    public void dragEnter(DropTargetDragEvent e)  {
      acceptOrRejectDrag(e);
      lastDragPt = e.getLocation();
    }
    public void dragOver(DropTargetDragEvent e)  {
      // dragOver fires repeatedly, and each check adds the bar again, so the drag is only
      // re-checked when the pointer has moved.
      if (!e.getLocation().equals(lastDragPt))  {
          acceptOrRejectDrag(e);
          lastDragPt = e.getLocation();
      }
    }
    public void dropActionChanged(DropTargetDragEvent e)  {}
    public void dragExit(DropTargetEvent e)  {
        hideMovePlaceholder();
        lastDragPt = null;
    }
    public void drop(DropTargetDropEvent e)
    {
      boolean isDropAccepted = false;
      // The owner screen carries out the swap or move; the header's table must be an HYAOLAPTable.
      HYApBaseScreen table =  ((HYAOLAPTable)mTableHeader.getTable()).getOwner();
      String newstatus = mTableHeader.getDimensionString(e.getLocation());
      String currentstatus = null;
      // The dragged data is read as a string; if reading fails, the exception is logged and
      // currentstatus stays null.
      try {currentstatus =  (String)e.getTransferable().getTransferData(DataFlavor.stringFlavor);
      }
      catch (Exception ex){
        HYAUtil.logException(ex);
      }
      int dropType = getDropType(e);

      // When the owner forbids row moves, every drop onto a header becomes a swap. This includes
      // points in the edge bands.
      if (dropType != NO_DROP && ((HYAOLAPTable)mTableHeader.getTable()).getOwner().getAllowRowMove()==false) dropType = SWAP;

      switch(dropType)  {
        case SWAP:  {
          e.acceptDrop(DnDConstants.ACTION_MOVE);
          table.doSwap(currentstatus,newstatus);
          isDropAccepted = true;
          break;
        }
        case MOVE_BEFORE:
        case MOVE_AFTER:   {
            // Gives the index of the header under the drop point, and MOVE_AFTER adds one so the
            // item lands below it. With 20-pixel headers, a drop at y=39 gives 1, then 2 after the
            // increment.
            int position = getPosition(e.getLocation());
            if (dropType == MOVE_AFTER)
                position++;
            e.acceptDrop(DnDConstants.ACTION_MOVE);
            table.doMove(currentstatus,1,position);
            isDropAccepted = true;
            break;
        }
        default:  e.rejectDrop();
      }
      // Reports the outcome to the drag source for both accepted and rejected drops, then clears
      // the bar and the last point.
      e.dropComplete(isDropAccepted);
      hideMovePlaceholder();
      lastDragPt = null;
    }

    protected void hideMovePlaceholder()  {
        getGlassPane().setVisible(false);
        getGlassPane().remove(movePlaceHolder);
    }

    protected void showMovePlaceholder(Rectangle headerRect, int dropType)  {
        // get the rect in the coord system of the glass pane that's
        // over the header
        Rectangle r = new Rectangle(
            SwingUtilities.
            convertPoint(mTableHeader,(mTableHeader.getX() < 0)? -mTableHeader.getX() :0,
                        (int)headerRect.getY(), getGlassPane()));

        // resize the rect to be just 2px high and the width of the table
        r.setSize(mTableHeader.getColumnModel().getTotalColumnWidth(), 2);
        switch(dropType)  {
            // The bar straddles the edge being marked. For a header at y=20 with height 20,
            // MOVE_BEFORE covers y 19–20 and MOVE_AFTER covers y 39–40.
            case MOVE_BEFORE:   r.translate(0, -1);  break;
            case MOVE_AFTER:    r.translate(0, (int)headerRect.getHeight()-1);  break;
            // Any other type gets a zero-size bar, which is still added but shows nothing.
            default:    r.setSize(0,0);  break;
        }

        // With a null layout the glass pane keeps the bounds set on the bar instead of laying it
        // out.
        getGlassPane().setLayout(null);
        movePlaceHolder.setBounds(r);
        getGlassPane().add(movePlaceHolder);
        getGlassPane().setVisible(true);
    }

    /**
     *  This method accepts or rejects drag operations based on location
     */
    protected void acceptOrRejectDrag(DropTargetDragEvent e)  {
        int dropType = getDropType(e);
        if (dropType != NO_DROP)  {
            e.acceptDrag(DnDConstants.ACTION_MOVE);

            // Only the edge bands show the bar; a swap in the middle hides it.
            if ((dropType == MOVE_BEFORE) || (dropType == MOVE_AFTER))
                showMovePlaceholder(getHeaderRectEnclosingPt(e.getLocation()), dropType);
            else
                hideMovePlaceholder();
        }
        else  {
            e.rejectDrag();
            hideMovePlaceholder();
        }
    }

    /**
     * Given a drop event, analyse the drop action
     *
     */
    protected int getDropType(DropTargetEvent e) {
      Point loc = null;
      int action = DnDConstants.ACTION_MOVE;
      boolean isSupported = false;

      if (e instanceof DropTargetDragEvent)  {
        DropTargetDragEvent dde = (DropTargetDragEvent)e;
        loc = dde.getLocation();
        action = dde.getDropAction();
        isSupported = dde.isDataFlavorSupported(DataFlavor.stringFlavor);
      }
      else if (e instanceof DropTargetDropEvent)  {
        DropTargetDropEvent dte = (DropTargetDropEvent)e;
        loc = dte.getLocation();
        action = dte.getDropAction();
        isSupported = dte.isDataFlavorSupported(DataFlavor.stringFlavor);
      }

    // if it's not a move action or we don't support it then return -1
      int dropType = -1;

      Rectangle headerRect = getHeaderRectEnclosingPt(loc);
      // if no header here return
      if (headerRect == null) return dropType;

      // If the drag does not offer a string flavor, the action is forced to 0 so that the switch
      // rejects it.
      if (!isSupported) action = 0;
      switch(action)  {
        case DnDConstants.ACTION_MOVE:  {
          // Swap is tested first, but the three areas never overlap. For a header at y=20 with
          // height 20, the before band is y 20–21, swap is 22–37 and the after band is 38–39.
          dropType =
              getSwapRect(headerRect).contains(loc) ? SWAP
            : getMoveBeforeRect(headerRect).contains(loc) ? MOVE_BEFORE
            : getMoveAfterRect(headerRect).contains(loc) ? MOVE_AFTER
            : NO_DROP;
          break;

        }
        default:
          dropType = -1;
      }
      return dropType;
    }

    protected Rectangle getHeaderRectEnclosingPt(Point pt)  {
        HYAGroupableTableHeaderUI ui = (HYAGroupableTableHeaderUI)mTableHeader.getUI();
        for (Enumeration e = ui.getHeaderRects().elements(); e.hasMoreElements(); )   {
            Rectangle r = (Rectangle)e.nextElement();
            // Returns a copy of the first rectangle that contains the point, so callers may change
            // it; returns null when no header is under the point.
            if (r.contains(pt)) return new Rectangle(r);
        }
        return null;
    }

    protected Rectangle getSwapRect(Rectangle r)  {
        Rectangle swapRect = new Rectangle(r);
        // Shrinks the rectangle by selInset at both top and bottom, leaving the middle for swaps.
        swapRect.grow(0, -selInset);        return swapRect;
    }

    protected Rectangle getMoveAfterRect(Rectangle r)  {
        Rectangle moveAfterRect = new Rectangle(r.x, r.y + r.height - selInset,
            r.width, selInset);
        return moveAfterRect;
    }

    protected Rectangle getMoveBeforeRect(Rectangle r)  {
        Rectangle moveBeforeRect = new Rectangle(r.x, r.y, r.width, selInset);
        return moveBeforeRect;
      }

    /**
     * Counts the whole header heights above pt.y, assuming equal-height headers starting at y=0.
     * Height 20 and y=45 give 2, and y=20 gives 1. pt must lie inside a header rect.
     */
    protected int getPosition(Point pt)  {
        Rectangle r = getHeaderRectEnclosingPt(pt);
        int h = r.height;
        int target = h;
        int nPlaces=0;

        while (pt.y >= target)  {
            target += h;      nPlaces++;
        }
        return nPlaces;
    }
}
