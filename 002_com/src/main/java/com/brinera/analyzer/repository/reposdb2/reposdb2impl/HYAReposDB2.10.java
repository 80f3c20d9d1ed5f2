package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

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
 * Repository operations on the mappings between users, roles, reports, report groups and user
 * groups. Every public method first checks the surrogate user's access and only then reads or
 * writes. A refused check or any failure is rethrown as HYAReposException(200, 2, false, message).
 */
public class HYAReposDB2
extends HYAErrorLog
implements IHYAReposDB2, IHYASecStd, Serializable {
    /**
     * Messages are looked up by key. A missing key makes getString throw MissingResourceException
     * inside the try, and the catch-all turns that into HYAReposException carrying its message.
     */
    protected ResourceBundle res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    /**
     * These codes are the third argument to every authenticate*Access call below. Each public
     * method picks one code per check.
     */
    protected static final Integer m_intAdd = new Integer(1);
    protected static final Integer m_intGet = new Integer(2);
    protected static final Integer m_intUpdate = new Integer(3);
    protected static final Integer m_intDelete = new Integer(4);
    protected static final Integer m_intSuper = new Integer(5);

    public Boolean addRoleToUser(String strSurrogateUserID, String strUserID, String strRoleID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        String strSql = null;
        try {
            boolean authorized;
            // Changing what is mapped to a user is checked as an update on the target user. This
            // check runs before the role itself is checked.
            authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("U Cannot all role to U"));
            }
            // The role check uses "0" with the add code rather than strRoleID. deleteRoleFromUser,
            // by contrast, checks the specific role.
            return_val = this.authenticateRoleAccess(strSurrogateUserID, "0", m_intAdd);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot add Role to U"));
            }
            // Both ids pass through numericId, so an id that is not a whole number fails before
            // any statement runs.
            int rows = this.executeInsert("INSERT INTO tblUserAndGroupHasRoleMap "
            + "(ObjID, RID) VALUES ("
            + numericId(strUserID)
            + ","
            + numericId(strRoleID)
            + ")");
            if (rows > 0) {
                return_val = Boolean.TRUE;
            }
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }

    public Boolean deleteRoleFromUser(String strSurrogateUserID, String strUserID, String strRoleID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        String strSql = null;
        try {
            boolean authorized;
            authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete Role from U"));
            }
            // Unlike the add path, this checks the specific role with the delete code.
            return_val = this.authenticateRoleAccess(strSurrogateUserID, strRoleID, m_intDelete);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete Role"));
            }
            int rows = this.executeDelete("DELETE FROM tblUserAndGroupHasRoleMap WHERE "
            + "ObjID = "
            + numericId(strUserID)
            + " AND RID = "
            + numericId(strRoleID));
            if (rows > 0) {
                return_val = Boolean.TRUE;
            }
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }

    public String addReportToUser(String strSurrogateUserID, String strReportID, String strUserID, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        String strNewObjLinkId = null;
        // This lookup runs outside the try, so a failure here propagates as thrown, not wrapped.
        // Every new link starts with the Read instance permission.
        String strInstPermId = this.m_ISecProps.getSecObjInstPermPropertyID("Read");
        HYASecDB2ObjLink objToAdd = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps linkProps = new HYASecDB2ObjLinkProps();
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot add Rpt to U"));
            }
            authorized = this.authenticateReportAccess(strSurrogateUserID, "0", m_intAdd);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot add Rpt to U"));
            }
            SecConn = this.poolmgr.getConnection(this.m_strConnName);
            // 2 is JDBC's TRANSACTION_READ_COMMITTED. With auto-commit off, the driver does not
            // commit the work done through addObjectLink on its own.
            SecConn.setTransactionIsolation(2);
            SecConn.setAutoCommit(false);
            linkProps.setObjLinkProperties(strContent);
            objToAdd.setInstPermID(strInstPermId);
            objToAdd.setObjectID(strReportID);
            objToAdd.setAssignedToID(strUserID);
            objToAdd.setLinkProps(linkProps);
            // A clone of objToAdd is passed, and the id returned by addObjectLink becomes the
            // method's result.
            strNewObjLinkId = this.addObjectLink((HYASecObjLink)objToAdd.clone(), SecConn, true);
        }
        catch (HYAClassCreateException e) {
            // SecConn is still null if the failure came before getConnection, and it is passed to
            // releaseConnection as it is. A failure to release replaces the original error.
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return strNewObjLinkId;
    }

    public Boolean updateReportForUser(String strSurrogateUserID, String strReportID, String strUserID, String strInstPermId, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot update Rpt for U"));
            }
            return_val = this.authenticateReportAccess(strSurrogateUserID, strReportID, m_intUpdate);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot update Rpt for U"));
            }
            HYASecDB2ObjLink objToUpdate = new HYASecDB2ObjLink();
            // The stored link for this report and user is copied first, so any field not supplied
            // keeps its stored value.
            objToUpdate.copy(this.getObjLinkByObjectID(strReportID, strUserID));
            // A null or empty value leaves the stored instance permission unchanged. The same rule
            // applies to the content below.
            if (strInstPermId != null && !strInstPermId.equals("")) {
                objToUpdate.setInstPermID(strInstPermId);
            }
            if (strContent != null && !strContent.equals("")) {
                HYASecDB2ObjLinkProps linkProps = objToUpdate.getLinkProps();
                linkProps.setObjLinkProperties(strContent);
                objToUpdate.setLinkProps(linkProps);
            }
            // The outcome of updateObjLink is not read. return_val already holds TRUE from the
            // report check, so the method returns TRUE whenever nothing is thrown.
            this.updateObjLink(strSurrogateUserID, (HYASecObjLink)objToUpdate.clone());
        }
        catch (HYAClassCreateException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }

    public Boolean deleteReportFromUser(String strSurrogateUserID, String strReportID, String strUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delte Rpt for U"));
            }
            return_val = this.authenticateReportAccess(strSurrogateUserID, strReportID, m_intDelete);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delte Rpt for U"));
            }
            // return_val holds TRUE from the check above, so the result is TRUE whenever
            // deleteObjLink throws nothing.
            this.deleteObjLink(strSurrogateUserID, strReportID, strUserID);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }

    public String addReportGrpToUser(String strSurrogateUserID, String strReportGrpID, String strUserID, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        String strNewObjLinkId = null;
        String strInstPermId = this.m_ISecProps.getSecObjInstPermPropertyID("Read");
        HYASecDB2ObjLink objToAdd = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps linkProps = new HYASecDB2ObjLinkProps();
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Add RptGrp to U"));
            }
            // As with reports, the add right for report groups is checked against "0" rather than
            // strReportGrpID.
            authorized = this.authenticateReportGroupAccess(strSurrogateUserID, "0", m_intAdd);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Add RptGrp to U"));
            }
            SecConn = this.poolmgr.getConnection(this.m_strConnName);
            SecConn.setTransactionIsolation(2);
            SecConn.setAutoCommit(false);
            linkProps.setObjLinkProperties(strContent);
            objToAdd.setInstPermID(strInstPermId);
            objToAdd.setObjectID(strReportGrpID);
            objToAdd.setAssignedToID(strUserID);
            objToAdd.setLinkProps(linkProps);
            strNewObjLinkId = this.addObjectLink((HYASecObjLink)objToAdd.clone(), SecConn, true);
        }
        catch (HYAClassCreateException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return strNewObjLinkId;
    }

    public Boolean updateReportGrpForUser(String strSurrogateUserID, String strReportID, String strUserID, String strInstPermId, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Update RptGrp to U"));
            }
            // strReportID is checked here as a report group id.
            return_val = this.authenticateReportGroupAccess(strSurrogateUserID, strReportID, m_intUpdate);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Update RptGrp to U"));
            }
            HYASecDB2ObjLink objToUpdate = new HYASecDB2ObjLink();
            objToUpdate.copy(this.getObjLinkByObjectID(strReportID, strUserID));
            if (strInstPermId != null && !strInstPermId.equals("")) {
                objToUpdate.setInstPermID(strInstPermId);
            }
            if (strContent != null && !strContent.equals("")) {
                HYASecDB2ObjLinkProps linkProps = objToUpdate.getLinkProps();
                linkProps.setObjLinkProperties(strContent);
                objToUpdate.setLinkProps(linkProps);
            }
            this.updateObjLink(strSurrogateUserID, (HYASecObjLink)objToUpdate.clone());
        }
        catch (HYAClassCreateException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }

    public Boolean deleteReportGrpFromUser(String strSurrogateUserID, String strReportGrpID, String strUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete RptGrp from U"));
            }
            return_val = this.authenticateReportGroupAccess(strSurrogateUserID, strReportGrpID, m_intDelete);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete RptGrp from U"));
            }
            this.deleteObjLink(strSurrogateUserID, strReportGrpID, strUserID);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }

    public LinkedList getUserGrpsForUser(String strSurrogateUserID, String strUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        LinkedList llistRow = new LinkedList();
        HYASecDB2UserGrp objParse = new HYASecDB2UserGrp();
        String strSql = null;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intGet);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("U Cannot get UG for U"));
            }
            // A user in no group yields an empty list, not an error.
            strSql = "select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = " + numericId(strUserID);
            this.executeSelect(strSql, objParse, llistRow);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }

    /**
     * Returns the user's group ids joined by commas, e.g. groups 3, 7 and 12 give "3,7,12". If the
     * user is in no group, it returns null rather than an empty string. Unlike the public methods,
     * it makes no access check.
     */
    protected String getUserGroupsForUserSQL(String userID)
    throws RemoteException {
        String strSql = null;
        Connection conn = null;
        ResultSet rsetSelect = null;
        Statement sttResult = null;
        String usergroups = null;
        String currUserGroup = null;
        try {
            strSql = "select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=" + numericId(userID);
            conn = this.poolmgr.getConnection(this.m_strConnName);
            sttResult = conn.createStatement();
            rsetSelect = sttResult.executeQuery(strSql);
            // The first id starts the string; each later id is appended after a comma.
            while (rsetSelect.next()) {
                currUserGroup = String.valueOf(rsetSelect.getInt("UGID"));
                if (usergroups != null) {
                    usergroups = usergroups.concat(",").concat(currUserGroup);
                    continue;
                }
                usergroups = currUserGroup;
            }
            // Closing the Statement also closes its ResultSet under JDBC, so the second close acts
            // on an already closed set, which JDBC treats as a no-op.
            sttResult.close();
            rsetSelect.close();
            this.poolmgr.releaseConnection(this.m_strConnName, conn);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return usergroups;
    }

    /**
     * Trims, then round-trips through Long, so " 0042 " becomes "42" and "-7" stays "-7". The
     * result holds only digits and an optional leading minus, which is why it can be spliced into
     * the statement text as a number. Null throws NullPointerException. Non-numeric text, or a
     * value beyond the long range, throws NumberFormatException. Callers then wrap either one as
     * HYAReposException.
     */
    private static String numericId(String id) {
        return String.valueOf(Long.parseLong(id.trim()));
    }

    public LinkedList getUserGrps(String strSurrogateUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        LinkedList llistRow = new LinkedList();
        HYASecDB2UserGrp objParse = new HYASecDB2UserGrp();
        String strSql = null;
        try {
            // Listing every group needs the super code, checked against group "0".
            boolean authorized = this.authenticateUserGroupAccess(strSurrogateUserID, "0", m_intSuper);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Get all UG"));
            }
            strSql = "SELECT * FROM tblUserGroups";
            this.executeSelect(strSql, objParse, llistRow);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }

    public LinkedList getRolesForUserGrp(String strSurrogateUserID, String strUserGrpID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        LinkedList llistRow = new LinkedList();
        HYASecDB2Role objParse = new HYASecDB2Role();
        String strSql = null;
        try {
            // The super code is required even though this method only reads.
            boolean authorized = this.authenticateUserGroupAccess(strSurrogateUserID, strUserGrpID, m_intSuper);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("UG cannot get Roles for UG"));
            }
            strSql = "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + numericId(strUserGrpID) + ")";
            this.executeSelect(strSql, objParse, llistRow);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }

    public LinkedList getObjTypePermsForUserGrp(String strSurrogateUserID, String strUserGrpID)
    throws RemoteException {
        HYASecDB2ObjTypePerm otpParse = new HYASecDB2ObjTypePerm();
        Boolean return_val = Boolean.FALSE;
        String userGrps = null;
        LinkedList llistRow = new LinkedList();
        String strSql = null;
        String str = null;
        int i = 0;
        try {
            // Only the get code is checked here. getRolesForUserGrp below makes its own super
            // check on the same group, so a caller with get but not super is refused there.
            boolean authorized = this.authenticateUserGroupAccess(strSurrogateUserID, strUserGrpID, m_intGet);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot get ObjTypePerms for UG"));
            }
            llistRow = this.getRolesForUserGrp(strSurrogateUserID, strUserGrpID);
            // An empty role list returns an empty result without a second query. This also keeps
            // the IN clause from ever being built with nothing between the brackets.
            if (!llistRow.isEmpty()) {
                for (i = 0; i < llistRow.size(); ++i) {
                    // Each role entry is cast to String and joined with commas. For example, roles
                    // "2" and "5" give "2,5", and the query reads IN (2,5).
                    str = (String)llistRow.get(i);
                    if (userGrps != null) {
                        userGrps = userGrps + "," + str;
                        continue;
                    }
                    userGrps = str;
                }
                // With DISTINCT, a permission reached through several roles appears once.
                strSql = "SELECT DISTINCT otp.PID, otp.Name FROM tblPermsInRolesMap " + "pirm, tblObjTypePermissions otp " + "WHERE pirm.RID IN (" + userGrps + ")" + " AND " + "(pirm.PID = otp.PID)";
                // Cleared before reuse, so role entries never mix with the permission rows added
                // by executeSelect.
                llistRow.clear();
                this.executeSelect(strSql, otpParse, llistRow);
            }
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }

}
