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
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.Vector;

/**
 * DB2 repository for object links. A link ties an object to a user or user group with an instance
 * permission and an optional properties row.
 */
public class HYAReposDB2
      extends ErrorLog
      implements IHYAReposDB2, IHYASecStd, Serializable {
   protected ResourceStrings res;
   protected IHYAReposPoolManager poolmgr = null;
   protected String m_strConnName;
   protected IHYASecProps m_ISecProps = null;
   /**
    * Operation and access codes handed to the permission checks.
    */
   protected static final Integer OP_ADD        = new Integer(1);
   protected static final Integer ACCESS_READ = new Integer(2);
   protected static final Integer ACCESS_UPDATE = new Integer(3);
   protected static final Integer ACCESS_DELETE = new Integer(4);
   protected static final Integer ACCESS_LIST   = new Integer(5);

   /**
    * Inserts the link and, when its property text is non-empty, a properties row first. Returns
    * the link's generated key as a decimal string.
    */
   protected String insertObjLink(HYASecObjLink a_ObjLink, Connection a_DBConnection,
                                  boolean a_autoCommit) throws RemoteException{
      Vector          v_SQLVector         = new Vector();
      HYASecDB2ObjLink    v_DBObjLink;
      HYASecDB2ObjLinkProps v_DBObjLinkProps;
      Integer                v_ObjLinkPID;
      String                 v_Result;
      SqlStatement    v_Query;

      v_DBObjLink = new HYASecDB2ObjLink();
      v_DBObjLinkProps = new HYASecDB2ObjLinkProps();
      v_ObjLinkPID = null;
      v_DBObjLink.copyFrom(a_ObjLink);
      v_DBObjLinkProps.copyFrom(a_ObjLink.getObjLinkProps());
      // A null or empty property text inserts no properties row, and the link keeps the LPID
      // copied from a_ObjLink.
      if (v_DBObjLinkProps.getProp() != null &&
          !v_DBObjLinkProps.getProp().equals("")) {
         v_Query = new SqlStatement();
         v_Query.setSql("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
         v_Query.setKeyColumn("AUTO_ID");
         v_Query.setBinding(v_DBObjLinkProps);
         v_SQLVector.add(v_Query);
         // The property row is inserted first, without committing, because its generated key
         // becomes this link's LPID. The link insert must therefore stay after it.
         v_ObjLinkPID = new Integer(executeBatchWithIds(v_SQLVector,
               a_DBConnection, false));
         v_DBObjLink.setLinkPropId(v_ObjLinkPID.toString());
      }
      // The vector is cleared so the property insert is not executed a second time in the link
      // batch.
      v_SQLVector.clear();
      v_Query = new SqlStatement();
      v_Query.setSql(
            "INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
      v_Query.setKeyColumn("AUTO_ID");
      v_Query.setBinding(v_DBObjLink);
      v_SQLVector.add(v_Query);
      // Only this second batch uses the caller's autocommit setting.
      v_Result = new Integer(executeBatchWithIds(v_SQLVector,  a_DBConnection,
                                                 a_autoCommit)).toString();
      return(v_Result);
   }

   /**
    * Returns the link with the given id, or null when no row matches. The caller needs read access
    * on the link.
    */
   public HYASecObjLink getObjectLink(String a_UserLoginID, String a_ObjectLinkID)
      throws RemoteException
   {
      Boolean              v_Exists        = Boolean.FALSE;
      HYASecDB2ObjLink     v_DBObjLink     = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps = new HYASecDB2ObjLinkProps();
      String               v_sObjLinkPID   = null;
      try {
         // The permission check runs before any query. A refusal thrown here is caught by the
         // handlers below and rethrown with the same message.
         if (! this.checkObjectLinkPermission(a_UserLoginID, a_ObjectLinkID, ACCESS_READ)
                .booleanValue()) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot get Obj link Access"));
         }
         if (! query(
                  "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
                  "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                  "FROM (((tblObjLinks ol " +
                  "INNER JOIN  tblObjInstancePermissions op " +
                  "ON ol.IPID = op.IPID) " +
                  "LEFT OUTER JOIN tblObjLinkProps lp " +
                  "ON ol.LPID = lp.LPID) " +
                  "LEFT OUTER JOIN tblUsers u " +
                  "ON u.USRID = ol.AssignedToID) " +
                  "LEFT OUTER JOIN tblUserGroups ug " +
                  "ON ug.UGID = ol.AssignedToID " +
                  "WHERE LID = " + idLiteral(a_ObjectLinkID), v_DBObjLink))
            return(null);
         // Properties are read only when the link row has an LPID.
         v_sObjLinkPID = v_DBObjLink.getLinkPropId();
         if (v_sObjLinkPID != null) {
            query("SELECT LPID, Prop " +
                  "FROM tblObjLinkProps " +
                  "WHERE LPID = " +  v_sObjLinkPID, v_DBObjLinkProps);
         // The properties are attached only when an LPID was found.
         v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         }
      }
      catch (AnalyzerException a_Ex) {
         throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (JdbcException a_Ex) {
         throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Throwable a_Ex) {
         throw new RepositoryException(200, 2, false, a_Ex.getMessage(), a_Ex);
      }

      return (HYASecObjLink) (v_DBObjLink.clone());
   }

   /**
    * Looks up the link for an object and assignee without any permission check, so callers must
    * check first. Returns null when none matches.
    */
   protected HYASecObjLink loadObjLink(String a_sObjID, String a_sAssignedToID)
      throws RemoteException{
      HYASecDB2ObjLink         v_DBObjLink  = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkPropsAdapter  = new HYASecDB2ObjLinkProps();
      String             v_sObjLinkPID   = null;
      try {
         if (!query(
                  "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
                  "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
                  "FROM (((tblObjLinks ol " +
                  "INNER JOIN  tblObjInstancePermissions op " +
                  "ON ol.IPID = op.IPID) " +
                  "LEFT OUTER JOIN tblObjLinkProps lp " +
                  "ON ol.LPID = lp.LPID) " +
                  "LEFT OUTER JOIN tblUsers u " +
                  "ON u.USRID = ol.AssignedToID) " +
                  "LEFT OUTER JOIN tblUserGroups ug " +
                  "ON ug.UGID = ol.AssignedToID " +
                  "WHERE ObjID= " + idLiteral(a_sObjID) +
                  " AND AssignedToID= " + idLiteral(a_sAssignedToID), v_DBObjLink) )
            return(null);
         v_sObjLinkPID = v_DBObjLink.getLinkPropId();
         if (v_sObjLinkPID != null) {
            query("SELECT LPID, Prop " +
                  "FROM tblObjLinkProps " +
                  "WHERE LPID = " + v_sObjLinkPID,v_DBObjLinkPropsAdapter);
            // The LPID is set on the properties explicitly so that a later updateObjLink can
            // target this row. Its UPDATE uses getLinkPropId in the WHERE clause.
            v_DBObjLinkPropsAdapter.setLinkPropId(v_sObjLinkPID);
            v_DBObjLink.setLinkProps(v_DBObjLinkPropsAdapter);
         }
      }
      catch (Exception e) {
        String v_sError = e.getMessage();
        throw new RepositoryException(200, 2, false, v_sError);
      }

      return (HYASecObjLink) (v_DBObjLink.clone());
   }

   /**
    * Lists every link of an object. The list check is made against link id "0", not a particular
    * link.
    */
   public LinkedList listObjectLinks(String a_UserLoginID, String a_sObjectID)
      throws RemoteException{
      HYASecDB2ObjLink v_DBObjLink = new HYASecDB2ObjLink();
      LinkedList    v_LinkedList  = new LinkedList();
      try {
         if (!this.checkObjectLinkPermission(a_UserLoginID, "0", ACCESS_LIST)
                .booleanValue()) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot get all Obj Links"));
         }
         queryList(
               "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
               "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
               "FROM (((tblObjLinks ol " +
               "INNER JOIN  tblObjInstancePermissions op " +
               "ON ol.IPID = op.IPID) " +
               "LEFT OUTER JOIN tblObjLinkProps lp " +
               "ON ol.LPID = lp.LPID) " +
               "LEFT OUTER JOIN tblUsers u " +
               "ON u.USRID = ol.AssignedToID) " +
               "LEFT OUTER JOIN tblUserGroups ug " +
               "ON ug.UGID = ol.AssignedToID " +
               "WHERE ol.ObjID = " + idLiteral(a_sObjectID),
               v_DBObjLink, v_LinkedList);
      }
      catch (AnalyzerException a_Ex) {
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (JdbcException a_Ex) {
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
        String v_sError = e.getMessage();
        throw new RepositoryException(200, 2, false, v_sError);
      }
      return(v_LinkedList);

   }

   /**
    * Appends to a_LinkedList the links of the object assigned either to the user or to any of the
    * user's groups.
    */
   protected void fillObjLinks(String a_sUserLoginID, String a_sObjectID,
                               LinkedList a_LinkedList)
      throws RepositoryException {
      HYAReposDB2ObjLink v_DBObjLink = new HYAReposDB2ObjLink();
      String          v_UserGroupIDs = null;
      try{
         v_UserGroupIDs = this.getUserGroupIds(a_sUserLoginID);
         // With no groups the IN list would begin with a comma, so "0" keeps it valid. For
         // example, groups "3,5" and user 17 give "in(3,5,17)", and no groups give "in(0,17)".
         if (v_UserGroupIDs == null)
            v_UserGroupIDs = "0";
         queryList(
               "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
               "ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
               "FROM (((tblObjLinks ol " +
               "INNER JOIN  tblObjInstancePermissions op " +
               "ON ol.IPID = op.IPID) " +
               "LEFT OUTER JOIN tblObjLinkProps lp " +
               "ON ol.LPID = lp.LPID) " +
               "LEFT OUTER JOIN tblUsers u " +
               "ON u.USRID = ol.AssignedToID) " +
               "LEFT OUTER JOIN tblUserGroups ug " +
               "ON ug.UGID = ol.AssignedToID " +
               "WHERE (ol.ObjID = " + idLiteral(a_sObjectID) +
               " and AssignedToID in(" +
               v_UserGroupIDs + "," +
               idLiteral(a_sUserLoginID) +
               "))",
               v_DBObjLink, a_LinkedList);
      }
      catch (AnalyzerException a_Ex) {
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (JdbcException a_Ex) {
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
        String v_sError = e.getMessage();
        throw new RepositoryException(200, 2, false, v_sError);
      }

   }

   /**
    * Updates the properties row, when the property text is non-empty, and the link row in one
    * batch. Returns TRUE when the batch reports more than zero.
    */
   public Boolean updateObjLink(String a_UserLoginID, HYASecObjLink a_ObjLink)
      throws RemoteException {
      Vector                   v_SQLVector            = new Vector();
      SqlStatement              v_Query;
      HYASecDB2ObjLink         v_DBObjLink            = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps       = new HYASecDB2ObjLinkProps();
      Boolean                  r_UpdateObjLinkResult = Boolean.FALSE;

      v_DBObjLink.copyFrom(a_ObjLink);
      v_DBObjLinkProps.copyFrom(a_ObjLink.getObjLinkProps());
      if (v_DBObjLinkProps.getProp() != null &&
          !v_DBObjLinkProps.getProp().equals("")) {
         v_Query = new SqlStatement();
         // The properties row is addressed by the LPID already held in a_ObjLink's properties.
         v_Query.setSql("UPDATE tblObjLinkProps SET Prop = ?" +
                    " WHERE LPID = " + idLiteral(v_DBObjLinkProps.getLinkPropId()));
         v_Query.setBinding(v_DBObjLinkProps);
         v_SQLVector.add(v_Query);
      }
      v_Query = new SqlStatement();
      v_Query.setSql("UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ?" +
                 " WHERE LID = " + idLiteral(a_ObjLink.getLinkId()));
      v_Query.setBinding(v_DBObjLink);
      v_SQLVector.add(v_Query);
      if (executeBatch(v_SQLVector) > 0)
         r_UpdateObjLinkResult = Boolean.TRUE;
      return(r_UpdateObjLinkResult);
   }

   /**
    * Deletes the links of an object for one assignee, then every properties row that no link
    * references any more.
    */
   public Boolean deleteObjLinks(String a_UserLoginID,
                                         String a_sObjectID,
                                         String a_sAssignedToID)
      throws RemoteException{
      Connection v_DBConnection          = null;
      Vector     v_SQLVector             = new Vector();
      SqlStatement v_Query;
      Boolean    r_DeleteObjLinksResult  = Boolean.FALSE;

      v_Query = new SqlStatement();
      v_Query.setSql("DELETE FROM tblObjLinks" +
                 " WHERE ObjID= " + idLiteral(a_sObjectID) +
                 " AND AssignedToID= " + idLiteral(a_sAssignedToID));
      v_SQLVector.add(v_Query);
      // remove link properties no longer referenced by any link
      v_Query = new SqlStatement();
      // This must run after the link delete above, so that properties of the links just removed
      // count as unreferenced.
      v_Query.setSql("DELETE FROM tblObjLinkProps" +
                 " WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID " +
                 "FROM tblObjLinks ol WHERE ol.LPID > 0)");
      v_SQLVector.add(v_Query);
      r_DeleteObjLinksResult = new Boolean(executeBatchTx(v_SQLVector,
            v_DBConnection, true));

      return(r_DeleteObjLinksResult);
   }

   // Returns the link property ids of the given assignee as a comma-separated list, or null.
   protected String getLinkPropIds(String a_sAssignedToID)
      throws RemoteException{
      StringBuffer v_SQLBuffer     = null;
      Connection   v_DBConnection  = null;
      Statement    v_DBStatement   = null;
      ResultSet    v_DBResultSet   = null;
      String       r_ObjLinkPID    = null;
      String       v_sLinkPID      = null;
      try {
         v_SQLBuffer = new StringBuffer();
         // The inner join keeps only links that have a properties row. For example, LPIDs 4 and 9
         // come back as "4,9".
         v_SQLBuffer.append("Select tblObjLinks.LID, tblObjLinkProps.LPID ");
         v_SQLBuffer.append("from tblObjLinks, tblObjLinkProps ");
         v_SQLBuffer.append(" WHERE (tblObjLinks.LPID = tblObjLinkProps.LPID) AND (tblObjLinks.AssignedToID =");
         v_SQLBuffer.append(idLiteral(a_sAssignedToID));
         v_SQLBuffer.append(")");
         v_DBConnection   = poolmgr.getConnection(m_strConnName);
         v_DBStatement    = v_DBConnection.createStatement();
         v_DBResultSet    = v_DBStatement.executeQuery(v_SQLBuffer.toString());
         while (v_DBResultSet.next()) {
            // getInt reads a NULL column as 0.
            v_sLinkPID  = String.valueOf(v_DBResultSet.getInt("LPID"));
            if (r_ObjLinkPID != null)
               r_ObjLinkPID = r_ObjLinkPID + "," + v_sLinkPID;
            else
               r_ObjLinkPID = v_sLinkPID;
         }
         v_DBStatement.close();
         v_DBResultSet.close();
         // On success the connection is returned to the pool here.
         poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         v_DBResultSet  = null;
         v_DBStatement  = null;
         v_DBConnection = null;
         return(r_ObjLinkPID);
      }
      catch (JdbcException a_Ex) {
         // On failure the connection is released before the error is rethrown. A release failure
         // replaces the original message.
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }

         v_DBResultSet  = null;
         v_DBStatement  = null;
         v_DBConnection = null;
         throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }

         v_DBResultSet  = null;
         v_DBStatement  = null;
         v_DBConnection = null;
        throw new RepositoryException(200, 2, false, e.getMessage());
      }
   }
   /**
    * Creates a link of an object to a user. The caller needs update rights on that user and add
    * rights on databases, checked against id "0".
    */
   public String createObjectLink(String a_UserLoginID,
                                               String a_sObjectID,
                                               String a_sAssignedToID,
                                               String a_sLinkPropVal)
      throws RemoteException {
      Boolean                  r_DBCreateObjectLinkAccess  = Boolean.FALSE;
      Connection               v_DBConnection              = null;
      String                   r_CreateObjectLinkResult    = null;
      String                   v_CreateObjectLinkError     = null;
      // New links always get the permission id registered under "Update".
      String                   v_UpdatePermissionID        = m_ISecProps.getPermissionId("Update");
      HYASecDB2ObjLink     v_DBObjLink                 = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps            = new HYASecDB2ObjLinkProps();

      try {
         if (!checkUserPermission(a_UserLoginID, a_sAssignedToID,
                                    ACCESS_UPDATE).booleanValue()) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot add DB to U"));
         }
         if (! checkDatabasePermission(a_UserLoginID,
                  "0",OP_ADD).booleanValue()) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot add DB to U"));
         }
         v_DBObjLinkProps.setProp(a_sLinkPropVal);
         v_DBObjLink.setPermissionId(v_UpdatePermissionID);
         v_DBObjLink.setObjectId(a_sObjectID);
         v_DBObjLink.setAssignedToId(a_sAssignedToID);
         v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         r_CreateObjectLinkResult =
               this.addObjLink(a_UserLoginID, (HYASecObjLink) (v_DBObjLink.clone()));
      }
      catch (AnalyzerException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (JdbcException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
         throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
         throw new RepositoryException(200, 2, false, e.getMessage());
      }
      return(r_CreateObjectLinkResult);
   }

   /**
    * Changes the permission and/or property text of the existing link of an object and assignee.
    */
   public Boolean updateObjectLink(String a_UserLoginID,
                                               String a_sObjectID,
                                               String a_sAssignedToID,
                                               String a_sObjectInstnacePermID,
                                               String a_sLinkPropID)
      throws RemoteException {
      Boolean                  r_DBUpdateObjectLinkAccess  = Boolean.FALSE;
      Connection               v_DBConnection              = null;
      HYASecDB2ObjLink     v_DBObjLink                 = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps            = null;

      try {
         if (!checkUserPermission(a_UserLoginID, a_sAssignedToID,
                                    ACCESS_UPDATE).booleanValue()) {
            throw new RepositoryException(200, 2, false,
                                   res.getString("Cannot update DB for U"));
         }
         r_DBUpdateObjectLinkAccess = checkDatabasePermission(a_UserLoginID,
               a_sObjectID,ACCESS_UPDATE);
         if (! r_DBUpdateObjectLinkAccess.booleanValue())
            throw new RepositoryException(200, 2, false, res.getString("Cannot update DB for U"));
         v_DBObjLink.copyFrom(this.loadObjLink(a_sObjectID, a_sAssignedToID));
         // Only non-empty arguments override the stored values. Null or "" keeps what loadObjLink
         // read.
         if (a_sObjectInstnacePermID != null &&
             !a_sObjectInstnacePermID.equals(""))
            v_DBObjLink.setPermissionId(a_sObjectInstnacePermID);
         if (a_sLinkPropID != null &&
            ! a_sLinkPropID.equals("")) {
            v_DBObjLinkProps = v_DBObjLink.getLinkProps();
            // The argument is stored as the property text, not used as an LPID. The properties
            // keep the LPID loaded by loadObjLink.
            v_DBObjLinkProps.setProp(a_sLinkPropID);
            v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         }
         // The result of updateObjLink is not used.
         this.updateObjLink(a_UserLoginID, (HYASecObjLink) (v_DBObjLink.clone()));
      }
      catch (AnalyzerException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
         throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (JdbcException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
         throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
         throw new RepositoryException(200, 2, false, e.getMessage());
      }
      // The value returned is the database permission result, which is TRUE whenever this point is
      // reached.
      return(r_DBUpdateObjectLinkAccess);
   }
   /**
    * Removes an object's links for one assignee. The caller needs update rights on the user and
    * delete rights on the object.
    */
   public Boolean removeObjectLink(String a_UserLoginID,
                                               String a_sAssignedToID,
                                               String a_sObjectID)
      throws RemoteException {
      Boolean                  r_DBRemoveObjectLinkAccess  = Boolean.FALSE;

      try {
         if (! checkUserPermission(a_UserLoginID, a_sAssignedToID,
                                   ACCESS_UPDATE).booleanValue())
            throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for U"));

         r_DBRemoveObjectLinkAccess = checkDatabasePermission(a_UserLoginID,
                      a_sObjectID, ACCESS_DELETE);
        if (! r_DBRemoveObjectLinkAccess.booleanValue())
            throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for U"));
         // deleteObjLinks takes the object id before the assignee id, the reverse of this method's
         // parameter order.
         this.deleteObjLinks(a_UserLoginID, a_sObjectID, a_sAssignedToID);
      }
      catch (AnalyzerException a_Ex) {
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (JdbcException a_Ex) {
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
        throw new RepositoryException(200, 2, false, e.getMessage());
      }
      return(r_DBRemoveObjectLinkAccess);
   }

   /**
    * Same as createObjectLink, except that the assignee is checked as a user group.
    */
   public String getObjectLinkKey(String a_UserLoginID,
                                               String a_sObjectID,
                                               String a_sAssignedToID,
                                               String a_sLinkPropVal)
      throws RemoteException {
      Boolean                  r_DBCreateObjectLinkAccess  = Boolean.FALSE;
      Connection               v_DBConnection              = null;
      String                   r_CreateObjectLinkResult    = null;
      String                   v_CreateObjectLinkError     = null;
      String                   v_UpdatePermissionID        = m_ISecProps.getPermissionId("Update");
      HYASecDB2ObjLink     v_DBObjLink                 = new HYASecDB2ObjLink();
      HYASecDB2ObjLinkProps v_DBObjLinkProps            = new HYASecDB2ObjLinkProps();

      try {
         if (!checkUserGroupPermission(a_UserLoginID, a_sAssignedToID,
                                    ACCESS_UPDATE).booleanValue()) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot update UG"));
         }
         if (! checkDatabasePermission(a_UserLoginID,
                  "0",OP_ADD).booleanValue()) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot add DB"));
         }
         v_DBObjLinkProps.setProp(a_sLinkPropVal);
         v_DBObjLink.setPermissionId(v_UpdatePermissionID);
         v_DBObjLink.setObjectId(a_sObjectID);
         v_DBObjLink.setAssignedToId(a_sAssignedToID);
         v_DBObjLink.setLinkProps(v_DBObjLinkProps);
         r_CreateObjectLinkResult =
               this.addObjLink(a_UserLoginID, (HYASecObjLink) (v_DBObjLink.clone()));
      }
      catch (AnalyzerException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
        throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (JdbcException a_Ex) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
         throw new RepositoryException(200, 2, false, a_Ex.getMessage());
      }
      catch (Exception e) {
         try {
            poolmgr.releaseConnection(m_strConnName, v_DBConnection);
         }
         catch (JdbcException ex) {
              throw new RepositoryException(200, 2, false, ex .getMessage());
         }
         throw new RepositoryException(200, 2, false, e.getMessage());
      }
      return(r_CreateObjectLinkResult);
   }

   // Renders a numeric id as an SQL literal; a null id stays null.
   private static String idLiteral(String a_sId) throws RepositoryException {
      // A null id is returned as null, which string concatenation turns into the word null in the
      // SQL text.
      if (a_sId == null)
         return(null);
      try {
         return(String.valueOf(Long.parseLong(a_sId.trim())));
      }
      catch (NumberFormatException e) {
         throw new RepositoryException(200, 2, false, e.getMessage());
      }
   }

}
