package com.brinera.analyzer.htmlclient.centraltags;

import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import javax.servlet.jsp.JspException;

/**
 * Data source tag to get current user credential.
 */
public class DSCredentials extends CentralTagBase {

    /**
     * Get HTML.
     * 
     * @return String generated as a result of this tag
     */
    public String getHtml() throws JspException {
        HYAHTMLServer server = findHtmlServer();
        // Without a server for the session's "SID", null is returned and nothing is written.
        if (server != null) {
            return server.getUserCredential();
        } else {
            return null;
        }
    }
}
