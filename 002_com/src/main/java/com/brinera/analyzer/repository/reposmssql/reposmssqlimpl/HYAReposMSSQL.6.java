package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

/** Role administration in RDBMS repository 
 */
public class HYAReposMSSQL 
	extends HYAErrorLog
	implements IHYAReposMSSQL,
	IHYASecStd,
	Serializable 
{

	// ------- protected data members
	/**
	 * the resource bundle for messages
	 */
	protected ResourceBundle res;

	/**
	 * the JDBC connection pool manager
	 */
	protected IHYAReposPoolManager poolmgr = null;

	/**
	 * A String with the name of the JDBC connection
	 */
	protected String m_strConnName;
	
	/** a static integer to define the access type ADD
	 */
	protected static final Integer m_intAdd    = new Integer(1);
	/** a static integer to define the access type GET
	 */
	protected static final Integer m_intGet    = new Integer(2);
	/** a static integer to define the access type UPDATE
	 */
	protected static final Integer m_intUpdate = new Integer(3);
	/** a static integer to define the access type DELETE
	 */
	protected static final Integer m_intDelete = new Integer(4);
	/** a static integer to define the access type SUPER
	 */
	protected static final Integer m_intSuper  = new Integer(5);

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
			map2.copy((HYASecExternUserGroupMap) map);
			//make sure the external group is not mapped yet
			if (getUserGrpsExternMapped(map2.getExternalIdentity())!=null) {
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
				map.setExternalUserGrpID(String.valueOf(intRet));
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
			map2.copy((HYASecExternUserGroupMap) map);
			
			Vector vQuery = new Vector();
			HYAReposPrepStmt stmt = new HYAReposPrepStmt();
			int intRet = 0;
			
			stmt.setSQLStmt("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? " 
								+ " where UGID = " + numericKey(map2.getExternalUserGrpID()));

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
			map1.copy((HYASecExternUserGroupMap) map);
			
			Connection cxn = null;
			Vector vQuery = new Vector();
			HYAReposPrepStmt stmt = new HYAReposPrepStmt();
			
			stmt.setSQLStmt("delete from tblExternalGroups where UGID = " + numericKey(map1.getExternalUserGrpID()));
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


}
