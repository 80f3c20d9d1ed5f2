package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;

import org.junit.Test;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;

/** Opening and confirming the data format dialog panel. */
public class HYAFormatDlgPanelTest
{
	private static HYACSDataSource dataSource()
	{
		HYACSCache cache = new HYACSCache(null);
		cache.setUserProps(new HYAUserProps());
		return new HYACSDataSource(cache, null, null);
	}

	@Test
	public void panelOpensForANewFormat()
	{
		HYACSDataSource dataSource = dataSource();
		new HYAFormatDlgPanel(dataSource, null, "Year", new Integer(0)).onOK();
		assertEquals(1, dataSource.getDTOManager().getDTOs().size());
	}

	@Test
	public void okWithoutTheNumberDialogKeepsTheStoredNumberSettings() throws Exception
	{
		HYACSDataSource dataSource = dataSource();
		HYADTOFormat format = new HYADTOFormat(dataSource.getDTOManager(), "F1");
		HYADTOFormatProp prop = new HYADTOFormatProp("1", true, Color.red, 100.0, true, "n/a", "P");
		prop.setNumericFormat(new DecimalFormat("0.00"));
		prop.setCellFont(new Font("Dialog", Font.PLAIN, 12));
		prop.setHeaderFont(new Font("Dialog", Font.PLAIN, 12));
		format.addProperty(prop);
		dataSource.getDTOManager().addDTO(format, -1);

		new HYAFormatDlgPanel(dataSource, format, "Year", new Integer(0)).onOK();

		HYADTOFormatProp saved = format.getProperty(0);
		assertEquals(100.0, saved.getMultiplier(), 0.0);
		assertEquals(Color.red, saved.getNegColor());
		assertEquals("n/a", saved.getReplacementText());
	}
}
