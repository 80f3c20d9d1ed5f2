package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class StartupAction implements IHYAAction {

	public String perform(HYAHTMLServer srv, HYARequestParams params) {
		// pick the page to show from the outcome of the startup options
		int result = srv.doStartupOptions();
		// Results 1, 4 and 5 open the desktop. Any other value, including unlisted ones, shows
		// report.jsp.
		switch (result) {
		case 1:
		case 4:
		case 5:
			return "desktop.jsp";

		case 2:
		case 3:
			return "report.jsp";
		}

		return "report.jsp";
	}

}
