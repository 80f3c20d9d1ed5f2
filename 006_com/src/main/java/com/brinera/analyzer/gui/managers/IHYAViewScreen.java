package com.brinera.analyzer.gui.managers;

/**
 * IHYAViewScreen
 */
public interface IHYAViewScreen extends IHYABaseScreen
	{

	}
