package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB2 mapping of a user group: numeric ID, name and description.
 */
public class HYASecDB2UserGrp extends HYASecUserGrp
			   implements IHYASQLParse, Serializable
{
  /**
   * Clone the DB2 user group and return as a HYA user group.
   *
   * @return Object The cloned user group.
   */
  public Object clone()
  {
    // The clone stays a HYASecDB2UserGrp, so its SQL methods remain available.
    HYASecUserGrp userGrp = new HYASecDB2UserGrp();
    userGrp.copy(this);

    return userGrp;
  }

  /**
   * Parse a result set and load into the user group object.
   *
   * @param rs The result set.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public void sqlParse( ResultSet rs ) throws HYAReposException
  {
    try {
      init();
      // UGID is an integer column, so 12 becomes "12" and SQL NULL becomes "0". Descrip may be
      // null.
      setUserGrpID(String.valueOf(rs.getInt("UGID")));
      setUserGrpName(rs.getString("Name"));
      setDescription(rs.getString("Descrip"));

      return;
    }
    catch( SQLException sqle )
    {
      throw new HYAReposException(
          200, 2, false,
          sqle.getMessage(), sqle);
    }
    catch( Throwable e )
    {
      throw new HYAReposException(
          200, 2, false,
          e.getMessage(), e);
    }
  }

  /**
   * Fill a prepared statement from the user group object.
   *
   * @param prep_stmt The prepared statement.
   *
   * @return Int the next parameter index.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public int sqlFill( PreparedStatement prep_stmt ) throws HYAReposException
  {
    // Binds name, then description, as parameters 1 and 2; the group ID is not bound. Returns 3,
    // the next free index.
    int nParm = 0, parmnum = 1;

    try {
      // insert the user group data into the prepared statement

      prep_stmt.setString(parmnum++, getUserGrpName());
      prep_stmt.setString(parmnum++, getDescription());
    }
    catch( SQLException sqle )
    {
      throw new HYAReposException(
          200, 2, false,
          sqle.getMessage(), sqle);
    }
    catch( Throwable e )
    {
      throw new HYAReposException(
          200, 2, false,
          e.getMessage(), e);
    }

    return parmnum;
  }

}
