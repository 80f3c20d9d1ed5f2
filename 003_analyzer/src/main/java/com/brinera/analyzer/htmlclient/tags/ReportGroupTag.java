/*
 * Outputs the name of the current report's repository group, looked up by the group ID held in the
 * report properties.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportGroup;

/**
* This tag outputs the report group name
*
*/

public class ReportGroupTag extends HYAHTMLCustomTag {
    
    public String getHTML() {
		
		HYAGUIReport report = getCurrentReport();
		
		if(report == null) {
			return "";
		}
		
		Integer reportGroupID = ((HYABaseReport) report
				.getReport()).getReportProps().getReportID().getReposGroupID();
		
		// Any failure returns an empty string, including a null group from the lookup, which
		// throws when getName is called.
		try {
		
			HYAReportGroup reportGroup = getUserSession()
				.getReportGroupByID(null, reportGroupID);
			
			return (reportGroup.getName());
		
			} catch (Exception e) {
				return "";
			}
    }
}
