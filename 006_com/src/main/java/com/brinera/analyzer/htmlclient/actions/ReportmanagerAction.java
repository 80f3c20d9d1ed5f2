/*
 * Reads neither the server session nor the request parameters and only names the report list page
 * as the next view.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Shows the report list page.
 */
public class ReportmanagerAction implements IHYAAction
{
	public ReportmanagerAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		return "reportlist.jsp";
	}
}
