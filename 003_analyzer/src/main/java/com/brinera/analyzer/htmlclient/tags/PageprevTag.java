/*
 * Builds the target of the previous-page link. When there is no view, no page manager, or the view
 * is on its first page, it emits the same quote-closing ONCLICK fragment that calls doAction with
 * 'noprevpagemsg'. Otherwise it emits the previous page's static file name or a server URL with
 * ACTION=NewPage.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

/**
 * This tag outputs the link URL for the previous page function
 *
 */

public class PageprevTag extends HYAHTMLCustomTag {
    
    public String getHTML() {
 		
	StringBuffer outHTML = new StringBuffer();
	
	HYAHTMLClientContext context = getContext();
	
	if ((getCurrentView() == null) ||
	    (getCurrentView().getPageManager() == null)) {
	    
		outHTML.append("\" ONCLICK=\"return doAction(");
		outHTML.append("'").append("noprevpagemsg").append("',");
		outHTML.append("'')");
	    
	    return outHTML.toString();
	    
	}
	
	int pgNo = getCurrentView().getPageManager().getCurrentPageIndex();	// zero-relative
	
	if (pgNo == 0) {
	
		outHTML.append("\" ONCLICK=\"return doAction(");
		outHTML.append("'").append("noprevpagemsg").append("',");
		outHTML.append("'')");
	    
	} else {
		if (context.isStaticMode) {
			String s = "";
			// When the current index is 1, the target is index 0, whose static file has no number.
			// From index 3 the target is fileName + df.format(2) + fileExt.
			if (pgNo != 1) {	// first page is not numbered
				s = context.df.format(pgNo - 1);
			} 
			if ((context.isPinboardMultiTL) && (context.tlIndex > 0)) {
				s = s + "_" + context.tlIndex;
			} 
			outHTML.append(context.fileName).append(s);
			outHTML.append(context.fileExt);
		}
		else {
			outHTML.append(context.getViewURL());
			outHTML.append("&").append("ACTION").append("=");
			outHTML.append("NewPage");
			outHTML.append("&").append("PAGENO").append("=");
			// pgNo is at least 1 here, so PAGENO is never negative.
			outHTML.append(Integer.toString(pgNo - 1));
		}
	}
		
	return outHTML.toString();
		
    }
}
