package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A DB2 representation of the HYASecObjLink Object, which encapsulates an object identifier,
 * along with the ID of the object, the ID of the assigned-to object, the type of the 
 * assigned-to ID, and the object's link properties. In this implementation, the assigned-to
 * name and type are derived from the query result.
 *
 * 
 */
public class HYASecDB2ObjLink implements SqlTask, Serializable

{

   // the Link ID
   protected String m_strLID            = null;

   // the Object ID
   protected String m_strObjID          = null;

   // the ID of the Object to which this one is assigned
   protected String m_strAssignedToID   = null;

   // the assigned-to Object's name
   protected String m_strAssignedToName   = null;

   // the assigned-to Object's type.  can be one of the following:
   // 1. User
   // 2. UserGroup
   // 3. Other
   protected String m_strAssignedToType   = null;

   // the Instance Permission ID
   protected String m_strIPID           = null;

   // the Instance Permission name for the Instance Permission ID
   protected String m_strInstPermName   = null;

   // the Link Property ID
   protected String m_strLPID           = null;

   // the DB2ObjLinkProps derived from the Link Property ID
   protected HYASecDB2ObjLinkProps m_DB2LinkProps = null;

   /*---------------------------------------------------------------------------
   * HYASecDB2ObjLInk methods
   *--------------------------------------------------------------------------*/

   /**
    * The default HYASecDB2ObjLink constructor
    */
   public HYASecDB2ObjLink() {

      // clear() also allocates an empty link-properties object, so getLinkProps() is non-null
      // after construction.
      clear();
   }

   /**
    * Clear the HYASecDB2ObjLInk class
    */
   protected void clear() {

      m_strLID          = null;
      m_strObjID        = null;
      m_strAssignedToID = null;
      m_strAssignedToName = null;
      m_strIPID         = null;
      m_strInstPermName = null;
      m_strLPID         = null;

      // A fresh instance is created here rather than clearing the old one. Any reference
      // previously handed out by getLinkProps() is therefore left untouched.
      m_DB2LinkProps = new HYASecDB2ObjLinkProps();
   }

   /*---------------------------------------------------------------------------
   * SqlTask methods
   *--------------------------------------------------------------------------*/
   /**
    * Load the result of an executed Query into the HYASecDB2ObjLink
    * object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {

      try {

         // JDBC getInt returns 0 for an SQL NULL, so a NULL LID, ObjID, AssignedToID or IPID
         // becomes "0".
         setLID( Integer.toString( rs.getInt("LID") ) );
         setObjID( Integer.toString( rs.getInt("ObjID") ) );
         setAssignedToID( Integer.toString( rs.getInt("AssignedToID") ) );
         setIPID( Integer.toString( rs.getInt("IPID") ) );
         // LPID is read as a string so that an SQL NULL stays null. runUpdate then binds it as an
         // INTEGER NULL.
         setLPID( rs.getString("LPID") );
         // The "Name" column of this query is the instance-permission name.
         setInstPermName( rs.getString("Name") );

         String strUserName = rs.getString("UserName");
         String strUserGroupName = rs.getString("UserGroupName");

         // A user name takes precedence when both names are present. When neither is present, the
         // name is "N.A." and the type is "Other".
         if (strUserName != null) {
            setAssignedToName( strUserName );
            setAssignedToType( "User" );
         }
         else if (strUserGroupName != null) {
            setAssignedToName( strUserGroupName );
            setAssignedToType( "UserGroup" );
         }
         else {
            setAssignedToName( "N.A." );
            setAssignedToType( "Other" );
         }

      }
      catch (SQLException se) {
         throw new RepositoryException ( 200,
                              2,false,se.getMessage());
      }
      catch (Exception e) {
         throw new RepositoryException ( 200,
                              2,false,e.getMessage());
      }

   }

   /**
    * Set the fields of the HYASecDB2ObjLink object as parameters of the
    * prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {

      // Parameters are bound in the order ObjID, AssignedToID, IPID, LPID, at positions 1 to 4.
      // The link ID is not bound.
      int iColumnIndex = 1;
      try {
         // Integer.parseInt throws NumberFormatException on null or non-numeric text. That
         // exception is caught below and rethrown as a RepositoryException.
         ps.setInt(iColumnIndex++, Integer.parseInt( getObjID() ) );
         ps.setInt(iColumnIndex++, Integer.parseInt( getAssignedToID() ) );
         ps.setInt(iColumnIndex++, Integer.parseInt( getIPID() ) );

         // A null LPID is bound as a typed INTEGER NULL. The index is advanced after the if/else
         // for either branch.
         if ( getLPID() == null) {
            ps.setNull(iColumnIndex, java.sql.Types.INTEGER);
         }
         else {
            ps.setInt(iColumnIndex, Integer.parseInt( getLPID() ) );
         }
         iColumnIndex ++;

      }  catch (SQLException se) {
         throw new RepositoryException ( 200,
                                       2,false,se.getMessage());
      } catch (Exception e) {
         throw new RepositoryException ( 200,
                                       2,false,e.getMessage());
      }

      // Always returns 0.
      return 0;

   }

   /**
    * Set the Link ID
    *
    * @param strItemID - ID to be set into the class.
    */
   public void setLID( String strItemID ) {
      m_strLID = strItemID;
   }

   /**
    * Get the Link ID
    *
    * @return Link ID of the link
    */
   public String getLID() {

      return m_strLID;
   }

   /**
    * Set the Object ID
    *
    * @param strItemID - ID to be set into the class.
    */
   public void setObjID( String strItemID ) {
      m_strObjID = strItemID;
   }

   /**
    * Get the Object ID
    *
    * @return Actual object ID
    */
   public String getObjID() {

      return m_strObjID;
   }

   /**
    * Set the Assigned To ID
    *
    * @param strItemID - ID to be set into the class.
    */
   public void setAssignedToID( String strItemID ) {
      m_strAssignedToID = strItemID;
   }

   /**
    * Get the Assigned To ID
    *
    * @return ID of the Object to which this one is assigned
    */
   public String getAssignedToID() {

      return m_strAssignedToID;
   }

   /**
    * Set the Assigned To Name
    *
    * @param strItemName - Name to be set into the class.
    */
   public void setAssignedToName( String strItemName ) {
      m_strAssignedToName = strItemName;
   }

   /**
    * Get the Assigned To Name
    *
    * @return Name of the Object to which this one is assigned
    */
   public String getAssignedToName() {

      return m_strAssignedToName;
   }

   /**
    * Set the Assigned To Type
    *
    * @param strItemType - Type to be set into the class.
    */
   public void setAssignedToType( String strItemType ) {
      m_strAssignedToType = strItemType;
   }

   /**
    * Get the Assigned To Type
    *
    * @return Type of the Object to which this one is assigned
    */
   public String getAssignedToType() {

      return m_strAssignedToType;
   }

   /**
    * Set the Instance Permission ID
    *
    * @param strItemID - ID to be set into the class.
    */
   public void setIPID( String strItemID ) {
      m_strIPID   =  strItemID;
   }

   /**
    * Get the Instance Permission ID
    *
    * @return Instance Permission ID for this HYASecObjLink
    */
   public String getIPID() {
      return m_strIPID;
   }

   /**
    * Set the Instance Permission name
    *
    * @param strItemName - name to be set into the class.
    */
   public void setInstPermName( String strItemName ) {
      m_strInstPermName   =  strItemName;
   }

   /**
    * Get the Instance Permission Name
    *
    * @return Instance Permission Name for this HYASecObjLink
    */
   public String getInstPermName() {
      return m_strInstPermName;
   }

   /**
    * Set the Link Property ID
    *
    * @param strItemID - ID to be set into the class.
    */
   public void setLPID( String strItemID ) {
      m_strLPID = strItemID;
   }

   /**
    * Get the Link Property ID
    *
    * @return Link Property ID for this HYASecObjLink
    */
   public String getLPID() {

      return m_strLPID;
   }

   /**
    * Set the HYASecDB2ObjLinkProps instance if it exists
    *
    * @param objLinkProps - HYASecDB2ObjLinkProps object
    */
   public void setLinkProps(HYASecDB2ObjLinkProps objLinkProps ) {

      // Both branches store the argument as given. After a null is stored, clone() and copyFrom()
      // dereference it and throw until clear() runs or a non-null object is set.
      if (objLinkProps != null) {
         m_DB2LinkProps = objLinkProps;
      }
      else {
         m_DB2LinkProps = null;
      }
   }

   /**
    * Get the DB2ObjLinkProps instance associated with this item.
    *
    * @return DB2ObjLinkProps instance if it exists "null" otherwise
    */
   public HYASecDB2ObjLinkProps getLinkProps() {

      return m_DB2LinkProps;
   }

   /**
    * Create a copy of the current instance of HYASecObjLink
    *
    * @return      Object  Copy of the current instance of HYASecObjLink
    */
   public Object clone() {

      // create the clone to return..
      HYASecObjLink dupLink = new HYASecObjLink();

      // The copy is the common HYASecObjLink type, not a DB2 object.
      dupLink.setLinkID(getLID());
      dupLink.setObjectID(getObjID());
      dupLink.setAssignedToID(getAssignedToID());
      dupLink.setAssignedToName(getAssignedToName());
      dupLink.setAssignedToType(getAssignedToType());
      dupLink.setInstancePermissionID(getIPID());
      dupLink.setInstancePermissionName(getInstPermName());
      dupLink.setLinkPropertyID(getLPID());

      // The cast holds because HYASecDB2ObjLinkProps.clone() builds a HYASecObjLinkProps.
      HYASecObjLinkProps linkProps = (HYASecObjLinkProps)m_DB2LinkProps.clone();
      dupLink.setSecObjLinkProps(linkProps);

      return dupLink;
   }


   /**
    * Copies another object into this object
    *
    * @param src -- object to copy
    */
   public void copyFrom( HYASecObjLink src ) {

      // clear this..
      clear();

      // clear() has just supplied a fresh link-properties object, so line 655 fills that object
      // rather than sharing one with src.
      setLID( src.getLinkID() );
      setObjID( src.getObjectID() );
      setAssignedToID( src.getAssignedToID() );
      setAssignedToName( src.getAssignedToName() );
      setAssignedToType( src.getAssignedToType() );
      setIPID( src.getInstancePermissionID() );
      setInstPermName( src.getInstancePermissionName() );
      setLPID( src.getLinkPropertyID() );

      // src must carry non-null link properties; otherwise the copy throws NullPointerException.
      m_DB2LinkProps.copyFrom( src.getSecObjLinkProps() );

   }

}
