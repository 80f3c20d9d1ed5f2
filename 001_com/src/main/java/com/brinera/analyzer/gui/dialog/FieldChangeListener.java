/*
 * Listens to the panel's column and target text fields; every insert, removal or attribute change
 * re-runs updateButtonStates so the buttons track input validity.
 */
package com.brinera.analyzer.gui.dialog;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FieldChangeListener implements DocumentListener
{
	private final RestrictionPanel panel;
	
	protected FieldChangeListener(RestrictionPanel panel)
	{
		this.panel = panel;
	}

	public void insertUpdate(DocumentEvent e)
	{
		panel.updateButtonStates();
	}

	public void removeUpdate(DocumentEvent e)
	{
		panel.updateButtonStates();
	}

	public void changedUpdate(DocumentEvent e)
	{
		panel.updateButtonStates();
	}
}
