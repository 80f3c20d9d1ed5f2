package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.resource.MessageResources;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLogger;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.PermissionException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlBinding;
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
 * Reads and writes reports and report groups in the repository tables. Every public method except
 * getReportId and removeReportGroup checks permission before any SQL runs.
 */
public class HYAReposDB2 extends ErrorLogger implements IHYAReposDB2, IHYASecStd, Serializable
{
    protected MessageResources res;

    /**
     * poolmgr and m_strConnName must be set before any method that opens a connection.
     */
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;

    /**
     * These codes are passed as the operation to checkReportPermission and
     * checkReportGroupPermission.
     */
    protected static final Integer OP_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACCESS_UPDATE = new Integer(3);
    protected static final Integer ACCESS_DELETE = new Integer(4);
    protected static final Integer ACCESS_LIST = new Integer(5);


    /**
     * Looks up the ids of a report and of its report group by their names.
     * @param rptName String
     * @param rptGrpName String
     * @return the ids of the first matching row, or null if none matches
     * @throws RepositoryException on any database error
     */
    public HYAReposReportID getReportId(String rptName, String rptGrpName) throws RepositoryException
    {
        HYAReposReportID objReportID = null;
        Connection conn=null;
        Statement stmt=null;
        Statement stmt2=null;
        ResultSet result = null;
        int Id = 0;
        int rptID = 0;
        try 
        {
            
            RE tempRE = new RE("'");
            // Single quotes are doubled so that the names can sit inside SQL string literals.
            // Example: it's becomes it''s.
            rptGrpName = tempRE.subst(rptGrpName, "''", RE.REPLACE_ALL);
            rptName = tempRE.subst(rptName, "''", RE.REPLACE_ALL);

            // UPPER on both sides makes the name match case-insensitive. The report is tied to its
            // group only through tblParentChild.
            String strSql ="SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND UPPER(rg.Name) = UPPER('"+rptGrpName+"') AND UPPER(r.Name) = UPPER('"+rptName+"')";

            conn = poolmgr.getConnection(m_strConnName);

            stmt = conn.createStatement();
            result = stmt.executeQuery(strSql);

            // Only the first matching row is used. Any further pairs with the same names are
            // ignored.
            if (result.next())
            {
                objReportID = new HYAReposReportID();
                objReportID.setReportId(new Integer(result.getInt("RPTID")));
                objReportID.setReportGroupId(new Integer(result.getInt("RPTGRPID")));
                
            }
            stmt.close();
            result.close();
            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch (JdbcException e)
        {
            // Every failure becomes RepositoryException(200, 2, false, ...). If releasing the
            // connection also fails, that message replaces the original one.
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) { 
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        catch (java.sql.SQLException e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        catch (Exception e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        return objReportID;
    }


    /**
     * Lists the reports of a report group.
     * @param strUserPrincipal String
     * @param strRptGrpId String
     * @param strCriteria String
     * @return LinkedList of HYAReposReport, could be empty
     * @throws PermissionException if the user may not read the report group
     * @throws RemoteException on repository errors
     */
    public LinkedList listReports(String strUserPrincipal, String strRptGrpId, String strCriteria) throws RemoteException
    {
        if (strCriteria == null) 
        {
            strCriteria = "0";
        }
        
        LinkedList templist = new LinkedList(); 
        HYAReposDB2Report tempReport = new HYAReposDB2Report();
        String strSql =  null;

        // The read right on the group is checked before the list query.
        if (checkReportGroupPermission(strUserPrincipal, strRptGrpId, ACCESS_READ) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list repots"));
        
        // The group id passes through toSqlIdList, so only numbers are placed into the SQL.
        strSql = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc " +
                 "WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID)) AND rg.RptGrpID = " + toSqlIdList(strRptGrpId);
               
        queryList(strSql,tempReport,templist);

        return templist;
    }


    /**
     * Loads a report with its state and object links.
     * @param strUserPrincipal String
     * @param strRptId String
     * @return HYAReposReport, or null if the report or its state is not found
     * @throws RemoteException on repository errors
     * @throws PermissionException if the user may not read the report
     */
    public HYAReposReport getReport(String strUserPrincipal, String strRptId) throws RemoteException
    {
        HYAReposDB2Report tempReport = null;
        HYAReposReport clone = null;
        HYAReposDB2ReportState tmpReportState=null;

        // The read right on the report is checked before any query.
        if (checkReportPermission(strUserPrincipal, strRptId, ACCESS_READ) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot retrieve reports"));

        tempReport = new HYAReposDB2Report();
        tmpReportState = tempReport.getReportState();
        
        String strSql = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon "+
                        "FROM tblReports r, tblReportType rt " +
                        "WHERE (r.RTID = rt.RTID) AND r.RptID = " + toSqlIdList(strRptId);
                
        boolean reportbInd = query(strSql, tempReport);
        if (reportbInd != true)
            return null;
        // Load the state of the selected report (RSID)
        strSql="SELECT RSID, State FROM tblReportState WHERE RSID = "+tempReport.getRsid();
        // The state lookup uses the RSID read by the first query, so it must run second. A report
        // without a state row yields null, just like a missing report.
        reportbInd=query(strSql,tmpReportState);
        if (reportbInd!=true) return null;
        
        // Object links are only loaded once both the report and its state rows were found.
        fillObjLinks(strUserPrincipal, strRptId, tempReport.getObjLinks());

        // The caller gets the result of clone(), not tempReport itself.
        clone = (HYAReposReport)tempReport.clone();

        return clone;
    }

  
    /**
     * Adds a HYAReposReport to the repository and places it in a report group
     * @param userName The string id of the user counterpart
     * @param strAssignedToId The id the new report is linked to as owner
     * @param strRptGrpId The string id of the report group
     * @param Report The HYAReposReport object to add to repository
     * @return The String ID of the newly added HYAReposReport object
     * @exception RemoteException
     */
    public String saveReport(String userName, String strAssignedToId, String strRptGrpId, HYAReposReport Report) throws RemoteException
    {
        Connection conn=null;
        HYAReposDB2Report tempReport = new HYAReposDB2Report();
        tempReport.copyFrom(Report);
        HYAReposDB2ReportState tempReportState=null;	
        String msg = null;
        Vector v = new Vector();
        SqlBinding sqlProps = null;
        SqlStatement st=null;
        String strRptSql = null;
        String strMapSql = null;
        String strMaxID = null;
        String strReportID=null;
        String strType="5";
        String strUid = m_ISecProps.getProperty("Creator"); 
        
        try {
            // Adding a report needs update rights on the target group as well as the create right
            // below.
            if (checkReportGroupPermission(userName, strRptGrpId, ACCESS_UPDATE) != true) {
               throw new PermissionException(1,
                               2,false,res.getString("U cannot add rpt to rptgrp"));
            }

            // The report does not exist yet, so the create right is checked against id "0".
            if (checkReportPermission(userName, "0", OP_ADD) != true) {
                throw new PermissionException(1,
                               2,false,res.getString("U cannot creat rpt"));
            }

            conn = poolmgr.getConnection(m_strConnName);
            // All inserts below share this connection, so the isolation level applies to the whole
            // save.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // With auto-commit off, the inserts stay in one transaction on this connection until
            // the last batch runs with true.
            conn.setAutoCommit(false);

            // First, work with tblReportState
            tempReportState=tempReport.getReportState();
            strRptSql = "INSERT INTO tblReportState (State) VALUES (?)";
            st = new SqlStatement();
            st.setSql(strRptSql);
            st.setIdMode("AUTO_ID");
            st.setBinding(tempReportState);
            v.add(st);
            // The generated state id has to exist before the report insert, because the tblReports
            // row binds it as RSID.
            strMaxID=String.valueOf(executeBatchWithIds(v,conn,false));
            v.clear();
            
            // Second, work with tblReports
            tempReport.setStateId(Integer.valueOf(strMaxID).intValue());
            strRptSql = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

            st = new SqlStatement();
            st.setSql(strRptSql);
            st.setIdMode(strType);
            st.setBinding(tempReport);
            v.add(st);
            strMaxID=String.valueOf(executeBatchWithIds(v,conn,false));
            v.clear();
            // Keep the report id here, because strMaxID is overwritten by the last batch. The
            // report id is also the child id in tblParentChild and the object id in tblObjLinks.
            strReportID=strMaxID;
                        
            // Third, tblParentChild
            st = new SqlStatement();
            HYAReposObjMapping objMap = new HYAReposObjMapping();
            objMap.setParentChild(strReportID, strRptGrpId);

            st.setIdMode("NO_ID");
            st.setSql(objMap.getSql());
            st.setBinding(objMap);
            v.add(st);
            
            // Fourth, tblObjLinks (Owner)
            String strOwnerID=null;
            st = new SqlStatement();
            objMap = new HYAReposObjMapping();
            // The owner argument is always null here. strUid comes from the "Creator" security
            // property.
            objMap.setObjLink(strReportID, strAssignedToId, strUid, strOwnerID);
            st.setSql(objMap.getSql());
            st.setIdMode("NO_ID");
            st.setBinding(objMap);
            v.add(st);
            
            // The parent/child row and the owner link go out together, after the report id is
            // known. This is the only call that passes true.
            strMaxID=String.valueOf(executeBatchWithIds(v,conn,true));
            
            // The returned id comes from the tblReports insert, not from the last batch.
            return strReportID;
        }
        catch (AnalyzerException ae) 
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException e2) {
                throw new RepositoryException(200, 2, false, e2.getMessage());
            }
            throw new RepositoryException(200, 2, false, ae.getMessage());
        }
        catch (JdbcException jdbce) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException e2) {
                throw new RepositoryException(200, 2, false, e2.getMessage());
            }
            throw new RepositoryException(200, 2, false, jdbce.getMessage());
        }
        catch (Exception e) 
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
    }


    /**
     * Updates an existing report and, if present, its state.
     * @param strUserPrincipal String
     * @param Report HYAReposReport
     * @return Boolean.TRUE if any row was changed
     * @throws RemoteException on repository errors
     * @throws PermissionException if the user may not update the report
     */
    public Boolean addReport(String strUserPrincipal, HYAReposReport Report) throws RemoteException
    {
        Vector v=new Vector();
        SqlStatement st = new SqlStatement();
        HYAReposDB2Report tempReport = new HYAReposDB2Report();
        HYAReposDB2ReportState tempReportState=null;	
        tempReport.copyFrom(Report);
        String msg=null;
        SqlBinding sqlProps = null;
        String strType="5";
        int rPropsSstate=0;

        // getReportId() must be non-null. Its text is also placed directly in both UPDATE
        // statements.
        if (checkReportPermission(strUserPrincipal, tempReport.getReportId().toString(), ACCESS_UPDATE) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U cannot update rpt"));
        
        tempReportState=tempReport.getReportState();
        // The state row is updated only when the report carries a state. It is found through the
        // report's RSID, not through an id held by the object.
        if (tempReportState!=null)
        {
            // Update Report State
            msg="UPDATE tblReportState SET State = ? WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = " + tempReport.getReportId().toString() + ")";
            st.setSql(msg);
            st.setIdMode(strType);
            st.setBinding(tempReportState);
            v.add(st);   
        }

        // Update Report
        st = new SqlStatement();

        // Only Name, ReportProps and RTID are set here, so the report keeps its existing RSID.
        msg = "UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = "+ tempReport.getReportId().toString();
        tempReport.setStateId(rPropsSstate);
        st.setSql(msg);
        st.setIdMode(strType);
        st.setBinding(tempReport);
        v.add(st);

        // Both updates go in one executeBatch call. TRUE means the call reported more than zero
        // changed rows.
        if (executeBatch(v) > 0)
           return Boolean.TRUE;
        else
           return Boolean.FALSE;
    }


    /**
     * Deletes a report and all rows that belong to it.
     * @param strUserPrincipal String
     * @param strRptId String
     * @throws RemoteException on repository errors
     * @throws PermissionException if the user may not delete the report
     */
    public Boolean deleteReport(String strUserPrincipal, String strRptId) throws RemoteException
    {
        Connection con=null;
        if (checkReportPermission(strUserPrincipal, strRptId, ACCESS_DELETE) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U cannot delete rpt"));

        // getReport checks read permission again, so deleting needs both read and delete rights.
        // The null connection is passed on to executeBatchTx.
        return deleteReportRows(strUserPrincipal,getReport(strUserPrincipal, strRptId),con,true);
    }


    /**
     * Deletes the report, its state, its parent/child rows, its object links and its object row.
     * @param strUserPrincipal String
     * @param Report HYAReposReport
     * @return Boolean
     * @throws RemoteException on repository errors
     */
    protected Boolean deleteReportRows(String strUserPrincipal,
                                       HYAReposReport Report,
                                       Connection con,
                                       boolean CloseAfter) throws RemoteException
    {
        Vector v=new Vector();
        SqlStatement st = null;
        SqlBinding sqlProps = null;

        // Delete Report
        st = new SqlStatement();
        // The five deletes run in one executeBatchTx call: report, state, parent/child, links,
        // then object row.
        String strSql= "DELETE FROM tblReports WHERE RptID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);

        // Delete Report State
        st = new SqlStatement();
        // The state id comes from the loaded report, so Report must have been read with its state.
        strSql="DELETE FROM tblReportState WHERE RSID = "+ Report.getStateId().toString();
        st.setSql(strSql);
        v.add(st);

        st = new SqlStatement ();
        strSql="DELETE FROM tblParentChild WHERE objID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);

        st = new SqlStatement ();
        strSql="DELETE FROM tblObjLinks WHERE objID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);

        st = new SqlStatement ();
        strSql="DELETE FROM tblObjects WHERE objID = "+ Report.getReportId().toString();
        st.setSql(strSql);
        v.add(st);
           
        return new Boolean(executeBatchTx(v,con,CloseAfter));
    }


    /**
     * Checks whether a report group with the given name exists (case-insensitive).
     * @param strRptGrpName String
     * @throws RemoteException on repository errors
     */
    public Boolean removeReportGroup(String strRptGrpName) throws RemoteException
    {
        // Despite its name, this method only reads. Nothing is deleted.
        Connection conn=null;
        Statement stmt=null;
        Statement stmt2=null;
        ResultSet result = null;
        int Id = 0;
        Boolean found = Boolean.FALSE;
        try 
        {
            RE tempRE = new RE("'");
            strRptGrpName = tempRE.subst(strRptGrpName, "''", RE.REPLACE_ALL);

            String strSql = "SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('"+strRptGrpName+"')";

            conn = poolmgr.getConnection(m_strConnName);

            stmt = conn.createStatement();
            result = stmt.executeQuery(strSql);


            // Any number of matching rows gives TRUE. No match leaves FALSE.
            while (result.next())
            {
                found = Boolean.TRUE;
            }

            stmt.close();
            result.close();

            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch (JdbcException e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        catch (java.sql.SQLException e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        catch (Exception e)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }

        return found;

    }


    /**
     * Lists all report groups.
     * @param strUserPrincipal String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws PermissionException if the user may not list report groups
     */
    public LinkedList listGroups(String strUserPrincipal) throws RemoteException
    {
        LinkedList l = new LinkedList();
        HYAReposDB2ReportGrp r = new HYAReposDB2ReportGrp();
        String strSql = null;

        // Listing all groups is checked against group id "0", because no single group is involved.
        if (checkReportGroupPermission(strUserPrincipal, "0", ACCESS_LIST) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg";

        queryList(strSql,r,l);

        return l;
    }


    /**
     * Lists the report groups linked to the given id or to the groups of that id.
     * @param strUserPrincipal String
     * @param strUserGroupId String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws PermissionException if the user may not read report groups
     */
    public LinkedList listReportsByGroup(String strUserPrincipal, String strUserGroupId) throws RemoteException
    {	
        String strSql = null;

        HYAReposReportGrp rptGrp   = null;
        HYAReposDB2ReportGrp tempGrp = new HYAReposDB2ReportGrp();

        String strUserGroups = null;

        // The permission check gets the id as passed, before a null is replaced by "0".
        if (checkReportGroupPermission(strUserPrincipal, strUserGroupId, ACCESS_READ) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        // A null id is replaced by "0" after the permission check, so the IN list still has a
        // first entry.
        if (strUserGroupId != null)
            strUserGroups = getUserGroupIds(strUserGroupId);
        else {
            strUserGroupId ="0";
        }

        int hasH=0;
        // If there are no group ids, "0" stands in so that IN(...) is never empty.
        if (strUserGroups == null)
            strUserGroups ="0";

        // Matches links to the id itself and to each of its groups. One report group can therefore
        // appear once per link, which is why the duplicate pass below is needed.
        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol " +
                 "WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN("+toSqlIdList(strUserGroupId)+","+strUserGroups+")) "+
                 "ORDER BY rg.RptGrpID";

        LinkedList l = new LinkedList();            

        queryList(strSql,tempGrp,l);

        // Delete duplicated rows.
        Iterator iter = l.iterator();
        int id=0;
        RE regExpr=null;
        HYAReposReportGrp objTmp=null;
        while (iter.hasNext())
        {
            objTmp=(HYAReposReportGrp)iter.next();
            if (id != objTmp.getGroupId().intValue())
            {
                id=objTmp.getGroupId().intValue();
            }
            else
            {
                iter.remove();
            }
        }

        return l;
    }


    /**
     * Lists the report groups linked to the given id.
     * @param strUserPrincipal String
     * @param strCriteria String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws PermissionException if the user may not read report groups
     */
    public LinkedList listReportGroups(String strUserPrincipal, String strCriteria) throws RemoteException
    {
        // A null criteria becomes "0" before the permission check and the query.
        if (strCriteria == null){
            strCriteria = "0";
        }

        String strSql = null;

        HYAReposReportGrp rptGrp   = null;
        HYAReposDB2ReportGrp tempGrp = new HYAReposDB2ReportGrp();

        String strUserGroups = null;

        if (checkReportGroupPermission(strUserPrincipal, strCriteria, ACCESS_READ) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol "+
                 "WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN("+toSqlIdList(strCriteria)+")) "+
                 "ORDER BY rg.RptGrpID";

        LinkedList l = new LinkedList();            

        queryList(strSql,tempGrp,l);

        // Delete duplicated rows.
        Iterator iter = l.iterator();
        int id=0;
        RE regExpr=null;
        HYAReposReportGrp objTmp=null;
        while (iter.hasNext())
        {
            objTmp=(HYAReposReportGrp)iter.next();
            if (id != objTmp.getGroupId().intValue())
            {
                id=objTmp.getGroupId().intValue();
            }
            else
            {
                iter.remove();
            }
        }

        return l;
    }



    /**
     * Lists the report groups linked to the groups of the given id.
     * @param strUserPrincipal String
     * @param strUserGroupId String
     * @return LinkedList
     * @throws RemoteException on repository errors
     * @throws PermissionException if the user may not read report groups
     */
    public LinkedList listDatabases(String strUserPrincipal, String strUserGroupId) throws RemoteException
    {	
        String strSql = null;

        HYAReposReportGrp rptGrp   = null;
        HYAReposDB2ReportGrp tempGrp = new HYAReposDB2ReportGrp();

        String strUserGroups = null;

        if (checkReportGroupPermission(strUserPrincipal, strUserGroupId, ACCESS_READ) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U or UG cannot list rptgrps"));

        // Unlike listReportsByGroup, only the groups of the id are matched, never the id itself. A
        // null id gives the list "0".
        if (strUserGroupId != null)
            strUserGroups = getUserGroupIds(strUserGroupId);
                
        int hasH=0;
        if (strUserGroups == null)
            strUserGroups ="0";

        strSql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol "+
                 "WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN("+strUserGroups+")) " +
                 "ORDER BY rg.RptGrpID";

        LinkedList l = new LinkedList();            

        queryList(strSql,tempGrp,l);

        // Delete duplicated rows.
        Iterator iter = l.iterator();
        int id=0;
        RE regExpr=null;
        HYAReposReportGrp objTmp=null;
        while (iter.hasNext())
        {
            objTmp=(HYAReposReportGrp)iter.next();
            if (id != objTmp.getGroupId().intValue())
            {
                id=objTmp.getGroupId().intValue();
            }
            else
            {
                iter.remove();
            }
        }

        return l;
    }
    

    /**
     * Loads a report group with its object links.
     * @param strUserPrincipal String
     * @param strCriteria String
     * @return HYAReposReportGrp, or null if not found
     * @throws RemoteException on repository errors
     */
    public HYAReposReportGrp getReportGroup(String strUserPrincipal, String strCriteria) throws RemoteException
    {
        HYAReposDB2ReportGrp reportGrp = null;
        HYAReposReportGrp clone = null;
        String strSql = null;
        
        // The read right is checked on the requested group id before the query.
        if (checkReportGroupPermission(strUserPrincipal, strCriteria, ACCESS_READ) != true)
           throw new PermissionException(1,
                                       2,
                                       false,
                                       res.getString("U cannot retrieve rptgrp"));

        reportGrp = new HYAReposDB2ReportGrp();

        strSql = 	"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg"+
			"\tWHERE rg.RptGrpID = "+toSqlIdList(strCriteria);

        boolean b = query(strSql, reportGrp); 
        // No group row means null, and the links are not loaded.
        if (b != true)
            return null;

        fillObjLinks(strUserPrincipal, strCriteria, reportGrp.getObjLinks());

        // The caller gets the result of clone(), not reportGrp itself.
        clone = (HYAReposReportGrp)reportGrp.clone();
        return clone;
    }


    /**
     * Normalizes a comma-separated list of numeric ids for use in SQL text.
     * @param strIds String
     * @return the ids as numbers separated by commas, or null if strIds is null
     * @throws RepositoryException if an id is not numeric
     */
    private static String toSqlIdList(String strIds) throws RepositoryException
    {
        // With a null input the method returns null, and string concatenation writes that into the
        // SQL as the word null. An empty string splits into one empty part, which fails to parse
        // and throws.
        if (strIds == null)
            return null;
        String[] parts = strIds.split(",");
        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0; i < parts.length; i++) {
                if (i > 0)
                    sb.append(',');
                // Each part must parse as a long, so only digits and an optional sign reach the
                // SQL text. Example: " 12, 7" becomes "12,7", and "12,x" throws
                // RepositoryException.
                sb.append(Long.parseLong(parts[i].trim()));
            }
        } catch (NumberFormatException e) {
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        return sb.toString();
    }

}
