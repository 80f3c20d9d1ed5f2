package com.brinera.analyzer.htmlclient.tags;

/**
 * Contains information to be displayed before comma delimiter separating data fields.
 */
public class DataPreTag extends HYAHTMLCustomTag
{
	private String value;

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Stores the data pre string in the page context.
	 * @return null.
	 */
	public String getHTML()
	{
		getContext().datapre = value;
		return null;
	}
}
