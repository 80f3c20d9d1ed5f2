package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLogger;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Oracle-backed repository for object links, their link props and user-group membership. Every
 * failure that leaves a method becomes a RepositoryException(200, 2, false, message), which keeps
 * only the original message, not the original exception type.
 */
public class HYAReposOracle extends ErrorLogger implements IHYAReposOracle, IHYASecStd, Serializable {

    protected ResourceManager res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;

    /**
     * Action codes passed as the third argument of checkUserAccess, checkUserGroupAccess and
     * checkDatabasePermission.
     */
    protected static final Integer ADD_ACCESS = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACTION_GRANT = new Integer(3);
    protected static final Integer DELETE_ACCESS = new Integer(4);

    /**
     * Normalizes an id before it is appended to SQL text. The result holds only an optional minus
     * sign and digits. Null becomes "null", which fails to parse, so null, blank, non-numeric and
     * out-of-long-range input all throw RepositoryException.
     */
    private static String toId(String id) throws RepositoryException {
        try {
            // Trims, then round-trips through long, so " 0042 " becomes "42".
            return String.valueOf(Long.parseLong(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
    }

    /**
     * Appends to linkedList the links on objId that are assigned either to assignedToId itself or
     * to one of the groups returned by fetchUserGroupIds. The list is added to, not cleared.
     */
    protected void loadObjLinks(String assignedToId, String objId, LinkedList linkedList) throws RepositoryException {

        HYAReposOracleObjLink oracleObjLinks = new HYAReposOracleObjLink();
        // Fetch the links on the object that are assigned to the user or to any of the user's groups
        // into the given list
        try {
            String userGroupIds = fetchUserGroupIds(assignedToId);
            // With no groups, the IN list becomes "in(0,<id>)", which keeps the SQL valid instead
            // of producing "in(,<id>)".
            if (userGroupIds == null)
                userGroupIds = "0";

            StringBuffer queryString = new StringBuffer();
            queryString.append("SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName ");
            queryString.append("FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug ");
            // The (+) outer joins keep a link row even when it has no matching permission, props,
            // user or group row. Because AssignedToID is joined to both tblUsers and
            // tblUserGroups, usually only one of UserName and UserGroupName is filled.
            queryString.append("WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID (+) = ol.LPID) AND (u.USRID (+) = ol.AssignedToID) AND (ug.UGID (+) = ol.AssignedToID) AND ol.ObjID = ");
            queryString.append(toId(objId));
            // For example, group ids "3,8" and user 15 give "AssignedToID in(3,8,15)".
            queryString.append(" and AssignedToID in(");
            queryString.append(userGroupIds);
            queryString.append(",");
            queryString.append(toId(assignedToId));
            queryString.append(")");

            executeQueryInto(queryString.toString(), oracleObjLinks, linkedList);

        } catch (AnalyzerException ae) {
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }

    }

    /**
     * Rewrites one link row by LID and, when a prop value is given, its CLOB in tblObjLinkProps.
     * Returns TRUE only if the link update reports at least one affected row.
     */
    public Boolean updateObjLink(String userId, HYASecObjLink objLinks) throws RemoteException {
        Vector vector = new Vector();
        String updateQuery = null;
        Connection connection = null;
        Boolean status = Boolean.FALSE;
        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objLinkProps = new HYASecOracleObjLinkProps();

        objLink.copyFrom(objLinks);
        objLinkProps.copyFrom(objLinks.getLinkProps());

        try {
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // Auto-commit is off, so the empty_clob update, the locator select and the link update
            // must all run on this same connection; the uncommitted CLOB row is visible only here.
            connection.setAutoCommit(false);

            // A null or empty prop leaves the stored Prop CLOB unchanged.
            if (objLinkProps.getProp() != null && !objLinkProps.getProp().equals("")) {
                SqlStatement clobQueryStatement = new SqlStatement();
                //change the prop value field to empty clob to gain access to the lob locator
                updateQuery = "UPDATE tblObjLinkProps SET Prop = empty_clob() WHERE LPID = " + toId(String.valueOf(objLinkProps.getPropId()));
                clobQueryStatement.setSql(updateQuery);
                clobQueryStatement.setBinding(objLinkProps);
                vector.add(clobQueryStatement);

                // The third argument is false here and true on the final batch below. The CLOB
                // reset and the link update are meant to land together.
                executeBatchOn(vector, connection, false);
                //now fetch the lob locator handle back into the local object variable to process the update
                clobQueryStatement = new SqlStatement();
                StringBuffer lobQry = new StringBuffer();
                lobQry.append("SELECT Prop FROM tblObjLinkProps WHERE LPID = ").append(toId(String.valueOf(objLinkProps.getPropId())));
                clobQueryStatement.setSql(lobQry.toString());

                clobQueryStatement.setLobColumn("Prop");
                //queryClob stores the locator handle to the local object so that the update query can 
                //succeed. errors if this is not done
                objLinkProps.setPropClob(queryClob(clobQueryStatement, connection)); //query into first row for clob
            }


            StringBuffer linkUpdQry = new StringBuffer();
            linkUpdQry.append("UPDATE tblObjLinks ");
            linkUpdQry.append("SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? ");
            linkUpdQry.append("WHERE LID = ").append(toId(String.valueOf(objLinks.getLinkId())));

            // The vector still holds the empty_clob statement; without clearing it, that statement
            // would run again and wipe the CLOB just prepared.
            vector.clear();
            updateQuery = linkUpdQry.toString();
            SqlStatement updateStatement = new SqlStatement();
            updateStatement.setSql(updateQuery);
            updateStatement.setBinding(objLink);

            vector.add(updateStatement);

            if (executeBatchOn(vector, connection, true) > 0)
                status = Boolean.TRUE;
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        return status;
    }

    /**
     * Deletes every link on objId assigned to assignedToId, then deletes link props no longer
     * referenced by any link. Note the argument order: objId comes before assignedToId.
     */
    public Boolean deleteObjLinks(String userId, String objId, String assignedToId) throws RemoteException {
        Connection connection = null;
        Vector vector = new Vector();

        SqlStatement statement = new SqlStatement();
        String deleteQry = null;

        // The links must be deleted first. Otherwise their props would still be referenced and the
        // cleanup below would keep them.
        deleteQry = "DELETE FROM tblObjLinks WHERE ObjID= " + toId(objId) + " AND AssignedToID= " + toId(assignedToId);
        statement.setSql(deleteQry);
        vector.add(statement);

        statement = new SqlStatement();
        // The sweep is table-wide, not limited to this object. The LPID > 0 filter also keeps
        // nulls out of the subquery; a null there would make NOT IN match no rows and nothing
        // would be deleted.
        deleteQry = "DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
        statement.setSql(deleteQry);
        vector.add(statement);
        return new Boolean(executeStatements(vector, connection, true));
    }

    /**
     * Returns a comma-separated list of the LPIDs of links whose AssignedToID equals the argument.
     * The inner join skips links that have no props row.
     */
    protected String getLinkPropIds(String objLinkId) throws RemoteException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String linkId = null, lProp = null;
        try {
            StringBuffer query = new StringBuffer();
            query.append("Select tblObjLinks.LID, tblObjLinkProps.LPID from tblObjLinks, tblObjLinkProps ");
            query.append(" WHERE (tblObjLinks.LPID = tblObjLinkProps.LPID) AND (tblObjLinks.AssignedToID =");
            query.append("?").append(")");
            connection = poolmgr.getConnection(m_strConnName);
            statement = connection.prepareStatement(query.toString());
            statement.setString(1, objLinkId);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // LPID is read as an int, so values beyond the int range do not survive this step.
                lProp = String.valueOf(resultSet.getInt("LPID"));
                if (linkId != null)
                    linkId = new StringBuffer().append(linkId).append(",").append(lProp).toString();
                else linkId = lProp;
            }
            statement.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName, connection);
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);

        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        // Null when no row matched, so callers must handle null as well as a list.
        return linkId;
    }

    /**
     * Creates a link from objectId to assignedToId carrying the "Update" permission and the given
     * prop value, and returns the new link id from addObjLink.
     */
    public String createObjectLink(String userId, String objectId, String assignedToId, String value) throws RemoteException {
        Boolean status = Boolean.FALSE;
        Connection connection = null;
        String linkID = null;
        String objectLinkKey = m_ISecProps.getPermissionId("Update");
        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objLinkProps = new HYASecOracleObjLinkProps();
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot add DB to U"));
            // The add check is made against object id "0", not against objectId.
            if (!checkDatabasePermission(userId, "0", ADD_ACCESS).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot add DB to U"));

            objLinkProps.setProp(value);
            objLink.setPermissionId(objectLinkKey);
            objLink.setObjId(objectId);
            objLink.setAssignedToId(assignedToId);
            objLink.setLinkProps(objLinkProps);
            // A clone is passed, so addObjLink works on a copy of objLink.
            linkID = addObjLink(userId, (HYASecObjLink) objLink.clone());
        } catch (AnalyzerException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        return linkID;
    }

    /**
     * Changes the permission and/or prop of the existing link between objectId and assignedToId. A
     * null or empty key or value leaves that part as stored.
     */
    public Boolean updateObjectLink(String userId, String objectId, String assignedToId, String key, String value) throws RemoteException {
        Boolean status = Boolean.FALSE;
        Connection connection = null;

        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot update DB for U"));

            // This permission result is what the method returns. The result of updateObjLink is
            // not used, so TRUE means the checks passed, not that a row changed.
            status = checkDatabasePermission(userId, objectId, ACTION_GRANT);
            if (!status.booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot update DB for U"));

            HYASecOracleObjLink secObjLink = new HYASecOracleObjLink();
            HYASecObjLink objLink = findObjLink(objectId, assignedToId);
            secObjLink.copyFrom(objLink);

            if (key != null && !key.equals("")) {
                secObjLink.setPermissionId(key);
            }

            if (value != null && !value.equals("")) {
                // The props object from the link is modified in place and then set back on the
                // link before the update.
                HYASecOracleObjLinkProps objLinkProps = secObjLink.getOracleLinkProps();
                objLinkProps.setProp(value);
                secObjLink.setLinkProps(objLinkProps);
            }

            updateObjLink(userId, (HYASecObjLink) secObjLink.clone());
        } catch (AnalyzerException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Argument order is (userId, assignedToId, objectId), the reverse of deleteObjLinks. The
     * returned status is the delete-permission result, not the outcome of the delete.
     */
    public Boolean removeObjectLink(String userId, String assignedToId, String objectId) throws RemoteException {
        Boolean status = Boolean.FALSE;
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for U"));
            status = checkDatabasePermission(userId, objectId, DELETE_ACCESS);
            if (!status.booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for U"));
            deleteObjLinks(userId, objectId, assignedToId);
        } catch (AnalyzerException ae) {
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Despite the name, this creates a link from objectLinkID to the group groupId with the
     * "Update" permission and returns the new link id. It checks group access rather than user
     * access.
     */
    public String getObjectLinkKey(String userId, String objectLinkID, String groupId, String value) throws RemoteException {
        String objectLinkKey = null;
        Boolean status = Boolean.FALSE;
        Connection connection = null;
        String linkId = null;
        objectLinkKey = m_ISecProps.getPermissionId("Update");
        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objLinkProps = new HYASecOracleObjLinkProps();
        try {
            if (!checkUserGroupAccess(userId, groupId, ACTION_GRANT).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot update UG"));
            if (!checkDatabasePermission(userId, "0", ADD_ACCESS).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot add DB"));

            objLinkProps.setProp(value);
            objLink.setPermissionId(objectLinkKey);
            objLink.setObjId(objectLinkID);
            objLink.setAssignedToId(groupId);
            objLink.setLinkProps(objLinkProps);
            linkId = addObjLink(userId, (HYASecObjLink) objLink.clone());
        } catch (AnalyzerException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        return linkId;
    }

    /**
     * Performs the same update as updateObjectLink, so calling it changes the link, not just
     * checks it. It returns the permission result.
     */
    public Boolean checkObjectLinkAccess(String userId, String objectId, String assignedToId, String key, String value) throws RemoteException {
        Boolean status = Boolean.FALSE;
        Connection connection = null;
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot update DB for U"));

            status = checkDatabasePermission(userId, objectId, ACTION_GRANT);
            if (!status.booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot update DB for U"));

            HYASecOracleObjLink secObjLink = new HYASecOracleObjLink();
            HYASecObjLink objLink = findObjLink(objectId, assignedToId);
            secObjLink.copyFrom(objLink);

            if (key != null && !key.equals(""))
                secObjLink.setPermissionId(key);

            if (value != null && !value.equals("")) {
                HYASecOracleObjLinkProps objLinkProps = secObjLink.getOracleLinkProps();
                objLinkProps.setProp(value);
                secObjLink.setLinkProps(objLinkProps);
            }
            updateObjLink(userId, (HYASecObjLink) secObjLink.clone());
        } catch (AnalyzerException ae) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException ee) {
                throw new RepositoryException(200, 2, false, ee.getMessage());
            }
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        return status;
    }

    /**
     * Same checks and delete as removeObjectLink, with the same argument order.
     */
    public Boolean revokeAccess(String userId, String assignedToId, String objectId) throws RemoteException {
        Boolean status = Boolean.FALSE;
        try {
            if (!checkUserAccess(userId, assignedToId, ACTION_GRANT).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for UG"));

            status = checkDatabasePermission(userId, objectId, DELETE_ACCESS);
            if (!status.booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for UG"));

            deleteObjLinks(userId, objectId, assignedToId);
        } catch (AnalyzerException ae) {
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Adds newUserId to group groupId. The caller needs grant rights on the group and add rights
     * on the user. Returns the user check result; the insert result is not used.
     */
    public Boolean lockAccount(String userId, String groupId, String newUserId) throws RemoteException {
        Boolean status = Boolean.FALSE;
        try {
            if (!checkUserGroupAccess(userId, groupId, ACTION_GRANT).booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("UG Cannot add U to UG"));

            status = checkUserAccess(userId, newUserId, ADD_ACCESS);
            if (!status.booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("U Cannot add U to UG"));

            insertUserGroupMap(groupId, newUserId);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Returns TRUE only if the insert reports at least one affected row.
     */
    protected Boolean insertUserGroupMap(String groupId, String newUserId) throws RemoteException {
        String query = null;
        Boolean status = Boolean.FALSE;
        try {
            // The column order is USRID then UGID, so newUserId goes first and groupId second.
            query = new StringBuffer().append("INSERT INTO tblUsersInUserGroupMap (USRID, UGID) VALUES (").append(toId(newUserId)).append(",").append(toId(groupId)).append(")").toString();
            if (executeNonQuery(query) > 0)
                status = Boolean.TRUE;
        } catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }

        return status;
    }

    /**
     * Removes membersGroupId, matched against USRID, from group groupId.
     */
    public Boolean unlockAccount(String userId, String groupId, String membersGroupId) throws RemoteException {
        String query = null;
        Boolean status = Boolean.FALSE;

        try {
            status = checkUserGroupAccess(userId, groupId, ACTION_GRANT);
            if (!status.booleanValue())
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete U for UG"));

            query = new StringBuffer().append("DELETE FROM tblUsersInUserGroupMap WHERE UGID = ").append(toId(groupId)).append(" AND USRID = ").append(toId(membersGroupId)).toString();
            // Status is already TRUE after the access check, so the method returns TRUE even when
            // no membership row was deleted.
            if (executeUpdateQuery(query) > 0)
                status = Boolean.TRUE;


        } catch (AnalyzerException ae) {
            String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (JdbcException e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        } catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }

        return status;
    }

}
