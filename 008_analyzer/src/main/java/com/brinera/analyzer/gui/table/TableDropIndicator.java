package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.peers.HYApBaseScreen;
import com.brinera.analyzer.olap.OlapObjectInfo;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Implements a simple insertion marker between columns in the table.. The
 * terminology may need to be a little changed, since "drop target" is used a
 * little on the loose side. The substance of it is that this class is driven by
 * a DropTarget implementation on the owner table.
 */
public class TableDropIndicator implements DropTargetListener
{
	protected HYAMultiSpanCellTable table;

	protected Point lastDragPoint = null; // keep track of the last point

	// we've seen
	// Used to default the indicator width
	private static int indicatorWidth = 2;
    /**
     * Guards installGlassPaneListener so the glass pane receives only one motion listener, even
     * though getGlassPane2 calls the install on every access.
     */
    protected boolean listening = false;
	// The visible indicator.
	private JPanel indicator = new JPanel();

	// The DropTarget glues the JTable to the DndTarget implementor in this
	// object

	/**
	 * Creates a new TableDropIndicator
	 */
	public TableDropIndicator(HYAMultiSpanCellTable tbl)
	{
		table = tbl;

		indicator.setBackground(Color.black);
		indicator.setOpaque(true);

		// The DropTarget constructor attaches itself to the table, so no field is kept. It is
		// active and accepts moves only.
		new DropTarget(table, DnDConstants.ACTION_MOVE, this, true, null); // ifActive
	}

	/**
	 * Ensures that we're listening to the glass pane.
	 */
	private void installGlassPaneListener()
	{
	    if (listening)
        {
	        return;
        }
	    
		table.getRootPane().getGlassPane().addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseMoved(MouseEvent evt)
			{
				// Motion without button 1 held means the drag has ended, so any leftover indicator
				// is cleared.
				if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) == 0)
					hideIndicator();
			}

			public void mouseDragged(MouseEvent evt)
			{
			    // n/a
			}
		});
		listening = true;
	}

	// -------------------------------------------------------------------------
	// DropTargetListener implementation
	// -------------------------------------------------------------------------
	public void dragEnter(DropTargetDragEvent evt)
	{
		updateDragOver(evt);
		lastDragPoint = evt.getLocation();
	}

	public void dragOver(DropTargetDragEvent evt)
	{
		// Drag-over events repeat while the pointer rests in one place; work is redone only when
		// the location changes.
		if (!evt.getLocation().equals(lastDragPoint))
		{
			updateDragOver(evt);
			lastDragPoint = evt.getLocation();
		}
	}

	public void dropActionChanged(DropTargetDragEvent evt)
	{
	} // nop

	public void dragExit(DropTargetEvent evt)
	{
		hideIndicator();
		lastDragPoint = null;
	}

	public void drop(DropTargetDropEvent evt)
	{
		installGlassPaneListener();
		boolean accepted = false;

		HYApBaseScreen ourWindows = table.getScreen();

		// Despite the names, tableX holds the row and tableY holds the column.
		int tableX = table.rowAtPoint(evt.getLocation());
		int tableY = table.columnAtPoint(evt.getLocation());

		// Grab what we devised the user wanted to drop.
		String memberOrMdx = null;
		// The model cell must hold an OlapObjectInfo; its handle names the target of a centre
		// drop.
		OlapObjectInfo targetInfo = (OlapObjectInfo) table.getModel().getValueAt(tableX, tableY);
		String targetHandle = targetInfo.getHandle();
		
		
		try
		{

			// A failed read is only logged, and memberOrMdx then stays null.
			memberOrMdx = (String) evt.getTransferable().getTransferData(
					DataFlavor.stringFlavor);
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}

		int dropLocation = getDropZone(evt);
		// Zone -1 matches no case, so the drop is neither accepted nor rejected, and dropComplete
		// reports false.
		switch (dropLocation) {
			case 0 : // Center zone
				evt.acceptDrop(DnDConstants.ACTION_MOVE);
				ourWindows.dropOnCell(memberOrMdx, targetHandle);
				accepted = true;
				break;

			case 1 : // Left zone
			case 2 : // Right zone
				// The right edge targets the slot after the column: a drop on the right strip of
				// column 3 inserts at 4.
				int newDim = getColumnAt(evt.getLocation());

				// on right, use next dimension
				if (dropLocation == 2)
				{
					newDim++;
				}

				// Edge drops insert on axis 2 at the computed column, only when isDropAllowed
				// passes. Centre drops replace the target cell instead.
				if (isDropAllowed())
				{
					evt.acceptDrop(DnDConstants.ACTION_MOVE); // Supported
					// drop
					// locations
					// only ever
					// move, not
					// copy.
					ourWindows.insertOnAxis(memberOrMdx, 2, newDim); // Only do columns
					// for now
					accepted = true;
				}
				else
				{
					evt.rejectDrop();
				}
				break;
		}
		// Runs once per drop, whether accepted or not. Clearing lastDragPoint makes the next drag
		// start fresh.
		evt.dropComplete(accepted);
		lastDragPoint = null;
	}

	/**
	 * Updates the cursor and hiliter image as the cursor moves around the table. 
	 */
	protected void updateDragOver(DropTargetDragEvent evt)
	{
		//find out what zone we are over
		int dropLocation = getDropZone(evt);
		
		// All three zones accept the drag first. An edge zone is then rejected again when
		// isDropAllowed fails. The centre zone never shows the marker.
		if (dropLocation != -1)
		{
			evt.acceptDrag(DnDConstants.ACTION_MOVE);
			
			if (dropLocation == 1 || dropLocation == 2)
			{
				if (isDropAllowed())
				{
					showIndicator(getCellRect(evt.getLocation()), dropLocation);
				}
				else
				{
					evt.rejectDrag();
				}
			}
			else
			{
				hideIndicator();
			}
		} 
		else
		{
			evt.rejectDrag();		
			hideIndicator();
		}
	}
	
	/** 
	 * Returns the drop zone for the event
	 * 0 = center zone (replace)
	 * 1 = left zone (column)
	 * 2 = right zone (column)
	 * -1 = no drop
	 * @param evt where the event took place in the table
	 * @return an int indicating the zone where the item was dropped
	 */
	protected int getDropZone(DropTargetEvent evt)
	{
		Point eventLoc = null;
		boolean flavorSupported = false;
		int dropAction = 0;
		// Stays -1 for an unsupported flavour or action, and also when the point lies in none of
		// the three zones.
		int dropLocation = -1; // where are we being dropped? (actually, what DO we draw
		// as the indicator, which is the close approximation of this)
		
		if (evt instanceof java.awt.dnd.DropTargetDragEvent)
		{
			DropTargetDragEvent dragevt = (DropTargetDragEvent) evt;
			eventLoc = dragevt.getLocation();
			dropAction = dragevt.getDropAction();
			flavorSupported = dragevt.isDataFlavorSupported(DataFlavor.stringFlavor);
		}
		else if (evt instanceof java.awt.dnd.DropTargetDropEvent)
		{
			DropTargetDropEvent dropevt = (DropTargetDropEvent) evt;
			eventLoc = dropevt.getLocation();
			dropAction = dropevt.getDropAction();
			flavorSupported = dropevt.isDataFlavorSupported(DataFlavor.stringFlavor);
		}
		
		Rectangle cellRect = getCellRect(eventLoc);
		
		if (flavorSupported && dropAction == DnDConstants.ACTION_MOVE)
		{
			// The centre zone is tested first. For a cell at x of width 100 with indicatorWidth 2:
			// the centre spans x+2 to x+98, the left strip x to x+2, and the right strip x+98 to
			// x+100.
			Rectangle centerRect = getCenterZone(cellRect);
			Rectangle leftRect = getLeftZone(cellRect);
			Rectangle rightRect = getRightZone(cellRect);
			
			if (centerRect.contains(eventLoc))
				dropLocation = 0;
			else if (leftRect.contains(eventLoc))
				dropLocation = 1;
			else if (rightRect.contains(eventLoc))
				dropLocation = 2;
			
		}
		else
			dropLocation = -1;
			
		return dropLocation;
	}

	
	/**
	 * Returns the cell rect for a point in the drop target
	 * @param evtLoc the point on the table where the drop occurred
	 * @return the rectangle
	 */
	protected Rectangle getCellRect(Point evtLoc)
	{
		// Including spacing makes the edge strips reach the column boundary, rather than stopping
		// at the intercell gap.
		return new Rectangle(table.getCellRect(table.rowAtPoint(evtLoc), table.columnAtPoint(evtLoc), true));
	}
	
	/**
	 * Returns the center drop zone rect for a given cell rect
	 * @param cellRect the rectangle for the drop zone (any cell)
	 * @return the center of the cell rect invade a little on the right and
	 * left sidesfor easy dragging. The height must be strictly adhered to
	 */
	protected Rectangle getCenterZone(Rectangle cellRect)
	{
		Rectangle centerRect = new Rectangle(cellRect);
		centerRect.grow(-TableDropIndicator.indicatorWidth, 0);
		return centerRect;
	}
	
	/**
	 * Returns the left drop zone rect for a given cell rect
	 * @param cellRect the rectangle for the drop zone (any cell)
	 * @return the strip along the left edge of the cell rect, as wide as
	 * the indicator. The height must be strictly adhered to
	 */
	protected Rectangle getLeftZone(Rectangle cellRect)
	{
		return new Rectangle(cellRect.x, cellRect.y, TableDropIndicator.indicatorWidth,
				cellRect.height);
	}
	
	/**
	 * Returns the right drop zone rect for a given cell rect
	 * @param cellRect the rectangle for the drop zone (any cell)
	 * @return the strip along the right edge of the cell rect, as wide as
	 * the indicator. The height must be strictly adhered to
	 */
	protected Rectangle getRightZone(Rectangle cellRect)
	{
		return new Rectangle(cellRect.x + cellRect.width - TableDropIndicator.indicatorWidth,
				cellRect.y, TableDropIndicator.indicatorWidth, cellRect.height);
	}
	
	/**
	 * @see javax.swing.JTable#columnAtPoint(java.awt.Point) Returns the column
	 *      at the specified point.
	 * @param pt The point to test.
	 */
	protected int getColumnAt(Point pt)
	{
		return table.columnAtPoint(pt);
	}

	/**
	 * Hides the indicator in the table image.
	 */
	protected void hideIndicator()
	{
		// Removing all children drops the marker, so showIndicator always adds it afresh.
		getGlassPane2().setVisible(false);
		getGlassPane2().removeAll();
	}

	/**
	 * Makes sure the indicator is visible over the specified rectangle.
	 */
	protected void showIndicator(Rectangle r, int dropLocation)
	{
	    //ensure we are listening to the glasspane
		installGlassPaneListener();

		// Calculation gets a hair tricky, ok not hairy...
		
		Component container = table.getParent();
		Container glassPane = getGlassPane2();

		// Converted from table to glass pane coordinates. If the table's parent has a negative y,
		// the top moves down by that amount; otherwise it starts at table y 0.
		Rectangle rect = new Rectangle(SwingUtilities.convertPoint(table, (int) r.getX(),
				container.getY() < 0 ? -container.getY() : 0, glassPane));

		// The marker spans the full table height, not just the hovered cell.
		rect.setSize(indicatorWidth, table.getHeight());
		
		// The left marker sits one pixel left of the cell's x; the right one moves by the cell
		// width minus one. Any other zone collapses the marker to zero size.
		switch (dropLocation)
		{
				
		default: //center
			rect.setSize(0,0);
			break;
			
		case 1: //left
			rect.translate(-1, 0);
			break;
			
		case 2: //right
			rect.translate((int)r.getWidth() - 1, 0);
			break;
		}

		// We have to do this, I guess.
				
		glassPane.setLayout(null);

		// Absolute bounds only take effect because the glass pane layout was set to null just
		// before.
		indicator.setBounds(rect);
		glassPane.add(indicator);

		glassPane.setVisible(true);
	}

	private Container getGlassPane2()
	{
	    installGlassPaneListener();
		return (Container) table.getRootPane().getGlassPane();
	}

	protected boolean isDropAllowed()
	{
		HYApBaseScreen ourWindows = table.getScreen();

		boolean allowed = true;
		// Edge drops are refused only when screen option 1 equals 1; any other value allows them.
		int cellsAxis = ourWindows.getOption(1);

		// Table doesn't cut it
		if (cellsAxis == 1)
		{
			allowed = false;
		}
		return allowed;
	}
}
