package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * The service that is responsible for managing security related data in 
 * the system. Provides interfaces for managing users, groups, roles and 
 * permissions.
 *
 */
public interface SecurityAdminService extends SessionOperations {
    //
    // External User Group Mapping operations
    //
    
    /**
     * Adds an external user group mapping.
     * 
     * @param listener The request listener.
     * @param mapping The mapping to add.
     * @return The id of the mapping.
     * @throws HYAException If an error occurs adding the mapping.
     */
    String addCssGroupMapping (RequestListener listener, 
            HYASecExternUserGroupMap mapping) 
        throws HYAException;

    /**
     * Removes an external user group mapping.
     * 
     * @param listener The request listener.
     * @param mapping The mapping to remove.
     * @return true if the mapping is removed.
     * @throws HYAException If an error occurs removing the mapping.
     */
    boolean removeCssGroupMapping (RequestListener listener, 
        HYASecExternUserGroupMap mapping) 
    throws HYAException;
    
    /**
     * Modifies the target for an external user group mapping.
     * 
     * @param listener The request listener.
     * @param mapping The mapping to modify.
     * @return boolean true if the mapping has been modified.
     * @throws HYAException If an error occurs modifying the mapping.
     */
    boolean modifyCssGroupMapping (RequestListener listener, 
            HYASecExternUserGroupMap mapping) 
        throws HYAException;    
   
    //
    // Security Administration operations
    //

    /**
     * Checks if the given user is existing user.
     *
     * @param listener The request listener.
     * @param user The user to check.
     * @return boolean true if the user id is unique.
     * @throws HYAException If an error occurs checking the user id.
     */
    boolean isUniqueUser( RequestListener listener,
                          HYASecAuthenticationCredential user )
            throws HYAException;

    /**
     * Checks if the given group name is unique to the
     * list of report group names.
     *
     * @param listener The request listener.
     * @param groupName The group name to check.
     * @return boolean true if the group name is unique.
     * @throws HYAException If an error occurs checking the
     * report group name.
     */
    boolean isUniqueReportGroupName( RequestListener listener,
                                     String groupName )
            throws HYAException;

    /**
     * Checks if the given group name is unique to the
     * list of user group names.
     *
     * @param listener The request listener.
     * @param groupName The group name to check.
     * @return boolean true if the group name is unique.
     * @throws HYAException If an error occurs checking the
     * group name.
     */
    boolean isUniqueUserGroupName( RequestListener listener,
                                   String groupName )
            throws HYAException;

    /**
     * Checks if the given name is unique to the list of role names.
     *
     * @param listener The request listener.
     * @param roleName The role name to check.
     * @return boolean true if the role name is unique.
     * @throws HYAException If an error occurs checking the role name.
     */
    boolean isUniqueRoleName( RequestListener listener,
                              String roleName )
            throws HYAException;

    /**
     * Adds a role.
     *
     * @param listener The request listener.
     * @param role The role to add.
     * @return The role that was added.
     * @throws HYAException If an error occurs adding the role.
     */
    HYASecRole addRole(RequestListener listener, HYASecRole role)
        throws HYAException;
    
    /**
     * Removes an allowed object permission for a role.
     * 
     * @param listener The request listener.
     * @param roleName The name of the role to update.
     * @param objPermName The name of the object permission to remove.
     * @return boolean true if the object permission is removed for the role.
     * @throws HYAException If an error occurs removing the object
     * permission for the role.
     */
    boolean deleteObjTypePermForRole(RequestListener listener, String roleName,
                            String objPermName) throws HYAException;
    
    /**
     * Adds an allowed object permission for a role.
     * 
     * @param listener The request listener.
     * @param roleName The name of the role to add the permission to.
     * @param objPermName The name of the object permission to add to
     * the role.
     * @return boolean true if the object permission is added to the role.
     * @throws HYAException If an error occurs adding the object
     * permission.
     */
    boolean addObjTypePermToRole(RequestListener listener, String roleName,
                            String objPermName) throws HYAException;
    
    /**
     * Adds a user to a group.
     * 
     * @param listener The request listener.
     * @param userName The user to add.
     * @param groupName The group to add the user to.
     * @return boolean true if the user is added.
     * @throws HYAException If an error occurs adding the user to 
     * the group.
     */
    boolean addUserToUserGrp(RequestListener listener, String userName,
                             String groupName) throws HYAException;

    /**
     * Adds a user group.
     *
     * @param listener The request listener.
     * @param userGroup The user group to add to the system.
     * @return The user group that was added.
     * @throws HYAException If an error occurs adding the user group.
     */
    HYASecUserGrp addUserGrp(RequestListener listener, HYASecUserGrp userGroup)
        throws HYAException;

    /**
     * Adds a report group.
     *
     * @param listener The request listener.
     * @param reportGrp The report group to add to the system.
     * @return The report group that was added.
     * @throws HYAException If an error occurs adding the report group.
     */
    HYAReposReportGrp addReportGrp( RequestListener listener, HYAReposReportGrp reportGrp )
        throws HYAException;

    /**
     * Assigns a role to a user.
     *
     * @param listener The request listener.
     * @param userName The user to assign the role to.
     * @param roleName The name of the role to assign.
     * @return boolean true if the role is assigned.
     * @throws HYAException If an error occurs assigning the role to 
     * the user.
     */
    boolean addRoleToUser(RequestListener listener, String userName,
                          String roleName) throws HYAException;

    /**
     * Assigns a role to a user group.
     *
     * @param listener The request listener.
     * @param userGrpName The user group to assign the role to.
     * @param roleName The name of the role to assign to the user group.
     * @return boolean true if the role is assigned.
     * @throws HYAException If an error occurs assigning the role to 
     * the user group.
     */
    boolean addRoleToUserGrp(RequestListener listener, String userGrpName,
                             String roleName) throws HYAException;

    /**
     * Adds a db access permission to a user group.
     *
     * @param listener The request listener.
     * @param userGrpName The user group to add the db access permission to.
     * @param dbName The db access permission to add to the user group.
     * @return A key identifying the permission.
     * @throws HYAException If an error occurs adding the db access 
     * permission to the user group.
     */
    String addDBToUserGrp( RequestListener listener, String userGrpName,
            String dbName )
        throws HYAException;
    
    /**
     * Adds a user as authenticated by CSS.
     * 
     * @param listener The request listener.
     * @param user The user to add.
     * @return The user that was added.
     * @throws HYAException If an error occurs adding the user.
     */
    HYASecUser addUserCss( RequestListener listener, HYASecCssUser user )
        throws HYAException;
    
    /**
     * Adds a user to the system.
     *
     * @param listener The request listener.
     * @param user The user to add to the system.
     * @return The user that was added.
     * @throws HYAException If an error occurs adding the user.
     */
    HYASecUser addUser( RequestListener listener, HYASecUser user )
        throws HYAException;
   
    /**
     * Removes a role from a user group.
     *
     * @param listener The request listener.
     * @param userGrpName The user group to remove the role from.
     * @param roleName The name of the role to remove.
     * @return boolean true if role removed.
     * @throws HYAException If an error occurs removing a role.
     */
    boolean deleteRoleFromUserGrp(RequestListener listener,
            String userGrpName, String roleName) throws HYAException;

    /**
     * Moves a report from one group to another.
     *
     * @param listener The request listener.
     * @param reportId The id of the report to move.
     * @param reportGroupId The id of the group to which to move the report.
     * @return boolean true if the report is moved to the new group.
     * @throws HYAException If an error occurs moving the report.
     */
    boolean moveReportToReportGrp(RequestListener listener, Integer reportId,
                                  Integer reportGroupId) throws HYAException;

    /**
     * Assigns a user to a report group.
     *
     * @param listener The request listener.
     * @param reportGrpId The id of the report group to which to add the user.
     * @param userId The id of the user to add to the group.
     * @return boolean true if the user is added.
     * @throws HYAException If an error occurs assigning the user to
     * a report group.
     */
    boolean addUserToReportGrp(RequestListener listener, Integer reportGrpId,
                               String userId) throws HYAException;

    /**
     * Removes a user from a report group.
     *
     * @param listener The request listener.
     * @param reportGroupId The id of the report group from which to remove the user.
     * @param userId The id of the user to remove from the group.
     * @return boolean true if the user is removed.
     * @throws HYAException If an error occurs removing the user from
     * the group.
     */
    boolean deleteUserFromReportGrp(RequestListener listener,
            Integer reportGroupId, String userId) throws HYAException;
    
    /**
     * Delete a role from a user.
     *
     * @param listener The request listener.
     * @param userId The id of the user to remove the role from.
     * @param roleName The name of the role to remove.
     * @return boolean true if the role is removed.
     * @throws HYAException If an error occurs removing the role.
     */
    boolean deleteRoleFromUser(RequestListener listener, String userId,
            String roleName) throws HYAException;

    /**
     * Delete a dblink from the user group
     *
     * @param listener The request listener.
     * @param userGrpName
     * @param dbName
     * @return boolean
     * @throws com.brinera.analyzer.utils.exception.HYAException
     *          if an error occurs deleting the db.
     */
    boolean deleteDBFromUserGrp(RequestListener listener,
                                String userGrpName, String dbName)
            throws HYAException;

    /**
     * Remove a user from user groups.
     *
     * @param listener The request listener.
     * @param userGrpName
     * @param userId
     * @return boolean
     * @throws HYAException if an error is encountered while
     * trying to remove the user from the group.
     */
    boolean deleteUserFromUserGrp( RequestListener listener,
            String userGrpName, String userId )
        throws HYAException;

    /**
     * Delete the user.
     *
     * @param listener The request listener.
     * @param userId The id of the user to delete.
     * @return boolean true if the user is deleted.
     * @throws HYAException If an error occurs deleting the user.
     */
    boolean deleteUser(RequestListener listener, String userId)
        throws HYAException;

    /**
     * Deletes a report group.
     *
     * @param listener The request listener.
     * @param reportGroupId The report group to delete.
     * @return boolean true if the report group is removed.
     * @throws HYAException If an error occurs deleting the report
     * group.
     */
    boolean deleteReportGrp(RequestListener listener, Integer reportGroupId)
            throws HYAException;

    /**
     * Deletes a report.
     *
     * @param listener The request listener.
     * @param reportNum The id of the report to delete.
     * @return boolean true if the report is removed.
     * @throws HYAException If an error occurs removing the report.
     */
    boolean deleteReport(RequestListener listener, Integer reportNum)
            throws HYAException;

    /**
     * Removes a role.
     *
     * @param listener The request listener.
     * @param roleName The name of the role to remove.
     * @return boolean true if the role is removed.
     * @throws HYAException if an error occurs removing the role.
     */
    boolean deleteRole(RequestListener listener, String roleName) throws HYAException;

    /**
     * Deletes a user group.
     *
     * @param listener The request listener.
     * @param userGrpName The name of the user group to delete.
     * @return boolean true if the user group is removed.
     * @throws HYAException If an error occurs removing a
     * user group.
     */
    boolean deleteUserGrp(RequestListener listener, String userGrpName)
            throws HYAException;

    /**
     * Updates a role with new information.
     *
     * @param listener The request listener.
     * @param role The role information with which to update.
     * @return boolean true if the role is updated.
     * @throws HYAException If an error occurs updating the role.
     */
    boolean updateRole(RequestListener listener, HYASecRole role) throws HYAException;

    /**
     * Updates the security details information for
     * the user group.
     *
     * @param listener The request listener.
     * @param userGroupName
     * @param guid
     * @param userName
     * @param passwd
     * @return boolean true if the security details were updated.
     * @throws HYAException If an error occurs updating the security
     * details for the user group.
     */
    boolean updateDBForUserGrp( RequestListener listener,
                                String userGroupName, String guid, String userName, String passwd )
        throws HYAException;
    
    /**
     * Updates a user group's permissions on a report group.
     * 
     * @param listener The request listener.
     * @param userGrpName The name of the user group to update.
     * @param rptNum The id of the report group.
     * @param rights The new set of rights to apply for the user 
     * group.
     * @return boolean true if the rights are updated.
     * @throws HYAException If an error occurs updating the permissions
     * for the user group.
     */
    boolean updateReportGrpPermForUser( RequestListener listener,
                                        String userGrpName, Integer rptNum, String rights )
        throws HYAException;
                                        
    /**
     * Updates user group's properties.
     * 
     * @param listener The request listener.
     * @param userGroup The details of the user group to update.
     * @return boolean true if the details were updated.
     * @throws HYAException If an error occurs updating the user group.
     */
    boolean updateUserGrp(RequestListener listener, HYASecUserGrp userGroup)
        throws HYAException;

    /**
     * Updates a report group's properties.
     * 
     * @param listener The request listener.
     * @param reportGroup The details of the report group to update.
     * @return boolean true if the details were updated.
     * @throws HYAException If an error occurs updating the report group.
     */
    boolean updateReportGrp(RequestListener listener, HYAReposReportGrp reportGroup)
        throws HYAException;

    /**
     * Retrieves a list of all users.
     *
     * @param listener The request listener.
     * @return List of HYASecUser objects.
     * @throws HYAException If an error occurs retrieving users.
     */
    List getUsers(RequestListener listener) throws HYAException;
    
    /**
     * Returns the object type permissions that the
     * role has.
     * 
     * @param listener The request listener.
     * @param roleName The name of the role for which to return the permissions.
     * @return List of permission objects.
     * @throws HYAException If an error occurs 
     * getting the object type permissions.
     */
    List getObjTypePermsForRole(RequestListener listener, String roleName)
            throws HYAException;

    /**
     * Returns a list of all object instances.
     *
     * @param listener The request listener.
     * @return List object instances.
     * @throws HYAException If an error occurs getting 
     * the permissions.
     */    
    List getObjInstancePerms(RequestListener listener)
        throws HYAException;
    
    /**
     * Returns a list of all object type permissions.
     *
     * @param listener The request listener.
     * @return List of permission objects.
     * @throws HYAException If an error occurs getting 
     * the permissions.
     */
    List getObjTypePerms(RequestListener listener)
        throws HYAException;

    /**
     * Retrieves a list of all roles.
     *
     * @param listener The request listener.
     * @return List of HYASecRole objects.
     * @throws HYAException If an error occurs getting the roles.
     */
    List getRoles(RequestListener listener) throws HYAException;

    /**
     * Retrieves the roles assigned to the given user.
     *
     * @param listener The request listener.
     * @param userName The user for whom to return the roles.
     * @return List of HYASecRole objects.
     * @throws HYAException If an error occurs getting the roles for
     * the user.
     */
    List getRolesForUser( RequestListener listener, String userName )
        throws HYAException;
        
    /**
     * Returns the roles assigned to the user group.
     *
     * @param listener The request listener.
     * @param userGroupName The user group for which to return the roles.
     * @return List of HYASecRole objects.
     * @throws HYAException If an error is encountered while
     * getting the roles for the user group.
     */
    List getRolesForUserGroup(RequestListener listener,
                              String userGroupName)
            throws HYAException;

    /**
     * Returns a list of all user groups.
     *
     * @param listener The request listener.
     * @return List of HYASecUserGrp objects.
     * @throws HYAException If an error occurs getting
     * the user groups.
     */        
    List getUserGroups(RequestListener listener)
            throws HYAException;

    /**
     * Returns a user object of type css for the given credential.
     * @param listener
     * @param user
     * @return HYASecCssUser
     * @throws HYAException
     */
    HYASecCssUser getCssUser( RequestListener listener, HYASecAuthenticationCredential user)
       throws HYAException;
          
    
    /**
     * Lists users from the given authentication server
     * from the name client group specified.
     * 
     * @param listener The request listener.
     * @param authServer The server to check for users.
     * @param externGroupName The external name of the name client group to check.
     * @return The list of external user names.
     * @throws HYAException If an error occurs listing the users.
     */
    List getUsersForAuthSrvr( RequestListener listener, 
            HYASecAuthSrvr authServer,
            String externGroupName )
        throws HYAException;
    
    /**
     * Lists user groups from the given authentication server.
     * 
     * @param listener The request listener.
     * @param authServer The CSS server to check for user groups.
     * @return The list of user groups.
     * @throws HYAException If an error occurs listing the user groups.
     */
    List getUserGroupsForAuthSrvr( RequestListener listener, 
            HYASecAuthSrvr authServer )
        throws HYAException;
    
    /**
     * Lists all the external user group mappings known to the system.
     * 
     * @param listener The request listener.
     * @return The list of mappings.
     * @throws HYAException If an error occurs retrieving the mappings.
     */
    List getAllExternGroupMappings( RequestListener listener )
        throws HYAException;
    
    /**
     * Retrieves a list of all the user groups with the given role.
     *
     * @param listener The request listener.
     * @param roleName The name of the role for which to return 
     * the user groups.
     * @return List of HYASecUserGrp objects.
     * @throws HYAException If an error occurs getting 
     * the user groups for the role.
     */
    List getUserGroupsForRole( RequestListener listener, String roleName )
            throws HYAException;
    
    /**
     * Retrieves a list of the users with the given role.
     *
     * @param listener The request listener.
     * @param roleName The name of the role for which to return the users.
     * @return List of HYASecUser objects.
     * @throws HYAException If an error occurs getting the users
     * for the role.
     */
    List getUsersForRole( RequestListener listener, String roleName )
            throws HYAException;

    /**
     * Retrieves the users that belong to the user group.
     * 
     * @param listener The request listener.
     * @param userGroupName The user group for which to return the members.
     * @return List of HYASecUser objects.
     * @throws HYAException If an error occurs getting the members 
     * for the user group.
     */
    List getUsersForUserGrp( RequestListener listener, String userGroupName )
            throws HYAException;

    /**
     * Returns a list of all the report groups.
     *
     * @param listener The request listener.
     * @return List of report groups.
     * @throws HYAException If an error occurs getting the report groups.
     */
    List getAllReportGroups( RequestListener listener )
            throws HYAException;

    /**
     * Retrieves the report groups to which a user has access.
     *
     * @param listener The request listener.
     * @param userGroupName The user for whom to return the report groups.
     * @return List of report groups.
     * @throws HYAException If an error occurs getting the report groups for 
     * the user.
     */
    List getReportGroupsForUser( RequestListener listener, String userGroupName )
            throws HYAException;

    /**
     * Returns a list of all the current sessions (current "logged in" users)
     *
     * @param listener The request listener.
     * @return List of session info objects.
     * @throws HYAException If an error occurs getting the session info.
     */
    List getSessionInfo( RequestListener listener )
            throws HYAException;

    /**
     * Retrieves the report groups that the user group can access.
     *
     * @param listener The request listener.
     * @param userGroupName The user group for which to return the report groups.
     * @return List of report groups.
     * @throws HYAException If an error occurs getting the report groups for
     * the user group.
     */
    List getReportGroupsForUserGrp( RequestListener listener, String userGroupName )
            throws HYAException;

    /**
     * Retrieves the reports defined for the report group.
     *
     * @param listener The request listener.
     * @param reportGroupId The id of the report group for which to return the reports.
     * @return List of reports.
     * @throws HYAException If an error occurs getting the reports for
     * the report group.
     */
    List getReports( RequestListener listener, Integer reportGroupId )
            throws HYAException;

    /**
     * Retrieves a list of external databases that are accessible by the
     * user group.
     *
     * @param listener The request listener.
     * @param userGroupName The user group for which to return the databases.
     * @return List of external databases.
     * @throws HYAException If an error occurs getting the databases
     * for the user group.
     */
    List getDatabasesForUserGrp( RequestListener listener, String userGroupName )
            throws HYAException;

    /**
     * Returns a list of external databases available for all user groups that the user
     * belongs to.
     *
     * @param listener The request listener.
     * @param userName The user for whom to return external databases.
     * @return List of external databases.
     * @throws HYAException if an error occurs getting the databases
     * for the user's user groups.
     */
    List getDatabasesForUsersGrps( RequestListener listener, String userName )
            throws HYAException;

    /**
     * Returns a list of report groups available for all user groups that the user
     * belongs to.
     *
     * @param listener The request listener.
     * @param userName The user for whom to return report groups.
     * @return List of report groups.
     * @throws HYAException if an error occurs getting the report groups
     * for the user's user groups.
     */
    List getReportGrpsForUsersGrps( RequestListener listener, String userName )
            throws HYAException;

    /**
     * Returns a list of roles available for all user groups that the user
     * belongs to.
     *
     * @param listener The request listener.
     * @param userName The user for whom to return roles.
     * @return List of roles.
     * @throws HYAException if an error occurs getting the roles
     * for the user's user groups.
     */
    List getRolesForUsersGrps( RequestListener listener, String userName )
            throws HYAException;

    /**
     * Returns the user group specified by the user group name.
     *
     * @param listener The request listener.
     * @param userGroupName The user group name.
     * @return The user group.
     * @throws HYAException If an error occurs getting the user group.
     */
    HYASecUserGrp getUserGrp( RequestListener listener, String userGroupName )
            throws HYAException;
    
    /**
     * Returns the information associated with the given user.
     *
     * @param listener The request listener.
     * @param userName The user for which to return information.
     * @return The user information associated with userName.
     * @throws HYAException If an error occurs getting the user.
     */
    HYASecUser getUser( RequestListener listener, String userName )
            throws HYAException;

    /**
     * Returns a list of external objects linked to the given object.
     *
     * @param listener The request listener.
     * @param objectId The id of the object for which to return links.
     * @return List of linked objects.
     * @throws HYAException If an error occurs getting the link objects.
     */
    List getObjectLinksForObject( RequestListener listener, String objectId )
            throws HYAException;

    /**
     * Retrieves a list of objects that represent the
     * data sources to which the user has access.
     *
     * @param listener The request listener.
     * @param userName The user for which to return data sources.
     * @return List of external databases.
     * @throws HYAException If an error occurs getting 
     * the data sources.
     */
    List getDatabasesForUser( RequestListener listener, String userName )
            throws HYAException;

    /**
     * Determines if the user has rights to administer security.
     *
     * @param listener The request listener.
     * @param userName The user for which to verify admin rights.
     * @return boolean true if the user has rights to administer security.
     * @throws HYAException If an error occurs verifying admin rights.
     */
    boolean verifyAdminRights( RequestListener listener, String userName )
            throws HYAException;
    
    /**
     * Gets the default authentication server.
     * 
     * @param listener The request listener.
     * @return Default authentication server.
     * @throws HYAException If an error occurs getting the default
     * authentication server.
     */
    HYASecAuthSrvr getDefaultAuthSrvr( RequestListener listener ) 
        throws HYAException;
    
    /**
     * Sets the default authentication server for the system.
     * 
     * @param listener The request listener.
     * @param defaultAuthServerName The authentication server to use
     * @return boolean true if the properties were saved.
     * @throws HYAException If an error occurs saving the properties.
     */
    boolean setDefaultAuthSrvr( RequestListener listener, HYASecAuthSrvr defaultAuthServerName )
        throws HYAException;
    
    /**
     * Toggles the css enable flag.
     * 
     * @param listener The request listener.
     * @param isEnabled true to enable, false to disable.
     * @return boolean true if the properties were saved.
     * @throws HYAException If an error occurs saving the properties.
     */
    boolean setCssEnabled( RequestListener listener, boolean isEnabled )
        throws HYAException;
    
    /**
     * Gets the password expiration value defined for the system.
     * 
     * @param listener The request listener.
     * @return The password expiration interval.
     * @throws HYAException If an error occurs getting the properties.
     */
    int getPwdExpirationInterval( RequestListener listener )
        throws HYAException;
    
    /**
     * Sets the pwd expiration value defined for the system.
     * 
     * @param listener The request listener.
     * @param expiration indicates the new password expiry interval
     * value to save.
     * @return boolean true if the properties were saved.
     * @throws HYAException If an error occurs saving the properties.
     */
    boolean setPwdExpirationInterval( RequestListener listener,
            int expiration )
        throws HYAException;
    
    /**
     * Creates an authentication server.
     * 
     * @param listener The request listener.
     * @param serverInfo Detailed connection information for the authentication 
     * server.
     * @return boolean true if the auth server is created.
     * @throws HYAException If an error occurs creating the authentication
     * server.
     */
    boolean createAuthSrvr( RequestListener listener, 
            HYASecAuthSrvr serverInfo )
        throws HYAException;
    
    
    /**
     * Updates the information about an authentication server.
     * 
     * @param listener The request listener.
     * @param serverInfo Detailed connection information for the authentication 
     * server.
     * @return boolean true if the auth server information is updated.
     * @throws HYAException If an error occurs updating the authentication
     * server.
     */
    boolean updateAuthSrvr( RequestListener listener,
            HYASecAuthSrvr serverInfo )
        throws HYAException;
    
    /**
     * Gets the location of the CSS Config file.
     * 
     * @param listener The request listener.
     * @return Location of the CSS config file. 
     * @throws HYAException If an error occurs getting the file location.
     */
    String getCssConfigFile( RequestListener listener )
        throws HYAException;

    /**
     * Saves the location of the CSS config file.
     * 
     * @param listener The request listener.
     * @param cssConfigFileName The location of the CSS config file.
     * @return boolean true if the properties were saved.
     * @throws HYAException If an error occurs saving the properties.
     */
    boolean setCssConfigFile( RequestListener listener, 
            String cssConfigFileName )
        throws HYAException;

}
