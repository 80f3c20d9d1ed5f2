package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * This class runs the MS SQL repository's permission, user, authentication server and login
 * operations. It uses pooled connections named by m_strConnName and messages from res.
 */
public class HYAReposMSSQL extends HYAErrorLog
    implements IHYAReposMSSQL,IHYASecStd,java.io.Serializable {
  protected ResourceBundle res;

  //Connection poolmanager
  /**
   * The poolmgr.
   */
protected IHYAReposPoolManager poolmgr = null;
  //Connection name
  protected String m_strConnName;

  /**
   * The m_css provider.
   */
//The External authentication provider: initialized to null;
  protected IHYASecProvider m_cssProvider=null;

  /* Constants */
  protected static final Integer m_intAdd = new Integer(1);
  protected static final Integer m_intGet = new Integer(2);
  protected static final Integer m_intUpdate = new Integer(3);
  protected static final Integer m_intSuper = new Integer(5);

  //Assign a Object Type permission to Role.
  /**
   * Add obj type perm to role.
   * @param sAdminUserID the s admin user id
   * @param sRoleID the s role id
   * @param sPermID the s perm id
   * @return the boolean
   * @throws RemoteException the remote exception
   */
  public Boolean addObjTypePermToRole(java.lang.String sAdminUserID,
                                      java.lang.String sRoleID,
                                      java.lang.String sPermID) throws RemoteException {
    Boolean bResult;
    StringBuffer sb = null;

    bResult = Boolean.FALSE;

    try {
      // Two checks must both pass before the insert: update access on the role and add access on
      // the permission.
      if (!authenticateRoleAccess(sAdminUserID, sRoleID, this.m_intUpdate)) {
        throw new HYAReposException(200,
                                    2,
                                    false,
                                    res.getString("Cannot add ObjTypePerm to Role"));
      }

      bResult = authenticateObjectTypePermAccess(sAdminUserID, sPermID,
                                                 this.m_intAdd);
      if (!bResult) {
        throw new HYAReposException(200,
                                    2,
                                    false,
                                    res.getString("Cannot add ObjTypePerm"));
      }

      sb = new StringBuffer();
      sb.append("INSERT INTO ").append("tblPermsInRolesMap").append(
          " (").append("RID").append(", ").append("PID").append(
              ") ").append(
                  "VALUES (?,?)");
      if (executeIdPairUpdate(sb.toString(), sRoleID, sPermID) > 0) {
        bResult = Boolean.TRUE;
      }

    }
    catch (HYAClassCreateException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (HYAJDBCException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (Exception ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    return bResult;
  }

  //Delete a Object Type permission to Role.
  /**
   * Delete obj type perm for role.
   * @param sAdminUserID the s admin user id
   * @param sRoleID the s role id
   * @param sPermID the s perm id
   * @return the boolean
   * @throws RemoteException the remote exception
   */
  public Boolean deleteObjTypePermForRole(java.lang.String sAdminUserID,
                                          java.lang.String sRoleID,
                                          java.lang.String sPermID) throws
      RemoteException {
    Boolean bResult = Boolean.FALSE;
    StringBuffer sb = null;

    try {
      // Only update access on the role is checked. The permission itself is not checked before the
      // row is deleted.
      bResult = authenticateRoleAccess(sAdminUserID, sRoleID, this.m_intUpdate);
      if (!bResult) {
        throw new HYAReposException(200,
                                    2,
                                    false,
                                    res.getString("Cannot update Role"));
      }

      sb = new StringBuffer();
      sb.append("DELETE FROM ").append("tblPermsInRolesMap").append(" WHERE ").
          append("RID").append(" = ?").append(" AND ").append(
          "PID").append(" = ?");
      if (executeIdPairUpdate(sb.toString(), sRoleID, sPermID) > 0) {
        bResult = Boolean.TRUE;
      }

    }
    catch (HYAClassCreateException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (HYAJDBCException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (Exception ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    return bResult;
  }

  //Run an update statement with two bound id parameters.
  private int executeIdPairUpdate(String sSql, String sFirstID,
                                  String sSecondID) throws Exception {
    Connection conn = poolmgr.getConnection(m_strConnName);
    PreparedStatement st = null;
    try {
      st = conn.prepareStatement(sSql);
      st.setString(1, sFirstID);
      st.setString(2, sSecondID);
      return st.executeUpdate();
    }
    finally {
      if (st != null) {
        st.close();
      }
      poolmgr.releaseConnection(m_strConnName, conn);
    }
  }

  //Get all the Object type permissions
  /**
   * Gets the obj type perms.
   * @param sAdminUserID the s admin user id
   * @return the obj type perms
   * @throws RemoteException the remote exception
   */
  public LinkedList getObjTypePerms(java.lang.String sAdminUserID) throws
      RemoteException {
    Boolean bResult = Boolean.FALSE;
    LinkedList mResult = new LinkedList();
    HYASecMSSQLObjTypePerm mPerm = new HYASecMSSQLObjTypePerm();
    StringBuffer sb = null;

    try {
      // The super access level is checked with "0" as the permission id, not against any one
      // permission. Every row of the table is returned.
      bResult = authenticateObjectTypePermAccess(sAdminUserID, "0",
                                                 this.m_intSuper);
      if (!bResult) {
        throw new HYAReposException(200,
                                    2,
                                    false,
                                    res.getString("Cannot get all ObjTypePerm"));
      }

      sb = new StringBuffer();
      sb.append("SELECT * FROM ").append("tblObjTypePermissions").append(" ");
      executeSelect(sb.toString(), mPerm, mResult);

    }
    catch (HYAClassCreateException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (HYAJDBCException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (Exception ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    return mResult;
  }

  //Get all the Object instance permissions
  /**
   * Gets the obj instance perms.
   * @param sAdminUserID the s admin user id
   * @return the obj instance perms
   * @throws RemoteException the remote exception
   */
  public LinkedList getObjInstancePerms(java.lang.String sAdminUserID) throws
      RemoteException {
    Boolean bResult = Boolean.FALSE;
    LinkedList mResult = new LinkedList();
    HYASecMSSQLObjInstPerm mPerm = new HYASecMSSQLObjInstPerm();
    StringBuffer sb = null;

    try {
      // As with object type permissions, this is a super-level check with "0" as the id before
      // every row is read.
      bResult = authenticateObjectInstancePermAccess(sAdminUserID, "0",
          this.m_intSuper);
      if (!bResult) {
        throw new HYAReposException(200,
                                    2,
                                    false,
                                    res.getString("Cannot get All ObjInstPerm"));
      }

      sb = new StringBuffer();
      sb.append("SELECT * FROM ").append("tblObjInstancePermissions").append(" ");
      executeSelect(sb.toString(), mPerm, mResult);

    }
    catch (HYAClassCreateException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (HYAJDBCException ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (Exception ex) {
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    return mResult;
  }

  //Add an essbase User to the repository.
  /**
   * Adds the user essbase.
   * @param sLoginID the s login id
   * @param sPWD the s pwd
   * @param mSvr the m svr
   * @param bAddGrp the b add grp
   * @return the h ya sec user
   * @throws RemoteException the remote exception
   */
  public HYASecUser addUserEssbase(java.lang.String sLoginID,
                                   java.lang.String sPWD,
                                   HYASecAuthSrvr mSvr,
                                   boolean bAddGrp) throws RemoteException {
    String sUserID = null;
    String sResultUserID = null;
    HYASecUser resUser = null;
    String sError = null;

    // If this login is already recorded against the same server, the existing user is returned and
    // no duplicate is added. The password is set only on the returned object; this method writes
    // nothing for that user.
    sResultUserID = getUserIDbyLoginIDAndAuthentication(sLoginID, mSvr.getId());
    if (sResultUserID != null) {
      resUser = getUser(sResultUserID, sResultUserID);
      if (resUser != null) {
        resUser.setLoginPwd(sPWD);
      }
      return resUser;
    }

    //2. Get The Authentication Server and Default User Group for this User.
    HYASecAuthSrvr mAuthServer = null;
    HYASecMSSQLAuthSrvr mAuthSrvr = null;
    HYASecMSSQLUser testUser = null;
    HYASecAuthSrvr tmpSvr = null;

    try {
      boolean bFound = false;
      LinkedList mSvrList = getAuthSrvrs();
      Iterator itrList = mSvrList.iterator();
      // The server must match both the given id and type 2. Elements are cast to
      // HYASecMSSQLAuthSrvr, so any other element type fails here and is wrapped by the catch
      // below.
      while (itrList.hasNext() && bFound == false) {
        tmpSvr = (HYASecMSSQLAuthSrvr) itrList.next();
        if (tmpSvr.getId() == mSvr.getId() &&
            tmpSvr.getType() == 2) {
          bFound = true;
          mAuthServer = tmpSvr;
          break;
        }
      }
      if (!bFound || mAuthServer == null) { //could not find the auth server.
        throw new HYAReposException(200,
                                    1, false,
                                    res.getString("AUTH_SVR_NOT_FOUND"));
      }

      //Create a new user.
      testUser = new HYASecMSSQLUser();
      // A new user is named "ESSBASE CREATED USER:" plus the login. For example, login abc gives
      // "ESSBASE CREATED USER:abc". The user is not asked to change the password, and the password
      // date is now.
      testUser.setUserName("ESSBASE CREATED USER:" + sLoginID);
      testUser.setLoginID(sLoginID);
      testUser.setPwdChange(Boolean.FALSE);
      testUser.setLoginPwd(sPWD);
      testUser.setAuthenticationServer(mAuthServer);

      //Get the Current time.
      java.util.Date mDate = new java.util.Date();
      mDate.setTime(System.currentTimeMillis());
      testUser.setLastPwdDate(mDate);

      sUserID = this.addUser(null, testUser, true); //2. Add User to Repos.
      testUser.setUserID(sUserID);
    }
    catch (Throwable t) {
      sError = res.getString("Ess Auth U") + sLoginID +
          res.getString("Cannot add to Repos") + t.getMessage();
      System.out.println(sError);

      throw new HYAReposException(200,
                                  2,
                                  false, sError, t);
    }
    // A null id from addUser counts as failure even though no exception was thrown.
    if (sUserID == null) {
      sError = res.getString("Ess Auth U") + sLoginID +
          res.getString("Cannot add to Repos");
      System.out.println(sError);

      throw new HYAReposException(200,
                                  2,
                                  false, sError);
    }

    //4. Get and Assign Dflt Group for this User
    try {
      mAuthSrvr = new HYASecMSSQLAuthSrvr();
      if (mSvr != null) {
        mAuthSrvr.copy(mSvr);
        if (mAuthSrvr.getUserGroupID() != null && bAddGrp &&
            !mAuthSrvr.getUserGroupID().equals("")) {
          //1. Get the User Group.
          HYASecUserGrp mGrp = getUserGrp(null, mAuthSrvr.getUserGroupID(),
                                          true);
          //3. Add Dflt. Group.

          if (mGrp != null) {
            if (!addUserToUserGrp(mAuthSrvr.getUserGroupID(), sUserID)) {
              sError = res.getString("Ess Auth U") + sLoginID +
                  res.getString("Add to Repos, but Cannot all Dflt UG") +
                  mGrp.getUserGrpName();
              System.out.println(sError);
            }
          }
          else {
            sError = res.getString("Ess Auth U") + sLoginID +
                res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
            System.out.println(sError);
          }
        }
      }

    }
    catch (Throwable t) {
      sError = res.getString("Ess Auth U") + sLoginID +
          res.getString("Add to Repos: Cannot add Dflt UG") + t.getMessage();
      System.out.println(sError);
      //Cannot add Dflt UG; the user is still added.
    }
    return testUser;
  }

  /**
   * Authenticate user login.
   * @param sExtToken the s ext token
   * @return the h ya sec user
   * @throws RemoteException the remote exception
   */
  public HYASecUser authenticateUserLogin(java.lang.String sExtToken) throws
      RemoteException {
    HYASecUser sResUser = null;
    String sError = null;

    try {
      sResUser = authenticateUserLoginCSS(sExtToken);

      // A null user from CSS is thrown as CssAuthenticateFailure. A non-null user is returned as a
      // new HYASecUser built from it.
      if (sResUser == null) {
        throw new HYAReposException(200,
                                    2,
                                    false, res.getString("CssAuthenticateFailure"));
      }
      else {
        HYASecUser tmpUser = new HYASecUser(sResUser);
        return tmpUser;
      }
    }
    catch (HYAReposException re) {
      throw re;
    }
    catch (HYASecException se) {
      throw se;
    }
    catch (Throwable t) {
      sError = t.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError, t);
    }
  }

  //Authenticate UI user, assign UI User Info to user.
  /**
   * Authenticate user login.
   * @param mUser the m user
   * @return the h ya sec user
   * @throws RemoteException the remote exception
   */
  public HYASecUser authenticateUserLogin(HYASecAuthenticationCredential mUser) throws
      RemoteException { //UI Authentication,
    HYASecUser sResUser = null;
    HYASecAuthSrvr sSvr;

    int iLoginType;
    int sAuthSrvrID;

    //Validate input user Information.
    if (mUser == null) {
      throw new HYAReposException(200,
                                  1,
                                  false,
                                  res.getString("InvalidInputParams"));
    }
    sSvr = mUser.getAuthenticationSvr();
    mUser.validate();

    //If it is css.
    if (mUser.getExternalToken() != null &&
        mUser.getExternalToken().length() > 0) {
      sResUser = authenticateUserLogin(mUser.getExternalToken());
      return sResUser;
    }

    //1. If it has auth server id. authenticate with authentication server id.
    sAuthSrvrID = sSvr.getId();
    if (sAuthSrvrID > 0) {
      sResUser = authenticateUserLogin(mUser.getLoginID(), mUser.getLoginPwd(),
                                       new Integer(sAuthSrvrID));
      return sResUser;
    }

    //Now, If id <=0 && type = 1, authenticate against internal db, only need loginID and Pwd.
    iLoginType = sSvr.getType();
    if (iLoginType == 1) {
      sResUser = authenticateUserLogin(mUser.getLoginID(), mUser.getLoginPwd());
      return sResUser;
    }

    //2. If it does not have authentication server id
    String sAuthSvrName;
    sAuthSvrName = sSvr.getName();

    //Get Auth Server Name from type class
    if (sAuthSvrName == null) {
      sAuthSvrName = "";
      switch (iLoginType) {
        case 2: //get essbase svr, the last one found wins
          LinkedList mAuthSrvrs = getAuthSrvrs();
          Iterator itrAuthSrvr = mAuthSrvrs.iterator();
          while (itrAuthSrvr.hasNext()) {
            HYASecAuthSrvr srvr = (HYASecAuthSrvr) itrAuthSrvr.next();
            if (srvr.getType() == 2) {
              sAuthSvrName = srvr.getName();
            }
          }
          break;
        case 3:
          // This falls into default, which only breaks, so the fixed label is kept.
          sAuthSvrName = "Any External Provider";
        default:
          break;
      }
    }

    sResUser = authenticateUserLogin(mUser.getLoginID(), mUser.getLoginPwd(),
                                     sAuthSvrName, new Integer(iLoginType));
    return sResUser;
  }

  /**
   * Authenticate user login.
   * @param sLoginID the s login id
   * @param sPWD the s pwd
   * @return the h ya sec user
   * @throws RemoteException the remote exception
   */
  protected HYASecUser authenticateUserLogin(String sLoginID,
                                             String sPWD) throws
      RemoteException {
    String sError = null;
    //3. If it has login Information, but does not have auth server info, use the internal auth server.

    HYASecMSSQLAuthSrvr mTmpAuthSrvr;

    try {
      mTmpAuthSrvr = null;
      boolean bFound = false;

      LinkedList mSvrList = getAuthSrvrs();
      Iterator itrList = mSvrList.iterator();
      // The first server of type 1 in the list is used. If there is none, AUTH_SVR_NOT_FOUND is
      // thrown.
      while (itrList.hasNext() && bFound == false) {
        mTmpAuthSrvr = (HYASecMSSQLAuthSrvr) itrList.next();
        if (mTmpAuthSrvr.getType() == 1) {
          bFound = true;
          break;
        }
      }

      if (!bFound || mTmpAuthSrvr == null) { //could not find the auth server.
        throw new HYAReposException(200,
                                    2, false,
                                    res.getString("AUTH_SVR_NOT_FOUND"));
      }
      return authenticateUserLogin(sLoginID, sPWD, mTmpAuthSrvr);

    }
    catch (HYAReposException re) {
      throw re;
    }
    catch (HYASecEssException se) {
      throw se;
    }
    catch (HYASecException se) {
      throw se;
    }
    catch (Throwable t) {
      sError = t.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError, t);
    }
  }

  /**
   * Authenticate user login.
   * @param sLoginID the s login id
   * @param sPWD the s pwd
   * @param sAuthSvrName the s auth svr name
   * @param iAuthSvrType the i auth svr type
   * @return the h ya sec user
   * @throws RemoteException the remote exception
   */
  protected HYASecUser authenticateUserLogin(String sLoginID,
                                             String sPWD, String sAuthSvrName,
                                             Integer iAuthSvrType) throws
      RemoteException {
    int iSvrID = -1;
    String sError = null;

    HYASecMSSQLAuthSrvr mTmpAuthSrvr;

    try {
      iSvrID = iAuthSvrType.intValue();
      mTmpAuthSrvr = null;
      boolean bFound = false;

      LinkedList mSvrList = getAuthSrvrs();
      Iterator itrList = mSvrList.iterator();
      // The name is compared ignoring case, and the type must match exactly. The first server that
      // matches both wins.
      while (itrList.hasNext() && bFound == false) {
        mTmpAuthSrvr = (HYASecMSSQLAuthSrvr) itrList.next();
        if (mTmpAuthSrvr.getName().compareToIgnoreCase(sAuthSvrName) == 0
            &&
            mTmpAuthSrvr.getType() == iSvrID) {
          bFound = true;
          break;
        }
      }

      if (!bFound || mTmpAuthSrvr == null) { //could not find the auth server.
        throw new HYAReposException(200,
                                    2, false,
                                    res.getString("AUTH_SVR_NOT_FOUND"));
      }
      return authenticateUserLogin(sLoginID, sPWD, mTmpAuthSrvr);

    }
    catch (HYAReposException re) {
      throw re;
    }
    catch (HYASecEssException se) {
      throw se;
    }
    catch (HYASecException se) {
      throw se;
    }
    catch (Throwable t) {
      sError = t.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError, t);
    }
  }

  /**
   * Authenticate user login.
   * @param sLoginID the s login id
   * @param sPWD the s pwd
   * @param iAuthenticationServerID the i authentication server id
   * @return the h ya sec user
   * @throws RemoteException the remote exception
   */
  protected HYASecUser authenticateUserLogin(String sLoginID,
                                             String sPWD,
                                             Integer iAuthenticationServerID) throws
      RemoteException {
    int iSvrID = -1;
    String sError = null;

    HYASecMSSQLAuthSrvr mTmpAuthSrvr;

    try {
      iSvrID = iAuthenticationServerID.intValue();
      mTmpAuthSrvr = null;
      boolean bFound = false;

      LinkedList mSvrList = getAuthSrvrs();
      Iterator itrList = mSvrList.iterator();
      // The first server whose id equals the given id is used. If there is none,
      // AUTH_SVR_NOT_FOUND is thrown.
      while (itrList.hasNext() && bFound == false) {
        mTmpAuthSrvr = (HYASecMSSQLAuthSrvr) itrList.next();
        if (mTmpAuthSrvr.getId() == iSvrID) {
          bFound = true;
          break;
        }
      }

      if (!bFound || mTmpAuthSrvr == null) { //could not find the auth server.
        sError = res.getString("AUTH_SVR_NOT_FOUND");
        throw new HYAReposException(200,
                                    2, false,
                                    sError);
      }
      return authenticateUserLogin(sLoginID, sPWD, mTmpAuthSrvr);
    }
    catch (HYAReposException re) {
      throw re;
    }
    catch (HYASecEssException se) {
      throw se;
    }
    catch (HYASecException se) {
      throw se;
    }
    catch (Throwable t) {
      sError = t.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError, t);
    }
  }

  /**
   * Authenticate user login.
   * @param sLoginID the s login id
   * @param sPWD the s pwd
   * @param mTmpAuthSrvr the m tmp auth srvr
   * @return the h ya sec user
   * @throws RemoteException the remote exception
   */
  protected HYASecUser authenticateUserLogin(String sLoginID,
                                             String sPWD,
                                             HYASecMSSQLAuthSrvr mTmpAuthSrvr) throws
      RemoteException {
    String sError = null;
    HYASecUser sResUser = null;

    try {
      if (mTmpAuthSrvr == null) { //could not find the auth server.
        sError = res.getString("AUTH_SVR_NOT_FOUND");
        throw new HYAReposException(200,
                                    2,
                                    false, sError);
      }
      //3. Authenticate User Against an authentication Server, up to Server type.

      // 3.1 Authenticate User Against Essbase Server.
      if (Integer.toString(mTmpAuthSrvr.getType()).equals("2")) {
        sResUser = authenticateUserLoginEssbase(sLoginID, sPWD, mTmpAuthSrvr);
      }
      else if (Integer.toString(mTmpAuthSrvr.getType()).equals("3")) {
        sResUser = authenticateUserLoginCSS(sLoginID, sPWD, mTmpAuthSrvr);
      }
      else {
        // 3.2 Authenticate User Against Repos Service
        sResUser = authenticateUserLoginStd(sLoginID, sPWD);
      }

      // A null result from any authenticator is a failed login and is thrown as HYASecException,
      // not returned as null. On success the caller gets a new HYASecUser built from the result.
      if (sResUser == null) {
        sError = res.getString("UserAuthenticateFailure");
        throw new HYASecException(1,
                                  1,
                                  false, sError);
      }
      else {
        HYASecUser mTmpUser = new HYASecUser(sResUser);
        return mTmpUser;
      }
    }
    catch (HYAReposException re) {
      throw re;
    }
    catch (HYASecEssException se) {
      throw se;
    }
    catch (HYASecException se) {
      throw se;
    }
    catch (Throwable t) {
      sError = t.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError, t);
    }
  }

  //get The native error code of an OLAP exception, 0 if it cannot be read.
  protected int getADMErrorCode(HYAOLAPException mAE, IHYAOLAPADMBase mADM) {
    // Any failure while reading the native code is swallowed and 0 is returned.
    int iResult = 0;
    try {
      iResult = mADM.getNativeExceptionCode(mAE.detail);
    }
    catch (Exception e) {
      //Not able to get it.
    }
    return iResult;
  }

  //Classify a native error code: 100 or 200 for the known groups, 0 otherwise.
  protected int checkADMErrorCode(int iADMErrorCode) {
    int iResultCode;
    // This groups native codes. The first six values give 100, the next six give 200, and anything
    // else gives 0. For example, 1051090 gives 100, 1051091 gives 200, and 0 gives 0, so a code
    // getADMErrorCode could not read always classifies as 0.
    if (iADMErrorCode != 1051090 && iADMErrorCode != 1051022 &&
        iADMErrorCode != 1051093 && iADMErrorCode != 1051094 &&
        iADMErrorCode != 1051089 && iADMErrorCode != 1051108) {
      if (iADMErrorCode != 1051091 && iADMErrorCode != 1051092 &&
          iADMErrorCode != 1051005 && iADMErrorCode != 1051007 &&
          iADMErrorCode != 1051064 && iADMErrorCode != 1051012) {
        iResultCode = 0;
      }
      else {
        iResultCode = 200;
      }
    }
    else {
      iResultCode = 100;
    }
    return iResultCode;
  }

  //Get User id For Essbase Login ID
  /**
   * Gets the user idby login idand authentication.
   * @param sLoginID the s login id
   * @param iAuthSrvrID the i auth srvr id
   * @return the user idby login idand authentication
   * @throws RemoteException the remote exception
   */
  protected String getUserIDbyLoginIDAndAuthentication(String sLoginID,
      int iAuthSrvrID) throws RemoteException {
    String sUserID = null;
    StringBuffer sb = null;
    Connection conn = null;
    PreparedStatement st = null;
    ResultSet rs = null;

    try {
      sb = new StringBuffer();
      // The server id is concatenated into the SQL. Because it is an int, only digits can enter
      // the text. The login id is bound as a parameter.
      sb.append("SELECT u." + "USRID" + " FROM ");
      sb.append("tblUsers" + " u, ");
      sb.append("tblUserCredentials" + " c ");
      sb.append("WHERE " + "(u." + "USRID" + " = c." + "USRID" + ")");
      sb.append(" AND " + "(c." + "AuthSrvrID" + " = " + iAuthSrvrID +
                ") AND ");
      sb.append("u." + "LoginID" + "= ?");

      conn = poolmgr.getConnection(m_strConnName);
      st = conn.prepareStatement(sb.toString());
      st.setString(1, sLoginID);
      rs = st.executeQuery();
      // If several rows match, the last one read wins. If none match, null is returned. The int
      // column is returned as its decimal string.
      while (rs.next()) {
        sUserID = String.valueOf(rs.getInt("USRID"));
      }
      st.close();
      rs.close();
      poolmgr.releaseConnection(m_strConnName, conn);
    }
    catch (HYAJDBCException ex) {
      try {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException ex_1) {
        throw new HYAReposException(200,
                                    2,
                                    false, ex_1.getMessage());
      }
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);
    }
    catch (Exception ex) {
      try {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException ex_2) {
        throw new HYAReposException(200,
                                    2,
                                    false, ex_2.getMessage());
      }
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message);

    }

    return sUserID;
  }

  /**
   * Sets the default auth srvr.
   * @param sAdmin the s admin
   * @param dftAuthSrvr the dft auth srvr
   * @throws RemoteException the remote exception
   * @return the boolean
   */
  //Set as Default Authntication Server.
  public Boolean setDefaultAuthSrvr(java.lang.String sAdmin,
                                    HYASecAuthSrvr dftAuthSrvr) throws
      RemoteException {
    Boolean bResult = Boolean.FALSE;
    String sError = null;
    try {
      // Setting the default requires add access on the servers, checked with "0" as the id. Denial
      // is caught below and rethrown with its message only.
      if (authenticateAuthSrvrAccess(sAdmin, "0", this.m_intAdd)) {
        bResult = setDefaultAuthSrvr(dftAuthSrvr);
      }
      else {
        sError = res.getString("Cannot add Dflt Auth Serv");
        throw new HYAReposException(200,
                                    2,
                                    false, sError);
      }

    }
    catch (Exception e) {
      sError = e.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError);
    }
    return bResult;
  }

  /**
   * Sets the default auth srvr.
   * @param authSrvr the auth srvr
   * @return the boolean
   * @throws RemoteException the remote exception
   */
  //1. Set all to 0.
  protected Boolean setDefaultAuthSrvr(HYASecAuthSrvr authSrvr) throws
      RemoteException {
    Connection conn = null;
    Statement st = null;

    try {
      // This changes the caller's object, so the flag is already set before any database work
      // succeeds.
      authSrvr.setDefault(true);

      // The order matters. Every row's Deflt is cleared first, then updateAuthSrvr writes the
      // given server with its default flag set. Reversing the two steps would clear the new
      // default as well.
      StringBuffer sb = new StringBuffer();
      sb.append("update tblAuthSrvr set Deflt = 0");

      conn = poolmgr.getConnection(m_strConnName);
      st = conn.createStatement();
      st.executeUpdate(sb.toString());
      st.close();
      poolmgr.releaseConnection(m_strConnName, conn);
      // This returns updateAuthSrvr's result. The connection for the reset has already been
      // released at this point.
      return updateAuthSrvr(authSrvr, false);
    }
    catch (HYAJDBCException ex) {
      try {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException ex_1) {
        throw new HYAReposException(200,
                                    2,
                                    false, ex_1.getMessage(), ex_1);
      }
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message, ex);
    }
    catch (SQLException ex) {
      try {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException ex_2) {
        throw new HYAReposException(200,
                                    2,
                                    false, ex_2.getMessage(), ex_2);
      }
      String m_Message = ex.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message, ex);
    }
    catch (Throwable t) {
      try {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException ex_3) {
        throw new HYAReposException(200,
                                    2,
                                    false, ex_3.getMessage(), ex_3);
      }
      String m_Message = t.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, m_Message, t);
    }
  }

  /**
   * Gets the default auth srvr.
   * @param sAdmin the s admin
   * @return the default auth srvr
   * @throws RemoteException the remote exception
   */
  //Get the default authentication server.
  public HYASecAuthSrvr getDefaultAuthSrvr(java.lang.String sAdmin) throws
      RemoteException {
    String sError = null;
    HYASecAuthSrvr defaultAuthSrvr = null;

    try {
      // Reading the default requires get access. It reuses the add-default message when access is
      // denied.
      if (authenticateAuthSrvrAccess(sAdmin, "0", this.m_intGet)) {

        defaultAuthSrvr = getDefaultAuthSrvr();
        if (defaultAuthSrvr == null) {
          return null;
        }
      }
      else {
        sError = res.getString("Cannot add Dflt Auth Serv");
        throw new HYAReposException(200,
                                    2,
                                    false, sError);
      }

    }
    catch (Exception e) {
      sError = e.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError);
    }
    // A non-null result is handed out as a new HYASecAuthSrvr built from the stored one.
    return new HYASecAuthSrvr(defaultAuthSrvr);
  }

  /**
   * Gets the default auth srvr.
   * @return the default auth srvr
   * @throws RemoteException the remote exception
   */
  protected HYASecAuthSrvr getDefaultAuthSrvr() throws RemoteException {
    HYASecAuthSrvr authSrvr = null;
    LinkedList authSrvrList = null;
    String sError = null;

    try {
      authSrvrList = getAuthSrvrs();
      Iterator authItr = authSrvrList.iterator();
      while (authItr.hasNext()) {
        HYASecAuthSrvr tmpSrvr = (HYASecAuthSrvr) authItr.next();
        // A server list with no default gives null. The public getter returns null in that case
        // too.
        if (tmpSrvr.getDefault()) {
          authSrvr = tmpSrvr; //The last default server wins.
        }
      }
    }
    catch (Throwable t) {
      sError = t.getMessage();
      throw new HYAReposException(200,
                                  2,
                                  false, sError, t);
    }
    return authSrvr;
  }

  /**
   * Gets the css interface.
   * @param forceConnect the force connect
   * @return the css interface
   * @throws RemoteException the remote exception
   */
  protected IHYASecProvider getCssInterface(boolean forceConnect) throws
      RemoteException {

    // The unsynchronized check skips the lock when a provider is already cached and no reconnect
    // is asked for.
    if (m_cssProvider == null || forceConnect) {
      HYAReposSysProps configFile;
      // The second check runs under the lock because another thread may have built the provider
      // between the unsynchronized check above and entering this block. Without it two providers
      // could be created. When forceConnect is true, a new provider is always built and replaces
      // the cached one.
      synchronized (this) {
        if (m_cssProvider != null && ! (forceConnect)) {
          return m_cssProvider;
        }

        try {
          // The provider is built from the path stored in the CssConfigFile system property. A
          // missing property is reported as CssConfigFileMissing. Any other failure except
          // repository and security exceptions is wrapped with its cause.
          configFile = getSystemPropByName("CssConfigFile");
          if (configFile == null){  // Failure: internal error
             throw new HYAReposException(200,
                                         2,
                                                  false,res.getString("CssConfigFileMissing"));
          }
          String sPathName = configFile.getPropValue();
          m_cssProvider = new HYASecCssProvider(sPathName);
        }
        catch (HYAReposException se) {
          throw se;
        }
        catch (HYASecException se) {
          throw se;
       }
        catch (Throwable t) {
          String sError = t.getMessage();
          throw new HYAReposException(200,
                                      2,
                                      false, sError, t);
        }
      }
    }
    return m_cssProvider;
  }

}
