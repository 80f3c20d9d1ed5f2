package com.brinera.analyzer.htmlclient.tags;

/**
 * Appends a string into the HEAD HTML tag after the primary HEAD TD tag (&lt;/HTML&gt;).
 * This tag might be used to add the name of the report to the HTML page. Added content
 * should be contained between open and close HTML head tags. This tag is only usable
 * inside viewReport and creatReport tags.
 * <p>
 * This tag has the following syntax:
 * <p>
 *   HEAD_PRE="&lt;/HTML&gt;&lt;HEAD&gt;&lt;BASE href="http://www.google.com"&gt;&lt;/HTML&gt;"
 *
 */
public class HeadPreTag extends HYAHTMLCustomTag
{
	private String value;


	public void setValue(String val)
	{
		value = val;
	}

	/**
	 * Prints nothing, because of the null return, and only records the value on the shared
	 * context. If no value was set, null is stored, replacing any earlier headpre.
	 */
	public String getHTML()
	{
		getContext().headpre = value;
		return null;
	}
}
