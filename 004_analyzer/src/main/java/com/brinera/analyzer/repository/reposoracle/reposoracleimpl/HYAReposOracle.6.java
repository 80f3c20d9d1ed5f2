package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLogger;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.AnalyzerSecurityException;
import com.brinera.analyzer.utils.sql.SqlStatement;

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
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * Oracle implementation of the repository. Stores and retrieves security
 * information (roles, user groups and authentication servers) in a relational DB.
 */
public class HYAReposOracle extends ErrorLogger implements IHYAReposOracle, IHYASecStd, Serializable {

	protected ResourceManager res;

	protected IHYAReposPoolManager poolmgr = null;

    protected String m_strConnName;

	// Access levels passed to the permission checks
	protected static final Integer ADD_ACCESS = new Integer(1);
	protected static final Integer ACCESS_READ = new Integer(2);
	protected static final Integer ACTION_GRANT = new Integer(3);
	protected static final Integer DELETE_ACCESS = new Integer(4);
	protected static final Integer ACCESS_FULL = new Integer(5);

	/**
	 * Returns the numeric form of a role or user group id for use in SQL.
	 */
	private static String toNumericId(final String id) {
		// Only a plain signed integer survives this, so SQL that appends the result gets digits
		// only, e.g. " 42 " gives "42" and "007" gives "7". Null or non-numeric input throws, and
		// callers turn that into a RepositoryException.
		return String.valueOf(Long.parseLong(id.trim()));
	}

	/**
	 * Removes a user group and every table reference to it.
	 * <p>
	 * @param conn <code>String</code> connection name
	 * @param rid <code>String</code> user group id
	 * @return <code>Boolean</code> - True if the user group was successfully
	 *		deleted, otherwise false.
	 */
	public Boolean isRoleAssigned(final String conn, final String rid)
        throws RemoteException {

		Connection connObj = null;
		Boolean retVal = Boolean.FALSE;

		SqlStatement deleteStmt;
		
		Vector delAllStmtVec = new Vector();
		
		try {
			// Converting before the permission check means a bad id fails before any connection is
			// taken.
			String ugid = toNumericId(rid);

			// do the check for security
			retVal = new Boolean(checkUserGroupAccess(conn, rid, this.DELETE_ACCESS).booleanValue());

			if (!retVal.booleanValue()) {
				throw new RepositoryException(
					200,
					2,
					false,
					res.getString("Cannot delete UG"));
			}

			connObj = poolmgr.getConnection(m_strConnName);
			connObj.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			// With auto-commit off the deletes do not each commit on their own; they are handed to
			// executeStatements together.
			connObj.setAutoCommit(false);

			// Removes a user group: member rows, the group row, its role assignments, object links
			// in both directions, orphaned link props, then the object row.
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUsersInUserGroupMap WHERE "
				+ "UGID = "
				+ ugid);

			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUserGroups WHERE "
				+ "UGID = "
				+ ugid);

			delAllStmtVec.add(deleteStmt);
			
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUserAndGroupHasRoleMap WHERE "
				+ "ObjID = "
				+ ugid);
	
			delAllStmtVec.add(deleteStmt);
	
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
					"DELETE FROM tblObjLinks WHERE "
					+ "AssignedToID = "
					+ ugid);
		
			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
					"DELETE FROM tblObjLinks WHERE "
					+ "ObjID = "
					+ ugid);
		
			delAllStmtVec.add(deleteStmt);

			//
			// delete all objlinkprops no longer referenced by a link
			//
			deleteStmt = new SqlStatement();
			// Runs after both tblObjLinks deletes, so the links removed in this same batch no
			// longer hold their LPIDs and their props count as unreferenced. Moving it earlier
			// would leave those props behind.
			deleteStmt.setSql(
					"DELETE FROM tblObjLinkProps WHERE "
					+ "LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
		
			delAllStmtVec.add(deleteStmt);
		
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
					"DELETE FROM tblObjects WHERE "
					+"ObjID = "
					+ ugid);

			delAllStmtVec.add(deleteStmt);

			retVal = new Boolean(executeStatements(delAllStmtVec, connObj, true));

		} catch (SQLException e) {
			
			try
			{
				// Each failure path releases the connection before rethrowing as a
				// RepositoryException with only the message of the caught error.
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
			
			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);
			
		} catch (AnalyzerException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (JdbcException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (Exception e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);

		}
		return retVal;
	}

	/**
	 * Checks whether a role with the given name already exists, ignoring case.
	 * <p>
	 * @param conn <code>String</code> connection name
	 * @param name <code>String</code> role name
	 * @return <code>Boolean</code> - True if such a role exists, otherwise false.
	 */
	public Boolean enableAccount(final String conn,
                                 final String name) throws RemoteException {

		Connection connObj = null;
		Statement selectStmt = null;
		ResultSet authEnableRS = null;

		Boolean retVal = Boolean.FALSE;

		try {

			// Needs full role access with id "0", not a specific role.
			retVal = new Boolean(checkRolePermission(conn, "0", this.ACCESS_FULL).booleanValue());

			if (!retVal.booleanValue()) {
				throw new RepositoryException(
					200,
					2,
					false,
					res.getString("Cannot check rolename existance"));
			}

			// Reset because the permission check left this TRUE; without it the method would
			// report a match even when no role exists.
			retVal = Boolean.FALSE;

			RE sqlRE = new RE("'");
			// Doubles every single quote so the name stays inside the SQL literal, e.g. O'Neil
			// becomes O''Neil.
			String cleanString = sqlRE.subst(name, "''", RE.REPLACE_ALL);
			// Compares upper-cased names, so "Admin" and "ADMIN" count as the same role.
			String sqlStr =	"SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('" + cleanString + "')";

			connObj = poolmgr.getConnection(m_strConnName);
			selectStmt = connObj.createStatement();
			authEnableRS = selectStmt.executeQuery(sqlStr);

			// Any row at all makes the result true; the number of matches does not matter.
			while (authEnableRS.next())
				retVal = Boolean.TRUE;

			selectStmt.close();
			authEnableRS.close();

			poolmgr.releaseConnection(m_strConnName,connObj);

			return retVal;

		} catch (JdbcException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);
			
		} catch (SQLException e2) {
		
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}

			String err = e2.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (Exception e3) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e3.getMessage();
			throw new RepositoryException(200,2,false,err);
		}

	}

	public String getRoleId(final String conn, final HYASecRole role)
        throws RemoteException {

		Connection connObj = null;
		Vector stmts = new Vector();
		SqlStatement insertObj = new SqlStatement();
		Boolean retVal = Boolean.FALSE;
        HYASecOracleRole secRole =
            new HYASecOracleRole();
        secRole.copyFrom(role);

		try {
			// Adding a role is checked against id "0" with add access.
			retVal = new Boolean(checkRolePermission(conn, "0", this.ADD_ACCESS).booleanValue());

			if (!retVal.booleanValue()) {
				throw new RepositoryException(
					200,
					2,
					false,
					res.getString("Cannot Add Role"));
			}

			// RID comes from the sequence, and the same sequence is named below so the generated
			// key can be read back; the returned string is the value insertObjectsBatch gives.
			insertObj.setSql(
				"INSERT INTO tblRoles "
				+ "( Name, RID ) VALUES "
				+"( ?, tblRoles_RID_SEQ.nextval )"
            );
			insertObj.setKeyMode("AUTO_ID");
			insertObj.setSequenceName("tblRoles_RID_SEQ");
			insertObj.setValueObject(secRole);
			stmts.add(insertObj);

			return String.valueOf(insertObjectsBatch(stmts,connObj,true));

		} catch (AnalyzerException e) {
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (JdbcException e2) {
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e2.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (Exception e3) {
			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e3.getMessage();
			throw new RepositoryException(200,2,false,err);

		}

	}

	public HYASecRole getRole(final String conn, final String role) throws RemoteException {

		Boolean retVal = Boolean.FALSE;
        HYASecOracleRole defaultRole =
            new HYASecOracleRole();
		try {
			// Read access is checked against the requested role id.
			retVal = new Boolean(checkRolePermission(conn, role, this.ACCESS_READ).booleanValue());

			if (!retVal.booleanValue()) {
				throw new RepositoryException(
					200,
					2,
					false,
					res.getString("Cannot get role"));
			}

			// Returns null when executeQuery reports false; otherwise a copy of the filled role is
			// returned, not the working instance.
			if (!executeQuery("SELECT r.RID,r.Name FROM tblRoles r " +
								"WHERE r.RID = " +
								toNumericId(role),
					defaultRole)) { return null; }

		} catch (AnalyzerException e) {

			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (JdbcException e2) {

			String err = e2.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (Exception e3) {

			String err = e3.getMessage();
			throw new RepositoryException(200,2,false,err);
		}
		return (HYASecRole)defaultRole.clone();

	}

	public Boolean saveRole(final String conn, final HYASecRole role)
        throws RemoteException {

		Boolean retVal = Boolean.FALSE;
		Vector updateStmtVec = new Vector();
		SqlStatement updateStmt = new SqlStatement();
		HYASecOracleRole secRole =
		new HYASecOracleRole();
		
		secRole.copyFrom(role);

		try {

			// Updating needs grant access on the role's own id.
			retVal = new Boolean(checkRolePermission(conn, secRole.getId(), this.ACTION_GRANT).booleanValue());

			if (!retVal.booleanValue()) {
				throw new RepositoryException(
					200,
					2,
					false,
					res.getString("Cannot update Role"));
			}

			// The name is bound as a parameter from the value object; only the numeric id is
			// inlined.
			updateStmt.setSql(
				"UPDATE tblRoles SET "
				+ "Name = ? "
				+ "WHERE RID = "
				+ toNumericId(secRole.getId()));
			updateStmt.setValueObject(secRole);
			updateStmtVec.add(updateStmt);

			// Stays false unless executeBatch reports more than zero.
			if(executeBatch(updateStmtVec) > 0)
				retVal = Boolean.TRUE;

		} catch (AnalyzerException e) {

			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (JdbcException e2) {

			String err = e2.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (Exception e3) {

			String err = e3.getMessage();
			throw new RepositoryException(200,2,false,err);
		}
		return retVal;

	}

	public Boolean hasObjectLink(final String conn, final String rid)
        throws RemoteException {

		Connection connObj = null;
		Boolean retVal = Boolean.FALSE;
		SqlStatement deleteStmt;
		Vector delAllStmtVec = new Vector();

		try {
			// Conversion happens before the permission check, which still receives the raw id.
			String roleId = toNumericId(rid);

			retVal =
				new Boolean(checkRolePermission(conn, rid, this.DELETE_ACCESS).booleanValue());

			if (!retVal.booleanValue()) {
				throw new RepositoryException(
					200,
					2,
					false,
					res.getString("Cannot delete role"));
			}

			connObj = poolmgr.getConnection(m_strConnName);
			connObj.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			connObj.setAutoCommit(false);

			// Removes the role's user and group assignments and its permissions before the role
			// row itself.
			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblUserAndGroupHasRoleMap WHERE "
				+ "RID = "
				+ roleId);

			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblPermsInRolesMap WHERE "
				+ "RID = "
				+ roleId);

			delAllStmtVec.add(deleteStmt);

			deleteStmt = new SqlStatement();
			deleteStmt.setSql(
				"DELETE FROM tblRoles WHERE "
				+"RID = "
				+ roleId);

			delAllStmtVec.add(deleteStmt);

			retVal = new Boolean(executeStatements(delAllStmtVec, connObj, true));

		} catch (SQLException e) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (AnalyzerException e2) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e2.getMessage();
			throw new RepositoryException(200,2,false,err);
			
		} catch (JdbcException e3) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e3.getMessage();
			throw new RepositoryException(200,2,false,err);

		} catch (Exception e4) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,connObj);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(200,2,false,je.getMessage());
			}
						
			String err = e4.getMessage();
			throw new RepositoryException(200,2,false,err);

		}
		return retVal;
	}

	/**
	 * Modifies the enabled/disabled setting for external authentication.
	 * 
	 * @param enable <code>Boolean</code> Pass true to enable external authentication
	 * false to disable it.
	 * @return True if successful, false if <code>enable</code> is null.
	 */
	public Boolean setExternalAuthEnabled(Boolean enable) throws RemoteException {
		Connection conn = null;
		String sql = null;

		try {

			// A null flag changes nothing and reports false.
			if (enable == null) {
				return Boolean.FALSE;
			}

			// Shared by both branches: disables every server of auth type 3.
			sql =
				"update tblAuthSrvr set "
				+ "Enabled = 0 "
				+ "WHERE AuthTypeID="
				+ 3;

			if (enable.booleanValue()) {
				List list = getCssProvider(true).getProviderNames();

				if (list == null || list.isEmpty()) {
					
					throw new RepositoryException(
						100,
						2,
						false,
						res.getString("CssNoProviders"));
				}

				List srvrs = this.loadAuthSrvrs();
				if (srvrs == null) {
					srvrs = new LinkedList();
				}

				// Keyed by server id, so a server matched by several provider names (the generic
				// entry matches them all) is enabled only once.
				Hashtable couldUpdate = new Hashtable();
				List forInsert = new LinkedList();
				HYASecAuthSrvr authSrvr = null;
				Iterator itr = list.iterator();
				Integer tempInt = null;
				boolean foundAnyAuthSrvr = false;

				while (itr.hasNext()) {
					String azName = (String)itr.next();
					Iterator srvrItr = srvrs.iterator();
					boolean foundIt = false;

					while (srvrItr.hasNext()) {
						authSrvr = (HYASecAuthSrvr) srvrItr.next();
						// Only servers of auth type 3 are considered; other types are left as they
						// are.
						if (authSrvr.getAuthType() == 3) {
							// Both the server named after this provider and the generic "Any
							// External Provider" entry are marked for enabling.
							if (azName.compareToIgnoreCase(authSrvr.getName()) == 0
								|| "Any External Provider".compareToIgnoreCase(authSrvr.getName()) == 0) {
								tempInt = new Integer(authSrvr.getId());
								couldUpdate.put(tempInt, tempInt);
								if (azName.compareToIgnoreCase(authSrvr.getName()) == 0) {
									foundIt = true;
								}
								if ("Any External Provider".compareToIgnoreCase(authSrvr.getName()) == 0) {
									foundAnyAuthSrvr = true;
								}
							}
						}
					}

					//If the authsrvr does not already exist insert it
					if (!foundIt && "Any External Provider".compareToIgnoreCase(azName) != 0) {

						authSrvr = new HYASecOracleAuthSrvr();
						authSrvr.setDefault(false);
						authSrvr.setEnabled(true);
						authSrvr.setName(azName);
						authSrvr.setAuthType(3);
						forInsert.add(authSrvr);
					}
				}

				// The generic entry is inserted only when none of type 3 exists, including when no
				// servers are loaded at all.
				if (!foundAnyAuthSrvr) {

					//Insert the generic "Any External Provider" entry
					authSrvr = new HYASecOracleAuthSrvr();
					authSrvr.setDefault(false);
					authSrvr.setEnabled(true);
					authSrvr.setName("Any External Provider");
					authSrvr.setAuthType(3);
					forInsert.add(authSrvr);
				}

				conn = poolmgr.getConnection(m_strConnName);
				Statement stmt = conn.createStatement();

				//make sure all external are set to disabled first
				stmt.executeUpdate(sql);
				stmt.close();

				if (!couldUpdate.isEmpty()) {
					StringBuffer ids = new StringBuffer();
					// Despite its name, first is false until one id has been written, so the
					// separator goes before every id but the first, e.g. ids 4 and 9 give "4, 9".
					boolean first = false;
					itr = couldUpdate.values().iterator();

					while (itr.hasNext()) {
						tempInt = (Integer) itr.next();
						if (first) {
							ids.append(", ");
						} else {
							first = true;
						}
						ids.append(tempInt.intValue());
					}

					sql =
						"update tblAuthSrvr set "
						+ "Enabled = 1 "
						+ "WHERE AuthTypeID="
						+ 3
						+ " AND AuthSrvrID IN ("
						+ ids.toString()
						+ ")";
					stmt = conn.createStatement();
					stmt.executeUpdate(sql);
					stmt.close();
				}
				conn.commit();

				poolmgr.releaseConnection(m_strConnName,conn);
				
				// The stored flag and the new servers are written only after the enable updates
				// are committed and the connection is released.
				storeExternalAuthEnabled(true);
				itr = forInsert.iterator();

				while (itr.hasNext()) {
					this.registerAuthServer(null, (HYASecOracleAuthSrvr) itr.next());
				}
			} else {
				// When disabling, the flag is stored before the servers are disabled.
				storeExternalAuthEnabled(false);

				conn = poolmgr.getConnection(m_strConnName);
				Statement stmt = conn.createStatement();
				stmt.executeUpdate(sql);
				stmt.close();

				poolmgr.releaseConnection(m_strConnName,conn);
			}
			return Boolean.TRUE;
		} catch (JdbcException jdbcEx) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(JdbcException je)
			{
				// A failure while releasing the connection replaces the original error in what the
				// caller sees.
				throw new RepositoryException(100,2,false,je.getMessage(), je);
			}
						
			String err = jdbcEx.getMessage();
		
			throw new RepositoryException(100,2,false,err,jdbcEx);
		} catch (AnalyzerSecurityException secEx) {
				
			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(100,2,false,je.getMessage(),je);
			}

			// Security and repository errors are rethrown unchanged after the release, so their
			// own codes survive; other failures are wrapped with code 100 and keep the cause.
			throw secEx;
		} catch (RepositoryException repEx) {
				
			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(100,2,false,je.getMessage(),je);
			}

			throw repEx;
		} catch (SQLException sqlEx) {
				
			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(100,2,false,je.getMessage(),je);
			}
						
			String err = sqlEx.getMessage();
			throw new RepositoryException(100,2,false,err,sqlEx);

		} catch (Throwable th) {

			try
			{
				poolmgr.releaseConnection(m_strConnName,conn);
			}
			catch(JdbcException je)
			{
				throw new RepositoryException(100,2,false,je.getMessage(),je);
			}
						
			
			String err = th.getMessage();
			throw new RepositoryException(100,2,false,err,th);
		}
	}

	public List getAuthSrvrGroups(HYASecAuthSrvr srvr, String uid) throws RemoteException {
		try {

			// Null for a missing server or one that is not of auth type 3.
			if (srvr == null || srvr.getAuthType() != 3) {
				return null;
			}
			String csaz = srvr.getName();

			// the generic entry queries all providers
			if ("Any External Provider".compareTo(csaz) == 0) {
				csaz = null;
			}
			List list = getCssProvider(false).getUserGroups(csaz, uid);
			return list;
		} catch (Throwable th) {

			String err = th.getMessage();
			throw new RepositoryException(100,2,false,err,th);
		}
	}

	public List getAuthSrvrUsers(HYASecAuthSrvr srvr) throws RemoteException {
		try {

			// Null for a missing server or one that is not of auth type 3; the name is passed as
			// it is, with no special case for the generic entry.
			if (srvr == null || srvr.getAuthType() != 3) {
				return null;
			}
			String csaz = srvr.getName();

			List list = getCssProvider(false).getUsers(csaz);
			return list;
		} catch (Throwable th) {

			String err = th.getMessage();
			throw new RepositoryException(100,2,false,err,th);
		}
	}
}
