package com.brinera.analyzer.security;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.AppContext;

import java.util.LinkedList;

/**
 * Class that defines the Security service
 */
public interface IHYASecGen extends IHYASecGenCss, IHYASecGenExternalMapping
{
	/**
	 * Set the parent context
	 *
	 * @param parent parent context
	 */
	public void setParent(AppContext parent);


	/**
	 * Initialize the service implementor
	 *
	 * @return TRUE if successful, FALSE otherwise
	 */
	public Boolean initialize();


	/**
	 * Create a new user within the system
	 *
	 * @param subject Subject performing the request
	 * @param userName Username of user to create
	 * @param authSrvr Authentication server for user
	 * @param kerberos Set to TRUE for using Kerberos auth, FALSE otherwise
	 *
	 * @return a new object representing the user
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public HYASecUser createUser(String subject, String userName, HYASecAuthSrvr authSrvr, boolean kerberos) throws HYASecException;


	/**
	 * Flush the set of user information back to the server.
	 *
	 * @param subject Subject performing the request
	 * @param user Flushed user information
	 *
	 * @return the username saved
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public String saveUser(String subject, HYASecUser user) throws HYASecException;


	/**
	 * Retrieve a user from the system, specified by it's username
	 *
	 * @param subject Subject performing the request
	 * @param userName Username of user to retrieve
	 *
	 * @return the retrieved user object
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public HYASecUser getUser(String subject, String userName) throws HYASecException;


	/**
	 * Update the specified user.
	 *
	 * @param subject Subject making the request
	 * @param user User to updated
	 *
	 * @return TRUE for successful update, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean updateUser(String subject, HYASecUser user) throws HYASecException;


	/**
	 * Delete an existing user
	 *
	 * @param subject Subject making the request
	 * @param userName Username of user to delete
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean deleteUser(String subject, String userName) throws HYASecException;


	/**
	 * Save a new group into the security system
	 *
	 * @param subject Subject performing the request
	 * @param aGrp user group to save
	 *
	 * @return unique system id for the group
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public String saveUserGroup(String subject, HYASecUserGrp aGrp) throws HYASecException;


	/**
	 * Get the details of a group.
	 *
	 * @param subject Subject performing the request
	 * @param grpId unique id for the group to retrieve
	 *
	 * @return a user group object with internal fields filled in
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public HYASecUserGrp getUserGroup(String subject, String grpId) throws HYASecException;


	/**
	 * Update the specified group
	 *
	 * @param subject Subject performing the request
	 * @param group User group to store
	 *
	 * @return TRUE for successful update, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean updateUserGroup(String subject, HYASecUserGrp group) throws HYASecException;


	/**
	 * Delete a group within the security system
	 *
	 * @param subject Subject making the request
	 * @param groupName Name of group to delete
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean deleteUserGroup(String subject, String groupName) throws HYASecException;


	/**
	 * Save a new role inside the security system
	 *
	 * @param subject Subject making the request
	 * @param aRole role to store
	 *
	 * @return unique id for the role
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public String saveRole(String subject, HYASecRole aRole) throws HYASecException;


	/**
	 * Get a role within the security system, given the role's id
	 *
	 * @param subject Subject making the request
	 * @param role Role to get
	 *
	 * @return a role that has had the internal fields filled in
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public HYASecRole getRole(String subject, String role) throws HYASecException;


	/**
	 * Update the specified role within the system
	 *
	 * @param subject Subject making the request
	 * @param role role to store
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean updateRole(String subject, HYASecRole role) throws HYASecException;


	/**
	 * Delete the specified role within the system
	 *
	 * @param subject Subject making the request
	 * @param role name of role
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean deleteRole(String subject, String role) throws HYASecException;


	/**
	 * Issue a ticket to the specified username, for working with the specified object
	 *
	 * @param subject Subject making the request
	 * @param userName username of user to issue ticket to
	 * @param objId id of object ticket is issued for
	 * @param objGrp group of object ticket is issued for
	 *
	 * @return unique transaction id for the ticket
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public String issueTicket(String subject, String userName, String objId, String objGrp) throws HYASecException;


	/**
	 * Grant permission to an object
	 *
	 * @param subject Subject making the request
	 * @param granteeId granted permission to object
	 * @param role name of role to grant to object
	 * @param objId unique id of object
	 * @param objGrp  group object belongs to
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean grantPermission(String subject, String granteeId, String role, String objId, String objGrp) throws HYASecException;


	/**
	 * Revoke from an object
	 *
	 * @param subject Subject making the request
	 * @param granteeId user doing the revoking
	 * @param objId unique id of object to revoke access for
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean revokePermission(String subject, String granteeId, String objId) throws HYASecException;


	/**
	 * Sign a block of data, with non-repudiation access security
	 *
	 * @param subject Subject making the request
	 * @param ticket ticket signed by
	 * @param aPlainTextBlock block of text to sign
	 * @param publicKey public key to verify signature with
	 *
	 * @return encrypted signature of the plain text
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public String buildSignature(String subject, String ticket, String aPlainTextBlock, String publicKey) throws HYASecException;


	/**
	 * Check to see if a user has permission to a specific object
	 *
	 * @param subject Subject making the request
	 * @param ticket Ticket used for signing
	 * @param objId id of object to check permission on
	 * @param grpName object is in
	 * @param signature signature to compare
	 *
	 * @return TRUE if granted, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean checkPermission(String subject, String ticket, String objId, String grpName, String signature) throws HYASecException;


	/**
	 * Assign a new user to a group
	 *
	 * @param subject Subject making the request
	 * @param userName name of user to make member of the group
	 * @param groupName name of new group user is to be member of
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean assignUserToGroup(String subject, String userName, String groupName) throws HYASecException;


	/**
	 * Get the link to the group and the role to which the object is assigned
	 *
	 * @param subject Subject making the request
	 * @param target Unique object identifier
	 *
	 * @return the group and role that the object is assigned to
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public HYASecObjLink getObjectLink(String subject, String target) throws HYASecException;


	/**
	 * List the links the specified user has to objects
	 *
	 * @param subject Subject making the request
	 * @param userName name of the user
	 *
	 * @return link to any objects for the user
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listLinksForUser(String subject, String userName) throws HYASecException;


	/**
	 * List users in the security system
	 *
	 * @param subject Subject making the request
	 *
	 * @return a linked list of the users
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listUsers(String subject) throws HYASecException;


	/**
	 * Add a new authentication server
	 *
	 * @param subject Subject making the request
	 * @param aSrvr authentication server
	 *
	 * @return TRUE if successful added to the server, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean registerAuthServer(String subject, HYASecAuthSrvr aSrvr) throws HYASecException;


	/**
	 * Remove the specified authentication server
	 *
	 * @param subject Subject making the request
	 * @param aSrvr authentication server
	 *
	 * @return TRUE if successful removed from the server, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean unregisterAuthServer(String subject, HYASecAuthSrvr aSrvr) throws HYASecException;


	/**
	 * Test the authentication server to ensure it is available
	 *
	 * @param subject Subject making the request
	 * @param srvr authentication server
	 *
	 * @return TRUE if available, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean testAuthServer(String subject, HYASecAuthSrvr srvr) throws HYASecException;


	/**
	 * Get the authentication server
	 *
	 * @param subject Subject making the request
	 *
	 * @return the authentication server
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public HYASecAuthSrvr getAuthServer(String subject) throws HYASecException;


	/**
	 * Set the retry counter and assign it to a user.
	 *
	 * @param subject Subject making the request
	 * @param userName user to set retry counter for
	 * @param retrCtr the retry counter
	 *
	 * @return true if successful, false otherwise
	 *
	 * @exception HYASecException if the requested action could not be performed
	 */
	public Boolean setRetryCount(String subject, String userName, Integer retrCtr) throws HYASecException;


	/**
	 * Determine if the specified user has any roles assigned.
	 *
	 * @param subject Subject making the request
	 * @param Username to check role exists on
	 *
	 * @return TRUE if role exists, FALSE otherwise.
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean hasRole(String subject, String Username) throws HYASecException;


	/**
	 * Determine if the specified user is enabled or disabled.
	 *
	 * @param subject Subject making the request
	 * @param userName to determine availability of
	 *
	 * @return TRUE if the user is enabled, FALSE otherwise.
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean isUserEnabled(String subject, String userName) throws HYASecException;


	/**
	 * List all available roles to the requesting user.
	 *
	 * @param subject Subject making the request
	 *
	 * @return a linked list of role names
	 */
	public LinkedList listRoles(String subject) throws HYASecException;


	/**
	 * List the groups that the given user belongs to
	 *
	 * @param subject Subject making the request
	 * @param userName user to query groups for
	 *
	 * @return linked list of the group names
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listGroupsOfUser(String subject, String userName) throws HYASecException;


	/**
	 * List the users that belong to a group
	 *
	 * @param subject Subject making the request
	 * @param group group to list users for
	 *
	 * @return linked list of the user names
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listUsersInGroup(String subject, String group) throws HYASecException;


	/**
	 * List the roles that a group has
	 *
	 * @param subject Subject making the request
	 * @param group group to query
	 *
	 * @return linked list of the role names
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listRolesOfGroup(String subject, String group) throws HYASecException;


	/**
	 * Set the user's password to one desired.
	 *
	 * @param subject Subject making the request
	 * @param password desired password for the user
	 * @param userName user to set password for
	 *
	 * @return TRUE if successfully changed, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean setPassword(String subject, String password, String userName) throws HYASecException;


	/**
	 * Change the user's password to one desired.
	 *
	 * @param subject Subject making the request
	 * @param password desired password for the user
	 * @param userName user to set password for
	 *
	 * @return TRUE if successfully changed, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean changePassword(String subject, String password, String userName) throws HYASecException;


	/**
	 * Copy permissions from one user to another
	 *
	 * @param subject Subject making the request
	 * @param objId id of object being copied
	 * @param objGrp group of object being copied
	 * @param source source user object to get permissions from
	 * @param destination destination user to copy permissions to
	 *
	 * @return TRUE if successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean copyPermissions(String subject, String objId, String objGrp, HYASecUser source, HYASecUser destination) throws HYASecException;


	/**
	 * Reset a password for the given user
	 *
	 * @param subject Subject making the request
	 * @param userName user who wants their password reset
	 * @param newPassword new password for user
	 *
	 * @return TRUE if password was successfully reset, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean resetPassword(String subject, String userName, String newPassword) throws HYASecException;


	/**
	 * Lock access to the user's account so that login cannot occur.
	 *
	 * @param subject Subject making the request
	 * @param user username of the user account to lock
	 * @param administrator security administrator who is doing the locking
	 *
	 * @return TRUE if locking was successful, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean lockAccount(String subject, String user, String administrator) throws HYASecException;


	/**
	 * Generate a public/private key pair for the user to use in authentication/signing.
	 *
	 * @param subject Subject making the request
	 * @param user username of the user having the keys generated for
	 * @param keyName name of key pair
	 * @param certificate certificate used for key creation
	 *
	 * @return unique key id generated for key
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public String generateKey(String subject, String user, String keyName, String certificate) throws HYASecException;


	/**
	 * Perform the access control check for the user against the specific permission and action.
	 *
	 * @param subject Subject making the request
	 * @param user username of the user requesting access
	 * @param objectId unique identification of the object being accessed
	 * @param objectType type of object being accessed
	 * @param permission permission being verified
	 *
	 * @exception HYASecException access has been denied to the specified user
	 */
	public Boolean authorizeAccess(String subject, String user, String objectId, String objectType, String permission) throws HYASecException;


	/**
	 * Validate the login credentials of the user.
	 *
	 * @param subject Subject making the request
	 * @param user username of the user
	 * @param password password to be checked
	 *
	 * @exception HYASecException access is denied or could not be performed
	 */
	public Boolean validateLogin(String subject, String user, String password) throws HYASecException;


	/**
	 * Get a list of all permissions
	 *
	 * @param subject Subject making the request
	 *
	 * @return LinkedList of permissions
	 *
	 * @exception HYASecException access is denied or could not be performed
	 */
	public LinkedList listPermissions(String subject)throws HYASecException;


	/**
	 * List the recent audit entries for the given user.
	 *
	 * @param subject Subject making the request
	 * @param userName name of user to list audit entries for
	 *
	 * @return linked list of audit entries matching the criteria
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listAuditEntries(String subject, String userName) throws HYASecException;


	/**
	 * List the recent login entries for the given user.
	 *
	 * @param subject Subject making the request
	 * @param userName name of user to list login entries for
	 *
	 * @return linked list of login entries matching the criteria
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listLoginHistory(String subject, String userName) throws HYASecException;


	/**
	 * Extend a user session so that it can remain active
	 *
	 * @param subject Subject making the request
	 * @param userName user to extend session for
	 * @param session session value for user
	 *
	 * @return TRUE if extended successfully, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean extendSession(String subject, String userName, String session) throws HYASecException;


	/**
	 * Invalidate the user's session
	 *
	 * @param subject Subject making the request
	 * @param userName user to invalidate session for
	 * @param session session value for user
	 *
	 * @return TRUE if invalidated successfully, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean invalidateSession(String subject, String userName, String session) throws HYASecException;


	/**
	 * Issue a new authentication token for the user.
	 *
	 * @param subject Subject making the request
	 * @param userName name of user to issue token for
	 * @param loginId login id of the user
	 * @param session session value for user
	 *
	 * @return new authentication token for the user
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public String createAuthToken(String subject, String userName, String loginId, String session) throws HYASecException;


	/**
	 * Verify the authentication token
	 *
	 * @param subject Subject making the request
	 * @param userName name of user to verify userid is for
	 * @param userId user identification id
	 * @param token token key from authentication request
	 * @param authTkt authentication ticket value
	 *
	 * @return TRUE if the token is valid, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean verifyToken(String subject, String userName, String userId, String token, String authTkt) throws HYASecException;


	/**
	 * Disable a user account so that login is not allowed.
	 *
	 * @param subject Subject making the request
	 * @param userName username of user to disable
	 * @param administrator security administrator performing the disable
	 *
	 * @return TRUE if successfully disabled, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean disableUser(String subject, String userName, String administrator) throws HYASecException;


	/**
	 * List the authentication servers
	 *
	 * @param subject Subject making the request
	 *
	 * @return a list of available authentication servers
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listAuthServers(String subject) throws HYASecException;


	/**
	 * List all links to objects from the specified group
	 *
	 * @param subject Subject making the request
	 * @param group group to locate all links for
	 *
	 * @return a list of available objects for the specified group
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listObjectLinks(String subject, String group) throws HYASecException;


	/**
	 * List security events stored in the repository
	 *
	 * @param subject Subject making the request
	 * @param user user to locate events for
	 *
	 * @return list of security audit entries
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listSecurityEvents(String subject, String user) throws HYASecException;


	/**
	 * List valid user sessions
	 *
	 * @param subject Subject making the request
	 * @param user to list for
	 *
	 * @return linked list of users with enabled sessions
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listSessions(String subject, String user) throws HYASecException;


	/**
	 * Check to see if there is an implicit user/role mapping existing within the system that can authorize the user
	 *
	 * @param subject Subject making the request
	 * @param user user to check
	 * @param operation operation to perform
	 *
	 * @return TRUE if authorized, FALSE otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean checkAccess(String subject, String user, String operation) throws HYASecException;


	/**
	 * Check to see if the specified operation and user allows that operation against the security system.
	 *
	 * @param subject Subject performing the check
	 * @param user User to check
	 * @param operation Operation to check user against
	 *
	 * @return TRUE if successful, FALSE otherwise
	 */
	public Boolean isAllowed(String subject, String user, String operation) throws HYASecException;


	/**
	 * Get a list of users that are disabled within the system
	 *
	 * @param subject Subject making the request
	 *
	 * @return LinkedList of users
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listDisabledUsers(String subject) throws HYASecException;


	/**
	 * Get a list of the groups in the security server
	 *
	 * @param subject Subject making the request
	 *
	 * @return LinkedList of groups
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public LinkedList listGroups(String subject) throws HYASecException;


	/**
	 * Authenticate a user who is accessing the system.
	 *
	 * @param credential AuthenticationCredential with username and password filled in.
	 *
	 * @return HYASecUser session object
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public HYASecUser loginUser(HYASecAuthenticationCredential credential) throws HYASecException;


	/**
	 * Check credentials for a named user
	 *
	 * @param subject
	 * @param username
	 * @param password
	 * @param secretpassword
	 *
	 * @return true for a credential good, false otherwise
	 *
	 * @exception HYASecException the requested action could not be performed
	 */
	public Boolean checkCredentials(String subject, String username, String password, String secretpassword) throws HYASecException;
}
