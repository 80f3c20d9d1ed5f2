package com.brinera.analyzer.htmlclient.tags;

/**
 * Specifies HTML to display before the value of a cell. This tag has no
 * output of its own and does not render anything itself.
 */
public class DataPreTag extends HYAHTMLCustomTag
{
	private String
	value;

	public DataPreTag()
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
		getContext().datapre = value;
		return null;
	}

} // DataPreTag
