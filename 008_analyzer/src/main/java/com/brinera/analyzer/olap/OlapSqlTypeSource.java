/*
 * Joins OlapTypeBase with SqlSupport, declaring nothing further.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapSqlTypeSource extends OlapTypeBase, com.brinera.analyzer.olap.sql.SqlSupport {
}
