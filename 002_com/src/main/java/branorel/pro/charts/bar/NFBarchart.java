package branorel.pro.charts.bar;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JBarchart;
import branorel.graphics.JGraph;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSeries;
import branorel.pro.common.barset.BarAppearance;
import branorel.pro.common.rectangular.DataChart;
import branorel.util.ErrorLog;

//-------------------------------------------------------------------------
// FILE:	NFBarchart.java
//
// CLASS:	NFBarchart
//
// SUMMARY:	NF version of JBarchart.
//			Allows developers to use the same API with Swing GUI
//-------------------------------------------------------------------------

public class NFBarchart extends DataChart 
{
	//	STATIC VARIABLES
	//
	public final static int HORIZONTAL = 2;
	public final static int VERTICAL = 1;
	public final static int ROWS = 1;
	public final static int STACK = 2;
	public final static int GROUP = 3;
	public final static int TOTAL = 1;
	public final static int ITEM = 2;
	public static Hashtable orientationMap = null;
	public static Hashtable barchartTypeMap = null;
	public static Hashtable stackTypeMap = null;
	protected static String defaultData;
	
	//	STATIC INITIALIZER
	//	
	static
	{
		// Each map works in both directions: the CDL name maps to an Integer for reading the
		// state, and the Integer maps back to the name for sending and writing. The constants
		// overlap across groups (VERTICAL, ROWS and TOTAL are all 1; HORIZONTAL, STACK and ITEM
		// are all 2), so each group needs its own map.
		orientationMap = new Hashtable();
		orientationMap.put("HORIZONTAL",new Integer(HORIZONTAL));
		orientationMap.put("VERTICAL",new Integer(VERTICAL));
		orientationMap.put(new Integer(HORIZONTAL),"HORIZONTAL");
		orientationMap.put(new Integer(VERTICAL),"VERTICAL");
		
		barchartTypeMap = new Hashtable();
		barchartTypeMap.put("ROWS",new Integer(ROWS));
		barchartTypeMap.put("STACK",new Integer(STACK));
		barchartTypeMap.put("GROUP",new Integer(GROUP));
		barchartTypeMap.put(new Integer(ROWS),"ROWS");
		barchartTypeMap.put(new Integer(STACK),"STACK");
		barchartTypeMap.put(new Integer(GROUP),"GROUP");
		
		stackTypeMap = new Hashtable();
		stackTypeMap.put("TOTAL",new Integer(TOTAL));
		stackTypeMap.put("ITEM",new Integer(ITEM));
		stackTypeMap.put(new Integer(TOTAL),"TOTAL");
		stackTypeMap.put(new Integer(ITEM),"ITEM");
		
		// This is the built-in CDL: one data set of five values labelled Mon to Fri, with entries
		// separated by ";". The ChartType value matches the one set in setChartType.
		defaultData =	"ChartType = BARCHART;" +
						"DwellLabel = (\"\",black,\"SansSerif\",10,0);" +
						"Background = (white, RAISED, 2);" +
						"Header = (\"Default Title\",black,\"SansSerif\",10);" +
						"Footer = (\"Default Title\",black,\"SansSerif\",10);" +
						"BottomTics = (ON,black,\"SansSerif\",10,0);" +
						"LeftTics = (ON,black,\"SansSerif\",10,0);" +
						"DataSets = (\"Server 1\", dodgerblue);" +
						"DataSet1 = 100, 125, 245.78, 147, 67;" +
						"BottomTicLayout = (AUTO);" +
						"BarLabels\t= \"Mon\", \"Tue\", \"Wed\", \"Thu\", \"Fri\";";
	}

	//	INSTANCE VARIABLES
	//
	protected JBarchart bar = null;
	private NFVector dataLabels = null;
	private NFVector barActiveLabels = null;
	private NFBarSeries barSeries = null;
	private NFLine barBorder = null;
	private int depth = -1;
	private Integer barWidth = null;
	private Integer orientation = null;
	private Integer barchartType = null;
	private Integer stackType = null;
	private NFModalLabel barValueLabel = null;
	private NFRegion barValueLabelRegion = null;
	private NFModalLabel zAxisLabels = null;
	
	//	DEFAULT CONSTRUCTOR
	//-------------------------------------------------------------------------
	// METHOD:	NFBarchart()
	//
	// SUMMARY:	Constructor
	//-------------------------------------------------------------------------
	public NFBarchart()
	{
		super();
	}

	//	CONSTRUCTOR
	//-------------------------------------------------------------------------
	// METHOD:	NFBarchart(JPanel)
	//
	// SUMMARY:	Constructor
	//-------------------------------------------------------------------------
	public NFBarchart(JPanel p)
	{
		super(p);
	}

	//	CONSTRUCTOR
	//-------------------------------------------------------------------------
	// METHOD:	NFBarchart(Properties)
	//
	// SUMMARY:	Constructor
	//-------------------------------------------------------------------------
	public NFBarchart(Properties p)
	{
		super(p);
	}

	//	CONSTRUCTOR
	//-------------------------------------------------------------------------
	// METHOD:	NFBarchart(JPanel, Properties)
	//
	// SUMMARY:	Constructor
	//-------------------------------------------------------------------------
	public NFBarchart(JPanel p, Properties cdl)
	{
		super(p, cdl);
	}

	//	SET CHART TYPE
	//-------------------------------------------------------------------------
	// METHOD:	setChartType()
	//
	// SUMMARY:	Sets the chart type
	//-------------------------------------------------------------------------
	protected void setChartType()
	{
		// This must stay "BARCHART", the ChartType named in defaultData.
		chartType = "BARCHART";
	}
		
	//	CREATE GRAPH OBJECT
	//-------------------------------------------------------------------------
	// METHOD:	createGraph(JApplet)
	//
	// SUMMARY:	Returns the Barchart graph object
	//-------------------------------------------------------------------------
	protected JGraph createGraph(JApplet applet)
	{
		// The JBarchart is kept in bar as well as being returned under the JGraph type.
		bar = new JBarchart(applet);
		
		return(bar);
	}
	
	//	GET DEFAULT CDL
	//-------------------------------------------------------------------------
	// METHOD:	getDefaultData()
	//
	// SUMMARY:	Returns the String formatted default CDL settings for a
	//		Barchart.
	//-------------------------------------------------------------------------
	public String getDefaultData()
	{	
		return(defaultData);
	}
	
	//	SET BORDER AROUND BARS
	//-------------------------------------------------------------------------
	// METHOD:	setBarBorder(NFLine)
	//
	// SUMMARY:	Sets the border
	//-------------------------------------------------------------------------
	public void setBarBorder(NFLine b)
	{
		barBorder = b;
		
		// A null border is sent as "(NONE)", whereas the other setters send an empty string for
		// null.
		if(b == null)
			sendData("BarBorder", "(NONE)");
		else
			sendData("BarBorder", barBorder.toCDL());
	}
	
	//	GET BORDER
	//-------------------------------------------------------------------------
	// METHOD:	getBarBorder()
	//
	// SUMMARY:	Gets the bar border
	//-------------------------------------------------------------------------
	public NFLine getBarBorder()
	{
		// No border. create a new one
		if(barBorder == null)
		{
			// A parse failure is swallowed, leaving a default NFLine cached, so this getter never
			// returns null.
			barBorder = new NFLine();
			
			// set the CDL from the state
			try
			{
				barBorder.setCDL((String)state.get("BarBorder"));
			}catch(Exception e){}
		}
		
		return(barBorder);
	}

	//	SET THE DEPTH OF THE 3D CHARTS
	//-------------------------------------------------------------------------
	// METHOD:	setDepth(int)
	//
	// SUMMARY:	Sets the depth of the 3d shadow
	//-------------------------------------------------------------------------
	public void setDepth(int d)
	{
		depth = d;
		// The depth is sent as decimal text, e.g. 8 becomes "8". getDepth parses it back with
		// Integer.parseInt.
		sendData("Bar3DDepth", depth + "");
	}
	
	//	GET THE DEPTH
	//-------------------------------------------------------------------------
	// METHOD:	getDepth()
	//
	// SUMMARY:	Gets the depth of the 3d shadow
	//-------------------------------------------------------------------------
	public int getDepth()
	{
		// No depth. Set the depth
		if(depth == -1)
		{
			// check to see if there is a depth from the state
			try
			{
				// -1 means "not loaded yet", so a depth of -1 is never cached and every call reads
				// Bar3DDepth from the state again. A value that fails to parse is logged, and -1
				// is returned.
				String d = (String)state.get("Bar3DDepth");
				if(d != null)
				{
					try
					{
						depth = Integer.parseInt(d);
					}catch(Exception e){
            						ErrorLog.exception("NFBarchart.getDepth: ",e);
                        			  }
				}
			}catch(Exception e){}
		}	
		
		return (depth);
	}

	//	SET THE WIDTH OF THE BARS
	//-------------------------------------------------------------------------
	// METHOD:	setBarWidth(int)
	//
	// SUMMARY:	Sets the width of the bars
	//-------------------------------------------------------------------------
	public void setBarWidth(int w)
	{
		barWidth = new Integer(w);
		sendData("BarWidth", w + "");
	}
	
	//	GET THE BAR WIDTH
	//-------------------------------------------------------------------------
	// METHOD:	getBarWidth()
	//
	// SUMMARY:	Gets the width of the bars
	//-------------------------------------------------------------------------
	public int getBarWidth()
	{
		// No width. Set the width
		if(barWidth == null)
		{
			// check to see if there is a width from the state
			try
			{
				// A missing or unparsable BarWidth leaves the field null. This call then returns
				// the default of 60, and the next call tries the state again.
				String width = (String)state.get("BarWidth");
				if(width != null)
				{
					try
					{
						barWidth = new Integer(width);
					}catch(Exception e){
						ErrorLog.exception("NFBarchart.getBarWidth: ",e);
					}
				}
			}catch(Exception e){}
		}	
		
		// return the default
		if(barWidth == null)
			return 60;
		else
			return(barWidth.intValue());
	}

	//	SET THE ORIENTATION OF THE BARS
	//-------------------------------------------------------------------------
	// METHOD:	setOrientation(int)
	//
	// SUMMARY:	Sets the orientation
	//-------------------------------------------------------------------------
	public void setOrientation(int g)
	{
		orientation = new Integer(g);
		// Only 1 and 2 have names here. Any other value, e.g. 5, clears the cached field and sends
		// VERTICAL, so writeChart emits no GraphLayout line for it and getOrientation falls back
		// to the state.
		String o = (String)orientationMap.get(orientation);
		if(o == null)
		{
			orientation = null;
			o = "VERTICAL";
		}
		sendData("GraphLayout", o);
	}
	
	//	GET THE ORIENTATION
	//-------------------------------------------------------------------------
	// METHOD:	getOrientation()
	//
	// SUMMARY:	Gets the orientation
	//-------------------------------------------------------------------------
	public int getOrientation()
	{
		// No orientation. Get the orientation from the state
		if(orientation == null)
		{
			// check to see if there is a orientation from the state
			try
			{
				// A name the map does not know yields null. VERTICAL is then returned, and the
				// state is consulted again on the next call.
				String o = (String)state.get("GraphLayout");
				if(o != null)
					orientation = (Integer)orientationMap.get(o);
			}catch(Exception e){}
		}	
		
		// return the default
		if(orientation == null)
			return VERTICAL;
		else
			return(orientation.intValue());
	}
	
	//	SET THE BARCHART TYPE
	//-------------------------------------------------------------------------
	// METHOD:	setBarchartType(int)
	//
	// SUMMARY:	Sets the type of the barchart
	//-------------------------------------------------------------------------
	public void setBarchartType(int t)
	{
		barchartType = new Integer(t);
		// Values other than 1, 2 and 3 clear the cached field and send GROUP, so writeChart emits
		// no GraphType line for it and getBarchartType falls back to the state.
		String type = (String)barchartTypeMap.get(barchartType);
		if(type == null)
		{
			barchartType = null;
			type = "GROUP";
		}
		sendData("GraphType", type);
	}
	
	//	GET THE BARCHART TYPE
	//-------------------------------------------------------------------------
	// METHOD:	getBarchartType()
	//
	// SUMMARY:	Gets the barchart type
	//-------------------------------------------------------------------------
	public int getBarchartType()
	{
		// No type. Get the type from the state
		if(barchartType == null)
		{
			// check to see if there is a type from the state
			try
			{
				// An unknown GraphType name yields null, so GROUP is returned and the lookup
				// repeats on the next call.
				String t = (String)state.get("GraphType");
				if(t != null)
					barchartType = (Integer)barchartTypeMap.get(t);
			}catch(Exception e){}
		}	
		
		// return the default
		if(barchartType == null)
			return GROUP;
		else
			return(barchartType.intValue());
	}

	//	SET THE STACK TYPE
	//-------------------------------------------------------------------------
	// METHOD:	setStackType(int)
	//
	// SUMMARY:	Sets the stack type of the barchart
	//-------------------------------------------------------------------------
	public void setStackType(int s)
	{
		stackType = new Integer(s);
		// Values other than 1 and 2 clear the cached field and send ITEM, so writeChart emits no
		// StackLabel line for it and getStackType falls back to the state.
		String type = (String)stackTypeMap.get(stackType);
		if(type == null)
		{
			stackType = null;
			type = "ITEM";
		}
		sendData("StackLabel", type);
	}
	
	//	GET THE STACK TYPE
	//-------------------------------------------------------------------------
	// METHOD:	getStackType()
	//
	// SUMMARY:	Gets the barchart stacktype
	//-------------------------------------------------------------------------
	public int getStackType()
	{
		// No type. Get the type from the state
		if(stackType == null)
		{
			// check to see if there is a type from the state
			try
			{
				// An unknown StackLabel name yields null, so ITEM is returned and the lookup
				// repeats on the next call.
				String t = (String)state.get("StackLabel");
				if(t != null)
					stackType = (Integer)stackTypeMap.get(t);
			}catch(Exception e){}
		}	
		
		// return the default
		if(stackType == null)
			return ITEM;
		else
			return(stackType.intValue());
	}
	
	//	SET THE DATA LABELS FOR THE BARS
	//-------------------------------------------------------------------------
	// METHOD:	setDataLabels(NFVector)
	//
	// SUMMARY:	Sets the labels along the bottom
	//-------------------------------------------------------------------------
	public void setDataLabels(NFVector d)
	{
		dataLabels = d;
		
		if(dataLabels == null)
			sendData("BarLabels", "");
		else
		{
			// Strings are quoted in the CDL, matching the BarLabels form in defaultData ("Mon",
			// "Tue", ...). getDataLabels sets the same flag on vectors loaded from the state.
			dataLabels.setQuoted(true);
			sendData("BarLabels", dataLabels.formatValues());
		}
	}
	
	//	GET THE LABELS
	//-------------------------------------------------------------------------
	// METHOD:	getDataLabels()
	//
	// SUMMARY:	Gets the labels along the bottom
	//-------------------------------------------------------------------------
	static Class stringClass;
	
	public NFVector getDataLabels()
	{
		// retrieve the NFVector from the state
		if(dataLabels == null)
		{
			dataLabels = new NFVector();
			
			// try to set the NFVector from the state
			try
			{
				// The element class is looked up once and kept in stringClass. The raw state value
				// is handed to setCDL, which parses it into String elements.
				dataLabels.setCDL(state.get("BarLabels"), (stringClass == null) ?
														 (stringClass = classForName("java.lang.String")) : stringClass);			
			}catch(Exception e){}
			// The quote flag is set even when loading failed, so a later setCDL or getCDL on this
			// vector keeps the quoted form.
			dataLabels.setQuoted(true);
		}
		
		return(dataLabels);
	}
	
	//	SET THE ACTIVE LABELS FOR THE BARS
	//-------------------------------------------------------------------------
	// METHOD:	setBarActiveLabels(NFVector)
	//
	// SUMMARY:	Sets the active labels along the bottom
	//-------------------------------------------------------------------------
	public void setBarActiveLabels(NFVector d)
	{
		barActiveLabels = d;
		
		if(barActiveLabels == null)
			sendData("BarActiveLabels", "");		
		else
			sendData("BarActiveLabels", barActiveLabels.formatValues());
	}
	
	//	GET THE ACTIVE LABELS
	//-------------------------------------------------------------------------
	// METHOD:	getBarActiveLabels()
	//
	// SUMMARY:	Gets the active labels along the bottom
	//-------------------------------------------------------------------------
	static Class activeLabelClass;
	
	public NFVector getBarActiveLabels()
	{
		// retrieve the NFVector from the state
		if(barActiveLabels == null)
		{
			barActiveLabels = new NFVector();
			// try to set the NFVector from the state
			try
			{
				// The class lookup runs inside this try, but classForName throws
				// NoClassDefFoundError, which is an Error and not an Exception. A missing class
				// therefore escapes the catch instead of leaving an empty vector cached.
				barActiveLabels.setCDL(state.get("BarActiveLabels"), (activeLabelClass == null) ?
															(activeLabelClass = classForName("branorel.pro.common.NFActiveLabel")):activeLabelClass);			
			}catch(Exception e){}
		}
		
		return(barActiveLabels);
	}
	
	////////////////////////////////////////////////////////////////////////////
	//	ADD BAR SET
	//-------------------------------------------------------------------------
	// METHOD:	addBarSet(BarAppearance)
	//
	// SUMMARY:	Appends a barset
	//-------------------------------------------------------------------------
	public void addBarSet(BarAppearance b)
	{		
		// With nothing cached, a fresh series is started here rather than one loaded from the
		// state as getBarSeries would do.
		if(barSeries == null)
			barSeries = new NFBarSeries();
		
		barSeries.addItem(b);

		// The full series CDL is sent after every append, not just the new set.
		sendData(barSeries.getCDLVector());
	}	
	
	//	SETS THE DATA SETS
	//-------------------------------------------------------------------------
	// METHOD:	setBarSeries(NFBarSeries)
	//
	// SUMMARY:	Sets the barseries
	//-------------------------------------------------------------------------
	public void setBarSeries(NFBarSeries s)
	{
		// A null argument clears the cache and sends the CDL of an empty series. The next
		// getBarSeries call then rebuilds the series from the state.
		barSeries = s;

		// a null barseries sends an empty series
		if(barSeries == null)
			sendData(new NFBarSeries().getCDLVector());
		else
			sendData(barSeries.getCDLVector());
	}
	
	//	GET THE DATA SETS
	//-------------------------------------------------------------------------
	// METHOD:	getBarSeries()
	//
	// SUMMARY:	Gets the barseries
	//-------------------------------------------------------------------------
	public NFBarSeries getBarSeries()
	{
		// retrieve the NFBarSeries from the state
		if(barSeries == null)
			barSeries = new NFBarSeries(state);
		
		return(barSeries);
	}
	
	//	SETS THE VALUE LABEL
	//-------------------------------------------------------------------------
	// METHOD:	setBarValueLabel(NFModalLabel)
	//
	// SUMMARY:	Sets the valuelabel
	//-------------------------------------------------------------------------
	public void setBarValueLabel(NFModalLabel l)
	{
		barValueLabel = l;

		if(barValueLabel == null)
			sendData("BarValueLabel", "");
		else
		{
			barValueLabel.setModified(true);
			sendData("BarValueLabel", barValueLabel.describe());
		}
	}
	
	//	GET THE VALUE LABEL
	//-------------------------------------------------------------------------
	// METHOD:	getBarValueLabel()
	//
	// SUMMARY:	Gets the valuelabel
	//-------------------------------------------------------------------------
	public NFModalLabel getBarValueLabel()
	{
		// retrieve the NFModalLabel from the state
		if(barValueLabel == null)
		{
			// As with the other getters, a failed parse leaves a default NFModalLabel cached
			// instead of null.
			barValueLabel = new NFModalLabel();
			
			// try to set the NFModalLabel from the state
			try
			{
				barValueLabel.setCDL((String)state.get("BarValueLabel"));
			}catch(Exception e){}
		}
		
		return(barValueLabel);
	}
	
	//	SETS THE VALUE LABEL REGION
	//-------------------------------------------------------------------------
	// METHOD:	setBarValueLabelRegion(NFRegion)
	//
	// SUMMARY:	Sets the valuelabelregion
	//-------------------------------------------------------------------------
	public void setBarValueLabelRegion(NFRegion l)
	{
		barValueLabelRegion = l;

		if(barValueLabelRegion == null)
			sendData("BarValueLabelBox", "");
		else
		{
			barValueLabelRegion.setModified(true);
			sendData("BarValueLabelBox", barValueLabelRegion.toCDLString());
		}
	}	
	
	//	GET THE VALUE LABEL REGION
	//-------------------------------------------------------------------------
	// METHOD:	getBarValueLabelRegion()
	//
	// SUMMARY:	Gets the valuelabelregion
	//-------------------------------------------------------------------------
	public NFRegion getBarValueLabelRegion()
	{
		// retrieve the NFRegion from the state
		if(barValueLabelRegion == null)
		{
			// A failed parse leaves a default NFRegion cached, so callers always get an object.
			barValueLabelRegion = new NFRegion();
			
			// try to set the NFRegion from the state
			try
			{
				barValueLabelRegion.setCDL((String)state.get("BarValueLabelBox"));
			}catch(Exception e){}
		}
		
		return(barValueLabelRegion);
	}
	
	//	GET CHARTTYPE
	//-------------------------------------------------------------------------
	// METHOD:	getType()
	//
	// SUMMARY:	Gets the chart type
	//-------------------------------------------------------------------------
	public int getType()
	{
		return(BAR);
	}
	
	//	SETS THE Z AXIS LABELS
	//-------------------------------------------------------------------------
	// METHOD:	setZAxisLabels(NFModalLabel)
	//
	// SUMMARY:	Sets the ZAxisLabels
	//-------------------------------------------------------------------------
	public void setZAxisLabels(NFModalLabel l)
	{
		zAxisLabels = l;

		if(zAxisLabels == null)
			sendData("ZAxisLabels", "");
		else
		{
			zAxisLabels.setModified(true);
			sendData("ZAxisLabels", zAxisLabels.describe());
		}
	}	

	//	GET THE Z AXIS LABELS
	//-------------------------------------------------------------------------
	// METHOD:	getZAxisLabels()
	//
	// SUMMARY:	Gets the Z Axis Labels
	//-------------------------------------------------------------------------
	public NFModalLabel getZAxisLabels()
	{
		// retrieve the NFModalLabel from the state
		if(zAxisLabels == null)
		{
			// A failed parse leaves this NFModalLabel(false) cached instead of null.
			zAxisLabels = new NFModalLabel(false);
			
			// try to set the NFModalLabel from the state
			try
			{
				zAxisLabels.setCDL((String)state.get("ZAxisLabels"));
			}catch(Exception e){}
		}
		
		return(zAxisLabels);
	}
	
	//	INITIALIZE OBJECTS
	//-------------------------------------------------------------------------
	// METHOD:	initializeObjects()
	//
	// SUMMARY:	Builds the cached objects for the keys present in the state
	//-------------------------------------------------------------------------
	protected void initializeObjects()
	{
		// With no state, this returns before super.initializeObjects, so the inherited caches are
		// not built either.
		if(state == null)
			return;
		
		super.initializeObjects();
		
		// check each label to see if there are needed cached objects
		Enumeration enumeration = state.keys();
		
		// Some checks are prefix matches. For example, "DataSet" matches both DataSets and
		// DataSet1, and "BarLabels" also matches longer keys that start with it. Each getter
		// caches on its first call, so repeated matches for one object do no further work.
		while(enumeration.hasMoreElements())
		{
			// get the label
			String label = (String)enumeration.nextElement();
			
			// CACHED ITEMS
			// Data Labels
			if(label.startsWith("BarLabels"))
				this.getDataLabels();
				
			// ActiveLabels
			if(label.startsWith("BarActiveLabels"))
				this.getBarActiveLabels();
				
			// BarSeries
			if(label.startsWith("DataSet"))
				this.getBarSeries();
			
			// Depth
			if(label.equals("Bar3DDepth"))
				this.getDepth();
			
			// Bar Border
			if(label.equals("BarBorder"))
				this.getBarBorder();
			
			// Bar Width
			if(label.equals("BarWidth"))
				this.getBarWidth();
			
			// Orientation
			if(label.equals("GraphLayout"))
				this.getOrientation();
			
			// Barchart Type
			if(label.equals("GraphType"))
				this.getBarchartType();
			
			// Stack Type
			if(label.equals("StackLabel"))
				this.getStackType();
						
			// BarValueLabel
			if(label.equals("BarValueLabel"))
				this.getBarValueLabel();
			
			if(label.equals("BarValueLabelBox"))
				this.getBarValueLabelRegion();
				
			// ZAxisLabels
			if(label.equals("ZAxisLabels"))
				this.getZAxisLabels();
		}
		
	}
	
	//	WRITE EXTERNAL
	//-------------------------------------------------------------------------
	// METHOD:	writeExternal(ObjectOutput)
	//
	// SUMMARY:	Writes the chart CDL to the stream
	//-------------------------------------------------------------------------
	public void writeExternal(ObjectOutput oo) throws IOException
	{
		// create the CDL string
		StringBuffer cdl = new StringBuffer();
		
		// add the CDL to the buffer
		writeChart(cdl);
		
		// write the strings of initialization to the stream
		oo.write(cdl.toString().getBytes());
	}

	//	GET CDL
	//-------------------------------------------------------------------------
	// METHOD:	writeChart(StringBuffer)
	//
	// SUMMARY:	Writes the CDL for the Barchart
	//-------------------------------------------------------------------------
	public void writeChart(StringBuffer cdl)
	{
		// The inherited chart CDL comes first; the bar-specific keys are appended after it.
		super.writeChart(cdl);
		
		// Labels
		if(dataLabels != null)
			dataLabels.appendCDL("BarLabels", cdl);
			
		// Active Labels
		if(barActiveLabels != null)
			barActiveLabels.appendCDL("BarActiveLabels", cdl);
			
		// Only cached objects are written by this method. A key present in the state but never
		// read through a getter adds nothing here.
		if(barSeries != null)
			writeVector(cdl, barSeries.getCDLVector());
		
		// Bar border
		if(barBorder != null)
			cdl.append("BarBorder\t= " + barBorder.toCDL() + ";\n");
			
		// Unlike the other keys, Bar3DDepth is always written. A chart whose depth was never set
		// or loaded emits "Bar3DDepth = -1;".
		cdl.append("Bar3DDepth\t= " + depth + ";\n");
		
		if(barWidth != null)
			cdl.append("BarWidth\t= " + barWidth + ";\n");
		
		if(orientation != null)
		{
			String o = (String)orientationMap.get(orientation);
			if(o != null)
				cdl.append("GraphLayout\t= " + o + ";\n");
		}
		
		if(barchartType != null)
		{
			String o = (String)barchartTypeMap.get(barchartType);
			if(o != null)
				cdl.append("GraphType\t= " + o + ";\n");
		}

		if(stackType != null)
		{
			String o = (String)stackTypeMap.get(stackType);
			if(o != null)
				cdl.append("StackLabel\t= " + o + ";\n");
		}
		
		if(barValueLabel != null)
			cdl.append("BarValueLabel\t= " + barValueLabel.describe() + ";\n");
		
		if(barValueLabelRegion != null)
			cdl.append("BarValueLabelBox\t= " + barValueLabelRegion.toCDLString() + ";\n");
		
		if(zAxisLabels != null)
			cdl.append("ZAxisLabels\t= " + zAxisLabels.describe() + ";\n");
		
	}	

	//	RESET STATE
	//-------------------------------------------------------------------------
	// METHOD:	resetState()
	//
	// SUMMARY:	Clears the cached objects
	//-------------------------------------------------------------------------
	public void resetState()
	{
		// Every cache is cleared and depth goes back to its -1 sentinel, so each getter reloads
		// from the state on its next call. super.resetState runs after these fields are cleared.
		dataLabels = null;
		barActiveLabels = null;
		barSeries = null;
		barBorder = null;
		depth = -1;
		barWidth = null;
		orientation = null;
		barchartType = null;
		stackType = null;
		barValueLabel = null;
		barValueLabelRegion = null;
		zAxisLabels = null;

		super.resetState();
	}

	//	LOAD CLASS BY NAME
	//-------------------------------------------------------------------------
	// METHOD:	classForName(String)
	//
	// SUMMARY:	Loads a class, rethrowing a missing class as NoClassDefFoundError
	//-------------------------------------------------------------------------
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			// Turning the checked ClassNotFoundException into an Error lets the lookup sit inline
			// in the caching expressions of getDataLabels and getBarActiveLabels. It also means
			// the failure passes through their catch(Exception) blocks rather than being
			// swallowed.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
