/*
 * Renders one cell's value as HTML text, looked up through the inherited view display, row and
 * column.
 */
package com.brinera.analyzer.htmlclient.tags;

/**
 * Displays the underlying cell value.
 */
public class CellValueTag extends CellBaseTag
{
	public CellValueTag(){super();}
	public CellValueTag(HYAHTMLCustomTag parent){super(parent);}
	
	public String getHTML()
	{
		return getValue(getViewDisplay(), row, column);
	}
}
