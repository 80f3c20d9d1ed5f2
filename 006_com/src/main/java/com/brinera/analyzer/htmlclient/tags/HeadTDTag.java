package com.brinera.analyzer.htmlclient.tags;

/**
 * Stores its value as the header td of the HTML client context.
 */
public class HeadTDTag extends HYAHTMLCustomTag
{
	private String value;
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public String getHTML()
	{
		// Emits no HTML and returns null; it only records headtd on the shared context.
		getContext().headtd = value;
		return null;
	}
}
