/*
 * Copies settings from an HYAChartData and series data from an HYAAbstractDataChartModel onto a
 * charting-library NFGraph. Subclasses construct it with a concrete graph, attach the data model
 * with setModel, and implement the abstract hooks for chart type, 3D, data, value labels and
 * border. updateGraph then runs the shared add steps and those hooks in a fixed order and ends
 * with one sendUpdate. The three axis fields are shared with subclasses, which place them on the
 * graph and bind series to them. The static initializer registers library keys and loads the
 * string bundle used for the no-data message.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFDwell;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFNumberFormat;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTextStyle;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSet;
import branorel.pro.common.lineset.NFLineSet;
import branorel.pro.common.lineset.NFLineSetLine;
import branorel.pro.common.lineset.NFLineSetSymbol;
import branorel.pro.common.rectangular.NFAxis;
import branorel.pro.common.rectangular.NFAxisMargin;
import branorel.pro.common.rectangular.NFGrid;
import branorel.pro.common.zoomable.NFZoomableChart;

public abstract class HYABaseChartModel {

	/**
	 * Loaded once in the static initializer; addNoDataAvailable reads the no-data text from it.
	 */
	static ResourceBundle analyzerRes;
	protected NFGraph mGraph = null;
	protected HYAChartData mChartData = null;
	protected HYAAbstractDataChartModel mDataModel = null;
	/**
	 * Axes owned by the model: mX gets margins and a scroll range here, subclasses attach the axes
	 * to the graph and series, and mY2 serves series flagged for the second Y axis.
	 */
	protected NFAxis mX = new NFAxis();
	protected NFAxis mY = new NFAxis();
	protected NFAxis mY2 = new NFAxis();

	public HYABaseChartModel(NFGraph graph, HYAChartData chartData) {

		mGraph = graph;
		mChartData = chartData;
		mGraph.setAlwaysUpdate(false);	// Turn caching back on.
	}

	public NFGraph getGraph() {return mGraph;}
	public void setModel(HYAAbstractDataChartModel model) {mDataModel = model;}
	public HYAAbstractDataChartModel getModel() {return mDataModel;}
	
	public abstract void addGraphType();
	public abstract void add3D();
	public abstract void addData();
	public abstract void addValueLabels();
	public abstract void addBorder();
	/**
	 * Does nothing when the legend is hidden, so the graph's legend is left as it was.
	 */
	public void addLegend() {
		if (mChartData.isLegendVisible()) {
			NFLegend legend = new NFLegend(getLabel(mChartData.getLegendLabel()), 
									new NFRegion(mChartData.getLegendBGColor(), 1, 2));

			// Maps the stored legend location code to library location and orientation codes: 0
			// gives (2,2), 1 gives (1,1), 2 gives (3,2), and any other value gives (0,1).
			switch (mChartData.getLegendLoc()) {
				case 0:
					legend.setLocation(2);
					legend.setOrientation(2);
				break;
				case 1:
					legend.setLocation(1);
					legend.setOrientation(1);
				break;
				case 2:
					legend.setLocation(3);
					legend.setOrientation(2);
				break;
				default:
					legend.setLocation(0);
					legend.setOrientation(1);
				break;
			}

			mGraph.setLegend(legend);
		}
	}
	

	/**
	 * Left and right plot margins are read from chart-data axis 2 and applied to the X axis.
	 */
	public void addMargins() {
		mX.setAxisMargins(new NFAxisMargin(mChartData.getAxis(2).getLeftPlotMargin(), 
											 mChartData.getAxis(2).getRightPlotMargin()));		
	}

	public void addHeader() {
		NFTitle title = null;
		// A null label from getLabel, meaning no label or no title, leaves the current header
		// unchanged.
		NFLabel label = getLabel(mChartData.getHeaderLabel());
		if (label != null)
			mGraph.setHeader(new NFTitle(label, new NFRegion()));
	}

	public void addFooter() {
		NFTitle title = null;
		NFLabel label = getLabel(mChartData.getFooterLabel());
		if (label != null)
			mGraph.setFooter(new NFTitle(label, new NFRegion()));
	}

	public void addLeftTitle() {
		NFLabel label = getLabel(mChartData.getLeftLabel());
		if (label != null)
			mGraph.setLeftTitle(new NFTitle(label, new NFRegion()));
	}

	public void addNumberFormat() {
		NFNumberFormat fm = new NFNumberFormat();
		// Needs setModel to have been called first; separators come from the data model, with
		// digits grouped in threes.
		fm.setDecimalSymbol(getModel().getDecimalSeparator());
		fm.setGroupSize(3);
		fm.setGroupSymbol(getModel().getGroupSeparator());
		mGraph.setNumberFormat(fm);
	}

	public void addRightTitle() {
		// When Z labels are shown but the right label has no title, a single-space label is set
		// instead: rotated 90 degrees, 32-point, drawn in the background colour. Otherwise the
		// right label is used as an ordinary title.
		if ((mChartData.isShowZLabels() && !mChartData.getRightLabel().hasTitle())) {
			Font font = mChartData.getRightLabel().getFont();
			NFTextStyle label = new NFLabel(" ", mChartData.getBackColor(), font.deriveFont(32.0f));
			label.setAngle(90);
			mGraph.setRightTitle(new NFTitle((NFLabel) label, null));
		}
		else {
			NFLabel label = getLabel(mChartData.getRightLabel());
			if (label != null)
				mGraph.setRightTitle(new NFTitle(label, new NFRegion()));
		}
	}

	public void addAntiAlias() {mGraph.setAntiAlias(mChartData.isAntiAliased());}
	
	public void addBackground() {
		// Without a usable image, a plain region in the background colour replaces the background.
		// With an image, the graph's current background region is reused: it gets the image, the
		// format from getImageStyle, and the background colour for both border and fill.
		NFRegion region = new NFRegion(mChartData.getBackColor(), 0, 0);
		if (mChartData.getImage() != null && mChartData.getImage().getImageIcon() != null) {
			region = mGraph.getBackgroundRegion();
			region.setImage(mChartData.getImage().getImageIcon().getImage());
			region.setImageFormat(getImageStyle());
			region.setBorderType(0);
			region.setBorderColor(mChartData.getBackColor());
			region.setFillColor(mChartData.getBackColor());
			region.setBorderWidth(1);
		}

		mGraph.setBackgroundRegion(region);
	}
	
	public void addDwell() {
		// Only this label's colour and font are used, styling the dwell text as black 11-point
		// plain Dialog on a yellow region.
		HYALabel dwellLabel = new HYALabel(null, "", Color.black, "Dialog", Font.PLAIN, 11, 0);
		mGraph.setDwell(new NFDwell(new NFModalLabel(true, dwellLabel.getColor(), dwellLabel.getFont()),
				new NFRegion(Color.yellow, 1, 1)));
	}
	
	public void addActiveClicks() { mGraph.setActiveClicks(0); }
	public void addScaleFactor() { mGraph.setScaleFactor(0); }

	/**
	 * Builds one legend item per visible series, in series order, capped at 50. The counter rises
	 * before the check, so the 51st visible series ends the loop. Marker size 0 falls back to 5
	 * and marker type 0 to 2. For example, a series with marker size 0 and style 1 gets size 5 and
	 * type markerLookup[1] = 2.
	 */
	public void addLegendItems(NFLegend legend) {
		if (!mChartData.isLegendVisible())
			return;

		NFLegendItem legendItem;
		int homeSeries = 0;
		NFVector items = new NFVector();
			
		for (int s = 0; s < mDataModel.mSeriesLegend.length; s++) {
			if (mChartData.isSeriesVisible(s)) {
				if (++homeSeries > 50)
					break;
				legendItem = new NFLegendItem();
				legendItem.setText(mDataModel.mSeriesLegend[s]);
				legendItem.setFillColor(mChartData.getSeriesColor(s));
				legendItem.setSymbolStyle(2);
				int markerSize = mChartData.getSeriesMarkerSize(s);
				int size =  markerSize != 0 ? markerSize : 5;
				legendItem.setSymbolSize(size);
				int markerType = getMarkerType(s, mChartData.getSeriesMarkerStyle(s));
				legendItem.setSymbolType(markerType != 0 ? markerType : 2);
				items.addElement(legendItem);
			}
		}
		// In updateGraph, legend is the one addLegend set just before; when the legend is visible
		// it must not be null here.
		legend.setLegendItems(items);
		// The same legend object is set again on the graph after its items changed.
		mGraph.setLegend(mGraph.getLegend());
	}

	/**
	 * Shows the localized no-data text as the header, greys the background and sends an update at
	 * once, without going through updateGraph.
	 */
	public void addNoDataAvailable() {
		if (mGraph == null) return;

		NFLabel label = null;
		NFTitle title = null;

		label = getLabel(new HYALabel(analyzerRes.getString("cpb_NODATA"), Color.black, "Dialog", Font.PLAIN, 14, 0));
		if (label != null) {
			title = new NFTitle(label, new NFRegion());
			mGraph.setHeader(title);
		}

		NFRegion region = new NFRegion(Color.lightGray, 0, 2);
		mGraph.setBackgroundRegion(region);
		
		addScaleFactor();
		mGraph.sendUpdate();
	}

	public void addScrolling() {
	  // Set a scrolling window.
		if (mChartData.isUsingScroll()) {
      // A viewport below one category, or one that already covers every category, leaves the axis
      // unscrolled.
      double scrollViewPort = mChartData.getScrollViewPort();
      if (scrollViewPort < 1)
        return;

      float numCategories = mDataModel.mValuesLegend.length;
      if (scrollViewPort >= numCategories)
        return;

      // Categories sit at integer positions, so half-unit offsets frame them. With 20 categories
      // and a viewport of 5, the scroll range is -0.5 to 19.5 and the visible scale -0.5 to 4.5,
      // which shows categories 0 to 4.
      double x1 = -0.5;
      mX.setScrollRange(x1, (float) (numCategories - 0.5));
      mX.setScale(x1, scrollViewPort - 0.5, 1);
    }
	}


	/**
	 * This one method updates the entire graph. Everything else is called from here.
	 */
	public boolean updateGraph() {
		// Returns false with nothing changed when there is no graph or no data model. Zooming is
		// turned off on zoomable charts. addLegend must run before addLegendItems, which reads the
		// legend it set, and sendUpdate pushes every change at the end.
		if (mGraph == null) return false;
		if (mDataModel == null) return false;

		if (mGraph instanceof NFZoomableChart)
			((NFZoomableChart) mGraph).setZoomingEnabled(false);

		addNumberFormat();
		addBackground();
		addGraphType();
		addBorder();
		addLegend();
		addLegendItems(mGraph.getLegend());
		addDwell();
		addActiveClicks();
		addScaleFactor();
		addAntiAlias();
		add3D();
		addValueLabels();
		addAxisScalingNotes();
		addHeader();
		addFooter();
		addLeftTitle();
		addRightTitle();
		mGraph.sendUpdate();

		return true;
	}

	public NFLabel getLabel(HYALabel label) {
		// Returns null for a missing label or a null title, and callers take null as "set no
		// title". Unrotated or blank titles are used unchanged.
		if (label == null) return null;

		String labelTitle = "";
		if (label.getTitle() == null) return null;

		/* rotated, non-blank text is padded with a space on each side */
		labelTitle =  ((label.getFontAngle() > 0)	&&
				       (label.getTitle().trim().length() > 0))?
				               " " + label.getTitle() + " ":
				           label.getTitle();
		NFLabel lab = new NFLabel(labelTitle, label.getColor(), label.getFont());
		lab.setAngle(label.getFontAngle());
		return lab;
	}

	public NFModalLabel getModalLabel(HYALabel label) {
		if (label == null) return null;
		NFModalLabel lab = new NFModalLabel(true, label.getColor(), label.getFont());
		lab.setAngle(label.getFontAngle());
		return lab;
	}

	/**
	 * Maps the image background mode to a library image format: 3 gives 0 and 4 gives 1. Modes 1
	 * and 5, any other mode, or no image give 4.
	 */
	private int getImageStyle() {
		if (mChartData.getImage() != null) {
			switch (mChartData.getImage().getBackgroundMode()) {
				case 1: return 4;
				case 3: return 0;
				case 4: return 1;
				case 5: return 4;
			}
		}

		return 4;
	}

	public int getBarType(int serial) {
		// Chart-data bar types 0 to 3 map to styles 9, 12, 11 and 10; any other value falls back
		// to 9.
		int style = 9;
		int chartStyle = mChartData.getSeriesBarType(serial);

		if (chartStyle == 0)
			style = 9;
		else if (chartStyle == 1)
			style = 12;
		else if (chartStyle == 2)
			style = 11;
		else if (chartStyle == 3)
			style = 10;

		return style;
	}
	
	public int getLineType(int type) {
		// Styles 1 to 4 map to 3, 2, 4 and 4, and anything else, including 0, gives 1. Grid and
		// border styles are mapped through here too.
		int cType = 1;
		switch (type) {
			case 1: cType = 3; break;
			case 2: cType = 2; break;
			case 3: cType = 4; break;
			case 4: cType = 4; break;
		}
		return cType;
	}

	public int getPatternType(int style) {
		// Styles 0 to 10 pass through unchanged; any other value gives pattern 0.
		int patternType = 0;
		switch (style) {
			case 0: patternType = 0; break;
			case 1: patternType = 1; break;
			case 2: patternType = 2; break;
			case 3: patternType = 3; break;
			case 4: patternType = 4; break;
			case 5: patternType = 5; break;
			case 6: patternType = 6; break;
			case 7: patternType = 7; break;
			case 8: patternType = 8; break;
			case 9: patternType = 9; break;
			case 10: patternType = 10; break;
		}
		return patternType;
	}

	public NFFillPattern getPattern(HYAFill fill) {
		// Never returns null, and fill must not be null. Colour 2 becomes the background and
		// colour 1 the foreground.
		NFFillPattern pattern = new NFFillPattern();
		pattern.setType(getPatternType(fill.getStyle()));
		pattern.setBackground(fill.getColor2());
		pattern.setForeground(fill.getColor1());
		return pattern;
	}

	/**
	 * i is the series index and is used only when type lies past the lookup table. Such styles
	 * cycle through entries 1 to 6 by series: series 8 with style 9 gives index 8 % 6 + 1 = 3, so
	 * marker 4. A negative type throws, is logged, and yields 1.
	 */
	public int getMarkerType(int i, int type) {
		int marker = 1;
		try {
			int style = type;
			// Styles past the table cycle through the symbols by series.
			if (style >= markerLookup.length)
				style = i % (markerLookup.length - 1) + 1;
			marker = markerLookup[style];
		}
		catch (Exception e) {
			marker = 1;
			HYAUtil.logException(e);
		}
		return marker;
	}

	public NFGrid getGridFormat(int axis) {
		// Returns null when the axis is hidden or has no grid. The grid line direction depends on
		// orientation: axis 2 gets 2 on a horizontal chart and 1 otherwise, and other axes get the
		// reverse.
		if (!mChartData.isAxisVisible(axis) || !mChartData.isAxisGrid(axis)) return null;
		NFGrid grid = new NFGrid();

		int gtype;

		if (mChartData.isHoriz())
			gtype = (axis == 2)? 2: 1;
		else
			gtype = (axis == 2)? 1: 2;

		grid.setGridLine(getLineType(mChartData.getAxisGridStyle(axis)),
				mChartData.getAxisGridWidth(axis), mChartData.getAxisGridColor(axis), gtype);

		// Axes 1 and 2 share one axis map, axis 3 gets a map chosen by orientation, and any other
		// axis index gets none.
		switch (axis) {
			case 2:
			case 1: grid.setAxisMap(new NFAxisMap(3, 1)); break;
			case 3:
				if (!mChartData.isHoriz())
					grid.setAxisMap(new NFAxisMap(3, 0));
				else
					grid.setAxisMap(new NFAxisMap(2, 1));
					break;
		}

		return grid;
	}
	
	public NFGrid getPlotColor() {
		return new NFGrid(mChartData.getPlotColor(),  Color.black);
	}

	public int getDepth() {
		// Depth is 0 for flat charts. In 3D, line-like types get 10, pie-like types 30 and all
		// others 50.
		int depth = 0;
		if (mChartData.is3D())
			if (HYAChartData.isLineLike(mChartData.getChartType()))
				depth = 10;
			else if (HYAChartData.isPieLike(mChartData.getChartType()))
				depth = 30;
			else
				depth = 50;
		return depth;
	}

	public NFLine getBorder() {
		// Starts as a thin black line; when the border is shown, its colour, width and mapped
		// style replace those defaults.
		NFLine cLine = new NFLine(1, 0, Color.black);
		if (mChartData.isBorderShowing()) {
			cLine.setColor(mChartData.getBorderColor());
			cLine.setThickness(mChartData.getBorderWidth());
			cLine.setStyle(getLineType(mChartData.getBorderStyle()));
		}
		return cLine;
	}

	public NFLineSetSymbol getSymbol(int i) {
		// A series icon takes precedence, giving symbol type 15 with the icon image; otherwise the
		// marker style is mapped. Size is twice the marker size, so 4 becomes 8. A shown border
		// adds an outline in the border colour and width; otherwise the outline width is 0.
		NFLineSetSymbol symbol = new NFLineSetSymbol();
		int fmtMarkerType = 0;

		if (mChartData.getSeriesIcon(i) != null) {
			fmtMarkerType = 15;
			symbol.setImage(mChartData.getSeriesIcon(i).getImage());
		}
		else
			fmtMarkerType = getMarkerType(i, mChartData.getSeriesMarkerStyle(i));

		symbol.setType(fmtMarkerType);
		symbol.setSize(2 * mChartData.getSeriesMarkerSize(i));

		if (mChartData.isBorderShowing()) {
			symbol.setStyle(3);
			symbol.setOutlineColor(mChartData.getBorderColor());
			symbol.setOutlineWidth(mChartData.getBorderWidth());
		}
		else {
			symbol.setStyle(2);
			symbol.setOutlineColor(mChartData.getBorderColor());
			symbol.setOutlineWidth(0);
		}

		return symbol;
	}

	public NFLineSetLine getLine(int i) {
		NFLineSetLine mLine = new NFLineSetLine();

		// Filter the lines.
		if (!mChartData.isSeriesVisible(i) ||
		  	 HYAChartData.isMarks(mChartData.getChartType()) ||
		  	 mChartData.getSeriesLineWidth(i) == 0) {
			// Hidden series, marks charts and series with line width 0 get style 0 and nothing
			// else.
			mLine.setStyle(0);
			return mLine;
		}

		Color pointColor = null;
		Color areaColor = null;
		// For chart type 7 each series' own type decides the curve; for other chart types the
		// chart type decides for every series.
		boolean curved = HYAChartData.isCurved(mChartData.getChartType() == 7?
		                                             mChartData.getSeriesType(i): mChartData.getChartType());
		pointColor = (mChartData.isSeriesArea(i))? 
				           mChartData.getSeriesColor(i):
		               null;

		// Area series fill with their plain colour and others get no fill; in 3D the line colour
		// is darkened.
		areaColor = pointColor;
		pointColor = mChartData.is3D()? mChartData.getSeriesColor(i).darker(): mChartData.getSeriesColor(i);

		mLine.setColor(pointColor);
		mLine.setDrawSplineCurve(curved);

		int lt = getLineType(mChartData.getSeriesLineStyle(i));
		mLine.setStyle(lt);
		mLine.setFillColor(areaColor);
		mLine.setThickness(mChartData.getSeriesLineWidth(i));

		return mLine;
	}

	public void setSeriesProperties(int serial, NFBarSet bs) {
		// Series flagged for the second Y axis bind to mY2 and the rest to mY; every bar set
		// shares mX.
		bs.setLegendName(getModel().mSeriesLegend[serial]);
		bs.setXAxis(mX);
		bs.setYAxis(mChartData.isSeriesAxisY2(serial)? mY2 : mY);
		bs.setBarStyle(getBarType(serial));
		bs.setColor(mChartData.getSeriesColor(serial));
		NFFillPattern pattern = getPattern(mChartData.getSeriesFill(serial));
		if (pattern != null)
			bs.setFillPattern(pattern);
	}

	public void setSeriesProperties(int i, NFLineSet lineSet) {
		// Unlike the bar version, this sets no axes and no legend name.
		lineSet.setColor(mChartData.getSeriesColor(i));
		NFFillPattern pattern = getPattern(mChartData.getSeriesFill(i));
		if (pattern != null) lineSet.setFillPattern(pattern);
		lineSet.setSymbol(getSymbol(i));
		lineSet.setLine(getLine(i));
	}

	/**
	 * Adds a note with the scale unit name for each scaled axis: axis 2 at (5,95), axis 3 at
	 * (95,5) and axis 1 at (5,5), all in one note set of bold 11-point Dialog on white. That set
	 * is appended to the graph's note series only when at least one axis is scaled.
	 */
	public void addAxisScalingNotes() {
		boolean mileage = false;
		NFLabel label = null;
		NFNote note = null;

		NFNoteSeries series = mGraph.getNoteSeries();
		NFNoteSet noteSet = new NFNoteSet(new NFModalLabel(true, Color.black, new Font("Dialog", Font.BOLD, 11)),
			new NFRegion(Color.white, 1, 1),
				new NFAxisMap(10, 10));

		String str = "";

		if (mChartData.isAxisScaled(2)) {
			mileage = true;
			str = mChartData.getScaleUnitName(mChartData.getAxisScaleUnit(2));
			note = new NFNote(str, new NFPoint(5, 95));
			mGraph.addNote(note, noteSet);
		}

		if (mChartData.isAxisScaled(3)) {
			mileage = true;
			str = mChartData.getScaleUnitName(mChartData.getAxisScaleUnit(3));
			note = new NFNote(str, new NFPoint(95, 5));
			mGraph.addNote(note, noteSet);
		}

		if (mChartData.isAxisScaled(1)) {
			mileage = true;
			str = mChartData.getScaleUnitName(mChartData.getAxisScaleUnit(1));
			note = new NFNote(str, new NFPoint(5, 5));
			mGraph.addNote(note, noteSet);
		}

		if (mileage) {
			series.addElement(noteSet);
			mGraph.setNoteSeries(series);
		}
	}

	static {
		// Runs once at class load, before any graph is built: registers the library keys, then
		// loads the analyzer string bundle.
		NFGraph.setLicenseKey("BranoRelPro4.0 BANNER=NO KEY=YOUR_LICENSE_KEY");
		NFGraph.setLicenseKey("BranoRel4.0 BANNER=NO KEY=YOUR_LICENSE_KEY");
		analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
	}
	/**
	 * Indexed by chart-data marker style, giving the library symbol type; getMarkerType wraps
	 * styles past the end.
	 */
	private static int[] markerLookup = {0, 2, 1, 4, 3, 6, 5};
}
