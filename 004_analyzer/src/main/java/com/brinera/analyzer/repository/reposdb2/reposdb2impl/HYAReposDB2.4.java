package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.PermissionException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable {
    protected ResourceStrings res;
    // Connection pool manager
    protected IHYAReposPoolManager poolmgr = null;
    // Used to hold the connection pool name
    protected String m_strConnName;
    // Interface to Security Properties
    protected IHYASecProps m_ISecProps = null;
    protected static final Integer OP_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACCESS_UPDATE = new Integer(3);
    protected static final Integer ACCESS_DELETE = new Integer(4);
    protected static final Integer ACCESS_LIST = new Integer(5);
    
    /**
     * Updates the database information in the system
     * @param strLoginID The Login ID of the user making the request.
     * @param strAuthID The Authentication ID of the user making the request.
     * @param databaseObject HYASystemDatabase to use for update
     * @return Boolean Success/Failure of the update
     * @exception RemoteException
     */    
    public Boolean updateDatabase(String strLoginID, String strAuthID, HYAReposDatabase databaseObject) throws RemoteException {

        HYAReposDB2Database database = new HYAReposDB2Database();
        
        database.a((HYAReposDatabase) databaseObject);
        Vector updateStmts = new Vector();
        SqlStatement statement = new SqlStatement();
        Connection conn = null;
        Boolean success = Boolean.FALSE;

        if (!checkDatabasePermission(strLoginID, database.f().toString(),
                ACCESS_UPDATE)) {
            throw new PermissionException(
                    1,
                    2, false, res
                            .a("U cannot update DB"));
        }

        statement
                .b("UPDATE tblDatabases SET Name = ?, DBTID = ?, "
                        + "ConnectInfo = ?, MeasureDim = ?, AliasTable = ?, "
                        + "GlobalDBID = ? WHERE DBID = "
                        + toNumericId(database.f().toString()));
        statement.a(database);
        updateStmts.add(statement);

        if (executeBatch(updateStmts) > 0) {
            success = Boolean.TRUE;
        }
        return (success);
    }
    
    /**
     * Deletes the database and its object links from the system
     * @param strLoginID The Login ID of the user making the request.
     * @param strAuthID The Authentication ID of the user making the request.
     * @param strDatabaseID Identifies the database to delete
     * @return Boolean The success/failure of the delete
     * @exception RemoteException
     */
    public Boolean renameDatabase(String strLoginID, String strAuthID,
            String strDatabaseID) throws RemoteException {

        Connection conn = null;
        Vector updateStmts = new Vector();
        SqlStatement statement = new SqlStatement();
        Boolean success = Boolean.FALSE;

        if (!checkDatabasePermission(strLoginID, strDatabaseID,
                ACCESS_DELETE)) {
            throw new PermissionException(
                    1,
                    2, false, res
                            .a("U cannot delete DB"));

        }
        strDatabaseID = toNumericId(strDatabaseID);
        // tblDatabases
        statement.b("DELETE FROM tblDatabases WHERE DBID = "
                + strDatabaseID);

        updateStmts.add(statement);
        // tblobjlinks

        SqlStatement statementResource2 = new SqlStatement();
        statementResource2
                .b("DELETE FROM tblObjLinks WHERE ObjID = "
                        + strDatabaseID);
        updateStmts.add(statementResource2);

        // tblobjlinksprops, clean up based on the existence of propids
        SqlStatement statementResource3 = new SqlStatement();
        statementResource3
                .b("DELETE FROM tblObjLinkProps WHERE "
                        + " LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol "
                        + "WHERE ol.LPID > 0)");
        updateStmts.add(statementResource3);

        // tblobjects

        SqlStatement statementResource4 = new SqlStatement();
        statementResource4
                .b("DELETE FROM tblObjects WHERE ObjID = "
                        + strDatabaseID);
        updateStmts.add(statementResource4);

        success = new Boolean(executeBatchTx(updateStmts, conn, true));

        return success;

    }
    
    /**
     * Gets the system properties for a specified name
     * @param strLoginID The Login ID of the user making the request.
     * @param strName The name of the SysProps to fetch
     * @return HYASysProps the system properties object
     * @exception RemoteException
     */
    public HYAReposSysProps getSysProps(String strLoginID, String strName)
            throws RemoteException {
       
        HYAReposSysProps sysProps = loadSysProps(strName);
        return (sysProps);
    }
    
    /**
     * Loads the system properties with the given name from the system properties table
     * @param strName The name of the system properties to load
     * @return HYASysProps the System Properties instance that was loaded, or null if none was found
     */
    protected HYAReposSysProps loadSysProps(String strName)
                throws RemoteException {
            HYAReposDB2SysProps sysProps = new HYAReposDB2SysProps();
            // escape quotes in the name so it cannot break the query
            String nameEscaped = strName == null ? null : new RE("'").subst(strName, "''", RE.REPLACE_ALL);
            if (query(
                        "SELECT SPID, Name, PropValue FROM tblSystemProps WHERE Name = '"
                        + nameEscaped + "'", sysProps)) {
                    return (HYAReposSysProps)sysProps.clone();
            }
           
        return null;
    }
    
    /**
     * Insert the system properties into the systemproperties table
     * @param props The HYASystemProps to persist into the table system properties
     * @return String which is the id of the new property
     */
        protected String insertSysProps(HYAReposSysProps props)
            throws RemoteException {
            HYAReposDB2SysProps sysProps = new HYAReposDB2SysProps();
            sysProps.a(props);
            Connection conn = null;

            String new_id = null;
            
            Vector updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();

                statement.b("INSERT INTO tblSystemProps " + 
                "(Name, PropValue ) " +
                "VALUES (?, ? )");

                statement.c("AUTO_ID");
                statement.a(sysProps);
                updateStmts.add(statement);
          
                new_id = new Integer(executeBatchWithIds((Vector)updateStmts,conn, true)).toString();
            
                return (new_id);
        }
        
        /**
         * This method saves a new system property in the system properties table and returns the id assigned to it
         * @param strLoginID The Login ID of the user making the request.
         * @param sysProps The HYASysProps to save
         * @return String the ID of the property
         * @throws RemoteException 
         */
        public String saveSysProps(String strLoginID, HYAReposSysProps sysProps)
                 throws RemoteException {
                 
                   
                    String strId = null;
                    strId = insertSysProps(sysProps);
                  
                    return strId;
        }
        
        /**
         * Update a System Properties 
         * @param strLoginID
         * @param sysProps
         * @return Boolean return a boolean value so we know it got updated 
         * @throws RemoteException
         */
        public Boolean updateSysProps(String strLoginID, HYAReposSysProps sysProps)
        throws RemoteException{          
        
        
            return updateSysPropsRecord(sysProps);
        
        }
        
        /**
         * Actual method that updates the system properties
         * @param sysProps
         * @return Boolean return boolean to track if the change was successful
         * @throws RemoteException
         */
        protected Boolean updateSysPropsRecord(HYAReposSysProps sysProps)
            throws RemoteException{
            
            HYAReposDB2SysProps sysPropImpl = new HYAReposDB2SysProps();
            sysPropImpl.a((HYAReposSysProps)sysProps);
        
            Vector updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();
            
            Boolean success = Boolean.FALSE;
        
            statement
                    .b("UPDATE tblSystemProps SET " + "Name = ?, " +
                    "PropValue = ? " +
                    "WHERE SPID = "
                            + toNumericId(String.valueOf(sysPropImpl.a())));
            statement.a(sysPropImpl);
            updateStmts.add(statement);

            if (executeBatch(updateStmts) > 0) {
                success = Boolean.TRUE;
            }else{
                success = Boolean.FALSE;
            }
        
            return success;
            
            
        }
        
        /**
         * Deletes the system property with the given ID
         * @param strLoginID
         * @param strId the ID of the system property
         * @return Boolean the success of the delete
         * @throws RemoteException
         */
        public Boolean deleteDatabase(String strLoginID, String strId)throws RemoteException{
            
            Connection conn = null;
            Vector updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();
            Boolean success = Boolean.FALSE;
            
            statement.b("DELETE FROM tblSystemProps WHERE SPID = " + toNumericId(strId));
                updateStmts.add(statement);
            success = new Boolean(executeBatchTx((Vector)updateStmts, conn, true));
            
            return success;
        }

    /**
     * Checks whether a user with the given login ID exists on the given
     * authentication server
     * 
     * @param sLoginID
     *                    the Login ID of the user making the request
     * @param sAuthID
     *                    the login ID to look up
     * @param a
     *                    Integer the authentication server ID
     * @return Boolean true if the user exists, false otherwise
     * @exception RemoteException
     */
    public Boolean setAccessLevel(String sLoginID, String sAuthID, Integer a)
            throws RemoteException {
        Boolean bResult = Boolean.FALSE;

            try {
                if (!checkUserPermission(sLoginID, "0", ACCESS_LIST)) {
                    throw new RepositoryException(
                        200,
                        2,
                            false,
                            res.a("Cannot check ID Existence"));
                }
                else{
                    return userExistsOnAuthServer(sAuthID, a);
                }
            }
            catch( RepositoryException rexc ) {
                  throw rexc;
            }
            catch( SecurityException sexc ) {
                 throw sexc;
            }
            catch( Throwable exc ) {
                   String em = exc.getMessage();
                   throw new RepositoryException(200, 2, false, em);
            }
    }
    
    /**
     * Check to see if the user exists on the authentication server
     * @param sId - The user login ID
     * @param a - Integer the authentication server ID
     * @return Boolean if the user exists on the server returns true if not returns false
     * @throws RemoteException
     */
    protected Boolean userExistsOnAuthServer(String sId, Integer a)
        throws RemoteException{
        
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        
        Boolean userExists = Boolean.FALSE;
        
        try {
            
            //Escape the user to avoid sql query exceptions with ' symbol in the user name.
            RE re = new RE("'");
            String userEscaped = re.subst(sId,"''",RE.REPLACE_ALL);
            
            String sql = "SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c "
                    + "WHERE (UPPER(u.LoginID) = UPPER('"
                    + userEscaped + "')) "
                    + "AND u.USRID = c.USRID "
                    + "AND c.AuthSrvrID = " + a.toString();
            
            conn = poolmgr.a(m_strConnName);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                userExists = Boolean.TRUE;
                
            }
            stmt.close();
            rs.close();
            poolmgr.a(m_strConnName, conn);
            
            return userExists;
        }
        catch( JdbcException je  ) {
                try {
                        poolmgr.a(m_strConnName, conn);
                }catch( JdbcException exc ) {
                       String em = exc.getMessage();
                       throw new RepositoryException(200, 2, false, em);
                }
                String em = je.getMessage();
                throw new RepositoryException(200, 2, false, em);
        } 
        catch( SQLException sexc ) {
                try {
                        poolmgr.a(m_strConnName, conn);
                }catch( JdbcException exc ) {
                        String em = exc.getMessage();
                        throw new RepositoryException(200, 2, false, em);
                }
                String em = sexc.getMessage();
                throw new RepositoryException(200, 2, false, em);
        }
        catch( Throwable exc ) {
                try {
                        poolmgr.a(m_strConnName, conn);
                }catch( JdbcException exc2 ) {
                        String em = exc2.getMessage();
                        throw new RepositoryException(200, 2, false, em);
                }
                String em = exc.getMessage();
                throw new RepositoryException(200, 2, false, em);
        }
    }
    
    /**
     * Adds the provided User instance to the system
     * @param sLoginID the Login ID of the user making the request
     * @param u the User to add
     * @return String the ID of the user
     * @throws RemoteException
     */
    public String generateToken(String sLoginID, HYASecUser u)
                    throws RemoteException {
    	
    	Statement stmt = null;
        HYASecDB2User user;
        Boolean success = Boolean.FALSE;
        user = null;

        try {
        		if (!checkUserPermission(sLoginID,"0", OP_ADD)) {
        			throw new RepositoryException(
        			200,
        			2, false, res
        					.a("Cannot Add U"));
        		}
        		else{
        	            user = new HYASecDB2User();
        	            user.a(u);
        		    return insertUser(sLoginID, user, true);
        		}
        } catch (Exception e) {
        	throw new RepositoryException(
        			200,
        			2, false, res
        					.a("Cannot Add U"));
        }

    }
    
    /**
     * Inserts the User instance into the database and returns its ID value. If a credential with the
     * user's ident exists already, no new user is inserted and the existing value is returned.
     * @param strLoginID the Login ID of the user making the request
     * @param u HYASecDB2User instance to insert
     * @param bLink link flag (not used here)
     * @return String the ID of new User
     */
    protected String insertUser(String strLoginID, HYASecDB2User u,
            boolean bLink) throws RemoteException {

    	    Connection conn = null;
    	    HYASecDB2User user = null;
            HYASecDB2UserCredential ucred = null;
            String credID = null;
            Vector updateStmts = null;
            
            // if the token exists already, return credential ID.
            credID = findCredentialId(strLoginID, u.v());
            if (credID != null) {
                return credID;
            }
            
            String new_id = "1";
            
            Statement stmt = null;

            user = null;
            ucred = null;

            
            updateStmts = new Vector();
            SqlStatement statement = new SqlStatement();
            SqlStatement statement2 = new SqlStatement();
            String creator = m_ISecProps.b("Creator");
            String update = m_ISecProps.b("Update");
            
            
            try {

                // user table sql
                String sql = 
                "INSERT INTO tblUsers " +
                "(LoginID, LoginPwd, " +
                "Name, Perms, " +
                "PwdChange, LastPwdDate, USRID) " +
                "VALUES (?, ?, ?, ?, CHR(" + (u.l() ? '1' : '0') + "), ?, ?)";
                
                conn = this.poolmgr.a(this.m_strConnName);
                
                conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
                conn.setAutoCommit(false);
               
                    // INSERT User and generate ID.
               statement.b(sql);
               statement.c(new_id);
               statement.a(u);
               updateStmts.add(statement);
               new_id = String.valueOf(executeBatchWithIds((Vector)updateStmts,conn, false));
               u.f(new_id);
               
               updateStmts.clear();
                   
                    // insert the user's credential
                    statement2.b("INSERT INTO tblUserCredentials " + "(USRID, AuthSrvrID, Ident) " + "VALUES (?, ?, ?)");
                    statement2.c("AUTO_ID");
                    statement2.a(u.b());
                    updateStmts.add(statement2);
                    
                    executeBatchWithIds((Vector)updateStmts, conn, false);
                    updateStmts.clear();
                    
                    // link the new user to the requesting user as creator
                    if (strLoginID != null) {

                        SqlStatement linkStmt = new SqlStatement();
                        HYAReposObjMapping m = new HYAReposObjMapping();
                        m
                                .a(new_id, strLoginID, creator, null);
                        linkStmt.b(m.b());
                        linkStmt.c("NO_ID");
                        linkStmt.a(m);
                        // Add SQLStatemetn to the batch update
                        updateStmts.add(linkStmt);
                        String num = String
                                .valueOf(executeBatchWithIds((Vector)updateStmts, conn, false));
                        
                        updateStmts.clear();

                    }

                    // the user's own update link
                    SqlStatement creatorStmt = new SqlStatement();
                    HYAReposObjMapping m = new HYAReposObjMapping();
                    m.a(new_id, new_id,
                            update, null);
                    creatorStmt.b(m.b());
                    creatorStmt.c("NO_ID");
                    creatorStmt.a(m);
                    updateStmts.add(creatorStmt);

                    String num = String.valueOf(executeBatchWithIds(updateStmts, conn, true));

                    return (new_id);
                
            } catch (JdbcException je) {
                // Close the connection on error
                try {
                    this.poolmgr.a(this.m_strConnName, conn);
                } catch (JdbcException exc) {
                    throw new RepositoryException(
                        200,
                        2, false, exc
                                .getMessage(), exc);
                }
                String em = je.getMessage();
                throw new RepositoryException(
                        200,
                        2, false, em, je);
            } catch( Throwable exc ) {
                try {
                    this.poolmgr.a(this.m_strConnName, conn);
                } catch (JdbcException exc2) {
                    throw new RepositoryException(
                        200,
                        2, false, exc2
                                .getMessage(), exc2);
                }
                String em = exc.getMessage();
                throw new RepositoryException(
                        200,
                        2, false, em,
                        exc);
            }
            

        }
    
    /**
     * Returns the specified User instance
     * 
     * @param strLoginID
     *                    the Login ID of the user making the request
     * @param strIdent
     *                    the ID of the User to return
     * @return User User instance, or null if none was found
     */
    public HYASecUser getUser(String strLoginID, String strIdent)
            throws RemoteException {
        Boolean bFound = Boolean.FALSE;
        HYASecDB2User user = new HYASecDB2User();
        Statement stmt = null;

            try {
            	if (!checkUserPermission(strLoginID,strIdent, ACCESS_READ)) {
            			throw new RepositoryException(
            					200,
            					2, false, res
            							.a("Cannot get U"));
            		}
            		strIdent = toNumericId(strIdent);
            		
                if (!HYAReposDB2.this.query(
                "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms "
                + ",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""
                + " FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a "
                + "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) AND u.USRID = "
                + strIdent, user))
                {
                    return null;
                }else{
                	
                	 this.fillObjLinks(strLoginID, strIdent, user.w());
                }

            }
            catch( AnalyzerException aexc ) {
                 String em = aexc.getMessage();
                throw new RepositoryException(
                    200,
                    2, false, em, aexc);
            }
            catch( JdbcException jexc ) {
                 String em = jexc.getMessage();
                throw new RepositoryException(200,
                    2, false, em, jexc);
                }catch( Throwable exc ) {
                         String em = exc.getMessage();
                        throw new RepositoryException(200,
                        2, false, em, exc);
                }

            return new HYASecUser(user);

        }
    /**
     * Find the credential id based on the Ident field of tblusercredentials If
     * no credential id is in the tblusercredentials then null is returned. If
     * the credential exists then the proper id is returned.
     * 
     * @param strUser
     * @param strIdent
     * @return String
     * @throws RemoteException
     */
    public String findCredentialId(String strUser, String strIdent)
            throws RemoteException {
        String credId = null;
        HYASecDB2UserCredential uc = null;
        Statement stmt = null;
        String sql = null;
        
        if( strIdent == null )
            return null;
        
            uc = new HYASecDB2UserCredential();

            try {
                // escape quotes in the ident so it cannot break the query
                String identEscaped = new RE("'").subst(strIdent, "''", RE.REPLACE_ALL);
                sql= "SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID"
                    + " FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND c.Ident = '"
                    + identEscaped + "'";
            
                if (!HYAReposDB2.this
                    .query(
                    sql,
                        uc)) {
                return (null);
            } else {
                // returning the existent credential ID
                    if (uc.c() == null) {
                        credId = null;
                    } else {
                        credId = uc.c();
                    }
                    return (credId);
            }
        } catch (Throwable t) {
            String em = t.getMessage();
            throw new RepositoryException(200, 2, false, em, t);
        }
    }
    /**
     * This method updates the provided User instance in the system.
     * 
     * @param strLoginID
     *                    User the User making this request
     * @param h 
     *                    the User to update
     * @return Boolean Success or failure of the update
     * @exception RemoteException
     */
    public Boolean deleteUser(String strLoginID, HYASecUser h)
            throws RemoteException {
        Statement stmt = null;
        Boolean bDeleted = Boolean.FALSE;
        Vector updateStmts = new Vector();
        SqlStatement statementUserData = new SqlStatement();
        SqlStatement statementUserCredData = new SqlStatement();
        int count = 0;
        HYASecDB2User user = null;
        user = new HYASecDB2User();
        user.a(h);

            try {
            	
                bDeleted = checkUserPermission(strLoginID, user.t(), ACCESS_UPDATE);
                if (!bDeleted) {
                            throw new RepositoryException(
                                    200,
                                    2, false,
                                    res.a("Cannot update U"));
                }
                
                int permsFlag;
                permsFlag = user.l() ? 1 : 0;
                String userId = toNumericId(user.t());
                
                statementUserData.b("UPDATE tblUsers SET "
                        + "LoginID = ?,"
                        + "LoginPwd= ?,"
                        + " Name = ?,"
                        + " Perms = ?,"
                        + " PwdChange = CHR(" + permsFlag + "),"
                        + " LastPwdDate = ? "
                        + "WHERE "
                        + "USRID = " + userId);
                statementUserData.a(user);
                updateStmts.add(statementUserData);

            statementUserCredData
                    .b("UPDATE tblUserCredentials SET "
                            + "USRID = ?, AuthSrvrID = ?, Ident = ? WHERE USRID = "
                            + userId);
            statementUserCredData.a(user.b());
            updateStmts.add(statementUserCredData);
           
            if (executeBatch(updateStmts) > 0) {
                bDeleted = Boolean.TRUE;
            }
            }catch( AnalyzerException exc ) {
                String em = exc.getMessage();
                throw new RepositoryException(200, 2, false, em, exc);
            } 
            catch( JdbcException jexc ) {
                String em = jexc.getMessage();
                throw new RepositoryException(200, 2, false, em, jexc);
            }catch( Throwable exc ) {
                String em = exc.getMessage();
                throw new RepositoryException(200, 2, false, em, exc);
            }
            
            return bDeleted;

        }
    /**
     * Method invoked internally to remove a User from the system.
     * 
     * @param sLoginID
     *                    User Instance who is making the removal
     * @param sID
     *                    User ID of the user to be removed
     * @param conn
     *                    Connection to the database
     * @param bAutoCommit
     *                    is the transaction auto commit?
     * @param bSkipTest
     *                    skip checking permission.
     * @return Boolean the success of this operation
     */
    protected Boolean deleteUser(String sLoginID, String sID,
            Connection conn, boolean bAutoCommit, boolean bSkipTest)
            throws RemoteException {
        Statement stmt = null;
        Boolean bDeleted = Boolean.FALSE;
        Vector updateStmts = new Vector();
        SqlStatement statementUserData = new SqlStatement();

        if (!bSkipTest) {
                if (!checkUserPermission(sLoginID, sID, ACCESS_DELETE)) {
                            throw new RepositoryException(
                                    200,
                                    2, false,
                                    res.a("Cannot delete U"));
                        }
            }

        sID = toNumericId(sID);
        String sLPID = this.getLinkPropIds(sID);       
        
        SqlStatement statement3 = new SqlStatement();
        statement3.b("DELETE FROM tblUsersInUserGroupMap WHERE USRID = "+ sID);
        updateStmts.add(statement3);
        
        SqlStatement statementUserCredData = new SqlStatement();
        statementUserCredData.b("DELETE FROM tblUserCredentials WHERE USRID = "+sID);
        updateStmts.add(statementUserCredData);
        
        statementUserData.b("DELETE FROM tblUsers WHERE USRID = "+ sID);
        updateStmts.add(statementUserData);
        
        SqlStatement statementCRMData = new SqlStatement();
        statementCRMData.b("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+ sID);
        updateStmts.add(statementCRMData);
        
        SqlStatement statementObjLinks = new SqlStatement();
        statementObjLinks.b("DELETE FROM tblObjLinks WHERE AssignedToID = "+ sID);
        updateStmts.add(statementObjLinks);
        
        SqlStatement statementMyObjLinks = new SqlStatement();
        statementMyObjLinks.b("DELETE FROM tblObjLinks WHERE ObjID = "+ sID);
        updateStmts.add(statementMyObjLinks);
        
        if( sLPID != null ){
            
            SqlStatement statementLinkProps = new SqlStatement();
            statementLinkProps.b("DELETE FROM tblObjLinkProps WHERE LPID IN("+ sLPID + ")");
            updateStmts.add(statementLinkProps);
        }
        
        SqlStatement statementObjData = new SqlStatement();
        statementObjData.b("DELETE FROM tblObjects WHERE ObjID = "+ sID);
        updateStmts.add(statementObjData);
        
        bDeleted = new Boolean(executeBatchTx((Vector)updateStmts, conn, bAutoCommit));
        
        return bDeleted;
    }

    /**
     * Returns the given record ID in its numeric form for use in SQL
     * @param id the record ID
     * @return String the numeric record ID
     * @throws RemoteException if the ID is not a number
     */
    private String toNumericId(String id) throws RemoteException {
        try {
            return String.valueOf(Long.parseLong(id.trim()));
        } catch (RuntimeException e) {
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
    }

}
