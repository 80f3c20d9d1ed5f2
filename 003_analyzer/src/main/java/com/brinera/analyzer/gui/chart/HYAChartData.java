/*
 * Holds every setting of one chart and saves and restores it through XML nodes. The settings cover
 * the chart type, stacking, legend, border and colors, the header, footer and side labels, three
 * axes, a list of series, per-value fills, quad and bubble parameters and an optional background
 * image. The constructor runs setDefaults, so a new instance has one series, three axes and the
 * 17-color palette. Per-series calls go through getSeries, which falls back to series 0. Per-axis
 * calls go through getAxis, keyed by X, Y and Y2. objectFromXML rebuilds the labels, axes and
 * series list as new objects, and objectToXMLNode writes the same properties back.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYAPropertyData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class HYAChartData extends HYAPropertyData
{
	/**
	 * Loaded once when the class initializes, and every string array below is filled from it at
	 * that time, so the display strings keep the bundle locale found at class load; a missing key
	 * throws MissingResourceException and the class fails to initialize.
	 */
	public static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");
	public static final String OBJECTNAME = "CHARTDATA";

	protected static final String XMLTAG_CHARTTYPE = "chartType";
	protected static final String XMLTAG_LASTCHARTTYPE = "lastChartType";
		
	protected static final String XMLTAG_STACKED = "stacked";
	protected static final String XMLTAG_LEGENDLOC = "legendLoc";
	protected static final String XMLTAG_SERLEGLOC = "serLegLoc";
	protected static final String XMLTAG_QUADXMEMPOS = "quadXMemPos";
	
	protected static final String XMLTAG_LEGENDVISIBLE = "legendVisible";
	protected static final String XMLTAG_SERLEGVISIBLE = "serLegVisible";
	protected static final String XMLTAG_QUADYMEMPOS = "quadYMemPos";
	protected static final String XMLTAG_BACKIMAGESTYLE = "backImageStyle";
	protected static final String XMLTAG_SCROLLGROUPCOUNT = "scrollGroupCount";
	protected static final String XMLTAG_PIELABELSTYLE = "pieLabelStyle";
	protected static final String XMLTAG_MULTIPIE = "multiPie";
	
	protected static final String XMLTAG_HEADERLABEL = "headerLabel";
	protected static final String XMLTAG_FOOTERLABEL = "footerLabel";
	protected static final String XMLTAG_LEFTLABEL = "leftLabel";
	protected static final String XMLTAG_RIGHTLABEL = "rightLabel";
	protected static final String XMLTAG_LEGENDLABEL = "legendLabel";
	protected static final String XMLTAG_SERLEGLABEL = "serLegLabel";

	protected static final String XMLTAG_CLUSTER = "cluster";
	protected static final String XMLTAG_CHART3D = "chart3D";
	
	protected static final String XMLTAG_COLORLIST = "COLORLIST";
	protected static final String XMLTAG_FILLLIST = "FILLLIST";
	protected static final String XMLTAG_COLOR = "color";
	
	protected static final String XMLTAG_BACKCOLOR = "backColor";
	protected static final String XMLTAG_PLOTAREACOLOR = "plotAreaColor";
	protected static final String XMLTAG_LEGENDBGCOLOR = "legendBgColor";
	protected static final String XMLTAG_SERLEGBGCOLOR = "SerLegBgColor";
	protected static final String XMLTAG_BORDERCOLOR = "borderColor";
	protected static final String XMLTAG_ISBORDER = "isBorder";
	protected static final String XMLTAG_BORDERSTYLE = "borderStyle";
	protected static final String XMLTAG_BORDERWIDTH = "borderWidth";
	protected static final String XMLTAG_QUADXMEM = "quadXMem";
	protected static final String XMLTAG_QUADYMEM = "quadYMem";
	protected static final String XMLTAG_BACKIMAGE = "backImage";
	protected static final String XMLTAG_IMAGE = "image";
	protected static final String XMLTAG_NATIVEENCODE = "encode";
	
	protected static final String XMLTAG_XAXIS = "xAxis";
	protected static final String XMLTAG_YAXIS = "yAxis";
	protected static final String XMLTAG_Y2AXIS = "y2Axis";
	protected static final String XMLTAG_ANTIALIAS = "antiAlias";
	
	/** constants for bubble charts **/	
	protected static final String XMLTAG_BUBBLEXMEM = "bubbleXMem";
	protected static final String XMLTAG_BUBBLEYMEM = "bubbleYMem";
	protected static final String XMLTAG_BUBBLEZMEM = "bubbleZMem";
	protected static final String XMLTAG_BUBBLEZORIGIN = "bubbleZOrigin";
	protected static final String XMLTAG_BUBBLEZNUM = "bubbleZNum";
	protected static final String XMLTAG_BUBBLEMARKER = "bubbleMarker";
	protected static final String XMLTAG_BUBBLEMAXSIZE = "bubbleMaxSize";
	protected static final String XMLTAG_BUBBLESHOWPOINTS = "bubbleShowPoints";
	protected static final String XMLTAG_BUBBLEPOINTCOLOR = "bubblePointColor";
	protected static final String XMLTAG_BUBBLESCALEMIN = "bubbleScaleMin";
	protected static final String XMLTAG_BUBBLESCALEMAX = "bubbleScaleMax";
	protected static final String XMLTAG_BUBBLESCALEPARAM = "bubbleScaleParam";
	protected static final String XMLTAG_BUBBLESHOWBORDERS = "bubbleShowBorders";
	protected static final String XMLTAG_BUBBLEUSELIGHTS = "bubbleUseLights";
	protected static final String XMLTAG_BUBBLELIGHTDEF = "bubbleLightDef";
	protected static final String XMLTAG_BUBBLEBORDERCOLOR = "bubbleBorderColor";
	protected static final String XMLTAG_BUBBLEBORDERWIDTH = "bubbleBorderWidth";
	
	/**
	 * Order matches BUBBLE_PARAM_DIAMETER (0) and BUBBLE_PARAM_AREA (1), so a selected index can
	 * be stored with setBubbleScaleParam as is.
	 */
	public static final String[] aBubbleParams =
		{res.getString("Diameter"), res.getString("Area")};
	
	public static final String[] aSeriesTypes =
		{res.getString("Bar"), res.getString("Line"),
		res.getString("Spline"), res.getString("Area"),
		res.getString("Curve_Area")};
	public static final String[] aShapes = 
			{res.getString("Bar"), res.getString("Cylinder"),
			res.getString("Diamond_Bar"), res.getString("Triangle_Bar")};

	public static final String[] aMarkerSizes =
		{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
		"12", "13", "14", "15", "16", "17", "18", "19", "20"};

	public static final String[] aMarkerTypes =
		{res.getString("None"), res.getString("Square"),
		res.getString("Circle"), res.getString("TriangleUp"),
		res.getString("Diamond"), res.getString("Cross"),
		res.getString("TriangleDown"), res.getString("Multi")};

	/**
	 * Positions in this list are not the CT_ numbers: Bar sits at 0 while CT_Bar is 1, and Pie
	 * sits at 3, which equals CT_Pie only by chance, so an index from this array cannot be passed
	 * to setChartType unchanged.
	 */
	public static final String[] aTypes = 
		{res.getString("Bar"), res.getString("Line"),
		res.getString("Spline"), res.getString("Pie"),
		res.getString("Area"), res.getString("Curve_Area"),
		res.getString("Horizontal_Bar"), res.getString("Marks"),
		res.getString("Pareto"), res.getString("Multi"),
		res.getString("Box")};

	/**
	 * Order matches LINE_STYLE_SOLID through LINE_STYLE_DASHDOT (0 to 3), the values kept by
	 * setBorderStyle.
	 */
	public static final String[] aLineStyles =
		{res.getString("Solid_Line"), res.getString("Dash"),
		res.getString("Dot"), res.getString("Dash_Dot")};
	
	public static final String[] aLineWidths =
		{"1", "2", "3", "4", "5", "6", "7", "8"};

	/**
	 * Order matches TOP, LEFT, BOTTOM and RIGHT (0 to 3), the values stored in mLegendLoc.
	 */
	public static final String[] aLocations =
		{res.getString("Top"), res.getString("Left"),
		res.getString("Bottom"), res.getString("Right")};

	/**
	 * Order matches STACK_SIDEBYSIDE, STACK_STACKED and STACK_STACK100 (0 to 2), so a list index
	 * is a valid mStacked value.
	 */
	public static final String[] aStackTypes =
		{res.getString("Side_by_Side"), res.getString("Stacked"),
		res.getString("Stacked_100_")};

	public static final String[] aAxes =
		{res.getString("xAxis1"), res.getString("yAxis1"),
		res.getString("Secondary_y_Axis")};

	public static final String[] aAngles =
		{"0", "90", "180", "270"};

	/**
	 * getScaleUnitName returns entries 1 to 9 from this list for the scale factors it recognizes;
	 * entry 0 is never returned there.
	 */
	public static final String[] aScaleUnits =
		{res.getString("None"), res.getString("Tens"),
		res.getString("Hundreds"), res.getString("Thousands"),
		res.getString("Ten_Thousands"), res.getString("Hundred_Thousands"),
		res.getString("Millions"), res.getString("Billions"),
		res.getString("Trillions"), res.getString("Quadrillions")};

	public static final String[] aDecimals =
		{"0", "1", "2", "3", "4", "5", "6", "7",
		"8", "9", "10"};

	/**
	 * isCurrencyAxis treats format 1, the position of Currency here, as the currency format.
	 */
	public static final String[] aFormats = 
		{res.getString("Number"), res.getString("Currency"),
		res.getString("Percent")};

	public static final String[] aTicks = 
		{res.getString("None"), res.getString("Outside"),
		res.getString("Inside"), res.getString("Cross")};

	public static final String[] aPieLocations =
		{res.getString("Inside_Slices"), res.getString("Outside_Slices")};

	/**
	 * getAxis uses these keys: Y selects mYAxis and X selects mXAxis, and every other int, Y2
	 * included, selects mY2Axis.
	 */
	public static final int X = 2;
	public static final int Y = 1;
	public static final int Y2 = 3;

	public static final int TOP = 0;
	public static final int LEFT = 1;
	public static final int BOTTOM = 2;
	public static final int RIGHT = 3;
	
	/**
	 * setChartType treats CT_LastChart as a request to swap the current and last chart types
	 * rather than as a type to store.
	 */
	public static final int CT_Bar = 1;
	public static final int CT_Line = 2;
	public static final int CT_Pie = 3;
	public static final int CT_Quad = 4;
	public static final int CT_Area = 5;
	public static final int CT_Gantt = 6;
	public static final int CT_Multi = 7;
	public static final int CT_Marks = 8;
	public static final int CT_Cube = 9;
	public static final int CT_Doughnut = 10;
	public static final int CT_Pyramid = 11;
	public static final int CT_Spline = 12;
	public static final int CT_CurveArea = 13;
	public static final int CT_Pareto = 14;
	public static final int CT_Surface = 15;
	public static final int CT_Step = 16;
	public static final int CT_Bubble = 17;
	public static final int CT_Contour = 18;
	public static final int CT_Polar = 19;
	public static final int CT_HorzBar = 20;
	public static final int CT_Default = 21;
	public static final int CT_LastChart = 22;
	public static final int CT_Box = 23;
	
	/**
	 * getFillStyleString returns these strings for fill styles 1 to 10, in the order declared
	 * here.
	 */
	public static final String PATTERN_FSLASH = "FSLASH";
	public static final String PATTERN_BSLASH = "BSLASH";
	public static final String PATTERN_DGRID = "DGRID";
	public static final String PATTERN_HORIZONTAL = "HORIZONTAL";
	public static final String PATTERN_VERTICAL = "VERTICAL";
	public static final String PATTERN_GRID = "GRID";
	public static final String PATTERN_GRADIENT_VERTICAL = "GRADIENTVERTICAL";
	public static final String PATTERN_GRADIENT_HORIZONTAL = "GRADIENTHORIZONTAL";
	public static final String PATTERN_GRADIENT_FDIAGONAL = "GRADIENTFDIAG";
	public static final String PATTERN_GRADIENT_BDIAGONAL = "GRADIENTBDIAG";
	
	public static final int LINE_STYLE_SOLID = 0;
	public static final int LINE_STYLE_DASH = 1;
	public static final int LINE_STYLE_DOT = 2;
	public static final int LINE_STYLE_DASHDOT = 3;
	
	public static final int STACK_SIDEBYSIDE = 0;
	public static final int STACK_STACKED = 1;
	public static final int STACK_STACK100 = 2;
	
	/**
	 * mBubbleZOrigin holds one of these two values, and isBubbleZOriginConstant tests for
	 * BUBBLE_Z_CONSTANT.
	 */
	public static final int BUBBLE_Z_CONSTANT = 0;
	public static final int BUBBLE_Z_MEMBER = 1;
	public static final double BUBBLE_Z_CONSTANT_DEFAULT = 100.0;
	
	public static final int BUBBLE_PARAM_DIAMETER = 0;
	public static final int BUBBLE_PARAM_AREA = 1;
	
	/**
	 * Palette from getDefColorList; value and series color lookups past the end of their own data
	 * take index modulo its length of 17 from here.
	 */
	protected Color[] mDefColors;
	protected Color mBackColor;
	protected Color mPlotAreaColor;
	protected Color mLegendBGColor;
	protected Color mBorderColor;
	
	/**
	 * mChartType and mLastChartType are kept as a pair by setChartType: a concrete type sets both,
	 * and CT_LastChart swaps them.
	 */
	protected int mChartType;
	protected int mLastChartType;
	
	protected int mStacked;
	protected boolean mCluster;
	protected boolean mChart3D;
	protected boolean mAntiAlias;
	
	protected boolean mLegendVisible;
	protected int mLegendLoc;
	
	protected boolean mShowBorder;
	protected int mBorderStyle;
	protected int mBorderWidth;
	
	/**
	 * Null when no background image is set; isBackImaged also requires the image to have an icon.
	 */
	protected HYAImage mImage = null;
	protected int mScrollGroupCount;
	
	protected boolean mMultiPie;
	protected int mPieLabelStyle;
	/**
	 * Changed only by setDirtyFlag and reset to false by setDefaults; it is not written to or read
	 * from XML.
	 */
	protected boolean mDirtyFlag;
	
	protected HYALabel mHeaderLabel;
	protected HYALabel mFooterLabel;
	protected HYALabel mLeftLabel;
	protected HYALabel mRightLabel;
	protected HYALabel mLegendLabel;
	
	/**
	 * Both position fields start at -1 and are saved and loaded with the member strings.
	 */
	protected String mQuadXMem;
	protected int mQuadXMemPos;
	protected String mQuadYMem;
	protected int mQuadYMemPos;
	
	/**
	 * One fill per value slot: 17 palette fills after setDefaults, or one per COLORLIST or
	 * FILLOBJECT child after a load. The value accessors leave indexes past the end unstored, and
	 * the getters fall back to mDefColors for them.
	 */
	protected HYAFill[] mValueColors;
	/**
	 * Untyped list whose elements are cast to HYASeriesData on access; the series accessors need
	 * it to hold at least one entry.
	 */
	protected List mSeriesData;
	protected HYAAxisData mXAxis;
	protected HYAAxisData mYAxis;
	protected HYAAxisData mY2Axis;
	
	/* Bubble Variables*/
	protected String mBubbleXMem;
	protected String mBubbleYMem;
	protected String mBubbleZMem;
	protected boolean mBubbleShowPoints;
	protected int mBubbleZOrigin;
	protected double mBubbleZNum;
	protected boolean mBubbleShowBorder;
	protected Color mBubbleBorderColor;
	protected int mBubbleBorderWidth;
	protected int mBubbleMarkerStyle;
	protected int mBubbleMaxSize;
	protected int mBubbleScaleMin;
	protected int mBubbleScaleMax;
	protected int mBubbleScaleParam;
	protected Color mBubblePointColor;
	protected boolean mBubbleUseLights;
	protected String mBubbleLightDef;
	
	/**
	 * The superclass gets OBJECTNAME and the parser class first, because setDefaults builds every
	 * child object with getXMLParserClass().
	 */
	public HYAChartData(String xmlParserClass)
	{
		super(OBJECTNAME, xmlParserClass);

		setDefaults();
	}

	/**
	 * Replaces every field with a new object or value, discarding existing labels, axes, fills and
	 * series, so calling it again resets the chart to one series.
	 */
	public void setDefaults()
	{
		mChartType = CT_Bar;
		mLastChartType = CT_Bar;
		
		// Only the header label is given font size 16; footer, left and right labels keep the
		// constructor settings, with the left and right ones getting 90 and 270 as the final
		// argument.
		mHeaderLabel = new HYALabel(getXMLParserClass(), null, null, Color.white, "", 0, 0, 0);
		mHeaderLabel.setFontSize(16);
		mFooterLabel = new HYALabel(getXMLParserClass(), null, null, Color.white, "", 0, 0, 0);
		mLeftLabel = new HYALabel(getXMLParserClass(), null, null, Color.white, "", 0, 0, 90);
		mRightLabel = new HYALabel(getXMLParserClass(), null, null, Color.white, "", 0, 0, 270);
		
		mStacked = STACK_SIDEBYSIDE;
		mCluster = false;
		mChart3D = true;
		mAntiAlias = false;
		
		mBackColor = new Color(95, 110, 175);
		mPlotAreaColor = new Color(255, 255, 255);
		mLegendLabel = new HYALabel(getXMLParserClass(), null, null, Color.black);
		mLegendLoc = BOTTOM;
		mLegendVisible = true;
		mLegendBGColor = Color.white;
		
		mBorderColor = Color.black;
		mShowBorder = true;
		mBorderStyle = LINE_STYLE_SOLID;
		mBorderWidth = 1;
		
		mQuadXMemPos = -1;
		mQuadXMem = "";
		mQuadYMemPos = -1;
		mQuadYMem = "";
		
		mBubbleZOrigin = BUBBLE_Z_MEMBER;
		
		mXAxis = new HYAAxisData(getXMLParserClass());
		mYAxis = new HYAAxisData(getXMLParserClass());
		mY2Axis = new HYAAxisData(getXMLParserClass());
		// The secondary axis starts hidden, while the X and Y axes keep whatever visibility a new
		// HYAAxisData has.
		mY2Axis.setVisible(false);
		
		mValueColors = getDefFillList();
		mDefColors = getDefColorList();
		
		// The list is created and given its first series before setSeriesColor below, which
		// reaches series 0 through getSeries.
		mSeriesData = new LinkedList();
		mSeriesData.add(new HYASeriesData(getXMLParserClass()));
		
		// The first series is colored with palette entry 1, the darker green (0, 204, 0), not
		// entry 0.
		setSeriesColor(0, mDefColors[1]);
		
		mScrollGroupCount = 0;
		
		mPieLabelStyle = 0;
		
		mMultiPie = false;
		mDirtyFlag = false;
		
		// Runs after the three axes exist; with Y gridlines on, a later setAxisGridColor on Y
		// keeps its color instead of being forced to black.
		setAxisShowGridlines(Y, true);
		
		mBubbleXMem = "";
		mBubbleYMem = "";
		mBubbleZMem = "";
		mBubbleLightDef = "";
		mBubbleZNum = 100;
		mBubbleShowBorder = true;
		mBubbleBorderColor = Color.black;
		mBubbleBorderWidth = 1;
		mBubbleMarkerStyle = 2;
		mBubbleMaxSize = 100;
		mBubbleShowPoints = true;
		mBubblePointColor = Color.red;
		mBubbleScaleMin = 0;
		mBubbleScaleMax = 100;
		mBubbleScaleParam = 0;
		mBubbleUseLights = false;
	}
	
	/**
	 * Builds a new array on each call, so a caller can change the returned colors without
	 * affecting other callers; its length of 17 is the modulus used by every palette fallback in
	 * this class.
	 */
	public Color[] getDefColorList()
	{
		Color[] defColors = new Color[17];
		
		defColors[0] = new Color(0, 255, 0);
		defColors[1] = new Color(0, 204, 0);
		defColors[2] = new Color(255, 255, 0); // yellow
		defColors[3] = new Color(255, 153, 0); // orange
		defColors[4] = new Color(153, 0, 153); // purple
		defColors[5] = new Color(0, 153, 204); // blue-ish
		defColors[6] = new Color(204, 0, 51); // red-ish
		defColors[7] = new Color(51, 0, 204); // blue
		defColors[8] = new Color(51, 255, 51); // lt green
		defColors[9] = new Color(255, 255, 102); // lt yellow
		defColors[10] = new Color(255, 102, 102); // lt red
		defColors[11] = new Color(51, 51, 255); // lt blue
		defColors[12] = new Color(191, 191, 191); // lt gray
		defColors[13] = new Color(102, 0, 102); // dk purple
		defColors[14] = new Color(255, 51, 51); // red
		defColors[15] = new Color(102, 255, 102); // lt green
		defColors[16] = new Color(102, 51, 0); // brown
		
		return defColors;
	}
	
	/**
	 * Creates one fill per palette entry, each with style 0, the palette color as first color and
	 * white as second, in a new array on each call.
	 */
	public HYAFill[] getDefFillList()
	{
		Color[] defColors = getDefColorList();
		HYAFill[] valueColors = new HYAFill[defColors.length];
		
		for ( int i = 0; i < defColors.length; i++ )
			valueColors[i] = new HYAFill(
				getXMLParserClass(), 0,
				defColors[i], Color.white);
		
		return valueColors;
	}
	
	/**
	 * Leaves the list empty; buildSeries and every per-series accessor read series 0, so the list
	 * has to be refilled, for example by objectFromXML, before they are used.
	 */
	public void clearSeries()
	{
		mSeriesData.clear();
	}
	
	/**
	 * Force creation of series sets to the right size, building the new series
	 * as clones of series 0
	 */
	public void buildSeries(int count)
	{
		// Only grows the list: a count at or below the current size leaves it unchanged, and
		// nothing is removed. Series 0 is the template, so the list must not be empty.
		if ( count > mSeriesData.size() )
		{
			int numberToBuild = count - mSeriesData.size();

			// The XML of series 0 is captured once before the loop, so every new series starts as
			// a copy of series 0 as it was at that moment.
			String xml = ((HYASeriesData)mSeriesData.get(0)).objectToXMLString();
				
			for ( int i = 0; i < numberToBuild; i++ )
			{
				HYASeriesData series = new HYASeriesData(getXMLParserClass());
				series.objectFromXML(xml);
				
				HYAFill fill = new HYAFill(getXMLParserClass());
				// The size is read before each add, so index size + 1 is always past the end and
				// the color comes from the palette: with one existing series, the first new series
				// gets mDefColors[2] and the second gets mDefColors[3].
				fill.setColor1(getSeriesColor(mSeriesData.size() + 1));
				series.setFill(fill);
				
				mSeriesData.add(series);
			}
		}
	}
	
	/**
	 * True for spline, line, quad, area, marks and curve area; every other type, bar and pie
	 * included, gives false.
	 */
	public static boolean isLineLike(int serType)
	{
		boolean value = false;
		
		switch ( serType )
		{
			case CT_Spline:
			case CT_Line:
			case CT_Quad:
			case CT_Area:
			case CT_Marks:
			case CT_CurveArea:
				value = true;
			break;
		}
		
		return value;
	}

	/**
	 * Instance method because line and spline types allow pattern fills only while the chart is
	 * 3D; marks and quad never allow them, and every other type always does.
	 */
	public boolean isPatternFillAllowed(int serType)
	{
		boolean value = true;
		
		switch ( serType )
		{
			case CT_Spline:
			case CT_Line:
				value = is3D();
			break;
			case CT_Marks:
			case CT_Quad:
				value = false;
			break;
		}
		
		return value;
	}
	
	/**
	 * True only for doughnut, pyramid and pie.
	 */
	public static boolean isPieLike(int dispType)
	{
		boolean res = false;
		if ( (dispType == CT_Doughnut) ||
			 (dispType == CT_Pyramid) ||
			 (dispType == CT_Pie) ) 
			res = true;
		
		return res;
	}
	
	public boolean isHoriz()
	{
		boolean res = false;
		if ( mChartType == CT_HorzBar )
			res = true;
		
		return res;
	}
	
	/**
	 * True for CT_Quad and CT_Bubble; is1X3 below narrows this to CT_Bubble alone.
	 */
	public static boolean is1X2(int dispType)
	{
		boolean res = false;
		if ( (dispType == CT_Quad) || (dispType == CT_Bubble) )
			res = true;
		
		return res;
	}
	
	public static boolean is1X3(int dispType)
	{
		boolean res = false;
		if ( (dispType == CT_Bubble) )
			res = true;
		
		return res;
	}
	
	/**
	 * False for the pie-like types and for quad and bubble, true for every other value, including
	 * unknown ones.
	 */
	public static boolean isStandard(int dispType)
	{
		boolean res = true;
		if ( (dispType == CT_Pie) ||
			 (dispType == CT_Doughnut) ||
			 (dispType == CT_Pyramid) ||
			 (dispType == CT_Quad) ||
			 (dispType == CT_Bubble) )
			res = false;
		
		return res;
	}

	public static boolean isCurved(int dispType)
	{
		boolean res = false;
		
		if ( (dispType == CT_Spline) ||
			 (dispType == CT_CurveArea) )
			res = true;
		
		return res;
	}
	
	/**
	 * True for the pie-like types plus horizontal bar, Pareto, box, default and bar.
	 */
	public static boolean isUsingVMShowValues(int dispType)
	{		
		boolean res = false;
		if ( isPieLike(dispType) || 
			dispType == CT_HorzBar || dispType == CT_Pareto
			|| dispType == CT_Box || dispType == CT_Default
			|| dispType == CT_Bar )
			res = true;
		
		return res;		
	}
	
	/**
	 * True for CT_Multi itself and for bar, area, line, spline and curve area.
	 */
	public static boolean isMultiAllowed(int dispType)
	{
		boolean is = (dispType == CT_Multi || dispType == CT_Bar ||
				dispType == CT_Area || dispType == CT_Line || 
				dispType == CT_Spline || dispType == CT_CurveArea);
	
		return is;
	}
	
	public static boolean isBoxChart(int dispType)
	{
		boolean is = (dispType == CT_Box);
	
		return is;
	}
	
	/**
	 * Because setDefaults and a load without the property both use BUBBLE_Z_MEMBER, this returns
	 * false until BUBBLE_Z_CONSTANT is set.
	 */
	public boolean isBubbleZOriginConstant()
	{
		boolean res = true;
		if ( mBubbleZOrigin != BUBBLE_Z_CONSTANT )
			res = false;
		
		return res;
	}
	
	public void setImage(HYAImage newImage)
	{
		mImage = newImage;
	}
	
	public HYAImage getImage()
	{
		return mImage;
	}
	
	public boolean isDirty()
	{
		return mDirtyFlag;
	}
	
	public void setDirtyFlag(boolean flag)
	{
		mDirtyFlag = flag;		
	}
	
	public void setPieLabelStyle(int value)
	{
		mPieLabelStyle = value;
	}
	
	public int getPieLabelStyle()
	{
		return mPieLabelStyle;
	}
	
	public int getChartType()
	{
		return mChartType;
	}
	
	public boolean isMultiPie()
	{
		return mMultiPie;
	}
	
	public void setMultiPie(boolean flag)
	{
		mMultiPie = flag;
	}
	
	/**
	 * A concrete type sets both fields to it, so a CT_LastChart that follows swaps two equal
	 * values and nothing changes; the swap only changes the type when the two fields differ, as
	 * they can after objectFromXML loads them separately. Example: current 3 and last 1 become
	 * current 1 and last 3.
	 */
	public void setChartType(int newType)
	{
		if ( newType == CT_LastChart )
		{
			int tmp = mChartType;
			mChartType = mLastChartType;
			mLastChartType = tmp;
		}
		else
		    mChartType = mLastChartType = newType;

		// set series type if chart type is not multi
		if ( mChartType != CT_Multi )
		{
			// Outside multi mode every series is given the chart type, overwriting per-series
			// types; in multi mode they keep their own types, which getSeriesType then reports.
			for ( int i = 0; i < getSeriesCount(); i++ )
				setSeriesType(i, mChartType);
		}
	}
	
	public int getLastChartType()
	{
		return mLastChartType;
	}
	
	public int getBorderStyle()
	{
		return mBorderStyle;
	}
	
	public void setBorderStyle(int style)
	{
		mBorderStyle = style;
	}
	
	public int getBorderWidth()
	{
		return mBorderWidth;
	}
	
	public void setBorderWidth(int width)
	{
		mBorderWidth = width;
	}
	
	public void setShowBorder(boolean show)
	{
		mShowBorder = show;
	}
	
	public boolean isBorderShowing()
	{
		return mShowBorder;
	}
	
	public void setBorderColor(Color color)
	{
		mBorderColor = color;
	}
	
	public Color getBorderColor()
	{
		return mBorderColor;
	}
	
	public int getStackedValue()
	{
		return mStacked;
	}
	
	public void setStackedValue(int stack)
	{
		mStacked = stack;
	}
	
	/**
	 * Passing false sets side by side even if the chart was STACK_STACKED, and setStacked(false)
	 * likewise clears a 100% stack.
	 */
	public void setStacked100(boolean state)
	{
		if ( state )
			mStacked = STACK_STACK100;
		else
			mStacked = STACK_SIDEBYSIDE;
	}
	
	public void setStacked(boolean state)
	{
		if ( state )
			mStacked = STACK_STACKED;
		else
			mStacked = STACK_SIDEBYSIDE;
	}
	
	/**
	 * True for STACK_STACKED and STACK_STACK100 alike; only side by side gives false.
	 */
	public boolean isStacked()
	{
		boolean res = true;
		if ( mStacked == STACK_SIDEBYSIDE )
			res = false;
				
		return res;
	}

	public boolean isStacked100()
	{
		boolean res = false;
		if ( mStacked == STACK_STACK100 )
			res = true;
				
		return res;
	}
	
	public boolean isCluster()
	{
		return mCluster;
	}
	
	public void setClustered(boolean clustered)
	{
		mCluster = clustered;
	}
	
	public boolean isAntiAliased()
	{
		return mAntiAlias;
	}
	
	public void setAntiAlias(boolean alias)
	{
		mAntiAlias = alias;
	}
	
	public boolean is3D()
	{
		return mChart3D;
	}
	
	public void setChart3D(boolean threed)
	{
		mChart3D = threed;
	}
	
	public boolean isLegendVisible()
	{
		return mLegendVisible;
	}
	
	public void setLegendVisible(boolean isVis)
	{
		mLegendVisible = isVis;
	}
	
	public int getLegendLoc()
	{
		return mLegendLoc;
	}
	
	public void setLegendLoc(int location)
	{
		mLegendLoc = location;
	}
	
	public String getQuadXMem()
	{
		return mQuadXMem;
	}
	
	public void setQuadXMem(String mem)
	{
		mQuadXMem = mem;
	}
	
	public String getQuadYMem()
	{
		return mQuadYMem;
	}
	
	public void setQuadYMem(String mem)
	{
		mQuadYMem = mem;
	}
	
	public String getBubbleYMem()
	{
		return mBubbleYMem;
	}
	
	public void setBubbleYMem(String mem)
	{
		mBubbleYMem = mem;
	}
	
	public String getBubbleXMem()
	{
		return mBubbleXMem;
	}
	
	public void setBubbleXMem(String mem)
	{
		mBubbleXMem = mem;
	}
	
	public String getBubbleZMem()
	{
		return mBubbleZMem;
	}
	
	public void setBubbleZMem(String mem)
	{
		mBubbleZMem = mem;
	}

	public int getBubbleZOrigin()
	{
		return mBubbleZOrigin;
	}
	
	public void setBubbleZOrigin(int origin)
	{
		mBubbleZOrigin = origin;
	}
	
	public double getBubbleZNum()
	{
		return mBubbleZNum;
	}
	
	public void setBubbleZNum(double num)
	{
		mBubbleZNum = num;
	}
	
	public int getBubbleMarkerStyle()
	{
		return mBubbleMarkerStyle;
	}
	
	public void setBubbleMarkerStyle(int style)
	{
		mBubbleMarkerStyle = style;
	}
	
	public int getBubbleMaxSize()
	{
		return mBubbleMaxSize;
	}
	
	public void setBubbleMaxSize(int size)
	{
		mBubbleMaxSize = size;
	}
	
	public boolean isBubblePointsShowing()
	{
		return mBubbleShowPoints;
	}

	public void setBubbleShowPoints(boolean show)
	{
		mBubbleShowPoints = show;
	}
	
	public Color getBubblePointColor()
	{
		return mBubblePointColor;
	}
	
	public void setBubblePointColor(Color color)
	{
		mBubblePointColor = color;
	}
	
	public int getBubbleScaleMin()
	{
		return mBubbleScaleMin;
	}
	
	public void setBubbleScaleMin(int min)
	{
		mBubbleScaleMin = min;
	}
	
	public int getBubbleScaleMax()
	{
		return mBubbleScaleMax;
	}
	
	public void setBubbleScaleMax(int max)
	{
		mBubbleScaleMax = max;
	}
	
	public int getBubbleScaleParam()
	{
		return mBubbleScaleParam;
	}
	
	public void setBubbleScaleParam(int param)
	{
		mBubbleScaleParam = param;
	}
	
	public boolean isBubbleBorderShowing()
	{
		return mBubbleShowBorder;
	}

	public void setBubbleShowBorder(boolean show)
	{
		mBubbleShowBorder = show;
	}

	public boolean isBubbleUsingTrafficLights()
	{
		return mBubbleUseLights;
	}

	public void setBubbleUseTrafficLights(boolean use)
	{
		mBubbleUseLights = use;
	}
	
	public String getBubbleLightDefinition()
	{
		return mBubbleLightDef;
	}

	public void setBubbleLightDefinition(String def)
	{
		mBubbleLightDef = def;
	}
	
	public Color getBubbleBorderColor()
	{
		return mBubbleBorderColor;
	}

	public void setBubbleBorderColor(Color color)
	{
		mBubbleBorderColor = color;
	}
	
	public int getBubbleBorderWidth()
	{
		return mBubbleBorderWidth;
	}

	public void setBubbleBorderWidth(int width)
	{
		mBubbleBorderWidth = width;
	}

	
	/**
	 * Both checks are needed: an image object can exist without an icon, and objectToXMLNode
	 * writes the background image only when this returns true.
	 */
	public boolean isBackImaged()
	{
		boolean res = false;
		if ( getImage() != null && getImage().getImageIcon() != null )
			res = true;
		
		return res;
	}
	
	public int getScrollGroupCount()
	{
		return mScrollGroupCount;
	}
	
	public void setScrollGroupCount(int count)
	{
		mScrollGroupCount = count;
	}
	
	public Color getBackColor()
	{
		return mBackColor;
	}
	
	public void setBackColor(Color color)
	{
		mBackColor = color;
	}
	
	public Color getLegendBGColor()
	{
		return mLegendBGColor;
	}
	
	public void setLegendBGColor(Color color)
	{
		mLegendBGColor = color;
	}
	
	public Color getPlotColor()
	{
		return mPlotAreaColor;
	}
	
	public void setPlotColor(Color color)
	{
		mPlotAreaColor = color;
	}
	
	/**
	 * A negative index is made positive, and an index past the end of mValueColors is ignored
	 * without growing the array, so the call then has no effect.
	 */
	public void setValueColor(int index, Color color)
	{
		if ( index < 0 ) index = -index; // negative indexes are mirrored
		
		if ( index < mValueColors.length )
			mValueColors[index].setColor1(color);
	}
	
	/**
	 * An index past the end falls back to the palette: with 17 fills, index 20 returns
	 * mDefColors[3]; with 5 fills loaded from XML, index 7 returns mDefColors[7].
	 */
	public Color getValueColors(int index)
	{
		if ( index < 0 ) index = -index; // negative indexes are mirrored
		
		if ( index < mValueColors.length )
			return mValueColors[index].getColor1();
		
		return mDefColors[index % mDefColors.length];
	}
	
	public void setValueFill(int index, HYAFill fill)
	{
		if ( index < 0 ) index = -index; // negative indexes are mirrored
		
		if ( index < mValueColors.length )
			mValueColors[index] = fill;
	}
	
	/**
	 * Past the end this returns a new palette fill that is not stored, so changes made to it do
	 * not reach the chart; use setValueFill for in-range slots.
	 */
	public HYAFill getValueFill(int index)
	{
		if ( index < 0 ) index = -index; // negative indexes are mirrored
		
		if ( index < mValueColors.length )
			return mValueColors[index];
			
		return new HYAFill(getXMLParserClass(), 0,
				mDefColors[index % mDefColors.length], Color.white);
	}
	
	public void setHeaderLabel(HYALabel label)
	{
		mHeaderLabel = label;
	}
	
	public HYALabel getHeaderLabel()
	{
		return mHeaderLabel;
	}
	
	public void setFooterLabel(HYALabel label)
	{
		mFooterLabel = label;
	}
	
	public HYALabel getFooterLabel()
	{
		return mFooterLabel;
	}
	
	public void setLeftLabel(HYALabel label)
	{
		mLeftLabel = label;
	}
	
	public HYALabel getLeftLabel()
	{
		return mLeftLabel;
	}
	
	public void setRightLabel(HYALabel label)
	{
		mRightLabel = label;
	}
	
	public HYALabel getRightLabel()
	{
		return mRightLabel;
	}
	
	public void setLegendLabel(HYALabel label)
	{
		mLegendLabel = label;
	}

	public HYALabel getLegendLabel()
	{
		return mLegendLabel;
	}
	
	/**
	 * Every per-series getter and setter reaches its series here, so an invalid index silently
	 * reads or changes series 0.
	 */
	private HYASeriesData getSeries(int index)
	{
		try
		{
			if ( mSeriesData.size() > index )
			{
				return (HYASeriesData)mSeriesData.get(index);
			}
			
		}
		catch ( Exception e )
		{
			HYAUtil.DebugExceptionOut(e);
		}
		
		// Reached when the index is at or past the end, or when it is negative and get throws,
		// which is logged by HYAUtil.DebugExceptionOut. With 3 series, index 5 returns series 0.
		// If the list is empty, this get throws IndexOutOfBoundsException, which is not caught.
		return (HYASeriesData)mSeriesData.get(0);
	}
	
	public int getSeriesCount()
	{
		return mSeriesData.size();
	}
	
	public boolean isSeriesAxisY2(int index)
	{
		return getSeries(index).isAxis2Y();
	}

	public boolean isSeriesShowValues(int index)
	{
		return getSeries(index).getShowValues();
	}

	public boolean isSeriesVisible(int index)
	{
		return getSeries(index).isVisible();
	}

	public boolean isSeriesBorder(int index)
	{
		return getSeries(index).isBorderVisible();
	}

	public Color getSeriesBorderColor(int index)
	{
		return getSeries(index).getBorderColor();
	}
	
	public HYAFill getSeriesFill(int index)
	{
		return getSeries(index).getFill();
	}
	
	/**
	 * Returns null when the series has no image; otherwise it returns the image's icon, which may
	 * itself be null.
	 */
	public ImageIcon getSeriesIcon(int index)
	{
		HYAImage i = getSeries(index).getImage();
		ImageIcon icon = ( i != null ) ? i.getImageIcon() : null;
		
		return icon;
	}
	
	public int getSeriesLineStyle(int index)
	{
		return getSeries(index).getLineStyle();
	}

	public int getSeriesLineWidth(int index)
	{
		return getSeries(index).getLineWidth();
	}

	public int getSeriesMarkerStyle(int index)
	{
		return getSeries(index).getMarkerSyle();
	}

	public int getSeriesMarkerSize(int index)
	{
		return getSeries(index).getMarkerSize();
	}

	public int getSeriesBarType(int index)
	{
		return getSeries(index).getShape();
	}
	
	/**
	 * Outside multi mode the chart type is returned whatever the series stores; getTrueSeriesType
	 * reads the stored value instead.
	 */
	public int getSeriesType(int index)
	{
		return ((mChartType == CT_Multi) ? getSeries(index).getSeriesType() : mChartType);
	}
	
	public int getTrueSeriesType(int index)
	{
		return getSeries(index).getSeriesType();
	}
	
	/**
	 * Unlike the other series accessors, this does not fall back to series 0: a negative index is
	 * made positive, and an index past the end takes a palette color. With 2 series, index 19
	 * returns mDefColors[2].
	 */
	public Color getSeriesColor(int index)
	{
		if ( index < 0 ) index = -index; // negative indexes are mirrored
		
		if ( index < mSeriesData.size() )
			return getSeries(index).getFill().getColor1();
		
		return mDefColors[index % mDefColors.length];
	}

	public HYALabel getSeriesValueLabel(int index)
	{
		return getSeries(index).getValueLabel();
	}
	
	public void setSeriesType(int index, int type)
	{
		getSeries(index).setSeriesType(type);
	}

	public void setSeriesShowValues(int index, boolean show)
	{
		getSeries(index).setShowValues(show);
	}

	public void setSeriesMarkerStyle(int index, int style)
	{
		getSeries(index).setMarkerStyle(style);
	}

	public void setSeriesMarkerSize(int index, int size)
	{
		getSeries(index).setMarkerSize(size);
	}

	public void setSeriesIcon(int index, HYAImage image)
	{
		getSeries(index).setImage(image);
	}

	public void setSeriesBorderVisible(int index, boolean isVis)
	{
		getSeries(index).setBorderVisible(isVis);
	}
	
	public void setSeriesFill(int index, HYAFill fill)
	{
		getSeries(index).setFill(fill);
	}
	
	public void setSeriesBorderColor(int index, Color color)
	{
		getSeries(index).setBorderColor(color);
	}
	
	public void setSeriesColor(int index, Color color)
	{
		getSeries(index).setColor(color);
	}

	public void setSeriesLineStyle(int index, int style)
	{
		getSeries(index).setLineStyle(style);
	}

	public void setSeriesLineWidth(int index, int width)
	{
		getSeries(index).setLineWidth(width);
	}

	public void setSeries2Y(int index, boolean is2Y)
	{
		getSeries(index).set2Y(is2Y);
	}

	public void setSeriesVisible(int index, boolean isVis)
	{
		getSeries(index).setVisible(isVis);
	}

	public void setSeriesShape(int index, int shape)
	{
		getSeries(index).setShape(shape);
	}
	
	/**
	 * Style 0, which every fill built by getDefFillList and the COLORLIST load uses, and any value
	 * outside 1 to 10 give null; a null fill throws NullPointerException.
	 */
	public String getFillStyleString(HYAFill fill)
	{
		String res = null;

		int fillStyle = fill.getStyle();
		
		switch ( fillStyle )
		{
			case 1:
				res = PATTERN_FSLASH;
			break;
			
			case 2:
				res = PATTERN_BSLASH;
			break;
			
			case 3:
				res = PATTERN_DGRID;
			break;
			
			case 4:
				res = PATTERN_HORIZONTAL;
			break;
			
			case 5:
				res = PATTERN_VERTICAL;
			break;
			
			case 6:
				res = PATTERN_GRID;
			break;
			
			case 7:
				res = PATTERN_GRADIENT_VERTICAL;
			break;
			
			case 8:
				res = PATTERN_GRADIENT_HORIZONTAL;
			break;
			
			case 9:
				res = PATTERN_GRADIENT_FDIAGONAL;
			break;
			
			case 10:
				res = PATTERN_GRADIENT_BDIAGONAL;
			break;
		}
		
		return res;
	}
	
	/**
	 * Never returns null: any int other than Y or X, including 0 or negative values, selects
	 * mY2Axis.
	 */
	private HYAAxisData getAxis(int axis)
	{
		return (axis == Y) ? mYAxis : ((axis == X) ? mXAxis : mY2Axis);
	}
	
	public boolean isAxisVisible(int axis)
	{
		return getAxis(axis).isVisible();
	}
	
	public boolean isAxisAuto(int axis)
	{
		return getAxis(axis).isAutoAxis();
	}
	
	public boolean isFromMin(int axis)
	{
		return getAxis(axis).isFromMin();
	}
	
	public double getAxisMin(int axis)
	{
		return getAxis(axis).getMin();
	}
	
	public double getAxisMax(int axis)
	{	
		return getAxis(axis).getMax();
	}
	
	public double getAxisStep(int axis)
	{
		return getAxis(axis).getStep();
	}
	
	public double getAxisScaleUnit(int axis)
	{
		return getAxis(axis).getScaleUnit();
	}

	/**
	 * Uses exact double comparisons, so only the listed powers of ten are recognized. 1000000
	 * gives aScaleUnits[6] and 1000000000 gives aScaleUnits[7], while 10000000, 100000000 and
	 * 1000.5 give null, as does 1.
	 */
	public String getScaleUnitName(double scaleUnit)
	{
		String sU = Double.toString(scaleUnit);
		
		if ( scaleUnit == 1 ) return null;
		else if ( scaleUnit == 10 ) return aScaleUnits[1];
		else if ( scaleUnit == 100 ) return aScaleUnits[2];
		else if ( scaleUnit == 1000 ) return aScaleUnits[3];
		else if ( scaleUnit == 10000 ) return aScaleUnits[4];
		else if ( scaleUnit == 100000 ) return aScaleUnits[5];
		else if ( scaleUnit == 1000000 ) return aScaleUnits[6];
		else if ( scaleUnit == 1000000000 ) return aScaleUnits[7];
		else if ( scaleUnit == 1000000000000L ) return aScaleUnits[8];
		else if ( scaleUnit == 1000000000000000L ) return aScaleUnits[9];
		
		return null;
	}

	public int getAxisDecimals(int axis)
	{
		return getAxis(axis).getDecimals();
	}
	
	public String getAxisCurrencySymbol(int axis)
	{
		return getAxis(axis).getCurrencySymbol();
	}
	
	public HYALabel getAxisLabel(int axis)
	{
		return getAxis(axis).getLabel();
	}

	public int getAxisFormat(int axis)
	{
		return getAxis(axis).getFormat();
	}
	
	/**
	 * Format 1 is the position of Currency in aFormats; number (0) and percent (2) give false.
	 */
	public boolean isCurrencyAxis(int axis)
	{
		boolean res = false;
		int format = getAxisFormat(axis);
		
		if ( format == 1 )
			res = true;
		
		return res;			
	}
	
	/**
	 * Matches the dollar sign and three other symbols given as Unicode escapes; any other string
	 * gives false, and a null currency throws NullPointerException.
	 */
	public boolean isCurrencyPrefix(String currency)
	{
		boolean res = false;
		
		if ( currency.equalsIgnoreCase("$") ||
			 currency.equalsIgnoreCase("\u00a5") ||
			 currency.equalsIgnoreCase("\u00a3") ||
			 currency.equalsIgnoreCase("\uffe5") )
			res = true;
		
		return res;
	}
	
	public boolean isAxisStaggered(int axis)
	{
		return getAxis(axis).isStaggered();			
	}
	
	public boolean isAxisGrid(int axis)
	{
		return getAxis(axis).showGridLines();			
	}
	
	public int getAxisGridWidth(int axis)
	{
		return getAxis(axis).getGridLineWidth();
	}
	
	public int getAxisGridStyle(int axis)
	{
		return getAxis(axis).getGridStyle();
	}
	
	public Color getAxisGridColor(int axis)
	{
		return getAxis(axis).getGridColor();
	}
	
	public void setAxisCurrencySymbol(int axis, String sym)
	{
		getAxis(axis).setCurrencySymbol(sym);
	}
	
	public void setAxisVisible(int axis, boolean isVis)
	{
		getAxis(axis).setVisible(isVis);
	}
	
	public void setAutoAxis(int axis, boolean isAuto)
	{
		getAxis(axis).setAutoAxis(isAuto);
	}
	
	public void setAxisFromMin(int axis, boolean isMin)
	{
		getAxis(axis).setFromMin(isMin);
	}
	
	public void setAxisMin(int axis, double min)
	{
		getAxis(axis).setMin(min);
	}
	
	public void setAxisMax(int axis, double max)
	{	
		getAxis(axis).setMax(max);
	}
	
	public void setAxisStep(int axis, double step)
	{
		getAxis(axis).setStep(step);
	}

	public void setAxisDecimals(int axis, int decimals)
	{
		getAxis(axis).setDecimals(decimals);
	}
	
	public void setAxisScaleUnit(int axis, double scaleUnit)
	{
		getAxis(axis).setScaleUnit(scaleUnit);
	}

	public void setAxisStaggered(int axis, boolean isStag)
	{
		getAxis(axis).setStaggered(isStag);
	}
	
	public void setAxisShowGridlines(int axis, boolean show)
	{
		getAxis(axis).setShowGridlines(show);
	}
	
	public void setAxisGridlineWidth(int axis, int width)
	{
		getAxis(axis).setGridlineWidth(width);
	}
	
	public void setAxisGridStyle(int axis, int style)
	{
		getAxis(axis).setGridStyle(style);
	}
	
	/**
	 * The requested color is stored only while the axis shows gridlines; otherwise black is stored
	 * whatever color was passed, so turn gridlines on with setAxisShowGridlines before setting the
	 * color.
	 */
	public void setAxisGridColor(int axis, Color color)
	{
		if ( getAxis(axis).showGridLines() )
			getAxis(axis).setGridColor(color);
		else
			getAxis(axis).setGridColor(Color.black);
	}

	public void setAxisFormat(int axis, int format)
	{
		getAxis(axis).setFormat(format);
	}

	public void setAxisLabelFont(int axis, Font font)
	{
		getAxis(axis).setLabelFont(font);
	}

	public void setAxisLabelColor(int axis, Color color)
	{
		getAxis(axis).setLabelColor(color);
	}
	
	/**
	 * Returns FALSE, with no field of this class changed, when findXMLNode yields null or the
	 * superclass load fails. Otherwise every field is reloaded, and any property missing from the
	 * node takes the default given at its read below, which can differ from setDefaults.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		xmlNode = findXMLNode(xmlNode);
		
		if ( xmlNode == null )
			return Boolean.FALSE;

		if ( !super.objectFromXML(xmlNode) )
			return Boolean.FALSE;

		// Read directly rather than through setChartType, so series types stay as each SERIESDATA
		// node stores them and are not aligned with the chart type.
		mChartType = xmlNode.getPropertyInt(XMLTAG_CHARTTYPE, CT_Bar);
		mLastChartType = xmlNode.getPropertyInt(XMLTAG_LASTCHARTTYPE, CT_Bar);
		
		mStacked = xmlNode.getPropertyInt(XMLTAG_STACKED, STACK_SIDEBYSIDE);
		// A missing legendLoc gives RIGHT, although setDefaults uses BOTTOM.
		mLegendLoc = xmlNode.getPropertyInt(XMLTAG_LEGENDLOC, RIGHT);
		
		mQuadXMemPos = xmlNode.getPropertyInt(XMLTAG_QUADXMEMPOS, -1);
		mQuadYMemPos = xmlNode.getPropertyInt(XMLTAG_QUADYMEMPOS, -1);
		
		mScrollGroupCount = xmlNode.getPropertyInt(XMLTAG_SCROLLGROUPCOUNT, 0);
		mPieLabelStyle = xmlNode.getPropertyInt(XMLTAG_PIELABELSTYLE, 0);
		
		mBorderStyle = xmlNode.getPropertyInt(XMLTAG_BORDERSTYLE, LINE_STYLE_SOLID);
		mBorderWidth = xmlNode.getPropertyInt(XMLTAG_BORDERWIDTH, 1);
		
		mBubbleZOrigin = xmlNode.getPropertyInt(XMLTAG_BUBBLEZORIGIN, BUBBLE_Z_MEMBER);
		mBubbleMarkerStyle = xmlNode.getPropertyInt(XMLTAG_BUBBLEMARKER, 2);
		mBubbleMaxSize = xmlNode.getPropertyInt(XMLTAG_BUBBLEMAXSIZE, 100);
		mBubbleScaleMin = xmlNode.getPropertyInt(XMLTAG_BUBBLESCALEMIN, 0);
		mBubbleScaleMax = xmlNode.getPropertyInt(XMLTAG_BUBBLESCALEMAX, 100);
		mBubbleScaleParam = xmlNode.getPropertyInt(XMLTAG_BUBBLESCALEPARAM, BUBBLE_PARAM_DIAMETER);
		mBubbleBorderWidth = xmlNode.getPropertyInt(XMLTAG_BUBBLEBORDERWIDTH, 1);

		// Each label is replaced by a new object, so a label reference taken before the load no
		// longer belongs to this chart.
		mHeaderLabel = new HYALabel(getXMLParserClass(), null, "", Color.black); // To insure non-null property
		mHeaderLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_HEADERLABEL, null));
		mFooterLabel = new HYALabel(getXMLParserClass(), null, "", Color.black); // To insure non-null property
		mFooterLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_FOOTERLABEL, null));
		mLeftLabel = new HYALabel(getXMLParserClass(), null, "", Color.black); // To insure non-null property
		mLeftLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_LEFTLABEL, null));
		mRightLabel = new HYALabel(getXMLParserClass(), null, "", Color.black); // To insure non-null property
		mRightLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_RIGHTLABEL, null));
		mLegendLabel = new HYALabel(getXMLParserClass(), null, "", Color.black); // To insure non-null property
		mLegendLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_LEGENDLABEL, null));
		
		// a serLegLabel entry, when present, overrides the legend label
		if ( xmlNode.getPropertyString(XMLTAG_SERLEGLABEL, null) != null )
		{
			mLegendLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_SERLEGLABEL, null));
		}
		
		mHeaderLabel.setParentUIName(null);
		mFooterLabel.setParentUIName(null);
		mLeftLabel.setParentUIName(null);
		mRightLabel.setParentUIName(null);
		mLegendLabel.setParentUIName(null);
		
		// A missing legendVisible gives false, and a missing bubbleShowBorders or bubbleShowPoints
		// also gives false, while setDefaults sets all three to true.
		mLegendVisible = xmlNode.getPropertyBool(XMLTAG_LEGENDVISIBLE, false);
		mCluster = xmlNode.getPropertyBool(XMLTAG_CLUSTER, false);
		mAntiAlias = xmlNode.getPropertyBool(XMLTAG_ANTIALIAS, false);
		mChart3D = xmlNode.getPropertyBool(XMLTAG_CHART3D, true);
		
		mMultiPie = xmlNode.getPropertyBool(XMLTAG_MULTIPIE, false);
		
		mShowBorder = xmlNode.getPropertyBool(XMLTAG_ISBORDER, true);
		mBubbleShowBorder = xmlNode.getPropertyBool(XMLTAG_BUBBLESHOWBORDERS, false);
		mBubbleShowPoints = xmlNode.getPropertyBool(XMLTAG_BUBBLESHOWPOINTS, false);
		mBubbleUseLights = xmlNode.getPropertyBool(XMLTAG_BUBBLEUSELIGHTS, false);
		
		// new Color(int) builds an opaque color from the low 24 bits, so any alpha saved through
		// getRGB is lost on reload. Defaults here differ from setDefaults: back color (64, 64,
		// 128) instead of (95, 110, 175), and plot area blue instead of white.
		mBackColor = new Color(xmlNode.getPropertyInt(XMLTAG_BACKCOLOR, new Color(64, 64, 128).getRGB()));
		mPlotAreaColor = new Color(xmlNode.getPropertyInt(XMLTAG_PLOTAREACOLOR, new Color(0, 0, 255).getRGB()));
		mLegendBGColor = new Color(xmlNode.getPropertyInt(XMLTAG_LEGENDBGCOLOR, new Color(64, 64, 128).getRGB()));
		mBubblePointColor = new Color(xmlNode.getPropertyInt(XMLTAG_BUBBLEPOINTCOLOR, Color.black.getRGB()));
		
		mBubbleBorderColor = new Color(xmlNode.getPropertyInt(XMLTAG_BUBBLEBORDERCOLOR, Color.black.getRGB()));
		mBorderColor = new Color(xmlNode.getPropertyInt(XMLTAG_BORDERCOLOR, Color.black.getRGB()));
		
		mQuadXMem = xmlNode.getPropertyString(XMLTAG_QUADXMEM, "");
		mQuadYMem = xmlNode.getPropertyString(XMLTAG_QUADYMEM, "");
		
		mBubbleXMem = xmlNode.getPropertyString(XMLTAG_BUBBLEXMEM, "");
		mBubbleYMem = xmlNode.getPropertyString(XMLTAG_BUBBLEYMEM, "");
		mBubbleZMem = xmlNode.getPropertyString(XMLTAG_BUBBLEZMEM, "");
		mBubbleLightDef = xmlNode.getPropertyString(XMLTAG_BUBBLELIGHTDEF, "");
		mBubbleZNum = xmlNode.getPropertyDouble(XMLTAG_BUBBLEZNUM, BUBBLE_Z_CONSTANT_DEFAULT);
		
		// A backImage child always installs a new HYAImage, even without an image string, and the
		// image data is applied only when the string is present. Without the child the image is
		// set to null, so an earlier image does not survive the load.
		IHYAXMLNodeGen imageNode = xmlNode.getChild(XMLTAG_BACKIMAGE);
		if ( imageNode != null )
		{
			setImage(new HYAImage());
			boolean nativeEncode = imageNode.getPropertyBool(XMLTAG_NATIVEENCODE, false);
			String strImage = imageNode.getPropertyString(XMLTAG_IMAGE, null);
			
			int backgroundMode = imageNode.getPropertyInt(XMLTAG_BACKIMAGESTYLE, 0);
			
			if ( strImage != null )
			{
				getImage().setNativeEncoding(nativeEncode);
				getImage().setImageIconString(strImage);
				getImage().setBackgroundMode(backgroundMode);
				getImage().updateImage();
			}
		
		}
		else
		    setImage(null);
		    
		// The axes are new objects, as with the labels, so references from getAxis callers held
		// before the load go stale.
		mXAxis = new HYAAxisData(getXMLParserClass());
		mXAxis.objectFromXML(xmlNode.getPropertyString(XMLTAG_XAXIS, null));
		mYAxis = new HYAAxisData(getXMLParserClass());
		mYAxis.objectFromXML(xmlNode.getPropertyString(XMLTAG_YAXIS, null));
		mY2Axis = new HYAAxisData(getXMLParserClass());
		mY2Axis.objectFromXML(xmlNode.getPropertyString(XMLTAG_Y2AXIS, null));
		
		/**
		 * SeriesData subnode
		 */
		LinkedList seriesList = xmlNode.getChildren("SERIESDATA");
		Iterator i = seriesList.iterator();
		// The series list is replaced entirely, in the order of the SERIESDATA children; with no
		// such children it stays empty, and the series accessors that fall back to series 0 then
		// have nothing to return.
		mSeriesData = new LinkedList();
		int j = 0;
		
		while ( i.hasNext() )
		{
			HYASeriesData series = new HYASeriesData(getXMLParserClass());
			series.objectFromXML((IHYAXMLNodeGen)i.next());
			mSeriesData.add(series);
		}
		
		
		/**
		 * Color List Subnode
		 */
		LinkedList colorList = xmlNode.getChildren(XMLTAG_COLORLIST);
		
		// Each COLORLIST child becomes a style-0 fill whose first color is its color property,
		// light gray when missing, with white as second color. If neither this list nor FILLOBJECT
		// children are present, mValueColors keeps its earlier contents, after construction the 17
		// palette fills.
		if ( colorList != null && colorList.size() > 0 )
		{
			i = colorList.iterator();
			mValueColors = new HYAFill[colorList.size()];
			j = 0;

			while ( i.hasNext() )
			{
				Color color1 = new Color(
					((IHYAXMLNodeGen)i.next()).getPropertyInt(XMLTAG_COLOR, Color.lightGray.getRGB()));
				
				mValueColors[j++] = new HYAFill(getXMLParserClass(), 0, color1, Color.white);
			}
		}
		

		/**
		 * Fill List Subnode
		 */
		LinkedList fillList = xmlNode.getChildren("FILLOBJECT");
		
		// Read after the color list, so when both kinds of children exist the FILLOBJECT fills
		// replace the color list completely.
		if ( fillList != null && fillList.size() > 0 )
		{
			i = fillList.iterator();
			mValueColors = new HYAFill[fillList.size()];
			j = 0;

			while ( i.hasNext() )
			{
				HYAFill fill = new HYAFill(getXMLParserClass());

				// A fill that fails to load takes no slot. Later fills move down and the array
				// is shortened to the fills that loaded.
				if ( fill.objectFromXML((IHYAXMLNodeGen)i.next()) )
					mValueColors[j++] = fill;
			}
			
			// With four FILLOBJECT children of which the second fails to load, j ends at 3 and the
			// four-slot array is cut to the three loaded fills.
			if ( j < mValueColors.length )
			{
				HYAFill[] loaded = new HYAFill[j];
				System.arraycopy(mValueColors, 0, loaded, 0, j);
				mValueColors = loaded;
			}
		}		
		
		// Failures inside individual children do not change the result: series load results are
		// not checked, and failed fills are dropped by the step above.
		return Boolean.TRUE;
	}
	
	/**
	 * Writes the same properties that objectFromXML reads, on the node the superclass creates, and
	 * returns that node; mDirtyFlag is not written.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentXMLNode)
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(parentXMLNode);

		xmlNode.createPropertyInt(XMLTAG_CHARTTYPE, mChartType);
		xmlNode.createPropertyInt(XMLTAG_LASTCHARTTYPE, mLastChartType);
		
		xmlNode.createPropertyInt(XMLTAG_STACKED, mStacked);
		xmlNode.createPropertyInt(XMLTAG_LEGENDLOC, mLegendLoc);
		
		xmlNode.createPropertyInt(XMLTAG_QUADXMEMPOS, mQuadXMemPos);
		xmlNode.createPropertyInt(XMLTAG_QUADYMEMPOS, mQuadYMemPos);
		
		xmlNode.createPropertyInt(XMLTAG_SCROLLGROUPCOUNT, mScrollGroupCount);
		xmlNode.createPropertyInt(XMLTAG_PIELABELSTYLE, mPieLabelStyle);
		
		xmlNode.createPropertyInt(XMLTAG_BORDERSTYLE, mBorderStyle);
		xmlNode.createPropertyInt(XMLTAG_BORDERWIDTH, mBorderWidth);
		
		xmlNode.createPropertyInt(XMLTAG_BUBBLEZORIGIN, mBubbleZOrigin);
		xmlNode.createPropertyInt(XMLTAG_BUBBLEMARKER, mBubbleMarkerStyle);
		xmlNode.createPropertyInt(XMLTAG_BUBBLEMAXSIZE, mBubbleMaxSize);
		xmlNode.createPropertyInt(XMLTAG_BUBBLESCALEMIN, mBubbleScaleMin);
		xmlNode.createPropertyInt(XMLTAG_BUBBLESCALEMAX, mBubbleScaleMax);
		xmlNode.createPropertyInt(XMLTAG_BUBBLESCALEPARAM, mBubbleScaleParam);
		xmlNode.createPropertyInt(XMLTAG_BUBBLEBORDERWIDTH, mBubbleBorderWidth);
		
		// Only the legendLabel tag is written, never serLegLabel, so a legend label loaded from
		// serLegLabel is saved under legendLabel.
		xmlNode.createPropertyString(XMLTAG_HEADERLABEL, mHeaderLabel.objectToXMLString());
		xmlNode.createPropertyString(XMLTAG_FOOTERLABEL, mFooterLabel.objectToXMLString());
		xmlNode.createPropertyString(XMLTAG_LEFTLABEL, mLeftLabel.objectToXMLString());
		xmlNode.createPropertyString(XMLTAG_RIGHTLABEL, mRightLabel.objectToXMLString());
		xmlNode.createPropertyString(XMLTAG_LEGENDLABEL, mLegendLabel.objectToXMLString());
		
		xmlNode.createPropertyBool(XMLTAG_LEGENDVISIBLE, mLegendVisible);
		xmlNode.createPropertyBool(XMLTAG_CLUSTER, mCluster);
		xmlNode.createPropertyBool(XMLTAG_ANTIALIAS, mAntiAlias);
		xmlNode.createPropertyBool(XMLTAG_CHART3D, mChart3D);
		xmlNode.createPropertyBool(XMLTAG_MULTIPIE, mMultiPie);
		
		xmlNode.createPropertyBool(XMLTAG_ISBORDER, mShowBorder);
		xmlNode.createPropertyBool(XMLTAG_BUBBLESHOWBORDERS, mBubbleShowBorder);
		xmlNode.createPropertyBool(XMLTAG_BUBBLESHOWPOINTS, mBubbleShowPoints);
		xmlNode.createPropertyBool(XMLTAG_BUBBLEUSELIGHTS, mBubbleUseLights);
		
		// Colors are stored as getRGB ints, alpha included; each of these color fields must be
		// non-null here, since getRGB is called on it.
		xmlNode.createPropertyInt(XMLTAG_BACKCOLOR, mBackColor.getRGB());
		xmlNode.createPropertyInt(XMLTAG_PLOTAREACOLOR, mPlotAreaColor.getRGB());
		xmlNode.createPropertyInt(XMLTAG_LEGENDBGCOLOR, mLegendBGColor.getRGB());
		xmlNode.createPropertyInt(XMLTAG_BORDERCOLOR, mBorderColor.getRGB());
		xmlNode.createPropertyInt(XMLTAG_BUBBLEBORDERCOLOR, mBubbleBorderColor.getRGB());
		xmlNode.createPropertyInt(XMLTAG_BUBBLEPOINTCOLOR, mBubblePointColor.getRGB());
		
		xmlNode.createPropertyDouble(XMLTAG_BUBBLEZNUM, mBubbleZNum);
		xmlNode.createPropertyString(XMLTAG_QUADXMEM, mQuadXMem);
		xmlNode.createPropertyString(XMLTAG_QUADYMEM, mQuadYMem);
		
		xmlNode.createPropertyString(XMLTAG_BUBBLEXMEM, mBubbleXMem);
		xmlNode.createPropertyString(XMLTAG_BUBBLEYMEM, mBubbleYMem);
		xmlNode.createPropertyString(XMLTAG_BUBBLEZMEM, mBubbleZMem);
		xmlNode.createPropertyString(XMLTAG_BUBBLELIGHTDEF, mBubbleLightDef);
		
		// An image without an icon is not written, and reloading such a chart finds no backImage
		// child and sets the image to null.
		if ( isBackImaged() )
		{
			IHYAXMLNodeGen imageNode = xmlNode.createChild(XMLTAG_BACKIMAGE);
			imageNode.createPropertyBool(XMLTAG_NATIVEENCODE, getImage().isNativeEncoding());
			imageNode.createPropertyString(XMLTAG_IMAGE, getImage().getImageIconString());
			imageNode.createPropertyInt(XMLTAG_BACKIMAGESTYLE, getImage().getBackgroundMode());
		}
		
		xmlNode.createPropertyString(XMLTAG_XAXIS, mXAxis.objectToXMLString());
		xmlNode.createPropertyString(XMLTAG_YAXIS, mYAxis.objectToXMLString());
		xmlNode.createPropertyString(XMLTAG_Y2AXIS, mY2Axis.objectToXMLString());
		
		// Each series adds its own child under xmlNode, in list order, so series indexes follow
		// the order of those children on reload.
		for ( int i = 0; i < mSeriesData.size(); i++ )
			((HYASeriesData)mSeriesData.get(i)).objectToXMLNode(xmlNode);
		
		// Every slot of mValueColors is written in array order; a null slot would throw
		// NullPointerException here.
		for ( int i = 0; i < mValueColors.length; i++ )
			mValueColors[i].objectToXMLNode(xmlNode);
		
		return xmlNode;
	}
}
