/*
 * Adds no code of its own and inherits all login handling unchanged from HYATransWS50LoginServlet.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS50LoginServlet;

public class HYATransCALoginServlet extends HYATransWS50LoginServlet {

}
