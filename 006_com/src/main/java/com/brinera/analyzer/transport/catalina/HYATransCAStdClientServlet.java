/*
 * Adds no code of its own and inherits all behavior unchanged from HYATransWS50StdClientServlet.
 */
package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS50StdClientServlet;

public class HYATransCAStdClientServlet extends HYATransWS50StdClientServlet {

}
