package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.transport.IHYATransHeader;
import com.brinera.analyzer.transport.IHYATransRequest;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Request type 2 returns the list of authentication servers; every other request type is treated
 * as a login.
 */
public abstract class HYATransLoginServlet22 extends HYATransBaseServlet
{
	protected static final String 		M_STR_LOGIN_FAIL					= "Login Failure";


	public void init(ServletConfig config) throws ServletException
	{

		// base class handles obtaining the servlet configuration
		// and retrieving environmental configuration information
		super.init(config);		
		
		
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		// HTTPSession Related objects
		//
		
		HttpSession		session 	= null;
		
		IHYASessionMgr			sessionMgr	= null;

		
		StringBuffer		sbOutputXML	= null;
		
		
		IHYATransHeader		transHeader				= null;
		IHYATransRequest		transRequest			= null;
		
		
		try
		{
			sbOutputXML		= new StringBuffer();
			
			transHeader	= getRequestData(request, "com.brinera.analyzer.transport.header.xml");
			
			// A null header means the request could not be parsed; an XML error is written and
			// nothing else is done.
			if (transHeader==null)
			{
				returnErrorAsXML("Badly Formed Request Login Servlet: doParseHeaderXML returned null", response.getOutputStream());
				return;
			}
				
			// The debug level comes from the request header before dispatch, so the rest of this
			// request follows it.
			setDebugLevel(transHeader.getDebugLevel());
			
			transRequest	= transHeader.getRequest();
			
			if (transRequest == null)
			{
				returnErrorAsXML("Badly Formed Request Login Servlet: doParseHeaderXML returned null", response.getOutputStream());
				return;
			}
			switch (transRequest.getRequestType())
			{
			
				case 2:
									// return the list of available auth-servers
					try
					{
						// Status code 1 marks a normal result and -1 a returned HYAException.
						sendResponse(request, response, getAuthSvrs(request, response),1);
					}
					catch (HYAException e)
					{
						sendResponse(request, response, e,-1);
					}
					break;

 				default:

					// every other request type is handled as a login

					session = request.getSession(false);
					
					if (session == null)
					{
						// we have encountered a condition where we need to create a session- user settings cannot
						// be retained
						
						if (m_bDEBUG)
						{
							sbOutputXML.append("<NOTICE Message=\"A NEW HttpSession OBJECT WAS CREATED - THE " +
											   "getSession(false) RETURNED null\" />");
						}
				
						// we will attempt to revive by creating a new HttpSession
						session = request.getSession(true);
					}
				
					if (m_bDEBUG)
					{
						debugOutputCookies(request, response, session);
					}
			
					//
					// we have to obtain a SessionMgr to perform login functions
					//
					
					sessionMgr = getSessionManager(request, response, session);

					// A null manager and an uninitialised one are handled alike: the session is
					// invalidated and an XML error is returned.
					if (sessionMgr!=null && sessionMgr.isInitialized())
					{
						// at this point execution should continue to:
						// doLogin
						
						try
						{
							sendResponse(request, response, doLogin(request, response, session, transHeader, transRequest, sessionMgr),1);
						}
						catch (HYAException e)
						{
							sendResponse(request, response, e,-1);
						}
					}

					else
					{
						session.invalidate();
						
						// log this event to stdout
						System.out.println(new Date().toString() + ": ERROR INITIALIZING THE SESSION MANAGER. " +
										   "SESSION INVALIDATED.");

						returnErrorAsXML("SESSION NOT INITIALIZED", response.getOutputStream());

					}

					break;
			}
		}
		catch (Throwable thr)
		{
			// Any Throwable, including those from sendResponse, is reported to the client as XML
			// instead of being thrown.
			returnErrorAsXML(thr, response.getOutputStream());
		}	
	}
	
	protected void  debugOutputCookies(HttpServletRequest request, HttpServletResponse response, HttpSession session)
	{
		// This does nothing unless debugging is on and a session exists.
		if ((session==null) || (!m_bDEBUG))
			return;

		StringBuffer		sbOutputXML	= null;

		try
		{
			Cookie[]			cookies		= null;
			
			sbOutputXML = new StringBuffer();
		
			sbOutputXML.append("<NOTICE Message=\"HttpSession Timeout in Secs: " + 
										   Integer.toString(session.getMaxInactiveInterval()) +
										   "\" />");
												
			// debugging against the cookie array
			//
			
			cookies = request.getCookies();
			
			if (cookies!=null)
			{
				int i = 0;
				int	length	= Array.getLength(cookies);
				
				while (i < length)
				{
					sbOutputXML.append("<NOTICE Message=\"Cookie: " + cookies[i].getName() + ", " +
									   "Max Age: " + Integer.toString(cookies[i].getMaxAge()) +"\" />");			
	
					i++;
				}
	
			}
			
			
			if (session.isNew())
			{
				sbOutputXML.append("<NOTICE Message=\"**** A NEW SESSION WAS CREATED ****\" />");
			}

			System.out.println(sbOutputXML.toString());
		}
		
		catch(Throwable thr)
		{
			// Errors while building debug output are only printed and never affect the request.
			String errorDetails = thr.getMessage();

			System.out.println("DEBUG-CODE ERROR: " + errorDetails);
		}		

	}
	
//***********************************************************************************************************************************
// getSessionManager:   This is a more generic call to obtain a SessionMgr from a servlet.
//						
//						The SessionMgr already stored in the HttpSession is returned if there is one,
//						otherwise a new SessionMgr is created and returned
//						
//**********************************************************************************************************************************

	protected IHYASessionMgr getSessionManager(HttpServletRequest request, HttpServletResponse response, HttpSession session)
		throws HYAException
	{
		// A null return is treated by the caller as a failed initialisation.
		if (session==null)
		{
			return null;
		}
				
		IHYASessionMgr			sessionMgr	= null;

		
		// attempt to obtain the session object from the HttpSession
			
		sessionMgr	= (IHYASessionMgr)getSessionObject(session, "HYASessionMgr");

		// The new manager is not cached here; doLogin caches it only after a successful login and
		// context store.
		if (sessionMgr ==  null)
		{

			String				xmlFilename					= null;
			String				xmlClassFactoryFilename		= null;
			String				globalPropsFilename			= null;
			Locale				bestProviderLocale			= null;

			// 
			// now lets get ready to load an updated representation of our configurable 
			// environment
			//
			xmlFilename					= getXMLPropertyFileName();
		
			xmlClassFactoryFilename		= getXMLClassListFileName();

			globalPropsFilename			= getGlobalPropertiesFileName();

			// getLocales() returns results in order of locale preference- calling method will need
			// to determine best method to call getBestResourceLocale to match request with
			// what we have available
			bestProviderLocale			= HYAResourceFactory.getBestResourceLocale(request.getLocales());
			
			try
			{
				//
				// now do a full load of the configurable environment
				//
				// we now create the session manager
				//
				sessionMgr = new HYASessionMgr(xmlFilename, 
													  xmlClassFactoryFilename,
													  globalPropsFilename,
													  bestProviderLocale);
			}
			catch (HYAException initException)
			{
				// if initialization of the manager has failed the session is invalidated
				// and the exception is thrown back out to the caller

				session.invalidate();

				// The session is invalidated before rethrowing, so a failed environment load
				// leaves no usable HttpSession.
				throw initException;
			}
								

			//
			// lets get the license manager to verify this application
		
			IHYALicenseMgr				licenseMgr	= null;
			
			licenseMgr	= getLicenseManager(sessionMgr.getClassFactory(), 
												   sessionMgr.getObjCache().getGlobalProps(),true );

			if (licenseMgr == null)
			{
				// no licensing interface could be obtained - the user session
				// is invalidated and cannot be used

				session.invalidate();

				throw new HYAException(300,1,false,
									   "ERROR OBTAINING LICENSING INTERFACE. " +
									   "USER-SESSION UNUSABLE.");
			}

			// store the license manager in the cache for use application wide
			//
			sessionMgr.getObjCache().setLicenseManager(licenseMgr);

		}
	
		return sessionMgr;
	}
	
	
	protected LinkedList getAuthSvrs(HttpServletRequest request, HttpServletResponse response)
		throws HYAException
	{
		try
		{
			return getSecurity().getAuthSrvrs(null);
		}
		catch (HYAException e)
		{
			throw e;
		}
	}


	protected HYASecUser doLogin(HttpServletRequest request, HttpServletResponse response, HttpSession httpsession, IHYATransHeader transHeader, IHYATransRequest transRequests,IHYASessionMgr sessionMgr)
		throws HYAException, Exception
	{

		HYASecAuthenticationCredential					authenCredential	= null;
		
		String					logoutID = null;
		
		authenCredential	= transRequests.getSecAuthCredential();
		
		transHeader.getClientIPAddr();
		
		try
		{
			// the authentication test is now performed against the 
			// SessionMgr->HYASecAuthenticationCredential class

			if ((authenCredential!=null) && (authenCredential.validate()))
			{
				// ok perform the login test by passing it the object
				// that contains all the test data
				logoutID = sessionMgr.doLogin(transRequests.getSecAuthCredential());
			}
			
		}
		catch (HYAException secAuthFailException)
		{
			throw secAuthFailException;
		}


		if (logoutID ==  null)
		{
			// login failed or no valid credential was supplied

			throw new HYAException(1,
								   1,
								   false,
								   10033);
		}

		
		HYAException 			finalLicenseResult = null;
		
		Boolean				bStoredObject	= Boolean.FALSE;
		
			
		try
		{
			// Here the client ID is the caller's IP address taken from the request header.
			sessionMgr.getSessionDetails().setClientID(transHeader.getClientIPAddr());
			// we will have to store the session away in the session monitor if this fails then we will 
			// have to disable and invalidate the user session
			bStoredObject	= storeSessionInContext(sessionMgr);
		}
		catch(HYALicenseException licenseException)
		{
			bStoredObject	= Boolean.FALSE;
			finalLicenseResult = licenseException;
		}


		// The user is logged out again with the returned ID, so no login stays active without a
		// stored session.
		if (!bStoredObject.booleanValue())
		{
			// in this case the user could not be logged on and is logged out again
			sessionMgr.doLogout(logoutID);

			logoutID = null;


			// A false return with no licence exception still fails with a generic licensing error.
			if (finalLicenseResult==null)
			{
				finalLicenseResult = new HYAException(1,1,false,
										 "LOGIN FAILURE: LICENSING ERROR");
			}		 	
		}


		if (finalLicenseResult!=null)
		{
			throw finalLicenseResult;
		}
				
		
		// Caching happens only after every check passed, so a failed login leaves no manager on
		// the HttpSession.
		// the authenticated manager is cached under a new HttpSession ID; invalidating would
		// destroy a manager that this session already holds
		request.changeSessionId();
		setSessionObject(httpsession, "HYASessionMgr", sessionMgr);
			
		if (m_bDEBUG)
		{
			System.out.println("<NOTICE Message=\"The HYASessionMgr session Object was not " +
							   "retrieved from the cache. \" />");
			System.out.println("<NOTICE Message=\"A new HYASessionMgr session Object was " +
							   "created and stored in the cache. \" />");
		}
		
		
		return sessionMgr.getCurrentUser();
	
	
	}


	protected void sendResponse(HttpServletRequest request, HttpServletResponse response, Serializable objToReturn,int iAction)
		throws Throwable
	{
		
		OutputStream		outStream			= null;
		
		HYATransResponse			transResponse		= null;
		
		
		transResponse					= new HYATransResponse();

		
		// The base servlet's doPost runs before anything is written to the response body.
		super.doPost(request, response);
		
		outStream	= response.getOutputStream();

		// The session ID in every response is this fixed text.
		transResponse.setSessionID("NEW SESSION");
		
		transResponse.setObject(objToReturn);
		
		transResponse.setStatusCode(iAction);
			
		outStream.write(HYATransResponse.getBytes(transResponse));

						
		// The stream is closed after a single write, so each call sends exactly one response
		// object.
		outStream.close();

	}

}

//***********************************************************************************************************************************
// END OF HYATransLoginServlet22.java
//***********************************************************************************************************************************
