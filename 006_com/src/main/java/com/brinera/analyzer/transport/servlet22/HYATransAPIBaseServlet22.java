/*
 * Makes sure each HTTP session holds a session manager and a server engine, creating and storing
 * them on the first POST that lacks them. A new manager is built from the servlet's class factory,
 * global properties and the client's locale, given the license from getLicense, and stored through
 * storeSessionInContext2. Only then is it put in the HTTP session as "HYASessionMgr". The server
 * engine is taken from that manager and cached as "HYAServer", so later requests reuse both
 * attributes without rebuilding.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.LicenseException;
import com.brinera.analyzer.utils.general.SessionInitParams;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base servlet that creates the user's session manager and server engine
 * and keeps them in the HTTP session.
 */

public abstract class HYATransAPIBaseServlet22 extends HYATransBaseServlet
{

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}


	public void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException, HYAException {
		// Holds a LicenseException message for the failure log line; it stays empty when none was
		// thrown.
		String errMsg = "";

		try {
			HttpSession sessionObj = req.getSession();

			IHYASessionMgr sessionMgr=null;
			// A manager already in the HTTP session means setup finished on an earlier request, so
			// the whole creation block is skipped.
			sessionMgr = (IHYASessionMgr) getSessionAttribute(sessionObj, "HYASessionMgr");
			
			if (sessionMgr==null) {
				SessionInitParams lParams = new SessionInitParams();
				lParams.setClassFactory (getClassFactory());
				lParams.setGlobalProps (getGlobalProperties());
				// The locale is chosen from the request's list of preferred client locales.
				Locale clientLocale = com.brinera.analyzer.resource.LocaleResolver.resolve(req.getLocales());

				try {
					sessionMgr = new HYASessionMgr(lParams, clientLocale);
				} catch (HYAException sme) {
					throw sme;
				}
				// check to see if the session manager was intiallized
				if (!sessionMgr.isInitialized()) {
					// Returns without storing anything, so neither attribute is set and the next
					// request tries the whole setup again.
					return;
				}

				LicenseManager hyaLM = getLicense ();
				// check if license was returned from the login sequence
				if (hyaLM == null) {
					// The session is dropped before throwing, so the half-built manager is never
					// reused.
					sessionObj.invalidate();
					throw new HYAException (300, 1, false, "ERROR OBTAINING LICENSING INTERFACE. USER-SESSION UNUSABLE.");
				}

				// register the returned license object into
				// the caching engine
				Boolean result = Boolean.FALSE;
				sessionMgr.getObjCache().register(hyaLM);
				try
				{
					// The client ID is set to the session ID's string form before the session is
					// stored.
					sessionMgr.getSessionDetails().setClientID (sessionMgr.getSessionDetails().getSessionID().toString());
					result = storeSessionInContext2(sessionMgr);
				}
				catch (LicenseException e) {errMsg = e.getMessage();}

				// result stays FALSE when storeSessionInContext2 throws LicenseException, so that
				// case and a false return both end in ServletException, and the manager is never
				// put in the HTTP session.
				if (result.booleanValue() == false) {
					System.out.println ("ERROR STORING SESSION IN SERVER MONITOR, EXCEPTION DETAILS: " + errMsg);
					throw new ServletException("Unable to create user session");
				}
				// save the session manager into the HTTP session
				setSessionAttribute(sessionObj, "HYASessionMgr", sessionMgr);
				if (m_bDEBUG) System.out.println ("<NOTICE Message=\"The HYAServer session Object was not retrieved from the cache. \" />");
				if (m_bDEBUG) System.out.println ("<NOTICE Message=\"A new HYAServer session Object was created and stored in the cache. \" />");

			}
			// The engine is checked on every call, including when the manager came from the HTTP
			// session.
			IHYAServer srvEng = (IHYAServer) getSessionAttribute(sessionObj, "HYAServer");
			if (srvEng==null) {
				srvEng = sessionMgr.getServerEngine();
				if (srvEng==null) {
					// Leaves "HYAServer" unset; callers must check that attribute for null.
					return;
				}
				setSessionAttribute(sessionObj, "HYAServer", srvEng);
			}
		} catch (HYAException e1) {
			throw e1;
		} catch (ServletException e2) {
			throw e2;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new ServletException(e.getMessage(), e);
		}
	}


	protected String resolveResourcePath( String resource ) {
		return null;
	}


};
