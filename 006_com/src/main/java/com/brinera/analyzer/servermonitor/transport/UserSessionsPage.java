/*
 * Builds and processes the user sessions panel of the server monitor console. renderPanel writes a
 * title row with a Hide/Show link. When the panel is shown, it also writes a form whose rows come
 * from renderSessionRows, one per server session, each with a checkbox named KillID<id> and a text
 * field named MessageID<id>, followed by a totals row. processRequest handles that form when it is
 * posted back with From=UserFrom. It turns each Kill- or Trace-prefixed parameter into a session
 * id through parseSessionId and passes it to applyKill or applyTrace, and readKillMessage supplies
 * the matching MessageID value. The hidden flag is per-instance state set by checkHidden.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.resource.LocalizedStrings;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.ParameterSanitizer;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.servlet.http.HttpServletRequest;

/**
 * This class generates the User Sessions page content. This page allows for 
 * 'hiding' the table if the administrator wishes not to look at it. If the page
 * is shown this class is responsible for drawing all active sessions to the screen.
 */
public class UserSessionsPage
{
    /**
     * Localized strings, reassigned from the request locale at the start of renderPanel and
     * processRequest.
     */
    LocalizedStrings bundle;
    /**
     * True while the sessions table is collapsed. Only resetHidden and checkHidden change it, and
     * it persists on this instance between renders.
     */
    protected boolean hidden;

    /**
     * Puts the panel back in its shown state; the constructor calls it, so a new page starts
     * expanded.
     */
    protected void resetHidden()
    {
        hidden = false;
    }

    public UserSessionsPage()
    {
        resetHidden();
    }

    /**
     * Appends the title row with a Hide/Show toggle and, unless hidden, a form listing every
     * session. It returns the same buffer it was given. Any exception is rethrown as
     * HYAException(200, 1, false, message), so callers see one exception type.
     */
    public StringBuffer renderPanel( StringBuffer response, HttpServletRequest request, 
                                     HYASvrMonServer server)
        throws HYAException
    {
        try
        {
            bundle = LocaleResolver.resolve(LocaleResolver.BUNDLE, request.getLocale());
            HYASessionHook activeSession = null;
            String SecKeyString = new String();

            // Table Header
            response.append("<tr bgcolor=\"#006666\">");
            response.append("<td> ");
            response.append("<table width=\"100%\" border=\"0\" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
            response.append("<tr> ");
            response.append("<td>");
            response.append(bundle.get("User_Sessions"));
            response.append("</td>");
            response.append("<td> ");

            // Build URL encoded secure string for the link back to the main page
            String rawString = (String)request.getAttribute("SecKey");
            // The SecKey attribute goes into the toggle link as stored; if it is absent, the link
            // carries SecKey=INVALID.
            if ( null != rawString )
            {
                SecKeyString = new StringBuffer().append("SecKey=")
                                .append(rawString).toString();
            }
            else
            {
                SecKeyString = "SecKey=INVALID";
            }
            // A shown table offers remove=UserSessionsOff (Hide) and a hidden one offers
            // remove=UserSessionsOn (Show), so the link flips the state for the next request.
            if (!checkHidden(request))
            {
                response.append(new StringBuffer()
                        .append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=UserSessionsOff&")
                        .append(SecKeyString)
                        .append("\"").toString());
                response.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
                response.append(bundle.get("Hide"));
            }                
            else
            {
                response.append(new StringBuffer()
                        .append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=UserSessionsOn&")
                        .append(SecKeyString)
                        .append("\"").toString());
                response.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
                response.append(bundle.get("Show"));
            }
            response.append("</a> </div>");
            response.append("</td>");
            response.append("</tr>");
            response.append("</table>");
            response.append("</td>");
            response.append("</tr>");
            // Both checkHidden calls see the same remove parameter and agree; when hidden, only
            // the title row is written.
            if (!checkHidden(request))
            {
                response.append("<tr>");
                response.append("<td height=\"121\" >");
                // Posts to the console servlet; the From=UserFrom field below is what makes
                // processRequest act on the checkboxes and messages.
                response.append("<form method=\"post\" action=\"./AnalyzerServerConsole\">");
                response.append("<table width=\"100%\" border=\"1\">");
                response.append("<tr>");
                response.append("<td width=\"10%\" height=\"39\">");
                response.append(bundle.get("Session_ID"));
                response.append("</td>");
                response.append("<td width=\"20%\" height=\"39\">");
                response.append(bundle.get("User"));
                response.append("</td>");
                response.append("<td width=\"15%\" height=\"39\">");
                response.append(bundle.get("Client_ID"));
                response.append("</td>");
                response.append("<td width=\"5%\" height=\"39\">");
                response.append(bundle.get("Total_Requests"));
                response.append("</td>");
                response.append("<td width=\"10%\" height=\"39\">");
                response.append(bundle.get("Avg_Response_sec_"));
                response.append("</td>");
                response.append("<td width=\"15%\" height=\"39\">");
                response.append(bundle.get("Login_Time"));
                response.append("</td>");
                response.append("<td width=\"5%\" height=\"39\">");
                response.append(bundle.get("Kill"));
                response.append("</td>");
                response.append("<td width=\"20%\" height=\"39\">");
                response.append(bundle.get("Kill_Message"));
                response.append("</td>");
                response.append("</tr>");

                // Session rows sit between the eight-column header row and the totals row, and
                // each supplies the same eight cells.
                this.renderSessionRows(response, server);

                response.append("<tr>");
                response.append("<td width=\"10%\">");
                response.append("</td>");
                response.append("<td width=\"20%\">");
                response.append("</td>");
                response.append("<td width=\"15%\">");
                response.append("</td>");
                response.append("<td width=\"5%\">");
                // The totals row fills only the Total_Requests and Avg_Response columns, under the
                // first five headers.
                response.append((server.getResponsesTotal()).toString());
                response.append("</td>");
                response.append("<td width=\"10%\">");
                // The pattern prints at most two decimals and drops trailing zeros, and the
                // average is divided by 1000 first. For example, a server average of 1234.5 is
                // written as 1.23 and 2000 as 2.
                NumberFormat formatter = new DecimalFormat("####0.##");
                // A NaN average is written as 0 instead of being formatted.
                if (server.getResponseTimeAvg().isNaN())
                {
                    response.append(0);
                }
                else
                {
                    response.append(formatter.format(server.getResponseTimeAvg().doubleValue() / 1000)
                            .toString());
                }
                response.append("</td>");
                response.append("</tr>");
                response.append("</table>");
                response.append("<p align=\"right\" >");
                
                response.append("<input type=\"submit\" name=\"Submit\" value=\"");
                response.append(bundle.get("Submit"));
                response.append("\">");

                response.append("</p>");
                // This marker is what processRequest checks before it acts on the posted KillID
                // and MessageID fields.
                response.append("<input type=\"hidden\" name=\"From\" value=\"UserFrom\">");

                // Decode the key for the hidden form field
                String urlEncodedKey = rawString;
                // The link uses the key as stored, while this hidden field uses it URL-decoded. A
                // null attribute is appended as the text null.
                if (null != rawString)
                {
                    urlEncodedKey = URLDecoder.decode(rawString);
                }

                response.append(new StringBuffer()
                    .append("<input type=\"hidden\" name=\"SecKey\" value=\"")
                    .append(urlEncodedKey).append("\">").toString());

                response.append("</form>");
                response.append("</td>");
                response.append("</tr>");
            }
        }
        catch (Exception e)
        {
            String underlyingExpMsg = e.getMessage();
            throw new HYAException(200, 1, false, underlyingExpMsg);
        }
        // Returns the same buffer it was given, with the panel appended.
        return response;
    }

    /**
     * Updates the hidden state from the remove parameter, ignoring case, and then returns it.
     * UserSessionsOff sets it and UserSessionsOn clears it; any other value, including the
     * SystemStatus ones, or no parameter keeps the previous state.
     */
    protected boolean checkHidden(HttpServletRequest request)
    {
        String parm = request.getParameter("remove");
        if (parm != null)
        {
            if (parm.equalsIgnoreCase("UserSessionsOff"))
            {
                hidden = true;
            }
            if (parm.equalsIgnoreCase("UserSessionsOn"))
            {
                hidden = false;
            }
        }
        return hidden;
    }

    /**
     * Writes one row per session returned by getSessions with empty filter arguments. The result
     * must be a LinkedList of HYASessionHook, since it is cast to both. Login ID, client ID and
     * kill message go through String.valueOf and escapeHtml, so a null prints as null. Session ID,
     * request count and login time are written without escaping.
     */
    protected void renderSessionRows(StringBuffer response, HYASvrMonServer server)
    throws HYAException
    {
        HYASessionHook activeSession;
        String checkBoxID;
        
        // Attempt to paint a table of active sessions
        LinkedList activeSessions = (LinkedList) server.getSessions("", "");
        ListIterator lstIterator = activeSessions.listIterator();
        while (lstIterator.hasNext())
        {
            activeSession = (HYASessionHook)lstIterator.next();
            // The session ID is the suffix of the KillID and MessageID field names, which
            // parseSessionId and readKillMessage later split back out; for example, session 42
            // gives KillID42 and MessageID42.
            checkBoxID = activeSession.getSessionID().toString();
            response.append("<tr>");
            response.append("<td width=\"10%\">");
            response.append(activeSession.getSessionID().toString());
            response.append("</td>");
            response.append("<td width=\"20%\">");
            response.append(escapeHtml(String.valueOf(activeSession.getLoginID())));
            response.append("</td>");
            response.append("<td width=\"15%\">");
            response.append(escapeHtml(String.valueOf(activeSession.getClientID())));
            response.append("</td>");
            response.append("<td cwidth=\"5%\">");
            response.append(activeSession.getResponsesTotal().toString());
            response.append("</td>");
            response.append("<td width=\"10%\">");
            // Uses the same seconds formatting as the totals row: the per-session average is
            // divided by 1000 and shown with at most two decimals.
            DecimalFormat formatter = new DecimalFormat("####0.##");
            String fDouble = formatter.format(activeSession.getResponseTimeAvg()
                    .doubleValue() / 1000);
            response.append(fDouble);
            response.append("</td>");
            response.append("<td width=\"15%\">");
            response.append(activeSession.getLoginTime().toString());
            response.append("</td>");
            response.append("<td width=\"5%\">");
            // A session already marked for death renders with its box checked, so submitting the
            // form unchanged posts KillID<id>=true for it again.
            if (activeSession.isUserSessionMarkedforDeath())
            {
                response.append(new StringBuffer()
                    .append("<input type=\"checkbox\" name=\"KillID").append(checkBoxID)
                    .append("\" value=\"true\" checked>").toString());
            }
            else
            {
                response.append(new StringBuffer()
                    .append("<input type=\"checkbox\" name=\"KillID").append(checkBoxID)
                    .append("\" value=\"true\">").toString());
            }
            response.append("</td>");
            response.append("<td width=\"20%\">");
            // The message field is prefilled with the session's current kill message, escaped for
            // use inside the quoted value attribute.
            response.append(new StringBuffer()
                    .append("<input type=\"text\" name=\"MessageID")
                    .append(checkBoxID)
                    .append("\" value=\"")
                    .append(escapeHtml(String.valueOf(activeSession.getKillMessage())))
                    .append("\">").toString());
            response.append("</td>");
            response.append("</tr>");
        }
    }

    /**
     * Escapes the five HTML-special characters, so that "a<b" becomes "a&lt;b". The text must not
     * be null.
     */
    private static String escapeHtml(String text)
    {
        // The input length is only the starting capacity; the buffer grows as five-character
        // entities replace single characters.
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Acts only on posts whose From equals UserFrom, ignoring case. Every parameter name is first
     * passed to parseSessionId. A name containing ID after position 1 with a non-numeric tail
     * makes the Long constructor throw, which ends the loop and surfaces as HYAException.
     */
    public void processRequest(HttpServletRequest request, HYASvrMonServer server)
        throws HYAException
    {
        try
        {
            bundle = LocaleResolver.resolve(LocaleResolver.BUNDLE, request.getLocale());
            String from = request.getParameter("From");
            if (null != from
                    && from.equalsIgnoreCase("UserFrom"))
            {
                Enumeration enu = request.getParameterNames();
                while (enu.hasMoreElements())
                {
                    String enuMo = (String) enu.nextElement();
                    String enuStr = request.getParameter(enuMo);
                    Long currentSession = this.parseSessionId(enuMo);
                    // The Trace and Kill prefixes are tested independently, and an id of 0 means
                    // no ID suffix was found, so that parameter is skipped. Names such as
                    // MessageID42 parse to 42 but match neither prefix.
                    if (enuMo.startsWith("Trace")
                            && currentSession.longValue() != 0)
                    {
                        applyTrace(currentSession, enuStr, server);
                    }
                    if (enuMo.startsWith("Kill")
                            && currentSession.longValue() != 0)
                    {
                        // The kill message is looked up again for each Kill parameter by scanning
                        // all parameter names in readKillMessage.
                        applyKill(currentSession, enuStr, readKillMessage(
                                currentSession, request), server);
                    }
                }
            }
        }
        catch (Exception e)
        {
            String underlyingExpMsg = e.getMessage();
            throw new HYAException(200, 1, false, underlyingExpMsg);
        }
    }

    /**
     * Takes the text after the first occurrence of ID as the session number, but only when ID
     * starts at index 2 or later; otherwise it returns 0. For example, KillID42 has ID at index 4,
     * so the substring from 6 gives 42, while IDx gives 0. A name ending in ID leaves an empty
     * tail, which new Long rejects with NumberFormatException.
     */
    protected Long parseSessionId(String param)
    {
        String sessionId = "0";
        if (param.indexOf("ID") > 1)
        {
            int identInd = (param.indexOf("ID") + 2);
            sessionId = param.substring(identInd, param.length());
        }
        return new Long(sessionId);

    }

    /**
     * Looks the session up by id and ignores an unknown one. A value of true, ignoring case, turns
     * tracing on and creates the trace file under the server's log path. A value of false turns
     * tracing off, and any other value changes nothing.
     */
    protected void applyTrace(Long sessionID, String TrcSettng,
            HYASvrMonServer server) throws HYAException
    {

        IHYASessionHook updateSession = server.getSession(sessionID, "", "");
        if (null != updateSession)
        {
            if (TrcSettng.equalsIgnoreCase("true"))
            {
                updateSession.setTraceStatus(Boolean.TRUE);
                updateSession.createTraceFile(server.getLogPath());
            }
            if (TrcSettng.equalsIgnoreCase("false"))
            {
                updateSession.setTraceStatus(Boolean.FALSE);
            }
        }
    }

    /**
     * Only a value of true, ignoring case, kills the session; a checked box posts exactly that. A
     * null server makes the call return without doing anything.
     */
    protected void applyKill(Long sessionID, String KillSetng,
            String MessageSetng, HYASvrMonServer server)
    {
        if (KillSetng.equalsIgnoreCase("true"))
        {
            if (null == server)
            {
                return;
            }
            server.killUserSession("", "", MessageSetng, sessionID);
        }
    }

    /**
     * Scans the parameter names for MessageID<id>, compared ignoring case, and returns the first
     * match's value after ParameterSanitizer.sanitize. With no match it returns an empty string.
     * An exception during the scan is printed to standard output and also yields the empty string.
     */
    protected String readKillMessage(Long sessionID, HttpServletRequest request)
    {
        String killMsg = new String();
        Enumeration enu = request.getParameterNames();
        try
        {
            while (enu.hasMoreElements())
            {
                String enuMo = (String) enu.nextElement();
                if (enuMo.equalsIgnoreCase(new StringBuffer().append("MessageID")
                        .append(sessionID.toString()).toString()))
                {
                    return ParameterSanitizer.sanitize(request.getParameter(enuMo));
                }
            }
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return killMsg;
    }
}
