package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.repository.PermissionException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposMSSQL extends ErrorLog
   implements IHYAReposMSSQL, IHYASecStd,Serializable
{
	
	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;
	protected ResourceStrings res ;
	protected IHYAReposPoolManager poolmgr=null;
    protected static final Integer ACCESS_ADD 		= new Integer( 1 ) ;
    protected static final Integer ACCESS_READ 		= new Integer( 2 ) ;
    protected static final Integer OP_UPDATE 		= new Integer( 3 ) ;
    protected static final Integer DELETE_PRIV 		= new Integer( 4 ) ;
    protected static final Integer FIVE 			= new Integer( 5 ) ;
            
	public Boolean updateDatabase( String sessionID,
									 String databaseID,
									 HYAReposDatabase database )
									   throws RemoteException
   {
      HYAReposMSSQLDatabase storedDatabase = new HYAReposMSSQLDatabase() ;
      storedDatabase.copyFrom( database ) ;
   	Vector sqlStatements = new Vector() ;
      SqlStatement updateStatement  = new SqlStatement() ;

      Boolean isUpdated = Boolean.FALSE ;
      
      
      	if( !checkDatabasePermission( sessionID, storedDatabase.getDatabaseId().toString(), 
      			OP_UPDATE ) )
         	throw new PermissionException( 
            	1, 
            	2, 
   				false, res.getString("U cannot update DB") ) ;
   	

      updateStatement.setSql( "UPDATE tblDatabases SET " +
                                      "Name = ?, " + 
                                      "DBTID = ?, " + 
                                      "ConnectInfo = ?, " + 
                                      "MeasureDim = ?, " + 
                                      "AliasTable = ?, "  +
                                      "GlobalDBID = ? " + 
                                      "WHERE DBID = " + storedDatabase.getDatabaseId() ) ;
      updateStatement.setBinding( storedDatabase ) ;
      sqlStatements.add( updateStatement ) ;
      
   	if ( executeBatch( sqlStatements ) > 0 )
          isUpdated = Boolean.TRUE ;
   	
   	

      return isUpdated ;
   }	

	public Boolean deleteDatabase( String sessionID,
                                    String parentFolderID,
                                    String databaseID )
         throws RemoteException
   	{
      Connection conn = null ;
      Vector sqlStatements = new Vector() ;
      SqlStatement deleteStatement = new SqlStatement() ;
      
      if( !checkDatabasePermission( sessionID, databaseID, DELETE_PRIV ) )
         throw new PermissionException( 1, 
            2, false,res.getString("U cannot delete DB") ) ;
      
      String dbKey = idLiteral( databaseID ) ;
      deleteStatement.setSql( 
      "DELETE FROM tblDatabases WHERE DBID = " + dbKey ) ;
      sqlStatements.add( deleteStatement ) ;
      deleteStatement = new SqlStatement() ;
      deleteStatement.setSql( 
      "DELETE FROM tblObjLinks WHERE ObjID = " + dbKey ) ;
      sqlStatements.add( deleteStatement ) ;
      
      // remove link properties no longer referenced by any link
      deleteStatement = new SqlStatement() ;
      deleteStatement.setSql( 
      "DELETE FROM tblObjLinkProps " +
      "WHERE " +
      " LPID NOT IN(SELECT DISTINCT ol.LPID " +
      "FROM tblObjLinks ol " +
      "WHERE ol.LPID > 0)"); 
      sqlStatements.add( deleteStatement );
      
      deleteStatement = new SqlStatement();
      deleteStatement.setSql( "DELETE FROM tblObjects WHERE ObjID = " + dbKey );
      sqlStatements.add( deleteStatement ) ;
      return new Boolean( executeStatements( sqlStatements, conn ,true) ) ;
   	}	

	private static String idLiteral( Object id )
	{
		return String.valueOf( Long.parseLong( String.valueOf( id ).trim() ) ) ;
	}

	
	

	public HYAReposSysProps getSysProps( String sessionID, 
			  String sysPropId )throws RemoteException
	{
		
		return loadSysProps( sysPropId ) ;    
	} 

    protected HYAReposSysProps loadSysProps(String name) throws RemoteException {
        HYAReposMSSQLSysProps getSysProps = new HYAReposMSSQLSysProps();
        String escapedName = name == null ? null : name.replace( "'", "''" );
        String sql = "SELECT SPID, Name, PropValue FROM tblSystemProps " + 
            "WHERE Name = '" + escapedName + "'";  
     
       if( !query( sql, getSysProps ) ) return null;
       return (HYAReposSysProps)getSysProps.clone() ;
    }

    protected String insertSysProps( HYAReposSysProps sysProps )
		  		throws RemoteException
	   {
     
       HYAReposMSSQLSysProps storedSysProps = new HYAReposMSSQLSysProps();
         storedSysProps.copyFrom( sysProps ) ;
         Connection conn = null;

         Vector sqlStatements = new Vector();
         SqlStatement insertSysPropsStmnt = new SqlStatement();
         
         String sysPropID = null;

         insertSysPropsStmnt.setSql(
           "INSERT INTO tblSystemProps (Name, PropValue ) " +
            "VALUES (?, ? )"  );

         insertSysPropsStmnt.setIdType( "AUTO_ID" );
         insertSysPropsStmnt.setBinding( storedSysProps );
         sqlStatements.add( insertSysPropsStmnt ); 

            sysPropID = new Integer( this.insertObjects
               ( sqlStatements, conn, Boolean.TRUE.booleanValue() )).toString();
         
      
      return sysPropID;
	   }


public String saveSysProps( String sessionID, HYAReposSysProps sysProps )
		  		throws RemoteException
	   {
	   	
			// insert sysProps
		  		return insertSysProps(sysProps);
	   				
	   }

public Boolean updateSysProps(String sessionID, HYAReposSysProps sysProps)
			throws RemoteException {
		return updateSysProps(sysProps);

	}

	 protected Boolean updateSysProps( HYAReposSysProps sysProps )
	 throws RemoteException
		{
	    HYAReposMSSQLSysProps storedSysProps = new HYAReposMSSQLSysProps() ;
	    storedSysProps.copyFrom( sysProps ) ;


	    Vector sqlStatements = new Vector() ;
	    SqlStatement updateStatement  = new SqlStatement() ;

	    Boolean isUpdated = Boolean.FALSE ;
	      
	    updateStatement.setSql( "UPDATE tblSystemProps SET " +
	                                    "Name = ?, " + 
	                                    "PropValue = ? " +
	                                    "WHERE SPID = " + idLiteral( storedSysProps.getId() ) ) ;
	    updateStatement.setBinding( storedSysProps ) ;
	    sqlStatements.add( updateStatement ) ;


	    if(executeBatch( sqlStatements ) > 0)
	       isUpdated = Boolean.TRUE ;
	    else
	       isUpdated = Boolean.FALSE ;

	    return isUpdated ;
	}

	
	public Boolean deleteSysProps( String sessionID, String spID )
		throws RemoteException
	  {
	  
	  Connection conn = null;
	  Vector sqlStatements = new Vector();
	  SqlStatement deleteStatement = new SqlStatement();
	  
		  deleteStatement.setSql( "DELETE FROM tblSystemProps WHERE SPID = " + idLiteral( spID ) ); 
		  sqlStatements.add( deleteStatement ); 
	 
	   
	  return new Boolean( executeStatements( sqlStatements, conn, true )) ;
	  
    }

	 public Boolean checkLoginExists( String sessionID, 
	           String loginID,
	           Integer authSrvrType )
	 		throws RemoteException 
	 {
	 	Boolean loginExists = Boolean.FALSE ;
	 	try
	 	{
		  	if( !this.checkUserPermission( sessionID, "0", FIVE ) )
	   	{
	  			throw new RepositoryException( 200,
	      	2, false,res.getString("Cannot check ID Existence") ) ;
	   	}
		  	
		  	loginExists = this.loginExists( loginID, authSrvrType ) ;
		 
	   	return loginExists ;
	  	} catch ( com.brinera.analyzer.utils.exception.repository.RepositoryException exception ) 
	  	{
	   	throw exception ;
	  	} catch ( com.brinera.analyzer.utils.exception.security.SecurityException exception ) 
	  	{
	   	throw exception; 
	  	} catch ( java.lang.Throwable e ){
	   	String err = e.getMessage() ;
	   	throw new RepositoryException( 200,
	    2, false,err ) ;
	  	}
	 }
	
	
	 protected Boolean loginExists( String loginID, Integer authSrvrType ) 
	   throws RemoteException 
	 {
		 	Connection conn = null ;
		 	String sql = null ;
		 	ResultSet rset = null ;
		 	Statement stmt = null ;
		 	Boolean returnValue = Boolean.FALSE ;
		 	  
		 	try 
		 	{
		  	loginID = (new RE( "'")).subst( loginID, "''", RE.REPLACE_ALL ) ;

		  // sql to return records
		  	sql = new String( 
		    "SELECT u.LoginID, c.AuthSrvrID " + 
		    "FROM tblUsers u, tblUserCredentials c " +
		    "WHERE (UPPER(u.LoginID) = UPPER('" + loginID + "')) AND " + 
		    "u.USRID = c.USRID " +

		    "AND c.AuthSrvrID = " + authSrvrType.toString() ) ; 

		    conn = poolmgr.getConnection(m_strConnName); 

		  	stmt = conn.createStatement() ;

		    rset = stmt.executeQuery( sql ) ;
		  	
		 	while( rset.next() )
		  	{
		    	returnValue = Boolean.TRUE ;
		  	} // end while
		 	
		 	stmt.close() ;
		 	rset.close();
		   
		 	poolmgr.releaseConnection(m_strConnName, conn);
		 	
		 	} catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcEx ) 
		 	{
		    try 
		    { 
		    	poolmgr.releaseConnection(m_strConnName, conn);
		    } catch ( com.brinera.analyzer.utils.exception.jdbc.JdbcException e )
		    {
		    	throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
                        200, 
                        2,
                        false, e.getMessage() ) ;	
		}
		   String err = jdbcEx.getMessage() ;
		   
		   throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
		       200, 
		       2,
		       false, err ) ;	
		  	
		  	} catch( java.sql.SQLException sqlEx ) 
		  	{
		    	try { poolmgr.releaseConnection(m_strConnName, conn); } 
		    	catch ( com.brinera.analyzer.utils.exception.jdbc.JdbcException e )
		    	{
		    		throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
                          200, 
                          2,
                          false, e.getMessage() ) ;	
		    	}
		    	String err = sqlEx.getMessage() ;
		 		   	throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
				200, 
		        2, 	        
		        	false ,err ) ;
		  
		  	} catch (java.lang.Throwable e) 
		  	{
		   		try 
		   		{ 
		   		   poolmgr.releaseConnection(m_strConnName, conn);
		  	    } catch ( com.brinera.analyzer.utils.exception.jdbc.JdbcException j ) 
		  	    {
               throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                  200, 
                  2, 	        
                  false, j.getMessage() ) ;
		  	     }
		   		 String err = e.getMessage() ;
		  	     throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
	                200, 
		              2,
		              false, err ) ;
		  
		  	} 
		 
		 	return returnValue ;
	 }
	   
 	/**
  * Add a user definition to the repository.
  */
 	public String addUser( String sessionID, HYASecUser user ) 
   throws RemoteException 
    {
  
 	   HYASecMSSQLUser tmpHYASecUser  = null ;

      try 
      {
         if( !this.checkUserPermission( sessionID, "0", ACCESS_ADD ) )
         {
            
            throw new RepositoryException( 200,
               2, false,res.getString("Cannot Add U") ) ;
         }
         tmpHYASecUser = new HYASecMSSQLUser();
      	tmpHYASecUser.copyFrom( user );
      	return insertUser( sessionID, tmpHYASecUser, true );
      } catch( java.lang.Exception e ) 
      {
      	
         throw new RepositoryException( 200,
               2, false, res.getString("Cannot Add U") ) ;
      }
   }

   protected String insertUser( String sessionID, HYASecMSSQLUser user, boolean main ) 
   throws RemoteException 
    {
      String userID = null ;
      String ident = null ;
      
      ident = user.getIdent(); 
      //check to see if the ident already exists.
      String nUserID = findUserIdByIdent( sessionID, ident );

      if( nUserID != null )
      {
         return nUserID;
      }

      String permissions = "1";
      Connection conn = null ;
      Vector sqlStatements = null ;
      SqlStatement insertUserStmnt = null ;
      SqlStatement insertUserCredStmnt = null ;
      String creatorId = null;
      String updateId = null;

      sqlStatements = new Vector() ;
      insertUserStmnt = new SqlStatement() ;
      insertUserCredStmnt = new SqlStatement() ;

      creatorId = m_ISecProps.getProperty("Creator");
      updateId = m_ISecProps.getProperty("Update");

      try 
      {

         StringBuffer insertUserSB = new StringBuffer() ;
         insertUserSB.append( "INSERT INTO tblUsers " ) ;
         insertUserSB.append( "(LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID) " ) ;
         insertUserSB.append( "VALUES (?, ?, ?, ?, ?, ?, ?)" ) ;
         conn = poolmgr.getConnection(m_strConnName); 
         conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED ) ;
         conn.setAutoCommit( Boolean.FALSE.booleanValue() ) ;

         insertUserStmnt.setSql( insertUserSB.toString() ) ;
         insertUserStmnt.setIdType(permissions);
         insertUserStmnt.setBinding( user );
         sqlStatements.add( insertUserStmnt ) ;

         userID = String.valueOf( this.insertObjects( sqlStatements, conn, Boolean.FALSE.booleanValue() ) );
         user.setUserId(userID);

         sqlStatements.clear() ;

         insertUserCredStmnt.setSql( "INSERT INTO tblUserCredentials " + 
                                              "(USRID, AuthSrvrID, Ident) " + 
                                              "VALUES (?, ?, ?)" ) ;
         insertUserCredStmnt.setIdType( "AUTO_ID" ) ;
         insertUserCredStmnt.setBinding( user.getCredential() ) ;     

         sqlStatements.add( insertUserCredStmnt ) ;
         this.insertObjects( sqlStatements, conn, Boolean.FALSE.booleanValue() ) ;

         sqlStatements.clear();

         // creator mapping of the new user, only when a session is given
         if ( sessionID != null ) 
         {
            SqlStatement insertObjMapStmnt = new SqlStatement();

            HYAReposObjMapping creatorMap = new HYAReposObjMapping();
            creatorMap.setLink(userID, sessionID, creatorId, null);

            insertObjMapStmnt.setSql( creatorMap.getInsertSql() ) ;
            insertObjMapStmnt.setIdType( "NO_ID" );
            insertObjMapStmnt.setBinding(creatorMap);
            sqlStatements.add( insertObjMapStmnt );
            this.insertObjects( sqlStatements, conn, Boolean.FALSE.booleanValue() );
            sqlStatements.clear();
         }

         // the user's own update mapping, committing the transaction
         SqlStatement insertObjLinkStmnt = new SqlStatement();
         HYAReposObjMapping selfMap = new HYAReposObjMapping();
         selfMap.setLink(userID, userID, updateId, null);
         insertObjLinkStmnt.setSql( selfMap.getInsertSql() ) ;
         insertObjLinkStmnt.setIdType( "NO_ID" );
         insertObjLinkStmnt.setBinding(selfMap);
         sqlStatements.add( insertObjLinkStmnt );
         this.insertObjects( sqlStatements, conn, Boolean.TRUE.booleanValue() );

      }
      catch(com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcEx ) {
         try { poolmgr.releaseConnection(m_strConnName, conn); } 
         catch ( com.brinera.analyzer.utils.exception.jdbc.JdbcException e )
         {  
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
                  200, 
                  2,
                  false, e.getMessage(), e ) ;
            }
         String err = jdbcEx.getMessage() ;
         throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
             200, 
             2,
             false, err, jdbcEx ) ;
      }
      catch (java.lang.Throwable e) {
         try { poolmgr.releaseConnection(m_strConnName, conn); } 
         catch ( com.brinera.analyzer.utils.exception.jdbc.JdbcException j ) 
         {
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                  200,
                  2, false, j.getMessage(), j ) ;
         }
         String err = e.getMessage() ;
         throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
             200, 
             2, 
             false, err, e ) ;
      } 

      return userID ;
    }


   /**
   * Gets a user from the repository.
   */
   
  public HYASecUser getUser( String sessionID, String userID ) 
  throws RemoteException 
   {
     
     HYASecMSSQLUser getUser = new HYASecMSSQLUser() ;

     try 
     {
        
        if( !this.checkUserPermission( sessionID, userID, ACCESS_READ ) )
        {
         
           throw new RepositoryException( 200,
              2, false, res.getString("Cannot get U") ) ;
        }

        String getUserSql = "SELECT u.USRID, " +
                              "u.LoginPwd, " +
                              "u.Name, " +
                              "u.LoginID, " +
                              "u.Perms ," +
                              "u.PwdChange ," +
                              "u.LastPwdDate, " +
                              "c.Ident, " +
                              "c.AuthSrvrID, " + 
                              "a.AuthTypeID, " + 
                              "a.Name \"AuthSrvrName\" " +
                              "FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a " +
                              "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) " +
                              "AND u.USRID = " + idLiteral( userID ) ;
                              
        if( !this.query( getUserSql, getUser ) ) return null ;
        this.loadObjLinks( sessionID, userID, getUser.getObjLinks() );
          
     } catch( com.brinera.analyzer.utils.exception.AnalyzerException e2 ) {

        String err = e2.getMessage() ;
        throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
            200, 
            2, 
            false, err, e2 ) ;

     } catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException j ) {
        
        String err = j.getMessage() ;
        throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
            200, 
            2, 
            false, err, j ) ;

     } catch( java.lang.Throwable e ) {

        String err = e.getMessage() ;
        throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
            200, 
             2, 
                  false, err, e ) ;

     } 


    return new HYASecUser( getUser ) ;
   
   }

   public String findUserIdByIdent( String sessionID, String ident )
   throws RemoteException 
    {
      if( ident == null ) return null ;

      HYASecMSSQLUserCredential getUserCredential = new HYASecMSSQLUserCredential() ;

      try 
      {
         
         String findSql = "SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID " + 
                              "FROM tblUsers u, tblUserCredentials c " + 
                              "WHERE " + 
                              "(u.USRID = c.USRID) AND " +
                              "c.Ident = '" + ident.replace( "'", "''" ) + "'" ;

         if( !this.query( findSql, getUserCredential ) ) return null ;

         if( getUserCredential.getUserId() == null ) 
         {
            
           return null ;

         } else {

            return getUserCredential.getUserId() ;
         }
      } catch( java.lang.Throwable e ) {
         String err = e.getMessage() ;
         
         throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
             200, 
             2, 
             false, err, e ) ;
      }
    }

   /**
   * Updates a user and its credentials in the repository.
   */
   public Boolean updateUser( String sessionID, HYASecUser user ) 
         throws RemoteException 
    {
       Vector sqlStatements = new Vector() ;
       SqlStatement updateUserStmnt = new SqlStatement() ;
       SqlStatement updateUserCredStmnt = new SqlStatement() ;
       
       HYASecMSSQLUser tmpHYASecUser = new HYASecMSSQLUser() ;
       tmpHYASecUser.copyFrom( user ) ;

       try 
       {

          Boolean isUpdated = this.checkUserPermission( sessionID, tmpHYASecUser.getUserId(), OP_UPDATE ) ;
          if( !isUpdated )
          {
            
             throw new RepositoryException( 200,
                2, false,res.getString("Cannot update U") ) ;
          }

          updateUserStmnt.setSql( new StringBuffer( 
                "UPDATE tblUsers SET " +
                "LoginID = ?, " +
                "LoginPwd= ?, " +
                "Name = ?, " +
                "Perms = ?, " +
                "PwdChange = ?, " +
                "LastPwdDate = ? " +
                "WHERE USRID = ").append( idLiteral( tmpHYASecUser.getUserId() ) ).toString() ) ;

              updateUserStmnt.setBinding( tmpHYASecUser ) ;
          sqlStatements.add( updateUserStmnt ) ;

          updateUserCredStmnt.setSql( new StringBuffer        
             ("UPDATE tblUserCredentials SET " +
                 "USRID = ?, " +
                 "AuthSrvrID = ?, " +
                 "Ident = ? " +
                 "WHERE USRID = ").append( idLiteral( tmpHYASecUser.getUserId() ) ).toString() ) ;

          updateUserCredStmnt.setBinding( tmpHYASecUser.getCredential() ) ;
          sqlStatements.add( updateUserCredStmnt ) ;

             if(executeBatch( sqlStatements ) > 0)
                 isUpdated = Boolean.TRUE ;

             return isUpdated ;
             
       } catch( com.brinera.analyzer.utils.exception.AnalyzerException e2 )
       {
        
         String err = e2.getMessage() ;
          throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
              200,
              2, false, err, e2 ) ;
       } catch( com.brinera.analyzer.utils.exception.jdbc.JdbcException j ) 
       {
          
          String err = j.getMessage() ;
          throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
              200,
              2, false, err, j ) ;
       } catch( java.lang.Throwable e )
       {
          String err = e.getMessage() ;
          throw new com.brinera.analyzer.utils.exception.repository.RepositoryException( 
              200, 
              2, 
              false, err, e ) ;
       }
     }   
   
   protected Boolean deleteUser(
           String sessionID,
           String userID,
           Connection conn,
           boolean isRootOfDeletion,
           boolean overrideInit ) throws RemoteException 
    {

       Vector sqlStatements = null ;
       SqlStatement deleteUserStmnt = null ;
       SqlStatement removeUserInGroupStmnt = null ;
       SqlStatement deleteUserCredentialsStmnt = null ;
       SqlStatement deleteObjStmnt = null ;
       SqlStatement deleteObjLinksStmnt = null ;
       SqlStatement deleteRoleAssociationStmnt = null ;
       SqlStatement deleteObjLinkPropsStmnt = null ;

       Boolean isDeleted = Boolean.FALSE ;
       sqlStatements = new Vector() ;

          // check the permissions unless they are overridden
if( !overrideInit )    {       
          if( !this.checkUserPermission( sessionID, userID, DELETE_PRIV ) )
          {
             
             throw new RepositoryException( 200,
                2, false, res.getString("Cannot delete U") ) ;
          }
}

          // retrieve the link prop id to delete the association properties 
		  String lpIDs = getObjLinkPropIds(userID);
          String userKey = idLiteral( userID ) ;

          // remove user from group
          removeUserInGroupStmnt = new SqlStatement() ;
          removeUserInGroupStmnt.setSql( 
             "DELETE FROM tblUsersInUserGroupMap WHERE USRID = " + userKey ) ;
          sqlStatements.add( removeUserInGroupStmnt ) ;

          // remove the user credential info from the credentials table 
          deleteUserCredentialsStmnt = new SqlStatement() ;
          deleteUserCredentialsStmnt.setSql( 
             "DELETE FROM tblUserCredentials WHERE USRID = " + userKey ) ;
          sqlStatements.add( deleteUserCredentialsStmnt ) ;
          
          // delete user from user table
          deleteUserStmnt = new SqlStatement() ;
          deleteUserStmnt.setSql( "DELETE FROM tblUsers WHERE USRID = " + userKey ) ;
          sqlStatements.add( deleteUserStmnt ) ;

          deleteRoleAssociationStmnt = new SqlStatement() ;
          deleteRoleAssociationStmnt.setSql(
             "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + userKey ) ;
          sqlStatements.add( deleteRoleAssociationStmnt ) ;
          // remove the object links to and from the user
          deleteObjLinksStmnt = new SqlStatement();
          deleteObjLinksStmnt.setSql( "DELETE FROM tblObjLinks WHERE AssignedToID = " + userKey ) ;
          sqlStatements.add( deleteObjLinksStmnt );
          
          deleteObjLinksStmnt = new SqlStatement();
          deleteObjLinksStmnt.setSql( "DELETE FROM tblObjLinks WHERE ObjID = " + userKey ) ;
          sqlStatements.add( deleteObjLinksStmnt );
          
          if ( lpIDs != null )
          {
          	deleteObjLinkPropsStmnt = new SqlStatement();
          	deleteObjLinkPropsStmnt.setSql("DELETE FROM tblObjLinkProps WHERE LPID IN(" + lpIDs + ")" );
          	sqlStatements.add( deleteObjLinkPropsStmnt ) ;
          }
          
          // delete the user object from tblObjects
          deleteObjStmnt = new SqlStatement() ;
          deleteObjStmnt.setSql( "DELETE FROM tblObjects WHERE ObjID = " + userKey ) ;
          sqlStatements.add( deleteObjStmnt ) ;
          
          isDeleted = new Boolean( executeStatements( sqlStatements, conn, isRootOfDeletion ) );
          
       return  isDeleted;

   }
   
}
