package com.brinera.analyzer.printing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTable;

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

	@Test(timeout = 10000)
	public void columnWiderThanThePageIsPrintedOnAPageOfItsOwn()
	{
		JTable table = new JTable(1, 3);
		table.getColumnModel().getColumn(0).setWidth(100);
		table.getColumnModel().getColumn(1).setWidth(500);
		table.getColumnModel().getColumn(2).setWidth(100);
		JPanel rowHeader = new JPanel();
		rowHeader.setSize(50, 16);
		HYAPrintableSpreadSheet sheet = new HYAPrintableSpreadSheet(table, rowHeader, null);

		Dimension pages = sheet.getPageLayout(new Rectangle(0, 0, 300, 400), 1, new HYAPrintParams());

		assertEquals(new Dimension(3, 1), pages);
	}
}
