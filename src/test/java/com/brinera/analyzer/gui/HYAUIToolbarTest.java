package com.brinera.analyzer.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The tool bar shows or hides its buttons' action names. */
public class HYAUIToolbarTest
{
	@Test
	public void shownTextFollowsALaterActionNameChange()
	{
		HYAUIToolbar bar = new HYAUIToolbar(false);
		Action action = new AbstractAction("Open") {
			public void actionPerformed(ActionEvent e) {}
		};
		JButton button = bar.addButton(action);
		bar.setShowText(true);
		action.putValue(Action.NAME, "Open report");
		assertEquals("Open report", button.getText());
	}
}
