package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS50DispatcherServlet;

// ** WebLogic 7.0 references **
public class HYATransWL70DispatcherServlet extends HYATransWS50DispatcherServlet
{
}
