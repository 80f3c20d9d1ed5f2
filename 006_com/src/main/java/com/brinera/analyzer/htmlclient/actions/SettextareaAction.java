/*
 * Command handler that sets a named text area on the server from the TANAME and TATEXT request
 * parameters, then shows report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.MessageBundle;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class SettextareaAction implements HtmlAction {
   
  public SettextareaAction() { 
  }
   
  public String perform(HYAHTMLServer server, HYARequestParams params) {
    String areaName, text;
    areaName = params.getParameter("TANAME");
    text = params.getParameter("TATEXT");
    // A null or whitespace-only argument adds a missing-arguments message and skips the update,
    // but the same page is still returned.
    if (areaName == null || areaName.trim().length() == 0 ||
        text == null || text.trim().length() == 0 ) {
      String failMsg = MessageBundle.getString("action_MISSING_QUERY_ARGS", 
                               new String[] { "SetTextArea" });
      server.getContext().addMessage(failMsg);
      return "report.jsp"; 
    }

    server.setTextArea(areaName, text);
    return "report.jsp";   
  }
}
