/*
 * Named database that builds an OlapCubeView from a ConnectionInfo.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ConnectionInfo;

public interface Database extends NamedOlapObject {

	public OlapCubeView getCube(ConnectionInfo ci);

}
