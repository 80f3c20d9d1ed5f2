/*
 * Declares the contract a security service must meet: administering users, user groups, roles,
 * object links, report entries and authentication servers, querying permissions, and
 * authenticating logins. Through its three parent interfaces it also takes on error logging, the
 * external-directory (CSS) user and group operations, and the external user group mappings. Every
 * method that can fail declares HYASecException. Collection queries return raw LinkedList values
 * whose element types the signatures leave open.
 */
package com.brinera.analyzer.security;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.errorlog.IHYAErrorLog;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.LinkedList;

/**
 * Because it extends IHYASecGenCss and IHYASecGenExternalMapping, an implementation must supply
 * those methods as well, and callers holding this type can reach them directly.
 */
public interface IHYASecGen extends IHYAErrorLog, IHYASecGenCss, IHYASecGenExternalMapping
{
	/**
	 * Hands the implementation the IHYAObjCache it works under.
	 */
	public void setParent( IHYAObjCache cache );

	/**
	 * Returns a boxed Boolean, so a caller that unboxes the result must allow for null.
	 */
	public Boolean init();

	/**
	 * Unlike addUser, which returns a String, this returns a whole HYASecUser. It builds that user
	 * from raw credentials and properties strings plus the server it belongs to.
	 */
	public HYASecUser addUserEssbase( String credentials, String properties, HYASecAuthSrvr svr, boolean bDefaultEssbaseUsersFromExternal) throws HYASecException;

	public String addUser( String credentials, HYASecUser user )  throws HYASecException;
	
	public HYASecUser getUser(String credentials, String UserID) throws HYASecException;
	
	/**
	 * Takes the same arguments as getUser. The two differ only in the name, which points to
	 * leaving the link data out.
	 */
	public HYASecUser getUserWithoutLinks(String credentials, String UserID) throws HYASecException;
	
	public Boolean updateUser(String credentials, HYASecUser user) throws HYASecException;

	/**
	 * Identifies the user by userName, whereas getUser and updatePasswordForUser take an ID.
	 */
	public Boolean deleteUser(String credentials, String userName) throws HYASecException;

	public String addUserGrp(String credentials, HYASecUserGrp usergroup) throws HYASecException;

	public HYASecUserGrp getUserGrp(String credentials, String UserGrpID) throws HYASecException;

	public Boolean updateUserGrp(String credentials, HYASecUserGrp usergroup) throws HYASecException;

	public Boolean deleteUserGrp(String credentials, String usergroupName) throws HYASecException;

	//role facility
	public String addRole(String credentials, HYASecRole role) throws HYASecException;

	public HYASecRole getRole(String credentials, String RoleID) throws HYASecException;

	public Boolean updateRole(String credentials, HYASecRole role) throws HYASecException;

	public Boolean deleteRole(String credentials, String roleName) throws HYASecException;

	//permission facility

	public HYASecObjTypePerm getObjTypePermission(String Credential, String ObjTypePerm) throws HYASecException;

	public HYASecObjInstPerm getObjInstancePerm(String Credential, String ObjInstancePermID) throws HYASecException;


	//user associate
	
	public String addDBToUser(String userID,String url,String dbUsername, String dbPassword) throws HYASecException;
	
	/**
	 * Update selects the entry by dbID, which the add method returns as a String.
	 */
	public Boolean updateDBForUser(String userID,String url,String dbUsername, String dbPassword,String dbID) throws HYASecException;
		
	/**
	 * Delete identifies the entry by database user name and password, not by the dbID that update
	 * takes.
	 */
	public Boolean deleteDBFromUser(String userID,String dbUsername, String dbPassword) throws HYASecException;
		
	//usergrp associate
	
	public String addDBToUserGrp( String userGrpID,String url,String dbUsername, String dbPassword) throws HYASecException;
	
	public Boolean updateDBForUserGrp( String userGrpID,String url,String dbUsername, String dbPassword,String dbID) throws HYASecException;
			
	public Boolean deleteDBFromUserGrp(String userGrpID,String dbUsername, String dbPassword) throws HYASecException;
		
	public HYASecObjLink getObjLink(String Credential, String LinkID) throws HYASecException;

	/**
	 * Raw LinkedList: the element type is not declared, so each element has to be cast by the
	 * caller. The same holds for every list query below.
	 */
	public LinkedList getObjLinks(String credentials) throws HYASecException;

	public LinkedList getObjectLinksForObject(String credentials, String ObjectID) throws HYASecException;

	public HYASecObjLinkProps getObjLinkProp(String Credential, String PropID) throws HYASecException;

	public LinkedList getObjLinkProps(String credentials) throws HYASecException;

	public LinkedList getAuthSrvrs(String credentials) throws HYASecException;
	
	public Boolean addAuthSrvr(String credentials, HYASecAuthSrvr server) throws HYASecException;

	public Boolean deleteAuthSrvr(String credentials, HYASecAuthSrvr server) throws HYASecException;

	public Boolean updateAuthSrvr(String credentials, HYASecAuthSrvr server) throws HYASecException;

	public Boolean setDefaultAuthSrvr(String credentials, HYASecAuthSrvr server) throws HYASecException;

	public HYASecAuthSrvr getDefaultAuthSrvr(String credentials) throws HYASecException;

	// get exist
	public Boolean checkLoginIDExist( String credentials, String loginID ) throws HYASecException;

	public Boolean checkLoginIDExist( String credentials, String loginID, Integer loginIDUserID ) throws HYASecException;

	public Boolean checkUserGrpNameExist( String credentials, String userGrpName ) throws HYASecException;

	public Boolean checkRoleNameExist( String credentials, String RoleName ) throws HYASecException;

	public LinkedList getUsers(String credentials) throws HYASecException;
	
	public LinkedList getUserGrpsForUser(String credentials, String userID) throws HYASecException;

	public LinkedList getRolesForUser(String credentials, String userID) throws HYASecException;

	public LinkedList getRolesForUserFromUserGroups(String credentials, String userID) throws HYASecException;
	
	public LinkedList getObjTypePermsForUser(String credentials, String userID) throws HYASecException;

	/**
	 * Both membership methods take the user ID first and the group ID second. The role methods
	 * follow the same order, with the role ID last.
	 */
	public Boolean addUserToUserGrp(String credentials, String userID, String userGrpID) throws HYASecException;

	public Boolean deleteUserFromUserGrp(String credentials, String userID, String userGrpID) throws HYASecException;

	/**
	 * Takes two HYASecUser objects besides the user ID and the new password.
	 */
	public Boolean updatePasswordForUser(String credentials, String userID, String password, HYASecUser user1, HYASecUser user2) throws HYASecException;

	public Boolean addRoleToUser(String credentials, String userID, String roleID) throws HYASecException;
	
	public Boolean deleteRoleFromUser(String credentials, String userID, String roleID) throws HYASecException;
	
	public String addReportToUser(String credentials, String userID, String path, String desc) throws HYASecException;
	
	/**
	 * The report and report-group update methods take the old path and description but only a new
	 * path. None of them takes a new description.
	 */
	public Boolean updateReportForUser(String credentials, String userID, String oldpath, String olddesc, String newpath) throws HYASecException;
	
	public Boolean deleteReportFromUser(String credentials, String userID, String path) throws HYASecException;
	
	public String addReportGrpToUser(String credentials, String userID, String path, String desc) throws HYASecException;
	
	public Boolean updateReportGrpForUser(String credentials, String userID, String oldpath, String olddesc, String newpath) throws HYASecException;
	
	public Boolean deleteReportGrpFromUser(String credentials, String userID, String path) throws HYASecException;

	public LinkedList getUserGrps(String credentials) throws HYASecException;
	
	public LinkedList getUsersForUserGrp(String credentials, String userGrpID) throws HYASecException;
	
	public LinkedList getRolesForUserGrp(String credentials, String userGrpID) throws HYASecException;
	
	public LinkedList getObjTypePermsForUserGrp(String credentials, String userGrpID) throws HYASecException;

	public Boolean addRoleToUserGrp(String credentials, String userGrpID, String roleID) throws HYASecException;
	
	public Boolean deleteRoleFromUserGrp(String credentials, String userGrpID, String roleID) throws HYASecException;
	
	public String addReportToUserGrp(String credentials, String userGrpID, String path, String desc) throws HYASecException;
	
	public Boolean updateReportForUserGrp(String credentials, String userGrpID, String oldpath, String olddesc, String newpath) throws HYASecException;
	
	public Boolean deleteReportFromUserGrp(String credentials, String userGrpID, String path) throws HYASecException;
	
	public String addReportGrpToUserGrp(String credentials, String userGrpID, String path, String desc) throws HYASecException;
	
	public Boolean updateReportGrpForUserGrp(String credentials, String userGrpID, String oldpath, String olddesc, String newpath) throws HYASecException;
	
	public Boolean deleteReportGrpFromUserGrp(String credentials, String userGrpID, String path) throws HYASecException;
	
	public LinkedList getRoles(String credentials) throws HYASecException;
	
	public LinkedList getObjTypePermsForRole(String credentials, String roleID) throws HYASecException;

	public LinkedList getUsersForRole(String credentials, String roleID) throws HYASecException;
	
	public LinkedList getUserGrpsForRole(String credentials, String roleID) throws HYASecException;
	
	public Boolean addObjTypePermToRole(String credentials, String roleID, String objTypePermID) throws HYASecException;

	public Boolean deleteObjTypePermForRole(String credentials, String roleID, String objTypePermID) throws HYASecException;
	
	public LinkedList getObjTypePerms(String credentials) throws HYASecException;

	public LinkedList getObjInstancePerms(String credentials) throws HYASecException;

	/**
	 * One of two overloads of this name. The one taking just a login ID String comes from
	 * IHYASecGenCss.
	 */
	public HYASecUser authenticateUserLogin(HYASecAuthenticationCredential UserCredentials) throws HYASecException;

	/**
	 * Takes a loginID rather than the userID the other per-user methods use. It also takes an
	 * object ID for the permission check.
	 */
	public Boolean authenticateObjectTypePermForUser(String credentials, String loginID, String objTypePermID, String objID) throws HYASecException;

	/**
	 * Header names in which a web server security agent passes the user's token.
	 */
	public String[] getAgentHeaders() throws HYASecException;
}
