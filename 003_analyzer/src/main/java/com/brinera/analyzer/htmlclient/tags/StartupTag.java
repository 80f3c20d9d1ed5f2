/*
 * Builds the startup URL by adding ACTION=Startup to the base URL and returns it as the tag's
 * output.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * tag implementation. Returns the Startup URL.
 */

public class StartupTag extends HYAHTMLCustomTag 
{
	public String getHTML() 
	{
		HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "Startup");

        String startupURL = params.getURLString(getBaseURL());

        return startupURL;
	}
	

}
