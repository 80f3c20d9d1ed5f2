package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The database-specific implementation of a report type.
 */
public class HYAReposDB2ReportType implements Serializable, SqlTask {
  /**
   * The members of the class.
   */
  protected byte[] m_Icon;
  protected String m_strDescription;
  protected int m_intVTID;

  /**
   * The only constructor for this class that calls the <CODE>reset()</CODE> method.
   * @see #reset()
   */
  public HYAReposDB2ReportType() {
    reset();
  }

  /**
   * Resets the members to their initial values.
   */
  protected void reset() {
    m_Icon = null;
    m_strDescription = null;
    // -1 means no type ID is set. runUpdate then leaves the ID out of the statement.
    m_intVTID = -1;
  }

  /**
   * Sets the values of the <CODE>PreparedStatement</CODE>
   * @param a_pstmt The <CODE>PreparedStatement</CODE> to be used to store the values of the members in the database.
   * @exception RepositoryException The type of the report could not be saved to the database.
   * @see #loadResult
   */
  public int runUpdate(PreparedStatement a_pstmt) throws RepositoryException {
    try {
      // Pre-incremented from 0. With a type ID, the layout is ID, description, icon at 1 to 3;
      // without one, it is description and icon at 1 and 2.
      int l_intCounter = 0;
      if (m_intVTID != -1) {
        a_pstmt.setInt(++l_intCounter, getVTID());
      }
      a_pstmt.setString(++l_intCounter, getDescription());
      // The icon is required here. A null icon makes this step throw, which surfaces as a
      // RepositoryException.
      InputStream bais = new ByteArrayInputStream(getIcon());
      a_pstmt.setBinaryStream(++l_intCounter, bais, getIcon().length);
      // Closing a ByteArrayInputStream has no effect, so the driver can still read it when the
      // statement runs.
      bais.close();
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
    // Returns 0, not the next parameter index.
    return 0;
  }

  /**
   * Sets the values of the report type based on the result set from the database.
   * @param a_Rslt A result set with the result of a query.
   * @exception RepositoryException The type of the report could not be populated in memory.
   * @see #runUpdate
   */
  public void loadResult(ResultSet a_Rslt) throws RepositoryException {
    InputStream l_bais = null;
    try {
      setVTID(a_Rslt.getInt("RTID"));
      setDescription(a_Rslt.getString("Descrip"));
      try {
        // The icon is read to the end of the stream. Any failure here, including a null stream for a
        // NULL column, is ignored and leaves m_Icon unchanged.
        l_bais = a_Rslt.getBinaryStream("Icon");
        ByteArrayOutputStream l_baos = new ByteArrayOutputStream();
        byte[] l_buf = new byte[4096];
        int l_intRead;
        while ((l_intRead = l_bais.read(l_buf)) != -1) {
          l_baos.write(l_buf, 0, l_intRead);
        }
        m_Icon = l_baos.toByteArray();
        l_bais.close();
      } catch (Exception ex) {}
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
   * Sets the type of the report.
   * @param a_VTID The new type of the report.
   * @see #getVTID
   */
  public void setVTID(int a_VTID) {
    m_intVTID = a_VTID;
  }

  /**
   * Gets the type of the report.
   * @return The type of the report.
   * @see #setVTID
   */
  public int getVTID() {
    return m_intVTID;
  }

  /**
   * Sets the description of the report type.
   * @param a_Descr Description of the report type.
   * @see #getDescription
   */
  public void setDescription(String a_Descr) {
    m_strDescription = a_Descr;
  }

  /**
   * Gets the description of the report type.
   * @return Description of the report type.
   * @see #setDescription
   */
  public String getDescription() {
    return m_strDescription;
  }

  /**
   * Gets the icon of the report type.
   * @return icon of the report type.
   */
  public byte[] getIcon() {
    // Returns the internal array, not a copy.
    return m_Icon;
  }

  /**
   * Get a clone of the HYAReposDB2ReportType.
   * @return The clone.
   */
  public Object clone() {
    // Returns the common HYAReposReportType type, not this class.
    HYAReposReportType l_cloneObj = new HYAReposReportType();
    l_cloneObj.setTypeId(getVTID());
    l_cloneObj.setDescription(getDescription());
    l_cloneObj.setIcon(getIcon());
    return l_cloneObj;
  }

}
