/*
 * A client with connection type 3 that builds its user session in connect and then serves report
 * groups from that session. getReportGroups returns null until connect has set the session.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ClientConnection;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.AppContext;

import java.util.List;

public class APISS extends AnalyzerClient
{
	public APISS()
	{
		super();
		mConnectionType = 3;
	}

	public boolean connect(AppContext app)
	{
		// The cache is tied back to this client and shares one connection with the user session.
		// initializeSession runs only after the user is set, and the method returns true whenever
		// no exception escapes.
		ClientConnection connection = createConnection("ANALYZER", app);
		HYACSCache cache = new HYACSCache(connection);
		cache.setClient(this);
		mUserSession = new HYACSUserSession(connection, cache,  null);
		mUserSession.setUser(app.getCurrentUser());
		initializeSession();
		return true;
	}
	
	//returns fixed HTML for testing the API
	public String getTestHtml()
	{
		
		return "<HTML><H1>doAPITest - Returned Test HTML</H1></HTML>";
	}	
	
	public List getReportGroups()  throws com.brinera.analyzer.utils.exception.HYAException
	{
		List groups = null;
		if (mUserSession != null)
			groups = mUserSession.listReportGroups(null, mUserSession.getSessionData().getOwnerId());
		return groups;	

	}	
}
