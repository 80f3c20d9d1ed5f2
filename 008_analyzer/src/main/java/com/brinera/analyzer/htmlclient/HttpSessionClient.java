/*
 * Keeps one HTTP conversation with a single server URL: login builds a form holding the
 * credential, sendRequest posts form-encoded parameters, and readResponse writes the body, buffers
 * the reply and updates the shared cookie, session id and loginStatus fields. login clears the
 * session id so the X-Login-SID header of its reply is captured, and later requests attach that id
 * as SID. Every public method is synchronized on the instance, so one request runs at a time and
 * the fields stay consistent between calls. A request reports true only when the reply arrived and
 * its status header, if any, shows a login.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

//
// Used for submitting login/logout and other requests over HTTP (POST, with the parameters in
// the request body rather than the URL)
//
public class HttpSessionClient
{

    /**
     * Body of the latest reply; null before any request, while a request is being sent, and when
     * reading the reply fails before it is complete.
     */
    private byte[] responseBytes;
    /**
     * Taken from the X-Login-SID header only while null, so it stays fixed after the first reply
     * that carries it until login clears it.
     */
    private String sessionId;
    /**
     * Replaced by each Set-Cookie header received; applyCookies may trim its Path part in place.
     */
    private String cookie;
    private String url;
    private boolean sendCookies;
    private boolean verbose;
    /**
     * Reset to 0 by login and changed only when a reply carries the status header.
     */
    public int loginStatus; //value of the X-Login-Status header; 1=logged in

    public HttpSessionClient(String url, String cookie, boolean sendCookies, boolean verbose)
    {

        this.responseBytes = null;
        this.sessionId = null;
        this.cookie = null;
        this.url = null;
        this.sendCookies = true;
        this.verbose = false;
        this.loginStatus = 0;

        //remove trailing / or \ chars
        if(url != null)
        {
            url = HYAUtil.removeSuffix(url, "/");
            url = HYAUtil.removeSuffix(url, "\\");
        }
        this.url = url;

        this.sendCookies = sendCookies;
        this.cookie = cookie;
        this.verbose = verbose;

    } //constructor

    public synchronized byte[] getResponseBytes()
    {
        return responseBytes;
    }

    /**
     * Clears loginStatus and sessionId before sending so stale values do not survive a failed
     * login and the new session id from the reply gets stored. The credential travels as its
     * toString form.
     */
    public synchronized boolean login(HYASecAuthenticationCredential cred)
    {
        loginStatus = 0;
        sessionId = null;
        QueryParams queryParams = new QueryParams();
        queryParams.setParam("USERCREDENTIAL", cred.toString());
        queryParams.setParam("ACTION", "Login");
        queryParams.setParam("PORTAL", "1");
        return sendRequest(queryParams);
    }

    /**
     * Sent with the current session id as SID; neither the session id nor the cookie is cleared
     * afterwards.
     */
    public synchronized boolean logout()
    {
        QueryParams queryParams = new QueryParams();
        queryParams.setParam("ACTION", "Logout");
        return sendRequest(queryParams);
    }

    /**
     * Every action other than Login, compared case-insensitively, gets SID set on the caller's own
     * queryParams object. Any exception, including a malformed URL, is logged and reported as
     * false.
     */
    public synchronized boolean sendRequest(QueryParams queryParams)
    {
        try
        {
            String sAction = queryParams.getParamOr("ACTION", "");

            if(!sAction.equalsIgnoreCase("Login"))
                queryParams.setParam("SID", this.sessionId);

            URL targetUrl = new URL(url);
            URLConnection con = targetUrl.openConnection();

            // The parameters travel in the POST body, encoded by the encoder toEncodedQuery
            // selects.
            return readResponse(con, queryParams.toEncodedQuery());
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
        return false;

    } //sendRequest

    /**
     * Order matters: request properties and cookies must be set before getOutputStream, and reply
     * headers are read after the body is drained. Errors inside the exchange are logged and
     * rethrown wrapped; the outer catch logs any Exception reaching it and returns false, and the
     * finally block disconnects the connection.
     */
    private synchronized boolean readResponse(URLConnection con, String body)
        throws HyperionException
    {

        try
        {

            if(con == null)
                return false;

            // Logged before sending; the helper leaves out the credential parameter.
            logRequest(body);

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("content-type", "application/x-www-form-urlencoded; charset=UTF-8");
            //$$ this only works if con instanceof HttpURLConnection
            ((HttpURLConnection)con).setRequestMethod("POST");

            try
            {
                try
                {
                    // Cleared first so a failed exchange never leaves the previous reply visible
                    // through getResponseBytes.
                    responseBytes = null;
                    applyCookies(con);
                    OutputStream os = con.getOutputStream();
                    os.write(body.getBytes("UTF-8"));
                    os.close();
                    InputStream is = con.getInputStream();

                    // Reads 512-byte chunks until read returns -1, so replies of any length are
                    // collected whole.
                    int chunkSize = 512;
                    byte[] b = new byte[chunkSize];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int iRead = is.read(b, 0, b.length);
                    while(iRead != -1)
                    {
                        baos.write(b, 0, iRead);
                        iRead = is.read(b, 0, b.length);
                    }

                    //retain the response
                    responseBytes = baos.toByteArray();

                    //cleanup
                    baos.flush();
                    baos.close();
                    is.close();
                    if(verbose)
                        System.out.println("Byte count received from server: " + responseBytes.length);

                    //capture cookies from response (e.g., JSESSIONID)
                    String cookieRcvd = con.getHeaderField("set-cookie");
                    // A reply without Set-Cookie keeps the previous cookie.
                    if(cookieRcvd != null)
                        cookie = cookieRcvd;
                    if(verbose)
                        System.out.println("Cookie = " + cookie);

                    //set session id after first submission
                    if(sessionId == null)
                        sessionId = con.getHeaderField("X-Login-SID");
                    if(verbose)
                        System.out.println("RequestParamSESSION ID = " + sessionId);

                    // The status header decides the result; a non-numeric value throws there and
                    // goes through the catch below.
                    return isLoggedIn(con);
                }
                catch(Exception ex)
                {
                    HYAUtil.logException(ex);
                    HYAUtil.logErrorWithTrace("Error encountered while receiving response from server.", ex, true);
                    if(responseBytes != null)
                    {
                        HYAUtil.logWithTimestamp("Byte count received from server: " + responseBytes.length, true);
                        if(verbose && responseBytes.length > 0)
                            System.out.println("Bytes received: " + new String(responseBytes));
                    }
                    throw new HyperionException(100, 1, false, 10018, ex);
                }
            }
            finally
            {
                // Only an HttpURLConnection can be disconnected; disconnect errors are logged and
                // do not change the result.
                if(con instanceof HttpURLConnection)
                {
                    try
                    {
                        ((HttpURLConnection)con).disconnect();
                    }
                    catch(Exception ex)
                    {
                        HYAUtil.logException(ex);
                    }
                    con = null;
                }
            }
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
        return false;

    } //readResponse

    /**
     * A missing header counts as logged in and leaves loginStatus untouched; otherwise the parsed
     * value is stored and only 1 means logged in, so a header of 0 returns false and sets
     * loginStatus to 0.
     */
    private boolean isLoggedIn(URLConnection con)
    {
        String sLoginStatus = con.getHeaderField("X-Login-Status");

        if(sLoginStatus == null)
        {
            //no status header: treat as logged in
            return true;
        }
        else
        {
            loginStatus = Integer.valueOf(sLoginStatus);
            return(loginStatus == 1);
        }
    }

    /**
     * With sendCookies true the stored cookie is sent as is, or an empty cookie header when none
     * is stored. With it false a cookie is sent only if stored, and a JSESSIONID cookie is first
     * cut before Path, also dropping the character before it: JSESSIONID=abc; Path=/app becomes
     * JSESSIONID=abc; and that trimmed value stays in the field for later requests.
     */
    private void applyCookies(URLConnection con)
    {
        if(con == null)
            return;

        if(sendCookies)
        {
            if(cookie != null)
                con.setRequestProperty("cookie", cookie);
            else
                con.setRequestProperty("cookie", "");
        }
        else
        {
            if(cookie != null)
            {
                //drop path for cookie if JSESSIONID exists
                if(cookie.indexOf("JSESSIONID") > -1)
                {
                    int p = cookie.indexOf("Path");
                    if(p > 0)
                        cookie = cookie.substring(0, p - 1);
                }
                con.setRequestProperty("cookie", cookie);
            }
        }
    }

    /**
     * Only in debug mode: rebuilds the encoded query pair by pair and skips any parameter whose
     * name starts with USERCREDENTIAL, so ACTION=Login&USERCREDENTIAL=x&PORTAL=1 logs as
     * &ACTION=Login&PORTAL=1. A pair with nothing after = logs an empty value, and a value keeps
     * only the text before any further =.
     */
    private void logRequest(String sQuery)
    {
        if(!HYAUtil.isDebug())
            return;

        StringBuffer sbLog = new StringBuffer();
        StringTokenizer stParam = new StringTokenizer(sQuery, "&");
        while(stParam.hasMoreElements())
        {
            StringTokenizer stNameValuePairs = new StringTokenizer(stParam.nextToken(), "=");
            String pName = stNameValuePairs.nextToken();
            if(pName.startsWith("USERCREDENTIAL"))
                continue;
            sbLog.append("&").append(pName).append("=").append(stNameValuePairs.hasMoreTokens() ? stNameValuePairs.nextToken() : "");
        }
        HYAUtil.log("Sending " + sbLog.toString());
    }

}
