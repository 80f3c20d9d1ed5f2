/*
 * Event passed to a SpinnerListener, carrying the button pressed, an action command and the
 * component the spinner edits.
 */
package com.brinera.analyzer.gui.util.spinner;

import java.util.EventObject;

import javax.swing.JComponent;

public class SpinnerEvent extends EventObject {
	private String command;
	private JComponent component;

	public SpinnerEvent(Object source, String command, JComponent component) {
		super(source);
		this.command = command;
		this.component = component;
	}

	public JComponent getComponent() {
		return component;
	}
}
