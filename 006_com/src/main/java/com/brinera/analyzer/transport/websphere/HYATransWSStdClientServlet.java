package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransStdClientServlet22;

/** 
 * Standard client servlet WS35 based implementation.<br> 
 *
 * @see HYATransWS35URLMapper 
 */
public class HYATransWSStdClientServlet extends HYATransStdClientServlet22
{
    //--- Constructor
    /** Constructor. */
    public HYATransWSStdClientServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS35URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Maps through the WS35 names, e.g. ANALYZER gives StdClient with no slash; unknown or
        // null ids give null.
        return HYATransWS35URLMapper.mapLegacyName(pResourceId);
    }
}
