/*
 * Chooses the start page from the user's general settings: the desktop when that option is set or
 * no home report exists, otherwise the home page report, then runs the chosen action on the same
 * request.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAGeneralUserSettings;

/**
 * Goes to the user's desktop or home page report, as set in the user settings.
 */
public class HomeAction implements IHYAAction {

  public HomeAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams queryArgs) {

    // The session is cast to HYACSBaseSession, so it must be of that type.
    HYAGeneralUserSettings general = ((HYACSBaseSession)server.getUserSession()).getUserProps().getUserSettings().getGeneralUserSettings();
    IHYAAction action;

    if (general.getUseDesktop()) {
      // Desktop selected
      action = server.makeAction("Desktop");
    }
    else {
      // Home page selected
      HYAReportID report = general.getHomePageReportID();
      if(report != null){
        // The report ids are written into the same request object that is passed on to the
        // LoadReport action below.
        queryArgs.setParameter("GROUPID",report.getReposGroupID());
        queryArgs.setParameter("REPORTID",report.getReposReportID());

        action = server.makeAction("LoadReport");
      }
      else
        action = server.makeAction("Desktop");
    }

    return action.perform(server,queryArgs);
  }
}
