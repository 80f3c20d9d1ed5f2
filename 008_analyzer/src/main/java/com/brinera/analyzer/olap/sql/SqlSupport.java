package com.brinera.analyzer.olap.sql;

/**
 * Marks the olap kinds and sources that are backed by a relational (SQL) database. Like OlapKind
 * and OlapBase, which it is combined with, it carries no members.
 */
public interface SqlSupport {
}
