/*
 * Named contract whose connect overloads, from three strings or a ConnectionInfo, return an
 * OlapCubeLookup and may throw RemoteException; getSession returns an OlapKind.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ConnectionInfo;

import java.rmi.RemoteException;

public abstract interface OlapServerConnector extends OlapNamed {
  public abstract OlapCubeLookup connect(String paramString1, String paramString2, String paramString3)
      throws RemoteException;

  public abstract OlapCubeLookup connect(ConnectionInfo paramConnectionInfo)
      throws RemoteException;

  public abstract OlapKind getSession();
}
