package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A DB2 representation of the HYASecObjTypePerm Object, which encapsulate valid
 * permissions which can be given to an object TYPE within Hyperion Analyzer
 *
 * 
 */
public class HYASecDB2ObjTypePerm implements SqlTask, Serializable

{

   // the permission ID data
   protected String m_strPID              = null;

   // the permission Name data
   protected String m_strName              = null;


   /*---------------------------------------------------------------------------
   * HYASecDB2ObjTypePerm methods
   *--------------------------------------------------------------------------*/

   /**
    * The default HYASecDB2ObjTypePerm constructor
    */
   public HYASecDB2ObjTypePerm() {

      // The constructor clears the object, so both fields start out null.
      clear();
   }

   /**
    * Clear the HYASecDB2ObjTypePerm class
    */
   protected void clear() {

      m_strPID              = null;
      m_strName              = null;
   }

   /*------------------------------------------------------------------------------
   * SqlTask methods
   *--------------------------------------------------------------------------*/
   /**
    * Load the result of an executed Query into the HYASecDB2ObjTypePerm
    * object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {

      try {

         // JDBC getInt returns 0 for an SQL NULL, so a NULL PID is stored as "0".
         setPID( String.valueOf( rs.getInt("PID") ) );
         setName( rs.getString("Name") );

      }
      catch (SQLException se) {
         // Only the message is carried into the RepositoryException; the original exception is not
         // attached.
         throw new RepositoryException(200,
                                       2,false,se.getMessage());
      }
      catch (Exception e) {
         throw new RepositoryException ( 200,
                              2,false,e.getMessage());
      }
   }

   /**
    * Set the fields of the HYASecDB2ObjTypePerm object as parameters of the
    * prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {
      // Only the name is bound, at position 1. The PID is never set as a parameter here.
      int iColumnIndex = 1;

      try {
         ps.setString(iColumnIndex++, getName() );

      } catch (SQLException se) {
         throw new RepositoryException( 200,
                 2,false,se.getMessage());
      } catch ( Exception e) {
         throw new RepositoryException ( 200,
             2,false,e.getMessage());
      }

      // Always returns 0.
      return 0;
   }


   /**
    * Set the Permission ID
    *
    * @param strPID String object
    */
   public void setPID( String strPID ) {

      m_strPID    = strPID;
   }

   /**
    * Set the Object Permission Name
    *
    * @param strName   String
    */
   public void setName( String strName ) {

      m_strName   = strName;
   }

   /**
    * Get the Permission ID used to identify the HYASecDB2ObjTypePerm
    *
    * @return the permission ID used to identify the HYASecDB2ObjTypePerm
    */
   public String getPID() {

      return m_strPID;
   }

   /**
    * Get object permission name
    *
    * @return name of the permission
    */
   public String getName() {

      return m_strName;
   }


   /**
    * Create a copy of the current instance of HYASecDB2ObjTypePerm
    *
    * @return      Object  Copy of the current instance of HYASecDB2ObjTypePerm
    */
   public Object clone() {

      // The copy is the common HYASecObjTypePerm, not this DB2 class, so callers must treat the
      // result as that type.
      HYASecObjTypePerm obj = new HYASecObjTypePerm();

      obj.setObjectTypePermissionID(getPID());
      obj.setObjectTypePermissionName(getName());

      return obj;
   }


}
