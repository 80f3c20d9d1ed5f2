/*
 * Exposes HYATransWS401AdminClientServlet's behaviour unchanged under a catalina-package class
 * name, adding no members.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS401AdminClientServlet;

public class HYATransCAAdminClientServlet extends HYATransWS401AdminClientServlet{
}
