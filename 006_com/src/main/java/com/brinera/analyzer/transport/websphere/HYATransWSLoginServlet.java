package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransLoginServlet22;

/** 
 * Login Servlet WS35 based implementation.<br>
 *
 * @see HYATransWS35URLMapper
 */
public class HYATransWSLoginServlet extends HYATransLoginServlet22
{
    // --- Constructor

    /** Constructor. */
    public HYATransWSLoginServlet()
    {
        super();
    }

    // --- Overridden

    /** @see HYATransWS35URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Uses WS35 names without a leading slash, e.g. LOGIN gives Login; unknown ids give null.
        return HYATransWS35URLMapper.mapLegacyName(pResourceId);
    }
}
