/*
 * Declares the general security service: users, user groups, roles, policies, object links,
 * authentication servers, locking, role assignment, object access, delegation, sessions and
 * authentication. Through its two parent interfaces, an implementation must also provide the CSS
 * calls and the external group mappings. The SecurityException here is the project's class from
 * the utils package, not java.lang.SecurityException. Results are wrapper Booleans, String values,
 * security beans or raw LinkedLists with no stated element type, and non-bean parameters are
 * positional strings.
 */
package com.brinera.analyzer.security;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.general.ApplicationContext;

import java.util.LinkedList;

/**
 * Interface types and their methods are implicitly abstract, so the abstract modifiers change
 * nothing.
 */
public abstract interface IHYASecGen
  extends IHYASecGenCss, IHYASecGenExternalMapping
{
  /**
   * No method below takes a context argument. This setter and isConnected are the only members
   * here that declare no exception.
   */
  public abstract void setContext(ApplicationContext context);

  public abstract Boolean isConnected();

  /**
   * The flag is a primitive boolean, so unlike the wrapper Booleans returned elsewhere it cannot
   * be null.
   */
  public abstract HYASecUser createUser(String first, String second, HYASecAuthSrvr authSrvr, boolean flag)
    throws SecurityException;

  /**
   * Users, user groups and roles share one shape: a String-returning call taking a key and a bean,
   * a two-string load, a key-plus-bean update and a two-string delete.
   */
  public abstract String getUserToken(String key, HYASecUser user)
    throws SecurityException;

  public abstract HYASecUser loadUser(String first, String second)
    throws SecurityException;

  public abstract Boolean updateUser(String key, HYASecUser user)
    throws SecurityException;

  public abstract Boolean deleteUser(String first, String second)
    throws SecurityException;

  public abstract String getUserGroupKey(String key, HYASecUserGrp userGrp)
    throws SecurityException;

  public abstract HYASecUserGrp loadUserGroup(String first, String second)
    throws SecurityException;

  public abstract Boolean updateUserGroup(String key, HYASecUserGrp userGrp)
    throws SecurityException;

  public abstract Boolean deleteUserGroup(String first, String second)
    throws SecurityException;

  public abstract String getRoleKey(String key, HYASecRole role)
    throws SecurityException;

  public abstract HYASecRole loadRole(String first, String second)
    throws SecurityException;

  public abstract Boolean updateRole(String key, HYASecRole role)
    throws SecurityException;

  public abstract Boolean deleteRole(String first, String second)
    throws SecurityException;

  /**
   * Policies, object access and access rights follow one arity pattern: a four-string lookup
   * returning a String, a five-string write and a three-string removal.
   */
  public abstract String getPolicyKey(String first, String second, String third, String fourth)
    throws SecurityException;

  public abstract Boolean grantPolicy(String first, String second, String third, String fourth, String fifth)
    throws SecurityException;

  public abstract Boolean revokePolicy(String first, String second, String third)
    throws SecurityException;

  public abstract String getPolicyValue(String first, String second, String third, String fourth)
    throws SecurityException;

  public abstract Boolean setPolicy(String first, String second, String third, String fourth, String fifth)
    throws SecurityException;

  public abstract Boolean clearPolicy(String first, String second, String third)
    throws SecurityException;

  public abstract HYASecObjLink loadObjLink(String first, String second)
    throws SecurityException;

  public abstract LinkedList listObjLinks(String first, String second)
    throws SecurityException;

  public abstract LinkedList listUsers(String key)
    throws SecurityException;

  /**
   * Update, in-use check and registration of an authentication server take a key plus the bean,
   * while loading one takes only the key.
   */
  public abstract Boolean updateAuthSrvr(String key, HYASecAuthSrvr authSrvr)
    throws SecurityException;

  public abstract Boolean isAuthSrvrInUse(String key, HYASecAuthSrvr authSrvr)
    throws SecurityException;

  public abstract Boolean registerAuthSrvr(String key, HYASecAuthSrvr authSrvr)
    throws SecurityException;

  public abstract HYASecAuthSrvr loadAuthSrvr(String key)
    throws SecurityException;

  /**
   * The level is an Integer wrapper, so the type accepts null.
   */
  public abstract Boolean setAuthLevel(String first, String second, Integer value)
    throws SecurityException;

  /**
   * unlockUser and lockUser share the same two-string signature, so swapped calls still compile.
   */
  public abstract Boolean unlockUser(String first, String second)
    throws SecurityException;

  public abstract Boolean lockUser(String first, String second)
    throws SecurityException;

  public abstract LinkedList listAuthSrvrs(String key)
    throws SecurityException;

  public abstract LinkedList listRolesOf(String first, String second)
    throws SecurityException;

  public abstract LinkedList listGroupsOf(String first, String second)
    throws SecurityException;

  public abstract LinkedList listUsersOf(String first, String second)
    throws SecurityException;

  public abstract Boolean assignRole(String first, String second, String third)
    throws SecurityException;

  public abstract Boolean unassignRole(String first, String second, String third)
    throws SecurityException;

  /**
   * This is the only method taking two user beans, alongside three strings.
   */
  public abstract Boolean transferOwnership(String first, String second, String third, HYASecUser user, HYASecUser otherUser)
    throws SecurityException;

  public abstract Boolean isMemberOf(String first, String second, String third)
    throws SecurityException;

  public abstract Boolean enableObject(String first, String second, String third)
    throws SecurityException;

  public abstract String getObjectKey(String first, String second, String third, String fourth)
    throws SecurityException;

  public abstract Boolean grantObjectAccess(String first, String second, String third, String fourth, String fifth)
    throws SecurityException;

  public abstract Boolean revokeObjectAccess(String first, String second, String third)
    throws SecurityException;

  /**
   * listObjects takes one key, while the per-user and per-role variants take two strings.
   */
  public abstract LinkedList listObjects(String key)
    throws SecurityException;

  public abstract LinkedList listObjectsOfUser(String first, String second)
    throws SecurityException;

  public abstract LinkedList listObjectsOfRole(String first, String second)
    throws SecurityException;

  /**
   * hasAccess and checkAccess have identical signatures, so the compiler will not catch one used
   * in place of the other.
   */
  public abstract Boolean hasAccess(String first, String second, String third)
    throws SecurityException;

  public abstract Boolean checkAccess(String first, String second, String third)
    throws SecurityException;

  public abstract String getAccessKey(String first, String second, String third, String fourth)
    throws SecurityException;

  public abstract Boolean setAccess(String first, String second, String third, String fourth, String fifth)
    throws SecurityException;

  public abstract Boolean removeAccess(String first, String second, String third)
    throws SecurityException;

  public abstract LinkedList listAccessRights(String key)
    throws SecurityException;

  public abstract LinkedList listPermissions(String first, String second)
    throws SecurityException;

  public abstract LinkedList listInheritedRoles(String first, String second)
    throws SecurityException;

  public abstract LinkedList listDelegates(String first, String second)
    throws SecurityException;

  /**
   * isDelegated and delegate take the same three strings and both return Boolean, so a mix-up
   * compiles.
   */
  public abstract Boolean isDelegated(String first, String second, String third)
    throws SecurityException;

  public abstract Boolean delegate(String first, String second, String third)
    throws SecurityException;

  public abstract LinkedList listSessions(String key)
    throws SecurityException;

  public abstract LinkedList listLockedUsers(String key)
    throws SecurityException;

  /**
   * This is the only call taking a credential bean, and it returns a user bean. validateCredential
   * below checks four plain strings and returns only a Boolean.
   */
  public abstract HYASecUser authenticate(HYASecAuthenticationCredential credential)
    throws SecurityException;

  public abstract Boolean validateCredential(String first, String second, String third, String fourth)
    throws SecurityException;
}
