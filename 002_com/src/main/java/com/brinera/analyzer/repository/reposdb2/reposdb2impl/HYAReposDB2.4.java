package com.brinera.analyzer.repository.reposdb2.reposdb2impl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposDB2
 extends HYAErrorLog
 implements IHYAReposDB2, IHYASecStd, Serializable {

    protected ResourceBundle res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;

    // Security Instance Permission Id
    protected static final Integer m_intAdd = new Integer(1);
    protected static final Integer m_intUpdate = new Integer(3);
    protected static final Integer m_intDelete = new Integer(4);
    protected static final Integer m_intSuper = new Integer(5);
    

    /**
     * Adds database information
     *
     * @param   String usrLoginID
     * @param   String assignedToID
     * @param   HYAReposDatabase database information
     * @return  String database insatnce id
     * @exception RemoteException Thrown by all Implementations
     */
    public String addDatabase(String usrLoginID, String assignedToID, HYAReposDatabase reposDB) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        /// Clone this object
        HYAReposDB2Database clnReposDB = new HYAReposDB2Database();
        clnReposDB.copy(reposDB);
        Vector rowofResultSet;
        Connection objConn = null;
        HYASecObjLink reposObjMapping = null;
        String strReposSQL = null;
        String linksPropID = null;
        String uid = null;
        String addObjLinks = m_ISecProps.getSecObjInstPermPropertyID("Creator");
        try {
            if (authenticateDatabaseAccess(usrLoginID, "0", m_intAdd)){
                String strInsertSQL = "INSERT INTO tblDatabases" +
                                "(Name, DBTID, ConnectInfo, MeasureDim, " +
                                "AliasTable, GlobalDBID, DBID) VALUES " +
                                "(?, ?, ?, ?, ?, ?, ?)";
                rowofResultSet = new Vector();

                objConn = poolmgr.getConnection(m_strConnName);
                objConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                objConn.setAutoCommit(false);

                reposPreparedStmt = new HYAReposPrepStmt(); 
                reposPreparedStmt.setSQLStmt(strInsertSQL);
                reposPreparedStmt.setReposObjType("4");
                reposPreparedStmt.setReposObj(((Object) (clnReposDB)));
                rowofResultSet.add(reposPreparedStmt);
                linksPropID = String.valueOf(executeInsert(rowofResultSet,objConn,false));
                rowofResultSet.clear();
                LinkedList objLinkList = clnReposDB.getObjectLinkList();
                /* If no object links have been added then make sure to add the creator */
                if (objLinkList.size() == 0) {
                    reposPreparedStmt = new HYAReposPrepStmt();
                    HYAReposObjMapping objMapping = new HYAReposObjMapping();
                    objMapping.insertObjLink(linksPropID, assignedToID, addObjLinks, uid);
                    strReposSQL = objMapping.getSQL();
                    reposPreparedStmt.setSQLStmt(strReposSQL);
                    reposPreparedStmt.setReposObjType("AUTO_ID");
                    reposPreparedStmt.setReposObj(((Object) (objMapping)));
                    rowofResultSet.add(reposPreparedStmt);
                    executeInsert(rowofResultSet, objConn, true);
                } else {      	
                    for (Iterator it = objLinkList.iterator(); it.hasNext(); ) {
                        reposObjMapping = (HYASecObjLink) it.next();
                        if (reposObjMapping.getAssignedToID().equalsIgnoreCase(assignedToID)) {
                            reposObjMapping.setObjectID(linksPropID);
                            reposObjMapping.setInstancePermissionID(m_ISecProps.getSecObjInstPermPropertyID("Creator"));
                            addObjectLink(reposObjMapping, objConn, true);
                        }
                    }
                }
            }
            else{
            	throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot create DB"));
            }
        } catch (HYAClassCreateException clsCrt) {
            try {
                poolmgr.releaseConnection(m_strConnName, objConn);
            } catch (HYAJDBCException jdbcExcp) {
                throw new HYAReposException(200, 2, false, jdbcExcp.getMessage());
            }
            String strMessage = clsCrt.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (HYAJDBCException jdbcExcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, objConn);
            } catch (HYAJDBCException innerJdbcExcp) {
                throw new HYAReposException(200, 2, false, innerJdbcExcp.getMessage());
            }
            String strMessage = jdbcExcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, objConn);
            } catch (HYAJDBCException exc) {
                throw new HYAReposException(200, 2, false, exc.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        return linksPropID;
    }


    /**
     * Update an existing database information
     *
     * @param   String usrLoginID
     * @param   String assignedToID
     * @param   HYAReposDatabase database information
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean updateDatabase(
            String usrLoginID,
            String assignedToID,
            HYAReposDatabase reposDB) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2Database clnReposDB = new HYAReposDB2Database(); //Clone this object
        clnReposDB.copy(reposDB);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblDatabases SET " +
                        "Name = ?, " +
                        "DBTID = ?, " +
                        "ConnectInfo = ?, " +
                        "MeasureDim = ?, " +
                        "AliasTable = ?, " +
                        "GlobalDBID = ? " +
                        "WHERE DBID = " + clnReposDB.getDBID();
        Boolean boolReturn = Boolean.FALSE;
        reposPreparedStmt = new HYAReposPrepStmt(); 
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposDB);
        rowofResultSet.add(reposPreparedStmt);
        	if (authenticateDatabaseAccess(usrLoginID,clnReposDB.getDBID().toString(),m_intUpdate)){
        		int chk= executeUpdate(rowofResultSet);
        		if (chk> 0){
        			boolReturn = Boolean.TRUE;
        		}	
            	else{
            		boolReturn = Boolean.FALSE;
            	}
        	}
        	else{
        		throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot update DB"));
        		
        	}
        	
        return boolReturn;
    }

    /**
     * Delete a database information from an Repository
     *
     * @param   usrLoginID
     * @param   assignedToID
     * @param   dbLongID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean deleteDatabase(
            String usrLoginID,
            String assignedToID,
            String dbLongID) throws RemoteException {
        
        Connection objConn = null;
        Vector rowofResultSet = new Vector();
        HYAReposPrepStmt reposPreparedStmt = null;
        String strReposSQL = null;
            if (authenticateDatabaseAccess(usrLoginID, dbLongID, m_intDelete)) {
            String strDBID = toNumericID(dbLongID);
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblDatabases WHERE DBID = " + strDBID;
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblObjLinks WHERE ObjID = " + strDBID;
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);

            /* Object Link Properties that are no longer used must be removed */
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblObjLinkProps WHERE " +
                          " LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblObjects WHERE ObjID = " + strDBID;
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);
            }
            else {
            	throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot delete DB"));
            }
        return new Boolean(executeDelete(rowofResultSet, objConn, true));
    }

    /**
     * Reterieves database types information
     *
     * @param   String usrLoginID
     * @return  LinkedList List of of HYADatabaseType
     * @exception RemoteException Thrown by all Implementations
     */
    public LinkedList getDBTypes(String usrLoginID) throws RemoteException {

        HYAReposDB2DatabaseType objDBTypes = new HYAReposDB2DatabaseType();
        String strSQLStmt = "SELECT DBTID, Descrip FROM tblDBType";
        LinkedList lstResults = new LinkedList();
        executeSelect(strSQLStmt, objDBTypes, lstResults);
        return lstResults;
    }

    /**
     * Reterieves a database types information
     *
     * @param   String usrLoginID
     * @param   propID
     * @return  HYAReposDatabaseType database type information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposDatabaseType getDBType(String usrLoginID, String propID) throws RemoteException {
        HYAReposDB2DatabaseType objDatabaseType = new HYAReposDB2DatabaseType();
        String strSQLStmt = "SELECT DBTID, Descrip FROM tblDBType WHERE DBTID = " + toNumericID(propID);

        if (executeSelect(strSQLStmt, objDatabaseType)) {
            return (HYAReposDatabaseType) objDatabaseType.clone();
        } else {
            return null;
        }
    }

    /**
     * Adds a new database type to existing database types
     *
     * @param   String usrLoginID
     * @param   HYAReposDatabaseType database type information
     * @return  String database type instance id
     * @exception RemoteException Thrown by all Implementations
     */
    public String addDBType(String usrLoginID, HYAReposDatabaseType reposDBType) throws RemoteException {

        String strSQLStmt = null;
        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2DatabaseType clnReposDBType = new HYAReposDB2DatabaseType(); //Clone this object
        clnReposDBType.copy(reposDBType);
        Vector rowofResultSet = new Vector();
        Connection objConn = null;
            reposPreparedStmt = new HYAReposPrepStmt(); // SQL For Inserting
            // Database Type
            strSQLStmt = "INSERT INTO tblDBType (DBTID, Descrip) VALUES (?, ?)";
            reposPreparedStmt.setSQLStmt(strSQLStmt);
            reposPreparedStmt.setReposObjType("NO_ID");
            reposPreparedStmt.setReposObj(((Object) (clnReposDBType)));
            rowofResultSet.add(reposPreparedStmt);
            Integer intDBTypeID = new Integer(executeInsert(rowofResultSet, objConn, true));
        return intDBTypeID.toString();
    }

    public Boolean updateDBType(String usrLoginID, HYAReposDatabaseType reposDBType) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2DatabaseType clnReposDBType = new HYAReposDB2DatabaseType(); //Clone this object
        clnReposDBType.copy(reposDBType);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblDBType SET " +
                        "Descrip = ? " +
                        "WHERE DBTID = ";
        Boolean boolReturn = Boolean.FALSE;
        reposPreparedStmt = new HYAReposPrepStmt(); 
        Integer intDBTypeID = new Integer(clnReposDBType.getDBTypeID());
        clnReposDBType.setDBTypeID(-1);
        strSql += intDBTypeID.toString();
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposDBType);
        rowofResultSet.add(reposPreparedStmt);
            if (executeUpdate(rowofResultSet) > 0) {
                boolReturn = Boolean.TRUE;
            } else
                boolReturn = Boolean.FALSE;
        return boolReturn;
    }

    /**
     * Reterieves object types information
     *
     * @param   String usrLoginID
     * @return  LinkedList List of HYAReposObjectType
     * @exception RemoteException Thrown by all Implementations
     */
    public LinkedList getObjTypes(String usrLoginID) throws RemoteException {

        HYAReposDB2ObjectType objObjTypes = new HYAReposDB2ObjectType();
        String strSQLStmt = "SELECT OTID, Descrip FROM tblObjTypes";
        LinkedList lstResults = new LinkedList();
        executeSelect(strSQLStmt, objObjTypes, lstResults);
        return lstResults;
    }

    /**
     * Reterieves an object type information
     *
     * @param   String usrLoginID
     * @param   propID
     * @return  HYAReposObjectType object type information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposObjectType getObjType(String usrLoginID, String propID) throws RemoteException {

        HYAReposDB2ObjectType objObjectType = new HYAReposDB2ObjectType();
        String strSQLStmt = "SELECT OTID, Descrip FROM tblObjTypes " +
                            "WHERE OTID = " + toNumericID(propID);
        if (executeSelect(strSQLStmt, objObjectType)) {
            return(HYAReposObjectType) objObjectType.clone();
        } else {
            return null;
        }
    }


    public String addObjType(String usrLoginID, HYAReposObjectType reposObjType)
            throws RemoteException {

        String strSQLStmt = null;
        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2ObjectType clnReposObjType = new HYAReposDB2ObjectType(); //Clone this object
        clnReposObjType.copy(reposObjType);
        Vector rowofResultSet = new Vector();
        Connection objConn = null;
        reposPreparedStmt = new HYAReposPrepStmt(); // SQL For Inserting Object Type
        strSQLStmt = "INSERT INTO tblObjTypes (OTID, Descrip) " +
                     "VALUES (?, ?)";
        reposPreparedStmt.setSQLStmt(strSQLStmt);
        reposPreparedStmt.setReposObjType("NO_ID");
        reposPreparedStmt.setReposObj(((Object) (clnReposObjType)));
        rowofResultSet.add(reposPreparedStmt);
        Integer intObjTypeID = new Integer(executeInsert(rowofResultSet, objConn, true));
        return intObjTypeID.toString();
    }

    public Boolean updateObjType(String usrLoginID, HYAReposObjectType reposObjType) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2ObjectType clnReposObjType = new HYAReposDB2ObjectType(); //Clone this object
        clnReposObjType.copy(reposObjType);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblObjTypes SET " +
                        "Descrip = ? " +
                        "WHERE OTID = ";
        Boolean boolReturn = Boolean.FALSE;
        reposPreparedStmt = new HYAReposPrepStmt();
        Integer intOTTypeID = new Integer(clnReposObjType.getObjectTypeID());
        clnReposObjType.setObjectTypeID(-1);
        strSql += intOTTypeID.toString();
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposObjType);
        rowofResultSet.add(reposPreparedStmt);
            if (executeUpdate(rowofResultSet) > 0) {
                boolReturn = Boolean.TRUE;
            } else
                boolReturn = Boolean.FALSE;
        return boolReturn;
    }

    /**
     * Reterieves system properties
     *
     * @param   String usrLoginID
     * @return  LinkedList List of HYASysProps
     * @exception RemoteException Thrown by all Implementations
     */
    public LinkedList getSystemProps(String usrLoginID) throws RemoteException {

        HYAReposDB2SysProps objSysProps = new HYAReposDB2SysProps();
        String strSQLStmt = "SELECT SPID, Name, PropValue " +
                            "FROM tblSystemProps";
        LinkedList lstResults = new LinkedList();
        executeSelect(strSQLStmt, objSysProps, lstResults);
        return lstResults;
    }

    /**
     * Reterieves a system property
     *
     * @param   String usrLoginID
     * @param   propID
     * @return  HYASysProps system property information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposSysProps getSystemProp(String usrLoginID, String propID) throws RemoteException {

         HYAReposDB2SysProps objSysProps = new HYAReposDB2SysProps();
        String strSQLStmt = "SELECT SPID, Name, PropValue " +
                            "FROM tblSystemProps " +
                            "WHERE SPID = " + toNumericID(propID);
        if (executeSelect(strSQLStmt, objSysProps)) {
            return (HYAReposSysProps) objSysProps.clone(); 
        } else {
            return null;
        }
    }

    /**
     * Retrieves a system property by a property name
     *
     * @param   String usrLoginID
     * @param   String propName
     * @return  HYASysProps system property information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposSysProps getSystemPropByName(String usrLoginID, String propName) throws RemoteException {
        return getSystemPropByName(propName);
    }

    /**
     * Retrieves a system property by name
     *
     * @param   propName
     * @return  HYASysProps system properties
     * @exception RemoteException Thrown by all Implementations
     */
    protected HYAReposSysProps getSystemPropByName(String propName) throws RemoteException {

        HYAReposDB2SysProps objSysProps = new HYAReposDB2SysProps();
        // Double the single quotes so the name stays inside the SQL literal
        String strName = (propName == null) ? null : new RE("'").subst(propName, "''", RE.REPLACE_ALL);
        String strSQLStmt = "SELECT SPID, Name, PropValue " +
                            "FROM tblSystemProps " +
                            "WHERE Name = '" + strName + "'";
        if (executeSelect(strSQLStmt, objSysProps)) {
            return (HYAReposSysProps) objSysProps.clone();
        } else {
            return null;
        }
    }

    /**
     * Adds a system property
     *
     * @param   reposSysProp System property information
     * @return  String system property id
     * @exception RemoteException Thrown by all Implementations
     */
    protected String addSystemProp(HYAReposSysProps reposSysProp) throws RemoteException {

        String strSQLStmt = null;
        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2SysProps clnReposSysProps = new HYAReposDB2SysProps(); //Clone this object
        clnReposSysProps.copy(reposSysProp);
        Vector rowofResultSet = new Vector();
        Connection objConn = null;

        reposPreparedStmt = new HYAReposPrepStmt();
        strSQLStmt = "INSERT INTO tblSystemProps (Name, PropValue ) " +
                     "VALUES (?, ? )";
        reposPreparedStmt.setSQLStmt(strSQLStmt);
        reposPreparedStmt.setReposObjType("AUTO_ID");
        reposPreparedStmt.setReposObj(((Object) (clnReposSysProps)));
        rowofResultSet.add(reposPreparedStmt);
        Integer intSysPropID = new Integer(executeInsert(rowofResultSet, objConn, true));
        return intSysPropID.toString();
    }


    /**
     * Adds a system property
     *
     * @param   reposSysProp System property information
     * @param   String usrLoginID
     * @return  String system property id
     * @exception RemoteException Thrown by all Implementations
     */
    public String addSystemProp(String usrLoginID, HYAReposSysProps reposSysProp) throws RemoteException {
       return addSystemProp(reposSysProp);
    }

    /**
     * Updates a system property
     *
     * @param   reposSysProp System property information
     * @param   String usrLoginID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean updateSystemProp(String usrLoginID, HYAReposSysProps reposSysProp) throws RemoteException {
        return updateSystemProp(reposSysProp);
    }

    /**
     * Updates a system property
     *
     * @param   reposSysProp System property information
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    protected Boolean updateSystemProp(HYAReposSysProps reposSysProp) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2SysProps clnReposSysProps = new HYAReposDB2SysProps(); //Clone this object
        clnReposSysProps.copy(reposSysProp);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblSystemProps SET " +
                        "Name = ?, " +
                        "PropValue = ? " +
                        "WHERE SPID = " + clnReposSysProps.getSPID();
        Boolean boolReturn = Boolean.FALSE;
       
        reposPreparedStmt = new HYAReposPrepStmt();
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposSysProps);
        rowofResultSet.add(reposPreparedStmt);
            if (executeUpdate(rowofResultSet) > 0) {
                boolReturn = Boolean.TRUE;
            } else
                boolReturn = Boolean.FALSE;
        
        return boolReturn;
    }

    /**
     * Deletes a system property
     *
     * @param   usrLoginID
     * @param   sysPropID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean deleteSystemProp(String usrLoginID, String sysPropID) throws RemoteException {
        
        Connection objConn = null;
        Vector rowofResultSet = new Vector();
        HYAReposPrepStmt reposPreparedStmt = null;
        String strReposSQL = null;
        Boolean boolReturn = Boolean.FALSE;
                reposPreparedStmt = new HYAReposPrepStmt();
                strReposSQL = "DELETE FROM tblSystemProps WHERE SPID = " + toNumericID(sysPropID);
                reposPreparedStmt.setSQLStmt(strReposSQL);
                rowofResultSet.add(reposPreparedStmt);
                boolReturn = new Boolean(executeDelete(rowofResultSet, objConn, true));
        return boolReturn;
    }

    /*
     * Checks whether a system property with the given name exists.
     * The names are compared in upper case.
     */
    protected Boolean checkSystemPropExist(String propName) throws RemoteException {

        String strQuery = null;
        ResultSet resultSet = null;
        Statement psSelect = null;
        Connection dbConn = null;
        Boolean booReturn = Boolean.FALSE;

        try {
            RE reNonWord = new RE("'");
            String strSQL = reNonWord.subst(propName, "''", RE.REPLACE_ALL);
            strQuery = "SELECT sys.Name FROM tblSystemProps sys " +
                       "WHERE UPPER(sys.Name) = " +
                       "UPPER('" + strSQL + "')";

            dbConn = poolmgr.getConnection(m_strConnName);
            psSelect = dbConn.createStatement();

            resultSet = psSelect.executeQuery(strQuery);

            while (resultSet.next()) {
                booReturn = Boolean.TRUE;
            }

            psSelect.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName, dbConn);

        } catch (HYAJDBCException jdbcExcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage1 = jdbcExcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage1);
        } catch (SQLException sqlexcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage = sqlexcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (Exception e) {

            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage2 = e.getMessage();
            throw new HYAReposException(200, 2, false, strMessage2);
        }
        return booReturn;

    }

    /**
     * Checks if a login id is exist in the repository
     *
     * @param usrLoginID
     * @param loginID
     * @param authSrvID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean checkLoginIDExist(
        String usrLoginID,
        String loginID,
        Integer authSrvID) throws RemoteException{

        Boolean boolReturn = Boolean.FALSE;

        try {
            if (authenticateUserAccess(usrLoginID, "0",
                    m_intSuper)){
                boolReturn = checkLoginIDExist(loginID,authSrvID);
            }
            else{
                throw new HYAReposException(200, 2, false, res.getString("Cannot check ID Existence"));
            }

        } catch (HYAReposException reposExc) {
            throw reposExc;
        } catch (HYASecException secExcp) {
            throw secExcp;
        } catch (Throwable excp) {
            String strMessage = excp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        }
        return boolReturn;
    }

    /**
     * Checks if a login id is already exist in the repository
     *
     * @param usrLoginID
     * @param loginID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean checkLoginIDExist(
        String usrLoginID,
        String loginID) throws RemoteException{

        Boolean boolReturn = Boolean.FALSE;

        try {
                if (authenticateUserAccess(usrLoginID, "0",
                    m_intSuper)){
                HYASecAuthenticationCredential authCredential = new HYASecAuthenticationCredential();
                authCredential.setLoginID(loginID, (String) null);
                String strLognID = authCredential.getLoginID();
                String strName = authCredential.getAuthenticationSvr().getName();
                int intType = authCredential.getAuthenticationSvr().getType();
                boolean blnAuthSrvrFnd = false;
                HYASecAuthSrvr authSrvr = null;
                LinkedList authList = getAuthSrvrs();
                //get the authSrvrID from the name passed in
                Iterator iter = authList.iterator();
                while (iter.hasNext() && !blnAuthSrvrFnd) {
                    authSrvr = (HYASecAuthSrvr) iter.next();
                    if (authSrvr.getName().compareToIgnoreCase(strName) == 0) {
                        if (authSrvr.getType() == intType) {
                            blnAuthSrvrFnd = true;
                        }
                    }
                }
                if (!blnAuthSrvrFnd || authSrvr == null) {
                    throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
                }
                boolReturn = checkLoginIDExist(strLognID,new Integer(authSrvr.getId()));

            }
            else{
                throw new HYAReposException(200, 2, false, res.getString("Cannot check ID Existence"));
            }

        } catch (HYAReposException reposExc) {
            throw reposExc;
        } catch (HYASecException secExcp) {
            throw secExcp;
        } catch (Throwable excp) {
            String strMessage = excp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        }
        return boolReturn;

    }
    /**
     * Checks if a login id and authentication svr is already exist in the repository
     *
     * @param LoginID
     * @param authSrvID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    protected Boolean checkLoginIDExist(
        String loginID,
        Integer authSrvID) throws RemoteException{

        String strQuery = null;
        ResultSet resultSet = null;
        java.sql.Statement psSelect = null;
        Connection dbConn = null;
        Boolean booReturn = Boolean.FALSE;
        String strSQL = null;

        try {
            RE reNonWord = new RE("'");
            strSQL = reNonWord.subst(loginID, "''", RE.REPLACE_ALL);
            strQuery = "SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, " +
                       "tblUserCredentials c " +
                       "WHERE " +
                       "(UPPER(u.LoginID) = UPPER('" + strSQL + "')) AND " +
                       "u.USRID = c.USRID " +
                       "AND c.AuthSrvrID = " + authSrvID.toString();
            dbConn = poolmgr.getConnection(m_strConnName);
            psSelect = dbConn.createStatement();
            resultSet = psSelect.executeQuery(strQuery);

            while (resultSet.next()) {
                booReturn = Boolean.TRUE;
            }

            psSelect.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName, dbConn);

        } catch (HYAJDBCException jdbcExcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage = jdbcExcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (SQLException sqlexcp) {

            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage = sqlexcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (Throwable e) {

            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage2 = e.getMessage();
            throw new HYAReposException(200, 2, false, strMessage2);
        }
        return booReturn;
    }

    /*
     * Returns the given identifier in its numeric form.
     */
    private static String toNumericID(String strID) throws RemoteException {
        try {
            return String.valueOf(Long.parseLong(strID == null ? null : strID.trim()));
        } catch (NumberFormatException nfe) {
            throw new HYAReposException(200, 2, false, nfe.getMessage());
        }
    }
   
}
