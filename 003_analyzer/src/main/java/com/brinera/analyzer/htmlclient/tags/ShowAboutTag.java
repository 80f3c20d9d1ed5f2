package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Implements the name = ShowAbout tag
 * Returns the About URL built on the base URL.
 */
public class ShowAboutTag extends HYAHTMLCustomTag 
{
	public String getHTML() 
	{
		// A new parameter set, so only ACTION=About is added to the base URL.
		HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "About");

        String aboutURL = params.getURLString(getBaseURL());
        
        return aboutURL;
	}
	

}
