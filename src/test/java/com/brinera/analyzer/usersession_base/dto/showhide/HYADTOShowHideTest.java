package com.brinera.analyzer.usersession_base.dto.showhide;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The description of a show/hide definition, shown in the lists of a report's definitions. */
public class HYADTOShowHideTest
{
	@Test
	public void newDefinitionWithoutSetPointsIsDescribed()
	{
		assertNotNull(new HYADTOShowHide().toString());
	}
}
