/*
 * Declares only getName; many interfaces here extend it to carry a name.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapNamed {
  public abstract String getName();
}
