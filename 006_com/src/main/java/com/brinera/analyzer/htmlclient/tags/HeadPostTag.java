package com.brinera.analyzer.htmlclient.tags;

/**
 * Stores its value as the header post of the HTML client context.
 */
public class HeadPostTag extends HYAHTMLCustomTag
{
	private String value;
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public String getHTML()
	{
		// Emits no HTML and returns null; it only records headpost on the shared context.
		getContext().headpost = value;
		return null;
	}
}
