/*
 * Fills in a link target for the previous page: a static file name, or the view URL with
 * ACTION=NewPage and PAGENO one less. With no view or page manager, or an index at or below 0, it
 * returns text that closes the attribute and adds an ONCLICK showing the no-previous-page message.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

public class PreviousPageTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
	 public PreviousPageTag() {
			
    }

	 public String getHTML() {		  	
		StringBuffer	buf = new StringBuffer();
		HYAHTMLClientContext	context = getContext();
		
		if(getCurrentView() == null || getCurrentView().getPageManager() == null){
			return "\" ONCLICK=\"return doAction(\'noprevpagemsg\')";
		}	
		
		int     pageno = getCurrentView().getPageManager().getCurrentPageIndex();
        if(pageno <= 0)
			buf.append("\" ONCLICK=\"return doAction(\'noprevpagemsg\')");
        else {	
	  		if(context.isStaticMode) {
             // Going back to index 0 uses the bare file name, as PagesTag does: index 1 links to
             // fileName plus fileExt, and index 3 links to df.format(2).
             String pageNo = (pageno==1)?"":context.df.format(pageno-1);
             if((context.isPinboardMultiTL) && (context.tlIndex>0))
                pageNo = pageNo +"_"+context.tlIndex;
             buf.append(context.fileName).append(pageNo).append(context.fileExt);
        }
        else {	
				buf.append(context.getViewURL());
				
				buf.append("&").append("ACTION");
				buf.append("=").append("NewPage");
				buf.append("&").append("PAGENO");
				buf.append("=").append(Integer.toString(pageno-1));
        }
	  }	
	return buf.toString();
		
	}
}
