/*
 * Base servlet for a transport layer. It reads a text request body, parses it into a
 * HYATransHeader and then does one of two things with the request it carries: forwards it to a
 * servlet picked by client type (doRedirect), or runs it through a session manager
 * (doProcessAllRequests). Shared helpers are kept as ServletContext attributes that are created
 * lazily, and once stored they are never overwritten. These are the file names, class factory,
 * global properties, security object, license manager and server monitor. The parsed header passes
 * between servlets as a request attribute, so doRedirect must run before a forwarded servlet reads
 * it back. Failures become a HYATransResponse carrying a HYAException and a negative status code,
 * written to the response output stream.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.session.IHYASessionResource;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;
import com.brinera.analyzer.utils.general.HYAGlobalProps;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.license.licensemgr.HYALicenseMgr;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class HYATransBaseServlet extends HttpServlet
{
	// CONSTANTS
// OUTPUT TYPING
protected static final String CONTENT_TYPE_XML = "text/xml; charset=UTF-8";
/**
 * Content type that doPost sets; doGet instead uses CONTENT_TYPE_XML and prints OUTPUT_ENCODING as
 * its first line.
 */
protected static final String CONTENT_TYPE_JAVAOBJ = "application/x-java-serialized-object";
protected static final String OUTPUT_ENCODING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
/**
 * While this stays null, doGet prints no doctype line; a non-null value would be printed right
 * after the XML declaration.
 */
private static final String DOC_TYPE = null;

// DEBUG PROPERTIES
protected boolean m_bDEBUG =false;

// ERROR MESSAGE CONSTANTS
protected final static String M_STR_LOGIN_REQD = "Login Required";
protected final static String M_STR_NOT_FOUND = "Required Object NOT Found";
protected final static String M_STR_BAD_REQUEST = "Badly Formed Request";
/**
 * Prefix logged when returnErrorAsXML itself fails while building or writing the error reply.
 */
protected final static String M_STR_UNHANDLED_ERROR = "ERROR UNABLE TO CREATE XML EXCEPTION RESPONSE: ";
protected final static String M_STR_SESSION_DEAD = "SESSION NOT INITIALIZED";
protected final static String M_STR_NO_DATA = "NO DATA RETURNED FROM REQUEST(S)";
protected final static String M_STR_ERR_UNKNOWN = "AN UNEXPECTED ERROR OCCURRED";
protected static final String M_STR_SESSION_KILLED = "USER CONNECTION DROPPED BY SERVER. ";
protected static final String M_STR_KILLED_BY = "DROPPED BY: ";
protected static final String M_STR_KILL_USER_MSG = "MESSAGE: ";
protected static final String M_STR_ORIGINALEXCEPTION_MSG = "Original Exception Message: ";

protected final static String M_STR_ERROR_PACKET = "ERROR";

// SOFT CODING CONSTANTS
protected static final String CTXT_ID_XML_PROP = "XMLPropFile";
/**
 * These names serve as ServletContext attribute keys, and the file-name ones also as servlet
 * init-parameter names, looked up in that order by the getters below.
 */
protected static final String CTXT_ID_CLASS_XML = "ClassListFile";
protected static final String CTXT_ID_GLOBAL_PROP_FILE_NAME = "GlobalPropertiesFile";
protected static final String CTXT_ID_GLOBAL_PROP = "GlobalProperties";
protected static final String CTXT_ID_CLS_FACT = "IHYAClassFactory";
protected static final String CTXT_ID_SVR_MON = "HYASvrMonServer";
protected static final String CTXT_ID_SESS_TIMEOUT = "AnalyzerSessionTimeout";
/**
 * Timeout in minutes, parsed with radix 10 by getSessionTimeout and multiplied by 60 in
 * doProcessAllRequests, so 30 becomes 1800 seconds of allowed inactivity.
 */
protected static final String CTXT_ID_SESS_TIMEOUT_DFLT = "30";	// minutes (default)
protected static final String CTXT_ID_LICENSE_MGR = "IHYALicense";
protected static final String CTXT_ID_SEC_MGR = "IHYASecGen";
protected static final String SESS_ID_SESSION_MGR = "HYASessionMgr";
protected static final String SESS_ID_SERVER = "HYAServer";
protected static final String M_STR_REPOS = "IHYAReposGen";
protected static final String M_STR_XML_GEN = "IHYAXMLGen";

// HEADER ATTRIBUTE DESIGNATOR
protected static final String M_STR_HDR_XML_OBJECT = "com.brinera.analyzer.transport.header.xml";

public static final String M_STR_LICENSE_FAILURE = "Unable to create user session";

// Set by the init servlet from the LoadRunnerTesting global property.
private static boolean loadRunnerTesting = false;

	/**
	 * The flag is static, so one call sets it for every instance of this class; a line is printed
	 * only when it is turned on.
	 */
	public static void setLoadRunnerTesting( boolean b )
	{
		loadRunnerTesting = b;
		if( loadRunnerTesting )
			System.out.println( "LoadRunnerTesting=" + loadRunnerTesting );
	}


	// MEMBER METHODS

	// CONSTRUCTION
	public void init( ServletConfig config ) throws ServletException
	{
		// super.init must run first because getInitParameter and getServletContext, used by every
		// lookup below, read the stored config.
		super.init( config );
	}

	// INTERFACE IMPLEMENTATION(S)
	// ABSTRACT METHOD IMPLEMENTATIONS
    public void doGet( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException
    {
        // Sets the XML content type and prints the declaration through the response writer; no
        // body is written here.
        try
        {
            // WRITE OUT AS XML, PREPEND <?xml.... HEADER
            res.setContentType( CONTENT_TYPE_XML );
            PrintWriter out = res.getWriter();
            out.println( OUTPUT_ENCODING );
            if( DOC_TYPE != null )
                out.println( DOC_TYPE );
        }

        catch( Throwable t )
        {
        	System.out.println( "Exception in doGet() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        	returnErrorAsXML( t, res.getOutputStream() );
        }
    }

    // **** DO POST ****
    public void doPost( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException
    {
    	// Only the serialized-object content type is set; no body is written here.
    	try
    	{
    		// DEFAULT CONTENT TYPE FOR PACKET TRANSFER
    		res.setContentType( CONTENT_TYPE_JAVAOBJ );
    	}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in doPost() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        	returnErrorAsXML( t, res.getOutputStream() );
    	}
    }

    // **** DESTROY ****
    public void destroy()
    {
    }

	// CONTEXT/INITIALIZATION METHODS
	public String getXMLPropertyFileName()
	{
		String strName = null;

		// Looks in the context attribute first, then this servlet's init parameter. A found init
		// parameter is cached in the context and then applies to every servlet in the application;
		// a missing one returns null and caches nothing.
		try
		{
			// FIRST LOOK IN THE CONTEXT
	        ServletContext ctxt = getServletContext();
	        strName = ( String ) ( ctxt.getAttribute( CTXT_ID_XML_PROP ) );
	        if( strName != null )
	        	return strName;

	        // BUT IF NOT THERE, GET IT FROM THE WEB.XML => SERVLET INIT & SET CONTEXT ATTRIBUTE
	        strName = getInitParameter( CTXT_ID_XML_PROP );
	        if( strName != null )
	            ctxt.setAttribute( CTXT_ID_XML_PROP, strName );
		}

		catch( Throwable t )
		{
        	System.out.println( "Exception in getXMLPropertyFileName() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
		}

        return strName;
	}

	/**
	 * Maps the client type from the request header to the context-relative path doRedirect
	 * forwards to; a path with no dispatcher makes doRedirect reply with an error.
	 */
	protected abstract String getServletURL( String clientType );

	public String getXMLClassListFileName()
	{
		String strName = null;

		// Same context-then-init-parameter lookup and caching as getXMLPropertyFileName, keyed by
		// CTXT_ID_CLASS_XML.
		try
		{
			// FIRST LOOK IN THE CONTEXT
	        ServletContext ctxt = getServletContext();
	        strName = ( String ) ( ctxt.getAttribute( CTXT_ID_CLASS_XML ) );
	        if( strName != null )
	        	return strName;

	        // BUT IF NOT THERE, GET IT FROM THE WEB.XML => SERVLET INIT & SET CONTEXT ATTRIBUTE
	        strName = getInitParameter( CTXT_ID_CLASS_XML );
	        if( strName != null )
	            ctxt.setAttribute( CTXT_ID_CLASS_XML, strName );
		}

		catch( Throwable t )
		{
        	System.out.println( "Exception in getXMLClassListFileName() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
		}

        return strName;
	}

	public String getGlobalPropertiesFileName()
	{
		String strName = null;

		// Same lookup and caching again, keyed by CTXT_ID_GLOBAL_PROP_FILE_NAME.
		try
		{
			// FIRST LOOK IN THE CONTEXT
	        ServletContext ctxt = getServletContext();
	        strName = ( String ) ( ctxt.getAttribute( CTXT_ID_GLOBAL_PROP_FILE_NAME ) );
	        if( strName != null )
	        	return strName;

	        // BUT IF NOT THERE, GET IT FROM THE WEB.XML => SERVLET INIT & SET CONTEXT ATTRIBUTE
	        strName = getInitParameter( CTXT_ID_GLOBAL_PROP_FILE_NAME );
	        if( strName != null )
	            ctxt.setAttribute( CTXT_ID_GLOBAL_PROP_FILE_NAME, strName );
		}

		catch( Throwable t )
		{
        	System.out.println( "Exception in getGlobalPropsFileName() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
		}

        return strName;
	}

    public Integer getSessionTimeout()
    {
        // Starts from the 30-minute default; only an Integer attribute replaces it, since any
        // other type raises a ClassCastException that is logged and leaves the default.
        Integer intAns = Integer.valueOf( CTXT_ID_SESS_TIMEOUT_DFLT, 10 );

        try
        {
            // FIRST LOOK IN THE CONTEXT
            ServletContext ctxt = getServletContext();
            Integer tmpInt = ( Integer ) ( ctxt.getAttribute( CTXT_ID_SESS_TIMEOUT ) );
            if( tmpInt != null )
                intAns = tmpInt;
        }

        catch( Throwable t )
        {
        	System.out.println( "Exception in getSessionTimeout() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        }

        return intAns;
    }

    public void setSessionTimeout( Integer sessionTimeout )
    {
        try
        {
            // ADD IT TO THE CONTEXT
            ServletContext ctxt = getServletContext();
            // The value is context-wide, so later requests on every servlet calling
            // getSessionTimeout use it; per the servlet API a null value removes the attribute,
            // which brings back the default.
            ctxt.setAttribute( CTXT_ID_SESS_TIMEOUT, sessionTimeout );
        }

        catch( Throwable t )
        {
        	System.out.println( "Exception in setSessionTimeout() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        }
    }

	// DEBUG METHODS
    protected void setDebugLevel( int iLevel )
    {
        // Any positive level turns debug on; zero or negative turns it off. The flag is an
        // instance field shared by all requests on this servlet, so the most recent header's level
        // applies to them all, including the extra stack traces in returnErrorAsXML.
        if( iLevel > 0 )
        	m_bDEBUG = true;

        else
        	m_bDEBUG = false;
    }

	// DATA METHODS
    // **** DO REDIRECT ****
    public void doRedirect( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException
    {
        // Order matters here: the body is read and parsed, the header is put on the request, and
        // only then is the request forwarded, because the target servlet takes the header from the
        // request attribute rather than from the body already read.
        try
        {
	    	// INSTANTIATION OF TRANSPORT HEADER OBJECT
    		HYATransHeader transHeader = new HYATransHeader();

    		// COLLECT THE XML FROM THE INPUT STREAM
			String strXMLIn = getRequest( req );
			// Null means getRequest failed; an empty body gives an empty string, which is left to
			// the parser to reject.
			if( strXMLIn == null )
			{
				String strException = M_STR_BAD_REQUEST + " doRedirect: Failed to read input from servlet Request Stream";
				returnErrorAsXML( strException, res.getOutputStream() );
				return;
			}

			// PARSE THE INPUT
	        if( transHeader.objectFromXML( strXMLIn ) == false )
	        {
	        	// objectFromXML returning false ends the request with a bad-request reply and no
	        	// forward.
	        	String strException = M_STR_BAD_REQUEST + " doRedirect: Object Failed to Parse from XML";
	        	returnErrorAsXML( strException, res.getOutputStream() );
	        	return;
	        }

	        // STORE THE HEADER FOR FUTURE ACCESS
	        req.setAttribute( M_STR_HDR_XML_OBJECT, transHeader );
	        setDebugLevel( transHeader.getDebugLevel() );

	        // GET THE REQUEST OBJECT FROM THE HEADER
	        IHYATransRequest transReq = transHeader.getRequest();
	        // Without a request object there is no client type, so no target URL can be chosen.
	        if( transReq == null )
	        {
	        	String strException = M_STR_BAD_REQUEST + " doRedirect: Request Header is null";
	        	returnErrorAsXML( strException, res.getOutputStream() );
	        	return;
	        }
	        String strClientType = transReq.getClientType();
	        ServletContext currContext = null;

	        String strTargetURL = getServletURL( strClientType );
			// GET A REQUEST DISPATCHER ON THE BASIS OF THE PASSED IN STRING
	        RequestDispatcher rd = getServletContext().getRequestDispatcher( strTargetURL );
	        if( rd == null )
	        {
		        // Thrown rather than answered directly so the catch below resets the response and
		        // writes the error in one place.
		        throw new HYAException( 300, 2, false, "Requested URI Resource Not Found" );
	        }
	        // REDIRECT THIS PACKET TO THE REQUESTED SERVLET
	        rd.forward( req, res );
        }

        catch( Throwable t )
        {
        	// Only Exceptions go to the error log here; an Error still reaches returnErrorAsXML,
        	// which logs any Throwable.
        	if( t instanceof Exception )
        		HYAUtil.logErrorWithTrace( "Exception in doRedirect() OUTPUT TO FOLLOW:", ( Exception ) t, true );
        	ServletOutputStream out = null;
        	try
        	{
        		// Resetting an uncommitted response discards headers and buffered output from
        		// before the failure, so the error reply is not mixed with partial data; a
        		// committed response cannot be reset.
        		if( !res.isCommitted() )
        			res.reset();
        		out = res.getOutputStream();
        	}
        	catch( IllegalStateException ise )
        	{
        		// Response already committed or bound to a writer; the error is only logged
        	}
        	returnErrorAsXML( t, out );
        }
    }

    /**
     * Reads the whole body through the request reader in 2048-char chunks. Returns the text, an
     * empty string for an empty body, or null after any failure.
     */
    public String getRequest( HttpServletRequest req )
    {
		BufferedReader rdrIn = null;
		String strLine = null;
		StringBuffer sbdIn = new StringBuffer();
		String strRequest = null;

    	try
    	{
    		rdrIn = req.getReader();
			char aryIn[] = new char[ 2048 ];

			int iRead = 0;
			int iNumRead = 0;
			while( iRead != -1 )
			{
				// read returns the number of chars filled or -1 at end of stream, and the loop
				// stops only after -1. A 5000-char body could take reads of 2048, 2048 and 904 and
				// then a final -1.
				iRead = rdrIn.read( aryIn, 0, aryIn.length );
				for( int i = 0; i < aryIn.length; i++ )
				{
					// Only the first iRead chars are appended, and every slot is then zeroed so a
					// shorter later read cannot pick up leftovers; on -1 nothing is appended.
					if( i < iRead )
						sbdIn.append( aryIn[ i ] );

					aryIn[ i ] = ( char ) 0;
				}
			}
			strRequest = sbdIn.toString();
    	}

    	catch( Throwable t )
    	{
    		// COLLECT AS MUCH INFORMATION AS POSSIBLE IN ORDER FOR LATER DEBUGGING USING A DATE STAMP
    		Date dtNow = new Date();
    		// On failure the partial text read so far, the content type and the encoding are
    		// logged under one timestamp, and null is returned.
    		String strRequestContentType = req.getContentType();
    		String strCharEncoding = req.getCharacterEncoding();
	    	System.out.println( dtNow.toString() + " Exception in getRequestData() OUTPUT TO FOLLOW: " + t.getMessage() );
	    	System.out.println( dtNow.toString() + " REQUEST DATA               -> " + sbdIn.toString() );
	    	System.out.println( dtNow.toString() + " REQUEST CHARACTER ENCODING -> " + strCharEncoding );
	    	System.out.println( dtNow.toString() + " REQUEST CONTENT TYPE       -> " + strRequestContentType );
	    	t.printStackTrace();
	    	strRequest = null;
    	}

		return strRequest;
    }

    /**
     * Returns whatever is stored under the key, cast to IHYATransHeader. Gives null when
     * doRedirect did not store a header for this request; a value of another type throws
     * ClassCastException.
     */
    public IHYATransHeader getRequestData( HttpServletRequest req, String strObjectFlag )
    {
    	return ( IHYATransHeader ) ( req.getAttribute( strObjectFlag ) );
    }

    /**
     * Parses without touching the request or context; returns null on a false parse result or any
     * exception, so callers must check.
     */
    protected IHYATransHeader doParseHeaderXML( String strXMLIn )
    {
		try
		{
			HYATransHeader transHeader = new HYATransHeader();

			// PARSE THE INPUT
	        if( transHeader.objectFromXML( strXMLIn ) == false )
	        	return null;

	        return transHeader;
		}

		catch( Throwable t )
		{
	    	System.out.println( "Exception in doParseHeaderXML() OUTPUT TO FOLLOW:" );
	    	System.out.println( t.getMessage() );
	    	t.printStackTrace();
	    	return null;
		}
    }

    protected IHYATransResponse doProcessAllRequests( HttpServletRequest req, IHYASessionMgr sessionMgr )
    {
        try
        {
        	// The header comes from the request attribute set by doRedirect; without it the caller
        	// gets null instead of a response.
        	IHYATransHeader transHeader = getRequestData( req, M_STR_HDR_XML_OBJECT );
        	if( transHeader == null )
        		return null;

	        return doProcessAllRequests( req, sessionMgr, transHeader );
        }

        catch( Throwable t )
        {
        	System.out.println( "Exception in doProcessAllRequests(HttpServletRequest, IHYASessionMgr) OUTPUT TO FOLLOW:" );
	    	System.out.println( t.getMessage() );
	    	t.printStackTrace();
	    	return null;
        }
    }

    protected IHYATransResponse doProcessAllRequests( HttpServletRequest req, IHYASessionMgr sessionMgr, IHYATransHeader transHeader )
    {
    	HYATransResponse transResponse = null;

    	// Status 1 marks success. A failure sets the status to the negated HYAException error
    	// code, or to -1 for any other Throwable.
    	try
    	{
	    	// SET SESSION TIMEOUT AS SPECIFIED
	    	try
	    	{
	    		Integer intSessionTimeout = getSessionTimeout();
	    		// getSession(false) returns null when no HTTP session exists; the resulting
	    		// NullPointerException is logged as minor and processing goes on without a timeout
	    		// change.
	    		req.getSession( false ).setMaxInactiveInterval( intSessionTimeout.intValue() * 60 );
	    	}

	    	catch( Throwable t )
	    	{
	        	System.out.println( "Minor exception while setting the user's session timeout, OUTPUT TO FOLLOW:" );
	        	System.out.println( t.getMessage() );
	        	// no other action taken
	    	}

	        // GET THE REQUEST FROM THE HEADER
	        IHYATransRequest transRequest = transHeader.getRequest();
	        IHYASessionResource sessionResource = null;

	        // CHECK THAT SESSION CONTAINED A VALID REQUEST MESSAGE
	        if( transRequest == null )
	        {
	    		// Thrown outside the inner try, so the outer HYAException catch turns it into a
	    		// response with status -e.getErrorCode().
	    		HYAException e = new HYAException( 200, 1, false, 10031 );
	    		e.setMessageID( 100 );
	    		throw e;
	        }

	        try
	        {
	            // Type -1 is a logout. The HTTP session is invalidated only when sessionMgr exists
	            // and doLogout returns true, but the reply is a success carrying Boolean true in
	            // every case.
	            if( transRequest.getRequestType() == -1 )
	            {
	            	// LOG OUT THE SESSION
	            	if( sessionMgr != null && sessionMgr.doLogout( transRequest.getSessionID() ) == true )
	    			{
	    				// INVALIDATE THE EXISTING SESSION
	    				HttpSession session = req.getSession( false );
	    				if( session != null )
	    					session.invalidate();
	    			}

	            	String strPacket = transRequest.getDataPacket();

	            	// THE DATA PACKET IS NOT USED FOR THIS REQUEST TYPE
    				transResponse = new HYATransResponse();
    	        	transResponse.setObject( new Boolean( true ) );
    	            transResponse.setSessionID( transRequest.getSessionID() );
    	            transResponse.setStatusCode( 1 );
    	            return transResponse;
	            }

		        // WHEN SESSION IS ALIVE, AND REQUEST DEFINED, SEND THE REQUEST AND TRANS ID TO SESSION MGR
	            String strPacket = transRequest.getDataPacket();
		        // The session manager turns the request, its packet and the header's debug level
		        // into the outbound object, which is then wrapped with the request's session ID.
		        Serializable messageOut = sessionMgr.doProcessRequest( transRequest, strPacket, transHeader.getDebugLevel() );

		        // REPACKAGE OUTBOUND OBJECT
				transResponse = new HYATransResponse();
	        	transResponse.setObject( messageOut );
	            transResponse.setSessionID( transRequest.getSessionID() );
	            transResponse.setStatusCode( 1 );
	        }

	        catch( HYASessionKillException e )
	        {
				// A kill exception becomes the response object and also invalidates the HTTP
				// session, so the client has to start a new one.
				transResponse = new HYATransResponse();
				transResponse.setObject( e );
				transResponse.setStatusCode( -e.getErrorCode() );

	        	// INVALIDATE THE EXISTING SESSION
	        	HttpSession session = req.getSession( false );
	        	if( session != null )
	        		session.invalidate();
	        }

	        catch( HYAException e )
	        {
	        	// transResponse is usually still null here because the failure came before it was
	        	// built; the check keeps one already created.
	        	if( transResponse == null)
	        		transResponse = new HYATransResponse();

	        	transResponse.setObject( e );
	        	transResponse.setStatusCode( -e.getErrorCode() );
	        }

	        catch( Throwable t )
	        {
	        	if( transResponse == null)
	        		transResponse = new HYATransResponse();

	        	// Other failures are wrapped in a HYAException with the original as cause, so the
	        	// response object always has that type on failure.
	        	transResponse.setObject( new HYAException( 1, 1, false, t.getMessage(), t ) );
	        	transResponse.setStatusCode( -1 );
	        }
    	}

    	catch( HYAException e )
        {
        	if( transResponse == null)
        		transResponse = new HYATransResponse();

        	transResponse.setObject( e );
        	transResponse.setStatusCode( -e.getErrorCode() );
        }

        catch( Throwable t )
        {
        	// This handler catches what escapes the inner handlers, for example a null
        	// transHeader; it only logs, so the method may return null.
        	System.out.println( "Exception in doProcessAllRequests(HttpServletRequest, IHYASessionMgr, IHYATransHeader) OUTPUT TO FOLLOW:" );
	    	System.out.println( t.getMessage() );
	    	t.printStackTrace();
        }

        return transResponse;
    }

    // CLASS FACTORY
    protected IHYAClassFactory getClassFactory()
    {
    	// Builds the factory from the property and class-list file names on first use. A failure
    	// is logged and returns null, which getSecurity then turns into a HYAException.
    	IHYAClassFactory classFactory = null;

    	try
    	{
			// CHECK FOR EXTANT CLASS FACTORY
	        classFactory = ( IHYAClassFactory ) ( getServletContext().getAttribute( CTXT_ID_CLS_FACT ) );
	        if( classFactory == null )
	        {
		    	String strClassListFile = getXMLClassListFileName();
				String strXMLPropFile = getXMLPropertyFileName();
				classFactory = new HYAClassFactory( strXMLPropFile, strClassListFile );
				// storeClassFactory keeps whichever instance was stored first, but this method
				// returns the instance it built, so callers that both build on an empty context
				// can hold different factories.
				storeClassFactory( classFactory );
	        }
    	}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in getClassFactory() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
    	}

		return classFactory;
    }

    /**
     * synchronized locks this servlet instance, making the check and set one step for callers of
     * this instance; servlets of other classes sharing the context are not covered by this lock.
     */
    protected synchronized void storeClassFactory( IHYAClassFactory classFactory )
    {
		try
		{
			ServletContext ctxt = getServletContext();
			Object clsFact = ctxt.getAttribute( CTXT_ID_CLS_FACT );
			if( clsFact == null )
				ctxt.setAttribute( CTXT_ID_CLS_FACT, classFactory );
		}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in storeClassFactory() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
    	}
    }

    // GLOBAL PROPERTIES
    protected IHYAGlobalProps getGlobalProperties()
    {
    	// Same create-then-store pattern as getClassFactory, built from the global properties file
    	// name.
    	IHYAGlobalProps gProps = null;

    	try
    	{
			// CHECK FOR EXTANT GLOBAL PROPERTIES
	        gProps = ( IHYAGlobalProps ) ( getServletContext().getAttribute( CTXT_ID_GLOBAL_PROP ) );
	        if( gProps == null )
	        {
		    	String strGlobalPropsFileName = getGlobalPropertiesFileName();
		    	gProps = new HYAGlobalProps( strGlobalPropsFileName );
		    	storeGlobalProperties( gProps );
	        }
    	}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in getGlobalProperties() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
    	}

		return gProps;
    }

    /**
     * Like storeClassFactory, keeps the first stored properties object and never replaces it.
     */
    protected synchronized void storeGlobalProperties( IHYAGlobalProps gProps )
    {
		try
		{
			ServletContext ctxt = getServletContext();
			Object global = ctxt.getAttribute( CTXT_ID_GLOBAL_PROP );
			if( global == null )
				ctxt.setAttribute( CTXT_ID_GLOBAL_PROP, gProps );
		}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in storeGlobalProperties() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
    	}
    }

    // APPLICATION SECURITY
    // ANY FAILURE IS WRAPPED IN A HYAEXCEPTION AND THROWN BACK TO THE CALLER
    protected IHYASecGen getSecurity() throws HYAException
    {
    	// Creates the security object through the class factory under key CTXT_ID_SEC_MGR. Before
    	// init it gets an object cache holding the factory and global properties; after init
    	// succeeds it is added to that cache and stored in the context.
    	Object secGen = null;

    	try
    	{
			// CHECK FOR EXTANT SECURITY OBJECT
			secGen = ( IHYASecGen ) ( getServletContext().getAttribute( CTXT_ID_SEC_MGR ) );
	        if( secGen == null )
	        {
	        	HYAObjCache objCache = new HYAObjCache();

	        	// PASS THE CLASS FACTORY & GLOBAL PROPS INTO THE OBJECT CACHE
				IHYAClassFactory classFactory = getClassFactory();
				objCache.setClassFactory( classFactory );
				IHYAGlobalProps gProps = getGlobalProperties();
				objCache.setGlobalProps( gProps );

				// CREATE THE OBJECT AND INITIALIZE IT
				secGen = ( IHYASecGen ) ( classFactory.createObject( CTXT_ID_SEC_MGR ) );
				if( secGen != null )
				{
					( ( IHYASecGen ) secGen ).setParent( objCache );
					// init returning false stops creation before anything is stored, so a later
					// call tries again.
					if( !( ( IHYASecGen ) secGen ).init() )
						throw new HYAException( 300, 2, false,
				    								"Unable to initialize Application Security" );
					objCache.setSecurity( ( IHYASecGen ) secGen );
				}

				if( secGen == null )
					throw new HYAException( 300, 2, false,
							    				"Unable to create Application Security" );
				storeSecurity( ( IHYASecGen ) secGen );
	        }
        }

    	catch( Throwable t )
    	{
        	// Every failure is wrapped in one new HYAException with the original as cause,
        	// including the HYAExceptions thrown above and a null class factory.
        	System.out.println( "Exception in getSecurity() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        	// WRAP AND RETHROW
        	throw new HYAException( 300, 2, false,
						    				"Unable to create Application Security", t );
    	}

        return ( IHYASecGen ) secGen;
    }

    protected synchronized void storeSecurity( IHYASecGen secGen )
    {
		try
		{
			ServletContext ctxt = getServletContext();
			Object security = ctxt.getAttribute( CTXT_ID_SEC_MGR );
			if( security == null )
				ctxt.setAttribute( CTXT_ID_SEC_MGR, secGen );
		}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in storeSecurity() OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
    	}
    }

    // LICENSING
    protected synchronized IHYALicenseMgr getLicenseManager( IHYAClassFactory classFactory, IHYAGlobalProps gProps, boolean fCreate )
    {
    	// synchronized on this instance, so lookup and creation happen as one step for its
    	// callers. With fCreate false it returns only an existing manager or null; classFactory is
    	// not used here.
    	IHYALicenseMgr licenseMgr = null;

    	try
    	{
			// CHECK FOR EXTANT LICENSE MANAGER
	    	ServletContext ctxt = getServletContext();
	    	if( ctxt != null )
	    		licenseMgr = ( IHYALicenseMgr ) ( ctxt.getAttribute( CTXT_ID_LICENSE_MGR ) );

	    	// ONLY CREATE IF REQUESTED
	        if( licenseMgr == null  && fCreate == true )
	        {
	    		// NOT NULL CHECKS
        		licenseMgr = new HYALicenseMgr();
	        	if( licenseMgr != null )
	        	{
	        		try
	        		{
		        		licenseMgr.setGlobalProps( gProps );
	        			licenseMgr.setClientType( 1 );
            			// Client type 1 is set before initLicensing. The manager is stored in the
            			// context only when all three calls finish without an exception.
            			licenseMgr.initLicensing();
            			// need to set context here
            			if( ctxt != null )
            				ctxt.setAttribute( CTXT_ID_LICENSE_MGR, licenseMgr );
	        		}

	        		catch( Exception e )
	        		{
	        			// After such an exception the manager is still returned but not stored, so
	        			// the next call with fCreate true builds another.
	        			System.out.println( "EXCEPTION WHILE CREATING LICENSING INTERFACE, OUTPUT TO FOLLOW:" );
	        			System.out.println( e.getMessage() );
	        			e.printStackTrace();
	        		}
	        	}

	        	else
	        		System.out.println( "ERROR CREATING LICENSING INTERFACE. SERVER UNUSABLE." );
	        }
    	}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in getLicenseManager(), OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        	return null;
    	}

        return licenseMgr;
    }

    // SERVER MONITOR
    protected synchronized HYASvrMonServer getServerMonitor( IHYAClassFactory classFactory, IHYAGlobalProps gProps, boolean fCreate )
    {
    	HYASvrMonServer server = null;

    	try
    	{
			// CHECK FOR EXTANT SERVER MONITOR
	    	ServletContext ctxt = getServletContext();
	    	// An existing monitor is returned at once; with fCreate false and none stored, null is
	    	// returned.
	    	server =  ( HYASvrMonServer ) ( ctxt.getAttribute( CTXT_ID_SVR_MON ) );
	        if( server != null )
	        	return server;

	        if( server == null && fCreate == true )
	        {
	        	// GET THE LICENSE MANAGER
	        	IHYALicenseMgr licenseMgr = getLicenseManager( classFactory, gProps, true );
		        // The monitor is created with whatever getLicenseManager returned, which is null
		        // if that lookup failed, and is stored before being returned.
		        server = new HYASvrMonServer( classFactory, gProps, licenseMgr );
	        	ctxt.setAttribute( CTXT_ID_SVR_MON, server );
	        }
    	}

    	catch( Throwable t )
    	{
        	System.out.println( "Exception in createServerMonitor(), OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        	return null;
    	}

        return server;
    }

	protected Boolean storeSessionInContext( IHYASessionMgr sessionMgr ) throws HYALicenseException
	{
		// Returns TRUE only when the license manager validates the session details and addSession
		// reports success. A null sessionMgr, null details or null license manager gives FALSE.
		Boolean bStore = Boolean.FALSE;

        try
        {
        	if( sessionMgr == null )
        		return bStore;

        	// GET THE SESSION DETAILS OBJECT FROM THE SESSION MANAGER
        	HYASessionHook sessionDetails = sessionMgr.getSessionDetails();
        	if( sessionDetails == null )
        		return bStore;

       		// GET THE SERVER MONITOR, CREATING IT IF NEEDED
        	HYASvrMonServer server = ( HYASvrMonServer ) ( getServletContext().getAttribute( CTXT_ID_SVR_MON ) );
        	// The monitor is created before the license check, so a session whose license is
        	// rejected still leaves a monitor in the context. If creation failed and the license
        	// validates, the addSession call throws, and the catch gives FALSE.
        	if( server == null )
        		server = getServerMonitor( sessionMgr.getClassFactory(), sessionMgr.getObjCache().getGlobalProps(), true );
        	// PUT THE SESSION DETAILS INTO THE CONTEXT
        	if( sessionMgr.getLicenseManager() == null )
        		return bStore;
        	if( sessionMgr.getLicenseManager().validateLicense( sessionDetails ) )
        		bStore = server.addSession( sessionDetails );
        }

        catch( Throwable t )
        {
        	System.out.println( "Exception in storeSessionInContext(), OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
        }

        return bStore;
	}

    protected void deleteSessionFromContext( Long sessionID, String strUserID, String strIP )
    {
    	try
    	{
			// Removal does nothing when no monitor was ever created.
			HYASvrMonServer server = ( HYASvrMonServer ) ( getServletContext().getAttribute( CTXT_ID_SVR_MON ) );
    		if( server == null )
    			return;

    		server.deleteSession( sessionID, strUserID, strIP );
    	}

		catch( Throwable t )
		{
        	System.out.println( "Exception in deleteSessionFromContext() SESSION-ID: '" + sessionID.toString() + "', OUTPUT TO FOLLOW:" );
        	System.out.println( t.getMessage() );
        	t.printStackTrace();
		}
    }

	// RESPONSE METHODS
	protected synchronized void returnErrorAsXML( Throwable t, ServletOutputStream out )
	{
		// Logged before writing so the exception is recorded even when no reply can be sent.
		HYAUtil.logException( t ); // show exception trace

	    try
	    {
	    	String strMessage = t.getMessage();
	    	HYATransResponse transResponse = new HYATransResponse();
	    	// The reply always wraps the original in a HYAException with codes 1 and 1, giving the
	    	// client one type to inspect.
	    	HYAException exception = new HYAException( 1, 1, false, strMessage, t );
	    	transResponse.setObject( exception );
	    	// Status -1 matches the generic failure status of doProcessAllRequests.
	    	transResponse.setStatusCode( -1 );

	    	// With a null stream, as doRedirect passes when none could be obtained, the failure is
	    	// only logged.
	    	if( out != null )
	    	{
	    		// Writes the bytes produced by HYATransResponse.getBytes, then closes the stream,
	    		// so nothing more can be written to this response.
	    		out.write( HYATransResponse.getBytes( transResponse ) );
	    		out.flush();
	    		out.close();
    		}
	    }

	    catch( Throwable tt )
	    {
	    	// If the reply itself fails, both failures are printed; the second one's stack trace
	    	// only in debug mode.
	    	if( t != null )
	    	{
	    		System.out.println( M_STR_ORIGINALEXCEPTION_MSG + t.getMessage() );
	    		t.printStackTrace();
	    	}

	    	System.out.println( M_STR_UNHANDLED_ERROR + tt.getMessage() );

	    	if( m_bDEBUG )
	    		tt.printStackTrace();
	    }
	}

	protected synchronized void returnErrorAsXML( String strMsg, ServletOutputStream out )
	{
		// A message is wrapped in a plain Exception so both overloads produce the same reply.
		returnErrorAsXML( new Exception( strMsg ), out );
	}

	// SESSION METHODS
	protected Object getSessionObject( HttpSession session, String strName )
	{
		// A null session gives null rather than an exception, so callers can pass
		// getSession(false) directly.
		if( session == null )
			return null;

		return session.getAttribute( strName );
	}

	protected void setSessionObject( HttpSession session, String strName, IHYASessionResource sessionResource )
	{
		// Any null argument makes this a silent no-op: nothing is stored and no error is reported.
		if( session == null || strName == null || sessionResource == null )
			return;

		session.setAttribute( strName, sessionResource );
	}
}
