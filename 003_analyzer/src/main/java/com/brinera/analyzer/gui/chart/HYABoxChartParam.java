/*
 * Fills in the parameters of a box plot from the OLAP cells in mData. Only visible series are
 * sent, at most 50, and they are numbered from 1 in order, so hidden series leave no gaps.
 * addDataSets builds the matching name and colour list with the same numbering. setParams calls
 * the add methods in order and then the superclass setParams.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import java.awt.Color;
import java.util.Vector;

import branorel.chart.JChart;

public class HYABoxChartParam extends HYAChartParamBuilder {

	public HYABoxChartParam(JChart chart, HYAChartData chartData, int chartType) {
		super(chart, chartData, chartType);
	}

	public void addData() {
		addData("DataSet");
	}

	/**
	 * Example: if series 0 and 2 are visible and series 1 is hidden, the chart gets DataSet1 from
	 * series 0 and DataSet2 from series 2.
	 */
	public void addData(String paramName) {
		// Maximum 50 Datasets
		int dataSet = 0;
		for (int series = 0; series < mData.length; series++) {
			if (mChartData.isSeriesVisible(series)) {
				// The counter is pre-incremented, so the 51st visible series ends the whole method
				// rather than being skipped.
				if (++dataSet > 50) return;

				// Series on the Y2 axis are scaled with axis number 3, all others with 1.
				int axis = (mChartData.isSeriesAxisY2(series) ? 3 : 1);

				StringBuffer sBuff = new StringBuffer();
				Vector v = getCleanParamVector();

				for (int dataIndex = 0; dataIndex < mData[series].length; dataIndex++) {
					HYAOLAPDataCell dataCell = getDataCell(series, dataIndex);
					if (isValidDoubleValue(dataCell)) {
						v.add(new Double(interpretScaleUnits(axis, getCellValue(dataCell).doubleValue())));
					} else {
						// Invalid cells become 0.0, unlike the bar chart, which sends "NULL".
						v.add(new Double(0.0));
					}
				}
				setChartProperty(sBuff.append(paramName).append(dataSet).toString(), v);
			}
		}
	}

	/**
	 * Returns true when no element is a Double, which includes an empty vector.
	 */
	private boolean isNullRow(Vector v) {
		boolean result = true;
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i) instanceof Double) {
				result = false;
				break;
			}
		}
		return result;
	}

	public void addDataType() {
		setChartProperty("DataType", "RAW");
	}

	public void addMedianColor() {
		setChartProperty("MedianColor", Color.black);
	}

	public void addOutlierColor() {
		setChartProperty("OutlierColor", Color.yellow);
	}

	/**
	 * Produces one name-and-colour pair per visible series, with the same order and 50 limit as
	 * addData, so entry N describes DataSetN.
	 */
	public void addDataSets() {
		StringBuffer sBuff = new StringBuffer("DataSets");

		int dataSet = 0;
		Vector dataVector = getCleanDataLineVector();

		for (int series = 0; series < mSeriesLegend.length; series++) {
			if (mChartData.isSeriesVisible(series)) {
				if (++dataSet > 50) break;

				Vector v = getNewParamVector();
				v.add(mSeriesLegend[series]);
				v.add(mChartData.getSeriesColor(series));
				dataVector.add(v);
			}
		}
		setChartProperty(sBuff.toString(), dataVector);
	}

	/**
	 * Builds the same DataSets property, with the same content, as addDataSets.
	 */
	public void addSeriesLegend() {
		StringBuffer sBuff = new StringBuffer("DataSets");

		int dataSet = 0;
		Vector dataVector = getCleanDataLineVector();

		for (int series = 0; series < mSeriesLegend.length; series++) {
			if (mChartData.isSeriesVisible(series)) {
				if (++dataSet > 50) break;

				Vector v = getNewParamVector();
				v.add(mSeriesLegend[series]);
				v.add(mChartData.getSeriesColor(series));
				dataVector.add(v);
			}
		}
		setChartProperty(sBuff.toString(), dataVector);
	}

	/**
	 * Scans only valid cells of visible series, scaled with axis number 2. The first valid value
	 * seeds mMaxValueX; after that, Math.max and Math.min widen mMaxValueX and mMinValueX.
	 */
	public void setMinMax() {
		clearMinMax();

		boolean first = true;
		double dVal;
		for (int series = 0; series < mData.length; series++) {
			if (mChartData.isSeriesVisible(series)) {
				for (int dataIndex = 0; dataIndex < mData[series].length; dataIndex++) {
					HYAOLAPDataCell dataCell = getDataCell(series, dataIndex);
					if (isValidDoubleValue(dataCell)) {
						dVal = getCellValue(dataCell).doubleValue();
						dVal = interpretScaleUnits(2, dVal);
						if (first) {
							mMaxValueX = dVal;
							first = false;
						}

						mMaxValueX = Math.max(mMaxValueX, dVal);
						mMinValueX = Math.min(mMinValueX, dVal);
					}
				}
			}
		}
	}

	/**
	 * The dataset list and pattern are set before the data itself, and the superclass setParams
	 * runs last.
	 */
	public void setParams() {
		addNumberFormat();
		addScaleFactor();
		addAntiAlias();

		addGridFormat();
		addGridAxis();
		addScrolling();

		addAxisFormat(1, false);
		addAxisFormat(2, true);

		addMedianColor();
		addOutlierColor();
		addGridFormat();

		addLegend();
		addDataType();
		addDataSets();
		addPattern("Box");
		addData();

		super.setParams();
	}
}
