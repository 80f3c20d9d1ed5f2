package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.IntParser;
import com.brinera.analyzer.htmlclient.MessageBundle;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Action to perform drill through on a cell.
 */
public class DrilllinkAction implements IHYAAction {

	/** ctor*/
	public DrilllinkAction()
	{
	}

	/**
	 * Performs the drilllink action, on some cell in a particular view.
	 * The location of the cell is determined by parsing the following
	 * arguments:
	 * VIEW - the view containing the cell
	 * ROW - the row number of the cell
	 * COL - the column number of the cell
	 * If the drilllink request indicates a db login, first the login 
	 * dialog is shown.
	 * @param server the current servlet context
	 * @param params the query arguments
	 * @return the next page request (jsp)
	 */
	public String perform(HYAHTMLServer server, HYARequestParams params)
	{
		String viewName = params.getParameter("VIEW");
		String row = params.getParameter("ROW");
		String col = params.getParameter("COL");

		if ((viewName == null) || (viewName.trim().length() == 0) || 
			(row == null) || (row.trim().length() == 0) || 
			(col == null) || (col.trim().length() == 0))
		{
			String msg = MessageBundle.format("action_MISSING_QUERY_ARGS", new String[]{"DrillLink"});
			server.getContext().setErrorMessage(msg);
			return "report.jsp";
		}

		int rowNum = IntParser.parse(row, -1);
		server.drillLink(viewName, rowNum, col);
		if (server.getContext().dbLoginRequired)
		{
			server.getContext().pendingParams = params;
			return "dblogin.jsp";
		}
		else
		{
			return "report.jsp";
		}
	}
}
