/*
 * Renders the system status panel of the server monitor console as HTML table rows, and applies
 * the settings posted back from that panel. Display writes a title bar with a hide/show link and
 * then, unless the panel is hidden, a form showing current and maximum user sessions, the refresh
 * interval and the session timeout. processRequest reads that form back when its hidden From field
 * is SystemStatus, and passes in-range values to the HYASvrMonServer. The hidden state is kept in
 * m_bRemoved, which isHidden updates from the remove parameter, so it carries over between
 * requests served by the same instance.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Class which handles requests to server monitor and provides
 * HTML encoded information about system resources.
 */
public class HYASystemStatusHandler {

    /**
     * Localized labels, loaded again from the request locale at the start of each public method,
     * so the most recent call's locale decides the text.
     */
    ResourceBundle res;

    /**
    * Initializes data members
    */
    protected void init() {
        // A new handler starts with the panel shown.
        m_bRemoved = false;
    }

    /**
    * Constructor
    */
    public HYASystemStatusHandler() {
        init();
        }

    /**
    * Parses the request and processes it.
    *
    * @param req HttpServlet request object
    * @param SvrMon Analytic server monitor manager
    * @throws HYAException
    */
    public void processRequest(HttpServletRequest req,HYASvrMonServer SvrMon)
    throws HYAException{
        try {
            // Any failure here, including a missing bundle, falls into the outer catch and is
            // rethrown as HYAException.
            res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
                            req.getLocale());
            // Display writes a hidden From=SystemStatus field, so only its form passes this check;
            // the comparison ignores case.
            String strForm = req.getParameter("From");
            if (strForm != null && strForm.equalsIgnoreCase("SystemStatus")) {
                // Assume we are going to set session timeout change
                try {
                    // A missing parameter (null) or non-numeric text throws NumberFormatException,
                    // which is swallowed so the refresh interval below is still processed.
                    Integer IntSessTimeOut = new Integer(req.getParameter("TimeOut"));
                    // The accepted range is inclusive, 10 to 1000, matching the label shown beside
                    // the input; for example, 5 is ignored and the current timeout stays.
                    if (IntSessTimeOut.intValue() >= 10 && IntSessTimeOut.intValue() <= 1000)
                        SvrMon.setSessionTimeout(IntSessTimeOut);
                } catch (NumberFormatException ex) {
                    // this is not the case. Now check if it is
                    // refresh interval change
                }
                try {
                    // The interval is parsed as a Long but checked through intValue(); the
                    // inclusive range 30 to 1000 matches the label beside the input.
                    Long IntRefreshInterval = new Long(req.getParameter("RefreshInterval"));
                    if (IntRefreshInterval.intValue() < 30 || IntRefreshInterval.intValue() > 1000)
                        return;    // Wrong parameter
                    // This is reached only for a value in range, for example 60; a value such as
                    // 20 returns early above and leaves the interval unchanged.
                    SvrMon.setRefreshInterval(IntRefreshInterval, null, null);
                } catch (NumberFormatException ex) {
                    // this is not the case either.
                }
            }
        } catch (Exception e) {
            // Every exception, whether NumberFormatException escaping elsewhere or a bundle lookup
            // failure, becomes HYAException with codes 200, 1, false and the original message.
            String strErr = e.getMessage();
            throw new HYAException(200, 1, false, strErr);
        }
      }

    /**
    * Displays system resource information by appending it to StringBuffer using provided
    * StringBuffer and HttpServletRequest request
    *
    * @param buffOut output information
    * @param req HttpServlet request object
    * @param SvrMon Analytic server monitor manager
    * @throws HYAException
    * @return StringBuffer
    */
    public StringBuffer Display(StringBuffer buffOut, HttpServletRequest req, HYASvrMonServer SvrMon)
    throws HYAException{
        try {
           // The bundle is reloaded here, so Display does not depend on processRequest having run
           // first.
           res = HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",
                            req.getLocale());
            String strSecKey = null;
            String strGetSecKey = new String();

            buffOut.append("<tr bgcolor=\"#8080FF\"> <td>");
            buffOut.append("<table width=\"100%\" border=\"0\"> <tr>");
            buffOut.append("<td>");
            // Title bar
            buffOut.append(res.getString("System_Status"));
            buffOut.append("</td> <td> ");
            // The key is taken from a request attribute, not a request parameter.
            strSecKey = (String)req.getAttribute("SecKey");
            // The key is URL-encoded for the query string; when it is absent, the link carries
            // SecKey=INVALID instead.
            if (strSecKey != null)
              strGetSecKey = new StringBuffer().append("SecKey=")
                       .append(java.net.URLEncoder.encode(strSecKey)).toString();
            else
               strGetSecKey = "SecKey=INVALID";

            // A visible panel offers Hide (remove=SystemStatusOff); a hidden one offers Show
            // (remove=SystemStatusOn). Both isHidden calls read the same parameter, so they agree.
            if (!isHidden(req)) {
                buffOut.append(new StringBuffer().append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=SystemStatusOff&")
                                  .append(strGetSecKey).append("\">").toString());
                buffOut.append(res.getString("Hide"));
            }
            else {
                buffOut.append(new StringBuffer().append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=SystemStatusOn&")
                                  .append(strGetSecKey).append("\">").toString());
                buffOut.append(res.getString("Show"));
            }
            buffOut.append(" </a> </div> </td> </tr> </table> </td> </tr>");
            // The title row is always written; the form rows appear only when the panel is
            // visible.
            if (!isHidden(req)) {
                buffOut.append("<tr bgcolor=\"#C0C0C0\">");
                buffOut.append("<td height=\"176\" >");

                // first table
                // Users info and refresh time
                buffOut.append("<form method=\"post\" action=\"\">");
                buffOut.append("<table width=\"100%\" border=\"0\">");
                buffOut.append("<tr> ");
                buffOut.append("<td width=\"28%\">"); 
                buffOut.append(res.getString("Current_User_Sessions"));
                buffOut.append("</td><td width=\"4%\">");
                buffOut.append(SvrMon.getCurrentUsersCount().toString());
                buffOut.append("</td>");
                buffOut.append("<td width=\"24%\">");
                buffOut.append(res.getString("Max_User_Sessions"));
                buffOut.append("</td>");
                buffOut.append("<td width=\"10%\">");
                buffOut.append(SvrMon.getMaxConcurrentUsers().toString());
                buffOut.append("</td>");
                // Refresh interval
                buffOut.append("<td width=\"24%\">");
                buffOut.append(res.getString("Refresh_Statistics"));
                buffOut.append("</td>");
                buffOut.append("<td width=\"10%\">");
                // The input name RefreshInterval is the parameter that processRequest parses, and
                // it is prefilled with the current interval.
                buffOut.append(new StringBuffer().append("<input type=\"text\" size=\"4\" name=\"RefreshInterval\" value=\"")
                                              .append(SvrMon.getRefreshInterval().intValue())
                                              .append("\">").toString());
                buffOut.append(res.getString("_30_1000_minutes"));
                buffOut.append("</td>");
                buffOut.append("</tr>");
                buffOut.append("</table>");

                // second table
                buffOut.append("<table width=\"100%\" border=\"0\">");
                buffOut.append("<tr> ");
                // Session timeout
                buffOut.append("<td>");
                buffOut.append(res.getString("Disconnect_users_for"));
                // The input name TimeOut is the parameter that processRequest parses as the
                // session timeout.
                buffOut.append(new StringBuffer().append("<input type=\"text\" size=\"4\" name=\"TimeOut\" value=\"")
                                             .append(SvrMon.getSessionTimeout().toString())
                                             .append("\">").toString());
                buffOut.append(res.getString("_10_1000_minutes"));
                buffOut.append("</td>");
                buffOut.append("<td> ");
                buffOut.append("<div align=\"right\">");
                buffOut.append("<p align=\"right\" >");
                buffOut.append("<input type=\"submit\" name=\"Submit\" value=\"");
                buffOut.append(res.getString("Submit1"));
                buffOut.append("\">");
                buffOut.append("</p>");
                buffOut.append("</div>");
                buffOut.append("</td>");
                buffOut.append("</tr>");
                buffOut.append("</table>");
                // This hidden field is what lets processRequest recognise the post as coming from
                // this form.
                buffOut.append("<input type=\"hidden\" name=\"From\" value=\"SystemStatus\">");
                // The form resends the key as raw text in a hidden field, unlike the link above,
                // which uses the URL-encoded form.
                buffOut.append(new StringBuffer().append("<input type=\"hidden\" name=\"SecKey\" value=\"")
                                  .append(strSecKey).append("\">").toString());
                buffOut.append("</form>");

                buffOut.append("</td>");
                buffOut.append("</tr>");
            }
        } catch (Exception e) {
            String strErr = e.getMessage();
            throw new HYAException(200, 1, false, strErr);
        }
        return buffOut;
    }

    /**
     * Determines from request if system status table is hidden.
     * @param req
     * @return boolean indicating if system status table is hidden.
     */

    protected boolean isHidden(HttpServletRequest req) {
        // Only SystemStatusOff or SystemStatusOn (any case) change the state; any other value, or
        // none, keeps the previous answer. For example, after one request with SystemStatusOff,
        // later requests with no remove parameter stay hidden.
        String strRemove = req.getParameter("remove");

        if (strRemove != null) {
            if (strRemove.equalsIgnoreCase("SystemStatusOff")) {
                m_bRemoved = true;
            }
            if (strRemove.equalsIgnoreCase("SystemStatusOn")) {
                m_bRemoved = false;
            }
        }

        return m_bRemoved;
    }

    // data members

    protected boolean m_bRemoved;



}
