/*
 * Turns the rows of a ChartBase table into bar sets on a bar chart and sets up the chart's axes,
 * labels, styles and layout from a ChartData options object. applyChart drives the whole build. It
 * fills the bar sets first, either as percentages of each column's total or as scaled values. It
 * then binds each set to its row's settings, configures the axes and decorations, and hands off to
 * the base class, which calls back into the bar-specific hooks. Every per-row loop uses the same
 * rule: disabled rows are skipped and at most 50 enabled rows are used.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;

import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;

public class BarChartBuilder extends ChartBuilderBase {
	/**
	 * The inherited chart field viewed as its concrete bar type; the constructor sets it from the
	 * chart it passes to the base class.
	 */
	branorel.pro.charts.bar.a barChart = null;

	public BarChartBuilder(ChartData options) {
		super(new branorel.pro.charts.bar.a(), options);
		barChart = (branorel.pro.charts.bar.a)chart;
	}

	public BarChartBuilder(ChartData options, ChartBase data) {
		this(options);
		// Chains to the one-argument constructor first, so the chart and options exist before the
		// data is attached.
		setData(data);
	}

	public void fillPercentData() {
		// Sized from the first row (no columns when there are no rows), and every row is treated
		// as having that many columns.
		double[] columnSums = new double[(getData().cellData.length == 0) ? 0 : getData().cellData[0].length];
		
		for (int j = 0; j < columnSums.length; j++) {
			columnSums[j] = 0;
			for (int i = 0; i < getData().cellData.length; i++) {
				if (!options.isSeriesEnabled(i)) {
					continue;
				}

				Double tempd = ChartBase.toDouble(getData().cellAt(i, j));
				
				// Absolute values are summed, so negative cells add to the column total instead of
				// cancelling positive ones.
				columnSums[j] += (tempd == null) ? 0 : Math.abs(tempd.doubleValue());
			}
			
			// Dividing the total by 100 lets the later division give a percent: cells 30 and -10
			// give a total of 40, stored as 0.4, and plot as 75 and -25.
			columnSums[j] /= 100;
		}
		
		int nsets = 0;

		for (int i = 0; i < getData().cellData.length; i++) {
			if (!options.isSeriesEnabled(i)) {
				continue;
			}

			// The pre-increment makes the 51st enabled row break out, which caps the chart at 50
			// bar sets.
			if (++nsets > 50) {
				break;
			}

			branorel.pro.common.barset.a barSet = new branorel.pro.common.barset.a();
			
			for (int j = 0; j < getData().cellData[i].length; j++) {
				Double tempd = ChartBase.toDouble(getData().cellAt(i, j));

				// A null cell, or a column whose enabled total is zero, plots as an empty bar, so
				// nothing is ever divided by zero.
				if ((tempd != null) && (columnSums[j] != 0)) {
					barSet.a(tempd.doubleValue() / columnSums[j]);
				} else {
					barSet.c((Object) null);
				}
			}

			barChart.a(barSet);
		}
	}

	public void fillDataBars() {
		int nsets = 0;
		
		for (int i = 0; i < getData().cellData.length; i++) {
			if (!options.isSeriesEnabled(i)) {
				continue;
			}

			if (++nsets > 50) {
				break;
			}
			
			// Rows on the secondary axis are scaled with axis 3 and all other rows with axis 1.
			int naxis = options.isSecondaryAxis(i) ? 3 : 1;
			branorel.pro.common.barset.a barSet = new branorel.pro.common.barset.a();

			for (int j = 0; j < getData().cellData[i].length; j++) {
				DataCell cell = getData().cellAt(i, j);
				
				if (ChartBase.hasValue(cell)) {
					barSet.a(
							getData().scaleValue(naxis, ChartBase.toDouble(cell).doubleValue()));
				} else {
					barSet.c((Object) null);
				}
			}

			barChart.a(barSet);
		}
	}
	
	public void bindBarSets() {
		int nsets = 0;
		int cset = 0;
		
		for (int i = 0; i < getData().cellData.length; i++) {
			if (!options.isSeriesEnabled(i)) {
				continue;
			}

			// Uses the same skip rule and cap as the fill methods, so cset counts exactly the rows
			// that were turned into bar sets.
			if (++nsets > 50) {
				break;
			}
			
			branorel.pro.common.barset.a barSet =
				(branorel.pro.common.barset.a)barChart.Y().b(cset++);
			
			configureBarSet(i, barSet);
			
			getData().populateLabels(i, barSet);
		}
		
		barChart.a(barChart.Y());
	}

	public void applyBarLabels() {
		int nsets = 0;
		int cset = 0;
		boolean first = false;
		
		for (int i = 0; i < getData().cellData.length; i++) {
			if (!options.isSeriesEnabled(i)) {
				continue;
			}

			if (++nsets > 50) {
				break;
			}
			
			branorel.pro.common.barset.a barSet =
				(branorel.pro.common.barset.a)barChart.Y().b(cset++);
			
			// Rows with inside labels get 2 and all other rows get 0; either way, first becomes
			// true once any set is visited.
			if (!options.isInsideLabel(i)) {
				barSet.c(0);
				first = true;
			} else {
				barSet.c(2);
				first = true;
			}
		}
		
		if (first) {
			NFModalLabel label =
				createModalLabel(options.getBarLabelFormat(0));
			
			if (label != null) {
				barChart.a(label);
			}
		}
		
		barChart.a(barChart.Y());
	}
	
	public void setBarLayout() {
		// The value is 2 when the options say vertical and 1 otherwise.
		barChart.e(options.isVertical() ? 2 : 1);
	}

	public void applyBarStyles() {
		if (options.isVertical()) {
			barChart.d(secondaryStyle);
			barChart.c(primaryStyle);
		} else {
			barChart.d(primaryStyle);
			barChart.c(secondaryStyle);
		}

		// The tertiary style is only applied when axis 3 is enabled, and where it goes depends on
		// orientation.
		if (options.isAxisEnabled(3)) {
			if (options.isVertical()) {
				barChart.b(tertiaryStyle);
			} else {
				barChart.a(tertiaryStyle);
			}
		}
	}

	public void fillData() {
		if (options.isPercentMode()) {
			fillPercentData();
		} else {
			fillDataBars();
		}
	}

	public void addBaseAxis() {
		if (!options.isBaseAxisHidden()) {
			barChart.a(createBaseline());
		}
	}

	public void addAxis(int which) {
		branorel.pro.common.rectangular.g axis = createAxis(which);
		
		if (axis != null) {
			barChart.a(axis);
		}
	}

	public void addDataLabels() {
		NFVector labels = getData().buildHeaderLabels();
		
		if (labels != null) {
			barChart.b(labels);
		}
	}
	
	public void addReferenceLine() {
		// The reference label is added only when the chart is shaded and stacked and has a
		// reference line.
		if ((options.isShaded() && options.isStacked()) &&
				options.hasReferenceLine()) {
			barChart.b(
					createModalLabel(options.getReferenceFormat(2)));
		}
	}

	public void applyBarSpacing() {
		int type = 3;
		
		// Overlap wins over stacking: overlapped gives 2, stacked alone gives 1, and neither gives
		// 3.
		if (options.isOverlapped()) {
			type = 2;
		} else if (options.isStacked()) {
			type = 1;
		}
			
		barChart.b(type);
	}
	
	public void setBarOverlap() {
		if (options.isOverlapped()) {
			barChart.d(2);
		}
	}
	
	public void addMarkers() {
		NFVector labels = getData().buildFooterLabels();
		
		if (labels != null) {
			barChart.a(labels);
		}
	}
	
	public void applyBarWidth() {
		int width = getBarLimit();
		
		barChart.a(width);
	}
	
	public void applyLine() {
		NFLine line = createLine();
		barChart.a(line);
	}
	
	public boolean applyChart() {
		if (chart == null) {
			return false;
		}
		
		if (getData() == null) {
			return false;
		}

		// The data must be filled before bindBarSets looks up the sets by position, and before the
		// base applyChart calls applyBarLabels, which looks them up the same way.
		fillData();
		bindBarSets();
		
		getData().configureAxis(primaryStyle, 2, false);
		getData().configureAxis(secondaryStyle, 1, true);
		getData().configureAxis(tertiaryStyle, 3, true);

		applyAxisRange();
		applyAxisBounds();
		
		addReferenceLine();
		addDataLabels();
		addMarkers();

		applyBarStyles();
		setBarLayout();
		
		addBaseAxis();
		
		addAxis(2);
		addAxis(1);
		addAxis(3);
		
		setBarOverlap();
		
		// Called last, so the shared steps and the overridden hooks run on a chart whose bar sets
		// and axes are already in place.
		return super.applyChart();
	}
}
