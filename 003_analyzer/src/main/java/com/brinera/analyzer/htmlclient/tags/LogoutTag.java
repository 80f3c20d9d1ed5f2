package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * This tag outputs the link URL for the logout function of the client.
 *
 */

public class LogoutTag extends HYAHTMLCustomTag {

    public String getHTML() {
		
		HYARequestParams parms = new HYARequestParams();
		parms.setParameter("ACTION", "Logout");
		return parms.getURLString(getBaseURL());
    }
}
