/*
 * Callbacks a SpinnerPanel makes when its up or down button is pressed.
 */
package com.brinera.analyzer.gui.util.spinner;

import java.util.EventListener;

public interface SpinnerListener extends EventListener {
	void spinUp(SpinnerEvent e);
	void spinDown(SpinnerEvent e);
}
