package com.brinera.analyzer.htmlclient.tags;

/**
 * Appends a string into the HEAD HTML tag after the HTML segment (&lt;HTML&gt;). This
 * tag might be used to add the name of the report to the title bar of the browser. This tag
 * is only usable inside viewReport and creatReport tags. Added content should be contained
 * within open and close title tags, i.e. &lt;TITLE&gt; Open in New Window &lt;/TITLE&gt;."
 * <p>
 * This tag has the following syntax:
 * <p>
 *   HEAD_TD="&lt;TITLE&gt; page title - added text &lt;/TITLE&gt;"
 *
 */
public class HeadTDTag extends HYAHTMLCustomTag
{
	private String value;


	public void setValue(String val)
	{
		value = val;
	}

	/**
	 * Prints nothing, because of the null return, and only records the value on the shared
	 * context. If no value was set, null is stored, replacing any earlier headtd.
	 */
	public String getHTML()
	{
		getContext().headtd = value;
		return null;
	}
}
