/*
 * Drills up on a member of a dimension in a view when VIEW, DIMENSION and MEMBER are non-blank,
 * returning report.jsp on every path.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Drills up on a member of the given view.
 */
class DrillupAction implements IHYAAction {

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    // Set before the checks, so a rejected request still records DrillUp as the drill option.
    server.getContext().drillOption = "DrillUp";
    String viewID = hYARequestParams.getParameter("VIEW");
    String dimName = hYARequestParams.getParameter("DIMENSION");
    String memName = hYARequestParams.getParameter("MEMBER");

    if ( (viewID != null && viewID.trim().length() != 0) && (dimName != null && dimName.trim().length() != 0) && (memName != null && memName.trim().length() != 0)) {
      server.setCurrentView(viewID);
      // The false flag is what separates this from drilling down, which passes true.
      server.drill(memName,dimName,false);
      return "report.jsp";
    }
    else {
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS",new String[] { "DrillUp"});
      server.getContext().addMessage(msg);
    }
    return "report.jsp";
  }
}
