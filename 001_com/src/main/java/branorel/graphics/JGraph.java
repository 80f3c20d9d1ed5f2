package branorel.graphics;

import java.applet.Applet;
import javax.swing.SwingUtilities;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.pro.util.TextUtil;
import branorel.util.AppletStubImpl;
import branorel.util.AwtEventForwarder;
import branorel.util.ChartException;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;
import branorel.util.NFLoadParams;

/**
 * The graph component that a chart object (NFGraph) drives. It holds the chart parameters that
 * the chart sends as CDL statements, lays out the title and the plot area and paints the chart
 * from its data sets. Each kind of chart (JBarchart, JLineChart, JPiechart...) paints its plot.
 * Every painted item is an active label: dwelling on it or pressing it is told to the dwell
 * observers.
 */
public abstract class JGraph extends JPanel
{
  /** Colors used for data sets that name none. */
  protected static final Color[] DEFAULT_COLORS = {
    new Color(30, 144, 255), Color.red, new Color(50, 205, 50), Color.orange, Color.magenta,
    Color.cyan, Color.pink, Color.yellow, Color.gray, new Color(139, 69, 19)
  };

  protected JApplet applet = null;
  private AppletStubImpl context = null;
  private final NFLoadParams params = new NFLoadParams();
  private final Vector dwellObservers = new Vector();
  private final Vector observers = new Vector();
  private final Vector graphObservers = new Vector();
  private final Vector activeLabels = new Vector();
  private NFActiveLabel dwellLabel = null;
  /** 1 while the last press held meta (the right button) or shift; the chart applet clears them. */
  public int mouseMetaDown = 0;
  public int mouseShiftDown = 0;
  private NFRegion backgroundRegion = null;
  private NFLabel footerLabel = null;

  public JGraph(JApplet applet)
  {
    this.applet = applet;
    setOpaque(true);
    setPreferredSize(new Dimension(400, 250));
    MouseAdapter mouse = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        mouseMetaDown = SwingUtilities.isRightMouseButton(e) ? 1 : 0;
        mouseShiftDown = e.isShiftDown() ? 1 : 0;
        NFActiveLabel al = findActiveLabel(e.getX(), e.getY());
        if (al == null)
          return;
        for (int i = 0; i < dwellObservers.size(); i++)
          ((NFDwellObserver) dwellObservers.elementAt(i)).dwellPress(
            AwtEventForwarder.convertMouseEvent(JGraph.this, e), e.getX(), e.getY(), al);
      }

      public void mouseMoved(MouseEvent e)
      {
        setDwellLabel(findActiveLabel(e.getX(), e.getY()));
      }

      public void mouseExited(MouseEvent e)
      {
        setDwellLabel(null);
      }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  /* ***** Set up by the chart object ***** */

  public void setContext(AppletStubImpl context)
  {
    this.context = context;
  }

  public AppletStubImpl getContext()
  {
    return context;
  }

  /** Runtime properties are loaded as chart parameters. */
  public void setRuntimeProperties(Properties runtimeProperties)
  {
    try
    {
      params.loadParams(runtimeProperties);
    }
    catch (ChartException e)
    {
      ErrorLog.exception("Runtime properties ", e);
    }
  }

  /** The region (color, image) drawn behind the whole chart. */
  public void setBackground(NFRegion region)
  {
    backgroundRegion = region;
    repaint();
  }

  /** The label drawn at the bottom of the chart, with its region. */
  public void setFooter(NFLabel label)
  {
    footerLabel = label;
    repaint();
  }

  public void addDwellObserver(NFDwellObserver observer)
  {
    if (!dwellObservers.contains(observer))
      dwellObservers.addElement(observer);
  }

  public void addObserver(Object observer)
  {
    if (!observers.contains(observer))
      observers.addElement(observer);
  }

  public void removeObserver(Object observer)
  {
    observers.removeElement(observer);
  }

  public void addGraphObserver(NFGraphObserver observer)
  {
    if (!graphObservers.contains(observer))
      graphObservers.addElement(observer);
  }

  public void removeGraphObserver(NFGraphObserver observer)
  {
    graphObservers.removeElement(observer);
  }

  /** Started by its applet: the graph paints its current parameters. */
  public void start(Applet host)
  {
    repaint();
  }

  /** Stopped by its applet: a dwell in progress ends. */
  public void stop(Applet host)
  {
    setDwellLabel(null);
  }

  /* ***** Parameters ***** */

  public NFLoadParams getLoadParams()
  {
    return params;
  }

  /** The parameter table, whose list parameters can be edited element by element. */
  public NFLoadParams getParse()
  {
    return params;
  }

  /**
   * Loads CDL statements. An "Update" statement lays the chart out again and repaints it.
   */
  public void loadParams(String cdl) throws ChartException
  {
    if (params.loadParams(cdl))
      update();
  }

  /** Drops every parameter and active label. */
  public void clean()
  {
    params.clear();
    activeLabels.removeAllElements();
    dwellLabel = null;
    repaint();
  }

  private void update()
  {
    int[] size = getInts("ChartSize");
    if (size.length >= 2)
      setPreferredSize(new Dimension(size[0], size[1]));
    params.setChanged(false);
    revalidate();
    repaint();
    for (int i = 0; i < graphObservers.size(); i++)
      ((NFGraphObserver) graphObservers.elementAt(i)).graphChanged(this);
  }

  /** The value text of a parameter, or null when it is not set or holds objects. */
  protected String getParam(String name)
  {
    Object v = params.get(name);
    return (v instanceof String) ? (String) v : null;
  }

  /** The attributes of a parameter, quotes and surrounding blanks removed. */
  protected String[] getAttributes(String value)
  {
    if (value == null || value.trim().length() == 0)
      return new String[0];
    String[] a = TextUtil.parseAttributes(value);
    if (a == null)
      return new String[0];
    for (int i = 0; i < a.length; i++)
      a[i] = TextUtil.stripQuotes(a[i].trim());
    return a;
  }

  /** The parenthesized tuples of a parameter, as attribute lists. */
  protected String[][] getTuples(String name)
  {
    String v = getParam(name);
    if (v == null || v.trim().length() == 0)
      return new String[0][];
    String[] t = v.trim().startsWith("(") ? TextUtil.parseTuples(v) : new String[] {v};
    if (t == null)
      return new String[0][];
    String[][] out = new String[t.length][];
    for (int i = 0; i < t.length; i++)
      out[i] = getAttributes(t[i]);
    return out;
  }

  protected int[] getInts(String name)
  {
    String[] a = getAttributes(TextUtil.stripParens(getParam(name)));
    int[] out = new int[a.length];
    for (int i = 0; i < a.length; i++)
      out[i] = (int) parseDouble(a[i], 0);
    return out;
  }

  /** The values of a list parameter; an empty or unparsable value is NaN (no value). */
  protected double[] getDoubles(String name)
  {
    String[] a = getAttributes(getParam(name));
    double[] out = new double[a.length];
    for (int i = 0; i < a.length; i++)
      out[i] = parseDouble(a[i], Double.NaN);
    return out;
  }

  /** The (x, y[, size]) tuples of a data set of an XY chart. */
  protected double[][] getPoints(String name)
  {
    String[][] t = getTuples(name);
    double[][] out = new double[t.length][];
    for (int i = 0; i < t.length; i++)
    {
      out[i] = new double[t[i].length];
      for (int j = 0; j < t[i].length; j++)
        out[i][j] = parseDouble(t[i][j], Double.NaN);
    }
    return out;
  }

  protected static double parseDouble(String s, double dflt)
  {
    try
    {
      return (s == null || s.trim().length() == 0) ? dflt : Double.parseDouble(s.trim());
    }
    catch (NumberFormatException e)
    {
      return dflt;
    }
  }

  protected String[] getLabels(String name)
  {
    return getAttributes(getParam(name));
  }

  /** The number of data sets the "DataSets" parameter names. */
  protected int getDataSetCount()
  {
    return getTuples("DataSets").length;
  }

  protected String getDataSetName(int i)
  {
    String[][] t = getTuples("DataSets");
    return (i < t.length && t[i].length > 0) ? t[i][0] : "DataSet" + (i + 1);
  }

  protected Color getDataSetColor(int i)
  {
    String[][] t = getTuples("DataSets");
    Color c = (i < t.length && t[i].length > 1) ? ColorFormat.parse(t[i][1]) : null;
    return (c != null) ? c : DEFAULT_COLORS[i % DEFAULT_COLORS.length];
  }

  /** The values of data set i (0 based), held in "DataSet1", "DataSet2"... */
  protected double[] getDataSet(int i)
  {
    return getDoubles("DataSet" + (i + 1));
  }

  /* ***** Active labels ***** */

  /** Makes the rectangle an active label whose text is shown while the pointer dwells on it. */
  protected void addActiveLabel(String text, int x, int y, int w, int h, int index)
  {
    NFActiveLabel al = new NFActiveLabel();
    al.text = text;
    al.tooltip = text;
    al.left = x;
    al.top = y;
    al.right = x + w;
    al.bottom = y + h;
    al.index = index;
    activeLabels.addElement(al);
  }

  /** The active labels laid out by the last paint, the last painted on top. */
  public Vector getActiveLabels()
  {
    return activeLabels;
  }

  private NFActiveLabel findActiveLabel(int x, int y)
  {
    // The last painted item is on top.
    for (int i = activeLabels.size() - 1; i >= 0; i--)
    {
      NFActiveLabel al = (NFActiveLabel) activeLabels.elementAt(i);
      if (x >= al.left && x <= al.right && y >= al.top && y <= al.bottom)
        return al;
    }
    return null;
  }

  private void setDwellLabel(NFActiveLabel al)
  {
    if (al == dwellLabel)
      return;
    boolean handled = false;
    for (int i = 0; i < dwellObservers.size(); i++)
    {
      NFDwellObserver o = (NFDwellObserver) dwellObservers.elementAt(i);
      if (dwellLabel != null)
        o.dwellDisplay(false, dwellLabel);
      if (al != null)
        handled |= o.dwellDisplay(true, al);
    }
    dwellLabel = al;
    setToolTipText((al == null || handled) ? null : al.tooltip);
  }

  /* ***** Painting ***** */

  protected void paintComponent(Graphics g)
  {
    Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
    String[] bg = getAttributes(getParam("Background"));
    Color back = (bg.length > 0) ? ColorFormat.parse(bg[0]) : null;
    g.setColor(back != null ? back : Color.white);
    g.fillRect(r.x, r.y, r.width, r.height);
    if (backgroundRegion != null)
      backgroundRegion.draw(g, r.x, r.y, r.width, r.height);
    activeLabels.removeAllElements();

    Rectangle plot = new Rectangle(r.x + 10, r.y + 10, r.width - 20, r.height - 20);
    String[] header = getAttributes(getParam("Header"));
    if (header.length > 0 && header[0].length() > 0)
    {
      Color c = (header.length > 1) ? ColorFormat.parse(header[1]) : null;
      g.setColor(c != null ? c : Color.black);
      g.setFont(getFont().deriveFont(Font.BOLD, 14f));
      FontMetrics fm = g.getFontMetrics();
      g.drawString(header[0], r.x + (r.width - fm.stringWidth(header[0])) / 2, plot.y + fm.getAscent());
      plot.y += fm.getHeight() + 5;
      plot.height -= fm.getHeight() + 5;
    }
    g.setFont(getFont());
    if (footerLabel != null && footerLabel.getRegion() != null && footerLabel.getRegion().getImage() != null)
    {
      int h = footerLabel.getRegion().getImage().getHeight(null);
      if (h > 0)
      {
        footerLabel.getRegion().draw(g, plot.x, plot.y + plot.height - h, plot.width, h);
        plot.height -= h + 5;
      }
    }
    plot = drawLegend(g, plot);
    if (plot.width > 10 && plot.height > 10)
      drawChart(g, plot);
  }

  /**
   * Draws the legend of the data sets at the right of the area and returns the area left for the
   * plot. A chart with no named data sets has no legend.
   */
  protected Rectangle drawLegend(Graphics g, Rectangle area)
  {
    int n = getDataSetCount();
    if (n == 0)
      return area;
    FontMetrics fm = g.getFontMetrics();
    int w = 0;
    for (int i = 0; i < n; i++)
      w = Math.max(w, fm.stringWidth(getDataSetName(i)));
    w += 20;
    if (w > area.width / 3)
      return area;
    int x = area.x + area.width - w;
    int y = area.y + (area.height - n * (fm.getHeight() + 2)) / 2;
    for (int i = 0; i < n; i++)
    {
      g.setColor(getDataSetColor(i));
      g.fillRect(x, y + (fm.getHeight() - 10) / 2, 10, 10);
      g.setColor(Color.black);
      g.drawString(getDataSetName(i), x + 15, y + fm.getAscent());
      y += fm.getHeight() + 2;
    }
    return new Rectangle(area.x, area.y, area.width - w - 5, area.height);
  }

  /**
   * Draws the value axis at the left of the plot for the range min..max, with labels, and returns
   * the rectangle left for the data.
   */
  protected Rectangle drawValueAxis(Graphics g, Rectangle plot, double min, double max, int bottomSpace)
  {
    FontMetrics fm = g.getFontMetrics();
    int ticks = 5;
    int labelWidth = 0;
    for (int i = 0; i <= ticks; i++)
      labelWidth = Math.max(labelWidth, fm.stringWidth(formatValue(min + (max - min) * i / ticks)));
    Rectangle data = new Rectangle(plot.x + labelWidth + 6, plot.y + fm.getAscent() / 2,
                                   plot.width - labelWidth - 6, plot.height - bottomSpace - fm.getAscent() / 2);
    for (int i = 0; i <= ticks; i++)
    {
      double v = min + (max - min) * i / ticks;
      int y = data.y + data.height - (int) Math.round(data.height * (double) i / ticks);
      g.setColor(Color.lightGray);
      g.drawLine(data.x, y, data.x + data.width, y);
      g.setColor(Color.black);
      String s = formatValue(v);
      g.drawString(s, data.x - 4 - fm.stringWidth(s), y + fm.getAscent() / 2);
    }
    g.drawLine(data.x, data.y, data.x, data.y + data.height);
    g.drawLine(data.x, data.y + data.height, data.x + data.width, data.y + data.height);
    return data;
  }

  /** The range to show for the values: always holds 0, with a little room above the top. */
  protected static double[] getRange(double[][] values)
  {
    double min = 0, max = 0;
    for (int i = 0; i < values.length; i++)
      for (int j = 0; j < values[i].length; j++)
        if (!Double.isNaN(values[i][j]))
        {
          min = Math.min(min, values[i][j]);
          max = Math.max(max, values[i][j]);
        }
    if (max == min)
      max = min + 1;
    return new double[] {min, max + (max - min) * 0.05};
  }

  protected static String formatValue(double v)
  {
    if (Math.abs(v - Math.rint(v)) < 1e-9 * Math.max(1, Math.abs(v)))
      return Long.toString(Math.round(v));
    return String.valueOf(Math.round(v * 100) / 100.0);
  }

  /** Draws the category labels under the data area, one centered in each of n slots. */
  protected void drawCategoryLabels(Graphics g, Rectangle data, String[] labels, int n)
  {
    if (n == 0)
      return;
    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.black);
    double slot = (double) data.width / n;
    for (int i = 0; i < n && i < labels.length; i++)
    {
      int x = data.x + (int) (slot * i + slot / 2) - fm.stringWidth(labels[i]) / 2;
      g.drawString(labels[i], x, data.y + data.height + fm.getAscent() + 2);
    }
  }

  /** Paints the plot of this kind of chart in the given area. */
  protected abstract void drawChart(Graphics g, Rectangle plot);
}
