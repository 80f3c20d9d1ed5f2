/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPDomain extends IAPBase
{
    IAPConnectionURL createURL() throws APException;
    void openConnection(IAPConnectionURL url) throws APException;
    void openConnection(String url, Object[] args) throws APException;
    void openConnection(String driver, String user, String password, String server, String application) throws APException;
    void openConnection(String remoteServer, String driver, String user, String password, String server, String application) throws APException;
    void closeConnection() throws APException;
    void setDebugLevel(int level) throws APException;
    void setDebugLevel(int javaLevel, int nativeLevel) throws APException;
    IAPIterator getCubes() throws APException;
    IAPQryCubeView createCubeView() throws APException;
}
