/*
 * Returns the encoded name of the current report's group, or an empty string when there is no
 * report, no group or any error.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.util.List;

public class ReportGroupTag extends HYAHTMLCustomTag {
	public ReportGroupTag() {

	}

	public String getHTML() {
		HYAmGUIReport report = this.getCurrentReport();

		if (report == null) {
			return "";
		}

		HYAReportID rptID = report.getReportProps().getReportID();

		// A report without an ID shows the first server group as its default, but only on the
		// saveas.jsp template; otherwise nothing.
		if (rptID == null) {
        	if ("saveas.jsp".equals(this.htmlContext.currentTemplateType)){
        		List ghg=this.htmlServer.getReportGroups();
        		if (ghg == null || !(ghg.size() > 0)) 
        			return "";
        		HYAReportGroup rptGroup;
    			rptGroup=(HYAReportGroup) ghg.get(0);
    			return encodeHTML(rptGroup.getName());
        	}
			return "";
		}

		// Any exception, including a null group from the lookup, falls through to the empty
		// string.
		try {
			HYACSUserSession userSession = this.getUserSession();

			Integer groupID = rptID.getReposGroupID();
			HYAReportGroup rptGroup = userSession
					.getReportGroupByID(null, groupID);

			return encodeHTML(rptGroup.getName());
		} catch (Exception e) {
		}

		return "";
	}
}
