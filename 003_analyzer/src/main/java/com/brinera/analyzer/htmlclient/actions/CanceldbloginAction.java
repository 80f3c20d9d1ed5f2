package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
public class CanceldbloginAction implements IHYAAction
{
    public CanceldbloginAction() { }

    /**
     * Skips the database login and returns to the report page without storing any credentials.
     */
    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        return "report.jsp";
    }
}
