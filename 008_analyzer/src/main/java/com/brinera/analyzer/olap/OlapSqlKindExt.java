/*
 * Joins OlapKindExt with SqlSupport, declaring nothing further.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapSqlKindExt extends OlapKindExt, com.brinera.analyzer.olap.sql.SqlSupport {
}
