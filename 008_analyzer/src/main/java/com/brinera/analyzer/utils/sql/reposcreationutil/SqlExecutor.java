/*
 * Runs SQL statements over a caller's JDBC connection, echoing each statement and any error
 * message to an optional text area. Updates close their own statement and record any failure in a
 * flag. Queries keep their statement and result set in fields until closeResources is called after
 * the rows are read.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTextArea;

public class SqlExecutor
{
	Statement   statement = null;
	ResultSet   resultSet = null;

	/**
	 * Set to TRUE only here, by a failed update, and nothing shown resets it, so it tells whether
	 * any update on this object has failed.
	 */
	protected Boolean failed = Boolean.FALSE;

	protected int executeUpdate(Connection conn,
							    String                sql,
								JTextArea     jTextArea)
	{
		// These locals shadow the fields, so an update never touches the statement and result set
		// held open by executeQuery.
		Statement   statement = null;
		ResultSet resultSet = null;

		int rtnCode = 0;

		try
		{
			if (jTextArea != null)
				jTextArea.append(sql+"\n");

			statement = null;
			statement = conn.createStatement();
			rtnCode = statement.executeUpdate(sql);
			statement.close();
		}
		catch (Exception e)
		{
			if (statement != null)
			{
				try
				{
					statement.close();
				}
				catch (Exception ignored)
				{
				}
			}
			failed = Boolean.TRUE;
			if (jTextArea != null)
				jTextArea.append(e.getMessage()+"\n");
		}
	
		// 0 on failure, otherwise the row count from executeUpdate.
		return rtnCode;
	}

	/**
	 * Returns null if the call fails. The statement and result are kept in fields so
	 * closeResources can close them after the caller has read the rows.
	 */
	protected ResultSet executeQuery (Connection conn, 
									 String sql, 
									 JTextArea jTextArea)
	{
		try 
		{
			if (jTextArea != null)
				jTextArea.append(sql+"\n");

			statement = conn.createStatement();
			resultSet = statement.executeQuery(sql);
		} 
		catch (Exception e) 
		{
			resultSet = null;
			if (jTextArea != null)
				jTextArea.append(e.getMessage()+"\n");
		}
		return resultSet;
	}


	/**
	 * Needs an earlier executeQuery that succeeded, since both fields are dereferenced; the result
	 * set is closed before its statement.
	 */
	protected void closeResources() throws Exception 
	{
			resultSet.close();
			statement.close();
	}

}
