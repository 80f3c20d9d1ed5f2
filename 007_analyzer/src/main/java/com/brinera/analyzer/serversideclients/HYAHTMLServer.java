package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.util.ColorUtil;
import com.brinera.analyzer.htmlclient.DimBrowser;
import com.brinera.analyzer.htmlclient.HtmlContext;
import com.brinera.analyzer.htmlclient.HtmlEscaper;
import com.brinera.analyzer.htmlclient.HtmlExporter;
import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.htmlclient.HtmlSession;
import com.brinera.analyzer.htmlclient.RelatedContentBrowser;
import com.brinera.analyzer.htmlclient.actions.ActionFactory;
import com.brinera.analyzer.htmlclient.actions.HtmlAction;
import com.brinera.analyzer.olap.common.FileLroContents;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceMessages;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.usersession_base.ReportDetail;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.ReportLocator2;
import com.brinera.analyzer.usersession_base.ReportViewState;
import com.brinera.analyzer.usersession_base.client.ReportLookup;
import com.brinera.analyzer.usersession_base.client.UserSession;
import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.InfoItems;
import com.brinera.analyzer.utils.general.ParamDecoder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

/**
 * Server side HTML Viewer
 *
 * Encapsulates Servlet environment for HTML viewer
 */
public final class HYAHTMLServer implements IHYAHTMLServer {
    private ResourceMessages resources = ResourceManager.getMessages(ResourceManager.SERVER_MESSAGES);
    
    /**
     * Factory for action objects
     */
    protected ActionFactory actionFactory =
        new ActionFactory();

    /**
     * current session manager
     */
    protected transient HYASessionMgr sessionMgr = null;

    /**
     * Server engine
     */
    protected transient IHYAServer serverEngine = null;

    /**
     * the HTML session
     */
    protected HtmlSession htmlSession;

    /**
     * abs file system home directory path
     */
    protected String homePath = null;

    /**
     * Session Id
     */
    protected String sid = null;

    /**
     * Constructor
     */
    public HYAHTMLServer(HYASessionMgr sessionMgr, IHYAServer serverEngine) {
        this.sessionMgr = sessionMgr;
        this.serverEngine = serverEngine;
        htmlSession = new HtmlSession(new String[0]);
        if (this.sessionMgr != null &&
            this.sessionMgr.getObjCache().getCurrentUser() != null)
            htmlSession.setObjectCache(this.sessionMgr.getObjCache());
        htmlSession.getContext().setSessionId(getSID());
    }

    /*
     * Provide access to Server
     * @return Server object
     */
    public synchronized IHYAServer getServerEngine() {
        return serverEngine;
    } 

    /**
     * Calls {@link IHYAServer#doLogin IHYAServer.doLogin} and on success
     * attaches the object cache to the HTML session
     */
    public synchronized String doLogin(HYASecAuthenticationCredential
        authCredential) throws GeneralException {
        try {
            if (serverEngine != null) {
                String sessionID = serverEngine.doLogin(authCredential);
                if (sessionID != null && sessionMgr != null) {
                    htmlSession.setObjectCache(sessionMgr.getObjCache());
                }
                return sessionID;
            } else {
                return null;
            }
        } catch (SecurityException se) {
            // rethrow security exceptions even though they are
            // instances of GeneralException
            throw se;
        } catch (GeneralException ge) {
            // Error Processing
            getContext().setMessage(ge.getMessage());
            return null;
        }
    }

    /**
     * releases the HTML session and calls {@link IHYAServer#doLogout
     * IHYAServer.doLogout}.
     */
    public synchronized Boolean doLogout() {
        try {
            if (sessionMgr != null) {
                release();
                return serverEngine.doLogout(getSID());
            } else {
                return null;
            }
        } catch (Exception x) {
            HYAUtil.logException(x);
            return null;
        }
    }

    /**
     * Remove Session Object from SvrMon
     */
    public void removeSessionHook(ServletContext context) {
        try {
            if (sessionMgr != null &&
                sessionMgr.getSessionDetails() != null) {
                HYASvrMonServer svrMon = (HYASvrMonServer)context.getAttribute(
                    "HYASvrMonServer");
                if (svrMon != null) {
                    svrMon.deleteSession(
                        sessionMgr.getSessionDetails().getSessionID(), 
                        sessionMgr.getSessionDetails().getUserID(), "");
                }
            }
        } catch(Exception x) {
            HYAUtil.logException(x);
        }
    }

    /**
     * release resources
     */
    public void release() {
        if (htmlSession != null) {
            htmlSession.release();
            htmlSession = null;
        }
    }

    /**
     * getSID
     * @returns the session id
     */
    public String getSID() {
        if (sid == null) {
            sid = String.valueOf(hashCode());
        }
        return sid;
    }

    /**
     * setHomePath
     * @param path
     */
    public void setHomePath(String path) {
        if (path != null && path.trim().length() > 0) {
            homePath = path;
        }
    }

    /**
     * Determine if there is a logged in user associated with current request
     *
     * @return true if user is logged in
     */
    public boolean isLoggedIn() {
        return getUserSession() != null && getUserSession().isLoggedIn();
    }

    /**
     * Parse the input parameters and process the request, call the action.
     *
     */
    public synchronized void processRequest(HttpSession session,
        ServletContext context, HttpServletRequest request,
        HttpServletResponse response) throws ServletException, IOException,
        GeneralException {

        boolean decodeParams = true;
        
        String contentType = request.getHeader("content-type");

        //parameters sent with this content type are not decoded
        
        if (contentType != null &&
            contentType.equalsIgnoreCase("application/html; charset=UTF-8")) {
           decodeParams = false;        
        }

        //get input params
        HtmlParams params = new HtmlParams();
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
            String name = (String)e.nextElement();
            String value = request.getParameter(name);
            if (decodeParams)
                value = ParamDecoder.decode(value);
            params.put(name.toUpperCase(Locale.ENGLISH), value);
        }

        //get query string
        HtmlContext ctx = htmlSession.getContext();
        ctx.addDebugMessage(request.getQueryString()); 
        
        //make sure a session id is present
        if (params.getString("SID") == null)
            params.put("SID", getSID());

        //move attribute into single param.
        String[] attributes = request.getParameterValues("attribute");
        if (attributes != null) {
            for (int i = 0 ; i < attributes.length ; i++)
                attributes[i] = ParamDecoder.decode(attributes[i]);
            String povParam = HYAURLParamHandler.getPOVParam(attributes);
            if (povParam != null && povParam.length() > 0)
                params.put("EXTPOV", povParam);
        }
        
        //if SSO Params are present, pass login action.
        String ssoToken = params.getString("SSO_TOKEN");
        String ssoUsername = params.getString("SSO_USERNAME");
        String ssoPassword = params.getString("SSO_PASSWORD");
        if ((ssoToken != null && ssoToken.length() > 0) ||
            (ssoUsername != null && ssoUsername.length() > 0 &&
            ssoPassword != null && ssoPassword.length() > 0))
            params.put("ACTION", "Login");

        //If there is no user session and securityAgentToken is present, just login
        //which will authenticate user
        String token = HYAURLParamHandler.getSecurityAgentTokenParam(
            request, context, response);
        if (!isLoggedIn() && token != null && token.length() > 0 ) {
            params.put("ACTION", "Login");
            params.put("SECURITYAGENTTOKEN", token);
        }

        //switch on debug messages.
        if (params.getBoolean("DEBUG"))
            ctx.debug = true;

        // pick up template path
        String templatePath = params.getString("TEMPLATEPATH");
        if (templatePath != null && templatePath.length() > 0) {
            if (!templatePath.startsWith("/"))
                templatePath = "/" + templatePath;
            ctx.templatePath = templatePath;
        }
        
        // pick up portal
        String portal = params.getString("PORTAL");
        ctx.portal |= portal != null;

        // pick up url templates
        ctx.actionUrlTemplate = params.getStringOrDefault("ACTION_URL_TEMPLATE", ctx.actionUrlTemplate);
        ctx.resourceUrlTemplate = params.getStringOrDefault("RESOURCE_URL_TEMPLATE", ctx.resourceUrlTemplate);
        ctx.portletId = params.getStringOrDefault("PORTLETID", ctx.portletId);

        // pick up ReportWidth, ReportHeight
        int reportWidth = params.getInt("REPORTWIDTH");
        int reportHeight = params.getInt("REPORTHEIGHT");
        if (reportWidth > 0 && reportHeight > 0) {
            ctx.reportWidth = reportWidth;
            ctx.reportHeight = reportHeight;
        }

        initUrls(ctx, context, request, response);

        //set home path, locale and server name
        ctx.setHomePath(homePath == null ? context.getRealPath("") : homePath);

        ctx.setLocale(ResourceManager.getLocale(request.getLocales()));
        ctx.setServerName(request.getServerName());

        //keep the params in the context
        ctx.setParams(params);

        //flag Netscape browsers
        String agent = request.getHeader("User-Agent");
        ctx.netscape =  agent != null && agent.indexOf("Netscape") > 0;
        
        //set the context in this request.
        request.setAttribute("HTML_CONTEXT", ctx);

        //get action
        boolean actionChanged = false;
        String action = params.getStringOrDefault("ACTION", "");

        //call login first
        if (action.equalsIgnoreCase("Login")) {
            HYASecAuthenticationCredential credential = null;
            //check for encoded UserCredential param
            String userCredential =
                params.getString("USERCREDENTIAL");
            if (userCredential != null && userCredential.length() > 0) {
                credential =
                        HYASecAuthenticationCredential.fromString(userCredential);
                if (credential == null)
                    credential = new HYASecAuthenticationCredential();
            } else {
                //check for sso token param
                String ssoTokenValue =
                    params.getString("SSO_TOKEN");
                if (ssoTokenValue != null && ssoTokenValue.length() > 0) {
                    credential = new HYASecAuthenticationCredential(ssoTokenValue);
                } else {
                    //check for securityAgentToken param
                    String securityAgentToken =
                        params.getString("SECURITYAGENTTOKEN");
                    if (securityAgentToken != null && securityAgentToken.length() > 0) {
                        credential = new HYASecAuthenticationCredential(securityAgentToken,
                                                                       true);
                    } else {
                        //not encoded, check for user id and password
                        String userName =
                            params.getString("USERID");
                        if (userName == null || userName.length() == 0)
                            userName = params.getString("SSO_USERNAME");

                        String password =
                            params.getString("PASSWORD");
                        if (password == null || password.length() == 0)
                            password = params.getString("SSO_PASSWORD");

                        //pass  Authentication Server name too
                        String authServerName =
                            params.getString("AUTHSVR");

                        credential =
                                new HYASecAuthenticationCredential(userName, password,
                                                                  authServerName);
                    }
                }
            }

            String sessionID = null;
            Long cssErrorNumber = null;
            try {
                sessionID = doLogin(credential);
            } catch (com.brinera.analyzer.utils.exception.security.external.css.CssAuthenticationException cse) {
                //indicate problem of some sort
                ctx.setMessage(cse.getMessage());
                cssErrorNumber = new Long(cse.getErrorCode());
            } catch (SecurityException se) {
                //indicate problem of some sort
                ctx.setMessage(se.getMessage());
            }catch (GeneralException gex) {
                throw gex;
            }

            // check if the user is logged in.
            // 1 success, -1 failed, -2 password change required, -3 CSS login failed
            int loginStatus = -1;
            if (sessionID != null && getUserSession() != null) {
                if (getUserSession().getUserInfo().mustChangePassword())
                    loginStatus = -2;
                else
                    loginStatus = 1;
            } else if (cssErrorNumber != null) {
                loginStatus = -3;
            }
            
            //add a custom header with the error/warning/success code
            response.setHeader("X-Login-SID", getSID());
            if (ctx.portal) {
                response.setIntHeader("X-Login-Status", loginStatus);
                response.setIntHeader("X-SSO-Login-Status", loginStatus);
                if (cssErrorNumber != null) {
                    response.setHeader("X-SSO-Login-Error", cssErrorNumber.toString());
                }                

                try {
                    response.getWriter().println(loginStatus);
                    response.getWriter().println(getSID());
                    if (cssErrorNumber != null) {
                        response.getWriter().println(cssErrorNumber.toString());
                    }
                } catch (IOException io) {
                    //eat it
                }
                return;
            }

            //assign the next action to be called.
            if (loginStatus == 1) {
                String postLogin =
                    params.getString("POSTLOGIN");
                if (postLogin != null) {
                    //purge params
                    params.remove("ACTION");
                    params.remove("USERID");
                    params.remove("PASSWORD");
                    params.remove("POSTLOGIN");
                    params.put("ACTION", postLogin);

                    action = params.getStringOrDefault("ACTION", "");
                    actionChanged = true;
                } else
                    processTemplate("frame.jsp",
                                    context, ctx, request, response);
            } else if (loginStatus == -2) {
                processTemplate("changepwd.jsp", context,
                                ctx, request, response);
            } else {
                ctx.setMessage(ResourceManager.getMessages(ResourceManager.SERVER_MESSAGES).getString("loginErrorMsg"));
                Boolean logoutStatus = doLogout();
                removeSessionHook(context);
                ctx.setSessionId(null);
                processTemplate("error.jsp", context,
                                ctx, request, response);
                if (logoutStatus == null || logoutStatus == Boolean.TRUE) {
                    session.invalidate();
                }
            }

            if (!actionChanged)
                return;
        }

        // Is the content to be loaded static(Client/Server)
        String location = params.getStringOrDefault("LOCATION", "");
        boolean staticContent = params.getBoolean("STATIC");
        ctx.staticClient = staticContent && location.equalsIgnoreCase("CLIENT");
        ctx.staticServer = staticContent && location.equalsIgnoreCase("SERVER");

        //set export report flag
        ctx.exportReport = false;

        // reset message from last action
        ctx.clearMessage();

        //reset Dimension Browser
        if (!action.equalsIgnoreCase("DimBrowser"))
            resetDimBrowser();

        //reset Related Contents browsers
        if (!action.equalsIgnoreCase("RelatedContent"))
            resetRelatedContent();

        // if not logged in, then force to login page
        if (!isLoggedIn()) {
            java.util.List connections = sessionMgr.getAuthenticationServers();

            Boolean logoutStatus = doLogout();
            removeSessionHook(context);
            if (logoutStatus == null || logoutStatus == Boolean.TRUE) {
               session.invalidate();
            }

            ctx.setSessionId(null);
            processLoginTemplate(context, request, response, connections, ctx);
            return;
        }

        /*
         *******  handle actions which don't need open report below this point ******
         */

        /**
         * logout, close all reports, return loggedout page
         */
        if (action.equalsIgnoreCase("Logout")) {
            Boolean logoutStatus = doLogout();
            removeSessionHook(context);
            ctx.setSessionId(null);
            processTemplate("loggedout.jsp",
                            context, ctx, request, response);

            if (logoutStatus == null || logoutStatus == Boolean.TRUE) {
               session.invalidate();
            }

            return;
        }

        /**
         * Intercepted GetProperty action.
         * Dig out the property name that will tell us what to do.
         */
        if (action.equalsIgnoreCase("GetProperty")) {
            String propertyName = params.getString("PROPNAME");
            if (propertyName != null && propertyName.equalsIgnoreCase("DBNames")) {
               String group = params.getString("GROUP");
               String name = params.getString("NAME");
               if (group != null && name != null) {
                   //open the report specified
                   loadReport(group, name, null);
               }
               String[] dbs = getDatasourceNames(getCurrentReport());
               if (dbs != null) {
                   for (int i = 0; i < dbs.length; i++) {
                      try {
                          response.getWriter().println(dbs[i]);
                      } catch (IOException ioe) {
                          //eat it
                      }
                   }
               }
            } else if (propertyName != null && propertyName.equalsIgnoreCase("DBTypes")) {
               String group = params.getString("GROUP");
               String name = params.getString("NAME");
               if (group != null && name != null) {
                   //open the report specified
                   loadReport(group, name, null);
               }
               String[] types = getDatasourceTypes(getCurrentReport());
               if (types != null) {
                   for (int i = 0; i < types.length; i++) {
                       try {
                           response.getWriter().println(types[i]);
                       } catch (IOException ioe) {
                           //eat it
                       }
                   }
               }
            }
            return;
        }
        /**
         * Intercepted GetTag action: perform it and write its result.
         */
        if (action.equalsIgnoreCase("GetTag")) {
            String response_text = makeAction(action).perform(this, params);
            try {
                response.getWriter().println(response_text);
            } catch (IOException ioe) {
                //eat it
            }
            return;
        }

        //reset the DB login state unless this is a DB login
        if (!action.equalsIgnoreCase("DBLogin")) {
            ctx.dbLoginPending = false;
            ctx.dbLoginInfo = null;
        }

        /**
         * Perform the action on input request and set the forward.
         */
        String forward = null;
        try {
            //make and call the action passed in
            HtmlAction actionToPerform = makeAction(action);
            ctx.trace("" + action + " ...");
            java.util.Date start = new java.util.Date();
            forward = actionToPerform.perform(this, params);
            java.util.Date end = new java.util.Date();

            this.sessionMgr.setResponseTime(start, end);
            ctx.trace("" + action + " done");
            if (ctx.portal) {
                if (action.equalsIgnoreCase("LoadReport")) {
                    String[] dbs = getDatasourceNames(getCurrentReport());
                    if (dbs != null) {
                        for (int i = 0; i < dbs.length; i++) {
                            StringBuffer buffer =
                                    new StringBuffer();
                            buffer.append('"').append(dbs[i]).append('"');
                            response.addHeader("X-Datasource-Names",
                                               buffer.toString());
                        }
                    }

                    String[] types = getDatasourceTypes(getCurrentReport());
                    if (types != null) {
                        for (int i = 0; i < types.length; i++) {
                            StringBuffer buffer =
                                    new StringBuffer();
                            buffer.append('"').append(types[i]).append('"');
                            response.addHeader("X-Datasource-Types",
                                               buffer.toString());
                        }
                    }
                }
            }
            
        } catch (OutOfMemoryError err) {
            String msg = "Out of Memory";
            ctx.addDebugMessage("***** ERROR *****:" + msg);
            ctx.setMessage(msg);
            release();
            ctx.setSessionId(null);
            processTemplate("error.jsp", context,
                            ctx, request, response);
            return;
        }

        // try to handle html exports
        handleExportToHtml(action, params.getString("GROUP"),
                           params.getString("NAME"));

        //go to next page
        processTemplate(forward, context, ctx,
                        request, response);
        
        //reset forcing override for templates.
        getContext().templateOverride = false;
    }

    /**
     * Create the action object for the given action name; the action
     * processes the request and returns the resource to forward to.
     *
     */
    public HtmlAction makeAction(String action) {
        return actionFactory.createAction(getContext(), action);
    }

    /**
     * getResourceCacheObject
     * given objectId, create a stream output back to user from server
     *
     * @param params request params holding the object id
     * @param ctx HTML context holding the cache
     * @param response
     */
    public void getResourceCacheObject(HtmlParams params, HtmlContext ctx,
                                       HttpServletResponse response) {
        String objectIdString = params.getString("OBJECTID");
        if (objectIdString == null) {
            ctx.addDebugMessage("Cannot retreive object identified by " + objectIdString);
            return;
        }
        // take value from cache
        Object obj = null;
        Object realObjectId = null;
        try {
            int objectId  = Integer.decode(objectIdString).intValue();
            obj = ctx.getResourceCache().get(new Integer(objectId));
            realObjectId = new Integer(objectId);
        } catch (NumberFormatException nfe) {
            //may have been cached as a String
            obj = ctx.getResourceCache().get(objectIdString);
            realObjectId = objectIdString;
        }

        if (obj == null) {
            ctx.addDebugMessage("Cannot retreive object identified by " + objectIdString);
            return;
        }
        byte[] imageBytes = null;

        //get bytes
        if (obj instanceof byte[]) {
            imageBytes = (byte[])obj;
        } else if (obj instanceof branorel.pro.util.c) {
            imageBytes = ((branorel.pro.util.c)obj).c();
        } else if (obj instanceof FileLroContents) {
        	FileLroContents content = (FileLroContents)obj;
        	imageBytes = content.getBytes();
        	
        	//send as attachment
        	String ext = content.getExtension();
        	if (ext == null) {
        		ext = "txt";
        	}
        	String reportName = getContext().getReportName();

        	//prompt for a proper name
        	String fname = reportName + "_" + content.hashCode() + "." + ext;
            response.setHeader("Content-Disposition", "attachment; filename=" + fname + ";");
        }

        if (imageBytes != null) {
            OutputStream os = null;
            try {
                response.setContentLength(imageBytes.length);
                os = response.getOutputStream();
                os.write(imageBytes);
                os.flush();
            } catch (Exception ex) {
                ctx.addDebugMessage("Cannot output object identified by " + objectIdString);
                HYAUtil.logException(ex);
            } finally {
                try {
                    if (os != null)
                        os.close();
                } catch (IOException exc) {
                    //eat it
                }
            }
        }

        //clean up context
        ctx.getResourceCache().remove(realObjectId);
    }

    /**
     * Forward to template based on template name
     *
     * @param templateName the name of the template file for output
     * @param context servlet context
     * @param ctx HTML context
     * @param request servlet request instance
     * @param response servlet response instance
     */
    public static void processTemplate(String templateName,
                                       ServletContext context, HtmlContext ctx,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws
            ServletException, IOException {
        ctx.templateName = templateName;
        
        RequestDispatcher rd = null;

        String templateRoot = null;
        if (ctx.templateOverride) {
           templateRoot = "/wp_templates/" + templateName;
           HYAUtil.log("Template is overridden to " + templateRoot);
        } else {
           templateRoot = ctx.templatePath;
           if (templateRoot == null || !isPublicPath(templateRoot)) {
               templateRoot = "/templates";
           }
           templateRoot += "/" + templateName;
        }

        rd = context.getRequestDispatcher(templateRoot);
        rd.forward(request, response);
    }

    /**
     * Tells whether a context-relative path stays inside the web application and outside its
     * WEB-INF and META-INF folders; the container decodes '%' escapes in a forward path, so
     * they are refused too.
     */
    private static boolean isPublicPath(String path) {
        String p = path.replace('\\', '/').toUpperCase(Locale.ENGLISH);
        return p.indexOf("/.") < 0 && p.indexOf("..") < 0 && p.indexOf("//") < 0 && p.indexOf('%') < 0
            && p.indexOf('?') < 0 && p.indexOf(';') < 0 && p.indexOf('#') < 0
            && !p.startsWith("/WEB-INF") && !p.startsWith("/META-INF");
    }

    /**
     * Forward to the login page
     *
     * @param context servlet context
     * @param request servlet request instance
     * @param response servlet response instance
     */
    public static void processLoginTemplate(ServletContext context,
                                            HttpServletRequest request,
                                            HttpServletResponse response,
                                            java.util.List connections) throws
            ServletException, IOException {
        processLoginTemplate(context, request, response, connections, null);
    }

    /**
     * Forward to the login page
     *
     * @param context servlet context
     * @param request servlet request instance
     * @param response servlet response instance
     */
    public static void processLoginTemplate(ServletContext context,
                                            HttpServletRequest request,
                                            HttpServletResponse response, java.util.List connections, HtmlContext ctx) throws
            ServletException, IOException {

        if (ctx == null)
            ctx = new HtmlContext();

        //set the urls
        initUrls(ctx, context, request, response);

        //set locale
        ctx.setLocale(ResourceManager.getLocale(request.getLocales()));

        //set the connections
        ctx.setConnections(connections);

        //set the context in this request.
        request.setAttribute("HTML_CONTEXT", ctx);

        processTemplate("login.jsp", context, ctx, request, response);
    }

    public static void processError(ServletContext context,
                                            HttpServletRequest request,
                                            HttpServletResponse response) throws
            ServletException, IOException {
        processError(context, request, response,
                                HtmlEscaper.getMessage( "INVALID_SESSION" ));
    }
    
    public static void processError(ServletContext context,
                                            HttpServletRequest request,
                                            HttpServletResponse response, String error) throws
            ServletException, IOException {
        HtmlContext ctx = new HtmlContext();
        HtmlParams uriParams = new HtmlParams();
        for (Enumeration e = request.getParameterNames();
                         e.hasMoreElements();) {
                String name = (String )e.nextElement();
                String val = request.getParameter(name);
                val = ParamDecoder.decode( val );
                uriParams.put( name.toUpperCase(Locale.ENGLISH), val );
            }


        //check for custom templates path
        String templatePath =
            uriParams.getString("TEMPLATEPATH");
        if (templatePath != null && templatePath.length() > 0) {
            if (!templatePath.startsWith("/"))
                templatePath = "/" + templatePath;
            ctx.templatePath = templatePath;
        }
        
        //set the urls
        initUrls(ctx, context, request, response);

        //set locale
        ctx.setLocale(ResourceManager.getLocale(request.getLocales()));

        ctx.setMessage(error);

        //set the context in this request.
        request.setAttribute("HTML_CONTEXT", ctx);

        processTemplate("error.jsp", context, ctx, request, response);
    }
    /*
     * Initialize host urls in context
     *
     * @param ctx HtmlContext into which elements are set
     * @param context the servlet context
     * @param request the current request
     * @param response the html response
     */
    private static void initUrls(HtmlContext ctx, ServletContext context,
                                 HttpServletRequest request, HttpServletResponse response) {
        // no server URL is configured, so the request URL is used below
        String s = null;

        // initialize action URL & host URL
        if (s != null && s.length() > 0) {
            ctx.setActionUrl(response.encodeURL(s + "/servlet/HTMLViewer"));
            ctx.setHostUrl(s);
        } else {
            // set URL's
            String stringBuffer = HttpUtils.getRequestURL(request).toString();
            if (ctx.portal) {
                ctx.setActionUrl(stringBuffer);
            } else {
                ctx.setActionUrl(response.encodeURL("HTMLViewer"));
            }
            ctx.setHostUrl(stringBuffer.substring(0, stringBuffer.lastIndexOf("/",
                                                                     stringBuffer.lastIndexOf("/") - 1)));
        }
    }

    /**
     * fetch array of data source names
     */
    private String[] getDatasourceNames(HYAmGUIReport report) {
        if (report == null)
            return null;

        java.util.List views = report.getViewDisplays();
        String dbs[] = new String[views.size()];
        for (int i = 0; i < views.size(); i++) {
            HYAmViewDisplay view = (HYAmViewDisplay)views.get(i);
            dbs[i] = view.getName() + "=" +
            		view.getDataSource().getConnection().getDatabaseName();
        }
        return dbs;
    }

    /**
     * fetch array of data source types
     */
    private String[] getDatasourceTypes(HYAmGUIReport report) {
        if (report == null)
            return null;

        java.util.List views = report.getViewDisplays();
        String types[] = new String[views.size()];
        for (int i = 0; i < views.size(); i++) {
            HYAmViewDisplay view = (HYAmViewDisplay)views.get(i);
            String type = null;
            if (view.getDataSource().isEssbase())
                type = "Essbase";
            else if (view.getDataSource().isHfm())
                type = "HFM";
            else if (view.getDataSource().isRelational())
                type = "Relational";
            types[i] = view.getName() + "=" + type;
        }
        return types;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // access to data members (used by actions)
    ///////////////////////////////////////////////////////////////////////////////////////
    /**
     * getUserSession
     */
    public UserSession getUserSession() {
        return htmlSession.getUserSession();
    }

    public String getUserCredential() {
        return htmlSession.getUserCredential();
    }

    /**
     * getContext
     */
    public HtmlContext getContext() {
        return htmlSession.getContext();
    }

    /**
     * getConnectionsFromServer
     */
    public List getConnectionsFromServer() {
        return htmlSession.getConnections();
    }
    /**
     * getCurrentReportObject
     */
    public Object getCurrentReportObject() {
        return htmlSession.getCurrentReportObject();
    }

    /**
     * getCurrentReport
     */
    public HYAmGUIReport getCurrentReport() {
        return htmlSession.getCurrentReport();
    }

    /*
     * getCurrentReportState
     * @returns a string describing the current state of the report
     */
    public String getCurrentReportState() {
        return htmlSession.getCurrentReportState();
    }

    /**
     * getCurrentView
     */
    public HYAmViewDisplay getCurrentView() {
        return htmlSession.getCurrentView();
    }

    /**
     * getDataCell
     *
     * @param row
     * @param col
     */
    public GridCell getDataCell(int row, int col) {
        return htmlSession.getDataCell( row, col);
    }

    /**
     * getDimBrowser
     */
    public DimBrowser getDimBrowser() {
        return htmlSession.getDimBrowser();
    }

    /**
     * resetDimBrowser
     */
    public void resetDimBrowser() {
        htmlSession.resetDimBrowser();
    }

    /**
     * getRelatedContent
     */
    public RelatedContentBrowser getRelatedContent() {
        return htmlSession.getRelatedContent();
    }

    /**
     * resetRelatedContent
     */
    public void resetRelatedContent() {
        htmlSession.resetRelatedContent();
    }

    /**
     * getInfoItemKeys
     */
    public java.util.List getInfoItemKeys() {
        return InfoItems.getKeys();
    }

    /**
     * getInfoItems
     *
     * @param formatType
     */
    public String[] getInfoItems(int formatType) {
        return htmlSession.getInfoItems(formatType);
    }

    /**
     * getAbout
     */
    public String getAbout() {
        return htmlSession.getAbout();
    }

    /**
     * getReportGroups
     */
    public java.util.List getReportGroups() {
        return htmlSession.getReportGroups();
    }

    /**
     * getCalcScripts
     */
    public String[] getCalcScripts() {
        return htmlSession.getCalcScripts();
    }

    /**
     * getNextReport
     */
    public Object getNextReport() {
        return htmlSession.getNextReport();
    }

    /**
     * getPreviousReport
     */
    public Object getPreviousReport() {
        return htmlSession.getPreviousReport();
    }

    private boolean handleExportToHtml(String action, String pubGroup,
                                       String pubReport) {

         if (!action.equalsIgnoreCase("Exporttohtml"))
             return false;

         //exporting (maybe) multiple reports
         if (pubReport != null && pubReport.length() > 0)
             return false;
         
         //write the table of contents for the group.
         ResourceMessages resourceMessages =
             ResourceManager.getMessages(ResourceManager.SERVER_MESSAGES);
         
         String tocPath =
             pubGroup +
             "tableofcontents" +
             resourceMessages.getString("HTMLSERVER_SAVETOEXT");
         String contenttocPath =
             getContext().getHomePath() + "/wp_output/" + tocPath;
         String contenttocLinkURL =
             getContext().getHostUrl() + "/wp_output/" + tocPath;

         try {
             checkOutputPath(contenttocPath);
             java.io.FileOutputStream fos =
                 new java.io.FileOutputStream(contenttocPath);
             try {
                 byte[] outputBytes =
                     getContext().getOutputContent().getBytes("UTF8");
                 fos.write(outputBytes);
                 fos.flush();
             } finally {
                 fos.close();
             }

             Object []oArray = {
                     pubGroup,
                     "tableofcontents",
                     contenttocPath,
                     contenttocLinkURL,
                     contenttocLinkURL
                 };
             String tocExtractedString =
                 MessageFormat.format( resourceMessages.getString(
                     "HTMLSERVER_REPORTLINK"),
                     oArray);
             getContext().setMessage(tocExtractedString);
         } catch (Exception e) {
             HYAUtil.logException(e);

             Object []oArray = {
                     e.getMessage()
                 };

             String noReportsEXString =
                 MessageFormat.format( resourceMessages.getString(
                     "HTMLSERVER_NOREPORTS"),
                     oArray);

             getContext().setMessage(noReportsEXString);

         }
         return true;
     }

     private void checkOutputPath(String path) throws IOException {
         File base = new File(getContext().getHomePath() + "/wp_output").getCanonicalFile();
         File target = new File(path).getCanonicalFile();
         if (!target.getPath().startsWith(base.getPath() + File.separator))
             throw new java.io.FileNotFoundException(path);
     }

     private boolean finishExport(HtmlExporter exp) {
         if (exp == null)
             return false;
         return exp.finish();
     }

     private HtmlExporter createExporter() {
     //init export to html processing
             HtmlExporter exp = 
                 new HtmlExporter(getContext().getActionUrl(),
                                                               null, false,
                                                               false);
             if (!exp.setConnection(getUserSession().getUserInfo().getConnection())) {
                 Object []oArray = {
                         getContext().getActionUrl()
                     };

                 String msTreeInvalidConnection =
                     MessageFormat.format( ReportLocator2.getString(
                                                "INVALIDCONN"),
                                                oArray);
                 HYAUtil.log(msTreeInvalidConnection);


                 return null;
             }
     //end export to html processing
     return exp;
     }
     
    /**
     * Export a group of reports to HTML
     * @param pubGroup group name to export
     * @param pubReport report name to export, empty string means all reports in the group
     * @param contentPath not used
     * @param contentLink not used
     * @param overwrite if true over write files with same name, false otherwise
     * @return true unless the export could not be started or failed
     */
    public synchronized boolean exportToHtml(String pubGroup, String pubReport, 
									    String contentPath, String contentLink, 
										boolean overwrite) {
    	boolean rc = false;
    	HtmlExporter exp = null;
        HtmlParams uriParams = new HtmlParams();
		boolean export_all_reports = false;
		
		//if the pubReport is empty, exportto all reports in the group
		if (pubReport == null || pubReport.trim().length() == 0)
			export_all_reports = true;
		
		if (contentPath == null)
			contentPath = "";
		if (contentLink == null)
			contentLink = "";

		try {
			if (export_all_reports) {
				//get all reports in group
				ReportGroup reportGroup = getUserSession().getReportGroup(null, pubGroup);
				if (reportGroup == null) {
					Object[] oArray = {pubGroup};
	
					String noGroupError = MessageFormat.format(resources.getString("HTMLSERVER_REPORTGROUPNOEXIST"),
										oArray);
					getContext().setMessage(noGroupError);
					return false;
				}
				
				java.util.List reports = getUserSession().listReports(null, getUserSession().getUserInfo().getUserId(),
										reportGroup.getId());
				if (reports == null || reports.size() == 0) {
					//error
					Object[] oArray = {pubGroup};
					String noReportError = MessageFormat.format(resources.getString("HTMLSERVER_NOREPORTS"),
										oArray);
					getContext().setMessage(noReportError);
					return false;
				}
				
				//get the exporter
				exp = createExporter();
				if (exp == null) {
					//error msg  set in method
					return false;
				} else {
					//export each report in report list, checking to overwrite 				
					for (int i = 0; i < reports.size(); i++) {
						ReportDetail reportDetail = (ReportDetail)reports.get(i);
						String content_name = pubGroup + reportDetail.getName() + 
											resources.getString("HTMLSERVER_SAVETOEXT");
						content_name = ColorUtil.replace(content_name, "/", "_");
						String contentPathName = getContext().getHomePath() + "/wp_output/" + content_name;
						checkOutputPath(contentPathName);
						File file = new File(contentPathName);
		 				if (file.exists() && !overwrite) {
		 					HYAUtil.log(contentPathName + " already exists but is not being overwritten"); 
		 				} else {
		 					if (file.exists() && overwrite) {
		 						HYAUtil.log(contentPathName + " already exists and is being overwritten");
		 						file.delete();
		 					}
		 					exportReportFile(pubGroup, reportDetail.getName(), 
				    											  contentPathName, 
				    											  getContext().getHostUrl() + "/wp_output/" + content_name, exp, uriParams);
		 				}
		 			}//end for
				}//end else
				rc = true;
				
			} else {
				//export the single report
				ReportLocator2 repLocator = ReportLookup.findReport(null, getUserSession(), 
								   						   pubReport, pubGroup);

	 			if (repLocator == null) {
					Object[] oArray = {pubGroup,
			 						   pubReport};
					String noReportError = MessageFormat.format(resources.getString("HTMLSERVER_REPORTNOEXIST"), oArray);
			 		getContext().setMessage(noReportError);
					return false;
	 			}

	 			ReportDetail reportDetail = ReportLookup.getReportDetail(null, getUserSession(), repLocator);
	 			if (reportDetail == null) {
	 				//error
	 				Object[] oArray = {pubGroup,
	 				 		   		   pubReport};
	 				String noReportError = MessageFormat.format(resources.getString("HTMLSERVER_REPORTPROPSNOEXIST"), oArray);
	 				getContext().setMessage(noReportError);
	 				return false;

	 			} else {
	 				//use the report's output path if it has one, else a default name
	 				String content_name = ColorUtil.replace(reportDetail.getOutputPath(), "/", "_");
	 				if (content_name != null && content_name.trim().length() != 0) {
	 					if (content_name.startsWith("\\") || content_name.startsWith("/")) {
	 						content_name = content_name.substring(1);
	 					}
	 				} else {
	 					//use default name
	 					content_name = pubGroup + pubReport + resources.getString("HTMLSERVER_SAVETOEXT");
	 				}
	 				String contentPathName = getContext().getHomePath() + "/wp_output/" + content_name;
	 				checkOutputPath(contentPathName);
	 				File file = new File(contentPathName);
	 				if (file.exists() && !overwrite) {
	 					HYAUtil.log(contentPathName + " already exists but is not being overwritten");
	 					rc = true;
	 				} else {
	 					if (file.exists() && overwrite) {
							HYAUtil.log(contentPathName + " already exists and is being overwritten");
	 						file.delete();
	 					}
	 					exp = createExporter();
	 					if (exp == null) {
	 						//msg already in context
	 						return false;
	 					} else {
	 						exportReportFile(pubGroup, pubReport, contentPathName, 
	 											  getContext().getHostUrl() + "/wp_output/" + content_name, exp, uriParams);
	 						rc = true;
	 					}
	 				}
	 			}
			} 
		} catch (Exception e) {
			HYAUtil.logException(e);

			Object []oArray = {e.getMessage()};
			String noReportsEXString =
			MessageFormat.format( resources.getString(
					                 "HTMLSERVER_NOREPORTS"), oArray);
			getContext().setMessage(noReportsEXString);

		} finally {
            finishExport(exp);
        }

		return rc;
	}
    
    private boolean exportReportFile(String pubGroup, String pubReport, 
    								 String contentPathName, String linkFileName, 
									 HtmlExporter exp, HtmlParams uriParams) {
    	boolean rc = false;
		try {
			uriParams.clear();
			uriParams.put("ACTION", "LoadReport");			
			uriParams.putBoolean("STATIC", Boolean.TRUE.booleanValue());
			uriParams.put("LOCATION", "SERVER");
			uriParams.put("NAME", pubReport);
			uriParams.put("GROUP", pubGroup);
			exp.process(uriParams);
			byte[] contentBytes = exp.getOutput();
            String cStr = new String(contentBytes, "UTF8");

            //now write it.
            java.io.FileOutputStream fos = new java.io.FileOutputStream(contentPathName);
            try {
                fos.write(cStr.getBytes("UTF8"));
                fos.flush();
            } finally {
                fos.close();
            }
		
            //set message in context
            String linkContent =
                ("//" + getContext().getServerName() + "/" + contentPathName);
			Object []oArray = {
                            pubGroup,
                            pubReport,
                            linkContent,
                            linkFileName,
                            linkFileName
                        };
            String repExtractedString =
                        	MessageFormat.format( resources.getString(
                            	"HTMLSERVER_REPORTLINK"),
                                oArray);
            getContext().setMessage(repExtractedString);
            rc = true;
		} catch (Exception e) {
			HYAUtil.logException(e);

			Object []oArray = {e.getMessage()};
			String noReportsEXString = MessageFormat.format( resources.getString("HTMLSERVER_NOREPORTS"), oArray);

			getContext().setMessage(noReportsEXString);
		}
		return rc;
    }

     
    ////////////////////////////////////////////////////////////////////////////////////////
    // wrapper for session methods
    ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * changePassword
     *
     * @param newPassword
     * @param confirmPassword
     */
    public boolean changePassword(String newPassword, String confirmPassword) {
        return htmlSession.changePassword(newPassword, confirmPassword);
    }

    /**
     * Create a new report.
     *
     * @param row
     * @param col
     */
    public HYAmGUIReport newReport(int row, int col) {
        return htmlSession.newReport(row, col);
    }

    /**
     * Load report onto viewer for display with supplied scroll position.
     *
     * @param repGroup
     * @param repName
     * @param scrollPos
     */
    public HYAmGUIReport loadReport(String repGroup, String repName, ReportViewState scrollPos) {
        return htmlSession.loadReport(repGroup, repName, scrollPos);
    }

    /**
     * loadReport
     *
     * @param cellR
     * @param cellC
     * @param view
     */
    public HYAmGUIReport loadReport(int cellR, int cellC, ReportViewState view) {
        return htmlSession.loadReport(cellR, cellC, view);
    }

    /**
     * reloadReport
     */
    public boolean reloadReport() {
        return htmlSession.reloadReport();
    }

    /**
     * closeReports
     */
    public void closeReports() {
        htmlSession.closeReports();
    }

    /**
     * reloadData
     */
    public boolean reloadData() {
        return htmlSession.reloadData();
    }

    /**
     * loadGroup
     *
     * @param index
     */
    public boolean loadGroup(int index) {
        return htmlSession.loadGroup(index);
    }

    /**
     * loadGroup
     *
     * @param reportGroup
     */
    public boolean loadGroup(String reportGroup) {
        return htmlSession.loadGroup(reportGroup);
    }

    /**
     * setCurrentView
     *
     * @param viewName
     */
    public boolean setCurrentView(String viewName) {
        return htmlSession.setCurrentView(viewName);
    }

    /**
     * setCurrentPage
     *
     * @param pageID
     */
    public boolean setCurrentPage(int pageID) {
        return htmlSession.setCurrentPage(pageID);
    }

    /**
     * setCurrentPage
     *
     * @param pageIds
     */
    public boolean setCurrentPage(int[] pageIds) {
        return htmlSession.setCurrentPage(pageIds);
    }

    /**
     * setCurrentPage
     *
     * @param pageName
     */
    public boolean setCurrentPage(String pageName) {
        return htmlSession.setCurrentPage(pageName);
    }

    /**
     * drill
     * @param uniName
     * @param dimName
     * @param preserve
     */
    public boolean drill(String uniName, String dimName, boolean preserve) {
        return htmlSession.drill(uniName, dimName, preserve);
    }

    /**
     * drillToTop
     *
     * @param dimension
     */
    public boolean drillToTop(String dimension) {
        return htmlSession.drillToTop(dimension);
    }

    /**
     * drillCell
     *
     * @param col
     * @param row
     */
    public boolean drillCell(int col, int row) {
        return htmlSession.drillCell(col, row);
    }


    /**
     * drillCell
     *
     * @param col
     * @param row
     * @param uniName
     */
    public boolean drillCell(int col, int row, String uniName) {
        return htmlSession.drillCell(col, row, uniName);
    }

    /**
     * drillLink
     *
     * @param dimName
     * @param index
     * @param uniName
     */
    public boolean drillLink(String dimName, int index, String uniName) {
        return htmlSession.drillLink(dimName, index, uniName);
    }

    /**
     * moveDimension
     *
     * @param moveMode
     * @param row
     * @param col
     */
    public boolean moveDimension(String moveMode, int row,int col) {
        return htmlSession.moveDimension(moveMode, row, col);
    }

    /**
     * setDimension
     *
     * @param dimension
     * @param members
     */
    public boolean setDimension(String dimension, java.util.List members) {
        return htmlSession.setDimension(dimension, members);
    }

    /**
     * saveReportAs
     *
     * @param report
     * @param repName
     * @param repGroupName
     */
    public boolean saveReportAs(HYAmGUIReport report, String repName, String repGroupName) {
        return htmlSession.saveReportAs(report, repName, repGroupName);
    }

    /**
     * saveReport
     *
     * @param report
     */
    public boolean saveReport(HYAmGUIReport report) {
        return htmlSession.saveReport(report);
    }

    /**
     * setNextReport
     */
    public void setNextReport() {
        htmlSession.setNextReport();
    }

    /**
     * setPreviousReport
     */
    public void setPreviousReport() {
        htmlSession.setPreviousReport();
    }

    /**
     * setSubscriptionController
     *
     * @param sEmail
     * @param sName
     * @param sDesc
     * @param sIsPublic
     */
    public boolean setSubscriptionController(String sEmail, String sName, String sDesc,
									String sIsPublic) {
        return htmlSession.setSubscriptionController(sEmail, sName, sDesc, sIsPublic);
    }
    
    /**
     * setAliasController
     *
     * @param sName
     * @param sAlias
     */
    public boolean setAliasController(String sName, String sAlias) {
        return htmlSession.setAliasController(sName, sAlias);
    }
    
    /**
     * setTextArea
     *
     * @param calcscript
     * @param mode
     */
    public boolean setTextArea(String calcscript,
                           String mode) {
        return htmlSession.setTextArea(calcscript, mode);
    }

    /**
     * runCalcScript
     *
     * @param  scriptName
     */
    public boolean runCalcScript(String scriptName) {
        return htmlSession.runCalcScript(scriptName);
    }
    
}
