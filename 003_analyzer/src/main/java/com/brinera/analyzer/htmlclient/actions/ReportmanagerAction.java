/*
 * Does no work on the server or the request and always routes the client to reportlist.jsp, so it
 * acts as plain navigation to the report list page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
public class ReportmanagerAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		return "reportlist.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
