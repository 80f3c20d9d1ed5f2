package com.brinera.analyzer.gui.util;

import static org.junit.Assert.assertEquals;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.junit.Test;

/** The grid's cell number format: rounds half up to the pattern's decimals, then formats. */
public class HYADecimalFormatTest
{
	@Test
	public void roundsHalfUpWhereTheJdkRoundsHalfEven()
	{
		DecimalFormat pattern = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
		assertEquals("0.12", pattern.format(0.125));
		assertEquals("0.13", new HYADecimalFormat(pattern).format(0.125));
		assertEquals("1,234,567.50", new HYADecimalFormat(pattern).format(1234567.5));
	}
}
