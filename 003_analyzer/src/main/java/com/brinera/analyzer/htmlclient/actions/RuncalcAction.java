/*
 * Runs the calculation script named by the CALCNAME parameter on the server and keeps the client
 * in edit mode. A blank or missing name adds a missing-arguments message instead, and both paths
 * return edit.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
public class RuncalcAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		String calcName = reqParams.getParameter("CALCNAME");

		if (calcName == null || calcName.trim().length() == 0) {
			// The message argument is the value of the ACTION parameter, so the text names
			// whatever action the request used.
			String[] args = {reqParams.getParameter("ACTION")};
			String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", args);
			htmlServer.getContext().addMessage(msg);

			return "edit.jsp";
		}

		htmlServer.runCalcScript(calcName);
		// Edit mode is set only on this path; a request with a missing name leaves the edit-mode
		// flag as it was.
		htmlServer.getContext().isEditMode = true;

		return "edit.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
