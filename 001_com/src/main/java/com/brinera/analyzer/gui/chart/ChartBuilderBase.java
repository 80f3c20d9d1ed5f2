/*
 * Holds the chart-building steps shared by concrete chart builders: legends, titles, background,
 * number format, axes, lines, and per-series styling. Each step reads a ChartData options object
 * and a ChartBase data object and writes into an NFGraph. It also keeps three axis style objects
 * that subclasses and configureBarSet attach series to. applyChart runs the steps in a fixed order
 * and calls four abstract hooks (spacing, width, labels, line) that each subclass supplies. It
 * returns false without doing anything when the chart or the data is missing. Subclasses are
 * expected to fill their data before calling this applyChart.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.gui.util.FillObject;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFDwell;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFNumberFormat;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;
import branorel.util.aw;

public abstract class ChartBuilderBase {
	static {
		NFGraph.a("BranoRelPro4.0 BANNER=NO KEY=YOUR_BRANOREL_PRO_KEY");
		NFGraph.a("BranoRel4.0 BANNER=NO KEY=YOUR_BRANOREL_KEY");
	}

	static ResourceCatalog bundle =
		ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

	protected NFGraph chart = null;
	protected ChartData options = null;
	protected ChartBase data = null;
	
	/**
	 * Primary style used for the category axis; applyAxisRange and applyAxisBounds set its range,
	 * and configureBarSet attaches every bar set to it.
	 */
	protected branorel.pro.common.rectangular.h primaryStyle =new branorel.pro.common.rectangular.h();
	/**
	 * Value-axis style for series on the main axis; the tertiary style below serves series flagged
	 * by isSecondaryAxis.
	 */
	protected branorel.pro.common.rectangular.h secondaryStyle=new branorel.pro.common.rectangular.h();
	protected branorel.pro.common.rectangular.h tertiaryStyle =new branorel.pro.common.rectangular.h();

	public ChartBuilderBase(NFGraph graph, ChartData options) {
		chart = graph;
		this.options = options;
		chart.a(false);
		aw.c = null;
	}

	public NFGraph getGraph() {
		return chart;
	}
	
	public void setData(ChartBase data) {
		this.data = data;
	}
	
	public ChartBase getData() {
		return data;
	}

	public abstract void applyBarSpacing();
	public abstract void applyBarWidth();
	public abstract void applyBarLabels();
	public abstract void applyLine();
	
	public void applyLegend() {
		if (options.isLegendVisible()) {
			NFLegend legend = new NFLegend(
					createLabel(options.getLegendFormat()),
					new NFRegion(options.getLegendBackground(), 1, 2));
			
			// Positions 0, 1 and 2 each get their own pair of settings; any other value falls
			// through to the default pair.
			switch (options.getLegendPosition()) {
				case 0:
					legend.b(2);
					legend.d(2);
					break;
				case 1:
					legend.b(1);
					legend.d(1);
					break;
				case 2:
					legend.b(3);
					legend.d(2);
					break;
				default:
					legend.b(0);
					legend.d(1);
					break;
			}

			chart.a(legend);
		}
	}
	
	public void applyAxisRange() {
		primaryStyle.a(new branorel.pro.common.rectangular.f(
				options.getMargin(2).getFirst(),
				options.getMargin(2).getSecond()));
	}
	
	public void applyTopTitle() {
		String suffix_header = null;
		String suffix = null;
		
		// Each title method sets the format's text to "header (suffix)" only while the label is
		// built, then restores the header. This keeps repeated builds from stacking suffixes onto
		// the stored text.
		if (options.getTopTitleFormat() == null) {
			return;
		}

		String header = options.getTopTitleFormat().getText();
		
		if (options.isVertical() &&
				options.hasTitleSuffix(1)) {
			suffix = " (" + options.formatTitleSuffix(options.getTitleSuffixSource(1)) +")";
		}
		
		if (suffix != null) {
			if (header != null) {
				// With no header text, the suffix alone, for example " (units)", becomes the
				// title.
				suffix = header + suffix;
			}
			options.getTopTitleFormat().setText(suffix);
		}
		
		NFLabel label = createLabel(options.getTopTitleFormat());
		
		if (label != null) {
			chart.b(new NFTitle(label, new NFRegion()));
		}
		
		options.getTopTitleFormat().setText(header);
	}
	
	public void applyBottomTitle() {
		String suffix_header = null;
		String suffix = null;
		
		if (options.getBottomTitleFormat() == null) {
			return;
		}
		
		String header = options.getBottomTitleFormat().getText();
		
		// Horizontal charts take the bottom suffix from source 2 and vertical charts from source
		// 3; the two conditions cannot both hold.
		if (!options.isVertical() &&
				options.hasTitleSuffix(2)) {			
			suffix = " (" +
					options.formatTitleSuffix(options.getTitleSuffixSource(2)) +")";
		}

		if (options.isVertical() &&
				options.hasTitleSuffix(3)) {			
			suffix = " (" +
					options.formatTitleSuffix(options.getTitleSuffixSource(3)) +")";
		}
		
		if (suffix != null) {
			if (header != null) {
				suffix = header + suffix;
			}
			options.getBottomTitleFormat().setText(suffix);
		}
		
		NFLabel label = createLabel(options.getBottomTitleFormat());
		
		if (label != null) {
			chart.c(new NFTitle(label, new NFRegion()));
		}
		
		options.getBottomTitleFormat().setText(header);
	}
	
	public void applyLeftTitle() {
		String suffix_header = null;
		String suffix = null;
		
		if (options.getLeftTitleFormat() == null) {
			return;
		}
		
		String header = options.getLeftTitleFormat().getText();
		
		if (!options.isVertical() &&
				options.hasTitleSuffix(1)) {
			suffix = " (" + 
			options.formatTitleSuffix(options.getTitleSuffixSource(1)) +")";
		}
		
		if (suffix != null) {
			if (header != null) {
				suffix = header + suffix;
			}
			options.getLeftTitleFormat().setText(suffix);
		}
		
		NFLabel label = createLabel(options.getLeftTitleFormat());
		
		if (label != null) {
			chart.d(new NFTitle(label, new NFRegion()));
		}
		
		options.getLeftTitleFormat().setText(header);
	}

	public void applyNumberFormat() {
		chart.a(new NFNumberFormat(
				data.getDecimalSeparator2(),
				data.getGroupingSeparator2(),
				3));
	}
	
	public void applyRightTitle() {
		NFLabel label = null;
		
		// With a reference line and a non-blank right title, only a blank 32-point label rotated
		// 90 is added, and the early return skips the suffix logic. The null check comes first so
		// getFont is not called on a missing format.
		if (options.hasReferenceLine() && options.getRightTitleFormat() != null
				&& !options.getRightTitleFormat().isBlank()) {
			Font ratiofont = options.getRightTitleFormat().getFont();
			label = new NFLabel(" ", options.getDefaultColor(), ratiofont.deriveFont(32.0f));
			label.a(90);
			chart.a(new NFTitle(label, null));
			return;
		}

		String suffix_header = null;
		String suffix = null;
		
		if (options.getRightTitleFormat() == null) {
			return;
		}
		
		String header = options.getRightTitleFormat().getText();

		if (!options.isVertical() &&
				options.hasTitleSuffix(3)) {
			suffix = " (" + 
			options.formatTitleSuffix(options.getTitleSuffixSource(3)) +")";
		}
		
		if (suffix != null) {
			if (header != null) {
				suffix = header + suffix;
			}
			options.getRightTitleFormat().setText(suffix);
		}
		
		label = createLabel(options.getRightTitleFormat());
		
		if (label != null) {
			chart.a(new NFTitle(label, new NFRegion()));
		}
		
		options.getRightTitleFormat().setText(header);
	}

	public void applyNote() {
		chart.b(options.getNoteData());
	}
	
	public void applyBackgroundImage() {
		NFRegion region = new NFRegion(options.getDefaultColor(), 0, 0);
		
		// Without an image, the region stays a plain region in the default color. With one, the
		// region is replaced by the chart's own region object, which is then given the image, the
		// alignment and the default color.
		if ((options.getBackgroundImage() != null) &&
				(options.getBackgroundImage().getImageData() != null)) {
			region = chart.s();
			
			region.a(options.getBackgroundImage().getImageData().getImage());
			region.a(getTitleAlignment());
			region.b(0);
			region.c(options.getDefaultColor());
			region.a(options.getDefaultColor());
			region.c(1);
		}

		chart.a(region);
	}
	
	public void applyHoverLabel() {
		CellFormat format = new CellFormat(
				null, "", java.awt.Color.black, "Dialog", 0, 11, 0);

		chart.a(new NFDwell(
				new NFModalLabel(true, format.getColor(), format.getFont()),
				new NFRegion(java.awt.Color.yellow, 1, 1)));
	}
	
	public void clearPadding() {
		chart.c(0);
	}
	
	public void resetOffset() {
		chart.a(0.0);
	}
	
	public void addLegendItems(NFLegend legend) {
		if (!options.isLegendVisible()) {
			return;
		}
		
		int nsets = 0;
		
		NFVector items = new NFVector();
		
		// Walks rowHeaders with the same skip rule and 50-item cap used for the bar sets, so
		// legend items line up with the plotted series.
		for (int i = 0; i < data.rowHeaders.length; i++) {
			if (!options.isSeriesEnabled(i)) {
				continue;
			}

			if (++nsets > 50) {
				break;
			}
			
			NFLegendItem legendItem = new NFLegendItem();
			
			legendItem.c(data.rowHeaders[i]);
			legendItem.a(options.getSeriesColor(i));
			legendItem.b(2);

			int symbolSize = options.getSymbolSize(i);
			// A symbol size of 0 is shown as 5.
			legendItem.c(symbolSize == 0 ? 5 : symbolSize);
			
			int seriesIndex = getSeriesIndex(i, options.getSeriesOrder(i));
			
			// A series index of 0, which order 0 maps to, is shown as 2.
			legendItem.d(seriesIndex == 0 ? 2 : seriesIndex);
			items.c(legendItem);
		}
		
		legend.b(items);
		chart.a(chart.i());
	}
	
	public void showNoData() {
		showMessage(bundle.getString("cpb_NODATA"));
	}
	
	public void showDataHidden() {
		showMessage(bundle.getString("cpb_DataHidden"));
	}
	
	private void showMessage(String message) {
		if (chart == null) {
			return;
		}
		
		NFLabel label = null;
		
		CellFormat format =
			new CellFormat(
				null, message, java.awt.Color.black, "Dialog", 0, 14, 0);
		
		if ((label = createLabel(format)) != null) {
			chart.b(new NFTitle(label, new NFRegion()));
		}

		// The message replaces the plot with a light-gray region and the offset is reset; no data
		// series are added.
		NFRegion region = new NFRegion(java.awt.Color.lightGray, 0, 2);

		chart.a(region);
		resetOffset();
		chart.K();
	}
	
	public void applyAxisBounds() {
		if (!options.isHighlightEnabled()) {
			return;
		}
		
		double value = options.getHighlightValue();

        // Only values from 1 up to, but not including, the label count are used. For example, 3
        // with 5 labels sets the range -0.5 to 4.5 and the mark at 2.5.
        if (value < 1) {
        	return;
        }
        
        float len = (float)data.headerLabels.length;
        if (value >= len) {
        	return;
        }

        value = value - 0.5;
		primaryStyle.a(-0.5, (float)(len-0.5));
		primaryStyle.a(-0.5, value, 1.0);
	}
	
	public boolean applyChart() {
		if (chart == null) {
			return false;
		}
		
		if (data == null) {
			return false;
		}

		if (chart instanceof branorel.pro.common.zoomable.a) {
			((branorel.pro.common.zoomable.a)chart).c(false);
		}
		
		// The order here is fixed, and the four abstract hooks run in the middle of it. Legend
		// items are added only after applyLegend, and titles come last.
		applyNumberFormat();
		applyBackgroundImage();
		applyBarSpacing();
		applyLine();
		applyLegend();
		addLegendItems(chart.i());
		applyHoverLabel();
		clearPadding();
		resetOffset();
		applyNote();
		applyBarWidth();
		applyBarLabels();
		applyTopTitle();
		applyBottomTitle();
		applyLeftTitle();
		applyRightTitle();
		
		chart.K();
		
		return true;
	}

	public NFLabel createLabel(CellFormat format) {
		if (format == null) {
			return null;
		}
		
		String text = "";
		
		if ((text = format.getText()) == null) {
			return null;
		}
		
		// Rotated, non-blank text is padded with one space on each side, so "Sales" becomes "
		// Sales ". A null format or null text yields no label.
		if ((format.getAngle() > 0) && (text.trim().length() > 0)) {
			text = " " + text + " ";				
		}
		
		NFLabel label = new NFLabel(
				text, format.getColor(), format.getFont());

		label.a(format.getAngle());
		
		return label;
	}
	
	public NFModalLabel createModalLabel(CellFormat format) {
		if (format == null) {
			return null;
		}
		
		// Uses only the format's color, font and angle; the format's text is not used.
		NFModalLabel label = new NFModalLabel(true, format.getColor(), format.getFont());
		label.a(format.getAngle());
		return label;
	}
	
	private int getTitleAlignment() {
		int align = 4;

		if (options.getBackgroundImage() != null) {
			// Styles 1 and 5 and any unlisted style keep 4, style 3 gives 0, and style 4 gives 1.
			switch (options.getBackgroundImage().getImageStyle()) {
				case 1:
					align = 4;
					break;
				case 3:
					align = 0;
					break;
				case 4:
					align = 1;
					break;
				case 5:
					align = 4;
					break;
			}  // switch
		}
		
		return align;
	}

	public int getLabelPosition(int which) {
		int pos = options.getLabelPlacement(which);

		// Placements 0 to 3 map to 9, 12, 11 and 10; any other placement falls back to 9, the same
		// as 0.
		if (pos == 0) {
			return 9;
		} else if (pos == 1) {
			return 12;
		} else if (pos == 2) {
			return 11;
		} else if (pos == 3) {
			return 10;
		}
		
		return 9;
	}
	
	public int mapLegendPosition(int pos) {
		// Also used to translate axis line styles, line styles and symbol types: 1 gives 3, 2
		// gives 2, 3 and 4 give 4, and anything else gives 1.
		switch (pos) {
			case 1:
				return 3;
			case 2:
				return 2;
			case 3:
				return 4;
			case 4:
				return 4;
		}
		
		return 1;
	}
	
	public int toFillStyle(int style) {
		// Values 0 to 10 pass through unchanged and any other value becomes 0.
		switch (style) {
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 2;

			case 3:
				return 3;

			case 4:
				return 4;

			case 5:
				return 5;

			case 6:
				return 6;

			case 7:
				return 7;

			case 8:
				return 8;

			case 9:
				return 9;

			case 10:
				return 10;
		}

		return 0;
	}

	public NFFillPattern createFillPattern(FillObject fillObject) {
		NFFillPattern pattern = new NFFillPattern();
		pattern.a(toFillStyle(fillObject.getStyle()));
		pattern.a(fillObject.getColor2());
		pattern.b(fillObject.getColor1());
		return pattern;
	}
	
	/**
	 * Indexed by series order; entry 0 holds 0, which callers replace with 2.
	 */
	private static int seriesIndexMap[] =
		{ 
			0, 2, 1, 4, 3, 6, 5
		};
	
	public int getSeriesIndex(int index, int order) {
		try {
			int align = order;
			// Orders past the table are replaced by a value from 1 to 6 taken from the row index:
			// order 9 at index 8 gives 8 % 6 + 1 = 3, which maps to 4. A negative order throws
			// inside the try, is logged, and yields 1.
			if (align >= seriesIndexMap.length) {
				align = (index % 6) + 1;
			}
			return seriesIndexMap[align];
		} catch (Exception dex) {
			HYAUtil.logException(dex);
		}
		
		return 1;
	}
	
	public branorel.pro.common.rectangular.g createAxis(int whichAxis) {
		// Returns null for a disabled or hidden axis, so callers must check before adding it.
		if (!options.isAxisEnabled(whichAxis) ||
				!options.isAxisVisible(whichAxis)) {
			return null;
		}
		
		branorel.pro.common.rectangular.g axis = new branorel.pro.common.rectangular.g();
		int align;
		
		// Axis 2 gets 2 on vertical charts and 1 on horizontal ones; axes 1 and 3 get the other
		// value.
		if (options.isVertical()) {
			align = whichAxis == 2 ? 2 : 1;
		} else {
			align = whichAxis == 2 ? 1 : 2;
		}
		
		axis.a(mapLegendPosition(options.getAxisLineStyle(whichAxis)),
			options.getAxisWidth(whichAxis), options.getAxisColor(whichAxis),
			align
			);

		switch (whichAxis) {
			case 1:
			case 2:
				axis.a(new NFAxisMap(3, 1));
				break;
			case 3:
				if (!options.isVertical()) {
					axis.a(new NFAxisMap(3, 0));
				} else {
					axis.a(new NFAxisMap(2, 1));
				}
				break;
		}
		
		return axis;
	}

	public branorel.pro.common.rectangular.g createBaseline() {
		return new branorel.pro.common.rectangular.g(
			options.getBaseAxisLabel(), java.awt.Color.black);
	}
	
	public int getBarLimit() {
		int width = 0;
		
		if (options.isShaded()) {
			// Unshaded charts get 0. For shaded charts the compact test is checked before the wide
			// test: compact gives 10, wide gives 30, and others give 50.
			if (ChartData.isCompactType(options.getChartType())) {
				width = 10;
			} else if (ChartData.isWideType(options.getChartType())) {
				width = 30;
			} else {
				width = 50;
			}
		}
		
		return width;
	}
	
	public NFLine createLine() {
		NFLine line = new NFLine(1, 0, java.awt.Color.black);
		
		// The constructor defaults stay in place unless the options carry line settings.
		if (options.hasLineSettings()) {
			line.b(options.getLineColor());
			line.b(options.getLineWidth());
			line.a(mapLegendPosition(options.getLineStyle()));
		}
		
		return line;
	}
	
	public branorel.pro.common.lineset.e createLegendSymbol(int which) {
		branorel.pro.common.lineset.e legend = new branorel.pro.common.lineset.e();
		
		int symbol = 0;
		
		// An image symbol uses 15 plus the image; otherwise the symbol comes from the series order
		// via getSeriesIndex. Size is doubled, so 4 becomes 8.
		if (options.getSymbolImage(which) != null) {
			symbol = 15;
			legend.a(options.getSymbolImage(which).getImage());
		} else {
			symbol = getSeriesIndex(which, options.getSeriesOrder(which));
		}
		
		legend.c(symbol);
		legend.b(options.getSymbolSize(which) * 2);
		
		if (options.hasLineSettings()) {
			legend.a(3);
			legend.a(options.getLineColor());
			legend.d(options.getLineWidth());
		} else {
			legend.a(2);
			legend.a(options.getLineColor());
			legend.d(0);
		}
		
		return legend;
	}
	
	public branorel.pro.common.lineset.a createLineStyle(int which) {
		branorel.pro.common.lineset.a line = new branorel.pro.common.lineset.a();
		
		// Disabled series, chart types without lines, and zero line width all return early with
		// only the first setting applied.
		if (!options.isSeriesEnabled(which) ||
			ChartData.isNoLines(options.getChartType()) ||
				options.getSeriesLineWidth(which) == 0) {
			line.a(0);
			return line;
		}

		boolean fit = ChartData.isFitType(
				(options.getChartType() == 7) ?
						options.getSeriesChartType(which) : options.getChartType());
		
		// Shaded charts draw the line in a darker shade of the series color; the outline color is
		// null unless the series has an outline.
		Color color1 = options.isShaded() ? 
				options.getSeriesColor(which).darker() : options.getSeriesColor(which);
		Color color3 = options.hasSeriesOutline(which) ? options.getSeriesColor(which) : null;

		line.b(color1);
		line.a(fit);
		line.a(mapLegendPosition(options.getSymbolType(which)));
		line.a(color3);
		line.b(options.getSeriesLineWidth(which));

		return line;
	}

	public void configureBarSet(
			int which,
			branorel.pro.common.barset.a barSet) {
		// which indexes rowHeaders, so it must be a row index of the current data.
		barSet.f(data.rowHeaders[which]);
		
		barSet.b(primaryStyle);
		
		// Each set is bound to the primary style plus the tertiary style for secondary-axis rows,
		// or the secondary style otherwise.
		barSet.a(
				options.isSecondaryAxis(which) ?
						tertiaryStyle : secondaryStyle);
		
		barSet.a(getLabelPosition(which));
		
		barSet.a(options.getSeriesColor(which));
		
		NFFillPattern pattern = createFillPattern(options.getFillObject(which));
		
		if (pattern != null) {
			barSet.a(pattern);
		}
	}
	
	public void configureLineSet(
		int which,
		branorel.pro.common.lineset.d lineSet) {

		lineSet.b(options.getSeriesColor(which));
		NFFillPattern pattern = createFillPattern(options.getFillObject(which));
		if (pattern != null) {
			lineSet.a(pattern);
		}

		lineSet.a(createLegendSymbol(which));
		lineSet.a(createLineStyle(which));
	}
}
