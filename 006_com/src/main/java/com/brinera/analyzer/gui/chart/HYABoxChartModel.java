/*
 * Builds a box chart from the shared chart data model. updateGraph returns false when there is no
 * graph or model; otherwise it adds one box set per visible series, styles those sets, then adds
 * grids, axis formats, fixed outlier and median colors, margins and axes before handing off to the
 * base class. addData and addSeriesProperties must skip the same series and stop at the same cap,
 * because styling finds each set by its position.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;

import branorel.pro.charts.box.NFBoxSet;
import branorel.pro.charts.box.NFBoxchart;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFVector;
import branorel.pro.common.rectangular.NFGrid;

public class HYABoxChartModel extends HYABaseChartModel {

	NFBoxchart mBoxGraph = null;

	public HYABoxChartModel(HYAChartData chartData) {
		super(new NFBoxchart(), chartData);
		mBoxGraph = (NFBoxchart) mGraph;
	}
	
	public HYABoxChartModel(HYAChartData chartData, HYAAbstractDataChartModel model) {
		this(chartData);
		setModel(model);
	}

	public void addData() {
		int homeSeries = 0;
		for (int s = 0; s < getModel().mData.length; s++) {
			if (!mChartData.isSeriesVisible(s)) continue;
			// Only the first 50 visible series are charted; the 51st visible series ends the loop.
			if (++homeSeries > 50)
				break;
			// Values of series on the second Y axis are scaled with axis index 3, all others with
			// index 1.
			int yAxisIndex = mChartData.isSeriesAxisY2(s)? 3: 1;
			NFBoxSet series = new NFBoxSet(getModel().mSeriesLegend[s], mChartData.getSeriesColor(s));
			for (int h = 0; h < getModel().mData[s].length; h++) {
				HYAOLAPDataCell mCell = getModel().getDataCell(s, h);
				if (HYAAbstractDataChartModel.isValidDoubleValue(mCell)) {
					series.addElement(getModel().interpretScaleUnits(yAxisIndex,
							HYAAbstractDataChartModel.getCellValue(mCell).doubleValue()));
				} else
					series.addElement(new Double(0));
			}
			mBoxGraph.addBoxSet(series);
		}
	}

	public void addSeriesProperties() {
		int homeSeries = 0;
		int mSeries = 0;
		for (int s = 0; s < getModel().mData.length; s++) {
			if (!mChartData.isSeriesVisible(s)) {
				continue;
			}
			if (++homeSeries > 50)
				break;
			// mSeries counts only the sets that addData added, so it maps series s to its set; for
			// example, with series 1 hidden, series 2 gets set 1.
			NFBoxSet bs = (NFBoxSet) ((NFVector) mBoxGraph.getBoxSeries()).elementAt(mSeries++);
			setSeriesProperties(s, bs);
		}
		// Exceptions from reassigning the series are logged, not rethrown.
		try {
		mBoxGraph.setBoxSeries(mBoxGraph.getBoxSeries());
		}
		catch (Exception e) { HYAUtil.logException(e); }
	}

	public void setSeriesProperties(int serial, NFBoxSet bs) {
		bs.setXAxis(mX);
		bs.setYAxis(mY);
		bs.setColor(mChartData.getSeriesColor(serial));
		NFFillPattern pattern = getPattern(mChartData.getSeriesFill(serial));
		if (pattern != null)
			bs.setFillPattern(pattern);
	}
	
	public void addAxes() {
		mBoxGraph.setBottomAxis(mX);
		mBoxGraph.setLeftAxis(mY);
	}

	public void addPlotColor() {
		// The plot-color grid is added only when the chart has no background image.
		if (!mChartData.isBackImaged())
			mBoxGraph.addGrid(getPlotColor());
	}
	
	public void addGridFormat(int axis) {
		NFGrid grid = getGridFormat(axis);
		// A null grid format for an axis adds nothing.
		if (grid != null) mBoxGraph.addGrid(grid);
	}

	public void addGraphType() {
		mBoxGraph.setDataIsSummary(false);
	}

	public void addValuesActiveLabels() {
		return;
	}

	public void addBorder() {
		return;
	}
	
	public void add3D() {
		return;
	}
	
	public void addValueLabels() {
		return;
	}
	
	public void addOutlierColor() {
		mBoxGraph.setOutlierColor(Color.yellow);
	}

	public void addMedianColor() {
		mBoxGraph.setMedianColor(Color.blue);
	}

	public boolean updateGraph() {
		if (mGraph == null) return false;
		if (getModel() == null) return false;
		
		addData();
		addSeriesProperties();
		addPlotColor();
		addGridFormat(2);
		addGridFormat(1);
		mBoxGraph.setGridSeries(mBoxGraph.getGridSeries());
		getModel().addAxisFormat(mX, 2, true);
		getModel().addAxisFormat(mY, 1, false);
		addOutlierColor();
		addMedianColor();
		addMargins();
		addAxes();

		return super.updateGraph();
	}
}
