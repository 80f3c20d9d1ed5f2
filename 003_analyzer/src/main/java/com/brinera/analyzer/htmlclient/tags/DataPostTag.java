package com.brinera.analyzer.htmlclient.tags;

/**
 * Specifies HTML to display after the value of a cell. This tag has no
 * output of its own and does not render anything itself.
 */
public class DataPostTag extends HYAHTMLCustomTag
{
	private String
	value;

	public DataPostTag()
	{
	}

	/** @exclude */
	public void setValue(String val)
	{
		value = val;
	}

	/** @exclude */
	public String getHTML()
	{
		getContext().datapost = value;
		return null;
	}

} // DataPostTag
