/*
 * Mirrors the opacity, border, and preferred, maximum and minimum size accessors of a Swing
 * JComponent, on top of the IHYAContainer contract.
 */
package com.brinera.analyzer.gui.managers;

import java.awt.Dimension;

import javax.swing.border.Border;

/**
 * IHYAJComponent - This is an interface which represents a JComponent.
 */
public interface IHYAJComponent extends IHYAContainer
	{

	public void setOpaque( boolean isOpaque );
	public void setBorder( Border border );
	public void setPreferredSize( Dimension preferredSize );
	public void setMaximumSize( Dimension maxSize );
	public void setMinimumSize( Dimension minSize );

	/**
	 * Each getter here pairs with the setter above it, in the same order.
	 */
	public boolean isOpaque();
	public Border getBorder();
	public Dimension getPreferredSize();
	public Dimension getMaximumSize();
	public Dimension getMinimumSize();

	}
