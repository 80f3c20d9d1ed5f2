package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Implements the name = showSaveAs tag
 * Returns the save-as page URL built on the report URL.
 */
public class ShowSaveAsTag extends HYAHTMLCustomTag 
{
	public String getHTML() 
	{    
		// Only ACTION=SaveAsPage is added, on top of the report URL rather than the base URL.
		HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "SaveAsPage");

        String saveAsURL = params.getURLString(getReportURL());

        return saveAsURL;
	}
	

}
