/*
 * Wraps a chart drawing component (a JGraph) in a Swing panel and gives typed getters and setters
 * for the parameters all chart kinds share. Subclasses supply the graph, its type code and its
 * default data. Getters build their objects lazily from the state table parsed out of a chart
 * template, while setters push "name=value;" text into the graph and usually request an update.
 * Every constructor runs setChartType, panel setup, init and start in that order, and the
 * initializeFrom methods redo init and start around a template. writeChart turns the cached
 * objects back into template text, and static factories pick the concrete subclass by the
 * template's chart type through reflection.
 */
package branorel.pro.common;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFGraphObserver;
import branorel.graphics.NFLicense2;
import branorel.graphics.NFLicenseEntry;
import branorel.pro.event.ActiveLabelEvent;
import branorel.pro.event.ActiveLabelListener;
import branorel.pro.util.NFProUtil;
import branorel.util.ChartTemplate;
import branorel.util.AppletStubImpl;
import branorel.util.ErrorLog;
import branorel.util.Startup;
import branorel.util.NameValuePair;
import branorel.util.NFLoadParams;
import branorel.util.ChartException;

/**
 * Abstract base for every chart kind; it observes its own graph for dwell actions and is
 * Externalizable by writing its parameter text.
 */
public abstract class NFGraph implements NFDwellObserver, Externalizable
{
  /**
   * These codes are indexes into chartClassNames, so PIE = 5 selects entry 5, the pie chart class;
   * no constants exist for entries 0, 11 and 13.
   */
  public static final int BAR = 1;
  public static final int PIE = 5;
  public static final int XY = 9;
  public static final int COMBO = 3;
  public static final int DIAGRAM = 4;
  public static final int STRIP = 6;
  public static final int TIME = 8;
  public static final int STOCK = 7;
  public static final int BOX = 2;
  public static final int LINE = 10;
  public static final int DIAL = 12;
  public static final int BUBBLE = 14;
  public static final int RADAR = 15;
  
  /**
   * Looked up by the template's chart type in createFromTemplate, so the order must stay in step
   * with the type constants; entry 11 is rejected there after lookup.
   */
  private static final String chartClassNames[] = 
  {
    "DEFAULT",
    "branorel.pro.charts.bar.NFBarchart",
    "branorel.pro.charts.box.BoxChart",
    "branorel.pro.charts.combo.NFCombochart",
    "branorel.pro.charts.diagram.NFDiagramchart",
    "branorel.pro.charts.pie.NFPiechart",
    "branorel.pro.charts.strip.NFStripchart",
    "branorel.pro.charts.stock.NFStockchart",
    "branorel.pro.charts.time.NFTimechart",
    "branorel.pro.charts.xy.XYChart",
    "branorel.pro.charts.line.NFLinechart",
    "branorel.pro.charts.multi.NFMultichart",
    "branorel.pro.charts.dial.NFDialchart",
    "branorel.pro.charts.table.NFTablechart",
    "branorel.pro.charts.bubble.BubbleChart",
    "branorel.pro.charts.radar.NFRadarchart",
  };

  /**
   * Parameter table of the latest template, keyed by parameter name with text values;
   * initializeData replaces it wholesale, resetState sets it to null, and the lazy getters read
   * it.
   */
  protected Hashtable state = new Hashtable ();
  /**
   * Created once in init and kept when the chart is re-initialized, so registered listeners
   * survive a template reload.
   */
  protected PropertyChangeSupport chartListenerSupport;
  /**
   * Listeners told of dwell enter and press by fireChartAction.
   */
  private Vector chartActionListeners = new Vector ();

  /**
   * Update flag used by the sendData overloads that take no flag of their own.
   */
  private boolean alwaysUpdate = true;
  protected int width = 400;
  protected int height = 250;
  protected String name = null;
  /**
   * Filled by subclasses in setChartType and written first by writeChart when not null.
   */
  protected String chartType = null;

  /**
   * Together with started, makes init, start and stop do nothing on repeated calls; the
   * initializeFrom methods clear it to force a full rebuild.
   */
  private boolean initialized = false;
  private boolean started = false;

  private String unusedText = null;

  /**
   * Overwritten with getType() on every init.
   */
  private int typeId = BAR;
  /**
   * Cached parameter objects: each stays null until its getter builds it from state or its setter
   * stores one, writeChart writes only the non-null ones, and resetState returns all of them to
   * these defaults.
   */
  private NFNoteSeries noteSeries = null;
  private NFRegion region = null;
  private NFLegend legend = null;
  private NFTitle footer = null;
  private NFTitle header = null;
  private NFTitle leftTitle = null;
  private NFTitle rightTitle = null;
  private NFDwell dwell = null;
  private NFVector colorTable = null;
  private NFFillPattern fillPattern = null;
  private Dimension chartSize = null;
  private NFNumberFormat numberFormat = null;
  private Hashtable metaData = null;
  /**
   * Default of 1 is also the value writeChart leaves out.
   */
  private int activeClicks = 1;
  /**
   * A Boolean so that null can mean unset; getAntiAlias reports false for it.
   */
  private Boolean antiAlias = null;
  /**
   * Zero means unset and is not written by writeChart.
   */
  private double scaleFactor = 0;
  /**
   * Null means unset; getDwellOffset then answers -1.
   */
  private Integer dwellOffset = null;

  /**
   * Replaced on every init, and null only before the first one.
   */
  private JGraph graph = null;
  /**
   * Passed to the graph's start and stop calls.
   */
  private JApplet hostApplet = null;
  /**
   * Container that holds the graph in its center; the caller's panel when one is supplied.
   */
  private JPanel chartPanel = null;
  /**
   * Handed to each new graph built by init.
   */
  private Properties runtimeProperties = null;
  /**
   * The stub applet and its context are created as a pair by getStubApplet.
   */
  private JApplet stubApplet = null;
  private AppletStubImpl context = null;

  /**
   * Set after a valid license so that later inits of this instance skip the check.
   */
  private boolean licenseChecked = false;

  /**
   * Runs only when the mode is 0 and sets it back to 0 afterwards; a failure to load the class is
   * swallowed, so loading this type never fails because of it.
   */
  static
  {
    // load the data bean table class with the user agent type temporarily switched
    if (AppletStubImpl.getMode() == 0)
    {
      AppletStubImpl.setMode(100);
      try
      {
        Class.forName ("branorel.util.NFDataBeanTable");
      }
      catch (Exception e) {
      }
      AppletStubImpl.setMode(0);
    }
  }

  /**
   * Both class fields start null and are filled on first use through classForName.
   */
  static Class colorClass;

  static Class panelClass;

  /**
   * init passes the stub applet and then sets the graph's context, so implementations must return
   * a non-null graph.
   */
  protected abstract JGraph createGraph (JApplet parent);

  public abstract String getDefaultData ();

  /**
   * init stores the result in typeId.
   */
  public abstract int getType ();

  /**
   * Called first in every constructor, before the panel and graph exist, so it must not touch
   * either.
   */
  protected abstract void setChartType ();

  /**
   * After any constructor the graph exists and is started with no template; a failed license check
   * throws RuntimeException out of the constructor.
   */
  public NFGraph ()
  {
    setChartType ();
    chartPanel = new JPanel ();
    init(null);
    start ();
  }

  /**
   * A null properties argument leaves the chart with no runtime properties.
   */
  public NFGraph (Properties runtimePropertiesIn)
  {
    setChartType ();
    chartPanel = new JPanel ();
    if(runtimePropertiesIn != null)
      runtimeProperties = runtimePropertiesIn;
    init (null);
    start ();
  }

  public NFGraph (JPanel pIn)
  {
    this (pIn, null);
  }

  /**
   * The reflective factory calls this form through the one-argument constructor with a null panel,
   * so a fresh panel is made.
   */
  public NFGraph (JPanel pIn, Properties runtimePropertiesIn)
  {
    setChartType ();
    if (pIn == null)
      chartPanel = new JPanel ();
    else
      chartPanel = pIn;
    if (runtimePropertiesIn != null)
      runtimeProperties = runtimePropertiesIn;
    init (null);
    start ();
  }



  /**
   * Parse errors are logged and leave the template null, so the graph is still rebuilt and
   * started, only with no template data; an update is requested last either way.
   */
  public void initializeFromString (String template)
  {
    stop ();
    initialized = false;

    ChartTemplate cdf = null;
    try
    {
      cdf = NFProUtil.getCDLTemplate (template);
    }
    catch (Exception ex)
    {
      ErrorLog.exception ("Error parsing template "+template, ex);
    }

    init (cdf);
    start ();
    sendUpdate ();
  }

  /**
   * Same rebuild as initializeFromString, with the template read from a file.
   */
  public void initializeFromFile (File sourceFile)
  {
    stop ();
    initialized = false;

    ChartTemplate cdf = null;
    try
    {
      cdf = NFProUtil.getCDLTemplate (sourceFile);
    }
    catch (Exception ex)
    {
      ErrorLog.exception ("Error parsing template "+sourceFile, ex);
    }

    init (cdf);
    start ();
    sendUpdate ();
  }

  /**
   * Same rebuild as initializeFromString, with the template read from a URL.
   */
  public void initializeFromURL (URL sourceURL)
  {
    stop ();
    initialized = false;

    ChartTemplate cdf = null;
    try
    {
      cdf = NFProUtil.getCDLTemplate (sourceURL);
    }
    catch (Exception ex)
    {
      ErrorLog.exception ("Error parsing template "+sourceURL, ex);
    }

    init (cdf);
    start ();
    sendUpdate ();
  }

  /**
   * Used by createFromTemplate, where the template is already parsed and a parse failure has
   * already surfaced as an exception.
   */
  protected void initializeFromCdf (ChartTemplate cdf)
  {
    stop ();
    initialized = false;

    init (cdf);
    start ();
    sendUpdate ();
  }

  /**
   * Unlike initializeFromFile, the existing graph is kept and the template is applied on top of
   * it; a parse failure changes nothing but still sends an update.
   */
  public void loadFromTemplate (File sourceFile)
  {
    ChartTemplate cdf = null;
    try
    {
      cdf = NFProUtil.getCDLTemplate (sourceFile);
    }
    catch (Exception ex)
    {
      ErrorLog.exception ("Error parsing template "+sourceFile, ex);
    }

    initializeData (cdf);
    sendUpdate ();
  }
  
  /**
   * URL form of the in-place load; same behaviour as the file form.
   */
  public void loadFromTemplate (URL sourceURL) {
    ChartTemplate cdf = null;
    try
    {
      cdf = NFProUtil.getCDLTemplate (sourceURL);
    }
    catch (Exception ex)
    {
      ErrorLog.exception ("Error parsing template "+sourceURL, ex);
    }

    initializeData (cdf);
    sendUpdate ();
  }

  /**
   * Template-text form of the in-place load; same behaviour as the file form.
   */
  public void loadFromTemplate (String templateString) {
    ChartTemplate cdf = null;
    try
    {
      cdf = NFProUtil.getCDLTemplate (templateString);
    }
    catch (Exception ex)
    {
      ErrorLog.exception ("Error parsing template "+templateString, ex);
    }

    initializeData (cdf);
    sendUpdate ();
  }


  /* ***** Graph-related utilities ***** */

  protected JGraph getGraph ()
  {
    return graph;
  }
  
  /**
   * Only replaces the reference; the panel keeps whatever component init added, until the next
   * init removes this one.
   */
  protected void setGraph (JGraph graphIn)
  {
    graph = graphIn;
  }

  public Graphics getGraphGraphics()
  {
    // Null until the graph exists.
    return (graph == null) ? null : graph.getGraphics();
  }


  /* ***** Initialization and control methods ***** */

  protected void init (ChartTemplate cdf)
  {
    // Early return on repeat calls, which is why every re-initializing caller clears the flag
    // first.
    if (initialized)
      return;

    // use the first enclosing applet, if any, as the parent applet
    Component p = chartPanel.getParent();
    // In the constructors a new panel has no parent yet, so a parent applet is found only for a
    // caller's panel already placed inside an applet.
    while (p != null)
    {
      if (p instanceof Applet)
      {
        setParentApplet((Applet) p);
        break;
      }
      p = p.getParent();
    }

    // The license is checked before any graph is built; on failure it throws, leaving initialized
    // false.
    Startup.init ();
    checkLicense ();

    chartPanel.setLayout (new BorderLayout ());
    // Removing the previous graph keeps a re-initialized panel from holding two graphs.
    if (graph != null)
      chartPanel.remove (graph);
    // getStubApplet creates the context as well, so context is set before setContext uses it.
    graph = createGraph (getStubApplet ());
    graph.setContext(context);

    if(runtimeProperties != null)
      graph.setRuntimeProperties(runtimeProperties);
    typeId = getType ();
    chartPanel.add ("Center", graph);

    // so that we can watch for dwell actions
    graph.addDwellObserver (this);

    // this is for charts which want to listen to changes; kept across re-initialization
    if (chartListenerSupport == null)
      chartListenerSupport = new PropertyChangeSupport (this);

    // Template data is applied only after the graph exists, because initializeData writes into the
    // graph's load parameters.
    if (cdf != null)
      initializeData (cdf);

    // Set last, so an exception earlier in init leaves the chart uninitialized and a later call
    // retries.
    initialized = true;
  }

  /**
   * The stub applet and its AppletStubImpl are created together once and then reused. The context
   * serves as the applet's stub, so the document base and parent applet set on it reach the graph
   * through this applet.
   */
  private JApplet getStubApplet()
  {
    if (stubApplet != null)
      return stubApplet;

    stubApplet = new JApplet();
    context = new AppletStubImpl();

    stubApplet.setStub(context);

    return stubApplet;
  }

  /**
   * Creates the stub pair first if needed; a malformed URL is logged and the previous document
   * base stays.
   */
  public void setDocumentBase (String docBase)
  {
    if (context == null)
    {
      getStubApplet();
    }

    try
    {
      context.setDocumentBase(new URL(docBase));
      stubApplet.setStub(context);
    }
    catch (MalformedURLException e)
    {
      ErrorLog.exception("Error setting document base.", e);
    }
  }


  /**
   * Ignored when no graph exists yet or the argument is null; it only stores the properties, which
   * the next init passes to the new graph, as createFromTemplate relies on before
   * initializeFromCdf.
   */
  protected void setRuntimeProperties(Properties runtimeProperties)
  {
    if(graph == null)
      return;

    if(runtimeProperties == null)
      return;

    this.runtimeProperties = runtimeProperties;
  }

  /**
   * Stores the parent applet on the stub context, creating the stub pair first if needed.
   */
  public void setParentApplet(Applet parent)
  {
    if (stubApplet == null)
    {
      getStubApplet();
    }

    context.setApplet(parent);
  }

  public void finalize () throws Throwable
  {
  }

  /**
   * Loads the template into the graph, then swaps state for the template's parameter table. Load
   * errors are printed and the remaining steps still run. A null template (one that did not
   * parse) changes nothing.
   */
  protected void initializeData (ChartTemplate cdf)
  {
    if (cdf == null)
      return;
    try
    {
      // Apply errors are printed and loading goes on, so state and the cached objects are still
      // refreshed.
      cdf.apply (graph.getLoadParams (), new Vector ());
    }
    catch (Exception e)
    {
      e.printStackTrace ();
      System.out.println ("An error has occurred processing the chart template.  Error: " + e.getMessage ());
    }

    // The table is replaced even when apply failed, and may become null for a template without
    // one.
    state = cdf.state;
    if (state != null)
    {
      // hack to prime the state table...
      state.put ("ChartWidth", cdf.width + "");
      // Stored as text so getChartSize can parse them when the table has no ChartSize entry.
      state.put ("ChartHeight", cdf.height + "");
      state.put ("ChartName", cdf.chartName + "");
    }

    initializeObjects ();
  }

  /**
   * Each matching key calls its getter, which builds and caches an object from state; objects
   * already cached are kept and are not reread from a new table unless resetState cleared them
   * first.
   */
  protected void initializeObjects ()
  {
    if (state == null)
      return;

    // create the objects for the parameters present in the state table
    for (Enumeration e = state.keys (); e.hasMoreElements ();)
    {
      String key = (String) e.nextElement ();

      // Reads the name only while none is cached.
      if (key.equals ("ChartName"))
        this.getChartName ();
      // Prefix tests match every key of a group, so a getter may be called several times, but it
      // builds its object only once.
      if (key.startsWith ("Note"))
        this.getNoteSeries ();
      if (key.equals ("Background"))
        this.getBackgroundRegion ();
      if (key.startsWith ("Legend"))
        this.getLegend ();
      if (key.startsWith ("Footer"))
        getFooter ();
      if (key.startsWith ("Header"))
        getHeader ();
      if (key.startsWith ("LeftTitle"))
        getLeftTitle ();
      if (key.startsWith ("RightTitle"))
        getRightTitle ();
      if (key.startsWith ("Dwell"))
        getDwell ();
      if (key.equals ("ColorTable"))
        getColorTable ();
      if (key.equals ("BackgroundFillPattern"))
        getBackgroundFillPattern ();
      // Runs for every key, not only a size key, so any non-empty table fixes chartSize and
      // reshapes the panel.
      getChartSize ();
      if (key.equals ("NumberFormat"))
        getNumberFormat ();
      if (key.equals ("MetaData"))
        getMetaData ();
      if (key.equals ("ActiveClicks"))
      {
        try
        {
          // Quotes are trimmed first, so a value of "\"2\"" parses as 2.
          activeClicks = Integer.parseInt (NFProUtil.trimQuotes ((String)state.get (key)));
        }
        catch (Exception ex)
        {
          // a value that does not parse keeps the default
        }
      }
      if (key.equals ("AntiAlias"))
        getAntiAlias ();
      if (key.equals ("ScaleFactor"))
      {
        try
        {
          // Quotes are trimmed first, so "\"1.5\"" parses as 1.5.
          scaleFactor = Double.parseDouble (NFProUtil.trimQuotes ((String)state.get (key)));
        }
        catch (Exception ex)
        {
          // a value that does not parse keeps the default
        }
      }
      if (key.equals ("DwellOffset"))
        getDwellOffset ();
    }
  }

  /**
   * Relies on the support object created in init, which every constructor runs.
   */
  public synchronized void addPropertyChangeListener (PropertyChangeListener l)
  {
    chartListenerSupport.addPropertyChangeListener (l);
  }

  public synchronized void removePropertyChangeListener (PropertyChangeListener l)
  {
    chartListenerSupport.removePropertyChangeListener (l);
  }

  protected Hashtable getState ()
  {
    return state;
  }

  /**
   * Does nothing unless started; the observer is removed before the graph is stopped.
   */
  public void stop ()
  {
    if (!started)
      return;

    graph.removeObserver (this);
    graph.stop (hostApplet);
    started = false;
  }

  /**
   * Needs a completed init and does nothing when already started.
   */
  public void start ()
  {
    if (!initialized || started)
      return;

    graph.addObserver (this);
    graph.start (hostApplet);
    started = true;
  }

  public void display ()
  {
    this.sendUpdate ();
  }

  /**
   * Failures are logged, not thrown.
   */
  public void sendUpdate ()
  {
    try
    {
      graph.loadParams ("Update");
    }
    catch (Exception err)
    {
      ErrorLog.log("Send update failed: " + err);
    }
  }

  public void sendData(String paramName, String paramCDL) {
    // Uses the chart-wide alwaysUpdate flag.
    this.sendData(paramName, paramCDL, alwaysUpdate);
  }

  /**
   * Wraps the pair in a one-element vector; the alwaysUpdate parameter shadows the field of the
   * same name.
   */
  public void sendData(String paramName, String paramCDL, boolean alwaysUpdate) {
    NameValuePair data = new NameValuePair(paramName, paramCDL);
    Vector dataVector = new Vector();
    dataVector.addElement(data);

    try
    {
      sendData(dataVector, alwaysUpdate);
    }
    catch (Exception err)
    {
      ErrorLog.log("sendData(String,String,boolean) failed: " + err);
    }
  }

  public void sendData(Vector dataVector)
  {
    try
    {
      sendData(dataVector, alwaysUpdate);
    }
    catch (Exception err)
    {
      ErrorLog.log("sendData(Vector) failed: " + err);
    }
  }

  /**
   * Each non-null pair is sent as its own line, e.g. name ChartSize and value (300,200) become
   * "ChartSize=(300,200);"; the update goes once after all pairs, and an exception stops the
   * remaining pairs and is logged.
   */
  public void sendData(Vector dataVector, boolean updateFlag)
  {
    try
    {
      for (int i = 0; i < dataVector.size(); i++)
      {
        NameValuePair kv = (NameValuePair) dataVector.elementAt(i);

        if (kv != null) {
          String paramCDL = kv.name + "=" + kv.value.toString() + ";";

          graph.loadParams(paramCDL);
        }
      }

      if (updateFlag)
      {
        graph.loadParams("Update;");
      }
    }
    catch (Exception e)
    {
      ErrorLog.exception("Problem updating graph ", e);
    }
  }

  /**
   * Affects only the sendData overloads that take no update flag.
   */
  public void setAlwaysUpdate (boolean on)
  {
    alwaysUpdate = on;
  }

  public boolean getAlwaysUpdate ()
  {
    return alwaysUpdate;
  }

  /**
   * A region with an image is handed to the parser as objects, which sends no update; otherwise
   * its text form is sent. A null argument clears the cache and sends nothing.
   */
  public void setBackgroundRegion (NFRegion regionIn)
  {
    region = regionIn;
    if (region == null)
      return;
    if (region.getImage () != null) // has image
      this.setObjects ("Background", region.toVector ());
    else
      this.sendData ("Background", region.toCDLString ());
  }

  /**
   * Sets a parameter from objects rather than text; errors are logged and no update is requested.
   */
  protected void setObjects (String parameterName, Vector objects)
  {
    try
    {
      graph.getParse ().setAttr (parameterName, objects);
    }
    catch (Exception ex)
    {
      ErrorLog.exception ("Error processing objects ", ex);
    }
  }

  /**
   * Built on first use from the Background entry, which is null when the table lacks it.
   */
  public NFRegion getBackgroundRegion ()
  {
    if (region == null)
    {
      region = new NFRegion ();
      if (state != null)
        region.setCDL ((String)state.get ("Background"));
    }
    return region;
  }

  /**
   * The name is forced to Footer before the title's pairs are sent as one batch with one update; a
   * null argument only clears the cache.
   */
  public void setFooter (NFTitle footerIn)
  {
    footer = footerIn;
    if (footer == null)
      return;
    footer.setName ("Footer");
    this.sendData (footer.getCDLVector ());
  }

  /**
   * Built from the table as it stands, which may be null.
   */
  public NFTitle getFooter ()
  {
    if (footer == null)
      footer = new NFTitle (state, "Footer");
    return footer;
  }

  /**
   * Same as setFooter, under the Header name.
   */
  public void setHeader (NFTitle headerIn)
  {
    header = headerIn;
    if (header == null)
      return;
    header.setName ("Header");
    this.sendData (header.getCDLVector ());
  }

  public NFTitle getHeader ()
  {
    if (header == null)
      header = new NFTitle (state, "Header");
    return header;
  }

  /**
   * Same as setFooter, under the LeftTitle name.
   */
  public void setLeftTitle (NFTitle leftTitleIn)
  {
    leftTitle = leftTitleIn;
    if (leftTitle == null)
      return;
    leftTitle.setName ("LeftTitle");
    this.sendData (leftTitle.getCDLVector ());
  }

  public NFTitle getLeftTitle ()
  {
    if (leftTitle == null)
      leftTitle = new NFTitle (state, "LeftTitle");
    return leftTitle;
  }

  /**
   * Same as setFooter, under the RightTitle name.
   */
  public void setRightTitle (NFTitle rightTitleIn)
  {
    rightTitle = rightTitleIn;
    if (rightTitle == null)
      return;
    rightTitle.setName ("RightTitle");
    this.sendData (rightTitle.getCDLVector ());
  }

  public NFTitle getRightTitle ()
  {
    if (rightTitle == null)
      rightTitle = new NFTitle (state, "RightTitle");
    return rightTitle;
  }

  /**
   * Sends all the legend's pairs as one batch; a null argument only clears the cache.
   */
  public void setLegend (NFLegend legendIn)
  {
    legend = legendIn;
    if (legend == null)
      return;
    this.sendData (legend.toVector ());
  }

  public NFLegend getLegend ()
  {
    if (legend == null)
      legend = new NFLegend (state);
    return legend;
  }

  /**
   * Only caches the name; it is not sent to the graph, but writeChart writes it.
   */
  public void setChartName (String nsname)
  {
    name = nsname;
  }

  public String getChartName ()
  {
    if (name == null && state != null)
      name = (String)state.get ("ChartName");
    return name;
  }

  /**
   * The set must not be null; the note goes into the set, the set into the series, and the whole
   * series is sent again.
   */
  public void addNote(NFNote noteIn, NFNoteSet uniqueSet) {
    if (noteSeries == null)
      noteSeries = this.getNoteSeries();
    uniqueSet.addNote(noteIn);
    noteSeries.addUniqueSet(uniqueSet);
    this.setNoteSeries(noteSeries);
  }

  /**
   * A null argument only clears the cache; otherwise every pair of the series is sent.
   */
  public void setNoteSeries (NFNoteSeries noteSeriesIn)
  {
    noteSeries = noteSeriesIn;
    if (noteSeries == null)
      return;
    this.sendData (noteSeries.getCDLVector ());
  }

  public NFNoteSeries getNoteSeries ()
  {
    if (noteSeries == null)
      noteSeries = new NFNoteSeries (this.state);
    return noteSeries;
  }

  public void setDwell (NFDwell dwellIn)
  {
    dwell = dwellIn;
    if (dwell == null)
      return;
    this.sendData (dwell.getCDLVector ());
  }

  /**
   * Uses the no-argument constructor when there is no table.
   */
  public NFDwell getDwell ()
  {
    if (dwell == null)
    {
      if (state != null)
        dwell = new NFDwell (state);
      else
        dwell = new NFDwell ();
    }
    return dwell;
  }

  /**
   * A null argument is ignored and the cached table kept, unlike the setters that clear on null.
   */
  public void setColorTable (NFVector colorTableIn)
  {
    if (colorTableIn == null)
      return;

    colorTable = colorTableIn;
    this.sendData ("ColorTable", colorTable.formatValues ());
  }

  public NFVector getColorTable ()
  {
    if (colorTable == null)
    {
      colorTable = new NFVector ();
      // The raw table value is read as java.awt.Color entries; the Class object is looked up once
      // and cached.
      if (state != null)
        colorTable.setCDL (state.get ("ColorTable"), colorClass == null ? (colorClass = classForName("java.awt.Color")) : colorClass);
    }
    return colorTable;
  }

  /**
   * A null argument is ignored and the cached pattern kept.
   */
  public void setBackgroundFillPattern (NFFillPattern fillPatternIn)
  {
    if ((fillPatternIn) == null)
      return;
    fillPattern = fillPatternIn;
    this.sendData ("BackgroundFillPattern", fillPattern.getCDL ());
  }

  public NFFillPattern getBackgroundFillPattern ()
  {
    if (fillPattern == null)
    {
      fillPattern = new NFFillPattern ();
      if (state != null)
        fillPattern.setCDL ((String)state.get ("BackgroundFillPattern"));
    }
    return fillPattern;
  }

  /**
   * Sizes the panel and then sends the size through setChartSize.
   */
  public void setSize(int width, int height)
  {
    this.chartPanel.setSize (width, height);
    setChartSize (new Dimension (width, height));
  }

  public void setSize(Dimension sizeIn)
  {
    chartPanel.setSize (sizeIn);
    this.setChartSize (sizeIn);
  }

  public JPanel getPanel ()
  {
    return chartPanel;
  }

  public JPanel getRootPanel(){
    // The graph itself is returned as the root panel, which compiles only because JGraph is a
    // JPanel.
    return graph;
  }

  /**
   * A null size is ignored; otherwise, for 300 by 200, the panel is reshaped and "(300,200)" is
   * sent as ChartSize.
   */
  public void setChartSize (Dimension size)
  {
    if (size == null)
      return;
    chartSize = size;
    chartPanel.reshape (0, 0, size.width, size.height);
    this.sendData ("ChartSize", "(" + size.width + "," + size.height + ")");
  }

  public Dimension getPreferredSize ()
  {
    // Falls back to 400 by 400 when no size is cached, without reading the table.
    if (chartSize == null)
      return new Dimension (400, 400);
    return chartSize;
  }

  public Dimension getMinimumSize ()
  {
    return getPreferredSize ();
  }

  /**
   * A ChartSize entry such as "(300,200)" wins; otherwise ChartWidth and ChartHeight are used.
   * Each value defaults to 400, and a failed parse keeps what was already set, so width "300" with
   * a bad height gives 300 by 400.
   */
  public Dimension getChartSize ()
  {
    if (chartSize == null)
    {
      String val;
      int w = 400;
      int h = 400;

      if (state != null)
      {
        val = (String)state.get ("ChartSize");
        if (val == null)
        {
          String wVal = (String)state.get ("ChartWidth");
          String hVal = (String)state.get ("ChartHeight");
          try
          {
            w = Integer.parseInt (wVal);
            h = Integer.parseInt (hVal);
          }
          catch (Exception ex) {}
        }
        else
        {
          String[] vals = NFProUtil.getAttributeArray (val);

          try
          {
            w = Integer.parseInt (vals[0]);
            h = Integer.parseInt (vals[1]);
          }
          catch (Exception ex) {}
        }
      }
      chartSize = new Dimension (w, h);
      chartPanel.reshape (0, 0, chartSize.width, chartSize.height);
    }
    // Returns the panel's current size, so later panel resizes show here even though chartSize is
    // cached.
    return chartPanel.getSize ();
  }

  /**
   * Sent as ON or OFF.
   */
  public void setAntiAlias (boolean on)
  {
    antiAlias = new Boolean (on);
    this.sendData ("AntiAlias", on ? "ON" : "OFF");
  }

  public boolean getAntiAlias ()
  {
    String val;

    if (antiAlias == null && state != null)
    {
      val = (String)state.get ("AntiAlias");
      if (val != null)
      {
        val = NFProUtil.trimQuotes (val);
        // Quotes are trimmed and case is ignored, so "\"on\"" gives true and any other value
        // false.
        antiAlias = new Boolean (val.toUpperCase ().equals ("ON"));
      }
    }
    // With no entry nothing is cached, so a later table can still supply the value.
    if (antiAlias == null)
      return false;
    return antiAlias.booleanValue ();
  }

  public void setScaleFactor(double factorIn) {
    scaleFactor = factorIn;
    // Sent as the decimal text of the number, e.g. 1.5 becomes "1.5".
    this.sendData("ScaleFactor", factorIn + "");
  }

  public double getScaleFactor() {
    return scaleFactor;
  }

  public void setActiveClicks (int ac)
  {
    activeClicks = ac;
    this.sendData ("ActiveClicks", ac + "");
  }

  public int getActiveClicks ()
  {
    return activeClicks;
  }

  /**
   * A null argument only clears the cache.
   */
  public void setNumberFormat (NFNumberFormat nfIn)
  {
    numberFormat = nfIn;
    if (numberFormat == null)
      return;
    this.sendData ("NumberFormat", numberFormat.toCDLString ());
  }

  public NFNumberFormat getNumberFormat ()
  {
    if (numberFormat == null)
    {
      numberFormat = new NFNumberFormat ();
      if (state != null)
      {
        String nfStr = (String)state.get ("NumberFormat");
        if (nfStr != null)
          numberFormat.setCDL(nfStr);
      }
    }
    return numberFormat;
  }

  /**
   * Keys and values must be Strings; each entry becomes a quoted pair, so {a=1, b=2} sends
   * ("a","1"),("b","2") in the table's enumeration order.
   */
  public void setMetaData (Hashtable metaDataIn)
  {
    metaData = metaDataIn;
    if (metaData == null)
      return;

    Enumeration keys = metaDataIn.keys ();

    StringBuffer cdl = new StringBuffer ();
    String comma = "";

    while (keys.hasMoreElements ())
    {
      String key = (String) keys.nextElement ();
      String val = (String)(metaDataIn.get (key));

      cdl.append (comma);
      // Trimming first keeps a value that already has quotes from being quoted twice.
      key = NFProUtil.trimQuotes (key);
      val = NFProUtil.trimQuotes (val);
      cdl.append ("(\"" + key + "\",\"" + val + "\")");
      comma = ",";
    }

    this.sendData ("MetaData", cdl.toString ());
  }

  public Hashtable getMetaData ()
  {
    if (metaData == null)
    {
      metaData = new Hashtable ();
      if (state != null)
      {
        // Entries with fewer than two attributes are skipped; a missing entry gives an empty
        // table.
        String[] tuples = NFProUtil.getTupleArray ((String)state.get ("MetaData"));
        int n = tuples == null ? 0 : tuples.length;

        for (int i = 0; i < n; i++)
        {
          String[] vals = NFProUtil.getAttributeArray (tuples[i]);

          if (vals == null || vals.length < 2)
            continue;

          metaData.put (NFProUtil.trimQuotes (vals[0]), NFProUtil.trimQuotes (vals[1]));
        }
      }
    }
    return metaData;
  }

  /**
   * -1 is the lowest accepted value; anything lower throws ChartException. 0 stores no offset.
   */
  public void setDwellOffset (int offsetSeconds) throws ChartException
  {
    if (offsetSeconds < -1)
      throw new ChartException ("Invalid Dwell Offset (invalid value)");
    // Null lets getDwellOffset fall back to the table value or to -1; the value is sent to the
    // graph in every case.
    if (offsetSeconds == 0)
      this.dwellOffset = null;
    else
      this.dwellOffset = new Integer (offsetSeconds);
    this.sendData ("DwellOffset", offsetSeconds + "");
  }

  /**
   * A missing or unparsable entry gives -1, and quotes are trimmed before parsing.
   */
  public int getDwellOffset ()
  {
    String dwellStr;

    if (this.dwellOffset == null)
    {
      if (state != null)
      {
        dwellStr = (String)state.get ("DwellOffset");
        if (dwellStr != null)
        {
          try
          {
            dwellStr = NFProUtil.trimQuotes (dwellStr);
            this.dwellOffset = new Integer (dwellStr);
          }
          catch (Exception ex)
          {
            dwellOffset = null;
          }
        }
      }
    }
    if (this.dwellOffset == null)
      return -1;
    return this.dwellOffset.intValue ();
  }

  public synchronized void addChartActionListener (ActiveLabelListener l)
  {
    chartActionListeners.addElement (l);
  }

  public synchronized void removeChartActionListener (ActiveLabelListener l)
  {
    chartActionListeners.removeElement (l);
  }

  /**
   * Needs an existing graph; these two only forward to it.
   */
  public void addGraphObserver (NFGraphObserver gOb)
  {
    graph.addGraphObserver (gOb);
  }

  public void removeGraphObserver (NFGraphObserver gOb)
  {
    graph.removeGraphObserver (gOb);
  }


  private void fireChartAction (branorel.graphics.NFActiveLabel al, int actionCode, Event e)
  {
    //avoids construction of cae if no listeners exist
    if (chartActionListeners.size () < 1)
      return;

    ActiveLabelEvent cae;

    if (al != null)
      cae = new ActiveLabelEvent (this, al, actionCode, e);
    else
      cae = new ActiveLabelEvent (this, (branorel.graphics.NFActiveLabel)null, actionCode, e);

    // Dispatching over a copy lets listeners add or remove themselves during the event without
    // disturbing the loop.
    Vector targets = (Vector)chartActionListeners.clone ();
    int size = targets.size ();
    for (int i = 0; i < size; i++)
    {
      ((ActiveLabelListener)targets.elementAt (i)).onActiveLabelEvent (cae);
    }
  }

  /**
   * The visibility flag is not used; every call fires an enter event and returns false.
   */
  public boolean dwellDisplay (boolean vis, branorel.graphics.NFActiveLabel al)
  {
    fireChartAction (al, ActiveLabelEvent.TYPE_ENTER, null);
    return false;
  }

  /**
   * Fires an exit event and returns true whenever at least one chart action listener is
   * registered.
   */
  public boolean dwellPress (Event e, int x, int y, branorel.graphics.NFActiveLabel al)
  {
    fireChartAction (al, ActiveLabelEvent.TYPE_EXIT, e);
    return chartActionListeners.size () > 0;
  }

  /**
   * Drops the table, cleans the graph and returns every cached object to its field default, so the
   * next getters rebuild from a new table; the chart name and listeners are kept.
   */
  public void resetState ()
  {
    state = null;
    if (graph != null)
      graph.clean ();

    noteSeries = null;
    region = null;
    legend = null;
    footer = null;
    header = null;
    leftTitle = null;
    rightTitle = null;
    dwell = null;
    colorTable = null;
    fillPattern = null;
    chartSize = null;
    numberFormat = null;
    metaData = null;
    activeClicks = 1;
    antiAlias = null;
    scaleFactor = 0;
    dwellOffset = null;
  }

  /**
   * Set parameters from the given parameter object.
   *  @param p the parameter object
   */
  public void set (Object p) throws ChartException
  {
    // Silently does nothing without a graph; other exceptions are rethrown as ChartException
    // carrying only their message.
    if (graph == null)
      return;
    try
    {
      graph.getLoadParams ().loadParams (p);
    }
    catch (ChartException pe)
    {
      throw pe;
    }
    catch (Exception error)
    {
      throw new ChartException (error.getMessage ());
    }
  }

  /**
   * Set a single chart parameter.
   * @param pName the param name
   * @param paramValue the parameter value
   * @exception ChartException invalid parameter name or bad value
   */
  public void set (String pName, Object paramValue) throws ChartException
  {
    // The value is converted into template text through the parameter's definition and sent with
    // the update forced on, whatever alwaysUpdate says; failures other than ChartException are
    // logged, not thrown.
    if (graph == null)
      return;
    if (pName == null)
      throw new ChartException ("Invalid Parameter Name (null)");
    try
    {
      NFLoadParams loadParams;

      loadParams = graph.getLoadParams ();
      this.sendData (pName, loadParams.getCDLForDef (loadParams.getParam ().getParamDef (pName), paramValue), true);
    }
    catch (ChartException pe)
    {
      throw pe;
    }
    catch (Exception error)
    {
      ErrorLog.exception ("Error setting param: " + pName +
                         ".", error);
    }
  }

  /**
   * Set a single element in an already-set up chart parameter Vector.
   * @param pName the param name
   * @param elementNum the element number inside the Vector param.
   * @param paramValue the parameter value
   * @exception ChartException invalid parameter name or bad value
   */
  public void set (String pName, int elementNum, Object paramValue) throws ChartException
  {
    if (graph == null)
      return;
    if (pName == null)
      throw new ChartException ("Invalid Parameter Name (null)");
    try
    {
      // Edits the parsed parameter in place and then requests an update.
      graph.getParse ().setAttr (pName, elementNum, paramValue);
      graph.loadParams ("Update;");
    }
    catch (ChartException pe)
    {
      throw pe;
    }
    catch (Exception error)
    {
      ErrorLog.exception ("Error setting param: " + pName + " at index: " +
                         elementNum + ".", error);
    }
  }

  /**
   * Set a single attribute of an element in an already-set up chart
   * parameter Vector.
   * @param pName the param name
   * @param elementNum the element number inside the Vector param.
   * @param attrNum the attribute number within the element
   * @param paramValue the parameter value
   * @exception ChartException invalid parameter name or bad value
   */
  public void set (String pName, int elementNum, int attrNum, Object paramValue) throws ChartException
  {
    if (graph == null)
      return;
    if (pName == null)
      throw new ChartException ("Invalid Parameter Name (null)");
    try
    {
      // Same in-place edit, one level deeper, at an attribute index of the element.
      graph.getParse ().setAttr (pName, elementNum, attrNum, paramValue);
      graph.loadParams ("Update;");
    }
    catch (ChartException pe)
    {
      throw pe;
    }
    catch (Exception error)
    {
      ErrorLog.exception ("Error setting param: " + pName + " at index: " +
                         elementNum + " at attribute: " + attrNum +
                         ".", error);
    }
  }

  /**
   * Set a single element in an already-set up chart parameter Vector,
   * identified by a key.
   * @param pName the param name
   * @param key the key to identify the element
   * @param paramValue the parameter value
   * @exception ChartException invalid parameter name or bad value
   */
  public void set (String pName, Object key, Object paramValue) throws ChartException
  {
    if (graph == null)
      return;
    if (pName == null)
      throw new ChartException ("Invalid Parameter Name (null)");
    try
    {
      // Same in-place edit, with the element found by key.
      graph.getParse ().setAttr (pName, key, paramValue);
      graph.loadParams ("Update;");
    }
    catch (ChartException pe)
    {
      throw pe;
    }
    catch (Exception error)
    {
      ErrorLog.exception ("Error setting param: " + pName + " with key: " +
                         key + ".", error);
    }
  }

  /**
   * Set a single attribute of an element in an already-set up chart
   * parameter Vector, identified by keys.
   * @param pName the param name
   * @param key the key to identify the element
   * @param attrKey the key to identify the attribute within the element
   * @param paramValue the parameter value
   * @exception ChartException invalid parameter name or bad value
   */
  public void set (String pName, Object key, Object attrKey, Object paramValue) throws ChartException
  {
    if (graph == null)
      return;
    if (pName == null)
      throw new ChartException ("Invalid Parameter Name (null)");
    try
    {
      // Same in-place edit, with both element and attribute found by key.
      graph.getParse ().setAttr (pName, key, attrKey, paramValue);
      graph.loadParams ("Update;");
    }
    catch (ChartException pe)
    {
      throw pe;
    }
    catch (Exception error)
    {
      ErrorLog.exception ("Error setting param: " + pName + " at item: " +
                         key + " at attribute: " + attrKey +
                         ".", error);
    }
  }

  /*
   * Externalizable handling
   */
  public void readExternal(ObjectInput oi)
    throws IOException, ClassNotFoundException
  {
    // Reads template text only when the input is also an InputStream; any other input is left
    // unread. The graph is not rebuilt, and a parse failure skips the load but still sends an
    // update.
    if (oi instanceof InputStream)
    {
      ChartTemplate cdf = null;
      try
      {
        cdf = NFProUtil.getCDLTemplate((InputStream)oi);
      }
      catch (Exception ex)
      {
        ErrorLog.exception ("Error parsing template ", ex);
      }

      if (cdf != null)
        initializeData (cdf);

      this.sendUpdate();
    }
  }

  /**
   * Each element must be a NameValuePair and becomes one line, so name N with value V appends
   * "N\t= V;\n".
   */
  protected void writeVector(StringBuffer sb, Vector v)
  {
    if (sb == null)
      return;
    if (v == null)
    {
      ErrorLog.warning("Attempting to write null Vector");
      return;
    }

    for (int loop = 0; loop < v.size(); loop++)
    {
      NameValuePair paramVal = (NameValuePair) v.elementAt(loop);

      sb.append(paramVal.name + "\t= " + paramVal.value + ";\n");
    }
  }

  public void writeExternal(ObjectOutput oo)
    throws IOException
  {
    if (oo == null)
      ErrorLog.warning("Attempting to write to null ObjectOutput");

    StringBuffer sb = new StringBuffer();

    writeChart(sb);

    // The text is encoded with the platform default charset.
    oo.write(sb.toString().getBytes());
  }

  /**
   * getCDL and toString both return the same text as writeChart.
   */
  public String getCDL()
  {
    StringBuffer sb = new StringBuffer();

    writeChart(sb);

    return(sb.toString());
  }

  public String toString ()
  {
    StringBuffer sb = new StringBuffer();

    writeChart(sb);

    return(sb.toString());
  }

  /**
   * Writes only cached or non-default values in a fixed order; entries that are in the table but
   * were never read by a getter are not written.
   */
  public void writeChart (StringBuffer sb)
  {
    if(this.chartType != null)
      sb.append("ChartType\t= " + this.chartType + ";\n");

    if (this.name != null)
      sb.append("ChartName\t= \"" + this.name + "\";\n");

    if (chartSize != null)
      sb.append("ChartSize\t= (" + chartSize.width + "," + chartSize.height + ");\n");

    if (metaData != null) {
      sb.append("MetaData\t= ");
      for (Enumeration e = metaData.keys (); e.hasMoreElements ();) {
        String key = (String) e.nextElement ();
        String val = (String)(metaData.get (key));

        key = NFProUtil.trimQuotes (key);
        val = NFProUtil.trimQuotes (val);
        sb.append ("(\"" + key + "\",\"" + val + "\")");

        // Commas go only between pairs, so the last pair has none.
        if(e.hasMoreElements())
          sb.append(",");
        }
      sb.append(";\n");
    }

    if (colorTable != null)
      sb.append("ColorTable\t= " + colorTable.formatValues () + ";\n");

    if (region != null)
      sb.append("Background\t= " + region.toCDLString () + ";\n");

    if (activeClicks != 1)
      sb.append("ActiveClicks\t= " + activeClicks + ";\n");

    if (antiAlias != null)
    {
      String antiAliasString = antiAlias.booleanValue() ? "ON" : "OFF";
      sb.append("AntiAlias\t= " + antiAliasString + ";\n");
    }

    if (dwellOffset != null)
      sb.append("DwellOffset\t= " + dwellOffset.toString () + ";\n");

    if (noteSeries != null)
      this.writeVector(sb, noteSeries.getCDLVector ());

    if (legend != null)
      this.writeVector(sb, legend.toVector());

    if (footer != null)
      this.writeVector(sb, footer.getCDLVector ());

    if (header != null)
      this.writeVector(sb, header.getCDLVector ());

    if (rightTitle != null)
      this.writeVector(sb, rightTitle.getCDLVector ());

    if (leftTitle != null)
      this.writeVector(sb, leftTitle.getCDLVector ());

    if (dwell != null)
      this.writeVector(sb, dwell.getCDLVector ());

    if (fillPattern != null) {
      sb.append("BackgroundFillPattern\t= " + fillPattern.getCDL () + ";\n");
    }

    if(numberFormat != null)
      sb.append("NumberFormat\t= " + numberFormat.toCDLString() + ";\n");

    if(scaleFactor != 0)
      sb.append("ScaleFactor\t= " + scaleFactor + ";\n");
  }

  
  /**
   * Template parse errors propagate to the caller here, unlike in the instance loaders, which log
   * them.
   */
  public static NFGraph getGraphFromTemplate(File f) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(f),null,null);
  }
  
  public static NFGraph getGraphFromTemplate(File f, String docBase, Properties props) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(f),docBase,props);
  }
  
  public static NFGraph getGraphFromTemplate(URL u) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(u),null,null);
  }
  
  public static NFGraph getGraphFromTemplate(URL u, String docBase, Properties props) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(u),docBase,props);
  }
  
  public static NFGraph getGraphFromTemplate(InputStream is) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(is),null,null);
  }
  
  public static NFGraph getGraphFromTemplate(InputStream is, String docBase, Properties props) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(is),docBase,props);
  }
  
  public static NFGraph getGraphFromTemplate(String cdl) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(cdl),null,null);
  }
  
  public static NFGraph getGraphFromTemplate(String cdl, String docBase, Properties props) throws Exception {
    return createFromTemplate(null, NFProUtil.getCDLTemplate(cdl),docBase,props);
  }
  
  /**
   * The constructor already runs init and start with no template; the document base and properties
   * are applied afterwards, so initializeFromCdf rebuilds the graph with them and the template.
   */
  private static NFGraph createFromTemplate (JPanel pIn, ChartTemplate cdf, String docBase, Properties props) throws Exception
  {
    Object[] constructorArgs = null;
    Class[] argClass = null;
    String className;

    argClass = new Class[]{panelClass == null ? (panelClass = classForName("javax.swing.JPanel")) : panelClass};
    constructorArgs = new Object[]{pIn};

    if(cdf == null)
    {
      ErrorLog.warning("getGraphFromTemplate: Template is null");
      return null;
    }

    // The template's type code indexes the class table, so 9 gives the XY chart class; that class
    // needs a public constructor taking a JPanel, because getConstructor finds only public ones.
    className = chartClassNames[cdf.chartType];
    if (className == null)
      throw new Exception ("Unknown chart type " + cdf.chartType);
    // there's no Multichart in BranoRel.PRO
    if (cdf.chartType == 11)
      throw new Exception ("Multichart type not supported in BranoRel.PRO");
    Class cu = Class.forName (className);
    NFGraph chart = (NFGraph)cu.getConstructor (argClass).newInstance (constructorArgs);

    if(docBase != null)
      chart.setDocumentBase(docBase);

    if(props != null)
      chart.setRuntimeProperties(props);

    chart.initializeFromCdf (cdf);
    return chart;
  }


  /* ***** License handling (client side) ***** */

  private final void checkLicense ()
  {
    // Runs once per instance; the flag is set only after a valid license.
    if (licenseChecked)
      return;

    if (NFLicense2.isLicenseValid ("BranoRelPro4.0",getStubApplet()))
    {
      // An evaluation license logs a warning, including the expiry date when one is known, and
      // still counts as valid.
      if (NFLicense2.isLicenseEvaluation ())
      {
        Date exp = NFLicense2.getExpirationDate();
        String expMsg = "";
        if (exp != null)
          expMsg = "The evaluation will expire on "+exp+".\n";
        
        try
        {
          ErrorLog.warning(
            "\nThis copy of BranoRel Pro is under evaluation license. \n" +
            expMsg +
            "To get a permanent license, call the Acme Charting sales \n" +
            "department at 1.800.555.0100, or send an email to \n" +
            "sales@vendor.example.\n");
        }
        catch (Exception e) {}
      }
      licenseChecked = true;
    }
    else
    {
      // The status line is shown only when the stub has an applet context; the RuntimeException
      // carries the short title and propagates out of init.
      if (stubApplet != null && stubApplet.getAppletContext() != null)
        stubApplet.showStatus("License failed.  See Java Console for details");
      throw new RuntimeException(licenseFailureMessage());
    }
  }
  
  /**
   * Chooses the expired text when both a license entry and an expiry date exist, otherwise the
   * invalid text; the full message is logged and only the title is returned.
   */
  private String licenseFailureMessage ()
  {
    String title, msg, preamble, epilogue;
    NFLicenseEntry lEntry = NFLicense2.getLicenseEntry();
    Date exp = NFLicense2.getExpirationDate();
    
    preamble = epilogue = "";
    if (lEntry != null && exp != null)
    {
      title = "License expired.  Contact Acme Charting.";
      msg = "expired "+exp+". If you \n"+
        "believe this to be in error, please ensure \n"+
        "that the date is correct on the host machine.\n"+
        "To get a permanent license or a license extension,\n"+
        "call the Acme Charting sales department at\n"+
        "1.800.555.0100, or send an email to \n"+
        "sales@vendor.example.\n";
    }
    else
    {
      title = "Invalid License.  Check your license file.";
      msg = "is invalid or cannot be found.  If desired, the license key can be \n"+
        "passed in the form:\n\n"+
        "\tNFGraph.setLicenseKey(\"BranoRelPro4.0 KEY=XXXXXXXXXXXXXXXXXXXXXXX\"); \n\n"+
        "If the license is not passed, the software will attempt to locate the file \n"+
        "NFLicense.dat via the codebase and/or classpath.\n";
    }
    
    ErrorLog.warning(
      "\nThe license for this copy of BranoRel Pro \n" +
      msg +
      "\nFor additional help with license installation \n"+
      "issues, please email support@vendor.example.\n");
    
    return title;
  }

  /**
   * Static, so it applies to every instance checked afterwards.
   */
  public static void setLicenseKey (String key)
  {
    NFLicense2.setKey (key);
  }

  public static void loadLicenseFile (URL licenseURL) throws Exception
  {
    InputStream is = licenseURL.openConnection ().getInputStream ();
    InputStreamReader isr = new InputStreamReader (is);
    BufferedReader br = new BufferedReader (isr);
    String s;

    // Each line read while the reader reports ready, except blank reads and lines starting with
    // '#', is passed as a key.
    while (br.ready ())
    {
      s = br.readLine ();
      // lines starting with '#' are comments
      if (s != null && !s.startsWith ("#"))
        NFLicense2.setKey (s);
    }
  }



  public void paint (Graphics g)
  {
    graph.paint (g);
  }

  /**
   * Turns the checked exception into NoClassDefFoundError so the inline lazy lookups of the class
   * fields need no try block.
   */
  static Class classForName (String c)
  {
    try
    {
      return Class.forName (c);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError (ex.getMessage ());
    }
  }
}
