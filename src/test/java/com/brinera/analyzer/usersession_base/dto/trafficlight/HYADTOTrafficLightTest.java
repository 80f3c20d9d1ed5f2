package com.brinera.analyzer.usersession_base.dto.trafficlight;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A traffic light's range labels, which the bubble chart legend reads one per set point. */
public class HYADTOTrafficLightTest
{
	@Test
	public void newLightWithOnlyTheDefaultPointHasOneLabel()
	{
		HYADTOTrafficLight light = new HYADTOTrafficLight();
		assertEquals(1, light.getTrafficLightSetPoints().size());
		assertEquals(1, light.getSetPointStrings().size());
	}
}
