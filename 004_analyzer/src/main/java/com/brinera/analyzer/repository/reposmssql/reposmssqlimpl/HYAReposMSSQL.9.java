package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

/**
 * Every public method here checks the caller's rights (userId) before it touches the repository.
 * Any failure, a denial included, reaches the caller as RepositoryException(200, 2, false,
 * message). Object IDs are spliced into SQL text only after passing through sqlId; getUserGroupIds
 * alone binds its argument as a parameter.
 */
public class HYAReposMSSQL extends com.brinera.analyzer.utils.errorlog.ErrorLog implements com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.IHYAReposMSSQL, com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd, java.io.Serializable {

    protected com.brinera.analyzer.resource.ResourceStrings res;
    /**
     * Connections are borrowed from and returned to this pool under m_strConnName, so both calls
     * must name the same pool.
     */
    protected com.brinera.analyzer.repository.IHYAReposPoolManager poolmgr = null;
    /**
     * Every getConnection and releaseConnection call in this class passes this name.
     */
    protected String m_strConnName;

    // Security properties
    protected com.brinera.analyzer.security.IHYASecProps m_ISecProps = null;

    // Security Permission Values
    protected static final java.lang.Integer ACCESS_ADD      = new java.lang.Integer(1);
    /**
     * In this class, ACCESS_ADD is only checked against object ID "0". ACCESS_READ, OP_UPDATE and
     * DELETE_PRIV are checked against a specific ID passed in by the caller.
     */
    protected static final java.lang.Integer ACCESS_READ     = new java.lang.Integer(2);
    protected static final java.lang.Integer OP_UPDATE       = new java.lang.Integer(3);
    protected static final java.lang.Integer DELETE_PRIV     = new java.lang.Integer(4);
    /**
     * FIVE is passed to checkUserGroupPermission by listPolicies (against ID "0") and by
     * listSessions (against userGrpId).
     */
    protected static final java.lang.Integer FIVE            = new java.lang.Integer(5);

    /**
     * Maps roleId onto the object userRoleId in tblUserAndGroupHasRoleMap. The caller needs update
     * rights on userRoleId and add rights on roles, the latter checked against ID "0" rather than
     * roleId. Both checks run before any SQL, so a denial leaves the table untouched.
     */
    public Boolean grantRole(String userId, String userRoleId, String roleId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        StringBuffer sql = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userRoleId, OP_UPDATE);
            // A denial thrown here is caught by this method's own catch blocks and rethrown with
            // the same message, so the caller still sees the text looked up in res.
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("U Cannot all role to U"));


            //check Add priv. in the rolesobj 
            permission = checkRolePermission(userId, "0", ACCESS_ADD);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot add Role to U"));


            //Insert role to the user
            sql = new StringBuffer();
            sql.append("INSERT " + "INTO " + "tblUserAndGroupHasRoleMap " + "(ObjID, RID) " + "VALUES ");
	    // Both IDs go through sqlId, so only a decimal number is spliced into the statement. A
	    // null or non-numeric ID fails there and ends as RepositoryException before anything is
	    // executed.
	    sql.append("(" + sqlId(userRoleId) + "," + sqlId(roleId) + ")");

            // permission is already true at this point, so the method returns TRUE whenever the
            // insert runs without an exception, even if count is 0.
            int count = executeUpdateStatement(sql.toString());
            if (count > 0)
                permission = true;

            return permission;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            // Only the message of the caught exception is carried over. The codes 200, 2 and false
            // are the same for every failure in this class, so callers cannot tell a denial from a
            // database error by code.
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
    }

    /**
     * Removes the mapping of roleId from the object userRoleId. The caller needs update rights on
     * userRoleId and delete rights on roleId itself, whereas grantRole checks add rights against
     * ID "0".
     */
    public Boolean revokeRole(String userId, String userRoleId, String roleId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        StringBuffer sql = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userRoleId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete Role from U"));


            //check Delete priv. in the roles obj 
            permission = checkRolePermission(userId, roleId, DELETE_PRIV);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete Role"));


            //Delete role from user
            sql = new StringBuffer();
	    sql.append("DELETE " + "FROM " + "tblUserAndGroupHasRoleMap " + "WHERE ");
	    // ObjID and RID must both match, so only this one pairing is removed; other roles of the
	    // object and other holders of the role stay. The trailing space keeps the ID apart from
	    // the AND that follows.
	    sql.append("ObjID = " + sqlId(userRoleId) + " ");
	    sql.append("AND RID = " + sqlId(roleId));

            // A count of 0 means no such mapping existed. The method still returns TRUE in that
            // case, since permission is already true.
            int count = executeUpdate3(sql.toString());
            if (count > 0)
                permission = true;

            return permission;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
    }

    // Links a report group to a user with the read access level
    public String getPolicyValue(String userId, String rptGrpId, String userGrpId, String credentials) throws java.rmi.RemoteException {
        // The caller needs update rights on the user object userGrpId and add rights on report
        // groups; the add check runs against ID "0", not rptGrpId.
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;
        String objId = null;
        // m_ISecProps must be set before this method runs. It is read before the try, so a failure
        // on this line is not turned into RepositoryException.
        String accessLevel = m_ISecProps.getProperty("Read");

        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Add RptGrp to U"));


            //check Add priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, "0", ACCESS_ADD);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Add RptGrp to U"));

            // The connection is only taken after both checks pass, so a denial never borrows one
            // from the pool.
            conn = poolmgr.getConnection(m_strConnName);
            // Isolation is set before auto-commit is switched off so that it covers the whole
            // transaction. JDBC leaves a change of isolation in the middle of a transaction up to
            // the driver.
            conn.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
            // With auto-commit off, the statements insertObjLink runs on this connection stay
            // uncommitted until a commit is issued on it.
            conn.setAutoCommit(false);

            // Populate the instance vars of HYASecMSSQLObjLink and HYASecMSSQLObjLinkProps
            objLinkProps.setCredentials(credentials);
            objLink.setAccessLevel(accessLevel);
            objLink.setObjId(rptGrpId);
            // The link's user field holds userGrpId, the object receiving access, not userId, the
            // caller whose rights were checked.
            objLink.setUserId(userGrpId);
            objLink.setProps(objLinkProps);
            objId = insertObjLink(
                        (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone(), conn, true);

            return objId;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            // conn is still null here when the failure came before getConnection, a denial for
            // example; that null is passed to releaseConnection as is.
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                // If releasing fails, this exception replaces the original one, and the caller
                // sees the release message instead of aex's.
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Changes the existing link between report group rptGroupId and userGrpId. The caller needs
     * update rights on both the user object userGrpId and the report group rptGroupId.
     */
    public Boolean setPolicyValue(String userId, String rptGroupId, String userGrpId, String accessLevel, String credentials) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Update RptGrp to U"));

            //check Update priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, rptGroupId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Update RptGrp to U"));

            HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();

            // The stored link is loaded first, so any field not supplied below keeps its stored
            // value.
            objLink.copyFrom(getObjLinkByObjAndUser(rptGroupId, userGrpId));

            // check whether accessLevel and credentials are null or empty
            if (null != accessLevel && !accessLevel.equals(""))
                objLink.setAccessLevel(accessLevel);

            // As with accessLevel above, a null or empty credentials value keeps the stored one,
            // so neither field can be set to empty through this method.
            if (null != credentials && !credentials.equals("")) {
                HYASecMSSQLObjLinkProps objlinkPropsHold = objLink.getProps();

                objlinkPropsHold.setCredentials(credentials);
                objLink.setProps(objlinkPropsHold);
            }

            updateObjLink(userId, (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone()); 

            // Only TRUE is ever returned; a denial or failure arrives as RepositoryException,
            // never as FALSE.
            return permission;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }
            String m = jdbcex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
    }

    /**
     * Deletes the report-group links between rptGrpId and userGrpId through deleteObjLinks. The
     * caller needs update rights on the user object userGrpId and delete rights on rptGrpId.
     */
    public Boolean hasPermission(String userId, String rptGrpId, String userGrpId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete RptGrp from U"));


            //check Delete priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, rptGrpId, DELETE_PRIV);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete RptGrp from U"));

            deleteObjLinks(userId, rptGrpId, userGrpId);
            success = permission;
            
            // success is TRUE here, because both checks passed; any failure leaves through the
            // catch blocks instead, so FALSE is never returned.
            return success;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Lists the user groups that the user userGrpId belongs to. The caller needs read rights on
     * that user object, and userGrpId is spliced in only after sqlId.
     */
    public java.util.LinkedList searchUsers(String userId, String userGrpId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.util.LinkedList list = new java.util.LinkedList();
        HYASecMSSQLUserGrp usrGrp =
        new HYASecMSSQLUserGrp();
        StringBuffer sql = null;

        try {
            //check Read priv. in the user obj 
            boolean permission = checkUserPermission(userId, userGrpId, ACCESS_READ);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("U Cannot get UG for U"));


            //Select the user groups the user is member of
            queryInto(new StringBuffer().append(
            "select ug.UGID, ug.Name, ug.Descrip ")
                    .append("from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u ")
                    .append("where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) ")
                    .append("AND u.USRID = ").append(sqlId(userGrpId)).toString(), usrGrp, list);

            // The returned list is the one created at the start of this call, so it is never null
            // and is not shared between calls.
            return list;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

     /**
     * Returns the user group IDs that the specified user is member of.
     * @parm String userId User ID.
     * @return String Comma delimited String that holds the user group IDs the
     *         specified user is member of.
     */

    protected String getUserGroupIds(String userId) throws java.rmi.RemoteException {
        String retStr = null;
        String tmpStr = null;
        StringBuffer sql = null;
        java.sql.PreparedStatement stmt = null;
        java.sql.Connection conn = null;
        java.sql.ResultSet rs = null;

        try {
            // Unlike the other queries in this class, the user ID is bound as a parameter, so it
            // is passed as given, without sqlId's parsing.
            sql = new StringBuffer();
            sql.append("select  ug.UGID "
                            + "from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u " +
            "where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=");
            sql.append("?");

            conn = poolmgr.getConnection(m_strConnName);
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, userId);
            rs = stmt.executeQuery();

            while (rs.next()) {
                tmpStr = String.valueOf(rs.getInt("UGID"));
                // IDs are joined in row order. Example: rows with UGID 3, 7 and 12 give "3,7,12",
                // and a single row 5 gives "5". With no rows retStr stays null, so callers get
                // null, not an empty string.
                if (null != retStr) {
                    retStr = new StringBuffer().append(retStr).append(",").append(tmpStr).toString();
                }
                else {
                    retStr = tmpStr;
                }
            } //end of var. result while loop

            //Clean up
            stmt.close();
            // Under JDBC, closing the statement also closed this result set, so this call has no
            // further effect.
            rs.close();
            // On success the connection is returned here; the catch blocks below return it on the
            // failure paths.
            poolmgr.releaseConnection(m_strConnName, conn); 

        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            // conn is null here if getConnection itself failed, and that null is passed on as is.
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }

        return retStr;
    }

    /**
     * Returns every user group, because the query has no filter. The check uses code FIVE on user
     * groups against ID "0", not against any particular group.
     */
    public java.util.LinkedList listPolicies(String userId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.util.LinkedList list = new java.util.LinkedList();
        HYASecMSSQLUserGrp usrGrp =
        new HYASecMSSQLUserGrp();
        StringBuffer sql = null;

        try {
            //check priv. in the user group obj 
            boolean permission = checkUserGroupPermission(userId, "0", FIVE);

            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Get all UG"));


            sql = new StringBuffer();
            // SELECT * hands queryInto whatever columns tblUserGroups has, whereas searchUsers
            // names UGID, Name and Descrip.
            sql.append("SELECT * FROM tblUserGroups");

            queryInto(sql.toString(),usrGrp,list);

            return list;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Lists RID and Name of the roles mapped to userGrpId, after checking code FIVE on that user
     * group. ObjID in tblUserAndGroupHasRoleMap holds user IDs in grantRole and revokeRole, and
     * user group IDs here and in changePassword.
     */
    public java.util.LinkedList listSessions(String userId, String userGrpId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.util.LinkedList list = new java.util.LinkedList();
        HYASecMSSQLRole role =
        new HYASecMSSQLRole();
        StringBuffer sql = null;

        try {
            //check priv. in the user group obj 
            boolean permission = checkUserGroupPermission(userId, userGrpId, FIVE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("UG cannot get Roles for UG"));


            sql = new StringBuffer();

            sql.append("SELECT r.RID, r.Name ")
                    .append("FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r ")
                    .append("WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = ")
                    .append(sqlId(userGrpId)).append(")");

            queryInto(sql.toString(), role, list);

            return list;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Removes roleId from the user group userGroupId with the same DELETE as revokeRole. The first
     * check runs through checkUserGroupPermission instead of checkUserPermission, and the caller
     * also needs delete rights on roleId. Returns TRUE even when no mapping was removed.
     */
    public Boolean changePassword(String userId, String userGroupId, String roleId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        StringBuffer sql = null;

        try {
            //check Update priv. in the user group obj 
            boolean permission = checkUserGroupPermission(userId, userGroupId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("UG Cannot detele Role from UG"));

            //check Delete priv. in the roles obj 
            permission = checkRolePermission(userId, roleId, DELETE_PRIV);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete role from UG"));

            sql = new StringBuffer();
	    sql.append("DELETE FROM tblUserAndGroupHasRoleMap WHERE ");
	    sql.append("ObjID = ");
	    // The trailing space keeps the ObjID value apart from the AND appended next.
	    sql.append(sqlId(userGroupId) + " ");
	    sql.append("AND RID = ");
	    sql.append(sqlId(roleId));

            // A count of 0 means no mapping existed; permission is already true, so the result is
            // still TRUE.
            int count = executeUpdate3(sql.toString());
            if (count > 0)
                permission = true;

            return permission;
        }

        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            String m = aex.getMessage(); 
           throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            String m = jdbcex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
    }

    // Links a report group to a user group with the read access level
    public String generatePassword(String userId, String rptGrpId, String userGrpId, String credentials) throws java.rmi.RemoteException {
        // Same steps as getPolicyValue, except that the first check is read rights, not update
        // rights, on the user group userGrpId.
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;
        String objId = null;
        // As in getPolicyValue, the "Read" property is read before the try, so m_ISecProps must
        // already be set.
        String accessLevel = m_ISecProps.getProperty("Read");

        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try {
            //check Read priv. in the user&groupobj 
            boolean permission = checkUserGroupPermission(userId, userGrpId, ACCESS_READ);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot add RptGrp to UG"));


            //check Add priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, "0", ACCESS_ADD);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot add RptGrp to UG"));

            // The connection is only taken once both checks pass; isolation is set before
            // auto-commit is switched off, as in getPolicyValue.
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            // Populate the instance vars of HYASecMSSQLObjLink and HYASecMSSQLObjLinkProps
            objLinkProps.setCredentials(credentials);
            objLink.setAccessLevel(accessLevel);
            objLink.setObjId(rptGrpId);
            objLink.setUserId(userGrpId);
            objLink.setProps(objLinkProps);
            objId = insertObjLink(
                        (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone(), conn, true);

            return objId;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Same steps as setPolicyValue, except that the first check runs through
     * checkUserGroupPermission on userGrpId. A null or empty accessLevel or credentials keeps the
     * stored value.
     */
    public Boolean verifyCredentials(String userId, String rptGroupId, String userGrpId, String accessLevel, String credentials) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserGroupPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot update RptGrp to U"));


            //check Update priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, rptGroupId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot update RptGrp to U"));

            // Populate the instance vars of HYASecMSSQLObjLink and HYASecMSSQLObjLinkProps
            HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();

            objLink.copyFrom(getObjLinkByObjAndUser(rptGroupId, userGrpId));

            // check whether accessLevel and credentials are null or empty
            if (null != accessLevel && !accessLevel.equals(""))
                objLink.setAccessLevel(accessLevel);

            if (null != credentials && !credentials.equals("")) {
                HYASecMSSQLObjLinkProps objlinkPropsHold = objLink.getProps();

                objlinkPropsHold.setCredentials(credentials);
                objLink.setProps(objlinkPropsHold);
            }

            updateObjLink(userId, (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone());
            // Only TRUE is ever returned; a denial or failure arrives as RepositoryException.
            return permission;
        }
        //Transform unexpected exception to RepositoryException
        catch (com.brinera.analyzer.utils.exception.AnalyzerException aex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.RepositoryException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
    }

    // Renders a numeric object ID as an SQL literal
    private static String sqlId(String id) {
        // Examples: " 42 " gives "42", "007" gives "7" and "-3" stays "-3". Empty, blank or
        // non-numeric text and values outside the long range throw NumberFormatException, and null
        // throws NullPointerException; the callers' catch blocks turn either into
        // RepositoryException. Because the result is re-rendered from a long, the text spliced
        // into SQL is only digits with an optional leading minus sign.
        return String.valueOf(Long.parseLong(id.trim()));
    }
}
