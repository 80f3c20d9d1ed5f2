package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.adm.HYAOLAPADMGen;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Implementation of the Analyzer repository layer using MS-SQL Server.
 * Supports standard Analyzer security and Essbase password changes.
 *
 * @see HYAErrorLog
 * @see IHYAReposMSSQL
 * @see IHYASecStd
 *
 */
public class HYAReposMSSQL extends HYAErrorLog
    implements IHYAReposMSSQL,
	IHYASecStd,
	Serializable
{
	protected ResourceBundle res;
	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;
	protected IHYAObjCache m_objCache = null;
	/**
	 * Operation codes passed to the authenticate checks: add 1, update 3, delete 4 and super 5.
	 */
	protected static final Integer m_intAdd = new Integer(1);
	protected static final Integer m_intUpdate = new Integer(3);
	protected static final Integer m_intDelete = new Integer(4);
	protected static final Integer m_intSuper = new Integer(5);
	
 /**
   * @param authUserID - String
   * @param objectID - String
   * @param userID - String
   * @param instPermID - String 
   * @param objLinkProperties - String 
   * @return Boolean
   */
public Boolean updateDBForUser(String authUserID, String objectID, String userID, String instPermID, String objLinkProperties)
  	throws RemoteException
{
    Boolean fRC = Boolean.FALSE;
    Connection con = null;
    try
    {
       // Check that the caller may update the user
      if (!authenticateUserAccess(authUserID, userID, m_intUpdate))
      {
	// res.getString throws MissingResourceException for an unknown key. Inside the try, that too
	// is rewrapped by the generic catch.
	throw new HYAReposException(200, 2, false,res.getString("Cannot update DB for U"));
      }
       // Check that the caller may update the database
      Boolean fAuthenticated = authenticateDatabaseAccess(authUserID, objectID, m_intUpdate);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot update DB for U"));
      }

      // Start from a copy of the existing link
       HYASecMSSQLObjLink clsObjLink = new HYASecMSSQLObjLink();
      // The stored link for this object and user is the base, so fields the caller leaves empty
      // keep their stored values.
      HYASecObjLink clsObjLink2 = getObjLinkByObjectID(objectID,userID);
      clsObjLink.copy(clsObjLink2);

      //Update with the new values
      if ((instPermID != null)&&!(instPermID.equals(""))) {
	// Reached only for a non-null, non-empty value; otherwise the existing permission is kept. The
	// same rule applies to the properties below.
	clsObjLink.setInstPermID(instPermID);
      }
      if ((objLinkProperties != null)&&(!objLinkProperties.equals(""))) {
	HYASecMSSQLObjLinkProps LinkProps = clsObjLink.getLinkProps();
	LinkProps.setObjLinkProperties(objLinkProperties);
	clsObjLink.setLinkProps(LinkProps);
      }
       updateObjLink(authUserID, (HYASecObjLink)clsObjLink.clone());
      // Always TRUE here, since a FALSE check throws above and a null one fails on unboxing.
      fRC = fAuthenticated;    
      return fRC;
    }
    catch (HYAClassCreateException hycce)
    {
      // Each catch releases the connection before rethrowing. If the release itself fails, its
      // message replaces the original error's message.
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAJDBCException hyajdbce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbc) {
	throw new HYAReposException(200, 2, false,hyajdbc.getMessage());
      }
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (Exception e)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
  
    /**
   * @param authUserID - String
   * @param userID - String
   * @param objectID - String

   * @return Boolean
   */
  public Boolean deleteDBFromUser(String authUserID, String userID, String objectID)
  	throws RemoteException
  {
    Boolean fRC = Boolean.FALSE;
    try
    {
       // Check that the caller may update the user
      if (!authenticateUserAccess(authUserID, userID, m_intUpdate))
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot delete DB for U"));
      }
       // Check to see if user has access to delete Data Base      
      Boolean fAuthenticated = authenticateDatabaseAccess(authUserID, objectID, m_intDelete);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot delete DB for U"));
      }
       // Delete the assignment
      deleteObjLink(authUserID, objectID, userID);
      // Always TRUE at this point, because a failed check throws above.
      fRC = fAuthenticated;
      return fRC;
    }
    catch (HYAClassCreateException hycce)
    {
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAJDBCException hyajdbce)
    {
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (Exception e)
    {
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
  
  /**
   * @param authUserID - String
   * @param objectID - String
   * @param userGrpID - String
   * @param objLinkProperties - String

   * @return String - ID of the new link
   */
  public String addDBToUserGrp(String authUserID, String objectID, String userGrpID, String objLinkProperties)
  	throws RemoteException
  {
    Boolean fRC = Boolean.FALSE;
    Connection con = null;
    Object pstmt = null;
    Boolean fAuthenticated;
      // Instance permission ID configured for "Update"
    String strInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Update");
    String ID;
    HYASecMSSQLObjLink clsObjLink = new HYASecMSSQLObjLink();
    HYASecMSSQLObjLinkProps LinkProps = new HYASecMSSQLObjLinkProps();
    try
    {
       // Authentication of user to add DB to user group      
      fAuthenticated = authenticateUserGroupAccess(authUserID, userGrpID, m_intUpdate);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot update UG"));
      }
       // Check to see if user has access to add databases
      fAuthenticated = authenticateDatabaseAccess(authUserID, "0", m_intAdd);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot add DB"));
      } 
      // Properties are stored as given, including null or empty, unlike the update methods, which
      // keep the old value.
      LinkProps.setObjLinkProperties(objLinkProperties);
      clsObjLink.setInstPermID(strInstPermID);
      clsObjLink.setObjectID(objectID);
      clsObjLink.setAssignedToID(userGrpID);
      clsObjLink.setLinkProps(LinkProps);

      // The result is the ID returned by addObjLink, not the authentication flag.
      ID = addObjLink(authUserID, (HYASecObjLink)clsObjLink.clone());

      fRC = fAuthenticated;
      return ID;
    }
    catch (HYAClassCreateException hycce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAJDBCException hyajdbce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbc) {
	throw new HYAReposException(200, 2, false,hyajdbc.getMessage());
      }
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (Exception e)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
    /**
   * @param authUserID - String
   * @param objectID - String
   * @param userGrpID - String
   * @param instPermID - String 
   * @param objLinkProperties - String 
   * @return Boolean
   */
public Boolean updateDBForUserGrp(String authUserID, String objectID, String userGrpID, String instPermID, String objLinkProperties)
  	throws RemoteException
{
    Boolean fRC = Boolean.FALSE;
    Connection con = null;
    try
    {
       // Check that the caller may update the assignee
      if (!authenticateUserAccess(authUserID, userGrpID, m_intUpdate))
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot update DB for U"));
      }
       // Check that the caller may update the database
      Boolean fAuthenticated = authenticateDatabaseAccess(authUserID, objectID, m_intUpdate);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot update DB for U"));
      }

      // Start from a copy of the existing link
      HYASecMSSQLObjLink clsObjLink = new HYASecMSSQLObjLink();
      HYASecObjLink clsObjLink2 = getObjLinkByObjectID(objectID,userGrpID);
      clsObjLink.copy(clsObjLink2);

      //Update with the new values
      if ((instPermID != null)&&!(instPermID.equals(""))) {
	clsObjLink.setInstPermID(instPermID);
      }
      if ((objLinkProperties != null)&&(!objLinkProperties.equals(""))) {
	HYASecMSSQLObjLinkProps LinkProps = clsObjLink.getLinkProps();
	LinkProps.setObjLinkProperties(objLinkProperties);
	clsObjLink.setLinkProps(LinkProps);
      }
       updateObjLink(authUserID, (HYASecObjLink)clsObjLink.clone());
      fRC = fAuthenticated;
      
      return fRC;
    }
    catch (HYAClassCreateException hycce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAJDBCException hyajdbce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbc) {
	throw new HYAReposException(200, 2, false,hyajdbc.getMessage());
      }
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (Exception e)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
    /**
   * @param authUserID - String
   * @param userGrpID - String
   * @param objectID - String

   * @return Boolean
   */
  public Boolean deleteDBFromUserGrp(String authUserID, String userGrpID, String objectID)
  	throws RemoteException
  {
    Boolean fRC = Boolean.FALSE;
    try
    {
       // Check that the caller may update the assignee
      if (!authenticateUserAccess(authUserID, userGrpID, m_intUpdate))
      {
	throw new HYAReposException(200, 2, false,res
									   .getString("Cannot delete DB for UG"));
      }
       // Check to see if user has access to delete Data Base      
      Boolean fAuthenticated = authenticateDatabaseAccess(authUserID, objectID, m_intDelete);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res
									   .getString("Cannot delete DB for UG"));
      }
       // Delete the assignment
      deleteObjLink(authUserID, objectID, userGrpID);
      fRC = fAuthenticated;
      return fRC;
    }
    catch (HYAClassCreateException hycce)
    {
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAJDBCException hyajdbce)
    {
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (Exception e)
    {
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
    /**
   * @param authUserID - String
   * @param userGrpID - String
   * @param userID - String

   * @return Boolean
   */
  public Boolean addUserToUserGrp(String authUserID, String userGrpID, String userID)
  	throws RemoteException
  {
    Boolean fRC = Boolean.FALSE;
    try
    {
       // Authentication of user to add user to a user group      
      Boolean fAuthenticated = authenticateUserGroupAccess(authUserID, userGrpID, m_intUpdate);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("UG Cannot add U to UG"));
      }
       // Check to see if caller has add access to the user
      fAuthenticated = authenticateUserAccess(authUserID, userID, m_intAdd);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("U Cannot add U to UG"));
      }
       // Add the membership
      addUserToUserGrp(userGrpID, userID);
      fRC = fAuthenticated;
      return fRC;
    }
    catch (Exception e)
    {
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
   /**
   * @param userGrpID - String
   * @param userID - String

   * @return Boolean
   */
  protected Boolean addUserToUserGrp(String userGrpID, String userID)
    throws RemoteException
  {
    String strQuery;
    Object pstmt = null;
    Boolean fRC = Boolean.FALSE;
    Connection con = null;
    try
    {
      // USRID comes first, so index 1 binds userID and index 2 binds userGrpID.
      strQuery = "INSERT INTO " +
	"tblUsersInUserGroupMap (USRID, UGID)" + " VALUES (?, ?)";
      con = poolmgr.getConnection(m_strConnName);
      pstmt = con.prepareStatement(strQuery);
      ((PreparedStatement)pstmt).setString(1, userID);
      ((PreparedStatement)pstmt).setString(2, userGrpID);
      int iRC = ((PreparedStatement)pstmt).executeUpdate();
      ((PreparedStatement)pstmt).close();
      // Released before the row count is read, so the success path returns the connection as soon
      // as the statement is done.
      poolmgr.releaseConnection(m_strConnName, con);
      // TRUE only when at least one row was inserted. Failures from the insert surface as
      // HYAReposException.
      if (iRC > 0)
      {
	fRC = Boolean.TRUE;
      }
      return fRC;
    }
    catch (Exception e)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
    /**
   * @param authUserID - String
   * @param userGrpID - String
   * @param userID - String

   * @return Boolean
   */
public Boolean deleteUserFromUserGrp(String authUserID, String userGrpID, String userID)
  	throws RemoteException
  {
    Boolean fRC = Boolean.FALSE;
    Object pstmt = null;
    Connection con = null;
    try
    {
      // Only update access on the group is checked; no check is made on the user being removed.
      Boolean fAuthenticated = authenticateUserGroupAccess(authUserID, userGrpID, m_intUpdate);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot delete U for UG"));
      }
      // The bind order here is group then user, the reverse of the insert.
      String strQuery = "DELETE FROM tblUsersInUserGroupMap WHERE UGID = ? AND USRID = ?";
      con = poolmgr.getConnection(m_strConnName);
      pstmt = con.prepareStatement(strQuery);
      ((PreparedStatement)pstmt).setString(1, userGrpID);
      ((PreparedStatement)pstmt).setString(2, userID);
      int iRC = ((PreparedStatement)pstmt).executeUpdate();
      ((PreparedStatement)pstmt).close();
      poolmgr.releaseConnection(m_strConnName, con);
      // fAuthenticated is already TRUE here, so the result is TRUE whether or not a membership row
      // was actually deleted.
      if (iRC > 0)
      {
	fAuthenticated = Boolean.TRUE;
      }
       // Finally return the result      	
      fRC = fAuthenticated;
      return fRC;
    }
    catch (HYAClassCreateException hycce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAJDBCException hyajdbce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbc) {
	throw new HYAReposException(200, 2, false,hyajdbc.getMessage());
      }
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (Exception e)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
  
    /**
   * @param authUserID - String

   * @return LinkedList
   */
  @SuppressWarnings("unchecked")
 public LinkedList getUsers(String authUserID)
  	throws RemoteException
  {
    Boolean fRC = Boolean.FALSE;
    LinkedList userList = new LinkedList();
    HYASecMSSQLUser clsUser = new HYASecMSSQLUser();
    Object pstmt = null;
    try
    {
       // Listing all users requires superuser access
      Boolean fAuthenticated = authenticateUserAccess(authUserID, "0", m_intSuper);
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false,res.getString("Cannot get all U"));
      }
      // Inner joins mean a user appears once per credential row and users without credentials are
      // left out. The server name is aliased AuthSrvrName so it does not clash with u.Name.
      String strQuery = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms " +
	",u.PwdChange " +",u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\"" +
	" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a" +
	" WHERE (c.AuthSrvrID = a.AuthSrvrID)" +
	" AND u.USRID = c.USRID";
      executeSelect(strQuery, clsUser, userList);
      return userList;
    }
    catch (HYAClassCreateException hycce)
    {
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError, hycce);
    }
    catch (HYAJDBCException hyajdbce)
    {
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError, hyajdbce);
    }
    catch (Throwable e)
    {
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError, e);
    }
  }
  
  
  
  /**
   * @param authUserID - String
   * @param LoginID - String
   * @param PWD - String
   * @param ReqUser - HYASecUser
   * @param upUser - HYASecUser
   *  
   * @return Boolean
   */
  public Boolean updatePasswordForUser(String authUserID,String LoginID,String PWD, HYASecUser ReqUser, HYASecUser upUser)
  	throws RemoteException
  { 
    Boolean fRC = Boolean.FALSE;
    HYASecAuthSrvr clsAuthSrvr = new HYASecAuthSrvr();
    clsAuthSrvr = new HYASecMSSQLAuthSrvr();
    try
    {
      /** Authenticate user to see if they have permissions for updating password */
      Boolean fAuthenticated = authenticateUserAccess(authUserID, upUser.getUserID(), m_intUpdate); 
      if (!fAuthenticated)
      {
	throw new HYAReposException(200, 2, false, "Failed to Grant Access to Update Password For User");
      }
      Boolean found = false;
      Iterator e = getAuthSrvrs().iterator();
      // The scan stops at the first server whose id matches the requester's authentication server.
      while (e.hasNext()&& found == false)
      {
	clsAuthSrvr = (HYASecMSSQLAuthSrvr) e.next();
	if (clsAuthSrvr.getId() == ReqUser.getAuthenticationServer().getId())
	{
	  found = true;
	}
      }
      // When no server matches, or the type is not 1, 2 or 3, no password is changed and the
      // method returns the access check result, which is TRUE at this point.
      if (found && clsAuthSrvr!= null )
      {
	if (clsAuthSrvr.getType() == 2)  // it's an essbase type, attempt the update
	{
	  fAuthenticated = updatePasswordForUserEssbase(authUserID,LoginID,PWD, ReqUser, upUser, clsAuthSrvr);
	}
	else if (clsAuthSrvr.getType() == 1) // its analyzer std, do this
	{
	  fAuthenticated = updatePasswordForUserStd(authUserID,LoginID,PWD, ReqUser, upUser);	
	}
	else if (clsAuthSrvr.getType() == 3) // its css, password change is not supported
	{
	  // This exception is caught by the generic catch below and rethrown with codes 200, 2, so
	  // only its message reaches the caller, not the codes 1, 1.
	  throw new HYAReposException(1, 1, false, res.getString("M_STR_NO_PWD_CHANGE_CSS"));
	}
      }
      return fAuthenticated;
    }
    catch (Exception e)
    {
      String strError = e.getMessage();
      // Essbase errors pass through unchanged so the caller keeps the raw and mapped error codes
      // and the user record they carry.
      if (e instanceof HYASecEssException ) {
	throw (HYASecEssException)e;
      }
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
  
  
  /**
   * @param authUserID - String
   * @param LoginID - String
   * @param PWD - String
   * @param ReqUser - HYASecUser
   * @param upUser - HYASecUser
   *  
   * @return Boolean
   */
  //LoginID and PWD are the credentials checked before the change
  //ReqUser = currently logged in User
  //upUser = user whose password is changed, carrying the new password
  protected Boolean updatePasswordForUserStd(String authUserID, String LoginID, String PWD, HYASecUser ReqUser, HYASecUser upUser)
  	throws RemoteException
  {
    String strQuery;
    Object pstmt = null;
    Boolean fRC = Boolean.FALSE;
    Object rSet = null;
    int iRow = 0;
    Connection con = null;
    HYASecMSSQLUser clsReqUser = new HYASecMSSQLUser();
    HYASecMSSQLUser clsUpUser = new HYASecMSSQLUser();
    try
    {
      // The old password is encrypted with the given LoginID as key. It is then checked against
      // authUserID, not against LoginID.
      String PWDa = HYAPwdEncrypt.encryptPwd(LoginID,PWD);
     
      // try to authenticate the user using Analyzer Standard security
      Boolean authAnalyzer = authenticateUserLoginByID(authUserID,PWDa);
      if (authAnalyzer)
      {
	clsReqUser.copy(ReqUser);
	clsUpUser.copy(upUser);
	
	String tmpUserID = clsUpUser.getLoginID(); //the password is encrypted with the login ID
	String tmpPWD = clsUpUser.getLoginPwd();
	// The new password is keyed by upUser's own login ID. A later change of that login ID leaves
	// the stored value keyed by the old one.
	String upPWD = HYAPwdEncrypt.encryptPwd(tmpUserID,tmpPWD);
	
	strQuery = "UPDATE tblUsers SET LoginPwd= ?, PwdChange = ?, LastPwdDate = ?" +
	" WHERE USRID = ?";
	con = poolmgr.getConnection(m_strConnName);
	pstmt = con .prepareStatement(strQuery);
	// The index increments in the same order as the placeholders: LoginPwd, PwdChange,
	// LastPwdDate, USRID.
	int i =1;
	((PreparedStatement)pstmt).setString(i++, upPWD);
	((PreparedStatement)pstmt).setBoolean(i++, clsUpUser.getPwdChange());	
	Date date2 = new Date();
	date2.setTime(System.currentTimeMillis());
	// Bound through setDate, so LastPwdDate receives a date-only SQL value built from the current
	// time.
	java.sql.Date sqldate = new java.sql.Date(date2.getTime());
	((PreparedStatement)pstmt).setDate(i++, sqldate);
	((PreparedStatement)pstmt).setString(i++, clsUpUser.getUserID());
	iRow += ((PreparedStatement)pstmt).executeUpdate();
	((PreparedStatement)pstmt).close();
	poolmgr.releaseConnection(m_strConnName, con);

	// authAnalyzer is already TRUE on this path, so the method returns TRUE even when the update
	// touched zero rows.
	if (iRow > 0)
	{
	  authAnalyzer = Boolean.TRUE;
	}
      }
      else
      { //quit on bad auth
	// This is thrown inside the try, so the generic catch rewraps it with the same codes and
	// message.
	throw new HYAReposException(200, 2, false, "Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
      }
      return authAnalyzer;
    }
    catch (SQLException sqle)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      } 
      String strError = sqle.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAClassCreateException hycce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = hycce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (HYAJDBCException hyajdbce)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbc) {
	throw new HYAReposException(200, 2, false,hyajdbc.getMessage());
      }
      String strError = hyajdbce.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
    catch (Exception e)
    {
      try {
	poolmgr.releaseConnection(m_strConnName, con);
      } catch (HYAJDBCException hyajdbce) {
	throw new HYAReposException(200, 2, false,hyajdbce.getMessage());
      }
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
    /**
   * @param authUserID - String
   * @param LoginID - String
   * @param PWD - String
   * @param ReqUser - HYASecUser
   * @param upUser - HYASecUser
   * @param clsAuthSrvr - HYASecAuthSrvr
   *  
   * @return Boolean
   */
  //ReqUser = currently logged in User, carrying the old password
  //upUser = user whose password is changed, carrying the new password
  protected Boolean updatePasswordForUserEssbase(String authUserID, String LoginID, String PWD, HYASecUser ReqUser, HYASecUser upUser,HYASecAuthSrvr clsAuthSrvr)
  	throws RemoteException
  {
    Object pstmt = null;
    Boolean fRC = Boolean.FALSE;
    Object rSet = null;
    int iRow = 0;
    Connection con = null;
    IHYAOLAPServer clsServer= null;
    IHYAOLAPADMServerExtended tHandler;
    try
    {
      // The old password comes from ReqUser and the new one from upUser.
      String LoginPWD = ReqUser.getLoginPwd();
      String ChangePWD = upUser.getLoginPwd();

      /** Initialize the OLAP server connection to the specified server */
      IHYAOLAPGen gen = new HYAOLAPADMGen();
      gen.init(getXMLClassObj());

      HYASSCache tmpSSCache = new HYASSCache(m_objCache);
      Boolean bEesPlugInSupported = tmpSSCache.isEESPlugInSupported();
      // EES settings are applied only when the plug-in is supported; otherwise gen keeps what init
      // set. The casts rely on gen being the HYAOLAPADMGen created above.
      if (bEesPlugInSupported) {
	((IHYAOLAPADMGenExtended)gen).setUseEES(true);
	((IHYAOLAPADMGenExtended)gen).setEESDriverName(tmpSSCache.getEESDriverName());
	((IHYAOLAPADMGenExtended)gen).setEESServerName(tmpSSCache.getEESServerName());
	((IHYAOLAPADMGenExtended)gen).setEESLocale(tmpSSCache.getEESLocale());
	((IHYAOLAPADMGenExtended)gen).setEESDomain(tmpSSCache.getEESDomain());
	((IHYAOLAPADMGenExtended)gen).setEESORBType(tmpSSCache.getEESORBType());
	((IHYAOLAPADMGenExtended)gen).setEESPort(tmpSSCache.getEESPort());
	((IHYAOLAPADMGenExtended)gen).setEESUseConnPool(tmpSSCache.getEESUseConnPool());
	((IHYAOLAPADMGenExtended)gen).setEESConnPerOp(tmpSSCache.getEESConnPerOp());
	((IHYAOLAPADMGenExtended)gen).setEESUseCluster(tmpSSCache.getEESUseCluster());
	((IHYAOLAPADMGenExtended)gen).setEESUseReportOption(tmpSSCache.getEESUseReportOption());
      }

      // The server is looked up by the authentication server's name.
      clsServer = gen.getServerByName(clsAuthSrvr.getName());
      tHandler =(IHYAOLAPADMServerExtended) clsServer.getExtendedInterface();
      // The change is made for upUser's login ID, using ReqUser's password as the old one and
      // upUser's as the new one. A return of 0 means success.
      int ErrCode =  tHandler.changePassword(upUser.getLoginID(), LoginPWD, ChangePWD);
      if (ErrCode == 0)
      {
	fRC = true;
      }
      else
      {
	HYASecUser tmpuser = null;
	ErrCode = checkADMErrorCode(ErrCode);
	// Mapped code 100 carries the requester's user record, re-read by login ID. Code 200 carries
	// no user. Any other mapped code throws nothing and the method returns FALSE.
	if (ErrCode == 100)
	{
	  tmpuser = getUser(ReqUser.getLoginID(),ReqUser.getLoginID());
	  // The raw-code slot is 0 on this path, unlike the exception path below, which passes the
	  // code from getADMErrorCode.
	  throw new HYASecEssException(200, 2, false,  0, ErrCode, tmpuser, "");
	}
	else if (ErrCode == 200)
	{
	  throw new HYASecEssException(200, 2, false, 0, ErrCode, "");
	}		
      }
      return fRC;
    }
    catch (HYASecEssException he)
    {
      throw he;
    } 
    catch (Exception e)
    {
      String strError = e.getMessage();
      if (e instanceof HYAOLAPException) {
	int admErrCode = getADMErrorCode((HYAOLAPException)e,(IHYAOLAPADMBase)clsServer);
	int ErrCode =checkADMErrorCode(admErrCode); //map to a password error category
	HYASecUser tmpuser = null;
	if (ErrCode == 100)
	{
	  tmpuser = getUser(ReqUser.getLoginID(),ReqUser.getLoginID());
	  throw new HYASecEssException(200, 2, false, admErrCode, ErrCode, tmpuser, strError);
	}
	else if (ErrCode == 200)
	{
	  throw new HYASecEssException(200, 2, false, admErrCode, ErrCode, strError);
	}
	else
	{
	  // Codes that map to neither 100 nor 200 lose their Essbase detail and keep only the message.
	  throw new HYAReposException(200, 2, false, strError);
	}
	
      }
      else {
	throw new HYAReposException(200, 2, false, strError);
      }
    }

  }
  
  
  
    /**
   * @param authUserID - String
   * @param userGrpID - String
   * @return LinkedList
   */
public LinkedList getUsersForUserGrp(String authUserID, String userGrpID)
  	throws RemoteException
  {
    LinkedList UserGrpList = null;
    try
    {
      // Delegates to the three-argument overload with false and rewraps any failure with its
      // message.
      UserGrpList = getUsersForUserGrp(authUserID, userGrpID, false);

      return UserGrpList;
    }
    catch (Exception e)
    {
      String strError = e.getMessage();
      throw new HYAReposException(200, 2, false, strError);
    }
  }
  
   
} // End of cls HYAReposMSSQL
