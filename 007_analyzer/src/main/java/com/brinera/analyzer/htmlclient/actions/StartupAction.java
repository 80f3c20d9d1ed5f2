/*
 * Chooses what to show when a user session starts, based on the startup option stored in the
 * user's preferences. The stored option either hands off to another named action or falls back to
 * the page "report.jsp". Before a handoff, the method writes the keys that action reads into the
 * shared params. The chosen action then runs with the same server and params, and its result is
 * returned as this method's result.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.client.ReportLookup;
import com.brinera.analyzer.usersession_base.ReportLocator;
import com.brinera.analyzer.usersession_base.ReportKey;
import com.brinera.analyzer.usersession_base.usersettings.StartupSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;

public class StartupAction implements HtmlAction {
	@Override
	public String perform(HYAHTMLServer server, HtmlParams params) {
		StartupSettings ss = server.getUserSession().getSettings().getPreferences().getStartupSettings();
        int startupSelection = ss.getStartupOption();

        HtmlAction action = null;

        // Only options 1, 2, 3 and 5 pick an action. Any other value leaves action null, so the
        // method returns "report.jsp".
        switch (startupSelection) {
        case 1:
            action = server.makeAction("Home");
            break;
        case 2:
            ReportKey lastOpenLoc = ss.getStartupReport();
            // If no startup report is stored, option 2 leaves action null and the method returns
            // "report.jsp".
            if (lastOpenLoc != null) {
                params.setValue("GROUPID", lastOpenLoc.getGroupId());
                action = server.makeAction("LoadGroup");
            }
            break;
        case 3:
            ReportLocator startupRepLoc = ss.getStartupReport();

            boolean loaded = false;
            // prefer the report's group and name, fall back to its ids
            if (startupRepLoc != null && startupRepLoc.hasName()) {
                // An exception from the lookup is caught and leaves loaded false, so the id-based
                // path below runs instead.
                try {
                    // A null result means no report with that name exists in that group, so loaded
                    // stays false and the ids are used instead.
                    if (ReportLookup.find(null, server.getUserSession(),
                            startupRepLoc.getReportName(), startupRepLoc.getGroupName()) != null) {
                          HYAUtil.log(MessageFormat
                                .format(
                                        "Starting up Report with Name {0}:{1}",
                                        new Object[] {
                                                startupRepLoc.getGroupName(),
                                                startupRepLoc.getReportName() }));

                        params.setValue("GROUP", startupRepLoc.getGroupName());
                        params.setValue("NAME", startupRepLoc.getReportName());
                        action = server.makeAction("LoadReport");
                        loaded = true;
                    }
                } catch (Exception e) {

                }
            }
            // This is also reached when the stored report has no name, so "GROUPID" and "REPORTID"
            // are set instead of "GROUP" and "NAME".
            if (!loaded) {
                ReportKey loc = ss.getStartupReport();

                if (loc != null) {
                     HYAUtil.log(MessageFormat.format(
                            "Starting up Report with Id {0}",
                            new Object[] { loc.getReportId() }));

                    params.setValue("GROUPID", loc.getGroupId());
                    params.setValue("REPORTID", loc.getReportId());
                    action = server.makeAction("LoadReport");
                }
            }
            break;
        case 5:
            action = server.makeAction("NewReport");
            break;
        }
        if (action == null) {
            return "report.jsp";
          } else {
            return action.perform(server, params);
        }
    }
}
