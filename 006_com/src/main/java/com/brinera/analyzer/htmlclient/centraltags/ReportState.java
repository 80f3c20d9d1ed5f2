package com.brinera.analyzer.htmlclient.centraltags;

import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import javax.servlet.jsp.JspException;

/**
 * Data source tag to get current report state.
 */
public class ReportState extends CentralTagBase {

    /**
     * Get HTML.
     * 
     * @return String generated as a result of this tag
     */
    protected String getHtml() throws JspException {
        HYAHTMLServer server = findHtmlServer();
        String data = null;
        // Without a server for the session's "SID", null is returned and doStartTag writes
        // nothing.
        if (server != null) {
            data = server.getCurrentReportState();
        }
        return data;
    }
}
