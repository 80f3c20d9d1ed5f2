/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPClassType
{
    String getName();
    IAPClassType getAssociationType(String association) throws APException;
    IAPClassType getContainedClassType() throws APException;
    int getPropertyTypeCount() throws APException;
    IAPPropertyType getPropertyType(int index) throws APException;
    IAPPropertyType getPropertyType(String name) throws APException;
}
