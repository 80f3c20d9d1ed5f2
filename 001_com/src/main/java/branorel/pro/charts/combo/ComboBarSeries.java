/*
 * Configures a combination chart that mixes line sets with bar data, keeping each bar setting both
 * in a cached field and as a CDL string sent to the graph through sendData. Setters store the
 * object and push its text; getters fill a null cache lazily from the inherited state table and
 * fall back to fixed defaults when a key is missing. initializeObjects walks the state keys and
 * calls the matching getters so each present setting is cached, and writeChart then writes each
 * cached value as a "Key = value;" line after the superclass output. Line set appearances are
 * forced to compact, labelled, parenthesized output whenever they are stored, read or sent.
 */
package branorel.pro.charts.combo;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Chart class for creating combination bar / lineset graphs.
 */
public class ComboBarSeries extends branorel.pro.common.lineset.AbstractLineChart {

    /**
     * Two-way lookup between series type names and codes 0 to 3: String keys give Integer codes
     * and Integer keys give names back, so one table serves both parsing and writing.
     */
    public static Hashtable typeNames = new Hashtable();
    static
    {
	typeNames.put( "BAR", new Integer( 0));
    	typeNames.put( "LINE", new Integer( 1));
    	typeNames.put( "LINEFILL", new Integer( 2));
    	typeNames.put( "STOCK", new Integer( 3));

    	typeNames.put( new Integer( 0), "BAR");
    	typeNames.put( new Integer( 1), "LINE");
    	typeNames.put( new Integer( 2), "LINEFILL");
    	typeNames.put( new Integer( 3), "STOCK");
    }

    /**
     * Chart component made by createGraph, kept typed as the combo graph.
     */
    protected branorel.graphics.JComboChart combo = null;
    
    protected void setChartType() {
	chartType = ("COMBOCHART");
    }
    
    protected branorel.graphics.JGraph createGraph(javax.swing.JApplet applet) {
	this.combo = new branorel.graphics.JComboChart(applet);
	return this.combo;
    }
    
    public int getType() {
	return 3;
    }

    /**
     * Returns defaultChartSpec, the built-in settings text defined at the end of the class.
     */
    public String getDefaultData() {
	return defaultChartSpec;
    }
    
    /**
     * Adds the appearance to the inherited line series, then marks every item parenthesized, not
     * only the new one, and sends the CDL of the whole series.
     */
    public void addAppearance(branorel.pro.common.lineset.LineSetAppearance appearance) {
	branorel.pro.common.lineset.LineSeries propagate = super.getLineSetProps();
	propagate.setCompactOutput(true);
	propagate.useLineLabels(true);
	propagate.addItem(appearance);
	for (int i = 0; i < propagate.size(); i++) {
	    ((branorel.pro.common.lineset.LineSetAppearance)propagate.getItem(i)).setParenthesized(true);
	}
	sendData(propagate.getCDLVector());
    }
    
    /**
     * A null series goes straight to the superclass with no formatting applied; otherwise each
     * item is set parenthesized before the superclass stores the series.
     */
    public void setLineSetProps(branorel.pro.common.lineset.LineSeries appearances) throws branorel.util.ChartException {
	if (appearances == null) {
	    super.setLineSetProps(appearances);
	    return;
	}
	appearances.useLineLabels(true);
	appearances.setCompactOutput(true);
	for (int j = 0; j < appearances.size(); j++) {
	    ((branorel.pro.common.lineset.LineSetAppearance)appearances.getItem(j)).setParenthesized(true);
	}
	super.setLineSetProps(appearances);
    }
    
    /**
     * Applies the compact, labelled, parenthesized settings on every read, so a series fetched
     * here formats like one passed to setLineSetProps; null items are skipped.
     */
    public branorel.pro.common.lineset.LineSeries getLineSetProps() {
	branorel.pro.common.lineset.LineSeries propagate = super.getLineSetProps();
	propagate.setCompactOutput(true);
	propagate.useLineLabels(true);
	for (int i = 0; i < propagate.size(); i++) {
	    branorel.pro.common.lineset.LineSetAppearance appearance = (branorel.pro.common.lineset.LineSetAppearance)propagate.getItem(i);
	    if (appearance != null)
		appearance.setParenthesized(true);
	}
	return propagate;
    }
    
    private branorel.pro.common.NFVector barLabels = null;
    private branorel.pro.common.NFVector activeLabels = null;
    private branorel.pro.common.barset.BarSeries dataSet = null;
    private branorel.pro.common.NFLine barBorder = null;
    /**
     * -1 means not yet loaded; getDepth2 then reads Bar3DDepth from state.
     */
    private int depth2 = -1;
    /**
     * A null Integer field means not yet loaded: its getter tries state, and writeChart leaves the
     * key out while it stays null.
     */
    private Integer barWidth = null;
    private Integer graphLayout = null;
    private Integer graphType= null;
    private Integer stackLabel= null;
    private int[] indices = null;
    private branorel.pro.common.NFModalLabel zAxisLabel = null;
    private branorel.pro.common.NFModalLabel barValueLabel = null;
    private branorel.pro.common.NFRegion barValueLabelBox = null;
    
    /**
     *     Specifies the color, line style, and width of the line used to display a 
     * bar's border. Each bar is outlined with this line.
     */
    public void setBarBorder(branorel.pro.common.NFLine barBorder) {
	this.barBorder = barBorder;
	// A null border is sent as the literal (NONE) instead of being omitted.
	if (barBorder == null) sendData("BarBorder","(NONE)");
	else
	    sendData("BarBorder", barBorder.toCDL());
    }
    
    /**
     * @see setBarBorder
     */
    public branorel.pro.common.NFLine getBarBorder() {
	if (this.barBorder == null) {
	    this.barBorder = new branorel.pro.common.NFLine();
	    // Parses BarBorder from state on first access only; the object is cached, so later changes
	    // to state are not seen here.
	    this.barBorder.setCDL((String)state.get("BarBorder"));
	}
	return this.barBorder;
    }
    
    /**
     * Adds to each bar a 3-dimensionial look by adding 
     * shadows, highlights, and related details. Bar3DDepth 
     * specifies the depth of the 3D look. 
     */
    public void setBar3DDepth(int depth) {
	// Also sets the cache, so getDepth2 will not read state again.
	this.depth2 = depth;
	sendData("Bar3DDepth", depth + "");
    }
    
    /**
     * @see setBar3DDepth
     */
    public int getDepth2() {
	// State is read only while the value is -1, so a stored depth of -1 is read again on every
	// call; a non-numeric string is logged and the result stays -1.
	if (this.depth2 == -1)
	    try {
		String str = (String)state.get("Bar3DDepth");
		if (str != null) {
		    try {
			this.depth2 = Integer.parseInt(str);
		    } catch (Exception e) {
			branorel.util.ErrorLog.log("NFBarchart.getDepth: ", e);
		    }
		}
	    } catch (Exception e) {}
	return this.depth2;
    }
    
    /**
     *Width of the bars.
     */
    public int getBarWidth() {
	// The fallback 60 is returned without being cached, so a missing or unparsable BarWidth is
	// retried on each call.
	if (this.barWidth == null)
	    try {
		String str = (String)state.get("BarWidth");
		if (str != null) {
		    try {
			this.barWidth = new Integer(str);
		    } catch (Exception e) {
			branorel.util.ErrorLog.log("NFBarchart.getBarWidth: ", e);
		    }
		}
	    } catch (Exception e) {}
	if (this.barWidth == null)
	    return 60;
	else
	    return this.barWidth.intValue();
    }
    
    /**
     *     Orientation of the graph.
     */
    public int getGraphLayout() {
	// The stored value is a name looked up in BarChart.orientationNames; an absent or unknown name
	// gives 1, also uncached.
	if (this.graphLayout == null)
	    try {
		String str = (String)state.get("GraphLayout");
		if (str != null)
		    this.graphLayout = (Integer)branorel.pro.charts.bar.BarChart.orientationNames.get(str);
	    } catch (Exception e) {}
	if (this.graphLayout == null)
	    return 1;
	else
	    return this.graphLayout.intValue();
    }
    
    /**      Set the layout of multiple data series contained within the graph.
     * Values without a known name are written as GROUP.
     */
    public void setGraphType(int graphType){
	// An unknown code is still cached but sent as GROUP; writeChart finds no name for it and so
	// writes no GraphType line.
	this.graphType = new Integer(graphType);
	String str = (String)branorel.pro.charts.bar.BarChart.graphTypeNames.get( this.graphType );
	if( str == null ) str = "GROUP";
	sendData("GraphType", str );
    }
    
    /**
     * @see setGraphType
     */
    public int getGraphType() {
	// Gives 3 when GraphType is absent or its name is not in BarChart.graphTypeNames.
	if (this.graphType == null)
	    try {
		String str = (String)state.get("GraphType");
		if (str != null)
		    this.graphType = (Integer)branorel.pro.charts.bar.BarChart.graphTypeNames.get(str);
	    } catch (Exception e) {}
	if (this.graphType == null)
	    return 3;
	else
	    return this.graphType.intValue();
    }
    
    /**      The stacked bar label alignment.
     */
    public int getStackLabel() {
	// Gives 2 when StackLabel is absent or not in BarChart.stackLabelNames.
	if (this.stackLabel == null)
	    try {
		String str = (String)state.get("StackLabel");
		if (str != null)
		    this.stackLabel = (Integer)branorel.pro.charts.bar.BarChart.stackLabelNames.get(str);
	    } catch (Exception e) {}
	if (this.stackLabel == null)
	    return 2;
	else
	    return this.stackLabel.intValue();
    }
    
    /**
     * Null sets the field to null and sends nothing; otherwise the vector is set quoted before
     * formatting.
     */
    public void setBarLabels(branorel.pro.common.NFVector barLabels) throws branorel.util.ChartException {
	this.barLabels = barLabels;
	if (barLabels == null) return;
	barLabels.setQuoted(true);
	sendData("BarLabels", barLabels.formatValues());
    }
    
    /**
     * Get/set  values that label the bars in this series.
     *
     */
    public branorel.pro.common.NFVector getBarLabels() {
	// Builds the vector from the BarLabels entry with String elements, the class looked up once
	// and cached in stringClass; parse errors are ignored and the vector is cached as it stands.
	if (this.barLabels == null) {
	    this.barLabels = new branorel.pro.common.NFVector();
	    try {
		this.barLabels.setCDL(state.get("BarLabels"), 
			  stringClass == null ? 
                          (stringClass = classForName("java.lang.String")) :  stringClass
				      );
	    } catch (Exception e) {}
	    this.barLabels.setQuoted(true);
	}
	return this.barLabels;
    }
    
    public void setActiveLabels(branorel.pro.common.NFVector activeLabels) throws branorel.util.ChartException {
	this.activeLabels = activeLabels;
	if (activeLabels == null) return;
	// Same pattern as setBarLabels under the key BarActiveLabels, but without the quoted flag.
	sendData("BarActiveLabels", activeLabels.formatValues());
    }

    public branorel.pro.common.NFVector getActiveLabels() {
	if (this.activeLabels == null) {
	    this.activeLabels = new branorel.pro.common.NFVector();
	    try {
		// Elements are NFActiveLabel, its class cached in activeLabelClass after the first lookup;
		// parse errors are ignored.
		this.activeLabels.setCDL(state.get("BarActiveLabels"), 
			 activeLabelClass == null ? 
			 (activeLabelClass = classForName("branorel.pro.common.NFActiveLabel")) : activeLabelClass
					     );
	    } catch (Exception e) {}
	}
	return this.activeLabels;
    }
    
    /**      Sets the bar series that supplies the bar data sets.
     */
    public void setDataSet(branorel.pro.common.barset.BarSeries dataSet) throws branorel.util.ChartException {
	this.dataSet = dataSet;
	if (dataSet == null) return;
	sendData(dataSet.getCDLVector());
    }
    
    public branorel.pro.common.barset.BarSeries getDataSet() {
	// The bar series reads its own keys from the whole state table.
	if (this.dataSet == null) this.dataSet = new branorel.pro.common.barset.BarSeries(state);
	return this.dataSet;
    }
    
    
    
    /**
     * Specifies label appearance and positioning for the bar values.
     */
    public void setBarValueLabel( branorel.pro.common.NFModalLabel barValueLabel){
	this.barValueLabel = barValueLabel;
	// A null label is sent as an empty string; a non-null one is marked modified before its
	// description is sent.
	if (barValueLabel == null) sendData("BarValueLabel","");
	else {
	    barValueLabel.setModified(true);
	    sendData("BarValueLabel", barValueLabel.describe()); 
	}
    }
    public branorel.pro.common.NFModalLabel getBarValueLabel(){
	if (this.barValueLabel == null) {
	    this.barValueLabel = new branorel.pro.common.NFModalLabel();
	    try {this.barValueLabel.setCDL((String)state.get("BarValueLabel"));
	    } catch (Exception e) {}
	}
	return this.barValueLabel;
    }
    /**      The box that bar value labels are contained in.
     */
    public branorel.pro.common.NFRegion getBarValueLabelBox(){
	if(this.barValueLabelBox == null) {
	    this.barValueLabelBox = new branorel.pro.common.NFRegion();
	    try {
		// Parse errors are ignored, leaving the new region cached as built.
		this.barValueLabelBox.setCDL((String)state.get("BarValueLabelBox"));
	    } catch (Exception e) {}
	}
	return this.barValueLabelBox;
    }
    public void setZAxisLabels(branorel.pro.common.NFModalLabel zAxisLabel) { 
	this.zAxisLabel = zAxisLabel;
    // Same pattern as setBarValueLabel under the key ZAxisLabels.
    if (zAxisLabel == null) sendData("ZAxisLabels","");
	else {
	    zAxisLabel.setModified(true);
	    sendData("ZAxisLabels", zAxisLabel.describe()); }
    }
    public branorel.pro.common.NFModalLabel getZAxisLabels() {
	if (this.zAxisLabel == null) {
	    // Built with the false constructor argument, unlike the bar value label.
	    this.zAxisLabel = new branorel.pro.common.NFModalLabel(false);
	    try {
		this.zAxisLabel.setCDL((String)state.get("ZAxisLabels"));
	    } catch (Exception e) {}
	}
	return this.zAxisLabel;
    }
    
    /**
     * Each getter loads its value from state into the cached field, and writeChart writes only
     * non-null fields. The keys with prefix tests also match any longer key starting with that
     * prefix.
     */
    protected void initializeObjects() {
        if (state == null) return;
	// Inherited settings load first; the loop then calls only the getters whose key is present, so
	// absent settings stay null and writeChart leaves them out.
	super.initializeObjects();
	Enumeration keys = state.keys();
	while (keys.hasMoreElements()) {
	    String key = (String)keys.nextElement();
	    if (key.startsWith("BarLabels")) getBarLabels();
	    if (key.startsWith("BarActiveLabels")) getActiveLabels();
	    // Keys such as DataSet1 and DataSet2 each call getDataSet, but the series is built only
	    // once because the cache is then non-null.
	    if (key.startsWith("DataSet")) getDataSet();
	    if (key.equals("Bar3DDepth")) getDepth2();
	    if (key.equals("BarBorder")) getBarBorder();
	    if (key.equals("BarWidth")) getBarWidth();
	    if (key.equals("GraphLayout")) getGraphLayout();
	    if (key.equals("GraphType")) getGraphType();
	    if (key.equals("StackLabel")) getStackLabel();
	    if (key.equals("BarValueLabel")) getBarValueLabel();
	    if (key.equals("BarValueLabelBox")) getBarValueLabelBox();
	    if (key.equals("ZAxisLabels")) getZAxisLabels();
	}
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
	// write chart information
	StringBuffer buff = new StringBuffer();
	writeChart(buff);
	// The text is encoded with the platform default charset and written with no length prefix.
	byte [] buf = buff.toString().getBytes();
	out.write(buf);
    }
    
    /**
     * Bar3DDepth is written on every call, as -1 when never set or loaded; the other settings
     * appear only when cached, and coded fields are written as names and dropped when the code has
     * no name.
     */
    public void writeChart(StringBuffer buff) {
	super.writeChart(buff);
	if (this.barLabels != null) 
	    this.barLabels.appendAssignment("BarLabels", buff, false);
	if (this.activeLabels != null) 
	    this.activeLabels.appendAssignment("BarActiveLabels", buff, false);
	if (this.dataSet != null) 
	    writeVector(buff, this.dataSet.getCDLVector());
	if (this.barBorder != null) 
	    buff.append("BarBorder\t= " + this.barBorder.toCDL() + ";\n");
	buff.append("Bar3DDepth\t= " + this.depth2 + ";\n");
	if (this.barWidth != null) 
	    buff.append("BarWidth\t= " + this.barWidth + ";\n");
	if (this.graphLayout != null) { 
	    String temp = (String)branorel.pro.charts.bar.BarChart.orientationNames.get(this.graphLayout);
	    if (temp != null) 
		buff.append("GraphLayout\t= " + temp + ";\n");
	}
	if (this.graphType != null) { 
	    String temp = (String)branorel.pro.charts.bar.BarChart.graphTypeNames.get(this.graphType);
	    if (temp != null) 
		buff.append("GraphType\t= " + temp + ";\n");
	}	
	if (this.stackLabel != null) { 
	    String temp = (String)branorel.pro.charts.bar.BarChart.stackLabelNames.get(this.stackLabel);
	    if (temp != null) 
		buff.append("StackLabel\t= " + temp + ";\n");
	}
	if (this.barValueLabel != null) 
	    buff.append("BarValueLabel\t= " + this.barValueLabel.describe() + ";\n");
	if (this.barValueLabelBox != null) 
	    buff.append("BarValueLabelBox\t= " + this.barValueLabelBox.toCDLString() + ";\n");
	if (this.zAxisLabel != null) 
	    buff.append("ZAxisLabels\t= " + this.zAxisLabel.describe() + ";\n");
    }
    
    static Class stringClass;
    static Class activeLabelClass;
    /**
     * Same lookup as in the bubble series: a missing class becomes NoClassDefFoundError.
     */
    static Class classForName(java.lang.String paramString) {
	try {
	    return Class.forName(paramString);
	}
	catch (ClassNotFoundException localClassNotFoundException) {
	    throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
	}
    }
    /**
     * Built-in settings for a one-series line chart with six (x,y) points on the bottom and left
     * axes; assignments are joined with semicolons and no newlines.
     */
    protected static String defaultChartSpec = "ChartType       = COMBOCHART;"
	+"ChartWidth      = 400;"
	+"ChartHeight     = 300;"
	+"Background      = (white,NONE,4,null,TILE,black);"
	+"Header          = (\"Title\",black,\"SansSerif\",14,0);"
	+"BottomTics      = (\"ON\",black,\"SansSerif\",10,null,null);"
	+"LeftTics        = (\"ON\",black,\"SansSerif\",10,null,null);"
	+"LeftScale       = (null,null,null);"
	+"BottomAxisTitle = (\"Periods\",black,\"SansSerif\",10,0);"
	+"LineSets        = (\"Server #1\",xa76100);"
	+"LineSymbol      = (NONE,0,FILLED,null,0,null);"
	+"LineStyle       = (SOLID,3,xa76100,null);"
	+"LineSet1        = (5,10),(7,221),(4,18),(22,25),(54,22),(88,14);"
	+"LineAxis        = (BOTTOM,LEFT);"
	+"BottomTicLayout = (AUTO,1,1);"
	+"BottomFormat    = (INTEGER,\"%s\",null,null);"
	+"GridLine        = (BOTH,SOLID,1);"
	+"Grid            = (gainsboro,xc6c6c2,grey,null,TILE);"
	+"AntiAlias       = \"ON\";"
	+"RightTitleBox   = (,NONE,2,,TILE,);"
	+"RightTitle      = (\" \",black,\"SansSerif\",12,0);";
}
