/*
 * Enters edit mode for the current report and reloads its data, unless the report props forbid
 * right-click, in which case a locked-report message is added instead. Either way the client goes
 * to edit.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYABaseReport;

//************************************************************************************************************************
public class RefresheditsAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		HYAHTMLClientContext state = htmlServer.getContext();
		HYAGUIReport report = htmlServer.getCurrentReport();
		
		// Edit mode is set before the permission check, so a locked report still lands on edit.jsp
		// in edit mode; only the data reload is skipped.
		state.isEditMode = true;

		// This assumes a current report exists and wraps a HYABaseReport; a null report would
		// throw here.
		if (((HYABaseReport)report.getReport()).getReportProps().isRightClickAllowed() == false) { 
			// if the report is locked for user.

			String msg = HTMLResource.getStr("action_VIEW_LOCKED_EDIT");
			htmlServer.getContext().addMessage(msg);

		} else {
			htmlServer.reloadData();	
		}

		return "edit.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
