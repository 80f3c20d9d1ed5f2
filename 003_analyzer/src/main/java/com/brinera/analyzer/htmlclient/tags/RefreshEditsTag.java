package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * This tag outputs the link URL for the refresh edits function
 *
 */

public class RefreshEditsTag extends HYAHTMLCustomTag {
    
    public String getHTML() {

	HYARequestParams parms = new HYARequestParams();
	parms.setParameter("ACTION", "RefreshEdits");
	return (parms.getURLString(getBaseURL()));

    }
}
