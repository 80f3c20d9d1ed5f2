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

public class HYAReposMSSQL extends HYAErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable {

protected ResourceBundle res;
protected IHYAReposPoolManager poolmgr = null;
protected String m_strConnName;
protected IHYASecProvider m_cssProvider = null;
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

}  //end class
