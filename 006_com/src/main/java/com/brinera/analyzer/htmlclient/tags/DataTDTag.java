package com.brinera.analyzer.htmlclient.tags;

/**
 * Contains the tags that are displayed around the TD tags of each data element.
 */
public class DataTDTag extends HYAHTMLCustomTag
{
	private String value;

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Stores the td string in the page context.
	 * @return null.
	 */
	public String getHTML()
	{
		getContext().datatd = value;
		return null;
	}
}
