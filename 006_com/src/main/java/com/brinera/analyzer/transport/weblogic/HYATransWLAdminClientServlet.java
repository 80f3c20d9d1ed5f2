package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS401AdminClientServlet;

// ** WebLogic references **
public class HYATransWLAdminClientServlet extends HYATransWS401AdminClientServlet
{
}
