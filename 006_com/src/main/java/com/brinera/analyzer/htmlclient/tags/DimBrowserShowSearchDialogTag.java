/*
 * Writes the dimension browser's show-search-dialog flag into the page as the text "true" or
 * "false".
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYADimBrowser;

public class DimBrowserShowSearchDialogTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {


    public String getHTML() {

        HYADimBrowser dimBrowser = super.htmlServer.getDimBrowser();
        return String.valueOf( dimBrowser.getShowSearchDialog() );

    }

}
