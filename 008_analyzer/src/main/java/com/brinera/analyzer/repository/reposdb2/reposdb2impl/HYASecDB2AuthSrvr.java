package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The database-specific implementation of an <CODE>authentication server</CODE>.
 */
public class HYASecDB2AuthSrvr extends HYASecAuthSrvr implements SqlTask, Serializable {
  /**
   * Creates a clone.
   * @return The clone.
   */
  public Object clone() {
    // The copy goes through the inherited copyFrom, so the result stays this database-specific
    // type.
    HYASecAuthSrvr l_auth = new HYASecDB2AuthSrvr();
    l_auth.copy(this);
    return l_auth;
  }

  /**
   * Sets the values of the <CODE>Authentication Server</CODE> based on the result set from the database.
   * @param a_Rslt A result set with the result of a query.
   * @exception HYAReposException The authentication server could not be populated in memory.
   * @see #runUpdate
   */
  public void loadResult(ResultSet a_Rslt) throws HYAReposException {
    try {
      // reset() restores the defaults before the row's values are applied.
      init();
      setId(a_Rslt.getInt("AuthSrvrID"));
      setType(a_Rslt.getInt("AuthTypeID"));
      setName(a_Rslt.getString("Name"));
      setProps(a_Rslt.getString("Props"));
      setUserGroupID(a_Rslt.getString("UGID"));
      // Only the value 1 counts as enabled. A NULL or non-numeric column throws, and the exception
      // is rethrown as a HYAReposException with the cause attached.
      int l_intEnabled = Integer.valueOf(a_Rslt.getString("Enabled")).intValue();
      if (l_intEnabled == 1)
        setEnabled(true);
      else
        setEnabled(false);

      // Same rule as Enabled: only 1 marks the default server.
      int l_intDeflt = Integer.valueOf(a_Rslt.getString("Deflt")).intValue();
      if (l_intDeflt == 1)
        setDefault(true);
      else
        setDefault(false);
    } catch (SQLException ex) {
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          ex.getMessage(),
                                          ex);
    } catch (Throwable ex) {
      // Throwable also catches Errors and wraps them like any other failure.
      String l_strMsg = ex.getMessage();
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          l_strMsg,
                                          ex);
    }
  }

  /**
   * Sets the values of the <CODE>PreparedStatement</CODE>.
   * @param a_pstmt The <CODE>PreparedStatement</CODE> to be used to store the values of the members in the database.
   * @see #loadResult
   */
  public int runUpdate(PreparedStatement a_pstmt) throws HYAReposException {
    int l_intNr = 1;

    try {
      // Binds type, name, props and user group ID at 1 to 4.
      a_pstmt.setInt(l_intNr++, new Integer(getType()).intValue());
      a_pstmt.setString(l_intNr++, getName());
      String l_strProps = getProps();
      // Null or empty props are written as SQL NULL.
      if ((l_strProps == null) || (l_strProps.length() <= 0))
        a_pstmt.setNull(l_intNr++, Types.CHAR);
      else
        a_pstmt.setString(l_intNr++, l_strProps);
      String l_ugID = getUserGroupID();
      // A null or empty user group ID is written as SQL NULL. Any other value must parse as an
      // int, or the NumberFormatException is wrapped.
      if (l_ugID != null) {
        if (!l_ugID.equals(""))
          a_pstmt.setInt(l_intNr++, Integer.parseInt(l_ugID));
        else
          a_pstmt.setNull(l_intNr++, Types.INTEGER);
      } else
        a_pstmt.setNull(l_intNr++, Types.INTEGER);
    } catch (SQLException ex) {
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          ex.getMessage(),
                                          ex);
    } catch (Throwable ex) {
      String l_strMsg = ex.getMessage();
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          l_strMsg,
                                          ex);
    }
    // Returns 0, not the next parameter index, which would be 5.
    return 0;
  }

}
