package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Start the Home page.
 * 
 */
public class HomeAction implements IHYAAction {
  /**
   * Constructor for HomeAction.
   */
  public HomeAction() {
  }

  /** 
   * Perform the various tasks required to start the home page.
   * @see com.brinera.analyzer.htmlclient.actions.IHYAAction#perform(HYAHTMLServer, HYARequestParams)
   */
  public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams) {
    // home is the desktop.jsp page; the desktop is only shown
    // if the user has the desktop option turned on
    boolean useDesktop =
                  htmlServer.getUserSession().getUserProps().getUserSettings().getGeneralUserSettings().getUseDesktop();
    // The user's setting only decides whether showDesktop runs first; desktop.jsp is returned
    // either way, so home always lands on the desktop page.
    if (useDesktop) {
      htmlServer.showDesktop();
    }
    return "desktop.jsp";
  }

}
