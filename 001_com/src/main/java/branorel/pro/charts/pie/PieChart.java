package branorel.pro.charts.pie;

import javax.swing.JApplet;

import branorel.graphics.JGraph;
import branorel.graphics.JPiechart;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFVector;

/**
 * PieChart defines the configuration parameters for generating pie charts. 
 */

public
class PieChart extends NFGraph
	{
	protected
	JPiechart
	pie = null;

	/**
	 * In SliceLabelContentDelimiter, the \n in the Java literal puts a real newline between the
	 * quotes.
	 */
	protected static
	String
		defaultConfig =
		"ChartType = PIECHART;"	+
		"LabelPos = 0.6;"	+
		"Pie3DDepth = -1;"	+
		"SliceLabelStyle = EXTERIOR;" +
		"SliceLabelContent = LABEL;"	+
		"SliceLabelContentDelimiter = \"\n\";" +
		"PieSquare = ON;"	+
		"SliceLabelLine = SOLID, 1, null;" + 
		"SliceData = 200, 300, 400, 500;" +
		"SliceLabels = Blue, Red, Green, Yellow;" +
		"SliceLabel = (ON, black, \"TimesRoman\", 12);" +
		"SliceLabelBox = (null,RAISED,2);" +
		"DwellLabel = (\"\",black,\"Courier\",12,0);" +
		"DwellLabelBox = (gray,SHADOW,1,null,TILE,black);" +
		"Background = (white, RAISED, 4);" +
		"Header = (\"Default Title\",white,\"TimesRoman\",10);" +
		"HeaderBox = (gray,RECESS,3);" +
		"";

  private PieLabel labelSettings = null;
  private NFLine sliceBorder = null;
  private int pie3DDepth = -1;
  private int pieAngle = -1;
  private Boolean pieSquare = null;
  private NFVector slicePos = null;
  private NFVector sliceLabels = null;
  private NFVector sliceData = null;
  private NFVector activeLabels = null;
  private NFVector sliceFillPattern = null;
  private NFVector sliceColors = null;
    private Integer		minWidth		= null;
    private Integer		minHeight		= null;
    private Integer		maxWidth		= null;
    private Integer		maxHeight		= null;

    /**
     * Every default is -1, so -1 passed to a bound setter clears that bound to null rather than
     * storing it.
     */
    private int			defaultMinWidth		= -1;
    private int			defaultMinHeight	= -1;
    private int			defaultMaxWidth		= -1;
    private int			defaultMaxValue		= -1;

protected
void
setChartType()
	{
	chartType	=	"PIECHART";
	}

protected
JGraph
createGraph(JApplet applet)
	{
	pie	=	new JPiechart(applet);
	return pie;
	}

/**
 * Set the minimum width bound.
 */
public
void
setMinWidth(int val)
	throws branorel.util.ChartException
    {
	// -1 is the lowest allowed value because it means "use the default"; anything below it is
	// rejected.
	if (val < -1)
	    throw new branorel.util.ChartException(
		"Invalid Minimum Width");

	// A minimum above an existing maximum is rejected, so the order bounds are set in matters.
	// Example: with maxWidth 50, setMinWidth(100) throws.
	if ((maxWidth	!= null) && (val > maxWidth.intValue()))
	    throw new branorel.util.ChartException(
		"Invalid Minimum Width (greater than maximum)");

	if (val	== defaultMinWidth)
	{
	    minWidth    =    null; 
	}
	else
	    minWidth              = new Integer(val);
	// Every bound change resends the whole four-value PieSize tuple, not just the field that
	// changed.
	checkLicense();
    }

public
void
setMinHeight(int val)
	throws branorel.util.ChartException
    {
	if (val < -1)
	    throw new branorel.util.ChartException(
		"Invalid Minimum Height (invalid value)");
	if ((maxHeight	!= null) && (val > maxHeight.intValue()))
	    throw new branorel.util.ChartException(
		"Invalid Minimum Height (greater than maximum)");

	if (val	== defaultMinHeight)
	{
	    minHeight    =    null; 
	}
	else
	    minHeight              = new Integer(val);
	checkLicense();
    }

public
void
setMaxHeight(int val)
	throws branorel.util.ChartException
    {
	if (val < -1)
	    throw new branorel.util.ChartException(
		"Invalid Maximum Height (invalid value)");
	if ((minHeight	!= null) && (val != defaultMaxValue) && (val < minHeight.intValue()))
	    throw new branorel.util.ChartException(
		"Invalid Maximum Height (smaller than minimum)");

	if (val	== defaultMaxValue)
	{
	    maxHeight    =    null; 
	}
	else
	    maxHeight              = new Integer(val);
	checkLicense();
    }

public
void
setMaxWidth(int val)
	throws branorel.util.ChartException
    {
	if (val < -1)
	    throw new branorel.util.ChartException(
		"Invalid Maximum Width (invalid value)");
	if ((minWidth	!= null) && (val != defaultMaxValue) && (val < minWidth.intValue()))
	    throw new branorel.util.ChartException(
		"Invalid Maximum Width (smaller than minimum)");

	if (val	== defaultMaxValue)
	{
	    maxWidth    =    null; 
	}
	else
	    maxWidth              = new Integer(val);
	checkLicense();
    }

/**
 * Reads PieSize as (minWidth, minHeight, maxWidth, maxHeight), the same order checkLicense writes.
 */
private
void
loadPieSize()
    {
	if (state == null) return;
	String	size	= (String)state.get("PieSize");
	if (size != null)
	{
	    String[] vals	= branorel.pro.util.TextUtil.parseAttributes(size);
	    if ((vals == null) || (vals.length < 1))
		return;

	    // Each value has its own try, so one unparsable or out-of-range entry is logged and
	    // skipped without losing the rest. Minimums are applied before maximums. Example:
	    // "(100,80,50,)" sets minWidth 100, then maxWidth 50 fails the min check and is only
	    // logged.
	    try
	    {
		if ((vals.length > 0) && branorel.pro.util.TextUtil.isValueSet(vals[0]))
		{
		    setMinWidth(Integer.parseInt(vals[0]));
		}
	    }
	    catch (Exception e)
	    {
		branorel.util.ErrorLog.log((Object)
		"Invalid Minimum Width (skipping...)");
	    }
	    try
	    {
		if ((vals.length > 1) && branorel.pro.util.TextUtil.isValueSet(vals[1]))
		{
		    setMinHeight(Integer.parseInt(vals[1]));
		}
	    }
	    catch (Exception e)
	    {
		branorel.util.ErrorLog.log((Object)
		"Invalid Minimum Height (skipping...)");
	    }
	    try
	    {
		if ((vals.length > 2) && branorel.pro.util.TextUtil.isValueSet(vals[2]))
		{
		    setMaxWidth(Integer.parseInt(vals[2]));
		}
	    }
	    catch (Exception e)
	    {
		branorel.util.ErrorLog.log((Object)
		"Invalid Maximum Width (skipping...)");
	    }
	    try
	    {
		if ((vals.length > 3) && branorel.pro.util.TextUtil.isValueSet(vals[3]))
		{
		    setMaxHeight(Integer.parseInt(vals[3]));
		}
	    }
	    catch (Exception e)
	    {
		branorel.util.ErrorLog.log((Object)
		"Invalid Maximum Height (skipping...)");
	    }
	}
    }

    /**
     * Stores the current size bounds as the PieSize setting.
     */
    private
    void
    checkLicense()
    {
	// Null bounds are appended as the text "null". Example: minWidth 50 with nothing else set
	// gives "(50,null,null,null)".
	StringBuffer	buff	= new StringBuffer();
	buff.append("(");
	buff.append(minWidth);
	buff.append(",");
	buff.append(minHeight);
	buff.append(",");
	buff.append(maxWidth);
	buff.append(",");
	buff.append(maxHeight);
	buff.append(")");

	sendData("PieSize",	buff.toString());
    }

	/**
	 * Sets the PieLabel to be used by the configuration.
	 *
	 * @param <b>label</b>The label format 
	 * 
	 */

	public
	void
	removeListener(PieLabel label)
	{
	  // The field is stored even when null, but nothing is sent for a null label.
	  labelSettings = label;

	  if (label == null)
		return;

	  sendData(label.toVector());
	}


  /**
   * Returns the PieLabel from this PieChart's configuration.
   * 
   * @return PieLabel used by this configuration. 
   */

  public PieLabel getLabelSettings()
  {
    // Built from state on first call and cached, so later calls return the same object, including
    // any edits made to it.
    if (labelSettings == null)
      labelSettings = new PieLabel(state);

    return labelSettings;
  }


  /**
   * Sets the NFLine object used to draw an outline around 
   * the pie slices from this PieChart's configuration.
   *
   * @param sliceBorder NFLine object to use 
   */

  public void setSliceBorder(NFLine sliceBorder)
  {
    this.sliceBorder = sliceBorder;

    if (sliceBorder == null)
      return;

    sendData("SliceBorder", sliceBorder.toCDL());
  }


  /**
	* Returns the pie slice border (NFLine object) setting 
	* in the PieChart's configuration. The returned NFLine 
	* object reference is to that used by the configuration.
	*
	* @return NFLine object found in this configuration. 
	*/

        public NFLine getSliceBorder()
        {
  		// Loaded from the SliceBorder state entry on first call. The returned object is the one
  		// writeChart later writes.
  		if (sliceBorder == null)
		{
      			sliceBorder = new NFLine();
			if (state != null)
				sliceBorder.setCDL((String)state.get("SliceBorder"));
  		}

		return sliceBorder;
	}


  /**
   * Sets the depth of the pie's 3D effect.
   *
   * @param depth the depth of the 3D effect 
   */

  public void setPie3DDepth(int depth)
  { 
    pie3DDepth = depth;
    sendData("Pie3DDepth", pie3DDepth + "");
  }


  /**
	* Returns the setting for the 3D depth of the pie.
	*
	* @return the depth defined in the configuration
	* <p><b>Default:</b> -1
	*/

        public int getPie3DDepth()
        { 
		// -1 doubles as "not yet loaded", so after an explicit setPie3DDepth(-1) the getter reads
		// state again. writeChart also skips -1. An unparsable state value is logged and leaves
		// -1.
		if ((pie3DDepth == -1) && (state != null))
		{
  			String dstr = (String)state.get("Pie3DDepth");

  			if (dstr != null)
  			{
				try 
				{
    					pie3DDepth = Integer.parseInt(dstr);
				}
				catch (Exception e)
				{
 					branorel.util.ErrorLog.logException("NFPiechart.getDepth: ", e);
				} 
  			}
		}

	return pie3DDepth;
	}


  /**
   * Sets the angle of the pie.
   *
   * @param angle the angle of the pie 
   */

  public void setPieAngle(int angle)
  { 
    pieAngle = angle;
    sendData("PieAngle", pieAngle + "");
  }


  /**
	* Returns the angle of the pie.
	*
	* @return pie angle defined in the configuration
	* <p><b>Default:</b> -1
	*/

        public int getPieAngle()
        { 
		// Same -1 sentinel rule as getPie3DDepth.
		if ((pieAngle == -1) && (state != null))
		{
  			String astr = (String)state.get("PieAngle");

  			if (astr != null)
  			{
				try 
				{
    					pieAngle = Integer.parseInt(astr);
				}
				catch (Exception e)
				{
 					branorel.util.ErrorLog.logException("NFPiechart.getAngle: ", e);
				} 
  			}
		}

	      return pieAngle;
	}


  /**
	* Returns the setting to draw the pie circular or
	* oval-shaped.
	*
	* @return true if the pie is square
	* <p><b>Default:</b> true
	*/

        public boolean isPieSquare()
        { 
		// The result is true when there is no state or no PieSquare entry. Any value other than
		// ON, compared ignoring case, gives false.
		if (pieSquare == null)
		{
			if (state != null)
			{
  				String pstr = (String)state.get("PieSquare");

  				if (pstr == null)
				{
					pieSquare =  new Boolean(true);
  				}
				else if (pstr.equalsIgnoreCase("ON"))
					pieSquare =  new Boolean(true);
				else
					pieSquare =  new Boolean(false);
			}
			else
				pieSquare =  new Boolean(true);
		}

		return pieSquare.booleanValue();
	}


   /**
    * Sets the slice values to be charted for this PieChart's configuration. 
    * Vector must contain Integer objects.
    *
    * @param data NFVector object of Integer objects defining slice values
    */

   public void setSliceData(branorel.pro.common.NFVector data)
    	throws branorel.util.ChartException
   { 
	// Unlike the other vector setters, null is ignored here and the previous data is kept.
	if (data == null)
		return;

    	sliceData = data;
	sendData("SliceData", data.formatValues());
   }


  /**
	* Returns the slice values for this PieChart's configuration.
	* 
	* @return NFVector object of slice values
  	*/

        public branorel.pro.common.NFVector
	getSliceData()
	{ 
		if (sliceData == null)
		{
			sliceData = new branorel.pro.common.NFVector();

			// The element class is looked up once and cached in a static field; the other vector
			// getters do the same.
			if (state != null)
    				sliceData.setCDL(state.get("SliceData"), integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass);
		}

		return sliceData;
	}


  /**
    * Sets the slice labels to be charted for this PieChart's configuration. 
    * Vector must contain String objects.
    *
    * @param labels NFVector object of String objects defining slice labels
    */

   public void setSliceLabels(branorel.pro.common.NFVector labels)
    	throws branorel.util.ChartException
   { 
	sliceLabels = labels;

	if (labels == null)
		return;

	// Marked quoted before formatting, the same as the vector built in getSliceLabels.
	labels.setQuoted(true);
	sendData("SliceLabels", labels.formatValues());
   }

  /**
	* Returns the slice labels used by this PieChart's
	* configuration.
	* 
	* @return NFVector object of slice labels
    */

        public branorel.pro.common.NFVector
	getSliceLabels()
	{ 
		if (sliceLabels == null)
		{
			sliceLabels = new branorel.pro.common.NFVector();

			sliceLabels.setQuoted(true);

			if (state != null)
    				sliceLabels.setCDL(state.get("SliceLabels"),
					stringClass == null ?
						(stringClass = classForName("java.lang.String")) :
						stringClass);
		}

		return sliceLabels;
	}

  /**
	* Returns the slices positions used by this PieChart's
	* configuration.
	* 
	* @return NFVector object of slice positions
    */

        public branorel.pro.common.NFVector
	getSlicePos()
	{ 
		if (slicePos == null)
		{
			slicePos = new branorel.pro.common.NFVector();

			if (state != null)
    				slicePos.setCDL(state.get("SlicePos"),
					doubleClass == null ?
						(doubleClass = classForName("java.lang.Double")) :
						doubleClass);
		}

		return slicePos;
	}

  /**
    * Sets the labels to be highlighted in the PieChart.
    *
    * @param labels NFVector object of labels to highlight
    */

   public void setActiveLabels(branorel.pro.common.NFVector labels)
    	throws branorel.util.ChartException
   { 
	activeLabels = labels;

	if (labels == null)
		return;

	sendData("ActiveLabels", labels.formatValues());
   }

  /**
	* Returns the labels to be highlighted in the PieChart
	* 
	* @return NFVector object of labels to highlight
    */

        public branorel.pro.common.NFVector
	getActiveLabels()
	{ 
		if (activeLabels == null)
		{
			activeLabels = new branorel.pro.common.NFVector();

			if (state != null)
    				activeLabels.setCDL(state.get("ActiveLabels"),
					activeLabelClass == null ?
						(activeLabelClass = classForName("branorel.pro.common.NFActiveLabel")) :
						activeLabelClass);
		}

		return activeLabels;
	}


   /**
    * Set the fill patterns for the slices in this PieChart
    * Vector must contain NFFillPattern object references.
    *
    * @param pattern NFVector object of fill patterns
    */

   public void setSliceFillPattern(branorel.pro.common.NFVector pattern)
    	throws branorel.util.ChartException
   { 
	sliceFillPattern = pattern;

	if (pattern == null)
		return;

	sendData("SliceFillPattern", pattern.formatValues());
   }

  /**
	* Returns the fill patterns for the slices in this PieChart
	* 
	* @return NFVector object of fill patterns
    */

        public branorel.pro.common.NFVector
	getSliceFillPattern()
	{ 
		if (sliceFillPattern == null)
		{
			sliceFillPattern = new branorel.pro.common.NFVector();

			if (state != null)
    				sliceFillPattern.setCDL(state.get("SliceFillPattern"),
					fillPatternClass == null ?
						(fillPatternClass = classForName("branorel.pro.common.NFFillPattern")) :
						fillPatternClass);
		}

		return sliceFillPattern;
	}


   /**
    * Set the colors for the slices in this PieChart
    * Vector must contain Color object references.
    *
    * @param colors NFVector object of colors
    */

   public void setSliceColors(branorel.pro.common.NFVector colors)
    	throws branorel.util.ChartException
   { 
	sliceColors = colors;

	if (colors == null)
		return;

	sendData("SliceColors", colors.formatValues());
   }

  /**
	* Returns the colors for the slices in this PieChart
	* 
	* @return NFVector object of colors
    */

        public branorel.pro.common.NFVector
	getSliceColors()
	{ 
		if (sliceColors == null)
		{
			sliceColors = new branorel.pro.common.NFVector();

			if (state != null)
			{
				Object	obj	= state.get("SliceColors");
    				sliceColors.setCDL(obj, 
					(colorClass == null
					? (colorClass = classForName("java.awt.Color"))
					: colorClass));
			}
		}

		return sliceColors;
	}

        /**
         * Get the type of chart.
         *
         * @return The type of chart 
         */

        public int getType()  
	{
	  return(5);
        }

	public String getDefaultData() {
		return defaultConfig;
	}

    public void writeExternal(java.io.ObjectOutput out)
                               throws java.io.IOException  
    {
        StringBuffer    buff    =	new StringBuffer();
        writeChart(buff);
        out.write(buff.toString().getBytes());
    }



public
void
writeChart(StringBuffer buff)
	{
	super.writeChart(buff);

	if (labelSettings != null)
		writeVector(buff, labelSettings.toVector());

	if (sliceBorder != null)
		buff.append("SliceBorder" + "\t" + "= " + sliceBorder.toCDL() + ";\n");	

	// -1 is the unset marker for depth and angle, so those values are never written.
	if (pie3DDepth	!= -1)
		buff.append("Pie3DDepth" + "\t" + "= " + pie3DDepth + ";\n");

	if (pieAngle	!= -1)
		buff.append("PieAngle" + "\t" + "= " + pieAngle + ";\n");

	if (pieSquare != null)
        {
		if (pieSquare.booleanValue())
			buff.append("PieSquare" + "\t" + "= ON;\n");	
		else
			buff.append("PieSquare" + "\t" + "= OFF;\n");	
	}
	// Each slice vector is written only if it was set or read through its getter. initializeObjects calls
	// those getters for every key present in state.
	if (slicePos != null)
		buff.append("SlicePos" + "\t" + "= " +
slicePos.formatValues() + ";\n");	

	if (sliceLabels != null)
		sliceLabels.appendCDL("SliceLabels", buff);	

	if (sliceData != null)
		sliceData.appendCDL("SliceData", buff);	

	if (activeLabels != null)
		buff.append("ActiveLabels" + "\t" + "= " +
activeLabels.formatValues() + ";\n");	

	if (sliceFillPattern != null)
		buff.append("SliceFillPattern" + "\t" + "= " +
sliceFillPattern.formatValues() + ";\n");	

	if (sliceColors != null)
		buff.append("SliceColors" + "\t" + "= " +
sliceColors.formatValues() + ";\n");	

	// PieSize is written only when at least one bound is set. Null bounds appear as "null", which
	// matches the tuple checkLicense builds.
	if (minWidth	!= null ||
	    minHeight	!= null ||
	    maxWidth	!= null ||
	    maxHeight	!= null)
	    buff.append("PieSize\t= (" + 
	    minWidth	+ "," +
	    minHeight	+ "," +
	    maxWidth	+ "," +
	    maxHeight	+ 
	    ");\n");
	}

protected
void
initializeObjects()
    {
    if (state == null) return;

    // The parent state is applied first, then each key present triggers the getter that caches its
    // value.
    super.initializeObjects();

    java.util.Enumeration map = state.keys();
    
    while (map.hasMoreElements())
        {
        String key = (String)map.nextElement();

	// startsWith also matches SliceLabelBox, SliceLabelLine, SliceLabelStyle, SliceLabelContent
	// and SliceLabelContentDelimiter, plus SliceLabels. Repeated calls are harmless because the
	// settings are cached after the first.
	if (key.startsWith("SliceLabel") ||
	    key.equals("SliceFormat") ||
            key.equals("LabelPos"))
	    getLabelSettings();

	if (key.equals("SliceBorder"))
	    getSliceBorder();

	if (key.equals("Pie3DDepth"))
	    getPie3DDepth();

	if (key.equals("PieAngle"))
	    getPieAngle();

	if (key.equals("PieSize"))
	    loadPieSize();

	if (key.equals("PieSquare"))
	    isPieSquare();

	if (key.equals("SlicePos"))
	    getSlicePos();

	if (key.equals("SliceLabels"))
	    getSliceLabels();

	if (key.equals("SliceData"))
	    getSliceData();

	if (key.equals("ActiveLabels"))
	    getActiveLabels();

	if (key.equals("SliceFillPattern"))
	    getSliceFillPattern();

	if (key.equals("SliceColors"))
	    getSliceColors();
	}

        // sendUpdate runs once, after every key has been read.
        sendUpdate();
    }
static Class integerClass;
static Class stringClass;
static Class doubleClass;
static Class activeLabelClass;
static Class fillPatternClass;
static Class colorClass;

/**
 * ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so the getters need no
 * throws clause.
 */
static
Class classForName(String name)
{
  try
  {
    return Class.forName(name);
  }
  catch (ClassNotFoundException e)
  {
    throw new NoClassDefFoundError(e.getMessage());
  }
}

	}
