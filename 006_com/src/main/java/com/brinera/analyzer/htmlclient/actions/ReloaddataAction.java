package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.ParamMap;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class ReloaddataAction
		implements Action {

	/**
	 * Unlike a full report reload, edit mode and loginRequired are left as they are.
	 */
	public String perform(HYAHTMLServer server, ParamMap params) {

		// Reload the data
		server.reloadData();

		// Forward to the report page
		return "report.jsp";
	}

}
