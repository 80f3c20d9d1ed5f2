/*
 * Renders the DBNAME request parameter as page text, with markup characters replaced by HTML
 * entities first.
 */
package com.brinera.analyzer.htmlclient.tags;

/**
 * Display the DB name from the page's context.
 */
public class DBNameTag extends HYAHTMLCustomTag {
	public String getHTML()
	{
		return escapeHTML(getParameter("DBNAME"));
	}

	private static String escapeHTML(String text)
	{
		// An absent parameter yields null, not an empty string.
		if (text == null)
			return null;
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				// The ampersand is handled like the other characters, so an input of &lt; renders
				// as &amp;lt; and displays literally.
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
