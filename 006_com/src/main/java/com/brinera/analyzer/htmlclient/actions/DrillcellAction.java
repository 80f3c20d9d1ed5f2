/*
 * Handles a click on a report cell: with VIEW, ROW and COL all non-blank it makes the view current
 * and either drills on the cell or records it for the related content page.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import java.awt.Point;

/**
 * This action is invoked when a user clicks a specific cell in a report.
 */
class DrillcellAction implements IHYAAction {

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    String viewID = hYARequestParams.getParameter("VIEW");
    String row = hYARequestParams.getParameter("ROW");
    String col = hYARequestParams.getParameter("COL");

    if ( (viewID != null && viewID.trim().length() != 0) && (row != null && row.trim().length() != 0) && (col != null && col.trim().length() != 0)) {
      // intVal gets -1 as its fallback value for each position.
      int rowPos = HTMLUtilities.intVal(row,-1);
      int colPos = HTMLUtilities.intVal(col,-1);
      server.setCurrentView(viewID);
      // A present DRILLLINK wins over DRILLTHRU; its value is never read, only its presence.
      if ( hYARequestParams.getParameter("DRILLLINK") != null ) {
        server.drillCell(rowPos,colPos);
        return "report.jsp";
      }
      else {
        String sDrillThru = hYARequestParams.getParameter("DRILLTHRU");
        if ( sDrillThru != null ) {
          server.drillCell(rowPos,colPos,sDrillThru);
          return "report.jsp";
        }
        else {
          // The row goes into x and the column into y, so ROW=3, COL=5 gives Point(3,5) with x
          // equal to 3.
          server.getContext().selectedCellPos = new Point(rowPos,colPos);
          return "relatedcontent.jsp";
        }
      }
    }
    else {
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS",new String[] { "DrillCell"});
      server.getContext().addMessage(msg);
    }

    return "report.jsp";
  }
}
