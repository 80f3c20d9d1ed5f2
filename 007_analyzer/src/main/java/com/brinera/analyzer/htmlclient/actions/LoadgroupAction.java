/*
 * Loads a report group into the server, by numeric GROUPID when it parses as an integer and
 * otherwise by GROUP name. It then picks the next page: dblogin.jsp when the context says a
 * database login is required, report.jsp otherwise.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HtmlEscaper;
import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

public class LoadgroupAction implements HtmlAction {
	@Override
	public String perform(HYAHTMLServer server, HtmlParams params) {

			//reset to false.
            server.getContext().editMode = false;
            
            String groupId = params.getValue("GROUPID");
            if (groupId != null && HYAUtil.isInteger(groupId)) {
                server.loadGroup(params.getIntValue("GROUPID"));
            } else {
                String group = params.getValue("GROUP");
                // Without a usable id or name nothing is loaded; a formatted missing-arguments
                // message naming LoadGroup is shown on report.jsp.
                if (group == null || group.trim().length() == 0) {
                    String errMsg = HtmlEscaper.formatMessage("action_MISSING_QUERY_ARGS",
                            new String[] { "LoadGroup" });
                    server.getContext().setMessage(errMsg);
                    return "report.jsp";
                }

                server.loadGroup(group);
            }

            // Read only after the load has run, so the flag reflects the state this request left
            // behind.
            if (server.getContext().loginRequired) {
                return "dblogin.jsp";
            } else {
                return "report.jsp";
            }
	}
}
