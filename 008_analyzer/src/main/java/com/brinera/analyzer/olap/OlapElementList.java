/*
 * Declares an OlapTypeBase list with a settable label, a key, raw Lists of items and names, string
 * lookup and a Boolean presence check. Only loadItems and populate, which takes an OlapState and a
 * List, may throw OlapException. isEmpty returns a primitive boolean.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.List;

public abstract interface OlapElementList extends OlapTypeBase {
  public abstract List getItems();

  public abstract String findItem(String paramString);

  public abstract List getNames();

  public abstract String getLabel();

  public abstract void setLabel(String paramString);

  public abstract String getKey();

  public abstract List loadItems()
      throws OlapException;

  public abstract Boolean isPresent(String paramString);

  public abstract void populate(OlapState paramOlapState, List paramList)
      throws OlapException;

  public abstract boolean isEmpty();
}
