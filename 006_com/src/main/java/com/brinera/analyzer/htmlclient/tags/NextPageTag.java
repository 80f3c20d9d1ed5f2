/*
 * Emits the text placed inside a link's address for moving to the current view's next page. With
 * no pager, or on the last page, it returns a fragment that closes the attribute quote and adds an
 * ONCLICK calling doAction('nonextpagemsg'). Otherwise it returns a static file name or a view URL
 * carrying the NewPage action.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

public class NextPageTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
	public NextPageTag() {
		
	}
	
	public String getHTML() {
		StringBuffer	buf = new StringBuffer();

		HYAHTMLClientContext	context = getContext();
	
		if(getCurrentView() == null || getCurrentView().getPageManager() == null){
			return "\" ONCLICK=\"return doAction(\'nonextpagemsg\')";
		}
		int     pageno = getCurrentView().getPageManager().getCurrentPageIndex();
		
		int count=	getCurrentView().getPageManager().getPageCount();
		// Page indexes are zero-based, so with count 5 index 4 is last and 4 >= 4 blocks; a count
		// of 0 also blocks.
		if(pageno >= count - 1)
		  buf.append("\" ONCLICK=\"return doAction(\'nonextpagemsg\')");
            else {	
              if(context.isStaticMode) {
                // The next index is formatted with df; with the isPinboardMultiTL flag set and
                // tlIndex 2, page 3 becomes the formatted 3 followed by "_2".
                String pageNo = context.df.format(pageno+1);
                if((context.isPinboardMultiTL) && (context.tlIndex>0))
                  pageNo = pageNo +"_"+context.tlIndex;
                buf.append(context.fileName).append(pageNo).append(context.fileExt);
             }
             else {
		         buf.append(context.getViewURL());
		         buf.append("&").append("ACTION");
		         buf.append("=").append("NewPage");
	             buf.append("&").append("PAGENO");
		         buf.append("=").append(Integer.toString(pageno+1));
             }
		}	
		return buf.toString();		
	}
}
