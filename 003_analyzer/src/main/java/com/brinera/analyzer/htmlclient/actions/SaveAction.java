/*
 * Saves the current report through the server and adds a localized saved or not-saved message to
 * the client context. Both outcomes return report.jsp. The class is package-private, so only code
 * in this package can create it.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
class SaveAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		// The boolean from saveReport alone decides which message is shown; no exception handling
		// happens here.
		boolean saved = htmlServer.saveReport(htmlServer.getCurrentReport());

		if (saved == false) {
			String msg = HTMLResource.getStr("action_VIEW_NOT_SAVED");
			htmlServer.getContext().addMessage(msg);
			
			return "report.jsp";
		} else {
			if (saved)
				htmlServer.getContext().addMessage(HTMLResource.getStr("action_VIEW_SAVED"));
			
			return "report.jsp";
		}
	}
	//========================================================================================================================

}
//************************************************************************************************************************
