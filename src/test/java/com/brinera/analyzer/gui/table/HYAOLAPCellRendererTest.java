package com.brinera.analyzer.gui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brinera.analyzer.gui.util.HYALinkLabel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import java.util.Locale;

import javax.swing.JTextField;

import org.junit.Test;

/** The grid's cell renderer. */
public class HYAOLAPCellRendererTest
{
	@Test
	public void dataCellWithoutInnerCellIsRenderedBlank()
	{
		assertEquals("", HYAOLAPCellRenderer.getRenderedLabel(new HYAOLAPDataCell(), null, null, false, false, 0, 0).getText());
	}

	@Test
	public void negFormatCellWithoutColourKeepsItsTextVisible()
	{
		HYAOLAPCell cell = new HYAOLAPCell();
		cell.setDisplayString("Total");
		cell.setProperty("negFORMAT", true);
		HYALinkLabel label = HYAOLAPCellRenderer.getRenderedLabel(new HYAOLAPDataCell(cell, null, null), null, null, false, false, 0, 0);
		assertFalse(label.getForeground().equals(label.getBackground()));
	}

	@Test
	public void editorCommitsAnUntouchedFractionalValueUnchangedInAGermanLocale()
	{
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try
		{
			HYAOLAPCell cell = new HYAOLAPCell();
			cell.setValue(1234.5);
			HYAOLAPCellEditor editor = new HYAOLAPCellEditor(new JTextField());
			editor.getTableCellEditorComponent(null, new HYAOLAPDataCell(cell, null, null), false, 0, 0);
			assertEquals("1234.5", editor.getCellEditorValue());
		}
		finally
		{
			Locale.setDefault(saved);
		}
	}
}
