package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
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
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposOracle extends ErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {

    /**	resource strings
     */
    protected ResourceStrings res;
    /**	pool manager
     */
    protected IHYAReposPoolManager poolmgr = null;
    /**	JDBC Connection name
     */
    protected String m_strConnName;
    /**	security properties
     */
    protected IHYASecProps m_ISecProps = null;
	
    /**	user/db permissions
     */
    protected final static Integer	ADD_ACCESS = new Integer(1);
    protected final static Integer	ACCESS_READ = new Integer(2);
    protected final static Integer	ACTION_GRANT = new Integer(3);
    protected final static Integer	DELETE_ACCESS = new Integer(4);
    protected final static Integer	ACCESS_FULL = new Integer(5);
    
	//----------------------------------------------------
	// database methods
	//----------------------------------------------------
    /**
     * list available database definitions
     * user must have read permission on DB 0
     * this method uses executeQueryInto()
     */
    public LinkedList listTypes(String user) throws RemoteException {
        LinkedList ll_list = new LinkedList();
        HYAReposOracleDatabase objDB = new HYAReposOracleDatabase();		

        if (!checkDatabasePermission(user, "0", ACCESS_READ) ) {
            throw new PermissionException(1, 2, false, res.getString("U cannot list db") );
        }

        this.executeQueryInto("SELECT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
                "FROM " +
                "tblDatabases db, tblDBType dt " +
                "WHERE (db.DBTID = dt.DBTID)", objDB, ll_list);
        
        return ll_list;
    }
    
    /**
     * Get a database definition together with its object links.
     * This method uses executeQuery()
     * @throws RemoteException
     */
    public HYAReposDatabase getDatabase(String strObjId, String user, String strFldId) throws RemoteException {
        HYAReposOracleDatabase objDb = new HYAReposOracleDatabase();

        if (!checkDatabasePermission(strObjId, strFldId, ACCESS_READ) ) {
            throw new PermissionException(1, 2, false, res.getString("U cannot get DB"));
        }

        if (this.executeQuery("SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
			                    "FROM tblDatabases db, tblDBType dt " +
			                    "WHERE (db.DBTID = dt.DBTID) AND db.DBID = " + toNumericId(strFldId), objDb)) {
            loadObjLinks(user, strFldId, objDb.getObjLinks());
            return (HYAReposDatabase) objDb.clone();
        } else {
            return null;
        }
    }

    /**
     * Save database profile
     */
    public String saveDatabase(String user, String objId, HYAReposDatabase s_database) throws RemoteException {
        HYAReposOracleDatabase objDB = new HYAReposOracleDatabase();
        objDB.copyFrom(s_database);

        Connection conn = null;
        SqlStatement linkstmt = null;
        String newID = null;

        String strAuthor = m_ISecProps.getProperty("Creator");
        String strKey = "4";

        try {
            // check validity of credential and token
            if (!checkDatabasePermission(user, "0", ADD_ACCESS)) {
                throw new PermissionException(1, 2, false, res.getString("U cannot create DB"));
            }

            String sSql = "INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, "
                          + "AliasTable, GlobalDBID, DBID) VALUES (?, ?, empty_clob(), ?, ?, ?, ?)"; 
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);			
            Vector v_stmt = new Vector();	
			
            SqlStatement sqlstmt = new SqlStatement();			
            sqlstmt.setSql(sSql);
            sqlstmt.setKeyColumn(strKey);
            sqlstmt.setBinding(objDB);
            v_stmt.add(sqlstmt);
            newID = String.valueOf(insertObjectsBatch(v_stmt, conn, false));
            v_stmt.clear();

            SqlStatement clobstmt = new SqlStatement();
            clobstmt.setSql("SELECT ConnectInfo FROM tblDatabases WHERE DBID = " + newID );
            clobstmt.setKeyColumn("ConnectInfo");
            Clob dbClob = queryClob(clobstmt, conn);
            objDB.setConnectInfo(dbClob);

            String keystmt = null;             
            LinkedList ll_link = objDB.getObjLinks();
            if (ll_link.size() > 0) {
                Iterator itLinks = ll_link.iterator();
                while (itLinks.hasNext()) {
                    HYASecObjLink link = (HYASecObjLink) itLinks.next();
                    if (link.getObjType().equalsIgnoreCase(objId)) {
                        link.setObjId(newID);
                        link.setOwner(m_ISecProps.getProperty("Creator"));
                        insertObjLink(link, conn, true);
                    }
                }
                return newID;
            } //if ll_link > 0

            // if LinkedList  is empty proceed with default
            linkstmt = new SqlStatement();
            HYAReposObjMapping objMapping = new HYAReposObjMapping();			
            objMapping.setValues(newID, objId, strAuthor, keystmt);			
            linkstmt.setSql(objMapping.getSql());
            linkstmt.setKeyColumn("AUTO_ID");
            linkstmt.setSequenceName("tblObjLinks_LID_SEQ");
            linkstmt.setBinding(objMapping);			
            v_stmt.add(linkstmt);
            insertObjectsBatch(v_stmt, conn, true);

            return newID;
        } catch (AnalyzerException e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg);
        } catch (JdbcException e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg);
        } catch (Exception e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, strMsg);
			
        }
    }

    /**
     * update database profile
     * returns TRUE if a row was updated
     */
    public Boolean updateDatabase(String user, String objId, HYAReposDatabase s_database) throws RemoteException {

        HYAReposOracleDatabase objDB = new HYAReposOracleDatabase();
        objDB.copyFrom(s_database);
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();
        Boolean blApply = Boolean.FALSE;
        Connection conn = null;
        if (!checkDatabasePermission(user, objDB.getDbId().toString(), ACTION_GRANT) ) {
            throw new PermissionException(1, 2, false, res.getString("U cannot update DB"));
        }

        try {
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            String strSql = new StringBuffer().append("UPDATE tblDatabases SET Name = ?, DBTID = ?, ConnectInfo = empty_clob(), MeasureDim = ?, AliasTable = ?, ")
                                        .append("GlobalDBID = ? WHERE DBID = ").append(objDB.getDbId()).toString();
            stmt.setSql(strSql);
			stmt.setBinding(objDB);
            v_stmt.add(stmt);
            if (executeBatchOn(v_stmt, conn, false) > 0) {
                blApply = Boolean.TRUE;
            }
            //get the locator for the clob
            SqlStatement clobstmt = new SqlStatement();
			clobstmt.setSql(new StringBuffer().append("SELECT ConnectInfo FROM tblDatabases WHERE DBID = ").append(objDB.getDbId()).toString()); 
            clobstmt.setKeyColumn("ConnectInfo");
            Clob dbClob = queryClob(clobstmt, conn);
            objDB.setConnectInfo(dbClob);
            conn.commit();
            conn.setAutoCommit(true);
            poolmgr.releaseConnection(m_strConnName, conn);
            return blApply;
        } catch (JdbcException e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg);
        } catch (Exception e) {
            //clean up failed storage
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, strMsg);
        }
    }

    /**
     * Delete a database definition and its object links from the Repository
     */
    public Boolean renameDatabase(String user, String objId, String objDbId) throws RemoteException {
        Connection conn = null;
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();

        if (!checkDatabasePermission(user, objDbId, DELETE_ACCESS)) {
            throw new PermissionException(1, 2, false, res.getString("U cannot delete DB"));
        }

        String strDbId = toNumericId(objDbId);
        stmt.setSql("DELETE FROM tblDatabases WHERE DBID = " + strDbId);
        v_stmt.add(stmt);
		// object mapping
        stmt = new SqlStatement();
        stmt.setSql("DELETE FROM tblObjLinks WHERE ObjID = " + strDbId);
        v_stmt.add(stmt);
	  // property parms --------------------------------------------
		stmt = new SqlStatement();
		stmt.setSql("DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
		v_stmt.add(stmt);
	  // objects ---------------------------------- HYAReposDatabases
		stmt = new SqlStatement();
		stmt.setSql("DELETE FROM tblObjects WHERE ObjID = " + strDbId);
		v_stmt.add(stmt);

        return new Boolean(executeStatements(v_stmt, conn, true));
    }

    //------------------------------------------------------------
    // system property methods
    //------------------------------------------------------------
    /**
     * get system property by name
     * @throws RemoteException
     */
    public HYAReposSysProps getSysProps(String strObjId, String strFldId) throws RemoteException {
        return loadSysProps(strFldId);
    }

    /**
     * get system property by name
     * @throws RemoteException
     */
    protected HYAReposSysProps loadSysProps(String strFldId) throws RemoteException {
        HYAReposOracleSysProps objProps = new HYAReposOracleSysProps();
        // escape quotes so the name cannot break out of the SQL literal
        if (strFldId != null) {
            strFldId = new RE("'").subst(strFldId, "''", RE.REPLACE_ALL);
        }
        if (this.executeQuery("SELECT SPID, Name, PropValue FROM tblSystemProps WHERE Name = '" + strFldId +"'", objProps)) {
            return (HYAReposSysProps) objProps.clone();
        }
        return null;
    }

    /**
     * insert system property
     * @throws RemoteException
     */
    protected String insertSysProps(HYAReposSysProps s_SysProps) throws RemoteException {
        HYAReposOracleSysProps objSysProps = new HYAReposOracleSysProps();
        objSysProps.copyFrom(s_SysProps);
        Connection conn = null;
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();

        stmt.setSql("INSERT INTO tblSystemProps (Name, PropValue, SPID ) " 
   					         + "VALUES (?, ?, tblSystemProps_SPID_SEQ.nextval)"); 
        stmt.setKeyColumn("AUTO_ID");
        stmt.setSequenceName("tblSystemProps_SPID_SEQ");
        stmt.setBinding(objSysProps);
        v_stmt.add(stmt);
		
        return new Integer(insertObjectsBatch(v_stmt, conn, true)).toString();
    }

    /**
     * save system property
     * It calls the insertSysProps() method to insert new row into tblSystemProps
     * @throws RemoteException
     */
    public String saveSysProps(String user, HYAReposSysProps s_SysProps) throws RemoteException {
        return insertSysProps(s_SysProps);
    }

    /**
     * update System property
     * @throws RemoteException
     */
    public Boolean updateSysProps(String user, HYAReposSysProps s_SysProps) throws RemoteException {
        return applySysProps(s_SysProps);
    }

    /**
     * update system property
     * returns TRUE if a row was updated
     * @throws RemoteException
     */
    protected Boolean applySysProps(HYAReposSysProps s_SysProps) throws RemoteException {

        HYAReposOracleSysProps objSysProps = new HYAReposOracleSysProps();
        objSysProps.copyFrom(s_SysProps);

        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();
        Boolean results = Boolean.FALSE;
		
        stmt.setSql("UPDATE tblSystemProps SET Name = ?, PropValue = ? WHERE SPID = " + objSysProps.getSpId());
        stmt.setBinding(objSysProps);
        v_stmt.add(stmt);
        if (executeBatch(v_stmt) > 0) {
            results = Boolean.TRUE;
        }
        return results;
    }
	
    /**
     * Delete a system property from the Repository
     * @throws RemoteException
     */
    public Boolean removeDatabase(String user, String strId) throws RemoteException {
        Connection conn = null;
        Vector v_stmt = new Vector();
        SqlStatement stmt = new SqlStatement();
        stmt.setSql("DELETE FROM tblSystemProps WHERE SPID = " + toNumericId(strId));
        v_stmt.add(stmt);
		
        return new Boolean(executeStatements(v_stmt, conn, true));
    }

    //-------------------------------------------------------
    // user methods
    //-------------------------------------------------------
    /**
     * Check whether a login already exists for the given authentication server
     * 
     */
    public Boolean setAccessLevel(String creator, String strLoginName, Integer iSecurityId) throws RemoteException {
        try {
            if (!checkUserAccess(creator, "0", ACCESS_FULL) ) {
                throw new RepositoryException(200, 2, false, 
                                              res.getString("Cannot check ID Existence"));
            }
            return findUserByLogin(strLoginName, iSecurityId);
        } catch (RepositoryException e) {
            throw e;
        } catch (SecurityException e) {
            throw e;
        } catch (Throwable e) {
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg);
        }
    }
	
    /**
     * resolve login: TRUE if a user with this login has credentials
     * on the given authentication server
     * 
     */
    protected Boolean findUserByLogin(String strLoginName, Integer iSecurityId) throws RemoteException {
        Connection conn = null;			
        Statement stmt  = null;
        ResultSet rs    = null;
        Boolean results = Boolean.FALSE;
        try {
			strLoginName = new RE("'").subst(strLoginName, "''", RE.REPLACE_ALL);			
            String sql = new StringBuffer().append("SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c WHERE (UPPER(u.LoginID) = " +
                                    "UPPER('").append(strLoginName)
                         .append("')) AND u.USRID = c.USRID ")
                         .append("AND c.AuthSrvrID = ").append(iSecurityId.toString()).toString();

            conn = poolmgr.getConnection(m_strConnName);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                results = Boolean.TRUE;
            }

            stmt.close();
            rs.close();
            poolmgr.releaseConnection(m_strConnName, conn);
            return results;
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg);
        } catch (SQLException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg);
        } catch (Throwable e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, finalEx.getMessage());
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg);
        }
    }
	
    /**
     * Add a new user into the local repository
     */
    public String generateToken(String creator, HYASecUser s_user) throws RemoteException {
        try {
            if (!checkUserAccess(creator, "0", ADD_ACCESS) ) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot Add U"));
            }
            HYASecOracleUser oracleUser = new HYASecOracleUser();
            oracleUser.copyFrom(s_user);			
            return insertUser(creator, oracleUser, true);
        } catch (Exception e) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot Add U"));
        }
    }
	
    /**
     * insert user into Security tables
     */
    protected String insertUser(String creator, HYASecOracleUser s_user, boolean blGrantAccess) throws RemoteException {
        String id = null;
        // see if user already exists
        id = this.getCredentialId(creator, s_user.getLoginId());
        if (id != null) {
            return id;
        }
		int i =0;
		String strKey = "1";
        Connection conn = null;			
        Vector v_stmt = new Vector();
        SqlStatement userstmt = new SqlStatement();
        SqlStatement credentialstmt = new SqlStatement();
        SqlStatement linkstmt = null;
        String strAuthor = m_ISecProps.getProperty("Creator");
        String strPkgAuthor = m_ISecProps.getProperty("Update");
		
        try {
            //do an oracle insert stmnt with a clob
            String sCreateUser = "INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, "
            			                    + "LastPwdDate, USRID) VALUES (?, ?, ?, empty_clob(), ?, ?, ?)"; 
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);
			
            userstmt.setSql(sCreateUser);
            userstmt.setKeyColumn(strKey);
            userstmt.setBinding(s_user);
            v_stmt.add(userstmt);
            int newID = insertObjectsBatch(v_stmt, conn, false);
            id = String.valueOf(newID);
            s_user.setUsrId(id); // patch the USRID
            v_stmt.clear();
            //get the locator for the clob
            if (s_user.getPerms() != null) {
                SqlStatement clobstmt = new SqlStatement();
                clobstmt.setSql("SELECT Perms FROM tblUsers WHERE USRID = " + newID);
                clobstmt.setKeyColumn("Perms");            
                Clob dbClob = queryClob(clobstmt, conn);			
                s_user.setPerms(dbClob);
            }

			String keystmt = null;             
			
            //(USRID, AuthSrvrID, Ident, CredID)
            credentialstmt.setSql("INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident, CredID) " 
        		         + "VALUES (?, ?, ?, tblUserCredentials_CredID_SEQ.nextval)"); 
            credentialstmt.setKeyColumn("AUTO_ID");
            credentialstmt.setSequenceName("tblUserCredentials_CredID_SEQ");
            credentialstmt.setBinding(s_user.getCredential());
            v_stmt.add(credentialstmt);
            insertObjectsBatch(v_stmt, conn, false);
            v_stmt.clear(); //end stmnt with false
			
            // link the new user to its creator
            if (creator != null) {
                linkstmt = new SqlStatement();
                HYAReposObjMapping mapping = new HYAReposObjMapping();
                mapping.setValues(id, creator, strAuthor, keystmt);
                linkstmt.setSql(mapping.getSql());
                linkstmt.setKeyColumn("NO_ID");
                linkstmt.setSequenceName("tblObjLinks_LID_SEQ");
                linkstmt.setBinding(mapping);			
                v_stmt.add(linkstmt);

                insertObjectsBatch(v_stmt, conn, false);
                v_stmt.clear();				
            }

            // give the user update access on itself
            linkstmt = new SqlStatement();
            HYAReposObjMapping objMapping = new HYAReposObjMapping();		
            objMapping.setValues(id, id, strPkgAuthor, keystmt);
            linkstmt.setSql(objMapping.getSql());
            linkstmt.setKeyColumn("NO_ID");
            linkstmt.setSequenceName("tblObjLinks_LID_SEQ");
            linkstmt.setBinding(objMapping);			
            v_stmt.add(linkstmt);
            insertObjectsBatch(v_stmt, conn, true);

            return id;
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, 
                        finalEx.getMessage(), finalEx);
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg, e);
        } catch (Throwable e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException finalEx) {
                throw new RepositoryException(200, 2, false, 
                                               finalEx.getMessage(), finalEx);
            }
            String strMsg = e.getMessage() ;
            throw new RepositoryException(200, 2, false, strMsg, e);
        }
    }

    /**
     * normalize a numeric row id for use in a SQL statement
     */
    private static String toNumericId(String strId) {
        return String.valueOf(Long.parseLong(strId.trim()));
    }

}
