package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Repository row for a role: a numeric RID held as its decimal string, plus a name, mapped to and
 * from HYASecRole.
 */
public class HYASecDB2Role implements IHYASQLParse, Serializable
{
  protected String m_strRID;
  protected String m_strName;

  /** Create a role */
  public HYASecDB2Role()
  {
    m_strRID = null;
    m_strName = null;

    init();
  }

  /**
   * Initialize role.
   */
  protected void init()
  {
    m_strRID = null;
    m_strName = null;
  }

  /**
   * Validate the role object.
   *
   * @return Boolean role is valid.
   */
  public Boolean validate( int nAction )
  {
    // Valid only when both RID and name are set; nAction has no effect on the outcome.
    Boolean ok = new Boolean(false);

    // validate the role

    if (m_strRID == null)
      return ok;
    if (m_strName == null)
      return ok;

    return Boolean.TRUE;
  }

  /**
   * Parse a result set and load into the role object.
   *
   * @param rs The result set.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public void sqlParse( ResultSet rs ) throws HYAReposException
  {
    // RID comes from an integer column, so 7 becomes "7". SQL NULL reads as 0 and becomes "0".
    // Name may be null.
    try {

      // load the role data

      setRID(String.valueOf(rs.getInt("RID")));
      setName(rs.getString("Name"));
    }
    catch( SQLException sqle )
    {
      // Any failure, including non-SQL ones, is reported as repository error 200, code 2, with
      // only the message text.
      throw new HYAReposException(200,
                                  2,
                                  false,
                                  sqle.getMessage());
    }
    catch( Exception e )
    {
      throw new HYAReposException(200,
                                  2,
                                  false,
                                  e.getMessage());
    }
  }

  /**
   * Fill a prepared statement from the role object.
   *
   * @param prep_stmt The prepared statement.
   *
   * @return Int always 0.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public int sqlFill( PreparedStatement prep_stmt ) throws HYAReposException
  {
    // Binds only the name, as parameter 1; RID is not bound. Returns 0 however many parameters
    // were set.
    int nParm = 0, parmnum = 1;

    try {

      // insert the role data into the prepared statement

      prep_stmt.setString(parmnum++, getName());
    }
    catch( SQLException sqle )
    {
      throw new HYAReposException(200,
                                  2,
                                  false,
                                  sqle.getMessage());
    }
    catch( Exception e )
    {
      throw new HYAReposException(200,
                                  2,
                                  false,
                                  e.getMessage());
    }

    return nParm;
  }

  /**
   * Set the role ID.
   *
   * @param roleID The role ID.
   */
  public void setRID( String roleID )
  {
    m_strRID = roleID;
  }

  /**
   * Set name of the role.
   *
   * @param name The role name.
   */
  public void setName( String name )
  {
    m_strName = name;
  }

  /**
   * Get the role ID.
   *
   * @return String The role ID.
   */
  public String getRID()
  {
    return m_strRID;
  }

  /**
   * Get the name of the role.
   *
   * @return String The role name.
   */
  public String getName()
  {
    return m_strName;
  }

  /**
   * Clone the DB2 role and return as a HYA role.
   *
   * @return Object The cloned role.
   */
  public Object clone()
  {
    // Produces a plain HYASecRole rather than a DB2 role, so the result cannot parse or fill SQL.
    HYASecRole role = new HYASecRole();
    role.setRoleID(getRID());
    role.setRoleName(getName());

    return role;
  }

  /**
   * Copy a HYA role object into this DB2 role.
   *
   * @param role The HYA role to copy from.
   */
  public void copy( HYASecRole role )
  {
    // Clears old values before taking RID and name from role, which must be non-null.
    init();

    setRID(role.getRoleID());
    setName(role.getRoleName());
  }

}
