package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.analyzer_base.IHYAObjInst;

/** Base server side object transported by xml  */
public interface IHYASSBaseXML extends IHYAObjInst
{
	public HYASSCache getCache();
	public HYASSX_Base getTransport();
	public IHYASSBaseXML getObjInst(String objectName, String instanceName);
}
