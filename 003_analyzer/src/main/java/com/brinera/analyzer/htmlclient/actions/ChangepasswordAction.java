/*
 * Changes the user's password using the PASSWORD and NEWPASSWORD request parameters, then picks
 * the next page: frame.jsp when the server reports success, otherwise changepwd.jsp again.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML query string "action" for the HTML client.
 * <br>
 */
public class ChangepasswordAction implements IHYAAction
{
    public ChangepasswordAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        String password = reqParams.getParameter("PASSWORD");
        String newPassword = reqParams.getParameter("NEWPASSWORD");

        // Only presence is checked, so an empty string passes. A missing parameter adds a message
        // and stays on changepwd.jsp.
        boolean args = password != null && newPassword != null;
        if (!args)
        {
            String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] {"ChangePassword"});
            htmlServer.getContext().addMessage(msg);
            return "changepwd.jsp";
        }

        boolean success = htmlServer.changePassword(password, newPassword);
        if (success)
        {
            return "frame.jsp";
        }
        else
        {
            // No message is added here on failure.
            return "changepwd.jsp";
        }
    }
}
