/*
 * Gives client-side XML objects their cache, their parent in the object tree and their server
 * connection.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYAObjInst;

public interface IHYACSBaseXML extends IHYAObjInst {
	HYACSCache getCSCache();

	IHYACSBaseXML getParentObj();

	HYACSConnection getCSConnection();

}
