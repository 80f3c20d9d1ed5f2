package com.brinera.analyzer.htmlclient.tags;

/**
 * Appends a string into the HEAD HTML tag after the secondary HEAD TD tag (&lt;/HEAD&gt;).
 * This tag might be used to add the name of the report to the HTML page. Added content
 * should be contained between open and close HTML body tags. This tag is only usable
 * inside viewReport and creatReport tags.
 * <p>
 * This tag has the following syntax:
 * <p>
 *   HEAD_POST="&lt;/HTML&gt;&lt;HEAD&gt;&lt;BASE href="http://www.google.com"&gt;&lt;/HTML&gt;"
 *
 */
public class HeadPostTag extends HYAHTMLCustomTag
{
	private String value;


	public void setValue(String val)
	{
		value = val;
	}

	/**
	 * Prints nothing, because of the null return, and only records the value on the shared
	 * context. If no value was set, null is stored, replacing any earlier headpost.
	 */
	public String getHTML()
	{
		getContext().headpost = value;
		return null;
	}
}
