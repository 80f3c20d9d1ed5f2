/*
 * Extends the chart data model with totals for bar charts. computeTotals rebuilds the primary and
 * tertiary value ranges from each series' separate positive and negative cell sums. When totals
 * are enabled and set, buildLabels appends each cell's series total and its share of that total to
 * the label. Totals arrive from outside through setTotals, and reset clears them before the
 * superclass resets.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;

public class TotalsBarChart extends ChartDataModel {
	static ResourceCatalog bundle =
		ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

	boolean totalsEnabled = false;

	/**
	 * One total per series row, indexed like cellData; null until setTotals is called and again
	 * after reset.
	 */
	double[] totals;

	public TotalsBarChart(ChartData options) {
		super(options);
	}

	protected void computeTotals() {
		// Bounds start from resetRange and are then only widened.
		resetRange();
		
		int nseries = cellData.length;

		double[] cumPrimaryPos = new double[nseries];
		double[] cumPrimaryNeg = new double[nseries];
		double[] cumTertiaryPos = new double[nseries];
		double[] cumTertiaryNeg = new double[nseries];
		
		for (int i = 0; i < cellData.length; i++) {
			cumPrimaryPos[i] = 0;
			cumPrimaryNeg[i] = 0;
			cumTertiaryPos[i] = 0;
			cumTertiaryNeg[i] = 0;

			for (int j = 0; j < cellData[i].length; j++) {
				  DataCell cell = cellAt(i, j);
				  
				  // Empty cells and disabled series add nothing.
				  if (hasValue(cell) && settings.isSeriesEnabled(i)) {
					  double value = toDouble(cell);
					  
					  // Secondary-axis series are scaled for axis 3 and widen the tertiary range;
					  // all others are scaled for axis 1 and widen the primary range.
					  if (settings.isSecondaryAxis(i)) {
						  value = scaleValue(3, value);
						  
						  // Positive and negative sums are kept apart: values 4, -2 and 3 give 7
						  // and -2. A zero goes to the negative sum, which changes nothing.
						  if (value > 0) {
							  cumTertiaryPos[i] += value;
						  } else {
							  cumTertiaryNeg[i] += value;
						  }
					  } else {
						  value = scaleValue(1, value);
						  
						  if (value > 0) {
							  cumPrimaryPos[i] += value;
						  } else {
							  cumPrimaryNeg[i] += value;
						  }
					  }
				  }
			}
		}
		
		for (int i = 0; i < cellData.length; i++) {
			// Each series' sums can only widen the bounds, so series with no values leave them as
			// resetRange set them.
			maxTertiary = Math.max(maxTertiary, cumTertiaryPos[i]);
			minTertiary = Math.min(minTertiary, cumTertiaryNeg[i]);
			maxPrimary = Math.max(maxPrimary, cumPrimaryPos[i]);
			minPrimary = Math.min(minPrimary, cumPrimaryNeg[i]);
		}
	}

	public boolean isTotalsEnabled() {
		return totalsEnabled;
	}

	public void setTotalsEnabled(boolean flag) {
		totalsEnabled = flag;
	}

	/**
	 * Appends the series total and the cell's share of it to each label.
	 */
	protected String[][] buildLabels() {
		String[][] hints = super.buildLabels();
		
		if (!isTotalsEnabled() || totals == null) {
			return hints;
		}
		
		Format hintFormat =
			new MessageFormat(bundle.getString("cpb_TOTALHINT"));
		
		NumberFormat percentFormat =
			NumberFormat.getPercentInstance(LocalizedResources.getCurrentLocale());
  
		DecimalFormat numberFormat = null;
		
		Object[] args = new Object[2];
		
		double value = 0;
		
		for (int i = 0; i < hints.length; i++) {
			for (int j = 0; j < hints[i].length; j++) {
				try {
					DataCell cell = cellAt(i, j);
					
					// A missing value or a zero total gives a share of 0 and the locale's default
					// number format, avoiding division by zero.
					if (!hasValue(cell) || (totals[i] == 0)) {
						value = 0;
					} else {
						// The cell's FORMAT property, when present, formats the total; if it is
						// not a DecimalFormat the cast throws, the exception is logged below, and
						// this label keeps the superclass text.
						numberFormat = (DecimalFormat)
							cell.getCell().getProperty(
								"FORMAT",
								NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
						
						// Share of the series total: 30 of 120 is 0.25, shown as 25% in an English
						// locale.
						value = toDouble(cell) / totals[i];
					}
					
					if (numberFormat == null) {
						numberFormat = (DecimalFormat)
							NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
					}
					
					args[0] = numberFormat.format(new Double(totals[i]));
					args[1] = percentFormat.format(value);
					hints[i][j] += hintFormat.format(args);
					// Cleared so the next cell does not reuse this cell's format.
					numberFormat = null;
				} catch (Exception ex) {
					HYAUtil.logException(ex);
				}
			}
		}
		
		return hints;
	}

	public void setTotals(double[] values) {
		totals = values;
	}
	
	protected void reset() {
		totals = null;
		super.reset();
	}
}
