package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.text.DecimalFormat;

import org.junit.Test;

/** The scale entries of the format chooser. */
public class HYAFormatChooserPanelTest
{
	@Test
	public void billionsAndTrillionsScaleByTheirPowersOfTen()
	{
		HYAFormatChooserPanel panel = new HYAFormatChooserPanel(new DecimalFormat("#,##0.00"), 0.000000001,
			false, "", false, Color.red, false);
		assertEquals(7, panel.scaleComboBox.getSelectedIndex());
		panel.scaleComboBox.setSelectedIndex(8);
		panel.updateData();
		assertEquals(0.000000000001, panel.getMultiplier(), 0.0);
	}
}
