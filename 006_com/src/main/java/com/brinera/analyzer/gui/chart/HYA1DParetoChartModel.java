/*
 * Extends the one-dimensional chart model for charts that show group totals. Its setMinMax scales
 * Y and Y2 so that each visible series' summed positive cells and summed negative cells both fit.
 * When alternative hints are switched on and series totals have been supplied, getDefaultHints
 * appends each series total and the cell's share of it to every base hint. clearData also drops
 * the stored totals.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

/**
 * Model class for all 1D database chart formats
 * that can display group totals.
 */
public class HYA1DParetoChartModel extends HYA1DChartModel {
    /**
     * Supplies the cpb_TOTALHINT pattern used to format the total and percent suffix.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
    /**
     * Off by default; getDefaultHints adds totals only when this is true and totals are set.
     */
    boolean mUseAltHints = false;

    /**
     * holds the series totals used by the alternative hints
     */
    double[] mSeriesTotals;

    public HYA1DParetoChartModel(HYAChartData chartData) {
        super(chartData);
    }

    /**
     * Determine minimum and maximum values in advance of graphing.
     * The chart area axes are scaled from this information.
     */
    protected void setMinMax() {
        // Only the Y and Y2 ranges are set here; the X range keeps whatever values clearMinMax
        // leaves.
        clearMinMax();
        int iSeries = mData.length;
        double[] dTotalsY = new double[iSeries];
        double[] dNegsY = new double[iSeries];
        double[] dTotalsY2 = new double[iSeries];
        double[] dNegsY2 = new double[iSeries];
        double dVal;
        for(int i = 0; i < mData.length; i++) {
            dTotalsY[i] = 0;
            dNegsY[i] = 0;
            dTotalsY2[i] = 0;
            dNegsY2[i] = 0;
            for(int j = 0; j < mData[i].length; j++) {
                HYAOLAPDataCell dc = getDataCell(i, j);
                // Hidden series and invalid cells add nothing, so their sums stay zero.
                if(isValidDoubleValue(dc) && mChartData.isSeriesVisible(i)) {
                    double dDCVal = getCellValue(dc);
                    if(mChartData.isSeriesAxisY2(i)) {
                        dVal = interpretScaleUnits(3, dDCVal);
                        // A zero value goes into the negative sum, which leaves it unchanged.
                        if(dVal > 0)
                            dTotalsY2[i] += dVal;
                        else
                            dNegsY2[i] += dVal;
                    } else {
                        dVal = interpretScaleUnits(1, dDCVal);
                        if(dVal > 0)
                            dTotalsY[i] += dVal;
                        else
                            dNegsY[i] += dVal;
                    }
                }
            }
        }

        // Example: Y-axis cells 5, -2 and 3 give a total of 8 and a negative sum of -2, so the Y
        // range grows to include both -2 and 8.
        for(int i = 0; i < mData.length; i++) {
            mMaxValueY2 = Math.max(mMaxValueY2, dTotalsY2[i]);
            mMinValueY2 = Math.min(mMinValueY2, dNegsY2[i]);
            mMaxValueY = Math.max(mMaxValueY, dTotalsY[i]);
            mMinValueY = Math.min(mMinValueY, dNegsY[i]);
        }
    }

    public boolean usingAlternativeHints() {
        return mUseAltHints;
    }

    public void useAlternativeHints(boolean alternative) {
        mUseAltHints = alternative;
    }

    protected String[][] getDefaultHints() {
        String[][] retVal = super.getDefaultHints();
        // Row i of the hints is matched with mSeriesTotals[i]; if the totals array is shorter, the
        // resulting exception is caught per cell and that hint keeps its base text.
        if(usingAlternativeHints() && mSeriesTotals != null) {
            MessageFormat mfmt = new MessageFormat(res.getString("cpb_TOTALHINT"));
            NumberFormat percentF = NumberFormat.getPercentInstance(AnalyzerResource.getLocale());
            NumberFormat format = null;
            Object[] oa = new Object[2];    // exactly 2 args: Totals grouping total and current percent
            double dPercent;
            // iterate through all members of the series
            for(int i = 0; i < retVal.length; i++) {
                for(int j = 0; j < retVal[i].length; j++) {
                    try {
                        HYAOLAPDataCell dc = getDataCell(i, j);
                        // A zero total would make the division meaningless, so the percent falls
                        // back to 0.
                        if(!isValidDoubleValue(dc) || mSeriesTotals[i] == 0) {
                            dPercent = 0;
                        } else {
                            format = (DecimalFormat)((HYAOLAPPropertiedObject)dc.getCell()).getPropertyObject("FORMAT", NumberFormat.getInstance(AnalyzerResource.getLocale()));
                            // Example: a cell of 50 in a series totalling 200 gives 0.25, which
                            // percentF formats as 25%.
                            dPercent = getCellValue(dc) / mSeriesTotals[i];
                        }
                        if(format == null)    // fall back to the locale default
                            format = (DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale());
                        oa[0] = format.format(new Double(mSeriesTotals[i]));
                        oa[1] = percentF.format(dPercent);
                        retVal[i][j] += mfmt.format(oa);
                        // Reset so that one cell's FORMAT property is not reused for a later cell
                        // whose value is invalid.
                        format = null;
                    } catch(Exception e) {
                        // A failing cell is logged and skipped, and the loop moves on to the next
                        // cell.
                        HYAUtil.logException(e);
                    }
                }
            }
        }
        return retVal;
    }

    public double[] getSeriesTotals() {
        // Callers get an empty array instead of null when no totals are set; otherwise the stored
        // array itself is returned.
        if(mSeriesTotals == null)
            return new double[0];
        return mSeriesTotals;
    }

    public void setSeriesTotals(double[] totals) {
        mSeriesTotals = totals;
    }

    protected void clearData() {
        // Totals are dropped before the inherited clear so that stale totals cannot decorate hints
        // for new data.
        mSeriesTotals = null;
        // now call inherited code
        super.clearData();
    }
}
