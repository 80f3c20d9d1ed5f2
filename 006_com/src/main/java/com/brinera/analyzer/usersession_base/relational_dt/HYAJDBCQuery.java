/*
 * Holds one JDBC connection and runs read queries over it. connect closes any connection already
 * held, loads the driver class by name and opens a new connection through DriverManager from the
 * given parameters. runQuery returns null until a connect has succeeded. The caller owns the
 * returned ResultSet; this class closes the statement itself only when executing the query throws.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class HYAJDBCQuery {

    //
    // Members
    //
    HYAJDBCConnectParams m_ConnectParams = null;
    Connection m_jdbcConnection = null; // The JDBC database connection

    //
    // public Methods
    //
    //##########################################################################
    // isConnected
    ////////////////////////////////////////////////////////////////////////////
    public boolean isConnected() {
        // Only tests whether a connection object is held: connect sets it and disconnect clears
        // it.
        return (m_jdbcConnection != null);
    }

    //##########################################################################
    // connect
    ////////////////////////////////////////////////////////////////////////////
    public boolean connect(HYAJDBCConnectParams jdbcParams)
            throws java.lang.ClassNotFoundException,
            java.sql.SQLException {
        boolean bResult = false;
        // Closing the old connection first means only one is ever held; if that close throws, the
        // new parameters are not stored.
        if (m_jdbcConnection != null) {
            disconnect();
        }

        // The parameters are stored even when the checks below fail, and jdbcParams must be
        // non-null because it is used right away.
        m_ConnectParams = jdbcParams;
        // Both the driver name and the connect info must be non-empty; otherwise no connection is
        // opened and the result is false.
        if ((m_ConnectParams.getDriverName() != null)
                && (m_ConnectParams.getDriverName().length() > 0)
                && (m_ConnectParams.getConnectInfo() != null)
                && (m_ConnectParams.getConnectInfo().length() > 0)) {
            // First load the driver..
            Class.forName(m_ConnectParams.getDriverName());

            // then connect...(username and password can be null for some databases..))
            m_jdbcConnection = DriverManager.getConnection(m_ConnectParams.getConnectInfo(),
                    m_ConnectParams.getUserName(),
                    m_ConnectParams.getPassword());

            bResult = (m_jdbcConnection != null);
        }
        return bResult;
    }

    //##########################################################################
    // disconnect
    ////////////////////////////////////////////////////////////////////////////
    public void disconnect()
            throws java.sql.SQLException {
        if (m_jdbcConnection != null) {
            m_jdbcConnection.close();
            m_jdbcConnection = null;
        }
    }

    //##########################################################################
    // runQuery
    ////////////////////////////////////////////////////////////////////////////
    public ResultSet runQuery(String strQuery, int iMaxRows)
            throws java.sql.SQLException {
        ResultSet result = null;

        if (isConnected()) {
            // Create a statement to do the SQL with
            Statement sqlStatement = m_jdbcConnection.createStatement();

            try {
                // Zero or a negative value leaves the statement at the JDBC default, where 0 means
                // no row limit.
                if (iMaxRows > 0) {
                    sqlStatement.setMaxRows(iMaxRows);
                }

                result = sqlStatement.executeQuery(strQuery);
            } catch (SQLException | RuntimeException e) {
                // On success the statement stays open, because closing a JDBC Statement also
                // closes the ResultSet it produced.
                sqlStatement.close();
                throw e;
            }
        }
        // Null when not connected, so callers must check before reading rows.
        return result;
    } // public ResultSet runQuery(strQuery)
}
