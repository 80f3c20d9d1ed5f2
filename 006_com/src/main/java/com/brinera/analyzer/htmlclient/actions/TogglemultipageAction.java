package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Class to toggle multi-page display on the report page.
 *
 */
class TogglemultipageAction implements IHYAAction
{
	/**
	 * Create the toggle action.
	 *
	 */
	public TogglemultipageAction() { }

	/**
	 * Entry into the action.
	 * 
	 * @param callingServer the HYAHTMLServer clients using the controller
	 * @param oRequestParams the map of parameters passed to the calling method 
	 * invoking this action
	 * @return String new page to show
	 */
	public String perform(HYAHTMLServer callingServer, HYARequestParams oRequestParams)
	{
		// Flips the flag on the server context, so each request inverts the current state and a
		// second request restores it.
		callingServer.getContext().multiPage = !callingServer.getContext().multiPage;
		return "report.jsp";
	}
}
