/*
 * Outputs the current report's description text, or an empty string when no report is current.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;

public class ReportDescriptionTag extends HYAHTMLCustomTag {
	public ReportDescriptionTag() {
		super();
	}

	public String getHTML() {
		HYAmGUIReport report = this.getCurrentReport();

		if (report == null) {
			return "";
		}

		return report.getReportProps().getDesc();
	}
}
