package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class ReloaddataAction
		implements IHYAAction {

	/**
	 * Unlike a full report reload, edit mode and loginRequired are left as they are.
	 */
	public String perform(HYAHTMLServer server, HYARequestParams params) {

		// Reload the data
		server.reloadData();

		// Forward to the report page
		return "report.jsp";
	}

}
