/*
 * Changes the page shown by the current report's view. With a SELECTCOUNT parameter it collects
 * PAGENO0, PAGENO1 and so on into a Vector and hands it to the view's page manager. Otherwise it
 * parses a single PAGENO and passes it to the server as the current page. With no current report
 * nothing happens, and every path returns report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import java.util.Vector;

//************************************************************************************************************************
public class NewpageAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		String selectCount = null;
		String nextPageNo = null;
		int pageNum = -1;
		Vector page = null;
        
		if (htmlServer.getCurrentReport() == null)
			return "report.jsp";

		selectCount = reqParams.getParameter("SELECTCOUNT");
        
		if (selectCount != null) {
			// This parse is not inside a try, so a non-numeric SELECTCOUNT throws
			// NumberFormatException out of perform.
			int count = Integer.parseInt(selectCount);
			page = new Vector();
			
			for (int i = 0; i < count; i++) {
				nextPageNo = reqParams.getParameter("PAGENO" + String.valueOf(i));
				// Collection stops at the first missing index; with SELECTCOUNT=3 and only PAGENO0
				// and PAGENO2 present, the page list holds one entry.
				if (nextPageNo == null)
					break;
				page.add(nextPageNo);
			}
			htmlServer.getCurrentReport().getCurrentView().getPageManager().setPage(page);
			return "report.jsp";
		}
		// otherwise
		try {
			// A missing PAGENO makes parseInt throw NumberFormatException, just like a non-numeric
			// one; both are caught below, so the current page stays as it was.
			pageNum = Integer.parseInt(reqParams.getParameter("PAGENO"));
			htmlServer.setCurrentPage(pageNum);
		} catch (NumberFormatException e) {
		}

		return "report.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
