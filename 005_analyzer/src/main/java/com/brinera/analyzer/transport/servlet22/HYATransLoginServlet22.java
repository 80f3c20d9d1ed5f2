/*
 * Handles a login POST whose header is parsed from the request body. It makes sure an HTTP session
 * exists, and when the session holds no session manager it builds one with a license manager
 * attached. It then logs in with the parsed user ID and password, records the client address and
 * stores the session through storeSessionInContext. The reply is a serialized HYATransResponse
 * carrying either the current user with status 1 or an exception with status -1. Failing to build
 * or initialize the manager invalidates the session, and any uncaught exception is returned as an
 * XML error.
 */
package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransHeader;
import com.brinera.analyzer.transport.IHYATransRequest;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class HYATransLoginServlet22 extends HYATransBaseServlet {
	protected static final String M_STR_LOGIN_FAIL					= "Login Failure";

public void init(ServletConfig config) throws ServletException {
	super.init(config);
}

public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
	Exception resultException = null;
	ServletOutputStream outStream  = null;

	try {
		StringBuffer strBuff = new StringBuffer();

		IHYATransHeader hdr  = null;

		// A null header means the request could not be parsed, so an XML error is returned before
		// any session is touched.
		hdr = getRequestData(request,"com.brinera.analyzer.transport.header.xml");

		if (null==hdr) {
			outStream = response.getOutputStream();
			returnErrorAsXML("Badly Formed Request Login Servlet: doParseHeaderXML returned null",outStream);
			return;
		}

		// The client's debug level is applied before the m_bDEBUG checks that collect NOTICE
		// entries below.
		this.setDebugLevel(hdr.getDebugLevel());

		// Before we go any further, make sure we have a HTTP-Session-Obj and get the session-manager obj'
		HttpSession    session     = request.getSession(false);

		// An existing session is reused so its cached manager survives; a new one is created only
		// when getSession(false) returns null.
		if (session == null) {
			if (m_bDEBUG == true) {
				strBuff.append("<NOTICE Message=\"A NEW HttpSession OBJECT WAS CREATED - THE getSession(false) RETURNED null\" />");
			}

			session = request.getSession(true);
		}

		try {
			if (m_bDEBUG == true) {
				strBuff.append("<NOTICE Message=\"HttpSession Timeout in Secs: "+Integer.toString(session.getMaxInactiveInterval())+"\" />");

				Cookie[] cooks = request.getCookies();
				// With no cookies, getCookies returns null and Array.getLength throws, which the
				// catch below absorbs.
				int iLen       = Array.getLength(cooks);
				int iCtr       = 0;

				for(iCtr = 0;iCtr < iLen;iCtr++) {
					strBuff.append("<NOTICE Message=\"Cookie: "+cooks[iCtr].getName()+", Max Age: "+Integer.toString(cooks[iCtr].getMaxAge())+"\" />");
				}

				if (session.isNew() == true) {
					strBuff.append("<NOTICE Message=\"**** A NEW SESSION WAS CREATED ****\" />");
				}
			}
		} catch (Exception ex) {
			String strErr = ex.getMessage();

			// Errors in the debug-only block are printed to standard output and never stop the
			// login.
			System.out.println("DEBUG-CODE ERROR: "+strErr);
		}

		// The manager is cached in the session, so a build happens only when none is stored.
		IHYASessionMgr iSessionMgr  = (IHYASessionMgr) session.getAttribute("HYASessionMgr");

		if (iSessionMgr == null) {
			String strXMLPropFile    = this.getXMLPropertyFileName();
			String strClassListFile	 = this.getXMLClassListFileName();
			String strGlobalPropFile = this.getGlobalPropertiesFileName();
			Locale locResource		 = HYAResourceFactory.getBestResourceLocale(request.getLocales());

			try {
				// A failed build invalidates the session before rethrowing, so the outer catch
				// reports it as an XML error.
				iSessionMgr = new HYASessionMgr(strXMLPropFile, strClassListFile, strGlobalPropFile, locResource);
			} catch (HYAException ex) {
				session.invalidate();
				throw ex;
			}

			//Now we can get and initialize the License-Manager
			IHYALicenseMgr licMgr = this.getLicenseManager((((IHYAObjCache) iSessionMgr).getClassFactory()),iSessionMgr.getObjCache().getGlobalProps(),true);

			// The license manager comes from the new manager's class factory and global
			// properties; without it the session is dropped with error code 300.
			if (licMgr == null) {
				session.invalidate();
				throw new HYAException(300,1,false,"ERROR OBTAINING LICENSING INTERFACE. USER-SESSION UNUSABLE.");
			}

			iSessionMgr.getObjCache().setLicenseManager(licMgr);
		}

		// This check applies both to a newly built manager and to one reused from the session.
		if (iSessionMgr.isInitialized() == false) {
			session.invalidate();
			System.out.println(new Date().toString()+": ERROR INITIALIZING THE SESSION MANAGER. SESSION INVALIDATED.");
			outStream = response.getOutputStream();
			returnErrorAsXML("SESSION NOT INITIALIZED",outStream);
			return;
		}

		IHYATransRequest req = hdr.getRequest();

		String strID = req.getUserID();
		String strPwd = req.getUserPassword();
		hdr.getClientIPAddr();
		String strUserDBID = null;

		(((IHYAObjCache) iSessionMgr).getClassFactory()).getXMLClassName();

		// A thrown HYAException becomes the result, and strUserDBID stays null.
		try {
			strUserDBID = iSessionMgr.doLogin(strID,strPwd);
		} catch (HYAException ex) {
			resultException = ex;
		}

		// A null ID with no exception becomes a generic LOGIN FAILURE.
		if (strUserDBID == null) {
			if (resultException == null)	{
	 			resultException = new HYAException(1,1,false,"LOGIN FAILURE");
			}
		} else {
			Boolean BStored = new Boolean(false);

			try {
				iSessionMgr.getSessionDetails().setClientID(hdr.getClientIPAddr());

				// A license exception while storing counts like a false result and becomes the
				// reported reason.
				BStored = storeSessionInContext(iSessionMgr);
			} catch (HYALicenseException ex) {
				BStored  = new Boolean(false);
				resultException = ex;
			}

			// When storing fails, the user is logged out and strUserDBID is cleared, so the reply
			// reports failure, using LOGIN FAILURE: LICENSING ERROR when no exception explains it.
			if (BStored == false) {
				iSessionMgr.doLogout(strUserDBID);
				strUserDBID = null;

				if (resultException == null) {
					resultException = new HYAException(1,1,false,"LOGIN FAILURE: LICENSING ERROR");
				}
			}

			// The session ID is changed and the manager stored on every path where doLogin
			// returned an ID, including when storing then failed.
			request.changeSessionId();
			session.setAttribute("HYASessionMgr",iSessionMgr);
			if (m_bDEBUG == true) {
				strBuff.append("<NOTICE Message=\"The HYASessionMgr session Object was not retrieved from the cache. \" />");
				strBuff.append("<NOTICE Message=\"A new HYASessionMgr session Object was created and stored in the cache. \" />");
			}
		}

		HYATransResponse transResp = new HYATransResponse();

		// Base-class POST handling runs before the output stream is opened for the reply.
		super.doPost(request, response);
		outStream = response.getOutputStream();
		// The session ID sent back is the fixed text NEW SESSION on both success and failure.
		transResp.setSessionID("NEW SESSION");

		if (strUserDBID != null) {
			HYASecUser secUser = ((IHYAObjCache) iSessionMgr).getCurrentUser();

			transResp.setObject(secUser);
			transResp.setStatusCode(1);
		} else {
			transResp.setObject(resultException);
			transResp.setStatusCode(-1);
		}

		// The whole response object is serialized and written in one call, then the stream is
		// closed.
		byte[] bytesOut = HYATransResponse.getBytes(transResp);

		outStream.write(bytesOut);
		outStream.close();

	} catch (Exception ex) {
		// Every exception reaching here, including the ones rethrown above, is sent as an XML
		// error.
		outStream = response.getOutputStream();
		returnErrorAsXML(ex,outStream);
	}
}

}
