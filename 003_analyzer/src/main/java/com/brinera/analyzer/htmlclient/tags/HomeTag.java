/*
 * Emits a link URL that is the base URL carrying ACTION=Home, built from fresh request parameters.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Generates the Home URL (Home action).
 */
public class HomeTag extends HYAHTMLCustomTag
{
	public String getHTML()
	{
		HYARequestParams params = new HYARequestParams();
		params.setParameter("ACTION", "Home");
		return params.getURLString(getBaseURL());
	}
}
