/*
 * Gives a client object access to its cache, its parent object and the connection used to send its
 * requests.
 */
package com.brinera.analyzer.analyzer_base.client;

public interface IHYACSBaseXML 
{
    public HYACSCache getCSCache();
    public IHYACSBaseXML getParentObj();
    public HYACSConnection getCSConnection();
}
