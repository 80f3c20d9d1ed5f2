/*
 * Receives one callback for each click of a spinner's up or down button.
 */
package com.brinera.analyzer.gui.util.spinner;

import java.util.EventListener;

public interface HYASpinListener extends EventListener {

	public void spinnerSpunUp(HYASpinEvent e);

	public void spinnerSpunDown(HYASpinEvent e);
}
