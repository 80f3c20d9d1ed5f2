/*
 * Holds a pair of OLAP database connections, one marked old and one new, set together by the
 * constructor and each replaceable through its own setter.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;

public class HYAConnectionMap
{
  HYAOLAPDBConnection mOldDb = null;
  HYAOLAPDBConnection mNewDb = null;
  
  public HYAConnectionMap(HYAOLAPDBConnection oldDb, HYAOLAPDBConnection newDb)
  {
    this.mOldDb = oldDb;
    this.mNewDb = newDb;
  }
  
  public void setOldConnection(HYAOLAPDBConnection db)
  {
    this.mOldDb = db;
  }
  
  public HYAOLAPDBConnection getOldConnection()
  {
    return this.mOldDb;
  }
  
  public void setNewConnection(HYAOLAPDBConnection db)
  {
    this.mNewDb = db;
  }
  
  public HYAOLAPDBConnection getNewConnection()
  {
    return this.mNewDb;
  }
}
