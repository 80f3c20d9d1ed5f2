/*
 * Stores database login credentials from the request in the client context, then passes the same
 * request to LoadreportAction. The page returned is whichever one that action picks after loading
 * the report.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
public class DbloginAction implements IHYAAction
{
    public DbloginAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        String dbUserID = reqParams.getParameter("DBUSERID");
        String dbPassword = reqParams.getParameter("DBPASSWORD");
        String saveUID = reqParams.getParameter("SAVEUID");
        // Any non-empty SAVEUID value, such as "on" or even "0", counts as true.
        boolean saveUIDBool = (saveUID != null && saveUID.length() > 0);

        String dbName = reqParams.getParameter("DBNAME");
        // When DBNAME fails the integer check, dbID stays null and no credentials are stored, but
        // the report load below still runs.
        Integer dbID = (!HYAUtil.isInteger(dbName) ? null : new Integer(dbName));
        if (dbID != null)
        {
            // add the database loginid/password to the system
            // context.
            HYALoginData loginData = new HYALoginData(dbUserID,
                                                      dbPassword,
                                                      null,
                                                      saveUIDBool);
            // Entries are keyed by the database id.
            htmlServer.getContext().dbLoginDataTable.put(dbID, loginData);
        }

        // call LoadreportAction for rest of the work
        IHYAAction action = new LoadreportAction();
        return action.perform(htmlServer, reqParams);
    }
}
