package com.brinera.analyzer.gui.util;

/**
 * Listener notified by an HYATimer once its delay has elapsed.
 */
public interface HYATimerListener
{
	/**
	 * Called on the timer's own thread when the delay is over.
	 * @param timer the timer whose delay elapsed; getAction() names it
	 */
	public void timeElapsed(HYATimer timer);
}
