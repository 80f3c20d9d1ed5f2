package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS401HTMLViewerServlet;

// ** WebLogic references **
public class HYATransWLHTMLViewerServlet extends HYATransWS401HTMLViewerServlet
{
}
