package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransAdminClientServlet22;

/** 
 * Administrative servlet WS35 based implementation.<br>
 *
 * @see HYATransWS35URLMapper
 */
public class HYATransWSAdminClientServlet extends HYATransAdminClientServlet22
{
    // --- Constructor
    /** Constructor. */
    public HYATransWSAdminClientServlet()
    {
        super();
    }

    // --- Overridden
    /** @see HYATransWS35URLMapper */
    protected String getServletURL(final String pResourceId)
    {
        // Uses the WS35 names, which have no leading slash, e.g. ADMINISTRATOR gives AdminClient;
        // unknown or null ids give null.
        return HYATransWS35URLMapper.mapLegacyName(pResourceId);
    }
}
