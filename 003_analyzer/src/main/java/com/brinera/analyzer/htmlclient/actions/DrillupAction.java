/*
 * Drills up on a member of a dimension in a named view by calling drill with false, the reverse of
 * DrilldownAction, and returns report.jsp in every case.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
class DrillupAction implements IHYAAction
{
    private final static String actionName = "DRILL UP";

    DrillupAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        String view = reqParams.getParameter("VIEW");
        String dim = reqParams.getParameter("DIMENSION");
        String mem = reqParams.getParameter("MEMBER");
        // A blank or whitespace-only VIEW, DIMENSION or MEMBER stops the action, adds a
        // missing-arguments message and shows report.jsp.
        boolean args = !(view == null || view.trim().length() == 0 ||
                         dim == null || dim.trim().length() == 0 ||
                         mem == null || mem.trim().length() == 0);

        if (!args)
        {
            String[] args2 = {actionName};
            String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", args2);
            htmlServer.getContext().addMessage(msg);
            return "report.jsp";
        }

        // The view named in the request becomes the server's current view before the drill.
        htmlServer.setCurrentView(view);
        htmlServer.drill(mem, dim, false);

        return "report.jsp";
    }
}
