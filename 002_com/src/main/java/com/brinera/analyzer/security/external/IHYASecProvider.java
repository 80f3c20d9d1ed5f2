package com.brinera.analyzer.security.external;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.security.HYASecException;

import java.util.List;

/**************
 * <PRE><B>Title:      </B>	SS 3.0 Framework - Interface for External Security Provider.
 * <B>Description:</B> External authentication adapters represent one source of user objects.
 * Apart from the 'native' user objects maintained by SS 3.0, external authentication calls
 * for a separate user object class representing an externally authenticated user.
 * Objects of this external user class are kept by the external authentication adapters
 * to be returned upon client query.
 * </PRE>
 *********/

public interface IHYASecProvider {


	//**************************************************
	//*	Login and Logoff functionality.
	//*
	/** Get the names of all authentication sources defined for this authentication adapter/provider.
	 */
	public List getDirectoryServers() throws HYASecException;
	/** Authenticate a user based on a custom security token. Custom tokens (as opposed to just passing
	 * the authentications credentials) require special processing as determined by the external scheme.
	 * SS provides some convenience libraries to support the token exchange.
	 * @param i_strToken	A security token container encrypted, encoded authentication credentials.
	 * @return A user object, if the authentication provided by the given credentials was succesful.
	 */
	public HYASecUser authenticateUser(String i_strToken) throws HYASecException;
	/** Authenticate a user based on the user's login name and password only.
	 *  <b>Note:</b> This version of the authentication method is used when only ONE default authentication
	 *  source is defined for the given authentication provider.
	 * @param i_strLoginName The username used as credential.
	 * @param i_strLoginPwd The password for the given username in plain text format.
	 * @return A user object, if the authentication provided by the given credentials was succesful.
	 */
	public HYASecUser authenticateUser(String i_strLoginName, String i_strLoginPwd) throws HYASecException;
	/** Authenticate a user based on the user's login name and password only.
	 *  <b>Note:</b> This version of the authentication method is used when multiple DIFFERENT authentication sources
	 *  are integrated with this authentication adapter.
	 * @param i_strLoginName The username used as credential.
	 * @param i_strLoginPwd The password for the given username in plain text format.
	 * @param i_strDomain The domain name for the authentication source which the given user is to check against
	 * (i.e. the domain controller representing the multitude of servers in one machine domain).
	 * @return A user object, if the authentication provided by the given credentials was succesful.
	 */
	public HYASecUser authenticateUser(String i_strLoginName, String i_strLoginPwd, String i_strDomain) throws HYASecException;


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
	public List getUsers(String i_strDomain) throws HYASecException;
	/** Search all users that match the given search filter/string. The user name and domain string are really
	 * interpreted as follows:<br><br><table border="1"><tr><td><b>Domain name</b></td><td><b><<i>null</i>></b></td><td><b><<i>empty string</i>></b></td><td><b>'abc'</b></td></tr><tr><td><b><<null>></b></td><td>all users</td><td>all users</td><td>all users of given domain</td></tr><tr><td><b><<empty>></b></td><td>exclude all users of all domains</td><td>exclude all users of all non-given domains</td><td>exclude all users of given domain</td></tr><tr><td><b>'xyz'</b></td><td>include all user that match 'xyz' in any domain</td><td>include all user that match 'xyz' in given domain</td><td>include all users from given domain and match 'xyz'</td></tr></table>
	 * <b>Note:</b> The symbol '*' can be used to express a wildcard in the domain and user names.
	 * In case the user or domain string do not contain a wildcard and are neither empty or null,
	 * the method is supposed to only return the user which perfectly matches the domain and username given.
	 * @param i_strDomain Restricts the search for users to a given domain. Wildcards are supported.
	 * @param i_strUserName Restricts the search for users to a given username. Wildcards are supported.
	 * @return A <code>List</code> object containing the user objects which matched the search filter.
	 */
	public List getUsers(String i_strDomain, String i_strUserName) throws HYASecException;
	/** Retrieves the user of the given identity.
	 * @param i_strIdentity The identity of the external user being looked up.
	 * @return A user object corresponding to the identity in case it was found.
	 */
	public HYASecUser getUser(String i_strIdentity) throws HYASecException;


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
	public List getUserGroups(String i_strDomain) throws HYASecException;
	/** Search all user groups that match the given search filter/string. The group name and domain string are really
	 * interpreted as follows:<br><br><table border="1"><tr><td><B>Domain name</B></td><td><B><<i>null</i>></B></td><td><B><<i>empty string</i>></B></td><td><B>'abc'</B></td></tr><tr><td><B><<null>></B></td><td>all groups</td><td>all groups</td><td>all groups of given domain</td></tr><tr><td><B><<empty>></B></td><td>exclude all groups in all domains</td><td>exclude all groups of all non-given domains</td><td>exclude all groups of given domain</td></tr>			<tr><td><B>'xyz'</B></td><td>include all groups that match 'xyz' in any domain</td><td>include all groups that match 'xyz' in given domain</td><td>include all groups from given domain and match 'xyz'</td></tr>			</table>
	 * <b>Note:</b> The symbol '*' can be used to express a wildcard in the domain and user names.
	 * In case the user or domain string do not contain a wildcard and are neither empty or null,
	 * the method is supposed to only return the group which perfectly matches the domain and groupname given.
	 * @param i_strGroupName Restricts the search for groups to a given group name. Wildcards are supported.
	 * @param i_strDomain Restricts the search for groups to a given domain. Wildcards are supported.
	 * @return A <code>List</code> object containing the user group objects which matched the search filter.
	 */
	public List getUserGroups(String i_strGroupName, String i_strDomain) throws HYASecException;
	/** Retrieves the user group of the given identity.
	 * @param i_strIdentity The identity of the external user group being looked up.
	 * @return A user group object corresponding to the identity in case it was found.
	 */
	public HYASecUserGrp getUserGroup(String i_strIdentity) throws HYASecException;


	//**************************************************
	//*	Security agent related functionality
	//*
	/** Returns the header names in which a web server security agent passes the user's token.
	 * @return The header names, or an empty array when no security agent is configured.
	 */
	public String[] getSecurityAgentHeaderNames() throws HYASecException;
}
