/*
 * Switches to the previous report and shows the report page without checking isDBLoginRequired.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class PrevreportAction implements IHYAAction
{
	public PrevreportAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		server.setPreviousReport();

		return "report.jsp";
	}
}
