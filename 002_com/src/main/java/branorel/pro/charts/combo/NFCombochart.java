/*
 * Combined bar-and-line chart that adds bar settings on top of the line-chart base class. Each bar
 * setter caches its value in a field and pushes it as a named text entry through sendData. Each
 * getter, on first call, parses that entry from the state table. initializeObjects walks the state
 * keys to fill these caches. writeChart appends the cached, non-null values after the superclass's
 * output, and resetState empties the caches. Integer codes are turned into text names through
 * NFBarchart's maps and drawOrderMap.
 */
package branorel.pro.charts.combo;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JComboChart;
import branorel.graphics.JGraph;
import branorel.pro.charts.bar.NFBarchart;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.NFBarSeries;
import branorel.pro.common.lineset.AbstractLineChart;
import branorel.pro.common.lineset.LineSeries;
import branorel.pro.common.lineset.LineSetAppearance;
import branorel.pro.util.NFProUtil;
import branorel.util.ErrorLog;
import branorel.util.ChartException;

/**
 * Relies on the superclass for the state table, sendData, writeChart and the line-set properties,
 * and adds only the bar-specific entries.
 */
public class NFCombochart extends AbstractLineChart
{
  /**
  * Orientation for the bars = HORIZONTAL
  */
  public static final int HORIZONTAL = 2;
  /**
  * Orientation for the bars = VERTICAL
  */
  public static final int VERTICAL = 1;
  /**
  * Barchart type: bars printed in separate rows.
  */
  public static final int ROWS = 1;
  /**
  * Barchart type: bars stacked.
  */
  public static final int STACK = 2;
  /**
  * Barchart type: bars grouped.
  */
  public static final int GROUP = 3;
  /**
  * Stack label type: total.
  */
  public static final int TOTAL = 1;
  /**
  * Stack label type: item.
  */
  public static final int ITEM = 2;

  /**
   * Codes accepted by setDrawOrder; drawOrderMap gives the text name each one is written as.
   */
  public static final int DRAWBAR = 0;
  public static final int DRAWLINE = 1;
  public static final int DRAWFILL = 2;
  public static final int DRAWSTOCK = 3;

  /**
   * Two-way table: names map to Integer codes and codes map back to names, so getDrawOrder and
   * getDrawOrderCDL share one table.
   */
  public static Hashtable drawOrderMap = null;
  static {
    drawOrderMap = new Hashtable();
    drawOrderMap.put("BAR",new Integer(DRAWBAR));
    drawOrderMap.put("LINE",new Integer(DRAWLINE));
    drawOrderMap.put("LINEFILL",new Integer(DRAWFILL));
    drawOrderMap.put("STOCK",new Integer(DRAWSTOCK));
    drawOrderMap.put(new Integer(DRAWBAR),"BAR");
    drawOrderMap.put(new Integer(DRAWLINE),"LINE");
    drawOrderMap.put(new Integer(DRAWFILL),"LINEFILL");
    drawOrderMap.put(new Integer(DRAWSTOCK),"STOCK");
  }

  /**
   * Set by createGraph; kept with its concrete type as well as being returned as a JGraph.
   */
  protected JComboChart combo = null;
  /**
   * Returned by getDefaultData: semicolon-terminated "key = value" entries describing one line set
   * with six points.
   */
  protected static String defaultData = 
    "ChartType       = COMBOCHART;"+
    "ChartWidth      = 400;"+ 
    "ChartHeight     = 300;"+ 
    "Background      = (white,NONE,4,null,TILE,black);"+ 
    "Header          = (\"Title\",black,\"SansSerif\",14,0);"+ 
    "BottomTics      = (\"ON\",black,\"SansSerif\",10,null,null);"+ 
    "LeftTics        = (\"ON\",black,\"SansSerif\",10,null,null);"+ 
    "LeftScale       = (null,null,null);"+ 
    "BottomAxisTitle = (\"Periods\",black,\"SansSerif\",10,0);"+ 
    "LineSets        = (\"Server #1\",xa76100);"+
    "LineSymbol      = (NONE,0,FILLED,null,0,null);"+
    "LineStyle       = (SOLID,3,xa76100,null);"+
    "LineSet1        = (5,10),(7,221),(4,18),(22,25),(54,22),(88,14);"+
    "LineAxis        = (BOTTOM,LEFT);"+
    "BottomTicLayout = (AUTO,1,1);"+
    "BottomFormat    = (INTEGER,\"%s\",null,null);"+
    "GridLine        = (BOTH,SOLID,1);"+
    "Grid            = (gainsboro,xc6c6c2,grey,null,TILE);"+
    "AntiAlias       = \"ON\";"+
    "RightTitleBox   = (,NONE,2,,TILE,);"+
    "RightTitle      = (\" \",black,\"SansSerif\",12,0);";


  /**
   * Cache fields: null means the value has not been loaded from state or set yet, and the getters
   * fill it on first use.
   */
  private NFVector dataLabels = null;
  
  private NFVector barActiveLabels = null;
  private NFBarSeries barSeries = null;
  private NFLine barBorder = null;
  /**
   * -1 marks the depth as not yet loaded, in place of null.
   */
  private int barDepth = -1;
  private Integer barWidth = null;
  private Integer orientationValue = null;
  private Integer barchartTypeValue = null;
  private Integer stackTypeValue = null;
  private int[] drawOrder = null;
  private NFModalLabel zAxisLabels = null;
  private NFModalLabel barValueLabel = null;
  private NFRegion barValueLabelRegion = null;



  public NFCombochart()
  {
    super();
  }

  public NFCombochart(JPanel graphPanel)
  {
    super(graphPanel);
  }

  public NFCombochart(Properties props)
  {
    super(props);
  }

  public NFCombochart(JPanel graphPanel, Properties props)
  {
    super(graphPanel,props);
  }

  protected void setChartType()
  {
    // Matches the ChartType entry in defaultData.
    this.chartType = "COMBOCHART";
  }

  protected JGraph createGraph(JApplet app)
  {
    this.combo = new JComboChart(app);
    return combo;
  }

  public String getDefaultData()
  { return defaultData; }

  public int getType()
  { return COMBO; }


  /**
   * AddLineSet adds one more LineSet to the end of the current
   * LineSeries. 
   *
   *@param line is the LineSet to add to the existing line series.
   */
  public void addLineSet(LineSetAppearance line)
  {
    // The whole series is re-flagged and sent again, not just the new set, so sets added earlier
    // also get parenthesized output.
    LineSeries lineSer = super.getLineSetProps();
    lineSer.setCompactOutput(true);
    lineSer.useLineLabels(true);
    lineSer.addItem(line);
    for (int i = 0; i < lineSer.size(); i++) 
    {
      LineSetAppearance set = (LineSetAppearance)lineSer.getItem(i);
      set.setParenthesized(true);
    }
    sendData(lineSer.getCDLVector());
  }

  /**
   * setLineSeries sets the current LineSeries for the graph
   */
  public void setLineSeries(LineSeries lineSer) 
    throws ChartException
  { 
    // A null series goes straight to the superclass, with no formatting flags applied.
    if (lineSer == null)
    {
      super.setLineSetProps(lineSer);
      return;
    }
    lineSer.useLineLabels(true);
    lineSer.setCompactOutput(true);
    for (int i = 0; i < lineSer.size(); i++) 
    {
      LineSetAppearance set = (LineSetAppearance)(lineSer.getItem(i));
      set.setParenthesized(true);
    }
    super.setLineSetProps(lineSer);
  }
  
  /** 
   * getLineSeries returns the current LineSeries for the chart
   */
  public LineSeries getLineSeries()
  {
    // Each call sets the compact, label and parenthesized flags on the live series before
    // returning it.
    LineSeries lineSer = super.getLineSetProps();
    lineSer.setCompactOutput(true);
    lineSer.useLineLabels(true);
    for (int i = 0; i < lineSer.size(); i++) 
    {
      // Casting null succeeds, so null items reach the check and are skipped.
      NFVector v = (LineSetAppearance)(lineSer.getItem(i));
      if (v != null)
        v.setParenthesized(true);
    }
    return lineSer;
  }
  
  /**
  * Sets the border for the bars
  */
  public void setBarBorder(NFLine newBarBorder)
  {
    this.barBorder = newBarBorder;
    // Null sends "(NONE)" to hide the border and leaves the field empty, so the next getBarBorder
    // rebuilds it from state.
    if (barBorder == null)
    {
      sendData("BarBorder","(NONE)");
      return;
    }
    sendData("BarBorder",barBorder.toCDL());
  }

  /**
  * Gets the border around the bars
  */
  public NFLine getBarBorder()
  {
    if (barBorder == null)
    {
      this.barBorder = new NFLine();
      // The cast throws if the state value is not a String; nothing here catches that.
      barBorder.setCDL((String)state.get("BarBorder"));
    }	
    return barBorder;
  }	


  public void setBarDepth(int newDepth)
  {
    this.barDepth = newDepth;
    sendData("Bar3DDepth",barDepth+"");
  }

  public int getBarDepth()
  {
    // Parsed only while the sentinel is still set. A value that will not parse is logged and
    // leaves -1. The outer catch swallows failures such as a non-String state value.
    if (barDepth == -1)
    {
      try{
        String bd = (String)state.get("Bar3DDepth");
        if (bd != null)
        {
          try {
            barDepth = Integer.parseInt(bd);
          } catch (Exception e){
            ErrorLog.exception("NFBarchart.getDepth: ", e);
          }
        }
      }catch (Exception e) {};
    }
    return barDepth;
  }

  /**
  * Sets the width of the bars.
  */
  public void setBarWidth(int newWidth)
  {
    this.barWidth = new Integer(newWidth);
    sendData("BarWidth",barWidth+"");
  }
  
  /**
  * Gets the width of the bars
  */
  public int getBarWidth()
  {
    if (barWidth == null)
    {
      try{
        String bw = (String)state.get("BarWidth");
        if (bw != null)
        {
          try {
            barWidth = new Integer(bw);
          } catch (Exception e){
            ErrorLog.exception("NFBarchart.getBarWidth: ", e);
          }
        }
      }catch (Exception e) {};
    }
    // Defaults to 60 when nothing usable is stored. For example, "abc" is logged, 60 is returned,
    // and the parse is retried on the next call because the field stays null.
    return (barWidth == null) ? 60 :  barWidth.intValue();
  }


  /**
  * sets the graph's orientation vertical or horizontal
  */
  public void setOrientation(int newOrientation)
  {
    this.orientationValue = new Integer(newOrientation);
    // An unknown code sends "VERTICAL" but the field keeps that code, so getOrientation returns it
    // while writeChart omits GraphLayout.
    String orient = (String)NFBarchart.orientationMap.get(orientationValue);
    if (orient == null) orient = "VERTICAL";
    sendData("GraphLayout",orient);
  }
  /**
  * gets the bar orientation
  */
  public int getOrientation()
  {
    if (orientationValue == null)
    {
      try {
        // Reverse lookup from name to Integer in the same map; an unknown name leaves null, which
        // reads as VERTICAL (1).
        String orient = (String)state.get("GraphLayout");
        if (orient != null) 
          orientationValue = (Integer)NFBarchart.orientationMap.get(orient);
      }catch (Exception e) {};
    }
    return (orientationValue == null) ? VERTICAL : 
      orientationValue.intValue();
  }


  /**
  * Sets the type of chart to stack, group, or print in separate rows
  */
  public void setBarchartType(int newGraphType)
  {
    this.barchartTypeValue = new Integer(newGraphType);
    // Same pattern as orientation, with "GROUP" sent for an unmapped code.
    String graphType = (String)NFBarchart.barchartTypeMap.get(barchartTypeValue);
    if (graphType == null) graphType = "GROUP";
    sendData("GraphType",graphType);
  }

  /**
  * Gets the barchart type: rows, stack or group
  */
  public int getBarchartType()
  {
    if (barchartTypeValue == null)
    {
      try {
        String graphType = (String)state.get("GraphType");
        if (graphType != null)
        {
          barchartTypeValue = (Integer)NFBarchart.barchartTypeMap.get(graphType);
        }
      }catch (Exception e) {};
    }
    // Defaults to GROUP (3) when no type is stored or the name is unmapped.
    return  (barchartTypeValue == null) ? GROUP : 
     barchartTypeValue.intValue();
  }



  /**
  * Sets the stacktype attribute of the barchart.  
  */
  public void setStackType(int newStackType)
  {
    this.stackTypeValue = new Integer(newStackType);
    String stackType = (String)NFBarchart.stackTypeMap.get(stackTypeValue);
    // An unmapped code sends "ITEM" but keeps the code in the field.
    if (stackType == null) stackType = "ITEM"; 
    sendData("StackLabel",stackType);
  }
  /**
  * getStackType returns the stackType value
  */
  public int getStackType()
  {
    if (stackTypeValue == null)
    {
      try {
        String stackType = (String)state.get("StackLabel");
        if (stackType != null)
          stackTypeValue = (Integer)NFBarchart.stackTypeMap.get(stackType);
      }catch (Exception e) {};
    }
    // Defaults to ITEM (2).
    return (stackTypeValue == null) ? ITEM : 
     stackTypeValue.intValue();
  }

  public void setDataLabels(NFVector newDataLabels)
    throws ChartException
  {
    // Null sends nothing, so the chart keeps whatever labels it already has; the empty field makes
    // the getter reload from state.
    this.dataLabels = newDataLabels;
    if (dataLabels == null)
      return;
    // Quoting is switched on before formatting, so the labels are sent as quoted strings.
    dataLabels.setQuoted(true);
    sendData("BarLabels",dataLabels.formatValues());
  }

  /**
  * returns the Data labels as a vector
  */
  public NFVector getDataLabels()
  {
    if (dataLabels == null)
    {
      dataLabels = new NFVector();
      try {
        Object oo = state.get("BarLabels");
        // The String element class is resolved once, stored in the static field by the assignment
        // inside the conditional, and then reused.
        dataLabels.setCDL(oo,(stringClass == null)?
         stringClass = classForName("java.lang.String") : stringClass);
      }catch (Exception e) {};
      // Also reached when parsing failed, so callers get an empty quoted vector instead of null.
      dataLabels.setQuoted(true);
    }
    return dataLabels; 
  }

  //Bar ActiveLabels
  public void setBarActiveLabels(NFVector newBarActiveLabels)
    throws ChartException
  {
    // Unlike setDataLabels, no quoting is switched on before formatting.
    this.barActiveLabels = newBarActiveLabels;
    if (barActiveLabels == null) 
      return;
    sendData("BarActiveLabels",barActiveLabels.formatValues());
  }

  public NFVector getBarActiveLabels()
  {
    if (barActiveLabels == null)
    {
      barActiveLabels = new NFVector();
      try {
        // Elements are built as NFActiveLabel, a class loaded by name once and cached statically.
        barActiveLabels.setCDL(
          state.get("BarActiveLabels"),
          (activeLabelClass == null) ? activeLabelClass =
           classForName("branorel.pro.common.NFActiveLabel") : activeLabelClass);
      }catch (Exception e) {};
    }
    return barActiveLabels;
  }


  /**
  * setBarSeries sets the series of values for the bars
  * this replaces any previously set BarSeries
  */
  public void setBarSeries(NFBarSeries newBarSeries) throws ChartException
  {
    this.barSeries = newBarSeries;
    if (barSeries == null)
    {
      return;
    }
    // The series is sent as its vector of entries; a null series sends nothing and leaves the
    // field empty.
    sendData(barSeries.getCDLVector());
  }	

  /**
  * getBarSeries returns the current BarSeries, building it from the
  * chart state if none has been set
  */
  public NFBarSeries getBarSeries() 
  {
    if (barSeries == null)
    {
      // Built from the whole state table, only while no series is cached.
      barSeries = new NFBarSeries(state);
    }
    return barSeries;
  }

  /**
   * set the value labels to be displayed
   */
  public void setBarValueLabel(NFModalLabel newBarValueLabel)
  {
    this.barValueLabel = newBarValueLabel;
    if (barValueLabel == null)
    {
      // An empty value clears the label on the chart.
      sendData("BarValueLabel","");
      return;
    }
    // Flagged as modified before being serialized and sent.
    barValueLabel.setModified(true);
    sendData("BarValueLabel",barValueLabel.toCDL());
  }

  /**
  * Returns the ValueLabel for the bars
  */
  public NFModalLabel getBarValueLabel()
  {
    if (barValueLabel == null)
    {
      barValueLabel = new NFModalLabel();
      try {
        String valueLabel = (String)state.get("BarValueLabel");
        barValueLabel.setCDL(valueLabel);
      }catch (Exception e) {};
    }
    return barValueLabel;
  }	

  public void setBarValueLabelRegion(NFRegion newBarValueLabelRegion)
  {
    this.barValueLabelRegion = newBarValueLabelRegion;
    if (barValueLabelRegion == null)
    {
      // An empty value clears the box setting.
      sendData("BarValueLabelBox","");
      return;
    }
    barValueLabelRegion.setModified(true);
    sendData("BarValueLabelBox",barValueLabelRegion.toCDLString());
  }

  public NFRegion getBarValueLabelRegion()
  {
    if (barValueLabelRegion == null)
    {
      barValueLabelRegion = new NFRegion();
      try {
        String showBox = (String)state.get("BarValueLabelBox");
        barValueLabelRegion.setCDL(showBox);
      }catch (Exception e) {};
    }
    return barValueLabelRegion;
  }	

  /**
   * The codes are not checked here; a null array sends nothing.
   */
  public void setDrawOrder(int[] newDrawOrder)
    throws ChartException
  {
    this.drawOrder = newDrawOrder;
    if (drawOrder == null)
      return;

    sendData("DrawOrder",getDrawOrderCDL());
  }

  /**
   * The draw order as comma-separated names, as sent to the chart and written to the CDL.
   */
  private String getDrawOrderCDL()
  {
    // Joins the names in array order. For example, {0,1} gives "BAR,LINE", because Integer 0 maps
    // to "BAR" and Integer 1 maps to "LINE".
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < drawOrder.length; i++)
    {
      // A code with no entry in the map is appended as the text "null", and an empty array gives
      // an empty string.
      String ord = (String)drawOrderMap.get(new Integer(drawOrder[i]));
      if (i > 0)
      {
        sb.append(",");
      }
      sb.append(ord);
    }
    return sb.toString();
  }

  public int[] getDrawOrder()
  {
    String drawOrderStr = null;
    // Parses the state only while no order is cached, and caches the result.
    if (drawOrder == null)
    {
      try { 
        drawOrderStr = (String)state.get("DrawOrder");
      }catch (Exception e) {};
      // Without a DrawOrder entry, null is returned and the cache stays empty, so later calls
      // retry.
      if (drawOrderStr == null) return null;
      String[] dro = NFProUtil.getAttributeArray(drawOrderStr);
      int[] dr = new int[dro.length];
      for (int i = 0; i < dro.length; i++)
      {
        // An unknown name leaves that slot at 0, which is DRAWBAR. For example, names "LINE" and
        // "XYZ" give {1,0}.
        Integer io = (Integer)drawOrderMap.get(dro[i]);
        if (io != null)
          dr[i] = io.intValue();
      }
      drawOrder = dr;
    }
    return drawOrder;
  }

  /**
   * set the Z axis labels to be displayed
   */
  public void setZAxisLabels(NFModalLabel newModalLabel)
  {
    this.zAxisLabels = newModalLabel;
    if (zAxisLabels == null)
    {
      sendData("ZAxisLabels","");
      return;
    }
    zAxisLabels.setModified(true);
    sendData("ZAxisLabels",zAxisLabels.toCDL());
  }

  /**
  * Returns the Z axis labels
  */
  public NFModalLabel getZAxisLabels()
  {
    if (zAxisLabels == null)
    {
      // Built with the false-argument constructor, unlike the bar value label.
      zAxisLabels = new NFModalLabel(false);
      try {
        String zLabel = (String)state.get("ZAxisLabels");
        zAxisLabels.setCDL(zLabel);
      }catch (Exception e) {};
    }
    return zAxisLabels;
  }	





  protected void initializeObjects()
  {
    // With no state there is nothing to load, and the superclass initialization is skipped too.
    if (state == null) return;
    super.initializeObjects();

    // Each key is tested against every pattern. The getters run only for their side effect of
    // filling the caches, so that writeChart emits these entries later.
    Enumeration keys = state.keys();
    while (keys.hasMoreElements())
    {
      String curKey = (String)keys.nextElement();
      if (curKey.startsWith("BarLabels")) getDataLabels();
      if (curKey.startsWith("BarActiveLabels")) getBarActiveLabels();
      // Any key beginning with DataSet triggers getBarSeries, which builds the series only once.
      if (curKey.startsWith("DataSet")) getBarSeries();
      if (curKey.equals("Bar3DDepth")) getBarDepth();
      if (curKey.equals("BarBorder")) getBarBorder();
      if (curKey.equals("BarWidth")) getBarWidth();
      if (curKey.equals("GraphLayout")) getOrientation();
      if (curKey.equals("GraphType")) getBarchartType();
      if (curKey.equals("StackLabel")) getStackType();
      if (curKey.equals("BarValueLabel")) getBarValueLabel();
      if (curKey.equals("BarValueLabelBox")) getBarValueLabelRegion();
      if (curKey.equals("ZAxisLabels")) getZAxisLabels();
      if (curKey.equals("DrawOrder")) getDrawOrder();
    }  
  }

  public void writeExternal(ObjectOutput out)
    throws IOException 
  {
    StringBuffer sb = new StringBuffer();
    writeChart(sb);
    // Writes the CDL text's bytes in the platform's default charset, not Java-serialized objects.
    out.write(sb.toString().getBytes());
  }

  public void writeChart(StringBuffer sb)
  {
    // Superclass entries come first. Only cached bar fields are written, so state entries never
    // loaded by a getter or initializeObjects are left out.
    super.writeChart(sb);
    
    if (dataLabels != null) dataLabels.appendAssignment("BarLabels",sb,false);
    if (barActiveLabels != null) barActiveLabels.appendAssignment("BarActiveLabels",sb,false);
    if (barSeries != null) writeVector(sb,barSeries.getCDLVector());
    
    if (barBorder != null) 
      sb.append("BarBorder\t= "+barBorder.toCDL()+";\n");
    
    // Written unconditionally, so an unset depth appears as -1.
    sb.append("Bar3DDepth\t= "+barDepth+";\n");
    
    if (barWidth != null)
       sb.append("BarWidth\t= "+barWidth+";\n");
    // Codes missing from the NFBarchart maps are skipped silently for all three settings.
    if (orientationValue != null)
    {
      String orient = (String)NFBarchart.orientationMap.get(orientationValue);
      if (orient != null)
        sb.append("GraphLayout\t= "+orient+";\n");
    }
    if (barchartTypeValue != null)
    {
      String graphType = (String)NFBarchart.barchartTypeMap.get(barchartTypeValue);
      if (graphType != null)
        sb.append("GraphType\t= "+graphType+";\n");
    }
    if (stackTypeValue != null)
    {
      String stack = (String)NFBarchart.stackTypeMap.get(stackTypeValue);
      if (stack != null)
        sb.append("StackLabel\t= "+stack+";\n");
    }
    if (barValueLabel != null) 
      sb.append("BarValueLabel\t= "+barValueLabel.toCDL()+";\n");
    if (barValueLabelRegion != null) 
      sb.append("BarValueLabelBox\t= "+barValueLabelRegion.toCDLString()+";\n");
    if (zAxisLabels != null) 
      sb.append("ZAxisLabels\t= "+zAxisLabels.toCDL()+";\n");
    // Uses the same comma-joined names that setDrawOrder sent.
    if (drawOrder != null)
      sb.append("DrawOrder\t= "+getDrawOrderCDL()+";\n");

  }

  public void resetState()
  {
    // Clearing the caches makes each getter reload from state; the superclass is reset last.
    dataLabels = null;
    
    barActiveLabels = null;
    barSeries = null;
    barBorder = null;
    barDepth = -1;
    barWidth = null;
    orientationValue = null;
    barchartTypeValue = null;
    stackTypeValue = null;
    drawOrder = null;
    zAxisLabels = null;
    barValueLabel = null;
    barValueLabelRegion = null;
    super.resetState();
  }

  /**
   * Element classes for the label vectors, filled lazily by the getters.
   */
  static Class stringClass;
  static Class activeLabelClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, which the
   * getters' catch (Exception) blocks do not swallow.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
