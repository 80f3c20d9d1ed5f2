/*
 * Builds a combined chart where each visible series becomes either a line set or a bar set, chosen
 * by whether its series type is line-like. Bar sets are collected into one bar series on the
 * graph, and line sets are added to the graph directly. The bar methods here locate each row's bar
 * set by counting only non-line rows in the same visible, capped order that addData used. They
 * then call the HYALineChartModel versions to handle the line side.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import branorel.pro.charts.combo.NFCombochart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSeries;
import branorel.pro.common.barset.NFBarSet;
import branorel.pro.common.lineset.NFLineSet;

public class HYAComboChartModel extends HYALineChartModel {

	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

	NFCombochart mComboGraph = null;

	public HYAComboChartModel(HYAChartData chartData) {
		super(new NFCombochart(), chartData);
		mComboGraph = (NFCombochart) mGraph;
	}

	public HYAComboChartModel(HYAChartData chartData, HYAAbstractDataChartModel model) {
		this(chartData);
		setModel(model);
	}

	/**
	 * The values are scaled for axis 3 when the series is on Y2 and axis 1 otherwise. Invalid
	 * cells add null, so every set keeps one slot per column.
	 */
	public void addData() {
		NFBarSeries outlineSeries = new NFBarSeries();
		int serCount = 0;
		for (int rowIndex = 0; rowIndex < getModel().mData.length; rowIndex++) {
			if (!mChartData.isSeriesVisible(rowIndex))
				continue;
			// at most 50 series are charted
			if (++serCount > 50)
				break;
			
			int axis = mChartData.isSeriesAxisY2(rowIndex) ? 3 : 1;
			
			if (HYAChartData.isLineLike(mChartData.getSeriesType(rowIndex))) {
				NFLineSet lineSet = new NFLineSet();
		
				for (int colIndex = 0; colIndex < getModel().mData[rowIndex].length; colIndex++) {
					HYAOLAPDataCell data = getModel().getDataCell(rowIndex, colIndex);
			
					if (HYAAbstractDataChartModel.isValidDoubleValue(data))
						lineSet.addElement(getModel().interpretScaleUnits(axis, HYAAbstractDataChartModel.getCellValue(data).doubleValue()));
					else
						lineSet.addElement(null);
				}
				
				mComboGraph.addLineSet(lineSet);
			} else {
				NFBarSet barSet = new NFBarSet();
			
				for (int colIndex = 0; colIndex < getModel().mData[rowIndex].length; colIndex++) {
					HYAOLAPDataCell data = getModel().getDataCell(rowIndex, colIndex);
					if (HYAAbstractDataChartModel.isValidDoubleValue(data))
						barSet.addElement(getModel().interpretScaleUnits(axis, HYAAbstractDataChartModel.getCellValue(data).doubleValue()));
					else
						barSet.addElement(null);
				}
			
				outlineSeries.addElement(barSet);
			}
		}
		
		try {
			mComboGraph.setBarSeries(outlineSeries);
		} catch (Exception e) {}
	}

	public void addZAxisLabels() {
		if (mChartData.is3D() && mChartData.isCluster() && mChartData.isShowZLabels()) {
			mComboGraph.setZAxisLabels(getModalLabel(mChartData.getAxisLabel(2)));
		}
	}

	public void addBorder() {
		mComboGraph.setBarBorder(getBorder());
	}

	/**
	 * index advances before the show-values check, so rows without value labels still use up their
	 * bar set. This keeps later rows aligned with the bars built in addData.
	 */
	public void addValueLabels() {
		int serCount = 0, index = 0;
		boolean setted = false;
		for (int i = 0; i < getModel().mData.length; i++) {
			if (!mChartData.isSeriesVisible(i))
				continue;
			if (++serCount > 50)
				break;
			if (HYAChartData.isLineLike(mChartData.getSeriesType(i)))
				continue;
			NFBarSet bars = (NFBarSet) mComboGraph.getBarSeries().elementAt(index++);
			if (!mChartData.isSeriesShowValues(i))
				continue;
			bars.setBarValueLabelStyle(2);
			setted = true;
		}
		// The chart-wide bar value label, taken from series 0, is installed only if at least one
		// bar set got label style 2.
		if (setted) {
			NFModalLabel l = getModalLabel(mChartData.getSeriesValueLabel(0));
			if (l != null)
				mComboGraph.setBarValueLabel(l);
		}
		try {
			mComboGraph.setBarSeries(mComboGraph.getBarSeries());
		} catch (Exception e) {}
		super.addValueLabels();
	}

	/**
	 * Stacked takes precedence over cluster. For example, with both flags set the type is 2.
	 */
	public void addGraphType() {
		int type = 3;
		if (mChartData.isStacked())
			type = 2;
		else if (mChartData.isCluster())
			type = 1;
		else
			type = 3;
		mComboGraph.setBarchartType(type);
	}

	public void add3D() {
		if (mChartData.is3D()) {
			mComboGraph.setDepth(10);
		} else {
			mComboGraph.setDepth(0);
			mComboGraph.setBarDepth(0);
		}
	}

	public void addValuesLegend() {
		NFVector v = getModel().getValuesLegend();
		if (v != null) {
			try {
				mComboGraph.setDataLabels(v);
			} catch (Exception e) {}
		}
	}

	public void addValuesActiveLabels() {
		NFVector av = getModel().getValuesActiveLabels();
		try {
			mComboGraph.setBarActiveLabels(av);
		} catch (Exception e) {}
	}

	/**
	 * The index is matched to bar sets the same way as in addValueLabels, so this must run after
	 * addData has filled the bar series.
	 */
	public void addSeriesProperties() {
		int serCount = 0, index = 0;
		for (int i = 0; i < getModel().mData.length; i++) {
			if (!mChartData.isSeriesVisible(i))
				continue;
			if (++serCount > 50)
				break;
			if (HYAChartData.isLineLike(mChartData.getSeriesType(i)))
				continue;
			NFBarSet bars = (NFBarSet) mComboGraph.getBarSeries().elementAt(index++);
			setSeriesProperties(i, bars);
			getModel().setSeriesActiveLabels(i, bars);
		}
		try {
			mComboGraph.setBarSeries(mComboGraph.getBarSeries());
		} catch (Exception e) {}
		super.addSeriesProperties();
	}
	
	/**
	 * Scrolling is applied only when the viewport holds at least one value and fewer values than
	 * the value legend has.
	 */
	public void addScrolling()
	{
		if ( mChartData.isUsingScroll() )
		{
			double numVals = mChartData.getScrollViewPort();
			if ( numVals < 1.0 )
				return;
			float measSize;
		
			measSize = mDataModel.mValuesLegend.length;
			if ( numVals >= measSize )
				return;
			// Categories sit at integer positions, so the ±0.5 bounds show whole slots. For
			// example, 12 values with a viewport of 5 give a scroll range of -0.5 to 11.5 and an
			// initial view of -0.5 to 4.5, which is categories 0 to 4.
			float rangeMax = (float)(measSize - .5);
			double scaleMax = numVals - .5;
			
			mX.setScrollRange( -.5, rangeMax );
			mX.setScale( -.5, scaleMax, 1.0 );
		}
	}
	
	public boolean updateGraph() {
		if (mGraph == null) {
			return false;
		}

		return super.updateGraph();
	}
}
