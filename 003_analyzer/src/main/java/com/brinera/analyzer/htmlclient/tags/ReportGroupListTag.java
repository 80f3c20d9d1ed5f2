package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * This tag allows the user to select a report group to reference when saving a report
 *
 */

public class ReportGroupListTag extends HYAHTMLCustomTag {

	public String getHTML() {

		StringBuffer outHTML = new StringBuffer();

		List groups = getHTMLServer().getReportGroups();

		if(groups == null) {
			groups = new LinkedList();
		}

		outHTML.append("<SELECT NAME=\"groupSelect\"");

		// notify the page when the group changes

		outHTML.append(" onChange=\"groupChange('SaveAs')\">\n");
		
		// set the current report group to SELECTED
		
		String currentGroup = null;
		if (getHTMLServer().getCurrentReport() != null) {
			currentGroup = ((HYABaseReport) getHTMLServer()
					.getCurrentReport().getReport()).getReportProps().getReportID()
					.getReposGroupID().toString();
		}
		
		for(int i=0; i<groups.size(); i++) {
	
			HYAReportGroup group = (HYAReportGroup) groups.get(i);
			
			// Only put those groups that are to be shown on the desktop

			if(group.getShowOnDesktop()) {

				String groupName = group.getName();
				String groupID = String.valueOf(group.getID().intValue());

				String selected = "";
				if ((currentGroup != null) &&
					(currentGroup.equalsIgnoreCase(groupID))) {
					selected = " SELECTED";
				}

				outHTML.append("<OPTION VALUE=\"").append(groupName)
					.append("\"").append(selected)
					.append(">").append(groupName).append("\n");

			}

		}

		outHTML.append("</SELECT>\n");

		return outHTML.toString();
	}
}
