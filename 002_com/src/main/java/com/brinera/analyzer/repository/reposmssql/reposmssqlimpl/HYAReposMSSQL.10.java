package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Repository implementation backed by MS SQL Server.
 * 
 * Each operation first checks the caller's access rights for the given
 * session ID before it reads or changes repository data.
 * 
 */

public class HYAReposMSSQL 
	extends HYAErrorLog
    implements IHYAReposMSSQL, IHYASecStd, Serializable { 

	/**
	 * This pool manager supplies and takes back connections by the name in m_strConnName. Only the
	 * add methods for report links borrow a connection here. The other methods go through
	 * executeSelect, executeInsert or executeDelete.
	 */
	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
  	/**
  	 * This maps a property name such as "Read" to the instance permission ID that is stored on an
  	 * object link.
  	 */
  	protected IHYASecProps m_ISecProps = null;

	/**
	 * Error messages are looked up using their English text as the key. A key missing from the
	 * bundle throws MissingResourceException while the refusal is being built. The surrounding
	 * catch wraps that exception like any other failure, so the caller sees the lookup error
	 * rather than the refusal text.
	 */
	protected ResourceBundle res; 

    /**
     * These are the operation codes passed to the authenticate*Access checks: add 1, get 2, update
     * 3, delete 4, super 5. Add and super checks in this class use the object ID "0" rather than a
     * specific object ID.
     */
    protected static final Integer m_intAdd = new Integer(1);
    protected static final Integer m_intGet = new Integer(2);
    protected static final Integer m_intUpdate = new Integer(3);
    protected static final Integer m_intDelete = new Integer(4);
    protected static final Integer m_intSuper = new Integer(5);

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
			    	// Each list element is cast to String and converted before joining. For
			    	// example, roles "3" and "12" give strRoleIDS "3,12". strRoleIDS starts as
			    	// null, so the first ID gets no leading comma.
			    	strRoleID = toNumericLiteral((String)llRoles.get(i));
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

}
