package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A DB2 representation of the HYASecObjInstPerm Object, which encapsulate valid
 * permissions which can be given to an object with Hyperion Analyzer
 *
 * 
 */
public class HYASecDB2ObjInstPerm implements SqlTask, Serializable

{

   // the permission ID data
   protected String m_strIPID              = null;

   // the permission Name data
   protected String m_strName              = null;


   /*---------------------------------------------------------------------------
   * HYASecDB2ObjInstPerm methods
   *--------------------------------------------------------------------------*/

   /**
    * The default HYASecDB2ObjInstPerm constructor
    */
   public HYASecDB2ObjInstPerm() {

      // The constructor clears the object, so both fields start out null.
      clear();
   }

   /**
    * Clear the HYASecDB2ObjInstPerm class
    */
   protected void clear() {

      m_strIPID              = null;
      m_strName              = null;
   }

   /*------------------------------------------------------------------------------
   * SqlTask methods
   *--------------------------------------------------------------------------*/
   /**
    * Load the result of an executed Query into the HYASecDB2ObjInstPerm
    * object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {

      try {

         // JDBC getInt returns 0 for an SQL NULL, so a NULL IPID is stored as "0".
         setIPID( String.valueOf( rs.getInt("IPID") ) );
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
    * Set the fields of the HYASecDB2ObjInstPerm object as parameters of the
    * prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {
      // Only the name is bound, at position 1. The IPID is never set as a parameter here.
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
    * Set the Instance Permission ID
    *
    * @param strIPID String object
    */
   public void setIPID( String strIPID ) {

      m_strIPID    = strIPID;
   }

   /**
    * Set the Instance Permission Name
    *
    * @param strName   String
    */
   public void setName( String strName ) {

      m_strName   = strName;
   }

   /**
    * Get the Instance Permission ID used to identify the HYASecDB2ObjInstPerm
    *
    * @return the permission ID used to identify the HYASecDB2ObjInstPerm
    */
   public String getIPID() {

      return m_strIPID;
   }

   /**
    * Get the Instance Permission Name
    *
    * @return name of the Instance Permission
    */
   public String getName() {

      return m_strName;
   }


   /**
    * Create a copy of the current instance of HYASecDB2ObjInstPerm
    *
    * @return      Object  Copy of the current instance of HYASecDB2ObjInstPerm
    */
   public Object clone() {

      // The copy is the common HYASecObjInstPerm, not this DB2 class, so callers must treat the
      // result as that type.
      HYASecObjInstPerm obj = new HYASecObjInstPerm();

      obj.setInstancePermissionID(getIPID());
      obj.setInstancePermissionName(getName());

      return obj;
   }


}
