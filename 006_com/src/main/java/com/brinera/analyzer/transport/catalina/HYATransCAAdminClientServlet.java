package com.brinera.analyzer.transport.catalina;

import com.brinera.analyzer.transport.websphere.HYATransWS50AdminClientServlet;

/**
 * The <I>HYATransCAAdminClientServlet</I> serves as the transport mechanism
 * for the admin client.
 *
 */

public class HYATransCAAdminClientServlet extends HYATransWS50AdminClientServlet {

}
