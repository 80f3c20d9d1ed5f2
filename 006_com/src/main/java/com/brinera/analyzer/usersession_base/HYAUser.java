package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * Analyzer User.
 */
@SuppressWarnings({"unchecked"})
public class HYAUser
extends com.brinera.analyzer.usersession_base.HYAAdminObject
{
  /**
   * Specifies the default auto commit mode for new users. This mode
   * is applied by the create data member function.
   */
  static int mDefaultAutoCommit;
  /**
   * Specifies the default auto refresh mode for new users. This
   * mode is applied by the create data member function.
   */
  static int mDefaultAutoRefresh;
  /**
   * A cache of all the users in this CSS session.
   * create and deleteThis keep this set up to date.
   */
  static HashSet mAllUsers;
  /**
   * The resource bundle for internationalized content strings.
   */
  public static ResourceBundle res;
  /**
   * The sorted set of indirectly derived roles.
   */
  protected TreeSet mIndirectRoles;
  /**
   * The sorted set of indirectly derived report groups.
   */
  protected TreeSet mIndirectReportGroups;
  /**
   * The sorted set of indirectly derived databases.
   */
  protected TreeSet mIndirectDatabases;

/**
 * The user properties as an XML string.
 */
  String mProperties;

/**
 * The unique indicator of the property list has changed.
 */
  boolean mPropertiesDirty;

/**
 * The unique indicator of the unique name have changed.
 */
  boolean mNameDirty;

/**
 * The description of the user.
 */
  String mDescription;

/**
 * The unique indicator of the unique description have changed.
 */
  boolean mDescDirty;

/**
 * The olap server pass word.
 */
  String mPassword;

/**
 * The unique indicator of the unique pass word have changed.
 */
  boolean mPwdDirty;

/**
 * The user must change his pass word on next log in if true.
 */
  Boolean mChangePwd;

/**
 * The unique indicator of the unique change password is true.
 */
  boolean mChangePwdDirty;

/**
 * The authentication server the user uses.
 */
  HYASecAuthSrvr mAuthSrvr;
  // The external fields are filled only from a HYASecCssUser (the identity from any security user)
  // and are sent with addUserCss in create.
  String mCssIdentity;
  String mCssLoginId;
  String mCssFirstName;
  String mCssLastName;
static {
  res = ResourceBundle.getBundle("com.brinera.analyzer.usersession_base.HYAResUser");
  // 15 is 0x0F, so the 0x10 bit that makes the general-info setters commit at once is clear by
  // default. Those setters then only mark fields dirty.
  mDefaultAutoCommit = 15;
  mDefaultAutoRefresh = 0;
  // null marks the user cache as not loaded; listAll fills it on first use.
  mAllUsers = null;
}

  // Blank, not yet stored user: mID is -1 and the general-info fields are empty, so
  // validateGeneralInfo rejects it until a name is set.
  public HYAUser(HYACSAdminSession adminSession, IHYATransmitListener iHYATransmitListener) {
    super(adminSession, iHYATransmitListener, false, 15, 0, 0);
    mPropertiesDirty = false;
    mNameDirty = false;
    mDescDirty = false;
    mPwdDirty = false;
    mChangePwdDirty = false;
    mCssIdentity = null;
    mCssLoginId = null;
    mCssFirstName = null;
    mCssLastName = null;
    mAuthSrvr = new HYASecAuthSrvr();
    mName = "";
    mDescription = "";
    mPassword = "";
    mChangePwd = new Boolean(false);
    mProperties = "<EMPTY/>";
    mID = -1;
  }

  // Loads the stored user by id and wraps it; a failed lookup throws before any field is set.
  protected HYAUser(int id, HYACSAdminSession adminSession, IHYATransmitListener iHYATransmitListener)
  throws HYAException {
    this(adminSession.getUser(iHYATransmitListener, Integer.toString(id)), adminSession, iHYATransmitListener);
  }

  // Wraps an existing security user. If its user id is not numeric, mExists is set to false and
  // this constructor leaves mID unassigned.
  public HYAUser(HYASecUser user, HYACSAdminSession adminSession, IHYATransmitListener iHYATransmitListener) {
    super(adminSession, iHYATransmitListener, true, 15, getDefaultAutoCommit(), getDefaultAutoRefresh());
    mPropertiesDirty = false;
    mNameDirty = false;
    mDescDirty = false;
    mPwdDirty = false;
    mChangePwdDirty = false;
    mCssIdentity = null;
    mCssLoginId = null;
    mCssFirstName = null;
    mCssLastName = null;
    mAuthSrvr = new HYASecAuthSrvr();
    mName = user.getLoginID();
    mDescription = user.getUserName();
    mPassword = user.getLoginPwd();
    mChangePwd = user.getPwdChange();
    mProperties = user.getUserProperties();
    try {
      mID = Integer.parseInt(user.getUserID());
    } catch (Exception e) {
      mExists = false;
    }
    mAuthSrvr = (HYASecAuthSrvr)user.getAuthenticationServer().clone();
    mCssIdentity = user.getExternalIdentity();
    // For CSS users the name is the external login ID, replacing the login ID read above.
    if (user instanceof HYASecCssUser) {
      HYASecCssUser cssUser = (HYASecCssUser)user;
      mCssFirstName = cssUser.getExternalNameFirst();
      mCssLastName = cssUser.getExternalNameLast();
      mName = cssUser.getExternalLoginId();
      mCssLoginId = cssUser.getExternalLoginId();
    }
  }

  // Stores the user at once. Nulls become empty strings, so a missing name or password fails
  // validation in create() with its message rather than a NullPointerException.
  protected HYAUser(String name, String password, String desc, boolean changePswd, HYACSAdminSession adminSession, IHYATransmitListener iHYATransmitListener)
  throws HYAException {
    super(adminSession, iHYATransmitListener, false, 15, 0, 0);
    mPropertiesDirty = false;
    mNameDirty = false;
    mDescDirty = false;
    mPwdDirty = false;
    mChangePwdDirty = false;
    mCssIdentity = null;
    mCssLoginId = null;
    mCssFirstName = null;
    mCssLastName = null;
    mAuthSrvr = new HYASecAuthSrvr();
    mName = (name == null) ? "" : name;
    mDescription = (desc == null) ? "" : desc;
    mPassword = (password == null) ? "" : password;
    mChangePwd = new Boolean(changePswd);
    mProperties = "<EMPTY/>";
    create();
  }

  public static HYAUser create(String name, String password, String desc, boolean changePswd, HYACSAdminSession adminSession, IHYATransmitListener iHYATransmitListener)
  throws HYAException {
    return new HYAUser(name, password, desc, changePswd, adminSession, iHYATransmitListener);
  }

  /**
* Sets the default auto-commit mode for all new instances of
* HYAUser.
* 
* @param mode The auto-commit mode.
*/
  public static void setDefaultAutoCommit(int mode) {
    mDefaultAutoCommit = mode;
  }

  /**
* Gets the default auto-commit mode for all new instances of
* HYAUser.
* 
* @return The default auto-commit mode for all new instances of
* HYAUser.
*/
  public static int getDefaultAutoCommit() {
    return mDefaultAutoCommit;
  }

  /**
* Sets the default auto-refresh mode for all new instances of
* HYAUser.
* 
* @param mode The auto-refresh mode.
*/
  public static void setDefaultAutoRefresh(int mode) {
    mDefaultAutoRefresh = mode;
  }

  /**
* Gets the default auto-refresh mode for all new instances of
* HYAUser.
* 
* @return The default auto-refresh mode for all new instances of
* HYAUser.
*/
  public static int getDefaultAutoRefresh() {
    return mDefaultAutoRefresh;
  }

  /**
* Gets the HYAUser that corresponds to the security
* context the user is currently logged on as.
* 
* @param adminSession The CSS session.
* @param useList If true, the returned HYAUser is from a list of
* users and will be backed by a network service;
* otherwise it will backed primarily be cached CSS
* data.
* @return The user that corresponds to the CSS
* user that we are currently authenticated as.
*/
  public static HYAUser getCurrentUser(HYACSAdminSession adminSession, IHYATransmitListener iHYATransmitListener, boolean useList)
  throws HYAException {
    // With useList true, the match is by numeric user id against listAll's users, and null is
    // returned when none matches. With useList false, the cached security user is wrapped in a new
    // instance.
    HYASecUser missing = ((HYACSBaseSession)adminSession).getCSCache().getCurrentUser();
    HYAUser ref = null;
    if (useList) {
      HYAUser[] users = listAll(false, adminSession, iHYATransmitListener);
      for (int i = 0; i < users.length; ++i) {
        // The id is compared as Integer.toString(mID), so the security user's id must be in that
        // exact decimal form to match.
        if (Integer.toString(users[i].mID).equals(missing.getUserID()))
        return users[i];
      }
    } else {
      ref = new HYAUser(missing, adminSession, iHYATransmitListener);
    }
    return ref;
  }

  /**
* Gets the user having the specified unique name, if any.
* 
* @param adminSession The CSS session.
* @param credential The credential that uniquely identifies the
* user.
* @param useList If true, the returned HYAUser is from a list of
* users and will be backed by a network service;
* otherwise it will backed primarily be cached CSS
* data.
* @return The user with the specified unique name; or null if
* no matching user found.
*/
  public static HYAUser getUser(HYACSAdminSession adminSession, HYASecAuthenticationCredential credential, IHYATransmitListener iHYATransmitListener, boolean useList)
  throws HYAException {
    Iterator it = null;
    HYASecUser user = null;
    HYAUser ref = null;
    // useList false calls adminSession.getUsers on every call; useList true goes through
    // listAll(false), which reuses the static cache once loaded.
    if (!useList) {
      it = adminSession.getUsers(iHYATransmitListener).iterator();
      while (it.hasNext()) {
        user = (HYASecUser)it.next();
        // A match needs both the login ID and the authentication server alias name to be equal,
        // compared case-sensitively. The first match wins.
        if ((user.getLoginID().equals(credential.getLoginID())) && (user.getAuthenticationServer().getAliasName().equals(credential.getAuthenticationSvr().getAliasName()))) {
          ref = new HYAUser(user, adminSession, iHYATransmitListener);
          break;
        }
      }
    } else {
      HYAUser[] users = listAll(false, adminSession, iHYATransmitListener);
      for (int i = 0; i < users.length; ++i) {
        if ((users[i].getName().equals(credential.getLoginID())) && (users[i].getAuthenticationServer().getAliasName().equals(credential.getAuthenticationSvr().getAliasName()))) {
          ref = users[i];
          break;
        }
      }
    }
    return ref;
  }

  /**
* Returns true iff there is a HYAUser instance with same authentication
* server as and login as the credential on this CSS session
* 
* @param adminSession The CSS session.
* @param credential The user's authentication credential.
* @param useList If true, the returned HYAUser is from a list of
* users and will be backed by a network service;
* otherwise it will backed primary by cached CSS
* data.
* @return True iff a HYAUser instance with same authentication
* server and login exists.
*/
  public static boolean exists(HYACSAdminSession adminSession, HYASecAuthenticationCredential credential, IHYATransmitListener iHYATransmitListener, boolean useList)
  throws HYAException {
    return getUser(adminSession, credential, iHYATransmitListener, useList) != null;
  }

  /**
* Returns an array of all the users in this CSS session.
* The returned users will be cached on the local system; subsequent
* calls to this method will use the local cache rather than the
* network service.
* 
* @param forceNetwork If true, always use the network service rather
* than the local cache.
* @param adminSession The CSS session.
* 
* @return All the users in this CSS session. Alphabetically sorted.
*/
  public static HYAUser[] listAll(boolean forceNetwork, HYACSAdminSession adminSession, IHYATransmitListener iHYATransmitListener)
  throws HYAException {
    HYASecUser user = null;
    List users = null;
    // mAllUsers is static, so one cache serves every admin session; the adminSession argument is
    // used only when the cache is loaded. Pass forceNetwork as true to reload it.
    if (forceNetwork || mAllUsers == null) {
      // getUsers runs before the cache is cleared, so if it throws, the previous cache contents
      // survive.
      users = adminSession.getUsers(iHYATransmitListener);
      if (mAllUsers != null)
      mAllUsers.clear();
      else
      mAllUsers = new HashSet<HYAUser>();
      for (int i = 0; i < users.size(); ++i) {
        user = (HYASecUser)users.get(i);
        // Set membership depends on HYAUser's equals and hashCode; deleteThis removes by the same
        // rules.
        mAllUsers.add(new HYAUser(user, adminSession, iHYATransmitListener));
      }
    }
    HYAUser[] allUsers = new HYAUser[mAllUsers.size()];
    mAllUsers.toArray(allUsers);
    // The HashSet has no order, so the copy is sorted on every call, which requires HYAUser to be
    // Comparable. The array is new each time, but its elements are the cached instances
    // themselves.
    Arrays.sort(allUsers);
    return allUsers;
  }

  /**
* Validates that this user has a valid login name and a valid
* password.
* 
* @exception HYAException Thrown if exceptional condition occurs
* during validation.
*/
  protected void validateGeneralInfo()
  throws HYAException {
    // if the name is empty or null, blow up
    if (mName == null || mName.trim().equals("")) {
      throw new HYAException(0,
      0,
      false, res.getString("SpecifyLoginNameErrorMsg"));
    }
    // if the password is blank or null and the authentication server
    // is internal, blow up
    if ((mAuthSrvr.getType() == 1) &&
    ((mPassword == null) || mPassword.trim().equals(""))) {
      throw new HYAException(0,
      0,
      false, res.getString("SpecifyPswdErrorMsg"));
    }
    // we have a password.. ensure that it is alphanumeric
    if ((mAuthSrvr.getType() == 1) && (!HYAUtil.isAlphanumeric(mPassword))) {
      throw new HYAException(0, 0, false, res.getString("SpecifyAlphaNumPswdErrorMsg"));
    }
  }

  /**
* Creates the user represented by this instance.
* 
* @exception HYAException Thrown if exceptional condition occurs
* during creation.
*/
  protected void create()
  throws HYAException {
    HYASecUser user = null;
    HYAException firedExcep = null;
    HYASecAuthenticationCredential credential = null;
    try {
      validateGeneralInfo();
      // make sure authentication is unique
      credential = new HYASecAuthenticationCredential();
      credential.setLoginID(mName,mAuthSrvr);
      // Uniqueness is checked on the login ID together with the authentication server, the same
      // pair that getUser matches on.
      if (!mAdminSession.isUniqueUser(mListener, credential)) {
        throw new HYAException(0,
        0,
        false, res.getString("UserIDAlreadyExists"));
      }
      // Authentication server type 3 goes through addUserCss with the external CSS fields; every
      // other type goes through addUser.
      if (mAuthSrvr.getType() == 3) {
        HYASecCssUser cssUser = new HYASecCssUser();
        ((HYASecUser)cssUser).setLoginID(mName);
        ((HYASecUser)cssUser).setUserName(mDescription);
        ((HYASecUser)cssUser).setLoginPwd(mPassword);
        ((HYASecUser)cssUser).setPwdChange(mChangePwd);
        ((HYASecUser)cssUser).setUserProperties(mProperties);
        ((HYASecUser)cssUser).setExternalIdentity(mCssIdentity);
        cssUser.setExternalLoginId(mCssLoginId);
        cssUser.setExternalNameFirst(mCssFirstName);
        cssUser.setExternalNameLast(mCssLastName);
        ((HYASecUser)cssUser).setAuthenticationServer(mAuthSrvr);
        user = mAdminSession.addUserCss(mListener, cssUser);
      } else {
        user = new HYASecUser();
        user.setLoginID(mName);
        user.setUserName(mDescription);
        user.setLoginPwd(mPassword);
        user.setPwdChange(mChangePwd);
        user.setUserProperties(mProperties);
        user.setAuthenticationServer(mAuthSrvr);
        user = mAdminSession.addUser(mListener, user);
      }
      // The server-assigned user id and authentication server id replace the local ones. A
      // non-numeric id throws NumberFormatException, which the catch below does not handle.
      mID = Integer.parseInt(user.getUserID());
      mAuthSrvr.setId(user.getAuthenticationServer().getId());
      mExists = true;
      mNameDirty = false;
      mDescDirty = false;
      mPwdDirty = false;
      mChangePwdDirty = false;
      // Through the creating constructor mPropertiesDirty is false, so properties travel only via
      // setUserProperties above. When dirty, they are also saved through saveUserProps and
      // updateUser, which need the user returned by the add call.
      if (mPropertiesDirty) {
        HYAUserProps props = new HYAUserProps();
        props.objectFromXML(mProperties);
        ((HYACSUserSession)mAdminSession).saveUserProps(mListener, user, props.objectToXMLString());
        ((HYACSBaseSession)mAdminSession).updateUser(mListener, user);
      }
      mPropertiesDirty = false;
      // The default modes are applied only after the user has been stored; a failure above skips
      // them.
      setAutoCommit(mDefaultAutoCommit);
      setAutoRefresh(mDefaultAutoRefresh);
      // Added only when the static cache is loaded; an unloaded cache picks the user up on its
      // first listAll.
      if (mAllUsers != null)
      mAllUsers.add(this);
    } catch (HYAException e) {
      // Same failure rule as commitGeneralInfo: rethrow only when no listeners are registered,
      // otherwise hand the exception to the edit event. On failure mExists keeps its earlier
      // value.
      if (mListenerList.getListenerCount() <= 0) {
        throw e;
      } else {
        firedExcep = e;
      }
    }
    // Fired with a null exception on success, and with the caught exception on a listener-handled
    // failure.
    fireEditEvent(1, null, firedExcep);
  }

/**
* Removes this user from CSS.
* 
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void delete()
  throws HYAException {
    if (!mExists)
    return;
    super.delete();
    // Does nothing for a user that does not exist. After deletion, every field still holding a
    // value is marked dirty, so generalInfoDirty() reports true, and the indirect caches are
    // dropped.
    mNameDirty = mName != null;
    mDescDirty = mDescription != null;
    mPwdDirty = mPassword != null;
    mChangePwdDirty = mChangePwd != null;
    mPropertiesDirty = mProperties != null;
    mIndirectRoles = null;
    mIndirectReportGroups = null;
    mIndirectDatabases = null;
  }

/**
* Dependent data members are now inconsistent with persistent
* data members.
* Insure that data members will be retrieved instead from persistent
* storage.
* 
* @param incons The type of inconsistencies that may have occurred.
* This is a bitmap.
*/
  public void rollback(int incons) {
    super.rollback(incons);
    // incons is a bitmap. Flag 1 drops all three indirect caches, flag 2 only the roles, 8 only
    // the databases, and 4 only the report groups.
    if (isBitSet(incons, 1) || isBitSet(incons, 2))
    mIndirectRoles = null;
    if (isBitSet(incons, 1) || isBitSet(incons, 8))
    mIndirectDatabases = null;
    if (isBitSet(incons, 1) || isBitSet(incons, 4))
    mIndirectReportGroups = null;
  }

  /**
* Deletes the user's persistent data.
* 
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void deleteThis()
  throws HYAException {
    mAdminSession.deleteUser(mListener, Integer.toString(mID));
    if (mAllUsers != null)
    mAllUsers.remove(this);
  }

  /**
* Commits the user's modified general info (name, description,
* password, change-password flag and properties) to the persistent
* data source.
* 
* @exception HYAException Thrown if exceptional condition occurs
* during commit.
*/
  protected void commitGeneralInfo()
  throws HYAException {
    HYAException firedExcep = null;
    // Returns without any server call or edit event when nothing is dirty or mCancelCommit is set.
    if (!generalInfoDirty() || mCancelCommit)
    return;
    try {
      validateGeneralInfo();
      // The stored user is fetched fresh and only dirty fields are overlaid on it, so fields not
      // edited here keep their server values.
      HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
      user.setUserID(Integer.toString(mID));
      if (mNameDirty)
      user.setLoginID(mName);
      if (mDescDirty)
      user.setUserName(mDescription);
      if (mPwdDirty)
      user.setLoginPwd(mPassword);
      if (mChangePwdDirty)
      user.setPwdChange(mChangePwd);
      if (mPropertiesDirty) {
        HYAUserProps props = new HYAUserProps();
        props.objectFromXML(mProperties);
        ((HYACSUserSession)mAdminSession).saveUserProps(mListener, user, props.objectToXMLString());
      }
      // The password is not sent through updateUser. It goes through its own updatePasswordForUser
      // call below.
      if (mNameDirty || mDescDirty || mChangePwdDirty || mPropertiesDirty)
      ((HYACSBaseSession)mAdminSession).updateUser(mListener, user);
      if (mPwdDirty)
      ((HYACSBaseSession)mAdminSession).updatePasswordForUser(mListener, user);
      // Flags are cleared only after every server call has succeeded, so a failure leaves them set
      // and a later commit resends the same fields.
      mNameDirty = false;
      mDescDirty = false;
      mPwdDirty = false;
      mChangePwdDirty = false;
      mPropertiesDirty = false;
    } catch (HYAException e) {
      // With no listeners the exception is rethrown and no edit event fires. With listeners it is
      // kept, passed to fireEditEvent(3, ...), and the dirty flags stay set.
      if (mListenerList.getListenerCount() <= 0) {
        throw e;
      } else {
        firedExcep = e;
      }
    }
    fireEditEvent(3, null, firedExcep);
  }

  /**
* Sets the olap server login info for the specified database.
* 
* @param db The database.
* @param value The login info.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void setDBLogin(HYAOLAPDatabase db, HYAOLAPUserInfo value)
  throws HYAException {
    ((HYACSBaseSession)mAdminSession).updateDBForUser(mListener, Integer.toString(mID), Integer.toString(db.mID), null, value.objectToXMLString());
  }

  /**
* Gets the olap server login info for the specified database.
* 
* @param db The database.
* @return The login info for the specified database.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAOLAPUserInfo getDBLogin(HYAOLAPDatabase db)
  throws HYAException {
    HYAOLAPDBConnection conn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, Integer.toString(mID), Integer.toString(db.mID));
    HYAOLAPUserInfo info = new HYAOLAPUserInfo();
    info.objectFromXML(conn.getUserInfo());
    return info;
  }

  /**
* Gets the properties of this user.
* 
* @return The properties of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAUserProps getProperties()
  throws HYAException {
    // Reloads when not loaded or when auto-refresh flag 16 is set. A reload replaces any
    // uncommitted local properties and clears the dirty flag. An empty string yields default
    // properties.
    if ((mProperties == null) || (isBitSet(mAutoRefresh, 16))) {
      mProperties = mAdminSession.getUser(mListener, Integer.toString(mID)).getUserProperties();
      mPropertiesDirty = false;
    }
    HYAUserProps props = new HYAUserProps();
    if ((mProperties != null) && (!mProperties.equals("")))
    props.objectFromXML(mProperties);
    return props;
  }

  /**
* Gets the HYASecUser object associated with this User
* 
* @return The HYASecUser object associated with this User.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYASecUser getSecurityUser()
  throws HYAException {
    HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
    return user;
  }

  /**
* Copies this user's user-groups, direct roles, direct databases,
* direct report-groups and properties to the specified user.
* 
* @param user The user that receives this user's profile.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void copyProfileTo(HYAUser user)
  throws HYAException {
    // Copies only direct roles, databases and report groups, carrying this user's login info and
    // permissions; indirect ones follow from the copied groups. Properties are copied last.
    HYAUserGroup[] groups = getUserGroups();
    for (int i = 0; i < groups.length; i++)
    user.addUserGroup(groups[i]);
    HYARole[] roles = getRoles(true);
    for (int i = 0; i < roles.length; i++)
    user.addRole(roles[i]);
    HYAOLAPDatabase[] dbs = getDatabases(true);
    for (int i = 0; i < dbs.length; i++)
    user.addDB(dbs[i], getLoginInfo(dbs[i]));
    HYAReportGrp[] rptGroups = getReportGroups(true);
    for (int i = 0; i < rptGroups.length; i++)
    user.addReportGroup(rptGroups[i], getPermission(rptGroups[i]));
    user.setProperties(getProperties());
  }

  /**
* Sets the properties of this user.
* 
* @param props The properties of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void setProperties(HYAUserProps props)
  throws HYAException {
    String oldProperties = mProperties;
    if (props == null) {
      // A null argument stores "<EMPTY/>", the value a new user starts with.
      mProperties = "<EMPTY/>";
    } else {
      mProperties = props.objectToXMLString();
    }
    mPropertiesDirty = true;
    // Same commit and restore rule as setName.
    if ((mAutoCommit & 0x10) > 0) {
      try {
        commitGeneralInfo();
      } catch (HYAException e) {
        mProperties = oldProperties;
        mPropertiesDirty = false;
        throw e;
      }
    }
  }

  /**
* Gets the fully qualified LoginID of this user.
* 
* @return The fully qualified LoginID of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public String getFullyQualifiedName()
  throws HYAException {
    String name = getName();
    HYASecAuthenticationCredential credential = new HYASecAuthenticationCredential();
    try {
      // If the credential rejects the name, the plain login name is returned instead.
      credential.setLoginID(name, mAuthSrvr);
      name = credential.getFullyQualifiedLoginID();
    } catch (HYASecException ee) {
      // Anyway we can live with it.
    }
    return name;
  }

  /**
* Gets the unique name of this user.
* 
* @return The unique name of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public String getName()
  throws HYAException {
    // Same reload rule as getProperties: with flag 16 set, an uncommitted name is overwritten.
    if ((mName == null) || (isBitSet(mAutoRefresh, 16))) {
      mName = mAdminSession.getUser(mListener, Integer.toString(mID)).getLoginID();
      mNameDirty = false;
    }
    return mName;
  }

  /**
* Sets the unique name of this user.
* 
* @param name The new unique name of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void setName(String name)
  throws HYAException {
    String oldName = mName;
    mName = name;
    mNameDirty = true;
    // The old name is restored only when commitGeneralInfo throws, which happens only with no edit
    // listeners. With listeners, the new value stays and remains dirty.
    if ((mAutoCommit & 0x10) > 0) {
      try {
        commitGeneralInfo();
      } catch (HYAException e) {
        mName = oldName;
        mNameDirty = false;
        throw e;
      }
    }
  }

  /**
* Gets the external CSS identity (if any) of this user.
* 
* @return The unique CSS identity of this user.
*/
  public String getExternalIdentity() {
    return mCssIdentity;
  }

  /**
* Gets the description of this user.
* 
* @return The description of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public String getDescription()
  throws HYAException {
    // Same reload rule as getProperties.
    if ((mDescription == null) || (isBitSet(mAutoRefresh, 16))) {
      mDescription = mAdminSession.getUser(mListener, Integer.toString(mID)).getUserName();
      mDescDirty = false;
    }
    return mDescription;
  }

  /**
* Updates the description of this user.
* 
* @param desc The new description of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void setDescription(String desc)
  throws HYAException {
    String oldDesc = mDescription;
    mDescription = desc;
    mDescDirty = true;
    // Same commit and restore rule as setName.
    if ((mAutoCommit & 0x10) > 0) {
      try {
        commitGeneralInfo();
      } catch (HYAException e) {
        mDescription = oldDesc;
        mDescDirty = false;
        throw e;
      }
    }
  }

  /**
* Gets the CSS authentication server this user references.
* 
* @return The CSS authentication server this user references.
*/
  public HYASecAuthSrvr getAuthenticationServer() {
    return mAuthSrvr;
  }

  /**
* Updates the CSS authentication server this user references.
* 
* @param authSvr The new authentication server that this user references
*/
  public void setAuthenticationServer(HYASecAuthSrvr authSvr) {
    mAuthSrvr = authSvr;
  }

  /**
* Gets the password of this user.
* 
* @return The password of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public String getPassword()
  throws HYAException {
    // Same reload rule as getProperties.
    if ((mPassword == null) || (isBitSet(mAutoRefresh, 16))) {
      mPassword = mAdminSession.getUser(mListener, Integer.toString(mID)).getLoginPwd();
      mPwdDirty = false;
    }
    return mPassword;
  }

  /**
* Updates the password of this user.
* 
* @param password The new password of this user.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void setPassword(String password)
  throws HYAException {
    String oldPassword = mPassword;
    mPassword = password;
    mPwdDirty = true;
    // Same commit and restore rule as setName.
    if ((mAutoCommit & 0x10) > 0) {
      try {
        commitGeneralInfo();
      } catch (HYAException e) {
        mPassword = oldPassword;
        mPwdDirty = false;
        throw e;
      }
    }
  }

  /**
* Gets whether the user must change his password on next logon.
* 
* @return True iff the user must change his password on next logon.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public boolean getChangePassword()
  throws HYAException {
    // Same reload rule as getProperties. The Boolean is unboxed on return, so a null here throws
    // NullPointerException.
    if ((mChangePwd == null) || (isBitSet(mAutoRefresh, 16))) {
      mChangePwd = mAdminSession.getUser(mListener, Integer.toString(mID)).getPwdChange();
      mChangePwdDirty = false;
    }
    return mChangePwd;
  }

  /**
* Updates whether the user must change his password on next logon.
* 
* @param changePSwd The new value that indicates whether the user
* must change his password on next logon.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void setChangePassword(boolean changePSwd)
  throws HYAException {
    Boolean oldPwd = mChangePwd;
    mChangePwd = new Boolean(changePSwd);
    mChangePwdDirty = true;
    // Same commit and restore rule as setName.
    if ((mAutoCommit & 0x10) > 0) {
      try {
        commitGeneralInfo();
      } catch (HYAException e) {
        mChangePwd = oldPwd;
        mChangePwdDirty = false;
        throw e;
      }
    }
  }

  /**
* Gets whether this user's general info has been modified.
* 
* @return True if the general info has been modified; false if not.
*/
  protected boolean generalInfoDirty() {
    return mPropertiesDirty || mNameDirty || mDescDirty || mPwdDirty || mChangePwdDirty;
  }

  /**
* Resets all the user's general info.
*/
  protected void rollbackGeneralInfo() {
    // A user that does not exist yet gets back the empty defaults it was built with. An existing
    // one gets nulls, so each getter reloads its field from the server on next use.
    if (!mExists) {
      mName = "";
      mDescription = "";
      mPassword = "";
      mChangePwd = new Boolean(false);
      mProperties = "<EMPTY/>";
    } else {
      mName = null;
      mPassword = null;
      mDescription = null;
      mChangePwd = null;
      mProperties = null;
    }
    mPropertiesDirty = false;
    mNameDirty = false;
    mDescDirty = false;
    mPwdDirty = false;
    mChangePwdDirty = false;
  }

  /**
* Gets the user's olap server login info for the specified database.
* 
* @param db The database.
* @return The user's olap server login info for the specified database.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAOLAPUserInfo getLoginInfo(HYAOLAPDatabase db)
  throws HYAException {
    HYAOLAPUserInfo value = null;
    // Returns null when db is null or not linked. The linked instance from mDatabases, or failing
    // that mNewDatabases, is the mConstraints key, so every equal instance a caller passes reaches
    // the same entry.
    if ((db != null) && (hasDB(db))) {
      HYAOLAPDatabase ref = (HYAOLAPDatabase)findObject(mDatabases, db);
      if (ref == null) {
        ref = (HYAOLAPDatabase)findObject(mNewDatabases, db);
      }
      // Fetched when auto-refresh flag 8 is set or nothing is cached yet. The fetched value is
      // stored clean and replaces any dirty entry.
      if ((isBitSet(mAutoRefresh, 8)) || (!mConstraints.containsKey(ref))) {
        value = getDBLogin(db);
        Constraint con = new Constraint();
        con.value = value;
        con.isDirty = false;
        mConstraints.put(ref, con);
      }
      value = (HYAOLAPUserInfo)((Constraint)mConstraints.get(ref)).value;
    }
    return value;
  }

  /**
* Sets the  olap server login info for the specified database.
*
* @param db The database.
* @param value The login info.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void setLoginInfo(HYAOLAPDatabase db, HYAOLAPUserInfo value)
  throws HYAException {
    // Silently ignored when db is not linked or value is null. With auto-commit flag 8 the info is
    // written now and stored clean; otherwise it is stored dirty.
    if ((hasDB(db)) && (value != null)) {
      Constraint con = new Constraint();
      con.value = value;
      con.isDirty = true;
      if (isBitSet(mAutoCommit, 8)) {
        ((HYACSBaseSession)mAdminSession).updateDBForUser(mListener, Integer.toString(mID), Integer.toString(db.mID), null, value.objectToXMLString());
        con.isDirty = false;
      }
      HYAOLAPDatabase ref = (HYAOLAPDatabase)findObject(mDatabases, db);
      if (ref == null) {
        ref = (HYAOLAPDatabase)findObject(mNewDatabases, db);
      }
      mConstraints.put(ref, con);
    }
  }

  /**
* Gets the CSS user-group links this user currently references.
* 
* @return The CSS user-group links this user currently references.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected List getUserGroupLinks()
  throws HYAException {
    return ((HYACSBaseSession)mAdminSession).getUserGroupsForUser(mListener, Integer.toString(mID));
  }

  /**
* Gets the CSS role links this user currently references.
* 
* @return The CSS role links this user currently references.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected List getRoleLinks()
  throws HYAException {
    return mAdminSession.getRolesForUser(mListener, Integer.toString(mID));
  }

  /**
* Gets the CSS database links this user currently references.
* 
* @return The CSS database links this user currently references.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected List getDatabaseLinks()
  throws HYAException {
    return mAdminSession.getDatabasesForUser(mListener, Integer.toString(mID));
  }

  /**
* Gets the CSS report-group links this user currently references.
* 
* @return The CSS report-group links this user currently references.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected List getReportGroupLinks()
  throws HYAException {
    return mAdminSession.getReportGroupsForUser(mListener, Integer.toString(mID));
  }

  /**
* Adds a link between this user and the specified database.
* 
* @param db The database.
* @param info The user's login info for the database.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void addLink(HYAOLAPDatabase db, HYAOLAPUserInfo info)
  throws HYAException {
    ((HYACSBaseSession)mAdminSession).addDBToUser(mListener, Integer.toString(mID), Integer.toString(db.mID), info.objectToXMLString());
  }

  /**
* Removes a link between this user and the specified database.
* 
* @param db The database.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void removeLink(HYAOLAPDatabase db)
  throws HYAException {
    // Personal databases are deleted outright instead of being unlinked. deleteDBFromUser takes
    // the database id first, unlike addDBToUser and updateDBForUser.
    if (!db.isPersonal()) {
      ((HYACSBaseSession)mAdminSession).deleteDBFromUser(mListener, Integer.toString(db.mID), Integer.toString(mID));
    } else {
      db.delete();
    }
  }

  /**
* Adds a link between this user and the specified user-group.
* 
* @param userGrp The user-group.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void addLink(HYAUserGroup userGrp)
  throws HYAException {
    // addUserToUserGrp takes the group id first, while deleteUserFromUserGrp takes the user id
    // first.
    mAdminSession.addUserToUserGrp(mListener, Integer.toString(userGrp.mID), Integer.toString(mID));
  }

  /**
* Removes a link between this user and the specified user-group.
* 
* @param userGrp The user-group.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void removeLink(HYAUserGroup userGrp)
  throws HYAException {
    mAdminSession.deleteUserFromUserGrp(mListener, Integer.toString(mID), Integer.toString(userGrp.mID));
  }

  /**
* Adds a link between this user and the specified role.
* 
* @param role The role.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void addLink(HYARole role)
  throws HYAException {
    mAdminSession.addRoleToUser(mListener, Integer.toString(mID), Integer.toString(role.mID));
  }

  /**
* Removes a link between this user and the specified role.
* 
* @param role The role.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void removeLink(HYARole role)
  throws HYAException {
    mAdminSession.deleteRoleFromUser(mListener, Integer.toString(mID), Integer.toString(role.mID));
  }

  /**
* Adds a link between this user and the specified report-group.
* 
* @param reportGrp The report-group.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void addLink(HYAReportGrp reportGrp)
  throws HYAException {
    // Report-group calls take the group id as an Integer, not a string.
    mAdminSession.addUserToReportGrp(mListener, new Integer(reportGrp.mID), Integer.toString(mID));
  }

  /**
* Removes a link between this user and the specified report-group.
* 
* @param reportGrp The report-group.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void removeLink(HYAReportGrp reportGrp)
  throws HYAException {
    mAdminSession.deleteUserFromReportGrp(mListener, new Integer(reportGrp.mID), Integer.toString(mID));
  }

  /**
* Sets this user's permission on the link to the specified report-group.
* 
* @param reportGrp The report-group.
* @param perm The permission.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  protected void setLinkPerm(HYAReportGrp reportGrp, String perm)
  throws HYAException {
    mAdminSession.updateReportGrpPermForUser(mListener, Integer.toString(mID), new Integer(reportGrp.mID), perm);
  }

  /**
* Attaches a database to this user.
* 
* @param db The database.
* @param userInfo The user's login info for the database.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void addDB(HYAOLAPDatabase db, HYAOLAPUserInfo userInfo)
  throws HYAException {
    super.addDB(db, userInfo);
  }

  /**
* Attaches a report-group to this user.
* 
* @param reportGrp The report-group.
* @param perm The user's permission on the report-group.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void addReportGroup(HYAReportGrp reportGrp, String perm)
  throws HYAException {
    super.addReportGroup(reportGrp, perm);
  }

  /**
* Attaches a role to this user.
* 
* @param role The role.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void addRole(HYARole role)
  throws HYAException {
    super.addRole(role);
  }

  /**
* Attaches a user-group to this user.
* 
* @param group The user-group.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void addUserGroup(HYAUserGroup group)
  throws HYAException {
    // Null or already linked groups are ignored. The indirect caches are dropped because they are
    // derived from the user's groups.
    if ((group == null) || (hasUserGroup(group))) return;
    super.addUserGroup(group);
    mIndirectRoles = null;
    mIndirectDatabases = null;
    mIndirectReportGroups = null;
  }

  /**
* Gets both the directly derived and indirectly derived databases
* to which this user is linked.
* 
* @return The directly derived and indirectly derived databases
* to which this user is linked.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAOLAPDatabase[] getDatabases()
  throws HYAException {
    // obtain directly linked databases
    TreeSet union = new TreeSet(Arrays.asList(getDatabases(true)));
    // add indirectly linked databases
    union.addAll(Arrays.asList(getDatabases(false)));
    // put result in an array
    HYAOLAPDatabase[] dbs = new HYAOLAPDatabase[union.size()];
    // The TreeSet holds each database once, even one that is both direct and indirect, and yields
    // the union in natural order.
    int index = 0;
    Iterator it = union.iterator();
    while (it.hasNext())
    dbs[index++] = (HYAOLAPDatabase)it.next();
    return dbs;
  }

  /**
* Gets all the databases to which this user is currently linked.
* 
* @param isDirect Specifies whether to return only the directly
* derived databases or only the indirectly derived
* databases.
* @return The destination databases to which this user is currently
* linked.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAOLAPDatabase[] getDatabases(boolean isDirect)
  throws HYAException {
    HYAOLAPDatabase[] dbs = null;
    // true returns only the direct links kept by the superclass.
    if (isDirect == true)
    return super.getDatabases();
    // A user that does not exist yet has no server links, so its indirect databases are gathered
    // from its groups on every call and never cached.
    if (mExists == false) {
      TreeSet union = new TreeSet();
      HYAUserGroup[] groups = getUserGroups();
      for (int i = 0; i < groups.length; i++)
      union.addAll(Arrays.asList(groups[i].getDatabases()));
      dbs = new HYAOLAPDatabase[union.size()];
      int index = 0;
      Iterator it = union.iterator();
      while (it.hasNext())
      dbs[index++] = (HYAOLAPDatabase)it.next();
      return dbs;
    }
    // Otherwise the cached set is rebuilt when it is null or auto-refresh flag 1 is set.
    if ((mIndirectDatabases == null) || (isBitSet(mAutoRefresh, 1))) {
      updateIndirectDatabases();
    }
    dbs = new HYAOLAPDatabase[mIndirectDatabases.size()];
    Iterator it = mIndirectDatabases.iterator();
    int index = 0;
    while (it.hasNext())
    dbs[index++] = (HYAOLAPDatabase)it.next();
    return dbs;
  }

  /**
* Gets both the directly derived and indirectly derived
* report-group to which this user is linked.
* 
* @return The directly derived and indirectly derived report-group to
* which this user is linked.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAReportGrp[] getReportGroups()
  throws HYAException {
    // obtain directly linked report-groups
    TreeSet union = new TreeSet(Arrays.asList(getReportGroups(true)));
    // add indirectly linked report-groups
    union.addAll(Arrays.asList(getReportGroups(false)));
    // put result in an array
    HYAReportGrp[] reportDefGrps = new HYAReportGrp[union.size()];
    int index = 0;
    Iterator it = union.iterator();
    while (it.hasNext())
    reportDefGrps[index++] = (HYAReportGrp)it.next();
    return reportDefGrps;
  }

  /**
* Gets all the report-group to which this user is currently linked.
* 
* @param isDirect Specifies whether to return only the directly
* derived report-group or only the indirectly derived
* report-group.
* @return The destination report-group to which this user is currently
* linked.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAReportGrp[] getReportGroups(boolean isDirect)
  throws HYAException {
    HYAReportGrp[] reportDefGrps = null;
    if (isDirect == true)
    return super.getReportGroups();
    // Same rule as getDatabases(false): gathered from groups on every call while the user does not
    // exist.
    if (mExists == false) {
      TreeSet union = new TreeSet();
      HYAUserGroup[] groups = getUserGroups();
      for (int i = 0; i < groups.length; i++)
      union.addAll(Arrays.asList(groups[i].getReportGroups()));
      reportDefGrps = new HYAReportGrp[union.size()];
      int index = 0;
      Iterator it = union.iterator();
      while (it.hasNext())
      reportDefGrps[index++] = (HYAReportGrp)it.next();
      return reportDefGrps;
    }
    if ((mIndirectReportGroups == null) || (isBitSet(mAutoRefresh, 1))) {
      updateIndirectReportGroups();
    }
    reportDefGrps = new HYAReportGrp[mIndirectReportGroups.size()];
    Iterator it = mIndirectReportGroups.iterator();
    int index = 0;
    while (it.hasNext())
    reportDefGrps[index++] = (HYAReportGrp)it.next();
    return reportDefGrps;
  }

  /**
* Gets both the directly derived and indirectly derived
* roles to which this user is linked.
* 
* @return The directly derived and indirectly derived roles to
* which this user is linked.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYARole[] getRoles()
  throws HYAException {
    // obtain directly linked role
    TreeSet union = new TreeSet(Arrays.asList(getRoles(true)));
    // add indirectly linked role
    union.addAll(Arrays.asList(getRoles(false)));
    // put result in an array
    HYARole[] roles = new HYARole[union.size()];
    int index = 0;
    Iterator it = union.iterator();
    while (it.hasNext())
    roles[index++] = (HYARole)it.next();
    return roles;
  }

  /**
* Gets all the roles to which this user is currently linked.
* 
* @param isDirect Specifies whether to return only the directly
* derived roles or only the indirectly derived roles.
* @return The destination roles to which this user is currently
* linked.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYARole[] getRoles(boolean isDirect)
  throws HYAException {
    HYARole[] roles = null;
    if (isDirect == true)
    return super.getRoles();
    // Same rule as getDatabases(false): gathered from groups on every call while the user does not
    // exist.
    if (mExists == false) {
      TreeSet union = new TreeSet();
      HYAUserGroup[] groups = getUserGroups();
      for (int i = 0; i < groups.length; i++)
      union.addAll(Arrays.asList(groups[i].getRoles()));
      roles = new HYARole[union.size()];
      int index = 0;
      Iterator it = union.iterator();
      while (it.hasNext())
      roles[index++] = (HYARole)it.next();
      return roles;
    }
    if ((mIndirectRoles == null) || (isBitSet(mAutoRefresh, 1)))
    updateIndirectRoles();
    roles = new HYARole[mIndirectRoles.size()];
    Iterator it = mIndirectRoles.iterator();
    int index = 0;
    while (it.hasNext())
    roles[index++] = (HYARole)it.next();
    return roles;
  }

  /**
* Gets the user-groups to which this user is linked.
* 
* @return The user-groups to which this user is linked.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public HYAUserGroup[] getUserGroups()
  throws HYAException {
    return super.getUserGroups();
  }

  /**
* Determines whether this user is currently linked to the
* specified database.
* 
* @return True if this user is currently linked to the specified
* database; false if not.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public boolean hasDB(HYAOLAPDatabase db)
  throws HYAException {
    return super.hasDB(db);
  }

  /**
* Determines whether this user is currently linked to the
* specified report-group.
* 
* @return True if this user is currently linked to the specified
* report-group; false if not.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public boolean hasReportGroup(HYAReportGrp reportGroup)
  throws HYAException {
    return super.hasReportGroup(reportGroup);
  }

  /**
* Determines whether this user is currently linked to the specified
* role.
* 
* @return True if this user is currently linked to the specified
* role; false if not.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public boolean hasRole(HYARole role)
  throws HYAException {
    return super.hasRole(role);
  }

  /**
* Determines whether this user is currently linked to the
* specified user-group.
* 
* @return True if this user is currently linked to the specified
* user-group; false if not.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public boolean hasUserGroup(HYAUserGroup userGroup)
  throws HYAException {
    return super.hasUserGroup(userGroup);
  }

  /**
* Removes the specified database from this user.
* 
* @param db The database to remove
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void removeDB(HYAOLAPDatabase db)
  throws HYAException {
    super.removeDB(db);
  }

  /**
* Removes the specified report-group from this user.
* 
* @param reportGroup The report-group to remove
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void removeReportGroup(HYAReportGrp reportGroup)
  throws HYAException {
    super.removeReportGroup(reportGroup);
  }

  /**
* Removes the specified role from this user.
* 
* @param role The role to remove
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void removeRole(HYARole role)
  throws HYAException {
    super.removeRole(role);
  }

  /**
* Removes the specified user-group from this user.
* 
* @param userGrp The user-group to remove
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void removeUserGroup(HYAUserGroup userGrp)
  throws HYAException {
    // Only an existing link is removed, and the indirect caches are dropped for the same reason as
    // in addUserGroup.
    if (hasUserGroup(userGrp)) {
      super.removeUserGroup(userGrp);
      mIndirectRoles = null;
      mIndirectDatabases = null;
      mIndirectReportGroups = null;
    }
  }

  /**
* Gets this user's permission on the specified report-group.
* 
* @param reportGroup The report-group for which permission is
* sought.
* @return The permission of this user on the specified report-group.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public String getPermission(HYAReportGrp reportGroup)
  throws HYAException {
    return super.getPermission(reportGroup);
  }

  /**
* Updates this user's permission for the specified report-group.
* 
* @param reportGroup The report-group whose permission is to be updated.
* @param perm The new permission.
* @exception HYAException Thrown if exceptional condition occurs.
*/
  public void setPermission(HYAReportGrp reportGroup, String perm)
  throws HYAException {
    super.setPermission(reportGroup, perm);
  }

  /**
* Rebuilds the set of indirectly derived roles to which this
* user is linked through its user-groups.
* 
* @exception HYAException Thrown if exceptional condition occurs.
*/
  private void updateIndirectRoles()
  throws HYAException {
    mIndirectRoles = new TreeSet();
    // When mDeletedUserGroups is non-empty, the roles are collected from getUserGroups() instead
    // of the server query. That query takes only the user id, so it cannot reflect groups removed
    // locally. Otherwise a single getRolesForUsersGrps call is used.
    if ((mDeletedUserGroups != null) && (mDeletedUserGroups.size() != 0)) {
      HYAUserGroup[] userGroups = getUserGroups();
      for (int i = 0; i < userGroups.length; i++)
      mIndirectRoles.addAll(Arrays.asList(userGroups[i].getRoles()));
    } else {
      List secRoles = mAdminSession.getRolesForUsersGrps(mListener, Integer.toString(mID));
      Iterator it = secRoles.iterator();
      while (it.hasNext())
      mIndirectRoles.add(new HYARole((HYASecRole)it.next(), mAdminSession, mListener));
    }
    // Roles of groups in mNewUserGroups are added on top because the server query cannot know
    // them. The TreeSet drops any role already present, so overlap with the first branch is
    // harmless.
    if (mNewUserGroups == null) return;
    Iterator it = mNewUserGroups.iterator();
    while (it.hasNext())
    mIndirectRoles.addAll(Arrays.asList(((HYAUserGroup)it.next()).getRoles()));
  }

  /**
* Rebuilds the set of indirectly derived report-groups to which
* this user is linked through its user-groups.
* 
* @exception HYAException Thrown if exceptional condition occurs.
*/
  private void updateIndirectReportGroups()
  throws HYAException {
    mIndirectReportGroups = new TreeSet();
    // Same rule as updateIndirectRoles: with local group removals, rebuild from getUserGroups()
    // rather than from the id-only server query.
    if ((mDeletedUserGroups != null) && (mDeletedUserGroups.size() != 0)) {
      HYAUserGroup[] userGroups = getUserGroups();
      for (int i = 0; i < userGroups.length; i++)
      mIndirectReportGroups.addAll(Arrays.asList(userGroups[i].getReportGroups()));
    } else {
      List reposReportGrps = mAdminSession.getReportGrpsForUsersGrps(mListener, Integer.toString(mID));
      Iterator it = reposReportGrps.iterator();
      while (it.hasNext())
      mIndirectReportGroups.add(new HYAReportGrp((HYAReposReportGrp)it.next(), mAdminSession,
      mListener));
    }
    // Report groups of groups in mNewUserGroups are added, and the TreeSet drops duplicates.
    if (mNewUserGroups == null) return;
    Iterator it = mNewUserGroups.iterator();
    while (it.hasNext())
    mIndirectReportGroups.addAll(Arrays.asList(((HYAUserGroup)it.next()).getReportGroups()));
  }

  /**
* Rebuilds the set of indirectly derived databases to which this
* user is linked through its user-groups.
* 
* @exception HYAException Thrown if exceptional condition occurs.
*/
  private void updateIndirectDatabases()
  throws HYAException {
    mIndirectDatabases = new TreeSet();
    // Same rule as updateIndirectRoles: with local group removals, rebuild from getUserGroups()
    // rather than from the id-only server query.
    if ((mDeletedUserGroups != null) && (mDeletedUserGroups.size() != 0)) {
      HYAUserGroup[] userGroups = getUserGroups();
      for (int i = 0; i < userGroups.length; i++)
      mIndirectDatabases.addAll(Arrays.asList(userGroups[i].getDatabases()));
    } else {
      List dbConns = mAdminSession.getDatabasesForUsersGrps(mListener, Integer.toString(mID));
      Iterator it = dbConns.iterator();
      while (it.hasNext())
      mIndirectDatabases.add(new HYAOLAPDatabase((HYAOLAPDBConnection)it.next(), mAdminSession,
      mListener));
    }
    // Databases of groups in mNewUserGroups are added, and the TreeSet drops duplicates.
    if (mNewUserGroups == null) return;
    Iterator it = mNewUserGroups.iterator();
    while (it.hasNext())
    mIndirectDatabases.addAll(Arrays.asList(((HYAUserGroup)it.next()).getDatabases()));
  }
}
