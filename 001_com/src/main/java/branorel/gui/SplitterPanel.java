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
import java.awt.Panel;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import branorel.graphics.NFRegion;
import branorel.util.MathUtil;

//****************************************************************************
//***
//*** CLASS SplitterPanel
//***
//****************************************************************************

/**
*
* A {@link branorel.gui.SplitterPanel} is an advanced panel-type object with a built-in layout manager
* that lays out the components of each member {@link branorel.gui.SplitGroup} in either the horizontal or vertical
* orientation depending on whether this object is constructed as a <em>horizontal</em> or <em>vertical</em>
* {@link branorel.gui.SplitterPanel}.
* 
* When dragging is enabled, a component can be dropped inside a {@link branorel.gui.SplitGroup} to be moved,
* or dropped outside a {@link branorel.gui.SplitGroup} to create a new {@link branorel.gui.SplitGroup}.
*
* @see SplitGroup
*/
public class SplitterPanel extends Panel implements SplitListener
{

/**
*
* Layout the panel horizontally (2) or vertically (1).
*/
	private int orientation = 2;

/**
*
* A Vector of Groups to display
* in the Panel.
*/
	private Vector groups = null;

/**
*
* The root storage container for the individual
* groups added to the panel.
*/
	private SplitGroup rootGroup = null;

	private Panel centerPanel = null;
	private Panel cardPanel = null;
	private SashOverlay sashOverlay = null;
	private CardLayout cardLayout = null;
	private int margin = 10;
	private Component draggedComponent = null;
	private SplitGroup sourceGroup = null;
	private SplitListener listener = null;
	private boolean dragEnabled = false;
	private Dimension fixedSize = null;
	private Color highlightColor = Color.blue;
	private Sash hoveredSash = null;
	private boolean highlighted = false;
	private int highlightState = 0;
	private int savedCursor = Frame.DEFAULT_CURSOR;
	private Image offscreenImage, dragImage;
	private Graphics offscreenGraphics, dragGraphics;
	private static boolean dragSupported = true;
	private Dimension dragOffset = null;
	private Point hoverPoint = null;


/**
*
* Creates a default <em>horizontal</em> SplitterPanel.
*/
	public SplitterPanel() {
		this(2);
	}

/**
*
* Creates a SplitterPanel with an orientation param set to either
* 2 (horizontal) or 1 (vertical)
*/
	public SplitterPanel(int orientation) {
		// No layout manager is set; layout() places cardPanel by hand inside the margins.
		setLayout(null);
		groups = new Vector();
		setOrientation(orientation);
		cardPanel = new Panel();
		cardPanel.setLayout(cardLayout = new CardLayout());
		rootGroup = new SplitGroup(orientation);
		rootGroup.setListener(this);
		centerPanel = new Panel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add("Center", rootGroup);
		sashOverlay = new SashOverlay();

		// "mainPanel" shows the live groups, and "sashImage" shows the overlay snapshot while a
		// component is dragged.
		cardPanel.add("mainPanel", centerPanel);
		cardPanel.add("sashImage", sashOverlay);
		add(cardPanel);
	}

/**
*
* Set the orientation of this panel to horizontal or vertical
*/
	public void setOrientation(int orientation) {
		// Values other than 1 and 2 are ignored, and the previous orientation is kept.
		switch(orientation) {
			case 2:
			case 1:
				this.orientation = orientation;
				break;
		}
	}

/**
*
* <DD>If non-null, restrict the appearance of
* a dropped/dragged SplitGroup to the fixedSize settings.
*/
                public void setFixedSize(Dimension fs)
                {
                    // A zero width or height counts as no fixed size.
                    if(fs == null || fs.width == 0 || fs.height == 0)
                        fixedSize = null;
                     else
                        fixedSize = fs;
                }

/**
*
* <DD>Enable or disable moving SplitGroups around within the SplitterPanel.
*
* @param b enable dragging or not
*/
                public void setDragEnabled(boolean b){dragEnabled = b;}

/**
*
* <DD>Add a group of objects to the panel.
*
* @param group an instance of the SplitGroup
*/
        public SplitGroup addGroup(SplitGroup group)
        {
                // A group added here is kept in groups, which drives hit testing and drops, and is
                // also placed in rootGroup for display.
                groups.addElement(group);
                group.setListener(this);
                return((SplitGroup)rootGroup.add(group));
        }

/// Clean up in prep for destruction/gc
/**
*
*<DD>This function clears out all internal vectors,
*objects and removes the panel from the container, along
*with all combinations and permutations there of.
*/
        public void reset()
        {
                // Each group is released before the vector is cleared. After reset most fields are
                // null, so the panel must not be laid out, painted or dragged again.
                int c = groups.size();
                for(int i=0;i<c;i++)
                    ((SplitGroup)groups.elementAt(i)).release();
                groups.removeAllElements();
                rootGroup.removeAll();
                rootGroup = null;
                centerPanel.removeAll();
                centerPanel = null;
                cardPanel.removeAll();
                cardPanel = null;
                if(sashOverlay != null)
					sashOverlay.setImage(null);
                sashOverlay = null;
                cardLayout = null;
                draggedComponent = null;
                sourceGroup = null;
                listener = null;
                hoveredSash = null;
                removeAll();
        }

/**
*
* Spacing around all group objects
*
* @param margin the spacing in pixels
*/
	public void setMargin(int margin) {
		// The margin goes to every group as well, since hit testing offsets group and item
		// locations by it.
		this.margin = margin;
		rootGroup.setMargin(this.margin);
		
		for(int c=0, size=groups.size();c<size;c++)
			((SplitGroup)groups.elementAt(c)).setMargin(this.margin);
	}
	
/**
*
* @param listener an object
* implementing the onCommand() and onChanged()
* methods.
*/
	public void setListener(SplitListener listener) {
		this.listener = listener;
	}

/**
*
* Returns the vector of groups in this panel.
*/
	public Vector getGroups() {
		return(groups);
	}

/**
*
* paint the border area of the panel
*/
	public void paint(Graphics g) {
		paintBorders(g);
		super.paint(g);
	}
	
/**
*
* paint all components
*/
	public void paintComponents(Graphics g) {
		paintBorders(g);
		super.paint(g);
	}

/**
*
* paint borders
*/
	private void paintBorders(Graphics g) {
		paintSashArea(g, size());
	}

/**
*
* paint the area on all 4 borders of
* the root group.
*/
	private void paintSashArea(Graphics g, Dimension rsz) {
		paintSashAt(g, 5, getBackground(), rsz);
	}

/**
*
* paint all 4 sides within the given dimension.
*/
	public void paintBorders(Graphics g, Dimension rsz) {
		paintSashArea(g, rsz);
	}

/**
*
* paint the sash area of the given sides
*/
	private void paintSash(Graphics g, int sides, Color c) {
		paintSashAt(g, sides, c, size());
	}

/**
*
* paint the sash area of the given sides within the given dimension.
* Sides: 1 top, 2 right, 3 bottom, 4 left, 5 all.
*/
	private void paintSashAt(Graphics g, int sides, Color c, Dimension rsz)
	{
		switch(sides)
		{
		// Top and bottom span the full width, and left and right fill the height between them. At
		// 200x100 with margin 10: top 0,0,200,10; bottom 0,90,200,10; left 0,10,10,80; right
		// 190,10,10,80.
		case 5:
			NFRegion.draw(g, 0, 0, rsz.width, margin, c, 3,
							2, Color.black, null, 0);
			NFRegion.draw(g, 0, (rsz.height-margin), rsz.width, margin, c, 3,
							2, Color.black, null, 0);
			NFRegion.draw(g, 0, margin, margin, (rsz.height-margin*2), c, 3,
							2, Color.black, null, 0);
			NFRegion.draw(g, (rsz.width-margin), margin, margin, (rsz.height-margin*2), c, 3,
							2, Color.black, null, 0);
			break;
		case 3:
			NFRegion.draw(g, 0, (rsz.height-margin), rsz.width, margin, c, 3,
							2, Color.black, null, 0);
			break;
		case 4:
			NFRegion.draw(g, 0, margin, margin, (rsz.height-margin*2), c, 3,
							2, Color.black, null, 0);
			break;
		case 2:
			NFRegion.draw(g, (rsz.width-margin), margin, margin, (rsz.height-margin*2), c, 3,
							2, Color.black, null, 0);
			break;
		case 1:
			NFRegion.draw(g, 0, 0, rsz.width, margin, c, 3,
							2, Color.black, null, 0);
			break;
		default:
			break;
		}
	}

/**
*
* Lay out the card panel inside the margins.
*/
	public void layout() {
		Dimension rsz = size();
		// At 200x100 with margin 10, cardPanel gets 10,10,180,80.
		cardPanel.reshape(margin, margin, (rsz.width-margin*2),
					(rsz.height-margin*2));
		super.layout();
	}

/**
*
* Calculate the preferred size taking into account the size of the margin
* edges.
*/
	public Dimension preferredSize() {
		Dimension pf = rootGroup.preferredSize();
		// Adds the margin on both sides, so 300x200 becomes 320x220 at margin 10.
		pf.width += margin*2;
		pf.height += margin*2;
		return(pf);
	}

/**
*
* Begin a drag operation
*/
	public boolean mouseDown(Event e, int x, int y) {
		if(!dragEnabled)
			return false;
		draggedComponent = componentAt(x, y);
		if(draggedComponent == null)
			return false;
		sourceGroup = groupOf(draggedComponent);
		// cLoc is relative to the group and pLoc is the group's location. So the group's y offset
		// (vertical panel) or x offset (horizontal panel) is taken off the grab distance.
		Point cLoc = draggedComponent.location();
		Point pLoc = draggedComponent.getParent().location();
		// With a fixed size the drag image is centered on the pointer; a 100x60 size gives an
		// offset of 50,30.
		if(fixedSize == null)
		{
  		if(orientation == 1)
			dragOffset = new Dimension((x-cLoc.x), (y-cLoc.y)-pLoc.y);
		else
			dragOffset = new Dimension((x-cLoc.x)-pLoc.x, (y-cLoc.y));
		} else
			dragOffset = new Dimension(fixedSize.width/2, fixedSize.height/2);

		Dimension rsz = this.size();
		Dimension csz = draggedComponent.size();
		
		if(fixedSize == null)
			dragImage = createImage(csz.width, csz.height);
		else
			dragImage = createImage(fixedSize.width, fixedSize.height);
		dragGraphics = dragImage.getGraphics();
		offscreenImage = createImage(rsz.width, rsz.height);
		offscreenGraphics = offscreenImage.getGraphics();
		offscreenGraphics.setColor(getBackground());
		offscreenGraphics.fillRect(0, 0, rsz.width, rsz.height);
		offscreenGraphics.setColor(Color.black);
        // Validated before the snapshot so that rootGroup is painted with its current layout.
        validate();
		MathUtil.paintComponent(offscreenGraphics, rootGroup);

		if(fixedSize != null)
		{
			// The component is briefly resized to fixedSize to paint the drag image at that size,
			// then restored to csz.
			draggedComponent.resize(fixedSize);
			draggedComponent.validate();
			MathUtil.paintComponent(dragGraphics, draggedComponent);
			draggedComponent.resize(csz);
			draggedComponent.validate();
		} else
			MathUtil.paintComponent(dragGraphics, draggedComponent);

		// The overlay receives the images before they are flushed and their graphics disposed. The
		// overlay card then replaces the live components for the rest of the drag.
		sashOverlay.setImage(offscreenImage);
		cardLayout.show(cardPanel, "sashImage");
		sashOverlay.setDragImage(dragImage);
		offscreenImage.flush();
		dragImage.flush();
		dragGraphics.dispose();
		offscreenGraphics.dispose();
		return true;
	}

/**
*
* During a drag operation.
*/
	public boolean mouseDrag(Event e, int x, int y) {
		if(!dragEnabled)
			return false;
		if(draggedComponent == null)
			return false;
		// Subtracting the offset keeps the grab point under the pointer.
		sashOverlay.moveTo(x - dragOffset.width, y - dragOffset.height);
		updateHighlight(x, y);
		return true;
	}

/**
*
* End the drag operation.
*/
	public boolean mouseUp(Event e, int x, int y) {
		if(draggedComponent == null)
			return false;

		// The drop runs while draggedComponent and sourceGroup are still set; they are cleared
		// only afterwards.
		dropComponent(x, y);
		cardLayout.show(cardPanel, "mainPanel");
		sashOverlay.clear();
		// Border highlights are painted straight onto this panel, so they need a repaint to clear.
		// Sash highlights live on the overlay.
		if(highlighted)
			repaint();
		highlighted = false;
		highlightState = 0;
		hoveredSash = null;
		hoverPoint = null;
		dragOffset = null;
		draggedComponent = null;
		sourceGroup = null;
		return true;
	}

/**
*
* Handle mouse over msg
*/
	public boolean mouseEnter(Event e, int x, int y) {
		if(!dragEnabled)
			return false;
		// The hand cursor is shown unless the pointer is on a sash.
		if(!(componentAt(x, y) instanceof Sash))
			{
				// If the Cursor object calls throw, the frame's integer cursor calls are used
				// instead. savedCursor is restored on exit.
				try{
					savedCursor = this.getCursor().getType();
					setCursor(new Cursor(Frame.HAND_CURSOR));
					return(true);
				}
				catch(Exception ex){
					Frame rf = MathUtil.frameOf(this);
					savedCursor = rf.getCursorType();
					rf.setCursor(Frame.HAND_CURSOR);
	
					return(true);
				}
			}
		return false;
	}

/**
*
* Handle Mouse msg
*/
	public boolean mouseExit(Event e, int x, int y) {
		if(!dragEnabled)
			return false;
			
			try{
				// The saved cursor is restored only if the cursor is still the hand, so a cursor
				// changed meanwhile is left alone.
				if(this.getCursor().getType() ==
						Frame.HAND_CURSOR) 
				{
					setCursor(new Cursor(savedCursor));
					return(true);
				}
			}
			catch(Exception ex){
				Frame rf = MathUtil.frameOf(this);
				if(rf.getCursorType() ==
						Frame.HAND_CURSOR)
				{
					rf.setCursor(savedCursor);
					return(true);				
				}
			}

		return(false);
	}

/**
*
* Drops the component being dragged into the correct spot based
* on its location within the SplitterPanel
*/
	private void dropComponent(int x, int y) {
		Dimension rsz = size();
		
		boolean doWork = false;
		SplitGroup newGroup = null;

		// A drop in the outer margin across the layout axis makes a new group. For vertical panels
		// this is the top or bottom margin, and for horizontal panels the left or right one; the
		// group goes at the start or the end.
		if(y <= margin && orientation == 1)
		{
			newGroup = new SplitGroup(2);
			groups.insertElementAt(newGroup, 0);
			doWork = true;
		}

		if(y >= rsz.height-margin && orientation == 1)
		{
			newGroup = new SplitGroup(2);
			groups.addElement(newGroup);
			doWork = true;
		}

		if(x <= margin && orientation == 2)
		{
			newGroup = new SplitGroup(1);
			groups.insertElementAt(newGroup, 0);
			doWork = true;
		}

		if(x >= rsz.width-margin && orientation == 2)
		{
			newGroup = new SplitGroup(1);
			groups.addElement(newGroup);
			doWork = true;
		}

		if(doWork)
		{
			// The component is removed first, so an emptied source group is dropped from groups
			// before rootGroup is rebuilt from it.
			sourceGroup.remove(draggedComponent);
			
			if(sourceGroup.count()< 1)
				groups.removeElement(sourceGroup);

			newGroup.setListener(this);
			newGroup.setMargin(margin);
			newGroup.add(draggedComponent);
			rootGroup.removeAll();
			for(Enumeration n = groups.elements();n.hasMoreElements();)
				rootGroup.add((Component)n.nextElement());
			if(listener != null)
				listener.onChanged(this);
			return;
		}

		for(int i=0, s=groups.size();i<s;i++) {
			SplitGroup g = (SplitGroup)groups.elementAt(i);
			// Group locations are relative to rootGroup, which sits margin pixels in from this
			// panel's corner, so adding margin gives panel coordinates.
			Point gLoc = g.location();
			gLoc.x += margin;
			gLoc.y += margin;
			Dimension sz = g.size();

			// A drop in the side margin beside a group adds to that group. The leading margin
			// (left for vertical panels, top for horizontal ones) puts the component first, and
			// the trailing one puts it last.
			if((x >= 0 && x <=margin && gLoc.y <= y && gLoc.y+sz.height >= y) &&
				orientation == 1) {
				// A component that is already the only member of this group has nowhere to move.
				if(sourceGroup.count() <= 1 && g == sourceGroup)
					return;
				sourceGroup.remove(draggedComponent);

				if(sourceGroup.count() < 1) {
					groups.removeElement(sourceGroup);
					rootGroup.remove(sourceGroup);
				}

				Vector v = new Vector();
				v.addElement(draggedComponent);
				for(int a = 0, c = g.count();a < c;a++)
					v.addElement(g.getItem(a));
				g.removeAll();

				for(Enumeration n = v.elements();n.hasMoreElements();)
					g.add((Component)n.nextElement());

				if(listener != null)
					listener.onChanged(this);
				return;
			}
			// Trailing side margin: the component is appended to g.
			if((x >= (rsz.width-margin) && x <= rsz.width  && gLoc.y <= y && gLoc.y+sz.height >= y) &&
				orientation == 1) {
				if(sourceGroup.count() <= 1 && g == sourceGroup)
					return;
				sourceGroup.remove(draggedComponent);

				if(sourceGroup.count() < 1) {
					groups.removeElement(sourceGroup);
					rootGroup.remove(sourceGroup);
				}

				g.add(draggedComponent);
				if(listener != null)
					listener.onChanged(this);
				return;
			}
			if((y >= 0 && y <=margin && gLoc.x <= x && gLoc.x+sz.width >= x) &&
				orientation == 2) {
				if(sourceGroup.count() <= 1 && g == sourceGroup)
					return;
				sourceGroup.remove(draggedComponent);

				if(sourceGroup.count() < 1) {
					groups.removeElement(sourceGroup);
					rootGroup.remove(sourceGroup);
				}

				Vector v = new Vector();
				v.addElement(draggedComponent);
				for(int a = 0, c = g.count();a < c;a++)
					v.addElement(g.getItem(a));
				g.removeAll();

				for(Enumeration n = v.elements();n.hasMoreElements();)
					g.add((Component)n.nextElement());

				if(listener != null)
					listener.onChanged(this);
				return;
			}
			if((y >= (rsz.height-margin) && y <= rsz.height  && gLoc.x <= x && gLoc.x+sz.width >= x) &&
				orientation == 2) {
				if(sourceGroup.count() <= 1 && g == sourceGroup)
					return;
				sourceGroup.remove(draggedComponent);

				if(sourceGroup.count() < 1) {
					groups.removeElement(sourceGroup);
					rootGroup.remove(sourceGroup);
				}

				g.add(draggedComponent);
				if(listener != null)
					listener.onChanged(this);
				return;
			}

			if(gLoc.x <= x && gLoc.x + sz.width >= x &&
				gLoc.y <= y && gLoc.y + sz.height >= y) {
				// Only the coordinate along the layout axis is made relative to the group; the
				// other one is compared as is.
				if(orientation == 1)
					y -= gLoc.y;
				else
					x -= gLoc.x;

				for(int a=0, aSize=g.countComponents();a<aSize;a++) {
					Component gc = g.getComponent(a);
					Point gcLoc = gc.location();
					gcLoc.x += margin;
					gcLoc.y += margin;
					Dimension gcSize = gc.size();

					if(gcLoc.x <= x && gcLoc.x + gcSize.width >= x &&
						gcLoc.y <= y && gcLoc.y + gcSize.height >= y) {
						// Items and sashes are assumed to be interleaved as item, sash, item, so
						// a/2 maps a sash to the item before it. A sash at index 3 gives item 1,
						// and the drop lands after that item.
						if(gc instanceof Sash)
							gc = g.getItem(a/2);
						// Dropping a component onto itself leaves the layout unchanged.
						if(gc == draggedComponent)
							return;
						sourceGroup.remove(draggedComponent);
						if(sourceGroup.count() < 1) {
							rootGroup.remove(sourceGroup);
							groups.removeElement(sourceGroup);
						}

						// The dragged component is removed from its group before the list is
						// rebuilt, so a move within the same group reorders it rather than
						// duplicating it. It is reinserted right after gc.
						Vector v = new Vector();
						for(int c=0, size=g.count();c<size;c++) {
							Component child = g.getItem(c);
							
							v.addElement(child);
							if(gc == child)
								v.addElement(draggedComponent);
						}
						g.removeAll();

						for(Enumeration nels = v.elements();nels.hasMoreElements();)
							g.add((Component)nels.nextElement());
							
						if(listener != null)
							listener.onChanged(this);
						return;
					}
				}
			} else if(
					((gLoc.x <= x) && (gLoc.x + sz.width + margin >= x) && 
					orientation == 2)
					||
					((gLoc.y <= y) && (gLoc.y + sz.height + margin >= y) && 
					orientation == 1)
					
					)
			{
				// Reached when the pointer is past this group along the layout axis but within one
				// margin of its far edge. The component then starts a new group placed right after
				// g.
				int gIdx = groups.indexOf(g);
				sourceGroup.remove(draggedComponent);

				if(sourceGroup.count() < 1) {
					rootGroup.remove(sourceGroup);
					groups.removeElement(sourceGroup);
				}

				// The new group runs across the panel's orientation: vertical panels get
				// horizontal groups (2), and horizontal panels get vertical ones (1).
				int p_s;

				if(orientation == 1)
					p_s = 2;
				else
					p_s = 1;
				// The index is looked up after the source group may have been dropped, so it
				// matches the vector as it is now; if g itself was dropped, its former slot is used.
				int idx = groups.contains(g) ? groups.indexOf(g) : gIdx - 1;
				SplitGroup ng = new SplitGroup(p_s);
				ng.setListener(this);
				ng.setMargin(margin);
				ng.add(draggedComponent);
				groups.insertElementAt(ng, idx+1);
				// rootGroup is rebuilt from groups so that its children keep the vector's order.
				rootGroup.removeAll();

				for(int c=0, size=groups.size();c<size;c++)
					rootGroup.add((Component)groups.elementAt(c));

				if(listener != null)
					listener.onChanged(this);
				return;
			}
		}
	}

/**
*
* Get the Group object that a object belongs
* to
*
* @param c the component to find
* @return the SplitGroup containing it, or null
*/
	public SplitGroup groupOf(Component c) {
		// Linear search over the registered groups; returns null if c belongs to none of them.
		int size = groups.size();
		for(int i=0;i<size;i++) {
			SplitGroup g = (SplitGroup)groups.elementAt(i);
			if(g.getMembers().indexOf(c) >= 0)
				return(g);
		}
		return(null);
	}

/**
*
* Called to find the absolute location of what was clicked.
*/
	private Point absoluteLocation(Component toFind) {
		// Returns the location unchanged for children of rootGroup, adds the group's location for
		// children of a registered group, and returns null otherwise.
		Point lc = toFind.location();
		Container parent = toFind.getParent();
		if(parent == rootGroup)
			return lc;
		for(int i=0, size=groups.size();i<size;i++) {
			SplitGroup g = (SplitGroup)groups.elementAt(i);
			if(g == parent) {
				Point sl = g.location();
				lc.x += sl.x;
				lc.y += sl.y;
				return(lc);
			}
		}
		return(null);
	}

/**
*
* Update highlites for mouse over movements
*/
	private void updateHighlight(int x, int y) {
		Dimension sz = size();
		
		Graphics g = getGraphics();

		// Border strips are tested in the order top, bottom, left, right. Left and right exclude
		// the top and bottom margins, so the corners count as top or bottom.
		if(y <= margin && y >=0) {
			if(hoveredSash != null)	{
				eraseHighlight(hoveredSash);
				hoveredSash = null;
			} else if(highlighted) {
				// highlightState records which border side is lit (0 none, 1 top, 2 right, 3
				// bottom, 4 left). A different side that is lit is first repainted in the
				// background color.
				if(highlightState != 1) {
					paintSash(g, highlightState, getBackground());
					highlightState = 0;
				}
			}
			if(highlightState != 1) {
				paintSash(g, 1, highlightColor);
				highlighted = true;
				highlightState = 1;
			}
			// Every return disposes the Graphics taken from getGraphics.
			g.dispose();
			return;
		}

		if(y <= sz.height && y >= sz.height-margin) {
			if(hoveredSash != null)	{
				eraseHighlight(hoveredSash);
				hoveredSash = null;
			} else if(highlighted) {
				if(highlightState != 3) {
					paintSash(g, highlightState, getBackground());
					highlightState = 0;
				}
			}
			if(highlightState != 3) {
				paintSash(g, 3, highlightColor);
				highlighted = true;
				highlightState = 3;
			}
			g.dispose();
			return;
		}

		if(x >= 0 && x <= margin && y > margin && y < sz.height-margin) {
			if(hoveredSash != null)	{
				eraseHighlight(hoveredSash);
				hoveredSash = null;
			} else if(highlighted) {
				if(highlightState != 4) {
					paintSash(g, highlightState, getBackground());
					highlightState = 0;
				}
			}
			if(highlightState != 4) 	{
				paintSash(g, 4, highlightColor);
				highlighted = true;
				highlightState = 4;
			}
			g.dispose();
			return;
		}

		if(x >= sz.width-margin && x <= sz.width && y > margin && y < sz.height-margin) {
			if(hoveredSash != null)	{
				eraseHighlight(hoveredSash);
				hoveredSash = null;
			} else if(highlighted) {
				if(highlightState != 2) {
					paintSash(g, highlightState, getBackground());
					highlightState = 0;
				}
			}
			if(highlightState != 2) 	{
				paintSash(g, 2, highlightColor);
				highlighted = true;
				highlightState = 2;
			}
			g.dispose();
			return;
		}

		// Sashes between groups are checked before those inside groups. Only one sash is lit at a
		// time, and any lit border is repainted plain.
		Sash s = sashAt(rootGroup, x, y);

		if(s != null) {
			Point p = s.location();

			Dimension d = s.size();
			if(s != hoveredSash)
				sashOverlay.highlight(p.x, p.y, d.width, d.height, highlightColor);
			if(hoveredSash != null && hoveredSash != s)
				eraseHighlight(hoveredSash);
			else if(highlighted) {
				paintBorders(g);
				highlighted = false;
				highlightState = 0;
			}
			hoveredSash = s;
			g.dispose();
			return;
		}

		for(int h=0, groupSize=groups.size();h<groupSize;h++) {
			SplitGroup p = (SplitGroup)groups.elementAt(h);

			s = sashAt(p, x, y);
			if(s != null) {
				Point c = centerPanel.location();
				Point pgp = p.location();
				Point sp = s.location();
				Dimension sd = s.size();

				// Sash locations inside a group are relative to that group, so the group's
				// location is added for the overlay.
				int lx = sp.x+pgp.x, ly = sp.y+pgp.y;

				if(s != hoveredSash)
					sashOverlay.highlight(lx, ly, sd.width, sd.height, highlightColor);
				if(hoveredSash != null && hoveredSash != s)
					eraseHighlight(hoveredSash);
				else if(highlighted) {
					paintBorders(g);
					highlighted = false;
					highlightState = 0;
				}
				hoveredSash = s;
				g.dispose();
				return;
			}
		}

		// Pointer is over no border or sash: whatever is lit is cleared.
		if(hoveredSash != null)
			eraseHighlight(hoveredSash);
		else if(highlighted) {
			paintBorders(g);
			highlighted = false;
			highlightState = 0;
		}
		hoveredSash = null;
		g.dispose();
	}

/**
*
* Called to erase the higlight area.
*/
	private void eraseHighlight(Sash s) {
		// Works on hoveredSash, not on s; every call here passes hoveredSash.
		Point p = absoluteLocation(hoveredSash);
		Dimension d = hoveredSash.size();
		sashOverlay.highlight(p.x, p.y, d.width, d.height, highlightColor);
	}

/**
*
* called to get what sash you are clicking on
*
* @return the Sash you are working on
*/
	private Sash sashAt(SplitGroup g, int x, int y) {
		Point p = g.location();
		// Only member groups are shifted by margin; rootGroup's location is used as is.
		if(g != rootGroup) {
			p.x += margin;
			p.y += margin;
		}
		Dimension d = g.size();
		if(p.x <= x && p.x + d.width >= x &&
				p.y <= y && p.y + d.height >= y) {
			if(orientation == 1)
				y -= p.y;
			else
				x -= p.x;

			// countComponents and getComponent include the sashes as well as the items.
			for(int c=0, size = g.countComponents();c < size;c++) {
				Component cp = g.getComponent(c);
				if(cp instanceof Sash) {
					Point cpLoc = cp.location();
					Dimension cpSize = cp.size();
					cpLoc.x += margin;
					cpLoc.y += margin;
					if(cpLoc.x <= x && cpLoc.x + cpSize.width >= x &&
							cpLoc.y <= y && cpLoc.y + cpSize.height >= y)
						return((Sash)cp);
				}
			}
		}
		return(null);
	}

/**
*
* Get the group member component at the given point.
*/
	private Component componentAt(int x, int y) {
		// Takes panel coordinates and returns only group items, never sashes. Returns null when
		// the point hits no item.
		for(int c=0, size=groups.size();c<size;c++) {
			SplitGroup g = (SplitGroup)groups.elementAt(c);
			Point loc = g.location();
			loc.x += margin;
			loc.y += margin;
			Dimension sz = g.size();
			if(loc.x <= x && loc.x + sz.width >= x &&
					loc.y <= y && loc.y + sz.height >= y)
			{
				if(orientation == 1)
					y -= loc.y;
				else
					x -= loc.x;
	
				for(int s=0, itemCount=g.count();s<itemCount;s++) {
					Component item = g.getItem(s);
					Point hotSpot = item.location();
					Dimension ptsz = item.size();
					hotSpot.x += margin;
					hotSpot.y += margin;
					int lrx = hotSpot.x +  ptsz.width;

					if(hotSpot.x <= x && hotSpot.x + ptsz.width >= x &&
							hotSpot.y <= y && hotSpot.y + ptsz.height >= y) {
                        return(item);
					}
				}
			}
		}
		return(null);
	}

/**
*
* Handle all callbacks for onCommand functions within different
* SplitGroups.
*/
	public void onCommand(Object sender, String msg) {
		// Only commands from groups are forwarded, with this panel as the sender.
		if(sender instanceof SplitGroup) {
			if(listener != null)
				listener.onCommand(this, msg);
		}
	}

	/**
	 * Changes reported by groups are not passed on; the listener gets onChanged only from drops
	 * here.
	 */
	public void onChanged(Object sender) {
	}
}
