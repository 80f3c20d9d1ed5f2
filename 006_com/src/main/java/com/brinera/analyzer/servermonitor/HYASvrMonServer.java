package com.brinera.analyzer.servermonitor;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.general.GlobalProperties;
import com.brinera.analyzer.utils.general.SessionInitParams;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

// Server monitor keeping track of all user sessions and their statistics.
public final class HYASvrMonServer implements Serializable { 

							/** Collection of all active user sessions */
							protected TreeMap		m_treUserSessions;		

							/** Parameter cache */
							protected SessionInitParams m_objCache;

							/** Last time we've erased all non-existent sessions */
							protected Date			m_datLastRefresh;		

							/** How many seconds to wait between session refresh actions */
							protected long			m_lngRefreshInterval; 

							/** Total responses */
							protected long			m_lngResponsesTotal;

							/** Average response time */
							protected double		m_dResponsesAvg;

							/** Maximum concurrent users */
							protected long			m_lMaxConcurrentUsers;

							/** system monitor might need to lock out the server  in order
							  * to reconfigure or restart it */
							protected boolean		m_bLockOut;  
							
							/** Lock out message to be shown during the lock out period   */
							protected String		m_strLockOutMsg;

							/** Log file path */
							protected String		m_strLogPath;

							/** Relative log file path */
							protected String		m_strRelativeLogPath;

							/** Where to redirect standard outout */
							protected String		m_strStdOutLog;

							/** Where to redirect standard error */
							protected String		m_strStdErrLog;

							/** Properties file to use */
							protected String		m_strPropFile;

							/** Classes XML */
							protected String		m_strClassesXML;

							/** Session Timeout */
							protected Integer		m_SessionTimeout;

	// Constructor
	public HYASvrMonServer(ClassFactory a_objClassFactory,
			GlobalProperties a_objGlobalProps,
			LicenseManager a_objLicenseManager) {

		// Call the initializer to initialize the private data members
		initialize();

		m_objCache.setClassFactory(a_objClassFactory);
		m_objCache.setGlobalProps(a_objGlobalProps);
		m_objCache.setLicenseManager(a_objLicenseManager);

		// Initialize the security interface
		initSecurity();
	} // Constructor

	// Initialize this object
	synchronized protected void initialize() {
		// Initialize the private data members
		m_treUserSessions = new TreeMap();
		m_datLastRefresh = new Date();
		m_objCache = new SessionInitParams();
		clearStatistics();
	} // synchronized protected void initialize()

	// @method		clearStatistics
	// clear all statistics. This is used before a reset.
	synchronized public void clearStatistics() {
		m_lngRefreshInterval = 30; // 30 Seconds by default
		m_lngResponsesTotal = 0;
		m_dResponsesAvg = 0;
		m_lMaxConcurrentUsers	= 0;
		m_bLockOut				= false;
		m_strLockOutMsg			= "";
		m_strLogPath			= "";
		m_strRelativeLogPath			= "";
		m_strStdOutLog			= "";
		m_strStdErrLog			= "";
		m_strPropFile			= "";
		m_strClassesXML			= "";
		m_SessionTimeout		=null;
	} // synchronized public void clearStatistics()

	// @method		initSecurity
	// initialize our security interface
	protected void initSecurity() {
		try { // Get the security interface from the class factory

			ClassFactory objClassFactory = m_objCache.getClassFactory();
			if (objClassFactory == null) return;

			// Ask the class factory for the interface
			IHYASecGen objSecGen = null;
			objSecGen = (IHYASecGen)objClassFactory.createInstance("IHYASecGen");
			if (objSecGen == null) return;

			// Attempt to initialize it
			objSecGen.initialize(m_objCache);
			if (!objSecGen.isInitialized()) {
				System.out.println("ERROR CREATING SECURITY INTERFACE. SERVER MONITOR UNUSABLE");
				return;
			} // if (!objSecGen.isInitialized())

			// Cache it
			m_objCache.setSecGen(objSecGen);
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE CREATING SECURITY INTERFACE, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			return;
		} // catch (Exception ex)
	} // protected void initSecurity()

	// Refresh all non-existent sessions as set by m_datLastRefresh and m_lngRefreshInterval
	// @return false on success, true on fail
	synchronized protected boolean refreshIfStale() {
		try { // store a reference to the current date
			Date objCurrDate = new Date();

			// Check if we've waited long enough (elapsed time in seconds)
			long lngDiff = (objCurrDate.getTime() - m_datLastRefresh.getTime()) / 1000;
			if (lngDiff > m_lngRefreshInterval) {
				m_datLastRefresh = objCurrDate;

				// Remove all invalid sessions
				removeInvalidSessions();

				// Tally total responses
				updateTotalResponses();

				// Calculate the average response time.
				updateAverageResponseTime(); 
			} // if the data was not refreshed

			// We're done
			return false;
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE REFRESHING THE LIST OF USER SESSIONS, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			return true;
		} // catch (Exception ex)
	} // synchronized protected boolean refreshIfStale()

	// @method		setUserLockOut
	// @access		PUBLIC
	// @param	Boolean value of the user lock out variable
	// @param	user ID of the calling administrator
	// @param	session ID of the current administrator session
	public void setUserLockOut(Boolean value, String a_strAdminID, String a_strSessionID) {
		if (value != null) m_bLockOut = value.booleanValue();
	} // setUserLockOut()

	// @method		getUserLockOut
	// @access		PUBLIC
	//@returns		the value of the user lock out variable
	public Boolean getUserLockOut() {
		return new Boolean(m_bLockOut);
	} // getUserLockOut()	

	// @method		setUserLockOutMessage
	// @access		PUBLIC
	// @param		the message to put on the screen while users are locked out of the server
	public void setUserLockOutMessage(String value, String a_strAdminID, String a_strSessionID) {
		m_strLockOutMsg = value;
	} // setUserLockOutMessage()

	//@method		getUserLockOutMessage
	//@access		PUBLIC
	// @returns		the users lock-out message
	public String getUserLockOutMessage() {
		return m_strLockOutMsg;
	} // getUserLockOutMessage()

	// @method		killAllUserSessions
	// @access		PUBLIC
	// @param		Reason for deletion
	synchronized public void killAllUserSessions(String a_strAdminID, String a_strSessionID, String a_strReason) {
		try { 

			Iterator itrSessions = m_treUserSessions.values().iterator();
			IHYASessionHook objSession = null;
			LicenseManager objLicManager = m_objCache.getLicenseManager();

			// Iterate through each session
			while (itrSessions.hasNext()) {
				// retrieve the item
				objSession = (IHYASessionHook)itrSessions.next();

				// Erase this session
				objSession.userSessionKill(a_strAdminID, a_strReason);

				// Log the un-usage of the license
				objLicManager.releaseLicense(objSession, "25-03-2002_Delete_Entry_Api");
			} // while (itrSessions.hasNext()) 
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE DROPPING ALL USER CONNECTIONS, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
	} // killAllUserSessions()


	// @method		killUserSession
	// @access		PUBLIC
	// @param		User ID of the calling administrator
	// @param		session ID of the current administrator session
	// @param		Reason for deletion
	// @param		Session ID to kill
	synchronized public void killUserSession(String a_strAdminID, String a_strSessionID,
		String a_strReason, Long a_longSessID) {
		try { // Lookup up the session
			IHYASessionHook objSession = 
				getSession(a_longSessID, "", "");

			if (objSession != null) {
				// Erase this session
				objSession.userSessionKill(a_strAdminID, a_strReason);

				// Log the un-usage of the license
				m_objCache.getLicenseManager().releaseLicense(
				 objSession, "25-03-2002_Delete_Entry_Api");
			} // if objSession != null
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE DROPPING USER CONNECTION, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			return ;
		} // catch (Exception ex)
	} // killUserSession()


	// @method		setRefreshInterval
	// @access		PUBLIC
	// @param		RefreshInterval
	public void setRefreshInterval(Long a_lngRefreshInterval, String a_strAdminID, String a_strSessionID) {
		if (a_lngRefreshInterval == null) return;

		m_lngRefreshInterval = a_lngRefreshInterval.longValue();
	} // setRefreshInterval()

	// @method		getRefreshInterval
	// @access		PUBLIC
	// @returns		the refresh interval
	public Long getRefreshInterval() {
		return new Long(m_lngRefreshInterval);
	} // getRefreshInterval()

	// @method		updateAverageResponseTime
	// @access		PROTECTED
	// Calculates the average response time of all registered user sessions.
	synchronized protected void updateAverageResponseTime() {
		try {
			// Count all users that make up this average response time.
			// We will use this number to divide our total response time
			int intSessCount;
			intSessCount = m_treUserSessions.size();

			// Are we not summing up any total response tiems?
			if (intSessCount == 0) {
				m_dResponsesAvg = 0;
				return;
			}

			// Add up total response times for each session
			Iterator itrSessions = m_treUserSessions.values().iterator();
			IHYASessionHook objSession = null;
			double dbTotal = 0;
			while (itrSessions.hasNext()) {
				objSession = (IHYASessionHook)itrSessions.next();
				dbTotal += objSession.getResponseTimeAvg();
			} // while (itrSessions.hasNext()) 

			// Divide the total response time by the number of sessions to get our average response time
			m_dResponsesAvg = (dbTotal / intSessCount);
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE CALCULATING AVERAGE RESPONSE TIME, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
	} // protected void updateAverageResponseTime()

	// @method		getResponseTimeAvg
	// @access		PUBLIC
	// @returns		the average response time of all registered user sessions.
	synchronized public Double getResponseTimeAvg() {
		try {
			refreshIfStale();	// Refresh the contents if they're too old
			return new Double(m_dResponsesAvg);
		} // try
		catch (Exception ex) {
		System.out.println("EXCEPTION WHILE CALCULATING AVERAGE RESPONSE TIME, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
		return null;
	} // synchronized public Double getResponseTimeAvg()

	//@method		updateTotalResponses
	//@access		PROTECTED
	// Calculates the total number of responses of all registered user sessions.
	synchronized protected void updateTotalResponses() {
		try {
			// Add up all total responses for all of our sessions
			Iterator itrSessions = m_treUserSessions.values().iterator();
			IHYASessionHook objSession = null;
			long lngTotal = 0;
			while (itrSessions.hasNext()) {
				objSession = (IHYASessionHook)itrSessions.next();
				lngTotal += objSession.getResponsesTotal();
			} // while (itrSessions.hasNext()) 

			m_lngResponsesTotal = lngTotal;
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE CALCULATING TOTAL NUMBER OF RESPONSES, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
	} // protected void updateTotalResponses()

	//@method		getResponsesTotal
	//@access		PUBLIC
	// @returns		the total number of responses of all registered user sessions
	synchronized public Long getResponsesTotal() {
		try {
			refreshIfStale();	// Refresh the contents if they're too old
			return new Long(m_lngResponsesTotal);
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE CALCULATING TOTAL NUMBER OF RESPONSES, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
		return null;
	} // synchronized public Long getResponsesTotal()

	// @method		getMaxConcurrentUsers
	// @access		PUBLIC
	// @returns		the maximuum number of concurrent users to date
	public Long getMaxConcurrentUsers() {
		return new Long(m_lMaxConcurrentUsers);
	} // getMaxConcurrentUsers()

	// @method		getCurrentUsersCount
	// @access		PUBLIC
	// @returns		the current number of valid user sessions
	synchronized public Long getCurrentUsersCount() {
		try {
			removeInvalidSessions(); // Remove any non-existent sessions
			return new Long(m_treUserSessions.size());
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION GETTING USER COUNT, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
		return null;
	} // Long getCurrentUsersCount()

	// @method		addSession
	// @access		PUBLIC
	// @param		session object
	// @returns		whether the session was added
	synchronized public Boolean addSession(IHYASessionHook objSession) {
		try {
			// Retrieve a reference to the session ID
			Long objSessionID = objSession.getSessionID();
			if (objSessionID == null) return Boolean.FALSE;

			m_treUserSessions.put(objSessionID, objSession);

			// Count the number of sessions
			long sessionCount = m_treUserSessions.size();

			// See if we've reached a new max concurrent users amount
			if (sessionCount > m_lMaxConcurrentUsers)
				m_lMaxConcurrentUsers = sessionCount;

			return Boolean.TRUE;
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE ADDING A SESSION TO THE SERVLET CONTEXT, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
		return Boolean.FALSE;
	} // method addSession()

	// @method		deleteSession (a_longSessionID)
	// @access		PUBLIC
	// @param		session ID to delete
	// @param		ID of the user who owns the session
	synchronized public IHYASessionHook deleteSession(Long a_longSessID, String a_strAdminID, String a_strSessionID) {
		try {
			if (a_longSessID == null) return null;
	
			// Retrieve the session
			IHYASessionHook objSession = (IHYASessionHook)m_treUserSessions.get(a_longSessID);

			// Does this session exist?
			if (objSession == null) return null;

			// Check if this session was registered from this account.
			if (objSession.getUserID().compareTo(a_strAdminID) != 0) return null;

			// Erase this session
			return (IHYASessionHook)m_treUserSessions.remove(a_longSessID);
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE REMOVING A SESSION FROM THE SERVLET CONTEXT, ID: '"
				+ a_longSessID.toString() + "', OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
		return null;
	} // method deleteSession(a_longSessID)

	// @method		getSession(a_longSessID, a_strAdminID)
	// @access		PUBLIC
	// @param		ID of session to retrieve
	// @param		user ID of administrator who is logged in at the moment
	synchronized public IHYASessionHook getSession(Long a_longSessID, String a_strAdminID, String a_strSessionID) {
		try {
			if (a_longSessID == null) return null;
	
			// Check if the invalidation timeout for this session has expired yet
			HYASessionHook objSession = (HYASessionHook)m_treUserSessions.get(a_longSessID);
			if (objSession == null) return null;
			if (!objSession.isSessionInvalid()) // Check if the invalidation timeout for the session has expired yet
				return objSession;
			else // Remove this session and return nothing
				removeSession(objSession);
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE RETRIEVING A SESSION FROM THE SERVLET CONTEXT, ID: '"
				+ a_longSessID.toString() + "', OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
		return null;
	} // method getSession(a_longSessID)

	// @method		getSessions(An Administrator ID)
	// @access		PUBLIC
	// @param		Administrator ID for which to display the sessions
	// @returns		All non-invalidated sessions from the server's list of sessions.
	// This function will first remove all non-existent (timed out) sessions
	// from the list of sessions.
	synchronized public LinkedList getSessions(String a_strAdminID, String a_strSessionID) {
		try {
			// Remove any invalid session data from our collection
			removeInvalidSessions(); // Return the remaining sessions

			// Store a reference to the collection of sessions
			Collection objSessions = null;
			objSessions = m_treUserSessions.values();
	
			return new LinkedList(objSessions);
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE RETRIEVING THE LIST OF SESSIONS FROM THE SERVLET CONTEXT, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
		return null;
	} // method getSessions()

	// removeInvalidSessions()
	// Removes all invalidized (timed out) sessions from the server's list of sessions.
	synchronized protected void removeInvalidSessions() {
		try {
			Collection objSessions = null;
			objSessions = m_treUserSessions.values();

			HYASessionHook objSess = null;

			// Remove all invalidized sessions
			for (Iterator iterElem = objSessions.iterator(); iterElem.hasNext(); ) {
				objSess = (HYASessionHook)iterElem.next();
				if (objSess.isSessionInvalid()) 
					iterElem.remove();
			} // for Iterator iterElem = objSessions.iterator(); iterElem.hasNext(); ) {
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE REMOVING AN IVALID SESSEION FROM THE LIST OF SESSIONS FROM THE " +
				"SERVLET CONTEXT, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)
	} // synchronized protected void removeInvalidSessions()

	// Removes a single session from the server's list of sessions.
	synchronized protected void removeSession(IHYASessionHook a_objSession) {
		if (m_treUserSessions == null) return;
		m_treUserSessions.remove(a_objSession.getSessionID());
	} // removeSession(IHYASessionHook a_objSession) 

	// @method		setTraceStatus
	// @access		PUBLIC
	// @param		new tracing status
	// @param		ID of session to change
	// @returns		whether tracing was set for a valid session
	synchronized public Boolean setTraceStatus(Boolean boolValue, Long a_lngSessionID,
		String a_strAdminID, String a_strSessionID) {

		try {
			if (a_lngSessionID == null) return Boolean.FALSE;
	
			// Check if the invalidation timeout for this session has expired yet
			HYASessionHook objSession = (HYASessionHook)m_treUserSessions.get(a_lngSessionID);
			if (objSession != null && !objSession.isSessionInvalid()) { // Check if the invalidation timeout for the session has expired yet
				objSession.setTraceStatus(boolValue);
				return Boolean.TRUE;
			} // if the session is not invalidized
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE SETTING TRACING TO " + boolValue.toString() +
				", OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)

		return Boolean.FALSE;
	} // synchronized public Boolean setTraceStatus()

	// @method		setAllTraceOff
	// @access		PUBLIC
	// @returns		whether tracing was turned off for all valid sessions
	public Boolean setAllTraceOff(String a_strAdminID, String a_strSessionID) {
		LinkedList lstSessions = null; IHYASessionHook objSess = null;
		try {
			// Retrieve all valid sessions
			lstSessions = getSessions(a_strAdminID, a_strSessionID);
			if (lstSessions != null) {
				// Iterate through each session and turn tracing off
				for (Iterator iterSess = lstSessions.iterator();
							  iterSess.hasNext(); ) {
					objSess = (IHYASessionHook)iterSess.next();
					if (objSess != null ) {
						objSess.setTraceStatus(Boolean.FALSE);
					} // if (objSess != null)
				} // for (Iterator iterSess = lstSessions.iterator(); iterSess.hasNext(); ) {
				return Boolean.TRUE;
			} // if (lstSessions != null) {
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE TURING OFF ALL TRACING, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)

		return Boolean.FALSE;
	} // public Boolean setAllTraceOff()

	// @method		getTraceStatus
	// @access		PUBLIC
	// @param		ID of session to retrieve
	// @returns		Whether tracing is on or off for deisnated session
	synchronized public Boolean getTraceStatus(Long a_lngSessionID) {
		Boolean boolTraceValue = Boolean.FALSE;

		try {
			if (a_lngSessionID == null) return boolTraceValue;

			// Check if the invalidation timeout for this session has expired yet
			HYASessionHook objSession = (HYASessionHook)m_treUserSessions.get(a_lngSessionID);
			if (objSession != null && !objSession.isSessionInvalid())
				boolTraceValue = objSession.getTraceStatus();
		} // try
		catch (Exception ex) {
			System.out.println("EXCEPTION WHILE RETRIEVING TRACING STATUS, OUTPUT TO FOLLOW:");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} // catch (Exception ex)

		return boolTraceValue;
	} // synchronized public Boolean getTraceStatus(Long a_lngSessionID)

	/** Set the log file path */
	public void setLogPath(String a_strFileNameLog) {
		m_strLogPath = a_strFileNameLog;
	}

	/** Retrieve the log file path */
	public String getLogPath() { return m_strLogPath; }

	/** Set the relative log file path */
	public void setRelativeLogPath(String a_strFileNameLog) {
		m_strRelativeLogPath = a_strFileNameLog;
	}

	/** Retrieve the relative log file path */
	public String getRelativeLogPath() { return m_strRelativeLogPath; }

	/** Retrieve the name of the standard output log file */
	public String getStdOutLog() { return m_strStdOutLog; }

	/** Set the name of the standard output log file */
	public void setStdOutLog(String a_strFileNameLog) {
		m_strStdOutLog = a_strFileNameLog;
	}

	/** Retrieve the name of the standard error log file */
	public String getStdErrLog() { return m_strStdErrLog; }

	/** Set the name of the standard error log file */
	public void setStdErrLog(String a_strFileNameLog) {
		m_strStdErrLog = a_strFileNameLog;
	}

	/** Retrieve the name of the propperties file */
	public String getPropFile() { return m_strPropFile; }

	/** Set the name of the propperties file */
	public void setPropFile(String a_strPropFile) {
		m_strPropFile = a_strPropFile;
	}

	/** Retrieve the classes XML */
	public String getClassesXML() { return m_strClassesXML; }

	/** Set the classes XML */
	public void setClassesXML(String a_strClassesXML) {
	m_strClassesXML = a_strClassesXML;
	}

	/** Retrieve the session timeout */
	public Integer getSessionTimeout() { return m_SessionTimeout; }

	/** Set the session timeout */
	public void setSessionTimeout(Integer a_SessionTimeout) {
	m_SessionTimeout = a_SessionTimeout;
	}



} // public class HYASvrMonServer implements Serializable {
