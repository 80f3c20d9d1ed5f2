/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPActionInstance
{
    void setParameterValue(String parameter, String value) throws APException;
    void setParameterValue(String parameter, java.io.OutputStream value) throws APException;
    int getResultCount() throws APException;
    String getResultValue(int index) throws APException;
    String getResultValue() throws APException;
}
