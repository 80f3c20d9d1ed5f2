/*
 * Switches to the next report, then shows the database login page if the context requires one,
 * otherwise the report page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class NextreportAction implements IHYAAction
{
	public NextreportAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		server.setNextReport();

		if (server.getContext().isDBLoginRequired)
		{
			return "dblogin.jsp";
		}
		else
		{
			return "report.jsp";
		}
	}
}
