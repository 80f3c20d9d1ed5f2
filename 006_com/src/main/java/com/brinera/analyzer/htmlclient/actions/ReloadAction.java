/*
 * Reloads the current report, then sends the user to the database login page when the context
 * flags one as required.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class ReloadAction implements IHYAAction
{
	public ReloadAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		server.reloadReport();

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
