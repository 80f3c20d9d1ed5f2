/*
 * Exposes HYATransWS401HTMLViewerServlet's behaviour unchanged under a catalina-package class
 * name, adding no members.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS401HTMLViewerServlet;

public class HYATransCAHTMLViewerServlet extends HYATransWS401HTMLViewerServlet {
}
