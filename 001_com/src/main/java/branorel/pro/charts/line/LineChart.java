package branorel.pro.charts.line;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JApplet;

import branorel.graphics.JGraph;
import branorel.graphics.JLineChart;
import branorel.pro.common.lineset.AbstractLineChart;

/**
 * LineChart defines the configuration parameters for generating line charts.
 */

public class LineChart extends AbstractLineChart
{
    /**
     * Fallback graph type code (2, STACK) used when no valid type has been set or loaded.
     * defaultStackLabel plays the same role for stack labels (1, TOTAL).
     */
    private int			defaultType			=	2;
    private int			defaultStackLabel	=	1;
    public	static Hashtable	graphTypes		=	null;
    public	static Hashtable	stackLabels		=	null;

    /**
     * Each table maps both ways: a name to its Integer code and the code back to its name. String
     * and Integer keys never compare equal, so one Hashtable serves both lookups without clashes.
     */
    static
    {
        graphTypes		=	new Hashtable();
        graphTypes.put("ROWS",			new Integer(1));
        graphTypes.put("STACK",			new Integer(2));
        graphTypes.put("PERCENT",		new Integer(3));
        graphTypes.put(new Integer(1),		"ROWS");
        graphTypes.put(new Integer(2),		"STACK");
        graphTypes.put(new Integer(3),	"PERCENT");

        stackLabels		=	new Hashtable();
        stackLabels.put("TOTAL",		new Integer(1));
        stackLabels.put("ITEM",			new Integer(2));
        stackLabels.put("PERCENT",		new Integer(3));
        stackLabels.put(new Integer(1),	"TOTAL");
        stackLabels.put(new Integer(2),	"ITEM");
        stackLabels.put(new Integer(3),	"PERCENT");
    }
    protected JLineChart		line			= null;
    protected static String		defaultConfig	=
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
	"RightTitleBox   = (,NONE,2,,TILE,);" +
	"RightTitle      = (\" \",black,\"SansSerif\",12,0);" +
	"";  
    /**
     * Null means never set or loaded. writeChart writes only non-null values, so defaults stay
     * out of the saved configuration.
     */
    private Integer		stackLabel	=	null;
    private Integer		graphType	=	null;

    /**
     * Initialize the new instance.
     */

    protected void setChartType()
    {
	chartType	=	"LINECHART";
    }

    /**
     * Create the graph.
     *
     * @return an instance of a branorel.graphics.JGraph object that this
     *         configuration object configures.
     */

    protected JGraph createGraph(JApplet applet)
    {
	line	=	new JLineChart(applet);
	return line;
    }

    /**
     * Set the type of line chart to generate.
     *
     * @param <b>type</b>The chart type, one of 1 (ROWS), 2 (STACK)
     * or 3 (PERCENT)
     *
     * @see #getGraphType
     * @see #getStackLabel
     */

    public void setGraphType(int type)
    {
	// An unknown code still sends a name, because it falls back to the default type's name.
	// Example: setGraphType(9) sends STACK, but writeChart finds no name for 9 and writes no
	// GraphType line.
	graphType			= new Integer(type);
	String	name			= (String)graphTypes.get(graphType);
        if (name == null)
            name = (String)graphTypes.get(new Integer(defaultType));

	sendData("GraphType",	name);
    }

    /**
     * Get the type of chart.
     *
     * @return The type of chart
     *
     * @see #setGraphType
     */

    public int getGraphType()
    {
	// Resolves the name held in state on first use. A name missing from the table leaves the field
	// null, so the default code is returned and the lookup is retried on the next call.
	if (graphType	== null)
	{
	    String s	= (String)state.get("GraphType");
	    if (s != null)
		graphType	= (Integer)graphTypes.get(s);
	}
	if (graphType == null)
	    return(defaultType);
	return(graphType.intValue());
    }

    /**
     * Get the stack label.
     *
     * @return The stack label
     *
     * @see #setGraphType
     */

    public int getStackLabel()
    {
        // Nothing in this class sets the stack label; it comes only from the StackLabel entry in
        // state.
        if (stackLabel == null)
        {
            String s = (String)state.get("StackLabel");
            if (s != null)
	        stackLabel = (Integer)stackLabels.get(s);
        }
        if (stackLabel == null)
	    return(defaultStackLabel);
	return(stackLabel.intValue());
    }

public
int getType()
	{
	return 10;
	}

    public String getDefaultData()
    {
	return defaultConfig;
    }

    protected void initializeObjects()
    {
        if (state == null)
	    return;
        super.initializeObjects();
	// The getters are called only to cache the GraphType and StackLabel values from state, so that
	// writeChart writes them back.
	Enumeration	map	= state.keys();
        while (map.hasMoreElements())
        {
            String  key = (String)map.nextElement();

            if (key.equals("GraphType"))
                getGraphType();
            if (key.equals("StackLabel"))
                getStackLabel();
        }
    }  

    public void writeExternal(java.io.ObjectOutput out)
                               throws java.io.IOException  
    {
        // Writes the text built by writeChart in the platform default charset, with no length
        // prefix before it.
        StringBuffer    buff    =	new StringBuffer();
        writeChart(buff);
        out.write(buff.toString().getBytes());
    }

    public void writeChart(StringBuffer buff)
    {
	super.writeChart(buff);
	if (graphType != null)
	{
	    String s	= (String) graphTypes.get(graphType);
	    if (s != null)
                buff.append("GraphType\t= " + s + ";\n");
	}
	if (stackLabel != null)
	{
	    String s	= (String)stackLabels.get(stackLabel);
	    if (s != null)
                buff.append("StackLabel\t= " + s + ";\n");
	}
    }
}
