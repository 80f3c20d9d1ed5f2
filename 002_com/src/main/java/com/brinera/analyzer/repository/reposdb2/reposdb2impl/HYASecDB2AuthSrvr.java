package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB2 implementation for HYASecAuthSrvr.
 */

public class HYASecDB2AuthSrvr extends HYASecAuthSrvr
      implements IHYASQLParse, Serializable {

  /**
   * Construct a new object of this class and call its copy() method passing
   * this.
   */
  public Object clone() {
    // Builds the DB2 subclass so the copy still supports sqlParse and sqlFill. copy() carries over
    // the inherited fields.
    HYASecAuthSrvr objClone = new HYASecDB2AuthSrvr();

    // Copy the information from this into the clone.
    objClone.copy(this);

    return objClone;
  }

  /**
   * Fills this object from the current row of the result set.
   */
  public void sqlParse(ResultSet resultSet) throws HYAReposException {
    try {

       // reset all attribute to null.
      init();
      setId(resultSet.getInt("AuthSrvrID"));
      setType(resultSet.getInt("AuthTypeID"));
      setName(resultSet.getString("Name"));
      setProps(resultSet.getString("Props"));
      setUserGroupID(resultSet.getString("UGID"));

      // Integer.valueOf throws on a NULL or non-numeric column, and that is rethrown as
      // HYAReposException. Only 1 means enabled; any other number means disabled.
      if ( Integer.valueOf(resultSet.getString("Enabled")).intValue() == 1) {
    	  setEnabled(true);
      } else {
    	  setEnabled(false);
      }
      
      // Same rule as Enabled: only 1 sets the default flag.
      if ( Integer.valueOf(resultSet.getString("Deflt")).intValue() == 1) {
    	  setDefault(true);
      } else {
    	  setDefault(false);
      }
    }
    catch (SQLException se) {
      throw new HYAReposException(200, 2, false,
          se.getMessage(),se);
    }
    catch (Throwable t) { // convert any exception into customized one.
      String strMsg = t.getMessage();
      throw new HYAReposException(200, 2, false,
          strMsg,t );
    }
  }

  /**
   * Sets the attributes of this object into the prepared statement.
   */
  public int sqlFill(PreparedStatement preparedStat) throws HYAReposException {
    int iCurrentPlace = 1;

    /**
     * The AuthSrvrID and default flag are not filled here.
     */
    try {
    	 // Binds four placeholders in this order: type, name, props, UGID. The statement must list
    	 // its columns in the same order.
    	 preparedStat.setInt(iCurrentPlace++, new Integer(getType()).intValue());
      preparedStat.setString(iCurrentPlace++, getName());

      String strProps = getProps();

      // An empty props string is stored as NULL, the same as null.
      if ( (strProps != null) && (strProps.length() > 0)) {
        preparedStat.setString(iCurrentPlace++, strProps);
      }
      else {
        preparedStat.setNull(iCurrentPlace++, java.sql.Types.CHAR);
      }

      // Pass in null rather than a blank value
      String strUGID = getUserGroupID();

      if (strUGID != null) {
        if (strUGID.equals("")) { // If caller supplies ""
          preparedStat.setNull(iCurrentPlace++,
              java.sql.Types.INTEGER); // pass in null
        }
        else { // Else pass in the supplied string.

          // A non-numeric UGID throws NumberFormatException, which is rethrown as
          // HYAReposException.
          preparedStat.setInt(iCurrentPlace++, new Integer(strUGID).intValue());
        }
      }
      else { // If the caller supplies null, then pass in
        preparedStat.setNull(iCurrentPlace++,
            java.sql.Types.INTEGER); // null also.
      }
    }
    catch (SQLException se) {
      throw new HYAReposException(200, 2, false,
          se.getMessage(),se );
    }

    catch (Throwable t) { // convert any exception into customized one.
      String strMsg = t.getMessage();
      throw new HYAReposException(200, 2, false,
          strMsg ,t );
    }
    
   
    // Always 0, so the caller never adds an id parameter.
    return 0;
  }
}
