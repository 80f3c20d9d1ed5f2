/*
 * Exposes HYATransWS401DispatcherServlet's behaviour unchanged under a catalina-package class
 * name, adding no members.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS401DispatcherServlet;

public class HYATransCADispatcherServlet extends HYATransWS401DispatcherServlet {
}
