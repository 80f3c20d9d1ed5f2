/*
 * Renders the user-sessions section of the server console as HTML table rows and applies the kill
 * and trace choices posted back from it. Display writes a header bar with a Hide/Show link, then,
 * unless hidden, a form whose rows come from getUserSessions, each carrying a KillID<n> checkbox
 * and a MessageID<n> text field keyed by session ID. processRequest later reads those fields:
 * getSessionID pulls the number after "ID", setKill and setTraceFlag act on the server's sessions,
 * and getKillMsg finds the matching message. The hidden state lives in m_bRemoved on the instance,
 * so it carries over between requests handled by the same object.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAURLDecoder;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * HYAUserSessionsHandler 
 * <p>
 * Displays information and controls about user sessions.
 * Produces the displays of server user information.
 */

public class HYAUserSessionsHandler {
  // Class variables
  
  ResourceBundle res;
  /**
   * Whether the sessions table is hidden; starts false and is changed only by isHidden when a
   * request carries a remove parameter, so it persists across requests on this instance.
   */
  protected boolean m_bRemoved;

  //----------------------------------------------------------------------------
  //initialization

  protected void init () {
     m_bRemoved = false;
  }

  public HYAUserSessionsHandler ()
  {
    init();
  }

  //----------------------------------------------------------------------------
  // user sessions display

  @SuppressWarnings("unchecked")
public StringBuffer Display (StringBuffer sb, HttpServletRequest request, HYASvrMonServer oServer)
     throws HYAException
  {
    // Any exception below, including a missing bundle key, is rethrown as an HYAException carrying
    // only the original message.
    try{
        // The bundle is reloaded on each call using the request locale, so labels follow the
        // caller's language.
        res=HYAResourceFactory.getBundle(
              "com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
              request.getLocale() );

        IHYASessionHook currSessionHook = null;
        String sAction = new String();

        sb.append("<tr bgcolor=\"#006666\">");
        sb.append("<td> ");
        sb.append("<table width=\"100%\" border=\"0\" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
        sb.append("<tr> ");
        sb.append("<td>");
        sb.append(res.getString("User_Sessions"));
        sb.append("</td>");
        sb.append("<td> ");

        // Security key passed on to the console links and form
      	String SecKey = (String)request.getAttribute( "SecKey" );
        String strSecKey = null;
      	if( SecKey != null ){
        	strSecKey = new StringBuffer().append("SecKey=").append(escapeHtml(SecKey)).toString();
      	} else {
      		strSecKey = "SecKey=INVALID" ;
      	}
      	
        // The link offers the opposite of the current state: UserSessionsOff when shown,
        // UserSessionsOn when hidden, which isHidden reads on the next request.
        if( !isHidden(request) ){
            sb.append(new StringBuffer().append("<div align=\"right\">" +
					"<a href=\"./AnalyzerServerConsole?" +
					"remove=UserSessionsOff&").append(strSecKey).append("\"").toString());
            sb.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
            sb.append( res.getString( "Hide" ) );
        } else {
          sb.append(new StringBuffer().append("<div align=\"right\">"+
            "<a href=\"./AnalyzerServerConsole?"+
            "remove=UserSessionsOn&").append(strSecKey).append("\"").toString());
          sb.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
          sb.append( res.getString( "Show" ) );
      }
        
      sb.append("</a> </div>");
      sb.append("</td>");
      sb.append("</tr>");
      sb.append("</table>");
      sb.append("</td>");
      sb.append("</tr>");

      // For the same request isHidden returns the same value as above, because the remove
      // parameter sets the flag the same way both times.
      if( !isHidden(request) ) {
        sb.append("<tr>");
        sb.append("<td height=\"121\" >");
        sb.append("<form method=\"post\" action=\"./AnalyzerServerConsole\">");
        sb.append("<table width=\"100%\" border=\"1\">");
        sb.append("<tr>");
        sb.append("<td width=\"10%\" height=\"39\">");
        sb.append(res.getString( "Session_ID" ));
        sb.append("</td>");
        sb.append("<td width=\"20%\" height=\"39\">");
        sb.append(res.getString( "User" ));
        sb.append("</td>");
        sb.append("<td width=\"15%\" height=\"39\">");
        sb.append(res.getString( "Client_ID" ));
        sb.append("</td>");
        sb.append("<td width=\"5%\" height=\"39\">");
        sb.append(res.getString( "Total_Requests" ));
        sb.append("</td>");
        sb.append("<td width=\"10%\" height=\"39\">");
        sb.append(res.getString( "Avg_Response_sec_" ));
        sb.append("</td>");
        sb.append("<td width=\"15%\" height=\"39\">");
        sb.append(res.getString( "Login_Time" ));
        sb.append("</td>");
        sb.append("<td width=\"5%\" height=\"39\">");
        sb.append(res.getString( "Kill" ));
        sb.append("</td>");
        sb.append("<td width=\"20%\" height=\"39\">");
        sb.append(res.getString( "Kill_Message" ));
        sb.append("</td>");
        sb.append("</tr>");

        // Appends one row per session between the column header row and the totals row.
        getUserSessions(sb,oServer);

        sb.append("<tr>");
        sb.append("<td width=\"10%\">");

        sb.append("</td>");
        sb.append("<td width=\"20%\">");

        sb.append("</td>");
        sb.append("<td width=\"15%\">");

        sb.append("</td>");
        sb.append("<td width=\"5%\">");
        // In the totals row only the request count and average columns are filled, from
        // server-wide figures.
        sb.append(oServer.getResponsesTotal().toString());
        sb.append("</td>");
        sb.append("<td width=\"10%\">");

        DecimalFormat df = new DecimalFormat("####0.##");

        // Pattern ####0.## keeps at least one integer digit and at most two decimals, so an
        // average of 2500 becomes 2.5 and 250 becomes 0.25.
        sb.append(df.format(oServer.getResponseTimeAvg().floatValue()/(float)1000));

        sb.append("</td>");
        sb.append("</tr>");
        sb.append("</table>");

        sb.append("<p align=\"right\" >");
        sb.append("<input type=\"submit\" name=\"Submit\" value=\"");
        sb.append( res.getString("Submit") );
        sb.append("\">");
        sb.append("</p>");
        // processRequest ignores any post whose From value is not UserFrom, so this field marks
        // the form as this section's.
        sb.append("<input type=\"hidden\" name=\"From\" value=\"UserFrom\">");
      	if( SecKey != null ){
      	  // Unlike the link, the hidden field gets the URL-decoded key, which is then escaped for
      	  // the attribute value.
      	  SecKey = URLDecoder.decode(SecKey);
      	}
        sb.append(new StringBuffer().append("<input type=\"hidden\" name=\"SecKey\" value=\"").append(escapeHtml(SecKey)).append("\">").toString());
        sb.append("</form>");
        sb.append("</td>");
        sb.append("</tr>");
      }
    } catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAException( 200, 1, false, strMsg );
    }

    return sb;
  }

  /**
   * Replaces the five characters that could close an attribute or open a tag with entities, e.g.
   * a<b becomes a&lt;b; null is returned unchanged.
   */
  private static String escapeHtml(String s)
  {
    if (s == null) return null;
    StringBuffer sbOut = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sbOut.append("&lt;"); break;
        case '>': sbOut.append("&gt;"); break;
        case '&': sbOut.append("&amp;"); break;
        case '"': sbOut.append("&quot;"); break;
        case '\'': sbOut.append("&#39;"); break;
        default: sbOut.append(c);
      }
    }
    return sbOut.toString();
  }

  /**
   * Updates and returns the persisted flag: remove=UserSessionsOff (any case) hides,
   * UserSessionsOn shows, and any other or missing value leaves the last state.
   */
  protected boolean isHidden (HttpServletRequest request)
  {
    String value = request.getParameter( "remove" );
    if( value != null ){
      if( value.equalsIgnoreCase("UserSessionsOff") ) {
        m_bRemoved = true;
      }
      if( value.equalsIgnoreCase("UserSessionsOn") ) {
        m_bRemoved = false;
      }
    }

    return m_bRemoved;
  }

  /**
 * @param oServer
 * @throws HYAException
 */
protected void getUserSessions (StringBuffer sb, HYASvrMonServer oServer) throws HYAException
  {
      // Passes empty strings for both arguments and casts the result to a LinkedList whose entries
      // are cast to HYASessionHook; any other type throws ClassCastException.
      LinkedList llSessions = (LinkedList) oServer.getSessions("", "");
      Iterator iterator = llSessions.iterator();

      HYASessionHook currSessionHook = null;
      String sessionID = null;

      while( iterator.hasNext() ){
        currSessionHook = (HYASessionHook) iterator.next();
        sessionID = currSessionHook.getSessionID().toString();

        sb.append("<tr>");
        sb.append("<td width=\"10%\">");
        sb.append(currSessionHook.getSessionID().toString());

        sb.append("</td>");
        sb.append("<td width=\"20%\">");
        // String.valueOf turns a null login or client ID into the text null before escaping.
        sb.append(escapeHtml(String.valueOf(currSessionHook.getLoginID())));

        sb.append("</td>");
        sb.append("<td width=\"15%\">");
        sb.append(escapeHtml(String.valueOf(currSessionHook.getClientID())));

        sb.append("</td>");
        sb.append("<td cwidth=\"5%\">");
        sb.append(currSessionHook.getResponsesTotal().toString());

        sb.append("</td>");
        sb.append("<td width=\"10%\">");
        DecimalFormat df = new DecimalFormat("####0.##");
        // Same division by 1000 and pattern as the totals row, but in double arithmetic.
        sb.append(df.format(currSessionHook.getResponseTimeAvg().doubleValue()/1000));

        sb.append("</td>");
        sb.append("<td width=\"15%\">");
        sb.append(currSessionHook.getLoginTime().toString());

        sb.append("</td>");
        sb.append("<td width=\"5%\">");
        // A session already marked for death shows its checkbox ticked, so resubmitting the form
        // sends KillID<n>=true again.
        if( currSessionHook.isUserSessionMarkedforDeath() ) {
            sb.append(new StringBuffer().append("<input type=\"checkbox\" name=\"KillID").append(sessionID).append("\" value=\"true\" checked>").toString());
        } else {
            sb.append(new StringBuffer().append("<input type=\"checkbox\" name=\"KillID").append(sessionID).append("\" value=\"true\">").toString());
        }
        sb.append("</td>");
        sb.append("<td width=\"20%\">");

        // The field name MessageID<n> is what getKillMsg matches for the same session ID.
        sb.append(new StringBuffer().append("<input type=\"text\" name=\"MessageID").append(sessionID).append("\" value=\"").append(escapeHtml(String.valueOf(currSessionHook.getKillMessage()))).append("\">").toString());
        sb.append("</td>");
        sb.append("</tr>");
      }
  }

  public void processRequest (HttpServletRequest request, HYASvrMonServer oServer ) throws HYAException
  {
    try{
      res=HYAResourceFactory.getBundle(
         "com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
          request.getLocale() );

      // Returns without action unless the post came from the sessions form.
      String ouValue = request.getParameter( "From" );
      if( ouValue != null ) {
        if( !ouValue.equalsIgnoreCase( "UserFrom" ) ){
          return;
        }
      } else {
        return;
      }

      String parameter = null;
      String value = null;
      Long sessionID = null;
      Enumeration enumeration=request.getParameterNames();
      // Every parameter is parsed for an ID; names without one, such as Submit or From, yield 0
      // and fail both checks, while MessageID<n> fields are read only through getKillMsg.
      while( enumeration.hasMoreElements() ){
        parameter = (String) enumeration.nextElement();
        value = request.getParameter( parameter );
        sessionID = getSessionID( parameter );

        if( parameter.startsWith("Trace") && (sessionID.longValue()!=0) ){
          setTraceFlag( sessionID, value, oServer );
        }
        
        // Browsers omit unchecked boxes, so only ticked KillID<n> boxes reach setKill.
        if( parameter.startsWith("Kill") && (sessionID.longValue()!=0) ){
            setKill( sessionID, value, getKillMsg(sessionID, request),oServer);
          }
      }
    } 
    catch (Exception e) 
    {
       String strMsg = e.getMessage();
       throw new HYAException( 200, 1, false, strMsg );
    }
  }
  
  protected Long getSessionID( String parameter )
  {
    //KillID53 --> 53
	String strValue = "0";
    // Takes the text after the first "ID" when it sits past index 1: KillID53 gives 53, Submit
    // gives 0. A non-numeric tail makes new Long throw, which processRequest wraps in an
    // HYAException.
    if( parameter.indexOf("ID") > 1 ){
  	  strValue = parameter.substring( parameter.indexOf("ID")+2, parameter.length() );
    }
    return new Long( strValue );
  }

  protected void setTraceFlag( Long sessionID, String value, HYASvrMonServer oServer ) 
   throws HYAException
  {
    // Unknown IDs return null and are ignored; only true or false (any case) change the status,
    // and true also creates a trace file under the server's log path.
    IHYASessionHook currSessionHook=oServer.getSession(sessionID, "", "");
    if( currSessionHook != null ){
      if( value.equalsIgnoreCase("true") ) {
        currSessionHook.setTraceStatus( Boolean.TRUE );
        currSessionHook.createTraceFile(oServer.getLogPath());
      }
      if( value.equalsIgnoreCase("false") ) {
        currSessionHook.setTraceStatus( Boolean.FALSE );
      }
    }
  }

  protected void setKill( Long sessionID, String value, String strMessage, HYASvrMonServer oServer ) 
  {
      // Only a value of true (any case) kills the session, passing the message found by
      // getKillMsg.
      if( value.equalsIgnoreCase("true") ) {
        if (oServer==null) return;
        oServer.killUserSession("", "", strMessage, sessionID );
      }
  }

  protected String getKillMsg( Long sessionID, HttpServletRequest request )
  {
      String strMessage = new String();
      String parameter = null;
      Enumeration enumeration=request.getParameterNames();
      try{
          while( enumeration.hasMoreElements() ){
            parameter = (String) enumeration.nextElement();
            // Matches the name case-insensitively and stops at the first hit; if none matches, the
            // empty string is returned.
            if (parameter.equalsIgnoreCase(new StringBuffer().append("MessageID").append(sessionID.toString()).toString())){
              strMessage=HYAURLDecoder.undoConversion(request.getParameter( parameter ));
              break;
            }
          }
      }
      catch(Exception oEx)
      {
          // Errors while decoding are printed and the message found so far is returned, so the
          // kill still proceeds.
          System.out.println(oEx.getMessage());
      }
      return strMessage;
      
  }
}
