/*
 * Lazily prepares, for each HTTP session, a session manager and a server engine, and caches them
 * as the session attributes "HYASessionMgr" and "HYAServer". Subclasses call super.doPost first
 * and then read those attributes. On first use the manager is built from the three property file
 * names and the request's best resource locale, given the session ID as its client ID, and
 * registered through storeSessionInContext before it is cached. Failures are printed, not
 * propagated, so callers must check the session attributes themselves.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class HYATransAPIBaseServlet22 extends HYATransBaseServlet {
	protected static final String M_STR_API_CLIENT				= "API";
	protected static final String M_STR_HTML_CLIENT				= "HTML";

public void init(ServletConfig config) throws ServletException {
	super.init(config);
}

/**
 * Writes nothing to the response. Each early return and each caught exception leaves the missing
 * attributes unset, and the next request retries.
 */
public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
	String		strExcept = "";

	try {
		HttpSession session  = request.getSession();
		IHYAServer iServer 	 = null;
		IHYASessionMgr oSessMgr  = null;

		oSessMgr = (IHYASessionMgr) session.getAttribute("HYASessionMgr");

		if (null==oSessMgr) {
			String strXMLPropFile    = this.getXMLPropertyFileName();
			String strClassListFile	 = this.getXMLClassListFileName();
			String strGlobalPropFile = this.getGlobalPropertiesFileName();
			Locale locResource		 = HYAResourceFactory.getBestResourceLocale(request.getLocales());

			try {
				oSessMgr = new HYASessionMgr(strXMLPropFile, strClassListFile, strGlobalPropFile, locResource);
			} catch (HYAException ex) {
				throw ex;
			}

			// An uninitialized manager is not cached, so the next POST attempts construction
			// again.
			if (oSessMgr.isInitialized() == false) {
				return;
			}

			Boolean BStored = new Boolean(false);

			try {
				// Here the client ID is the session's own ID. The login servlet uses the client IP
				// address instead.
				oSessMgr.getSessionDetails().setClientID(oSessMgr.getSessionDetails().getSessionID().toString());

				BStored = storeSessionInContext(oSessMgr);
			} catch (HYALicenseException ex) {
				BStored  = new Boolean(false);
				strExcept = ex.getMessage();
			}

			if (BStored == false) {
				System.out.println("ERROR STORING SESSION IN SERVER MONITOR, EXCEPTION DETAILS: "+strExcept);
				// This exception is caught by the outer catch below, so it is only printed and
				// never reaches the container.
				throw new ServletException("Unable to create user session");
			}

			// The manager is cached only after registration succeeds, so a failed registration
			// leaves the session without a manager.
			session.setAttribute("HYASessionMgr",oSessMgr);

			if (m_bDEBUG == true) {
				System.out.println("<NOTICE Message=\"The HYAServer session Object was not retrieved from the cache. \" />");
				System.out.println("<NOTICE Message=\"A new HYAServer session Object was created and stored in the cache. \" />");
			}
		}

		iServer = (IHYAServer) session.getAttribute("HYAServer");

		if (iServer == null) {
			// The engine comes from the manager. A null engine is not cached, and the method
			// returns before the attribute is set.
			iServer = oSessMgr.getServerEngine();

			if (iServer == null) {
				return;
			}

			session.setAttribute("HYAServer",iServer);
		}
	} catch (Exception ex) {
		System.out.println(ex.getMessage());
	}
}

/**
 * Returns null for every servlet ID.
 */
protected String getServletURL(String strServletID) {return null;}

}
