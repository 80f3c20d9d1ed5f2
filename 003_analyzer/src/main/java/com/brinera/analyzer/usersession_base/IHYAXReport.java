/*
 * Declares newDataSource, which takes an HYAOLAPDBConnection plus a transmit listener and returns
 * a String, with tag constants for the command and its argument.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.utils.exception.HYAException;

public interface IHYAXReport {
	
	public final static String XMLTAG_NEWDATASOURCE = "newDataSource";
	public final static String PARAMTAG_OLAPCONNECT = "OLAPConnect";
	
	String newDataSource(IHYATransmitListener transmitListener, HYAOLAPDBConnection olapCon) throws HYAException;

}
