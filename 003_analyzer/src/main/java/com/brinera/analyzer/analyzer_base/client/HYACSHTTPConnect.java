/*
 * Sends client requests to the server as XML over HTTP POST and turns the reply into a result
 * object. Each call to the private doProcessRequest opens a fresh connection through connect,
 * attaches the saved cookie, writes an HYATransHeader wrapping the request, reads the whole reply
 * into memory and parses it with HYATransResponse.fromBytes. Two fields carry session state from
 * one request to the next: mCookie, refreshed from each reply's set-cookie header, and mSessionID,
 * refreshed when a reply has status code 1. doLogin and doLogout build requests of type 1 and -1
 * and send them through the same path.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.transport.HYATransHeader;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class HYACSHTTPConnect extends HYACSConnection {

	private final static String INTERNAL_CONTENTTYPE = "application/xml; charset=UTF-8";
	private final static String INTERNAL_CONTENTTYPE_TAG = "content-type";
	private final static String INTERNAL_HEADER = "HEADER";
	private final static String INTERNAL_POST = "POST";
	/**
	 * This is the request header that carries the cookie out; the next constant is the reply
	 * header the cookie comes back in.
	 */
	private final static String INTERNAL_SETCOOKIE = "cookie";
	private final static String INTERNAL_GETCOOKIE = "set-cookie";

	/**
	 * Last set-cookie value from the server, sent back on later requests and cleared by doLogout.
	 */
	private String mCookie;
	private URL mLocation;
	/**
	 * Replaced on each request by connect and disconnected in the finally block, so it refers to a
	 * live connection only during doProcessRequest.
	 */
	private HttpURLConnection mUrlConnection = null;
	private DataOutputStream mOutStream;
	private String mMyIPAddr = null;

	/**
	 * When false, a JSESSIONID cookie has its Path attribute cut off before it is sent.
	 */
	private boolean mUseCookiePath = true;

	public HYACSHTTPConnect(boolean useCookiePath, IHYAObjCache objCache, URL loc, String clientType, boolean traceOutput) {
		super(objCache, clientType, traceOutput);
		mUseCookiePath = useCookiePath;
		mLocation = loc;
	}

	/**
	 * Wraps raw XML as packet DATA1 with the current client type. The result is the object the
	 * server returned, or null if the reply was empty, could not be parsed or came from another
	 * build.
	 */
	public Object doProcessRequest(IHYATransmitListener tmListener, String strXMLData) throws HYAException {
		HYATransRequest req = new HYATransRequest(getClassFact().getXMLClassName());
		req.setClientType(mClientType);
		req.setDataPacketName("DATA1");
		req.setDataPacket(strXMLData);
		req.setSessionID(mSessionID);
		return doProcessRequest(tmListener, req);
	}

	private Object doProcessRequest(IHYATransmitListener tmListener, HYATransRequest req) throws HYAException {
		Date datIn = new Date();
		Object result = null;
		byte[] bytesIn = null;
		BufferedInputStream bInputStream = null;
		// Paired with afterTransmit in the finally block, so listeners see the end of every
		// transmit, even one that throws.
		beforeTransmit(tmListener);
		try {
			try {
				connect(tmListener);
				if (mUseCookiePath) {
					if (mCookie != null) {
						mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, mCookie);
					} else {
						mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, "");
					}
				} else {
					if (mCookie != null) {
						if (mCookie.indexOf("JSESSIONID") > -1) {
							// For example, "JSESSIONID=abc; Path=/app" has Path at index 16, so
							// substring(0, 15) keeps "JSESSIONID=abc;", dropping the space too,
							// and the trimmed value is stored back in mCookie.
							int intX = mCookie.indexOf("Path");
							if (intX > 0) {
								mCookie = mCookie.substring(0, intX - 1);
							}
						}
						mUrlConnection.setRequestProperty(INTERNAL_SETCOOKIE, mCookie);
					}
				}
				// Opening the output stream commits the request headers, so the cookie has to be
				// set before this point.
				mOutStream = new DataOutputStream(mUrlConnection.getOutputStream());
				HYATransHeader hdr = new HYATransHeader(getClassFact().getXMLClassName());
				hdr.setVersion("1.0");
				hdr.setClientIPAddr(getMyIPAddr());

				// a login request always starts a new session
				if (req.getRequestType() == 1) {
					req.setSessionID("NEW SESSION");

				} else {
					// Every other request sends the stored session ID, replacing any ID the caller
					// had already set.
					req.setSessionID(mSessionID);
				}

				hdr.setRequest(req);

				hdr.setDebugLevel((HYAUtil.getDebug()) ? 1 : 0);
				if (mTraceOutput) {
					try {
						// Tracing has its own try so a failure to serialize for display does not
						// stop the send; the write below serializes again.
						System.out.println("TRACE " + datIn.toString() + " REQUEST: " + ((HYAXMLBase) hdr).objectToXMLString());
					} catch (Exception ex) {
						System.out.println("TRACE REQUEST: EXCEPTION WHILE DISPLAYING TRACE OUTPUT");
					}
				}
				mOutStream.write(((HYAXMLBase) hdr).objectToXMLString().getBytes("UTF8"));
				mOutStream.flush();
				// Closing the output stream ends the request body before the reply is read.
				mOutStream.close();
				bInputStream = new BufferedInputStream(mUrlConnection.getInputStream());
				// Get byte chunk into a ByteOutputStream
				ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();
				// Set read buffer size
				byte[] bytes = new byte[2048];
				int bytesRead = 0;
				// read bytes and place into outputStream
				do {
					// read returns -1 at end of stream, which ends the loop; the 2048-byte buffer
					// sets only the chunk size, not a limit on reply size.
					bytesRead = bInputStream.read(bytes);
					if (bytesRead > 0) {
						bOutputStream.write(bytes, 0, bytesRead);
					}
				} while (bytesRead > 0);
				// Now get the byte array of entire response as a single chunk
				bytesIn = bOutputStream.toByteArray();
				// Clean up
				bOutputStream.flush();
				bOutputStream.close();
			} catch (Exception e) {
				// Any failure while connecting, writing or reading lands here and is rethrown as
				// an HYAException carrying the original exception.
				HYAUtil.errorLog("Error encountered while receiving response from server.", e, true);
				if (bytesIn != null) {
					HYAUtil.errorLog("Byte count received from server: " + bytesIn.length, true);
					if ((mTraceOutput) && bytesIn.length > 0) {
						System.out.println("Bytes received: " + new String(bytesIn));
					}
				}
				throw new HYAException(100, 1, false, 10018, e);
			}
			IHYATransResponse transResponse = null;
			// Each outcome below that does not throw (empty reply, unparseable reply, build
			// mismatch) leaves result null.
			if (bytesIn.length > 0) {
				try {
					transResponse = HYATransResponse.fromBytes(bytesIn);
				} catch (Exception ex) {
					HYAUtil.DebugExceptionOut(ex);
				}
				if (transResponse != null) {
					// The cookie is replaced only when the reply has a set-cookie header;
					// otherwise the previous one is kept.
					final String tempStr = mUrlConnection.getHeaderField(INTERNAL_GETCOOKIE);
					if (tempStr != null) {
						mCookie = tempStr;
					}
					// Replies from any other build are not unpacked; the mismatch listener gets
					// the expected and received builds instead.
					if (transResponse.getBuildVersion().equals("6.1.1.00210")) {
						if (transResponse.getStatusCode() == 1) {
							// Only status code 1 updates the stored session ID that later requests
							// send.
							mSessionID = transResponse.getSessionID();
						} else if (transResponse.getStatusCode() < 0) {
						}
						result = transResponse.getObject();
						if (mTraceOutput) {
							if (result != null) {
								System.out.println("Result object from server: " + result);
							} else {
								System.out.println("Result object from server=null");
							}
						}
						if (result != null && result instanceof HYAException) {
							HYAException ex = (HYAException) result;
							// Message IDs 1 and 2 notify disconnect listeners, other server
							// exceptions are logged; either way the exception reaches the caller.
							if (ex.getMessageID() == 1 || ex.getMessageID() == 2) {
								fireDisconnectListener(ex.getMessage());
							} else {
								HYAUtil.DebugExceptionOut(ex);
							}
							throw ex;
						}
						if (result != null && result instanceof Exception) {
							// Any other returned Exception is rethrown as an HYAException keeping
							// only its message.
							throw new HYAException(0, 0, false, ((Exception) result).getMessage());
						}
					} else {
						fireVersionMismatchListener("6.1.1.00210", transResponse.getBuildVersion());
					}
				} else {
					HYAUtil.errorLog("Error while trying to create HYATransResponse object from response stream.", true);
					if (bytesIn != null) {
						HYAUtil.errorLog("Byte count received from server: " + bytesIn.length, true);
						if (bytesIn.length > 0) {
							System.out.println("Bytes received: " + new String(bytesIn));
						}
					}
				}
			} else {
				HYAUtil.errorLog("Server returned 0 bytes", true);
				if (bytesIn != null) {
					HYAUtil.errorLog("Byte count received from server: " + bytesIn.length, true);
					if (bytesIn.length > 0) {
						System.out.println("Bytes received: " + new String(bytesIn));
					}
				}
			}
		} finally {
			// Each close has its own try, so a failed close still lets the other stream close, the
			// connection disconnect and afterTransmit run.
			try {
				if (bInputStream != null) {
					bInputStream.close();
				}
			} catch (Exception e) {
			}
			try {
				if (mOutStream != null) {
					mOutStream.close();
				}
			} catch (Exception e) {
			}
			if (mUrlConnection != null) {
				mUrlConnection.disconnect();
			}
			afterTransmit(tmListener);
		}
		return result;
	}

	public int getConnectionType() {
		// 0 marks HTTP; HYACSNoConnection returns 3.
		return 0;
	}

	/**
	 * Sets the new connection up for a POST with an XML body and a reply to read; if opening fails
	 * the exception is logged and false is returned.
	 */
	private boolean connect(IHYATransmitListener tmListener) {
		try {
			mUrlConnection = (HttpURLConnection) mLocation.openConnection();
			if (mUrlConnection != null) {
				mUrlConnection.setDoInput(true);
				mUrlConnection.setDoOutput(true);
				mUrlConnection.setUseCaches(false);
				mUrlConnection.setRequestProperty(INTERNAL_CONTENTTYPE_TAG, INTERNAL_CONTENTTYPE);
				((HttpURLConnection) mUrlConnection).setRequestMethod(INTERNAL_POST);
				return true;
			}
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
		return false;
	}

	private boolean disconnect(IHYATransmitListener tmListener) {
		mUrlConnection.disconnect();
		return true;
	}

	/**
	 * Any existing session is logged out first. Type 1 makes the send path ask for a new session,
	 * and mIsLoggedIn becomes true only when the server returns an HYASecUser.
	 */
	public HYASecUser doLogin(IHYATransmitListener tmListener, String strUserID, String strPwd) throws HYAException {
		HYASecUser result = null;
		if (isLoggedIn()) {
			doLogout(tmListener);
		}
		// now compose query
		HYATransRequest req = new HYATransRequest(getClassFact().getXMLClassName());
		req.setClientType("LOGIN");
		req.setRequestType(1);
		req.setUserID(strUserID);
		req.setUserPassword(strPwd);
		final Object resultObj = doProcessRequest(tmListener, req);
		if (resultObj != null && resultObj instanceof HYASecUser) {
			result = (HYASecUser) resultObj;
		}
		mIsLoggedIn = (result != null);
		return result;
	}

	/**
	 * The flag is cleared before sending and send failures are ignored, so the client counts as
	 * logged out even if the server cannot be reached. Returns true also when it was not logged
	 * in.
	 */
	public boolean doLogout(IHYATransmitListener tmListener) throws HYAException {
		if (mIsLoggedIn) {
			mIsLoggedIn = false;
			HYATransRequest req = new HYATransRequest(getClassFact().getXMLClassName());
			req.setClientType(mClientType);
			req.setRequestType(-1);
			try {
				doProcessRequest(tmListener, req);
			} catch (Exception e) {
			}
			mCookie = null;
		}
		return !mIsLoggedIn;
	}

	/**
	 * Returns the IP address of this host.
	 * 
	 * @return the IP address of this host.
	 */
	private String getMyIPAddr() {
		// Looked up once and reused for every later header.
		if (mMyIPAddr == null) {
			mMyIPAddr = HYAUtil.getHostAddress();
		}
		return mMyIPAddr;
	}
}
