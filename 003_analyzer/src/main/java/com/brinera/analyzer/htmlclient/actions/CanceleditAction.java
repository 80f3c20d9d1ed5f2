package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
public class CanceleditAction implements IHYAAction
{
    public CanceleditAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        // Leaves edit mode and reloads the report data, discarding the edits; always returns to
        // the report page.
        HYAHTMLClientContext state = htmlServer.getContext();
        state.isEditMode = false;

        // reload old data
        htmlServer.reloadData();

        return "report.jsp";
    }
}
