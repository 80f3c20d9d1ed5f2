package branorel.apps;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JApplet;

import branorel.chart.JChart;
import branorel.graphics.JGraph;
import branorel.util.ChartException;

/**
 * A chart applet that shows several charts in rows. "Charts" lists them, one
 * (name, type, columns, height percent) vector each; a ("BREAK", "BREAK", null, null) entry starts
 * a new row. The CDL of the n-th chart listed is the parameter "ChartScript" + n. With
 * setAddGraphs(true) the graphs of the charts are made and placed on this chart's graph.
 */
public class JMultiChartApp extends JChart
{
  private boolean addGraphs = false;
  private Vector chartList = null;
  private final Hashtable scripts = new Hashtable ();
  private final Vector names = new Vector ();
  private final Hashtable charts = new Hashtable ();
  private boolean chartsChanged = false;

  protected JGraph createGraph ()
  {
    return new MultiGraph (this);
  }

  public void setAddGraphs (boolean on)
  {
    addGraphs = on;
  }

  /** "Charts" and the chart scripts are kept here; the other parameters go to the graph. */
  public void set (String param, Object value) throws ChartException
  {
    if (param.equals ("Charts"))
    {
      chartList = (Vector) value;
      chartsChanged = true;
    }
    else if (param.startsWith ("ChartScript"))
    {
      scripts.put (param, value);
      chartsChanged = true;
    }
    else
      super.set (param, value);
  }

  public Enumeration getChartNames ()
  {
    return names.elements ();
  }

  public JChart getChart (String name)
  {
    return (JChart) charts.get (name);
  }

  public void display ()
  {
    if (addGraphs && chartsChanged && graph != null)
      addCharts ();
    super.display ();
  }

  public void stop ()
  {
    for (Enumeration e = charts.elements (); e.hasMoreElements ();)
      ((JChart) e.nextElement ()).stop ();
    super.stop ();
  }

  /** Makes each chart listed, loads its script and places its graph in its row. */
  private void addCharts ()
  {
    removeCharts ();
    chartsChanged = false;
    if (chartList == null)
      return;

    graph.setLayout (new GridBagLayout ());
    int row = 0, col = 0, script = 1;
    for (int i = 0; i < chartList.size (); i++)
    {
      Vector entry = (Vector) chartList.elementAt (i);
      String name = (String) entry.elementAt (0);
      String type = (String) entry.elementAt (1);
      if ("BREAK".equals (type))
      {
        row++;
        col = 0;
        continue;
      }
      JChart chart = createChart (type);
      String cdl = (String) scripts.get ("ChartScript" + script++);
      if (chart == null)
        continue;
      chart.init ();
      chart.loadParams (cdl);
      chart.start ();

      GridBagConstraints c = new GridBagConstraints ();
      c.gridx = col;
      c.gridy = row;
      c.gridwidth = ((Number) entry.elementAt (2)).intValue ();
      c.weightx = 1.0;
      c.weighty = ((Number) entry.elementAt (3)).doubleValue () / 100.0;
      c.fill = GridBagConstraints.BOTH;
      col += c.gridwidth;
      graph.add (chart.graph, c);

      names.addElement (name);
      charts.put (name, chart);
    }
    graph.revalidate ();
  }

  private void removeCharts ()
  {
    for (Enumeration e = charts.elements (); e.hasMoreElements ();)
    {
      JChart chart = (JChart) e.nextElement ();
      chart.stop ();
      graph.remove (chart.graph);
      chart.destroy ();
    }
    names.removeAllElements ();
    charts.clear ();
  }

  private static JChart createChart (String type)
  {
    if (type.equals ("BARCHART"))
      return new JBarchartApp ();
    if (type.equals ("PIECHART"))
      return new JPiechartApp ();
    if (type.equals ("LINECHART"))
      return new JLineChartApp ();
    if (type.equals ("COMBOCHART"))
      return new JComboChartApp ();
    if (type.equals ("XYCHART"))
      return new JXYChartApp ();
    if (type.equals ("BUBBLECHART"))
      return new JBubbleChartApp ();
    if (type.equals ("BOXCHART"))
      return new JBoxchartApp ();
    return null;
  }

  /** The graph of a multi chart: the graphs of its charts are its children and paint the plot. */
  static class MultiGraph extends JGraph
  {
    MultiGraph (JApplet applet)
    {
      super (applet);
    }

    protected void drawChart (Graphics g, Rectangle plot)
    {
    }
  }
}
