/*
 * Represents one legend entry (label text, color, and an optional symbol, line and fill pattern)
 * and converts it to and from a parenthesized CDL field list. Every setter marks the item
 * modified, and the setters that touch the symbol or line create it on first use. setCDL reads the
 * fields in the order toCDL writes them and lets the symbol, line and fill pattern each consume
 * their own share.
 */
package branorel.pro.common;

import java.awt.Color;

import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

public class NFLegendItem extends NFBaseClass implements NFCDLGenerator
{

	private String label;

	private Color color;

	private NFLine line;

	private NFLegendItemSymbol symbol;

	private NFFillPattern fillPattern;

	public NFLegendItem()
	{

		label = null;

		color = null;

		line = null;

		symbol = null;

		fillPattern = null;
	}

	/**
	 * Only line and symbol are replaced with clones here; the other fields keep what super.clone
	 * gives.
	 */
	public Object clone() throws CloneNotSupportedException
	{

		branorel.pro.common.NFLegendItem nflegenditem = (branorel.pro.common.NFLegendItem) super.clone();

		if (line != null)
			nflegenditem.setLine((branorel.pro.common.NFLine) line.clone());

		if (symbol != null)
			nflegenditem.setSymbol((branorel.pro.common.NFLegendItemSymbol) symbol.clone());

		return nflegenditem;
	}

	protected void setLine(branorel.pro.common.NFLine nfline)
	{

		line = nfline;
	}

	protected void setSymbol(branorel.pro.common.NFLegendItemSymbol nflegenditemsymbol)
	{

		symbol = nflegenditemsymbol;
	}

	public void setLabel(String s)
	{

		label = s;

		modified = true;
	}

	public String getLabel()
	{

		return label;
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

	public void createSymbol(int i)
	{

		symbol = new NFLegendItemSymbol();

		symbol.setType(i);

		modified = true;
	}

	/**
	 * Sets the symbol's type, keeping the size and style already set (createSymbol starts a new
	 * symbol).
	 */
	public void setSymbolType(int i)
	{

		if (symbol == null)
			symbol = new NFLegendItemSymbol();

		symbol.setType(i);

		modified = true;
	}

	public void setSymbolWidth(int i)
	{

		if (symbol == null)
			symbol = new NFLegendItemSymbol();

		symbol.setSize(i);

		modified = true;
	}

	public void setSymbolHeight(int i)
	{

		if (symbol == null)
			symbol = new NFLegendItemSymbol();

		symbol.setStyle(i);

		modified = true;
	}

	public void setLineStyle(int i)
	{

		if (line == null)
			line = new NFLine();

		line.setStyle(i);

		modified = true;
	}

	public void setLineWidth(int i)
	{

		if (line == null)
			line = new NFLine();

		line.setWidth(i);

		modified = true;
	}

	public void setLineColor(Color color1)
	{

		if (line == null)
			line = new NFLine();

		line.setColor(color1);

		modified = true;
	}

	/**
	 * Marks the item modified even if parsing fails. A part whose fields are absent keeps its
	 * current object, while a part whose fields are present is rebuilt from scratch.
	 */
	public void setCDL(String s)
	{

		try
		{

			modified = true;

			int i = 0;

			String as[] = TextUtil.parseAttributes(s);

			// An invalid first field sets the label to null rather than keeping the old one.
			if (as.length > i)
			{

				if (isValidValue(as[i]))
					setLabel(TextUtil.stripQuotes(as[i]));

				else
					setLabel(null);
			}

			i++;

			if (as.length > i && isValidValue(as[i]))
				setColor(ColorFormat.parseColor(as[i]));

			i++;

			// symbol, line and fill pattern each consume their own fields and return the next index
			if (as.length > i)
			{
				symbol = new NFLegendItemSymbol();

				i = symbol.parseCDL(as, i);
			}

			if (as.length > i)
			{
				line = new NFLine();

				i = line.parseCDL(as, i);
			}

			if (as.length > i)
			{
				fillPattern = new NFFillPattern();

				fillPattern.parseCDL(as, i);
			}

		} catch (Exception exception)
		{

			ErrorLog.log((new StringBuffer()).append("NFLegendItem.setCDL ").append(s).append(" ").toString(), exception);
		}
	}

	/**
	 * A null label is written as the bare word null, without quotes, and a null color as null. A
	 * missing symbol or line still writes two commas so later fields keep their positions, while a
	 * missing fill pattern writes nothing. A label Sales with nothing else set gives
	 * ("Sales",null,,,,,,,).
	 */
	public String toCDL()
	{

		StringBuffer stringbuffer = new StringBuffer();

		stringbuffer.append("(");

		String s = getLabel();

		if (s != null)
			stringbuffer.append("\"");

		stringbuffer.append(s);

		if (s != null)
			stringbuffer.append("\"");

		stringbuffer.append(",");

		Color color1 = getColor();

		if (color1 == null)
		{
			stringbuffer.append("null");
		} 
		else
		{
			stringbuffer.append(ColorFormat.format(color1));
		}
		stringbuffer.append(",");

		if (symbol != null)
			symbol.appendCDL(stringbuffer, false);

		else
			stringbuffer.append(",,");

		stringbuffer.append(",");

		if (line != null)
			line.appendCDL(stringbuffer, false);

		else
			stringbuffer.append(",,");

		stringbuffer.append(",");

		if (fillPattern != null)
			fillPattern.appendCDL(stringbuffer, false);

		stringbuffer.append(")");

		return stringbuffer.toString();
	}

	public String toString()
	{

		return toCDL();
	}
}
