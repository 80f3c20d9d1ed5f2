/*
 * Drills down on one member of a dimension in a named view. It then sends the user to dblogin.jsp
 * when the current report needs a database login, or to report.jsp otherwise.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
class DrilldownAction implements IHYAAction
{
    private final static String actionName = "DRILL DOWN";

    DrilldownAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        String view = reqParams.getParameter("VIEW");
        String dim = reqParams.getParameter("DIMENSION");
        String mem = reqParams.getParameter("MEMBER");
        // All three parameters must be non-blank. A value of only spaces counts as missing and
        // adds a message naming DRILL DOWN.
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

        htmlServer.setCurrentView(view);
        // The true flag is what separates this from DrillupAction, which passes false.
        htmlServer.drill(mem, dim, true);

        if (htmlServer.isDBLoginRequired(htmlServer.getContext(), htmlServer.getCurrentReport()))
            return "dblogin.jsp";
        else
            return "report.jsp";
    }
}
