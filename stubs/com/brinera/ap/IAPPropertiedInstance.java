/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPPropertiedInstance extends IAPBase
{
    String getPropertyValue(String property) throws APException;
    String getPropertyValue(String property, int index) throws APException;
    int getPropertyValueCount(String property) throws APException;
    void setPropertyValue(String property, String value) throws APException;
    void setPropertyValue(String property, java.io.InputStream contents, String fileName) throws APException;
}
