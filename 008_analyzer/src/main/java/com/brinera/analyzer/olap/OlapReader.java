/*
 * OlapMarker subtype that takes an OlapState and an OlapSession to list entries and names and to
 * read a DrillThrough by string. Each of these calls throws OlapException. The inherited fetch
 * returns a PivotGrid instead.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.DrillThrough;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.List;

public abstract interface OlapReader extends OlapMarker {
  public abstract List listEntries(OlapState paramOlapState, OlapSession paramOlapSession)
      throws OlapException;

  public abstract List listNames(OlapState paramOlapState, OlapSession paramOlapSession)
      throws OlapException;

  public abstract DrillThrough read(OlapState paramOlapState, OlapSession paramOlapSession, String paramString)
      throws OlapException;
}
