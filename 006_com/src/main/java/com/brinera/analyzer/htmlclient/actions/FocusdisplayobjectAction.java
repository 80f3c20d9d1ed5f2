/*
 * Makes the VIEW named in the request the current view and returns report.jsp, whether or not the
 * parameter was supplied.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Makes the given view the current one.
 */
public class FocusdisplayobjectAction implements IHYAAction {

  public FocusdisplayobjectAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    String viewId = hYARequestParams.getParameter("VIEW");

    // A missing or blank VIEW adds a message and leaves the current view as it was.
    if (viewId == null || viewId.trim().length() == 0) {
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS",new String[] { "FocusDisplayObject"});
      server.getContext().addMessage(msg);
      return "report.jsp";
    }

    server.setCurrentView(viewId);
    return "report.jsp";
  }
}
