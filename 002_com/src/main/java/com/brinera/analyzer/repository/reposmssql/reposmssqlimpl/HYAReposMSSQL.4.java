package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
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

public class HYAReposMSSQL extends HYAErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable {
    // Handle to the locale sensitive text repository
    protected ResourceBundle res = null;

    // Handle to the pool manager
    protected IHYAReposPoolManager poolmgr = null;

    // Name of the connection profile which is passed to the PoolManager
    protected String m_strConnName = null;
    
    // Handle to the security properties
    protected IHYASecProps m_ISecProps = null;

    protected static final Integer m_intAdd     = new Integer(1);
    protected static final Integer m_intGet     = new Integer(2);
    protected static final Integer m_intDelete  = new Integer(4);
    protected static final Integer m_intSuper  = new Integer(5);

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

    private static String toNumericID(String strID) throws RemoteException {
        try {
            return String.valueOf(Long.parseLong(strID == null ? null : strID.trim()));
        } catch (NumberFormatException nfe) {
            throw (new HYAReposException(200, 2, false, nfe.getMessage()));
        }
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

}
