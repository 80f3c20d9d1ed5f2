/*
 * Saves the current report under a new group and name from NEWGROUP and NEWNAME, after trimming
 * both and cutting each to 80 characters. A blank group or name returns to the save-as page with a
 * message. Absent parameters and any completed save attempt lead to the report page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import java.util.ResourceBundle;

class SaveasAction implements IHYAAction
{
	/**
	 * Messages for a blank group or name come from this bundle, while every other message comes
	 * from HTMLResource.
	 */
	protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager");

	SaveasAction()
	{
	}


	public String perform( HYAHTMLServer server_h, HYARequestParams p )
	{

		String newGroup = p.getParameter( "NEWGROUP" );
		String newName = p.getParameter( "NEWNAME" );
		String newDescription = p.getParameter( "NEWDESC" );

		// All three parameters must be present; group is checked before name, so when both are
		// blank only the group message appears.
		if (newGroup != null && newName !=null && newDescription != null)
		{
			newGroup = newGroup.trim();
			newName = newName.trim();
			newDescription = newDescription.trim();
            
			// neither group nor name may be empty
			if (newGroup.length() == 0) 
			{
				String msg = res.getString("Report_Group_Msg");
				server_h.getContext().addMessage(msg);
				return "saveas.jsp";
			}
			if (newName.length() == 0) 
			{
				String msg = res.getString("Report_Name_Msg");
				server_h.getContext().addMessage(msg);
				return "saveas.jsp";
			}
			
			// truncate to maximum permitted size of group name or report name
			if (newGroup.length() > 80) { 
				// A 95-character group keeps its first 80 characters; the cut comes after
				// trimming, so the kept part can still end in a space.
				newGroup = newGroup.substring(0,80);
			}
			if (newName.length() > 80) { 
				newName = newName.substring(0,80);
			}
			
			if (server_h.saveReportAs( 
									server_h.getCurrentReport(),
									newGroup,
									newName))
			{
                String msg = (HTMLResource.getStr( "action_VIEW_SAVED") );
				server_h.getContext().addMessage(msg);
			}
			else
			{
                String msg = (HTMLResource.getStr( "action_VIEW_NOT_SAVED") );
				server_h.getContext().addMessage(msg);
			}
            
            return "report.jsp";
		}
        else 
        {
            String msg =
                HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] {"SaveAs"} );
            
            server_h.getContext().addMessage( msg );
            
            return "report.jsp";
		}
        
        
	}
}
