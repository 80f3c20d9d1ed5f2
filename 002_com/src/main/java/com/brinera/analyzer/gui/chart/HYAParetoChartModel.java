/*
 * Drives a combo chart that shows each visible series as bars and also as a running-total line,
 * capped at 50 visible series. updateGraph builds the running-total lines in addParetoData and
 * then hands off to the superclass update. addData puts one bar set per visible series on the
 * chart. addValueLabels and addSeriesProperties read those sets back by position, so they need
 * addData's bar series on the chart already. All of them skip hidden series and stop at the 51st
 * visible one, so the nth visible series always matches the nth bar set. Exceptions from the chart
 * setters are caught and dropped.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import branorel.pro.charts.combo.NFCombochart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSeries;
import branorel.pro.common.barset.BarAppearance;
import branorel.pro.common.lineset.LineSeries;
import branorel.pro.common.lineset.LineSetAppearance;

/*
 *	$Workfile: HYAParetoChartModel.java$
 *  $ProjectName$
 *
 *  This class takes the graphical attributes set up in HYAChartDataModel and
 *  HYADataChartModel and applies them to an instance of BranoRel Pro. 
 *  This will be used repeatedly if the data is changed so any manipulation of 
 *  the data should be done elsewhere.
 */

public class HYAParetoChartModel  extends HYALineChartModel
{
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

	/**
	 * Same object as mGraph, cast once in the constructor so the combo-specific setters can be
	 * called.
	 */
	NFCombochart mComboGraph=null;

	public HYAParetoChartModel(HYAChartData chartData)
	{
		super(new NFCombochart(), chartData);
		mComboGraph = (NFCombochart)mGraph;
	}

	public HYAParetoChartModel(HYAChartData chartData, HYAAbstractDataChartModel model)
	{
		this(chartData);
		setModel(model);
	}

	public void addParetoData()
	{
		LineSeries lineSeries = new LineSeries();
		// One slot per series position; hidden series keep 0. Each visible slot ends at that
		// series' full total, and the whole array is passed to a 1D Pareto model below.
		double runningTotals[]=new double[getModel().mData.length];
		int count=0;

		for (int series = 0; series < getModel().mData.length; series++)
		{
			runningTotals[series]=0;
			if ( !mChartData.isSeriesVisible(series) ) continue;
					
			// Counts only visible series, so the 51st visible series ends the loop; the other
			// methods use the same rule to keep indexes aligned.
			if (++count > 50 ) break;//more than 50 lines is too many!!
					
			LineSetAppearance set = new LineSetAppearance();
			
			for (int point = 0; point < getModel().mData[series].length; point++)
			{
				HYAOLAPDataCell inp = getModel().getDataCell(series,point);
				if (getModel().isValidDoubleValue(inp))
							runningTotals[series]+=getModel().interpretScaleUnits(1, getModel().getCellValue(inp));
				set.addItem(runningTotals[series]);
			}

			lineSeries.addItem(set);
		}

		try
		{
			mComboGraph.setLineSeries(lineSeries);
		}
		catch (Exception e)
		{
			//handle this . 
		}
		if (getModel() instanceof HYA1DParetoChartModel)
		{
		    ((HYA1DParetoChartModel)getModel()).setSeriesTotals(runningTotals);
		}
	}
    
	public void addValueLabels()
	{
		int count = 0;
		int barSetIndex = 0;
		boolean bAtLeastOne = false;
		for ( int series = 0; series < getModel().mData.length; ++series)
		{
			if ( !mChartData.isSeriesVisible(series) ) continue;
				
			if (++count > 50 ) break;//more than 50 lines is too many!!
				
			// barSetIndex advances before the show-values check, so series without labels still
			// use up their bar set.
			BarAppearance barSet = (BarAppearance)mComboGraph.getBarSeries().getItem(barSetIndex ++);
			if (! mChartData.isSeriesShowValues(series) ) continue;
			barSet.setValueLabelStyle(2);
			bAtLeastOne = true;
		}
		
		if (bAtLeastOne)
		{
			// One label style for all bars, taken from series 0's value-label settings, and only
			// set when at least one series shows values.
			NFModalLabel valueLabelModal = getModalLabel( mChartData.getSeriesValueLabel(0) );
			if (valueLabelModal != null)
				mComboGraph.setBarValueLabel( valueLabelModal );
		}
		
		try
		{
			// Hands the same bar series, with its edited sets, back to the chart.
			mComboGraph.setBarSeries(mComboGraph.getBarSeries());
		}
		catch (Exception e)
		{
			//handle this. 
		}
		super.addValueLabels();
	
	}
	public void addBorder()
	{
		mComboGraph.setBarBorder(getBorder());
	}
    public void addZAxisLabels()
	{
		// Z-axis labels apply only to clustered 3D charts that also ask for them.
		if (mChartData.is3D() && mChartData.isCluster())
		{
			if (mChartData.isShowZLabels())
			{
				mComboGraph.setZAxisLabels( getModalLabel(mChartData.getAxisLabel(2)) );
			}		
		}
	}    

    public void addData()
    {
    	NFBarSeries barSeries = new NFBarSeries();
    	int lineCount=0;

    	for (int series = 0; series < getModel().mData.length; series++)
   		{
    		if ( !mChartData.isSeriesVisible(series) ) continue;
    						
    		if (++lineCount > 50 ) break;//more than 50 lines is too many!!
    					
      		// Axis code 3 for series on Y2, 1 otherwise; it selects the scale units for this
      		// series' bar values.
      		int seriesAxis = mChartData.isSeriesAxisY2(series)?3:1;
    					
    		BarAppearance set = new BarAppearance();
    		for (int point = 0; point < getModel().mData[series].length; point++)
   			{
    			HYAOLAPDataCell inp = getModel().getDataCell(series, point);    								 
    			if (getModel().isValidDoubleValue(inp))
    			{
    				set.addItem( getModel().interpretScaleUnits
    						(	seriesAxis, getModel().getCellValue(inp).doubleValue() )	); 
                }   							  
				else
					set.addItem(null);   
			}
			barSeries.addItem(set);
		}
      	  
    	try
    	{
      		mComboGraph.setBarSeries(barSeries);
    	}
    	catch (Exception e)
		{
    		//handle this. 
   	    }	
	}
   	public void addGraphType()
	{	
		mComboGraph.setBarchartType(1);
	}
		
	public void add3D()
	{
		if (mChartData.is3D() )
		{
			mComboGraph.setDepth(30);
			mComboGraph.setBarDepth(30);
			//good ratio for 2 parts bars to 3 parts lines
			mComboGraph.setLineWidth(66); 
		}
		else
		{	
			// A flat chart clears both depths; the line width is left as it was.
			mComboGraph.setDepth(0);
			mComboGraph.setBarDepth(0);
		}
	}
			
	public void addValuesLegend()
	{ 
	    NFVector legend = getModel().getValuesLegend();
	    if (legend != null)
	    {
			try
			{
				mComboGraph.setDataLabels(legend);
			}
			catch (Exception e)
			{
			}
		}   	
	}

	public void addValuesActiveLabels()
	{
		NFVector legend = getModel().getValuesActiveLabels();
		try 
		{
			mComboGraph.setBarActiveLabels(legend);
		}
		catch (Exception e)
		{
		 //handle this . 
		}   
	}
			
	public void addSeriesProperties()
	{
		HYA1DParetoChartModel pareto1D = null;
	    if ( getModel() instanceof HYA1DParetoChartModel )
	    {
	    	pareto1D = (HYA1DParetoChartModel)getModel() ;
	    }
	    
		int count=0;
		int barSetIndex = 0;
		for ( int series = 0; series < getModel().mData.length; ++series)
	    {
			if ( !mChartData.isSeriesVisible(series) ) continue;
					
			if (++count > 50 ) break;//more than 50 lines is too many!!
					
			// Same positional lookup as in addValueLabels: the nth visible series edits the nth
			// bar set.
			BarAppearance barSet = (BarAppearance)mComboGraph.getBarSeries().getItem(barSetIndex ++);
					
	        // For a 1D Pareto model, hints are switched off while the bar properties are set and
	        // switched back on after the loop.
	        if ( pareto1D != null)
				pareto1D.useAlternativeHints(false);

			setSeriesProperties(series,barSet);
				            
			getModel().setSeriesActiveLabels(series,barSet);
		}

		try
		{
			mComboGraph.setBarSeries(mComboGraph.getBarSeries());
		}
		catch (Exception e)
		{
		 //handle this . 
		}   
		if (pareto1D != null)
			pareto1D.useAlternativeHints(true);
		super.addSeriesProperties();
	}
	public void addScrolling()
	{
		if ( mChartData.isUsingScroll() )
		{
			double viewPort = mChartData.getScrollViewPort();
			// No scrolling when the viewport is under one category or covers every value label.
			if (viewPort < 1 ) return;	
			float scrollRange = mDataModel.mValuesLegend.length;
			//viewport bigger than the range
			if( viewPort >= scrollRange)
				return;
		
			// With 20 labels and a viewport of 5, the range is -0.5 to 19.5 and the view starts at
			// -0.5 to 4.5, the first five categories centred on whole numbers.
			double start = viewPort - 0.5;
			mX.setScrollRange( -0.5 , (float)(scrollRange -.5 ) );
			mX.setScale(-.5 , start, 1);
		}
	}
	
	public boolean updateGraph()
	{
		if (mGraph == null ) return false;

  	    // Rebuilt on every update so the lines follow the current data before the superclass
  	    // applies the rest.
  	    addParetoData();
  	    
		return super.updateGraph();
	}
    
}
