/*
 * Writes a SELECT of the report groups marked to show on the desktop, each option named by the
 * group, with the current report's group preselected when that report has an ID.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;

import java.util.LinkedList;
import java.util.List;

public class ReportGroupListTag extends HYAHTMLCustomTag {
	public ReportGroupListTag() {

	}

	public String getHTML() {
		StringBuffer buff = new StringBuffer();

		List groups = getHTMLServer().getReportGroups();
		// A null list is treated as empty, so an empty SELECT is still written.
		if (groups == null) {
			groups = new LinkedList();
		}

		String groupName;
		String groupId;
		String selected;

		buff.append("<SELECT NAME=\"groupSelect\"");
		buff.append(" onChange=\"groupChange('SaveAs')\">\n");

		String rptGroupId = null;
		HYAmGUIReport report = this.getCurrentReport();
		if (report != null) {
			HYAReportID rptId = report.getReportProps().getReportID();

			if (rptId != null) {
				// Kept as a string and compared below with the group ID's int value, ignoring
				// case.
				rptGroupId = rptId.getReposGroupID().toString();
			}
		}

		for (int i = 0; i < groups.size(); i++) { // build group options
			selected = "";

			HYAReportGroup group = (HYAReportGroup) groups.get(i);

			if (group.getShowOnDesktop()) {

				groupName = group.getName();

				groupId = String.valueOf(group.getID().intValue());
				if ((rptGroupId != null) && (rptGroupId.equalsIgnoreCase(groupId))) {
					selected = " SELECTED";
				}

				// The option value is the encoded group name, not the group ID.
				buff.append("<OPTION VALUE=\"" + encodeHTML(groupName) + "\"" + selected
						+ ">" + encodeHTML(groupName) + "\n");
			}
		}

		buff.append("</SELECT>\n");

		return buff.toString();
	}
}
