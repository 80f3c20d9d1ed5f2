/*
 * Holds one system property row: an id, a name and a value. loadResult reads SPID, Name and
 * PropValue; runUpdate binds only the name and the value. copyFrom and clone convert to and from
 * the common HYAReposSysProps, and JDBC failures are rethrown as RepositoryException with the
 * original message.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Oracle repository row for a system property
 */
public class HYAReposOracleSysProps implements java.io.Serializable, SqlTask {
  /**
   * Private, unlike the fields of the other row classes, so subclasses can reach the id, name and
   * value only through the accessors.
   */
  private int m_intSPID;           /**< Property id */
  private String m_strName;           /**< Property name */
  private String m_strPropValue;      /**< Property value */

  public HYAReposOracleSysProps() {
    reset();
  }

  protected void reset() {
    m_intSPID  = -1;
    m_strName      = null;
    m_strPropValue = null;
  }

  /** bind the values of this instance to the prepared statement's variables
    */
  public int runUpdate(PreparedStatement stmt) throws RepositoryException {
    // Name goes to position 1 and value to position 2. The id is never bound here, so any id
    // placeholder in the statement is left for the caller, and the method returns 0 whatever it
    // binds.
    int paramIdx = 1;

    try {
      stmt.setString(paramIdx++, getName());
      stmt.setString(paramIdx++, getPropValue());
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }

    return 0;
  }

  /** load the table row into this instance
    */
  public void loadResult(ResultSet rs) throws RepositoryException {
    try {
      // JDBC getInt returns 0 for SQL NULL, so a null SPID loads as 0, not as the unset value -1.
      setSPID(rs.getInt("SPID"));
      setName(rs.getString("Name"));
      setPropValue(rs.getString("PropValue"));
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
  }

  public int getSPID() {
    return m_intSPID;
  }

  public void setSPID(int id) {
    m_intSPID = id;
  }

  public String getName() {
    return m_strName;
  }

  public void setName(String name) {
    m_strName = name;
  }

  public String getPropValue() {
    return m_strPropValue;
  }

  public void setPropValue(String propValue) {
    m_strPropValue = propValue;
  }

  public void copyFrom(HYAReposSysProps other) {
    // reset runs first, then all three fields are overwritten from the source, the id coming from
    // getPropId.
    reset();

    setName(other.getName());
    setPropValue(other.getPropValue());
    setSPID(other.getPropId());
  }

  public Object clone() {
    HYAReposSysProps hypvProps = new HYAReposSysProps();

    hypvProps.setName(getName());
    hypvProps.setPropValue(getPropValue());
    hypvProps.setPropId(getSPID());

    return hypvProps;
  }
} // end of HYAReposOracleSysProps
