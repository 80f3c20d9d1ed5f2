package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Tag that returns the URL that links to edit data
 */

public class EditDataTag extends HYAHTMLCustomTag {

    /**
     * Returns the view URL with ACTION=EditData added as a request parameter.
     */
    public String getHTML() {
        HYARequestParams requestParams = new HYARequestParams();
        requestParams.setParameter("ACTION", "EditData");
        return requestParams.getURLString(getViewURL());
    }
}
