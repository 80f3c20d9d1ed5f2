package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.analyzer_base.server.ServerSettings;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.SubsetEditor;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException;
import com.brinera.analyzer.utils.general.AppContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Repository-backed implementation of the standard security calls for users, groups, roles and
 * object links. Each public operation first checks the caller named by strUserAlias against one of
 * the PERM_* levels. Failures reach the caller as RepositoryException(200, 2, false, message);
 * only transferOwnership lets an EssbaseSecurityException through unchanged.
 */
public class HYAReposMSSQL extends ErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable {
    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected AppContext m_objCache = null;
    // permission levels passed to the user, group and database permission checks
    protected static final Integer PERM_ADD;
    protected static final Integer PERM_READ;
    protected static final Integer PERM_UPDATE;
    protected static final Integer PERM_DELETE;
    protected static final Integer PERM_LIST_ALL;

    /**
     * Needs update permission on the new user and on the original link's database. Loads the link
     * for that database and user, optionally swaps its group and role, and saves a clone.
     */
    public Boolean checkObjectLinkAccess(String strUserAlias, String strOriginalLinkID, String strNewUsrID, String strNewUgID, String strNewRoleID) throws RemoteException {
        Connection con = null;
        Boolean retVal = Boolean.FALSE;
        try {
            if (!this.checkUserPermission(strUserAlias, strNewUsrID, PERM_UPDATE).booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("Cannot update DB for U"));
            }
            retVal = this.checkDatabasePermission(strUserAlias, strOriginalLinkID, PERM_UPDATE);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("Cannot update DB for U"));
            }
            HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
            objLink.a(this.getObjLinkByObjAndUser(strOriginalLinkID, strNewUsrID));
            // A null or empty group or role ID leaves the loaded value unchanged.
            if (strNewUgID != null && !strNewUgID.equals("")) {
                objLink.g(strNewUgID);
            }
            if (strNewRoleID != null && !strNewRoleID.equals("")) {
                HYASecMSSQLObjLinkProps objLinkProps = objLink.d();
                objLinkProps.b(strNewRoleID);
                objLink.a(objLinkProps);
            }
            this.updateObjLink(strUserAlias, (HYASecObjLink)objLink.clone());
        }
        catch (AnalyzerException e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (JdbcException e) {
                throw new RepositoryException(200, 2, false, e.getMessage());
            }
            String msg = e1.getMessage();
            throw new RepositoryException(200, 2, false, msg);
        }
        catch (JdbcException e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (JdbcException e) {
                throw new RepositoryException(200, 2, false, e.getMessage());
            }
            String msg = e1.getMessage();
            throw new RepositoryException(200, 2, false, msg);
        }
        catch (Exception e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (JdbcException e) {
                throw new RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = e1.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Needs update permission on the user and delete permission on the object, then removes that
     * user's links to objID. Returns TRUE whenever it returns normally.
     */
    public Boolean revokeAccess(String strUserAlias, String strUsrID, String objID) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        try {
            if (!this.checkUserPermission(strUserAlias, strUsrID, PERM_UPDATE).booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("Cannot delete DB for UG"));
            }
            retVal = this.checkDatabasePermission(strUserAlias, objID, PERM_DELETE);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("Cannot delete DB for UG"));
            }
            this.deleteObjLinks(strUserAlias, objID, strUsrID);
        }
        catch (AnalyzerException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (JdbcException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Needs update permission on the group and add permission on the user, then inserts the
     * user-to-group mapping. The returned value is the permission result, so it is TRUE whenever
     * no exception is thrown.
     */
    public Boolean lockAccount(String strUserAlias, String strUGID, String strUsrID) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        try {
            if (!this.checkUserGroupPermission(strUserAlias, strUGID, PERM_UPDATE).booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("UG Cannot add U to UG"));
            }
            retVal = this.checkUserPermission(strUserAlias, strUsrID, PERM_ADD);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("U Cannot add U to UG"));
            }
            this.insertUserGroupMapping(strUGID, strUsrID);
        }
        catch (Exception e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return retVal;
    }

    protected Boolean insertUserGroupMapping(String strUGID, String strUsrID) throws RemoteException {
        String strUpdate = null;
        Boolean retVal = Boolean.FALSE;
        try {
            // Values follow the column list, so the user ID comes first and the group ID second.
            strUpdate = new StringBuffer().append("INSERT INTO tblUsersInUserGroupMap (USRID, UGID) VALUES (").append(this.toIdLiteral(strUsrID)).append(",").append(this.toIdLiteral(strUGID)).append(")").toString();
            int nRowsUpdated = this.executeUpdateStatement(strUpdate);
            if (nRowsUpdated > 0) {
                retVal = Boolean.TRUE;
            }
        }
        catch (Exception e0) {
            String errMsg = e0.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Only the group's update permission is checked. retVal is already TRUE after the check, so
     * zero deleted rows still return TRUE.
     */
    public Boolean unlockAccount(String strUserAlias, String ugID, String usrID) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String strDelete = null;
        try {
            retVal = this.checkUserGroupPermission(strUserAlias, ugID, PERM_UPDATE);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("Cannot delete U for UG"));
            }
            strDelete = new StringBuffer().append("DELETE FROM tblUsersInUserGroupMap ").append("WHERE UGID = ").append(this.toIdLiteral(ugID)).append(" AND USRID = ").append(this.toIdLiteral(usrID)).toString();
            int rowsDeleted = this.executeDeleteStatement(strDelete);
            if (rowsDeleted > 0) {
                retVal = Boolean.TRUE;
            }
        }
        catch (AnalyzerException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (JdbcException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return retVal;
    }

    public LinkedList listAuthServers(String strUserAlias) throws RemoteException {
        HYASecMSSQLUser queryBase = new HYASecMSSQLUser();
        Boolean retVal = Boolean.FALSE;
        LinkedList<HYASecUser> vResults = new LinkedList<HYASecUser>();
        String strQuery = null;
        try {
            // The list-all check targets user ID "0" rather than a specific user.
            retVal = this.checkUserPermission(strUserAlias, "0", PERM_LIST_ALL);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("Cannot get all U"));
            }
            // Inner join: users without a credentials row are left out, and a user with several
            // credentials appears once per credential.
            strQuery = new StringBuffer().append("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ").append(",u.PwdChange ").append(",u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name ").append("\"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE ").append("(c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID").toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (AnalyzerException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg, e);
        }
        catch (JdbcException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg, e);
        }
        catch (Throwable t) {
            String errMsg = t.getMessage();
            throw new RepositoryException(200, 2, false, errMsg, t);
        }
        return vResults;
    }

    /**
     * Requires update permission on changer's user ID, then changes the password in the store used
     * by newUser's auth server. Returns TRUE without changing anything when no auth server
     * matches, or when its type is not 1, 2 or 3.
     */
    public Boolean transferOwnership(String strUserAlias, String strLoginID, String strPwd, HYASecUser newUser, HYASecUser changer) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        HYASecAuthSrvr authSrvr = new HYASecAuthSrvr();
        HYASecAuthSrvr orig = new HYASecMSSQLAuthSrvr();
        try {
            retVal = this.checkUserPermission(strUserAlias, changer.t(), PERM_UPDATE);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, "Failed to Grant Access to Update Password For User");
            }
            boolean found = false;
            // Stops at the first auth server whose f() matches newUser's.
            Iterator it = this.loadAuthSrvrs().iterator();
            while (it.hasNext() && !found) {
                orig = (HYASecMSSQLAuthSrvr)it.next();
                if (orig.f() != newUser.j().f()) continue;
                found = true;
            }
            // the password is changed where the user's auth server keeps it
            if (found && orig != null) {
                if (orig.j() == 2) {
                    retVal = this.changePasswordInOlap(strUserAlias, strLoginID, strPwd, newUser, changer, orig);
                } else if (orig.j() == 1) {
                    retVal = this.changePasswordInDb(strUserAlias, strLoginID, strPwd, newUser, changer);
                } else if (orig.j() == 3) {
                    throw new RepositoryException(1, 1, false, this.res.a("M_STR_NO_PWD_CHANGE_CSS"));
                }
            }
        }
        catch (Exception e) {
            String errMsg = e.getMessage();
            // Passed through as-is so callers keep the OLAP error code and classification.
            if (e instanceof EssbaseSecurityException) {
                throw (EssbaseSecurityException)e;
            }
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Checks the caller's current credentials, then writes the new encrypted password for the row
     * selected by changer.t().
     */
    protected Boolean changePasswordInDb(String strUserAlias, String strLoginID, String strPwd, HYASecUser newUser, HYASecUser changer) throws RemoteException {
        PreparedStatement stmt = null;
        Boolean retVal = Boolean.FALSE;
        Connection con = null;
        int nParam = 1;
        int rowsUpdated = 0;
        String currConnID = null;
        String strUpdate = null;
        HYASecUser toUpdate = new HYASecMSSQLUser();
        HYASecUser authed = new HYASecMSSQLUser();
        try {
            // strLoginID and strPwd are the current credentials. They are encrypted the same way
            // as the stored password before comparison.
            retVal = this.validateLogin(strUserAlias, PasswordCrypter.f(strLoginID, strPwd));
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, "Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
            }
            toUpdate.a(newUser);
            authed.a(changer);
            // The written values all come from changer: u()/o() give the password, l() sets
            // PwdChange and t() selects the row. newUser is only copied into toUpdate.
            String encryptedPwd = PasswordCrypter.f(authed.u(), authed.o());
            strUpdate = new StringBuffer().append("UPDATE tblUsers SET LoginPwd= ?, ").append("PwdChange = ?, LastPwdDate = ? WHERE USRID = ?").toString();
            con = this.poolmgr.a(this.m_strConnName);
            PreparedStatement stmt2 = con.prepareStatement(strUpdate);
            // nParam runs from 1 to 4 in placeholder order: LoginPwd, PwdChange, LastPwdDate,
            // USRID.
            stmt2.setString(nParam++, encryptedPwd);
            stmt2.setBoolean(nParam++, authed.l());
            Date myTime = new Date();
            myTime.setTime(System.currentTimeMillis());
            java.sql.Date pwdDate = new java.sql.Date(myTime.getTime());
            stmt2.setDate(nParam++, pwdDate);
            stmt2.setString(nParam++, authed.t());
            rowsUpdated = stmt2.executeUpdate();
            // The connection goes back to the pool before the row count is tested. TRUE only if at
            // least one row changed.
            stmt2.close();
            this.poolmgr.a(this.m_strConnName, con);
            if (rowsUpdated > 0) {
                retVal = Boolean.TRUE;
            }
        }
        catch (SQLException e0) {
            // con is still null if validation failed before a connection was taken.
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (JdbcException e) {
                throw new RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = e0.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (AnalyzerException e0) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (JdbcException e) {
                throw new RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = e0.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (JdbcException e0) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (JdbcException e) {
                throw new RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = e0.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (Exception e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (JdbcException e) {
                throw new RepositoryException(200, 2, false, e.getMessage());
            }
            String errMsg = e1.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Logs in to the OLAP admin server for authSrvr.g() and changes changer.u()'s password from
     * newUser.o() to changer.o().
     */
    protected Boolean changePasswordInOlap(String strUserAlias, String strLoginID, String strPwd, HYASecUser newUser, HYASecUser changer, HYASecAuthSrvr authSrvr) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        OlapUserManager adminManager = null;
        SubsetQueryContext adminSrvr = null;
        OlapSession objAdminSession = null;
        int nCode = 1;
        String strOlapAdminErrMsg = null;
        String olapCurrPwd = null;
        String olapNewPwd = null;
        try {
            olapCurrPwd = newUser.o();
            olapNewPwd = changer.o();
            adminSrvr = new OlapAdminServer();
            adminSrvr.a(this.getClsObjXML());
            ServerSettings settings = new ServerSettings(this.m_objCache);
            // The extra connection settings are copied onto the admin server only when
            // settings.j() is set.
            if (settings.j()) {
                ((SubsetEditor)adminSrvr).d(true);
                ((SubsetEditor)adminSrvr).e(settings.g());
                ((SubsetEditor)adminSrvr).d(settings.p());
                ((SubsetEditor)adminSrvr).g(settings.l());
                ((SubsetEditor)adminSrvr).j(settings.i());
                ((SubsetEditor)adminSrvr).h(settings.r());
                ((SubsetEditor)adminSrvr).c(settings.a());
                ((SubsetEditor)adminSrvr).b(settings.h());
                ((SubsetEditor)adminSrvr).k(settings.c());
                ((SubsetEditor)adminSrvr).f(settings.b());
                ((SubsetEditor)adminSrvr).a(settings.m());
            }
            objAdminSession = adminSrvr.i(authSrvr.g());
            adminManager = (OlapUserManager)objAdminSession.a();
            nCode = adminManager.b(changer.u(), olapCurrPwd, olapNewPwd);
            // A result of 0 means success. Other codes are classified. Class 100 throws with the
            // user looked up by newUser.u(), class 200 throws without it, and any other class
            // returns FALSE.
            if (nCode == 0) {
                retVal = Boolean.TRUE;
            } else {
                // On this path the exception carries code 0 and an empty message. The catch path
                // below carries the OlapException's code and message.
                int nReportedCode = 0;
                int nReportedType = 0;
                int nCodeType = this.classifyErrorCode(nCode);
                if (nCodeType == 100) {
                    HYASecUser objUser = this.getUser(newUser.u(), newUser.u());
                    throw new EssbaseSecurityException(200, 2, false, nReportedCode, nCodeType, objUser, "");
                }
                if (nCodeType == 200) {
                    throw new EssbaseSecurityException(200, 2, false, nReportedCode, nCodeType, "");
                }
            }
        }
        catch (EssbaseSecurityException e3) {
            throw e3;
        }
        catch (Exception ex) {
            strOlapAdminErrMsg = ex.getMessage();
            if (ex instanceof OlapException) {
                int nReportedCode = 0;
                int nReportedType = 0;
                // objAdminSession is null if the failure came before the session was opened.
                nCode = this.olapErrorCode((OlapException)ex, (OlapContext)objAdminSession);
                int nCodeType = this.classifyErrorCode(nCode);
                if (nCodeType == 100) {
                    HYASecUser objUser = this.getUser(newUser.u(), newUser.u());
                    throw new EssbaseSecurityException(200, 2, false, nCode, nCodeType, objUser, strOlapAdminErrMsg);
                }
                if (nCodeType == 200) {
                    throw new EssbaseSecurityException(200, 2, false, nCode, nCodeType, strOlapAdminErrMsg);
                }
                throw new RepositoryException(200, 2, false, strOlapAdminErrMsg);
            }
            throw new RepositoryException(200, 2, false, strOlapAdminErrMsg);
        }
        return retVal;
    }

    public LinkedList listUsersInGroup(String strUserAlias, String strUGID) throws RemoteException {
        LinkedList vResults = new LinkedList();
        try {
            vResults = this.queryGroupUsers(strUserAlias, strUGID, false);
        }
        catch (Exception e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return vResults;
    }

    /**
     * ignorePerms true skips the read check. Only the public wrapper passes false.
     */
    protected LinkedList queryGroupUsers(String strUserAlias, String strUGID, boolean ignorePerms) throws RemoteException {
        HYASecMSSQLUser queryBase = new HYASecMSSQLUser();
        Boolean retVal = Boolean.FALSE;
        LinkedList<HYASecUser> vResults = new LinkedList<HYASecUser>();
        String strQuery = null;
        try {
            if (!ignorePerms) {
                retVal = this.checkUserGroupPermission(strUserAlias, strUGID, PERM_READ);
                if (!retVal.booleanValue()) {
                    throw new RepositoryException(200, 2, false, this.res.a("Cannot get UG"));
                }
            }
            // The closing parenthesis before AND separates the tokens, so no space is needed
            // there. The group ID is the only value spliced in, and it goes through toIdLiteral.
            strQuery = new StringBuffer().append("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ").append(",u.PwdChange ").append(",u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name ").append("\"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblUserGroups ug").append(", tblUsersInUserGroupMap ugum, tblAuthSrvr a WHERE ").append("(c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)").append("AND (ug.UGID = ugum.UGID) AND (u.USRID = ugum.USRID) AND ug.UGID= ").append(this.toIdLiteral(strUGID)).toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (AnalyzerException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg, e);
        }
        catch (JdbcException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg, e);
        }
        catch (Throwable t) {
            String errMsg = t.getMessage();
            throw new RepositoryException(200, 2, false, errMsg, t);
        }
        return vResults;
    }

    public LinkedList listUserRoles(String strUserAlias, String strUsrID) throws RemoteException {
        HYASecMSSQLRole queryBase = new HYASecMSSQLRole();
        Boolean retVal = Boolean.FALSE;
        LinkedList vResults = new LinkedList();
        String strQuery = null;
        try {
            retVal = this.checkUserPermission(strUserAlias, strUsrID, PERM_READ);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, this.res.a("Cannot get Role for U"));
            }
            // Covers only roles mapped directly to the user's own object ID. Roles held through
            // groups come from listGroupRoles.
            strQuery = new StringBuffer().append("SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, ").append("tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = ").append(this.toIdLiteral(strUsrID)).toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (AnalyzerException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (JdbcException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return vResults;
    }

    public LinkedList listGroupRoles(String strUserAlias, String strUsrID) throws RemoteException {
        HYASecMSSQLRole queryBase = new HYASecMSSQLRole();
        Boolean retVal = Boolean.FALSE;
        LinkedList vResults = new LinkedList();
        String strQuery = null;
        try {
            retVal = this.checkUserPermission(strUserAlias, strUsrID, PERM_READ);
            if (!retVal.booleanValue()) {
                throw new RepositoryException(200, 2, false, "Failed to Grant Access to Get Roles For User ");
            }
            // Roles granted to any group the user belongs to. The outer uug table has no join
            // condition, so every row repeats once per mapping row. DISTINCT collapses those
            // repeats, and also lists a role once when it comes through two groups.
            strQuery = new StringBuffer().append("SELECT DISTINCT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, ").append("tblUsersInUserGroupMap uug, ").append("tblRoles r, tblObjects o ").append("WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) ").append("AND o.ObjID in (SELECT DISTINCT o.ObjID ").append("FROM tblObjects o, tblUserGroups ug , tblUsersInUserGroupMap uiug ").append("WHERE o.ObjID = ug.UGID AND uiug.USRID = ").append(this.toIdLiteral(strUsrID)).append(" AND uiug.UGID=ug.UGID)").toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (AnalyzerException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (JdbcException e) {
            String errMsg = e.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new RepositoryException(200, 2, false, errMsg);
        }
        return vResults;
    }

    /**
     * Parses the ID as a long and writes it back out, so only a plain decimal number is spliced
     * into the SQL text. Examples: " 42 " becomes "42", "007" becomes "7" and "+5" becomes "5".
     * Null, non-numeric text and values outside the long range all end up as "Invalid ID".
     */
    private String toIdLiteral(String strID) throws RemoteException {
        try {
            return String.valueOf(Long.parseLong(strID.trim()));
        }
        catch (RuntimeException e) {
            throw new RepositoryException(200, 2, false, "Invalid ID: " + strID);
        }
    }

    static {
        // Permission levels in order: add 1, read 2, update 3, delete 4, list all 5.
        PERM_ADD = new Integer(1);
        PERM_READ = new Integer(2);
        PERM_UPDATE = new Integer(3);
        PERM_DELETE = new Integer(4);
        PERM_LIST_ALL = new Integer(5);
    }
}
