package com.brinera.analyzer.transport;

import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.IHYASessionHook;
import com.brinera.analyzer.session.IHYASessionMgr;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.license.HYALicenseException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;
import com.brinera.analyzer.utils.general.HYAGlobalProps;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.io.BufferedReader;
import java.io.IOException;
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

/**
 * This is the base for the transport servlets. Shared objects live in ServletContext attributes
 * under the CTXT_ID_ names, so every servlet in the web application uses the same instances.
 * Subclasses choose the forward target through getServletURL. Most helpers log failures and return
 * null or FALSE instead of throwing.
 */
public abstract class HYATransBaseServlet extends HttpServlet
{
    // ***************************************************************************

    // DATA
    protected static final String CONTENT_TYPE_XML = "text/xml; charset=UTF-8";
    protected static final String CONTENT_TYPE_JAVAOBJ = "application/x-java-serialized-object";
    protected static final String OUTPUT_ENCODING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String DOC_TYPE = null;
    protected boolean m_bDEBUG;
    protected static final String M_STR_LOGIN_REQD = "Login Required";
    protected static final String M_STR_NOT_FOUND = "Required Object NOT Found";
    protected static final String M_STR_BAD_REQUEST = "Badly Formed Request";
    protected static final String M_STR_UNHANDLED_ERROR = "ERROR UNABLE TO CREATE XML EXCEPTION RESPONSE: ";
    protected static final String M_STR_SESSION_DEAD = "SESSION NOT INITIALIZED";
    protected static final String M_STR_NO_DATA = "NO DATA RETURNED FROM REQUEST(S)";
    protected static final String M_STR_ERR_UNKNOWN = "AN UNEXPECTED ERROR OCCURRED";
    protected static final String M_STR_SESSION_KILLED = "USER CONNECTION DROPPED BY SERVER. ";
    protected static final String M_STR_KILLED_BY = "DROPPED BY: ";
    protected static final String M_STR_KILL_USER_MSG = "MESSAGE: ";
    protected static final String M_STR_ORIGINALEXCEPTION_MSG = "Original Exception Message: ";
    protected static final String M_STR_ERROR_PACKET = "ERROR";

    // CONTEXT NAMES
    protected static final String CTXT_ID_XML_PROP = "XMLPropFile";

    protected static final String CTXT_ID_CLASS_XML = "ClassListFile";

    protected static final String CTXT_ID_GLOBAL_PROP_FILE_NAME = "GlobalPropertiesFile";

    protected static final String CTXT_ID_GLOBAL_PROP = "GlobalProperties";

    protected static final String CTXT_ID_CLS_FACT = "IHYAClassFactory";

    protected static final String CTXT_ID_SVR_MON = "HYASvrMonServer";

    protected static final String CTXT_ID_SESS_TIMEOUT = "AnalyzerSessionTimeout";

    /**
     * This is in minutes, and getSessionTimeout parses it as decimal.
     */
    protected static final String CTXT_ID_SESS_TIMEOUT_DFLT = "30";
    protected static final String CTXT_ID_LICENSE_MGR = "IHYALicense";

    // SESSION NAMES
    protected static final String SESS_ID_SESSION_MGR = "HYASessionMgr";
    protected static final String SESS_ID_SERVER = "HYAServer";

    protected static final String M_STR_REPOS = "IHYAReposGen";
    protected static final String M_STR_XML_GEN = "IHYAXMLGen";
    /**
     * This is the request attribute key under which doRedirect leaves the parsed header for the
     * forwarded servlet.
     */
    protected static final String M_STR_HDR_XML_OBJECT = "com.brinera.analyzer.transport.header.xml";
    public static final String M_STR_LICENSE_FAILURE = "Unable to create user session";

    //-----------------------------------------------------------------------------
    public HYATransBaseServlet()
    {
        // Debug output stays off until a request header sets a positive level.
        m_bDEBUG = false;
    } // END CONSTRUCTOR

    // INIT CALLED ONLY ONCE BY WEB SERVER
    //-----------------------------------------------------------------------------
    public void init(ServletConfig SrvCfg)
            throws ServletException
    {
        super.init(SrvCfg);
    } // END init()

    // Process the HTTP Get request
    //-----------------------------------------------------------------------------
    public void doGet(HttpServletRequest Request, HttpServletResponse Response)
            throws ServletException,
            IOException
    {
        try
        {
            // The content type, with its charset, is set before getWriter so that the writer
            // encodes in UTF-8.
            Response.setContentType(CONTENT_TYPE_XML);
            PrintWriter OutStream = Response.getWriter();
            OutStream.println(OUTPUT_ENCODING);
            // DOC_TYPE is null, so only the XML declaration is written.
            if (DOC_TYPE != null)
                OutStream.println(DOC_TYPE);
        } // END TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in doGet() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
            // **********************
            ServletOutputStream OutStream = Response.getOutputStream();
            returnErrorAsXML(e, OutStream); // RETURN XML ERROR OBJECT
            // **********************
        } // END CATCH ZONE
    } // END doGet()

    //-----------------------------------------------------------------------------
    public void doPost(HttpServletRequest Request, HttpServletResponse Response)
            throws ServletException,
            IOException
    {
        try
        {
            // The reply type is serialized Java objects. The error path writes the bytes from
            // HYATransResponse.getBytes to this same stream.
            Response.setContentType(CONTENT_TYPE_JAVAOBJ);
            ServletOutputStream OutStream = Response.getOutputStream();

        } // END TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in doPost() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();

            // **********************
            ServletOutputStream OutStream = Response.getOutputStream();
            returnErrorAsXML(e, OutStream); // RETURN XML ERROR OBJECT
            // **********************

        } // END CATCH ZONE
    } // END doPost()

    //-----------------------------------------------------------------------------
    public void destroy()
    {
    } // END destroy()

    /**
     * Obtain the configuration file name
     */
    public String getXMLPropertyFileName()
    {
        String strXMLPropFile = null;
        try
        {
            ServletContext SrvCtxt = getServletContext();
            // A value already in the context takes priority over this servlet's init parameter.
            // Once cached, the first value found is what every servlet sharing the context sees.
            strXMLPropFile = (String) SrvCtxt.getAttribute(CTXT_ID_XML_PROP);
            if (strXMLPropFile != null)
            {
                return strXMLPropFile;
            }
            // If there is neither a context attribute nor an init parameter, null is returned and
            // nothing is cached, so the lookup is repeated on the next call.
            strXMLPropFile = getInitParameter(CTXT_ID_XML_PROP);
            if (strXMLPropFile != null)
            {
                SrvCtxt.setAttribute(CTXT_ID_XML_PROP, strXMLPropFile);
            }
        } // END OUTER TRY
        catch (Exception e)
        {
            System.out.println("Exception in getXMLPropertyFileName() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return (strXMLPropFile);
    } // END getXMLPropertyFileName()

    /**
     * Obtain the XML class list file name
     */
    //-----------------------------------------------------------------------------
    public String getXMLClassListFileName()
    {
        String strClassFile = null;
        try
        {
            ServletContext SrvCtxt = getServletContext();
            strClassFile = (String) SrvCtxt.getAttribute(CTXT_ID_CLASS_XML);
            if (strClassFile != null)
            {
                return strClassFile;
            }
            strClassFile = getInitParameter(CTXT_ID_CLASS_XML);
            if (strClassFile != null)
            {
                SrvCtxt.setAttribute(CTXT_ID_CLASS_XML, strClassFile);
            }
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in getXMLClassListFileName() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());

            e.printStackTrace();

        } // END CATCH ZONE
        return (strClassFile);
    } // END getXMLClassListFileName()

    /**
     * Obtain the HYAGlobalProps file name
     */
    //-----------------------------------------------------------------------------
    public String getGlobalPropertiesFileName()
    {
        String strGlobalFile = null;
        try
        {
            ServletContext SrvCtxt = getServletContext();
            strGlobalFile = (String) SrvCtxt.getAttribute(CTXT_ID_GLOBAL_PROP_FILE_NAME);
            if (strGlobalFile != null)
            {
                return strGlobalFile;
            }
            strGlobalFile = getInitParameter(CTXT_ID_GLOBAL_PROP_FILE_NAME);
            if (strGlobalFile != null)
            {
                SrvCtxt.setAttribute(CTXT_ID_GLOBAL_PROP_FILE_NAME, strGlobalFile);
            }
        } // END OUTER TRY
        catch (Exception e)
        {
            System.out.println("Exception in getGlobalPropsFileName() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return (strGlobalFile);
    } // END getGlobalPropertiesFileName()

    /**
     * get the session timeout.  Default timeout is 30 minutes if nothing is configured.
     */
    public Integer getSessionTimeout()
    {
        // The default is parsed as a base-10 string, so CTXT_ID_SESS_TIMEOUT_DFLT must stay a
        // plain decimal number of minutes.
        Integer IRetVal = Integer.valueOf(CTXT_ID_SESS_TIMEOUT_DFLT, 10);
        try
        {
            ServletContext SrvCtxt = getServletContext();
            // The context value must be an Integer. Any other type throws a ClassCastException
            // here, which is logged, and the default of 30 is kept.
            Integer ICtxtVal = (Integer) SrvCtxt.getAttribute(CTXT_ID_SESS_TIMEOUT);
            if (ICtxtVal != null)
            {
                IRetVal = ICtxtVal;
            }
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in getSessionTimeout() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return IRetVal;
    } // END getSessionTimeout()

    /**
     * Store the session timeout (in minutes) in the servlet context
     */
    // ************************************************************************************
    public void setSessionTimeout(Integer ITimeoutMins)
    {
        try
        {
            ServletContext SrvCtxt = getServletContext();
            // Any Integer stored here overrides the default for every servlet sharing the context.
            SrvCtxt.setAttribute(CTXT_ID_SESS_TIMEOUT, ITimeoutMins);
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in setSessionTimeout() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
    } // END setSessionTimeout()

    // ************************************************************************************

    /**
     * Returns the servlet URL for the given client type
     */
    abstract protected String getServletURL(String strClientType);

    /**
     * Set the internal debug setting
     */
    // ****************************************************************************
    protected void setDebugLevel(int iDbgLvl)
    {
        // Any positive level turns debugging on. Zero or a negative level turns it off.
        if (iDbgLvl > 0)
        {
            m_bDEBUG = true;
        }
        else
        {
            m_bDEBUG = false;
        }
    } // END setDebugLevel()

    // ****************************************************************************

    /**
     * Redirect user request to appropriate servlet based on the ClientType attribute
     */
    public void doRedirect(HttpServletRequest Request, HttpServletResponse Response)
            throws ServletException, IOException
    {
        try
        {
            // if reached this far, we have a request to handle
            HYATransHeader hdr = new HYATransHeader(getXMLParserClass());
            // The body is consumed here through getReader, so it cannot be read again by the
            // servlet the request is forwarded to. The parsed header is passed on as a request
            // attribute instead.
            String strReq = this.getRequest(Request);

            if (strReq == null)
            {
                ServletOutputStream OutStream = Response.getOutputStream();
                returnErrorAsXML("Badly Formed Request doRedirect: Failed to read input from servlet Request Stream", OutStream);
                return;
            } // END IF ZONE

            // objectFromXML returns false when the text does not parse into a header. The client
            // then gets an error reply and the request is not forwarded.
            if (!hdr.objectFromXML(strReq) == true)
            {
                ServletOutputStream OutStream = Response.getOutputStream();
                returnErrorAsXML("Badly Formed Request doRedirect: Object Failed to Parse from XML", OutStream);
                return;
            } // END IF ZONE

            // store the xml header object for later retrieval by subsequent servlets
            Request.setAttribute(M_STR_HDR_XML_OBJECT, hdr);
            // set the debug level
            this.setDebugLevel(hdr.getDebugLevel());
            // retrieve the client type
            IHYATransRequest req = hdr.getRequest();
            // The header is stored and the debug level is set before this check. A header without
            // a request still changes m_bDEBUG on this servlet instance.
            if (req == null)
            {
                ServletOutputStream OutStream = Response.getOutputStream();
                returnErrorAsXML("Badly Formed Request doRedirect: Request Header is null", OutStream);
                return;
            }
            String strClient = req.getClientType();
            String strFwdServlet = null;
            // obtain URL of forwarding servlet
            strFwdServlet = getServletURL(strClient);
            // perform servlet redirection
            RequestDispatcher rd = getServletContext().getRequestDispatcher(strFwdServlet);
            // getRequestDispatcher returns null when the path cannot be resolved. The path must
            // begin with "/", or the call throws, and that exception is answered by the catch
            // below.
            if (rd == null)
            {
                throw (new HYAException(300, 2, false, "Requested URI Resource Not Found"));
            }
            // A forward needs a response that is not yet committed, so nothing may be written to
            // Response before this point.
            rd.forward(Request, Response);
        } // END TRY ZONE
        catch (Exception ex)
        {
            HYAUtil.errorLog("Exception in doRedirect() OUTPUT TO FOLLOW:", ex, true);
            // **********************
            ServletOutputStream OutStream = Response.getOutputStream();
            returnErrorAsXML(ex, OutStream); // RETURN XML ERROR OBJECT
            // **********************
            return;
        } // END CATCH ZONE
    } // END doRedirect()

    /**
     * Return the Body of the servlet request as a String
     */

    public String getRequest(HttpServletRequest Request)
    {
        // An empty body gives an empty string, not null. Null is returned only when reading
        // throws, for example when the input stream was already taken through getInputStream.
        String strCharEncode = null;
        String strContType = null;
        StringBuffer strBuffr = new StringBuffer();
        try
        {
            // Read the character input stream
            BufferedReader strm = Request.getReader();
            // create a temp buffer to receive the chars
            int iChunk = 2048;
            char[] chars = new char[iChunk];
            int iRead = 0;
            int iReset = 0;
            // loop through reading the incoming data
            while (iRead != -1)
            {
                // The body is read in chunks of 2048 characters. Only the first iRead characters
                // of each pass are appended. The whole buffer is zeroed afterwards, so no
                // characters from an earlier read can leak into the result. When read returns -1,
                // nothing is appended and the loop ends.
                iRead = strm.read(chars, 0, iChunk);
                // copy the data from the temp buffer into the output buffer
                for (iReset = 0; iReset < iChunk; iReset++)
                {
                    if (iReset < iRead)
                    {
                        strBuffr.append(chars[iReset]);
                    } // END IF ZONE
                    chars[iReset] = 0;
                } // END FOR LOOP
            } // END WHILE LOOP
            return strBuffr.toString();
        } // END TRY ZONE
        catch (Exception e)
        {
            Date datNow = new Date();
            strContType = Request.getContentType();
            strCharEncode = Request.getCharacterEncoding();
            String strRequest = strBuffr.toString();
            System.out.println(datNow.toString() + " Exception in getRequestData() OUTPUT TO FOLLOW: " + e.getMessage());
            System.out.println(datNow.toString() + " REQUEST DATA               -> " + strRequest);
            System.out.println(datNow.toString() + " REQUEST CHARACTER ENCODING -> " + strCharEncode);
            System.out.println(datNow.toString() + " REQUEST CONTENT TYPE       -> " + strContType);
            e.printStackTrace();
            return null;
        } // END CATCH ZONE
    } // END getRequest()

    /**
     * Return the header object stored in the request under the given attribute name
     */
    public IHYATransHeader getRequestData(HttpServletRequest Request, String strParamID)
    {
        // This returns null when the attribute is absent. An attribute of another type throws a
        // ClassCastException.
        return (IHYATransHeader) Request.getAttribute(strParamID);
    } // END getRequestData()

    /**
     * Parse the Header XML
     */
    protected IHYATransHeader doParseHeaderXML(String strHeaderXML)
    {
        try
        {
            HYATransHeader hdr = new HYATransHeader(getXMLParserClass());
            // The result is null both when parsing returns false and when it throws, so callers
            // cannot tell the two apart.
            if (hdr.objectFromXML(strHeaderXML) == false)
            {
                return (null);
            }
            return hdr;
        } // END TRY ZONE
        catch (Exception ex)
        {
            ex.getMessage();
            System.out.println("Exception in doParseHeaderXML() OUTPUT TO FOLLOW:");
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            return (null);
        } // END CATCH ZONE
    } // END doParseHeaderXML()

    /**
     * Process all requests using the header stored in the servlet request
     */
    protected IHYATransResponse doProcessAllRequests(HttpServletRequest Request, IHYASessionMgr iSessionMgr)
    {
        try
        {
            IHYATransHeader hdr = this.getRequestData(Request, M_STR_HDR_XML_OBJECT);
            if (hdr == null)
            {
                // No header means the request did not pass through doRedirect, which stores it
                // under M_STR_HDR_XML_OBJECT.
                return (null);
            }
            return doProcessAllRequests(Request, iSessionMgr, hdr);
        } // END TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in doProcessAllRequests(HttpServletRequest, IHYASessionMgr) OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
            return (null);
        } // END CATCH ZONE
    } // END doProcessAllRequests()

    /**
     * Process all requests contained in the given header
     */
    protected IHYATransResponse doProcessAllRequests(HttpServletRequest Request, IHYASessionMgr iSessionMgr, IHYATransHeader hdr)
    {
        HYATransResponse transResp = null;
        String strXMLParser = null;

        // The parser class name is read before the main try, from the session manager's class
        // factory. Every inner catch below checks it, and the outer catch needs it too. If any
        // link in the chain is null the name stays null, and each error path then ends in a log
        // line instead of a response object.
        if (iSessionMgr != null && ((IHYAObjCache) iSessionMgr).getClassFactory() != null && ((IHYAObjCache) iSessionMgr).getClassFactory().getXMLClassName() != null)
        {
            strXMLParser = ((IHYAObjCache) iSessionMgr).getClassFactory().getXMLClassName();
        }

        try
        {
            try
            {
                Integer ITimeoutMins = getSessionTimeout();
                HttpSession sess = Request.getSession(false);
                // The timeout is kept in minutes and the servlet API takes seconds, so the default
                // of 30 becomes 30 * 60 = 1800 seconds. If there is no HTTP session,
                // getSession(false) returns null and the call throws. That exception is only
                // logged here, and request processing carries on.
                sess.setMaxInactiveInterval(60 * ITimeoutMins.intValue()); // seconds for servlet call
            }
            catch (Exception e)
            {
                System.out.println("Minor exception while setting the user's session timeout, OUTPUT TO FOLLOW:");
                System.out.println(e.getMessage());

            }

            IHYATransRequest req = hdr.getRequest();

            String strXMLPacketName = null;
            String strXMLData = null;

            if (req == null)
            {
                // This is thrown outside the inner try, so it is handled by the outer HYAException
                // catch below and never by the kill or generic handlers.
                HYAException except = new HYAException(200, 1, false, 10031);
                except.setMessageID(100);
                throw (except);
            } // END IF ZONE
            // A request type of -1 is a logout. The reply always has status 1 and a TRUE object,
            // whatever doLogout returns. The HTTP session is invalidated only when a session
            // manager exists and doLogout succeeds.
            try
            {
                // Do a "Logout" Here..!!
                if (req.getRequestType() == -1)
                {
                    // 'Logout User
                    if ((iSessionMgr != null) && (iSessionMgr.doLogout(req.getSessionID())))
                    {
                        HttpSession session = Request.getSession(false);
                        if (session != null)
                        {
                            session.invalidate();
                        } // END IF
                    } // END IF
                    strXMLData = req.getDataPacket();
                    strXMLPacketName = req.getDataPacketName();
                    transResp = new HYATransResponse();
                    transResp.setObject(new Boolean(true));
                    transResp.setSessionID(req.getSessionID());
                    transResp.setStatusCode(1);
                    return transResp;
                }
                // now process all the objects in the request
                strXMLData = req.getDataPacket();
                strXMLPacketName = req.getDataPacketName();
                // send the request to the session manager
                transResp = new HYATransResponse();
                // A null session manager makes this line throw. That lands in the generic catch
                // below, and the client gets status -1.
                transResp.setObject(iSessionMgr.doProcessRequest(req, strXMLData, hdr.getDebugLevel()));
                transResp.setSessionID(req.getSessionID());
                transResp.setStatusCode(1);
            } // END TRY ZONE
            catch (HYASessionKillException ex)
            {
                // When the parser name is null, this new exception escapes to the outer generic
                // catch. That catch only logs, so the caller receives whatever transResp holds at
                // that moment, possibly null.
                if (strXMLParser == null)
                {
                    throw (new Exception("NULL XML PARSER CLASS NAME"));
                }
                transResp = new HYATransResponse();
                HYAException except = ex;
                transResp.setObject(except);
                // Error statuses are the negated error code, so an error code of 5 is sent as -5.
                // Success is always 1.
                transResp.setStatusCode(-1 * except.getErrorCode());
                IHYASessionHook hook = null;
                if (iSessionMgr != null)
                {
                    hook = iSessionMgr.getSessionDetails();
                } // END IF
                HttpSession session = Request.getSession(false);
                if (session != null)
                {
                    // A killed session also loses its HTTP session, so the next request from this
                    // client has no session to reuse.
                    session.invalidate();
                }
            } // END CATCH ZONE
            catch (HYAException ex)
            {
                if (strXMLParser == null)
                {
                    throw (new Exception("NULL XML PARSER CLASS NAME"));
                }
                if (transResp == null)
                {
                    transResp = new HYATransResponse();
                }
                transResp.setObject(ex);
                transResp.setStatusCode(-1 * ex.getErrorCode());
            } // END CATCH ZONE
            catch (Exception e)
            {
                if (strXMLParser == null)
                {
                    throw (new Exception("NULL XML PARSER CLASS NAME"));
                }
                if (transResp == null)
                {
                    transResp = new HYATransResponse();
                }
                // Any other failure is wrapped with its message and cause, and the status is a
                // flat -1 rather than a negated code.
                HYAException except = new HYAException(1, 1, false, e.getMessage(), e);
                transResp.setObject(except);
                transResp.setStatusCode(-1);
            } // END CATCH ZONE
        } // END TRY ZONE
        catch (HYAException ex)
        {
            // With no parser name, this logs and returns null. Otherwise it builds an error
            // response from the exception's own code.
            if (strXMLParser == null)
            {
                System.out.println("Exception in doProcessAllRequests() AND XML PARSER CLASS NAME IS NULL, OUTPUT TO FOLLOW:");
                System.out.println(ex.getMessage());

                ex.printStackTrace();
            } // END IF ZONE
            else
            {
                if (transResp == null)
                {
                    transResp = new HYATransResponse();
                }
                transResp.setObject(ex);
                transResp.setStatusCode(-1 * ex.getErrorCode());
            } // END ELSE ZONE
        } // END CATCH ZONE
        catch (Exception e)
        {
            System.out.println("Exception in doProcessAllRequests(HttpServletRequest, IHYASessionMgr, IHYATransHeader) OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return transResp;
    } // END doProcessAllRequests()

    /**
     * Return the XML parser implementation class name
     */
    protected String getXMLParserClass()
    {
        String strXML = null;
        try
        {
            IHYAClassFactory clsFact = getClassFactory();
            IHYAClassObject clsObj = clsFact.getObject(M_STR_XML_GEN);
            if (clsObj == null)
            {
                return (null);
            }
            strXML = clsObj.getClassName();
        }
        catch (Exception ex)
        {
            System.out.println("Exception in getXMLParserClass() OUTPUT TO FOLLOW:");
            System.out.println(ex.getMessage());
            ex.printStackTrace();

        }
        return (strXML);
    } // END getXMLParserClass()

    /**
     * Return an instance of the HYAClassFactory
     */
    protected IHYAClassFactory getClassFactory()
    {
        IHYAClassFactory iclsFact = null;
        try
        {
            ServletContext SrvCtxt = getServletContext();
            iclsFact = (IHYAClassFactory) SrvCtxt.getAttribute(CTXT_ID_CLS_FACT);
            // This check and the creation below are not under one lock. Two threads can each build
            // a factory. storeClassFactory keeps only the first one stored, but each caller gets
            // back the instance it built itself.
            if (iclsFact == null)
            {
                String strClasses = getXMLClassListFileName();
                String strXMLProps = getXMLPropertyFileName();
                HYAClassFactory clsFact = new HYAClassFactory(strXMLProps, strClasses);
                iclsFact = clsFact;
                storeClassFactory(iclsFact);
            }
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in getClassFactory() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return (iclsFact);
    } // END getClassFactory()

    // ************************************************************************************
    protected synchronized void storeClassFactory(IHYAClassFactory clsFact)
    {
        try
        {
            ServletContext SrvCtxt = getServletContext();
            Object objCls = SrvCtxt.getAttribute(CTXT_ID_CLS_FACT);
            if (objCls == null)
            {
                // The store happens only if the slot is still empty, so an instance already in the
                // context is never replaced.
                SrvCtxt.setAttribute(CTXT_ID_CLS_FACT, clsFact);
            }
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in storeClassFactory() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
    } // END storeClassFactory()

    // ************************************************************************************

    /**
     * Return an instance of the HYAGlobalProps
     */
    protected IHYAGlobalProps getGlobalProperties()
    {
        IHYAGlobalProps iProps = null;
        try
        {
            ServletContext SrvCtxt = getServletContext();
            iProps = (IHYAGlobalProps) SrvCtxt.getAttribute(CTXT_ID_GLOBAL_PROP);
            if (iProps == null)
            {
                String strPropFile = getGlobalPropertiesFileName();
                iProps = new HYAGlobalProps(strPropFile);
                // This works the same way as the class factory: the first stored instance stays in
                // the context, and a racing caller keeps its own copy.
                storeGlobalProperties(iProps);
            }
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in getGlobalProperties() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return (iProps);
    } // END getGlobalProperties()

    // ************************************************************************************
    protected synchronized void storeGlobalProperties(IHYAGlobalProps iProps)
    {
        try
        {
            ServletContext SrvCtxt = getServletContext();
            Object obj = SrvCtxt.getAttribute(CTXT_ID_GLOBAL_PROP);
            if (obj == null)
            {
                SrvCtxt.setAttribute(CTXT_ID_GLOBAL_PROP, iProps);
            }
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in storeGlobalProperties() OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
    } // END storeGlobalProperties()

    /**
     * Obtain/Create the license manager
     */
    // ************************************************************************************
    protected synchronized IHYALicenseMgr getLicenseManager(IHYAClassFactory clsFact,
                                                            IHYAGlobalProps globalProps,
                                                            boolean bCreateIfReqd)
    {
        try
        {
            IHYALicenseMgr licMgr = null;

            // try and retrieve the existing license manager from the servlet context
            ServletContext srvCtxt = getServletContext();
            if (srvCtxt != null)
            {
                licMgr = (IHYALicenseMgr) srvCtxt.getAttribute(CTXT_ID_LICENSE_MGR);
            }

            // if no license manager found, recreate
            if ((licMgr == null) && (bCreateIfReqd))
            {
                // now create the license manager
                licMgr = (IHYALicenseMgr) clsFact.createObject("IHYALicenseMgr");
                // The manager is put in the context only after initLicensing returns normally. If
                // initialisation throws, the uninitialised manager is still returned to this
                // caller but is not kept, so the next call tries again.
                if (licMgr != null)
                {
                    // perform the licensing initialization
                    try
                    {
                        licMgr.setGlobalProps(globalProps);
                        licMgr.setClientType(1);
                        licMgr.initLicensing();
                        if (srvCtxt != null)
                        {
                            srvCtxt.setAttribute(CTXT_ID_LICENSE_MGR, licMgr);
                        }
                    } // END TRY ZONE
                    catch (Exception e)
                    {
                        System.out.println("EXCEPTION WHILE CREATING LICENSING INTERFACE, OUTPUT TO FOLLOW:");
                        System.out.println(e.getMessage());
                        e.printStackTrace();
                    } // END CATCH ZONE
                } // END IF ZONE
                else
                {
                    System.out.println("ERROR CREATING LICENSING INTERFACE. SERVER UNUSABLE.");
                } // END ELSE ZONE
            } // END IF ZONE
            return licMgr;
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in getLicenseManager(), OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return null;
    } // END getLicenseManager()

    /**
     * Obtain/Create the server monitor class
     */
    // ************************************************************************************
    protected synchronized HYASvrMonServer getServerMonitor(IHYAClassFactory clsFact,
                                                            IHYAGlobalProps propsGlobal,
                                                            boolean bCreateIfReqd)
    {
        try
        {
            // first obtain the servlet context
            ServletContext SrvCtxt = getServletContext();

            // try and retrieve the existing server instance
            HYASvrMonServer svrMon = (HYASvrMonServer) SrvCtxt.getAttribute(CTXT_ID_SVR_MON);
            // An existing monitor is returned even when bCreateIfReqd is false. With no monitor
            // and bCreateIfReqd false, the result is null.
            if (svrMon != null)
            {
                return svrMon;
            } // END IF ZONE

            // if no server found, recreate
            if ((svrMon == null) && (bCreateIfReqd))
            {
                // now create the server monitor
                IHYALicenseMgr licMgr = this.getLicenseManager(clsFact, propsGlobal, true);
                // Creating a monitor always forces creation of the license manager as well. The
                // monitor is built with whatever that call returns, including null.
                svrMon = new HYASvrMonServer(clsFact, propsGlobal, licMgr);
                SrvCtxt.setAttribute(CTXT_ID_SVR_MON, svrMon);
            } // END IF ZONE
            return (svrMon);
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in createServerMonitor(), OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return null;
    } // END getServerMonitor()

    /**
     * Store the session information in the Servlet Context
     */

    // ************************************************************************************
    protected Boolean storeSessionInContext(IHYASessionMgr sessMgr)
            throws HYALicenseException
    {
        Boolean BVal = Boolean.FALSE;
        try
        {
            if (sessMgr == null)
            {
                return BVal;
            }
            // obtain the session information to store in the Context
            IHYASessionHook sessionHook = sessMgr.getSessionDetails();
            if (sessionHook == null)
            {
                return BVal;
            }
            // obtain the Servlet Context
            ServletContext SrvCtxt = getServletContext();
            // try and retrieve the server monitor class
            Object objSvrMon = SrvCtxt.getAttribute(CTXT_ID_SVR_MON);
            HYASvrMonServer svrMon = (HYASvrMonServer) objSvrMon;
            // recreate if not found!!!!
            if (svrMon == null)
            {
                // The cast requires the session manager to also implement IHYAObjCache. If it does
                // not, the ClassCastException is logged and FALSE is returned.
                svrMon = this.getServerMonitor(((IHYAObjCache) sessMgr).getClassFactory(), sessMgr.getObjCache().getGlobalProps(), true);
            } // END IF ZONE
            // if no license manager found, just exit!
            if (((IHYAObjCache) sessMgr).getLicenseManager() == null)
            {
                // FALSE is returned for a null manager, a null session hook, a missing license
                // manager, a failed validation, or any exception. TRUE comes only from addSession.
                return BVal;
            }
            // validate the new session
            if (((IHYAObjCache) sessMgr).getLicenseManager().validateLicense(sessionHook))
            {
                // add the session to the current list of connection(s)
                BVal = svrMon.addSession(sessionHook);
            }
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in storeSessionInContext(), OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
        return BVal;
    } // END storeSessionInContext()

    /**
     * Delete a session through the server monitor stored in the servlet context
     */
    protected void deleteSessionFromContext(Long LngSessionID, String strAuthUserID, String strAuthUserPwd)
    {
        String strID = "NULL";
        try
        {
            // obtain the Servlet Context
            ServletContext SrvCtxt = getServletContext();
            // try and retrieve the server monitor
            HYASvrMonServer svrMon = (HYASvrMonServer) SrvCtxt.getAttribute(CTXT_ID_SVR_MON);
            // nothing to delete if not found
            if (svrMon == null)
            {
                // Without a server monitor in the context there is nothing to delete, so this
                // returns quietly.
                return;
            } // END IF ZONE
            // delete the session thru the server monitor
            svrMon.deleteSession(LngSessionID, strAuthUserID, strAuthUserPwd);
        } // END OUTER TRY ZONE
        catch (Exception e)
        {
            System.out.println("Exception in deleteSessionFromContext() SESSION-ID: '" +
                    LngSessionID.toString() + "', OUTPUT TO FOLLOW:");
            System.out.println(e.getMessage());
            e.printStackTrace();
        } // END CATCH ZONE
    } // END deleteSessionFromContext()

    /**
     * Handle exceptions by returning as an XML exception object
     */
    // ************************************************************************************

    protected synchronized void returnErrorAsXML(Exception ex, ServletOutputStream out)
    {
        // The output stream is closed after writing, so nothing more can be written to this
        // response. The lock is this servlet instance, so error replies from concurrent requests
        // are written one at a time.
        HYAUtil.DebugExceptionOut(ex);
        try
        {
            String strExceptErr = ex.getMessage();
            HYATransResponse transResp = new HYATransResponse();
            HYAException except = new HYAException(1, 1, false, strExceptErr, ex);
            transResp.setObject(except);
            transResp.setStatusCode(-1);
            // With a null stream, the error is built and logged for debug but nothing is sent.
            if (out != null)
            {
                out.write(HYATransResponse.getBytes(transResp));
                out.flush();
                out.close();
            }
        }
        catch (Exception e)
        {
            if (ex != null)
            {
                System.out.println(M_STR_ORIGINALEXCEPTION_MSG + ex.getMessage());
                ex.printStackTrace();
            } // END IF ZONE
            System.out.println(M_STR_UNHANDLED_ERROR + e.getMessage());
            // If writing the error fails, the original exception is always logged. The stack trace
            // of the write failure is printed only in debug mode.
            if (m_bDEBUG)
            {
                e.printStackTrace();
            }
        } // END CATCH FOR INNER TRY ZONE
    } // END returnErrorAsXML()

    /**
     * Handle exceptions by returning as an XML exception object
     */
    protected synchronized void returnErrorAsXML(String strExceptMsg, ServletOutputStream out)
    {
        HYATransResponse transResp = new HYATransResponse();
        // A bare message is wrapped in a plain Exception so that it goes through the same response
        // path with status -1.
        Exception ex = new Exception(strExceptMsg);
        returnErrorAsXML(ex, out);

    } // END returnErrorAsXML()

} // END OF CLASS HYATransBaseServlet
