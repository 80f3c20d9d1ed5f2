/*
 * Manages one client's server-side session. Construction fills a shared HYAObjCache with a class
 * factory and global properties, then init builds the repository, security and license managers
 * into that cache and creates a HYASessionHook that carries user IDs, statistics, trace settings
 * and the kill flag. doLogin authenticates through the cached security manager and sets the
 * logged-in flag. doProcessRequest requires that flag and routes each request by client type to a
 * client session held in m_treSvrSessions. HTML, API and APISS components are created on demand
 * and kept in the same map or a field. doLogout and releaseAllRefs release them and clear the
 * cache's repository and security.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.api.APISS;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.serversideclients.HYAAPIServer;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.HYAServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.IHYATransRequest;
import com.brinera.analyzer.usersession_base.server.HYASSAdminSession;
import com.brinera.analyzer.usersession_base.server.HYASSUserSession;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;
import com.brinera.analyzer.utils.exception.session.HYASessionSerializeException;
import com.brinera.analyzer.utils.general.HYAGlobalProps;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.license.licensemgr.HYALicenseMgr;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;

/**
 * Acts both as the session manager and as an IHYAServer that receives destroy and serialize
 * notifications. The methods that create, look up or remove client sessions are synchronized on
 * this instance, as are doLogin and init. setResponseTime, getAPIServer and releaseAllRefs are not
 * synchronized.
 */
public class HYASessionMgr
	implements IHYASessionMgr, IHYAServer
	{
	/**
	 * Key given to the class factory's createObject in init to build the repository manager.
	 */
	protected static final String M_STR_IREPOS			= "IHYAReposGen";
	/**
	 * Key given to the class factory's createObject in init to build the security manager.
	 */
	protected static final String M_STR_ISECUR			= "IHYASecGen";
	protected static final String M_STR_ICLSFACT		= "IHYAClassFactory";
	protected static final String M_STR_USERSESSION		= "HYASSUserSession";
	protected static final String M_STR_ADMINSESSION	= "HYASSAdminSession";
	protected static final String M_STR_HTMLSESSION		= "";
	protected static final String M_STR_APISESSION		= "";
	/**
	 * doProcessRequest compares the request's client type against this and M_STR_ADMINISTRATOR,
	 * using case-sensitive equals, to pick the server-side session branch.
	 */
	protected static final String M_STR_ANALYZER		= "ANALYZER";
	protected static final String M_STR_ADMINISTRATOR	= "ADMINISTRATOR";
	protected static final String M_STR_HTML			= "HTML";
	protected static final String M_STR_API				= "API";

	// Implementation of the internationalization thru use of constants.
	protected ResourceBundle	m_resStrings		= null;
	/**
	 * These localized messages start empty and are replaced in init(Locale). The getString calls
	 * run in sequence, so if one key is missing, it and every later field keep their defaults.
	 */
	protected String M_STR_LOGIN_REQD				= "";
	protected String M_STR_NOT_FOUND				= "";
	protected String M_STR_BAD_REQUEST				= "";
	protected String	M_STR_UNHANDLED_ERROR		= "";
	protected String M_STR_SESSION_DEAD				= "";
	protected String M_STR_NO_DATA					= "";
	protected String M_STR_ERR_UNKNOWN				= "";
	protected String M_STR_UNABLE_TO_SETUP_REPOS	= "";
	protected String	M_STR_KILL_MSG_HDR			= "";
	/**
	 * Defaults to the bare MessageFormat pattern "{0}", so without resources the kill text is
	 * inserted unchanged after the header.
	 */
	protected String M_STR_KILL_MSG					= "{0}";

	/**
	 * This cache is shared by reference with the repository and security managers, each client
	 * session and APISS. It holds the class factory, global properties, locale, current user and
	 * managers for all of them.
	 */
	protected HYAObjCache		m_ObjCache			= new HYAObjCache();
	/**
	 * Raw TreeMap of client sessions keyed by String. Analyzer and admin sessions use the decimal
	 * string of their hashCode, HTML servers their getSID value, and APISS the empty string. All
	 * keys must be Strings so the map can compare them.
	 */
	protected TreeMap			m_treSvrSessions	= new TreeMap();
	/**
	 * Created lazily by getServerEngine and shared by every HTML and API server built here. It is
	 * transient, so it is not written if the object is serialized.
	 */
	protected transient HYAServer		m_svrPublic = null;
	/**
	 * Created on first getAPIServer call. doLogout with a null or "API" key releases and clears
	 * it, and so does releaseAllRefs.
	 */
	protected HYAAPIServer		m_apiServer			= null;
	/**
	 * Set from init's result, which reflects only the licensing step. releaseAllRefs clears it.
	 * doPreLogin and getObject call init again while it is false.
	 */
	protected boolean			m_bInitialized		= false;
	/**
	 * doPostLogin sets this from whether a user was obtained. doProcessRequest rejects every
	 * non-null request while it is false.
	 */
	protected boolean			m_bLoggedIn			= false;
	/**
	 * Sum of counted response durations in milliseconds; the average is this divided by
	 * m_lRequestsTotal.
	 */
	protected double			m_dResponseTotalTime	= 0.0;
	protected long				m_lRequestsTotal		= 0;
	/**
	 * Created in init, or in doPostLogin if still null, and never reset to null in this class.
	 * Most tracing and kill checks are skipped while it is null.
	 */
	protected HYASessionHook	m_sessHook			= null;

	/**
	 * Provide the constructor with the name of the configuration file for the
	 * factory that is to be used and the name of the factory that is to be used.
	 * The factory will be used to manage the creation of objects.
	 */
	public HYASessionMgr(String strFactCfgFil, String strFactIDCfg, String strGlobalPropFileName, Locale locLocale)
		throws HYAException
		{
		// The factory and global properties must be in the cache before init runs, because init
		// takes the factory from the cache and hands the global properties to the license manager.
		m_ObjCache.setClassFactory(new HYAClassFactory(strFactCfgFil, strFactIDCfg));
		m_ObjCache.setGlobalProps(new HYAGlobalProps(strGlobalPropFileName));
		// init rethrows licensing and setup failures as HYAException, so a bad license makes
		// construction fail.
		init(locLocale);
		}	// public HYASessionMgr(String, String, String, Locale)

	/**
	 * Takes the class factory and global properties over from the given object cache.
	 */
	public HYASessionMgr(IHYAObjCache objCache, Locale locLocale)
		throws HYAException
		{
		// Only the factory and global properties are copied into this manager's own new cache.
		// init therefore builds fresh repository, security and license managers, and the current
		// user starts out null.
		m_ObjCache.setClassFactory(objCache.getClassFactory());
		m_ObjCache.setGlobalProps(objCache.getGlobalProps());
		init(locLocale);
		}	// public HYASessionMgr(IHYAObjCache objCache, Locale locLocale)

	/**
	 * Shared cleanup path, run by garbage collection and called directly from notifyDestroying. It
	 * logs, tells the hook the session is invalid, then releases all references. Every Throwable
	 * is swallowed, so cleanup errors never reach the caller.
	 */
	protected void finalize()
		throws Throwable
		{
	 	try
			{
			Date dtSysDate = new Date();
			System.out.println(
				dtSysDate.toString()
				+ ": DESTRUCTION OF SESSION OBJECT BY GARBAGE COLLECTION. "
				+ "SessionMgr Hash-Code:" + String.valueOf(hashCode()));
			if (m_sessHook != null)
				{
				String strClientID = "";
				if ( (m_sessHook.getClientID() != null) &&
					 (m_sessHook.getClientID().length() > 0) )
					{
					strClientID = ", Server Console ID: "
						+ m_sessHook.getClientID();
					}
				System.out.println(
					dtSysDate.toString()
					+ ": DESTRUCTION OF SESSION OBJECT. "
					+ "INFORMING SessionHook OF TERMINATION, "
					+ "SessionHook Hash-Code:"
					+ m_sessHook.getSessionID().toString()
					+ strClientID);
				// The hook is told before releaseAllRefs runs, but it stays assigned, because
				// releaseAllRefs still reads its client ID and passes it to the license manager.
				m_sessHook.informSessionInvalid();
				}	// if m_sessHook
			releaseAllRefs();
			}
	 	catch(Throwable throwable)
			{
			}
		}	// protected void finalize()

	public Boolean isInitialized()
		{
		return new Boolean(m_bInitialized);
		}	// public Boolean isInitialized()

	protected synchronized boolean init(Locale locLocale)
		throws HYAException
		{
		m_ObjCache.setLocale(locLocale);
		// The locale is stored in the cache before the bundle is loaded, so objects later built
		// from the cache see the same locale as these messages.
		m_resStrings = HYAResourceFactory.getBundle("com.brinera.analyzer.utils.exception.HYAResExceptions", locLocale);

		try
			{
			M_STR_UNABLE_TO_SETUP_REPOS	= m_resStrings.getString("10022");
			M_STR_LOGIN_REQD			= m_resStrings.getString("10023");
			M_STR_NOT_FOUND				= m_resStrings.getString("10024");
			M_STR_BAD_REQUEST			= m_resStrings.getString("10025");
			M_STR_UNHANDLED_ERROR		= m_resStrings.getString("10026");
			M_STR_SESSION_DEAD			= m_resStrings.getString("10027");
			M_STR_NO_DATA				= m_resStrings.getString("10028");
			M_STR_ERR_UNKNOWN			= m_resStrings.getString("10029");
			M_STR_KILL_MSG_HDR			= m_resStrings.getString("20001");
			M_STR_KILL_MSG				= m_resStrings.getString("20002");
			}
		catch(Exception exception)
			{
			// A resource failure is only logged; init() still runs, and messages built later may
			// be empty strings.
			System.out.println("Session-Mgr: Failed to read String resources.");
			}
		return init();
		}	// protected synchronized boolean init(Locale locLocale)

	/**
	 * Only reports success when the license manager is set up by this call.
	 */
	protected synchronized boolean init()
		throws HYAException
		{
		// The return value is set only in the licensing block. Repository or security setup that
		// fails just leaves null in the cache without changing the result, and an already cached
		// license manager leaves it false.
		boolean bReturn = false;
		try
			{
			boolean bRepos = false;
			boolean bSec = false;

			// The hook is created only once per manager. Here it takes the current user's IDs,
			// which are empty strings when no user is set yet, as during construction; doPostLogin
			// fills them in after login.
			if (m_sessHook == null)		// Session-Hook
				{
				String strUserID = "";
				String strLoginID = "";
				HYASecUser currentUser = getCurrentUser();
				if (currentUser != null)
					{
					strUserID = currentUser.getUserID();
					strLoginID = currentUser.getLoginID();
					}
				m_sessHook = new HYASessionHook(strUserID, strLoginID);
				}	// if (m_sessHook)
			IHYAClassFactory factObject = m_ObjCache.getClassFactory();
			if (factObject == null)
				{
				// A missing factory is not fatal: a default HYAClassFactory is created and stored.
				// The exception is built only to print a stack trace showing where this happened.
				System.out.println("Potential Error: DEFAULT ClassFactory CREATED, STACK-TRACE TO FOLLOW:");
				(new HYAException(300, 1, false, "")).printStackTrace();
				factObject = new HYAClassFactory();
				m_ObjCache.setClassFactory(factObject);
				}
			if (factObject != null)
				{
				// Repository Manager --------------------------------------------
				IHYAReposGen irGeneric = (IHYAReposGen)factObject.createObject(M_STR_IREPOS);
				if (irGeneric != null)
					{
					// setParent runs before init so the repository manager can reach the shared
					// cache while it initializes.
					irGeneric.setParent(m_ObjCache);
					// If init returns false, the cache's repository is set to null rather than
					// left holding a manager that did not initialize. A null from createObject
					// leaves the cache's previous value untouched.
					bRepos = irGeneric.init();
					if (bRepos == true)
						{
						m_ObjCache.setRepository(irGeneric);
						}
					else
						{
						m_ObjCache.setRepository(null);
						}
					}
				// Security Manager ----------------------------------------------
				IHYASecGen isGeneric = (IHYASecGen)factObject.createObject(M_STR_ISECUR);
				if (isGeneric != null)
					{
					// Same pattern as the repository: parent first, then init, and the manager is
					// cached only on success.
					isGeneric.setParent(m_ObjCache);
					bSec = isGeneric.init();
					if (bSec == true)
						{
						m_ObjCache.setSecurity(isGeneric);
						}
					else
						{
						m_ObjCache.setSecurity(null);
						}
					}
				// License Manager -----------------------------------------------
				if (m_ObjCache.getLicenseManager() == null)
					{
					IHYALicenseMgr oLicensing = new HYALicenseMgr();
					if (oLicensing != null)
						{
						try
							{
							// The global properties must be attached before initLicensing, which
							// runs next.
							oLicensing.setGlobalProps(m_ObjCache.getGlobalProps());
							bReturn = oLicensing.initLicensing();
							if (bReturn == true)
								{
								m_ObjCache.setLicenseManager(oLicensing);
								bReturn = true;
								}
							else
								{
								// A false initLicensing result becomes an exception. The inner
								// catch logs and rethrows it, and the outer catch passes it on
								// unchanged as an HYAException.
								throw new HYAException (
									300,
									1, false, "INVALID LICENSE KEY");
								}
							}	// try
						catch(Exception exc)
							{
							System.out.println(
								"EXCEPTION WHILE CREATING LICENSING INTERFACE, OUTPUT TO FOLLOW:");
							throw exc;
							}	// catch(Exception exc)
						}
					else
						{
						System.out.println(
							"ERROR CREATING LICENSING INTERFACE. "
							+ "USER-SESSION UNUSABLE");
						}
					}	// if (m_ObjCache.getLicenseManager() == null)
				}	// if (factObject != null)
			}	// try
		catch (Exception exception)
			{
			// HYAException instances are rethrown unchanged, and any other exception is wrapped
			// with its cause. On this path m_bInitialized keeps its previous value, because the
			// assignment below is skipped.
			System.out.println(exception.getMessage());
			exception.printStackTrace();
			bReturn = false;
			if (exception instanceof HYAException)
				{
				throw (HYAException)exception;
				}
			throw new HYAException(300, 1, false,
				exception.getMessage(), exception);
			}	// catch (Exception exception)
		m_bInitialized = bReturn;
		return bReturn;
		}	// protected synchronized boolean init()

	/**
	 * Called on logout and when the session object is destroyed.
	 */
	protected void releaseAllRefs()
		{
		String strLogMsg = "";
		try
			{
			// Only the repository and security are cleared. The license manager, factory, global
			// properties and current user remain in the cache.
			if (m_ObjCache != null)
				{
				m_ObjCache.setRepository(null);		// set Generic API Object to null
				m_ObjCache.setSecurity(null);
				}
			if (m_sessHook != null)
				{
				strLogMsg = ", Server Console ID: " + m_sessHook.getClientID();
				}
			IHYAServerSession svrSession = null;
			Object objEntry = null;
			// Each entry is released by its type: HTML servers through release() and other
			// IHYAServerSession entries through freeResources(). Entries of any other type, such
			// as the object stored under the empty key by getAPISession, are skipped. Entries are
			// not removed here; the whole map is replaced below.
			Iterator itrObjects = m_treSvrSessions.values().iterator();
			while (itrObjects.hasNext())
				{
				objEntry = itrObjects.next();
				if (objEntry instanceof HYAHTMLServer)
					{
					HYAHTMLServer svrSvr = (HYAHTMLServer)objEntry;
					svrSvr.release();
					System.out.println("HTML Client Session Released. Session-ID: "
						+ objEntry.hashCode() + strLogMsg);
					}
				else if (objEntry instanceof IHYAServerSession)
					{
					svrSession = (IHYAServerSession)objEntry;
					svrSession.freeResources();
					System.out.println("Analyzer/Admin Client Session Released. Session-ID: "
						+ objEntry.hashCode() + strLogMsg);
					}
				}	// while (itrObjects.hasNext())
			// Removes this session's user entry from the license manager, identified by the hook
			// object.
			IHYALicenseMgr oLicenseMgr = getObjCache().getLicenseManager();
			oLicenseMgr.removeUserEntry(getSessionDetails(), "25-03-2002_Delete_Entry_Api");

			// A fresh map replaces the old one, so later lookups find no sessions, including those
			// skipped above.
			m_treSvrSessions = new TreeMap();
			if (m_apiServer != null)
				{
				System.out.println("API Server Session Released. Session-ID: "
					+ m_apiServer.hashCode() + strLogMsg);
				m_apiServer.release();
				m_apiServer = null;
				}
			}	// try
		catch(Throwable exception)
			{
			System.out.println(
				"An Exception occurred while releasing server resources, EXCEPTION: "
				+ exception.getMessage());
			}
		m_bInitialized = false;
		}	// protected void releaseAllRefs()

	//
	//	Implements methods of the IHYASessionMgr interface provided below...
	//

	public HYASecUser getCurrentUser()
		{
		return m_ObjCache.getCurrentUser();
		}	// public HYASecUser getCurrentUser()

	public void setCurrentUser(HYASecUser user)
		{
		m_ObjCache.setCurrentUser(user);
		}	// public void setCurrentUser(HYASecUser user)

	// methods to handle statistical information about response times

	public Double getResponseTimeAvg()
		{
		if (m_lRequestsTotal == 0)
			{
			return new Double(0);
			}
		// Reached only when at least one duration was counted. For example, 300 ms over 2 requests
		// gives 150.0.
		return new Double(m_dResponseTotalTime / m_lRequestsTotal);
		}	// public Double getResponseTimeAvg()

	public Long getResponsesTotal()
		{
		return new Long(m_lRequestsTotal);
		}	// public Long getResponsesTotal()

	protected void calcAvgResponseTime(Date dtStartTime)
		{
		// The current time is the end point, so the duration covers everything since dtStart was
		// taken.
		setResponseTime(dtStartTime, new Date());
		}	// protected void calcAvgResponseTime(Date dtStartTime)

	public void setResponseTime(Date dtStart, Date dtEnd)
		{
		// A missing endpoint skips the sample entirely, and the count does not change.
		if ((dtEnd == null) || (dtStart == null)) return;
		setResponseTime(dtEnd.getTime() - dtStart.getTime());
		}	// public void setResponseTime(Date dtStart, Date dtEnd)

	public void setResponseTime(long lDuration)
		{
		// Durations of zero or less are neither counted nor added. A request finishing within the
		// same millisecond therefore leaves the average unchanged. For example, 120 then 80 gives
		// count 2, total 200.0 and average 100.0.
		if (lDuration <= 0) return;
		m_lRequestsTotal++;
		m_dResponseTotalTime += lDuration;
		// The updated count and average are copied to the hook after each counted sample, so its
		// figures track this manager's.
		if (m_sessHook != null)
			{
			m_sessHook.setResponsesTotal(getResponsesTotal());
			m_sessHook.setResponseTimeAvg(getResponseTimeAvg());
			}	// if (m_sessHook != null)
		}	// setResponseTime(long lDuration)

	public List getAuthenticationServers()
		throws HYAException
		{
		if (m_ObjCache == null)
			{
			throw new HYAException (
				300,
				1, false, M_STR_UNABLE_TO_SETUP_REPOS);
			}	// if (m_ObjCache == null)
		// The null argument is passed unchanged to the security manager's getAuthSrvrs.
		return m_ObjCache.getSecurity().getAuthSrvrs(null);
		}	// getAuthenticationServers()

	public synchronized String doLogin(HYASecAuthenticationCredential credential)
		throws HYAException
		{
		// Taken before initialization, so the recorded response time includes setup,
		// authentication and post-login work. The finally block records it whether login succeeds
		// or fails.
		Date dtStart = new Date();
		try
			{
			// Ensures repository, security and licensing are set up. If setup fails, it throws
			// before authentication is attempted.
			doPreLogin();
			IHYASecGen isGeneric = m_ObjCache.getSecurity();
			String strUserName = null;
			HYASecUser user = new HYASecUser();
			try
				{
				user = isGeneric.authenticateUserLogin(credential);
				}
			catch(HYASecException exthrown)
				{
				System.out.println(
					"Security Exception Raised: " + exthrown.getMessage());
				// An HYASecEssException that carries a user still lets that user in, with the
				// password change flag forced on. Without a user, or for any other
				// HYASecException, the exception is rethrown.
				if (exthrown instanceof HYASecEssException)
					{
					user = ((HYASecEssException)exthrown).getUser();
					if (user == null)
						{
						throw exthrown;
						}
					// the user is let in but has to change the password
					user.setPwdChange(Boolean.TRUE);
					}	// if (exthrown instanceof HYASecEssException)
				else
					{
					throw exthrown;
					}
				}	// catch(HYASecException exthrown)
			// Returns the user ID, registers the user in the cache and hook, and sets the
			// logged-in flag.
			strUserName = doPostLogin(user);
			return strUserName;
			}	// try
		catch (HYASecException exthrown)
			{
			// HYASecException passes through unchanged. Every other Throwable, including
			// HYAExceptions thrown by doPostLogin, is wrapped with code 200 and the logged-in flag
			// cleared.
			m_bLoggedIn = false;
			throw exthrown;
			}	// catch (HYASecException exthrown)
		catch (Throwable thThrown)
			{
			m_bLoggedIn = false;
			throw new HYAException(
				200,
				2, false,
				thThrown.getMessage(), thThrown);
			}	// catch (Throwable thThrown)
		finally
			{
			calcAvgResponseTime(dtStart);
			}	// finally
		}	// synchronized String doLogin(HYASecAuthenticationCredential credential)

	/**
	 * Makes sure the session manager is initialized before a login.
	 */
	protected void doPreLogin()
		throws HYAException
		{
		if (m_bInitialized == false)
			{
			m_bInitialized = init();
			if (m_bInitialized == false)
				{
				m_bLoggedIn = false;
				throw new HYAException (
					300,
					1, false, M_STR_UNABLE_TO_SETUP_REPOS);
				}	// if (m_bInitialized == false)
			}	// if (m_bInitialized == false)
		}	// protected void doPreLogin()

	/**
	 * Will return to the caller the user ID of the Hyperion user...
	 */
	protected String doPostLogin(HYASecUser user)
		throws HYAException
		{
		String strUserName = null;
		try
			{
			if (user != null)
				{
				// The user ID becomes both the return value and the name used for the repository's
				// password-expiration lookup.
				strUserName = user.getUserID();
				if (m_sessHook == null)
					{
					m_sessHook = new HYASessionHook(user.getUserID(), user.getLoginID());
					}
				else
					{
					m_sessHook.setUserID(user.getUserID());
					m_sessHook.setLoginID(user.getLoginID());
					}
				}	// if (user != null)
			// Runs even when user is null, which clears the current user in the cache.
			m_ObjCache.setCurrentUser(user);
			String strExpire = null;
			HYAReposSysProps reposSysProp = null;

			// The property value is read as a number of days, and only when both a user and the
			// property exist.
			reposSysProp = m_ObjCache.getRepository().getSystemPropByName(strUserName, "PasswordExpiration");

			if ((user != null) && (reposSysProp != null))
				{
				strExpire = reposSysProp.getPropValue();
				}
			if ((strExpire != null) && (user != null))
				{
				try
					{
					// The per-day figure is 86,400,000 ms, multiplied in long arithmetic by the
					// day count. With "30" the limit is 2,592,000,000 ms, so a password last
					// changed 30 or more days ago is flagged for change.
					long lMillisecsPerDay = 24 * 60 * 60 * 1000;
					lMillisecsPerDay *= Long.parseLong(strExpire);
					Date date = new Date();
					long lRightNow = date.getTime();
					long lDelta = lRightNow - user.getLastPwdDate().getTime();
					if (lDelta >= lMillisecsPerDay)
						{
						user.setPwdChange(Boolean.TRUE);
						}
					}	// try
				catch(Exception excp)
					{
					System.out.println("Password Expiration Check Error: "
						+ excp.getMessage());
					}
				}	// if (strExpire != null) && (user != null))
			}	// try
		catch (Throwable thThrown)
			{
			m_bLoggedIn = false;
			throw new HYAException(
				200,
				2, false,
				thThrown.getMessage(), thThrown);
			}	// catch (Throwable thThrown)
		finally
			{
			// Within this method the final logged-in value depends only on whether user is null,
			// since this block runs after the catch. If this method throws, doLogin's handler
			// clears the flag again.
			if (user == null)
				{
				m_bLoggedIn = false;
				}
			else
				{
				m_bLoggedIn = true;
				}
			}	// finally
		return strUserName;
		}	// protected String doPostLogin(HYASecUser user)

	public synchronized Boolean doLogout(String strKey)
		{
		Date dtSysDate = new Date();
		String strClientID = "";
		if (m_sessHook != null)
			{
			strClientID = ", Server Console ID: " + m_sessHook.getClientID();
			}
		System.out.println(
			dtSysDate.toString()
			+ ": REMOVAL OF SESSION OBJECT BY LOGOUT. "
			+ "SessionMgr Hash-Code:" + String.valueOf(hashCode())
			+ strClientID);
		Object objRetVal = null;
		// A null key removes nothing from the map but still ends the whole session below.
		if (strKey != null)
			{
			objRetVal = m_treSvrSessions.remove(strKey);
			}
		// The removed entry is released by type, as in releaseAllRefs. A key that matched nothing
		// yields null and skips both branches.
		if (objRetVal instanceof HYAHTMLServer)
			{
			HYAHTMLServer svrSvr = (HYAHTMLServer)objRetVal;
			svrSvr.release();
			System.out.println("HTML Client Session Released. Session-ID: "
				+ objRetVal.hashCode() + strClientID);
			}
		else if (objRetVal instanceof IHYAServerSession)
			{
			IHYAServerSession svrSession = (IHYAServerSession)objRetVal;
			svrSession.freeResources();
			System.out.println("Analyzer/Admin Client Session Released. Session-ID: "
				+ objRetVal.hashCode() + strClientID);
			}
		// The API server is released for a null key or for "API" in any letter case. This does not
		// remove the entry stored under the empty key by getAPISession.
		if ( (m_apiServer != null) && ( (strKey == null) ||
			 ("API".compareToIgnoreCase(strKey) == 0) ) )
			{
			System.out.println("API Server Session Released. Session-ID: "
				+ m_apiServer.hashCode() + strClientID);
			m_apiServer.release();
			m_apiServer = null;
			}

		// the whole session ends once no client sessions remain or no key was given
		if ( (m_treSvrSessions.isEmpty()) || (strKey == null) )
			{
			// Clears the user and logged-in flag and tells the hook before releaseAllRefs releases
			// whatever sessions remain. TRUE means the whole session ended; FALSE means other
			// client sessions are still open. For example, with two entries and one key given, one
			// entry remains and the result is FALSE.
			m_ObjCache.setCurrentUser(null);
			m_bLoggedIn = false;
			if (m_sessHook != null)
				{
				m_sessHook.informSessionInvalid();
				}
			releaseAllRefs();
			return Boolean.TRUE;
			}
		return Boolean.FALSE;
		}	// public synchronized Boolean doLogout(String strKey)

	/**
	 * Kill-Session status may NOT make use of a session selection key. The kill
	 * switch pertains to the entire Analyzer session and not just parts thereof.
	 */
	public Boolean isUserSessionMarkedforDeath()
		{
		// Without a hook no kill request can have been recorded, so the answer is FALSE.
		if (m_sessHook == null)
			{
			return Boolean.FALSE;
			}
		return m_sessHook.isUserSessionMarkedforDeath();
		}	// public Boolean isUserSessionMarkedforDeath()

	public HYASessionHook getSessionDetails()
		{
		return m_sessHook;
		}	// public HYASessionHook getSessionDetails()

	/**
	 * Logs the session out and throws if it has been marked for death.
	 */
	public boolean isSessionMarkedForDeath()
		throws HYAException, HYASessionKillException
		{
		// Returns false without a hook and true when the hook exists and is not marked. The
		// callers shown here ignore the value and rely only on the exception.
		if (m_sessHook == null)
			{
			return false;
			}
		if (m_sessHook.isUserSessionMarkedforDeath() == true)
			{
			String strMessage = m_sessHook.getKillMessage();
			// The thrown message is the header, or the header, a space and the hook's message
			// formatted into M_STR_KILL_MSG. For example, header "Ended", the pattern "{0}" and
			// the message "maintenance" give "Ended maintenance".
			String strMarkForDeathMsg = M_STR_KILL_MSG_HDR;
			if ( (strMessage != null) && (strMessage.length() > 0) )
				{
				Object objParams[] = { strMessage };
				strMarkForDeathMsg = strMarkForDeathMsg
					+ " " + MessageFormat.format(M_STR_KILL_MSG, objParams);
				}	// 	if ( (strMessage != null) && (strMessage.length() > 0) )
			// The exception is built from hook data first. doLogout(null) then ends the whole
			// session before the throw, so the caller receives the exception for a session that is
			// already released.
			HYASessionKillException excp
				= new HYASessionKillException(200,
					2, false, strMarkForDeathMsg,
					m_sessHook.getUserIDRequestingDeath(), strMessage);
			doLogout(null);
			throw excp;
			}	// if (m_sessHook.isUserSessionMarkedforDeath() == true)
		return true;
		}	// public boolean isSessionMarkedForDeath() throws HYASessionKillException

	public synchronized Serializable doProcessRequest(
		IHYATransRequest iTransRequestPara, String strClientIDPara, int iStyle)
		throws HYAException, HYASessionKillException
		{
		Date dtStart = new Date();
		boolean bTraceOn = false;
		boolean bTraceFileExists = false;

		try
			{
			if (m_sessHook != null)
				{
				// The kill check runs before anything else, so a marked session is logged out and
				// the request is never processed.
				isSessionMarkedForDeath();
				// Trace status is read once per request. Console tracing needs only the status,
				// while file tracing also needs an existing trace file.
				if (m_sessHook.getTraceStatus() == true)
					{
					bTraceOn = true;
					bTraceFileExists = m_sessHook.traceFileExists();
					}	// if (m_sessHook.getTraceStatus() == true)
				}	// if (m_sessHook != null)

			// A null request is counted in the statistics and answered with null before the login
			// check.
			if (iTransRequestPara == null)
				{
				calcAvgResponseTime(dtStart);
				if (bTraceOn)
					{
					System.out.println(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " REQUEST OBJECT null");
					}
				if (bTraceFileExists)
					{
					m_sessHook.appendToTraceFile(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " REQUEST OBJECT null"
						+ " \n");
					}
				return null;
				}	// if (iTransRequestPara == null)

			// Errors while building trace text, such as XML conversion of the request, are
			// swallowed so tracing cannot fail the request.
			try
				{
				if (bTraceOn)
					{
					System.out.println(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " REQUEST: "
						+ iTransRequestPara.objectToXMLString());
					}
				if (bTraceFileExists)
					{
					m_sessHook.appendToTraceFile(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " REQUEST: "
						+ iTransRequestPara.objectToXMLString()
						+ " \n");
					}
				}
			catch(Exception excP) {}

			String strClientType	= iTransRequestPara.getClientType();

			// Reject requests from sessions that are not logged in.
			if (m_bLoggedIn == false)
				{
				calcAvgResponseTime(dtStart);
				if (bTraceOn)
					{
					System.out.println(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " USER NOT LOGGED IN");
					}
				if (bTraceFileExists)
					{
					m_sessHook.appendToTraceFile(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " USER NOT LOGGED IN"
						+ " \n");
					}
				// Thrown inside the try, so the HYAException handler below also records timing and
				// traces the message before rethrowing it.
				throw new HYAException (
					1,
					1, false,
					M_STR_LOGIN_REQD);
				}	// if (m_bLoggedIn == false)

			// Only analyzer and administrator client types are handled here; any other type leaves
			// the try and reaches the NOT_FOUND throw at the end. A null client type raises a
			// NullPointerException, which becomes M_STR_ERR_UNKNOWN.
			if ( (strClientType.equals(M_STR_ANALYZER))
				|| (strClientType.equals(M_STR_ADMINISTRATOR)) ) // server side session
				{
				IHYAServerSession svrSesViewPara = (IHYAServerSession)
					m_treSvrSessions.get(iTransRequestPara.getSessionID());
				// The literal "NEW SESSION" asks for a new session: an admin session for
				// administrator clients, otherwise a user session. It gets the shared cache before
				// init.
				if ( (svrSesViewPara == null)
					&& (iTransRequestPara.getSessionID().equals("NEW SESSION")) )
					{
					if (strClientType.equals(M_STR_ADMINISTRATOR))
						{
						svrSesViewPara = new HYASSAdminSession();
						}
					else
						{
						svrSesViewPara = new HYASSUserSession();
						}
					if (svrSesViewPara != null)
						{
						svrSesViewPara.setObjCache(m_ObjCache);
						boolean bReturn = svrSesViewPara.init();
						if (bReturn == true)
							{
							// A session whose init succeeds is stored under its hashCode string,
							// for example 12345 becomes "12345". The request's session ID is
							// rewritten to match, which requires the request to be a
							// HYATransRequest. A session whose init fails is not stored but still
							// handles this request.
							m_treSvrSessions.put(
								String.valueOf(svrSesViewPara.hashCode()), svrSesViewPara);
							((HYATransRequest)iTransRequestPara).setSessionID(
								String.valueOf(svrSesViewPara.hashCode()));
							System.out.println("Analyzer Client Session Created. Session-ID: "
								+ svrSesViewPara.hashCode());
							}
						}	// if (svrSesViewPara != null)
					}	// if ( (svrSesViewPara == null) ...
				if (svrSesViewPara != null)
					{	// hand the request over to the client session
					// The client session receives only the client ID and style; the request object
					// itself is not passed.
					Serializable response
						= svrSesViewPara.processClientRequest(strClientIDPara, iStyle);
					calcAvgResponseTime(dtStart);
					try		// to see what comes back
						{
						if (bTraceOn)
							{
							System.out.println(
								"TRACE "
								+ m_sessHook.getSessionID()
								+ ", " + dtStart.toString()
								+ " RESPONSE: "
								+ response);
							}
						if (bTraceFileExists)
							{
							m_sessHook.appendToTraceFile(
								"TRACE "
								+ m_sessHook.getSessionID()
								+ ", " + dtStart.toString()
								+ " RESPONSE: "
								+ response
								+ " \n");
							}
						}
					catch(Exception excP) {}
					return response;
					}	// if (svrSesViewPara != null)
				// Reached when a non-null session ID matches no stored session, or when the ID is
				// not "NEW SESSION".
				calcAvgResponseTime(dtStart);
				if (bTraceOn)
					{
					System.out.println(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " EXCEPTION:" + M_STR_NOT_FOUND);
					}
				if (bTraceFileExists)
					{
					m_sessHook.appendToTraceFile(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " EXCEPTION:" + M_STR_NOT_FOUND
						+ " \n");
					}
				throw new HYAException (
					1, 1, false, M_STR_NOT_FOUND);
				}	// if (strClientType.equals(M_STR_ANALYZER))
			}	// try
		catch (HYAException exthrown)
			{
			// HYAExceptions, including login and not-found errors raised above, are traced and
			// rethrown unchanged.
			calcAvgResponseTime(dtStart);
			if (bTraceOn)
				{
				System.out.println(
					"TRACE "
					+ m_sessHook.getSessionID()
					+ ", " + dtStart.toString()
					+ " EXCEPTION:" + exthrown.getMessage());
				}
			if (bTraceFileExists)
				{
				m_sessHook.appendToTraceFile(
					"TRACE "
					+ m_sessHook.getSessionID()
					+ ", " + dtStart.toString()
					+ " EXCEPTION:" + exthrown.getMessage()
					+ " \n");
				}
			throw exthrown;
			}	// catch (HYAException exthrown)
		catch (Exception exception)
			{
			// Any other exception is traced and wrapped as M_STR_ERR_UNKNOWN with the original as
			// its cause.
			calcAvgResponseTime(dtStart);
			if (bTraceOn)
				{
				System.out.println(
					"TRACE "
					+ m_sessHook.getSessionID()
					+ ", " + dtStart.toString()
					+ " EXCEPTION:" + exception.getMessage());
				}
			if (bTraceFileExists)
				{
				m_sessHook.appendToTraceFile(
					"TRACE "
					+ m_sessHook.getSessionID()
					+ ", " + dtStart.toString()
					+ " EXCEPTION:" + exception.getMessage()
					+ " \n");
				}
			throw new HYAException (
				1, 1, false,
				M_STR_ERR_UNKNOWN, exception);
			}	// catch (Exception exception)
		// Reached for requests whose client type is neither analyzer nor administrator.
		calcAvgResponseTime(dtStart);
		if (bTraceOn)
			{
			System.out.println(
				"TRACE "
				+ m_sessHook.getSessionID()
				+ ", " + dtStart.toString()
				+ " EXCEPTION:" + M_STR_NOT_FOUND);
			}
		if (bTraceFileExists)
			{
			m_sessHook.appendToTraceFile(
				"TRACE "
				+ m_sessHook.getSessionID()
				+ ", " + dtStart.toString()
				+ " EXCEPTION:" + M_STR_NOT_FOUND
				+ " \n");
			}
		throw new HYAException (1, 1, false,
			M_STR_NOT_FOUND);
		}	// public synchronized Serializable doProcessRequest()

	public IHYAReposGen getRepository()
		{
		return m_ObjCache.getRepository();
		}	// public IHYAReposGen getRepository()

	public IHYASecGen getSecurity()
		{
		return m_ObjCache.getSecurity();
		}	// getSecurity()

	public IHYAClassFactory getClassFactory()
		{
		return m_ObjCache.getClassFactory();
		}	// public IHYAClassFactory getClassFactory()

	public void setClassFactory(IHYAClassFactory iclassFactoryP)
		{
		m_ObjCache.setClassFactory(iclassFactoryP);
		}	// public void setClassFactory()

	public IHYALicenseMgr getLicenseManager()
		{
		return m_ObjCache.getLicenseManager();
		}

	public Locale getLocale()
		{
		return	m_ObjCache.getLocale();
		}

	public Object getObject(String strParam)
		{
		// Lazy initialization: an init failure, whether a false result or an exception, makes the
		// lookup return null instead of throwing.
		if (m_bInitialized == false)
			{
			try
				{
				if (init() == false)
					return null;
				}
			catch (Exception excp) {return null;}
			}	// if (m_bInitialized == false)
		Object objReturn = m_ObjCache.getObject(strParam);
		if (objReturn != null)
			return objReturn;

		return null;
		}	// public Object getObject(String strParam)

	public synchronized HYAHTMLServer getHTMLServer(String strSID)
		throws HYAException, HYASessionKillException
		{
		Date dtStart = new Date();
		boolean bTraceOn = false;
		boolean bTraceFileExists = false;
		// As in doProcessRequest, the kill check runs first and the trace flags are read once.
		if (m_sessHook != null)
			{
			isSessionMarkedForDeath();
			if (m_sessHook.getTraceStatus() == true)
				{
				bTraceOn = true;
				bTraceFileExists = m_sessHook.traceFileExists();
				}	// if (m_sessHook.getTraceStatus() == true)
			}	// if (m_sessHook != null)

		// with an ID, look up the existing server; without one, create a new one
		HYAHTMLServer svrSvr = null;
		// With an ID, an existing server is looked up; an unknown ID is logged and null is
		// returned. A key belonging to another kind of session makes the cast throw
		// ClassCastException.
		if (strSID != null)
			{
			svrSvr = (HYAHTMLServer)m_treSvrSessions.get(strSID);
			if (svrSvr == null)
				{
				System.out.println(
					"UNABLE TO LOCATE THE REQUESTED HTML-SERVER COMPONENT, "
					+ "REQUESTED SESSION-ID: "
					+ strSID);
				}
			}
		else
			{
			try
				{
				// The new HTML server gets this manager and the shared server engine, which
				// getServerEngine creates on first use.
				svrSvr = new HYAHTMLServer(this, getServerEngine());
				}	// try
			catch(Exception excp)
				{
				calcAvgResponseTime(dtStart);
				String strLogSID = "";
				Long instance = m_sessHook.getSessionID();
				if (instance != null)
					{
					strLogSID = instance.toString();
					}
				String strLogDate = "";
				if (dtStart != null)
					{
					strLogDate = dtStart.toString();
					}
				// This console line is printed whenever creation fails. The trace file is written
				// only when tracing is on and the file exists, and a plain console line is printed
				// when tracing is off.
				System.out.println(
					"TRACE "
					+ strLogSID
					+ ", " + strLogDate
					+ " UNABLE TO CREATE HTML-SERVER COMPONENT");
				if (bTraceOn)
					{
					if (bTraceFileExists)
						{
						m_sessHook.appendToTraceFile(
							"TRACE "
							+ m_sessHook.getSessionID()
							+ ", " + dtStart.toString()
							+ " UNABLE TO CREATE HTML-SERVER COMPONENT"
							+ " \n");
						}
					}
				else
					{
					System.out.println("UNABLE TO CREATE HTML-SERVER COMPONENT");
					}
				throw new HYAException (1, 1, false,
					M_STR_NOT_FOUND);
				}	// catch(Exception excp)
			if (svrSvr != null)
				{
				// Stored under the server's own getSID value, which the caller must pass back to
				// reach it again.
				m_treSvrSessions.put(svrSvr.getSID(), svrSvr);
				}	// if (svrSvr != null)
			System.out.println("HTML Client Session Created. Session-ID: "
				+ svrSvr.hashCode());
			}	// else (strSID == null)
		return svrSvr;
		}	// public synchronized HYAHTMLServer getHTMLServer(String strSID)

	public HYAAPIServer getAPIServer()
		{
		// Created once and reused until doLogout or releaseAllRefs clears it.
		if (m_apiServer == null)
			{
			m_apiServer = new HYAAPIServer(this, getServerEngine());
			}	// if (m_apiServer == null)
		System.out.println("API Server Session Created. SHOULD NOT BE SEEING THIS OCCUR!!!!");
		return m_apiServer;
		}	// public HYAAPIServer getAPIServer()

	/**
	 * Returns the API session, creating and logging it in on first use.
	 */
	public synchronized APISS getAPISession()
		throws HYAException, HYAClassCreateException
		{
		Date dtStart = new Date();
		boolean bTraceOn = false;
		boolean bTraceFileExists = false;
		if (m_sessHook != null)
			{
			isSessionMarkedForDeath();
			if (m_sessHook.getTraceStatus() == true)
				{
				bTraceOn = true;
				bTraceFileExists = m_sessHook.traceFileExists();
				}	// if (m_sessHook.getTraceStatus() == true)
			}	// if (m_sessHook != null)

		// APISS is kept under the empty-string key, so each manager holds at most one. Any other
		// object under that key would fail this cast.
		APISS apiss = (APISS)m_treSvrSessions.get("");
		if (apiss == null)
			{
			try
				{
				apiss = new APISS();
				// The new session receives the shared cache, so it works with this manager's
				// repository, security and current user.
				apiss.doSetLogin(m_ObjCache);
				}	// try
			catch(Exception exception)
				{
				calcAvgResponseTime(dtStart);
				if (bTraceOn)
					{
					System.out.println(
						"TRACE "
						+ m_sessHook.getSessionID()
						+ ", " + dtStart.toString()
						+ " ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
					if (bTraceFileExists)
						{
						m_sessHook.appendToTraceFile(
							"TRACE "
							+ m_sessHook.getSessionID()
							+ ", " + dtStart.toString()
							+ " ClassFactory: UNABLE TO CREATE SERVER COMPONENT"
							+ " \n");
						}
					}
				else
					{
					System.out.println("ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
					}
				throw new HYAException (1, 1, false,
					M_STR_NOT_FOUND);
				}	// catch(Exception exception)
			if ( (apiss != null) && (Boolean.TRUE) )
				{
				m_treSvrSessions.put("", apiss);
				// Called for its effect of creating m_apiServer, so a later doLogout with "API" or
				// a null key has an API server to release.
				getAPIServer();
				System.out.println("API Client Session Created. Session-ID: "
					+ apiss.hashCode());
				}	// if (apiss != null)
			}	// if (apiss == null)
		return apiss;
		}	// public synchronized APISS getAPISession()

	public synchronized IHYAServer getServerEngine()
		{
		// Created once and shared by the HTML and API servers. Because the field is transient, it
		// would be rebuilt after deserialization.
		if (m_svrPublic == null)
			{
			m_svrPublic = new HYAServer(this);
			}	// if (m_svrPublic == null)
		return m_svrPublic;
		}	// public synchronized IHYAServer getServerEngine()

	public HYAObjCache getObjCache()
		{
		return m_ObjCache;
		}	// public HYAObjCache getObjCache()

	/**
	 * Implement methods for IHYAGlobalProp support
	 */
	public IHYAGlobalProps getGlobalProps()
		{
		IHYAGlobalProps iReturn = null;
		// Returns null when no cache is present instead of throwing.
		if (m_ObjCache != null)
			{
			iReturn = m_ObjCache.getGlobalProps();
			}
		return iReturn;
		}	// getGlobalProps()

	public void setGlobalProps(IHYAGlobalProps iprops)
		{
		if (m_ObjCache != null)
			{
			m_ObjCache.setGlobalProps(iprops);
			}
		}	// setGlobalProps(IHYAGlobalProps iprops)

	//
	//	Methods from IHYAServer interface
	//	void notifyDestroying()
	//	void notifySerializing()
	//	void notifyDeserializing()
	//

	/**
	 * Runs the session manager's cleanup logic.
	 */
	public void notifyDestroying()
		{
		try
			{
			// Uses the same finalize routine as garbage collection, so explicit destruction and
			// collection run identical cleanup.
			finalize();
			}	// try
		catch(Throwable thr)
			{
			System.out.println("HYASessionMgr::notifyDestroying(), "
				+ "Exception during object destruction: " + thr.getMessage());
			}	// catch(Throwable thr)
		}	// notifyDestroying()

	/**
	 * Session serialization is not supported; always throws.
	 */
	public void notifySerializing()
		throws HYASessionSerializeException
		{
		throw new HYASessionSerializeException ("SESSION SERIALIZATION IS NOT SUPPORTED");
		}	// notifySerializing()

	/**
	 * Session deserialization is not supported; always throws.
	 */
	public void notifyDeserializing()
		throws HYASessionSerializeException
		{
		throw new HYASessionSerializeException ("SESSION DESERIALIZATION IS NOT SUPPORTED");
		}	// notifyDeserializing()

	}	// public class HYASessionMgr
