package com.brinera.analyzer.htmlclient.tags;

/**
 * Stores its value as the header pre of the HTML client context.
 */
public class HeadPreTag extends HYAHTMLCustomTag
{
	private String value;
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public String getHTML()
	{
		// Emits no HTML and returns null; it only records headpre on the shared context.
		getContext().headpre = value;
		return null;
	}
}
