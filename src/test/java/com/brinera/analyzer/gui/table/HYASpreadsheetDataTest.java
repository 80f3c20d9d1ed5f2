package com.brinera.analyzer.gui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;

import org.junit.Test;

/** The spreadsheet display settings. */
public class HYASpreadsheetDataTest
{
	@Test
	public void nullHeaderBackColorSavesAndLoadsTheOtherSettings()
	{
		HYASpreadsheetData saved = new HYASpreadsheetData();
		saved.setHeaderBackColor(null);
		saved.setCellBackColor(Color.blue);
		HYASpreadsheetData loaded = new HYASpreadsheetData();
		loaded.setHeaderBackColor(null);
		assertEquals(Boolean.TRUE, loaded.objectFromXML(saved.objectToXMLString()));
		assertNull(loaded.getHeaderBackColor());
		assertEquals(Color.blue, loaded.getCellBackColor());
	}
}
