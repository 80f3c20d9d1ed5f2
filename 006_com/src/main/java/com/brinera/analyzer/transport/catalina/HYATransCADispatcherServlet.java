/*
 * Adds no code of its own and inherits all dispatching behavior unchanged from
 * HYATransWS50DispatcherServlet.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS50DispatcherServlet;

public class HYATransCADispatcherServlet extends HYATransWS50DispatcherServlet {

}
