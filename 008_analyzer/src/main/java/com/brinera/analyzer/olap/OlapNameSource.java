/*
 * OlapKind subtype listing names for a string as a raw List, possibly throwing OlapException.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.List;

public abstract interface OlapNameSource extends OlapKind {
  public abstract List listNames(String paramString)
      throws OlapException;
}
