package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;

/**
 * Pie chart drawing.
 */
public class PieChartView extends ChartBuilderBase {

    /**
     * The NCharts instance of the pie
     */
    branorel.pro.charts.pie.a pieChart = null;


    /**
     * Formatting bundle
     */
    protected ResourceCatalog labelBundle =
        ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

    /**
     * Sum of all values in the set
     */
    protected double totalValue;


    /**
     * Format for charted values
     */
    protected DecimalFormat valueFormat = null;

    /**
     * Index of the series to display
     */
    protected int groupIndex = 0;


    /**
     * Create controller.
     */
    public PieChartView(ChartData settings) {
        super(new branorel.pro.charts.pie.a(), settings);
        // Keeps a typed reference to the same chart object that the superclass holds.
        this.pieChart = (branorel.pro.charts.pie.a) this.chart;
        this.totalValue = 0;
    }

    /**
     * Create controller (constructor).
     * @param model overriding model to display graphically.
     */
    public PieChartView(ChartData settings, ChartBase model) {
        this(settings);
        setData(model);
    }


    /* **********************************************************************
    *  FORMATTING OPERATIONS
    *  Custom methods for pie charts.
    ************************************************************************ */
    /**
     * Setter for the series index to display
     */
    public void setGroupIndex(int n) {
        this.groupIndex = n;
    }

    /**
     * Load data member values for the given index
     */
    public void updateValues(int i) {
        this.totalValue = 0D;
        NFVector vdata = new NFVector();
        for (int j = 0; j < this.getData().cellData[i].length; j++) {

            // add the cell value to the running total and the vector of
            // single slice data.
            DataCell cell = getData().cellAt(i, j);
            if (ChartBase.hasValue(cell)) {
                // Slices use absolute values, so a negative cell gives a positive slice, and the
                // total is the sum of those absolute values. For example, 30 and -10 give a total
                // of 40.
                double dval = Math.abs(ChartBase.toDouble(cell).doubleValue());
                this.totalValue += dval;
                vdata.c(new Double(dval));
                // The format of the last cell with a value wins; when that cell has no FORMAT
                // property, the locale number format is used. Either one must be a DecimalFormat.
                this.valueFormat = (DecimalFormat) cell.getCell().getProperty(
                    "FORMAT",
                    NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
            } else {
                // Cells without a value are added as null, so slice positions stay aligned with
                // the cell indexes.
                vdata.c((Object) null);
            }
        }
        try {
            this.pieChart.c(vdata);
        } catch (Exception e) {
            // ignored
        }
    }


    /**
     * Load data member values for the current context
     */
    public void refreshValues() {
        updateValues(this.groupIndex);
    }


    /**
     * Apply the slice label settings to the pie.
     */
    public void applyBarLabels() {
        branorel.pro.charts.pie.b pl = new branorel.pro.charts.pie.b();
        pl.a(this.options.isLabelShown(0));
        pl.a(this.options.isLabelShown(0)
            ? mapLabelPosition(this.options.getLabelPlacement())
            : -1);
        // Depends on valueFormat from an earlier updateValues call; until then, no value format is
        // set on the labels.
        if (this.valueFormat != null) {
            NFFormat nfMaxFormat = new NFFormat(2,
                getData().buildPatternFromFormat(
                    this.valueFormat));
            pl.a(nfMaxFormat);
        }
        pl.a(getLabelPosition(this.options.getLabelContent(0)));
        pl.a(.6);
        try {
            this.pieChart.a(pl);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Load (or reload) the slice header labels
     */
    public void applyColors() {
        try {
            this.pieChart.e(getData().buildHeaderLabels());
        } catch (Exception e) {
            // ignored
        }
    }


    /**
     * Load (or reload) labels for slices
     */
    public void refreshLabels() {
        updateLabels(this.groupIndex);
    }


    /**
     * Load (or reload) the active labels for the given index
     */
    public void updateLabels(int i) {
        NFVector aLabels = new NFVector();
        NFActiveLabel NFLabel;
        Format least = new MessageFormat(this.labelBundle.getString("cpb_TOTALHINT"));
        NumberFormat percent = NumberFormat.getPercentInstance(LocalizedResources.getCurrentLocale());

        DecimalFormat localeFormat = null;
        Object[] pdt = new Object[2];

        // Rebuilds the labels for every group, even though only group i is used.
        String[][] labels = getData().buildLabels();
        for (int j = 0; j < labels[i].length; j++) {

            NFLabel = new NFActiveLabel();

            DataCell cell = getData().cellAt(i, j);
            double dratio = 0;
            // The ratio stays 0 when there is no value or the total is zero, which avoids dividing
            // by zero. Because the ratio divides the signed value by the absolute total, 30 and
            // -10 show as 75% and -25%.
            if (ChartBase.hasValue(cell) && this.totalValue != 0) {
                localeFormat = (DecimalFormat) cell.getCell().getProperty(
                    "FORMAT",
                    NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
                dratio = ChartBase.toDouble(cell).doubleValue() / this.totalValue;
            }
            // Falls back to the locale number format when the cell supplied none.
            localeFormat =
                (localeFormat == null) ?
                (DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale()) :
                (DecimalFormat) localeFormat;
            pdt[0] = localeFormat.format(new Double(this.totalValue));
            pdt[1] = percent.format(dratio);

            NFLabel.d(labels[i][j] + least.format(pdt));

            // footerLabels must have at least as many entries as this group has labels.
            NFLabel.e(getData().footerLabels[j]);
            aLabels.c(NFLabel);
            localeFormat = null; // reset each time so that it is not a sticky
        } // point

        try {
            this.pieChart.a(aLabels);       // assign it to active labels property
        } catch (Exception e) {
            // ignored
        }
    }


    /* **********************************************************************
    *  Overrides of base class operations for pie charts.
    ************************************************************************ */

    /**
     * Apply the bar limit to the pie.
     */
    public void applyBarWidth() {
        // Unlike the other apply methods, this call is not wrapped in a try block, so its
        // exceptions reach the caller.
        this.pieChart.b(getBarLimit());
    }


    /**
     * Build the colors of the slices.
     */
    protected NFVector buildItemNames(int i) {
        NFVector vcolors = new NFVector();
        for (int j = 0; j < getData().cellData[i].length; j++) {
            // Colours are chosen by slice position, so slice j has the same colour in every group
            // and matches legend item j.
            vcolors.c(this.options.getSeriesColor(j));
        }
        return vcolors;
    }


    /**
     * Build the per-slice option values.
     */
    protected NFVector buildItemValues(int i) {
        NFVector vcolors = new NFVector();
        for (int j = 0; j < getData().cellData[i].length; j++) {
            vcolors.c(toSliceOption(this.options.getSeriesOption(j)));
        }
        return vcolors;
    }


    /**
     * Apply the per-slice option values to the pie.
     */
    public void applyItemValues() {
        try {
            this.pieChart.d(buildItemValues(this.groupIndex));
        } catch (Exception e) {
            // ignored
        }
    }


    /**
     * Load (or reload) the slice colors
     */
    public void applyItemNames() {
        try {
            this.pieChart.b(buildItemNames(this.groupIndex));
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Apply the line to the pie.
     */
    public void applyLine() {
        try {
            this.pieChart.a(createLine());
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Add a legend item for each header label.
     */
    public void addLegendItems(NFLegend legend) {
        NFVector legendItems = new NFVector();

        for (int i = 0; i < getData().headerLabels.length; i++) {
            NFLegendItem nLegendItem = new NFLegendItem();
            nLegendItem.c(getData().headerLabels[i]);
            nLegendItem.a(this.options.getSeriesColor(i));
            nLegendItem.b(2);
            nLegendItem.c(5);
            nLegendItem.d(14);
            legendItems.c(nLegendItem);
        }

        legend.b(legendItems);

        // Add the legend.
        this.pieChart.a(this.chart.i());
    }

    /**
     * Show the top title, using the current group's header when enabled.
     */
    public void applyTopTitle() {
        if (!this.options.isGroupTitleShown()) {
            super.applyTopTitle();

        } else {
            // Uses the row header of the current group, forced onto a single line; when
            // createLabel returns null, no title is set.
            CellFormat af = new CellFormat(null, getData().rowHeaders[this.groupIndex],
                this.options.getTitleFormat().getStyle());
            af.setSingleLine(); // no multiline titles here.

            NFLabel topTitle = createLabel(af);
            if (topTitle
                != null) {
                this.chart.b(
                    new NFTitle(topTitle, new NFRegion()));
            }
        }
    }

    /**
     *
     * Not used; there are no axes in a pie chart type.
     */
    public void applyBarSpacing() {
        return;
    }


    /**
     *
     * Not used; there are no axes in a pie chart type.
     */
    public void applyAxisBounds() {
        return;
    }


    /**
     *
     * Override some of the default settings for pie charts.
     */
    public boolean applyChart() {
        // Returns false without touching the chart when either the chart or the data is missing.
        if (this.chart == null) {
            return false;
        }
        if (getData() == null) {
            return false;
        }

        try {
            this.pieChart.a(90);
        } catch (Exception e) {
            // ignored
        }

        // Must run before the label steps below, because it sets totalValue and valueFormat, which
        // the labels use.
        refreshValues();

        applyItemNames();
        applyItemValues();
        applyColors();
        refreshLabels();

        return super.applyChart();
    }

    /**
     * Map Analyzer's option values to NCharts options
     * @param analyzerOption  Analyzer's option setting.
     * @return Corresponding NCharts option.
     */
    private int mapLabelPosition(int analyzerOption) {
        int npos = 0;

        // Analyzer option 0 maps to 2 and option 1 maps to 1; any other option maps to -1.
        switch (analyzerOption) {
            case 0:
                npos = 2;
                break;
            case 1:
                npos = 1;
                break;
            default:
                npos = -1;
        }
        return npos;
    }

}   // PieChartView
