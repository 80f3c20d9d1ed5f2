package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet22.HYATransHTMLViewerServlet22;

/** 
 * HTML viewer servlet WS401 based implementation.<br> 
 * The servlet URL comes from the API base servlet, as for the WS50 HTML viewer.
 */
public class HYATransWS401HTMLViewerServlet extends HYATransHTMLViewerServlet22
{
    //--- Constructor
    /** Constructor. */
    public HYATransWS401HTMLViewerServlet()
    {
        super();
    }
}
