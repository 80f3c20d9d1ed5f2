package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

/**
 * Repository access and permission checks against the DB2 security tables.
 */
public class HYAReposDB2 extends HYAErrorLog implements IHYAReposDB2, IHYASecStd, Serializable{

    protected ResourceBundle res;
    protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	
    /**
     * This interface grants access to all the "object type"Props stored in the security tables
     */
	protected IHYASecProps m_ISecProps = null;

	protected static final Integer m_intGet  = new Integer(2);
	
     public Boolean authenticateReportAccess(String userId, String objectId, Integer accessType) throws RemoteException{
        Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Read");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportRead");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 3:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Update");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Delete");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }
    public Boolean authenticateReportGroupAccess(String userId, String objectId, Integer accessType) throws RemoteException{
        Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Read");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupRead");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 3:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Update");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Delete");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }
    public Boolean authenticateDatabaseAccess(String userId, String objectId, Integer accessType) throws RemoteException{
         Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Read");
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseRead");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 3:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Update");
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Delete");
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    public Boolean authenticateRoleAccess(String userId, String objectId, Integer accessType) throws RemoteException{
         Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("RoleAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("RoleUpdate");

            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("RoleDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }
    /**
    * Always grants access to the authentication servers.
    */
     public Boolean authenticateAuthSrvrAccess(String userId, String objectId, Integer accessType) throws RemoteException{
        return Boolean.TRUE;
    }
    public Boolean authenticateObjectInstancePermAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }
    public Boolean authenticateObjectTypePermAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }
    public Boolean authenticateObjectLinkAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }
    public Boolean authenticateObjectLinkPropsAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    public Boolean authenticateObjectTypePermForUser(String serverLoginname, String userID, String typePermID, String superID) throws RemoteException{
        Boolean perm = Boolean.FALSE;
        try{
            // Prior to determining user permissions make sure you can access U Obj Type
            // Info for the destination U.
            Boolean canAccessUserDomain = authenticateUserAccess(serverLoginname, userID, m_intGet);

            if(!canAccessUserDomain){
                // Can Not Access U Obj Type Info
                throw new HYAReposException(200, 2, false, res.getString("Cannot get U ObjType Info for U"));
            }

            // Operation is allowed.  Now go check U objID
            String UGIDSql = getUserGroupsForUserSQL(userID);

            // Have SQL String for the Destination User and its U Group List,
            // Check the Inputed Permission Settings.
            perm = this.authenticateObjectTypePermission(typePermID, superID, UGIDSql, userID);
            if(perm)
                perm = Boolean.TRUE;
        }catch(Exception e){
            String pstrMessage = e.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);            
        }
        return perm;
    }

    /**
     * Checks the instance permission links of the object for the U and its U Groups first;
     * without a sufficient link the object type permissions of the U and its U Groups decide.
     */
   protected Boolean authenticateObjectAccess(String userID, String objID, String objPropID, String objTypePermID, String SuperObjTypePermID)
            throws RemoteException {
        Boolean bHasPermissions = Boolean.FALSE;
        Connection conn = null;
        String strSQLStmt = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String sqlString = null;
        String allIDs = userID;

        if (objPropID != null) {
            // inst. permission test
            Integer pintmap = new Integer(objPropID);
            if (pintmap.intValue() > 0) {
                // Check U individual act. token
                try {
                    strSQLStmt =
                            "select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ? and AssignedToID = ?";

                    conn = poolmgr.getConnection(m_strConnName);
                    stmt = conn.prepareStatement(strSQLStmt);
                    stmt.setString(1, objID);
                    stmt.setString(2, userID);
                    rs = stmt.executeQuery();

                    Integer pid = new Integer(objPropID);

                    while (rs.next()) {
                        int ipid = rs.getInt("IPID");

                        if (pid.intValue() <= ipid) {
                            // Directly U has permission, we're set.
                            stmt.close();
                            rs.close();
                            poolmgr.releaseConnection(m_strConnName, conn);
                            return Boolean.TRUE;
                        }
                    }
                    stmt.close();
                    rs.close();

                    // No direct link, check the links assigned to the U and its U Groups
                    strSQLStmt =
                            "SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ol.ObjID = ?";

                    stmt = conn.prepareStatement(strSQLStmt);
                    stmt.setString(1, userID);
                    stmt.setString(2, userID);
                    stmt.setString(3, objID);
                    rs = stmt.executeQuery();
                    while (rs.next()) {
                        int rsAT = rs.getInt("AssignedToID");
                        int rsIPID = rs.getInt("IPID");
                        if (rsIPID >= pid.intValue()) {
                            // A U Group of the U has permission, we're set.
                            stmt.close();
                            rs.close();
                            poolmgr.releaseConnection(m_strConnName, conn);
                            return Boolean.TRUE;
                        }
                        if (allIDs != null)
                            allIDs =
                                    new StringBuffer().append(allIDs).append(",").append(
                                            rsAT).toString();
                        else
                            allIDs = String.valueOf(rsAT);
                    }
                    stmt.close();
                    rs.close();
                    poolmgr.releaseConnection(m_strConnName, conn);

                    // Attempt to Auth. the object type permission for the U and its U Groups.
                    String pstrUGMSSQL = getUserGroupsForUserSQL(userID);
                    return authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, pstrUGMSSQL, userID);
                } catch (SQLException sqle) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = sqle.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);

                } catch (HYAClassCreateException e) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = e.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);

                } catch (HYAJDBCException hyae) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = hyae.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);
                } catch (Exception ex) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = ex.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);
                }
            }
        } else {
            // Global Permission - User Group Perm goes here.
            try {
                if (sqlString != null) {
                    bHasPermissions = authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, sqlString);
                } else {
                    //Fetch UArray and pass in objIDString.
                    String pstrUGMSSQL2 = getUserGroupsForUserSQL(userID);
                    bHasPermissions = authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, pstrUGMSSQL2, userID);
                }
            } catch (Exception e) {
                String pstrMessage = e.getMessage();
                throw new HYAReposException(200, 2, false, pstrMessage);
            }
        }
        return bHasPermissions;
    }


 	protected Boolean authenticateObjectTypePermission(String objTypePermID, String SuperObjTypePermID, String objIDString)
            throws RemoteException {
        return authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, objIDString, null);
    }

 	private Boolean authenticateObjectTypePermission(String objTypePermID, String SuperObjTypePermID, String objIDString, String boundObjID)
            throws RemoteException {
        Connection conn = null;
        ResultSet rs = null;
        Boolean bHasPermissions = Boolean.FALSE;
        PreparedStatement stmt = null;
        String strSQLStmt = null;
        String inList = objIDString;
        if (boundObjID != null)
            inList = (objIDString != null) ? objIDString + ",?" : "?";
        try {
            if (SuperObjTypePermID != null) {
                if (!SuperObjTypePermID.equals(""))
                    strSQLStmt =
                            new StringBuffer()
                                    .append(
                                            "SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
                                    .append(objTypePermID).append(",")
                                    .append(SuperObjTypePermID).append(") ")
                                    .append("AND ").append("(otp.PID = pirm.PID) ")
                                    .append("AND ").append("(pirm.RID= ugr.RID ) ")
                                    .append("AND ").append("ugr.ObjID IN ( ").append(
                                            inList).append(" )")
                                    .toString();
                 else {
                    strSQLStmt =
                            new StringBuffer()
                                    .append(
                                            "SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
                                    .append(objTypePermID).append(") ").append("AND ")
                                    .append("(otp.PID = pirm.PID) ").append("AND ")
                                    .append("(pirm.RID= ugr.RID ) ").append("AND ").append(
                                            "ugr.ObjID IN ( ").append(inList).append(" )")
                                    .toString();
                }

            } else {

                strSQLStmt =
                        new StringBuffer()
                                .append(
                                        "SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
                                .append(objTypePermID).append(") ").append("AND ")
                                .append("(otp.PID = pirm.PID) ").append("AND ").append(
                                        "(pirm.RID= ugr.RID ) ").append("AND ").append(
                                        "ugr.ObjID IN ( ").append(inList).append(" )")
                                .toString();
            }
            conn = poolmgr.getConnection(m_strConnName);
            stmt = conn.prepareStatement(strSQLStmt);
            if (boundObjID != null)
                stmt.setString(1, boundObjID);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String AssignedIDOut = Integer.toString(rs.getInt("PID"));
                if (AssignedIDOut.equals(objTypePermID)
                        || AssignedIDOut.equals(SuperObjTypePermID)) {
                    bHasPermissions = Boolean.TRUE;
                }
            }
            stmt.close();
            rs.close();
            poolmgr.releaseConnection(m_strConnName, conn);
            return bHasPermissions;

        } catch (SQLException sqle) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String pstrMessage = sqle.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);
        } catch (HYAJDBCException hyae) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String pstrMessage = hyae.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);
        } catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String pstrMessage = ex.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);
        }
    }

}
