package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;

/** Cancelling the format data panel. */
public class HYAFormatDataPanelTest
{
	@Test
	public void cancelKeepsTheOldFormatAsCurrent()
	{
		HYAFormatDataPanel panel = new HYAFormatDataPanel();
		HYADTOFormat format = new HYADTOFormat();
		panel.setOldFormat(format);
		panel.onCancel();
		assertSame(format, panel.getCurrentFormat());
	}
}
