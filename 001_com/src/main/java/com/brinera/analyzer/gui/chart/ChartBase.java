/*
 * Builds the shared machinery for charts fed by a grid of OLAP cells taken from a page controller.
 * It decides whether the controller's current page can be reused or must be reloaded, scans the
 * grid for value ranges per axis, and turns those ranges into axis bounds, tick steps and %-style
 * number patterns. The cell grid, the row and column header arrays, the cached per-cell labels and
 * the lazily resolved locale separators are instance state. That state is read by computeRange,
 * buildLabels and the label builders, and here it is only assigned, as empty arrays, by reset.
 * loadData is abstract.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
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

public abstract class ChartBase {
    
    /**
     * Per-axis value bounds, where configureAxis reads axis 1 as primary, 2 as secondary and any
     * other number as tertiary. resetRange sets each max to Double.MIN_VALUE and each min to
     * Double.MAX_VALUE. configureAxis treats those exact values as no value seen and falls back to
     * the configured axis limits.
     */
    protected double maxPrimary, minPrimary, maxSecondary,
                  minSecondary, maxTertiary, minTertiary;
                  
    /**
     * When true, computeRangeRows scans only the first 50 rows. reset clears it.
     */
    boolean limitRows;

    protected String format1 = "%f", format2 = "%f", format3 = "%f";
    /**
     * Row-major grid read as cellData[row][column]. cellAt treats any entry that is not a DataCell
     * as empty.
     */
    protected Object[][] cellData;
        
    /**
     * Indexed by row in buildLabels, where it forms the first line of each cell label.
     */
    protected String[] rowHeaders;

    /**
     * populateLabels indexes this by the row (series) number, not by column.
     */
    protected String[] columnHeaders;
    /**
     * Indexed by column in buildLabels, and turned into the category label vector by
     * buildHeaderLabels.
     */
    protected String[] headerLabels;
    protected String[] footerLabels;

    protected boolean hasData;
    protected boolean noData;
    
    /**
     * Built once by buildLabels and reused while its first row is non-empty. reset does not clear
     * it.
     */
    protected String[][] cachedLabels;
    
    protected ChartData settings = null;
    
    protected String decimalSeparator = null;
    protected String groupingSeparator = null;
    
    /**
     * Shared string bundle, used here for the percent axis pattern.
     */
    static ResourceCatalog messages =
        ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
    
    public ChartBase(ChartData s){
        settings = s;
    }
    
    public ChartData getSettings(){
        return settings;
    }
    
    public abstract boolean loadData(Object cellData, ChartData settings, 
        PageController pageController);

    public boolean isHasData() {
        return hasData;
    }

    public boolean isNoData() {
        return noData;
    }

    /**
     * Returns null when no cell of the page grid holds a value.
     */
    protected Object[][] fetchCells(Object cellData, 
        ChartData settings, PageController pageController) {
        // Local flag that shadows the field. The hasData field is not changed by this method.
        boolean hasData = false;

        ReportDataSource session = 
            pageController.getSession();
        // The existing page is reused only when the session reports no new data (or only a change
        // update), needsReload reports that the page shape already fits this chart type, and no
        // DTO change is pending. In every other case the controller reloads with the list from
        // collectHeaderList, which may be null.
        if ((!session.isNewData() || session.isChangeUpdateOnly()) &&
                needsReload(settings, pageController) &&
                !session.isChangedDTO()) {

        } 
        else {                      
            pageController.reload(collectHeaderList(session, settings));
        }
        Object[][] c = pageController.buildCellGrid();
        
        // Stops at the first cell holding a non-missing value. A grid with zero rows, or with only
        // missing or non-DataCell entries, makes the method return null.
        for (int i = 0; i < c.length; i++) {
            for (int j = 0; j < c[i].length; j++) {
                if (hasValue(cellIn(c, i, j))) {
                    hasData = true;
                    break;
                }
            }
            if (hasData) {
                break;
            }
        }
        
        if (!hasData) { 
            c = null;
        }
        return c;
    }

    protected List collectHeaderList(ReportDataSource session,
        ChartData settings) {
        // Member list 2 is treated as the column members and list 1 as the row members, matching
        // the page axes used in needsReload.
        List columns = session.getMemberSelection()
            .getMembers(2);
        List rows = session.getMemberSelection().getMembers(1);
        // By default all but the last row member and the last column member go to reload. Full
        // grid keeps none of either. Example: a non-full-grid paired-column chart with 3 column
        // members and 2 row members gives columnTake 2, so 1 column member and 1 row member are
        // collected.
        int rowTake = 1;
        int columnTake = 1;
        if (settings.isFullGrid()) {
            rowTake = rows.size();
            columnTake = columns.size();
        }
        else if (ChartData.isPairedColumnType(settings.getChartType())) {
            columnTake = 2;
        }
        // This check runs after the cases above. So for row-series charts without column series
        // every column member goes into the list, even under full grid.
        if (ChartData.isRowSeriesType(settings.getChartType())
                && !settings.usesColumnSeries()) {
            columnTake = 0;
        }
        List cols = new Vector();
        for (int i = 0; i < columns.size() - columnTake; i++) {
            cols.add(columns.get(i));
        }
        for (int i = 0; i < rows.size() - rowTake; i++) {
            cols.add(rows.get(i));
        }
        // An empty list is turned into null before it reaches reload.
        if (cols.size() == 0) {
            return null;
        }
        return cols;
    }

    /**
     * True when page axis 1 holds as many entries as the session has members of type 1, and page
     * axis 2 is empty.
     */
    protected boolean allRowsMatch(PageController pageController) {
        List dbrs = pageController.getSession().getMembersByType(1);
        List prs = pageController.getRowsAt(1);
        List pcs = pageController.getRowsAt(2); 
        return dbrs.size() == prs.size() && pcs.size() == 0;
    }
    

    /**
     * Specific to the chart, determine if the page cell is good enough
     */
    protected boolean needsReload(ChartData settings, 
            PageController pageController) {
        // A true result means the current page already has the shape this chart needs, so
        // fetchCells skips the reload. False forces a reload.
        int cols = pageController.getRowsAt(2).size();
        int rows = pageController.getRowsAt(1).size();
        
        // In full-grid mode the page counts are not compared. Row-series charts without column
        // series need allRowsMatch, and the rest need a model whose status is 0.
        if (settings.isFullGrid() && !ChartData.isPairedColumnType(settings.getChartType())) {
            if (ChartData.isRowSeriesType(settings.getChartType())
                && !settings.usesColumnSeries()) {
                return allRowsMatch(pageController);
            }
            else {
                return 
                    pageController.getModel() != null
                        && pageController.getModel().getStatus() == 0;
            }
        }
        else {
            // Outside full grid, each chart family accepts only exact page shapes. Single-cell and
            // column-series row charts need 1 column and 1 row, and other row-series charts need 0
            // columns and 1 row. Paired charts need 2 columns and 1 row, or 1 by 1 when a single
            // column is allowed and the session has exactly one type-2 member.
            if (ChartData.isSingleCellType(settings.getChartType())
                        && cols == 1 && rows == 1) {
                return true;
            }
            if (ChartData.isRowSeriesType(settings.getChartType())) {
                if (settings.usesColumnSeries()) {
                    if (cols == 1 && rows == 1) {
                        return true;
                    }
                }
                else if (cols == 0 && rows == 1) {
                    return true;
                }
            }
            if (ChartData.isPairedColumnType(settings.getChartType())) {
                if (cols == 2 && rows == 1) {
                    return true;
                }
                if (ChartData.allowsSingleColumn(settings.getChartType())) {
                    int sl =
                        pageController.getSession().getMembersByType(2).size();
                    if (cols == 1 && rows == 1 && sl == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Arrays become empty rather than null, so the label builders return empty vectors instead of
     * null. The cachedLabels field is left as it was.
     */
    protected void reset() {
        hasData = false;
        noData = false;
        limitRows = false;
        resetRange();
        cellData = new Object[0][0];
        rowHeaders = new String[0];
        headerLabels = new String[0];
        columnHeaders = new String[0];
        footerLabels = new String[0];

    }
    
    /**
     * The sentinels are the values configureAxis compares against to detect an axis that received
     * no value.
     */
    protected void resetRange() {
        maxTertiary = maxSecondary = maxPrimary = Double.MIN_VALUE;
        minTertiary = minSecondary = minPrimary = Double.MAX_VALUE;
    }

    /**
     * Stacked charts take their range from per-column sums. All others take the extremes of the
     * individual cells.
     */
    protected void computeRange() {
        if (settings.isStacked()) {
            computeRangeColumns();
        }
        else {
            computeRangeRows();
        }
    }

    protected void computeRangeRows() 
    {
        resetRange();
        
        // The first value counted on each axis sets its maximum directly, so a positive sentinel
        // cannot exceed a range that is all negative.
        boolean first = true;
        boolean firstTertiary = true;
        // Hidden series are skipped. Tertiary series are scaled by axis 3 and feed the tertiary
        // bounds, and all others are scaled by axis 1 and feed the primary bounds. Example:
        // visible primary values 4 and -2 give maxPrimary 4 and minPrimary -2.
        for (int i = 0; i < (limitRows ? 50 : cellData.length); i++) {
            if (!settings.isSeriesVisible(i)) {
                continue;
            }
                                   
            for (int j = 0; j < cellData[i].length; j++) {
                DataCell dataCell = cellAt(i, j);
                if (hasValue(dataCell)) {
                    double temp = toDouble(dataCell);
                    if (settings.isTertiarySeries(i)) {
                        temp = scaleValue(3, temp);
                        if (firstTertiary) {
                            maxTertiary = temp;
                            firstTertiary = false;
                        }
                        maxTertiary = Math.max(maxTertiary, temp);
                        minTertiary = Math.min(minTertiary, temp);
                    }
                    else {
                        temp = scaleValue(1, temp);
                        if (first) {
                            maxPrimary = temp;
                            first = false;
                        }
                        maxPrimary = Math.max(maxPrimary, temp);
                        minPrimary = Math.min(minPrimary, temp);
                    }
                }
            }
        }
    }

    protected void computeRangeColumns() 
    {        
        resetRange();
                
        // Needs at least one row. The column count comes from the first row, and every row is then
        // indexed up to that length.
        int columnCount = cellData[0].length;
    
        double[] primaries = new double[columnCount];
        double[] primaryNegatives = new double[columnCount];
        double[] tertiaries = new double[columnCount];
        double[] tertiaryNegatives = new double[columnCount];
        
        // For each column, positive scaled values and zero-or-negative ones are summed apart,
        // giving the height of the upward stack and the depth of the downward stack. Example: a
        // column with 5, 3 and -2 gives 8 and -2.
        for (int j = 0; j < columnCount; j++) {
            primaries[j] = 0.0;
            primaryNegatives[j]  = 0.0;
            tertiaries[j]  = 0.0;
            tertiaryNegatives[j]  = 0.0;
            for (int i = 0; i < cellData.length; i++) {
                                                          
                DataCell dataCell = cellAt(i, j);
                if (hasValue(dataCell)
                        && settings.isSeriesVisible(i)) {
                    double temp = toDouble(dataCell);
                    if (settings.isTertiarySeries(i)) {
                        temp = scaleValue(3, temp);
                        if (temp > 0.0) {
                            tertiaries[j] += temp;
                        }
                        else {
                            tertiaryNegatives[j] += temp;
                        }
                    }
                    else {
                        temp = scaleValue(1, temp);
                        if (temp > 0.0) {
                            primaries[j] += temp;
                        }
                        else {
                            primaryNegatives[j] += temp;
                        }
                    }
                }
            }
        }
        
        // The negative sums start at 0, so once a column exists each min is at most 0 and never
        // keeps its sentinel. A max keeps Double.MIN_VALUE when no column has a positive sum, and
        // configureAxis then uses the configured maximum.
        for (int i = 0; i < columnCount; i++) {
            maxTertiary = Math.max(maxTertiary, tertiaries[i]);
            minTertiary = Math.min(minTertiary, tertiaryNegatives[i]);
            maxPrimary = Math.max(maxPrimary, primaries[i]);
            minPrimary = Math.min(minPrimary, primaryNegatives[i]);
        }
    }
    
    /**
     * Produces the same %-style pattern as buildNumberFormat. It uses the grouping separator and
     * 'd' without fraction digits, otherwise grouping, decimal separator, digit count and 'f', and
     * wraps the result in the format's positive prefix and suffix. Example: with ',' and '.', two
     * fraction digits and prefix '$', the result is '$%,.2f'.
     */
    protected String buildPatternFromFormat(DecimalFormat df) {
        int fractionDigits = df.getMaximumFractionDigits();
        StringBuffer sb = new StringBuffer("%");
        if (fractionDigits < 1) { 
            sb.append(getGroupingSeparator2()).append("d");
        }
        else {
            sb.append(getGroupingSeparator2()).append(getDecimalSeparator2())
                .append(fractionDigits).append("f");
        }
        sb.insert(0, df.getPositivePrefix()).append(df.getPositiveSuffix());
        return sb.toString();
    }
    
    /**
     * The FORMAT property is fetched with the current locale's NumberFormat as the second
     * argument, and the result is cast to DecimalFormat before formatting the raw value.
     */
    protected String formatCellValue(CellValue value) {
        double d = value.getRawValue();
        DecimalFormat df = (DecimalFormat)value.getProperty("FORMAT",
            NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
        return df.format(d);
    }
    
    /**
     * A scale of 0 or 1 returns the value unchanged, so a zero scale never reaches the division.
     * Example: scale 1000 turns 25000 into 25.
     */
    protected double scaleValue(int axis, double val) {
        double scale = settings.getAxisScale(axis);
        if (scale == 0.0 || scale == 1.0) {
            return val;
        }
        else 
            try {
                val = val / scale;
            }
            catch (Exception e) {
                System.out.println("Error while scaling: scale - "
                    + String.valueOf(scale) + "val - " + String.valueOf(val));
                HYAUtil.logException( e);
            }
        return val;
    }
    
    /**
     *  Build the axis number pattern from the value range, with an optional
     *  prefix or percent format
     */
    protected String buildNumberFormat(double min, double max, int axisNum) 
    {
        // set start decimal point based on min and max
        
        int decimals = settings.getAxisDecimals(axisNum);
        
        // Only the larger magnitude matters, so the order of min and max is irrelevant, which is
        // why addAxisTitle can pass them as max, min. The value is shifted by the configured
        // decimals, then decimals grow until it reaches 10 or decimals reach 6. Example: range 0
        // to 0.25 with 0 decimals goes 2.5 then 25, giving '%,.2f' with comma grouping. An
        // all-zero range ends at 6 decimals.
        max = Math.abs(max);
        min = Math.abs(min);
        max = Math.max(max, min);
        max *= Math.pow(10, decimals);
        
        while (max < 10 && decimals < 6) {
            max *= 10;
            decimals++;
        }
        
        StringBuffer format = new StringBuffer("%");
        if (decimals < 1) { 
            format.append(getGroupingSeparator2()).append("d");
        }
        else {
            format.append(getGroupingSeparator2()).append(getDecimalSeparator2())
                .append(String.valueOf(decimals)).append("f");
        }
        
        // add a prefix 
        if (settings.getAxisFormatType(axisNum) == 1) {
            // A blank or missing axis text is replaced by the ChartDefaults prefix.
            // isLeadingPrefix decides whether it goes before or after the pattern. Example: a
            // trailing 'EUR' on '%,d' gives '%,dEUR'.
            String str = settings.getAxisPrefix(axisNum); 
            
            if (str == null 
                    || str.trim().length() == 0) {
                str = ChartDefaults.getDefaultPrefix(); 
            }
            
            String pattern;
            
            if (settings.isLeadingPrefix(str)) {
                pattern = "{0}{1}";       
            }
            else {
                pattern = "{1}{0}";
            }
            
            return MessageFormat.format(pattern, 
                new Object[] {str, format.toString()});
        }
        
        // Type 2 wraps the pattern in the localized cpb_PERCENT message. Any other type returns
        // the bare pattern.
        if (settings.getAxisFormatType(axisNum) == 2) {
            return ResourceBundleLoader.formatTwo(messages, "cpb_PERCENT",
                format.toString(), null);
        }     
        
        return format.toString();
    }
    
    /**
     * Set the number range of the axis, setting fixed ranges if needed
     */
    protected void configureAxis(branorel.pro.common.rectangular.h axis, int axisNum, 
            boolean dataScale) {

        double maxValue;
        double minValue; 

        // When dataScale is false no range or number format is set, and only the label styling
        // below runs.
        if (dataScale) {
            
            switch (axisNum) {
                case 1 :
                    minValue = minPrimary == Double.MAX_VALUE 
                        ? settings.getAxisMin(axisNum) : minPrimary;
                    maxValue = maxPrimary == Double.MIN_VALUE
                        ? settings.getAxisMax(axisNum) : maxPrimary;
                    break;
                case 2 :
                    minValue = minSecondary == Double.MAX_VALUE
                        ? settings.getAxisMin(axisNum) : minSecondary;
                    maxValue = maxSecondary == Double.MIN_VALUE
                        ? settings.getAxisMax(axisNum) : maxSecondary;
                    break;
                default :
                    minValue = minTertiary == Double.MAX_VALUE
                        ? settings.getAxisMin(axisNum) : minTertiary;
                    maxValue = maxTertiary == Double.MIN_VALUE
                        ? settings.getAxisMax(axisNum) : maxTertiary;
                    break;
            }
            // A range of exactly 0 to 0 is widened to 0 to 90, so the axis has a span.
            if (minValue == maxValue && maxValue == 0.0) {
                maxValue = 90.0;
            }

            // Fit-to-data passes the data bounds twice. Otherwise zeros fill the second pair, and
            // because layoutTicks takes min and max across both pairs the axis always includes
            // zero. Example: data 20 to 80 without fit gives a low of 0, not 20.
            if (settings.isAutoRange(axisNum)) {
                if (settings.isFitToData(axisNum)) {
                    layoutTicks(axis, maxValue, minValue, maxValue, minValue);
                }
                else {
                    layoutTicks(axis, maxValue, minValue, 0.0, 0.0);
                }
            }
            else {
                // Fixed limits and step are scaled the same way as the data, so a configured max
                // of 50000 on an axis scaled by 1000 becomes 50.
                setAxisRange(axis, 
                    scaleValue(axisNum, settings.getAxisMax(axisNum)),
                    scaleValue(axisNum, settings.getAxisMin(axisNum)), 
                    scaleValue(axisNum, settings.getAxisStep(axisNum)));
            }
            addAxisTitle(axis, maxValue, minValue, axisNum);
        }
        
        // Staggered labels, value axes and category axes each get their own pair of settings on
        // the axis. A hidden label gets a label built with false.
        if (settings.isAxisLabelVisible(axisNum)) {
            NFModalLabel modalLabel = new NFModalLabel(true,
                settings.getAxisLabelStyle(axisNum).getColor(), 
                settings.getAxisLabelStyle(axisNum).getFont());
            modalLabel.a(
                settings.getAxisLabelStyle(axisNum).getAngle());
            axis.a(modalLabel);
            axis.b(settings.getAxisLabelStyle(axisNum).getColor());
            axis.a(settings.getAxisLabelStyle(axisNum).getFont());
            if (settings.isStaggered(axisNum)) {
                axis.f(3);
                axis.e(2);
            }
            else if (dataScale) {
                axis.f(5);
            }
            else {
                axis.f(6);
                axis.e(2);
            }
        }
        else {
            axis.a(new NFModalLabel(false));
        }
    }

    protected void addAxisTitle(branorel.pro.common.rectangular.h axis, double maxValue,
             double minValue, int axisNum) {

        // format axes with newlines before and after for margin padding
        String numberFormat = buildNumberFormat(maxValue, minValue, axisNum);
        // Only a positive angle adds the padding. Zero or negative angles keep the bare pattern.
        if (settings.getAxisLabelStyle(axisNum).getAngle() > 0) {
            numberFormat = new StringBuffer(" \n")
                .append(numberFormat).append("\n ").toString();
        }
        axis.a(new NFFormat(2,
            numberFormat));

    }

    protected void setAxisRange(branorel.pro.common.rectangular.h axis, 
        double maxValue, double minValue, double steps) {

        // A degenerate range collapses to 0 to 0 whatever the shared value was. The step is passed
        // through unchanged.
        if (minValue == maxValue) {
            minValue = 0;
            maxValue = 0;
        }

        axis.a(minValue, maxValue, steps);

    }


    protected void layoutTicks(branorel.pro.common.rectangular.h axis, double posHigh, 
        double posLow, double negHigh, double negLow) {
              
        // Percent-stacked charts ignore the data and always get 0 to 100 in steps of 10.
        if (settings.isPercentStacked()) {
            setAxisRange(axis, 100.0, 0.0, 10.0);
        }
        else {  
            
            double low = Math.min(posLow, negLow);
            double high = Math.max(posHigh, negHigh);
            
            // Find nice round increment and scale range
            double diff = high - low;
            // A zero or negative span becomes 10, so the exponent loops below always terminate.
            diff = diff > 0.0 ? diff : 10.0;
            // check meta increment (10x, 100x, 0.1x, etc)
            int exp = 0;
            double scale;
            // For spans above 1, exp ends at the smallest power of ten not below the span and
            // scale is one power lower. Otherwise exp counts down to the largest power of ten not
            // above the span. Example: span 25 gives exp 2 and scale 10.
            if (diff > 1.0) {
                // look for step region of range
                for (exp = 0; Math.pow(10.0, exp) <
                    diff; exp++);
                scale = Math.pow(10.0, exp - 1);
            }
            else {
                // look for scale factor
                for (exp = 0; Math.pow(10.0, exp) >
                    diff; exp--);
                scale = Math.pow(10.0, exp);
            }
            
            // The span in scale units picks a finer step. Under 1.5 it divides by 10, under 3 by
            // 5, under 6.5 by 2, and otherwise it keeps the scale. Example: span 25 and scale 10
            // give 2.5, so the step becomes 2.
            double val1 = diff / scale;
            // check step factor between basic increment units
            if (val1 < 1.5) 
                    scale /= 10;
            
            else if (val1 < 3.0) 
                    scale /= 5;
            
            else if (val1 < 6.5) 
                    scale /= 2;
            
            
            // The top always moves to the next step boundary strictly above high, and the bottom
            // rounds down to a boundary. Example: high 80 and step 10 give 90, and low -3 gives
            // -10.
            high = scale * (Math.floor(high / scale + 1.0));
            low = scale * (Math.floor(low / scale));
            
            // A NaN bound falls back to 0 for the low end and 100 for the high end.
            if (Double.isNaN(low)) {
				low = 0.0;
            }

            if (Double.isNaN(high)) {
				high = 100.0;
            }
            setAxisRange(axis, high, low, scale);
        }
    }

    /**
     * Resolved once from the current locale and then cached, so a later locale change does not
     * reach this instance.
     */
    public String getGroupingSeparator2() {
        if (groupingSeparator == null) {
            groupingSeparator = 
                String.valueOf(new DecimalFormatSymbols(
                    LocalizedResources.getCurrentLocale()
                ).getGroupingSeparator());
        }
        return groupingSeparator;
    }

    /**
     * Cached like the grouping separator, from the same locale symbols.
     */
    public String getDecimalSeparator2() {
        if (decimalSeparator == null) {
            decimalSeparator = 
                String.valueOf(new DecimalFormatSymbols(
                    LocalizedResources.getCurrentLocale()
                ).getDecimalSeparator());
        }
        return decimalSeparator;
    }
    
    /**
     * Each label is the row header, a newline, the column header label, a newline, then the
     * formatted value. An exception in one cell is logged and leaves that cell with the part
     * already built, for example "row\nheader\n" when the cell is not a DataCell. cellData must
     * have at least one row.
     */
    protected String[][] buildLabels() {        
        if (cachedLabels == null 
                || cachedLabels.length == 0
                || cachedLabels[0].length == 0) {
            cachedLabels = new String[cellData.length][cellData[0].length];
            for (int x = 0; x < cellData.length; x++) {
                for (int y = 0; y < cellData[x].length; y++) {
                    try {
                        
                        cachedLabels[x][y] = 
                            new StringBuffer().append(rowHeaders[x]).append(
                                "\n").toString();
                        
                        cachedLabels[x][y] = new StringBuffer(
                            cachedLabels[x][y]
                            ).append(headerLabels[y]).append("\n").toString();

                        cachedLabels[x][y] = new StringBuffer(
                            cachedLabels[x][y]
                            ).append(
                                formatCellValue(
                                    cellAt(x, y).getCell())).toString();
                    }
                    catch (Exception e) {
                        HYAUtil.logException( e);
                    }
                }
            }
        } 
        return cachedLabels;
    }
    
    protected static boolean hasValue(DataCell dataCell) {
        return (dataCell == null) || (toDouble(dataCell) == null) ? false : true;
    }
    
    /**
     * Reads the instance grid. cellIn does the same for a grid passed as an argument.
     */
    protected DataCell cellAt(int row, int column) {
        Object c = cellData[row][column];
        if (c instanceof DataCell) {
            return (DataCell)c;
        }
        else {
            return null;
        }
    }
    
    protected DataCell cellIn(Object[][] cellData, int row, int column) {
        Object cell = cellData[row][column];
        if (cell instanceof DataCell) {
            return (DataCell)cell;
        }
        else {
            return null;
        }
    }
    
    /**
     * Null for a null cell or a missing value, so callers can test one result for both cases.
     */
    public static Double toDouble(DataCell cell) {
        Double val = null;
        if (cell == null) {
            return val;
        }
        CellValue cv = cell.getCell();

        return cv.isMissing() ? null : cv.getValue();
    }
    
    /**
     * Reset leaves an empty array rather than null, so after reset this returns an empty vector.
     */
    protected NFVector buildHeaderLabels() {  
        if (headerLabels == null) {
            return null;
        }
        NFVector labels = new NFVector();
        for (int i = 0; i < headerLabels.length; i++) {
            labels.c((Object) headerLabels[i]);
        }
        // prefix each label with a space when the horizontal axis labels are angled
        if (settings.getAxisLabelStyle(2).getAngle() > 0) {
            NFVector shortened = new NFVector(); 
            for (int i = 0; i < labels.b(); i++) {
                String lbl = (String)labels.b(i);
                lbl = new StringBuffer(" ").append(lbl).append("")
                    .toString();
                shortened.c((Object) lbl);
            }
            return shortened;
        }
        return labels;
    }
    
    /**
     * Each footer string becomes an active label whose first two constructor arguments are empty
     * strings.
     */
    protected NFVector buildFooterLabels() {
        if (footerLabels == null) {
            return null;
        }
        NFVector labels = new NFVector();
        for (int i = 0; i < footerLabels.length; i++) {
            labels.c(new NFActiveLabel("", "", footerLabels[i]));
        }
        return labels;
    }

    /**
     * Builds one label per column of row i from the cached labels, then hands the vector to the
     * set. Both header calls use columnHeaders[i], so columnHeaders needs an entry for every row
     * index passed in.
     */
    protected void populateLabels(int i, NFSet set) {
        String[][] labels = buildLabels();
        NFVector v = new NFVector();
        for (int j = 0; j < labels[i].length; j++) {
            NFActiveLabel activeLabel = new NFActiveLabel();
            activeLabel.d(labels[i][j]);
            activeLabel.b(columnHeaders[i]);
            activeLabel.e(columnHeaders[i]);
            v.c(activeLabel);
        }
        set.a(v);         
    }
}
