/*
 * Declares the administrative session contract: user, user group, role, permission, report group,
 * database, authentication server and external group mapping operations, layered on the base
 * session contract it extends. Every method takes an IHYATransmitListener as its first argument
 * and declares HYAException. Changes mostly return boolean, creates return the new object, and
 * queries return raw Lists, so callers must cast the elements. The string constants hold XML
 * request tag values and parameter keys; most tag values are spelled exactly like a method
 * declared here or in IHYAXBaseSession. Some base tags are declared again here, which hides the
 * base fields of the same name.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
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
 * Extending IHYAXBaseSession means an implementation must supply the base methods as well, and
 * code typed as this interface sees both sets of constants; where a constant name is declared in
 * both interfaces, the one declared here hides the base one.
 */
public interface IHYAXAdminSession extends IHYAXBaseSession
{
    // Constants for XML request tag values
    public static final String XMLTAG_ISUNIQUEUSER = "isUniqueUser";
    /**
     * The value is spelled like the method isUniqueUserGroupName, which takes a plain name string,
     * whereas isUniqueUser takes a HYASecAuthenticationCredential.
     */
    public static final String XMLTAG_ISUNIQUEUSERGROUPNAME = "isUniqueUserGroupName";
    /**
     * Spelled like isUniqueReportGroupName, which checks a report group name string and returns a
     * boolean.
     */
    public static final String XMLTAG_ISUNIQUEREPORTGROUPNAME = "isUniqueReportGroupName";
    /**
     * This value keeps the word Name in full, while several later values shorten Group to Grp, so
     * each value has to be copied exactly rather than built from its constant name.
     */
    public static final String XMLTAG_ISUNIQUEROLENAME = "isUniqueRoleName";
    /**
     * Spelled like addUser, which takes a HYASecUser; the CSS variant on the next line has its own
     * tag.
     */
    public static final String XMLTAG_ADDUSER = "addUser";
    /**
     * Spelled like addUserCss, which takes a HYASecCssUser but, like addUser, returns a
     * HYASecUser.
     */
    public static final String XMLTAG_ADDUSERCSS = "addUserCss";
    /**
     * The constant name ends in REPORTGROUP, but the value is addReportGrp, the spelling of the
     * method that takes and returns a HYAReposReportGrp.
     */
    public static final String XMLTAG_ADDREPORTGROUP = "addReportGrp";
    /**
     * The value uses Grp, like addUserGrp, which returns the created HYASecUserGrp.
     */
    public static final String XMLTAG_ADDUSERGROUP = "addUserGrp";
    /**
     * Spelled like addDBToUserGrp, which returns a String rather than the boolean returned by most
     * add methods here.
     */
    public static final String XMLTAG_ADDDBTOUSERGROUP = "addDBToUserGrp";
    /**
     * Spelled like addUserToUserGrp, which takes a login name and a user group ID in that order;
     * deleteUserFromUserGrp takes the same order.
     */
    public static final String XMLTAG_ADDUSERTOUSERGROUP = "addUserToUserGrp";
    /**
     * Paired with the deleteObjTypePermForRole tag below; both methods take a role ID and a
     * permission ID, whose keys are PARAMTAG_STRROLEID and PARAMTAG_STRPERMID.
     */
    public static final String XMLTAG_ADDOBJTYPEPERMTOROLE = "addObjTypePermToRole";
    /**
     * Spelled like addRole, which takes a HYASecRole and returns a HYASecRole.
     */
    public static final String XMLTAG_ADDROLE = "addRole";
    /**
     * addRoleToUser identifies the role by name, while deleteRoleFromUser identifies it by role
     * ID, so adding and removing the same link need different inputs.
     */
    public static final String XMLTAG_ADDROLETOUSER = "addRoleToUser";
    /**
     * addRoleToUserGrp takes a user group ID followed by a role name; deleteRoleFromUserGrp takes
     * the same pair.
     */
    public static final String XMLTAG_ADDROLETOUSERGROUP = "addRoleToUserGrp";
    /**
     * addUserToReportGrp takes an Integer report group ID followed by a login name, the reverse of
     * the user group methods, which take the login name first.
     */
    public static final String XMLTAG_ADDUSERTOREPORTGROUP = "addUserToReportGrp";
    /**
     * Spelled like moveReportToReportGrp, which takes two Integer IDs: the report first, then the
     * target report group.
     */
    public static final String XMLTAG_MOVEREPORTTOREPORTGROUP = "moveReportToReportGrp";
    /**
     * updateUserGrp takes a whole HYASecUserGrp rather than separate fields.
     */
    public static final String XMLTAG_UPDATEUSERGROUP = "updateUserGrp";
    /**
     * Sets one report group permission for one user through an instance permission ID; the user
     * group form of this tag is declared in IHYAXBaseSession.
     */
    public static final String XMLTAG_UPDATEREPORTGROUPPERMFORUSER = "updateReportGrpPermForUser";
    /**
     * updateDBForUserGrp takes the group ID, database URL, server URL and database name; the
     * per-user form is in IHYAXBaseSession.
     */
    public static final String XMLTAG_UPDATEDBFORUSERGROUP = "updateDBForUserGrp";
    /**
     * updateRole takes a HYASecRole, the same type that addRole takes.
     */
    public static final String XMLTAG_UPDATEROLE = "updateRole";
    /**
     * updateReportGrp takes a HYAReposReportGrp, while the base updateReportGroupProps takes a
     * HYAReportGroup.
     */
    public static final String XMLTAG_UPDATEREPORTGRP = "updateReportGrp";
    /**
     * deleteUser identifies the user by login name alone.
     */
    public static final String XMLTAG_DELETEUSER = "deleteUser";
    /**
     * This delete identifies the role by ID, unlike the add on the same link, which uses the role
     * name.
     */
    public static final String XMLTAG_DELETEROLEFROMUSER = "deleteRoleFromUser";
    /**
     * This form uses a role name, matching addRoleToUserGrp.
     */
    public static final String XMLTAG_DELETEROLEFROMUSERGROUP = "deleteRoleFromUserGrp";
    /**
     * deleteUserFromUserGrp takes the login name and then the user group ID.
     */
    public static final String XMLTAG_DELETEUSERFROMUSERGROUP = "deleteUserFromUserGrp";
    /**
     * Counterpart of the addUserToReportGrp tag, with the same Integer report group ID and login
     * name.
     */
    public static final String XMLTAG_DELETEUSERFROMREPORTGROUP = "deleteUserFromReportGrp";
    /**
     * deleteDBFromUserGrp identifies the database by URL string, whereas addDBToUserGrp also takes
     * a URL.
     */
    public static final String XMLTAG_DELETEDBFROMUSERGROUP = "deleteDBFromUserGrp";
    /**
     * deleteUserGrp takes a user group ID, not a name.
     */
    public static final String XMLTAG_DELETEUSERGROUP = "deleteUserGrp";
    /**
     * deleteRole takes a role ID string.
     */
    public static final String XMLTAG_DELETEROLE = "deleteRole";
    /**
     * Removal counterpart of addObjTypePermToRole, with the same role ID and permission ID
     * arguments.
     */
    public static final String XMLTAG_DELETEOBJTYPEPERMFORROLE = "deleteObjTypePermForRole";
    /**
     * getUser returns a single HYASecUser for a login name; the next tag is the list form.
     */
    public static final String XMLTAG_GETUSER = "getUser";
    /**
     * getUsers takes no argument besides the listener and returns a raw List.
     */
    public static final String XMLTAG_GETUSERS = "getUsers";
    /**
     * getObjInstancePerms takes only the listener, so it returns the full list rather than one
     * filtered by object.
     */
    public static final String XMLTAG_GETOBJINSTANCEPERMS = "getObjInstancePerms";
    /**
     * getObjTypePerms returns the full type permission list; the next tag narrows it by role ID.
     */
    public static final String XMLTAG_GETOBJTYPEPERMS = "getObjTypePerms";
    /**
     * Spelled like getObjTypePermsForRole, which filters by role ID.
     */
    public static final String XMLTAG_GETOBJTYPEPERMSFORROLE = "getObjTypePermsForRole";
    /**
     * Roles assigned to one login name; the UsersGrps variant further down is a separate tag with
     * its own method.
     */
    public static final String XMLTAG_GETROLESFORUSER = "getRolesForUser";
    /**
     * getUserGroups returns all groups; the next tag narrows them by authentication server.
     */
    public static final String XMLTAG_GETUSERGROUPS = "getUserGroups";
    /**
     * getUserGroupsForAuthSrvr takes a HYASecAuthSrvr object rather than an ID.
     */
    public static final String XMLTAG_GETUSERGROUPSFORAUTHSRVR = "getUserGroupsForAuthSrvr";
    /**
     * getCssUser takes a HYASecAuthenticationCredential and returns a HYASecCssUser.
     */
    public static final String XMLTAG_GETCSSUSER = "getCssUser";
    /**
     * getUsersForAuthSrvr takes a HYASecAuthSrvr plus a user name string.
     */
    public static final String XMLTAG_GETUSERSFORAUTHSRVR = "getUsersForAuthSrvr";
    /**
     * Lists the external group mappings that the add, remove and modify mapping tags further down
     * change.
     */
    public static final String XMLTAG_GETALLEXTERNGROUPMAPPINGS = "getAllExternGroupMappings";
    /**
     * The constant name says USERGROUP, but the value is getUserGrp, spelled like the method that
     * returns one HYASecUserGrp for a group name.
     */
    public static final String XMLTAG_GETUSERGROUP = "getUserGrp";
    /**
     * getUsersForRole takes a role name, not a role ID.
     */
    public static final String XMLTAG_GETUSERSFORROLE = "getUsersForRole";
    /**
     * getUserGroupsForRole also takes a role name.
     */
    public static final String XMLTAG_GETUSERGROUPSFORROLE = "getUserGroupsForRole";
    /**
     * getRolesForUserGroup takes a user group ID.
     */
    public static final String XMLTAG_GETROLESFORUSERGROUP = "getRolesForUserGroup";
    /**
     * getRoles takes only the listener and returns all roles as a raw List.
     */
    public static final String XMLTAG_GETROLES = "getRoles";
    /**
     * Also declared in IHYAXBaseSession with the same value, so the hiding does not change the
     * string; the getAllDatabases method itself is declared only in the base interface.
     */
    public static final String XMLTAG_GETALLDATABASES = "getAllDatabases";
    /**
     * Redeclares the base tag with an identical value; getDatabases is a base method keyed by
     * login name.
     */
    public static final String XMLTAG_GETDATABASES = "getDatabases";
    /**
     * getDatabasesForUser takes a login name.
     */
    public static final String XMLTAG_GETDATABASESFORUSER = "getDatabasesForUser";
    /**
     * getDatabasesForUserGrp takes a user group ID.
     */
    public static final String XMLTAG_GETDATABASESFORUSERGROUP = "getDatabasesForUserGrp";	
    /**
     * The value has Users in the plural; getDatabasesForUsersGrps takes a login name, not a group
     * ID.
     */
    public static final String XMLTAG_GETDATABASESFORUSERSGROUPS = "getDatabasesForUsersGrps";
    /**
     * getReportGrpsForUsersGrps is keyed by login name, like the other UsersGrps queries.
     */
    public static final String XMLTAG_GETREPORTGRPSFORUSERSGROUPS = "getReportGrpsForUsersGrps";
    /**
     * getRolesForUsersGrps is a separate tag and method from getRolesForUser, although both take a
     * login name.
     */
    public static final String XMLTAG_GETROLESFORUSERSGROUPS = "getRolesForUsersGrps";
    /**
     * getAllReportGroups takes only the listener.
     */
    public static final String XMLTAG_GETALLREPORTGROUPS = "getAllReportGroups";
    /**
     * getReportGroupsForUser names its argument strLoginID, while PARAMTAG_STRLOGINNAME holds
     * strLoginName; keys are compared as exact strings.
     */
    public static final String XMLTAG_GETREPORTGROUPSFORUSER = "getReportGroupsForUser";
    /**
     * getSessionInfo takes only the listener and returns a raw List.
     */
    public static final String XMLTAG_GETSESSIONINFO = "getSessionInfo";
    /**
     * getReportGroupsForUserGrp takes a user group ID.
     */
    public static final String XMLTAG_GETREPORTGROUPSFORUSERGRP = "getReportGroupsForUserGrp";
    /**
     * getUsersForUserGrp takes a user group name, not an ID, unlike most UserGrp methods here.
     */
    public static final String XMLTAG_GETUSERSFORUSERGROUP = "getUsersForUserGrp";
    /**
     * getReports takes an Integer report group ID.
     */
    public static final String XMLTAG_GETREPORTS = "getReports";
    /**
     * Same value as the base declaration; the method is declared in IHYAXBaseSession and returns a
     * HYAOLAPDatabaseList.
     */
    public static final String XMLTAG_GETNEWDATABASESFROMSERVER = "getNewDatabasesFromServer";
    /**
     * This hides the base field of the same name with a different value:
     * IHYAXAdminSession.XMLTAG_SAVEDATABASECONNECTIONS yields saveDatabaseConnections, while
     * IHYAXBaseSession.XMLTAG_SAVEDATABASECONNECTIONS yields saveDatabases, so the result depends
     * on which interface qualifies the reference.
     */
    public static final String XMLTAG_SAVEDATABASECONNECTIONS = "saveDatabaseConnections";
    /**
     * verifyAdminRights takes a user name string and returns a boolean.
     */
    public static final String XMLTAG_VERIFYADMINRIGHTS = "verifyAdminRights";
    /**
     * getObjectLinksForObject takes an object ID whose parameter name matches
     * PARAMTAG_STROBJECTID.
     */
    public static final String XMLTAG_GETOBJECTLINKSFOROBJECT = "getObjectLinksForObject";
    /**
     * The constant name ends in AUTHSERVER, but the value ends in AuthSrvr, the spelling of the
     * method that returns a HYASecAuthSrvr.
     */
    public static final String XMLTAG_GETDEFAULTAUTHSERVER = "getDefaultAuthSrvr";
    /**
     * setDefaultAuthSrvr takes a HYASecAuthSrvr object and returns a boolean.
     */
    public static final String XMLTAG_SETDEFAULTAUTHSERVER = "setDefaultAuthSrvr";
    /**
     * createAuthSrvr and updateAuthSrvr both take a whole HYASecAuthSrvr.
     */
    public static final String XMLTAG_CREATEAUTHSERVER = "createAuthSrvr";
    /**
     * Same argument type as createAuthSrvr; both return a boolean.
     */
    public static final String XMLTAG_UPDATEAUTHSERVER = "updateAuthSrvr";
    /**
     * The value spells Expiration in full, while the constant name shortens it to EXP.
     */
    public static final String XMLTAG_GETPWDEXPINTERVAL = "getPwdExpirationInterval";
    /**
     * setPwdExpirationInterval takes a plain int, and getPwdExpirationInterval returns an int.
     */
    public static final String XMLTAG_SETPWDEXPINTERVAL = "setPwdExpirationInterval";
    /**
     * The three mapping tags all take a HYASecExternUserGroupMap; remove and modify return a
     * boolean, while add returns a String.
     */
    public static final String XMLTAG_REMOVECSSGROUPMAPPING = "removeCssGroupMapping";
    /**
     * addCssGroupMapping is the only mapping method that returns a String.
     */
    public static final String XMLTAG_ADDCSSGROUPMAPPING = "addCssGroupMapping";
    /**
     * modifyCssGroupMapping returns a boolean, like remove.
     */
    public static final String XMLTAG_MODIFYCSSGROUPMAPPING = "modifyCssGroupMapping";
    /**
     * setCssEnabled takes a primitive boolean flag.
     */
    public static final String XMLTAG_SETCSSENABLED = "setCssEnabled";
    /**
     * getCssConfigFile returns a String.
     */
    public static final String XMLTAG_GETCSSCONFIGFILE = "getCssConfigFile";
    /**
     * setCssConfigFile takes a file name string and returns a boolean.
     */
    public static final String XMLTAG_SETCSSCONFIGFILE = "setCssConfigFile";
    		
    // Constants for XML request parameter values
    public static final String PARAMTAG_STRLOGINNAME = "strLoginName";
    /**
     * The constant name says STR, but the value begins with i; only the value matters when keys
     * are compared.
     */
    public static final String PARAMTAG_STRAUTHSVRID = "iAuthSvrID";
    /**
     * The value is the parameter name used by getUserGrp, getUsersForUserGrp and
     * isUniqueUserGroupName.
     */
    public static final String PARAMTAG_STRUSERGROUPNAME = "strUserGroupName";
    /**
     * The value is the parameter name used by the role-name methods, such as addRoleToUser and
     * getUsersForRole.
     */
    public static final String PARAMTAG_STRROLENAME = "strRoleName";
    /**
     * Capitalised like the class HYASecRole taken by addRole and updateRole, unlike the
     * str-prefixed keys, whose values equal method parameter names.
     */
    public static final String PARAMTAG_SECROLE = "SecRole";
    /**
     * The value equals the parameter name of deleteRole, deleteRoleFromUser and the object type
     * permission methods.
     */
    public static final String PARAMTAG_STRROLEID = "strRoleID";
    /**
     * The value equals the parameter name of addObjTypePermToRole and deleteObjTypePermForRole.
     */
    public static final String PARAMTAG_STRPERMID = "strPermID";
    /**
     * The value equals the parameter name of getObjectLinksForObject.
     */
    public static final String PARAMTAG_STROBJECTID = "strObjectID";
    /**
     * Capitalised after HYASecUserGrp, taken by addUserGrp and updateUserGrp; the base interface
     * has SecUser for HYASecUser.
     */
    public static final String PARAMTAG_SECUSERGROUP = "SecUserGrp";
    /**
     * The value uses Server in full, while the authentication server tags use Srvr.
     */
    public static final String PARAMTAG_AUTHSERVER = "AuthServer";
    /**
     * The value begins with bool, while setCssEnabled names its parameter bolCssEnabled.
     */
    public static final String PARAMTAG_BOOLCSSENABLED = "boolCssEnabled";
    /**
     * The value is shorter than the tag values, which spell Expiration in full.
     */
    public static final String PARAMTAG_PWDEXPIREINTERVAL = "PwdExpireInterval";
    public static final String PARAMTAG_MAILSERVER = "MailServer";
    /**
     * Capitalised after HYAReposReportGrp, taken by addReportGrp and updateReportGrp; the base key
     * reportGroup starts in lower case and is a different string.
     */
    public static final String PARAMTAG_REPOSREPORTGROUP = "ReposReportGrp"; 
    /**
     * The value is a different word from the type HYASecExternUserGroupMap, which the three
     * mapping methods take.
     */
    public static final String PARAMTAG_SECCSSGROUPMAPPING = "CssGroupMapping";
    /**
     * Capitalised, while setCssConfigFile names its parameter fileName.
     */
    public static final String PARAMTAG_FILENAME = "FileName";
    /**
     * Capitalised, while getCssUser names its parameter credential and isUniqueUser names its
     * parameter secCred.
     */
    public static final String PARAMTAG_CREDENTIAL = "Credential";    
 /*///////////////////////////////////////
 //  Function:  addCssGroupMapping()
 //
 ////////////////////////////////////////////////*/   
 public String addCssGroupMapping(IHYATransmitListener transmitListener, HYASecExternUserGroupMap externUserGroupMap) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  removeCssGroupMapping()
 //
 ////////////////////////////////////////////////*/   
	public boolean removeCssGroupMapping(IHYATransmitListener transmitListener, HYASecExternUserGroupMap externUserGroupMap) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  modifyCssGroupMapping()
 //
 ////////////////////////////////////////////////*/   
	public boolean modifyCssGroupMapping(IHYATransmitListener transmitListener, HYASecExternUserGroupMap externUserGroupMap) throws HYAException;
	
 /*///////////////////////////////////////
 //  Function:  isUniqueUser()
 //
 ////////////////////////////////////////////////*/
 public boolean isUniqueUser(IHYATransmitListener transmitListener, HYASecAuthenticationCredential secCred) throws HYAException;
 
  /*///////////////////////////////////////
 //  Function:  isUniqueReportGroupName()
 //
 ////////////////////////////////////////////////*/
 public boolean isUniqueReportGroupName(IHYATransmitListener transmitListener, String strReportGroupName) throws HYAException;
 
  /*///////////////////////////////////////
 //  Function:  isUniqueUserGroupName()
 //
 ////////////////////////////////////////////////*/
 public boolean isUniqueUserGroupName(IHYATransmitListener transmitListener, String strUserGroupName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  isUniqueRoleName()
 //
 ////////////////////////////////////////////////*/
 public boolean isUniqueRoleName(IHYATransmitListener transmitListener, String strRoleName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addRole()
 //
 ////////////////////////////////////////////////*/
 public HYASecRole addRole(IHYATransmitListener transmitListener, HYASecRole secRole) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteObjTypePermForRole()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteObjTypePermForRole(IHYATransmitListener transmitListener, String strRoleID, String strPermID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addObjTypePermToRole()
 //
 ////////////////////////////////////////////////*/
 public boolean addObjTypePermToRole(IHYATransmitListener transmitListener, String strRoleID, String strPermID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addUserToUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean addUserToUserGrp(IHYATransmitListener transmitListener, String strLoginName, String strUserGroupID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addUserGrp()
 //
 ////////////////////////////////////////////////*/
 public HYASecUserGrp addUserGrp(IHYATransmitListener transmitListener, HYASecUserGrp secUserGrp) throws HYAException;   
 
 /*///////////////////////////////////////
 //  Function:  addReportGrp()
 //
 ////////////////////////////////////////////////*/
 public HYAReposReportGrp addReportGrp(IHYATransmitListener transmitListener, HYAReposReportGrp reportGroup) throws HYAException;   

 /*///////////////////////////////////////
 //  Function:  addRoleToUser()
 //
 ////////////////////////////////////////////////*/
 public boolean addRoleToUser(IHYATransmitListener transmitListener, String strLoginName, String strRoleName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addRoleToUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean addRoleToUserGrp(IHYATransmitListener transmitListener, String strUserGroupID, String strRoleName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addDBToUserGrp()
 //
 ////////////////////////////////////////////////*/
 public String addDBToUserGrp(IHYATransmitListener transmitListener, String strUserGroupID, String strDatabaseURL) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addUserCss()
 //
 ////////////////////////////////////////////////*/
 public HYASecUser addUserCss(IHYATransmitListener transmitListener, HYASecCssUser cssUser) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  addUser()
 //
 ////////////////////////////////////////////////*/
 public HYASecUser addUser(IHYATransmitListener transmitListener, HYASecUser secUser) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteRoleFromUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteRoleFromUserGrp(IHYATransmitListener transmitListener, String strUserGroupID, String strRoleName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  moveReportToReportGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean moveReportToReportGrp(IHYATransmitListener transmitListener, Integer intReportID, Integer intReportGroupID) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  addUserToReportGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean addUserToReportGrp(IHYATransmitListener transmitListener, Integer intReportGroupID, String strLoginName) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteUserFromReportGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteUserFromReportGrp(IHYATransmitListener transmitListener, Integer intReportGroupID, String strLoginName) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteRoleFromUser()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteRoleFromUser(IHYATransmitListener transmitListener, String strLoginName, String strRoleID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  deleteDBFromUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteDBFromUserGrp(IHYATransmitListener transmitListener, String strUserGroupID, String strDatabaseURL) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteUserFromUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteUserFromUserGrp(IHYATransmitListener transmitListener, String strLoginName, String strUserGroupID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  deleteUser()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteUser(IHYATransmitListener transmitListener, String strLoginName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  deleteReportGrp()
 //
 ////////////////////////////////////////////////*/ 
 public boolean deleteReportGrp(IHYATransmitListener transmitListener, Integer intReportGroupID) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteReport()
 //
 ////////////////////////////////////////////////*/ 
 public boolean deleteReport(IHYATransmitListener transmitListener, Integer intReportID) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteRole()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteRole(IHYATransmitListener transmitListener, String strRoleID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  deleteUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteUserGrp(IHYATransmitListener transmitListener, String strUserGroupID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  updateRole()
 //
 ////////////////////////////////////////////////*/
 public boolean updateRole(IHYATransmitListener transmitListener, HYASecRole secRole) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  updateDBForUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean updateDBForUserGrp(IHYATransmitListener transmitListener, String strUserGroupID, String strDatabaseURL, String strServerURL, String strDatabaseName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  updateReportGrpPermForUser()
 //
 ////////////////////////////////////////////////*/
 public boolean updateReportGrpPermForUser(IHYATransmitListener transmitListener, String strLoginName, Integer intReportGroupID, String strInstancePermID) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  updateUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean updateUserGrp(IHYATransmitListener transmitListener, HYASecUserGrp secUserGrp) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  updateReportGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean updateReportGrp(IHYATransmitListener transmitListener, HYAReposReportGrp reportGroup) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getUsers()
 //
 ////////////////////////////////////////////////*/
 public List getUsers(IHYATransmitListener transmitListener) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getObjTypePermsForRole()
 //
 ////////////////////////////////////////////////*/
 public List getObjTypePermsForRole(IHYATransmitListener transmitListener, String strRoleID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getObjInstancePerms()
 //
 ////////////////////////////////////////////////*/
 public List getObjInstancePerms(IHYATransmitListener transmitListener) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getObjTypePerms()
 //
 ////////////////////////////////////////////////*/
 public List getObjTypePerms(IHYATransmitListener transmitListener) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getRoles()
 //
 ////////////////////////////////////////////////*/
 public List getRoles(IHYATransmitListener transmitListener) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getRolesForUser()
 //
 ////////////////////////////////////////////////*/
 public List getRolesForUser(IHYATransmitListener transmitListener, String strLoginName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getRolesForUserGroup()
 //
 ////////////////////////////////////////////////*/
 public List getRolesForUserGroup(IHYATransmitListener transmitListener, String strUserGroupID) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getUserGroups()
 //
 ////////////////////////////////////////////////*/
 public List getUserGroups(IHYATransmitListener transmitListener) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getCssUser()
 //
 ////////////////////////////////////////////////*/
 public HYASecCssUser getCssUser(IHYATransmitListener transmitListener, HYASecAuthenticationCredential credential) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getUsersForAuthSrvr()
 //
 ////////////////////////////////////////////////*/
 public List getUsersForAuthSrvr(IHYATransmitListener transmitListener, HYASecAuthSrvr authSrvr, String strUserName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getUserGroupsForAuthSrvr()
 //
 ////////////////////////////////////////////////*/
 public List getUserGroupsForAuthSrvr(IHYATransmitListener transmitListener, HYASecAuthSrvr authSrvr) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getAllExternGroupMappings()
 //
 ////////////////////////////////////////////////*/
 public List getAllExternGroupMappings(IHYATransmitListener transmitListener) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getUserGroupsForRole()
 //
 ////////////////////////////////////////////////*/
 public List getUserGroupsForRole(IHYATransmitListener transmitListener, String strRoleName) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getUsersForRole()
 //
 ////////////////////////////////////////////////*/
 public List getUsersForRole(IHYATransmitListener transmitListener, String strRoleName) throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getUsersForUserGrp()
 //
 ////////////////////////////////////////////////*/
 public List getUsersForUserGrp(IHYATransmitListener transmitListener, String strUserGroupName) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getAllReportGroups()
 //
 ////////////////////////////////////////////////*/
 public List getAllReportGroups(IHYATransmitListener transmitListener) throws HYAException;
 
  /*///////////////////////////////////////
 //  Function:  getReportGroupsForUser()
 //
 ////////////////////////////////////////////////*/
 public List getReportGroupsForUser(IHYATransmitListener transmitListener, String strLoginID) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getSessionInfo()
 //
 ////////////////////////////////////////////////*/
 public List getSessionInfo(IHYATransmitListener transmitListener) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getReportGroupsForUserGrp()
 //
 ////////////////////////////////////////////////*/
 public List getReportGroupsForUserGrp(IHYATransmitListener transmitListener, String strUserGroupID) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getReports()
 //
 ////////////////////////////////////////////////*/
 public List getReports(IHYATransmitListener transmitListener, Integer intRptGroupID) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getDatabasesForUserGrp()
 //
 ////////////////////////////////////////////////*/
 public List getDatabasesForUserGrp(IHYATransmitListener transmitListener, String strUserGroupId) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getDatabasesForUsersGrps()
 //
 ////////////////////////////////////////////////*/
 public List getDatabasesForUsersGrps(IHYATransmitListener transmitListener, String strLoginName) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getReportGrpsForUsersGrps()
 //
 ////////////////////////////////////////////////*/
 public List getReportGrpsForUsersGrps(IHYATransmitListener transmitListener, String strLoginName) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getRolesForUsersGrps()
 //
 ////////////////////////////////////////////////*/
 public List getRolesForUsersGrps(IHYATransmitListener transmitListener, String strLoginName) throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getUserGrp()
 //
 ////////////////////////////////////////////////*/
 public HYASecUserGrp getUserGrp(IHYATransmitListener transmitListener, String strUserGroupName) throws HYAException;
 
  /*///////////////////////////////////////
 //  Function:  getUser()
 //
 ////////////////////////////////////////////////*/
 public HYASecUser getUser(IHYATransmitListener transmitListener, String strLoginName) throws HYAException;

/*///////////////////////////////////////
 //  Function:  getObjectLinksForObject()
 //
 ////////////////////////////////////////////////*/
public List getObjectLinksForObject(IHYATransmitListener transmitListener, String strObjectID) throws HYAException;

/*///////////////////////////////////////
 //  Function:  getDatabasesForUser()
 //
 ////////////////////////////////////////////////*/
public List getDatabasesForUser(IHYATransmitListener transmitListener, String strLoginName) throws HYAException;

/*///////////////////////////////////////
 //  Function:  verifyAdminRights()
 //
 ////////////////////////////////////////////////*/
public boolean verifyAdminRights(IHYATransmitListener transmitListener, String strUserName) throws HYAException;

/*///////////////////////////////////////
 //  Function:  getDefaultAuthSrvr()
 //
 ////////////////////////////////////////////////*/
public HYASecAuthSrvr getDefaultAuthSrvr(IHYATransmitListener transmitListener) throws HYAException;

/*///////////////////////////////////////
 //  Function:  setDefaultAuthSrvr()
 //
 ////////////////////////////////////////////////*/
public boolean setDefaultAuthSrvr(IHYATransmitListener transmitListener, HYASecAuthSrvr authSrvr) throws HYAException;

/*///////////////////////////////////////
 //  Function:  setCssEnabled()
 //
 ////////////////////////////////////////////////*/
public boolean setCssEnabled(IHYATransmitListener transmitListener, boolean bolCssEnabled) throws HYAException;

/*///////////////////////////////////////
 //  Function:  getPwdExpirationInterval()
 //
 ////////////////////////////////////////////////*/
public int getPwdExpirationInterval(IHYATransmitListener transmitListener) throws HYAException;

/*///////////////////////////////////////
 //  Function:  setPwdExpirationInterval()
 //
 ////////////////////////////////////////////////*/
public boolean setPwdExpirationInterval(IHYATransmitListener transmitListener, int xint) throws HYAException;

/*///////////////////////////////////////
 //  Function:  createAuthSrvr()
 //
 ////////////////////////////////////////////////*/
public boolean createAuthSrvr(IHYATransmitListener transmitListener, HYASecAuthSrvr authServer) throws HYAException;

/*///////////////////////////////////////
 //  Function:  updateAuthSrvr()
 //
 ////////////////////////////////////////////////*/
public boolean updateAuthSrvr(IHYATransmitListener transmitListener, HYASecAuthSrvr authServer) throws HYAException;

/*///////////////////////////////////////
 //  Function:  getCssConfigFile()
 //
 ////////////////////////////////////////////////*/
public String getCssConfigFile(IHYATransmitListener transmitListener) throws HYAException;

/*///////////////////////////////////////
 //  Function:  setCssConfigFile()
 //
 ////////////////////////////////////////////////*/
public boolean setCssConfigFile(IHYATransmitListener transmitListener, String fileName) throws HYAException;

}/* End : 

 IHYAXAdminSession
 
 
*/
