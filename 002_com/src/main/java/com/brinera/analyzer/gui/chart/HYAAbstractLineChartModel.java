/*
 * Shared model for line-type charts. updateGraph applies margins, scrolling, axes, plot colour,
 * grids for axis ids 2, 1 and 3, per-series properties and Z-axis labels to an
 * NFAbstractLineChart, then hands over to the base class. Subclasses supply addData and
 * addZAxisLabels. Data series are matched to the chart's line sets by counting only the visible,
 * line-like series, up to 50. So the k-th such series is taken to own the k-th line set already in
 * the chart.
 */
package com.brinera.analyzer.gui.chart;

import branorel.pro.charts.line.NFLinechart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.lineset.NFAbstractLineChart;
import branorel.pro.common.lineset.NFLineSet;
import branorel.pro.common.rectangular.NFGrid;

public abstract class HYAAbstractLineChartModel extends HYABaseChartModel
{
    /**
     * Typed view of mGraph, assigned in the constructor after the base constructor has run; it
     * refers to the same chart object.
     */
    NFAbstractLineChart mLineGraph=null;

    public HYAAbstractLineChartModel(NFAbstractLineChart theGraph, HYAChartData theChartData)
    {
        super(theGraph, theChartData);
        mLineGraph=(NFAbstractLineChart)mGraph;
    }

    public abstract void addData();
    public abstract void addZAxisLabels();


    public void addSeriesProperties()
    {
        int theLineIndex=0;
        int theNumSeries=0;
        for (int i=0; i<getModel().mData.length; i++)
        {
            if (mChartData.isSeriesVisible(i) && HYAChartData.isLineLike( mChartData.getSeriesType(i)))
            {
                theNumSeries++;
                // at most 50 series are charted
                if (theNumSeries>50)
                    break;
                
                // theLineIndex advances only for series that pass the filter, so hidden or
                // non-line series do not use up a line set.
                NFLineSet theLineSet=(NFLineSet)mLineGraph.getLineSeries().elementAt(theLineIndex++);

                setSeriesProperties(i, theLineSet);

                getModel().setSeriesActiveLabels(i, theLineSet);
            }   
        }
        try{
            // Passes the edited series vector back to the chart once every per-set change is done.
            mLineGraph.setLineSeries(mLineGraph.getLineSeries());
        }catch (Exception e){};
    }

    public void addValueLabels()
    {
        int theLineIndex=0;
        boolean theFound=false;
        int theNumSeries=0;
        for (int i=0; i<getModel().mData.length; i++)
        {
            if (mChartData.isSeriesVisible(i) && HYAChartData.isLineLike( mChartData.getSeriesType(i)))
            {
                 theNumSeries++;
                 if (theNumSeries>50)
                    break;
                
                 NFLineSet theLineSet=(NFLineSet)mLineGraph.getLineSeries().elementAt(theLineIndex++);
                 if (mChartData.isSeriesShowValues(i))
                 {
                     theLineSet.setLineValueLabelStyle(3);
                     theFound=true;
                 }
            } 
        }

        // Any visible line series that shows values turns labels on, but the label format is taken
        // from series 0's value-label setting and applied to the whole chart.
        if (theFound)
        {
            NFModalLabel theLabel=getModalLabel(mChartData.getSeriesValueLabel(0));
            
            if (theLabel!=null)
                 mLineGraph.setLineValueLabel(theLabel);
        }
          
        try{
            mLineGraph.setLineSeries(mLineGraph.getLineSeries());
        }catch (Exception e){};
    }

    public void setSeriesProperties(int theSeries, NFLineSet theLineSet)
    {
        theLineSet.setXAxis(mX);
        // Series flagged for the secondary axis get mY2, the rest mY; this holds whether or not
        // addAxes attaches mY2.
        theLineSet.setYAxis(mChartData.isSeriesAxisY2(theSeries)?mY2:mY);

        super.setSeriesProperties(theSeries, theLineSet);
    }

    public void addAxes()
    {
        mLineGraph.setBottomAxis(mX);
        mLineGraph.setLeftAxis(mY);   
        
        // Axis id 3 is the right axis, so mY2 is placed only when that axis is visible.
        if (mChartData.isAxisVisible(3))
            mLineGraph.setRightAxis(mY2);  
    }

    public void addPlotColor()
    {
        if (!mChartData.isBackImaged())
             mLineGraph.addGrid(getPlotColor());
    }

    public void addGridFormat(int theAxis)
    {
        NFGrid theGrid=getGridFormat(theAxis);
        
        if (theGrid!=null)
              mLineGraph.addGrid(theGrid);
    }

    public void addGraphType()
    {
        // Type 1 by default, 3 for 100% stacking, 2 for plain stacking. stacked100 is tested
        // first, so it wins when both flags are set. The type is applied only when the chart is an
        // NFLinechart.
        int theType=1;
        
        if (mChartData.isStacked100())
            theType=3;
        else
            if (mChartData.isStacked())
                theType=2;

        if (mGraph instanceof NFLinechart)
             ((NFLinechart)mLineGraph).setLinechartType(theType);
    }

    public void add3D()
    {
        // Marks charts get a zero line Z width, while depth is set for every chart type.
        if (HYAChartData.isMarks(mChartData.getChartType()))
             mLineGraph.setLineZWidth(0);

        mLineGraph.setDepth(getDepth());
    }

    public void addScrolling()
    {
       if (!mChartData.isUsingScroll())
           return;

       double theViewport=mChartData.getScrollViewPort();
       
        // Scrolling is skipped when disabled, when the viewport is under one value, or when the
        // viewport already covers all legend values. With 20 values and a viewport of 5, the
        // scroll range becomes 0 to 19 and setScale gets 0, 5 and 1.0.
        if (theViewport<1)
            return;

        float theMaxVertexCount = mDataModel.mValuesLegend.length;

        if (theViewport>=theMaxVertexCount)
            return;


        mX.setScrollRange(0.0, theMaxVertexCount-1);
        mX.setScale(0.0, theViewport, 1.0);
    }


    public void addBorder()
    {
         
    }

    public boolean updateGraph()
    {
        // Returns false without touching the chart when there is no graph or no data model;
        // otherwise it returns the base result after the line-specific steps.
        if (mGraph==null)
            return false;

        if (getModel()==null)
            return false;

        addMargins();
        addScrolling();
        addAxes();
        addPlotColor();
        // grids for the bottom, left and right axes
        addGridFormat(2);
        addGridFormat(1);
        addGridFormat(3);
   
        addSeriesProperties();
        addZAxisLabels();

        return super.updateGraph();
    }
}
