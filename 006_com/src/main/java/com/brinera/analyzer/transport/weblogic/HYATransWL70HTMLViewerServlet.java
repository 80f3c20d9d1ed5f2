package com.brinera.analyzer.transport.weblogic;

import com.brinera.analyzer.transport.websphere.HYATransWS50HTMLViewerServlet;

// ** WebLogic 7.0 references **
public class HYATransWL70HTMLViewerServlet extends HYATransWS50HTMLViewerServlet
{
}
