package branorel.apps;

import branorel.chart.JChart;
import branorel.graphics.JPiechart;
import branorel.graphics.JGraph;

/**
 * The pie chart applet: its graph is a JPiechart.
 */
public class JPiechartApp extends JChart
{
  protected JGraph createGraph ()
  {
    return new JPiechart (this);
  }
}
