package com.brinera.analyzer.gui.dialog;

import java.awt.Color;

/**
 * Panel whose preview is redrawn from two fill colors and which reports a fill style.
 */
public interface IHYAFillPanel 
{

	/**
	 * Refreshes the panel with the given fill colors.
	 */
	void refreshColors(Color f_clr1, Color f_clr2 );
	
	int getFillStyle();
}
