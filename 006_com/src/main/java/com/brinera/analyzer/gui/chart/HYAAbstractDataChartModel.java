/*
 * Abstract base for chart data models. It pulls a grid of cells from a page manager, rejecting the
 * grid when no cell holds a numeric value, and computes per-axis bounds from that grid, either
 * cell by cell or from stacked group totals. It then turns those bounds into scales, label format
 * strings and text settings on an NFAxis, and builds legends, hover hints and active labels from
 * the same arrays. mData and the parallel legend and target arrays are shared state that a
 * subclass's setData must fill before setMinMax, addAxisFormat or the label builders run.
 * setMinMax must run before addAxisFormat, which reads the bounds it leaves.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFSet;
import branorel.pro.common.NFVector;
import branorel.pro.common.rectangular.NFAxis;

/**
 * Subclasses supply the two setData entry points; the other methods here read what those leave in
 * mData, the legend and target arrays, and the bound fields.
 */
public abstract class HYAAbstractDataChartModel {

    //Resources
    static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
    
    public static final int MAX_SERIES = 50; 
    public static final String TARGET_DELIMITER = ":";

    //data
    boolean mTruncated;
    /**
     * Locale separators, null until getGroupSeparator or getDecimalSeparator first computes them;
     * nothing here resets them, so they stay cached for the object's life.
     */
    protected String mDecimalSep = null;
    protected String mGroupSep = null;
    /**
     * Returned by hasData and reset to false by clearData.
     */
    protected boolean mHaveData;
    
    //min max
    protected double mMaxValueY;
    /**
     * Each min starts at Double.MAX_VALUE and each max at -Double.MAX_VALUE, set by clearMinMax.
     * The setMinMax methods here fill only Y and Y2.
     */
    protected double mMinValueY;
    protected double mMaxValueX;
    protected double mMinValueX;
    protected double mMaxValueY2;
    protected double mMinValueY2;
    
    //formats
    protected String mYFormat = "%f";
    protected String mY2Format = "%f";
    protected String mXFormat = "%f";
    
    //data
    protected Object[][] mData ;
    /**
     * Parallel to mData: mSeriesLegend and mSeriesTarget have one entry per row, and mValuesLegend
     * and mValuesTarget have one per column.
     */
    protected String[] mSeriesLegend;
    protected String[] mSeriesTarget;
    protected String[] mValuesLegend;
    protected String[] mValuesTarget;
    
    /**
     * Supplies chart type, stacking, series visibility and every per-axis setting read below.
     */
    protected HYAChartData mChartData = null;
    
    //methods
    public HYAAbstractDataChartModel(HYAChartData _chartData) {
        mChartData = _chartData;
    }
    public HYAChartData getChartData() {
        return mChartData;
    }
    /**
     * Array form: the caller passes the grid and its parallel legend and target arrays directly,
     * with no page manager involved.
     */
    public abstract boolean setData(Object[][] _data, String[] _seriesLegend, String[] _seriesTargets, String[] _valuesLegend, String[] _valuesTargets);
    public abstract boolean setData(Object _dimSet, HYAChartData _chartData, HYAPageManager _manager);
    
    public boolean hasData() {
        return mHaveData;
    }

    /**
     * Returns the page manager's current cells, or null when none of them holds a non-missing
     * numeric value. Pages are rebuilt first when the source has fresh non-paging data, when the
     * DTO changed, or when the current page shape does not fit the chart type.
     */
    protected Object[][] getDataFromSource(Object _dimSet, HYAChartData _chartData, HYAPageManager _pageManager) {
        
        boolean hasNum = false; //do we have any data?
        HYACSDataSource source = _pageManager.getSource();
        
        //rebuild the pages from the viewport when the source has new data,
        //the current pages cannot be charted, or the DTO has changed
    if ((source.isNewData() && !source.isPageUpdateOnly()) || !isDataChartReady(_chartData, _pageManager) || source.DTOChanged()) {
        // The viewport may be null when every dimension is charted, meaning no dimension is left
        // to page over.
        _pageManager.initializePages(getViewPort(source, _chartData));   
    } 

    //gets the viewport from the subset
    Object[][] newdata = _pageManager.getDataCells();
    
        //if no data, don't display chart
        for (int row=0; row<newdata.length; row++) {
            for (int col=0; col<newdata[row].length; col++) {
                // getDataCell yields null for non-cell entries, so labels and other objects never
                // count as data.
                if (isValidDoubleValue(getDataCell(newdata, row, col))) {              
                    hasNum = true;
                    break;
                }
            }
        }
        
        //if at least 1 value is a valid number, this is good
        if (!hasNum) {
            // Null tells the caller there is nothing worth drawing, even though cells exist.
            newdata = null;
        }
        return newdata;
    }
    
    /**
     * Builds the paging dimensions, column selections first and then row selections, each list
     * minus the innermost skip entries that the chart plots itself. Example: 2 column and 3 row
     * selections on a standard chart give skipCol 1 and skipRow 1, so the viewport is the first
     * column selection plus the first two row selections.
     */
    protected List getViewPort(HYACSDataSource _source, HYAChartData _chartData) {
        
        List colDimSels = _source.getDimensionSet().getDimSelectionsOnAxis(2);
        List rowDimSels = _source.getDimensionSet().getDimSelectionsOnAxis(1);
        
        int skipRow = 1; //in order to get a viewport look at only next dimension
        int skipCol = 1; //in order to get a viewport look at only next dimension
        
        if (_chartData.isChartAllDimensions()) {//all dimensions are charted, none go to the viewport
            skipRow = rowDimSels.size();
            skipCol = colDimSels.size();
        } else if (HYAChartData.is1X2(_chartData.getChartType())) { //for paired charts need 2 cols
            skipCol = 2;
        }
        
        // Checked after the all-dimensions case, so a single pie always pushes every column
        // selection into the viewport, since a single pie plots no columns.
        if (HYAChartData.isPieLike(_chartData.getChartType()) && !_chartData.isMultiPie()) {//pies need no cols, only rows
            skipCol = 0;
        }
        
        List viewPort = new Vector();
        
        // When skipCol exceeds the list size the bound is negative and nothing is added.
        for (int i=0; i<colDimSels.size()-skipCol; i++) {
            viewPort.add(colDimSels.get(i));
        }
        
        for (int i=0; i<rowDimSels.size()-skipRow; i++) {
            viewPort.add(rowDimSels.get(i));
        }
        
        // Null rather than an empty list is what initializePages receives when nothing pages.
        if (viewPort.size() == 0) {
            viewPort = null;
        }
        return viewPort;
        
    }
    
    /**
     * True when every selected row dimension is placed on the page's row axis and the column axis
     * is empty, the 0x1 shape a single pie needs.
     */
    protected boolean viewPortIsPieReady(HYAPageManager _pageManager) {
        
        List tempDimSels = _pageManager.getSource().getDimSelections(1); //dimensions as selected
        List rowDims = _pageManager.getDims(1); //dimensions as placed by DTO (should not change)
        List colDims = _pageManager.getDims(2); //dimensions as placed by DTO (should not change)
        
        //for single page pies must satisfy these criteria
        return tempDimSels.size() == rowDims.size() && colDims.size() == 0;
        
    }
    
    /**
     * Decides whether the page's dimension layout (columns x rows) already fits the chart type. If
     * it returns false, getDataFromSource rebuilds the pages.
     */
    protected boolean isDataChartReady(HYAChartData _chartData, HYAPageManager _pageManager) {
        
      //uses viewport to determine if data is chart ready, this allows custom plotting
        
        int cols = _pageManager.getDims(2).size();
        int rows = _pageManager.getDims(1).size();
        
        //dealing with a viewport
        if (_chartData.isChartAllDimensions() && !HYAChartData.is1X2(_chartData.getChartType())) {
            
            // Reached only when all dimensions are charted and the type is not 1x2; 1x2 types
            // always take the shape checks in the else branch.
            if (HYAChartData.isPieLike(_chartData.getChartType()) && !_chartData.isMultiPie()) {//single pies
                return viewPortIsPieReady(_pageManager);
            } else {    
                // With no model the page cannot be judged, so the result is false.
                return (_pageManager.getModel() != null && _pageManager.getModel().getViewPortDimCount() == 0); //looks for 1x1 page
            }
        } else { 
            // Standard charts need exactly 1x1. Any other shape falls through to the later checks
            // and, unless the type also matches one of them, ends at false.
            if (HYAChartData.isStandard(_chartData.getChartType()) && cols == 1 && rows == 1) { //Standard
                return true;
            } 
            if (HYAChartData.isPieLike(_chartData.getChartType())) { //Pies 0x1, 1x1
                if (_chartData.isMultiPie()) {
                    if (cols == 1 && rows == 1) { //1x1
                        return true;
                    }
                } else {
                    if (cols == 0 && rows == 1) { //0x1
                        return true;
                    } 
                }                  
                
            }
            // Paired charts normally need two column dimensions; a bubble chart also accepts 1x1
            // when only one column member is selected.
            if (HYAChartData.is1X2(_chartData.getChartType())) { //1x2
                if (cols == 2 && rows == 1) {
                    return true;
                } else if (HYAChartData.isBubble(_chartData.getChartType())) { //1x1 with a single column selection
                    
                    // Column-axis selections; exactly one means a single series for the bubble
                    // case.
                    List series = _pageManager.getSource().getDimSelections(2);
                    if (cols == 1 && rows == 1 && series.size() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    //used to reset graphable area, usually when there is remodelling
    protected void clearData() {
        // Arrays are reset to empty rather than null, so getValuesLegend and getValuesActiveLabels
        // return empty vectors afterwards, not null.
        mHaveData = false;
        mTruncated = false;
        clearMinMax();
        mData = new Object[0][0];
        mSeriesLegend = new String[0];
        mValuesLegend = new String[0];
        mSeriesTarget = new String[0];
        mValuesTarget = new String[0];
    }
    
    protected void clearMinMax() {
        // These are sentinels, not real bounds. addAxisFormat compares against these exact values
        // to detect an axis that got no data and falls back to the configured axis min and max.
        mMaxValueY2 = mMaxValueX = mMaxValueY = -Double.MAX_VALUE;
        // Starting min at the largest double and max at the most negative one lets the first
        // Math.min or Math.max replace them.
        mMinValueY2 = mMinValueX = mMinValueY = Double.MAX_VALUE;
    }

    protected void setMinMax() {
        // Stacked charts draw series on top of each other, so the axis must cover each group's
        // summed height, not the single values.
        if (mChartData.isStacked()) {
            setMinMaxFromGroupTotals();
        } else {
            setMinMaxFromDataValues();
        }
    }
    
    /**
     * Scans only visible series and valid cells. It divides each value by its axis scale unit and
     * tracks Y1 and Y2 bounds separately. Example: Y1 values 5, -2 and 12 with scale unit 1 give
     * min -2 and max 12. With unit 1000, a value of 12000 counts as 12.
     */
    protected void setMinMaxFromDataValues() { 
        
        //get min max for Y1, Y2
        
        clearMinMax();
        
        // Flags that let the first valid value on each axis seed the max directly.
        boolean minmax = true;
        boolean minmaxY2 = true;
        double num;
        HYAOLAPDataCell dataCell;
        
        for (int series=0; series<mData.length; series++) {
            
            if (mChartData.isSeriesVisible(series)) {
                
                for (int val=0; val<mData[series].length; val++) {
                    
                    dataCell = getDataCell(series, val);
                    
                    if (isValidDoubleValue(dataCell)) {
                        num = getCellValue(dataCell).doubleValue();
                        if (mChartData.isSeriesAxisY2(series)) {
                            // Y2 series are scaled with axis id 3 and all others with axis id 1.
                            num = interpretScaleUnits(3, num);
                            if (minmaxY2) {
                                mMaxValueY2 = num;
                                minmaxY2 = false;
                            }
                            mMaxValueY2 = Math.max(mMaxValueY2, num);
                            mMinValueY2 = Math.min(mMinValueY2, num);
                        } else {
                            num = interpretScaleUnits(1, num);
                            if (minmax) {
                                mMaxValueY = num;
                                minmax = false;
                            }
                            mMaxValueY = Math.max(mMaxValueY, num);
                            mMinValueY = Math.min(mMinValueY, num);
                        }
                    }                   
                }
           }
        }
    }
    
    /**
     * For each column, sums positive values and non-positive values separately per axis, then
     * takes the largest positive sum and the smallest negative sum over all columns. Example: a
     * group holding 4, -3 and 6 on Y1 gives max 10 and min -3 for that group.
     */
    protected void setMinMaxFromGroupTotals() {
        
        clearMinMax();
                
        double num;
        // Requires at least one row in mData, since the group count is read from mData[0]; shorter
        // rows are not checked.
        double[] maxy1 = new double[mData[0].length];
        double[] miny1 = new double[mData[0].length];
        double[] maxy2 = new double[mData[0].length];
        double[] miny2 = new double[mData[0].length];
        HYAOLAPDataCell dataCell;
        
        //initialize each group
        for (int val=0; val<mData[0].length; val++) {
            // Totals start at 0, so the resulting Y min is never above 0 and the max never below 0.
            maxy1[val] = 0;
            miny1[val] = 0;
            maxy2[val] = 0;
            miny2[val] = 0;
            
            for (int series=0; series<mData.length; series++) { //loop through each series in the val
                dataCell = getDataCell(series, val);
                
                if (isValidDoubleValue(dataCell) && mChartData.isSeriesVisible(series)) {
                    num = getCellValue(dataCell).doubleValue();
                    if (mChartData.isSeriesAxisY2(series)) {
                        num = interpretScaleUnits(3, num);
                        // Zero goes to the min branch, where it adds nothing.
                        if (num > 0) {
                            maxy2[val] += num;
                            
                        } else {
                            miny2[val] += num;
                        }
                    } else {
                        num = interpretScaleUnits(1, num);
                        if (num > 0) {
                            maxy1[val] += num;
                        } else {
                            miny1[val] += num;
                        }
                    }
                }
            }
        }
        
        //now set min max in the view
        for (int val=0; val<mData[0].length; val++) {
            // Because each group total starts at 0, this replaces the clearMinMax sentinels
            // whenever there is at least one column. With no visible data the bounds become 0 and
            // 0, not the sentinels, so addAxisFormat uses 0 to 90 rather than the configured min
            // and max.
            mMaxValueY2 = Math.max(mMaxValueY2, maxy2[val]);
            mMinValueY2 = Math.min(mMinValueY2, miny2[val]);
            mMaxValueY = Math.max(mMaxValueY, maxy1[val]);
            mMinValueY = Math.min(mMinValueY, miny1[val]);
        }
    }
    
    /**
     * Turns a DecimalFormat into the pattern style used for axis labels. Example: 2 fraction
     * digits, ',' grouping, '.' decimal and prefix "$" give "$%,.2f". Zero fraction digits give
     * "%,d" plus prefix and suffix.
     */
    protected String getDecimalFormat(DecimalFormat _format) {
        
        int digits = _format.getMaximumFractionDigits();
        StringBuffer buff = new StringBuffer("%");
        
        if (digits < 1) {
            buff.append(getGroupSeparator()).append("d");
        } else {
            buff.append(getGroupSeparator()).append(getDecimalSeparator()).append(digits).append("f");
        }
        // Prefix and suffix wrap the whole pattern, so the currency or percent text from the
        // source format stays outside the number.
        buff.insert(0, _format.getPositivePrefix()).append(_format.getPositiveSuffix());
        return buff.toString();
    }
    
    /**
     * A null cell or null value formats as 0. The cell's own "FORMAT" property is used, with the
     * locale's NumberFormat passed as the default.
     */
    protected String getNumFormat(HYAOLAPCell _cell) {
        
        Double value = (_cell == null || _cell.getValueAsDouble() == null)
                ? new Double(0) : _cell.getValueAsDouble();
        
        // The result is cast to DecimalFormat, so a FORMAT property must hold a DecimalFormat.
        DecimalFormat format = (DecimalFormat)((HYAOLAPPropertiedObject)_cell).getPropertyObject(
        "FORMAT", NumberFormat.getInstance(AnalyzerResource.getLocale()));
        
        return format.format(value);
    }
    
    /**
     * Divides a value by the axis's scale unit so that bounds and labels are in display units.
     * Example: unit 1000 turns 2500 into 2.5.
     */
    protected double interpretScaleUnits(int _axisId, double _value) {
        
        double factor = mChartData.getAxisScaleUnit(_axisId);
        double val = 0;
        
        // 0 and 1 both mean no scaling; skipping 0 also avoids a division that would yield
        // infinity.
        if (factor == 0 || factor == 1) {
            return _value;
        }
        
        try {
            val = (_value / factor);
        } catch (Exception e) {
            System.out.println("Error while scaling: scale - " + String.valueOf(factor) + "val - " + String.valueOf(_value));
            val = _value;
            HYAUtil.logException(e);
        }
        
        return val;
        
    }
    
    /**
     * Chooses the number of decimals so that the larger absolute bound shows at least two
     * significant digits, up to 6 decimals. Example: bounds 0 and 0.05 with 0 configured decimals
     * step through 0.5, 5 and 50, ending at 3 decimals and "%,.3f" with ',' and '.' separators.
     * Bounds 0 and 1200 stay at "%,d".
     */
    protected String getAxisFormat(double _minVal, double _maxVal, int _axis) {
        
        //get format for grid lables
        int decimals = mChartData.getAxisDecimals(_axis);
        // Both bounds are taken as absolute values, so their order does not matter;
        // addCalculatedFormat passes them as max then min.
        double max = Math.max(Math.abs(_minVal), Math.abs(_maxVal))*Math.pow(10,decimals);
        while (max < 10 && decimals < 6) {
            max *= 10;
            decimals++;
        }
        
        String form = "%";
        
        if (decimals < 1) {
            form = new StringBuffer(form).append(getGroupSeparator()).append("d").toString();
        } else {
            form = new StringBuffer(form).append(getGroupSeparator()).append(getDecimalSeparator()).append(String.valueOf(decimals)).append("f").toString();
        }
    
        // Format code 1 adds a currency symbol, code 2 wraps the pattern in the localized percent
        // message, and any other code leaves the plain number pattern.
        if (mChartData.getAxisFormat(_axis) == 1) { //currency
            
            String sym = mChartData.getAxisCurrencySymbol(_axis);
            
            if (sym == null || sym.trim().length() == 0) {
                sym = HYAAxisData.getLocalCurrencySymbol();
            }
            
            // The symbol goes before or after the pattern depending on isCurrencyPrefix.
            form = MessageFormat.format(
                    (mChartData.isCurrencyPrefix(sym))?
                        "{0}{1}":
                        "{1}{0}", 
                    sym, form);
            
        } else if (mChartData.getAxisFormat(_axis) == 2) { //percent
            
            // The percent layout comes from the "cpb_PERCENT" resource string, with the pattern as
            // its first argument.
            form = HYAResourceFactory.formatMsg(analyzerRes, "cpb_PERCENT", form, null);
        }
        return form;
    }
    
    /**
     * Only a primary axis gets a scale and a tic format; a secondary axis only gets text settings.
     * Alias 1 reads the Y bounds, 2 reads X, and any other alias reads Y2.
     */
    protected void addAxisFormat(NFAxis _axis, int _axisAlias, boolean _primAxis) {
        if (_primAxis) {
            
            double minVal;
            double maxVal;
            
            // A bound still at its clearMinMax sentinel means the axis got no data, so the
            // configured axis min or max is used instead.
            switch (_axisAlias) {
                                 
                case 1: //Y1
                    minVal = (mMinValueY == Double.MAX_VALUE)? mChartData.getAxisMin(_axisAlias) : mMinValueY;
                    maxVal = (mMaxValueY == -Double.MAX_VALUE)? mChartData.getAxisMax(_axisAlias) : mMaxValueY;
                    break;
                    
                case 2: //X
                    minVal =  (mMinValueX == Double.MAX_VALUE)? mChartData.getAxisMin(_axisAlias) : mMinValueX;
                    maxVal =  (mMaxValueX == -Double.MAX_VALUE)? mChartData.getAxisMax(_axisAlias) : mMaxValueX;
                    break;

                default:
                    minVal =  (mMinValueY2 == Double.MAX_VALUE)? mChartData.getAxisMin(_axisAlias) : mMinValueY2;
                    maxVal =  (mMaxValueY2 == -Double.MAX_VALUE)? mChartData.getAxisMax(_axisAlias) : mMaxValueY2;
                    break;
            }
            //make sure max != min
            if (minVal == maxVal && maxVal == 0) {
                // Only an all-zero range is widened; equal nonzero bounds are left to
                // addCalculatedScale, which widens a zero span to 10.
                maxVal = 90; //so there is something oncharts vertical axis.
            }
            
            //add manual axis scale if set
            if (mChartData.isAxisAuto(_axisAlias)) {       
                // From-min scales span exactly the data range, since passing the bounds as bases
                // leaves them unchanged.
                if (mChartData.isFromMin(_axisAlias)) { //calculate scale with base value at lowest data value
                    addCalculatedScale(_axis, maxVal, minVal, maxVal, minVal);
                } else { //calculate scale with base value at 0
                    // Bases of 0 force the range to include 0. Example: data from 40 to 90 becomes
                    // a scale starting at 0.
                    addCalculatedScale(_axis, maxVal, minVal, 0, 0);
                }
            } else {
                // A manual scale uses the configured max, min and step, each divided by the axis
                // scale unit; the data bounds only affect the label format.
                addScale(_axis, interpretScaleUnits(_axisAlias, mChartData.getAxisMax(_axisAlias)), interpretScaleUnits(_axisAlias, mChartData.getAxisMin(_axisAlias)), interpretScaleUnits(_axisAlias, mChartData.getAxisStep(_axisAlias)));
            }
            
            //add format used for painting scale values
            addCalculatedFormat(_axis, maxVal, minVal, _axisAlias);
        }
        
        //set axis text properties
        if (mChartData.isAxisVisible(_axisAlias)) {   
            // Tic labels take their color, font and angle from the axis label settings.
            NFModalLabel ticLabel = new NFModalLabel(true, mChartData.getAxisLabel(_axisAlias).getColor(), mChartData.getAxisLabel(_axisAlias).getFont());
            ticLabel.setAngle(mChartData.getAxisLabel(_axisAlias).getFontAngle());
            _axis.setTicLabel(ticLabel);
            _axis.setTextColor(mChartData.getAxisLabel(_axisAlias).getColor());
            _axis.setTextFont(mChartData.getAxisLabel(_axisAlias).getFont());
            // Layout mode 3 with two stagger levels for staggered axes, mode 5 for other primary
            // axes, and mode 6 with two levels for secondary axes.
            if (mChartData.isAxisStaggered(_axisAlias)) {
                _axis.setTicLayoutMode(3);
                _axis.setStaggerLevels(2);
            } else if (_primAxis) {
                _axis.setTicLayoutMode(5);
            } else {
                _axis.setTicLayoutMode(6);
                _axis.setStaggerLevels(2);
            }
        } else {
            // A hidden axis still gets a label object, created with false, instead of keeping its
            // old one.
            _axis.setTicLabel(new NFModalLabel(false));
        }
    }
    
    /**
     * Builds the tic label pattern from the bounds and wraps it in NFFormat with type 2.
     */
    protected void addCalculatedFormat(NFAxis _axis, double _maxVal, double _minVal, int _axisAlias) {
        
        String format = getAxisFormat(_maxVal, _minVal, _axisAlias);

        // Rotated labels get a blank line above and below the number, padding it away from the
        // axis line.
        if (mChartData.getAxisLabel(_axisAlias).getFontAngle() > 0) {
            StringBuffer buff = new StringBuffer(" \n");
            buff.append(format).append("\n ");
            format = buff.toString();
        }
        
        _axis.setTicFormat(new NFFormat(2, format));
    }
    
    /**
     * Arguments arrive as max, min, interval and are passed on as min, max, interval.
     */
    protected void addScale(NFAxis _axis, double _axisMax, double _axisMin, double _ticInt) {
        
        // A zero-width range is collapsed to 0 to 0 rather than drawn at a nonzero point.
        if (_axisMin == _axisMax) {
            _axisMin = _axisMax = 0;
        }
        
        _axis.setScale(_axisMin, _axisMax, _ticInt);
    }
    
    /**
     * Picks rounded bounds and a tic interval. Despite the names, calcMax holds the lower end and
     * calcMin the upper end. Example: range 0 to 730 gives diff 730, prec 100, temp 7.3, so the
     * scale runs from 0 to 800 in steps of 100.
     */
    protected void addCalculatedScale(NFAxis _axis, double _maxValue, double _minValue, double _baseY1, double _baseY2) {
        
        if (mChartData.isStacked100()) {
            
            // 100 percent stacked charts always use a fixed 0 to 100 scale with steps of 10.
            addScale(_axis, 100, 0, 10);
            
        } else {
            
            // The base values only widen the range: the lower end is the smaller of minValue and
            // _baseY2, and the upper end the larger of maxValue and _baseY1.
            double calcMax = Math.min(_minValue, _baseY2);
            double calcMin = Math.max(_maxValue, _baseY1);
            double diff = calcMin - calcMax;
            
            // A zero or inverted span is treated as 10 so the power-of-ten search below ends.
            if (diff <= 0) {
                diff = 10;
            }
            
            //get basic scale
            int i=0;
            double prec;
            // For diff above 1, i becomes the smallest power with 10^i >= diff and prec is one
            // power lower. At or below 1, prec is the largest power of ten not above diff. Either
            // way diff/prec lands between 1 and 10.
            if (diff > 1) {
                while (Math.pow(10, i) < diff) {
                    i++;
                }
                prec = Math.pow(10, (i-1));
            } else {
                // Example: diff 0.4 stops at i = -1, so prec is 0.1 and temp is 4.
                while (Math.pow(10, i) > diff) {
                    i--;
                }
                prec = Math.pow(10, i);
            }
            
            //round
            double temp = diff/prec;
            
            // After these steps the span holds roughly 6 to 15 intervals. Example: diff 120 gives
            // prec 100 and temp 1.2, so prec becomes 10 and there are 12 intervals.
            if (temp < 1.5) { //swap smallest to smaller to get scale between 1.5 to 3
                prec /= 10;
            } else if (temp < 3) { //swap smallest to smaller to get scale between 3 to 6.5
                prec /= 5;
            } else if (temp < 6.5) { //swap smallest to smaller to get scale between 6.5 to 10
                prec /= 2;
            }

            // The upper end is floored and then raised one step, so it always lies above the
            // largest value. The lower end is floored to a multiple of prec.
            calcMin = (Math.floor(calcMin/prec+1)*prec);
            calcMax = (Math.floor(calcMax/prec)*prec);
            
            // NaN bounds fall back to 0 for the lower end and 100 for the upper end.
            if (Double.isNaN(calcMax)) {
                calcMax = 0;
            }
            
            if (Double.isNaN(calcMin)) {
                calcMin = 100; //so there is something onchart
            }
            
            addScale(_axis, calcMin, calcMax, prec);
        }
    }
    
    /**
     * Computed from AnalyzerResource's locale on first call and cached in mGroupSep.
     */
    public String getGroupSeparator() {
        if (mGroupSep == null) {
            mGroupSep = String.valueOf(new DecimalFormatSymbols(AnalyzerResource.getLocale()).getGroupingSeparator());
        }
        return mGroupSep;
    }
    
    public String getDecimalSeparator() {
        if (mDecimalSep == null) {
            mDecimalSep = String.valueOf(new DecimalFormatSymbols(AnalyzerResource.getLocale()).getDecimalSeparator());
        }
        return mDecimalSep;
    }
    
    /**
     * Builds one hint per cell of mData, made of the series legend, the value legend and the
     * formatted value, each on its own line. The matrix width comes from mData[0].
     */
    protected String[][] getDefaultHints() {
        
        String[][] fullLabels = new String[mData.length][mData[0].length];
        
        for (int i = 0; i<mData.length; i++) {
            for (int j = 0; j<mData[i].length; j++) {
                try {
                    //fill in hint with series legend, value legend, formatted value
                    fullLabels[i][j] = new StringBuffer().append(mSeriesLegend[i]).append("\n").toString();
                    fullLabels[i][j] = new StringBuffer().append(fullLabels[i][j]).append(mValuesLegend[j]).append("\n").toString();
                    // If formatting fails here, the cell keeps the two legend lines already built;
                    // the error is logged and the loop goes on with the next cell.
                    fullLabels[i][j] = new StringBuffer().append(fullLabels[i][j]).append(getNumFormat(getDataCell(i, j).getCell())).toString();
                } catch (Exception e) {
                    HYAUtil.logException(e);
                }
            }
        }
        
        return fullLabels;
    }
    
    protected boolean isTruncated() {
        return mTruncated;
    }
    
    /**
     * True only for a non-null cell that is not missing and whose value converts to a Double.
     */
    protected static boolean isValidDoubleValue(HYAOLAPDataCell _cell) {
        return (_cell != null && getCellValue(_cell) != null);
    }
              
    /**
     * Any entry that is not an HYAOLAPDataCell, null included, yields null, so callers treat it as
     * no data.
     */
    protected HYAOLAPDataCell getDataCell(int _dataRow, int _dataCol) {
      
        if (mData[_dataRow][_dataCol] instanceof HYAOLAPDataCell) {
            return (HYAOLAPDataCell)mData[_dataRow][_dataCol];
        } else {
            return null;
        }
    }
    
    protected HYAOLAPDataCell getDataCell(Object[][] _data, int _dataRow, int _dataCol) {
        
        if (_data[_dataRow][_dataCol] instanceof HYAOLAPDataCell) {
            return (HYAOLAPDataCell)_data[_dataRow][_dataCol];
        } else {
            return null;
        }
    }
    
    /**
     * Returns null for a null wrapper or a missing cell; otherwise returns getValueAsDouble, which
     * may itself be null.
     */
    public static Double getCellValue(HYAOLAPDataCell _cell) {
        
        if (_cell == null) {
            return null;
        }
        
        HYAOLAPCell cell = _cell.getCell();
        Double dValue = null;
        
        // A missing cell counts as no value even if it carries a number.
        if (!cell.getMissing()) {
            dValue = cell.getValueAsDouble();
        }
        
        return dValue;
    }
    
    /**
     * Copies the value legends into an NFVector. Returns null only when mValuesLegend is null.
     */
    protected NFVector getValuesLegend() {
        
        if (mValuesLegend == null) {
            return null;
        }
        
        NFVector legends = new NFVector();
        
        for (int i = 0; i<mValuesLegend.length; i++) {
            legends.addItem(mValuesLegend[i]);
        }
        
        // Axis 2 is the X alias in addAxisFormat; when its labels are rotated, each legend gets a
        // leading space.
        if (mChartData.getAxisLabel(2).getFontAngle() > 0) {
            
            NFVector temp = new NFVector();
            
            for (int i=0; i<legends.count(); i++) {
                String str = (String)legends.getItem(i);
                temp.addItem(new StringBuffer().append(" ").append(str).append("").toString());
            }
            
            legends = temp; 
        }
        
        return legends;
    }
    
    /**
     * Builds one active label per value target, with empty text and the target as the third
     * constructor argument.
     */
    protected NFVector getValuesActiveLabels() {
        
        if (mValuesTarget == null) {
            return null;
        }
                
        NFVector targets = new NFVector();
        
        for (int i = 0; i<mValuesTarget.length; i++) {
            targets.addItem(new NFActiveLabel("", "", mValuesTarget[i]));
        }
        return targets;
    }
    
    /**
     * Attaches one active label per value in the given series. Each label carries that cell's hint
     * text and carries the series target as both user data and foot text.
     */
    protected void setSeriesActiveLabels(int _series, NFSet _set) {
        
        String[][] defaultHints = getDefaultHints();
        NFVector targets;
        
        targets = new NFVector();
        
        // The full hint matrix is rebuilt on every call even though only the row for _series is
        // used.
        for (int j=0; j<defaultHints[_series].length; j++) {
            //add target as base object to get to it through getUserObject       
            NFActiveLabel actlbl = new NFActiveLabel();
            actlbl.setText(defaultHints[_series][j]);
            // The target is also set as the user data so it can be read back through
            // getUserData.
            actlbl.setUserData(mSeriesTarget[_series]);
            actlbl.setFootText(mSeriesTarget[_series]);
            targets.addItem(actlbl);
        }
        
        _set.setActiveLabels(targets);
    }
    


}
