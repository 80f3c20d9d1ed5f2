package com.brinera.analyzer.security.external.css;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.external.css.HYASecCssException;
import com.brinera.css.CSSAPIIF;
import com.brinera.css.CSSException;
import com.brinera.css.CSSNoProviderException;
import com.brinera.css.CSSSystem;
import com.brinera.css.application.CSSApplicationIF;
import com.brinera.css.common.CSSGroupIF;
import com.brinera.css.common.CSSUserIF;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

/**************
 * <PRE><B>Title:      </B>	SS 3.0 Framework - External Authentication service representing CSS. See CSS SDK for additional information.
 * </PRE>
 *********/
public class HYASecCssProvider implements CSSApplicationIF, IHYASecProvider
{
	//*****************************************************************************************************
	//*	STATIC MEMBERS DECLARATION ********************************************************************
	//*


	//*	Resource IDs of errors that may occur during the operation of the Css Handler.********************
	//*
	/** Name of the resource bundle containing the language specific messages of CSS exceptions. */
	static protected final String ResourceFileName = "com.brinera.analyzer.security.external.css.HYAResCss";
	/** Error encountered during initialization of CSS API. */
	static protected final String ErrCssInitFailure = "CSS_INIT_FAIL";
	/** Error encountered during user authentication. */
	static protected final String ErrCssAuthenticateFailure = "CSS_AUTH_FAIL";
	/** Error encountered during reading of CSS user group objects. */
	static protected final String ErrCssGroupReadFailure = "CSS_GRP_READ_FAIL";
	/** Error encountered during reading of user authentication providers. */
	static protected final String ErrCssListSvrFailure = "CSS_LIST_SVR_FAIL";
	/** Error encountered during reading of CSS user objects. */
	static protected final String ErrCssUserReadFailure = "CSS_USER_READ_FAIL";
	/** Error encountered during evaluation of a CSS token. */
	static protected final String ErrCssTokenCrackFail = "CSS_TOKEN_CRACK_FAIL";



	//*****************************************************************************************************
	//*	NON-STATIC MEMBERS DECLARATION ****************************************************************
	//*

	/** Resource bundle to get common url values out of. */
	protected ResourceBundle m_res = null;
	/** URL of the Css configuration file. */
	protected String m_strConfigFile = "C:\\sample.xml";
	/** Css system object being used to initialize this Css implementation and factoring Css api object. */
	protected CSSSystem m_cssSystem = null;
	/** Css api object being used to communicate with the Css authentication services framework.
	 * It actually provides all the methods one may call upon to exchange information with the
	 * Css framework. */
	protected CSSAPIIF m_cssApi = null;


	//***** METHODS *****

	//**************************************************
	//*	Initialization functionality.
	//*
	/** Create an instance of the Css API Handler.
	 * @param    i_strConfigFile URL string that is to point to the Css configuration file.
	 */
	public HYASecCssProvider(String i_strConfigFile) throws HYASecException {
		super();
		// When the CSS API cannot be initialized, init throws and construction fails, so no
		// provider without an API object is handed out.
		init(i_strConfigFile);
	}

	/** Initialize the Css API itself with the information found in the given configuration file.
	 * @param    i_strConfigFile URL string that is to point to the Css configuration file.
	 */
	protected void init(String i_strConfigFile) throws HYASecException
	{
		//*	Initialize the resource bundle needed to get resource messages.
		m_res = HYAResourceFactory.getBundle(ResourceFileName);
		//*	Initialize configuration file URL.
		m_strConfigFile = i_strConfigFile;

		// The resource bundle and config path are assigned before this block because the catch
		// path builds its message from m_res, and the CSS API is handed this object, whose
		// getConfigFile reads m_strConfigFile.
		try
		{	//*	Install the Sun JCE security provider.
			// Security.addProvider leaves the provider list unchanged and returns -1 when a
			// provider of the same name is already installed, so repeating this here and before
			// every CSS call below installs it at most once.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			//*	Get a reference to the CSSSystem instance.
			m_cssSystem = CSSSystem.getInstance();

			//	Get reference to the API object
			m_cssApi = m_cssSystem.getCSSAPI();

			// Initialize the Css API using the configuration file found on disk.
			m_cssApi.initialize( (CSSApplicationIF) this);
		}
		//	Process CSS Exceptions
		catch (CSSException ce)
		{
			//	Handle the exception
			log("HYASecProvider INITIALIZATION EXCEPTION: " + ce);
			// A CSSException need not carry a root cause; this check keeps the second log line
			// from dereferencing null.
			if ( ce.getRootCause() != null )
			{
				log("HYASecProvider INITIALIZATION EXCEPTION, ROOT CAUSE: " +
					ce.getRootCause().getMessage());
			}
			//*	Throw the corresponding exception.
			Long intErrorCode = new Long(ce.getErrorCode());
			// The CSS error code goes through Long.intValue, so only its low 32 bits reach the
			// HYASecCssException. The message is the localized text, a space, then the CSS
			// message.
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssInitFailure) + " " + ce.getMessage(),
										 ce);
		}
	}

	/** Get the URL of the Css configuration file as was passed while object creation time.
	 * @return URL of config file.
	 */
	public URL getConfigFile()
	{
		// Stays null when the URL cannot be built; callers then get null rather than an exception.
		URL url = null;
		try
		{
			url = new URL("file:///" + m_strConfigFile);
		}
		catch (MalformedURLException mue)
		{
			System.out.println("Exception while creating Config File URL: " + mue);
		}
		return url;
	}

	/** Write content to the system log.
	 * @param    i_strMessage the content to be written
	 */
	public void log(String i_strMessage)
	{
		// Each line is prefixed with Date.toString() of the current time, in the JVM's default
		// time zone.
		System.out.println(new java.util.Date().toString() + " External Authentication: " + i_strMessage);
	}

	/** Css specific method to get the user identities; not supported, always returns null.
	 */
	public String[] getUserIdentities()
	{
		return null;
	}

	/** Css specific mothod to change a user's identity.
	 */
	public void reAssignIdentity( String i_strOldIdentity, String i_strNewIdentity )
	{
	}



	//**************************************************
	//*	Login and Logoff functionality.
	//*
	/** Get the names of all authentication sources defined for this authentication adapter/provider.
	 */
	public List getDirectoryServers() throws HYASecException
	{
		try
		{
			//	Empty request map
			HashMap loginMap = new HashMap();

			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			//	Reading provider servers from SWAN
			String[] strList = m_cssApi.getProviderNames( loginMap );
			int intLoop, intMaxTerms;
			List lstServer = new LinkedList();
			intMaxTerms = 0;
			// A null answer from CSS is treated as no servers, so callers always get a list,
			// possibly empty.
			if ( strList != null )
				intMaxTerms = strList.length;
			// The loop body is empty; the increment happens inside add, copying strList[0] through
			// strList[intMaxTerms-1] in order.
			for ( intLoop=0; intLoop<intMaxTerms; lstServer.add( strList[intLoop++]));

			//*	Return the gathered server information.
			return lstServer;
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider LIST DIRECTORY SERVERS ERROR: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssListSvrFailure) + " " + ce.getMessage(),
										 ce);
		}
	}

	/** Authenticate a user based on a custom security token. Custom tokens (as opposed to just passing
	 * the authentications credentials) require special processing as determined by the external scheme.
	 * SS provides some convenience libraries to support the token exchange.
	 * @param i_strToken	A security token container encrypted, encoded authentication credentials.
	 * @return A user object, if the authentication provided by the given credentials was succesful.
	 */
	public HYASecUser authenticateUser(String i_strToken) throws HYASecException
	{
		//	Set token map
		HashMap loginMap = new HashMap();
		// The token travels under the key "hyperion.token", counterpart of the login name and
		// password keys used by the other overloads. All three forms funnel into
		// authenticateUser(Map).
		loginMap.put("hyperion.token", i_strToken);

		return authenticateUser( loginMap );
	}

	/** Authenticate a user based on the user's login name and password only.
	 *  <b>Note:</b> This version of the authentication method is used when only ONE default authentication
	 *  source is defined for the given authentication provider.
	 * @param i_strLoginName The username used as credential.
	 * @param i_strLoginPasswd The password for the given username in plain text format.
	 * @return A user object, if the authentication provided by the given credentials was succesful.
	 */
	public HYASecUser authenticateUser(String i_strLoginName, String i_strLoginPasswd) throws HYASecException
	{
		//	Set login name and password map
		HashMap loginMap = new HashMap();
		// No domain qualifier is added here, unlike the three-argument form.
		loginMap.put("hyperion.loginName", i_strLoginName);
		loginMap.put("hyperion.password", i_strLoginPasswd);

		return authenticateUser( loginMap );
	}

	/** Authenticate a user based on the user's login name and password only.
	 *  <b>Note:</b> This version of the authentication method is used when multiple DIFFERENT authentication sources
	 *  are integrated with this authentication adapter.
	 * @param i_strLoginName The username used as credential.
	 * @param i_strLoginPasswd The password for the given username in plain text format.
	 * @param i_strDomain The domain name for the authentication source which the given user is to check against
	 * (i.e. the domain controller representing the multitude of servers in one machine domain).
	 * @return A user object, if the authentication provided by the given credentials was succesful.
	 */
	public HYASecUser authenticateUser(String i_strLoginName, String i_strLoginPasswd, String i_strDomain) throws HYASecException
	{
		//	Set login name and password map
		HashMap loginMap = new HashMap();
		// The domain is appended to the login name, e.g. "jdoe" and "corp" give "jdoe@corp"; CSS
		// receives one qualified name rather than a separate domain entry.
		loginMap.put("hyperion.loginName", i_strLoginName + "@" + i_strDomain );
		loginMap.put("hyperion.password", i_strLoginPasswd);

		return authenticateUser( loginMap );
	}

	/** Authenticate a user based on the given login credentials.
	 * @param i_mapLoginCred Map object containing the login credentials as needed by the CSS API.
	 * @return A user object, if the authentication provided by the given credentials was succesful.
	 */
	protected HYASecUser authenticateUser(java.util.Map i_mapLoginCred) throws HYASecException
	{
		try
		{
			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			//	Perform authenticates.
			CSSUserIF authenticatedUser = m_cssApi.authenticate( i_mapLoginCred );
			// A null from CSS means the credentials were not accepted, with no error raised. This
			// returns null rather than throwing, so callers must check for null as well as catch
			// HYASecException.
			if ( authenticatedUser == null )
			{	//	User could not be authenticated, just return.
				return null;
			}

			//	Copy relevant information over to the local CSS user object.
			return copy( authenticatedUser );
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider AUTHENTICATION ERROR: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssAuthenticateFailure) + " " + ce.getMessage(),
										 ce);
		}
	}


	//**************************************************
	//*	User related functionality
	//*
	/** Search all users that match the given search filter/string. The Domain name is interpreted as follows:
	 * null means 'do not restrict, but include all', an empty string means
	 * 'include all non-machine related users only (i.e. exclude local users), anything else restricts the
	 * search to the given domain, whereas the symbol '*' can be used to express a wildcard (i.e. "subdom*" would
	 * search for all domains beginning with 'subdom'.<br><br>
	 * <b>Note:</b> In case the domain string does not contain a wildcard and is neither empty or null,
	 * the method is supposed to only return the group which perfectly matches the domain given.
	 * @param i_strDomain Restricts the search for users to a given domain. Wildcards are supported.
	 * @return A <code>List</code> object containing the user objects which matched the search filter.
	 */
	public List getUsers(String i_strDomain) throws HYASecException
	{
		try
		{
			//	Empty search filter
			HashMap filter = new HashMap();
			// A null domain leaves the pattern null; otherwise every user of the domain is
			// requested, e.g. "corp" gives "*@corp" and "" gives "*@".
			String l_strAllUsers = null;
			if ( i_strDomain != null )
				l_strAllUsers = "*@" + i_strDomain;

			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			//*	Reading users from Css
			CSSUserIF[] userList = m_cssApi.getUsers( filter, l_strAllUsers );
			CSSUserIF currentUser = null;
			int intLoop, intMaxTerms;
			//	Create linked list to hold the resulting user objects.
			List lstExternalUsers = new LinkedList();
			// A null array from CSS yields an empty list, never null.
			intMaxTerms = 0;
			//	Set the maximum number of search results to iterate through.
			if ( userList != null )
				intMaxTerms = userList.length;

			//	Copy all retrieved user objects over to the new SS user objects and add them to the result list.
			for ( intLoop=0; intLoop<intMaxTerms; intLoop=intLoop+1 )
				lstExternalUsers.add( copy( userList[intLoop] ));

			//	Return the user objects matched by the search request.
			return lstExternalUsers;
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING USERS: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssUserReadFailure) + " " + ce.getMessage(),
										 ce);
		}
	}

	/** Search all users that match the given search filter/string. The user name and domain string are really
	 * interpreted as follows:<br><br><table border="1"><tr><td><b>Domain name</b></td><td><b><<i>null</i>></b></td><td><b><<i>empty string</i>></b></td><td><b>'abc'</b></td></tr><tr><td><b><<null>></b></td><td>all users</td><td>all users</td><td>all users of given domain</td></tr><tr><td><b><<empty>></b></td><td>exclude all users of all domains</td><td>exclude all users of all non-given domains</td><td>exclude all users of given domain</td></tr><tr><td><b>'xyz'</b></td><td>include all user that match 'xyz' in any domain</td><td>include all user that match 'xyz' in given domain</td><td>include all users from given domain and match 'xyz'</td></tr></table>
	 * <b>Note:</b> The symbol '*' can be used to express a wildcard in the domain and user names.
	 * In case the user or domain string do not contain a wildcard and are neither empty or null,
	 * the method is supposed to only return the user which perfectly matches the domain and username given.
	 * @param i_strDomain Restricts the search for users to a given domain. Wildcards are supported.
	 * @param i_strUserName Restricts the search for users to a given username. Wildcards are supported.
	 * @return A <code>List</code> object containing the user objects which matched the search filter.
	 */
	public List getUsers(String i_strDomain, String i_strUserName) throws HYASecException
	{
		// Declared before the try so that the return after the catch blocks can hand back this
		// same list, still empty at that point.
		CSSUserIF[] userList = null;
		LinkedList localDomainUsersLinkedList = new LinkedList();

		try
		{
			//	Empty search filter
			HashMap filter = new HashMap();
			CSSUserIF currentUser = null;
			// The domain part defaults to an empty suffix so that a user name without a domain is
			// passed bare. Patterns sent to CSS: (null,null) gives null, ("corp",null) gives
			// "*@corp", (null,"jd*") gives "jd*", and ("corp","jd*") gives "jd*@corp".
			String l_strDomain = "", l_strUser = null;
			if ( i_strDomain != null )
				l_strDomain = "@" + i_strDomain;
			if ( i_strUserName != null )
				l_strUser = i_strUserName + l_strDomain;
			else if ( i_strDomain != null )
				l_strUser = "*" + l_strDomain;

			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			// A CSSNoProviderException from this call is caught below without logging or
			// rethrowing, and the method then returns the still empty list; every other
			// CSSException is turned into a HYASecCssException.
			userList = m_cssApi.getUsers( filter, l_strUser );

			int intLoop, intMaxTerms;
			intMaxTerms = 0;
			//	Get the number of objects in the result set.
			if ( userList != null )
				intMaxTerms = userList.length;

			//	Copy all retrieved user objects over to the new SS user objects and add them to the result list.
			for ( intLoop=0; intLoop<intMaxTerms; intLoop=intLoop+1 )
				localDomainUsersLinkedList.add( copy( userList[intLoop] ));

			//	Return the user objects matched by the search request.
			return localDomainUsersLinkedList;
		}
		catch (CSSNoProviderException rse) {}
			catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING USERS: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssUserReadFailure) + " " + ce.getMessage(),
										 ce);
		}
		//	Return the user objects matched by the search request.
		return localDomainUsersLinkedList;
	}

	/** Retrieves the user of the given identity.
	 * @param i_strIdentity The identity of the external user being looked up.
	 * @return A user object corresponding to the identity in case it was found.
	 */
	public HYASecUser getUser(String i_strIdentity) throws HYASecException
	{
		try
		{
			//	Empty search filter
			HashMap filter = new HashMap();

			// A null identity returns null without contacting CSS.
			if ( i_strIdentity == null )
			{
				return null;
			}

			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			CSSUserIF cssUser = m_cssApi.getUserByIdentity( filter, i_strIdentity );

			// An identity unknown to CSS also yields null, not an exception.
			if ( cssUser == null )
			{	//	User not in repository
				return null;
			}

			//	Copy all requested values over to the user object
			return copy( cssUser );
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING USER: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssUserReadFailure) + " " + ce.getMessage(),
										 ce);
		}
	}

	//**************************************************
	//*	Group related functionality
	//*
	/** Search all user groups that match the given search filter/string. The Domain name is interpreted as follows:
	 * null means 'do not restrict, but include all', an empty string means
	 * 'include all non-machine related user groups only (i.e. exclude local user groups), anything else restricts the
	 * search to the given domain, whereas the symbol '*' can be used to express a wildcard (i.e. "subdom*" would
	 * search for all domains beginning with 'subdom'.<br><br>
	 * <b>Note:</b> In case the domain string does not contain a wildcard and is neither empty or null,
	 * the method is supposed to only return the group which perfectly matches the domain given.
	 * @param i_strDomain Restricts the search to a given domain. Wildcards are supported.
	 * @return A <code>List</code> object containing the user group objects which matched the search filter.
	 */
	public List getUserGroups(String i_strDomain) throws HYASecException
	{
		// A null group name becomes "*" in the two-argument form, so this asks for all groups of
		// the domain. Note that the argument order there is name first, domain second.
		return getUserGroups(null, i_strDomain);
	}

	/** Search all user groups that match the given search filter/string. The group name and domain string are really
	 * interpreted as follows:<br><br><table border="1"><tr><td><B>Domain name</B></td><td><B><<i>null</i>></B></td><td><B><<i>empty string</i>></B></td><td><B>'abc'</B></td></tr><tr><td><B><<null>></B></td><td>all groups</td><td>all groups</td><td>all groups of given domain</td></tr><tr><td><B><<empty>></B></td><td>exclude all groups in all domains</td><td>exclude all groups of all non-given domains</td><td>exclude all groups of given domain</td></tr>			<tr><td><B>'xyz'</B></td><td>include all groups that match 'xyz' in any domain</td><td>include all groups that match 'xyz' in given domain</td><td>include all groups from given domain and match 'xyz'</td></tr>			</table>
	 * <b>Note:</b> The symbol '*' can be used to express a wildcard in the domain and user names.
	 * In case the user or domain string do not contain a wildcard and are neither empty or null,
	 * the method is supposed to only return the group which perfectly matches the domain and groupname given.
	 * @param i_strGroupName Restricts the search for groups to a given group name. Wildcards are supported.
	 * @param i_strDomain Restricts the search for groups to a given domain. Wildcards are supported.
	 * @return A <code>List</code> object containing the user group objects which matched the search filter.
	 */
	public List getUserGroups(String i_strGroupName, String i_strDomain) throws HYASecException
	{
		try
		{
			//	Empty search filter
			HashMap filter = new HashMap();
			// i_strDomain is reused as the complete pattern passed to CSS. With a domain, name and
			// domain are joined, e.g. ("adm*","corp") gives "adm*@corp" and (null,"corp") gives
			// "*@corp"; with a null domain the group name alone is passed, and null stays null.
			if ( i_strDomain == null )
				i_strDomain = i_strGroupName;
			else
			{
				if ( i_strGroupName == null )
					i_strGroupName = "*";
				i_strDomain = i_strGroupName + "@" + i_strDomain;
			}

			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			CSSGroupIF[] groupList = m_cssApi.getGroups( filter, i_strDomain );
			CSSGroupIF currentGroup = null;
			int intLoop, intMaxTerms;
			List lstExternalGroups = new LinkedList();
			intMaxTerms = 0;
			if ( groupList != null )
				intMaxTerms = groupList.length;

			//	Copy all retrieved group objects over to the new SS group objects and add them to the result list.
			for ( intLoop=0; intLoop<intMaxTerms; intLoop=intLoop+1 )
				lstExternalGroups.add( copy( groupList[intLoop] ));

			//	Return the group objects matched by the search request.
			return lstExternalGroups;
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING USER GROUPS: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssGroupReadFailure) + " " + ce.getMessage(),
										 ce);
		}
	}


	/** Retrieves the user group of the given identity.
	 * @param i_strIdentity The identity of the external user group being looked up.
	 * @return A user group object corresponding to the identity in case it was found.
	 */
	public HYASecUserGrp getUserGroup(String i_strIdentity) throws HYASecException
	{
		try
		{
			//	Initialize filter.
			HashMap filter = new HashMap();

			//	Check validity of request.
			if ( i_strIdentity == null )
			{	//	No identity given
				return null;
			}

			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			// A group unknown to CSS yields null, as does a null identity above, rather than an
			// exception.
			CSSGroupIF cssGroup = m_cssApi.getGroupByIdentity( filter, i_strIdentity );
			if ( cssGroup == null )
			{	//	Group not in repository
				return null;
			}

			//	Copy all requested values over to the group object
			return copy( cssGroup );
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING USER GROUPS: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssGroupReadFailure) + " " + ce.getMessage(),
										 ce);
		}
	}

	//**************************************************
	//*	Token related functionality
	//*
	/** Validate the given CSS token and retrieve the login credentials it carries.
	 * @param i_strToken The token for which to retrieve details.
	 * @param i_strTokenOwner The owner of the token; not evaluated.
	 * @return An array holding the login name and the password taken from the token.
	 */
	public String[] getTokenDetails(String i_strToken, String i_strTokenOwner) throws HYASecException
	{
		try
		{
			//	Request map that receives the login name and password
			HashMap loginMap = new HashMap();
			loginMap.put("CSS", "css");

			//	Install the Sun JCE security provider.
			java.security.Security.addProvider(java.security.Security.getProvider("SunJCE"));

			//	Validate the token; credentials are only taken from a valid token.
			if ( !m_cssApi.isValidCSSToken( loginMap, i_strToken ) )
			{
				// An invalid token raises an exception instead of returning empty details. The
				// explicit cast selects the constructor taking a Throwable, with no cause given.
				throw new HYASecCssException(m_res.getString(ErrCssTokenCrackFail), (Throwable) null);
			}

			//	Retrieve sign-on user name and retrieve password from CSS
			String l_strUserName = (String)loginMap.get("hyperion.loginName");
			// Both values are read back from the map the token check was given. A key that is not
			// filled yields null, so either entry of the returned array may be null.
			String l_strUserPwd = (String)loginMap.get("hyperion.password");

			// Fixed order: index 0 holds the login name, index 1 the password.
			String[] details = {l_strUserName, l_strUserPwd};
			return details;
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING USER GROUPS: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssTokenCrackFail) + " " + ce.getMessage(),
										 ce);
		}
		catch (Throwable t )	//	Process other exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING CSS TOKEN: " + t);
			// Throw error message
			throw new HYASecCssException(m_res.getString(ErrCssTokenCrackFail) + " " + t.getMessage(),
										 t);
		}
	}


	//**************************************************
	//*	Security agent related functionality
	//*
	/** Returns the header names reported by a web server security agent.
	 * @return The header names, or an empty array when no security agent is configured.
	 */
	public String[] getSecurityAgentHeaderNames() throws HYASecException
	{
		String[] cssUserHeaders = new String[0];
		try
		{
			HashMap cssInfo = new HashMap();
			if ( m_cssApi.isSecurityAgentProtected( cssInfo ) )
			{
				//	obtain user header names from CSS
				cssUserHeaders = m_cssApi.getHeaderNamesFromSecurityAgent( cssInfo );
			}
			return cssUserHeaders;
		}
		catch (CSSException ce)	//	Process CSS Exceptions
		{
			//	Handle the exception
			log("HYASecCssProvider ERROR READING SECURITY AGENT HEADERS: " + ce);
			// Throw error message
			Long intErrorCode = new Long(ce.getErrorCode());
			throw new HYASecCssException(intErrorCode.intValue(),
										 m_res.getString(ErrCssUserReadFailure) + " " + ce.getMessage(),
										 ce);
		}
	}


	//*****************************************************************************************************
	//*	HELPER METHODS ********************************************************************************
	//*
	/** Copy a CSS user object and it's data over to a HYASecCssUser and return the copied object.
	 * @param    i_cssUser the source CSS user object
	 * @return HYASecCssUser with copied data from source CSS object
	 */
	protected HYASecCssUser copy(CSSUserIF i_cssUser) throws HYASecException
	{
		// A null CSS user maps to null, so the result lists above hold a null entry only where CSS
		// returned one.
		if ( i_cssUser == null )
			return null;
		try
		{
			//	Get the user object out of SWAN and copy all values over to the SS based user object.
			HYASecCssUser user = new HYASecCssUser();
			//	Name and identity.
			user.setExternalIdentity( i_cssUser.getIdentity() );
			user.setExternalToken( i_cssUser.getToken() );
			user.setExternalNameFirst( i_cssUser.getFirstName() );
			user.setExternalNameLast( i_cssUser.getLastName() );
			//	Mail addresses and groups.
			user.setExternalEmailAdresses( i_cssUser.getEmailAddress() );
			user.setExternalUserGroups( i_cssUser.getGroupsList() );
			//	Other user properties.
			user.setExternalUserInfo( i_cssUser.getUserInfo() );
			//	Defining common login name (i.e. for simplifying user authorization objects)
			String l_strLoginName = null;
			// This must follow setExternalUserInfo because it reads the copy just stored on the
			// user. The login ID comes from the "hyperion.loginName" entry, the same key used for
			// login requests, and stays null when that entry is absent.
			if ( user.getExternalUserInfo() != null )
				l_strLoginName = (String)(user.getExternalUserInfo()).get("hyperion.loginName");
			user.setExternalLoginId( l_strLoginName );

			//*	Return a copy of the retrieved and populated user object.
			return user;
		}
		catch (Throwable t)
		{	// Error occurred
			// Any failure while reading the CSS object, runtime exceptions included, surfaces as a
			// HYASecCssException with the user-read message, so callers only need to handle
			// HYASecException.
			System.out.println("ERROR WHILE COPYING CSS USER OBJECT: " + t);
			throw new HYASecCssException(m_res.getString(ErrCssUserReadFailure) + t.getMessage(), t);
		}
	}

	/** Copy a CSS user group object and it's data over to a HYASecUserGrp and return the copied object.
	 * @param    i_cssGroup the source CSS user group object
	 * @return HYASecUserGrp with copied data from source CSS object
	 */
	protected HYASecCssUserGroup copy(CSSGroupIF i_cssGroup) throws HYASecException
	{
		if ( i_cssGroup == null )
			return null;
		try
		{
			//	Get the user group object out of SWAN and copy all values over to the SS based user object.
			HYASecCssUserGroup grpObject = new HYASecCssUserGroup();
			//	Get identity and group properties.
			grpObject.setExternalIdentity( i_cssGroup.getIdentity() );
			// Only identity, external name and group info are set here; the SS group ID and name
			// keep the values the constructor gave them.
			grpObject.setExternalName( i_cssGroup.getName() );
			grpObject.setExternalGroupInfo( i_cssGroup.getGroupInfo() );

			//*	Return a copy of the retrieved and populated group object.
			return grpObject;
		}
		catch (Throwable t)
		{	// Error occurred
			// As with users, any failure becomes a HYASecCssException carrying the group-read
			// message.
			System.out.println("ERROR WHILE COPYING CSS USER GROUP OBJECT: " + t);
			throw new HYASecCssException(m_res.getString(ErrCssGroupReadFailure) + t.getMessage(), t);
		}
	}
}
