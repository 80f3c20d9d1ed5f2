package com.brinera.analyzer.utils.jdbc.datasource;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Repository pool manager backed by HYADataSourceManager.
 *
 */
public class HYAReposPoolManagerImplBase implements IHYAReposPoolManager {

    public static int openCount = 0;
    public static int closeCount = 0;
    
    /**
     * Constructor 
     */
    public HYAReposPoolManagerImplBase() throws JdbcException {
        
        super();
      
    }
        
    /**
     * Registers the default repository pool using the given configuration properties.
     *
     * @param someProperties the pool configuration properties
     * @return true if successful, false otherwise
     * @exception JdbcException declared by the pool manager contract
     */
    public boolean configure(Properties someProperties) throws JdbcException {
        
            HYARepositoryProperties reposProperties = new HYARepositoryProperties(someProperties);
            
            try {
                HYADataSourceManager.getInstance().registerPool("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY",reposProperties); //$NON-NLS-1$
                return true;
            }
            catch (IllegalArgumentException ex3){
                
                HYAUtil.a(ex3);
                return false;
            }
            
    } // public boolean configure(Properties someProperties)

    /**
     * Obtains a connection to a repository from the default pool.
     *
     * @return A database connection object
     */
    public Connection getConnection2(String someName) throws JdbcException {

        Connection reposConn = null;
        
        synchronized (HYAReposPoolManagerImplBase.class) { openCount++; }
        
        try {
        
            reposConn = 
                HYADataSourceManager.getInstance().getDataSource("DEFAULT_REPOS_MANAGER_POOL_NAME_KEY").getConnection(); //$NON-NLS-1$
        
            return reposConn;            
        }
        catch (SQLException ex1) {
            
            HYAUtil.i("SQL Exception upon closing connection: -> " + ex1.getMessage());
            HYAUtil.a(ex1);
            
            throw new JdbcException(200, 
                                        2, 
                                        false, 
                                        ex1.getMessage(), ex1);
            
        } // end catch
    
    } // public Connection getConnection2(String someName)

    /**
     * Closes a repository connection, returning it to the pool.
     *
     * @param someConnection An instance of the current
     *                       repository connection object
     *
     * @exception JdbcException if an error occurs during the connection release step
     */
    public void releaseConnection(String someName, Connection someConnection) throws JdbcException {

        synchronized (HYAReposPoolManagerImplBase.class) { closeCount++; }
        
        if (someConnection != null) {
        
            try {    
                someConnection.close();            
            }
            catch (SQLException ex1) {
    
                HYAUtil.i("SQL Exception upon closing connection: -> " + ex1.getMessage());
                HYAUtil.a(ex1);
                
                throw new JdbcException(100, 
                                            2, 
                                            false, 
                                            ex1.getMessage(), ex1);
                
            } // end catch
        }
    
    } // public void releaseConnection(String someName, Connection someConnection)

} // class
