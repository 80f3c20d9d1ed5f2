/*
 * Entry point for an OLAP back end, with init from a ClassFactory or a ClassFactoryConfig, lookup
 * of ConnectionProvider servers by ConnectionInfo or name, a QueryService, an extended interface
 * and destroy.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassFactoryConfig;
import com.brinera.analyzer.utils.exception.olap.OlapException;

public interface OlapProvider {

	public Boolean init(ClassFactory factory);

	public Boolean init(ClassFactoryConfig config);

	public ConnectionProvider getServer(ConnectionInfo ci) throws OlapException;

	public ConnectionProvider getServerByName(String serverName)
			throws OlapException;

	public QueryService getQuery() throws OlapException;

	public IHYAOLAPServerExtended getExtendedInterface();

	public void destroy();

}
