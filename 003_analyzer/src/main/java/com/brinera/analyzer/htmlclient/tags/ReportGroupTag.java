/*
 * Outputs the HTML-escaped name of the repository group that the current report belongs to, or an
 * empty string when there is no current report or the group lookup fails.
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
		
		// This cast and chain sit outside the try, so a failure here propagates instead of
		// yielding "".
		Integer reportGroupID = ((HYABaseReport) report
				.getReport()).getReportProps().getReportID().getReposGroupID();
		
		try {
		
			// Any exception from the lookup, or from a null group, makes the tag print nothing.
			HYAReportGroup reportGroup = getUserSession()
				.getReportGroupByID(null, reportGroupID);
			
			return (escapeHTML(reportGroup.getName()));
		
			} catch (Exception e) {
				return "";
			}
    }

	/**
	 * Applies the same five-entity escaping as PinboardTag and returns null for null input.
	 */
	private static String escapeHTML(String s) {
		if (s == null) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
