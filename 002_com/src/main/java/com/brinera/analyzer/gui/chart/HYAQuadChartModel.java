package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import branorel.pro.charts.xy.XYChart;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFPoint;
import branorel.pro.common.lineset.LineSeries;
import branorel.pro.common.lineset.LineSetAppearance;

/*
 *	$Workfile: HYAQuadChartModel.java$
 *  $ProjectName$
 *
 *  This class takes the graphical attributes set up in HYAChartDataModel and
 *  HYADataChartModel and applies them to an instance of BranoRel Pro. 
 *  This will be used repeatedly if the data is changed so any manipulation of 
 *  the data should be done elsewhere.
 */

public class HYAQuadChartModel  extends HYAAbstractLineChartModel
{
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

	XYChart mXYGraph=null;

	public HYAQuadChartModel(HYAChartData chartData)
	{
		super(new XYChart(), chartData);
		mXYGraph = (XYChart)mGraph;
	}

	public HYAQuadChartModel(HYAChartData chartData, HYAAbstractDataChartModel model)
	{
		this(chartData);
		setModel(model);
	}

    /**
     * Each row holds x,y pairs: cell 2k is x and cell 2k+1 is y. The loop advances point twice per
     * pair. X is scaled with code 2 and y with code 1. An invalid cell leaves that coordinate
     * null.
     */
    public void addData()
    {
       LineSeries series = new LineSeries();
       series.setCompactOutput(true);
       
       LineSetAppearance set;
       int count = 0;
       for ( int lineno = 0; lineno < getModel().mData.length; ++lineno   )
       {
       	if (! mChartData.isSeriesVisible(lineno) ) continue;
  					  
  					  
 		if (++count > 50) break;//more than 50 lines is too many!!
 					  
          set = new LineSetAppearance();
          
          // cells come in pairs: x value followed by y value
          for ( int point = 0; point < getModel().mData[lineno].length; ++point)
          {
 			 Object xvalue =null;
 			 Object yvalue =null;
 			 HYAOLAPDataCell inp = getModel().getDataCell(lineno,point);
 			 
			  if (getModel().isValidDoubleValue(inp) )
			  {
					xvalue = new Double
					(getModel().interpretScaleUnits(2,
											getModel().getCellValue(inp)));
			  }
 			 
			  point++;
			  inp = getModel().getDataCell(lineno,point);
				
			  if (getModel().isValidDoubleValue(inp))
			  {
				yvalue = new Double
				( getModel().interpretScaleUnits(
								1, 
					getModel().getCellValue(inp)));
			  }
 			 
			  set.addRow(new Object[] {xvalue , yvalue});

          }

          series.addItem(set);
       }
       
       try
       {
         mXYGraph.setLineSetProps(series);
       }
       catch (Exception e)
	   {
         HYAUtil.logException(e); //TBD
       }
    }
    
    public void addZAxisLabels()
    {
    	//no ZAxis in quadcharts
    }
   
    /**
     * Builds one note set per visible, line-like series with values shown, placed against the X
     * and primary Y axes. A note is added only when both coordinates of a pair are valid. The set
     * is still added when it has no notes.
     */
    public void addValueLabels()
    {
       int count=0;
       
       // Need to build note series and notesets here
       NFNoteSeries plotNoteSeries = new NFNoteSeries();

   	   for ( int lineno = 0; lineno < getModel().mData.length; ++lineno)
   	   { 
   		  if ( !mChartData.isSeriesVisible(lineno) ) continue;

   		  // Skip region types 
   		  if ( !HYAChartData.isLineLike(mChartData.getSeriesType(lineno))) continue;
					  
   		  if (! mChartData.isSeriesShowValues(lineno) ) continue;
					  
   		  if (++count > 50 ) break;//more than 50 lines is too many!!
					  
   		  // Create a note set collection and give the properties
   		  NFNoteSet plotNoteSet = new NFNoteSet();
   		  plotNoteSet.setAxisMap(new NFAxisMap(mX,mY));
   		  plotNoteSet.setJustify(2); 
   		  // The label settings come from each series' own settings.
   		  plotNoteSet.setModalLabel(getModalLabel( mChartData.getSeriesValueLabel(lineno) ));
        	 
   		  for (int point = 0; point < getModel().mData[lineno].length; ++point)
   		  {
   			  Double xpoint = null;
   			  Double ypoint = null; 
   			  Object valueArg = null;
	        
   			  HYAOLAPDataCell inp = getModel().getDataCell(lineno,point);
   			  if (getModel().isValidDoubleValue(inp) )
   			  { 		   
				  // Scaled with the code 2 used for x in addData.
				  xpoint = new Double(getModel().interpretScaleUnits(2, 
				  				getModel().getCellValue(inp).doubleValue()));
   			  }
	       
   			  point++;
	       
   			  inp = getModel().getDataCell(lineno,point);
   			  if (getModel().isValidDoubleValue(inp) )
   			  {
   				  ypoint = new Double(getModel().interpretScaleUnits(1, 
				  				getModel().getCellValue(inp).doubleValue()));
   			  }
	        
   			  //TBD: create this from data and label properties
   			  if ( xpoint != null && ypoint != null)
   			  {
				  valueArg = MessageFormat.format(res.getString("cpb_QUADHINT"), xpoint.toString(), ypoint.toString());
	
				  // Build the note
				  NFNote note = new NFNote(valueArg.toString(), new NFPoint(xpoint.doubleValue(), ypoint.doubleValue()) );
				  // Assign note to the set
				  plotNoteSet.addNote(note);
   			  }
   		  }
	   
   		  // assign noteset to the series
   		  plotNoteSeries.addItem(plotNoteSet);
   	   }
       
       // Assign plot series to line graph class
       try
       {
          mLineGraph.setNoteSeries(plotNoteSeries);
       }
       catch (Exception e)
	   {
         // Handle this
       }
    }    
    
    public void addScrolling()
    {
        //Scrolling is blocked for QuadCharts.
	}
   public boolean updateGraph()
   {
		if (mGraph == null ) return false;

		addData();

		//TBD: these may need to be made dependent on the data value. 
		//I.E., time axis support.
		mDataModel.addAxisFormat(mX, 2, true);
		mDataModel.addAxisFormat(mY, 1, true);
		mDataModel.addAxisFormat(mY2, 3, true);
		
		
		return super.updateGraph();
	}
	public void add3D()
	{
		//no 3D in quadcharts
		mXYGraph.setDepth(0);
	}  
}
