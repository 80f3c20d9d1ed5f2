package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.usersession_base.HYABaseReport;

// Return the name of the current report
public class ReportNameTag extends HYAHTMLCustomTag {
	// Return the name of the current report
	public String getHTML() {
		// Without a current report the tag writes nothing.
		HYAGUIReport report = getCurrentReport();
		if (report == null)
			return "";

		// The cast assumes the wrapped report is an HYABaseReport. The name is escaped before it
		// goes into the page.
		return escapeHTML(((HYABaseReport) report.getReport()).getReportProps().getName());
	}

	// Encode text for display within HTML
	private static String escapeHTML(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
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
