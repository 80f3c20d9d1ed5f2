/*
 * Forwards each key typed in the minimum-decimals field to the owning panel, which marks its
 * settings dirty so that OK applies them.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MinDecimalsKeyListener extends KeyAdapter {

	private final HYAFormatChooserPanel panel;

	MinDecimalsKeyListener(HYAFormatChooserPanel panel) {
		this.panel = panel;
	}

	/** Handle keyTyped events.
	 * @param e
	 */
	public void keyTyped(KeyEvent e) {
		this.panel.inputField_keyTyped(e);
	}
}
