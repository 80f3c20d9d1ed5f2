/*
 * Passes a subscription controller selection from the request to the server. Type, name and item
 * must all be present and non-blank, while the selected value is passed on unchecked.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class SetsubscriptioncontrollerAction implements IHYAAction
{
	public SetsubscriptioncontrollerAction()
	{
	}

    public String perform(HYAHTMLServer callingServer, HYARequestParams oRequestParams)
    {
        String sSCType = oRequestParams.getParameter("SCTYPE");
        String sSCName = oRequestParams.getParameter("SCNAME");
        String sSCItem = oRequestParams.getParameter("SCITEM");
        // If any one of the three values is null or blank, a message is added and the server is
        // not called.
        if (sSCType == null || sSCType.trim().length() == 0 || sSCName == null || sSCName.trim().length() == 0 || sSCItem == null || sSCItem.trim().length() == 0)
        {
            String errMsg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] { "SetSubscriptionController" });
            callingServer.getContext().addMessage(errMsg);
            return "report.jsp";
        }
        // SCSELECTED is not validated, so it may reach the server as null or blank.
        String s = oRequestParams.getParameter("SCSELECTED");
        String sVal = s;
        callingServer.setSubscriptionController(sSCType, sSCName, sSCItem, sVal);
        return "report.jsp";
    }

}
