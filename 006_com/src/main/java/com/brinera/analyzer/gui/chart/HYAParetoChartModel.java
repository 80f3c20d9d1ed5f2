/*
 * Builds a Pareto chart on a combo chart, where each visible data series becomes a bar set and
 * also a line set of the running totals of the same values. The add methods each set up one part
 * of the shared mComboGraph from mChartData and the data model. updateGraph works out the
 * cumulative lines first and then hands off to the inherited update. Only the first 50 visible
 * series are charted. The methods that index bar sets by a visible-series counter rely on addData
 * having built the bar series with that same filter and cap.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import branorel.pro.charts.combo.NFCombochart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSeries;
import branorel.pro.common.barset.NFBarSet;
import branorel.pro.common.lineset.NFAbstractLineChart;
import branorel.pro.common.lineset.NFLineSeries;
import branorel.pro.common.lineset.NFLineSet;

public class HYAParetoChartModel extends HYALineChartModel {

    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

    /**
     * Same object as the inherited mGraph, kept with its combo type so bar-specific setters need
     * no cast; the constructor sets it.
     */
    NFCombochart mComboGraph = null;

    /**
     * Passes a new combo chart up as the base graph, then keeps it in mComboGraph.
     */
    public HYAParetoChartModel(HYAChartData chartData) {
        super(new NFCombochart(), chartData);
        mComboGraph = (NFCombochart) mGraph;
    }

    public HYAParetoChartModel(HYAChartData chartData, HYAAbstractDataChartModel model) {
        this(chartData);
        setModel(model);
    }

    /**
     * Builds one line set per visible series. Its points are running sums of the series' valid
     * values, scaled for axis 1. An invalid cell adds nothing but still repeats the current sum,
     * so each line keeps one point per value. Example: values 4, invalid, 6 give points 4, 4, 10
     * and a total of 10.
     */
    public void addParetoData() {
        NFLineSeries lineSeries = new NFLineSeries();
        // Indexed by series position; hidden series and any series past the cap keep 0.
        double[] totals = new double[getModel().mData.length];
        int visSets = 0;
        for (int s = 0; s < getModel().mData.length; s++) {
            totals[s] = 0;
            if (!mChartData.isSeriesVisible(s)) {
                continue;
            }
            visSets++;
            if (visSets > 50) {
                break;
            }
            NFLineSet lineSet = new NFLineSet();
            for (int v = 0; v < getModel().mData[s].length; v++) {
                HYAOLAPDataCell cell = getModel().getDataCell(s, v);
                if(getModel().isValidDoubleValue(cell))
                        totals[s] += getModel().interpretScaleUnits(1, getModel().getCellValue(cell));
                lineSet.addElement(totals[s]);
            }
            lineSeries.addElement(lineSet);
        }
        try {
            mComboGraph.setLineSeries(lineSeries);
        } catch (Exception ex) {
        }
        // A one-dimensional model receives the final sum of each series.
        if (getModel() instanceof HYA1DParetoChartModel) {
            HYA1DParetoChartModel oneD = (HYA1DParetoChartModel) getModel();
            oneD.setSeriesTotals(totals);
        }
    }

    /**
     * Turns on value labels (style 2) for visible series marked to show values. If any are marked,
     * series 0's label format is applied to all bar labels.
     */
    public void addValueLabels() {
        int visSets = 0;
        int vSet = 0;
        boolean valuesShown = false;
        for (int s = 0; s < getModel().mData.length; s++) {
            if (!mChartData.isSeriesVisible(s)) {
                continue;
            }
            visSets++;
            if (visSets > 50) {
                break;
            }
            NFVector vec = mComboGraph.getBarSeries();
            // vSet counts visible series in the order addData appended bar sets. It moves forward
            // before the show-values check so later series stay lined up with their sets.
            NFBarSet set = (NFBarSet) vec.elementAt(vSet++);
            if (!mChartData.isSeriesShowValues(s)) {
                continue;
            }
            set.setBarValueLabelStyle(2);
            valuesShown = true;
        }
        if (valuesShown) {
            NFModalLabel label = getModalLabel(mChartData.getSeriesValueLabel(0));
            if (label != null) {
                mComboGraph.setBarValueLabel(label);
            }
        }
        try {
            // Setting the same bar series again hands the edited sets back to the chart.
            mComboGraph.setBarSeries(mComboGraph.getBarSeries());
        } catch (Exception e) {
        }
        super.addValueLabels();
    }

    public void addBorder() {
        mComboGraph.setBarBorder(getBorder());
    }

    public void addZAxisLabels() {
        if (mChartData.is3D() && mChartData.isCluster()) {
            if (mChartData.isShowZLabels()) {
                mComboGraph.setZAxisLabels(getModalLabel(mChartData.getAxisLabel(2)));
            }
        }
    }

    /**
     * Bars on the second Y axis are scaled with axis number 3 and all others with 1. Invalid cells
     * become null entries so each bar keeps its category position.
     */
    public void addData() {
        NFBarSeries barSeries = new NFBarSeries();
        int visSets = 0;
        for (int s = 0; s < getModel().mData.length; s++) {
            if (!mChartData.isSeriesVisible(s)) {
                continue;
            }
            visSets++;
            if (visSets > 50) {
                break;
            }
            int axisNum = (mChartData.isSeriesAxisY2(s) ? 3 : 1);
            NFBarSet barSet = new NFBarSet();
            for (int v = 0; v < getModel().mData[s].length; v++) {
                HYAOLAPDataCell cell = getModel().getDataCell(s, v);
                if (getModel().isValidDoubleValue(cell)) {
                    barSet.addElement(getModel().interpretScaleUnits(axisNum, getModel().getCellValue(cell).doubleValue()));
                } else {
                    barSet.addElement((Object) null);
                }
            }
            barSeries.addElement(barSet);
        }
        try {
            mComboGraph.setBarSeries(barSeries);
        } catch (Exception e) {
        }
    }

    public void addGraphType() {

        mComboGraph.setBarchartType(1);
    }

    /**
     * In 3D mode the line and bars get a depth of 30 and the line a z width of 66. Otherwise both
     * depths are set back to 0 so an earlier 3D setting does not remain.
     */
    public void add3D() {
        if (mChartData.is3D()) {
            ((NFAbstractLineChart) mComboGraph).setDepth(30);
            mComboGraph.setBarDepth(30);
            ((NFAbstractLineChart) mComboGraph).setLineZWidth(66);
        } else {
            ((NFAbstractLineChart) mComboGraph).setDepth(0);
            mComboGraph.setBarDepth(0);
        }
    }

    /**
     * Nothing is set when the model has no values legend.
     */
    public void addValuesLegend() {
        NFVector vec = getModel().getValuesLegend();
        if (vec != null) {
            try {
                mComboGraph.setDataLabels(vec);
            } catch (Exception e) {
            }
        }
    }

    public void addValuesActiveLabels() {
        NFVector vec = getModel().getValuesActiveLabels();
        try {
            mComboGraph.setBarActiveLabels(vec);
        } catch (Exception e) {
        }
    }

    /**
     * On a one-dimensional model, alternative hints are off while each series' properties and
     * active labels are applied. They are turned back on once the bar series has been set again.
     */
    public void addSeriesProperties() {
        HYA1DParetoChartModel oneD = null;
        if (getModel() instanceof HYA1DParetoChartModel) {
            oneD = (HYA1DParetoChartModel) getModel();
        }
        int visSets = 0;
        int vSet = 0;
        for (int s = 0; s < getModel().mData.length; s++) {
            if (!mChartData.isSeriesVisible(s)) {
                continue;
            }
            visSets++;
            if (visSets > 50) {
                break;
            }
            NFVector vec = mComboGraph.getBarSeries();
            NFBarSet set = (NFBarSet) vec.elementAt(vSet++);
            if (oneD != null) {
                oneD.useAlternativeHints(false);
            }
            setSeriesProperties(s, set);
            getModel().setSeriesActiveLabels(s, set);
        }

        try {
            mComboGraph.setBarSeries(mComboGraph.getBarSeries());
        } catch (Exception e) {
        }
        if (oneD != null) {
            oneD.useAlternativeHints(true);
        }
        super.addSeriesProperties();
    }

    /**
     * Shows only viewPort categories at a time. There is no scrolling when the viewport is below 1
     * or covers every legend entry. Example: a viewport of 5 with 12 entries gives a scroll range
     * of -0.5 to 11.5 and a first view of -0.5 to 4.5, which is five unit slots centred on 0 to 4.
     */
    public void addScrolling() {
        if (mChartData.isUsingScroll()) {
            double viewPort = mChartData.getScrollViewPort();
            if (viewPort < 1) {
                return;
            }
            float numMembers = mDataModel.mValuesLegend.length;
            if (viewPort >= numMembers) {
                return;
            }
            double endVal = (double) viewPort - 0.5;
            mX.setScrollRange(-0.5, (float)(numMembers - 0.5));
            mX.setScale(-0.5, endVal, 1);
        }
    }

    @Override
    public boolean updateGraph() {
        // Without a graph nothing is updated and false is returned.
        if (mGraph == null) {
            return false;
        }
        // Cumulative lines and series totals are set before the inherited update runs.
        addParetoData();
        return super.updateGraph();
    }
}
