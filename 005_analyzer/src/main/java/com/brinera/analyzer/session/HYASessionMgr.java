package com.brinera.analyzer.session;

import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.api.APISS;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.serversideclients.HYAAPIServer;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.HYAServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.transport.IHYATransRequest;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;
import com.brinera.analyzer.utils.general.HYAGlobalProps;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;

/**
 * Class HYASessionMgr manages the local User-Session, sitting behind the local
 * and remote interfaces for an Analyzer or HTML user session. Keep the methods
 * public, included in the IHYASessionMgr interface. Other points of access have
 * been publicly declared, but should only be accessed with great care.
 * Specifically related to IHYAServerSession methods on server-side components,
 * that in turn are dependent on the nature of the client being accessed.
 * @see IHYAServer, IHYAServerSession
 * @see HYASSUserSession, HYASSAdminSession
 */
public class HYASessionMgr
implements IHYASessionMgr, IHYAServer
{
  //Base Private Members for Resource manipulation/localization.
  protected    static final String M_STR_IREPOS        = "IHYAReposGen";
  /**
   * Interface identifiers handed to the class factory to create the implementation objects.
   */
  protected    static final String M_STR_ISECUR        = "IHYASecGen";
  protected    static final String M_STR_ICLSFACT      = "IHYAClassFactory";
  protected    static final String M_STR_USERSESSION   = "HYASSUserSession";
  protected    static final String M_STR_ADMINSESSION  = "HYASSAdminSession";
  protected    static final String M_STR_HTMLSESSION   = "";
  protected    static final String M_STR_APISESSION    = "";
  protected    static final String M_STR_ANALYZER       = "ANALYZER";
  protected    static final String M_STR_ADMINISTRATOR  = "ADMINISTRATOR";
  protected    static final String M_STR_HTML           = "HTML";
  protected    static final String M_STR_API            = "API";

  //Base Private Members for Error Message Display.
  protected ResourceBundle m_resStrings = null;  //for reading resources.
  /**
   * Localized message texts, empty until init(Locale) loads them from the exception resource
   * bundle.
   */
  protected String M_STR_LOGIN_REQD       = "";
  protected String M_STR_NOT_FOUND        = "";
  protected String M_STR_BAD_REQUEST      = "";
  protected String M_STR_UNHANDLED_ERROR  = "";
  protected String M_STR_SESSION_DEAD     = "";
  protected String M_STR_NO_DATA          = "";
  protected String M_STR_ERR_UNKNOWN      = "";
  protected String M_STR_UNABLE_TO_SETUP_REPOS = "";
  protected String M_STR_KILL_MSG_HDR     = "";
  protected String M_STR_KILL_MSG         = "{0}";


  protected HYAObjCache  m_ObjCache = new HYAObjCache();
  /**
   * Server-side client sessions keyed by session ID string. The key is the hash code for Analyzer
   * and Admin sessions, and the server's own ID for HTML sessions.
   */
  protected TreeMap m_treSvrSessions  = new TreeMap();  //map of server-side session objects.
  protected transient HYAServer     m_svrPublic  = null;
  protected HYAAPIServer  m_apiServer   = null;

  protected boolean   m_bInitialized  = false;    //ensure proper initialization.
  protected boolean   m_bLoggedIn     = false;    //is user authenticated?
  
  /**
   * Sum of counted response times in milliseconds. Together with m_lRequestsTotal it gives the
   * average.
   */
  protected double    m_dResponseTotalTime = 0.0; //overall response time.
  protected long      m_lRequestsTotal = 0; //total requests.

  protected HYASessionHook m_sessHook      = null;   //username, session id and trace settings.

  /**
   * Constructor building the ClassFactory and GlobalProps from the given
   * property files.
   */
  public HYASessionMgr(String strXMLPropFile, String strClassFile,
    String strGlobalFile, Locale usersLocale) throws HYAException
  {
    //Instantiate the Class-Factory interface class for location-loading
    // implementation classes of interfaces.
    m_ObjCache.setClassFactory(new HYAClassFactory(strXMLPropFile,
      strClassFile));
    m_ObjCache.setGlobalProps(new HYAGlobalProps(strGlobalFile));
    //Finally call initialization routine.
    init(usersLocale);
  }

  /**
   * Constructor overload allowing interchange of a passed ObjectCache
   * as the basis for the Factory, Properties and other core services.
   * It is a requirement that object passed not be null.
   * @param objCache - object cache providing basis for interchange.
   * @param usersLocale - Locale, the area this objects runtime will be associated with.
   * @throws HYAException
   */
  public HYASessionMgr(IHYAObjCache objCache, Locale usersLocale) throws HYAException
  {
    //Instantiate the Class-Factory interface class for location-loading
    // implementation classes of interfaces.
    m_ObjCache.setClassFactory(objCache.getClassFactory());
    m_ObjCache.setGlobalProps(objCache.getGlobalProps());
    //Finally call initialization routine.
    init(usersLocale);
  }

  protected void finalize() throws Throwable
  {
    // Tells the session hook that the session ended and releases server sessions when the manager
    // is collected without a logout. Exceptions are swallowed so a failing hook does not stop the
    // release.
    try
    {
      java.util.Date dat = new java.util.Date();
      System.out.println(dat.toString() + ": DESTRUCTION OF SESSION OBJECT BY GARBAGE COLLECTION. SessionMgr Hash-Code:" + String.valueOf(this.hashCode()));
      if (m_sessHook != null)
      {
        System.out.println(dat.toString() + ": DESTRUCTION OF SESSION OBJECT. INFORMING SessionHook OF TERMINATION, SessionHook Hash-Code:" + m_sessHook.getSessionID().toString());
        m_sessHook.informSessionInvalid();
      }
    //now allow the system entities to slowly shutdown
      releaseAllRefs();
      
    }
    catch(Exception ex)
    {
      //swallow exceptions
    }
  }

  public String getXMLClassName()
  {
    return m_ObjCache.getClassFactory().getXMLClassName();
  }

  public Boolean isInitialized()
  {
    return new Boolean(m_bInitialized);
  }

  protected synchronized boolean init(Locale usersLocale)
    throws HYAException
  {
    m_ObjCache.setLocale(usersLocale);
    m_resStrings = HYAResourceFactory.getBundle(
      "com.brinera.analyzer.utils.exception.HYAResExceptions", usersLocale);

    try
    {  //get resources for message display.
      // Keys are read in order, so a missing key leaves that field and every later one at its
      // default: empty, or "{0}" for the kill message. Initialisation continues either way.
      M_STR_UNABLE_TO_SETUP_REPOS = m_resStrings.getString( "10022" );
      M_STR_LOGIN_REQD       = m_resStrings.getString( "10023" );
      M_STR_NOT_FOUND        = m_resStrings.getString( "10024" );
      M_STR_BAD_REQUEST      = m_resStrings.getString( "10025" );
      M_STR_UNHANDLED_ERROR  = m_resStrings.getString( "10026" );
      M_STR_SESSION_DEAD     = m_resStrings.getString( "10027" );
      M_STR_NO_DATA          = m_resStrings.getString( "10028" );
      M_STR_ERR_UNKNOWN      = m_resStrings.getString( "10029" );

      M_STR_KILL_MSG_HDR     = m_resStrings.getString( "20001" );
      M_STR_KILL_MSG         = m_resStrings.getString( "20002" );
    }
    catch(Exception ex)
    {
      System.out.println("Session-Mgr: Failed to read String resources.");
    }
    return this.init();
  }

  //system level init routine.
  protected synchronized boolean init() throws HYAException
  {
    String strUserID = "";

    boolean bInitialized = false;
    try
    {
      //create the session hook holding user, session and trace info.
      bInitialized = false;
      // The hook is created once per manager and reused across re-initialisation. Its user ID is
      // empty when no user is set yet; doLogin replaces it.
      if(m_sessHook == null)
      {
        if(getCurrentUser() != null)
          strUserID = getCurrentUser().getUserID();
        m_sessHook = new HYASessionHook(strUserID);
      }
      IHYAClassFactory clsFact = m_ObjCache.getClassFactory();
      //no ClassFactory in the ObjectCache, create a default one and use it.
      if(clsFact == null)
      {
        System.out.println("Potential Error: DEFAULT ClassFactory CREATED, STACK-TRACE TO FOLLOW:");
        HYAException ex = new HYAException(300, 1, false, "");
        ex.printStackTrace();
        clsFact = new HYAClassFactory();
        m_ObjCache.setClassFactory(clsFact);
      }
      if(clsFact == null) return bInitialized;
      IHYAReposGen repos = (IHYAReposGen)
                            clsFact.createObject(M_STR_IREPOS);
      if ( repos != null )
      {
        repos.setParent( m_ObjCache );
        Boolean BVal = repos.init();
        // A repository or security object whose init reports false is not kept: the cache entry is
        // set to null, so later getters return null.
        if(BVal.booleanValue())
          m_ObjCache.setRepository( repos );
        else m_ObjCache.setRepository(null);
        bInitialized = true;
      }

      bInitialized = false;
      IHYASecGen security = (IHYASecGen)
                            clsFact.createObject(M_STR_ISECUR);
      if ( security != null )
      {
        security.setParent( m_ObjCache );
        Boolean BVal = security.init();
        if(BVal.booleanValue())
          m_ObjCache.setSecurity( security );
        else m_ObjCache.setSecurity(null);
        bInitialized = true;
      }

      bInitialized = false;
      IHYALicenseMgr licMgr = m_ObjCache.getLicenseManager();
      // Licensing is set up only once per object cache. A license key that fails to validate
      // aborts initialisation with an exception rather than a false result.
      if(licMgr == null)
      {
        licMgr = (IHYALicenseMgr)
                 clsFact.createObject("IHYALicenseMgr");
        if(licMgr != null)
        {
          try
          {
            licMgr.setGlobalProps(m_ObjCache.getGlobalProps());
            if(licMgr.initLicensing() == false)
              throw new HYAException(300, 1, false, "INVALID LICENSE KEY");
              //otherwise check for 0 user count must be done elsewhere.
            else
            {
              m_ObjCache.setLicenseManager(licMgr);
              bInitialized = true;
            }
          }
          catch(Exception ex)
          {
            System.out.println("EXCEPTION WHILE CREATING LICENSING INTERFACE, OUTPUT TO FOLLOW:");
            throw ex;
          }
        }
        else
        {
          System.out.println("ERROR CREATING LICENSING INTERFACE. USER-SESSION UNUSABLE");
        }
      }
    }
    catch(Exception ex)
    {
      System.out.println( ex.getMessage() );
      ex.printStackTrace();
      // HYAExceptions pass through unchanged. Anything else is wrapped with code 300 and keeps the
      // cause.
      if ( ex instanceof HYAException )
        throw ( HYAException )ex;
      throw new HYAException( 300, 1,  false,  ex.getMessage(), ex);
    }
    m_bInitialized = bInitialized;
    return bInitialized;
  }

  protected void releaseAllRefs()
  {
    try
    {
      if ( m_ObjCache != null )
      {
        m_ObjCache.setRepository( null );
        m_ObjCache.setSecurity( null );
      }
      Object objSess = null;
      Iterator iter = m_treSvrSessions.values().iterator();
      while(iter.hasNext() == true)
      {
      //following will release, run session end.
        objSess = iter.next();
        //engine handles HTML's differently
        if(objSess instanceof HYAHTMLServer)
        {
          ((HYAHTMLServer)objSess).release();
          System.out.println("HTML Client Session Released. Session-ID: " + objSess.hashCode());
        }
        else if(objSess instanceof IHYAServerSession)
        {
          ((IHYAServerSession)objSess).freeResources();
          System.out.println("Analyzer/Admin Client Session Released. Session-ID: " + objSess.hashCode());
        }
      }
      //clear all references to old sessions.
      m_treSvrSessions = new TreeMap();
      if(m_apiServer != null)
      {
        System.out.println("API Server Session Released. Session-ID: " + m_apiServer.hashCode());
        m_apiServer.release();
        m_apiServer = null;
      }
    }
    catch(Throwable ex)
    {
      System.out.println("An Exception occurred while releasing server resources, EXCEPTION: " +
        ex.getMessage());
    }
    m_bInitialized = false;
  }

  public HYASecUser getCurrentUser()
  {
    return m_ObjCache.getCurrentUser();
  }

  public void setCurrentUser( HYASecUser secUser )
  {
    m_ObjCache.setCurrentUser( secUser );
  }

  //properties related to server usage.
  public Double getResponseTimeAvg()
  {
    // Zero requests would make the division 0.0/0, which is NaN, so 0 is returned instead. For
    // example, 1500 ms over 3 requests averages 500.0.
    if (m_lRequestsTotal == 0)
    {
      return new Double(0);
    }
    else
    {
      return new Double(m_dResponseTotalTime / m_lRequestsTotal);
    }
  }

  public Long getResponsesTotal()
  {
    return new Long(m_lRequestsTotal);
  }

  protected void calcAvgResponseTime(Date datStart)
  {
    Date datStop = new Date();
    setResponseTime(datStart, datStop);
  }

  public void setResponseTime(Date datStart, Date datStop)
  {
    // A missing start or stop date records nothing.
    if ((datStop == null) || (datStart == null))
    {
      return;
    }
    setResponseTime(datStop.getTime() - datStart.getTime());
  }

  /**
   * Sets the response time in milli-seconds.
   * @param lngMilliSecs - time in milliseconds.
   */
  public void setResponseTime(long lngMilliSecs)
  {
    // Durations of zero or less are not counted, so a request finishing within the same
    // millisecond adds neither to the total time nor to the request count.
    if(lngMilliSecs <= 0) return; //nothing to do.
    m_lRequestsTotal = m_lRequestsTotal + 1;
    m_dResponseTotalTime = m_dResponseTotalTime + lngMilliSecs;
    //freshen the hook.
    if(m_sessHook != null)
    {
      // The hook gets a copy of the totals after each counted request, so its statistics lag by
      // nothing.
      m_sessHook.setResponsesTotal(this.getResponsesTotal());
      m_sessHook.setResponseTimeAvg(this.getResponseTimeAvg());
    }
  }

  /**
   * Method doLogin, validate the User login and set the current user.
   * @param strUserID - ID of User we're attempting to log-in.
   * @param strPwd - password of User we're attempting to log-in.
   * @return a String containing the user's database ID if successful
   *         OR null if no user was authenticated.
   * @throws HYAException - see Security for possible error conditions.
   */
  public synchronized String doLogin(String strUserID, String strPwd)
    throws HYAException
  {
    java.util.Date datIn = new java.util.Date();
    String strUserDBID = null;
    HYASecUser secUser = null;
    boolean bEssPwdChange = false;

    // Missing credentials return null without touching security or login state, but still count
    // toward the response statistics.
    if ((strUserID == null) || (strPwd == null))
    {
      calcAvgResponseTime(datIn);
      return null;
    }
    try
    {
      // Initialisation is retried lazily on login, so a manager whose init failed earlier or that
      // was released by logout can be reused.
      if ( m_bInitialized != true )
      {
        m_bInitialized = this.init(  );
        if ( m_bInitialized != true )
        {
          m_bLoggedIn = false;
          calcAvgResponseTime(datIn);
          throw new HYAException( 300, 1,  false,
            M_STR_UNABLE_TO_SETUP_REPOS );
        }
      }

      IHYASecGen security = m_ObjCache.getSecurity();
      try
      {
        strUserDBID = security.authenticateUserLogin(strUserID, strPwd);
      }
      catch(HYASecException ex)
      {
        System.out.println("Security Exception Raised: " + ex.getMessage());
        //this is a trap for the user doing the first login on Essbase.
        if(ex instanceof HYASecEssException)
        {
          // An Essbase security exception that still carries a user ID counts as a successful
          // first login. The user is loaded as normal and flagged to change the password instead
          // of being refused. Without an ID the exception propagates.
          strUserDBID = ((HYASecEssException)ex).getSecUserID();
          if(strUserDBID == null) throw ex;
          bEssPwdChange = true;
        }
        else throw ex;
      }
      if(strUserDBID != null)
      {
        if(m_sessHook == null)
          m_sessHook = new HYASessionHook(strUserID);
        else
          m_sessHook.setUserID(strUserID);
        secUser = security.getUserWithoutLinks(strUserDBID, strUserDBID);
        ((HYAXMLBase)secUser).setXMLParserClass(this.getClassFactory().getXMLClassName());
        if(bEssPwdChange)
        {
          secUser.setSecurityType(1);
          secUser.setPwdChange(Boolean.TRUE);
        }
      }
      // The current user is replaced even when authentication produced no ID, which clears any
      // previous user.
      this.setCurrentUser(secUser);
      //check if need to warn of password expiration.
      HYAReposSysProps sysProp = null;
      sysProp = this.getRepository().getSystemPropByName(strUserDBID,
        "PasswordExpiration");
      String strVal = sysProp.getPropValue();
      if(strVal != null)
      {
        try
        {
          long lDays = Long.parseLong(strVal);
          //now do the calculation in milliseconds.
          lDays = lDays * 24 * 60 * 60 * 1000;
          //get the difference in milliseconds.
          Date datNow = new Date();
          // PasswordExpiration holds a day count, converted to milliseconds in long arithmetic.
          // For example, 90 days gives 90*24*60*60*1000 = 7,776,000,000 ms, so the flag is raised
          // once that long has passed since the last password date. A non-numeric value or a
          // missing date is caught below, and login still succeeds.
          long lDiff = datNow.getTime() - secUser.getLastPwdDate().getTime();
          if(lDiff >= lDays)
          {
            if(secUser != null)
              secUser.setPwdChange(Boolean.TRUE);
          }
        }
        catch(Exception ex)
        {
          System.out.println("Password Expiration Check Error: " +
            ex.getMessage());
        }
      }
    }
    catch(HYASecException ex)
    {
      m_bLoggedIn = false;
      calcAvgResponseTime(datIn);
      throw ex;
    }
    catch(Exception ex)
    {
      m_bLoggedIn = false;
      calcAvgResponseTime(datIn);
      throw new HYAException( 200, 2,
                              false, ex.getMessage(), ex);
    }
    // m_bLoggedIn is set only after every step above succeeded. doProcessRequest refuses all
    // requests until it is true.
    if (strUserDBID == null)
    {
      m_bLoggedIn = false;
    }
    else
    {
      m_bLoggedIn = true;
    }
    calcAvgResponseTime(datIn);
    return strUserDBID;
  }

  public synchronized Boolean doLogout(String strSessionID)
  {
    java.util.Date dat = new java.util.Date();
    System.out.println(dat.toString() + ": REMOVAL OF SESSION OBJECT BY LOGOUT. SessionMgr Hash-Code:" + String.valueOf(this.hashCode()));
    Object objSess = null;
    if (strSessionID != null)
    {
      objSess = m_treSvrSessions.remove(strSessionID);
    }
    //engine handles HTML's and API differently
    if(objSess instanceof HYAHTMLServer)
    {
      ((HYAHTMLServer)objSess).release();
      System.out.println("HTML Client Session Released. Session-ID: " + objSess.hashCode());
    }
    else if(objSess instanceof IHYAServerSession)
    {
      ((IHYAServerSession)objSess).freeResources();
      System.out.println("Analyzer/Admin Client Session Released. Session-ID: " + objSess.hashCode());
    }
    //for api, always consider session empty.
    if((m_apiServer != null) &&
       ((strSessionID == null) || (M_STR_API.compareToIgnoreCase(strSessionID) == 0)))
    {
      System.out.println("API Server Session Released. Session-ID: " + m_apiServer.hashCode());
      m_apiServer.release();
      m_apiServer = null;
    }
    //now analyze where we are against the current local data structures.
    if (m_treSvrSessions.isEmpty() || (strSessionID == null))
    {
      m_ObjCache.setCurrentUser( null );
      m_bLoggedIn = false;
      if(m_sessHook != null)
      {
        m_sessHook.informSessionInvalid();
      }
      //now do nulling of the rest only upon session end.
      this.releaseAllRefs();
      return Boolean.TRUE;
    }
    else
    {
      //system cant allow, data not cleaned up.
      return Boolean.FALSE;
    }
  }

  public Boolean isUserSessionMarkedforDeath()
  {
    if(m_sessHook == null)
      return Boolean.FALSE;
    else
      return m_sessHook.isUserSessionMarkedforDeath();
  }

  public HYASessionHook getSessionDetails()
  {
    return m_sessHook;
  }

  /**
   * Returns false only when there is no session hook, and true when the session may continue. A
   * session marked for death never returns: it is logged out and HYASessionKillException is
   * thrown. Callers in this class use it only for that exception.
   */
  public boolean isSessionMarkedForDeath()
    throws HYAException, HYASessionKillException
  {
    if(m_sessHook == null)
      return false;
    else if(m_sessHook.isUserSessionMarkedforDeath())
    {
      String strKillMessage = m_sessHook.getKillMessage();
      String strExceptionMessage = M_STR_KILL_MSG_HDR;
      if((strKillMessage != null) && (strKillMessage.length() > 0))
      {
        Object[] args = new Object[]{strKillMessage};
        // The header and the localized pattern are joined, with the kill message as argument {0}.
        // With the default pattern "{0}", header "H" and message "maintenance" give "H
        // maintenance". An empty or null kill message leaves the header alone.
        strExceptionMessage += (" " + MessageFormat.format(M_STR_KILL_MSG, args));
      }
      // The exception is built before the logout runs, so its user ID and kill message are read
      // from the hook first. doLogout(null) then ends every client session held by this manager
      // before the exception reaches the caller.
      HYASessionKillException except = new HYASessionKillException(200,
        2, false, strExceptionMessage,
        m_sessHook.getUserIDRequestingDeath(), strKillMessage);
      //kill the user's session.
      this.doLogout(null);
      throw except;
    }
    return true;
  }

  public synchronized Serializable doProcessRequest(IHYATransRequest req,
      String strXMLData, int iDebugLevel)
    throws  HYAException, HYASessionKillException
  {
    java.util.Date datIn = new java.util.Date();
    boolean bTraceOn = false;
    boolean bTraceFileAval = false;

    //check if we have been sacked.
    try
    {
      if(m_sessHook != null)
      {
        // Called for its exception: a session marked for death is logged out here before any
        // request work is done.
        this.isSessionMarkedForDeath();
        if(m_sessHook.getTraceStatus())
        {
          // Tracing is switched on only when a hook exists, so every m_sessHook dereference
          // guarded by bTraceOn or bTraceFileAval below cannot hit a null hook.
          bTraceOn = true;
          bTraceFileAval = m_sessHook.traceFileExists();
        }
      }

      if(req == null)
      {
        calcAvgResponseTime(datIn);
        if(bTraceOn)
          System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " REQUEST OBJECT null");
        if(bTraceFileAval)
        {
          m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " REQUEST OBJECT null" + " \n");
        }
        return null;
      }
      try
      {
        if(bTraceOn)
          System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " REQUEST: " + ((IHYAXMLTranslator)req).objectToXMLString());
        if(bTraceFileAval)
        {
          m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " REQUEST: " + ((IHYAXMLTranslator)req).objectToXMLString() + " \n");
        }
      }
      catch(Exception ex)
      {
        //ignore any xml munging errors here.
      }

      String strClientType = req.getClientType();
      req.getSessionID();

      // Every request type needs a prior successful doLogin. The response time is still recorded
      // before refusing.
      if(!m_bLoggedIn)
      {
        calcAvgResponseTime(datIn);
        if(bTraceOn)
          System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " USER NOT LOGGED IN");
        if(bTraceFileAval)
          m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " USER NOT LOGGED IN" + " \n");

        throw new HYAException( 1, 1,  false,  M_STR_LOGIN_REQD );
      }
      //base what action we take on the client type and request type.
      if (strClientType.equals(M_STR_ANALYZER))
      {
        Serializable objResponse = null;
        IHYAServerSession svrSession = null;
        svrSession = (IHYAServerSession) m_treSvrSessions.get(req.getSessionID());
        if(svrSession == null)
        {
          // Only the literal ID "NEW SESSION" creates a session. Any other unknown ID falls
          // through to the not-found exception below.
          if(req.getSessionID().equals("NEW SESSION"))
          {
            try
            {
              //Instantiate/create the User Session object.
              svrSession = (IHYAServerSession)m_ObjCache.getClassFactory().
                                              createObject(M_STR_USERSESSION);
            }
            catch(HYAClassCreateException ex)
            {
              calcAvgResponseTime(datIn);
              if(bTraceOn)
              {
                System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
                if(bTraceFileAval)
                  m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT" + " \n");
              }
              else
                System.out.println("ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
              throw ex;
            }
            if(svrSession != null)
            {
              svrSession.setObjCache(this.m_ObjCache);
              Boolean BVal = svrSession.init();
              if(BVal.booleanValue() == true)
              {
                // New Analyzer sessions are keyed by their hash code as a string. The request is
                // rewritten with that ID so later requests from the client find the same entry.
                // This needs the request to be a HYATransRequest.
                m_treSvrSessions.put(String.valueOf(svrSession.hashCode()), svrSession);
                ((HYATransRequest)req).setSessionID(String.valueOf(svrSession.hashCode()));
                System.out.println("Analyzer Client Session Created. Session-ID: " + svrSession.hashCode());
              }
            }
          }
        }
        if (svrSession != null)
        {
          //get the response.
          objResponse = svrSession.processClientRequest(strXMLData,
                                                        iDebugLevel);
          calcAvgResponseTime(datIn);
          try
          {
            if(bTraceOn)
              System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " RESPONSE: " + objResponse);
            if(bTraceFileAval)
              m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " RESPONSE: " + objResponse + " \n");
          }
          catch(Exception ex)
          {
            //swallow any error
          }
          return objResponse;
        }
        else
        {
          calcAvgResponseTime(datIn);
          if(bTraceOn)
            System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + M_STR_NOT_FOUND);
          if(bTraceFileAval)
            m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + M_STR_NOT_FOUND + " \n");
          throw new HYAException( 1, 1,  false,  M_STR_NOT_FOUND );
        }
      }
      else if (strClientType.equals(M_STR_ADMINISTRATOR))
      {
        Serializable objResponse = null;
        IHYAServerSession svrSession = null;
        svrSession = (IHYAServerSession) m_treSvrSessions.get(req.getSessionID());
        if(svrSession == null)
        {
          if(req.getSessionID().equals("NEW SESSION"))
          {
            try
            {
              //Instantiate/create the Admin User Session object.
              svrSession = (IHYAServerSession)m_ObjCache.getClassFactory().
                                              createObject(M_STR_ADMINSESSION);
            }
            catch(HYAClassCreateException ex)
            {
              calcAvgResponseTime(datIn);
              if(bTraceOn)
              {
                System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
                if(bTraceFileAval)
                  m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT" + " \n");
              }
              else
                System.out.println("ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
              throw ex;
            }
            if(svrSession != null)
            {
              svrSession.setObjCache(this.m_ObjCache);
              Boolean BVal = svrSession.init();
              if(BVal.booleanValue() == true)
              {
                m_treSvrSessions.put(String.valueOf(svrSession.hashCode()), svrSession);
                ((HYATransRequest)req).setSessionID(String.valueOf(svrSession.hashCode()));
                System.out.println("Admin Client Session Created. Session-ID: " + svrSession.hashCode());
              }
            }
          }
        }
        if (svrSession != null)
        {
          //get the response.
          objResponse = svrSession.processClientRequest( strXMLData,
                                                         iDebugLevel);
          calcAvgResponseTime(datIn);
          try
          {
            if(bTraceOn)
              System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " RESPONSE: " + objResponse);
            if(bTraceFileAval)
              m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " RESPONSE: " + objResponse + " \n");
          }
          catch(Exception ex)
          {
            //swallow any error
          }
          return objResponse;
        }
        else
        {
          calcAvgResponseTime(datIn);
          if(bTraceOn)
            System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + M_STR_NOT_FOUND);
          if(bTraceFileAval)
            m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + M_STR_NOT_FOUND + " \n");
          throw new HYAException( 1, 1,  false,  M_STR_NOT_FOUND );
        }
      }
    }
    catch(HYAException ex)
    {
      calcAvgResponseTime(datIn);
      if(bTraceOn)
        System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + ex.getMessage());
      if(bTraceFileAval)
        m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + ex.getMessage() + " \n");
      throw ex;
    }
    catch(Exception ex)
    {
      calcAvgResponseTime(datIn);
      if(bTraceOn)
        System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + ex.getMessage() );
      if(bTraceFileAval)
        m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + ex.getMessage() + " \n" );
      throw new HYAException( 1, 1,  false,  M_STR_ERR_UNKNOWN, ex );
    }
    // Reached only when the client type is neither ANALYZER nor ADMINISTRATOR. HTML and API
    // clients are served through getHTMLServer and getAPISession instead.
    calcAvgResponseTime(datIn);
    if(bTraceOn)
      System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + M_STR_NOT_FOUND);
    if(bTraceFileAval)
      m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " EXCEPTION:" + M_STR_NOT_FOUND + " \n");
    throw new HYAException( 1, 1,  false,  M_STR_NOT_FOUND );
  }

  /**
   * Methods to get resources from EAI. Gives access to components without
   * having to create additional instances of said objects.
   */
	public IHYAReposGen getRepository()
	{
	  return m_ObjCache.getRepository();
	}

	public IHYASecGen getSecurity()
	{
	  return m_ObjCache.getSecurity();
	}

  public IHYAClassFactory getClassFactory()
  {
    return m_ObjCache.getClassFactory();
  }

  public void setClassFactory(IHYAClassFactory clsFact)
  {
    m_ObjCache.setClassFactory(clsFact);
  }

	public IHYALicenseMgr getLicenseManager()
	{
	  return m_ObjCache.getLicenseManager();
	}

	public Locale getLocale()
	{
	  return m_ObjCache.getLocale();
	}

  /**
   * Understand the potential issues with this approach, and its heavy
   * reliance upon Java's casting methodology. However, our goal here is
   * to provide a ClassFactory type of implementation. Probably not a bad
   * idea to make sure this is a local resource, although this routines
   * behavior depends on it.
   * @param strIFaceID - interface identifier that the Factory will look up.
   * @return an object instance with the caller casting it to an interface if
   *         necessary, or null if the instance cannot be located.
   */
  public Object getObject(String strIFaceID)
  {
    // Lazy initialisation here turns any failure into a null result instead of an exception, so
    // callers must check for null.
    if(!m_bInitialized)
    {
      //do initialization
      try
      {
        if(!this.init()) return null;
      }
      catch(Exception ex)
      {
        return null;
      }
    }
    Object obj = null;
    obj = m_ObjCache.getObject(strIFaceID);
    if(obj != null)
    {
      return obj;
    }
    return null;
  }

  /**
   * Methods for obtaining the server interface to the distributed resources.
   * All clients connect to the user session here. What they get depends on if
   * the local machine serves their needs off that client, the HTML or API
   * clients being special cases.
   */
  public synchronized HYAHTMLServer getHTMLServer(String strSessionID)
    throws HYAException, HYASessionKillException
  {
    java.util.Date datIn = new java.util.Date();
    boolean bTraceOn = false;
    boolean bTraceFileAval = false;

    if(m_sessHook != null)
    {
      this.isSessionMarkedForDeath();
      if(m_sessHook.getTraceStatus())
      {
        bTraceOn = true;
        bTraceFileAval = m_sessHook.traceFileExists();
      }
    }

    //Handle HTML clients first.

    HYAHTMLServer svrSession = null;
    // A null ID creates and registers a new HTML server under the server's own session ID. A
    // non-null ID only looks one up and returns null when none is registered.
    if(strSessionID != null)
    {
      svrSession = (HYAHTMLServer)m_treSvrSessions.get(strSessionID);
      if(svrSession == null)
        System.out.println("UNABLE TO LOCATE THE REQUESTED HTML-SERVER COMPONENT, REQUESTED SESSION-ID: " + strSessionID);
    }
    else
    {
      try
      {
        //Instantiate/create the User Session object.
        svrSession = new HYAHTMLServer(this, this.getServerEngine());
      }
      catch(Exception ex)
      {
        calcAvgResponseTime(datIn);
        String strID = "";
        Long LngID = m_sessHook.getSessionID();
        if(LngID != null)
          strID = LngID.toString();
        String strDate = "";
        if(datIn != null)
          strDate = datIn.toString();
        System.out.println("TRACE " + strID + ", " + strDate + " UNABLE TO CREATE HTML-SERVER COMPONENT");
        if(bTraceOn)
        {
          if(bTraceFileAval)
            m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " UNABLE TO CREATE HTML-SERVER COMPONENT" + " \n");
        }
        else
          System.out.println("UNABLE TO CREATE HTML-SERVER COMPONENT");
        throw new HYAException( 1, 1,  false,  M_STR_NOT_FOUND );
      }
      if(svrSession != null)
        m_treSvrSessions.put(svrSession.getSessionID(), svrSession);
      System.out.println("HTML Client Session Created. Session-ID: " + svrSession.hashCode());
    }
    return svrSession;
  }

  public HYAAPIServer getAPIServer()
  {
    // One API server per manager, created on first use and reused afterwards.
    if(m_apiServer == null)
      m_apiServer = new HYAAPIServer(this, this.getServerEngine());
    System.out.println("API Server Session Created. SHOULD NOT BE SEEING THIS OCCUR!!!!");
    return m_apiServer;
  }
  /**
   * Returns the streamlined API session interface, creating it and the
   * API server on first use.
   */
  public synchronized APISS getAPISession()
    throws HYAException, HYAClassCreateException
  {
    java.util.Date datIn = new java.util.Date();
    boolean bTraceOn = false;
    boolean bTraceFileAval = false;

    if(m_sessHook != null)
    {
      this.isSessionMarkedForDeath();
      if(m_sessHook.getTraceStatus())
      {
        bTraceOn = true;
        bTraceFileAval = m_sessHook.traceFileExists();
      }
    }

    // The API session is looked up and stored under the same key as line 1007, so this manager
    // holds at most one API session at a time. doLogout with that key removes it from the map.
    APISS svrSession = (APISS)m_treSvrSessions.get("");
    if(svrSession == null)
    {
      try
      {
        //Instantiate/create the API Session object.
        svrSession = new APISS();
        svrSession.doSetLogin(this.m_ObjCache);
      }
      catch(Exception ex)
      {
        calcAvgResponseTime(datIn);
        if(bTraceOn)
        {
          System.out.println("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
          if(bTraceFileAval)
            m_sessHook.appendToTraceFile("TRACE " + m_sessHook.getSessionID() + ", " + datIn.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT" + " \n");
        }
        else
          System.out.println("ClassFactory: UNABLE TO CREATE SERVER COMPONENT");
        throw new HYAException( 1, 1,  false,  M_STR_NOT_FOUND );
      }
      // The session is registered before the API server is created, so getAPIServer finds the
      // manager already holding the session.
      if(svrSession != null)
      {
        //always true.
        Boolean BVal = Boolean.TRUE;
        if(BVal.booleanValue() == true)
        {
          m_treSvrSessions.put("", svrSession);
          //have the api server ready too.
          this.getAPIServer();
          System.out.println("API Client Session Created. Session-ID: " + svrSession.hashCode());
        }
      }
    }
    return svrSession;
  }

  /**
   * Returns the shared server engine, creating it on first use.
   */
  public synchronized IHYAServer getServerEngine()
  {
    // Synchronized so that concurrent callers share a single engine. The field is transient, so a
    // deserialized manager builds a new engine on first call.
    if (m_svrPublic == null)
    {
      m_svrPublic = new HYAServer(this);
    }
    return m_svrPublic;
  }

	public HYAObjCache getObjCache()
	{
	  return m_ObjCache;
	}

  public IHYAGlobalProps getGlobalProps()
  {
    IHYAGlobalProps result = null;
    // Tolerates a null cache and returns null in that case.
    if(m_ObjCache != null)
      result = m_ObjCache.getGlobalProps();
    return result;
  }

  /**
   * Method setGlobalProps sets the global properties for ease of access
   * later.
   * @param gblProps
   */
  public void setGlobalProps(IHYAGlobalProps gblProps)
  {
    if(m_ObjCache != null)
      m_ObjCache.setGlobalProps(gblProps);
  }

}
