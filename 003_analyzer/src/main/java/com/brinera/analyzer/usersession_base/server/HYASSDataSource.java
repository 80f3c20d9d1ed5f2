package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.usersession_base.HYABaseDataSource;
import com.brinera.analyzer.usersession_base.IHYAXDataSource;

/**
 * Server side data source holding the OLAP object for a database connection.
 */
public class HYASSDataSource extends HYABaseDataSource implements IHYASSBaseXML, IHYAXDataSource {
  // SS Cache
  protected HYASSCache            ssCache = null;
  protected HYASSXDataSource      mSSXDataSource = null;

public HYASSDataSource(HYASSCache ssCache, HYAOLAPDBConnection connect) {
  super(ssCache.getClassFactory().getXMLClassName());

  this.ssCache = ssCache;
  mOLAP = new HYASSOLAP(ssCache, connect);
  mSSXDataSource = new HYASSXDataSource(this, ssCache);
}


/**
 * This routine returns the local SSCache.
 */
public com.brinera.analyzer.analyzer_base.server.HYASSCache getCache() {
  return ssCache;
}


/**
 * Returns the local transport.
 *
 * @return com.brinera.analyzer.analyzer_base.server.HYASSX_Base
 */
public com.brinera.analyzer.analyzer_base.server.HYASSX_Base getTransport() {
  return mSSXDataSource;
}

/**
 * Returns the OLAP object of this data source.
 *
 * @return IHYASSBaseXML
 * @param objectType java.lang.String
 * @param strObjectName java.lang.String
 */

public IHYASSBaseXML getObjInst(String objectType, String strObjectName) {
	return (HYASSOLAP)mOLAP;
}
}
