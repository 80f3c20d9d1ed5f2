package com.brinera.analyzer.repository.reposdb2.reposdb2impl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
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

/**
 * Report and report group store backed by a connection pool. Every connection is taken from
 * poolmgr under m_strConnName and handed back to the same pool.
 */
public class HYAReposDB2 extends HYAErrorLog
		implements IHYAReposDB2, IHYASecStd, Serializable {
	/**
	 * Resource bundle for the messages of the authorization exceptions thrown here.
	 */
	protected ResourceBundle res;

	protected IHYAReposPoolManager poolmgr = null;

	protected String m_strConnName;

	/**
	 * Supplies the permission property ID that addReport stores for a report's creator.
	 */
	protected IHYASecProps m_ISecProps = null;

	// Permission codes used for the access checks.
	protected final static Integer m_intAdd = new Integer(1);

	protected final static Integer m_intGet = new Integer(2);

	protected final static Integer m_intUpdate = new Integer(3);

	protected final static Integer m_intDelete = new Integer(4);

	protected final static Integer m_intSuper = new Integer(5);

	/**
	 * Converts a numeric ID into its SQL literal form.
	 */
	private static String toSQLInteger(String id) throws HYAReposException {
		try {
			// Trimming then parsing means only a plain decimal number ever reaches the SQL text.
			// For example " 042 " becomes "42", and "4a" is rejected.
			return String.valueOf(Long.parseLong(id.trim()));
		} catch (RuntimeException e) {
			// A null ID raises NullPointerException and a bad number raises NumberFormatException.
			// Both are RuntimeExceptions, so both come out as HYAReposException.
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
	}

	/**
	 * Converts a comma-separated list of numeric IDs into its SQL literal form.
	 */
	private static String toSQLIntegerList(String ids) throws HYAReposException {
		// The limit of -1 keeps trailing empty parts. So "1,2," fails on its empty last part
		// instead of dropping it, and "" fails as a single empty part. "3, 17" becomes "3,17".
		String[] parts = ids.split(",", -1);
		StringBuffer list = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) list.append(",");
			list.append(toSQLInteger(parts[i]));
		}
		return list.toString();
	}

	/**
	 * @param reportName
	 * @param groupName
	 * @return com.brinera.analyzer.repository.common.HYAReposReportID
	 */
	public HYAReposReportID getReportID(String reportName, String groupName)
			throws HYAReposException {

		String strSQL = null;

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		HYAReposReportID reposReportID = null;

		try {
			// Quotes are doubled because both names are written into the SQL as quoted literals.
			RE reg = new RE("'");

			// Escape single quotes for the SQL literals.
			groupName = reg.subst(groupName, "''", RE.REPLACE_ALL);

			reportName = reg.subst(reportName, "''", RE.REPLACE_ALL);

			// UPPER on both sides makes the name match case-insensitive, so "Sales" matches
			// "SALES".
			strSQL = (new StringBuffer())
					.append(
							"SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND UPPER(rg.Name) = UPPER('")
					.append(groupName).append("') AND UPPER(r.Name) = UPPER('").append(reportName).append(
							"')")
					.toString();
			connection = poolmgr.getConnection(m_strConnName);
			statement = connection.createStatement();
			resultSet = statement.executeQuery(strSQL);
			// Only the first row is used, and the result stays null when nothing matches. With no
			// ORDER BY, the database decides which of several matches comes first.
			if (resultSet.next()) {
				reposReportID = new HYAReposReportID();
				reposReportID.setReposReportID(new Integer(resultSet.getInt("RPTID")));

				reposReportID.setReposGroupID(new Integer(resultSet.getInt("RPTGRPID")));
			}
			statement.close();
			resultSet.close();
			poolmgr.releaseConnection(m_strConnName, connection);
			return reposReportID;
		} catch (HYAJDBCException e) {
			// The connection is released before rethrowing. If the release itself fails, that
			// failure's message is thrown instead of the original one.
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (SQLException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		}
	}

	/**
	 * Retrieves a listing of all the reports.
	 * 
	 * @param user
	 *            java.lang.String
	 * @return java.util.LinkedList
	 */
	public LinkedList getAllReports(String user) throws RemoteException {

		LinkedList reportCollection = new LinkedList();
		HYAReposDB2Report report = new HYAReposDB2Report();

		// Listing every report takes the Super permission, checked against group "0" rather than a
		// real group.
		if (!this.authenticateReportGroupAccess(user, "0", m_intSuper)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("not super user to list reports"));

		}

		this.executeSelect(
				"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID)",
				report,
				reportCollection);
		return reportCollection;
	}

	/**
	 * Retrieves a list of all of the reports. It is ok if filterID is null.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param groupID
	 *            java.lang.String
	 * @param filterID
	 *            java.lang.String
	 * @return java.util.LinkedList
	 */
	public LinkedList getReports(String user, String groupID, String filterID)
			throws RemoteException {
		// The filterID is currently ignored.
		filterID = (filterID == null) ? "0" : filterID;
		LinkedList reportCollection = new LinkedList();
		HYAReposDB2Report report = new HYAReposDB2Report();

		// The permission check runs on the raw groupID. Only afterwards does toSQLInteger reject a
		// non-numeric value.
		if (!this.authenticateReportGroupAccess(user, groupID, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list repots"));

		}

		// Build the SQL string for the query.
		String sqlStmt = (new StringBuffer())
				.append(
						"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID)) AND rg.RptGrpID = ")
				.append(toSQLInteger(groupID)).toString();

		this.executeSelect(sqlStmt, report, reportCollection);
		return reportCollection;
	}

	/**
	 * 
	 * @param user
	 *            java.lang.String
	 * @param reportID
	 *            java.lang.String
	 * @return com.brinera.analyzer.repository.common.HYAReposReport
	 */
	public HYAReposReport getReport(String user, String reportID)
			throws RemoteException {

		HYAReposDB2Report db2report = null;
		HYAReposDB2ReportState db2Report = null;

		// A Get check on the report itself. deleteReport also relies on this check through its
		// call to getReport.
		if (!this.authenticateReportAccess(user, reportID, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot retrieve reports"));

		}

		db2report = new HYAReposDB2Report();
		db2Report = db2report.getState();

		String sqlStmt = (new StringBuffer())
				.append(
						"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID) AND r.RptID = ")
				.append(toSQLInteger(reportID)).toString();

		// Null means no report row with this ID.
		if (!this.executeSelect(sqlStmt, db2report)) {
			return null;
		}

		// The state row is found through the RSID just loaded from the report row, so this query
		// must follow the first one.
		sqlStmt = (new StringBuffer())
				.append("SELECT RSID, State FROM tblReportState WHERE RSID = ")
				.append(db2report.getReportStateID())
				.toString();

		// Null also when the report exists but its state row does not.
		if (!this.executeSelect(sqlStmt, db2Report)) {
			return null;
		}

		// Populate with the links to string property lists.
		this.getObjLinkList(user, reportID, db2report.getObjectLinkList());

		// Hands back a clone of the populated object rather than db2report itself.
		return (HYAReposReport) db2report.clone();

	}

	/**
	 * Adds a new report.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param reposObjID
	 *            java.lang.String
	 * @param reposGroupID
	 *            java.lang.String
	 * @param iReport
	 *            com.brinera.analyzer.repository.common.HYAReposReport
	 * @return java.lang.String
	 */
	public String addReport(String user, String reposObjID, String reposGroupID,
			HYAReposReport iReport) throws RemoteException {

		Connection connection = null;

		HYAReposDB2Report db2Report = new HYAReposDB2Report();
		db2Report.copy(iReport);

		HYAReposPrepStmt reportPrepStmt = null;
		HYAReposPrepStmt objPrepStmt = null;

		HYAReposObjMapping oCLink = null;

		Vector preparedStmtVector = new Vector();

		String newReportID = null;

		HYAReposDB2ReportState db2ReportState = null;

		// **Permission property ID for the report creator.
		String creatorID = m_ISecProps.getSecObjInstPermPropertyID("Creator");

		// **Set ObjType -- REPORT.
		String objectType = "5";

		try {
			// Adding needs two permissions: Update on the target group, and Add checked against
			// report "0".
			if (!this.authenticateReportGroupAccess(user, reposGroupID, m_intUpdate)) {
				throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot add rpt to rptgrp"));

			}
			if (!this.authenticateReportAccess(user, "0", m_intAdd)) {
				throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot creat rpt"));
			}

			// **Get connection on a transaction basis.
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			// With auto-commit off, all inserts below run on this one connection. Only the last
			// executeInsert call passes true.
			connection.setAutoCommit(false);

			// ** start by inserting the report's state information
			db2ReportState = db2Report.getState();
			// The state row goes in first. Its generated ID becomes the new report's RSID, so the
			// report insert cannot come before it.
			reportPrepStmt = new HYAReposPrepStmt();
			String strSQL = "INSERT INTO tblReportState (State) VALUES (?)";
			reportPrepStmt.setSQLStmt(strSQL);
			reportPrepStmt.setReposObjType("AUTO_ID");

			reportPrepStmt.setReposObj(db2ReportState);
			preparedStmtVector.add(reportPrepStmt);
			int intTemp = executeInsert(preparedStmtVector, connection, false);
			// At this point newReportID holds the state ID. It is overwritten with the report ID
			// below.
			newReportID = String.valueOf(intTemp);
			preparedStmtVector.clear();
			db2Report.setReportStateID(new Integer(newReportID));

			// ** now do the report we're actually adding***
			strSQL = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

			reportPrepStmt = new HYAReposPrepStmt();
			reportPrepStmt.setSQLStmt(strSQL);

			reportPrepStmt.setReposObjType(objectType);
			reportPrepStmt.setReposObj(db2Report);
			preparedStmtVector.add(reportPrepStmt);
			intTemp = executeInsert(preparedStmtVector, connection, false);
			// From here on newReportID is the report's ID. The group link, the creator link and
			// the return value all use it.
			newReportID = String.valueOf(intTemp);
			preparedStmtVector.clear();

			// ** insert report parent/child link
			objPrepStmt = new HYAReposPrepStmt();
			oCLink = new HYAReposObjMapping();
			// The report is linked to reposGroupID, which passed the Update check above.
			oCLink.addViewToViewGrpLink(newReportID, reposGroupID);
			objPrepStmt.setReposObjType("NO_ID");
			objPrepStmt.setSQLStmt(oCLink.getSQL());
			objPrepStmt.setReposObj(oCLink);
			preparedStmtVector.add(objPrepStmt);

			// *** insert security for creator of report
			objPrepStmt = new HYAReposPrepStmt();
			oCLink = new HYAReposObjMapping();
			// The creator gets the "Creator" permission property on the new report, recorded
			// against reposObjID.
			oCLink.insertObjLink(newReportID, reposObjID, creatorID, null);
			objPrepStmt.setSQLStmt(oCLink.getSQL());
			objPrepStmt.setReposObjType("NO_ID");
			objPrepStmt.setReposObj(oCLink);
			preparedStmtVector.add(objPrepStmt);

			// The group link and the creator link are sent together in one call, the only one
			// passing true.
			intTemp = executeInsert(preparedStmtVector, connection, true);

		} catch (HYAClassCreateException clsExp) {
			// The connection is released and the cause rethrown as HYAReposException, with the
			// same release handling as in getReportID.
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException excp) {
				throw new HYAReposException(200,
						2,
						false,
						excp.getMessage());
			}
			String msg = clsExp.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					msg);
		} catch (HYAJDBCException jdbcExp) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException excp) {
				throw new HYAReposException(200,
						2,
						false,
						excp.getMessage());
			}
			String msg = jdbcExp.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					msg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		}

		// Returns the ID of the report row, not the state row.
		return newReportID;
	}

	/**
	 * Update a report and all its associated information.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param iReport
	 *            com.brinera.analyzer.repository.common.HYAReposReport
	 * @return java.lang.Boolean
	 */
	public Boolean updateReport(String user, HYAReposReport iReport)
			throws RemoteException {

		Vector preparedStmtVector = new Vector();

		HYAReposPrepStmt reportPrepStmt = new HYAReposPrepStmt();

		HYAReposDB2Report db2Report = new HYAReposDB2Report();
		db2Report.copy(iReport);

		String strSQL = null;
		String objectType = null;

		// The permission check uses the report ID carried by iReport, so iReport must have one.
		if (!this.authenticateReportAccess(user, db2Report.getReportID().toString(), m_intUpdate)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U cannot update rpt"));
		}

		// Set ObjType.
		objectType = "5";

		int numUpdated = 0;

		// If there is a report state object then update the report state
		// information.
		HYAReposDB2ReportState reportState = db2Report.getState();

		// The state is written only when iReport carries one. The subquery finds it through the
		// report's current RSID.
		if (reportState != null) {
			// Create the update statement for updating the report state
			// information.

			strSQL = (new StringBuffer())
					.append(
							"UPDATE tblReportState SET State = ? WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = ")
					.append(db2Report.getReportID().toString()).append(")").toString();

			reportPrepStmt.setSQLStmt(strSQL);
			reportPrepStmt.setReposObjType(objectType);
			reportPrepStmt.setReposObj(reportState);
			preparedStmtVector.add(reportPrepStmt);
		}

		reportPrepStmt = new HYAReposPrepStmt();

		// Create the update statement for updating the report information.
		strSQL = (new StringBuffer())
				.append(
						"UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = ")
				.append(db2Report.getReportID().toString()).toString();

		// The UPDATE sets only Name, ReportProps and RTID, so the report's RSID is left as it is
		// in the table.
		db2Report.setReportStateID(0);
		reportPrepStmt.setSQLStmt(strSQL);
		reportPrepStmt.setReposObjType(objectType);
		reportPrepStmt.setReposObj(db2Report);
		preparedStmtVector.add(reportPrepStmt);

		// FALSE when executeUpdate reports zero rows, for example when no report has this ID.
		if ((numUpdated = this.executeUpdate(preparedStmtVector)) > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Deletes a report and all its associated information.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param reportID
	 *            java.lang.String
	 * @return java.lang.Boolean
	 */
	public Boolean deleteReport(String user, String reportID)
			throws RemoteException {

		Connection aConnection = null;

		// Check permissions first.
		if (!this.authenticateReportAccess(user, reportID, m_intDelete)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U cannot delete rpt"));
		}

		// getReport runs its own Get check, so deleting needs both Delete and Get on the report.
		return this.deleteReport(user, this.getReport(user, reportID), aConnection, true);
	}

	/**
	 * Deletes the report, its state, its parent/child link, its object links
	 * and its object entry.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param iReport
	 *            com.brinera.analyzer.repository.common.HYAReposReport
	 * @param dbTransCon
	 *            java.sql.Connection
	 * @param AutoCommit
	 *            boolean
	 * @return java.lang.Boolean
	 */
	protected Boolean deleteReport(String user, HYAReposReport iReport, Connection dbTransCon,
			boolean AutoCommit) throws RemoteException {

		// iReport must carry both its report ID and its state ID. Each one feeds a DELETE below.
		Vector preparedStmtVector = new Vector();
		HYAReposPrepStmt reportPrepStmt = new HYAReposPrepStmt();

		// **Create the delete statement for the actual report
		String strSQL = (new StringBuffer()).append("DELETE FROM tblReports WHERE RptID = ")
				.append(iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the report state.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = (new StringBuffer()).append("DELETE FROM tblReportState WHERE RSID = ")
				.append(iReport.getReportStateID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the parent/child relationship.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = new StringBuffer().append("DELETE FROM tblParentChild WHERE objID = ").append(
				iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the objectlinks.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = new StringBuffer().append("DELETE FROM tblObjLinks WHERE objID = ").append(
				iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the object entry.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = new StringBuffer().append("DELETE FROM tblObjects WHERE objID = ").append(
				iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Delete the entries in the vector, and return a boolean success/fail.
		return new Boolean(this.executeDelete(preparedStmtVector, dbTransCon, AutoCommit));
	}

	/**
	 * Retrieve all report types.
	 * 
	 * @param user
	 *            java.lang.String
	 * @return java.util.LinkedList
	 */
	public LinkedList getReportTypes(String user) throws RemoteException {

		LinkedList theList = new LinkedList();

		this.executeSelect("SELECT RTID, Descrip, Icon FROM tblReportType",
				new HYAReposDB2ReportType(),
				theList);
		return theList;
	}

	/**
	 * @param user
	 *            java.lang.String
	 * @param type
	 *            java.lang.String
	 * @return com.brinera.analyzer.repository.common.HYAReposReportType
	 */
	public HYAReposReportType getReportType(String user, String type)
			throws RemoteException {

		String sqlStmt = null;
		HYAReposDB2ReportType theReportType = null;

		// Build the SQL string for the query.
		sqlStmt = (new StringBuffer()).append("SELECT RTID, Descrip, Icon FROM tblReportType WHERE RTID = ")
				.append(toSQLInteger(type)).toString();

		theReportType = new HYAReposDB2ReportType();

		// Null when no type has this RTID.
		if (!this.executeSelect(sqlStmt, theReportType)) return null;

		return (HYAReposReportType) theReportType.clone();
	}

	/**
	 * @param user
	 *            java.lang.String
	 * @param iReportType
	 *            com.brinera.analyzer.repository.common.HYAReposReportType
	 * @return java.lang.String - the id for the newly inserted reporttype
	 */
	public String addReportType(String user, HYAReposReportType iReportType)
			throws RemoteException {

		HYAReposDB2ReportType db2ReportType = new HYAReposDB2ReportType();
		db2ReportType.copy(iReportType);
		Connection dbTransCon = null;
		Vector preparedStmtVector = new Vector();

		HYAReposPrepStmt rptTypePrepStmt = new HYAReposPrepStmt();
		rptTypePrepStmt
				.setSQLStmt("INSERT INTO tblReportType (RTID, Descrip, Icon ) VALUES (?, ?, ?)");
		// RTID is one of the inserted values, so the statement is marked NO_ID rather than AUTO_ID
		// as for tblReportState.
		rptTypePrepStmt.setReposObjType("NO_ID");
		rptTypePrepStmt.setReposObj(db2ReportType);
		preparedStmtVector.add(rptTypePrepStmt);

		// Returns whatever executeInsert returns, as text.
		return new Integer(executeInsert(preparedStmtVector, dbTransCon, true)).toString();
	}

	/**
	 * @param user
	 *            java.lang.String
	 * @param iReportType
	 *            com.brinera.analyzer.repository.common.HYAReposReportType
	 * @return java.lang.Boolean
	 */
	public Boolean updateReportType(String user, HYAReposReportType iReportType)
			throws RemoteException {

		HYAReposDB2ReportType db2ReportType = new HYAReposDB2ReportType();
		db2ReportType.copy(iReportType);
		Vector preparedStmtVector = new Vector();
		HYAReposPrepStmt rptTypePrepStmt = new HYAReposPrepStmt();
		String sqlStmt = null;
		Boolean success = Boolean.FALSE;

		// The ID is captured before it is overwritten, because it is needed for the WHERE clause.
		Integer reportTypeID = new Integer(db2ReportType.getReportTypeID());
		// The ID goes into the WHERE clause; only Descrip and Icon are set.
		db2ReportType.setReportTypeID(-1);

		sqlStmt = (new StringBuffer()).append("UPDATE tblReportType SET Descrip = ?, Icon = ? WHERE RTID = ")
				.append(reportTypeID.toString()).toString();

		rptTypePrepStmt.setSQLStmt(sqlStmt);
		rptTypePrepStmt.setReposObj(db2ReportType);
		preparedStmtVector.add(rptTypePrepStmt);

		if (executeUpdate(preparedStmtVector) > 0) success = Boolean.TRUE;
		return success;
	}

	/**
	 * 
	 * @param groupName
	 * @return Boolean
	 */
	public Boolean checkReportGroupNameExist(String groupName) throws RemoteException {

		String strSQL = null;

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		Boolean flag = Boolean.FALSE;

		try {

			RE reg = new RE("'");

			// Escape single quotes for the SQL literal.
			groupName = reg.subst(groupName, "''", RE.REPLACE_ALL);

			// Case-insensitive, like getReportID, so "Sales" and "SALES" count as the same name.
			strSQL = (new StringBuffer())
					.append(
							"SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('")
					.append(groupName).append("')").toString();

			connection = poolmgr.getConnection(m_strConnName);
			statement = connection.createStatement();
			resultSet = statement.executeQuery(strSQL);
			// Any row at all means the name exists. The loop only drains the result.
			while (resultSet.next()) {
				flag = Boolean.TRUE;
			}
			statement.close();
			resultSet.close();
			poolmgr.releaseConnection(m_strConnName, connection);
			return flag;
		} catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (SQLException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		}
	}

	/**
	 * 
	 * @param user
	 * @return LinkedList
	 */
	public LinkedList getAllReportGroups(String user) throws RemoteException {

		LinkedList reportGrpCollection = new LinkedList();
		HYAReposDB2ReportGrp reportGrp = new HYAReposDB2ReportGrp();
		String sqlStmt = null;

		// Listing every group takes the Super permission, checked against "0".
		if (!this.authenticateReportGroupAccess(user, "0", m_intSuper)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list rptgrps"));

		}
		sqlStmt = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg";
		this.executeSelect(sqlStmt, reportGrp, reportGrpCollection);
		return reportGrpCollection;
	}

	/**
	 * Retrieves the user's & the user's group's report groups
	 * 
	 * @param user
	 * @param user_id
	 * @return LinkedList
	 */
	public LinkedList getAllReportGroupsForUser(String user, String user_id)
			throws RemoteException {
		String sqlStmt = null, strUserGrps = null;
		HYAReposDB2ReportGrp reportGrp = new HYAReposDB2ReportGrp();
		int intPrevGrpID = 0;

		// The check runs on user_id before null is replaced by "0".
		if (!this.authenticateReportGroupAccess(user, user_id, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list rptgrps"));

		}

		if (user_id != null) {
			strUserGrps = getUserGroupsForUserSQL(user_id);
		} else
			user_id = "0";
		// "0" keeps the IN list non-empty when there is no user or no group list. strUserGrps is
		// appended as returned, without toSQLIntegerList.
		if (strUserGrps == null) strUserGrps = "0";
		LinkedList reportGrpCollection = new LinkedList();

		// For user_id "12" and groups "3,4", this gives IN(12,3,4).
		sqlStmt = new StringBuffer().append(
				"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM " +
						"tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) " +
						"AND (ol.AssignedToID IN(").append(toSQLIntegerList(user_id)).append(",").append(strUserGrps)
				.append(")) ").append("ORDER BY rg.RptGrpID").toString();

		this.executeSelect(sqlStmt, reportGrp, reportGrpCollection);

		// A group assigned to both the user and one of the user's groups comes back twice. ORDER
		// BY RptGrpID puts such rows next to each other, so checking only the previous ID is
		// enough: IDs 3, 3, 5 become 3, 5.
		for (Iterator iter = reportGrpCollection.iterator(); iter.hasNext();) {
			HYAReposReportGrp reportGroup = (HYAReposReportGrp) iter.next();
			if (intPrevGrpID != reportGroup.getReportGroupID().intValue())
				intPrevGrpID = reportGroup.getReportGroupID().intValue();
			// If two groups are the same, (e.g. user + group) remove the
			// duplicate
			else
				iter.remove();
		}

		return reportGrpCollection;
	}

	/**
	 * Retrieves the report groups assigned to the given user or user group.
	 * 
	 * @param user
	 * @param user_gr_id
	 * @return LinkedList
	 */
	public LinkedList getReportGroupsForUserOrGroup(String user, String user_gr_id)
			throws RemoteException {
		String sqlStmt = null;
		HYAReposDB2ReportGrp reportGrp = new HYAReposDB2ReportGrp();
		int intPrevGrpID = 0;
		// Null becomes "0" before the permission check and before the ID goes into the IN list.
		if (user_gr_id == null) user_gr_id = "0";
		if (!this.authenticateReportGroupAccess(user, user_gr_id, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list rptgrps"));

		}

		LinkedList reportGrpCollection = new LinkedList();

		sqlStmt = new StringBuffer().append(
				"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM "
						+ "tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) "
						+ "AND (ol.AssignedToID IN(").append(toSQLIntegerList(user_gr_id)).append(")) ").append(
				"ORDER BY rg.RptGrpID").toString();

		this.executeSelect(sqlStmt, reportGrp, reportGrpCollection);

		// The same adjacent-duplicate removal as in getAllReportGroupsForUser. It relies on the
		// ORDER BY.
		for (Iterator iter = reportGrpCollection.iterator(); iter.hasNext();) {
			HYAReposReportGrp reportGroup = (HYAReposReportGrp) iter.next();
			if (intPrevGrpID != reportGroup.getReportGroupID().intValue())
				intPrevGrpID = reportGroup.getReportGroupID().intValue();
			// If two groups are the same, (e.g. user + group) remove the
			// duplicate
			else
				iter.remove();
		}

		return reportGrpCollection;
	}
}
