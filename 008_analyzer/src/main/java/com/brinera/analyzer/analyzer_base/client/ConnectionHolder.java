/*
 * A link in a parent chain that can supply a client connection.
 */
package com.brinera.analyzer.analyzer_base.client;

public interface ConnectionHolder {
	public ConnectionHolder getParentObj();
	public AbstractClientConnection getCSConnection();
}
