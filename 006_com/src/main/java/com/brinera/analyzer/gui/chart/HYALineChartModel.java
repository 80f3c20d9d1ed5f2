/*
 * Builds a line chart from the data model, one line per visible series. updateGraph adds the
 * lines, formats the X, Y and Y2 axes, sets the X tic labels and active labels from the data
 * model, and then hands over to the superclass update. mLineGraph is the same object as the
 * inherited mGraph. The constructor that takes a chart lets a subclass pass in a combo chart, so
 * the line-specific calls reach it too.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import branorel.pro.charts.line.NFLinechart;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.AbstractLineChart;
import branorel.pro.common.lineset.LineSetAppearance;

/**
 * Line chart over NFLinechart. The constructor taking a chart lets a subclass supply a different
 * chart type that still extends AbstractLineChart.
 */
public class HYALineChartModel extends HYAAbstractLineChartModel {
    /**
     * Same object as mGraph, cast once in each constructor after super runs, so that addData can
     * call addAppearance on it.
     */
    AbstractLineChart mLineGraph = null;

    public HYALineChartModel(HYAChartData chartData) {
        super(new NFLinechart(), chartData);
        mLineGraph = (AbstractLineChart) mGraph;
    }

    public HYALineChartModel(HYAChartData chartData, HYAAbstractDataChartModel model) {
        this(chartData);
        setModel(model);
    }

    /**
     * Does nothing for a plain line chart; the Pareto subclass overrides it to set Z axis labels.
     */
    public void addZAxisLabels() {
    }

    public HYALineChartModel(AbstractLineChart chart, HYAChartData chartData) {
        super(chart, chartData);
        mLineGraph = (AbstractLineChart) mGraph;
    }

    /**
     * Each visible series becomes one LineSetAppearance. Hidden series are skipped without
     * counting. When the 51st visible series is reached the method returns, so at most 50 lines
     * are added.
     */
    public void addData() {
        int visibleSets = 0;
        for (int series = 0; series < getModel().mData.length; series++) {
            if (!mChartData.isSeriesVisible(series)) {
                continue;
            }
            visibleSets++;
            if (visibleSets > 50) {
                return;
            }
            // Y2 series are scaled with index 3, the same index updateGraph passes together with
            // mY2; all other series use 1, the index used with mY.
            int axisNum = (mChartData.isSeriesAxisY2(series) ? 3 : 1);
            LineSetAppearance set = new LineSetAppearance();
            for (int value = 0; value < getModel().mData[series].length; value++) {
                HYAOLAPDataCell cell = getModel().getDataCell(series, value);
                if (getModel().isValidDoubleValue(cell)) {
                    set.addItem(getModel().interpretScaleUnits(axisNum, getModel().getCellValue(cell).doubleValue()));
                } else {
                    // An invalid cell adds a null point instead of being skipped, so each point
                    // keeps the position of its value index.
                    set.addItem((Object) null);
                }
            }
            mLineGraph.addAppearance(set);
        }

    }

    public void addValuesLegend() {
        mX.setTicLabels(mDataModel.getValuesLegend());
    }

    public void addValuesActiveLabels() {
        NFVector vec = mDataModel.getValuesActiveLabels();
        mX.setActiveLabels(vec);
    }

    @Override
    public boolean updateGraph() {
        if (mGraph == null) {
            return false;
        }
        // Data is added before the axes are formatted and labelled, and only then does the
        // superclass update run.
        addData();
        mDataModel.addAxisFormat(mX, 2, false);
        mDataModel.addAxisFormat(mY, 1, true);
        mDataModel.addAxisFormat(mY2, 3, true);
        addValuesLegend();
        addValuesActiveLabels();
        return super.updateGraph();
    }
}
