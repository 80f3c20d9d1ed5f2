package com.brinera.analyzer.htmlclient.tags;

/**
 * This tag outputs the number of pages in the displayed view
 *
 */

public class PagecountTag extends HYAHTMLCustomTag {
    
    public String getHTML() {
 		
	if ((getCurrentView() == null) ||
	    (getCurrentView().getPageManager() == null)) {
	    return "0";
	    
	}
	else {
	    
	    // a view without pages still counts as one page
	    int pageCount = getCurrentView().getPageManager().getPageCount();
	    
	    if(pageCount == 0)
		pageCount = 1;
	    
	    String retval = "";
	    return retval + String.valueOf(pageCount);
	    
	}
    }
}
