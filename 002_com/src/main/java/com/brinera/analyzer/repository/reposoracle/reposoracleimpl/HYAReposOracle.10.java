package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Oracle-backed repository calls that map users to roles, user groups, reports and report groups.
 * Every public method first checks the session's access to the user, then builds SQL with IDs
 * normalised by toNumericID.
 */
public class HYAReposOracle extends HYAErrorLog implements IHYAReposOracle,
		IHYASecStd, Serializable {

	protected ResourceBundle res;

	protected IHYAReposPoolManager poolmgr = null;

	protected String m_strConnName;

	protected IHYASecProps m_ISecProps = null;

	/**
	 * Operation codes passed as the third argument to the authenticate*Access checks. This one is
	 * for the add operation; get, update, delete and super follow as 2 to 5.
	 */
	protected final static Integer m_intAdd = new Integer(1);

	protected final static Integer m_intGet = new Integer(2);

	protected final static Integer m_intUpdate = new Integer(3);

	protected final static Integer m_intDelete = new Integer(4);

	protected final static Integer m_intSuper = new Integer(5);


	public LinkedList getRolesForUser(String sessionID, String userID)
			throws RemoteException {
		String strSQL = null;

		HYASecOracleRole roleTemplate = new HYASecOracleRole();
		Boolean bolRet = new Boolean(false);
		LinkedList llstRet = new LinkedList();

		try {

			// A failed access check throws HYAReposException inside the try. The handlers below
			// catch it again and rethrow a new HYAReposException with the same message.
			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				// ResourceBundle.getString throws MissingResourceException if the key is absent.
				// The handlers below rewrap that exception too.
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot get Role for U"));
			}
			// This query returns only roles mapped directly to the user's object ID, not roles
			// inherited through user groups.
			strSQL = "SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = "
					+ toNumericID(userID);
			// Rows are appended to llstRet. When the user has no roles, the returned list is
			// empty, never null.
			executeSelect(strSQL, roleTemplate, llstRet);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return llstRet;
	}

	public LinkedList getRolesForUserFromUserGroups(String sessionID,
			String userID) throws RemoteException {
		String strSQL = null;

		HYASecOracleRole roleTemplate = new HYASecOracleRole();
		Boolean bolRet = new Boolean(false);
		LinkedList llstRet = new LinkedList();

		try {

			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false,
						"Failed to Grant Access to Get Roles For User ");
			}

			// This query returns only roles mapped to groups the user belongs to, not roles mapped
			// to the user directly. DISTINCT collapses a role that is granted through several
			// groups.
			strSQL = new StringBuffer()
					.append(
							"SELECT DISTINCT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblUsersInUserGroupMap uug, tblRoles r, tblObjects o ")
					.append(
							"WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) AND o.ObjID in ")
					.append(
							"(SELECT DISTINCT o.ObjID FROM tblObjects o, tblUserGroups ug , ")
					.append(
							"tblUsersInUserGroupMap uiug WHERE o.ObjID = ug.UGID AND uiug.USRID = ")
					.append(toNumericID(userID)).append(" AND uiug.UGID=ug.UGID)")
					.toString();
			executeSelect(strSQL, roleTemplate, llstRet);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return llstRet;
	}

	public LinkedList getObjTypePermsForUser(String sessionID, String userID)
			throws RemoteException {
		String strSQL = null;

		HYASecOracleObjTypePerm objTypePermTemplate = new HYASecOracleObjTypePerm();
		Boolean bolRet = new Boolean(false);
		LinkedList llstRoles = null;
		String strRoleRID = null;
		String strRIDList = null;

		int i = 0;

		try {

			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot get Role"));
			}

			// This call runs its own access check on the same session and user. A failure there is
			// rewrapped by the handlers below.
			llstRoles = getRolesForUser(sessionID, userID);

			// An empty role list is returned as is, without querying, because "IN ()" with no
			// values is not valid SQL.
			if (!llstRoles.isEmpty()) {

				for (i = 0; i < llstRoles.size(); i++) {

					// Each entry is read as a String role ID and joined with commas, e.g. "3" and
					// "7" give "3,7". Unlike user IDs, these values are not passed through
					// toNumericID.
					strRoleRID = (String) llstRoles.get(i);

					if (strRIDList != null) {
						strRIDList = strRIDList + "," + strRoleRID;
					} else {
						strRIDList = strRoleRID;
					}

				}

				strSQL = new StringBuffer().append(
						"SELECT DISTINCT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp "
								+ "WHERE pirm.RID IN (").append(strRIDList)
						.append(")").append(" AND ").append(
								"(pirm.PID = otp.PID)").toString();
				// The list that held roles is cleared and refilled, so the caller receives
				// permissions, not roles, in this list.
				llstRoles.clear();
				executeSelect(strSQL, objTypePermTemplate, llstRoles);
				return llstRoles;
			} else {
				return llstRoles;
			}

		} catch (HYAClassCreateException exc) {

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

	}

	public Boolean addRoleToUser(String sessionID, String userID, String roleID)
			throws RemoteException {
		String strSQL = null;
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);
		int intNum = 0;

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("U Cannot all role to U"));
			}

			// Role access for the add operation is checked against ID "0", not roleID.
			bolRet2 = authenticateRoleAccess(sessionID, new String("0"),
					m_intAdd);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot add Role to U"));
			}

			strSQL = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("
					+ toNumericID(userID) + "," + toNumericID(roleID) + ")";

			// The method returns true when the insert reports at least one affected row.
			intNum = executeInsert(strSQL);
			if (intNum > 0) {
				bolRet2 = new Boolean(true);
			}

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}

	public Boolean deleteRoleFromUser(String sessionID, String userID,
			String roleID) throws RemoteException {
		String strSQL = null;
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);
		int intNum = 0;

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete Role from U"));
			}

			// Deleting uses the role check on the specific roleID, unlike adding, which checks
			// "0".
			bolRet2 = authenticateRoleAccess(sessionID, roleID, m_intDelete);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete Role"));
			}

			strSQL = new StringBuffer().append(
					"DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = ")
					.append(toNumericID(userID)).append(" AND RID = ")
					.append(toNumericID(roleID)).toString();

			// The method returns true when the delete reports at least one affected row.
			intNum = executeDelete(strSQL);
			if (intNum > 0) {
				bolRet2 = new Boolean(true);
			}

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}

	public String addReportToUser(String sessionID, String reportID,
			String userID, String linkPropsText) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Connection connection = null;
		String strRID = null;
		// A new report link always starts with the "Read" instance permission. Use
		// updateReportForUser to change it.
		String strInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");
		HYASecOracleObjLink objLink = new HYASecOracleObjLink();
		HYASecOracleObjLinkProps secObjLinkProps = new HYASecOracleObjLinkProps();

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot add Rpt to U"));
			}

			// Report access is checked against ID "0", not reportID, for the add operation.
			bolRet = authenticateReportAccess(sessionID, "0", m_intAdd);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot add Rpt to U"));
			}

			// The connection is taken from the pool and switched to read-committed isolation with
			// auto-commit off before it is handed to addObjectLink.
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			connection.setAutoCommit(false);

			secObjLinkProps.setObjLinkProperties(linkPropsText);

			objLink.setInstPermID(strInstPermID);
			objLink.setObjectID(reportID);
			objLink.setAssignedToID(userID);
			objLink.setLinkProps(secObjLinkProps);

			// A clone of the link is passed, not objLink itself.
			strRID = addObjectLink((HYASecObjLink) objLink.clone(), connection,
					true);

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return strRID;
	}

	public Boolean updateReportForUser(String sessionID, String reportID,
			String userID, String instPermID, String linkPropsText)
			throws RemoteException {
		Boolean bolRet2 = new Boolean(false);
		Connection connection = null;
		HYASecOracleObjLinkProps secObjLinkProps = null;
		HYASecOracleObjLink tmpObjLink = null;

		try {
			bolRet2 = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot update Rpt for U"));
			}

			bolRet2 = authenticateReportAccess(sessionID, reportID, m_intUpdate);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot update Rpt for U"));
			}

			tmpObjLink = new HYASecOracleObjLink();
			// The existing link for this report and user is copied first, so fields the caller
			// does not supply keep their stored values.
			tmpObjLink.copy(getObjLinkByObjectID(reportID, userID));

			// A null or empty instPermID keeps the permission already stored on the link.
			if (instPermID != null && !instPermID.equals("")) {
				tmpObjLink.setInstPermID(instPermID);
			}

			// A null or empty linkPropsText keeps the stored properties. Otherwise the text is
			// parsed into the link's existing properties object.
			if (linkPropsText != null && !linkPropsText.equals("")) {
				secObjLinkProps = tmpObjLink.getLinkProps();
				secObjLinkProps.setObjLinkProperties(linkPropsText);
				tmpObjLink.setLinkProps(secObjLinkProps);
			}

			updateObjLink(sessionID, (HYASecObjLink) tmpObjLink.clone());

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}

	public Boolean deleteReportFromUser(String sessionID, String reportID,
			String userID) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delte Rpt for U"));
			}

			bolRet2 = authenticateReportAccess(sessionID, reportID, m_intDelete);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delte Rpt for U"));
			}

			// The link is identified by report ID and user ID together.
			deleteObjLink(sessionID, reportID, userID);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}

	public String addReportGrpToUser(String sessionID, String reportGroupID,
			String userID, String linkPropsText) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Connection connection = null;
		String strRID = null;
		// A new report-group link always starts with the "Read" instance permission.
		String strInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");
		HYASecOracleObjLink objLink = new HYASecOracleObjLink();
		HYASecOracleObjLinkProps secObjLinkProps = new HYASecOracleObjLinkProps();

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Add RptGrp to U"));
			}

			// Report-group access is checked against ID "0", not reportGroupID, for the add
			// operation.
			bolRet = authenticateReportGroupAccess(sessionID, "0", m_intAdd);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Add RptGrp to U"));
			}

			// Same connection setup as addReportToUser: read-committed isolation, auto-commit off.
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			connection.setAutoCommit(false);

			secObjLinkProps.setObjLinkProperties(linkPropsText);

			objLink.setInstPermID(strInstPermID);
			objLink.setObjectID(reportGroupID);
			objLink.setAssignedToID(userID);
			objLink.setLinkProps(secObjLinkProps);

			strRID = addObjectLink((HYASecObjLink) objLink.clone(), connection,
					true);

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return strRID;
	}

	public Boolean updateReportGrpForUser(String sessionID,
			String reportGroupID, String userID, String instPermID,
			String linkPropsText) throws RemoteException {
		Boolean bolRet2 = new Boolean(false);
		Connection connection = null;
		HYASecOracleObjLinkProps secObjLinkProps = null;
		HYASecOracleObjLink tmpObjLink = null;

		try {
			bolRet2 = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Update RptGrp to U"));
			}

			bolRet2 = authenticateReportGroupAccess(sessionID, reportGroupID,
					m_intUpdate);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Update RptGrp to U"));
			}

			tmpObjLink = new HYASecOracleObjLink();
			// Same merge rule as updateReportForUser: only non-empty arguments overwrite the
			// stored link.
			tmpObjLink.copy(getObjLinkByObjectID(reportGroupID, userID));

			if (instPermID != null && !instPermID.equals("")) {
				tmpObjLink.setInstPermID(instPermID);
			}

			if (linkPropsText != null && !linkPropsText.equals("")) {
				secObjLinkProps = tmpObjLink.getLinkProps();
				secObjLinkProps.setObjLinkProperties(linkPropsText);
				tmpObjLink.setLinkProps(secObjLinkProps);
			}

			updateObjLink(sessionID, (HYASecObjLink) tmpObjLink.clone());

		} catch (HYAClassCreateException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {

				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}

			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}

	public Boolean deleteReportGrpFromUser(String sessionID,
			String reportGroupID, String userID) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		Boolean bolRet2 = new Boolean(false);

		try {

			bolRet = authenticateUserAccess(sessionID, userID, m_intUpdate);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete RptGrp from U"));
			}

			bolRet2 = authenticateReportGroupAccess(sessionID, reportGroupID,
					m_intDelete);
			if (!bolRet2.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot delete RptGrp from U"));
			}

			// The link is identified by report-group ID and user ID together.
			deleteObjLink(sessionID, reportGroupID, userID);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return bolRet2;

	}

	public LinkedList getUserGrpsForUser(String sessionID, String userID)
			throws RemoteException {
		Boolean bolRet = new Boolean(false);
		LinkedList objURefList = new LinkedList();
		HYASecOracleUserGrp objUserGrpTemplate = new HYASecOracleUserGrp();
		String strSQL = null;

		try {
			bolRet = authenticateUserAccess(sessionID, userID, m_intGet);
			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("U Cannot get UG for U"));
			}

			// The join through tblUsers means a user ID with no tblUsers row yields an empty list
			// rather than an error.
			strSQL = new StringBuffer()
					.append(
							"select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where ")
					.append(
							"(ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = ")
					.append(toNumericID(userID)).toString();
			executeSelect(strSQL, objUserGrpTemplate, objURefList);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return objURefList;
	}

	/**
	 * Returns the user's group IDs as a comma-separated string, e.g. groups 4 and 9 give "4,9". It
	 * returns null, not an empty string, when the user is in no group. The order follows the
	 * database, since the query has no ORDER BY. It takes no session ID and performs no access
	 * check.
	 */
	protected String getUserGroupsForUserSQL(String userID)
			throws RemoteException {
		String strUGIDList = null;
		ResultSet rs = null;
		Statement stmt = null;
		Connection connection = null;
		String strTmpUGID = null;
		String strSQL = null;

		try {

			strSQL = new StringBuffer()
					.append(
							"select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where ")
					.append(
							"(ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=")
					.append(toNumericID(userID)).toString();

			connection = poolmgr.getConnection(m_strConnName);
			stmt = connection.createStatement();
			rs = stmt.executeQuery(strSQL);

			// The IDs are read with getInt, so each one is rendered as a plain decimal number
			// before joining.
			while (rs.next()) {
				strTmpUGID = new String(String.valueOf(rs.getInt("UGID")));
				if (strUGIDList != null) {
					strUGIDList = strUGIDList + "," + strTmpUGID;
				} else {
					strUGIDList = strTmpUGID;
				}

			}

			stmt.close();
			rs.close();
			poolmgr.releaseConnection(m_strConnName, connection);

			return strUGIDList;

		} catch (HYAJDBCException exc) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}
			String strMessage = exc.getMessage();
			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException exc1) {
				throw new HYAReposException(200, 2, false, exc1.getMessage());
			}
			String strMessage = exc.getMessage();
			throw new HYAReposException(200, 2, false, strMessage);
		}

	}

	public LinkedList getUserGrps(String sessionID) throws RemoteException {
		Boolean bolRet = new Boolean(false);
		LinkedList objURefList = new LinkedList();
		HYASecOracleUserGrp objUserGrpTemplate = new HYASecOracleUserGrp();
		String strSQL = null;

		try {
			// Listing all groups requires the super operation code on user-group access with ID
			// "0".
			bolRet = authenticateUserGroupAccess(sessionID, "0", m_intSuper);

			if (!bolRet.booleanValue()) {
				throw new HYAReposException(200, 2, false, res
						.getString("Cannot Get all UG"));
			}

			// All columns are selected, and the template decides which of them populate each
			// group.
			strSQL = "SELECT * FROM tblUserGroups";
			executeSelect(strSQL, objUserGrpTemplate, objURefList);

		} catch (HYAClassCreateException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (HYAJDBCException exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		} catch (Exception exc) {
			String strMessage = exc.getMessage();

			throw new HYAReposException(200, 2, false, strMessage);
		}

		return objURefList;
	}

	/**
	 * Every ID is parsed as a long and printed back before it is concatenated into SQL, so only an
	 * optional minus sign and digits reach the statement text. For example, " 0042 " becomes "42".
	 * Null input throws NullPointerException. Non-numeric or out-of-range input throws
	 * NumberFormatException, which the callers' catch (Exception) turns into HYAReposException.
	 */
	private static String toNumericID(String id) {
		return String.valueOf(Long.parseLong(id.trim()));
	}

}
