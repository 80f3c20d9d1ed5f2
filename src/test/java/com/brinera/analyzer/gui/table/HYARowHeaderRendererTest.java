package com.brinera.analyzer.gui.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The grid's row header renderer. */
public class HYARowHeaderRendererTest
{
	@Test
	public void plainStringHeaderIsRendered()
	{
		assertEquals("Total", HYARowHeaderRenderer.getRenderedLabel("Total", null, false, false, 0, 0).getText().trim());
	}
}
