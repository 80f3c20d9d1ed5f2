/*
 * Handles the about request by returning the about.jsp page name without reading the server or the
 * request parameters.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Shows the about page.
 */
public class AboutAction implements IHYAAction {

  public AboutAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    return "about.jsp";
  }
}
