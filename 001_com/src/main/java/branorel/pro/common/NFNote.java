/*
 * Represents a text note anchored at up to three points and converts it to and from a
 * parenthesized CDL list. Each setter marks the note modified. appendCDL writes the points in
 * order and stops at the first null one, and setCDL reads them back as pairs of fields through
 * parsePoint.
 */
package branorel.pro.common;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

public class NFNote extends branorel.pro.common.NFBaseClass implements NFCDLGenerator
{

	private String text;

	private NFPoint position;

	private NFPoint secondPosition;

	private NFPoint thirdPosition;

	public NFNote()
	{

		text = null;

		position = null;

		secondPosition = null;

		thirdPosition = null;
	}

	public NFNote(String s, NFPoint nfpoint)
	{

		text = null;

		position = null;

		secondPosition = null;

		thirdPosition = null;

		setText(s);

		setPosition(nfpoint);
	}

	public void setText(String s)
	{

		modified = true;

		text = s;
	}

	public void setPosition(NFPoint nfpoint)
	{

		modified = true;

		position = nfpoint;
	}

	public void setSecondPosition(NFPoint nfpoint)
	{

		modified = true;

		secondPosition = nfpoint;
	}

	public void setThirdPosition(NFPoint nfpoint)
	{

		modified = true;

		thirdPosition = nfpoint;
	}

	public NFPoint getPosition()
	{

		return position;
	}

	public NFPoint getSecondPosition()
	{

		return secondPosition;
	}

	public NFPoint getThirdPosition()
	{

		return thirdPosition;
	}

	public String toCDL()
	{

		StringBuffer stringbuffer = new StringBuffer();

		appendCDL(stringbuffer);

		return stringbuffer.toString();
	}

	public String toString()
	{

		return toCDL();
	}

	/**
	 * Text is always quoted and left empty when null. A null first point writes 0,0 and ends, so
	 * later points are dropped even if set, and a null second point likewise drops the third. Null
	 * text with no points gives ("",0,0).
	 */
	public void appendCDL(StringBuffer stringbuffer)
	{

		stringbuffer.append("(");

		stringbuffer.append("\"");

		if (text != null)
			stringbuffer.append(text);

		stringbuffer.append("\"");

		stringbuffer.append(",");

		if (position == null)
		{

			stringbuffer.append("0,0)");

			return;
		}

		stringbuffer.append((new StringBuffer()).append(position.x).append(",").append(position.y).toString());

		if (secondPosition == null)
		{

			stringbuffer.append(")");

			return;
		}

		stringbuffer.append(",");

		stringbuffer.append((new StringBuffer()).append(secondPosition.x).append(",").append(secondPosition.y).toString());

		if (thirdPosition == null)
		{

			stringbuffer.append(")");

			return;
		}

		stringbuffer.append(",");

		stringbuffer.append((new StringBuffer()).append(thirdPosition.x).append(",").append(thirdPosition.y).toString());

		stringbuffer.append(")");
	}

	/**
	 * Null input or an empty field list is ignored. Fields 1 and 2, 3 and 4, and 5 and 6 give the
	 * three points; each pair is read only when both of its fields are valid, and absent pairs
	 * leave existing points in place.
	 */
	public void setCDL(String s)
	{

		if (s == null)
			return;

		try
		{

			String as[] = TextUtil.parseAttributes(s);

			if (as.length < 1)
				return;

			if (as.length > 0 && isValidValue(as[0]))
				setText(TextUtil.stripQuotes(as[0]));

			if (as.length > 2 && isValidValue(as[1]) && isValidValue(as[2]))
				setPosition(parsePoint(as[1], as[2]));

			if (as.length > 4 && isValidValue(as[3]) && isValidValue(as[4]))
				setSecondPosition(parsePoint(as[3], as[4]));

			if (as.length > 6 && isValidValue(as[5]) && isValidValue(as[6]))
				setThirdPosition(parsePoint(as[5], as[6]));

		} catch (Exception exception)
		{

			ErrorLog.log("setCDL: ", exception);
		}
	}

	/**
	 * Returns null for the word null or for an empty field. A number that fails to parse is logged
	 * and null is returned, so a pair that passes the validity check but does not parse clears
	 * that point in setCDL.
	 */
	private NFPoint parsePoint(String xText, String yText)
	{

		if (xText.equals("null") || yText.equals("null"))
			return null;

		if (xText.length() < 1 || yText.length() < 1)
			return null;

		NFPoint nfpoint = null;

		try
		{

			Double xValue = new Double(xText);

			Double yValue = new Double(yText);

			double x = xValue.doubleValue();

			double y = yValue.doubleValue();

			nfpoint = new NFPoint(x, y);

		} catch (Exception exception)
		{

			ErrorLog.log("NFNote.getPoint():", exception);
		}

		return nfpoint;
	}

	/**
	 * Each non-null point is replaced with a new copy through its setter, which also marks the
	 * clone modified.
	 */
	public synchronized Object clone() throws CloneNotSupportedException
	{

		branorel.pro.common.NFNote nfnote = (branorel.pro.common.NFNote) super.clone();

		NFPoint nfpoint = getPosition();

		if (nfpoint != null)
			nfnote.setPosition(new NFPoint(nfpoint));

		nfpoint = getSecondPosition();

		if (nfpoint != null)
			nfnote.setSecondPosition(new NFPoint(nfpoint));

		nfpoint = getThirdPosition();

		if (nfpoint != null)
			nfnote.setThirdPosition(new NFPoint(nfpoint));

		return nfnote;
	}
}
