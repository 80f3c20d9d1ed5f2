/*
 * Builds a combo chart in which each visible series is drawn either as a line set or as a bar,
 * depending on whether its series type is line-like. Bars are gathered into a single bar series.
 * The bar-specific passes for properties and value labels walk that series with their own bar
 * index and then hand the line sets to the line-chart base class. Both passes apply the same
 * visibility test and 50-series cap as addData, so the bar index stays aligned with the bars it
 * added.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import branorel.pro.charts.combo.NFCombochart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSeries;
import branorel.pro.common.barset.BarAppearance;
import branorel.pro.common.lineset.AbstractLineChart;
import branorel.pro.common.lineset.LineSetAppearance;

public class HYAComboChartModel extends HYALineChartModel {
	private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.usersession_base.AnalyzerStrings");

	NFCombochart mComboGraph = null;

	public HYAComboChartModel(HYAChartData chartData) {
		super(new NFCombochart(), chartData);
		mComboGraph = (NFCombochart)mGraph;
	}

	public HYAComboChartModel(HYAChartData chartData, HYAAbstractDataChartModel dataModel) {
		this(chartData);
		setModel(dataModel);
	}

	/////////////////////////////////////////////////////////////////////////////
	// Combo specific adds
	/////////////////////////////////////////////////////////////////////////////

	public void addData () {
		// One NFBarSeries collects every bar-type series, while line-type series are added to the
		// chart one at a time as they are met.
		NFBarSeries barSet = new NFBarSeries();
		int axis, count = 0;

		for ( int i=0; i < getModel().mData.length; i++ ) {
			if (!mChartData.isSeriesVisible(i))
				continue;
			++count;
			if(count > 50)	break;
			// Y2 series are scaled with axis code 3 and the rest with code 1.
			axis = mChartData.isSeriesAxisY2(i) ? 3 : 1;
			if (HYAChartData.isLineLike( mChartData.getSeriesType(i) ) ) {
				LineSetAppearance lineSet = new LineSetAppearance();
				for ( int j=0; j < getModel().mData[i].length; j++ ) {
					HYAOLAPDataCell value = getModel().getDataCell(i,j);
					// An invalid cell adds a null placeholder so each item stays at its category
					// position.
					if (HYAAbstractDataChartModel.isValidDoubleValue(value))
						lineSet.addItem(getModel().interpretScaleUnits(axis, HYAAbstractDataChartModel.getCellValue(value).doubleValue()));
					else
						lineSet.addItem(null);
				}
				mComboGraph.addLineSet(lineSet);
			}
			else {
				BarAppearance bSet = new BarAppearance();
				for ( int j=0; j < getModel().mData[i].length; j++ ) {
					HYAOLAPDataCell value = getModel().getDataCell(i,j);
					if (HYAAbstractDataChartModel.isValidDoubleValue(value))
						bSet.addItem(getModel().interpretScaleUnits(axis,HYAAbstractDataChartModel.getCellValue(value).doubleValue()));
					else
						bSet.addItem(null);
				}
				barSet.addItem(bSet);
			}
		}
		try {
			// Replaces the chart's bar series even when it holds no bars; any exception is
			// ignored.
			mComboGraph.setBarSeries(barSet);
		}
		catch (Exception e) {
		}
	}

	public void addZAxisLabels () {
		// Z-axis labels come from axis label 2 and appear only for 3D clustered charts with Z
		// labels switched on.
		if(mChartData.is3D() && mChartData.isCluster() && mChartData.isShowZLabels()){
			NFModalLabel line4zAxis = getModalLabel(mChartData.getAxisLabel(2));
			mComboGraph.setZAxisLabels(line4zAxis);
		}
	}
	public void addBorder () {
		mComboGraph.setBarBorder(getBorder());
	}

	public void addValueLabels () {
		boolean hideValLabel;
		int count = 0;
		// barSet counts only bar-type series among the first 50 visible ones, following the order
		// in which addData appended bars; bars without value labels still advance it.
		int barSet = 0;
		boolean barsetFound = false;

		for (int i=0; i < getModel().mData.length; i++) {
			if (!mChartData.isSeriesVisible(i))
				continue;
			++count;
			if(count > 50)	break;
			if (HYAChartData.isLineLike (mChartData.getSeriesType(i)))
				continue;
			hideValLabel = !mChartData.isSeriesShowValues(i);
			
			if (hideValLabel) {
				barSet++;
				continue;
			}
			barsetFound = true;

			NFBarSeries mbarSet = mComboGraph.getBarSeries();
			BarAppearance barset = (BarAppearance)mbarSet.getItem(barSet++);
			barset.setValueLabelStyle(2);
		}
    
        if (barsetFound)
        {
    		// The label format is taken from series 0 and applies to all bar value labels.
    		NFModalLabel line4labels = getModalLabel(mChartData.getSeriesValueLabel(0));
    		if (line4labels != null)
    			mComboGraph.setBarValueLabel(line4labels);
        }

		try {
			mComboGraph.setBarSeries(mComboGraph.getBarSeries());
		}
		catch (Exception exn) {
		}
		// Value labels for the line sets are left to the line-chart base class.
		super.addValueLabels();
	}

	public void addGraphType () {
		// Stacked takes priority over cluster: stacked gives type 2, cluster gives 1, and anything
		// else gives 3.
		int thisType = 3;
		if (mChartData.isStacked())
			thisType = 2;
		else if (mChartData.isCluster())
			thisType = 1;
		else
			thisType = 3;	
		mComboGraph.setBarchartType(thisType);
	}

	public void add3D(){
		// 3D mode sets the line depth to 10 and leaves the bar depth unchanged; flat mode sets
		// both to 0.
		if (mChartData.is3D()){
			((AbstractLineChart) mComboGraph).setDepth(10);
		}
		else{
			((AbstractLineChart) mComboGraph).setDepth(0);
			mComboGraph.setBarDepth(0);
		}
	}

	public void addValuesLegend () {
		NFVector values = getModel().getValuesLegend();
		if(values != null){	
			try {
				mComboGraph.setDataLabels(values);
			}
			catch (Exception e) {
			}

		}
	}
	public void addValuesActiveLabels (){
		NFVector activeLabels = getModel().getValuesActiveLabels();
		try {
			mComboGraph.setBarActiveLabels(activeLabels);
		}
		catch (Exception exn) {
		}
	}

	/**
	 * Styles bar series by bar index in addData's order, then lets the base class style the line
	 * sets.
	 */
	public void addSeriesProperties () {
		boolean hideSeries;
		int count = 0;
		int barSet = 0;

		for ( int i=0; i < getModel().mData.length; i++ ) {
			if (!mChartData.isSeriesVisible(i))
				continue;
			++count;
			if(count > 50)	break;
			hideSeries = HYAChartData.isLineLike (mChartData.getSeriesType(i));
			if (hideSeries)
				continue;

			NFBarSeries mbarSet = mComboGraph.getBarSeries();
			BarAppearance barset = (BarAppearance)mbarSet.getItem(barSet++);
			
			setSeriesProperties(i, barset);
			getModel().setSeriesActiveLabels(i, barset);
		}
		try {
			mComboGraph.setBarSeries(mComboGraph.getBarSeries());
		}
		catch (Exception exn) {
		}

		super.addSeriesProperties();
	}

    /**
     * Scrolls only when scrolling is enabled and the viewport holds at least one category but
     * fewer than all of them. Example: a viewport of 5 with 12 categories gives a scroll range of
     * -0.5 to 11.5 and an initial view of -0.5 to 4.5 in steps of 1, so each category is centred
     * on its integer position.
     */
    public void addScrolling () {
        if (!mChartData.isUsingScroll())
            return;
        double scrollRange = mChartData.getScrollViewPort();
        if (scrollRange < 1.0)
            return;
        float count = mDataModel.mValuesLegend.length;
        if (scrollRange >= count) 
            return;
        double min = -0.5;
        double max = scrollRange - 0.5;
        mX.setScrollRange(-0.5, (float) (count - 0.5));
        mX.setScale(min, max, 1.0);
    }


    public boolean updateGraph () {
        if (mGraph == null)
            return false;
        return super.updateGraph();
    }
}
