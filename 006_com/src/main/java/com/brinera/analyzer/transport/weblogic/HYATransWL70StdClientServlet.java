package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS50StdClientServlet;

// ** WebLogic 7.0 references **
public class HYATransWL70StdClientServlet extends HYATransWS50StdClientServlet
{
}
