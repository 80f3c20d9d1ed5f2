/*
 * Keeps the full configuration of one chart and converts it to and from an XML node tree through
 * the XmlObject base. That configuration covers the chart type, stacking and 3D flags, colors,
 * border, legend, bubble and quadrant settings, labels, three axes and a list of per-series
 * settings. The constructor calls resetDefaults, which builds one Series, three Axis objects and a
 * value-color table drawn from a lazily built 33-entry default palette. Most series and axis
 * accessors take an index and delegate to getSeries or getAxis, so the index rules of those two
 * methods govern the whole API. setChartType routes through applyChartType, which pushes the type
 * into each series and adjusts axes and clustering. objectFromXML replaces the stored state field
 * by field, and objectToXMLNode writes the same properties back.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.ValueColor;
import com.brinera.analyzer.gui.util.XmlObject;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

public class ChartData extends XmlObject {

    /**
     * Static initializers run top to bottom, so this bundle must stay declared above every array
     * below that calls resources.getString.
     */
    public static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartDataBundle);

    /**
     * Each localized array is filled once when the class loads, so its strings stay fixed
     * afterwards whatever the bundle would return later.
     */
    static public final String diameterAreaNames[] = {resources.getString("Diameter"),
            resources.getString("Area")};

    // series type names
    static public final String seriesTypeNames[] =
            {resources.getString("Bar"), resources.getString("Line"),resources.getString("Spline"), 
             resources.getString("Area"), resources.getString("Curve_Area")};

    // bar shape names - bar, cylinder, diamond, pyramid
    static public final String barShapeNames[] = {
        resources.getString("Bar"), resources.getString("Cylinder"),
        resources.getString("Diamond_Bar"), resources.getString("Triangle_Bar")};

    // numbers 1-20
    static public final String[] numberLabels1To20 =
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
             "13", "14", "15", "16", "17", "18", "19", "20"};
    
    // marker names
    static public final String[] markerNames = { resources.getString("None"),
            resources.getString("Square"), resources.getString("Circle"),
            resources.getString("TriangleUp"), resources.getString("Diamond"),
            resources.getString("Cross"), resources.getString("TriangleDown"), resources.getString("Multi")};
    
    // chart type names
    static public final String[] chartTypeNames = {resources.getString("Bar"),
            resources.getString("Line"), resources.getString("Spline"), resources.getString("Pie"),
            resources.getString("Area"), resources.getString("Curve_Area"),
            resources.getString("Horizontal_Bar"), resources.getString("Marks"),
            resources.getString("Pareto"), resources.getString("Multi"), resources.getString("Box")};
    
    // line style names
    static public final String[] lineStyleNames = {resources.getString("Solid_Line"),
            resources.getString("Dash"), resources.getString("Dot"), resources.getString("Dash_Dot")};

    
    /**
     * Plain literals rather than bundle lookups, so these digit arrays do not vary with the
     * locale.
     */
    static public final String[] digits0To8 =
            {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
    
    static public final String[] digits1To8 =
            {"1", "2", "3", "4", "5", "6", "7", "8"};

    /**
     * Index 2 holds the Bottom entry, the same value resetDefaults stores in mLegendLoc, while
     * objectFromXML falls back to 3 when legendLoc is missing.
     */
    static public final String legendPositionNames[] =
            {resources.getString("Top"), resources.getString("Left"), resources.getString("Bottom"),
             resources.getString("Right")};
    
    
    /**
     * Entries sit at indexes 0, 1 and 2, the values setStackedFlag and setStacked100 store in
     * mStacked and that isStacked and isStacked100 test.
     */
    static public final String stackingNames[] =
            {resources.getString("Side_by_Side"), resources.getString("Stacked"), resources.getString("Stacked_100_")};
    // multi axes names
    static public final String axisNames[] = {
        resources.getString("yAxis1"), resources.getString("xAxis1"),
        resources.getString("Secondary_y_Axis")};

    // rotation angle names
    static public final String rotationAngles[] = { "0", "90", "180", "270" };

    /**
     * getMagnitudeName maps exact powers of ten to indexes 1 through 9 of this array; it never
     * returns index 0, because a magnitude of 1.0 yields null instead.
     */
    static public final String[] magnitudeNames =
            {resources.getString("None"), resources.getString("Tens"), resources.getString("Hundreds"),
             resources.getString("Thousands"), resources.getString("Ten_Thousands"),
             resources.getString("Hundred_Thousands"), resources.getString("Millions"),
             resources.getString("Billions"), resources.getString("Trillions"),
             resources.getString("Quadrillions")};
    
    static public final String[] digits0To10 =
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    
    static public final String[] valueFormatNames =
            {resources.getString("Number"), resources.getString("Currency"), resources.getString("Percent")};

    static public final String pieLabelNames[] =
            {resources.getString("None"), resources.getString("Outside"), resources.getString("Inside"),
             resources.getString("Cross")};
    
    static public final String pieSliceLabelNames[] =
            {resources.getString("Inside_Slices"), resources.getString("Outside_Slices")};

    /**
     * Stored, exposed by accessors and persisted as multiPie; no logic in this class reads it,
     * unlike isMultiPieType, which decides from the chart type number alone.
     */
    protected boolean mMultiPie;
    
    /**
     * Only set and read through setDirty and isDirty; resetDefaults clears it, and it is neither
     * written to nor read from XML.
     */
    protected boolean mDirtyFlag;
    
    /**
     * Persisted as pieLabelStyle; resetDefaults and the XML reader both default it to 0.
     */
    protected int mPieLabelStyle;
    
    // discriminator for chart type
    protected int mChartType;

    // previous chart type
    protected int mLastChartType;

    /**
     * Raw cluster flag: isClustered reports it only when the chart is also 3D and unstacked, while
     * isClusterWithZLabels reads it directly; applyChartType clears it for nine chart types.
     */
    protected boolean mCluster;

    // basic attributes
    protected boolean mLegendVisible;
    /**
     * Besides isChart3D, this flag decides usesDepthFor for types 2 and 12 and is required by
     * isClustered.
     */
    protected boolean mChart3D;
    protected boolean mAntiAlias;
    /**
     * setStackedFlag stores 1 or 0, setStacked100 stores 2 or 0, and setStacked stores any value
     * unchecked; isStacked treats every nonzero value as stacked.
     */
    protected int mStacked;
    // color attributes
    protected Color mBackColor;
    protected Color mLegendBGColor;
    protected Color mPlotAreaColor;
    protected Color mBubblePointColor;
    protected Color mBubbleBorderColor;
    protected Color mBorderColor;
    // position attributes
    protected int mLegendLoc;
    protected int mBorderStyle;
    protected int mBorderWidth;
    protected boolean mShowBorder;
    protected boolean mBubbleShowTLLegend;
    /**
     * Stays null until set or read from a backImage child; hasBackImage also requires its icon to
     * be non-null.
     */
    protected HYApImage mImage = null;
    
    // data attributes
    protected String mQuadXMem;
    protected String mQuadYMem;
    protected String mBubbleXMem;
    protected String mBubbleYMem;
    protected String mBubbleZMem;
    protected String mBubbleLightDef;
    /**
     * Both resetDefaults and the XML reader default this to -1; no method here reads or changes it
     * apart from persisting it.
     */
    protected int mQuadXMemPos;
    protected int mQuadYMemPos;
    /**
     * Compared against 0 by hasZeroBubbleOrigin; defaults to 1 in resetDefaults and in the XML
     * reader.
     */
    protected int mBubbleZOrigin;
    protected boolean mBubbleShowPoints;
    protected boolean mBubbleShowBorder;
    protected boolean mBubbleUseLights;
    protected int mBubbleMarkerStyle;
    protected int mBubbleMaxSize;
    protected int mBubbleScaleMin;
    protected int mBubbleScaleMax;
    protected int mBubbleScaleParam;
    protected int mBubbleBorderWidth;
    protected double mBubbleZNum;
    /**
     * Indexed by value number; lookups at or beyond its length fall back to the default palette
     * modulo the palette size. Its length is 33 after createValueColors but follows the XML list
     * size after loading.
     */
    protected ValueColor mValueColors[];
    /**
     * Cache filled on first use by getDefaultColors and returned directly from then on.
     */
    protected Color mDefColors[] = null;

    
    // series settings
    protected List mSeriesData;

    // axis attributes
    protected Axis mXAxis;
    protected Axis mYAxis;
    /**
     * getAxis returns this axis for any number other than 1 or 2; resetDefaults starts it
     * inactive.
     */
    protected Axis mY2Axis;

    /**
     * isChartAllDimensions masks this flag for types 4 and 17, but the raw value is what gets
     * saved.
     */
    protected boolean mChartAllDimensions;

    /**
     * The header, footer, left and right getters return the matching temporary override instead
     * when one is set, while the XML writer always saves these stored labels.
     */
    protected CellFormat mHeaderLabel;
    protected CellFormat mFooterLabel;
    protected CellFormat mLeftLabel;
    protected CellFormat mRightLabel;
    protected CellFormat mLegendLabel;

    // temporary label overrides
    protected CellFormat mTempHeader;
    /**
     * Each override is a clone made by setTempLabels and is never persisted.
     */
    protected CellFormat mTempFooter;
    protected CellFormat mTempLeft;
    protected CellFormat mTempRight;

    // option to show Z labels
    protected boolean mShowZLabels;

    // scroll settings
    protected boolean mUseScroll;
    /**
     * Defaults to 2 in resetDefaults and in the XML reader; only stored and persisted here.
     */
    protected int mScrollViewPort;

    /**
     * XmlObject receives the element name CHARTDATA; resetDefaults then fills the fields, so a new
     * instance has one series and three axes before any XML is read.
     */
    public ChartData() {
        super("CHARTDATA");
        resetDefaults();
    }

    /**
     * Replaces state with fresh label, axis, series and value-color objects, so references handed
     * out earlier are no longer the ones this chart uses. It leaves mImage, the temporary label
     * overrides and the cached palette untouched.
     */
    public void resetDefaults() {
        mChartType = 1;
        mLastChartType = 1;
        // The left and right labels differ from the header and footer only in the last constructor
        // argument, 90 and 270; the header alone gets font size 16.
        mHeaderLabel =
                new CellFormat(null, null, Color.white, "", 0, 0,
                               0);
        mHeaderLabel.setFontSize(16);
        mFooterLabel =
                new CellFormat(null, null, Color.white, "", 0, 0,
                               0);
        mLeftLabel =
                new CellFormat(null, null, Color.white, "", 0, 0,
                               90);
        mRightLabel =
                new CellFormat(null, null, Color.white, "", 0, 0,
                               270);
        mStacked = 0; // no stacking by default
        mCluster = false;
        mChart3D = true;
        mAntiAlias = false;
        // These plot-area and background defaults differ from the fallbacks objectFromXML uses
        // when the matching attributes are missing.
        mBackColor = new Color(0x5F, 0x6E, 0xAF);
        mPlotAreaColor = new Color(0xFF, 0xFF, 0xFF);
        mLegendLabel = new CellFormat(null, null, Color.black);
        mLegendLoc = 2; // put legend at bottom by default
        mLegendVisible = true;
        mLegendBGColor = Color.white;
        mBorderColor = Color.black;
        mShowBorder = true;
        mBorderStyle = 0;
        mBorderWidth = 1;
        mQuadXMemPos = -1;
        mQuadXMem = "";
        mQuadYMemPos = -1;
        mQuadYMem = "";
        mBubbleZOrigin = 1;
        // set defaults for all axes
        mXAxis = new Axis();
        mYAxis = new Axis();
        mY2Axis = new Axis();
        // Only the secondary axis starts inactive; applyChartType turns it off again for type 4.
        mY2Axis.setActive(false);
        // createValueColors reaches the palette through getDefaultColors, which builds it on this
        // first call.
        mValueColors = createValueColors();
        // The list must hold its first Series before setSeriesPaint runs, because getSeries falls
        // back to index 0 and needs that entry to exist.
        mSeriesData = new LinkedList();
        mSeriesData.add(new Series());
        // The first series is painted with palette entry 1, not entry 0.
        setSeriesPaint(0, (getDefaultColors())[1]);
        mPieLabelStyle = 0;
        mMultiPie = false;
        mDirtyFlag = false;
        // Axis 1 is the primary y axis according to getAxis.
        setAxisShowTitle(1, true);
        // bubble settings
        mBubbleXMem = "";
        mBubbleYMem = "";
        mBubbleZMem = "";
        mBubbleLightDef = "";
        mBubbleZNum = 100.0;
        mBubbleShowBorder = true;
        mBubbleBorderWidth = 1;
        mBubbleMarkerStyle = 2;
        mBubbleMaxSize = 100;
        mBubbleShowPoints = true;
        mBubblePointColor = Color.red;
        mBubbleBorderColor = Color.black;
        // scaling defaults
        mBubbleScaleMin = 0;
        mBubbleScaleMax = 100;
        mBubbleScaleParam = 0;
        // traffic lights defaults
        mBubbleUseLights = false;
        mBubbleShowTLLegend = false;
        // others
        mChartAllDimensions = false;
        mUseScroll = false;
        mScrollViewPort = 2;
        mShowZLabels = false;
    }

    /**
     * Builds the 33-entry palette on the first call and caches it; later calls return the same
     * array, so a caller that writes into it changes the defaults for this instance. Every
     * out-of-range lookup in the class indexes it modulo its length, e.g. value 40 maps to entry
     * 7.
     */
    public Color[] getDefaultColors() {
        if (mDefColors == null) {
            Color dColors[] = new Color[33];
            dColors[0] = new Color(0x00, 0xFF, 0x00);
            dColors[1] = new Color(0x00, 0xCC, 0x00);
            dColors[2] = new Color(0xFF, 0xFF, 0x00);
            dColors[3] = new Color(0xFF, 0x99, 0x00);
            dColors[4] = new Color(0x99, 0x00, 0x99);
            dColors[5] = new Color(0x00, 0x99, 0xCC);
            dColors[6] = new Color(0xCC, 0x00, 0x33);
            dColors[7] = new Color(0x33, 0x00, 0xCC);
            dColors[8] = new Color(0x33, 0xFF, 0x33);
            dColors[9] = new Color(0xFF, 0xFF, 0x66);
            dColors[10] = new Color(0xFF, 0x66, 0x66);
            dColors[11] = new Color(0x33, 0x33, 0xFF);
            dColors[12] = new Color(0xBF, 0xBF, 0xBF);
            dColors[13] = new Color(0x66, 0x00, 0x66);
            dColors[14] = new Color(0xFF, 0x33, 0x33);
            dColors[15] = new Color(0x66, 0xFF, 0x66);
            dColors[16] = new Color(0x66, 0x33, 0x00);
            dColors[17] = new Color(0xC5, 0xFB, 0x00);
            dColors[18] = new Color(0xCC, 0x02, 0x79);
            dColors[19] = new Color(0x0B, 0x19, 0x4F);
            dColors[20] = new Color(0xF6, 0xBB, 0x8C);
            dColors[21] = new Color(0x9E, 0xF6, 0xA4);
            dColors[22] = new Color(0x97, 0x71, 0xF9);
            dColors[23] = new Color(0x07, 0x8D, 0x3D);
            dColors[24] = new Color(0xFE, 0x66, 0x00);
            dColors[25] = new Color(0x60, 0x51, 0x0A);
            dColors[26] = new Color(0x9B, 0x19, 0xFF);
            dColors[27] = new Color(0xCD, 0xF5, 0xAF);
            dColors[28] = new Color(0x00, 0x60, 0xFE);
            dColors[29] = new Color(0xCF, 0xFB, 0x57);
            dColors[30] = new Color(0x47, 0x0B, 0x46);
            dColors[31] = new Color(0xC2, 0xF6, 0x94);
            dColors[32] = new Color(0x64, 0x05, 0x05);
            mDefColors = dColors;
        }

        return mDefColors;
    }
    
    /** create a set of value colors with default colors to be stored in the chart data */
    public ValueColor[] createValueColors() {
        Color colors[] = getDefaultColors();
        ValueColor valueColors[] = new ValueColor[colors.length];
        for (int i=0; i< colors.length; i++) {
            // Each slot gets its own ValueColor, so setValueColor replacing one entry leaves the
            // palette array itself unchanged.
            valueColors[i] = new ValueColor(0, colors[i], Color.white);
        }
        return valueColors;
    }

    // if more series than current are needed then add copies of the first series with their own color
    public void ensureSeriesCount(int nSeries) {
        // Requests above 50 are capped, and a count at or below the current size adds nothing;
        // this method never removes series.
        if (nSeries > 50)
            nSeries = 50; // limit to 50 series

        // add to series data
        if (nSeries > mSeriesData.size()) {
            int needed = nSeries - mSeriesData.size();
            // Series 0 is serialized once and each new Series is rebuilt from that XML, so the
            // copies carry its settings without sharing its objects.
            String xml = ((Series)mSeriesData.get(0)).objectToXMLString();
            
            for (int i = 0; i < needed; ++i) {
                Series series = new Series();
                series.objectFromXML(xml);
                ValueColor valueColor = new ValueColor();
                // The index passed is always past the list end, so getSeriesColor takes its
                // palette branch: with one existing series and nSeries 3, the copies get palette
                // entries 2 and then 3 (1+1, then 2+1).
                valueColor.setColor(getSeriesColor(mSeriesData.size()+1));
                // Replacing the ValueColor after the XML copy discards the color taken from series
                // 0.
                series.setValueColor(valueColor);
                mSeriesData.add(series);
            }
        }
    }

    

    // "generic" methods
    public static boolean isFlatType(int ct) {
        // True only for types 2, 4, 5, 8, 12, 13 and 14.
        switch (ct) {
        case 2:
        case 4:
        case 5:
        case 8:
        case 12:
        case 13:
        case 14:
            return true;
        default:
            return false;
        }
    }

    /**
     * True for 1, 7, 14, 20 and 21; type 14 is also in the isFlatType set.
     */
    public static boolean isSpecialChartType(int ct) {
        switch (ct) {
        case 1:
        case 7:
        case 14:
        case 20:
        case 21:
            return true;
        default:
            return false;
        }
    }
    
    /**
     * Instance method because types 2 and 12 depend on the 3D flag; 4 and 8 never use depth and
     * every other type always does, e.g. type 5 returns true even on a 2D chart.
     */
    public boolean usesDepthFor(int ct) {
        switch (ct) {
        case 2:
        case 12:
            return isChart3D();
        case 4:
        case 8:
            return false;
        default:
            return true;
        }
    }

    public static boolean isScatterType(int ct) {
        // Types 3, 10 and 11, the set that isNotSpecialType excludes together with 4 and 17.
        return ((ct == 3)
                || (ct == 10) || (ct == 11));
    }

    public boolean isPlotTypeTwenty() {
        // Reads the chart-level type only, never a per-series type.
        return (mChartType == 20);
    }

    public static boolean isDonutOrRelated(int ct) {
        // Types 4 and 17, the same pair that isChartAllDimensions masks and that makes
        // applyChartType clear temporary labels.
        return ((ct == 4)
                || (ct == 17));
    }

    public static boolean isTypeSeventeen(int type) {
        return (type == 17);
    }

    public static boolean isTypeEight(int type) {
        return (type == 8);
    }

    // type is not scatter and not pie-like
    public static boolean isNotSpecialType(int ct) {
        // Exactly the negation of isScatterType(ct) || isDonutOrRelated(ct).
        return ((ct != 3)
                && (ct != 10)
                && (ct != 11)
                && (ct != 4)
                && (ct != 17));
    }

    public static boolean isTypeTwelveOrThirteen(int type) {
        return ((type == 12)
                || (type == 13));
    }

    public static boolean isStackableType(int ct) {
        // Stackable set is 1, 2, 5, 7, 12 and 13; isStacked does not consult it, so a stacking
        // value persists on any type.
        return ((ct == 7)
                || (ct == 1)
                || (ct == 5)
                || (ct == 2)
                || (ct == 12)
                || (ct == 13));
    }

    public static boolean isMultiPieType(int ct) {
        // Types 5 and 13 are also the per-series types isSeriesPieLike checks when the chart type
        // is 7.
        return ((ct == 5) || (ct == 13));
    }

    /**
     * Package-private. With chart type 7 each series carries its own type, so that type is tested;
     * otherwise the chart type decides for every series alike. An out-of-range index tests series
     * 0 through getSeries.
     */
    boolean isSeriesPieLike(int index) {
        if (getChartType() == 7) {
            int ct = getSeriesChartType(index);
            return ((ct == 5)
                    || (ct == 13));
        } else {
            return isMultiPieType(getChartType());
        }
    }

    public boolean hasZeroBubbleOrigin() {
        return (mBubbleZOrigin == 0);
    }

    public void setImage(HYApImage image) {
        mImage = image;
    }
    
    public HYApImage getImage() {
        return mImage;
    }
    
    // dirty flag methods
	public boolean isDirty() {
		return mDirtyFlag;
	}

	public void setDirty(boolean mDirtyFlag) {
		this.mDirtyFlag = mDirtyFlag;
	}

	public void setPieLabelStyle(int  pieLabelStyle)  {
	    mPieLabelStyle = pieLabelStyle;
	}
	
	public int getPieLabelStyle() {
	    return mPieLabelStyle;
	}
	
	// chart type methods
	public int getChartType()  {
		return mChartType;
	}
	
    public boolean isMultiPie() {
        return mMultiPie;
    }
    
    public void setMultiPie(boolean multiPie) {
        mMultiPie = multiPie;
    }

	/**
	 * Value 22 swaps the current and previous types instead of setting a new one: with mChartType
	 * 5 and mLastChartType 1, the chart becomes type 1 and the previous type becomes 5. Any other
	 * value sets both fields to that value. mLastChartType is assigned only after applyChartType,
	 * because applyChartType still reads the earlier previous type.
	 */
	public void setChartType(int chartType) {
	    // This initial value is overwritten in both branches below.
	    int tempType = mLastChartType;
	    if (chartType == 22) {
	        // swap type values and keep tempType as previous
	        int temp = mChartType;
	        mChartType = mLastChartType;
	        tempType = temp;
	    } else {
	        mChartType = chartType;
	        tempType = chartType;
	    }
	    applyChartType(mChartType);
	    mLastChartType = tempType;
	}
	
    /**
     * Each override clones whatever the matching getter returns, which is the current override if
     * one exists, so repeated calls inherit the earlier override's format. A null argument removes
     * only that one override; yaxis goes to the left label and y2axis to the right.
     */
    public void setTempLabels(String header, String footer, String yaxis, String y2axis) {
        if (header != null) {
            CellFormat cf = (CellFormat)(getHeaderLabel().clone());
            cf.setText(header);
            mTempHeader = cf;
        } else {
            mTempHeader = null;
        }
        if (footer != null) {
            CellFormat cf = (CellFormat)(getFooterLabel().clone());
            cf.setText(footer);
            mTempFooter = cf;
        } else {
            mTempFooter = null;
        }
        if (y2axis != null) {
            CellFormat cf = (CellFormat)(getRightLabel().clone());
            cf.setText(y2axis);
            mTempRight = cf;
        } else {
            mTempRight = null;
        }
        if (yaxis != null) {
            CellFormat cf = (CellFormat)(getLeftLabel().clone());
            cf.setText(yaxis);
            mTempLeft = cf;
        } else {
            mTempLeft = null;
        }
    }
    
    /**
     * Afterwards the four getters return the stored labels again; applyChartType calls this when
     * the stored previous type is 4 or 17.
     */
    public void clearTempLabels() {
        mTempHeader = null;
        mTempFooter = null;
        mTempRight = null;
        mTempLeft = null;
    }

	
	/**
	 * Public, so calling it directly updates neither mChartType nor mLastChartType; the
	 * previous-type check at the end reads whatever value is stored.
	 */
	public void applyChartType(int chartType) {
	    // set plot type of all series
	    switch (chartType) {
	    // Type 7 leaves each series' own type in place.
	    case 7:
	        break;
	    case 4:
	        // The loop body is only the secondary-axis call; the three axis calls after it run
	        // once, turning off axis 3 and turning on axes 1 and 2. Series types are left as they
	        // were for type 4.
	        for (int i = 0; i < getSeriesCount(); i++)
	            setSeriesSecondaryAxis(i, false);
	            // deactivate the secondary y axis, activate the y and x axes
	            setAxisActive(3, false);
	            setAxisActive(1, true);
	            setAxisActive(2, true);
	            break;
	    default:
	        // Every other type is copied into each series, so a later switch to type 7 starts with
	        // all series on this type.
	        for (int i = 0; i < getSeriesCount(); i++)
	            setSeriesChartType(i, chartType);
	    }
	
	    // handle specific types
	    switch (chartType) {
	    // Cluster is forced off for these nine types; for any other type mCluster keeps its value.
	    case 2:
	    case 3:
	    case 5:
	    case 8:
	    case 9:
	    case 12:
	    case 13:
	    case 17:
	    case 23:
	        setCluster(false);
	        break;
	    }
	        
	    // clear temporary labels if the previous type was pie-like
	    if ((mLastChartType == 4) || (mLastChartType == 17)) {
	        clearTempLabels();
	    }
	}

	public  int getBorderStyle() {
		return mBorderStyle;
	}
	
	public  void setBorderStyle(int borderStyle) {
		mBorderStyle = borderStyle;
	}
	
	public  int getBorderWidth() {
		return mBorderWidth;
	}
	
	public  void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
	}
	
	public  void setShowBorder(boolean showBorder) {
		mShowBorder = showBorder;
	}
	
	public  boolean isShowBorder() {
		return mShowBorder;
	}
	
	public  void setBorderColor(Color borderColor) {
		mBorderColor = borderColor;
	}
	
	public  Color getBorderColor() {
		return mBorderColor;
	}

    public int getStacked() {
        return mStacked;
    }
    
    public void setStacked(int stackType) {
        mStacked = stackType;
    }
    
    /**
     * Passing false stores 0 even when the chart was plainly stacked (1), so turning the 100
     * percent option off also turns stacking off.
     */
    public void setStacked100(boolean stacked100) {
        if (stacked100)
            mStacked = 2;
        else
            mStacked = 0;
    }
    
    /**
     * Passing false stores 0 and so also clears a 100 percent setting.
     */
    public void setStackedFlag(boolean stacked) {
        if (stacked)
            mStacked = 1;
        else
            mStacked = 0;
    }
    
    // returns true for both stacked and 100% stacked
    public boolean isStacked() {
        return mStacked != 0;
    }
    
    public boolean isStacked100() {
        return mStacked == 2;
    }
    
    public boolean isClustered() {
        // With cluster on, 3D on and mStacked 1 this gives false; only mCluster true, mChart3D
        // true and mStacked 0 gives true.
        return (mCluster) && (isChart3D()) && (!isStacked());
    }
    
    public void setCluster(boolean cluster) {
        mCluster = cluster;
    }

    public boolean isAntiAlias() {
        return mAntiAlias;
    }
    
    public void setAntiAlias(boolean aa) {
        mAntiAlias = aa;
    }

    public boolean isChart3D() {
        return mChart3D;
    }
    
    public  void setChart3D(boolean chart3D) {
        mChart3D = chart3D;
    }

	public  boolean isLegendVisible() {
		return mLegendVisible;
	}
	
	public  void setLegendVisible(boolean legendVisible) {
		mLegendVisible = legendVisible;
	}

    /**
     * @return whether the traffic light legend is shown
     */
    public boolean isTrafficLightLegend() {
        // legend is visible as long as we are set to show it
        return (mLegendVisible && mBubbleShowTLLegend);
    }
    

    /**
     * @param showLegend
     */
    public void setTrafficLightLegend(boolean showLegend) {
        // Stores only the traffic-light flag; isTrafficLightLegend also requires the main legend
        // to be visible.
        mBubbleShowTLLegend = showLegend;
    }
    

	public int getLegendLoc() {
		return mLegendLoc;
	}
	
	public void setLegendLoc(int legendLoc) {
		mLegendLoc = legendLoc;
	}
	
    public String getQuadXMem() {
        return mQuadXMem;
    }
    
    public void setQuadXMem(String quadXMem) {
        mQuadXMem = quadXMem;
    }
    
    public String getQuadYMem() {
        return mQuadYMem;
    }
    
    public void setQuadYMem(String quadYMem) {
        mQuadYMem = quadYMem;
    }
    
    public String getBubbleYMem() {
        return mBubbleYMem;
    }
    
    public void setBubbleYMem(String bubbleYMem) {
        mBubbleYMem = bubbleYMem;
    }
    
    public String getBubbleXMem() {
        return mBubbleXMem;
    }
    
    public void setBubbleXMem(String bubbleXMem) {
        mBubbleXMem = bubbleXMem;
    }
    
    public String getBubbleZMem() {
        return mBubbleZMem;
    }
    
    public void setBubbleZMem(String bubbleZMem) {
        mBubbleZMem = bubbleZMem;
    }
    
    public void setBubbleZOrigin(int bubbleZOrigin) {
        mBubbleZOrigin = bubbleZOrigin;
    }
    
    public double getBubbleZNum() {
        return mBubbleZNum;
    }
    
    public void setBubbleZNum(double bubbleZNum) {
        mBubbleZNum = bubbleZNum;
    }
    
    public int getBubbleMarkerStyle() {
        return mBubbleMarkerStyle;
    }
    
    public void setBubbleMarkerStyle(int markerStyle) {
        mBubbleMarkerStyle = markerStyle;
    }
    
    public int getBubbleMaxSize() {
        return mBubbleMaxSize;
    }
    
    public void setBubbleMaxSize(int bubbleMaxSize) {
        mBubbleMaxSize = bubbleMaxSize;
    }
    
    public boolean isBubbleShowPoints() {
        return mBubbleShowPoints;
    }
    
    public void setBubbleShowPoints(boolean bubbleShowPoints) {
        mBubbleShowPoints = bubbleShowPoints;
    }
    
    public Color getBubblePointColor() {
        return mBubblePointColor;
    }
    
    public void setBubblePointColor(Color bubblePointColor) {
        mBubblePointColor = bubblePointColor;
    }
    
    public int getBubbleScaleMin() {
        return mBubbleScaleMin;
    }
    
    public void setBubbleScaleMin(int bubbleScaleMin) {
        mBubbleScaleMin = bubbleScaleMin;
    }
    
    public int getBubbleScaleMax() {
        return mBubbleScaleMax;
    }
    
    public void setBubbleScaleMax(int bubbleScaleMax) {
        mBubbleScaleMax = bubbleScaleMax;
    }
    
    public int getBubbleScaleParam() {
        return mBubbleScaleParam;
    }
    
    public void setBubbleScaleParam(int bubbleScaleParam) {
        mBubbleScaleParam = bubbleScaleParam;
    }
    
    public boolean isBubbleShowBorder() {
        return mBubbleShowBorder;
    }
    
    public void setBubbleShowBorder(boolean bubbleShowBorder) {
        mBubbleShowBorder = bubbleShowBorder;
    }
    
    public boolean isBubbleUseLights() {
        return mBubbleUseLights;
    }
    
    public void setBubbleUseLights(boolean bubbleUseLights) {
        mBubbleUseLights = bubbleUseLights;
    }
    
    public String getBubbleLightDef() {
        return mBubbleLightDef;
    }
    
    public void setBubbleLightDef(String bubbleLightDef) {
        mBubbleLightDef = bubbleLightDef;
    }
    
    public Color getBubbleBorderColor() {
        return mBubbleBorderColor;
    }
    
    public void setBubbleBorderColor(Color bubbleBorderColor) {
        mBubbleBorderColor = bubbleBorderColor;
    }
    
    public int getBubbleBorderWidth() {
        return mBubbleBorderWidth;
    }
    
    public void setBubbleBorderWidth(int bubbleBorderWidth) {
        mBubbleBorderWidth = bubbleBorderWidth;
    }


    // image related methods
    public boolean hasBackImage() {
        // Needs both an image object and its icon, so an image read without an image string still
        // reports no background, and objectToXMLNode then skips it.
        return ((getImage() != null) && (getImage().getImageIcon() != null));
    }

    // color methods
    public Color getBackColor() {
        return mBackColor;
    }

    public void setBackColor(Color backColor) {
        mBackColor = backColor;
    }

    public Color getLegendBGColor() {
        return mLegendBGColor;
    }
    
    public void setLegendBGColor(Color legendBGColor) {
        mLegendBGColor = legendBGColor;
    }

    public Color getPlotAreaColor() {
        return mPlotAreaColor;
    }

    public void setPlotAreaColor(Color plotAreaColor) {
        mPlotAreaColor = plotAreaColor;
    }

    /** 
     * return the color for a value (such as for a pie slice)
     * values with no separate color defined return a default color
     */
    public Color getValueColor(int value) {
        // A negative value is mirrored first, so -3 and 3 share a color. Within the table the
        // stored entry is used; beyond it the palette wraps, e.g. with a 33-entry table value 35
        // gives palette entry 2.
        if (value < 0)
            value = -value;
        if (value < mValueColors.length)
            return mValueColors[value].getColor();
        return getDefaultColors()[value % getDefaultColors().length];
    }

    public void setValueColor(int value, ValueColor color) {
        // The same mirroring applies; indexes at or beyond the table length are dropped, so the
        // table never grows here, and the given object is stored itself rather than a copy.
        if (value < 0)
            value = -value;
        // ignore addition if beyond list size
        if (value < mValueColors.length)
            mValueColors[value] = color;
    }
    
    public ValueColor getValueColorObject(int value) {
        // In-range values return the stored object itself; out-of-range values get a new
        // ValueColor built from the palette on every call, so edits to it are not kept.
        if (value < 0)
            value = -value;
        if (value < mValueColors.length)
            return mValueColors[value];
        else
            return new ValueColor(0,getDefaultColors()[value % getDefaultColors().length],Color.white);
    }
    
    // label methods
    public CellFormat getHeaderLabel() {
        // An override from setTempLabels wins; the footer, left and right getters follow the same
        // rule, while getLegendLabel has no override.
        if (mTempHeader != null) {
            return mTempHeader;
        }
        return mHeaderLabel;
    }

    public CellFormat getFooterLabel() {
        if (mTempFooter != null) {
            return mTempFooter;
        }

        return mFooterLabel;
    }

    public CellFormat getLeftLabel() {
        if (mTempLeft != null) {
            return mTempLeft;
        }
        return mLeftLabel;
    }

    public CellFormat getRightLabel() {
        if (mTempRight != null) {
            return mTempRight;
        }
        return mRightLabel;
    }

    public CellFormat getLegendLabel() {
        return mLegendLabel;
    }
    
	/**
	 * return if the whole range should be plotted (never for pie-like types)
	 */
	public boolean isChartAllDimensions() {
	    // The flag is masked, not changed: for type 4 or 17 this returns false, yet the stored
	    // flag is still saved and takes effect again once the type changes.
	    return (mChartAllDimensions) &&
	           (mChartType != 4) &&
	           (mChartType != 17);
	}

	/**
	 * determine whether the whole range should be plotted
	 */
	public void setChartAllDimensions(boolean chartAllDimensions) {
	    mChartAllDimensions = chartAllDimensions;
	}
    
    /**
     * @return whether z text labels should be added
     */
    public boolean isClusterWithZLabels() {
        // Uses raw mCluster rather than isClustered, so it can be true on a 2D or stacked chart.
        return mCluster && mShowZLabels;
    }
    
	/**
	 * determine whether Z axis labels are visible or not
	 * @param on
	 */
	public void setShowZLabels(boolean on) {
	    mShowZLabels = on;
	}

    public boolean isUseScroll() {
        return mUseScroll;
    }
    
    public void setUseScroll(boolean useScroll) {
        mUseScroll = useScroll;
    }
    
    public int getScrollViewPort() {
        return mScrollViewPort;
    }
    
    public void setScrollViewPort(int scrollViewPort) {
        mScrollViewPort = scrollViewPort;
    }
	
	// methods to access multi-axis stuff
    private Series getSeries(int mSeries) {
        try {
            if (mSeriesData.size() > mSeries)
                return (Series)mSeriesData.get(mSeries);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        // return default object if the index is out of range or an error occurs
        return (Series)mSeriesData.get(0);
    }

    public int getSeriesCount() {
        return mSeriesData.size();
    }

    public boolean isSeriesVisible(int mSeries) {
        return (getSeries(mSeries).isVisible());
    }
    
    public boolean isSeriesShowValues(int mSeries) {
        return (getSeries(mSeries).isShowValues());
    }

    public boolean isSeriesShowMarkers(int mSeries) {
        return getSeries(mSeries).isShowMarkers();
    }
    
    public ValueColor getSeriesValueColor(int mSeries) {
        return getSeries(mSeries).getValueColor();
    }
    
    public ImageIcon getSeriesImageIcon(int mSeries) {
        // Returns null when the series has no image instead of dereferencing it.
        HYApImage image = getSeries(mSeries).getImage();
        return  image != null ? image.getImageIcon() : null;
    }
    
    public int getSeriesLineStyle(int mSeries) {
        return getSeries(mSeries).getLineStyle();
    }

    public int getSeriesLineWidth(int mSeries) {
        return getSeries(mSeries).getLineWidth();
    }

    public int getSeriesMarkerStyle(int mSeries) {
        return getSeries(mSeries).getMarkerStyle();
    }

    public int getSeriesMarkerSize(int mSeries) {
        return getSeries(mSeries).getMarkerSize();
    }

    public int getSeriesBarShape(int mSeries) {
        return getSeries(mSeries).getBarShape();
    }

    /**
     * Under any other chart type the chart-level type overrides the series' stored type, which
     * getSeriesOwnChartType returns instead.
     */
    public int getSeriesChartType(int mSeries) {
        // chart type 7 lets each series use its own chart type
        return (mChartType == 7)
                ? getSeries(mSeries).getChartType() : mChartType;
    }

    /**
     * Skips the type-7 check and returns the series' stored type under any chart type.
     */
    public int getSeriesOwnChartType(int mSeries) {
        return getSeries(mSeries).getChartType();
    }
    
    // get series color but uses default color if the number exceeds the series count
    public Color getSeriesColor(int mSeries) {
        // Negative indexes are mirrored. Unlike getSeries, an index past the list does not fall
        // back to series 0: with 3 series, index 5 returns palette entry 5.
        if (mSeries < 0)
            mSeries = -mSeries;
        if (mSeries < mSeriesData.size())
            return getSeries(mSeries).getValueColor().getColor();
        else
            return  getDefaultColors()[mSeries % getDefaultColors().length];
    }

    public CellFormat getSeriesLabel(int mSeries) {
        return getSeries(mSeries).getLabel();
    }

    public void setSeriesChartType(int i, int chartType) {
        getSeries(i).setChartType(chartType);
    }

    public void setSeriesVisible(int i, boolean visible) {
        getSeries(i).setVisible(visible);
    }

    public void setSeriesLineStyle(int i, int lineStyle) {
        getSeries(i).setLineStyle(lineStyle);
    }

    public void setSeriesLineWidth(int i, int lineWidth) {
        getSeries(i).setLineWidth(lineWidth);
    }
    
    public void setSeriesImage(int i, HYApImage image) {
        getSeries(i).setImage(image);
    }
    
    public void setSeriesColor(int i, ValueColor color) {
        getSeries(i).setValueColor(color);
    }
    
    /**
     * Sets only the color through Series.setColor, whereas setSeriesColor replaces the whole
     * ValueColor object.
     */
    public void setSeriesPaint(int i, Color color) {
        getSeries(i).setColor(color);
    }

    public void setSeriesMarkerStyle(int i, int markerStyle) {
        getSeries(i).setMarkerStyle(markerStyle);
    }
    
    public void setSeriesMarkerSize(int i, int markerSize) {
        getSeries(i).setMarkerSize(markerSize);
    }

    public void setSeriesSecondaryAxis(int i, boolean secondaryAxis) {
        getSeries(i).setSecondaryAxis(secondaryAxis);
    }

    public void setSeriesShowValues(int i, boolean showValues) {
        getSeries(i).setShowValues(showValues);
    }

    public void setSeriesBarShape(int i, int barShape) {
        getSeries(i).setBarShape(barShape);
    }

    // 1 is the y axis, 2 the x axis, anything else the secondary y axis
    public Axis getAxis(int s) {
        // applyChartType uses 3 for the secondary axis, but 0, negatives and any other number also
        // reach it.
        if (s == 1)
            return mYAxis;
        else if (s == 2)
            return mXAxis;
        else
            return mY2Axis;
    }

    // axis property methods
    public boolean isAxisVisible(int a) {
        return getAxis(a).isVisible();
    }

    public boolean isAxisAutoScale(int a) {
        return getAxis(a).isAutoScale();
    }

    public boolean isAxisLogarithmic(int a) {
        return getAxis(a).isLogarithmic();
    }

    public double getAxisMinimum(int a) {
        return getAxis(a).getMinimum();
    }

    public double getAxisMaximum(int a) {
        return getAxis(a).getMaximum();
    }

    public double getAxisStep(int a) {
        return getAxis(a).getStep();
    }

    // get value used as axis scale magnitude
    public double getAxisMagnitude(int a) {
        return getAxis(a).getMagnitude();
    }
    
    public boolean isAxisScaled(int a) {
        // A magnitude of exactly 1.0 or less counts as unscaled.
        return  getAxis(a).getMagnitude() > 1.0;
    }

    /**
     * Only exact powers of ten match: 1e3 gives magnitudeNames[3] and 1e9 gives entry 7, while
     * 1e7, 2e3 and 1.0 give null. Comparison uses ==, so a computed value that is off by rounding
     * also yields null.
     */
    public String getMagnitudeName(double value) {
        if (value == 1.0)
            return null;
        if (value == 1.0E1)
            return magnitudeNames[1];
        if (value == 1.0E2)
            return magnitudeNames[2];
        if (value == 1.0E3)
            return magnitudeNames[3];
        if (value == 1.0E4)
            return magnitudeNames[4];
        if (value == 1.0E5)
            return magnitudeNames[5];
        if (value == 1.0E6)
            return magnitudeNames[6];
        if (value == 1.0E9)
            return magnitudeNames[7];
        if (value == 1.0E12)
            return magnitudeNames[8];
        if (value == 1.0E15)
            return magnitudeNames[9];
        return null;
    }

    public int getAxisDecimals(int a) {
        return getAxis(a).getDecimals();
    }

    public String getAxisTitle(int a) {
        String title = getAxis(a).getTitle();
        // Null, empty or whitespace-only titles and DEFAULT in any letter case all yield null;
        // other titles are returned untrimmed.
        if ((title != null) && (title.trim().length() != 0)
                && (!title.equalsIgnoreCase("DEFAULT"))) {
            return title;
        } else {
            return null;
        }
    }

    public CellFormat getAxisLabel(int a) {
        return getAxis(a).getLabel();
    }

    public int getAxisNumberFormat(int a) {
        return getAxis(a).getNumberFormat();
    }

    public boolean isAxisTypeOne(int a) {
        // Compares the stored number format with 1 and nothing else.
        return getAxisNumberFormat(a) == 1;
    }

    /**
     * returns true if the string is defined as a currency symbol
     */
    public boolean isCurrencySymbol(String currencySymbol) {
        // Matching is case-insensitive against five fixed strings; the argument must not be null,
        // since equalsIgnoreCase is called on it.
        if (currencySymbol.equalsIgnoreCase("$") ||       // dollar
            currencySymbol.equalsIgnoreCase("\u00a5") ||  // yen
            currencySymbol.equalsIgnoreCase("\u00a3") ||  // pound
            currencySymbol.equalsIgnoreCase("\uffe5") ||  // yuan
            currencySymbol.equalsIgnoreCase("R$")         // real
            ) {
            return true;
        }
        
        return false;
    }
    
    /**
     * returns currency symbol names
     */
    public static String[] getDefaultNames() {
        // The result has the same length as GuiUtilities.currencySymbols; slot 0 takes the
        // localized Default name and the other slots are copied across.
        String symbols[] = new String[GuiUtilities.currencySymbols.length];
        symbols[0] = resources.getString("Default");
        for (int i=1; i<GuiUtilities.currencySymbols.length; i++) {
            symbols[i] = GuiUtilities.currencySymbols[i];
        }
        return symbols;
    }

    public boolean isAxisShowGrid(int a) {
        return getAxis(a).isShowGrid();
    }

    public boolean isAxisCustomColor(int a) {
        return getAxis(a).isCustomColor();
    }

    public int getAxisTickStyle(int a) {
        return getAxis(a).getTickStyle();
    }

    public int getAxisLabelRotation(int a) {
        return getAxis(a).getLabelRotation();
    }

    public Color getAxisColor(int a) {
        return getAxis(a).getColor();
    }

    public void setAxisTitle(int a, String axisTitle) {
        getAxis(a).setTitle(axisTitle);
    }

    public void setAxisActive(int a, boolean active) {
        getAxis(a).setActive(active);
    }

    public void setAxisAutoScale(int a, boolean autoScale) {
        getAxis(a).setAutoScale(autoScale);
    }

    public void setAxisLogarithmic(int a, boolean logarithmic) {
        getAxis(a).setLogarithmic(logarithmic);
    }

    public void setAxisMinimum(int a, double minimum) {
        getAxis(a).setMinimum(minimum);
    }

    public void setAxisMaximum(int a, double maximum) {
        getAxis(a).setMaximum(maximum);
    }

    public void setAxisStep(int a, double step) {
        getAxis(a).setStep(step);
    }

    public void setAxisDecimals(int a, int decimals) {
        getAxis(a).setDecimals(decimals);
    }

    public void setAxisMagnitude(int a, double magnitude) {
        getAxis(a).setMagnitude(magnitude);
    }

    public void setAxisShowGrid(int a, boolean showGrid) {
        getAxis(a).setShowGrid(showGrid);
    }

    public void setAxisShowTitle(int a, boolean showTitle) {
        getAxis(a).setShowTitle(showTitle);
    }

    public void setAxisTickStyle(int a, int tickStyle) {
        getAxis(a).setTickStyle(tickStyle);
    }
    
    public void setAxisLabelRotation(int a, int labelRotation) {
        getAxis(a).setLabelRotation(labelRotation);
    }

    // the given color only applies if the axis uses a custom color
    public void setAxisColor(int a, Color axisColor) {
        // When the axis is not set to use a custom color, the argument is ignored and black is
        // stored, so the axis must already report isCustomColor true for the argument to take
        // effect.
        if (getAxis(a).isCustomColor())
            getAxis(a).setColor(axisColor);
        else
            getAxis(a).setColor(Color.black);
    }

    public void setAxisNumberFormat(int a, int numberFormat) {
        getAxis(a).setNumberFormat(numberFormat);
    }

    /**
     * Returns FALSE without reading any field of this class when no matching node is found or the
     * base read fails; otherwise it overwrites the fields below and returns TRUE. Missing
     * attributes take the fallback given in each call, which does not always match resetDefaults,
     * e.g. legendLoc 3 instead of 2. The dirty flag, temporary labels and palette are left alone.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen eSection) {
        // read main element w/out or with children
        IHYAXMLNodeGen eMainGen = findXMLNode(eSection);
        if (eMainGen != null) {
            // The base read returns a Boolean, which is unboxed for this test.
            if (super.objectFromXML(eMainGen)) {
                // read numeric values
                mChartType =
                        eMainGen.getPropertyInt("chartType", 1);
                mLastChartType =
                        eMainGen.getPropertyInt("lastChartType", 1);
                mStacked =
                        eMainGen.getPropertyInt("stacked", 0);
                mLegendLoc =
                        eMainGen.getPropertyInt("legendLoc", 3);

                mQuadXMemPos = eMainGen.getPropertyInt("quadXMemPos", -1);
                mQuadYMemPos = eMainGen.getPropertyInt("quadYMemPos", -1);
                
                mPieLabelStyle = eMainGen.getPropertyInt("pieLabelStyle", 0);
                mBorderStyle = eMainGen.getPropertyInt("borderStyle", 0);
                mBorderWidth = eMainGen.getPropertyInt("borderWidth", 1);
                mBubbleZOrigin = eMainGen.getPropertyInt("bubbleZOrigin", 1);
                mBubbleMarkerStyle = eMainGen.getPropertyInt("bubbleMarker", 2);
                mBubbleMaxSize = eMainGen.getPropertyInt("bubbleMaxSize", 100);
                mBubbleScaleMin = eMainGen.getPropertyInt("bubbleScaleMin", 0);
                mBubbleScaleMax = eMainGen.getPropertyInt("bubbleScaleMax", 100);
                mBubbleScaleParam = eMainGen.getPropertyInt("bubbleScaleParam", 0);
                mBubbleBorderWidth = eMainGen.getPropertyInt("bubbleBorderWidth", 1);
                mScrollViewPort = eMainGen.getPropertyInt("scrollViewPort", 2);

                // 5 labels
                mHeaderLabel = new CellFormat(null, "", Color.black);
                if (eMainGen.getPropertyString("headerLabel", (String)null) == null) {
                    IHYAXMLNodeGen labelGen = eMainGen.getChild("headerLabel");
                    if (labelGen != null) {
                        mHeaderLabel.objectFromXML(labelGen);
                    }
                } else {
                    mHeaderLabel.objectFromXML(eMainGen.getPropertyString("headerLabel", (String)null));
                }
                
                mFooterLabel = new CellFormat(null, "", Color.black);
                if (eMainGen.getPropertyString("footerLabel", (String)null) == null) {
                    IHYAXMLNodeGen labelGen = eMainGen.getChild("footerLabel");
                    if (labelGen != null) {
                        mFooterLabel.objectFromXML(labelGen);
                    }
                } else {
                    mFooterLabel.objectFromXML(eMainGen.getPropertyString("footerLabel", (String)null));
                }
                
                mLeftLabel = new CellFormat(null, "", Color.black);
                if (eMainGen.getPropertyString("leftLabel", (String)null) == null) {
                    IHYAXMLNodeGen labelGen = eMainGen.getChild("leftLabel");
                    if (labelGen != null) {
                        mLeftLabel.objectFromXML(labelGen);
                    }
                } else {
                    mLeftLabel.objectFromXML(eMainGen.getPropertyString("leftLabel", (String)null));
                }
                
                mRightLabel = new CellFormat(null, "", Color.black);
                if (eMainGen.getPropertyString("rightLabel", (String)null) == null) {
                    IHYAXMLNodeGen labelGen = eMainGen.getChild("rightLabel");
                    if (labelGen != null) {
                        mRightLabel.objectFromXML(labelGen);
                    }
                } else {
                    mRightLabel.objectFromXML(eMainGen.getPropertyString("rightLabel", (String)null));
                }
                
                mLegendLabel = new CellFormat(null, "", Color.black);
                if (eMainGen.getPropertyString("legendLabel", (String)null) == null) {
                    IHYAXMLNodeGen labelGen = eMainGen.getChild("legendLabel");
                    if (labelGen != null) {
                        mLegendLabel.objectFromXML(labelGen);
                    }
                } else {
                    mLegendLabel.objectFromXML(eMainGen.getPropertyString("legendLabel", (String)null));
                }

                // detach the labels from any parent
                mHeaderLabel.setParent(null);
                mFooterLabel.setParent(null);
                mLeftLabel.setParent(null);
                mRightLabel.setParent(null);
                mLegendLabel.setParent(null);
                // 13 flags
                mLegendVisible = eMainGen.getPropertyBool("legendVisible", false);
                mCluster = eMainGen.getPropertyBool("cluster", false);
                mAntiAlias = eMainGen.getPropertyBool("antiAlias", false);
                mChart3D = eMainGen.getPropertyBool("chart3D", true);
                mMultiPie = eMainGen.getPropertyBool("multiPie", false);
                mShowBorder = eMainGen.getPropertyBool("isBorder", true);
                mBubbleShowBorder = eMainGen.getPropertyBool("bubbleShowBorders", false);
                mBubbleShowPoints = eMainGen.getPropertyBool("bubbleShowPoints", false);
                mBubbleUseLights = eMainGen.getPropertyBool("bubbleUseLights", true);
                mBubbleShowTLLegend = eMainGen.getPropertyBool("showTrafficLightLegend", false);
                mChartAllDimensions = eMainGen.getPropertyBool("chartAllDimensions", false);
                mUseScroll = eMainGen.getPropertyBool("useScroll", false);
                mShowZLabels = eMainGen.getPropertyBool("showZLabels", false);
                // 6 colors
                mBackColor = new Color(eMainGen.getPropertyInt("backColor", (new Color(64,64,128)).getRGB()));
                mPlotAreaColor = new Color(eMainGen.getPropertyInt("plotAreaColor", (new Color(0,0,255)).getRGB()));
                mLegendBGColor = new Color(eMainGen.getPropertyInt("legendBgColor", (new Color(64,64,128)).getRGB()));
                mBubblePointColor = new Color(eMainGen.getPropertyInt("bubblePointColor", Color.black.getRGB()));
                mBubbleBorderColor = new Color(eMainGen.getPropertyInt("bubbleBorderColor", Color.black.getRGB()));
                mBorderColor = new Color(eMainGen.getPropertyInt("borderColor", Color.black.getRGB()));
                // data attributes
                mQuadXMem = eMainGen.getPropertyString("quadXMem", "");
                mQuadYMem = eMainGen.getPropertyString("quadYMem", "");
                mBubbleXMem = eMainGen.getPropertyString("bubbleXMem", "");
                mBubbleYMem = eMainGen.getPropertyString("bubbleYMem", "");
                mBubbleZMem = eMainGen.getPropertyString("bubbleZMem", "");
                mBubbleLightDef = eMainGen.getPropertyString("bubbleLightDef", "");
                // Read with the double-attribute accessor, matching setDoubleAttribute on the
                // write side rather than the property calls used for other values.
                mBubbleZNum  = eMainGen.getDoubleAttribute("bubbleZNum", 100.0);

                // read background image
                IHYAXMLNodeGen childGen = eMainGen.getChild("backImage");
                // A backImage child always creates a new image object, but its data is applied and
                // decoded only when an image string exists; without the child any existing image
                // is dropped.
                if (childGen != null) {
                    setImage(new HYApImage());
                    boolean encode = childGen.getPropertyBool("encode", false);
                    String image = childGen.getPropertyString("image", (String)null);
                    int style = childGen.getPropertyInt("backImageStyle", 0);
                    if (image != null) {
                        getImage().setModified(encode);
                        getImage().setImageIconString(image);
                        getImage().setBackgroundMode(style);
                        getImage().decodeImage();
                    }
                } else {
                    setImage((HYApImage)null);
                }

                // read axes
                mXAxis = new Axis();
                if (eMainGen.getPropertyString("xAxis", (String)null) == null) {
                    IHYAXMLNodeGen branchGen = eMainGen.getChild("xAxis");
                    if (branchGen != null) {
                        mXAxis.objectFromXML(branchGen);
                    }
                } else {
                    mXAxis.objectFromXML(eMainGen.getPropertyString("xAxis", (String)null));
                }
                mY2Axis = new Axis();
                if (eMainGen.getPropertyString("y2Axis", (String)null) == null) {
                    IHYAXMLNodeGen branchGen = eMainGen.getChild("y2Axis");
                    if (branchGen != null) {
                        mY2Axis.objectFromXML(branchGen);
                    }
                } else {
                    mY2Axis.objectFromXML(eMainGen.getPropertyString("y2Axis", (String)null));
                }
                mYAxis = new Axis();
                if (eMainGen.getPropertyString("yAxis", (String)null) == null) {
                    IHYAXMLNodeGen branchGen = eMainGen.getChild("yAxis");
                    if (branchGen != null) {
                        mYAxis.objectFromXML(branchGen);
                    }
                } else {
                    mYAxis.objectFromXML(eMainGen.getPropertyString("yAxis", (String)null));
                }
                // The series list is replaced by one Series per SERIESDATA child, in document
                // order.
                Iterator iterator = eMainGen.getChildren("SERIESDATA").iterator();
                mSeriesData = new LinkedList();
                
                int i=0;
                while (iterator.hasNext()) {
                    Series seriesData = new Series();
                    seriesData.objectFromXML((IHYAXMLNodeGen)iterator.next());
                    mSeriesData.add(seriesData);
                }
                
                // read value color list
                LinkedList colorList = eMainGen.getChildren("COLORLIST");
                if ((colorList != null) && (colorList.size() > 0)) {
                    iterator = colorList.iterator();
                    mValueColors = new ValueColor[colorList.size()];
                    int index = 0;
                    while (iterator.hasNext()) {
                        Color color = new Color(((IHYAXMLNodeGen)iterator.next()).getPropertyInt("color", Color.lightGray.getRGB()));
                        mValueColors[index++] = new ValueColor(0, color, Color.white);
                    }
                }
                
                
                // read fill object list
                LinkedList fillObjectList = eMainGen.getChildren("FILLOBJECT");
                if ((fillObjectList != null) && (fillObjectList.size() > 0)) {
                    iterator = fillObjectList.iterator();
                    mValueColors = new ValueColor[fillObjectList.size()];
                    int index = 0;
                    while (iterator.hasNext()) {
                        ValueColor valueColor = new ValueColor();
                        // A fill object that fails to parse still takes its slot, filled from the
                        // palette at the same index, so the table keeps one entry per child: a
                        // failure at index 34 gets palette entry 1.
                        if (valueColor.objectFromXML((IHYAXMLNodeGen)iterator.next())) {
                            mValueColors[index++] = valueColor;
                        } else {
                            mValueColors[index] = new ValueColor(0, getDefaultColors()[index % getDefaultColors().length], Color.white);
                            index++;
                        }
                    }
                }
                
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Writes the properties objectFromXML reads, with labels and axes as child elements. The
     * stored labels are written, never the temporary overrides, and neither the dirty flag nor the
     * palette is saved.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen eParent) {
        IHYAXMLNodeGen eNode = super.objectToXMLNode(eParent);
        
        // write numeric values
        eNode.createPropertyInt("chartType", mChartType);
        eNode.createPropertyInt("lastChartType", mLastChartType);
        eNode.createPropertyInt("stacked", mStacked);
        eNode.createPropertyInt("legendLoc", mLegendLoc);

        eNode.createPropertyInt("quadXMemPos", mQuadXMemPos);
        eNode.createPropertyInt("quadYMemPos", mQuadYMemPos);
        
        eNode.createPropertyInt("pieLabelStyle", mPieLabelStyle);
        eNode.createPropertyInt("borderStyle", mBorderStyle);
        eNode.createPropertyInt("borderWidth", mBorderWidth);
        eNode.createPropertyInt("bubbleZOrigin", mBubbleZOrigin);
        eNode.createPropertyInt("bubbleMarker", mBubbleMarkerStyle);
        eNode.createPropertyInt("bubbleMaxSize", mBubbleMaxSize);
        eNode.createPropertyInt("bubbleScaleMin", mBubbleScaleMin);
        eNode.createPropertyInt("bubbleScaleMax", mBubbleScaleMax);
        eNode.createPropertyInt("bubbleScaleParam", mBubbleScaleParam);
        eNode.createPropertyInt("bubbleBorderWidth", mBubbleBorderWidth);
        eNode.createPropertyInt("scrollViewPort", mScrollViewPort);
        
        // write 5 labels
        IHYAXMLNodeGen labelGen = eNode.createChild("headerLabel");
        // Labels are always written as children, which the reader falls back to when no same-named
        // string attribute exists.
        mHeaderLabel.objectToXMLNode(labelGen);
        labelGen = eNode.createChild("footerLabel");
        mFooterLabel.objectToXMLNode(labelGen);
        labelGen = eNode.createChild("leftLabel");
        mLeftLabel.objectToXMLNode(labelGen);
        labelGen = eNode.createChild("rightLabel");
        mRightLabel.objectToXMLNode(labelGen);
        labelGen = eNode.createChild("legendLabel");
        mLegendLabel.objectToXMLNode(labelGen);
        
        // write 13 flags
        eNode.createPropertyBool("legendVisible", mLegendVisible);
        eNode.createPropertyBool("cluster", mCluster);
        eNode.createPropertyBool("antiAlias", mAntiAlias);
        eNode.createPropertyBool("chart3D", mChart3D);
        eNode.createPropertyBool("multiPie", mMultiPie);
        eNode.createPropertyBool("isBorder", mShowBorder);
        eNode.createPropertyBool("bubbleShowBorders", mBubbleShowBorder);
        eNode.createPropertyBool("bubbleShowPoints", mBubbleShowPoints);
        eNode.createPropertyBool("bubbleUseLights", mBubbleUseLights);
        eNode.createPropertyBool("showTrafficLightLegend", mBubbleShowTLLegend);
        eNode.createPropertyBool("chartAllDimensions", mChartAllDimensions);
        eNode.createPropertyBool("useScroll", mUseScroll);
        eNode.createPropertyBool("showZLabels", mShowZLabels);
        // write 6 colors
        eNode.createPropertyInt("backColor", mBackColor.getRGB());
        eNode.createPropertyInt("plotAreaColor", mPlotAreaColor.getRGB());
        eNode.createPropertyInt("legendBgColor", mLegendBGColor.getRGB());
        eNode.createPropertyInt("borderColor", mBorderColor.getRGB());
        eNode.createPropertyInt("bubbleBorderColor", mBubbleBorderColor.getRGB());
        eNode.createPropertyInt("bubblePointColor", mBubblePointColor.getRGB());
        // write data attributes
        eNode.setDoubleAttribute("bubbleZNum", mBubbleZNum);
        eNode.createPropertyString("quadXMem", mQuadXMem);
        eNode.createPropertyString("quadYMem", mQuadYMem);

        eNode.createPropertyString("bubbleXMem", mBubbleXMem);
        eNode.createPropertyString("bubbleYMem", mBubbleYMem);
        eNode.createPropertyString("bubbleZMem", mBubbleZMem);
        eNode.createPropertyString("bubbleLightDef", mBubbleLightDef);

        // write background image
        if (hasBackImage()) {
            IHYAXMLNodeGen iconGen = eNode.createChild("backImage");
            iconGen.setBooleanAttribute("encode", getImage().isEncodedData());
            iconGen.createPropertyString("image", getImage().getImageIconString());
            iconGen.createPropertyInt("backImageStyle", getImage().getBackgroundMode());
        }

        // the axis objects
        IHYAXMLNodeGen eChild;
        // Axes are written as X, Y, Y2; the reader looks them up by name, so the order does not
        // matter there.
        eChild = eNode.createChild("xAxis");
        mXAxis.objectToXMLNode(eChild);
        eChild = eNode.createChild("yAxis");
        mYAxis.objectToXMLNode(eChild);
        eChild = eNode.createChild("y2Axis");
        mY2Axis.objectToXMLNode(eChild);
        
        // the series objects
        for (int i=0; i<mSeriesData.size(); i++) {
            ((Series)mSeriesData.get(i)).objectToXMLNode(eNode);
        }
        
        // value colors
        for (int i=0; i<mValueColors.length; i++) {
            // Series and value colors write themselves directly under this node, with element
            // names chosen by their own classes.
            mValueColors[i].objectToXMLNode(eNode);
        }
        
        return eNode;
    }

    
}
