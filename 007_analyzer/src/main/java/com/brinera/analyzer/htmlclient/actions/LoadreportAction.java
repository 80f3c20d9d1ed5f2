/*
 * Loads one report into the server and chooses the page to render. The report is found by GROUPID
 * and REPORTID when both parse as integers, otherwise by GROUP and NAME, optionally with a point
 * of view decoded from EXTPOV. A pending database login wins over every page. After that, a
 * report's custom page wins over the standard ones, and the STATIC flag, also stored in the
 * context, picks report_publish.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.htmlclient.HtmlEscaper;
import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.PovSpec;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.BinaryCodec;

public class LoadreportAction implements HtmlAction {
	@Override
	public String perform(HYAHTMLServer server, HtmlParams params) {

            // reset to false.
            server.getContext().editMode = false;
            boolean staticReport = false;
            
            
            // STATIC counts only for the text true, in any case; absence or any other value gives
            // a normal report.
            if(params.getValue("STATIC") != null && params.getValue("STATIC").equalsIgnoreCase("true"))
            {
            	staticReport = true;
            }

            server.getContext().staticReport = staticReport;

            String groupId = params.getValue("GROUPID");
            String reportId = params.getValue("REPORTID");
            
            PovSpec pov = null;
            
            String extPovString = params.getValue("EXTPOV");
            
            // EXTPOV is binary-decoded, read as UTF-8 and parsed into a PovSpec. Any failure is
            // logged and the report still loads, with a null pov.
            if(extPovString != null && extPovString.length() > 0)
            {
                 try {
                    String povStr = new String (BinaryCodec.decode(extPovString), "UTF8");
					pov = new PovSpec(povStr);
                } catch (Exception e) {
                    HYAUtil.logError("", e, true);            	
                }
            }
            
            // Both ids must be present and integer. Otherwise the code falls back to the name
            // pair, and then both GROUP and NAME must be non-blank.
            if (groupId != null && reportId != null && HYAUtil.isInteger(groupId)
                    && HYAUtil.isInteger(reportId)) {
                server.loadReport(params.getIntValue("GROUPID"), params.getIntValue("REPORTID"),pov);
            } else {
                String group = params.getValue("GROUP");
                String name = params.getValue("NAME");
                if (group == null || group.trim().length() == 0 || name == null
                        || name.trim().length() == 0) {
                    String errMsg = HtmlEscaper.formatMessage("action_MISSING_QUERY_ARGS",
                            new String[] { "LoadReport" });
                    server.getContext().setMessage(errMsg);
                    return "report.jsp";
                }

                server.loadReport(group, name, pov);
            }

            if (server.getContext().loginRequired) {
                return "dblogin.jsp";
            }

            HYAmGUIReport r = server.getCurrentReport();
            if (r != null) {

                String overridePage = r.getReportOptions().getCustomPage();

                // A non-blank custom page from the report options replaces the standard page and
                // is marked in the context through usingCustomPage.
                if (overridePage != null && overridePage.trim().length() != 0) {
                    server.getContext().usingCustomPage = true;
                    return overridePage;
                }
            }
            
            if( params.getValue("STATIC") != null && params.getValue("STATIC").equalsIgnoreCase("true"))
            {
            	return "report_publish.jsp";
            }
            else
            {
            	return "report.jsp";
            }
    }
}
