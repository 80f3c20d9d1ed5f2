/*
 * Sends requests to a remote server over a URL connection: each call builds a HYATransRequest,
 * wraps it in a HYATransHeader, and POSTs its serialized bytes. The synchronized executeRequest
 * reads the serialized HYATransResponse that comes back. Between calls the object keeps a cookie
 * map keyed by cookie name and the server session id. Each successful response can refresh both,
 * and the next request sends them back. login, getAuthenticationServers, processRequest,
 * processHubRequest and logout differ only in the client type, request type and payload they set.
 * Server-side exceptions in the result are turned into connection-closed notices or rethrown.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.interop.data.HubRequest;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.transport.HYATransHeader;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Version;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HttpTransportClient extends ClientConnection {

    private URL url = null;
    /**
     * Cookies keyed by name, so a Set-Cookie for an existing name replaces the stored value.
     */
    private HashMap cookies = null;
    private String clientInfo = null;
    /**
     * When false, the flag passed to buildHeader becomes false once a JSESSIONID cookie has been
     * stored.
     */
    private boolean sendAllCookies = true;
    private String sessionId = null;
    /**
     * When set, the constructor announces it and executeRequest copies the client address, session
     * id and login credentials into extra request headers.
     */
    private boolean loadRunnerEnabled = false;

    public HttpTransportClient(boolean useCookies, String sessionId, URL url, String URL, boolean runQueryWithThreads, boolean loadRunnerEnabled) {
        super(URL, runQueryWithThreads);
        this.cookies = new HashMap();
        this.sendAllCookies = useCookies;
        this.sessionId = sessionId;
        // A non-empty session id is seeded as a cookie named "SMSESSION" so it goes out with the
        // very first request; logout clears it along with every other cookie.
        if (this.sessionId != null && this.sessionId.length() > 0) {
            SessionCookie sc = new SessionCookie("SMSESSION", this.sessionId);
            this.cookies.put("SMSESSION", sc);
        }

        this.url = url;
        this.loadRunnerEnabled = loadRunnerEnabled;
        if (this.loadRunnerEnabled) {
            System.out.println("LoadRunnerTesting Enabled - Placing Replacement Tokens in HTTPHeader");
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public Object processHubRequest(HubRequest iopReq) throws HYAException {
        Object retObject = null;


        // Request type 3 carries the hub request as the payload. A null listener is passed on, so
        // beginRequest and endRequest receive null.
        HYATransRequest trans_req = new HYATransRequest();
        trans_req.setClientType(clientType);
        trans_req.setRequestType(3);
        trans_req.setDataPacketName("DATA1");
        trans_req.setSessionID(serverSessionId);
        trans_req.setIopData(iopReq);

        retObject = executeRequest(null, trans_req);
        return retObject;
    }

    public Object processRequest(IHYATransmitListener ctx, String queryRequestXML) throws HYAException {
        Object retObject = null;

        // No request type is set here, so the session id chosen in executeRequest depends on the
        // default type of HYATransRequest. The id set below is reassigned there either way.
        HYATransRequest trans_req = new HYATransRequest();
        trans_req.setClientType(clientType);
        trans_req.setDataPacketName("DATA1");
        trans_req.setDataPacket(queryRequestXML);
        trans_req.setSessionID(serverSessionId);

        retObject = executeRequest(ctx, trans_req);

        return retObject;
    }

    /**
     * marshall object to the server and return result object
     */
    private synchronized Object executeRequest(IHYATransmitListener ctx, HYATransRequest request) throws HYAException {

        DataOutputStream out = null;
        BufferedInputStream in = null;
        Date d = new java.util.Date();
        byte[] resp_bytes = null;

        String cookieStr = null;
        URLConnection urlConn = null;
        Object returnValue = null;

        HYATransResponse response = null;

        // beginRequest is paired with the endRequest in the finally block, which runs on success
        // and on failure.
        beginRequest(ctx);
        try {
            urlConn = openConnection(ctx);
            // True in every case except when useCookies was false and a JSESSIONID cookie is
            // already stored.
            boolean sessionAdded = this.sendAllCookies
                    || (!cookies.keySet().contains("JSESSIONID"));

            cookieStr = SessionCookie.buildHeader((SessionCookie[])
            cookies.values().toArray(new SessionCookie[0]), sessionAdded);
            // An empty header string means no cookie header is sent.
            if (cookieStr.length() > 0) {
                if (this.debug) {
                    System.out.println("Cookie = [" + cookieStr.length() + " chars]");
                }
                urlConn.setRequestProperty("cookie", cookieStr);
            }
            HYAUtil.logWithTimestamp("Connection: " + urlConn, false);
            HYAUtil.logWithTimestamp("Protocol: " + urlConn.getURL().getProtocol(), false);


            HYATransHeader trans_header = new HYATransHeader();
            trans_header.setVersion("1.0");

            trans_header.setClientInfo(getClientInfo());

            // Login requests (type 1) send the literal "NEW SESSION"; all others send the session
            // id saved from an earlier response.
            if (request.getRequestType() == 1) {
                request.setSessionID("NEW SESSION");
            } else {
                request.setSessionID(serverSessionId);
            }

            trans_header.setRequest(request);

            trans_header.setDebugFlag(HYAUtil.isDebug() ? 1 : 0);

            if (this.debug) {
                try {
                    System.out.println("TRACE " + d.toString() + " REQUEST: " + trans_header.toString());
                } catch (Exception e) {
                    System.out.println("TRACE REQUEST: EXCEPTION WHILE DISPLAYING TRACE OUTPUT");
                }
            }

            if (this.loadRunnerEnabled) {
                if (trans_header.getClientAddress() != null)
                    urlConn.setRequestProperty("HYAClientIPAddr", trans_header.getClientAddress());

                if (request.getSessionID() != null)
                    urlConn.setRequestProperty("HYASessionID", request.getSessionID());

                // The login id and password headers are added only when a credential with a login
                // id is attached, which in this class happens only for login.
                if (request.getSecAuthCredential() != null
                        && request.getSecAuthCredential().getLoginID() != null) {
                    urlConn.setRequestProperty("HYALoginID", request.getSecAuthCredential().getLoginID());
                    urlConn.setRequestProperty("HYALoginPwd", request.getSecAuthCredential().getLoginPwd());
                }
            }

            long startTime = System.currentTimeMillis();

            // Opening the output stream starts the request, so every request property must be set
            // before this point.
            out = new DataOutputStream(urlConn.getOutputStream());
            byte[] bo = HYATransHeader.toBytes(trans_header);
            out.write(bo);

            long endSendTime = System.currentTimeMillis();
            HYAUtil.log("HYACSHTTPConnection sent " + bo.length + " bytes and took " +
                    (endSendTime - startTime) +
                    " ms");
            if (this.debug) {
                System.out.println("Byte count sent to server: " + out.size());
            }

            //  flush & close
            out.flush();
            // The output side is closed before reading, so the whole body is sent before the
            // response is awaited.
            out.close();


            long strtRcvTime = System.currentTimeMillis();
            // no more bytes will be sent
            in = new BufferedInputStream(urlConn.getInputStream());

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The loop reads in 64 KiB chunks and stops when read returns -1 at end of stream. For
            // example, a 150000-byte body arrives as 65536 + 65536 + 18928 bytes.
            byte[] recvBuffer = new byte[65536];
            //keep reading until no more bytes to read
            int read;
            do {
                read = in.read(recvBuffer);
                if (read > 0) {
                    bos.write(recvBuffer, 0, read);
                }
            } while (read > 0);

            resp_bytes = bos.toByteArray();
            bos.flush();
            bos.close();

            long endRcvTime = System.currentTimeMillis();
            HYAUtil.log("HYACSHTTPConnection received " + resp_bytes.length + " bytes and took "
                    + (endRcvTime - strtRcvTime) + " ms");
            if (this.debug) {
                System.out.println("Byte count received from server: " + resp_bytes.length);
            }
            in.close();

            response = null;

            // With a zero-length body no exception is raised: the empty body is logged and null is
            // returned.
            if (resp_bytes.length > 0) {
                try {
                    // A parse failure is only logged here; the null response then leads to the
                    // IllegalStateException below, which the outer catch wraps.
                    response = HYATransResponse.fromBytes(resp_bytes);
                } catch (Exception e) {
                    HYAUtil.logException(e);
                }

                // Cookies are updated only from a response that parsed. Each parsed cookie
                // replaces any stored cookie of the same name.
                if (response != null) {
                    String setCookieStr = urlConn.getHeaderField("set-cookie");
                    if (setCookieStr != null) {
                        if (this.debug) {
                            System.out.println("Set-Cookie = [" + setCookieStr.length() + " chars]");
                        }
                        SessionCookie sc[] = SessionCookie.parse(setCookieStr);
                        for (int i = 0; i < sc.length; i++) {
                            this.cookies.put(sc[i].getName(), sc[i]);
                        }
                    }


                    // Session id and result are taken only when the server build matches this
                    // client build exactly; otherwise returnValue is not set in this method.
                    if (response.getBuildVersion().equals(Version.getFullVersion())) {
                        // Only status 1 replaces serverSessionId; other codes keep the id from the
                        // earlier exchange.
                        if (response.getStatusCode() == 1) {
                            serverSessionId = response.getSessionID();
                        } else if (response.getStatusCode() < 0) {

                        }

                        returnValue = response.getObject();
                        if (this.debug) {
                            if (returnValue != null) {
                                System.out.println("Result object from server: " + returnValue);
                            } else
                                System.out.println("Result object from server=null");
                        }
                    } else {
                        handleVersionMismatch(Version.getFullVersion(), response.getBuildVersion());
                    }
                } else {
                    HYAUtil.logWithTimestamp("Error while trying to create HYATransResponse object from response stream.", true);
                    if (resp_bytes != null) {
                        HYAUtil.logWithTimestamp("Byte count received from server: " + resp_bytes.length, true);
                        if (resp_bytes.length > 0) {
                            System.out.println("Bytes received: " + new String(resp_bytes));
                        }
                    }
                    throw new IllegalStateException("Error while trying to create HYATransResponse object from response stream.");
                }
            } else {
                HYAUtil.logWithTimestamp("Server returned 0 bytes", true);
                if (resp_bytes != null) {
                    HYAUtil.logWithTimestamp("Byte count received from server: " + resp_bytes.length, true);
                    if (resp_bytes.length > 0) {
                        System.out.println("Bytes received: " + new String(resp_bytes));
                    }
                }
            }
        } catch (Exception e) {
            HYAUtil.logError("Error encountered while receiving response from server.", e, true);
            if (resp_bytes != null) {
                HYAUtil.logWithTimestamp("Byte count received from server: " + resp_bytes.length, true);
                if (this.debug && resp_bytes.length > 0) {
                    System.out.println("Bytes received: " + new String(resp_bytes));
                }
            }
            // Wrap exception
            throw new HYAException(
                    100,
                    1,
                    false,
                    10018,
                    e);
        }
        finally {
            endRequest(ctx);
            //close streams and close connection
            closeStreams(ctx, out, in, urlConn);
        }

        //return result object from server
        if (returnValue != null && returnValue instanceof HYAException) {
            HYAException ex = (HYAException) returnValue;

            if (ex instanceof HYASessionKillException) {
                onConnectionClosed(ex.getMessage());
                returnValue = null;
            } else {
                if ((ex.getErrorType() == 1) ||
                        (ex.getErrorType() == 2)) {
                    onConnectionClosed(ex.getMessage());
                    returnValue = null;
                } else { // All other exceptions, throw them
                    HYAUtil.logException(ex);
                    throw ex;
                }
            }
        } else if (returnValue != null && returnValue instanceof Exception) {
            throw new HYAException(
                    0, 0, false, ((Exception) returnValue).getMessage());
        }
        return returnValue;
    }

    public int getClientType() {
        return 0;
    }

    // open Http Connection to Analyzer server
    private URLConnection openConnection(IHYATransmitListener ctx) {
        HttpURLConnection conn = null;
        URLConnection urlConn = null;

        try {
            urlConn = this.url.openConnection();
            if (urlConn != null) {
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);
                urlConn.setRequestProperty("content-type", "application/x-java-serialized-object");

                if (urlConn instanceof HttpURLConnection) {
                    conn = (HttpURLConnection) urlConn;
                    conn.setRequestMethod("POST");
                } else {
                    // A non-HTTP connection has no request method, so the method is sent as a
                    // plain request property instead.
                    urlConn.setRequestProperty("method", "POST");
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
            throw new RuntimeException(e);
        }

        return urlConn;
    }

    // close all open streams
    private boolean closeStreams(
            IHYATransmitListener ctx,
            DataOutputStream out,
            BufferedInputStream in,
            URLConnection ucon
    ) {
        // Disconnects first and then closes both streams, ignoring every error. It can run after
        // the streams were already closed on the success path or with null arguments after an
        // early failure. The only return statement returns true.
        if (ucon != null) {
            if (ucon instanceof HttpURLConnection) {
                try {
                    ((HttpURLConnection) ucon).disconnect();
                } catch (Exception e) {
                }
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        if (out != null) {
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
            }
        }

        return true;
    }

    public List getAuthenticationServers(IHYATransmitListener ctx) throws HYAException {

        List interopServers = null;

        HYATransRequest trans_req = new HYATransRequest();

        // Uses request type 2 with the "LOGIN" client type; the result is null unless the server
        // returns a List.
        trans_req.setClientType("LOGIN");
        trans_req.setRequestType(2);

        Object retObject = executeRequest(ctx, trans_req);
        if (retObject != null && retObject instanceof List) {
            interopServers = (List) retObject;
            if (debug) {
                System.out.print(interopServers.size());
                System.out.println(" Authentication Servers Found");
            }
        }

        return interopServers;
    }


    public HYASecUser login(IHYATransmitListener ctx, HYASecAuthenticationCredential secCred) throws HYAException {
        HYASecUser user = null;

        //If already logged in, then reset the connection
        if (isLoggedIn()) {
            logout(ctx);
        }

        HYATransRequest trans_req = new HYATransRequest();
        trans_req.setClientType("LOGIN");
        // Type 1 makes executeRequest send "NEW SESSION". A status-1 response then stores the new
        // server session id.
        trans_req.setRequestType(1);
        trans_req.setSecAuthCredential(secCred);
        Object retObject = executeRequest(ctx, trans_req);
        if (retObject != null && retObject instanceof HYASecUser) {
            user = (HYASecUser) retObject;
        }
        // loggedIn becomes true only when the server returns a HYASecUser; an exception from
        // executeRequest leaves it false after the logout above.
        loggedIn = (user != null);
        return user;
    }

    public boolean logout(IHYATransmitListener ctx) throws HYAException {
        if (loggedIn) {
            // The flag is cleared before the request, and any failure of the request is swallowed,
            // so the local state is always reset.
            loggedIn = false;

            HYATransRequest trans_req = new HYATransRequest();
            trans_req.setClientType(clientType);
            trans_req.setRequestType(-1);
            try {
                executeRequest(ctx, trans_req);
            }
            catch (Exception e) {
            }
            // Clear cookies for this connection
            this.cookies.clear();
        }

        return (!loggedIn);
    }

    // build client information once and cache it
    private String getClientInfo() {
        // A null result from HYAUtil.getClientInfo is not cached, so it is fetched again on the
        // next request.
        if (this.clientInfo == null) {
            this.clientInfo = HYAUtil.getClientInfo();
        }

        return this.clientInfo;
    }

    /**
     * Always asks buildHeader for the full set, unlike executeRequest, which may pass false when
     * useCookies was off.
     */
    public String getCookieHeader() {
        String cookieStr = SessionCookie.buildHeader((SessionCookie[])
                cookies.values().toArray(new SessionCookie[0]), true);
        return cookieStr;
    }
}
