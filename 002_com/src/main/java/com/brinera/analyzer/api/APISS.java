/*
 * Connects the security-service client to the analyzer server and lists report groups for the
 * logged-in user. doSetLogin must run first, because it creates the user session that
 * listReportGroups reads. Until then listReportGroups returns null.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.List;

/**
 * APISS Security Service API Class
 */
public class APISS
  extends AnalyzerClient
{
  public APISS()
  {
    mConnectionType = 3;
  }

  /**
   * Builds a server connection from the given cache, then a cache over that connection tied back
   * to this client, then a user session over both. The current user is copied from the given cache
   * before role permissions are initialized, and the method returns true whenever it completes.
   */
  public boolean doSetLogin(IHYAObjCache cache)
  {
    HYACSConnection svrCon = newServerConnection("ANALYZER",
      cache);

    HYACSCache objCache = new HYACSCache(svrCon);
    objCache.setApplet(this);
    mUserSession = new HYACSUserSession(svrCon, objCache, null);

    mUserSession.setCurrentUser(cache.getCurrentUser());
    initUserRolePerms();

    return true;

  }

  ////////////////// API ////////////////////////
  public String doAPITest()
  {
    return "<HTML><H1>doAPITest - Returned Test HTML</H1></HTML>";
  }

  public List listReportGroups() throws HYAException
  {
    List rvGroups = null;
    if (mUserSession != null)
    {
      // Passes null as the first argument and the ID of the current user set in doSetLogin.
      rvGroups = mUserSession.listReportGroups(null,
        mUserSession.getCurrentUser().getUserID());
    }
    return rvGroups;
  }

}
