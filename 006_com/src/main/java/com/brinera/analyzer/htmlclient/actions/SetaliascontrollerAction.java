/*
 * Sets the alias controller named by ACNAME to the value ACITEM on the server session, and returns
 * the report page whether or not the change was made.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class SetaliascontrollerAction implements IHYAAction
{
	public SetaliascontrollerAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		String acName = properties.getParameter( "ACNAME" );
		String acValue = properties.getParameter( "ACITEM" );

		// Both values must be non-blank after trimming, but the untrimmed strings are what reach
		// setAliasController.
		if (    acName == null || acName.trim().length() == 0 ||
				acValue == null || acValue.trim().length() == 0 )
		{
			// missing arguments, report them and stay on the report page
			String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "SetAliasController" } );
			server.getContext().addMessage( msg );
		}
		else
			server.setAliasController( acName, acValue );

		return "report.jsp";
	}
}
