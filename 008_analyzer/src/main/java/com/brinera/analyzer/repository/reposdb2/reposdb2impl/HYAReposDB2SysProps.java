package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The database-specific implementation of a system property.
 */
public class HYAReposDB2SysProps implements Serializable, SqlTask {
  /**
   * The members of the class.
   */
  private int m_intSPID;
  private String m_strName;
  private String m_strPropValue;

  /**
   * The only constructor for this class that calls the <CODE>reset()</CODE> method.
   * @see #reset()
   */
  public HYAReposDB2SysProps() {
    reset();
  }

  /**
   * Resets the members to their initial values.
   */
  protected void reset() {
    // -1 means no ID has been loaded or copied yet.
    m_intSPID = -1;
    m_strName = null;
    m_strPropValue = null;
  }

  /**
   * Sets the values of the <CODE>PreparedStatement</CODE>
   * @param a_pstmt The <CODE>PreparedStatement</CODE> to be used to store the values of the members in the database.
   * @return 0
   * @exception RepositoryException The system property could not be saved to the database.
   * @see #loadResult
   */
  public int runUpdate(PreparedStatement a_pstmt) throws RepositoryException {
    // Name binds at 1 and value at 2. The ID is never bound, so an update must identify the row
    // some other way.
    int l_intCounter = 1;

    try {
      a_pstmt.setString(l_intCounter++, getName());
      a_pstmt.setString(l_intCounter++, getPropValue());
    } catch (SQLException ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    } catch (Exception ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    }
    // Returns 0 rather than the next index, which would be 3.
    return 0;
  }

  /**
   * Sets the values of the system property based on the result set from the database.
   * @param a_Rslt A result set with the result of a query.
   * @exception RepositoryException The system property could not be populated in memory.
   * @see #runUpdate
   */
  public void loadResult(ResultSet a_Rslt) throws RepositoryException {
    try {
      // getInt yields 0 for a NULL SPID.
      setSPID(a_Rslt.getInt("SPID"));
      setName(a_Rslt.getString("Name"));
      setPropValue(a_Rslt.getString("PropValue"));
    } catch (SQLException ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    } catch (Exception ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    }
  }

  /**
   * Gets the ID of the system property.
   * @return ID of the system property.
   * @see #setSPID
   */
  public int getSPID() {
    return m_intSPID;
  }

  /**
   * Sets the ID of the system property.
   * @param a_intSPID ID of the system property.
   * @see #getSPID
   */
  public void setSPID(int a_intSPID) {
    m_intSPID = a_intSPID;
  }

  /**
   * Gets the name of the system property.
   * @return Name of the system property.
   * @see #setName
   */
  public String getName() {
    return m_strName;
  }

  /**
   * Sets the name of the system property.
   * @param a_strName Name of the system property.
   * @see #getName
   */
  public void setName(String a_strName) {
    m_strName = a_strName;
  }

  /**
   * Gets the value of the system property.
   * @return Value of the system property.
   * @see #setPropValue
   */
  public String getPropValue() {
    return m_strPropValue;
  }

  /**
   * Sets the value of the system property.
   * @param a_strPropValue Value of the system property.
   * @see #getPropValue
   */
  public void setPropValue(String a_strPropValue) {
    m_strPropValue = a_strPropValue;
  }

  /**
   * Copies property values from the metadata object.
   * @param a_cloneObj Copy of the system property metadata object.
   * @see #clone
   */
  public void copyFrom(HYAReposSysProps a_cloneObj) {
    reset();
    // Every field is overwritten, so reset() only sets the starting point before the copy.
    setName(a_cloneObj.getName());
    setPropValue(a_cloneObj.getPropValue());
    setSPID(a_cloneObj.getSPID());
  }

  /**
   * Gets a <CODE>HYAReposSysProps</CODE> metadata object that is a copy of this system property.
   * @return Clone of the system property.
   * @see #copyFrom
   */
  public Object clone() {
    // Returns the common HYAReposSysProps type. copyFrom converts in the other direction.
    HYAReposSysProps l_cloneObj = new HYAReposSysProps();
    l_cloneObj.setName(getName());
    l_cloneObj.setPropValue(getPropValue());
    l_cloneObj.setSPID(getSPID());
    return l_cloneObj;
  }

}
