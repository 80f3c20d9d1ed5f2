package com.brinera.analyzer.htmlclient.tags;

/**
 * Add the current report state to the HTML
 */
public class ReportStateTag extends HYAHTMLCustomTag {

	/** Returns report state. */
	public String getHTML() {
		// Get the current report state (XML)
		String stateXMLStr = htmlServer.getCurrentReportState();
		// A missing state becomes an empty string, so the page never gets "null".
		if (stateXMLStr == null) {
			stateXMLStr = "";
		}
		return stateXMLStr;
	}
}
