/*
 * Changes the current view's display to the DisplayTypeEnum entry whose analyzerOrd and
 * analyzerSubOrd match DISPTYPE and DISPSUBTYPE. The view is left unchanged and a message is added
 * in these cases: there is no view, the report forbids display changes, an argument is blank, no
 * entry matches, or the quadrant or bubble chart check fails. Every path returns the report page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmChartScreen;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAResult;

import java.util.Enumeration;

public class NewdisptypeAction implements IHYAAction
{
	public String perform( HYAHTMLServer server, HYARequestParams requestParams )
	{
		String dispType = requestParams.getParameter( "DISPTYPE" );
		String dispSubType = requestParams.getParameter( "DISPSUBTYPE" );
		HYAHTMLClientContext ctx = server.getContext();
		HYAmViewDisplay viewDisplay = server.getCurrentView();
		
		
		if (    viewDisplay == null || viewDisplay.getReport().getReportProps().isDisplayAllowed() == false )
		{
            String msg = HTMLResource.getStr( "action_VIEW_LOCKED_CHANGE" );
			ctx.addMessage(msg);
			return "report.jsp";
		}


		if (    dispType == null || dispType.trim().length() == 0 ||
				dispSubType == null || dispSubType.trim().length() == 0 )
		{
            String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "NewDispType" } );
			ctx.addMessage(msg);
			return "report.jsp";
		}
		
		DisplayTypeEnum dispTypeMatch = null;

		for ( Enumeration enu = DisplayTypeEnum.elements();enu.hasMoreElements(); )
		{
			DisplayTypeEnum dte = (DisplayTypeEnum)enu.nextElement();

			// Matching compares strings, so ordinals must arrive as plain decimals: a DISPTYPE of
			// "03" never equals the "3" produced by String.valueOf.
			if ( dispType.equals(String.valueOf(dte.analyzerOrd)) && dispSubType.equals(String.valueOf(dte.analyzerSubOrd)) )
			{
				dispTypeMatch = dte;
				break;
			}
		}

		if ( dispTypeMatch == null )
		{
            String msg = HTMLResource.getStr( "action_DISP_TYPE_ERROR", new String[] { dispType } );
			ctx.addMessage( msg );
			return "report.jsp";
		}
		
		HYAResult result = null;
		
		if ( dispTypeMatch ==  DisplayTypeEnum.QUADRANT_CHART )
		{
			result = HYAmChartScreen.isValidQuadrantSource(viewDisplay.getDataSource(),
					viewDisplay.getPageManager());
		}
		
		if ( dispTypeMatch ==  DisplayTypeEnum.BUBBLE_CHART )
		{
			result = HYAmChartScreen.isValidBubbleSource(viewDisplay.getChartData(),
					viewDisplay.getDataSource(),
					viewDisplay.getPageManager());
		}
		
		// result stays null for every display type except the two chart kinds, so only those are
		// validated against the view's data before the change is applied.
		if ( result != null && result.failed() )
		{
			String msg = result.getMessage();
			ctx.addMessage(msg);
			return "report.jsp";
		}
		
		viewDisplay.setDisplay( dispTypeMatch.analyzerOrd, dispTypeMatch.analyzerSubOrd );
		
		return "report.jsp";
	}
}
