/*
 * Contract for an SQL unit: runUpdate runs a prepared statement and returns an int, loadResult
 * reads a result set, and clone copies it.
 */
package com.brinera.analyzer.utils.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.brinera.analyzer.utils.exception.repository.HYAReposException;

public interface SqlTask
{
  public abstract int runUpdate(PreparedStatement paramPreparedStatement) throws HYAReposException;

  public abstract void loadResult(ResultSet paramResultSet) throws HYAReposException;

  public abstract Object clone();
}
