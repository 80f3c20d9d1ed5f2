/*
 * Builds the complete HTML page for the server monitor console on each call to Display. A new
 * HYAConsoleLogin handles the request first: it decides login.bLoggedIn and, when a key is
 * accepted or a login succeeds, puts a freshly encrypted SecKey on the request. The page header
 * then embeds that key in a meta refresh, so each automatic reload carries it back. A logged-in
 * user gets the system status and user session tables from the two handlers, and anyone else gets
 * the login form. Every failure is rethrown as HYAException code 200.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles the display for HYA Servermonitor servlet
 */
public class HYAConsoleDisplay
{
    /**
     * Replaced by a new buffer on every Display call and returned as is, so the caller holds the
     * object this field points to until the next call replaces it.
     */
    protected StringBuffer m_buffOut;
    /**
     * Created once in init and reused across Display calls, so any state it keeps between
     * processRequest and Display belongs to the latest request.
     */
    protected HYASystemStatusHandler m_sysStatHandler;
    protected HYAUserSessionsHandler m_usrSessHandler;
    /**
     * Reloaded on each Display call for the request's locale and used for the server title and the
     * logout label.
     */
    ResourceBundle res;

    public HYAConsoleDisplay()
    {
        init();
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    protected void init()
    {
        m_sysStatHandler = new HYASystemStatusHandler();
        m_usrSessHandler = new HYAUserSessionsHandler();
    }
    /**
     * This method dislpays the login page or remote monitoring depending 
     * whether the user is logged in or not.
     * @param svrMonSvr the server monitor framework
     * @return HTML for display
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    public StringBuffer Display(HttpServletRequest req, HYASvrMonServer svrMonSvr, IHYASecGen mSecGen)
        throws HYAException
    {

        try
        {
            // A new handler per call means login state and error messages never carry over between
            // requests; the session survives only through the SecKey value passed back in the
            // refresh URL.
            HYAConsoleLogin login = new HYAConsoleLogin(mSecGen);

            // set the output capacity to 100K...
            int bufCapacity = 1024*100;
            // 1024*100 gives an initial capacity of 102400 characters; StringBuffer grows past
            // this on its own if the page is larger.
            m_buffOut = new StringBuffer(bufCapacity);
            
            StringBuffer strBuff = null;
            String strValue = new String();

            // initialize the resource bundle specific to the locale
            String resBundleName = "com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes";
            Locale locale = req.getLocale();
            // Loaded here so the output below can use localized strings even when the login
            // handler fails before loading its own bundle.
            res = HYAResourceFactory.getBundle(resBundleName, locale);

            // Process the request
            login.processRequest(req, svrMonSvr);

        
            // Output starts only after processRequest, because that call sets login.bLoggedIn and
            // rewrites the SecKey attribute read below.
            m_buffOut.append("<html>");
            m_buffOut.append("<head>");
            m_buffOut.append("<title>Zentrix Reporter - Server Console</title>");
            m_buffOut.append("<STYLE TYPE=\"text/css\"> <!-- INPUT { font: 10pt Arial } --> </STYLE>");
            m_buffOut.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");

            // Read after processRequest so the refresh URL carries the key just issued, not the
            // one the browser sent.
            String sqKey     = (String)req.getAttribute("SecKey");
            String secKeyStr = new String();

            if (sqKey != null)
            {
                StringBuffer secKeyBuffer = new StringBuffer();
                secKeyBuffer.append("SecKey=");
                secKeyBuffer.append(sqKey);

                secKeyStr = secKeyBuffer.toString();
            }
            else
            {
                // The login handler treats the key INVALID as not logged in, so a refresh without
                // a key lands on the login form.
                secKeyStr = "SecKey=INVALID";
            }

            strBuff = new StringBuffer();
            // With an interval of 30 and key K, this emits
            // content="30;url=./AnalyzerServerConsole?SecKey=K". The login handler accepts a key
            // for five minutes after its timestamp, so an interval longer than that brings the
            // next reload back to the login form.
            strBuff.append("<meta http-equiv=\"refresh\" content=\"");
            strBuff.append(svrMonSvr.getRefreshInterval().intValue());
            strBuff.append(";url=./AnalyzerServerConsole?");
            strBuff.append(secKeyStr);
            strBuff.append("\">");
            m_buffOut.append(strBuff.toString());
            m_buffOut.append("</head>");
            m_buffOut.append("<body TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\"");
            m_buffOut.append(" link=\"#006666\" vlink=\"#006666\" alink=\"#808080\" bgcolor=\"#FFFFFF\">");
            m_buffOut.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"76\">");
            m_buffOut.append("<tr>");
            m_buffOut.append("<td width=\"111\" rowspan=\"2\" valign=\"top\"><a href=\"http://www.zentrix.example\">");
            m_buffOut.append("<img border=\"0\" src=\"");
            // HTMLPath is the base path for every image and the help link; it is read from the
            // request attribute each time it is used.
            strValue = (String)req.getAttribute("HTMLPath");
            strBuff = new StringBuffer();
            strBuff.append(strValue);
            strBuff.append("/images/bnr_logo.gif\" alt=\"Visit Zentrix on the Web\" width=\"111\" height=\"78\"></a></td>");
            m_buffOut.append(strBuff.toString());
            m_buffOut.append("<TD>");
            m_buffOut.append("<div align=\"center\"><font face=\"Arial\" size=\"3\"><b>");
            m_buffOut.append(res.getString("Analyzer_Server")); 
            m_buffOut.append("</b></font></div>");
            m_buffOut.append("</TD>");
            m_buffOut.append("<td width=\"100%\" height=\"43\" align=\"right\" background=\"");
            m_buffOut.append((String)req.getAttribute("HTMLPath"));
            m_buffOut.append("/images/bnr_top.gif\" valign=\"middle\">");
            m_buffOut.append("<A HREF=\"");
            m_buffOut.append((String)req.getAttribute("HTMLPath"));
            // Picks a locale from the browser's accepted list, and its language code selects the
            // help folder. For example, "en" gives /Help/en/AdministrationToolsOnlineHelp/....
            Locale resourceLocale = HYAResourceFactory.getBestResourceLocale(req.getLocales());
            strBuff = new StringBuffer();
            strBuff.append("/Help/");
            strBuff.append(resourceLocale.getLanguage());
            strBuff.append("/AdministrationToolsOnlineHelp/html/analysis_server_console_interface.htm\" TARGET=Help>");
            m_buffOut.append(strBuff.toString());
            m_buffOut.append("<IMG NAME=\"btn_nav_help\" BORDER=0 SRC=\"");
                strValue = (String)req.getAttribute("HTMLPath");
                strBuff = new StringBuffer();
                strBuff.append(strValue);
                strBuff.append("/images/btn_nav_help.gif\" ALT=\"Help\" width=\"47\" height=\"41\"></A>");
            m_buffOut.append(strBuff.toString());
            m_buffOut.append("<img border=\"0\" src=\"");
                strValue = (String)req.getAttribute("HTMLPath") + "/images/spacer.gif";
                m_buffOut.append(strValue);
                m_buffOut.append("\" width=\"8\" height=\"8\"></td>");
            m_buffOut.append("</tr>");
            m_buffOut.append("<tr><!--Begin Sub Buttons-->");
            m_buffOut.append("<td background=\"");
            m_buffOut.append((String)req.getAttribute("HTMLPath"));
            m_buffOut.append("/images/bnr_title_stripe.gif\"");
            m_buffOut.append(" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
            m_buffOut.append("</td>");
            m_buffOut.append("<td background=\"");
            m_buffOut.append((String)req.getAttribute("HTMLPath"));
            m_buffOut.append("/images/bnr_title_stripe.gif\"");
            m_buffOut.append(" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
            m_buffOut.append("</td><!--End Sub Buttons-->");
            m_buffOut.append("</tr>");
            m_buffOut.append("<tr> ");
            m_buffOut.append("<td valign=\"top\" colspan=\"3\">  ");
            m_buffOut.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
            m_buffOut.append("<tr> <td width=\"100%\" bgcolor=\"#666666\"><img border=\"0\" src=\"");
                strValue = (String)req.getAttribute("HTMLPath");
                strBuff = new StringBuffer();
                strBuff.append(strValue);
                strBuff.append("/images/spacer.gif\" width=\"2\" height=\"2\"> </td> </tr>");
            m_buffOut.append(strBuff.toString());
            m_buffOut.append("</table>");
            m_buffOut.append("</td>");
            m_buffOut.append("</tr>");
            m_buffOut.append("</table>");
            // The logout link sends SecKey=INVALID, which the login check rejects, so following it
            // shows the login form again.
            if(login.bLoggedIn)
            {
                m_buffOut.append("<div align=\"right\"><font face=\"Arial\" size=\"2\"><a href=\"./AnalyzerServerConsole?SecKey=INVALID\">");
                m_buffOut.append(res.getString("Logout_"));
                m_buffOut.append("</a></font></div>");
                m_buffOut.append("<table width=\"100%\" border=\"0\">");
                // Both handlers process the request before either writes output, and then system
                // status is written before user sessions, all inside the table opened above.
                m_usrSessHandler.processRequest(req, svrMonSvr);
                m_sysStatHandler.processRequest(req, svrMonSvr);
                m_sysStatHandler.Display(m_buffOut, req,svrMonSvr);
                m_usrSessHandler.Display(m_buffOut, req,svrMonSvr);
                m_buffOut.append("</table>");
            }
            else
            {   // Disply the Login page
                    // The login form includes any message set during processRequest, such as a
                    // failed login or an expired key.
                    login.Display(m_buffOut, req, svrMonSvr);
            }
            // This footer is written in both branches, so logged-in and login pages end the same
            // way.
            m_buffOut.append("<TABLE align=\"center\">");
            m_buffOut.append("<TR> <TD>");
            // partner information - start
            m_buffOut.append("<P> <font face=\"Arial\" size=\"1\" color=\"#C0C0C0\">Note: You may only use products that you are licensed for. If you are not sure which product you should use, please check with the person responsible for Zentrix Reporter within your organization or your Product Schedule for details.&nbsp;</font>");
            m_buffOut.append("<P><font face=\"Arial\" size=\"1\" color=\"#C0C0C0\"> &copy; 1995-2003 Zentrix Corp. All rights reserved.</font>");
            // partner information - end
            m_buffOut.append("<b> <font color=\"black\" face=\"arial\" size=\"2\">&nbsp; </font> </b>");
            m_buffOut.append("</TD> </TR>");
            m_buffOut.append("<TR>");
            m_buffOut.append("<TD width=\"450\">");
            m_buffOut.append("<FONT color=black face=arial size=2>");
                m_buffOut.append("<img border=\"0\" src=\"");
                    strValue = (String)req.getAttribute("HTMLPath");
                    strBuff = new StringBuffer();
                    strBuff.append(strValue);
                    strBuff.append("/images/PBHLogo.gif\" align=\"left\" width=\"107\" height=\"31\" vspace=\"15\">");
                m_buffOut.append(strBuff.toString());
            m_buffOut.append("</font>");
            m_buffOut.append("</TD>");
            m_buffOut.append("</TR>");
            m_buffOut.append("</TABLE>");
            m_buffOut.append("</body>");
            m_buffOut.append("</html>");
        }
        catch (Exception ex)
        {
            // Catch exception and throw HYAException back to HYA Server Monitor
            throw new HYAException(200, 1, false, ex.getMessage());
        }
        // Only reached when no exception occurred, so a partly built page is never returned.
        return (m_buffOut);
    }
}
