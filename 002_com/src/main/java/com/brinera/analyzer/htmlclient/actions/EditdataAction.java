package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Enable the Edit Cell (for writebacks) tab AND ensure it's the current tab.
 * 
 */
class EditdataAction implements IHYAAction {

  EditdataAction() {
  }

  public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams) {

    HYAHTMLClientContext state = htmlServer.getContext();
    // Both a report and a current view are needed; if either is missing the report page is
    // returned without a message.
    if (htmlServer.getCurrentReport() == null || htmlServer.getCurrentReport().getCurrentView() == null) {
      // don't have a report, can't edit a Report
      return "report.jsp";
    }
    else {
      HYAViewDisplay view = htmlServer.getCurrentReport().getCurrentView();

      // Irrespective of whether we have Write Permission, we can push up the Edit Tab,
      // as long as Right Click is allowed. If not - we'll let the user know!
      if (!(view.getGUIReport().getReport().getReportProps().isRightClickAllowed())) {
        String msg = HTMLResource.getStr("action_VIEW_LOCKED_EDIT");
        state.addMessage(msg);
        return "report.jsp";
      }

      boolean allowEdit = true;
      // Aggregated filters block editing, but unlike the locked case no message is added, so the
      // user just stays on the report page.
      if (view.getDataSource().isFiltersAggregated()) {
        allowEdit = false;
      }
      
      if (!allowEdit) {
        return "report.jsp";
      }

      // Make the Edit tab the current choice.
      state.isEditMode = true;
      return "edit.jsp";
    }
  }
}
