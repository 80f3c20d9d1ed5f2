package com.brinera.analyzer.utils.jdbc.independent;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;

import java.sql.Connection;
import java.util.Properties;

/**
 * HYAPoolManager is a connection manager.
 * It is used to control the connections pool.  It provides method to:
 * - get a connection from the connection pool.
 * - return a connection to the connection pool.
 * - etc....
 * 
 * HYAPoolManager delegates to a HYAPoolManagerImpl instance obtained in init().
 */

public class HYAPoolManager implements IHYAReposPoolManager {

    /**
     * Stays null until init() succeeds. Every delegating method below dereferences it, so calling
     * them before init() throws NullPointerException.
     */
    protected HYAPoolManagerImpl m_instance = null;
    
    /**
     * Does not create the HYAPoolManagerImpl directly.  
     * Instead, the factory method is used in init() to get the 
     * HYAPoolManagerImpl instance.
     */
    public HYAPoolManager() throws HYAJDBCException {
    }
	
	/**
	 * This method is called before any other client can use this class.
	 * This method needs to be synchronized.
	 */
	public synchronized boolean init(Properties props) throws HYAJDBCException {
		// 1. Is this HYAPoolManagerImpl already instantiated?
		// 2. If not, obtain it through the factory method.
	    // 3. If instantiated return true
		if (m_instance == null) 
		{
		    // Using factory method approach.
		    m_instance = new HYAPoolManagerImpl().getInstance(props);
		}
		
		if (m_instance == null) {
			// Throw an exception - ConnectionPoolManagerInstance is null!
			throw new HYAJDBCException(
								200,
								1,
								false,
								14002);
		}
		
		// A repeat init() keeps the existing instance, ignores the new props and still returns
		// true.
		return true;
	}
	
	
	/** 
	 * Gets a connection from the connection pool
	 */
	public Connection getConnection(String strPoolName) throws HYAJDBCException {
		// Returns null, not an exception, when no pool is registered under strPoolName.
		return m_instance.getConnection(strPoolName);
	}
	
	
	/**
	 * Puts a connection back in the connection pool manager as
	 * an available connection to whoever wants it.
	 */
	public void releaseConnection(String strPoolName, Connection conn) throws HYAJDBCException  {
		// Use the same pool name the connection came from. Under an unknown name the connection is
		// silently not returned.
		m_instance.releaseConnection(strPoolName, conn);
	}
	
	/**
	 * Tells whether transaction control across multiple connections
	 * is supported.  If it is not, the transaction begin/commit/rollback
	 * methods below are meaningless.
	 */
	public boolean SupportsMultiConnectionTransactions() {
		// Always false here, and the three Transact methods below always return false without
		// doing anything.
		return m_instance.SupportsMultiConnectionTransactions();
	}
	
	/**
	 * To Start a transaction
	 */
	public boolean TransactBegin() throws HYAJDBCException {
		return m_instance.TransactBegin();
	}
	
	/**
	 * To commit a transaction
	 */
	public boolean TransactCommit() throws HYAJDBCException {
		return m_instance.TransactCommit();
	}
	
	/**
	 * to rollback a transaction
	 */
	public boolean TransactRollback() throws HYAJDBCException {
		return m_instance.TransactRollback();
	}
}
