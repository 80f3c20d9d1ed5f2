package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Repository operations for report groups, reports and databases. Ids that are spliced into SQL
 * text pass through numericId first, so a non-numeric id fails before any statement runs.
 */
public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable {
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    protected ResourceStrings res;

    /**
     * Operation codes passed to the check...Permission methods. They are compared by those checks,
     * not written into SQL.
     */
    protected static final Integer OP_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACCESS_UPDATE = new Integer(3);
    protected static final Integer ACCESS_DELETE = new Integer(4);

    /**
     * Save ReportGroup and map it under the given parent.
     * Returns the id of the new report group.
     */
    public String saveReportGroup(String user, String parentID, HYAReposReportGrp rptGrp)
    throws RemoteException {
        Connection conn = null;
        Vector sqlStmts = new Vector();
        SqlStatement stmt = new SqlStatement(), stmtMapp = new SqlStatement();
        HYAReposDB2ReportGrp rptgrp = new HYAReposDB2ReportGrp ();
        rptgrp.copyFrom(rptGrp);
        String result = null;

        int val = -1;
        String newReportGrpID = null;
        String Gtype = null;
        String creator = m_ISecProps.getProperty("Creator");

        try {
            // Creation rights are checked at id "0", not at parentID, so the chosen parent has no
            // effect on this check.
            if (!checkReportGroupPermission(user, "0", OP_ADD)) {
                throw new PermissionException(1, 2,
                    false, res.getString("U cannot create rptgrp"));
            } else {
                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);
                //1. insert ReportGroups
                if (rptgrp.isCorporate() == false) {
                    val = 0;
                } else {
                    val = 1;
                }
                Gtype = "3";
                // val is only ever 0 or 1, so the only text concatenated into this statement is
                // CHR(0) or CHR(1). Everything else is bound from rptgrp.
                stmt.setSql("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, CHR("
                    + val + "), ?, ?)");
                stmt.setIdType(Gtype);
                stmt.setBinding(rptgrp);
                sqlStmts.add(stmt);

                // The group row must be inserted first, because the id it returns becomes the
                // child id of the mapping row written below.
                newReportGrpID = String.valueOf(executeBatchWithIds(sqlStmts, conn, false));
                // Empty the vector so the next batch holds only the mapping statement and the
                // group insert is not sent again.
                sqlStmts.clear();

                //2. insert ObjMapping
                String objId = null;
                stmtMapp = new SqlStatement();
                HYAReposObjMapping objMapp = new HYAReposObjMapping();
                // objId is still null here and is passed to setMapping as null.
                objMapp.setMapping(newReportGrpID, parentID, creator, objId);
                stmtMapp.setSql(objMapp.getSql());
                stmtMapp.setIdType("NO_ID");
                stmtMapp.setBinding(objMapp);
                sqlStmts.add(stmtMapp);

                // Both batches use one connection with auto-commit off, so the group row and its
                // mapping belong to one transaction. Only this last call passes true.
                executeBatchWithIds(sqlStmts, conn, true);
                result = newReportGrpID;
                return result;
            }
        } catch (AnalyzerException e) {
            // Any failure ends up here, including a denied permission, when conn is still null.
            // Each one is rethrown as RepositoryException code 200. If releasing the connection
            // also fails, that message replaces the original one. Keep the narrower catches above
            // Exception, because Java rejects a catch that is unreachable after its supertype.
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        }
    }

    /** Update the name, corporate flag and picture of a ReportGroup */
    public Boolean addReportGroup(String user, HYAReposReportGrp report)
    throws RemoteException {
        Vector sqlStmts = new Vector();
        SqlStatement stmt = new SqlStatement();
        HYAReposDB2ReportGrp reportgrp = new HYAReposDB2ReportGrp ();
        reportgrp.copyFrom(report);
        int rows = 0;
        Boolean result = Boolean.FALSE;
        int val = -1;

        // There is no try block in this method. A denied update or a non-numeric id propagates
        // directly instead of being wrapped.
        if (!checkReportGroupPermission(user,
                report.getId().toString(), ACCESS_UPDATE)) {
            throw new PermissionException(1,
                2, false,
                res.getString("U cannot update rptgrp"));
        } else {
            /*
                next is to convert boolean value to acceptable characters for
                 database.
            */

            if (report.isCorporate() == false) {
                val = 0;
            } else {
                val = 1;
            }

            //1. update ReportGroups SQL
            stmt.setSql("UPDATE tblReportGroups SET Name = ?, Corporate = CHR(" +
                val + "), " + "Picture = ? " + "WHERE " + "RptGrpID = " +
                numericId(String.valueOf(reportgrp.getId())));
            stmt.setBinding(reportgrp);
            sqlStmts.add(stmt);

            // This runs without a caller-held connection, so unlike the other writers it does not
            // join an explicit transaction here.
            rows = this.executeBatch(sqlStmts);

            // A result of zero rows, for example when no group has this id, returns FALSE rather
            // than throwing.
            if (rows > (int) 0) {
                result = Boolean.TRUE;
            }
            return result;
        }
    }

    /**
     * Delete ReportGroup together with its reports, mappings, links and object row
     */
    public Boolean updateReport(String userId, String groupId, String groupName)
        throws RemoteException {

        Connection conn = null;
        Vector sqlStmts = new Vector();
        SqlStatement stmt0 = new SqlStatement();
        AbstractSequentialList reportsList = new LinkedList();
        Boolean rows = Boolean.FALSE;
        Boolean result = Boolean.FALSE;

        try {
            // Although the method is named updateReport, it deletes the group. It needs
            // ACCESS_DELETE on the group itself.
            if (!checkReportGroupPermission(userId, groupId, ACCESS_DELETE)) {
                throw new PermissionException(
                    1,
                    2, false,
                    res.getString("U or UG cannot delete rptgrp"));
            } else {
                // Converting the id first means a non-numeric groupId fails before reports are
                // listed or a connection is taken.
                String groupKey = numericId(groupId);
                // The reports are listed before the transaction starts. Each one is then deleted
                // on the same connection, ahead of the group's own rows.
                reportsList = listReports(userId, groupId, groupName);

                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);

                for (Iterator itr = reportsList.iterator(); itr.hasNext();) {
                    HYAReposReport rpt = (HYAReposReport) itr.next();

                    /*
                    next is to delete reports iteratively,
                    the result of each delete is not checked
                    */

                    deleteReportRows(userId, rpt, conn, false);
                }

                //1. delete ReportGroup
                stmt0.setSql(
                    "DELETE FROM tblReportGroups WHERE RptGrpID = " + groupKey);
                // Order: group row, mappings where the group is the parent, links on the group,
                // then the object row. All four statements go in one batch on the same connection
                // as the report deletes.
                sqlStmts.add(stmt0);

                //2. delete ObjMapping
                SqlStatement stmt1 = new SqlStatement();
                stmt1.setSql("DELETE FROM tblParentChild WHERE ParentID = " +
                    groupKey);
                sqlStmts.add(stmt1);

                //3. delete ObjLinks
                SqlStatement stmt2 = new SqlStatement();
                stmt2.setSql("DELETE FROM tblObjLinks WHERE ObjID = " + groupKey);
                sqlStmts.add(stmt2);

                //4. delete Object
                SqlStatement stmt3 = new SqlStatement();
                stmt3.setSql("DELETE FROM tblObjects WHERE ObjID = " + groupKey);
                sqlStmts.add(stmt3);
                // Only this batch passes true. The returned flag is passed back unchanged as the
                // method result.
                rows = new Boolean(this.executeBatchTx(sqlStmts, conn, true));
                result = rows;
                return result;
            }
        } catch (SQLException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (AnalyzerException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        }
    }

    /**
     * Move a Report into the given ReportGroup
     */
    public Boolean copyReport(String user, String reportId, String groupId)
    throws RemoteException {
        Connection conn = null;
        Vector sqlStmts = new Vector();
        SqlStatement stmt1 = new SqlStatement();
        Boolean result = Boolean.FALSE;
        boolean removed = false;

        try {
            // Only the target group is checked, with OP_ADD. There is no check on the report's
            // current parent.
            if (!checkReportGroupPermission(user, groupId, OP_ADD)) {
                throw new PermissionException(
                    1,
                    2, false,
                    res.getString("U cannot add rpt ot rptgrp"));
            } else {
                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);

                //1. delete ObjMapping
                stmt1.setSql("DELETE FROM tblParentChild WHERE ObjID = " + numericId(reportId));
                sqlStmts.add(stmt1);
                // Every parent mapping of the report is removed, whatever group it was in, so the
                // report ends up with exactly the one mapping added below.
                removed = executeBatchTx(sqlStmts, conn, false);

                // If nothing is removed, the move stops before the new mapping is written.
                if (removed == false) {
                    throw new RepositoryException(
                        200,
                        2, false,
                        res.getString("cannot remove rpt from rptgrp"));
                }
                // Clear the vector so the delete is not sent again with the insert.
                sqlStmts.clear();

                //2. insert ObjMapping
                SqlStatement stmt3 = new SqlStatement();
                HYAReposObjMapping objMapping = new HYAReposObjMapping();
                objMapping.setParentChild(reportId, groupId);
                stmt3.setIdType("NO_ID");
                stmt3.setSql(objMapping.getSql());
                stmt3.setBinding(objMapping);
                sqlStmts.add(stmt3);
                // The delete and the insert share one connection with auto-commit off, so they
                // belong to one transaction.
                executeBatchWithIds(sqlStmts, conn, true);

                result = Boolean.TRUE;
                return result;
            }
        } catch (AnalyzerException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        }
    }

    public LinkedList listSubgroups(String userID, String parentID)
    throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database sdb = new HYAReposDB2Database();
        String sql = "";
        String level = null;

        // The check uses parentID as given, before any null default is applied below.
        if (!checkDatabasePermission(userID,
                parentID, ACCESS_READ)) {
            throw new PermissionException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            if ((parentID != null)) {
                level = getUserGroupIds(parentID);

                if (level == null) {
                    // Fall back to "0" so the IN list never has an empty slot.
                    level = "0";
                }
            } else {
                parentID = "0";
            }

            // A database linked to both parentID and one of its groups is returned once per
            // matching link.
            sql = "SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
                "WHERE (db.DBTID = dt.DBTID) " +
                "AND (ol.ObjID = db.DBID) " +
                "and ol.AssignedToID in (" + numericId(parentID) + ", " + level +
                ") ORDER BY db.DBID";

            queryList(sql, sdb, result);
            // The list is prepared before links are attached, so the object links do not pass
            // through prepareList.
            HYAReposDatabase.prepareList(result);

            //Attach each database's object links, grouped by object id
            List objLinks = getObjLinksByAssignee(parentID);
            
            // Links are grouped by object id so each database picks up its own links with one
            // lookup. The lookup below uses getId().toString(), which must match the key form of
            // getObjId().
            Map objLinksMap = new TreeMap();

            for (Iterator it = objLinks.iterator(); it.hasNext();) {
                HYAReposObjLink objLink = (HYAReposObjLink) it.next();
                Collection collection = (Collection) objLinksMap.get(objLink.getObjId());

                if ((collection == null)) {
                    collection = new LinkedList ();
                    objLinksMap.put(objLink.getObjId(), collection);
                }
                collection.add(objLink);
            }

            Collection collection = null;

            for (int i = 0; i < result.size(); i++) {
                HYAReposDatabase neoSdb = (HYAReposDatabase) result.get(i);
                collection = (Collection) objLinksMap.get(neoSdb.getId().
                        toString());
                neoSdb.getObjLinks().addAll(collection);
            }
            return result;
        }
    }

    /**
     * Returns the ObjLinks which are either assigned to a UserGroup in which 
     * the given user is a member or assigned directly to the given user.
     */
    private List getObjLinksByAssignee(String userId)
    throws RepositoryException {
        LinkedList result = new LinkedList ();
        HYAReposDB2ObjLink link = new HYAReposDB2ObjLink();
        String sql = null;

        try {
            // A user with no groups gets "0", so the IN list below always has a first element.
            String groups = getUserGroupIds(userId);

            if ((groups == null)) {
                groups = "0";
            }

            // Outer joins keep links assigned to either a user or a group, so one of UserName and
            // UserGroupName comes back null. The inner join drops links whose IPID has no
            // permission row. Example: with groups defaulted to "0" and userId " 12 ", the filter
            // is AssignedToID in(0,12).
            sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, "
                + "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
                + "ON ol.IPID = op.IPID) " +
                "LEFT OUTER JOIN tblObjLinkProps lp " + "ON ol.LPID = lp.LPID) " +
                "LEFT OUTER JOIN tblUsers u " +
                "ON u.USRID = ol.AssignedToID) " +
                "LEFT OUTER JOIN tblUserGroups ug " +
                "ON ug.UGID = ol.AssignedToID " + "WHERE (AssignedToID in(" +
                groups + "," + numericId(userId) + "))";

            queryList(sql, link, result);

            return result;
        } catch (AnalyzerException ex) {
            throw new RepositoryException(200,
                    2, false,
                    ex.getMessage());
        } catch (JdbcException ex) {
            throw new RepositoryException(200,
                    2, false,
                    ex.getMessage());
        } catch (Exception ex) {
            throw new RepositoryException(200,
                    2, false,
                    ex.getMessage());
        }
    }

    /** 
     * Get a list of the databases linked to the given group.
     */
    public LinkedList listReportDetails(String userID, String groupID)
    throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database db = new HYAReposDB2Database();
        String sql = "";

        // Read rights are checked at id "0", not at groupID.
        if (!checkDatabasePermission(userID, "0", ACCESS_READ)) {
            throw new PermissionException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            // A null groupID lists only databases linked to id 0.
            if (groupID == null) {
                groupID = "0";
            }

            sql = "SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
                "WHERE (db.DBTID = dt.DBTID) " +
                "AND (ol.ObjID = db.DBID) " +
                "and ol.AssignedToID in (" + numericId(groupID) + ")";

            queryList(sql, db, result);
        }
        return result;
    }

    /** 
     * Get a list of the databases linked to the user groups of the given id,
     * without their connection information.
     */
    public LinkedList listDatabaseReports(String userID, String groupID)
    throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database db = new HYAReposDB2Database();
        String sql = "";
        String level = null;

        if (!checkDatabasePermission(userID, "0", ACCESS_READ)) {
            throw new PermissionException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            if (groupID != null) {
                level = getUserGroupIds(groupID);

                if (level == null) {
                    level = "0";
                }
            } else {
                groupID = "0";
            }

            // ConnectInfo is blanked but kept as a column so the row layout matches the other
            // database queries. DISTINCT collapses a database linked to several of the ids into
            // one row. Only the ids returned for groupID are matched, not groupID itself.
            sql = "SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
                "WHERE (db.DBTID = dt.DBTID) " +
                "AND (ol.ObjID = db.DBID) " +
                "and ol.AssignedToID in (" + level + ")";

            queryList(sql, db, result);
        }
        return result;
    }

    /** 
     * Get every database with its type description.
     */
    public LinkedList listAllReports(String userID) throws RemoteException {
        LinkedList result = new LinkedList ();
        HYAReposDB2Database db = new HYAReposDB2Database();
        String sql = "";

        if (!checkDatabasePermission(userID, "0", ACCESS_READ)) {
            throw new PermissionException(1,
                2, false, res.getString("U cannot list db"));
        } else {
            // There is no join with tblObjLinks, so databases with no links are included too.
            sql = "SELECT db.DBID, db.Name, db.ConnectInfo, " +
                "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip "
                + "FROM tblDatabases db, tblDBType dt " +
                "WHERE (db.DBTID = dt.DBTID)";

            queryList(sql, db, result);
        }
        return result;
    }

    /**
    * Get the given database with its connection information and fill in its
    * object links for the given group. If the database cannot be found, null is returned.
    */
    public HYAReposDatabase getDatabase(String userId, String groupId,
        String dbId) throws RemoteException {
        HYAReposDB2Database db = new HYAReposDB2Database();

        String strSql = "";

        // Read rights are checked on the database itself. Unlike the list methods, no "0" default
        // applies here.
        if (!checkDatabasePermission(userId, dbId, ACCESS_READ)) {
            throw new 
            PermissionException(1,
                2, false, res.getString("U cannot get DB"));
        }

        strSql = "SELECT db.DBID, db.Name, db.ConnectInfo, " +
            "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
            "FROM tblDatabases db, tblDBType dt " +
            "WHERE (db.DBTID = dt.DBTID) " + "AND db.DBID" +
            " = "+numericId(dbId) ;

        // When no row matches, the result is null and links are not filled.
        if (!query(strSql, db)) {
            return null;
        }

        // groupId and dbId are passed here as given, without numericId.
        fillObjLinks(groupId, dbId, db.getObjLinkList());

        // The result is a clone of the working row object, not the instance used for the query.
        return (HYAReposDatabase) db.clone();
    }

    /**
     * Save database and either its object links for the given parent
     * or, when it has none, its object mapping. Returns the id of the new database.
     */
    public String saveDatabase(String user, String parentId, HYAReposDatabase db)
    throws RemoteException {
        HYAReposDB2Database dbase = new HYAReposDB2Database();
        dbase.copyFrom(db);
        String result = null;
        String objId = null;
        Connection conn = null;
        String sql = "";
        HYAReposObjMapping objectMapping = null;
        SqlStatement stmt1 = null;
        String newDBID = null;
        LinkedList objLinks = null;
        String Gtype = null;
        String creator = m_ISecProps.getProperty("Creator");

        try {
            // Creation rights are checked at id "0", not at parentId.
            if (!checkDatabasePermission(user, "0", OP_ADD)) {
                throw new PermissionException(
                    1,
                    2, false,
                    res.getString("U cannot create DB"));
            } else {
                conn = poolmgr.getConnection(m_strConnName);

                //	Following part of the code is to send SQL statement to Analyzer Repository.
                //  To start an SQL transaction, set the isolation level to READ_COMMITTED 
                //and disable auto commit connection.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                conn.setAutoCommit(false);

                Gtype = "4";

                //1. insert a new tblDatabases row
                sql =
                    "INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?)";

                Vector sqlStmts = new Vector();
                SqlStatement stmt0 = new SqlStatement();
                stmt0.setSql(sql);
                stmt0.setIdType(Gtype);
                stmt0.setBinding(dbase);
                sqlStmts.add(stmt0);

                // The new database id is needed by every link or mapping written below, so this
                // insert must come first.
                newDBID = String.valueOf(executeBatchWithIds(sqlStmts, conn, false));
                sqlStmts.clear();

                /*
                          next is to maintain tblObjMapping and tblObjLinks
                                  */
                objId = null;

                objLinks = dbase.getObjLinkList();

                // Links take the place of a mapping. When the database carries any links, no
                // tblParentChild row is written.
                if (objLinks.size() > 0) {
                    for (Iterator it = objLinks.iterator(); it.hasNext();) {
                        HYASecObjLink objLink = (HYASecObjLink) it.next();

                        // Only links whose assignee matches parentId, ignoring case, are stored.
                        // If none match, the database gets neither a link nor a mapping.
                        if ((objLink.getAssignedToId().equalsIgnoreCase(parentId))) {
                            objLink.setObjId(newDBID);
                            objLink.setCreator(m_ISecProps.getProperty("Creator"));
                            // Each link is inserted on the same connection, so the links join the
                            // database insert's transaction.
                            insertObjLink(objLink, conn, true);
                        }
                    }
                    result = newDBID;

                    return result;
                } else {
                    stmt1 = new SqlStatement();
                    objectMapping = new HYAReposObjMapping();
                    objectMapping.setMapping(newDBID, parentId, creator, objId);
                    stmt1.setSql(objectMapping.getSql());

                    // This mapping uses "AUTO_ID", whereas the report-group and report mappings
                    // use "NO_ID".
                    stmt1.setIdType("AUTO_ID");
                    stmt1.setBinding(objectMapping);
                    sqlStmts.add(stmt1);

                    executeBatchWithIds(sqlStmts, conn, true);
                    result = newDBID;

                    return result;
                }
            }
        } catch (AnalyzerException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); //free jsdb2 pool connection
            } catch (JdbcException ex) {
                throw new RepositoryException(200,
                        2, false,
                        ex.getMessage());
            }
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        }
    }

    /** Returns the given object id as a numeric SQL literal. */
    private static String numericId(String id) throws RepositoryException {
        try {
            // A null id reaches parseLong as null and fails like any other non-numeric value.
            // Surrounding blanks and leading zeros are dropped, so " 0042 " becomes "42". Values
            // outside the long range also fail.
            return String.valueOf(Long.parseLong(id == null ? null : id.trim()));
        } catch (NumberFormatException e) {
            throw new RepositoryException(200,
                    2, false,
                    e.getMessage());
        }
    }

}
