package com.brinera.analyzer.gui.table;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import org.junit.Test;

/** The grid's cell renderer. */
public class HYAOLAPCellRendererTest
{
	@Test
	public void dataCellWithoutInnerCellIsRenderedBlank()
	{
		assertEquals("", HYAOLAPCellRenderer.getRenderedLabel(new HYAOLAPDataCell(), null, null, false, false, 0, 0).getText());
	}
}
