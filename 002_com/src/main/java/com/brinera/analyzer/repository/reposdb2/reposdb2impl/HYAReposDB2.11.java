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
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Repository operations that link roles, reports and report groups to user groups, and object type
 * permissions to roles. Every public method checks the caller's rights first and reports any
 * failure as HYAReposException with code 200 and level 2.
 */
public class HYAReposDB2
    extends HYAErrorLog implements IHYAReposDB2, IHYASecStd, Serializable
{

    protected IHYAReposPoolManager       poolmgr                        = null;

    protected String                     m_strConnName;
    
    protected IHYASecProps                m_ISecProps                    = null;

    protected ResourceBundle             res;

    

    // constants to indicate the method of operation when authenticating access
    protected static final Integer       m_intAdd = new Integer( 1 );

    protected static final Integer       m_intGet = new Integer( 2 );

    protected static final Integer       m_intUpdate = new Integer( 3 );

    protected static final Integer       m_intDelete = new Integer( 4 );

    protected static final Integer       m_intSuper = new Integer( 5 );

    /*
     *  Role Object API
     */

    public Boolean addRoleToUserGrp( String strUser,
                                     String  strUGID,
                                     String  strRoleID)
    throws RemoteException
    {
        Connection conn = null;
        Boolean result = Boolean.FALSE;
        try
        {
            //First Authenticate user against UG
            Boolean result0 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate );
            if( !result0.booleanValue() )
            throw new HYAReposException( 200,
                    2, false, res.getString("UG Cannot add Role to UG"));


            // Now authenticate user to add role
            Boolean result1 = authenticateRoleAccess( strUser, "0", m_intAdd );
            if( !result1.booleanValue() )
            throw new HYAReposException( 200, 2, false,
                                res.getString("Cannot add Role to UG"));

            result = result1;

            StringBuffer sb = new StringBuffer();

            sb.append("INSERT INTO tblUserAndGroupHasRoleMap ");
            sb.append("(ObjID, RID) ");
            sb.append("VALUES ");
            sb.append("(" + numericId(strUGID) + ",");
            sb.append(numericId(strRoleID) + ")");

            int intResult = executeInsert( sb.toString() );

            if( intResult > 0 ) result = Boolean.TRUE;
        }
  	catch( HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
  	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }

        return result;
    }

    public Boolean deleteRoleFromUserGrp( String strUser,
                                          String  strUGID,
									      String  strRoleID)
    throws RemoteException
    {
        Boolean result = Boolean.FALSE;
        Connection conn = null;
        
        try
        {
			Boolean result0 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate );
			if( !result0.booleanValue() )
			throw new HYAReposException( 200, 
					2, false, res.getString("UG Cannot detele Role from UG"));

          // Now authenticate user to delete the role
            
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intDelete );
            if( !result1.booleanValue() )
                throw new HYAReposException( 200, 2, false,
                                    res.getString("Cannot delete role from UG"));

            result = result1;
                                 
			StringBuffer sb = new StringBuffer();

			sb.append("DELETE FROM tblUserAndGroupHasRoleMap ");
			sb.append("WHERE ");
			sb.append("ObjID = " + numericId(strUGID));
			sb.append(" AND RID = " + numericId(strRoleID));

			int intResult = executeDelete( sb.toString() );

			if( intResult > 0 ) result = Boolean.TRUE;
        }
      	catch( HYAClassCreateException cnf )
      	{
            String strMesg = cnf.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
       	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }


        return result;
    }

/*
 * Add Report to UserGrp.  This will set the
 * linkproperties of the instance.
 */
    public String addReportToUserGrp(String strUser,
                                     String strRptID,
                                     String strUGID,
                                     String strLinkProps)
           throws RemoteException

    {
        Boolean result = Boolean.FALSE;
        String objInstPermID = "0";
        Connection conn = null;
        String ID = null;


        // The new link always starts with the "Read" instance permission. This lookup runs outside
        // the try, so a failure here is not wrapped as HYAReposException.
        objInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();


        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot Add rpt to UG"));
            }

            // Now authenticate user to add a report
            Boolean result2 = authenticateReportAccess( strUser, "0", m_intAdd);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot Add rpt to UG"));
            }
            
            conn = poolmgr.getConnection( m_strConnName );
            // Read-committed isolation and manual commit are set before the connection is passed
            // on with the link.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);


            // Link properties are stored as given, with no blank or null check, unlike the update
            // methods.
            objLinkProps.setObjLinkProperties(strLinkProps);
            objLink.setInstPermID(objInstPermID);
            objLink.setObjectID( strRptID);
            objLink.setAssignedToID(strUGID);
            objLink.setLinkProps(objLinkProps);

            // On success the connection is handed to addObjectLink. This method releases it only
            // in the catch blocks below.
            ID = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);
        }
	catch(HYAClassCreateException cnf ) {
            // If releasing the connection fails, that error is thrown instead and the original
            // failure message is lost. The same holds in every catch below that releases a
            // connection.
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
        catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
            return ID;
    }

    /*
     * Updates the report InstPerm and LinkProps for the UserGrp. A blank
     * or null argument leaves the referenced value unchanged.
     */

    public Boolean updateReportForUserGrp(String strUser,
                                     String strRptID,
                                     String strUGID,
                                     String strInstPermID,
                                     String strLinkProps)
           throws RemoteException
    {
        Boolean result = Boolean.FALSE;

        Connection conn = null;
        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update Rpt for UG"));
            }

            // Now authenticate user to update the report
            Boolean result2 = authenticateReportAccess( strUser, strRptID, m_intUpdate);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update Rpt for UG"));
            }

            HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();

            // The existing link for this report and user group is the base, so fields not
            // overridden below keep their stored values.
            objLink.copy(getObjLinkByObjectID(strRptID, strUGID));

            // A null or empty argument leaves the stored instance permission unchanged.
            if(((strInstPermID != null) && (!strInstPermID.equals("")))){
                objLink.setInstPermID(strInstPermID);
            }
            // The stored link properties object is edited in place and set back on the link,
            // rather than replaced.
            if(((strLinkProps != null) && (!strLinkProps.equals("")))){
                HYASecDB2ObjLinkProps objLinkProps = (HYASecDB2ObjLinkProps)objLink.getLinkProps();
                objLinkProps.setObjLinkProperties(strLinkProps);
                objLink.setLinkProps(objLinkProps);
            }

            // A clone is passed, so later changes to objLink here do not reach the update.
            updateObjLink(strUser, (HYASecObjLink)objLink.clone());

            result = result2;
        }
      	catch( HYAClassCreateException cnf )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }


    /*
     * Delete the Report from the UserGrp
     */

    public Boolean deleteReportFromUserGrp(String strUser,
                                     String strRptID,
                                     String strUGID)
           throws RemoteException

    {
        Boolean result = Boolean.FALSE;
        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delte Rpt fro UG"));
            }

            // Now authenticate user to delete the report
            Boolean result2 = authenticateReportAccess( strUser, strRptID, m_intDelete);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delete Rpt fro UG"));
            }

            // The link is removed by report ID and user group ID under strUser. Both checks above
            // must pass first: Update on the group and Delete on the report.
            deleteObjLink(strUser, strRptID, strUGID);

            result = result2;
        }
  	catch( HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }

    /*
     * Add Report Group to UserGroup
     */

    public String addReportGrpToUserGrp(String strUser,
                                             String strRptGrpID,
                                             String strUGID,
                                             String strLinkProps)
           throws RemoteException
    {
        Boolean result = Boolean.FALSE;
        String objInstPermID = "0";
        Connection conn = null;
        String ID = null;


        objInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();


        try{
            // Only Get rights on the user group are checked here, while adding a single report
            // checks Update.
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intGet);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot add RptGrp to UG"));
            }

            // The report group add check uses object ID "0", not strRptGrpID.
            Boolean result2 = authenticateReportGroupAccess( strUser, "0", m_intAdd);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot add RptGrp to UG"));
            }
            
            conn = poolmgr.getConnection( m_strConnName );
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            objLinkProps.setObjLinkProperties(strLinkProps);
            objLink.setInstPermID(objInstPermID);
            objLink.setObjectID( strRptGrpID);
            objLink.setAssignedToID(strUGID);
            objLink.setLinkProps(objLinkProps);

            // The same connection hand-off and release-on-failure rule as in addReportToUserGrp
            // applies here.
            ID = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);
        }
  	catch( HYAClassCreateException cnf )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }

        return ID;
        
    }

    /*
     * Change the InstPerm for the ReportGrp. The UGID refers to the target
     * UserGroup. A blank or Null parameter is considered as no change to the 
     * referenced value.
     */
    public Boolean updateReportGrpForUserGrp(String strUser,
                                     String strRptGrpID,
                                     String strUGID,
                                     String strInstPermID,
                                     String strLinkProps)
           throws RemoteException
    {
        Boolean result = Boolean.FALSE;

        Connection conn = null;

        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update RptGrp to U"));
            }

            // Now authenticate user to update the report group
            Boolean result2 = authenticateReportGroupAccess( strUser, strRptGrpID, m_intUpdate);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update RptGrp to U"));
            }

            HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();

            // The stored link for this report group and user group is copied first. A blank or
            // null argument below keeps the copied value.
            objLink.copy(getObjLinkByObjectID(strRptGrpID, strUGID));

            if(((strInstPermID != null) && (!strInstPermID.equals("")))){
                objLink.setInstPermID(strInstPermID);
            }
            if(((strLinkProps != null) && (!strLinkProps.equals("")))){
                HYASecDB2ObjLinkProps objLinkProps = (HYASecDB2ObjLinkProps)objLink.getLinkProps();
                objLinkProps.setObjLinkProperties(strLinkProps);
                objLink.setLinkProps(objLinkProps);
            }

            updateObjLink(strUser, (HYASecObjLink)objLink.clone());

            result = result2;
        }
  	catch( HYAClassCreateException cnf )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }


    /*
     * Delete the Report Group from the UserGroup
     */

    public Boolean deleteReportGrpFromUserGrp(String strUser,
            String strRptGrpID, String strUGID)
    throws RemoteException

    {
        Boolean result = Boolean.FALSE;
        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delete RptGrp from UG"));
            }

            // Now authenticate user to delete the report group
            Boolean result2 = authenticateReportGroupAccess( strUser, strRptGrpID, m_intDelete);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delete RptGrp from UG"));
            }

            // Deletion runs only after Update on the user group and Delete on the report group
            // both pass.
            deleteObjLink(strUser, strRptGrpID, strUGID);

            result = result2;
        }
  	catch( HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }

    /*
     * Return all defined Roles
     * A specialized Mngr right authorisation is needed to call it
     */

    public LinkedList getRoles(String strUser) throws RemoteException {

        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecDB2Role objRole = new HYASecDB2Role();
        Connection conn = null;


        try {
            // Listing all roles needs the Super operation code, checked against role ID "0" rather
            // than a specific role.
            Boolean result1 = authenticateRoleAccess(strUser, "0", m_intSuper);
            if (!result1.booleanValue()) {
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot get all Roles"));
            }

            StringBuffer sb = new StringBuffer();

            // Every column of tblRoles is selected, so result rows follow the table's column
            // layout.
            sb.append("SELECT * FROM tblRoles ");

            // The boolean result of executeSelect is ignored; rows are collected in results.
            boolean bResult = executeSelect( sb.toString(), objRole, results );
        }
	catch(HYAClassCreateException cnf ) {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
     	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }

        return results;

    }

    /*
     * Allows viewing of the Users for a given Role
     */

     public LinkedList getUsersForRole(String strUser, String strRoleID)
                throws RemoteException{
        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecDB2User objUser = new HYASecDB2User();
        Connection conn = null;

        try{
            // Get rights on the requested role are required before its members are listed.
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intGet);

            if(!result1.booleanValue())
            {
                throw new HYAReposException(200,
                    2, false,
                    res.getString("Cannot get U for Roles"));
            }

            StringBuffer sb = new StringBuffer();

            sb.append("SELECT ");
            sb.append("u.USRID, ");
            sb.append("u.LoginPwd, ");
            sb.append("u.Name, ");
            sb.append("u.LoginID, ");
            sb.append("u.Perms ,");
            sb.append("u.PwdChange ,");
            sb.append("u.LastPwdDate, ");
            sb.append("c.Ident, ");
            sb.append("c.AuthSrvrID, ");
            sb.append("a.AuthTypeID, ");
            // The quotes keep the alias in mixed case. DB2 folds unquoted identifiers to upper
            // case, so a reader asking for AuthSrvrName would not match without them.
            sb.append("a.Name \"AuthSrvrName\" ");
            sb.append("FROM ");
            sb.append("tblUsers u, ");
            sb.append("tblUserCredentials c, ");
            sb.append("tblRoles r, ");
            sb.append("tblUserAndGroupHasRoleMap ughrm, ");
            sb.append("tblAuthSrvr a ");
            sb.append("WHERE ");
            sb.append("(c.AuthSrvrID = a.AuthSrvrID) AND ");
            // The closing parentheses separate these fragments from the following AND, so no space
            // is needed. A fragment edited to end without one would run into the next keyword.
            sb.append("(u.USRID = c.USRID)");
            // ObjID in tblUserAndGroupHasRoleMap is matched against user IDs here and against
            // group IDs in getUserGrpsForRole, so the map holds both kinds of member.
            sb.append("AND (u.USRID = ughrm.ObjID)");
            sb.append("AND (ughrm.RID=r.RID) AND ");
            sb.append("r.RID = ");
            sb.append(numericId(strRoleID));

            boolean bResult = executeSelect( sb.toString(), objUser, results );

        }
        catch(HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            // Unlike the other methods, this one passes the cause along with the message.
            throw new HYAReposException(200, 2, false, strMesg, cnf);
        }
       	catch( HYAJDBCException sql )
        {
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg, sql);
        }
       	catch( Throwable sql )
       	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg, sql);
        }
            return results;
    }

    /*
     * Allows viewing of the UserGrps for a given Role
     */

    public LinkedList getUserGrpsForRole(String strUser, String strRoleID)
                throws RemoteException{
            
        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecDB2UserGrp objUserGrp = new HYASecDB2UserGrp();
        Connection conn = null;

        try{
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intGet);

            if(!result1.booleanValue())
            {
                throw new HYAReposException(200,
                    2, false,
                    res.getString("Cannot get UG for Role"));
            }

            StringBuffer sb = new StringBuffer();

            sb.append("select ug.UGID, ug.Name, ug.Descrip ");
            sb.append("from ");
            sb.append("tblUserGroups ug, ");
            sb.append("tblRoles r , ");
            sb.append("tblUserAndGroupHasRoleMap ughrm ");
            sb.append(" where ");
            // Only groups holding a map row for this role are returned.
            sb.append("(ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) ");
            sb.append("AND r.RID = ");
            sb.append(numericId(strRoleID));

            boolean bResult = executeSelect( sb.toString(), objUserGrp, results );
        }
  	catch(HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
            return results;

    }

    /*
     * Allows viewing of the Permissions for the given Role
     */

     public LinkedList getObjTypePermsForRole(String strUser, String strRoleID)
                    throws RemoteException{
        HYASecDB2ObjTypePerm objObjPerm = new HYASecDB2ObjTypePerm();
        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        Connection conn = null;

        try{
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intGet);

            if(!result1.booleanValue())
            {
                throw new HYAReposException(200,
                    2, false,
                    res.getString("Cannot get Role"));
            }

            StringBuffer sb = new StringBuffer();

            sb.append("SELECT ");
            sb.append("otp.PID, ");
            sb.append("otp.Name ");
            sb.append("FROM ");
            sb.append("tblPermsInRolesMap pirm, ");
            sb.append("tblObjTypePermissions otp ");
            sb.append("WHERE ");
            // Permissions come from tblPermsInRolesMap joined to tblObjTypePermissions on PID,
            // filtered to one role.
            sb.append("pirm.RID = " + numericId(strRoleID));
            sb.append(" AND ");
            sb.append("(pirm.PID = otp.PID)");

            boolean bResult = executeSelect( sb.toString(), objObjPerm, results );
        }
	catch( HYAClassCreateException cnf )
    {
      			String strMesg = cnf.getMessage();
          		throw new HYAReposException( 200, 2, false, strMesg);
    }
  	catch( HYAJDBCException sql )
  	{
        			String strMesg = sql.getMessage();
          		throw new HYAReposException( 200, 2, false, strMesg);
    }

        catch( Exception sql )
  	{
        			String strMesg = sql.getMessage();
          		throw new HYAReposException( 200, 2, false, strMesg);
   }

     return results;
  }

    /*
	 * Adds an ObjType Permission to a Role.
    */

     public Boolean addObjTypePermToRole(String strUser, String strRoleID, String strObjTypePermID)
                          throws RemoteException
   {

    Connection conn = null;
    Boolean result = Boolean.FALSE;

    try
    {
        // Adding a permission requires Update on the role and also Add on the permission being
        // linked.
        Boolean result0 = authenticateRoleAccess( strUser, strRoleID, m_intUpdate );
        if( !result0.booleanValue() )
        {
             throw new HYAReposException( 200, 2, false,
                                                res.getString("Cannot add ObjTypePerm to Role"));
         }

        Boolean result1 = authenticateObjectTypePermAccess(strUser, strObjTypePermID, m_intAdd );
        if( !result1.booleanValue() )
        {
            throw new HYAReposException( 200, 2, false,
                                                res.getString("Cannot add ObjTypePerm"));
        }

        result = result1;

        StringBuffer sb = new StringBuffer();

        // Column order is RID then PID, the reverse of the argument names' order in the insert for
        // user group roles.
        sb.append("INSERT INTO tblPermsInRolesMap ");
        sb.append("(RID, PID) ");
        sb.append("VALUES ");
        sb.append("(" + numericId(strRoleID) + ",");
        sb.append(numericId(strObjTypePermID) + ")");

        int intResult = executeInsert( sb.toString() );

        if( intResult > 0 ) result = Boolean.TRUE;
    }
    catch( HYAClassCreateException e )
    {
               String st = e.getMessage();
         throw new HYAReposException( 200, 2, false, st);
    }
    catch( HYAJDBCException e )
    {
               String st = e.getMessage();
         throw new HYAReposException( 200, 2, false, st);
    }
    catch(Exception e)
    {
              String st = e.getMessage();
         throw new HYAReposException( 200, 2, false, st);
    }

    return result;

    }

    /*
     * Deletes an ObjType Permission from a Role.
     */

    public Boolean deleteObjTypePermForRole(String strUser, String strRoleID, String strObjTypePermID)
    throws RemoteException
    {
        Boolean result = Boolean.FALSE;
        Connection conn = null;

        try
        {
            // Removing a permission from a role checks only Update on the role. The permission ID
            // itself is not checked.
            Boolean result0 = authenticateRoleAccess( strUser, strRoleID, m_intUpdate );
            if( !result0.booleanValue())
            {
                throw new HYAReposException( 200, 2, false,
                                                  res.getString("Cannot update Role"));
            }

            result = result0;

            StringBuffer sb = new StringBuffer();

            sb.append("DELETE FROM tblPermsInRolesMap ");
            // Both IDs are parsed by numericId, so a non-numeric role or permission ID fails
            // before the delete runs.
            sb.append("WHERE RID = " + numericId(strRoleID));
            sb.append(" AND PID = " + numericId(strObjTypePermID));

            int intResult = executeDelete( sb.toString() );
            if( intResult > 0 ) result = Boolean.TRUE;
        }
        catch( HYAClassCreateException e )
        {
                String st = e.getMessage();
        throw new HYAReposException( 200, 2, false, st);
        }
        catch( HYAJDBCException e )
        {
                String st = e.getMessage();
        throw new HYAReposException( 200, 2, false, st);
        }
        catch(Exception e)
        {
                String st = e.getMessage();
        throw new HYAReposException( 200, 2, false, st);
        }
        return result;
    }

    /*
     * Returns the given object ID as a numeric SQL literal.
     */
    private static String numericId(String strID)
    {
        // A null ID yields null, which string concatenation writes into the statement as the word
        // null.
        if (strID == null) return null;
        // Parsing and re-rendering means only a signed base-10 long reaches the SQL text. For
        // example, " 42 " becomes "42" and "007" becomes "7", while "4a" or a value beyond the
        // long range throws NumberFormatException. Callers catch that as Exception and rethrow it
        // as HYAReposException.
        return String.valueOf(Long.parseLong(strID.trim()));
    }
}
