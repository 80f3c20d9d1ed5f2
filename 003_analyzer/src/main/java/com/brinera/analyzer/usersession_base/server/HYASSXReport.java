/*
 * Turns an XML request into a new data source on the report host: newDataSource parses the
 * OLAPConnect parameter into a connection object and forwards it to the host cast to HYASSReport.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * Handles unique behaviors for Report provider classes
 */
public class HYASSXReport extends HYASSX_Base {

    /**
     * Constructor
     */
    public HYASSXReport(IHYASSBaseXML hostObj, HYASSCache ssCache) {
        super(hostObj, ssCache);
    }

    public Serializable newDataSource(IHYAXMLNodeGen requestNode) {
        String vdsInstName = null;
        HYAOLAPDBConnection connect = new HYAOLAPDBConnection();
        // Returns null without calling the host when OLAPConnect is absent; otherwise returns the
        // host's instance name string.
        if (getParameterObject(requestNode, "OLAPConnect", connect)) {
            vdsInstName = ((HYASSReport)getHostObj()).newDataSource(null, connect);
        }
        return vdsInstName;
    }
}
