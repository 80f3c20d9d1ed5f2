package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportProps;

/**
 * Implements the Save As command.
 * 
 */
class SaveasAction implements IHYAAction {

  SaveasAction() {
  }

  public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams) {
    HYAHTMLClientContext state = htmlServer.getContext();
    String newGroup = reqParams.getParameter("NEWGROUP");
    String newName = reqParams.getParameter("NEWNAME");
    String newDesc = reqParams.getParameter("NEWDESC");

    // Only absent parameters or a missing current report are rejected; empty strings pass this
    // check.
    if (htmlServer.getCurrentReport() == null
      || newGroup == null
      || newName == null
      || newDesc == null) {
      // make sure we got sensible data
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String [] {"Save As"});
      state.addMessage(msg);
      return "report.jsp";
    }
    // Group and name are limited to their first 80 characters.
    if (newGroup != null && newGroup.length() > 80)
      newGroup = newGroup.substring(0, 80);
    if (newName.length() > 80)
      newName = newName.substring(0, 80);

    Integer newGroupID = null;    
    HYAReportGroup group = null;
    // Any failure of the lookup is treated as no such group, leaving newGroupID null.
    try {
      group = htmlServer.getUserSession().getReportGroupByName(null, newGroup);
    }
    catch (Exception e) {
      // no existing group found; the group ID stays null
    }
    if (group != null) {
      newGroupID = group.getID();
    }

    // The group & name in the HYAReportProps are used when the
    // report is saved, so reset those props first.

    boolean reportIDChanged = true; 

    HYAReportProps currentReportProps =
      htmlServer.getCurrentReport().getReport().getReportProps();

    // do we need to rename the current report?
    if (!currentReportProps.getName().equalsIgnoreCase(newName)) {
      currentReportProps.setName(newName);
    }

    // do we need to change the group?
    if (newGroupID != null 
    &&  currentReportProps.getReportID() != null
    &&  currentReportProps.getReportID().getReposReportID() != null
    &&  newGroupID.intValue() == currentReportProps.getReportID().getReposGroupID().intValue())
    {
      // no change at all
      reportIDChanged = false;
    }

    if (reportIDChanged && currentReportProps.getReportID() != null) {
      // update the Report.Props
      if (newGroupID != null) {
        currentReportProps.getReportID().setReposGroupID(newGroupID);
        // leave the ReportID null
      }
      else {
        currentReportProps.getReportID().setReposGroupID(null);
        // leave the ReportID null
      }      
    }
    // saveReportAs receives the group name, not newGroupID.
    boolean result = htmlServer.saveReportAs(htmlServer.getCurrentReport(), newGroup);
    if (!result) {
      String msg = HTMLResource.getStr("action_VIEW_NOT_SAVED");
      state.addMessage(msg);
      return "report.jsp";
    }
    
    // send the updated saved message out
    if (result) {
      // GROUP and NAME are written back with the truncated values.
      reqParams.setParameter("GROUP", newGroup);
      reqParams.setParameter("NAME", newName);

      state.addMessage(HTMLResource.getStr("action_VIEW_SAVED"));
    }

    return "report.jsp";

  }

}
