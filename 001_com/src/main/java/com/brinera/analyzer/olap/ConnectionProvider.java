/*
 * Named server handle that opens a Database from a name and credentials or from a ConnectionInfo,
 * and exposes an extended server interface.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.ConnectionInfo;

import java.rmi.RemoteException;

public interface ConnectionProvider extends NamedOlapObject {

    public Database getDatabase(String dbName, String user, String password) throws RemoteException;

    public Database getDatabase(ConnectionInfo ci) throws RemoteException;

    IHYAOLAPServerExtended getExtendedInterface();

}
