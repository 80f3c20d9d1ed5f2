package branorel.apps;

import branorel.chart.JChart;
import branorel.graphics.JComboChart;
import branorel.graphics.JGraph;

/**
 * The combo chart applet: its graph is a JComboChart.
 */
public class JComboChartApp extends JChart
{
  protected JGraph createGraph ()
  {
    return new JComboChart (this);
  }
}
