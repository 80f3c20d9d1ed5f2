/*
 * Switches the server's shared client context into print mode, then forwards the request to the
 * print page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class PrintAction
		implements IHYAAction {

	public String perform(HYAHTMLServer server, HYARequestParams params) {
		server.getContext().printMode = true;

		return "print.jsp";
	}

}
