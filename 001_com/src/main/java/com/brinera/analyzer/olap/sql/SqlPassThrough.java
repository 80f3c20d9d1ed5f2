/*
 * Contract for passing a SQL statement through and getting back a string.
 */
package com.brinera.analyzer.olap.sql;

public interface SqlPassThrough
{
	public String callPassThrough(String sqlStmt);
}
