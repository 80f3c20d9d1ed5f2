/*
 * Drives the dimension member browser page: each request marks the drill option as DimBrowser,
 * hides the mode menu and search dialog, then applies the one EVENT given, matched without regard
 * to case. With no EVENT the browser is set up for a DIMENSION of the VIEW; node events act on the
 * NODE id, label events switch the label mode, and APPLY or CANCEL end the browsing and reset the
 * server's browser. Every path except APPLY and CANCEL returns dimbrowser.jsp, including an
 * unrecognised EVENT, which changes nothing but the hidden flags.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYADimBrowser;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;

class DimbrowserAction implements IHYAAction {
  /**
   * Built once per instance at creation and shared by every branch that reports an absent
   * parameter.
   */
  private final String MISSING_ARGS = HTMLResource.getStr("action_MISSING_QUERY_ARGS",new String[] { "DimBrowser"});

  public String perform(HYAHTMLServer server,HYARequestParams hYARequestParams) {
    HYAHTMLClientContext context = server.getContext();

    context.drillOption = "DimBrowser";
    HYADimBrowser myDimBrowser = server.getDimBrowser();
    myDimBrowser.setShowModeMenu(false);
    // Reset on every request, so the search dialog shows only on the request whose SEARCH event
    // sets it again.
    myDimBrowser.setShowSearchDialog(false);

    String event = hYARequestParams.getParameter("EVENT");

    if (event == null) {
      String dim = hYARequestParams.getParameter("DIMENSION");
      if (dim == null) context.addMessage(MISSING_ARGS);
      else {
        // The view is made current first because init reads its data source through
        // getCurrentView.
        server.setCurrentView(hYARequestParams.getParameter("VIEW"));
        myDimBrowser.init(server.getCurrentView().getDataSource(),dim);
      }
    }

    else if (event.equalsIgnoreCase("EXPAND")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      if (nodeUID == null) context.addMessage(MISSING_ARGS);
      else {
        myDimBrowser.expandTreeNode(nodeUID);
      }
    }

    else if (event.equalsIgnoreCase("COLLAPSE")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      if (nodeUID == null) context.addMessage(MISSING_ARGS);
      else {
        myDimBrowser.collapseTreeNode(nodeUID);
      }
    }

    else if (event.equalsIgnoreCase("SELECT")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      if (nodeUID == null) context.addMessage(MISSING_ARGS);
      else {
        String smode = hYARequestParams.getParameter("MODE");
        // An absent MODE passes null; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        Integer imode = smode == null ? null : Integer.valueOf(smode);
        myDimBrowser.selectNode(nodeUID,true,imode);
      }
    }

    else if (event.equalsIgnoreCase("DESELECT")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      if (nodeUID == null) context.addMessage(MISSING_ARGS);
      else {
        String smode = hYARequestParams.getParameter("MODE");
        Integer imode = smode == null ? null : Integer.valueOf(smode);
        myDimBrowser.selectNode(nodeUID,false,imode);
      }
    }

    else if (event.equalsIgnoreCase("FOCUS")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      if (nodeUID == null) context.addMessage(MISSING_ARGS);
      else {
        myDimBrowser.setCurrentNode(nodeUID);
      }
    }

    else if (event.equalsIgnoreCase("MOVEUP")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      if (nodeUID == null) context.addMessage(MISSING_ARGS);
      else {
        myDimBrowser.moveNode(nodeUID,true);
      }
    }

    else if (event.equalsIgnoreCase("MOVEDOWN")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      if (nodeUID == null) context.addMessage(MISSING_ARGS);
      else {
        myDimBrowser.moveNode(nodeUID,false);
      }
    }

    else if (event.equalsIgnoreCase("SEARCH")) {
      String nodeUID = hYARequestParams.getParameter("NODE");
      // SEARCH works in two steps: with NODE it only opens the dialog, without NODE it runs the
      // search from the dialog's fields.
      if (nodeUID != null) {
        myDimBrowser.setShowSearchDialog(true);
      }
      else {
        String searchStr = hYARequestParams.getParameter("SEARCHSTRING");
        boolean searchAliases = hYARequestParams.getBoolParameter("SEARCHALIASES");
        boolean searchIDs = hYARequestParams.getBoolParameter("SEARCHIDS");
        boolean searchDimTop = hYARequestParams.getBoolParameter("SEARCHDIMTOP");
        int searchMode = hYARequestParams.getIntParameter("SEARCHMODE");

        HYAOLAPMemberQueryContainer qdata = new HYAOLAPMemberQueryContainer();
        // The search is anchored at the browser's current member together with the typed string
        // and the flags read above.
        qdata.setMember(myDimBrowser.getCurrentMember());
        qdata.setSearchString(searchStr);
        qdata.setSearchAliases(searchAliases);
        qdata.setSearchIDs(searchIDs);
        qdata.setSearchDownFromDimTop(searchDimTop);
        qdata.setSearchMode(searchMode);

        myDimBrowser.search(qdata);
      }
    }

    else if (event.equalsIgnoreCase("REMOVE")) {
      myDimBrowser.removeCurrentSelection();
    }

    else if (event.equalsIgnoreCase("REMOVEALL")) {
      myDimBrowser.removeAllSelections();
    }

    else if (event.equalsIgnoreCase("USEDEFAULT")) {
      // Each label event passes a fixed mode value: USEID 0, USEALIAS 1, USEDEFAULT 2, USEBOTH 3.
      myDimBrowser.setLabelMode(2);
    }

    else if (event.equalsIgnoreCase("USEALIAS")) {
      myDimBrowser.setLabelMode(1);
    }

    else if (event.equalsIgnoreCase("USEID")) {
      myDimBrowser.setLabelMode(0);
    }

    else if (event.equalsIgnoreCase("USEBOTH")) {
      myDimBrowser.setLabelMode(3);
    }

    else if (event.equalsIgnoreCase("APPLY")) {
      myDimBrowser.onOK();

      // The server's browser is reset only once onOK has run, and likewise after onCancel on the
      // CANCEL path.
      server.resetDimBrowser();

      return "report.jsp";
    }

    else if (event.equalsIgnoreCase("CANCEL")) {
      myDimBrowser.onCancel();

      server.resetDimBrowser();

      return "report.jsp";
    }

    // Reached by every event except APPLY and CANCEL, and by an EVENT that matches none of the
    // branches.
    return "dimbrowser.jsp";
  }
}
