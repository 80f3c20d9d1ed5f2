/*
 * Serves the HTML viewer. A request that carries a security agent token or any parameter is
 * handled through the session's engine, and any other request gets the login template. For a
 * handled request, doPost runs the base session setup, copies the parameters into a map with
 * upper-cased names and sanitized values, and picks the HTML server by SID. It then returns a
 * cached resource for ACTION=GetObject or passes the request to processRequest.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;
import com.brinera.analyzer.utils.general.ParameterSanitizer;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * HTML Viewer Servlet.
 */
public abstract class HYATransHTMLViewerServlet22 extends HYATransAPIBaseServlet22
{

	/**
	 * Read once in init from the AnalyzerHome init parameter and may be null; it is handed to the
	 * HTML server only on requests that are not GetObject.
	 */
	protected String m_AnalyzerHomePath=null;

	public void init(ServletConfig config) throws ServletException {

		super.init(config);
		m_AnalyzerHomePath = getInitParameter("AnalyzerHome");

	}


	public void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		doPost(req, resp);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		String sid=null;

		String tokenParam = HYAURLParamHandler.getSecurityAgentTokenParam( req, getServletContext(), resp);
		boolean token = tokenParam != null
				&& tokenParam.length()>0;
		if (
				token
			||
			(((java.util.Enumeration) req.getParameterNames()).hasMoreElements())
		   )
		{
			try {
				super.doPost(req,resp);

				HttpSession sessionObj = req.getSession();
				IHYAServer server = null;
				server = (IHYAServer) getSessionAttribute(sessionObj, "HYAServer");

				// converts all html request parameter names to upper case

				HYARequestParams pmap = new HYARequestParams();
				String key;
				String value;
				// Names are upper-cased with the English locale, so "sid" or "Sid" is found as
				// "SID" whatever the server's default locale is. getParameter gives only the first
				// value of a repeated name.
				for (Enumeration e = req.getParameterNames(); e.hasMoreElements();) {
					key = (String) e.nextElement();
					value = (String) ParameterSanitizer.sanitize(req.getParameter(key));
					pmap.put(key.toUpperCase(java.util.Locale.ENGLISH), value);
				}

				sid = pmap.getParameter("SID");

				HYAHTMLServer htmlServer = null;
				// A missing engine, or no HTML server for this SID, ends in the generic error
				// page.
				if (server==null || (htmlServer=server.getHTMLServer(sid)) == null) {
					HYAHTMLServer.processError(getServletContext(),req, resp);
					return;
				}


				// retrieve the action specifier

				String actionString = pmap.getParameter("ACTION");

				// retrieve and return a resource file
				if(actionString != null && actionString.equalsIgnoreCase("GetObject")) {
					htmlServer.getResourceCacheObject( pmap, htmlServer.getContext( ), resp);
					return;
				}

				htmlServer.setHomePath(m_AnalyzerHomePath);



				htmlServer.processRequest(sessionObj, getServletContext(), req, resp);
			} catch (HYAException e1) {
				// A HYAException's message goes to the viewer's error page, while any other
				// Throwable is shown as a raw stack trace by writeErrorPage.
				HYAHTMLServer.processError(getServletContext(),req, resp, e1.getMessage());
			} catch (Throwable t) {
				writeErrorPage(resp, t);
			}
		} else {
			HYAHTMLServer.processLoginTemplate(getServletContext(),req, resp, super.getSecGen().generate(null));
		}
	}




	// Utility method writes out error page with exception in it
	protected void writeErrorPage(HttpServletResponse resp, Throwable t)	{
		// If the response's output stream was already taken, getWriter throws and the page is
		// skipped, as it is for any other write failure.
		try	{
			resp.setContentType("text/html");
			java.io.PrintWriter w = resp.getWriter();
			w.println("<html>");
			w.println("<head><title>HTMLViewerServlet</title></head>");
			w.println("<body>");
			t.printStackTrace(w);
			w.println("</body></html>");
		}
		catch(Exception ignore)	{
		}
	}

};
