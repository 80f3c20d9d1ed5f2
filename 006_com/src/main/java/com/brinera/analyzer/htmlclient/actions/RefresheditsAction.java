package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class RefresheditsAction implements IHYAAction
{
	public RefresheditsAction()
	{
	}


	/**
	 * Edit mode is set before the permission check, so a locked report still opens edit.jsp, with
	 * a message in place of reloaded data.
	 */
	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
        // check if edit are allowed
        server.getContext().isEditMode = true;
		HYAmGUIReport report = server.getCurrentReport();
		// No current report is treated as a locked report.
		if (report == null || (report.getReportProps().isRightClickAllowed() == false ) )
		{
			String msg = HTMLResource.getStr( "action_VIEW_LOCKED_EDIT" ); 
			server.getContext().addMessage(msg);
		}
        else
        {
            // if edits are allowed, reload data
            server.reloadData();
        }
		return "edit.jsp";	
	}
}
