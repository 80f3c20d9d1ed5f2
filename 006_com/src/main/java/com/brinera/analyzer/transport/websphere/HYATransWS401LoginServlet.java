package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransLoginServlet22;

/** 
 * Login Servlet WS401 based implementation.<br> 
 *
 * @see HYATransWS401URLMapper 
 */
public class HYATransWS401LoginServlet extends HYATransLoginServlet22
{
    //--- Constructor
    /** Constructor. */
    public HYATransWS401LoginServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Uses the WS401 paths, e.g. LOGIN gives /Login; an unknown or null id gives null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
