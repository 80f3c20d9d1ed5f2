package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;

/** Cancelling the format data cell panel. */
public class HYAFormatDataCellPanelTest
{
	@Test
	public void cancelKeepsTheOldFormatAsCurrent()
	{
		HYAFormatDataCellPanel panel = new HYAFormatDataCellPanel();
		HYADTOFormatProp format = new HYADTOFormatProp();
		panel.setOldFormat(format);
		panel.onCancel();
		assertSame(format, panel.getCurrentFormat());
	}
}
