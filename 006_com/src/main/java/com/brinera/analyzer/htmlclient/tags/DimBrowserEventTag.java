/*
 * Renders a URL that sends the DimBrowser action for the current view, carrying the event name the
 * page set through setEvent.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Displays the event url.
 */
public class DimBrowserEventTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{
	private String event;
	
	public void setEvent(String event)
	{
		this.event = event;
	}
	
	public String getHTML()
	{
		HYAmComponent view = getCurrentView();
		// With no current view there is nothing to name in VIEW, so null is rendered instead of a
		// URL.
		if (view == null)
			return null;
			
		HYARequestParams params = new HYARequestParams();
		params.setParameter("ACTION",	"DimBrowser");
		params.setParameter("VIEW", view.getName());
		params.setParameter("EVENT", event);
		
		return(params.getURLString(getContext().getBaseURL()));
	}
}
