/*
 * Paints an 8 by 8 sort arrow in the host component's background colour, shaded darker on one edge
 * and lighter on the others. This gives an etched look for either direction. NO_SORT paints
 * nothing but still takes up the same space, so header text keeps its position.
 */
package com.brinera.analyzer.gui.util.sorttable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SortArrowIcon implements Icon {
	public static final int NO_SORT=0, ASCENDING=1, DESCENDING=2;
	protected int type;
	protected int width = 8;
	protected int height = 8;

	public SortArrowIcon(int type) {
		this.type = type;
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {

		Color bg = c.getBackground();
		Color light = bg.brighter();
		Color shade = bg.darker();

		int w = width;
		int h = height;
		// Apex x offset: with width 8 the tip sits 4 pixels in.
		int m = w/2; 

		// Flat edge at the top and tip at the bottom middle, pointing down.
		if (type == DESCENDING) {
			g.setColor(shade);
			g.drawLine(x, y, x+w, y);
			g.drawLine(x, y, x+m, y+h);
			g.setColor(light);
			g.drawLine(x+w, y, x+m, y+h);
		}

		// Tip at the top middle and flat edge at the bottom, pointing up.
		if (type == ASCENDING) {
			g.setColor(shade);
			g.drawLine(x+m, y, x, y+h);
			g.setColor(light);
			g.drawLine(x, y+h, x+w, y+h);
			g.drawLine(x+m, y, x+w, y+h);
		}
	}
}
