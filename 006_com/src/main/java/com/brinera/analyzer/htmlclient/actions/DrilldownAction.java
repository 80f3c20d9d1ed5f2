/*
 * Drills down on one member of a dimension in a view when VIEW, DIMENSION and MEMBER are all
 * non-blank, otherwise adds a missing-arguments message.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Drills down on a member of the given view.
 */
class DrilldownAction implements IHYAAction {

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    // Set before the checks, so even a request that fails them leaves DrillDown as the drill
    // option.
    server.getContext().drillOption = "DrillDown";
    String viewID = hYARequestParams.getParameter("VIEW");
    String dimName = hYARequestParams.getParameter("DIMENSION");
    String memName = hYARequestParams.getParameter("MEMBER");

    if ( (viewID != null && viewID.trim().length() != 0) && (dimName != null && dimName.trim().length() != 0) && (memName != null && memName.trim().length() != 0)) {
      server.setCurrentView(viewID);
      server.drill(memName,dimName,true);
      // The flag is read after the drill, so a login demand raised during it sends the user to
      // dblogin.jsp.
      if ( server.getContext().isDBLoginRequired )
        return "dblogin.jsp";
      else
        return "report.jsp";
    }
    else {
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS",new String[] { "DrillDown"});
      server.getContext().addMessage(msg);
    }

    return "report.jsp";
  }
}
