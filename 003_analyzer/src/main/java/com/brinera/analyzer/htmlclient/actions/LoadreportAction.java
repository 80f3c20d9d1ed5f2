package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML query string "action" for the HTML client.
 * <br>
 */
public class LoadreportAction implements IHYAAction
{
    public LoadreportAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        // reset edit mode
        htmlServer.getContext().isEditMode = false;

        // load report using group id/report id combination
        String reportGroupID = reqParams.getParameter("GROUPID");
        String reportID = reqParams.getParameter("REPORTID");
        // Numeric ids take precedence: when both GROUPID and REPORTID are present, GROUP and NAME
        // are ignored.
        if (reportGroupID != null && reportID != null)
        {
            // use integer values if at all possible
            int intGroupID = reqParams.getIntParameter("GROUPID");
            // Only presence is checked above, so converting non-numeric ids is left to
            // getIntParameter.
            int intReportID = reqParams.getIntParameter("REPORTID");
            htmlServer.loadReport(intGroupID, intReportID);
        }
        // load report using alphabetic naming
        else
        {
            String reportGroup = reqParams.getParameter("GROUP");
            String reportName = reqParams.getParameter("NAME");
            // The name-based load needs both GROUP and NAME non-blank; otherwise a message is
            // queued and the report page is shown again.
            boolean args = !(reportGroup == null || reportGroup.trim().length() == 0 ||
                             reportName == null || reportName.trim().length() == 0);
            if (!args)
            {
                String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] {""});
                htmlServer.getContext().addMessage(msg);
                return "report.jsp";
            }

            // load report using group/name combination
            htmlServer.loadReport(reportGroup, reportName);
        }

        // Either load path may leave the report needing a database login; this checks against the
        // newly current report.
        if (htmlServer.isDBLoginRequired(htmlServer.getContext(), htmlServer.getCurrentReport()))
            return "dblogin.jsp";
        else
            return "report.jsp";
    }
}
