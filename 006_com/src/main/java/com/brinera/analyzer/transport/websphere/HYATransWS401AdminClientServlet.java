package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransAdminClientServlet22;

/** 
 * Administrative servlet WS401 based implementation.<br> 
 *
 * @see HYATransWS401URLMapper
 */
public class HYATransWS401AdminClientServlet extends HYATransAdminClientServlet22
{
    //--- Constructor
    /** Constructor. */
    public HYATransWS401AdminClientServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS401URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Resolves ids to WS401 push paths with a leading slash, e.g. ANALYZER gives /StdClient;
        // unknown or null ids give null.
        return HYATransWS401URLMapper.mapPath(pResourceId);
    }
}
