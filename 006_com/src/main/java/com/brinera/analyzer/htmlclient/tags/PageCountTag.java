/*
 * Outputs the current view's page count as text: "0" with no view or page manager, otherwise at
 * least 1.
 */
package com.brinera.analyzer.htmlclient.tags;

public class PageCountTag extends HYAHTMLCustomTag {

	public String getHTML() {

		if(getCurrentView() == null || getCurrentView().getPageManager() == null) {
         return "0";
		}	
		int	pageCount = getCurrentView().getPageManager().getPageCount();
		// A view without paging still counts as one page.
		if(pageCount == 0)
			pageCount = 1;
		return ""+String.valueOf(pageCount);
	}
}
