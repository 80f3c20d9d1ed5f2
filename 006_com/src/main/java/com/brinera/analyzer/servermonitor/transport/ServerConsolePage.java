/*
 * Builds the HTML of a server console page, per request, into a StringBuffer that renderPage
 * returns. renderPage first authenticates through ServerConsoleLogin, then reads the security key
 * from the request attribute SecKey and puts it in a meta refresh URL, so the page reloads itself
 * at the server's refresh interval and keeps the key. If the login reports loggedIn, the user
 * sessions panel processes the request's commands and both panels render; otherwise the login form
 * renders. Every image and help link is prefixed with the request attribute HTMLPath, and any
 * exception is rethrown as HYAException. The fields resources and pageBuffer are reassigned on
 * every call, so they hold the state of the most recent render.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.gui.util.GuiSettings;
import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.exception.HYAException;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <code>Class ServerConsolePage</code>
 * 
 * Class which renders the Analyzer Server Console page.
 **/
public class ServerConsolePage {
	/**
	 * Resolved again on each renderPage call from the request's locale, and used for every
	 * translated label on the page.
	 */
	com.brinera.analyzer.resource.LocalizedStrings resources;
	/**
	 * The generated HTML page
	 */
	protected StringBuffer pageBuffer;

	/**
	 * System status panel
	 */
	protected SystemStatusPage loginSection;
	/**
	 * User sessions panel
	 */
	protected UserSessionsPage adminSection;

	/**
	 * Constructor. Instantiates the page sections.
	 */
	public ServerConsolePage() {
		// Creates both panels up front, because renderPage uses them without checking for null;
		// subclasses can replace them by overriding initSections.
		this.initSections();
	}

	/**
	 * Initialize the two sections: system status and user sessions.
	 */
	protected void initSections() {
		// loginSection holds the system status panel and adminSection holds the user sessions
		// panel; renderPage writes them into the page in that order.
		loginSection = new SystemStatusPage();
		adminSection = new UserSessionsPage();
	}

	/**
	 * Render the overall page. The page is either a login screen or, once the
	 * user has a valid security key, the administration sections.
	 * 
	 * @param request
	 *            (HTTP request)
	 * @param servletContext
	 *            (the servlet context)
	 * @param response
	 *            (HTTP response)
	 * @param server
	 *            (the server monitor instance)
	 * @param gen
	 *            specific secgen to use
	 * @return pageBuffer (html page in a buffer)
	 * @exception HYAException
	 */
	public StringBuffer renderPage(HttpServletRequest request,
			ServletContext servletContext, HttpServletResponse response,
			HYASvrMonServer server, IHYASecGen gen) throws HYAException {
		
		// The value is used as a folder name in the help URLs, so a missing or empty setting falls
		// back to "en", giving for example /Help/en/AdministrationToolsOnlineHelp/....
		String helpLocal = GuiSettings.settings.get("HelpLocal");
		if ((helpLocal == null) || (helpLocal.length() < 1))
			helpLocal = "en";

		try {
			// A new login helper is built for every render with the caller's generator, so no
			// login state carries over from earlier requests.
			ServerConsoleLogin scl = new ServerConsoleLogin(gen);

			// Starts from the invalid marker, so the refresh URL always has a SecKey parameter
			// even when no key is found.
			String securityKeyString = "SecKey=INVALID";
			// The initial capacity is 100 * 1024 = 102400 characters, enough to build a whole page
			// without the buffer having to grow.
			pageBuffer = new StringBuffer(100 * 1024);
			Long lSecurityKey = null;
			String lSecurityKeyString = new String();

			// This must run before the first resources.get call below, because the field otherwise
			// holds the previous request's bundle or null.
			resources = LocaleResolver.resolve(LocaleResolver.BUNDLE, request.getLocale());
			
			// The SecKey attribute and loggedIn are read only after this call, so the login result
			// decides both the refresh URL and which branch renders.
			scl.authenticate(request, servletContext, response, server);

			// Get the security key
			lSecurityKeyString = (String) request.getAttribute("SecKey");

			// Carry the security key over into the refresh URL
			if (lSecurityKeyString != null) {
				// For example, an attribute of "12345" gives "SecKey=12345", and the refresh URL
				// becomes ./AnalyzerServerConsole?SecKey=12345.
				securityKeyString = "SecKey=" + lSecurityKeyString;
			} else {
				securityKeyString = "SecKey=INVALID";
			}

			pageBuffer.append("<html>");

			pageBuffer.append("<head>");			
			pageBuffer.append("<title>Examplesoft Analyzer - Server Console</title>");
			
			pageBuffer.append("<STYLE TYPE=\"text/css\"> <!-- INPUT { font: 10pt Arial } --> </STYLE>");			
            pageBuffer.append("<SCRIPT LANGUAGE=\"JavaScript\" TYPE=\"text/javascript\">");
            pageBuffer.append("function popitup(url) {");
            pageBuffer.append("newwindow=window.open(url,'','');");
            pageBuffer.append("if (window.focus) {newwindow.focus()}}");
            pageBuffer.append("</SCRIPT>");
			pageBuffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
			
			// With a refresh interval of 30, this produces
			// content="30;url=./AnalyzerServerConsole?SecKey=12345". A null interval would throw
			// here, and the catch below would wrap that exception.
			pageBuffer.append("<meta http-equiv=\"refresh\" content=\"");
			pageBuffer.append(server.getRefreshInterval().intValue());
			pageBuffer.append(";url=./AnalyzerServerConsole?"
							+ securityKeyString + "\">");			
			pageBuffer.append("</head>");
			
			pageBuffer.append("<body TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" link=\"#006666\" vlink=\"#006666\" alink=\"#808080\" bgcolor=\"#FFFFFF\">");
			pageBuffer.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"76\">");
			pageBuffer.append("<tr>");   
        	pageBuffer.append("<td width=\"111\" rowspan=\"2\" valign=\"top\">");
        	pageBuffer.append("<a href=\"javascript:;\" onClick=\"popitup('http://www.examplesoft.example'); return false\" class=\"leftNav1\"");
        	pageBuffer.append("title=\"Examplesoft\">");
        	pageBuffer.append("<img border=\"0\" src=\"");
        	// The attribute is appended as is; StringBuffer writes a null String as the text
        	// "null".
        	pageBuffer.append((String) request.getAttribute("HTMLPath"));
        	pageBuffer.append("/images/bnr_logo.gif\" alt=\"Visit Examplesoft on the Web\" width=\"111\" height=\"78\"></a></td>");
        	
			pageBuffer.append("<TD><div align=\"center\"><font face=\"Arial\" size=\"3\"><b>"+resources.get("Analyzer_Server")+"</b></font></div></TD>");
        	pageBuffer.append("<td width=\"100%\" height=\"43\" align=\"right\" background=\"");
        	pageBuffer.append((String) request.getAttribute("HTMLPath"));
        	pageBuffer.append("/images/bnr_top.gif\" valign=\"middle\">");        	
    		// The help topic depends on the login state: the console interface page once logged
    		// in, and the logging-on page otherwise.
    		if (scl.loggedIn) {
    			pageBuffer.append("<A HREF=\"");
    			pageBuffer.append((String) request.getAttribute("HTMLPath"));
    			pageBuffer.append("/Help/"+helpLocal+"/AdministrationToolsOnlineHelp/Output/analysis_server_console_interface.htm\" TARGET=Help>");
    		} else {
    			pageBuffer.append("<A HREF=\"");
    			pageBuffer.append((String) request.getAttribute("HTMLPath"));
    			pageBuffer.append("/Help/"+helpLocal+"/AdministrationToolsOnlineHelp/Output/logging_on_to_the_hyperion_analyzer_analysis_server_console.htm\" TARGET=Help>");
    		}
        	pageBuffer.append(resources.get("Help")+"</A>");
			pageBuffer.append("<img border=\"0\" src=\"");
			pageBuffer.append((String) request.getAttribute("HTMLPath"));
			pageBuffer.append("/images/spacer.gif\" width=\"8\" height=\"8\"></td>");
			pageBuffer.append("</tr>");
			
			pageBuffer.append("<tr><!--Begin Sub Buttons-->");
        	pageBuffer.append("<td background=\"");
        	pageBuffer.append((String) request.getAttribute("HTMLPath"));
        	pageBuffer.append("/images/bnr_title_stripe.gif\" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
            pageBuffer.append("</td>");
        	pageBuffer.append("<td background=\"");
        	pageBuffer.append((String) request.getAttribute("HTMLPath"));
        	pageBuffer.append("/images/bnr_title_stripe.gif\" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
            pageBuffer.append("</td><!--End Sub Buttons-->");
        	pageBuffer.append("</tr>");
        	
			pageBuffer.append("<tr> ");
			pageBuffer.append("<td valign=\"top\" colspan=\"3\">  ");
			pageBuffer.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">" );
			pageBuffer.append("<tr> <td width=\"100%\" bgcolor=\"#666666\"><img border=\"0\" src=\"");
			pageBuffer.append((String) request.getAttribute("HTMLPath"));
			pageBuffer.append("/images/spacer.gif\" width=\"2\" height=\"2\"> </td> </tr>");
			pageBuffer.append("</table>");
			pageBuffer.append("</td>");
			pageBuffer.append("</tr>");
			pageBuffer.append("</table>");
			
    		if (scl.loggedIn) {
    			// Logging out is just a link back to the console with SecKey=INVALID, which
    			// carries no key into the next request.
    			pageBuffer.append("<div align=\"right\"><font face=\"Arial\" size=\"2\"><a href=\"./AnalyzerServerConsole?SecKey=INVALID\">");
    			pageBuffer.append(resources.get("Logout_"));
    			pageBuffer.append("</a></font></div>");
    			
    			
    			// Logged in user has admin functions
    			pageBuffer.append("<table width=\"100%\" border=\"0\">");
    			// Process the commands and generate the administrative page
    			adminSection.processRequest(request, server);
    			// Commands from the sessions panel are processed first and the status panel's
    			// settings are applied next, both before any panel renders, so this response
    			// already shows their effects.
    			loginSection.applySettings(request, server);
    			loginSection.renderPanel(pageBuffer, request, server);
    			adminSection.renderPanel(pageBuffer, request, server);
    			
    			pageBuffer.append("</table>");
    		} else {
    			// Not logged in user has no access
    			scl.renderLoginForm(pageBuffer, request, server);
    		}
    		
    		pageBuffer.append("<TABLE align=\"center\">");
        	pageBuffer.append("<TR> <TD>");
			pageBuffer.append("<P> <font face=\"Arial\" size=\"1\" color=\"#C0C0C0\">"+resources.get("Note")+"&nbsp;</font>");
			pageBuffer.append("<P><font face=\"Arial\" size=\"1\" color=\"#C0C0C0\"> &copy; "+resources.get("Copyright")+"</font>");
			pageBuffer.append("<b> <font color=\"black\" face=\"arial\" size=\"2\">&nbsp; </font> </b>");
			pageBuffer.append("</TD> </TR>");
        	
			pageBuffer.append("<TR>"); 
        	pageBuffer.append("<TD width=\"450\">"); 
			pageBuffer.append("<FONT color=black face=arial size=2>");
 
			pageBuffer.append("<img border=\"0\" src=\"");
			pageBuffer.append((String) request.getAttribute("HTMLPath"));
			pageBuffer.append("/images/PBHLogo.gif\" align=\"left\" width=\"107\" height=\"31\" vspace=\"15\">");        	
			pageBuffer.append("</font>");
			pageBuffer.append("</TD>");
			pageBuffer.append("</TR>"); 
			pageBuffer.append("</TABLE>"); 
			
			pageBuffer.append("</body>");
			pageBuffer.append("</html>");
		} catch (Exception ex) {
			// Only the message survives: it is passed to HYAException with the fixed arguments
			// 200, 1 and false, and the original exception is not attached.
			String excMsg = ex.getMessage();
			throw new HYAException(200, 1, false,
					excMsg);
		} 

		// Returns the field itself, so a caller that keeps this buffer still holds this page after
		// a later call assigns a new buffer to the field.
		return pageBuffer;
	}
}
