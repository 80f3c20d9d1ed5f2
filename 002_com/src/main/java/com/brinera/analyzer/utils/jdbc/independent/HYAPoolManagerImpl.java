package com.brinera.analyzer.utils.jdbc.independent;

import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * HYAPoolManagerImpl is a connection manager.
 * It is used to control the connections pool.  It provides method to:
 * - get a connection from the connection pool.
 * - return a connection to the connection pool.
 * - etc....
 * 
 * The instance is obtained through getInstance(), which keeps a client count.
 * 
 */

public class HYAPoolManagerImpl {
    /**
     * getInstance stores a separate object here. The pools and drivers live on that object, not on
     * the one getInstance was called on.
     */
    protected HYAPoolManagerImpl m_instance = null;
    
    /**
     * Counts getInstance calls. releaseInstance tears down only when the count drops to exactly
     * zero.
     */
    protected int     m_intClients;
    protected Vector  m_drivers = new Vector();
    protected Hashtable m_pools = new Hashtable();
    protected Properties      m_Props = null;

    /**
     * Used by loadDBProps for any key missing from the supplied properties.
     */
    protected static final String M_STR_DRV_DFLT    			= "COM.ibm.db2.jdbc.net.DB2Driver";
    protected static final String M_STR_CONN_POOL_DFLT    		= "DB2Analyzer";
    protected static final String M_STR_DB_URL_DFLT    			= "jdbc:db2://localhost/analyz60";
    protected static final String M_STR_SEC_USR_DFLT   			= "Analyzer";
    protected static final String M_STR_SEC_USR_PWD_DFLT   		= "password";
    protected static final String M_STR_INIT_CONNS_DFLT   		= "1";
    protected static final String M_STR_MAX_CONNS_DFLT   		= "2";
    protected static final String M_STR_CONN_TMOUT_DFLT   		= "1000";

    // Loads the DBProperties from the given properties, using defaults for missing keys.
    private Vector loadDBProps() {
        // Always holds exactly one entry, so each instance sets up one driver and one pool.
        Vector dbPropsVect = new Vector();
        HYADBProperties dbProps = new HYADBProperties();
		
        dbProps.setDBDriver(m_Props.getProperty(HYADBProperties.PropKeyDriverName, M_STR_DRV_DFLT));
        dbProps.setURL(m_Props.getProperty(HYADBProperties.PropKeyDatabaseURL, M_STR_DB_URL_DFLT));
        dbProps.setDBUser(m_Props.getProperty(HYADBProperties.PropKeyUserID, M_STR_SEC_USR_DFLT));
        dbProps.setDBPwd(m_Props.getProperty(HYADBProperties.PropKeyUserPwd, M_STR_SEC_USR_PWD_DFLT));
        dbProps.setConnName(m_Props.getProperty(HYADBProperties.PropKeyPoolName, M_STR_CONN_POOL_DFLT));
        // A non-numeric value throws NumberFormatException out of initInstance, because
        // loadDBProps runs before that method's try block.
        dbProps.setInitConnections(Integer.parseInt(m_Props.getProperty(HYADBProperties.PropKeyInitialConnections, M_STR_INIT_CONNS_DFLT)));
        dbProps.setMaxConnections(Integer.parseInt(m_Props.getProperty(HYADBProperties.PropKeyMaxConnections, M_STR_MAX_CONNS_DFLT)));
        dbProps.setTimeout(Integer.parseInt(m_Props.getProperty(HYADBProperties.PropKeyConnectionTimeout_mSec, M_STR_CONN_TMOUT_DFLT)));
			
		dbPropsVect.addElement(dbProps);
		
		return dbPropsVect;
    }

    private void initInstance(Properties props) {
        /**
         * This class wraps a collection of connection pools
         * After construction, it must be initialized before it
         * can be called by clients
         */
        HYADBProperties dbProps = new HYADBProperties();
        Vector vDBProps = new Vector();

		// The caller's properties become defaults, which getProperty still consults. A null props
		// leaves every built-in default in effect.
		this.m_Props = new Properties(props);
        vDBProps = loadDBProps();
        Enumeration enumProps = vDBProps.elements();
        try {
            while (enumProps.hasMoreElements()) {
                dbProps = (HYADBProperties) enumProps.nextElement();
                // loadDrivers catches its own errors, so createPools still runs when the driver
                // class fails to load.
                loadDrivers(dbProps);
                createPools(dbProps);
            }
        } catch (Exception e) {
            // Failures are only logged, and the instance is still handed out, possibly with no
            // pool registered.
            HYAUtil.logException(e);
        }
    }

    /**
     * loadDrivers() loads the JDBC driver named in the argument properties.
     */
    private void loadDrivers(HYADBProperties dbProps) {
        String strDbDriver = dbProps.getDriver();
        try {
            Driver driver = (Driver)
                    Class.forName(dbProps.getDriver()).newInstance();
            // Kept so releaseInstance can deregister it later.
            m_drivers.addElement(driver);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }


    /**
     * Creates the connection pool described by the argument properties.
     */
    private void createPools(HYADBProperties dbProps) {

        HYAReposConnectionPool pool = new HYAReposConnectionPool(
                    dbProps.getConnName(),
                    dbProps.getURL(),
                    dbProps.getDBUser(),
                    dbProps.getDBPwd(),
                    dbProps.getMaxConnections(),
                    dbProps.getInitConnections(),
                    dbProps.getTimeout());
        // Keyed by pool name, so a second pool with the same name would replace the first.
        m_pools.put(dbProps.getConnName(), pool);
    }

    /**
     * Note that int m_intClients is the number of clients of the instance.
     * If no instance exists yet, one is created and initialized with the
     * given properties.  Every call increases the client count.
     */
    public synchronized HYAPoolManagerImpl getInstance(Properties props) {
        if (m_instance == null) {
            m_instance = new HYAPoolManagerImpl();
            m_instance.initInstance(props);
        }
        // Counted on every call, including when the instance already existed.
        m_instance.m_intClients++;
        return m_instance;
    }
  
    /**
     * getConnection - returns a connection from the pools with the 
     * Argument Pool Name.
     */
    public Connection getConnection(String name) 
    									throws HYAJDBCException {
        Connection conn = null;
        HYAReposConnectionPool pool = (HYAReposConnectionPool) m_pools.get(name);
		
        // An unknown pool name yields null rather than an exception.
        if (pool != null) {
            try {
            	conn = pool.getConnection();
            } catch (SQLException e) {
            	throw new HYAJDBCException(200,
										   2,
				                           false,
				                           e.getMessage(),
				                           e);
            }
        }
        return conn;
    }

    /**
     * releaseConnection
     * returns a connection to the pool.
     */
    public void releaseConnection(String name, Connection conn) 
    												throws HYAJDBCException {
		try {
	        HYAReposConnectionPool pool = (HYAReposConnectionPool)  m_pools.get(name);
	
	        if (pool != null) {
	            // A null connection is ignored. With an unknown pool name, any connection is
	            // ignored.
	            if (conn == null) {
	                return;
	            }
	            // Rolls back any open transaction and restores auto-commit, so the next borrower
	            // gets the connection in default mode.
	            try {
	                if (!conn.getAutoCommit()) {
	                    conn.rollback();
	                    conn.setAutoCommit(true);
	                }
	            } catch (SQLException se) {
	                try {
	                    conn.close();
	                } catch (SQLException ce) {
	                    HYAUtil.logException(ce);
	                }
	                // returned closed, so the pool counts it back and drops it at the next borrow
	                pool.freeConnection(conn);
	                throw se;
	            }
	            pool.freeConnection(conn);
	        }
		} catch (Exception e) {
			// Any failure, including in rollback, surfaces with code 100; a connection whose
			// rollback failed is put back closed, for the pool to drop.
			throw new HYAJDBCException(100,
										2,
										false,
										e.getMessage(),
										e);
		}
    }

    /**
     * Decrements the client count; when no clients remain, releases all
     * pools and deregisters the loaded drivers.
     */
    public synchronized void releaseInstance() {
        // Each call must match one getInstance. Extra calls push the count negative, and teardown
        // never happens again.
        if (--m_intClients != 0) {
            return;
        }
        Enumeration enumHYAReposConnectionPools = m_pools.elements();
        HYAReposConnectionPool pool = null;
        while (enumHYAReposConnectionPools.hasMoreElements()) {
            pool = (HYAReposConnectionPool) enumHYAReposConnectionPools.nextElement();
            pool.release();
        }
        Enumeration enumDBs = m_drivers.elements();
        Driver driver;
        while (enumDBs.hasMoreElements()) {
            driver = (Driver) enumDBs.nextElement();
            try {
                // A deregistration error is logged and the loop moves on to the next driver.
                DriverManager.deregisterDriver(driver);
            } catch (SQLException e) {
            	HYAUtil.logException(e);
            }
        }
    }
    
	
//	Transaction Control Interface methods for PUBLIC use.  
    public boolean SupportsMultiConnectionTransactions () {
    	return false;
    }
    /**
    * To Start a transaction
    */
    public boolean TransactBegin() throws HYAJDBCException {
		return false;
    }
    
    /**
    * To commit a transaction
    */
    public boolean TransactCommit() throws HYAJDBCException {
		return false;
    }
    
    /**
    * To rollback a transaction
    */
    public boolean TransactRollback() throws HYAJDBCException {
		return false;
    }
}
