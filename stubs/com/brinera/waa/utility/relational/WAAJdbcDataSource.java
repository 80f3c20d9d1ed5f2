/*
 * Stand-in for com.brinera.waa.utility.relational.WAAJdbcDataSource of the maker's web-analysis
 * library (not served anywhere). A JDBC connection opened through java.sql.DriverManager.
 */
package com.brinera.waa.utility.relational;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import com.brinera.waa.utility.WAAUserData;

public class WAAJdbcDataSource
{
	private WAAUserData userData;
	private String driver;
	private String url;
	private String user;
	private String password;
	private Connection connection;

	public WAAJdbcDataSource()
	{
	}

	public WAAUserData getUserData()
	{
		return userData;
	}

	public void setUserData(WAAUserData userData)
	{
		this.userData = userData;
	}

	/** Loads the driver class (if given) and opens the connection. */
	public void init(String driver, String url, String user, String password) throws ClassNotFoundException, SQLException
	{
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
		if (driver != null && driver.trim().length() > 0)
			Class.forName(driver.trim());
		close();
		connection = DriverManager.getConnection(url, user, password);
	}

	/** The open connection; reopened if it was closed. */
	public Connection getConnection() throws SQLException
	{
		if (connection == null || connection.isClosed())
			connection = DriverManager.getConnection(url, user, password);
		return connection;
	}

	public String getDriver()
	{
		return driver;
	}

	public String getUrl()
	{
		return url;
	}

	public void close()
	{
		if (connection != null)
		{
			try
			{
				connection.close();
			}
			catch (SQLException e)
			{
				if (userData != null)
					userData.log(e.toString());
			}
			connection = null;
		}
	}
}
