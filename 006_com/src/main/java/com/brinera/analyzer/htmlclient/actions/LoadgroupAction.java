/*
 * Loads a report group into the session and picks the next page. It loads by numeric id from
 * GROUPID when it is an integer, otherwise by name from GROUP. Edit mode is switched off first.
 * After loading, the context's isDBLoginRequired flag chooses between the database login page and
 * the report page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

public class LoadgroupAction implements IHYAAction
{
	public LoadgroupAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
		server.getContext().isEditMode = false;
        
		String gid = properties.getParameter("GROUPID");
        /*
         Load by numeric group id if given, otherwise by group name
        */
        if  ( gid != null && HYAUtil.isInteger( gid ) == true ) 
        {
        	// GROUPID is read as an int only after HYAUtil.isInteger accepts it, so a GROUPID such
        	// as "abc" falls through to the name branch.
        	int groupID = properties.getIntParameter( "GROUPID" );
        
		    server.loadGroup(groupID);
        }
        else
        {
         
            String groupName = properties.getParameter( "GROUP" );
            
            // check for empty arguments
        	if ( groupName == null || groupName.trim().length() == 0 )
        	{
                String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "LoadGroup" } );
        		server.getContext().addMessage(msg);
        		
        		// Returning here skips any load, so isDBLoginRequired is not consulted.
        		return "report.jsp";
        	}
		    
            server.loadGroup( groupName );
        }
        
        
		if (server.getContext().isDBLoginRequired)
		{
			return "dblogin.jsp";
		}
		else
		{
			return "report.jsp";
		}
	}
}
