package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

/**
 * Security repository operations that run SQL on the pooled JDBC connection named m_strConnName.
 * Every public method checks the caller's rights first and reports any failure as
 * RepositoryException(200, 2, false, message).
 */
public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable 
{
    //-----------------------------------------------------------------------//
    // Variable Declarations
    //-----------------------------------------------------------------------//
    protected ResourceStrings res;             // Resource Strings

    /**
     * The pool manager and security properties start as null and must be set before any method
     * that opens a connection or reads a property.
     */
    protected IHYAReposPoolManager poolmgr = null;           // Pool Manager
    protected String            m_strConnName;               // JDBC Connection name
    protected IHYASecProps      m_ISecProps= null;           // Security Properties

    //-----------------------------------------------------------------------//
    // Operation codes passed to the permission checks
    //-----------------------------------------------------------------------//
    protected static final Integer OP_ADD        = new Integer(1);
    protected static final Integer ACCESS_READ   = new Integer(2);
    protected static final Integer ACCESS_UPDATE = new Integer(3);
    protected static final Integer ACCESS_DELETE = new Integer(4);
    protected static final Integer ACCESS_LIST   = new Integer(5);

    /**
     *
     * grantRole
     *
     */
    public Boolean grantRole(String objuid, String roleid, String roleid2) 
    throws RemoteException {

        Boolean ret = Boolean.FALSE;
        String sqlInsertRole = null;

        try
        {       
            // Berechtigen, Role zu einem ObjUid hinzuzufuegen  ( opnr = ACCESS_UPDATE )
            if( !checkUserPermission(objuid, roleid, ACCESS_UPDATE) )
            {
                // A RepositoryException thrown for a refused check is caught below and rethrown
                // with the same message.
                throw new RepositoryException(200, 2, false, res.getString("U Cannot all role to U"));
            }

            // Berechtigen, eine Role hinzuzufuegen
            ret = checkRolePermission(objuid, "0", OP_ADD);
            if( !ret )
            {
                throw new RepositoryException(200, 2, false, res.getString("Cannot add Role to U"));
            }

            // ObjID comes from roleid and RID from roleid2, both as parsed numbers.
            sqlInsertRole = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("+toNumericId(roleid)+","+toNumericId(roleid2)+")";

            // ausfuehren 
            if (executeUpdate2(sqlInsertRole) > 0 )
                ret = Boolean.TRUE;
        }
        catch (AnalyzerException aex) 
        { 
            // Each catch rethrows as RepositoryException(200, 2, false, ...) carrying only the
            // message; the original exception is not passed on.
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (JdbcException jex) 
        { 
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

        return ret;

    }// grantRole()



    /**
     *
     * revokeRole
     *
     */
    public Boolean revokeRole(String objuid, String objuid2, String roleid) 
    throws RemoteException 
    {
        Boolean ret = Boolean.FALSE;
        String  sqlDelRole = null;

        try
        {  
            // berechtigen, Role zu einem ObjUid zu loeschen ( AccessRights )
            if (!checkUserPermission(objuid, objuid2, ACCESS_UPDATE))
            {
                throw new RepositoryException(200, 2, 
                    false, res.getString("Cannot delete Role from U"));
            }

            // berechtigen, eine Role zu loeschen
            ret = checkRolePermission(objuid, roleid, ACCESS_DELETE);
            if (!ret)
            {
                throw new RepositoryException(200, 2,
                    false, res.getString("Cannot delete Role"));
            }

            // Removes only the pairing of objuid2 with roleid in the map table; tblRoles is not
            // touched.
            sqlDelRole = "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+toNumericId(objuid2)+" AND RID = "+toNumericId(roleid);

            // ausfuehren 
            if (executeStatement(sqlDelRole) > 0 )
                ret = Boolean.TRUE;
        }
        catch (AnalyzerException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (JdbcException jex) 
        { 
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

        return ret;

    }// revokeRole

    /**
     * getPolicyValue
     */
    public String getPolicyValue(String ObjUid1, String ObjUid2, String ObjUid3, String policyValue)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;
        // The access right is read before the try, so a failure here reaches the caller unwrapped
        // instead of as RepositoryException.
        String str_objAtt_ObjUid = m_ISecProps.getProperty("Read");

        HYASecDB2ObjLink objatt = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objattprop = new HYASecDB2ObjLinkProps();

        try
        {
            // Both checks run before a connection is taken, so a refused call never holds a
            // connection. conn is still null in the catches when a check fails.
            if (!checkUserPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("Cannot Add RptGrp to U"));
            }

            if (!checkReportGroupPermission(ObjUid1, "0", OP_ADD))
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("Cannot Add RptGrp to U"));
            }

            conn = poolmgr.getConnection(m_strConnName);

            // Read-committed isolation and manual commit are set before the insert, which receives
            // this connection and true. This method itself never commits.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // Braucht den Rollback mechanism ...
            conn.setAutoCommit(false);

            // Create objattribs
            objattprop.setValue(policyValue);
            // The new link always gets the access right from the "Read" property; the caller's
            // policyValue goes only into the props value.
            objatt.setAccessRight(str_objAtt_ObjUid);
            objatt.setObjId(ObjUid2);
            objatt.setLinkedId(ObjUid3);
            objatt.setProps(objattprop);

            // Add
            return insertObjAttributes((HYASecObjLink)objatt.clone(), conn, true);
        }
        catch (AnalyzerException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(JdbcException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());
            }
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

    }// getPolicyValue()

    /**
     * setPolicyValue
     */
    public Boolean setPolicyValue(String ObjUid1, String ObjUid2, String ObjUid3, 
                String policyValue, String str_objAtt_ID) 
    throws RemoteException 
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;

        try
        {
            if (!checkUserPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("Cannot Update RptGrp to U"));
            }
            ret = checkReportGroupPermission(ObjUid1, ObjUid2, ACCESS_UPDATE);
            if (!ret)
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("Cannot Update RptGrp to U"));
            }

            HYASecDB2ObjLink objatt = new HYASecDB2ObjLink();
            // Starts from the stored link of ObjUid2 and ObjUid3, so fields not overwritten below
            // are written back as they were.
            objatt.copyFrom(loadObjLink(ObjUid2, ObjUid3));

            // A null or empty argument keeps the loaded value; only non-empty arguments overwrite.
            if( policyValue != null && !policyValue.equals("") ) 
                objatt.setAccessRight(policyValue);

            if( str_objAtt_ID != null && !str_objAtt_ID.equals("") ) 
            {
                HYASecDB2ObjLinkProps props = objatt.getProps(); 
                props.setValue(str_objAtt_ID);
                objatt.setProps(props);
            }

            updateObjLink(ObjUid1, (HYASecObjLink)objatt.clone());

            // ret is TRUE here, because the report-group check above passed.
            return  ret;
        }
        catch (AnalyzerException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(JdbcException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

    }// setPolicyValue()

    /**
     * hasPermission
     */
    public Boolean hasPermission(String ObjUid1, String ObjUid2, String ObjUid3)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;

        try
        {
            if (!checkUserPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new RepositoryException(200, 2,
                        false, res.getString("Cannot delete RptGrp from U"));
            }

            ret = checkReportGroupPermission(ObjUid1, ObjUid2, ACCESS_DELETE);
            if (!ret)
            {
                throw new RepositoryException(200, 2,
                        false, res.getString("Cannot delete RptGrp from U"));
            }

            // Links are deleted only after the update right on ObjUid3 and the delete right on
            // report group ObjUid2 are both confirmed.
            deleteObjLinks(ObjUid1, ObjUid2, ObjUid3);

            return  ret;
        }
        catch (AnalyzerException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch( JdbcException jex)
        {
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

    }// hasPermission()


    /**
     * searchUsers
     */
    public LinkedList searchUsers(String ObjUid1, String ObjUid2)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        LinkedList list = new LinkedList();
        HYASecDB2UserGrp ug = new HYASecDB2UserGrp();
        String strSqlCmd = null;

        try
        {
            // Vorlaeufiger Permission check...
            if (!checkUserPermission(ObjUid1, ObjUid2, ACCESS_READ))
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("U Cannot get UG for U"));
            }

            // Returns the groups of user ObjUid2. A user with no groups, or an unknown user, gives
            // an empty list.
            strSqlCmd = "select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u" +
                        " where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = "+toNumericId(ObjUid2);

            queryList(strSqlCmd, ug, list);
        }
        catch (AnalyzerException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(JdbcException jex)
        {
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

        return list;

    }


    /**
     * getUserGroupIds
     */
    protected String getUserGroupIds(String usrid) throws RemoteException
    {
        Connection conn = null;
        ResultSet rs = null;
        String uIds = null;
        String uGids = null;

        try 
        {
            String strSqlCmd = "select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID="+toNumericId(usrid);

            conn = poolmgr.getConnection(m_strConnName);
            Statement s = conn.createStatement();
            rs = s.executeQuery(strSqlCmd);

            // comma-separated list of the user's group ids
            while (rs.next()) 
            {
                int gid = rs.getInt("UGID");
                uIds = String.valueOf(gid);

                // Builds the list with no leading comma, so groups 3, 7 and 12 give "3,7,12". If
                // the user is in no group the result stays null, not an empty string.
                if( uGids != null )
                {
                    uGids = uGids + "," + uIds;
                }
                else
                {
                    uGids = uIds;
                }
            }

            s.close();
            rs.close();

            // On success the connection goes back to the pool here; the catches below release it
            // on failure.
            poolmgr.releaseConnection(m_strConnName, conn);
        }
        catch( JdbcException jex )
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch(JdbcException j ) {
                throw new RepositoryException(200, 2, false, j.getMessage());
            }
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(Exception ex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch(JdbcException j ) {
                throw new RepositoryException(200, 2, false, j.getMessage());
            }
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

        return uGids;
    }

    /**
     * listPolicies
     */
    public LinkedList listPolicies(String ObjUid1) throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        LinkedList list = new LinkedList();
        HYASecDB2UserGrp ug = new HYASecDB2UserGrp();
        String strSqlCmd = null;

        try 
        {
            //Permission check before start!
            if (!checkUserGroupPermission(ObjUid1, "0", ACCESS_LIST))
            {
                throw new RepositoryException(200, 2, false, res.getString("Cannot Get all UG" ));
            }

            // Reads every row of tblUserGroups. The check above uses object id "0", the same value
            // the OP_ADD checks pass.
            strSqlCmd = "SELECT * FROM tblUserGroups";

            queryList(strSqlCmd, ug, list);
        }
        catch (AnalyzerException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch( JdbcException jex )
        {
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(Exception ex)
        {
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

        return list;

    }

    /**
     * listSessions
     */
    public LinkedList listSessions(String ObjUid1, String ObjUid2)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        LinkedList list = new LinkedList();
        HYASecDB2Role role = new HYASecDB2Role();
        String strSqlCmd = null;

        try
        {
            if (!checkUserGroupPermission(ObjUid1, ObjUid2, ACCESS_LIST))
            {
                throw new RepositoryException(200, 2, false, 
                        res.getString("UG cannot get Roles for UG"));
            }

            // Lists the roles mapped to ObjUid2; map rows whose RID has no tblRoles entry are
            // dropped by the join.
            strSqlCmd = "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r " +
                        "WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + toNumericId(ObjUid2) + ")";

            queryList(strSqlCmd, role, list);
        }
        catch (AnalyzerException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch( JdbcException jex )
        {
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(Exception ex)
        {
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

        return  list;

    }

    /**
     * changePassword
     */
    public Boolean changePassword(String ObjUid1, String ObjUid2, String strPassword)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;

        String strSqlCmd = null;

        try
        {
            if (!checkUserGroupPermission(ObjUid1, ObjUid2, ACCESS_UPDATE))
            {
                throw new RepositoryException(200, 2, false, 
                        res.getString("UG Cannot detele Role from UG"));
            }

            // strPassword is used as a role id: it must pass the role delete check and is parsed
            // as the RID below.
            ret = checkRolePermission(ObjUid1, strPassword, ACCESS_DELETE);
            if (!ret)
            {
                throw new RepositoryException(200, 2, false, 
                        res.getString("Cannot delete role from UG"));
            }

            // Same delete as revokeRole, but guarded by user-group rights instead of user rights.
            strSqlCmd = "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + toNumericId(ObjUid2)+ " AND RID = " + toNumericId(strPassword);

            if (executeStatement(strSqlCmd) > 0 )
                ret = Boolean.TRUE;
        }
        catch (AnalyzerException aex) 
        { 
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage);	   
        }	
        catch( JdbcException jex )
        {
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage);		
        }
        catch(Exception ex)
        {
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage);
        }

        return ret;

    }

    /**
     * generatePassword
     */
    public String generatePassword(String ObjUid1, String ObjUid2, String ObjUid3, String policyValue)
    throws RemoteException
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;
        String str_objAtt_ObjUid = m_ISecProps.getProperty("Read");

        HYASecDB2ObjLink objatt =   new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objattprop = new HYASecDB2ObjLinkProps();

        try
        {
            //ACCESS RIGHT!
            if (!checkUserGroupPermission(ObjUid1, ObjUid3, ACCESS_READ))
            {
                throw new RepositoryException(200, 2,
                        false, res.getString("Cannot add RptGrp to UG"));
            }

            if (!checkReportGroupPermission(ObjUid1, "0", OP_ADD))
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("Cannot add RptGrp to UG"));
            }

            conn = poolmgr.getConnection(m_strConnName);

            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

            // geht den Rollback mechanism ...
            conn.setAutoCommit(false);

            // Create objattribs
            objattprop.setValue(policyValue);
            objatt.setAccessRight(str_objAtt_ObjUid);
            objatt.setObjId(ObjUid2);
            objatt.setLinkedId(ObjUid3);
            objatt.setProps(objattprop);

            // Add
            return insertObjAttributes((HYASecObjLink)objatt.clone(), conn, true);
        }
        catch (AnalyzerException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(JdbcException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());    
            }
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
    }// generatePassword()

    /**
     * verifyCredentials
     */
    public Boolean verifyCredentials(String ObjUid1, String ObjUid2, String ObjUid3, String policyValue, String str_objAtt_ID)
    throws RemoteException 
    {
        Boolean ret = Boolean.FALSE;
        Connection conn = null;

        try
        {
            // Same steps as setPolicyValue, except that the first check is against user-group
            // rights.
            if (!checkUserGroupPermission(ObjUid1, ObjUid3, ACCESS_UPDATE))
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("Cannot update RptGrp to U"));
            }

            ret = checkReportGroupPermission(ObjUid1, ObjUid2, ACCESS_UPDATE);
            if (!ret)
            {
                throw new RepositoryException(200, 2, 
                        false, res.getString("Cannot update RptGrp to U"));
            }

            HYASecDB2ObjLink objatt = new HYASecDB2ObjLink();
            objatt.copyFrom(loadObjLink(ObjUid2, ObjUid3));

            if( policyValue != null && !policyValue.equals("") ) 
                objatt.setAccessRight(policyValue);

            if( str_objAtt_ID != null && !str_objAtt_ID.equals("") ) 
            {
                HYASecDB2ObjLinkProps props = objatt.getProps(); 
                props.setValue(str_objAtt_ID);
                objatt.setProps(props);
            }

            updateObjLink(ObjUid1, (HYASecObjLink)objatt.clone());

            return  ret;
        }
        catch (AnalyzerException aex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = aex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch(JdbcException jex)
        {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = jex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }
        catch (Exception ex) 
        { 
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException j) {
                throw new RepositoryException(200, 2, false, j.getMessage());  
            }
            String strMessage = ex.getMessage(); 
            throw new RepositoryException(200, 2, false, strMessage); 
        }

    }// verifyCredentials()

    /**
     * Formats a numeric object id for use in an SQL statement.
     */
    private static String toNumericId(String id)
    {
        // A null id becomes the SQL literal null. In a WHERE clause "= null" matches no row, and
        // in the INSERT it writes NULL.
        if (id == null)
            return "null";
        // Long.parseLong accepts only an optional sign and digits, so only a parsed number reaches
        // the SQL text. For example, " 042 " becomes "42". Input such as "", "4a" or anything
        // above 9223372036854775807 throws NumberFormatException, which the callers' catch of
        // Exception rethrows as RepositoryException.
        return String.valueOf(Long.parseLong(id.trim()));
    }

}// HYAReposDB2
