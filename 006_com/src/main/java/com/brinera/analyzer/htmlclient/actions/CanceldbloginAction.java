package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * This action is invoked when a user cancels out of the dblogin page.
 */
public class CanceldbloginAction implements IHYAAction {

  public CanceldbloginAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    server.getContext().isDBLoginRequired = false;
    server.getContext().requestOnDBLogin = null;
    return "report.jsp";
  }
}
