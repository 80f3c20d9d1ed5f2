/*
 * Checks a ClassSource or a SettingsProvider, returning Boolean in each case. It opens an
 * OlapServerConnector from a ConnectionInfo or by name and hands out an OlapFetcher service. It
 * also returns an OlapBase session and can be reset. Only connect, connectByName and getService
 * declare OlapException.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.utils.classfactory.ClassSource;
import com.brinera.analyzer.utils.classfactory.SettingsProvider;
import com.brinera.analyzer.utils.exception.olap.OlapException;

public abstract interface OlapServerGateway {
  public abstract Boolean check(ClassSource paramClassSource);

  public abstract Boolean check(SettingsProvider paramSettingsProvider);

  public abstract OlapServerConnector connect(ConnectionInfo paramConnectionInfo)
      throws OlapException;

  public abstract OlapServerConnector connectByName(String paramString)
      throws OlapException;

  public abstract OlapFetcher getService()
      throws OlapException;

  public abstract OlapBase getSession();

  public abstract void reset();
}
