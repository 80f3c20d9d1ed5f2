/*
 * Grid chart model that computes value extremes from per-row sums and can add each row's total and
 * a cell's share of it to the labels. computeExtremes sums each active row's scaled values into
 * separate positive and negative sums, on axis 1 for primary rows and axis 3 for secondary rows.
 * It then widens the primary and tertiary extremes with the largest positive and the smallest
 * negative sum. buildLabelGrid appends the total hint only when showTotals is set and setTotals
 * has supplied an array. reset clears that array, so totals must be supplied again after each
 * reset.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * Percent total chart model.
 * <p>
 * Can append each row's total and the cell's share of that total
 * to the cell labels.
 */
public class PercentTotalsChart extends GridChartModel {


    static ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

    boolean showTotals = false;
    /**
     * Indexed by data row; buildLabelGrid reads totals[i] for label row i, and null turns the
     * total hint off.
     */
    double[] totals;


    public PercentTotalsChart(ChartData newModel) {
        super(newModel);
    }
    protected void computeExtremes() {
        // The passes below only widen the current extremes through Math.max and Math.min, so they
        // start from reset values.
        resetExtremes();

        int size = data.length;
        double posPrimary[] = new double[size];
        double negPrimary[] = new double[size];
        double posSecondary[] = new double[size];
        double negSecondary[] = new double[size];

        for (int i = 0; i < data.length; i++) {   // foreach row
            posPrimary[i] = 0;
            negPrimary[i] = 0;
            posSecondary[i] = 0;
            negSecondary[i] = 0;

            for (int j = 0; j < data[i].length; j++) {      // foreach column
                DataCell cell = getCell(i, j);

                // Inactive rows and empty cells add nothing, so an inactive row keeps all four
                // sums at zero.
                if (AbstractChartModel.hasValue(cell) && chartConfig.isSeriesActive(i)) {
                    double value = AbstractChartModel.getNumericValue(cell).doubleValue();
                    if (chartConfig.isSecondaryAxis(i)) {
                        value = scaleValue(3, value);
                        // Zero falls into the negative branch, where adding it changes nothing.
                        if (value > 0) {
                            posSecondary[i] += value;
                        }
                        else {
                            negSecondary[i] += value;
                        }
                    }
                    else {
                        value = scaleValue(1, value);
                        if (value > 0) {
                            posPrimary[i] += value;
                        }
                        else {
                            negPrimary[i] += value;
                        }
                    }
                }
            }
        }

        // second pass: positive and negative sums are kept apart
        for (int i = 0; i < data.length; i++) {
            // Example: a secondary row with scaled values 5, -2 and 3 has a positive sum of 8 and
            // a negative sum of -2, and those are compared, not the net 6.
            maxTertiary = Math.max(maxTertiary, posSecondary[i]);
            minTertiary = Math.min(minTertiary, negSecondary[i]);

            maxPrimary = Math.max(maxPrimary, posPrimary[i]);
            minPrimary = Math.min(minPrimary, negPrimary[i]);
        }

    }


    // generic options
    public boolean isShowTotals() {
        return showTotals;
    }
    public void setShowTotals(boolean showTotals) {
        this.showTotals = showTotals;
    }

    /**
     * Get labels for data rows
     * (including appending of total, if selected)
     */
    protected String[][] buildLabelGrid() {
        String[][] labels = super.buildLabelGrid();

        // add tooltips
        if (!isShowTotals() || totals == null) {
            return labels;
        }

        // The hint pattern gets two arguments, the formatted row total and the formatted
        // percentage.
        MessageFormat sum = new MessageFormat(messages.getString("cpb_TOTALHINT"));
        NumberFormat percent = NumberFormat.getPercentInstance(LocalizedResources.getCurrentLocale());

        double percentage;
        DecimalFormat valueFormat = null;
        Object args[] = new Object[2];

        for (int i = 0; i < labels.length; i++) {
            for (int j = 0; j < labels[i].length; j++) {

                // Any exception for one cell, such as a FORMAT option that is not a DecimalFormat,
                // is logged and that label stays as the superclass built it.
                try {
                    DataCell cell = getCell(i, j);
                    // An empty cell or a zero row total gives 0 percent, so there is never a
                    // division by zero.
                    if (!AbstractChartModel.hasValue(cell) || totals[i] == 0) {
                        percentage = 0;
                    }
                    else {
                        // set d. format, if there is one available
                        valueFormat = (DecimalFormat) cell.getProperties().getOption("FORMAT", NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
                        // The cell's FORMAT option is used, with the locale's number format as
                        // fallback. Example: a value of 50 in a row totalling 200 gives 0.25,
                        // which the percent format shows as 25% in an English locale.
                        percentage = AbstractChartModel.getNumericValue(cell) / totals[i];
                    }

                    // set default d. format, if there's none
                    if (valueFormat == null) {
                        valueFormat = (DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
                    }

                    args[0] = valueFormat.format(new Double(totals[i]));
                    args[1] = percent.format(percentage);

                    // The hint is appended after the label text from the superclass.
                    labels[i][j] = new StringBuffer().append(labels[i][j]).append(sum.format(args)).toString();
                    // Cleared so the next cell never reuses this cell's format.
                    valueFormat = null;

                } catch (Exception e) {
                    // keep the old label
                    HYAUtil.logException(e);
                }
            }
        }
        return labels;
    }

    public void setTotals(double totals[]) {
        this.totals = totals;
    }

    protected void reset() {
        // Cleared before the superclass reset, so a later label build shows no totals until
        // setTotals is called again.
        totals = null;
        super.reset();
    }

}
