package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS401DispatcherServlet;

// ** WebLogic references **
public class HYATransWLDispatcherServlet extends HYATransWS401DispatcherServlet
{
}
