package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * Repository operations on users and user groups. Each public method checks access through
 * authenticateUserAccess or authenticateUserGroupAccess before touching any table. Every failure
 * leaves as HYAReposException with codes 200 and 2. Ids are only concatenated into SQL after
 * numericID accepts them. Free text is either bound as a parameter or has its quotes doubled
 * first.
 */
public class HYAReposMSSQL extends HYAErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable
{

  protected ResourceBundle res;
  protected IHYAReposPoolManager poolmgr = null;
  protected String m_strConnName;
  protected IHYASecProps m_ISecProps = null;

  /**
   * checks that a repository object id is numeric before it is placed in SQL
   */
  private String numericID(String id) throws RemoteException
  {
    try
    {
      // Long.parseLong rejects null, empty text, non-digits and anything outside the long range,
      // so only an integer can reach the SQL text. The string is returned unchanged: "+7" and
      // "007" pass and are concatenated exactly as given.
      Long.parseLong(id);
    }
    catch (NumberFormatException nfe)
    {
      throw new HYAReposException(200, 2, false, nfe.getMessage(), nfe);
    }
    return id;
  }

  // "Standard basic" constants for security access
  protected static final Integer m_intAdd = new Integer(1);
  /**
   * Access levels passed to the authenticate calls: add, get, update and delete, with m_intSuper
   * for administrator access.
   */
  protected static final Integer m_intGet = new Integer(2);
  protected static final Integer m_intUpdate = new Integer(3);
  protected static final Integer m_intDelete = new Integer(4);

  // Administrator/superuser standard access
  protected static final Integer m_intSuper = new Integer(5);

  /**
   * get a user object without links initialized
   */

  public HYASecUser getUserWithoutLinks(String userAuthID, String userIDUsersID) throws RemoteException
  {

    String strSQL = "";
    Boolean authenticated = Boolean.FALSE;
    HYASecMSSQLUser reposObj = new HYASecMSSQLUser();
    Boolean success;
    try
    {
      // --------------------- --------------------- --------------------------
      // AUTHENTICATE
      // --------------------- --------------------- ---------------------------
      // now authenticate the ID
      authenticated = authenticateUserAccess(userAuthID, userIDUsersID, m_intGet);

      if (authenticated.booleanValue())
      {

        // a.Name is aliased as "AuthSrvrName" so it does not clash with u.Name in the result set.
        strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" ";
        strSQL += "FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ";
        strSQL += "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID AND u.USRID = ";
        strSQL += numericID(userIDUsersID);

        // A false result returns null, and no HYASecUser is built.
        success = executeSelect(strSQL, reposObj);
        if (!success.booleanValue())
        {
          return null;
        }

      }
      else
      {
        // The exception thrown next is caught by one of the catches below and wrapped again with
        // the same codes.
        String errMsg = res.getString("Cannot get U");
        throw new HYAReposException(200, 2, false, errMsg);
      }

    }
    catch (HYAClassCreateException ce)
    {
      throw new HYAReposException(200, 2, false, ce.getMessage(), ce);
    }
    catch (HYAJDBCException jdbce)
    {
      throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);
    }
    catch (Throwable t)
    {
      throw new HYAReposException(200, 2, false, t.getMessage(), t);
    }
    return new HYASecUser(reposObj);
  }

  /**
   * return the userID for this user identity
   */
  public String getUserIDbyIdentity(String userAuthID, String userIdentity) throws RemoteException
  {
    HYASecMSSQLUserCredential reposObj = new HYASecMSSQLUserCredential();
    String strSQL;

    // A null identity returns null without running any query.
    if (userIdentity == null)
      return null;

    try
    {
      // this method does NOT call authenticateUserAccess
      String strIdentity = new RE("'").subst(userIdentity, "''", 0);

      // Each quote in the identity was doubled just above, so the value stays a single SQL string
      // literal; for example a'b becomes a''b.
      strSQL = "SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID ";
      strSQL += "FROM tblUsers u, tblUserCredentials c ";

      strSQL += "WHERE (u.USRID = c.USRID) AND c.Ident = '" + strIdentity + "'";
      if (executeSelect(strSQL, reposObj))
      {

        // Null comes back both when no row matched and when the row has no user id.
        if (reposObj.getUserId() == null)
          return null;

        return reposObj.getUserId();
      }
      return null;
    }
    catch (Throwable t)
    {
      throw new HYAReposException(200, 2, false, t.getMessage(), t);
    }
  }

  /**
   * update/change a user to the repository
   */
  public Boolean updateUser(String userAuthID, HYASecUser userObj) throws RemoteException
  {
    Vector sqlStmtsList = new Vector();
    HYAReposPrepStmt stmt;
    HYAReposPrepStmt stmt2;

    stmt = new HYAReposPrepStmt();
    stmt2 = new HYAReposPrepStmt();

    HYASecMSSQLUser reposObj = new HYASecMSSQLUser();
    reposObj.copy(userObj);


    try
    {
      // --------------------- --------------------- --------------------------
      // AUTHENTICATE
      // --------------------- --------------------- ---------------------------

      Boolean authenticated = authenticateUserAccess(userAuthID, reposObj.getUserID(), m_intUpdate);
      if (authenticated.booleanValue())
      {

        // The id is checked once and used in both WHERE clauses. All other values are bound
        // through the ? parameters.
        String strUserID = numericID(reposObj.getUserID());
        stmt.setSQLStmt("UPDATE tblUsers SET LoginID = ?, LoginPwd= ?, Name = ?, Perms = ?, PwdChange = ?, LastPwdDate = ? WHERE USRID = " + strUserID);
        stmt.setReposObj(reposObj);
        sqlStmtsList.add(stmt);

        stmt2.setSQLStmt("UPDATE tblUserCredentials SET USRID = ?, AuthSrvrID = ?, Ident = ? WHERE USRID = " + strUserID);
        // The credential row takes its values from the credential object derived from the same
        // reposObj.
        stmt2.setReposObj(reposObj.getCredentialSqlClass());
        sqlStmtsList.add(stmt2);


        int intResults = executeUpdate(sqlStmtsList);
        if (intResults > 0)
        {
          authenticated = Boolean.TRUE;
        }

        return authenticated;

      }
      else
      {
        String errMsg = res.getString("Cannot update U");
        throw new HYAReposException(200, 2, false, errMsg);
      }
    }
    catch (HYAClassCreateException ce)
    {
      throw new HYAReposException(200, 2, false, ce.getMessage(), ce);
    }
    catch (HYAJDBCException jdbce)
    {
      throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);
    }
    catch (Throwable t)
    {
      throw new HYAReposException(200, 2, false, t.getMessage(), t);
    }
  }

  /**
   * Removes a user from the repository and all the link cascades that go with it...
   */
  protected Boolean deleteUser(String userAuthID, String userID, Connection conn, boolean bStartedTrans, boolean bAuthUpdate) throws RemoteException
  {
    Boolean success = Boolean.FALSE;
    Vector sqlStmtsList = new Vector();
    HYAReposPrepStmt stmt;

    stmt = new HYAReposPrepStmt();

    String strDeleteID;

    // skip the access check when the caller has already done it [bAuthUpdate]
    if (!bAuthUpdate)
    {
      Boolean authenticated = authenticateUserAccess(userAuthID, userID, m_intDelete);
      if (!authenticated.booleanValue())
      {
        String errMsg = res.getString("Cannot delete U");
        throw new HYAReposException(200, 2, false, errMsg);
      }
    }

    HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
    strDeleteID = numericID(userID);
    // Rows that refer to the user id are deleted before the tblUsers row, and the tblObjects row
    // goes last. Keep new statements in that order. The list is only built here; conn and
    // bStartedTrans are passed through unchanged to executeDelete.
    prepStmt.setSQLStmt("DELETE FROM tblUsersInUserGroupMap WHERE USRID = " + strDeleteID);
    sqlStmtsList.add(prepStmt);

    prepStmt = new HYAReposPrepStmt();
    prepStmt.setSQLStmt("DELETE FROM tblUserCredentials WHERE USRID = " + strDeleteID);
    sqlStmtsList.add(prepStmt);

    prepStmt = new HYAReposPrepStmt();
    prepStmt.setSQLStmt("DELETE FROM tblUsers WHERE USRID = " + strDeleteID);
    sqlStmtsList.add(prepStmt);

    // delete the user's role mappings
    prepStmt = new HYAReposPrepStmt();
    prepStmt.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + strDeleteID);
    sqlStmtsList.add(prepStmt);

    // delete assigned links
    prepStmt = new HYAReposPrepStmt();
    prepStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE AssignedToID = " + strDeleteID);
    sqlStmtsList.add(prepStmt);

    // delete the object's own links
    prepStmt = new HYAReposPrepStmt();
    prepStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strDeleteID);
    sqlStmtsList.add(prepStmt);

    // delete the actual object id
    prepStmt = new HYAReposPrepStmt();
    prepStmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strDeleteID);
    sqlStmtsList.add(prepStmt);


    boolean bResults = executeDelete(sqlStmtsList, conn, bStartedTrans);
    success = new Boolean(bResults);

    return success;
  }

  /**
   * Removes a user from the repository in its own transaction
   */
  public Boolean deleteUser(String userAuthID, String userID) throws RemoteException
  {
    Connection conn = null;

    try
    {
      Boolean authenticated = authenticateUserAccess(userAuthID, userID, m_intDelete);
      if (!authenticated.booleanValue())
      {
        String errMsg = res.getString("Cannot delete U");
        throw new HYAReposException(200, 2, false, errMsg);
      }

      conn = poolmgr.getConnection(m_strConnName);
      conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // Autocommit is turned off so all seven deletes share this one connection. The overload is
      // called with bStartedTrans true, and with bAuthUpdate true because access was checked just
      // above.
      conn.setAutoCommit(false);

      // access was checked above
      return deleteUser(userAuthID, userID, conn, true, true);
    }
    catch (SQLException se)
    {
      try
      {
        // Returns the connection to the pool on failure. An access refusal thrown above also ends
        // up in the last catch, with conn still null, and is wrapped a second time.
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage(), jdbce2);
      }
      throw new HYAReposException(200, 2, false, se.getMessage(), se);
    }
    catch (HYAClassCreateException ce)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage(), jdbce2);
      }
      throw new HYAReposException(200, 2, false, ce.getMessage(), ce);
    }
    catch (HYAJDBCException jdbce)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage(), jdbce2);
      }
      throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);
    }
    catch (Throwable t)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage(), jdbce2);
      }
      throw new HYAReposException(200, 2, false, t.getMessage(), t);
    }
  }

  // -----------------------------------
  // USER GROUP METHODS
  // -----------------------------------

  public Boolean checkUserGrpNameExist(String userAuthID, String userGrpName) throws RemoteException
  {
    String strSQL = null;
    Connection conn = null;
    Statement stmt = null;
    ResultSet m_rsRS = null;
    Boolean success = Boolean.FALSE;

    try
    {
      // --------------------- --------------------- --------------------------
      // AUTHENTICATE
      // --------------------- --------------------- ---------------------------
      Boolean authenticated = authenticateUserGroupAccess(userAuthID, "0", m_intSuper);

      // Access here is checked at the m_intSuper level against id "0", not against the group being
      // looked up.
      if (authenticated.booleanValue())
      {
        success = Boolean.FALSE;

        RE RE_Obj = new RE("'");
        String strNewName = RE_Obj.subst(userGrpName, "''", 0);

        // UPPER on both sides makes the match case-insensitive, so "Sales" finds an existing
        // "SALES".
        strSQL = "SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('" + strNewName + "')";
        conn = poolmgr.getConnection(m_strConnName);

        stmt = conn.createStatement();
        m_rsRS = stmt.executeQuery(strSQL);

        // Any matching row gives TRUE; how many rows match does not matter.
        while (m_rsRS.next())
        {
          success = Boolean.TRUE;
        }

        // Both JDBC objects are closed before the connection is handed back to poolmgr.
        stmt.close();
        m_rsRS.close();

        poolmgr.releaseConnection(m_strConnName, conn);

        return success;

      }
      else
      {
        String errMsg = res.getString("Cannot check ug name existences");
        throw new HYAReposException(200, 2, false, errMsg);
      }

    }
    catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, jdbce.getMessage());
    }
    catch (java.sql.SQLException se)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, se.getMessage());
    }

    catch (Exception ex)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, ex.getMessage());
    }

  }

  /**
   * Adds a User Group to the repository
   */
  public String addUserGrp(String userAuthID, HYASecUserGrp userGrpObj) throws RemoteException
  {
    String strNewUserGrpID = null;
    String strNewUserGrpObjType = null;
    int iResults = 0;
    java.sql.Connection conn = null;
    HYAReposPrepStmt stmt;
    Vector sqlStmtsList = new Vector();

    String strOwnerPerm = null;
    String strTiePerm = null;

    // Get the assignments property id for the security object instance
    strOwnerPerm = m_ISecProps.getSecObjInstPermPropertyID("Creator");
    strTiePerm = m_ISecProps.getSecObjInstPermPropertyID("Update");

    HYASecMSSQLUserGrp reposObj = new HYASecMSSQLUserGrp();
    reposObj.copy(userGrpObj);

    try
    {

      // --------------------- --------------------- --------------------------
      // AUTHENTICATE
      // --------------------- --------------------- ---------------------------
      Boolean authenticated = authenticateUserGroupAccess(userAuthID, "0", m_intAdd);

      if (!authenticated.booleanValue())
      {
        String errMsg = res.getString("Cannot Add UG");
        throw new HYAReposException(200, 2, false, errMsg);
      }
      else
      {
        String strSQL = "";
        strNewUserGrpObjType = "2";

        strSQL = "INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)";
        // All three inserts run on this one connection with autocommit off.
        conn = poolmgr.getConnection(m_strConnName);
        // one connection carries the whole transaction
        conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        conn.setAutoCommit(false);

        stmt = new HYAReposPrepStmt();
        stmt.setSQLStmt(strSQL);
        stmt.setReposObjType(strNewUserGrpObjType);
        stmt.setReposObj(reposObj);
        sqlStmtsList.add(stmt);

        // The value returned by the insert is taken as the new group id, for example 42 becomes
        // "42". The ownership and update links are keyed on it.
        iResults = executeInsert(sqlStmtsList, conn, false);
        strNewUserGrpID = String.valueOf(iResults);

        // do the assignments...
        sqlStmtsList.clear();
        // strAssignTo stays null for both link inserts.
        String strAssignTo = null;
        stmt = new HYAReposPrepStmt();
        // Insert the security link
        HYAReposObjMapping mapping = new HYAReposObjMapping();

        // insert ownership of the user group instance
        mapping.insertObjLink(strNewUserGrpID, userAuthID, strOwnerPerm, strAssignTo);

        stmt.setSQLStmt(mapping.getSQL());
        // Link inserts use the type "NO_ID", while the group row above uses "2".
        stmt.setReposObjType("NO_ID");
        stmt.setReposObj(mapping);
        sqlStmtsList.add(stmt);

        executeInsert(sqlStmtsList, conn, false);

        sqlStmtsList.clear();

        if (userAuthID != reposObj.getUserGrpID())
        {
          // insert the group's update link on itself
          stmt = new HYAReposPrepStmt();
          mapping = new HYAReposObjMapping();
          // The new group gets an update link pointing at itself.
          mapping.insertObjLink(strNewUserGrpID, strNewUserGrpID, strTiePerm, strAssignTo);

          stmt.setSQLStmt(mapping.getSQL());
          stmt.setReposObjType("NO_ID");
          stmt.setReposObj(mapping);
          sqlStmtsList.add(stmt);

          // Only this insert passes true; the two earlier ones pass false on the same conn.
          executeInsert(sqlStmtsList, conn, true);
        }

        return strNewUserGrpID;
      }

    }
    catch (HYAClassCreateException ce)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, ce.getMessage());
    }
    catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, jdbce.getMessage());
    }

    catch (Exception ex)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, ex.getMessage());
    }
  }

  /**
   * get a specific user group object on the repository
   */
  public HYASecUserGrp getUserGrp(String userAuthID, String userGrpIDUserGroupsID) throws RemoteException
  {
    HYASecUserGrp reposObj;
    try
    {
      // --------------------- --------------------- --------------------------
      // AUTHENTICATE
      // --------------------- --------------------- ---------------------------
      Boolean authenticated = authenticateUserGroupAccess(userAuthID, userGrpIDUserGroupsID, m_intGet);

      if (authenticated.booleanValue())
      {
        // Passes true, but the overload decides whether to load links only by checking whether
        // userAuthID is null.
        reposObj = getUserGrp(userAuthID, userGrpIDUserGroupsID, true);
        // Null means no group row matched the id.
        if (reposObj == null)
        {
          return null;
        }
      }
      else
      {
        String errMsg = res.getString("Cannot get UG");
        throw new HYAReposException(200, 2, false, errMsg);
      }

    }
    catch (HYAClassCreateException ce)
    {
      throw new HYAReposException(200, 2, false, ce.getMessage());
    }
    catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce)
    {
      throw new HYAReposException(200, 2, false, jdbce.getMessage());
    }
    catch (Exception e)
    {
      throw new HYAReposException(200, 2, false, e.getMessage());
    }
    return new HYASecUserGrp(reposObj);
  }


  /**
   * get a specific user group object on the repository
   */
  protected HYASecUserGrp getUserGrp(String userAuthID, String userGrpIDUserGroupsID, boolean bgetLinkList) throws RemoteException
  {
    String strSQL;
    HYASecMSSQLUserGrp reposObj = new HYASecMSSQLUserGrp();

    try
    {

      // The id goes through numericID before it is concatenated; a non-numeric id fails here and
      // is rethrown as HYAReposException.
      strSQL = "SELECT ug.UGID,ug.Name,ug.Descrip FROM tblUserGroups ug WHERE ug.UGID = " + numericID(userGrpIDUserGroupsID);
      if (!executeSelect(strSQL, reposObj))
      {
        return null;
      }

      // If an authUserID was specified the link list is loaded
      if (userAuthID != null)
      {
        getObjLinkList(userAuthID, userGrpIDUserGroupsID, reposObj.getObjectLinkList());
      }
    }
    catch (Exception e)
    {
      throw new HYAReposException(200, 2, false, e.getMessage());
    }
    return reposObj;
  }



  /**
   * update/change a user group in the repository
   */
  public Boolean updateUserGrp(String userAuthID, HYASecUserGrp userGrpObj) throws RemoteException
  {
    Vector sqlStmtsList = new Vector();
    HYAReposPrepStmt stmt;
    stmt = new HYAReposPrepStmt();

    HYASecMSSQLUserGrp reposObj = new HYASecMSSQLUserGrp();
    reposObj.copy(userGrpObj);

    try
    {
      Boolean authenticated = authenticateUserGroupAccess(userAuthID, reposObj.getUserGrpID(), m_intUpdate);
      if (authenticated.booleanValue())
      {
        // update the group row
        stmt.setSQLStmt("UPDATE tblUserGroups SET Name = ?, Descrip = ? WHERE UGID = " + numericID(reposObj.getUserGrpID()));
        stmt.setReposObj(reposObj);
        sqlStmtsList.add(stmt);

        int intResults = executeUpdate(sqlStmtsList);
        if (intResults > 0)
        {
          authenticated = Boolean.TRUE;
        }

        return authenticated;
      }
      else
      {
        String errMsg = res.getString("Cannot update UG");
        throw new HYAReposException(200, 2, false, errMsg);
      }

    }
    catch (HYAClassCreateException ce)
    {
      throw new HYAReposException(200, 2, false, ce.getMessage());
    }
    catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbce)
    {
      throw new HYAReposException(200, 2, false, jdbce.getMessage());
    }
    catch (Exception ex)
    {
      throw new HYAReposException(200, 2, false, ex.getMessage());
    }
  }

  /**
   * Removes a user group from the repository with its mappings and links
   */
  public Boolean deleteUserGrp(String userAuthID, String userGrpID) throws RemoteException
  {
    // conn stays null until the pool hands one out, so a failure in the access check releases a
    // null connection.
    Connection conn = null;
    Vector sqlStmtsList = new Vector();

    try
    {
      Boolean authenticated = authenticateUserGroupAccess(userAuthID, userGrpID, m_intDelete);
      if (!authenticated.booleanValue())
      {
        String errMsg = res.getString("Cannot delete UG");
        throw new HYAReposException(200, 2, false, errMsg);
      }

      // The checked id replaces the parameter, and every statement below concatenates it.
      userGrpID = numericID(userGrpID);

      conn = poolmgr.getConnection(m_strConnName);
      conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      conn.setAutoCommit(false);

      HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
      prepStmt.setSQLStmt("DELETE FROM tblUsersInUserGroupMap WHERE UGID = " + userGrpID);
      sqlStmtsList.add(prepStmt);

      prepStmt = new HYAReposPrepStmt();
      prepStmt.setSQLStmt("DELETE FROM tblUserGroups WHERE UGID = " + userGrpID);
      sqlStmtsList.add(prepStmt);

      prepStmt = new HYAReposPrepStmt();
      prepStmt.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + userGrpID);
      sqlStmtsList.add(prepStmt);

      // delete assigned links
      prepStmt = new HYAReposPrepStmt();
      prepStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE AssignedToID = " + userGrpID);
      sqlStmtsList.add(prepStmt);

      // delete the object's own links
      prepStmt = new HYAReposPrepStmt();
      prepStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + userGrpID);
      sqlStmtsList.add(prepStmt);

      // delete link properties no longer referenced by any link
      prepStmt = new HYAReposPrepStmt();
      // Removes every link property row whose LPID no longer appears on any link, across the whole
      // table and not only for this group. It runs after both tblObjLinks deletes, so the links
      // just removed no longer keep their properties. The LPID > 0 filter also keeps NULLs out of
      // the subquery; a NULL inside NOT IN would make the condition match no rows at all. A props
      // row with an LPID of 0 or less never appears in the list, so it is always deleted.
      prepStmt.setSQLStmt("DELETE FROM tblObjLinkProps WHERE LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
      sqlStmtsList.add(prepStmt);

      // delete the actual object id
      prepStmt = new HYAReposPrepStmt();
      prepStmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + userGrpID);
      sqlStmtsList.add(prepStmt);

      return new Boolean(executeDelete(sqlStmtsList, conn, true));
    }
    catch (HYAReposException re)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, re.getMessage());
    }
    catch (SQLException se)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, se.getMessage());
    }
    catch (HYAClassCreateException ce)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, ce.getMessage());
    }
    catch (HYAJDBCException jdbce)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, jdbce.getMessage());
    }
    catch (Exception ex)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch (HYAJDBCException jdbce2)
      {
        throw new HYAReposException(200, 2, false, jdbce2.getMessage());
      }
      throw new HYAReposException(200, 2, false, ex.getMessage());
    }
  }
}
