package com.brinera.analyzer.usersession_base.usersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.usersession_base.ReportIDwithNames;

import org.junit.Test;

/** General settings loaded again into the instance that holds the current choice. */
public class GeneralUserSettingsTest
{
	@Test
	public void storedStartupReportReplacesCurrentStartupGroup()
	{
		GeneralUserSettings stored = new GeneralUserSettings();
		stored.setStartupReportID(new ReportIDwithNames(Integer.valueOf(7), Integer.valueOf(3), "Sales", "Finance"));
		String xml = stored.objectToXMLString();

		GeneralUserSettings current = new GeneralUserSettings();
		current.setStartupGroupID(new ReportIDwithNames(null, Integer.valueOf(5), "", "Marketing"));
		assertTrue(current.objectFromXML(xml).booleanValue());

		assertEquals(Integer.valueOf(7), current.getStartupReportID().getReposReportID());
		assertNull(current.getStartupGroupID());
	}
}
