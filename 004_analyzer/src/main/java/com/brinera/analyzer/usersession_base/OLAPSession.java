package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.olap.common.DatabaseInfo;

/**
 * OLAP session identification object. Object is used to identify an OLAPSession.
 */
public class OLAPSession extends HYABaseXML
{
  /** Corresponding database information. */
  protected DatabaseInfo mOLAPConnect;

  protected boolean mConnected = false;

  public OLAPSession(DatabaseInfo aOLAPConnect)
  {
    super("OLAP");

    // Null is replaced with an empty DatabaseInfo, but setOLAPConnect stores null as given.
    if (aOLAPConnect != null)
    {
      mOLAPConnect = aOLAPConnect;
    }
    else
    {
      mOLAPConnect = new DatabaseInfo();
    }

  }

  public boolean isConnected()
  {
    return mConnected;
  }

  /**
   * Returns OLAP connection used in session.
   * 
   * @return OLAP connection.
   */
  public DatabaseInfo getOLAPConnect()
  {
    return mOLAPConnect;
  }

  public void setOLAPConnect(DatabaseInfo aOLAPConnect)
  {
    mOLAPConnect = aOLAPConnect;
  }

}
