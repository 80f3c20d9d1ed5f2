package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.adm.HYAOLAPADMGen;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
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
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Repository access for users, groups, roles and permissions. Each public operation first checks
 * the caller's rights through the authenticate* methods, then runs its SQL. Almost every failure,
 * including a refused check, reaches the caller as HYAReposException(200, 2, false, message) with
 * only the message kept.
 */
public class HYAReposDB2 extends HYAErrorLog implements IHYAReposDB2, IHYASecStd, Serializable {
    
    protected ResourceBundle res;
    
    protected IHYAReposPoolManager poolmgr = null;
    
    /**
     * Name of the pool entry passed to poolmgr whenever a connection is taken or released.
     */
    protected String m_strConnName;
    /**
     * Read by updatePasswordForUserEssbase, which builds its HYASSCache from it.
     */
    protected IHYAObjCache m_objCache = null;
    
    /**
     * Operation codes handed to the authenticate* checks. m_intSuper is only used by getUsers,
     * against object "0".
     */
    protected static final Integer m_intAdd    = new Integer( 1 );
    protected static final Integer m_intGet    = new Integer( 2 );
    protected static final Integer m_intUpdate = new Integer( 3 );
    protected static final Integer m_intDelete = new Integer( 4 );
    protected static final Integer m_intSuper = new Integer( 5 );
    
    /**
     * Parses the trimmed ID as a BigDecimal and writes it back out, so only a number goes into the
     * SQL text. For example " 42 " becomes "42" and "007" becomes "7". A non-numeric ID throws
     * NumberFormatException and a null ID throws NullPointerException, both before any statement
     * runs. Callers catch either one and rethrow it as HYAReposException.
     */
    private static String numericLiteral( String strID ) {
        return new BigDecimal( strID.trim() ).toString();
    }
    
    /**
     * The caller needs Update on the group and Delete on the database. The link is removed only
     * after both checks pass.
     */
    public Boolean deleteDBFromUserGrp( String strUserID, String strUserGrpID, String strDBID )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        
        
        // A refusal thrown inside this try is caught by the catch blocks below and rethrown with
        // the same message. Whenever this method returns, it returns TRUE.
        try {
      
        	 if ( !authenticateUserAccess( strUserID, strUserGrpID, this.m_intUpdate )) {
                 throw  new HYAReposException( 200,
                                               2,
                                               false,
                                               res.getString("Cannot delete DB for UG"));
             }
        	 Boolean blPermissions = authenticateDatabaseAccess( strUserID, strDBID, this.m_intDelete );
        
        	
            if ( blPermissions == false ){
                throw  new HYAReposException( 200,
                                              2,
                                              false,
                                              res.getString("Cannot delete DB for UG"));
            }
       
            
            deleteObjLink(strUserID, strDBID, strUserGrpID);
            
            bResults = blPermissions;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAJDBCException ex )  {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return bResults;
    } 
    
    /**
     * The caller needs Update on the group and Add on the user being added. The insert runs only
     * after both checks pass.
     */
    public Boolean addUserToUserGrp( String strUserID, String strUserGrpID, String strAddUserID )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        try {
       
        	 if ( !authenticateUserGroupAccess( strUserID, strUserGrpID, this.m_intUpdate )) {
                 throw  new HYAReposException( 200,
                                               2,
                                               false,
                                               res.getString("UG Cannot add U to UG") );
             }
        	 
        	 Boolean blPermissions = authenticateUserAccess( strUserID, strAddUserID, this.m_intAdd );
            
            if ( blPermissions == false ){
                throw  new HYAReposException( 200,
                                              2,
                                              false,
                                              res.getString("U Cannot add U to UG") );
            }
            
            addUserToUserGrp(strUserGrpID,strAddUserID);
      
            bResults = blPermissions;
        	
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        return bResults;
    } 
    
    /**
     * Runs no rights check of its own, so callers must check first. Returns TRUE only when the
     * insert reports at least one row.
     */
    protected Boolean addUserToUserGrp( String strUserGrpID, String strAddUserID )
     throws RemoteException {
        String      strSQL  = null;
        Boolean     bResults = Boolean.FALSE;
        Object      oParams  = null;
        try   {
            // Add the user to the user group
            strSQL = "INSERT INTO tblUsersInUserGroupMap (USRID, UGID) VALUES (" + numericLiteral(strAddUserID) + ","+numericLiteral(strUserGrpID) + ")";
            if (executeInsert(strSQL) > 0) bResults = Boolean.TRUE;
        }  
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        return bResults;
    } 
    
    /**
     * Only the caller's Update right on the group is checked before the membership row is deleted.
     */
    public Boolean deleteUserFromUserGrp( String strUserID, String strUserGrpID, String strDelUserID )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        String strSQL = null;
       
        try   {
            
            Boolean blPermissions = authenticateUserGroupAccess( strUserID, strUserGrpID, this.m_intUpdate );
            
            if ( blPermissions == false ){
                throw  new HYAReposException(  200,
                                               2,
                                               false,
                                               res.getString("Cannot delete U for UG")  );
            }
            
            // Delete from Table
            // remove the user from the UserGroup 
            strSQL = "DELETE FROM tblUsersInUserGroupMap WHERE UGID = " + numericLiteral(strUserGrpID) +
                     " AND USRID = " + numericLiteral(strDelUserID);
            
            if (executeDelete( strSQL ) > 0) blPermissions = Boolean.TRUE;
            
            bResults = blPermissions;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return bResults;
    }
    
    /**
     * Requires the m_intSuper right, checked against object "0".
     */
    public LinkedList getUsers( String strUserID )
     throws RemoteException  {
        Boolean bResults = Boolean.FALSE;
        String strSQL = null;
        LinkedList ll = new LinkedList();
        HYASecDB2User u = new HYASecDB2User();
        IHYAObjCache objCache = null;
        try {
            if (!authenticateUserAccess( strUserID, "0",  m_intSuper )) {
                throw new HYAReposException( 200, 2, false, res.getString("Cannot get all U") );
            }

           
            // Inner joins, so a user without a credential row or a known auth server is left out.
            // A user with several credential rows appears once per row. The double quotes keep the
            // alias exactly as AuthSrvrName instead of folding it to upper case.
            strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\"" +
                     " FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a" +
                     " WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID";
          
            executeSelect( strSQL, u, ll );
            
            bResults = Boolean.TRUE;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200, 
            							 2,
            							 false, msg, ex ); 
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
            							 2, 
            							 false, msg, ex );
        }
        catch ( Throwable t ) {
            String msg = t.getMessage();
            throw  new HYAReposException( 200,
            							  2, false, msg, t );
        }
        
       return ll;
    }
    
   
    
    /**
     * Checks Update on the stored user, then sends the change to the password path that matches
     * the type of the user's auth server. Type 1 is standard, type 2 is Essbase, and type 3 is
     * refused. If no server matches, or the type is none of these, no password is changed and the
     * permission result is returned.
     */
    public Boolean updatePasswordForUser( String strUserIDChanger,
                                          String loginID,
    				                      String loginPwd,
    		                              HYASecUser objUser,
                                          HYASecUser objStoredUser )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        HYASecAuthSrvr objAuthenticated = new HYASecAuthSrvr();
        HYASecAuthSrvr objAuthSrvr = new HYASecDB2AuthSrvr();
        try {
   
        	 Boolean blPermissions = authenticateUserAccess( strUserIDChanger,
                                                             objStoredUser.getUserID(),
                                                             this.m_intUpdate );

        	
            if ( blPermissions == false ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false,
                                              "Failed to Grant Access to Update Password For User");
            }
            
            // Despite the name, this flag turns true once a match is found, and that ends the
            // loop.
            boolean blKeepGoing = false;
            LinkedList vAuthSrvrs = getAuthSrvrs();
            Iterator itAuthSrvr = vAuthSrvrs.iterator();
       
            
            // The loop stops right after the match, so objAuthSrvr still holds the matched server
            // when it is passed to the Essbase path below.
            while ( itAuthSrvr.hasNext() && !blKeepGoing ) {
                // Every entry from getAuthSrvrs must be a HYASecDB2AuthSrvr. Any other entry
                // throws ClassCastException, which is rewrapped below.
                objAuthSrvr = (HYASecDB2AuthSrvr)itAuthSrvr.next();
                if ( objAuthSrvr.getId() == objUser.getAuthenticationServer().getId()){
                    objAuthenticated = objAuthSrvr;
                    blKeepGoing = true;
                }
            }
            
            
            if ( ( objAuthenticated!= null ) && blKeepGoing) {
                if ( objAuthenticated.getType() == 2 ) {
                    blPermissions = updatePasswordForUserEssbase( strUserIDChanger,
                    		                                      loginID,
                    		                                      loginPwd,
                                                                  objUser,
                                                                  objStoredUser,
                                                                  objAuthSrvr );
                }
                else if ( objAuthenticated.getType() == 1 ) {
                    blPermissions = updatePasswordForUserStd( strUserIDChanger,
                    		                                  loginID,
                    		                                  loginPwd,
                    		                                  objUser,
                    		                                  objStoredUser );
                }
                else if ( objAuthenticated.getType() == 3 ) {
                	// This refusal is caught below like any other exception and rethrown as
                	// HYAReposException(200, 2) with this message.
                	throw new HYAReposException(1,
    					                        1,
    					                        false,
                    				            res.getString("M_STR_NO_PWD_CHANGE_CSS"));
                }
            }
            
            bResults = blPermissions;
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            
            // HYASecEssException is rethrown as it is, so its Essbase codes and user reach the
            // caller. Every other exception is rewrapped.
            if ( ex instanceof HYASecEssException ) {
                throw (HYASecEssException)ex;
            }
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return bResults;
    }
    
    /**
     * Standard security path. The changer must prove their own password, and only then is the
     * stored user's password row updated.
     */
    protected Boolean updatePasswordForUserStd( String strUserIDChanger,
                                                String loginID,
            				                    String loginPwd,
            		                            HYASecUser objUser,
                                                HYASecUser objStoredUser )
     throws RemoteException {
        String        strSQL   = null;
        Boolean       bResults = Boolean.FALSE;
        Object        oParams  = null;
	    PreparedStatement prepared_statement = null;
	    int intCount = 0;
	    int i = 1;
	    int nRowsUpdated = 0;
	    Connection jdbc = null;
	    String strTemp1 = "";
	    HYASecUser currentUser = new HYASecDB2User();
        HYASecUser changingUser = new HYASecDB2User();
        
        try   {
        	
        	// ensure current user entered correct password
        	Boolean blAuthenticated = authenticateUserLoginByID(strUserIDChanger, HYAPwdEncrypt.encryptPwd(loginID,loginPwd));

        	 // A failed proof is caught by the last catch below, which releases the connection and
        	 // rethrows with this message.
        	 if ( !blAuthenticated.booleanValue()) {
                 throw  new HYAReposException( 200,
                                               2,
                                               false,
                                               "Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
             }
        	
            currentUser.copy(objUser);
            changingUser.copy(objStoredUser);
            
            // The password is encrypted together with the target user's own login ID, the same
            // pairing of login ID and password used for the changer's check above.
            String strPassword = HYAPwdEncrypt.encryptPwd(changingUser.getLoginID(),changingUser.getLoginPwd());
            
            if (!changingUser.getPwdChange())	strTemp1 = "0";
            else strTemp1 = "1"; 
            
            
            // CHR(0) or CHR(1) stores the character with code 0 or 1, not the digit. The user ID
            // is the only value written into the text; the password and the date are bound below.
            strSQL = "UPDATE tblUsers SET LoginPwd= ?, PwdChange = CHR(" + strTemp1 + "), LastPwdDate = ? " + 
            				 "WHERE USRID = " + numericLiteral(changingUser.getUserID());

        	jdbc = poolmgr.getConnection(m_strConnName);
			prepared_statement = jdbc.prepareStatement(strSQL);

            // The bind order follows the placeholders: 1 is LoginPwd and 2 is LastPwdDate.
            prepared_statement.setString(i++, strPassword);
            
        	Date jd = new Date();
        	jd.setTime(System.currentTimeMillis());
			// A java.sql.Date is bound, so LastPwdDate receives the day of the change.
			java.sql.Date dt3 = new java.sql.Date(jd.getTime());
			prepared_statement.setDate(i++, dt3);
			
		    nRowsUpdated = nRowsUpdated + prepared_statement.executeUpdate();
		    
    	    prepared_statement.close();

			// Release Connection Back to Pool.
			poolmgr.releaseConnection(m_strConnName,jdbc);
			// blAuthenticated is already TRUE at this point, so the result stays TRUE whether or
			// not a row was updated.
			if (nRowsUpdated > 0) blAuthenticated = Boolean.TRUE;
			
			bResults = blAuthenticated;
        }
        catch ( SQLException ex )    {
            // Every catch releases the connection before rethrowing. If the release itself fails,
            // that error's message is thrown instead of the original one.
            try {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false, ex1.getMessage() );
            }
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAClassCreateException ex )  {
            try  {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false, ex1.getMessage());
            }
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAJDBCException ex ) {
            try  {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false, ex1.getMessage() );
            }
            
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( Exception ex ) {
            try {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 )   {
                throw  new HYAReposException( 200, 
                		                      2,
                                              false, ex1.getMessage());
            }
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            		                      2,false, msg );
        }
        
        return bResults;
    }
    
    /**
     * Essbase path. The change goes through the ADM API, with the old password taken from objUser
     * and the new one from objStoredUser.
     */
    protected Boolean updatePasswordForUserEssbase( String strUserIDChanger,
                                                    String loginID,
                                                    String loginPwd,
            		                                HYASecUser objUser,
                                                    HYASecUser objStoredUser,
                                                    HYASecAuthSrvr objAuthSrvr )
     throws RemoteException {
 
    	Boolean bResults = Boolean.FALSE;
        Object oParams  = null;
        IHYAOLAPServer olapServer = null;
        String[] strCompare = null;
        int nResult = 1;
        HYASecUser errorUser = null;
        try {
            
            String strOldPwd = objUser.getLoginPwd();
            String strNewPwd = objStoredUser.getLoginPwd();
      
            // use adm api to login
            IHYAOLAPGen admGen = new HYAOLAPADMGen();
            // The generator must be initialised before any EES settings or server lookup below.
            admGen.init( this.getXMLClassObj() );

           
        
            HYASSCache objSSCache = new HYASSCache( m_objCache );
            // Every EES setting is copied from the server cache only when the plug-in is
            // supported. Otherwise the generator keeps its defaults.
            if ( objSSCache.isEESPlugInSupported() == true ) {
                // EES Driver
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setUseEES( true );

                // set EES Driver
                ( ( IHYAOLAPADMGenExtended)(admGen ) ).setEESDriverName( objSSCache.getEESDriverName() );

                // set EES Server
                ( ( IHYAOLAPADMGenExtended)(admGen ) ).setEESServerName( objSSCache.getEESServerName() );

                // set EES Locale
                ( ( IHYAOLAPADMGenExtended)(admGen ) ).setEESLocale( objSSCache.getEESLocale() );

                // set EES Domain
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESDomain( objSSCache.getEESDomain() );

                // set EES ORB Type
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESORBType( objSSCache.getEESORBType() );

                // set EES Port
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESPort( objSSCache.getEESPort() );

                // set EES connection Pooling
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESUseConnPool( objSSCache.getEESUseConnPool() );

                // set EES Connections Per Operation
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESConnPerOp( objSSCache.getEESConnPerOp() );

                // set EES Cluster
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESUseCluster( objSSCache.getEESUseCluster() );

                // set EES Report Option
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESUseReportOption( objSSCache.getEESUseReportOption() );
            }
            
            // The server is chosen by the name of the matched auth server.
            olapServer = admGen.getServerByName( objAuthSrvr.getName() );
            
            // change the password through the extended ADM server interface
            nResult = ( ( IHYAOLAPADMServerExtended)( olapServer.getExtendedInterface() ) ).changePassword( 
                objStoredUser.getLoginID(), 
                strOldPwd, 
                strNewPwd
            );
            
            // A result of 0 means the change succeeded. Any other result is mapped through
            // checkADMErrorCode.
            if ( nResult == 0 ) {
                bResults = Boolean.TRUE;
            }
            else  {
                int nSecError = 0;
                int nESSError = 0;
                Object oEssError = null;
                nSecError = checkADMErrorCode( nResult );
   
                // A mapped code of 100 throws with the user looked up by login ID, and 200 throws
                // without a user. Any other code falls through and the method returns FALSE
                // without throwing.
                if ( nSecError == 100 ) {
                    errorUser = getUser( objUser.getLoginID(),  objUser.getLoginID() );
                    throw  new HYASecEssException( 200, 2, false,
                                                   nESSError, nSecError, errorUser,
                                                   "");
                }
                else if ( nSecError == 200 ) {
                    throw  new HYASecEssException( 200, 2, false,
                                                   nESSError, nSecError,
                                                   "");
                }
            }
        }
        catch ( HYASecEssException ex ) {
            throw ex;
            
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            // ADM failures are mapped with the same 100/200 rule, with the raw ADM code carried
            // along. Unmapped codes become a plain HYAReposException.
            if ( ex instanceof HYAOLAPException ) {
                int admerrcode = 0;
                int essErrCode = 0;
                Object oError = null;
                admerrcode = getADMErrorCode( (HYAOLAPException)(ex), (IHYAOLAPADMBase)( olapServer ) );
                essErrCode = checkADMErrorCode( admerrcode );
                
                if ( essErrCode == 100 ) {
                    errorUser = getUser( objUser.getLoginID(),  objUser.getLoginID() );
                    throw  new HYASecEssException( 200, 2, false, 
                    		                       admerrcode, 
                    		                       essErrCode, errorUser, msg);
                }
                else if ( essErrCode == 200 ) {
                    throw  new HYASecEssException( 200, 2, false, 
                    		                       admerrcode, 
                    		                       essErrCode, msg );
                }
                throw  new HYAReposException( 200, 
                		                      2, 
                		                      false, msg );
            }
            throw  new HYAReposException( 200, 
            								2, false, msg );
        }
        
        return bResults;
    }
    
    /**
     * Always passes false, so the caller's Get right on the group is always checked.
     */
    public LinkedList getUsersForUserGrp( String strUserID,
                                          String strUserGroupID )
     throws RemoteException {
        LinkedList ll = new LinkedList();
        try {
            ll = getUsersForUserGrp( strUserID,  strUserGroupID,  false );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return ll;
    }
    
    /**
     * With bAllowBuiltIn true the rights check is skipped, and the caller is responsible for it.
     */
    protected LinkedList getUsersForUserGrp( String strUserID,
                                             String strUserGrpID, 
                                             boolean bAllowBuiltIn )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        HYASecDB2User objType = new HYASecDB2User();
        String strSQL = null;
    
        try  {
            
            if ( !bAllowBuiltIn) {
               
            	 Boolean blPermissions = authenticateUserGroupAccess (strUserID, strUserGrpID, this.m_intGet );
               
                if ( !blPermissions.booleanValue() ) {
                    throw  new HYAReposException( 200,
                                                  2,
                                                  false, 
                                                  res.getString("Cannot get UG"));
                }
            
            }
            
            // The parentheses keep tokens apart where the strings join without spaces, as in
            // ")AND". Removing a parenthesis would merge tokens. Inner joins leave out members
            // without a credential row or a known auth server.
            strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\"" +
                     " FROM tblUsers u, tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a" + 
                     " WHERE (c.AuthSrvrID = a.AuthSrvrID) " +
                     "AND (u.USRID = c.USRID)" + 
                     "AND (ug.UGID = ugum.UGID) AND " +
                     "(u.USRID = ugum.USRID)" + 
                     " AND ug.UGID= "+ numericLiteral(strUserGrpID);
                   
            executeSelect( strSQL, objType, ll );
            
            bResults = Boolean.TRUE;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg , ex);
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2, 
                                          false, msg , ex);
        }
        catch ( Throwable t ) {
            String msg = t.getMessage();
            throw  new HYAReposException(200,
                                         2, 
                                         false,msg, t );
        }
        
        return ll;
    } 
   
    /**
     * Returns only the roles mapped directly to strObjID. The list is empty when there are none.
     */
    public LinkedList getRolesForUser( String strUserID,  String strObjID )
     throws RemoteException {
    	HYASecDB2Role objType = new HYASecDB2Role();
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        String strSQL = null;
        
 
        try {
            if ( !authenticateUserAccess( strUserID, strObjID, this.m_intGet )) {
                throw  new HYAReposException(200,
                                             2,
                                             false, 
                                             res.getString("Cannot get Role for U") );
            }

            strSQL = "SELECT r.RID,r.Name" + 
                " FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r" +
                " WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = " + numericLiteral(strObjID);
                       
            executeSelect( strSQL,  objType, ll);
            
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200, 
            		                     2, 
            		                     false, msg ); 
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            		                      2, 
            		                      false, msg);
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            		                      2, 
            		                      false, msg  );
        }
        
        return ll;
    }
    
    /**
     * Returns the roles inherited from every group that user strObjID belongs to. Groups are
     * matched to tblObjects by UGID equal to ObjID. DISTINCT lists a role reached through several
     * groups only once.
     */
    public LinkedList getRolesForUserFromUserGroups(String strUserID, String strObjID )
    		throws RemoteException {
        HYASecDB2Role objType = new HYASecDB2Role();
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        String strSQL = null;
 
        try {
         
            if ( !authenticateUserAccess( strUserID, strObjID, this.m_intGet  ) ) {
                throw  new HYAReposException( 200, 
                		                      2,
                		                      false, 
                		                      "Failed to Grant Access to Get Roles For User " );
            }

    
            strSQL = 
                "SELECT DISTINCT r.RID,r.Name" + 
                " FROM tblUserAndGroupHasRoleMap ugrm, tblUsersInUserGroupMap uug, tblRoles r, tblObjects o" + 
                " WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) AND o.ObjID in (SELECT DISTINCT o.ObjID FROM tblObjects o, tblUserGroups ug , tblUsersInUserGroupMap uiug " +  
                       "WHERE o.ObjID = ug.UGID AND uiug.USRID = " + numericLiteral(strObjID) + " AND uiug.UGID=ug.UGID)";
    
            executeSelect( strSQL, objType, ll );
            
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            							  2, 
            							  false, msg ); 
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
            							  2,
            							  false,msg);
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            							  2,
            							  false, msg );
        }
        
        return ll;
    } 
   
    /**
     * Permissions granted by the user's direct roles. With no roles, no query runs and the empty
     * list is returned.
     */
    public LinkedList getObjTypePermsForUser( String strUserID,  String strObjID )
     throws RemoteException {
        HYASecDB2ObjTypePerm objType = new HYASecDB2ObjTypePerm();
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        Object   oParams = null;
        String   strSQL = null;
        String   strDelimitedRIDs = null;
        Object   oRole      = null;
        int      i = 0;
  
        try {
            if ( !authenticateUserAccess( strUserID, strObjID, this.m_intGet ) ) {
                throw  new HYAReposException(  200,
                                               2,
                                               false, 
                                               res.getString("Cannot get Role") );
            }
            ll = getRolesForUser( strUserID,  strObjID );
            
            // build list of RID's
            if ( !ll.isEmpty() ) {
                // append the list together.
                for ( i = 0; i < ll.size(); i++ )  {
                    // Each role entry is cast to String and joined with commas. For example, roles
                    // 3 and 7 give "3,7", which becomes IN (3,7).
                    String Role = (String)ll.get(i);
                    if ( strDelimitedRIDs != null )  {
                        strDelimitedRIDs = strDelimitedRIDs + "," + Role;
                    }
                    else {
                        strDelimitedRIDs = Role;
                    }
                }

                strSQL = "SELECT DISTINCT otp.PID, otp.Name" + 
                    " FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp " + 
                    "WHERE pirm.RID IN (" + strDelimitedRIDs + ")" +
                     " AND (pirm.PID = otp.PID)";
                
                // The role list is reused for the result, so it must be cleared first to hold only
                // permissions. DISTINCT keeps a permission granted by several roles to a single
                // entry.
                ll.clear();
                executeSelect( strSQL, objType, ll );
            }
            
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
                                         2, false, msg );
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
                                         2, false, msg );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
                                         2, false,msg);
        }
        
        return ll;
    } 
}
