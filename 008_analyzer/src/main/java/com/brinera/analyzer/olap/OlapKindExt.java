package com.brinera.analyzer.olap;

/**
 * Empty interface that does not extend OlapKind; OlapSqlKindExt builds on it.
 */
public abstract interface OlapKindExt {
}
