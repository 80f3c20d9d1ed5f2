package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds a link property ID and its property string. It is loaded from the LPID and Prop columns,
 * and only the property string is written back.
 */
public class HYASecDB2ObjLinkProps implements SqlTask, Serializable{

   // the Link Property ID
   protected String m_strObjLinkPropID  = null;

   // the properties associated with this ID
   protected String m_strProperties     = null;


   public HYASecDB2ObjLinkProps()
   {
      // Both fields start out null.
      clear();
   }

   /**
    * Clear the HYASecDB2ObjLinkProps class
    */
   protected void clear() {

      m_strObjLinkPropID  = null;
      m_strProperties     = null;
   }

   /**
    * Set the Object Link Property ID
    *
    * @param   strLinkPropID   ID to be set into the class.
    */
   public void setObjLinkPropID( String strLinkPropID ) {

      m_strObjLinkPropID   = strLinkPropID;
   }

   /**
    * Set the Object Link Property
    *
    * @param   strProps   properties to be set into the class.
    */
   public void setProperties( String strProps ) {

      m_strProperties      = strProps;
   }

   /**
    * Get the Object Link Property ID
    *
    * @return   the Object Link Property ID
    */
   public String getObjLinkPropID() {

      return m_strObjLinkPropID;
   }

   /**
    * Get the properties for this link
    *
    * @return   the properties for this link
    */
   public String getProperties() {

      return m_strProperties;
   }

   /**
    * Load the result of an executed Query into the HYASecDB2ObjLinkProps
    * object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {

      try {

         // JDBC getInt returns 0 for an SQL NULL, so a NULL LPID is stored as "0".
         setObjLinkPropID( String.valueOf(rs.getInt("LPID")) );

         // This assigns the field directly, which has the same effect as setProperties().
         m_strProperties = rs.getString("Prop");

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
    * Set the properties of the HYASecDB2ObjLinkProps object as parameter of
    * the prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {

      try {

         // Only the property string is bound, at position 1. The ID is not bound.
         ps.setString(1, m_strProperties);

      }  catch (SQLException e) {
         throw new RepositoryException(200,
                2,false,e.getMessage());
      } catch (Exception e) {
         throw new RepositoryException ( 200,
                             2,false,e.getMessage());
      }

      return 0;
   }

   /**
    * create a copy of the current instance of HYASecDB2ObjLinkProps
    *
    * @return      Object  Copy of the current instance of HYASecDB2ObjLinkProps
    */
   public Object clone() {

      // The result is the common HYASecObjLinkProps type, which the cast in
      // HYASecDB2ObjLink.clone() relies on.
      HYASecObjLinkProps dupObjLinkProps = new HYASecObjLinkProps();

      dupObjLinkProps.setObjectLinkPropertyID(getObjLinkPropID());
      dupObjLinkProps.setObjectLinkProperty(getProperties());

      return dupObjLinkProps;
   }

   /**
    *  Copies another object into this object
    *
    * @param src - object to copy
    */
   public void copyFrom( HYASecObjLinkProps src ) {

      // clear this..
      clear();

      // src must be non-null. Both fields are replaced after clear().
      setObjLinkPropID( src.getObjectLinkPropertyID() );
      setProperties( src.getObjectLinkProperty() );

   }
}
