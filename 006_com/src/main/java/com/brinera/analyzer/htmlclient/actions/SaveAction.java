/*
 * Saves the current report under its existing group and name, then adds a saved or not-saved
 * message based on the boolean the server returns before showing the report page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

// saves the current report
class SaveAction implements IHYAAction
{
	
	SaveAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		if (server.saveReport( server.getCurrentReport()))
		{
            String msg = (HTMLResource.getStr( "action_VIEW_SAVED"));
			server.getContext().addMessage(msg);
		}
		else
		{
            String msg = (HTMLResource.getStr( "action_VIEW_NOT_SAVED"));
			server.getContext().addMessage(msg);
		}
        
		return "report.jsp";
	}
}
