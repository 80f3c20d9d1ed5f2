/*
 * Handles a request that names a service dispatcher on the current report and runs the action its
 * button stands for. It finds the dispatcher by name among the report's components and maps the
 * button's action command to another IHYAAction. It copies any values that action needs into the
 * same request params, then returns whatever view that action's perform returns. A missing SDNAME,
 * no current report, no matching dispatcher or an unlisted command all end on report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;

import java.util.ArrayList;

public class SetservicedispatcherAction implements IHYAAction {
	public String perform(HYAHTMLServer srv, HYARequestParams params) {

		// the named service dispatcher of the current report
		String sd_str = params.getParameter("SDNAME");
		// A blank or absent SDNAME adds a localized missing-arguments message naming this action
		// and goes back to the report page.
		if (sd_str == null || sd_str.trim().length() == 0) {
			String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS",
					new String[] { "SetServiceDispatcher" });
			srv.getContext().addMessage(msg);
			return "report.jsp";
		}

		// Without a current report there are no components to search, so it returns without adding
		// a message.
		if (srv.getCurrentReport() == null) {
			return "report.jsp";
		}

		HYAFDServiceDispatcher sd = null;
		ArrayList comps = new ArrayList();
		// Collects the report's components of the dispatcher class; the class object is looked up
		// once and cached in serviceDispatcherClass.
		HYAGUIReport.getComponentsOfContainer(srv.getCurrentReport(),
				serviceDispatcherClass == null ? (serviceDispatcherClass = classForName("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher"))
						: serviceDispatcherClass, comps);
		for (int i = 0; i < comps.size(); i++) {
			// The cast relies on comps holding only instances of that class. Names match ignoring
			// case, and the first match wins.
			HYAFDServiceDispatcher temp = (HYAFDServiceDispatcher) comps.get(i);

            if (temp.getName().equalsIgnoreCase(sd_str)) {
				sd = temp;
				break;
			}
		}

		IHYAAction action = null;

		if (sd != null) {
			// find action for SD
			String actionCommand = sd.getServiceButton().getActionCommand();

            // The first four commands compare ignoring case, but the startsWith prefixes below are
            // case-sensitive, so "DOCHARTTYPEPIE" matches none of them.
            if (actionCommand.equalsIgnoreCase("doNextTab"))
				action = new NextreportAction();
			else if (actionCommand.equalsIgnoreCase("doPrevTab"))
				action = new PrevreportAction();
			else if (actionCommand.equalsIgnoreCase("doHome"))
				action = new HomeAction();
			else if (actionCommand.equalsIgnoreCase("doReload"))
				action = new ReloadAction();
			else if (actionCommand.startsWith("doChartType")) {
				// A doChartType suffix that is not listed keeps SPREADSHEET; for example
				// "doChartTypePie" sets PIE_CHART, and Chart, Default and Last all map to DEFAULT.
				DisplayTypeEnum t = DisplayTypeEnum.SPREADSHEET;
                if (actionCommand.equalsIgnoreCase("doChartTypeChart"))
					t = DisplayTypeEnum.DEFAULT;
                else if (actionCommand.equalsIgnoreCase("doChartTypeBar"))
					t = DisplayTypeEnum.BAR_CHART;
                else if (actionCommand.equalsIgnoreCase("doChartTypeDefault"))
					t = DisplayTypeEnum.DEFAULT;
                else if (actionCommand.equalsIgnoreCase("doChartTypeHorzBar"))
					t = DisplayTypeEnum.HORZBAR_CHART;
                else if (actionCommand.equalsIgnoreCase("doChartTypeArea"))
					t = DisplayTypeEnum.AREA_CHART;
                else if (actionCommand.equalsIgnoreCase("doChartTypeLast"))
					t = DisplayTypeEnum.DEFAULT;
                else if (actionCommand.equalsIgnoreCase("doChartTypeLine"))
					t = DisplayTypeEnum.LINE_CHART;
                else if (actionCommand.equalsIgnoreCase("doChartTypeMarks"))
					t = DisplayTypeEnum.MARKS_CHART;
                else if (actionCommand.equalsIgnoreCase("doChartTypePareto"))
					t = DisplayTypeEnum.PARETO_CHART;
                else if (actionCommand.equalsIgnoreCase("doChartTypePie"))
					t = DisplayTypeEnum.PIE_CHART;
                else if (actionCommand.equalsIgnoreCase("doChartTypePinboard"))
					t = DisplayTypeEnum.SPREADSHEET;
                else if (actionCommand.equalsIgnoreCase("doChartTypeQuad"))
					t = DisplayTypeEnum.QUADRANT_CHART;

                // The type and subtype are written into params, which this delegate receives when
                // it runs at the end of the method.
                action = new NewdisptypeAction();
				params.setParameter("DISPTYPE", t.analyzerOrd);
				params.setParameter("DISPSUBTYPE", t.analyzerSubOrd);
			} else if (actionCommand.startsWith("doEditData")) {
				action = new EditdataAction();
			} else if (actionCommand.startsWith("doJumpToView")) {
				// jump to view <group> <name> in the repository
				HYAReportIDwithNames id = sd.getProperty();
				String group = id.getGroupName();
				String report_name = id.getReportName();
				HYAReportID repID = null;
				// If the repository lookup throws, the jump is abandoned and the report page is
				// shown.
				try {
                    repID = srv.getUserSession().getReportByName(null, report_name, group);
				} catch (Exception ex) {
					return "report.jsp";
				}

				action = new LoadreportAction();
				params.setParameter("GROUP", group);
				params.setParameter("NAME", report_name);
				Integer groupID = repID.getReposGroupID();
				Integer reportID = repID.getReposReportID();
				// The repository IDs are passed only when both are present; otherwise the load
				// gets GROUP and NAME alone.
				if (groupID != null && reportID != null) {
					params.setParameter("GROUPID", groupID.toString());
					params.setParameter("REPORTID", reportID.toString());
				}

			} else if (actionCommand.startsWith("doOpenReportGroup")) {
				// open report group <group>
				HYAReportIDwithNames id = sd.getProperty();
				action = new LoadgroupAction();
				// GROUPID here is the int value of the group's repository ID.
				params.setParameter("GROUPID", id.getReposGroupID().intValue());

			}
		}

		// The delegate's view URL becomes this action's result.
		if (action != null) {
			String view_url = action.perform(srv, params);
			return view_url;
		}

		return "report.jsp";
	}

	/**
	 * Filled on the first perform call and reused afterwards.
	 */
	static Class serviceDispatcherClass;

	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, so callers need no
	 * checked-exception handling.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
