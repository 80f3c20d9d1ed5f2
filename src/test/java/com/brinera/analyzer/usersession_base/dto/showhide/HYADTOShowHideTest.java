package com.brinera.analyzer.usersession_base.dto.showhide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The description of a show/hide definition, shown in the lists of a report's definitions. */
public class HYADTOShowHideTest
{
	@Test
	public void newDefinitionWithoutSetPointsIsDescribed()
	{
		assertNotNull(new HYADTOShowHide().toString());
	}

	@Test
	public void valueSetPointIsTriedAfterColorSetPointOfUncoloredCell() throws Exception
	{
		HYADTOShowHide sh = new HYADTOShowHide();
		sh.addSetPoint(new HYADTOShowHideSetPoint("c", 0, "red", 0, 2));
		sh.addSetPoint(new HYADTOShowHideSetPoint("v", 5, null, 0, 1));
		assertTrue(sh.checkForSetpointMatch(5, null));
	}
}
