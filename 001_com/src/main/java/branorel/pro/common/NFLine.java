/*
 * Line style, width and color. A line can be written as three CDL fields and parsed from a field
 * array at any start index, so a record that embeds a line, such as a legend item, can read it in
 * sequence.
 */
package branorel.pro.common;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

public class NFLine extends NFBaseClass implements NFCDLGenerator
{


	/**
	 * Two-way map between style names and codes 0 to 4.
	 */
	public static Hashtable lineStyleMap = null;

	private Integer width;

	private Integer style;

	private Color color;

	static
	{

		lineStyleMap = new Hashtable();
		lineStyleMap.put("NONE", new Integer(0));
		lineStyleMap.put("SOLID", new Integer(1));
		lineStyleMap.put("DOTTED", new Integer(2));
		lineStyleMap.put("DASHED", new Integer(3));
		lineStyleMap.put("DOTDASH", new Integer(4));
		lineStyleMap.put(new Integer(0), "NONE");
		lineStyleMap.put(new Integer(1), "SOLID");
		lineStyleMap.put(new Integer(2), "DOTTED");
		lineStyleMap.put(new Integer(3), "DASHED");
		lineStyleMap.put(new Integer(4), "DOTDASH");
	}


	public NFLine()
	{

		width = null;

		style = null;

		color = null;
	}

	public NFLine(int i, int j, Color color1)
	{

		width = null;

		style = null;

		color = null;

		setStyle(i);

		setWidth(j);

		setColor(color1);
	}

	public void setWidth(int i)
	{

		width = new Integer(i);

		modified = true;
	}

	/**
	 * An unset width reads as 1.
	 */
	public int getWidth()
	{

		if (width == null)
			return 1;

		return width.intValue();
	}

	public void setStyle(int i)
	{

		TextUtil.checkValidKey(lineStyleMap, i, "Line type ");

		style = new Integer(i);

		modified = true;
	}

	/**
	 * An unset style reads as 0, which maps to "NONE".
	 */
	public int getStyle()
	{

		if (style == null)
			return 0;

		return style.intValue();
	}

	public void setColor(Color color1)
	{

		color = color1;

		modified = true;
	}

	public Color getColor()
	{

		return color;
	}

	public String toString()
	{
		StringBuffer stringbuffer = new StringBuffer();

		appendCDL(stringbuffer, true);

		return stringbuffer.toString();
	}

	public String toCDL()
	{
		StringBuffer stringbuffer = new StringBuffer();

		appendCDL(stringbuffer, true);

		return stringbuffer.toString();
	}

	/**
	 * Writes style name, width and color separated by commas, leaving a field empty when unset.
	 * The flag adds enclosing parentheses, which callers that embed the line in a larger record
	 * turn off.
	 */
	public void appendCDL(StringBuffer stringbuffer, boolean flag)
	{

		if (flag)
			stringbuffer.append("(");

		if (style != null)
			stringbuffer.append((String) lineStyleMap.get(new Integer(getStyle())));

		stringbuffer.append(",");

		if (width != null)
		{

			int i = getWidth();

			stringbuffer.append((new StringBuffer()).append(i).append("").toString());
		}

		stringbuffer.append(",");

		if (color != null)
			stringbuffer.append(ColorFormat.format(color));

		if (flag)
			stringbuffer.append(")");
	}

	/**
	 * Null leaves the line unchanged; parsing starts at field 0.
	 */
	public void setCDL(String s)
	{

		if (s == null)
			return;

		String as[] = TextUtil.parseAttributes(s);

		parseCDL(as, 0);
	}

	// returns the index after the line fields, or -1 on failure
	public int parseCDL(String as[], int i)
	{

		// Advances three fields whether or not they are present; fields ["DASHED","2"] from index
		// 0 set style 3 and width 2 and return 3. A style name missing from the map is skipped,
		// while a non-numeric width throws and returns -1.
		int j = i;

		try
		{

			if (as.length > j && isValidValue(as[j]))
			{

				String s = as[j];

				Integer integer = (Integer) lineStyleMap.get(s);

				if (integer != null)
					setStyle(integer.intValue());
			}

			j++;

			if (as.length > j && isValidValue(as[j]))
				setWidth(Integer.parseInt(as[j]));

			j++;

			if (as.length > j && isValidValue(as[j]))
				setColor(ColorFormat.parseColor(as[j]));

			j++;

		} catch (Exception exception)
		{
			ErrorLog.log("setCDL ", exception);

			return -1;
		}

		return j;
	}

}
