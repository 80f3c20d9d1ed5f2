package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * This is a dummy action.  It is only returned if the action specified is
 * invalid.  By having it, we can centralize the method of dealing with
 * invalid actions.
 */
public class NullAction implements IHYAAction
{
	public NullAction()
	{
	}


	/**
	 * Ignores both arguments and changes no state, so every unrecognized action ends on the same
	 * page.
	 */
	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		/***********************************************************
		 * If action not recognized, return error screen.
		 ***********************************************************/
        return "error.jsp";
	}
}
