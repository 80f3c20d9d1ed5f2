/*
 * Answers the analyze request with the analyze.jsp page name, leaving the server state and the
 * request parameters untouched.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Shows the analyze page.
 */
public class AnalyzeAction implements IHYAAction {

  public AnalyzeAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams queryArgs) {
    return "analyze.jsp";
  }
}
