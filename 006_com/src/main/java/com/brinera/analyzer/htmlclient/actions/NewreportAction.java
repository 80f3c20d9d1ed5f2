/*
 * Creates a new report from the DBID and LAYOUT request values. When either is absent, it stays on
 * the new report page so they can be chosen, provided the server has any database connection.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import java.util.List;

public class NewreportAction implements IHYAAction
{
	public NewreportAction()
	{
	}


	public String perform( HYAHTMLServer server_h, HYARequestParams requestOnDBLogin )
	{
		int dbid = requestOnDBLogin.getIntParameter("DBID", -1);
		int layoutid = requestOnDBLogin.getIntParameter("LAYOUT", -1);

		if ( dbid == -1 || layoutid == -1 )
		{
			// if no database available, show error
			List dbList = server_h.getConnectionsFromServer();
			if ((dbList == null) || dbList.isEmpty()) {
	            String msg = HTMLResource.getStr( "action_NO_DATABASE_CONNECTIONS" );
				server_h.getContext().addMessage( msg );
				return "report.jsp";
			}
			
			// Stay in the newreport.jsp page
			return "newreport.jsp";
		}
		else
		{	// Create a new report from layoutid and dbid
			server_h.newReport( dbid, layoutid );
		}

		if (server_h.getContext().isDBLoginRequired)
		{
			// Storing the request in requestOnDBLogin keeps DBID and LAYOUT available after the
			// login page.
			server_h.getContext().requestOnDBLogin = requestOnDBLogin;
			return "dblogin.jsp";
		}
		else
			return "report.jsp";
	}
}
