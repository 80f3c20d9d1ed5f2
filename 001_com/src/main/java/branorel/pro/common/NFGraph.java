package branorel.pro.common;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFLicense2;
import branorel.graphics.NFLicenseEntry;
import branorel.pro.event.ActiveLabelEvent;
import branorel.pro.event.ActiveLabelListener;
import branorel.pro.util.TextUtil;
import branorel.util.AppletStubImpl;
import branorel.util.ChartTemplate;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;
import branorel.util.Startup;

/**
    Class <code><B>NFGraph</B></code> is the abstract base class for
    all of the BranoRel Pro components.  The user will never instantiate
    this class directly, but rather one of the derived chart classes
    such as <code>NFBarchart</code>, <code>NFPiechart</code>, etc.
<P>
    The user may alter the look and feel of the chart via series of
    get/set methods.  Alternatively, the user may load graph settings
    from a template by calling {@link #loadTemplate}.
*/
public abstract class
NFGraph
    implements
    NFDwellObserver,
    Externalizable
{
    /*################################################################*/
    /*                 P R I V A T E    M E M B E R S                  */
    /*################################################################*/

    /** Preload the data bean table class with the mode temporarily switched */
    static {
        // Runs only when the stub mode is 0. The mode is switched to 100 just while the data bean
        // table class loads, so its static initialisation sees 100. The mode is then put back to
        // 0, the value it had on entry. If the class is missing or fails with an Exception, this
        // is ignored.
        if (branorel.util.AppletStubImpl.getMode() == 0) {
            branorel.util.AppletStubImpl.setMode(100);
            try {
                // Class.forName initialises the class, so its static code runs here, inside the
                // switched mode.
                Class.forName("branorel.util.NFDataBeanTable");  
            } catch (Exception ex) {
                // ignore
            }
            branorel.util.AppletStubImpl.setMode(0);
        }
    }
    /**
     * Each slot's position matches its trailing number. Slot 0 holds a placeholder, so real chart
     * types start at 1, as the 1-based chartIndex does.
     */
    private static final String[] chartClassNames = {
        "DEFAULT",                  //  0
        "branorel.pro.charts.bar.NFBarchart",              //  1
        "branorel.pro.charts.box.NFBoxchart",              //  2
        "branorel.pro.charts.combo.NFCombochart",          //  3
        "branorel.pro.charts.diagram.NFDiagramchart",      //  4
        "branorel.pro.charts.pie.NFPiechart",              //  5
        "branorel.pro.charts.strip.NFStripchart",          //  6
        "branorel.pro.charts.stock.NFStockchart",          //  7
        "branorel.pro.charts.time.NFTimechart",            //  8
        "branorel.pro.charts.xy.NFXYchart",                //  9
        "branorel.pro.charts.line.NFLinechart",            //  10
        "branorel.pro.charts.multi.NFMultichart",          //  11
        "branorel.pro.charts.dial.NFDialchart",            //  12
        "branorel.pro.charts.table.NFTablechart",          //  13
        "branorel.pro.charts.bubble.NFBubblechart",        //  14
        "branorel.pro.charts.radar.NFRadarchart"           //  15
    };

    /**
     * This is replaced by the template's state in applyTemplate and may become null. The lazy
     * getters read their starting values from it as strings.
     */
    protected Hashtable state = new Hashtable();
    /**
     * A new support object is made on every build, so it starts out with no listeners after each
     * rebuild.
     */
    protected PropertyChangeSupport chartListenerSupport;
    
    /** Collection of ActiveLabelListener's */
    private Vector listeners = new Vector();

    /** should the chart update automatically? */
    private boolean autoUpdate = true;
    /** width of chart in pixels */
    protected int width = 400;
    /** height of chart in pixels */
    protected int height = 250;

    /**
     * This is filled from the "ChartName" state entry the first time getChartName runs while it is
     * null.
     */
    protected String name = null;
    protected String chartType = null;

    /** Currently built? */
    private boolean built = false;

    /** Are we currently listening for events? */
    private boolean listening = false;

    /** Name of current template */
    private String templateName = null;

    /** 1-based chart index */
    private int chartIndex=1;
    /** optional reference to notes */
    private NFNoteSeries notes = null;
    /** optional reference to background */
    private NFRegion background = null;
    /** optional reference to legend */
    private NFLegend legend = null;
    /** optional reference to footer title */
    private NFTitle footerTitle = null;
    /** optional reference to header title */
    private NFTitle headerTitle = null;
    /** optional reference to left title */
    private NFTitle leftTitle = null;
    /** optional reference to right title */
    private NFTitle rightTitle = null;
    /** optional reference to dwell */
    private NFDwell dwell = null;
    /** optional reference to color table */
    private NFVector colorTable = null;
    /** optional reference to background fill pattern */
    private NFFillPattern backgroundFillPattern = null;
    /** chart dimension */
    private Dimension chartSize = null;
    /** NumberFormat */
    private NFNumberFormat numberFormat = null;
    /** meta data */
    private Hashtable metaData = null;
    /** # clicks to activate chart */
    private int activeClicks = 1;
    /** Anti-alias flag (null means unspecified) */
    private Boolean  antiAlias = null;
    /** Scale factor */
    private double scaleFactor = 0.0;

    /**
     * Null means not set. getDwellOffset then reports -1 and appendState leaves the entry out.
     */
    private Integer dwellOffset = null;

    /** Actual graph */
    private JGraph graph = null;
    /** Dummy Applet instance for hosting */
    private JApplet applet = null;
    /** Panel for BranoRel API. */
    private JPanel panel = null;
    /** Properties used to override BranoRel config */
    private Properties properties = null;

    /********************************************************************/
    private JApplet appletHost = null;
    /**
     * This is created together with appletHost in createAppletHost and handed to every graph built
     * afterwards.
     */
    private AppletStubImpl appletStub = null;
    /**
     * This becomes true only after a check passes. A failed check throws and leaves it false, so
     * the next build checks again.
     */
    private boolean licenseAccepted = false;

    /*################################################################*/
    /*                   I N T E R N A L    M E T H O D S              */
    /*################################################################*/

    protected abstract JGraph createGraph(JApplet applet);

    /** Returns the index of this chart type. */
    public abstract int getChartTypeIndex();

    /** Called first by the constructor. */
    protected abstract void initialize();

    /** Default constructor. */
    /********************************************************************/
    public
    NFGraph()
    {
        // This runs from the base constructor before panel exists. Subclass field initialisers
        // have not run yet either, so an override sees those fields at their Java defaults.
        initialize();

        // Create panel early
        panel = new JPanel();

        // Build components from null template
        build((ChartTemplate)null);

        // Now ready to listen (has to await import of active label listeners)
        attachListeners();
    }
  
    /********************************************************************/
    public void
    loadTemplate(
        String  templateString
    )
    {
        // Listeners come off the old graph first, because build below creates a new graph once
        // built is cleared.
        detachListeners();

        /* Make sure it gets rebuilt */
        built = false;

        // 1.  BUILD TEMPLATE

        ChartTemplate template = null;
        // If parsing fails, the error is logged and template stays null. The chart is then rebuilt
        // with no template applied.
        try {
            template = TextUtil.parseTemplate(templateString);
        } catch (Exception ex) {
            ErrorLog.error("Error parsing template " + templateString, ex);
        }

        // 2.  APPLY TEMPLATE
        build(template);

        // Listeners are reattached only after build has set built to true; attachListeners does
        // nothing before that.
        attachListeners();
        sendUpdate();
    }
  
    /********************************************************************/
    protected JGraph
    getGraph()
    {
        return graph;
    }

    /********************************************************************/
    /**
<P>
    The pivotal configuration method - starts up the chart.
    @param  t   optional starting template
*/
    protected void
    build(
        ChartTemplate  t                            // optional starting template
                                                             )
    {
        /* Return quickly if we've already built */
        if (built)
            return;

		// Try to get the host applet.  If we fail to get a precise
		// identification then we'll punt.
		Component comp = panel.getParent();
		// This walks up the containers and takes the first enclosing Applet as host. During the
		// first build from the constructor the panel has no parent yet, so nothing is found.
		while (comp != null) {
            if (comp instanceof Applet) {
                setHostApplet((Applet)comp);
                break;
            }
            comp = comp.getParent(); 
		}

        // Check licensing                          
        Startup.init();
        // This throws a RuntimeException when the license is invalid. The graph is then never
        // created and the constructor does not complete.
        checkLicense();

        // BorderLayout is needed for the "Center" constraint used when the graph is added below.
        panel.setLayout(new BorderLayout());

        /* create the graph */
        if (graph != null)
            panel.remove(graph);
        graph = createGraph(createAppletHost());

        /* Give access to applet stub for LicenseChecking */
        graph.setAppletStub(appletStub);

        /* Give the graph any properties so as to override defaults */
        if (properties != null)
            graph.setProperties(properties);

        /* store settings which we need to remember */
        chartIndex = getChartTypeIndex();

        /* Add graph to panel */
        panel.add("Center", graph);

        /* set graph listener */
        graph.setDwellObserver(this);
        if (chartListenerSupport == null)
            chartListenerSupport =  new PropertyChangeSupport(this);

        /* set the graph attributes from the template */
        if (t != null)
            applyTemplate(t);

        // This is set only after the template has been applied. Until then attachListeners refuses
        // to attach and build will run again.
        built = true;

    } // end build

    /********************************************************************/
    // If external applet is not available, create dummy.  This method
    // does not attempt to detect the presence of an external applet so
    // the user must specify it via setHostApplet().
    private JApplet
    createAppletHost()
    {
        /* Return quickly if we've already created */
        if (appletHost != null)
            return appletHost;

        // The host and its stub are created once and reused by every later build and by
        // setHostApplet.
        appletHost = new JApplet();
        appletStub = new AppletStubImpl();
        appletHost.setStub(appletStub);

        return appletHost;
    }

    /**********************************************************************/
    public void
    setHostApplet(
        Applet hostApplet
    )
    {
        // This ensures appletStub exists before it is given the host applet.
        if (appletHost == null)
            createAppletHost();
        appletStub.setApplet(hostApplet);
    }

    /********************************************************************/
    public void
    finalize()
        throws Throwable
    {
    }

    /**********************************************************************/
    /*
     * method: applyTemplate( )
     *   desc: generic method to set graph attributes based on a template
     * parameters:
     *       t : the template object
     * returns: nothing
     */
    protected void
    applyTemplate(
        ChartTemplate  t)
    {

        /* set general graph attributes based on contents of the template */
        try {
            // A failure here is printed and then ignored, so the template's state below is still
            // stored and applied.
            t.apply(graph.getParameters(), new Vector());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("An error has occurred processing the " +
                               "chart template.  Error: " + ex.getMessage());
        }

        /* Remember chart state as hashtable */
        state = t.state;

        /* Address size parameters from template now.  Need to do this
            right away in order to get all the layout scaling to
            work. */
        if (state != null) {
            // Numbers become strings here because getChartSize parses ChartWidth and ChartHeight
            // back as strings. A null chartName is stored as the text "null".
            state.put("ChartWidth", t.width + "");
            state.put("ChartHeight",  t.height + "");
            state.put("ChartName",  t.chartName + "");
        }

        // Apply the rest of the state
        applyState();
    }

    /********************************************************************/
    /*
     * method: applyState( )
     *   desc: set graph attributes based on internally stored state.
     */
    protected void
    applyState()
    {
        // With no state there is nothing to apply. The lazy objects will later be built with their
        // defaults.
        if (state == null)
            return;

        // Update chart based on current state
        for (Enumeration e = state.keys(); e.hasMoreElements();) {
            // Each matching key calls the lazy getter, which builds that object from state only if
            // its field is still null. Objects created earlier keep their values. getChartSize is
            // called for every key, but it does work only on its first call.
            String pname = (String)e.nextElement();

            // Chartname
            if (pname.equals("ChartName"))
                getChartName();

            // Notes
            if (pname.startsWith("Note"))
                getNotes();

            // Background
            if (pname.equals("Background"))
                getBackground();

            // Legend
            if (pname.startsWith("Legend"))
                getLegend();

            // Footer
            if (pname.startsWith("Footer"))
                getFooterTitle();

            // Header
            if (pname.startsWith("Header"))
                getHeaderTitle();

            // LeftTitle
            if (pname.startsWith("LeftTitle"))
                getLeftTitle();

            // RightTitle
            if (pname.startsWith("RightTitle"))
                getRightTitle();

            // Dwell
            if (pname.startsWith("Dwell"))
                getDwell();

            // ColorTable
            if (pname.equals("ColorTable"))
                getColorTable();

            // BackgroundFillPattern
            if (pname.equals("BackgroundFillPattern"))
                getBackgroundFillPattern();

            // ChartSize
            getChartSize();

            // NumberFormat
            if (pname.equals("NumberFormat"))
                getNumberFormat();

            // MetaData
            if (pname.equals("MetaData"))
                getMetaData();

            // ActiveClicks
            if (pname.equals("ActiveClicks")) {
                try {
                    activeClicks = Integer.parseInt(TextUtil.stripQuotes((String)state.get(pname)));
                } catch (Exception ex) {
                    /* Time to punt - do nothing */
                }
            }

            // AntiAlias
            if (pname.equals("AntiAlias"))
                isAntiAlias();

            // ScaleFactor
            if (pname.equals("ScaleFactor")) {
                try {
                    scaleFactor = Double.parseDouble(TextUtil.stripQuotes((String)state.get(pname)));
                } catch (Exception ex) {
                    /* Time to punt - do nothing */
                }
            }

            // DwellOffset
            if (pname.equals("DwellOffset"))
                getDwellOffset();
        }
    }

    /**********************************************************************/
    public void
    detachListeners()
    {
        // Get out unless we're currently listening
        if (!listening)
            return;

        // Quiesce on events
        graph.removeObserver(this);
        graph.removeApplet(applet);

        listening = false;
    }

    /**********************************************************************/
    public void
    attachListeners()
    {
        // Do nothing unless built and not already listening
        if (!built || listening)
            return;

        // Add the observers
        graph.addObserver(this);
        applet = appletHost;
        graph.addApplet(applet);

        // Indicate that we're now listening
        listening = true;
    }

    /********************************************************************/
    /**
   Updates the chart.  Useful when auto-update is turned off, {@link #setAutoUpdate},
   and all of the desired settings have been met.
*/
    public void
    sendUpdate()
    {
        /* update the chart */
        try {
            // A failed update is only logged as a warning and never reaches the caller.
            graph.sendCommand("Update");
        } catch (Exception ex) {
            ErrorLog.warning("Send update failed: " + ex);
        }
    }

    /**********************************************************************/
    public void
    sendData(
        String  name, 
        String  value)
    {
        // Whether the chart redisplays follows the current autoUpdate setting.
        sendData(name,value,autoUpdate);
    }

    /**********************************************************************/
    public void
    sendData(
        String  name, 
        String  value,
        boolean update)
    {
        // The single pair is wrapped in a one-element vector so that all sends share the vector
        // path.
        NameValuePair nv = new NameValuePair(name, value);
        Vector v = new Vector();
        v.addElement(nv);

        try {
            sendData(v, update);
        } catch (Exception ex) {
            ErrorLog.warning("sendData(String,String,boolean) failed: " + ex);
        }
    }

    /**********************************************************************/
    /**
<P>
    Set name/value data for BranoRel.
    @param nvVector     Vector of name/value pairs to pass to BranoRel.
*/
    public void
    sendData(
        Vector  nvVector)
    {
        try {
            sendData(nvVector, autoUpdate);
        } catch (Exception ex) {
            ErrorLog.warning("sendData(Vector) failed: " + ex);
        }
    }

    /**********************************************************************/
    public void
    sendData(
        Vector  nvVector,
        boolean redisplay)
    {

        String nvString;
        NameValuePair NV = null;

        /* Loop through name/value pairs passing them to BranoRel. */
        try {
            // Null elements are skipped. Any exception, such as one from a null value, abandons
            // the remaining pairs and the update, and is only logged.
            for (int pos = 0; pos < nvVector.size(); pos++) {

                /* retrieve a name/value pair from the vector */
                NV = (NameValuePair)nvVector.elementAt(pos);
                if (NV != null) {
                    // Each pair becomes one command; for example name AntiAlias with value ON is
                    // sent as "AntiAlias=ON;".
                    nvString = NV.name + "=" + NV.value.toString() + ";";
                    graph.sendCommand(nvString);
                }
            }

            /* determine if we're supposed to redisplay */
            if (redisplay) {
                graph.sendCommand("Update;");
            }
        } catch (Exception ex) {
            ErrorLog.error("Problem updating graph ", ex);
        }
    }

    /**********************************************************************/
    /**
           Turns the auto update on or off.  Useful when settings should
           be made not from within a constructor.
           */
    public void
    setAutoUpdate(
        boolean  state  // the state
    )
    {
        /* set the mode */
        autoUpdate = state;
    }

    /**********************************************************************/
    public void
    setBackground(
        NFRegion        background)
    {
        // The field is stored even when null. A null argument returns before anything is sent, so
        // the chart keeps its last background.
        this.background = background;
        if (background == null)
            return;

        // Backgrounds with an image go through the object parser as a vector; all others are sent
        // as a single CDL string.
        if (background.getImage() != null)
            processObjects("Background", background.toVector());
        else
            sendData("Background", background.toCDLString());
    }

    /********************************************************************/
    protected void
    processObjects(
        String  tag,
        Vector  v
    )
    {
        try {
            graph.getObjectParser().parseObjects(tag, v);
        } catch (Exception ex) {
            ErrorLog.error("Error processing objects ", ex);
        }                                      
    }

    /**********************************************************************/
    /**
<P>
    Returns:  An object representing the chart background.
*/
    public NFRegion
    getBackground()
    {
        /* Create if need be */
        if (background == null) { 
            // This is built from the "Background" state entry, which may be absent.
            background = new NFRegion();
            if (state != null)
                background.setCDL((String)state.get("Background"));
        }
        return background;
    }

    /**********************************************************************/
    public void
    setFooterTitle(
        NFTitle footerTitle)
    {
        this.footerTitle = footerTitle;
        if (footerTitle == null)
            return;

        // This overwrites the caller's title name so the commands carry the Footer prefix,
        // whatever name was set before.
        footerTitle.setName("Footer");
        sendData(footerTitle.getCDLVector());
    }
  
    /**********************************************************************/
    public NFTitle
    getFooterTitle()
    {
        if (footerTitle == null) {
            footerTitle = new NFTitle(state, "Footer");
        }

        return footerTitle;
    }

    /**********************************************************************/
    public void
    setHeaderTitle(
        NFTitle headerTitle)
    {
        this.headerTitle = headerTitle;
        if (headerTitle == null)
            return;

        // As with the footer, the caller's object is renamed so the commands use the Header
        // prefix.
        headerTitle.setName("Header");
        sendData(headerTitle.getCDLVector());
    }
  
    /**********************************************************************/
    /**
           Retrieves the header title object.
           */
    public NFTitle
    getHeaderTitle()
    {
        /* create the title if we need to... */
        if (headerTitle == null)
            headerTitle = new NFTitle(state, "Header");

        return headerTitle;
    }

    /**********************************************************************/
    public void
    setLeftTitle(
        NFTitle leftTitle)
    {
        this.leftTitle = leftTitle;
        if (leftTitle == null)
            return;

        // The caller's object is renamed so the commands use the LeftTitle prefix.
        leftTitle.setName("LeftTitle");
        sendData(leftTitle.getCDLVector());
    }

    /**********************************************************************/
    public NFTitle
    getLeftTitle()
    {
        /* create the title if we need to... */
        if (leftTitle == null)
            leftTitle = new NFTitle(state, "LeftTitle");

        return leftTitle;
    }

    /**********************************************************************/
    public void
    setRightTitle(
        NFTitle rightTitle)
    {
        this.rightTitle = rightTitle;
        if (rightTitle == null)
            return;

        // The caller's object is renamed so the commands use the RightTitle prefix.
        rightTitle.setName("RightTitle");
        sendData(rightTitle.getCDLVector());
    }
  
    /**********************************************************************/
    public NFTitle
    getRightTitle()
    {
        /* create the title if we need to... */
        if (rightTitle == null)
            rightTitle = new NFTitle(state, "RightTitle");
    
        return rightTitle;
    }

    /**********************************************************************/
    public void
    setLegend(
        NFLegend legend)
    {
        this.legend = legend;
        if (legend == null)
            return;

        sendData(legend.toVector());
    }
  
    /**********************************************************************/
    public NFLegend
    getLegend()
    {
        /* create the legend if we need to... */
        if (legend == null)
            legend = new NFLegend(state);

        return legend;
    }

    /**********************************************************************/
    public String
    getChartName()
    {
        /* read the name from the state if we need to... */
        if (name == null && state != null) {
            // This is read from state only while name is null. Once read, a later template does
            // not change it.
            name = (String)state.get("ChartName");
        }

        return name;
    }
  
    /**********************************************************************/
    public void
    setNotes(
        NFNoteSeries noteSeries)
    {
        this.notes = noteSeries;
        if (notes == null)
            return;
    
        sendData(noteSeries.getCDLVector());
    }

    /**********************************************************************/
    public NFNoteSeries
    getNotes()
    {
        /* create the notes if we need to... */
        if (notes == null)
            notes = new NFNoteSeries(state);

        return notes;
    }

    /**********************************************************************/
    public void
    setDwell(
        NFDwell dwell)
    {
        this.dwell = dwell;
        if (dwell == null)
            return;
    
        sendData(dwell.getCDLVector());
    }

    /**********************************************************************/
    public NFDwell
    getDwell()
    {
        if (dwell == null) {
            // With no state the default dwell is built; otherwise it is built from the state.
            if (state != null)
                dwell = new NFDwell(state);
            else
                dwell = new NFDwell();
        }
    
        return dwell;
    }

    /**********************************************************************/
    public NFVector
    getColorTable()
    {
        if (colorTable == null) {
            colorTable = new NFVector(); 
            // The Color class is loaded on first use and kept in the static colorClass for later
            // calls.
            if (state != null)
                colorTable.setCDL(state.get("ColorTable"),
                                  (colorClass == null
                                   ? (colorClass = loadClass("java.awt.Color"))
                                   : colorClass));
        }

        return colorTable;
    }

    /**********************************************************************/
    public NFFillPattern
    getBackgroundFillPattern()
    {
        if (backgroundFillPattern == null) {
            backgroundFillPattern =  new NFFillPattern();
            if (state != null)
                backgroundFillPattern.setCDL((String)state.get("BackgroundFillPattern"));
        }
        return backgroundFillPattern;
    }

    /**********************************************************************/
    public void
    setChartSize(
        int width,
        int height) 
    {
        // The panel is sized first. The Dimension overload below then reshapes it again and sends
        // ChartSize to the chart.
        panel.setSize(width, height);
        setChartSize(new Dimension(width, height));
    }

    /**********************************************************************/
    /**
            This method returns the internal instance of the panel
    which is actually added to your Java applet to create an instance
    of the chart on the screen.
    This method is useful if you need to remove the chart from the applets container.
            Example:  myApplet.removeAll(); myApplet.add(chart.getPanel());
            */
    public JPanel
    getPanel()
    {
        return panel;
    }

    /**********************************************************************/
    public JPanel
    getChartComponent()
    {
        return graph;
    }

    /**********************************************************************/
    /*
     * method: setChartSize()
     *   desc: public method to set the size of the chart
     */
    /**
<P>
    Description:  Sets the dimension of the Java chart component.
    <P>
    @param  size       The new chartSize value
*/
    public void
    setChartSize(
        Dimension   size)
    {
        // A null size is ignored. The stored size and the panel stay unchanged and nothing is
        // sent.
        if (size == null)
            return;

        chartSize = size;
        panel.reshape(0, 0, chartSize.width, chartSize.height);

        /* send the new size to BranoRel */
        sendData("ChartSize", 
                  "(" +
                  chartSize.width + "," +
                  chartSize.height +
                  ")");
    }

    /********************************************************************/
    public Dimension
    getChartSize()
    {
        // On first access take the size from the state, else the default
        if (chartSize == null) {
            // These are the fallback sizes, 400 by 400, used when the state is absent or its
            // values do not parse.
            int chartWidth = 400;
            int chartHeight = 400;

            if (state != null) {
                // A ChartSize tuple takes precedence. Otherwise the ChartWidth and ChartHeight
                // entries written by applyTemplate are used.
                String size = (String)state.get("ChartSize");
                if (size == null) {
                    // Get name/value pairs
                    size = (String)state.get("ChartWidth");
                    String height = (String)state.get("ChartHeight");
                    try {
                        // If the width parses but the height does not, the parsed width is kept
                        // and the height stays 400.
                        chartWidth = Integer.parseInt(size);
                        chartHeight = Integer.parseInt(height);
                    } catch (Exception ex) {
                        // Return default size
                    }
                } else {
                    // Destructure tuple
                    String[] attrs = TextUtil.parseAttributes(size);
                    try {
                        // If fewer than two attributes come back, the exception keeps the
                        // defaults, or the width already parsed.
                        chartWidth = Integer.parseInt(attrs[0]);
                        chartHeight = Integer.parseInt(attrs[1]);
                    } catch (Exception ex) {
                        // Return default size
                    }
                }
            }

            chartSize = new Dimension(chartWidth, chartHeight);
    
            // Force panel to size of chart
            panel.reshape(0, 0, chartSize.width, chartSize.height);
        }

        // This reports the panel's current size rather than the stored chartSize, so later layout
        // changes show up here.
        return (panel.getSize());
    }

    /**********************************************************************/
    /**
<P>
    Sets whether the BranoRel Pro API attempts to anti-alias fonts.
    <P>
    @param  anti    The new antiAlias value
*/
    public void
    setAntiAlias(
        boolean anti)
    {
        // The setting is cached so appendState can write it out. It is sent to the chart as ON or
        // OFF.
        antiAlias = new Boolean(anti);
        // Send data to BranoRel
        sendData("AntiAlias", anti ? "ON" : "OFF");
    }

    /**********************************************************************/
    /**
<P>
    Returns the anti-aliasing setting; false if it is not specified.
*/
    public boolean
    isAntiAlias()
    {
        if (antiAlias == null && state != null) {
            String antiAliasString = (String)state.get("AntiAlias");
            if (antiAliasString != null) {
                // Quotes are removed and the comparison ignores case. For example "on" gives true;
                // any value other than ON gives false.
                String antiAliasStringStripped = TextUtil.stripQuotes(antiAliasString);
                antiAlias = new Boolean(
                                        antiAliasStringStripped.toUpperCase().equals("ON"));
            }
        }

        if (antiAlias == null)
            return (false);
        else
            return ((boolean)antiAlias);
    }

    /**********************************************************************/
    /**
<P>
    Sets the scale factor for all elements of the chart.  This function
    allows chart to be dynamically resized.
    <P>
    @param  sf  Scale factor used to resize the entire chart.
*/
    public void
    setScaleFactor(
        double sf)
    {
        // A value of 0.0 counts as unset, and appendState leaves it out.
        scaleFactor = sf;
        // Send data to BranoRel
        sendData("ScaleFactor", sf + "");
    }

    /**********************************************************************/
    /**
<P>
    @return   The value that was previously set.
*/
    public double
    getScaleFactor()
    {
        return (scaleFactor);
    }

    /**********************************************************************/
    /**
<P>
    Sets the number of mouse clicks required before the chart becomes active
    and the labels respond to the mouse.
    <P>
    @param  clicks  The new active clicks value
*/
    public void
    setActiveClicks(
        int clicks)
    {
        // The default of 1 is left out by appendState; any other value is written.
        activeClicks = clicks;
        // Send data to BranoRel
        sendData("ActiveClicks", clicks + "");
    }

    /**********************************************************************/
    /**
<P>
    @return   The actives clicks value
*/
    public int
    getActiveClicks()
    {
        return (activeClicks);
    }

    /**********************************************************************/
    public void
    setNumberFormat(
        NFNumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
        if (numberFormat == null)
            return;
    
        sendData("NumberFormat", numberFormat.getCDL());
    }

    /**********************************************************************/
    public NFNumberFormat
    getNumberFormat()
    {
        if (numberFormat == null) {
            numberFormat = new NFNumberFormat();
            // A missing entry leaves the default number format in place.
            if (state != null) {
                String nfStr = (String)state.get("NumberFormat");
                if (nfStr != null)
                    numberFormat.setCDL(nfStr);
            }
        }

        return numberFormat;
    }

    /**********************************************************************/
    /**
<P>
    Retrieves the metaData Hashtable.  On first call this method
    will create and <U>set</U> a <i>java.util.Hashtable</i>, filled
    from the template state if present.
<P>
    @return  A java.util.Hashtable
    containing the HTML meta name/content pairs (both as java.lang.String keys
    and values).
*/
    public Hashtable
    getMetaData()
    {
        // The table is filled from state only on the first call. Callers receive the live table,
        // so their changes end up in appendState.
        if (metaData == null) {
            metaData = new Hashtable();
            if (state != null) {
                String mdStr = (String)state.get("MetaData");
                // The value has the form ("name","content"),("name2","content2"), the same shape
                // appendState writes. A missing entry yields no pairs.
                String[] pairs = TextUtil.parseTuples(mdStr);
                if (pairs != null) {
                    for (int i = 0; i < pairs.length; i++) {
                        String[] NV = TextUtil.parseAttributes(pairs[i]);
                        // Pairs with fewer than two parts are skipped. For repeated names, the
                        // last one wins.
                        if (NV == null || NV.length < 2)
                            continue;
                        metaData.put(TextUtil.stripQuotes(NV[0]),
                                     TextUtil.stripQuotes(NV[1]));
                    }
                }
            }
        }
        return metaData;
    }

    /**********************************************************************/
    public int
    getDwellOffset()
    {
        // A value that fails to parse leaves the field null. Parsing is then retried on every
        // call, and -1 is returned meanwhile.
        if (dwellOffset == null) {
            if (state != null) {
                String doStr = (String)state.get("DwellOffset");
                if (doStr != null) {
                    try {
                        doStr = TextUtil.stripQuotes(doStr);
                        dwellOffset = new Integer(doStr);
                    } catch (Exception ex) {
                        /* Time to punt - do nothing */
                    }
                }
            }
        }
        return dwellOffset == null ? -1 : dwellOffset.intValue();
    }
    
    /*################################################################*/
    /*                    P U B L I C   E V E N T   H A N D L I N G   */
    /*################################################################*/

    /********************************************************************/
    public synchronized void
    addListener(ActiveLabelListener l)
    {
        // Adding the same listener twice delivers each event to it twice. Removing it takes out
        // only the first copy.
        listeners.addElement(l);
    }

    /********************************************************************/
    public synchronized void
    removeListener(ActiveLabelListener l)
    {
        listeners.removeElement(l);
    }

    /********************************************************************/
    private void
    fireEvent(
        NFActiveLabel label,
        int type,
        Event evt)
    {  
        // Bail if no listeners
        if (listeners.size() < 1)
            return;

        ActiveLabelEvent event = null;
        if (label != null)
            event = new ActiveLabelEvent(this, label, type, evt);
        else
            event = new ActiveLabelEvent(this, null, type, evt);

        // Fire the event to all listeners 
        Vector targets = (Vector)listeners.clone();
        for (int i = 0, n = targets.size(); i < n; i++) {
            // An exception thrown by a listener stops delivery to the listeners after it and
            // reaches the caller.
            ActiveLabelListener l = ((ActiveLabelListener)targets.elementAt(i));
            l.onActiveLabelEvent(event);
        }
    }

    /********************************************************************/
    /**
<P>
	Called when an active label is clicked; the label may be null.
	Forwards the click to the listeners.
<P>
	@param mouseDoubleClicked
	@param label
	@return      always false
*/
    public boolean
    onLabelClick(
                 boolean mouseDoubleClicked,
                 final NFActiveLabel label)
    {
        // Clicks reach listeners as TYPE_ENTER events with no AWT event attached.
        fireEvent(label, ActiveLabelEvent.TYPE_ENTER, null); 

        return (false);
    }

    /********************************************************************/
    /**
<P>
	Called when a mouse-related event happens on the chart; the label
	may be null.  Forwards the event to the listeners.
<P>
	@param evt           The mouse event
	@param x             The x clicked on
	@param y             The y clicked on
	@param label         The label that was clicked
	@return              Whether any listener is registered
*/
    public boolean
    handleEvent(
                Event evt,
                int x,
                int y,
                NFActiveLabel label)
    {
        // Forward to any ActiveLabel listeners
        fireEvent(label, ActiveLabelEvent.TYPE_EXIT, evt);

        // This is true whenever at least one listener is registered, whatever the event was.
        return ((listeners.size() > 0));
    }

    /*################################################################*/
    /*                    E X T E R N A L I Z A B L E                 */
    /*################################################################*/

    /********************************************************************/
    public void
    readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        ChartTemplate t = null;
        // Only an ObjectInput that is also an InputStream is read. Any other input is ignored and
        // no update is sent.
        if (in instanceof InputStream) {
            try {
                t = TextUtil.readTemplate((InputStream)in);
            } catch (Exception ex) {
                ErrorLog.error("Error parsing template ", ex);
            }
            if (t != null) {
                // If parsing failed, the update below is still sent, with the current settings.
                applyTemplate(t);
            }

            // Send any template parms to BranoRel
            sendUpdate();
        }
    }

    /**********************************************************************/
    protected void
    appendTemplate(
        StringBuffer    o,
        Vector          v)
    {
        // A null buffer is ignored silently; a null vector is logged.
        if (o == null)
            return;

        if (v == null) {
            ErrorLog.message("Attempting to write null Vector");
            return;
        }

        for (int i = 0; i < v.size(); ++i) {
            NameValuePair nv = (NameValuePair)v.elementAt(i);
            // Each pair is written as one template line, for example "Header\t= ...;\n".
            o.append(nv.name + "\t= " + nv.value + ";\n");
        }
    }

    /********************************************************************/
    /**
<P>
    Writes the BranoRel state to the provided output.
    @param  out                     target stream
    @exception  IOException         Thrown if writing fails
*/
    public void
    writeExternal(
        ObjectOutput  out)
        throws IOException
    {
        if (out == null) {
            ErrorLog.message("Attempting to write to null ObjectOutput");
        }

        StringBuffer o = new StringBuffer();

        // The text carries no length prefix, and getBytes uses the platform default charset. The
        // reader therefore needs the same default for non-ASCII text.
        appendState(o);

        // Write out template
        out.write(o.toString().getBytes());
    }

    /**********************************************************************/
    /**
<P>
    Generates a string representation of NFGraph state.
<P>
    @return  A string with
    a partial template generated from the BranoRel state.
*/
    public String
    toString()
    {
        StringBuffer o = new StringBuffer();

        // This gives the same text that writeExternal writes.
        appendState(o);

        return (o.toString());
    }

    /**********************************************************************/
    public void
    appendState(
        StringBuffer o)
    {
        // Get ChartType
        if (chartType != null)
            o.append("ChartType\t= " + chartType + ";\n");

        // ChartName
        if (name != null)
            o.append("ChartName\t= " + "\"" + name + "\";\n");

        // ChartSize
        if (chartSize != null) {
            // Only fields set or already created by a getter are written, so calling a getter adds
            // its entry here. A size of 640 by 480 is written as ChartSize\t= (640,480);. The
            // stored chartSize is used, not the panel's current size.
            o.append("ChartSize\t= " +
                     "(" +
                     chartSize.width + "," +
                     chartSize.height +
                     ")" +
                     ";\n");
        }

        // MetaData
        if (metaData != null) {
            o.append("MetaData\t= ");
            // Hashtable order is unspecified, so the order of the pairs can vary. An empty table
            // still writes "MetaData\t= ;".
            for (Enumeration e = metaData.keys(); e.hasMoreElements();) {
                String name = (String)e.nextElement();
                String value = (String)metaData.get(name);
                // Existing quotes are stripped before quoting so they do not double up.
                name = TextUtil.stripQuotes(name);
                value = TextUtil.stripQuotes(value);
                o.append("(\"" + name + "\"," + "\"" + value + "\")");
                if (e.hasMoreElements()) {
                    o.append(",");
                }
            }
            o.append(";\n");
        }                              

        // ColorTable
        if (colorTable != null) {
            o.append("ColorTable\t= " +
                     colorTable.formatValues() +
                     ";\n");
        }

        // Background
        if (background != null)
            o.append("Background\t= " + background.toCDLString() +
                     ";\n");

        // ActiveClicks
        if (activeClicks != 1)
            o.append("ActiveClicks\t= " + activeClicks + ";\n");

        // AntiAlias
        if (antiAlias != null) {
            // The Boolean is unboxed here. It is non-null at this point because of the check
            // above.
            String tmpAlias = ((boolean)antiAlias == true ? "ON" : "OFF");
            o.append("AntiAlias\t= " + tmpAlias + ";\n");
        }

        // DwellOffset (only generate if already set)
        if (dwellOffset != null)
            o.append("DwellOffset\t= " + dwellOffset.toString() + ";\n");

        // Notes
        if (notes != null)
            appendTemplate(o, notes.getCDLVector());

        // Legend
        if (legend != null)
            appendTemplate(o, legend.toVector());

        // FooterTitle
        if (footerTitle != null)
            appendTemplate(o, footerTitle.getCDLVector());

        // Titles are written in the order header, right, then left.
        if (headerTitle != null)
            appendTemplate(o, headerTitle.getCDLVector());

        if (rightTitle != null)
            appendTemplate(o, rightTitle.getCDLVector());

        if (leftTitle != null)
            appendTemplate(o, leftTitle.getCDLVector());

        // Dwell
        if (dwell != null)
            appendTemplate(o, dwell.getCDLVector());

        // BackgroundFillPattern
        if (backgroundFillPattern != null)
            o.append("BackgroundFillPattern\t= " + backgroundFillPattern.getCDL() + ";\n");

        // NumberFormat
        if (numberFormat != null)
            o.append("NumberFormat\t= " + numberFormat.getCDL() + ";\n");

        // ScaleFactor
        if (scaleFactor != 0.0)
            o.append("ScaleFactor\t= " + scaleFactor + ";\n");

    }

    /********************************************************************/
    private final void
    checkLicense()
    {
        // Check for successful previous check so subsequent checks are fast
        if (licenseAccepted)
            return;

        // If the license was invalid then abort
        if (!NFLicense2.isValid("BranoRelPro4.0", createAppletHost())) {
            
            // Display simple message in status bar
            if (appletHost != null && appletHost.getAppletContext() != null) {
                // The status bar is used only when an applet context exists. The exception below
                // is thrown in either case.
                appletHost.showStatus("License failed.  See Java Console for details");
            }
            // Throw exception to prevent object from completing instantiation
            throw new RuntimeException(getLicenseError());
        }

        // Print out notice for evaluation and indicate when it will expire.
        if (NFLicense2.isEvaluation()) {
            // The date may be null, in which case no expiry line is printed.
            Date date = NFLicense2.getExpirationDate();
            String e = "";

            if (date != null) {
                e = "The evaluation will expire on " + date + ".\n";
            }

            try {
                ErrorLog.message("\nThis copy of BranoRel Pro is under evaluation license. \n"
                    + e +
                    "To get a permanent license, call the Example Software sales \n" +      
                    "department at 1.800.555.0199, or send an email to \n" +
                    "sales@vendor.example.\n");
            } catch (Exception ex) {
                // ignore
            }
        }

        // This is reached only after the license is valid and any evaluation notice has been
        // printed.
        licenseAccepted = true;
    }

    /**********************************************************************/
    private String
    getLicenseError()
    {
        String emsg;
        String severity;

        NFLicenseEntry entry = NFLicense2.getEntry();
        Date date = NFLicense2.getExpirationDate();

        // A license entry together with a date means the license was found but has expired.
        // Anything else is treated as invalid or missing.
        if (entry != null && date != null) {
            // Have a license but it is no longer valid 
            severity = "License expired.  Contact Example Software.";
            emsg = "expired " + date + ". If you \n" +
                "believe this to be in error, please ensure \n"+
                "that the date is correct on the host machine.\n" +
                "To get a permanent license or a license extension,\n" +
                "call the Example Software sales department at\n" +
                "1.800.555.0199, or send an email to \n" +
                "sales@vendor.example.\n";
        } else {
            // Cannot find or process the license

            severity = "Invalid License.  Check your license file.";
            emsg = "is invalid or cannot be found.  If desired, the "+
                "license key can be \npassed in the form:\n\n" +
                "\tNFGraph.setLicenseKey(\"BranoRelPro4.0 KEY=XXXXXXXXXXXXXXXXXXXXXXX\"); \n\n"+
                "If the license is not passed, the software will attempt to locate the "+
                "file \nNFLicense.dat via the codebase and/or classpath.\n";
        }

        // The full details go to the log. The short severity text becomes the message of the
        // exception thrown by checkLicense.
        ErrorLog.message("\nThe license for this copy of BranoRel Pro \n" +
                   emsg +
                   "\nFor additional help with license installation \n" +
                   "issues, please email "+ "support@vendor.example.\n" );

        return severity;
    }

    /**********************************************************************/
    public static void
    setLicenseKey(
        String key)
    {
        // This is static and affects every chart. It must be called before any chart is
        // constructed, because the license check runs during construction.
        NFLicense2.setLicenseKey(key);
    }

    /**
     * This is filled on first use by getColorTable.
     */
    static Class colorClass;

    static Class loadClass(String className)
    {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException ex) {
            // This turns a checked exception into an Error, which escapes callers that catch only
            // Exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
  
}
