/*
 * Holds the look of one bar set: its caption (kept as the inherited name), color, bar style, fill
 * pattern and value label style, alongside the data values inherited from AxisSet. Two static
 * tables translate style names to integer codes and back, for both reading and writing. The
 * caption, color and bar style setters raise modified2, and the value label style has its own
 * valueLabelStyleSet flag. toCDL writes a caption, color and bar style tuple, and fromCDL reads
 * the same tuple back, logging errors instead of throwing.
 */
package branorel.pro.common.barset;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFFillPattern;
import branorel.pro.common.rectangular.AxisSet;
import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/**
 * Caption, color, bar style, fill pattern and value label style of one bar
 * set, written to and read from CDL.
 **/
public class BarAppearance extends AxisSet {

	// value label style and bar style names, mapped both ways
	public static Hashtable valueLabelStyles = null;
	/**
	 * Each table holds both directions in one map, from name to Integer code and from code back to
	 * name; a String key never equals an Integer key, so the two directions don't collide. Bar
	 * style codes run 9 to 14.
	 */
	public static Hashtable barStyles = null;
	static {
		valueLabelStyles = new Hashtable();
		valueLabelStyles.put("NONE", new Integer(0));
		valueLabelStyles.put("EXTERNAL", new Integer(1));
		valueLabelStyles.put("TOP", new Integer(2));
		valueLabelStyles.put("MIDDLE", new Integer(3));
		valueLabelStyles.put("BOTTOM", new Integer(4));
		valueLabelStyles.put(new Integer(0), "NONE");
		valueLabelStyles.put(new Integer(1), "EXTERNAL");
		valueLabelStyles.put(new Integer(2), "TOP");
		valueLabelStyles.put(new Integer(3), "MIDDLE");
		valueLabelStyles.put(new Integer(4), "BOTTOM");

		barStyles = new Hashtable();
		barStyles.put("BAR", new Integer(9));
		barStyles.put("TRIANGLEBAR", new Integer(10));
		barStyles.put("DIAMONDBAR", new Integer(11));
		barStyles.put("CYLINDER", new Integer(12));
		barStyles.put("PIEVERTICAL", new Integer(13));
		barStyles.put("PIEHORIZONTAL", new Integer(14));
		barStyles.put(new Integer(9), "BAR");
		barStyles.put(new Integer(10), "TRIANGLEBAR");
		barStyles.put(new Integer(11), "DIAMONDBAR");
		barStyles.put(new Integer(12), "CYLINDER");
		barStyles.put(new Integer(13), "PIEVERTICAL");
		barStyles.put(new Integer(14), "PIEHORIZONTAL");
	}

	// fields
	private Color color = null;
	private Integer barStyle = null;
	private Integer valueLabelStyle = null;
	private NFFillPattern fillPattern = null;
	/**
	 * Raised by the constructor and by the caption, color and bar style setters; nothing in this
	 * class clears it.
	 */
	private boolean modified2 = false;
	/**
	 * Kept apart from modified2, because BarSeries writes the value label style under its own key.
	 */
	private boolean valueLabelStyleSet = false;

	// constructors
	public BarAppearance() {
		super();
		// A new appearance starts with one data value, the string "null", and already counts as
		// modified.
		addValue("null");
		modified2 = true;
	}

	public synchronized Object clone() throws CloneNotSupportedException {
		// The fill pattern is cloned so the copy gets its own object. Setting bar style and label
		// style again through the setters also raises the copy's modified2 and valueLabelStyleSet
		// flags.
		BarAppearance copy = (BarAppearance) (super.clone());
		if (fillPattern != null) {
			copy.setFillPattern((NFFillPattern) (fillPattern.clone()));
		}

		if (color != null) {
			copy.setColor(color);
		}

		if (barStyle != null) {
			copy.setBarStyle(barStyle.intValue());
		}

		if (valueLabelStyle != null) {
			copy.setValueLabelStyle(valueLabelStyle.intValue());
		}

		return copy;
	}

	public void setDoubleValue(double value) {
		super.addItem(new Double(value));
	}

	public void addValue(Object newValue) {
		TextUtil.checkDataValue(newValue);
		super.addItem(newValue);
	}

	public void setValue(Object pointValue, int index) {
		TextUtil.checkDataValue(pointValue);
		super.setItem(pointValue, index);
	}

	public boolean isModified2() {
		return modified2;
	}

	public boolean isValueLabelStyleSet() {
		return valueLabelStyleSet;
	}

	public void setBarStyle(int barStyle) {
		TextUtil.checkValidKey(barStyles, barStyle, "Bar style type ");
		this.barStyle = new Integer(barStyle);
		modified2 = true;
	}

	public int getBarStyle() {
		// An unset style reads as 9, which toCDL writes as BAR.
		if (barStyle == null)
			return 9;
		return barStyle.intValue();
	}

	public void setColor(Color color) {
		this.color = color;
		modified2 = true;
	}

	public void setFillPattern(NFFillPattern newPattern) {
		fillPattern = newPattern;
		// Marking the pattern modified makes BarSeries include it in its fill pattern output. A
		// null pattern throws NullPointerException here.
		newPattern.setModified(true);
	}

	public NFFillPattern getFillPattern() {
		return fillPattern;
	}

	public void setValueLabelStyle(int newValueLabelStyle) {
		TextUtil.checkValidKey(valueLabelStyles, newValueLabelStyle,
				"Bar value label style type ");
		valueLabelStyle = new Integer(newValueLabelStyle);
		valueLabelStyleSet = true;
	}

	public int getValueLabelStyle() {
		// An unset style reads as 0, whose name is NONE.
		if (valueLabelStyle == null)
			return 0;
		return valueLabelStyle.intValue();
	}

	public void setCaption(String newCaption) {
		super.setName(newCaption);
		modified2 = true;
	}

	public String getCaption() {
		return super.getName();
	}

	public String toCDL() {
		StringBuffer buff = new StringBuffer();
		// The tuple holds only caption, color and bar style, so a set with caption Sales, no color
		// and no style gives ("Sales",null,BAR).
		buff.append("(");

		// append caption
		buff.append("\"");
		buff.append(getCaption());
		buff.append("\"");
		buff.append(",");

		// append color
		if (color == null)
			buff.append("null");
		else
			buff.append(ColorFormat.format(color));
		buff.append(",");
		// append barStyle...
		buff.append((String) (barStyles.get(new Integer(getBarStyle()))));
		buff.append(")");
		return buff.toString();
	}

	public void fromCDL(String newAppearance) {
		try {
			String[] tmp = TextUtil.parseAttributes(newAppearance);

			// store set's caption
			if (tmp.length > 0)
				setCaption(TextUtil.stripQuotes(tmp[0]));

			// store set's color
			if (tmp.length > 1)
				if (isValidValue(tmp[1]))
					setColor(ColorFormat.parse(tmp[1]));

			// store set's bar style
			if (tmp.length > 2)
				if (isValidValue(tmp[2])) {
					// An unknown style name falls back to 9 (BAR). Fields are read in toCDL's
					// order, and any exception is logged, so fields set before it keep their new
					// values.
					Integer newBarStyle = (Integer) barStyles.get(tmp[2]);
					if (newBarStyle == null)
						setBarStyle(9);
					else
						setBarStyle(newBarStyle.intValue());
				}
		} catch (Exception e) {
			ErrorLog.log("setCDLAppearance: ", e);
		}
	}

	public String getValueLabelStyleName() {
		return (String) (valueLabelStyles.get(new Integer(
				getValueLabelStyle())));
	}

	public void setValueLabelStyleName(String name) {
		try {
			// An unknown name leaves the style and valueLabelStyleSet unchanged.
			Integer temp = (Integer) (valueLabelStyles.get(name));
			if (temp != null)
				setValueLabelStyle(temp.intValue());
		} catch (Exception e) {
			ErrorLog.log("setCDLBarValueLabelStyle: ", e);
		}
	}
}
