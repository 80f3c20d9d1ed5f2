/*
 * Wraps at most one open JDBC connection together with the parameters it was opened with. open
 * closes any earlier connection, loads the driver class and connects. executeQuery runs a
 * statement on the current connection, and close releases it. RelationalQueryExecutor opens and
 * closes it around each request.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JdbcConnection
{
	JdbcConnectParams params = null;
	Connection connection = null;
	
	public boolean isConnected()
	{
		return(connection != null);
	}

	public boolean open(JdbcConnectParams p_Params) throws ClassNotFoundException, SQLException 
	{
		boolean ret = false;
		if (connection != null)
		{
			close();
		}
		
		params = p_Params;
		
		// Both the driver name and the connection string must be non-empty; otherwise nothing is
		// opened, false is returned and the connection stays null.
		if (params.getDriverName() != null && params.getDriverName().length() > 0 && params.getConnectInfo() != null && params.getConnectInfo().length() > 0)
		{	
			Class.forName(params.getDriverName());
			connection = DriverManager.getConnection(params.getConnectInfo(), params.getUserName(), params.getPassword());
			ret = (connection != null);
		}
		return(ret);
	}
	
	public void close() throws SQLException
	{
		if (connection != null)
		{
			connection.close();
			connection = null;
		}
	}
	
	public ResultSet executeQuery(String p_SqlQuery, int p_SqlQueryMaxRows) throws SQLException
	{
		ResultSet ret = null;
		
		if (isConnected())
		{
			Statement stmt = connection.createStatement();
			// At zero or less, the statement keeps its default row limit. For one specific driver
			// class, the connection is also committed here.
			if (p_SqlQueryMaxRows > 0)
			{
			    stmt.setMaxRows(p_SqlQueryMaxRows);
                if(params.m_DriverName.equals("com.ncr.teradata.TeraDriver"))
                    connection.commit();
            }
			ret = stmt.executeQuery(p_SqlQuery);
		}
		return(ret);
	}
	public Connection getConnection()
	{
		return connection;
	}
}
