/*
 * Handles a request to switch the current view's display type. It reads the DISPTYPE and
 * DISPSUBTYPE parameters, refuses the change when there is no view or its report disallows
 * display, and rejects blank or unmatched values. For a quadrant chart it first validates the
 * view's chart settings against its data source and page. Only a request that passes every check
 * updates and persists the view's display, and every path returns report.jsp with any message
 * added to the client context.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olapgui.components.chart.HYAChartManager;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.Enumeration;

//************************************************************************************************************************
public class NewdisptypeAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		String displayType = reqParams.getParameter("DISPTYPE");
		String displaySubType = reqParams.getParameter("DISPSUBTYPE");
		
        HYAHTMLClientContext state = htmlServer.getContext();
		HYAViewDisplay view = htmlServer.getCurrentReport().getCurrentView();
        
		// The null test comes first so the short-circuit never calls getGUIReport on a missing
		// view.
		if(view == null  || (((HYABaseReport)view.getGUIReport().getReport()).getReportProps().isDisplayAllowed() == false)) { 
			// if there is some reason to lock the view display (like initialization failure)
			// we don't want the display to change..
			String msg = HTMLResource.getStr("action_VIEW_LOCKED_CHANGE");
			state.addMessage(msg);
			
			return "report.jsp";
		}

		
        
		// Blank means null or whitespace only; padded values pass here but then fail the exact
		// match below.
		if (displayType == null || displayType.trim().length() == 0 || displaySubType == null || displaySubType.trim().length() == 0) {
			String[] args = {"NewDispType"};
			String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", args);
			state.addMessage(msg);
			
			return "report.jsp";
		}

		DisplayTypeEnum theType = null;
		// Matches on the string form of both ordinals, so DISPTYPE "3" with DISPSUBTYPE "1"
		// selects the constant whose analyzerOrd is 3 and analyzerSubOrd is 1, while " 3" matches
		// nothing.
		for(Enumeration e = DisplayTypeEnum.elements(); e.hasMoreElements();) {
			DisplayTypeEnum dte = (DisplayTypeEnum) e.nextElement();
			
			if (displayType.equals(String.valueOf(dte.analyzerOrd)) && displaySubType.equals(String.valueOf(dte.analyzerSubOrd))) {
				theType = dte;
				break;
			}
		}
		if (theType == null) {
			String[] args = {displayType};
			String msg = HTMLResource.getStr("action_DISP_TYPE_ERROR", args);
			state.addMessage(msg);
			
			return "report.jsp";
		}
    
        
		// A quadrant chart is checked against the view's stored chart settings with the new
		// sub-type applied. If the check returns false, the change is rejected with the quadrant
		// message.
		if (theType == DisplayTypeEnum.QUADRANT_CHART){
            // A fresh chart object keeps its constructor defaults unless the view holds non-blank
            // stored chart XML to load into it.
            HYAChartData chartData = 
               new HYAChartData();
            
            String xmlProps = view.getChartProperties();
            if (xmlProps != null && xmlProps.trim().length() != 0)
               ((HYAXMLBase)chartData).objectFromXML(xmlProps);
            
            // Applying the requested sub-type before validation makes the check judge the chart as
            // it would be after the change.
            chartData.setChartType(theType.analyzerSubOrd);
			if (!HYAChartManager.isValidQuadrantSource(null, chartData, view.getDataSource(), view.getPageManager())) {
				String msg = HTMLResource.getStr("tag_QUAD_CHART_ERROR"); 
				state.addMessage(msg);
				
				return "report.jsp";
			}
		}

        // persistProperties runs after setDisplay, so it is reached only once the new type and
        // sub-type are set on the view.
        view.setDisplay(theType.analyzerOrd, theType.analyzerSubOrd);
        view.persistProperties();

		return "report.jsp";
	}
	//========================================================================================================================
}
//************************************************************************************************************************
