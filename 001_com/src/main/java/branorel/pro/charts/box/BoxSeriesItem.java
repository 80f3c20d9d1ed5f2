package branorel.pro.charts.box;

import java.awt.Color;

import branorel.pro.common.NFFillPattern;
import branorel.pro.common.rectangular.AxisSet;
import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/** internal container for values from each column.
 */

public class BoxSeriesItem extends AxisSet
{

	private Color outlineColor = null;
	private NFFillPattern fillPattern = null;
	private boolean hasAppearance = false;


	/** default constructor.
		*/
	public BoxSeriesItem()
	{
		// must init appearance property
		super();
		// An item built here has no appearance until a label or color is set, so updateFlags
		// does not write the DataSets tag for it.
		hasAppearance = false;
	}

	/** construction convenience.
		*/
	public BoxSeriesItem(String label, Color color)
	{
		super();
		setColor (color);
		setLabel (label);
		hasAppearance = true;
	}


	/** deep clones this object and all of its contained resources.
		*/
	public synchronized Object clone() throws CloneNotSupportedException
	{
		BoxSeriesItem obj = (BoxSeriesItem) super.clone();

		// The fill pattern is copied so the clone does not share it, and setFillPattern also marks
		// the copy modified.
		if (fillPattern != null) obj.setFillPattern( (NFFillPattern) fillPattern.clone() );

		return obj;
	}

	//---------------------------------------------------------------------------

	/**
		add a double value to this item without validating it.
	*/
	public void setDoubleValue(double value)
	{
		// This calls super.addItem directly, so checkDataValue is skipped, unlike addItem below.
		super.addItem(new Double(value));
	}
	public void addItem(Object value)
	{
		branorel.pro.util.TextUtil.checkDataValue(value); // validate data type
		super.addItem(value);
	}
	public void setItem(Object value, int index)
	{
		branorel.pro.util.TextUtil.checkDataValue(value); // validate data type
		super.setItem(value, index);
	}

	/** whether or not appearance values have been set for this object.
		*/
	public boolean isAppearanceSet()
	{
		return hasAppearance;
	}

	/** set the color of this item.
		*/
	public void setColor(Color aColor)
	{
		outlineColor = aColor;
		hasAppearance = true;
	}


	/** set a fill pattern for the plotted data.
		*/
	public void setFillPattern (NFFillPattern pattern)
	{
		fillPattern = pattern;
		if (pattern == null) return;
		// Marking the pattern modified makes updateFlags write BoxFillPattern. A null pattern
		// clears the field without that mark.
		pattern.setModified(true);
	}
	/** get a fill pattern for the plotted data.
		return null if no pattern set.
		*/
	public NFFillPattern getFillPattern ()
	{
		return fillPattern;
	}


	/**
		Associate a label with this box series item.
		*/
	public void setLabel(String label)
	{
		setName( label );
		hasAppearance = true;
	}
	/** getter for the label string.
	 *
	 * @return  label text of this item.
	 */
	public String getLabel()
	{
		return getName();
	}


	/** generate CDL for this BoxSeriesItem.
	 */
	public String toCDLString()
	{
		StringBuffer buffer = new StringBuffer();

		// For example, label A with no color produces ("A",null).
		buffer.append("(");

		buffer.append("\"");
		buffer.append( getLabel() );
		buffer.append("\"");
		buffer.append(",");
		if (outlineColor == null){
			buffer.append("null");
		} else {
			buffer.append( ColorFormat.format(outlineColor) );
		}

		buffer.append(")");

		return buffer.toString();
	}


	/** interpret Strings that describe label names and colors.
		<br>
		@param TupleString a CDL tuple holding a label and, optionally, a color.
		*/
	public void parseCDLAppearance(String TupleString)
	{
		try {
			String elements[] = TextUtil.parseAttributes(TupleString);
			if (elements.length>0)
				setLabel ( TextUtil.stripQuotes(elements[0]) );
			if (elements.length>1)
			if (isValidValue(elements[1])) {
				setColor(ColorFormat.parse(elements[1]));
			}
		}
		catch (Exception e) { ErrorLog.log("setCDLAppearance: ",e); }
	}




}
