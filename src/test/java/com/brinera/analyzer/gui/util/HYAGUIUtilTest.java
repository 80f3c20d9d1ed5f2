package com.brinera.analyzer.gui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HYAGUIUtilTest
{
	@Test(timeout = 5000)
	public void replaceStrWithAnEmptySearchReturnsTheText()
	{
		assertEquals("abc", HYAGUIUtil.replaceStr("abc", "", "x"));
	}
}
