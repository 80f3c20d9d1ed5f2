package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Repository operations backed by SQL tables. List and mapping methods check the session's
 * permission before touching a table, and they report every failure as a RepositoryException with
 * code 200. Authentication and user creation pick a server from loadAuthSrvrs by type, id or name.
 */
public class HYAReposMSSQL
    extends ErrorLog
    implements IHYAReposMSSQL, IHYASecStd, Serializable {

    /**
     * The string resources for the class
     */
    protected ResourceStrings res;
    /**
     * Permission codes passed to the check...Permission methods below.
     */
    protected static final Integer ACCESS_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer OP_UPDATE = new Integer(3);
    protected static final Integer DELETE_PRIV = new Integer(4);
    /**
     * Passed with the id "0" by the methods below that read a whole table.
     */
    protected static final Integer FIVE = new Integer(5);

    /**
     * Parses a numeric repository identifier for use in a statement.
     */
    private static long parseIdent(String ident) {
        // A null id fails the same way as a malformed one, so callers need only one handler.
        if (ident == null) {
            throw new NumberFormatException("null");
        }

        // Trimming lets " 42 " parse as 42. An empty, non-numeric or out-of-range value throws
        // NumberFormatException, which the callers' handlers turn into a RepositoryException
        // before any statement runs. Only the parsed number, never the raw text, is placed into
        // SQL.
        return Long.parseLong(ident.trim());
    }

    /**
     * Removes a report group from a user group.  All permission checks will be
     * applied.
     */
    public Boolean resetPassword(
        String sessionIdentifier, String reportGroupIdent, 
        String userGroupIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;

        // The user group needs OP_UPDATE and the report group DELETE_PRIV. Both are checked before
        // deleteObjLinks runs, so a denial changes nothing.
        try {
            // Check for permission to operate on the ObjectInstance identified by userGroupIdent
            if (!checkUserGroupPermission(sessionIdentifier, userGroupIdent,
                    OP_UPDATE)) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot delete RptGrp from UG"));
            }

            // Check for permission to delete the ObjectInstance named by reportGroupIdent
            retVal = checkReportGroupPermission(sessionIdentifier, reportGroupIdent,
                    DELETE_PRIV);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot delete RptGrp from UG"));
            }

            // remove the obj insts
            deleteObjLinks(sessionIdentifier, reportGroupIdent, userGroupIdent);
        } catch (AnalyzerException ex) {
            // Every failure, the denials above included, leaves as a RepositoryException with code
            // 200, 2 and the original message, without the cause. An exception with no message
            // yields a null message.
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return retVal;
    }

    /**
     * Returns all Roles from the Repository.  All permission checks will be
     * applied.
     */
    public LinkedList listUsers(String sessionIdentifier)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        // A fresh list is returned, so a query with no rows gives an empty list, never null.
        LinkedList results = new LinkedList();
        HYASecMSSQLRole str = new HYASecMSSQLRole();
        String sql = null;

        try {
            // Determine if the user should be allowed to get all the roles
            // Check for permission to access all Roles
            retVal = checkRolePermission(sessionIdentifier, "0", FIVE);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot get all Roles"));
            }

            sql = "SELECT * FROM tblRoles ";
            queryInto(sql, str, results);
        } catch (AnalyzerException ex) {
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Retrieve all Users within a role Role.  User Role mappings will be
     * derived from the UserAndGroupHasRoleMap table.  All permission checks
     * will be applied.
     *
     * @param sessionIdentifier the session identifier such as a userId
     * @param roleIdent the unique role id
     * @return a list of HYASecUser objects
     */
    public LinkedList listUserObjects(
        String sessionIdentifier, String roleIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLUser str = new HYASecMSSQLUser();
        String sql = null;

        try {
            // Determine if the user is allowed to get the users
            // Check for permission to read the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    ACCESS_READ);

            // The permission check sees the raw roleIdent, so an id that passes it can still fail
            // at parseIdent below.
            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot get U for Roles"));
            }

            // Inner joins leave out a user with no credential row or whose credential names no
            // existing server. A user with several credential rows appears once per row. The
            // quoted alias keeps the server's Name apart from the user's Name column.
            sql = new StringBuffer().append(
                "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ")
                                    .append(",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, ")
                                    .append(
                "a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a ")
                                    .append(
                "WHERE (c.AuthSrvrID = a.AuthSrvrID) ")
                                    .append(
                "AND (u.USRID = c.USRID)")
                                    .append(
                "AND (u.USRID = ughrm.ObjID)")
                                    .append(
                "AND (ughrm.RID=r.RID) AND r.RID = ")
                                    .append(parseIdent(roleIdent)).toString();
            queryInto(sql, str, results);
        } catch (AnalyzerException ex) {
            // Unlike most methods here, this one catches Throwable and attaches the cause.
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m, ex);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, m, ex);
        } catch (Throwable ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, m, ex);
        }

        return results;
    }

    /**
     * Returns all User Groups within a Role.  User Group Role mappings will be
     * derived from the UserAndGroupHasRoleMap.  All permission checks will be
     * applied.
     *
     * @param sessionIdentifier the session identifier such as a userId
     * @param roleIdent the unique role id
     * @return a list of HYASecUserGrp objects
     */
    public LinkedList listAuditEntries(
        String sessionIdentifier, String roleIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLUserGrp lst = new HYASecMSSQLUserGrp();
        String sql = null;

        try {
            // Determine if the user is allowed to get the user groups
            // Check for permission to read the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    ACCESS_READ);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot get UG for Role"));
            }

            // Only groups with a row in tblUserAndGroupHasRoleMap for this role are returned; a
            // role with none gives an empty list.
            sql = new StringBuffer().append(
                "select ug.UGID, ug.Name, ug.Descrip ")
                                    .append(
                "from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm ")
                                    .append(
                " where (ug.UGID = ughrm.ObjID) ")
                                    .append(
                "AND (ughrm.RID=r.RID) AND r.RID = ")
                                    .append(parseIdent(roleIdent)).toString();

            queryInto(sql, lst, results);
        } catch (AnalyzerException ex) {
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Returns HYASecObjTypePerm objects within a Role.  Object Type Permission
     * Role mappings will be derived from the PermissionsInRolesMap table.  All
     * permission checks will be applied.
     *
     * @param sessionIdentifier the session identifier such as a userId
     * @param roleIdent the unique role id
     * @return a list of HYASecObjTypePerm objects
     */
    public LinkedList listGroups(String sessionIdentifier, String roleIdent)
        throws RemoteException {
        // Object declarations
        HYASecMSSQLObjTypePerm str = new HYASecMSSQLObjTypePerm();
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        String sql = null;

        try {
            // Determine if the user is allowed to get HYASecObjTypePerm in the Role.
            // Look for permission to read the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    ACCESS_READ);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot get Role"));
            }

            // Load the list
            sql = new StringBuffer().append(
                "SELECT otp.PID, otp.Name ")
                                    .append(
                "FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp ")
                                    .append(
                "WHERE pirm.RID = ")
                                    .append(parseIdent(roleIdent))
                                    .append(
                " AND ")
                                    .append(
                "(pirm.PID = otp.PID)").toString();

            // Returns the permissions mapped to the role in tblPermsInRolesMap; a role with no
            // mapping gives an empty list.
            queryInto(sql, str, results);
        } catch (AnalyzerException ex) {
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Inserts a Role / HYASecObjTypePerm mapping into the Repository.  All
     * permission checks will be applied.
     */
    public Boolean disableAccount(
        String sessionIdentifier, String roleIdent, String objTypePermIdent)
        throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String sql = null;

        try {
            // Determine if the user is allowed to add HYASecObjTypePerm to the Role
            // Determine if the user is allowed to update the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    OP_UPDATE);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot add ObjTypePerm to Role"));
            }

            // Check for permission to Add the ObjectInstance named by objTypePermIdent
            retVal = checkObjectTypePermission(sessionIdentifier,
                    objTypePermIdent, ACCESS_ADD);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot add ObjTypePerm"));
            }

            // Both permission checks run before either id is parsed. The role needs OP_UPDATE and
            // the object type permission ACCESS_ADD. An id that cannot be parsed fails here, and
            // nothing is inserted.
            sql = new StringBuffer().append(
                "INSERT INTO tblPermsInRolesMap ")
                                    .append(
                "(RID, PID) VALUES (")
                                    .append(parseIdent(roleIdent))
                                    .append(
                ",")
                                    .append(parseIdent(objTypePermIdent))
                                    .append(
                ")")
                                    .toString();

            if (executeUpdateStatement(sql) > 0) {
                retVal = Boolean.TRUE;
            }
        } catch (AnalyzerException ex) {
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return retVal;
    }

    /**
     * Delete's a Role / HYASecObjTypePerm mapping from the Repository.  All
     * permission checks will be applied.
     */
    public Boolean isAccountActive(
        String sessionIdentifier, String roleIdent, String objTypePermIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        String sql = null;

        try {
            // Check to see that we have OP_UPDATE on the roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    OP_UPDATE);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot update Role"));
            }

            // Only the role is permission-checked; the object type permission id is only parsed. A
            // DELETE that matches no row does not throw.
            sql = new StringBuffer().append(
                "DELETE FROM tblPermsInRolesMap WHERE RID = ")
                                    .append(parseIdent(roleIdent))
                                    .append(" AND PID = ")
                                    .append(parseIdent(objTypePermIdent)).toString();

            if (executeUpdate3(sql) > 0) {
                retVal = Boolean.TRUE;
            }
        } catch (AnalyzerException ex) {
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return retVal;
    }

    /**
     * Returns all HYASecObjTypePerm objects from the Repository.  All
     * permission checks will be applied.
     */
    public LinkedList listPermissions(String sessionIdentifier)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLObjTypePerm str = new HYASecMSSQLObjTypePerm();
        String sql = null;

        try {
            // Determine if the user is allowed to get HYASecObjTypePerm from the repository
            // Determine if the user is allowed to get all the ObjectInstance's
            retVal = checkObjectTypePermission(sessionIdentifier, "0", FIVE);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot get all ObjTypePerm"));
            }

            // Reads every row, and only after the table-wide check on "0" with FIVE.
            sql = "SELECT * FROM tblObjTypePermissions ";
            queryInto(sql, str, results);
        } catch (AnalyzerException ex) {
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Returns all HYASecObjInstPerm objects from the Repository.  All permission
     * checks will be applied.
     */
    public LinkedList listAuthMethods(String sessionIdentifier)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLObjInstPerm str = new HYASecMSSQLObjInstPerm();
        String sql = null;

        try {
            // Determine if the user is allowed to get All ObjInstPerms from the repository
            // Determine if the user is allowed to retrieve all the ObjectInstances
            retVal = checkObjectInstancePermission(sessionIdentifier, "0",
                    FIVE);

            if (!retVal.booleanValue()) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("Cannot get All ObjInstPerm"));
            }

            // Reads every row, and only after the instance-wide check on "0" with FIVE.
            sql = "SELECT * FROM tblObjInstancePermissions ";
            queryInto(sql, str, results);
        } catch (AnalyzerException ex) {
            String m = ex.getMessage();

            throw new RepositoryException(
                200, 2, false, m);
        } catch (JdbcException ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Returns the repository user bound to the given user name on the given
     * Essbase authentication server.  If the user is not in the repository yet,
     * it is added.
     *
     * @param userName the user name to look up or add
     * @param userPwd the password to set on the returned user
     * @param authSrvr the authentication server the user belongs to
     * @param addIfNecessary if true, a newly added user is also linked to the
     * server's default user group
     * @return the user object
     */
    public HYASecUser createUser(
        String userName, String userPwd, HYASecAuthSrvr authSrvr,
        boolean addIfNecessary)
        throws RemoteException {
        Object retVal = null;

        // authSrvr is dereferenced here, outside any try, so a null server escapes as a raw
        // NullPointerException rather than a RepositoryException.
        String lookupAuthId = lookupUserId(userName, authSrvr.getAuthSrvrID());

        if (lookupAuthId != null) {
            // The user id also serves as the session id. If an id is found but the user cannot be
            // loaded, null is returned and nothing is added.
            retVal = this.getUser(lookupAuthId, lookupAuthId);

            // The password goes only onto the returned object; no statement in this method writes
            // it to the repository.
            if (retVal != null) {
                ((HYASecUser) retVal).setLoginPwd(userPwd);
            }

            return (HYASecUser) retVal;
        }

        String newuserid = null;

        try {
            HYASecMSSQLAuthSrvr boundSrvr = null;

            // Remember to filter this for privilege checking
            LinkedList listAuthSrvrs = loadAuthSrvrs();
            Iterator itr = listAuthSrvrs.iterator();
            boolean found = false;

            while (itr.hasNext() && !found) {
                boundSrvr = (HYASecMSSQLAuthSrvr) itr.next();

                // The id and type 2 must both match. On a miss the loop leaves boundSrvr on the
                // last server in the list, so the found flag decides, not boundSrvr.
                if ((boundSrvr.getAuthSrvrID() == authSrvr.getAuthSrvrID()) &&
                        (boundSrvr.getAuthTypeID() == 2)) {
                    found = true;
                }
            }

            // An empty server list leaves boundSrvr null.
            if (!found || (boundSrvr == null)) {
                throw new RepositoryException(
                    200, 1, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            HYASecMSSQLUser newUser = new HYASecMSSQLUser();
            // For example, a user name of "abc" is stored with the display name "ESSBASE CREATED
            // USER:abc".
            newUser.setName(
                new StringBuffer().append("ESSBASE CREATED USER:").append(
                    userName).toString());

            newUser.setLoginID(userName);
            newUser.setPwdChange(Boolean.FALSE);
            newUser.setLoginPwd(userPwd);
            newUser.setAuthSrvr(boundSrvr);
                        
            Date thisdate = new Date();
            thisdate.setTime(System.currentTimeMillis());

            newUser.setLastPwdDate(thisdate);

            newuserid = insertUser(null, newUser, true);

            newUser.setUserID(newuserid);

            retVal = newUser;
        } catch (Throwable t) {
            // This also catches the AUTH_SVR_NOT_FOUND exception thrown above, so that case
            // reaches the caller with code 2 and this user-name message, not code 1.
            String msg = new StringBuffer().append(res.getString("Ess Auth U")).append(
                userName).append(res.getString("Cannot add to Repos")).append(
                t.getMessage()).toString();

            System.out.println(msg);
            throw new RepositoryException(
                200, 2, false, msg, 
                t);
        }

        // Reached only when insertUser returned null without throwing.
        if (newuserid == null) {
            String msg = new StringBuffer().append(res.getString("Ess Auth U")).append(
                userName).append(res.getString("Cannot add to Repos")).toString();

            System.out.println(msg);
            throw new RepositoryException(
                200, 2, false, msg);
        }

        // now that you added you U, try to link U to user Group
        try {
            // Linking to the default group is best effort. Every failure below is printed and
            // swallowed, so the user stays added and is still returned.
            HYASecAuthSrvr authsrvr = new HYASecMSSQLAuthSrvr();

            if (authSrvr != null) {
                // Linking needs addIfNecessary true and a non-null, non-empty default group;
                // otherwise the new user is returned unlinked.
                authsrvr.copyFrom(authSrvr);

                // Get the Default User Group UID named by the AuthServer Default User Group
                if ((authsrvr.getDefaultUserGroup() != null) && addIfNecessary &&
                        !authsrvr.getDefaultUserGroup().equals("")) {
                    HYASecUserGrp userGroup = null;

                    // The load only confirms that the group exists. The mapping below is given the
                    // server's default group value, not the loaded group.
                    userGroup = this.loadUserGroup(null,
                            authsrvr.getDefaultUserGroup(), true);

                    if (userGroup != null) {
                        if (!insertUserGroupMapping(authsrvr.getDefaultUserGroup(), newuserid)) {
                            String msg = new StringBuffer().append(res.getString(
                                        "Ess Auth U")).append(userName).append(res.getString(
                                        "Add to Repos, but Cannot all Dflt UG")).append(userGroup.getName())
                                                .toString();
                            System.out.println(msg);
                        }
                    } else {
                        String msg = new StringBuffer().append(res.getString(
                                    "Ess Auth U")).append(userName).append(res.getString(
                                    "Add to Repos, but Cannot add to Dflt Ug, no UG")).toString();
                        System.out.println(msg);
                    }
                }
            }
        } catch (Throwable t) {
            String msg = new StringBuffer().append(res.getString("Ess Auth U")).append(
                userName).append(res.getString("Add to Repos: Cannot add Dflt UG")).append(
                t.getMessage()).toString();

            System.out.println(msg);
        }

        return (HYASecUser) retVal;
    }

    /**
     * Authenticates a user based on a CSS format token.
     *
     * @param cssToken the css token to authenticate.
     * @return the user object initialized from the authentication information.
     */
    public HYASecUser authenticateCssUser(
        String cssToken, boolean isProviderObject)
        throws RemoteException {
        HYASecUser retVal = null;
        IHYASecProvider cssProv = null;
        boolean foundAny = false;

        try {
            cssProv = this.getCssProvider(false);

            HYASecCssUser cssUser;
            cssUser = (HYASecCssUser) cssProv.authenticate(cssToken, 
                    isProviderObject);

            if (cssUser == null) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("CssAuthenticateFailure"));
            }

            LinkedList listAuthSrvrs = null;
            HYASecMSSQLAuthSrvr srvr = null;

            listAuthSrvrs = loadAuthSrvrs();

            Iterator itr = listAuthSrvrs.iterator();

            foundAny = false;

            while (itr.hasNext() && !foundAny) {
                HYASecMSSQLAuthSrvr maybeSrvr = (HYASecMSSQLAuthSrvr) itr.next();

                // Only type 3 servers qualify. A server named exactly "Any External Provider"
                // (case-sensitive) wins and stops the loop; otherwise srvr ends on the last type 3
                // server in list order.
                if ("3".equals(Integer.toString(maybeSrvr.getAuthTypeID()))) {
                    srvr = maybeSrvr;

                    if ("Any External Provider".equals(srvr.getName())) {
                        foundAny = true;
                    }
                }
            } // While

            if (srvr == null) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("CssNoProviders"));
            }

            try {
                // A failure here is printed and ignored, and cssUser keeps whatever authenticate
                // set. A provider that is not a HYASecCssProvider fails the cast and is swallowed
                // the same way. With a one-element array the login id is set before the index
                // error skips the password.
                String[] prin = ((HYASecCssProvider) cssProv).getTokenDetails(cssToken,
                        null);

                cssUser.setLoginID(prin[0]);
                cssUser.setLoginPwd(prin[1]);
            } catch (Throwable t) {
                System.out.println(new StringBuffer().append(new java.util.Date().toString()).append(
                        ": unable to retrieve details from SSO Token. Message: ").append(
                        t.getMessage()).toString());
            }

            retVal = resolveCssUser(cssUser, srvr);

            if (retVal == null) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("CssAuthenticateFailure"));
            }

            // The caller gets a HYASecUser built from the resolved user, not the object
            // resolveCssUser returned.
            retVal = new HYASecUser(retVal);
        } // If its a repository exception, just rethrow it
        catch (RepositoryException ex) {
            // Repository and security exceptions pass through unchanged with their own codes;
            // anything else is wrapped with code 200, 2 and the cause attached.
            throw ex;
        } // If its a security exception, just rethrow it
        catch (SecurityException ex) {
            // This is the imported security class, which shadows java.lang.SecurityException.
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }

    /**
     * Authenticates a user.  An external token is authenticated through CSS;
     * otherwise the authentication server is chosen by its id, or else by its
     * type and name.
     *
     * @param credentials the credentials to authenticate
     * @return the user object initialized from the authentication information
     *
     * @throws RepositoryException - A general security defined exception
     */
    public HYASecUser authenticateUser(HYASecAuthenticationCredential credentials)
        throws RemoteException {
        HYASecUser retVal = null;

        // make certain the input parameters are good
        if (credentials == null) {
            // A null credential fails with code 1 before validate runs.
            throw new RepositoryException(
                200, 1, false, 
                res.getString("InvalidInputParams"));
        } else {
            credentials.validate();
        }

        HYASecAuthSrvr info = credentials.getAuthenticationSvr();

        // Precedence: a non-empty external token first, then a server id above zero, then the
        // server type. info is read only when there is no token.
        if ((credentials.getExternalToken() != null) &&
                (credentials.getExternalToken().length() > 0)) {
            retVal = authenticateCssUser(credentials.getExternalToken(),
                    credentials.isSecurityAgentToken());
        } else if (info.getAuthSrvrID() > 0) //If a valid id is set, authenticate by id.
         {
            retVal = authenticateWithSrvrId(credentials.getLoginID(),
                    credentials.getLoginPwd(), new Integer(info.getAuthSrvrID()));
        } else {
            int iType = info.getAuthTypeID();

            switch (iType) {
            // Type 1 always goes to the first type 1 server and ignores any name given.
            case 1:
                retVal = authenticateWithDefaultSrvr(credentials.getLoginID(),
                        credentials.getLoginPwd());
                break;

            default:
            {
                String sName = info.getName();

                // Without a server name, pick one according to the server type
                if (sName == null) {
                    // Only a null name is replaced. An empty name is passed on as it is and
                    // matches only a server whose name is empty.
                    sName = "";

                    switch (iType) {
                    case 2:

                        // The loop does not stop at a match, so the last type 2 server in list
                        // order is chosen. With none, the name stays empty.
                        LinkedList authSrvrs = loadAuthSrvrs();

                        for (Object o1 : authSrvrs) {
                            HYASecAuthSrvr iAuthSrvr = (HYASecAuthSrvr) o1;

                            if (iAuthSrvr.getAuthTypeID() == 2) {
                                sName = iAuthSrvr.getName();
                            }
                        }

                        break;

                    case 3:

                        sName = "Any External Provider";
                        break;
                    // Other types keep the empty name, which matches only a server whose name is
                    // empty.
                    default:

                        break;
                    }
                }

                retVal = authenticateWithNamedSrvr(credentials.getLoginID(),
                        credentials.getLoginPwd(), sName, new Integer(iType));
            }

            break;
            }
        }

        return retVal;
    }

    /**
     * Authenticates a user against the default authentication server.
     *
     * @param loginID the login name / id to use during the authentication
     * @param loginPwd the password to use during the authentication
     * @return the user object initialized from the authentication information
     */
    protected HYASecUser authenticateWithDefaultSrvr(
        String loginID, String loginPwd)
        throws RemoteException {
        HYASecUser retVal = null;

        try {
            HYASecMSSQLAuthSrvr srvr = null;

            //Try to load it from the database.
            LinkedList listAuthSrvrs = loadAuthSrvrs();

            boolean foundDefault = false;
            Iterator itr = listAuthSrvrs.iterator();

            while (itr.hasNext() && (!foundDefault)) {
                srvr = (HYASecMSSQLAuthSrvr) itr.next();

                // The first type 1 server in list order is used; later ones are never tried.
                if (srvr.getAuthTypeID() == 1) {
                    foundDefault = true;
                }
            }

            // if no default server was found, then throw exception
            if (!foundDefault || (srvr == null)) {
                // On a miss srvr holds the last server, so foundDefault decides; an empty list
                // leaves srvr null.
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            retVal = authenticateByServer(loginID, loginPwd, srvr);
        } // If its a repository exception, just rethrow it
        catch (RepositoryException ex) {
            // Repository, Essbase security and security exceptions are rethrown unchanged. Any
            // other failure, such as a runtime error in the search, is wrapped with its cause.
            throw ex;
        } // If its a essbase security exception, just rethrow it
        catch (EssbaseSecurityException ex) {
            throw ex;
        } // If its a security exception, just rethrow it
        catch (SecurityException ex) {
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }

    /**
    * Authenticates a user against the server with the given name and type.
    *
    * @param loginID the login name / id to use during the authentication
    * @param loginPwd the password to use during the authentication
    * @param serverHostName the name of the server used for the attempt
    * @param type the authentication type of the server
    * @return the user object initialized from the authentication information
    */
    protected HYASecUser authenticateWithNamedSrvr(
        String loginID, String loginPwd, String serverHostName, Integer type)
        throws RemoteException {
        HYASecUser retVal = null;

        try {
            HYASecMSSQLAuthSrvr srvr = null;

            //Load the list of servers & find the first one in the list matching the input server's name
            LinkedList listAuthSrvrs = loadAuthSrvrs();

            boolean foundServer = false;
            Iterator itr = listAuthSrvrs.iterator();

            // look for the server based on name
            while (itr.hasNext() && (!foundServer)) {
                srvr = (HYASecMSSQLAuthSrvr) itr.next();

                // Name matching ignores case, so "Main" matches "MAIN", and the type must match
                // too. Once the list is non-empty, a null serverHostName, server name or type
                // throws NullPointerException, which the last handler wraps.
                if ((srvr.getName().compareToIgnoreCase(serverHostName) == 0) &&
                        (srvr.getAuthTypeID() == type.intValue())) {
                    foundServer = true;
                }
            }

            // if no matching server was found, then throw exception
            if (!foundServer || (srvr == null)) {
                // On a miss srvr holds the last server in the list, so foundServer decides.
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            retVal = authenticateByServer(loginID, loginPwd, srvr);
        } // If its a repository exception, just rethrow it
        catch (RepositoryException ex) {
            throw ex;
        } // If its a essbase security exception, just rethrow it
        catch (EssbaseSecurityException ex) {
            throw ex;
        } // If its a security exception, just rethrow it
        catch (SecurityException ex) {
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }

    /**
    * Authenticates a user against the server with the given id.
    *
    * @param loginID the login name / id to use during the authentication
    * @param loginPwd the password to use during the authentication
    * @param serverID the repository id of the authentication server
    * @return the user object initialized from the authentication information
    */
    protected HYASecUser authenticateWithSrvrId(
        String loginID, String loginPwd, Integer serverID)
        throws RemoteException {
        HYASecUser retVal = null;

        try {
            HYASecMSSQLAuthSrvr srvr = null;

            //Load the list of servers & find the first one in the list matching the input server's id.
            int authSrvrID = serverID.intValue();

            // A null serverID has already thrown NullPointerException inside the try, and the last
            // handler wraps it.
            LinkedList listAuthSrvrs = loadAuthSrvrs();

            boolean foundServer = false;
            Iterator itr = listAuthSrvrs.iterator();

            // look for the server based on id
            while (itr.hasNext() && (!foundServer)) {
                srvr = (HYASecMSSQLAuthSrvr) itr.next();

                // The first server with this id wins, whatever its type.
                if (srvr.getAuthSrvrID() == authSrvrID) {
                    foundServer = true;
                }
            }

            // if no matching server was found, then throw exception
            if (!foundServer || (srvr == null)) {
                throw new RepositoryException(
                    200, 2, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            retVal = authenticateByServer(loginID, loginPwd, srvr);
        } // If its a repository exception, just rethrow it
        catch (RepositoryException ex) {
            throw ex;
        } // If its a essbase security exception, just rethrow it
        catch (EssbaseSecurityException ex) {
            throw ex;
        } // If its a security exception, just rethrow it
        catch (SecurityException ex) {
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new RepositoryException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }
}
