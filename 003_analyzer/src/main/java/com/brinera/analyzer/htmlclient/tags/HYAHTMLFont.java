/*
 * Builds a complete inline style="..." attribute from an AWT Font and a foreground Color, listing
 * both the family and font names.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HTMLUtilities;

import java.awt.Color;
import java.awt.Font;

/**
 * Class for building inline CSS font style attributes in HTML form.
 */
public class HYAHTMLFont
{

	public static StringBuffer getFontStyle(Font font, Color fgColor)
	{
		StringBuffer style = new StringBuffer();
		style.append("style=\"");
		style.append("font-family:'")
		     .append(font.getFamily())
		     .append("','")
		     .append(font.getFontName())
		     .append("';");
		// The point size is reduced by 3, so a 12-point font becomes "font-size:9pt;".
		style.append("font-size:")
		     .append(Integer.toString(font.getSize() - 3))
		     .append("pt;");

		if (font.isBold())
		{
			style.append("font-weight:bold;");
		}

		if (font.isItalic())
		{
			style.append("font-style:italic;");
		}

		// The hex colour comes from HTMLUtilities applied to the packed RGB value.
		style.append("color:#")
		     .append(HTMLUtilities.getHTMLColor(fgColor.getRGB()));
		style.append("\"");

		return style;
	}
}
