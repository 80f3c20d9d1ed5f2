/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPTransaction
{
    void begin() throws APException;
    void commit() throws APException;
    void rollback() throws APException;
}
