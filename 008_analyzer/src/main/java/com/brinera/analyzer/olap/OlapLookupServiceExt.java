/*
 * OlapKind subtype declaring only the string-to-ServerDatabases lookup, the same signature
 * OlapLookupService has.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ServerDatabases;
import com.brinera.analyzer.utils.exception.olap.OlapException;

public abstract interface OlapLookupServiceExt extends OlapKind {
  public abstract ServerDatabases lookup(String paramString)
      throws OlapException;
}
