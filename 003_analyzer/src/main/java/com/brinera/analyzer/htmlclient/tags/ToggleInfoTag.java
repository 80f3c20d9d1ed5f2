package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/** 
 * Implements the Tag name "ToggleInfo".
 * This tag implements the toggle info controls.
 */

public class ToggleInfoTag extends HYAHTMLCustomTag 
{

	/**
	 * This method implements the abstract method in super class.
	 */
	public String getHTML() 
	{
		// Built on the view URL rather than the base URL; only ACTION=ToggleInfo is added.
		HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "ToggleInfo");

        String infoURL = params.getURLString(getViewURL());
        
        return infoURL;
	}
}
