/*
 * Declares the contract for an OLAP server connection. It covers a login and logout session and
 * looks up databases either by database, application and cube name or by a single ID. It also
 * lists databases and hands out an extended interface.
 */
package com.brinera.analyzer.olap;

import java.rmi.RemoteException;
import java.util.List;

public interface IHYAOLAPServer
    extends IHYAOLAPBase,
    IHYAOLAPNamedObject
{
  public Boolean isLoggedIn();

  public Boolean
      doLogin(String pLoginName, String pPassword, String pServerName,
              String pArg4);

  public Boolean doLogout();

  public IHYAOLAPDatabase
      getDatabase(String pDatabaseName, String pApplicationName,
                  String pCubeName) throws RemoteException;

  public IHYAOLAPDatabase getDatabase(String pDatabaseID) throws
      RemoteException;

  public List getDatabaseNames();

  public List getDatabases();

  public IHYAOLAPServerExtended getExtendedInterface();
}
