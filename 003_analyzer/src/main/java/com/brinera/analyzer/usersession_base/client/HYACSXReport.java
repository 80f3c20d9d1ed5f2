/*
 * Client-side proxy for report operations: it shares the request path of the other client proxies,
 * building a request with composeRequest, attaching arguments and returning the cast reply of
 * sendRequest.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSX_Base;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.usersession_base.IHYAXReport;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYACSXReport extends HYACSX_Base
        implements IHYAXReport
{
    public HYACSXReport(HYACSCache csCache, IHYACSBaseXML hostObj)
    {
        super(csCache, hostObj);
    }

    public String newDataSource( IHYATransmitListener tmListener,
    		HYAOLAPDBConnection connect) throws HYAException
	{
    	// The connection object is serialized under "OLAPConnect", and the server's reply is cast
    	// to String with no check. This method does not check connect for null.
    	IHYAXMLNodeGen requestNode = composeRequest("newDataSource", XMLTAG_VERSION600);
    	setMethodParameterObject(requestNode, "OLAPConnect", connect);
    	return (String)sendRequest(tmListener, requestNode, "newDataSource");
	}

}
