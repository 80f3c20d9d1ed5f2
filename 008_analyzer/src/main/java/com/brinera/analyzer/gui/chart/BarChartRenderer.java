package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;

/**
 * Class creates a vertical or horizontal bar chart component.
 */
public class BarChartRenderer extends LineChartView {

	private ResourceCatalog hintBundle = ResourceBundleLoader.getBundle (ResourceBundleLoader.analyzerStringsBundle);
	
	// bar-typed view of the graph instance
	branorel.pro.charts.combo.a barChart = null;
	
	/**
	 * Constructor.
	 */
	public BarChartRenderer (ChartData config) {
		super (new branorel.pro.charts.combo.a(), config);
		barChart = (branorel.pro.charts.combo.a)graph;
	}

	/**
	 * Constructor taking a subclass of abstract chart model.
	 */
	public BarChartRenderer(ChartData config, AbstractChartModel chart) {
		this (config);
		setModel (chart);
	}
	
	/**
	 * Construct the barset from the extremes and data contained in the model.
	 */
	 
	public void fillLineSet () {
		branorel.pro.common.barset.b myBarSet = new branorel.pro.common.barset.b ();
		
		DataCell cell;
		int scaleIndex;
		branorel.pro.common.barset.a style;
		branorel.pro.common.lineset.d lineSet;
		int totalVisible = 0;
		
		// At most 50 visible series are sent, the same threshold at which the model limits rows;
		// hidden series are skipped entirely.
		for (int i = 0; i < getModel().data.length; i++) {  // all sub series
			
			if (!config.isSeriesVisible (i)) continue;
			totalVisible++;
			if (totalVisible > 50) 
				break;
			
			// Series on the second y axis are scaled with index 3 and the rest with 1, matching
			// the ranges computeExtremes keeps.
			scaleIndex = (config.isAxisY2 (i)) ? 3 : 1;
			
			if (ChartData.isLineType (config.getSeriesType (i))) {
			
				lineSet = new branorel.pro.common.lineset.d ();
			
				for (int j = 0; j < getModel().data[i].length; j++) {  // all values for a category	
					
					cell = getModel().getCell (i, j);
					
					if (AbstractChartModel.hasValue (cell)) {  // is valid point
						lineSet.a (getModel().scaleValue (scaleIndex, AbstractChartModel.getNumericValue (cell).doubleValue()));
					}
					else {   // invalid point
						// A null keeps the later points aligned with their categories.
						lineSet.c ((Object)null);
					}
				}
				
				// line set is a whole series
				barChart.a (lineSet);
				
				// Line-type series never get a bar style, so bar style positions count only
				// visible non-line series.
				continue;
			}
		
			style = new branorel.pro.common.barset.a ();
		
			for (int j = 0; j < getModel().data[i].length; j++) {  // all series/point for a category
			
				cell = getModel().getCell (i, j);
			
				if (AbstractChartModel.hasValue (cell)) {  // is valid point
					style.a (getModel().scaleValue (scaleIndex, AbstractChartModel.getNumericValue (cell).doubleValue()));
				}
				else {   // invalid point
					style.c ((Object)null);
				}
			}
		
			myBarSet.c (style);
		}
		
		try {
			barChart.a (myBarSet);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Set up the axis title if expanded with legend and markers shown.
	 */
	public void configure () {
		if (config.isExpanded () && config.isShowLegend () && config.isShowMarkers ()) {
			barChart.c (createModalLabel (config.getAxisLabel (2)));
		}
	}

	/**
	 * Construct the reference line.
	 */
	public void prepareLayout () {

		barChart.a (createReferenceLine());

	}

	/**
	 * Sets the marker type of each visible bar series and the value label style.
	 */
	public void prepareMarkers () {

		int seriesCount = 0; 
		int index = 0;
		boolean valueLabelsVisible = false;
		for (int j = 0; j < getModel().data.length; j++) {
		
			// skip series not visible; line types count toward the cap, then are skipped.
			if (!config.isSeriesVisible (j)) continue;
		
			seriesCount++;
			
			if (seriesCount > 50) 
				break;

			if (ChartData.isLineType (config.getSeriesType (j))) continue;

			// index advances only for visible non-line series within the cap, the same filter
			// applySeriesData uses.
			branorel.pro.common.barset.a style = (branorel.pro.common.barset.a)barChart.ac().b (index++);
			if (!config.isLabelShown (j)) {
				style.c(0);  // no marker
			}
			else {
				style.c (2);  // numeric value marker
			}
			// Set for every visible bar series, whether or not its label is shown.
			valueLabelsVisible = true;
		}
		
		if (valueLabelsVisible) {
			NFModalLabel options = createModalLabel (config.getReportLabel (0));
			
			if (options != null) {
				barChart.b (options);
			}
		}

		try {
			barChart.a (barChart.ac());
		}
		catch (Exception e) {}
	
		super.prepareMarkers ();
	}

	/**
	 * Sets the stacking type for this graph.
	 */
	public void prepareSeries () {

		// Stacking takes precedence over the legend; with neither, the default type stays.
		int stackType = 3;
		
		if (config.isStacked ()) {
			stackType = 2;
		}
		else if (config.isShowLegend ()) {  // multiple side by side columns
			stackType = 1;
		}
		barChart.e (stackType);
		
	}

	/**
	 * Shows the bottom axis if this graph is "expanded", otherwise no axis lines are drawn.
	 */
	public void prepareAxes () {
		
		if (config.isExpanded ()) {
			barChart.a (10);
			
		}
		else {

			barChart.a (0);
			barChart.d (0); // hide right axis
		}
	}

	/**
	 * Sets an NFVector of edge labels.
	 */
	public void applyLabels () {

		NFVector labels = getModel().buildLabelVector ();
		if (labels != null) {
			try {
				barChart.b (labels);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Sets an NFVector of hint labels, one for each bar.
	 */
	public void applyVector () {

		NFVector labelVector = getModel().buildActiveLabels ();
		try {
			barChart.a (labelVector);
		}
		catch (Exception e) { }
	}

	/**
	 * For each bar series, apply the styles and label sets.
	 */
	public void applySeriesData () {

		branorel.pro.common.barset.a style;	
		int totalVisible = 0;
		int count = 0;
		for (int i = 0; i < getModel().data.length; i++) {  // all sub series
			// skip series not visible; line types count toward the cap, then are skipped.
			if (!config.isSeriesVisible (i)) continue;
			totalVisible++;
			if (totalVisible > 50) 
				break;
			if (ChartData.isLineType (config.getSeriesType (i))) continue;
			style = (branorel.pro.common.barset.a)barChart.ac().b (count++);
			applyBarStyle (i, style);
		 
			getModel().fillLabelSet (i, style);
		}

		try {
			barChart.a (barChart.ac());
		}
		catch (Exception e) {
		}
		
		super.applySeriesData ();
	}

	/**
	 * Modify automatic axis range.
	 */
	public void adjustAxisRange () {
		
		// Applies only for a reference value from 1 up to, but not including, the number of
		// primary labels.
		if (!config.hasReferenceLine ()) return;
		
		double rlValue = config.getReferenceValue ();
	
		if (rlValue < 1) return;
		float maxLine = model.primaryLabels.length;
		if (rlValue >= maxLine) return;
	
		// Example: with 5 primary labels and a value of 3, the calls receive -0.5 and 4.5, then
		// -0.5 and 2.5.
		double chartYMax = rlValue - .5;

		barStyle.a (-.5,  (float)(maxLine - .5));  
		barStyle.a (-.5, chartYMax, 1);
	}
	
	/**
	 * Render the bar chart.
	 */

	public boolean render () {
		if (graph == null)
			return false;
	
		return super.render ();
	}
	

}
