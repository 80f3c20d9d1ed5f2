package branorel.apps;

import branorel.chart.JChart;
import branorel.graphics.JLineChart;
import branorel.graphics.JGraph;

/**
 * The line chart applet: its graph is a JLineChart.
 */
public class JLineChartApp extends JChart
{
  protected JGraph createGraph ()
  {
    return new JLineChart (this);
  }
}
