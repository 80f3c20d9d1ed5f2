/*
 * Serves an XML listing of repository report contents for a requested path once the caller is
 * authenticated. GET and POST both go through processRequest. It authenticates by single sign-on
 * token when one is present, otherwise by user ID and password. For an authenticated user it has a
 * report-enumeration writer, backed by a newly built repository object, render the contents of the
 * "path" parameter. The security and repository objects are created per call through the class
 * factory, attached to a new object cache and initialised before use.
 */
package com.brinera.analyzer.babelfish;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.IHYASecGenCss;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HYAReposReportsXMLServlet extends HYATransBaseServlet {
	protected static final String M_STR_SSO_TOKEN = "sso_token";
	protected static final String M_STR_LOGIN_ID = "UserID";
	protected static final String M_STR_PWD = "Password";
	protected static final String M_STR_XML_DOC_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";

	protected static final String PROPTAG_APPSERVERHOSTNAME = "AppserverHostName";

	/**
	 * Host name read lazily by getAppserverHostName; null means it has not been loaded yet.
	 */
	protected String mAppServerHostName = null;
	protected String mCSSConfigFile = null;

	public void init(ServletConfig config)
		throws ServletException {
		super.init(config);
	}

	protected String getServletURL(String servletName) {
		return null;
	}

	public void doGet(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doPost(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		// Parameters (path, user, password) are read as UTF-8, so this stays ahead of every read.
		request.setCharacterEncoding("UTF-8");
		// Set before getWriter so the writer encodes its output as UTF-8.
		response.setContentType("text/xml; charset=UTF-8");
		PrintWriter out = response.getWriter();
		HYAReportEnumWriter writer = new HYAReportEnumWriter();
		String loginID = null;
		String password = null;

		HYASecUser secUser = null;
		IHYASecGen secGen = getSecGen();
		// A non-empty token selects the sign-on branch, and the ID and password parameters are
		// then never read.
		String cssToken = HYAURLParamHandler.getSSOTokenParam(request, getServletContext());

		if (cssToken != null && cssToken.length() > 0)
		{
			try
			{
				// Any failure here, including a failed cast, is caught below and leaves secUser
				// null, so the final block writes no listing.
				secUser = ((IHYASecGenCss)secGen).authenticateUserLogin(cssToken);
			}
			catch(Throwable e)
			{
				HYAUtil.log("DirectoryServlet: UNABLE TO AUTHENTICATE USER USING CSS");
				HYAUtil.log("   Error: " + e.getMessage());
				out.println("<html><body>");

				System.out.println("DirectoryServlet: UNABLE TO AUTHENTICATE USER USING CSS");
				System.out.println("   Error: " + e.getMessage());
				out.println("</body></html>");
			}
		}
		else
		{
			loginID = HYAURLParamHandler.getUserIDParam(request, getServletContext());
			password = HYAURLParamHandler.getPasswordParam(request, getServletContext());

			HYASecAuthenticationCredential credentials =
				new HYASecAuthenticationCredential();

			credentials.setLoginID(loginID, (String) null);
			credentials.setLoginPwd(password);

			secUser =
				secGen.authenticateUserLogin(credentials);

			// A null user means the credentials were not accepted, and the listing block further
			// down is skipped.
			if (secUser == null)
			{
				HYAUtil.log("DirectoryServlet: UNABLE TO AUTHENTICATE USER: " + loginID + "USING DEFAULT SECURITY");
				out.println("<html><body>");
				HYAUtil.log("DirectoryServlet: UNABLE TO AUTHENTICATE USER: " + loginID + "USING DEFAULT SECURITY");
				out.println("</body></html>");
			}
		}

		if (secUser != null)
		{
			// Taking the ID from the authenticated user gives the token branch a login ID for the
			// listing as well.
			loginID = secUser.getUserID();

			if (getReposGen() != null) {
				writer.setIRepos(getReposGen());
				out.println(M_STR_XML_DOC_HEADER);
				// The path parameter is passed as read, so it may be null when the request omits
				// it.
				out.print(
					writer.getContentsForPath(
						request.getParameter("path"),
						getAppserverHostName(),
						loginID));
			}
			else
			{
				System.out.println("DirectoryServlet: INTERNAL ERROR - COULD NOT CREATE REPOSITORY OBJECT");
				out.println("<html><body>");
				out.println("DirectoryServlet: INTERNAL ERROR - COULD NOT CREATE REPOSITORY OBJECT");
				out.println("</body></html>");
			}
		}
	}

	/**
	 * Builds a new repository object on every call: the factory creates the implementation
	 * registered under the interface name, which is parented to a fresh cache sharing that factory
	 * and then initialised. Any exception, such as a failed cast or init error, is rethrown as
	 * HYAException carrying the cause's message.
	 */
	protected IHYAReposGen getReposGen()
		throws HYAException {
		IHYAReposGen repos = null;
		try {
			HYAObjCache obj = new HYAObjCache();
			IHYAClassFactory fact = getClassFactory();
			obj.setClassFactory(fact);
			repos = (IHYAReposGen) fact.createObject("IHYAReposGen");
			repos.setParent(obj);
			repos.init();
		}
		catch(Exception e)
		{
			String msg = e.getMessage();
			throw new HYAException(200, 1, false, msg);
		}
		return repos;
	}

	/**
	 * Same construction sequence as getReposGen, applied to the security object, so each request
	 * gets its own instance.
	 */
	protected IHYASecGen getSecGen()
		throws HYAException {
		IHYASecGen secGen = null;
		try
		{
			HYAObjCache obj = new HYAObjCache();
			IHYAClassFactory fact = getClassFactory();
			obj.setClassFactory(fact);
			secGen = (IHYASecGen) fact.createObject("IHYASecGen");
			secGen.setParent(obj);
			secGen.init();
		}
		catch(Exception e)
		{
			String msg = e.getMessage();
			throw new HYAException(200, 1, false, msg);
		}
		return secGen;
	}

	protected String getAppserverHostName()
	{
		if (mAppServerHostName == null)
		{
			// If the property is absent and the lookup yields null, the field stays null and the
			// lookup repeats on the next call.
			mAppServerHostName = getGlobalProperties().getGlobalPropValue(PROPTAG_APPSERVERHOSTNAME);
		}
		return mAppServerHostName;
	}
}
