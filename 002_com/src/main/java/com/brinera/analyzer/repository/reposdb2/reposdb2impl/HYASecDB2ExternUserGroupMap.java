package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB2 implementation for HYASecExternUserGroupMap.
 */
public class HYASecDB2ExternUserGroupMap extends HYASecExternUserGroupMap
      implements IHYASQLParse, Serializable {

  

  /**
   * Construct a new object of this class and call its copy() method passing
   * this.
   */
  public Object clone() {
    // Builds the DB2 subclass so the copy keeps the SQL methods. copy() carries over the inherited
    // fields.
    HYASecExternUserGroupMap objClone = new HYASecDB2ExternUserGroupMap();

    // Copy the information from this into the clone.
    objClone.copyFrom(this);

    return objClone;
  }

  /**
   * Fills this object from the current row of the result set.
   */
  public void sqlParse(ResultSet resultSet) throws HYAReposException {
    try {
      reset();
      // getInt returns 0 for SQL NULL, so wasNull() is checked and an unmapped UGIDInternMap is
      // read as null, which sqlFill binds as NULL.
      setExternUserGrpID(String.valueOf(resultSet.getInt("UGID")));
      setExternUserGrpName(resultSet.getString("Name"));
      setExternIdentity( resultSet.getString("Ident"));
      setAuthSrvrID( String.valueOf(resultSet.getInt("AuthSrvrID")));
      int iMapped = resultSet.getInt("UGIDInternMap");
      setUserGrpIdMapped( resultSet.wasNull() ? null : String.valueOf(iMapped));

    }
    catch (SQLException se) {
      throw new HYAReposException(200, 2, false,
          se.getMessage(), se);
    }
    catch (Throwable t) { // convert any exception into customized one.
      String strMsg = t.getMessage();
      throw new HYAReposException(200, 2, false,
          strMsg,t);
    }
  }

  /**
   * Sets the attributes of this object into the prepared statement.
   */
  public int sqlFill(PreparedStatement preparedStat) throws HYAReposException {
    int iCurrentPlace = 1;

    try {
      // Binds four placeholders in this order: name, identity, auth server id, mapped group. All
      // are bound as strings.
      preparedStat.setString(iCurrentPlace++, getExternUserGrpName());
      
      if ( this.getExternIdentity() != null) {
    	  preparedStat.setString(iCurrentPlace++,  this.getExternIdentity());
      } else {
    	  preparedStat.setNull(iCurrentPlace++ , java.sql.Types.CHAR);
      }
      
      // Unlike the identity and the mapped group, the auth server id has no null check before
      // binding.
      preparedStat.setString(iCurrentPlace++, this.getAuthSrvrID());
      
      // Handle the case in which internal group to be mapped to is not supplied.
      if (this.getUserGrpIdMapped() != null) {
    	  preparedStat.setString(iCurrentPlace++, this.getUserGrpIdMapped());    	  
      } else {
    	  preparedStat.setNull(iCurrentPlace++,java.sql.Types.CHAR );
      }
    }
    catch (SQLException se) {
      throw new HYAReposException(200, 2, false,
          se.getMessage() , se);
    }

    catch (Throwable t) { // convert any exception into customized one.
      String strMsg = t.getMessage();
      throw new HYAReposException(200, 2, false,
          strMsg,t );
    }
    // Always 0, so the caller never adds an id parameter.
    return 0;
  }
}
