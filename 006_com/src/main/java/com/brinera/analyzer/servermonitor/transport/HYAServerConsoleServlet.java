/*
 * Serves the server-monitor console page, and GET and POST run the same steps. Each request copies
 * the SecKey parameter and the HTMLPath init parameter, if set, into request attributes. It then
 * takes the monitor from the servlet context, or builds one from the base servlet's class factory,
 * properties and license. It applies this servlet's init parameters to the monitor and has the
 * shared ServerConsolePage render the HTML. Finally it writes the monitor's session timeout back
 * to the base servlet, and any exception on the way yields a small HTML error page.
 */
package com.brinera.analyzer.servermonitor.transport;

import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.general.GlobalProperties;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HYAServerConsoleServlet extends HYATransBaseServlet{

	/**
	 * Built once in init and shared by every request the servlet handles.
	 */
	protected ServerConsolePage m_ConsoleDisplay;
	
	public void init(ServletConfig config) throws ServletException{
    	super.init(config);
    	m_ConsoleDisplay = new ServerConsolePage();
    }
	
	/**
	 * Base-class hook; this servlet maps no request path to a resource and returns null for any
	 * input.
	 */
	protected String resolveResourcePath(String a_sReq){
		return null;
	}
	
	/**
	 * Same steps as doPost; the two bodies are kept line for line alike.
	 */
	public void doGet(HttpServletRequest  request, HttpServletResponse response) throws ServletException, IOException{    		
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		
		String Command = null, ParamStr = null;
		HYASvrMonServer srvMon = null;
			
		try{
			
			//get SecKey from the request parameters and populate the request
			String sSecKey = new String();
            // The attribute is set even when the parameter is absent, in which case it holds null.
            sSecKey = request.getParameter("SecKey");
            request.setAttribute("SecKey", sSecKey);
            
			//attempt to retrieve the location of the html file to use for the console from init parameters, if it was set
            String sHTMLPath = this.getInitParameter("HTMLPath");
            if (null != sHTMLPath)
            {
            	request.setAttribute("HTMLPath", sHTMLPath);
            }
			
			// Throws IllegalStateException when the monitor can't be built; the catch below turns
			// that into the error page.
			srvMon = getSvrMonServer();
			
			// Must run before rendering so the page sees the configured log, property and
			// class-list paths and the session timeout.
			applyInitParameters(srvMon);
			
			//render page
			out.print(m_ConsoleDisplay.renderPage(request, getServletContext(), response, srvMon, getSecGen()).toString());
			
			//reset the activity timeout
			setSessionTimeout2(srvMon.getSessionTimeout());
			
		}catch(Exception e){
			// Any exception from the steps above lands here, including one from rendering, not
			// only from retrieving the monitor.
			System.out.println("Server Monitor Servlet: UNABLE TO RETRIEVE SERVER MONITOR PROCESS");
			out.println("<html><body>");
			out.println("<P>Console Servlet Exception</P>");
			out.println("<P>Message: " + e.getMessage() + "</P>");
			out.println("</body></html>");
			return;
		}
	}

	/**
	 * Same steps as doGet.
	 */
	public void doPost(HttpServletRequest  request, HttpServletResponse response) throws ServletException, IOException{    		
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();

		String Command = null, ParamStr = null;
		HYASvrMonServer srvMon = null;

		try{
			
			//get SecKey from the request parameters and populate the request
			String sSecKey = new String();
            sSecKey = request.getParameter("SecKey");
            request.setAttribute("SecKey", sSecKey);
            
			//attempt to retrieve the location of the html file to use for the console from init parameters, if it was set
            String sHTMLPath = this.getInitParameter("HTMLPath");
            if (null != sHTMLPath)
            {
            	request.setAttribute("HTMLPath", sHTMLPath);
            }
			
			srvMon = getSvrMonServer();
			
			applyInitParameters(srvMon);
			
			//render page
			out.print(m_ConsoleDisplay.renderPage(request, getServletContext(), response, srvMon, getSecGen()).toString());
			
			//reset the activity timeout
			setSessionTimeout2(srvMon.getSessionTimeout());
			
		}catch(Exception e){
			System.out.println("Server Monitor Servlet: UNABLE TO RETRIEVE SERVER MONITOR PROCESS");
			out.println("<html><body>");
			out.println("<P>Console Servlet Exception</P>");
			out.println("<P>Message: " + e.getMessage() + "</P>");
			out.println("</body></html>");
			return;
		}
	}	
	
	
	/**
	 * Returns the instance stored in the context under "HYASvrMonServer", the key
	 * HYATransSvrMonServlet also reads. If none is stored it builds a new one, and that new
	 * instance is returned without being put into the context.
	 */
	public HYASvrMonServer getSvrMonServer(){
		
//		 look up the service
	    HYASvrMonServer srvMonServer = null;
	    Throwable t = null;
	    
	    try
	    {          	
	    	srvMonServer = (HYASvrMonServer) getServletContext().getAttribute("HYASvrMonServer");
	    	if (null == srvMonServer)
	    	{
	    		ClassFactory clFact = getClassFactory();
	    		GlobalProperties props = getGlobalProperties();
	    		LicenseManager lic = getLicense();
	    		srvMonServer = new HYASvrMonServer(clFact, props, lic);
	    	}
	    }
	    catch (Throwable e)
	    {
	      System.out.println("Exception in getServerMonitor() OUTPUT TO FOLLOW:");
	      System.out.println(e.getMessage());
	      e.printStackTrace();
	      // Catches Throwable, so errors as well as exceptions are logged and rethrown as one
	      // IllegalStateException carrying the cause.
	      throw new IllegalStateException("Unable to create server monitor: " + e, e);
	      
	    }
	    
	    return srvMonServer;
	}
	
	
	/**
	 * Each init parameter overrides the monitor's setting only when it is present. Absent ones
	 * leave the monitor's current value untouched.
	 */
	public void applyInitParameters(HYASvrMonServer a_srvMon){
		
		String sLogParam = null;
		String sLogRelativeParam = null;
		String sStdOutParam = null;
		String sStdErrParam = null;
		String sPropFileParam = null;
		String sClassListParam = null;
		String sTimeout = null;
		
		sLogParam = this.getInitParameter("AbsoluteLogPath");
		if (null != sLogParam){
			a_srvMon.setLogPath(sLogParam);
		}
		sLogRelativeParam = this.getInitParameter("RelativeLogPath");
		if (null != sLogRelativeParam){
			a_srvMon.setRelativeLogPath(sLogRelativeParam);
		}
		sStdOutParam = this.getInitParameter("StdOutLogPath");
		if (null != sStdOutParam){
			a_srvMon.setStdOutLog(sStdOutParam);
		}
		sStdErrParam = this.getInitParameter("StdErrLogPath");
		if (null != sStdErrParam){
			a_srvMon.setStdErrLog(sStdErrParam);
		}
		sPropFileParam = this.getInitParameter("XMLPropFile");
		if (null != sPropFileParam){
			a_srvMon.setPropFile(sPropFileParam);
		}
		sClassListParam = this.getInitParameter("ClassListFile");
		if (null != sClassListParam){
			a_srvMon.setClassesXML(sClassListParam);
		}
		
		// Copies the base servlet's timeout into the monitor; doGet/doPost later copy the
		// monitor's value back, so the two stay in step.
		if (null != this.getSessionTimeout2()){
			a_srvMon.setSessionTimeout(this.getSessionTimeout2());
		}
	}
	
}
