package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.SubsetEditorBean;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;

import java.sql.Connection;
import java.util.Iterator;
import java.util.LinkedList;

// DB2 repository: user group membership, password changes and the listing of users and roles.
public class HYAReposDB2 extends com.brinera.analyzer.utils.errorlog.ErrorLog
  implements IHYAReposDB2, com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd, java.io.Serializable
{
    // Variables
    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected com.brinera.analyzer.utils.general.AppContext m_objCache = null;

  // permissions
  protected final static Integer OP_ADD = new Integer( 1 );
  /**
   * These codes are passed straight to the permission checks to name the kind of access asked for.
   */
  protected final static Integer ACCESS_READ = new Integer( 2 );
  protected final static Integer ACCESS_UPDATE = new Integer( 3 );
  protected final static Integer ACCESS_DELETE = new Integer( 4 );
  protected final static Integer ACCESS_LIST = new Integer( 5 );

  /**
   * Returns TRUE or throws. Each failed check and each failure inside surfaces as a
   * RepositoryException carrying only the message, never as a FALSE return.
   */
  public Boolean checkObjectLinkAccess( String userid, String ident, String appName, String appLocation, String subModelName ) throws java.rmi.RemoteException
  {
    Boolean bAll = Boolean.FALSE;
    java.sql.Connection con = null;

    try
    {
      // stage 1: first check the user
      bAll = checkUserPermission( userid, appName, ACCESS_UPDATE );
      // The user check is keyed by appName, not by ident. The database object check follows only
      // when it passes.
      if( bAll == false )
      {
        throw new RepositoryException(200, 2, false, res.getString( "Cannot update DB for U" ) );
      }

      // stage 2: then check the database object ...
      bAll = checkDatabasePermission( userid, ident, ACCESS_UPDATE );
      if( bAll == false )
      {
        throw new RepositoryException(200, 2, false, res.getString( "Cannot update DB for U" ) );
      }
          
      // stage 3: load the obj link by the ident, then update the obj link.
      HYASecDB2ObjLink hyaObjLink = new HYASecDB2ObjLink();
      // Load, change and write back: fields not touched below keep the values loaded for this
      // ident.
      com.brinera.analyzer.security.common.HYASecObjLink hyaRawObjLink;
      hyaRawObjLink = loadObjLink( ident, appName );
      hyaObjLink.copyFrom( hyaRawObjLink );

      // A null or empty appLocation leaves the stored location as loaded.
      if( appLocation != null )
      if( !appLocation.equals("") )
        hyaObjLink.setLocation( appLocation );

      // A null or empty subModelName leaves the props untouched. Otherwise the props are read,
      // changed and set back on the link.
      if( subModelName != null )
      if( !subModelName.equals("") )
      {
        HYASecDB2ObjLinkProps hyaOlPropsBean;
        hyaOlPropsBean = hyaObjLink.getProps();
        hyaOlPropsBean.setSubModelName(subModelName);
        hyaObjLink.setProps( hyaOlPropsBean );
      }

      // stage 4: do the update
      com.brinera.analyzer.security.common.HYASecObjLink hyaSecObjLink;
      // updateObjLink receives the clone, not hyaObjLink itself.
      hyaSecObjLink = (com.brinera.analyzer.security.common.HYASecObjLink)hyaObjLink.clone();
      updateObjLink( userid, hyaSecObjLink );
    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException  e )
    {
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException ex ) { throw new RepositoryException( 200, 2, false, ex.getMessage() ); }
      String strMessage = e.getMessage();
      throw new RepositoryException(200, 2, false, strMessage);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException e )
    {
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ex) { throw new RepositoryException( 200, 2, false, ex.getMessage() ); }
      String strMessage = e.getMessage();
      throw new RepositoryException(200, 2, false, strMessage);
    }
    catch( Exception e )
    {
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ex) { throw new RepositoryException( 200, 2, false, ex.getMessage() ); }
      String strMessage = e.getMessage();
      throw new RepositoryException(200, 2, false, strMessage);
    }

    return bAll;
  }

  /**
   * The user must allow update and the database object must allow delete before the object links
   * for ident and suppliedUserId are removed.
   */
  public Boolean revokeAccess( String suppliedUserName, String suppliedUserId, String ident ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;

    try
    {
      // check stage 1: check user perms
      boolean hasAccessToUpdateUserGroupMap;
      hasAccessToUpdateUserGroupMap = checkUserPermission( suppliedUserName, suppliedUserId, ACCESS_UPDATE );
      // The Boolean result is unboxed on assignment to the primitive.
      if( hasAccessToUpdateUserGroupMap == false )
      {
        throw new RepositoryException(200, 2, false, res.getString( "Cannot delete DB for UG" ) );
      }

      // check stage 2: check db object
      boolean hasAccessToUserGroups;
      hasAccessToUserGroups = checkDatabasePermission( suppliedUserName, ident, ACCESS_DELETE );
      if( hasAccessToUserGroups == false )
      {
        throw new RepositoryException(200, 2, false, res.getString( "Cannot delete DB for UG" ) );
      }

      // if we have come this far ...
      deleteObjLinks( suppliedUserName, ident, suppliedUserId );
      bRetval = Boolean.valueOf( hasAccessToUserGroups );
    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException exJdb )
    {
      // get an error message
      String errMsg = exJdb.getMessage();

      // translate to communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( Exception exAny )
    {
      // get an error message
      String errMsg = exAny.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);

    }

    return bRetval;
  }

  public Boolean lockAccount( String suppliedUserName, String suppliedUserGroupId, String suppliedUserId ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    Boolean hasAccessToUserGroups;
    Boolean hasAccessToUpdateUserGroupMap;

    try
    {
      // step 1: does the requester have permission to add user to a user
      // group.
      hasAccessToUpdateUserGroupMap = checkUserGroupPermission( suppliedUserName, suppliedUserGroupId, ACCESS_UPDATE );
      // Order matters here: the group must allow update first, then the user must allow being
      // added. The mapping row is inserted only after both checks pass.
      if( hasAccessToUpdateUserGroupMap.booleanValue() == false )
      {
        throw new RepositoryException(200, 2, false, res.getString( "UG Cannot add U to UG" ) );
      }

      // step 2: we found that we have permission, now check to see if
      // this user can be added to the user group
      hasAccessToUserGroups = checkUserPermission( suppliedUserName, suppliedUserId, OP_ADD );
      if( hasAccessToUserGroups.booleanValue() == false )
      {
        throw new RepositoryException(200, 2, false, res.getString( "U Cannot add U to UG" ) );
      }

      // step 3: add the user to the user group
      insertUserGroupMapping( suppliedUserGroupId, suppliedUserId );
      bRetval = hasAccessToUserGroups;
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }

    return bRetval;
  }

  protected Boolean insertUserGroupMapping( String suppliedUserGroupId, String suppliedUserId ) throws java.rmi.RemoteException
  {
    Connection con = null;
    StringBuffer sbSQL;
    Boolean bnResult = Boolean.FALSE;

    try
    {
      // make sql
      sbSQL = new StringBuffer();
      sbSQL.append("INSERT INTO ");
      sbSQL.append("tblUsersInUserGroupMap");
      sbSQL.append(" (");
      sbSQL.append("USRID");
      sbSQL.append(", ");
      sbSQL.append("UGID");
      sbSQL.append(") VALUES (");
      sbSQL.append(toNumericLiteral(suppliedUserId));
      sbSQL.append(",");
      sbSQL.append(toNumericLiteral(suppliedUserGroupId));
      sbSQL.append(")");

      // do the insert
      int numRows = (int) executeUpdate2(sbSQL.toString());
      // TRUE only when the insert reported at least one row.
      if( numRows > 0 ) bnResult = Boolean.TRUE;
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }

    return bnResult;
  }

  public Boolean unlockAccount( String suppliedUserName, String suppliedUserGroupId, String suppliedUserId ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    Object rstValue = null;
    Connection con = null;
    StringBuffer sbSQL;

    try
    {
      // Only the group's update permission is checked before the mapping row is deleted.
      Boolean hasAccessToUserGroups = checkUserGroupPermission( suppliedUserName, suppliedUserGroupId, ACCESS_UPDATE );
      if( hasAccessToUserGroups.booleanValue() == false )
      {
        throw new RepositoryException(200, 2, false, res.getString( "Cannot delete U for UG" ) );
      }
      bRetval = hasAccessToUserGroups;

      // make sql
      sbSQL = new StringBuffer();
      sbSQL.append("DELETE FROM ");
      sbSQL.append("tblUsersInUserGroupMap");
      sbSQL.append(" ");
      sbSQL.append("WHERE");
      sbSQL.append(" ");
      sbSQL.append("UGID");
      sbSQL.append(" = ");
      sbSQL.append(toNumericLiteral(suppliedUserGroupId));
      sbSQL.append(" ");
      sbSQL.append("AND");
      sbSQL.append(" ");
      sbSQL.append("USRID");
      sbSQL.append(" = ");
      sbSQL.append(toNumericLiteral(suppliedUserId));

      // invoke delete ...
      int numRows = (int) executeStatement(sbSQL.toString());
      if( numRows > 0 ) bRetval = true;
    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable 'standard' error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }

    return bRetval;
  }

  public LinkedList listAuthServers( String suppliedUserName ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    LinkedList queryList = new LinkedList();
    HYASecDB2User myUser = new HYASecDB2User();
    Connection con = null;
    String strSQL;

    try
    {
      // The list check is made against the id "0" rather than a particular user.
      bRetval = checkUserPermission(suppliedUserName, "0", HYAReposDB2.ACCESS_LIST);
      if (bRetval == false)
      {
        throw new RepositoryException(200, 2, false, res.getString( "Cannot get all U" ) );
      }

      // -- build base select statement --
      strSQL  = "SELECT";
      strSQL += " ";
      strSQL += "u.USRID";
      strSQL += ", ";
      strSQL += "u.LoginPwd";
      strSQL += ", ";
      strSQL += "u.Name";
      strSQL += ", ";
      strSQL += "u.LoginID";
      strSQL += ", ";
      strSQL += "u.Perms";

      // password change
      strSQL += " ,";
      strSQL += "u.PwdChange";
      strSQL += " ,";
      strSQL += "u.LastPwdDate";

      strSQL += ", ";
      strSQL += "c.Ident";
      strSQL += ", ";
      strSQL += "c.AuthSrvrID";
      strSQL += ", ";
      strSQL += "a.AuthTypeID";
      strSQL += ", ";
      strSQL += "a.Name \"AuthSrvrName\"";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUsers";
      strSQL += " ";
      strSQL += "u, ";
      strSQL += "tblUserCredentials";
      strSQL += " ";
      strSQL += "c, ";
      strSQL += "tblAuthSrvr a";

      strSQL += " ";
      strSQL += "WHERE";
      strSQL += " ";
      // Inner joins: users without a credential row, or whose credential names a missing server,
      // are left out.
      strSQL += "(c.AuthSrvrID = a.AuthSrvrID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "u.USRID = c.USRID";

      // retrieve the users ...
      queryList(strSQL, myUser, queryList);
    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg, ex);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg, JdbcEx);
    }
    catch( Throwable anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg, anyEx);
    }

    // return results
    return queryList;
  }

  /**
   * Changes the password of userHgr. The way it is done depends on the type of the authentication
   * server matched to userLwr. Type 2 goes to the OLAP server, type 1 updates tblUsers, and type 3
   * is refused with M_STR_NO_PWD_CHANGE_CSS.
   */
  public Boolean transferOwnership( String suppliedUserName, String ident, String pwd, HYASecUser userLwr, HYASecUser userHgr ) throws java.rmi.RemoteException
  {
    Boolean bnResult = Boolean.FALSE;
    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr = new HYASecAuthSrvr();
    com.brinera.analyzer.security.common.HYASecAuthSrvr matchSrvr = new HYASecDB2AuthSrvr();

    try
    {
      // sanity: we going to check if the user has been given the right to update the user, if
      // false then we are wasting time.
      bnResult = checkUserPermission( suppliedUserName, userHgr.getUserId(), ACCESS_UPDATE );
      if( bnResult.booleanValue() == false )
      {
        throw new RepositoryException(200, 2, false, "Failed to Grant Access to Update Password For User" );
      }

      // step 1: retrieve the list of authentication servers, and matchup
      // the server with that of the supplied user
      boolean boolFound = false;
      // Every element of this list must be a HYASecDB2AuthSrvr, or the cast below throws
      // ClassCastException, which ends up wrapped in a RepositoryException.
      LinkedList watchLL = getAuthServers();
      Iterator authSrvrsIter = watchLL.iterator();

        // Stops at the first server whose id matches. matchSrvr is then left pointing at that
        // server.
        while (authSrvrsIter.hasNext() && boolFound == false)
        {
          matchSrvr = (HYASecDB2AuthSrvr) authSrvrsIter.next();
            if (matchSrvr.getAuthServerId() == userLwr.getAuthServer().getAuthServerId())
            {
              boolFound = true;
            }
        }

      // step 1a: now lets see if we came upon a valid server
      if( boolFound == true && matchSrvr != null )
      {
        // step 2: the type of the server decides how the password is changed
        if (matchSrvr.getAuthType() == 2 )
        {
          bnResult = changeOlapPassword( suppliedUserName, ident, pwd, userLwr, userHgr, matchSrvr );
        }
        else if( matchSrvr.getAuthType() == 1 )
        {
          bnResult = updatePassword( suppliedUserName, ident, pwd, userLwr, userHgr );
        }
        else if( matchSrvr.getAuthType() == 3 )
        {
          // The catch below rewraps this as a RepositoryException with code 200, so only its
          // message reaches the caller.
          throw new RepositoryException(1, 1, false, res.getString("M_STR_NO_PWD_CHANGE_CSS"));
        }
      }
    }
    catch( Exception eX )
    {
      // get an error message
      String errMsg = eX.getMessage();

      // translate to a communicable error
      if(eX instanceof com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException)
      {
        // EssbaseSecurityException is passed on unchanged so the caller keeps its error number,
        // classification and user. Every other failure is reduced to its message.
        throw (com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException)eX;
      }

      throw new RepositoryException(200, 2, false, errMsg);
    }

    return bnResult;
  }

  /**
   * Standard security path. The requester must first log in with ident and pwd. Then LoginPwd,
   * PwdChange and LastPwdDate of userHgr's row are rewritten in one UPDATE.
   */
  protected Boolean updatePassword( String suppliedUserName, String ident, String pwd, HYASecUser userLwr, HYASecUser userHgr ) throws java.rmi.RemoteException
  {
    HYASecUser myUserCache = null;
    java.sql.Connection con = null;
    java.sql.PreparedStatement oraPrepCon = null;
    int rowsAffected = 0;
    int numRows = 0;
    Boolean bnResult=Boolean.FALSE;
    String prepSQL;
    int intParmCnt = 1;
    int intCnt=0;

    try
    {
      // step 1: the requester must authenticate via Analyzer standard security
      // before the password may be changed
      bnResult = checkLogin(suppliedUserName, PasswordCrypter.encrypt( ident, pwd));
      // The credential is compared in encrypted form. It uses the same encrypt(name, password)
      // shape that is written to LoginPwd below.
      if( bnResult == false )
      {
        throw new RepositoryException(200, 2, false, "Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change" );
      }

        myUserCache = new HYASecDB2User();
        myUserCache.copyFrom(userLwr);

        // password change
        HYASecUser hyUserChangeRequest = new HYASecDB2User();
        hyUserChangeRequest.copyFrom( userHgr );

        // encrypt the new password
        String myCrypt = PasswordCrypter.encrypt( hyUserChangeRequest.getLoginName(), hyUserChangeRequest.getPassword() );

        // Only 0 or 1 is ever spliced into CHR(...), and the user id passes through
        // toNumericLiteral. The password and date travel as bind parameters.
        int changeRequestState = 0;
        if( hyUserChangeRequest.isPasswordChangeRequired() )
        changeRequestState = 1;

        // build prepared statement
        final String PREP_SQL_STR1 = "UPDATE tblUsers SET LoginPwd= ?, PwdChange = CHR(" + changeRequestState + "), LastPwdDate = ? WHERE " + "USRID" + " = " + toNumericLiteral( hyUserChangeRequest.getUserId() );
        // The placeholders are bound in order: 1 is LoginPwd, 2 is LastPwdDate. intParmCnt must
        // advance in that same order.
        prepSQL = PREP_SQL_STR1;

        // try bind and execute
        con = poolmgr.getConnection( m_strConnName );
      oraPrepCon = con.prepareStatement( prepSQL );

      // bind new password
      oraPrepCon.setString(intParmCnt++, myCrypt);

      // bind in changed date
      java.util.Date javaDate = new java.util.Date();
      javaDate.setTime( System.currentTimeMillis() );

      java.sql.Date sqlDate = new java.sql.Date( javaDate.getTime() );
      // setDate binds an SQL DATE built from the current time.
      oraPrepCon.setDate(intParmCnt++, sqlDate );

      // and execute it ...
        rowsAffected = oraPrepCon.executeUpdate();
        rowsAffected += numRows;

        // close and return connection
        oraPrepCon.close();
        // The statement is closed before the connection goes back to the pool. Each catch below
        // also returns the connection, so every exit releases it.
        poolmgr.releaseConnection(m_strConnName, con);

        // if any row was updated the password was changed
        if (rowsAffected > 0) bnResult = Boolean.TRUE;
    }
    catch( java.sql.SQLException esql )
    {
      // return the connection to the pool
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ex) { throw new RepositoryException( 200, 2, false, ex.getMessage() ); }

      // get an error message
      String errMsg = esql.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException ex )
    {
      // return the connection to the pool
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException eJdbc1 ) { throw new RepositoryException( 200, 2, false, eJdbc1.getMessage() ); }

      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException exJdb )
    {
      // return the connection to the pool
      try { poolmgr.releaseConnection(m_strConnName, con); }
      catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ex) { throw new RepositoryException( 200, 2, false, ex.getMessage()); }

      // get an error message
      String errMsg = exJdb.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( Exception exAny )
    {// return the connection to the pool
        try
        {
            poolmgr.releaseConnection(m_strConnName, con);
        }
        catch(com.brinera.analyzer.utils.exception.jdbc.JdbcException ex)
        {
            throw new RepositoryException(200, 2, false, ex.getMessage());
        }

      // get an error message
      String errMsg = exAny.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }

    return bnResult;
  }

  /**
   * Changes the password on the OLAP server. It uses the cleartext old password from userLwr and
   * the new one from userHgr, under userHgr's login name. A result of 0 means success. A non-zero
   * result is classified: 100 and 200 throw EssbaseSecurityException, and any other classification
   * returns FALSE.
   */
  protected Boolean changeOlapPassword( String suppliedUserName, String ident, String pwd, HYASecUser userLwr, HYASecUser userHgr, com.brinera.analyzer.security.common.HYASecAuthSrvr anAuthSrvr ) throws java.rmi.RemoteException
  {
    // variables
    OlapContext ctx = null;
    SubsetEditorBean oldPwd = null;
    SubsetQueryContext userMgr = null;
    Boolean bnResult=Boolean.FALSE;
    OlapSession session = null;
    int result = 0;
    int intParmCnt = 1;
    int rowsAffected = 0;
    int numRows = 0;
    ServerHelper serverHelper = null;

    try
    {
      // set old pwd
      String oldPWDClr = userLwr.getPassword();

      // next set new pwd
      String newPWDClr = userHgr.getPassword();

      // now onto invoke the change password
      userMgr = new OlapAdminServer();
        // The configuration and provider settings must be on userMgr before openSession below,
        // because the session is opened with them.
        userMgr.setConfig( getOlapConfig() );
      // userMgr is cast to SubsetEditorBean below, so the OlapAdminServer created here must be
      // one.
      serverHelper = new ServerHelper( m_objCache );

      // copy the provider settings over
      if( serverHelper.isProviderEnabled() )
      {
        ((SubsetEditorBean)userMgr).setProviderEnabled(true);
        ((SubsetEditorBean)userMgr).setProviderHost( serverHelper.getProviderHost() );
        ((SubsetEditorBean)userMgr).setProviderPort( serverHelper.getProviderPort() );
        ((SubsetEditorBean)userMgr).setProviderUser( serverHelper.getProviderUser() );
        ((SubsetEditorBean)userMgr).setProviderPassword( serverHelper.getProviderPassword() );
        ((SubsetEditorBean)userMgr).setProviderDomain( serverHelper.getProviderDomain() );
        ((SubsetEditorBean)userMgr).setProviderUrl( serverHelper.getProviderUrl() );
          ((SubsetEditorBean)userMgr).setProviderContext(serverHelper.getProviderContext());
          ( (SubsetEditorBean) userMgr ).setProviderProtocol( serverHelper.getProviderProtocol() );
          ( (SubsetEditorBean) userMgr ).setProviderTimeout( serverHelper.getProviderTimeout() );
        ((SubsetEditorBean)userMgr).setProviderOptions( serverHelper.getProviderOptions() );
      }

      // open a session on the authentication server
      session = userMgr.openSession( anAuthSrvr.getServerName() );

      // we go on and do our thing.
      result = ((OlapUserManager) session.getUserManager()).changePassword(userHgr.getLoginName(), oldPWDClr, newPWDClr );

      // zero means the password was changed
        if ( result == 0 )
          bnResult = Boolean.TRUE;
        else
        {
          // classify meaning of error
          int numError = 0;
          int classification = 0;
          classification = classifyEssbaseError( result );
          // Classification 100 carries the user record, loaded by userLwr's login name.
          // Classification 200 carries none.
          if( classification == 100 )
          {
            // specific message
            HYASecUser user = getUser(userLwr.getLoginName(), userLwr.getLoginName());
            throw new com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException(200, 2, false, numError, classification, user, "");
          }

          // now the second lot
          if( classification == 200 )
          {
            // specific message
            throw new com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException(200, 2, false, numError, classification, "");
          }
        }

    }
    catch( com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException exUser )
    {
      // This catch must stay ahead of catch(Exception). Otherwise the exceptions thrown above
      // would be rewrapped as RepositoryException and lose their classification.
      throw exUser;
    }
    catch( Exception e )
    {
      // get an error message
      String errMsg = e.getMessage();

      // Only an OlapException is mapped through the OLAP error code. Its number and the session
      // feed classifyEssbaseError the same way a non-zero result does.
      if( e instanceof com.brinera.analyzer.utils.exception.olap.OlapException )
      {
        // essbase exception, classified by its error number
        int numError = getOlapErrorCode( (OlapException)e, (OlapContext)session );
        int classification = 0;
        classification = classifyEssbaseError(numError);

        // wrap up the user
        if( classification == 100 )
        {
          // specific message
          HYASecUser user = getUser(userLwr.getLoginName(), userLwr.getLoginName());
          throw new com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException(200, 2, false, numError, classification, user, errMsg);
        }

        // now for the second lot
        if( classification == 200 )
        {
          // specific message
          throw new com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException(200, 2, false, numError, classification, errMsg);
        }
        else
        {
          // Classifications other than 100 and 200 fall back to a plain RepositoryException with
          // the original message.
          throw new RepositoryException(200, 2, false, errMsg);
        }
      }
      else
      {
        throw new RepositoryException(200, 2, false, errMsg);
      }
    }

    return bnResult;
  }

  /**
   * Always performs the group read check; listUsersInGroup never passes internalUse true.
   */
  public LinkedList listUsersInGroup( String suppliedUserName, String ident ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    LinkedList queryList = new LinkedList();

    try
    {
      queryList = queryUsersInGroup( suppliedUserName, ident, false);
    }
    catch( Exception ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }

    // return list
    return queryList;
  }

  /**
   * internalUse true skips the read check on the group. A caller passing true is relied on to have
   * done its own check.
   */
  protected LinkedList queryUsersInGroup( String suppliedUserName, String suppliedUserGroupId, boolean internalUse ) throws java.rmi.RemoteException
  {
    // method control
    Boolean bRetval = Boolean.FALSE;
    // Inner joins throughout. A user shows up only if it has a credential row whose AuthSrvrID
    // exists in tblAuthSrvr, and only if it is mapped to the group.
    LinkedList queryList = new LinkedList();
    HYASecDB2User myUser = new HYASecDB2User();
    Connection con = null;
    String strSQL;
    Boolean bnResult;
    try
    {
      // go get perms
      if( internalUse == false )
      {
        bnResult = checkUserGroupPermission(suppliedUserName, suppliedUserGroupId, HYAReposDB2.ACCESS_READ);
        if (bnResult == false)
        {
          throw new RepositoryException(200, 2, false, res.getString( "Cannot get UG" ) );
        }
      }

      // make base SQL
      strSQL  = "SELECT";
      strSQL += " ";
      strSQL += "u.USRID";
      strSQL += ", ";
      strSQL += "u.LoginPwd";
      strSQL += ", ";
      strSQL += "u.Name";
      strSQL += ", ";
      strSQL += "u.LoginID";
      strSQL += ", ";
      strSQL += "u.Perms";

      // password change
      strSQL += " ,";
      strSQL += "u.PwdChange";
      strSQL += " ,";
      strSQL += "u.LastPwdDate";

      // This column list matches the one in listAuthServers. Both fill HYASecDB2User rows, so
      // change them together.
      strSQL += ", ";
      strSQL += "c.Ident";
      strSQL += ", ";
      strSQL += "c.AuthSrvrID";
      strSQL += ", ";
      strSQL += "a.AuthTypeID";
      strSQL += ", ";
      // The alias keeps a.Name apart from u.Name in the result set.
      strSQL += "a.Name \"AuthSrvrName\"";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUsers";
      strSQL += " ";
      strSQL += "u, ";
      strSQL += "tblUserCredentials";
      strSQL += " ";
      strSQL += "c, ";
      strSQL += "tblUserGroups";
      strSQL += " ";
      strSQL += "ug, ";
      strSQL += "tblUsersInUserGroupMap";
      strSQL += " ";
      strSQL += "ugum, ";
      strSQL += "tblAuthSrvr";
      strSQL += " ";
      strSQL += "a" ;
      strSQL += " ";

      strSQL += "WHERE";
      strSQL += " ";
      strSQL += "(c.AuthSrvrID = a.AuthSrvrID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      // No space before AND here. The closing parenthesis keeps the tokens apart, so dropping the
      // parentheses would merge them.
      strSQL += "(u.USRID = c.USRID)";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "(ug.UGID = ugum.UGID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "(u.USRID = ugum.USRID)";
      strSQL += " ";
      strSQL += "AND ";
      strSQL += "ug.UGID";
      strSQL += "= ";
      // Example: a group id of " 12 " becomes the literal 12.
      strSQL += toNumericLiteral(suppliedUserGroupId);

      // do retrieve settings
      queryList(strSQL, myUser, queryList);

    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg, ex);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg, JdbcEx);
    }
    catch( Throwable anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg, anyEx);
    }

    // return results
    return queryList;
  }

  /**
   * Returns only roles mapped directly to userIdent as ObjID. Roles reached through groups come
   * from listGroupRoles.
   */
  public LinkedList listUserRoles( String suppliedUserName, String userIdent ) throws java.rmi.RemoteException
  {
    // method control
    HYASecDB2Role userRole = new HYASecDB2Role();
    Boolean bnResult = Boolean.FALSE;
    LinkedList queryList = new LinkedList();
    Connection con = null;
    String strSQL;

    try
    {
      // if they have permissions to view the roles ...
      bnResult = checkUserPermission(suppliedUserName, userIdent, HYAReposDB2.ACCESS_READ);
      if (bnResult == false)
      {
        throw new RepositoryException(200, 2, false, res.getString( "Cannot get Role for U" ) );
      }

      // make base sql string
      strSQL  = "SELECT";
      strSQL += " ";
      strSQL += "r.RID";
      strSQL += ",";
      strSQL += "r.Name";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUserAndGroupHasRoleMap";
      strSQL += " ";
      strSQL += "ugrm, ";
      strSQL += "tblRoles";
      strSQL += " ";
      strSQL += "r";
      strSQL += " " ;
      strSQL += "WHERE";
      strSQL += " " ;
      strSQL += "(ugrm.RID = r.RID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "ugrm.ObjID = " ;
      strSQL += toNumericLiteral(userIdent);

      // retrieve the roles ...
      queryList(strSQL, userRole, queryList);

    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( Exception anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }

    // return results
    return queryList;
  }

  public LinkedList listGroupRoles( String suppliedUserName, String suppliedUserGroupid ) throws java.rmi.RemoteException
  {
    // method control
    LinkedList queryList = new LinkedList();
    Connection con = null;
    String strSQL;
    HYASecDB2Role userRole = new HYASecDB2Role();
    Boolean bnResult = Boolean.FALSE;

    try
    {
      // check user permission
      bnResult = checkUserPermission( suppliedUserName, suppliedUserGroupid, ACCESS_READ );
      if( bnResult == false )
      {
        throw new RepositoryException(200, 2, false, "Failed to Grant Access to Get Roles For User " );
      }

      // make base sql string
      strSQL  = "SELECT DISTINCT";
      strSQL += " ";
      strSQL += "r.RID";
      strSQL += ",";
      strSQL += "r.Name";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblUserAndGroupHasRoleMap";
      strSQL += " ";
      strSQL += "ugrm, ";
      strSQL +=  "tblUsersInUserGroupMap";
      strSQL += " ";
      strSQL += "uug, ";
      strSQL += "tblRoles";
      strSQL += " ";
      strSQL += "r, ";
      strSQL += "tblObjects";
      strSQL += " ";
      strSQL += "o" ;
      strSQL += " " ;
      strSQL += "WHERE";
      strSQL += " ";
      strSQL += "(ugrm.RID = r.RID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "(ugrm.ObjID=o.ObjID)";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      // The subquery picks the object ids of every group the given id belongs to, matching groups
      // by o.ObjID = ug.UGID. DISTINCT keeps each role once even when several groups or join rows
      // lead to it.
      strSQL += "o.ObjID in ";
      strSQL += "(SELECT DISTINCT";
      strSQL += " ";
      strSQL += "o.ObjID";
      strSQL += " ";
      strSQL += "FROM";
      strSQL += " ";
      strSQL += "tblObjects";
      strSQL += " ";
      strSQL += "o, ";
      strSQL += "tblUserGroups";
      strSQL += " ";
      strSQL += "ug , ";
      strSQL += "tblUsersInUserGroupMap";
      strSQL += " ";
      strSQL += "uiug " ;
      strSQL += "WHERE";
      strSQL += " ";
      strSQL += "o.ObjID = ug.UGID";
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      // The value named suppliedUserGroupid is matched against USRID. It selects the groups that
      // user belongs to, not a group.
      strSQL += "uiug.USRID =";
      strSQL += " ";
      strSQL += toNumericLiteral(suppliedUserGroupid);
      strSQL += " ";
      strSQL += "AND";
      strSQL += " ";
      strSQL += "uiug.UGID=ug.UGID)";

      // retrieve the roles ...
      queryList(strSQL, userRole, queryList);

    }
    catch( com.brinera.analyzer.utils.exception.AnalyzerException ex )
    {
      // get an error message
      String errMsg = ex.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException JdbcEx )
    {
      // get an error message
      String errMsg = JdbcEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }
    catch( Exception anyEx )
    {
      // get an error message
      String errMsg = anyEx.getMessage();

      // translate to a communicable error
      throw new RepositoryException(200, 2, false, errMsg);
    }

    // return results
    return queryList;
  }

  // identifiers are numeric keys; render them as a numeric SQL literal
  private static String toNumericLiteral( String value )
  {
    // Surrounding spaces are trimmed and the number re-rendered. For example, " 42 " becomes "42",
    // "007" becomes "7", and "-5" stays "-5". Text that is not a whole number, or one beyond the
    // long range, throws NumberFormatException, and null throws NullPointerException. Both happen
    // before any SQL runs and are wrapped by the callers' catch blocks.
    return String.valueOf( Long.parseLong( value.trim() ) );
  }

}
