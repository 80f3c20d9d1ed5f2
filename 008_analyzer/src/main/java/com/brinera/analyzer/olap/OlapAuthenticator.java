/*
 * Declares a user-name getter, an authenticate call taking a flag and three strings, and an
 * authenticated-status query.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapAuthenticator extends OlapTypeBase {
  public abstract String getUserName();

  public abstract Boolean authenticate(Boolean paramBoolean, String paramString1, String paramString2, String paramString3);

  public abstract Boolean isAuthenticated();
}
