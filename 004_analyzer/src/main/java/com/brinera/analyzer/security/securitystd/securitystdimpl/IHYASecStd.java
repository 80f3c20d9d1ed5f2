/*
 * Declares the full set of security operations an implementation must provide, on top of those
 * inherited from IHYASecStdCss and IHYASecStdExternalMapping. The operations cover users, user
 * groups, roles, object links, authentication servers, accounts, policies, sessions and passwords.
 * Every method declares RemoteException, so each call site must handle a failed remote invocation.
 * All but validateContext and authenticateUser take a String as their first argument. Yes/no
 * results come back as boxed Boolean, and every collection comes back as a raw LinkedList.
 */
package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.general.AppContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * An implementing class must supply every method below plus the inherited ones; the interface adds
 * no default behaviour and holds no state.
 */
public abstract interface IHYASecStd
  extends IHYASecStdCss, IHYASecStdExternalMapping
{
  /**
   * This is the only method that takes an AppContext. The Boolean result is a wrapper type, so a
   * caller that unboxes it into a boolean gets a NullPointerException if an implementation returns
   * null.
   */
  public abstract Boolean validateContext(AppContext paramAppContext)
    throws RemoteException;

  /**
   * Builds a HYASecUser from two Strings, an authentication server and a boolean flag. Because
   * both leading parameters are Strings, swapped arguments still compile, so keep the positions
   * exactly as implementations expect.
   */
  public abstract HYASecUser createUser(String paramString1, String paramString2, HYASecAuthSrvr paramHYASecAuthSrvr, boolean paramBoolean)
    throws RemoteException;

  public abstract String generateToken(String paramString, HYASecUser paramHYASecUser)
    throws RemoteException;

  public abstract HYASecUser getUser(String paramString1, String paramString2)
    throws RemoteException;

  public abstract Boolean deleteUser(String paramString, HYASecUser paramHYASecUser)
    throws RemoteException;

  public abstract Boolean isUserAuthorized(String paramString1, String paramString2)
    throws RemoteException;

  /**
   * Goes in the opposite direction to getUserGroup: it takes a group object and yields a String,
   * whereas getUserGroup takes two Strings and yields the object.
   */
  public abstract String getUserGroupId(String paramString, HYASecUserGrp paramHYASecUserGrp)
    throws RemoteException;

  public abstract HYASecUserGrp getUserGroup(String paramString1, String paramString2)
    throws RemoteException;

  public abstract Boolean saveUserGroup(String paramString, HYASecUserGrp paramHYASecUserGrp)
    throws RemoteException;

  public abstract Boolean isRoleAssigned(String paramString1, String paramString2)
    throws RemoteException;

  /**
   * Mirrors getUserGroupId for roles: an object goes in and a String comes out, the reverse of
   * getRole below.
   */
  public abstract String getRoleId(String paramString, HYASecRole paramHYASecRole)
    throws RemoteException;

  public abstract HYASecRole getRole(String paramString1, String paramString2)
    throws RemoteException;

  public abstract Boolean saveRole(String paramString, HYASecRole paramHYASecRole)
    throws RemoteException;

  public abstract Boolean hasObjectLink(String paramString1, String paramString2)
    throws RemoteException;

  public abstract HYASecObjLink getObjectLink(String paramString1, String paramString2)
    throws RemoteException;

  /**
   * The raw LinkedList fixes no element type in the signature, so callers must cast each element
   * to whatever the implementation stores.
   */
  public abstract LinkedList listObjectLinks(String paramString1, String paramString2)
    throws RemoteException;

  public abstract String createObjectLink(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;

  /**
   * Takes five Strings in a row; nothing in the types distinguishes them, so the compiler cannot
   * catch a call with the arguments out of order.
   */
  public abstract Boolean updateObjectLink(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    throws RemoteException;

  public abstract Boolean removeObjectLink(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract String getObjectLinkKey(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;

  /**
   * Takes five positional Strings and gives only a Boolean back, so a misordered call shows up
   * only as a wrong answer, never as a compile error.
   */
  public abstract Boolean verifyCredentials(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    throws RemoteException;

  public abstract Boolean revokeAccess(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  /**
   * The level arrives as a boxed Integer, so null is a legal argument at the type level, and an
   * implementation that unboxes it must check for null first.
   */
  public abstract Boolean setAccessLevel(String paramString1, String paramString2, Integer paramInteger)
    throws RemoteException;

  public abstract Boolean isPermitted(String paramString1, String paramString2)
    throws RemoteException;

  public abstract Boolean enableAccount(String paramString1, String paramString2)
    throws RemoteException;

  public abstract LinkedList listRoles(String paramString)
    throws RemoteException;

  public abstract Boolean registerAuthServer(String paramString, HYASecAuthSrvr paramHYASecAuthSrvr)
    throws RemoteException;

  public abstract Boolean unregisterAuthServer(String paramString, HYASecAuthSrvr paramHYASecAuthSrvr)
    throws RemoteException;

  public abstract Boolean testAuthServer(String paramString, HYASecAuthSrvr paramHYASecAuthSrvr)
    throws RemoteException;

  public abstract HYASecAuthSrvr getAuthServer(String paramString)
    throws RemoteException;

  public abstract Boolean lockAccount(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract Boolean unlockAccount(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract LinkedList listAuthServers(String paramString)
    throws RemoteException;

  public abstract LinkedList listUsersInGroup(String paramString1, String paramString2)
    throws RemoteException;

  /**
   * Takes three Strings and then two HYASecUser objects. Only their position tells the two users
   * apart, so swapping them compiles silently.
   */
  public abstract Boolean transferOwnership(String paramString1, String paramString2, String paramString3, HYASecUser paramHYASecUser1, HYASecUser paramHYASecUser2)
    throws RemoteException;

  public abstract LinkedList listUserRoles(String paramString1, String paramString2)
    throws RemoteException;

  public abstract LinkedList listGroupRoles(String paramString1, String paramString2)
    throws RemoteException;

  public abstract Boolean grantRole(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract Boolean revokeRole(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  /**
   * Returns a String value looked up by four String keys; setPolicyValue takes the same four plus
   * one more String.
   */
  public abstract String getPolicyValue(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;

  public abstract Boolean setPolicyValue(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    throws RemoteException;

  public abstract Boolean hasPermission(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract LinkedList listPolicies(String paramString)
    throws RemoteException;

  public abstract LinkedList searchUsers(String paramString1, String paramString2)
    throws RemoteException;

  public abstract LinkedList listSessions(String paramString1, String paramString2)
    throws RemoteException;

  public abstract Boolean changePassword(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract String generatePassword(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;

  public abstract Boolean checkObjectLinkAccess(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    throws RemoteException;

  public abstract Boolean resetPassword(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract LinkedList listAuthMethods(String paramString)
    throws RemoteException;

  public abstract LinkedList listGroups(String paramString1, String paramString2)
    throws RemoteException;

  public abstract LinkedList listUserObjects(String paramString1, String paramString2)
    throws RemoteException;

  public abstract LinkedList listAuditEntries(String paramString1, String paramString2)
    throws RemoteException;

  public abstract Boolean disableAccount(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract Boolean isAccountActive(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract LinkedList listUsers(String paramString)
    throws RemoteException;

  public abstract LinkedList listPermissions(String paramString)
    throws RemoteException;

  /**
   * Unlike most methods here, takes no leading String: the credential alone is the input, and a
   * HYASecUser is the result.
   */
  public abstract HYASecUser authenticateUser(HYASecAuthenticationCredential paramHYASecAuthenticationCredential)
    throws RemoteException;

  public abstract Boolean hasGroupAccess(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;
}
