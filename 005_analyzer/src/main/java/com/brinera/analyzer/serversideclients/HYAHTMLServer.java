/*
 * Adapts servlet requests to an HTML analyzer client for one user session. processRequest gathers
 * decoded, upper-cased parameters into a client context, handles Login, ShowTemplate, Logout and
 * GetProperty inline, and hands every other action to the action factory, whose result names a JSP
 * that processTemplate forwards to. The HTMLClient in htmlClient is the shared state: logging in
 * binds it to the session manager's object cache, release deletes its temporary image files and
 * drops it, and the next processRequest builds a fresh one. Most other public methods delegate to
 * that client and record response time on the session manager.
 */
package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLClient;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.ParseUtilities;
import com.brinera.analyzer.htmlclient.actions.HYAActionFactory;
import com.brinera.analyzer.htmlclient.actions.IHYAAction;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAInfoPaneObject;
import com.brinera.analyzer.utils.general.HYAURLDecoder;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;
import javax.swing.JTable;

/**
* This class represents the HTML server side engine.  The
* upper layer (web tier, servlet engine) requests and 
* processing are routed through this object
*/
public final class HYAHTMLServer implements IHYAHTMLServer {

	/**
	 * Login outcome codes from the Login branch of processRequest; portal callers receive the raw
	 * number (1, -1 or -2) in a header and in the body.
	 */
	protected static final int LOGIN_OK = 1;
    protected static final int LOGIN_ERROR = -1;
    protected static final int CHANGE_PASSWORD = -2;

	/**
	 * Maps the ACTION parameter to an IHYAAction for every request not handled by a special case
	 * in processRequest.
	 */
	protected HYAActionFactory actionFactory = new HYAActionFactory();
	/**
	 * Session manager that owns the object cache used for login and receives response-time
	 * measurements; may be null, in which case doLogin and doLogout do nothing but return null.
	 */
	protected transient HYASessionMgr m_Parent = null;
	protected transient IHYAServer m_Server = null;
	/**
	 * Per-session analyzer client; set to null by release() and recreated at the start of the next
	 * processRequest, so methods that call it directly need a request to have rebuilt it first.
	 */
	protected HTMLClient htmlClient;
	
	/**
	 * Constructor
	 * @param server reference to parent
	 */
	public HYAHTMLServer(HYASessionMgr session, IHYAServer server) {
		m_Parent = session;
		m_Server = server;
        // The client starts with an empty argument array; if the session manager already has a
        // current user, the client is logged in at once against the same object cache.
        htmlClient = new HTMLClient(new String[0]);
        if(m_Parent != null) {
        	if(m_Parent.getObjCache().getCurrentUser() != null) {
        		htmlClient.doSetLogin(m_Parent.getObjCache());
        	}
        }
        // The context SID is this object's session ID, which processRequest also uses as the
        // default SID parameter.
        HYAHTMLClientContext htmlContext = (HYAHTMLClientContext)htmlClient.getContext();
        htmlContext.setSID(getSessionID());
	}

	/**
	 * Get parent server engine implementation
	 * @return parent server engine implementation
	 */
	public synchronized IHYAServer getServerEngine() {
		return m_Server;
	}

	/**
	 * "Logs In" to the server via login
	 * @param strUserID logon user id
	 * @param strPwd password
	 * @return != null ok, else null 
	 */
	public synchronized String doLogin(String strUserID, String strPwd) {
		String uid = null;
		try {
			if(m_Parent != null) {
				// Authentication goes to the server engine; only a non-null uid triggers binding
				// the HTML client to the parent's object cache, so a failed login leaves the
				// client unchanged.
				uid = m_Server.doLogin(strUserID,strPwd);
				if(uid != null) {
					htmlClient.doSetLogin(m_Parent.getObjCache());
				}
				return uid;
			} else {
				uid = null;
			}
		} catch(Exception e) {
			// Any exception during login is printed to standard error and reported to the caller
			// as a null uid, the same result as bad credentials.
			handleError(e.getMessage());
			uid = null;
		}
		return uid;
	}

	/**
	 * Logout
	 * @return logout result from the server engine, or null on error
	 */
	public synchronized Boolean doLogout() {
		Boolean bKilled = null;
		try {
			if(m_Parent != null) {
				// The client is released before the engine logout, so its temporary files are
				// removed even if the engine call then throws.
				release();
				// The engine identifies this session by the hashCode-based ID from getSessionID.
				bKilled = m_Server.doLogout(getSessionID());
			}
		
		} catch(Exception e) {
			handleError(e.getMessage());
			bKilled = null;
		}
		return bKilled;
	}

	/**
	 * Checks if the user is logged in
	 * @return true if they are, false otherwise
	 */
	public synchronized boolean isLoggedIn() {
		// Calls getUserSession twice; a null session counts as not logged in. Needs htmlClient to
		// be non-null.
		return getUserSession() != null && getUserSession().isLoggedIn();
	}
	
	/** 
	 * Deletes the temporary files and logs out the HTML client
	 *
	 */
	public void release() {
	    if(htmlClient != null) {
	    	// Temporary files are deleted first because the context is reached through htmlClient,
	    	// which is nulled two lines later.
	    	deleteTempFiles((HYAHTMLClientContext)htmlClient.getContext());
		   	htmlClient.doSetLogout();
	    	// Nulling the client makes repeated release() calls a no-op and tells processRequest
	    	// to build a new client.
	    	htmlClient = null;
	    }
	}
	
	/**
	 * Get session ID
	 * @return autogenerated ID based on hashcode
	 */
	public synchronized String getSessionID() {
		// Derived from the identity hash code, so it stays the same for the life of this object,
		// e.g. an instance with hash 12345678 always yields "12345678".
		return String.valueOf(hashCode());
	}

    /** 
     * Processes a request forwarded by the requestor servlet
     * 
     */
    public synchronized void processRequest(HttpSession session, ServletContext servletContext, 
             HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException
        {
        /**
         * Get the list of request parameters (posted data and query params)
         */
        HYARequestParams reqParams = new HYARequestParams();
        // Collects each parameter once; req.getParameter returns only the first value of a
        // multi-valued parameter.
        for(Enumeration paramNames = req.getParameterNames(); paramNames.hasMoreElements(); )
        {
            String name = (String)paramNames.nextElement();
            String value = req.getParameter(name);
            // decode those characters that have been encoded
            String decoded_value = HYAURLDecoder.undoConversion(value);
                        
            // Names are upper-cased so every later lookup uses keys such as ACTION, SID or
            // TEMPLATEPATH whatever case the client sent; two names differing only in case end
            // with the one enumerated last.
            reqParams.setParameter(name.toUpperCase(), decoded_value);
        }
        // use our own SID if none was passed in
        if(reqParams.getParameter("SID") == null) {
        	// Requests without a SID get this object's hashCode-based ID.
        	reqParams.setParameter("SID", getSessionID());
        }

        /**
         * Store the request state information in the client context.
         */

        if(htmlClient == null) {
        	// A released client (after logout, failed login or invalid session) is rebuilt here,
        	// not logged in, with its SID reset, so the invalid-session check below catches it.
        	htmlClient = new HTMLClient(new String[0]);
        	((HYAHTMLClientContext)htmlClient.getContext()).setSID(getSessionID());
        }
        HYAHTMLClientContext htmlContext = (HYAHTMLClientContext)htmlClient.getContext();
		String templatePath = (String) reqParams.getParameter("TEMPLATEPATH");
        if(templatePath != null) {
        	// A relative TEMPLATEPATH such as "custom" becomes "/custom" so it is a context-root
        	// path for the request dispatcher.
        	if(!templatePath.startsWith("/")) {
        		templatePath = "/" + templatePath;
        	}
        	// A template path is stored only when isPublicPath accepts it; otherwise the context
        	// keeps its previous templatePath.
        	if(isPublicPath(templatePath)) {
        		htmlContext.templatePath = templatePath;
        	}
        }
        String portal = (String) reqParams.getParameter("PORTAL");
        if(portal != null) {
        	// Any PORTAL value, even an empty one, turns portal mode on; nothing here turns it off
        	// again for this context.
        	htmlContext.portal = true;
        }
        // encode the base URL
        htmlContext.setBaseURL(res.encodeURL(HttpUtils.getRequestURL(req).toString()));
        // set the basepath
        htmlContext.setBasePath(servletContext.getRealPath(""));
        // The best matching resource locale from the request's accepted locales later picks the
        // localized template folder in getLocalizedPath.
        htmlContext.setLocale(HYAResourceFactory.getBestResourceLocale(req.getLocales()));
        htmlContext.setSessionID(session.getId());
        // set the request parameters
        htmlContext.setRequestParams(reqParams);
        // Forwarded templates read the context from this request attribute, so it has to be set
        // before any processTemplate call.
        req.setAttribute("HTML_CONTEXT", htmlContext);

        /**
         * Special case for the login action
         */
         
    	String actionName = (String) reqParams.getParameter("ACTION");
        if (actionName != null &&
            actionName.equalsIgnoreCase("Login")) {

            String userid = (String) reqParams.getParameter("USERID");
            String password = (String) reqParams.getParameter("PASSWORD");
            
            // Login runs before any session check, so this branch works for a session that is not
            // yet logged in.
            String userDBID = doLogin(userid, password);
            int loginStatus = LOGIN_ERROR;
            
            if ((userDBID != null) && (getUserSession() != null)) {
	            // A successful login whose current user is flagged for a password change gets
	            // CHANGE_PASSWORD (-2) instead of LOGIN_OK (1).
	            if (getUserSession().getCurrentUser().getPwdChange()) {
					loginStatus = CHANGE_PASSWORD;
	            } else {
	            	loginStatus = LOGIN_OK;
	            }
            } 

            if(htmlContext.portal) {
				// Portal clients get the status and SID both as headers and as two body lines,
				// status first, e.g. "1" then "12345678", and no template is forwarded.
				res.setIntHeader("X-Login-Status", loginStatus);
				res.setHeader("X-Login-SID", getSessionID());
            	try {
            		res.getWriter().println(loginStatus);
            		res.getWriter().println(getSessionID());
            	} catch (IOException e) {
            		// do nothing
            	} 
            } else {
	            if (loginStatus == LOGIN_OK) {
	                processTemplate("frame.jsp", 
	                                servletContext,
	                                htmlContext,
	                                req,
	                                res);
	            } else if (loginStatus == CHANGE_PASSWORD) {
	                processTemplate("changepwd.jsp", 
	                                servletContext,
	                                htmlContext,
	                                req,
	                                res);
	            } else {
	            	// Login error
	                ResourceBundle baseRes = HYAResourceFactory.getBundle(
	                						"com.brinera.analyzer.usersession_base."
	               		   					+"HYAResBaseClient");
	                // The error text is read from the base client resource bundle in the context's
	                // message list before forwarding to error.jsp.
	                htmlContext.addMessage(baseRes.getString("loginErrorMsg"));
	                // User is logged out if he enters an invalid password
	                release();
	                processTemplate("error.jsp", 
	                               servletContext,
	                               htmlContext,
	                               req,
	                               res);
	            }
            }
            // Every Login outcome ends here; later branches never run for a Login request.
            return;
        }
        
        /**
         * Special case for showing the template.
         */
        if (actionName != null &&
            actionName.equalsIgnoreCase("ShowTemplate")) {
            // ShowTemplate also runs before the session check; without a TEMPLATENAME it falls
            // through to the normal session check and action handling.
            String templateName = (String) reqParams.getParameter("TEMPLATENAME");
            if (templateName != null) {
                processTemplate(templateName, 
                                servletContext, 
                                htmlContext,
                                req, 
                                res);
                return;
            } 
        }


        /**
         * Invalid session detection
         */

        htmlContext.resetMessage();

        // Every action below needs a logged-in user session; otherwise the client is released and
        // error.jsp is shown with the INVALID_SESSION message.
        if (!isLoggedIn()) {
            htmlContext.addMessage(
                HTMLResource.getStr("INVALID_SESSION"));
            // Clean up the HTMLclientContext
            release();
            processTemplate("error.jsp", 
                            servletContext,
                            htmlContext,
                            req, 
                            res);
            return;
        }

        /**
         * Special case for the Logout action
         */
        if (actionName != null &&
            actionName.equalsIgnoreCase("Logout")) {
            // doLogout releases the client before the engine logout, so the loggedout.jsp template
            // still gets the context stored on the request.
            Boolean retVal = doLogout();
            processTemplate("loggedout.jsp", 
                            servletContext,
                            htmlContext,
                            req, 
                            res);
            // The HTTP session is invalidated only after the page has been forwarded, and only
            // when the engine returned null or the Boolean.TRUE instance.
            if(retVal == null || retVal == Boolean.TRUE) {
	            session.invalidate();
            }
            return;
        }

        /**
         * Get a specific property.
         * In this implementation we only support getting the list of
         * data sources used by a report.  The output is directly written.
         */
        if (actionName != null && 
            actionName.equalsIgnoreCase("GetProperty")) {
            // Only PROPNAME=DBNAMES produces output; any other property returns with an empty
            // response.
            String propName = (String) reqParams.getParameter("PROPNAME");
            if (propName != null && 
                propName.equalsIgnoreCase("DBNAMES")) {
                String reportGroup = reqParams.getParameter("GROUP");
                String reportName = reqParams.getParameter("NAME");
                if (reportGroup != null && reportName != null) {
                    // With both GROUP and NAME present the report is loaded first, so the names
                    // below come from that report rather than the one already open.
                    loadReport(reportGroup, reportName);
                }
                // Each line is "viewName=connectionName"; a null report writes nothing, and a
                // report with no views gives an empty array and an empty response.
                String[] dsNames = getDataSourceNames(getCurrentReport());
                if (dsNames != null) {
                    for (int i = 0; i < dsNames.length; i++) {
                        try {
                            res.getWriter().println(dsNames[i]);
                        } catch (IOException e) {
                            // do nothing
                        }
                    }
                    return;
                }
            } 
            return;
        }

        /**
         * This is where we process all requests that do not
         * require a specific forwarding.  All of these requests
         * will be forwarded to the template returned by the action.
         */
        String templateName;
        
		// Only OutOfMemoryError is caught here; other exceptions from the factory or the action
		// reach the servlet container.
		try {
 
	        /**
	         * Create the appropriate action given the action
	         * request parameter
	         */
	        IHYAAction action = actionFactory.makeAction(htmlContext, actionName);
	        /**
	         * Perform the action - result is a JSP
	         */
	        templateName = action.perform(this, reqParams);
	        
	        // After a LoadReport in portal mode, each view adds one X-Datasource-Names header with
	        // a quoted value such as "Sales=Conn1", besides the template the action returned.
	        if (htmlContext.portal && 
	        	"LoadReport".equalsIgnoreCase(actionName)) {
	            String[] dsNames = getDataSourceNames(getCurrentReport());
	            if (dsNames != null) {
	                for (int i = 0; i < dsNames.length; i++) {
	                	StringBuffer sb = new StringBuffer();
	                	sb.append('"').append(dsNames[i]).append('"');
	                    res.addHeader("X-Datasource-Names", sb.toString());
	                }
	            }
	        }

	    } catch (OutOfMemoryError e) {
	    	// The message is added, the client released and error.jsp shown, and the return skips
	    	// the normal forward, which would use an unset template name.
	    	htmlContext.addMessage("Out of Memory");
	    	// Clean up the HTMLclientContext
	    	release();
	    	processTemplate("error.jsp", 
	                        servletContext,
	                        htmlContext,
	                        req, 
	                        res);
	    	return;
    	}
        // Forward to the template returned by the action
        processTemplate(templateName, servletContext, htmlContext, req, res);

    }

	/**
	 * Checks if the DB login is required based on the data source's
	 * connectivity.
	 * 
	 * @return true if DB login required, false otherwise. 
	 * @param report
	 */
	public boolean isDBLoginRequired(HYAHTMLClientContext htmlContext, HYAGUIReport report) {

		// if there is no report yet, no need for any login
	    if (report == null) {	    
	        // Without a report there are no data sources, so no database login form is needed.
	        return false;
	    }

        boolean allConnected = true;
		HYACSDataSource dataSource = null;

		// The report's data sources are scanned in order; the loop stops at the first unconnected
		// one, which stays in dataSource for pre-filling the form.
		HYAObjInstList dataSrcList = ((HYABaseReport) report.getReport()).listDataSources();

		for ( int i = 0; i < dataSrcList.size(); i++ ) {
			dataSource = (HYACSDataSource) dataSrcList.get(i);

			if ( !dataSource.isConnected() ) { 
				allConnected = false;
				break;
			}
		}

		// An empty list leaves allConnected true and so takes the reset branch.
		if ( !allConnected ) {
			// A login is reported as required only when a source is unconnected and the context
			// has already asked for a database login; otherwise the method returns false.
			if (htmlContext.isDBLoginRequired == true) {

				// Set request parameters from which the DB login
				// form fields will be initialized
				HYARequestParams reqParams = htmlContext.getRequestParams();
			
				// Form defaults come from the first unconnected source: DBMESSAGE gets its
				// connection name and DBNAME its connection ID, each only when the request has not
				// set it already.
				if(dataSource != null && reqParams != null) {
			
					if(reqParams.getParameter("DBMESSAGE") == null)
						reqParams.setParameter("DBMESSAGE", dataSource.getConnection().getName());
					if(reqParams.getParameter("DBNAME") == null)
						reqParams.setParameter("DBNAME", dataSource.getConnection().getID().toString());
				}
				return true;
			}            			
		} else {
			// Once every source is connected, the pending-login flag is cleared and the collected
			// login data table is emptied.
			htmlContext.isDBLoginRequired = false;
			htmlContext.dbLoginDataTable.clear();
		}		
		// All data sources are connected or no DB login was requested
		return false;
	}
         

     /**
      * Helper that processes any given template
      */
    public void processTemplate(String templateName, 
                                  ServletContext servletContext,
                                  HYAHTMLClientContext htmlContext,
                                  HttpServletRequest req, 
                                  HttpServletResponse res)
                throws ServletException, IOException {
        // Any name with a ".." segment, including "a/..;x/b.jsp", is rejected with a
        // ServletException before anything is forwarded.
        if (templateName != null && hasParentSegment(templateName)) {
            throw new ServletException("Invalid template name: " + templateName);
        }
        // Save the template type in the context, the template
        // methods may depend on this parameter
        htmlContext.currentTemplateType = templateName;
        // get the request dispatcher for the display page template
        // Obtain the template path from the html client context
		String path;
		// A custom template path is used only when the localized template exists under it;
		// otherwise the TEMPLATE_PATH resource is the fallback, e.g. a missing "/custom/frame.jsp"
		// leads to the default folder.
		String templatePath = htmlContext.templatePath;
		// Use the context's template path only if the template exists there
		if(templatePath != null) {
			path = getLocalizedPath(htmlContext, templatePath, templateName);
			// If the file does not exist, fall back to the default template path
			if(!checkPathExist(htmlContext, path)) {
				templatePath = null;
			}
		}
		if(templatePath == null) {
			templatePath = HTMLResource.getStr("TEMPLATE_PATH");
		}
		// The final path is rebuilt against whichever folder was chosen; if it does not exist
		// either, forwarding still goes to the unlocalized path.
		path = getLocalizedPath(htmlContext, templatePath, templateName);
        RequestDispatcher dispatcher = servletContext.getRequestDispatcher(path);
        // forward hands the response to the template, so callers must not write to it afterwards.
        dispatcher.forward(req, res);
    }
    
    /**
     * Shows error.jsp with the INVALID_SESSION message for callers that have no HYAHTMLServer
     * instance.
     */
    public static void processError(ServletContext servletContext,
                             HttpServletRequest req, HttpServletResponse res)
    	throws ServletException, IOException {
		processError(servletContext, req, res,
		    HTMLResource.getStr("INVALID_SESSION"));
	}
  
	/**
	 * Builds a fresh context with SID "HTML_ERROR" and no request parameters, and always uses the
	 * default TEMPLATE_PATH folder, ignoring any custom template path.
	 */
	public static void processError(ServletContext servletContext,
                             HttpServletRequest req, HttpServletResponse res,
                             String errorMsg) 

        throws ServletException, IOException {
        HYAHTMLClientContext htmlContext = new HYAHTMLClientContext();
        htmlContext.setSID("HTML_ERROR");
        htmlContext.setBaseURL(res.encodeURL(HttpUtils.getRequestURL(req).toString()));
        htmlContext.setBasePath(servletContext.getRealPath(""));
        htmlContext.setLocale(HYAResourceFactory.getBestResourceLocale(req.getLocales()));
        htmlContext.addMessage(errorMsg);
        // The error template reads its context from the same HTML_CONTEXT request attribute that
        // processRequest uses.
        req.setAttribute("HTML_CONTEXT", htmlContext);        
		String templatePath = HTMLResource.getStr("TEMPLATE_PATH");
		String templateName = "error.jsp";
		String path = getLocalizedPath(htmlContext, templatePath, templateName);
        RequestDispatcher dispatcher = servletContext.getRequestDispatcher(path);
        dispatcher.forward(req, res);            
    }

	// get full path to template within context root
	private static String getLocalizedPath(HYAHTMLClientContext htmlContext, 
	                                String templatePath, String templateName) {
		
		// Resolves a template by trying the most specific locale folder first; for locale fr_CA,
		// template path "/t" and name "x.jsp" it tries "/t_fr_CA/x.jsp", then "/t_fr/x.jsp", then
		// returns "/t/x.jsp" unchecked.
		String language = "";
		String country = "";
		Locale locale = htmlContext.getLocale();
		if ( locale != null ) {
			language = locale.getLanguage();
			country = locale.getCountry();
			// Any English locale, whatever its country, collapses to the unsuffixed folder, so all
			// three candidates become templatePath + "/" + templateName.
			if ( language.equalsIgnoreCase(Locale.ENGLISH.getLanguage()) ) {
				language = "";
				country = "";
			}
		}
		// The country suffix is added only when there is a language, e.g. language "de" with no
		// country gives "_de".
		String postfix = ((language.length() == 0)? language:"_" + language);
		if ( language.length() > 0 ) {
			postfix += ((country.length() == 0)? country:"_" + country);
		}
		String path = templatePath + postfix + "/" + templateName;
		if ( checkPathExist(htmlContext, path) ) {
			return path;
		}
		postfix = ((language.length() == 0)? language:"_" + language);
		path = templatePath + postfix + "/" +templateName;
		if ( checkPathExist(htmlContext, path) ) {
			return path;
		}
		// The last fallback is not checked for existence; processTemplate and the dispatcher
		// handle a missing file.
		return templatePath + "/" + templateName;
	}
     
	// check whether a path contains a ".." segment
	private static boolean hasParentSegment(String path) {
		// Backslashes are treated as separators, and anything after ';' in a segment (path
		// parameters) is cut off before comparing, so "..;x" counts as "..".
		String[] segments = path.replace('\\', '/').split("/");
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			int semi = segment.indexOf(';');
			if (semi >= 0) {
				segment = segment.substring(0, semi);
			}
			if (segment.equals("..")) {
				return true;
			}
		}
		return false;
	}

	// check that a context-relative path stays within the context root
	// and outside the WEB-INF and META-INF folders
	private static boolean isPublicPath(String path) {
		// A path with a ".." segment is never public; the loop below then checks only the first
		// non-empty, non-"." segment.
		if (hasParentSegment(path)) {
			return false;
		}
		String[] segments = path.replace('\\', '/').split("/");
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			int semi = segment.indexOf(';');
			if (semi >= 0) {
				segment = segment.substring(0, semi);
			}
			if (segment.length() == 0 || segment.equals(".")) {
				continue;
			}
			// The first real segment decides, case-insensitively: "/WEB-INF/x" and "/./meta-inf"
			// give false, "/templates" gives true.
			return !segment.equalsIgnoreCase("WEB-INF") && !segment.equalsIgnoreCase("META-INF");
		}
		// A path with no real segment, such as "/" or "/./", counts as public.
		return true;
	}

	// check whether file exists with this root + path + file name
	private static boolean checkPathExist(HYAHTMLClientContext htmlContext, String path) {
	
		try {
			// The context-relative path is joined directly to the context's base path, which is
			// the servlet context real path set in processRequest; a null base path gives a "null"
			// prefix.
			path = path.replace('/', File.separatorChar);
			File theFile = new File(htmlContext.getBasePath() + path);
			return theFile.exists();
		} catch (Exception e) {
			// Any failure while building or checking the file counts as not existing.
			return false;
		}
	}

    
    /**
     * Private utility method, extracts the list of data
     * sources in the current report.
     */
    private String[] getDataSourceNames(HYAGUIReport report) {
        // Returns null for no report, which callers treat as having nothing to write.
        if (report == null) {
            return null;
        }
        List views = report.getViewDisplays();
        String[] dsNames = new String[views.size()];
        for (int i = 0; i < views.size(); i++) {
            HYAViewDisplay view = ((HYAViewDisplay) views.get(i));
            // One entry per view display in view order, formed as view name, "=", then the view's
            // data source connection name.
            dsNames[i] = view.getName() + "=" + 
            		view.getDataSource().getConnection().getName();
        }
        return dsNames;
    }
    
 	
	public synchronized HYACSUserSession getUserSession() {
		// The client is cast to AnalyzerClient for the user session; htmlClient must be non-null
		// at this point.
		return ((AnalyzerClient) htmlClient).getUserSession();
	}

	public synchronized String getUserCredential() {
		return htmlClient.getUserCredential();
	}

	public synchronized HYAHTMLClientContext getContext() {
		return (HYAHTMLClientContext)htmlClient.getContext();
	}

	public synchronized HYAGUIReport getCurrentReport() {
		return ((AnalyzerClient) htmlClient).getCurrentReport();
	}

	public synchronized JTable getCurrentHISReport() {
		return htmlClient.getCurrentHISReport();
	}

	public synchronized String getCurrentReportState() {
		return ((AnalyzerClient) htmlClient).getCurrentReportState();
	}

	public synchronized boolean changePassword(String password , String newPassword) {
		// Like the delegating methods after it, the call is timed from just before to just after
		// the client call, and the pair is passed to the session manager, which must be non-null.
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = htmlClient.changePassword( password , newPassword);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized HYAGUIReport loadReport(String reportGroup, String reportName){
		java.util.Date dateStart = new java.util.Date();
		// Looks up the report by group and report name; the ID overload below does the same by
		// numbers, both timed the same way.
		HYAGUIReport retVal = htmlClient.loadReport(reportGroup, reportName);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized HYAGUIReport loadReport(int reportGroupID, int reportID) {
		java.util.Date dateStart = new java.util.Date();
		HYAGUIReport retVal = htmlClient.loadReport(reportGroupID, reportID);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized HYAGUIReport reloadReport() {
		java.util.Date dateStart = new java.util.Date();
		HYAGUIReport retVal = htmlClient.reloadReport();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;

	}

	public synchronized boolean reloadData() {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = htmlClient.reloadData();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized void loadGroup(String groupID) {
		java.util.Date dateStart = new java.util.Date();
		htmlClient.loadGroup(groupID);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
	}

	public synchronized void showDesktop() {
		java.util.Date dateStart = new java.util.Date();
		((AnalyzerClient) htmlClient).doDesktop();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
	}

	public synchronized int doStartupOptions() {
		java.util.Date dateStart = new java.util.Date();
		int retVal = ((AnalyzerClient) htmlClient).doStartupOptions();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean setCurrentView(String viewName) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = htmlClient.setCurrentView(viewName);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean setCurrentPage(int pageNum) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = htmlClient.setCurrentPage(pageNum);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean drill(String mem, String dim, boolean isDown) {
		java.util.Date dateStart = new java.util.Date();
		// isDown chooses drilling down into or up from member mem of dimension dim; the client's
		// boolean result is returned unchanged.
		boolean retVal = htmlClient.drill(mem, dim, isDown);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean drillToTop(String dim){
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = htmlClient.drillToTop(dim);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean moveDimension(String dimName, int axisTo, int posTo) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = htmlClient.moveDimension(dimName, axisTo, posTo);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}	

	public synchronized boolean setDimension(String viewName, List dims) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = htmlClient.setDimension(viewName, dims);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}	

	public synchronized boolean saveReportAs(HYAGUIReport report, String newGroup) {
		java.util.Date dateStart = new java.util.Date();
		// Save-as and save go through the AnalyzerClient cast; the report to save is passed in
		// rather than taken from the current report.
		boolean retVal = ((AnalyzerClient) htmlClient).doSaveReportAs(report, newGroup);;
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}	

	public synchronized boolean saveReport(HYAGUIReport report) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal = ((AnalyzerClient) htmlClient).doSaveReport(report);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}	

	public synchronized HYAGUIReport getNextReport() {
		java.util.Date dateStart = new java.util.Date();
		HYAGUIReport retVal = htmlClient.getNextReport();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized void setNextReport() {
		java.util.Date dateStart = new java.util.Date();
		htmlClient.setNextReport();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
	}

	public synchronized HYAGUIReport getPreviousReport() {
		java.util.Date dateStart = new java.util.Date();
		HYAGUIReport retVal = htmlClient.getPreviousReport();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized void setPreviousReport() {
		java.util.Date dateStart = new java.util.Date();
		htmlClient.setPreviousReport();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
	}

	public synchronized List getInfoItemKeys() {
		java.util.Date dateStart = new java.util.Date();
		// The info item keys come from a static call on HYAInfoPaneObject, not from the client,
		// but the call is still timed.
		List retVal =  HYAInfoPaneObject.getInfoItemKeys();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized List getReportGroups() {
		java.util.Date dateStart = new java.util.Date();
		List retVal =  htmlClient.getReportGroups();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized String[] getInfoItems(int key) {
		java.util.Date dateStart = new java.util.Date();
		String[] retVal =  htmlClient.getInfoItems(key);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean setSubscriptionController(String type, String name, String item, String selected) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal =  htmlClient.setSubscriptionController( type, name, item, selected);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean setServiceDispatcher(String name) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal =  htmlClient.setServiceDispatcher(name);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized String getAbout() {
		java.util.Date dateStart = new java.util.Date();
		String retVal =  htmlClient.getAbout();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized String[] getCalcScripts(){
		java.util.Date dateStart = new java.util.Date();
		String[] retVal =  htmlClient.getCalcScripts();
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}

	public synchronized boolean runCalcScript(String calcName) {
		java.util.Date dateStart = new java.util.Date();
		boolean retVal =  htmlClient.runCalcScript(calcName);
		m_Parent.setResponseTime(dateStart,new java.util.Date());
		return retVal;
	}
	
	protected void handleError(String errorMsg) {
		// Errors go to standard error only; callers learn of the failure through their own null
		// return values.
		System.err.println(errorMsg);	
	}

	protected void deleteTempFiles(HYAHTMLClientContext htmlContext) {
		
		// Temporary files are found by their session ID prefix, so a blank ID would match every
		// file; the method returns early instead.
		final String sessionID = htmlContext.getSessionID();
		if(sessionID == null || sessionID.trim().length() == 0) {
			return;
		}
		
		try {
			// The image folder is the context's fileDir followed by the IMAGE_PATH resource.
			File path = new File(htmlContext.fileDir + HTMLResource.getStr("IMAGE_PATH"));
			String[] files = path.list(new FilenameFilter() {
				public boolean accept(File path, String name) {
					// The session ID is sanitized the same way for every name in the listing, and
					// each file whose name starts with it is deleted, e.g. ID "abc" removes
					// "abc_chart1.png".
					String sid = ParseUtilities.sanitizeFilename(new StringBuffer(sessionID));
					return name.startsWith(sid);
				}	
			});
			// If the folder cannot be listed, list returns null and the loop throws; that and any
			// other exception are caught below and no further files are removed.
			for (int i = 0; i < files.length; i++) {
				new File(path, files[i]).delete();	
			}
		} catch (Exception e) {
			// do nothing
		}
	}
}
