/*
 * Hands out and takes back repository JDBC connections from one named pool held by
 * HYADataSourceManager. initialize must run first: it wraps the given properties in
 * HYARepositoryProperties and creates the pool under a fixed key, and getConnection2 later fetches
 * the DataSource under that same key. Two static counters, guarded by the class lock, tally calls
 * to getConnection2 and closeConnection across all instances.
 */
package com.brinera.analyzer.utils.jdbc.datasource;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

public class HYAReposPoolManagerImplBase implements IHYAReposPoolManager {

  /**
   * Incremented on every getConnection2 call, including calls that end in a JdbcException, because
   * the increment comes before the lookup.
   */
  public static int connectionOpenCount = 0;
  public static int connectionCloseCount = 0;

  /**
   * Constructor
   */
  public HYAReposPoolManagerImplBase() throws JdbcException {
    super();
  }

  /**
   * Initialize the repository pooling capabilities
   */
  public boolean initialize(Properties props) throws JdbcException {
    HYARepositoryProperties p = new HYARepositoryProperties(props);
    
    boolean b = true;
    
    try {
      // Only IllegalArgumentException is caught and turned into a false result after logging; any
      // other exception from pool creation propagates to the caller.
      HYADataSourceManager.getInstance().createPool("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY", p);
    } catch (IllegalArgumentException e) {
      b = false;
      
      HYAUtil.logException(e);
    }

    return b;
  }

  /**
   * @param jndiName
   * @return Connection to the repository
   */
  public Connection getConnection2(String jndiName) throws JdbcException {
    synchronized (HYAReposPoolManagerImplBase.class) { connectionOpenCount++; }
    
    Connection cn = null;
    
    try {
      DataSource ds = HYADataSourceManager.getInstance().getDataSource("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY");
      
      cn = ds.getConnection();
    } catch (SQLException e) {
      HYAUtil.log("SQL Exception upon closing connection: -> " + e.getMessage());
      HYAUtil.logException(e);
      
      throw new JdbcException(200, 2, false,
                  e.getMessage(), e);
    }

    return cn;
  }

  /**
   * Closes the given repository connection.
   *
   * @param jndiName
   * @param cn
   */
  public void closeConnection(String jndiName, Connection cn) throws JdbcException {
    // Counted even when cn is null, in which case nothing else happens.
    synchronized (HYAReposPoolManagerImplBase.class) { connectionCloseCount++; }
    
    if (cn != null) {
      try {
        cn.close();
      } catch (SQLException e) {
        HYAUtil.log("SQL Exception upon closing connection: -> " + e.getMessage());
        HYAUtil.logException(e);
        
        throw new JdbcException(100,
                                2, false, e.getMessage(), e);
      }
    }
  }
}
