package com.brinera.analyzer.gui.pinboard;

/**
 * Listener for when the pinboard changes. 
 * The number and layout of pins changes or an image is added/changed
 */
public interface IHYAPinboardListener 
{
	/**
	 * Called with the pinboard whose pins or image changed.
	 */
	public void update(HYAPinboardData aData);
	public void delete(HYAPinboardData aData);
}
