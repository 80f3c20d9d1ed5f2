package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet23.HYATransLoginServlet23;

/** 
 * Login Servlet WS50 based implementation.<br>
 *
 * @see HYATransWS401URLMapper
 */
public class HYATransWS50LoginServlet extends HYATransLoginServlet23
{
    // --- Constructor

    /** Constructor. */
    public HYATransWS50LoginServlet()
    {
        super();
    }

    // --- Overridden

    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Reuses the WS401 paths, e.g. LOGIN gives /Login; an unknown or null id gives null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
