/*
 * Reloads the current report on the server, then sends the client to dblogin.jsp if the reloaded
 * report needs a database login, otherwise to report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
public class ReloadAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		htmlServer.reloadReport();
		
		// The login check follows the reload, so it judges the report state after reloadReport has
		// run.
		if (htmlServer.isDBLoginRequired(htmlServer.getContext(), htmlServer.getCurrentReport())) 
			return "dblogin.jsp";

		return "report.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
