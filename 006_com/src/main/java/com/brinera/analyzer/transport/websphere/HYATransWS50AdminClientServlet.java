package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet23.HYATransAdminClientServlet23;

/** 
 * Administrative servlet WS50 based implementation.<br>
 *
 * @see HYATransWS401URLMapper
 */
public class HYATransWS50AdminClientServlet extends HYATransAdminClientServlet23
{
    // --- Constructor
    /** Constructor. */
    public HYATransWS50AdminClientServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Reuses the WS401 mapping, so WS50 resolves to the same slash-prefixed paths; unknown or
        // null ids give null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
