/*
 * Answers HTTP POST requests with an HTML page of server monitor statistics or trace-control
 * results, choosing the action from the METHOD request parameter. doPost fetches the
 * HYASvrMonServer instance stored in the servlet context, maps the parameter to an integer code
 * through getRequestMethodID, then switches on that code to query or change the monitor. Session
 * listings go through readSessionData, which writes one paragraph per session hook. GET requests
 * receive only a fixed reply page. No per-request state is kept in fields, so each request works
 * from the context attribute alone.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.transport.HYATransBaseServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import com.brinera.analyzer.htmlclient.HTMLUtilities;

/**
 * Servlet exposing the server monitor's statistics and trace controls over HTTP
 */
public class HYATransSvrMonServlet extends HYATransBaseServlet {

    /**
     * Sent with both the GET and POST replies, so the client reads the page as UTF-8 HTML.
     */
    private static final String CONTENT_TYPE = "text/html; charset=UTF-8";

    //REQUESTED METHOD CALL STRINGS
    protected static final String M_STR_REQUEST_ID 				= "METHOD";
    /**
     * Values of the METHOD parameter. All but the two trace-toggle names must match exactly, while
     * enableTrace and disableTrace are prefixes followed by a numeric session ID, as in
     * enableTrace42.
     */
    protected static final String M_STR_CALL_GET_DISPLAY 		= "getServerStatus";
    protected static final String M_STR_CALL_LIST_SESS 			= "getSessions";
    protected static final String M_STR_CALL_GET_COUNT 			= "getCurrentUsersCount";
    protected static final String M_STR_CALL_GET_MAX_USERS 		= "getMaxConcurrentUsers";
    protected static final String M_STR_CALL_GET_REFRESH_TIME 	= "getRefreshInterval";
    protected static final String M_STR_CALL_GET_RESPONSE_TOT	= "getResponsesTotal";
    protected static final String M_STR_CALL_GET_RESPONSE_AVG	= "getResponseTimeAvg";
    protected static final String M_STR_CALL_TRACE_ON 			= "enableTrace";
    protected static final String M_STR_CALL_TRACE_OFF 			= "disableTrace";
    protected static final String M_STR_CALL_TRACE_OFF_ALL		= "disableAllTrace";
    //IMPOSIBLE METHOD CALL
    protected static final int M_INT_CALL_INVALID				= -1;
    //REQUESTED METHOD CALL INTEGERS
    protected static final int M_INT_CALL_GET_DISPLAY			= 0;
    /**
     * Codes returned by getRequestMethodID and switched on in doPost. Each must stay distinct from
     * the others and from M_INT_CALL_INVALID, which falls to the default branch.
     */
    protected static final int M_INT_CALL_LIST_SESS				= 1;
    protected static final int M_INT_CALL_GET_COUNT 			= 2;
    protected static final int M_INT_CALL_GET_MAX_USERS 		= 3;
    protected static final int M_INT_CALL_GET_REFRESH_TIME 		= 4;
    protected static final int M_INT_CALL_GET_RESPONSE_TOT		= 5;
    protected static final int M_INT_CALL_GET_RESPONSE_AVG		= 6;
    protected static final int M_INT_CALL_TRACE_ON 				= 7;
    protected static final int M_INT_CALL_TRACE_OFF 			= 8;
    protected static final int M_INT_CALL_TRACE_OFF_ALL			= 9;

    /**
     * Only hands the configuration to the base servlet. Nothing else is set up here, since the
     * monitor is looked up on each request.
     */
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    /**
     * Returns null whatever ID is passed.
     */
    protected String 	getServletURL(String strServletID){return null;}

    //Process the HTTP Get request
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // GET performs no monitor action and ignores all parameters. It writes a fixed notice
        // without html or body wrapper tags.
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        out.println("<font color=\"green\">");
        out.println("<p>The servlet has received a GET. This is the reply.</p>");
        out.println("</font>");
    }

    //Handle an HTTP Post request
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        response.setContentType(CONTENT_TYPE);
        PrintWriter 		out	 = response.getWriter();

        out.println("<html>");
        out.println("<head><title>Server Monitor</title></head>");
        out.println("<body>");
        // Null when METHOD is absent; getRequestMethodID then yields the invalid code and the
        // default branch answers.
        String				strRequestedMethodCall = request.getParameter(M_STR_REQUEST_ID);
        String				strUserSessionID = "";
        Boolean				BRetVal = Boolean.FALSE;
        HYASvrMonServer		oSvrMon = null;


        try
        {
            //GET A REFERENCE TO THE SERVER MONITOR PROCESS
            ServletContext SrvCtxt = getServletContext();
            // Other code must place the monitor in the context under this exact key before any
            // POST. A missing attribute, or an object that fails the cast, ends the page early
            // with an error paragraph.
            oSvrMon = (HYASvrMonServer)SrvCtxt.getAttribute("HYASvrMonServer");
            if(oSvrMon == null)
            {
                out.println("<P>UNABLE TO RETRIEVE SERVER MONITOR PROCESS</P>");
                out.println("</body></html>");
                return;
            }
        }
        catch(Exception ex)
        {
            // Logged to standard output as well as to the page, so the failure is recorded on the
            // server too.
            System.out.println("Server Monitor Servlet: UNABLE TO RETRIEVE SERVER MONITOR PROCESS");
            out.println("<P>UNABLE TO RETRIEVE SERVER MONITOR PROCESS</P>");
            out.println("</body></html>");
            return;
        }
        switch(getRequestMethodID(strRequestedMethodCall))
        {
            case M_INT_CALL_GET_DISPLAY:
            {
                // The full status view repeats the five single-value queries below, then lists
                // every session. It passes the same empty strings to getSessions as the list-only
                // branch.
                out.println("<P>NUMBER OF CURRENT USER SESSIONS:                                      " 	+ oSvrMon.getCurrentUsersCount().toString()		+ " </P>");
                out.println("<P>MAXIMUM NUMBER OF CONCURRENT USER SESSIONS EXPERIENCED BY THE SERVER: " 	+ oSvrMon.getMaxConcurrentUsers().toString()	+ " </P>");
                out.println("<P>SERVER STATISTICS REFRESH INTERVAL:                                   "	+ oSvrMon.getRefreshInterval().toString()		+ " (Secs) </P>");
                out.println("<P>TOTAL NUMBER OF SERVER RESPONSES FOR ALL ACTIVE SESSIONS:             "	+ oSvrMon.getResponsesTotal().toString()		+ " </P>");
                out.println("<P>AVERAGE RESPONSE TIME FOR ALL ACTIVE SESSIONS:                        "	+ oSvrMon.getResponseTimeAvg().toString()		+ " (mSecs) </P>");
                out.println("<P> </P>");
                out.println("<P> </P>");
                readSessionData(oSvrMon.getSessions("",""),out);
            }
            break;

            case M_INT_CALL_LIST_SESS:
            {
                out.println("<P>ACTIVE USER SESSIONS: </P>");
                readSessionData(oSvrMon.getSessions("",""),out);
            }
            break;

            case M_INT_CALL_GET_COUNT:
                out.println("<P>NUMBER OF CURRENT USER SESSIONS:                                      " 	+ oSvrMon.getCurrentUsersCount().toString()		+ " </P>");
                break;

            case M_INT_CALL_GET_MAX_USERS:
                out.println("<P>MAXIMUM NUMBER OF CONCURRENT USER SESSIONS EXPERIENCED BY THE SERVER: " 	+ oSvrMon.getMaxConcurrentUsers().toString()	+ " </P>");
                break;

            case M_INT_CALL_GET_REFRESH_TIME:
                out.println("<P>SERVER STATISTICS REFRESH INTERVAL:                                   "	+ oSvrMon.getRefreshInterval().toString()		+ " (Secs) </P>");
                break;

            case M_INT_CALL_GET_RESPONSE_TOT:
                out.println("<P>TOTAL NUMBER OF SERVER RESPONSES FOR ALL ACTIVE SESSIONS:             "	+ oSvrMon.getResponsesTotal().toString()		+ " </P>");
                break;

            case M_INT_CALL_GET_RESPONSE_AVG:
                out.println("<P>AVERAGE RESPONSE TIME FOR ALL ACTIVE SESSIONS:                        "	+ oSvrMon.getResponseTimeAvg().toString()		+ " (mSecs) </P>");
                break;

            case M_INT_CALL_TRACE_ON:
                // The parameter must be longer than the bare prefix: enableTrace (11 characters)
                // alone is rejected, while enableTrace42 leaves 42 as the session ID.
                if(M_STR_CALL_TRACE_ON.length() >= strRequestedMethodCall.length())
                {
                    out.println("<P>INVALID PARAMETERS </P>");
                    break;
                }
                // Everything after the prefix is taken as the ID. Long.valueOf rejects non-numeric
                // text such as enableTraceabc with NumberFormatException, which is caught below,
                // but it accepts a sign, so enableTrace-5 passes -5.
                strUserSessionID = strRequestedMethodCall.substring(M_STR_CALL_TRACE_ON.length(),strRequestedMethodCall.length());
                try
                {
                    BRetVal = oSvrMon.setTraceStatus(Boolean.TRUE,Long.valueOf(strUserSessionID),"","");
                }
                catch(NumberFormatException ex)
                {
                    out.println("<P>INVALID PARAMETERS </P>");
                    break;
                }
                // The ID is parsed again here, which cannot fail because the same text parsed
                // without error above.
                out.println("<P>USER TRACING FOR USER: " + Long.valueOf(strUserSessionID).toString() 	+ " </P>");
                // Reports the Boolean returned by setTraceStatus, not a fresh read of the trace
                // state.
                out.println("<P>USER TRACING ENABLED = " + BRetVal.toString() 	+ " </P>");
                break;

            case M_INT_CALL_TRACE_OFF:
                // Same length rule as enabling: disableTrace is 12 characters, so disableTrace7
                // yields session ID 7.
                if(M_STR_CALL_TRACE_OFF.length() >= strRequestedMethodCall.length())
                {
                    out.println("<P>INVALID PARAMETERS </P>");
                    break;
                }
                strUserSessionID = strRequestedMethodCall.substring(M_STR_CALL_TRACE_OFF.length(),strRequestedMethodCall.length());
                try
                {
                    // Passing FALSE here instead of TRUE is the only difference from the enable
                    // path.
                    BRetVal = oSvrMon.setTraceStatus(Boolean.FALSE,Long.valueOf(strUserSessionID),"","");
                }
                catch(NumberFormatException ex)
                {
                    out.println("<P>INVALID PARAMETERS </P>");
                    break;
                }
                out.println("<P>USER TRACING FOR USER: " + Long.valueOf(strUserSessionID).toString() 	+ " </P>");
                out.println("<P>USER TRACING ENABLED = " + BRetVal.toString() 	+ " </P>");
                break;

            case M_INT_CALL_TRACE_OFF_ALL:
                // Takes no session ID; the parameter must equal disableAllTrace exactly.
                BRetVal = oSvrMon.setAllTraceOff("","");
                out.println("<P>ALL USER TRACING DISABLED = " + BRetVal.toString() 	+ " </P>");
                break;

            default:
                // Unknown calls are logged with the raw parameter text, which prints as null when
                // METHOD was missing.
                System.out.println("SERVER MONITOR, INVALID METHOD CALL: " + strRequestedMethodCall);
                out.println("<P>THE METHOD CALL YOU ARE TRYING TO MAKE EITHER DOES NOT EXIST, OR IS NOT EXPOSED</P>");
                // This branch writes its own closing tags and returns, skipping the shared closing
                // tags and the writer close after the switch.
                out.println("</body></html>");
                return;
        }// END GET METHOD SWITCH
        // Reached by every branch that breaks out of the switch, including the invalid-parameter
        // breaks inside the trace cases.
        out.println("</body></html>");
        out.close();

    }

    protected int getRequestMethodID(String strRequestedMethodCall)
    {
        // Starts as the invalid code, so null or unmatched input returns -1.
        int iMethodID = M_INT_CALL_INVALID;
        if(strRequestedMethodCall == null)return iMethodID;

        // A compareTo result of zero means an exact, case-sensitive match.
        if(strRequestedMethodCall.compareTo(M_STR_CALL_GET_DISPLAY) == 0)iMethodID = M_INT_CALL_GET_DISPLAY;
        else if(strRequestedMethodCall.compareTo(M_STR_CALL_LIST_SESS) == 0)iMethodID = M_INT_CALL_LIST_SESS;
        else if(strRequestedMethodCall.compareTo(M_STR_CALL_GET_COUNT) == 0)iMethodID = M_INT_CALL_GET_COUNT;
        else if(strRequestedMethodCall.compareTo(M_STR_CALL_GET_MAX_USERS) == 0)iMethodID = M_INT_CALL_GET_MAX_USERS;
        else if(strRequestedMethodCall.compareTo(M_STR_CALL_GET_REFRESH_TIME) == 0)iMethodID = M_INT_CALL_GET_REFRESH_TIME;
        else if(strRequestedMethodCall.compareTo(M_STR_CALL_GET_RESPONSE_TOT) == 0)iMethodID = M_INT_CALL_GET_RESPONSE_TOT;
        else if(strRequestedMethodCall.compareTo(M_STR_CALL_GET_RESPONSE_AVG) == 0)iMethodID = M_INT_CALL_GET_RESPONSE_AVG;
        else if(strRequestedMethodCall.startsWith(M_STR_CALL_TRACE_ON))iMethodID = M_INT_CALL_TRACE_ON;
        else if(strRequestedMethodCall.startsWith(M_STR_CALL_TRACE_OFF))iMethodID = M_INT_CALL_TRACE_OFF;
        else if(strRequestedMethodCall.compareTo(M_STR_CALL_TRACE_OFF_ALL) == 0)iMethodID = M_INT_CALL_TRACE_OFF_ALL;

        // Order of the tests above matters. The two prefix tests run before the disableAllTrace
        // test, which still matches because disableAllTrace does not begin with disableTrace. Any
        // new exact name beginning with enableTrace or disableTrace would need to be tested before
        // those prefixes.
        return iMethodID;
    }

    /**
     * Writes one HTML paragraph per IHYASessionHook in the list and returns true. An empty list
     * writes nothing and still returns true. If either argument is null it returns false without
     * writing anything. If reading any session throws, it logs and returns false, and the
     * paragraphs already written stay in the output.
     */
    protected boolean readSessionData(LinkedList lstSessions,PrintWriter out)
    {
        if((lstSessions==null)||(out==null))return false;
        StringBuffer 		strUserBuff	= null;

        try
        {
            Iterator		iter = lstSessions.iterator();
            IHYASessionHook oUser = null;
            while (iter.hasNext())
            {
                strUserBuff	= new StringBuffer();
                // The list is untyped, so each element is cast. An element of another type throws
                // ClassCastException, which the catch below handles.
                oUser 		=  (IHYASessionHook)iter.next();

                strUserBuff.append("SESSION-ID: ");
                // A null session ID, login time or count would throw NullPointerException here and
                // end the listing at this session.
                strUserBuff.append(oUser.getSessionID().toString());
                strUserBuff.append("\t\tUSER-ID: ");
                strUserBuff.append(oUser.getUserID());
                strUserBuff.append("\t\tLOGIN TIME: ");
                strUserBuff.append(oUser.getLoginTime().toString());
                strUserBuff.append("\t\tTOTAL REQUESTS: ");
                strUserBuff.append(oUser.getResponsesTotal().toString());
                strUserBuff.append("\t\tAVG RESPONSE TIME (mSecs): ");
                strUserBuff.append(oUser.getResponseTimeAvg().toString());
                strUserBuff.append("\t\t# OF STAT RESETS: ");
                strUserBuff.append(oUser.getStatResetsTotal().toString());
                // Kill details are appended only for sessions marked for death.
                if(oUser.isUserSessionMarkedforDeath())
                {
                    strUserBuff.append("\t\tSESSION MARKED FOR DEATH BY: ");
                    strUserBuff.append(oUser.getUserIDRequestingDeath());
                    strUserBuff.append("\t\tKILL MESSAGE: ");
                    // String.valueOf turns a null kill message into the text null before it is
                    // HTML-encoded.
                    strUserBuff.append(HTMLUtilities.encodeHTML(String.valueOf(oUser.getKillMessage())));
                }
                out.println("<P> " + strUserBuff.toString() +" </P>");
                // Cleared on each pass, though a new buffer is created at the top of the loop
                // anyway.
                strUserBuff	= null;
                oUser 		= null;
            }//END OF WHILE ITER HAS NEXT LOOP...
            return true;

        }
        catch(Exception ex)
        {
            System.out.println("SERVER MONITOR: ERROR READING SESSION DATA, MESSAGE -> " + ex.getMessage());
            return false;
        }
    }//END OF METHOD readSessionData...

    /**
     * Releases nothing, since the servlet holds no resources of its own; the monitor object
     * belongs to the servlet context.
     */
    public void destroy()
    {
    }
}
