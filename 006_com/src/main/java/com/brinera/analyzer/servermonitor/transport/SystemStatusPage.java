/*
 * Handles the system status panel of the server monitor console in two steps. applySettings reads
 * a form posted with From=SystemStatus and passes in-range TimeOut and RefreshInterval values to
 * the server. renderPanel appends the panel's HTML rows to a buffer the caller supplies. The
 * hidden flag is instance state that checkHidden updates from the remove parameter, so the
 * Hide/Show choice stays with this instance until a later remove value flips it. Both public
 * methods resolve the locale bundle again on every call and wrap any failure in HYAException(200,
 * 1, false, message).
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.resource.LocalizedStrings;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.utils.exception.HYAException;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is responsible for drawing the system status panel with all of the appropriate
 * information that the administrator will need to keep tabs on the server like timeout
 * values and peak user sessions.
 */
public class SystemStatusPage
{
    /**
     * Localized strings, reassigned from the request locale at the start of each public method, so
     * they follow the most recent caller's locale.
     */
    LocalizedStrings bundle;
    /**
     * True while the panel body is collapsed. Only resetHidden and checkHidden change it, and
     * renders with no matching remove parameter read the value that was last set.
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

    public SystemStatusPage()
    {
        resetHidden();
    }

    /**
     * Applies posted settings only when From equals SystemStatus, ignoring case, which is the
     * value of the hidden field renderPanel writes; any other post leaves the server unchanged.
     * Each value is parsed and range-checked in its own try block, so a bad TimeOut does not stop
     * a valid RefreshInterval from being applied.
     */
    public void applySettings(HttpServletRequest request, HYASvrMonServer server)
        throws HYAException
    {
        try
        {
            bundle = LocaleResolver.resolve(LocaleResolver.BUNDLE, request.getLocale());
            String from = request.getParameter("From");
            if (null != from && from.equalsIgnoreCase("SystemStatus"))
            {
                String passedTimeout = null;
                String passedRefreshInterval = null;
                try
                {
                    Integer currentSetting;
                    passedTimeout = request.getParameter("TimeOut");
                    // A missing parameter gives null, which the Integer constructor rejects with
                    // NumberFormatException, so an absent field is ignored just like a non-numeric
                    // one.
                    currentSetting = new Integer(passedTimeout);
                    // Accepts 10 to 1000 inclusive, matching the 10-1000 minutes hint shown beside
                    // the field; for example 5 or 1001 leave the current timeout in place.
                    if (currentSetting.intValue() >= 10
                            && currentSetting.intValue() <= 1000)
                    {
                        server.setSessionTimeout(currentSetting);
                    }
                }
                catch (NumberFormatException ne)
                {
                    // swallowing the exception and letting the server
                    // use the original value
                }
                try
                {
                    Long newRefreshInterval;
                    passedRefreshInterval = request.getParameter("RefreshInterval");
                    newRefreshInterval = new Long(passedRefreshInterval);
                    // The refresh interval must be 30 to 1000 inclusive, matching the hint in the
                    // form; a posted 20 is ignored and the server keeps its value.
                    if (newRefreshInterval.intValue() >= 30
                            && newRefreshInterval.intValue() <= 1000)
                    {
                        server.setRefreshInterval(newRefreshInterval, null, null);
                    }
                }
                catch (NumberFormatException n)
                {
                    // swallowing the exception and letting the server
                    // use the original value
                }
            }
        }
        catch (Exception e)
        {
            // Any failure other than a parse error, such as an exception from the bundle lookup or
            // the server setters, leaves as the one exception type the method declares, carrying
            // only the original message.
            String underlyingExpMsg = e.getMessage();
            throw new HYAException(200, 1, false, underlyingExpMsg);
        }
    }

    /**
     * Appends the title row with a Hide/Show toggle and, unless hidden, the status form.
     * Exceptions are rethrown as HYAException(200, 1, false, message).
     */
    public StringBuffer renderPanel( StringBuffer response, 
                                     HttpServletRequest request, 
                                     HYASvrMonServer server)
        throws HYAException
    {
        try
        {
            bundle = LocaleResolver.resolve(LocaleResolver.BUNDLE, 
                                            request.getLocale());
            HYASessionHook activeSession = null;
            String SecKeyString = new String();

            // Table Header
            response.append("<tr bgcolor=\"#006666\"> <td>");
            response.append("<table width=\"100%\" border=\"0\" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\"> <tr>");
            response.append("<td>");
            response.append(bundle.get("System_Status"));
            response.append("</td> <td> ");
            
            // Build URL encoded secure string for the link back to the main page
            String rawString = (String) request.getAttribute("SecKey");
            // The SecKey request attribute goes into the toggle link exactly as stored; without it
            // the link carries SecKey=INVALID rather than dropping the parameter.
            if (null != rawString)
            {
                SecKeyString = new StringBuffer()
                    .append("SecKey=")
                    .append(rawString).toString();
            }
            else
            {
                SecKeyString = "SecKey=INVALID";
            }
            // When shown, the link offers remove=SystemStatusOff (Hide); when hidden, it offers
            // remove=SystemStatusOn (Show). Following the link therefore flips the state on the
            // next request.
            if (!checkHidden(request))
            {
                response.append(new StringBuffer()
                        .append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=SystemStatusOff&")
                        .append(SecKeyString)
                        .append("\"").toString());
                response.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
                response.append(bundle.get("Hide"));
            }
            else
            {
                response.append(new StringBuffer()
                        .append("<div align=\"right\"><a href=\"./AnalyzerServerConsole?remove=SystemStatusOn&")
                        .append(SecKeyString)
                        .append("\"").toString());
                response.append(" STYLE=\" font-family: Tahoma; font-size: 10pt; color: #ffffff;\">");
                response.append(bundle.get("Show"));
            }
            response.append(" </a> </div> </td> </tr> </table> </td> </tr>");
            // Both checkHidden calls read the same remove parameter, so they agree; a hidden panel
            // contributes only the title row.
            if (!checkHidden(request))
            {
                response.append("<tr bgcolor=\"#C0C0C0\">");
                response.append("<td height=\"176\" >");
                // An empty action posts back to the current URL; the From hidden field written
                // further down lets applySettings recognize the post.
                response.append("<form method=\"post\" action=\"\">");
                response.append("<table width=\"100%\" border=\"0\">");
                response.append("<tr> ");
                response.append("<td width=\"28%\">");
                response.append(bundle.get("Current_User_Sessions"));
                response.append("</td><td width=\"4%\">");
                response.append(server.getCurrentUsersCount().toString());
                response.append("</td>");
                response.append("<td width=\"24%\">");
                response.append(bundle.get("Max_User_Sessions"));
                response.append("</td>");
                response.append("<td width=\"10%\">");
                response.append(server.getMaxConcurrentUsers().toString());
                response.append("</td>");
                response.append("<td width=\"24%\">");
                response.append(bundle.get("Refresh_Statistics"));
                response.append("</td>");
                response.append("<td width=\"10%\">");
                // The current refresh interval is written through intValue, so the field is
                // prefilled with a whole number the user can edit and resubmit.
                response.append(new StringBuffer()
                    .append("<input type=\"text\" size=\"4\" name=\"RefreshInterval\" value=\"")
                    .append(server.getRefreshInterval().intValue())
                    .append("\">").toString());
                response.append(bundle.get("_30_1000_minutes"));
                response.append("</td>");
                response.append("</tr>");
                response.append("</table>");
                response.append("<table width=\"100%\" border=\"0\">");
                response.append("<tr> ");
                response.append("<td>");
                response.append(bundle.get("Disconnect_users_for"));
                response.append(new StringBuffer()
                    .append("<input type=\"text\" size=\"4\" name=\"TimeOut\" value=\"")
                    .append(server.getSessionTimeout().toString())
                    .append("\">").toString());
                response.append(bundle.get("_10_1000_minutes"));
                response.append("</td>");
                response.append("<td> ");
                response.append("<div align=\"right\">");
                response.append("<p align=\"right\" >");
                response.append("<input type=\"submit\" name=\"Submit\" value=\"");
                response.append(bundle.get("Submit1"));
                response.append("\">");
                response.append("</p>");
                response.append("</div>");
                response.append("</td>");
                response.append("</tr>");
                response.append("</table>");
                // This marker is what applySettings checks before it reads TimeOut and
                // RefreshInterval.
                response.append("<input type=\"hidden\" name=\"From\" value=\"SystemStatus\">");

                // The link carries the key as stored, while this hidden field carries it
                // URL-decoded; for example a stored a%2Bb is written here as a+b. A null attribute
                // stays null and is appended as the text null.
                String urlEncodedKey = rawString;
                if (null != rawString)
                {
                    urlEncodedKey = URLDecoder.decode(rawString);
                }
                response.append(new StringBuffer()
                              .append("<input type=\"hidden\" name=\"SecKey\" value=\"")
                              .append(urlEncodedKey)
                              .append("\">").toString());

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
        // Returns the same buffer it was given, after appending to it.
        return response;
    }

    /**
     * Updates the hidden state from the remove parameter, ignoring case, and then returns it.
     * SystemStatusOff sets it and SystemStatusOn clears it; any other value, including
     * UserSessionsOff, or no parameter at all keeps the previous state.
     */
    protected boolean checkHidden(HttpServletRequest request)
    {
        String parm = request.getParameter("remove");
        if (parm != null)
        {
            if (parm.equalsIgnoreCase("SystemStatusOff"))
            {
                hidden = true;
            }
            if (parm.equalsIgnoreCase("SystemStatusOn"))
            {
                hidden = false;
            }
        }
        return hidden;
    }
}
