package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAExtPOVUtil;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * Loads a report by numeric GROUPID and REPORTID, otherwise by GROUP and NAME, with an optional
 * external POV from EXTPOV.
 */
public class LoadreportAction implements IHYAAction
{
	public LoadreportAction()
	{
	}

	
	public String perform( HYAHTMLServer server, HYARequestParams properties )
	{
    
		server.getContext().isEditMode = false;
        // STATIC counts as set only for "true" in any letter case; the same test later chooses
        // report_publish.jsp.
        server.getContext().isStaticMode = properties.getParameter("STATIC") != null && properties.getParameter("STATIC").equalsIgnoreCase("true");
        
		String gid = properties.getParameter("GROUPID");
        String rid = properties.getParameter("REPORTID");
        HYAExtPOVUtil extpov = null;
        
        // extract the POV chain and load the report with that POV state
        String povChain = properties.getParameter("EXTPOV");
        // EXTPOV holds a Base64-encoded UTF-8 POV chain; an absent or empty value leaves extpov
        // null.
        if ((povChain != null) && (povChain.length() > 0)) {
	        try {
		        // decode the encoded POV chain
		        String encodedPOV =
		            new String( HYABase64Encoder.decode( povChain ) ,"UTF8");
		        extpov = new HYAExtPOVUtil( encodedPOV );
	        } catch (Exception ex) {
	        	// A decode or parse failure is only logged, extpov stays null, and the report
	        	// still loads without the POV.
	        	HYAUtil.logErrorWithTrace("",ex, true);
            	// simply skip the POV setting step if an exception is thrown.
	        }
        }        
        
        /*
          Load by numeric ids if given, otherwise by group and report name
         */
        if (  gid != null && 
        	  rid != null &&
              HYAUtil.isInteger(gid) == true &&
              HYAUtil.isInteger(rid) == true 
              ) 
        { 
        	// Both ids have to be numeric to get here; one numeric id alone falls back to the
        	// name-based load.
        	int groupID = properties.getIntParameter("GROUPID");
        	int reportID = properties.getIntParameter("REPORTID");
        
		    server.loadReport( groupID, reportID, extpov);
        }
        else
        {
	        String groupName = properties.getParameter( "GROUP" );
            String reportName = properties.getParameter( "NAME" );
            
            // Both names must be non-blank; otherwise nothing is loaded and report.jsp shows the
            // message.
            if (    groupName == null || groupName.trim().length() == 0 ||
                    reportName == null || reportName.trim().length() == 0 )
            {
                String msg = HTMLResource.getStr( "action_MISSING_QUERY_ARGS", new String[] { "LoadReport" } );
                server.getContext().addMessage(msg);
                return "report.jsp";
            }
            
            server.loadReport( groupName, reportName, extpov );
        }
        
		if (server.getContext().isDBLoginRequired)
		{
			return "dblogin.jsp";
		}
		else
		{
            // A null current report skips the template check.
            HYAmGUIReport report = server.getCurrentReport();
			// check if the template file is specified and use it instead of the report or publish page;
            // this is marked by isOverRideTemplate = true
			if (report != null) {
            	String templateFile = report.getReportProps().getTemplateFileName();
				// A non-blank template file name wins over both report.jsp and report_publish.jsp,
				// and is returned as the page itself.
				if ((templateFile != null) && (templateFile.trim().length() != 0)) {
                    server.getContext().isOverRideTemplate = true;
					return templateFile;
				}
			}
			
			String str = properties.getParameter("STATIC" );
			
			if (str != null && str.equalsIgnoreCase( "true" ))
			{
				return "report_publish.jsp";
			}
			else
			{
				return "report.jsp";
			}
		}
	}
}
