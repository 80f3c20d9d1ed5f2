/*
 * The default client messages for failed logins, connection errors, an expired session and a
 * client/server version mismatch, served as a ListResourceBundle. ResourceBundle falls back to
 * these texts when no locale variant matches.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResBaseClient extends ListResourceBundle
{
    /**
     * In ERROR_VERSIONMISMATCH, {0} is the client version and {1} is the server version; each
     * translated bundle must keep the same keys.
     */
    static final Object[][] contents = new String[][]
    {
        {"loginErrorMsg", "Your login attempt failed.  Try again."},
        {"connectErrorMsg", "ERROR Creating HYACSHTTPConnect"},
        {"connectErrorDialog_Title", "Connect Error"},
        {"SessionExpiredMsg", "You are no longer logged into the server.  Your session login has expired."},
        {"ERROR_VERSIONMISMATCH", "A version mismatch exists between the client and server.  Client Version={0} Server Version={1}.\n  Check to make certain that an older AnalyzerClient.jar file has not been cached on your system."},
        {"loginErrorDialogTitle", "Login Failed"}  // message box title in the login dlg
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
