/*
 * Renders the page chooser for the current view. In single-page mode it builds one SELECT with an
 * option for each page combination string. In multiPage mode each entry is itself a list of
 * members, and one SELECT is built per entry. An empty or unavailable page list gives a disabled,
 * empty select.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * This tag allows a select box to choose the page to display
 *
 */

public class PagesTag extends HYAHTMLCustomTag {
    
    public String getHTML() {
 		
	List pages = null;
	
	HYAHTMLClientContext context = getContext();
	
	if ((getCurrentView() != null) &&
	    (getCurrentView().getPageManager() != null) &&
	    (getCurrentView().getPageManager().hasPages())) {
	    
		// The element type depends on the flag passed in. Later code casts elements to String when
		// multiPage is off and to List when it is on.
		pages = getCurrentView().getPageManager().getPageCombinations(
			context.multiPage);

	} else {
		
		pages = new LinkedList();

	}
	
	// A non-empty list can only come from the branch above, so past this check the view and page
	// manager are non-null, and the calls at the selected-option test are safe.
	if (pages.size() < 1) {
		return "<SELECT DISABLED><OPTION></SELECT>\n";
	}
	
	if (context.multiPage) {	// stacked paging function
		return getMultiPageHTML(pages);
	}
		
	StringBuffer outHTML = new StringBuffer();
	
	outHTML.append("<SELECT NAME=\"changePage\" onChange=\"doSelect('changePage')\">\n");
	
	for (int i = 0; i < pages.size(); i++) {
	    
		String page = (String) pages.get(i);
		outHTML.append("\t<OPTION VALUE=\"");
		
		if (context.isStaticMode) {
			
			String s = "";
			// The option values match the file names written by the previous and next tags: index
			// 0 has no number, and index i uses df.format(i).
			if (i != 0) {	// first page is not numbered
				s = context.df.format(i);
			}
			if ((context.isPinboardMultiTL) && (context.tlIndex > 0)) {
				s = s + "_" + context.tlIndex;
			} 
			outHTML.append(context.fileName).append(s);
			outHTML.append(context.fileExt);
			
		} else {
			
			outHTML.append("newpage")
			  .append("&").append("PAGENO").append("=")
			  .append(i);

		}
		
		outHTML.append("\"");
		// The option whose position equals the zero-based current page index is preselected.
		if (i == getCurrentView().getPageManager().getCurrentPageIndex()) {
		    outHTML.append(" SELECTED");
		}
		outHTML.append(">").append(page).append("\n");
		
	}
	
	outHTML.append("</SELECT>\n");
	
	return outHTML.toString();
    }

	/**
	 * Each element of pages is a list of member names for one selector row. For each row it writes
	 * a SELECT named changePage0, changePage1 and so on, and preselects the item that matches,
	 * ignoring case, the member at the same position in the current page. currPageMems must
	 * therefore have at least as many entries as pages.
	 */
	private String getMultiPageHTML(List pages) {
		
		StringBuffer sb = new StringBuffer();
		int currentIndex = getCurrentView().getPageManager().getCurrentPageIndex();
		int totalRows = (pages == null ? 0 : pages.size());
		int numCombos = 0; // number of combo rows
		
		// calculate the number of combos necessary
		
		if (totalRows > 0) {
			numCombos = totalRows;
		}
		
		Vector[] combos = new Vector[numCombos];
		for (int i = 0; i < numCombos; i++) {
			combos[i] = new Vector();
		}
		
		for (int i = 0; i < totalRows; i++) {
			List thisCombo = (List) pages.get(i);
			for (int j = 0; j < thisCombo.size(); j++) {
				combos[i].addElement(thisCombo.get(j));
			}
		}
		
		// Now write the page combinations
		
		List currPageMems = getCurrentView().getPageManager().getPage();
		
		for (int i = 0; i < numCombos; i++) {
			
			sb.append("<SELECT NAME=\"changePage").append(i);
			sb.append("\" onChange=\"doMultiSelect('changePage', ");
			// The row count is passed to doMultiSelect along with the base name, so the script can
			// address changePage0 through changePage(n-1).
			sb.append(String.valueOf(numCombos)).append(", '");
			sb.append("newpage").append("')\">\n");
			
			int numItems = combos[i].size();
			
			for (int j = 0; j < numItems; j++) {
				
				String item = (String) combos[i].elementAt(j);
				// Each value pairs the row with the member. For example, row 1 with item East
				// gives PAGENO1=East.
				sb.append("\t<OPTION VALUE=\"").append("PAGENO").append(i);
				sb.append("=").append(item).append("\"");
				
				if (item.equalsIgnoreCase((String) currPageMems.get(i))) {
					sb.append(" SELECTED");
				}
				
				sb.append(">").append(item).append("\n");
			
			}
		
			sb.append("</SELECT>\n");

		}
		
		return sb.toString();
		
	}
	
	
}
