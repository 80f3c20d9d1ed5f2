package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.IHYAParamConst;
import com.brinera.analyzer.htmlclient.IHYATemplateConst;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * The main purpose of this object is to encapsulate all user-driven actions. Every major
 *   action performed by a user is translated into a HYARequestParams
 *   object which is then sent to a specific IHYAAction.  This in turn calls methods
 *   in other objects and prepares data for the GUI.
 *   The return value names the page that should be loaded so the GUI is redrawn.
 */
public interface IHYAAction extends IHYAParamConst, IHYATemplateConst {

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams);

}
