/*
 * Configures a JChart line chart. setParams runs the line steps in a fixed order and then the base
 * builder's setParams. Most steps pass line names such as "LineSet", "LineAxis" and "BottomLabels"
 * to shared helpers, while graph type, 3D depth and line width are set here from chart-data flags.
 */
package com.brinera.analyzer.gui.chart;

import java.util.Vector;

import branorel.chart.JChart;

public class HYALineChartParam extends HYAChartParamBuilder
{

    public HYALineChartParam(
        JChart myChart,
        HYAChartData chartData,
        int chartType)
    {
        super(myChart, chartData, chartType);
    }
    
    public void addValuesLegend()
    {
        addValuesLegend("BottomLabels");
        Vector v = new Vector();
        v.add("AUTO");
        // Tick layout is always "AUTO" for the bottom labels added just before.
        setChartProperty("BottomTicLayout", v);
    }
    
    public void addGraphType()
    {
        // Stacked-100 is checked first, so a chart flagged both stacked and stacked-100 gets
        // "PERCENT"; with neither flag the type stays "ROWS".
        String type = "ROWS";
        if (mChartData.isStacked100())
        {
            type = "PERCENT";
        }
        else if (mChartData.isStacked())
        {
            type = "STACK";
        }
        setChartProperty("GraphType", type);
    }
    
    public void add3D()
    {
        if (mChartData.is3D())
        {
            setChartProperty("Line3DDepth", new Integer(9));
            // In 3D, the line width is 0 when isMarks is true and 66 otherwise; outside 3D only
            // the depth of 0 is set.
            if (isMarks())
            {
                setChartProperty("LineWidth", new Integer(0));
            }
            else setChartProperty("LineWidth", new Integer(66));
        }
        else setChartProperty("Line3DDepth", new Integer(0));
    }
    
    public void addPattern()
    {
        // When the chart type disallows pattern fill, no line pattern property is set at all.
        if(!mChartData.isPatternFillAllowed(mChartData.getChartType()))
        return;    
        addPattern("Line");
    }
    
    public void addData()
    {
        addData("LineSet");
    }
    
       public void addSeriesAxis()
    {
        addSeriesAxis("LineAxis");
    }
    
    public void addSeriesLegend()
    {
        addSeriesLegend(true);
    }
    
    public void addSeriesActiveLabels()
    {
        addSeriesActiveLabels(true, getDefaultHints());
    }
    
    public void addValuesActiveLabels()
    {
        addValuesActiveLabels(true);
    }
    
    /**
     * super.setParams runs last, after every line property has been set.
     */
    public void setParams()
    {
        addGraphType();
        add3D();
        addLineStyle();
        addLineSymbols();
        addGridFormat();
        addGridAxis();
        addScrolling();
        addData();
        addValuesLegend();
        addValuesAxisFormat();
        addValuesActiveLabels();
        addYAxisFormat();
        addY2AxisFormat();
        addSeriesAxis();
        addSeriesLegend();
        addLegendItems();
        addSeriesActiveLabels();
        addPattern();
        super.setParams();
    }
    
}
