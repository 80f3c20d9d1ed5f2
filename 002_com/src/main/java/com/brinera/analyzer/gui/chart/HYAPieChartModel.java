/*
 * Drives a pie chart that shows one row of the data model at a time, the row chosen by
 * mCurrentPieNum. updateGraph sets the start angle, then builds slices, colours, patterns, the
 * legend and hover labels, then hands off to the superclass update. addData leaves the absolute
 * total in mTotal and the last valid cell's number format in mFormat. addValuesActiveLabels and
 * addValueLabels read these, so addData must run before them. Slices use absolute values, so
 * negative cells still draw as positive slices. Exceptions from the chart setters are caught and
 * dropped.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import branorel.pro.charts.pie.NFPiechart;
import branorel.pro.charts.pie.PieLabel;
import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;

/*
 *	$Workfile: HYAPieChartModel.java$
 *  $ProjectName$
 *
 *  This class takes the graphical attributes set up in HYAChartDataModel and
 *  HYADataChartModel and applies them to an instance of BranoRel Pro. This will
 *  be used repeatedly if the data is changed so any manipulation of the data
 *  should be done elsewhere.
 */

public class HYAPieChartModel  extends HYABaseChartModel
{
    /**
     * Same object as mGraph, cast once so the pie-specific setters can be called.
     */
    NFPiechart mPieGraph=null;
    protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
    /**
     * Sum of absolute valid values of the pie last built by addData; the hover labels divide by
     * it.
     */
    protected double   mTotal;
    /**
     * Number format of the last valid cell addData read; addValueLabels skips setting a slice
     * format while it is null.
     */
    protected DecimalFormat mFormat=null;
    
    /**
     * Row of mData to draw; the no-argument addData, addValuesActiveLabels, addColors, addPatterns
     * and the multi-pie header all use it.
     */
    protected int mCurrentPieNum = 0;
    
	public HYAPieChartModel(HYAChartData chartData)
	{
		super(new NFPiechart(), chartData);
		mPieGraph = (NFPiechart)mGraph;
		mTotal = 0;
	}
    
	public HYAPieChartModel(HYAChartData chartData,HYAAbstractDataChartModel model)
	{
		this(chartData);
		setModel(model);
	}
	
	public void setCurrentPie(int currentPie)
	{
		mCurrentPieNum = currentPie;
	}
	public int getCurrentPie()
	{
		return mCurrentPieNum;
	}
	
	public void addData(int pieNum)
	{
		// Reset so the total of a previously drawn pie does not carry over.
		mTotal = 0.;
		
		NFVector dataSet = new NFVector();
		
		for (int i = 0; i < getModel().mData[pieNum].length; ++i)
		{
			HYAOLAPDataCell value = getModel().getDataCell(pieNum,i);
		    if (getModel().isValidDoubleValue(value))
		    {
		        // Cells 6, -4 and an invalid one give slices 6, 4 and null, and mTotal 10.
		        double dValue = Math.abs(getModel().getCellValue(value).doubleValue() );
			    mTotal += dValue; 
		    	dataSet.addItem(new Double(dValue));
			  	// The cell's FORMAT property, or the locale number format; overwritten on each
			  	// valid cell, so the last one wins.
			  	mFormat = (DecimalFormat)value.getCell().getPropertyObject ("FORMAT", NumberFormat.getInstance(AnalyzerResource.getLocale()) );
		    }
        	else 
        		dataSet.addItem(null);
        }
        
        try
        {
			mPieGraph.setDataSet(dataSet);    
		}
		catch (Exception e)
		{
			//handle this
		}
	}
			
	public void addData()
	{
		addData(mCurrentPieNum);
	}

	public void addValueLabels()
	{
	    PieLabel sliceLabel = new PieLabel();
		
		// Both the enabled flag and the style follow series 0's show-values flag; when it is off
		// the style is -1.
		sliceLabel.setLabelEnabled(mChartData.isSeriesShowValues(0));
	    sliceLabel.setLabelStyle( mChartData.isSeriesShowValues(0)? 
	    		getPieLabelStyle( mChartData.getPieLabelStyle() ) 
	    		: -1);
	      
		if (mFormat != null)
		{
			sliceLabel.setSliceFormat(new NFFormat(2,getModel().getDecimalFormat(mFormat)));
		}
		
	    // The label style comes from series 0's value-label settings, since a single pie has only
	    // one.
	    NFModalLabel valueLabel = getModalLabel( mChartData.getSeriesValueLabel(0) );
	  	sliceLabel.setSliceLabel(valueLabel);
	  	
	  	sliceLabel.setLabelPos(.6);
	    
	  	try
	  	{
			mPieGraph.setSliceLabel(sliceLabel);
		}
		catch (Exception e)
		{
		    //handle this
		}   
	}
    
	public void addValuesLegend()
	{ 
		try
		{
			NFVector legend = getModel().getValuesLegend();
			mPieGraph.setDataLabels(legend);
		}
		catch (Exception e)
		{
		    //handle this
		}   
	}

	public void addValuesActiveLabels()
	{
		addValuesActiveLabels(mCurrentPieNum);
	}

	/**
	 * Percentages divide the absolute cell value by the absolute total that addData computed for the
	 * same pie. For example, -4 with a total of 10 shows 40%. A zero total, or an invalid cell,
	 * shows 0%. The hint count sets the loop length, and the index also selects mValuesTarget.
	 */
	public void addValuesActiveLabels(int pieNum)
	{
		NFVector legend = new NFVector();
		MessageFormat mf =  new MessageFormat(res.getString("cpb_TOTALHINT"));
		NumberFormat pf = NumberFormat.getPercentInstance(AnalyzerResource.getLocale());
		double percentValue=0;
		
		DecimalFormat format=null;
		
		// Format template for the label hint! 
		Object[] args = new Object[2];
		String mHints[][] = getModel().getDefaultHints();
		for (int i = 0; i < mHints[pieNum].length; ++i)
		{
		    NFActiveLabel item = new NFActiveLabel();
		    
			HYAOLAPDataCell value = getModel().getDataCell(pieNum,i);
		    
		    if ( getModel().isValidDoubleValue(value)  && mTotal !=0 )
		   	{
		      	format = (DecimalFormat)value.getCell().getPropertyObject ("FORMAT", NumberFormat.getInstance(AnalyzerResource.getLocale()) );
					 
		        double dValue = Math.abs(getModel().getCellValue(value).doubleValue());
				percentValue = dValue / mTotal;
		    }
		    else
		    	percentValue = 0;
		 
		    // Fall back to the locale number format
		    if (format == null)
		 	       format  = (DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale());
		 
		    // Every item shows the same pie total, formatted with this cell's format. Its own
		    // share uses the locale percent format, and both fill the cpb_TOTALHINT pattern
		    // appended to the hint text.
		    args[0] = format.format(new Double(mTotal)); 
		    args[1] = pf.format(percentValue);
		    
		    item.setText(mHints[pieNum][i] + mf.format(args));
		    // Foot text is taken from mValuesTarget at the same index as the hint.
		    item.setFootText(getModel().mValuesTarget[i]);
		    
		    // Cleared so one cell's format never carries into the next item, which may be invalid.
		    format = null;
		    legend.addItem(item);
		}
		       
		try
		{
			mPieGraph.setActiveLabels(legend);
		}
		catch (Exception e)
		{
		    //handle this
		}   
    }

	public void add3D()
	{
		mPieGraph.setDepth( getDepth() );    //basic 3D depth
	}
    
	protected NFVector getColors(int pieNum)
	{
		NFVector valueColor = new NFVector();
		
		// Colour is picked by value index, so slice i has the same colour in every pie and in the
		// legend built by addLegendItems.
		for ( int i = 0; i < getModel().mData[pieNum].length ; ++i)
		{
			valueColor.addItem(mChartData.getValueColors(i));
		}
		return valueColor;
	}
    
	protected NFVector getFillPatterns(int pieNum)
	{
		NFVector valuePatterns = new NFVector();
		
		for (int i = 0; i < getModel().mData[pieNum].length ; ++i)
		{
			valuePatterns.addItem(getPattern(mChartData.getValueFill(i)));
		}
		
		return valuePatterns;
	}

	public void addPatterns()
	{
		try 
		{
			mPieGraph.setSliceFillPatterns(getFillPatterns(mCurrentPieNum));
		}  
		catch (Exception e)
		{
			//handle this. 
	    }
	}
	
	public void addColors()
	{
		try 
		{
			mPieGraph.setSliceColors(getColors(mCurrentPieNum));
		}   
		catch (Exception e)
		{
			//handle this. 
		}
	}           
			
	public void addBorder()
	{
		try 
		{
			mPieGraph.setSliceBorder(getBorder());
		}
		catch (Exception e)
		{
			//handle this. 
		}
	}
	
	public void addLegendItems( NFLegend legend)
	{
		NFLegendItem item = null;
 		
   		NFVector legendItems = new NFVector();
    	// One legend item per value label, coloured by index to match the slice colours from
    	// getColors.
    	for (int i = 0; i < getModel().mValuesLegend.length;++i)
    	{
    		item = new NFLegendItem();
    		item.setLabel(getModel().mValuesLegend[i] ); 
    		item.setColor(mChartData.getValueColors(i));
			
    		//TBD: get this from the mChartData 
    		item.setSymbolHeight(2);
			item.setSymbolWidth(5);
			item.setSymbolType(14);
			
			legendItems.addItem(item);
    	}
    		
    	legend.setItems(legendItems);
		mPieGraph.setLegend(mGraph.getLegend());
	}
	
	public void addHeader()
	{
		// A single pie uses the standard header. In multi-pie mode the header is the current pie's
		// series legend text, bold, in the header label colour.
		if ( !mChartData.isMultiPie())
		{
			super.addHeader();
			return;
		}
		
		HYALabel tmpLabel = new HYALabel(null,getModel().mSeriesLegend[mCurrentPieNum],
			mChartData.getHeaderLabel().getColor());
		tmpLabel.setBold();
		//formatting standard;
		NFLabel nfLabel = getLabel(tmpLabel);
		if (nfLabel !=null)
		    mGraph.setHeader(new NFTitle(nfLabel, new NFRegion()));
		
	}
	public void addGraphType()
	{
	    //Pie charts have no graph type to set.
	}
	
	public void addScrolling()
	{
	    //Pie pie and pie-o-pie do not do scrolling.
	}

	public boolean updateGraph()
	{
		// Unlike the Pareto chart, this also needs a data model, since every add method reads it.
		if (mGraph == null || getModel()==null) return false;
	
		try
		{
			mPieGraph.setAngle(90);
		}   
		catch (Exception e)
		{
			//handle this. 
		}

		// addData runs first because addValuesActiveLabels divides by the mTotal it computes.
		addData();
		addColors();
		addPatterns();
		addValuesLegend();
		addValuesActiveLabels();
        
		return super.updateGraph();
	}
	
	/**
	 * Style 0 maps to 2 and 1 to 1; any other value gives -1, the same style used when value
	 * labels are off.
	 */
	private int getPieLabelStyle(int style)
	{
	    int theLook;
		
		switch (style)
		{
			case 0: theLook = 2; break;
			case 1:theLook = 1;break; 
			default: theLook = -1;
		}
		
		return theLook;
    
	}
}
