package com.brinera.analyzer.gui.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The last chart type that a chart can go back to. */
public class HYAChartDataTest
{
	@Test
	public void lastChartGoesBackToThePriorType()
	{
		HYAChartData data = new HYAChartData();
		data.setChartType(HYAChartData.CT_Bar);
		data.setChartType(HYAChartData.CT_Line);
		assertEquals(HYAChartData.CT_Bar, data.getLastChartType());
		data.setChartType(HYAChartData.CT_LastChart);
		assertEquals(HYAChartData.CT_Bar, data.getChartType());
		assertEquals(HYAChartData.CT_Line, data.getLastChartType());
	}
}
