/*
 * Serves one user's browser session. processRequest turns each HTTP request into upper-cased
 * parameters and fills the HTMLClient's context from them and from the request. It then either
 * handles login, image deletion, cached-object download, logout or property queries itself, or
 * hands the action name to the action factory and forwards to the JSP template that action
 * returns. Most other public methods are synchronized wrappers that call the HTMLClient and report
 * the elapsed time to the session manager. The export methods fetch rendered reports over HTTP and
 * write them under the base path's wp_output folder, while static helpers render the login and
 * error pages with throwaway contexts.
 */
package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.htmlclient.HTMLClient;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYADimBrowser;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYAImageUtil;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.HYAURLConnection;
import com.brinera.analyzer.htmlclient.actions.HYAActionFactory;
import com.brinera.analyzer.htmlclient.actions.IHYAAction;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.IHYADataSourceModifier;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.external.css.HYASecCssException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAInfoPaneObject;
import com.brinera.analyzer.utils.general.HYAURLDecoder;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

import branorel.pro.util.NFServerGeneratedImage;

/**
 * HTML JSP Bean Class.
 * 
 */

public final class HYAHTMLServer implements IHYAHTMLServer
{

	/**
	 * Login outcome codes. For portal clients processRequest writes the chosen one as the
	 * X-Login-Status and X-SSO-Login-Status headers and as the first body line; otherwise it uses
	 * the code to pick the next template.
	 */
	protected static final int LOGIN_OK = 1;

	/**
	 * Credentials rejected or no user session; this is the starting value before any check
	 * succeeds.
	 */
	protected static final int LOGIN_ERROR = -1;
	/**
	 * Login worked but the current user's password-change flag is set, so changepwd.jsp is shown
	 * instead of the frame.
	 */
	protected static final int CHANGE_PASSWORD = -2;	

	/**
	 * Login threw a CSS security exception; its error code is also returned to portal clients in a
	 * header and on the body's third line.
	 */
	protected static final int LOGIN_ERROR_CSS = -3;

	/** Creates the client side actions */

	protected HYAActionFactory actionFactory = new HYAActionFactory();

	/** Creates the bean for the given session manager and server */
	public HYAHTMLServer(HYASessionMgr _parent, IHYAServer _server)
	{
		// The HTMLClient is built at once so that getContext and the delegating methods work from
		// the first call. If the session manager already has a current user, the client is
		// switched to logged in from the manager's object cache.
		m_Parent = _parent;
		m_Server = _server;
		htmlClient = new HTMLClient(new String[0]);
		if ((m_Parent != null) && (m_Parent.getObjCache().getCurrentUser() != null))
		{
			htmlClient.doSetLogin(m_Parent.getObjCache());
		}
		// The context SID is the same value getSID hands out, so requests that omit SID are still
		// tied to this bean.
		htmlClient.getContext().setSID(getSID());
	}

	/** Returns the server engine */
	public synchronized IHYAServer getServerEngine()
	{
		return m_Server;
	}

	/** Login to the server */

	public synchronized String doLogin(HYASecAuthenticationCredential credential) throws HYAException
	{
		// A non-null SID from the server means success, and only then is the HTML client marked
		// logged in from the parent's cache. Security exceptions are rethrown so processRequest
		// can pick out CSS error codes; other HYAExceptions become context messages. Null comes
		// back for a failed login or a missing server.
		try
		{
			if (m_Server != null)
			{
				String sid = m_Server.doLogin(credential);
				if (sid != null && m_Parent != null)
				{
					htmlClient.doSetLogin(m_Parent.getObjCache());
				}
				return sid;
			}
		}
		catch (HYASecException e)
		{
			throw e;
		}
		catch (HYAException e)
		{
			getContext().addMessage(e.getMessage());
		}
		return null;
	}

	/** Logout of the server */

	public synchronized Boolean doLogout()
	{
		// Returns null when there is no session manager or when logout throws. Callers read null
		// or TRUE as "invalidate the HTTP session" and only FALSE as "keep it".
		try
		{
			if (m_Parent != null)
			{
				// The HTML client is released before the server logout. Until processRequest
				// builds a new client, getContext and every delegating method have no client to
				// call.
				release();
				return m_Server.doLogout(getSID());
			}
		}
		catch (Exception e)
		{
			getContext().addMessage(e.getMessage());
		}
		return null;
	}

	/** Returns true if a user is logged in */

	public synchronized boolean isLoggedIn()
	{
		// Needs a live HTML client. It is true only when a user session exists and that session
		// reports itself logged in.
		return getUserSession() != null && ((HYACSBaseSession) getUserSession()).isLoggedIn();
	}

	/** Logs out the HTML client and drops it */

	public void release()
	{
		// A second call sees null and does nothing. The next processRequest rebuilds the client in
		// a logged-out state.
		if (htmlClient != null)
		{
			htmlClient.doSetLogout();
			htmlClient = null;
		}
	}

	/** Gets the server engine Session ID */

	public synchronized String getSID()
	{
		// The decimal identity hash of this bean. It stays the same for the bean's life, so
		// headers, context and server logout all agree on it.
		return String.valueOf(hashCode());
	}

	/** Set the home path for saving files */
	public synchronized void setHomePath(String hp)
	{
		// Null or blank values are ignored and the earlier home path is kept. processRequest
		// prefers this path over the servlet context's real path as the base path.
		if (hp != null && hp.trim().length() > 0)
			homePath = hp;
	}

	/** Implements the server side execution of the bean */

	public synchronized void processRequest(HttpSession theSession, ServletContext ctx, HttpServletRequest theRequest, HttpServletResponse theResponse)
			throws ServletException, IOException
	{

		// Reads in a hashtable of name value pairs received from http
		HYARequestParams params = new HYARequestParams();
		// Names are upper-cased with the English locale so later lookups such as ACTION or SID
		// match whatever case the client sent. Values pass through HYAURLDecoder. For a repeated
		// name, getParameter supplies only its first value.
		Enumeration paramNames = theRequest.getParameterNames();
		while (paramNames.hasMoreElements())
		{
			String name = (String) paramNames.nextElement();
			String value = HYAURLDecoder.undoConversion(theRequest.getParameter(name));
			params.setParameter(name.toUpperCase(Locale.ENGLISH), value);
		}
		
		// if SID was not submitted, add this bean's SID to the params
		if (params.getParameter("SID") == null)
		{
			// Downstream actions can then rely on SID always being present.
			params.setParameter("SID", this.getSID());
		}

		// Add POV parameters
		String povParamsString = HYAURLParamHandler.getPOVParam(theRequest, null);
		// Only a non-empty point-of-view string from the request becomes EXTPOV.
		if (povParamsString != null && povParamsString.length() > 0)
		{
			params.setParameter("EXTPOV", povParamsString);
		}
		
		// Save information from parameters into the client context
		
		if (htmlClient == null)
		{
			// The client is null after release() or any logout. A new one starts logged out and
			// carries this bean's SID.
			htmlClient = new HTMLClient(new String[0]);
			htmlClient.getContext().setSID(getSID());
		}
	    // cntx is the HTMLClient's own context, so everything set below persists across requests
	    // until the client is replaced.
	    HYAHTMLClientContext cntx = htmlClient.getContext();

		String tempPath = params.getParameter("TEMPLATEPATH");
		if (tempPath != null && tempPath.length() > 0)
		{
			// A leading slash is added so the path hangs off the servlet root, for example
			// "custom" becomes "/custom". processTemplate still falls back to /templates when the
			// joined path fails checkPathExist.
			if (!tempPath.startsWith("/")) tempPath = "/" + tempPath;
			cntx.templatePath = tempPath;
		}
		
		String portal = params.getParameter("PORTAL");
		// Any PORTAL value, even an empty one, switches portal mode on. Nothing here switches it
		// off, so it lasts for the client's life.
		if (portal != null) cntx.portal = true;
		// PORTLETID keeps the previous value when absent.
		cntx.portletId = params.getParameter("PORTLETID", cntx.portletId);

		int width = params.getIntParameter("REPORTWIDTH");
		int height = params.getIntParameter("REPORTHEIGHT");
		// Both sizes must be positive to replace the stored pair; a width of 800 with a height of
		// 0 leaves both old values.
		if (width > 0 && height > 0)
		{
			cntx.reportWidth = width;
			cntx.reportHeight = height;
		}
		
		// Build context from VM and session variables

		cntx.setBaseURL(theResponse.encodeURL(HttpUtils.getRequestURL(theRequest).toString()));

		// The base path for file access is the home path if set, otherwise the servlet context's real path

		String bp = homePath;
		if (bp == null) 
			bp = ctx.getRealPath("");
		
		cntx.setBasePath(bp);
		
		// The resource factory picks the locale from the request's preferred-locale list.
		cntx.setLocale(HYAResourceFactory.getBestResourceLocale(theRequest.getLocales()));
		// Ties the context to the servlet container's session ID, which differs from this bean's
		// SID.
		cntx.setSessionID(theSession.getId());

		cntx.setRequestParams(params);
		String userAgent = theRequest.getHeader("User-Agent");
		// indexOf greater than 0 means a "Netscape" at the very start of the header is not
		// counted.
		cntx.isNetscape = (userAgent != null && userAgent.indexOf("Netscape") > 0);

		// Templates read the context from this request attribute, so it must be set before any
		// forward.
		theRequest.setAttribute("HTML_CONTEXT", cntx);

		// Verifies actions not part of the packages
		String action = null;

		// triggerPostLogin lets a successful login fall through and run a second action in the
		// same request. postLoginClose makes that request log out once its template is rendered.
		boolean triggerPostLogin = false;
		boolean postLoginClose = false;
		action = params.getParameter("ACTION", "");
		// Credential order: a serialized USERCREDENTIAL string first, then SSO_TOKEN, then USERID
		// and PASSWORD, each falling back to SSO_USERNAME and SSO_PASSWORD, with AUTHSVR passed as
		// is.
		if (action.equalsIgnoreCase("Login"))
		{
			String ptlCredentialParam = params.getParameter("USERCREDENTIAL");
			HYASecAuthenticationCredential userCredential = null;

			if (ptlCredentialParam != null && ptlCredentialParam.length() > 0)
			{
				userCredential = HYASecAuthenticationCredential.fromString(ptlCredentialParam);
			}
			else
			{
				
				// Otherwise try the SSO token
				String token = params.getParameter("SSO_TOKEN");
				if (token != null && token.length() > 0)
				{
					userCredential = new HYASecAuthenticationCredential(token);					
				}
				else
				{
					// Build the credential from the explicit login parameters, falling back to the SSO ones
					String userName = params.getParameter("USERID");					
					if (userName == null || userName.length() == 0)
					{
						userName = params.getParameter("SSO_USERNAME");
					}
			
					// get password from the POST or query string
					String password = params.getParameter("PASSWORD");
					if (password == null || password.length() == 0)
					{
						password = params.getParameter("SSO_PASSWORD");
					}
					
					String authSvr = params.getParameter("AUTHSVR");
					
					userCredential = new HYASecAuthenticationCredential(userName, password, authSvr);				
				}
			}
			
			String uid = null;
			Long authResult = null;
			
			try
			{
				// A CSS exception keeps its error code for the response. Any other HYAException is
				// dropped here and leaves uid null, which leads to LOGIN_ERROR.
				uid = doLogin(userCredential);
			}
			catch (HYASecCssException cssEx)
			{
				authResult = new Long(cssEx.getErrorCode());
			}
			catch (HYAException e)
			{
				//no-op
			}

			// Outcome: with a uid and a session, the result is LOGIN_OK or CHANGE_PASSWORD
			// depending on the password-change flag. Otherwise a stored CSS code gives
			// LOGIN_ERROR_CSS, and anything else stays LOGIN_ERROR.
			int loginResult = LOGIN_ERROR;
			if (uid != null && getUserSession() != null)
			{				
				// Check to see if the user's password is set to change
				if (((HYACSBaseSession) getUserSession()).getCurrentUser().getPwdChange())
				{
					loginResult = CHANGE_PASSWORD;
				}
				else
				{
					loginResult = LOGIN_OK;
				}
			}
			else if (authResult != null)
			{
				loginResult = LOGIN_ERROR_CSS;
			}

			// Every login response carries the SID header, whatever the outcome.
			theResponse.setHeader("X-Login-SID", getSID());

			// Portal clients get machine-readable results and no template. A success gives the
			// body lines "1" and the SID; a CSS failure gives "-3", the SID and the error code.
			// Write failures are ignored.
			if (cntx.portal)
			{
				theResponse.setIntHeader("X-Login-Status", loginResult);
				theResponse.setIntHeader("X-SSO-Login-Status", loginResult);
				if (authResult != null)
				{
					theResponse.setHeader("X-SSO-Login-Error", authResult.toString());
				}

				// Return the status, the sid and any error code in the body as well
				
				try {
					theResponse.getWriter().println(loginResult);
					theResponse.getWriter().println(getSID());					
					if (authResult != null)
					{
						theResponse.getWriter().println(authResult.toString());
					}						
				}
				catch (IOException ioe)
				{
					
				}

				// -- response conveys all the headers and body content required.
				return;
			}
			else
			{
				if (loginResult == LOGIN_OK)
				{
					// POSTLOGIN names an action to run right after login. The login fields are
					// removed and ACTION is replaced, so the rest of processRequest treats the
					// request like a normal action.
					String loginAction = params.getParameter("POSTLOGIN");
	
					if (loginAction != null)
					{
						triggerPostLogin = true;
	
						// Build a new set of action parameters for the command
	
						params.remove("ACTION");
						params.remove("USERID");
						params.remove("PASSWORD");
						params.remove("POSTLOGIN");
	
						// Set the particular action for post login
						params.setParameter("ACTION", loginAction);
						action = params.getParameter("ACTION", "");
						// Exporttohtml, or any STATIC request, logs the session out after
						// rendering. This suits a request that logs in only to fetch one page.
						postLoginClose = action.equalsIgnoreCase("Exporttohtml");
						if (params.getBoolParameter("STATIC"))
						{
							postLoginClose = true;
						}
						// Save-on-client mode is only for a STATIC LoadReport, which is the
						// request exportToHtmlaReport sends through its login branch.
						cntx.isSaveOnClientMode = (params.getBoolParameter("STATIC") && action.equalsIgnoreCase("LoadReport"));
	
					}
					else
					{
						// Without POSTLOGIN, a successful login just shows the frame page.
						processTemplate("frame.jsp", ctx, cntx, theRequest, theResponse);
					}
				}
				else if (loginResult == CHANGE_PASSWORD)
				{
					processTemplate("changepwd.jsp", ctx, cntx, theRequest, theResponse);
				}
				else
				{
					// On failure the message goes into cntx, which is still usable because it is a
					// local reference to the context, even after doLogout releases the client. The
					// error page renders before the HTTP session is invalidated.
					cntx.addMessage(HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResBaseClient").getString("loginErrorMsg"));
					Boolean keepContext = doLogout();
					cntx.setSID(null);
					processTemplate("error.jsp", ctx, cntx, theRequest, theResponse);
					// Null or TRUE from doLogout invalidates the HTTP session; only FALSE keeps
					// it.
					if (keepContext == null || keepContext == Boolean.TRUE)
					{
						theSession.invalidate();
					}
				}
	
				// Only the POSTLOGIN case continues past the login block.
				if (!triggerPostLogin)
				{
					return;
				}
			}
			

		}

		// DeleteImage needs a logged-in user. It removes the wp_output files whose names start
		// with the IMAGE value, then ends the session exactly like Logout.
		if (action.equalsIgnoreCase("DeleteImage") && isLoggedIn())
		{
			// Delete the images used by this report
			String fileName = params.getParameter("IMAGE", "");
			exporttoHTmlDeleteImages(fileName);

			Boolean keepContext = doLogout();
			cntx.setSID(null);
			processTemplate("loggedout.jsp", ctx, cntx, theRequest, theResponse);
			if (keepContext == null || keepContext == Boolean.TRUE)
			{
				theSession.invalidate();
			}

			return;
		}
		else if (action.equalsIgnoreCase("GetObject"))
		{
			getResourceCacheObject(params, cntx, theResponse);
			return;		
		}
		// Clear out the cache
		cntx.getResourceCache().clear();

		// The cache and messages are reset for every remaining action, so each page starts empty.
		cntx.resetMessage();

		// Dimension-browser state survives only across consecutive DimBrowser requests.
		if (!action.equalsIgnoreCase("DimBrowser"))
		{
			resetDimBrowser();
		}

		// Any request that is not logged in gets the login page. The auth server list is read
		// before doLogout, and m_Parent must be non-null at this point.
		if (!isLoggedIn())
		{
			List authServers = m_Parent.getAuthenticationServers();
			Boolean keepContext = doLogout();
			if (keepContext == null || keepContext == Boolean.TRUE)
			{
				theSession.invalidate();
			}
			cntx.setSID(null);

			processLoginTemplate(ctx, theRequest, theResponse, authServers, cntx);

			return;
		}
		else if (action.equalsIgnoreCase("Logout"))
		{

			Boolean keepContext = doLogout();

			cntx.setSID(null);
			processTemplate("loggedout.jsp", ctx, cntx, theRequest, theResponse);
			if (keepContext == null || keepContext == Boolean.TRUE)
			{
				theSession.invalidate();
			}
			return;
		}
		else if (action.equalsIgnoreCase("GetProperty"))
		{
			// GetProperty answers with plain-text lines instead of a template: DBNames gives
			// "view=connection" per view and DBTypes gives "view=type". When both GROUP and NAME
			// are sent, that report is loaded first; otherwise the current report is used. With no
			// report, nothing is written.
			String propName = params.getParameter("PROPNAME");
			
			if ((propName != null) && (propName.equalsIgnoreCase("DBNames")))
			{
				String reportGrpName = params.getParameter("GROUP");
				String reportName = params.getParameter("NAME");
				
				// attempt to load the report
				if ((reportGrpName != null) && (reportName != null))
				{
					loadReport(reportGrpName, reportName, (IHYADataSourceModifier)null);
				}
					
				String dsNames[] = getDataSourceNames(getCurrentReport());
				
				if (dsNames != null)
				{
					for (int i = 0; i < dsNames.length; i++)
					{
						try
						{
							
							// send each database name as a separate line
							theResponse.getWriter().println(dsNames[i]);
						}
						catch (IOException ie)
						{
							
							// no-op, really
							// still continue with the other properties
						}
					}
					
					return;
				}
			}
			else if ((propName != null) && (propName.equalsIgnoreCase("DBTypes")))
			{
				String reportGrpName = params.getParameter("GROUP");
				String reportName = params.getParameter("NAME");
				
				// attempt to load the report
				if ((reportGrpName != null) && (reportName != null))
				{
					loadReport(reportGrpName, reportName, (IHYADataSourceModifier)null);
				}

				String dsTypes[] = getDataSourceTypes(getCurrentReport());
				
				if (dsTypes != null)
				{
					for (int i = 0; i < dsTypes.length; i++)
					{
						try
						{
							
							// send each data source type as a separate line
							theResponse.getWriter().println(dsTypes[i]);
						}
						catch (IOException ie)
						{
							
							// no-op, really
							// still continue with the other properties
						}
					}
					
					return;
				}
			}
			
			return;
		}

		String tempName;

		// The factory picks the action by name, and perform returns the name of the next template
		// to render.
		try
		{
			// Creates the Action object based on the action parameter and call its perform
			// return a String which is the next jsp to be processed.
			tempName = makeAction(cntx, action).perform(this, params);
			
			// send the data source names and types as response headers
			if (cntx.portal)
			{
				// Portal LoadReport responses also carry one header value per view. Each value is
				// quoted so that names with commas survive header joining; view V on connection C
				// gives "V=C" in quotes.
				if (action.equalsIgnoreCase("LoadReport"))
				{
					String dsNames[] = getDataSourceNames(getCurrentReport());
					
					if (dsNames != null)
					{
						for (int i = 0; i < dsNames.length; i++)
						{
							StringBuffer buffer = new StringBuffer();
							
							// embed in quotes so that comma separated values may be used
							buffer.append('"');
							buffer.append(dsNames[i]);
							buffer.append('"');
							theResponse.addHeader("X-Datasource-Names", buffer.toString());
						}
					}
					
					String dsTypes[] = getDataSourceTypes(getCurrentReport());
					
					if (dsTypes != null)
					{
						for (int i = 0; i < dsTypes.length; i++)
						{
							StringBuffer buffer = new StringBuffer();
							
							// embed in quotes so that comma separated values may be used
							buffer.append('"');
							buffer.append(dsTypes[i]);
							buffer.append('"');
							theResponse.addHeader("X-Datasource-Types", buffer.toString());
						}
					}
				}
			}
		}
		catch (OutOfMemoryError oomError)
		{
			// Out of memory drops the HTML client and shows error.jsp. The HTTP session itself
			// stays valid.
			cntx.addMessage("Out of Memory");
			release();
			cntx.setSID(null);
			processTemplate("error.jsp", ctx, cntx, theRequest, theResponse);
			return;
		}

		// For an Exporttohtml with no report name, this writes the accumulated context message to
		// a table-of-contents file.
		exportToHtmlTOC(action, params.getParameter("GROUP"), params.getParameter("NAME"));

		String currentTemplateType = tempName;

		processTemplate(currentTemplateType, ctx, cntx, theRequest, theResponse);

		// Clears any template override the action set, so an override lasts for one render only.
		getContext().isOverRideTemplate = false;

		// One-shot post-login requests end the session after rendering.
		if (postLoginClose)
		{
			Boolean keepContext = doLogout();
			if (keepContext == null || keepContext == Boolean.TRUE)
			{
				theSession.invalidate();
			}
			return;
		}
	}

	/** Creates the action object for the given action name */

	public IHYAAction makeAction(String action)
	{
		// The public form uses the current client context, so it needs a live HTML client.
		return makeAction(getContext(), action);
	}

	private IHYAAction makeAction(HYAHTMLClientContext _clientContext, String _action)
	{
		return actionFactory.makeAction(_clientContext, _action);
	}

	/**
	 * OBJECTID is read with Integer.decode, so "12", "0x0C" and "014" all mean key 12. A missing
	 * or unparsable ID, or an empty cache slot, returns an empty response.
	 */
	private void getResourceCacheObject(HYARequestParams params, HYAHTMLClientContext clientContext, HttpServletResponse theResponse)
	{
		String value = params.getParameter("OBJECTID");
		Integer key = null;
		try
		{
			if (value != null)
				key = Integer.decode(value);
		}
		catch (NumberFormatException e)
		{
			// no-op
		}
		if (key == null)
			return;
		
		Object object = clientContext.getResourceCache().get(key);
		if (object == null)
			return;
		
		byte bytes[] = null;
		// An IHYAImage holds base64 image text. A plain AWT image is encoded as GIF, or as JPEG
		// when GIF encoding returns null, and is flushed afterwards to free its pixel data.
		if (object instanceof IHYAImage)
		{
			value = ((IHYAImage) object).getImageIconString();
			bytes = HYABase64Encoder.decode(value);
		}
		else if (object instanceof Image)
		{
			Image image = (Image) object;
			bytes = HYAImageUtil.getGifBytes(image);
			if (bytes == null)
				bytes = HYAImageUtil.getJpegBytes(image);
			image.flush();
		}
		else if (object instanceof NFServerGeneratedImage)
		{
			NFServerGeneratedImage image = (NFServerGeneratedImage) object;
			bytes = image.getImage();
		}
		else if (object instanceof HYAOLAPFileLRO)
		{
			HYAOLAPFileLRO fileLRO = (HYAOLAPFileLRO) object;
			// The LRO's stream is cast to ByteArrayOutputStream. The download name is
			// SID_hash.extension, with the extension defaulting to txt, as in "12345_678.txt".
			bytes = ((ByteArrayOutputStream) fileLRO.getStream()).toByteArray();
			String fileName = fileLRO.getFileExt();
			if (fileName == null)
				fileName = "txt";
			fileName = getContext().getSID() + "_" + fileLRO.hashCode() + "." + fileName;
			
			// request that the file be downloaded
			theResponse.setHeader("Content-Disposition", "attachment; filename=" + fileName + ";");			
		}
		
		// No content type is set here. Objects of any other type leave bytes null and write
		// nothing, and I/O errors are ignored.
		if (bytes != null)
		{
			OutputStream out = null;
			try
			{
				out = theResponse.getOutputStream();
				out.write(bytes);
				out.flush();
				out.close();
			}
			catch (IOException e)
			{
				//no-op
			}
		}
	}

	/**
	 * Records the template on the context, then forwards. With an override,
	 * /wp_templates/<template> is used if it passes checkPathExist, otherwise report_publish.jsp
	 * goes through the normal rule. Normally templatePath is used when it passes, otherwise
	 * /templates; "/custom" with "frame.jsp" gives "/custom/frame.jsp". The forward needs a
	 * response that is not yet committed.
	 */
	public static void processTemplate(String template, ServletContext ctx, HYAHTMLClientContext cntx, HttpServletRequest theRequest, HttpServletResponse theResponse)
			throws ServletException, IOException
	{
		// set the new template type from the value set on forward.

		cntx.currentTemplateType = template;
		
		// set initial tempPath to null indicating its check will do
		String tempPath = null;

		if (cntx.isOverRideTemplate)
		{
			tempPath = "/wp_templates/" + template;
			if (!checkPathExist(cntx, tempPath))
			{
				// unfreeze and go on
				HYAUtil.log("User-defined template " + tempPath + " does not exist");
				// Falls back to report_publish.jsp and clears the override, so the normal path
				// rule below applies to it.
				template = "report_publish.jsp";
				tempPath = null;
				cntx.isOverRideTemplate = false;
			}
			else
			{
				HYAUtil.log("Template is overridden to " + tempPath);
			}
		}

		if (!cntx.isOverRideTemplate)
		{
			String temp = cntx.templatePath;
			
			// A null templatePath, or one whose joined path fails the check, falls back to
			// /templates.
			if (temp != null && !checkPathExist(cntx, temp + "/" + template))
			{
				temp = null;
			}

			if (temp == null)
			{
				temp = "/templates";
			}
			tempPath = temp + "/" + template;
		}
		
		// forward control to the appropriate template for content display.
		ctx.getRequestDispatcher(tempPath).forward(theRequest, theResponse);
	}

	/**
	 * Same as the five-argument form, but with a new context.
	 */
	public static void processLoginTemplate(ServletContext ctx, HttpServletRequest theRequest, HttpServletResponse theResponse, List authServers) throws ServletException,
			IOException
	{
		processLoginTemplate(ctx, theRequest, theResponse, authServers, null);
	}

	/**
	 * A passed-in context is reused, so its messages and template path carry into login.jsp. The
	 * auth server list is stored on the context for the page.
	 */
	public static void processLoginTemplate(ServletContext ctx, HttpServletRequest theRequest, HttpServletResponse theResponse, List authServers, HYAHTMLClientContext cntx)
			throws ServletException, IOException
	{
		if (cntx == null)
			cntx = new HYAHTMLClientContext();
		cntx.setBaseURL(theResponse.encodeURL(HttpUtils.getRequestURL(theRequest).toString()));
		cntx.setLocale(HYAResourceFactory.getBestResourceLocale(theRequest.getLocales()));
		cntx.setAuthServers(authServers);
		theRequest.setAttribute("HTML_CONTEXT", cntx);

		processTemplate("login.jsp", ctx, cntx, theRequest, theResponse);
	}

	public static void processError(ServletContext ctx, HttpServletRequest theRequest, HttpServletResponse theResponse) throws ServletException, IOException
	{
		// The default message is the INVALID_SESSION resource string.
		processError(ctx, theRequest, theResponse, HTMLResource.getStr("INVALID_SESSION"));
	}

	public static void processError(ServletContext ctx, HttpServletRequest theRequest, HttpServletResponse theResponse, String msg) throws ServletException,
			IOException
	{
		// A throwaway context that honours only TEMPLATEPATH from the request, so error pages
		// render without a client or login.
		HYAHTMLClientContext cntx = new HYAHTMLClientContext();

		// Reads in a hashtable of name value pairs received from http
		HYARequestParams params = new HYARequestParams();
		Enumeration paramNames = theRequest.getParameterNames();
		while (paramNames.hasMoreElements())
		{
			String name = (String) paramNames.nextElement();
			String value = HYAURLDecoder.undoConversion(theRequest.getParameter(name));
			params.setParameter(name.toUpperCase(Locale.ENGLISH), value);
		}

		String tempPath = params.getParameter("TEMPLATEPATH");
		if (tempPath != null && tempPath.length() > 0)
		{
			if (!tempPath.startsWith("/")) tempPath = "/" + tempPath;
			cntx.templatePath = tempPath;
		}

		cntx.setBaseURL(theResponse.encodeURL(HttpUtils.getRequestURL(theRequest).toString()));
		cntx.setLocale(HYAResourceFactory.getBestResourceLocale(theRequest.getLocales()));
		cntx.addMessage(msg);
		theRequest.setAttribute("HTML_CONTEXT", cntx);

		processTemplate("error.jsp", ctx, cntx, theRequest, theResponse);

	}

	private static boolean checkPathExist(HYAHTMLClientContext cntx, String path)
	{
		// only plain template paths outside the protected folders are accepted; '%' too is refused,
		// as the container decodes its escapes in a forward path
		String p = path.replace('\\', '/').toUpperCase(Locale.ENGLISH);
		// Backslashes become slashes and the test ignores case, so a path written as
		// \web-inf\x.jsp is refused like /WEB-INF/x.jsp, while /custom/frame.jsp passes. The
		// answer depends only on the characters; the file system is not consulted.
		return p.indexOf("/.") < 0 && p.indexOf("..") < 0 && p.indexOf("//") < 0 && p.indexOf('?') < 0 && p.indexOf(';') < 0 && p.indexOf('#') < 0 && p.indexOf('%') < 0
				&& !p.startsWith("/WEB-INF") && !p.startsWith("/META-INF");
	}

	/**
	 * Returns null for no report. Otherwise there is one "view=connection" entry per view display,
	 * in list order; an empty view list gives an empty array, which callers answer with no lines.
	 */
	private String[] getDataSourceNames(HYAmGUIReport currentReport)
	{
		if (currentReport == null)
		{
			return null;
		}
		
		List viewDisps = currentReport.getViewDisplays();
		
		String[] dsnames = new String[viewDisps.size()];
		for (int i = 0; i < viewDisps.size(); i++)
		{
			HYAmViewDisplay viewDisp = (HYAmViewDisplay) viewDisps.get(i);
			
			// the view name and the connection name with an "=" between
			
			dsnames[i] = viewDisp.getName() + "=" + viewDisp.getDataSource().getConnection().getName();
		}
		return dsnames;
	}

	/**
	 * Types are tested in the order Essbase, HFM, Relational. A view that matches none is written
	 * as "view=null" through string concatenation.
	 */
	private String[] getDataSourceTypes(HYAmGUIReport currentReport)
	{
		if (currentReport == null)
		{
			return null;
		}
		
		List viewDisps = currentReport.getViewDisplays();
		
		String[] dstypes = new String[viewDisps.size()];
		for (int i = 0; i < viewDisps.size(); i++)
		{
			HYAmViewDisplay viewDisp = (HYAmViewDisplay) viewDisps.get(i);
			
			// the view name and the data source type with an "=" between
			
			String dstype = null;
			
			if (viewDisp.getDataSource().isEssbase())
			{
				dstype = "Essbase";
			}
			else if (viewDisp.getDataSource().isHFM())
			{
				dstype = "HFM";
			}
			else if (viewDisp.getDataSource().isRelational())
			{
				dstype = "Relational";
			}
			
			dstypes[i] = viewDisp.getName() + "=" + dstype;
		}
		return dstypes;
	}

	/*	
	*
	* Return the user session.
	* 
	*/	
	public synchronized HYACSUserSession getUserSession()
	{
		// This and the getters below call the HTML client directly, so none may run between
		// release() and the next processRequest.
		return htmlClient.getUserSession();
	}	
	
	
	public synchronized String getUserCredential()
	{
		return htmlClient.getUserCredential();
	}


	public synchronized HYAHTMLClientContext getContext()
	{
		return htmlClient.getContext();
	}

	public synchronized List getConnectionsFromServer()
	{
		return htmlClient.getConnectionsFromServer();
	}

	public synchronized Object getCurrentReportObject()
	{
		return htmlClient.getCurrentReportObject();
	}	
	
	public synchronized HYAmGUIReport getCurrentReport()
	{
		return htmlClient.getCurrentReport();
	}

	public synchronized String getCurrentReportState()
	{
		return htmlClient.getCurrentReportState();
	}

	public synchronized HYAmViewDisplay getCurrentView()
	{
		return htmlClient.getCurrentView();
	}

	public synchronized HYAOLAPDataCell getDataCell(int row, int col)
	{
		return htmlClient.getDataCell(row, col);
	}

	public synchronized HYADimBrowser getDimBrowser()
	{
		return htmlClient.getDimBrowser();
	}

	public synchronized void resetDimBrowser()
	{
		htmlClient.resetDimBrowser();
	}

	/**
	 * Deletes every entry in base path/wp_output whose name starts with fileName; "rep1" removes
	 * rep1_a.gif and rep1b.htm. An empty prefix or an unreadable directory returns false without
	 * deleting anything.
	 */
	private boolean exporttoHTmlDeleteImages(String fileName)
	{
		if (fileName.length() == 0)
			return false;
		String curDir = getContext().getBasePath() + "/wp_output/";
		File wdir = new File(curDir);
		String allfiles[] = wdir.list();
		if (allfiles == null)
			return false;
		for (int i = 0; i < allfiles.length; i++)
		{
			String str = allfiles[i];
			if (str.startsWith(fileName))
			{
				String imgName = curDir + str;
				File imgFile = new File(imgName);
				if (imgFile.exists())
				{
					imgFile.delete();
					HYAUtil.log("Image " + imgFile.getAbsolutePath() + " is being deleting.");
				}
			}
		}
		return true;
	}

	/**
	 * Runs only for Exporttohtml without a report name, that is, a group export. It writes the
	 * context's current message as UTF-8 to <group>tableofcontents<ext> in wp_output, then adds a
	 * link message. Failures are logged and become a NOREPORTS message. It returns true whenever
	 * this was a table-of-contents export, even if writing failed.
	 */
	private boolean exportToHtmlTOC(String action, String reportGroupName, String reportName)
	{
		if (!action.equalsIgnoreCase("Exporttohtml"))
		{
			return false;
		}

		if ((reportName != null && reportName.length() > 0))
		{
			return false;
		}

		// It is a table of contents save
		ResourceBundle bundle = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResBaseClient");
		String htmExt = bundle.getString("HTMLSERVER_SAVETOEXT");
		String publishName = reportGroupName + "tableofcontents" + htmExt;

		String fullName = getContext().getBasePath() + "/wp_output/" + publishName;
		String fullURL = getContext().getWebAppURL() + "/wp_output/" + publishName;

		try
		{
			// The group name comes from the request, so the resolved location is confirmed to be
			// inside wp_output before writing.
			if (!isInOutputFolder(fullName))
			{
				throw new IOException("Invalid file name: " + publishName);
			}
			FileOutputStream resultFile = new FileOutputStream(fullName);
			try
			{
				resultFile.write(getContext().getMessage().getBytes("UTF8"));
				resultFile.flush();
			}
			finally
			{
				resultFile.close();
			}
			// The link pattern receives the group, the name, the file path and the URL twice.
			Object[] messageArguments =
			{ reportGroupName, "tableofcontents", fullName, fullURL, fullURL };
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(bundle.getString("HTMLSERVER_REPORTLINK"));

			getContext().addMessage(formatter.format(messageArguments));
		}
		catch (java.lang.Exception e)
		{
			HYAUtil.logException(e);
			Object[] messageArguments =
			{ e.getMessage() };
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(bundle.getString("HTMLSERVER_NOREPORTS"));
			getContext().addMessage(formatter.format(messageArguments));
		}
		return true;
	}

	/**
	 * Exports one report, or every report of a group when reportName is blank, by fetching each
	 * through exportToHtmlaReport. A missing group, an empty group, an unknown report or missing
	 * properties add a message and return false before the response time is recorded. True means
	 * the lookups succeeded; per-file failures are reported by exportToHtmlaReport itself.
	 */
	public synchronized boolean exportToHtml(String reportGroupName, String reportName, String baseJobName, String password, boolean alreadySnipped)
	{

		ResourceBundle bundle = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResBaseClient");
		Date savedTime = new java.util.Date();
		boolean result = false;

		HYAURLConnection urlConn = new HYAURLConnection(getContext().getDefaultBaseURL());
		HYARequestParams urlParams = new HYARequestParams();
		HttpURLConnection reloadConn = null;
		HttpURLConnection connection = null;

		try
		{

			// No report name indicates a TOC
			boolean tableOfContents = reportName == null || reportName.trim().length() == 0;

			if (baseJobName == null)
			{
				baseJobName = "";
			}
			if (password == null)
			{
				password = "";
			}

			if (tableOfContents)
			{

				// Determine if the group is valid
				HYAReportGroup reportGroup = getUserSession().getReportGroupByName(null, reportGroupName);
				if (reportGroup == null)
				{
					// User entered a non-existent group.
					Object[] messageArguments =
					{ reportGroupName };
					MessageFormat formatter = new MessageFormat("");
					formatter.applyPattern(bundle.getString("HTMLSERVER_REPORTGROUPNOEXIST"));
					getContext().addMessage(formatter.format(messageArguments));
					return result;
				}

				List reportProps = getUserSession().listReports(null, ((HYACSBaseSession) getUserSession()).getCurrentUser().getUserID(), reportGroup.getID());
				int numReports = 0;

				if ((reportProps == null) || ((numReports = reportProps.size()) == 0))
				{
					Object[] messageArguments =
					{ reportGroupName };
					MessageFormat formatter = new MessageFormat("");
					formatter.applyPattern(bundle.getString("HTMLSERVER_NOREPORTS"));
					getContext().addMessage(formatter.format(messageArguments));
					return result;
				}

				// Traverse the reports
				for (int loop = 0; loop < numReports; loop++)
				{
					HYAReportProps props = (HYAReportProps) reportProps.get(loop);
					// The file name is group name plus report name plus the extension resource, so
					// group "Sales" and report "Q1" with ".htm" give "SalesQ1.htm".
					String htmExt = bundle.getString("HTMLSERVER_SAVETOEXT");
					String publishName = reportGroupName + props.getName() + htmExt;
					String fullName = getContext().getBasePath() + "/wp_output/" + publishName;
					String fullURL = getContext().getWebAppURL() + "/wp_output/" + publishName;
					// connection is never assigned in this method, so each report is fetched
					// through its own login request.
					exportToHtmlaReport(reportGroupName, props.getName(), fullName, fullURL, urlParams, connection, urlConn, bundle, alreadySnipped);
				}

			}
			else
			{

				// exists maps the names to an ID. The report's properties are then found by
				// matching the repository report ID within its group's listing.
				HYAReportID reportID = HYACSReport.exists(null, getUserSession(), reportName, reportGroupName);

				if (reportID == null)
				{
					// User entered a non-existent report.
					Object[] messageArguments =
					{ reportGroupName, reportName };
					MessageFormat formatter = new MessageFormat("");
					formatter.applyPattern(bundle.getString("HTMLSERVER_REPORTNOEXIST"));
					getContext().addMessage(formatter.format(messageArguments));
					return result;
				}

				List reportProps = getUserSession().listReports(null, ((HYACSBaseSession) getUserSession()).getCurrentUser().getUserID(), reportID.getReposGroupID());

				HYAReportProps props = null;
				for (int loop = 0; loop < reportProps.size(); loop++)
				{
					HYAReportProps tempProps = (HYAReportProps) reportProps.get(loop);
					if (tempProps.getReportID().getReposReportID().intValue() == reportID.getReposReportID().intValue())
					{
						props = tempProps;
						break;
					}
				}

				if (props == null)
				{
					// No properties found for the report.
					Object[] messageArguments =
					{ reportGroupName, reportName };
					MessageFormat formatter = new MessageFormat("");
					formatter.applyPattern(bundle.getString("HTMLSERVER_REPORTPROPSNOEXIST"));
					getContext().addMessage(formatter.format(messageArguments));
					return result;
				}
				// Determine the publish name, 
				String publishName = null;
				// A stored publish file name wins over the default. One leading slash or backslash
				// is dropped so the name stays relative to wp_output, so "/pub/q1.htm" becomes
				// "pub/q1.htm". isInOutputFolder still rejects names that resolve outside the
				// folder.
				publishName = props.getPublishFileName();
				if (publishName == null || publishName.trim().length() == 0) {
					//use filename if no publish name specified.
					publishName = reportGroupName + reportName + bundle.getString("HTMLSERVER_SAVETOEXT");
				} else {
					//get rid of the "/" in the beginning of publishName
					//to use the wp_output as top directory
    					if (publishName.startsWith("\\") || publishName.startsWith("/")){
    					    publishName = publishName.substring(1);
	    				}

                }
				
				String fullName = getContext().getBasePath() + "/wp_output/" + publishName;
				String fullURL = getContext().getWebAppURL() + "/wp_output/" + publishName;
				exportToHtmlaReport(reportGroupName, reportName, fullName, fullURL, urlParams, connection, urlConn, bundle, alreadySnipped);

			}
			result = true;
		}
		catch (Exception report)
		{
			HYAUtil.logException(report);
			Object[] messageArguments =
			{ report.getMessage() };
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(bundle.getString("HTMLSERVER_NOREPORTS"));
			getContext().addMessage(formatter.format(messageArguments));
		}

		finally
		{
			// finally make sure that we disconnect the connection

			if (reloadConn != null)
			{
				reloadConn.disconnect();
			}
			if (connection != null)
			{
				connection.disconnect();
			}
		}

		// Reached only on the normal path or after a caught exception, not after the early returns
		// above.
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return result;
	}

	/**
	 * Without a connection, it sends a Login request carrying the user's credential string,
	 * POSTLOGIN=LoadReport and STATIC, so processRequest logs in, loads the report in
	 * save-on-client mode and logs out again. With a connection, getCopy reuses it for a plain
	 * STATIC LoadReport. The fetched page is written as UTF-8 to fullName and a link message is
	 * added. Errors become a NOREPORTS message and a false result.
	 */
	private boolean exportToHtmlaReport(String reportGroupName, String reportName, String fullName, String fullURL, HYARequestParams urlParams, HttpURLConnection connection,
			HYAURLConnection urlConn, ResourceBundle bundle, boolean alreadySnipped)
	{

		boolean result = false;
		boolean reloadNeeded = connection == null;
		HttpURLConnection reloadConn = null;
		try
		{
			// Checked before any request, so a name resolving outside wp_output never triggers a
			// fetch.
			if (!isInOutputFolder(fullName))
			{
				throw new IOException("Invalid file name: " + fullName);
			}
			if (!reloadNeeded)
			{
				// urlParams is shared across the reports of a group export. This branch clears it,
				// while the login branch sets the same six keys each time and overwrites the
				// previous values.
				urlParams.clear();
				urlParams.setParameter("ACTION", "LoadReport");
				urlParams.setParameter("STATIC", Boolean.TRUE.booleanValue());
				urlParams.setParameter("NAME", reportName);
				urlParams.setParameter("GROUP", reportGroupName);

				reloadConn = urlConn.getCopy(connection, urlParams);

				if (reloadConn == null)
				{
					Object[] messageArguments =
					{ "No Connection Now" };
					MessageFormat formatter = new MessageFormat("");
					formatter.applyPattern(HTMLResource.getStr("INVALIDCONN"));
					HYAUtil.log(formatter.format(messageArguments));
					return result;
				}
			}
			else
			{
				urlParams.setParameter("ACTION", "Login");
				urlParams.setParameter("POSTLOGIN", "LoadReport");
				urlParams.setParameter("USERCREDENTIAL", ((HYACSBaseSession) getUserSession()).getCurrentUser().getCredentials().toString());
				urlParams.setParameter("STATIC", Boolean.TRUE.booleanValue());
				urlParams.setParameter("NAME", reportName);
				urlParams.setParameter("GROUP", reportGroupName);
				reloadConn = urlConn.getConnection(urlParams);

				if (reloadConn == null)
				{
					Object[] messageArguments =
					{ "No Connection Now" };
					MessageFormat formatter = new MessageFormat("");
					formatter.applyPattern(HTMLResource.getStr("INVALIDCONN"));
					HYAUtil.log(formatter.format(messageArguments));
					return result;
				}
				reloadConn.setDoInput(true);
				reloadConn.setDoOutput(true);
			}

			// Reads the whole response body as one string before the file is touched.
			String stream = urlConn.getStream(reloadConn);

			File reportFile = new File(fullName);
			if (reportFile.exists())
			{
				// An existing file is deleted only when alreadySnipped is set. Either way, the
				// FileOutputStream below truncates and overwrites it.
				if (alreadySnipped)
				{
					HYAUtil.log(fullName + " already exists and is being deleted");
					reportFile.delete();
				}
				else
				{
					HYAUtil.log(fullName + " already exists but is not being deleted");
				}
			}

			FileOutputStream resultFile = new FileOutputStream(fullName);
			try
			{
				resultFile.write(stream.getBytes("UTF8"));
				resultFile.flush();
			}
			finally
			{
				resultFile.close();
			}
			Object[] messageArguments =
			{ reportGroupName, reportName, fullName, fullURL, fullURL };
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(bundle.getString("HTMLSERVER_REPORTLINK"));

			getContext().addMessage(formatter.format(messageArguments));
			result = true;
		}
		catch (Exception report)
		{
			HYAUtil.logException(report);
			Object[] messageArguments =
			{ report.getMessage() };
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(bundle.getString("HTMLSERVER_NOREPORTS"));
			getContext().addMessage(formatter.format(messageArguments));
		}

		finally
		{
			// finally make sure that we disconnect the connection
			if (reloadConn != null)
			{
				reloadConn.disconnect();
			}

		}
		return result;
	}

	private boolean isInOutputFolder(String fullName) throws IOException
	{
		// Compares canonical paths, so ".." segments and symbolic links are resolved first. The
		// trailing separator means neither wp_output itself nor a sibling such as wp_output2
		// matches. With base /app, "pub/q1.htm" passes and "../x.htm" fails.
		String outDir = new File(getContext().getBasePath() + "/wp_output/").getCanonicalPath();
		String target = new File(fullName).getCanonicalPath();
		return target.startsWith(outDir + File.separator);
	}

	public synchronized boolean changePassword(String oldPassword, String newPassword)
	{
		// This method and those below share one shape: note the start time, call the HTML client,
		// then pass start and end to the session manager as the response time. All of them need a
		// live client and a non-null m_Parent.
		Date savedTime = new java.util.Date();

		boolean savedReportResult = htmlClient.changePassword(oldPassword, newPassword);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return savedReportResult;

	}

	public synchronized HYAmGUIReport newReport(int rowDimCount, int colDimCount)
	{
		Date savedTime = new java.util.Date();

		HYAmGUIReport newReport = htmlClient.newReport(rowDimCount, colDimCount);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return newReport;
	}

	/**
	 * GetProperty calls this with a null data source modifier to make the named report current.
	 */
	public synchronized HYAmGUIReport loadReport(String reportGroupName, String reportName, IHYADataSourceModifier dataSourceModifier)
	{
		Date savedTime = new java.util.Date();

		HYAmGUIReport newReport = htmlClient.loadReport(reportGroupName, reportName, dataSourceModifier);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return newReport;
	}

	public synchronized HYAmGUIReport loadReport(int reportGroupID, int reportID, IHYADataSourceModifier dataSourceModifier)
	{
		Date savedTime = new java.util.Date();

		HYAmGUIReport newReport = htmlClient.loadReport(reportGroupID, reportID, dataSourceModifier);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return newReport;

	}

	public synchronized boolean reloadReport()
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.reloadReport();
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized void closeReports()
	{
		Date savedTime = new java.util.Date();

		htmlClient.closeReports();

		m_Parent.setResponseTime(savedTime, new java.util.Date());
	}

	public synchronized boolean reloadData()
	{
		Date savedTime = new java.util.Date();

		boolean retValue = htmlClient.reloadData();

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean loadGroup(int axisType)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.loadGroup(axisType);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean loadGroup(String dimName)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.loadGroup(dimName);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean setCurrentView(String viewName)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.setCurrentView(viewName);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;

	}

	public synchronized boolean setCurrentPage(int pageIndex)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.setCurrentPage(pageIndex);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean setCurrentPage(int[] pageIndices)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.setCurrentPage(pageIndices);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean setCurrentPage(String pageMemberName)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.setCurrentPage(pageMemberName);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean drill(String memberName, String dimensionName, boolean axisDirection)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.drill(memberName, dimensionName, axisDirection);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean drillToTop(String dimName)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.drillToTop(dimName);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean drillCell(int rowIndex, int columnIndex)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.drillCell(rowIndex, columnIndex);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean drillCell(int rowIndex, int columnIndex, String drillTypeString)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.drillCell(rowIndex, columnIndex, drillTypeString);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean moveDimension(String selectionURL, int oldIndex, int newIndex)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.moveDimension(selectionURL, oldIndex, newIndex);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean setDimension(String selectionURL, List selectedIndices)
	{
		Date savedTime = new java.util.Date();
		boolean retValue = htmlClient.setDimension(selectionURL, selectedIndices);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean saveReportAs(HYAmGUIReport report, String reportGroupName, String fileName)
	{
		Date savedTime = new java.util.Date();

		boolean savedReportResult = htmlClient.saveReportAs(report, reportGroupName, fileName);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return savedReportResult;

	}

	public synchronized boolean saveReport(HYAmGUIReport report)
	{
		Date savedTime = new java.util.Date();

		boolean savedReportResult = htmlClient.saveReport(report);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return savedReportResult;

	}

	public synchronized Object getNextReport()
	{
		Date savedTime = new java.util.Date();
		Object retValue = htmlClient.getNextReport();
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized void setNextReport()
	{
		Date savedTime = new java.util.Date();
		htmlClient.setNextReport();
		m_Parent.setResponseTime(savedTime, new java.util.Date());
	}

	public synchronized Object getPreviousReport()
	{
		Date savedTime = new java.util.Date();
		Object retValue = htmlClient.getPreviousReport();
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized void setPreviousReport()
	{
		Date savedTime = new java.util.Date();
		htmlClient.setPreviousReport();
		m_Parent.setResponseTime(savedTime, new java.util.Date());
	}

	public synchronized List getInfoItemKeys()
	{
		Date savedTime = new java.util.Date();
		// The list comes from a static source rather than the client, but the timing is still
		// recorded.
		List retValue = HYAInfoPaneObject.getInfoItemKeys();
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized List getReportGroups()
	{
		Date savedTime = new java.util.Date();
		List groups = htmlClient.getReportGroups();
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return groups;
	}

	public synchronized String[] getInfoItems(int selectedIndex)
	{
		Date savedTime = new java.util.Date();
		String[] fields = htmlClient.getInfoItems(selectedIndex);
		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return fields;

	}

	public synchronized boolean setSubscriptionController(String name, String type, String target, String command)
	{
		Date savedTime = new java.util.Date();

		boolean retValue = htmlClient.setSubscriptionController(name, type, target, command);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized boolean setAliasController(String name, String action)
	{
		Date savedTime = new java.util.Date();

		boolean retValue = htmlClient.setAliasController(name, action);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}

	public synchronized String getAbout()
	{
		Date savedTime = new java.util.Date();

		String about = htmlClient.getAbout();

		m_Parent.setResponseTime(savedTime, new java.util.Date());

		return about;
	}

	public synchronized String[] getCalcScripts()
	{
		Date savedTime = new java.util.Date();

		String[] calcScripts = htmlClient.getCalcScripts();

		m_Parent.setResponseTime(savedTime, new java.util.Date());

		return calcScripts;
	}

	public synchronized boolean runCalcScript(String calcScriptName)
	{
		Date savedTime = new java.util.Date();

		boolean retValue = htmlClient.runCalcScript(calcScriptName);

		m_Parent.setResponseTime(savedTime, new java.util.Date());
		return retValue;
	}


	/**
	 * Per-user client holding the login, the reports and the context. It is null between release()
	 * and the next processRequest.
	 */
	protected HTMLClient htmlClient;

	/**
	 * The session manager supplies the object cache, the auth server list and the response-time
	 * recording.
	 */
	protected transient HYASessionMgr m_Parent = null;

	/**
	 * The server engine performs login and logout; doLogin returns null when it is absent.
	 */
	protected transient IHYAServer m_Server = null;

	// home path for the base or the directory for saving files
	protected String homePath = null;
}
