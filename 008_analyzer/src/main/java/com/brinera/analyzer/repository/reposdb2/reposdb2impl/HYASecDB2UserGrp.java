package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A DB2 representation of the HYASecUserGrp Object
 *
 * 
 */
public class HYASecDB2UserGrp extends HYASecUserGrp
                              implements SqlTask, Serializable


{
   /**
    * Create a new copy of the current instance of HYASecDB2UserGrp
    *
    * @return      Object  Copy of the current instance of HYASecDB2UserGrp
    */
   public Object clone() {

      // The copy is built as the DB2 subclass, so it still implements SqlTask.
      HYASecUserGrp usergrp   = new HYASecDB2UserGrp();

      usergrp.copy(this);

      return usergrp;
   }

   /**
    * Load the result of an executed Query into the HYASecDB2UserGrp
    * object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws HYAReposException {

      try {
  		 // Reset is called before any column is read, so the fields set below come from this row.
  		 init();
         // JDBC getInt returns 0 for an SQL NULL, so a NULL UGID is stored as "0".
         setUserGrpID( String.valueOf( rs.getInt("UGID") ) );
         setUserGrpName(  rs.getString("Name") );
         setDescription( rs.getString("Descrip") );
	  }
      catch (SQLException e) {
         throw new HYAReposException(200,
                                2,false,e.getMessage(),e);
      }
      catch (Throwable e) {
         throw new HYAReposException(200,
                                2,false,e.getMessage(),e);
      }

   }

   /**
    * Set the fields of the HYASecDB2UserGrp object as parameters of the
    * prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws HYAReposException {
      int iColumnIndex = 1;

      try {
          // Parameters are bound in the order Name, Descrip, at positions 1 and 2. The group ID is
          // not bound.
          ps.setString(iColumnIndex++, getUserGrpName() );
          ps.setString(iColumnIndex++, getDescription() );
      } catch (SQLException e) {
          throw new HYAReposException(200,
                                2,false,e.getMessage(),e);
      }
      catch (Throwable e) {
         throw new HYAReposException(200,
                                2,false,e.getMessage(),e);
      }

      // Returns the next free index, which is 3 after two parameters.
      return iColumnIndex;
   }
}

// End of HYASecDB2UserGrp.java
