package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.utils.general.HYAUtil;

import branorel.pro.charts.radar.NFRadarchart;
import branorel.pro.charts.radar.NFRadialAxis;
import branorel.pro.charts.radar.NFRadialAxisSeries;
import branorel.pro.charts.radar.NFRadialLineSeries;
import branorel.pro.common.lineset.LineSetAppearance;

/*
 *	$Workfile: HYARadarChartModel.java$
 *  $ProjectName$
 *   
 *  This class takes the graphical attributes set up in HYAChartDataModel and
 *  HYADataChartModel and applies them to an instance of BranoRel Pro. 
 *  This will be used repeatedly if the data is changed so any manipulation of 
 *  the data should be done elsewhere.
 *
 */

public class HYARadarChartModel  extends HYABaseChartModel
{

	NFRadarchart mRadarGraph=null;

	public HYARadarChartModel(HYAChartData chartData)
	{
		super(new NFRadarchart(), chartData);
		mRadarGraph = (NFRadarchart)mGraph;
	}

	public HYARadarChartModel(HYAChartData chartData, HYAAbstractDataChartModel model)
	{
		this(chartData);
		setModel(model);
	}

    /**
     * Adds to the line series already held by the chart rather than a new one. Each visible series
     * becomes one set holding an array with one entry per spoke. Invalid cells are null.
     */
    public void addData()
    {
    	NFRadialLineSeries radarSeries = mRadarGraph.getLineSeries();
       
    	LineSetAppearance set;
    	int count=0;
    	for (int series = 0; series < getModel().mData.length; ++series)
    	{
    		if ( !mChartData.isSeriesVisible(series) ) continue;
    				
    		if (++count > 50 ) break;//more than 50 lines is too many!!
    						
    		int seriesAxis = mChartData.isSeriesAxisY2(series)?3:1;

    		set = new LineSetAppearance();    
    					
    		Object[] dataSet = new Object[getModel().mData[series].length];
    		for (int point = 0; point < getModel().mData[series].length; ++point)
    		{
    			HYAOLAPDataCell inp = getModel().getDataCell(series,point);
    			if (getModel().isValidDoubleValue(inp) )
    			{
    				dataSet[point] = new Double
    				(getModel().interpretScaleUnits(seriesAxis, 
							getModel().getCellValue(inp).doubleValue()));
				 }
				 else
					dataSet[point] = null; 
			}

			set.addRow(dataSet);

			// Properties and active labels are applied before the set is added to the series.
			setSeriesProperties(series, set);  
			getModel().setSeriesActiveLabels(series, set);
			radarSeries.addElement(set);
		}
        
			try
			{
				mRadarGraph.setLineSeries(radarSeries);
			}
			catch (Exception e)
		   {
				//handle this. 
				HYAUtil.logException(e);
		 
			}
    }
    
    /**
     * Adds one spoke per values legend entry, in legend order. The cast requires the model to be
     * an HYARadarDataChartModel.
     */
    public void addAxes()
    {
    	NFRadialAxisSeries radarAxis = mRadarGraph.getAxisSeries();
    	
    	for ( int axis = 0; axis < getModel().mValuesLegend.length ; ++axis)
    	{
    		NFRadialAxis radarSpoke = new NFRadialAxis(getModel().mValuesLegend[axis]);
    		
    		((HYARadarDataChartModel)getModel()).addAxisFormat(radarSpoke, axis);
    					
    		radarAxis.addElement(radarSpoke);
    	}
    	
    	try
    	{
    		mRadarGraph.setAxisSeries(radarAxis);
		}    
		catch (Exception e)
		{
			//handle this. 
			HYAUtil.logException(e);
		 
		}
	}

	public void addCenterRadius(){
		//todo
		//maybe scale or hide
		mRadarGraph.setCenterRadius(10);
	}

	public void addValuesLegend()
	{
		//no values legend for radar charts
	}
			
	public void addValuesActiveLabels()
	{
		//no values active labels for radar charts
	}
        
   	public boolean updateGraph()
    {
		if (mGraph == null ) return false;

  	    // Data, spokes and centre radius are set before the superclass update runs.
  	    addData();
		addAxes();
		addCenterRadius();
		return super.updateGraph();
	}
    
	public void add3D()
	{
		//3D radar charts do not exist
	}  

	public void addBorder()
	{
		//no borders for radar charts
	}

	public void addGraphType()
	{
		//nothing to set for radar charts
	}

	public void addValueLabels()
	{
	   //there are no values to label in Radar charts.
	}
 
}
