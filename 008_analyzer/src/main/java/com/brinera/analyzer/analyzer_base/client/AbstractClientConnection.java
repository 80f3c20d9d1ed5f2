/*
 * Base for client connections that send queries, scripts, login and logout requests to a server.
 * Subclasses supply the transport and report their kind through getConnectionType(), which
 * isServerSide() maps to a flag. Each request is meant to sit between startCall and endCall, which
 * record lastAccessTime and notify listeners. fail and failVersionMismatch clear loggedIn before
 * passing the message to the optional error handler.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.interop.data.MethodCall;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.HyperionException;

import java.util.Date;
import java.util.List;

public abstract class AbstractClientConnection {
	/**
	 * Sent as the session id until a server reply supplies a real one.
	 */
	protected String sessionId = "NEW SESSION";
	protected boolean traceEnabled  = false;
	protected String userName = null;
	protected RequestListener requestListener = null;
	protected ClientLogger errorHandler = null;
	protected long lastAccessTime = (new Date()).getTime();
	protected boolean loggedIn = false;
	
	public AbstractClientConnection(String userName, boolean traceEnable) {
		this.userName = userName;
		this.traceEnabled = traceEnable;
	}
	
	public abstract Object sendQuery(MethodCall call) throws HyperionException;
	public abstract Object sendCommand(RequestListener listener, String script) throws HyperionException;
	public abstract int getConnectionType();

	public abstract List getAuthenticationServers(RequestListener listener) throws HyperionException;
	public abstract HYASecUser login(RequestListener listener, HYASecAuthenticationCredential credentials) throws HyperionException;
	public abstract boolean logout(RequestListener listener) throws HyperionException;

	public boolean isServerSide() {
		// Types 2 and 3 count as server-side; 0, 1 and any other value do not.
		switch(getConnectionType()) {
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return true;
			case 3:
				return true;
			default: return false;
		}
	}
	public boolean isLoggedIn() { return loggedIn; }

	public void setListener(RequestListener listener) { requestListener = listener; }	
	
	public void setErrorHandler(ClientLogger log) {
		this.errorHandler = log;
	}
	protected void fail(String errorMsg) {
		loggedIn = false;
		if (errorHandler != null)
			errorHandler.log(errorMsg);
	}
	protected void failVersionMismatch(String clientVersion, String serverVersion) {
		loggedIn = false;
		if (errorHandler != null) errorHandler.logPair(clientVersion, serverVersion);
	}
	protected void startCall(RequestListener listener) {
		lastAccessTime = (new Date()).getTime();
		if (requestListener != null) requestListener.beforeTransmit();
		// The per-call listener is notified only when it is a different object from the registered
		// one, so a listener passed both ways gets one beforeTransmit, and likewise one
		// afterTransmit in endCall.
		if ((listener != null) && (listener != requestListener)) {
			listener.beforeTransmit();
		}
	}
	protected void endCall(RequestListener listener) {
		lastAccessTime = (new Date()).getTime();
		if (requestListener != null) requestListener.afterTransmit();
		if ((listener != null) && (listener != requestListener)) {
			listener.afterTransmit();
		}
	}
	public long getLastAccessTime() { return lastAccessTime; }
}
