/*
 * Exposes HYATransWS401LoginServlet's behaviour unchanged under a catalina-package class name,
 * adding no members.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS401LoginServlet;

public class HYATransCALoginServlet extends HYATransWS401LoginServlet {
}
