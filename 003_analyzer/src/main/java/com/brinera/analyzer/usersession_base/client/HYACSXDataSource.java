/*
 * Client-side counterpart for IHYAXDataSource that declares no operations of its own: it only
 * hands the cache and host object to the HYACSX_Base constructor, so everything it offers comes
 * from the base.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSX_Base;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.usersession_base.IHYAXDataSource;

public class HYACSXDataSource extends HYACSX_Base implements IHYAXDataSource
{
  // ---------------------------------------------------------------------
  // Constructors
  // ---------------------------------------------------------------------

  public HYACSXDataSource (HYACSCache csCache, IHYACSBaseXML hostObj)
  {
    super (csCache, hostObj);
  }

}
