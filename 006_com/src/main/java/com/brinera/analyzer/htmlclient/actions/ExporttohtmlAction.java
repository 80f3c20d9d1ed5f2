/*
 * Exports a report group to HTML with the given title, template, target directory and overwrite
 * choice, always returning template.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

public class ExporttohtmlAction implements IHYAAction {

  public ExporttohtmlAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams queryArgs) {

    String group     = queryArgs.getParameter("GROUP");
    String title     = queryArgs.getParameter("NAME");
    String template  = queryArgs.getParameter("TEMPLATE");
    String dir       = queryArgs.getParameter("SAVETO");
    String shouldOW  = queryArgs.getParameter("OVERWRITE","");
    // Only a case-insensitive "true" overwrites; an absent OVERWRITE defaults to an empty string
    // and so to false.
    boolean shouldOverwrite = shouldOW.equalsIgnoreCase("true");

    // A blank group is logged and reported before any export is tried.
    if(group == null || group.trim().length() == 0) {
        HYAUtil.log("No Group Name to Export.");
        server.getContext().addMessage("No Group Name to Export.  Cannot Export.");
        return "template.jsp";
    }

    server.exportToHtml(group, title, template, dir, shouldOverwrite);

    // The flag is read after the export, so a login demand raised during it is logged and shown to
    // the user.
    if ( server.getContext().isDBLoginRequired ) {
      HYAUtil.log("Database Login Required.  Cannot Export.");
      server.getContext().addMessage("Database Login Required.  Cannot Export.");
      return "template.jsp";
    }

    return "template.jsp";
  }

}
