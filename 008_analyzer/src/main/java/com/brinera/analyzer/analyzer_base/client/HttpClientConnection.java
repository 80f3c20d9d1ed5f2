/*
 * Sends each client request to the server as one HTTP POST and turns the reply into a result
 * object or a HyperionException. sendQuery, sendCommand, getAuthenticationServers, login and
 * logout each build an HYATransRequest and pass it to the synchronized sendRequest. sendRequest
 * wraps the request in an HYATransHeader, writes its bytes, reads the whole reply and decodes an
 * HYATransResponse. The cookie map and the inherited sessionId carry over between calls: cookies
 * from each Set-Cookie reply go out on later requests, and a status code of 1 stores the server's
 * session id for the requests that follow.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.interop.data.MethodCall;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.transport.HYATransHeader;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.exception.session.SessionException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.VersionInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HttpClientConnection extends AbstractClientConnection {
	private URL serverUrl;
	private String clientId= null;
	/**
	 * Cookie objects keyed by cookie name, so a later cookie with the same name replaces the
	 * earlier one.
	 */
	private HashMap cookies;
	/**
	 * Together with whether a JSESSIONID cookie is held, this decides the second argument
	 * sendRequest passes to Cookie.formatCookies.
	 */
	private boolean keepAllCookies = true;
	private String smSessionToken =null;
	private boolean loadRunnerEnabled = false;

	public HttpClientConnection(boolean keepAllCookies, String smSessionToken, URL url, String userName, boolean traceEnabled, boolean loadRunner) {
		super(userName, traceEnabled);
		cookies = new HashMap();
		this.keepAllCookies = keepAllCookies;
		this.smSessionToken = smSessionToken;
		// The SMSESSION cookie is seeded only for a non-empty token, so even the first request
		// carries it.
		if (smSessionToken != null && smSessionToken.length() > 0) {
			Cookie c = new Cookie("SMSESSION", smSessionToken);
			cookies.put("SMSESSION",c);
		}
		serverUrl = url;
		loadRunnerEnabled = loadRunner;
		if (loadRunnerEnabled) {
			System.out.println("LoadRunnerTesting Enabled - Placing Replacement Tokens in HTTPHeader");
		}
	}
	public String getSmSessionToken() {
		return smSessionToken;
	}

	/**
	 * Connection failures are thrown as HyperionException; fatal 
	 * server-side errors turn the property "loggedIn" to false.
	 */
	public Object sendQuery(MethodCall call) throws HyperionException {
		// Request type 3 against data source "DATA1"; no listener is passed, so startCall and
		// endCall receive null.
		HYATransRequest request = new HYATransRequest();
		request.setUserName(userName); 
		request.setRequestType(3);
		request.setDataSource("DATA1");
		request.setSessionId(sessionId);
		request.setMethodCall(call);
		
		//make the query..
		return sendRequest(null, request);
	}

	/**
	 * Unlike sendQuery, no request type is set here; the script and the caller's listener go to
	 * sendRequest.
	 */
	public Object sendCommand(RequestListener listener, String script) throws HyperionException {
		HYATransRequest request = new HYATransRequest();
		request.setUserName(userName);
		request.setDataSource("DATA1");
		request.setScript(script);
		request.setSessionId(sessionId);
		
		//send the request
		return sendRequest(listener, request);
	}

	/**
	 * Synchronized so that concurrent calls cannot interleave updates to the shared cookie map and
	 * sessionId. It returns the decoded response object. It returns null for an empty or
	 * undecodable reply, and also for a SessionException or message id 1 or 2, after calling fail.
	 * Every exception raised during the exchange is rethrown as HyperionException 10018.
	 */
	private synchronized Object sendRequest(RequestListener listener, HYATransRequest request) throws HyperionException {
		DataOutputStream outputStream = null;
		BufferedInputStream inputStream = null;
		Date now = new Date();
		URLConnection connection = null;
		Object result = null;
		byte [] bytes = null;

		// Paired with endCall in the finally block, so the listener sees the call end even when
		// the exchange fails.
		startCall(listener);
		try {
			connection = openConnection(listener);
			
			//set cookies and headers..
			String cookieString = Cookie.formatCookies( 
								(Cookie[]) cookies.values().toArray(new Cookie[0]),
								keepAllCookies || !cookies.keySet().contains("JSESSIONID"));
			// The flag passed to formatCookies is true unless keepAllCookies is false and a
			// JSESSIONID cookie is held; an empty string means no cookie header is sent.
			if (cookieString.length() >0) {
				if (traceEnabled) System.out.println("Cookie = " + cookieString);
				connection.setRequestProperty("cookie", cookieString);
			}

			HYAUtil.logWithTimestamp("Connection: " + connection, false);
			HYAUtil.logWithTimestamp("Protocol: " + connection.getURL().getProtocol(), false);

			HYATransHeader header = new HYATransHeader();
			header.setVersion("1.0");
			header.setClientId(getClientId());
			
			// A login request (type 1) sends the literal "NEW SESSION"; every other type is
			// overwritten with the current sessionId, whatever the caller set.
			if (request.getRequestType() == 1)	//create new session...
				request.setSessionId("NEW SESSION");
			else 
				request.setSessionId(sessionId); //send a request with previous session

			header.setRequest(request);
			header.setDebugFlag((HYAUtil.isDebug()) ? 1 : 0);
			
			if (traceEnabled) {
				// A failure inside header.toString only changes the trace line and does not abort
				// the request.
				try {
					System.out.println("TRACE " + now.toString() + " REQUEST: " + header.toString());
				} catch (Exception ee) {
					System.out.println("TRACE REQUEST: EXCEPTION WHILE DISPLAYING TRACE OUTPUT");
				}
			}
			// When enabled, the client IP, session id and login values are also copied into extra
			// HTTP request headers, each only when present.
			if(loadRunnerEnabled)
			{
				//capture IP Address and insert into HTTP HEADER
				if (header.getClientIPAddress() != null)
				{
					connection.setRequestProperty("HYAClientIPAddr", header.getClientIPAddress());
				}
				//capture SessionId and insert into HTTP HEADER
				if (request.getSessionId() != null)
				{
					connection.setRequestProperty("HYASessionID", request.getSessionId());
				}
				//capture LoginID and LoginPWD and insert into HTTP HEADER
				if (request.getCredential() != null)
				{
					if (request.getCredential().getLoginID() != null)
					{
						connection.setRequestProperty("HYALoginID", request.getCredential().getLoginID());
						connection.setRequestProperty("HYALoginPwd", request.getCredential().getLoginPwd());
					}
				}
			}

			long start = System.currentTimeMillis();
			
			// The whole request is written and the output stream closed before the input stream is
			// opened, which is when HttpURLConnection sends the request and waits for the reply.
			outputStream = new DataOutputStream(connection.getOutputStream());
			byte [] bytesToSend = HYATransHeader.toBytes(header);
			outputStream.write(bytesToSend);
			long stop = System.currentTimeMillis();
			HYAUtil.log("HYACSHTTPConnection sent " + bytesToSend.length + " bytes and took " + (stop-start) + " ms");
			
			if (traceEnabled) {
				System.out.println("Byte count sent to server: " + outputStream.size());
			}
			outputStream.flush();
			outputStream.close();

			start = System.currentTimeMillis();
			inputStream = new BufferedInputStream(connection.getInputStream());
			ByteArrayOutputStream byteCollector = new ByteArrayOutputStream();
			// we do not know the size of the response, hence don't know the size 
			// of the buffer we would need to allocate
			byte [] inputBuffer = new byte[65536];	//each read can return up to 64K 
			int count = 0;
			int total = 0;	
			
			do {
				count = inputStream.read(inputBuffer);
				if (count > 0) {
					byteCollector.write(inputBuffer, 0, count);
				}
			} while (count > 0);

			bytes = byteCollector.toByteArray();
			byteCollector.flush();
			byteCollector.close();
			
			stop = System.currentTimeMillis();
			HYAUtil.log("HYACSHTTPConnection received " + bytes.length + " bytes and took " + (stop-start) + " ms");
			if (traceEnabled) {
				System.out.println("Byte count received from server: " + bytes.length);
			}
			inputStream.close();
			HYATransResponse resp = null;
			
			// An empty reply is only logged; result stays null and no exception is raised.
			if (bytes.length > 0) {
				try {
					// A decode failure is rethrown into the outer catch, which turns it into
					// HyperionException 10018.
					resp = HYATransResponse.fromBytes(bytes);
				} catch (Exception fe) {
					HYAUtil.logException(fe);
					throw fe;
				}
				if (resp != null) {
					String set_cookie = connection.getHeaderField("set-cookie");
					if (set_cookie != null) {
						if (traceEnabled) 
							System.out.println("Set-Cookie = " + set_cookie );
						// Each parsed cookie is merged into the map by name, so unrelated cookies
						// held earlier are kept.
						Cookie[] newCookies = Cookie.parseCookies(set_cookie);
						for (int i=0; i<newCookies.length; i++) {
							cookies.put(newCookies[i].getName(), newCookies[i]);
						}
					}

					// The server's build version must equal the client's exactly; on any
					// difference failVersionMismatch runs and result is not set here.
					if (resp.getBuildVersion().equals(VersionInfo.getVersion())) {
						// Only status 1 adopts the server's session id; other statuses keep the
						// previous one.
						if (resp.getStatusCode() == 1) {
							sessionId = resp.getSessionID();
						} else if (resp.getStatusCode() < 0) {
						}
						result = resp.getObject();
						
						if (traceEnabled) {
							if (result != null) {
								System.out.println("Result object from server: " + result);
							} else {
								System.out.println("Result object from server=null");
							}
						}
					} else {
						failVersionMismatch(VersionInfo.getVersion(), resp.getBuildVersion());
					}
				} else {
					//failed to de-serialize obj
					HYAUtil.logWithTimestamp("Error while trying to create HYATransResponse object from response stream.", true);
					if (bytes != null) {
						HYAUtil.logWithTimestamp("Byte count received from server: " + bytes.length, true);
						if (bytes.length > 0) {
							System.out.println("Bytes received: " + new String(bytes));
						}
					}
				}
			} else {
				//server returned 0 bytes..
				HYAUtil.logWithTimestamp("Server returned 0 bytes", true);
				if (bytes != null) {
					HYAUtil.logWithTimestamp("Byte count received from server: " + bytes.length, true);
					if (bytes.length > 0) {
						System.out.println("Bytes received: " + new String(bytes));
					}
				}
			}
		} catch (Exception e) {
			//connection to server failed..
			HYAUtil.logErrorWithTrace("Error encountered while receiving response from server.", e, true);
			if (bytes != null) {
				HYAUtil.logWithTimestamp("Byte count received from server: " + bytes.length, true);
				if (traceEnabled && bytes.length > 0) {
					System.out.println("Bytes received: " + new String(bytes));
				}
			}
			// Reached also when openConnection wraps an error in a RuntimeException, so every
			// connection failure surfaces as this code.
			HyperionException he = new HyperionException(100, 1, false, 10018, e);
			throw he;		//bail-out if we encounter an error while reading..
		} finally {
			endCall(listener);
			// Runs after endCall; each close inside closeStreams swallows its own exception, so
			// cleanup cannot hide the error being thrown.
			closeStreams(listener, outputStream, inputStream, connection);
		}

		//post processing
		if ((result != null) && (result instanceof HyperionException)) {
			HyperionException he = (HyperionException) result;
			if (he instanceof SessionException) {
				fail(he.getMessage());
				result = null;
			} else if ( (he.getMsgId() == 1) || 
						(he.getMsgId() == 2)) {
				fail(he.getMessage());
				result = null;
			} else {
				HYAUtil.logException(he);
				throw he;
			}
		} else if ((result != null) && (result instanceof Exception) ) {
			Exception e = (Exception) result;
			throw new HyperionException(0, 0, false, e.getMessage());
		}
		return result;
	}
	public int getConnectionType() {
		return 0;
	}
	
	/**
	 * Configures a non-cached POST carrying a serialized-object body; a non-HTTP connection gets a
	 * "method" request property instead. Errors become a RuntimeException, which sendRequest's
	 * catch handles.
	 */
	private URLConnection openConnection(RequestListener listener) {
		URLConnection conn = null;
		try {
			conn = serverUrl.openConnection();
			if (conn != null) {
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("content-type", "application/x-java-serialized-object");
				if (conn instanceof HttpURLConnection) {
					((HttpURLConnection)conn).setRequestMethod("POST");
				} else {
					conn.setRequestProperty("method", "POST");
				}
			}
		} catch(Exception e) {
			HYAUtil.logException(e);
			throw new RuntimeException(e);
		}
		return conn;		
	}
	/**
	 * Disconnects first and then closes each stream in its own try block, so one failure does not
	 * skip the rest.
	 */
	private boolean closeStreams(RequestListener listener, DataOutputStream dos, BufferedInputStream bis, URLConnection connection) {
		if (connection != null && connection instanceof HttpURLConnection) {
			try {
				((HttpURLConnection)connection).disconnect();
			} catch (Exception e) { }
		}
		if (bis != null) {
			try {
				bis.close();
			} catch(Exception e) { }
		}
		if (dos != null) {
			try {
				dos.flush();
				dos.close();
			} catch (Exception e) { }
		}
		return true;
	}

	/**
	 * Sent as user "LOGIN" with request type 2; returns null unless the server replies with a
	 * List.
	 */
	public List getAuthenticationServers(RequestListener listener) throws HyperionException {
		List servers = null;
		HYATransRequest request = new HYATransRequest();
		request.setUserName("LOGIN");
		request.setRequestType(2);	//auth server lookup
		Object result = sendRequest(listener, request);
		if (result != null && (result instanceof List)) {
			servers = (List) result;
			if (traceEnabled) {
				System.out.print(servers.size());
				System.out.println(" Authentication Servers Found");
			}
		}
		return servers;
	}
	
	/**
	 * Any existing login is closed first, so the new request starts from a fresh session id ("NEW
	 * SESSION" in sendRequest). loggedIn becomes true only when an HYASecUser comes back.
	 */
	public HYASecUser login(RequestListener listener, HYASecAuthenticationCredential credentials) throws HyperionException {
		HYASecUser user = null;
		if (isLoggedIn()) {
			logout(listener);
		}
		HYATransRequest request = new HYATransRequest();
		request.setUserName("LOGIN");
		request.setRequestType(1);
		request.setCredential(credentials);
		Object result = sendRequest(listener, request);
		if (result != null && (result instanceof HYASecUser))
			user = (HYASecUser) result;
		loggedIn = (user != null);
		return user;
	}
	/**
	 * loggedIn is cleared before the request is sent, and send errors are ignored, so the cookies
	 * are still cleared. When the connection is not logged in, no request is sent.
	 */
	public boolean logout(RequestListener listener) throws HyperionException {
		if (loggedIn) {
			loggedIn = false;
			HYATransRequest request = new HYATransRequest();
			request.setUserName(userName);
			request.setRequestType(-1);	//logout..
			try {
				sendRequest(listener, request);
			} catch (Exception e) {
			}
			cookies.clear();
		}
		return !loggedIn;
	}
	/**
	 * Created lazily on first use and then reused for every request on this connection; it is
	 * called from inside the synchronized sendRequest.
	 */
	private String getClientId() {
		if (clientId == null) {
			clientId = HYAUtil.createClientId();
		}
		return clientId;
	}
	/**
	 * Passes true regardless of keepAllCookies or JSESSIONID, unlike the cookie header built in
	 * sendRequest.
	 */
	public String getCookieString() {
		return Cookie.formatCookies( (Cookie[]) cookies.values().toArray(new Cookie[0]), true);
	}

}
