/*
 * Runs requests through a local HYASessionMgr and passes each reply through roundTrip. roundTrip
 * serializes the reply into a response and reads it back as a servlet reply would arrive.
 * sendCommand wraps a string command in an HYATransRequest carrying user, type and session id, and
 * afterwards stores the session id the manager leaves on the request. login and
 * getAuthenticationServers create the manager on first use; sendQuery and sendCommand need it to
 * exist.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.interop.data.MethodCall;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.ApplicationContext;
import com.brinera.analyzer.analyzer_base.RequestListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Connects to the server through a local session manager, passing every
 * response through a simulated servlet round trip.
 */
public class TransportConnection extends AbstractClientConnection {

	//================================================================================
	//==== Instance Fields
	//================================================================================
	private HYASessionMgr sessionMgr = null;
	private ApplicationContext config;

	//================================================================================
	//==== Constructors
	//================================================================================

	public TransportConnection(ApplicationContext config, String url, boolean trace) {
		super(url, trace);
		this.config = config;
	}

	/**
	 * The manager's reply is timed through roundTrip, so the caller receives the deserialized copy
	 * rather than the original object.
	 */
	public Object sendQuery(MethodCall mc) throws HYAException {
		Serializable reqobj = sessionMgr.doProcessHubRequest(mc);
		HYAUtil.startTimer();
		Serializable resobj = roundTrip(reqobj);
		HYAUtil.logElapsedTime("simulateServlet for Debugging XML");
		return resobj;
	}

	public Object sendCommand(RequestListener rl, String reqmsg) throws HYAException {
		HYATransRequest req = new HYATransRequest();
		req.setUserName(userName);
		req.setRequestType("DATA1");
		req.setRequestData(reqmsg);
		// A request in session state 1 asks for a new session; otherwise the connection's current
		// sessionId is reused.
		if (req.getSessionState() == 1) {
			req.setSessionID("NEW SESSION");
		} else {
			req.setSessionID(sessionId);
		}
		startCall(rl);
		Serializable resmsg = null;
		try {
			if (traceEnabled) {
				System.out.println("Request String: " + reqmsg);
			}
			boolean isXMLRequestTrue = false;
			if(HYAUtil.isXmlRequest()){
				isXMLRequestTrue = true;
			}
			// The last argument is 1 for XML requests and 0 otherwise.
			resmsg = sessionMgr.doProcessRequest(req, reqmsg, isXMLRequestTrue ? 1 : 0);
			// we need to update the session id here
			sessionId = req.getSessionID();
		} finally {
			endCall(rl);
		}
		HYAUtil.startTimer();
		// roundTrip runs after endCall, so the listener is released before the reply is
		// deserialized.
		Serializable resobj = roundTrip(resmsg);
		HYAUtil.logElapsedTime("simulateServlet for Debugging XML");
		return resobj;
	}

	// Wraps the object in a response, writes it to bytes and reads it back as a servlet reply would be.
	private Serializable roundTrip(Serializable reqobj) {
		// Every wrapped reply gets status 1 and the new-session id. The bytes are copied in
		// 2048-byte chunks until read returns no data, then decoded; an empty buffer gives null.
		// For an exception payload, the exception thrown inside the try is caught below and
		// logged, so the payload object itself is returned. XmlRequestClient.sendRequest rethrows
		// a returned HYAException.
		Serializable result = null;

		HYATransResponse resp = new HYATransResponse();
		resp.setSessionID("NEW SESSION");
		resp.setObject(reqobj);
		resp.setStatusCode(1);

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bos.write(HYATransResponse.getBytes(resp));
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			FilterInputStream inStream = new BufferedInputStream(bis);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[]  buf = new byte[2048];
			int     bytes_read = 0;
			do {
				bytes_read = inStream.read(buf);
				if (bytes_read > 0) outStream.write(buf, 0, bytes_read);
			} while (bytes_read > 0);
			byte[] returnBuffer = outStream.toByteArray();
			outStream.flush();
			outStream.close();
			if (returnBuffer.length > 0) {
				resp = HYATransResponse.fromBytes(returnBuffer);
				if (resp != null) {
					result = resp.getObject();
					if (result instanceof HYAException) {
						throw((HYAException)result);
					} else if (result instanceof Exception) {
						throw(new HYAException(0, 0, false, ((Exception)result).getMessage()));
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged rather than thrown; result keeps whatever was set before it.
			HYAUtil.logException(e);
		}
		return result;
	}

	/**
	 * 1 marks this transport connection; DirectConnection returns 2.
	 */
	public int getConnectionType() {
		return 1;
	}

	/**
	 * Returns false once a manager exists; callers do not use the result.
	 */
	private boolean ensureSessionMgr(RequestListener rl) throws HYAException {
		if (sessionMgr == null) {
			sessionMgr = new HYASessionMgr(config, Locale.getDefault());
		}
		return(sessionMgr == null);
	}

	public List getAuthenticationServers(RequestListener rl) throws HYAException {
		List result = null;
		if (!isLoggedIn()){
			ensureSessionMgr(rl);
		}
		result = sessionMgr.getAuthenticationServers();
		return result;
	}

	/**
	 * Unlike DirectConnection.login, the manager is created before any logout, and no server
	 * session object is built. endCall runs even if doLogin throws.
	 */
	public HYASecUser login(RequestListener rl, HYASecAuthenticationCredential credential) throws HYAException {
		HYASecUser result = null;
		ensureSessionMgr(rl);
		if (isLoggedIn()) {
			logout(rl);
		}
		startCall(rl);
		try {
			sessionMgr.doLogin(credential);
			result = sessionMgr.getCurrentUser();
		} finally {
			endCall(rl);
		}
		loggedIn = result != null;
		return result;
	}

	/**
	 * Returns true without contacting the manager when not logged in.
	 */
	public boolean logout(RequestListener rl) {
		boolean result = true;
		if (loggedIn) {
			loggedIn = false;
			result = sessionMgr.doLogout(null);
		}
		return result;
	}

}
