/*
 * Leaves edit mode and sends the user back to report.jsp, reloading the data only when edit mode
 * was on.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Leaves edit mode, reloading the data, and returns to the report.
 */
public class CanceleditAction implements IHYAAction {

  public CanceleditAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    HYAHTMLClientContext context = server.getContext();
    // The check keeps a repeated cancel from reloading data that was never edited.
    if(context.isEditMode) {
      context.isEditMode = false;
      server.reloadData();
    }
    return "report.jsp";
  }
}
