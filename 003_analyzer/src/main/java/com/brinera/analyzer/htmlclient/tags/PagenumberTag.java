package com.brinera.analyzer.htmlclient.tags;

/**
 * This tag outputs the page that is currently being displayed
 *
 */

public class PagenumberTag extends HYAHTMLCustomTag {
    
    public String getHTML() {
 		
	if ((getCurrentView() == null) ||
	    (getCurrentView().getPageManager() == null)) {
	    return "0";
	    
	}
	else {

	    int pageNumber =
		  getCurrentView().getPageManager().getCurrentPageIndex() + 1;

	    return String.valueOf(pageNumber);
	
	}
    }
}
