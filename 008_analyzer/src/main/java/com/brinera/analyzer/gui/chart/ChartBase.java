package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.FillStyle;
import com.brinera.analyzer.gui.util.ReportLabel;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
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

/**
 * Provides a number of common utilities to the various charting subclasses.
 * Subclasses may override the behavior if necessary.
 */
public abstract class ChartBase {

	/**
	 * Filled once by the static initializer below and shared by every chart for the no-data and
	 * data-hidden messages.
	 */
	static ResourceCatalog messages;

	/**
	 * Target graph
	 */
	protected NFGraph graph = null;

	/**
	 * Chart configuration
	 */
	protected ChartModel data = null;

	/**
	 * Graph model
	 */
	protected AbstractChartModel model = null;

	/**
	 * Base rectangular style
	 */
	protected branorel.pro.common.rectangular.h barStyle = new branorel.pro.common.rectangular.h();

	/**
	 * Style used for series that are not highlighted
	 */
	protected branorel.pro.common.rectangular.h barStyleAlt = new branorel.pro.common.rectangular.h();

	/**
	 * Style used for highlighted series
	 */
	protected branorel.pro.common.rectangular.h highlightStyle = new branorel.pro.common.rectangular.h();

	// BranoRel marker indices, looked up by the configured marker index
	private static int legendOrder[] = new int[] { 0, 2, 1, 4, 3, 6, 5 };

	static {
		// Set the license keys required by BranoRel
		NFGraph.a("BranoRelPro4.0 BANNER=NO KEY=<BRANOREL_PRO_LICENSE_KEY>");
		NFGraph.a("BranoRel4.0 BANNER=NO KEY=<BRANOREL_LICENSE_KEY>");
		messages = ResourceManager.getCatalog(ResourceManager.CHART_CATALOG);
	}

	/**
	 * Constructs a new ChartBase instance bound to the specified graph and
	 * configuration
	 * 
	 * @param chartGraph
	 *            display target
	 * @param chartData
	 *            graph configuration
	 */
	public ChartBase(NFGraph chartGraph, ChartModel chartData) {
		// chartGraph must be non-null, because it is dereferenced right away. render() checks for
		// null only on a graph cleared after construction.
		graph = chartGraph;
		data = chartData;
		graph.a(false);
		// Reset shared BranoRel state
		branorel.util.aw.c = null;
	}

	/**
	 * @return Returns the graph.
	 */
	public NFGraph getGraph() {
		return graph;
	}

	/**
	 * Set the graph model
	 * 
	 * @param model
	 *            a model representing the visible data
	 */
	public void setModel(AbstractChartModel model) {
		this.model = model;
	}
	
	/**
	 * Get the current graph model used for the chart
	 * @return An AbstractChartModel describing the visible graph
	 */
	public AbstractChartModel getModel() {
		return model;
	}

	/**
	 * Set up the series of the graph.
	 */
	public abstract void prepareSeries();

	/**
	 * Set up the axes of the graph.
	 */
	public abstract void prepareAxes();

	/**
	 * Set up the markers of the graph.
	 */
	public abstract void prepareMarkers();

	/**
	 * Set up the layout of the graph.
	 */
	public abstract void prepareLayout();

	/**
	 * Create a legend using the specified title, color, and layout
	 */
	public void setupLegend() {
		// A disabled legend adds nothing to the graph, and addLegendItems returns early on the
		// same flag.
		if (data.isLegendEnabled()) {
			NFLegend legend = new NFLegend(createLabel(data.getLegendLabel()), new NFRegion(data.getLegendColor(), 1, 2));

			// Positions 0 to 2 have their own placement. Any other value, including negatives,
			// uses the default branch.
			switch (data.getLegendPosition()) {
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

			// Add to graph
			graph.a(legend);
		}
	}

	/**
	 * Applies the margins of axis 2 onto the base style
	 */
	public void setupLayout() {
		// Only the margins of axis 2 are used here. Margins set on the other axes have no effect
		// on the base style.
		barStyle.a(new branorel.pro.common.rectangular.f(data.getAxisData(2).getLeftMargin(),
				data.getAxisData(2).getRightMargin()));
	}

	/**
	 * Create a top title using the specified properties
	 */
	public void setupTopTitle() {
		NFLabel title = null;
		String columnLabel = null;

		// Check for null
		if (data.getTopTitle() == null) {
			return;
		}

		String inputString = data.getTopTitle().getTitle();

		// Append the column name of axis 1 when swapping
		if (data.isSwapped() && data.hasAxisLabel(1)) {
			columnLabel = " (" + data.getColumnName(data.getAxisColumn(1)) + ")";
		}

		// Configure the visible text and create a label
		if (columnLabel != null) {
			if (inputString != null) {
				// append to input (even if empty by design)
				columnLabel = inputString + columnLabel;
			}
			// The shared configuration is changed only while the label is built, then put back
			// below. Without the restore, every later render would append the column name again,
			// e.g. "Sales (Region) (Region)".
			data.getTopTitle().setTitle(columnLabel);
		}

		title = createLabel(data.getTopTitle());

		// Set title into graph
		if (title != null) {
			graph.b(new NFTitle(title, new NFRegion()));
		}

		// Restore the original title
		data.getTopTitle().setTitle(inputString);
	}

	/**
	 * Create a bottom title using the specified properties
	 */
	public void setupBottomTitle() {
		NFLabel title = null;
		String columnLabel = null;

		// Check for null
		if (data.getBottomTitle() == null) {
			return;
		}

		String inputString = data.getBottomTitle().getTitle();

		// Append the column name of axis 2 when not swapping
		if (!data.isSwapped() && data.hasAxisLabel(2)) {
			// Swapped and unswapped charts are exclusive, so at most one of the two column names
			// is appended.
			columnLabel = " (" + data.getColumnName(data.getAxisColumn(2)) + ")";
		}

		// Append the column name of axis 3 when swapping
		if (data.isSwapped() && data.hasAxisLabel(3)) {
			columnLabel = " (" + data.getColumnName(data.getAxisColumn(3)) + ")";
		}

		// Configure the visible text and create a label
		if (columnLabel != null) {
			if (inputString != null) {
				// append to input (even if empty by design)
				columnLabel = inputString + columnLabel;
			}
			data.getBottomTitle().setTitle(columnLabel);
		}

		title = createLabel(data.getBottomTitle());

		// Set title into graph
		if (title != null) {
			graph.c(new NFTitle(title, new NFRegion()));
		}
		// Restore the original title
		data.getBottomTitle().setTitle(inputString);
	}

	/**
	 * Create a left title using the specified properties
	 */
	public void setupLeftTitle() {
		NFLabel title = null;
		String columnLabel = null;

		// Check for null
		if (data.getLeftTitle() == null) {
			return;
		}

		String inputString = data.getLeftTitle().getTitle();

		// Append the column name of axis 1 when not swapping
		if (!data.isSwapped() && data.hasAxisLabel(1)) {
			columnLabel = " (" + data.getColumnName(data.getAxisColumn(1)) + ")";
		}

		// Configure the visible text and create a label
		if (columnLabel != null) {
			if (inputString != null) {
				// append to input (even if empty by design)
				columnLabel = inputString + columnLabel;
			}
			data.getLeftTitle().setTitle(columnLabel);
		}

		title = createLabel(data.getLeftTitle());

		// Set title into graph
		if (title != null) {
			graph.d(new NFTitle(title, new NFRegion()));
		}
		// Restore the original title
		data.getLeftTitle().setTitle(inputString);
	}

	/**
	 * Apply the number format settings of the model onto the target graph.
	 */
	public void setupNumberFormat() {
		graph.a(new NFNumberFormat(getModel().getDecimalSeparator(), getModel().getGroupingSeparator(), 3));
	}

	/**
	 * Generates a main title using the specified label and positioning
	 * parameters
	 */
	public void setupMainTitle() {
		NFLabel title = null;
		String columnLabel = null;

		// A hidden main title with no text still gets a blank 32pt label turned 90 degrees, so the
		// space it takes stays the same as when a title is shown.
		if (data.isMainTitleHidden() && data.getMainTitle() != null && !data.getMainTitle().hasTitle()) {
			// Reserve the title space with a large, rotated blank label
			Font font = data.getMainTitle().createFont();

			title = new NFLabel(" ", data.getTextColor(), font.deriveFont(32f));
			title.a(90);
			graph.a(new NFTitle(title, null));

		} else {

			// Check for null
			if (data.getMainTitle() == null) {
				return;
			}

			String inputString = data.getMainTitle().getTitle();

			// Append the column name of axis 3 when not swapping
			if (!data.isSwapped() && data.hasAxisLabel(3)) {
				// Unlike the other titles, the main title is modified only inside this branch. The
				// restore below still resets it to the original text.
				columnLabel = " (" + data.getColumnName(data.getAxisColumn(3)) + ")";
				if (inputString != null) {
					// append to input (even if empty by design)
					columnLabel = inputString + columnLabel;
				}
				// update the title
				data.getMainTitle().setTitle(columnLabel);
			}

			// Configure the visible text and create a label
			title = createLabel(data.getMainTitle());

			// Set title into graph
			if (title != null) {
				graph.a(new NFTitle(title, new NFRegion()));
			}

			// Restore the original title
			data.getMainTitle().setTitle(inputString);
		}

	}

	/**
	 * Generate a footer using the specified footer string and positioning
	 * parameters
	 */
	public void setupFooter() {
		graph.b(data.getFooter());
	}

	/**
	 * Customize the graph background settings
	 */
	public void setupBackground() {
		// Plain background in the text color, used unless a background image is configured.
		NFRegion bg = new NFRegion(data.getTextColor(), 0, 0);

		if (data.getBackground() != null && data.getBackground().getImageHolder() != null) {
			// With an image, the region already on the graph is reused and changed in place
			// instead of the plain one above.
			bg = graph.s();
			bg.a(data.getBackground().getImageHolder().getImage());
			bg.a(getAlignment());
			bg.b(0);
			bg.c(data.getTextColor());
			bg.a(data.getTextColor());
			bg.c(1);
		} 

		graph.a(bg);
	}

	/**
	 * Provide a hover label using the specified metrics.
	 */
	public void setupDwellLabel() {
		ReportLabel dwellAttrs = new ReportLabel(null, "", Color.black, "Dialog", 0, 11, 0);
		graph.a(new NFDwell(new NFModalLabel(true, dwellAttrs.getForeground(), dwellAttrs.createFont()), new NFRegion(Color.yellow, 1, 1)));
	}

	/**
	 * Configure the graph offset method
	 */
	public void setupOffset() {
		graph.c(0);
	}

	/**
	 * Reset the graph baseline to zero
	 */
	public void resetBaseline() {
		graph.a(0.0d);
	}

	/**
	 * Adds an item for each visible series (at most 50) to the legend
	 */
	public void addLegendItems(NFLegend legend) {
		// When the legend is disabled, this returns before the legend argument is used, so a null
		// legend is never touched.
		if (!data.isLegendEnabled()) {
			return;
		}

		// Prepare legend item container
		int t = 0;
		NFVector items = new NFVector();

		// Display each of the legend items and their attributes
		for (int series = 0; series < model.secondaryLabels.length; series++) {
			// Only display visible series
			if (data.isSeriesVisible(series)) {
				// Create the actual item, set its analyzed attributes,
				// and add it to the vector
				if (++t > 50) {
					break;
				}
				NFLegendItem item = new NFLegendItem();

				item.c(model.secondaryLabels[series]);
				item.a(data.getSeriesColor(series));
				item.b(2);
				int markerSize = data.getSeriesSize(series);
				// A marker size of 0 falls back to 5, and a mapped shape of 0 falls back to 2, so
				// every item stays visible.
				item.c(markerSize == 0 ? 5 : markerSize);
				int shape = mapLegendIndex(series, data.getSeriesMarkerIndex(series));
				item.d(shape == 0 ? 2 : shape);
				items.c(item);
			}
		}

		// Apply item vector to the legend
		legend.b(items);

		// Reapply the legend on the graph
		graph.a(graph.i());
	}

	public void showNoData() {
		showMessage(messages.getString("cpb_NODATA"));
	}

	public void showDataHidden() {
		showMessage(messages.getString("cpb_DataHidden"));
	}

	/**
	 * Shows the specified message as the title of an otherwise empty graph
	 */
	private void showMessage(String info) {
		// Without a graph the message is dropped silently.
		if (graph == null) {
			return;
		}

		NFLabel title = null;

		// Produce a visible placeholder: no data configured or all series
		// are hidden
		title = createLabel(new ReportLabel(null, info, Color.black, "Dialog", 0, 14, 0));

		if (title != null) {
			graph.b(new NFTitle(title, new NFRegion()));
		}

		NFRegion bg = new NFRegion(Color.lightGray, 0, 2);
		graph.a(bg);
		resetBaseline();
		graph.K();
	}

	/**
	 * Limits the category range of the base style to the reference value when
	 * the reference line is enabled
	 */
	public void adjustAxisRange() {
		if (this.data.isReferenceLineEnabled()) {
			double refValue = this.data.getReferenceValue();
			// A reference value below 1, or at or beyond the number of categories, leaves the
			// range unchanged.
			if (refValue < 1) {
				return;
			}

			float max = this.model.primaryLabels.length;
			if (refValue >= max) {
				return;
			}

			// Categories sit at whole positions, so the range spans half a category on each side.
			// Example: 10 labels and reference 4 give the range -0.5 to 9.5 and a boundary at 3.5,
			// after the fourth category.
			refValue -= 0.5;

			barStyle.a(-0.5, (float) (max - 0.5));
			barStyle.a(-0.5, refValue, 1.0);
		}
	}

	/**
	 * Applies all settings onto the graph and refreshes it
	 * 
	 * @return false if no graph or model is set
	 */
	public boolean render() {
		// Both checks come first, because every setup step dereferences graph and
		// setupNumberFormat reads the model.
		if (graph == null) {
			return false;
		}
		if (model == null) {
			return false;
		}

		if (graph instanceof branorel.pro.common.zoomable.a) {
			((branorel.pro.common.zoomable.a) graph).c(false);
		}

		// Apply settings
		setupNumberFormat();
		setupBackground();
		prepareSeries();
		prepareLayout();
		setupLegend();
		addLegendItems(graph.i());
		setupDwellLabel();
		setupOffset();
		resetBaseline();
		setupFooter();
		prepareAxes();
		prepareMarkers();
		// Titles are set after the axes so they can read the axis columns configured for this
		// render.
		setupTopTitle();
		setupBottomTitle();
		setupLeftTitle();
		setupMainTitle();

		// Refresh the graph
		graph.K();

		return true;
	}

	/**
	 * Creates a branorel label object consisting of the specified text,
	 * styling information, and placement attributes
	 * 
	 * @return a NFLabel bound to the properties of the the specified
	 *         ReportLabel instance
	 */
	public NFLabel createLabel(ReportLabel source) {
		// A null label or a null title yields null. Every caller skips the title in that case.
		if (source == null) {
			return null;
		}
		if (source.getTitle() == null) {
			return null;
		}

		String title = source.getTitle();

		// encapsulate labels with angles with spaces
		if (source.getFontAngle() > 0 && title.trim().length() > 0) {
			title = " " + source.getTitle() + " ";
		}

		// Configure the visible text and the graph
		NFLabel label = new NFLabel(title, source.getForeground(), source.createFont());
		label.a(source.getFontAngle());
		return label;
	}

	/**
	 * Creates a modal label object using the styling information and angle of
	 * the specified label
	 * 
	 * @return a NFModalLabel bound to the properties of the the specified
	 *         ReportLabel instance
	 */
	public NFModalLabel createModalLabel(ReportLabel source) {
		if (source == null) {
			return null;
		}

		// Configure the styling and the angle
		NFModalLabel label = new NFModalLabel(true, source.getForeground(), source.createFont());
		label.a(source.getFontAngle());
		return label;
	}

	/**
	 * Provides the image anchoring point based on the current background type.
	 * This value is applied to the background when a custom image is used.
	 * 
	 * @return the anchoring point
	 */
	private int getAlignment() {
		if (data.getBackground() != null) {
			switch (data.getBackground().getBackgroundType()) {
			// Types 1 and 5, any unknown type and a missing background all anchor at 4. Only types
			// 3 and 4 differ.
			case 1:
				return 4;
			case 3:
				return 0;
			case 4:
				return 1;
			case 5:
				return 4;
			default:
				return 4;
			}
		}
		return 4;
	}

	
	/**
	 * Provides the BranoRel marker index for the specified series, based on
	 * the category of the series
	 * 
	 * @return a marker index based on the current series category
	 */
	public int getMarkerType(int index) {
		int type = 0;
		int category = data.getSeriesCategory(index);

		// Each series category gets its own marker type
		if (category == 0) {
			type = 9;
		} else if (category == 1) {
			type = 12;
		} else if (category == 2) {
			type = 11;
		} else if (category == 3) {
			type = 10;
		} else {
			// default
			type = 9;
		}
		return type;
	}

	/**
	 * Translate one analyzer index onto a branorel line style
	 * 
	 * @param analyzerStyle
	 *            the analyzer specific index
	 * @return an index accepted by the NFLine visible object
	 */
	public int mapLineStyle(int analyzerStyle) {
		int result;
		switch (analyzerStyle) {
		// Styles 3 and 4 map to the same value. Style 0 and any unknown style fall back to 1.
		case 1:
			result = 3;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 4;
			break;
		case 4:
			result = 4;
			break;
		default:
			result = 1;
			break;
		}
		return result;
	}

	/**
	 * Maps a fill index onto a BranoRel fill index. Indices outside 0..10
	 * map to 0.
	 * 
	 * @param source
	 * @return a valid fill index for the specified input
	 */
	public int normalizeFillIndex(int source) {
		int result;
		switch (source) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = 4;
			break;
		case 5:
			result = 5;
			break;
		case 6:
			result = 6;
			break;
		case 7:
			result = 7;
			break;
		case 8:
			result = 8;
			break;
		case 9:
			result = 9;
			break;
		case 10:
			result = 10;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * @return an NFFillPattern object describing the specified FillStyle
	 */
	public NFFillPattern createFillPattern(FillStyle source) {
		// source must be non-null, because its pattern is read without a check. Fill indices
		// outside 0..10 become 0.
		NFFillPattern result = new NFFillPattern();
		result.a(normalizeFillIndex(source.getPattern()));
		result.a(source.getForeground());
		result.b(source.getBackground());
		return result;
	}

	/**
	 * Reorders marker style indices into the BranoRel marker presets.
	 * 
	 * @param index
	 *            the series index
	 * @param offset
	 *            the configured marker index; out of range values are derived
	 *            from the series index
	 */
	public int mapLegendIndex(int index, int offset) {
		int markerIndex;
		try {
			// Offsets past the table are derived from the series so neighbouring series still
			// differ. Example: series 8 gives offset 8 % 6 + 1 = 3, which maps to 4. A negative
			// offset throws, is logged and yields 1.
			if (offset >= legendOrder.length) {
				offset = (index % 6) + 1;
			}
			markerIndex = legendOrder[offset];
		} catch (Exception e) {
			markerIndex = 1;
			// If anything happens use the first shape.
			HYAUtil.logException(e);
		}
		return markerIndex;
	}

	/**
	 * Produce a rectangular axis object that represents the requested axis
	 * 
	 * @param index
	 *            the axis index
	 * @return an axis, or null if the axis is unused or hidden
	 */
	public branorel.pro.common.rectangular.g createAxis(int index) {
		branorel.pro.common.rectangular.g result = null;
		// Returns null for unused or hidden axes, so callers must handle a missing axis.
		if (!data.isAxisUsed(index)) {
			return result;
		}

		if (!data.isAxisVisible(index)) {
			return result;
		}

		result = new branorel.pro.common.rectangular.g();
		// Read axis attribs
		int axisType;

		if (data.isSwapped()) {
			// Swapping exchanges the axis types of axis 2 and the other axes.
			axisType = (index == 2) ? 2 : 1;
		} else {
			axisType = (index == 2) ? 1 : 2;
		}

		// Configure the axis
		result.a(mapLineStyle(data.getAxisStyle(index)), data.getAxisWidth(index), data.getAxisUnit(index), axisType);
		switch (index) {
		case 1:
		case 2:
			result.a(new NFAxisMap(3, 1));
			break;
		case 3:
			// Axis 3 is mapped differently depending on whether the chart is swapped.
			if (!data.isSwapped()) {
				result.a(new NFAxisMap(3, 0));
			} else {
				result.a(new NFAxisMap(2, 1));
			}
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Create the base axis using the configured name and a black color.
	 * 
	 * @return base axis
	 */
	public branorel.pro.common.rectangular.g createBaseAxis() {
		return new branorel.pro.common.rectangular.g(data.getBaseAxisName(), Color.black);
	}

	/**
	 * Label rotation for grouped charts, depending on the chart type
	 * 
	 * @return -- angle
	 */
	public int getLabelRotation() {

		int rotation = 0;

		// Ungrouped charts get no rotation. Stacked types give 10, area types 30 and all others
		// 50.
		if (data.isGrouped()) {
			if (ChartModel.isStackedType(data.getChartType())) {
				rotation = 10;
			} else {
				if (ChartModel.isAreaType(data.getChartType())) {
					rotation = 30;
				} else {
					rotation = 50;
				}
			}
		}
		return rotation;
	}

	/**
	 * Simple utility method to produce a line object to represent the reference
	 * line shown on charts that support this metric.
	 * 
	 * @return a NFLine object specified by the configured display settings
	 */
	public NFLine createReferenceLine() {
		NFLine symbol = new NFLine(1, 0, Color.black);

		// Without the line option the reference line keeps width 1, style 0 and black.
		if (data.isLineEnabled()) {
			symbol.b(data.getLineColor());
			symbol.b(data.getLineWidth());
			symbol.a(mapLineStyle(data.getLineStyle()));
		}
		return symbol;
	}

	/**
	 * Creates the marker of the specified series
	 * 
	 * @param seriesNum
	 * @return lineSet marker
	 */
	public branorel.pro.common.lineset.e createSeriesMarker(int seriesNum) {
		branorel.pro.common.lineset.e markerType = new branorel.pro.common.lineset.e();
		int shape;
		// check if we have an image to render
		if (data.getSeriesData(seriesNum) != null) {
			// A series with its own image uses shape 15 instead of the mapped legend shape.
			shape = 15;
			markerType.a(data.getSeriesData(seriesNum).getImage());
		} else {
			shape = mapLegendIndex(seriesNum, data.getSeriesMarkerIndex(seriesNum));
		}
		markerType.c(shape);

		// The configured size is doubled, so size 4 draws an 8 pixel marker.
		markerType.b(2 * data.getSeriesSize(seriesNum));

		if (data.isLineEnabled()) {
			markerType.a(3);
			markerType.a(data.getLineColor());
			markerType.d(data.getLineWidth());
		} else {
			markerType.a(2);
			markerType.a(data.getLineColor());
			markerType.d(0);
		}

		return markerType;
	}

	/**
	 * Creates the line style of the specified series
	 * 
	 * @param seriesNum
	 * @return lineSet Line
	 */
	public branorel.pro.common.lineset.a createSeriesStyle(int seriesNum) {

		branorel.pro.common.lineset.a lineType = new branorel.pro.common.lineset.a();
		// Hidden series, hidden chart types and zero line width all return a style with 0 set and
		// nothing else.
		if (!data.isSeriesVisible(seriesNum) || ChartModel.isHiddenType(data.getChartType()) || data.getSeriesLineWidth(seriesNum) == 0) {
			lineType.a(0);
			return lineType;
		}
		// chart type 7 takes the subtype of the series
		boolean smooth = ChartModel.isSmoothType( (data.getChartType() == 7 
																		? data.getSeriesSubtype(seriesNum)
																		: data.getChartType()
												  )  );
		Color fillColor, borderColor;
		// Grouped charts use darker colors
		if (data.isGrouped()) {
			fillColor = data.getSeriesColor(seriesNum).darker();
		} else {
			fillColor = data.getSeriesColor(seriesNum);
		}
		// Without an outline the border color is null.
		borderColor = data.isSeriesOutlined(seriesNum) ? data.getSeriesColor(seriesNum) : null;

		lineType.b(fillColor);
		lineType.a(smooth);
		lineType.a(mapLineStyle(data.getSeriesLineType(seriesNum)));
		lineType.a(borderColor);
		lineType.b(data.getSeriesLineWidth(seriesNum));

		return lineType;
	}

	/**
	 * Applies the style of the specified series onto a bar set
	 * 
	 * @param seriesIndex
	 * @param set
	 */
	public void applyBarStyle(int seriesIndex, branorel.pro.common.barset.a set) {
		// seriesIndex must be within the model's secondaryLabels.
		set.f(getModel().secondaryLabels[seriesIndex]);
		set.b(barStyle); // Set the base style
		// The base style is set first. The highlighted or alternate style for this series is then
		// applied on top of it.
		set.a(data.isHighlighted(seriesIndex) ? this.highlightStyle : this.barStyleAlt);
		set.a(getMarkerType(seriesIndex)); // Set the marker type
		set.a(data.getSeriesColor(seriesIndex));

		// Apply the fill pattern
		NFFillPattern fill = createFillPattern(data.getSeriesFill(seriesIndex));

		if (fill != null) {
			set.a(fill);
		}

	}

	/**
	 * Applies the style of the specified series onto a line set
	 * 
	 * @param seriesIndex
	 * @param set
	 */
	public void applyLineSetStyle(int seriesIndex, branorel.pro.common.lineset.d set) {

		// Apply the color
		set.b(data.getSeriesColor(seriesIndex));

		// Apply the fill pattern
		NFFillPattern fill = createFillPattern(data.getSeriesFill(seriesIndex));

		// Apply the fill pattern
		if (fill != null) {
			set.a(fill);
		}

		// The marker and the line style are rebuilt for each call from the current configuration.
		set.a(createSeriesMarker(seriesIndex));

		set.a(createSeriesStyle(seriesIndex));
	}

}
