/*
 * Flips the incFonts flag on the server's context, so each request inverts the previous setting,
 * then shows report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

class TogglestyleAction implements IHYAAction {

	public String perform(HYAHTMLServer srv, HYARequestParams params) {
		// toggle the context property incFonts
		srv.getContext().incFonts = !srv.getContext().incFonts;

		return "report.jsp";
	}

}
