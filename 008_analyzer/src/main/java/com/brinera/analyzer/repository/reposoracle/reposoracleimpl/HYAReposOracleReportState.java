/*
 * Holds one report state: a numeric id and a text body stored in an Oracle CLOB. loadResult reads
 * RSID and the bytes of the State CLOB into a UTF-8 string; writeStateToClob writes the string
 * back as UTF-8 bytes through the CLOB's ASCII output stream. runUpdate binds nothing and returns
 * 0. The copyFrom overloads accept either the common HYAReposReportState or another instance, and
 * clone produces the common type. HYAReposOracleReport owns one instance and copies values into
 * it.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Oracle repository row for a report's state
 */
public class HYAReposOracleReportState implements SqlTask {
  protected Integer   stateId;
  protected String    state;

  public HYAReposOracleReportState() {
    reset();
  }

  protected void reset() {
    stateId       = null;
    state         = null;
  }

  public void loadResult(ResultSet rs) throws RepositoryException {
    InputStream inputStream = null;
    Clob clob = null;

    try {
      // JDBC getInt returns 0 for SQL NULL, so stateId is always a non-null Integer after a load.
      setStateId(new Integer(rs.getInt("RSID")));

      clob = rs.getClob("State");

      // A null State column leaves the text as it was before the call, because loadResult does not
      // reset it.
      if (clob != null) {
        inputStream = clob.getAsciiStream();

        // The buffer and the starting capacity of the output stream are both the CLOB buffer size;
        // the loop copies until read returns -1.
        byte[] buf = new byte[((oracle.sql.CLOB)clob).getBufferSize()];

        ByteArrayOutputStream os = new ByteArrayOutputStream(((oracle.sql.CLOB)clob).getBufferSize());

        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buf)) != -1) {
          os.write(buf, 0, bytesRead);
        }
        os.flush();

        os.close();

        // The bytes from the ASCII stream are decoded as UTF-8, the same encoding writeStateToClob
        // uses for the bytes it writes.
        this.state = new String(os.toByteArray(), "UTF8");

        inputStream.close();
      }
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

  /** write the state to the given CLOB as UTF-8
    */
  public void writeStateToClob(Clob stateClob) throws RepositoryException {
    InputStream inputStream = null;
    OutputStream outputStream = null;

    try {
      outputStream = ((oracle.sql.CLOB)stateClob).getAsciiOutputStream();

      // A null state is replaced with an empty string, so the field is non-null after this call
      // and zero bytes are written.
      if (this.state == null) {
        this.state = new String();
      }

      inputStream = new ByteArrayInputStream(this.state.getBytes("UTF8"));

      byte[] buf = new byte[((oracle.sql.CLOB)stateClob).getBufferSize()];
      int bytesRead = 0;

      while ((bytesRead = inputStream.read(buf)) != -1) {
          outputStream.write(buf, 0, bytesRead);
      }

      inputStream.close();
      outputStream.flush();
      outputStream.close();
    } catch (java.sql.SQLException sqle) {
      throw new RepositoryException(200,
                                    2,
                                    false,
                                    sqle.getMessage());
    } catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200,
                                    2,
                                    false,
                                    sqlMsg);
    }
  }

  /**
   * Binds no parameters and always returns 0.
   */
  public int runUpdate(PreparedStatement stmt) throws RepositoryException {
    return 0;
  }

  public void setStateId(Integer id) {
    stateId = id;
  }

  public Integer getStateId() {
    return stateId;
  }

  public void setState(String stateString) {
    state = stateString;
  }

  public String getState() {
    return state;
  }

  public void copyFrom(HYAReposReportState other) {
    // Both copyFrom overloads reset first and then overwrite both fields. The Integer and String
    // are shared with the source, and both types are immutable.
    reset();

    setStateId(other.getViewStateId());
    setState(other.getViewState());
  }

  public void copyFrom(HYAReposOracleReportState other) {
    reset();

    setStateId(other.getStateId());
    setState(other.getState());
  }

  public Object clone() {
    HYAReposReportState hypvState = new HYAReposReportState();

    hypvState.setViewStateId(getStateId());
    hypvState.setViewState(getState());

    return hypvState;
  }
} // end of HYAReposOracleReportState
