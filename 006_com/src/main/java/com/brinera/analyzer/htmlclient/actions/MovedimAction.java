/*
 * Moves the named DIMENSION to the axis and position given by AXISTO and POSTO in the current
 * view, and every outcome returns the report page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

class MovedimAction implements IHYAAction
{
	MovedimAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		String dimension = null;
		int axisTo = -1;
		int posTo = -1;

		try
		{
			// Integer.parseInt throws on an absent or non-numeric value, and the catch turns that
			// into a missing-arguments message; DIMENSION itself is not checked.
			axisTo = Integer.parseInt( properties.getParameter( "AXISTO" ) );
			posTo = Integer.parseInt( properties.getParameter( "POSTO" ) );
			dimension = properties.getParameter( "DIMENSION" );
		}
		catch(Exception nfe)
		{
            String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "MoveDim" } );
			server.getContext().addMessage(msg);
			return "report.jsp";
		}
		
		server.moveDimension( dimension, axisTo, posTo );
		return "report.jsp";
	}
}
