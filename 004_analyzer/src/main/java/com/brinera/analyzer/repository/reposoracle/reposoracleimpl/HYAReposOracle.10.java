package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

/**
 * Oracle-backed repository for the links between users, user groups, report groups and roles. Each
 * public method runs its permission checks before touching data. Every failure, including a denied
 * check, reaches the caller as RepositoryException(200, 2, false, message).
 */
public class HYAReposOracle extends ErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {

    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    // Access levels passed to the permission checks
    protected static final Integer ADD_ACCESS = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACTION_GRANT = new Integer(3);
    protected static final Integer DELETE_ACCESS = new Integer(4);
    protected static final Integer ACCESS_FULL = new Integer(5);
    protected ResourceStrings res; //Message strings from resource file

    /**
     * Both checks must pass before anything is read or written: Grant on the user group, then
     * Grant on the report group. Any denial throws, so the method returns only true.
     */
    public Boolean meta_setUPPPermssion(String strUserId, String strRptGrpID, String strUserGroupID, String strObjLinkId, String strObjLinkProps) throws RemoteException {
        Boolean retval = false;
        Connection con = null;

        try {
            //Authorization Check
            //User has Grant permission
            Boolean chkUsrGrp = checkUserAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            // The denial thrown here is caught by the handlers below and rethrown as a new
            // RepositoryException with the same message.
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot Update RptGrp to U"));
            }
            //User has Grant permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.ACTION_GRANT);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot Update RptGrp to U"));
            }

            HYASecOracleObjLink sol = new HYASecOracleObjLink();
            // Starts from the stored link for this report group and user group, so any field the
            // caller leaves out keeps its stored value.
            sol.copyFrom(this.findObjLink(strRptGrpID, strUserGroupID));

            //Operation
            if ((strObjLinkId != null) && (!strObjLinkId.equals(""))) {
                sol.setAccessType(strObjLinkId);
            }
            if ((strObjLinkProps != null) && (!strObjLinkProps.equals(""))) {
                HYASecOracleObjLinkProps props = sol.getProps();
                props.setValue(strObjLinkProps);
                sol.setProps(props);
            }
            this.updateObjLink(strUserId, (HYASecObjLink) sol.clone());
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, e.getMessage());
            }

            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ife) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, ife.getMessage());
            }

            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        }
    }

    //Delete report group permission of a user
    public Boolean meta_deleteUPPPermssion(String strUserId, String strRptGrpID, String strUserGroupID) throws RemoteException {
        Boolean retval = false;

        try {
            //Authorization Check
            //User has Grant permission
            Boolean chkUsrGrp = checkUserAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot delete RptGrp from U"));
            }
            //User has Delete permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.DELETE_ACCESS);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot delete RptGrp from U"));
            }

            this.deleteObjLinks(strUserId, strRptGrpID, strUserGroupID);
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        }
    }

    public LinkedList s_getAllUsers(String strUserGroupID, String strRptGrpID) throws RemoteException {
        Boolean retval = false;

        LinkedList list = new LinkedList();
        HYASecOracleUserGrp soug = new HYASecOracleUserGrp();

        try {
            //Check read permission of the user
            if (!checkUserAccess(strUserGroupID, strRptGrpID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("U Cannot get UG for U"));
            }

            //Get all user groups the user belongs to
            this.executeQueryInto("select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = " + toNumericId(strRptGrpID), soug, list);

            return list;

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        }

    }

    //Returns the user's group ids as a comma separated list
    protected String _getAllUserGrps(String strUserId) throws RemoteException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rec = null;
        String value = null;

        String strSQL = null;
        try {
            strSQL = "select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=?";
            con = poolmgr.getConnection(m_strConnName);
            stmt = con.prepareStatement(strSQL);
            // The id is bound as a parameter here, so this method does not go through toNumericId
            // and accepts any string.
            stmt.setString(1, strUserId);
            rec = stmt.executeQuery();
            String tmpValue = null;
            while (rec.next()) {
                tmpValue = String.valueOf(rec.getInt("UGID"));
                // The first id is taken as is, so the string never starts with a comma.
                if (value != null) {
                    value = value + "," + tmpValue;
                } else {
                    value = tmpValue;
                }
            }
            stmt.close();
            rec.close();
            poolmgr.releaseConnection(m_strConnName, con);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ie) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, ie.getMessage());
            }
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        }

        // Reached only on the success path; every failure above rethrows instead.
        return value;
    }

    public LinkedList s_getAllUserGrps(String strUserId) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleUserGrp soug = new HYASecOracleUserGrp();

        try {
            //Check full access of the user group
            if (!checkUserGroupAccess(strUserId, "0", HYAReposOracle.ACCESS_FULL)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot Get all UG"));
            }

            // Unfiltered: every user group row is returned.
            String strSql = "SELECT * FROM tblUserGroups";
            this.executeQueryInto(strSql, soug, list);

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        }

        return list;
    }

    /**
     * Returns the roles mapped to the object whose id is strRptGrpId, after a Full-access check on
     * that id.
     */
    public LinkedList s_getAllUGuserUPP(String strUserId, String strRptGrpId) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleRole soug = new HYASecOracleRole();

        try {
            //Check full access of the user group
            if (!checkUserGroupAccess(strUserId, strRptGrpId, HYAReposOracle.ACCESS_FULL)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("UG cannot get Roles for UG"));
            }

            //Get the roles mapped to the user group
            this.executeQueryInto(
                    "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r " +
                    "WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + toNumericId(strRptGrpId) + ")"
                    , soug, list);

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        }

        return list;
    }

    /**
     * The user group must hold Grant on strUserID and Delete on the role before the mapping row is
     * removed.
     */
    public Boolean s_deleteRoleForUser(String strUserGroupID, String strUserID, String strRID) throws RemoteException {
        try {
            Boolean chkUsrGrp = checkUserGroupAccess(strUserGroupID, strUserID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("UG Cannot detele Role from UG"));
            }
            //User group has Delete permission on this role
            Boolean chkUser = checkRolePermission(strUserGroupID, strRID, HYAReposOracle.DELETE_ACCESS);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot delete role from UG"));
            }

            // ObjID is matched against the user id here, and against both USRID and UGID in the
            // role queries, so the map table holds user and group ids in one column.
            int count = this.executeUpdate4("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + toNumericId(strUserID) + " AND RID = " + toNumericId(strRID));
            // chkUser is already true at this point, so the method returns true even when the
            // delete matched no rows.
            if (count > 0) {
                chkUser = true;
            }
            return chkUser;

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        }
    }

    //Add a report group permission for a user group
    public String meta_addUGUPPPermission(String strUserId, String strRptGrpID, String strUserGroupID, String strObjLinkProps) throws RemoteException {
        // Every link added here gets the access type named by the "Read" security property,
        // whatever the caller wants. The caller needs Read on the user group and Add on report
        // group "0". The return value is whatever insertObjLink returns.
        Boolean retval = Boolean.FALSE;
        Connection con = null;
        // This runs before the try, so a failure while reading the property reaches the caller
        // unwrapped.
        String strReadType = m_ISecProps.getProperty("Read");
        HYASecOracleObjLink sol = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps props = new HYASecOracleObjLinkProps();

        try {
            //Authorization Check
            if (!checkUserGroupAccess(strUserId, strUserGroupID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
            }
            if (!checkReportGroupPermission(strUserId, "0", HYAReposOracle.ADD_ACCESS)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
            }

            con = poolmgr.getConnection(m_strConnName);
            // 2 is Connection.TRANSACTION_READ_COMMITTED.
            con.setTransactionIsolation(2);
            // With auto-commit off, the insert is kept only if it is committed on this connection,
            // which is left to insertObjLink.
            con.setAutoCommit(false);
            props.setValue(strObjLinkProps);
            sol.setAccessType(strReadType);
            sol.setRptGrpId(strRptGrpID);
            sol.setUserGroupId(strUserGroupID);
            sol.setProps(props);
            return this.insertObjLink((HYASecObjLink) sol.clone(), con, true);

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, e.getMessage());
            }

            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ife) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, ife.getMessage());
            }

            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        }
    }

    //Update a report group permission of a user group
    public Boolean meta_setUGUPPPermission(String strUserId, String strRptGrpID, String strUserGroupID, String strObjLinkId, String strObjLinkProps) throws RemoteException {
        Boolean retval = false;
        Connection con = null;

        try {
            //Authorization Check
            //User group has Grant permission
            Boolean chkUsrGrp = checkUserGroupAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot update RptGrp to U"));
            }
            //User has Grant permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.ACTION_GRANT);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot update RptGrp to U"));
            }

            HYASecOracleObjLink sol = new HYASecOracleObjLink();
            sol.copyFrom(this.findObjLink(strRptGrpID, strUserGroupID));

            //Operation
            if ((strObjLinkId != null) && (!strObjLinkId.equals(""))) {
                sol.setAccessType(strObjLinkId);
            }
            if ((strObjLinkProps != null) && (!strObjLinkProps.equals(""))) {
                HYASecOracleObjLinkProps props = sol.getProps();
                props.setValue(strObjLinkProps);
                sol.setProps(props);
            }
            this.updateObjLink(strUserId, (HYASecObjLink) sol.clone());
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, e.getMessage());
            }

            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException ife) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, ife.getMessage());
            }

            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        }
    }

    //Delete a report group permission of a user group
    public Boolean meta_deleteUGUPPPermission(String strUserId, String strRptGrpID, String strUserGroupID) throws RemoteException {
        Boolean retval = false;

        try {
            //Authorization Check
            //User group has Grant permission
            Boolean chkUsrGrp = checkUserGroupAccess(strUserId, strUserGroupID, HYAReposOracle.ACTION_GRANT);
            if (!chkUsrGrp) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            }
            //User has Delete permission on the report group
            Boolean chkUser = checkReportGroupPermission(strUserId, strRptGrpID, HYAReposOracle.DELETE_ACCESS);
            if (!chkUser) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            }

            this.deleteObjLinks(strUserId, strRptGrpID, strUserGroupID);
            retval = chkUser;
            return retval;

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);

        }
    }

    /**
     * Unlike the other methods, this one catches Throwable and passes the original exception as
     * the cause of the RepositoryException.
     */
    public LinkedList s_getRoleUsers(String strRoleID, String strRID) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleUser soug = new HYASecOracleUser();

        try {
            //Check read permission on the role
            if (!checkRolePermission(strRoleID, strRID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot get U for Roles"));
            }

            // The quoted alias keeps the mixed-case column label "AuthSrvrName", because Oracle
            // upper-cases unquoted aliases. The joins are inner joins, so a user appears once per
            // credential row and users without credentials are left out.
            String strSql = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ," +
                            "u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" " +
                            "FROM tblUsers u, tblUserCredentials c, tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a " +
                            "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)" +
                            "AND (u.USRID = ughrm.ObjID)" +
                            "AND (ughrm.RID=r.RID) AND r.RID = " + toNumericId(strRID);
            this.executeQueryInto(strSql, soug, list);

            return list;

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg, ae);
        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg, je);
        } catch (Throwable e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg, e);
        }

    }

    /**
     * Returns the user groups mapped to role strRID. strRoleID is used only in the Read check.
     */
    public LinkedList s_getRoleUGusers(String strRoleID, String strRID) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleUserGrp sougrp = new HYASecOracleUserGrp();

        try {
            //Check read permission on the role
            if (!checkRolePermission(strRoleID, strRID, HYAReposOracle.ACCESS_READ)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot get UG for Role"));
            }

            this.executeQueryInto("select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm  where (ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) AND r.RID = " + toNumericId(strRID), sougrp, list);

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        }

        return list;
    }

    /**
     * Despite its name, returns every row of tblRoles as HYASecOracleRole entries.
     */
    public LinkedList s_getAllUsers(String strUserID) throws RemoteException {
        Boolean retval = Boolean.FALSE;

        LinkedList list = new LinkedList();
        HYASecOracleRole soug = new HYASecOracleRole();

        try {
            //Check full access on roles
            if (!checkRolePermission(strUserID, "0", HYAReposOracle.ACCESS_FULL)) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, res.getString("Cannot get all Roles"));
            }

            this.executeQueryInto("SELECT * FROM tblRoles ", soug, list);

        } catch (com.brinera.analyzer.utils.exception.AnalyzerException ae) {
            String errMsg = ae.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException je) {
            String errMsg = je.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(200, 2, false, errMsg);
        }

        return list;
    }

    //Converts a numeric object id to its SQL literal form
    private static String toNumericId(String strId) {
        // Trims, parses and re-renders the id, so " 0042 " becomes "42" and "-5" stays "-5". The
        // result holds only an optional minus sign and digits, which the concatenated queries
        // below depend on. A blank, non-numeric or out-of-long-range id throws
        // NumberFormatException and null throws NullPointerException; callers' catch blocks turn
        // both into RepositoryException before any SQL runs.
        return String.valueOf(Long.parseLong(strId.trim()));
    }

}
