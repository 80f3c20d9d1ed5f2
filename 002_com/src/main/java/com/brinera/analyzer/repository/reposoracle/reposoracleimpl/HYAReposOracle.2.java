package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposReport;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposOracle extends HYAErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {

    protected ResourceBundle res;

	/** Pool Manager link */
	protected IHYAReposPoolManager poolmgr = null;

	/** Connection Name */
	protected String m_strConnName;

	/** Sec Provider */
	protected IHYASecProps m_ISecProps = null;

	/** Add Operation Int Value */
    protected static final Integer m_intAdd = new Integer(1);

    /** Get Operation Int Value */
    protected static final Integer m_intGet = new Integer(2);

    /** Update Operation Int Value */
    protected static final Integer m_intUpdate = new Integer(3);

    /** Delete Operation Int Value */
    protected static final Integer m_intDelete = new Integer(4);

    /** Super Operation Int Value */
    protected static final Integer m_intSuper = new Integer(5);

    private static String numericID(String strID) throws HYAReposException {
        try {
            return String.valueOf(Long.parseLong(strID));
        }
        catch (NumberFormatException e) {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
    }

    public Boolean checkReportNameExist (String strRptName, String strGroup)
                throws RemoteException {

        Connection conn = null;
        String strSQL = null;
        Boolean bRet = Boolean.FALSE;
        try {
            strSQL = "SELECT r.name FROM tblReports r, tblParentChild p"
                   + " WHERE (p.ObjID = r.RptID) "
                   + "AND p.ParentID = ?"
                   + " AND UPPER(r.Name) = UPPER(?)";

            conn = poolmgr.getConnection(m_strConnName);
            PreparedStatement stmt = conn.prepareStatement(strSQL);
            stmt.setString(1, strGroup);
            stmt.setString(2, strRptName);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                bRet = Boolean.TRUE;
            }
            stmt.close();
            rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

			return bRet;
		}
		catch (HYAJDBCException jdbce) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
				throw new HYAReposException(200, 2, false, e.getMessage(), e);
			}
			throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);
		}
        catch (SQLException sqlce) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage(), e);
            }
            throw new HYAReposException(200, 2, false, sqlce.getMessage(), sqlce);
        }
		catch (Throwable e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
				throw new HYAReposException(200, 2, false, ee.getMessage(), ee);
			}
			throw new HYAReposException(200, 2, false, e.getMessage(), e);
		}
    }

    public HYAReposReportID getReportID(String strReportID, String strName)
                throws HYAReposException {

		Connection conn = null;
		String strSQL = null;
		HYAReposReportID reposReportID = null;

		try {
            RE rePattern = new RE("'");
            String strRes1 = rePattern.subst(strName, "''", 0);
            String strRes2 = rePattern.subst(strReportID, "''", 0);

            strSQL = "SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg"
                   + " WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND "
                   + "UPPER(rg.Name) = UPPER('"
                   + strRes1
                   + "')"
                   + " AND UPPER(r.Name) = UPPER('"
                   + strRes2
                   + "')";

            conn = poolmgr.getConnection(m_strConnName);
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(strSQL);
            if (rs.next()) {
                reposReportID = new HYAReposReportID();
                reposReportID.setReposReportID(new Integer(rs.getInt("RPTID")));
                reposReportID.setReposGroupID(new Integer(rs.getInt("RPTGRPID")));
            }
            stmt.close();
            rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

			return reposReportID;
		}
		catch (HYAJDBCException jdbce) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
				throw new HYAReposException(200, 2, false, e.getMessage());
			}
			throw new HYAReposException(200, 2, false, jdbce.getMessage());
		}
		catch (SQLException sqlce) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
			    throw new HYAReposException(200, 2, false, e.getMessage());
			}
			throw new HYAReposException(200, 2, false, sqlce.getMessage());
		}
		catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
			    throw new HYAReposException(200, 2, false, ee.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}

    }

/*****************************************************************************************************
    Reports

*****************************************************************************************************/

    /**
     * getAllReports
     *
     * @param strUser The username
     * @return LinkedList
     */
    public LinkedList getAllReports (String strUser) throws RemoteException {
        // get the LinkedList to fill
        LinkedList reportLL = new LinkedList();

        HYAReposOracleReport reposReport = new HYAReposOracleReport();
        // authn.
        if (! authenticateReportGroupAccess(strUser, "0", m_intSuper) ) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("not super user to list reports")));
        }

        String strABC = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID)";

        executeSelect(strABC, reposReport, reportLL);

        return reportLL;
    }

    /**
     *
     * @param strUser The username
     * @param strGroup The report group id
     * @param strName The report name (not used in the query)
     * @return list of the reports in the group
     * @throws RemoteException
     */
    public LinkedList getReports (String strUser, String strGroup, String strName)
                throws RemoteException {

        if (strName == null) {
            String strTemp = "0";
        }

        // get the LinkedList to fill
        LinkedList reportLL = new LinkedList();
        HYAReposOracleReport reposReport = new HYAReposOracleReport();

        // authn.
        if (! authenticateReportGroupAccess(strUser, strGroup, m_intGet) ) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U or UG cannot list repots")));
        }

        String strABC = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps,"
                      + " rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg,"
                      + " tblReports r, tblReportType rt, tblParentChild pc"
                      + " WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID))"
                      + " AND rg.RptGrpID = "
                      + numericID(strGroup);

        executeSelect(strABC, reposReport, reportLL);

        return reportLL;

    }

    public HYAReposReport getReport (String strUser, String strReportID)
                throws RemoteException {

        // create the tmp report
        HYAReposOracleReport reposReport = null;
        HYAReposOracleReportState reposReportState = null;

        // authn.
        if (! authenticateReportAccess(strUser, strReportID, m_intGet)) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U or UG cannot retrieve reports")));
        }

        reposReport = new HYAReposOracleReport();
        reposReportState = reposReport.getState();

        String strABC = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps,"
                      + " rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r,"
                      + " tblReportType rt WHERE (r.RTID = rt.RTID) AND r.RptID = " + numericID(strReportID);

        // fill the report
        if (! executeSelect(strABC, reposReport)) {
            return null;
        }

        // fill the report state
        strABC = "SELECT RSID, State FROM tblReportState WHERE RSID = " + reposReport.getReportStateID();
        if (! executeSelect(strABC, reposReportState)) {
            return null;
        }

        // fill the obj links
        getObjLinkList(strUser, strReportID, reposReport.getObjectLinkList());

        return (HYAReposReport) reposReport.clone();
    }

    public String addReport (String strUser,
                            String strOwner,
                            String strGroup,
                            HYAReposReport reposReport)
                    throws RemoteException {

        Connection conn = null;
        HYAReposOracleReport reposMyReport = new HYAReposOracleReport();
        reposMyReport.copy(reposReport);
        String strSQL = null;
        Vector vecStmts = new Vector();
        String strReportStateID = null;
        String strReportID = null;
        String strNull = null;

        HYAReposPrepStmt reposStmt = null;
        HYAReposObjMapping reposObjMap = null;

        // get the creater property id
        String strCreater = m_ISecProps.getSecObjInstPermPropertyID("Creator");
        // report object type
        String strReportObjTypes = "5";

        try {

            // authenticate user on report group
            if (! authenticateReportGroupAccess(strUser, strGroup, m_intUpdate ) ) {
                throw(new HYAReposAuthenException(1,
                                            2,
                                            false,
                                            res.getString("U cannot add rpt to rptgrp")));
            }

            // authenticate user for report creation
            if (! authenticateReportAccess(strUser, "0", m_intAdd ) ) {
                throw(new HYAReposAuthenException(1,
                                            2,
                                            false,
                                            res.getString("U cannot creat rpt")));
            }

            // get conn
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);
            // insert the states object, get id

            HYAReposOracleReportState reposReportState = reposMyReport.getState();

            strSQL = "INSERT INTO tblReportState (RSID, State) VALUES (tblReportState_RSID_SEQ.nextval, empty_clob())";
            reposStmt = new HYAReposPrepStmt();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("AUTO_ID");
            reposStmt.setSequence("tblReportState_RSID_SEQ");
            reposStmt.setReposObj(reposReportState);
            vecStmts.add(reposStmt);

            strReportStateID = String.valueOf(executeInsert(vecStmts, conn, false));

            vecStmts.clear();

            //get the state clob and fill in
            reposStmt = new HYAReposPrepStmt();
            strSQL = "SELECT State FROM tblReportState WHERE RSID = " + strReportStateID;
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("State");

            reposReportState.stateFill(getClob(reposStmt, conn));

            // save id
            reposMyReport.setReportStateID(new Integer(strReportStateID));

            // insert report, get id
            strSQL = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";
            reposStmt = new HYAReposPrepStmt();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType(strReportObjTypes);
            reposStmt.setReposObj(reposMyReport);
            vecStmts.add(reposStmt);
            strReportID = String.valueOf(executeInsert(vecStmts, conn, false));
            vecStmts.clear();

            // map report to group
            reposStmt = new HYAReposPrepStmt();
            reposObjMap = new HYAReposObjMapping();

            reposObjMap.addViewToViewGrpLink(strReportID, strGroup);
            reposStmt.setReposObjType("NO_ID");
            reposStmt.setSequence("tblObjLinks_LID_SEQ");
            reposStmt.setSQLStmt(reposObjMap.getSQL());
            reposStmt.setReposObj(reposObjMap);
            vecStmts.add(reposStmt);

            // obj perms.
            reposStmt = new HYAReposPrepStmt();
            reposObjMap = new HYAReposObjMapping();

            reposObjMap.insertObjLink(strReportID, strOwner, strCreater, strNull);
            reposStmt.setSQLStmt(reposObjMap.getSQL());
            reposStmt.setReposObjType("NO_ID");
            reposStmt.setSequence("tblObjLinks_LID_SEQ");
            reposStmt.setReposObj(reposObjMap);
            vecStmts.add(reposStmt);
            executeInsert(vecStmts, conn, true);

            // return
            return strReportID;
        }
		catch (HYAClassCreateException ce) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
			    throw new HYAReposException(200, 2, false, e.getMessage());
			}
			throw new HYAReposException(200, 2, false, ce.getMessage());
		}
		catch (HYAJDBCException e) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
			    throw new HYAReposException(200, 2, false, ee.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		catch (Exception e) {
			try {
			    poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee) {
			    throw new HYAReposException(200, 2, false, ee.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
    }

	public Boolean updateReport (String strUser, HYAReposReport reposReport)
                    throws RemoteException {

        Vector vecStmts = new Vector();
        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        HYAReposOracleReport reposReportUpdate = new HYAReposOracleReport();
        reposReportUpdate.copy(reposReport);
        String strSQL = null;
        Connection conn = null;
        int intTmp = 0;

        // authenticate user on report
        if (! authenticateReportAccess(strUser,  reposReportUpdate.getReportID().toString(), m_intUpdate)) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U cannot update rpt")));
        }

        // # for report obj
        String strReportObjTypes = "5";

        // zero out the stateID
        Integer intStateID = new Integer(0);

        // get the state
        HYAReposOracleReportState reposReportState = reposReportUpdate.getState();

        try {
            // get connection
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            // clear the state clob, then fill it again
            if (reposReportState != null) {
                reposStmt.setSQLStmt("UPDATE tblReportState SET State = empty_clob() " +
                        "WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = " +
                        reposReportUpdate.getReportID().toString() +
                        ")");
                reposStmt.setReposObjType(strReportObjTypes);
                reposStmt.setReposObj(reposReportState);
                vecStmts.add(reposStmt);
                executeUpdate(vecStmts, conn, false);

                reposStmt = new HYAReposPrepStmt();
                reposStmt.setSQLStmt("SELECT State FROM tblReportState" +
                        " WHERE RSID " +
                        " IN(SELECT RSID FROM tblReports WHERE RptID = " +
                        reposReportUpdate.getReportID().toString() +
                        ")");
                reposStmt.setReposObjType("State");
                reposReportState.stateFill(getClob(reposStmt, conn));
            }

            // update the report
            reposStmt = new HYAReposPrepStmt();
            strSQL = "UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ?" +
                    " WHERE RptID = " + reposReportUpdate.getReportID().toString();

            // zero out the reportstateid
            reposReportUpdate.setReportStateID(intStateID);

            // get the stmt ready
            vecStmts.clear();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType(strReportObjTypes);
            reposStmt.setReposObj(reposReportUpdate);
            vecStmts.add(reposStmt);
            intTmp = executeUpdate(vecStmts, conn, true);
        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        if (intTmp > 0) {
            return Boolean.TRUE;
        }
        else {
            return Boolean.FALSE;
        }
    }

    public Boolean deleteReport (String strUser, String strReportID)
                    throws RemoteException {

        Connection conn = null;

        // the report to delete
        HYAReposReport reposReport = null;

        if (! authenticateReportAccess(strUser, strReportID, m_intDelete)) {
            throw(new HYAReposAuthenException(1,
                                        2,
                                        false,
                                        res.getString("U cannot delete rpt")));
        }

        reposReport = getReport(strUser, strReportID);
        return deleteReport(strUser, reposReport, conn, true);
    }

	protected Boolean deleteReport (String strUser,
                                 HYAReposReport reposReport,
                                 Connection connExt,
                                 boolean bCommit)
                    throws RemoteException {

        Vector vecStmts = new Vector();

        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        String strSQL = null;

        strSQL = "DELETE FROM tblReports WHERE RptID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblReportState WHERE RSID = " + reposReport.getReportStateID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblParentChild WHERE objID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblObjLinks WHERE objID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        reposStmt = new HYAReposPrepStmt();
        strSQL = "DELETE FROM tblObjects WHERE objID = " + reposReport.getReportID().toString();
        reposStmt.setSQLStmt(strSQL);
        vecStmts.add(reposStmt);

        return new Boolean(executeDelete(vecStmts, connExt, bCommit));
    }

/*****************************************************************************************************
    Report Types

*****************************************************************************************************/
    public LinkedList getReportTypes (String strUser) throws RemoteException {

        // create the tmp report type
        HYAReposOracleReportType reposReportType = new HYAReposOracleReportType();

        // new LL for the types
        LinkedList linkedList = new LinkedList();

        String strABC = "SELECT RTID, Descrip, Icon FROM tblReportType";

        executeSelect(strABC, reposReportType, linkedList);

        return linkedList;
    }

    public HYAReposReportType getReportType (String strUser, String strReportTypeID)
                throws RemoteException {

        // create the tmp report type
        HYAReposOracleReportType reposReportType = new HYAReposOracleReportType();

        // query
        String strABC = "SELECT RTID, Descrip, Icon FROM tblReportType WHERE RTID = " + numericID(strReportTypeID);

        if (! executeSelect(strABC, reposReportType)) {
            return null;
        }

        return (HYAReposReportType) reposReportType.clone();
    }

    public String addReportType (String strUser, HYAReposReportType reportType)
                    throws RemoteException {

        // need text data copy of report type
        HYAReposOracleReportType reposReportTypeMine = new HYAReposOracleReportType();
        reposReportTypeMine.copy(reportType);

        // connection
        Connection conn = null;

        // HYAReposPrepStmt for insert
        Vector vecStmts = new Vector();

        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        String strSQL = null;
        String strReportTypeID = null;

        try {
            // get connection
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            strSQL = "INSERT INTO tblReportType (RTID, Descrip, Icon )" +
                        " VALUES (?, ?, empty_blob())";

            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("NO_ID");
            reposStmt.setReposObj(reposReportTypeMine);

            vecStmts.add(reposStmt);
            strReportTypeID = new Integer(executeInsert(vecStmts, conn, false)).toString();

            //get the blob and fill in
            reposStmt = new HYAReposPrepStmt();
            strSQL = "SELECT Icon FROM tblReportType WHERE RTID = " + reposReportTypeMine.getReportTypeID();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("Icon");
            reposReportTypeMine.iconFill(getBlob(reposStmt, conn));

            conn.commit();
            conn.setAutoCommit(true);

            poolmgr.releaseConnection(m_strConnName, conn);

        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        return strReportTypeID;
    }

    public Boolean updateReportType (String strUser, HYAReposReportType reportType)
                throws RemoteException {

        // mine copy
        HYAReposOracleReportType reposReportType = new HYAReposOracleReportType();
        reposReportType.copy(reportType);
        // get the sql ready
        Vector vecStmts = new Vector();
        HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
        // string holding the sql
        String strSQL = null;
        // status var
        Boolean bSuccess = Boolean.FALSE;
        // typeid
        Integer intTypeID = new Integer(reposReportType.getReportTypeID());
        // connection
        Connection conn = null;
        // zero out the id
        reposReportType.setReportTypeID(-1);

        try {
            // get connection
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            // need to get the SQL blob ready
            strSQL = "UPDATE tblReportType SET Descrip = ?, Icon = empty_blob()" +
                        " WHERE RTID = " + intTypeID.toString();

            // set the sql etc.
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObj(reposReportType);
            vecStmts.add(reposStmt);

            // execute the SQL
            if (executeUpdate(vecStmts, conn, false) > 0) {
                bSuccess = Boolean.TRUE;
            }

            //get the blob and fill in
            reposStmt = new HYAReposPrepStmt();
            strSQL = "SELECT Icon FROM tblReportType WHERE RTID = " + intTypeID.toString();
            reposStmt.setSQLStmt(strSQL);
            reposStmt.setReposObjType("Icon");
            reposReportType.iconFill(getBlob(reposStmt, conn));

            // save and release
            conn.commit();
            conn.setAutoCommit(true);

            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false, ee.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        return bSuccess;
    }

}
