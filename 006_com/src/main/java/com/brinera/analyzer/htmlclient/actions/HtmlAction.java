/*
 * Contract for command handlers: each acts on the server using the request parameters and returns
 * a page name.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public interface HtmlAction {

  public String perform(HYAHTMLServer server, HYARequestParams params);
}
