package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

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
}
