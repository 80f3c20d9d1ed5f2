package com.brinera.analyzer.session;

import com.brinera.analyzer.analyzer_base.server.AnalyzerSession;
import com.brinera.analyzer.api.APISS;
import com.brinera.analyzer.babelfish.common.ContentServers;
import com.brinera.analyzer.interop.HubConnection;
import com.brinera.analyzer.interop.data.HubRequest;
import com.brinera.analyzer.interop.server.HubClient;
import com.brinera.analyzer.interop.server.HubRequestHandler;
import com.brinera.analyzer.interop.server.HubServerConnection;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.serversideclients.HYAAPIServer;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.serversideclients.HYAServer;
import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.HYATransRequest;
import com.brinera.analyzer.usersession_base.server.AnalyzerClientSession;
import com.brinera.analyzer.usersession_base.server.AdminClientSession;
import com.brinera.analyzer.utils.classfactory.ClassFactoryImpl;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;
import com.brinera.analyzer.utils.exception.session.HYASessionSerializeException;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.ConfigFile;
import com.brinera.analyzer.utils.general.AppContext;
import com.brinera.analyzer.utils.general.DefaultAppContext;
import com.brinera.analyzer.utils.license.licensemgr.DefaultLicenseManager;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * This class implements the Session Management Interface for each user session. The Session Manager contains
 * references to a server, an Object Repository, a Security Engine, and a License Manager.
 * Processing of requests are handled here and passed down to the appropriate server component.
 */
public class HYASessionMgr implements IHYASessionMgr, IHYAServer
{
    /*
     ******************************************************************************
     *                          INITIALIZATION                                    *
     ******************************************************************************
     */
    protected ResourceCatalog   resources                       = null;

    protected String            notLoggedInMsg                  = "";          // these strings contain the respective error messages for each of the error conditions
    protected String            genericErrorMsg                 = "";
    protected String            unknownUserMsg                  = "";
    protected String            sessionTimeoutMsg               = "";
    protected String            userDisabledMsg                 = "";
    protected String            apiErrorMsg                     = "";
    protected String            hubErrorMsg                     = "";
    protected String            sessionNotInitializedMsg        = "";

    protected String            killMessagePrefix               = "";          // these strings will be prepended and appended (respectively) to the kill-message
    /**
     * These defaults stand when the resource strings cannot be read. The format has one
     * placeholder, filled with the kill message.
     */
    protected String            killMessageFormat               = "{0}";

    protected DefaultAppContext objCache                         = new DefaultAppContext();   // this object contains references to the LicenseManager, Repository, and Security objects
    /**
     * Analyzer and admin sessions are keyed by their decimal hashCode string, HTML servers by
     * getSID(), and the single API session by a fixed key. Values have mixed types, so every
     * reader checks or casts.
     */
    protected TreeMap           sessions                        = new TreeMap(); // this map contains references to all client-sessions tied to this user-session

    /**
     * Transient, so it is not kept if serialized. getServerEngine recreates it on demand.
     */
    protected transient HYAServer serverEngine                  = null;        // prebuilt server for Analyzer Client requests
    protected HYAAPIServer      apiServer                       = null;        // server for API requests

    /*
     ******************************************************************************
     *                       OPERATING PARAMETERS                                 *
     ******************************************************************************
     */
    protected boolean           initialized                     = false;       // determines if this server is properly initialized
    /**
     * Set only by handleUserLogin. Cleared by a failed login or set-up, and by logout.
     */
    protected boolean           loggedIn                        = false;       // determines if a user-login has been performed successfully

    protected double            responseTimeTotal               = 0;           // total response time, in milliseconds, since this object was instatiated
    /**
     * Only responses with a positive duration are counted.
     */
    protected long              responsesTotal                  = 0;           // total number of responses received since this object was instatiated
    protected HYASessionHook    sessionHook                     = null;        // this hook holds the user information and the performance-metrics of the session
    protected HubClient         hubServer                       = null;        // client connection to the HUB server

    /*
     *******************************************************************************
     *                           CONSTRUCTORS                                      *
     *******************************************************************************
     */

    /**
     * This constructor contains the Class-Factory fully-qualified name (for the prebuilt-classes) and the 
     * required paths from which the resources (ClassFactory Classes and configuration file)
     * should be loaded, If the factory cannot be instantiated, this component can not initialize and
     * should not continue processing.
     * @@param   classFactoryFQN   String containing the factory's fully-qualified name
     * @@param   classFactoryJAR   String containing the path to the factory resources' (classes)
     * @@param   configFilePath    String containing the path to the configuration file
     * @@param   loc The <code>Locale</code> to be used for resource retrieval
     */
    public HYASessionMgr( String classFactoryFQN, String classFactoryJAR, String configFilePath, Locale loc )
            throws HYAException
    {
        try
        {
            // Class factory and global properties must be in the cache before initialize, because
            // setupComponents creates components through the factory and loads the license from
            // the properties.
            objCache.setClassFactory( new ClassFactoryImpl( classFactoryFQN, classFactoryJAR ) );
            objCache.setGlobalProps( new ConfigFile( configFilePath ) );
            initialize( loc );
        }
        catch ( Throwable ex )
        {
            System.out
                    .println( new Date().toString()
                            + " An unexpected exception occurred while creating the Session Manager. Message: "
                            + ex.getMessage() );
            // Every failure, including an HYAException from set-up, is rethrown as a new
            // HYAException with code 300. The original code is only found on the cause.
            throw new HYAException( 300, 1, false, ex
                    .getMessage(), ex );
        }
    }

    /**
     * This constructor takes the ClassFactory and the global properties from the given application context.
     * If the components cannot be set up, this component can not initialize and
     * should not continue processing.
     * @@param appContext An <code>AppContext</code> used for initialization of the session manager.
     * @@param   loc The <code>Locale</code> to be used for resource retrieval
     */
    public HYASessionMgr( AppContext appContext, Locale loc ) throws HYAException
    {
        try
        {
            // Same order as the other constructor: factory and properties first, then initialize.
            objCache.setClassFactory( appContext.getClassFactory() );
            objCache.setGlobalProps( appContext.getGlobalProps() );
            initialize( loc );
        }
        catch ( Throwable ex )
        {
            System.out
                    .println( new Date().toString()
                            + " An unexpected exception occurred while creating the Session Manager. Message: "
                            + ex.getMessage() );
            // As in the other constructor, any failure is rewrapped with code 300 and the original
            // kept as cause.
            throw new HYAException( 300, 1, false, ex
                    .getMessage(), ex );
        }
    }

    /*
     *******************************************************************************
     *                           INITIALIZATION                                    *
     *******************************************************************************
     */
    /**
     * Object Destruction
     * Informs the session hook of the termination and releases all server resources.
     */
    protected void finalize() throws Throwable
    {
        // notifyDestroying also calls this directly, so it can run for the same object both on
        // request and later from the garbage collector. The hook is then informed and resources
        // released twice. All errors are swallowed, so this never throws.
        try
        {
            Date dTmp = new Date();
            System.out.println( dTmp.toString() + ": " + "DESTRUCTION OF SESSION OBJECT BY GARBAGE COLLECTION. " + "SessionMgr Hash-Code:" + String.valueOf( hashCode() ) );
            if ( sessionHook != null )
            {
                String strTmp = "";
                if ( sessionHook.getClientID() != null && sessionHook.getClientID().length() > 0 )
                {
                    strTmp = ", Server Console ID: " + sessionHook.getClientID();
                }
                System.out.println( dTmp.toString() + ": "+ "DESTRUCTION OF SESSION OBJECT. "
                                + "INFORMING SessionHook OF TERMINATION, " + "SessionHook Hash-Code:"
                                + sessionHook.getSessionID().toString() + strTmp );
                if ( sessionHook != null )
                {
                    sessionHook.informSessionInvalid();
                }
            }
            releaseResources();
        }
        catch ( Throwable ex )
        {
        }
    }

    /**
     * Determines whether or not the session-manager was initialized successfully
     * @@return  Boolean determining if the session-manager was initialized successfully
     */
    public Boolean isInitialized()
    {
        return new Boolean( this.initialized );
    }

    /**
     * Initialize internal parameters
     * @@param   loc The <code>Locale</code> used for resource retrieval
     * @@return  Boolean indicating if this context was initialized successfully
     */
    protected synchronized boolean initialize( Locale loc ) throws HYAException
    {
        objCache.setLocale( loc );
        resources = ResourceBundleLoader.getBundle( ResourceBundleLoader.SESSION_MGR_BUNDLE, loc );

        // All keys are read in one block. If one lookup fails, the keys after it keep their field
        // defaults (empty messages and a "{0}" kill format), while earlier ones keep their loaded
        // text.
        try
        {
            sessionNotInitializedMsg = resources.getString( "10022" );
            notLoggedInMsg = resources.getString( "10023" );
            genericErrorMsg = resources.getString( "10024" );

            unknownUserMsg = resources.getString( "10025" );
            sessionTimeoutMsg = resources.getString( "10026" );
            userDisabledMsg = resources.getString( "10027" );

            apiErrorMsg = resources.getString( "10028" );
            hubErrorMsg = resources.getString( "10029" );

            killMessagePrefix = resources.getString( "20001" );
            killMessageFormat = resources.getString( "20002" );
        }
        catch ( Exception ex )
        {
            System.out.println( "Session-Mgr: Failed to read String resources." );
        }

        return setupComponents();
    }

    /**
     * Check the existence and initialization of various components needed by this module
     * @@return  Boolean indicating if this context was initialized successfully
     */
    protected synchronized boolean setupComponents() throws HYAException
    {
        boolean        ret  = false;
        boolean        init = false;

        try
        {
            // The hook is created once and kept across set-up calls, so the figures gathered in it
            // survive a re-initialization.
            if ( this.sessionHook == null )
            {
            	// If no user is set yet, the hook starts with an empty ID and login name.
            	// handleUserLogin fills them in after a login.
            	String strUserName = "";
            	String strUserID = "";
            	
            	if ( this.getCurrentUser() != null )
            	{
            		strUserID = this.getCurrentUser().getUserID();
            		strUserName = this.getCurrentUser().getLoginID();
            	}
            	
                this.sessionHook = new HYASessionHook( strUserID, strUserName );
            }
            // load-up all three required components:
            ClassFactory cFactory = objCache.getClassFactory();
            if ( cFactory == null )
            {
                System.out.println( "Potential Error: DEFAULT ClassFactory CREATED, STACK-TRACE TO FOLLOW:" );
                HYAException obj =  new HYAException( 300, 1, false, "" );
                obj.printStackTrace();
                throw obj;
            }

            if ( cFactory != null )
            {
                // the (interface-class) IHYAReposGen must return a valid Java Class-Name, which is the target of
                // this Call:
                IHYAReposGen repository = ( IHYAReposGen ) cFactory.createInstance( "IHYAReposGen" );
                if ( repository != null )
                {
                    repository.setParent( objCache );
                    // A repository whose initialize() fails leaves the cache without a repository
                    // instead of aborting set-up. getRepository then returns null.
                    if ( repository.initialize() )
                    {
                        objCache.setRepository( repository );
                    }
                    else
                    {
                        objCache.setRepository( null );
                    }
                    init = true;
                }

                init = false;
                IHYASecGen security = ( IHYASecGen ) cFactory.createInstance( "IHYASecGen" );
                if ( security != null )
                {
                    security.setParent( objCache );
                    // Same rule for security: a failed initialize() stores null and set-up carries
                    // on.
                    if ( security.initialize() )
                    {
                        objCache.setSecurity( security );
                    }
                    else
                    {
                        objCache.setSecurity( null );
                    }
                    init = true;
                }

                init = false;
                if ( objCache.getLicenseManager() == null )
                {
                    LicenseManager licMgr = new DefaultLicenseManager();
                    if ( licMgr != null )
                    {
                        try
                        {
                            // The license is loaded from the global properties, so those must be
                            // in the cache before set-up. Both constructors set them before
                            // initialize.
                            licMgr.load( objCache.getGlobalProps() );
                            if ( licMgr.isValid() )
                            {
                                objCache.setLicenseManager( licMgr );
                                init = true;
                            }
                            else
                            {
                                // An invalid license aborts set-up. It is logged in the catch
                                // below and, being an HYAException, passed on unchanged by
                                // the outer handler.
                                throw new HYAException( 300, 1, false, "INVALID LICENSE KEY" );
                            }
                        }
                        catch ( Exception lmExc )
                        {
                            System.out.println( "EXCEPTION WHILE CREATING LICENSING INTERFACE, OUTPUT TO FOLLOW:" );
                            throw lmExc;
                        }
                    }
                    else
                    {
                        System.out.println( "ERROR CREATING LICENSING INTERFACE. USER-SESSION UNUSABLE" );
                    }
                }
                ret = init;
            }
        }
        catch ( Throwable ex )
        {
            System.out.println( ex.getMessage() );
            ex.printStackTrace();
            // HYAException passes through unchanged. Every other throwable is wrapped with
            // code 300, with the original as cause.
            if ( ex instanceof HYAException )
            {
                throw (HYAException) ex;
            }
            else
            {
                throw new HYAException( 300, 1, false, ex
                        .getMessage(), ex );
            }
        }

        // This is reached only without an exception. A failed set-up leaves initialized as it was.
        this.initialized = ret;
        return ret;
    }

    /**
     * Release all resources
     */
    protected void releaseResources()
    {
        try
        {
            if ( this.objCache != null )
            {
                // Only repository and security are dropped. Class factory, global properties,
                // license manager and current user stay in the cache.
                objCache.setRepository( null );
                objCache.setSecurity( null );
            }
            String strTmp = "";
            if ( sessionHook != null )
            {
                strTmp = ", Server Console ID: " + sessionHook.getClientID();
            }
            AnalyzerSession asTmp = null;
            for ( Iterator it = sessions.values().iterator(); it.hasNext(); )
            {
                Object obj = it.next();
                // HTML servers are tested first so they get release(). Other AnalyzerSession
                // entries get freeResources(). Any other entry is dropped without a call.
                if ( obj instanceof HYAHTMLServer )
                {
                    ( (HYAHTMLServer) obj ).release();
                    System.out.println( "HTML Client Session Released. Session-ID: " + obj.hashCode() + strTmp );
                }
                else
                {
                    if ( obj instanceof AnalyzerSession )
                    {
                        asTmp = (AnalyzerSession) obj;
                        asTmp.freeResources();
                        System.out.println( "Analyzer/Admin Client Session Released. Session-ID: " + obj.hashCode()
                                + strTmp );
                    }
                }
            }
            // This reports the session hook to the license manager before the session map is
            // replaced. Without a license manager it throws. The catch below only logs that, the
            // API server release after it is then skipped, and initialized still becomes false.
            this.getObjCache().getLicenseManager().updateEntry( this.getSessionDetails() , "25-03-2002_Delete_Entry_Api" );
            sessions = new TreeMap();
            if ( apiServer != null )
            {
                System.out.println( "API Server Session Released. Session-ID: " + apiServer.hashCode() + strTmp );
                apiServer.release();
                apiServer = null;
            }
        }
        catch ( Throwable t )
        {
            System.out.println( "An Exception occurred while releasing server resources, EXCEPTION: "
                    + t.getMessage() );
        }
        // This is set even when the release failed, so the next ensureInitialized or getObject
        // rebuilds the components.
        this.initialized = false;
    }

    /*
     *******************************************************************************
     *                    INTERFACE: IHYASessionMgr                                *
     *******************************************************************************
     */

    /**
     * Returns a <code>HYASecUser</code> object
     * representing the current user for this
     * session.
     * @@return  current user
     */
    public HYASecUser getCurrentUser()
    {
        return objCache.getCurrentUser();
    }

    /**
     * Set the current user for this session.
     * @@param   parmUser       the new current user
     */
    public void setCurrentUser( HYASecUser parmUser )
    {
        objCache.setCurrentUser( parmUser );
    }

    /**
     * Returns the average response time
     * @@return  the average response time (in ms)
     */
    public Double getResponseTimeAvg()
    {
        // This guards against division by zero before the first counted response. For example, 3
        // responses totalling 450 ms give 150.0.
        if ( responsesTotal == 0 )
        {
			return new Double( 0 );
        }
        return new Double( responseTimeTotal / (double) responsesTotal );
    }

    /**
     * Returns the total number of responses
     * @@return  the total number of responses
     */
    public Long getResponsesTotal()
    {
        return new Long( responsesTotal );
    }

    /**
     * Records the response time
     * @@param   dStart         response-initiation time
     */
    protected void recordResponseTime( Date dStart )
    {
        setResponseTime( dStart, new Date() );
    }

    /**
     * This method records a response.
     * @@param dStart        start time of initiation of the request
     * @@param dEnd          end time of the processing of the request
     */
    public void setResponseTime( Date dStart, Date dEnd )
    {
        if ( dEnd == null || dStart == null )
        {
            return;
        }
        setResponseTime( dEnd.getTime() - dStart.getTime() );
    }

    /**
     * This method records a response.
     * @@param diffTime diffrence in time between 
     * the starting time and the time of the processing
     * of the request
     */
    public void setResponseTime( long diffTime )
    {
        // Non-positive durations are ignored. A request whose start and end fall in the same
        // millisecond, or whose end lies before its start, is not counted at all.
        if ( diffTime <= 0 )
        {
            return;
        }
        responsesTotal++;
        responseTimeTotal = responseTimeTotal + diffTime;
        // The hook receives the running totals after each counted response.
        if ( this.sessionHook != null )
        {
            sessionHook.setResponsesTotal( getResponsesTotal() );
            sessionHook.setResponseTimeAvg( getResponseTimeAvg() );

            sessionHook.setResponseLast();
        }
    }

    /**
     * Returns a list of security providers that can be used for authentication
     * throws HYAException in case of problems.
     */
    public List getAuthenticationServers() throws HYAException
    {
        if ( this.objCache == null )
        {
            throw new HYAException( 300, 1, false, this.sessionNotInitializedMsg );
        }

        return this.objCache.getSecurity().listUsers( null );
    }

    /**
     * Authenticates the user and initializes a session
     * @@param   credential         HYASecAuthenticationCredential object containing the credential
     * @@return  String containing the user-ID
     */
    public synchronized String doLogin( HYASecAuthenticationCredential credential ) throws HYAException
    {
        Date dStart = new Date();
        try
        {
            // The credential timeout is checked first, so a stale credential fails before any
            // component set-up work.
            credential.validateTimeOut();
            // This may build repository, security and license manager on the first login, or again
            // after releaseResources has cleared initialized.
            ensureInitialized();
            IHYASecGen security = objCache.getSecurity();
            HYASecUser user = new HYASecUser();
            try
            {
                user = security.loginUser( credential );
            }
            catch ( HYASecException exLogin )
            {
                System.out.println( "Security Exception Raised: " + exLogin.getMessage() );
                if ( exLogin instanceof HYASecEssException )
                {
                    // An HYASecEssException that carries a user lets the login go on with
                    // that user marked as password-expired. Without a user, the original exception
                    // is rethrown.
                    user = ( (HYASecEssException) exLogin ).getUser();
                    if ( user != null )
                    {
                        user.setPasswordExpired( Boolean.TRUE );
                    }
                    else
                        throw exLogin;
                }
                else
                    throw exLogin;
            }

            return handleUserLogin( user );
        }
        catch ( HYASecException se )
        {
            loggedIn = false;
            throw se;
        }
        catch ( Throwable th )
        {
            loggedIn = false;
            // Anything other than a HYASecException reaches the caller wrapped with code 200,
            // with the original as cause.
            throw new HYAException( 200, 2, false, th
                    .getMessage(), th );
        }
        finally
        {
            // This runs on success and on failure, so failed logins also count in the response
            // statistics, as long as their duration is above zero.
            this.recordResponseTime( dStart );
        }
    }

    // helper method
    protected void ensureInitialized() throws HYAException
    {
        if ( !this.initialized )
        {
            this.initialized = this.setupComponents();
            if ( !this.initialized )
            {
                this.loggedIn = false;
                throw new HYAException( 300, 1, false, this.sessionNotInitializedMsg );
            }
        }
    }

    // helper method
    protected String handleUserLogin( HYASecUser user ) throws HYAException
    {
        String strID = null;

        try
        {
            String strPassWord = null;
            if ( user != null )
            {
                strID = user.getUserID();

                //Create sessionHook with UserID and UserName
                if ( sessionHook == null )
                {
                    sessionHook = new HYASessionHook( user.getUserID(), user.getLoginID() );
                }
                else
                {
                    sessionHook.setUserID( user.getUserID() );
                    sessionHook.setLoginID( user.getLoginID() );
                }
            }

            // The current user is stored before the password check, so a user flagged as expired
            // is still this session's user.
            objCache.setCurrentUser( user );

            // the password expiration is only checked for provider type 1
            if ( user.getProvider().getType() == 1 )
            {
                // The property is looked up per user ID. If it is missing, strPassWord stays null
                // and the age check is skipped.
                HYAReposSysProps prop = objCache.getRepository().getSysProps(strID, "PasswordExpiration");
                strPassWord = null;
                if ( user != null && prop != null )
                {
                    strPassWord = prop.getValue();
                }
                if ( strPassWord != null && user != null )
                {
                    try
                    {
                        // The stored value is a whole number of days converted to milliseconds.
                        // For "90" that is 90 × 86,400,000 = 7,776,000,000 ms. A value that is not
                        // a number, or a user without a password date, ends in the catch below,
                        // which only logs, and the password is then not flagged.
                        long longPwdExpiration = (long) ( Long.parseLong( strPassWord ) * 24 * 60 * 60 * 1000 );
                        Date todaysDate = new Date();
                        long longSpan = todaysDate.getTime() - user.getPasswordDate().getTime();
                        // The test uses >=, so a password exactly as old as the limit already
                        // counts as expired. With a 90-day limit, a password set 90 days ago to
                        // the millisecond is expired.
                        if ( longSpan >= longPwdExpiration )
                        {
                            user.setPasswordExpired( Boolean.TRUE );
                        }

                    }
                    catch ( Exception parmEx )
                    {
                        System.out
                                .println( "Password Expiration Check Error: "
                                        + parmEx.getMessage() );
                    }
                }
            }
            return strID;
        }
        catch ( Throwable th )
        {
            throw new HYAException( 200, 2, false, th
                    .getMessage(), th );
        }
        finally
        {
            // loggedIn follows only whether a user object came in, even when the body above threw.
            // doLogin's catch blocks then reset it to false, so a true set here stands only on a
            // normal return.
            if ( user == null )
            {
                this.loggedIn = false;
            }
            else
            {
                this.loggedIn = true;
            }
        }
    }

    /**
     * Unregisters the user session, and logs the user out
     * @@return TRUE if the session has actually ended
     */
    public synchronized Boolean doLogout( String sessionID )
    {
        Date dTmp = new Date();
        String strTmp = "";
        if ( sessionHook != null )
        {
            strTmp = ", Server Console ID: " + sessionHook.getClientID();
        }
        System.out.println( dTmp.toString() + ": " + "REMOVAL OF SESSION OBJECT BY LOGOUT. " + "SessionMgr Hash-Code:" + String.valueOf( hashCode() ) + strTmp );
        Object obj = null;
        // if sessionID is not null, then REMOVE the client-session from the list of sessions
        if ( sessionID != null )
        {
            // An unknown ID removes and releases nothing, but the checks below still run.
            obj = sessions.remove( sessionID );
        }

        AnalyzerSession asTmp = null;
        if ( obj instanceof HYAHTMLServer )
        {
            ( (HYAHTMLServer) obj ).release();
            System.out.println( "HTML Client Session Released. Session-ID: " + obj.hashCode() + strTmp );
        }
        else
        {
            if ( obj instanceof AnalyzerSession )
            {
                asTmp = (AnalyzerSession) obj;
                asTmp.freeResources();
                System.out.println( "Analyzer/Admin Client Session Released. Session-ID: " + obj.hashCode() + strTmp );
            }
        }

        // if sessionID is NULL or names the API session, release the API server
        if ( apiServer != null
                && ( ( sessionID == null ) || ( "API".compareToIgnoreCase( sessionID ) == 0 ) ) )
        {
            System.out.println( "API Server Session Released. Session-ID: " + apiServer.hashCode() + strTmp );
            apiServer.release();
            apiServer = null;
        }

        // if all sessions have been removed OR the server-session ID was null, return TRUE
        if ( ( sessions.isEmpty() || sessionID == null ) )
        {
            // no more sessions have been started, it is now ok to log this user out
            objCache.setCurrentUser( null );
            loggedIn = false;
            if ( sessionHook != null )
            {
                sessionHook.informSessionInvalid();
            }
            // This also clears initialized, so the next login rebuilds repository and security
            // through ensureInitialized.
            this.releaseResources();
            return Boolean.TRUE;
        }
        else
        {
            // The user stays logged in while other client sessions remain registered.
            return Boolean.FALSE;
        }
    }

    /**
     * Returns true if the user session has been marked for death
     * @@return        Boolean value indicating if this user-session has been marked for death
     */
    public Boolean isUserSessionMarkedforDeath()
    {
        if ( sessionHook == null )
        {
            return Boolean.FALSE;
        }
        return sessionHook.isUserSessionMarkedforDeath();
    }

    /**
     * Returns the SessionHook class from the user session
     * @@return        Class instance of type HYASessionHook from the user session
     */
    public HYASessionHook getSessionDetails()
    {
        return sessionHook;
    }

    /**
     * Checks flag in session-hook to determine if the session is still valid. If the session
     * has been marked for death, the user is logged out and a session-exception is thrown using
     * the kill message and the user-ID which marked it for death.
     * @@return false if there is no session-hook, true if the session is not marked for death
     */
    public boolean isSessionMarkedForDeath() throws HYAException, HYASessionKillException
    {
        HYASessionKillException se = null;
        if ( sessionHook == null )
        {
            // The callers in this class ignore the return value and react only to the exception.
            return false;
        }

        if ( sessionHook.isUserSessionMarkedforDeath() )
        { // yes, it has been marked for death
            // build the message based on a predefined format
            String strMsg = sessionHook.getKillMessage();
            // The message is the prefix, then a space and killMessageFormat filled with the kill
            // message. Prefix "Session ended." with format "Reason: {0}" and kill message
            // "maintenance" gives "Session ended. Reason: maintenance". An empty or null kill
            // message yields only the prefix. MessageFormat treats single quotes in the format as
            // quoting.
            String strFinal = killMessagePrefix;

            if ( strMsg != null && strMsg.length() > 0 )
            {
                Object[] args =
                { strMsg };
                strFinal = strFinal + " " + MessageFormat.format( killMessageFormat, args );
            }
            // construct the new HYASessionKillException
            se = new HYASessionKillException( 200, 2, false, strFinal, sessionHook
                    .getUserIDRequestingDeath(), strMsg );
            // log this user out!!
            this.doLogout( null );
            // throw the exception...
            throw se;
        }
        // be happy! all is well...
        return true;
    }

    /**
     * Processes a request
     * @@param   request            HYATransRequest object containing original HYATransRequest
     * @@param   sessionID          String containing session-ID
     * @@param   command            int Command for processing this request
     * @@return  Serializable containing response for the requested action
     */
    public synchronized Serializable doProcessRequest( HYATransRequest request, String sessionID, int command )
            throws HYAException, HYASessionKillException
    {
        Date dStart = new Date();
        boolean blnTrace = false;
        boolean blnDump = false;
        try
        {
            if ( sessionHook != null )
            {
                // check to see if the session-hook has indicated that we should not continue...
                this.isSessionMarkedForDeath();
                if ( sessionHook.getTraceStatus() )
                {
                    blnTrace = true;
                    blnDump = sessionHook.traceFileExists();
                }
            }
            if ( request == null )
            {
                recordResponseTime( dStart );
                if ( blnTrace )
                {
                    System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " REQUEST OBJECT null" );
                }
                if ( blnDump )
                {
                    sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " REQUEST OBJECT null" + " \n" );
                }
                // A null request returns null without a login check. The response is still
                // counted.
                return null;
            }
            // Errors while tracing, such as a failing toString, are swallowed so tracing never
            // fails the request.
            try
            {
                if ( blnTrace )
                {
                    System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " REQUEST: " + request.toString() );
                }
                if ( blnDump )
                {
                    sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " REQUEST: " + request.toString() + " \n" );
                }
            }
            catch ( Exception exc )
            {
            }

            String strClientType = request.getClientType();

            // Every request except a null one needs a completed login.
            if ( !loggedIn )
            {
                recordResponseTime( dStart );
                if ( blnTrace )
                {
                    System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " USER NOT LOGGED IN" );
                }
                if ( blnDump )
                {
                    sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", "
                                    + dStart.toString() + " USER NOT LOGGED IN" + " \n" );
                }
                throw new HYAException( 1, 1, false, notLoggedInMsg );
            }

            // request type 3 is passed on to the HUB
            if ( request.getRequestType() == 3 )
            {
                Serializable oTmp = null;
                try
                {

                    oTmp = this.doProcessHubRequest( request.getHubRequest() );

                    recordResponseTime( dStart );
                    return oTmp;
                }
                catch ( Throwable ex )
                {
                    System.out.println( "Error Processing HUB Request: " + ex.getMessage() );
                    ex.printStackTrace();
                    throw new HYAException( 1, 1, false, hubErrorMsg, ex );
                }
            }

            if ( strClientType.equals( "ANALYZER" ) || strClientType.equals( "ADMINISTRATOR" ) )
            {
                // NOTE:
                //   Each analyzer-client request is associated with a particular client-session,
                // which is stored under its session-ID. If no session exists yet, a
                // 'NEW SESSION' request creates one (an administrator session for
                // 'ADMINISTRATOR' clients). If no session can be found or created, an
                // exception is passed back to the client.
                AnalyzerSession as = (AnalyzerSession) sessions.get( request.getSessionID() );

                // create a new session
                if ( as == null && request.getSessionID().equals( "NEW SESSION" ) )
                {
                    // ADMINISTRATOR clients get an AdminClientSession, ANALYZER clients an
                    // AnalyzerClientSession.
                    if ( strClientType.equals( "ADMINISTRATOR" ) )
                    {
                        as = new AdminClientSession();
                    }
                    else
                    {
                        as = new AnalyzerClientSession();
                    }
                    if ( as != null )
                    {
                        as.setObjCache( this.objCache );
                        if ( as.init() )
                        {
                            sessions.put( String.valueOf( as.hashCode() ), as );
                            request.setSessionID( String.valueOf( as.hashCode() ) );
                            System.out.println( "Analyzer Client Session Created. Session-ID: " + as.hashCode() );
                        }
                    }
                }

                if ( as != null )
                {
                    // process the request:
                    Serializable oTmp = as.processRequest( sessionID, command );
                    recordResponseTime( dStart );
                    try
                    {
                        if ( blnTrace )
                        {
                            System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " RESPONSE: " + oTmp );
                        }
                        if ( blnDump )
                        {
                            sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " RESPONSE: " + oTmp + " \n" );
                        }
                    }
                    catch ( Exception exc )
                    {
                    }
                    return oTmp;
                }
                else
                {
                    // something's amiss, an error will be passed back to the client
                    recordResponseTime( dStart );
                    if ( blnTrace )
                    {
                        System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + this.genericErrorMsg );
                    }
                    if ( blnDump )
                    {
                        sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + this.genericErrorMsg + " \n" );
                    }
                    throw new HYAException( 1, 1, false, genericErrorMsg );
                }
            }
        }
        catch ( HYAException ae )
        {
            recordResponseTime( dStart );
            if ( blnTrace )
            {
                System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + ae.getMessage() );
            }
            if ( blnDump )
            {
                sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + ae.getMessage() + " \n" );
            }
            throw ae;
        }
        catch ( Exception ex )
        {
            recordResponseTime( dStart );
            if ( blnTrace )
            {
                System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + ex.getMessage() );
            }
            if ( blnDump )
            {
                sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + ex.getMessage() + " \n" );
            }
            throw new HYAException( 1, 1, false, hubErrorMsg, ex );
        }

        // This is reached only for client types other than ANALYZER and ADMINISTRATOR, which are
        // refused with the generic message.
        recordResponseTime( dStart );
        if ( blnTrace )
        {
            System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + this.genericErrorMsg );
        }
        if ( blnDump )
        {
            sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " EXCEPTION:" + this.genericErrorMsg + " \n" );
        }
        throw new HYAException( 1, 1, false, genericErrorMsg );
    }

    /**
     * Returns the repository.
     * @@return  Prebuilt repository-object for accessing data
     */
    public IHYAReposGen getRepository()
    {
        return objCache.getRepository();
    }

    /**
     * Returns the security interface
     * @@return  Prebuilt security-object for accessing security data
     */
    public IHYASecGen getSecurity()
    {
        return objCache.getSecurity();
    }

    /**
     * Returns the ClassFactory object
     * @@return  ClassFactory for session
     */
    public ClassFactory getClassFactory()
    {
        return objCache.getClassFactory();
    }

    /**
     * Sets the ClassFactory object
     * @@param cFactory         ClassFactory to be set for session
     */
    public void setClassFactory( ClassFactory cFactory )
    {
        this.objCache.setClassFactory( cFactory );
    }

    /**
     * Returns the ContentServers object
     * @@return  ContentServers of the session
     */
    public ContentServers getRelatedContentServers()
    {
        return this.objCache.getRelatedContentServers();
    }

    /**
     * Sets the ContentServers object
     * @@param relatedSrvrs     ContentServers to be set for session
     */
    public void setRelatedContentServers( ContentServers relatedSrvrs )
    {
        this.objCache.setRelatedContentServers( relatedSrvrs );
    }

    /**
     * Returns the license manager.
     * @@return  License manager of the session
     */
    public LicenseManager getLicenseManager()
    {
        return objCache.getLicenseManager();
    }

    /**
     * Returns the locale of the session.
     * @@return  Locale used for resource retrieval
     */
    public Locale getLocale()
    {
        return objCache.getLocale();
    }

    /**
     * Retrieves an intialized object of the type requested.
     * @@param objName This parameter identifies the type of 
     * object that is being requested.
     */
    public Object getObject( String objName )
    {
        Object o = null;
        // Lazy set-up as in ensureInitialized, but a failure returns null instead of throwing and
        // leaves loggedIn untouched.
        if ( !this.initialized )
        {
            try
            {
                if ( !setupComponents() )
                {
                    return null;
                }
            }
            catch ( Exception ae )
            {
                return null;
            }
        }
        o = this.objCache.lookup( objName );
        if ( o != null )
        {
            return o;
        }
        return null;

    }

    /**
     * Returns an HTML-server object
     * @@param   sessionID         String containing session-ID
     * @@return  HYAHTMLServer object
     */
    public synchronized HYAHTMLServer getHTMLServer( String sessionID ) throws HYAException, HYASessionKillException
    {
        Date dStart = new Date();
        HYAHTMLServer as = null;

        boolean blnTrace = false;
        boolean blnDump = false;

        if ( sessionHook != null )
        {
            this.isSessionMarkedForDeath();
            if ( sessionHook.getTraceStatus() )
            {
                blnTrace = true;
                blnDump = sessionHook.traceFileExists();
            }
        }
        // An existing ID is looked up. A missing one returns null with only a log line. An ID that
        // maps to a non-HTML session throws ClassCastException.
        if ( sessionID != null )
        {
            // check and see if the session is still valid...
            as = (HYAHTMLServer) sessions.get( sessionID );
            if ( as == null )
            {
                System.out.println( "UNABLE TO LOCATE THE REQUESTED HTML-SERVER COMPONENT, REQUESTED SESSION-ID: " + sessionID );
            }
        }
        else
        {
            // A null ID creates a new HTML server. It is stored under its getSID(), not under the
            // hashCode shown in the log line.
            try
            {
                as = new HYAHTMLServer( this, this.getServerEngine() );
            }
            catch ( Exception ex )
            {
                this.recordResponseTime( dStart );
                String strId = "";
                Long lngID = sessionHook.getSessionID();
                String strTimestamp = "";

                if ( lngID != null )
                {
                    strId = lngID.toString();
                }
                if ( dStart != null )
                {
                    strTimestamp = dStart.toString();
                }
                System.out.println( "TRACE " + strId
                        + ", " + strTimestamp + " UNABLE TO CREATE HTML-SERVER COMPONENT" );
                // The TRACE line above prints regardless of the trace setting. The trace file gets
                // the entry only when tracing is on and the file exists.
                if ( blnTrace )
                {
                    if ( blnDump )
                    {
                        sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID()
                                        + ", " + dStart.toString() + " UNABLE TO CREATE HTML-SERVER COMPONENT"
                                        + " \n" );
                    }
                }
                else
                {
                    System.out.println( "UNABLE TO CREATE HTML-SERVER COMPONENT" );
                }
                throw new HYAException( 1, 1, false, genericErrorMsg );
            }
            if ( as != null )
            {
                sessions.put( as.getSID(), as );
            }
            System.out.println( "HTML Client Session Created. Session-ID: " + as.hashCode() );
        }
        return as;
    }

    /**
     * Returns an API-server object
     * @@return  HYAAPIServer object
     */
    public HYAAPIServer getAPIServer()
    {
        // Created once and reused until a logout or releaseResources sets it back to null.
        if ( apiServer == null )
        {
            apiServer = new HYAAPIServer( this, this.getServerEngine() );
        }
        // This prints on every call, also when an existing server is returned.
        System.out.println( "API Server Session Created. SHOULD NOT BE SEEING THIS OCCUR!!!!" );

        return apiServer;
    }

    /**
     * Returns an API-server session object
     * @@return  APISS object
     */
    public synchronized APISS getAPISession() throws HYAException, HYAException
    {
        Date dStart = new Date();
        APISS apiSession = null;
        boolean blnTrace = false;
        boolean blnDump = false;

        if ( sessionHook != null )
        {
            this.isSessionMarkedForDeath();
            if ( sessionHook.getTraceStatus() )
            {
                blnTrace = true;
                blnDump = sessionHook.traceFileExists();
            }
        }
        // There is one API session per manager, held under a fixed key, and later calls reuse it.
        apiSession = (APISS) sessions.get( "" );

        if ( apiSession == null )
        {
            try
            {
                apiSession = new APISS();
                apiSession.connect( this.objCache );
            }
            catch ( Exception ex )
            {
                this.recordResponseTime( dStart );
                if ( blnTrace )
                {
                    System.out.println( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT" );
                    if ( blnDump )
                    {
                        sessionHook.appendToTraceFile( "TRACE " + sessionHook.getSessionID() + ", " + dStart.toString() + " ClassFactory: UNABLE TO CREATE SERVER COMPONENT" + " \n" );
                    }
                }
                else
                {
                    System.out.println( "ClassFactory: UNABLE TO CREATE SERVER COMPONENT" );
                }
                throw new HYAException( 1, 1, false, genericErrorMsg );
            }
            if ( apiSession != null )
            {
                sessions.put( "", apiSession );
                // This also makes sure apiServer exists, so a logout with "API" or a null ID can
                // release it.
                apiServer = this.getAPIServer();
                System.out.println( "API Client Session Created. Session-ID: " + apiSession.hashCode() );
            }
        }
        return apiSession;
    }

    /**
     * Returns the server engine, creating it on first use
     */
    public synchronized IHYAServer getServerEngine()
    {
        // Created lazily. The field is transient, and serialization is refused in
        // notifySerializing in any case.
        if ( serverEngine == null )
        {
            serverEngine = new HYAServer( this );
        }
        return serverEngine;
    }

    /**
     * Returns the Application Context "Object Cache" object
     * @@return  Object Cache Instance containing LicenseManger, Global Props, ClassFactory, Repository, and Security Objects
     */
    public DefaultAppContext getObjCache()
    {
        return this.objCache;
    }

    /**
     * Returns the global properties
     * @@return  Global configuration properties
     */
    public IHYAGlobalProps getGlobalProps()
    {
        IHYAGlobalProps props = null;
        if ( objCache != null )
        {
            props = objCache.getGlobalProps();
        }
        return props;
    }

    /**
     * Sets the global properties
     */
    public void setGlobalProps( IHYAGlobalProps props )
    {
        if ( objCache != null )
        {
            objCache.setGlobalProps( props );
        }
    }

    /*
     *******************************************************************************
     *                    SESSION LIFECYCLE NOTIFICATIONS                          *
     *******************************************************************************
     */

    /**
     * Notification when object is being destroyed
     */
    public void notifyDestroying()
    {
        try
        {
            finalize();
        }
        catch ( Throwable ex )
        {
            System.out.println( "HYASessionMgr::notifyDestroying(), " + "Exception during object destruction: "
                            + ex.getMessage() );
        }
    }

    /**
     * Notification when object is being serialized
     */
    public void notifySerializing() throws HYASessionSerializeException
    {
        // Always throws, so this session manager cannot be serialized through this path.
        throw new HYASessionSerializeException( "SESSION SERIALIZATION IS NOT SUPPORTED" );
    }

    /**
     * Notification when object is being deserialized
     */
    public void notifyDeserializing() throws HYASessionSerializeException
    {
        throw new HYASessionSerializeException( "SESSION DESERIALIZATION IS NOT SUPPORTED" );
    }

    /*
     *******************************************************************************
     *                       HUB REQUEST PROCESSING                                *
     *******************************************************************************
     */

    /**
     * Handles a request for the Hub
     */
    public synchronized Serializable doProcessHubRequest( HubRequest req )
            throws InteropException
    {
        // This local variable shadows the hubServer field. getHubServer still updates the field.
        HubRequestHandler hubServer = null;

        try
        {
            hubServer = this.getHubServer( req );
            if ( hubServer != null )
            {
                return hubServer.processRequest( req );
            }
        }
        catch ( InteropException hioe )
        {
            hioe.printStackTrace();
            System.out.println( "HYASessionMgr::doProcessHubRequest(...): "
                    + "Exception while processing request: HYAIopException - "
                    + hioe.getMessage() );
            // InteropException passes through unchanged. Other throwables are wrapped in
            // one.
            throw hioe;
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
            System.out.println( "HYASessionMgr::doProcessHubRequest(...): "
                    + "Exception while processing request: Throwable - " + t.getMessage() );
            throw new InteropException( t.getMessage(), t );
        }
        // Reached when no hub client could be set up, for example without stored hub connection
        // settings.
        return null;
    }

    /**
     * Returns the Hub server object
     */
    public HubServerConnection getHubServer( HubRequest req )
            throws InteropException
    {
        HubConnection hioc = null;
        try
        {
            // A null request returns the current client unchanged, which may be null.
            if ( req != null )
            {
                // A connection attached to the request under "iopConn" always replaces the current
                // client with a new one bound to that connection.
                hioc = (HubConnection) req.getAttribute( "iopConn" );
                if ( hioc != null )
                {
                    this.hubServer = new HubClient();
                    if ( this.hubServer != null && this.hubServer.connect( hioc ) )
                    {
                        this.hubServer.setConnection( hioc );
                    }
                    else
                    {
                        System.out.println( "Unable to establish Connection to HUB Server" );
                        throw new InteropException( "Unable to establish Connection to HUB Server" );
                    }
                }
                else
                {
                    // set up a new hub client if we don't already have one.
                    if ( this.hubServer == null || this.hubServer.getConnection() == null )
                    {
                        HubConnection hioConn = this.createHubConnection();

                        if ( hioConn == null )
                        {
                            // Without stored settings this returns null, which doProcessHubRequest
                            // hands back to its caller.
                            return null;
                        }
                        this.hubServer = new HubClient();
                        if ( this.hubServer != null && this.hubServer.connect( hioConn ) )
                        {
                            this.hubServer.setConnection( hioConn );
                        }
                        else
                        {
                            System.out.println( "Unable to establish Connection to HUB Server" );
                            throw new InteropException( "Unable to establish Connection to HUB Server" );
                        }
                    }
                }
            }
        }
        catch ( InteropException hioe )
        {
            hioe.printStackTrace();
            throw hioe;
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
            throw new InteropException( t.getMessage(), t );
        }
        return this.hubServer;
    }

    /**
     * Create the hub connection object
     */
    protected HubConnection createHubConnection()
    {
        HubConnection hioc = new HubConnection();
        IHYAReposGen repository = null;
        HYAReposSysProps sysProps = null;

        repository = this.getRepository();
        try
        {
            // The settings are read as XML from the system-wide "HubConnection" property, with a
            // null user ID. Null is returned when the property or its value is missing, when the
            // XML does not parse, or on any error, including a missing repository.
            sysProps = repository.getSysProps( null, "HubConnection" );

            if ( sysProps != null && sysProps.getValue() != null)
            {
                if ( ! hioc.objectFromXML( sysProps.getValue() ) )
                {
                    return null;    // something bad happened, give up!
                }
            }
            else
            {
                return null;
            }
        }
        catch ( Throwable t )
        {
            hioc = null;
            t.printStackTrace();
        }
        return hioc;
    }

}
