package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet23.HYATransDispatcherServlet23;

/** 
 * Dispatcher servlet WS50 based implementation.<br> 
 *
 * @see HYATransWS401URLMapper 
 */
public class HYATransWS50DispatcherServlet extends HYATransDispatcherServlet23
{
    //--- Constructor
    /** Constructor. */
    public HYATransWS50DispatcherServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // WS50 shares the WS401 paths, e.g. ADMINISTRATOR gives /AdminClient; unknown or null ids
        // give null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
