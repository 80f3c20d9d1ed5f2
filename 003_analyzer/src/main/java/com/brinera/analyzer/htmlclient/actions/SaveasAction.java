/*
 * Handles a Save As request for the current report. It requires the NEWGROUP, NEWNAME and NEWDESC
 * parameters, cuts the group and name to 80 characters, and resolves the group name to a
 * repository group ID. It renames the report's properties and moves its report ID to the new group
 * when the group differs. It then saves the report under the group name and, on success, writes
 * GROUP and NAME back into the request parameters for the page that follows; every path returns
 * report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

//************************************************************************************************************************
class SaveasAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		HYAHTMLClientContext state = htmlServer.getContext();
		String newGroup = reqParams.getParameter("NEWGROUP");
		String newName = reqParams.getParameter("NEWNAME");
		String newDesc = reqParams.getParameter("NEWDESC");
		HYAReportGroup group = null;
        
		// Empty strings pass this check; only absent parameters or the lack of a current report
		// stop the save.
		if (htmlServer.getCurrentReport() == null || newGroup == null || newName == null || newDesc == null) {
			String[] args = {"Save As"};
			String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", args);
			state.addMessage(msg);
			
			return "report.jsp";
		}
        
        // truncate to allowed length
        if (newGroup != null && newGroup.length() > 80)
           newGroup = newGroup.substring(0, 80);
        // A 95-character name keeps its first 80 characters.
        if (newName.length() > 80)
           newName = newName.substring(0, 80);
        
        
        Integer newGroupID = null;
        try {
           // Any exception from the lookup is caught and ignored, leaving group null, so the ID is
           // cleared below just as for an unknown group name.
           group = 
            ((HYACSBaseSession)htmlServer.getUserSession()).getReportGroupByName(null, newGroup);
        } catch (Exception e) { }
        
        if (group != null)
           newGroupID = group.getID();

      // Stays true unless the report already sits in the repository under the resolved group:
      // repository group 7 with NEWGROUP resolving to 7 leaves the ID untouched, resolving to 9
      // sets it to 9, and an unresolved name sets it to null.
      boolean reportIDChanged = true;
        HYAReportProps rp = 
         ((HYABaseReport)htmlServer.getCurrentReport().getReport()).getReportProps();
      
        // The comparison is case-sensitive, so a rename that differs only in case is applied.
        if (!rp.getName().equals(newName))
           rp.setName(newName);
        
         if (newGroupID != null && rp.getReportID() != null 
            && rp.getReportID().getReposReportID() != null) {
            if (newGroupID.intValue() == rp.getReportID().getReposGroupID().intValue())
               reportIDChanged = false;
         }
         
         if (reportIDChanged && rp.getReportID() != null) {
            if (newGroupID != null)
              rp.getReportID().setReposGroupID(newGroupID);
            else
               rp.getReportID().setReposGroupID(null);
      }

        
		// The save is given the group name, not the resolved ID; the ID travels on the report
		// properties set above.
		boolean result = htmlServer.saveReportAs(htmlServer.getCurrentReport(), newGroup);
		if (result == false) {
			String msg = HTMLResource.getStr("action_VIEW_NOT_SAVED");
			state.addMessage(msg);
			
			return "report.jsp";
		} else {
			if (result) {
				reqParams.setParameter("GROUP", newGroup);
				reqParams.setParameter("NAME", newName);
				
				state.addMessage(HTMLResource.getStr("action_VIEW_SAVED"));
			}
			
			return "report.jsp";
		}
	}
	//========================================================================================================================

}
//************************************************************************************************************************
