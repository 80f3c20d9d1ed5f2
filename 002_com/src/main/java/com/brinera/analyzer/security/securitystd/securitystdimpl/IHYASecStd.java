package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.rmi.RemoteException;
import java.util.LinkedList;

/** Interface IHYASecStd
 *
 *
 *    This interface is used for SecurityStd which represents the security features of
 *    JAS.   This interface is published to RMI clients of JAS.   A description of the
 *    interface methods is given below.
 *
 *
 * @see HYASecurityAPI
 */
public interface IHYASecStd extends IHYASecStdCss,IHYASecStdExternalMapping {

    /** Probe data source for security data.If none exists, create a default installation.
     * @return            Boolean    TRUE | FALSE   TRUE if successfull.
     *     @param currentCache           IHYAObjCache interface that manages caching functions of JAS.
     * @exception RemoteException
     */
    Boolean initSecurity(IHYAObjCache currentCache) throws RemoteException;


    /** Add User.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName        LPSTR *    Name of the user to add.
     * @param authSrvr HYASecAuthSrvr New user is associated with this authentication server name.
     * @param bShareUser      is the user is a a shared user or has distinct passwords.
     * @return HYASecUser created user (null if fail).
     * @exception RemoteException
     */
    HYASecUser addUserEssbase(String sessionID, String userName, HYASecAuthSrvr authSrvr, boolean bShareUser) throws RemoteException;


    /**
     * Unlike addUserEssbase, which builds the user from a name and an authentication server and
     * returns the created HYASecUser, this takes a complete HYASecUser and returns a String, like
     * addUserGrp, addRole and the other add methods. As on every call here, the sessionID given by
     * the server must be passed.
     */
    String addUser(String sessionID, HYASecUser newUser) throws RemoteException;

    /** Get user.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName        LPSTR *    Name of the user to get.
     * @return            HYASecUser    the users information
     * @exception RemoteException
     */
    HYASecUser getUser(String sessionID, String userName) throws RemoteException;

    /** Get user without link objects (i.e. users ) - Used to avoid recusion overhead between user and user groups
     * @param sessionID        LPSTR    Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName        LPSTR *    Name of the user to get.
     * @return            HYASecUser    the users information
     */
    public HYASecUser getUserWithoutLinks(String sessionID,String userName) throws RemoteException;

    /** Update user information
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param pUser    LPCSTR *    Pointer to user information to update
     * @return         Boolean     TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateUser(String sessionID, HYASecUser pUser) throws RemoteException;

    /** Delete User
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName        LPSTR *    Name of the user to delete
     * @return            Boolean        TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteUser(String sessionID,String userName) throws RemoteException;

    /** Add User Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrp        HYASecUserGrp    User group to add
     * @exception RemoteException
     */
    public String addUserGrp(String sessionID, HYASecUserGrp userGrp) throws RemoteException;

    /** Get User Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName        LPSTR *    Name of the user group
     * @return            HYASecUserGrp    the user group
     * @exception RemoteException
     */
    public HYASecUserGrp getUserGrp(String sessionID,String userGrpName) throws RemoteException;

    /** Update User Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param pUserGrp        LPCSTR *    User group information to update
     * @return            Boolean        TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateUserGrp(String sessionID,HYASecUserGrp pUserGrp) throws RemoteException;

    /** Delete User Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName        LPSTR *    Name of the user group
     * @return            Boolean        TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteUserGrp(String sessionID,String userGrpName) throws RemoteException;

    /** Add Role Profile Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param pRole        LPCSTR *    pointer to a role object to add
     * @exception RemoteException
     */
    public String addRole(String sessionID,HYASecRole pRole) throws RemoteException;

    /**
     * Get Role Profile Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param roleName        LPSTR *    Name of the role
     * @return            HYASecRole *    role
     */
    public HYASecRole getRole(String sessionID, String roleName) throws RemoteException;

    /**
     * Update Role Profile Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param ppRole        LPCSTR *    Pointer to role object to update
     * @return            Boolean        TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateRole(String sessionID,HYASecRole ppRole) throws RemoteException;

    /**
     * Delete Role Profile Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param roleName        LPSTR *    Name of the role
     * @return            Boolean        TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteRole(String sessionID,String roleName) throws RemoteException;

    /** Get an existing Object Type permission
     * @param sessionID LPCSTR Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sObjTypePermName LPCSTR * IN (KEY FIELD) permission name to access
     * @return HYASecObjTypePerm the object type permission
     * @exception RemoteException
     */
    public HYASecObjTypePerm getObjTypePermission(String sessionID,String sObjTypePermName) throws RemoteException;


    /** Get an existing object Instance Permission record
     * @param sessionID LPCSTR Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sObjInstPermName LPCSTR IN (KEY FIELD) permission name to access
     * @return  HYASecObjInstPerm the object instance permission
     * @exception RemoteException
     */
    public HYASecObjInstPerm getObjInstancePerm(String sessionID,String sObjInstPermName) throws RemoteException;

    /** Get a list of Object Links
     * @param sessionID LPCSTR Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return LinkedList list of object links
     */
    public LinkedList getObjLinks(String sessionID) throws RemoteException;

    /** Get an Object Link Type Permission
     * @param sessionID LPCSTR Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sLinkName LPSTR Parameter value for link type
     * @return HYASecObjLink a type of permission for objects linked
     * @exception RemoteException
     */
    public HYASecObjLink getObjLink(String sessionID,String sLinkName) throws RemoteException;

    /** Return a list of links that exists for an instance of an object
     * @param sessionID LPCSTR Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sObjectName LPCSTR Object name that links are to be fetched for
     * @return LinkedList list of the links of the object
     * @exception RemoteException
     */
    public LinkedList getObjectLinksForObject(String sessionID,String sObjectName) throws RemoteException;

    /** Get a list of Object Link Properties information
     * @param sessionID LPCSTR Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return LinkedList list of object link properties
     */
    public LinkedList getObjLinkProps(String sessionID) throws RemoteException;

    /** Get an Object Link Property information
     * @param sessionID LPCSTR Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sPropName LPSTR Property of a linked object
     * @return HYASecObjLinkProps the object link property
     * @exception RemoteException
     */
    public HYASecObjLinkProps getObjLinkProp(String sessionID,String sPropName) throws RemoteException;

    /** Add Database User/Pass to User Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName        LPCSTR *    Name of the user to add to
     * @param dbName        LPCSTR *    Name of database
     * @param dbUserName         LPCSTR *    User name for database
     * @exception RemoteException
     */
    public String addDBToUser(String sessionID,String userName,String dbName, String dbUserName) throws RemoteException;

    /** Update Database User/Pass to User Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName        LPCSTR *    Name of the user to add to
     * @param dbName        LPCSTR *    Name of database
     * @param dbUserName         LPCSTR *    User name for database
     * @param dbPassword        LPCSTR *    Updated Password for database User
     * @return           TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateDBForUser(String sessionID, String userName,String dbName, String dbUserName,String dbPassword) throws RemoteException;

    /** Delete Database User/Pass from User Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName        LPSTR *    Name of the user to add to
     * @param dbName        LPSTR *    Name of database
     * @return            TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteDBFromUser(String sessionID,String userName,String dbName) throws RemoteException;

    /** Add Database User/Pass to User Group Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName        LPCSTR *    Name of the user to add to
     * @param dbName        LPCSTR *    Name of database
     * @param dbUserName         LPCSTR *    User name for database
     * @exception RemoteException
     */
    public String addDBToUserGrp(String sessionID,String userGrpName,String dbName, String dbUserName) throws RemoteException;

    /** Update Database User/Pass to User Group Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName        LPCSTR *    Name of the UserGrp to add to
     * @param dbName        LPCSTR *    Name of database
     * @param dbUserName         LPCSTR *    User name for database
     * @param dbPassword        LPCSTR *    Updated Password for database User
     * @return           TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateDBForUserGrp(String sessionID, String userGrpName,String dbName, String dbUserName,String dbPassword) throws RemoteException;

    /** Delete Database User/Pass from User Group Information.
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName        LPSTR *    Name of the user to add to
     * @param dbName        LPSTR *    Name of database
     * @return            TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteDBFromUserGrp(String sessionID,String userGrpName,String dbName) throws RemoteException;

    /** Checks to see if FuidDisp login Name Already Exists
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param fuidLoginDispName LPCSTR
     * @return              Boolean TRUE | FALSE  TRUE if User Login Already Exists
     * @exception RemoteException
     */
    public Boolean checkLoginIDExist(String sessionID,String fuidLoginDispName) throws RemoteException;

    /** Checks to see if FuidDisp login Name Already Exists but does not invoke an exception
      * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
      * @param fuidLoginDispName LPCSTR
      * @param importStatusFlag   flags the error on importing if error when checking login exists.
      * @return              Boolean TRUE | FALSE  TRUE if User Login Already Exists
      * @exception RemoteException
      */
     public Boolean checkLoginIDExist(String sessionID,String fuidLoginDispName, Integer importStatusFlag) throws RemoteException;


    /** Checks to see if User Group Exists
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName     LPCSTR
     * @return              Bool TRUE | FALSE  TRUE if User Group Already Exists
     * @exception RemoteException
     */
    public Boolean checkUserGrpNameExist(String sessionID,String userGrpName) throws RemoteException;

    /** Checks to see if Role  Exists
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param roleName           LPCSTR
     * @return              Bool TRUE | FALSE  TRUE if Role Already Exists
     * @exception RemoteException
     */
    public Boolean checkRoleNameExist(String sessionID,String roleName) throws RemoteException;


    /** Get Authentication Server List
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return pAuthSrvrList  A LinkedList of HYASecAuthSrvr instances
     * @exception RemoteException
     */
    public LinkedList getAuthSrvrs(String sessionID) throws RemoteException;


    /** Add Authentication Server Information
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param pAuthSrvr HYASecAuthSrvr instance to add into the list of available Auth Server list
     * @return            TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean addAuthSrvr(String sessionID,HYASecAuthSrvr pAuthSrvr) throws RemoteException;

    /** Delete Authentication server informmation
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param pAuthSrvr HYASecAuthSrvr instance to delete from the list of available Auth Server list
     * @return            BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteAuthSrvr(String sessionID,HYASecAuthSrvr pAuthSrvr) throws RemoteException;

    /** Update Authentication Server information
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param pAuthSrvr HYASecAuthSrvr instance to update
     * @return            TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateAuthSrvr(String sessionID,HYASecAuthSrvr pAuthSrvr) throws RemoteException;

    /** Set the CSS Authentication Server to be the default Authentication provider
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param pAuthSrvr HYASecAuthSrvr instance to set as the default
     * @return            TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean setDefaultAuthSrvr(String sessionID,HYASecAuthSrvr pAuthSrvr) throws RemoteException;

    /** Return the CSS Authentication Server to be the default Authentication provider
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return            HYASecAuthSrvr the default Authentication Server
     * @exception RemoteException
     */
    public HYASecAuthSrvr getDefaultAuthSrvr(String sessionID) throws RemoteException;

    /** Add a User to an Existing Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName LPCSTR User Name
     * @param userGrpName LPCSTR Group Name to add the user to
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean addUserToUserGrp(String sessionID,String userName,String userGrpName) throws RemoteException;

    /** Delete a user from a Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName LPCSTR User Name
     * @param userGrpName LPCSTR Group Name to delete the user from
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteUserFromUserGrp(String sessionID,String userName,String userGrpName) throws RemoteException;

    /** Return a list of Users
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return pUserList  A linked list of users.
     * @exception RemoteException
     */
    public LinkedList getUsers(String sessionID) throws RemoteException;

    /** Return a list of Users from an Existing Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName Group Name to get the users of
     * @return pUserList  A linked list of users for the user group provided.
     * @exception RemoteException
     */
    public LinkedList getUsersForUserGrp(String sessionID,String userGrpName) throws RemoteException;

    /** change password to existing login
      * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
      * @param userName         the current in session user name.
      * @param password         users password
      * @param oldUser          Current user copy of User's old details if any changed.
      * @param newUser          Current users details for a new user with changed values.
      * @return           TRUE | FALSE  TRUE if successful.
      * @exception RemoteException
      */
    public Boolean updatePasswordForUser(String sessionID,String userName,String password,HYASecUser oldUser, HYASecUser newUser) throws RemoteException;


    /** Return a list of Roles for a user
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user to get a list of roles for
     * @return  LinkedList list of the users ROLEs
     */
    public LinkedList getRolesForUser(String sessionID,String userName) throws RemoteException;


    /** Return a list of Roles for a user from the user groups of the user
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user to get a list of roles for
     * @return  LinkedList list of the users ROLEs
     * @exception RemoteException
     */
    public LinkedList getRolesForUserFromUserGroups(String sessionID,String userName) throws RemoteException;

    /** Return a list of Object Type Permissions for a user
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user to get a list of permissions for
     * @return  LinkedList list of the users permissions
     * @exception RemoteException
     */
    public LinkedList getObjTypePermsForUser(String sessionID,String userName) throws RemoteException;

    /** Add Role to User
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user to add a role to
     * @param roleName LPCSTR Name of the role for user
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean addRoleToUser(String sessionID,String userName,String roleName) throws RemoteException;

    /** Delete Role from User
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user to delete a role from
     * @param roleName LPCSTR Name of the role for user to delete
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteRoleFromUser(String sessionID,String userName,String roleName) throws RemoteException;

    /** Add a User report value
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName - name of the user
     * @param sReportName - diplay name of report
     * @param sReportType - type of report
     * @exception RemoteException
     */
    public String addReportToUser(String sessionID,String userName,String sReportName, String sReportType) throws RemoteException;


    /** Update a User Report Value
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user
     * @param sReportName LPCSTR Name of the report
     * @param sReportType LPCSTR type of report
     * @param sReportTypeOld LPCSTR previous type of report
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateReportForUser(String sessionID,String userName,String sReportName, String sReportType, String sReportTypeOld) throws RemoteException;


    /** Delete User Report Value
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user
     * @param sReportName LPCSTR Name of the report
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteReportFromUser(String sessionID,String userName,String sReportName) throws RemoteException;

    /** Add a User report group value
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName - name of the user
     * @param sReportGrpName - diplay name of report group
     * @param sReportGrpType - type of report group
     * @exception RemoteException
     */
    public String addReportGrpToUser(String sessionID,String userName,String sReportGrpName, String sReportGrpType) throws RemoteException;


    /** Update a User Report Group Values
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user
     * @param sReportGrpName LPCSTR Name of the report group
     * @param sReportGrpType LPCSTR type of report group
     * @param sReportTypeOld LPCSTR previous type of report group
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateReportGrpForUser(String sessionID,String userName,String sReportGrpName, String sReportGrpType, String sReportTypeOld) throws RemoteException;


    /** Delete User Report Group Values
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName Name of the user
     * @param sReportGrpName LPCSTR Name of the report group
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteReportGrpFromUser(String sessionID,String userName,String sReportGrpName) throws RemoteException;

    /** Return a list of groups for a user
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sUserName a user which we want to get group for
     * @return  LinkedList list of the groups
     * @exception RemoteException
     */
    public LinkedList getUserGrpsForUser(String sessionID,String sUserName) throws RemoteException;

    /** Return a list of groups
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return  LinkedList list of the groups
     * @exception RemoteException
     */
    public LinkedList getUserGrps(String sessionID) throws RemoteException;

    /** Return a list of roles for a user group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName Name of the user group
     * @return  LinkedList list of the groups ROLEs
     * @exception RemoteException
     */
    public LinkedList getRolesForUserGrp(String sessionID,String userGrpName) throws RemoteException;

    /** Return a list of Object Type Permissions for a user Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGrpName Name of the user group to get a list of permissions for
     * @return  LinkedList list of the groups permissions
     * @exception RemoteException
     */
    public LinkedList getObjTypePermsForUserGrp(String sessionID,String userGrpName) throws RemoteException;

    /** Add a Role to a User Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGroupName Name of the user group to set
     * @param roleName LPCSTR Name of the role for user Group
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean addRoleToUserGrp(String sessionID,String userGroupName,String roleName) throws RemoteException;


    /** Delete a Role from User Group
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userGroupName Name of the user group to set
     * @param roleName LPCSTR Name of the role for user Group
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteRoleFromUserGrp(String sessionID,String userGroupName,String roleName) throws RemoteException;

    /** Add a User Group report value
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sUserGrpName - name of the user group
     * @param sReportName - diplay name of report
     * @param sReportType - type of report
     * @exception RemoteException
     */
    public String addReportToUserGrp(String sessionID,String sUserGrpName,String sReportName, String sReportType) throws RemoteException;


    /** Update a User Group Report Value
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sUserGrpName Name of the user group
     * @param sReportName LPCSTR Name of the report
     * @param sReportType LPCSTR type of report
     * @param sReportTypeOld LPCSTR previous type of report
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateReportForUserGrp(String sessionID,String sUserGrpName,String sReportName, String sReportType, String sReportTypeOld) throws RemoteException;


    /** Delete User Group Report Value
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sUserGrpName - name of the user group
     * @param sReportName - diplay name of report
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteReportFromUserGrp(String sessionID,String sUserGrpName,String sReportName) throws RemoteException;

    /** Add a User Group report group values
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sUserName - name of the user group
     * @param sReportGrpName - diplay name of report group
     * @param sReportGrpType - type of report group
     * @exception RemoteException
     */
    public String addReportGrpToUserGrp(String sessionID,String sUserName,String sReportGrpName, String sReportGrpType) throws RemoteException;


    /** Update a User Group Report Group Values
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sUserGrpName Name of the user group
     * @param sReportGrpName LPCSTR Name of the report group
     * @param sReportGrpType LPCSTR type of report group
     * @param sReportTypeOld LPCSTR previous type of report group
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean updateReportGrpForUserGrp(String sessionID,String sUserGrpName,String sReportGrpName, String sReportGrpType, String sReportTypeOld) throws RemoteException;


    /** Delete User Group Report Group Values
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param sUserGrpName - name of the user group
     * @param sReportGrpName - diplay name of report group
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteReportGrpFromUserGrp(String sessionID,String sUserGrpName,String sReportGrpName) throws RemoteException;


    /** Return a list of Role Profiles
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return  LinkedList list of the ROLEs
     * @exception RemoteException
     */
    public LinkedList getRoles(String sessionID) throws RemoteException;

    /** Return a list of Object Type Permissions for a Role Profile
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param RoleName Name of the role
     * @return  LinkedList list of the permissions
     * @exception RemoteException
     */
    public LinkedList getObjTypePermsForRole(String sessionID,String RoleName) throws RemoteException;

    /** Return a list of Users for a Role Profile
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param RoleName Name of the role
     * @return  LinkedList list of the Users
     * @exception RemoteException
     */
    public LinkedList getUsersForRole(String sessionID,String RoleName) throws RemoteException;

    /** Return a list of User Groups for a Role Profile
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param RoleName Name of the role
     * @return  LinkedList list of the groups
     * @exception RemoteException
     */
    public LinkedList getUserGrpsForRole(String sessionID,String RoleName) throws RemoteException;


    /** Add a Object Type Permission to a Role Profile
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param RoleName Name of the role
     * @param ObjTypePermName LPCSTR Name of the permission to add
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean addObjTypePermToRole(String sessionID,String RoleName,String ObjTypePermName) throws RemoteException;

    /** Delete Object Type Permission from a Role Profile
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param RoleName Name of the role
     * @param ObjTypePermName LPCSTR Name of the permission to delete
     * @return  BOOL TRUE | FALSE  TRUE if successful.
     * @exception RemoteException
     */
    public Boolean deleteObjTypePermForRole(String sessionID,String RoleName,String ObjTypePermName) throws RemoteException;

    /** Return a list of object type permission - Object Type Permissions
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return  LinkedList list of the permissions
     * @exception RemoteException
     */
    public LinkedList getObjTypePerms(String sessionID) throws RemoteException;

    /** Return a list of object type permission - Object Instance Permissions
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @return  LinkedList list of the permissions
     * @exception RemoteException
     */
    public LinkedList getObjInstancePerms(String sessionID) throws RemoteException;

    /** Authenticate a users login
     * @param pAuthCredential - Pointer to the credential class that describes user and password
     * @return HYASecUser the user that can log in.
     * @exception RemoteException
     */
    public HYASecUser authenticateUserLogin(HYASecAuthenticationCredential pAuthCredential) throws RemoteException;


    /** Authenticate a users permission to a particular object type permission
     * @param sessionID        LPSTR        Session ID that is assigned by the Server that must be used on ALL function calls!
     * @param userName - the name of the user
     * @param sObjectType -The name of the Object type
     * @param sPermissionName -name of the permission
     * @return BOOL True or False if the user can get the permission
     * @exception RemoteException
     */
    public Boolean authenticateObjectTypePermForUser(String sessionID,String userName,String sObjectType,String sPermissionName) throws RemoteException;


}
