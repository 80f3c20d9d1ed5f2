package com.brinera.analyzer.gui.pinboard;

/**
 * This interface is implemented by classes that want to be notified of a change to
 * the state of a pinboard.
 */
public interface PinboardListener
{
	/**
	 * called whenever a pinboard is updated.
	 * @param pinboard  the pinboard that was updated
	 */
	public void pinboardUpdated (PinboardData pinboard);

	/**
	 * notifies users that a pinboard was selected/activated
	 * @param pinboard  the selected pinboard
	 */
	public void pinboardSelected (PinboardData pinboard);
}
