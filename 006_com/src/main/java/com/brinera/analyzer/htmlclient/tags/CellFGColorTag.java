/*
 * Outputs the foreground colour of the cell at the row and column attributes, using the view
 * display named by datasource.
 */
package com.brinera.analyzer.htmlclient.tags;

public class CellFGColorTag extends CellBaseTag {

	public CellFGColorTag() {
		super();
	}
	
	public CellFGColorTag(HYAHTMLCustomTag tag) {
		super(tag);
	}
	
	public String getHTML() {
		return getFGColor(getViewDisplay(), row, column);
	}	
}
