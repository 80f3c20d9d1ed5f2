/*
 * Renders the dimension browser's current label mode as its decimal number, not as a localized
 * name.
 */
package com.brinera.analyzer.htmlclient.tags;

/**
 * Gets the current label mode.
 */
public class DimBrowserLabelModeTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
	public String getHTML()
	{
		return String.valueOf(htmlServer.getDimBrowser().getLabelMode());
	}
}
