/*
 * Finds the largest and smallest scaled secondary values over the cells of visible series. Hidden
 * series and cells without a value are skipped.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;

/**
 * Computes the range of the secondary values over all visible series.
 */
public class RangeCalculator extends GridChartModel {

    /**
     * @param chartModel
     */
    public RangeCalculator(ChartData chartModel) {
        super(chartModel); 
    }

    protected void computeExtremes() {
        resetExtremes();
        // Stays true until the first counted value, which then seeds maxSecondary. minSecondary is
        // not seeded here and starts from what resetExtremes left.
        boolean fini = true;
        for (int i = 0; i < data.length; i++) {
            if (!chartConfig.isSeriesVisible(i))
                continue;

            for (int t = 0; t < data[i].length; t++) {
                DataCell val = getCell(i, t);
                if (!hasValue(val))
                    continue;

                // The value passes through scaleValue with 2 as its first argument, so the
                // extremes are kept in scaled units.
                double tmp = scaleValue(2, getNumericValue(val)
                        .doubleValue());
                // The first value initializes the maximum
                if (fini) {
                    maxSecondary = tmp;
                    fini = false;
                }

                maxSecondary = Math.max(maxSecondary, tmp);
                minSecondary = Math.min(minSecondary, tmp);

            }
        }
    }

}
