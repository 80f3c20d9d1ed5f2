package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS401StdClientServlet;

// ** WebLogic references **
public class HYATransWLStdClientServlet extends HYATransWS401StdClientServlet
{
}
