/*
 * Makes the view named by the VIEW parameter the server's current view and always returns
 * report.jsp, so a bad request still lands on the report.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
public class FocusdisplayobjectAction implements IHYAAction
{
    public FocusdisplayobjectAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        String viewName = reqParams.getParameter("VIEW");
        // A null or whitespace-only name leaves the current view as it was and adds a message
        // naming FocusDisplayObject.
        if (viewName != null && viewName.trim().length() != 0)
        {
            // change currentViewName property for the server
            htmlServer.setCurrentView(viewName);
        }
        else
        {
            String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] {"FocusDisplayObject"});
            htmlServer.getContext().addMessage(msg);
        }

        return "report.jsp";
    }
}
