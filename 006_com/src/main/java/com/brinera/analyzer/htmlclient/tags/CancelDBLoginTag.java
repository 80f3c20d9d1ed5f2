/*
 * Returns a URL string built by HYARequestParams from getBaseURL, with ACTION set to
 * CancelDBLogin; a fresh parameter object is created on each call.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class CancelDBLoginTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
    public String getHTML() {
        HYARequestParams request = new HYARequestParams();
        request.setParameter("ACTION", "CancelDBLogin");
        return request.getURLString(getBaseURL());
    }
}
