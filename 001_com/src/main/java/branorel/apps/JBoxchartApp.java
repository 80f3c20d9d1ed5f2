package branorel.apps;

import branorel.chart.JChart;
import branorel.graphics.JBoxchart;
import branorel.graphics.JGraph;

/**
 * The box chart applet: its graph is a JBoxchart.
 */
public class JBoxchartApp extends JChart
{
  protected JGraph createGraph ()
  {
    return new JBoxchart (this);
  }
}
