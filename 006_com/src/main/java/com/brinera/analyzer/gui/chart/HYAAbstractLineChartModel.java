/*
 * Configures a line-style chart from the chart settings in `mChartData` and the data model from
 * `getModel()`. `updateGraph` applies the setup steps in a fixed order: margins, scrolling, axes,
 * plot colour, grid formats, series properties and Z-axis labels, then defers to the base class.
 * Subclasses supply `addData` and `addZAxisLabels`. Line sets are matched to visible line-like
 * series purely by position, so the sets held by the chart must follow the series order.
 */
package com.brinera.analyzer.gui.chart;

import branorel.pro.charts.line.NFLinechart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.AbstractLineChart;
import branorel.pro.common.lineset.LineSetAppearance;
import branorel.pro.common.rectangular.DataChart;
import branorel.pro.common.rectangular.AxisAppearance;

public abstract class HYAAbstractLineChartModel
                    extends HYABaseChartModel {

     /**
      * Refers to the same object as `mGraph`; it is cast once in the constructor so line-chart
      * calls need no further casts.
      */
     AbstractLineChart mLineGraph = null;
     
	public HYAAbstractLineChartModel (AbstractLineChart graphParam, HYAChartData model) {
		super (graphParam, model);
        mLineGraph = (AbstractLineChart)mGraph;
    }

    public abstract void addData();
	public abstract void addZAxisLabels();
    
    //Series Properties
    public void addSeriesProperties() {
        // `lineSetIndex` advances only for line-like series, while `nCount` counts every visible
        // series, so the limit of 50 applies to visible series of any type.
        int lineSetIndex = 0;
        int nCount = 0;
        // Add the LineSeries Properties
        for (int nGroup = 0; nGroup < getModel().mData.length; nGroup++) {
            if (mChartData.isSeriesVisible(nGroup)) {
                nCount++;
                // The 51st visible series ends the loop, as in addData, so at most 50 sets get
                // properties and any later series keep their defaults.
                if (nCount > 50)
                    break; // up to 50 datasets
                if (HYAChartData.isLineLike(mChartData.getSeriesType(nGroup))) {
                    // Takes the next line set by position, which requires one set per visible
                    // line-like series, in series order.
                    LineSetAppearance linSet = (LineSetAppearance) ((NFVector) mLineGraph.getLineSetProps()).getItem(lineSetIndex++);
                    setSeriesProperties(nGroup, linSet);
                    getModel().setSeriesActiveLabels(nGroup, linSet);
                }
            }
        }
        
        // Reapply the series so the changes take effect
        try {
			// Any exception from the reapply is swallowed, so this method never fails because of
			// it.
			mLineGraph.setLineSetProps(mLineGraph.getLineSetProps());
		} catch (Exception x) {
			// ignore 
		}        
    }
    
    public void addValueLabels() {
        boolean bShow = false;
        LineSetAppearance lineSet;
        
        int lineSetIndex = 0;
        int nCount = 0;
        for (int nGroup = 0; nGroup < getModel().mData.length; nGroup++) {
            if (mChartData.isSeriesVisible(nGroup)) {
        	    nCount++;
        	    if (nCount > 50)
        	        break; // up to 50 datasets
        	    if (HYAChartData.isLineLike(mChartData.getSeriesType(nGroup))) {
        	        lineSet = (LineSetAppearance) ((NFVector) mLineGraph.getLineSetProps()).getItem(lineSetIndex++);
        	        if (mChartData.isSeriesShowValues(nGroup)) {
        	            // Line charts use value label style 3, where the bar model uses 2.
        	            lineSet.setValueLabelStyle(3);
        	            bShow = true;
        	        }
        	    }
        	}
        }
        
        if (bShow) {
            // A single label built from series 0's value label setting is applied to the whole
            // chart, and only when at least one series asked to show values.
            NFModalLabel mLabel = getModalLabel(mChartData.getSeriesValueLabel(0));
            if (mLabel != null) {
                mLineGraph.setValueLabel(mLabel);
            }
        }
        
        
        // Reapply the series so the changes take effect
        try {
			mLineGraph.setLineSetProps(mLineGraph.getLineSetProps());
		} catch (Exception x) {
			// ignore
		}
     
    }
    
    public void setSeriesProperties(int nGroup, LineSetAppearance linSet) {
    	// The X axis goes in first, then either the secondary or the primary Y axis, depending on
    	// the series' axis flag.
    	linSet.insertAxis(mX);
        linSet.addAxis(mChartData.isSeriesAxisY2(nGroup) ? mY2 : mY);
        
        super.setSeriesProperties(nGroup, linSet);
    }
    
    //Axes
    public void addAxes() {
    	((DataChart) mLineGraph).setBottomAxis(mX);
    	((DataChart) mLineGraph).setLeftAxis(mY);
        
        // Axis index 3 corresponds to `mY2`, which is attached on the right only when that axis is
        // visible.
        if (mChartData.isAxisVisible(3)) {
        	((DataChart) mLineGraph).setRightAxis(mY2);
        }
    }
    
    //Plot Area
    public void addPlotColor() {
        // The plot colour is skipped when a background image is used.
        if (!mChartData.isBackImaged()) {
            ((DataChart) mLineGraph).addAppearance(getPlotColor());
        }
    }
    
    // Grid Lines
    public void addGridFormat(int nAxis) {
        AxisAppearance grid = getGridFormat(nAxis);
        
        if (grid != null) {
        	((DataChart) mLineGraph).addAppearance(grid);
        }
    }
    
    // Graph Types
    public void addGraphType() {
        // Gives 3 for stacked-100, 2 for stacked and 1 otherwise; stacked-100 is tested first, so
        // it wins when both flags are set.
        int graphValue = 1;
        if (mChartData.isStacked100()) {
            graphValue = 3;
        }
        else if (mChartData.isStacked()) {
            graphValue = 2;
        }
        
        // Only `NFLinechart` instances receive the type; other line chart classes keep their own.
        if (mGraph instanceof NFLinechart) {
        	((NFLinechart) mLineGraph).setLinechartType(graphValue);
        }
    }
    
    public void add3D() {
    	
    	if (HYAChartData.isMarks(mChartData.getChartType())) {
    		// Mark-style charts get a line width of 0 before the depth is set.
    		mLineGraph.setLineWidth(0);
    	}
    	
        mLineGraph.setDepth(getDepth());
    }
    
    public void addScrolling() {
        if (mChartData.isUsingScroll()) {
            // Example: a viewport of 10 with 25 legend values gives a scroll range of 0..24 and a
            // visible scale of 0..10 in steps of 1. A viewport below 1, or one not smaller than
            // the value count, leaves the axis unscrolled.
            double scrollval = mChartData.getScrollViewPort();
            if (scrollval < 1.0)
                return;
            
            float fl = (float)mDataModel.mValuesLegend.length;
            if (scrollval >= fl)
                return;
            
            mX.setScrollRange(0,fl-(float)1);
            mX.setScale(0,scrollval,1);
        }
    }

    /**
     * Line charts set no border.
     */
    public void addBorder() {
    }
    
    public boolean updateGraph() {
        // Check that the necessary component are set up
        if (mGraph == null) {
            return false;
        }
        
        if (getModel() == null) {
            return false;
        }
        
        /*
         * Setup the LineGraph
         */
        addMargins();
        addScrolling();
        addAxes(); 
        addPlotColor(); 
        // Grid formats are applied for axes 2, 1 and 3, in that order.
        addGridFormat(2);
        addGridFormat(1);
        addGridFormat(3);
        addSeriesProperties();

        addZAxisLabels();
        // The overall result comes from the base class update.
        return super.updateGraph();
    }
	
}
