/*
 * Ignores both the server and the request parameters and always answers with error.jsp, so
 * dispatching to this action changes no server or session state at all.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
public class NullAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		
		return "error.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
