package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.ResourceBundle;

/**
 * Model class for 2D (quadrant) database chart formats.
 *
 */
public class HYA2DChartModel extends HYAAbstractDataChartModel {
    /**
     * mSeriesLegend contains region names
     * mData data array is made up of 2 values for each values point,
     *  and identifies, by array length, the number of value points in a region
     *  a separate data array is used to contain quadrant value label member names
     */
    // Analyzer-specific UI prompts
    static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
    /**
     * this array contains the labels of the value points in each region
     */
    String[][] mQuadValLabels;

    public HYA2DChartModel(HYAChartData chartData) {
        super(chartData);
    }

    /**
     * Set/Reset model data in the 2D category case:
     */
    public boolean setData(Object source, HYAChartData chartData, HYAPageManager pageManager) {
        // Without source data this returns false and leaves the current model as it is.
        if(!pageManager.getSource().hasData())
            return false;
        pageManager.getSource();
        Object[][] dataFromSource = getDataFromSource(source, chartData, pageManager);
        if(dataFromSource == null || dataFromSource.length == 0) {
            clearData();
            return mHaveData;
        }
        mHaveData = true;
        Object[][] oaaRows = pageManager.getMemberArrayOnAxis(1);
        Object[][] oaaCols = pageManager.getMemberArrayOnAxis(2);
        HYAOLAPMember mem = null;

        int iData = dataFromSource.length;
        // always assume the row dimension has at least two members
        int iColMem1 = 1;   // X for the regions
        int iColMem2 = 0;   // Y
        for(int i = 0; i < oaaRows[0].length; i++) {
            mem = (HYAOLAPMember)oaaRows[0][i];
            String sMName = mem.getDisplayName();
            if(sMName.equals(chartData.getQuadXMem()))
                iColMem1 = i;
            if(sMName.equals(chartData.getQuadYMem()))
                iColMem2 = i;
        }

        // account for (unlikely) case that user has selected the same member for both
        if(iColMem1 == iColMem2) {
            // Resetting both keeps X and Y on distinct columns.
            iColMem1 = 1;
            iColMem2 = 0;
        }
        // The resolved names are written back, so the titles below and later calls use members
        // that exist.
        mem = (HYAOLAPMember)oaaRows[0][iColMem1];
        String sMemToss = HYAGUIUtil.escapeQuotes(mem.getDisplayName());  // the column index here is guaranteed valid
        chartData.setQuadXMem(sMemToss);
        mem = (HYAOLAPMember)oaaRows[0][iColMem2];
        sMemToss = HYAGUIUtil.escapeQuotes(mem.getDisplayName());   // the column index here is guaranteed valid
        chartData.setQuadYMem(sMemToss);
        String sMem1 = chartData.getQuadXMem();
        String sMem2 = chartData.getQuadYMem();
        String sTitle = HYAResourceFactory.formatMsg(analyzerRes, "cm_HEADER", sMem2, sMem1);
        String sTitleSuf = HYAResourceFactory.formatMsg(analyzerRes, "cm_DBLCLICK", sMem1, null);
        String sYAxisSuf = HYAResourceFactory.formatMsg(analyzerRes, "cm_DBLCLICK", sMem2, null);
        chartData.setTempTitles(sTitle, sTitleSuf, sYAxisSuf, null);
        int[] iEachRegionCount = new int[iData];
        int iRegionCount = 1;
        int iInterCount = 1;
        // see if the regional dimension members have more values before subsequent items
        for(int i = 0; i < oaaCols[0].length - 1; i++) {
            boolean bSame = HYAOLAPSupport.blMembersAreEqual((HYAOLAPMember)oaaCols[0][i], (HYAOLAPMember)oaaCols[0][i + 1]);
            if(bSame)
                iInterCount++;
            else {
                iEachRegionCount[iRegionCount - 1] = iInterCount;
                iRegionCount++;
                iInterCount = 1;
            }
        }
        iEachRegionCount[iRegionCount - 1] = iInterCount;
        mSeriesLegend = new String[iRegionCount];
        mSeriesTarget = new String[iRegionCount];
        mQuadValLabels = new String[iRegionCount][];
        mData = new Object[iRegionCount][];
        // Points are labelled through mQuadValLabels, so there is no values legend.
        mValuesLegend = new String[0];
        mValuesTarget = new String[0];
        HYAOLAPDataCell dataCell = null;
        int iInter = 0; // row index into the source data, continued across regions
        int iITemp = 0;
        StringBuffer buffer = null;
        for(int i = 0; i < iRegionCount; i++) {
            // iITemp is the first column tuple of the current region, and the inner level gives
            // each point's name.
            mem = (HYAOLAPMember)oaaCols[0][iITemp];
            String sRegionName = mem.getDisplayName();
            mSeriesLegend[i] = HYAGUIUtil.escapeQuotes(sRegionName);
            buffer = new StringBuffer(((HYAXMLBase)mem).objectToXMLString()).append(":")
                    .append(mem.getDimName()).append(":").append(2);
            mSeriesTarget[i] = HYAGUIUtil.escapeQuotes(buffer.toString());
            mQuadValLabels[i] = new String[iEachRegionCount[i]];
            // Each point takes two cells, X at the even index and Y at the odd one, so a region of
            // 3 points holds 6 entries.
            mData[i] = new Object[iEachRegionCount[i] * 2];
            for(int p = 0; p < iEachRegionCount[i]; p++) {
                mem = (HYAOLAPMember)oaaCols[1][iITemp + p];
                String sPointName = mem.getDisplayName();
                mQuadValLabels[i][p] = HYAGUIUtil.escapeQuotes(sPointName);
                mData[i][p * 2] = null;
                dataCell = getDataCell(dataFromSource, iInter, iColMem1);
                mData[i][p * 2] = dataCell;
                mHaveData = true;
                mData[i][p * 2 + 1] = null;
                dataCell = getDataCell(dataFromSource, iInter, iColMem2);
                mData[i][p * 2 + 1] = dataCell;
                mHaveData = true;
                iInter++;
            }
            iITemp += iEachRegionCount[i];
        }
        if(!mHaveData) {
            clearData();
            return mHaveData;
        }
        // Series are built per region before visibility is counted.
        chartData.buildSeries(iRegionCount);
        int iSVis = 0;
        for(int i = 0; i < iRegionCount; i++)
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

    /**
     * Not supported by this model; always returns false.
     */
    public boolean setData(Object[][] data, String[] seriesLegendArray, String[] seriesDimPropertiesArray, String[] valuesLegendArray, String[] valuesDimPropertiesArray) {
        return false;
    }

    /**
     * Determine minimum and maximum values in advance of graphing.
     * The chart area axes are scaled from this information.
     */
    public void setMinMax() {
        clearMinMax();
        // Entries are read in X, Y pairs. The inner loop steps j twice per pass and relies on the
        // even length set in setData.
        for(int i = 0; i < mData.length; i++) {
            double dVal;
            if(mChartData.isSeriesVisible(i)) {
                for(int j = 0; j < mData[i].length; j++) {
                    HYAOLAPDataCell dc = getDataCell(i, j);
                    if(isValidDoubleValue(dc)) {
                        // X values use scale code 2. Y values use code 3 on the second axis and
                        // code 1 otherwise.
                        dVal = interpretScaleUnits(2, getCellValue(dc));
                        mMaxValueX = Math.max(mMaxValueX, dVal);
                        mMinValueX = Math.min(mMinValueX, dVal);
                    }
                    j++;    // next in series
                    dc = getDataCell(i, j);
                    if(isValidDoubleValue(dc)) {
                        double dTemp = getCellValue(dc);
                        if(mChartData.isSeriesAxisY2(i)) {
                            dVal = interpretScaleUnits(3, dTemp);
                            mMaxValueY2 = Math.max(mMaxValueY2, dVal);
                            mMinValueY2 = Math.min(mMinValueY2, dVal);
                        } else {
                            dVal = interpretScaleUnits(1, dTemp);
                            mMaxValueY = Math.max(mMaxValueY, dVal);
                            mMinValueY = Math.min(mMinValueY, dVal);
                        }
                    }
                }
            }
        }
    }

    /**
     * Return the default chart hints
     *
     * @return
     */
    protected String[][] getDefaultHints() {
        // One hint per point, holding the region name, then the point name, then X and Y formatted
        // through cpb_QUADHINT.
        String[][] defaultHints = new String[mData.length][];
        String currentHint;
        String hintFormatResource = "cpb_QUADHINT";
        Object[] oa = new Object[2];    // two quadrant data labels
        for(int i = 0; i < mData.length; i++) {
            defaultHints[i] = new String[mData[i].length / 2];
            for(int j = 0; j < defaultHints[i].length; j++) {
                try {
                    // for each point...
                    oa[0] = getNumFormat(getDataCell(i, j * 2).getCell());
                    oa[1] = getNumFormat(getDataCell(i, j * 2 + 1).getCell());
                    currentHint = mSeriesLegend[i] + "\n";
                    defaultHints[i][j] = currentHint;      // each string begins on new line after region name

                    currentHint = mQuadValLabels[i][j] + "\n";
                    defaultHints[i][j] += currentHint;      // each string begins on new line after value (point) name
                    currentHint = HYAResourceFactory.formatMsg(analyzerRes, hintFormatResource, oa);
                    defaultHints[i][j] += currentHint;      // formatted value
                } catch(Exception e) {
                    // If reading a cell fails, the exception is logged and the hint stays null or
                    // partly built.
                    HYAUtil.logException(e);
                }
            }
        }
        return defaultHints;
    }
}
