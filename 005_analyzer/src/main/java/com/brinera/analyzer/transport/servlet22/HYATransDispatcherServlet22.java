/*
 * Front servlet that records the request URI and post time in an existing session, never creating
 * one, and then hands the request to doRedirect. Recording failures are swallowed so that the
 * redirect always runs. Redirect failures are printed and returned to the client as XML.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.transport.HYATransBaseServlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class HYATransDispatcherServlet22 extends HYATransBaseServlet{
	/**
	 * Session attribute keys under which the last URI and post time are stored.
	 */
	protected static final String M_STR_URI_ID  				= "URI";
	protected static final String M_STR_POST_TIME_ID  			= "POST-TIME";

	/**
	 * Makes getGlobalPropertiesFileName run only on the first POST handled by this servlet
	 * instance. Its returned name is not kept.
	 */
	private boolean m_bGlobalPropFileLoadedInServletCtxt		= false;

public void init(ServletConfig config) throws ServletException {
	super.init(config);
}

public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	HttpSession session = null;
	// Placeholder texts that are replaced before anything is stored.
	String strURI = "SESSION NOT INITIALIZED";
	String strPOST = "SESSION NOT INITIALIZED";
	Date dat = new Date();

	//Save the URI and the post time in the session
	try {
		if (m_bGlobalPropFileLoadedInServletCtxt == false) {
			this.getGlobalPropertiesFileName();

			m_bGlobalPropFileLoadedInServletCtxt = true;
		}

		session   = request.getSession(false);
		strURI = "Servlet URI: "+request.getRequestURI();
		strPOST = "POST WAS PERFORMED AT: ";

		// With no existing session nothing is recorded, and the redirect still proceeds.
		if (session != null) {
			session.setAttribute(M_STR_URI_ID,strURI);
			session.setAttribute(M_STR_POST_TIME_ID,strPOST+dat.toString());
		}
	} catch (Exception ex) {
	}

	//Now do a redirect to the appropriate servlet.
	try {
		// Runs even when the recording step failed, because that catch ignores every exception.
		doRedirect(request,response);
	} catch (Exception ex) {
		ex.printStackTrace();
		ServletOutputStream outStream =response.getOutputStream();

		returnErrorAsXML(ex,outStream);
	}
}

}
