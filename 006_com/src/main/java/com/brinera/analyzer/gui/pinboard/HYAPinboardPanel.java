package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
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
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Implementation of a Pinboard that displays an image with pins on top of it.
 * The Use of an image is optional, hence the image may be null. Pins without a
 * position are placed along the top and 'snake' left-to-right, top-to-bottom.
 * Positioned pins are scaled with a stretched image and kept inside the panel.
 * 
 * The inner class PinboardLayout implements the LayoutManager interface in
 * order to layout the Pins correctly.
 */
public abstract class HYAPinboardPanel extends HYApImagePanel {

	/**
	 * The traffic light is read by code outside this file; setTrafficLight rebuilds every pin when
	 * it changes.
	 */
	HYACSDataSource dataSource;
	HYAPinboardData pinboard;
	HYAPageManager pageMgr;
	HYADTOTrafficLight trafficLight;
	MouseAdapter pinMouseListener;

	public HYAPinboardPanel(HYACSDataSource dataSource, HYAPinboardData pb,
			HYAPageManager pageMgr_) {
		// Pins are built without a mouse listener.
		this(dataSource, pb, pageMgr_, null);

	}

	public HYAPinboardPanel(HYACSDataSource dataSource, HYAPinboardData pb,
			HYAPageManager pageMgr_, MouseAdapter pml) {
		super();

		this.dataSource = dataSource;
		setOpaque(true);
		PinboardLayout layout = new PinboardLayout();
		setLayout(layout);
		pageMgr = pageMgr_;
		pinMouseListener = pml;
		// Only the first definition is used; a null or empty list leaves trafficLight null. This
		// runs before setPinboard, so makePin already sees it.
		LinkedList l = dataSource.getDTOManager().getDTOs(
				"DTOTrafficLightDefinition");
		if (l != null) {
			if (!l.isEmpty())
				trafficLight = (HYADTOTrafficLight) l.getFirst();
		}
		setPinboard(pb);

	}

	public void setTrafficLight(HYADTOTrafficLight tl) {
		trafficLight = tl;
		// Rebuilds all pins from the current pinboard so makePin runs again with the new light.
		setPinboard(pinboard);
	}

	public void setPinboard(HYAPinboardData pb) {
		pinboard = pb;
		// Clearing first keeps repeated calls from stacking pins. A null pinboard leaves no pins
		// and does not replace the image.
		removeAll(); // Remove existing pins
		if (pinboard != null) {
			setImage(pinboard.getImage());
			setBackgroundMode(pinboard.isStretch() ? 4 : 5);
			// Add the pins that are on the Pinboard
			for (Iterator i = pinboard.getPins().iterator(); i.hasNext();) {
				HYAPin pin = makePin((HYAPinData) i.next());
				// makePin may return null; such data gets no pin.
				if (pin != null)
					add(pin);
			}
		}
		// Revalidate so layoutContainer places the new children before the repaint.
		revalidate();
		repaint();
	}

	/**
	 * Subclass providing the actual Pin implementation
	 * 
	 */

	protected abstract HYAPin makePin(HYAPinData data);

	/**
	 * Class providing Layout behaviour
	 */
	class PinboardLayout implements LayoutManager {

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		/**
		 * Generate the preferred size based on the unstretched image on the
		 * Pinboard plus the insets of the parent
		 */
		public Dimension preferredLayoutSize(Container parent) {
			// Determine size based on the background image.
			Dimension result = new Dimension();
			if (pinboard != null) {
				Image image = pinboard.getAWTImage();
				// A stretched image adds nothing, so the preferred size is then only the insets.
				// Example: a 200x100 unstretched image with 2px insets gives 204x104.
				if ((image != null) && !pinboard.isStretch()) {
					result.width = Math.max(result.width, image.getWidth(null));
					result.height = Math.max(result.height, image
							.getHeight(null));
				}
			}
			Insets insets = parent.getInsets();
			result.width += insets.left + insets.right;
			result.height += insets.top + insets.bottom;
			return result;
		}

		/**
		 * Layout the contained components based on the dimensions provided and
		 * the required position of each pin.
		 * 
		 * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
		 */
		public void layoutContainer(Container target) {
			if ((pinboard == null) || (pinboard.getPins().isEmpty()))
				return;
			// Calculate the appropriate x and y scaling factors based on the
			// space that we're given.

			double xScaleFactor = 1.0;
			double yScaleFactor = 1.0;

			Image image = pinboard.getAWTImage();
			if ((image != null) && pinboard.isStretch()) {
				// getWidth(null) is -1 while the image is still loading; clamping to 1 avoids
				// dividing by zero or a negative size.
				int imageWidth = Math.max(1, image.getWidth(null));
				int imageHeight = Math.max(1, image.getHeight(null));
				Dimension parentSize = target.getSize();
				Insets insets = target.getInsets();
				parentSize.width -= insets.left + insets.right;
				parentSize.height -= insets.top + insets.bottom;

				// Example: a 400px wide image in 800px of content gives 2.0, so a pin at x=50
				// lands at 100.
				xScaleFactor = parentSize.width / (double) imageWidth;
				yScaleFactor = parentSize.height / (double) imageHeight;
			}

			// Unpositioned pins flow from a 10px margin with 10px gaps.
			int curX = 10;
			int curY = 10;
			Point pinLoc = new Point();
			Dimension dim = target.getSize();
			for (int i = 0, count = target.getComponentCount(); i < count; i++) {
				HYAPin comp;
				try {
					// Children that are not pins are logged and not laid out.
					comp = (HYAPin) target.getComponent(i);
				} catch (ClassCastException e) {
					HYAUtil.logException(e);
					continue;
				}
				Point p = comp.getPinLocation();
				Dimension compDim = comp.getPreferredSize();
				Point hs = pinboard.getPinImage(comp.getPinImageIndex())
						.getHotSpot();
				Insets ins = comp.getInsets();
				if (comp.isPositioned()) {
					// The hot spot, the insets and the icon offset are taken off so the hot spot
					// sits on the scaled point.
					pinLoc.x = (int) Math.round(p.x * xScaleFactor) - hs.x
							- ins.left - comp.getIconOffset();
					pinLoc.y = (int) Math.round(p.y * yScaleFactor) - hs.y
							- ins.top;

					// Only pins on a stretched image are clamped into the panel; unstretched pins
					// keep their computed place.
					if (image != null && pinboard.isStretch()
							&& (pinLoc.x < 0
									|| (pinLoc.x + compDim.getWidth() > dim.getWidth())
									|| pinLoc.y < 0 || (pinLoc.y + compDim
									.getHeight()) > dim.getHeight())) {
						pinLoc.x = Math.max(0, pinLoc.x);
						pinLoc.y = Math.max(0, pinLoc.y);
						// The upper bound comes after the lower one, so a pin larger than the
						// panel ends up at a negative position.
						pinLoc.x = Math.min((int) (dim.getWidth() - compDim
								.getWidth()), pinLoc.x);
						pinLoc.y = Math.min((int) (dim.getHeight() - compDim
								.getHeight()), pinLoc.y);
					}
				} else {
					// Wraps when the next pin would pass the right edge. The row step uses the
					// height of this pin, not the tallest pin in the row.
					if (curX + compDim.getWidth() > dim.getWidth()) {
						curX = 10;
						curY += compDim.getHeight() + 10;
					}
					pinLoc.x = curX - ins.left;
					pinLoc.y = curY - ins.top;
					curX += compDim.getWidth() + 10 - ins.left - ins.right;
				}
				comp.setLocation(pinLoc);
				comp.setSize(comp.getPreferredSize());
			}

		}

	}
}
