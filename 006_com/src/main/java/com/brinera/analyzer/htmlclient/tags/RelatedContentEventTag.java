/*
 * Produces a RelatedContent action URL on the base URL, carrying the event given through setEvent
 * as the EVENT parameter.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class RelatedContentEventTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{
	private String event;

	public void setEvent(String event)
	{
		this.event = event;
	}

	/**
	 * setEvent must be called before this, because the event string is dereferenced below.
	 */
	public String getHTML()
	{
		HYARequestParams paramMap = new HYARequestParams();
		paramMap.put("ACTION", "RelatedContent");
		paramMap.put("EVENT", event);

		if(event.equalsIgnoreCase("APPLY") || event.equalsIgnoreCase("CANCEL"))
		{
			return paramMap.getURLString(getBaseURL());
		}

		return paramMap.getURLString(getBaseURL());
	}

}
