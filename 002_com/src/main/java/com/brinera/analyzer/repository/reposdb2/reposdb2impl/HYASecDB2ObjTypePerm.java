package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Repository row for an object type permission: a numeric PID held as its decimal string, and a
 * name. It reads from and writes to JDBC statements, and converts to and from HYASecObjTypePerm.
 */
public class HYASecDB2ObjTypePerm
			   implements IHYASQLParse, Serializable
{
  protected String m_strPID;
  protected String m_strName;

  /** Create an object type permission */
  public HYASecDB2ObjTypePerm()
  {
    m_strPID = null;
    m_strName = null;

    // init() clears the same fields again. If a subclass overrides init(), its override runs here,
    // before that subclass's own field initializers.
    init();
  }

  /**
   * Initialize object type permission.
   */
  protected void init()
  {
    m_strPID = null;
    m_strName = null;
  }

  /**
   * Validate the object type permission object.
   *
   * @return Boolean object type permission is valid.
   */
  public Boolean validate( int nAction )
  {
    // Valid only when both PID and name are non-null; nAction does not change the result. Returns
    // FALSE at the first missing field.
    Boolean ok = new Boolean(false);

    // validate the object type permission

    if (m_strPID == null)
      return ok;
    if (m_strName == null)
      return ok;

    return Boolean.TRUE;
  }

  /**
   * Parse a result set and load into the object type permission object.
   *
   * @param rs The result set.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public void sqlParse( ResultSet rs ) throws HYAReposException
  {
    // PID is read as an integer and stored as its decimal string, so 42 becomes "42". JDBC reads
    // SQL NULL as 0, so a null PID becomes "0", not null. Name may be null.
    try {

      // load the object type permission data

      setPID(String.valueOf(rs.getInt("PID")));
      setName(rs.getString("Name"));
    }
    catch( SQLException sqle )
    {
      // Every failure, JDBC or otherwise, becomes repository error 200 with code 2 and the message
      // text only; the original exception is not passed on.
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
   * Fill a prepared statement from the object type permission object.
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
    // Only the name is bound, as parameter 1; the PID is never written. The statement must
    // therefore expect the name as its single value from this object. The result is nParm, which
    // stays 0.
    int nParm = 0, parmnum = 1;

    try {

      // insert the object type permission data into the prepared statement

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
   * Set the object type permission ID.
   *
   * @param objTypePermID The object type permission ID.
   */
  public void setPID( String objTypePermID )
  {
    m_strPID = objTypePermID;
  }

  /**
   * Set name of the object type permission.
   *
   * @param name The object type permission name.
   */
  public void setName( String name )
  {
    m_strName = name;
  }

  /**
   * Get the object type permission ID.
   *
   * @return String The object type permission ID.
   */
  public String getPID()
  {
    return m_strPID;
  }

  /**
   * Get the name of the object type permission.
   *
   * @return String The object type permission name.
   */
  public String getName()
  {
    return m_strName;
  }

  /**
   * Clone the DB2 object type permission and return as a HYA object type
   * permission.
   *
   * @return Object The cloned permission.
   */
  public Object clone()
  {
    // The copy is a plain HYASecObjTypePerm, not this DB2 class, so it has no sqlParse or sqlFill.
    HYASecObjTypePerm objTypePerm = new HYASecObjTypePerm();
    objTypePerm.setObjectTypePermissionID(getPID());
    objTypePerm.setObjectTypePermissionName(getName());

    return objTypePerm;
  }

  /**
   * Copy a HYA object type permission object into this DB2 object type
   * permission.
   *
   * @param objTypePerm to copy from.
   */
  public void copy( HYASecObjTypePerm objTypePerm )
  {
    // Both fields are reset first so nothing from the earlier state survives. objTypePerm must be
    // non-null.
    init();

    setPID(objTypePerm.getObjectTypePermissionID());
    setName(objTypePerm.getObjectTypePermissionName());
  }

}
