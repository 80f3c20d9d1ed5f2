/*
 * Draws a box plot in which each active data row, up to fifty, becomes one box built from that
 * row's cell values. render drives the steps in order: it checks for a chart and a model,
 * buildDataSet adds one c per active row to b, and attachSeries styles those boxes by position.
 * Legend, reference lines, axis settings, colours and the plot area follow before the base class
 * renders. attachSeries relies on buildDataSet having run first, because it finds each box by an
 * index that counts only active rows.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;

import branorel.pro.charts.box.b;
import branorel.pro.charts.box.c;
import branorel.pro.common.NFFillPattern;

/**
 * Box-Plot Chart.
 * <p>
 * One box/whisker per active data row, built from the row's values.
 */
public class BoxPlotChart extends ChartBase {

    /**
     * Typed view of the same object held in graph, set once in the constructor so chart-specific
     * calls need no cast.
     */
    b boxChart = null;

    public BoxPlotChart(ChartData model) {
        super(new b(), model);
        boxChart = (b) graph;
    }

    public BoxPlotChart(ChartData model, AbstractChartModel data) {
        this(model);
        setModel(data);
    }


    public void buildDataSet() {
        // Counts active rows only, so inactive rows never use up the limit of fifty; the build
        // stops at the 51st active row.
        int series = 0;
        c box = null;

        // building a box per row, not column
        for (int i = 0; i < getModel().data.length; i++) {
            if (data.isSeriesActive(i)) {
                // at most 50 series
                if (++series > 50) {
                    return;
                }
                // Rows on the secondary axis scale their values with axis 3, all others with axis
                // 1.
                int activeAxis = (data.isSecondaryAxis(i) ? 3 : 1);

                // identify box/whisker using secondary info
                box = new c(getModel().secondaryLabels[i],
                        data.getSeriesColor(i));

                for (int j = 0; j < getModel().data[i].length; j++) {
                    DataCell cell = getModel().getCell(i, j);
                    // Cells with a value are scaled for the row's axis and passed to a; empty
                    // cells take the separate c call with a zero.
                    if (AbstractChartModel.hasValue(cell)) {
                        box.a(getModel().scaleValue(activeAxis, AbstractChartModel.getNumericValue(cell).doubleValue()));
                    }
                    else {
                        box.c(new Double(0));
                    }
                }
                boxChart.a(box);
            }
        }
    }


    public void attachSeries() {
        int s = 0;
        int skipped = 0;

        for (int i = 0; i < getModel().data.length; i++) {
            if (!data.isSeriesActive(i)) {
                skipped++;
                continue;
            }

            // Same limit and counting as buildDataSet, so styling stops at the same row where the
            // build stopped.
            if (++s > 50) {
                break;
            }

            // boxes exist only for active rows
            c box = (c) boxChart.X().b(i - skipped);
            // The box is looked up above by i - skipped: with rows 0 and 2 active and row 1
            // inactive, row 2 has skipped = 1 and takes box 1.
            styleSeries(i, box);
        }

        // An exception here is logged, not rethrown, so render still goes on to the legend and
        // axes.
        try {
            boxChart.a(boxChart.X());
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Every box gets the shared colLabels and decimalSeparator settings plus the row's colour; a
     * fill pattern is set only when createFillPattern returns one.
     */
    public void styleSeries(int i, c box) {
        box.b(colLabels);
        box.a(decimalSeparator);
        box.a(data.getSeriesColor(i));

        NFFillPattern pattern = createFillPattern(data.getSeriesFill(i));
        if (pattern != null) {
            box.a(pattern);
        }
    }

    public void setAxisLabels() {
        boxChart.d(colLabels);
        boxChart.c(decimalSeparator);
    }

    /**
     * Apply legend.
     */
    public void applyLegend() {
        // With no data there is no legend axis to add.
        if (!data.isEmpty()) {
            boxChart.a(createBaseAxis());
        }
    }

    /**
     * Add reference line to axis.
     */
    public void addReferenceLine(int axisID) {
        branorel.pro.common.rectangular.g axis = createAxis(axisID);
        if (axis != null) {
            boxChart.a(axis);
        }
    }


    public void prepareSeries() {
        boxChart.d(false);
    }

    public void prepareLayout() {
    }

    public void prepareAxes() {

    }

    public void prepareMarkers() {
        //no markers
    }

    public void setHighlightColor() {
        boxChart.b(Color.yellow);
    }

    public void setBaseColor() {
        boxChart.a(Color.blue);
    }


    /**
     * Rebuild the box-plot, apply axes and colors and render.
     *
     * @return false without a chart or model, else the result of the base rendering
     */
    public boolean render() {

        if (graph == null) {
            return false;
        }

        if (getModel() == null) {
            return false;
        }

        // Build must come before attach, because attachSeries reads boxes by index; reference
        // lines are then added for axis 2 and then axis 1.
        buildDataSet();
        attachSeries();
        applyLegend();
        addReferenceLine(2);
        addReferenceLine(1);
        boxChart.a(boxChart.Q());

        getModel().configureAxis(this.colLabels, 2, true);
        getModel().configureAxis(this.decimalSeparator, 1, false);

        setHighlightColor();
        setBaseColor();
        setupPlotArea();
        setAxisLabels();

        return super.render();
    }

}
