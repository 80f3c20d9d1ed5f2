/*
 * Gives the shared base request handler a host object and session cache, adding no behavior of its
 * own.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;

public class HYASSXDataSource extends HYASSX_Base {
	
	public HYASSXDataSource(IHYASSBaseXML hostObj, HYASSCache ssCache) {
		// Both arguments go straight to the superclass; this class keeps no state.
		super(hostObj, ssCache);
	}
}
