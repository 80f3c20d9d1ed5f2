package com.brinera.analyzer.analyzer_base.client;

/**
 * Server disconnect listener interface. 
 * This interface is fired everytime a disconnect occurs either because
 * of an explicit disconnect or a version mismatch
 */
public interface IHYADisconnectListener
{
    public void onDisconnect(String errorMessage);
    /**
     * Called with the build version the client expects and the build version the server reported.
     */
    public void onVersionMismatch(String expectedVersion, String billedVersion);
}
