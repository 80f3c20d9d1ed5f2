package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.PermissionException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * MSSQL repository for reports and report groups. Each public operation checks permissions through
 * check...Permission before touching the tables.
 */
public class HYAReposMSSQL extends ErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable
{

	protected ResourceStrings res;
	protected IHYASecProps m_ISecProps = null;

	protected String m_strConnName;

	protected IHYAReposPoolManager poolmgr = null;

	/**
	 * Permission levels passed to the report and report-group permission checks.
	 */
	protected static final Integer ACCESS_ADD = new Integer(1);
	protected static final Integer ACCESS_READ = new Integer(2);
	protected static final Integer OP_UPDATE = new Integer(3);
	protected static final Integer DELETE_PRIV = new Integer(4);
	protected static final Integer FIVE = new Integer(5);

	/**
	 * Reads the report row and then its state row. Returns null if either query finds nothing. The
	 * state query uses the RSID loaded by the first query, so the order is fixed.
	 */
	public HYAReposReport getReport(String userId, String reportId)
			throws RemoteException {

		// Requires read permission on the report before anything is loaded.
		if (!checkReportPermission(userId, reportId, ACCESS_READ)) {
			throw new PermissionException(1, 2, false,
					res.getString("U or UG cannot retrieve reports"));
		}

		HYAReposMSSQLReport report = new HYAReposMSSQLReport();
		HYAReposMSSQLReportState state = report.getState();

		String strSQL = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID) AND r.RptID = " + toNumericId(reportId);

		if (!query(strSQL, report))
			return null;

		strSQL = "SELECT RSID, State FROM tblReportState WHERE RSID = " + report.getRsid();

		if (!query(strSQL, state))
			return null;

		loadObjLinks(userId, reportId, report.getReportLinks());
		// Returns clone() of the loaded report rather than the working instance.
		return (HYAReposReport) report.clone();
	}

	/**
	 * Delete a report.
	 * 
	 * @param userId
	 *            user id.
	 * @param reportId
	 *            report id.
	 * @return true if successful.
	 */
	public Boolean deleteReport(String userId, String reportId)
			throws RemoteException {

		Connection conn = null;

		// Delete permission is checked here. getReport then also checks read permission, so the
		// user needs both.
		if (!checkReportPermission(userId, reportId, DELETE_PRIV)) {
			throw new PermissionException(1, 2, false,
					res.getString("U cannot delete rpt"));
		}

		HYAReposReport report = getReport(userId, reportId);

		return deleteReportRows(userId, report, conn, true);
	}

	/**
	 * Delete the rows associated with the specified report.
	 * 
	 * @param userId
	 *            user id.
	 * @param report
	 *            report object.
	 * @param conn
	 *            active connection.
	 * @param commit
	 *            true if commiting statements.
	 * @return true if successful.
	 */
	protected Boolean deleteReportRows(String userId, HYAReposReport report,
			Connection conn, boolean commit) throws RemoteException {

		Vector HYASQLStatements = new Vector();
		SqlStatement onestatement;
		// The report id is also used as objID in tblParentChild, tblObjLinks and tblObjects.
		String rptid = report.getReportId().toString();
		String sql = null;

		/* Delete report and state */
		onestatement = new SqlStatement();
		sql = new StringBuffer().append("DELETE FROM tblReports WHERE RptID = ")
				.append(rptid).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		onestatement = new SqlStatement();
		sql = new StringBuffer()
				.append("DELETE FROM tblReportState WHERE RSID = ").append(
						report.getStateId().toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		onestatement = new SqlStatement();
		sql = new StringBuffer().append(
				"DELETE FROM tblParentChild WHERE objID = ").append(
				rptid.toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		/* Delete links for report */
		onestatement = new SqlStatement();
		sql = new StringBuffer().append(
				"DELETE FROM tblObjLinks WHERE objID = ")
				.append(rptid.toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		/* Delete objects */
		onestatement = new SqlStatement();
		sql = new StringBuffer().append("DELETE FROM tblObjects WHERE objID = ")
				.append(rptid.toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		return new Boolean(executeStatements(HYASQLStatements, conn, commit));
	}

	/**
	 * Retrieve report group data.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            report group id.
	 * @return the report group or null if none.
	 */
	public HYAReposReportGrp getReportGroup(String userid, String rptgrpid)
			throws RemoteException {

		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new PermissionException(1, 2, false,
					res.getString("U cannot retrieve rptgrp"));
		}

		HYAReposMSSQLReportGrp reportgrp = new HYAReposMSSQLReportGrp();

		// The tab before WHERE separates the table alias from the keyword. Without it the text
		// would read "rgWHERE".
		String strSQL = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg")
				.append("\tWHERE rg.RptGrpID = ").append(toNumericId(rptgrpid)).toString();

		// Returns null when no group has this id.
		if (!query(strSQL, reportgrp))
			return null;

		loadObjLinks(userid, rptgrpid, reportgrp.getGroupLinks());
		return (HYAReposReportGrp) reportgrp.clone();
	}

	/**
	 * Looks up a report's id and its group's id by group name and report name.
	 */
	public HYAReposReportID getReportId(String reportName, String groupName)
			throws RepositoryException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		HYAReposReportID idReport = null;
		String strSql = null;

		try {
			// Each apostrophe is doubled so the name stays inside the quoted SQL literal. For
			// example, O'Brien becomes O''Brien.
			RE regCheckAphos = new RE("'");
			String groupNamePattern = regCheckAphos.subst(
								groupName,"''", 0);
			String reportNamePattern = regCheckAphos.subst(reportName,"''", 0);
			
			strSql = new StringBuffer()
					.append("SELECT r.RPTID, rg.RPTGRPID FROM ")
							.append(
									"tblReports r, tblParentChild p, tblReportGroups rg ")
							.append("WHERE ((p.ObjID = r.RptID) AND ")
							.append("(p.ParentID = rg.RPTGRPID)) ")
							.append("AND UPPER(rg.Name) = UPPER('")
							.append(groupNamePattern)
							.append("') AND UPPER(r.Name) = UPPER('")
							.append(reportNamePattern)
							.append("')")
							.toString();

			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(strSql);

			// Only the first matching row is used. If nothing matches, the method returns null.
			if (rs.next()) {
				idReport = new HYAReposReportID();

				idReport.setReportId(new Integer(rs.getInt("RPTID")));
				idReport.setReportGroupId(new Integer(rs.getInt("RPTGRPID")));
			}

			stmt.close();
			rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

		} catch (JdbcException e) {
			// The connection is released before rethrowing. If the release itself fails, that
			// failure's message replaces the original one.
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		} catch (SQLException s) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = s.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		}

		return idReport;
	}

	/**
	 * Retrieve the list of reports for the specified report group.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            report group id.
	 * @param crefs
	 *            unused.
	 * @return list of reports for the specified report group.
	 */
	public LinkedList listReports(String userid, String rptgrpid, String crefs)
			throws RemoteException {
		String sql = null;

		// crefs is defaulted but not used afterwards.
		if (crefs == null)
			crefs = "0";

		LinkedList rpts = new LinkedList();
		HYAReposMSSQLReport report = new HYAReposMSSQLReport();

		// Permission is checked on the report group, not on the individual reports.
		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new PermissionException(1, 2, false,
					res.getString("U or UG cannot list repots"));
		}

		sql = new StringBuffer()
				.append(
						"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc ")
				.append(
						"WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID))")
				.append(" AND rg.RptGrpID = ").append(toNumericId(rptgrpid)).toString();

		queryInto(sql, report, rpts);

		return rpts;
	}

	/**
	 * Save a report.
	 * 
	 * @param loginuserid
	 *            user id.
	 * @param ownerid
	 *            id the new report is assigned to.
	 * @param rptgrpid
	 *            report group id.
	 * @param oldreport
	 *            report to save.
	 * @return new report id.
	 */
	public String saveReport(String loginuserid, String ownerid,
			String rptgrpid, HYAReposReport oldreport) throws RemoteException {
		Connection conn = null;
		Object HYASqlStatement = null;
		Object HYAObjMapping = null;
		Object HYAObjMapping2 = null;

		HYAReposMSSQLReport newreport = new HYAReposMSSQLReport();
		newreport.copyFrom(oldreport);

		Vector HYASQLStatements = new Vector();
		Object HYASqlStatement3 = null;
		Object HYASqlStatement4 = null;
		String myreptid = null;
		String myuserid = m_ISecProps.getProperty("Creator");

		try {
			if (!checkReportGroupPermission(loginuserid, rptgrpid, OP_UPDATE)) {
				throw new PermissionException(1, 2,
						false, res.getString("U cannot add rpt to rptgrp"));
			}

			// This value is passed as the id type of the tblReports insert.
			String num_type = "5";

			// "0" stands in for the report id, because the new report has none until it is
			// inserted.
			if (!checkReportPermission(loginuserid, "0", ACCESS_ADD)) {
				throw new PermissionException(1, 2,
						false, res.getString("U cannot creat rpt"));
			}

			// Auto-commit is off, so the inserts below form one transaction. Only the final
			// insertObjects call commits it.
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);

			// The state row is inserted first because its generated id is needed as the RSID of
			// the report row.
			HYASqlStatement4 = newreport.getState();

			String sql = "INSERT INTO tblReportState (State) VALUES (?)";

			HYASqlStatement = new SqlStatement();
			((SqlStatement) HYASqlStatement).setSql(sql);
			((SqlStatement) HYASqlStatement).setIdType("AUTO_ID");
			((SqlStatement) HYASqlStatement).setBinding(HYASqlStatement4);
			HYASQLStatements.add(HYASqlStatement);

			// insertObjects with commit false leaves the transaction open and returns the
			// generated id.
			String myrepstateid = String.valueOf(insertObjects(
					HYASQLStatements, conn, false));

			// The statement list is reused, so it must be cleared between insert calls. Otherwise
			// earlier statements would run again.
			HYASQLStatements.clear();

			// The report gets its RSID here, before the report row is bound and inserted.
			newreport.setStateId(new Integer(myrepstateid).intValue());

			sql = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

			HYASqlStatement = new SqlStatement();
			((SqlStatement) HYASqlStatement).setSql(sql);
			((SqlStatement) HYASqlStatement).setIdType(num_type);
			((SqlStatement) HYASqlStatement).setBinding(newreport);
			HYASQLStatements.add(HYASqlStatement);

			myreptid = String
					.valueOf(insertObjects(HYASQLStatements, conn, false));

			HYASQLStatements.clear();

			// The parent-child and object-link rows both need the new report id, so they can only
			// be built after the report insert.
			HYASqlStatement3 = new SqlStatement();

			HYAObjMapping2 = new HYAReposObjMapping();

			((HYAReposObjMapping) HYAObjMapping2).setParentChild(myreptid, rptgrpid);

			((SqlStatement) HYASqlStatement3).setIdType("NO_ID");
			((SqlStatement) HYASqlStatement3).setSql(((HYAReposObjMapping) HYAObjMapping2)
					.getSql());
			((SqlStatement) HYASqlStatement3).setBinding(HYAObjMapping2);
			HYASQLStatements.add(HYASqlStatement3);

			String creatorstr = null;

			HYASqlStatement = new SqlStatement();

			HYAObjMapping = new HYAReposObjMapping();

			((HYAReposObjMapping) HYAObjMapping).setObjLink(myreptid,
					ownerid, myuserid, creatorstr);

			((SqlStatement) HYASqlStatement).setSql(((HYAReposObjMapping) HYAObjMapping)
					.getSql());

			((SqlStatement) HYASqlStatement).setIdType("NO_ID");
			((SqlStatement) HYASqlStatement).setBinding(HYAObjMapping);
			HYASQLStatements.add(HYASqlStatement);

			// commit true ends the transaction that began after setAutoCommit(false).
			insertObjects(HYASQLStatements, conn, true);
		} catch (AnalyzerException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		} catch (JdbcException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		}

		return myreptid;
	}

	/**
	 * Update a report.
	 * 
	 * @param userid
	 *            user id.
	 * @param report
	 *            report to update.
	 * @return true if at least one record was updated.
	 */
	public Boolean addReport(String userid, HYAReposReport report)
			throws RemoteException {
		Object HYASqlStatement2 = null;
		Vector HYASQLStatements = new Vector();
		Object newreport = new HYAReposMSSQLReport();
		((HYAReposMSSQLReport) newreport).copyFrom(report);

		// Requires update permission on the report being changed.
		if (!checkReportPermission(userid, ((HYAReposMSSQLReport) newreport).getReportId()
				.toString(), OP_UPDATE)) {
			throw new PermissionException(1, 2, false,
					res.getString("U cannot update rpt"));
		}

		String num_type = "5";
		int myupdatedrecords = 0;
		HYAReposMSSQLReportState myreportstate = ((HYAReposMSSQLReport) newreport)
				.getState();

		// The state row is updated only when the report carries a state. It is found through
		// tblReports by RptID, so the caller's state id is not needed.
		if (myreportstate != null) {
			SqlStatement onestatement = new SqlStatement();

			String sql = new StringBuffer()
					.append(
							"UPDATE tblReportState SET State = ? WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = ")
					.append(((HYAReposMSSQLReport) newreport).getReportId().toString()).append(")")
					.toString();

			onestatement.setSql(sql);
			onestatement.setIdType(num_type);
			onestatement.setBinding(myreportstate);
			HYASQLStatements.add(onestatement);
		}

		HYASqlStatement2 = new SqlStatement();

		String sql = new StringBuffer()
				.append(
						"UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = ")
				.append(((HYAReposMSSQLReport) newreport).getReportId().toString()).toString();

		((HYAReposMSSQLReport) newreport).setStateId(0);

		((SqlStatement) HYASqlStatement2).setSql(sql);
		((SqlStatement) HYASqlStatement2).setIdType(num_type);
		((SqlStatement) HYASqlStatement2).setBinding(newreport);
		HYASQLStatements.add(HYASqlStatement2);

		myupdatedrecords = executeBatch(HYASQLStatements);

		// TRUE when executeBatch reports at least one changed row.
		return myupdatedrecords > 0 ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Check whether a report group with the given name exists.
	 * 
	 * @param strRptGroupName
	 *            report group name.
	 * @return true if a report group with that name exists.
	 */
	public Boolean removeReportGroup(String strRptGroupName) throws RemoteException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String strSql = null;
		Boolean boolExists = Boolean.FALSE;

		try {
			RE regCheckAphos = new RE("'");
			String strSqlRptGroupName = regCheckAphos
							.subst(strRptGroupName,"''", 0);
			
			strSql = new StringBuffer()
						.append(
								"SELECT rg.name FROM tblReportGroups rg ")
			.append("WHERE UPPER(rg.Name) = UPPER('").append(strSqlRptGroupName).append("')")
			.toString();

			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(strSql);

			// Any matching row makes the result TRUE. Names compare case-insensitively.
			while (rs.next()) {
				boolExists = Boolean.TRUE;
			}

			stmt.close();
			rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

		} catch (JdbcException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		} catch (SQLException s) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = s.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (JdbcException je) {
				String strMessage = je.getMessage();
				throw new RepositoryException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new RepositoryException(200, 2, false,
					strMessage);
		}

		return boolExists;
	}

	/**
	 * Retrieve a list of report groups.
	 * 
	 * @param userid
	 *            user id.
	 * @return a list of report groups.
	 */
	public LinkedList listGroups(String userid) throws RemoteException {

		LinkedList rptgrps = new LinkedList();
		HYAReposMSSQLReportGrp reportgrp = new HYAReposMSSQLReportGrp();
		String sql = null;

		// Permission is checked against group id "0", since no single group is involved.
		if (!checkReportGroupPermission(userid, "0", FIVE)) {
			throw new PermissionException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		// There is no WHERE clause, so every report group is returned, linked or not.
		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg")
				.toString();

		queryInto(sql, reportgrp, rptgrps);

		return rptgrps;
	}

	/**
	 * Retrieve the report groups assigned to the given id or to its user
	 * groups.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            id the report groups are assigned to.
	 * @return the list of report groups.
	 */
	public LinkedList listReportsByGroup(String userid, String rptgrpid)
			throws RemoteException {

		Object sql = null;
		int lastgroupid = 0;
		HYAReposMSSQLReportGrp reportgrp1 = new HYAReposMSSQLReportGrp();
		String ugroups = null;

		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new PermissionException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		// For a null id, the group id becomes "0" and no user-group lookup is made.
		if (rptgrpid != null)
			ugroups = getUserGroupIds(rptgrpid);
		else
			rptgrpid = "0";

		// "0" keeps the IN list well formed when no user groups are found. For example, "IN(12,0)"
		// instead of "IN(12,)".
		if(ugroups == null)
			ugroups = "0";

		LinkedList rptgrps = new LinkedList();

		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture")
				.append(
						" FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(")
				.append(toNumericId(rptgrpid)).append(",").append(ugroups).append(")) ")
				.append("ORDER BY rg.RptGrpID").toString();
		queryInto((String) sql, reportgrp1, rptgrps);

		Iterator iter = rptgrps.iterator();

		/* Drop consecutive entries of the same group */
		while (iter.hasNext()) {
			HYAReposReportGrp rptgrp;

			rptgrp = (HYAReposReportGrp) iter.next();

			// lastgroupid starts at 0, so a group whose id is 0 is always removed.
			if (lastgroupid == rptgrp.getGroupId().intValue()) {
				iter.remove();
			} else {
				lastgroupid = rptgrp.getGroupId().intValue();
			}
		}

		return rptgrps;
	}

	/**
	 * Retrieve the report groups assigned to the given id.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            id the report groups are assigned to.
	 * @return the list of report groups.
	 */
	public LinkedList listReportGroups(String userid, String rptgrpid)
			throws RemoteException {

		// A null id becomes "0" before the permission check and the query.
		if (rptgrpid == null)
			rptgrpid = "0";
		String sql;
		HYAReposMSSQLReportGrp reportgrp = new HYAReposMSSQLReportGrp();
		int lastgroupid;

		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new PermissionException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		LinkedList rptgrps = new LinkedList();

		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture")
				.append(
						" FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(")
				.append(toNumericId(rptgrpid)).append(")) ").append("ORDER BY rg.RptGrpID")
				.toString();

		queryInto(sql, reportgrp, rptgrps);

		lastgroupid = 0;

		Iterator iter = rptgrps.iterator();

		/* Drop consecutive entries of the same group */
		while (iter.hasNext()) {
			HYAReposReportGrp rptgrp;

			rptgrp = (HYAReposReportGrp) iter.next();

			if (lastgroupid == rptgrp.getGroupId().intValue()) {
				iter.remove();
			} else {
				lastgroupid = rptgrp.getGroupId().intValue();
			}
		}

		return rptgrps;
	}

	/**
	 * Retrieve the report groups assigned to the user groups of the given id.
	 * 
	 * @param userid
	 *            user id.
	 * @param dbid
	 *            id whose user groups are looked up.
	 * @return the list of report groups.
	 */
	public LinkedList listDatabases(String userid, String dbid)
			throws RemoteException {
		Object sql = null;
		int lastgroupid = 0;
		HYAReposMSSQLReportGrp report = new HYAReposMSSQLReportGrp();
		String ugroups = null;

		if (!checkReportGroupPermission(userid, dbid, ACCESS_READ)) {
			throw new PermissionException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		// Only the user groups of dbid are searched, not dbid itself. With a null dbid or no user
		// groups, the list is "IN(0)".
		if (dbid != null)
			ugroups = getUserGroupIds(dbid);

		if (ugroups == null)
			ugroups = "0";

		LinkedList dbs = new LinkedList();

		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture")
				.append(
						" FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(")
				.append(ugroups).append(")) ").append("ORDER BY rg.RptGrpID")
				.toString();
		queryInto((String) sql, report, dbs);

		Iterator iter = dbs.iterator();

		/* Drop consecutive entries of the same group */
		while (iter.hasNext()) {
			HYAReposReportGrp rptgrp;

			rptgrp = (HYAReposReportGrp) iter.next();

			if (lastgroupid == rptgrp.getGroupId().intValue()) {
				iter.remove();
			} else {
				lastgroupid = rptgrp.getGroupId().intValue();
			}
		}

		return dbs;
	}

	/**
	 * Parses and re-prints the id, so only a plain integer reaches the SQL text. " 42 " becomes
	 * "42" and "007" becomes "7". Non-numeric text throws NumberFormatException, and null throws
	 * NullPointerException before any query runs.
	 */
	private static String toNumericId(String id) {
		return String.valueOf(Integer.parseInt(id.trim()));
	}

}
