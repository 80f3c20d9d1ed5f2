package com.brinera.analyzer.usersession_base.dto.trafficlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A set point saved and loaded again, as a stored report does. */
public class TrafficLightSetPointTest
{
	@Test
	public void setPointWithoutCellColourLoadsBack()
	{
		TrafficLightSetPoint saved = new TrafficLightSetPoint();
		saved.setUniqueName("Low");
		saved.setSetPointValue(10.0);

		TrafficLightSetPoint loaded = new TrafficLightSetPoint();
		assertTrue(loaded.objectFromXML(saved.objectToXMLString()).booleanValue());
		assertEquals("Low", loaded.getUniqueName());
		assertEquals("", loaded.getCellProperty());
		assertEquals(10.0, loaded.getSetPointValue(), 0.0);
	}
}
