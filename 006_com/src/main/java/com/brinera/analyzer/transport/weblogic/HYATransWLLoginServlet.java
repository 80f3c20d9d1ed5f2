package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS401LoginServlet;

// ** WebLogic references **
public class HYATransWLLoginServlet extends HYATransWS401LoginServlet
{
}
