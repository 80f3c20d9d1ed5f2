/*
 * Joins OlapKind with SqlSupport, adding no members of its own.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapSqlKind extends OlapKind, com.brinera.analyzer.olap.sql.SqlSupport {
}
