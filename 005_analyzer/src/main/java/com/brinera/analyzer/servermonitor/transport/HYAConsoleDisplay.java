/*
 * Builds the whole HTML page of the server console for one request into a reused buffer. Display
 * first lets the login helper check the security key or a submitted login form. It then writes a
 * banner, followed by either the logged-in view or the login form, and ends with a footer. In the
 * logged-in view the three handlers all process the request before any of them writes its section,
 * so each section shows the state after every action. The page reloads itself on the server's
 * refresh interval and carries the current key in its URL.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * This class gets the requested information from the server and constructs
 *  the HTML output buffer.
 ***************************************************************************/
public class HYAConsoleDisplay
{
    //resource
    ResourceBundle res;
    //output buffer
	protected StringBuffer m_buffOut;
		
    //system status handler
    protected HYASystemStatusHandler  m_sysStatHandler; 
    
    //user session info
    protected HYAUserSessionsHandler  m_usrSessHandler;
    
    //logs
    protected HYATracingLogsHandler   m_tracLogHandler;

    //login routines
    protected HYAConsoleLogin        m_ConsoleLogin;
      
    //constructor
    public HYAConsoleDisplay()
    {
        // The buffer, the handlers and the login helper are built once here and reused by every
        // Display call on this instance, so their state lasts between requests.
        init();    
    }

    //initialization
    protected void init()
    {
        //output buffer
        m_buffOut = new StringBuffer(10240);
               
        //system status handler
        m_sysStatHandler = new HYASystemStatusHandler();

        //user session info handler
        m_usrSessHandler = new HYAUserSessionsHandler();

        //tracing logs handler
        m_tracLogHandler  = new HYATracingLogsHandler();
        
        //login
        m_ConsoleLogin   = new HYAConsoleLogin();
    }

    /**
     * check login and server status and generate output stream buffer.
     * @param [in]   request - servlet request
     * @param [in]   SvrMon  - HYASvrMonServer object
     * @return       StringBuffer
     */
    public StringBuffer Display(HttpServletRequest request, HYASvrMonServer SvrMon)
        throws HYAException
    {     
        try
        {  
        	String strSecKey = null; 
        	String strGetSecKey = new String();
        	// The bundle is loaded again on each call from the request's locale, so the banner and
        	// logout texts follow each client's language.
        	res=HYAResourceFactory.getBundle("com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes",request.getLocale());
        	
            //make sure buffer is empty
        	if (m_buffOut.length() > 0) m_buffOut.delete(0,m_buffOut.length());
        	
        	//check if logged in
        	m_ConsoleLogin.processRequest(request, SvrMon);
        	// processRequest sets a URL-encoded key in the SecKey attribute only after a
        	// successful login or a refresh; otherwise the attribute keeps its earlier value, and
        	// a null value leads to the INVALID key below.
        	strSecKey = (String) request.getAttribute("SecKey");
        	if ( strSecKey != null)
        	{
        	    // The attribute value is URL-encoded here once more before it goes into the query
        	    // string of the refresh link.
        	    strGetSecKey = (new StringBuffer()).append("SecKey=").append(java.net.URLEncoder.encode(strSecKey)).toString();    
        	}
        	else
        	{
        	    // INVALID is the literal that isValidLogin rejects outright, so the next automatic
        	    // reload shows the login form.
        	    strGetSecKey = "SecKey=INVALID";
        	}
              
            //header
			m_buffOut.append("<html>");
			m_buffOut.append("<head>");
			m_buffOut.append("<title>Northwind Analyzer - Server Console</title>");
			m_buffOut.append("<STYLE TYPE=\"text/css\"> <!-- INPUT { font: 10pt Arial } --> </STYLE>");
			m_buffOut.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
			// With a refresh interval of 30 this writes
			// content="30;url=./AnalyzerServerConsole?SecKey=...", so the browser reloads every 30
			// seconds. Each reload renews the key through processRequest, which keeps the session
			// alive as long as the interval stays under the five-minute key lifetime checked in
			// isValidLogin.
			m_buffOut.append((new StringBuffer()).append("<meta http-equiv=\"refresh\" content=\"").append(SvrMon.getRefreshInterval().intValue())
										.append(";url=./AnalyzerServerConsole?").append(strGetSecKey).append("\">").toString());
			m_buffOut.append("</head>");
			m_buffOut.append( "<body TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" link=\"#006666\" vlink=\"#006666\" alink=\"#808080\" bgcolor=\"#FFFFFF\">" );
			m_buffOut.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"76\">");
				m_buffOut.append("<tr>");
					m_buffOut.append("<td width=\"111\" rowspan=\"2\" valign=\"top\"><a href=\"http://www.northwind.example\"><img border=\"0\" src=\"");
					// Every image and help link is prefixed with the HTMLPath request attribute;
					// StringBuffer.append writes the text null if that attribute is missing.
					m_buffOut.append((String) request.getAttribute("HTMLPath"));
				 	m_buffOut.append("/images/bnr_logo.gif\" alt=\"Visit Northwind on the Web\" width=\"111\" height=\"78\"></a></td>");
					m_buffOut.append("<TD><div align=\"center\"><font face=\"Arial\" size=\"3\"><b>");
					m_buffOut.append(res.getString("Analyzer_Server"));
					m_buffOut.append("</b></font></div></TD>");
		 			m_buffOut.append("<td width=\"100%\" height=\"43\" align=\"right\" background=\"");
					m_buffOut.append((String) request.getAttribute("HTMLPath"));
					m_buffOut.append("/images/bnr_top.gif\" valign=\"middle\">");
					m_buffOut.append("<A HREF=\"");
					m_buffOut.append(((String) request.getAttribute("HTMLPath")));
					m_buffOut.append("/Help/EN/AdministrationToolsOnlineHelp/WebHelp/html/analysis_server_console_interface.htm\" TARGET=Help>");
					m_buffOut.append("<IMG NAME=\"btn_nav_help\" BORDER=0 SRC=\"");
					m_buffOut.append((String) request.getAttribute("HTMLPath"));
					m_buffOut.append("/images/btn_nav_help.gif\" ALT=\"Help\" width=\"47\" height=\"41\"></A>");
					m_buffOut.append("<img border=\"0\" src=\"");
					m_buffOut.append((String) request.getAttribute("HTMLPath"));
					m_buffOut.append("/images/spacer.gif\" width=\"8\" height=\"8\"></td>");
				m_buffOut.append("</tr>");
				m_buffOut.append("<tr><!--Begin Sub Buttons-->");
					m_buffOut.append("<td background=\"");
					m_buffOut.append((String) request.getAttribute("HTMLPath"));
					m_buffOut.append("/images/bnr_title_stripe.gif\" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
				 	m_buffOut.append("</td>");
					m_buffOut.append("<td background=\"");
					m_buffOut.append((String) request.getAttribute("HTMLPath"));
					m_buffOut.append("/images/bnr_title_stripe.gif\" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
					m_buffOut.append("</td><!--End Sub Buttons-->");
				m_buffOut.append("</tr>");
				m_buffOut.append("<tr> ");
					m_buffOut.append("<td valign=\"top\" colspan=\"3\">  ");
						m_buffOut.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
						m_buffOut.append("<tr> <td width=\"100%\" bgcolor=\"#666666\"><img border=\"0\" src=\"");
					    m_buffOut.append((String) request.getAttribute("HTMLPath"));
						m_buffOut.append("/images/spacer.gif\" width=\"2\" height=\"2\"> </td> </tr>");
						m_buffOut.append("</table>");
					m_buffOut.append("</td>");
				m_buffOut.append("</tr>");
			m_buffOut.append("</table>");	    
        	
        	// bLoggedIn was set by the processRequest call made earlier in this method, so this
        	// branch depends on that call having run first.
        	if ( m_ConsoleLogin.bLoggedIn == true)
        	{
        	    // The logout link only sends the INVALID key, which makes the next request fall
        	    // back to the login form.
        	    m_buffOut.append("<div align=\"right\"><font face=\"Arial\" size=\"2\"><a href=\"./AnalyzerServerConsole?SecKey=INVALID\">");
                m_buffOut.append(res.getString("Logout_"));
                m_buffOut.append("</a></font></div>");
                // This table holds the three handler sections written below and is closed after
                // the last of them.
                m_buffOut.append("<table width=\"100%\" border=\"0\">");
        	    
                //process all requests from client
        	    m_usrSessHandler.processRequest(request, SvrMon);
        	    // All three handlers act on the request before any section is written, so the
        	    // status, sessions and logs shown reflect every change made in this request.
        	    m_tracLogHandler.processRequest(request, SvrMon);
        	    m_sysStatHandler.processRequest(request, SvrMon);
        	        	
        	    //display results
        	    m_sysStatHandler.Display(m_buffOut, request, SvrMon);
        	    // The page order differs from the processing order: system status comes first,
        	    // then sessions, then logs.
        	    m_usrSessHandler.Display(m_buffOut, request, SvrMon);
        	    m_tracLogHandler.Display(m_buffOut, request, SvrMon);
	        		            
	    	    m_buffOut.append("</table>");
        	}
        	else
        	{
        	    // When not logged in, the login form shows any message left by processRequest,
        	    // such as a failed login or an expired key.
        	    m_ConsoleLogin.Display(m_buffOut, request, SvrMon);
        	}
        	
   
        	// The footer is written in both branches.
        	m_buffOut.append("<TABLE align=\"center\">");
   	        m_buffOut.append("<TR> <TD>");
   	        m_buffOut.append("<P> <font face=\"Arial\" size=\"1\" color=\"#C0C0C0\">Note: You may only use products that you are licensed for. If you are not sure which product you should use, please check with the person responsible for Northwind Analyzer within your organization or your Product Schedule for details.&nbsp;</font>");
   	        m_buffOut.append("<P><font face=\"Arial\" size=\"1\" color=\"#C0C0C0\"> \u00a9 1995-2000 Northwind Systems Inc. All rights reserved.</font>");
   	        m_buffOut.append("<b> <font color=\"black\" face=\"arial\" size=\"2\">&nbsp; </font> </b>");
   	        m_buffOut.append("</TD> </TR>");
   	        m_buffOut.append("<TR>");
   	        m_buffOut.append("<TD width=\"450\">");
   	        m_buffOut.append("<FONT color=black face=arial size=2>");
   	        m_buffOut.append("<img border=\"0\" src=\"");
   			m_buffOut.append((String) request.getAttribute("HTMLPath"));
   	        m_buffOut.append("/images/PBHLogo.gif\" align=\"left\" width=\"107\" height=\"31\" vspace=\"15\">");
   		    m_buffOut.append("</font>");
   	        m_buffOut.append("</TD>");
   	        m_buffOut.append("</TR>");
   	        m_buffOut.append("</TABLE>");
            m_buffOut.append("</body>");
            m_buffOut.append("</html>");
        }
        catch(Exception e)
        {
            String strErr = e.getMessage();
            // Any failure, including a missing resource key or an error from a handler, is
            // rethrown as HYAException keeping only the original message, and the buffer is left
            // partly filled until the next call clears it.
            throw new HYAException(200,
                    1,
                    false,
                    strErr);    
        }
        // The returned object is this instance's own buffer, which the next Display call empties,
        // so a caller must use or copy its content before calling again.
        return m_buffOut;
    }        

}
