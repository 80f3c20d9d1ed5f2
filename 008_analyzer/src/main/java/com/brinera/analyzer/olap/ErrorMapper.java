/*
 * Maps any Throwable to an Integer, and may itself throw OlapException.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.exception.olap.OlapException;

public abstract interface ErrorMapper {
  public abstract Integer mapError(Throwable paramThrowable)
      throws OlapException;
}
