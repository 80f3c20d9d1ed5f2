/*
 * Builds the HTML for a server-monitor panel that lists logged-in sessions, and applies the trace
 * and kill choices posted back from that panel. Display writes the panel header with a Hide/Show
 * link. Unless the panel is hidden, it then writes a form whose rows come from getUserSessions,
 * followed by a totals row. Each row names its inputs TraceID, KillID and MessageID followed by
 * the session ID. processRequest reads those names back, recovers the ID with getSessionID and
 * routes to setTraceFlag or setKill, with getKillMsg fetching the matching message. The resource
 * bundle and the hidden flag are instance fields, so a handler reused across requests keeps the
 * panel's visibility.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.exception.HYAException;

import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/*
 *  Hyperion Analyzer
 *	HYAUserSessionsHandler.java
 *
 *************************************************************************
 *
 *  Handler for  User Sessions Panel
 * 
 *************************************************************************
*/

public class HYAUserSessionsHandler
{
	  /**
	   * Localized strings, loaded by Display and processRequest from the request locale and read
	   * by getUserSessions, which therefore relies on Display having set it first.
	   */
	  ResourceBundle res;     
	  /**
	   * Whether the panel is collapsed; changed only by isHidden when a remove parameter asks for
	   * it, otherwise kept from earlier calls on this instance.
	   */
	  protected boolean m_bRemoved;

	 // Constructor functions:
	 //
	 protected void init()
     {	
		  // A new handler starts with the panel shown.
		  m_bRemoved = false;
	 }
	 public HYAUserSessionsHandler()
	 {
 		 init();
     }

	 //
	 // Display()
	 // Description:	The purpose of this function is to create HTML markup for display
	 //				of Logged-in Sessions
	 //
	 // Parameters:	StringBuffer buffOut - HTML markup for display
	 //				request - the HttpServletRequest
	 //	
	 public StringBuffer Display(StringBuffer buffOut, HttpServletRequest req, HYASvrMonServer SvrMon)
		throws HYAException
	 {
    	// Raw security key taken from the request attribute, not a parameter; reused later for the
    	// form's hidden field.
    	String strSecKey = null;	
		// Query-string form of the key, appended to the Hide/Show links.
		String strGetSecKey = new String();

		try
		{
	  		// The bundle must be loaded before any res.getString below and before getUserSessions,
	  		// which reads the same field.
	  		res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
			                   req.getLocale());
			// Header (title) of the panel
			buffOut.append("<tr bgcolor=\"#8080FF\">");
				buffOut.append("<td> ");
					buffOut.append("<table width=\"100%\" border=\"0\">");
					  buffOut.append("<tr> ");
						buffOut.append("<td>");
					  		buffOut.append(res.getString("User_Sessions"));
						buffOut.append("</td>");
						buffOut.append("<td> ");
							//add seckey attribute
							strSecKey = (String)req.getAttribute("SecKey");
                            // When the attribute is set it is URL-encoded so characters such as &
                            // or = cannot break the query string; otherwise the link carries the
                            // literal INVALID.
                            if (strSecKey != null) {
                                strGetSecKey = "SecKey=" + java.net.URLEncoder.encode(strSecKey);
                            }
                            else {
                                strGetSecKey = "SecKey=" + "INVALID";
                            }
							// The link names the opposite state: a visible panel gets
							// remove=UserSessionsOff with the Hide label, which isHidden turns
							// into m_bRemoved true on the next request, and a hidden panel gets
							// UserSessionsOn with Show.
							if (!isHidden(req)) {
                                buffOut.append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=UserSessionsOff&" + strGetSecKey + "\">");
							  	buffOut.append(res.getString("Hide"));
                            }
						  	else {
                                buffOut.append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=UserSessionsOn&" + strGetSecKey + "\">");
							  	buffOut.append(res.getString("Show"));
							}								  
						  buffOut.append("</a> </div>");
						buffOut.append("</td>");
					  buffOut.append("</tr>");
					buffOut.append("</table>");
					buffOut.append("</td>");
			buffOut.append("</tr>");

			// Same request as the check above, so this gives the same answer; when hidden the
			// whole body is skipped, leaving only the header row.
			if (!isHidden(req)) {
			// Column Headers of the panel
				buffOut.append("<tr>");
				    buffOut.append("<td height=\"121\" >");
				      	// The form posts back to the console servlet, where processRequest reads
				      	// the per-session inputs.
				      	buffOut.append("<form method=\"post\" action=\"./AnalyzerServerConsole\">");
				        	buffOut.append("<table width=\"100%\" border=\"1\">");
								buffOut.append("<tr>");
				    	            buffOut.append("<td width=\"10%\" height=\"39\">");
				      	                buffOut.append(res.getString("Session_ID"));
			      					buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"20%\" height=\"39\">");
				      	                buffOut.append(res.getString("User"));
			    	                buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"15%\" height=\"39\">");
				      	                buffOut.append(res.getString("Client_ID"));
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"5%\" height=\"39\">");
				      	                buffOut.append(res.getString("Total_Requests"));
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"10%\" height=\"39\">");
				      	                buffOut.append(res.getString("Avg_Response_sec_"));
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"10%\" height=\"39\">");
				      	                buffOut.append(res.getString("Login_Time"));
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"5%\" height=\"39\">");
				      	                buffOut.append(res.getString("Trace"));
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"5%\" height=\"39\">");
				      	                buffOut.append(res.getString("Kill"));
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"20%\" height=\"39\">");
				      	                buffOut.append(res.getString("Kill_Message"));
				                    buffOut.append("</td>");
				                buffOut.append("</tr>");
			                    // Emits one row per session between the column headers and the
			                    // totals row.
			                    getUserSessions(buffOut, SvrMon);
								
							// Totals row: the first three cells stay blank so the server-wide
							// totals line up under the Total_Requests and Avg_Response columns; no
							// cells follow for the last four columns.
							buffOut.append("<tr>");
				        
				                    buffOut.append("<td width=\"10%\">");
				                    buffOut.append("</td>");
				        
        				            buffOut.append("<td width=\"20%\">");
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"15%\">");
				                    buffOut.append("</td>");
				        
				                    buffOut.append("<td width=\"5%\">");
                            	        buffOut.append(SvrMon.getResponsesTotal().toString());
				                    buffOut.append("</td>");
				        
        				            buffOut.append("<td width=\"10%\">");
                                    	// The average is divided by 1000 before formatting; the
                                    	// pattern keeps at least one integer digit and at most two
                                    	// decimals, dropping trailing zeros, so 1234 becomes 1.23
                                    	// and 500 becomes 0.5.
                                    	DecimalFormat form = new DecimalFormat("####0.##");
                                        double dAvgResponseSec = SvrMon.getResponseTimeAvg().floatValue()/1000;
                                        buffOut.append(form.format(dAvgResponseSec));
				                    buffOut.append("</td>");
								buffOut.append("</tr>");
        				    buffOut.append("</table>");
				          	buffOut.append("<p align=\"right\" >");
				          	buffOut.append("<input type=\"submit\" name=\"Submit\" value=\"");     
			                buffOut.append(res.getString("Submit"));
							buffOut.append("\">");
				          	buffOut.append("</p>");
				          	// processRequest acts only when From equals UserFrom, ignoring case,
				          	// so this marker is what lets the submitted form be processed.
				          	buffOut.append("<input type=\"hidden\" name=\"From\" value=\"UserFrom\">");
                            // The raw key is used here, not the encoded link form, since it
                            // travels as a form field value.
                            buffOut.append("<input type=\"hidden\" name=\"SecKey\" value=\"" + strSecKey + "\">");
        			  	buffOut.append("</form>");
				    buffOut.append("</td>");
				buffOut.append("</tr>");
			}
		}
		catch (Exception e)
		{
			// Any failure while building, including a missing bundle key, is rethrown as
			// HYAException carrying the original message and the fixed arguments below.
			String strErr = e.getMessage();
			throw new HYAException(200,
                             			1,
                             			false,
							 			strErr);
		}
		return buffOut;
	}

	 //
	 // isHidden()
	 // Description:	The purpose of this function is to check if the panel is visible
	 //				or hidden
	 //
	 // Parameters:	request - the HttpServletRequest
	 //	
	 protected boolean isHidden(HttpServletRequest req)
	 {
	     // The remove parameter changes the stored flag only when it is one of the two panel
	     // values, compared ignoring case; an absent or different value leaves the previous state.
	     String strRemove = req.getParameter("remove");

         if (strRemove != null) {
            if (strRemove.equalsIgnoreCase("UserSessionsOff")) {
		        m_bRemoved = true;
            }
            
            if (strRemove.equalsIgnoreCase("UserSessionsOn")) {
		        m_bRemoved = false;
            }
		 }

		 return m_bRemoved;     
     }

	 //
	 // getUserSessions()
	 // Description:	The purpose of this function is to create HTML markup for data
	 //				display of Logged-in Session rows
	 //
	 // Parameters:	StringBuffer - HTML markup for display
	 //	
	 protected void getUserSessions(StringBuffer buffOut, HYASvrMonServer SvrMon)
	   	throws HYAException
	 {
        // Each element is cast to HYASessionHook; any other element type fails with a
        // ClassCastException, which Display converts to HYAException.
        LinkedList sessionLst = SvrMon.getSessions("", "");
		Iterator itr = sessionLst.iterator();
		while(itr.hasNext()) {
		 	HYASessionHook sessHook = (HYASessionHook)itr.next();
            // The ID string suffixes every input name so processRequest can map each submitted
            // field back to its session; e.g. session 42 yields TraceID42, KillID42 and
            // MessageID42.
            String strSessHookID = sessHook.getSessionID().toString();

            buffOut.append("<tr>");

                buffOut.append("<td width=\"10%\">");
                                buffOut.append(sessHook.getSessionID().toString());
                buffOut.append("</td>");
    
                buffOut.append("<td width=\"20%\">");
                				// User and client IDs are escaped because they are shown as text;
                				// the numeric ID and counters are appended as they are.
                				buffOut.append(escapeHtml(sessHook.getUserID()));
                buffOut.append("</td>");
    
                buffOut.append("<td width=\"15%\">");
                                buffOut.append(escapeHtml(sessHook.getClientID()));
                buffOut.append("</td>");
    
                buffOut.append("<td cwidth=\"5%\">");
				      	        buffOut.append(sessHook.getResponsesTotal().toString());
                buffOut.append("</td>");
    
                buffOut.append("<td width=\"10%\">");
                        	DecimalFormat form = new DecimalFormat("####0.##");
                            // Same seconds conversion and format as the totals row; dividing by
                            // 1000.0 keeps the fraction.
                            double dAvgResponseSec = sessHook.getResponseTimeAvg()/1000.0;
                            buffOut.append(form.format(dAvgResponseSec));
                buffOut.append("</td>");
    
                buffOut.append("<td width=\"10%\">");
                                buffOut.append(sessHook.getLoginTime().toString());
                buffOut.append("</td>");
    
                buffOut.append("<td width=\"5%\">");
                        // Both radio buttons share the TraceID name, so at most one value, true or
                        // false, is submitted; the current trace status decides which is
                        // pre-checked.
                        if (sessHook.getTraceStatus()) {
                            buffOut.append("<p>");
            	      	    buffOut.append(res.getString("on"));
                            buffOut.append("<input type=\"RADIO\" name=\"TraceID" + strSessHookID + "\" value=\"true\" checked></p>");
                           	buffOut.append("<p>");
                            buffOut.append(res.getString("off"));
                            buffOut.append("<input type=\"RADIO\" name=\"TraceID" + strSessHookID + "\" value=\"false\">");
                        }
                        else {
                            buffOut.append("<p>" + res.getString("on") + "<input type=\"RADIO\" name=\"TraceID" + strSessHookID + "\" value=\"true\"></p>");
                            buffOut.append("<p>" + res.getString("off") + "<input type=\"RADIO\" name=\"TraceID" + strSessHookID + "\" value=\"false\" checked>");
                        }

                        // The log link is added only when the session's trace file exists, built
                        // from the server's relative log path and the file name.
                        if (sessHook.traceFileExists()) {
		                    buffOut.append("<a href=\"" + SvrMon.getRelativeLogPath() + "/" + sessHook.getTraceLogFile() + "\"> " + " log</a>");
                        }

                        buffOut.append("</p></td>");
    
                buffOut.append("<td width=\"5%\">");
                        // An unchecked checkbox submits nothing, so only checked KillID boxes
                        // reach processRequest, always with value true; a session already marked
                        // is shown pre-checked.
                        if (sessHook.isUserSessionMarkedforDeath()) {
                            buffOut.append("<input type=\"checkbox\" name=\"KillID" + strSessHookID + "\" value=\"true\" checked>");
                        }
                        else {
                            buffOut.append("<input type=\"checkbox\" name=\"KillID" + strSessHookID + "\" value=\"true\">");
                        }
                buffOut.append("</td>");
    
                buffOut.append("<td width=\"20%\">");
                        // The kill message is escaped because it sits inside a quoted attribute
                        // value.
                        buffOut.append("<input type=\"text\" name=\"MessageID" + strSessHookID + "\" value=\"" + escapeHtml(sessHook.getKillMessage()) + "\">");
                buffOut.append("</td>");

			buffOut.append("</tr>");
		}
	 }

    //
    // escapeHtml()
    // Description:	Escapes HTML special characters; null is rendered as "null"
    //
    private static String escapeHtml(Object value)
    {
        // String.valueOf turns null into the text null instead of throwing. Example: a<b & "c"
        // becomes a&lt;b &amp; &quot;c&quot;.
        String strValue = String.valueOf(value);
        // Sized to the input length; the buffer grows when entities make the output longer.
        StringBuffer buffEsc = new StringBuffer(strValue.length());
        for (int i = 0; i < strValue.length(); i++) {
            char c = strValue.charAt(i);
            switch (c) {
                case '<': buffEsc.append("&lt;"); break;
                case '>': buffEsc.append("&gt;"); break;
                case '&': buffEsc.append("&amp;"); break;
                case '"': buffEsc.append("&quot;"); break;
                case '\'': buffEsc.append("&#39;"); break;
                default: buffEsc.append(c);
            }
        }
        return buffEsc.toString();
    }

    //
    // processRequest()
    // Description:	The purpose of this function is to process GUI control submit
    //
    // Parameters:	request - the HttpServletRequest
    //
    public void processRequest(HttpServletRequest req, HYASvrMonServer SvrMon)
        throws HYAException
    {
        try
        {
            res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
                                   req.getLocale());

            // Requests without From, such as Hide/Show link clicks, pass through with no changes.
            String strForm = req.getParameter("From");

            if (strForm != null) {
                if (strForm.equalsIgnoreCase("UserFrom")) {
                //  Process requests if the From field is correct
                    Enumeration parameterNames = req.getParameterNames();
                    // Every parameter is inspected, and getSessionID runs on each name before the
                    // prefix checks. A name whose text after ID is not a number throws, and the
                    // whole request then fails as HYAException.
                    while (parameterNames.hasMoreElements()){
                        String strParamName = (String)parameterNames.nextElement();
                        String strParamValue = req.getParameter(strParamName);
                        Long lsessionID = getSessionID(strParamName);

                        // The prefix match is case sensitive; an ID of 0 means no ID was found, so
                        // such names are ignored.
                        if (strParamName.startsWith("Trace")) {
                            if (lsessionID.longValue() != 0) {
                                setTraceFlag(lsessionID, strParamValue, SvrMon);
                            }
                        }

                        if (strParamName.startsWith("Kill")) {
                             if (lsessionID.longValue() != 0) {
                                // The message is looked up separately because parameter names come
                                // in no fixed order, so MessageID may appear before or after
                                // KillID.
                                setKill(lsessionID, strParamValue, getKillMsg(lsessionID, req), SvrMon);
                            }
                        }
                   }
                }
            }
        } // try
        catch (Exception e)
        {
           	String strErr = e.getMessage();
			throw new HYAException(200,
                             			1,
                             			false,
							 			strErr);
        }
    } // end of processRequest()

    /**
     * Returns the number after the first ID in the name, or 0 when ID is absent or starts before
     * index 2. For example, KillID17 gives 17, Submit gives 0, and ID5 gives 0 because indexOf
     * returns 0.
     */
    protected Long getSessionID(String strParamName) {
        String strSub = "0";
        if (strParamName.indexOf("ID") > 1) {
            strSub = strParamName.substring(strParamName.indexOf("ID") + 2, strParamName.length());
	    }
        // new Long parses the text; a non-numeric suffix throws NumberFormatException, and so does
        // an empty one, as in a bare TraceID.
        return new Long(strSub);
    }

    protected void setTraceFlag(Long lSessionID, String strTraceValue, HYASvrMonServer SvrMon)
    	throws HYAException
         {
        // An ID with no matching session gives null here and is skipped.
        IHYASessionHook sessHook = SvrMon.getSession(lSessionID, "", "");
        
        if (sessHook != null) {
            // Turning trace on also creates the trace file under the server log path, which is
            // what makes the log link appear on the next Display; values other than true or false
            // change nothing.
            if (strTraceValue.equalsIgnoreCase("true")) {
				sessHook.setTraceStatus(Boolean.TRUE);
                sessHook.createTraceFile(SvrMon.getLogPath());
            }

            if (strTraceValue.equalsIgnoreCase("false")) {
				sessHook.setTraceStatus(Boolean.FALSE);
            }
        }
    }

    protected void setKill(Long lSessionID, String strKillValue, String strMsg, HYASvrMonServer SvrMon)
    {
        // Only a true value kills, and the session is looked up only in that case.
        if (strKillValue.equalsIgnoreCase("true")) {
            IHYASessionHook sessHook = SvrMon.getSession(lSessionID, "", "");
            
            if (sessHook != null) {
                // The message typed in that session's row is passed along; it is an empty string
                // when none was posted.
                sessHook.userSessionKill("", strMsg);
            }
        }
    }

    /**
     * Scans all parameters for MessageID plus the session ID, ignoring case, and returns the first
     * match's value; with no match it returns an empty string.
     */
    protected String getKillMsg(Long lSessionID, HttpServletRequest req) {

        String strKillMsg = new String();
        Enumeration parameterNames = req.getParameterNames();

        while (parameterNames.hasMoreElements()){
            String strParamName = (String)parameterNames.nextElement();
            String strKill = "MessageID" + lSessionID.toString();
            if (strParamName.equalsIgnoreCase(strKill)) {
                strKillMsg = req.getParameter(strParamName);
                break;
            }
       }

        return strKillMsg;
    }  

}
