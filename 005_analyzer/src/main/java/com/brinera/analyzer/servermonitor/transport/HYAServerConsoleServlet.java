/*
 * Serves the server monitor console page. Each GET or POST decodes the SecKey parameter and puts
 * it on the request, together with the HTMLPath init parameter. It then gets the monitor object
 * from the servlet context, or builds one if none is stored there. setInitParams copies any
 * configured log paths, property files and session timeout onto that monitor, and then the shared
 * HYAConsoleDisplay renders the HTML from the request and the monitor. Afterwards the monitor's
 * session timeout is passed to setSessionTimeout, and any exception in these steps becomes a small
 * HTML error page instead of reaching the container.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HYAServerConsoleServlet extends HYATransBaseServlet 
{
	private static final String CONTENT_TYPE = "text/html; charset=UTF-8";
	/**
	 * Created once in init and reused for every request this servlet instance serves, so Display
	 * may run on several request threads at once.
	 */
	protected HYAConsoleDisplay m_ConsoleDisplay;

	// Server Monitor Attributes
	protected static final String M_STR_LOG_PATH 		= "AbsoluteLogPath";
	protected static final String M_STR_REL_LOG_PATH 	= "RelativeLogPath";
	protected static final String M_STR_STD_OUT_PATH 	= "StdOutLogPath";
	protected static final String M_STR_STD_ERR_PATH 	= "StdErrLogPath";
	protected static final String M_STR_XML_FILE 		= "XMLPropFile";
	protected static final String M_STR_CLASSES_XML 	= "ClassListFile";
	/**
	 * Unlike the other names, this one is read on every request and passed on as a request
	 * attribute of the same name; it is never set on the monitor.
	 */
	protected static final String M_STR_HTML_PATH       = "HTMLPath";

	/**
	* Initialize the console display here
	*/
	public void init(ServletConfig config) throws ServletException 
	{
		// Must run first, because GenericServlet keeps the config here and the later
		// getInitParameter and getServletContext calls depend on it.
		super.init(config);
		m_ConsoleDisplay = new HYAConsoleDisplay();
	}
	
	/**
	* No servlet URL is provided; always returns null.
	*/
	protected String getServletURL(String strServletID)
	{
		return null;
	}
	
	/**
	 * Process the HTTP Get request
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// The charset has to be set before getWriter is called, or the writer keeps the
		// container's default encoding instead of UTF-8.
		response.setContentType(CONTENT_TYPE);
		
    		PrintWriter out = response.getWriter();

		HYASvrMonServer oSvrMon = null;
		HYAConsoleDisplay conDisplay = null;
		Integer SessTimeOut = null;
		String strHTMLPath = null;
		
		try
		{
			String strSecKey = new String();
			strSecKey = request.getParameter("SecKey");
			
			if(strSecKey != null)
				strSecKey = URLDecoder.decode(strSecKey);
			// The value is percent-decoded first, with '+' becoming a space. If the parameter was
			// absent it stays null, and the servlet API treats setAttribute with null as
			// removeAttribute, so no SecKey attribute exists.
			request.setAttribute("SecKey", strSecKey);
			strHTMLPath = getInitParameter(M_STR_HTML_PATH);
			if(strHTMLPath != null)
				request.setAttribute(M_STR_HTML_PATH, strHTMLPath);
			
			oSvrMon = getServerMonitor();
			// Runs before Display so the page is rendered from a monitor that already carries the
			// web.xml settings.
			setInitParams(oSvrMon);
			out.print(m_ConsoleDisplay.Display(request, oSvrMon).toString());
			setSessionTimeout(oSvrMon.getSessionTimeout());
		}
		catch (Exception ex)
		{
			// Catches every exception from decoding, monitor lookup, configuration or rendering.
			// The client gets only the exception message, which may print as null.
			System.out.println("Server Monitor Servlet: UNABLE TO RETRIEVE SERVER MONITOR PROCESS");
			out.println("<html><body>");
			out.println("<P>Console Servlet Exception</P>");
			out.println("<P>Message: " + ex.getMessage() + "</P>");
			out.println("</body></html>");
		}
	}

	/**
	 * Process the HTTP post request
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// Same steps as doGet in the same order, so a console form posted here renders the same
		// way; a change to one belongs in the other.
		response.setContentType(CONTENT_TYPE);
		
    		PrintWriter out = response.getWriter();

		HYASvrMonServer oSvrMon = null;
		HYAConsoleDisplay conDisplay = null;
		Integer SessTimeOut = null;
		String strHTMLPath = null;
		
		try
		{
			String strSecKey = new String();
			strSecKey = request.getParameter("SecKey");
			
			if(strSecKey != null)
				strSecKey = URLDecoder.decode(strSecKey);
			request.setAttribute("SecKey", strSecKey);
			strHTMLPath = getInitParameter(M_STR_HTML_PATH);
			if(strHTMLPath != null)
				request.setAttribute(M_STR_HTML_PATH, strHTMLPath);
			
			oSvrMon = getServerMonitor();
			setInitParams(oSvrMon);
			out.print(m_ConsoleDisplay.Display(request, oSvrMon).toString());
			setSessionTimeout(oSvrMon.getSessionTimeout());
		}
		catch (Exception ex)
		{
			System.out.println("Server Monitor Servlet: UNABLE TO RETRIEVE SERVER MONITOR PROCESS");
			out.println("<html><body>");
			out.println("<P>Console Servlet Exception</P>");
			out.println("<P>Message: " + ex.getMessage() + "</P>");
			out.println("</body></html>");
		}
	}
	
	/**
	 * Returns the server monitor held in the servlet context, or a new one if none is there
	 */
	public HYASvrMonServer getServerMonitor()
	{
		HYASvrMonServer oSvrMon = null;
		
		// Get Servlet context so you can get a handle on the singleton via the servlet context
		ServletContext SrvCtxt = getServletContext();			
		// Whatever is stored under this attribute name must be an HYASvrMonServer, or the cast
		// throws ClassCastException.
		oSvrMon = (HYASvrMonServer) SrvCtxt.getAttribute("HYASvrMonServer");


		// if singleton has not been created create it
		if (oSvrMon == null)
		{
		      // Retrieve Factory handle
		      IHYAClassFactory clsFact = getClassFactory();
		      IHYAGlobalProps globalProps = getGlobalProperties();
		      IHYALicenseMgr licMgr = getLicenseManager(clsFact, globalProps, true);
			  	oSvrMon = new HYASvrMonServer(
				  	clsFact,
				  	globalProps,
						licMgr);
		}
		
		// A monitor built above is only returned to the caller; this method does not place it in
		// the servlet context.
		return oSvrMon;
	}
	
	/**
	 * Process set the init params if they are present in web.xml
	 */
	 public void setInitParams(HYASvrMonServer oSvrMon)
	 {
		String strLogPath = null;
		String strRelLogPath = null;
		String strStdOutLogPath = null;
		String strStdErrLogPath = null;
		String strXMLPropFile = null;
		String strClassListFile = null;
		Integer SessTimeOut = null;
		
		// Each setting is applied only when its init parameter is present, so an absent one leaves
		// the monitor's current value untouched.
		strLogPath = getInitParameter(M_STR_LOG_PATH);
		if (strLogPath != null)
		{
			oSvrMon.setLogPath(strLogPath);
		}

		strRelLogPath = getInitParameter(M_STR_REL_LOG_PATH);
		if (strRelLogPath != null)
		{
			oSvrMon.setRelativeLogPath(strRelLogPath);
		}
		
		strStdOutLogPath = getInitParameter(M_STR_STD_OUT_PATH);
		if (strStdOutLogPath != null)
		{
			oSvrMon.setStdOutLog(strStdOutLogPath);
		}
		
		strStdErrLogPath = getInitParameter(M_STR_STD_ERR_PATH);
		if (strStdErrLogPath != null)
		{
			oSvrMon.setStdErrLog(strStdErrLogPath);
		}
		
		strXMLPropFile = getInitParameter(M_STR_XML_FILE);
		if (strXMLPropFile != null)
		{
			oSvrMon.setPropFile(strXMLPropFile);
		}
		
		strClassListFile = getInitParameter(M_STR_CLASSES_XML);
		if (strClassListFile != null)
		{
			oSvrMon.setClassesXML(strClassListFile);
		}
		
		// Set up HTTP Session Timeout
		SessTimeOut = getSessionTimeout();
		// getSessionTimeout is inherited; a null result leaves the monitor's timeout unchanged,
		// otherwise the value is fetched again and passed on.
		if (SessTimeOut != null)
		{
			oSvrMon.setSessionTimeout(getSessionTimeout());
		}
	}
	
}
