package com.brinera.analyzer.gui.managers;

/**
 * This is an interface which represents a JPanel.
 */
public interface IHYAJPanel extends IHYAJComponent
	{

	}
