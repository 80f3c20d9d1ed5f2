/*
 * Only routes to the save-as form; the save itself happens in the action that reads NEWGROUP and
 * NEWNAME.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class SaveaspageAction implements IHYAAction
{
	public SaveaspageAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		return "saveas.jsp";
	}
}
