package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransDispatcherServlet22;

/** 
 * Dispatcher servlet WS35 based implementation.<br> 
 *
 * @see HYATransWS35URLMapper 
 */
public class HYATransWSDispatcherServlet extends HYATransDispatcherServlet22
{
    //--- Constructor
    /** Constructor. */
    public HYATransWSDispatcherServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS35URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // WS35 names carry no leading slash, e.g. ANALYZER gives StdClient; unknown or null ids
        // resolve to null.
        return HYATransWS35URLMapper.mapLegacyName(pResourceId);
    }
}
