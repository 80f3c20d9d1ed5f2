/*
 * Serves client requests inside the same process, behind the same AbstractClientConnection methods
 * used for remote connections. The connection starts logged in. getUserSession lazily creates an
 * AdminUserSession for user "ADMINISTRATOR", or a ServerUserSession otherwise, and hands it the
 * shared ApplicationContext. sendQuery, getObjectByName and getInstanceByName cast that session to
 * ServerUserSession, so getUserSession must run before them. logout frees the session's resources
 * and drops it.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.server.ServerObjectBase;
import com.brinera.analyzer.interop.EieConnection;
import com.brinera.analyzer.interop.data.MethodCall;
import com.brinera.analyzer.interop.server.HubServerInterop;
import com.brinera.analyzer.interop.server.ServerInterop;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.QueryBuilderService;
import com.brinera.analyzer.usersession_base.SessionObject;
import com.brinera.analyzer.usersession_base.SessionOperations;
import com.brinera.analyzer.usersession_base.server.AdminUserSession;
import com.brinera.analyzer.usersession_base.server.ServerUserSession;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.general.ApplicationContext;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.List;

/**
 * In local mode we present the same "AbstractClientConnection" interface, 
 * but requests are served by a user session in the same process.
 */
public class LocalClientConnection extends AbstractClientConnection {
	/**
	 * Null until getUserSession creates it, and set back to null by logout.
	 */
	protected SessionOperations userSession = null;
	/**
	 * Replaced by a new instance on every connectToHub call.
	 */
	protected HubServerInterop hubConnection = null;
	private ApplicationContext objCache = null;
	
	public LocalClientConnection(ApplicationContext globalObjCache, String uid, boolean traceEnabled) {
		super(uid, traceEnabled);
		this.objCache = globalObjCache;
		// Starts logged in because no login is performed in local mode; login always throws.
		loggedIn = true;
	}

	/**
	 * Scripts are not executed in local mode; always throws.
	 */
	public Object sendCommand(RequestListener listener, String script) throws HyperionException {
		throw new HyperionException(200, 1, false, 10004); 
	}
	/**
	 * Forward to UserSession.. messages from the client to interface with the User Session...
	 */
	public Object sendQuery(MethodCall call) throws HyperionException {
		// Each query obtains engine details from the session and opens a new hub connection
		// through connectToHub before executing the call.
		return (Object) connectToHub(((ServerUserSession)
				userSession).getHubConnection(null)).execute(call);
	}
	public int getConnectionType() {
		return 3;
	}
	
	/**
	 * Get authentication services from the underlying <b>UserSession</b>.
	 */
	public List getAuthenticationServers(RequestListener listener) throws HyperionException {
		//Forward to UserSession.. messages from the client to interface with the User Session...
		if (userSession != null && userSession instanceof ServerUserSession) {
			return ((ServerUserSession)userSession).getAuthenticationServers(listener);
		} else {
			return null;
		}
	}

	/**
	 * In local mode, login will not be performed.
	 */
	public HYASecUser login(RequestListener listener, HYASecAuthenticationCredential credentials) throws HyperionException {
		throw new HyperionException(200, 1, false, 10005);
	}
	
	/**
	 * Closes the underlying user session, and frees relevant resources...
	 */
	public boolean logout(RequestListener listener) {
		// A second logout finds loggedIn false, does nothing and still returns true.
		if (loggedIn) {
			loggedIn = false;
			if (userSession != null && userSession instanceof ServerUserSession) {
				((ServerUserSession)userSession).freeResources();
			}
			userSession = null;
			return true;
		}
		return true;
	}
	
	/**
	 * If building the session throws, the exception is only logged, so a caller can get null back.
	 */
	public SessionOperations getUserSession() {
		if (userSession == null) {
			try {
				 if ("ADMINISTRATOR".equals(userName)) {
				 	userSession = new AdminUserSession();
				 } else {
				 	userSession = new ServerUserSession();
				 }
				 ((ServerObjectBase)userSession).setObjCache(objCache);
			} catch (Exception e) { HYAUtil.logException(e); }
		}
		return userSession;
	}
	/**
	 * Requires a ServerUserSession already created by getUserSession.
	 */
	public SessionObject getObjectByName(String name) {
		return ((ServerUserSession)userSession).getObjectByName(name);
	}
	public QueryBuilderService getInstanceByName(String name) {
		return ((ServerUserSession)userSession).getInstanceByName(name);
	}
	/**
	 * Throws InteropException when the engine is null or canConnect refuses it. Any other
	 * Throwable is wrapped in an InteropException, and stack traces are printed in both cases.
	 */
	public ServerInterop connectToHub(EieConnection eeAWUEngine) throws InteropException {		
			
		try {
			if(eeAWUEngine==null) {
				System.out.println("Unable to establish Connection to HUB Server");
				throw new InteropException("Unable to establish Connection to HUB Server, connection details not set");
			}
			hubConnection = new HubServerInterop();		

			if( hubConnection==null || 
				!hubConnection.canConnect(eeAWUEngine)) {
					System.out.println("Unable to establish Connection to HUB Server");
					throw new InteropException("Unable to establish Connection to HUB Server");
			}				        
			// connect runs only after canConnect has accepted the same engine.
			hubConnection.connect(eeAWUEngine);
		} catch (InteropException ie) {
			ie.printStackTrace();
			throw ie;
		} catch (Throwable t) {
			t.printStackTrace();
			throw new InteropException(t.getMessage(), t);
		}
		return hubConnection;
	}

}
