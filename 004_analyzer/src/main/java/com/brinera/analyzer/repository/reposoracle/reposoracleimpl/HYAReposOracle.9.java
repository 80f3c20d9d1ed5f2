package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.SubsetEditor;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.general.AppContext;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Repository access to users, roles, groups and object links. Each public operation checks the
 * requester's permission first, then runs SQL. Failures reach the caller as RepositoryException
 * with code 200, 2.
 */
public class HYAReposOracle extends ErrorLog implements IHYAReposOracle, IHYASecStd, Serializable{
  
    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    /**
     * Name of the pool that poolmgr hands connections from. Every getConnection and
     * releaseConnection in this class uses it.
     */
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    protected AppContext m_objCache = null;

    // Access levels passed to the permission checks.
    protected static final Integer ADD_ACCESS = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACTION_GRANT = new Integer(3);
    protected static final Integer DELETE_ACCESS = new Integer(4);
    protected static final Integer ACCESS_FULL = new Integer(5);

  /**
    Return list of type LinkedList containing objects of type HYASecOracleUser
    for all users, with their credentials and authentication servers.
    The user making request must have full access, otherwise an exception is thrown.
  */
  public LinkedList listAuthServers(String requesterId) throws java.rmi.RemoteException{

    Boolean bActionOK = Boolean.FALSE;
    LinkedList llPropValues = new LinkedList();
    HYASecOracleUser objUser = new HYASecOracleUser();
    LinkedList llReturn = null;
    try{
      // Listing every user's credentials requires full access, checked against object "0".
      bActionOK = new Boolean(checkUserAccess(requesterId,"0", ACCESS_FULL));
      if (bActionOK.booleanValue()){ 
        String strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ";
        strSQL += ",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" ";
        strSQL += "FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ";
        strSQL += "WHERE (c.AuthSrvrID = a.AuthSrvrID) ";
        strSQL += "AND u.USRID = c.USRID";
         
        executeQueryInto(strSQL, objUser, llPropValues);
        return llPropValues;
      }
      else  throw new RepositoryException(200, 2, false,res.getString("Cannot get all U")); 
    }
    catch (AnalyzerException ae){throw new RepositoryException(200, 2, false,ae.getMessage(), ae);}
    catch (JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage(), je);}
    catch (Throwable t){throw new RepositoryException(200, 2, false,t.getMessage(), t);} 
  }

  /**
    Change user password. It's user and authSrvr specific.  
    @param requesterId a String representing the userId of user making request
    @param loginName a String representing the login name of user authenticating and making request
    @param password a String representing the password of user authenticating and making request
    @param requester HYASecUser object representing the user authenticating and making request
    @param target HYASecUser object representing the user being manipulated.
    @return (Boolean)true on success and (Boolean)false on failure.
  */
  public Boolean transferOwnership(String requesterId,String loginName,String password,HYASecUser requester,HYASecUser target)throws RemoteException{
    Boolean  bActionOK = Boolean.FALSE;
    HYASecAuthSrvr objASrvr = new HYASecAuthSrvr();
    objASrvr = new HYASecOracleAuthSrvr();
    try {
      bActionOK = new Boolean(checkUserAccess(requesterId,target.getUserId(),ACTION_GRANT));
      if (bActionOK.booleanValue()){
       boolean bFound = false;
        Iterator itr = (loadAuthSrvrs()).iterator();
        // The loop stops at the first server whose id matches the requester's, so objASrvr holds
        // that match when bFound is true.
        while(itr.hasNext() && bFound == false){
          objASrvr = (HYASecOracleAuthSrvr)itr.next();
          if (objASrvr.getId() == requester.getAuthSrvr().getId())bFound = true;
        }//end while
        if(bFound == true && objASrvr != null){
          // Type 2 changes the password on the OLAP server and type 1 changes it in tblUsers. Type
          // 3 refuses with a message.
          if (objASrvr.getType() == 2)bActionOK = changePasswordOlapSecurity(requesterId,loginName,password,requester,target,objASrvr);
          else if (objASrvr.getType() == 1) bActionOK = changePasswordStandardSecurity(requesterId,loginName,password,requester,target);
          else if (objASrvr.getType() == 3) throw new RepositoryException(1, 1, false,res.getString("M_STR_NO_PWD_CHANGE_CSS"));
        }//end if
      }//end if
      else throw new RepositoryException(200, 2, false,"Failed to Grant Access to Update Password For User");
      return(bActionOK);
    }//end try

    catch (Exception e){
      String m = e.getMessage();
      // Only EssbaseSecurityException reaches the caller as-is, keeping its severity and user.
      // Every other failure, including the RepositoryExceptions thrown above, is rewrapped with
      // code 200, 2 and its message only.
      if (e instanceof EssbaseSecurityException) throw (EssbaseSecurityException)e;
      else throw new RepositoryException(200, 2, false,m);
    }
  }

  /**
    Change user password when AuthSrvr type is Standard.  
    @param requesterId a String containing the UserId of the user making request.
    @param loginName a String representing the login name of user authenticating
    @param password a String representing the password of user authenticating and making request
    @param requester HYASecUser object representing the user authenticating and making request.
    @param target HYASecUser object representing the user being manipulated.
    @return (Boolean)true on success and (Boolean)false on failure.
  */
  protected Boolean changePasswordStandardSecurity(String requesterId,String loginName,String password,HYASecUser requester,HYASecUser target) throws RemoteException{
    Boolean bActionOK=Boolean.FALSE;
    Object obj= null;
    int nTotalRowsAffected=0;  
    Connection conn = null;
    int  n=1;
        
    HYASecUser objOwner = new HYASecOracleUser();
    HYASecUser objTarget = new HYASecOracleUser();

    try {
      // The stored LoginPwd holds PasswordCrypter.encrypt(loginName, password), as line 144 writes
      // it. So the supplied credentials are encrypted the same way before they are compared.
      bActionOK=checkUserPassword(requesterId,(PasswordCrypter.encrypt(loginName,password)));
      if (bActionOK.booleanValue()){
        objOwner.copyFrom(requester);
        objTarget.copyFrom(target);
        // The new stored value is keyed on the target's login name as well as the password, so it
        // must be rewritten if the login name changes.
        String strProps = PasswordCrypter.encrypt((objTarget.getLoginName()),(objTarget.getPassword()));
        String strBuiltStatementPreparedStatement ="UPDATE tblUsers SET LoginPwd= ?, PwdChange = ?, LastPwdDate = ?";
        strBuiltStatementPreparedStatement+=" WHERE USRID = ?";
        conn=poolmgr.getConnection(m_strConnName);
        int intRowsAffected=0;
        PreparedStatement pStmt=null;
        pStmt=conn.prepareStatement(strBuiltStatementPreparedStatement);
        pStmt.setString(n++,strProps);
        pStmt.setBoolean(n++,objTarget.isPwdChange());
        // LastPwdDate records the moment of the change, stored as a java.sql.Date.
        Date dTemp=new Date();
        dTemp.setTime(System.currentTimeMillis());
        java.sql.Date dUpdated=new java.sql.Date(dTemp.getTime());
        pStmt.setDate( n++,dUpdated);  
        // USRID is bound as a string, so a numeric user id is converted with String.valueOf.
        pStmt.setString(n++,String.valueOf(objTarget.getUserId()));
        intRowsAffected=pStmt.executeUpdate();
        nTotalRowsAffected=(nTotalRowsAffected+intRowsAffected);
        pStmt.close();
        poolmgr.releaseConnection(m_strConnName,conn); 
        if (nTotalRowsAffected>0)bActionOK=Boolean.TRUE;
      }
      else throw new RepositoryException(200, 2, false,"Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
      return(bActionOK);
    }//end try
    catch(java.sql.SQLException sqe){
      // The success path releases the connection only after the update. So each catch releases it
      // again, and a failure during release replaces the original message.
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
      String m = sqe.getMessage();
      throw new RepositoryException(200, 2, false,m);
    }
    catch (AnalyzerException ae){     
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
      String m = ae.getMessage();
      throw new RepositoryException(200, 2, false,m);
    }
    catch (JdbcException je){     
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(JdbcException jex){throw new RepositoryException(200, 2, false,jex.getMessage());}
      String m = je.getMessage();
      throw new RepositoryException(200, 2, false,m);
    }
    catch (Exception e){
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
      String m = e.getMessage();
      throw new RepositoryException(200, 2, false,m);
    }
  }   

  /**
    Change user password when AuthSrvr type is OLAP (type 2).  
    @param requesterId a String containing the UserId of the user making request.
    @param loginName a String representing the login name of user authenticating
    @param password a String representing the password of user authenticating and making request
    @param requester HYASecUser object representing the user authenticating and making request.
    @param target HYASecUser object representing the user being manipulated.
    @param authSrvr the OLAP authentication server the password is changed on.
    @return (Boolean)true on success and (Boolean)false on failure.
  */
  protected Boolean changePasswordOlapSecurity(String requesterId,String loginName,String password,HYASecUser requester,HYASecUser target,HYASecAuthSrvr authSrvr) throws RemoteException{
    Boolean bActionOK=Boolean.FALSE;
    Object obj= null;
    OlapSession ctx=null;
    try {
      String strold = requester.getPassword();
      String strnewPass = target.getPassword();
      SubsetQueryContext cspContext = new OlapAdminServer();
            
      cspContext.isSupported(getXmlClassObj());
      ServerHelper serverHelper = new ServerHelper(m_objCache);
      // The context is set up as a SubsetEditor only when the server helper is enabled, and this
      // must happen before lookupMember at line 227. If the cast fails, the catch of Exception
      // turns it into a RepositoryException.
      if(serverHelper.isEnabled()){
        ((SubsetEditor)cspContext).setNegated(true);
        ((SubsetEditor)cspContext).setSubsetValue(serverHelper.getSubsetValue());
        ((SubsetEditor)cspContext).setExpression(serverHelper.getExpression());
        ((SubsetEditor)cspContext).setGenerationName(serverHelper.getGenerationName());
        ((SubsetEditor)cspContext).setMemberName(serverHelper.getMemberName());
        ((SubsetEditor)cspContext).setLevelName(serverHelper.getLevelName());
        ((SubsetEditor)cspContext).setUdaName(serverHelper.getUdaName());
        ((SubsetEditor)cspContext).setAlias(serverHelper.getAlias());
        ((SubsetEditor)cspContext).setDimensionName(serverHelper.getDimensionName());
        ((SubsetEditor)cspContext).setFilterName(serverHelper.getFilterName());
        ((SubsetEditor)cspContext).setVisible(serverHelper.isVisible());
      }//end if
      // The authentication server's name is the member looked up, so the password changes on that
      // server.
      ctx=cspContext.lookupMember(authSrvr.getName());
      int intret=0;
      // The old password passed is the requester's, not the target's. A return of 0 means success;
      // any other code is mapped to a severity below.
      intret=((OlapUserManager)ctx.getUserManager()).changePassword(target.getLoginName(),strold,strnewPass);
      if(intret == 0)bActionOK=Boolean.TRUE;
      else{
        int SecErrorCode = 0;
        String Msg = "";
        // Severity 100 throws with the requester attached, and 200 throws without a user. Any
        // other severity falls through, so the method returns false.
        int severity = mapErrorSeverity(intret);
        if(severity == 100){
          HYASecUser user = getUser(requester.getLoginName(), requester.getLoginName());
          throw new EssbaseSecurityException(200, 2, false,SecErrorCode,severity,user,Msg);
        }
        else if(severity == 200){
          throw new EssbaseSecurityException(200, 2, false,SecErrorCode,severity,Msg);       
        }//end else
      }//end else
      return(bActionOK);
    }//end try
    catch (EssbaseSecurityException ese){ 
      throw ese;
    }//end catch
    catch (Exception e) {
      String m = e.getMessage();   
      if(e instanceof OlapException){ 
        String Msg = "";
        int SecErrorCode = getOlapErrorCode((OlapException)e,(OlapContext)ctx);
        int severity = mapErrorSeverity(SecErrorCode);
        HYASecUser user = null;
        if(severity == 100){
          user = getUser(requester.getLoginName(), requester.getLoginName());
          Msg = m;
          throw new EssbaseSecurityException(200, 2, false,SecErrorCode,severity,user,Msg);     
        }// end if
        else if(severity == 200){
          Msg = m;
          throw new EssbaseSecurityException(200, 2, false,SecErrorCode,severity,Msg);    
        }//end if
        else throw new RepositoryException(200, 2, false,m);
      }//end if
      else throw new RepositoryException(200, 2, false,m);
    }  
  }      

  /**
    This method takes a UG as arguement and ask for all members of the UG
    Return list of type LinkedList containing objects of type HYASecOracleUser
    if user making request has access to UG. Otherwise an exception is thrown.
  */
  public LinkedList listUsersInGroup(String requesterId,String groupId) throws RemoteException{ 
    LinkedList llPropValues = new LinkedList();
    try{
      // Public callers always go through the group access check (skipAccessCheck false).
      return (queryUsersInGroup(requesterId, groupId,false));
    }//end try
    catch (Exception ae){
      String m = ae.getMessage();
      throw new RepositoryException(200, 2, false,m);
    }//end catch
  }

  /**
    Return list of type LinkedList containing objects of type HYASecOracleUser
    from UG that were created during the retrieval of UGs from repository by the 
    library.
    @param requesterId a String containing user making request.
    @param groupId a String containing the UGID of the group.
    @param skipAccessCheck true to skip the access check on the group
    @return LinkedList
  */
  protected LinkedList queryUsersInGroup(String requesterId,String groupId,boolean skipAccessCheck) throws RemoteException{
    Boolean bActionOK = Boolean.FALSE;
    LinkedList llPropValues = new LinkedList();
    HYASecOracleUser objReturn = new HYASecOracleUser();
    LinkedList llReturn = null;
    try{
      // When skipAccessCheck is true, the check is short-circuited and never called.
      if (skipAccessCheck || checkUserGroupAccess(requesterId,groupId,ACCESS_READ)){
        String strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ";
        strSQL += ",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, ";
        strSQL += "tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a ";
        strSQL += "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)";
        // groupId goes through toSqlLiteral, so a null id yields "= NULL", which matches no row,
        // and the list comes back empty.
        strSQL += "AND (ug.UGID = ugum.UGID) AND (u.USRID = ugum.USRID) AND ug.UGID= "+toSqlLiteral(groupId);
       
        executeQueryInto(strSQL, objReturn, llPropValues);
        return llPropValues;
       }         
       else  throw new RepositoryException(200, 2, false,res.getString("Cannot get UG")); 
     }//end try
     catch (AnalyzerException ae){throw new RepositoryException(200, 2, false,ae.getMessage(), ae);}
     catch (JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage(), je);}
     catch (Throwable t){throw new RepositoryException(200, 2, false,t.getMessage(), t);} 
  }//end queryUsersInGroup

  /**
    This method takes a userId as arguement and return a LinkedList with the full of objects of type 
    HYASecOracleRole from LinkedList containing the role IDs and Names. 
    @param requesterId user making request
    @param userId UserId
    @return LinkedList with HYASecOracleRole objects regarding roles assign to user being manipulated.
  */
  public LinkedList listUserRoles(String requesterId,String userId) 
                                                       throws java.rmi.RemoteException { 
  HYASecOracleRole objReturn = new HYASecOracleRole();
  Boolean bActionOK =Boolean.FALSE;
  LinkedList llPropValues = new LinkedList();
  LinkedList llReturn = null;
    	
    try{
      if (checkUserAccess(requesterId,userId,ACCESS_READ)){
        // Only roles granted directly to the user are matched, since ObjID is compared with the
        // user id itself.
        String strSQL="SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = "+toSqlLiteral(userId);        
        executeQueryInto(strSQL,objReturn,llPropValues);
        return llPropValues;
      }
      else  throw new RepositoryException(200, 2, false,res.getString("Cannot get Role for U")); 
    }
    catch (AnalyzerException ae){throw new RepositoryException(200, 2, false,ae.getMessage());}
    catch (JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new RepositoryException(200, 2, false,e.getMessage());}
  }

  /**
    This method takes a userId as arguement and return a LinkedList with the full of objects of type 
    HYASecOracleRole from LinkedList containing the role IDs and Names. 
    @param requesterId user making request
    @param userId UserId
    @return LinkedList with HYASecOracleRole objects regarding roles assign to groups for given user.
  */
  public LinkedList listGroupRoles(String requesterId,String userId) throws RemoteException { 
    HYASecOracleRole objReturn = new HYASecOracleRole();
    Boolean bActionOK =Boolean.FALSE;
    LinkedList llPropValues = new LinkedList();
    LinkedList llReturn = null;
    try{
      if (checkUserAccess(requesterId,userId,ACCESS_READ)){
        // These are roles held through the user's groups. DISTINCT keeps a role once even when
        // several of the user's groups grant it.
        String strSQL="SELECT DISTINCT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblUsersInUserGroupMap uug, tblRoles r, tblObjects o WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) AND o.ObjID in (SELECT DISTINCT o.ObjID FROM tblObjects o, tblUserGroups ug , tblUsersInUserGroupMap uiug WHERE o.ObjID = ug.UGID AND uiug.USRID = "+toSqlLiteral(userId)+" AND uiug.UGID=ug.UGID)";
        executeQueryInto(strSQL,objReturn,llPropValues);
        return llPropValues;
      }
      else  throw new RepositoryException(200, 2, false,"Failed to Grant Access to Get Roles For User "); 
    }
    catch (AnalyzerException ae){throw new RepositoryException(200, 2, false,ae.getMessage());}
    catch (JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new RepositoryException(200, 2, false,e.getMessage());}
  }

  /**
    This method grants a role only if UG exists and role is there and user is allowed to grant access
    on the specified UG.
    @param requesterId a String representing valid UserId
    @param objectId a String representing valid UG ID
    @param roleId a String containing role id that is being granted for given UG.
    @return (Boolean) true on success. Otherwise, (Boolean) false
  */
  public Boolean grantRole(String requesterId,String objectId,String roleId) throws RemoteException { 
    Boolean bActionOK=Boolean.FALSE;
    int  nExecuteValue=0;  
  
    try{
      bActionOK=new Boolean(checkUserAccess(requesterId,objectId,ACTION_GRANT));
      if (bActionOK.booleanValue()){
        // Adding a role is checked against object "0" with ADD_ACCESS, not against roleId.
        // Revoking at line 418 checks the specific role with DELETE_ACCESS.
        bActionOK=new Boolean(checkRolePermission(requesterId,"0",ADD_ACCESS)); 

        if (bActionOK.booleanValue()){
          String strBuiltStatement="INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("+toSqlLiteral(objectId)+","+toSqlLiteral(roleId)+")";
          nExecuteValue=executeNonQuery(strBuiltStatement);
          // A failed insert throws and is mapped to RepositoryException, so false is returned only
          // when the insert reports zero rows.
          if (nExecuteValue>0)bActionOK=Boolean.TRUE;
        }
        else throw new RepositoryException(200, 2, false,res.getString("Cannot add Role to U"));
      }  
      else throw new RepositoryException(200, 2, false,res.getString("U Cannot all role to U"));
    }
    catch (AnalyzerException ae){throw new RepositoryException(200, 2, false,ae.getMessage());}
    catch (JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new RepositoryException(200, 2, false,e.getMessage());}

    return(bActionOK);
  }

  /**
    This method revoke a role only if UG exists and role is assigned to it and user is 
    allowed to delete revoke role for the specified UG.
    @param requesterId a String representing valid UserId
    @param objectId a String representing valid UG
    @param roleId Role Id that needs to be revoked for given UGID.
    @return (Boolean) true on success. Otherwise, (Boolean) false.
  */
  public Boolean revokeRole(String requesterId,String objectId,String roleId) throws RemoteException { 
    Boolean  bActionOK=Boolean.FALSE;
    int nExecuteValue=0;
    
    try{
      bActionOK=new Boolean(checkUserAccess(requesterId,objectId,ACTION_GRANT));
      if (bActionOK.booleanValue()){
        bActionOK=new Boolean(checkRolePermission(requesterId,roleId,DELETE_ACCESS));
        if (bActionOK.booleanValue()){         
          String strBuiltStatement="DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+toSqlLiteral(objectId)+" AND RID = "+toSqlLiteral(roleId);
          nExecuteValue=executeUpdate4(strBuiltStatement);              
          // Revoking a role the object does not hold deletes nothing and returns false.
          if (nExecuteValue>0)bActionOK=Boolean.TRUE;
        }
        else  throw new RepositoryException(200, 2, false,res.getString("Cannot delete Role"));
      }
      else throw new RepositoryException(200, 2, false,res.getString("Cannot delete Role from U"));
    }
    catch (AnalyzerException ae){throw new RepositoryException(200, 2, false,ae.getMessage());}
    catch (JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
    catch (Exception e){throw new RepositoryException(200, 2, false,e.getMessage());}

    return bActionOK;
  }

  /**
    Insert a report grp properties for a UserId specified.    
    @param requesterId a String containing the UserId of the user making request
    @param reportGroupId a String representing the Report Group    
    @param userId a String containing UserId specified
    @param propValue a String containing the property value defined.
    @return the id of the inserted link.

  */
  public String getPolicyValue(String requesterId,String reportGroupId,String userId, String propValue) throws java.rmi.RemoteException{
    Boolean  bActionOK=Boolean.FALSE;
    Connection conn = null;
    String linkId = null;
    // The link's access type is the value of the "Read" property from m_ISecProps.
    String strPropertyName=m_ISecProps.getProperty("Read");

    HYASecOracleObjLink linkDef = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps objProps=new HYASecOracleObjLinkProps();
    try{
      bActionOK=new Boolean(checkUserAccess(requesterId,userId,ACTION_GRANT));
      if (bActionOK.booleanValue()){
        bActionOK=new Boolean(checkReportGroupPermission(requesterId,"0",ADD_ACCESS));
        if (bActionOK.booleanValue()){

          conn = poolmgr.getConnection(m_strConnName);
          // Autocommit is switched off so that insertObjLink runs inside one READ_COMMITTED
          // transaction on this connection.
          conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
          conn.setAutoCommit(false);
          objProps.setPropValue(propValue);
          linkDef.setAccessType(strPropertyName);
          linkDef.setObjectId(reportGroupId);
          linkDef.setOwnerId(userId);
          linkDef.setLinkProps(objProps);
          linkId = insertObjLink((HYASecObjLink)linkDef.clone(),conn, true); 
        }
        else throw new RepositoryException(200, 2, false,res.getString("Cannot Add RptGrp to U"));
      }
      else  throw new RepositoryException(200, 2, false,res.getString("Cannot Add RptGrp to U"));
    }
    catch (AnalyzerException ae){
      // Each failure path releases the connection; a failure while releasing replaces the original
      // message.
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
      throw new RepositoryException(200, 2, false,ae.getMessage());
    }
    catch (JdbcException je){
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(JdbcException jex){throw new RepositoryException(200, 2, false,jex.getMessage());}
      throw new RepositoryException(200, 2, false,je.getMessage());
    }
    catch (Exception e){
      try{poolmgr.releaseConnection(m_strConnName,conn);}
      catch(JdbcException je){throw new RepositoryException(200, 2, false,je.getMessage());}
      throw new RepositoryException(200, 2, false,e.getMessage());
    }

    return linkId;
  }

  /**
    Return the given id as a quoted SQL string literal, or NULL when it is null.
  */
  private static String toSqlLiteral(String value){
    if (value == null) return "NULL";
    // Single quotes are doubled so the value stays one string literal. For example, O'Brien
    // becomes 'O''Brien', and a null id becomes the bare keyword NULL without quotes.
    return "'" + value.replace("'", "''") + "'";
  }
                                                                                                          
}
