package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.babelfish.common.DefaultContentServers;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.ServerDatabases;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * The service that is responsible for handling requests related to a user's 
 * session with the server.
 *
 */
public interface SessionOperations {
   /**
    * Grants a permission
    *
    * @param listener The listener for notifications.
    * @param permissionName
    * @param obj
    * @return boolean true if the permission was applied.
    * @throws HYAException If errors occur granting the permission.
    */
   boolean grantPermission( RequestListener listener,
                                   String permissionName, DatabaseInfo obj )
            throws HYAException;

   /**
    * Deactivates the user.
    * 
    * @param listener The listener for notifications.
    * @param userId The id of the user to deactivate.
    * @return boolean true if the user was deactivated.
    * @throws HYAException If errors occur disabling the user.
    */
   boolean disableUser( RequestListener listener, String userId )
           throws HYAException;
    
   /**
    * Checks a password value to be entered against password
    * protected object.
    * 
    * @param listener The listener for notifications.
    * @param pwd The password to check.
    * @return boolean true if the password is correct.
    * @throws HYAException If errors occur checking the password.
    */
   boolean checkPassword( RequestListener listener,
                                 String pwd )
           throws HYAException;
    
   /**
    * Reloads the configuration.
    * 
    * @param listener The listener for notifications.
    * @return boolean true if the configuration is reloaded.
    * @throws HYAException If errors occur reloading the
    * configuration.
    */
   boolean reloadConfig( RequestListener listener )
           throws HYAException;

   /**
    * Returns the default content server settings
    *
    * @param listener The listener for notifications.
    * @return DefaultContentServers object that contains all content server settings
    * @throws HYAException If errors occur getting the translation settings.
    */
   DefaultContentServers getTranslationSettings( RequestListener listener )
            throws HYAException;

   /**
    * Creates a session for a given user.
    * 
    * @param listener The listener for notifications.
    * @param userName The name of the user.
    * @param passwd The password for the user.
    * @param secProviderName The name of the security provider for this user.
    * @return The sessionId of the user.
    * @throws HYAException If errors occur creating the session.
    */
   String createSessionId( RequestListener listener,
                           String userName,
                           String passwd,
                           String secProviderName )
           throws HYAException;
   
   /**
    * Assigns permissions on a report to a user.
    * 
    * @param listener The listener for notifications.
    * @param userName The name of the user to which to assign permissions.
    * @param reportId The report on which to assign permissions.
    * @param permissionName The permissions to assign.
    * @return boolean true if the permissions are granted.
    * @throws HYAException If errors occur granting the permissions.
    */
   boolean grantReportPermission( RequestListener listener,
                                         String userName,
                                         Integer reportId,
                                         String permissionName )
           throws HYAException;

   /**
    * Applies a configuration to the current working set of reports.
    * 
    * @param listener The listener for notifications.
    * @param reportGroupInfo The current working set of reports.
    * @return boolean true if the configuration is applied.
    * @throws HYAException If errors occur applying the configuration.
    */
   boolean applyConfiguration( RequestListener listener,
                                      ReportGroup reportGroupInfo )
           throws HYAException;
    
   /**
    * Updates permissions on an external database for a user.
    * 
    * @param listener The listener for notifications.
    * @param userName The name of the user to be updated.
    * @param serverName The name of the OLAP server to which the DB belongs.
    * @param dbName The name of the external DB to update.
    * @param permission The permission to apply.
    * @return boolean true if the permission is updated.
    * @throws HYAException If errors occur updating the 
    * permission applied.
    */
   boolean updateDBPermission( RequestListener listener,
                                      String userName,
                                      String serverName,
                                      String dbName,
                                      String permission )
           throws HYAException;

   /**
    * Revokes permission on an external object for a user.
    * 
    * @param listener The listener for notifications.
    * @param userName The name of the user for whom to revoke permission.
    * @param objectName The external object to which the permission applies.
    * @return boolean true if the permission was revoked.
    * @throws HYAException If errors occur revoking the permission for
    * the user.
    */
   boolean revokePermission( RequestListener listener,
                                    String userName, String objectName )
           throws HYAException;

   /**
    * Saves the user.
    * 
    * @param listener The listener for notifications.
    * @param userInfo The user to save.
    * @return boolean true if the information is saved.
    * @throws HYAException If errors occur saving the user.
    */
   boolean saveUser( RequestListener listener,
                            HYASecUser userInfo )
           throws HYAException;

   /**
    * Removes a user from the system so that it may no longer be used.
    * 
    * @param listener The listener for notifications.
    * @param userName The user to delete from the system.
    * @return boolean true if the user is removed.
    * @throws HYAException If errors occur removing the user.
    */
   boolean removeUser( RequestListener listener,
                              HYASecUser userName )
           throws HYAException;

   /**
    * Loads the server objects in a cube.
    *
    * @param listener The listener for notifications.
    * @param cubeName The name of the cube for which to return information.
    * @return The object that represents the cube.
    * @throws HYAException If errors occur getting the object
    * information.
    */
   ServerDatabases loadCube( RequestListener listener, String cubeName)
           throws HYAException;

   /**
    * Returns the server object in cube from the server.
    *
    * @param listener The listener for notifications.
    * @param cubeName The name of the cube for which to return information.
    * @return ServerDatabases The object that represents the cube.
    * @throws HYAException If errors occur getting the object
    * information.
    */
   ServerDatabases getCube( RequestListener listener, String cubeName)
           throws HYAException;

   /**
    * Returns a list of objects that represents the external
    * data sources available.
    *
    * @param listener The listener for notifications.
    * @param serverId The id of the server for which to list databases.
    * @return List of databases.
    * @throws HYAException If errors occur listing the databases.
    */
   List listDatabases(RequestListener listener, String serverId)
           throws HYAException;
        
   /**
    * Lists the objects to which a permission is applied.
    * 
    * @param listener The listener for notifications.
    * @param obj The permission for which to list objects.
    * @return List of objects to which the permission applies.
    * @throws HYAException If errors occur listing the
    * objects to which the permission applies.
    */
   List listObjectPermissions( RequestListener listener,
                                      DatabaseInfo obj )
           throws HYAException;

   /**
    * Lists a collection of <code>Member</code> items matching the query.
    * 
    * @param listener The listener for notifications.
    * @param queryString The string by which to query.
    * @param serverName The server on which to query the member.
    * @param loadRelation If true, relation members will be loaded as well.
    * @param memberList The list of members for the query.
    * @return Collection of <code>Member</code> items matching the query.
    * @throws HYAException If errors occur querying the members.
    */
    List queryMembers(
        RequestListener listener,
        String queryString,
        String serverName,
        boolean loadRelation,
        List memberList ) throws HYAException;
        
   /**
    * Lists all the objects the user has access to.
    * 
    * @param listener The listener for notifications.
    * @param userName
    * @return List of objects to which the user
    * has access and the permissions for each.
    * @throws HYAException If the list is unavailable 
    * for some reason.
    */
   List listAssignedObjects( RequestListener listener,
                                     String userName )
           throws HYAException;

   /**
    * Lists the object types for which permissions can be granted 
    * to users and the existing permissions granted.
    *
    * @param listener The listener for notifications.
    * @return List of objects and the permissions for each.
    * @throws HYAException If the list is unavailable
    * for some reason.
    */
   List listAll( RequestListener listener )
           throws HYAException;
    
   /**
    * Loads user settings from an earlier session.
    * 
    * @param listener The listener for notifications.
    * @param userName
    * @return The previously saved working set.
    * @throws HYAException If the working set is not found.
    */
   ReportGroup loadSettings( RequestListener listener,
                                                          String userName )
           throws HYAException;

   /**
    * Returns the permission object for a permission.
    *
    * @param listener The listener for notifications.
    * @param userName 
    * @param permission 
    * @return DatabaseInfo with the permission detail.
    * @throws HYAException If errors occur getting the permission.
    */
   DatabaseInfo getPermission( RequestListener listener, String userName,
                                         String permission )
            throws HYAException;
    
   /**
    * Searches for the permission object for a user trying to access a
    * particular resource.
    *
    * @param listener The listener for notifications.
    * @param userName The name of the user requesting access.
    * @param resourceName The name of the resource to which access is requested.
    * @return DatabaseInfo if permission is found.
    * @throws HYAException If errors occur finding the object.
    */
   DatabaseInfo findPermission( RequestListener listener,
                                          String userName, String resourceName )
            throws HYAException;
    
   /**
    * Checks whether the user has access to the report.
    * 
    * @param listener The listener for notifications.
    * @param userName The name of the user for which to check.
    * @param reportName The name of the report to check.
    * @return boolean true if the viewer can access the report.
    * @throws HYAException If errors occur checking the user.
    */
   boolean hasPermission( RequestListener listener, String userName,
                                 String reportName )
       throws HYAException;

   /**
    * Moves a report at the server side.
    *
    * @param listener The listener for notifications.
    * @param reportId - report id
    * @param server - server name
    * @return boolean true if the report is moved
    * @throws HYAException - error message
    */
   boolean moveReport(RequestListener listener,
                                 Integer reportId, String server)
                        throws HYAException;


   /**
    * Returns the report group object for a report group.
    *
    * @param listener The listener for notifications.
    * @param reportGroupId
    * @return Report Group object with the permission detail.
    * @throws HYAException If errors occur getting the report group.
    */
   HYAReposReportGrp getReportGroup( RequestListener listener,
                                         Integer reportGroupId )
            throws HYAException;

   /**
    * Remove a report from its group at the server side.
    *
    * @param listener The listener for notifications.
    * @param reportId - report id
    * @param server - server name
    * @return boolean true if the report is removed
    * @throws HYAException
    */
   boolean removeReportFromGroup(RequestListener listener,
                                        Integer reportId, String server)
                       throws HYAException;

    /**
     * Returns all the groups associated to the user
     *
     * @param listener
     * @param userId
     * @return List of Groups
     * @throws HYAException
     */
    List listGroupsForUser(RequestListener listener, String userId)
                    throws HYAException;
}
