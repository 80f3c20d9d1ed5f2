/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPResultSet
{
    boolean next() throws APException;
    String getValue(int column) throws APException;
    IAPResultSetMetaData getMetaData() throws APException;
    void close() throws APException;
}
