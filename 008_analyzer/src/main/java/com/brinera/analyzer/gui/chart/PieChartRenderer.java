package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.ReportLabel;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;

/**
 * Class creates a Pie chart component.
 */
public class PieChartRenderer extends ChartBase {
	
	// pie-typed view of the graph instance
	branorel.pro.charts.pie.a pieChart = null;
	
	protected ResourceCatalog labelBundle = ResourceBundleLoader.getBundle (ResourceBundleLoader.analyzerStringsBundle);
	
	/**
	 * Sum of absolute values from the last updateValues call. updateHints divides by it, so values
	 * must be refreshed before hints.
	 */
	protected double total;   // total of the values for a given series.
	protected DecimalFormat valueFormat = null;
	protected int seriesIndex = 0;
	
	/**
	 * Constructor.
	 */
	public PieChartRenderer (ChartData config) {
		super (new branorel.pro.charts.pie.a(), config);
		pieChart = (branorel.pro.charts.pie.a)graph;
		total = 0;
	}
	
	/**
	 * Constructor taking a subclass of abstract chart model.
	 */
	public PieChartRenderer(ChartData config, AbstractChartModel chart) {
		this (config);
		setModel (chart);
	}
	
	/**
	 * Sets the data index of the series to be rendered.
	 */
	public void setSeriesIndex (int index) {
		seriesIndex = index;
	}
	
	/**
	 * Get the values for the pie. Only displays a single series:
	 * sets the size of each pie piece using the values for one series.
	 */
	public void updateValues (int series) {
		
		// Reset on every call so repeated renders do not accumulate.
		total = 0;
		NFVector slices = new NFVector ();
		double value;
		
		for (int i = 0; i < getModel().data[series].length; i++) {
			DataCell cell = null;
			cell = getModel().getCell(series, i); // view data for a single series.
			if (AbstractChartModel.hasValue (cell)) { // has value
				// Negative values count by magnitude: 30 and -10 give a total of 40.
				value = Math.abs (AbstractChartModel.getNumericValue (cell).doubleValue());
				total += value;
				slices.c (new Double(value));  // array of doubles
				// The format of the last cell with a value wins; if no cell has one, the format
				// from an earlier call stays.
				valueFormat = (DecimalFormat)(cell.getCell().getProperty ("FORMAT", NumberFormat.getInstance (LocalizedResources.getCurrentLocale ())));
			}
			else 
				slices.c ((Object)null);
		}
	
		try {
			pieChart.c (slices);
		}
		catch (Exception e) { return; }
	}
	
	/**
	 * Gets pie slices using series data.
	 */
	public void refreshValues () {
		updateValues (seriesIndex);
	}
	
	/**
	 * Sets the label, number format, label style and aspect ratio of the pie.
	 */
	public void prepareMarkers () {
		branorel.pro.charts.pie.b pieStyle = new branorel.pro.charts.pie.b ();

		// Sets whether or not to use the label
		pieStyle.a (config.isLabelShown (0)); 
		
		// When labels are hidden the position is -1, the same value mapLabelPosition returns for
		// an unknown position.
		pieStyle.a ((config.isLabelShown (0)) ?  mapLabelPosition (config.getLabelPosition()) :  -1);
		
		// Stays unset until updateValues has seen a cell with a value.
		if (valueFormat != null) // number format for the values
			pieStyle.a (new NFFormat (2, getModel().buildFormatPattern (valueFormat)));
		
		// label text style
		pieStyle.a (createModalLabel (config.getReportLabel (0)));
		
		// set the ratio of vertical diameter of pie to horizontal
		pieStyle.a (.6);
		
		try { // apply the pie style
			pieChart.a (pieStyle);
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Sets an NFVector of edge labels.
	 */
	public void updateEdgeLabels () {
		NFVector eLabels;
		eLabels = getModel().buildLabelVector ();

		try {
			pieChart.e (eLabels);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Set the labels for the pie.
	 */
	public void refreshLabels () {
		updateHints (seriesIndex);
	}

	/**
	 * Sets the hint labels for a pie, including the series total and the share of each slice.
	 */
	public void updateHints (int series) {
		
		NFVector hints = new NFVector ();
		NFActiveLabel label;
		// The pattern takes two arguments: the formatted series total and the slice's share.
		Format hFormat = new MessageFormat(labelBundle.getString ("cpb_TOTALHINT"));
		NumberFormat percent = NumberFormat.getPercentInstance (LocalizedResources.getCurrentLocale ());
	
		DecimalFormat cellFormat = null;	
		Object[] args = new Object[2];	
		String[][] labels = getModel().buildLabelGrid ();
		
		double value;
		for (int i = 0; i < labels[series].length; i++) {
			DataCell cell = null;
			label = new NFActiveLabel();
			cell = getModel().getCell (series, i);  // single series
			// A zero total shows every share as 0% instead of dividing by zero. The share uses the
			// signed value, so -10 of a total of 40 shows as -25%.
			if (AbstractChartModel.hasValue (cell) && (total != 0)) { // has value
				cellFormat = (DecimalFormat)(cell.getCell().getProperty("FORMAT", NumberFormat.getInstance (LocalizedResources.getCurrentLocale ())));
				value = (AbstractChartModel.getNumericValue (cell).doubleValue())/total;
			}
			else { // has no value or total is zero
				value = 0;
			}
			
			// cellFormat is cleared at the end of each pass, so a cell without a value gets the
			// locale default rather than the previous cell's format.
			if (cellFormat == null)
				cellFormat = (DecimalFormat)NumberFormat.getInstance (LocalizedResources.getCurrentLocale ());
			
			args[0] = cellFormat.format (new Double (total)); // total of Series
			args[1] = percent.format (value);  // share of total
			
			label.d (labels[series][i] + hFormat.format (args)); // Sets the short label			
			// tertiaryLabels is indexed by slice position and needs an entry for each label in the
			// series.
			label.e (getModel().tertiaryLabels[i]);  // Sets the long label
			hints.c (label);
			cellFormat = null;
		}
		
		try { // Sets an NFVector of pie labels.
			pieChart.a (hints);
		}
		catch (Exception e) {
		}
	}
		
	/**
	 * Apply the label rotation to the pie chart.
	 */
	public void prepareAxes () {
		pieChart.b (getLabelRotation ());
	}
	
	/**
	 * Return an NFVector of colors corresponding to a data series.
	 */
	protected NFVector buildValueVector (int series) {
		NFVector vector = new NFVector ();
		for (int i = 0; i < getModel().data[series].length; i++) {
			// Colors are picked by slice position, the same index addLegendItems uses, so legend
			// entries and slices share colors.
			vector.c (config.getSeriesColor (i));
		}
		return vector;
	}
	
	/**
	 * Return an NFVector of value labels corresponding to the data values.
	 */
	protected NFVector buildPercentVector (int series) {
		NFVector vector = new NFVector ();
		for (int i = 0; i < getModel().data[series].length; i++) {
			vector.c (createModalLabel (config.getValueLabel (i)));  
		}
		return vector;
	}
	
	/**
	 * Apply the value labels to each slice.
	 */
	public void applyPercentages () {
		try {
			pieChart.d (buildPercentVector (seriesIndex));
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Apply the slice colors for the current series.
	 */
	public void applyValues () {
		try {
			pieChart.b (buildValueVector (seriesIndex));
		}
		catch (Exception e) {
		}
	}

	/**
	 * Apply the reference line.
	 */
	public void prepareLayout() {
		try {
			pieChart.a (createReferenceLine ());
		}
		catch (Exception e) {
		}
	}

	/**
	 * Add legend items to the chart, one per primary label.
	 */
	public void addLegendItems (NFLegend legend) {

		NFLegendItem item;
		NFVector items = new NFVector ();
	
		for (int i = 0; i < getModel().primaryLabels.length; i++) {
			item = new NFLegendItem ();
			item.c (getModel().primaryLabels[i]);
			
			item.a (config.getSeriesColor (i));
	
			// mandatory fields
			item.b (2);
			item.c (5);
			item.d (14);
	
			items.c (item);
		}
	
		// add legend items to the legend
		legend.b (items);
		pieChart.a (graph.i());
	}

	/**
	 * Labels the top of the entire graph region with the current series label.
	 */
	public void setupTopTitle () {

		// A disabled title falls back to the base class behavior.
		if (!config.isTitleEnabled()) { // title turned off
			super.setupTopTitle();
			return;
		}
		
		// title shows the label of the rendered series
		ReportLabel label = new ReportLabel (null, getModel().secondaryLabels[seriesIndex], config.getTopTitleConfig().getText ());
		label.setBold();
		NFLabel nlabel = createLabel (label);
		if (nlabel != null)
			graph.b(new NFTitle(nlabel, new NFRegion()));
	}

	/**
	 * Set default series options like stacking, titling, labels, and contours.
	 */
	public void prepareSeries () {
		// do nothing;
	}

	/**
	 * Adjust the automatic values axis range.
	 */
	public void adjustAxisRange () {
		// do nothing.
	}
	
	/**
	 * Create the graph with a pie chart.
	 */

	public boolean render () {
		if (graph == null)
			return false;

		if (getModel() == null) 
			return false;
		
		try {
			pieChart.a(90);
		} 
		catch (Exception e) {
		}
	
		// Values come first because they set total and valueFormat, which the hint labels read.
		refreshValues ();
		applyValues ();
		applyPercentages ();
		updateEdgeLabels ();
		refreshLabels ();
		return super.render ();	
	}
	
	
	/**
	 * Maps model position 0 to 2 and 1 to 1; any other position becomes -1.
	 */
	private int mapLabelPosition(int modelLabelPosition) {
		
		// map the position in ChartData to the position in branorel:
		int nfLabelPosition;
		
		switch (modelLabelPosition) {
		
		case 0:
			nfLabelPosition = 2;
			break;
			
		case 1:
			nfLabelPosition = 1;
			break;
			
		default:
			nfLabelPosition = -1;
			break;
		}
		
		return nfLabelPosition;
	}

}
