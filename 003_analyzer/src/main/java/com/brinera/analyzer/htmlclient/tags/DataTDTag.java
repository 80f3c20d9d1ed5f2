package com.brinera.analyzer.htmlclient.tags;

/**
 * Specifies HTML, such as a style class, to apply to the cell tag (&lt;TD&gt;)
 * surrounding each data value. This tag has no output of its own and does not
 * render anything itself.
 */
public class DataTDTag extends HYAHTMLCustomTag
{
	private String
	value;

	public DataTDTag()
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
		getContext().datatd = value;
		return null;
	}

} // DataTDTag
