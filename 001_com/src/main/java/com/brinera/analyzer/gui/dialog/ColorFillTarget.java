package com.brinera.analyzer.gui.dialog;

import java.awt.Color;

/**
 * Interface implemented by classes that set colors.
 *
 */
public interface ColorFillTarget {
	/**
	 * Receives the two colours of a fill, first then second.
	 */
	public void setColors(Color c1, Color c2);
	public int getFillType();
}
