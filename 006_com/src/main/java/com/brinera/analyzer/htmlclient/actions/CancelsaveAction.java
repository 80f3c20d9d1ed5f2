/*
 * Handles a cancelled save by sending the user back to report.jsp, changing no server or context
 * state.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class CancelsaveAction implements IHYAAction {

  public CancelsaveAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    return "report.jsp";
  }
}
