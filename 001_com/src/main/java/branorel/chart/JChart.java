package branorel.chart;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;

import branorel.graphics.JGraph;
import branorel.graphics.NFLicense2;
import branorel.util.ChartException;
import branorel.util.ErrorLog;
import branorel.util.NFLoadParams;

/**
 * The chart applet: it holds the graph of its kind of chart (graph), takes the chart parameters
 * as objects (set) or as CDL text (loadParams) and hands them to the graph. The license is
 * checked in init, before the graph is made.
 */
public abstract class JChart extends JApplet
{
  /** The name the license of the chart applets is given for. */
  protected static final String LICENSE_NAME = "BranoRel4.0";

  public JGraph graph = null;

  private boolean started = false;

  /** Makes the graph of this kind of chart. */
  protected abstract JGraph createGraph ();

  /**
   * Checks the license and makes the graph. An invalid license throws RuntimeException, so no
   * graph is made.
   */
  public void init ()
  {
    if (graph != null)
      return;

    if (!NFLicense2.isLicenseValid (LICENSE_NAME, this))
    {
      String title = (NFLicense2.getLicenseEntry () != null && NFLicense2.getExpirationDate () != null)
        ? "License expired." : "Invalid License.  Check your license file.";
      ErrorLog.warning ("\nThe license for this copy of BranoRel " + title + "\n");
      throw new RuntimeException (title);
    }

    graph = createGraph ();
    getContentPane ().setLayout (new BorderLayout ());
    getContentPane ().add (graph, BorderLayout.CENTER);
  }

  public void start ()
  {
    if (graph == null || started)
      return;
    graph.start (this);
    started = true;
  }

  public void stop ()
  {
    if (graph == null || !started)
      return;
    graph.stop (this);
    started = false;
  }

  /** Lays the chart out again with its current parameters and repaints it. */
  public void display ()
  {
    loadParams ("Update;");
  }

  /**
   * Sets a parameter. A value holding images is handed to the graph as objects; any other value
   * is sent as its CDL text.
   */
  public void set (String param, Object value) throws ChartException
  {
    if (graph == null)
      throw new ChartException ("Chart not initialized: " + param);
    NFLoadParams params = graph.getParse ();
    if (value instanceof Vector && holdsImage ((Vector) value))
      params.setAttr (param, (Vector) value);
    else
      graph.loadParams (param + " = " + params.getCDLForDef (param, value) + ";");
  }

  private static boolean holdsImage (Vector v)
  {
    for (int i = 0; i < v.size (); i++)
    {
      Object o = v.elementAt (i);
      if (o instanceof Image || (o instanceof Vector && holdsImage ((Vector) o)))
        return true;
    }
    return false;
  }

  /** The CDL statement of one parameter, or null when it is not set. */
  public String getParam (String param) throws ChartException
  {
    if (graph == null)
      throw new ChartException ("Chart not initialized: " + param);
    Object v = graph.getLoadParams ().get (graph.getParse ().getParamDef (param));
    return (v instanceof String) ? param + " = " + v + ";" : null;
  }

  /** The CDL text of every parameter set as text. */
  public String getCDL ()
  {
    if (graph == null)
      return null;
    StringBuffer b = new StringBuffer ();
    NFLoadParams params = graph.getLoadParams ();
    for (Enumeration e = params.keys (); e.hasMoreElements ();)
    {
      String name = (String) e.nextElement ();
      Object v = params.get (name);
      if (v instanceof String)
        b.append (name).append (" = ").append (v).append (";\n");
    }
    return b.toString ();
  }

  /** Loads CDL statements; errors are logged. */
  public void loadParams (String cdl)
  {
    if (graph == null || cdl == null)
      return;
    try
    {
      graph.loadParams (cdl);
    }
    catch (ChartException e)
    {
      ErrorLog.exception ("Error loading chart parameters ", e);
    }
  }

  /** Drops every parameter of the graph. */
  public void clean ()
  {
    if (graph != null)
      graph.clean ();
  }

  /** Paints the chart at the given size into a new image. */
  public Image drawImage (int width, int height)
  {
    if (graph == null)
      return null;
    BufferedImage img = new BufferedImage (width, height, BufferedImage.TYPE_INT_RGB);
    graph.setBounds (0, 0, width, height);
    graph.doLayout ();
    Graphics g = img.createGraphics ();
    try
    {
      graph.printAll (g);
    }
    finally
    {
      g.dispose ();
    }
    return img;
  }
}
