/*
 * Joins OlapBase with SqlSupport, declaring nothing further.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapSqlSource extends OlapBase, com.brinera.analyzer.olap.sql.SqlSupport {
}
