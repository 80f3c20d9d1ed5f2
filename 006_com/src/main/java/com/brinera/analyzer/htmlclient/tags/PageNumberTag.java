/*
 * Index 0 gives "1", a view with zero pages still reports 1, and a missing view or page manager
 * gives "0".
 */
package com.brinera.analyzer.htmlclient.tags;

/***
 *  <br>The <code>PageNumberTag</code> class represents this HTML markup:
 *       <code><em>&lt;PAGENUMBER /&gt;</em></code>
 */
public class PageNumberTag extends HYAHTMLCustomTag {
	public String getHTML() {

		if(getCurrentView() == null || getCurrentView().getPageManager() == null){
			return "0";
		
		}
		int	pageNum = getCurrentView().getPageManager().getCurrentPageIndex()+1;		
        if(getCurrentView().getPageManager().getPageCount()==0) pageNum =1;                                     
		return String.valueOf(pageNum);
	}
}
