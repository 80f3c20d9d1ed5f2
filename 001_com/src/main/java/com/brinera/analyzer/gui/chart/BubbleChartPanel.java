/*
 * Builds a bubble chart in which each data row's cells come in x/y pairs, one series object per
 * visible row, with at most 50 rows drawn. applyChart drives the sequence. populateBubbles creates
 * the series with scaled x, y and a size value. refreshBubbles then fetches those same series by
 * visible-row position and applies axis, symbol, fill, line and scale settings. After that come
 * styles, axis range and settings, the baseline and three axis markers, and finally the base
 * class. addLegendItems appends traffic light entries to the legend, and applyBarLabels attaches a
 * coordinate note to each point whose x and y both have values.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightItem;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import branorel.pro.charts.bubble.d;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFVector;

public class BubbleChartPanel extends ChartBuilderBase
{

	/**
	 * Only read in applyBarLabels, for the note text format.
	 */
	static ResourceCatalog	messages	= ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

	/**
	 * Holds the same object as the inherited chart field, already cast to the bubble chart type so
	 * its specific calls can be made.
	 */
	branorel.pro.charts.bubble.b	chart2		= null;

	public BubbleChartPanel(ChartData model)
	{
		super(new branorel.pro.charts.bubble.b(), model);
		chart2 = (branorel.pro.charts.bubble.b) chart;
	}

	public BubbleChartPanel(ChartData model, ChartBase chart)
	{
		this(model);
		setData(chart);
	}
	
    public void populateBubbles()
    {
      PieChartDataModel dataModel = null;
      // Index into the data model's cells for bubble sizes; it advances once per x/y pair across
      // all visible rows and only when symbols are not used, so size cells are consumed in the
      // same order as the pairs.
      int nIdx = 0;
      
      if (getData() instanceof PieChartDataModel)
        dataModel = (PieChartDataModel)getData();
        
      int rowCount = 0;
      
      NFVector vector = chart2.b();
      
      for (int i = 0; i < getData().cellData.length; i++)
      {
        if (options.isRowVisible(i))
        {
        
          // The 51st visible row ends the loop, so with 60 visible rows only the first 50 get a
          // series; refreshBubbles and applyBarLabels use the same cap.
          if (++rowCount > 50)
            break;
            
          branorel.pro.charts.bubble.a barset = new branorel.pro.charts.bubble.a();
             
          // Cells come in x/y pairs
          for (int j = 0; j < getData().cellData[i].length; j++, j++)
          {
            Double xpt;
            DataCell cell = getData().cellAt(i, j);
            
            if (ChartBase.hasValue(cell))
            {
              xpt = new Double(getData().scaleValue(2, ChartBase.toDouble(cell).doubleValue()));       
            }
            else
            {
              xpt = null; 
            }
            
            Double ypt;
            cell = getData().cellAt(i, j + 1);
            
            if (ChartBase.hasValue(cell))
            {
              ypt = new Double(getData().scaleValue(1, ChartBase.toDouble(cell).doubleValue()));
            }
            else
            {
              ypt = null;
            }
            
            // -1 marks "no size": real sizes pass through Math.abs, so a cell of -4.5 gives 4.5
            // and can never collide with the marker, while a missing cell leaves -1 and becomes
            // null below.
            double pct = -1;
            
            if (options.isUsingSymbols())
            {
              pct = options.getSymbolWeight();
            }
            else
            {
              // On this path dataModel must be a PieChartDataModel, since it is only assigned when
              // getData returns one.
              cell = (DataCell)dataModel.getDataCells()[nIdx++];
              
              if (ChartBase.hasValue(cell))
                pct = Math.abs(ChartBase.toDouble(cell).doubleValue());
            }            
            
            Double pcnt;
                     
            if (pct != -1)
            {              
              pcnt = new Double(pct);
            }
            else
            {
              pcnt = null;
            }
            
            barset.a(xpt, ypt, pcnt);
          }
          
          // One object is passed per visible row in row order; refreshBubbles reads element n back
          // for the n-th visible row, so both loops must skip the same rows.
          vector.c(barset);        
        }
      }
          
      try
      {
        // Chart update failures are logged and not rethrown, so the caller continues with a partly
        // updated chart.
        chart2.a(chart2.b());
      }
      catch (Exception ex)
      {
        HYAUtil.logException(ex);
      }
   }
    
   public void refreshBubbles()
   {
      int rowCount = 0;
      branorel.pro.charts.bubble.a barset;
      int nIdx = 0;

      NFVector vector = chart2.b();
    
      for (int i = 0; i < getData().cellData.length; i++)
      {
      
        if (options.isRowVisible(i))
        {
            
          if (++rowCount > 50)
            break;
        
          // nIdx counts visible rows here, matching the order populateBubbles used, so
          // populateBubbles must have run first with the same visibility settings.
          barset = (branorel.pro.charts.bubble.a)vector.b(nIdx++);
         
          configureBarSet(i, barset);
          
          getData().populateLabels(i, barset);
        }
      }
  
      try
      {
        chart2.a(chart2.b());
      }
      catch (Exception ex)
      {        
        HYAUtil.logException(ex);
      }
   }
   
   public void configureBarSet(int row, branorel.pro.charts.bubble.a barset)
   {
      int axisMap = 1;
          
      // Primary-axis rows get 0, all others 1, as the second argument of the axis map.
      if (options.isPrimaryAxis(row))
         axisMap = 0;
      else
         axisMap = 1;       
      
      barset.a(new NFAxisMap(3, axisMap));
   
      barset.e(getData().rowHeaders[row]);      
      
      barset.a(options.getSymbolType(row));
      
      barset.b(options.getSymbolType(row));
        
      int nFillIdx = options.getFillStyleIndex(row);
      
      NFFillPattern fill = toFillStyle(nFillIdx);
      
      if (fill != null)      
         barset.a(fill);
      
      applyLineSettings(barset, row);
             
      int minimum = options.getMinScale();     
      int maximum = options.getMaxScale();

      // Equal bounds would give an empty scale range, so the maximum is raised by one, e.g. min 5
      // and max 5 become 5 to 6.
      if (minimum == maximum)
         maximum++;

      d scale = new d();
      scale.b(minimum);
      scale.d(maximum);
      scale.a(options.getScaleType());
      // The value from getCdl is applied only when hasCdl reports one.
      if (options.hasCdl())
         scale.a(options.getCdl());
         
      barset.a(scale);
      
      barset.a(options.getMarkerStyle());
   }
   
   private void applyLineSettings(branorel.pro.charts.bubble.a barset, int row)
   {
      branorel.pro.common.lineset.e symbol = new branorel.pro.common.lineset.e();
      
      symbol.a(2);
      symbol.c(getSeriesIndex(row, options.getTextFormat()));
      
      if (options.isSymbolVisible())
      {
         symbol.a(3);
         
         // When symbols are visible, the data model must be a PieChartDataModel for this cast to
         // succeed.
         PieChartDataModel model = (PieChartDataModel)getData();
         
         if (options.isTrafficLightEnabled() && model.getTrafficLight() != null)
         {
            DataCell tlCell = null;

            // Any exception while looking up the row's traffic light cell is treated like no cell,
            // so the symbol falls back to the default color.
            try
            {   		
               if(model.getTrafficLight().getLight(model.getViewContext()) != null){
                  tlCell = model.getTrafficLight().getLight(model.getViewContext()).getCells().getCell(row);	
               } 	  
            }
            catch (Exception e)
            {
               tlCell = null;
            }
            
            if (tlCell != null)
            {            	
               // The bgCOLOR attribute is parsed as a decimal RGB integer; when it is absent, the
               // default is Color.black's RGB, -16777216, which parses back to black.
               int nColor = Integer.parseInt(tlCell.getCell().getAttribute("bgCOLOR", String.valueOf(Color.black.getRGB())));               
               symbol.a(new Color(nColor)); 
            }
            else
            {
               symbol.a(options.getDefaultColor());      
            }
         }
         else
         {
            symbol.a(options.getDefaultColor());            
         }
         
         symbol.d(options.getSymbolSize());
         
         barset.a(symbol);
      }
   }
   
   public void updateDataRange()
   {
      // When there is no data, no baseline is created or passed to the chart.
      if (options.isNoData())
         return;
         
      chart2.a(createBaseline());
   }
   
   
   public void addMarker(int axisMap)
   {
      branorel.pro.common.rectangular.g line = createAxis(axisMap);
      
      // A null axis from createAxis means nothing is added for that axis map.
      if (line == null)
         return;
         
      chart2.a(line);
   }
   
   public void applyAxisSettings()
   {
      chart2.d(primaryStyle);
      chart2.c(secondaryStyle);
      
      // The tertiary style is passed only when style 3 is enabled.
      if (options.isStyleEnabled(3))
      {
         chart2.a(tertiaryStyle);
      }
   }
   
    public void addLegendItems(NFLegend legend)
    {    	
  	  // With the legend disabled, even the base class items are skipped.
  	  if (!options.isLegendEnabled())
  	  {             
  		  return;
  	  }        
  	  
      super.addLegendItems(legend);
      
      NFVector items = legend.b();
      
      // Add a spacer item followed by the traffic light items
      if (options.isTrafficLightEnabled() && options.isTrafficLegendEnabled() && ((PieChartDataModel)getData()).getTrafficLight() != null)
      {
         
		 NFLegendItem item = new NFLegendItem();
		 // Blank-line text makes a spacer entry that separates the series entries from the traffic
		 // light entries.
		 item.c("  \n  ");
		 item.a(options.getLegendColor());
		 item.b(2);
		 item.c(0);
		 item.d(0);
		 items.c(item);
	         
		 PieChartDataModel model = (PieChartDataModel)getData();
		 LinkedList lights = model.getTrafficLight().getLights();
		 int lightLegend =  lights.size();
		 List labels = model.getTrafficLight().getLabels();		 
		 
		 // lights and labels are read with the same index, so labels needs at least as many
		 // entries as lights; with 3 lights, indices 2, 1 and 0 are added in that order.
		 for (int i = lightLegend-1; i >= 0; i--){ // Traffic light legend is displayed in reverse order
			 TrafficLightItem light = (TrafficLightItem)lights.get(i);
			 // getColorValue is parsed as a decimal RGB integer, as for the symbol colors above.
			 Color c = new Color(Integer.parseInt(light.getColorValue()));
			 String labelText = (String)labels.get(i);
			 NFLegendItem myitem = new NFLegendItem();
			 myitem.c(labelText);
			 myitem.a(c);
			 myitem.c(0);
			 myitem.d(0);
			 myitem.a(3);
			 myitem.b(c);
			 myitem.e(1);
			 items.c(myitem);
		 }
		 legend.b(items);
		 chart2.a(legend);	
      }
   }
    
   public void applyAxisBounds()
   {
      
   }

   public boolean applyChart()
   {
      // Without a chart instance nothing is built and false is returned.
      if (this.chart == null)
         return false;
      
      // populateBubbles must come first, since refreshBubbles only restyles the series objects it
      // created.
      populateBubbles();
      
      refreshBubbles();
      
      data.setStyle(primaryStyle, 2, true);              
      data.setStyle(secondaryStyle, 1, true);     
      data.setStyle(tertiaryStyle, 3, true);
      
      applyAxisRange();
      applyAxisSettings();
      
      updateDataRange();
      
      // Markers are requested for axis maps 2, 1 and 3; any that createAxis returns null for are
      // skipped.
      addMarker(2);
      addMarker(1);
      addMarker(3);
                    
      return super.applyChart();
   }
   
   public void applyBarWidth()
   {
      
   }
   
   public void applyLine()
   {
      
   }

   public void applyBarSpacing()
   {

   }
   
   public void applyBarLabels()
   {
      int rowCount = 0;
 
      NFNoteSeries series = new NFNoteSeries();

      for (int i = 0; i < getData().cellData.length; i++)
      {         
         if (options.isRowVisible(i))
         {           
            if (options.isNoteVisible(i))
            {
               // Unlike the other loops, this cap counts only rows that are both visible and
               // note-visible, so a row past the 50th drawn bubble can still get notes.
               if (++rowCount > 50) {
                  break;
  		       }
  		       
               NFNoteSet set = new NFNoteSet();

               set.a(new NFAxisMap(primaryStyle, secondaryStyle));

               set.a(4);

               set.a(getLabelPosition(options.getRegionIndex(0)));

               int axis;
               
                
               // Primary-axis rows scale x with axis 3, others with axis 1, while y always uses
               // axis 1.
               if (options.isPrimaryAxis(i))               
                  axis = 3;
               else
                  axis = 1;
                                         
               // Cells come in x/y pairs
               for (int j = 0; j < getData().cellData[i].length; j++, j++)
               {
                  Double xpt = null;
                  Double ypt = null;
                  String text = null;
                  
                  DataCell cell = getData().cellAt(i, j);
                  
                  if (ChartBase.hasValue(cell))
                  {
                    xpt = new Double(getData().scaleValue(axis, ChartBase.toDouble(cell).doubleValue()));  
                  }                  
                  
                  cell = getData().cellAt(i, j + 1);
                  
                  if (ChartBase.hasValue(cell))
                  {                  
                    ypt = new Double(getData().scaleValue(1, ChartBase.toDouble(cell).doubleValue()));                    
                  }                  
                  
                  // A note needs both coordinates; e.g. x 12.0 and y 3.5 fill the cpb_QUADHINT
                  // pattern with "12.0" and "3.5" and place the note at (12.0, 3.5).
                  if (xpt != null && ypt != null)
                  {                     
                     text = MessageFormat.format(
                        messages.lookupString("cpb_QUADHINT"),
                           new String[] { xpt.toString(), ypt.toString()});
                                            
                     set.a(new NFNote(text, new NFPoint(xpt.doubleValue(), ypt.doubleValue())));
                  }
               }
               // Each counted row adds one note set, even one that received no notes.
               series.c(set);

            }
         }
      }

      try
      {
        chart2.a(series);
      }
      catch (Exception ex)
      {
        HYAUtil.logException(ex);
      }
   }
}
