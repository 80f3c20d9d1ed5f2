/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPPropertyType
{
    String getName() throws APException;
    boolean isReadable() throws APException;
    boolean isMultiValue() throws APException;
    int getEnumCount() throws APException;
    String getEnumName(int index) throws APException;
    int getEnum(String name) throws APException;
}
