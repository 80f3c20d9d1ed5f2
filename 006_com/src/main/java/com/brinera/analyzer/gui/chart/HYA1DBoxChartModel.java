package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

/**
 * Model class for 1D box chart formats.
 */
public class HYA1DBoxChartModel extends HYA1DChartModel {
    public HYA1DBoxChartModel(HYAChartData chartData) {
        super(chartData);
    }

    /**
     * Determine minimum and maximum values in advance of graphing.
     * The chart area axes are scaled from this information.
     */
    protected void setMinMax() {
        clearMinMax();
        boolean bFirst = true;
        for(int i = 0; i < mData.length; i++) {
            if(mChartData.isSeriesVisible(i)) {
                for(int j = 0; j < mData[i].length; j++) {
                    HYAOLAPDataCell dc = getDataCell(i, j);
                    if(isValidDoubleValue(dc)) {
                        // Axis code 2 is the X axis, matching getAxisFormat(mMinValueX,
                        // mMaxValueX, 2). Only visible series and cells holding a valid double
                        // count toward the range.
                        double dVal = interpretScaleUnits(2, getCellValue(dc));
                        // The first valid value seeds the maximum, and later values only widen the
                        // range.
                        if(bFirst) {
                            mMaxValueX = dVal;
                            bFirst = false;
                        }
                        mMaxValueX = Math.max(mMaxValueX, dVal);
                        mMinValueX = Math.min(mMinValueX, dVal);
                    }
                }
            }
        }
    }
}
