package branorel.apps;

import branorel.chart.JChart;
import branorel.graphics.JXYChart;
import branorel.graphics.JGraph;

/**
 * The XY chart applet: its graph is a JXYChart.
 */
public class JXYChartApp extends JChart
{
  protected JGraph createGraph ()
  {
    return new JXYChart (this);
  }
}
