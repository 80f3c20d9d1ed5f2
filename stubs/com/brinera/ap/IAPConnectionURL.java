/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPConnectionURL
{
    void setType(String type);
    void setDriver(String driver);
    void setServer(String server);
    void setApplication(String application);
    void setUser(String user);
    void setPassword(String password);
    void setLocale(String locale);
    void setCSSToken(String token);
    void setCSSConfigFileURL(String url);
    void setRemoteServer(String server);
    void setRemoteDriver(String driver);
    void addParameter(String name, String value);
}
