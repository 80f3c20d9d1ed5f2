package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPData;

import java.io.Serializable;

/**
 * The class used to return result details from a connection attempt,
 * i.e. its a struct.
 *
 */

public class HYAConnectResult implements Serializable
{
  /**
   * The result code of the connection attempt.
   */
  public int resultCode = 0;

  /**
   * Whether the connection returned is a cached connection.
   */
  public boolean useCached = false;

  /**
   * The new HYAOLAPDBConnection or null.
   */
  public HYAOLAPDBConnection dbConnection = null;

  /**
   * The new HYAOLAPData object or null.
   */
  public HYAOLAPData olapData = null;

  /**
   * All fields are public and start as 0, false and null. A resultCode of 0 matches none of the
   * CONNECT_ codes in HYABaseOLAP, so an unset result can be told apart.
   */
  public HYAConnectResult()
  {
  }

}
