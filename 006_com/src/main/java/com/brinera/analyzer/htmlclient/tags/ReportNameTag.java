/*
 * Returns the name of the current report object, whether a GUI report or a drill-through, and an
 * empty string for anything else, null included.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;

public class ReportNameTag extends HYAHTMLCustomTag {
	public ReportNameTag() {

	}

	public String getHTML() {
		Object report = this.getCurrentReportObject();

		if (report instanceof HYAmGUIReport) {

			return ((HYAmGUIReport) report).getReportProps().getName();

		} else if (report instanceof HYAOLAPDrillThrough) {
			return ((HYAOLAPDrillThrough) report).getName();
		} else {
			return "";
		}
	}
}
