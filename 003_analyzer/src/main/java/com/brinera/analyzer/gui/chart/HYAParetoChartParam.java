package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import branorel.chart.JChart;

/**
 * This class adds the cumulative total line to the default bar chart parameters.
 * The minimum and maximum values are calculated from the series totals.
 */
public class HYAParetoChartParam extends HYABarChartParam {
///////////////////////////////////////////////////////////////////////////////////

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

  //We need to keep the total values around for the line graph
  double[] mSeriesTotals;

///////////////////////////////////////////////////////////////////////////////////

  public HYAParetoChartParam(JChart chart, HYAChartData chartData, int initId)
  {
      super(chart, chartData, initId);
  }

    /**
     * The minimum and maximum values are determined from the series totals.
     */
    void setMinMax()
  {
      setMinMaxFromSeriesTotals();
  }

    /**
     * Plot the line values for the Pareto chart.  This is a cumulative total of
     * the values of each visible data series, at most 50 line sets.
     */
    public void addParetoData()
  {
      Vector dataRow = null;
      Vector xyPair = null;
      StringBuffer tagName = null;

      // Totals are rebuilt on every call and indexed by data row. Hidden rows, and all rows after
      // the 50-series cap, keep a total of 0.
      mSeriesTotals = new double[mData.length];
      int series = 0;

      for (int i = 0; i < mData.length; i++ )
      {
          tagName = new StringBuffer();
          dataRow = new Vector();

          mSeriesTotals[i] = 0;

          if ( mChartData.isSeriesVisible(i) )
          {
              // Only visible series count toward the cap; from the 51st visible series on, no line
              // is added.
              if (++series > 50)
                  return;

              // Each point is the running total up to column j. Values 3, invalid, 5 plot as 3, 3,
              // 8, so an invalid cell adds nothing but still gets a point.
              for ( int j = 0; j < mData[i].length; j++ )
              {
                  xyPair = new Vector();
                  xyPair.add(new Integer(j));

                  HYAOLAPDataCell cell = getDataCell(i,j);

                  if (HYAChartParamBuilder.isValidDoubleValue(cell))
                  {
                      mSeriesTotals[i] += interpretScaleUnits(1, HYAChartParamBuilder.getCellValue(cell));
                  }

                  xyPair.add(new Double(mSeriesTotals[i]));
                  dataRow.add(xyPair);
              }

              // LineSet numbers count visible series from 1 rather than using the data row: with
              // only rows 0 and 2 visible they are LineSet1 and LineSet2.
              setChartProperty(tagName.append("LineSet").append(series).toString(), dataRow);
          }
      }
  }

    /**
     * Pareto charts use the ROWS graph type.
     */
    public void addGraphType()
  {
      setChartProperty("GraphType", "ROWS");
  }

    /**
     * Set the 3D depth of both the bars and the line.
     */
    public void add3D()
  {
      if (mChartData.is3D())
      {
          setChartProperty("Bar3DDepth", new Integer(30));
          setChartProperty("Line3DDepth", new Integer(30));
          // Line width is set only in 3D mode.
          setChartProperty("LineWidth", new Integer(66));
      }
      else
      {
          setChartProperty("Bar3DDepth", new Integer(0));
          setChartProperty("Line3DDepth", new Integer(0));
      }
  }

    /**
     * Add both axes to the chart;  add the default data axis, and add the line axis.
     */
    public void addSeriesAxis()
  {
      addSeriesAxis("DataAxis");
      addSeriesAxis("LineAxis");
  }

    /**
     * The Pareto must add a regular legend for the bars and the lines.
     */
    public void addSeriesLegend()
  {
      addSeriesLegend(false);
      addSeriesLegend(true);
  }

    /**
     * We are overriding the default hints to include the total value and percent total for
     * that slice.  This will be used for the bars AND the lines.
     */
    public void addSeriesActiveLabels()
  {
      // Appends the series total and this cell's share of it to every default hint, then applies
      // the same hints to both bars and lines. mSeriesTotals must already be filled by
      // addParetoData; otherwise each cell's exception is logged and its hint stays unchanged.
      MessageFormat fmtMsg = new MessageFormat(res.getString("cpb_TOTALHINT"));
      NumberFormat pctFmt =  NumberFormat.getPercentInstance(Locale.getDefault());
      DecimalFormat df = null;
      Object[] args = new Object[2];

      String[][] hints = getDefaultHints();

      for (int i = 0; i < hints.length; i++)
      {
        for (int j = 0; j < hints[i].length; j++)
        {
              double percent = 0;

              try
              {
                  HYAOLAPDataCell cell = getDataCell(i,j);

                  // An invalid cell or a zero total leaves the share at 0 and avoids dividing by
                  // zero.
                  if (HYAChartParamBuilder.isValidDoubleValue(cell) && mSeriesTotals[i] != 0)
                  {
                      HYAOLAPPropertiedObject pObj = (HYAOLAPPropertiedObject)cell.getCell();
                      df = (DecimalFormat)pObj.getPropertyObject("FORMAT", NumberFormat.getInstance(Locale.getDefault()));
                      percent = HYAChartParamBuilder.getCellValue(cell).doubleValue() / mSeriesTotals[i];
                  }

                  if (df == null)
                      df = (DecimalFormat)NumberFormat.getInstance(Locale.getDefault());

                  args[0] = df.format(new Double(mSeriesTotals[i]));
                  args[1] = pctFmt.format(percent);
                  hints[i][j] += fmtMsg.format(args);

                  // Cleared so one cell's format is never reused for the next cell.
                  df = null;
              }
              catch (Exception e)
              {
                  HYAUtil.logException(e);
              }
        }
      }

      addSeriesActiveLabels(false, hints);
      addSeriesActiveLabels(true, hints);
  }

    /**
     * For 3D pareto charts, explicitly assign pattern fills for the line.
     */
    public void addLinePattern()
  {
      //Line patterns are only set for 3D charts
      if ( ! mChartData.is3D() )
          return;

      Vector fillVec = new Vector();

      // One pattern per series legend entry, taken from the value fill at the same index.
      for (int i = 0; i < mSeriesLegend.length; i++ )
      {
          fillVec.add(getPattern(i));
      }

      setChartProperty("LineFillPattern", fillVec);
  }

/////////////////////////////////////////////////////////////////////////////////

    /**
     * Pareto charts require additional tags in addition to the default bar charts.
     */
    public void setParams()
  {
      add3D();
      addLineStyle();
      addLineSymbols();
      addLinePattern();
      // addParetoData fills mSeriesTotals, so it has to precede any hint building; all of these
      // tags are set before the bar defaults in super.setParams.
      addParetoData();
      addSeriesActiveLabels(true, getDefaultHints());

      super.setParams();
  }
}
