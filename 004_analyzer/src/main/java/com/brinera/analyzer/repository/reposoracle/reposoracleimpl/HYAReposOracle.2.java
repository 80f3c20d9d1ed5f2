package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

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
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * Database dependent object layer that accesses the Hyperion repository (Oracle flavour).
 */

public class HYAReposOracle extends ErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {
	
	//resouse strings object
	protected ResourceStrings res;
	
	//Database connection manager
	protected IHYAReposPoolManager poolmgr = null;
	
	//Name of database connection
	protected String m_strConnName;
	
	// security settings inteface
	protected IHYASecProps m_ISecProps = null;
	
	//access type values
	protected final static Integer ADD_ACCESS = new Integer(1);
	protected final static Integer ACCESS_READ = new Integer(2);
	protected final static Integer ACTION_GRANT = new Integer(3);
	protected final static Integer DELETE_ACCESS = new Integer(4);
	protected final static Integer ACCESS_FULL = new Integer(5);
	
	/**
	 * Query for Blob objects based on the param #1 - a sql statement
	 *
	 * @param stmt
	 * @return java.sql.Blob
	 * @param con
	 * @throws java.sql.SQLException
	 */
	protected Blob queryBlob(SqlStatement stmt, Connection con) throws SQLException {
		Blob blob = null;
		Statement tmpstmt = con.createStatement();
		ResultSet rs = tmpstmt.executeQuery(stmt.getSql());
		if (rs.next()) {
			blob = rs.getBlob(stmt.getKeyColumn());
		}//end if
		rs.close();
		tmpstmt.close();
		return blob;
	}//end queryBlob
	
	/**
	 * Query for Clob objects based on the param #1 - a sql statement
	 *
	 * @param stmt
	 * @param con
	 * @return java.sql.Clob
	 * @throws java.sql.SQLException
	 */
	protected Clob queryClob(SqlStatement stmt, Connection con) throws SQLException {
		Clob clob = null;
		Statement tmpstmt = con.createStatement();
		ResultSet rs = tmpstmt.executeQuery(stmt.getSql());
		if (rs.next()) {
			clob = rs.getClob(stmt.getKeyColumn());
		}//end if
		rs.close();
		tmpstmt.close();
		return clob;
	}//end queryclob
	
	
	/**
	 * Checks whether a report with the given name exists in the given report group
	 *
	 * @param strRptNameOrg
	 * @param strGrpID
	 * @return java.lang.Boolean
	 * @throws java.rmi.RemoteException
	 */
	public Boolean isReportPresent(String strRptNameOrg, String strGrpID) throws RemoteException {
		// check name duplication
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSQL = null;
		RE re = null;
		Boolean blIsReportPresent = Boolean.FALSE;
		try {
			//create expression and substituting 'name'
			re = new RE("'");
			String strRptName = re.subst(strRptNameOrg, "''", RE.REPLACE_ALL);
			strSQL = new StringBuffer().append("SELECT r.name FROM tblReports r, tblParentChild p WHERE (p.ObjID = r.RptID) AND p.ParentID = ?").append(" AND UPPER(r.Name) = UPPER('").append(strRptName).append("')").toString();
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			stmt = con.prepareStatement(strSQL);
			stmt.setString(1, strGrpID);
			//execute statement and get resultset
			rs = stmt.executeQuery();
			while (rs.next()) {
				blIsReportPresent = Boolean.TRUE;
			}
			//close statement and resultset
			stmt.close();
			rs.close();
			// release the connection to the pool
			poolmgr.releaseConnection(m_strConnName, con);
		} catch (JdbcException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage(), jdbcEx2);
			}
			throw new RepositoryException(200, 2, false, jdbcEx.getMessage(), jdbcEx);
		} catch (SQLException sqlEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage(), jdbcEx2);
			}
			throw new RepositoryException(200, 2, false, sqlEx.getMessage(), sqlEx);
		} catch (Throwable ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage(), jdbcEx2);
			}
			throw new RepositoryException(200, 2, false, ex.getMessage(), ex);
		}
		return blIsReportPresent;
	}
	
	/**
	 * Retrieves the report id
	 *
	 * @param strRptNameOrg
	 * @param strDataBaseNameOrg
	 * @return HYAReposReportID
	 * @exception RepositoryException
	 */
	public HYAReposReportID getReportId(String strRptNameOrg, String strDataBaseNameOrg) throws RepositoryException {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String strSQL = null;
		RE re = null;
		HYAReposReportID rptId = null;
		try {
			//create expression and substituting 'name'
			re = new RE("'");
			String strDataBaseName = re.subst(strDataBaseNameOrg, "''", RE.REPLACE_ALL);
			String strRptName = re.subst(strRptNameOrg, "''", RE.REPLACE_ALL);
			strSQL = new StringBuffer().append("SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND UPPER(rg.Name) = UPPER('").append(strDataBaseName).append("') AND UPPER(r.Name) = UPPER('").append(strRptName).append("')").toString();
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			stmt = con.createStatement();
			//execute statement and get resultset
			rs = stmt.executeQuery(strSQL);
			while (rs.next()) {
				rptId = new HYAReposReportID();
				rptId.setReportId(new Integer(rs.getInt("RPTID")));
				rptId.setGroupId(new Integer(rs.getInt("RPTGRPID")));
				break;
			}
			//close statement and resultset
			stmt.close();
			rs.close();
			// release the connection to the pool
			poolmgr.releaseConnection(m_strConnName, con);
		} catch (JdbcException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, jdbcEx.getMessage());
		} catch (SQLException sqlEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, sqlEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, ex.getMessage());
		}
		return rptId;
	}
	
	/**
	 * Retrieves the list of reports in the selected group
	 *
	 * @param user
	 * @param groupID
	 * @param specifiedReportName
	 * @return objects
	 * @exception RemoteException
	 */
	public LinkedList listReports(String user, String groupID, String specifiedReportName) throws RemoteException {
		if (specifiedReportName == null) {
			specifiedReportName = "0";
		}
		LinkedList objects = new LinkedList();
		HYAReposOracleReport rpt = new HYAReposOracleReport();
		// check whether User/User group has permission to view report objects
		if (checkReportGroupPermission(user, groupID, ACCESS_READ) == false) {
			throw new PermissionException(1, 2, false, res.getString("U or UG cannot list repots"));
		}
		StringBuffer strbf = new StringBuffer();
		strbf.append("SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon");
		strbf.append(" FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc");
		strbf.append(" WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID))");
		strbf.append(" AND rg.RptGrpID = ").append(toNumericId(groupID));
		executeQueryInto(strbf.toString(), rpt, objects);
		return objects;
	}
	
	/**
	 * Retrieves a specific report object using reportId as parameter
	 *
	 * @param user
	 * @param reportId
	 * @return HYAReposReport
	 * @exception RemoteException
	 */
	public HYAReposReport getReport(String user, String reportId) throws RemoteException {
		HYAReposOracleReport rpt = null;
		HYAReposOracleReportState rptState = null;
		// check whether User/User group has permission to retrieve report objects
		if (checkReportAccess(user, reportId, ACCESS_READ) == false) {
			throw new PermissionException(1, 2, false, res.getString("U or UG cannot retrieve reports"));
		}
		rpt = new HYAReposOracleReport();
		rptState = rpt.getReportState();
		StringBuffer strbf = new StringBuffer();
		strbf.append("SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon");
		strbf.append(" FROM tblReports r, tblReportType rt");
		strbf.append(" WHERE (r.RTID = rt.RTID) AND r.RptID = ").append(toNumericId(reportId));
		if (executeQuery(strbf.toString(), rpt) == false) {
			return null;
		}
		strbf = new StringBuffer();
		strbf.append("SELECT RSID, State FROM tblReportState WHERE RSID = ").append(rpt.getStateId());
		if (executeQuery(strbf.toString(), rptState) == false) {
			return null;
		}
		loadObjLinks(user, reportId, rpt.getObjLinks());
		return (HYAReposReport) rpt.clone();
	}
	
	/**
	 * method will be called when attempting to save a report object
	 *
	 * @param user
	 * @param objID
	 * @param reportGroupID
	 * @param rpt
	 * @return java.lang.String
	 * @exception RemoteException
	 */
	public String saveReport(String user, String objID, String reportGroupID, HYAReposReport rpt) throws RemoteException {
		HYAReposOracleReport hyaRpt = new HYAReposOracleReport();
		HYAReposOracleReportState hyaRptState = null;
		String strSQL = null;
		String strUser = null;
		String strDataBaseName = null;
		String strDataBaseID = null;
		String strGenId = null;
		Statement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		HYAReposObjMapping objLink = null;
		SqlStatement sqlStmt = null;
		Vector sqlVector = new Vector();
		String rptTypeId = "5";
		hyaRpt.copyFrom(rpt);
		String creator = m_ISecProps.getProperty("Creator");
		try {
			// check whether User/User group has permission to add repot objects
			if (checkReportGroupPermission(user, reportGroupID, ACTION_GRANT) == false) {
				throw new PermissionException(1, 2, false, res.getString("U cannot add rpt to rptgrp"));
			}
			// check whether the user has permission to create report objects
			if (checkReportAccess(user, "0", ADD_ACCESS) == false) {
				throw new PermissionException(1, 2, false, res.getString("U cannot creat rpt"));
			}
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			/**
			 * Save report state
			 */
			hyaRptState = hyaRpt.getReportState();
			strGenId = "AUTO_ID";
			strSQL = "INSERT INTO tblReportState (RSID, State) VALUES (tblReportState_RSID_SEQ.nextval, empty_clob())";
			sqlStmt = new SqlStatement();
			sqlStmt.setSql(strSQL);
			sqlStmt.setKeyColumn(strGenId);
			sqlStmt.setSequenceName("tblReportState_RSID_SEQ");
			sqlStmt.setBinding(hyaRptState);
			sqlVector.add(sqlStmt);
			strGenId = String.valueOf(insertObjectsBatch(sqlVector, con, false));
			/**
			 * Create an empty Clob and selects it for update and then write to it
			 */
			sqlVector.clear();
			sqlStmt = new SqlStatement();
			sqlStmt.setSql(new StringBuffer().append("SELECT State FROM tblReportState WHERE RSID = ").append(strGenId).toString());
			sqlStmt.setKeyColumn("State");
			hyaRptState.setStateClob(queryClob(sqlStmt, con));
			hyaRpt.setStateId((new Integer(strGenId)).intValue());
			/**
			 * Save report
			 */
			sqlStmt = null;
			strGenId = "NO_ID";
			strSQL = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";
			sqlStmt = new SqlStatement();
			sqlStmt.setSql(strSQL);
			sqlStmt.setKeyColumn(rptTypeId);
			sqlStmt.setBinding(hyaRpt);
			sqlVector.add(sqlStmt);
			strGenId = String.valueOf(insertObjectsBatch(sqlVector, con, false));
			/**
			 * link Rpt with its parents
			 */
			sqlVector.clear();
			sqlStmt = null;
			sqlStmt = new SqlStatement();
			objLink = new HYAReposObjMapping();
			objLink.linkToParent(strGenId, reportGroupID);
			sqlStmt.setKeyColumn("NO_ID");
			sqlStmt.setSequenceName("tblObjLinks_LID_SEQ");
			sqlStmt.setSql(objLink.getInsertSql());
			sqlStmt.setBinding(objLink);
			sqlVector.add(sqlStmt);
			/**
			 * Save tblObjLinks record for the given object and the creator
			 */
			String mkAccess = null;
			String strGenIdRec = "NO_ID";
			sqlStmt = new SqlStatement();
			objLink = new HYAReposObjMapping();
			objLink.linkToObject(strGenId, objID, creator, mkAccess);
			sqlStmt.setSql(objLink.getInsertSql());
			sqlStmt.setKeyColumn(strGenIdRec);
			sqlStmt.setSequenceName("tblObjLinks_LID_SEQ");
			sqlStmt.setBinding(objLink);
			sqlVector.add(sqlStmt);
			insertObjectsBatch(sqlVector, con, true);
		} catch (AnalyzerException analysEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx) {
				throw new RepositoryException(200, 2, false, jdbcEx.getMessage());
			}
			throw new RepositoryException(200, 2, false, analysEx.getMessage());
		} catch (JdbcException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, jdbcEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, ex.getMessage());
		}
		return strGenId;
	}
	
	/**
	 * Updates a report and its state
	 *
	 * @param user
	 * @param rpt
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	public Boolean updateReport(String user, HYAReposReport rpt) throws RemoteException {
		Vector sqlVector = new Vector();
		SqlStatement sqlStmt1 = new SqlStatement();
		HYAReposOracleReport hyaRpt = new HYAReposOracleReport();
		hyaRpt.copyFrom(rpt);
		String strWhere = null;
		boolean commit = false;
		Connection con = null;
		// check whether the user has permission to update repot objects
		if (checkReportAccess(user, hyaRpt.getReportId().toString(), ACTION_GRANT) == false) {
			throw new PermissionException(1, 2, false, res.getString("U cannot update rpt"));
		}//end if
		String rptTypeId = "5";
		int val_num = 0;
		HYAReposOracleReportState hyaRptState = hyaRpt.getReportState();
		try {
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			if (hyaRptState != null) {
				/**
				 * Set empty clob while we update and then write to it
				 */
				sqlStmt1.setSql(new StringBuffer().append("UPDATE tblReportState SET State = empty_clob() WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = ").append(hyaRpt.getReportId().toString()).append(")").toString());
				sqlStmt1.setKeyColumn(rptTypeId);
				sqlStmt1.setBinding(hyaRptState);
				sqlVector.add(sqlStmt1);
				executeBatchOn(sqlVector, con, false);
				/**
				 * Create an empty Clob and selects it for update and then write to it
				 */
				SqlStatement sqlStmt2 = new SqlStatement();
				sqlStmt2.setSql(new StringBuffer().append("SELECT State FROM tblReportState WHERE RSID  IN(SELECT RSID FROM tblReports WHERE RptID = ").append(hyaRpt.getReportId().toString()).append(")").toString());
				sqlStmt2.setKeyColumn("State");
				hyaRptState.setStateClob(queryClob(sqlStmt2, con));
				sqlStmt2 = null;
			}//end if
			/**
			 * Save Rpt
			 */
			SqlStatement sqlStmt3 = new SqlStatement();
			strWhere = new StringBuffer().append("UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = ").append(hyaRpt.getReportId().toString()).toString();
			val_num = 0;
			hyaRpt.setStateId(val_num);
			sqlVector.clear();
			sqlStmt3.setSql(strWhere);
			sqlStmt3.setKeyColumn(rptTypeId);
			sqlStmt3.setBinding(hyaRpt);
			sqlVector.add(sqlStmt3);
			commit = true;
			val_num = executeBatchOn(sqlVector, con, commit);
		} catch (JdbcException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, jdbcEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, ex.getMessage());
		}
		if (val_num > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
	
	/**
	 * This method is called when attempting to delete a report object from the database
	 *
	 * @param user
	 * @param reportId
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	public Boolean removeReport(String user, String reportId) throws RemoteException {
		Connection con = null;
		if (checkReportAccess(user, reportId, DELETE_ACCESS) == false) {
			throw new PermissionException(1, 2, false, res.getString("U cannot delete rpt"));
		}
		HYAReposReport rpt = getReport(user, reportId);
		boolean commit = true;
		Boolean b = deleteReportRows(user, rpt, con, commit);
		return b;
	}
	
	/**
	 * This method provides delete report row(s)
	 *
	 * @param user
	 * @param rpt
	 * @param externConn
	 * @param commit
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	protected Boolean deleteReportRows(String user, HYAReposReport rpt, Connection externConn, boolean commit) throws RemoteException {
		boolean result = false;
		Vector sqlStmts = new Vector();
		SqlStatement stmtReport = new SqlStatement();
		String sqlFlatFile = null;
		sqlFlatFile = "DELETE FROM tblReports WHERE RptID = " + rpt.getId().toString();
		stmtReport.setSql(sqlFlatFile);
		sqlStmts.add(stmtReport);
		SqlStatement stmtReportState = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblReportState WHERE RSID = " + rpt.getReportState().toString();
		stmtReportState.setSql(sqlFlatFile);
		sqlStmts.add(stmtReportState);
		SqlStatement stmtParentChild = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblParentChild WHERE objID = " + rpt.getId().toString();
		stmtParentChild.setSql(sqlFlatFile);
		sqlStmts.add(stmtParentChild);
		SqlStatement stmtSec = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblObjLinks WHERE objID = " + rpt.getId().toString();
		stmtSec.setSql(sqlFlatFile);
		sqlStmts.add(stmtSec);
		SqlStatement stmtObj = new SqlStatement();
		sqlFlatFile = "DELETE FROM tblObjects WHERE objID = " + rpt.getId().toString();
		stmtObj.setSql(sqlFlatFile);
		sqlStmts.add(stmtObj);
		result = executeStatements(sqlStmts, externConn, commit);
		return new Boolean(result);
	}
	
	/**
	 * Checks whether a report group with the given name already exists
	 *
	 * @param strNameOrg
	 * @return java.lang.Boolean
	 * @exception RemoteException
	 */
	public Boolean checkName(String strNameOrg) throws RemoteException {
		// check name duplication
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String strSQL = null;
		RE re = null;
		Boolean blIsDatabaseNamePresent = Boolean.FALSE;
		try {
			//create expression and substituting 'name'
			re = new RE("'");
			String strName = re.subst(strNameOrg, "''", RE.REPLACE_ALL);
			strSQL = new StringBuffer().append("SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('").append(strName).append("')").toString();
			// get a connection from the pool
			con = poolmgr.getConnection(m_strConnName);
			stmt = con.createStatement();
			//execute statement and get resultset
			rs = stmt.executeQuery(strSQL);
			while (rs.next()) {
				blIsDatabaseNamePresent = Boolean.TRUE;
			}
			//close statement and resultset
			stmt.close();
			rs.close();
			// release the connection to the pool
			poolmgr.releaseConnection(m_strConnName, con);
		} catch (JdbcException jdbcEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx2) {
				throw new RepositoryException(200, 2, false, jdbcEx2.getMessage());
			}
			throw new RepositoryException(200, 2, false, jdbcEx.getMessage());
		} catch (SQLException sqlEx) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx) {
				throw new RepositoryException(200, 2, false, jdbcEx.getMessage());
			}
			throw new RepositoryException(200, 2, false, sqlEx.getMessage());
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (JdbcException jdbcEx) {
				throw new RepositoryException(200, 2, false, jdbcEx.getMessage());
			}
			throw new RepositoryException(200, 2, false, ex.getMessage());
		}
		return blIsDatabaseNamePresent;
	}
	
	
	/**
	 * Retrieves the list of report groups (database group) from the repository
	 *
	 * @param user
	 * @return objects a list which consists of all groups.
	 * @exception RemoteException
	 */
	public LinkedList listDatabaseNames(String user) throws RemoteException {
		LinkedList objects = new LinkedList();
		HYAReposOracleReportGrp rptGrp = new HYAReposOracleReportGrp();
		StringBuffer strbf = null;
		// check whether User/User group has permission to view report groups
		if (checkReportGroupPermission(user, "0", ACCESS_FULL) == false) {
			throw new PermissionException(1, 2, false, res.getString("U or UG cannot list rptgrps"));
		}
		strbf = new StringBuffer();
		strbf.append("SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg");
		executeQueryInto(strbf.toString(), rptGrp, objects);
		return objects;
	}
	
	/**
	 * Retrieves the list of report groups from the repository
	 * specific for Oracle databases
	 *
	 * @param user
	 * @param groupID
	 * @return objects a list which consists of all groups.
	 * @exception RemoteException
	 */
	public LinkedList listGroups2(String user, String groupID) throws RemoteException {
		HYAReposOracleReportGrp rptGrp = new HYAReposOracleReportGrp();
		StringBuffer strbf = new StringBuffer();
		String strUserGroupID = null;
		// check whether User/User group has permission to view report groups
		if (checkReportGroupPermission(user, groupID, ACCESS_READ) == false) {
			throw new PermissionException(1, 2, false, res.getString("U or UG cannot list rptgrps"));
		}
		if (groupID != null) {
			strUserGroupID = fetchUserGroupIds(groupID);
		} else {
			groupID = "0";
		}
		if (strUserGroupID == null) {
			strUserGroupID = "0";
		}
		LinkedList rptGrps = new LinkedList();
		strbf.append("SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol");
		strbf.append(" WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(").append(toNumericId(groupID)).append(",").append(strUserGroupID).append(")) ");
		strbf.append("ORDER BY rg.RptGrpID");
		executeQueryInto(strbf.toString(), rptGrp, rptGrps);
		// rows are ordered by group id, so drop consecutive duplicates
		Iterator it = rptGrps.iterator();
		int i = 0;
		HYAReposReportGrp rptGrp2 = null;
		while (it.hasNext()) {
			rptGrp2 = (HYAReposReportGrp) it.next();
			if (i != rptGrp2.getGroupId().intValue()) {
				i = rptGrp2.getGroupId().intValue();
			} else {
				it.remove();
			}
		}//end while
		return rptGrps;
	}
	
	/**
	 * Converts an object id to its numeric form for use in sql statements
	 *
	 * @param id
	 * @return java.lang.String
	 * @exception RepositoryException
	 */
	private String toNumericId(String id) throws RepositoryException {
		if (id != null) {
			try {
				return String.valueOf(Long.parseLong(id.trim()));
			} catch (NumberFormatException nfEx) {
				// reported below
			}
		}
		throw new RepositoryException(200, 2, false, "Invalid object id: " + id);
	}
}//end HYAReposOracle
