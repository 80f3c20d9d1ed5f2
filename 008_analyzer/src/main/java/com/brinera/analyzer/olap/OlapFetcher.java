package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.utils.exception.olap.OlapException;

/**
 * A single fetch returning CellData for a given state and session.
 */
public abstract interface OlapFetcher {
  public abstract CellData fetch(OlapState paramOlapState, OlapSession paramOlapSession)
      throws OlapException;
}
