/*
 * Serves a client connection in-process: instead of sending anything over a network, it drives a
 * HYASessionMgr built lazily from the cached application context. The session manager is created
 * by the first call to getAuthenticationServers, login or getUserSession. login runs the manager's
 * doLogin and then attaches an admin or analyzer session object, chosen by clientType, to the
 * manager's object cache. logout frees that session object and asks the manager to log out. Query
 * XML is rejected outright, while hub requests are passed straight to the manager.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.AnalyzerSession;
import com.brinera.analyzer.interop.data.HubRequest;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.usersession_base.CubeNavigator;
import com.brinera.analyzer.usersession_base.QueryBuilder;
import com.brinera.analyzer.usersession_base.SessionBase;
import com.brinera.analyzer.usersession_base.server.AdminClientSession;
import com.brinera.analyzer.usersession_base.server.AnalyzerClientSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.AppContext;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DirectSessionClient extends ClientConnection {
	protected SessionBase userSession = null;
	private HYASessionMgr sessionMgr = null;
	/**
	 * Application context handed to the session manager when it is first created.
	 */
	private AppContext objCache = null;

	public DirectSessionClient(AppContext objCache, String connStr, boolean isThreaded) {
	   super(connStr, isThreaded);
 		this.objCache = objCache;
	}

	/**
	 * Rejects every query with an HYAException, so no query work ever happens on this connection
	 * type.
	 */
	public Object processRequest(IHYATransmitListener ctx, String queryRequestXML) throws HYAException {
	   // Queries are not accepted on this connection type
	   throw new HYAException(200,
	                                1,
	                                false, 10006);
	}

	/**
	 * Passes the request straight to the session manager with no serialization step, so sessionMgr
	 * must already exist from getAuthenticationServers, login or getUserSession.
	 */
	public Object processHubRequest(HubRequest iopReq) throws HYAException {
		     Object retObject = null;
		     retObject =  sessionMgr.doProcessHubRequest(iopReq);
		    return retObject;
		   }


	public int getClientType() {
   	     return 2;
  }

  /**
   * Creates the manager only once, using the cached application context and the JVM default
   * locale; later calls reuse the same instance.
   */
  private boolean ensureSessionMgr(IHYATransmitListener ctx) throws HYAException {
     if (sessionMgr == null) {
       sessionMgr = new HYASessionMgr(this.objCache, Locale.getDefault());
    }
    return (sessionMgr == null);

  }

  public List getAuthenticationServers(IHYATransmitListener ctx) throws HYAException {
    if (!isLoggedIn()) {
      ensureSessionMgr(ctx);
    }
    return sessionMgr.getAuthenticationServers();
 }


 public HYASecUser login(IHYATransmitListener ctx, HYASecAuthenticationCredential secCred) throws HYAException {
   HYASecUser user = null;

    //If already logged in, then reset the connection
    if (isLoggedIn()) {
      logout(ctx);
    }

    // Runs after the logout above, so the same manager instance serves the new login.
    ensureSessionMgr(ctx);

    beginRequest(ctx);
    try {
      sessionMgr.doLogin(secCred);
      user = sessionMgr.getCurrentUser();
      if (user != null) {
        // A session object created earlier by getUserSession is kept and reused here; logout sets
        // the field to null, so a re-login builds a fresh one.
        if (userSession == null) {
          if ("ADMINISTRATOR".equals(clientType)) {
            userSession =  new AdminClientSession();
          } else {
            userSession =  new AnalyzerClientSession();
          }
        }
        ((AnalyzerSession)userSession).setObjCache(sessionMgr.getObjCache());
     }
    } finally {
      endRequest(ctx);
    }
    // Reached only when doLogin returns normally; if it throws, loggedIn keeps its earlier value,
    // which is false whenever the logout above ran.
    loggedIn = (user != null);
    return user;
  }

  public boolean logout(IHYATransmitListener ctx) {
    boolean bLogoutComplete  = true;
    if (loggedIn) {
      loggedIn = false;

      // Only an AnalyzerClientSession has its resources freed before the reference is dropped.
      if (userSession != null && userSession instanceof AnalyzerClientSession) {
        ((AnalyzerClientSession)userSession).freeResources();
      }
      userSession = null;
      // The manager's result becomes the return value; when not logged in, nothing is done and
      // true is returned.
      bLogoutComplete = sessionMgr.doLogout(null);

    }

    return bLogoutComplete;
  }

  /**
   * Return reference to ServerSession object associated with session of current client connection.
   */
  public SessionBase getUserSession() {
    // Lets callers get a session object before logging in. Once logged in, the existing field is
    // returned unchanged, even when it is null.
    if (!loggedIn && userSession == null) {
        try {
          ensureSessionMgr(null);
       } catch (Throwable t){
        Date now = new Date();
        System.out.println(now.toString() +
        ": HYACSDirectConnect::getSSSession() -> unable to create SessionMgr.");
          return null;
       }

        if ("ADMINISTRATOR".equals(clientType)) {
          userSession =  new AdminClientSession();
        } else {
          userSession =  new AnalyzerClientSession();
        }
        ((AnalyzerSession)userSession).setObjCache(sessionMgr.getObjCache());
     }
     return userSession;
  }

   /**
    * Return cube user object associated with supplied cube_id.
    */
  public CubeNavigator getUser(String cube_id) {
    // Casts userSession, so this needs a session object from login or getUserSession first.
    return ((AnalyzerClientSession)userSession).getCubeNavigator((String)cube_id);
  }

  /**
   * Return query data object associated with supplied query_id.
   */
  public QueryBuilder getSessionData(String query_id) {
    // Like getUser, this depends on userSession holding an AnalyzerClientSession.
    return ((AnalyzerClientSession)userSession).getQueryBuilder((String)query_id);
  }
}
