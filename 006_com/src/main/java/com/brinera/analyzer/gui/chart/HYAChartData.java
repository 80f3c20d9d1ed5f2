/*
 * Holds every setting a chart needs: its type, stacking, the four titles and the legend label,
 * colors, border, bubble options, three axes, a list of per-series settings and a table of value
 * fills. The constructor fills in defaults through setDefaults. setChartType records the previous
 * type and then calls resetValidChartProperties, which rewrites series types, axis visibility and
 * clustering to suit the new type. Label getters prefer temporary titles from setTempTitles over
 * the stored labels. Per-series and per-axis calls are passed on to HYASeriesData and HYAAxisData
 * objects, and the state is saved to and loaded from XML nodes through objectToXMLNode and
 * objectFromXML.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYAPropertyData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Series settings live in mSeriesData and axis settings in the three HYAAxisData fields. The
 * chart-wide settings are plain fields, and the label fields sit behind optional temporary
 * overrides.
 */
public class HYAChartData extends HYAPropertyData
{
  /**
   * Declared before the display-name arrays because static initializers run in textual order. If
   * it were moved below them, each res.getString call in those arrays would hit a null bundle
   * while the class loads.
   */
  public static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");

  /**
   * Passed to the superclass constructor as this object's name.
   */
  public static final String OBJECTNAME = "CHARTDATA";

  /**
   * Property and child names used by both objectToXMLNode and objectFromXML. Changing one means
   * that nodes written before the change no longer load that value and fall back to the read
   * default.
   */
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
  protected static final String XMLTAG_PIELABELSTYLE = "pieLabelStyle";
  protected static final String XMLTAG_MULTIPIE = "multiPie";

  /**
   * Each label is written as a child node under these names. On load, objectFromXML first checks
   * for a string property of the same name and parses that instead when it is present.
   */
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
  /**
   * Boolean property on the backImage child; it is handed to the image's setNativeEncoding before
   * the image string is applied.
   */
  protected static final String XMLTAG_NATIVEENCODE = "encode";

  protected static final String XMLTAG_XAXIS = "xAxis";
  protected static final String XMLTAG_YAXIS = "yAxis";
  protected static final String XMLTAG_Y2AXIS = "y2Axis";

  protected static final String XMLTAG_ANTIALIAS = "antiAlias";
  protected static final String XMLTAG_SHOWTLLEGEND = "showTrafficLightLegend";
  protected static final String XMLTAG_CHARTALL = "chartAllDimensions";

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
  protected static final String XMLTAG_USESCROLL = "useScroll";
  protected static final String XMLTAG_SCROLLVIEWPORT = "scrollViewPort";
  protected static final String XMLTAG_SHOWZLABELS = "showZLabels";

  /**
   * Index 0 and 1 line up with BUBBLE_PARAM_DIAMETER and BUBBLE_PARAM_AREA, so a selected index
   * can be stored directly as mBubbleScaleParam.
   */
  public static final String[] aBubbleParams =
  { res.getString("Diameter"), res.getString("Area") };

  /**
   * Positions here are not CT_ codes: "Spline" is index 2 but CT_Spline is 12. Code that turns a
   * choice in this list into a series type needs its own mapping.
   */
  public static final String[] aSeriesTypes =
  { res.getString("Bar"), res.getString("Line"), res.getString("Spline"), res.getString("Area"),
      res.getString("Curve_Area") };

  public static final String[] aShapes =
  { res.getString("Bar"), res.getString("Cylinder"), res.getString("Diamond_Bar"), res.getString("Triangle_Bar") };

  /**
   * Marker sizes as text, from 1 through 20; there is no zero entry.
   */
  public static final String[] aMarkerSizes =
  { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" };

  /**
   * Localized marker names; their order is the only link to the marker style integers stored per
   * series.
   */
  public static final String[] aMarkerTypes =
  { res.getString("None"), res.getString("Square"), res.getString("Circle"), res.getString("TriangleUp"),
      res.getString("Diamond"), res.getString("Cross"), res.getString("TriangleDown"), res.getString("Multi") };

  /**
   * Display names for chart types. As with aSeriesTypes, an index here is not the matching CT_
   * value (Pie is index 3 while CT_Pie is 3 only by chance, and Area is index 4 while CT_Area is
   * 5).
   */
  public static final String[] aTypes =
  { res.getString("Bar"), res.getString("Line"), res.getString("Spline"), res.getString("Pie"), res.getString("Area"),
      res.getString("Curve_Area"), res.getString("Horizontal_Bar"), res.getString("Marks"), res.getString("Pareto"),
      res.getString("Multi"), res.getString("Box") };

  /**
   * Order matches LINE_STYLE_SOLID through LINE_STYLE_DASHDOT (0 to 3), so an index is the style
   * value.
   */
  public static final String[] aLineStyles =
  { res.getString("Solid_Line"), res.getString("Dash"), res.getString("Dot"), res.getString("Dash_Dot") };

  /**
   * Line widths start at 0, while aWidths below starts at 1.
   */
  public static final String[] aLineWidths =
  { "0", "1", "2", "3", "4", "5", "6", "7", "8" };

  public static final String[] aWidths =
  { "1", "2", "3", "4", "5", "6", "7", "8" };

  /**
   * Order matches TOP, LEFT, BOTTOM and RIGHT (0 to 3), so a selected index can be stored directly
   * in mLegendLoc.
   */
  public static final String[] aLocations =
  { res.getString("Top"), res.getString("Left"), res.getString("Bottom"), res.getString("Right") };

  /**
   * Order matches STACK_SIDEBYSIDE, STACK_STACKED and STACK_STACK100, so an index maps directly to
   * mStacked.
   */
  public static final String[] aStackTypes =
  { res.getString("Side_by_Side"), res.getString("Stacked"), res.getString("Stacked_100_") };

  /**
   * Index plus one gives the axis constant: index 0 is Y (1), index 1 is X (2), and index 2 is Y2
   * (3).
   */
  public static final String[] aAxes =
  { res.getString("yAxis1"), res.getString("xAxis1"), res.getString("Secondary_y_Axis") };

  /**
   * Rotation angles in degrees; setDefaults builds labels with 0, 90 and 270 in the matching
   * constructor argument.
   */
  public static final String[] aAngles =
  { "0", "90", "180", "270" };

  /**
   * Indexed by getScaleUnitName: slot 1 is for a factor of 10, and so on up to slot 9 for 1e15.
   * Slot 0 is never returned there, because a factor of 1 yields null.
   */
  public static final String[] aScaleUnits =
  { res.getString("None"), res.getString("Tens"), res.getString("Hundreds"), res.getString("Thousands"),
      res.getString("Ten_Thousands"), res.getString("Hundred_Thousands"), res.getString("Millions"),
      res.getString("Billions"), res.getString("Trillions"), res.getString("Quadrillions") };

  public static final String[] aDecimals =
  { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

  /**
   * Index 1, "Currency", is the format value that isCurrencyAxis tests for.
   */
  public static final String[] aFormats =
  { res.getString("Number"), res.getString("Currency"), res.getString("Percent") };

  public static final String[] aTicks =
  { res.getString("None"), res.getString("Outside"), res.getString("Inside"), res.getString("Cross") };

  public static final String[] aPieLocations =
  { res.getString("Inside_Slices"), res.getString("Outside_Slices") };

  // ////////////////////////////////////////////////////////////////////////
  // //////// PUBLIC CONSTANTS ///////////////////////////////////
  // ////////////////////////////////////////////////////////////////////////
  public final static int X = 2;
  /**
   * Axis selectors for getAxis. Y is 1, X is 2 and Y2 is 3; getAxis sends any other value,
   * including 0, to the Y2 axis.
   */
  public final static int Y = 1;
  public final static int Y2 = 3;
  /**
   * Legend positions stored in mLegendLoc, in the same order as aLocations.
   */
  public final static int TOP = 0;
  public final static int LEFT = 1;
  public final static int BOTTOM = 2;
  public final static int RIGHT = 3;
  /**
   * Chart type codes, stored as plain integers in XML. CT_LastChart is a command for setChartType
   * that swaps to the previous type, not a type that is itself stored.
   */
  public final static int CT_Bar = 1;
  public final static int CT_Line = 2;
  public final static int CT_Pie = 3;
  public final static int CT_Quad = 4;
  public final static int CT_Area = 5;
  public final static int CT_Gantt = 6;
  public final static int CT_Multi = 7;
  public final static int CT_Marks = 8;
  public final static int CT_Cube = 9;
  public final static int CT_Doughnut = 10;
  public final static int CT_Pyramid = 11;
  public final static int CT_Spline = 12;
  public final static int CT_CurveArea = 13;
  public final static int CT_Pareto = 14;
  public final static int CT_Surface = 15;
  public final static int CT_Step = 16;
  public final static int CT_Bubble = 17;
  public final static int CT_Contour = 18;
  public final static int CT_Polar = 19;
  public final static int CT_HorzBar = 20;
  public final static int CT_Default = 21;
  public final static int CT_LastChart = 22;
  public final static int CT_Box = 23;

  // fill patterns
  public static final String PATTERN_FSLASH = "FSLASH";
  /**
   * Names returned by getFillStyleString for fill styles 1 to 10; style 0, the plain fill, has no
   * name.
   */
  public static final String PATTERN_BSLASH = "BSLASH";
  public static final String PATTERN_DGRID = "DGRID";
  public static final String PATTERN_HORIZONTAL = "HORIZONTAL";
  public static final String PATTERN_VERTICAL = "VERTICAL";
  public static final String PATTERN_GRID = "GRID";
  public static final String PATTERN_GRADIENT_VERTICAL = "GRADIENTVERTICAL";
  public static final String PATTERN_GRADIENT_HORIZONTAL = "GRADIENTHORIZONTAL";
  public static final String PATTERN_GRADIENT_FDIAGONAL = "GRADIENTFDIAG";
  public static final String PATTERN_GRADIENT_BDIAGONAL = "GRADIENTBDIAG";

  // line styles
  public static final int LINE_STYLE_SOLID = 0;
  /**
   * Line style values, matching the order of aLineStyles.
   */
  public static final int LINE_STYLE_DASH = 1;
  public static final int LINE_STYLE_DOT = 2;
  public static final int LINE_STYLE_DASHDOT = 3;

  // stacking style
  public static final int STACK_SIDEBYSIDE = 0;
  /**
   * Values of mStacked. isStacked treats both 1 and 2 as stacked.
   */
  public static final int STACK_STACKED = 1;
  public static final int STACK_STACK100 = 2;

  // bubble origin
  public static final int BUBBLE_Z_CONSTANT = 0;
  /**
   * BUBBLE_Z_CONSTANT means bubble size comes from mBubbleZNum; BUBBLE_Z_MEMBER goes with the
   * member named in mBubbleZMem. The constant default of 100 is used both by setDefaults and as
   * the read default in objectFromXML.
   */
  public static final int BUBBLE_Z_MEMBER = 1;
  public static final double BUBBLE_Z_CONSTANT_DEFAULT = 100.00;

  // bubble params
  public static final int BUBBLE_PARAM_DIAMETER = 0;
  /**
   * Values of mBubbleScaleParam, matching aBubbleParams.
   */
  public static final int BUBBLE_PARAM_AREA = 1;

  // instance variables
  protected boolean mMultiPie;
  /**
   * Set only through setDirtyFlag and cleared by setDefaults. It is not written to XML, and
   * objectFromXML leaves it untouched.
   */
  protected boolean mDirtyFlag;
  /**
   * Stored clustering flag. isCluster also requires 3D and no stacking before it reports true.
   */
  protected boolean mCluster;
  protected boolean mChart3D;
  protected boolean mLegendVisible;
  protected boolean mShowBorder;

  protected boolean mAntiAlias;
  protected boolean mBubbleShowPoints;
  protected boolean mBubbleShowBorder;
  protected boolean mBubbleUseLights;
  protected boolean mBubbleShowTLLegend;
  protected boolean mChartAllDimensions;
  protected boolean mUseScroll;
  protected boolean mShowZLabels;

  /**
   * mChartType is the active CT_ code and mLastChartType the one before it; setChartType keeps the
   * pair in step so that CT_LastChart can swap them.
   */
  protected int mChartType;
  protected int mLastChartType;
  protected int mStacked;
  protected int mPieLabelStyle;
  protected int mLegendLoc;
  protected int mBorderStyle;
  protected int mBorderWidth;
  /**
   * Both positions default to -1 in setDefaults and in objectFromXML, and are only carried through
   * save and load here.
   */
  protected int mQuadXMemPos;
  protected int mQuadYMemPos;
  protected int mBubbleZOrigin;
  protected int mBubbleMarkerStyle;
  protected int mBubbleMaxSize;
  protected int mBubbleScaleMin;
  protected int mBubbleScaleMax;
  protected int mBubbleScaleParam;

  // bubble properties
  protected int mBubbleBorderWidth;
  protected int mScrollViewPort;

  // bubble properties
  protected double mBubbleZNum;

  protected Color mLegendBGColor;
  protected Color mBackColor;
  protected Color mPlotAreaColor;
  protected Color mBorderColor;
  protected Color mBubblePointColor;
  protected Color mBubbleBorderColor;

  /**
   * Null means no background image. isBackImaged also requires the image to have a loaded icon.
   */
  protected HYApImage mImage = null;

  protected String mQuadXMem;
  protected String mQuadYMem;

  // bubble properties
  protected String mBubbleXMem;
  protected String mBubbleYMem;
  protected String mBubbleZMem;
  protected String mBubbleLightDef;

  /**
   * Fallback palette: getValueColors, getValueFill and getSeriesColor use index modulo its length,
   * 17 from getDefColorList, for indices past their own data.
   */
  protected Color[] mDefColors;
  /**
   * Its length can differ from the palette after objectFromXML, for example a 4-entry array when
   * the stored node has four fills.
   */
  protected HYAFill[] mValueColors; // used for pie slices, bar colors
  /**
   * Holds HYASeriesData entries. getSeries falls back to element 0 and buildSeries copies it, so
   * most series calls need the list to be non-empty.
   */
  protected List mSeriesData;

  protected HYAAxisData mXAxis;
  protected HYAAxisData mYAxis;
  protected HYAAxisData mY2Axis;

  protected HYALabel mHeaderLabel;
  protected HYALabel mFooterLabel;
  protected HYALabel mLeftLabel;
  protected HYALabel mRightLabel;
  protected HYALabel mLegendLabel;

  /**
   * Optional overrides set by setTempTitles. When one is non-null, the matching label getter
   * returns it instead of the stored label. They are never written to XML.
   */
  protected HYALabel mTempHeader;
  protected HYALabel mTempFooter;
  protected HYALabel mTempLeft;
  protected HYALabel mTempRight;

  /**
   * Every field is given a value by setDefaults before the object is used.
   */
  public HYAChartData()
  {
    super(OBJECTNAME);
    setDefaults();
  }

  /**
   * Resets every chart setting. Order matters here: the axes are created before
   * setAxisShowGridlines(Y, true), and mDefColors and the series list exist before
   * setSeriesColor(0, ...). Otherwise those calls would dereference null. Temporary titles and the
   * background image are not cleared.
   */
  public void setDefaults()
  {
    mChartType = CT_Bar;
    // Starting with last type equal to current means a CT_LastChart call before any other change
    // stays on CT_Bar.
    mLastChartType = CT_Bar;
    // The last constructor argument is 0 here, 90 for the left label and 270 for the right,
    // matching entries in aAngles.
    mHeaderLabel =
        new HYALabel(null, null, Color.white, "", 0, 0, 0);
    mHeaderLabel.setFontSize(16);
    mFooterLabel =
        new HYALabel(null, null, Color.white, "", 0, 0, 0);
    mLeftLabel =
        new HYALabel(null, null, Color.white, "", 0, 0, 90);
    mRightLabel =
        new HYALabel(null, null, Color.white, "", 0, 0, 270);
    mStacked = STACK_SIDEBYSIDE;
    mCluster = false;
    mChart3D = true;
    mAntiAlias = false;

    mBackColor = new Color(95, 110, 175);
    mPlotAreaColor = new Color(255, 255, 255);

    mLegendLabel =
        new HYALabel(null, null, Color.black);
    // Fresh objects put the legend at the bottom. objectFromXML instead reads RIGHT when the
    // legendLoc property is missing.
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

    // bubble chart defaults
    mBubbleZOrigin = BUBBLE_Z_MEMBER;
    mXAxis = new HYAAxisData();
    mYAxis = new HYAAxisData();
    mY2Axis = new HYAAxisData();
    mY2Axis.setVisible(false);

    // mValueColors and mDefColors come from separate getDefColorList calls, so editing a value
    // fill's color does not change the fallback palette.
    mValueColors = getDefFillList();
    mDefColors = getDefColorList();
    // One default series is always present after a reset, so getSeries has an element 0 to fall
    // back on.
    mSeriesData = new LinkedList();
    mSeriesData.add(new HYASeriesData());

    // Series 0 gets palette entry 1, while buildSeries colors added series from
    // getSeriesColor(size + 1).
    setSeriesColor(0, mDefColors[1]);

    mPieLabelStyle = 0;
    mMultiPie = false;
    mDirtyFlag = false;

    setAxisShowGridlines(Y, true);

    // bubble properties
    mBubbleXMem = "";
    mBubbleYMem = "";
    mBubbleZMem = "";
    mBubbleLightDef = "";
    mBubbleZNum = BUBBLE_Z_CONSTANT_DEFAULT;
    mBubbleShowBorder = true;
    mBubbleBorderWidth = 1;
    mBubbleMarkerStyle = 2;
    mBubbleMaxSize = 100;
    mBubbleShowPoints = true;
    mBubblePointColor = Color.red;
    mBubbleBorderColor = Color.black;
    mBubbleScaleMin = 0;
    mBubbleScaleMax = 100;
    mBubbleScaleParam = BUBBLE_PARAM_DIAMETER;
    mBubbleUseLights = false;
    mBubbleShowTLLegend = false;
    mChartAllDimensions = false;
    mUseScroll = false;
    mScrollViewPort = 2;
    mShowZLabels = false;
  }

  /**
   * Returns a new 17-entry array on each call, so callers may modify the result without affecting
   * other users.
   */
  public Color[] getDefColorList()
  {
    Color[] ret = new Color[17];
    ret[0] = new Color(0, 255, 0);
    ret[1] = new Color(0, 204, 0);
    ret[2] = new Color(255, 255, 0);
    ret[3] = new Color(255, 153, 0);
    ret[4] = new Color(153, 0, 153);
    ret[5] = new Color(0, 153, 204);
    ret[6] = new Color(204, 0, 51);
    ret[7] = new Color(51, 0, 204);
    ret[8] = new Color(51, 255, 51);
    ret[9] = new Color(255, 255, 102);
    ret[10] = new Color(255, 102, 102);
    ret[11] = new Color(51, 51, 255);
    ret[12] = new Color(191, 191, 191);
    ret[13] = new Color(102, 0, 102);
    ret[14] = new Color(255, 51, 51);
    ret[15] = new Color(102, 255, 102);
    ret[16] = new Color(102, 51, 0);
    return ret;
  }

  /**
   * Builds one fill per palette color with style 0 and white as the second color, giving 17 fills
   * in the same order as getDefColorList.
   */
  public HYAFill[] getDefFillList()
  {
    Color[] colors = getDefColorList();
    HYAFill[] r = new HYAFill[colors.length];
    for (int i = 0; i < colors.length; i++)
      r[i] = new HYAFill(0, colors[i], Color.white);
    return r;
  }

  /**
   * Leaves the list empty. Until it is repopulated, for example by objectFromXML, getSeries and
   * buildSeries both throw IndexOutOfBoundsException because they read element 0.
   */
  public void clearSeries()
  {
    mSeriesData.clear();
  }

  /**
   * Only grows the list; a num at or below the current size does nothing. Each added series is a
   * copy of series 0 made by round-tripping through its XML string, then given a fresh fill.
   * Example with one series and num 3: two copies are added, colored getSeriesColor(2) =
   * mDefColors[2] and then getSeriesColor(3) = mDefColors[3], since both indices are at or past
   * the size.
   */
  public void buildSeries(int num)
  {
    if (num > mSeriesData.size())
    {
      int c = num - mSeriesData.size();
      // Captured once before the loop, so every copy comes from the same snapshot of series 0.
      String xml = ((HYASeriesData) mSeriesData.get(0)).objectToXMLString();

      HYASeriesData sd;
      for (int i = 0; i < c; i++)
      {
        sd = new HYASeriesData();
        ((HYAXMLBase) sd).objectFromXML(xml);
        // A new default fill replaces the copied one, so the copy keeps its other settings but
        // takes only a palette color as its first color.
        HYAFill f = new HYAFill();
        f.setColor1(getSeriesColor(mSeriesData.size() + 1));
        sd.setFill(f);
        mSeriesData.add(sd);
      }
    }
  }

  /**
   * Note that CT_Pareto is both line-like here and bar-like in isBarLike, so callers that test
   * both see true for each.
   */
  public static boolean isLineLike(int nType)
  {
    switch (nType)
    {
    case CT_Area:

    case CT_CurveArea:

    case CT_Line:

    case CT_Spline:

    case CT_Pareto:

    case CT_Quad:

    case CT_Marks:
      return true;
    default:
      return false;
    }
  }

  /**
   * CT_Default and CT_Multi count as bar-like along with the two bar types and Pareto.
   */
  public static boolean isBarLike(int nType)
  {
    switch (nType)
    {
    case CT_Bar:

    case CT_HorzBar:

    case CT_Multi:

    case CT_Default:

    case CT_Pareto:
      return true;
    default:
      return false;
    }
  }

  /**
   * Instance method, unlike its neighbours, because line and spline charts allow pattern fills
   * only when the chart is 3D. Quad and Marks never allow them, and every other code, including
   * unknown ones, does.
   */
  public boolean isPatternFillAllowed(int nType)
  {
    switch (nType)
    {
    case CT_Line:

    case CT_Spline:
      return is3D();
    case CT_Quad:
      return false;
    case CT_Marks:
      return false;
    default:
      return true;
    }
  }

  public static boolean isPieLike(int nType)
  {
    return nType == CT_Pie || nType == CT_Doughnut || nType == CT_Pyramid;
  }

  public boolean isHoriz()
  {
    return mChartType == CT_HorzBar;
  }

  /**
   * Quad and bubble charts are the two types that is1X2 groups together. isStandard and
   * isChartAllDimensions treat them separately.
   */
  public static boolean is1X2(int nType)
  {
    return nType == CT_Quad || nType == CT_Bubble;
  }

  public static boolean isBubble(int nType)
  {
    return nType == CT_Bubble;
  }

  public static boolean isMarks(int nType)
  {
    return nType == CT_Marks;
  }

  /**
   * True for anything that is neither pie-like nor Quad/Bubble. That includes CT_Gantt, CT_Surface
   * and unknown codes.
   */
  public static boolean isStandard(int nType)
  {
    return !isPieLike(nType) && !is1X2(nType);
  }

  public static boolean isCurved(int nType)
  {
    return nType == CT_Spline || nType == CT_CurveArea;
  }

  /**
   * Pie-like types, both bar types, Pareto, Box and CT_Default give true. Line, area and marks
   * charts give false.
   */
  public static boolean isUsingVMShowValues(int nType)
  {
    return isPieLike(nType) || nType == CT_HorzBar || nType == CT_Pareto || nType == CT_Box || nType == CT_Default
        || nType == CT_Bar;
  }

  public static boolean isMultiAllowed(int nType)
  {
    return nType == CT_Multi || nType == CT_Bar || nType == CT_Area || nType == CT_Line || nType == CT_Spline
        || nType == CT_CurveArea;
  }

  public static boolean isArea(int nType)
  {
    return nType == CT_Area || nType == CT_CurveArea;
  }

  /**
   * In a Multi chart the per-series type decides. Otherwise every series shares the chart type, so
   * series 2 of an Area chart is an area series whatever its stored type.
   */
  boolean isSeriesArea(int nSeriesNum)
  {
    if (getChartType() == CT_Multi)
    {
      int nst = getSeriesType(nSeriesNum);
      return nst == CT_Area || nst == CT_CurveArea;
    }
    else
    {
      return isArea(getChartType());
    }
  }

  public static boolean isBoxChart(int nType)
  {
    return nType == CT_Box;
  }

  /**
   * True only for BUBBLE_Z_CONSTANT; any other stored value counts as member-based.
   */
  public boolean isBubbleZOriginConstant()
  {
    return mBubbleZOrigin == BUBBLE_Z_CONSTANT;
  }

  // ACCESSORS
  // //////////

  public void setImage(HYApImage val)
  {
    mImage = val;
  }

  public HYApImage getImage()
  {
    return mImage;
  }

  public boolean isDirty()
  {
    return mDirtyFlag;
  }

  public void setDirtyFlag(boolean val)
  {
    mDirtyFlag = val;
  }

  public void setPieLabelStyle(int seStyle)
  {
    mPieLabelStyle = seStyle;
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

  public void setMultiPie(boolean value)
  {
    mMultiPie = value;
  }

  /**
   * Sets the chart type. Passing CT_LastChart switches back to the previous chart type.
   * 
   * @param nType the new chart type
   */
  public void setChartType(int nType)
  {
    // mLastChartType is updated before resetValidChartProperties runs, because that method reads
    // it to decide whether to clear temporary titles. With CT_LastChart the two
    // types swap: current Bar and last Line become current Line and last Bar, so repeating the
    // call toggles between them. Any other type becomes current and the prior type becomes last.
    int nNew;

    if (nType == CT_LastChart)
    {
      int oldType = mChartType;
      mChartType = mLastChartType;
      nNew = oldType;
    }
    else
    {
      nNew = mChartType;
      mChartType = nType;
    }

    mLastChartType = nNew;
    // Called with the new current type, so its series, axis and clustering changes follow the type
    // now shown.
    resetValidChartProperties(mChartType);
  }

  /**
   * Set temporary chart titles for the current chart type
   * 
   * @param sTop The header
   * @param sBottom The footer
   * @param sLeft The left label
   * @param sRight The right label
   */
  public void setTempTitles(String sTop, String sBottom, String sLeft, String sRight)
  {
    // Each non-null title clones the label that the getter currently returns, which is an earlier
    // temporary label if one exists, and so keeps its font and colors. A null argument removes
    // that override. An empty string still creates an override with an empty title.
    HYALabel l;

    if (sTop != null)
    {
      l = (HYALabel) getHeaderLabel().clone();
      l.setTitle(sTop);
      mTempHeader = l;
    }
    else
      mTempHeader = null;

    if (sBottom != null)
    {
      l = (HYALabel) getFooterLabel().clone();
      l.setTitle(sBottom);
      mTempFooter = l;
    }
    else
      mTempFooter = null;

    if (sRight != null)
    {
      l = (HYALabel) getRightLabel().clone();
      l.setTitle(sRight);
      mTempRight = l;
    }
    else
      mTempRight = null;

    if (sLeft != null)
    {
      l = (HYALabel) getLeftLabel().clone();
      l.setTitle(sLeft);
      mTempLeft = l;
    }
    else
      mTempLeft = null;
  }

  /**
   * Removes temporary properties associated with the current chart type. This is called when the chart is changing to
   * another chart type
   */
  public void clearTempTitles()
  {
    mTempHeader = null;
    mTempFooter = null;
    mTempRight = null;
    mTempLeft = null;
  }

  /**
   * Adjusts state to suit nType in three steps. Series and axes are adjusted first, then
   * clustering is cleared for types listed in the second switch, and finally temporary titles are
   * dropped if the previous type was Quad or Bubble. It reads mLastChartType, so setChartType
   * updates that field first.
   */
  public void resetValidChartProperties(int nType)
  {
    switch (nType)
    {
    case CT_Quad:
    {

      // Quad charts put every series on the primary Y axis, hide Y2 and show X and Y.
      for (int i = 0; i < getSeriesCount(); i++)
      {
        setSeries2Y(i, false);
      }
      setAxisVisible(Y2, false);
      setAxisVisible(Y, true);
      setAxisVisible(X, true);
      break;
    }
    // Multi keeps each series' own type, so nothing is rewritten.
    case CT_Multi:
    {
      break;
    }
    default:
    {
      for (int i = 0; i < getSeriesCount(); i++)
      {
        // Overwrites per-series types. A Multi chart with a line series and an area series that is
        // switched to Bar and back ends with both series typed Bar.
        setSeriesType(i, nType);
      }
    }
    }

    switch (nType)
    {
    case CT_Marks:

    case CT_Spline:

    case CT_Line:

    case CT_CurveArea:

    case CT_Area:

    case CT_Pie:

    case CT_Cube:

    case CT_Bubble:

    case CT_Box:
    {
      // Clears the stored flag, not just the derived isCluster result, so returning to a bar chart
      // leaves clustering off until setClustered(true) is called again.
      setClustered(false);
      break;
    }
    default:

    }

    // The temporary titles are cleared only when leaving Quad or Bubble. After a switch between
    // two other types they remain in force.
    if (mLastChartType == CT_Quad || mLastChartType == CT_Bubble)
    {
      // clear the titles
      clearTempTitles();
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

  public void setBorderStyle(int seStyle)
  {
    mBorderStyle = seStyle;
  }

  public int getBorderWidth()
  {
    return mBorderWidth;
  }

  public void setBorderWidth(int sBorderWidth)
  {
    mBorderWidth = sBorderWidth;
  }

  public void setShowBorder(boolean value)
  {
    mShowBorder = value;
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

  public void setStackedValue(int value)
  {
    mStacked = value;
  }

  /**
   * Passing false always gives side-by-side, even when the current mode was plain stacked;
   * setStacked(false) likewise clears a 100% mode.
   */
  public void setStacked100(boolean value)
  {
    mStacked = value ? STACK_STACK100 : STACK_SIDEBYSIDE;
  }

  public void setStacked(boolean value)
  {
    mStacked = value ? STACK_STACKED : STACK_SIDEBYSIDE;
  }

  /**
   * True for both STACK_STACKED and STACK_STACK100.
   */
  public boolean isStacked()
  {
    return mStacked != STACK_SIDEBYSIDE;
  }

  public boolean isStacked100()
  {
    return mStacked == STACK_STACK100;
  }

  /**
   * Derived value. Example: mCluster true on a 3D chart gives true, but stacking or turning 3D off
   * makes it false without changing the stored flag.
   */
  public boolean isCluster()
  {
    return mCluster && is3D() && !isStacked();
  }

  public void setClustered(boolean cl)
  {
    mCluster = cl;
  }

  public boolean isAntiAliased()
  {
    return mAntiAlias;
  }

  public void setAntiAlias(boolean aa)
  {
    mAntiAlias = aa;
  }

  public boolean is3D()
  {
    return mChart3D;
  }

  public void setChart3D(boolean chart3D)
  {
    mChart3D = chart3D;
  }

  public boolean isLegendVisible()
  {
    return mLegendVisible;
  }

  public void setLegendVisible(boolean value)
  {
    mLegendVisible = value;
  }

  /**
   * The traffic-light legend is reported only when the main legend is visible as well.
   */
  public boolean showBubbleTLLegend()
  {
    return mLegendVisible && mBubbleShowTLLegend;
  }

  public void setShowBubbleTLLegend(boolean b)
  {
    mBubbleShowTLLegend = b;
  }

  public int getLegendLoc()
  {
    return mLegendLoc;
  }

  public void setLegendLoc(int legendLoc)
  {
    mLegendLoc = legendLoc;
  }

  public String getQuadXMem()
  {
    return mQuadXMem;
  }

  public void setQuadXMem(String qxMem)
  {
    mQuadXMem = qxMem;
  }

  public String getQuadYMem()
  {
    return mQuadYMem;
  }

  public void setQuadYMem(String qyMem)
  {
    mQuadYMem = qyMem;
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

  public void setBubbleZNum(double numb)
  {
    mBubbleZNum = numb;
  }

  public int getBubbleMarkerStyle()
  {
    return mBubbleMarkerStyle;
  }

  public void setBubbleMarkerStyle(int nStyle)
  {
    mBubbleMarkerStyle = nStyle;
  }

  public int getBubbleMaxSize()
  {
    return mBubbleMaxSize;
  }

  public void setBubbleMaxSize(int max)
  {
    mBubbleMaxSize = max;
  }

  public boolean isBubblePointsShowing()
  {
    return mBubbleShowPoints;
  }

  public void setBubbleShowPoints(boolean b)
  {
    mBubbleShowPoints = b;
  }

  public Color getBubblePointColor()
  {
    return mBubblePointColor;
  }

  public void setBubblePointColor(Color clr)
  {
    mBubblePointColor = clr;
  }

  public int getBubbleScaleMin()
  {
    return mBubbleScaleMin;
  }

  public void setBubbleScaleMin(int value)
  {
    mBubbleScaleMin = value;
  }

  public int getBubbleScaleMax()
  {
    return mBubbleScaleMax;
  }

  public void setBubbleScaleMax(int value)
  {
    mBubbleScaleMax = value;
  }

  public int getBubbleScaleParam()
  {
    return mBubbleScaleParam;
  }

  public void setBubbleScaleParam(int value)
  {
    mBubbleScaleParam = value;
  }

  public boolean isBubbleBorderShowing()
  {
    return mBubbleShowBorder;
  }

  public void setBubbleShowBorder(boolean b)
  {
    mBubbleShowBorder = b;
  }

  public boolean isBubbleUsingTrafficLights()
  {
    return mBubbleUseLights;
  }

  public void setBubbleUseTrafficLights(boolean b)
  {
    mBubbleUseLights = b;
  }

  public String getBubbleLightDefinition()
  {
    return mBubbleLightDef;
  }

  public void setBubbleLightDefinition(String ldef)
  {
    mBubbleLightDef = ldef;
  }

  public Color getBubbleBorderColor()
  {
    return mBubbleBorderColor;
  }

  public void setBubbleBorderColor(Color clr)
  {
    mBubbleBorderColor = clr;
  }

  public int getBubbleBorderWidth()
  {
    return mBubbleBorderWidth;
  }

  public void setBubbleBorderWidth(int wd)
  {
    mBubbleBorderWidth = wd;
  }

  /**
   * Both the image object and its icon must be present. objectToXMLNode writes the backImage child
   * only in that case.
   */
  public boolean isBackImaged()
  {
    return getImage() != null && getImage().getImageIcon() != null;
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
   * A negative index is mirrored, so -2 addresses entry 2. Indices past the array are ignored; the
   * array is never grown.
   */
  public void setValueColor(int index, Color color)
  {
    if (index < 0)
      index = -index;
    if (index < mValueColors.length)
    {
      mValueColors[index].setColor1(color);
    }
  }

  /**
   * Example with 17 fills: index -3 reads fill 3's first color, while index 20 falls past the
   * array and returns mDefColors[20 % 17], which is palette entry 3.
   */
  public Color getValueColors(int index)
  {
    if (index < 0)
      index = -index;
    if (index < mValueColors.length)
    {
      return mValueColors[index].getColor1();
    }
    else
    {
      return mDefColors[index % mDefColors.length];
    }
  }

  /**
   * Stores the given fill object itself at the slot. An index past the array is ignored.
   */
  public void setValueFill(int index, HYAFill fill)
  {
    if (index < 0)
      index = -index;
    if (index < mValueColors.length)
    {
      mValueColors[index] = fill;
    }
  }

  /**
   * Past the array a new plain fill is built from the palette on each call, so changes made to
   * that returned fill are not kept.
   */
  public HYAFill getValueFill(int index)
  {
    if (index < 0)
      index = -index;
    if (index < mValueColors.length)
    {
      return mValueColors[index];
    }
    else
    {
      return new HYAFill(0, mDefColors[index % mDefColors.length], Color.white);
    }
  }

  public void setHeaderLabel(HYALabel label)
  {
    mHeaderLabel = label;
  }

  /**
   * While a temporary header exists, setHeaderLabel changes only the stored label, and this getter
   * keeps returning the temporary one. The footer, left and right getters below work the same way.
   */
  public HYALabel getHeaderLabel()
  {
    if (mTempHeader != null)
      return mTempHeader;

    return mHeaderLabel;
  }

  public void setFooterLabel(HYALabel label)
  {
    mFooterLabel = label;
  }

  public HYALabel getFooterLabel()
  {
    if (mTempFooter != null)
    {
      return mTempFooter;
    }
    else
    {
      return mFooterLabel;
    }
  }

  public void setLeftLabel(HYALabel label)
  {
    mLeftLabel = label;
  }

  public HYALabel getLeftLabel()
  {
    if (mTempLeft != null)
    {
      return mTempLeft;
    }
    else
    {
      return mLeftLabel;
    }
  }

  public void setRightLabel(HYALabel label)
  {
    mRightLabel = label;
  }

  public HYALabel getRightLabel()
  {
    if (mTempRight != null)
    {
      return mTempRight;
    }
    else
    {
      return mRightLabel;
    }
  }

  public void setLegendLabel(HYALabel label)
  {
    mLegendLabel = label;
  }

  /**
   * The legend label has no temporary override.
   */
  public HYALabel getLegendLabel()
  {
    return mLegendLabel;
  }

  /**
   * Always false for Quad and Bubble charts, whatever the stored flag is.
   */
  public boolean isChartAllDimensions()
  {
    return mChartAllDimensions && mChartType != CT_Quad && mChartType != CT_Bubble;
  }

  public void setChartAllDimensions(boolean b)
  {
    mChartAllDimensions = b;
  }

  /**
   * Reads the stored mCluster flag, not isCluster(), so 3D and stacking settings do not affect the
   * result.
   */
  public boolean isShowZLabels()
  {
    return mCluster && mShowZLabels;
  }

  public void setShowZLabels(boolean b)
  {
    mShowZLabels = b;
  }

  public boolean isUsingScroll()
  {
    return mUseScroll;
  }

  public void setUseScroll(boolean b)
  {
    mUseScroll = b;
  }

  public int getScrollViewPort()
  {
    return mScrollViewPort;
  }

  public void setScrollViewPort(int vp)
  {
    mScrollViewPort = vp;
  }

  /**
   * In-range indices return that series. An index at or past the size returns series 0 without
   * logging. A negative index makes the get throw; the exception is logged and series 0 is
   * returned. Example with 3 series: 5 or -1 both resolve to series 0, so a setter called with
   * either edits series 0.
   */
  private HYASeriesData getSeries(int number)
  {
    try
    {
      if (mSeriesData.size() > number)
      {
        return (HYASeriesData) mSeriesData.get(number);
      }
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }

    return (HYASeriesData) mSeriesData.get(0);
  }

  public int getSeriesCount()
  {
    return mSeriesData.size();
  }

  public boolean isSeriesAxisY2(int number)
  {
    return getSeries(number).isAxis2Y();
  }

  public boolean isSeriesShowValues(int number)
  {
    return getSeries(number).getShowValues();
  }

  public boolean isSeriesVisible(int number)
  {
    return getSeries(number).isVisible();
  }

  public boolean isSeriesBorder(int number)
  {
    return getSeries(number).isBorderVisible();
  }

  public Color getSeriesBorderColor(int number)
  {
    return getSeries(number).getBorderColor();
  }

  public HYAFill getSeriesFill(int number)
  {
    return getSeries(number).getFill();
  }

  public ImageIcon getSeriesIcon(int number)
  {
    HYApImage i = getSeries(number).getImage();
    if (i != null)
      return i.getImageIcon();
    else
      return null;
  }

  public int getSeriesLineStyle(int number)
  {
    return getSeries(number).getLineStyle();
  }

  public int getSeriesLineWidth(int number)
  {
    return getSeries(number).getLineWidth();
  }

  public int getSeriesMarkerStyle(int number)
  {
    return getSeries(number).getMarkerSyle();
  }

  public int getSeriesMarkerSize(int number)
  {
    return getSeries(number).getMarkerSize();
  }

  public int getSeriesBarType(int number)
  {
    return getSeries(number).getShape();
  }

  /**
   * Outside Multi charts the chart type is reported for every series. getTrueSeriesType below
   * returns the stored per-series value instead.
   */
  public int getSeriesType(int number)
  {
    if (mChartType == CT_Multi)
    {
      return getSeries(number).getSeriesType();
    }
    else
    {
      return mChartType;
    }
  }

  public int getTrueSeriesType(int number)
  {
    return getSeries(number).getSeriesType();
  }

  /**
   * Negative numbers are mirrored first. Within the list the series' own fill color is used; past
   * it the palette cycles. Example with 2 series: 1 gives series 1's color and 19 gives
   * mDefColors[2].
   */
  public Color getSeriesColor(int number)
  {
    if (number < 0)
      number = -number;
    if (number < mSeriesData.size())
    {
      return getSeries(number).getFill().getColor1();
    }
    else
    {
      return mDefColors[number % mDefColors.length];
    }
  }

  public HYALabel getSeriesValueLabel(int number)
  {
    return getSeries(number).getValueLabel();
  }

  public void setSeriesType(int nSeries, int nType)
  {
    getSeries(nSeries).setSeriesType(nType);
  }

  public void setSeriesShowValues(int nSeries, boolean value)
  {
    getSeries(nSeries).setShowValues(value);
  }

  public void setSeriesMarkerStyle(int nSeries, int seStyle)
  {
    getSeries(nSeries).setMarkerStyle(seStyle);
  }

  public void setSeriesMarkerSize(int nSeries, int seSize)
  {
    getSeries(nSeries).setMarkerSize(seSize);
  }

  public void setSeriesIcon(int nSeries, HYApImage image)
  {
    getSeries(nSeries).setImage(image);
  }

  public void setSeriesBorderVisible(int nSeries, boolean value)
  {
    getSeries(nSeries).setBorderVisible(value);
  }

  public void setSeriesFill(int nSeries, HYAFill seFill)
  {
    getSeries(nSeries).setFill(seFill);
  }

  public void setSeriesBorderColor(int nSeries, Color seColor)
  {
    getSeries(nSeries).setBorderColor(seColor);
  }

  public void setSeriesColor(int nSeries, Color seColor)
  {
    getSeries(nSeries).setColor(seColor);
  }

  public void setSeriesLineStyle(int nSeries, int seStyle)
  {
    getSeries(nSeries).setLineStyle(seStyle);
  }

  public void setSeriesLineWidth(int nSeries, int sWidth)
  {
    getSeries(nSeries).setLineWidth(sWidth);
  }

  public void setSeries2Y(int nSeries, boolean b)
  {
    getSeries(nSeries).set2Y(b);
  }

  public void setSeriesVisible(int nSeries, boolean b)
  {
    getSeries(nSeries).setVisible(b);
  }

  public void setSeriesShape(int nSeries, int nShape)
  {
    getSeries(nSeries).setShape(nShape);
  }

  /**
   * Maps fill style numbers 1 to 10 to pattern names. Style 0, the plain fill used by the default
   * fills, and any other value give null.
   */
  public String getFillStyleString(HYAFill fill)
  {
    switch (fill.getStyle())
    {
    case 1:
      return PATTERN_FSLASH;

    case 2:
      return PATTERN_BSLASH;

    case 3:
      return PATTERN_DGRID;

    case 4:
      return PATTERN_HORIZONTAL;

    case 5:
      return PATTERN_VERTICAL;

    case 6:
      return PATTERN_GRID;

    case 7:
      return PATTERN_GRADIENT_VERTICAL;

    case 8:
      return PATTERN_GRADIENT_HORIZONTAL;

    case 9:
      return PATTERN_GRADIENT_FDIAGONAL;

    case 10:
      return PATTERN_GRADIENT_BDIAGONAL;

    default:
      return null;
    }

  }

  /**
   * Only Y and X are matched; every other value, not just Y2, returns the secondary Y axis.
   */
  public HYAAxisData getAxis(int nAxis)
  {
    if (nAxis == Y)
    {
      return mYAxis;
    }
    else if (nAxis == X)
    {
      return mXAxis;
    }
    else
    {
      return mY2Axis;
    }
  }

  public boolean isAxisVisible(int nAxis)
  {
    return getAxis(nAxis).isVisible();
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
   * A scale unit of exactly 1 or below counts as unscaled.
   */
  public boolean isAxisScaled(int axis)
  {
    return getAxis(axis).getScaleUnit() > 1.0;
  }

  /**
   * Compares exact doubles, so only the listed powers of ten have names. Example: 1000.0 gives
   * aScaleUnits[3], while 1e7, 1e8 or 1.0 give null.
   */
  public String getScaleUnitName(double num)
  {
    if (num == 1.0)
    {
      return null;
    }
    else if (num == 10.0)
    {
      return aScaleUnits[1]; // "Tens"
    }
    else if (num == 100.0)
    {
      return aScaleUnits[2]; // "Hundreds"
    }
    else if (num == 1000.0)
    {
      return aScaleUnits[3]; // "Thousands"
    }
    else if (num == 10000.0)
    {
      return aScaleUnits[4]; // "Ten Thousands"
    }
    else if (num == 100000.0)
    {
      return aScaleUnits[5]; // "Hundred Thousands"
    }
    else if (num == 1000000.0)
    {
      return aScaleUnits[6]; // "Millions"
    }
    else if (num == 1000000000.0)
    {
      return aScaleUnits[7]; // "Billions"
    }
    else if (num == 1000000000000.0)
    {
      return aScaleUnits[8]; // "Trillions"
    }
    else if (num == 1000000000000000.0)
    {
      return aScaleUnits[9]; // "Quadrillions"
    }

    return null;
  }

  public int getAxisDecimals(int axis)
  {
    return getAxis(axis).getDecimals();
  }

  /**
   * Null, blank, or the literal "DEFAULT" in any case all become null, meaning no explicit symbol.
   * Any other text is returned unchanged.
   */
  public String getAxisCurrencySymbol(int axis)
  {
    String cs = (getAxis(axis)).getCurrencySymbol();
    if (cs == null || cs.trim().length() == 0 || cs.equalsIgnoreCase("DEFAULT"))
    {
      return null;
    }
    else
    {
      return cs;
    }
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
   * Format 1 is the "Currency" entry of aFormats.
   */
  public boolean isCurrencyAxis(int nAxis)
  {
    return getAxisFormat(nAxis) == 1;
  }

  /**
   * The dollar sign, yen sign, pound sign and full-width yen sign count as prefixes, and every
   * other symbol gives false. The argument must be non-null, since equalsIgnoreCase is called on
   * it.
   */
  public boolean isCurrencyPrefix(String sCurrency)
  {
    if (sCurrency.equalsIgnoreCase("$") || sCurrency.equalsIgnoreCase("\u00a5") || sCurrency.equalsIgnoreCase("\u00a3") || sCurrency.equalsIgnoreCase("\uffe5"))
    {
      return true;
    }
    return false;
  }

  /**
   * Copies the shared symbol list but puts the localized "Default" text in slot 0, so that list
   * needs at least one entry.
   */
  public static String[] getCurrencySymbols()
  {
    String asCurr[] = new String[HYAGUIUtil.CURRENCY_SYMBOLS.length];
    asCurr[0] = res.getString("Default");

    for (int i = 1; i < HYAGUIUtil.CURRENCY_SYMBOLS.length; i++)
    {
      asCurr[i] = HYAGUIUtil.CURRENCY_SYMBOLS[i];
    }

    return asCurr;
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

  public void setAxisCurrencySymbol(int axis, String symbol)
  {
    getAxis(axis).setCurrencySymbol(symbol);
  }

  public void setAxisVisible(int axis, boolean b)
  {
    getAxis(axis).setVisible(b);
  }

  public void setAutoAxis(int axis, boolean b)
  {
    getAxis(axis).setAutoAxis(b);
  }

  public void setAxisFromMin(int axis, boolean b)
  {
    getAxis(axis).setFromMin(b);
  }

  public void setAxisMin(int axis, double min)
  {
    getAxis(axis).setMin(min);
  }

  public void setAxisMax(int axis, double max)
  {
    getAxis(axis).setMax(max);
  }

  public void setAxisStep(int axis, double b)
  {
    getAxis(axis).setStep(b);
  }

  public void setAxisDecimals(int axis, int n)
  {
    getAxis(axis).setDecimals(n);
  }

  public void setAxisScaleUnit(int axis, double b)
  {
    getAxis(axis).setScaleUnit(b);
  }

  public void setAxisStaggered(int axis, boolean b)
  {
    getAxis(axis).setStaggered(b);
  }

  public void setAxisShowGridlines(int axis, boolean b)
  {
    getAxis(axis).setShowGridlines(b);
  }

  public void setAxisGridlineWidth(int axis, int a)
  {
    getAxis(axis).setGridlineWidth(a);
  }

  public void setAxisGridStyle(int axis, int a)
  {
    getAxis(axis).setGridStyle(a);
  }

  /**
   * When gridlines are off, the argument is ignored and black is stored. Call
   * setAxisShowGridlines(axis, true) first if the chosen color should stick.
   */
  public void setAxisGridColor(int axis, Color a)
  {
    if (getAxis(axis).showGridLines())
    {
      getAxis(axis).setGridColor(a);
    }
    else
    {
      getAxis(axis).setGridColor(Color.black);
    }
  }

  public void setAxisFormat(int axis, int a)
  {
    getAxis(axis).setFormat(a);
  }

  public void setAxisLabelFont(int axis, Font a)
  {
    getAxis(axis).setLabelFont(a);
  }

  public void setAxisLabelColor(int axis, Color a)
  {
    getAxis(axis).setLabelColor(a);
  }

  // object conversion routines
  public Boolean objectFromXML(IHYAXMLNodeGen node)
  {
    // Returns FALSE and changes nothing when this object's node is not found or the superclass
    // load fails. Otherwise it overwrites the saved fields and returns TRUE. Read defaults differ
    // from setDefaults in places, for example a legend at RIGHT and hidden. Temporary titles and
    // the dirty flag are left as they were.
    Boolean b = Boolean.FALSE;
    IHYAXMLNodeGen my = findXMLNode(node);
    IHYAXMLNodeGen child;

    if (my != null)
    {
      if (super.objectFromXML(my))
      {
        mChartType = my.getPropertyInt(XMLTAG_CHARTTYPE, CT_Bar);
        mLastChartType = my.getPropertyInt(XMLTAG_LASTCHARTTYPE, CT_Bar);
        mStacked = my.getPropertyInt(XMLTAG_STACKED, STACK_SIDEBYSIDE);
        mLegendLoc = my.getPropertyInt(XMLTAG_LEGENDLOC, RIGHT);

        mQuadXMemPos = my.getPropertyInt(XMLTAG_QUADXMEMPOS, -1);
        mQuadYMemPos = my.getPropertyInt(XMLTAG_QUADYMEMPOS, -1);
        mPieLabelStyle = my.getPropertyInt(XMLTAG_PIELABELSTYLE, 0);
        mBorderStyle = my.getPropertyInt(XMLTAG_BORDERSTYLE, LINE_STYLE_SOLID);
        mBorderWidth = my.getPropertyInt(XMLTAG_BORDERWIDTH, 1);

        mBubbleZOrigin = my.getPropertyInt(XMLTAG_BUBBLEZORIGIN, BUBBLE_Z_MEMBER);
        mBubbleMarkerStyle = my.getPropertyInt(XMLTAG_BUBBLEMARKER, 2);
        mBubbleMaxSize = my.getPropertyInt(XMLTAG_BUBBLEMAXSIZE, 100);
        mBubbleScaleMin = my.getPropertyInt(XMLTAG_BUBBLESCALEMIN, 0);
        mBubbleScaleMax = my.getPropertyInt(XMLTAG_BUBBLESCALEMAX, 100);
        mBubbleScaleParam = my.getPropertyInt(XMLTAG_BUBBLESCALEPARAM, BUBBLE_PARAM_DIAMETER);
        mBubbleBorderWidth = my.getPropertyInt(XMLTAG_BUBBLEBORDERWIDTH, 1);
        mScrollViewPort = my.getPropertyInt(XMLTAG_SCROLLVIEWPORT, 2);

        // Each label starts as a new blank label. A string property with the label's name is
        // parsed when present, otherwise a child node is read. If neither exists, the blank label
        // stays.
        mHeaderLabel = new HYALabel(null, "", Color.black);
        if (my.getPropertyString(XMLTAG_HEADERLABEL, null) == null)
        {
          child = my.getChild(XMLTAG_HEADERLABEL);

          if (child != null)
          {
            mHeaderLabel.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mHeaderLabel).objectFromXML(my.getPropertyString(XMLTAG_HEADERLABEL, null));
        }

        mFooterLabel = new HYALabel(null, "", Color.black);
        if (my.getPropertyString(XMLTAG_FOOTERLABEL, null) == null)
        {
          child = my.getChild(XMLTAG_FOOTERLABEL);

          if (child != null)
          {
            mFooterLabel.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mFooterLabel).objectFromXML(my.getPropertyString(XMLTAG_FOOTERLABEL, null));
        }

        mLeftLabel = new HYALabel(null, "", Color.black);
        if (my.getPropertyString(XMLTAG_LEFTLABEL, null) == null)
        {
          child = my.getChild(XMLTAG_LEFTLABEL);

          if (child != null)
          {
            mLeftLabel.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mLeftLabel).objectFromXML(my.getPropertyString(XMLTAG_LEFTLABEL, null));
        }

        mRightLabel = new HYALabel(null, "", Color.black);
        if (my.getPropertyString(XMLTAG_RIGHTLABEL, null) == null)
        {
          child = my.getChild(XMLTAG_RIGHTLABEL);

          if (child != null)
          {
            mRightLabel.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mRightLabel).objectFromXML(my.getPropertyString(XMLTAG_RIGHTLABEL, null));
        }

        mLegendLabel = new HYALabel(null, "", Color.black);
        if (my.getPropertyString(XMLTAG_LEGENDLABEL, null) == null)
        {
          child = my.getChild(XMLTAG_LEGENDLABEL);

          if (child != null)
          {
            mLegendLabel.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mLegendLabel).objectFromXML(my.getPropertyString(XMLTAG_LEGENDLABEL, null));
        }

        // Cleared on all five loaded labels, whichever form they were read from.
        mHeaderLabel.setParentUIName(null);
        mFooterLabel.setParentUIName(null);
        mLeftLabel.setParentUIName(null);
        mRightLabel.setParentUIName(null);
        mLegendLabel.setParentUIName(null);

        mLegendVisible = my.getPropertyBool(XMLTAG_LEGENDVISIBLE, false);
        mCluster = my.getPropertyBool(XMLTAG_CLUSTER, false);
        mAntiAlias = my.getPropertyBool(XMLTAG_ANTIALIAS, false);

        mChart3D = my.getPropertyBool(XMLTAG_CHART3D, true);
        mMultiPie = my.getPropertyBool(XMLTAG_MULTIPIE, false);
        mShowBorder = my.getPropertyBool(XMLTAG_ISBORDER, true);
        mBubbleShowBorder = my.getPropertyBool(XMLTAG_BUBBLESHOWBORDERS, false);

        mBubbleShowPoints = my.getPropertyBool(XMLTAG_BUBBLESHOWPOINTS, false);
        mBubbleUseLights = my.getPropertyBool(XMLTAG_BUBBLEUSELIGHTS, false);
        mBubbleShowTLLegend = my.getPropertyBool(XMLTAG_SHOWTLLEGEND, false);
        mChartAllDimensions = my.getPropertyBool(XMLTAG_CHARTALL, false);
        mUseScroll = my.getPropertyBool(XMLTAG_USESCROLL, false);
        mShowZLabels = my.getPropertyBool(XMLTAG_SHOWZLABELS, false);

        // Colors are stored as getRGB integers. new Color(int) builds an opaque color, so alpha in
        // a stored value is dropped on load.
        mBackColor = new Color(my.getPropertyInt(XMLTAG_BACKCOLOR, new Color(64, 64, 128).getRGB()));
        mPlotAreaColor = new Color(my.getPropertyInt(XMLTAG_PLOTAREACOLOR, new Color(0, 0, 255).getRGB()));
        mLegendBGColor = new Color(my.getPropertyInt(XMLTAG_LEGENDBGCOLOR, new Color(64, 64, 128).getRGB()));

        mBubblePointColor = new Color(my.getPropertyInt(XMLTAG_BUBBLEPOINTCOLOR, Color.black.getRGB()));
        mBubbleBorderColor = new Color(my.getPropertyInt(XMLTAG_BUBBLEBORDERCOLOR, Color.black.getRGB()));
        mBorderColor = new Color(my.getPropertyInt(XMLTAG_BORDERCOLOR, Color.black.getRGB()));

        mQuadXMem = my.getPropertyString(XMLTAG_QUADXMEM, "");
        mQuadYMem = my.getPropertyString(XMLTAG_QUADYMEM, "");
        mBubbleXMem = my.getPropertyString(XMLTAG_BUBBLEXMEM, "");
        mBubbleYMem = my.getPropertyString(XMLTAG_BUBBLEYMEM, "");
        mBubbleZMem = my.getPropertyString(XMLTAG_BUBBLEZMEM, "");
        mBubbleLightDef = my.getPropertyString(XMLTAG_BUBBLELIGHTDEF, "");
        mBubbleZNum = my.getPropertyDouble(XMLTAG_BUBBLEZNUM, BUBBLE_Z_CONSTANT_DEFAULT);

        // A backImage child with no image string still installs an empty HYApImage. Without the
        // child, the image is cleared to null.
        child = my.getChild(XMLTAG_BACKIMAGE);
        if (child != null)
        {
          setImage(new HYApImage());
          boolean encode = child
              .getPropertyBool(XMLTAG_NATIVEENCODE, false);
          String img = child.getPropertyString(XMLTAG_IMAGE, null);
          int nStyle = child.getPropertyInt(XMLTAG_BACKIMAGESTYLE, 0);
          if (img != null)
          {
            getImage().setNativeEncoding(encode);
            getImage().setImageIconString(img);
            getImage().setBackgroundMode(nStyle);
            getImage().updateImage();
          }
        }
        else
        {
          setImage(null);
        }

        // axes
        mXAxis = new HYAAxisData();
        if (my.getPropertyString(XMLTAG_XAXIS, null) == null)
        {
          child = my.getChild(XMLTAG_XAXIS);

          if (child != null)
          {
            mXAxis.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mXAxis).objectFromXML(my.getPropertyString(XMLTAG_XAXIS, null));
        }

        mY2Axis = new HYAAxisData();
        if (my.getPropertyString(XMLTAG_Y2AXIS, null) == null)
        {
          child = my.getChild(XMLTAG_Y2AXIS);

          if (child != null)
          {
            mY2Axis.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mY2Axis).objectFromXML(my.getPropertyString(XMLTAG_Y2AXIS, null));
        }

        mYAxis = new HYAAxisData();
        if (my.getPropertyString(XMLTAG_YAXIS, null) == null)
        {
          child = my.getChild(XMLTAG_YAXIS);

          if (child != null)
          {
            mYAxis.objectFromXML(child);
          }
        }
        else
        {
          ((HYAXMLBase) mYAxis).objectFromXML(my.getPropertyString(XMLTAG_YAXIS, null));
        }

        // The series list is replaced completely. A node with no SERIESDATA children leaves it
        // empty, after which getSeries throws as described at clearSeries.
        LinkedList kids = my.getChildren("SERIESDATA");
        Iterator it = kids.iterator();
        HYASeriesData sd;
        mSeriesData = new LinkedList();
        while (it.hasNext())
        {
          sd = new HYASeriesData();
          sd.objectFromXML((IHYAXMLNodeGen) it.next());
          mSeriesData.add(sd);
        }

        // plain color list; a FILLOBJECT list below takes precedence
        kids = my.getChildren(XMLTAG_COLORLIST);
        // Each color node becomes a plain style-0 fill over white; a node without a color property
        // reads as light gray.
        if (kids != null)
        {
          if (kids.size() > 0)
          {
            it = kids.iterator();
            mValueColors = new HYAFill[kids.size()];
            int ix = 0;
            Color c;
            while (it.hasNext())
            {
              c = new Color(((IHYAXMLNodeGen) it.next()).getPropertyInt(XMLTAG_COLOR, Color.lightGray.getRGB()));
              mValueColors[ix++] = new HYAFill(0, c, Color.white);
            }
          }
        }

        // When fill objects are present they replace the array built from COLORLIST. When neither
        // list has entries, mValueColors keeps its previous value.
        kids = my.getChildren("FILLOBJECT");
        if (kids != null)
        {
          if (kids.size() > 0)
          {
            it = kids.iterator();
            mValueColors = new HYAFill[kids.size()];
            int ix = 0;
            HYAFill c;
            while (it.hasNext())
            {
              c = new HYAFill();
              // A fill that fails to load is skipped without advancing ix; the array is then
              // shortened to the fills that loaded.
              if (c.objectFromXML((IHYAXMLNodeGen) it.next()))
                mValueColors[ix++] = c;
            }
            // Example: 5 fill nodes with one failing leave ix at 4, so the array is cut to its
            // first 4 entries and has no null gap.
            if (ix < mValueColors.length)
              mValueColors = Arrays.copyOf(mValueColors, ix);
          }
        }

        b = Boolean.TRUE;
      }
    }

    return b;
  }

  /**
   * Writes the chart fields under the node from the superclass. Labels and axes are always written
   * as child nodes, the form objectFromXML reads when no string property exists. Temporary titles
   * and the dirty flag are not written.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
  {
    IHYAXMLNodeGen my = super.objectToXMLNode(node);
    IHYAXMLNodeGen child;
    my.createPropertyInt(XMLTAG_CHARTTYPE, mChartType);
    my.createPropertyInt(XMLTAG_LASTCHARTTYPE, mLastChartType);
    my.createPropertyInt(XMLTAG_STACKED, mStacked);
    my.createPropertyInt(XMLTAG_LEGENDLOC, mLegendLoc);

    my.createPropertyInt(XMLTAG_QUADXMEMPOS, mQuadXMemPos);
    my.createPropertyInt(XMLTAG_QUADYMEMPOS, mQuadYMemPos);
    my.createPropertyInt(XMLTAG_PIELABELSTYLE, mPieLabelStyle);
    my.createPropertyInt(XMLTAG_BORDERSTYLE, mBorderStyle);
    my.createPropertyInt(XMLTAG_BORDERWIDTH, mBorderWidth);

    my.createPropertyInt(XMLTAG_BUBBLEZORIGIN, mBubbleZOrigin);
    my.createPropertyInt(XMLTAG_BUBBLEMARKER, mBubbleMarkerStyle);
    my.createPropertyInt(XMLTAG_BUBBLEMAXSIZE, mBubbleMaxSize);
    my.createPropertyInt(XMLTAG_BUBBLESCALEMIN, mBubbleScaleMin);
    my.createPropertyInt(XMLTAG_BUBBLESCALEMAX, mBubbleScaleMax);
    my.createPropertyInt(XMLTAG_BUBBLESCALEPARAM, mBubbleScaleParam);
    my.createPropertyInt(XMLTAG_BUBBLEBORDERWIDTH, mBubbleBorderWidth);
    my.createPropertyInt(XMLTAG_SCROLLVIEWPORT, mScrollViewPort);

    // Uses the stored label fields rather than the getters, so a temporary title active at save
    // time is not persisted.
    child = my.createChild(XMLTAG_HEADERLABEL);
    mHeaderLabel.objectToXMLNode(child);

    child = my.createChild(XMLTAG_FOOTERLABEL);
    mFooterLabel.objectToXMLNode(child);

    child = my.createChild(XMLTAG_LEFTLABEL);
    mLeftLabel.objectToXMLNode(child);

    child = my.createChild(XMLTAG_RIGHTLABEL);
    mRightLabel.objectToXMLNode(child);

    child = my.createChild(XMLTAG_LEGENDLABEL);
    mLegendLabel.objectToXMLNode(child);

    my.createPropertyBool(XMLTAG_LEGENDVISIBLE, mLegendVisible);
    my.createPropertyBool(XMLTAG_CLUSTER, mCluster);
    my.createPropertyBool(XMLTAG_ANTIALIAS, mAntiAlias);
    my.createPropertyBool(XMLTAG_CHART3D, mChart3D);
    my.createPropertyBool(XMLTAG_MULTIPIE, mMultiPie);

    my.createPropertyBool(XMLTAG_ISBORDER, mShowBorder);
    my.createPropertyBool(XMLTAG_BUBBLESHOWBORDERS, mBubbleShowBorder);
    my.createPropertyBool(XMLTAG_BUBBLESHOWPOINTS, mBubbleShowPoints);
    my.createPropertyBool(XMLTAG_BUBBLEUSELIGHTS, mBubbleUseLights);
    my.createPropertyBool(XMLTAG_SHOWTLLEGEND, mBubbleShowTLLegend);
    my.createPropertyBool(XMLTAG_CHARTALL, mChartAllDimensions);
    my.createPropertyBool(XMLTAG_USESCROLL, mUseScroll);
    my.createPropertyBool(XMLTAG_SHOWZLABELS, mShowZLabels);

    my.createPropertyInt(XMLTAG_BACKCOLOR, mBackColor.getRGB());
    my.createPropertyInt(XMLTAG_PLOTAREACOLOR, mPlotAreaColor.getRGB());
    my.createPropertyInt(XMLTAG_LEGENDBGCOLOR, mLegendBGColor.getRGB());
    my.createPropertyInt(XMLTAG_BORDERCOLOR, mBorderColor.getRGB());
    my.createPropertyInt(XMLTAG_BUBBLEBORDERCOLOR, mBubbleBorderColor.getRGB());
    my.createPropertyInt(XMLTAG_BUBBLEPOINTCOLOR, mBubblePointColor.getRGB());

    my.createPropertyDouble(XMLTAG_BUBBLEZNUM, mBubbleZNum);

    my.createPropertyString(XMLTAG_QUADXMEM, mQuadXMem);
    my.createPropertyString(XMLTAG_QUADYMEM, mQuadYMem);
    my.createPropertyString(XMLTAG_BUBBLEXMEM, mBubbleXMem);
    my.createPropertyString(XMLTAG_BUBBLEYMEM, mBubbleYMem);
    my.createPropertyString(XMLTAG_BUBBLEZMEM, mBubbleZMem);
    my.createPropertyString(XMLTAG_BUBBLELIGHTDEF, mBubbleLightDef);

    // if there is an image, ... convert it to XML data
    if (isBackImaged())
    {
      child = my.createChild(XMLTAG_BACKIMAGE);
      child.createPropertyBool(XMLTAG_NATIVEENCODE, getImage()
          .isNativeEncoding());
      child.createPropertyString(XMLTAG_IMAGE, getImage()
          .getImageIconString());
      child.createPropertyInt(XMLTAG_BACKIMAGESTYLE, getImage()
          .getBackgroundMode());
    }

    child = my.createChild(XMLTAG_XAXIS);
    mXAxis.objectToXMLNode(child);
    child = my.createChild(XMLTAG_YAXIS);
    mYAxis.objectToXMLNode(child);
    child = my.createChild(XMLTAG_Y2AXIS);
    mY2Axis.objectToXMLNode(child);

    int i = 0;

    // Each series is handed the parent node and adds its own entry there, keeping list order.
    for (i = 0; i < mSeriesData.size(); i++)
    {
      ((HYASeriesData) mSeriesData.get(i)).objectToXMLNode(my);
    }

    // Every value fill is written, including those set through setValueFill, in array order.
    for (i = 0; i < mValueColors.length; i++)
    {
      mValueColors[i].objectToXMLNode(my);
    }

    return my;
  }
}
