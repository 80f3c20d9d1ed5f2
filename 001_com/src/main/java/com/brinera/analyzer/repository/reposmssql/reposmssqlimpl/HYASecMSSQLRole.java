/*
 * Maps a security role between a JDBC row and the shared HYASecRole type, keeping the role id and
 * name as strings. loadFromResultSet fills both fields from a row, bindParameters binds only the
 * name, and clone and copyFrom convert to and from HYASecRole.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecMSSQLRole implements SqlPersistable, Serializable {

  protected String m_strRID;
  protected String m_strName;


  public HYASecMSSQLRole() {
    m_strRID = null;
    m_strName = null;
    reset();
  }

  protected void reset() {

    m_strRID = null;
    m_strName = null;
  }

  /*assumes specific format*/
  public void loadFromResultSet(ResultSet rs) throws RepositoryException {
    try {
      // RID is read as an integer and turned into text, so a SQL NULL id becomes "0", since getInt
      // returns 0 for NULL.
      setRid(String.valueOf(rs.getInt("RID")));
      setName(rs.getString("Name"));
    }
    catch (SQLException t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    catch (Exception t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }
  }

  /**
   * Binds the name at index 1 and returns 0: i moves from -1 to 0 and the index used is i + 1.
   */
  public int bindParameters(PreparedStatement pState) throws RepositoryException {
    int i = -1;
    try {
       i++;
      pState.setString( i + 1, getName());

    }
    catch (SQLException t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    catch (Exception t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    return i;
  }

  public void setRid(String i) {

    m_strRID = i;
  }


  public void setName(String str) {

    m_strName = str;
  }


  public String getRid() {

    return m_strRID;
  }

  public String getName() {

    return m_strName;
  }


  public Object clone() {
    HYASecRole out = new HYASecRole();
    out.setRoleID(getRid());
    out.setRoleName(getName());
    return out;
  }

  public void copyFrom(HYASecRole in) {
    reset();
    setRid(in.getRoleID());
    setName(in.getRoleName());
  }

}
