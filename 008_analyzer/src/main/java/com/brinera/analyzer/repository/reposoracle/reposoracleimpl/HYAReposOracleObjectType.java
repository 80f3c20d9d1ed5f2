/*
 * Maps one object type row between JDBC and the common repository type. loadResult fills the id
 * and description from the OTID and Descrip columns, runUpdate binds them into a prepared
 * statement, and clone turns the row into a HYAReposObjectType. An id of -1 means the id is unset;
 * reset sets it, and runUpdate checks it to decide how many parameters to bind. Any failure in
 * either JDBC method is rethrown as a RepositoryException that carries only the original message.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Oracle repository row for an object type
 */
public class HYAReposOracleObjectType implements java.io.Serializable, SqlTask {
  protected int    m_intOTID;              /**< ObjectType's id */
  protected String m_strDescrip;           /**< ObjectType's description */

  public HYAReposOracleObjectType() {
    reset();
  }

  /**
   * Sets the unset state: id -1 and a null description, which are the values runUpdate tests
   * before binding.
   */
  protected void reset() {
    m_intOTID     = -1;
    m_strDescrip  = null;
  }

  /** bind the values of this instance to the prepared statement's variables
    */
  public int runUpdate(PreparedStatement stmt) throws RepositoryException {
    int paramIdx = 0;

    try {
      // With an id set, OTID goes to position 1 and Descrip to position 2; with -1, only Descrip
      // is bound, at position 1. The statement's placeholders must match whichever case applies,
      // and the method returns 0 in both cases.
      if (m_intOTID != -1) {
        ++paramIdx;
        stmt.setInt(paramIdx, getOTID());
      }

      ++paramIdx;
      stmt.setString(paramIdx, getDescrip());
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
      setOTID(rs.getInt("OTID"));
      setDescrip(rs.getString("Descrip"));
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new RepositoryException(200,
                                    2,
                                    false,
                                    sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200,
                                    2,
                                    false,
                                    sqlMsg);
    }
  }

  public void setOTID(int otid) {
    m_intOTID = otid;
  }

  public int getOTID() {
    return m_intOTID;
  }

  public void setDescrip(String descrip) {
    m_strDescrip = descrip;
  }

  public String getDescrip() {
    return m_strDescrip;
  }

  /**
   * Builds a new HYAReposObjectType rather than another instance of this class, so callers get the
   * common repository type.
   */
  public Object clone() {
    HYAReposObjectType hyaOT = new HYAReposObjectType();

    hyaOT.setObjectTypeId(getOTID());
    hyaOT.setDescription(getDescrip());

    return hyaOT;
  }
} // end of HYAReposOracleObjectType
