package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import branorel.chart.JChart;
import branorel.util.ChartException;

/**
 * Sets up the params for the underlying BranoRel chart.
 * Subclasses set up the individual chart types.
 */
public abstract class HYAChartParamBuilder
{
    static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

    /**
     * This caps the number of visible series sent to the chart. Later visible series are dropped,
     * and the chart is flagged as truncated.
     */
    public static final int MAX_SERIES = 50;

    /**
     * Pointer to the chart we're supposed to set up
     */
    JChart mChart;

    /**
     * The data for the chart we're supposed to set up
     */
    HYAChartData mChartData;

    /**
     * We keep the original chart type for ease of interpretation
     */
    int mChartType;

    /**
     * As keeper of state at the chart levels, we keep track of whether
     * we're doing black or white charts.
     */
    boolean mIsBW;

    /**
     * True when the chart is output as an image; no scrolling is set up then.
     */
    boolean mIsImageOutput;

    /**
     * Truncated means more than MAX_SERIES series are visible, so some
     * of the series will not be shown.
     */
    boolean mTruncated;

    protected String mDecimalSep = null;

    protected String mGroupSep = null;

    boolean mHaveData;

    double mMaxValueY;
    double mMinValueY;
    double mMaxValueX;
    double mMinValueX;
    double mMaxValueY2;
    double mMinValueY2;

    String mYFormat = "%f";
    String mY2Format = "%f";
    String mXFormat = "%f";

    /**
     * A rectangular array of data of whatever intrinsic type is
     * appropriate for the chart subtype, indexed first by dataset,
     * then by value.
     */
    protected Object[][] mData;

    /**
     * An array of dataset identifiers
     */
    protected String[] mSeriesLegend;

    /**
     * An array of column identifiers for drilldown target (filter)
     */
    protected String[] mSeriesTarget;

    /**
     * An array of value identifiers
     */
    protected String[] mValuesLegend;

    /**
     * An array of row identifiers for drilldown target (filter)
     */
    protected String[] mValuesTarget;

    /**
     * A reusable vector of param values for a single builder call.
     */
    Vector mParamVector = null;

    /**
     * A reusable vector of param vectors for a single builder call.
     */
    Vector mParamDataLineVector = null;

    // -----------------------------------------------------------------------

    /**
     * Constructor for any chart param builder.
     * @param chart "The" chart to set up on the next call to setParams.
     * @param chartData The data model for the chart
     * @param chartType The chart type
     */
    public HYAChartParamBuilder(JChart chart, HYAChartData chartData, int chartType)
    {
        mChartData = chartData;
        mChartType = chartType;
        mChart = chart;
        clearData();
    }

    // -----------------------------------------------------------------------

    /**
     * Set a rectangular array of data, plus an array of dataset labels
     * and an array of row labels. A rectangular array of data can be
     * thought of as a spreadsheet.  It is indexd first by row[dataset]
     * then by col[item].  Labels correspond respectively to the
     * first and second arrays of data.
     */
    public void setData(Object[][] data, String[] seriesLeg, String[] seriesDrill, String[] valuesLeg, String[] valuesDrill)
    {
	// Any earlier data is cleared first. mHaveData is set to true even when the new data is null
	// or empty.
	clearData();
	mHaveData = true;

	if ((data == null) || (data.length < 1))
	{
	    return;
	}

	mData = data;
	int seriesCount = data.length;

	// Build the series (dataset) labels as a copy of the given ones
	mSeriesTarget = seriesDrill;
	// The legend arrays are copied, but the drill target arrays are kept as given.
	mSeriesLegend = new String[seriesLeg.length];

	for (int i = 0; i < seriesLeg.length; i++)
	{
	    mSeriesLegend[i] = seriesLeg[i];
	}

	int visibleSeriesCount = 0;

	// Truncation is counted over the data rows, not the legend entries. Only visible series count.
	for (int series = 0; series < seriesCount; series++)
	{
	    if (mChartData.isSeriesVisible(series))
	    {
		visibleSeriesCount++;
	    }
	}

	mTruncated = (visibleSeriesCount > MAX_SERIES);

	// Build the values (categories) labels as a copy of the given ones
	mValuesTarget = valuesDrill;
	mValuesLegend = new String[valuesLeg.length];

	for (int i = 0; i < valuesLeg.length; i++)
	{
	    mValuesLegend[i] = valuesLeg[i];
	}

	// setMinMax fills only the Y and Y2 bounds, and the formats below are built from those bounds.
	setMinMax();

	// set label numeric formats

	mYFormat = getAxisFormat(mMinValueY, mMaxValueY, 1);

	mY2Format = getAxisFormat(mMinValueY2, mMaxValueY2, 3);

	mXFormat = getAxisFormat(mMinValueX, mMaxValueX, 2);
    }

    // ----------------------------------------------------------------------

    /**
     * Reset our instance of this model to know nothing about any data.
     */
    void clearData()
    {
	mHaveData = false;
	mTruncated = false;
	clearMinMax();
	mData = new Object[0][0];
	mSeriesLegend = new String[0];
	mValuesLegend = new String[0];
	mSeriesTarget = new String[0];
	mValuesTarget = new String[0];
    }

    // ----------------------------------------------------------------------

    void clearMinMax()
    {
	// These sentinels mean "no value seen". addAxisFormat compares against exactly these constants
	// to fall back to the model's axis min and max, so they must stay in step with it.
	mMaxValueY2 = mMaxValueX = mMaxValueY = -Double.MAX_VALUE;
	mMinValueY2 = mMinValueX = mMinValueY = Double.MAX_VALUE;
    }


    // ----------------------------------------------------------------------

    /**
     * Determine the mix and max at the Y scales for a plot.
     */
    void setMinMax()
    {
        // Stacked charts are scaled by their summed group totals, and other charts by their single
        // values.
        if (mChartData.isStacked())
	{
	    setMinMaxFromGroupTotals();
        }
	else
	{
	    setMinMaxFromDataValues();
	}
    }


    void setMinMaxFromDataValues()
    {
	clearMinMax();

	// The flag is shared by the Y and Y2 axes. Only the first valid value of any visible series
	// replaces a max sentinel.
	boolean first = true;

	for (int series = 0; series < mData.length; series++)
	{
	    if (!mChartData.isSeriesVisible(series))
	    {
		continue;
	    }

	    for (int dataIndex = 0; dataIndex < mData[series].length; dataIndex++)
	    {
		// some data may not have cells, so check for them here
		HYAOLAPDataCell dataCell = getDataCell(series, dataIndex);

		if (isValidDoubleValue(dataCell))
		{
		    double val = getCellValue(dataCell).doubleValue();

		    if (mChartData.isSeriesAxisY2(series))
		    {
			val = interpretScaleUnits(3,val);

			if (first)
			{
			    mMaxValueY2 = val;

			    first = false;
			}

			mMaxValueY2 = Math.max(mMaxValueY2, val);

			mMinValueY2 = Math.min(mMinValueY2,val);
		    }
		    else
		    {
			val = interpretScaleUnits(1,val);
			if (first)
			{
			    mMaxValueY = val;
			    first = false;
			}
			mMaxValueY = Math.max(mMaxValueY, val);
			mMinValueY = Math.min(mMinValueY,val);
		    }
		}
	    }
	}
    }

    /**
     * Test whether a cell is valid
     * ATTN: move this to HYAOLAPCell
     */
    public static boolean isValidDoubleValue(HYAOLAPDataCell cell)
    {
	return ((cell != null) && (getCellValue(cell) != null));
    }

    /**
     * Get the object at (index1, index2).  Used for nulltesting.
     * Typesafe.
     */
    protected HYAOLAPDataCell getDataCell(int index1, int index2)
    {
        // An entry that is not a data cell is treated as a missing cell.
        return ((mData[index1][index2] instanceof HYAOLAPDataCell)
		? (HYAOLAPDataCell)mData[index1][index2] : null);
    }

    /**
     * Get the cell value from a cell, or null if it is missing
     */
    public static Double getCellValue(HYAOLAPDataCell dataCell)
    {
	Double result = null;
	if (dataCell == null)
	{
	    return result;
	}
	HYAOLAPCell cell = dataCell.getCell();
	// A cell flagged as missing gives null, even if it holds a number.
	result = cell.getMissing() ? null : cell.getValueAsDouble();
	return result;
    }

    public String getGroupSeparator()
    {
	// The separator is read from the default locale on first use and cached. Later locale changes
	// are not picked up.
	if (mGroupSep == null)
	{
	    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
	    mGroupSep = String.valueOf(dfs.getGroupingSeparator());
	}
	return mGroupSep;
    }

    public String getDecimalSeparator()
    {
	if (mDecimalSep == null)
	{
	    DecimalFormatSymbols dfs = new DecimalFormatSymbols( Locale.getDefault());
	    mDecimalSep = String.valueOf(dfs.getDecimalSeparator());
	}
	return mDecimalSep;
    }

    /**
     * Builds a format string for an axis label.  Called on all axes
     * when new data is set.  Applications should not call.
     * @see setData
     */
    public String getAxisFormat(double max, double min, int axis)
    {
	// Only the larger magnitude of the two bounds is used, so the order of the first two arguments
	// makes no difference.
	int decimals = mChartData.getAxisDecimals(axis);

	double num = Math.max(Math.abs(max),Math.abs(min));

	num *= Math.pow(10.0,decimals);

	// Decimals are added until the scaled value reaches 10, with at most 6 decimals. With model
	// decimals 0 and a largest value of 3.2, the value becomes 32 and decimals becomes 1. In a
	// default locale using ',' and '.', the result is "%,.1f". A largest value of 0 always ends at
	// 6 decimals.
	while (num < 10.0)
	{
	    if (decimals >= 6)
	    {
		break;
	    }

	    num *= 10.0;

	    decimals++;
	}

	String numFormat="%";

	// When no decimals are needed, an integer format is produced, such as "%,d".
	if (decimals < 1)
	{
	    numFormat+= getGroupSeparator()+"d";
	}
	else
	{
	    numFormat+= getGroupSeparator()+getDecimalSeparator()+String.valueOf(decimals)+"f";
	}

	// 1: currency format
	if (mChartData.getAxisFormat(axis)==1)
	{
	    String currencySep =mChartData.getAxisCurrencySymbol(axis);

	    if ((currencySep == null) || (currencySep.trim().length() == 0))
	    {
		// We couldn't get a front-end based symbol
		currencySep = HYAAxisData.getLocalCurrencySymbol();
	    }

	    // The currency symbol goes before or after the numeric format, for example "$%,.2f" or
	    // "%,.2f$".
	    String fmtStr = (mChartData.isCurrencyPrefix(currencySep) ? "{0}{1}" : "{1}{0}");

	    numFormat = MessageFormat.format(fmtStr, currencySep, numFormat);
	}
	// 2: percent format
	else if (mChartData.getAxisFormat(axis)==2)
	{
	    numFormat = HYAResourceFactory.formatMsg(analyzerRes, "cpb_PERCENT", numFormat, null);
	}

	return numFormat;
    }

    /**
     * Builds a format string (Branorel style)  for an axis label based on the given DecimalFormat
     */
    public String getDecimalFormat(DecimalFormat fmt)
    {
	int decimals = fmt.getMaximumFractionDigits();

	StringBuffer numFormat = new StringBuffer("%");

	if (decimals < 1)
	{
	    numFormat.append(getGroupSeparator()).append("d");
	}
	else
	{
	    numFormat.append(getGroupSeparator()).append(getDecimalSeparator()).append(decimals).append("f");
	}

	// we need to make sure we preserve prefix/suffix of the number format to accomodate currency formats
	numFormat.insert(0,fmt.getPositivePrefix()).append(fmt.getPositiveSuffix());

	String str = numFormat.toString();

	return str;
    }

  // ----------------------------------------------------------------------
    /**
     * Determine the mix and max on the Y and Y2 scales for stacked charts.
     */
    void setMinMaxFromGroupTotals()
    {

	clearMinMax();

	// The group count is taken from the first series, so this needs at least one series and rows
	// of equal length. setData returns before this for empty data.
	int groupCount = mData[0].length;
	double[] groupPos = new double[groupCount], groupNeg = new double[groupCount],
	    groupPos2Y = new double[groupCount], groupNeg2Y = new double[groupCount];

	// Stacked totals are calculated separately for values > 0 and <= 0
	for (int dataIndex = 0; dataIndex < groupCount; dataIndex++)
	{
	    groupPos[dataIndex]= groupNeg[dataIndex] =
		groupPos2Y[dataIndex]= groupNeg2Y[dataIndex] = 0.0;

	    for (int series = 0 ; series < mData.length; series++)
	    {
		HYAOLAPDataCell dataCell = getDataCell(series,dataIndex);

		if ((!isValidDoubleValue(dataCell)) || (!mChartData.isSeriesVisible(series)))
		{
		    continue;
		}

		double val = getCellValue(dataCell).doubleValue();

		if (mChartData.isSeriesAxisY2(series))
		{
		    val = interpretScaleUnits(3,val);

		    if (val > 0)
		    {
			groupPos2Y[dataIndex] += val;
		    }
		    else
		    {
			groupNeg2Y[dataIndex] += val;
		    }
		}
		else
		{
		    val = interpretScaleUnits(1,val);
		    if (val > 0)
		    {
			groupPos[dataIndex] += val;
		    }
		    else
		    {
			groupNeg[dataIndex] += val;
		    }
		}
	    }
	}

	for (int dataIndex = 0; dataIndex < groupCount; dataIndex++)
	{
	    mMaxValueY2 = Math.max(mMaxValueY2, groupPos2Y[dataIndex]);
	    mMinValueY2 = Math.min(mMinValueY2, groupNeg2Y[dataIndex]);

	    mMaxValueY = Math.max(mMaxValueY, groupPos[dataIndex]);
	    mMinValueY = Math.min(mMinValueY, groupNeg[dataIndex]);
	}
    }

    /**
     * This works like the group totals, but sums each series across all its values instead of each
     * group across series.
     */
    void setMinMaxFromSeriesTotals()
    {
	clearMinMax();

	int seriesCount = mData.length;

	double[] seriesPos = new double[seriesCount], seriesNeg = new double[seriesCount],
	    seriesPos2Y = new double[seriesCount], seriesNeg2Y = new double[seriesCount];

	for (int series = 0; series < mData.length; series++)
	{
	    seriesPos[series] = seriesNeg[series] = 0.0;

	    seriesPos2Y[series] = seriesNeg2Y[series] = 0.0;

	    for (int dataIndex = 0; dataIndex < mData[series].length; dataIndex++)
	    {
		HYAOLAPDataCell dataCell = getDataCell(series,dataIndex);

		if ((!isValidDoubleValue(dataCell)) || (!mChartData.isSeriesVisible(series)))
		{
		    continue;
		}

		double val = getCellValue(dataCell).doubleValue();

		if (mChartData.isSeriesAxisY2(series))
		{
		    val = interpretScaleUnits(3,val);

		    if (val > 0)
		    {
			seriesPos2Y[series] += val;
		    }
		    else
		    {
			seriesNeg2Y[series] += val;
		    }
		}
		else
		{
		    val = interpretScaleUnits(1,val);
		    if (val > 0)
		    {
			seriesPos[series] += val;
		    }
		    else
		    {
			seriesNeg[series] += val;
		    }
		}
	    }
	}

	for (int series= 0; series < mData.length; series++)
	{
	    mMaxValueY2 = Math.max(mMaxValueY2, seriesPos2Y[series]);
	    mMinValueY2 = Math.min(mMinValueY2, seriesNeg2Y[series]);
	    mMaxValueY = Math.max(mMaxValueY, seriesPos[series]);
	    mMinValueY = Math.min(mMinValueY, seriesNeg[series]);
	}
    }

    /**
     * Get the format specified for the given cell from the cell item properties.
     * If not found, returns a default decimal format with the current locale.
     */
    public String getNumFormat(HYAOLAPCell cell)
    {
	// A null cell or a cell with no double value is formatted as 0.
	Double val = ((cell == null) || (cell.getValueAsDouble() == null)) ? new Double(0) : cell.getValueAsDouble();
	DecimalFormat df = (DecimalFormat)((HYAOLAPPropertiedObject)cell).getPropertyObject("FORMAT", NumberFormat.getInstance(Locale.getDefault()));

	return df.format(val);
    }

    /**
     * Build a set of default hint strings out of a set of data
     */
    String[][] getDefaultHints()
    {

	// The hint rows are sized from the first series, so this needs a non-empty rectangular mData.
	String[][] hints = new String[mData.length][mData[0].length];

	for (int series = 0; series < mData.length; series++)
	{
	    for (int dataIndex=0; dataIndex<mData[series].length; dataIndex++)
	    {
		try
		{
		    hints[series][dataIndex] = mSeriesLegend[series] +  "\n";
		    hints[series][dataIndex] += mValuesLegend[dataIndex] + "\n";
		    // If a cell is absent, this throws after the labels were set, so that hint keeps only
		    // the two label lines.
		    hints[series][dataIndex] += getNumFormat(getDataCell(series, dataIndex).getCell());
		}
		catch (Exception e)
		{
		    HYAUtil.logException(e);
		}
	    }
	}
	return hints;
    }


    // ----------------------------------------------------------------------

    /**
     * A number of BranoRel param calls want a vector of values. Each
     * of our ParamBuilder classes has a single jVector that can be
     * recycled across setParam calls. This method cleans out the
     * jVector and returns it to the caller.
     * @return A cleaned-out mParamVector
     */
    public Vector getCleanParamVector()
    {
	if (mParamVector == null)
	{
	    mParamVector = new Vector();
	}
	else
	{
	    mParamVector.removeAllElements();
	}
	return mParamVector;
    }

    /**
     * A number of BranoRel param calls want a vector of values. Each
     * of our ParamBuilder classes has a single jVector that can be
     * recycled across setParam calls. This method creates a new
     * jVector for the caller. Sometimes a new jVector must be loaded
     * before old is used (inner loops).
     * @return a new jVector
     */
    public Vector getNewParamVector()
    {
	// This replaces the field, so vectors handed out earlier are not cleared by later
	// getCleanParamVector calls.
	mParamVector = new Vector();
        return mParamVector;
    }

  // ----------------------------------------------------------------------

    /**
     * Some BranoRel param calls want a vector of other Vectors, which
     * I will call a jVector. Each of our ParamBuilder classes has a
     * single mParamDataLineVector that can be recycled across setParam
     * calls. This method cleans out the mParamDataLineVector and
     * returns it to the caller.
     * @return A cleaned-out mParamDataLineVector
     */
    public Vector getCleanDataLineVector()
    {
	if (mParamDataLineVector == null)
	{
	    mParamDataLineVector = new Vector();
	}
	else
	{
	    mParamDataLineVector.removeAllElements();
	}
	return mParamDataLineVector;
    }

    /**
     * Some BranoRel param calls want a vector of other Vectors, which
     * I will call a jVector. Each of our ParamBuilder classes has a
     * single mParamDataLineVector that can be recycled across setParam
     * calls. This method creates a new mParamDataLineVector and
     * returns it to the caller. Sometimes a new mParamDataLineVector
     * must be loaded before the old is used (inner loops).
     * @return A new jVector
     */
    public Vector getNewDataLineVector()
    {
	// This replaces the field, so data line vectors handed out earlier are kept intact.
	mParamDataLineVector = new Vector();
	return mParamDataLineVector;
    }


  // ----------------------------------------------------------------------
    /**
     * Get an indication of whether the chart is Truncated, meaning that
     * more than MAX_SERIES series are visible and some were omitted.
     * @return The truncation status.
     */
    public boolean isTruncated()
    {
        return mTruncated;
    }

  // ----------------------------------------------------------------------

    /**
     * Set whether the chart is output as an image, in which case no
     * scrolling is set up.
     */
    public void setImageOutput(boolean value)
    {
        mIsImageOutput = value;
    }

  // ----------------------------------------------------------------------
    /**
     * Keep track of whether the chart is black and white.
     * @param value If true, black and white
     */
    public void setBlackAndWhite(boolean value)
    {
        mIsBW = value;
    }

  // ----------------------------------------------------------------------

    /**
     * Get the state established by setBlackAndWhite.
     * @return If true, black and white
     */
    public boolean isBlackAndWhite()
    {
        return mIsBW;
    }

  // ----------------------------------------------------------------------

    /**
     * Convenience method for the many places we have to test for an Area or a
     * Combination Area/Line.
     * @return If true, AreaChart or Area/Line Combination chart.
     */
    boolean isArea()
    {
	return ((mChartType == 5) || (mChartType == 13));
    }

    /**
     * Check whether a series is drawn as an area chart
     */
    boolean isArea(int series)
    {
	// In a combination chart (type 7), each series' own type decides. Otherwise the whole chart
	// type decides.
	if (mChartType == 7)
	{
	    int seriesType = mChartData.getSeriesType(series);
	    return ((seriesType == 5) || (seriesType == 13));
	}
	else
	{
	    return isArea();
	}
    }

    /**
     * Test whether this chart is a collection of pie charts
     */
    public boolean isMultiChart()
    {
	return (this instanceof HYAMultiPieChartParam);
    }

    /**
     * Indicates that a chart does NOT have data lines (JUST marks).
     */
    boolean isMarks()
    {
	return (mChartType == 8);
    }

    /**
     * Determine whethr a series type is line-like, for Branorel
     * implementation of Line/Area and Line/Bar chart combinations.
     */
    boolean isLineLike(int serType)
    {
	switch (serType)
	{
	    case 2:
	    case 4:
	    case 5:
	    case 8:
	    case 12:
	    case 13:
		return true;

	    default:
		return false;
	}
    }

    // ----------------------------------------------------------------------

    /**
     * Build a Vector out of an array of Strings.
     */
    public Vector buildList(String[] list)
    {

	// An empty or null array gives null, not an empty Vector.
	if ((list == null) || (list.length == 0))
	{
	    return null;
	}
	return new Vector(Arrays.asList(list));
    }

    /**
     * Get the BranoRel constant for the type of bars we are dealing
     * with
     * @param series Series whose bar type is wanted. (This will return
     * meaningless results for non-bar chart types.)
     * @return The Branorel constant for bar type
     */
    public String getBarType(int series)
    {
	int type = mChartData.getSeriesBarType(series);

	// An unknown bar type falls back to "BAR".
	if (type == 0)
	{
	    return "BAR";
	}
	else if (type == 1)
	{
	    return "CYLINDER";
	}
	else if (type == 2)
	{
	    return "DIAMONDBAR";
	}
	else if (type == 3)
	{
	    return "TRIANGLEBAR";
	}
	return "BAR";
    }

    // ----------------------------------------------------------------------

    /**
     * Get the BranoRel constant for the line/border style
     * corresponding to our model's established line type.
     * @param type Our model's magic constant for the wanted line type
     */
    protected String getLineType(int type)
    {
	switch(type)
	{
	    // Two of our line types map to DOTDASH.

	    case 1:
		return "DASHED";
	    case 2:
		return "DOTTED";
	    case 3:
		return "DOTDASH";
	    case 4:
		return "DOTDASH";
	}

	// Unknown line types are drawn solid.
	return "SOLID";
    }

    /**
     * Build parms relating to the pattern used to paint a series.
     * A pattern is composed of three elements: a name, chosen from a
     * set of predefined patterns (such as hatching, picket fence,
     * etc.); a drawing color, and a fill color.
     * @return A Vector of pattern definition parms.
     */
    protected Vector getPattern(int series)
    {
	Vector v = new Vector();

	String style = mChartData.getFillStyleString(mChartData.getSeriesFill(series));
	if ((style == null) || !mChartData.isSeriesVisible(series))
	{
	    style = "NONE";
	}
	// The order is fixed: style, then the getColor2 color, then the getColor1 color.
	v.add(style);
	v.add(mChartData.getSeriesFill(series).getColor2());
	v.add(mChartData.getSeriesFill(series).getColor1());
	return v;
    }

    /**
     * Build parms relating to grid lines for a given axis.
     * @param axis constant for axis whose gridline properties are wanted
     * @return A Vector of gridline properties
     */
    protected Vector getGridLineStyle(int axis)
    {
	Vector v = new Vector();

	// A grid is drawn only when the axis is both visible and has its grid turned on. Axis 2 is X,
	// and the orientation swaps the direction.
	if ((mChartData.isAxisVisible(axis)) && (mChartData.isAxisGrid(axis)))
	{
	    if (axis == 2)
	    {
		if (mChartData.isHoriz())
		{
		    v.add("HORIZONTAL");
		}
		else
		{
		    v.add("VERTICAL");
		}
	    }
	    else
	    {
		if (mChartData.isHoriz())
		{
		    v.add("VERTICAL");
		}
		else
		{
		    v.add("HORIZONTAL");
		}
	    }
	}
	else
	{
	    v.add("NONE");

	}
	// The style and width are appended even for "NONE", so the vector always has three entries.
	v.add(getLineType(mChartData.getAxisGridStyle(axis)));
	v.add( new Integer(mChartData.getAxisGridWidth(axis)));
	return v;
    }

    /**
     * Build parms relating to the line style for a series (dataset)
     * @param series The series of interest
     * @return A Vector of line style info
     */
    protected Vector getLineStyle(int series)
    {
	Vector v = new Vector();
	// Hidden series and marks-only charts send a single "NONE" and no other style fields.
	if (!mChartData.isSeriesVisible(series) || isMarks())
	{
	    v.add("NONE");
	    return v;
	}

	// In a combination chart, the series' own type decides whether the line is curved.
	int cType = (mChartData.getChartType() == 7) ? mChartData.getSeriesType(series) : mChartData.getChartType();
	String curve = HYAChartData.isCurved(cType) ? "FIT" : "NORMAL";
	Color color;
	if (mChartData.is3D())
	{
	    // for 3D use a darker line color
	    color = mChartData.getSeriesColor(series).darker();
	}
	else
	{
	    color = mChartData.getSeriesColor(series);
	}
	// if this is an area chart, we need to close the path and fill it.  This is done by painting
	// the line in the series color, and specifying the fillcolor BranoRel separately
	Color fillColor = isArea(series) ? mChartData.getSeriesColor(series) : null;

	v.add(getLineType(mChartData.getSeriesLineStyle(series)));
	v.add(new Integer(mChartData.getSeriesLineWidth(series)));
	v.add(color);
	v.add(fillColor);
	v.add(curve);
	return v;
    }

    /**
     * The index is the model's marker style. Index 0 means no marker.
     */
    private static String markerLookup[] =
    {
	"NONE",
	"SQUARE",
	"CIRCLE",
	"TRIANGLEUP",
	"DIAMOND",
	"CROSS",
	"TRIANGLEDOWN"
    };

    /**
     * Get a symbol to be used as a marker of data positions on the chart
     */
    String getMarkerType(int series)
    {
	String type;

	try
	{
	    int index = mChartData.getSeriesMarkerStyle(series);

	    // An out-of-range style picks a marker from the series number in the range 1 to 6. For
	    // example, series 8 gives 3, which is "TRIANGLEUP". A negative style throws and falls to
	    // "CIRCLE".
	    if (index >= markerLookup.length)
	    {
		index = series % 6 + 1; // avoid going to NONE!
	    }

	    type = markerLookup[index];
	}
	catch (Exception e)
	{
	    type = "CIRCLE";
	    HYAUtil.logException(e);
	}

	return type;
    }

    /**
     * Get a symbol to be used as a marker of data positions on the chart
     */
    String getMarkerType(int series, int marker)
    {

	String type;

	try
	{
	    int index = marker;

	    // An out-of-range marker is mapped from the series number in the range 1 to 6, the same
	    // way as getMarkerType(int). A negative marker falls to "CIRCLE".
	    if (index >= markerLookup.length)
	    {
		index = series % 6 + 1; // avoid going to NONE!
	    }

	    type = markerLookup[index];
	}
	catch (Exception e)
	{
	    type = "CIRCLE";
	    HYAUtil.logException(e);
	}
	return type;
    }

  // ----------------------------------------------------------------------

    /**
     * Convert the image background style constant to the corresponding
     * BranoRel constant.
     */
    public String styleToNFString(int imageStyle)
    {
	String mapTo;
	// This must stay in step with styleToNFInt: CENTER matches 2, TILE matches 0, and SIZE matches
	// 1. Unknown styles map to CENTER.
	switch (imageStyle)
	{
	    case 1:
	    case 2:
		mapTo = "CENTER";
		break;
	    case 3:
	    case 5:
		mapTo = "TILE";
		break;
	    case 4:
		mapTo = "SIZE";
		break;
	    default:
		mapTo = "CENTER";
		break;
	}
	return mapTo;
    }

    /**
     * Convert the image background style constant to the int BranoRel constant.
     */
    public static int styleToNFInt(int imageStyle)
    {
	int mapTo;
	// This must stay in step with styleToNFString. Unknown styles map to 0, the TILE counterpart.
	switch (imageStyle)
	{
	    case 1:
	    case 2:
		mapTo = 2;
		break;
	    case 3:
	    case 5:
		mapTo = 0;
		break;
	    case 4:
		mapTo = 1;
		break;
	    default:
		mapTo = 0;
		break;
	}
	return mapTo;
    }

  // ----------------------------------------------------------------------

    /**
     * Convert client's merged (dual axis) model into Branorel notion
     * of Y and Y2.
     * @param axis Model axis indicator (Y, Y2 or X)
     * @return Branorel constant for the corresponding axis property (which is orientation-relative)
     */
    public String getAxisProperty(int axis)
    {
	// Axis 1 is Y, axis 2 is X, and any other value is treated as Y2. A horizontal chart swaps the
	// sides.
	if (axis == 1)
	{
	    return mChartData.isHoriz() ? "Bottom" : "Left";
	}
	else if (axis == 2)
	{
	    return mChartData.isHoriz() ? "Left" : "Bottom";
	}
	else
	{
	    return mChartData.isHoriz() ? "Top" : "Right";
	}
    }

  // ----------------------------------------------------------------------

    /**
     * Scale per requested units (K, M, B)
     */
    public double interpretScaleUnits(int axis, double val)
    {

	double scale = mChartData.getAxisScaleUnit(axis);
	double newVal = 0.0;

	// A scale of 0 or 1 leaves the value unchanged. A scale of 1000 turns 2500 into 2.5.
	if ((scale != 0.0) && (scale != 1.0))
	{
	    try
	    {
		newVal = val / scale;
	    }
	    catch (Exception e)
	    {
		System.out.println("Error while scaling: scale - "+ scale + "val - " + val);
		newVal = val;
		HYAUtil.logException(e);
	    }
	}
	else
	{
	    newVal = val;
	}
	return newVal;
    }


  // ----------------------------------------------------------------------

    /**
     * interface to the chart for setting a property or parm.
     */
    protected void setChartProperty(String param, Object prop)
    {
	try
	{
	    mChart.set(param, prop);
	} catch(ChartException e)
	{
	    HYAUtil.logException(e);
	}
    }

  // ----------------------------------------------------------------------

    /**
     * Interface to the chart for setting a data parm.
     */
    public void addData(String paramName)
    {
	StringBuffer sBuff;
	int dataSet=0;
	Vector v;

	for (int series = 0; series < mData.length; series++)
	{
	    if (!mChartData.isSeriesVisible(series))
	    {
		continue;
	    }

	    // dataSet counts only visible series and starts at 1. Parameters are therefore named
	    // paramName1 to paramName50, and hidden series leave no gap in the numbering. Any series
	    // past MAX_SERIES are not sent.
	    if (++dataSet > MAX_SERIES)
	    {
		return;
	    }

	    int axis = (mChartData.isSeriesAxisY2(series)) ? 3 : 1;

	    sBuff = new StringBuffer();
	    // The one shared param vector is cleared for each series, so each series is handed to the
	    // chart before the next one is built.
	    v = getCleanParamVector();

	    for (int dataIndex = 0; dataIndex < mData[series].length; dataIndex++)
	    {
		// some data may not have cells, so check for them here
		HYAOLAPDataCell dataCell = getDataCell(series,dataIndex);

		if (isValidDoubleValue(dataCell))
		{
		    v.add(new Double(interpretScaleUnits(axis, getCellValue(dataCell).doubleValue())));
		}
		else
		{
		    // A missing or non-numeric cell is sent as "NULL" so that later values keep their
		    // positions.
		    v.add("NULL");
		}
	    }

	    setChartProperty(sBuff.append(paramName).append(dataSet).toString(), v);
	}
    }

    // -----------------------------------------------------------------------

    /**
     * For chart parms that take a label. It has args for text, color
     * fontname, size, and rotation.
     *
     * @param param The parm to which this applies
     * @param label A helper class that holds a bunch of relavent data
     * @param allowEmpty Determines whether we send an empty string (true) or don't set the parm (false)
     */
    public void addChartLabel(String param, HYALabel label, boolean allowEmpty)
    {
	String title = "";

	// A null title is never sent. An empty title is sent only when allowEmpty is true.
	if ((label.getTitle() == null) || (!allowEmpty && (label.getTitle().length() == 0)))
	{
	    return;
	}

	// Rotated, non-blank labels get a space at both ends.

	if ((label.getFontAngle() > 0) && label.getTitle().trim().length() > 0)
	{
	    title = " " + label.getTitle() + " ";
	}
	else
	{
	    title = label.getTitle();
	}

	// The vector order is: title, color, font name, size, angle.
	Vector result = getCleanParamVector();
	result.addElement(title);
	result.addElement(label.getColor());
	result.addElement(label.getFontName());
	result.addElement(new Integer(label.getFontSize()));
	result.addElement(new Integer(label.getFontAngle()));
	setChartProperty(param, result);
    }

    // -----------------------------------------------------------------------

    /**
     * Set up the series legend label, its box and its layout.
     */
    public void addLegend()
    {
	Vector v = null;

	if (mChartData.isLegendVisible())
	{
	    addChartLabel("Legend" ,mChartData.getLegendLabel(), true);

	    v = getCleanParamVector();
	    v.add(mChartData.getLegendBGColor());

	    v.add("BOX");
	    v.add(new Integer(2));

	    setChartProperty("LegendBox", v);
	    v = getCleanParamVector();

	    // Legend location 0 is the top, 1 the left, and 2 the bottom. Any other value gives the
	    // right side.
	    switch(mChartData.getLegendLoc())
	    {
		case 0 :
		    v.add("HORIZONTAL");
		    v.add("TOP");
		    break;

		case 1 :
		    v.add("VERTICAL");
		    v.add("LEFT");
		    break;

		case 2 :
		    v.add("HORIZONTAL");
		    v.add("BOTTOM");
		    break;

		default:
		    v.add("VERTICAL");
		    v.add("RIGHT");
		    break;
	    }
	    setChartProperty("LegendLayout", v);
	}
    }

  // ----------------------------------------------------------------------

    /**
     * Set the values legend from the set of category labels on the
     * chart. If the X axis labels are rotated, each label gets a
     * leading space.
     */
    public void addValuesLegend(String paramName)
    {
	if (mValuesLegend == null)
	{
	    return;
	}

	Vector v = buildList(mValuesLegend);

	if (mChartData.getAxisLabel(2).getFontAngle() > 0)
	{
	    Vector spacedLabels = new Vector();
	    for (int i = 0; i < v.size(); i++)
	    {
		String s =(String)v.get(i);
		// Rotated category labels get a leading space only.
		s = " " + s + "";
		spacedLabels.add(s);
	    }
	    v = spacedLabels;
	}
	setChartProperty(paramName,v);
    }

  // ----------------------------------------------------------------------

    /**
     * Make sure the series labels have their hints.
     * @param isLine true if we are dealing with lines, false if bars
     */
    public void addSeriesActiveLabels(boolean isLine, String[][] hints)
    {

	StringBuffer sBuff = new StringBuffer();
	Vector dataVector;
	Vector v;
	int ct = mChartData.getChartType();
	// Line hints in the chart types 7 and 14 go under "LineLabels". All other cases use
	// "ActiveLabels".
	String paramName = (isLine && ((ct == 7) || (ct == 14))) ? "LineLabels" : "ActiveLabels";
	int dataSet = 0;

	for (int series = 0; series < hints.length; series++)
	{
	    if (!mChartData.isSeriesVisible(series))
	    {
		continue;
	    }

	    // In a combination chart (type 7), only series whose line-likeness matches isLine are
	    // handled. Line and bar datasets are therefore numbered separately, each from 1.
	    if ((ct == 7) && (isLine != isLineLike(mChartData.getSeriesType(series))))
	    {
		continue;
	    }

	    if (++dataSet > MAX_SERIES)
	    {
		return;
	    }

	    dataVector = getCleanDataLineVector();

	    for (int dataIndex = 0; dataIndex < hints[series].length; dataIndex++)
	    {
		sBuff = new StringBuffer();
		// A new vector is used for each entry because every entry stays inside dataVector.
		// Clearing the shared one would also empty the entries already added.
		v = getNewParamVector();
		v.add(hints[series][dataIndex]);
		v.add("");
		// mSeriesTarget needs an entry for every row of hints. It is the drill array given to
		// setData, not a copy.
		v.add(mSeriesTarget[series]);
		dataVector.add(v);
	    }
	    setChartProperty(sBuff.append(paramName).append(dataSet).toString(), dataVector);
	}
    }

    // ----------------------------------------------------------------------

    /**
     * Make sure the categor label has its hint. These are the labels along the
     * horizontal axis in the case of a normal bar or area chart with vertical orientation.
     * @param isLine true if we are dealing with lines, false if bars
     */
    public void addValuesActiveLabels(boolean isLine)
    {
	StringBuffer sBuff = new StringBuffer(isLine ? "BottomActiveLabels" : "BarActiveLabels");
	Vector dataVector = getCleanDataLineVector();
	Vector v;

	for (int dataIndex = 0; dataIndex < mValuesLegend.length; dataIndex++)
	{
	    v = getNewParamVector();
	    v.add("");
	    v.add("");
	    // mValuesTarget needs at least as many entries as mValuesLegend.
	    v.add(mValuesTarget[dataIndex]);
	    dataVector.add(v);
	}
	setChartProperty(sBuff.toString(), dataVector);
    }

  // ----------------------------------------------------------------------

    /**
     * Add the list of series (dataset) legend entries
     * @param isLine Is this a line chart? Used for Combination charts to set DataSets/LineSets.
     */
    public void addSeriesLegend(boolean isLine)
    {
	StringBuffer sBuff = new StringBuffer(isLine ? "LineSets" : "DataSets");
	Vector v;
	int dataSet = 0;

	Vector dataVector = getCleanDataLineVector();

	for (int series = 0; series < mSeriesLegend.length; series++)
	{
	    if (!mChartData.isSeriesVisible(series))
	    {
		continue;
	    }

	    if ((mChartData.getChartType() == 7) && (isLine != isLineLike(mChartData.getSeriesType(series))))
	    {
		continue;
	    }

	    if (++dataSet > MAX_SERIES)
	    {
		break;
	    }

	    v = getNewParamVector();
	    v.add(mSeriesLegend[series]);
	    v.add(mChartData.getSeriesColor(series));

	    if (!isLine)
	    {
		v.add(getBarType(series));
	    }
	    dataVector.add(v);
	}
	setChartProperty(sBuff.toString(), dataVector);
    }

  // ----------------------------------------------------------------------

    /**
     * Set the symbol used for a series in the chart legend, if any.
     */
    public void addLegendItems()
    {
	int dataSet=0;
	Vector v;

	// This uses its own new vector, not the shared data line vector.
	Vector dataLine = new Vector();

	for (int series = 0; series < mSeriesLegend.length; series++)
	{
	    if (!mChartData.isSeriesVisible(series))
	    {
		continue;
	    }

	    if (++dataSet > MAX_SERIES)
	    {
		break;
	    }

	    v = new Vector();
	    v.add(mSeriesLegend[series]);
	    v.add(mChartData.getSeriesColor(series));
	    v.add(getMarkerType(series));
	    v.add(new Integer(mChartData.getSeriesMarkerSize(series)));
	    v.add("FILLED");
	    v.add("SOLID");
	    v.add(new Integer(1));
	    v.add(Color.black);
	    v.add(mChartData.getFillStyleString(mChartData.getSeriesFill(series)));
	    v.add(mChartData.getSeriesFill(series).getColor1());
	    v.add(mChartData.getSeriesFill(series).getColor2());

	    dataLine.add(v);
	}

	setChartProperty("LegendItems",dataLine);
    }

  // ----------------------------------------------------------------------

    /**
     * Set the symbol used for a series on the canvas of an XY or Line
     * chart.
     */
    public void addLineSymbols()
    {
	Vector dataLine = getCleanDataLineVector();

	// Unlike the legend methods, this sends one entry for every series, with "NONE" for hidden
	// ones, so positions match series indexes. It is not capped at MAX_SERIES.
	for (int series = 0; series < mSeriesLegend.length; series++)
	{
	    Vector v = getNewParamVector();
	    String type = "NONE";

	    if (mChartData.isSeriesVisible(series))
	    {
		if (mChartData.getSeriesIcon(series) != null)
		{
		    type = "IMAGE";
		}
		else
		{
		    type = getMarkerType(series);
		}
	    }

	    v.addElement(type);

	    // symbol size is twice the marker size
	    v.addElement(new Integer(mChartData.getSeriesMarkerSize(series) * 2));

	    if (mChartData.isBorderShowing())
	    {
		v.addElement("BOTH");
		v.addElement(mChartData.getBorderColor());
		v.addElement(new Integer(mChartData.getBorderWidth()));
	    }
	    else
	    {
		v.addElement("FILLED");
		v.addElement(mChartData.getBorderColor());
		v.addElement(new Integer(0));
	    }

	    // An image is appended as a sixth element only when the series has an icon. This matches
	    // the "IMAGE" symbol type chosen above.
	    if (mChartData.getSeriesIcon(series) != null)
	    {
		v.addElement(mChartData.getSeriesIcon(series).getImage());
	    }

	    dataLine.addElement(v);
	}

	setChartProperty("LineSymbol",dataLine);
    }

  // ----------------------------------------------------------------------

    /**
     * Set the line style of each visible series.
     */
    public void addLineStyle()
    {
	Vector dataVector = getCleanDataLineVector();

	// Only visible series get a line style here, and there is no MAX_SERIES cap.
	for(int i=0; i < mSeriesLegend.length; i++)
	{
	    if (mChartData.isSeriesVisible(i))
	    {
		dataVector.add(getLineStyle(i));
	    }
	}
	setChartProperty("LineStyle", dataVector);
    }


  // ----------------------------------------------------------------------
    /**
     * Set up the scale on an axis.
     * @param location (Left, Right, Bottom, etc.)
     */
    public void addScale(String location, double chMax, double chMin, double chGap)
    {
	// Equal bounds collapse to a scale of 0 to 0. A zero gap is left out.
	if (chMin == chMax)
	{
	    chMin = chMax =0.0;
	}

	String param = location+"Scale";
	Vector v = getCleanParamVector();
	v.add(new Double(chMin));
	v.add(new Double(chMax));

	if (chGap != 0.0)
	{
	    v.add(new Double(chGap));
	}
	setChartProperty(param, v);
    }

  // ----------------------------------------------------------------------

    /**
     * Set up a scale with rounded bounds and divisions that fit the
     * range of data we anticipate might be charted.
     */
    public void addCalculatedScale(String location, double max, double min, double max2, double min2)
    {

	// A 100% stacked chart ignores the data and always gets a fixed 0 to 100 scale with a step of
	// 10.
	if (mChartData.isStacked100())
	{
	    addScale(location, 100.0, 0.0, 10.0);
	    return;
	}

	// determine our basic range of values
	double chMin = Math.min(min,min2);
	double chMax = Math.max(max,max2);
	double range = chMax - chMin;

	// this happens when all values are equal
	if (range <= 0.0)
	{
	    range = 10.0;
	}

	int log10 = 0;
	double chGap;

	// For a range at or below 1, the loop walks log10 downward instead. With range 0.3 it stops at
	// -1 and the gap is 0.1. Then div is 3, so the gap is halved to 0.05.
	if (range > 1)
	{
	    // determine log of range
	    for (; (Math.pow(10, log10) < range); log10++);
	    chGap = Math.pow(10, log10-1);
	}
	else
	{
	    // range <= 1
	    for (; (Math.pow(10, log10)>range); log10--);
	    chGap = Math.pow(10, log10);
	}

	// try to keep number of gaps at around 6-10
	double div = range / chGap;

	// we have too few gaps, reduce it
	if (div <  1.5)
	{
	    chGap /= 10;
	}
	else if (div < 3)
	{
	    chGap /= 5;
	}
	else if (div < 6.5)
	{
	    chGap /= 2;
	}

	// Worked example: max 47 and min 0 give range 47, so log10 stops at 2 and the gap starts at
	// 10. Then div is 4.7, which halves the gap to 5, and the top becomes floor(47/5 + 1) * 5 =
	// 50. Because of the +1, a max that is already a multiple gets one more step: 50 becomes 55.
	chMax = (Math.floor(chMax / chGap + 1)) * chGap;
	chMin = (Math.floor(chMin / chGap)) * chGap;

	if (Double.isNaN(chMin))
	{
	    chMin = 0.0;
	}

	if (Double.isNaN(chMax))
	{
	    chMax = 100.0;
	}
	addScale(location, chMax, chMin, chGap);
    }


  // ----------------------------------------------------------------------

    /**
     * called to set Y label formatting and other parameters
     */
    public void addYAxisFormat()
    {
	addAxisFormat(1, true);
    }

  // ----------------------------------------------------------------------

    /**
     * called to set X label formatting and other parameters
     */
    public void addXAxisFormat()
    {
	addAxisFormat(2, true);
    }

  // ----------------------------------------------------------------------

    /**
     * called to set Y2 label formatting and other parameters
     */
    public void addY2AxisFormat()
    {
	addAxisFormat(3, true);
    }

  // ----------------------------------------------------------------------

    /**
     * Called to set values label formatting (normally along the axis
     * perpendicular to the data range axis)
     */
    public void addValuesAxisFormat()
    {
	addAxisFormat(2, false);
    }

  // ----------------------------------------------------------------------

    /**
     * Called to set label formatting and other parameters on a set of
     * captions alongside an actual axis.
     * @param axis constant indicating the axis whose format is wanted
     * @param doScale If true, set apparent range of data values, and
     * some display-related attributes independent of those values.
     */
    public void addAxisFormat(int axis, boolean doScale)
    {
	String location = getAxisProperty(axis);
	if (doScale)
	{
	    double min, max;

	    switch(axis)
	    {
		case 1:
		    // If no data was seen for the axis, the sentinel is still set, and the model's
		    // configured bound is used instead.
		    min = (mMinValueY == Double.MAX_VALUE) ? mChartData.getAxisMin(axis): mMinValueY;
		    max = (mMaxValueY == -Double.MAX_VALUE)? mChartData.getAxisMax(axis) : mMaxValueY;
		    break;

		case 2:
		    min = (mMinValueX == Double.MAX_VALUE) ? mChartData.getAxisMin(axis): mMinValueX;
		    max = (mMaxValueX == -Double.MAX_VALUE)? mChartData.getAxisMax(axis) : mMaxValueX;
		    break;

		default:
		    min = (mMinValueY2 == Double.MAX_VALUE) ? mChartData.getAxisMin(axis): mMinValueY2;
		    max = (mMaxValueY2 == -Double.MAX_VALUE)? mChartData.getAxisMax(axis) : mMaxValueY2;
		    break;
	    }

	    if (mChartData.isAxisAuto(axis))
	    {
		if(mChartData.isFromMin(axis))
		{
		    addCalculatedScale(location, max, min, max, min);
		}
		else
		{
		    addCalculatedScale(location, max, min, 0.0, 0.0);
		}
	    }
	    else
	    {
		mChartData.getAxisScaleUnit(axis);
		// A manual scale uses the model's max, min and step, converted to the axis scale units.
		addScale(location,interpretScaleUnits(axis, mChartData.getAxisMax(axis)), interpretScaleUnits(axis, mChartData.getAxisMin(axis)),  interpretScaleUnits(axis, mChartData.getAxisStep(axis)));
	    }

	    // The label format is always built from the data bounds, even when the scale itself is
	    // manual.
	    addCalculatedFormat(location, max, min, axis);
	}

	Vector v=null;

	if (mChartData.isAxisVisible(axis))
	{
	    addChartLabel(location+"Tics", mChartData.getAxisLabel(axis),true);
	    v = getCleanParamVector();
	    // Staggered tics alternate between two rows. Unstaggered horizontal axes use AUTO, and
	    // vertical axes use AUTOSKIP.
	    if (mChartData.isAxisStaggered(axis))
	    {
		v.add("STAGGER");
		v.add(new Integer(1));
		v.add(new Integer(2));
	    }
	    else if (location.equals("Top") || location.equals("Bottom"))
	    {
		v.add("AUTO");
	    }
	    else
	    {
		v.add("AUTOSKIP");
	    }
	    setChartProperty(location+"TicLayout", v);
	}
	else
	{
	    // For a hidden axis the tics are switched off, and its label is not sent.
	    v = getCleanParamVector();
	    v.add("OFF");
	    setChartProperty(location+"Tics", v);
	}
    }

    // ----------------------------------------------------------------------

    /**
     * Set up the number format/ precision for labels of a particular axis.
     * @param location (Left, Right, Bottom, etc.)
     */
    public void addCalculatedFormat(String location, double max, double min, int axis)
    {
	String sFormat = getAxisFormat(max, min, axis);

	Vector v = getCleanParamVector();
	v.add("FLOAT");

	// Rotated axis labels are padded with a space and a newline at both ends.

	if (mChartData.getAxisLabel(axis).getFontAngle() > 0)
	{
	    sFormat = " \n" + sFormat +"\n ";
	}
	v.add(sFormat);
	setChartProperty(location+"Format", v);
    }

    // ----------------------------------------------------------------------

    /**
     * Attach the series to their axis
     */
    public void addSeriesAxis(String param)
    {
	boolean isLine = (param.equalsIgnoreCase("LineAxis"));
	int dataSet = 0;

	Vector dataVector = getCleanDataLineVector();

	for (int series = 0; series < mSeriesLegend.length; series++)
	{
	    Vector v = getNewParamVector();

	    if (!mChartData.isSeriesVisible(series))
	    {
		continue;
	    }

	    if ((mChartData.getChartType() == 7) &&
		(isLine != isLineLike(mChartData.getSeriesType(series))))
	    {
		continue;
	    }

	    if (++dataSet > MAX_SERIES)
	    {
		break;
	    }

	    // A Y2 series on a horizontal chart is attached to the top and left axes, and on a
	    // vertical chart to the bottom and right. This matches the third grid in addGridAxis.
	    if (mChartData.isSeriesAxisY2(series))
	    {
		if (mChartData.isHoriz())
		{
		    v.add("TOP");
		    v.add("LEFT");
		}
		else
		{
		    v.add("BOTTOM");
		    v.add("RIGHT");
		}
	    }
	    else
	    {
		v.add("BOTTOM");
		v.add("LEFT");
	    }
	    dataVector.add(v);
	}
	setChartProperty(param,dataVector);
    }

  // ----------------------------------------------------------------------

    /**
     * Set the decimal and grouping separators of the default locale.
     * The first parm in the vector is the decimal separator, the
     * second the thousands separator.
     */
    public void addNumberFormat()
    {
	Vector v = getCleanParamVector();
	v.add(getDecimalSeparator());
	v.add(getGroupSeparator());
	setChartProperty("NumberFormat",v);
    }

  // ----------------------------------------------------------------------

    /**
     * Set the color and line style of grid lines, and of the outer
     * box bordering the data.
     */
    public void addGridFormat()
    {
	Vector dataVector = getCleanDataLineVector();
	Vector v = getCleanParamVector();

	// Only the first grid (axis 1) carries the plot background color. It is null when a background
	// image is shown.
	Color bgColor = mChartData.isBackImaged() ? null : mChartData.getPlotColor();

	v.add(mChartData.getAxisGridColor(1));
	v.add(bgColor);
	v.add(Color.black);
	dataVector.add(v);

	v = getNewParamVector();
	v.add(mChartData.getAxisGridColor(2));
	v.add(null);
	v.add(Color.black);
	dataVector.add(v);

	v = getNewParamVector();
	v.add(mChartData.getAxisGridColor(3));
	v.add(null);
	v.add(Color.black);
	dataVector.add(v);

	setChartProperty("Grid", dataVector);

	dataVector = getCleanDataLineVector();
	// The grid line styles use the same axis order, 1, 2, 3, as the grid colors above.
	dataVector.add(getGridLineStyle(1));
	dataVector.add(getGridLineStyle(2));
	dataVector.add(getGridLineStyle(3));
	setChartProperty("GridLine", dataVector);
    }

    // ----------------------------------------------------------------------

    /**
     * Set the axis pair each grid is attached to.
     */
    public void addGridAxis()
    {
	Vector dataVector = getCleanDataLineVector();
	Vector v = getCleanParamVector();

	v.add("BOTTOM");
	v.add("LEFT");
	dataVector.add(v);

	v = getNewParamVector();
	v.add("BOTTOM");
	v.add("LEFT");
	dataVector.add(v);

	// The third grid follows the Y2 axis placement used by addSeriesAxis.
	v = getNewParamVector();

	if (mChartData.isHoriz())
	{
	    v.add("TOP");
	    v.add("LEFT");
	    dataVector.add(v);
	}
	else
	{
	    v.add("BOTTOM");
	    v.add("RIGHT");
	    dataVector.add(v);
	}
	setChartProperty("GridAxis", dataVector);
    }

    // ----------------------------------------------------------------------

    /**
     * Use BranoRel AntiAlias
     */
    public void addAntiAlias()
    {
	String alias = mChartData.isAntiAliased() ? "ON" : "OFF";
	setChartProperty("AntiAlias", alias);
    }

    // -----------------------------------------------------------------------

    /**
     * Set up scrolling along the values axis when fewer groups are to be
     * shown than there are. Not done for image output.
     */
    public void addScrolling()
    {
	if (mIsImageOutput)
	{
	    return;
	}

	// Scrolling is set up only when the model uses scrolling with a view of at least one group
	// and of fewer groups than there are category labels.
	float scrollCount = mChartData.isUsingScroll() ? mChartData.getScrollViewPort() : 0;
	if (scrollCount < 1)
	{
	    return;
	}
	float groupCount = mValuesLegend.length;
	if (scrollCount >= groupCount)
	{
	    return;
	}

	Vector scale = getCleanParamVector();
	Vector scroll = new Vector();
	// Both ends are offset by half a group so that each category sits centred on an integer. With
	// 5 groups shown out of 12, the visible scale is -0.5 to 4.5 with step 1, and the scroll range
	// is -0.5 to 11.5.
	scrollCount -= 0.5;
	groupCount -= 0.5;

	scale.add(new Float(-0.5));
	scale.add(new Float(scrollCount));
	scale.add(new Integer(1));

	scroll.add(new Float(-0.5));
	scroll.add(new Float(groupCount));

	if (mChartData.isHoriz())
	{
	    setChartProperty("LeftScale", scale);
	    setChartProperty("LeftScroll", scroll);
	}
	else
	{
	    setChartProperty("BottomScale", scale);
	    setChartProperty("BottomScroll", scroll);
	}
    }

    // -----------------------------------------------------------------------

    public void addPattern(String param)
    {
	Vector v = new Vector();
	// Only visible series get a pattern, so positions match the set numbering of addData.
	for (int i = 0; i < mSeriesLegend.length; i++)
	{
	    if (mChartData.isSeriesVisible(i))
	    {
		v.add(getPattern(i));
	    }
	}
	setChartProperty(param+"FillPattern", v);
    }

  // ----------------------------------------------------------------------

    /**
     * Applied to charts where there is no data to plot. Sets up the
     * canvas background and a scale factor of 0.
     */
    public void addNoDataParam()
    {
	Vector v = getCleanParamVector();
	v.add(Color.lightGray);
	v.add("NONE");
	v.add(new Integer(2));
	setChartProperty("Background", v);

	// A scale factor of 0 is sent both here and by addScaleFactor in setParams.
	setChartProperty("ScaleFactor", new Integer(0));
    }


    // ----------------------------------------------------------------------

    /**
     * Display a No Data Available label.
     */
    public void addNoDataAvailableParam()
    {
	HYALabel noDataLabel = new HYALabel(((HYAXMLBase)mChartData).getXMLParserClass(),analyzerRes.getString("cpb_NODATA"),Color.black,"Dialog",0,14,0);
	addChartLabel("Header", noDataLabel, true);
	addNoDataParam();
    }


    // ----------------------------------------------------------------------

    /**
     * Set the ScaleFactor param to 0.
     */
    public void addScaleFactor()
    {
	setChartProperty("ScaleFactor", new Integer(0));
    }

    // ----------------------------------------------------------------------

    /**
     * Set the header label. A blank header is used when a scale unit
     * applies to the Y or Y2 axis and the header has no title.
     */
    public void addHeader()
    {
	HYALabel label=new HYALabel(((HYAXMLBase)mChartData).getXMLParserClass(),"   ",mChartData.getHeaderLabel().getColor());
	// When Y or Y2 values are shown in scale units and the header has no title, a three-space
	// header is sent instead. It uses the larger of the Y and Y2 label font sizes.
	if ((mChartData.getAxisScaleUnit(1)>1.0 ||
	     mChartData.getAxisScaleUnit(3)>1.0) && mChartData.getHeaderLabel().getTitle().trim().length()==0)
	{
	    label.setFontSize(Math.max(mChartData.getAxisLabel(1).getFontSize(),mChartData.getAxisLabel(3).getFontSize()));
	    addChartLabel("Header", label, false);
	}
	else
	{
	    addChartLabel("Header", mChartData.getHeaderLabel(), false);
	}
    }

    // ----------------------------------------------------------------------

    /**
     * Set the footer label. A blank footer is used when a scale unit
     * applies and the footer has no title.
     */
    public void addFooter()
    {
	HYALabel label=new HYALabel(((HYAXMLBase)mChartData).getXMLParserClass(),"   ",mChartData.getFooterLabel().getColor());
	// For the footer, a Y2 scale unit counts only for chart type 20.
	if ((mChartData.getAxisScaleUnit(1)>1.0 ||
	     (mChartData.getAxisScaleUnit(3)>1.0 && mChartData.getChartType()== 20))
	    && mChartData.getFooterLabel().getTitle().trim().length()==0)
	{
	    label.setFontSize(Math.max(mChartData.getAxisLabel(1).getFontSize(),mChartData.getAxisLabel(3).getFontSize()));
	    addChartLabel("Footer", label, false);
	}
	else
	{
	    addChartLabel("Footer", mChartData.getFooterLabel(), false);
	}
    }

    // ----------------------------------------------------------------------

    /**
     * Just a wrapper call.
     */
    public void addLeftTitle()
    {
	addChartLabel("LeftTitle", mChartData.getLeftLabel(), false);
    }

    // ----------------------------------------------------------------------

    /**
     * Just a wrapper call.
     */
    public void addRightTitle()
    {
	addChartLabel("RightTitle", mChartData.getRightLabel(), false);
    }

    // ----------------------------------------------------------------------

    /**
     * Set the ActiveClicks param to 0.
     */
    public void addActiveClicks()
    {
	setChartProperty("ActiveClicks", new Integer(0));
    }

    // ----------------------------------------------------------------------

    /**
     * Set up the background of the canvas of a chart.
     */
    public void addBackground()
    {
	int backgroundMode = 0;

	if ((mChartData != null) && (mChartData.getImage() != null))
	{
	    backgroundMode = mChartData.getImage().getBackgroundMode();
	}

	Vector v = getCleanParamVector();
	v.add(mChartData.getBackColor());

	v.add("NONE");
	v.add(new Integer(2));

	v.add(""); // empty backdrop
	v.add(styleToNFString(backgroundMode));
	v.add(Color.white);

	setChartProperty("Background", v);
    }

    // ----------------------------------------------------------------------

    /**
     * Set up the box around dwell labels.
     */
    public void addDwellBox()
    {
	Vector v = getCleanParamVector();
	v.add(Color.yellow);
	v.add("BOX");
	v.add(new Integer(1));
	setChartProperty("DwellBox", v);
    }

    /**
     * Set up the dwell label.
     */
    public void addDwellLabel()
    {
	HYALabel dwellLabel = new HYALabel(null , "ON", Color.black,"Dialog",0,11,0);
	addChartLabel("DwellLabel", dwellLabel, true);
    }

    // ----------------------------------------------------------------------

    /**
     * Assembles a set of addXXX calls. A subclass may override this to
     * alter or add to the set of Branorel parameters.
     */
    public void setParams()
    {
	// The number format is set first, before any labels or formats are sent.
	addNumberFormat();
	addHeader();
	addFooter();
	addLeftTitle();
	addRightTitle();
	addLegend();
	addDwellBox();
	addDwellLabel();
	addActiveClicks();
	addScaleFactor();
	addBackground();
	addAntiAlias();
    }

  // ----------------------------------------------------------------------
    /**
     * Print a Branorel parm
     * @param str The parm to print
     */
    public void printParam(String str)
    {
	if ((mChart == null) || (str==null))
	{
	    System.out.println("Param not available.");
	    return;
	}
	try
	{
	    System.out.println(mChart.getParam(str));
	}catch(ChartException e)
	{
	    HYAUtil.logException(e);
	}
    }
}
