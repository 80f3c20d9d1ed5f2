package com.brinera.analyzer.htmlclient.tags;

/**
 * Contains information to be displayed after comma delimiter separating data fields.
 */
public class DataPostTag extends HYAHTMLCustomTag
{
	private String value;

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Stores the data post string in the page context.
	 * @return null.
	 */
	public String getHTML()
	{
		getContext().datapost = value;
		return null;
	}
}
