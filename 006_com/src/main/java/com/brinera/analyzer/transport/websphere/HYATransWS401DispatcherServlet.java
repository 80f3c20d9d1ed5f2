package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransDispatcherServlet22;

/** 
 * Dispatcher servlet WSAD based implementation.<br> 
 *
 * @see HYATransWS401URLMapper 
 */
public class HYATransWS401DispatcherServlet extends HYATransDispatcherServlet22
{
    // --- Constructor
    /** Constructor. */
    public HYATransWS401DispatcherServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Ids map to slash-prefixed WS401 paths, e.g. LOGIN gives /Login; any unknown or null id
        // gives null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
