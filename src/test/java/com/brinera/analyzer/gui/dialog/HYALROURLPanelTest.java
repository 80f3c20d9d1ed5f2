package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The URL cell note panel: built and its completeness check run on its own, not by Swing's layout. */
public class HYALROURLPanelTest
{
	@Test
	public void filledPanelIsComplete()
	{
		HYALROURLPanel panel = new HYALROURLPanel();
		panel.txtURL.setText("http://localhost/");
		panel.txtDescription.setText("Home");
		assertTrue(panel.isInputValid());
	}
}
