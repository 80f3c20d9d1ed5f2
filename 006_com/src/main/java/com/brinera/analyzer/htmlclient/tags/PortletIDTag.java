/*
 * Emits the portlet id held in the HTML context; no server is needed.
 */
package com.brinera.analyzer.htmlclient.tags;

public class PortletIDTag extends HYAHTMLCustomTag
{

	protected boolean isServerRequired()
	{
		return false;
	}

	public String getHTML()
	{
		return htmlContext.portletId;
	}

}
