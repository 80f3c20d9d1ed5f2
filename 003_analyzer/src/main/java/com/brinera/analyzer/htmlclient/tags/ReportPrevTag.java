package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.usersession_base.HYAReportGroup;

// Return the string needed to get the previous report
public class ReportPrevTag extends HYAHTMLCustomTag {
	public String getHTML() {
		StringBuffer outHTML = new StringBuffer();
		Object previousReport = getHTMLServer().getPreviousReport();
		HYAReportGroup rGroup = null;

		// The leading quote in the output closes the enclosing HREF value, so the tag only works
		// inside a double-quoted HREF attribute.
		if (previousReport == null) {
			// There is no previous report, so return a JavaScript handler which
			// shows a message saying there is no previous report.
			outHTML.append("\" ONCLICK=\"return doAction('noprevrepmsg','')");
		}
		else {
			// There is a previous report, so return the string to read the previous report
			StringBuffer anchor = new StringBuffer();
			// The link carries only the action; the server decides which report is previous.
			HYARequestParams params = new HYARequestParams();
			params.setParameter("ACTION", "PrevReport");
			anchor.append(params.getURLString(getBaseURL()));
			outHTML.append(anchor.toString());
		}
		return outHTML.toString();
	}
}
