package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS50LoginServlet;

// ** WebLogic 7.0 references **
public class HYATransWL70LoginServlet extends HYATransWS50LoginServlet
{
}
