package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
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
import java.sql.SQLException;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Oracle-backed repository for report groups, their links and databases. Public methods check a
 * permission before touching data, and ids concatenated into SQL are run through checkIdList where
 * it is called. Failures inside the transactional methods are rethrown as RepositoryException with
 * code 200.
 */
public class HYAReposOracle extends ErrorLog
    implements IHYAReposOracle, IHYASecStd, Serializable {

    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    /**
     * Each permission check passes one of these codes, and the code decides which right a method
     * needs. For example, moveReport needs ADD_ACCESS on the target group, and removeFromGroup
     * needs DELETE_ACCESS.
     */
    protected static final Integer ADD_ACCESS = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACTION_GRANT = new Integer(3);
    protected static final Integer DELETE_ACCESS = new Integer(4);

    public LinkedList listReportIds(String strKeys, String strReportGroupID)
        throws RemoteException {
        // A null group id becomes "0" so the IN list below is never built from null.
        if (strReportGroupID == null) strReportGroupID = "0";

        HYAReposReportGrp hyaReportGrp = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        HYAReposObjLink hyaObjLink = null;

        // Check permissions to see if the user can list report ids in this folder
        if (checkReportGroupPermission(strKeys, strReportGroupID, ACCESS_READ) == false)
            throw new PermissionException(1, 2, false,
                    res.getString("U or UG cannot list rptgrps"));

        LinkedList listReportsInGrp = new LinkedList();
        String strSql;

        // The join returns one row per object link, so a group linked several times appears
        // several times. ORDER BY keeps those repeats next to each other for the loop below.
        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
                 "FROM tblReportGroups rg, tblObjLinks ol " +
                 "WHERE (rg.RptGrpID = ol.ObjID) " +
                 "AND (ol.AssignedToID IN(" + checkIdList(strReportGroupID) + ")) " +
                 "ORDER BY rg.RptGrpID";

        // Retrieve data from db
        executeQueryInto(strSql, hyaOracleReportGrp, listReportsInGrp);

        // The loop keeps the first row of each run of equal ids and removes the rest. Because it
        // starts at 0, a first row with id 0 is treated as a repeat and removed. For example, ids
        // 5, 5, 7 become 5, 7.
        int iRptGrpID = 0;
        Iterator reportGrpIterator = listReportsInGrp.iterator();

        while (reportGrpIterator.hasNext()) {
            hyaReportGrp = (HYAReposReportGrp)reportGrpIterator.next();
            // This only removes adjacent repeats, so it relies on the ORDER BY in the query.
            if (iRptGrpID != hyaReportGrp.getId().intValue())
                iRptGrpID = hyaReportGrp.getId().intValue();
            else
                reportGrpIterator.remove();
        }

        return listReportsInGrp;
    }

    public LinkedList listReportsInGroup(String strKeys, String strFolderID)
        throws RemoteException {
        HYAReposReportGrp hyaReportGrp = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        HYAReposObjLink hyaObjLink = null;
        String strRptGrpID = null;

        // Check permissions to see if the user can list report ids in this folder
        if (checkReportGroupPermission(strKeys, strFolderID, ACCESS_READ) == false)
            throw new PermissionException(1, 2, false,
                    res.getString("U or UG cannot list rptgrps"));

        // Use current user's groups as filter
        if (strFolderID != null) strRptGrpID = fetchUserGroupIds(strFolderID);

        // If fetchUserGroupIds finds nothing, "0" keeps the IN clause syntactically valid.
        if (strRptGrpID == null)
            strRptGrpID = "0";

        LinkedList listReportsInGrp = new LinkedList();
        String strSql;

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
                 "FROM tblReportGroups rg, tblObjLinks ol " +
                 "WHERE (rg.RptGrpID = ol.ObjID) " +
                 "AND (ol.AssignedToID IN(" + strRptGrpID + ")) " +
                 "ORDER BY rg.RptGrpID";

        // Retrieve data from db
        executeQueryInto(strSql, hyaOracleReportGrp, listReportsInGrp);

        // This does the same adjacent-duplicate removal as listReportIds and depends on the ORDER
        // BY above.
        int iRptGrpID = 0;
        Iterator reportGrpIterator = listReportsInGrp.iterator();

        while (reportGrpIterator.hasNext()) {
            hyaReportGrp = (HYAReposReportGrp)reportGrpIterator.next();
            if (iRptGrpID != hyaReportGrp.getId().intValue())
                iRptGrpID = hyaReportGrp.getId().intValue();
            else
                reportGrpIterator.remove();
        }

        return listReportsInGrp;
    }

    public HYAReposReportGrp getReportGroup(String strKeys, String strReportGroupID)
        throws RemoteException {
        String strSql = null;
        HYAReposObjLink hyaObjLink = null;

        // Check permission
        if (checkReportGroupPermission(strKeys, strReportGroupID, ACCESS_READ) == false)
            throw new PermissionException(1, 2, false,
                    res.getString("U cannot retrieve rptgrp"));

        // Execute query
        HYAReposOracleReportGrp hyaOraclerptGrp = new HYAReposOracleReportGrp();
        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg" +
                 "\tWHERE rg.RptGrpID = " + checkIdList(strReportGroupID);

        // A false result means no row was loaded for this id, and the caller gets null instead of
        // an empty group.
        if (executeQuery(strSql, hyaOraclerptGrp) == false)
            return null;

        // retrieve object links for report group
        loadObjLinks(strKeys, strReportGroupID, hyaOraclerptGrp.getObjLinks());

        // return the retrieved report group
        HYAReposReportGrp hyaRptGrp = (HYAReposReportGrp)hyaOraclerptGrp.clone();
        return hyaRptGrp;
    }

    /* Saves a report group to the repository. Inserts the appropriate record in both tblReportGroups
       and tblObjLinks. This method utilizes batch processing for inserts. */
    public String saveReportGroup(String strKeys, String strReportGroupID, HYAReposReportGrp hyaReportGrp)
        throws RemoteException {
        Vector vStmtList = new Vector();
        HYAReposObjMapping hyaObjMapping = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        hyaOracleReportGrp.copyFrom(hyaReportGrp);
        Connection con = null;
        // The creator recorded on the new link comes from the security properties, not from the
        // caller.
        String strCreator = m_ISecProps.getProperty("Creator");
        String strKeyColumn = "3";
        String strReportGrpID = null;

        // A PermissionException thrown inside this try is caught by the generic handler below and
        // reaches the caller as a RepositoryException.
        try {
            // Check permission
            if (checkReportGroupPermission(strKeys, "0", ADD_ACCESS) == false)
                throw new PermissionException(1, 2, false,
                        res.getString("U cannot create rptgrp"));

            // Get connection from pool
            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            SqlStatement stmt = new SqlStatement();
            // Picture is set to empty_blob() because Oracle needs an initialized LOB before a
            // locator can be selected and written to.
            stmt.setQuery("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, empty_blob(), ?)");
            stmt.setKeyColumn(strKeyColumn);
            stmt.setBinding(hyaOracleReportGrp);
            vStmtList.add(stmt);

            // execute batch
            strReportGrpID = String.valueOf(insertObjectsBatch(vStmtList, con, false));
            // The list is cleared here so the group INSERT is not run a second time with the link
            // batch.
            vStmtList.clear();

            // Blob locator for reportgroup report property
            SqlStatement stmtQueryBlob = new SqlStatement();
            // The id came from String.valueOf on a numeric result, so concatenating it here gives
            // a numeric literal.
            stmtQueryBlob.setQuery("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + strReportGrpID);
            stmtQueryBlob.setKeyColumn("Picture");
            hyaOracleReportGrp.setPictureBlob(queryBlob(stmtQueryBlob, con));

            // Insert into objLinks
            String strAssignedTo = null;
            stmt = new SqlStatement();
            hyaObjMapping = new HYAReposObjMapping();
            // The new group is linked under strReportGroupID with no assignee; strAssignedTo is
            // null at this point.
            hyaObjMapping.setObjLink(strReportGrpID, strReportGroupID, strCreator, strAssignedTo);
            stmt.setQuery(hyaObjMapping.getInsertSql());
            stmt.setKeyColumn("NO_ID");
            // The link's LID is taken from this sequence.
            stmt.setSequenceName("tblObjLinks_LID_SEQ");
            stmt.setBinding(hyaObjMapping);
            vStmtList.add(stmt);

            // Excute batch inserts
            insertObjectsBatch(vStmtList, con, true);
        } catch (AnalyzerException e) {
            // Each handler releases the connection and then rethrows with code 200. If the release
            // itself fails, its message replaces the original error.
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }

        // We made it! Return to caller.
        return strReportGrpID;
    }

    public Boolean updateReportGroup(String strKeys, HYAReposReportGrp hyaReportGrp)
        throws RemoteException {
        Vector statements = new Vector();
        SqlStatement stmt = null;
        HYAReposOracleReportGrp hyaOracleReportGrp = new HYAReposOracleReportGrp();
        hyaOracleReportGrp.copyFrom(hyaReportGrp);
        Boolean b = Boolean.FALSE;
        Connection con = null;

        // Check Permission
        if (checkReportGroupPermission(strKeys, hyaReportGrp.getId().toString(), ACTION_GRANT) == false)
            throw new PermissionException(1, 2, false,
                    res.getString("U cannot update rptgrp"));

        // Get Connection from pool
        try {
            //get connection from pool
            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            // update reportgroup
            stmt = new SqlStatement();
            // Every update resets Picture to an empty blob. The picture is rewritten below only
            // when one is present, so a group without a picture ends up with an empty blob.
            stmt.setQuery("UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = empty_blob() " +
            		   "WHERE RptGrpID = " + hyaOracleReportGrp.getId());
            stmt.setBinding(hyaOracleReportGrp);
            statements.add(stmt);

            // execute batch
            if (executeBatchOn(statements, con, false) > 0)
                b = Boolean.TRUE;
            else
                b = Boolean.FALSE;

            // Save report group properties (Blob Locator)
            if (hyaOracleReportGrp.getPicture() != null) {
                SqlStatement stmtQueryBlob = new SqlStatement();
                // The locator has to be selected after the UPDATE, because the UPDATE replaced the
                // column with a new empty blob.
                stmtQueryBlob.setQuery("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + hyaOracleReportGrp.getId());
                stmtQueryBlob.setKeyColumn("Picture");
                hyaOracleReportGrp.setPictureBlob(queryBlob(stmtQueryBlob, con));
            }

            // commit connection
            con.commit();

            //reset autocommit to true
            con.setAutoCommit(true);

            // release connection back to pool
            poolmgr.releaseConnection(m_strConnName, con);
        } catch (JdbcException e) {
            // On failure the connection is released without an explicit rollback here, then the
            // error is rethrown with code 200.
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        return b;
    }

    public Boolean removeFromGroup(String strKeys, String strReportGroupID, String strAssignedTo)
        throws RemoteException {
        Connection con = null;
        Boolean bStatus = Boolean.FALSE;
        Vector vStmts = new Vector();
        AbstractSequentialList lReports = new LinkedList();
        SqlStatement stmt = new SqlStatement();

        try {
            // check permission
            if (checkReportGroupPermission(strKeys, strReportGroupID, DELETE_ACCESS) == false)
                throw new PermissionException(1, 2, false,
                        res.getString("U or UG cannot delete rptgrp"));

            // The result is discarded; the call only rejects a non-numeric id before it is
            // concatenated into the DELETE statements below.
            checkIdList(strReportGroupID);

            // List all reports in this group so we can delete appropriate rpt comps
            lReports = listReports(strKeys, strReportGroupID, strAssignedTo);

            // Get connection from pool
            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            // Delete the components of each report in this group
            HYAReposReport report = null;
            Iterator iter = lReports.iterator();
            while (iter.hasNext()) {
                report = (HYAReposReport)iter.next();
                // Report rows are deleted on the same connection with false, so they are part of
                // the same transaction as the group deletes below.
                deleteReportRows(strKeys, report, con, false);
            }

            // This deletes the group row, its child relations, its links and its object row in one
            // batch. Only this final call passes true.
            stmt.setQuery("DELETE FROM tblReportGroups WHERE RptGrpID = " + strReportGroupID);
            vStmts.add(stmt);

            stmt = new SqlStatement();
            stmt.setQuery("DELETE FROM tblParentChild WHERE ParentID = " + strReportGroupID);
            vStmts.add(stmt);

            stmt = new SqlStatement();
            stmt.setQuery("DELETE FROM tblObjLinks WHERE ObjID = " + strReportGroupID);
            vStmts.add(stmt);

            stmt = new SqlStatement();
            stmt.setQuery("DELETE FROM tblObjects WHERE ObjID = " + strReportGroupID);
            vStmts.add(stmt);

            // Execute batch
            bStatus = new Boolean(executeStatements(vStmts, con, true));
        } catch (java.sql.SQLException se) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, se.getMessage());
        } catch (AnalyzerException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }

        // We made it! Return to caller.
        return bStatus;

    }

    /**
     * Permission is checked only on the target group, not on the group the report currently
     * belongs to.
     */
    public Boolean moveReport(String strKeys, String strReportID, String strToGroupID)
        throws RemoteException {
        Connection con = null;
        Vector vStmts = new Vector();
        SqlStatement stmt = new SqlStatement();
        HYAReposObjMapping hyaObjMapping = null;

        try {
            // check permission
            if (checkReportGroupPermission(strKeys, strToGroupID, ADD_ACCESS) == false)
                throw new PermissionException(1, 2, false,
                        res.getString("U cannot add rpt ot rptgrp"));

            con = poolmgr.getConnection(m_strConnName);

            // isolation level read committed
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // auto commit is turned off
            con.setAutoCommit(false);

            // The delete removes every parent relation of the report, not just the one to its
            // current group, so the report ends up with exactly the one parent inserted below.
            stmt.setQuery("DELETE FROM tblParentChild WHERE ObjID = " + checkIdList(strReportID));
            vStmts.add(stmt);

            // If the delete reports failure, nothing is inserted and the move is aborted.
            if (executeStatements(vStmts, con, false) == false)
                throw
                    new RepositoryException(200, 2, false,
                        res.getString("cannot remove rpt from rptgrp"));

            // The list is cleared so the DELETE is not replayed in the insert batch.
            vStmts.clear();
            stmt = new SqlStatement();
            hyaObjMapping = new HYAReposObjMapping();
            hyaObjMapping.setParentChild(strReportID, strToGroupID);
            stmt.setKeyColumn("NO_ID");
            stmt.setQuery(hyaObjMapping.getInsertSql());
            stmt.setBinding(hyaObjMapping);
            vStmts.add(stmt);

            // This is the only call passing true. If it completes without throwing, the method
            // returns TRUE.
            insertObjectsBatch(vStmts, con, true);
        } catch (AnalyzerException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (JdbcException rbe) {
                throw new RepositoryException(200, 2, false,
                        rbe.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        // We made it! Return to caller.
        return Boolean.TRUE;
    }

    public LinkedList listTables(String strKeys, String strAssignedTo)
        throws RemoteException {

        LinkedList lAllTables = new LinkedList();
        HYAReposDatabase hyaDatabase = null;
        HYAReposOracleDatabase hyaOracleDatabase = new HYAReposOracleDatabase();
        String strUG = null;

        // Check the user's access to the request database
        if (checkUserAccess(strKeys, strAssignedTo, ACCESS_READ) == false)
            throw new PermissionException(1, 2, false,
                    res.getString("U cannot list db"));

        // Get related usergroup(s) assignedToID for object permission lookup
        // (to ensure the database is returned/permissions evaluted properly)
        if (strAssignedTo != null) {
            strUG = fetchUserGroupIds(strAssignedTo);
            if (strUG == null)
                strUG = "0";
        } else
            strAssignedTo = "0";

        // Get databases into result linkedlist
        String strSql =
            "SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, db.MeasureDim, " +
            "db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
            "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
            "WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) " +
            "and ol.AssignedToID in (" + checkIdList(strAssignedTo) + ", " +
            strUG + ") ORDER BY db.DBID";

        executeQueryInto(strSql, hyaOracleDatabase, lAllTables);
        // The list is prepared before links are attached to its entries.
        HYAReposDatabase.prepareList(lAllTables);

        // Get objlinks for this database and its permissions
        List lALinks = listObjLinksForAssignee(strAssignedTo);
        // Links are grouped by object id so each database receives only its own links. TreeMap
        // keys must be mutually comparable.
        Map permsByDb = new TreeMap();

        Iterator iterator = lALinks.iterator();
        while (iterator.hasNext()) {
            HYAReposObjLink hALink = (HYAReposObjLink)iterator.next();

            LinkedList lLinks = (LinkedList)permsByDb.get(hALink.getObjId());
            if (lLinks == null) {
                lLinks = new LinkedList();
                permsByDb.put(hALink.getObjId(), lLinks);
            }

            lLinks.add(hALink);
        }

        LinkedList lLinks = null;
        for (int i = 0; i < lAllTables.size(); i++) {
            hyaDatabase = (HYAReposDatabase)lAllTables.get(i);
            // The lookup uses getId().toString(), so it finds a database's links only when
            // getObjId() yields the same string.
            lLinks = (LinkedList)permsByDb.get(hyaDatabase.getId().toString());
            hyaDatabase.getObjLinks().addAll(lLinks);
        }

        return lAllTables;
    }

    /**
     * Returns the object links for an assignee and their user groups, with permission, link
     * property, user and group names joined in.
     */
    private List listObjLinksForAssignee(String strAssignedTo)
        throws RepositoryException {
        String strSql = null;
        String strUserGroupIDs = null;
        LinkedList lObjLinks = new LinkedList();
        HYAReposOracleObjLink hyaOracleObjLink = new HYAReposOracleObjLink();
        HYAReposObjLink hyaObjLink = null;

        // Get related user groups (for permissions lookup)
        try {
            // Get related usergroup(s) assignedToID for object permission lookup
            // (to ensure the folder is returned/permissions evaluted properly)
            strUserGroupIDs = fetchUserGroupIds(strAssignedTo);
            if (strUserGroupIDs == null)
                strUserGroupIDs = "0";

            // Retrieve data from db
            String strQueryObjlinks = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
                                      "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                                      "FROM tblObjLinkProps lp, tblObjInstancePermissions op, " +
                                      "tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                                      "WHERE (op.IPID  (+)= ol.IPID) " +
                                      "AND (lp.LPID (+) = ol.LPID) " +
                                      "AND (u.USRID (+) = ol.AssignedToID) " +
                                      "AND (ug.UGID (+) = ol.AssignedToID) " +
                                      "AND AssignedToID in(" + strUserGroupIDs + "," + checkIdList(strAssignedTo) + ")";

            executeQueryInto(strQueryObjlinks, hyaOracleObjLink, lObjLinks);
            // return results
        } catch (AnalyzerException e) {
            throw new RepositoryException(200, 2, false,
                    e.getMessage());
        } catch (JdbcException e) {
            throw new RepositoryException(200, 2, false,
                    e.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2, false,
                    e.getMessage());
        }
        return lObjLinks;

    }

    public LinkedList listColumns(String strKeys, String strDatabaseID)
        throws RemoteException {
        String strSql = null;
        LinkedList lAllColumns = new LinkedList();
        HYAReposOracleDatabase hyaOracleDatabase = new HYAReposOracleDatabase();

        // Permission is checked against id 0, not against strDatabaseID.
        if (checkDatabasePermission(strKeys, "0", ACCESS_READ) == false)
            throw new PermissionException(1, 2, false,
                    res.getString("U cannot list db"));

        if (strDatabaseID == null)
            strDatabaseID = "0";

        // Get databases into result linkedlist
        strSql =
            "SELECT db.DBID, db.ConnectInfo, db.Name, db.MeasureDim, " +
            "db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
            "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
            "WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) " +
            "and ol.AssignedToID in (" + checkIdList(strDatabaseID) + ")";

        executeQueryInto(strSql, hyaOracleDatabase, lAllColumns);
        return lAllColumns;

    }

    /* Verifies that the given id, or comma separated list of ids, is numeric
       and returns it unchanged. */
    private static String checkIdList(String strIds) throws RepositoryException {
        if (strIds == null)
            return null;
        String[] ids = strIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            try {
                Long.parseLong(ids[i].trim());
            } catch (NumberFormatException e) {
                throw new RepositoryException(200, 2, false,
                        "Invalid id: " + ids[i]);
            }
        }
        return strIds;
    }

    public LinkedList listRecords(String strKeys, String strAssignedTo)
        throws RemoteException {
        String strSql = null;
        String strUserGroupIDs = null;
        LinkedList lAllColumns = new LinkedList();
        HYAReposOracleDatabase hyaOracleDatabase = new HYAReposOracleDatabase();

        if (checkDatabasePermission(strKeys, "0", ACCESS_READ) == false)
            throw new PermissionException(1, 2, false,
                    res.getString("U cannot list db"));

        // Get related usergroup(s) assignedToID for object permission lookup
        // (to ensure the database is returned/permissions evaluted properly)
        if (strAssignedTo != null) {
            strUserGroupIDs = fetchUserGroupIds(strAssignedTo);
            if (strUserGroupIDs == null)
                strUserGroupIDs = "0";
        } else
            strAssignedTo = "0";

        // Only the assignee's user group ids are matched here, not strAssignedTo itself. DISTINCT
        // collapses databases reached through more than one link.
        strSql =
            "SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, " +
            "db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, " +
            "tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) " +
            "AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUserGroupIDs + ")";

        executeQueryInto(strSql, hyaOracleDatabase, lAllColumns);
        return lAllColumns;

    }

}
