/*
 * Fills a one-dimensional chart model, either from arrays the caller supplies or from the page
 * manager's axis member arrays. Row-axis members label the values and column-axis members label
 * the series, each with a quote-escaped legend and a target string. Both setData overloads count
 * visible series to set the truncation flag, then call setMinMax before deriving the Y, second Y
 * and X axis formats from the min and max fields.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

/**
 * Model class for all 1D database chart formats (launched in Analyzer).
 */
public class HYA1DChartModel extends HYAAbstractDataChartModel {
    public HYA1DChartModel(HYAChartData chartData) {
        super(chartData);
    }

    /**
     * Set model data from explicit data, legend and target arrays.
     *
     * @param data
     * @param seriesLegendArray
     * @param seriesDimPropertiesArray
     * @param valuesLegendArray
     * @param valuesDimPropertiesArray
     * @return
     */
    public boolean setData(Object[][] data, String[] seriesLegendArray, String[] seriesDimPropertiesArray, String[] valuesLegendArray, String[] valuesDimPropertiesArray) {
        // Clearing first means null or empty input leaves no stale arrays behind, and the method
        // then returns false.
        clearData();
        mHaveData = false;  // default to false
        if(data == null || data.length < 1)
            return mHaveData;

        mHaveData = true;   // now it is true
        mData = data;
        int iSeries = data.length;
        mSeriesTarget = seriesDimPropertiesArray;   // Analyzer-specific
        mSeriesLegend = seriesLegendArray;
        int iSVis = 0;
        for(int i = 0; i < iSeries; i++)
            if(mChartData.isSeriesVisible(i))
                iSVis++;
        // Visibility is read from the chart data held since construction; for example, 51 visible
        // series sets mTruncated and 50 does not.
        mTruncated = (iSVis > 50);  // max number of displayed data series

        mValuesTarget = valuesDimPropertiesArray;   // Analyzer-specific
        mValuesLegend = valuesLegendArray;
        // setMinMax is called before the axis formats, which read the min and max fields of this
        // data.
        setMinMax();
        // Initialize axis labels
        mYFormat = getAxisFormat(mMinValueY, mMaxValueY, 1);
        mY2Format = getAxisFormat(mMinValueY2, mMaxValueY2, 3);
        mXFormat = getAxisFormat(mMinValueX, mMaxValueX, 2);
        return mHaveData;
    }

    /**
     * Set/Reset model data
     */
    public boolean setData(Object source, HYAChartData chartData, HYAPageManager pageManager) {
        pageManager.getSource();
        // When the source yields no rows, clearData runs and mHaveData is returned as clearData
        // leaves it.
        mData = getDataFromSource(source, chartData, pageManager);
        if(mData == null || mData.length == 0) {
            clearData();
            return mHaveData;
        }
        mHaveData = true;
        // Axis 1 members label the values, which are the columns of mData; axis 2 members label
        // the series, which are its rows. Each member array is indexed by nesting level and then
        // position, so each level needs at least as many entries as it is read for.
        Object[][] oaaRows = pageManager.getMemberArrayOnAxis(1);
        Object[][] oaaCols = pageManager.getMemberArrayOnAxis(2);
        int iSeries = mData.length;
        int iValues = mData[0].length;
        int iRowDepth = oaaRows.length; // number of columns in row member array
        int iColDepth = oaaCols.length; // number of rows in column member array
        mValuesLegend = new String[iValues];
        mValuesTarget = new String[iValues];
        mSeriesLegend = new String[iSeries];
        mSeriesTarget = new String[iSeries];
        HYAOLAPMember mem = null;
        StringBuffer buffer = null;

        // When all dimensions are charted, a legend joins every level's display name with ": ",
        // for example "Year: Q1" at depth two. Otherwise the next loop uses only the innermost
        // level's name.
        if(mChartData.isChartAllDimensions()) {
            for(int i = 0; i < iValues; i++) {
                buffer = new StringBuffer();
                for(int m = 0; m < iRowDepth; m++) {
                    mem = (HYAOLAPMember)oaaRows[m][i];
                    buffer.append(mem.getDisplayName());
                    if(m < iRowDepth - 1)
                        buffer.append(": ");
                }
                mValuesLegend[i] = HYAGUIUtil.escapeQuotes(buffer.toString());
            }
        }
        for(int i = 0; i < iValues; i++) {
            mem = (HYAOLAPMember)oaaRows[iRowDepth - 1][i];
            if(!mChartData.isChartAllDimensions())
                mValuesLegend[i] = HYAGUIUtil.escapeQuotes(mem.getDisplayName());
            // The target is the innermost member's XML string, its dimension name and the axis
            // number, joined by colons and then quote-escaped.
            buffer = new StringBuffer(((HYAXMLBase)mem).objectToXMLString()).append(":")
                    .append(mem.getDimName()).append(":").append(1);
            mValuesTarget[i] = HYAGUIUtil.escapeQuotes(buffer.toString());
        }

        // Series legends and targets are built the same way from column members, using axis number
        // 2.
        if(mChartData.isChartAllDimensions()) {
            for(int i = 0; i < iSeries; i++) {
                buffer = new StringBuffer();
                for(int m = 0; m < iColDepth; m++) {
                    mem = (HYAOLAPMember)oaaCols[m][i];
                    buffer.append(mem.getDisplayName());
                    if(m < iColDepth - 1)
                        buffer.append(": ");
                }
                mSeriesLegend[i] = HYAGUIUtil.escapeQuotes(buffer.toString());
            }
        }
        for(int i = 0; i < iSeries; i++) {
            mem = (HYAOLAPMember)oaaCols[iColDepth - 1][i];
            if(!mChartData.isChartAllDimensions())
                mSeriesLegend[i] = HYAGUIUtil.escapeQuotes(mem.getDisplayName());
            buffer = new StringBuffer(((HYAXMLBase)mem).objectToXMLString()).append(":")
                    .append(mem.getDimName()).append(":").append(2);
            mSeriesTarget[i] = HYAGUIUtil.escapeQuotes(buffer.toString());
        }
        // The series entries are built for the new count before visibility is counted below, so
        // the count covers this data's series.
        chartData.buildSeries(iSeries);

        int iSVis = 0;

        for(int i = 0; i < iSeries; i++)
            if(chartData.isSeriesVisible(i))
                iSVis++;
        mTruncated = (iSVis > 50);  // max number of displayed data series

        setMinMax();
        // Initialize axis labels
        mYFormat = getAxisFormat(mMinValueY, mMaxValueY, 1);
        mY2Format = getAxisFormat(mMinValueY2, mMaxValueY2, 3);
        mXFormat = getAxisFormat(mMinValueX, mMaxValueX, 2);
        return mHaveData;
    }
}
