/*
 * Loads a report group by the numeric id in GROUPID, then shows dblogin.jsp if the current report
 * needs a database login, or report.jsp otherwise.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * Handles an HTML query string "action" for the HTML client.
 * <br>
 */
public class LoadgroupAction implements IHYAAction
{
    public LoadgroupAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        // reset edit mode
        htmlServer.getContext().isEditMode = false;

        // Edit mode was already cleared above, so even a rejected request leaves it off.
        String strGroupID = reqParams.getParameter("GROUPID");

        // The id must pass HYAUtil.isInteger but is still handed to loadGroup as the original
        // string.
        boolean args = (strGroupID != null && HYAUtil.isInteger(strGroupID));
        if (!args)
        {
            String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] {""});
            htmlServer.getContext().addMessage(msg);
            return "report.jsp";
        }

        htmlServer.loadGroup(strGroupID);

        if (htmlServer.isDBLoginRequired(htmlServer.getContext(), htmlServer.getCurrentReport()))
            return "dblogin.jsp";
        else
            return "report.jsp";
    }
}
