package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Implements the name = ShowReportManagerTag 
 * Returns the report manager URL built on the base URL.
 */
public class ShowReportManagerTag extends HYAHTMLCustomTag 
{
	public String getHTML() 
	{
		// Only ACTION=ReportManager is added, on top of the base URL rather than the report or
		// view URL.
		HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "ReportManager");

        String reportManagerURL = params.getURLString(getBaseURL());
        
        return reportManagerURL;
	}
	

}
