package com.brinera.analyzer.gui.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

public class HYAChartParamBuilderTest {

	private static HYAOLAPDataCell cell(double value) {
		HYAOLAPCell c = new HYAOLAPCell();
		c.setValue(value);
		return new HYAOLAPDataCell(c, null, null);
	}

	@Test
	public void negativeY2ValuesAfterAYValueGiveTheirOwnMax() {
		HYAChartData chartData = new HYAChartData();
		chartData.buildSeries(2);
		chartData.setSeries2Y(1, true);
		HYABarChartParam param = new HYABarChartParam(null, chartData, 0);
		param.setData(new Object[][] { { cell(5) }, { cell(-3) } },
				new String[] { "Y", "Y2" }, new String[2], new String[] { "A" }, new String[1]);
		assertEquals(-3.0, param.mMaxValueY2, 0.0);
		assertEquals(5.0, param.mMaxValueY, 0.0);
	}
}
