package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS50AdminClientServlet;

// ** WebLogic 7.0 references **
public class HYATransWL70AdminClientServlet extends HYATransWS50AdminClientServlet
{
}
