/*
 * Named contract that points back to its OlapCubeLookup, gets one OlapCatalog by string or all as
 * a raw List, checks an OlapState, resolves strings and exposes an OlapTypeBase context.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.OlapState;

import java.util.List;

public abstract interface OlapSession extends OlapNamed {
  public abstract OlapCubeLookup getConnector();

  public abstract OlapCatalog getCatalog(String paramString);

  public abstract List listCatalogs();

  public abstract Boolean isAllowed(OlapState paramOlapState);

  public abstract String resolve(String paramString);

  public abstract OlapTypeBase getContext();
}
