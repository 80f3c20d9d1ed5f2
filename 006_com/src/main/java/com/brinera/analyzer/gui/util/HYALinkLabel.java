/*
 * Extends a Swing label so that, while its flag is set, each paint draws a small filled blue
 * triangle over the top-left corner and records that shape. The constructors only pass through to
 * JLabel.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label that can draw a small link indicator triangle in its top left corner.
 */
public class HYALinkLabel extends JLabel {

	private Polygon mLinkIndicator = new Polygon();
	private boolean mShowIndicator = false;

	public HYALinkLabel(String s, Icon i, int k) {
		super(s, i, k);
	}

	public HYALinkLabel(String s, int k) {
		super(s, k);
	}

	public HYALinkLabel(String s) {
		super(s);
	}

	public HYALinkLabel(Icon i, int k) {
		super(i, k);
	}

	public HYALinkLabel(Icon i) {
		super(i);
	}

	public HYALinkLabel() {
		super();
	}

	public Polygon getLinkIndicator() {
		return mLinkIndicator;
	}

	public void setIndicator(boolean aIndicate) {
		mShowIndicator = aIndicate;
	}

	public boolean showIndicator() {
		return mShowIndicator;
	}

	public void paint(Graphics g) {
		// The label content paints first, so the triangle lies on top of it.
		super.paint(g);
		if (mShowIndicator) {
			Graphics2D imhere = (Graphics2D) g;
			Polygon myP = new Polygon();
			myP.addPoint(0, 0);
			myP.addPoint(0, 7);
			myP.addPoint(7, 0);
			imhere.setColor(Color.blue);
			imhere.fill(myP);
			imhere.draw(myP);
			// Keeps the last drawn triangle for getLinkIndicator; it stays an empty polygon until
			// the first paint with the flag on, and turning the flag off does not clear it.
			mLinkIndicator = myP;
		}
	}
}
