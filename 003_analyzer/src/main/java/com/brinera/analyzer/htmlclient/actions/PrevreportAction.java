/*
 * Moves the server to the previous report and returns report.jsp. Unlike the next-report and
 * reload actions, it does not ask whether the newly current report needs a database login.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
public class PrevreportAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		// Whatever report becomes current here is shown directly, with no dblogin.jsp detour.
		htmlServer.setPreviousReport();
		
		return "report.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
