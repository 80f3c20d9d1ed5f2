/*
 * Builds a named ConnectionPool from Properties and lends its connections by pool name. On the
 * first acquire call, a registry instance creates a second registry as master. master reads one
 * PoolSettings, with a built-in default for each key, then loads that JDBC driver and registers
 * the pool. getConnection and releaseConnection look up the pool by name and wrap SQL failures in
 * JdbcException. Before a connection goes back, release rolls back any open transaction and
 * restores autocommit for the next borrower.
 */
package com.brinera.analyzer.utils.jdbc.independent;

import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.Driver;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PoolRegistry {
	/**
	 * Only this loaded registry holds pools; acquire creates it once for each instance it is
	 * called on.
	 */
	protected PoolRegistry master = null;
	protected int refCount;
	protected Vector drivers = new Vector();
	protected Hashtable pools = new Hashtable();
	protected Properties properties = null;

	/**
	 * Returns exactly one setting and reads properties, so it must run after loadPools has set
	 * that field.
	 */
	private Vector createDefaultSettings() {
		Vector vector = new Vector();
		PoolSettings tempDbSetting = new PoolSettings();
		tempDbSetting.setDriverClassName(properties.getProperty("DBDriver",
				"COM.ibm.db2.jdbc.net.DB2Driver"));
		tempDbSetting.setUrl(properties.getProperty("DbURL",
				"jdbc:db2://localhost/analyz60"));
		tempDbSetting.setUser(properties.getProperty("SecurityPrincipal",
				"Analyzer"));
		tempDbSetting.setPassword(properties.getProperty("SecurityCredential",
				"password"));
		tempDbSetting.setPoolName(properties.getProperty("poolName",
				"DB2Analyzer"));
		
		//default values - 1,2,1000
		tempDbSetting.setInitConnections(Integer.parseInt(properties
				.getProperty("InitConnections", "1")));
		tempDbSetting.setMaxConnections(Integer.parseInt(properties
				.getProperty("MaxConnections", "2")));
		// The 1000 ms default is below ConnectionPool's 5000 ms floor, so the real wait is 5000
		// ms.
		tempDbSetting.setTimeoutMillis(Integer.parseInt(properties
				.getProperty("TimeoutMillis", "1000")));
		vector.addElement(tempDbSetting);
		return vector;
	}

	private void loadPools(Properties preferedProperties) {
		// The given properties back an empty Properties object, so lookups fall back to them first
		// and then to the literal defaults.
		properties = new Properties(preferedProperties);
		PoolSettings temp = new PoolSettings();
		Vector poolsToRegister = createDefaultSettings();
		Enumeration e = poolsToRegister.elements();
		try {
			while (e.hasMoreElements()) {
				temp = (PoolSettings) e.nextElement();
				// A driver that fails to load is only logged, and the pool is still registered.
				loadDriver(temp);
				registerPool(temp);
			}
		} catch (Exception ee) {
			HYAUtil.logException(ee);
		}
	}

	private void loadDriver(PoolSettings aSettings) {
		String driverClassName = aSettings.getDriverClassName();
		try {
			// Loading the class runs its static initializer, where JDBC drivers normally register
			// with DriverManager; the instance is also kept in drivers.
			Driver jdbcDriver = (Driver) Class.forName(
					aSettings.getDriverClassName()).newInstance();
			drivers.addElement(jdbcDriver);
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	private void registerPool(PoolSettings aSettings) {
		ConnectionPool tempConnPool = new ConnectionPool(
				aSettings.getPoolName(), aSettings.getUrl(),
				aSettings.getUser(), aSettings.getPassword(),
				aSettings.getMaxConnections(), aSettings.getInitConnections(),
				aSettings.getTimeoutMillis());
		pools.put(aSettings.getPoolName(), tempConnPool);
	}

	public synchronized PoolRegistry acquire(
			java.util.Properties preferedPoolProperties) {
		// Synchronized on this instance, so concurrent acquire calls on it create and load master
		// only once.
		if (master == null) {
			master = new PoolRegistry();
			master.loadPools(preferedPoolProperties);
		}
		refCount++;
		return master;
	}

	public Connection getConnection(String thePoolName) throws JdbcException {
		Connection retVal = null;
		// An unknown pool name returns null instead of throwing.
		ConnectionPool pool = (ConnectionPool) pools.get(thePoolName);
		if (pool != null)
			try {
				retVal = pool.getConnection();
			} catch (java.sql.SQLException e) {
				// Any SQLException, a timeout included, becomes a JdbcException with code 200;
				// release failures use code 100.
				throw new JdbcException(
						200, 2, false, e.getMessage(), e);
			}
		return retVal;
	}

	public void releaseConnection(String thePoolName, Connection conn)
			throws JdbcException {
		try {
			ConnectionPool pool = (ConnectionPool) pools.get(thePoolName);
			if (pool != null) {
				if (conn == null)
					return;
				try {
					// Rolling back discards uncommitted work, so the next borrower never inherits
					// another caller's transaction.
					if (!conn.getAutoCommit()) {
						conn.rollback();
						conn.setAutoCommit(true);
					}
				} catch (java.sql.SQLException se) {
					try {
						conn.close();
					} catch (java.sql.SQLException ignored) {
					}
					// returned closed, so the pool counts it back and drops it at the next borrow
					pool.releaseConnection(conn);
					// The outer handler catches this and wraps it as code 100.
					throw se;
				}
				pool.releaseConnection(conn);
			}
		} catch (Exception E) {
			throw new JdbcException(
					100,
					2, false, E.getMessage(), E);
		}
	}

	public synchronized void closeAllPools() {
		// Only idle connections are closed; the pools stay registered and can open new connections
		// later.
		Enumeration conns = pools.elements();
		while (conns.hasMoreElements()) {
			ConnectionPool cpool = (ConnectionPool) conns.nextElement();
			cpool.closeAll();
		}
	}

}
