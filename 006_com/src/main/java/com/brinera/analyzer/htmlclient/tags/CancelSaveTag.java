/*
 * Returns a URL string built from getBaseURL by a new HYARequestParams carrying just
 * ACTION=CancelSave.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class CancelSaveTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
    public String getHTML() {
        HYARequestParams request = new HYARequestParams();
        request.setParameter("ACTION", "CancelSave");
        return request.getURLString(getBaseURL());
    }
}
