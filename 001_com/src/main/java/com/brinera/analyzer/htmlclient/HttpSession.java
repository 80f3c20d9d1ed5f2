/*
 * Sends form-encoded POST requests to one base URL, carrying a cookie and session id that it
 * updates from each response's headers. login and logout build parameter sets and pass them to
 * send, which adds SID (except for Login), opens a connection and hands it to execute. execute
 * writes the body, reads the whole reply into response, takes over set-cookie and X-Login-SID, and
 * then judges X-Login-Status. All public methods are synchronized on the instance, so the cookie,
 * session id and response change one request at a time. Failures are logged and reported as false.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
 * Keeps an HTTP session (cookie and session id) with the server and sends POST requests to it,
 * with the parameters in the request body rather than the URL.
 *
 */

public class HttpSession {

    private byte[] response = null;
    private String sessionId = null;
    private String cookie = null;
    private String url = null;
    private boolean useRawCookies = true;
    private boolean verbose = false;
    /**
     * Holds the last numeric X-Login-Status value; it changes only when a response carries that
     * header, and login resets it to 0 first.
     */
    public int loginStatus = 0;

    public HttpSession(String url, String cookie, boolean useRawCookies, boolean verbose) {
        // A null url is stored as null; send then fails inside its try when building the URL and
        // returns false.
        if (url != null)
            url = HYAUtil.removeSuffix(HYAUtil.removeSuffix(url, "/"), "\\");
        this.url = url;
        this.useRawCookies = useRawCookies;
        this.cookie = cookie;
        this.verbose = verbose;
    }

    public synchronized byte[] getResponse() {
        return response;
    }

    public synchronized boolean login(HYASecAuthenticationCredential credential) {
        // Without this reset, a login whose reply lacks X-Login-Status would still show the status
        // from an earlier request.
        loginStatus = 0;
        HYARequestParams params = new HYARequestParams();
        // A null credential throws here, outside send's catch, so the exception reaches the
        // caller.
        params.setParameter("USERCREDENTIAL", credential.toString());
        params.setParameter("ACTION", "Login");
        params.setParameter("PORTAL", "1");
        return send(params);
    }

    public synchronized boolean logout() {
        HYARequestParams params = new HYARequestParams();
        params.setParameter("ACTION", "Logout");
        return send(params);
    }

    public synchronized boolean send(HYARequestParams params)    {
        boolean status = false;
        try {
            // The ACTION check ignores case, and a missing ACTION counts as "". So every request
            // except Login carries SID; before any session id arrives it is null and left out.
            if (!params.getParameter("ACTION", "").equalsIgnoreCase("Login"))
                params.setParameter("SID", sessionId);
            URLConnection connection = new URL(url).openConnection();
            status = execute(connection, params.getRequestString());
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        return status;
    }

    /**
     * Returns true only when the whole body was read and checkLoginStatus accepts the response.
     * The outer catch also receives the HYAException raised below, so callers get false.
     */
    private synchronized boolean execute(URLConnection connection, String body) throws HYAException {
        try {
            if (connection == null) return false;
            logRequestParams(body);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("content-type", "application/x-www-form-urlencoded; charset=UTF-8");
            ((HttpURLConnection) connection).setRequestMethod("POST");
            try {
                // response is cleared first, so a request that fails before the body is fully read
                // leaves getResponse returning null.
                this.response = null;
                applyCookies(connection);
                OutputStream os = connection.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();

                InputStream is = connection.getInputStream();
                byte[] buffer = new byte[512];
                int bytesRead;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads in 512-byte chunks until read returns -1 at end of stream.
                for (bytesRead = is.read(buffer, 0, buffer.length); bytesRead != -1; bytesRead = is.read(buffer, 0, buffer.length))
                    baos.write(buffer, 0, bytesRead);

                // response is set only after the full body is read, so after a failed read it
                // stays null.
                this.response = baos.toByteArray();
                baos.flush();
                baos.close();
                is.close();
                if (verbose)
                    System.out.println("Byte count received from server: " + this.response.length);

                // When the reply has no set-cookie header, the previous cookie is kept and sent
                // again next time.
                String cookie = connection.getHeaderField("set-cookie");
                if (cookie != null) this.cookie = cookie;
                if (verbose)
                    System.out.println("Cookie = " + this.cookie);

                // A response without X-Login-SID keeps the previous session id.
                String sid = connection.getHeaderField("X-Login-SID");
                if (sid != null) this.sessionId = sid;
                if (verbose)
                    System.out.println("RequestParamSESSION ID = " + this.sessionId);

                // The response bytes, cookie and session id are already stored, even when the
                // status check then rejects the reply.
                if (checkLoginStatus(connection) == true)
                    return true;
                else
                    return false;
            } catch (Exception e) {
                HYAUtil.logException(e);
                HYAUtil.logErrorWithTrace("Error encountered while receiving response from server.", e, true);
                if (this.response != null) {
                    HYAUtil.logWithTimestamp("Byte count received from server: " + this.response.length, true);
                    if (verbose && response.length > 0)
                        System.out.println("Bytes received: " + new String(response));
                }
                // This exception is caught by the outer catch below, which logs it and returns
                // false.
                throw new HYAException(100, 1, false, 10018, e);
            }
            finally {
                // The finally block runs after the returns above as well, so every HTTP connection
                // is disconnected.
                if (connection instanceof HttpURLConnection) {
                    try {
                        ((HttpURLConnection)connection).disconnect();
                    } catch (Exception e) {
                        HYAUtil.logException(e);
                    }
                    connection = null;
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
            return false;
        }
    }

    private boolean checkLoginStatus(URLConnection connection) {
        // A missing header counts as success, so requests that are not logins pass.
        String statusStr = connection.getHeaderField("X-Login-Status");
        if (statusStr == null)
            return true;

        // For example, "1" gives true and "0" gives false. A non-numeric value throws
        // NumberFormatException, which execute's inner catch turns into a failed request.
        loginStatus = new Integer(statusStr).intValue();
        if (loginStatus == 1)
            return true;
        else
            return false;
    }

    private void applyCookies(URLConnection connection) {
        if (connection == null)
            return;
        // In raw mode the stored cookie is sent unchanged; with no cookie an empty header is still
        // set.
        if (useRawCookies) {
            if (cookie != null)
                connection.setRequestProperty("cookie", cookie);
            else
                connection.setRequestProperty("cookie", "");
        }
        else if (cookie != null) {
            if (cookie.indexOf("JSESSIONID") > -1) {
                // The trimmed cookie is stored back into the field. For example, "JSESSIONID=abc;
                // Path=/app" has pathIndex 16, so it becomes "JSESSIONID=abc;".
                int pathIndex =	cookie.indexOf("Path");
                if (pathIndex > 0)
                    cookie = cookie.substring(0, pathIndex - 1);
            }
            connection.setRequestProperty("cookie", cookie);
        }
    }

    private void logRequestParams(String params) {
        if (!HYAUtil.isDebug())
            return;
        StringBuffer sb = new StringBuffer();
        // Splits the body into name=value pairs, and each pair at its first "=", to rebuild the
        // text for the debug log.
        StringTokenizer st = new StringTokenizer(params, "&");
        while (st.hasMoreElements()) {
            StringTokenizer st2 = new StringTokenizer(st.nextToken(), "=");
            String name = st2.nextToken();
            // credentials are never written to the log
            if (name.startsWith("USERCREDENTIAL"))
                continue;
            sb.append("&");
            sb.append(name);
            sb.append("=");
            sb.append(st2.nextToken());
        }
        // The logged text starts with "&" because every kept pair is prefixed with one.
        HYAUtil.log("Sending " + sb.toString());
    }
}
