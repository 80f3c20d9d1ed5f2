/*
 * Gives an administrative client session a typed set of operations: each public method fetches the
 * session held by the ClientSession superclass through getCSXAdminSession, passes its arguments on
 * unchanged, and returns the service's result as is. No method here catches anything, so every
 * HyperionException from the service reaches the caller directly. The constructor sets up the
 * superclass first, then a per-instance InstanceRegistry, and last registers a SecurityAdminClient
 * as the client handler. Nothing is cached between calls, so each operation reaches the service
 * afresh with the RequestListener given by the caller.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.client.AbstractClientConnection;
import com.brinera.analyzer.analyzer_base.client.ClientSessionContext;
import com.brinera.analyzer.analyzer_base.client.ConnectionHolder;
import com.brinera.analyzer.analyzer_base.InstanceRegistry;
import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.SecurityAdminService;
import com.brinera.analyzer.utils.exception.HyperionException;

import java.util.List;

/**
 * Every operation depends on the superclass getSession() returning a SecurityAdminService: any
 * other type makes each call fail with ClassCastException in getCSXAdminSession, and a null
 * session makes each call fail with NullPointerException.
 */
public class AdminSessionClient extends ClientSession
{
   /**
    * Raw List that starts as null; code reading it must allow for null until something assigns it.
    */
   protected List mDBConnectionList = null;

   /**
    * Created in the constructor, so each session instance has its own registry rather than a
    * shared one.
    */
   protected InstanceRegistry reportList;

   /**
    * The order is required: Java needs super(p, c, h) first, and the handler is set last so it
    * receives a session whose reportList is already assigned.
    */
   public AdminSessionClient(AbstractClientConnection p, ClientSessionContext c, ConnectionHolder h)
   {
     super(p, c, h);
     reportList = new InstanceRegistry();

     // The handler is built from the same context c given to the superclass, plus a back-reference
     // to this session.
     super.setClientHandler(new SecurityAdminClient(c, this));
   }

   /**
    * Casts on each call instead of storing the result, so whatever getSession() returns at that
    * moment is the object used.
    */
   public SecurityAdminService getCSXAdminSession() {
      return (SecurityAdminService)super.getSession();
   }

   /**
    * Takes a whole credential, while the other uniqueness checks below take only a String name.
    */
   public boolean isUniqueUser(RequestListener r, HYASecAuthenticationCredential user) throws HyperionException {
      return getCSXAdminSession().isUniqueUser(r, user);
   }

   public boolean isUniqueUserGroupName(RequestListener r, String name) throws HyperionException {
      return getCSXAdminSession().isUniqueUserGroupName(r, name);
   }

   public boolean isUniqueReportGroupName(RequestListener r, String name) throws HyperionException {
      return getCSXAdminSession().isUniqueReportGroupName(r, name);
   }

   public boolean isUniqueRoleName(RequestListener r, String name) throws HyperionException {
      return getCSXAdminSession().isUniqueRoleName(r, name);
   }

   /**
    * roleList is a single String passed whole; no splitting into separate roles happens here.
    */
   public boolean addRoleToUser(RequestListener r, String name, String roleList) throws HyperionException {
      return getCSXAdminSession().addRoleToUser(r, name, roleList);
   }
   
   public boolean addRoleToUserGrp(RequestListener r, String name, String roleList) throws HyperionException {
      return getCSXAdminSession().addRoleToUserGrp(r, name, roleList);
   }
   
   /**
    * Removal is keyed by an object-type name, while addObjTypePermToRole below takes an objDef
    * string; each is forwarded untouched.
    */
   public boolean deleteObjTypePermForRole(RequestListener r, String role, String objTypeName) throws HyperionException {
      return getCSXAdminSession().deleteObjTypePermForRole(r, role, objTypeName);
   }

   public boolean addObjTypePermToRole(RequestListener r, String role, String objDef) throws HyperionException {
      return getCSXAdminSession().addObjTypePermToRole(r, role, objDef);
   }

   public boolean addUserToUserGrp(RequestListener r, String userName, String grpName) throws HyperionException {
      return getCSXAdminSession().addUserToUserGrp(r, userName, grpName);
   }

   /**
    * The caller's where-clause string is passed through verbatim; this method does not inspect or
    * alter it.
    */
   public List getObjectLinksForObject(RequestListener r, String sqlWhereClause) throws HyperionException {
      return getCSXAdminSession().getObjectLinksForObject(r, sqlWhereClause);
   }

   /**
    * Lists come back as raw List, so element types are not checked at compile time and callers
    * must cast elements themselves.
    */
   public List getObjTypePermsForRole(RequestListener r, String role) throws HyperionException {
      return getCSXAdminSession().getObjTypePermsForRole(r, role);
   }

   public List getObjInstancePerms(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getObjInstancePerms(r);
   }

   public List getObjTypePerms(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getObjTypePerms(r);
   }

   public String getCssConfigFile(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getCssConfigFile(r);
   }

   /**
    * The whole configuration is sent as one String, matching the single String returned by
    * getCssConfigFile.
    */
   public boolean setCssConfigFile(RequestListener r, String conf) throws HyperionException {
      return getCSXAdminSession().setCssConfigFile(r, conf);
   }

   /**
    * Adding a mapping yields a String, while removeCssGroupMapping and modifyCssGroupMapping below
    * return boolean.
    */
   public String addCssGroupMapping(RequestListener r, HYASecExternUserGroupMap map) throws HyperionException {
      return getCSXAdminSession().addCssGroupMapping(r, map);
   }

   public boolean removeCssGroupMapping(RequestListener r, HYASecExternUserGroupMap map) throws HyperionException {
      return getCSXAdminSession().removeCssGroupMapping(r, map);
   }

   public boolean modifyCssGroupMapping(RequestListener r, HYASecExternUserGroupMap map) throws HyperionException {
      return getCSXAdminSession().modifyCssGroupMapping(r, map);
   }

   /**
    * DBlist is forwarded as one String; the String result differs from deleteDBFromUserGrp, which
    * returns boolean.
    */
   public String addDBToUserGrp(RequestListener r, String userGrpName, String DBlist) throws HyperionException {
      return getCSXAdminSession().addDBToUserGrp(r, userGrpName, DBlist);
   }
   
   public HYASecUserGrp addUserGrp(RequestListener r, HYASecUserGrp grp) throws HyperionException {
      return getCSXAdminSession().addUserGrp(r, grp);
   }

   public HYAReposReportGrp addReportGrp(RequestListener r, HYAReposReportGrp grp) throws HyperionException {
      return getCSXAdminSession().addReportGrp(r, grp);
   }

   /**
    * Accepts the CSS-specific HYASecCssUser but returns the more general HYASecUser type.
    */
   public HYASecUser addUserCss(RequestListener r, HYASecCssUser user) throws HyperionException {
      return getCSXAdminSession().addUserCss(r, user);
   }

   public HYASecUser addUser(RequestListener r, HYASecUser user) throws HyperionException {
      return getCSXAdminSession().addUser(r, user);
   }

   public HYASecRole addRole(RequestListener r, HYASecRole role) throws HyperionException {
      return getCSXAdminSession().addRole(r, role);
   }

   public boolean deleteRole(RequestListener r, String name) throws HyperionException {
      return getCSXAdminSession().deleteRole(r, name);
   }

   /**
    * Report and report-group operations name their targets by Integer id, while user, group and
    * role operations use String names; a null Integer is forwarded without unboxing, so no
    * NullPointerException arises in this class.
    */
   public boolean deleteReport(RequestListener r, Integer reportId) throws HyperionException {
      return getCSXAdminSession().deleteReport(r, reportId);
   }

   public boolean deleteReportGrp(RequestListener r, Integer groupId) throws HyperionException {
      return getCSXAdminSession().deleteReportGrp(r, groupId);
   }

   /**
    * Argument order here is group id first, then user name, matching deleteUserFromReportGrp
    * below.
    */
   public boolean addUserToReportGrp(RequestListener r, Integer groupId, String userName) throws HyperionException {
      return getCSXAdminSession().addUserToReportGrp(r, groupId, userName);
   }

   public boolean moveReportToReportGrp(RequestListener r, Integer groupId, Integer reportId) throws HyperionException {
      return getCSXAdminSession().moveReportToReportGrp(r, groupId, reportId);
   }

   public boolean deleteUserFromReportGrp(RequestListener r, Integer groupId, String userName) throws HyperionException {
      return getCSXAdminSession().deleteUserFromReportGrp(r, groupId, userName);
   }

   public boolean deleteRoleFromUser(RequestListener r, String userName, String role) throws HyperionException {
      return getCSXAdminSession().deleteRoleFromUser(r, userName, role);
   }

   public boolean deleteRoleFromUserGrp(RequestListener r, String userGrpName, String role) throws HyperionException {
      return getCSXAdminSession().deleteRoleFromUserGrp(r, userGrpName, role);
   }

   /**
    * Takes the same group-name and DBlist shape as addDBToUserGrp, so both sides of the pair
    * handle the list String the same way.
    */
   public boolean deleteDBFromUserGrp(RequestListener r, String userGrpName, String DBlist) throws HyperionException {
      return getCSXAdminSession().deleteDBFromUserGrp(r, userGrpName, DBlist);
   }

   public boolean deleteUserFromUserGrp(RequestListener r, String userGrpName, String userName) throws HyperionException {
      return getCSXAdminSession().deleteUserFromUserGrp(r, userGrpName, userName);
   }

   public boolean deleteUser(RequestListener r, String user) throws HyperionException {
      return getCSXAdminSession().deleteUser(r, user);
   }

   public boolean deleteUserGrp(RequestListener r, String user) throws HyperionException {
      return getCSXAdminSession().deleteUserGrp(r, user);
   }

   public boolean updateRole(RequestListener r, HYASecRole role) throws HyperionException {
      return getCSXAdminSession().updateRole(r, role);
   }

   public boolean updateReportGrp(RequestListener r, HYAReposReportGrp rgrp) throws HyperionException {
      return getCSXAdminSession().updateReportGrp(r, rgrp);
   }

   /**
    * All four arguments after r are Strings, so swapping oldDB and newDB would still compile; the
    * order given is the order the service receives.
    */
   public boolean updateDBForUserGrp(RequestListener r, String userGrpName, String oldDB, String newDB, String guid) throws HyperionException {
      return getCSXAdminSession().updateDBForUserGrp(r, userGrpName, oldDB, newDB, guid);
   }

   /**
    * The report group is given both by name and by Integer id; both are forwarded and this method
    * does not check that they agree.
    */
   public boolean updateReportGrpPermForUser(RequestListener r, String grpName, Integer grpId, String userName)  throws HyperionException {
      return getCSXAdminSession().updateReportGrpPermForUser(r, grpName, grpId, userName);
   }

   public boolean updateUserGrp(RequestListener r, HYASecUserGrp grp) throws HyperionException {
      return getCSXAdminSession().updateUserGrp(r, grp);
   }

   public List getUsers(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getUsers(r);
   }

   public List getRoles(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getRoles(r);
   }

   /**
    * filter is forwarded as given; a null or empty filter reaches the service unchanged.
    */
   public List getDatabasesForUserGrp(RequestListener r, String filter) throws HyperionException {
      return getCSXAdminSession().getDatabasesForUserGrp(r, filter);
   }

   public HYASecUser getUser(RequestListener r, String user) throws HyperionException {
      return getCSXAdminSession().getUser(r, user);
   }

   public HYASecUserGrp getUserGrp(RequestListener r, String usrGrpName) throws HyperionException {
      return getCSXAdminSession().getUserGrp(r, usrGrpName);
   }

   public List getDatabasesForUser(RequestListener r, String oldDBGUID) throws HyperionException {
      return getCSXAdminSession().getDatabasesForUser(r, oldDBGUID);
   }

   public List getDatabasesForUsersGrps(RequestListener r, String filter) throws HyperionException {
      return getCSXAdminSession().getDatabasesForUsersGrps(r, filter);
   }

   public List getReportGrpsForUsersGrps(RequestListener r, String userGrpName) throws HyperionException {
      return getCSXAdminSession().getReportGrpsForUsersGrps(r, userGrpName);
   }


   /**
    * A separate method from getRolesForUserGroup below; each forwards to the service method of its
    * own name, so they are not interchangeable here.
    */
   public List getRolesForUsersGrps(RequestListener r, String userGrpName) throws HyperionException {
      return getCSXAdminSession().getRolesForUsersGrps(r, userGrpName);
   }

   public List getRolesForUser(RequestListener r, String uName) throws HyperionException {
      return getCSXAdminSession().getRolesForUser(r, uName);
   }

   public List getRolesForUserGroup(RequestListener r, String uName) throws HyperionException {
      return getCSXAdminSession().getRolesForUserGroup(r, uName);
   }

   public List getUserGroups(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getUserGroups(r);
   }

   /**
    * Looks up by full credential and returns the CSS-specific user type, unlike getUser, which
    * takes a String name.
    */
   public HYASecCssUser getCssUser(RequestListener r, HYASecAuthenticationCredential user) throws HyperionException {
      return getCSXAdminSession().getCssUser(r, user);
   }

   /**
    * The server is passed as a whole HYASecAuthSrvr object together with a filter;
    * getUserGroupsForAuthSrvr below takes no filter.
    */
   public List getUsersForAuthSrvr(RequestListener r, HYASecAuthSrvr server, String filter) throws HyperionException {
      return getCSXAdminSession().getUsersForAuthSrvr(r, server, filter);
   }

   public List getUserGroupsForAuthSrvr(RequestListener r, HYASecAuthSrvr server) throws HyperionException {
      return getCSXAdminSession().getUserGroupsForAuthSrvr(r, server);
   }

   public List getAllExternGroupMappings(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getAllExternGroupMappings(r);
   }

   public List getUserGroupsForRole(RequestListener r, String roleName) throws HyperionException {
      return getCSXAdminSession().getUserGroupsForRole(r, roleName);
   }
   
   public List getUsersForRole(RequestListener r, String roleName) throws HyperionException {
      return getCSXAdminSession().getUsersForRole(r, roleName);
   }

   public List getUsersForUserGrp(RequestListener r, String userGroupName) throws HyperionException {
      return getCSXAdminSession().getUsersForUserGrp(r, userGroupName);
   }

   public List getAllReportGroups(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getAllReportGroups(r);
   }

   public List getSessionInfo(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getSessionInfo(r);
   }

   public List getReportGroupsForUser(RequestListener r, String userName) throws HyperionException {
      return getCSXAdminSession().getReportGroupsForUser(r, userName);
   }

   public List getReportGroupsForUserGrp(RequestListener r, String userGrpName) throws HyperionException {
      return getCSXAdminSession().getReportGroupsForUserGrp(r, userGrpName);
   }

   public List getReports(RequestListener r, Integer groupId) throws HyperionException {
      return getCSXAdminSession().getReports(r, groupId);
   }

   /**
    * The user to check is passed explicitly as usrName rather than taken from this session.
    */
   public boolean verifyAdminRights(RequestListener r, String usrName) throws HyperionException {
      return getCSXAdminSession().verifyAdminRights(r, usrName);
   }

   public HYASecAuthSrvr getDefaultAuthSrvr(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getDefaultAuthSrvr(r);
   }

   public boolean updateAuthSrvr(RequestListener r, HYASecAuthSrvr server) throws HyperionException {
      return getCSXAdminSession().updateAuthSrvr(r, server);
   }

   public boolean createAuthSrvr(RequestListener r, HYASecAuthSrvr server) throws HyperionException {
      return getCSXAdminSession().createAuthSrvr(r, server);
   }

   /**
    * serverId is a whole HYASecAuthSrvr object, like the server argument of updateAuthSrvr and
    * createAuthSrvr.
    */
   public boolean setDefaultAuthSrvr(RequestListener r, HYASecAuthSrvr serverId) throws HyperionException {
      return getCSXAdminSession().setDefaultAuthSrvr(r, serverId);
   }

   /**
    * Returns a primitive int, so an unset interval cannot arrive as null.
    */
   public int getPwdExpirationInterval(RequestListener r) throws HyperionException {
      return getCSXAdminSession().getPwdExpirationInterval(r);
   }

   /**
    * days is forwarded without range checking; zero or negative values reach the service
    * unchanged.
    */
   public boolean setPwdExpirationInterval(RequestListener r, int days) throws HyperionException {
      return getCSXAdminSession().setPwdExpirationInterval(r, days);
   }

   /**
    * One call covers both directions: true and false are both forwarded, and the boolean result is
    * the service's answer.
    */
   public boolean setCssEnabled(RequestListener r, boolean enable) throws HyperionException {
      return getCSXAdminSession().setCssEnabled(r, enable);
   }
 
}
