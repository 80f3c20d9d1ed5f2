package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A DB2 representation of the HYASecRole Object, which encapsulate valid
 * roles which can be given to a user
 *
 * 
 */
public class HYASecDB2Role implements SqlTask, Serializable

{

   // the Role ID data
   protected String m_strRID              = null;

   // the Role Name data
   protected String m_strName              = null;

   /*---------------------------------------------------------------------------
   * HYASecDB2Role methods
   *--------------------------------------------------------------------------*/

   /**
    * The default HYASecDB2Role constructor
    */
   public HYASecDB2Role() {

      // The constructor clears the object, so both fields start out null.
      clear();
   }

   /**
    * Clear the HYASecDB2Role class
    */
   protected void clear() {

      m_strRID              = null;
      m_strName              = null;
   }

   /*------------------------------------------------------------------------------
   * SqlTask methods
   *--------------------------------------------------------------------------*/
   /**
    * Load the result of an executed Query into the HYASecDB2Role
    * object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {

      try {

         // JDBC getInt returns 0 for an SQL NULL, so a NULL RID is stored as "0".
         setRID( String.valueOf( rs.getInt("RID") ) );
         setName( rs.getString("Name") );

      }
      catch (SQLException se) {
         throw new RepositoryException(200,2,false,se.getMessage());
      }
      catch (Exception e) {
         throw new RepositoryException ( 200,2,false,e.getMessage());
      }

   }
   /**
    * Set the fields of the HYASecDB2Role object as parameters of the
    * prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {
      // Only the role name is bound, at position 1. The RID is not bound, and the method always
      // returns 0.
      int iColumnIndex = 1;
      try {
         ps.setString(iColumnIndex++, getName() );

      } catch (SQLException se) {
         throw new RepositoryException ( 200,2,false,se.getMessage());
      } catch ( Exception e) {
         throw new RepositoryException ( 200,2,false,e.getMessage());
      }
      return 0;
   }
   /**
    * Set the Role ID
    *
    * @param strRID String object
    */
   public void setRID( String strRID ) {

      m_strRID    = strRID;
   }

   /**
    * Sets the role name that runUpdate binds.
    */
   public void setName( String strName ) {

      m_strName   = strName;
   }
   /**
    * Get the Role ID used to identify the HYASecDB2Role
    *
    * @return the ID given by the repository which identifies the HYASecDB2Role
    */
   public String getRID() {

      return m_strRID;
   }

   /**
    * Returns the role name loaded from the "Name" column or set by copyFrom().
    */
   public String getName() {

      return m_strName;
   }

   /**
    * create a copy of the current instance of HYASecDB2Role
    *
    * @return      Object  Copy of the current instance of HYASecDB2Role
    */
   public Object clone() {

      // The copy is the common HYASecRole type, not a DB2 object.
      HYASecRole   dupRole = new HYASecRole();

      dupRole.setRoleID(getRID());
      dupRole.setRoleName(getName());

      return dupRole;

   }
   /**
    * Clears the object and then takes the ID and name from a common HYASecRole; source must be
    * non-null.
    */
   public void copyFrom( HYASecRole source ) {

     clear();
     setRID( source.getRoleID() );
     setName( source.getRoleName() );
   }
}
