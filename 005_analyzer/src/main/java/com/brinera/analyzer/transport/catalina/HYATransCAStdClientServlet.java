/*
 * Exposes HYATransWS401StdClientServlet's behaviour unchanged under a catalina-package class name,
 * adding no members.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS401StdClientServlet;

public class HYATransCAStdClientServlet extends HYATransWS401StdClientServlet {
}
