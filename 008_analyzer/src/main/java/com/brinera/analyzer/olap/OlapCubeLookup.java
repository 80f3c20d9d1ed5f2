/*
 * Named contract that resolves a ConnectionInfo into an OlapSession.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ConnectionInfo;

public abstract interface OlapCubeLookup extends OlapNamed {
  public abstract OlapSession lookup(ConnectionInfo paramConnectionInfo);
}
