/*
 * Asks the server to close its open reports, then answers with desktop.jsp; the request parameters
 * are not read.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Closes the open reports and shows the desktop.
 */
public class DesktopAction implements IHYAAction {

  public DesktopAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    server.closeReports();
    return "desktop.jsp";
  }
}
