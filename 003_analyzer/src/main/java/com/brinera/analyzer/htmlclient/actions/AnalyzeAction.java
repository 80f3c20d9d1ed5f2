package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
public class AnalyzeAction implements IHYAAction
{
    public AnalyzeAction() { }

    /**
     * Takes no parameters and always forwards to the analyze page without touching server state.
     */
    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        return "analyze.jsp";
    }
}
