/*
 * Adds two write-only boolean flag setters to the OlapBase contract.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapFlagSettings extends OlapBase {
  public abstract void setSecondaryFlag(boolean secondaryFlag);

  public abstract void setPrimaryFlag(boolean primaryFlag);
}
