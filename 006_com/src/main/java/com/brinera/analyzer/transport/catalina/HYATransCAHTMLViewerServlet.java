package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS50HTMLViewerServlet;

/**
 * The <I>HYATransCAHTMLViewerServlet</I> serves as the transport mechanism
 * for the HTML viewer.
 *
 */

public class HYATransCAHTMLViewerServlet extends HYATransWS50HTMLViewerServlet {

}
