package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransStdClientServlet22;

/** 
 * Standard client servlet WSAD based implementation.<br> 
 *
 * @see HYATransWS401URLMapper 
 */
public class HYATransWS401StdClientServlet extends HYATransStdClientServlet22
{
    //--- Constructor
    /** Constructor. */
    public HYATransWS401StdClientServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Ids map to WS401 paths, e.g. ANALYZER gives /StdClient; any unknown or null id resolves
        // to null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
