/*
 * Outputs the background colour of the cell named by the inherited row and column attributes. It
 * resolves the view display by its datasource name and delegates to getBGColor, so errors come
 * back as that method's black default or "Invalid Cell".
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;

public class CellBGColorTag extends CellBaseTag {

	public CellBGColorTag() {
		super();
	}
	
	public CellBGColorTag(HYAHTMLCustomTag parent) {
		super(parent);
	}
	
	public String getHTML() {
		HYAmViewDisplay viewDisplay = getViewDisplay();
		return getBGColor(viewDisplay, row, column);
	}	
}
