/*
 * Request handler that reads no parameters and changes no server state; perform only returns
 * report.jsp as the page to show.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class SetparamAction implements IHYAAction
{
	public SetparamAction()
	{
	}
	
	public String perform(HYAHTMLServer callingServer, HYARequestParams oRequestParams)
	{
		return "report.jsp";
	}
}
