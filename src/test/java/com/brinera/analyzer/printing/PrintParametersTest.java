package com.brinera.analyzer.printing;

import static org.junit.Assert.assertEquals;

import java.awt.Font;

import org.junit.Test;

/** Print settings as a report saves and loads them. */
public class PrintParametersTest
{
	@Test
	public void fontsKeepTheirNameThroughSaveAndLoad()
	{
		PrintParameters saved = new PrintParameters();
		saved.setHeaderFont(new Font("SansSerif", Font.BOLD, 10));
		PrintParameters loaded = new PrintParameters();
		loaded.objectFromXML(saved.objectToXMLString());

		assertEquals("SansSerif", loaded.getHeaderFont().getName());
		assertEquals("Serif", loaded.getFooterFont().getName());
		assertEquals(saved, loaded);
	}
}
