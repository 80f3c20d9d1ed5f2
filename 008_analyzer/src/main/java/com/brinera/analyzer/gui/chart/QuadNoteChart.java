/*
 * Builds an XY chart from a model whose rows are series and whose columns are read in consecutive
 * pairs, the first as x and the next as y. buildDataSet turns every pair of each active series
 * into one line-set item per series and hands the set to the chart. prepareMarkers makes a note
 * set per eligible series, with a labelled point for each pair where both values are present.
 * render rebuilds the data, configures axes 2, 1 and 3, then defers to the base class. Both
 * builders stop after 50 series.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFPoint;
import branorel.pro.common.lineset.d;

/**
 * XY chart.
 * <p>
 * Each row's columns are read as x/y pairs; points get quad-note markers.
 */
public class QuadNoteChart extends LineChartBase {

    /**
     * Shared by all instances; supplies the cpb_QUADHINT pattern used for marker labels.
     */
    static ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

    /**
     * Holds the same object as graph, cast to the XY type so its methods can be called directly.
     */
    branorel.pro.charts.xy.a chart = null;

    public QuadNoteChart(ChartData model) {
        super(new branorel.pro.charts.xy.a(), model);
        chart = (branorel.pro.charts.xy.a) graph;
    }

    public QuadNoteChart(ChartData model, AbstractChartModel data) {
        this(model);
        setModel(data);
    }


    /**
     * Only active series count toward the cap of 50. A pair with a missing x keeps a null x, and a
     * pair with a missing y is still added with a null y.
     */
    public void buildDataSet() {
        int series = 0;
        branorel.pro.common.lineset.b set = new branorel.pro.common.lineset.b();
        set.d(true);

        for (int i = 0; i < getModel().data.length; i++) {
            if (data.isSeriesActive(i)) {

                // at most 50 series
                if (++series > 50) {
                    // Leaves the whole row loop, so with 60 active series only the first 50 are
                    // added.
                    break;
                }

                d item = new d();

                Object xv;
                Double yv;

                // j moves two columns per pass, once here and once at ++j below, so a four-column
                // row yields the pairs (0,1) and (2,3).
                for (int j = 0; j < getModel().data[i].length; j++) {
                    DataCell cell = getModel().getCell(i, j);

                    if (AbstractChartModel.hasValue(cell)) {
                        // In this data set, x is always scaled on axis 2 and y on axis 1.
                        double value = getModel().scaleValue(2, AbstractChartModel.getNumericValue(cell).doubleValue());
                        xv = new Double(value);
                    }
                    else {
                        xv = null;
                    }
                    // the next column holds the y value
                    cell = getModel().getCell(i, ++j);
                    if (AbstractChartModel.hasValue(cell)) {
                        double value = getModel().scaleValue(1, AbstractChartModel.getNumericValue(cell).doubleValue());
                        yv = new Double(value);
                        item.a(xv, yv);
                    }
                    else {
                        item.a(xv, (Object) null);
                    }

                }
                set.c(item);
            }
        }
        try {
            // A failure is logged and not rethrown, so render still goes on to configure the axes.
            chart.a(set);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }


    public void setHighlightColor() {
        // no highlight color for this chart
    }

    public void prepareMarkers() {
        int series = 0;
        NFNoteSeries ns = new NFNoteSeries();

        for (int i = 0; i < getModel().data.length; i++) {
            // A series needs to be active, have a valid type and be enabled; only series that pass
            // count toward the cap.
            if (!data.isSeriesActive(i) || !ChartData.isValid(data.getSeriesType(i)) || !data.isSeriesEnabled(i)) {
                continue;
            }

            if (++series > 50) {
                break;
            }

            NFNoteSet nset = new NFNoteSet();
            nset.a(new NFAxisMap(colLabels, decimalSeparator));
            nset.a(2);
            nset.a(createModalLabel(data.getSeriesName(i)));

            // Here x is scaled on axis 3 for a secondary-axis series and on axis 1 otherwise,
            // unlike buildDataSet.
            int xAxis = (data.isSecondaryAxis(i) ? 3 : 1);

            for (int j = 0; j < getModel().data[i].length; j++) {
                Double xv = null;
                Double yv = null;
                String lb = null;

                DataCell cell = getModel().getCell(i, j);
                // don't create a point if x == null
                if (AbstractChartModel.hasValue(cell)) {
                    xv = new Double(getModel().scaleValue(xAxis, AbstractChartModel.getNumericValue(cell).doubleValue()));
                }

                cell = getModel().getCell(i, ++j);
                // don't create a point if y == null
                if (AbstractChartModel.hasValue(cell)) {
                    yv = new Double(getModel().scaleValue(1, AbstractChartModel.getNumericValue(cell).doubleValue()));
                }

                if (xv != null && yv != null) {
                    // For x = 2.0 and y = 5.0, the pattern gets the arguments "2.0" and "5.0".
                    lb = MessageFormat.format(messages.getString("cpb_QUADHINT"), new Object[]{xv.toString(), yv.toString()});

                    nset.a(new NFNote(lb, new NFPoint(xv.doubleValue(), yv.doubleValue())));
                }
            }
            ns.c(nset);
        }
        try {
            // Any exception from the static call is discarded without logging.
            d.a(ns);
        } catch (Exception e) {
            // ignore
        }

    }

    public void adjustAxisRange() {
        // no effect
    }

    /**
     * Rebuild the line set, configure the axes and render.
     *
     * @return false without a chart, else the result of the base rendering
     */
    public boolean render() {

        if (graph == null) {
            return false;
        }

        // The data set is rebuilt on every render, before the axes are set.
        buildDataSet();      // data is re-created

        // Axes 2, 1 and 3 are the numbers used for value scaling in the builders above.
        model.configureAxis(this.colLabels, 2, true);
        model.configureAxis(this.decimalSeparator, 1, true);
        model.configureAxis(this.highlightStyle, 3, true);

        return super.render();
    }

    public void prepareAxes() {
        chart.a(0);
    }

}
