package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * The RefreshEdits command.
 * 
 */
public class RefresheditsAction implements IHYAAction {

  /**
   * Constructor for RefresheditsAction.
   */
  public RefresheditsAction() {
  }

  /** 
   * Perform the Refresh Edits action.
   * @see com.brinera.analyzer.htmlclient.actions.IHYAAction#perform(HYAHTMLServer, HYARequestParams)
   */
  public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams) {

    // Edit mode is set before the permission check, so the edit page stays current even when the
    // reload is refused.
    HYAHTMLClientContext state = htmlServer.getContext();
    // get the curr report
    HYAGUIReport report = htmlServer.getCurrentReport();
    // Up the context's edit mode to be true.
    state.isEditMode = true;

    // On Refresh Edits the user is done with the edits and sends them
    //  to the server, hence we need to check the RightClickAllowed property.
    
    if (report == null) {
      return "edit.jsp";
    }
    if (!(report.getReport().getReportProps().isRightClickAllowed())) {
      String msg = HTMLResource.getStr("action_VIEW_LOCKED_EDIT");
      htmlServer.getContext().addMessage(msg);
    }
    else {// update is allowed 
    
      // get back to the server to refresh edits
      htmlServer.reloadData();
    }
    // Both branches return edit.jsp; a locked view only adds a message instead of calling
    // reloadData.
    return "edit.jsp";

  }

}
