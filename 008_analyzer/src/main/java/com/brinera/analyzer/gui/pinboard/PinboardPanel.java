/*
 * Shows a pinboard's background image with one pin component per pin, placed by its own layout
 * manager. setPinboard rebuilds the children through the abstract createPin, so subclasses decide
 * what each pin is. Pins marked visible sit at their stored coordinates, scaled with the image
 * when the board is stretched and kept inside the panel; the other pins are lined up in rows from
 * the top left. A traffic-light definition taken from the data source's cache is stored, and
 * changing it rebuilds every pin.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.util.LinkedList;

/**
 * This class is a UI class to display a pinboard.
 */
public abstract class PinboardPanel extends HYApImagePanel
{
	/**
	 * All of these are set in the constructor before the first setPinboard call, so createPin
	 * implementations can use them.
	 */
	PinboardData pinboard;
	PageController pageMgr;
	HYADTOTrafficLight trafficLight;
	MouseAdapter pinMouseListener;
	ReportDataSource dataSource;

	public PinboardPanel(ReportDataSource dataSource, PinboardData pinboard, PageController pageMgr) {
		this(dataSource, pinboard, pageMgr, null);
	}
	
	public PinboardPanel(ReportDataSource dataSource, PinboardData pinboard, PageController pageMgr, MouseAdapter pinMouseListener)
	{
		this.dataSource = dataSource;
		this.setOpaque(true);
		this.setLayout
		(
			new LayoutManager()
			{
				public void addLayoutComponent (String s, Component component) {}
				public void removeLayoutComponent (Component component) {}

				public Dimension minimumLayoutSize (Container container)
				{
					return preferredLayoutSize(container);
				}

				// The preferred size is the background image size plus insets when the board is
				// not stretched; when it is stretched or has no image, only the insets count.
				public Dimension preferredLayoutSize (Container container)
				{
					Dimension d = new Dimension();
					if (PinboardPanel.this.pinboard != null)
					{
						Image img = PinboardPanel.this.pinboard.getBackgroundImage();
						if (img != null && !PinboardPanel.this.pinboard.isStretch())
						{
							d.width = Math.max(d.width, img.getWidth(null));
							d.height = Math.max(d.height, img.getHeight(null));
						}
					}
					Insets ins = container.getInsets();
					d.width += ins.left + ins.right;
					d.height += ins.top + ins.bottom;
					return d;
				}

				public void layoutContainer (Container container)
				{
					// With no board or no pins there is nothing to place.
					if (PinboardPanel.this.pinboard == null || PinboardPanel.this.pinboard.getPins().isEmpty())
						return;
					double xRatio = 1d, yRatio = 1d;
					Image img = PinboardPanel.this.pinboard.getBackgroundImage();
					// Stretch ratios map image pixels onto the inner area, e.g. a 200x100 image in
					// a 400x300 area gives 2.0 and 3.0; max(1, ...) avoids dividing by zero or by
					// -1 while the image size is still unknown.
					if (img != null && PinboardPanel.this.pinboard.isStretch())
					{
						int imgWidth = Math.max(1, img.getWidth(null));
						int imgHeight = Math.max(1, img.getHeight(null));
						Dimension d = container.getSize();
						Insets ins = container.getInsets();
						d.width -= ins.left + ins.right;
						d.height -= ins.top + ins.bottom;
						xRatio = (double)d.width/imgWidth;
						yRatio = (double)d.height/imgHeight;
					}
					// Start point and 10-pixel spacing of the row flow used for pins that are not
					// visible.
					int xGap = 10, nextLineY = 10;
					int count = container.getComponentCount();
					Point p1 = new Point();
					Dimension containerSize = container.getSize();
					
					for (int i=0; i<count; i++)
					{
						HYAPin button;
						
						try
						{
							button = (HYAPin)container.getComponent(i);
						}
						catch (ClassCastException cce)
						{
							// A child that is not an HYAPin is logged and left where it is.
							HYAUtil.logException(cce);
							continue;
						}
						
						Point location = button.getPinLocation();
						Dimension d = button.getPreferredSize();
						// Anchor point inside the pin's image, subtracted so that point, not the
						// component's corner, lands on the stored location.
						Point bp = PinboardPanel.this.pinboard.getPinImage(button.getImageIndex()).getPinLocation();
						Insets buttonInsets = button.getInsets();
						if (button.isPinVisible())
						{
							// Example: x 50 with xRatio 2.0, anchor x 8, left inset 2 and text
							// offset 0 gives 100 - 8 - 2 - 0 = 90.
							p1.x = (int)Math.round(location.x*xRatio) - bp.x - buttonInsets.left - button.getTextOffset();
							p1.y = (int)Math.round(location.y*yRatio) - bp.y - buttonInsets.top;
							if (img != null && PinboardPanel.this.pinboard.isStretch())
							{
								// On a stretched board, a pin that would stick out is pulled back
								// inside the panel's full size, insets included.
								if (p1.x<0 || p1.x + d.getWidth()>containerSize.getWidth() || p1.y<0 || p1.y + d.getHeight()>containerSize.getHeight())
								{
									p1.x = java.lang.Math.max(0, p1.x);
									p1.y = java.lang.Math.max(0, p1.y);
									p1.x = java.lang.Math.min((int)(containerSize.getWidth() - d.getWidth()), p1.x);
									p1.y = java.lang.Math.min((int)(containerSize.getHeight() - d.getHeight()), p1.y);
								}
							}
						}
						else
						{
							// A pin that would pass the right edge starts a new row below, with
							// the step taken from this pin's height plus 10.
							if (xGap + d.getWidth()>containerSize.getWidth())
							{
								xGap = 10;
								nextLineY += d.getHeight() + 10;
							}
							p1.x = xGap - buttonInsets.left;
							p1.y = nextLineY - buttonInsets.top;
							xGap += d.getWidth() + 10 - buttonInsets.left - buttonInsets.right;
						}
						button.setLocation(p1);
						// Every pin takes its preferred size, hidden or not.
						button.setSize(button.getPreferredSize());
					}
				}
		    }
		);
		
		this.pageMgr = pageMgr;
		this.pinMouseListener = pinMouseListener;

		// Only the first traffic-light definition in the cached list is used; an empty or missing
		// list leaves the field null.
		LinkedList<HYADTOTrafficLight> list = (LinkedList<HYADTOTrafficLight>) dataSource.getDataCache().getList("DTOTrafficLightDefinition");
		if (list!=null && !list.isEmpty()) { 
			trafficLight = list.getFirst();
		}
		
		// Runs last, so dataSource, pageMgr and the listener are already set when createPin runs.
		setPinboard(pinboard);
	}
	
	public void setTrafficLight(HYADTOTrafficLight trafficLight) {
		this.trafficLight = trafficLight;
		// Rebuilds the pins so they pick up the new definition.
		setPinboard(pinboard);
	}
	
	public void setPinboard (PinboardData pinboard)
	{
		this.pinboard = pinboard;
		// Old pins are removed first, so a null board leaves the panel empty.
		removeAll();
		if (this.pinboard != null)
		{
			setImage(this.pinboard.getPinboardImage());
			// The background mode is chosen by the board's stretch flag.
			setBackgroundMode(this.pinboard.isStretch() ? 4 : 5);
			LinkedList<PinData> pins = this.pinboard.getPins();
			for (PinData pinData : pins)
			{
				Member m = pinData.getMember();
				// make sure the member is initialized with a Dimension's name
				if (m.getValue() == null) {
					m.setValue(dataSource.resolveMember(this.pinboard.getDimName()));
				}
				
				HYAPin pin = createPin(pinData);
				// createPin may return null, and that pin is then skipped.
				if (pin!=null) { 
					add(pin);
				}
			}
		}
		// revalidate leads to layoutContainer, which positions the new pins.
		revalidate();
		repaint();
	}

	abstract protected HYAPin createPin(PinData pinData);
	
	
}
