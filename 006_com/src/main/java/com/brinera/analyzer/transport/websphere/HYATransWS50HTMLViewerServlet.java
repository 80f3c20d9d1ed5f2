package com.brinera.analyzer.transport.websphere;

import com.brinera.analyzer.transport.servlet23.HYATransHTMLViewerServlet23;

// ** WebSphere 5.0 references **
public class HYATransWS50HTMLViewerServlet extends HYATransHTMLViewerServlet23
{
}
