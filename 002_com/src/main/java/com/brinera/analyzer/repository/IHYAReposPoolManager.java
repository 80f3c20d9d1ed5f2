/*
 * Declares the contract for a JDBC connection pool manager, configured from Properties, that lends
 * and takes back connections keyed by a cached name and offers begin, commit and rollback,
 * reporting whether transactions may span several connections.
 */
package com.brinera.analyzer.repository;

import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;

import java.sql.Connection;
import java.util.Properties;

public interface IHYAReposPoolManager {
	public boolean init(Properties props) throws HYAJDBCException;
	public Connection getConnection(String strCachedName) throws HYAJDBCException;
	public void releaseConnection(String strCachedName, Connection con) throws HYAJDBCException;
	public boolean SupportsMultiConnectionTransactions();
	public boolean TransactBegin() throws HYAJDBCException;
	public boolean TransactCommit() throws HYAJDBCException;
	public boolean TransactRollback() throws HYAJDBCException;
}
