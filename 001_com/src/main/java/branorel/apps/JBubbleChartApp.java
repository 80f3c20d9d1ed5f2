package branorel.apps;

import branorel.chart.JChart;
import branorel.graphics.JBubbleChart;
import branorel.graphics.JGraph;

/**
 * The bubble chart applet: its graph is a JBubbleChart.
 */
public class JBubbleChartApp extends JChart
{
  protected JGraph createGraph ()
  {
    return new JBubbleChart (this);
  }
}
