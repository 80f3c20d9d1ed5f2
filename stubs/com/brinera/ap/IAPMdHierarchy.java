/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPMdHierarchy extends IAPBase
{
    IAPIterator getNamedGroups() throws APException;
}
