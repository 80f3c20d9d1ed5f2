package com.brinera.analyzer.utils.jdbc.catalina.datasource;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * <p>
 * Very light implementation of <code>DataSource - BasicDataSource ( DBCP )</code>
 * that overrides the <code>getConnection( String, String )</code> default implementation,
 * to be just the implementation of  <code>getConnection()</code> and bypass
 * the user name and password.
 * </p>
 */
public class HYACADataSource extends BasicDataSource {
    
    /**
     * Return the connection for the JDBC driver
     * 
     * @return <code>Connection</code> value
     */
    public Connection getConnection( String xUser, String xPassword ) throws SQLException {
        // Ignores the caller's credentials and uses the username and password configured on the
        // pool. Any pair passed in never reaches the driver.
        return( super.getConnection() );
    }
        
}
