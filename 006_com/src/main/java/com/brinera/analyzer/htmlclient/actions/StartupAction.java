package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAGeneralUserSettings;

public class StartupAction implements IHYAAction
{
	public StartupAction(){}

    /**
     * Handler for Startup.
     * Gets the startup preference type from the user settings and runs the
     * matching action.
     *
     * @param callingServer the server on whose behalf this action is running
     * @param oRequestParams the request parameters
     * @return the page to show
     */
    public String perform(HYAHTMLServer callingServer, HYARequestParams oRequestParams)
    {
        // Requires the user session to be an HYACSBaseSession, or the cast throws.
        HYAGeneralUserSettings generalSettings = ((HYACSBaseSession)callingServer.getUserSession()).getUserProps().getUserSettings().getGeneralUserSettings();
        int choice = generalSettings.getStartUpOption();
        IHYAAction pActn = null;
        // 1 opens Home, 2 a group, 3 a report and 5 a new report; any other value, 4 included,
        // just shows the report page.
        switch (choice)
        {
            case 1:
                pActn = callingServer.makeAction("Home");
                break;
            case 2:
            {
                HYAReportID repid = generalSettings.getStartupReportID();
                // Without a stored startup id no action is made.
                if (repid != null)
                {
                    // group id case
                    oRequestParams.setParameter("GROUPID", repid.getReposGroupID());
                	// GROUPID is set before the action runs because the action reads it from these
                	// same parameters.
                	pActn = callingServer.makeAction("LoadGroup");
                }
                break;
            }
            case 3:
            {
                // gets a hyarepid from the user props
                HYAReportID repid = generalSettings.getStartupReportID();
                if (repid != null)
                {
                    oRequestParams.setParameter("GROUPID", repid.getReposGroupID());
                    oRequestParams.setParameter("REPORTID", repid.getReposReportID());
                	pActn = callingServer.makeAction("LoadReport");
                }
                break;
            }
            case 5:
            	pActn = callingServer.makeAction("NewReport");
                break;
            default:
                break;
        }
        if (pActn == null)
        {
            return "report.jsp";
        }
        return pActn.perform(callingServer, oRequestParams);
    }
}
