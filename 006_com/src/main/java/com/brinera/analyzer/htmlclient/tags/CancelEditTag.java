/*
 * Returns a URL string from getBaseURL through a fresh HYARequestParams whose only set parameter
 * is ACTION with the value CancelEdit.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Builds the URL that cancels edit mode.
 */
public class CancelEditTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
    public String getHTML() {
        HYARequestParams request = new HYARequestParams();
        request.setParameter("ACTION", "CancelEdit");
        return request.getURLString(getBaseURL());
    }
}
