/*
 * Lets a host expose its request dispatcher and its server cache.
 */
package com.brinera.analyzer.analyzer_base.server;

public interface IHYASSBaseXML
{
    public HYASSX_Base getTransport();
    public HYASSCache getCache();
    
}
