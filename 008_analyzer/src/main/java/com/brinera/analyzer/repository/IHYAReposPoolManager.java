/*
 * Contract for pools of JDBC connections keyed by a pool id string: a pool is configured from
 * Properties, then connections are borrowed and each is released under the same id.
 */
package com.brinera.analyzer.repository;

import com.brinera.analyzer.utils.exception.jdbc.JdbcException;

import java.sql.Connection;
import java.util.Properties;

public interface IHYAReposPoolManager 
{
	public abstract boolean configure(Properties prop) throws JdbcException;

	public abstract Connection getConnection2(String strConnectionPoolID) throws JdbcException;

	public abstract void releaseConnection(String strConnectionPoolID, Connection conn) throws JdbcException;
}
