/*
 * Builds a bar chart from the data model. updateGraph adds one NFBarSet per visible series, styles
 * those sets in the same visibility order, formats the three axes, and then applies margins,
 * scrolling, labels, orientation, grids and stacking before deferring to the base class. Data
 * takes one of two paths: addData100 rescales each column to percentages of its absolute total,
 * while addDataNormal passes values through the model's scale units and stops after 50 visible
 * series. Horizontal charts swap the axis positions. addSeriesProperties and addValueLabels fetch
 * bar sets by index, so addData has to run before them.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import branorel.pro.charts.bar.NFBarchart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSet;
import branorel.pro.common.rectangular.NFGrid;

public class HYABarChartModel extends HYABaseChartModel
{
    /**
     * Typed view of mGraph, which the first constructor creates as a new NFBarchart.
     */
    NFBarchart mBarGraph=null;

    public HYABarChartModel(HYAChartData theChartData)
    {
        super(new NFBarchart(), theChartData);
        mBarGraph=(NFBarchart)mGraph;
    }

    public HYABarChartModel(HYAChartData theChartData, HYAAbstractDataChartModel theDataModel)
    {
        // Sets up the chart first, then attaches the data model that every add method reads
        // through getModel().
        this(theChartData);

        setModel(theDataModel);
    }

    /**
     * Scales each value to a percentage of its column's absolute total. For a column of 2 and 6,
     * the base is 8/100 = 0.08, giving 25 and 75. Assumes at least one series, because mData[0]
     * gives the column count. Only visible series are used. Unlike the normal path, there are no
     * scale units and no 50-series cap.
     */
    public void addData100()
    {
        double[] theBase=new double[getModel().mData[0].length];

        for (int i=0; i<theBase.length; i++)
        {
            theBase[i]=0;
          
            for (int j=0; j<getModel().mData.length; j++)
            {
                   // Hidden series are left out of the total too, so the visible bars in a column
                   // sum to 100 in magnitude. Because absolute values are summed, a column of -2
                   // and 6 still has base 0.08 and gives -25 and 75.
                   if (!mChartData.isSeriesVisible(j))
                       continue;
                   Double theCell=HYAAbstractDataChartModel.getCellValue(getModel().getDataCell(j, i));
                   theBase[i]+=(theCell==null ? 0:Math.abs(theCell.doubleValue()) );
            }
            theBase[i]/=100;
        }

        for (int i=0; i<getModel().mData.length; i++)
        {
            if (!mChartData.isSeriesVisible(i))
                continue;

            NFBarSet theSet=new NFBarSet();
        
            for (int j=0; j<getModel().mData[i].length; j++)
            {
                Double theCell=HYAAbstractDataChartModel.getCellValue(getModel().getDataCell(i, j));
                
                // A column whose total is zero, because all its visible cells are null or zero,
                // yields 0 instead of dividing by zero. A null cell stays a null element, so later
                // columns keep their positions.
                if (theCell!=null)
                    theSet.addElement(theBase[j]==0 ? 0 : theCell.doubleValue()/theBase[j]);
                else
                    theSet.addElement((Object)null);
            }
     
            mBarGraph.addBarSet(theSet);
        }
    }

    public void addDataNormal()
    {
        int theNumSeries=0;
        for (int i=0; i<getModel().mData.length; i++)
        {
           if (!mChartData.isSeriesVisible(i))
              continue;
            
           theNumSeries++;
           // at most 50 series are charted
           if (theNumSeries>50)
              break;
            
           // Axis id 3 for series on the secondary axis, 1 otherwise, matching the ids used in
           // updateGraph; interpretScaleUnits receives this id with the raw value.
           int theYAxis=mChartData.isSeriesAxisY2(i)?3:1;
           
           NFBarSet theSet=new NFBarSet();
           
           for (int j=0; j<getModel().mData[i].length; j++)
           {
               HYAOLAPDataCell theCell=getModel().getDataCell(i, j);
               
               // Invalid cells become null elements rather than being skipped, which keeps each
               // value at its column index.
               if (HYAAbstractDataChartModel.isValidDoubleValue(theCell))
                    theSet.addElement(getModel().interpretScaleUnits(theYAxis,HYAAbstractDataChartModel.getCellValue(theCell).doubleValue()));
               else
                    theSet.addElement((Object)null); //Null element
           }
           
           mBarGraph.addBarSet(theSet);  
        }
    }

    public void addSeriesProperties()
    {
        int theNumSeries=0;
        int theBarIndex=0;
        for (int i=0; i<getModel().mData.length; i++)
        {
            if (mChartData.isSeriesVisible(i))
            {
                theNumSeries++;
                if (theNumSeries>50)
                    break;
                
                // theBarIndex counts only visible series, in the same order addData added the
                // sets, so the k-th visible series is styled through the k-th set. After
                // addData100 with more than 50 series, only the first 50 sets are styled.
                NFBarSet theBarSet=(NFBarSet)mBarGraph.getBarSeries().elementAt(theBarIndex++);

                setSeriesProperties(i, theBarSet);
                
                getModel().setSeriesActiveLabels(i, theBarSet);
            }
        }
        // Passes the edited series vector back to the chart once every set is styled.
        mBarGraph.setBarSeries(mBarGraph.getBarSeries());
    }

    public void addValueLabels()
    {
        int theBarIndex=0;
        boolean theFound=false;
        int theNumSeries=0;
        for (int i=0; i<getModel().mData.length; i++)
        {
            if (mChartData.isSeriesVisible(i))
            {
                    theNumSeries++;
                    if (theNumSeries>50)
                        break;
                
                    NFBarSet theBarSet=(NFBarSet)mBarGraph.getBarSeries().elementAt(theBarIndex++);
                    // Value labels are switched on per series, but the label format comes from
                    // series 0's setting and applies to the whole chart.
                    if (mChartData.isSeriesShowValues(i))
                    {
                        theBarSet.setBarValueLabelStyle(2);
                        theFound=true;
                    }
            } 
        }
       
        if (theFound)
        {
            NFModalLabel theLabel=getModalLabel(mChartData.getSeriesValueLabel(0));

            if (theLabel!=null)
                 mBarGraph.setBarValueLabel(theLabel);
        }
           
        mBarGraph.setBarSeries(mBarGraph.getBarSeries());
    }

    public void addOrientation()
    {
        // Horizontal charts use orientation 2 and vertical ones use 1.
        mBarGraph.setOrientation(mChartData.isHoriz() ? 2 : 1);
    }

    public void addAxes() 
    {
       // Horizontal bars put mY at the bottom and mX on the left. The secondary axis then goes on
       // top instead of on the right.
       if (mChartData.isHoriz())
       {
           mBarGraph.setBottomAxis(mY);
           mBarGraph.setLeftAxis(mX);
       }
       else
       {
         mBarGraph.setBottomAxis(mX);
         mBarGraph.setLeftAxis(mY);
       }
       
        if (mChartData.isAxisVisible(3))
        {
            if (mChartData.isHoriz())
                 mBarGraph.setTopAxis(mY2);  
            else
                 mBarGraph.setRightAxis(mY2);  
        }
    }

    public void addData()
    {
       // The 100% path ignores scale units and the 50-series cap, while every other case uses
       // addDataNormal.
       if (mChartData.isStacked100())
           addData100();
        else
           addDataNormal();
    }

    public void addPlotColor()
    {
        if (!mChartData.isBackImaged())
               mBarGraph.addGrid(getPlotColor());
    }

    public void addGridFormat(int theAxis)
    {
        NFGrid theGrid=getGridFormat(theAxis);

        if (theGrid!=null)
               mBarGraph.addGrid(theGrid);
    }

    public void addValuesLegend()
    {
        NFVector theVector=getModel().getValuesLegend();
        if (theVector!=null)
            mBarGraph.setDataLabels(theVector);
    }

    public void addZAxisLabels()
    {
        // Z labels need all three conditions: 3D, clustered layout and the show-Z flag. The label
        // comes from axis label index 2.
        if (mChartData.is3D() && mChartData.isCluster() && mChartData.isShowZLabels())
                 mBarGraph.setZAxisLabels(getModalLabel(mChartData.getAxisLabel(2)));
    }

    public void addGraphType()
    {
        // Stacked is checked before clustered, so it wins when both are set; type 3 applies when
        // neither is set.
        int theType=3;

        if (mChartData.isStacked())
            theType=2;
        else
            if (mChartData.isCluster())
                theType=1;
        
        mBarGraph.setBarchartType(theType); 
    }

    public void addStackType()
    {
        // The stack type is set only for stacked charts; otherwise whatever the chart already
        // holds is left as it is.
        if (mChartData.isStacked())
            mBarGraph.setStackType(2);
    }

    public void addValuesActiveLabels()
    {
        NFVector theVector=getModel().getValuesActiveLabels();
        if (theVector!=null)
            mBarGraph.setBarActiveLabels(theVector);
    }

    public void add3D()
    {
        mBarGraph.setDepth(getDepth());
    }

    public void addBorder()
    {
        mBarGraph.setBarBorder(getBorder());
    }

    public boolean updateGraph()
    {
        // Returns false with no changes when the chart or the data model is missing.
        if (mGraph==null)
            return false;

        if (getModel()==null)
            return false;

        // Data must come first, because addSeriesProperties looks up the sets it has just added by
        // position.
        addData();
        addSeriesProperties();
        // axis ids: 2 bottom, 1 left, 3 right
        getModel().addAxisFormat(mX, 2,false);
        getModel().addAxisFormat(mY, 1,true);
        getModel().addAxisFormat(mY2, 3,true);
        addMargins();
        addScrolling();
        addZAxisLabels();
        addValuesLegend();
        addValuesActiveLabels();
        addAxes() ;
        addOrientation();
        addPlotColor();
        addGridFormat(2);
        addGridFormat(1);
        addGridFormat(3);
        addStackType();

        return super.updateGraph();
    }


}
