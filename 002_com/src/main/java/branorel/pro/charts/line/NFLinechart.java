/*
 * Provides the line chart component, adding a chart-type setting (GraphType) and a stack-label
 * setting (StackLabel) on top of what the parent line chart does. Two static maps translate
 * between int codes and CDL names. Each setter stores the code and pushes the matching name
 * through sendData. Each getter fills its cache from the CDL state on first use and falls back to
 * a default. initializeObjects fills both caches from the state, writeChart writes them after the
 * parent's output, and resetState clears them so they are read again.
 */
package branorel.pro.charts.line;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.graphics.JLineChart;
import branorel.pro.common.lineset.AbstractLineChart;

/**
 * NFLinechart - BranoRel Flexible Linechart
 * 
 */
public class NFLinechart extends AbstractLineChart {

    /** 
    * Linechart types.
    */

	public static final int ROWS    	= 1;
	/**
	 * The values ROWS=1, STACK=2 and PERCENT=3 serve as the Integer keys in linechartTypeMap.
	 */
	public static final int STACK   	= 2;
	public static final int PERCENT 	= 3;

    /** 
    * "Stack" label types.
    */
	public static final int TOTAL = 1;
	/**
	 * TOTAL and ITEM reuse the values 1 and 2 of ROWS and STACK, so a code only has meaning
	 * together with the map it is looked up in.
	 */
	public static final int ITEM = 2;

	/**
	 * These defaults are returned when no value was set or found in the CDL. Their names are also
	 * sent when a setter is given a code that the map does not know.
	 */
	private int defaultLinechartType 	= STACK;
	private int defaultStackType     	= TOTAL;

	/**
	 * Each map works in both directions: a String key returns an Integer code, and an Integer key
	 * returns its String name. The keys never collide because they differ in type.
	 */
	public static Hashtable linechartTypeMap;
	public static Hashtable stackTypeMap;
	static {
		linechartTypeMap = null;
		linechartTypeMap = new Hashtable();
		linechartTypeMap.put("ROWS",new Integer(ROWS));
		linechartTypeMap.put("STACK",new Integer(STACK));
		linechartTypeMap.put("PERCENT",new Integer(PERCENT));
		linechartTypeMap.put(new Integer(ROWS),"ROWS");
		linechartTypeMap.put(new Integer(STACK),"STACK");
		linechartTypeMap.put(new Integer(PERCENT),"PERCENT");

		stackTypeMap = null;
		stackTypeMap = new Hashtable();
		stackTypeMap.put("TOTAL",new Integer(TOTAL));
		stackTypeMap.put("ITEM",new Integer(ITEM));
		// The stack map also accepts PERCENT (3), so setStackType(PERCENT) sends "PERCENT".
		stackTypeMap.put("PERCENT",new Integer(PERCENT));
		stackTypeMap.put(new Integer(TOTAL),"TOTAL");
		stackTypeMap.put(new Integer(ITEM),"ITEM");
		stackTypeMap.put(new Integer(PERCENT),"PERCENT");
	}

	/**
	* The JLineChart Instance
	*/
    protected JLineChart line = null;


    /**
     * CDL is given as semicolon-separated name = value pairs. getDefaultData returns this string.
     */
    protected static String defaultData = 
                    "ChartType       = LINECHART;" +
                    "ChartWidth      = 400;" +
                    "ChartHeight     = 300;" +
                    "Background      = (white,NONE,4,null,TILE,black);" +
                    "Header          = (\"Title\",black,\"SansSerif\",14,0);" +
                    "BottomTics      = (\"ON\",black,\"SansSerif\",10,null,null);" +
                    "LeftTics        = (\"ON\",black,\"SansSerif\",10,null,null);" +
                    "LeftScale       = (null,null,null);" +
                    "BottomAxisTitle = (\"Periods\",black,\"SansSerif\",10,0);" +
                    "LineSets        = (\"Server #1\",xa76100);" +
                    "LineSymbol      = (NONE,0,FILLED,null,0,null);" +
                    "LineStyle       = (SOLID,3,xa76100,null);" +
                    "LineSet1        = 10,21,18,25,22,8,14;" +
                    "LineAxis        = (BOTTOM,LEFT);" +
                    "BottomTicLayout = (AUTO,1,1);" +
                    "BottomFormat    = (INTEGER,\"%s\",null,null);" +
                    "GridLine        = (BOTH,SOLID,1);" +
                    "Grid            = (gainsboro,xc6c6c2,grey,null,TILE);" +
                    "AntiAlias       = \"ON\";" +
                    "RightTitleBox   = (,NONE,2,,TILE,);"+
                    "RightTitle      = (\" \",black,\"SansSerif\",12,0);";


    // state variables
    //

	/**
	* Stack Type
	*/
	private Integer stackType     = null;

	/**
	* Chart Type
	*/
	private Integer linechartType = null;

	/**
	* Constructor
	*/
	public NFLinechart()
	{
		super();
	}
	
	/**
	* Constructor
	*/
	public NFLinechart(JPanel p)
	{
		super(p);
	}

    /** 
    * Constructor
    */

	public NFLinechart(Properties p)
	{
		super(p);
	}

    /** 
    * Constructor
    */

	public NFLinechart(JPanel p,Properties props)
	{
		super(p, props);
	}

	/** {@inheritDoc} */

    protected void setChartType()
    {
        // This value matches the ChartType entry in defaultData.
        chartType = "LINECHART";
    }

	/** {@inheritDoc} */

    protected JGraph createGraph(JApplet a)
    {
    	// A typed reference to the chart is kept in the field, while the caller receives it as a
    	// JGraph.
    	line = new JLineChart(a);
		return line;
    }

	/** {@inheritDoc} */

    public String getDefaultData()
    {
        return defaultData;
    }
		
    /**
     * Set the type of linechart. Valid values are:
	 * <p>
	 * <ul>
	 * <li><code>ROWS</code> = Multiple rows
     * <li><code>STACK</code> = Stacked on top of each other
	 * <li><code>PERCENT</code> = Use percentage on Y-axis
	 * </ul>
	 * <p>
	 * This method sends the CDL "GraphType" variable to the applet.
     */

	public void setLinechartType(int type)
	{
		// The raw code is stored even when it has no name. For example, setLinechartType(7) stores
		// 7 and sends "STACK". getLinechartType then returns 7, and writeChart writes no
		// GraphType.
		linechartType = new Integer(type);
		String t = (String)linechartTypeMap.get(linechartType);
		if (t == null) {
			t = (String)linechartTypeMap.get(new Integer(defaultLinechartType));
		}
        sendData("GraphType",t);
	}
	
    public int getLinechartType()
    {
        if (linechartType == null) {
            // The GraphType name is read only while nothing is cached. An unknown name maps to
            // null, which leaves the cache empty so the default is returned.
            String type = (String)state.get("GraphType");
            if (type != null) {
                linechartType = (Integer)linechartTypeMap.get(type);
            }
        }
        if (linechartType == null) {
            return defaultLinechartType;
        }
        return linechartType.intValue();
    }

    /**
     * Set the stack display type. Valid values are<br>
	 * <p>
	 * <ul>
	 * <li><code>TOTAL</code> = Display the number that represents the total of all slices
	 * <li><code>ITEM</code> = Display the number that represents the slice value
	 * <li><code>PERCENT</code> = Display the percentage of the whole that each slice represents
	 * </ul>
     */

	public void setStackType(int type)
	{
		// This works like setLinechartType. For example, setStackType(ITEM) stores 2 and sends
		// "ITEM".
		stackType = new Integer(type);
		String t = (String)stackTypeMap.get(stackType);
		if (t == null) {
			t = (String)stackTypeMap.get(new Integer(defaultStackType));
		}
        sendData("StackLabel",t);
	}
	
	
    public int getStackType()
    {
        if (stackType == null) {
            String type = (String)state.get("StackLabel");
            if (type != null) {
                stackType = (Integer)stackTypeMap.get(type);
            }
        }
        if (stackType == null) {
            return defaultStackType;
        }
        return stackType.intValue();
    }

	public int getType() { return LINE; }

    /** {@inheritDoc} */

	protected void initializeObjects()
	{
        // Without CDL state there is nothing to load, and in that case the parent's initialization
        // is skipped as well.
        if (this.state == null) {
            return;
        }

		super.initializeObjects();

        // For each key present, the matching getter is called only to fill its cache, and its
        // return value is discarded.
        Enumeration e = this.state.keys();
        while (e.hasMoreElements()) {

            String key = (String)e.nextElement();
			
            // initialize the key elements of the CDL object
   			//
			
            if (key.equals("GraphType")) {
                     getLinechartType();
          	}
            if (key.equals("StackLabel")) {
                     getStackType();
          	}
        }

    }

    /**
     * Writes this object to an ObjectOutput stream.
     */

    public void writeExternal(ObjectOutput out) throws IOException 
    {
        StringBuffer buff = new StringBuffer();
        writeChart(buff);
        // The CDL text is written as bytes in the platform default charset.
        out.write(buff.toString().getBytes());
    }
    
    /** {@inheritDoc} */

    public void writeChart(StringBuffer buff)
    {
        super.writeChart(buff);
		// Only values that were set or loaded are written, each under its map name. A code with no
		// name produces no line.
		if (linechartType != null) {
			String t = (String)linechartTypeMap.get(linechartType);
			if (t != null) {
                buff.append("GraphType\t= "+t+";\n");
            }
		}
		if (stackType != null) {
			String t = (String)stackTypeMap.get(stackType);
			if (t != null) {
                buff.append("StackLabel\t= "+t+";\n");
            }
		}
    }
    
    public void resetState()
    {
		// The caches are cleared before the parent resets, so the next getter call reads the state
		// again.
		stackType = null;
		linechartType = null;

        super.resetState();
    }

}
