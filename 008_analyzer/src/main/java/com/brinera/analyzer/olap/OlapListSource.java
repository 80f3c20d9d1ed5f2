package com.brinera.analyzer.olap;

import java.util.List;

/**
 * Named contract supplying two raw Lists, a first and a second.
 */
public abstract interface OlapListSource extends OlapNamed {
  public abstract List getSecondList();

  public abstract List getFirstList();
}
