package com.brinera.analyzer.analyzer_base.server;

/**
 * This interface is implemented by the server host.
 * It is used by the XmlRequestDispatcher to coordinate its actions.
 */

public interface ServerHandle {}
