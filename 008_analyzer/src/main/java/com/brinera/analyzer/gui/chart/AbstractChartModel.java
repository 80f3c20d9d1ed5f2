package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Vector;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFSet;
import branorel.pro.common.NFVector;
import branorel.pro.common.rectangular.h;

/**
 * Base for chart models. It holds one page of cells with its row and column labels, tracks
 * per-axis value extremes, and turns those extremes into axis ranges and label format strings.
 * Axis 1 is primary, axis 2 secondary and axis 3 tertiary.
 */
public abstract  class  AbstractChartModel 
{

   static ResourceCatalog resourceBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
   
   protected String decimalSeparator = null;
   protected String groupingSeparator = null;
   
   /**
    * Set when more than 50 rows are visible. computeExtremesByRow then scans only the first 50
    * rows.
    */
   boolean limitRows;
   
   //flag to determine whether the model actually contains any data
   protected boolean hasData;
   // flag to determine whether the model has been flagged as dirty
   protected boolean dirty;
   
   // minimum and maximum values found
    protected double maxPrimary;
    protected double minPrimary;
    protected double maxSecondary;
    protected double minSecondary;
    protected double maxTertiary;
    protected double minTertiary;
   
    // the axis label formats for each axis
    protected String primaryFormat  = "%f";
    protected String tertiaryFormat = "%f";
    protected String secondaryFormat = "%f";

    // data cells for the current page
    protected Object[][] data;
    protected String[] secondaryLabels;
    protected String[] colLabels;
    protected String[] primaryLabels;
    protected String[] tertiaryLabels;
    protected String[][] labelGrid;
    
    protected ChartData chartConfig = null;

    public AbstractChartModel(ChartData config)
    {
       chartConfig = config;  
    }
    
    public ChartData getConfig()
    {
       return chartConfig;
    }
    
    abstract public boolean loadData(Object dataSource,ChartData config, PageController pageModel);
    
    public boolean isDataAvailable()
    {
        return( hasData );
    }

    public boolean isDirty()
    {
        return( dirty );
    }
    
    /**
     * Retrieves the current page of data from the paging model.
     *
     * @returns the current page of data, or null if the page holds no values.
     */
    protected Object[][] loadPageData(Object dataSource, ChartData chartConfig, PageController pageModel) 
    {

        // This local shadows the hasData field, so this method never changes the field.
        boolean hasData = false;
        Object[][] dataPage;
        // get the primary datasource
        // If we're not showing a simple chart, then we build in some of new 'smarter'
        // behavior regarding which labels to ignore.
        ReportDataSource dataSrc = pageModel.getSession();
        // Page labels are rebuilt only when the page axis can change, the layout is not simple, or
        // the source asks for a refresh. Otherwise the paging model keeps its current labels.
        if ((dataSrc.hasPageAxis() && !dataSrc.isPageAxisFixed()) ||
            !isSimpleLayout(chartConfig, pageModel) ||
            dataSrc.isLabelRefreshNeeded()) {
            List pageLabels = buildLabelList(dataSrc, chartConfig);
            pageModel.setPageLabels(pageLabels);
        }

        // Retrieve the current page of data
        dataPage = pageModel.getPageData();

        // Do a check to make sure there is data on the current page
        for (int i = 0; i < dataPage.length; i++) {
            for (int j = 0; j < dataPage[i].length; j++) {
                // Entries that are not DataCells, or that are missing, count as empty. One valued
                // cell ends both loops.
                if (hasValue(getCellFrom(dataPage, i, j))) {
                    hasData = true;
                    break;
                }
            }
            if (hasData) {
                break;
            }
        }

        // A page with no valued cell is returned as null, so callers treat "no values" the same as
        // "no rows".
        if (!hasData) {
            dataPage = null;
        }

        return dataPage;
    }

    protected List buildLabelList(ReportDataSource dataSrc, ChartData chartConfig) {
        List levelA;
        List levelB;
        // How many trailing entries of each dimension list are withheld from the page labels. By
        // default the last one of each list is withheld.
        int levelALabels = 1;
        int levelBLabels = 1;
        List pageLabels;

        // If we are using the smart labeling option, filter out unused rows,
        // otherwise just do some filtering on the page level labels.
        levelA = dataSrc.getLayout().getDimensions(2);
        levelB = dataSrc.getLayout().getDimensions(1);
        if (chartConfig.isGrouped()) {
            // Grouped charts withhold every entry, so both loops add nothing and the method
            // returns null.
            levelBLabels = levelB.size();
            levelALabels = levelA.size();
        } else {
            if (ChartData.is3DChart(chartConfig.getChartType())) {
                levelALabels = 2;
            }
        }

        // This portion deals in the smart labeling choices.  Pie charts only display
        // the primary axis, so the secondary axis labels need to be filtered out.  In
        // addition, if it is showing in a table (option checked) then the secondary labels
        // need to be shown as well.
        if (ChartData.isPieChart(chartConfig.getChartType())
                && !chartConfig.isShowingTable()) {
            // A pie with no table keeps every level-A entry.
            levelALabels = 0;
        }

        // Anything included in pageLabels will be kept around for the
        // data display.
        pageLabels = new Vector();
        // For example, a non-grouped 3D chart with three level-A and two level-B entries keeps
        // level-A entry 0 and level-B entry 0.
        for (int i = 0; i < levelA.size() - levelALabels; i++) {
            pageLabels.add(levelA.get(i));
        }
        for (int i = 0; i < levelB.size() - levelBLabels; i++) {
            pageLabels.add(levelB.get(i));
        }

        // No labels kept
        if (pageLabels.size() == 0) {
            pageLabels = null;
        }

        return pageLabels;

    }

    /**
     * True when every axis-1 dimension is a page level and axis 2 has no page levels.
     */
    protected boolean hasOnlyPrimarySeries(PageController pageModel) 
    {
        boolean result = false;
        List levelA = pageModel.getSession().getDimensions(1);
        List pageLevelA = pageModel.getPageLevels(1);
        List pageLevelB = pageModel.getPageLevels(2);

        if ((levelA.size() == pageLevelA.size()) && (pageLevelB.size() == 0)) {
            result = true;
        }
        return result;
    }

    /**
     * Decides whether page labels can be left to the paging model. This depends on chart type and
     * on how many page levels each axis has.
     */
    protected boolean isSimpleLayout(ChartData chartConfig, PageController pageModel) 
    {
        boolean layoutStatus = false;
        int pageLevelB = pageModel.getPageLevels(2).size();
        int pageLevelA = pageModel.getPageLevels(1).size();
        int dimLevelC = 0;

        // Grouped charts other than 3D charts
        if (chartConfig.isGrouped() && !ChartData.is3DChart(chartConfig.getChartType())) {
            // If it's a pie and not going into a table, then only filter out
            // the current page label.  If it IS going into the table, filter out
            // only background labels, not the current page labels.
            if (ChartData.isPieChart(chartConfig.getChartType())
                    && !chartConfig.isShowingTable()) {
                return (hasOnlyPrimarySeries(pageModel));
            } else {
                // Charts with no current page labels should be simple.
                if (pageModel.getCurrentPage() != null) {
                    return (pageModel.getCurrentPage().getLabelCount() == 0);
                } else {
                    return false;
                }
            }

        }
        // Standard ChartTypes - Bar,Line and Area
        if (ChartData.isStandardChart(chartConfig.getChartType()) && (pageLevelB == 1)
                && (pageLevelA == 1)) {
            layoutStatus = true;
        }

        if (ChartData.isPieChart(chartConfig.getChartType())) {
            // If we're showing the table, then the secondary axis labels need to be
            // processed to match any filters as part of the background
            if (chartConfig.isShowingTable()) {
                if ((pageLevelB == 1)
                        && (pageLevelA == 1)) {
                    return true;
                }
            } else {
                if ((pageLevelB == 0) && (pageLevelA == 1)) {
                    return true;
                }
            }
        }

        // A 3D chart has a simple reading of both the primary and secondary levels of the
        // primary axis and the primary level of the secondary axis.
        if (ChartData.is3DChart(chartConfig.getChartType())) {
            if ((pageLevelB == 2) && (pageLevelA == 1)) {
                return true;
            } else if (ChartData.isLineChart(chartConfig.getChartType())) {

                dimLevelC = pageModel.getSession().getDimensions(2).size();
                if ((pageLevelB == 1) && (pageLevelA == 1) && (dimLevelC == 1)) {

                    return true;
                }

            }
        }

        return (layoutStatus == true);
    }
    
    // get back to a default state

    protected void reset() 
    {
        hasData = false;
        dirty = false;
        limitRows = false;
        resetExtremes();
        data = new Object[0][0];

        secondaryLabels = new String[0];

        primaryLabels = new String[0];
        colLabels = new String[0];
        tertiaryLabels = new String[0];

    }

    protected void resetExtremes() 
    {
        // These starting values act as sentinels. configureAxis compares against them to detect an
        // axis that received no value. Neither compute pass sets the secondary extremes, so they
        // keep these values.
        maxTertiary = maxPrimary = maxSecondary = Double.MIN_VALUE;

        minTertiary = minPrimary =  minSecondary = Double.MAX_VALUE;
    }

    protected void computeExtremes() 
    {
        // stacked charts sum each column, all others look at single values
        if (chartConfig.isStacked()) {
            computeExtremesByColumn();
        } else {
            computeExtremesByRow();
        }

    }

    protected void computeExtremesByRow() 
    {

        resetExtremes();

        boolean firstDefB = true;
        boolean firstTertiary = true;
        // Only the first 50 rows are scanned when limitRows is set. Hidden rows inside that window
        // still use up the 50.
        int endRow = limitRows ? 50 : data.length;
        for (int i = 0; i < endRow; ++i) {
            // test to see if this is a visible row
            if (chartConfig.isRowVisible(i)) {
                for (int j = 0; j < data[i].length; ++j) {
                    DataCell cell = getCell(i, j);
                    if (hasValue(cell)) {
                        double value = getNumericValue(cell).doubleValue();
                        // needs to know whether this is on the tertiary axis
                        if (chartConfig.isOnTertiaryAxis(i)) {
                            value = scaleValue(3, value);
                            // Each axis has its own flag. The first valued cell on an axis seeds
                            // that axis's max.
                            if (firstTertiary) {
                                maxTertiary = value;
                                firstTertiary = false;
                            }
                            maxTertiary = Math.max(maxTertiary, value);
                            minTertiary = Math.min(minTertiary, value);
                        } else {
                            value = scaleValue(1, value);
                            if (firstDefB) {
                                maxPrimary = value;
                                firstDefB = false;
                            }
                            maxPrimary = Math.max(maxPrimary, value);

                            minPrimary = Math.min(minPrimary, value);
                        }
                    }
                }
            }
        }
    }

    protected void computeExtremesByColumn() 
    {
        // for a stacked data set, the max for each series, will equal the sum of each column of data in each series
        // iterate down each column, adding row values, and only when the next column is reached is the max value
        // found by looking at the max value for the current sum of elements in the current column, and the result
        // becomes the max for the graph

        resetExtremes();

        // Requires at least one row. Every row is summed here, so limitRows has no effect on
        // stacked charts.
        int cols = data[0].length;
        double[] rt1 = new double[cols];
        double[] rt2 = new double[cols];
        double[] rt3 = new double[cols];
        double[] rt4 = new double[cols];
        for (int j = 0; j < cols; ++j) {
            // always reset the values of the running total for each new column
            rt1[j] = 0;
            rt2[j] = 0;
            rt3[j] = 0;
            rt4[j] = 0;
            for (int i = 0; i < data.length; ++i) {
                DataCell cell = getCell(i, j);
                if (hasValue(cell)) {
                    // skip the rows that are marked as not visible
                    if (chartConfig.isRowVisible(i)) {
                        double value = getNumericValue(cell).doubleValue();
                        if (chartConfig.isOnTertiaryAxis(i)) {
                            value = scaleValue(3, value);
                            // Positive and non-positive values are totalled apart because stacks
                            // grow both ways from zero. A column of 5, -3 and 2 gives rt1 = 7 and
                            // rt2 = -3.
                            if (value > 0) {
                                rt3[j] += value;
                            } else {
                                rt4[j] += value;
                            }
                        } else {
                            value = scaleValue(1, value);
                            if (value > 0) {
                                rt1[j] += value;
                            } else {
                                rt2[j] += value;
                            }
                        }
                    }
                }
            }
        }
        // use the maximum from all the running totals, and set the overall max to this value
        for (int j = 0; j < cols; ++j) {
            // The axis extremes are the largest positive stack and the deepest negative stack over
            // all columns.
            maxTertiary = Math.max(maxTertiary, rt3[j]);
            minTertiary = Math.min(minTertiary, rt4[j]);
            maxPrimary = Math.max(maxPrimary, rt1[j]);
            minPrimary = Math.min(minPrimary, rt2[j]);
        }
    }
    
    /**
     * Utility method to convert a decimal format object into a format pattern
     * string format that is compatible for the StringBuffer string formatting.
     * This method is used to convert data from a decimal formatter into something
     * easier to use for config characters.
     */

    protected String buildFormatPattern(DecimalFormat df) 
    {
        // For example, two fraction digits with prefix "$" in an English locale give "$%,.2f".
        // Zero fraction digits give "%,d".
        int decimal = df.getMaximumFractionDigits();
        StringBuffer buf = new StringBuffer("%");

        if (decimal < 1) {
            buf.append(getGroupingSeparator2()).append("d");
        } else {
            buf.append(getGroupingSeparator2()).append(getDecimalSeparator2()).append(decimal).append("f");
        }

        // The prefix goes in front of the whole pattern, and the suffix goes after it.
        buf.insert(0, df.getPositivePrefix()).append(df.getPositiveSuffix());

        return buf.toString();
    }

    /**
     * Utility method for converting a cell value into a well formatted string
     *
     * @returns String the formatted string
     */
    protected String formatValue(Cell cell) 
    {
        double val = cell.getValue();
        // When the cell carries no FORMAT property, the default number format of the current
        // locale is used. The result must be a DecimalFormat for the cast.
        DecimalFormat f = (DecimalFormat)cell.getProperty("FORMAT",
                NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
        return (f.format(val));
    }

    /**
     * Convenience function to take a value and scale it according to the scale
     * value.  In the event of an invalid value, the orginal value is returned.
     *
     * @arg value the value to scale
     * @returns double the scaled value
     */
    protected double scaleValue(int axis, double value) 
    {
        double scale = chartConfig.getScale(axis);
        // A scale of 0 or 1 leaves the value unchanged, so 0 never divides. A scale of 1000 turns
        // 2500 into 2.5.
        if (scale != 0 && scale != 1) {
            try {
                value = value / scale;
            } catch (Exception e) {
            	System.out.println("Error while scaling: scale - " + String.valueOf(scale) + "val - " + String.valueOf(value));
                HYAUtil.logException(e);
            }
        }
        return (value);
    }

    /**
     * Utility method for measuring a range of a number and determining what
     * format string should be used for the String.format() method to format
     * the value.
     *
     * @arg min the minimum value
     * @arg max the maximum value
     * @returns String a formatted string
     */
    protected String formatLabel(double min, double max, int axis) 
    {
        int decimal = chartConfig.getDecimalPlaces(axis);
        // The larger magnitude is shifted by the configured decimals. Decimals are then added
        // until it reaches at least 10. For example, 0 decimals and a range of -0.03 to 0.5 give
        // 0.5, then 5, then 50, which yields one decimal.
        max = Math.max(Math.abs(min), Math.abs(max)) * Math.pow(10.0, decimal);
        // The pattern never asks for more than 6 decimals. A range of all zeros reaches that cap.
        while (max < 10.0 && decimal < 6) {
            max *= 10.0;
            decimal++;
        }

        String buf = "%";
        if (decimal < 1) {
            buf = buf + getGroupingSeparator2() + "d";
        } else {
            buf = buf + getGroupingSeparator2() + getDecimalSeparator2() + String.valueOf(decimal) + "f";
        }
        // Number behaviour 1 wraps the pattern with a currency symbol, and 2 passes it through the
        // percent resource string. Any other value leaves it plain.
        if (chartConfig.getNumberBehavior(axis) == 1) {
            String curSymbol = chartConfig.getCurrencySymbol(axis);
            if (curSymbol == null || curSymbol.trim().length() == 0) {
                // A blank configured symbol falls back to the default currency symbol.
                curSymbol = AxisData.getDefaultCurrencySymbol();
            }
            // The symbol goes before or after the number pattern, as the config says for that
            // symbol.
            buf = MessageFormat.format(chartConfig.isCurrencySymbolLeading(curSymbol) ? "{0}{1}" : "{1}{0}", curSymbol, buf);
        } else if (chartConfig.getNumberBehavior(axis) == 2) {
            buf = ResourceBundleLoader.formatTwo(resourceBundle, "cpb_PERCENT", buf, null);
        }

        return buf;
    }

    protected void configureAxis(h edit, int axis, boolean leftAligned) 
    {

        double min =0, max = 0;

        // Is this data set to get the auto or static sized axes?
        if (leftAligned) {
            switch (axis) {
                case 1: {
                    // An axis still holding its sentinel uses the configured min or max instead.
                    min = (minPrimary == Double.MAX_VALUE) ? chartConfig.getAxisMin(axis) : minPrimary;
                    max = (maxPrimary == Double.MIN_VALUE) ? chartConfig.getAxisMax(axis) : maxPrimary;
                    break;
                }
                case 2: {
                    min = (minSecondary == Double.MAX_VALUE) ? chartConfig.getAxisMin(axis) : minSecondary;
                    max = (maxSecondary == Double.MIN_VALUE) ? chartConfig.getAxisMax(axis) : maxSecondary;
                    break;
                }
                default: {
                    min = (minTertiary == Double.MAX_VALUE) ? chartConfig.getAxisMin(axis) : minTertiary;
                    max = (maxTertiary == Double.MIN_VALUE) ? chartConfig.getAxisMax(axis) : maxTertiary;
                    break;
                }
            }

            // do a final check for max == min == 0
            if (min == max && max == 0) {
                max = 90;
            }

            // If we are in auto scale mode then use auto scaling.
            if (chartConfig.isAutoScale(axis)) {
                if (chartConfig.isDynamicPosition(axis)) {
                    // A fixed-position axis also passes 0,0 to autoScaleAxis, which forces zero
                    // into the range. A dynamic axis scales to its data alone.
                    autoScaleAxis(edit, max, min, max, min);
                } else {
                    autoScaleAxis(edit, max, min, 0, 0);
                }
            } else {
                // A manual range is given in unscaled units and is divided by the axis scale, like
                // the data.
                setAxisRange(edit, scaleValue(axis, chartConfig.getAxisMax(axis)),
                        scaleValue(axis, chartConfig.getAxisMin(axis)),
                        scaleValue(axis, chartConfig.getAxisStep(axis)));
            }
            // Only left-aligned axes get a range and a label format. The title below is applied
            // either way.
            addAxisLabel(edit, max, min, axis);
        }
        if (chartConfig.isAxisTitleVisible(axis)) {
            NFModalLabel modalexpObj = new NFModalLabel(true, chartConfig.getAxisTitle(axis).getText(), chartConfig.getAxisTitle(axis).getFont());
            modalexpObj.a(chartConfig.getAxisTitle(axis).getOrientation());
            edit.a(modalexpObj);
            edit.b(chartConfig.getAxisTitle(axis).getText());
            edit.a(chartConfig.getAxisTitle(axis).getFont());
            if (chartConfig.isAxisTitleOpposite(axis)) {
                edit.f(3);
                edit.e(2);
            } else if (leftAligned) {
                edit.f(5);
            } else {
                edit.f(6);
                edit.e(2);
            }
        } else {
            NFModalLabel modalexpObj = new NFModalLabel(false);
            edit.a(modalexpObj);
        }
    }

    protected void addAxisLabel(h edit, double max, double min, int axis) 
    {
        // formatLabel uses only the larger absolute value, so the order of max and min here does
        // not change the result.
        String format = formatLabel(max, min, axis);

        // Oriented axis titles get a blank line above and below each label.
        if (chartConfig.getAxisTitle(axis).getOrientation() > 0) {
            format = " \n" + format + "\n ";
        }
        edit.a(new NFFormat(2,
                format));
    }

    protected void setAxisRange(h edit, double max, double min, double delta) 
    {
        // A zero-width range is collapsed to 0..0.
        if (min == max) {
            min = 0;
            max = 0;
        }
        edit.a(min, max, delta);
    }

    protected void autoScaleAxis(h edit, double max1, double min1, double max2, double min2) 
    {
        // Percent scale always uses 0..100 in steps of 10.
        if (chartConfig.isPercentScale()) {
            setAxisRange(edit, 100, 0, 10);
        } else {
            double chartMin = Math.min(min1, min2);
            double chartMax = Math.max(max1, max2);
            double chartRange = chartMax - chartMin;
            int maxUnits = 10;

            // A flat or inverted range is given a width of 10.
            if (chartRange <= 0) {
                chartRange = maxUnits;
            }

            double unit;

            int unitAdj = 0;
            // The unit is the power of ten just below the range. A range of 73 gives 10, and 0.04
            // gives 0.01.
            if (chartRange > 1) {
                while (Math.pow(10, unitAdj) < chartRange) {
                    unitAdj++;
                }
                unit = Math.pow(10, unitAdj - 1);
            } else {
                while (Math.pow(10, unitAdj) > chartRange) {
                    unitAdj--;
                }
                unit = Math.pow(10, unitAdj);
            }

            // Few units are split into finer steps. A unit count of 7.3 keeps 10, and 4 halves
            // 0.01 to 0.005.
            double units = chartRange / unit;

            if (units < 1.5) {
                unit /= 10;
            } else {
                if (units < 3.0) {
                    unit /= 5;
                } else {
                    if (units < 6.5) {
                        unit /= 2;
                    }
                }
            }

            // The max always goes at least one step past the data. For 0..73 with unit 10 this
            // gives 0..80.
            double adjChartMax = (Math.floor((chartMax / unit) + 1) * unit);
            double adjChartMin = Math.floor(chartMin / unit) * unit;

            // NaN bounds fall back to 0 and 100.
            if (Double.isNaN(adjChartMin)) {
                adjChartMin = 0;
            }

            if (Double.isNaN(adjChartMax)) {
                adjChartMax = 100;
            }

            setAxisRange(edit, adjChartMax, adjChartMin, unit);
        }
    }

    public String getGroupingSeparator2() 
    {
        // Read once per instance from the locale current at first use. Later locale changes are
        // not picked up.
        if (groupingSeparator == null) {
            groupingSeparator = String.valueOf((new DecimalFormatSymbols(LocalizedResources.getCurrentLocale())).getGroupingSeparator());
        }
        return groupingSeparator;
    }

    public String getDecimalSeparator2() 
    {
        if (decimalSeparator == null) {
            decimalSeparator = String.valueOf((new DecimalFormatSymbols(LocalizedResources.getCurrentLocale())).getDecimalSeparator());
        }
        return decimalSeparator;
    }

    protected String[][] buildLabelGrid() 
    {


        // The grid is built only when absent or empty. reset() does not clear it, so a grid built
        // earlier is returned unchanged.
        if (labelGrid == null || labelGrid.length == 0 || labelGrid[0].length == 0) {

            // Requires at least one row.
            labelGrid = new String[data.length][data[0].length];

            for (int i = 0; i < data.length; ++i) {
                for (int j = 0; j < data[i].length; ++j) {
                    try {
                        // Each label is the row label, the column label and the formatted value,
                        // one per line. If a cell fails, the text written before the failure stays
                        // in place.
                        labelGrid[i][j] = "" + secondaryLabels[i] + "\n";
                        labelGrid[i][j] += primaryLabels[j] + "\n";
                        labelGrid[i][j] += formatValue(getCell(i, j).getCell());
                    } catch (Exception e) {
                        HYAUtil.logException(e);
                    }
                }
            }
        }
        return labelGrid;
    }

    /**
     * Returns null for a null cell or a missing value, and otherwise the cell's double value.
     */
    public static Double getNumericValue(DataCell dataCell) 
    {
        Double numericValue = null;

        if (dataCell == null) {
            return (numericValue);
        }

        Cell cell = dataCell.getCell();
        boolean missing = cell.isMissing();
        numericValue = missing ? null
                : cell.getDoubleValue();
        return (numericValue);
    }

    static protected boolean hasValue(DataCell dataCell) 
    {
        // if the cell is empty, then no label nor bar should
        // be created later on
        return (dataCell != null && getNumericValue(dataCell) != null);
    }

    // Convenience function to get a data cell object from the data array.
    protected DataCell getCell(int row, int col) {
        DataCell dataCell;
        // Entries that are not DataCells read as null, which hasValue treats as empty.
        boolean isDataCell = data[row][col] instanceof DataCell;

        if (isDataCell) {
            dataCell = (DataCell)data[row][col];
        } else {
            dataCell = null;
        }

        return (dataCell);
    }

    protected DataCell getCellFrom(Object[][] cubeData, int row, int col) {
        DataCell dataCell;
        boolean isDataCell = cubeData[row][col] instanceof DataCell;

        if (isDataCell) {
            dataCell = (DataCell)cubeData[row][col];
        } else {
            dataCell = null;
        }

        return (dataCell);
    }

    //need each seriesDef to add legend items
    protected NFVector buildLabelVector() 
    {
        if (primaryLabels == null) {
            return null;
        }

        NFVector labelVector = new NFVector();

        for (int i = 0; i < primaryLabels.length; i++) {
            labelVector.c((Object) primaryLabels[i]);
        }

        // When the axis-2 title is oriented, each legend label gets a leading space.
        if (chartConfig.getAxisTitle(2).getOrientation() > 0) {
            NFVector paddedVector = new NFVector();
            String formatString;
            for (int i = 0; i < labelVector.b(); i++) {
                formatString = (String)labelVector.b(i);
                formatString = " " + formatString + "";
                paddedVector.c((Object) formatString);
            }
            return paddedVector;
        } else {
            return labelVector;
        }


    }

    protected NFVector buildActiveLabels() 
    {
        if (tertiaryLabels == null) {
            return (null);
        }

        int i;

        NFVector labelVector = new NFVector();

        for (i = 0; i < tertiaryLabels.length; i++) {
            // Each tertiary label becomes the third argument of an otherwise empty active label.
            labelVector.c(new NFActiveLabel("", "", tertiaryLabels[i]));
        }

        return (labelVector);
    }

    // populate the set with the labels of the given row
    protected void fillLabelSet(int range, NFSet set) 
    {
        String[][] labels = buildLabelGrid();
        NFVector labelVec = new NFVector();
        NFActiveLabel activeLabel;
        // range is a row index. Every label in that row gets the row's colLabels entry for both
        // setters.
        for (int i = 0; i < labels[range].length; i++) {
            activeLabel = new NFActiveLabel();
            activeLabel.d(labels[range][i]);
            activeLabel.b(colLabels[range]);
            activeLabel.e(colLabels[range]);
            labelVec.c(activeLabel);
        }
        set.a(labelVec);
    }

}
