package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;

/**
 * Class creates a line chart component.
 */
public class LineChartRenderer extends LineChartView {

	static ResourceCatalog lineBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
	
	// line-typed view of the graph instance
	 branorel.pro.charts.combo.a lineChart = null;
	  
	
	/**
	 * Constructor.
	 */
	public LineChartRenderer(ChartData config) {
		super(new branorel.pro.charts.combo.a(), config);
		lineChart = (branorel.pro.charts.combo.a)graph;
	}
	
	/**
	 * Constructor taking a subclass of abstract chart model.
	 */
	public LineChartRenderer(ChartData config, AbstractChartModel chart) {
		this (config);
		setModel (chart);
	}
	

	/**
	 * Construct the linesets of running totals from the data contained in the model.
	 */
	 
	public void buildLineSets () {
		
		// Each point carries the series' running total so far: 2, an empty cell, then 3 give 2, 2,
		// 5.
		double[] totals = null;
		
		branorel.pro.common.lineset.b lineSets = new branorel.pro.common.lineset.b (); // one lineset
		totals = new double[getModel().data.length]; // running total for each series
		
		DataCell cell;
		branorel.pro.common.lineset.d lineSet;
		int totalVisible = 0;
		
		for (int i = 0; i < getModel().data.length; i++) {  // all sub series
			
			// Zeroed for every series; hidden series and those past the 50 cap keep 0 in what is
			// handed to the model.
			totals[i] = 0;
			
			if (!config.isSeriesVisible (i)) continue;
			totalVisible++;
			if (totalVisible > 50) 
				break;
			
			lineSet = new branorel.pro.common.lineset.d(); // one series 
			
			for (int j = 0; j < getModel().data[i].length; j++) {
				cell = getModel().getCell (i, j);  // get values for series i
				if (AbstractChartModel.hasValue (cell)) { 
					// Always scaled with index 1, even for series on the second y axis, unlike
					// fillLineSet.
					totals[i] += getModel().scaleValue (1, AbstractChartModel.getNumericValue (cell).doubleValue()); // add the value of each point
				}
				
				// Emitted even for empty cells, so every category gets a point.
				lineSet.a (totals[i]);
				
			}			
			
			lineSets.c (lineSet);
		}
		
		try {			
			lineChart.a (lineSets);
		}
		  catch (Exception e) {
		}
		
		// Totals reach the model only after the line sets are built.
		if (getModel() instanceof PercentTotalsChart) {
			((PercentTotalsChart)getModel()).setTotals (totals);
		}
	}

	/**
	 * Set up the axis title if expanded with legend and markers shown.
	 */
	public void configure () {
		if (config.isExpanded () && config.isShowLegend () && config.isShowMarkers ()) {
			lineChart.c (createModalLabel (config.getAxisLabel (2)));
		}
	}

	/**
	 * Construct the barset from the extremes and data contained in the model.
	 */
	public void fillLineSet () {
	
		branorel.pro.common.barset.b myBarSet = new branorel.pro.common.barset.b ();
		
		DataCell cell;
		int scaleIndex;
		branorel.pro.common.barset.a style;
		int totalVisible = 0;
		double cellValue;
		
		for (int i = 0; i < getModel().data.length; i++) {  // all sub series
			
			if (!(config.isSeriesVisible (i))) continue;
			totalVisible++;
			if (totalVisible > 50)
				break;
			
			// Scale index 3 for second-axis series, 1 otherwise.
			scaleIndex = (config.isAxisY2 (i)) ? 3 : 1;
			style = new branorel.pro.common.barset.a ();
			for (int j = 0; j < getModel().data[i].length; j++) {  // all series/point for a category
			
				cell = getModel().getCell (i, j);
			
				if (AbstractChartModel.hasValue (cell)) {  // is valid point
					cellValue = getModel().scaleValue (scaleIndex, AbstractChartModel.getNumericValue (cell).doubleValue());
					style.a (cellValue);
				}
				else {   // invalid point
					style.c ((Object)null);
				}
			}
		
			myBarSet.c (style);
		}
		
		try {
			lineChart.a (myBarSet);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Construct the reference lines.
	 */
	public void prepareLayout () {

		lineChart.a (createReferenceLine ());
	}

	/**
	 * Sets the value marker for each visible series with labels shown.
	 */
	public void prepareMarkers () {
		
		int seriesCount = 0; 
		int index = 0;
		boolean valueLabelsVisible = false;
		// All visible series are counted, so index follows the styles built for visible series.
		for (int j = 0; j < getModel().data.length; j++) {
		
			// skip series not visible.
			if (!config.isSeriesVisible (j)) continue;
		
			seriesCount++;
			
			if (seriesCount > 50) 
				break;

			if (!config.isLabelShown (j)) {
				index++;
				continue;
			}
			branorel.pro.common.barset.a style = (branorel.pro.common.barset.a)lineChart.ac().b (index++);
			style.c (2);  // numeric value marker
			valueLabelsVisible = true;
		}
		
		if (valueLabelsVisible) {
			NFModalLabel options = createModalLabel (config.getReportLabel (0));
			if (options != null) {
				lineChart.b (options);
			}
		}
		
		try {
			lineChart.a (lineChart.ac());
		}
		catch (Exception e) {
		}
		
		super.prepareMarkers ();
	}

	/**
	 * Sets the stacking type for this graph.
	 */
	public void prepareSeries () {

		lineChart.e (1);
	}

	/**
	 * Sets the axes if this graph is "expanded", otherwise no axis lines are drawn.
	 */
	public void prepareAxes () {

		if (config.isExpanded ()) {
			lineChart.a (30);
			lineChart.d (30);
			lineChart.b (66);
		}
		else {

			lineChart.a (0);  // hide bottom axis
			lineChart.d (0); // hide right axis
		}
	}

	/**
	 * Sets an NFVector of edge labels.
	 */
	public void applyLabels () {

		NFVector labels = getModel().buildLabelVector ();
		if (labels != null) {
			try {
				lineChart.b (labels);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Sets an NFVector of hint labels, one for each line mark.
	 */
	public void applyVector () {

		NFVector labelVector = getModel().buildActiveLabels ();
		try {
			lineChart.a (labelVector);
		}
		catch (Exception e) {
		}
	}

	/**
	 * For each series, apply the styles and label sets.
	 */
	public void applySeriesData () {
		
		// Totals are hidden while styles and label sets are applied, then turned back on before
		// the base class runs.
		PercentTotalsChart pcc = null;
		if (getModel() instanceof PercentTotalsChart) {
			pcc = (PercentTotalsChart)getModel();
		}
		
		branorel.pro.common.barset.a style;
		
		int totalVisible = 0;
		int count = 0;
		for (int i = 0; i < getModel().data.length; i++) {  // all sub series
			
			if (!(config.isSeriesVisible (i))) continue;
			totalVisible++;
			
			if (totalVisible > 50) 
				break;
			
			// count uses the same visibility filter and 50 cap as fillLineSet.
			style = (branorel.pro.common.barset.a)lineChart.ac().b (count++);
			
			if (pcc != null) pcc.setShowTotals (false);
			applyBarStyle (i, style);
		 
			getModel().fillLabelSet (i, style);
		}
		
		try {
			lineChart.a (lineChart.ac());
		}
		catch (Exception e) {
		}
	
		// back to normal.
		if (pcc != null) pcc.setShowTotals (true);
		
		super.applySeriesData ();
	}

	/**
	 * Adjust the automatic values axis range.
	 */
	public void adjustAxisRange () {
		
		// Same rule as the bar chart: a reference value from 1 up to, but not including, the
		// number of primary labels.
		if (!config.hasReferenceLine ()) return;
		
		double rlValue = config.getReferenceValue ();
	
		if (rlValue < 1) return;
		float maxLine = model.primaryLabels.length;
		if (rlValue >= maxLine) return;
	
		double chartYMax = rlValue - .5;

		barStyle.a (-.5,  (float)(maxLine - .5));  
		barStyle.a (-.5, chartYMax, 1);
	}
	
	/**
	 * Create a line chart component.
	 */
	public boolean render () {

		if (graph == null)
			return false;
	
		// Running totals are built and handed to the model before the base render.
		buildLineSets ();
		
		return super.render ();
	}
	
}
