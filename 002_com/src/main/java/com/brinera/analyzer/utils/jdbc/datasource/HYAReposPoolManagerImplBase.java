package com.brinera.analyzer.utils.jdbc.datasource;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 *		HYAnalyzer connection pool manager component that provides pooling services
 * 		similar to the design of the <code>HYACAJDBCPoolMgr</code> but bypassing the container
 * 		DataSource pooling manager. It uses the <code>HYADataSourceManager</code> as the implementation proxy.
 *
 */


public class HYAReposPoolManagerImplBase implements IHYAReposPoolManager {
    
    /**
     * The only pool name this manager registers and reads. The xPoolName arguments of
     * getConnection and releaseConnection are ignored.
     */
    public static final String DEFAULT_REPOS_MANAGER_POOL_NAME_KEY = "DEFAULT_REPOS_MANAGER_POOL_NAME_KEY";
    
    /**
     * Static counters shared by all instances. They count requests, not successful opens or
     * closes.
     */
    public static int ciOpenCounter = 0;
    
    public static int ciCloseCounter = 0;
    
    
    /**
     * Default constructor.
     */
    public HYAReposPoolManagerImplBase() throws HYAJDBCException {
    }
    
    
    /**
     * Process any input properties.
     *
     * @param xProps
     * @return
     * @throws HYAJDBCException
     */
    public boolean init( Properties xProps ) throws HYAJDBCException {
        HYARepositoryProperties cpRepositoryProperties = new HYARepositoryProperties( xProps );
        
        
        try {
            // Registration is first-wins, so a later init with different properties does not
            // change the pool.
            HYADataSourceManager.instance().registerDataSource( DEFAULT_REPOS_MANAGER_POOL_NAME_KEY, cpRepositoryProperties );
            
            return( true );
        }
        catch( IllegalArgumentException e ) {
            HYAUtil.logException( e );
            return (false);
        }
    }
    
    /**
     * Get a Connection.
     * a new connection is served away
     *
     * @param xPoolName
     * @return
     * @throws HYAJDBCException
     */
    public Connection getConnection( String xPoolName ) throws HYAJDBCException {
        
        Connection conn = null;
        // Incremented before the attempt, so failed requests are counted too.
        synchronized( HYAReposPoolManagerImplBase.class ) { ciOpenCounter ++; }
        try {
            // If init never registered the pool, getDataSource returns null here.
            conn = HYADataSourceManager.instance().getDataSource( DEFAULT_REPOS_MANAGER_POOL_NAME_KEY ).getConnection();
            
            return conn;
        }
        catch( SQLException SQLEXP ) {
            HYAUtil.log( "SQL Exception upon closing connection: -> " + SQLEXP.getMessage() );
            HYAUtil.logException( SQLEXP );
            throw new HYAJDBCException( 200, 2, false, SQLEXP.getMessage(), SQLEXP );
        }
    }
    
    /**
     * Return a Connection.
     * for Pooling.
     *
     * @param xPoolName
     * @param xConn
     * @throws HYAJDBCException
     */
    public void releaseConnection( String xPoolName, Connection xConn ) throws HYAJDBCException {
        // Counted even for a null connection or a failed close.
        synchronized( HYAReposPoolManagerImplBase.class ) { ciCloseCounter ++; }
        if( xConn != null ) {
            try {
                xConn.close();
            }
            catch( SQLException SQLEXP ) {
                HYAUtil.log( "SQL Exception upon closing connection: -> " + SQLEXP.getMessage() );
                HYAUtil.logException( SQLEXP );
                throw new HYAJDBCException( 100, 2, false, SQLEXP.getMessage(), SQLEXP );
            }
        }
    }
    
    /**
     * get active connection number
     *
     * @param xPoolName
     * @return
     */
    public int getNumberOfActiveConnections( String xPoolName ) {
        // Unlike getConnection, this passes xPoolName through. Only
        // DEFAULT_REPOS_MANAGER_POOL_NAME_KEY gives non-zero figures.
        return HYADataSourceManager.instance().getNumberOfActiveConnections( xPoolName );
    }
    
    /**
     * get idle connection number
     *
     * @param xPoolName
     * @return
     */
    public int getNumberOfIdleConnections( String xPoolName ) {
        return HYADataSourceManager.instance().getNumberOfIdleConnections( xPoolName );
    }
    
    
    /**
     * No multi connections support
     *
     * @return
     */
    public boolean SupportsMultiConnectionTransactions() {
        return( false );
    }
    
    /**
     * Transaction begin stub
     *
     * @return
     * @throws HYAJDBCException
     */
    public boolean TransactBegin() throws HYAJDBCException {
        return( false );
    }
    
    /**
     * Transaction commit stub
     *
     * @return
     * @throws HYAJDBCException
     */
    public boolean TransactCommit() throws HYAJDBCException {
        return( false );
    }
    
    /**
     * Transaction rollback stub
     *
     * @return
     * @throws HYAJDBCException
     */
    public boolean TransactRollback() throws HYAJDBCException {
        return( false );
    }
    
}
