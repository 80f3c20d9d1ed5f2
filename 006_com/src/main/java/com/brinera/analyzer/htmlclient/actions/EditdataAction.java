/*
 * Switches the current view into edit mode and opens edit.jsp, unless there is no view, the report
 * is locked, or its data source cannot be edited.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Switches the current view into edit mode when its data source allows it.
 */
class EditdataAction implements IHYAAction {

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    HYAHTMLClientContext context = server.getContext();
    HYAmViewDisplay currentView = server.getCurrentView();
    if(currentView == null) return "report.jsp";

    // Reports whose right-click property is off are treated as locked and get a message.
    if(!currentView.getReport().getReportProps().isRightClickAllowed(  )) {
      context.addMessage(HTMLResource.getStr("action_VIEW_LOCKED_EDIT"));
      return "report.jsp";
    }

    boolean isEditable = true;
    // Editing needs both data source tests to pass, the first true and isFiltersAggregated false;
    // failing either returns to report.jsp without a message.
    if(!currentView.getDataSource().isEssbase())
      isEditable = false;
    if(currentView.getDataSource().isFiltersAggregated())
      isEditable = false;
    if (!isEditable)
      return "report.jsp";

    context.isEditMode = true;
    return "edit.jsp";
  }
}
