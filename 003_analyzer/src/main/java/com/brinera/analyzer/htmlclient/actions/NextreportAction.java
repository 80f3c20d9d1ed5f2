/*
 * Advances the server to the next report, then sends the client to dblogin.jsp if that report
 * needs a database login, otherwise to report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
public class NextreportAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		
		htmlServer.setNextReport();
		
		// The check runs after setNextReport, so it tests the report just made current, not the
		// one the user was viewing.
		if (htmlServer.isDBLoginRequired(htmlServer.getContext(), htmlServer.getCurrentReport())) 
			return "dblogin.jsp";

		return "report.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
