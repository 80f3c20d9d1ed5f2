package com.brinera.analyzer.servermonitor;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

//--------------------------------------------------------------------------------------
// class HYASvrMonServer Definition
// Main class used by the remote server monitor
//_____________________________________________________________________________

public final class HYASvrMonServer implements Serializable
{
	// variables
	//***********************************
	protected final static String M_STR_ISECUR = "IHYASecGen";
	protected HYAObjCache m_objCache;
	// set of session objects keyed by session ID for later retrieval
	protected TreeMap m_treUserSessions;
	protected Date m_datLastRefresh; // last time of refresh
	protected long m_lngRefreshInterval; // refresh interval in seconds

	// runtime statistics
	protected long m_lngResponsesTotal; // total number of responses sent
	protected double m_dResponsesAvg; // average response time
	protected long m_lMaxConcurrentUsers; // maximum number of concurrent users

	// user lock out
	protected boolean m_bLockOut; // lock out users
	protected String m_strLockOutMsg; // lock out message

	protected String m_strLogPath; // log path
	protected String m_strRelativeLogPath; // relative path used within log file
	protected String m_strStdOutLog; // std out log lication
	protected String m_strStdErrLog; // std err log location
	protected String m_strPropFile; // hyperion properties file location
	protected String m_strClassesXML; // classes.xml file location
	protected Integer m_SessionTimeout; // session timeout value


	//--------------------------------------------------------------------------------------
	// Constructor
	//______________________________________________________________________________________
	public HYASvrMonServer(IHYAClassFactory clsFact, IHYAGlobalProps propsGlobal, IHYALicenseMgr licMgr )
	{
		// Initialize
		init();

		this.m_objCache.setClassFactory( clsFact );
		this.m_objCache.setGlobalProps( propsGlobal );
		this.m_objCache.setLicenseManager( licMgr );

		initSecurity();
	}

	//--------------------------------------------------------------------------------------
	// init method: initializes base member variables
	//______________________________________________________________________________________
	protected void init()
	{
		// allocate collection
		m_treUserSessions = new TreeMap();
		m_datLastRefresh = new Date();
		// initialize the global cache object
		m_objCache = new HYAObjCache();

		// initialize other members
		m_lngRefreshInterval = 30;

		// user lock out
		m_bLockOut = false; // lock out users
		m_strLockOutMsg = ""; // lock out message

		m_strLogPath = ""; // log path
		m_strRelativeLogPath = ""; // relative log path
		m_strStdOutLog = ""; // std out log location
		m_strStdErrLog = ""; // std err log location
		m_strPropFile = ""; // hyperion properties file location
		m_strClassesXML = ""; // classes.xml file location
		m_SessionTimeout = null;

		clearStatistics();
	}

	/**
	* Clears runtime statistics. 
	*/
	public void clearStatistics()
	{
		// runtime statistics
		m_lngResponsesTotal = 0;
		m_dResponsesAvg = 0;
		m_lMaxConcurrentUsers = 0;
	}


	// creates the security interface through the class factory and registers it in the object cache
	protected void initSecurity()
	{
		try
		{
			IHYAClassFactory clsFact = this.m_objCache.getClassFactory();
			if( clsFact == null )
			{
				return;
			}
			IHYASecGen security = (IHYASecGen)clsFact.createObject( M_STR_ISECUR );
			if (security==null)
			{
				return;
			}
			security.setParent( this.m_objCache );
			Boolean BVal = security.init();
			if( BVal.booleanValue()==false )
			{
				System.out.println ( "ERROR CREATING SECURITY INTERFACE. SERVER MONITOR UNUSABLE"  );
			}
			else
			{
				this.m_objCache.setSecurity( security );
			}
		}
		catch( Exception ex )
		{
			System.out.println ( "EXCEPTION WHILE CREATING SECURITY INTERFACE, OUTPUT TO FOLLOW:"  );
			System.out.println ( ex.getMessage() );
			ex.printStackTrace();
		}

	}

    //--------------------------------------------------------------------------------------
    /**
     * Refreshes the server monitor's sessions and stats if necessary 
     *
     * @return true if an error occured, false otherwise
     */
    //--------------------------------------------------------------------------------------
	protected synchronized boolean refreshRequired()
	{
		try
		{
			Date datNow = new Date();
			// check to see if a refresh is required
			if ((datNow.getTime() - m_datLastRefresh.getTime()) > (m_lngRefreshInterval * 1000))
			{
				m_datLastRefresh = datNow;

				// remove all invalid sessions
				removeInvalidSessions();
				// get all runtime statistics
				ResponsesTotal();
				ResponseTimeAvg();
			}
			return false;
		}
		catch(Exception ex)
		{
		}
		return true;
	}

   //--------------------------------------------------------------------------------------
    /**
     * Optional function - sets the user session lockout state 
     *
     * @param BLockOutEnabled Boolean - when passed true, all new connections will be denied
     * @param strAuthUserID String - the authorizing ID
     * @param strAuthUserPwd String - the authorizing passwrd
     */
    //--------------------------------------------------------------------------------------
	public void setUserLockOut(Boolean BLockOutEnabled, String strAuthUserID, String strAuthUserPwd)
	{
		// the auth user ID and password are currently unused
		if (BLockOutEnabled!=null)
			m_bLockOut = BLockOutEnabled.booleanValue();
	}
    //--------------------------------------------------------------------------------------
    /**
     * Optional function - gets the current user lock out setting 
     *
     * @return Boolean true if user connections are currently denied, false otherwise
     */
    //--------------------------------------------------------------------------------------
	public Boolean getUserLockOut()
	{
		return new Boolean(m_bLockOut);
	}

   //--------------------------------------------------------------------------------------
    /**
     * Optional function - sets the user lock out message 
     *
     * @param strLockOutMsg - the message sent to the client when a user connection is denied
     * @param strAuthUserID String - the authorizing ID
     * @param strAuthUserPwd String - the authorizing passwrd
     */
    //--------------------------------------------------------------------------------------
	public void setUserLockOutMessage(String strLockOutMsg, String strAuthUserID, String strAuthUserPwd)
	{
		// the auth user ID and password are currently unused
		m_strLockOutMsg = strLockOutMsg;
	}

   //--------------------------------------------------------------------------------------
    /**
     * Optional function - returns the current user session lock out message 
     *
     * @return String the current user lock out message
     */
    //--------------------------------------------------------------------------------------
	public String getUserLockOutMessage()
	{
		return m_strLockOutMsg;
	}


	//--------------------------------------------------------------------------------------
    /**
     * KillAllUserSessions() - forcibly disconnects all connected clients from the server
     *
     * @param strAdminUserID administrator user ID
     * @param strAdminUserPwd administrator passwrd
     * @param strKillMsg message sent to client disconnecting them
     */
    //--------------------------------------------------------------------------------------
	public synchronized void killAllUserSessions(String strAdminUserID, String strAdminUserPwd,
												  String strKillMsg)
	{
		Collection coll;
		IHYASessionHook sessHook;

		try
		{
			// get an iterator for the list of sessions
			coll = m_treUserSessions.values();
			Iterator iter = coll.iterator();

			// iterate through each session, forcing it to be killed
			while (iter.hasNext())
			{
				sessHook = (IHYASessionHook) iter.next();

				// attempt to kill the session
				try
				{
					sessHook.userSessionKill(strAdminUserID, strKillMsg);
				}
				catch(Exception ex)
				{
					System.out.println("EXCEPTION WHILE DROPPING A USER CONNECTION, OUTPUT TO FOLLOW:");
					System.out.println(ex.getMessage());
					ex.printStackTrace();
				}
			}
		}
		catch(Exception ex)
		{
			System.out.println("EXCEPTION WHILE DROPPING ALL USER CONNECTIONS, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

    //--------------------------------------------------------------------------------------
    /**
     * setRefreshInterval() - sets the interval between refreshes of the session list
     *							and the runtime statistics
     *
     * @param LngSecs refresh interval in seconds
     * @param strAuthUserID String - the authorizing ID
     * @param strAuthUserPwd String - the authorizing passwrd
     */
    //--------------------------------------------------------------------------------------
	public void setRefreshInterval(Long LngSecs, String strAuthUserID, String strAuthUserPwd)
	{
		if (LngSecs==null)
			return;
		m_lngRefreshInterval = LngSecs.longValue();
	}


	//--------------------------------------------------------------------------------------
    /**
     * getRefreshInterval() - gets the current refresh interval between refreshes of the
	 *							connected user list
     *
     * @return Long current refresh interval time
     */
    //--------------------------------------------------------------------------------------
	public Long getRefreshInterval()
	{
		return new Long(m_lngRefreshInterval);
	}

	//--------------------------------------------------------------------------------------
    /**
     * DO NOT EXPORT. Used internally to refresh the average response time.
     */
    //--------------------------------------------------------------------------------------
	protected void ResponseTimeAvg()
	{
		try
		{
			// count over all session average responses times and get the cumulative number
			int iTotalUsers = m_treUserSessions.size();
			if (iTotalUsers==0)
			{
				m_dResponsesAvg = 0;
				return;
			}
			double dTotalTime = 0;
			// get a collection of session objects
			Collection coll = m_treUserSessions.values();

			// get an iterator for the collection
			Iterator iter = coll.iterator();

			while (iter.hasNext())
			{
				IHYASessionHook sessionHook = (IHYASessionHook) iter.next();
				// accumulate the session's average response time
				dTotalTime += sessionHook.getResponseTimeAvg();
			}
			// calculate the average response time
			m_dResponsesAvg = dTotalTime / (double)iTotalUsers;
		}
		catch(Exception ex)
		{
			System.out.println("EXCEPTION WHILE CALCULATING AVERAGE RESPONSE TIME, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

    //--------------------------------------------------------------------------------------
    /**
     * getResponseTimeAvg() - returns the current response time average
     *                        - reference only, this hook is NOT thread safe across all
     *                        sessions
     *
     * @return Double the current average response time
     */
    //--------------------------------------------------------------------------------------
	public Double getResponseTimeAvg()
	{
		try
		{
			// ### speed hack, only refresh when getting avg or total responses ###
			refreshRequired();
			return (new Double(m_dResponsesAvg));
		}
		catch(Exception ex)
		{
			System.out.println("EXCEPTION WHILE CALCULATING AVERAGE RESPONSE TIME, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return null;
	}

    //--------------------------------------------------------------------------------------
    /**
     * DO NOT EXPORT. Used internally to refresh the total number of server responses.
     */
    //--------------------------------------------------------------------------------------
	protected void ResponsesTotal()
	{
		try
		{
			// accumulate total responses for all users
			long lTotalTime = 0;
			Collection coll = m_treUserSessions.values();
			Iterator iter = coll.iterator();
			while (iter.hasNext())
			{
				IHYASessionHook sessionHook = (IHYASessionHook) iter.next();
				lTotalTime += sessionHook.getResponsesTotal();
			}
			m_lngResponsesTotal = lTotalTime;
		}
		catch(Exception ex)
		{
			System.out.println("EXCEPTION WHILE CALCULATING TOTAL NUMBER OF RESPONSES, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

    //--------------------------------------------------------------------------------------
    /**
     * getResponsesTotal() - returns the total number of server responses sent
     *
     * @return Long the number of server responses
     */
    //--------------------------------------------------------------------------------------
	public Long getResponsesTotal()
	{
		try
		{
			// ### speed hack, only refresh when getting avg or total responses ###
			refreshRequired();
			return (new Long(m_lngResponsesTotal));
		}
		catch(Exception ex)
		{
			System.out.println("EXCEPTION WHILE CALCULATING TOTAL NUMBER OF RESPONSES, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return null;
	}

    //--------------------------------------------------------------------------------------
    /**
     * getMaxConcurrentUsers() - returns the maximum number of concurrent users for the
     *							server
     *
     * @return Long the number of max concurrent users
     */
    //--------------------------------------------------------------------------------------
	public Long getMaxConcurrentUsers()
	{
		return new Long(m_lMaxConcurrentUsers);
	}


    //--------------------------------------------------------------------------------------
    /**
     * getCurrentUsersCount() - returns the number of currently connected users
     *
     * @return Long the current number of connected users
     */
    //--------------------------------------------------------------------------------------
	public Long getCurrentUsersCount()
	{
		try
		{
			// remove all invalide sessions before getting an accurate current count
			removeInvalidSessions();
			return new Long(m_treUserSessions.size());
		}
		catch(Exception ex)
		{
			return null;
		}
	}

    //--------------------------------------------------------------------------------------
    /**
     * DO NOT EXPORT. Used internally to add a session to the temporary set of all current
     *                active sessions for later retrieval via session iD
     *
     * @param sessionHook the session object to add
     * @return Boolean true indicates success, false indicates failure
     */
    //--------------------------------------------------------------------------------------
	public synchronized Boolean addSession(IHYASessionHook sessionHook)
	{
		Boolean BVal = Boolean.FALSE;
		try
		{
			Long LngID = sessionHook.getSessionID();
			if (LngID != null)
			{
				// add the session using its ID as a key
				m_treUserSessions.put(LngID, sessionHook);

				// has the number of users reached the maximum?
				long lngUsers = m_treUserSessions.size();
				if (lngUsers > m_lMaxConcurrentUsers)
					m_lMaxConcurrentUsers = lngUsers;
				BVal = Boolean.TRUE;
			}
		}
		catch(Exception ex)
		{
			System.out.println ( "EXCEPTION WHILE ADDING A SESSION TO THE SERVLET CONTEXT, OUTPUT TO FOLLOW:"  );
			System.out.println ( ex.getMessage() );
			ex.printStackTrace();
			BVal = Boolean.FALSE;
		}
		return BVal;
	}

    //--------------------------------------------------------------------------------------
    /**
     * deleteSession() - deletes and returns a session from the list, null is returned
     *					if not found or owned by another user
     *
     * @param LngSessionID the ID of the session to delete
     * @param strAuthUserID String - the authorizing ID of the owner of the connection
     * @param strAuthUserPwd String - the authorizing passwrd
     */
    //--------------------------------------------------------------------------------------
	public synchronized IHYASessionHook deleteSession(Long LngSessionID, String strAuthUserID,
									   String strAuthUserPwd)
	{
		IHYASessionHook sessHook;

		try
		{
			if (LngSessionID==null)
				return null;

			// retrieve from the collection
			sessHook = (IHYASessionHook) m_treUserSessions.get(LngSessionID);
			// not found, exit
			if (sessHook==null)
				return null;
			if( sessHook.getUserID().compareTo(strAuthUserID)==0 )
			{
				// the user ID's match, cool
			}
			else
				return null;
			// remove from the collection and return the session
			sessHook =  (IHYASessionHook) m_treUserSessions.remove(LngSessionID);
		}
		catch(Exception ex)
		{
			System.out.println( "EXCEPTION WHILE REMOVING A SESSION FROM THE SERVLET CONTEXT, ID: '" + LngSessionID.toString() + "', OUTPUT TO FOLLOW:" );
			System.out.println( ex.getMessage() );
			ex.printStackTrace();
			sessHook = null;
		}
		return sessHook;
	}

    //--------------------------------------------------------------------------------------
    /**
     * getSession() - retreieves and returns a session object back to caller for later
     *					use - an invalid session is removed from the list instead
     *
     * @param LngSessionID the ID of the session to get
     * @param strAuthUserID String - the authorizing ID of the owner of the connection, or
     *                             "ADMNINISTRATOR"
     * @param strAuthUserPwd String - the authorizing passwrd
     * @return IHYASessionHook the session object, NULL is returned if not found
     */
    //--------------------------------------------------------------------------------------
	public IHYASessionHook getSession(Long LngSessionID, String strAuthUserID,
					   String strAuthUserPwd)
	{
		HYASessionHook sessHook;

		try
		{
			if (LngSessionID==null)
				return null;
			sessHook = (HYASessionHook) m_treUserSessions.get(LngSessionID);
		// is the session still valid?
			if (sessHook != null && sessHook.isSessionInvalid())
			{
				// it is no longer valid, remove it from the list
				removeSession(sessHook);
		sessHook = null; // it has been removed
			}
		}
		catch(Exception ex)
		{
			System.out.println( "EXCEPTION WHILE RETRIEVING A SESSION FROM THE SERVLET CONTEXT, ID: '" + LngSessionID.toString() + "', OUTPUT TO FOLLOW:" );
			System.out.println( ex.getMessage() );
			ex.printStackTrace();
			sessHook = null;
		}
		
		return(sessHook);
	}

    //--------------------------------------------------------------------------------------
    /**
     * getSessions() - gets a list of all currently connected sessions
     *
     * @param strAuthUserID String - the authorizing ID of the owner of the connection, or
     *                             "ADMNINISTRATOR"
     * @param strAuthUserPwd String - the authorizing passwrd
     * @return LinkedList contains each session object
     */
    //--------------------------------------------------------------------------------------
	public synchronized LinkedList getSessions(String strAuthUserID,
									   String strAuthUserPwd)
	{
		try
		{
			// remove all non-valid sessions from the list
			removeInvalidSessions();
			// get a collection of session objects
			Collection coll = m_treUserSessions.values();
			// create a list object from the collection
			LinkedList lstUsers = new LinkedList(coll);
			
			return(lstUsers);
		}
		catch(Exception ex)
		{
			System.out.println( "EXCEPTION WHILE RETRIEVING THE LIST OF SESSIONS FROM THE SERVLET CONTEXT, OUTPUT TO FOLLOW:" );
			System.out.println( ex.getMessage() );
			ex.printStackTrace();
		}
		return null;
	}

    //--------------------------------------------------------------------------------------
    /**
     * removeInvalidSessions() - removes all non-valid sessions
     *
     */
    //--------------------------------------------------------------------------------------
	protected synchronized void removeInvalidSessions()
	{
		try
		{
			// get a collection of session objects
			Collection coll = m_treUserSessions.values();
			
			// get an iterator for the collection
			Iterator iter = coll.iterator();
			HYASessionHook hook = null;
			// remove all invalid sessions
			while (iter.hasNext())
			{
				hook = (HYASessionHook) iter.next();
				if (hook.isSessionInvalid())
				{
					// remove through the iterator so that the iteration can go on
					iter.remove();
hook = null; // it has been removed
				}
			}
		}
		catch(Exception ex)
		{
			// this exception is to be ignored, as it is probably a concurrency exception thrown by
			// the tree map collection object
		}
	}

    //--------------------------------------------------------------------------------------
    /**
     * removeSession() - removes an indicated session from the tracked list
     *					of sessions
     *
     * @param sessHook the session object to remove
     */
    //--------------------------------------------------------------------------------------
	protected synchronized void removeSession(IHYASessionHook sessHook)
	{
		if (m_treUserSessions==null)
			return;
		// remove the element from the collection
		m_treUserSessions.remove(sessHook.getSessionID());
	}

	/**
	* setTraceStatus() - turns on server tracing for an individual session id. 
	* e.g. called when user decides to turn on logging from the ui for this session.
	* 
	* @param BTrace true - turns on log, false - turns off log
	* @param LngSessionID the ID of the session to change
	* @param strAuthUserID String - the authorizing ID of the owner of the connection, or 
	*						"ADMNINISTRATOR"
	* @param strAuthUserPwd String - the authorizing passwrd
 	* @return Boolean true if the operation was successful, false otherwise
	*/	
	public Boolean setTraceStatus(Boolean BTrace, Long LngSessionID,
						String strAuthUserID, String strAuthUserPwd)
	{
		HYASessionHook sessHook;

		try
		{
			if (LngSessionID==null)
				return Boolean.FALSE;
			sessHook = (HYASessionHook) m_treUserSessions.get(LngSessionID);
		// is the session still valid?
			if (sessHook != null && !sessHook.isSessionInvalid())
			{
				sessHook.setTraceStatus(BTrace);
				return Boolean.TRUE;
			}
		}
		catch(Exception ex)
		{
			System.out.println( "EXCEPTION WHILE SETTING TRACING TO " + BTrace.toString() + ", OUTPUT TO FOLLOW:" );
			System.out.println( ex.getMessage() );
			ex.printStackTrace();
			return Boolean.FALSE;
		}		
		return Boolean.FALSE;
	}

	/**
	* Turns off server tracing for all sessions.
	* 
	* @param strAuthUserID String - the authorizing ID of the owner of the connection, or "ADMNINISTRATOR"
	* @param strAuthUserPwd String - the authorizing passwrd
 	* @return Boolean true if the operation was successful, false otherwise
	*/	
	public Boolean setAllTraceOff(String strAuthUserID, String strAuthUserPwd)
	{
		LinkedList sessionList = null;
		IHYASessionHook sessHook = null;

		try
		{
			// get the list of running sessions
			sessionList = getSessions(strAuthUserID, strAuthUserPwd);

			if(sessionList != null)
			{
				// turn off tracing for all sessions
				Iterator itr = sessionList.iterator();
				while(itr.hasNext())
				{
					sessHook = (IHYASessionHook)itr.next();
					if(sessHook != null)
					{
						sessHook.setTraceStatus(Boolean.FALSE);
					}
				}
				return Boolean.TRUE;
			}
		}
		catch(Exception ex)
		{
			System.out.println("EXCEPTION WHILE TURING OFF ALL TRACING, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			return Boolean.FALSE;
		}		
		return Boolean.FALSE;
	}

	 //--------------------------------------------------------------------------------------
	/**
	* getTraceStatus() - gets the current trace status setting, returns true/false
	*					
	* @param LngSessionID the id of the session to query
	* @return Boolean the current tracing setting
	*/
	//--------------------------------------------------------------------------------------
	public Boolean getTraceStatus(Long LngSessionID)
	{
		Boolean bTracing = Boolean.FALSE;
		try
		{
			if (LngSessionID==null)
				return bTracing;
			HYASessionHook sessHook =  (HYASessionHook) m_treUserSessions.get(LngSessionID);
			if (sessHook != null && !sessHook.isSessionInvalid())
			bTracing = sessHook.getTraceStatus();
		}
		catch(Exception ex)
		{
			System.out.println( "EXCEPTION WHILE RETRIEVING TRACING STATUS, OUTPUT TO FOLLOW:" );
			System.out.println( ex.getMessage() );
			ex.printStackTrace();
		}

		return bTracing;
	}


	//--------------------------------------------------------------------------------------------------
   /**
   *		@param		strLogPath		Sets the log path
   */
   //__________________________________________________________________________________________________
	public void setLogPath(String strLogPath)
	{
		m_strLogPath = strLogPath;
	}

	//--------------------------------------------------------------------------------------------------
   /**
   *
   *		@return		String	Gets the log location
   */
   //__________________________________________________________________________________________________
	public String getLogPath()
	{
		return m_strLogPath;
	}

	//--------------------------------------------------------------------------------------------------
   /**
   *		@param		strRelativeLogPath		Sets the relative log path
   */
   //__________________________________________________________________________________________________
	public void setRelativeLogPath(String strRelativeLogPath)
	{
		m_strRelativeLogPath = strRelativeLogPath;
	}

	//--------------------------------------------------------------------------------------------------
   /**
   *
   *		@return		String	Gets the relative log path
   */
   //__________________________________________________________________________________________________
	public String getRelativeLogPath()
	{
		return m_strRelativeLogPath;
	}

	//--------------------------------------------------------------------------------------------------
	  /**
	  *
	  *		@return		String	Gets the redirected stdout log location
	  */
	  //__________________________________________________________________________________________________
		public String getStdOutLog()
		{
			return m_strStdOutLog;
		}
	
		//--------------------------------------------------------------------------------------------------
	   /**
	   *
	   *		strStdOutLog		Sets the redirected stdout log location
	   */
	   //__________________________________________________________________________________________________
			public void setStdOutLog(String strStdOutLog)
			{
				m_strStdOutLog = strStdOutLog;
			}
	
	//--------------------------------------------------------------------------------------------------
	  /**
	  *
	  *		@return		String	Gets the redirected stderr log location
	  */
	  //__________________________________________________________________________________________________
		public String getStdErrLog()
		{
			return m_strStdErrLog;
		}
	
		//--------------------------------------------------------------------------------------------------
	   /**
	   *
	   *		strStdErrLog		Sets the redirected stderr log location
	   */
	   //__________________________________________________________________________________________________
			public void setStdErrLog(String strStdErrLog)
			{
				m_strStdErrLog = strStdErrLog;
			}
			
	//--------------------------------------------------------------------------------------------------
	/**
	  *
	  *		@return	String The classes.xml file location
	  */
	//__________________________________________________________________________________________________
	public String getClassesXML()
	{
		return m_strClassesXML;
	}

	//--------------------------------------------------------------------------------------------------
	/**
	   *
	   *		strClassesXML	The classes.xml file location
	   */
	//__________________________________________________________________________________________________
	public void setClassesXML(String strClassesXML)
	{
		m_strClassesXML = strClassesXML;
	}

	//--------------------------------------------------------------------------------------------------
	  /**
	  *
	  *		@return		String	Gets the hyperion properties file
	  */
	//__________________________________________________________________________________________________
	public String getPropFile()
	{
		return m_strPropFile;
	}

	//--------------------------------------------------------------------------------------------------
	   /**
	   *
	   *		strPropFile	Set hyperion properties file
	   */
	//__________________________________________________________________________________________________
	public void setPropFile(String strPropFile)
	{
		m_strPropFile = strPropFile;
	}
	
	/**
	* Gets the session timeout value
	* @return Integer	The Session Timeout value
	*/
	public Integer getSessionTimeout()
	{
		return m_SessionTimeout;
	}
	
	/**
	* Sets the session timeout value
	* @param sessionTimeout Integer representing the session timeout value
	*/
	public void setSessionTimeout(Integer sessionTimeout)
	{
		m_SessionTimeout = sessionTimeout;
	}
}

//--------------------------------------------------------------------------------------
// end of class HYASvrMonServer Definition
//_____________________________________________________________________________
