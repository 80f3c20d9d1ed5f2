package com.brinera.analyzer.usersession_base.relational_dt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * HYAJDBCQuery : This is the class takes an input connection parameter and
 * constructs a JDBC connection, runs the query that is input as
 * string parameter and returns  the result set.
 *
 */
public class HYAJDBCQuery {

    HYAJDBCConnectParams m_ConnectParams = null;
    Connection m_jdbcConnection = null;

	public HYAJDBCQuery() {
	}

	public boolean isConnected() {
		return (m_jdbcConnection != null);
	}

	public boolean connect(HYAJDBCConnectParams connectParams) throws ClassNotFoundException, SQLException {
		boolean result = false;

		// disconnect() if a connection exists.
		if(m_jdbcConnection != null) {
			disconnect();
		}

		// cache the new params
		m_ConnectParams = connectParams;

		// use new params to connectafresh
		if((m_ConnectParams.getDriverName() != null) && (m_ConnectParams.getDriverName().length() > 0)) {

            if((m_ConnectParams.getConnectInfo() != null) && (m_ConnectParams.getConnectInfo().length() > 0)) {

				// connect
	            Class.forName(m_ConnectParams.getDriverName());
                m_jdbcConnection = DriverManager.getConnection(m_ConnectParams.getConnectInfo(), m_ConnectParams.getUserName(), m_ConnectParams.getPassword());

				// set result
				result = (m_jdbcConnection != null);
			}
		}

		return result;
	}

	public void disconnect() throws SQLException {
		if(m_jdbcConnection != null) {
			m_jdbcConnection.close();
			m_jdbcConnection = null;
		}
	}

	public ResultSet runQuery(String queryString, int maxRows) throws SQLException {
		ResultSet resultSet = null;

		// check connected flag.
		if(isConnected())
		{
			// create statement
			Statement statement = m_jdbcConnection.createStatement();

			try {
				// set the max rows to the statement
				if(maxRows > 0) {
					statement.setMaxRows(maxRows);
				}

				// close the statement once the result set is closed
				statement.closeOnCompletion();

				// execute the query
				resultSet = statement.executeQuery(queryString);
			} catch (SQLException | RuntimeException e) {
				statement.close();
				throw e;
			}
		}

		return resultSet;
	}
}
