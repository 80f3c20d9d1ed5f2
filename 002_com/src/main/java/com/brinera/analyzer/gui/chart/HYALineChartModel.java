/*
 * Builds a line chart in which each visible row of the data model becomes one line set, and the
 * value legend supplies the X tick labels. The constructor that takes a chart lets subclasses
 * supply another line-type chart, as the combo model does.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import branorel.pro.charts.line.NFLinechart;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.NFAbstractLineChart;
import branorel.pro.common.lineset.NFLineSet;

public class HYALineChartModel extends HYAAbstractLineChartModel {

	NFAbstractLineChart mLineGraph = null;

	public HYALineChartModel(HYAChartData chartData) {
		super(new NFLinechart(), chartData);
		mLineGraph = (NFAbstractLineChart) mGraph;
	}

	public HYALineChartModel(HYAChartData chartData,
		HYAAbstractDataChartModel model) {
		this(chartData);
		setModel(model);
	}

	public HYALineChartModel(NFAbstractLineChart chart, HYAChartData chartData) {
		super(chart, chartData);
		mLineGraph = (NFAbstractLineChart) mGraph;
	}

	/**
	 * Only the first 50 visible rows are charted; invalid cells become null points so each value
	 * stays in its column, and values are scaled with code 3 for second-Y-axis rows, else 1.
	 */
	public void addData() {
		int serCount = 0;
		for (int rowIndex = 0; rowIndex < getModel().mData.length; rowIndex++) {
			if (!mChartData.isSeriesVisible(rowIndex))
				continue;
			// at most 50 series are charted
			if (++serCount > 50)
				break;

			int axis = mChartData.isSeriesAxisY2(rowIndex) ? 3 : 1;
			NFLineSet tmp = new NFLineSet();
			for (int colIndex = 0; colIndex < getModel().mData[rowIndex].length; colIndex++) {
				HYAOLAPDataCell data = getModel().getDataCell(rowIndex, colIndex);
				if (HYAAbstractDataChartModel.isValidDoubleValue(data)) {
					tmp.addElement(getModel().interpretScaleUnits(axis,
						HYAAbstractDataChartModel.getCellValue(
							data).doubleValue()));
				} else
					tmp.addElement(null);
			}
			mLineGraph.addLineSet(tmp);
		}
	}

	public void addZAxisLabels() {
		//not applicable in HYALineChartModel 
	}

	public void addValuesLegend() {
		// Value legend entries become the X axis tick labels.
		mX.setTicLabels(mDataModel.getValuesLegend());
	}

	public void addValuesActiveLabels() {
		NFVector av = mDataModel.getValuesActiveLabels();
		mX.setActiveLabels(av);
	}

	public boolean updateGraph() {
		if (mGraph == null) {
			return false;
		}

		addData();
		// The X axis gets false as its third argument, while both Y axes get true.
		mDataModel.addAxisFormat(mX, 2, false);
		mDataModel.addAxisFormat(mY, 1, true);
		mDataModel.addAxisFormat(mY2, 3, true);
		addValuesLegend();
		addValuesActiveLabels();

		return super.updateGraph();
	}
}
