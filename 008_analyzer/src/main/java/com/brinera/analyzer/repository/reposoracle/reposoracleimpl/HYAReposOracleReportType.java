/*
 * Holds one report type row of an Oracle-backed repository: an id, a description and an icon.
 * runUpdate binds the id and description to a caller's statement, and loadResult fills them and
 * the icon bytes from a result set. clone turns the row into the common HYAReposReportType.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Oracle repository row for a report type
 */
public class HYAReposOracleReportType implements java.io.Serializable, SqlTask {
  protected byte[] m_Icon;            /**< Report type's icon */
  protected String m_strDescription;  /**< Report type's description */
  /**
   * -1 after reset, a value that runUpdate reads as no id.
   */
  protected int    m_intVTID;         /**< Report type's id in repository */

  public HYAReposOracleReportType() {
    reset();
  }

  protected void reset() {
    m_Icon           = null;
    m_strDescription = null;
    m_intVTID        = -1;
  }

  /** bind the values of this instance to the prepared statement's variables
    */
  public int runUpdate(PreparedStatement stmt) throws RepositoryException {
    int paramIdx = 0;

    try {
      // The id is bound only when set, so the statement needs the leading id placeholder just in
      // that case. For example, id -1 binds only the description at index 1, while id 4 binds the
      // id at 1 and the description at 2.
      if (m_intVTID != -1) {
        stmt.setInt(++paramIdx, getVTID());
      }

      stmt.setString(++paramIdx, getDescription());
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }

    // Returns 0 whatever was bound, whereas the report row returns the next free index.
    return 0;
  }

  /** load the table row into this instance
    */
  public void loadResult(ResultSet rs) throws RepositoryException {
    InputStream inputStream = null;
    Blob blob = null;

    try {
      setVTID(rs.getInt("RTID"));
      setDescription(rs.getString("Descrip"));

      // Any failure while reading the Icon BLOB, including a failed cast to oracle.sql.BLOB, is
      // dropped. The id and description stay loaded and m_Icon is left unchanged.
      try {
        blob = rs.getBlob("Icon");
        if (blob != null) {
          inputStream = blob.getBinaryStream();

          byte[] buf = new byte[((oracle.sql.BLOB)blob).getBufferSize()];

          ByteArrayOutputStream os = new ByteArrayOutputStream(((oracle.sql.BLOB)blob).getChunkSize());

          int bytesRead = 0;
          while ((bytesRead = inputStream.read(buf)) != -1) {
            os.write(buf, 0, bytesRead);
          }
          os.flush();

          os.close();

          this.m_Icon = os.toByteArray();

          inputStream.close();
        }
      } catch (Exception e) {
        // NO-OP
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (Exception e) {
            // NO-OP
          }
        }
      }
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
  }

  public void setVTID(int id) {
    m_intVTID = id;
  }

  public int getVTID() {
    return m_intVTID;
  }

  public void setDescription(String descrip) {
    m_strDescription = descrip;
  }

  public String getDescription() {
    return m_strDescription;
  }

  /**
   * Returns the held array itself, not a copy.
   */
  public byte[] getIcon() {
    return m_Icon;
  }

  public Object clone() {
    HYAReposReportType reposReportType = new HYAReposReportType();

    reposReportType.setReportTypeId(getVTID());
    reposReportType.setDescription(getDescription());
    // Passes the array reference from getIcon on to the new object.
    reposReportType.setIcon(getIcon());

    return reposReportType;
  }
} // end of HYAReposOracleReportType
