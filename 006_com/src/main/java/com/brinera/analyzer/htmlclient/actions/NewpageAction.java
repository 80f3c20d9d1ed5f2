/*
 * Moves the current view to another page. With SELECTCOUNT it takes several indexes from PAGENO0,
 * PAGENO1 and so on; otherwise it takes one index from PAGENO. A value of -1, also the default
 * given for an absent parameter, counts as missing and stops the action with a message.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class NewpageAction implements IHYAAction
{
	public NewpageAction()
	{
	}


	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{ 
		if ( server.getCurrentView() == null ) return "report.jsp";
		
		int totalPages;
		HYAPageManager pages = server.getCurrentView().getPageManager();

		String selcount = properties.getParameter( "SELECTCOUNT" );
		
		if ( selcount != null )
		{
			int count = 0;
			count = HTMLUtilities.intVal(selcount, 0);

			if ( count < 0 )
			{
                String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "NewPage" } );
				server.getContext().addMessage( msg );
				
				return "report.jsp";
			}

			// All PAGENOi values are checked before any is stored, so one missing index changes
			// nothing: with SELECTCOUNT 2, PAGENO0=1 and no PAGENO1, the pages stay as they were.
			for( int i = 0; i < count; i ++ )
			{
				if ( properties.getIntParameter("PAGENO" + String.valueOf(i), -1) == -1 )
				{
					// Index = -1, error
                    String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "NewPage" } );
					server.getContext().addMessage( msg );
				
					return "report.jsp";
				}
			}

			int[] newPageNo = new int[count];

			for( int i = 0; i < count; i ++ )
			{
				newPageNo[i] = properties.getIntParameter("PAGENO" + String.valueOf(i), -1);
			}
		
			server.setCurrentPage(newPageNo);
			
			return "report.jsp";
		}
		
		int newPageNo = properties.getIntParameter("PAGENO", -1);
	
		if ( newPageNo == -1 )
		{
			// Index = -1, error
            String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "NewPage" } );
			server.getContext().addMessage( msg );
				
			return "report.jsp";
		}
		else
		{
			// An empty page manager is treated as one page, so index 0 is still accepted.
			totalPages = pages.getPageCount();
			if ( totalPages == 0 )
				totalPages = 1;
		}
		
		// An out-of-range index, such as 5 with 3 pages, is ignored without a message.
		if (    newPageNo >= 0 && newPageNo < totalPages )
			server.setCurrentPage( newPageNo);
			
		return "report.jsp";
	}
}
