/*
 * Flips the multiPage flag on the server's context, so each request inverts the previous setting,
 * then shows report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

class TogglemultipageAction implements IHYAAction {
	public String perform(HYAHTMLServer srv, HYARequestParams params) {
		// toggle the context property multiPage
		srv.getContext().multiPage = !srv.getContext().multiPage;

		return "report.jsp";
	}

}
