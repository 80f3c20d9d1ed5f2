package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
public class AboutAction implements IHYAAction
{
    public AboutAction() { }

    /**
     * Takes no parameters and always forwards to the about page without touching server state.
     */
    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        return "about.jsp";
    }
}
