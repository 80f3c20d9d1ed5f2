/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPMdHierarchyRelation extends IAPBase
{
    int getLevel() throws APException;
    int getGeneration() throws APException;
    IAPIterator getChildHierarchyRelations() throws APException;
}
