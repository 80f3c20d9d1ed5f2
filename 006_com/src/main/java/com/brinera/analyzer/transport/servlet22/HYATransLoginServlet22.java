package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.transport.HYATransHeader;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.HYATransResponse;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.LicenseException;
import com.brinera.analyzer.utils.general.SessionInitParams;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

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

public abstract class HYATransLoginServlet22 extends HYATransBaseServlet
{

	/**
	 * default constructor
	 */
	public HYATransLoginServlet22()
	{
		super();
	}
/************************************************************************/
/*********************    SERVLET LIFE CYCLE METHODS   ******************/
/************************************************************************/

	/**
	 * Called by the Servlet Engine when the Servlet is initialized
	 * @param	ServletConfig config
	 *			Parameter containing the server configuration information
	 * @return	void
	 */
	public void init(ServletConfig config) throws ServletException
	{
		/*
		 * Always call make sure you call the super-class's method FIRST!!!!
		 */
		super.init(config);
	}

/************************************************************************/
/**********************    SERVLET RUNTIME METHODS   ********************/
/************************************************************************/

       
	/**
	 * entry point for any post parm calls to the servlet
	 * @param	HttpServletRequest request
	 *			the servlet container's request interface
	 * @param  	HttpServletResponse response
	 *			the servlet container's response interface
	 * @return	void
	 */
 	public void doPost(HttpServletRequest request, HttpServletResponse response) 
           throws ServletException, IOException
  {
		HttpSession oSession = null;
		LinkedList oList = null;
		IHYASessionMgr oSessionMgr = null;		
    HYASecUser oUser = null;
				    
    try
    {
    	StringBuffer sDebugInfo = new StringBuffer();

    	HYATransHeader oTransHeader = null;
    	HYATransRequest oTransRequest = null;
      
      oTransHeader = (HYATransHeader)getTransHeader(request, "com.brinera.analyzer.transport.header.xml");
        
      if(oTransHeader != null)
      {
      	setSessionTimeout2(oTransHeader.getSessionTimeout());
      }
      
      if(oTransHeader != null)
      	oTransRequest = oTransHeader.getRequest();
      	
      if(oTransHeader == null || oTransRequest == null) 
      {
      	sendException("Badly Formed Request Login Servlet: doParseHeaderXML returned null", response.getOutputStream()); 
      	return;
      }
                 
     /*****************************************************************************/
     /*   Loading the User List Initially for Login Screen is NOT Authenticated   */
     /*   (request type 2; status code 1 = success, -1 = failure)                 */
     /*****************************************************************************/
       if(2 == oTransRequest.getRequestType()) 
       {
				try
				{      	
					oList = loadUserList(request, response);							
      		sendResponse(request, response, (Serializable)oList, 1);
					return;						
				}
				catch(HYAException oExp)
				{
					sendResponse(request, response, oExp, -1);
      			return;
				} 					               
       }        
      
			/***********************************************************************************************/
			/*  Retrieve the HttpSession object.  When false, return the existing session object           */
			/*  currently associated with the request, or if the request does not have                     */ 
			/*  a session, return null [previously created session].                                       */ 
		 /***********************************************************************************************/
		oSession = request.getSession(false);
		
		/********************************************************************/
		/*   A session that existed before the login is discarded, so the   */
		/*   login always starts on a newly created HttpSession object.     */
		/*   That one is then returned throughout all requests from a       */
		/*   user-client [either from                                       */
		/*   the user-client cookie or url parameter (if cookies turned off)*/ 
		/********************************************************************/
		if(oSession != null)
		{
			if(m_bDEBUG)
				logSessionDebug(request, response, oSession);
			
			oSession.invalidate();
			oSession = null;
		}
		
		if(oSession == null)    		
		{			    			
			if(m_bDEBUG)
				sDebugInfo.append("<NOTICE Message=\"A NEW HttpSession OBJECT WAS CREATED - THE getSession(false) RETURNED null\" />");								
						
    	oSession = request.getSession(true);
			
			if(m_bDEBUG)
	    	logSessionDebug(request, response, oSession);
		}        
		else if(m_bDEBUG)
    	logSessionDebug(request, response, oSession);

		/*****************************************************************************/
		/*   After obtaining the created HttpSession:   		                           */
		/*		 -Check for a HYASessionMgr object, if not found, create a new One      */
		/********************************************************************************/    
		oSessionMgr = (IHYASessionMgr)getSessionManager(request, response, oSession);
		
	    if(oSessionMgr == null || oSessionMgr.isInitialized() == false)
		{
			oSession.invalidate();
			System.out.println(new Date().toString() + ": ERROR INITIALIZING THE SESSION MANAGER. SESSION INVALIDATED.");			
			sendException("SESSION NOT INITIALIZED", response.getOutputStream());
			return;
		}

       /**************************************************/
       /*             Authentication Request             */
       /**************************************************/
		try
		{
			oUser = authenticate(request, response, oSession, oTransHeader, oTransRequest, oSessionMgr);							
			sendResponse(request, response, (Serializable)oUser, 1);			
			return;
		}
		catch(HYAException oExp)
		{ 			
	  	sendResponse(request, response, oExp, -1);			
			return;
		}

	}
    catch(Throwable tExp)
    {
    	sendException(tExp, response.getOutputStream());
    	return;
    }
		
	}
    
    /*
     * This method sends the given object and status code back to the Client.
     * @param request
     * @param response
     * @return
     */
    protected void sendResponse(HttpServletRequest request,HttpServletResponse response, Serializable oXML, int iStatusCode) throws Throwable {
        HYATransResponse oTransResponse = null;
        try {
            oTransResponse = new HYATransResponse();
            super.doPost(request, response);               
            OutputStream oOutStream = (OutputStream)response.getOutputStream();
      
            oTransResponse.setSessionID("NEW SESSION");
            oTransResponse.setObject(oXML);
            oTransResponse.setStatusCode(iStatusCode);
            oOutStream.write(HYATransResponse.getBytes(oTransResponse));
            oOutStream.close();      
            return ;
        }
        catch(Throwable tExp){ 
        	throw tExp; 
        }
    }
    
	/**
	 * Retrieves an existing HYASessionMgr object within the HttpSession of the
	 * current user [request], or creates a new one if none is stored
	 * @param	HttpSession session
	 *			the container's session object
	 * @return	HYASessionMgr the retrieved session manager object
	 */
	protected IHYASessionMgr getSessionManager(HttpServletRequest request, HttpServletResponse response, HttpSession 
session)	throws HYAException
	{
		if(session == null)
			return null;

		//Look for the HYA Session object in the supplied session object
		IHYASessionMgr oSessionMgr = (IHYASessionMgr)getSessionAttribute(session, "HYASessionMgr");
		//If not found, create it!
		if(oSessionMgr == null)
		{
			SessionInitParams oParms = new SessionInitParams();
			oParms.setClassFactory(getClassFactory());
			oParms.setGlobalProps(getGlobalProperties());

			//Determine the locale for the Analyzer resources
			Locale oLocale = LocaleResolver.resolve(request.getLocales());
										
			//Create the user session manager object
			try
			{
				oSessionMgr = new HYASessionMgr(oParms, oLocale);
			}
			catch(HYAException oExp)
			{
				session.invalidate();
				throw oExp;
			}

        /**********************************************************
        *      Attach the LicenseManager to the session manager         
        ***********************************************************/
        LicenseManager oLicenseManager = (LicenseManager)getLicense();
        if(oLicenseManager == null)
        {
          session.invalidate();
          throw(new HYAException(300, 1, false, "ERROR OBTAINING LICENSING INTERFACE. USER-SESSION UNUSABLE."));
        }
        oSessionMgr.getObjCache().setLicenseManager(oLicenseManager);     

		}

		return (IHYASessionMgr)oSessionMgr;
    
	}

	/**
	 * Retrieves the LinkedList of user names
	 * @return	LinkedList of username strings
	 */
	protected LinkedList loadUserList(HttpServletRequest request, HttpServletResponse response) throws HYAException
	{
		LinkedList oList = null;

		try	
		{
			oList = (LinkedList)getSecGen().getUserList(null);
		}
		catch(HYAException oExp)
		{
			throw oExp;
		}
		return oList;
	}
    
    
	/**
	 * Authenticate a user with their credentails and a session manager object
	 * @return	HYASecUser - contains user object
	 */
	protected HYASecUser authenticate(HttpServletRequest request, HttpServletResponse response, HttpSession session, HYATransHeader oHead, HYATransRequest oReq, IHYASessionMgr oSessionMgr) throws HYAException, Exception{
    
		String strwsID = null;
		HYASecUser oUser = null;
		
  		try{
    	
				HYASecAuthenticationCredential oCred = (HYASecAuthenticationCredential) oReq.getCredential();

			if(oCred != null && oCred.validate())
				strwsID = oSessionMgr.doLogin(oReq.getCredential());
		}
		catch(HYAException e) {
			throw e;
		}

        
        /* Check if the authentication was successful. */
        if(strwsID == null) 
            throw(new HYAException(1, 1, false, 10033)); 
				/*********************************************************/
				/*   User Was Successfully Authenticated                     */
				/*************************************************************/
      
        /* Register the session manager with the licensing; on failure log out */
        /* and throw the licensing exception (or a generic licensing error)     */

        Boolean bSuccess = Boolean.FALSE;
        HYAException oExp2 = null;
      
        try{
            oSessionMgr.getSessionDetails().setClientID(oHead.getClientId());          
            bSuccess = storeSessionInContext2(oSessionMgr);
        }
        catch(LicenseException oLicExp)
        {
            bSuccess = Boolean.FALSE;
            oExp2 = oLicExp;   
        }   
        
        if(!bSuccess.booleanValue())
        {
            oSessionMgr.doLogout(strwsID);
            oSessionMgr = null;
            
            if(oExp2 == null)
              oExp2 = new HYAException(1, 1, false, "LOGIN FAILURE: LICENSING ERROR");
        }
                             
        if(oExp2 != null)
            throw(oExp2);
        
        
		request.changeSessionId();
		setSessionAttribute(session, "HYASessionMgr", oSessionMgr);
				
		if(m_bDEBUG)
		{
			System.out.println("<NOTICE Message=\"The HYASessionMgr session Object was not retrieved from the cache. \" />");
			System.out.println("<NOTICE Message=\"A new HYASessionMgr session Object was created and stored in the cache. \" />");		
		}
        
		oUser = (HYASecUser)oSessionMgr.getCurrentUser();
		return oUser;   //Return User Of Authenticated User            
	}


	/**
	 * Prints debug information about the session and the request's cookies
	 * @param	HttpServletRequest	[required]	-  The servlet container's http request object
	 * @param	HttpSession	[required]			-  The user's [session specific] cookie-based server-object
	 * @return	void
	 */
	protected void logSessionDebug(HttpServletRequest request, HttpServletResponse response, HttpSession session)
  {
		if(session != null && m_bDEBUG == true)
		{
			int iSessionTimeout = 0;
			int idx = 0;
	    int iLen = 0; 
			StringBuffer sDebugInfo = new StringBuffer();
	   
	   try
	   {
			/************************/
			/*  Session Information */
			/************************/
	    	iSessionTimeout = session.getMaxInactiveInterval();
				sDebugInfo.append("<NOTICE Message=\"HttpSession Timeout in Secs: " + Integer.toString(iSessionTimeout) + "\" />");			
				
			/************************/
			/*  Cookie Information	  */
			/************************/
				Cookie[] cCookieSet = request.getCookies();
				
	    	if(cCookieSet != null)
	    	{ 
	    		iLen = Array.getLength(cCookieSet);
		     	for(idx = 0; idx < iLen; idx++)
		     	{ 
		     	    sDebugInfo.append("<NOTICE Message=\"Cookie: " + cCookieSet[idx].getName() + ", Max Age: " + Integer.toString(cCookieSet[idx].getMaxAge()) + "\" />");		     	
        }				
			}			

				boolean blnCreated = session.isNew();
				
				if(blnCreated)
					sDebugInfo.append("<NOTICE Message=\"**** A NEW SESSION WAS CREATED ****\" />");					
				
				System.out.println(sDebugInfo.toString());
			
			}
			catch(Throwable t)
			{
				String sMessage = t.getMessage();
				System.out.println("DEBUG-CODE ERROR: " + sMessage);
			}
			    	
		}
	}
}
