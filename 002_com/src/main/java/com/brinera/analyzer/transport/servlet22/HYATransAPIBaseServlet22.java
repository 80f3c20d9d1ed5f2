package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
*<h2>Overview</h2>
*<br><b><em>The HYATransAPIBaseServlet22 is the abstract base class
* for transport Servlets that will be used by APIs to communicate with the
* servers.
*</em></b>
*
*<h4>Description</h4>
*<p><b><em>The HYATransAPIBaseServlet22 is the abstract base class
* for transport servlets that will be used by APIs to communicate with the
* HYA Server that require HTTP transport.
*</em></b></p>
*
*/
public abstract class HYATransAPIBaseServlet22 extends HYATransBaseServlet
{
	
	protected static final String M_STR_API_CLIENT			= "API";
	protected static final String M_STR_HTML_CLIENT			= "HTML";
		
	public void init(ServletConfig config) throws ServletException
	{
		// base class handles obtaining the servlet configuration
		// and retrieving environmental configuration information
		super.init(config);		
	}
	
        /**
        *  Provides posting functionality.
        */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		HttpSession			session 	= null;
		IHYASessionMgr			sessionMgr	= null;

		String errorString  = "";


		try
		{
			// get HttpSession from the request
			// if a HttpSession does not exist, a new one is created
			session = request.getSession();
			
			// attempt to obtain the session object from the HttpSession
			sessionMgr	= (IHYASessionMgr)getSessionObject(session, "HYASessionMgr");

			// A new session manager is built only when the HttpSession holds none; otherwise the
			// cached one is reused and only the server-engine check below runs.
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
					sessionMgr	= new HYASessionMgr(xmlFilename,xmlClassFactoryFilename,globalPropsFilename,bestProviderLocale);
				}
				catch (HYAException initException)
				{
					throw initException;
				}
				
				// is the SessionManager showing a valid initialized status?
				if (sessionMgr.isInitialized())
				{
					//
					// lets get the license manager to verify this application
					//
					IHYALicenseMgr				licenseMgr	= null;
					
					
					licenseMgr	= getLicenseManager(sessionMgr.getClassFactory(), sessionMgr.getObjCache().getGlobalProps(), true );
					

					// With no licensing interface the HttpSession is invalidated before throwing,
					// so no later request can reuse it.
					if (licenseMgr == null)
					{
						// no licensing interface could be obtained - the user session
						// is invalidated and cannot be used
						session.invalidate();
						
						throw new HYAException(300,1,false,"ERROR OBTAINING LICENSING INTERFACE. USER-SESSION UNUSABLE.");
					}
					
					// store the license manager in the cache for use application wide
					sessionMgr.getObjCache().setLicenseManager(licenseMgr);

					
					Boolean				bStoredObject	= Boolean.FALSE;
	
					
					
					try
					{
						// API clients get their own session ID as client ID, where the login
						// servlet uses the client IP address.
						sessionMgr.getSessionDetails().setClientID(sessionMgr.getSessionDetails().getSessionID().toString());
						// we will have to store the session away in the session monitor if this fails then we will 
						// have to disable and invalidate the user session
						bStoredObject	= storeSessionInContext(sessionMgr);
					}
					catch(HYALicenseException licenseException)
					{
						// A licence failure and a false return from storeSessionInContext end the
						// same way; errorString holds a message only in the licence case and stays
						// empty otherwise.
						bStoredObject = Boolean.FALSE;
						errorString	  = licenseException.getMessage();
					}
					
					
					if (!bStoredObject.booleanValue())
					{
						System.out.println("ERROR STORING SESSION IN SERVER MONITOR, EXCEPTION DETAILS: " + errorString);
						
						throw new ServletException("Unable to create user session");
					}
					
	
	
					// The manager is cached on the HttpSession only after it was stored in the
					// context, so a failed store leaves nothing cached and the next request starts
					// over.
					setSessionObject(session, "HYASessionMgr", sessionMgr);
	
					if (m_bDEBUG)
					{
						System.out.println("<NOTICE Message=\"The HYAServer session Object was not " +
										   "retrieved from the cache. \" />");
						System.out.println("<NOTICE Message=\"A new HYAServer session Object was " +
										   "created and stored in the cache. \" />");
					}
				}
				
				else
				{
					// An uninitialised manager is dropped without caching it and without writing
					// any response.
					return;
				}
			
			}

			// make sure the server engine is cached in the HttpSession
			if ((IHYAServer)getSessionObject(session, "HYAServer") == null)
			{
				IHYAServer			serverEngine	= sessionMgr.getServerEngine();

				if (serverEngine == null)
				{
					// With no engine nothing is cached, and the next request asks the manager
					// again.
					return;
				}

				setSessionObject(session, "HYAServer", serverEngine);
			}
		}
		
		catch (Exception generalException)
		{
			// Every exception ends here, including the ServletException for a failed store, and
			// only its message is printed, so doPost never throws.
			System.out.println(generalException.getMessage());
		}
		
	}


	protected String getServletURL(String documentaction)
	{
		return null;
		
	}



}

//***********************************************************************************************************************************
// END OF HYATransAPIBaseServlet22.java
//***********************************************************************************************************************************
