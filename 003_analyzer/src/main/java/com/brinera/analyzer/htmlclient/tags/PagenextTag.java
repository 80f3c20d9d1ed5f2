/*
 * Writes the value for a "next page" link: a URL to the following page when one exists, otherwise
 * markup that sends a "nonextpagemsg" action. With no view or page manager, or on the last page,
 * the output starts with a quote that closes the enclosing attribute and adds an ONCLICK handler
 * calling doAction.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

/**
 * This tag outputs the link URL for the next page function
 *
 */

public class PagenextTag extends HYAHTMLCustomTag {
    
    public String getHTML() {
 		
	StringBuffer outHTML = new StringBuffer();
	
	HYAHTMLClientContext context = getContext();
	
	if ((getCurrentView() == null) ||
	    (getCurrentView().getPageManager() == null)) {
	    
		outHTML.append("\" ONCLICK=\"return doAction(");
		outHTML.append("'").append("nonextpagemsg").append("',");
		outHTML.append("'')");

	    return outHTML.toString();
	}
	
	int pageNumber =
	      getCurrentView().getPageManager().getCurrentPageIndex();

	int pageCount =
	      getCurrentView().getPageManager().getPageCount();

	// Page indexes are zero-relative, so with 5 pages the last index is 4 and 4 >= 4 means there
	// is no next page; with 0 pages any index >= -1 also lands here.
	if(pageNumber >= pageCount - 1) {	// zero-relative
	
		outHTML.append("\" ONCLICK=\"return doAction(");
		outHTML.append("'").append("nonextpagemsg").append("',");
		outHTML.append("'')");
	    
	} else {
		// Static mode builds a file name from fileName, the df-formatted next index and fileExt,
		// adding "_" plus tlIndex only for multi-pinboard output with tlIndex above 0.
		if (context.isStaticMode) {
			String s = context.df.format(pageNumber + 1);
			if ((context.isPinboardMultiTL) && (context.tlIndex > 0)) {
				s = s + "_" + context.tlIndex;
			} 
			outHTML.append(context.fileName).append(s);
			outHTML.append(context.fileExt);
		} else {
			// Dynamic mode adds ACTION=NewPage and PAGENO=pageNumber + 1 to the current view URL.
			outHTML.append(context.getViewURL());
			outHTML.append("&").append("ACTION").append("=");
			outHTML.append("NewPage");
			outHTML.append("&").append("PAGENO").append("=");
			outHTML.append(Integer.toString(pageNumber + 1));
		}
	}
		
	return outHTML.toString();
		
    }
}
