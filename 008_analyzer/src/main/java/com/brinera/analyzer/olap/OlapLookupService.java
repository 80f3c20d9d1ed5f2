/*
 * OlapKind subtype that resolves a string to ServerDatabases and lists items, and either call may
 * throw OlapException. The two count overloads take two or three strings and declare no checked
 * exception.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ServerDatabases;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.List;

public abstract interface OlapLookupService extends OlapKind {
  public abstract ServerDatabases lookup(String paramString)
      throws OlapException;

  public abstract List listItems(String paramString)
      throws OlapException;

  public abstract Integer count(String paramString1, String paramString2);

  public abstract Integer count(String paramString1, String paramString2, String paramString3);
}
