package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet23.HYATransStdClientServlet23;

/** 
 * Standard client servlet WS50 based implementation.<br> 
 *
 * @see HYATransWS401URLMapper 
 */
public class HYATransWS50StdClientServlet extends HYATransStdClientServlet23
{
    //--- Constructor
    /** Constructor. */
    public HYATransWS50StdClientServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // WS50 shares the WS401 mapping, e.g. ANALYZER gives /StdClient; unknown or null ids
        // resolve to null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
