/*
 * Text style with an on/off switch, written in CDL as an ON or OFF field followed by the inherited
 * text-style fields.
 */
package branorel.pro.common;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

public class NFModalLabel extends branorel.pro.common.NFTextStyle implements NFCDLGenerator
{

	private Boolean on;

	public NFModalLabel()
	{

		on = null;
	}

	public NFModalLabel(boolean flag)
	{

		on = null;

		setOn(flag);
	}

	public NFModalLabel(boolean flag, Color color, Font font)
	{

		on = null;

		setOn(flag);

		setColor(color);

		setFont(font);
	}

	/**
	 * With no explicit setting the label counts as on, so appendCDL writes ON.
	 */
	public boolean getOn()
	{

		if (on == null)
			return true;

		return on.booleanValue();
	}

	public void setOn(boolean flag)
	{

		on = new Boolean(flag);

		modified = true;
	}

	public void setCDL(String s)
	{

		if (s == null)
			return;

		String as[] = TextUtil.parseAttributes(s);

		parseCDL(as, 0);
	}

	/**
	 * After quotes are stripped, the first field is compared with "OFF" case-sensitively; any
	 * other valid value turns the label on. The remaining fields go to NFTextStyle.parseCDL from
	 * the next index, and errors are logged.
	 */
	public void parseCDL(String as[], int i)
	{

		try
		{

			int j = i;

			if (as.length > j && isValidValue(as[j]))
			{

				String s = TextUtil.stripQuotes(as[j]);

				if (s.equals("OFF"))
				{
					setOn(false);
				} 
				else
				{
					setOn(true);
				}

			}

			j++;

			super.parseCDL(as, j);

		} catch (Exception exception)
		{

			ErrorLog.log("setCDL ", exception);
		}
	}

	public String toCDL()
	{

		StringBuffer stringbuffer = new StringBuffer();

		appendCDL(stringbuffer, true);

		return stringbuffer.toString();
	}

	/**
	 * Only this level adds parentheses; the inherited fields are appended without their own.
	 */
	public void appendCDL(StringBuffer stringbuffer, boolean flag)
	{

		if (flag)
			stringbuffer.append("(");

		if (getOn())
		{
			stringbuffer.append("ON");
		} 
		else
		{
			stringbuffer.append("OFF");
		}

		stringbuffer.append(",");

		super.appendCDL(stringbuffer, false);

		if (flag)
			stringbuffer.append(")");
	}
}
