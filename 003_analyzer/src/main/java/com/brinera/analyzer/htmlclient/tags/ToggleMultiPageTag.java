package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/** 
 * Implements the Tag name "ToggleMultiPage".
 * This tag implements the toggle MultiPage controls.
 */

public class ToggleMultiPageTag extends HYAHTMLCustomTag 
{

	/**
	 * This method implements the abstract method in super class.
	 */
	public String getHTML() 
	{
		// Built on the view URL rather than the base URL; only ACTION=ToggleMultiPage is added.
		HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "ToggleMultiPage");

        String infoURL = params.getURLString(getViewURL());
        
        return infoURL;
	}
}
