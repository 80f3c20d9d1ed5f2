package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

// Return the string needed to get the next report
public class ReportNextTag extends HYAHTMLCustomTag {
	public String getHTML() {
		StringBuffer outHTML = new StringBuffer();
		Object nextReport = getHTMLServer().getNextReport();

		// The output starts with a quote that closes the surrounding HREF value, so this tag must
		// sit inside a double-quoted HREF.
		if (nextReport == null) {
			// There is no next report, so return a JavaScript handler which
			// shows a message saying there is no next report.
			outHTML.append("\" ONCLICK=\"return doAction('nonextrepmsg','')");
		}
		else {
			// There is a next report, so return the string to read the next report
			StringBuffer anchor = new StringBuffer();
			// Only the action is sent; the server picks the next report.
			HYARequestParams params = new HYARequestParams();
			params.setParameter("ACTION", "NextReport");
			anchor.append(params.getURLString(getBaseURL()));
			outHTML.append(anchor.toString());
		}
		return outHTML.toString();
	}
}
