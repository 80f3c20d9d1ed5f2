/*
 * Renders the report manager as a table tree of the user's report groups. Groups come from the
 * user session. The group whose ID matches the GROUPID request parameter is drawn open with its
 * reports listed beneath it, and every other group is drawn closed as a link that opens it.
 * Opening and closing work through links back to the ReportManager action, so the tree's state
 * lives only in the GROUPID parameter. A report row shows a lock icon when the report lacks any of
 * its drill or display permissions.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.text.MessageFormat;
import java.util.List;

public class ReportManagerTag extends HYAHTMLCustomTag
		implements IHYAHTMLNonStaticTag {

	/**
	 * {0} is replaced by one of the image file names below.
	 */
	private static final String HTML_IMG = "<IMG BORDER=0 SRC=\""
			+ HYAHTMLCustomTag.getImageURL() + "{0}\">";
	private static final String IMG_VM_REPORT = "vm_report.gif";
	private static final String IMG_VM_REPORT_LOCK = "vm_report_lock.gif";
	private static final String IMG_VM_SPREADSHEET = "vm_spreadsheet.gif";
	private static final String IMG_VM_SPREADSHEET_LOCK = 
		"vm_spreadsheet_lock.gif";
	private static final String IMG_VM_CHART = "vm_chart.gif";
	private static final String IMG_VM_CHART_LOCK = "vm_chart_lock.gif";
	private static final String IMG_VM_PINBOARD = "vm_pinboard.gif";
	private static final String IMG_VM_PINBOARD_LOCK = "vm_pinboard_lock.gif";
	private static final String IMG_VM_TREE = "vm_tree.gif";
	private static final String IMG_VM_TREE2 = "vm_tree2.gif";
	private static final String IMG_VM_GROUP_OPEN = "vm_group_open.gif";
	private static final String IMG_VM_GROUP_OPEN_LOCK = 
		"vm_group_open_lock.gif";
	private static final String IMG_VM_GROUP_CLOSED = "vm_group_closed.gif";
	private static final String IMG_VM_GROUP_CLOSED_LOCK = 
		"vm_group_closed_lock.gif";

	public ReportManagerTag() {

	}

	public String getHTML() {
		HYACSUserSession userSession = this.getUserSession();
		String userID = userSession.getCurrentUser().getUserID();
		StringBuffer buff = new StringBuffer();
		String groupImg = IMG_VM_GROUP_OPEN;
		String reportImg;
		buff.append("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0>\n");

		// With no GROUPID parameter the default empty string matches no group's numeric ID, so
		// every group is drawn closed.
		String groupIdSelected = getParameter("GROUPID", "");
		List groups = null;

		try {
			// If the group list cannot be read, the whole tag renders as an empty string rather
			// than an empty table.
			groups = userSession.listReportGroups(null, userID);
		} catch (HYAException e) {
			return "";
		}

		if (!groups.isEmpty()) {
			for (int i = 0; i < groups.size(); i++) {
				HYAReportGroup group = (HYAReportGroup) groups.get(i);

				if (groupIdSelected.equals(group.getID().toString())) {
					// group is open
					StringBuffer groupLink = new StringBuffer();
					// The open group's link omits GROUPID, so clicking it reloads the manager with
					// the group collapsed.
					groupLink.append("<A HREF=\"");
					HYARequestParams params = new HYARequestParams();
					params.setParameter("ACTION", "ReportManager");
					groupLink.append(params.getURLString(this.getBaseURL()));
					groupLink.append("\">");

					// display group tree item
					buff.append("<TR><TD>");
					buff.append("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0>"
							+ "<TR CLASS=\"groupStyle\"><TD>");
					buff.append(groupLink);
					buff.append(MessageFormat.format(HTML_IMG, 
							new String[] {IMG_VM_GROUP_OPEN}));
					buff.append("</A>");

					buff.append("</TD><TD NOWRAP>");
					buff.append(groupLink);
					buff.append(encodeHTML(group.getName()));
					buff.append("</A>");
					buff.append("</TD></TR></TABLE>");
					buff.append("</TD></TR>\n");

					String treeImg;
					// The last group gets the second tree connector image, and every earlier group
					// gets the first.
					if (i < groups.size() - 1) {
						treeImg = IMG_VM_TREE;
					} else {
						treeImg = IMG_VM_TREE2;
					}

					List reports = null;
					try { 
						reports = userSession.listReports(null, 
								userID, group.getID());
					} catch (HYAException e) {
						// A failed report listing skips only this group's report rows; its header
						// row is already written.
						continue;
					}

					if (reports.size() == 0) {
						// no views
						buff.append("<TR><TD>");
						buff.append("<TABLE BORDER=0 CELLPADDING=0 "
								+ "CELLSPACING=0><TR CLASS=\"viewStyle\"><TD>");
						buff.append(MessageFormat.format(HTML_IMG, 
								new String[] {treeImg}));
						buff.append("</TD><TD NOWRAP>"
								+ getResourceString("tag_NO_VIEW"));
						buff.append("</TD></TR></TABLE>");
						buff.append("</TD></TR>\n");
					} else {
						for (int ii = 0; ii < reports.size(); ii++) {
							HYAReportProps report = (HYAReportProps) 
									reports.get(ii);
							// A report counts as locked when any one of the four permissions is
							// off; e.g. drill up, drill down and display allowed but right-click
							// not allowed gives the lock image.
							boolean isLocked = !(report.isDrillUpAllowed()
									&& report.isDrillDownAllowed()
									&& report.isRightClickAllowed()
									&& report.isDisplayAllowed());

							if (isLocked) {
								reportImg = 
									IMG_VM_REPORT_LOCK;
							} else {
								reportImg = 
									IMG_VM_REPORT;
							}

							StringBuffer reportLink = new StringBuffer();

					// Each report link issues LoadReport with the group name, report name, group
					// ID and repository report ID, and opens in the frame named viewframe.
					reportLink.append("<A HREF=\"");
					HYARequestParams rptparams = new HYARequestParams();
					rptparams.setParameter("ACTION", "LoadReport");
					rptparams.setParameter("GROUP", group.getName());
					rptparams.setParameter("NAME", report.getName());
					rptparams.setParameter("GROUPID", 
							group.getID().toString());

					HYAReportID rptID = report.getReportID();
					rptparams.setParameter("REPORTID", 
							rptID.getReposReportID().toString());

					reportLink.append(rptparams.getURLString(this.getBaseURL()));
					reportLink.append("\" target=viewframe>");

							// display report tree item
							buff.append("<TR><TD>");
							buff.append("<TABLE BORDER=0 CELLPADDING=0 "
									+ "CELLSPACING=0><TR CLASS=\"viewStyle\">"
									+ "<TD>");
							buff.append(MessageFormat.format(HTML_IMG, 
									new String[] {treeImg}));
							buff.append(reportLink);
							buff.append(MessageFormat.format(HTML_IMG, 
									new String[] {reportImg}));
							buff.append("</A>");

							buff.append("</TD><TD NOWRAP>");
							buff.append(reportLink);
							buff.append(encodeHTML(report.getName()));
							buff.append("</A>");
							buff.append("</TD></TR></TABLE>");
							buff.append("</TD></TR>\n");
						} // for each view
					}
				} else {
					// group is closed
					StringBuffer groupLink = new StringBuffer();
					groupLink.append("<A HREF=\"");
					HYARequestParams params = new HYARequestParams();
					params.setParameter("ACTION", "ReportManager");
					// A closed group's link carries its ID as GROUPID, which opens that group on
					// the next request.
					params.setParameter("GROUPID", group.getID().toString());
					groupLink.append(params.getURLString(this.getBaseURL()));
					groupLink.append("\">");

					// Once set, groupImg stays closed for later groups; the open branch uses its
					// image constant directly.
					groupImg = IMG_VM_GROUP_CLOSED;

					// display tree item
					buff.append("<TR><TD>");
					buff.append("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0>"
							+ "<TR CLASS=\"groupStyle\"><TD>");
					buff.append(groupLink);
					buff.append(MessageFormat.format(HTML_IMG, 
							new String[] {groupImg}));
					buff.append("</A>");

					buff.append("</TD><TD NOWRAP>");
					buff.append(groupLink);
					buff.append(encodeHTML(group.getName()));
					buff.append("</A>");
					buff.append("</TD></TR></TABLE>");
					buff.append("</TD></TR>\n");
				}
			}
		} else {
			// no report group
			buff.append("<TR CLASS=\"groupStyle\"><TD>");
			buff.append(getResourceString("tag_NO_GROUP"));
			buff.append("</TD></TR>\n");
		}

		buff.append("</TABLE>");

		return buff.toString();
	}
}
