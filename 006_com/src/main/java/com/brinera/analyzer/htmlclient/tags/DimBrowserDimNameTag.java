/*
 * Renders, without escaping, the name of the dimension the dimension browser is showing.
 */
package com.brinera.analyzer.htmlclient.tags;

/**
 * Display the dimension name.
 */
public class DimBrowserDimNameTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
	public String getHTML()
	{
		return(htmlServer.getDimBrowser().getDimName());
	}
}
