package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.HYAClassCreator;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import java.util.Hashtable;
import java.util.List;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.adm.HYAOLAPADMGen;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import java.util.Date;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import java.sql.Types;
public class HYAReposMSSQL extends HYAErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable {

protected ResourceBundle res;
protected IHYAReposPoolManager poolmgr = null;
protected String m_strConnName;
protected volatile IHYASecProvider m_cssProvider = null;
protected IHYASecProps m_ISecProps = null;
protected IHYAClassObject m_clsObj = null;
protected IHYAClassObject m_clsObjXML = null;
protected IHYAObjCache m_objCache = null;
protected static final String m_strLocation = "HYAReposMSSQL";
protected String m_strErrLevel = "Unknown";
protected static final Integer m_intAdd = new Integer(1);
protected static final Integer m_intGet = new Integer(2);
protected static final Integer m_intUpdate = new Integer(3);
protected static final Integer m_intDelete = new Integer(4);
protected static final Integer m_intSuper = new Integer(5);
protected static final String m_strAuthDummyValue = "0";
protected static final String NO_ID_RETURNED = "NO_ID";
protected static final String AUTO_ID_RETURNED = "AUTO_ID";
protected static final String M_STR_AUTH_SEC_TYPE_STD = "1";
protected static final String M_STR_AUTH_SEC_TYPE_ESSBASE = "2";
protected static final String M_STR_AUTH_SEC_TYPE_CSS = "3";
protected static final String M_STR_AUTH_ESSBASE_USER_NAME = "ESSBASE CREATED USER";
protected static final String M_STR_AUTH_ESSBASE_USER_PWD = "ESSBASE AUTHENTICATED";
protected static final String M_STR_NO_PWD_CHANGE_CSS = "M_STR_NO_PWD_CHANGE_CSS";
protected static final String M_STR_AUTH_SVR_NOT_FOUND = "AUTH_SVR_NOT_FOUND";
protected static final String M_STR_NO_AUTH_SVRS = "CssNoProviders";
protected static final String ResCssAuthenticateFailure = "CssAuthenticateFailure";
protected static final String ResCssUserCreationAccessDenied = "CssUserCreationAccessDenied";
protected static final String ResAuthenticateFailure = "UserAuthenticateFailure";
protected static final String ResUserIDorPwdInvalid = "UserIDorPwdInvalid";
protected static final String ResInvalidInputParams = "InvalidInputParams";
protected static final String M_STR_ADD_FAIL_DUP_ENTRY = "ENTRY_EXISTS";

public HYAReposMSSQL() {
    m_strConnName = "MSSQLAnalyzer";
    res = HYAResourceFactory.getBundle("com.brinera.analyzer.repository.HYAResRepos");
}

/**
 * Looks up the pool manager and XML generator classes in the object cache,
 * creates and initializes the connection pool manager and prints the
 * security type of each configured authentication server.
 * Returns null when no object cache is given.
 */
public Boolean init(IHYAObjCache objCache) throws RemoteException {

    boolean             bClassesFound = false;
    IHYAClassFactory    classFactory = null;
    HYAClassCreator     creator = null;
    Iterator            iterSrvrs = null;
    HYASecAuthSrvr      srvr = null;
    String              strName = null;

    try {
        if (objCache == null) {
            return null;
        }
        m_objCache = objCache;

        classFactory = objCache.getClassFactory();
        m_clsObj = classFactory.getObject("IHYAReposPoolManager");
        m_clsObjXML = classFactory.getObject("IHYAXMLGen");
        if (m_clsObj != null && m_clsObjXML != null) {
            bClassesFound = true;
        }

        creator = new HYAClassCreator();
        m_ISecProps = new HYASecPropsStd();
        poolmgr = (IHYAReposPoolManager)creator.createObject(m_clsObj);
        poolmgr.init(m_clsObj.getProperties());

        if (bClassesFound) {
            try {
                iterSrvrs = getAuthSrvrs().iterator();
                while (iterSrvrs.hasNext()) {
                    srvr = (HYASecAuthSrvr)iterSrvrs.next();
                    strName = srvr.getName();
                    if (strName == null) {
                        strName = srvr.getAliasName();
                    }

                    // 1 = standard, 2 = Essbase, 3 = CSS
                    if (srvr.getType() == 2) {
                        System.out.println(res.getString("Using_Essbase_Auth_Sec") + ": " + strName);
                    } else if (srvr.getType() == 1) {
                        System.out.println(res.getString("Using_Std_Sec") + ": " + strName);
                    } else if (srvr.getType() == 3) {
                        System.out.println(res.getString("Using_CSS_Sec") + ": " + strName);
                    }
                } //end while
                return Boolean.TRUE;
            } catch (Throwable e) {
                System.out.println(res.getString("Err_Finding_Dflt_Auth_Serv") + e.getMessage());
                return Boolean.TRUE;
            }
        } //end if

        return Boolean.FALSE;

    } //end try
    catch (Throwable e) {
        throw new HYAReposException(200, 2, false, e.getMessage(), e);
    }
}

public Boolean initSecurity(IHYAObjCache cache) throws RemoteException {
    return init(cache);
}

protected IHYAClassObject getXMLClassObj() {
    return m_clsObjXML;
}

/**
 * Executes the given insert or delete statement.
 * Returns the number of rows affected.
 */
protected int executeDelete(String strDeleteStmt) throws HYAReposException {
    Statement        stmt = null;
    int              nRowsAffected = 0;
    Connection       con = null;

    try {

        //Get Connection
        con = poolmgr.getConnection(m_strConnName);
 
        // INSERT | DELETE
        stmt = con.createStatement();
		nRowsAffected = stmt.executeUpdate(strDeleteStmt);
        stmt.close();

        //Release connection to pool
        poolmgr.releaseConnection(m_strConnName, con);

        return nRowsAffected;

    } //end try
    catch (SQLException se) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (HYAJDBCException e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }
        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    } catch (Throwable e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }
        throw new HYAReposException(200, 2, false, e.getMessage(), e);
            
    }

}

/**
 * Utility method used to execute a select statement that is passed in.
 * An instance of a class implementing IHYASQLParse is passed in that is
 * used to parse the resultset from the executed statement.
 *
 * Each row is parsed into the same parser, so this is meant for queries
 * that return only one row.
 */

protected boolean executeSelect(String strSelectStmt, IHYASQLParse parser) throws HYAReposException {

    boolean         bRows = false;
    Statement       stmt = null;
    ResultSet       rset = null;
    Connection      con = null;

    try {

        //Get Connection
        con = poolmgr.getConnection(m_strConnName);

        stmt = con.createStatement();
        rset = stmt.executeQuery(strSelectStmt);
        while (rset.next()) {
            parser.sqlParse(rset);
            bRows = true;
        }
        stmt.close();
        rset.close();

        //Release connection to pool
        poolmgr.releaseConnection(m_strConnName, con);

        return bRows;

    } //end try
    catch (SQLException se) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }

        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (HYAJDBCException e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    } catch (Throwable e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);
    }

}

/**
 * Utility method used to execute a select statement that is passed in.
 * An instance of a class implementing IHYASQLParse is passed in that is
 * used to parse the resultset from the executed statement.  A clone of
 * the parser is added to the list given as the last parameter for each
 * parsed row.
 *
 * Meant for queries that return multiple rows.
 */
protected boolean executeSelect(String strSelectStmt, IHYASQLParse parser,
                                LinkedList vstReturn) throws HYAReposException {
                                    
    boolean         bRows = false;
    Statement       stmt = null;
    ResultSet       rset = null;
    Connection      con = null;

    try {

        //Get Connection
        con = poolmgr.getConnection(m_strConnName);

        stmt = con.createStatement();
        rset = stmt.executeQuery(strSelectStmt);
        while(rset.next()) {
            parser.sqlParse(rset);
            vstReturn.add(parser.clone());
            bRows = true;
        } //end while
        stmt.close();
        rset.close();

        //Release connection to pool
        poolmgr.releaseConnection(m_strConnName, con);

        return bRows;

    } //end try
    catch(SQLException se){

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }

        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (HYAJDBCException e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    } catch (Throwable e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    }

}

/**
 * Executes the prepared statements in the given vector in one
 * transaction.
 * Returns the number of rows affected.
 */
protected int executeUpdate(Vector vstUpdates)
throws HYAReposException {

    int             nRowsAffected = 0;
    Connection      con = null;
    Enumeration     enumValues = vstUpdates.elements();
    PreparedStatement
                    pstmt = null;
    String          strUpdSQL = null;
    IHYASQLParse    ihyasqlp = null;
    HYAReposPrepStmt reposPreStmt = null;

    try {
        //Get Connection
        con = poolmgr.getConnection(m_strConnName);
        con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
        con.setAutoCommit(false);

        while (enumValues.hasMoreElements()) {
            reposPreStmt = (HYAReposPrepStmt)enumValues.nextElement();
            strUpdSQL = reposPreStmt.getSQLStmt();
            ihyasqlp = reposPreStmt.getReposObj();
        
            pstmt = con.prepareStatement(strUpdSQL);
            ihyasqlp.sqlFill(pstmt);
 		    nRowsAffected += pstmt.executeUpdate();
 		    pstmt.close();
        } //end while
        con.commit();
        con.setAutoCommit(true);

        //Release connection to pool
        poolmgr.releaseConnection(m_strConnName, con);
 
        return nRowsAffected;

    } //end try
    catch(SQLException se){

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (HYAJDBCException e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    } catch (Throwable e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    }

}

/**
 * Executes the given insert or delete statement.
 * Returns the number of rows affected.
 */
protected int executeInsert(String strInsertStmt)
throws HYAReposException {

    Statement       stmt = null;
    int             nRowsAffected = 0;
    Connection      con = null;

    try {
        //Get Connection
        con = poolmgr.getConnection(m_strConnName);
 
        // INSERT | DELETE
        stmt = con.createStatement();
		nRowsAffected = stmt.executeUpdate(strInsertStmt);
        stmt.close();

        //Release connection to pool
        poolmgr.releaseConnection(m_strConnName, con);

        return nRowsAffected;

    } //end try
    catch(SQLException se){

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }

        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (HYAJDBCException e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    } catch (Throwable e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    }

}

/**
 * Executes each prepared insert in the given vector.  When no connection
 * is passed in, a new one is taken from the pool and the inserts run in
 * their own transaction.  Unless the statement type is NO_ID or AUTO_ID,
 * a new object ID is first generated in tblObjects and bound to the
 * statement at the index returned by sqlFill.
 * Returns the last generated ID.
 */
protected int executeInsert(Vector vstInserts, Connection con, boolean commit)
throws HYAReposException {

    Statement               stmt = null;
    PreparedStatement       pstmt = null;
    int                     nRecordsInserted = 0;
    String                  strOIDStmt = null;
    int                     seqId = 0;
    Enumeration             enumValues = vstInserts.elements();
    String                  insertType = null;
    ResultSet               rset = null;
    HYAReposPrepStmt        reposPreStmt = null;
    Connection              conCaller = con;
    String                  insSQL = null;
    IHYASQLParse            ihyasqlp = null;
    int                     index = 0;

    try {
        if (con == null) {

            //Get Connection
            con = poolmgr.getConnection(m_strConnName);
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);		
            commit = true;
        } //end if

        while (enumValues.hasMoreElements()) {

            reposPreStmt = (HYAReposPrepStmt)enumValues.nextElement();
            insertType = reposPreStmt.getReposObjType();
            if ((insertType.equalsIgnoreCase(NO_ID_RETURNED)) ||
                (insertType.equalsIgnoreCase(AUTO_ID_RETURNED))) {
            } else {
                //Generate Object ID
                stmt = con.createStatement();
                strOIDStmt = "INSERT INTO tblObjects (OTID) VALUES (" +
                             insertType +
                             ")";
                stmt.executeUpdate(strOIDStmt);
                stmt.close();
            
                //Retrieve OID generated above
                stmt = con.createStatement();
                rset = stmt.executeQuery(
                           "SELECT CAST(@@IDENTITY AS int) AS 'Identity'");
                while(rset.next()) {
                    seqId = rset.getInt("Identity");			  	
                } //end while
                rset.close();
                stmt.close();
            } //end else

            //EXECUTE INSERT
            insSQL = reposPreStmt.getSQLStmt();
            ihyasqlp = reposPreStmt.getReposObj();
            pstmt = con.prepareStatement(insSQL);
            index = ihyasqlp.sqlFill(pstmt);
            if (index > 0) {
                pstmt.setInt(index, seqId);
            }

            nRecordsInserted += pstmt.executeUpdate();

            //RETRIEVE OID Value
            if (insertType.equalsIgnoreCase(AUTO_ID_RETURNED)) {
                stmt = con.createStatement();
                rset = stmt.executeQuery(
                           "SELECT CAST(@@IDENTITY AS int) AS 'Identity'");
                while(rset.next()) {
                    seqId = rset.getInt("Identity");			  	
                } //end while
                rset.close();
                stmt.close();
            } //end if
        } //end while

        if (commit) {
            con.commit();
            con.setAutoCommit(true);
            if (poolmgr != null) {
                //Release connection to pool
                poolmgr.releaseConnection(m_strConnName, con);
            } //end if
        } //end if

        return seqId;

    } //end try
    catch(SQLException se){

        try {
            //Roll back, and release the connection to pool if taken here (one passed in is released by its caller)
            if (con != null) { try { con.rollback(); con.setAutoCommit(true); } catch (SQLException re) { } }
            if (conCaller == null) poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }

        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (HYAJDBCException e) {

        try {
            //Release connection to pool if taken here (one passed in is released by its caller)
            if (conCaller == null) poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    } catch (Throwable e) {

        try {
            //Roll back, and release the connection to pool if taken here (one passed in is released by its caller)
            if (con != null) { try { con.rollback(); con.setAutoCommit(true); } catch (SQLException re) { } }
            if (conCaller == null) poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    }

}

/**
 * Utility method used to execute each delete statement contained within
 * the passed in vector.  When no connection is passed in, a new one is
 * taken from the pool and the deletes run in their own transaction.
 * Returns true if any row was deleted.
 */
protected boolean executeDelete(Vector vstDeletes, Connection con,
                                boolean commit)
throws HYAReposException {

    Statement           stmt = null;
    int                 nRowsAffected = 0;
    Enumeration         enumValues = vstDeletes.elements();
    HYAReposPrepStmt    reposPreStmt = null;
    Connection          conCaller = con;

    try {

        if (con == null) {
            //Get Connection
            con = poolmgr.getConnection(m_strConnName);
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            con.setAutoCommit(false);
            commit = true;
        } //end if
 
		while (enumValues.hasMoreElements()) {
            reposPreStmt = (HYAReposPrepStmt)enumValues.nextElement();

            // INSERT | DELETE
            stmt = con.createStatement();
		    nRowsAffected += stmt.executeUpdate(reposPreStmt.getSQLStmt());
            stmt.close();
        } //end while
        if (commit) {
            con.commit();
            con.setAutoCommit(true);
            if (poolmgr != null) {
                //Release connection to pool
                poolmgr.releaseConnection(m_strConnName, con);
            } //end if
        } //end if

        if (nRowsAffected > 0) {
            return true;
        } else {
            return false;
        } //end else
    } //end try
    catch (SQLException se) {

        try {
            //Roll back, and release the connection to pool if taken here (one passed in is released by its caller)
            if (con != null) { try { con.rollback(); con.setAutoCommit(true); } catch (SQLException re) { } }
            if (conCaller == null) poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }

        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (HYAJDBCException e) {

        try {
            //Release connection to pool if taken here (one passed in is released by its caller)
            if (conCaller == null) poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    } catch (Throwable e) {

        try {
            //Roll back, and release the connection to pool if taken here (one passed in is released by its caller)
            if (con != null) { try { con.rollback(); con.setAutoCommit(true); } catch (SQLException re) { } }
            if (conCaller == null) poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    }
}

/**
 *  Checks to see if a report name exists in the repository
 *  for a specified parent.
 *  Throw exceptions for low level errors.
 */
public Boolean checkReportNameExist(String strRptName, String parentID) 
throws RemoteException {

    Connection      con = null;
    PreparedStatement stmt = null;
    ResultSet       rset = null;
    Boolean         bRC = Boolean.FALSE;
    String          strSQL = null;

    try {
        strSQL = "SELECT r.name " +
                 "FROM tblReports r, tblParentChild p " +
                 "WHERE (p.ObjID = r.RptID) " +
                    "AND p.ParentID = ?" + 
                    " AND UPPER(r.Name) = UPPER(?)";

        //Get Connection
        con = poolmgr.getConnection(m_strConnName);

        //Run query
        stmt = con.prepareStatement(strSQL);
        stmt.setString(1, parentID);
        stmt.setString(2, strRptName);
        rset = stmt.executeQuery();
        while (rset.next()) {
            bRC = Boolean.TRUE;
        } //end while
        stmt.close();
        rset.close();

        //Release connection to pool
        poolmgr.releaseConnection(m_strConnName, con);

        return bRC;

    } //end try
    catch (HYAJDBCException e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);
    } catch (SQLException se) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }

        throw new HYAReposException(200, 2, false, se.getMessage(), se);

    } catch (Throwable e) {

        try {
            //Release connection to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (HYAJDBCException e1) {
            throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
        }

        throw new HYAReposException(200, 2, false, e.getMessage(), e);

    }

}

	
	public HYAReposReportID getReportID(String p_strRptName,String p_strCorp) throws HYAReposException {

			Connection l_cNewConnection = null;
			Statement  l_sStatement     = null;
			ResultSet  l_rsResultSet    = null;
			String	   l_strSQLStmt     = null;
			HYAReposReportID  l_Report = null;

			try {

                // Create a regular expression object
                RE re = new RE("'");
                // substitute a pattern '
                p_strCorp         = re.subst(p_strCorp, "''", 0);
                p_strRptName      = re.subst(p_strRptName, "''", 0);
              
               
				l_strSQLStmt =  "SELECT r.RPTID, rg.RPTGRPID " +
				               "FROM tblReports r, tblParentChild p, tblReportGroups rg " +
                               "WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) " +
                               "AND UPPER(rg.Name) = UPPER('" + p_strCorp +"') " +
				               "AND UPPER(r.Name) = UPPER('" + p_strRptName +"')";

				l_cNewConnection = poolmgr.getConnection(m_strConnName);
				l_sStatement = l_cNewConnection.createStatement();
				l_rsResultSet = l_sStatement.executeQuery(l_strSQLStmt);

				if (l_rsResultSet.next()){
					l_Report = new HYAReposReportID();
					l_Report.setReposReportID(new Integer(l_rsResultSet.getInt("RPTID")));
                    l_Report.setReposGroupID(new Integer(l_rsResultSet.getInt("RPTGRPID")));
					}
					l_sStatement.close();
					l_rsResultSet.close();
					poolmgr.releaseConnection(m_strConnName,l_cNewConnection);
					return l_Report;
				}

			catch (HYAJDBCException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}

			catch (SQLException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}

			catch (Exception e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}
			}


	/**
	this method returns all reports in repos.
	the caller needs to be the super user
	@param	p_strUID   - username
	@return reportlist - list of reports
	*/
	public LinkedList getAllReports(String p_strUID) throws RemoteException{
	LinkedList			reportlist = new LinkedList();
	HYAReposMSSQLReport report = new HYAReposMSSQLReport();

	// check auth
	if(!authenticateReportGroupAccess(p_strUID, "0", m_intSuper)){
		throw new HYAReposAuthenException(1,
			2,
			false,
			res.getString("not super user to list reports"));
	}

	
	// list all reports
	executeSelect(
		"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, "+
			"rt.Descrip AS TypeDescrip, rt.Icon "+
		"FROM tblReports r, tblReportType rt "+
		"WHERE (r.RTID = rt.RTID)",
		report,
		reportlist
	);

	return reportlist;
	
}


	/** 
	returns the reports contained in the specified reportgroup
	@param	p_strUID   - username
	@param	p_strRptGID - ID of the reportgroup
	@param	p_strRptID	- not used
	*/
public LinkedList getReports(String p_strUID, String p_strRptGID, String p_strRptID) throws RemoteException{
	LinkedList			  reportlist=null;
	HYAReposMSSQLReport report = new HYAReposMSSQLReport();
	StringBuffer		  sql=null;

	if(p_strRptID == null){
		p_strRptID = "0";
	}
	reportlist = new LinkedList();

	// check auth
	if(!authenticateReportGroupAccess(p_strUID, p_strRptGID, m_intGet)){
		throw new HYAReposAuthenException(1,
			2,
			false,
			res.getString("U or UG cannot list repots"));
	}

	// list contained reports
	sql = new StringBuffer(
				"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, "+
					"rt.Descrip AS TypeDescrip, rt.Icon "+
				"FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc "+
				"WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID)) AND rg.RptGrpID = ");

	sql.append(toIDList(p_strRptGID));
	executeSelect(sql.toString(), report, reportlist);

	return reportlist;
}


	/**
	gets a report definition from the repository
	@param	p_strUID   - username
	@param	p_strRptID - ID of the report
	@return report - repos report containing full report definition
	*/
	public HYAReposReport getReport(String p_strUID, String p_strRptID) throws RemoteException{
		HYAReposMSSQLReport      report = null;
		HYAReposMSSQLReportState state  = null;

		// check auth
		if(!authenticateReportAccess(p_strUID, p_strRptID, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot retrieve reports"));
		}

		report = new HYAReposMSSQLReport();
		state  = report.getState();
	
		// get report itself ///////////////////////////////////
		if(!executeSelect(
				"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, "+
					"rt.Descrip AS TypeDescrip, rt.Icon "+
				"FROM tblReports r, tblReportType rt "+
				"WHERE (r.RTID = rt.RTID) AND r.RptID = "+toIDList(p_strRptID),
				report
			)
		){
			return null;
		}
		// get report state ///////////////////////////////////
		if(!executeSelect(
				"SELECT RSID, State "+
				"FROM tblReportState "+
				"WHERE RSID = "+report.getReportStateID(),
				state
			)
		){
			return null;
		}
		// get objlinks for report
		getObjLinkList(p_strUID, p_strRptID, report.getObjectLinkList());
			
		return (HYAReposReport)report.clone();
	}


	/** inserts the specified report definition
	@param	p_strUID   - username
	@param	p_strFromID   - ID the new report is linked to as creator
  @param  p_strRptGID   - reportgroup to add report to
	@param	p_RRRReport - repos report containing report def
	@return reportID - ID of the report against which it is stored
	*/
	public String addReport(String p_strUID, String p_strFromID, String p_strRptGID, HYAReposReport p_RRRReport) throws RemoteException{
			Connection            l_cConnection       = null;
			HYAReposObjMapping    l_objMapping        = null;
			HYAReposPrepStmt      l_sqlobj            = null;
			HYAReposMSSQLReport   l_report            = new HYAReposMSSQLReport();
			l_report.copy(p_RRRReport);

      String                l_Obj               = null;
			Vector                l_vSortExpres       = new Vector();
			String                l_reportID          = null;
			String                l_reportStateID     = null;
			String                l_strCreatorPropID  = m_ISecProps.getSecObjInstPermPropertyID("Creator");
			String                l_objtype           = "5";

			try{
				// authenticate against the reportgroup
				if(!authenticateReportGroupAccess(p_strUID, p_strRptGID, m_intUpdate)){
					throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot add rpt to rptgrp"));
				}
				// authenticate against creating reports
				if(!authenticateReportAccess(p_strUID, "0", m_intAdd)){
					throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot creat rpt"));
				}
				
				/////////////////////////////////////////////////////////////
				// get connection, start transaction
				/////////////////////////////////////////////////////////////
				l_cConnection = poolmgr.getConnection(m_strConnName);
				// go in with iso - read committed
				l_cConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				l_cConnection.setAutoCommit(false);
	
				/////////////////////////////////////////////////////////////
				// create tblReportState entry, get ReportStateID
				/////////////////////////////////////////////////////////////
				HYAReposMSSQLReportState l_objState = l_report.getState();
				String      l_strState = "INSERT INTO tblReportState (State) VALUES (?)";
				l_sqlobj = new HYAReposPrepStmt();
				l_sqlobj.setSQLStmt(l_strState);
				l_sqlobj.setReposObjType("AUTO_ID");
				l_sqlobj.setReposObj(l_objState);
				l_vSortExpres.add(l_sqlobj);
				l_reportStateID = String.valueOf(executeInsert(l_vSortExpres, l_cConnection, false));
				l_vSortExpres.clear();

				/////////////////////////////////////////////////////////////
				// create tblReports entry, get ReportID
				/////////////////////////////////////////////////////////////
				l_report.setReportStateID(new Integer(l_reportStateID));
				String l_strReports = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

				l_sqlobj = new HYAReposPrepStmt();
				l_sqlobj.setSQLStmt(l_strReports);
				l_sqlobj.setReposObjType(l_objtype);
				l_sqlobj.setReposObj(l_report);
				l_vSortExpres.add(l_sqlobj);
				l_reportID = String.valueOf(executeInsert(l_vSortExpres, l_cConnection, false));
				l_vSortExpres.clear();
				
				/////////////////////////////////////////////////////////////
				// create entry into tblParentChild
				/////////////////////////////////////////////////////////////
				l_sqlobj = new HYAReposPrepStmt();
				l_objMapping = new HYAReposObjMapping();
				l_objMapping.addViewToViewGrpLink(l_reportID, p_strRptGID);
				l_sqlobj.setReposObjType("NO_ID");
				l_sqlobj.setSQLStmt(l_objMapping.getSQL());
				l_sqlobj.setReposObj(l_objMapping);
				l_vSortExpres.add(l_sqlobj);
				
				/////////////////////////////////////////////////////////////
				// create entry into tblObjLinks
				/////////////////////////////////////////////////////////////
				l_sqlobj = new HYAReposPrepStmt();
				l_objMapping = new HYAReposObjMapping();
				l_objMapping.insertObjLink(l_reportID, p_strFromID, l_strCreatorPropID, l_Obj);
				l_sqlobj.setSQLStmt(l_objMapping.getSQL());
				l_sqlobj.setReposObjType("NO_ID");
				l_sqlobj.setReposObj(l_objMapping);
				l_vSortExpres.add(l_sqlobj);
				
				executeInsert(l_vSortExpres, l_cConnection, true);
				
				return l_reportID;
			}

			catch (HYAClassCreateException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
					}

			catch (HYAJDBCException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
					}

			catch (Exception e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}
	}


	/**
	updates the specified report definition
	@param	p_strUID   - username
	@param	p_RRRReport - repos report containing report def
	@return if update was successfull
	*/
	public Boolean updateReport(String p_strUID, HYAReposReport p_RRRReport) throws RemoteException{
			Vector                l_vSortExpres       = new Vector();
			HYAReposPrepStmt      l_prepStmt          = new HYAReposPrepStmt();
			HYAReposMSSQLReport   l_report            = new HYAReposMSSQLReport();
			l_report.copy(p_RRRReport);
			String                l_objtype          = "5";

			// authenticate against updating reports
			if(!authenticateReportAccess(p_strUID, l_report.getReportID().toString(), m_intUpdate)){
				throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U cannot update rpt"));
			}

			/////////////////////////////////////////////////////////////
			// update tblReportState entry
			/////////////////////////////////////////////////////////////
			HYAReposMSSQLReportState l_objState = l_report.getState();

			if(l_objState != null){
				l_prepStmt.setSQLStmt("UPDATE tblReportState "+
								"SET State = ? " +
								"WHERE RSID IN(SELECT RSID FROM tblReports "+
											"WHERE RptID = "+l_report.getReportID().toString()+")");
				l_prepStmt.setReposObjType(l_objtype);
				l_prepStmt.setReposObj(l_objState);
				l_vSortExpres.add(l_prepStmt);
			}

			/////////////////////////////////////////////////////////////
			// update tblReport entry
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? "+
							"WHERE RptID = "+l_report.getReportID().toString());
			l_report.setReportStateID(0);
			l_prepStmt.setReposObjType(l_objtype);
			l_prepStmt.setReposObj(l_report);
			l_vSortExpres.add(l_prepStmt);
			
			if(executeUpdate(l_vSortExpres) > 0){
				return Boolean.TRUE;
			}

		return Boolean.FALSE;
	}


	/** deletes specified report from repository
	@param	p_strUID   - username
	@param	p_strRptID - ID of the report
	@return if delete was successfull
	*/
	public Boolean deleteReport(String p_strUID, String p_strRptID) throws RemoteException{
		Connection conn=null;
		// authenticate against deleting reports
		if(!authenticateReportAccess(p_strUID, p_strRptID, m_intDelete)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U cannot delete rpt"));
		}

		return deleteReport(p_strUID, getReport(p_strUID, p_strRptID), conn, true);
	}

        
	/** deletes specified report from repository
	@param	p_strUID   - username
	@param	p_RRRRept - report to delete
	@param	conn_ - connection to use
	@param	auto_ - passed on to executeDelete
	@return if delete was successfull
	*/
	protected Boolean deleteReport(String p_strUID, HYAReposReport p_RRRRept, Connection conn_, boolean auto_) throws RemoteException{

			Vector                l_vSortExpres       = new Vector();
			HYAReposPrepStmt      l_prepStmt          = new HYAReposPrepStmt();
			

			/////////////////////////////////////////////////////////////
			// delete tblReports entry
			/////////////////////////////////////////////////////////////
			l_prepStmt.setSQLStmt("DELETE FROM tblReports "+
							"WHERE RptID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);
	
			/////////////////////////////////////////////////////////////
			// delete tblReportState entry
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblReportState "+
							"WHERE RSID = "+p_RRRRept.getReportStateID().toString());
			l_vSortExpres.add(l_prepStmt);

			/////////////////////////////////////////////////////////////
			// delete tblParentChild enty
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblParentChild "+
							"WHERE objID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);
			
			/////////////////////////////////////////////////////////////
			// delete tblObjLinks enty
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblObjLinks "+
							"WHERE objID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);

			/////////////////////////////////////////////////////////////
			// delete tblObjects enty
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblObjects "+
							"WHERE objID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);

			return new Boolean(executeDelete(l_vSortExpres, conn_, auto_));
	}


	/// ReportType Access

	/**
	gets all the ReportType defintions from the repository
	@param	p_strUID   - username
	@return reporttypelist - a list containing repos reporttypes
	*/
	public LinkedList getReportTypes(String p_strUID) throws RemoteException{
		LinkedList  reporttypelist  = null;
		HYAReposMSSQLReportType  reposReportType  = new HYAReposMSSQLReportType();

		reporttypelist      = new LinkedList();

		// list reporttypes
		executeSelect(
				"SELECT RTID, Descrip, Icon "+
				"FROM tblReportType",
				reposReportType,
				reporttypelist
			);

		return reporttypelist;
	}


	
	/**
	gets a ReportType defintion from the repository
	@param	p_strUID   - username
	@param	p_strReportTypeID - ID of the ReportType
	@return reporttype - repos reporttype containing the reporttype definition
	*/
	public HYAReposReportType getReportType(String p_strUID, String p_strReportTypeID) throws RemoteException{
				HYAReposMSSQLReportType  reposReportType  = new HYAReposMSSQLReportType();
				
		if(!executeSelect("SELECT RTID, Descrip, Icon FROM tblReportType WHERE RTID = "+toIDList(p_strReportTypeID),
						reposReportType)){
							return null;
		}
		return (HYAReposReportType)reposReportType.clone();
	}


	/**
	validates a single numeric ID or a comma separated list of numeric IDs
	@param	p_strIDs - ID or list of IDs
	@return the IDs in SQL list format
	*/
	private String toIDList(String p_strIDs) throws HYAReposException {
		if(p_strIDs == null){
			return "NULL";
		}
		StringBuffer l_sbIDs = new StringBuffer();
		String[] l_arrIDs = p_strIDs.split(",");
		for(int i = 0; i < l_arrIDs.length; i++){
			String l_strID = l_arrIDs[i].trim();
			try {
				Long.parseLong(l_strID);
			}
			catch(NumberFormatException e) {
				throw new HYAReposException(200, 2, false, e.getMessage());
			}
			if(i > 0){
				l_sbIDs.append(",");
			}
			l_sbIDs.append(l_strID);
		}
		return l_sbIDs.toString();
	}


	/** 
	creates a new ReportType defintion to the repository
	@param	p_strUID   - username
	@param	p_RRTReporttype - repos reporttype containing reporttype def
	@return result of the insert as a string
	*/
	public String addReportType(String p_strUID, HYAReposReportType p_RRTReporttype) throws RemoteException{
		HYAReposMSSQLReportType  reportType  = new HYAReposMSSQLReportType();
		reportType.copy(p_RRTReporttype);

		Connection conn=null;
		Vector				  l_vSortExpres     = new Vector();
		HYAReposPrepStmt  l_prepStmt        = new HYAReposPrepStmt();
		/////////////////////////////////////////////////////////////
		// create tblReportType entry
		/////////////////////////////////////////////////////////////
		l_prepStmt.setSQLStmt("INSERT INTO tblReportType (RTID, Descrip, Icon ) VALUES (?, ?, ?)");
		l_prepStmt.setReposObjType("NO_ID");
		l_prepStmt.setReposObj(reportType);
		l_vSortExpres.add(l_prepStmt);

		return (new Integer(executeInsert(l_vSortExpres, conn, true))).toString();
	}



	/** 
	updates the specified ReportType definition against the repository
	@param	p_strUID   - username
	@param	p_RRTReporttype - repos reporttype containing reporttype def
	@return if update was successfull
	*/
	public Boolean updateReportType(String p_strUID, HYAReposReportType p_RRTReporttype) throws RemoteException{
		HYAReposMSSQLReportType  reposReportType  = new HYAReposMSSQLReportType();
		reposReportType.copy(p_RRTReporttype);

		Vector				  l_vSortExpres     = new Vector();
		HYAReposPrepStmt  l_prepStmt        = new HYAReposPrepStmt();

		Boolean l_bRetVal = Boolean.FALSE;

		Integer l_intRptID = new Integer(reposReportType.getReportTypeID()) ;
		reposReportType.setReportTypeID(-1);

		l_prepStmt.setSQLStmt("UPDATE tblReportType "+
						"SET Descrip = ?, Icon = ? " +
						"WHERE RTID = "+l_intRptID.toString());
		l_prepStmt.setReposObj(reposReportType);

		l_vSortExpres.add(l_prepStmt);

		if (executeUpdate(l_vSortExpres) > 0) {
			l_bRetVal = Boolean.TRUE;
		}

		

		return l_bRetVal;
	}


	/** 
	checks if reportgroup exists as specified
	@param	p_strName   - reportgroup name
	@return if reportgroup was found
	*/
	public Boolean checkReportGroupNameExist(String p_strName) throws RemoteException {
			Connection l_cNewConnection = null;
			Statement  l_sStatement     = null;
			ResultSet  l_rsResultSet    = null;
			String	   l_strSQLStmt     = null;
			Boolean    l_bExists		 = Boolean.FALSE;

			try {

                // Create a regular expression object
                RE re = new RE("'");
                // substitute a pattern '
                p_strName         = re.subst(p_strName, "''", 0);

                l_strSQLStmt =  "SELECT rg.name " +
				               "FROM tblReportGroups rg " +
                               "WHERE UPPER(rg.Name) = UPPER('" + p_strName +"')";

				l_cNewConnection = poolmgr.getConnection(m_strConnName);
				l_sStatement = l_cNewConnection.createStatement();
				l_rsResultSet = l_sStatement.executeQuery(l_strSQLStmt);

				while (l_rsResultSet.next()){
					// set to true if name found
					l_bExists = Boolean.TRUE;
				}
				
				l_sStatement.close();
				l_rsResultSet.close();
				poolmgr.releaseConnection(m_strConnName,l_cNewConnection);
				
				return l_bExists;
			} // end try

			catch (HYAJDBCException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
			}

			catch (SQLException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}

				throw new HYAReposException(200, 2, false, reposErrMsg); 
			}

			catch (Exception e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
			}
		}


	/** 
	lists all the defined reportgroups
	@return list of reportgroups 
	*/
	public LinkedList getAllReportGroups(String p_strUID) throws RemoteException{
		LinkedList				   reportGrouplist = new LinkedList();
		HYAReposMSSQLReportGrp   reposReportType = null;
		
		reposReportType = new HYAReposMSSQLReportGrp();

		// check super
		if(!authenticateReportGroupAccess(p_strUID, "0", m_intSuper)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}

		// get all reportgroups
		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture "+
						"FROM tblReportGroups rg",
						reposReportType,
						reportGrouplist);


		return reportGrouplist;
	}


	/** 
	lists the reportgroups linked to a specific user directly or via the groups the user is in
	@param	p_strUID - userid you want to list the reportgroups for
	@return list of reportgroups 
	*/
	public LinkedList getAllReportGroupsForUser(String p_strLoginUser, String p_strUID) throws RemoteException
	{
		LinkedList  reportGrouplist = null;	
		HYAReposMSSQLReportGrp   reposReportType = null;
		String      l_strGroupsThisUserIsInfrom = null;
		Iterator	l_iteTemp = null;
		int			l_intTempID = 0;
		HYAReposReportGrp l_RTGTemp = null;

		reposReportType = new HYAReposMSSQLReportGrp();

		// check auth
		if(!authenticateReportGroupAccess(p_strLoginUser, p_strUID, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}		

		if(p_strUID != null){
			// examine the groups this user is in and get string in SQL format
			l_strGroupsThisUserIsInfrom = getUserGroupsForUserSQL(p_strUID);
		}else{
			// sanity check
			p_strUID = "0";
		}
		if(l_strGroupsThisUserIsInfrom == null){
			l_strGroupsThisUserIsInfrom = "0";
		}
		reportGrouplist = new LinkedList();

		// get reportgroups this user is explicitely linked to
		// and get reportgroups via group membership

		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
						"FROM tblReportGroups rg, tblObjLinks ol " +
						"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + toIDList(p_strUID)+","+l_strGroupsThisUserIsInfrom + ")) "+
						"ORDER BY rg.RptGrpID",
						reposReportType,
						reportGrouplist);

		// make sure each corp is only reported once
		l_iteTemp = reportGrouplist.iterator();
		while(l_iteTemp.hasNext()){
			l_RTGTemp = (HYAReposReportGrp)l_iteTemp.next();

			if(l_intTempID != l_RTGTemp.getReportGroupID().intValue() ){
				l_intTempID = l_RTGTemp.getReportGroupID().intValue();
			}else{
				l_iteTemp.remove();
			}
		}

		return reportGrouplist;
	}



	/** 
	lists all the defined reportgroups for user/s or group/s specified
	but does not unroll groups
	@return list of reportgroups 
	*/
	public LinkedList getReportGroupsForUserOrGroup(String p_strLoginUser, String p_strUORG) throws RemoteException{
		LinkedList				   reportGrouplist    = null;
		String l_strUORG = p_strUORG;
		HYAReposMSSQLReportGrp   reposReportType = null;
		Iterator	l_iteTemp = null;
		int			l_intTempID = 0;
		HYAReposReportGrp l_RTGTemp = null;
		
		
		if(l_strUORG == null){
			l_strUORG = "0";
		}

		reposReportType = new HYAReposMSSQLReportGrp();

		// check auth
		if(!authenticateReportGroupAccess(p_strLoginUser, l_strUORG, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}

		reportGrouplist = new LinkedList();

		// get reportgroups the given ids are explicitely linked to
		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
						"FROM tblReportGroups rg, tblObjLinks ol " +
						"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + toIDList(l_strUORG) + ")) "+
						"ORDER BY rg.RptGrpID",
						reposReportType,
						reportGrouplist);

		// make sure each corp is only reported once
		l_iteTemp = reportGrouplist.iterator();
		while(l_iteTemp.hasNext()){
			l_RTGTemp = (HYAReposReportGrp)l_iteTemp.next();

			if(l_intTempID != l_RTGTemp.getReportGroupID().intValue() ){
				l_intTempID = l_RTGTemp.getReportGroupID().intValue();
			}else{
				l_iteTemp.remove();
			}
		}


		return reportGrouplist;
		
	}


	/** 
	lists the reportgroups linked to the groups the specified user is in
	@return list of reportgroups 
	*/
	public LinkedList getReportGroupsForUsersGroups(String p_strLoginUser, String p_strUORG) throws RemoteException{
		LinkedList				   reportGrouplist    = null;
		String l_strUORG = p_strUORG;
		HYAReposMSSQLReportGrp   reposReportType = null;
		String      l_strGroupsThisUserIsInfrom = null;
		Iterator	l_iteTemp = null;
		int			l_intTempID = 0;
		HYAReposReportGrp l_RTGTemp = null;

		reposReportType = new HYAReposMSSQLReportGrp();

		// check auth
		if(!authenticateReportGroupAccess(p_strLoginUser, l_strUORG, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}

		if(l_strUORG != null){
			// examine the groups this user is in and get string in SQL format
			l_strGroupsThisUserIsInfrom = getUserGroupsForUserSQL(p_strUORG);
		}
		if(l_strGroupsThisUserIsInfrom == null){
			l_strGroupsThisUserIsInfrom = "0";
		}

		reportGrouplist = new LinkedList();

		// get reportgroups via group membership
		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
						"FROM tblReportGroups rg, tblObjLinks ol " +
						"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + l_strGroupsThisUserIsInfrom + ")) "+
						"ORDER BY rg.RptGrpID",
						reposReportType,
						reportGrouplist);

		// make sure each corp is only reported once
		l_iteTemp = reportGrouplist.iterator();
		while(l_iteTemp.hasNext()){
			l_RTGTemp = (HYAReposReportGrp)l_iteTemp.next();

			if(l_intTempID != l_RTGTemp.getReportGroupID().intValue() ){
				l_intTempID = l_RTGTemp.getReportGroupID().intValue();
			}else{
				l_iteTemp.remove();
			}
		}
		
		return reportGrouplist;
	}


	/**
	* Return the Report Group.
	* 
	*	@param userID:  The ID of the requesting User
	*	@param rptGrpID:  The ID of the Report Group to retrieve.
	* @returns HYAReposReportGrp;  A Repository vo object populated 
	*			by the IHYARepository implementation.
	*/
	
	public HYAReposReportGrp getReportGroup(String userID, String rptGrpID)
					throws RemoteException
	{
		HYAReposMSSQLReportGrp rptGrp = null;
		StringBuffer msg = null;
		StringBuffer sql = null;


		//	Verify Authenticated User.
		if (!authenticateReportGroupAccess(userID, rptGrpID, m_intGet))
		{
			// A missing key in res makes getString throw MissingResourceException instead of the
			// permission exception.
			msg = new StringBuffer( res.getString("U cannot retrieve rptgrp") );

			//	User does not have permission.
			throw new HYAReposAuthenException( 1, 2, 
							false, msg.toString() );
		}
		rptGrp = new HYAReposMSSQLReportGrp();
		sql = new StringBuffer();
		sql.append("SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture");
		sql.append(" FROM tblReportGroups rg");
		sql.append("\tWHERE rg.RptGrpID = ");
				sql.append(toIdList(rptGrpID));

		// null is returned when executeSelect reports false. The object links are only loaded
		// after that check passes.
		if ( !executeSelect(sql.toString(), rptGrp) )
			return null;

		getObjLinkList(userID, rptGrpID, rptGrp.getObjectLinkList());

		return (HYAReposReportGrp) rptGrp.clone();
	}

	
	/**
	* Add a Report Group.
	* 
	* @param userID:  The User
	*	@param assignedToID:  The Group that the Report Group belongs to
	* @param rptGrp: a ReportGroup object to add to the repository.
	*		
	*	@return String: identity of newly added report group
	*/
	public String addReportGroup(String userID, String assignedToID,
										HYAReposReportGrp rptGrp)
						throws RemoteException
	{
		Connection conn = null;
		String insertSQL;
		Vector stmts = new Vector();
		String newId;
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		HYAReposPrepStmt linkStmt = new HYAReposPrepStmt();
		HYAReposMSSQLReportGrp reportGroup = null;
		reportGroup = new HYAReposMSSQLReportGrp();
		reportGroup.Copy(rptGrp);
		StringBuffer msg = null;
		String instPermPropID = null;
		String secObjectType = "3";
		String auditObj = null;

		// Looked up before the try, so a failure here is not wrapped by the handlers below.
		instPermPropID = m_ISecProps.getSecObjInstPermPropertyID("Creator");

			try
			{
				// No report group ID exists before the insert, so "0" is passed as the object ID
				// in the permission check.
				if (!authenticateReportGroupAccess(userID, "0", m_intAdd))
				{
					msg = new StringBuffer( res.getString("U cannot create rptgrp") );
							
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,	false, msg.toString() );
				}


				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				// Set on every borrowed connection, because the level a pooled connection
				// currently has is not known here. Auto-commit is then turned off, so the group
				// row and its link share this connection's transaction.
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

				conn.setAutoCommit(false);

				//	Build INSERT Statement.
				insertSQL = "INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, ?, ?)";
				reposStmt.setSQLStmt(insertSQL);
				reposStmt.setReposObjType(secObjectType);
				reposStmt.setReposObj(reportGroup);
				stmts.addElement(reposStmt);

				//	Execute the prep Statment to add the Report Group.
				try
				{
					// Only the last executeInsert on this connection passes true. The value
					// returned here becomes the ObjID of the link row, so the group insert has to
					// run first.
					newId = String.valueOf( executeInsert(stmts, conn, false) );
				}
				finally
				{
					// The same Vector is reused for the link statement. Clearing it keeps the
					// group insert from being executed a second time.
					stmts.removeAllElements();
				}

				//	Build another statement.
				linkStmt = new HYAReposPrepStmt();
				HYAReposObjMapping reposObjMap = new HYAReposObjMapping();
				reposObjMap.insertObjLink(newId, assignedToID, instPermPropID, auditObj);
				insertSQL = reposObjMap.getSQL();
				linkStmt.setSQLStmt(insertSQL);
				linkStmt.setReposObjType("NO_ID");
				linkStmt.setReposObj(reposObjMap);
				stmts.addElement(linkStmt);

				//	Execute the prep Statment to add the Report Group Link.
				executeInsert(stmts, conn, true);

				return newId;
			}
			catch (HYAClassCreateException e)
			{
				// On any failure the connection goes back to the pool before rethrowing. If
				// releasing fails, that error's message replaces the original one. A failed
				// permission check inside the try also lands in these handlers and surfaces as a
				// code 200 repository exception.
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAJDBCException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	

			catch (Exception e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	
	}


	/**
	* Update a Report Group.
	* 
	* @param userID:  The User
	* @param rptGrp: a ReportGroup object to update in the repository.
	*		
	*	@return Boolean: TRUE if the report group was updated
	*/
	public Boolean updateReportGroup(String userID,	HYAReposReportGrp rptGrp)
						throws RemoteException
	{
		Vector stmts = new Vector();
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		HYAReposMSSQLReportGrp reportGroup = null;
		reportGroup = new HYAReposMSSQLReportGrp();
		reportGroup.Copy(rptGrp);
		String updateSQL = null;
		StringBuffer msg = null;
		Boolean retVal = Boolean.FALSE;

			//	Verify Authenticated User.
			if (!authenticateReportGroupAccess(userID, rptGrp.getReportGroupID().toString(), m_intUpdate))
			{
				msg = new StringBuffer( res.getString("U cannot update rptgrp") );
				
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2,
						false, msg.toString() );
			}

			//	Build UPDATE Statement.
			updateSQL = new StringBuffer().append("UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = ?").
					append(" WHERE RptGrpID = ").append(toIdList(String.valueOf(reportGroup.getReportGroupID()))).toString();
			reposStmt.setSQLStmt(updateSQL);
			reposStmt.setReposObj(reportGroup);
			stmts.addElement(reposStmt);

	  	//	Execute the prep Statment.
			if (executeUpdate(stmts) > 0)
				retVal = Boolean.TRUE;
			// TRUE only when executeUpdate reports at least one row, so an ID with no matching row
			// gives FALSE rather than an exception. Permission and ID parsing failures propagate,
			// since nothing in this method catches them.
			return retVal;
	}


	/**
	* Delete a Report Group.
	* 
	* @param userID:  The User
	* @param rptGrpID: The Report Group to delete
	* @param parentID: The Parent of the Report Group
	*		
	*	@return Boolean: 
	*/
	public Boolean deleteReportGroup(String userID,	String rptGrpID, String parentID)
						throws RemoteException
	{
		Connection conn = null;
		Boolean retVal = Boolean.FALSE;
		Vector stmts = new Vector();
		LinkedList reportsInGroup = new LinkedList();
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		StringBuffer msg = null;
		HYAReposReport report;

			try
			{
				//	Verify Authenticated User.
				if (!authenticateReportGroupAccess(userID, rptGrpID, m_intDelete))
				{
					msg = new StringBuffer( res.getString("U or UG cannot delete rptgrp") );
					
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,
							false, msg.toString() );
				}

				//	Get the reports belonging to the Report Group
				reportsInGroup = getReports(userID , rptGrpID, parentID);

				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				//	Turn off AutoCommit so all the operations can be done as a single transaction.
				conn.setAutoCommit(false);

				//	for each report delete from table
				Iterator itrRpt = reportsInGroup.iterator();
				// The reports were read before the connection was taken. Each is then deleted
				// through the shared connection with false, ahead of the group rows below.
				while ( itrRpt.hasNext() )
				{
					report = (HYAReposReport)itrRpt.next();
					deleteReport(userID, report, conn, false);
				}

				reposStmt = new HYAReposPrepStmt();
				// Order: the group row, the parent-child rows where the group is parent, its
				// object links, then its object row. Only the final executeDelete passes true.
				reposStmt.setSQLStmt("DELETE FROM tblReportGroups WHERE RptGrpID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

				reposStmt = new HYAReposPrepStmt();
				reposStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ParentID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

				reposStmt = new HYAReposPrepStmt();
				reposStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

				reposStmt = new HYAReposPrepStmt();
				reposStmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

		  	//	Execute the prep Statment.
				retVal = new Boolean(executeDelete(stmts, conn, true));

				return retVal;
			}
			catch (SQLException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAClassCreateException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAJDBCException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	

			catch (Exception e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	
	}


	/**
	* Move a Report to a Report Group.
	* 
	* @param userID:  The User
	*	@param reportID:  The Report to move
	*	@param rptGroupID:  The Report Group that the Report is to be added to
	*		
	*	@return Boolean: 
	*/
	public Boolean moveReportToReportGroup(String userID,	String reportID, String rptGroupID)
						throws RemoteException
	{
		Connection conn = null;
		Vector stmts = new Vector();
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		StringBuffer msg = null;

		try
		{

			//	Verify Authenticated User.
				if (!authenticateReportGroupAccess(userID, rptGroupID, m_intAdd))
				{
					// Permission is checked against the target group with the add operation;
					// nothing here checks rights on the report itself.
					msg = new StringBuffer( res.getString("U cannot add rpt ot rptgrp") );
							
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,
							false, msg.toString() );
				}

				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				//	Set a parameter that indicates you will control the transaction
				conn.setAutoCommit(false);


				// Removes the report's parent-child rows for every parent, not only for one group.
				reposStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ObjID = " + toIdList(reportID));
				stmts.addElement(reposStmt);

				try
				{
					// A false result stops before the new link is inserted. The handlers below
					// rewrap this exception as another code 200 exception with the same message.
					if (!executeDelete(stmts, conn, false))
						throw new HYAReposException( 200, 2, false, res.getString("cannot remove rpt from rptgrp") );
				}
				finally
				{
					// Cleared so the delete is not run again together with the insert.
					stmts.clear();
				}

				reposStmt = new HYAReposPrepStmt();
				HYAReposObjMapping reposObjMap = new HYAReposObjMapping();
				reposObjMap.addViewToViewGrpLink(reportID, rptGroupID);

				reposStmt.setReposObjType("NO_ID");
				reposStmt.setSQLStmt( reposObjMap.getSQL() );
				reposStmt.setReposObj(reposObjMap);
				stmts.addElement(reposStmt);

	  		//	Execute the prep Statment.
				executeInsert(stmts, conn, true);
				return Boolean.TRUE;
		}
		catch (HYAClassCreateException e)
		{
			try
			{
				//	Release the connection to the Connection Pool
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee)
			{
				throw new HYAReposException( 200, 2, false, ee.getMessage() );
			}
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}
		catch (HYAJDBCException e)
		{
			try
			{
				//	Release the connection to the Connection Pool
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee)
			{
				throw new HYAReposException( 200, 2, false, ee.getMessage() );
			}
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}	

		catch (Exception e)
		{
			try
			{
				//	Release the connection to the Connection Pool
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee)
			{
				throw new HYAReposException( 200, 2, false, ee.getMessage() );
			}
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}	
	}


	

	//************************************************************************
	//  Database Methods
	//************************************************************************
	
	/**
	* Get all Databases that the User or User's Groups have access to.
	* 
	*	@param userID:  The requesting User ID
	*	@param groupID:  Group ID
	* @returns LinkedList: Databases
	*/
	public LinkedList getAllDatabasesForUser(String userID, String groupID)
						throws RemoteException
	{
		String groupsSql = null;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		StringBuffer sql = null;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, groupID, m_intGet))
			{
				//	User does not have permission.			
				throw new HYAReposAuthenException( 1, 2,
							false, res.getString("U cannot list db") );
			}

			// When groupID is null it becomes "0" but groupsSql stays null. StringBuffer appends
			// that as the text null, so the list reads IN (0, null).
			if (groupID != null)
			{
				groupsSql = getUserGroupsForUserSQL(groupID);
				if (groupsSql == null)
					groupsSql = "0";
			}
			else
				groupID = "0";


		  //	Build SQL Statement		  	  
			sql = new StringBuffer();

			// DISTINCT is needed because the join with tblObjLinks yields one row per matching
			// link, so a database linked to several listed groups would otherwise repeat.
			// ConnectInfo is returned empty in the per-user lists; only the getAllDatabases
			// overloads and getDatabase read the stored value.
			sql.append("SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip");
			sql.append(" FROM tblDatabases db, tblDBType dt, tblObjLinks ol");
			sql.append(" WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (");
			sql.append(toIdList(groupID));
			sql.append(", ");
			sql.append(groupsSql);
			sql.append(")");

			//	Execute the Select
			executeSelect(sql.toString(), db, results);

	  	return results;  
	}

	
	/**
	* Get all Databases the passed user or passed user's group has access to.
	* 
	*	@param userID:  The requesting User ID
	*	@param groupID:  Group ID
	* @returns LinkedList: databases
	*/
	public LinkedList getDatabasesForUserOrGroup(String userID, String groupID)
						throws RemoteException
	{
		String sql;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			//	Build SQL Statement		  	  
			if (groupID == null) groupID = "0";

			// With a null groupID the list becomes IN (0). A list such as "4,9" matches links to
			// either group.
			sql = new StringBuffer ("SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, " +
									"db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
									"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
									"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (")
					.append(toIdList(groupID)).append(")").toString();		

			//	Execute the Select
			executeSelect(sql, db, results);

	  	return results;  
	}

	
	/**
	* Get all Databases for a user and the group that the user belongs to.
	* 
	* @param userID:  The requesting User ID
	* @param groupID:  Group ID
	* @returns LinkedList: Databases
	*/
	public LinkedList getDatabasesForUsersGroups (String userID, String groupID)
						throws RemoteException
	{
		String groupsSql = null;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		StringBuffer sql = null;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			// Unlike getAllDatabasesForUser, only the groups from getUserGroupsForUserSQL are
			// listed, not groupID itself. With a null groupID the list reads IN (null).
			if (groupID != null)
			{
				groupsSql = getUserGroupsForUserSQL(groupID);
				if (groupsSql == null)
					groupsSql = "0";
			}
			else
				groupID = "0";


		  //	Build SQL Statement		  	  
			sql = new StringBuffer();

			// ConnectInfo is NULL here rather than the empty string used by the other per-user
			// lists.
			sql.append("SELECT DISTINCT db.DBID, db.Name, NULL AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID,  db.GlobalDBID, dt.Descrip");
			sql.append(" FROM tblDatabases db, tblDBType dt, tblObjLinks ol");
			sql.append(" WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (");
			sql.append(groupsSql);
			sql.append(")");

			//	Execute the Select
			executeSelect(sql.toString(), db, results);

	  	return results;  
	}

	
	/**
	* Return a list of all Databases.
	* 
	* @param userID:  The requesting User ID
	* @returns LinkedList: databases
	*/
	public LinkedList getAllDatabases(String userID)
						throws RemoteException
	{
		String sql;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			//	Build SQL Statement		  	  
			sql = new String("SELECT db.DBID, db.Name, db.ConnectInfo, " + 
							 "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
							 "FROM tblDatabases db, tblDBType dt "+
							 "WHERE (db.DBTID = dt.DBTID)");

			//	Execute the Select
			executeSelect(sql, db, results);

    	return results;  
	}

	/**
	* Get all Databases for passed in GlobalDBID and DBTID
	* 
	* @param userID:  The requesting User ID
	* @param globalDBIDs:  comma separated list of Global DB IDs
	* @param dbtIDs:  comma separated list of DB Types
	* @returns LinkedList: databases
	*/
	public LinkedList getAllDatabases(String userID, String globalDBIDs, String dbtIDs)
						throws RemoteException
	{
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		StringBuffer sql = null;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			//	Build SQL Statement		  	  
			sql = new StringBuffer();
			// Both filters apply together. Example: globalDBIDs "3,5" and dbtIDs "1" give
			// "db.GlobalDBID IN(3, 5) AND db.DBTID IN(1)". A null list gives IN(null).
			sql.append("SELECT db.DBID, db.Name, db.ConnectInfo, ");
			sql.append("db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip");
			sql.append(" FROM tblDatabases db, tblDBType dt ");
			sql.append("WHERE (db.DBTID = dt.DBTID)");
			//	Builds IN list of database global IDs
			sql.append("AND db.GlobalDBID IN(");
			sql.append(toIdList(globalDBIDs));
			sql.append(") ");
			//	Builds IN list of database type IDs
			sql.append("AND db.DBTID IN(");
			sql.append(toIdList(dbtIDs));
			sql.append(")");
			//	Execute the Select
			executeSelect(sql.toString(), db, results);

    	return results;  
	}

	
	/**
	* Get a Database Object.
	* 
	* @param userID:  The requesting User ID
	*	@param groupID:  The Group User Object belongs to  		  	  
	*	@param dbID:  The identity of the database to retrieve 
	* @returns HYAReposDatabase;  A repository vo object populated 
	*					by the IHYARepository implementation.
	*/
	public HYAReposDatabase getDatabase(String userID, String groupID, String dbID)
					throws RemoteException
	{
		String sql;
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, dbID, m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
						false, res.getString("U cannot get DB") );
			}

			//	Build SQL Statement		  	  
			sql = new StringBuffer("SELECT db.DBID, db.Name, db.ConnectInfo, " + 
							 "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
							 "FROM tblDatabases db, tblDBType dt " + 
							 "WHERE (db.DBTID = dt.DBTID) " + 
							 "AND db.DBID = ")
					.append(toIdList(dbID)).toString();

			//	Execute the Select
			if ( !executeSelect(sql, db) )
				return null;

			// Object links are loaded here with groupID, whereas getReportGroup passes userID.
			getObjLinkList(groupID, dbID, db.getObjectLinkList());

			return (HYAReposDatabase) db.clone();
	}

	
	/**
	* Add a Database.
	* 
	* @param userID:  The requesting User
	* @param groupID:  The Group User Object belongs to  		  	  
	* @param reposDatabase: a Database object to add to the repository.
	*		
	*	@return String: identity of newly added db
	*/
	public String addDatabase(String userID, String groupID,
										HYAReposDatabase reposDatabase)
						throws RemoteException
	{
		String videoId = null;
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		db.copy(reposDatabase);
		Connection conn = null;
		HYAReposPrepStmt linkStmt = null;
		String auditObj = null;
		String secObjectType = "4";
		String instPermPropID = null;
		// Looked up before the try, so a failure here is not wrapped by the handlers below.
		instPermPropID = m_ISecProps.getSecObjInstPermPropertyID("Creator");

			try
			{
				//	Verify Authenticated User.
				if (!authenticateDatabaseAccess(userID, "0", m_intAdd))
				{
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,
							false, res.getString("U cannot create DB") );
				}

				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				//	Turn off AutoCommit so all the operations can be done as a single transaction.
				conn.setAutoCommit(false);

				String insertSQL = "INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID) VALUES (?, ?, ?, ?, ?, ?, ?)";

				Vector stmts = new Vector();
				HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
					reposStmt.setSQLStmt(insertSQL);
					reposStmt.setReposObjType(secObjectType);
					reposStmt.setReposObj(db);
					stmts.addElement(reposStmt);

				//	Execute the prep Statment.
				try
				{
					// The returned value is the new database's ID and becomes the ObjID of its
					// links. The Vector is cleared so this insert is not executed again with the
					// link statement.
					videoId = String.valueOf( executeInsert(stmts, conn, false) );
				}
				finally
				{
					stmts.clear();
				}

				//	Link the new Database through its own object links, or add a Creator link for the group.
				LinkedList aLinkList = db.getObjectLinkList();
				// When links are supplied, only those assigned to groupID (case-insensitive) are
				// stored, each rewritten to the new ID with the Creator permission; the others are
				// dropped. A null groupID matches none, so no link is written and the insert is
				// committed alone. A link with a null
				// assigned ID throws and is rewrapped by the handlers below.
				if (aLinkList.size() > 0)
				{
					Iterator itrLinks = null;
					itrLinks = aLinkList.iterator();
					HYASecObjLink anObjLink = null;
					boolean linked = false;
					while ( itrLinks.hasNext() )
					{
						anObjLink = (HYASecObjLink)itrLinks.next();
						if (anObjLink.getAssignedToID().equalsIgnoreCase(groupID))
						{
							anObjLink.setObjectID(videoId);
							anObjLink.setInstancePermissionID( m_ISecProps.getSecObjInstPermPropertyID("Creator") );
							addObjectLink(anObjLink, conn, true);
							linked = true;
						}
					}
					if (!linked)
					{
						conn.commit();
						conn.setAutoCommit(true);
						poolmgr.releaseConnection(m_strConnName, conn);
					}
				}
				else
				{
					//	Build another statement.
					linkStmt = new HYAReposPrepStmt();
					HYAReposObjMapping reposObjMap = new HYAReposObjMapping();
					reposObjMap.insertObjLink(videoId, groupID, instPermPropID, auditObj);
					insertSQL = reposObjMap.getSQL();
					linkStmt.setSQLStmt(insertSQL);
					linkStmt.setReposObjType("AUTO_ID");
					linkStmt.setReposObj(reposObjMap);
					stmts.addElement(linkStmt);
		
					//	Execute the prep Statment to add the Database Link.
					executeInsert(stmts, conn, true);
				}

				return videoId;
			}
			catch (HYAClassCreateException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAJDBCException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	

			catch (Exception e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	
	}


	/**
	* Update a Database.
	* 
	* @param userID:  The User
	*	@param groupID:  The Group User Object belongs to  		  	  
	* @param reposDatabase: a Database Object to update in the repository.
	* @return Boolean: 
	*/
	public Boolean updateDatabase(String userID, String groupID,
										HYAReposDatabase reposDatabase)
						throws RemoteException
	{
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		db.copy(reposDatabase);
		Boolean retVal = Boolean.FALSE;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, db.getDBID().toString(), m_intUpdate))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2,
						false, res.getString("U cannot update DB") );
			}

			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE tblDatabases SET Name = ?, DBTID = ?, ConnectInfo = ?, MeasureDim = ?, AliasTable = ?, GlobalDBID = ?");
      	// The row is chosen by the copied object's DBID. No matching row returns FALSE, while a
      	// null DBID already throws a NullPointerException in the permission check above.
      	sql.append(" WHERE DBID = ").append(toIdList(String.valueOf(db.getDBID())));

			Vector stmts = new Vector();
			HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
			reposStmt.setSQLStmt(sql.toString());
			reposStmt.setReposObj(db);
			stmts.addElement(reposStmt);

	  	//	Execute the prep Statment.
			if (executeUpdate(stmts) > 0)
				retVal = Boolean.TRUE;
			return retVal;	
	}


	/**
	* Normalize a single numeric ID or a comma separated list of numeric IDs.
	*/
	private String toIdList(String ids) throws RemoteException
	{
		// A null list becomes the SQL literal null, so the statement still builds and the
		// comparison is made against NULL instead of failing here.
		if (ids == null)
			return "null";
		StringBuffer list = new StringBuffer();
		// Each comma-separated part must parse as a long and the parsed value is written back, so
		// only digits and a minus sign reach the SQL text. For " 12,07 " the result is "12, 7".
		// Route any ID that is concatenated into SQL through this method.
		String[] parts = ids.split(",");
		try
		{
			// split drops trailing empty parts, so "5," gives "5". An empty string, ",5" or "5,,6"
			// leave an empty part that fails to parse.
			for (int i = 0; i < parts.length; i++)
			{
				if (i > 0)
					list.append(", ");
				list.append(Long.parseLong(parts[i].trim()));
			}
		}
		catch (NumberFormatException e)
		{
			// Non-numeric parts and values beyond the long range both end here as a code 200
			// repository exception, before any statement runs.
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}
		return list.toString();
	}


    public Boolean deleteDatabase(String strUserName, String strDatabaseName, String strDatabaseID) throws RemoteException {
        Connection sqlConn = null;
        Vector     vectSQL = new Vector();
        HYAReposPrepStmt   sqlStmt = new HYAReposPrepStmt();
        LinkedList linkedlistTemp = null;

        // Check for access to delete
        if (!authenticateDatabaseAccess(strUserName, strDatabaseID, m_intDelete)) {
            throw (new HYAReposAuthenException (1,
                                                2, false, res.getString("U cannot delete DB")));
        }
            
        String strNumDatabaseID = toNumericID(strDatabaseID);

        // Add the delete for the database in the database table
        sqlStmt.setSQLStmt("DELETE FROM tblDatabases WHERE DBID = " + strNumDatabaseID);
        vectSQL.add(sqlStmt);

        // Add the delete for the database in the object links table
        sqlStmt = new HYAReposPrepStmt();
        sqlStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strNumDatabaseID);
        vectSQL.add(sqlStmt);

        // Add the delete statement to tidy up the object permission table.. this sql stmt works as follows
		// The select statement, from the links table, finds the uniques in the links table (select distinct).
		// we then determine if which avl props in the linkprops table that are not in the set given by the links table
		// and delete it - this is in the use of the [NOT IN {}] clause.
		sqlStmt = new HYAReposPrepStmt();
		sqlStmt.setSQLStmt(	"DELETE FROM tblObjLinkProps " +
							"WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
		vectSQL.add(sqlStmt);

        // Now we delete the database object itself
        sqlStmt = new HYAReposPrepStmt();
        sqlStmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strNumDatabaseID);
        vectSQL.add(sqlStmt);

        return (new Boolean(executeDelete(vectSQL, sqlConn, true)));
    }


   /**
   * Returns the numeric identifier in its canonical SQL literal form
   */
   private static String toNumericID(String strID) {
        // Parsing with Long.parseLong means only a whole number can reach the SQL that is built by
        // concatenation, and it comes back in one form, so " 0042 " becomes "42" and "-7" stays
        // "-7". Text that is not a number, or is outside the long range, throws
        // NumberFormatException. A null ID throws NullPointerException. Callers catch both as
        // Exception and rethrow them as HYAReposException.
        return String.valueOf(Long.parseLong(strID.trim()));
   }


    public LinkedList   getDBTypes(String strUserName) throws RemoteException {
        LinkedList linkedlistTemp = new LinkedList();
        HYAReposMSSQLDatabaseType sqlClassTemp;

        sqlClassTemp = new HYAReposMSSQLDatabaseType();
        executeSelect("SELECT DBTID, Descrip FROM tblDBType", sqlClassTemp, linkedlistTemp);

        return (linkedlistTemp);
    }


    public HYAReposDatabaseType getDBType(String strUserName, String strDBTypeID) throws RemoteException {
        HYAReposMSSQLDatabaseType sqlClassTemp = new HYAReposMSSQLDatabaseType();
        String stringTemp;

        stringTemp = "SELECT DBTID, Descrip FROM tblDBType WHERE DBTID = " + toNumericID(strDBTypeID);
        if (executeSelect(stringTemp, sqlClassTemp))
            return ((HYAReposDatabaseType)sqlClassTemp.clone());
        else
            return (null);
    }


    public String   addDBType(String strUserName, HYAReposDatabaseType reposDBType) throws RemoteException {
        HYAReposMSSQLDatabaseType sqlClassTemp = new HYAReposMSSQLDatabaseType();
        Connection sqlConn = null;
        Vector     vectSQL = new Vector();
        String     strReturnKey;
        HYAReposPrepStmt   sqlStmt = new HYAReposPrepStmt();
        Connection conn = null;
        String newPrimaryKey = null;

        // Convert the base class into an version specific database class
        sqlClassTemp.copy(reposDBType);
        sqlStmt.setSQLStmt("INSERT INTO tblDBType (DBTID, Descrip) VALUES (?, ?)");
        sqlStmt.setReposObjType("NO_ID");
        sqlStmt.setReposObj(sqlClassTemp);
        vectSQL.add(sqlStmt);

        return(new Integer(executeInsert(vectSQL, sqlConn, true)).toString());
    }


    public Boolean  updateDBType(String strUserName, HYAReposDatabaseType reposDBType) throws RemoteException {
        HYAReposMSSQLDatabaseType sqlClassTemp = new HYAReposMSSQLDatabaseType();
        Vector vectSQL = new Vector();
        HYAReposPrepStmt   sqlStmt = new HYAReposPrepStmt();
        Boolean booleanTemp = Boolean.FALSE;
        Integer intTemp;

        // Convert the base class into a version specific database class
        sqlClassTemp.copy(reposDBType);

        // Get the primary key value from the sqlClass and set it to the default -1;
        intTemp = new Integer(sqlClassTemp.getDBTypeID());
        sqlClassTemp.setDBTypeID(-1);

        // The where clause needs a string
        sqlStmt.setSQLStmt("UPDATE tblDBType SET Descrip = ? WHERE DBTID = " + intTemp.toString());
        sqlStmt.setReposObj(sqlClassTemp);
        vectSQL.add(sqlStmt);

        if (executeUpdate(vectSQL) > 0)
            booleanTemp = Boolean.TRUE;

        return (booleanTemp);
    }

		
    public LinkedList       getObjTypes(String strUserName) throws RemoteException {
        LinkedList linkedlistTemp = new LinkedList();
        HYAReposMSSQLObjectType sqlClassTemp;

        sqlClassTemp = new HYAReposMSSQLObjectType();
        executeSelect("SELECT OTID, Descrip FROM tblObjTypes", sqlClassTemp, linkedlistTemp);

        return (linkedlistTemp);
    }

    
    public HYAReposObjectType       getObjType(String strUserName, String strObjTypeID) throws RemoteException {
        HYAReposMSSQLObjectType sqlClassTemp = new HYAReposMSSQLObjectType();;
        String stringTemp;

        stringTemp = "SELECT OTID, Descrip FROM tblObjTypes WHERE OTID = " + toNumericID(strObjTypeID);
        if (executeSelect(stringTemp, sqlClassTemp))
            return ((HYAReposObjectType)sqlClassTemp.clone());
        else
            return (null);
    }

    public String   addObjType(String strUserName, HYAReposObjectType reposObjType) throws RemoteException {
        HYAReposMSSQLObjectType sqlClassTemp = new HYAReposMSSQLObjectType();
        Connection sqlConn = null;
        Vector     vectSQL = new Vector();
        String     strReturnKey;
        HYAReposPrepStmt   sqlStmt = new HYAReposPrepStmt();
        Connection conn = null;
        String newPrimaryKey = null;

        // Convert the base class into a version specific objecttype class
        sqlClassTemp.copy(reposObjType);
        sqlStmt.setSQLStmt("INSERT INTO tblObjTypes (OTID, Descrip) VALUES (?, ?)");
        sqlStmt.setReposObjType("NO_ID");
        sqlStmt.setReposObj(sqlClassTemp);
        vectSQL.add(sqlStmt);

        return(new Integer(executeInsert(vectSQL, sqlConn, true)).toString());
    }

    public Boolean  updateObjType(String strUserName, HYAReposObjectType reposObjType) throws RemoteException {
        HYAReposMSSQLObjectType sqlClassTemp = new HYAReposMSSQLObjectType();
        Vector vectSQL = new Vector();
        HYAReposPrepStmt   sqlStmt = new HYAReposPrepStmt();
        Boolean booleanTemp = Boolean.FALSE;
        Integer intTemp;

        // Convert the base class into a version specific objecttype class
        sqlClassTemp.copy(reposObjType);

        // Get the primary key value from the sqlClass and set it to the default -1;
        intTemp = new Integer(sqlClassTemp.getObjectTypeID());
        sqlClassTemp.setObjectTypeID(-1);

        // The where clause needs a string
        sqlStmt.setSQLStmt("UPDATE tblObjTypes SET Descrip = ? WHERE OTID = " + intTemp.toString());
        sqlStmt.setReposObj(sqlClassTemp);
        vectSQL.add(sqlStmt);

        if (executeUpdate(vectSQL) > 0)
            booleanTemp = Boolean.TRUE;

        return (booleanTemp);
    }

    
    public LinkedList       getSystemProps(String strUserName) throws RemoteException {
        LinkedList linkedlistTemp = new LinkedList();
        HYAReposMSSQLSysProps sqlClassTemp;

        sqlClassTemp = new HYAReposMSSQLSysProps();
        executeSelect("SELECT SPID, Name, PropValue FROM tblSystemProps", sqlClassTemp, linkedlistTemp);

        return (linkedlistTemp);
    }

    
    public HYAReposSysProps       getSystemProp(String strUserName, String strSysPropID) throws RemoteException {
        HYAReposMSSQLSysProps sqlClassTemp = new HYAReposMSSQLSysProps();
        String stringTemp;

        stringTemp = "SELECT SPID, Name, PropValue FROM tblSystemProps WHERE SPID = " + toNumericID(strSysPropID);
        if (executeSelect(stringTemp, sqlClassTemp))
            return ((HYAReposSysProps)sqlClassTemp.clone());
        else
            return (null);
    }


    public HYAReposSysProps getSystemPropByName(String strUserName, String strSysPropName) throws RemoteException {
        return (getSystemPropByName(strSysPropName));
    }


    protected HYAReposSysProps getSystemPropByName(String strSysPropName) throws RemoteException {
        HYAReposMSSQLSysProps sqlClassTemp = new HYAReposMSSQLSysProps();
        String stringTemp;

        // Escape single quotes by doubling them
        String strEscapedName = (strSysPropName == null) ? null : strSysPropName.replace("'", "''");
        stringTemp = "SELECT SPID, Name, PropValue FROM tblSystemProps WHERE Name = '" + strEscapedName + "'";
        if (executeSelect(stringTemp, sqlClassTemp))
            return ((HYAReposSysProps)sqlClassTemp.clone());
        else
            return (null);
    }


    protected String addSystemProp (HYAReposSysProps reposSysProp) throws RemoteException {
        HYAReposMSSQLSysProps sqlClassTemp = new HYAReposMSSQLSysProps();
        Connection sqlConn = null;
        Vector     vectSQL = new Vector();
        String     strReturnKey;
        HYAReposPrepStmt   sqlStmt = new HYAReposPrepStmt();
        Connection conn = null;
        String newPrimaryKey = null;

        // Convert the base class into a version specific system property class
        sqlClassTemp.copy(reposSysProp);

        sqlStmt.setSQLStmt("INSERT INTO tblSystemProps (Name, PropValue ) VALUES (?, ? )");
        sqlStmt.setReposObjType("AUTO_ID");
        sqlStmt.setReposObj(sqlClassTemp);
        vectSQL.add(sqlStmt);

        return(new Integer(executeInsert(vectSQL, sqlConn, true)).toString());
    }


    public String addSystemProp(String strUserName, HYAReposSysProps reposSysProp) throws RemoteException {
        return(addSystemProp(reposSysProp));
    }


    public Boolean updateSystemProp(String strUserName, HYAReposSysProps reposSysProp) throws RemoteException {
        return(updateSystemProp(reposSysProp));
    }


    protected Boolean updateSystemProp(HYAReposSysProps reposSysProp)
    throws RemoteException {
        HYAReposMSSQLSysProps sqlClassTemp = new HYAReposMSSQLSysProps();
        Vector vectSQL = new Vector();
        HYAReposPrepStmt   sqlStmt = new HYAReposPrepStmt();
        Boolean booleanTemp = Boolean.FALSE;

        // Convert the base class into a version specific system property class
        sqlClassTemp.copy(reposSysProp);

        // The where clause needs a string
        sqlStmt.setSQLStmt("UPDATE tblSystemProps SET Name = ?, PropValue = ? WHERE SPID = " +
                           sqlClassTemp.getSPID());

        sqlStmt.setReposObj(sqlClassTemp);
        vectSQL.add(sqlStmt);

        if (executeUpdate(vectSQL) > 0)
            booleanTemp = Boolean.TRUE;

        return (booleanTemp);
    }


    public Boolean deleteSystemProp(String strUserName, String strSystemPropID)
    throws RemoteException {
        Connection sqlConn = null;
        Vector     vectSQL = new Vector();
        String newPrimaryKey = null;
        HYAReposPrepStmt sqlStmt = new HYAReposPrepStmt();;

        // Add the delete for the system property
        sqlStmt.setSQLStmt("DELETE FROM tblSystemProps WHERE SPID = " + toNumericID(strSystemPropID));
        vectSQL.add(sqlStmt);

        return(new Boolean(executeDelete(vectSQL, sqlConn, true)));
    }


    protected Boolean checkSystemPropExist(String propName) throws RemoteException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet result = null;
		String query = null;
		Boolean exist = Boolean.FALSE;
		try {
			// Escape single quotes by doubling them
			RE regexp = new RE("'");
			propName = regexp.subst(propName, "''", RE.REPLACE_ALL);
			
			query = "SELECT sys.Name FROM tblSystemProps sys WHERE UPPER(sys.Name) = UPPER('" + propName + "')";
			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			result = stmt.executeQuery(query);

			while (result.next()) { 
				exist = Boolean.TRUE;
			}
			stmt.close();
			result.close();
			poolmgr.releaseConnection(m_strConnName, conn);
		} catch(HYAJDBCException jdbce) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch(HYAJDBCException esql) {
				throw (new HYAReposException(200,
										2, false,
										esql.getMessage()));
			}
			throw (new HYAReposException(200,
										2, false,
										jdbce.getMessage()));
		} catch(SQLException sql) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch(HYAJDBCException esql) {
				throw (new HYAReposException(200,
										2, false,
										esql.getMessage()));
			}
			throw (new HYAReposException(200,
										2, false,
										sql.getMessage()));
		} catch(Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch(HYAJDBCException esql) {
				throw (new HYAReposException(200,
										2, false,
										esql.getMessage()));
			}
			throw (new HYAReposException(200,
										2, false,
										e.getMessage()));
		}
		return exist;
	}


    public Boolean checkLoginIDExist(String strUserName,
                                     String sLoginID, Integer intAuthSrvrID)
    throws RemoteException {
        Boolean booleanTemp = Boolean.FALSE;

		try {
			if (!authenticateUserAccess(strUserName, "0", m_intSuper)) {
				throw(new HYAReposException(200,
										2, false,
										res.getString("Cannot check ID Existence")));
			}

			booleanTemp = checkLoginIDExist(sLoginID, intAuthSrvrID);
		} catch (HYAReposException reposex) {
			throw(reposex);
		}
		catch (HYASecException hyasecex) {
			throw(hyasecex);
		}
		catch (Throwable t) {
			throw(new HYAReposException(200,
										2, false,
										t.getMessage()));
		}

		return booleanTemp;
    }


	public Boolean checkLoginIDExist(String strUserName, String sLoginID) throws RemoteException {
		Boolean booleanTemp = Boolean.FALSE;

		try {
			if (!authenticateUserAccess(strUserName, "0", m_intSuper)) {
				throw(new HYAReposException(200,
										2, false,
										res.getString("Cannot check ID Existence")));
			}

			// Split the given login ID into the bare login ID and its authentication server
			HYASecAuthenticationCredential authCredential = new HYASecAuthenticationCredential();
			authCredential.setLoginID(sLoginID, (String) null );
			String loginID = authCredential.getLoginID();
			String authSvrName = authCredential.getAuthenticationSvr().getName();
			int authSvrType = authCredential.getAuthenticationSvr().getType();
			HYASecAuthSrvr authSrvr = null;


			Iterator iterator = getAuthSrvrs().iterator();
			boolean auSrvrFound = false;
			while (iterator.hasNext() && !auSrvrFound) {
				authSrvr = (HYASecAuthSrvr)iterator.next();
				if ((authSrvr.getName().compareToIgnoreCase(authSvrName) == 0) && (authSrvr.getType() == authSvrType)) {
					auSrvrFound = true;
				}
			}

			if ((authSrvr == null) || (!auSrvrFound)) {
				throw(new HYAReposException(200,
										2, false,
										res.getString("AUTH_SVR_NOT_FOUND")));
			}

			// check the bare login ID against the matching authentication server
			booleanTemp = checkLoginIDExist(loginID, new Integer(authSrvr.getId()));

		} catch (HYAReposException reposex) {
			throw(reposex);
		}
		catch (HYASecException hyasecex) {
			throw(hyasecex);
		}
		catch (Throwable t) {
			throw(new HYAReposException(200,
										2, false,
										t.getMessage()));
		}

		return booleanTemp;
	}


	protected Boolean checkLoginIDExist(String sLoginID, Integer intAuthSrvrID) throws RemoteException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet result = null;
		String query = null;
		Boolean exist = Boolean.FALSE;

		try {
			// Escape single quotes by doubling them
			RE regexp = new RE("'");
			sLoginID = regexp.subst(sLoginID, "''", RE.REPLACE_ALL);
			
			query = "SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c " +
					"WHERE (UPPER(u.LoginID) = UPPER('" + sLoginID + "')) AND u.USRID = c.USRID " +
					"AND c.AuthSrvrID = "+ intAuthSrvrID.toString();
			
			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			result = stmt.executeQuery(query);

			while (result.next()) { 
				exist = Boolean.TRUE;
			}
			stmt.close();
			result.close();
			poolmgr.releaseConnection(m_strConnName, conn);
		} catch(HYAJDBCException jdbce) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch(HYAJDBCException esql) {
				throw (new HYAReposException(200,
										2, false,
										esql.getMessage()));
			}
			throw (new HYAReposException(200,
										2, false,
										jdbce.getMessage()));
		} catch(SQLException sql) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch(HYAJDBCException esql) {
				throw (new HYAReposException(200,
										2, false,
										esql.getMessage()));
			}
			throw (new HYAReposException(200,
										2, false,
										sql.getMessage()));
		} catch(Throwable t) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch(HYAJDBCException esql) {
				throw (new HYAReposException(200,
										2, false,
										esql.getMessage()));
			}
			throw (new HYAReposException(200,
										2, false,
										t.getMessage()));
		}
		return exist;
	}


    public String addUser(String strUserName, HYASecUser user) throws RemoteException {
        HYASecMSSQLUser sqlDriver = null;
        Boolean booleanTemp = Boolean.FALSE;

        // Make sure that the person is authorise before committing the operation
        try {
            if (!authenticateUserAccess(strUserName, "0", m_intAdd)) {
                throw (new HYAReposException (200,
                                              2, false, res.getString("Cannot Add U")));
            }

            // Convert the external representation to the sql representation of the user
            sqlDriver = new HYASecMSSQLUser();
            sqlDriver.copy(user);

            // insert the user and its object links.
            return(addUser(strUserName, sqlDriver, true));
        } catch (Exception e) {
            throw (new HYAReposException (200,
                                          2, false, res.getString("Cannot Add U")));
        }
	}


    /**
     * Adds the user without checking the caller's access.
     * If a user with the same external identity already exists, its user id is returned instead.
     */
    protected String addUser(String strUserName, HYASecMSSQLUser sqlDriver, boolean callingFromMainstreamAddUser) throws RemoteException {
        Boolean booleanTemp = Boolean.FALSE;
        String strObjType = "AUTO_ID";
        String     strReturnKey = null;
        Vector     vectSQL = null;

        // Check if the specific class exist, if it does return its id
        vectSQL = new Vector();
        strReturnKey = getUserIDbyIdentity(strUserName, sqlDriver.getExternalIdentity());

        // User already exists. Unable to add the user. return the existing user id.
        if (strReturnKey != null) {
            return strReturnKey;

        } else {
            // Connect to the database
            int intRowCnt = 0;
			strObjType = "1";
            Connection sqlConn = null;
            Connection sqlConnToOracle = null;
            Statement sqlStmt;
            Vector v = new Vector();
            HYAReposPrepStmt stmt = new HYAReposPrepStmt();
            HYAReposPrepStmt stmt1 = new HYAReposPrepStmt();
            String propertyString = null;
			String propertyString1 = null; 

            propertyString = m_ISecProps.getSecObjInstPermPropertyID("Creator");
			propertyString1 = m_ISecProps.getSecObjInstPermPropertyID("Update");

            try {
                // Insert the sql values into the connections
                String queryUsers = "INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID) VALUES (?, ?, ?, ?, ?, ?, ?)";
                sqlConn = poolmgr.getConnection(m_strConnName);
                sqlConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				sqlConn.setAutoCommit(false);
                stmt.setSQLStmt(queryUsers);
                stmt.setReposObjType(strObjType);
                stmt.setReposObj(sqlDriver);

                v.add(stmt);
                strReturnKey = String.valueOf(executeInsert(v, sqlConn, false));
                sqlDriver.setUserID(strReturnKey);

                // Insert the user credential SQL classes into the user credentials table
                v.clear();
                strObjType = "AUTO_ID";
                String propertyID = null;

                String queryUserCred = "INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident) VALUES (?, ?, ?)";
                stmt1.setSQLStmt(queryUserCred);
                stmt1.setReposObjType(strObjType);
                stmt1.setReposObj(sqlDriver.getCredentialSqlClass());

                v.add(stmt1);
                executeInsert(v, sqlConn, false);

                // Add the object links to the database
                v.clear();

                // first, link the new user to the caller with the creator privilege
                if (strUserName != null) {
                    stmt = new HYAReposPrepStmt();
                    HYAReposObjMapping mapping = new HYAReposObjMapping();
                    mapping.insertObjLink(strReturnKey, strUserName, propertyString, propertyID);
                    String strTemp = mapping.getSQL();
                    stmt.setSQLStmt(strTemp);
                    stmt.setReposObjType("NO_ID");
                    stmt.setReposObj(mapping);

                    v.add(stmt);
                    executeInsert(v, sqlConn, false);
                    v.clear();
                }

                // second, Give the created user update privileges to the user profile
                stmt = new HYAReposPrepStmt();
                HYAReposObjMapping linkMapping = new HYAReposObjMapping();
                linkMapping.insertObjLink(strReturnKey, strReturnKey, propertyString1, propertyID);
                String strTemp = linkMapping.getSQL();
                stmt.setSQLStmt(strTemp);
                stmt.setReposObjType("NO_ID");
                stmt.setReposObj(linkMapping);
                v.add(stmt);

                executeInsert(v, sqlConn, true);

            } catch (HYAJDBCException jdbce) {
                try {
                    poolmgr.releaseConnection(m_strConnName, sqlConn);
                } catch(HYAJDBCException esql) {
                    throw (new HYAReposException (200,
                      2, false, esql.getMessage(), esql));
                }
				throw (new HYAReposException (200,
				  2, false, jdbce.getMessage(), jdbce));

            } catch (Throwable t) {
                try {
                    poolmgr.releaseConnection(m_strConnName, sqlConn);
                } catch(HYAJDBCException esql) {
                    throw (new HYAReposException (200,
                      2, false, esql.getMessage(), esql));
                }
                throw (new HYAReposException (200,
                  2, false, t.getMessage(), t));

            }
        }
        return strReturnKey;
    }


    public HYASecUser getUser(String strUserName, String strUserID) throws RemoteException {
        Boolean booleanTemp = Boolean.FALSE;
        HYASecMSSQLUser sqlTemp = new HYASecMSSQLUser();
        String strTemp = null;
        HYASecUser secTemp = null;

        try {
            if (!authenticateUserAccess(strUserName, strUserID, m_intGet)) {
                throw (new HYAReposException (200,
                                              2, false, res.getString("Cannot get U")));
            }
            strTemp = new String("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" " +
                                 "FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a " +
                                 "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) AND u.USRID = " + toNumericID(strUserID));
            if (!executeSelect(strTemp, sqlTemp))
                return null;
            else {
                // Get all the object links for this particular user
                getObjLinkList(strUserName, strUserID, sqlTemp.getObjectLinkList());
            }
        } catch (HYAClassCreateException cce) {
            throw (new HYAReposException (200,
                                          2, false, cce.getMessage(), cce));
        }  catch (HYAJDBCException sqle) {
		   throw (new HYAReposException (200,
										 2, false, sqle.getMessage(), sqle));
        } catch (Throwable t) {
		   throw (new HYAReposException (200,
										 2, false, t.getMessage(), t));
        }
        return (new HYASecUser(sqlTemp));
    }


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
        if (reposObj.getUserID() == null)
          return null;

        return reposObj.getUserID();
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


	// ------- external methods
	/** checks a role name for duplicates 
	 * @param strAuthTok the user authorization token
	 * @param strRoleName the role name to check
	 * @return the boolean container that indicates whether Role Name exists already
	 */
	public Boolean checkRoleNameExist(String strAuthTok, String strRoleName) 
		throws RemoteException {
			
		Connection cxn = null;
		Statement stmt = null;
		ResultSet rset = null;
		String strQuery = null;
		Boolean bRet = Boolean.FALSE;
		
		try {
			if ( !authenticateRoleAccess(strAuthTok, "0", m_intSuper).booleanValue()) {
				throw new HYAReposException(
					200, 2, false, res.getString("Cannot check rolename existance"));
			}//if ( !authenticateRoleAccess(strAuthTok, "0", m_intSuper).booleanValue())
			
			Boolean retVal          = Boolean.FALSE;
			
			RE reResubstitute = new RE("'");
			strRoleName = reResubstitute.subst(strRoleName, "''", RE.REPLACE_ALL);

			// prepare query
			strQuery = "SELECT " +
				"r.Name " +
				"FROM tblRoles r " +
				"WHERE " +
				"UPPER(r.Name) = UPPER('" + strRoleName + "')";

			//execute the query & return
			cxn  = poolmgr.getConnection(m_strConnName);
			stmt = cxn.createStatement();
			rset = stmt.executeQuery(strQuery);
			while(rset.next()) {
				bRet = Boolean.TRUE;
			}//while(rset.next())

			stmt.close();
			rset.close();
			
			poolmgr.releaseConnection(m_strConnName, cxn);
			
		} catch(HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch(HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}//catch(HYAJDBCException e1)
			
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(SQLException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch(HYAJDBCException e2) {
				throw new HYAReposException(200, 2, false, e2.getMessage());
			}//catch(HYAJDBCException e2)
			
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch(HYAJDBCException e3) {
				throw new HYAReposException(200, 2, false, e3.getMessage());
			}//catch(HYAJDBCException e3)
			
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}//catch(Exception e)

		return bRet;
	}


	/** creates a new role in the database
	 * @param strAuthTok the user authorization token
	 * @param pRole a Role object, not null
	 * @return the string container that indicates the key of the new role in the database
	 */
	public String addRole(String strAuthTok, HYASecRole pRole) throws RemoteException {

		String strPK;
		
		HYAReposPrepStmt stmt = null;
		Vector vQuery = new Vector();
		Connection cxn = null;
		HYASecMSSQLRole pLoc = new HYASecMSSQLRole();
		pLoc.copy(pRole);
		Boolean bRet = Boolean.FALSE;

		try {
			if (!authenticateRoleAccess(strAuthTok, "0", m_intAdd).booleanValue()) { 
				throw new HYAReposException(200, 2, false, res.getString("Cannot Add Role"));
			}//if ( !authenticateRoleAccess(strAuthTok, "0", m_intAdd).booleanValue())
			
			stmt = new HYAReposPrepStmt();
			stmt.setSQLStmt("INSERT INTO tblRoles ( Name ) VALUES ( ? )");
			stmt.setReposObjType("AUTO_ID");
			stmt.setReposObj(pLoc);
			vQuery.add(stmt);
			
			strPK = String.valueOf(executeInsert(vQuery, cxn, true));
			
		} catch(HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch(HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}//catch(HYAJDBCException e1)
			
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch(HYAJDBCException e2) {
				throw new HYAReposException(200, 2, false, e2.getMessage());
			}//catch(HYAJDBCException e2)
			
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch(HYAJDBCException e3) {
				throw new HYAReposException(200, 2, false, e3.getMessage());
			}//catch(HYAJDBCException e3)
			
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}//catch(Exception e)
		
		return strPK;
	}


	/** retrieves all of the properties of a role record from the database
	 * given a key identifier
	 * @param strAuthTok the user authorization token
	 * @param strID the key identifier, not null
	 * @return a Role object, or null if the Role was not found in the database
	 * using specified key identifier
	 */
	public HYASecRole getRole(String strAuthTok, String strID) throws RemoteException {
		// prepare a return value
		Boolean bRet = Boolean.FALSE;
		HYASecMSSQLRole pRet = new HYASecMSSQLRole();

		try {
			if ( !authenticateRoleAccess(strAuthTok, strID, m_intGet).booleanValue()) { 
				throw new HYAReposException(200, 2, false, res.getString("Cannot get role"));
			}//if ( !authenticateRoleAccess(strAuthTok, strID, m_intGet).booleanValue())
			// prepare sql query
			String sql = "SELECT r.RID,r.Name FROM tblRoles r WHERE r.RID = " + numericKey(strID); 
			bRet = new Boolean(this.executeSelect(sql, pRet));
			if (!bRet.booleanValue()) {
				return null;
			}//if(!bRet.boolean())
			
		} catch(HYAClassCreateException e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(HYAJDBCException e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(Exception e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}//catch(Exception e)

		return (HYASecRole) pRet.clone();
	}


	/** modifies any/all fields of an existing role in the database
	 * given a key identifier as properties of a Role object
	 * @param strAuthTok the user authorization token
	 * @param pRole the modified Role object, not null
	 * @return a boolean container (true=persistence operation successful)
	 */
	public Boolean updateRole(String strAuthTok, HYASecRole pRole) throws RemoteException {

		Boolean bRet = Boolean.FALSE;
		Vector vQuery = new Vector();
		HYAReposPrepStmt stmt = new HYAReposPrepStmt();
		HYASecMSSQLRole pLoc = new HYASecMSSQLRole();
		pLoc.copy(pRole);
		
		try {
			if (! authenticateRoleAccess(strAuthTok, pLoc.getRID(), m_intUpdate).booleanValue()) {
				throw new HYAReposException(200, 2, false, 
					res.getString("Cannot update Role"));
			}//if ( !authenticateRoleAccess(strAuthTok, pLoc.getRID(), m_intUpdate).booleanValue())
			
			stmt.setSQLStmt("UPDATE tblRoles SET Name = ? WHERE RID = " + numericKey(pLoc.getRID()));
			stmt.setReposObj(pLoc);
			vQuery.add(stmt);
			
			if (executeUpdate(vQuery) > 0) {
				bRet = Boolean.TRUE;
			} else {
				bRet = Boolean.FALSE;
			}//else

		} catch(HYAClassCreateException e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(HYAJDBCException e ) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(Exception e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}//catch(Exception e)

		return bRet;	
	}


	/** deletes the role and its associations from the database
	 * @param strAuthTok the user authorization token
	 * @param strID the key identifier, not null
	 * @return the boolean container that indicates whether Role was removed
	 */
	public Boolean deleteRole(String strAuthTok, String strID) throws RemoteException {

		Connection cxn = null;
		Boolean bRet = Boolean.FALSE;
		Statement stmt = null;
		Vector vQuery = new Vector();
		HYAReposPrepStmt myStmt = null;


		try {
			if (!authenticateRoleAccess(strAuthTok, strID, m_intDelete).booleanValue()) {
				throw new HYAReposException(200, 2, false,
					res.getString("Cannot delete role"));
			}//if ( !authenticateRoleAccess(strAuthTok, strID, m_intDelete).booleanValue())

			String strKey = numericKey(strID);

			// open transaction
			cxn = poolmgr.getConnection(m_strConnName);
			cxn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			cxn.setAutoCommit(false);

			// 1. delete from tblUserAndGroupHasRoleMap where RID = strID
			myStmt = new HYAReposPrepStmt();
			myStmt.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap " +
				"WHERE RID = " + strKey);
			vQuery.add(myStmt);

			// 2. delete from tblPermsInRolesMap where RID = strID
			myStmt = new HYAReposPrepStmt();
			myStmt.setSQLStmt("DELETE FROM tblPermsInRolesMap " +
				"WHERE RID = " + strKey);
			vQuery.add(myStmt);

			// 3. delete Role with this RID
			myStmt = new HYAReposPrepStmt();
			myStmt.setSQLStmt("DELETE FROM tblRoles WHERE RID = " + strKey);
			vQuery.add(myStmt);

			bRet = new Boolean(executeDelete(vQuery, cxn, true));

		} catch(SQLException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch (HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}//catch(HYAJDBCException e1)
				
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch(HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}//catch(HYAJDBCException e1)
				
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch (HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}//catch(HYAJDBCException e1)
				
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, cxn);
			} catch (HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}//catch(HYAJDBCException e1)
				
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}//catch(Exception e)

		return bRet;
	}


	/** retrieves the properties of an object type permission given a specific
	 * permission identifier (PID) stored as a field in a HYASecObjTypePerm object
	 * @param strAuthTok the user authorization token
	 * @param strID the permission identifier (PID), not null
	 * @return a HYASecObjTypePerm object, or null if it was not found
	 */
	public HYASecObjTypePerm getObjTypePermission(String strAuthTok, String strID) 
		throws RemoteException {

		Boolean bRet = Boolean.FALSE;
		HYASecMSSQLObjTypePerm pRet = new HYASecMSSQLObjTypePerm();

		try {
			if ( !authenticateObjectTypePermAccess(strAuthTok, strID, m_intGet)) { 
						throw new HYAReposException(200, 2, false, 18020);
			}//if ( !authenticateObjectTypePermAccess(strAuthTok, strID, m_intGet))
			
			bRet = new Boolean(this.executeSelect("SELECT "+
				"otp.PID, " +
				"otp.Name " +
				"FROM tblObjTypePermissions otp " +
				"WHERE otp.PID = " + numericKey(strID), pRet));
			if (!bRet.booleanValue()) {
				return null;
			}//if(!bRet.boolean())
		} catch(HYAClassCreateException e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(HYAJDBCException e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(Exception e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}//catch(Exception e)

		return (HYASecObjTypePerm) pRet.clone();
	}


	/** retrieves the properties of an object instance permission given a specific
	 * permission identifier (IPID) stored as a field in a HYASecObjInstPerm object
	 * @param strAuthTok the user authorization token
	 * @param strID the instance permission identifier (IPID), not null
	 * @return a HYASecObjInstPerm object, or null if it was not found
	 */
	public HYASecObjInstPerm getObjInstancePerm(String strAuthTok, String strID) 
		throws RemoteException {
			
		Boolean bRet = Boolean.FALSE;
		HYASecMSSQLObjInstPerm pRet = new HYASecMSSQLObjInstPerm();

		try {
			if ( !authenticateObjectInstancePermAccess(strAuthTok, strID, m_intGet).booleanValue()) { 
				throw new HYAReposException(200, 2, false, 
							res.getString("Cannot get Obj Type Perm"));
			}//if ( !authenticateObjectInstancePermAccess(strAuthTok, strID, m_intGet).booleanValue())
			
			// execute Select
			bRet = new Boolean(this.executeSelect("SELECT "+
				"oip.IPID, " +
				"oip.Name " +
				"FROM tblObjInstancePermissions oip " +
				"WHERE oip.IPID = " + numericKey(strID), pRet));
			if (!bRet.booleanValue()) {
				return null;
			}//if(!bRet.boolean())
		} catch(HYAClassCreateException e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(HYAJDBCException e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		} catch(Exception e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg);
		}//catch(Exception e)

		return (HYASecObjInstPerm) pRet.clone();
	}

	
	
	/**
	 * Enables or disables CSS authentication
	 * <ul>
	 * <li>if enabling, collects all external providers from CSS and 
	 *  adds an AuthSrvr tuple for each provider not yet stored</li>
	 * <li>disables all tblAuthSrvr tuples of type CSS</li> 
	 * <li>enables the tblAuthSrvr CSS tuples whose external provider is collected from CSS</li>
	 * </ul>
	 * 
	 * @param bEnable true to enable the CSS providers, false to disable all of them
	 */
	public Boolean setEnabledCSS(Boolean bEnable) throws RemoteException {
		Connection cxn = null;
		try {
				if (bEnable == null) {
					return Boolean.FALSE;
				}
				String sql = "update tblAuthSrvr set Enabled = 0 WHERE AuthTypeID=3";
				//if enabled then update enabled list first then disable all then enable ones in list
				if (bEnable.booleanValue()) {
					List enabledCSSList = getCssInterface(true).getDirectoryServers(); 
					if (enabledCSSList == null || enabledCSSList.isEmpty()){
						throw new HYAReposException(100, 2, false, res.getString("CssNoProviders"));
					}
					
					//get auth srvrs list
					List srvrs = getAuthSrvrs();
					if (srvrs==null) {
						srvrs = new LinkedList();
					}
						
					Statement stmt = null;
					Hashtable newEnabledSrvrs = new Hashtable();
					String enabledSql = null;
					String name=null;
					LinkedList srvrsToAdd = new LinkedList();
					HYASecAuthSrvr authSrvrTuple = null;
					Integer id = null;
					boolean bFoundMatch=false, bFoundAnyProvider = false;
					for (Iterator ita = enabledCSSList.iterator(); ita.hasNext(); ) {
						bFoundMatch = false; 
						name = (String)ita.next();
						
						for (Iterator it=srvrs.iterator(); it.hasNext();) {
							authSrvrTuple = (HYASecAuthSrvr) it.next();
							// only CSS auth srvrs (type 3)
							if (authSrvrTuple.getType() != 3) {
								continue;
							}
							//enabled is coming from the db so it is a different object then enabledSrvrs loop
							if ( name.compareToIgnoreCase(authSrvrTuple.getName())==0 
								 || "Any External Provider".compareToIgnoreCase(authSrvrTuple.getName())==0) {
								 //track which ones to enable
								 id = new Integer(authSrvrTuple.getId());
								 newEnabledSrvrs.put(id, id);
								 if (name.compareToIgnoreCase(authSrvrTuple.getName())==0) {
									bFoundMatch=true;
								 }
								 if ("Any External Provider".compareToIgnoreCase(authSrvrTuple.getName())==0 ) {
									 bFoundAnyProvider=true;
								 }
							}
						}
						//it is a new external provider
						if (!bFoundMatch && "Any External Provider".compareToIgnoreCase(name)!=0) {
							authSrvrTuple = new HYASecMSSQLAuthSrvr();
							authSrvrTuple.setDefault(false);
							authSrvrTuple.setEnabled(true);
							authSrvrTuple.setName(name);
							authSrvrTuple.setType(3);
							srvrsToAdd.add(authSrvrTuple);
						}
					}
					if (!bFoundAnyProvider) {
						authSrvrTuple = new HYASecMSSQLAuthSrvr();
						authSrvrTuple.setDefault(false);
						authSrvrTuple.setEnabled(true);
						authSrvrTuple.setName("Any External Provider");
						authSrvrTuple.setType(3);
						srvrsToAdd.add(authSrvrTuple);
					}
					
					cxn  = poolmgr.getConnection(m_strConnName);
					stmt = cxn.createStatement();
					stmt.executeUpdate(sql);
					stmt.close();
	
					if (!newEnabledSrvrs.isEmpty()) {
						StringBuffer buf = new StringBuffer();
						Iterator it = newEnabledSrvrs.values().iterator();
						Integer i = null;
						boolean first=false;
						for (;;){
							if (first) {
								buf.append(", ");
							}
							first=true;
							i= (Integer) it.next();
							buf.append(i.intValue());
							if (!it.hasNext()) {
								break;
							}
						}
						
						enabledSql = "update tblAuthSrvr set Enabled = 1 WHERE AuthTypeID=3"+" AND AuthSrvrID IN (" + buf.toString() + ")";
						stmt = cxn.createStatement();
						stmt.executeUpdate(enabledSql);
					}
					
					cxn.commit();
					poolmgr.releaseConnection(m_strConnName, cxn);
					
					//delete unused auth srvrs of type CSS
					deleteAuthSrvrsCSSUnused(true);
					
					//now add srvrs that are not mapped to a auth srvr tuple
					for (Iterator it=srvrsToAdd.iterator();it.hasNext();) {
						addAuthSrvr(null, (HYASecMSSQLAuthSrvr) it.next());
					}
					
				} else {
					
					//delete auth srvrs of type CSS
					deleteAuthSrvrsCSSUnused(false);
					
					cxn  = poolmgr.getConnection(m_strConnName);
					Statement stmt = cxn.createStatement();
					stmt.executeUpdate(sql);
					stmt.close();
					
					poolmgr.releaseConnection(m_strConnName, cxn);
				}
				return Boolean.TRUE;
				
			} catch(HYAJDBCException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, cxn);
				} catch(HYAJDBCException e1) {
					throw new HYAReposException(100, 2, false, e1.getMessage(), e1);
				}
				String strMsg = e.getMessage();
				throw new HYAReposException(100, 2, false, strMsg, e);
			} catch(HYASecException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, cxn);
				} catch(HYAJDBCException e1) {
					throw new HYAReposException(100, 2, false, e1.getMessage(), e1);
				}
				throw e;
			} catch(HYAReposException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, cxn);
				} catch(HYAJDBCException e1) {
					throw new HYAReposException(100, 2, false, e1.getMessage(), e1);
				}
				throw e;
			} catch(SQLException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, cxn);
				} catch(HYAJDBCException e1) {
					throw new HYAReposException(100, 2, false, e1.getMessage(), e1);
				}
				String strMsg = e.getMessage();
				throw new HYAReposException(100, 2, false, strMsg, e);
			} catch(Throwable e) {
				try {
					poolmgr.releaseConnection(m_strConnName, cxn);
				} catch(HYAJDBCException e1) {
					throw new HYAReposException(100, 2, false, e1.getMessage(), e1);
				}
				String strMsg = e.getMessage();
				throw new HYAReposException(100, 2, false, strMsg, e);
			}
	
		}


	/**
	 * Find users of the given CSS authentication server that match the pattern.
	 *
	 * @param srvr the external authentication source to search for users; only a CSS server (type 3) is supported.<br>
	 * @param strPattern the search pattern passed on to CSS.<br>
	 * @return the list of users found, or null if srvr is null or not a CSS server
	 */
	public List getUsersCSS(HYASecAuthSrvr srvr, String strPattern) throws RemoteException {
		List list = null;
		try {
			if (srvr == null) {
				return null;
			}
			if (srvr.getType() != 3) {
				return null;
			}
			String external_provider=srvr.getName();
			if ("Any External Provider".compareTo(external_provider)==0) {
				external_provider=null;
			}
			
			list = getCssInterface(false).getUsers(external_provider, strPattern);
		
		} catch(Throwable e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(100, 2, false, strMsg, e);
		}
		return list;
	}


	/** Get the external user groups of a CSS authentication server
	 * @param srvr -  an authentication server of type CSS
	 * @return list of external user groups whose authentication server matches given parameter,
	 * or null if srvr is null or not a CSS server
	 * */
	public List getUserGrpsCSS(HYASecAuthSrvr srvr) throws RemoteException {
		List list = null;
		try {
			if (srvr == null) {
				return null;
			}
			if (srvr.getType() != 3) {
				return null;
			}
			list = getCssInterface(false).getUserGroups(srvr.getName());
		} catch(Throwable e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(100, 2, false, strMsg, e);
		}
		return list;
	}


	/**
	 * returns list of mapped user groups from external authentication server to HYASecUserGroup
	 * @see HYASecExternUserGroupMap 
	 */
	public List getUserGrpsExternMapped() throws RemoteException {
		List list = null;
		try {
			list = new LinkedList();
			executeSelect("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups", new HYASecMSSQLExternUserGroupMap(), (LinkedList) list);
		} catch(Throwable e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg, e);
		}
		return list;
	}

	
	/** gets the mapped user group object by external user group identifier for its mapped
	 * HYASecUserGroup
	 * @see HYASecExternUserGroupMap
	 * @param strIdentity - an external user group identifier
	 * @return a mapped user group from an external authentication server to HYASecUserGroup,
	 * or null if none was found
	 * */
	public HYASecExternUserGroupMap getUserGrpsExternMapped(String strIdentity) throws RemoteException {
		HYASecExternUserGroupMap map = null;
		try {
			if (strIdentity == null) {
				return null;
			}
			HYASecMSSQLExternUserGroupMap routeGrp = new HYASecMSSQLExternUserGroupMap();
			// quotes are doubled so the identity stays a literal
			if (!executeSelect("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '" + strIdentity.replace("'", "''") + "'", routeGrp)){
				return null;
			} 
			map = new HYASecExternUserGroupMap(routeGrp);
		} catch(Throwable e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg, e);
		}
		return map;
	}


	/**
	 * adds a mapping of an external user group.
	 * @return external user grp map identity as a string if successfully persisted, else null. If the map already exists an exception is thrown.
	 */
	public String addUserGrpsExternMapped(String strAuthTok, HYASecExternUserGroupMap map) throws RemoteException {
		String strPK=null;
		try {
			HYASecMSSQLExternUserGroupMap map2 = new HYASecMSSQLExternUserGroupMap();
			map2.copyFrom(map);
			//make sure the external group is not mapped yet
			if (getUserGrpsExternMapped(map2.getExternIdentity())!=null) {
				throw new HYAReposException(100, 2, false, res.getString("ENTRY_EXISTS"));
			}
			
			
			Connection cxn = null;
			Vector vQuery = new Vector();
			HYAReposPrepStmt stmt = new HYAReposPrepStmt();
			int intRet = 0;
			
			stmt.setSQLStmt("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap) values (?,?,?,?)");
			stmt.setReposObjType("AUTO_ID");
			stmt.setReposObj(map2);
			vQuery.add(stmt);
			
			intRet = executeInsert(vQuery, cxn, true);
			
			if( intRet > 0) {
				map.setExternUserGrpID(String.valueOf(intRet));
				strPK = String.valueOf(intRet);
			} else {
				strPK = null;
			}
		} catch(Throwable e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg, e);
		}
		return strPK;
	}


	public Boolean updateUserGrpsExternMapped(String strAuthTok, HYASecExternUserGroupMap map) throws RemoteException {
		Boolean bRet=Boolean.FALSE;
		try {
			HYASecMSSQLExternUserGroupMap map2 = new HYASecMSSQLExternUserGroupMap();
			map2.copyFrom(map);
			
			Vector vQuery = new Vector();
			HYAReposPrepStmt stmt = new HYAReposPrepStmt();
			int intRet = 0;
			
			stmt.setSQLStmt("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? " 
								+ " where UGID = " + numericKey(map2.getExternUserGrpID()));

			stmt.setReposObj(map2);
			vQuery.add(stmt);
			
			if (executeUpdate(vQuery) > 0) {
				bRet = Boolean.TRUE;
			} else {
				bRet = Boolean.FALSE;
			}
		} catch(Throwable e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg, e);
		}
		return bRet;
	}


	/**
	 * deletes the mapping of an external user group.
	 */
	public Boolean deleteUserGrpsExternMapped(String strAuthTok, HYASecExternUserGroupMap map) throws RemoteException {
		Boolean bRet = Boolean.FALSE;
		try {
			HYASecExternUserGroupMap map1 = new HYASecMSSQLExternUserGroupMap();
			map1.copyFrom(map);
			
			Connection cxn = null;
			Vector vQuery = new Vector();
			HYAReposPrepStmt stmt = new HYAReposPrepStmt();
			
			stmt.setSQLStmt("delete from tblExternalGroups where UGID = " + numericKey(map1.getExternUserGrpID()));
			vQuery.add(stmt);
			
			bRet = new Boolean(executeDelete(vQuery, cxn, true));
		} catch(Throwable e) {
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg, e);
		}
		return bRet;
	}


	/** converts a numeric key identifier to its SQL literal form
	 * @param strID the key identifier
	 * @return the key as a decimal number
	 * @throws NumberFormatException if the identifier is not a number
	 */
	private static String numericKey(String strID) {
		return String.valueOf(Long.parseLong(strID.trim()));
	}


    /**
     * Returns the numeric identifier in the form used within SQL statements.
     */
    private static String toSqlId(String id)
    {
	return Long.toString(Long.parseLong(id.trim()));
    }


    /**
     * Return list of <CODE>HYASecAuthSrvr</CODE>
     * 
     * @param   session User's session ID
     * @return  A list of HYASecAuthSrvr objects
     * @exception   HYAReposException
     * @exception   java.rmi.RemoteException
     */
    public java.util.LinkedList getAuthSrvrs(java.lang.String session)
	    throws java.rmi.RemoteException
    {
	java.util.LinkedList returnList = null;
	try
	{
	    returnList = this.getAuthSrvrs();
	    if (returnList != null && !returnList.isEmpty())
	    {
		java.util.Iterator iter = returnList.iterator();
		HYASecMSSQLAuthSrvr reposObj = null;
		returnList = new LinkedList();
		while (iter.hasNext())
		{
		    reposObj = (HYASecMSSQLAuthSrvr) iter.next();
		    returnList
			    .add(new com.brinera.analyzer.security.common.HYASecAuthSrvr(
				    reposObj));
		}
	    }

	} catch (HYAReposException re)
	{
	    throw re;
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return returnList;
    }


    /**
     * Return AuthSrvrs from DB
     * 
     * @return  LinkedList
     * @exception   HYAReposException
     * @exception   java.rmi.RemoteException
     */
    protected java.util.LinkedList getAuthSrvrs()
	    throws java.rmi.RemoteException
    {
	java.util.LinkedList returnList = new LinkedList();
	try
	{
	    java.lang.String strSqlStmt = "Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr";
	    this.executeSelect(strSqlStmt, new HYASecMSSQLAuthSrvr(),
		    returnList);
	} catch (HYAReposException re)
	{
	    throw re;
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return returnList;
    }


    /**
     * Add a new Authentication Server to the system.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param authSrvr
     *            HYASecAuthSrvr to add to the system
     * @return <CODE>true</CODE> if successful
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean addAuthSrvr(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr)
	    throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	java.sql.Connection con = null;
	try
	{
	    HYASecMSSQLAuthSrvr mssqlAuthSrvr = new HYASecMSSQLAuthSrvr();
	    mssqlAuthSrvr.copy(authSrvr);
	    Vector stmtParams = new Vector();
	    com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();

	    prepStmt
		    .setSQLStmt("insert into tblAuthSrvr (AuthTypeID, Name, Props, "
			    + "UGID, Enabled, Deflt) values (?,?,?,?,?,?)");
	    prepStmt.setReposObjType("NO_ID");
	    prepStmt.setReposObj(mssqlAuthSrvr);
	    stmtParams.add(prepStmt);
	    executeInsert(stmtParams, con, true);
	    retState = new Boolean(true);
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }


    /**
     * Delete an Authentication Server from the system.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param authSrvr
     *            HYASecAuthSrvr to delete from the system
     * @return <CODE>true</CODE> if successful, <CODE>false</CODE> otherwise
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean deleteAuthSrvr(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr)
	    throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	java.sql.Connection con = null;
	try
	{
	    Vector stmtParams = new Vector();
	    com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	    prepStmt
		    .setSQLStmt("delete from tblAuthSrvr where AuthSrvrID = "
			    + Integer.toString(authSrvr.getId()));
	    stmtParams.add(prepStmt);
	    retState = new Boolean(executeDelete(stmtParams, con, true));
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }


    /**
     * Update Authentication Server information.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param authSrvr
     *            HYASecAuthSrvr to update
     * @return Boolean <CODE>true</CODE> if the update is successful,
     *         <CODE>false</CODE> otherwise
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean updateAuthSrvr(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr)
	    throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	try
	{
	    retState = this.updateAuthSrvr(authSrvr, true);
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }


    protected java.lang.Boolean updateAuthSrvr(
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr,
	    boolean updateDefault) throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	try
	{

	    HYASecMSSQLAuthSrvr mssqlAuthSrvr = new HYASecMSSQLAuthSrvr();
	    mssqlAuthSrvr.copy(authSrvr);
	    // If this authentication server becomes the default,
	    // the default authentication server has to be corrected.
	    if (mssqlAuthSrvr.getDefault() && updateDefault)
	    {
		this.setDefaultAuthSrvr(mssqlAuthSrvr);
	    }
	    Vector stmtParams = new Vector();
	    com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	    int count = 0;
	    prepStmt
		    .setSQLStmt("update tblAuthSrvr set AuthTypeID = ?, Name = ?, "
			    + "Props = ?, UGID = ?, Enabled = ?, Deflt = ?  where AuthSrvrID = "
			    + Integer.toString(mssqlAuthSrvr.getId()));
	    prepStmt.setReposObj(mssqlAuthSrvr);
	    stmtParams.add(prepStmt);
	    count = executeUpdate(stmtParams);

	    if (count > 0)
		retState = new Boolean(true);
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }


    /**
     * Delete the CSS Authentication Servers (AuthTypeID 3) that are not
     * referenced by any external group or user credential.
     * 
     * @param fDeleteDisabledOnly
     *            true if only deleting the Disabled servers, false if we will
     *            delete all
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    protected void deleteAuthSrvrsCSSUnused(boolean fDeleteDisabledOnly)
	    throws java.rmi.RemoteException
    {
	try
	{
	    java.sql.Connection con = null;
	    Vector stmtParams = new Vector();
	    HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
	    String strSQL = "delete from tblAuthSrvr where AuthTypeID=3 AND ";
	    if (fDeleteDisabledOnly)
		strSQL += "Enabled!=1 AND ";
	    strSQL += "(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) "
		    + "AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblUserCredentials cre) )";
	    prepStmt.setSQLStmt(strSQL);
	    stmtParams.add(prepStmt);
	    // Actual call to DB
	    executeDelete(stmtParams, con, true);
	} catch (HYAReposException re)
	{
	    throw re;
	} catch (Throwable e)
	{
	    throw new HYAReposException(1, 2,
		    false, e.getMessage(), e);
	}
	return;
    }


    /**
     * Add a new Object Link to the system.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param objLink
     *            The objectLink to be added
     * @return The identifier for the added link
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.String addObjLink(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecObjLink objLink)
	    throws java.rmi.RemoteException
    {
	return addObjectLink(objLink, null, true);
    }


    /**
     * Add a new Object Link, with its link properties if there are any, to
     * the system.
     * 
     * @param objLink
     *            The objectLink to add
     * @param con
     *            The DB connection
     * @param addingAsTran
     *            Whether we doing this as part of a transaction
     * @return The identifier for the added entity.
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    protected java.lang.String addObjectLink(
	    com.brinera.analyzer.security.common.HYASecObjLink objLink,
	    java.sql.Connection con, boolean addingAsTran)
	    throws java.rmi.RemoteException
    {
	String strRetille = null;
	Vector stmtParams = new Vector();
	com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = null;

	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();
	mssqlObjLink.copy(objLink);
	mssqlObjLinkProps.copy(objLink.getLinkProps());

	// First insert the link props (if there are any)
	if (mssqlObjLinkProps.getObjLinkProperties() != null
		&& !mssqlObjLinkProps.getObjLinkProperties().equals(""))
	{
	    prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	    prepStmt.setSQLStmt("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
	    prepStmt.setReposObjType("AUTO_ID");
	    prepStmt.setReposObj(mssqlObjLinkProps);
	    stmtParams.add(prepStmt);
	    // get the id after insertion and set the value in the obj link.
	    strRetille = new Integer(executeInsert(stmtParams, con, false))
		    .toString();
	    mssqlObjLink.setLinkPropsID(strRetille);
	}

	// reuse the statement list for the obj link insert
	stmtParams.clear();

	// second, add the obj link using the ids.
	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	prepStmt
		.setSQLStmt("INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
	prepStmt.setReposObjType("AUTO_ID");
	prepStmt.setReposObj(mssqlObjLink);
	stmtParams.add(prepStmt);
	strRetille = new Integer(executeInsert(stmtParams, con, addingAsTran))
		.toString();

	return strRetille;
    }


    /**
     * Return an <CODE>HYASecObjLink</CODE>
     * 
     * @param session
     *            User's session ID
     * @param linkID
     *            the ID of the object link
     * @return an HYASecObjLink object, or null if it wasn't found
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public com.brinera.analyzer.security.common.HYASecObjLink getObjLink(
	    java.lang.String session, java.lang.String linkID)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	HYASecMSSQLObjLink dbObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps dbObjLinkProps = new HYASecMSSQLObjLinkProps();
	com.brinera.analyzer.security.common.HYASecObjLink pObjLink = null;

	try
	{
	    authenticated = this.authenticateObjectLinkAccess(session, linkID,
		    m_intGet);

	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get Obj link Access"));
	    }

	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE LID = " + toSqlId(linkID);

	    if (this.executeSelect(strSql, dbObjLink))
	    {
		// Need to try to retrieve the obj link props.
		java.lang.String strLinkPropID = dbObjLink.getLinkPropsID();
		if (strLinkPropID != null)
		{
		    strSql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = "
			    + strLinkPropID;
		    this.executeSelect(strSql, dbObjLinkProps);
		    dbObjLink.setLinkProps(dbObjLinkProps);
		}
	    } else
		// The requested obj link wasn't found in the database, return
		// null
		return pObjLink;

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	pObjLink = (com.brinera.analyzer.security.common.HYASecObjLink) dbObjLink
		.clone();
	return pObjLink;
    }


    /**
     * Return an <CODE>HYASecObjLink</CODE> by given objectID and users/grps ID
     * 
     * @param objectID
     *            the object id
     * @param UserGrpID
     *            the ID of the user or group the link is assigned to
     * @return an HYASecObjLink object, or null if it wasn't found
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    protected com.brinera.analyzer.security.common.HYASecObjLink getObjLinkByObjectID(
	    java.lang.String objectID, java.lang.String UserGrpID)
	    throws java.rmi.RemoteException
    {
	HYASecMSSQLObjLink dbObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps dbObjLinkProps = new HYASecMSSQLObjLinkProps();
	com.brinera.analyzer.security.common.HYASecObjLink pObjLink = null;

	try
	{
	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE ObjID= " + toSqlId(objectID) + " AND AssignedToID= "
		    + toSqlId(UserGrpID);

	    if (this.executeSelect(strSql, dbObjLink))
	    {
		// Need to try to retrieve the obj link props.
		java.lang.String strLinkPropID = dbObjLink.getLinkPropsID();
		if (strLinkPropID != null)
		{
		    strSql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = "
			    + strLinkPropID;
		    this.executeSelect(strSql, dbObjLinkProps);
		    dbObjLinkProps.setObjLinkPropID(strLinkPropID);
		    dbObjLink.setLinkProps(dbObjLinkProps);
		}
	    } else
		// The requested obj link wasn't found in the database, return
		// null
		return pObjLink;

	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	pObjLink = (com.brinera.analyzer.security.common.HYASecObjLink) dbObjLink
		.clone();
	return pObjLink;
    }


    /**
     * Return a list of <CODE>HYASecObjLink</CODE>
     * 
     * @param session
     *            The ID of the user that is logged on the system.
     * @return A list of HYASecObjLink objects
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.util.LinkedList getObjLinks(java.lang.String session)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	java.util.LinkedList returnList = new LinkedList();
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();

	try
	{
	    // We need to authenticate that the user is allowed to get all Obj
	    // Links.
	    authenticated = this.authenticateObjectLinkAccess(session, "0",
		    m_intSuper);
	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get all Obj Links"));
	    }

	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID ";
	    this.executeSelect(strSql, mssqlObjLink, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return returnList;
    }


    /**
     * Return a list of <CODE>HYASecObjLink</CODE> by given objectID
     * 
     * @param session
     *            User's session ID
     * @param objID
     *            the object id
     * @return A list of HYASecObjLink objects
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.util.LinkedList getObjectLinksForObject(
	    java.lang.String session, java.lang.String objID)
	    throws java.rmi.RemoteException
    {
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	java.util.LinkedList returnList = new LinkedList();
	try
	{
	    boolean authenticated = this.authenticateObjectLinkAccess(session,
		    "0", m_intSuper).booleanValue();
	    if (!authenticated)
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get all Obj Links"));
	    }

	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE ol.ObjID = " + toSqlId(objID);
	    this.executeSelect(strSql, mssqlObjLink, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return returnList;
    }


    /**
     * Add to a list the <CODE>HYASecObjLink</CODE>s of an object that are
     * assigned to a user or to one of the user's groups
     * 
     * @param session
     *            the ID of the user
     * @param objID
     *            the object id
     * @param returnList
     *            the list of objects links to add to
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     */
    protected void getObjLinkList(String session, String objID,
	    LinkedList returnList) throws HYAReposException
    {
	HYAReposMSSQLObjLink mssqlObjLink = new HYAReposMSSQLObjLink();

	try
	{
	    String allGroupIDs = this.getUserGroupsForUserSQL(session);
	    if (allGroupIDs == null)
		allGroupIDs = "0";
	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE (ol.ObjID = " + toSqlId(objID)
		    + " and AssignedToID in(" + allGroupIDs + "," + toSqlId(session)
		    + "))";
	    this.executeSelect(strSql, mssqlObjLink, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return;
    }


    /**
     * Update Object Link Information.
     * 
     * @param session
     *            ID of the user that is logged on the system.
     * @param objLink
     *            the object link that is being updated
     * @return Boolean <CODE>true</CODE> if the update is successful,
     *         <CODE>false</CODE> otherwise
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean updateObjLink(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecObjLink objLink)
	    throws java.rmi.RemoteException
    {
	Vector stmtParams = new Vector();
	com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = null;
	int intCount = 0;
	Boolean retState = new Boolean(false);
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();
	mssqlObjLink.copy(objLink);
	mssqlObjLinkProps.copy(objLink.getLinkProps());

	// First, update the link props (if there are any)
	if (mssqlObjLinkProps.getObjLinkProperties() != null
		&& !mssqlObjLinkProps.getObjLinkProperties().equals(""))
	{
	    prepStmt = new HYAReposPrepStmt();
	    prepStmt
		    .setSQLStmt("UPDATE tblObjLinkProps SET Prop = ? WHERE LPID = "
			    + toSqlId(mssqlObjLinkProps.getObjLinkPropID()));
	    prepStmt.setReposObj(mssqlObjLinkProps);
	    stmtParams.add(prepStmt);
	}

	// then update the obj link
	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	prepStmt
		.setSQLStmt("UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? WHERE LID = "
			+ toSqlId(String.valueOf(objLink.getLinkID())));
	prepStmt.setReposObj(mssqlObjLink);
	stmtParams.add(prepStmt);

	intCount = executeUpdate(stmtParams);
	if (intCount > 0)
	    retState = new Boolean(true);
	return retState;

    }


    /**
     * Delete an object link from the system.
     * 
     * @param session
     *            SessionID of the logged in user
     * @param objID
     *            the ObjectID to be deleted from the system
     * @param assignedToID
     *            the AssignedToID
     * @return Boolean <CODE>true</CODE> if the link is deleted else returns
     *         <CODE>false</CODE>
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean deleteObjLink(java.lang.String session,
	    java.lang.String objID, java.lang.String assignedToID)
	    throws java.rmi.RemoteException
    {
	java.sql.Connection con = null;
	Vector stmtParams = new Vector();
	com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();

	// First, we should delete the obj links table
	prepStmt
		.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID= "
			+ toSqlId(objID) + " AND AssignedToID= " + toSqlId(assignedToID));
	stmtParams.add(prepStmt);

	// Second, we should delete and clean the obj link properties table (by
	// removing
	// any unreferenced entities)
	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	prepStmt
		.setSQLStmt("DELETE FROM tblObjLinkProps WHERE "
			+ " LPID NOT IN(SELECT DISTINCT"
			+ " ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
	stmtParams.add(prepStmt);

	return new Boolean(executeDelete(stmtParams, con, true));

    }


    /**
     * Retrieve an extend Object Link Properety entry.
     * <ul>
     * This method is conditionally successful depending on the following:
     * <p>
     * <li>User has sufficient credentials to get entries <br>
     * <li>Requested entry exists <br>
     * </ul>
     * <p>
     * 
     * @param session
     *            SessionID of the logged in user
     * @param linkPropID
     *            the object Link Property ID to be retreived
     * @return HYASecObjLinkProps returns a HYASecObjLinkProps if requested
     *         object is got else returns null
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public com.brinera.analyzer.security.common.HYASecObjLinkProps getObjLinkProp(
	    java.lang.String session, java.lang.String linkPropID)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	com.brinera.analyzer.security.common.HYASecObjLinkProps pObjLinkProps = null;
	HYASecMSSQLObjLinkProps dbObjLinkProps = new HYASecMSSQLObjLinkProps();
	try
	{	
	    authenticated = this.authenticateObjectLinkPropsAccess(session,
		    linkPropID, m_intGet);

	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get Obj link Props Access"));
	    }

	    String strSql = "SELECT olp.LPID, olp.Prop"
		    + " FROM tblObjLinkProps olp"
		    + " WHERE olp.LPID = " + toSqlId(linkPropID);

	    if (!this.executeSelect(strSql, dbObjLinkProps))
		// The requested obj link props wasn't found in the database,
		// return
		// null
		return pObjLinkProps;

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}

	pObjLinkProps = (com.brinera.analyzer.security.common.HYASecObjLinkProps) dbObjLinkProps
		.clone();
	return pObjLinkProps;
    }


    /**
     * Retreives all the extended properties for all Object Links pairs.
     * <ul>
     * This method is conditionally successful depending on the following:
     * <p>
     * <li>User has sufficient credentials to get all entries <br>
     * </ul>
     * <p>
     * 
     * @param session
     *            SessionID of the logged in user
     * @return LinkedList <CODE>LinkedList</CODE> of entities
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.util.LinkedList getObjLinkProps(java.lang.String session)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	java.util.LinkedList returnList = new LinkedList();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();

	try
	{
	    // We need to authenticate that the user is allowed to get all Obj
	    // Link Props.
	    authenticated = this.authenticateObjectLinkPropsAccess(session,
		    "0", m_intSuper);
	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get all Obj Link Props"));
	    }
	    String strSql = "SELECT * FROM tblObjLinkProps ";
	    this.executeSelect(strSql, mssqlObjLinkProps, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return returnList;
    }


    /**
     * Assign a database to a user.
     * <ul>
     * This method is conditionally successful depending on the following:
     * <p>
     * <li>User has sufficient credentials to add DBs <br>
     * <li>User has Update "Modify" credentials to the user that database will
     * be assigned to <br>
     * </ul>
     * <p>
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param dbID
     *            of db to be added
     * @param tousrID
     *            the user to whom the DB will be assigned
     * @param objLinkProps
     *            the OBJ Link properties of the asigned DB
     * @return the ObjLinkID
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.String addDBToUser(java.lang.String session,
	    java.lang.String dbID, java.lang.String tousrID,
	    java.lang.String objLinkProps) throws java.rmi.RemoteException
    {
	Connection con = null;
	// The permission needed to add a DB to a user is: Update "Modify"
	String strInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update");
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();

	try
	{
	    // Authenticate that the user has sufficient permissions to add a DB
	    // to another user.
	    boolean authenticated = this.authenticateUserAccess(session,
		    tousrID, m_intUpdate);
	    if (!authenticated)
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot add DB to U"));
	    }

	    // If the user is allowed to add DB then he should be able to add it
	    // to another user.
	    authenticated = this.authenticateDatabaseAccess(session, "0",
		    m_intAdd);
	    if (!authenticated)
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot add DB to U"));
	    }

	    mssqlObjLinkProps.setObjLinkProperties(objLinkProps);
	    mssqlObjLink.setInstPermID(strInstPerm);
	    mssqlObjLink.setObjectID(dbID);
	    mssqlObjLink.setAssignedToID(tousrID);
	    mssqlObjLink.setLinkProps(mssqlObjLinkProps);

	    // We then need to add this db to the user.
	    return this.addObjLink(session,
		    (com.brinera.analyzer.security.common.HYASecObjLink) mssqlObjLink
			    .clone());

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    try
	    {
		poolmgr.releaseConnection(m_strConnName, con);
	    } catch (HYAJDBCException je)
	    {
		throw new HYAReposException(200, 2,
			false, je.getMessage());
	    }
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    try
	    {
		poolmgr.releaseConnection(m_strConnName, con);
	    } catch (HYAJDBCException e)
	    {
		throw new HYAReposException(200, 2,
			false, e.getMessage());
	    }
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    try
	    {
		poolmgr.releaseConnection(m_strConnName, con);
	    } catch (HYAJDBCException je)
	    {
		throw new HYAReposException(200, 2,
			false, je.getMessage());
	    }
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
    }

	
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
      if (!authenticateUserGroupAccess(authUserID, userGrpID, m_intUpdate))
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
      if (!authenticateUserGroupAccess(authUserID, userGrpID, m_intUpdate))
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
    IHYAOLAPGen gen = null;
    try
    {
      // The old password comes from ReqUser and the new one from upUser.
      String LoginPWD = ReqUser.getLoginPwd();
      String ChangePWD = upUser.getLoginPwd();

      /** Initialize the OLAP server connection to the specified server */
      gen = new HYAOLAPADMGen();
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
    finally
    {
      if (gen != null)
	gen.destroy();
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


    /**
    * Gets the users of a user group
    * @param		SID					Security Identifier
    * @param		strUserGrpID		User Group ID
    * @param		AuthTrue			If true, the access check is skipped
    * @return		LinkedList          Returns a list of users in the group
    * @exception	HYAReposException	Repository Error
    */
    protected LinkedList getUsersForUserGrp(
                String						SID,
                String						strUserGrpID,
                boolean                     AuthTrue)
        throws RemoteException {

        Boolean						boolAuth = Boolean.FALSE;
        LinkedList                  llrtnLst = new LinkedList();
        HYASecMSSQLUser		hyUser = new HYASecMSSQLUser();
        String						strMsg = null;

        //  Authenticate - If user is not valid, or does not have permission,
        //		an Exception will be thrown
        //		This security action only authenticate access to the current User Group object
        //		and does not consider access to any children object
        try {
        	// When AuthTrue is true no access check is made at all, so callers must have checked
        	// access already.
        	if(AuthTrue == false){
	            boolAuth = authenticateUserGroupAccess(SID,strUserGrpID, m_intGet);
	            if (boolAuth.booleanValue() != true) {
	                throw new HYAReposException(200,
	                                            2,
	                                            false, res.getString("Cannot get UG"));
	            }
        	}

            // These are inner joins. A user with no credential row, or whose auth server is
            // missing from tblAuthSrvr, is left out. A user with several credentials appears once
            // per credential.
            String sql = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""
            		   + " FROM tblUsers u, tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a"
            		   + " WHERE (c.AuthSrvrID = a.AuthSrvrID) " +
                            "AND (u.USRID = c.USRID)" +
                            "AND (ug.UGID = ugum.UGID) " +
                            "AND (u.USRID = ugum.USRID) " +
                            "AND ug.UGID= " + toNumericID(strUserGrpID);


			executeSelect(sql, hyUser,  llrtnLst);

            return llrtnLst;

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2,
                                        false, strMsg, e);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2,
                                        false, strMsg, e);
        } catch (Throwable e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2,
                                        false, strMsg, e);
        }
    }


    /**
    * Gets the roles for the requested user
    * @param		SID					Security Identifier
    * @param		strUserID			User ID
    * @return		LinkedList          Returns a list of roles for user
    * @exception	HYAReposException	Repository Error
    */
    public LinkedList getRolesForUser(String SID, String strUserID)
        throws RemoteException {
        HYASecMSSQLRole hyRole = new HYASecMSSQLRole();
        Boolean					boolAuth = Boolean.FALSE;
        LinkedList              llrtnLst = new LinkedList();
        String					strMsg = null;

         try {
            //	Authenticate - If user is not valid, or does not have permission,
            //		an Exception will be thrown
            //		This security action only authenticate access to the current User object
            //		and does not consider access to any children object
            boolAuth = authenticateUserAccess(SID, strUserID, m_intGet);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                            2,
                                            false, res.getString("Cannot get Role for U"));
            }

            // Only roles mapped directly to the user's own ID are returned. Roles gained through
            // user groups come from getRolesForUserFromUserGroups.
            String sql= "SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = "+ toNumericID(strUserID);

            executeSelect(sql, hyRole, llrtnLst);
            return llrtnLst;

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }

    }

   /**
   * Gets the roles that apply to a user from the the assignment of user to user groups
   * @param		SID					 Security Identifier
   * @param		strUserID			 User ID
   * @return		LinkedList           Returns a list of roles for the requested user
   * @exception	HYAReposException	 Repository Error
   */

    public LinkedList getRolesForUserFromUserGroups(String SID,
                                                    String strUserID)
        throws RemoteException {
        HYASecMSSQLRole hyRole = new HYASecMSSQLRole();
        Boolean					boolAuth = Boolean.FALSE;
        LinkedList              llrtnLst = new LinkedList();
        String					strMsg = null;

		try {
 			boolAuth = authenticateUserAccess(SID,strUserID,m_intGet);
            // This message is fixed text, not read from the resource bundle like the others.
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                            2,
                                            false,
                                            "Failed to Grant Access to Get Roles For User ");
            }


            // The subquery picks the groups the user belongs to. The outer query returns the roles
            // mapped to those group IDs, with DISTINCT so that each role appears once.
            String sql = "SELECT DISTINCT r.RID,r.Name FROM "
                                  + "tblUserAndGroupHasRoleMap ugrm, "
                                  + "tblUsersInUserGroupMap uug, " + "tblRoles r, "
                                  + "tblObjects o "
                                  + "WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID)"
                                  + " AND o.ObjID in"
                                  + " (SELECT DISTINCT o.ObjID"
                                  + " FROM tblObjects o,"
                                  + " tblUserGroups ug ,"
                                  + " tblUsersInUserGroupMap uiug"
                                  + " WHERE o.ObjID = ug.UGID"
                                  + " AND uiug.USRID = " + toNumericID(strUserID)
                                  + " AND uiug.UGID=ug.UGID)";

            executeSelect(sql, hyRole, llrtnLst);
            return llrtnLst;

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }
    }

    /**
    *	gets the Permitted object types that the user is permitted to execute
    * 	@param		SID					 Security identifier
    * 	@param		strUserID			 User Identifier
    * 	@return		LinkedList           Returns the list of object types permitted
    * 	@exception	HYAReposException	 Repository Error
    * */

    public LinkedList getObjTypePermsForUser(String SID, String strUserID)
            throws RemoteException {
       	HYASecMSSQLObjTypePerm  theObj = new HYASecMSSQLObjTypePerm();
        Boolean                 boolAuth = Boolean.FALSE;
        String                  strMsg = null;
 		String                  strRIDS = null;
 		String                  sql = null;

		try {
 			boolAuth = authenticateUserAccess(SID, strUserID, m_intGet);
 			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(200,
                                            2,
                                            false, res.getString("Cannot get Role"));
			}
            // getRolesForUser runs its own access check on the same SID and user before reading
            // roles.
            LinkedList getRoles = getRolesForUser(SID,strUserID);
            // An empty role list is returned at once because there are no IDs to put in the IN
            // clause, and "IN ()" would not be valid SQL.
            if (getRoles.isEmpty() != true){
	            String roles = null;

	            for (int i = 0; i < getRoles.size(); i++){
					 // The ID of each role entry is joined with commas, so two roles give
					 // a value like "5,9".
					 roles  = ((HYASecRole)getRoles.get(i)).getRoleID();
					 if (strRIDS != null){
						strRIDS = strRIDS + "," +  roles;
					 }else{
						strRIDS = roles;
					 }
				 }


				 sql   = "SELECT DISTINCT otp.PID, otp.Name FROM "
							+ "tblPermsInRolesMap pirm, "
							+ "tblObjTypePermissions otp WHERE "
							+ "pirm.RID IN (" + strRIDS +")"
							+ " AND " + "(pirm.PID = otp.PID)";

				 // The list from getRolesForUser is reused. It is cleared and refilled with
				 // permission rows, so the caller gets permissions, not roles.
				 getRoles.clear();
				 executeSelect(sql, theObj,getRoles);
				 return getRoles;
			} else {
				return getRoles;
			}

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strMsg);
        } catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strMsg);
        } catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strMsg);
        }
    }

/**
* 	Adds the user to the identified role
* 	@param 		SID 				Security Identifier
* 	@param 		strUserID 			User Identifier
* 	@param 		strRoleID 			Role Identifier
* 	@return 	Boolean 			Returns True if add was successful
* 	@exception 	HYAReposException 	Repository Error
**/

    public Boolean addRoleToUser(String SID, String strUserID,
                                 String strRoleID) throws RemoteException {

        Boolean             boolAuth = Boolean.FALSE;
        String              strMsg = null;
        String              strSQL = null;

        try {


            boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
            if (boolAuth.booleanValue() != true) {

                throw new HYAReposException(200,
                                2, false,
                                res.getString("U Cannot all role to U"));

            }

            // The add check is made with "0" rather than strRoleID, so the result does not depend
            // on which role is being added.
            boolAuth = authenticateRoleAccess(SID, "0", m_intAdd);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                2, false,
                                res.getString("Cannot add Role to U"));
            }

            strSQL = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("
                  + toNumericID(strUserID) + "," + toNumericID(strRoleID) + ")";


            if (executeInsert(strSQL) > 0)
                boolAuth = Boolean.TRUE;
            return (boolAuth);

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }
    }

/**
* 	Deletes the identified role from the user
* 	@param 		SID 				Security Identifier
* 	@param 		strUserID 			User Identifier
* 	@param 		strRoleID 			Role Identifier
* 	@return 	Boolean 			Returns True if delete was successful
* 	@exception 	HYAReposException 	Repository Error
**/
    public Boolean deleteRoleFromUser(String SID, String strUserID,
                                      String strRoleID) throws RemoteException {

        Boolean boolAuth = Boolean.FALSE;
        String strMsg = null;
        String strSQL = null;
			try{
            boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                        2, false,
                                        res.getString("Cannot delete Role from U"));
            }

            // Removing a role needs Delete access on that role as well as Update access on the
            // user.
            boolAuth = authenticateRoleAccess(SID, strRoleID, m_intDelete);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                        2, false,
                                        res.getString("Cannot delete Role"));
            }

            strSQL = "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "
                   + toNumericID(strUserID)
                   + " AND RID = " + toNumericID(strRoleID) ;

            if (executeDelete(strSQL) > 0)
                boolAuth = Boolean.TRUE;
            return (boolAuth);

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);       
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }
    	}


/**
* 	Assigns a report to a user
* 	@param 		SID 				Security Identifier
* 	@param 		strRptID			Report Identifier
* 	@param 		strUserID			User Identifier
* 	@param 		strProps			Properties
* 	@return 	String 				Returns object link ID for strUserID and strRptID mapping
* 	@exception 	HYAReposException 	Repository Error
****************************************************************************/
    public String addReportToUser(
                String SID,
                String strRptID,
                String strUserID,
                String strProps)
        throws RemoteException {

        Boolean                     boolAuth = Boolean.FALSE;
        Connection				    jdbcConn = null;
		String                      strInstPermID = null;
        HYASecMSSQLObjLink  hyObjLnk = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps hyObjLnkProps = new HYASecMSSQLObjLinkProps();
        String                      strMsg = null;

        //  Get the Read Permission for the current Type
        strInstPermID =	m_ISecProps.getSecObjInstPermPropertyID("Read");
        // The Read permission ID is looked up before this try, so a failure there is not wrapped
        // in HYAReposException. Every new link starts with that permission.
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are adding rpt to usr auth user
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot add Rpt to U"));
			}
            //check permission to add a report
			boolAuth = authenticateReportAccess(SID, "0", m_intAdd);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot add Rpt to U"));
			}
			// Both access checks run before a pooled connection is taken, so a refused caller
			// never holds a connection.
			jdbcConn = poolmgr.getConnection(m_strConnName);
			// The connection is put into manual commit before it is handed to addObjectLink, so
			// the link insert is not committed statement by statement here.
			jdbcConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			jdbcConn.setAutoCommit(false);

            hyObjLnkProps.setObjLinkProperties(strProps);

            //	Assigned To ID will be UserID
            hyObjLnk.setInstPermID(strInstPermID);
            hyObjLnk.setObjectID(strRptID);
            hyObjLnk.setAssignedToID(strUserID);
            hyObjLnk.setLinkProps(hyObjLnkProps);
            // On success the connection goes to addObjectLink and this method does not release it.
            // Only the catch blocks below release it.
            return (addObjectLink((HYASecObjLink) hyObjLnk.clone(),
                                  jdbcConn, true));

        } catch (HYAClassCreateException e) {
			// A failure in releasing the connection throws its own message, and the original
			// error's message is lost.
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
	}

/**
* 	Update a report as related to a user (object link)
*	Will update instance permission and/or properties for the objlink
*	related to the user
* 	@param 		SID 				Security Identifier
* 	@param		strObjLinkID		Object link ID
* 	@param 		strUserID			User ID
* 	@param 		strInstPermID		Instance Permission ID
* 	@param 		strProps			Properties/Flags
* 	@return 	Boolean 			Returns True if update was successful
* 	@exception 	HYAReposException 	Repository Error
* */

    public Boolean updateReportForUser(
                String SID,
                String strObjLinkID,
                String strUserID,
                String strInstPermID,
                String strProps)
                 throws RemoteException {
        Boolean             boolAuth = Boolean.FALSE;
        Connection		    jdbcConn = null;
		String              strMsg = null;
        //Determine a better solution to do these tasks, without getting the
        //object link and having to re-set the entire link category attributes
        //Only update those that do not equal blank or empty string
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot update Rpt for U"));
			}
			//  Authenticate that the user has permission to update the object link
			boolAuth = authenticateReportAccess(SID, strObjLinkID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot update Rpt for U"));
			}
            // The stored link is loaded first, so fields the caller leaves null or "" keep their
            // current values when the whole link is written back.
            HYASecMSSQLObjLink objectLink = new HYASecMSSQLObjLink();
            objectLink.copy(getObjLinkByObjectID(strObjLinkID, strUserID));
            //	Update Instance Permissions if passed in value is not null or not equal to ""
            if (strInstPermID != null)
                if (strInstPermID.equals("") != true)
                    objectLink.setInstPermID(strInstPermID);
            //	Update the Link Properties if the passed in value is not null or not equal to ""
            if (strProps != null)
                if (strProps.equals("") != true) {
                    // New properties are set on the link's existing properties object and then set
                    // back on the link.
                    HYASecMSSQLObjLinkProps props = objectLink.getLinkProps();
                    props.setObjLinkProperties(strProps);
                    objectLink.setLinkProps(props);
            }

            // updateObjLink receives the whole link, not only the changed fields.
            updateObjLink(SID, (HYASecObjLink)objectLink.clone());
            return (boolAuth);

        } catch (HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
	}


/**
* 	deletes the object link for user
* 	@param		SID					Security Identifier
* 	@param		strObjLinkID		Object Link Identifier
* 	@param		strUserID			User Identifier
* 	@return		Boolean				Returns True if delete was successful
* 	@exception	HYAReposException	Repository Error
* */
    public Boolean deleteReportFromUser(
                String SID,
                String strObjLinkID,
                String strUserID)
        throws RemoteException {
        Boolean             boolAuth = Boolean.FALSE;
        String              strMsg = null;

        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are removing rpt from usr
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delte Rpt for U"));

			}
			//  Authenticate that the user has permission to delete the object link from the report
			boolAuth = authenticateReportAccess(SID, strObjLinkID, m_intDelete);			
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delte Rpt for U"));				
			}

            deleteObjLink(SID, strObjLinkID, strUserID);

            return (boolAuth);

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
	}


/**
* 	Assigns a report Group to a user
* 	@param 		SID 				Security Identifier
* 	@param 		strRptGrpID			Report Group Identifier
* 	@param 		strUserID			User Identifier
* 	@param 		strProps			Properties
* 	@return 	String 				Returns object link ID for strUserID and strRptGrpID mapping
* 	@exception 	HYAReposException 	Repository Error
****************************************************************************/
    public String addReportGrpToUser(
                String SID,
                String strRptGrpID,
                String strUserID,
                String strProps)
        throws RemoteException {
		Boolean                     boolAuth = Boolean.FALSE;
        Connection				    jdbcConn = null;
		String                      strInstPermID = null;
        HYASecMSSQLObjLink  hyObjLnk = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps hyObjLnkProps = new HYASecMSSQLObjLinkProps();
        String                      strMsg = null;

        //  Get the Read Permission for the current Type
        strInstPermID =	m_ISecProps.getSecObjInstPermPropertyID("Read");
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are adding rptgrp to usr auth user
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Add RptGrp to U"));
			}
            //check permission to add a report group
			boolAuth = authenticateReportGroupAccess(SID, "0", m_intAdd);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Add RptGrp to U"));
			}
			// Both access checks run before a pooled connection is taken, so a refused caller
			// never holds a connection.
			jdbcConn = poolmgr.getConnection(m_strConnName);
			jdbcConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			jdbcConn.setAutoCommit(false);

            hyObjLnkProps.setObjLinkProperties(strProps);

            //	Assigned To ID will be UserID
            hyObjLnk.setInstPermID(strInstPermID);
            hyObjLnk.setObjectID(strRptGrpID);
            hyObjLnk.setAssignedToID(strUserID);
            hyObjLnk.setLinkProps(hyObjLnkProps);
            // On success the connection goes to addObjectLink and this method does not release it.
            // Only the catch blocks below release it.
            return (addObjectLink((HYASecObjLink) hyObjLnk.clone(),
                                  jdbcConn, true));

        } catch (HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
    	}

/**
* 	Updated a report Group as related to a user (object link)
*	Will update instance permission and/or properties for the objLink will be updated
* 	related to the user
* 	@param 		SID 				    Security Identifier
* 	@param 		strObjLinkID			Object Link identifier
* 	@param 		strUserID				User Identifier
* 	@param 		strInstPermID		    Instance Permission Identifier
* 	@param 		strProps			    Properties/Flags
* 	@return 	Boolean 			    Returns True if update was successful
* 	@exception 	HYAReposException 	    Repository Error
* */
    public Boolean updateReportGrpForUser(
                String SID,
                String strObjLinkID,
                String strUserID,
                String strInstPermID,
                String strProps)
          throws RemoteException {
        Boolean             boolAuth = Boolean.FALSE;
        Connection		    jdbcConn = null;
		String              strMsg = null;
        //Determine a better solution to do these tasks, without getting the
        //object link and having to re-set the entire link category attributes
        //Only update those that do not equal blank or empty string
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Update RptGrp to U"));
			}
			//  Authenticate that the user has permission to update the object link
			boolAuth = authenticateReportGroupAccess(SID, strObjLinkID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Update RptGrp to U"));
			}
            // The stored link is loaded first, so fields the caller leaves null or "" keep their
            // current values when the whole link is written back.
            HYASecMSSQLObjLink objectLink = new HYASecMSSQLObjLink();
            objectLink.copy(getObjLinkByObjectID(strObjLinkID, strUserID));
            //	Update Instance Permissions if passed in value is not null or not equal to ""
            if (strInstPermID != null)
                if (strInstPermID.equals("") != true)
                    objectLink.setInstPermID(strInstPermID);
            //	Update the Link Properties if the passed in value is not null or not equal to ""
            if (strProps != null)
                if (strProps.equals("") != true) {
                    HYASecMSSQLObjLinkProps props = objectLink.getLinkProps();
                    props.setObjLinkProperties(strProps);
                    objectLink.setLinkProps(props);
            }

            // updateObjLink receives the whole link, not only the changed fields.
            updateObjLink(SID, (HYASecObjLink)objectLink.clone());
            return (boolAuth);

        } catch (HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
    	}

/**
* 	Deletes a Report Group object link to a user
*	@param		SID 				Security Identifier
*	@param		strObjLinkID		Object Link Identifier
* 	@param 		strUserID			User Identifier
* 	@return 	Boolean 			Returns True if delete was successful
* 	@exception 	HYAReposException 	Repository Error
***************************************************************/
    public Boolean deleteReportGrpFromUser(
                String SID,
                String strObjLinkID,
                String strUserID)
    	throws RemoteException {

        Boolean             boolAuth = Boolean.FALSE;
        String              strMsg = null;

        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are removing rptgrp from usr
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delete RptGrp from U"));

			}
			//  Authenticate that the user has permission to delete the object link from the report group
			boolAuth = authenticateReportGroupAccess(SID, strObjLinkID, m_intDelete);			
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delete RptGrp from U"));				
			}

            deleteObjLink(SID, strObjLinkID, strUserID);

            return (boolAuth);

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
    	}

/**
* 	Gets all User Groups for a given user
* 	@param		SID					Security Identifier
* 	@param		strUserID			User Identifier
* 	@return		LinkedList			Returns list of User Groups
* 	@exception	HYAReposException	Repository Error
* */
    public LinkedList getUserGrpsForUser(String SID, String strUserID)
                      throws RemoteException {
		Boolean                   boolAuth = Boolean.FALSE;
        LinkedList                llrtnLst = new LinkedList();
        HYASecMSSQLUserGrp hyGrp = new HYASecMSSQLUserGrp();
        String                    strMsg = null;
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			//		This security action only authenticate access to the current User object
			//		and does not consider access to any children object
			boolAuth = authenticateUserAccess(SID, strUserID, m_intGet);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
					200,
					2,
					false, res.getString("U Cannot get UG for U"));
			}
			String sql =
				"select ug.UGID, ug.Name, ug.Descrip " +
				"from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u " +
				"where " + "(ug.UGID = uug.UGID AND u.USRID = uug.USRID) " +
				"AND u.USRID = " + toNumericID(strUserID);
			executeSelect(sql, hyGrp, llrtnLst);
			return llrtnLst;

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
				2, false, strMsg);
		} catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
				2, false, strMsg);
		} catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
				2, false, strMsg);

		}
    	}


   /**
   * Returns the comma separated IDs of the user groups the user belongs to,
   * or null if there are none
   */
   protected String getUserGroupsForUserSQL(String strUserID) throws RemoteException{
        String strRtnVal = null;
        String strErrorMsg = null;
        PreparedStatement jdbcStmt = null;
        Connection jdbcConn = null;
        ResultSet theRst = null;
        String strCurrVal = null;

        try {
			// The user ID is bound as a parameter, so it is not passed through toNumericID like
			// the IDs in the concatenated queries.
			String strExecute =
				"select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=?";
			jdbcConn = poolmgr.getConnection(m_strConnName);
			jdbcStmt = jdbcConn.prepareStatement(strExecute);
			jdbcStmt.setString(1, strUserID);
			theRst = jdbcStmt.executeQuery();
			while (theRst.next()) {
				// IDs are read as int and joined with commas, so three groups give a value like
				// "3,8,12". With no rows the result stays null, not "".
				strCurrVal = String.valueOf(theRst.getInt("UGID"));
				// if multiple rows returned, then add them to the return value
				if (strRtnVal != null) {
					strRtnVal = strRtnVal + "," + strCurrVal;
				} else {
					strRtnVal = strCurrVal;
				}
			}
			// Closing the statement also closes its result set under JDBC, and closing a result
			// set that is already closed does nothing.
			jdbcStmt.close();
			theRst.close();
			poolmgr.releaseConnection(m_strConnName, jdbcConn);
			return strRtnVal;
		} catch (HYAJDBCException ej) {
			// A release failure throws its own message in place of the original error's message.
			try {
				poolmgr.releaseConnection(m_strConnName, jdbcConn);
			} catch (HYAJDBCException e1) {
				strErrorMsg = e1.getMessage();
				throw new HYAReposException(200,
					2, false, strErrorMsg);
			}
			strErrorMsg = ej.getMessage();
			throw new HYAReposException(200,
				2, false, strErrorMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, jdbcConn);
			} catch (HYAJDBCException ej) {
				strErrorMsg = ej.getMessage();
				throw new HYAReposException(200,
					2, false, strErrorMsg);
			}
			strErrorMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strErrorMsg);
        }
    }


    /**
     * Gets all user groups.
     * @param strSessionID
     * @return LinkedList
     * @exception RemoteException
     */
    public LinkedList getUserGrps(String strSessionID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		LinkedList llData = new LinkedList();
		HYASecMSSQLUserGrp iHYASecStd = new HYASecMSSQLUserGrp();
		String strWhere = null;

		try {		
			//
			//  check super permissions
			//

		     isAuthorized = authenticateUserGroupAccess(strSessionID, "0", m_intSuper);
	
		     // The refusal is thrown inside the try, so it passes through the catch (Exception)
		     // below. That catch rethrows a new HYAReposException with the same message. Every
		     // method in this class follows this pattern.
		     if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot Get all UG"));
			String strSQL = "SELECT * FROM tblUserGroups";
                     // executeSelect appends rows to llData. llData is created above and returned
                     // as is, so the result is never null, and a table with no rows yields an
                     // empty list.
                     executeSelect(strSQL,iHYASecStd,llData);
			return llData;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Gets all of the roles for a user group.
     * @param strSessionID
     * @param strUGID
     * @return LinkedList
     * @exception RemoteException
     */
    public LinkedList getRolesForUserGrp(String strSessionID, String strUGID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		LinkedList llData = new LinkedList();
		HYASecMSSQLRole iHYASecStd = new HYASecMSSQLRole();
		String strWhere = null;

		try {		
			//
			//  check super permissions for this object 
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intSuper);
	
		    // Super access is checked on this particular group, not on "0" as in getUserGrps.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("UG cannot get Roles for UG"));
                     // Only RID and Name are selected, so each row here carries just those two
                     // columns.
                     String strSQL = "SELECT r.RID, r.Name FROM " + 
					 "tblUserAndGroupHasRoleMap ugrm, " +
					 "tblRoles r WHERE " +
					 "(ugrm.RID = r.RID) AND " +
					 "(ugrm.ObjID = " + toNumericLiteral(strUGID) + ")" ;
                     executeSelect(strSQL,iHYASecStd,llData);
			return llData;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Gets all of the distinct object type permissions for a user group.
     * @param strSessionID
     * @param strUGID
     * @return LinkedList
     * @exception RemoteException
     */
    public LinkedList getObjTypePermsForUserGrp(String strSessionID, String strUGID)
	throws RemoteException
    {
		HYASecMSSQLObjTypePerm iHYASecStd = new HYASecMSSQLObjTypePerm();
		Boolean isAuthorized = Boolean.FALSE;
		LinkedList llData = new LinkedList();
		LinkedList llRoles = null;
		String strWhere = null;
		String strRoleIDS = null;
		String strRoleID = null;

		try {		
			//
			//  check read permissions for this object 
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intGet);
	
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot get ObjTypePerms for UG"));

			//
		   	//  collect role id's and get type perms for each
			//
			llRoles = getRolesForUserGrp(strSessionID, strUGID);
			// The role IDs go into an IN list, and IN () with no values is not valid SQL. The
			// permission query is therefore built only when the group has at least one role.
			// Otherwise the empty list from getRolesForUserGrp is returned unchanged.
			if (!(llRoles.isEmpty())) {
				int i;
				// format a general sql statement 
				for (i = 0; i < llRoles.size(); i++) {
			    	// The ID of each role entry is converted before joining. For
			    	// example, roles "3" and "12" give strRoleIDS "3,12". strRoleIDS starts as
			    	// null, so the first ID gets no leading comma.
			    	strRoleID = toNumericLiteral(((HYASecRole)llRoles.get(i)).getRoleID());
					if (strRoleIDS != null) {
					    strRoleIDS = strRoleIDS + "," + strRoleID; 
					} else {
						strRoleIDS = strRoleID;
					}
				}
				// DISTINCT collapses a permission that the group gets through several of its roles
				// into a single row. getObjTypePermsForRole queries one role and has no DISTINCT.
				String strSQL = 
				    "SELECT DISTINCT otp.PID, otp.Name " +
					 "FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp " +
					 "WHERE pirm.RID IN (" + strRoleIDS + ")" + " AND " +
					 "(pirm.PID = otp.PID)" ;
				// reuse the roles list for the permission results
				llRoles.clear();
				executeSelect(strSQL,iHYASecStd,llRoles);
			}
			return llRoles;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Adds a role to a user group.
     * @param strSessionID
     * @param strUGID
     * @param strRole
     * @return Boolean
     * @exception RemoteException
     */
    public Boolean addRoleToUserGrp(String strSessionID, String strUGID, String strRole)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		String strWhere = null;

		try {		
			//
			//  check user group update permissions 
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intUpdate);
	
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("UG Cannot add Role to UG"));

			//
			// check role permissions
			//

		    isAuthorized = authenticateRoleAccess(strSessionID, "0", m_intAdd);

		    // Adding a role to a group needs update rights on the group and add rights on roles.
		    // The role check uses "0", not strRole.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot add Role to UG"));
			//
			//  Add Role
			//

			String strSQL = "INSERT INTO tblUserAndGroupHasRoleMap " +
	   	   	    "(ObjID, RID) " +
			    "VALUES (" + toNumericLiteral(strUGID) + "," + toNumericLiteral(strRole) + ")";
            int returnCode = executeInsert(strSQL);
            if (returnCode > 0) 
               isAuthorized = Boolean.TRUE;

			return isAuthorized;
		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Removes a role from a user group
     * @param strSessionID
     * @param strUGID
     * @param strRoleID
     * @return Boolean
     * @exception RemoteException
     */
    public Boolean deleteRoleFromUserGrp(String strSessionID, String strUGID, String strRoleID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		String strWhere = null;

		try {		
			//
			// check user group update permissions
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intUpdate);

			if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("UG Cannot detele Role from UG"));

			//
			// check role delete permissions
			//

			isAuthorized = authenticateRoleAccess(strSessionID, strRoleID, m_intDelete);

		    // Removing a role needs delete rights on this specific role, in addition to update
		    // rights on the group.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot delete role from UG"));
			//
		   	//  delete roles
			//

			String strSQL = "DELETE FROM tblUserAndGroupHasRoleMap" +
							" WHERE ObjID = " + toNumericLiteral(strUGID)  +
							" AND RID = " + toNumericLiteral(strRoleID);

 			int returnCode = executeDelete(strSQL);
			if (returnCode > 0) 
				isAuthorized = Boolean.TRUE;
			return isAuthorized;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }



    /**
     * Assigns a report to a user group
     * @param strSessionID
     * @param strRPTID
     * @param strUGID
     * @param strProps
     * @return String
     * @exception RemoteException
     */
    public String addReportToUserGrp(String strSessionID, String strRPTID, String strUGID, String strProps)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		Connection conn = null;
		String strWhere = null;
		// This runs outside the try, as does the construction of the two link objects below. An
		// exception from any of them reaches the caller without the HYAReposException wrapping.
		// New report links always start with the "Read" instance permission, which
		// updateReportForUserGrp can replace later.
		String strInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");
		HYASecMSSQLObjLink iObjLink = new HYASecMSSQLObjLink();
		HYASecMSSQLObjLinkProps iObjLinkProps = new HYASecMSSQLObjLinkProps();

		try {		
			//
			// check user group update permissions
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intUpdate);

			if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot Add rpt to UG"));

			//
			// check Report add permissions
			//

			isAuthorized = authenticateReportAccess(strSessionID, "0", m_intAdd);

		    // The report add right is checked against "0", not against strRPTID.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot Add rpt to UG"));
			//
		   	//  add report link
			//

			conn = poolmgr.getConnection(m_strConnName);
			// Isolation and auto-commit are set before the connection is handed on. With
			// auto-commit left on, JDBC would commit each statement inside addObjectLink
			// separately.
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);

			iObjLinkProps.setObjLinkProperties(strProps);
			iObjLink.setInstPermID(strInstPerm);
			iObjLink.setObjectID(strRPTID);
			iObjLink.setAssignedToID(strUGID);
			iObjLink.setLinkProps(iObjLinkProps);
		
			// Auto-commit is off, so the driver does not commit the insert by itself. The
			// connection goes to addObjectLink together with true, and it is not released on this
			// success path. Only the catch blocks below release it here. A clone is passed, so
			// addObjectLink never receives iObjLink itself.
			return addObjectLink((HYASecObjLink)iObjLink.clone(), conn, true);

		} catch (HYAClassCreateException ex) {
			// On failure the pooled connection is returned before the rethrow. If the release
			// itself fails, its message is thrown instead, and the message of ex is lost.
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}

			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {

			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				try {
					poolmgr.releaseConnection(m_strConnName, conn);
				} catch (HYAJDBCException jdbcex) {
					throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
				}
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }



    /**
     * Updates the assignment between a report and a user group
     * @param strSessionID
     * @param strRPTID
     * @param strUGID
     * @param strInstPermID
     * @param strProps
     * @return Boolean
     * @exception RemoteException
     */
    public Boolean updateReportForUserGrp(String strSessionID, String strRPTID, String strUGID, String strInstPermID, String strProps)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		Connection conn = null;

		try {		
			//
			// check user group update permissions
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intUpdate);

			if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot update Rpt for UG"));

			//
			// check Report update permissions
			//

			isAuthorized = authenticateReportAccess(strSessionID, strRPTID, m_intUpdate);

		    // Updating a link needs update rights on the specific report as well as on the group.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot update Rpt for UG"));
			//
		   	//  get report link
			//

			HYASecMSSQLObjLink iObjLink = new HYASecMSSQLObjLink();
			// The stored link is loaded first, so that any field not supplied by the caller keeps
			// its current value.
			iObjLink.copy(getObjLinkByObjectID(strRPTID,strUGID));

			//
			// update link instance permission
			//

			if (strInstPermID != null && !strInstPermID.equals("")) {
				iObjLink.setInstPermID(strInstPermID);
			}

			//
			// update link properties
			//

			if (strProps != null && !strProps.equals("")) {
			    	// The existing properties object is changed in place and then set back on the
			    	// link.
			    	HYASecMSSQLObjLinkProps iObjLinkProps = iObjLink.getLinkProps();
				iObjLinkProps.setObjLinkProperties(strProps);
				iObjLink.setLinkProps(iObjLinkProps);
			}

			// A clone of the merged link is written, not iObjLink itself.
			updateObjLink(strSessionID, (HYASecObjLink)iObjLink.clone());
			// This is reached only after both access checks returned TRUE, so the value returned
			// here is always TRUE.
			return isAuthorized;

			} catch (HYAClassCreateException ex) {
				try {
					poolmgr.releaseConnection(m_strConnName, conn);
				} catch (HYAJDBCException jdbcex) {
					throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
				}
						throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
			} catch (HYAJDBCException ex) {
				try {
					poolmgr.releaseConnection(m_strConnName, conn);
				} catch (HYAJDBCException jdbcex) {
					throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
				}
						throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
			} catch (Exception ex) {
				try {
					poolmgr.releaseConnection(m_strConnName, conn);
				} catch (HYAJDBCException jdbcex) {
					throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
				}
						throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
			}
    }


    /**
     * Deletes the assignment between a report and a user group
     * @param strSessionID
     * @param strRPTID
     * @param strUGID
     * @return Boolean
     * @exception RemoteException
     */
    public Boolean deleteReportFromUserGrp(String strSessionID, String strRPTID, String strUGID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;

		try {		
			//
			// check user group update permissions
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intUpdate);

			if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot delte Rpt fro UG"));

			//
			// check Report delete permissions
			//

			isAuthorized = authenticateReportAccess(strSessionID, strRPTID, m_intDelete);

		    // Deleting a link needs delete rights on the specific report as well as update rights
		    // on the group.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot delete Rpt fro UG"));
			//
		   	//  delete report link
			//

			deleteObjLink(strSessionID, strRPTID, strUGID);
			// This is reached only after both access checks returned TRUE, so the value returned
			// here is always TRUE.
			return isAuthorized;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Assigns a report group to a user group
     * @param strSessionID
     * @param strRPTGRPID
     * @param strUGID
     * @param strProps
     * @return String
     * @exception RemoteException
     */
    public String addReportGrpToUserGrp(String strSessionID, String strRPTGRPID, String strUGID, String strProps)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		Connection conn = null;
		String strWhere = null;
		// As in addReportToUserGrp, every new report group link starts with the "Read" instance
		// permission. This lookup is also outside the try.
		String strInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");
		HYASecMSSQLObjLink iObjLink = new HYASecMSSQLObjLink();
		HYASecMSSQLObjLinkProps iObjLinkProps = new HYASecMSSQLObjLinkProps();

		try {		
			//
			// check user group get permissions
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intGet);

			if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot add RptGrp to UG"));

			//
			// check Report group add permissions
			//

			isAuthorized = authenticateReportGroupAccess(strSessionID, "0", m_intAdd);

		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot add RptGrp to UG"));
			//
		   	//  add report group link
			//

			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);

			iObjLinkProps.setObjLinkProperties(strProps);
			iObjLink.setInstPermID(strInstPerm);
			iObjLink.setObjectID(strRPTGRPID);
			iObjLink.setAssignedToID(strUGID);
			iObjLink.setLinkProps(iObjLinkProps);
		
			// Same hand-over as in addReportToUserGrp: the uncommitted connection and a clone of
			// the link go to addObjectLink, and the connection is released here only on the
			// failure paths.
			return addObjectLink((HYASecObjLink)iObjLink.clone(), conn, true);

		} catch (HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}

			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {

			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}
            throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }



    /**
     * Updates the assignment between a report group and a user group
     * @param strSessionID
     * @param strRPTGRPID
     * @param strUGID
     * @param strInstPermID
     * @param strProps
     * @return Boolean
     * @exception RemoteException
     */
    public Boolean updateReportGrpForUserGrp(String strSessionID, String strRPTGRPID, String strUGID, String strInstPermID, String strProps)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		Connection conn = null;

		try {		
			//
			// check user group update permissions
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intUpdate);

			if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot update RptGrp to U"));

			//
			// check Report group update permissions
			//

			isAuthorized = authenticateReportGroupAccess(strSessionID, strRPTGRPID, m_intUpdate);

		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot update RptGrp to U"));
			//
		   	//  get report group link
			//

			HYASecMSSQLObjLink iObjLink = new HYASecMSSQLObjLink();
			// Same merge as in updateReportForUserGrp: start from the stored link and overwrite
			// only the values the caller supplied.
			iObjLink.copy(getObjLinkByObjectID(strRPTGRPID,strUGID));

			//
			// update link instance permission
			//

			if (strInstPermID != null && !strInstPermID.equals("")) {
				iObjLink.setInstPermID(strInstPermID);
			}

			//
			// update link properties
			//

			if (strProps != null && !strProps.equals("")) {
			    // The link's own properties object is modified and set back, so properties not
			    // named in strProps are left as stored.
			    HYASecMSSQLObjLinkProps iObjLinkProps = 
					iObjLink.getLinkProps();
				iObjLinkProps.setObjLinkProperties(strProps);
				iObjLink.setLinkProps(iObjLinkProps);
			}

			updateObjLink(strSessionID, (HYASecObjLink)iObjLink.clone());
		
			// This is reached only after both access checks returned TRUE, so the value returned
			// here is always TRUE.
			return isAuthorized;

		} catch (HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}

			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}

			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException jdbcex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 jdbcex.getMessage());
			}

			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Deletes the assignment between a report group and a user group
     * @param strSessionID
     * @param strRPTGRPID
     * @param strUGID
     * @return Boolean
     * @exception RemoteException
     */
    public Boolean deleteReportGrpFromUserGrp(String strSessionID, String strRPTGRPID, String strUGID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;

		try {		
			//
			// check user group update permission
			//

		    isAuthorized = authenticateUserGroupAccess(strSessionID, strUGID, m_intUpdate);

			if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot delete RptGrp from UG"));

			//
			// check Report group delete permissions
			//

			isAuthorized = authenticateReportGroupAccess(strSessionID, strRPTGRPID, m_intDelete);

		    // Deleting a link needs delete rights on the specific report group as well as update
		    // rights on the group.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot delete RptGrp from UG"));
			//
		   	//  delete report group link
			//

			deleteObjLink(strSessionID, strRPTGRPID, strUGID);
		
			// This is reached only after both access checks returned TRUE, so the value returned
			// here is always TRUE.
			return isAuthorized;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Gets all roles.
     * @param strSessionID
     * @return LinkedList
     * @exception RemoteException
     */
    public LinkedList getRoles(String strSessionID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		LinkedList llData = new LinkedList();
		HYASecMSSQLRole iHYASecStd = new HYASecMSSQLRole();
		String strWhere = null;

		try {		
			//
			//  check super permissions
			//

		    isAuthorized = authenticateRoleAccess(strSessionID, "0", m_intSuper);
	
		    // Listing every role needs super access, which is checked against "0".
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot get all Roles"));
			String strSQL = "SELECT * FROM tblRoles ";
                     executeSelect(strSQL,iHYASecStd,llData);
			return llData;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Gets all the users for a role
     * @param strSessionID
     * @param strRoleID
     * @return LinkedList
     * @exception RemoteException
     */
    public LinkedList getUsersForRole(String strSessionID, String strRoleID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		LinkedList llData = new LinkedList();
		HYASecMSSQLUser iHYASecStd = new HYASecMSSQLUser();
		String strWhere = null;

		try {		
			//
			//  check read permissions for this object 
			//

		    isAuthorized = authenticateRoleAccess(strSessionID, strRoleID, m_intGet);
	
		    // Reading the users of a role needs get access on that role only.
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot get U for Roles"));
			// In the role map, ObjID is joined to USRID here and to UGID in getUserGrpsForRole.
			// The same column therefore holds both user IDs and group IDs. The join with tblUsers
			// keeps only the rows that match a user.
			String strSQL = 
				"SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, " +
	    		"c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" " +
				"FROM tblUsers u, tblUserCredentials c, tblRoles r, tblUserAndGroupHasRoleMap ughrm, " +
				"tblAuthSrvr a " +
				"WHERE (c.AuthSrvrID = a.AuthSrvrID) " +
				"AND (u.USRID = c.USRID)" +
				"AND (u.USRID = ughrm.ObjID)" +
				"AND (ughrm.RID=r.RID) " +
				"AND r.RID = " + toNumericLiteral(strRoleID);
                     executeSelect(strSQL,iHYASecStd,llData);
			return llData;

		} catch (HYAClassCreateException ex) {
			// The original exception is attached as the cause, which keeps its stack trace with
			// the HYAReposException.
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage(),
                                                 ex);
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage(),
                                                 ex);
		} catch (Throwable ex) {
				// This catches Throwable, so Errors are wrapped as well as exceptions. Unlike the
				// other methods, this one passes ex on as the cause.
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage(),
                                                 ex);
		}
    }


    /**
     * Gets all the user groups for a role
     * @param strSessionID
     * @param strRoleID
     * @return LinkedList
     * @exception RemoteException
     */
    public LinkedList getUserGrpsForRole(String strSessionID, String strRoleID)
	throws RemoteException
    {
		Boolean isAuthorized = Boolean.FALSE;
		LinkedList llData = new LinkedList();
		HYASecMSSQLUserGrp iHYASecStd = new HYASecMSSQLUserGrp();
		String strWhere = null;

		try {		
			//
			//  check read permissions for this object 
			//

		    isAuthorized = authenticateRoleAccess(strSessionID, strRoleID, m_intGet);
	
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot get UG for Role"));
			String strSQL = 
				"select ug.UGID, ug.Name, ug.Descrip from " +
				"tblUserGroups ug, tblRoles r , " +
				"tblUserAndGroupHasRoleMap ughrm " +
				" where (ug.UGID = ughrm.ObjID) " +
				"AND (ughrm.RID=r.RID) " +
				"AND r.RID = " + toNumericLiteral(strRoleID);
                     executeSelect(strSQL,iHYASecStd,llData);
			return llData;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Gets all of the object type permissions for a role.
     * @param strSessionID
     * @param strRoleID
     * @return LinkedList
     * @exception RemoteException
     */
    public LinkedList getObjTypePermsForRole(String strSessionID, String strRoleID)
	throws RemoteException
    {
		HYASecMSSQLObjTypePerm iHYASecStd = new HYASecMSSQLObjTypePerm();
		Boolean isAuthorized = Boolean.FALSE;
		LinkedList llData = new LinkedList();
		String strWhere = null;

		try {		
			//
			//  check read permissions for this object 
			//

		    isAuthorized = authenticateRoleAccess(strSessionID, strRoleID, m_intGet);
	
		    if (!(isAuthorized.booleanValue())) 
	           throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 res.getString("Cannot get Role"));
			// There is no DISTINCT here; each PID mapped to the role appears once for every
			// mapping row.
			String strSQL = 
			    "SELECT otp.PID, otp.Name " +
				 "FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp " +
				 "WHERE pirm.RID = " + toNumericLiteral(strRoleID) 
				+ " AND " + "(pirm.PID = otp.PID)";
                     executeSelect(strSQL,iHYASecStd,llData);
			return llData;

		} catch (HYAClassCreateException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (HYAJDBCException ex) {
			throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		} catch (Exception ex) {
				throw new HYAReposException(
                                                 200,
                                                 2,
                                                 false,
                                                 ex.getMessage());
		}
    }


    /**
     * Formats an ID as a numeric SQL literal.
     * @param strValue
     * @return String
     */
    private static String toNumericLiteral(String strValue) {
        // A null ID is written as the unquoted SQL keyword null, not as the four-letter string. An
        // INSERT therefore stores NULL, and a WHERE clause gets "= null".
        if (strValue == null)
            return "null";
        // Every ID that is concatenated into a statement in this class passes through here, so the
        // inserted text is always a plain decimal integer or the keyword null. Blanks at either
        // end are trimmed and leading zeros drop out, so " 0042 " becomes "42". Non-numeric text,
        // or a value outside the long range, throws NumberFormatException. The calling method's
        // catch (Exception) turns that into a HYAReposException before the statement being built
        // is executed.
        return String.valueOf(Long.parseLong(strValue.trim()));
    }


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
        return new HYASecUser(sResUser);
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
        return new HYASecUser(sResUser);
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

  // Header names of the web server security agent, as the CSS provider reports them
  public String[] getAgentHeaders() throws RemoteException {
      return getCssInterface(false).getSecurityAgentHeaderNames();
  }


	protected HYASecUser authenticateUserLoginCSS(String strToken)throws RemoteException
	{
		try
		{
	        IHYASecProvider objCssSecInface = getCssInterface(false);
			HYASecCssUser secCssUser = null;
			secCssUser = (HYASecCssUser)objCssSecInface.authenticateUser(strToken);
			if (secCssUser == null) 
			{
				throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
			}

			int nFlag=0;
			HYASecMSSQLAuthSrvr authSrvrCSS = null;
			Iterator itrAuthSrvrs = this.getAuthSrvrs().iterator();
			while (itrAuthSrvrs.hasNext() && nFlag==0)   
			{                            	   
				HYASecMSSQLAuthSrvr authSrvr = (HYASecMSSQLAuthSrvr) itrAuthSrvrs.next();
				if ("3".equals(Integer.toString(authSrvr.getType())))
				{
					authSrvrCSS = authSrvr;
					if("Any External Provider".equals(authSrvr.getName()))
					{
						nFlag=1;
					}
				}
			}       		

			if (authSrvrCSS==null)
			{
				throw new HYAReposException(200, 2, false, res.getString("CssNoProviders"));
				
			}
			
			// Check for LoginID/Pwd details in the token; failure is only logged
			try
			{
				String[] loginDetails = ((HYASecCssProvider)objCssSecInface).getTokenDetails(strToken, null);
				secCssUser.setLoginID(loginDetails[0]);
				secCssUser.setLoginPwd(loginDetails[1]);
			}
			catch (Throwable thr)
			{
				System.out.println(new Date().toString() + ": unable to retrieve details from SSO Token. Message: " + thr.getMessage());
			}
			
			return this.authenticateUserLoginCSSMapped(secCssUser,authSrvrCSS);		

		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (HYASecException e)
		{
			throw e;
		}
		catch (Throwable thr)
		{
			String strMessage = thr.getMessage();
			throw new HYAReposException(200, 2, false, strMessage, thr);
		}

	}


	protected HYASecUser authenticateUserLoginCSS(String strCSSUserID, String strCSSUserPwd, HYASecMSSQLAuthSrvr secCssAuthSrvr)throws RemoteException
	{
		try
		{
	        IHYASecProvider objCssSecInface = getCssInterface(false);
			HYASecCssUser secCssUser = null;
			
			int nFlag=0;
			if("Any External Provider".equals(secCssAuthSrvr.getName()))
			{
				nFlag=1;
			}

			if (secCssAuthSrvr!=null && secCssAuthSrvr.getName()!=null && secCssAuthSrvr.getName().length()>0 && nFlag==0)
			{
				secCssUser = (HYASecCssUser)objCssSecInface.authenticateUser(strCSSUserID, strCSSUserPwd, secCssAuthSrvr.getName());
			}
			else
			{
				secCssUser = (HYASecCssUser)objCssSecInface.authenticateUser(strCSSUserID, strCSSUserPwd);
			}

			if (secCssUser == null) 
			{
				throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
			}
			
			// Save Pwd in CSSUser object for login
			secCssUser.setLoginPwd(strCSSUserPwd); 
			
			return this.authenticateUserLoginCSSMapped(secCssUser,secCssAuthSrvr);	

		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (HYASecException e)
		{
			throw e;
		}
		catch (Throwable thr)
		{
			String strMessage = thr.getMessage();
			throw new HYAReposException(200, 2, false, strMessage, thr);
		}

	}



	protected HYASecUser authenticateUserLoginCSSMapped(HYASecCssUser secCssUser, HYASecMSSQLAuthSrvr authSrvrCSS ) throws RemoteException
	{
		List secAllUserGroupsExternMapped = null;
		try
		{			
  			//Check to see if login user already exists in repository
			HYASecUser userIDbyIdentity = null;
			String strUserID = getUserIDbyIdentity(null, secCssUser.getExternalIdentity());
			if (strUserID!=null) 
			{
				userIDbyIdentity = this.getUser(strUserID,strUserID);
				if (userIDbyIdentity!=null)
				{
					userIDbyIdentity.setExternalToken(secCssUser.getExternalToken());
					userIDbyIdentity.setLoginPwd(secCssUser.getLoginPwd());
				}
				return userIDbyIdentity;
			}
			
			//Build a list of usergroups to which the css user belongs within CSS and is also mapped in the repository
			Iterator itrCssUserGrps = secCssUser.getExternalUserGroups().iterator();
			LinkedList linkMappedExternUserGrps = new LinkedList();
			String externalUserGrpID = null;
			String externalUserGrpName = null;
			secAllUserGroupsExternMapped = this.getUserGrpsExternMapped();
			HYASecExternUserGroupMap secAllExternUserGroupMap = null;
			int nFlag=0;
			while (itrCssUserGrps.hasNext()) 
			{
				externalUserGrpName = (String)itrCssUserGrps.next();
				if (externalUserGrpName==null || externalUserGrpName.length()<=0) continue;
				
				nFlag=0;
				Iterator itrAllExternUserGrps = secAllUserGroupsExternMapped.iterator();
				while (nFlag==0 && itrAllExternUserGrps.hasNext()) 
				{
					secAllExternUserGroupMap = (HYASecExternUserGroupMap)itrAllExternUserGrps.next();
					externalUserGrpID   = secAllExternUserGroupMap.getExternIdentity();
					
					if (externalUserGrpID == null || externalUserGrpID.length()<=0) continue;
					
					if (externalUserGrpID.compareTo(externalUserGrpName)==0)
					{
						linkMappedExternUserGrps.add(secAllExternUserGroupMap);
						nFlag=1;
					}
				}
			}
			
			//No mapped user group: user creation is denied
			if(linkMappedExternUserGrps.isEmpty()) 
			{
		        throw new HYASecException (200, 2, false, res.getString("CssUserCreationAccessDenied"));
			} 

	        //Create and add css user to repository
	        HYASecUser secUser = this.addUserCss(secCssUser, authSrvrCSS, linkMappedExternUserGrps);
			if (secUser!=null)
			{
				secUser.setExternalToken(secCssUser.getExternalToken());
				secUser.setLoginPwd(secCssUser.getLoginPwd());
			}

	        return secUser;
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (HYASecException e)
		{
			throw e;
		}
		catch (Throwable thr)
		{
			String strMessage = thr.getMessage();
	        throw new HYAReposException (200, 2, false, strMessage, thr);
		}  
	}


    public HYASecUser addUserCss (HYASecCssUser secUser, HYASecAuthSrvr secAuthSrvr, List secMappedUserGroups) throws RemoteException 
	{

		String strUserID = null;
		HYASecMSSQLUser newSecUser = null;

		try
		{
			// Check to see if the user already exists
	        strUserID = getUserIDbyIdentity(null, secUser.getExternalIdentity());
			if (strUserID != null) 
			{
				return getUser(strUserID, strUserID);
			}

			// Build the user name as "last, first"
			String sExternUserName = secUser.getExternalNameLast();
			if (sExternUserName==null || sExternUserName.length()<=0)
			{
				sExternUserName = secUser.getExternalNameFirst();
			}
			else if (secUser.getExternalNameFirst()!=null && secUser.getExternalNameFirst().length()>0)
			{
				sExternUserName = sExternUserName + ", " + secUser.getExternalNameFirst();
			}
			newSecUser = new HYASecMSSQLUser();
 			newSecUser.setUserName(sExternUserName);
			newSecUser.setLoginID(secUser.getExternalLoginId());
			newSecUser.setPwdChange(Boolean.FALSE);
			newSecUser.setLoginPwd(null);
			newSecUser.setExternalIdentity(secUser.getExternalIdentity());
			newSecUser.setExternalToken(secUser.getExternalToken());
			newSecUser.setAuthenticationServer((HYASecAuthSrvr)secAuthSrvr.clone());
			  	
			Date dtCurrent = new Date();
			dtCurrent.setTime(System.currentTimeMillis());
			newSecUser.setLastPwdDate(dtCurrent);
			
			strUserID = this.addUser(null, newSecUser,true);
			newSecUser.setUserID(strUserID);

			if (strUserID == null) 
			{
				String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Cannot add to Repos");
				System.out.println(strMessage);
				throw new HYAReposException(200, 2, false, strMessage);
			}
        }
        catch (HYAReposException e)
        {
            throw e;
        }
        catch (HYASecException e)
        {
            throw e;
        }
        catch (Throwable thr)
        {
			String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Cannot add to Repos") + thr.getMessage();
			System.out.println(strMessage);
            throw new HYAReposException (200, 2, false, strMessage, thr);
        }

		// Add user to its mapped user groups
		try
		{
			Iterator itrMappedUserGrps = secMappedUserGroups.iterator();
			HYASecExternUserGroupMap secUserGroup = null;
			while (itrMappedUserGrps.hasNext()) 
			{
	        	secUserGroup = (HYASecExternUserGroupMap)itrMappedUserGrps.next();
				if (secUserGroup!=null && secUserGroup.getUserGrpIdMapped()!=null && secUserGroup.getUserGrpIdMapped().length()>0)
				{		
					if (!this.addUserToUserGrp(secUserGroup.getUserGrpIdMapped(),strUserID))
					{
						String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Add to Repos, but Cannot all Dflt UG")+secUserGroup.getExternUserGrpName();
						System.out.println(strMessage);
					}
				}
				else
				{
					String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
					System.out.println(strMessage);
				}			
			}
        }
        catch (Throwable thr)
        {
			String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Add to Repos: Cannot add Dflt UG")+thr.getMessage();
			System.out.println(strMessage);
        } 

		// Return a default secuser
		return new HYASecUser(newSecUser);
    }


	protected HYASecUser authenticateUserLoginEssbase(String userName,String password,HYASecAuthSrvr secEssAuthSrvr) throws RemoteException
	{
		IHYAOLAPGen objOLAPGen = null;
		IHYAOLAPServer IOLAPServer = null;
		HYASecUser secUser = null;
		try
		{
			objOLAPGen = new HYAOLAPADMGen();
			objOLAPGen.init(this.getXMLClassObj());
			HYASSCache objEESCache = new HYASSCache(this.m_objCache);
			if (objEESCache.isEESPlugInSupported())
			{
				((IHYAOLAPADMGenExtended)objOLAPGen).setUseEES(true);
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESDriverName(objEESCache.getEESDriverName());											
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESServerName(objEESCache.getEESServerName());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESLocale(objEESCache.getEESLocale());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESDomain(objEESCache.getEESDomain());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESORBType(objEESCache.getEESORBType());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESPort(objEESCache.getEESPort());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESUseConnPool(objEESCache.getEESUseConnPool());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESConnPerOp(objEESCache.getEESConnPerOp());	
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESUseCluster(objEESCache.getEESUseCluster());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESUseReportOption(objEESCache.getEESUseReportOption());
			}
			IOLAPServer = objOLAPGen.getServerByName( secEssAuthSrvr.getName());

			int nReturnCode=((IHYAOLAPADMServerExtended)(IOLAPServer.getExtendedInterface())).validateUser(userName,password);
			if (nReturnCode==0) 
			{
				secUser=addUserEssbase(userName,password,secEssAuthSrvr, true);
			} 
			else 
			{
				int nProvisioning=0;
				int nErrorCode = checkADMErrorCode(nReturnCode);   

				// Error class 100: the user is still added before the failure is reported
				if (nErrorCode == 100)
				{
					secUser = addUserEssbase(userName,password,secEssAuthSrvr, true);
					throw new HYASecEssException(200, 2, false, nProvisioning, nErrorCode, secUser, "");
				}

				if (nErrorCode == 200)
				{
					throw new HYASecEssException(200, 2, false, nProvisioning, nErrorCode, "");
				}
			}

		}
        catch (HYASecEssException e)
        {
        	throw e;
        }
        catch (HYAReposException e)
        {
        	throw e;
        }
        catch (HYASecException e)
        {
        	throw e;
        }
        catch (Throwable thr)
        {
			String strMessage = thr.getMessage(); 
            if (thr instanceof HYAOLAPException)
			{
				//Map the OLAP failure to an ADM error class
				int nErrorCode = getADMErrorCode((HYAOLAPException)thr,(IHYAOLAPADMBase)IOLAPServer);
				int nADMErrorCheck = checkADMErrorCode(nErrorCode);   
				if (nADMErrorCheck == 100)
				{
					secUser = addUserEssbase(userName,password,secEssAuthSrvr, true);
					throw new HYASecEssException(200, 2, false, nErrorCode, nADMErrorCheck, secUser, strMessage);
				}
				if (nADMErrorCheck == 200)
				{
					throw new HYASecEssException(200, 2, false, nErrorCode, nADMErrorCheck, strMessage);
				}
            	throw new HYAReposException (200, 2, false, strMessage);
            }
            
            throw new HYAReposException(200,2,false, strMessage);
            
        }   
        finally
        {
        	if (objOLAPGen!=null) objOLAPGen.destroy();
        }

		return secUser;
	}


	protected HYASecUser authenticateUserLoginStd(String inUserName, String inPassword) throws RemoteException
	{
		String strUserID = null;
		String strAuthQuery = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			String strPassEnc=HYAPwdEncrypt.encryptPwd(inUserName, inPassword);
			strAuthQuery =	"SELECT u.USRID "+
							"FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a "+
							"WHERE u.LoginID= ? "+
							"AND "+
							"u.LoginPwd = ? "+
							" AND "+
							"u.USRID=c.USRID"+
							" AND "+
							"c.AuthSrvrID=a.AuthSrvrID"+	
							" AND "+
							"a.AuthTypeID=1";
			conn = poolmgr.getConnection(this.m_strConnName);
			stmt = conn.prepareStatement(strAuthQuery);
			stmt.setString(1, inUserName);
			stmt.setString(2, strPassEnc);
			rs = stmt.executeQuery();
			while(rs.next()) //if this while hasNext evaluates to be true, then we have successfully identified a repos user with supplied credentials
			{
				strUserID = String.valueOf(rs.getInt("USRID"));
			}
			stmt.close();
			rs.close();
			if (strUserID==null)
				throw new HYASecException (1, 1, false, res.getString("UserIDorPwdInvalid"));

			poolmgr.releaseConnection(m_strConnName,conn);
			return this.getUser(strUserID,strUserID);
			  
		} 
		catch (HYASecException e)
		{
			try{poolmgr.releaseConnection(m_strConnName, conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage(), exp);}  
			throw e;
		} 
		catch(HYAJDBCException e)
		{
			try{poolmgr.releaseConnection(m_strConnName, conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage(), exp);}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage,e);
		} 
		catch (Throwable e) 
		{
			try{poolmgr.releaseConnection(m_strConnName, conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage(), exp);}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage, e);
		}
		
	}

	
	protected Boolean authenticateUserLoginByID(String userID, String matchPwd) throws RemoteException 
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = null;
		String id = null;
		String pwd = null;
		Boolean isValid = Boolean.FALSE;

		try 
		{
				query =	"SELECT u.USRID, u.LoginPwd "+
						"FROM tblUsers u "+
							"WHERE u.USRID = ?";

				conn = this.poolmgr.getConnection(this.m_strConnName);
				stmt = conn.prepareStatement(query);
				stmt.setString(1, userID);
				rs = stmt.executeQuery();

				while(rs.next()) 
				{ 
					id = String.valueOf(rs.getInt("USRID"));
					pwd = rs.getString("LoginPwd");

					if ( userID.equals(id) && pwd.equals(matchPwd) )
					{
						isValid = Boolean.TRUE;
					}
				}

				stmt.close();
				rs.close();
				this.poolmgr.releaseConnection(this.m_strConnName,conn);
		} 
		catch (HYAJDBCException e) 
		{
			try{this.poolmgr.releaseConnection(this.m_strConnName,conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage());}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage);
		} 
		catch (Exception e) 
		{
			try{this.poolmgr.releaseConnection(this.m_strConnName,conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage());}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage);
		}

		return isValid;
	}


    public Boolean authenticateUserAccess(String userID, String objectOwnerID, Integer permission) throws RemoteException
    {
        Boolean authenticate = Boolean.FALSE;
        String objectInstPerm = null;   
        String objectTypePerm = null;  //all ORs'd permissions of the object
        String inheritSuperPerm = m_ISecProps.getSecObjTypePermPropertyID("UserSuper"); //permission of the super object
        switch(permission.intValue())
        {
            case 1: // add
                objectInstPerm = null;  
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserAdd");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

            case 2: // read
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");   
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserRead");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

            case 3: // update
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserUpdate");  
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
                    
            case 4: // delete
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Delete"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserDelete");  
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

            case 5: // super
                objectInstPerm = null;   
                objectTypePerm = "0";   //this means do ignore obj check, super has rights to all
                authenticate = this.authenticateObjectAccess(userID, null, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

           default:
                break;

        }
        return authenticate;
    }

    
    public Boolean authenticateUserGroupAccess(String userID, String objectOwnerID, Integer permission) throws RemoteException
    {
        Boolean authenticate = Boolean.FALSE;
        String objectInstPerm = null;   
        String objectTypePerm = null;  //all ORs'd permissions of the object
        String inheritSuperPerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupSuper"); //permission of the super object
        switch(permission.intValue())
        {
            case 1: // add
                objectInstPerm = null;  
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupAdd");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
				break;
            case 2: // read
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");   
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupRead");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 3: // update
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupUpdate");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 4: // delete
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Delete"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupDelete");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 5: // super
                objectInstPerm = null;   
                objectTypePerm = "0";   //this means do ignore obj check, super has rights to all
                authenticate = this.authenticateObjectAccess(userID, null, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
           default:
                break;
        }
		return authenticate;
	}


    public Boolean authenticateReportAccess(String userID, String objectOwnerID, Integer permission) throws RemoteException
    {
        Boolean authenticate = Boolean.FALSE;
        String objectInstPerm = null;   
        String objectTypePerm = null;  //all ORs'd permissions of the object
        String inheritSuperPerm = m_ISecProps.getSecObjTypePermPropertyID("ReportSuper"); //permission of the super object
        switch(permission.intValue())
        {
            case 1: // add
                objectInstPerm = null;  
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportAdd");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
				break;
            case 2: // read
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");   
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportRead");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 3: // update
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportUpdate");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 4: // delete
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Delete"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportDelete");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 5: // super
                objectInstPerm = null;   
                objectTypePerm = "0";   //this means do ignore obj check, super has rights to all
                authenticate = this.authenticateObjectAccess(userID, null, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
           default:
                break;
        }
        return authenticate;
    }


 	public Boolean authenticateReportGroupAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
    {
    	String strInstPermId = null;
    	String strTypePermId = null;
    	Boolean blnReturn = false;
    	String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupSuper");
    	
    	  switch ( p_intOAT.intValue())
	       {
	         case 1:

	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupAdd");
	              blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														null, 
														strTypePermId, 
														strSuperUserPermId);
	              break;

	         case 2:
	        	 
						strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Read");
	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupRead");
                blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														strInstPermId, 
														strTypePermId, 
														strSuperUserPermId);
	              break;

	         case 3:
						strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Update");
	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupUpdate");
	              blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														strInstPermId, 
														strTypePermId, 
														strSuperUserPermId);	

	              break;	              
								
	
	         case 4:
						strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Delete");
	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupDelete");
	              blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														strInstPermId, 
														strTypePermId, 
														strSuperUserPermId);	
	              break;

	         case 5:
	        	 
	        	 	blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
	              break;
	       }

 		
		return blnReturn;
	}


	public Boolean authenticateDatabaseAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
		String strInstPermId = null;
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseSuper");

		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
				strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Read");
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseRead");

	      blnReturn = authenticateObjectAccess(p_strUserId,
													p_strObjId,
													strInstPermId,
													strTypePermId,
													strSuperUserPermId);
	      break;


			case 3:
			  strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Update");
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												strInstPermId,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

				strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Delete");
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												strInstPermId,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;

	}


	public Boolean authenticateRoleAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("RoleSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;
	}


	public Boolean authenticateAuthSrvrAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
		return true;
	}


	public Boolean authenticateObjectInstancePermAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = 	m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;

	}


	public Boolean authenticateObjectTypePermAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;

	}


	public Boolean authenticateObjectLinkAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkSuper");
		
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;
	
	}


	public Boolean authenticateObjectLinkPropsAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;
	
	}

	public Boolean authenticateObjectTypePermForUser(String p_strUserId,
																				     String p_strSessionId,
																				     String p_strObjTypePermId,
																				     String p_strObjId) throws RemoteException
	{
	  String strGroups = null;
	  Boolean blnRetVal = false;
	  
	  try
	  {
	  	
	  	
	    if(authenticateUserAccess(p_strUserId, p_strSessionId, m_intGet) == true)
			{
				
				strGroups = getUserGroupsForUserSQL(p_strSessionId);
				
				if(strGroups != null)
	        {
	          strGroups = strGroups + "," + p_strSessionId;
	        }
	        else
	        {
	          strGroups = p_strSessionId;
	        }
	        
	      blnRetVal = authenticateObjectTypePermission(p_strObjTypePermId, p_strObjId,
																									 strGroups);
	      
	        if(blnRetVal)
	            blnRetVal = true;
	      
	      return blnRetVal;
			}
			else
			{
			    throw new HYAReposException(200, 2, false, res.getString("Cannot get U ObjType Info for U"));
			}
		}
    catch(Exception e)
    {
    
        throw new HYAReposException(200, 2, false, e.getMessage());
    }
	}


	protected Boolean authenticateObjectTypePermission(String p_strPermID,
					         		        					                     String p_strSuperPermID,
					         		        					                     String p_strGroupList) throws RemoteException
	{
	  
	  String strSQL = null;
	  PreparedStatement objStmt = null;
	  ResultSet objRS = null;
	  Boolean blnRetVal = false;
	  String strID = null;
	  Connection conn = null;

	  try
	  {

	  	String[] arrGroups = p_strGroupList.split(",");
	  	String strGroupParams = buildParamList(arrGroups.length);

	  	if(p_strSuperPermID != null)
	  	{
	  	   if(!p_strSuperPermID.equals(""))
	  	   {
	  	      strSQL = "SELECT ugr.ObjID, pirm.PID " +
											"FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, " +
											"tblUserandGroupHasRoleMap ugr " +
											"WHERE otp.PID in (?,?) " +
											"AND " + "(otp.PID = pirm.PID) " +
											"AND " + "(pirm.RID= ugr.RID ) " +
											"AND " +  "ugr.ObjID IN ( " + strGroupParams + " )";
	  	   }
				 else
				 {
	  	      strSQL = "SELECT ugr.ObjID, pirm.PID " +
											"FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, " +
											"tblUserandGroupHasRoleMap ugr " +
									  	"WHERE otp.PID in (?) " +
											"AND " + "(otp.PID = pirm.PID) " +
											"AND " + "(pirm.RID= ugr.RID ) " +
											"AND " +  "ugr.ObjID IN ( " + strGroupParams + " )";
				 }
			}
			else
			{
				 strSQL = "SELECT ugr.ObjID, pirm.PID " +
											"FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, " +
											"tblUserandGroupHasRoleMap ugr " +
									  	"WHERE otp.PID in (?) " +
											"AND " + "(otp.PID = pirm.PID) " +
											"AND " + "(pirm.RID= ugr.RID ) " +
											"AND " +  "ugr.ObjID IN ( " + strGroupParams + " )";
			}
			conn =  poolmgr.getConnection(m_strConnName);
			objStmt = conn.prepareStatement(strSQL);
			int intParam = 1;
			setIdParam(objStmt, intParam++, p_strPermID);
			if(p_strSuperPermID != null && !p_strSuperPermID.equals(""))
			{
				setIdParam(objStmt, intParam++, p_strSuperPermID);
			}
			for (int i = 0; i < arrGroups.length; i++)
			{
				setIdParam(objStmt, intParam++, arrGroups[i]);
			}
			objRS = objStmt.executeQuery();

			while (objRS.next())
			{
			  strID = Integer.toString(objRS.getInt("PID"));

			  if(strID.equals(p_strPermID) ||
			     strID.equals(p_strSuperPermID))
			  {
			     blnRetVal = true;
			  }
			}      
			  objStmt.close();
			  objRS.close();
		poolmgr.releaseConnection(m_strConnName, conn);

		} // end try

		catch (SQLException e) 
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		catch(HYAJDBCException e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());	
		}
		catch(Exception e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		return blnRetVal;
	}

	
		protected Boolean authenticateObjectAccess(String p_strUserId, String p_strObjId, String p_strInstPermId, String p_strTypePermId, String p_strSuperPermID) throws RemoteException
	{
		Boolean blnReturn = false;
	
		String strAssignedToId  = null;
		Connection conn = null;
	  ResultSet objRS = null;
		Boolean blnRetVal = false;
		String strSQL = "";
		String strGroups = null;
		PreparedStatement objStmt = null;
		
		Integer intInstPermId = null;
	  	  
	  	if(p_strInstPermId != null)
	  	{
	  		// an instance permission that is not positive grants nothing
	  		if(new Integer(p_strInstPermId).intValue() > 0)
	  		{
	  		  try
	  		  {
	    		strSQL = "select ol.AssignedToID, " +
	    		 	        	 "ol.ObjID, " + 
	    	        		 "ol.IPID, " + 
					             "ol.LID, " +
					             "ol.LPID " +
					             "from tblObjLinks ol " +
					             "where ObjID = ? " +
					             " and AssignedToID = ?";
	    
					conn =  poolmgr.getConnection(m_strConnName);
					objStmt = conn.prepareStatement(strSQL);
					setIdParam(objStmt, 1, p_strObjId);
					setIdParam(objStmt, 2, p_strUserId);
					objRS = objStmt.executeQuery();
			
					intInstPermId = new Integer(p_strInstPermId);
			
					while (objRS.next()) 
					{
		 
			    	strAssignedToId  = String.valueOf(objRS.getInt("AssignedToID"));
			    
			    	if (new Integer(objRS.getInt("IPID")).intValue() >= intInstPermId.intValue()) 
			    	{
							blnRetVal = true;
							objStmt.close();
							objRS.close();
							poolmgr.releaseConnection(m_strConnName, conn);
							return blnRetVal;
			    	} 
			 } //end looping through user's instance permission
             

			 objStmt.close();
			 objRS.close();

	    		// no direct link grants the permission: check the links of the user's groups
	    		strSQL = "SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID " +
	    						 "FROM tblObjLinks ol, tblUsersInUserGroupMap ugu " +
	    						 "WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) " +
	    						 "and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\t" +
	    						 "and " +
	    						 "ol.ObjID = ?";
	    		
					objStmt = conn.prepareStatement(strSQL);
					setIdParam(objStmt, 1, p_strUserId);
					setIdParam(objStmt, 2, p_strUserId);
					setIdParam(objStmt, 3, p_strObjId);
					objRS = objStmt.executeQuery();
	    		
	    		while (objRS.next())
	    		{
		 
			    	  strAssignedToId  = String.valueOf(objRS.getInt("AssignedToID"));
			    	  
			    	  if (new Integer(objRS.getInt("IPID")).intValue() >= intInstPermId.intValue()) 
			    	  {
							objStmt.close();
							objRS.close();
							poolmgr.releaseConnection(m_strConnName, conn);
							
							blnRetVal = true;
							
							return blnRetVal;
			    		} 
	    		 }
	    		 
	    		 objStmt.close();
							objRS.close();
							poolmgr.releaseConnection(m_strConnName, conn);

            		// fall back to the object type permissions of the user and the user's groups
            		strGroups = getUserGroupsForUserSQL(p_strUserId);
        				if(strGroups != null)
            	{
            		strGroups = strGroups + "," + p_strUserId;
            	}
            	else
            	{
            		strGroups = p_strUserId;
            	}
            	blnRetVal = authenticateObjectTypePermission(p_strTypePermId,
    	        																		 p_strSuperPermID,
    	        																		 strGroups);

              return  blnRetVal;
	  		  } // end try

	  catch (SQLException e) {
		try{
		  		poolmgr.releaseConnection(m_strConnName, conn);
		}
		  		catch (HYAJDBCException e1)
		  		{
		  			throw new HYAReposException(200, 2, false, e1.getMessage());
		  		}
		  		throw new HYAReposException(200, 2, false, e.getMessage());

	  }
	  catch(HYAClassCreateException e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
	  catch(HYAJDBCException e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		catch(Exception e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
	    	}
	    }	  
	  	else// instance permission equals null
	    {
	  	  try
	  	  {
	  		if (strGroups != null) 
	  		{
			  blnRetVal = authenticateObjectTypePermission(p_strTypePermId,
																						p_strSuperPermID,
																						 strGroups);
			  return blnRetVal;
			}
			else
			{
            		strGroups = getUserGroupsForUserSQL(p_strUserId);
        				if(strGroups != null)
            	{
            		strGroups = strGroups + "," + p_strUserId;
            	}
            	else
            	{
            		strGroups = p_strUserId;
            	}
			 blnRetVal = authenticateObjectTypePermission(p_strTypePermId,
																						p_strSuperPermID,
																						 strGroups);

			 return  blnRetVal;
			}
	  	  }
	  	  catch(Exception e)
	  	  {
	  		throw new HYAReposException(200, 2, false, e.getMessage());
	  	  }
	  		 
	    }

		return blnReturn;
	}


	
	
	
	
	private static String buildParamList(int p_intCount)
	{
		StringBuilder sbParams = new StringBuilder();
		for (int i = 0; i < p_intCount; i++)
		{
			if (i > 0)
			{
				sbParams.append(",");
			}
			sbParams.append("?");
		}
		return sbParams.toString();
	}


	private static void setIdParam(PreparedStatement p_objStmt, int p_intIndex, String p_strId) throws SQLException
	{
		if (p_strId == null)
		{
			p_objStmt.setNull(p_intIndex, Types.INTEGER);
		}
		else
		{
			p_objStmt.setInt(p_intIndex, Integer.parseInt(p_strId.trim()));
		}
	}
}  //end class
