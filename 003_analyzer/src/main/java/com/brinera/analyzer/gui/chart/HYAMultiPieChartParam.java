package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olapgui.components.chart.HYAChartManager;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.applet.Applet;
import java.awt.Color;
import java.util.Vector;

import branorel.apps.JBarchartApp;
import branorel.apps.JMultiChartApp;
import branorel.apps.JPiechartApp;
import branorel.chart.JChart;

/**
 * The primary functions of this class are to add the footer and the header for
 * the pies and to truncate the number of pies drawn at MAX_CHARTS.
 */
public class HYAMultiPieChartParam extends HYAPieChartParam {
//////////////////////////////////////////////////////////////////////////////////////////
  static public int MAX_CHARTS = 20; //This is the max number drawn

  int mNumPies = 0;
  boolean mIsTitled = false;
  boolean mHasHeader = false;
  boolean mIsTruncated = false;

  Vector mCharts = new Vector();

//////////////////////////////////////////////////////////////////////////////////////////
  public HYAMultiPieChartParam(JChart chart, HYAChartData chartData, int initId)
  {
      super(chart, chartData, initId);
  }

  /**
   * Builds the "Charts" list: an optional header row, then rows of pies, each row ended by a BREAK
   * entry. It fills mCharts and the ChartScript properties, so it must run before setParams stores
   * "Charts".
   */
  public void addCharts()
  {
      Vector chartVec = new Vector();
      chartVec.add("ROWS");
      setChartProperty("Layout", chartVec);

      //If the chart is titled, reserve space for the header
      mIsTitled = (mChartData.getHeaderLabel().getTitle() != null && mChartData.getHeaderLabel().getTitle().trim().length() > 0);
      // The header height adds 15 for a title, 15 for the legend and 20 for the truncation label,
      // so it ranges from 0 to 50.
      int headerHeight = mIsTitled ? 15 : 0;

      //Add space for the multi pie legend if we're using a legend
      headerHeight += mChartData.isLegendVisible() ? 15 : 0;

      //If we have a header, then only MAX_CHARTS-1 should be drawn, otherwise we
      //can draw MAX_CHARTS pies.
      int maxCharts = headerHeight > 0 ? MAX_CHARTS - 1 : MAX_CHARTS;

      //Prepare for truncation if necessary
      if ( mData.length > maxCharts )
      {
          // Truncation always leaves MAX_CHARTS-1 pies, since the warning label forces a header
          // row. For example, 25 series with no title or legend give a header height of 20 and 19
          // pies.
          mIsTruncated = true;
          headerHeight += 20; //Account for truncation label
          maxCharts = MAX_CHARTS - 1;
      }

      //Make sure we don't exceed the number of pies that available
      mNumPies = Math.min(maxCharts, mData.length);

      //Make sure any title, truncation warning , and multi-pie legend
      //are drawn.
      if (headerHeight > 0)
      {
          mHasHeader = true;
          addHeaderChart(headerHeight);
      }

      // Every pie reads the shared chart data, so its legend is switched off while the pies are
      // built and restored afterwards; only the header carries the legend.
      boolean saveLegendValue = mChartData.isLegendVisible();
      mChartData.setLegendVisible(false);

      // Columns are the square root of the pie count rounded up, capped at 5: 10 pies give 4
      // columns, 19 give 5, 0 gives 0 and no rows.
      int cols = (int)Math.min(5, Math.ceil(Math.sqrt(mNumPies)));
      int i = 0;

      // mCurrentPieNum is the data row of the next pie, so it starts at row 0.
      mCurrentPieNum = 0;
      while ( i < mNumPies )
      {
          // The inner loop always runs a full row, so the last row can call addPieChart with
          // numbers at or past mNumPies, and those calls add nothing. With 10 pies and 4 columns
          // there are 12 calls, and the last two are empty.
          for ( int j=0; j < cols; j++ )
          {
              i++;

              addPieChart(mCurrentPieNum);
              mCurrentPieNum++;
          }

          //If we have more than one pie to draw, we need to add a BREAK
          if ( i+1 <= mNumPies)
              addBreak();
      }

      mChartData.setLegendVisible(saveLegendValue);
  }


    /**
     * Add a single pie chart that makes up a part of the multi-pie chart.
     */
    public void addPieChart(int pieNum)
    {
        // The pie applet is used only to produce its CDL script, and the finally block stops and
        // destroys it even if building fails.
        HYAChartManager.initLicense(true);
        JPiechartApp chart = new JPiechartApp();

        try
        {
            String chartName = "";

            // A new param object per pie keeps its total and slice format separate from the other
            // pies.
            HYAPieChartParam chartParam = new HYAPieChartParam(chart, mChartData, 3);
            chartParam.setData(mData, mSeriesLegend, mSeriesTarget, mValuesLegend, mValuesTarget);

            chart.init();

            if ( pieNum < mNumPies)
            {
                chartName = "Pie" +  String.valueOf(pieNum);
                chartParam.setCurrentPie(mCurrentPieNum);
                chartParam.setParams();
                chartParam.addHeaderForMultiPiesOnly();

                Vector chartsVec = new Vector();
                chartsVec.add(chartName);
                chartsVec.add("PIECHART");
                chartsVec.add(new Integer(1));
                chartsVec.add(new Integer(95));
                mCharts.add(chartsVec);

                // ChartScript1 belongs to the header when there is one, so pie scripts are then
                // numbered from 2, otherwise from 1. Pie 0 with a header becomes ChartScript2.
                int startIndex = mHasHeader ? 2 : 1;
                setChartProperty("ChartScript" + String.valueOf(pieNum+startIndex), ((JChart)chart).getCDL());
            }
        }
        finally
        {
            ((JChart)chart).stop();
            ((Applet)chart).destroy();
            chart = null;
        }
    }

    /**
     * Add a a chart with no data to be the title/legend for the multi pie chart.
     */
  public void addHeaderChart(int headerHeight)
  {
      HYAChartManager.initLicense(true);
      JBarchartApp chart = new JBarchartApp();
  
      try
      {
          // The header is a bar chart with no data that carries only the title, truncation label
          // and legend.
          HYAMultiPieChartParam chartParam = new HYAMultiPieChartParam(chart, mChartData, 1);
          chart.init();

          Vector chartsVec = new Vector();
          chartsVec.add("PieHeader");
          chartsVec.add("BARCHART");
          chartsVec.add(new Integer(1));
          chartsVec.add(new Integer(headerHeight));
          mCharts.add(chartsVec);

          // The break after the header entry moves the pies onto the rows below it.
          addBreak();

          chartParam.addActiveClicks();
          chartParam.addScaleFactor();
          chartParam.addBackground();

          chartsVec = new Vector();
          chartsVec.add("OFF");
          // Both tic properties get the same "OFF" vector; chartsVec is then replaced rather than
          // cleared, so that vector stays intact.
          chartParam.setChartProperty("BottomTics", chartsVec);
          chartParam.setChartProperty("LeftTics", chartsVec);

          if ( mIsTitled )
              chartParam.addHeader();

          if ( mIsTruncated )
          {
              HYALabel truncationLabel = new HYALabel(((HYAXMLBase)mChartData).getXMLParserClass(), res.getString("cpb_MAX_CHART_ERROR"), Color.darkGray);
              chartParam.addChartLabel("Footer", truncationLabel, false);
          }

          if (mChartData.isLegendVisible())
          {
              mHidePieLegend = true;
              chartParam.addSeriesLegend(false);

              chartParam.addChartLabel("Legend", mChartData.getLegendLabel(), true);

              chartsVec = new Vector();
              chartsVec.add(mChartData.getLegendBGColor());
              chartsVec.add("BOX");
              chartsVec.add(new Integer(2));

              chartParam.setChartProperty("LegendBox", chartsVec);

              chartsVec.removeAllElements();
              chartsVec.add("HORIZONTAL");
              chartsVec.add("TOP");

              chartParam.setChartProperty("LegendLayout", chartsVec);

              Vector legendItems = new Vector();

              // Legend items are added from the last value to the first.
              for (int idx = mValuesLegend.length - 1; idx >= 0; idx-- )
              {
                  chartsVec = new Vector();
                  chartsVec.add(mValuesLegend[idx]);

                  chartsVec.add(mChartData.getValueColors(idx));
                  chartsVec.add("SQUARE");
                  chartsVec.add(new Integer(0));
                  chartsVec.add("FILLED");
                  chartsVec.add("SOLID");
                  chartsVec.add(new Integer(1));
                  chartsVec.add(Color.black);

                  legendItems.add(chartsVec);
              }

              chartParam.setChartProperty("LegendItems", legendItems);

          }

          // Location 0 is the top position in HYAPieChartParam.addLegend; this changes the shared
          // chart data and stays set after the call.
          mChartData.setLegendLoc(0);
          setChartProperty("ChartScript1", ((JChart)chart).getCDL());
      }
      finally
      {
          ((JChart)chart).stop();
          ((Applet)chart).destroy();
          chart = null;
      }
  }

    /**
     * Add a BREAK tag which will make the next chart drawn to be in the next row of charts.
     */
  private void addBreak()
  {
      Vector chartsVec = new Vector();
      chartsVec.add("BREAK");
      chartsVec.add("BREAK");
      chartsVec.add(null);
      chartsVec.add(null);
      mCharts.add(chartsVec);
  }

//////////////////////////////////////////////////////////////////////////////////////////

  public void addData()
  {
    addData(mCurrentPieNum);
  }

  public void addValuesActiveLabels()
  {
    addValuesActiveLabels(mCurrentPieNum);
  }

  public void addScaleFactor()
  {
      setChartProperty("ScaleFactor", new Integer(0));
  }

  public void add3D()
  {
      if (mChartData.is3D())
      {
        // This class uses a depth of 15 where HYAPieChartParam uses 30.
        setChartProperty("Pie3DDepth", new Integer(15));
      }
      else
      {
        setChartProperty("Pie3DDepth", new Integer(0));
      }
  }

  public void setParams()
  {
      addCharts();
      addBackground();
      addActiveClicks();
      // "Charts" is set only after addCharts has filled mCharts.
      setChartProperty("Charts", mCharts);

      ((JMultiChartApp)mChart).setAddGraphs(true);

      mChart.start();
      mChart.display();
  }

}
