package branorel.pro.charts.pie;

import java.util.Hashtable;

import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRegion;

/**
 * PieLabel defines the slice label specifications for pie charts. 
 * <p>
 * PieLabel is used in conjunction with PieChart.getLabelSettings()
 * and PieChart.removeListener().
 */

public class PieLabel extends branorel.pro.common.NFBaseClass
{

    /**
     * Slice Content Types
     */

    public static Hashtable sliceContentTypes = null;
    /**
     * Maps both ways, name to code and code back to name. -1 (NONE) also serves as the end marker
     * in slice content arrays.
     */
    static 
    {
        sliceContentTypes      = new Hashtable();
	sliceContentTypes.put("NONE",		new Integer(-1));
	sliceContentTypes.put("PERCENTAGE",	new Integer(0));
	sliceContentTypes.put("DATA",		new Integer(1));
	sliceContentTypes.put("LABEL",		new Integer(2));
	sliceContentTypes.put("PERCENTAGE_FLOAT",	new Integer(3));
	sliceContentTypes.put("PERCENTAGE_INT",	new Integer(4));
	sliceContentTypes.put(new Integer(-1),	"NONE");
	sliceContentTypes.put(new Integer(0),	"PERCENTAGE");
	sliceContentTypes.put(new Integer(1),	"DATA");
	sliceContentTypes.put(new Integer(2),	"LABEL");
	sliceContentTypes.put(new Integer(3),	"PERCENTAGE_FLOAT");
	sliceContentTypes.put(new Integer(4),	"PERCENTAGE_INT");
    }

    /**
     * Label placement styles.
     */

    public static Hashtable labelStyles = null;
    static 
    {
        labelStyles      = new Hashtable();
	labelStyles.put("NONE",	new Integer(-1));
	labelStyles.put("EXTERIOR",	new Integer(1));
	labelStyles.put("RADIAL",	new Integer(2));
	labelStyles.put(new Integer(-1),	"NONE");
	labelStyles.put(new Integer(1),	"EXTERIOR");
	labelStyles.put(new Integer(2),	"RADIAL");
    }

    /**
     * 1 is EXTERIOR in labelStyles. These defaults are not written out unless the matching
     * has-flag is set.
     */
    private int	labelStyle	= 1;   /* default label style */
    private int[] sliceContent	= null;	
    private String delimiter	= "\n";	
    private double labelPos	= 1.1;	   /* default label distance */
    private NFFormat sliceFormat	= null;
    private NFLine sliceLabelLine	= null;
    private NFModalLabel sliceLabel	= null;
    private NFRegion sliceLabelBox	= null;

    /**
     * The flags record an explicit set or load. toVector emits LabelPos, SliceLabelStyle and the
     * content entries only when they are true.
     */
    private boolean hasLabelPos	= false;	   
    private boolean hasLabelStyle	= false;
    private boolean hasContent	= false;	
  
    /**
     * Transient, so default Java serialization leaves out the state table; it is used only during
     * loadState.
     */
    private transient Hashtable sourceState	= null; 

    /**
     * Label PIE (constructor)
     *
     */

    public PieLabel()
    {
      // Only this constructor creates an enabled sliceLabel. The state constructor leaves it null
      // unless a SliceLabel entry exists.
      setLabelEnabled(true);
    }

    /**
     * Label PIE (constructor)
     *
     * @param state Hash table of CDL command settings
     *
     */

    public PieLabel(Hashtable state)
    {
      this.sourceState = state;
      loadState();
    }


    /**
	* Creates a deep copy of this object.
  	*/

        public Object clone()
		throws CloneNotSupportedException
	{
		// super.clone copies the references, so each nested object is replaced with its own clone.
		// Passing the clones through the setters marks them modified, so the copy's toVector emits
		// them.
		PieLabel copy = (PieLabel) super.clone();

                if (sliceFormat != null)
			copy.setSliceFormat((NFFormat)sliceFormat.clone());

		if (sliceLabelLine != null)
			copy.setSliceLabelLine((NFLine)sliceLabelLine.clone());

                if (sliceLabel != null)
			copy.setSliceLabel((NFModalLabel)sliceLabel.clone());

                if (sliceLabelBox != null)
			copy.setSliceLabelBox((NFRegion)sliceLabelBox.clone());

		if (sliceContent != null)
			copy.sliceContent = sliceContent.clone();

		return copy; 
	}


  /**
   * Sets the enable setting for the slice label. 
   *
   * @param enable the enable setting
   * 
   */

  public void setLabelEnabled(boolean enable)
  {
    if (sliceLabel == null)
      sliceLabel = new NFModalLabel();

    sliceLabel.setOn(enable);
  }


  /**
	* Sets the label to use for the slices.
	*
	* @param label the NFModalLabel object to use for the slices
	* 
	*
	*  <P>
		* <B>Note:</B>  Use NFModalLabel().setOn() to just turn label display on/off
    */

        public void setSliceLabel(NFModalLabel label)
	{
    		sliceLabel = label;

		// A null label is replaced with a fresh one, so the field is never null afterwards. It is
		// marked modified so that toVector includes it.
		if (label == null)
			sliceLabel = new NFModalLabel();

		sliceLabel.setModified(true);
	}


  /**
	* Sets the Region object (box) to use for the slice to modify
	* its alignment, color, border and dimensions.
	*
	* @param box the Region object  to use for the slice label
	* 
	*
	* <P>
	* <B>Note:</B>  Regions must be enabled to use them:  use the NFRegion().setOn() method.
    */

        public void setSliceLabelBox(NFRegion box)
	{
    		sliceLabelBox = box;

		if (box == null)
			sliceLabelBox = new NFRegion();

		sliceLabelBox.setModified(true);
	}


  /**
    * Sets the content to be added to the labels in the pie chart,
    * as values of sliceContentTypes.
    *
    * @param content integer array of selected content types from the Label Values object.
    * @see #getSliceContent()
    * @see #setDelimiter
    * @see #getDelimiter
    * @see PieChart#removeListener   
    */

        public void setSliceContent(int content[])
	{
    		sliceContent = content;
		// hasContent becomes true even for null, so toVector then writes an empty
		// SliceLabelContent.
		hasContent = true;
		if (content == null)
			return;

		for (int i = 0; i < content.length; i++)
        		branorel.pro.util.TextUtil.checkValidKey(sliceContentTypes, content[i], "Slice data content type ");
	}

  /**
    * Returns the content types to be added to the labels in the pie chart.
	*
	* @return integer array of selected content types from the Label Values object.
	* @see #setSliceContent(int [])
	* @see #setDelimiter
	* @see #getDelimiter
	* 
    */

        public int [] getSliceContent()
	{
		return sliceContent;
	}

  /**
    * Sets the delimiter string between data and label for pie charts.  
    *
    * @see #setSliceContent(int [])
    * @see #getSliceContent
    * @see #getDelimiter
    */

        public void setDelimiter(String delimiter)
	{
    		this.delimiter = delimiter;
		hasContent = true;
	}

  /**
	* Returns the delimiter string between label and value for pie charts.  
	*
	* @return string The delimiter string 
	*
	* @see #setDelimiter
	* @see #setSliceContent(int [])
	* @see #getSliceContent
	*/

        public String getDelimiter()
	{
		return delimiter;
	}

  /**
	* Sets the position of the labels.  
	*
	* @see #setLabelStyle
	*
	*/

        public void setLabelPos(double pos)
	{  
    		labelPos = pos;
		hasLabelPos = true;
	}
  /**
	* Set the label style.
	*
	* @param style Label style.
        */

        public void setLabelStyle(int style)
	{
		branorel.pro.util.TextUtil.checkValidKey(labelStyles, style, "Label style type ");

		labelStyle = style;
		hasLabelStyle = true;
	}

  /**
	* Returns the label style.
	*
	* @return labelStyle The label style, as one of the following:
	* <p><b>Values</b>
	* <ul>
	* <li> NONE
	* <li> EXTERIOR
	* <li> RADIAL 
	* </ul>
	*
	* @see #setLabelStyle
 	*
    */

        public int getLabelStyle()
	{
		return labelStyle;
	}

  /**
	* Sets the formatting specifications to use for slice labels.
	*
	* @param format NFFormat object used to format the slice labels
	* 
    */

        public void setSliceFormat(NFFormat format)
	{
		sliceFormat = format;

		if (format != null)
			sliceFormat.setModified(true);
	}

  /**
	* Sets the line object used to draw a line between the pie
	* slices and their respective labels in the PieChart.
	*
	* @param line NFLine object to use 
    */

        public void setSliceLabelLine(NFLine line)
	{
    		sliceLabelLine = line;
		if (line != null)
			sliceLabelLine.setModified(true);
	}

	
  private String formatLabelPos()
  {
       return labelPos + "";
  }


  private void parseLabelPos(String str)
  {
    try
    {
      // Any unparsable text falls back to 1.1, and LabelPos still counts as set.
      setLabelPos((new Double(str)).doubleValue());
    }
    catch (NumberFormatException E)
    {
	    setLabelPos(1.1);
    }
  }


  private String formatLabelStyle()
  {
       return (String)labelStyles.get(new Integer(getLabelStyle()));
  }


  private void parseLabelStyle(String str)
  {
	// An unknown style name falls back to 1 (EXTERIOR).
	Integer    st = (Integer)labelStyles.get(str);

	if (st != null)	  
    		setLabelStyle(st.intValue());
	else
		setLabelStyle(1);
  }

  private String formatSliceContent()
  {
	int [] labelContent = getSliceContent();

	// At most three entries are written, stopping at the first -1 or unknown code. Example:
	// {2,1,-1} gives "LABEL,DATA", and {-1,2} gives "".
	if ((labelContent == null) || (labelContent.length < 1) || (labelContent[0] == -1))
		return "";

	StringBuffer cdl = new StringBuffer();

	String str = (String)sliceContentTypes.get(
		new Integer(labelContent[0]));

	if (str == null)
		return "";

	cdl.append(str);

	if ((labelContent.length < 2) || (labelContent[1] == -1))
 		return cdl.toString();	

	str = (String)sliceContentTypes.get(
		new Integer(labelContent[1]));

	if (str == null)
 		return cdl.toString();	

	cdl.append(",");
	cdl.append(str);

	if ((labelContent.length < 3) || (labelContent[2] == -1))
 		return cdl.toString();	

	str = (String)sliceContentTypes.get(
		new Integer(labelContent[2]));

	if (str == null)
 		return cdl.toString();	

	cdl.append(",");
	cdl.append(str);

       return cdl.toString();
  }


  private void parseSliceContent(String str)
  {
	int [] args = null;
	String[] attributes =
		branorel.pro.util.TextUtil.parseAttributes(str);

	// No attributes yields a null array rather than an empty one.
	if ((attributes == null) || (attributes.length < 1))
	{
    		setSliceContent(args);
		return;
	}

	// The result always has three slots; missing or unknown names become -1 and names past the
	// third are ignored. Example: "LABEL,DATA" gives {2,1,-1}.
	args = new int[3];

	Integer type = (Integer)sliceContentTypes.get(attributes[0]);

	if (type == null)
	    args[0] = -1;
	else
    	args[0] = type.intValue();

	if (attributes.length < 2)
	{
	    args[1] = -1;
	    args[2] = -1;
    	    setSliceContent(args);
	    return;
	}

	type = (Integer)sliceContentTypes.get(attributes[1]);

	if (type == null)
	    args[1] = -1;
	else
    		args[1] = type.intValue();

	if (attributes.length < 3)
	{
	    args[2] = -1;
    	    setSliceContent(args);
	    return;
	}

	type = (Integer)sliceContentTypes.get(attributes[2]);


	if (type == null)
	    args[2] = -1;
	else
    		args[2] = type.intValue();

    	setSliceContent(args);
  }

	protected
	void
	loadState()
	{
	if (sourceState == null) return;

	String val = null;
	// Marks this label as modified as soon as state exists, even if none of its keys are present.
	setModified(true);

	val = (String)sourceState.get("SliceLabel");

	if (val != null)
	{
		sliceLabel = new NFModalLabel();
		sliceLabel.setCDL(val);
		setSliceLabel(sliceLabel);
	}

	val = (String)sourceState.get("SliceLabelBox");

	if (val != null)
	{
		sliceLabelBox = new NFRegion();
		sliceLabelBox.setCDL(val);
		setSliceLabelBox(sliceLabelBox);
	}

	val = (String)sourceState.get("SliceLabelLine");

	if (val != null)
	{
		sliceLabelLine = new NFLine();
		sliceLabelLine.setCDL(val);
		// Called after setCDL so the loaded line is marked modified and toVector writes it back.
		setSliceLabelLine(sliceLabelLine);
	}

	val = (String)sourceState.get("SliceFormat");

	if (val != null)
	{
		sliceFormat = new NFFormat();
		sliceFormat.setCDL(val);
		setSliceFormat(sliceFormat);
	}

	val = (String)sourceState.get("LabelPos");
	if (val != null)
	  parseLabelPos(val);  

	val = (String)sourceState.get("SliceLabelStyle");
	if (val != null)
	  parseLabelStyle(val);  

	val = (String)sourceState.get("SliceLabelContent");
	if (val != null)
	  parseSliceContent(val);  

	val = (String)sourceState.get("SliceLabelContentDelimiter");
	// toVector wraps the delimiter in double quotes, so the stored text goes through stripQuotes
	// on load.
	if (val != null)
	  setDelimiter(branorel.pro.util.TextUtil.stripQuotes(val));
	}


    /**
     * Returns commands and settings found in this object's persistent form.
     *
     * @return Vector of NameValuePair objects
     */

    public java.util.Vector toVector()
    {
        java.util.Vector vect = new java.util.Vector();

	StringBuffer buff = new StringBuffer();

	// Any exception is logged and the pairs gathered before it are still returned.
	try
	{

            if ((sliceLabel != null) &&
	    		(sliceLabel.isModified()))
	    	vect.addElement(new branorel.util.NameValuePair("SliceLabel", sliceLabel.describe()));

            if ((sliceLabelBox != null) &&
	    		(sliceLabelBox.isModified()))
	    	vect.addElement(new branorel.util.NameValuePair("SliceLabelBox", sliceLabelBox.toCDLString()));

            if ((sliceLabelLine != null) &&
	    		(sliceLabelLine.isModified()))
	    	vect.addElement(new branorel.util.NameValuePair("SliceLabelLine", sliceLabelLine.toCDL()));

	    if ((sliceFormat != null) && sliceFormat.isModified())
	    {
	    	vect.addElement(new branorel.util.NameValuePair("SliceFormat", sliceFormat.getCDL()));
	    }

	    if (hasLabelPos)
	    {
	    	vect.addElement(new branorel.util.NameValuePair("LabelPos", formatLabelPos()));
	    }

	    if (hasLabelStyle)
	    {
	    	vect.addElement(new branorel.util.NameValuePair("SliceLabelStyle", formatLabelStyle()));
	    }

	    if (hasContent)
	    {
	    	vect.addElement(new branorel.util.NameValuePair("SliceLabelContent", formatSliceContent()));
	    	// The delimiter is always written together with the content and wrapped in double
	    	// quotes.
	    	vect.addElement(new branorel.util.NameValuePair("SliceLabelContentDelimiter", "\"" + getDelimiter() + "\""));
	    }


	}
	catch (Exception e)
	{
	 branorel.util.ErrorLog.logException("getCDLVector failed:",e);
	}

	return vect;
    }
}
