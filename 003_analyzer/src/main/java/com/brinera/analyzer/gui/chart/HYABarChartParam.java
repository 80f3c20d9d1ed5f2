/*
 * Turns the settings in HYAChartData into named JChart properties for a bar chart. Each add method
 * reads flags from mChartData and writes values through setChartProperty, which is inherited from
 * HYAChartParamBuilder. setParams calls them in a fixed order and then hands off to
 * super.setParams. In stacked-100 mode each group's values are rescaled to signed percentages
 * before the data sets are sent.
 */
package com.brinera.analyzer.gui.chart;

import java.awt.Color;
import java.util.Vector;

import branorel.chart.JChart;

public class HYABarChartParam extends HYAChartParamBuilder {

	public HYABarChartParam(JChart chart, HYAChartData chartData, int chartType) {
		super(chart, chartData, chartType);
	}

	public void addValuesLegend() {
		addValuesLegend("BarLabels");
		Vector v = new Vector();
		if (mChartData.isHoriz()) {
			v.add("AUTOSKIP");
			setChartProperty("LeftTicLayout", v);
		} else {
			v.add("AUTO");
			setChartProperty("BottomTicLayout", v);
		}
	}

	public void addData100() {
		StringBuffer sBuff = new StringBuffer();
		Double val;
		// The group count comes from the first series, so mData must hold at least one series.
		double groupTotals[] = new double[mData[0].length];

		// Per group: one percent of the sum of absolute values
		for (int dataIndex = 0; dataIndex < groupTotals.length; dataIndex++) {
			groupTotals[dataIndex] = 0;
			for (int series = 0; series < mData.length; series++) {
				val = getCellValue(getDataCell(series, dataIndex));
				groupTotals[dataIndex] += (val == null ? 0 : Math.abs(val.doubleValue()));
			}
			// Dividing by 100 here makes the later value/total a percent. For example, 5, -15 and
			// 30 have an absolute sum of 50, so the total is 0.5 and the results are 10, -30 and
			// 60, with signs kept. A group of only zeros has a total of 0, and its values are sent as 0.
			groupTotals[dataIndex] /= 100.0;
		}

		for (int series = 0; series < mData.length; series++) {

			Vector dataLine = new Vector();

			for (int dataIndex = 0; dataIndex < mData[series].length; dataIndex++) {
				val = getCellValue(getDataCell(series, dataIndex));
				// A missing cell is sent as the string "NULL" instead of a number, so the slot
				// stays in the data set.
				if (val != null)
					dataLine.add(new Double(groupTotals[dataIndex] == 0 ? 0.0 : val.doubleValue() / groupTotals[dataIndex]));
				else
					dataLine.add("NULL");
			}

			// Data sets are numbered from 1, so series 0 becomes DataSet1.
			setChartProperty("DataSet" + String.valueOf(series + 1), dataLine);
		}
	}

	public void addData() {
		if (mChartData.isStacked100())
			addData100();
		else
			addData("DataSet");
	}

	public void addGraphType() {
		String type = "GROUP";

		// Stacked is checked first, so a chart flagged both stacked and cluster gets STACK; with
		// neither flag it stays GROUP.
		if (mChartData.isStacked())
			type = "STACK";
		else if (mChartData.isCluster())
			type = "ROWS";

		setChartProperty("GraphType", type);
	}

	public void addGraphLayout() {
		String layout = "VERTICAL";

		if (mChartData.isHoriz())
			layout = "HORIZONTAL";

		setChartProperty("GraphLayout", layout);
	}

	public void add3D() {
		int depth = 0;

		// A flat chart gets depth 0 and a 3D chart a fixed depth of 50.
		if (mChartData.is3D())
			depth = 50;

		setChartProperty("Bar3DDepth", new Integer(depth));
	}

	public void addBarBorder() {
		Vector v = new Vector();

		if (mChartData.isBorderShowing()) {
			v.add(getLineType(mChartData.getBorderStyle()));
			v.add(new Integer(mChartData.getBorderWidth()));
			v.add(mChartData.getBorderColor());
		} else {
			// With no border, the property still gets three entries (style, width, colour), using
			// width 0.
			v.add("SOLID");
			v.add(new Integer(0));
			v.add(Color.black);
		}

		setChartProperty("BarBorder", v);
	}

	public void addBarValueLabels() {
		// The value label settings are taken from series 0 only.
		addChartLabel("BarValueLabel", mChartData.getSeriesValueLabel(0), true);

		Vector v = new Vector();
		// BarValueLabelStyle gets one entry per legend series; only a series that is both visible
		// and set to show values gets TOP.
		for (int i = 0; i < mSeriesLegend.length; i++) {
			if (mChartData.isSeriesShowValues(i) && mChartData.isSeriesVisible(i))
				v.add("TOP");
			else
				v.add("NONE");
		}

		setChartProperty("BarValueLabelStyle", v);

		if (mChartData.isStacked())
			setChartProperty("StackLabel", "ITEM");
	}

	public void addPattern() {
		addPattern("Bar");
	}

	public void addSeriesAxis() {
		addSeriesAxis("DataAxis");
	}

	public void addSeriesLegend() {
		addSeriesLegend(false);
	}

	public void addValuesActiveLabels() {
		addValuesActiveLabels(false);
	}

	public void addSeriesActiveLabels() {
		addSeriesActiveLabels(false, getDefaultHints());
	}

	/**
	 * Data is added before the values legend and axes, and super.setParams runs last.
	 */
	public void setParams() {
		addGraphType();
		addGraphLayout();
		add3D();
		addBarBorder();
		addBarValueLabels();

		addGridFormat();
		addGridAxis();
		addScrolling();
		addData();

		addValuesLegend();
		addValuesAxisFormat();
		addValuesActiveLabels();
		addYAxisFormat();
		addY2AxisFormat();
		addSeriesAxis();

		addSeriesLegend();
		addLegendItems();
		addSeriesActiveLabels();
		addPattern();

		super.setParams();
	}
}
