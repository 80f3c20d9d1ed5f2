/*
 * Builds chart parameters for a quad chart, where each series row in mData holds alternating X and
 * Y cells, so cell 2k is the X and cell 2k+1 the Y of point k. setData stores the data and a
 * per-point label table, and setMinMax derives the X, Y and secondary Y ranges from visible
 * series. addData hands each visible series to the chart as a LineSet property of [x, y] pairs,
 * and getDefaultHints builds the tooltip text of each point.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ResourceBundle;
import java.util.Vector;

import branorel.chart.JChart;

public class HYAQuadChartParam extends HYALineChartParam
{
    /**
     * Bundle holding the cpb_QUADHINT message that formats the X and Y numbers in each point's
     * hint.
     */
    static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

    /**
     * Point labels indexed [series][point], one label per X/Y pair; empty until setData runs, and
     * read by getDefaultHints.
     */
    String[][] mQuadValLabels = new String[0][0];

    public HYAQuadChartParam(JChart jChart, HYAChartData chartData, int chartType)
    {
        super(jChart, chartData, chartType);
    }

    public void setData(Object[][] data, String[] seriesLeg, String[] seriesDrill,
        String[][] valuesLeg)
    {
        // The base class gets empty value-legend arrays because the labels here vary per series
        // and per point; valuesLeg is then copied row by row into new arrays.
        super.setData(data, seriesLeg, seriesDrill, new String[0], new String[0]);
        mQuadValLabels = new String[valuesLeg.length][];
        for (int i = 0; i < valuesLeg.length; i++)
        {
            mQuadValLabels[i] = new String[valuesLeg[i].length];
            for (int j = 0; j < valuesLeg[i].length; j++)
                mQuadValLabels[i][j] = valuesLeg[i][j];
        }
    }

//override base class method
    public void setMinMax()
    {
        // Ranges are rebuilt from scratch on each call, and hidden series never widen them.
        clearMinMax();
		for(int i=0; i < mData.length; i++)
		{
            if (!mChartData.isSeriesVisible(i))
                continue;
            for (int j = 0; j < mData[i].length; j++)
            {
                double val;
                HYAOLAPDataCell dataCell = getDataCell(i, j);
                if (HYAChartParamBuilder.isValidDoubleValue(dataCell))
                {
                    val = HYAChartParamBuilder.getCellValue(dataCell);
                    mMaxValueX = Math.max(mMaxValueX, val);
                    mMinValueX = Math.min(mMinValueX, val);
                }
                // Steps to the Y cell of the pair; together with the loop's own increment this
                // walks whole pairs, e.g. a row of 4 cells is read as (0,1) and then (2,3).
                j++;
                // the second cell of each pair is the Y value
                dataCell = getDataCell(i, j);
                if (HYAChartParamBuilder.isValidDoubleValue(dataCell))
                {
                    val = HYAChartParamBuilder.getCellValue(dataCell);
                    // Only the Y value can go to the secondary axis range; the X values of all
                    // visible series share one range.
                    if (mChartData.isSeriesAxisY2(i))
                    {
                        mMaxValueY2 = Math.max(mMaxValueY2, val);
                        mMinValueY2 = Math.min(mMinValueY2, val);
                    }
                    else
                    {
                        mMaxValueY = Math.max(mMaxValueY, val);
                        mMinValueY = Math.min(mMinValueY, val);
                    }
                }
            }
		}
    }

//override base class method
    public void addData()
    {
        // Counts visible series only, so LineSet names stay consecutive: if series 1 is hidden,
        // series 0 and 2 become LineSet1 and LineSet2.
        int len = 0;
		for (int i = 0; i < mData.length; i++)
		{
            if (!mChartData.isSeriesVisible(i))
                continue;
            len++;
            // at most 50 line sets are added
            if(len > 50)
                break;
            Vector dataLine = new Vector();
            StringBuffer sBuff = new StringBuffer();
            for(int j = 0; j < mData[i].length; j++)
			{
                // One point as a two-element Vector [x, y]; an invalid cell is stored as the
                // string NULL so the pair still has both slots.
                Vector v = new Vector();
                double dval;
                HYAOLAPDataCell dataCell = getDataCell(i, j);
                if (HYAChartParamBuilder.isValidDoubleValue(dataCell))
                {
                    dval = HYAChartParamBuilder.getCellValue(dataCell);
                    v.add(new Double(dval));
                }
                else
                {
                    v.add("NULL");
                }
                j++;
                dataCell = getDataCell(i, j);

                if (HYAChartParamBuilder.isValidDoubleValue(dataCell))
                {
                    dval = HYAChartParamBuilder.getCellValue(dataCell);
                    v.add(new Double(dval));
                }
                else
                {
                    v.add("NULL");
                }
				dataLine.add(v);
			}
            // The property key is LineSet plus the visible-series count, e.g. LineSet3 for the
            // third visible series.
            setChartProperty(sBuff.append("LineSet").append(len).toString(), dataLine);
		}
    }

//override base class method
	String[][] getDefaultHints()
	{
        // Unlike addData this covers hidden series too, so hint rows line up with mData rows; each
        // row gets length/2 hints, and an odd trailing cell is dropped, e.g. 5 cells give 2 hints.
        String[][] hints = new String[mData.length][];
		Object[] args = new Object[2];

        for(int i=0; i < mData.length; i++)
		{
            hints[i] = new String[mData[i].length/2];
            for (int j = 0; j < hints[i].length; j++)
			{
                try {
                    // Hint j reads cells 2j and 2j+1, e.g. j=1 uses cells 2 and 3, both formatted
                    // as numbers.
                    args[0] = getNumFormat(getDataCell(i, j*2).getCell());  //XValue in QuadChart will be treated as number
                    args[1] = getNumFormat(getDataCell(i, j*2+1).getCell());
                    // The hint has three lines: the series legend, the point's label from
                    // mQuadValLabels, then the formatted cpb_QUADHINT text.
                    hints[i][j] = new StringBuffer().append(mSeriesLegend[i]).append("\n").toString();
                    hints[i][j] = new StringBuffer().append(hints[i][j]).append(mQuadValLabels[i][j]).append("\n").toString();
                    hints[i][j] = new StringBuffer().append(hints[i][j]).
                        append(HYAResourceFactory.formatMsg(analyzerRes, "cpb_QUADHINT", args)).toString();
                }
                catch (Exception ex) {
	                // A failure is logged and leaves that hint null; the remaining hints are still
	                // built.
	                HYAUtil.logException(ex);
                }
            }
		}
		return hints;
	}


    /**
     * These base-class hooks are overridden with empty bodies, so the quad chart adds none of
     * those properties.
     */
    public void addGraphType()      {}
    public void addValuesLegend()   {}
    public void addValuesActiveLabels() {}
    public void addSeriesAxis()     {}
    public void addScrolling()      {}
	public void addPattern()        {}
    public void add3D()
    {
        setChartProperty("Line3DDepth", new Integer(0));
    }

	public void setParams()
	{
		// Runs before the inherited setup, so the X-axis format is in place before the base
		// parameters are set.
		addXAxisFormat(); //only for quad
		super.setParams();
	}
}
