/*
 * Provides a client connection that reaches the server by calling a session manager object
 * directly instead of sending messages. ensureSessionMgr creates the manager on first need, and
 * query dispatch, authentication-server lookup, login and logout all share it. login ends any
 * previous login, authenticates through the manager and, on success, picks an admin or user server
 * session by userName and gives it the manager's object cache. logout frees user-session resources
 * and drops the session. getServerSession can also build such a session without a login.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.server.CachedServerSession;
import com.brinera.analyzer.interop.data.MethodCall;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.usersession_base.SessionOperations;
import com.brinera.analyzer.usersession_base.QueryBuilderService;
import com.brinera.analyzer.usersession_base.UserDetails;
import com.brinera.analyzer.usersession_base.server.AdminServerSession;
import com.brinera.analyzer.usersession_base.server.UserServerSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.ApplicationContext;
import com.brinera.analyzer.analyzer_base.RequestListener;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Connects to the server by calling the session manager directly.
 */
public class DirectConnection extends AbstractClientConnection {

	//================================================================================
	//==== Instance Fields
	//================================================================================
	protected SessionOperations serverSession = null;
	/**
	 * Created on first need by ensureSessionMgr and kept across logout, so a later login reuses
	 * the same manager.
	 */
	private HYASessionMgr sessionMgr = null;

	/**
	 * Configuration passed to the session manager when it is created.
	 */
	private ApplicationContext config;

	//================================================================================
	//==== Constructors
	//================================================================================

	public DirectConnection(ApplicationContext config, String url, boolean trace) {
		super(url, trace);
		this.config = config;
	}

	//================================================================================
	//==== Methods
	//================================================================================

	public Object sendCommand(RequestListener rl, String reqmsg) throws HYAException {
		// Every string command on this connection fails with an HYAException; only sendQuery
		// reaches the server.
		throw(new HYAException(200, 1, false, 10006));
	}

	public Object sendQuery(MethodCall mc) throws HYAException {
		// Goes straight to the session manager, which login, getAuthenticationServers or
		// getServerSession must have created first.
		return sessionMgr.doProcessHubRequest(mc);
	}

	public int getConnectionType() {
		// Fixed type code reported by every instance of this class.
		return 2;
	}

	private boolean ensureSessionMgr(RequestListener rl) throws HYAException {
		// Creates the manager once, with the JVM default locale; later calls leave it untouched.
		if (sessionMgr == null) {
			sessionMgr = new HYASessionMgr(config, Locale.getDefault());
		}
		return (sessionMgr == null);
	}

	public List getAuthenticationServers(RequestListener rl) throws HYAException {
		List result = null;
		if (!isLoggedIn()) {
			ensureSessionMgr(rl);
		}
		result = sessionMgr.getAuthenticationServers();
		return result;
	}

	public HYASecUser login(RequestListener rl, HYASecAuthenticationCredential credential) throws HYAException {
		HYASecUser result = null;
		// A second login first ends the current one, so only one login is active at a time.
		if (isLoggedIn()) {
			logout(rl);
		}
		ensureSessionMgr(rl);
		startCall(rl);
		try {
			sessionMgr.doLogin(credential);
			result = sessionMgr.getCurrentUser();
			// Only a non-null current user from the manager counts as a successful login.
			if (result != null) {
				// After a logout this is null, so a fresh session is made; a session built earlier
				// by getServerSession without a login is kept.
				if (serverSession == null) {
					// Only the exact value "ADMINISTRATOR" picks the admin session; any other
					// value, null included, picks the user session.
					if ("ADMINISTRATOR".equals(userName)) {
						serverSession = new AdminServerSession();
					} else {
						serverSession = new UserServerSession();
					}
				}
				((CachedServerSession) serverSession).setObjCache(sessionMgr.getObjCache());
			}
		} finally {
			// Runs even if doLogin throws, balancing startCall; loggedIn is then not updated.
			endCall(rl);
		}
		loggedIn = result != null;
		return result;
	}

	public boolean logout(RequestListener rl) {
		boolean result = true;
		// When not logged in nothing happens and true is returned.
		if (loggedIn) {
			loggedIn = false;
			// Only user sessions are told to free resources before the session is dropped.
			if (serverSession != null && serverSession instanceof UserServerSession) {
				((UserServerSession) serverSession).freeResources();
			}
			serverSession = null;
			result = sessionMgr.doLogout(null);
		}
		return result;
	}

	public SessionOperations getServerSession() {
		// Returns the existing session as it is; otherwise builds one without logging in.
		if (loggedIn || serverSession != null) {
			return serverSession;
		} else {
			try {
				ensureSessionMgr(null);
			} catch (Throwable tx) {
				Date d = new Date();
				System.out.println(d.toString() + ": HYACSDirectConnect::getSSSession() -> unable to create SessionMgr.");
				return null;
			}
			if ("ADMINISTRATOR".equals(userName)) {
				serverSession = new AdminServerSession();
			} else {
				serverSession = new UserServerSession();
			}
			((CachedServerSession) serverSession).setObjCache(sessionMgr.getObjCache());
			return serverSession;
		}
	}

	public UserDetails getUserByName(String alias) {
		// Delegates to the current server session, which this cast requires to be a
		// UserServerSession.
		return ((UserServerSession) serverSession).getUserByName(alias);
	}

	public QueryBuilderService getSessionDetails(String sessId) {
		return ((UserServerSession) serverSession).getSessionDetails(sessId);
	}

}
