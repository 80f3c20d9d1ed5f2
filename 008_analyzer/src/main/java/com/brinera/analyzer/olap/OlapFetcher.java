package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.utils.exception.olap.OlapException;

/**
 * A single fetch returning PivotGrid for a given state and session.
 */
public abstract interface OlapFetcher {
  public abstract PivotGrid fetch(OlapState paramOlapState, OlapSession paramOlapSession)
      throws OlapException;
}
