/*
 * Turns chart data into properties for a chart that mixes bars and lines, sorting each visible
 * series by whether its type is line-like. Line-like series become numbered LineSet properties of
 * index/value pairs, and the others become numbered DataSet properties of plain values. Most other
 * methods run an inherited helper once for lines and once for bars.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import java.util.Vector;

import branorel.chart.JChart;

public class HYAComboChartParam extends HYABarChartParam
{
    
     public HYAComboChartParam(
        JChart myChart,
        HYAChartData chartData,
        int chartType)
    {
        super(myChart, chartData, chartType);
    }

    public void addData()
    {
        Vector v;
        HYAOLAPDataCell dataCell;
        // The two counters run separately, so series typed bar, line, bar give DataSet1, LineSet1,
        // DataSet2.
        int dataSet = 0, lineSet = 0;
        StringBuffer sBuff;
        for (int series = 0; series < mData.length; series++)
        {
            sBuff = new StringBuffer();
            if(mChartData.isSeriesVisible(series))
            {
				// At most 50 sets are made: a 51st visible series ends the method, so it and every
				// later series are dropped.
				if (dataSet + lineSet + 1 > 50) return;
				if (isLineLike(mChartData.getSeriesType(series)))
				{
					v = new Vector();
					for (int dataIndex = 0; dataIndex < mData[series].length;
                    dataIndex++)
					{
						// Each line point is a pair of its position in the series and its value.
						Vector s = new Vector();
						s.add(new Integer(dataIndex));
						dataCell = getDataCell(series, dataIndex);
						// A cell without a valid double value is sent as the string "NULL" in
						// place of a number.
						if (isValidDoubleValue(dataCell))
                            s.add(getCellValue(dataCell));
						else s.add("NULL");
						v.add(s);
					}
					// The pre-increment makes set names start at 1.
					setChartProperty(sBuff.append("LineSet")
					.append(++lineSet).toString(), v);
				}
				else
				{
					v = new Vector();
					for (int dataIndex = 0; dataIndex < mData[series].length;
                    dataIndex++)
					{
						dataCell = getDataCell(series, dataIndex);
						if (isValidDoubleValue(dataCell))
                            v.add(getCellValue(dataCell));
						else v.add("NULL");
					}
					setChartProperty(sBuff.append("DataSet")
					.append(++dataSet).toString(), v);
				}
            }
        }
    }
    public void addLineStyle()
    {
        Vector v = new Vector();
        for (int i = 0; i < mSeriesLegend.length; i++)
        {
            // Styles are added in series order, with the same visible and line-like test that
            // addData uses.
            if (isLineLike(mChartData.getSeriesType(i))
            && mChartData.isSeriesVisible(i)) v.add(getLineStyle(i));
        }
        setChartProperty("LineStyle", v);
    }
    
    public void addSeriesAxis()
    {
        // The inherited overload runs once for each axis property name.
        addSeriesAxis("LineAxis");
        addSeriesAxis("DataAxis");
    }
    
    public void addSeriesLegend()
    {
        addSeriesLegend(true);
        addSeriesLegend(false);
    }
    
    public void addSeriesActiveLabels()
    {
        String[][] hints = getDefaultHints();
        // Both calls share one hint table.
        addSeriesActiveLabels(false, hints);
        addSeriesActiveLabels(true, hints);
    }
    
    public void add3D()
    {
        super.add3D();
        // Lines get a depth of 9 in 3D mode and 0 otherwise.
        if (mChartData.is3D())
        {
            setChartProperty("Line3DDepth", new Integer(9));
        }
        else setChartProperty("Line3DDepth", new Integer(0));
    }
    
    public void addPattern()
    {
        Vector vBar = new Vector();
        Vector vLine = new Vector();
        for(int i = 0; i < mSeriesLegend.length; i ++)
        {
            // Only visible series get a pattern. A line-like series whose type disallows
            // pattern fill gets none.
            if(!mChartData.isSeriesVisible(i))
                continue;
            if(isLineLike(mChartData.getSeriesType(i)))
            {
                if(mChartData.isPatternFillAllowed(mChartData.getSeriesType(i)))
                    vLine.add(getPattern(i));
            }
            else
                vBar.add(getPattern(i));
        }
        // Each fill property is set only when at least one series added a pattern.
        if(vBar.size() > 0)
            setChartProperty("BarFillPattern", vBar);
        if(vLine.size() > 0)
            setChartProperty("LineFillPattern", vLine);
    }
    public void setParams()
    {
        // The line-specific properties are added here, before the inherited bar setup in
        // super.setParams. The patterns are set there too, through the addPattern override above.
        addLineStyle();
        addLineSymbols();
        super.setParams();
    }
    
}
