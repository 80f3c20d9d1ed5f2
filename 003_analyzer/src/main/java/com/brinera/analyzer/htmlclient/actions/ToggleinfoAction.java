/*
 * Flips the incInfo flag on the server's context, so each request inverts the previous setting,
 * then shows report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

class ToggleinfoAction implements IHYAAction {

	public String perform(HYAHTMLServer srv, HYARequestParams params) {
		// toggle the context property incInfo
		srv.getContext().incInfo = !srv.getContext().incInfo;

		return "report.jsp";
	}

}
