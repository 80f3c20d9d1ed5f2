package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
public class HomeAction implements IHYAAction
{
    public HomeAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        // check the user's desktop setting
        boolean useDesktop = ((HYACSBaseSession)htmlServer.getUserSession()).getUserProps().getUserSettings().getGeneralUserSettings().getUseDesktop();
        // The user session must be an HYACSBaseSession or the cast throws. The desktop page is
        // returned whether or not the desktop is shown.
        if (useDesktop)
            htmlServer.showDesktop();
        return "desktop.jsp";
    }
}
