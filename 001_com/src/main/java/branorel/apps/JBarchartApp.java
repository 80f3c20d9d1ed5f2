package branorel.apps;

import branorel.chart.JChart;
import branorel.graphics.JBarchart;
import branorel.graphics.JGraph;

/**
 * The bar chart applet: its graph is a JBarchart.
 */
public class JBarchartApp extends JChart
{
  protected JGraph createGraph ()
  {
    return new JBarchart (this);
  }
}
