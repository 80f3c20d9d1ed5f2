package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/** 
 * Tag implementation to get name = ToggleStyle
 * This tag implements the toggle style controls.
 */

public class ToggleStyleTag extends HYAHTMLCustomTag 
{

	/**
	 * This method implements the abstract class.
	 */
	public String getHTML() 
	{
		// Built on the view URL rather than the base URL; only ACTION=ToggleStyle is added.
		HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "ToggleStyle");

        String styleURL = params.getURLString(getViewURL());
        
        return styleURL;
	}
}
