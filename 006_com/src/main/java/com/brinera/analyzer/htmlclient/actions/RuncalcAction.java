/*
 * Runs the calculation script named by CALCNAME and stays on the edit page; a blank name only adds
 * a missing-arguments message.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class RuncalcAction implements IHYAAction
{
	public RuncalcAction()
	{
	}

	
	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		String calcname = properties.getParameter("CALCNAME");
		
		// check if we have passed calcname
        if (calcname == null || calcname.trim().length() == 0)
		{
			// Show edit screen with error message
            String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] {"RunCalc"} );
			server.getContext().addMessage(msg);
            
			return "edit.jsp";
		}
		
        // run calculation and reload data
		server.runCalcScript(calcname);
		// Data is reloaded after the script so the edit page shows the values it changed; edit
		// mode is set only on this path.
		server.reloadData();
		server.getContext().isEditMode =true;
		
		return "edit.jsp";
	}
}
