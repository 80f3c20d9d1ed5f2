/*
 * Lays out components in a row or column of SashCell groups inside a frame of four sash strips,
 * each sashWidth pixels thick, and lets the user move components between groups by dragging. A
 * CardLayout replaces the live panel with a SashImagePanel while a drag runs. mouseDown captures
 * the layout and the grabbed component as images. mouseDrag moves the drag image and highlights
 * the sash or ChartPane under the pointer. mouseUp calls dropAt to move the component, then
 * restores the live card and clears all drag state. The cells vector holds the top-level groups in
 * order and is kept in step with rootCell's children, and the SplitListener hears each completed
 * drop and any command forwarded from a cell.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import branorel.graphics.NFRegion;
import branorel.util.AwtEventForwarder;
import branorel.util.MathUtil;

public class ChartSashPanel
extends JPanel
implements SplitListener
{
	// 1 stacks the cells along y, 2 along x
	private int orientation = 2;
	/**
	 * Top-level cells in display order; dropAt edits this vector first and then re-adds rootCell's
	 * children from it, so its order is the on-screen order.
	 */
	private Vector cells = null;
	private SashCell rootCell = null;
	private JPanel mainPanel = null;
	/**
	 * Placed by layout() with a sashWidth inset on every side, so the sash strips painted by this
	 * panel stay uncovered; it shows either mainPanel or the drag image panel.
	 */
	private JPanel cardPanel = null;
	private SashImagePanel sashPanel = null;
	private CardLayout cardLayout = null;
	/**
	 * Thickness of each border strip, and also the width of the edge and gap zones that dropAt and
	 * highlightAt treat as drop targets.
	 */
	private int sashWidth = 10;
	/**
	 * A non-null value means a drag is in progress; mouseDown sets it together with sourceCell,
	 * and mouseUp clears both after the drop.
	 */
	private Component draggedComponent = null;
	private SashCell sourceCell = null;
	private SplitListener listener = null;
	private boolean dragEnabled = false;
	/**
	 * Null means the drag image uses the grabbed component's own size and keeps the grab point
	 * under the pointer; otherwise the image has this size and is centred on the pointer.
	 */
	private Dimension dragSize = null;
	private Color highlightColor = Color.blue;
	/**
	 * The pane outlined through sashPanel.highlightRect; clearHighlight reads this field rather
	 * than its argument, so it must be cleared before the field is reassigned.
	 */
	private ChartPane highlightedTarget = null;
	private boolean highlighted = false;
	/**
	 * 0 when no sash is highlighted, otherwise the paintSashKind code (1 to 4) of the sash painted
	 * in highlightColor.
	 */
	private int highlightEdge = 0;
	/**
	 * Cursor type saved by mouseEnter and restored by mouseExit.
	 */
	private int savedCursor = 0;
	private Image mainImage = null;
	private Image dragImage = null;
	private Graphics mainGraphics = null;
	private Graphics dragGraphics = null;
	private static boolean useDefaults = true;
	/**
	 * Distance from the drag image's top-left corner to the pointer, fixed at mouseDown.
	 */
	private Dimension dragOffset = null;
	private Point dragPoint = null;

	public ChartSashPanel()
	{
		// Defaults to 2, which places cells side by side along x.
		this(2);
	}

	public ChartSashPanel(int orientation)
	{
	new AwtEventForwarder(this);
		// A null layout here means only layout() positions cardPanel.
		setLayout(null);
		cells = new Vector();
		setOrientation(orientation);
		cardPanel = new JPanel();
		cardPanel.setLayout(cardLayout = new CardLayout());
		// The root cell gets the raw argument, not the validated field; a later setOrientation
		// changes only the field.
		rootCell = new SashCell(orientation);
		rootCell.setOwner(this);
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add("Center", rootCell);
		sashPanel = new SashImagePanel();
		// These card names must match the ones passed to cardLayout.show in mouseDown and mouseUp.
		cardPanel.add("mainPanel", mainPanel);
		cardPanel.add("sashImage", sashPanel);
		add(cardPanel);
	}

	public void setOrientation(int o)
	{
		// Values other than 1 and 2 are ignored and the previous orientation stays in effect.
		switch(o)
		{
		case 1:
		case 2:
			orientation = o;
			break;
		}
	}

	public void setDragSize(Dimension tdim)
	{
		// A null dimension, or one with a zero width or height, selects the component's natural
		// size for the drag image.
		if(tdim == null)
		{
			dragSize = null;
		}
		else if(tdim.width == 0 || tdim.height == 0)
		{
			dragSize = null;
		}
		else
		{
			dragSize = tdim;
		}
	}

	public void setDragEnabled(boolean e)
	{
		dragEnabled = e;
	}

	public SashCell addCell(SashCell cell)
	{
		// The cell is recorded in cells before it is added to rootCell, so later hit tests and
		// drops can find it.
		cells.addElement(cell);
		cell.setOwner(this);
		return (SashCell) rootCell.add(cell);
	}

	public void release()
	{
		// After this, layout() and preferredSize() dereference fields set to null here, so the
		// panel must not be laid out or drawn again.
		for(int i = 0; i < cells.size(); i++)
		{
			((SashCell) cells.elementAt(i)).release();
		}
		cells.removeAllElements();
		rootCell.removeAll();
		rootCell = null;
		mainPanel.removeAll();
		mainPanel = null;
		cardPanel.removeAll();
		cardPanel = null;
		if(sashPanel != null)
		{
			sashPanel.setMainImage(null);
		}
		sashPanel = null;
		cardLayout = null;
		draggedComponent = null;
		sourceCell = null;
		listener = null;
		highlightedTarget = null;
		removeAll();
	}

	public void setSashWidth(int swidth)
	{
		// Only the root and the cells registered so far are updated; the value is also read
		// directly by every hit test in this class.
		sashWidth = swidth;
		rootCell.setSashWidth(sashWidth);

		int size = cells.size();
		for(int i = 0; i < size; i++)
		{
			((SashCell) cells.elementAt(i)).setSashWidth(sashWidth);
		}
	}

	public void setListener(SplitListener listener)
	{
		this.listener = listener;
	}

	public Vector getCells()
	{
		// Returns the live vector, not a copy, so changes to it alter the order that dropAt
		// rebuilds from.
		return cells;
	}

	private static void setCellsBackground(Container cont, Color color)
	{
		// Recurses only into SashCell children; other components keep their own background, and
		// null entries are skipped.
		if(cont == null)
		{
			return;
		}
		for(int i = 0; i < cont.getComponentCount(); i++)
		{
			Component comp = cont.getComponent(i);
			if(comp == null)
			{
			}
			else if(comp instanceof SashCell)
			{
				((SashCell) comp).setBackground(color);
				setCellsBackground((Container) comp, color);
			}
		}
	}

	public void paint(Graphics g)
	{
		// Cell backgrounds are synced before the children paint, and the sashes are drawn last so
		// nothing paints over them.
		setCellsBackground(mainPanel, getBackground());
		super.paint(g);
		paintSashes(g);
	}

	public void paintComponents(Graphics g)
	{
		setCellsBackground(mainPanel, getBackground());
		// Performs the same three steps as paint.
		super.paint(g);
		paintSashes(g);
	}
	
	private void paintSashes(Graphics g)
	{
		paintSashesSized(g, size());
	}

	private void paintSashesSized(Graphics g, Dimension dim)
	{
		// Kind 5 draws all four strips in the background color, which also erases any edge
		// highlight.
		paintSashKind(g, 5, getBackground(), dim);
	}
	
	public void repaintSashes(Graphics g, Dimension dim)
	{
		paintSashesSized(g, dim);
	}

	private void paintSash(Graphics g, int kind, Color color)
	{
		paintSashKind(g, kind, color, size());
	}

	// kind: 1 top, 2 right, 3 bottom, 4 left, 5 all four sashes
	private void paintSashKind(Graphics g, int kind, Color color, Dimension dim)
	{
		// Example with a 200x100 size and sashWidth 10: top is (0,0,200,10), bottom (0,90,200,10),
		// left (0,10,10,80) and right (190,10,10,80), so the side strips never overlap the
		// corners.
		switch(kind)
		{
		case 1:
			NFRegion.draw(
				g, 0, 0, dim.width, sashWidth,
				color, 3, 2,
				Color.black, null, 0);
			break;
		case 2:
			NFRegion.draw(
				g, dim.width-sashWidth, sashWidth, sashWidth,
				dim.height-sashWidth*2,
				color, 3, 2,
				Color.black, null, 0);
			break;
		case 3:
			NFRegion.draw(
				g, 0, dim.height-sashWidth, dim.width, sashWidth,
				color, 3, 2,
				Color.black, null, 0);
			break;
		case 4:
			NFRegion.draw(
				g, 0, sashWidth, sashWidth,
				dim.height-sashWidth*2,
				color, 3, 2,
				Color.black, null, 0);
			break;
		case 5:
			NFRegion.draw(
				g, 0, 0, dim.width, sashWidth,
				color, 3, 2,
				Color.black, null, 0);
			NFRegion.draw(
				g, 0, dim.height-sashWidth, dim.width, sashWidth,
				color, 3, 2,
				Color.black, null, 0);
			NFRegion.draw(
				g, 0, sashWidth, sashWidth,
				dim.height-sashWidth*2,
				color, 3, 2,
				Color.black, null, 0);
			NFRegion.draw(
				g, dim.width-sashWidth, sashWidth, sashWidth,
				dim.height-sashWidth*2,
				color, 3, 2,
				Color.black, null, 0);
		}
	}

	public void layout()
	{
		Dimension dim = size();
		// Example: a 200x100 panel with sashWidth 10 places cardPanel at (10,10) with size 180x80.
		cardPanel.reshape(
			sashWidth, sashWidth, dim.width-sashWidth*2,
			dim.height-sashWidth*2);
		super.layout();
	}

	public Dimension preferredSize()
	{
		// Adds one sash on each side; a root preferring 300x200 with sashWidth 10 gives 320x220.
		Dimension dim = rootCell.preferredSize();
		dim.width += (sashWidth << 1);
		dim.height += (sashWidth << 1);
		return dim;
	}

	public boolean mouseDown(Event event, int x, int y)
	{
		// Returning false leaves the event unhandled, so no drag state is set up when dragging is
		// off or nothing is under the pointer.
		if(!dragEnabled)
		{
			return false;
		}

		draggedComponent = findComponentAt(x, y);
		if(draggedComponent == null)
		{
			return false;
		}
		sourceCell = findCell(draggedComponent);		
		Point loc = draggedComponent.location();
		Point cloc = draggedComponent.getParent().location();
		// With no dragSize, the offset is measured from the component's corner, adding the cell
		// offset only along the stacking axis. Example: component at x 20 in a cell at x 100,
		// pointer at 150, gives a width offset of 30.
		if(dragSize == null)
		{
			if(orientation == 1)
			{
				dragOffset = new Dimension(
					x-loc.x, y-loc.y-cloc.y);
			}
			else
			{
				dragOffset = new Dimension(
					x-loc.x-cloc.x, y-loc.y);
			}
		}
		else
		{
			dragOffset = new Dimension(
				dragSize.width/2, dragSize.height/2);
		}
		Dimension dim = size();
		Dimension cloneDim = draggedComponent.size();
		// The drag image uses either the component's current size or the fixed dragSize.
		if(dragSize == null)
		{
			dragImage = createImage(cloneDim.width, cloneDim.height);
		}
		else
		{
			dragImage = createImage(dragSize.width, dragSize.height);
		}
		dragGraphics = dragImage.getGraphics();
		mainImage = createImage(dim.width, dim.height);
		mainGraphics = mainImage.getGraphics();
		mainGraphics.setColor(getBackground());
		mainGraphics.fillRect(0, 0, dim.width, dim.height);
		mainGraphics.setColor(Color.black);
		// Validating first means the snapshot of rootCell reflects a finished layout.
		validate();
		MathUtil.paintComponent(mainGraphics, rootCell);
		// The component is resized to dragSize only for its snapshot and then restored and
		// revalidated, so the live layout is unchanged.
		if(dragSize != null)
		{
			draggedComponent.resize(dragSize);
			draggedComponent.validate();
			MathUtil.paintComponent(dragGraphics, draggedComponent);
			draggedComponent.resize(cloneDim);
			draggedComponent.validate();
		}
		else
		{
			MathUtil.paintComponent(dragGraphics, draggedComponent);
		}
		sashPanel.setMainImage(mainImage);
		// From here until mouseUp the user sees the captured images, not the live components.
		cardLayout.show(cardPanel, "sashImage");
		sashPanel.setDragImage(dragImage);
		// Both Graphics are disposed only after the images have been handed to sashPanel.
		mainImage.flush();
		dragImage.flush();
		dragGraphics.dispose();
		mainGraphics.dispose();
		return true;
	}

	public boolean mouseDrag(Event event, int x, int y)
	{
		if(!dragEnabled)
		{
			return false;
		}

		if(draggedComponent == null)
		{
			return false;
		}
		// Example: offset 30,20 and pointer at 150,90 place the image's corner at 120,70.
		sashPanel.moveDragImage(x-dragOffset.width, y-dragOffset.height);
		highlightAt(x, y);		
		return true;
	}

	public boolean mouseUp(Event event, int x, int y)
	{
		// There is no dragEnabled check here, so a drag already started still finishes if dragging
		// is switched off midway.
		if(draggedComponent == null)
		{
			return false;
		}

		// dropAt runs before any drag state is cleared, because it needs draggedComponent and
		// sourceCell.
		dropAt(x, y);
		cardLayout.show(cardPanel, "mainPanel");
		sashPanel.reset();
		// Edge highlights are painted straight onto this panel, so a repaint is needed to erase
		// them.
		if(highlighted)
		{
			repaint();
		}
		highlighted = false;
		highlightEdge = 0;
		highlightedTarget = null;
		dragPoint = null;
		dragOffset = null;
		draggedComponent = null;
		sourceCell = null;
		return true;
	}

	public boolean mouseEnter(Event event, int x, int y)
	{
		if(!dragEnabled)
		{
			return false;
		}

		// Over a ChartPane, the cursor is left unchanged.
		if(findComponentAt(x, y) instanceof ChartPane)
		{
			return false;
		}
		try
		{
			// The current type is saved before the hand cursor is set, so mouseExit can restore
			// it.
			savedCursor = getCursor().getType();
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			return true;
		}
		catch(Exception e)
		{
			// If the component cursor calls fail, the enclosing Frame's integer cursor methods are
			// used instead.
			Frame frame = MathUtil.frameOf(this);
			savedCursor = frame.getCursorType();
			frame.setCursor(Cursor.HAND_CURSOR);
			return true;
		}
	}

	public boolean mouseExit(Event event, int x, int y)
	{
		if(!dragEnabled)
		{
			return false;
		}

		try
		{
			// The saved cursor is restored only if the hand cursor is still showing.
			if(getCursor().getType() == Cursor.HAND_CURSOR)
			{
				setCursor(new Cursor(savedCursor));
				return true;
			}
		}
		catch(Exception ex)
		{
			Frame frame = MathUtil.frameOf(this);
			if(frame.getCursorType() == Cursor.HAND_CURSOR)
			{
				frame.setCursor(savedCursor);
				return true;
			}
		}
		return false;
	}

	private void dropAt(int x, int y)
	{
		// Drops on the outer edge across the stacking axis create a new cell at the start or end
		// of cells. Example with orientation 1: y <= sashWidth inserts a new orientation-2 cell at
		// index 0.
		boolean moved = false;
		Dimension dim = size();

		SashCell emptyCell = null;

		if(y <= sashWidth && orientation == 1)
		{
			emptyCell = new SashCell(2);
			cells.insertElementAt(emptyCell, 0);
			moved = true;
		}
		if(y >= dim.height-sashWidth && orientation == 1)
		{
			emptyCell = new SashCell(2);
			cells.addElement(emptyCell);
			moved = true;
		}
		if(x <= sashWidth && orientation == 2)
		{
			emptyCell = new SashCell(1);
			cells.insertElementAt(emptyCell, 0);
			moved = true;
		}
		if(x >= dim.width-sashWidth && orientation == 2)
		{
			emptyCell = new SashCell(1);
			cells.addElement(emptyCell);
			moved = true;
		}

		// After an edge drop, rootCell is rebuilt from cells so the new cell appears in its
		// position; an emptied source cell is dropped from cells first.
		if(moved)
		{
			sourceCell.remove(draggedComponent);
			if(sourceCell.count() < 1)
			{
				cells.removeElement(sourceCell);
			}
			emptyCell.add(draggedComponent);
			rootCell.removeAll();
			for(Enumeration e = cells.elements(); e.hasMoreElements();)
			{
				rootCell.add((Component) e.nextElement());
			}
			if(listener != null)
			{
				listener.onChanged(this);
			}
			return;
		}

		// Each cell is tested in order against its leading sash, its trailing sash, its interior
		// and the gap after it, and the first match ends the drop.
		int size = cells.size();
		for(int i = 0; i < size; i++)
		{
			SashCell cell = (SashCell) cells.elementAt(i);
			Point cloc = cell.location();
			cloc.x += sashWidth;
			cloc.y += sashWidth;
			Dimension cdim = cell.size();
			// This is the leading sash beside the cell: the left strip for orientation 1, the top
			// strip for orientation 2, limited to the cell's span.
			if(
				(x >= 0 && x <= sashWidth &&
				cloc.y <= y && cloc.y + cdim.height >= y &&
				orientation == 1) ||
				(y >= 0 && y <= sashWidth &&
				cloc.x <= x && cloc.x + cdim.width >= x &&
				orientation == 2))
			{
				// If the source cell would hold only the dragged component and is also the target,
				// the loop stops and nothing moves.
				if(sourceCell.count() <= 1 && cell == sourceCell)
				{
					break;
				}
				sourceCell.remove(draggedComponent);
				if(sourceCell.count() < 1)
				{
					cells.removeElement(sourceCell);
					rootCell.remove(sourceCell);
				}
				// The dragged component is put first, and the cell is refilled in that order.
				Vector vec = new Vector();
				vec.addElement(draggedComponent);
				int comps = cell.count();
				for(int j = 0; j < comps; j++)
				{
					vec.addElement(cell.componentAt(j));
				}
				cell.removeAll();
				for(Enumeration e = vec.elements(); e.hasMoreElements();)
				{
					cell.add((Component) e.nextElement());
				}
				if(listener != null)
				{
					listener.onChanged(this);
				}
				return;
			}
			// A drop on the trailing sash beside the cell appends the component to that cell.
			if(
				(x >= dim.width-sashWidth && x <= dim.width &&
				cloc.y <= y && cloc.y + cdim.height >= y &&
				orientation == 1) ||
				(y >= dim.height-sashWidth && y <= dim.height &&
					cloc.x <= x && cloc.x + cdim.width >= x &&
					orientation == 2))
			{
				if(sourceCell.count() <= 1 && cell == sourceCell)
				{
					break;
				}
				sourceCell.remove(draggedComponent);
				if(sourceCell.count() < 1)
				{
					cells.removeElement(sourceCell);
					rootCell.remove(sourceCell);
				}
				cell.add(draggedComponent);
				if(listener != null)
				{
					listener.onChanged(this);
				}
				return;
			}

			if(
				(cloc.x <= x && cloc.x + cdim.width >= x &&
				cloc.y <= y && cloc.y + cdim.height >= y))
			{
				// Only the coordinate along the stacking axis is made cell-relative; the other
				// coordinate stays in panel units.
				if(orientation == 1)
				{
					y -= cloc.y;
				}
				else
				{
					x -= cloc.x;
				}
				int comps = cell.countComponents();
				for(int j = 0; j < comps; j++)
				{
					Component pane = cell.getComponent(j);
					Point ploc = pane.location();
					ploc.x += sashWidth;
					ploc.y += sashWidth;
					Dimension pdim = pane.size();
					if(
						ploc.x <= x && ploc.x + pdim.width >= x &&
						ploc.y <= y && ploc.y + pdim.height >= y)
					{
						// For a ChartPane hit, the component used as the anchor is the one at half
						// its child index.
						if(pane instanceof ChartPane)
						{
							pane = cell.componentAt(j/2);
						}
						// Dropping a component onto itself leaves the layout unchanged.
						if(pane == draggedComponent)
						{
							return;
						}
						sourceCell.remove(draggedComponent);
						if(sourceCell.count() < 1)
						{
							rootCell.remove(sourceCell);
							cells.removeElement(sourceCell);
						}
						// The cell is refilled with the dragged component placed right after the
						// anchor.
						Vector vec = new Vector();
						int comps2 = cell.count();
						for(int k = 0; k < comps2; k++)
						{
							Component comp = cell.componentAt(k);
							vec.addElement(comp);
							if(pane == comp)
							{
								vec.addElement(draggedComponent);
							}
						}
						cell.removeAll();
						for(Enumeration e = vec.elements();
							e.hasMoreElements();)
						{
							cell.add((Component) e.nextElement());
						}
						if(listener != null)
						{
							listener.onChanged(this);
						}
						return;
					}
				}
			}
			else if(
				(cloc.x <= x && cloc.x+cdim.width+sashWidth>=x &&
				orientation == 2) ||
				(cloc.y <= y && cloc.y+cdim.height+sashWidth>=y &&
				orientation == 1))
			{
				// This is the gap just past the cell along the stacking axis, within one
				// sashWidth; it creates a new cell after this one.
				int cidx = cells.indexOf(cell);
				sourceCell.remove(draggedComponent);
				if(sourceCell.count() < 1)
				{
					// Removing a source cell at or before the target shifts the target's index.
					// Example: cells [A,B,C], drop after B (cidx 1), A emptied, so cidx becomes 0
					// and the new cell lands between B and C.
					if(cells.indexOf(sourceCell) <= cidx)
					{
						cidx--;
					}
					rootCell.remove(sourceCell);
					cells.removeElement(sourceCell);
				}
				// The new cell stacks across the panel's own orientation.
				int otype;
				if(orientation == 1)
				{
					otype = 2;
				}
				else
				{
					otype = 1;
				}
				SashCell ncell = new SashCell(otype);
				ncell.add(draggedComponent);
				cells.insertElementAt(ncell, cidx+1);
				// rootCell is refilled from cells so the inserted cell appears in order.
				rootCell.removeAll();
				int ncells = cells.size();
				for(int k = 0; k < ncells; k++)
				{
					rootCell.add((Component) cells.elementAt(k));
				}
				if(listener != null)
				{
					listener.onChanged(this);
				}
				return;
			}
		}
	}

	/**
	 * A linear search of the registered cells only; it returns null when the component is in none
	 * of them.
	 */
	public SashCell findCell(Component comp)
	{
		int size = cells.size();
		for(int i = 0; i < size; i++)
		{
			SashCell cell = (SashCell) cells.elementAt(i);
			if(cell.components().indexOf(comp) >= 0)
			{
				return cell;
			}
		}
		return null;
	}

	private Point absoluteLocation(Component comp)
	{
		// The result is in rootCell coordinates, the same space highlightAt uses for sashPanel. It
		// is null if the parent is neither rootCell nor a registered cell.
		Point loc = comp.location();
		Container cont = comp.getParent();
		if(cont == rootCell)
		{
			return loc;
		}
		int size = cells.size();
		for(int i = 0; i < size; i++)
		{
			SashCell cell = (SashCell) cells.elementAt(i);
			if(cell == cont)
			{
				Point cloc = cell.location();
				loc.x += cloc.x;
				loc.y += cloc.y;
				return loc;
			}
		}
		return null;
	}

	private void highlightAt(int x, int y)
	{
		Dimension dim = size();
		Graphics g = getGraphics();
		// Edge zones are checked first, in the order top, bottom, left, right. Each one clears any
		// pane outline or other edge, then paints itself once.
		if(y <= sashWidth && y >= 0)
		{
			if(highlightedTarget != null)
			{
				clearHighlight(highlightedTarget);
				highlightedTarget = null;
			}
			else if(highlighted && highlightEdge != 1)
			{
				// A different edge that is still lit is repainted in the background color before
				// the new one is drawn.
				paintSash(g, highlightEdge, getBackground());
				highlightEdge = 0;
			}
			if(highlightEdge != 1)
			{
				paintSash(g, 1, highlightColor);
				highlighted = true;
				highlightEdge = 1;
			}
			g.dispose();
			return;
		}
		if(y <= dim.height && y >= dim.height-sashWidth)
		{
			if(highlightedTarget != null)
			{
				clearHighlight(highlightedTarget);
				highlightedTarget = null;
			}
			else if(
				highlighted && highlightEdge != 3)
			{
				paintSash(g, highlightEdge, getBackground());
				highlightEdge = 0;
			}
			if(highlightEdge != 3)
			{
				paintSash(g, 3, highlightColor);
				highlighted = true;
				highlightEdge = 3;
			}
			g.dispose();
			return;
		}
		// The side zones leave out the corners, which the top and bottom zones already cover.
		if(x >= 0 && x <= sashWidth && y > sashWidth &&
		   y < dim.height-sashWidth)
		{
			if(highlightedTarget != null)
			{
				clearHighlight(highlightedTarget);
				highlightedTarget = null;
			}
			else if(
				highlighted &&
				highlightEdge != 4)
			{
				paintSash(g, highlightEdge, getBackground());
				highlightEdge = 0;
			}
			if(highlightEdge != 4)
			{
				paintSash(
					g, 4,
					highlightColor);
				highlighted = true;
				highlightEdge = 4;
			}
			g.dispose();
			return;
		}
		if(x >= dim.width-sashWidth &&
		   x <= dim.width && y > sashWidth &&
		   y < dim.height-sashWidth)
		{
			if(highlightedTarget != null)
			{
				clearHighlight(highlightedTarget);
				highlightedTarget = null;
			}
			else if(
				highlighted && highlightEdge != 2)
			{
				paintSash(g, highlightEdge, getBackground());
				highlightEdge = 0;
			}
			if(highlightEdge != 2)
			{
				paintSash(g, 2, highlightColor);
				highlighted = true;
				highlightEdge = 2;
			}
			g.dispose();
			return;
		}
		// Panes held directly by rootCell are checked before the panes inside cells.
		ChartPane pane = findTarget(rootCell, x, y);
		if(pane != null)
		{
			Point ploc = pane.location();
			Dimension pdim = pane.size();
			// highlightRect is called only when the target changes; to clear an outline,
			// clearHighlight calls highlightRect again over the old rectangle with the same color.
			if(pane != highlightedTarget)
			{
				sashPanel.highlightRect(
					ploc.x, ploc.y,
					pdim.width, pdim.height, highlightColor);
			}
			if(highlightedTarget != null && highlightedTarget != pane)
			{
				clearHighlight(highlightedTarget);
			}
			else if(highlighted)
			{
				// Moving from an edge to a pane repaints all four sashes in the background color
				// and resets the edge state.
				paintSashes(g);
				highlighted = false;
				highlightEdge = 0;
			}
			highlightedTarget = pane;
			g.dispose();
			return;
		}
		int size = cells.size();
		for(int i = 0; i < size; i++)
		{
			SashCell cell = (SashCell) cells.elementAt(i);
			pane = findTarget(cell, x, y);
			if(pane != null)
			{
				Point mloc = mainPanel.location();
				Point cloc = cell.location();
				Point ploc = pane.location();
				Dimension pdim = pane.size();
				// A pane's location is relative to its cell, so the cell's location is added to
				// match absoluteLocation.
				int xx = ploc.x+cloc.x;
				int yy = ploc.y+cloc.y;
				if(pane != highlightedTarget)
				{
					sashPanel.highlightRect(
						xx, yy, pdim.width, pdim.height,
						highlightColor);
				}
				if(highlightedTarget != null && highlightedTarget != pane)
				{
					clearHighlight(highlightedTarget);
				}
				else if(highlighted)
				{
					paintSashes(g);
					highlighted = false;
					highlightEdge = 0;
				}
				highlightedTarget = pane;
				g.dispose();
				return;
			}
		}
		// Nothing is under the pointer, so any pane outline or edge highlight is removed.
		if(highlightedTarget != null)
		{
			clearHighlight(highlightedTarget);
		}
		else if(highlighted)
		{
			paintSashes(g);
			highlighted = false;
			highlightEdge = 0;
		}
		highlightedTarget = null;
		g.dispose();
	}

	private void clearHighlight(ChartPane pane)
	{
		// Uses the highlightedTarget field, not the pane argument, so it must run before that
		// field is reassigned.
		Point loc = absoluteLocation(highlightedTarget);
		Dimension dim = highlightedTarget.size();
		sashPanel.highlightRect(
			loc.x, loc.y, dim.width, dim.height,
			highlightColor);
	}	
	
	private ChartPane findTarget(SashCell cell, int x, int y)
	{
		// Cells other than the root are shifted by sashWidth into panel coordinates; only
		// ChartPane children can match.
		Point cloc = cell.location();
		if(cell != rootCell)
		{
			cloc.x += sashWidth;
			cloc.y += sashWidth;
		}
		Dimension cdim = cell.size();
		if(cloc.x <= x && cloc.x + cdim.width >= x &&
		   cloc.y <= y && cloc.y + cdim.height >= y)
		{
			if(orientation == 1)
			{
				y -= cloc.y;
			}
			else
			{
				x -= cloc.x;
			}
			int comps = cell.countComponents();
			for(int i = 0; i < comps; i++)
			{
				Component comp = cell.getComponent(i);
				if(comp instanceof ChartPane)
				{
					Point ploc = comp.location();
					Dimension pdim = comp.size();
					ploc.x += sashWidth;
					ploc.y += sashWidth;
					if(ploc.x <= x && ploc.x + pdim.width >= x &&
					   ploc.y <= y && ploc.y + pdim.height >= y)
					{
						return (ChartPane) comp;
					}
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}

	public Component findComponentAt(int x, int y)
	{
		// Overrides Container.findComponentAt. It returns a direct entry of a registered cell,
		// found through cell.componentAt, rather than the deepest component, or null outside every
		// cell.
		int size = cells.size();
		for(int i = 0; i < size; i++)
		{
			SashCell cell = (SashCell) cells.elementAt(i);
			Point cloc = cell.location();
			cloc.x += sashWidth;
			cloc.y += sashWidth;
			Dimension cdim = cell.size();
			if(
				(cloc.x <= x && cloc.x + cdim.width >= x &&
				 cloc.y <= y && cloc.y + cdim.height >= y))
			{
				// As in dropAt, only the coordinate along the stacking axis is shifted by the
				// cell's offset.
				if(orientation == 1)
				{
					y -= cloc.y;
				}
				else
				{
					x -= cloc.x;
				}
				int comps = cell.count();
				for(int j = 0; j < comps; j++)
				{
					Component comp = cell.componentAt(j);
					Point ploc = comp.location();
					Dimension pdim = comp.size();
					ploc.x += sashWidth;
					ploc.y += sashWidth;
					int pright = ploc.x+pdim.width;
					if(
						ploc.x <= x && ploc.x + pdim.width >= x &&
						ploc.y <= y && ploc.y + pdim.height >= y)
					{
						return comp;
					}
				}
			}
		}
		return null;
	}

	public void onCommand(Object o, String command)
	{
		// Only commands from SashCells are passed on, with this panel given as the source.
		if(!(o instanceof SashCell))
		{
			return;
		}
		if(listener != null)
		{
			listener.onCommand(this, command);
		}
	}

	/**
	 * Change notices from cells are not passed on; the listener's onChanged is called only from
	 * dropAt.
	 */
	public void onChanged(Object o)
	{
	}
}
