/*
 * Wraps one PoolRegistry behind the repository pool-manager interface. It configures the registry
 * once from properties and then passes connection requests, releases and shutdown through to it.
 */
package com.brinera.analyzer.utils.jdbc.independent;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;

public class JdbcPoolManager implements IHYAReposPoolManager {

	protected PoolRegistry registry = null;

	public JdbcPoolManager() throws JdbcException {
	}

	public synchronized boolean configure(java.util.Properties properties)
			throws JdbcException {
		boolean retVal = false;
		// Later calls keep the first registry and ignore the properties they are given.
		if (registry == null) {
			registry = new PoolRegistry().acquire(properties);
		}
		if (registry == null) {
			throw new JdbcException(
					200,1,false,14002);
		} else {
			retVal = true;
		}
		return retVal;
	}

	public java.sql.Connection getConnection2(String connectionName)
			throws JdbcException {
		// Depends on configure having run first, since registry stays null until then.
		return registry.getConnection(connectionName);
	}

	public void releaseConnection(String aPoolName,
			java.sql.Connection aConnection) throws JdbcException {
		registry.releaseConnection(aPoolName, aConnection);
	}

	public synchronized void shutdown() {
		if (registry != null) {
			registry.closeAllPools();
		}
	}

}
