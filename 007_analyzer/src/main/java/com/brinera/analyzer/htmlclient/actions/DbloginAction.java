/*
 * Handles a database login form: it stores the posted credentials in the server context, keyed by
 * the numeric database id, and clears the login-required flag. It then replays the request that
 * the login prompt interrupted, or loads a report from the same parameters.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.dialog.DbCredentials;
import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

public class DbloginAction implements HtmlAction {
	@Override
	public String perform(HYAHTMLServer server, HtmlParams params) {
		String dbUserId = params.getValue("DBUSERID");
		String dbPassword = params.getValue("DBPASSWORD");
		String saveUid = params.getValue("SAVEUID");
        // Any non-empty SAVEUID value, whatever its text, asks for the credentials to be saved on
        // the server.
        boolean saveOnServer = saveUid != null && saveUid.length() > 0;
		String dbName = params.getValue("DBNAME");

		Integer dbNameId ;
		if (!HYAUtil.isInteger(dbName))
		{
			dbNameId = null;
		}
		else
		{
			dbNameId = new Integer(dbName);
		}
		
		// A DBNAME that is not an integer stores no credentials, but the login flag below is still
		// cleared.
		if (dbNameId != null) {
			DbCredentials c = new DbCredentials(dbUserId, dbPassword, saveOnServer );
			server.getContext().credentials.put(dbNameId, c);
		}
	
		server.getContext().loginRequired = false;
		
		// replay the request that was interrupted by the login prompt
		if (server.getContext().pendingParams != null)
		{
			HtmlParams p = server.getContext().pendingParams;
			// Cleared before the replayed action runs, so that stored request is consumed only
			// once.
			server.getContext().pendingParams = null;
			
			HtmlAction action = server.makeAction(p.getValueOrDefault("ACTION", ""));
			return action.perform(server, p);
		}
		else
		{
			return new LoadreportAction().perform(server, params);
		}
	}
}
