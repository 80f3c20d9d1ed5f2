package com.brinera.analyzer.gui;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * A tooltip drawn by MultiLineToolTipUI that exposes its column count and fixed width.
 */
public class FixedWidthToolTip extends JToolTip {

	String tipText;
	JComponent component;
	/**
	 * Both stay 0 unless set by subclasses or package code.
	 */
	protected int columns = 0;
	protected int fixedwidth = 0;
	
	/**
	 * Constructor.
	 */
	public FixedWidthToolTip() {
		// Installs the multi-line UI at construction.
		updateUI();
	}
    public void updateUI() {
        setUI(MultiLineToolTipUI.createUI(this));
    }
    public int getColumns() {
        return columns;
    }
    public int getFixedWidth() {
        return fixedwidth;
    }
}
