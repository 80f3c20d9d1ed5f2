/*
 * Read access to host, port and credentials, implemented by EieConnection.
 */
package com.brinera.analyzer.interop;

public interface IopConnectionInfo
{

    public abstract String getHostName();

    public abstract String getPort();

    public abstract UserCredentials getCredentials();
}
