package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The database-specific implementation of a report state.
 */
public class HYAReposDB2ReportState implements SqlTask {
  /**
   * The members of the class.
   */
  protected Integer stateId;
  /**
   * stateId and state are both null after reset().
   */
  protected String state;

  /**
   * The only constructor for this class that calls the <CODE>reset()</CODE> method.
   * @see #reset()
   */
  public HYAReposDB2ReportState() {
    reset();
  }

  /**
   * Initializes the members of the class.
   */
  protected void reset() {
    stateId = null;
    state = null;
  }

  /**
   * Sets the values of the state of the report based on the result set from the database.
   * @param a_Rslt A result set with the result of a query.
   * @exception RepositoryException The state of the report could not be populated in memory.
   * @see #runUpdate
   */
  public void loadResult(ResultSet a_Rslt) throws RepositoryException {
    try {
      // getInt yields 0 for SQL NULL, so a value loaded here is never null.
      setStateId(new Integer(a_Rslt.getInt("RSID")));
      setState(a_Rslt.getString("State"));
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
   * Sets the values of the <CODE>PreparedStatement</CODE>
   * @param a_pstmt The <CODE>PreparedStatement</CODE> to be used to store the values of the members in the database.
   * @see #loadResult
   */
  public int runUpdate(PreparedStatement a_pstmt) throws RepositoryException {
    try {
      // Only the state text is bound, at index 1. The state ID is not written by this method.
      a_pstmt.setString(1, getState());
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
   * Sets the state id of the state of the report.
   * @param a_stateId id of the state of the report.
   * @see #getStateId
   */
  public void setStateId(Integer a_stateId) {
    stateId = a_stateId;
  }

  /**
   * Gets the state id of the state of the report.
   * @return id of the state of the report.
   * @see #setStateId
   */
  public Integer getStateId() {
    return stateId;
  }

  /**
   * Sets the state of the report.
   * @param a_state state of the report.
   * @see #getState
   */
  public void setState(String a_state) {
    state = a_state;
  }

  /**
   * Gets the state of the report
   * @return The state of the report.
   * @see #setState
   */
  public String getState() {
    return state;
  }

  /**
   * Populates the values of the current state of the report based on an existing state.
   * @param a_HYReposReportState The state of the report on which to base the values.
   * @see #copyFrom
   */
  public void copyFrom(HYAReposReportState a_HYReposReportState) {
    // The ID may be null if the source state has none.
    reset();
    setStateId(a_HYReposReportState.getViewStateId());
    setState(a_HYReposReportState.getViewState());
  }

  /**
   * Populates the values of the current state of the report based on an existing database-specific state.
   * @param a_HYReposDB2ReportState The database-specific state of the report on which to base the values.
   * @see #copyFrom
   */
  public void copyFrom(HYAReposDB2ReportState a_HYReposDB2ReportState) {
    reset();
    setStateId(a_HYReposDB2ReportState.getStateId());
    setState(a_HYReposDB2ReportState.getState());
  }

  /**
   * Creates a clone.
   * @return The clone.
   * @see #copyFrom
   */
  public Object clone() {
    // Returns the common HYAReposReportState type. HYAReposDB2Report.clone() casts the result to
    // that type.
    HYAReposReportState l_cloneObj = new HYAReposReportState();
    l_cloneObj.setViewStateId(getStateId());
    l_cloneObj.setViewState(getState());
    return l_cloneObj;
  }
}
