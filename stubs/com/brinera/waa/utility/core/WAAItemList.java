/*
 * Stand-in for com.brinera.waa.utility.core.WAAItemList of the maker's web-analysis library
 * (not served anywhere). A list of rows of text cells.
 */
package com.brinera.waa.utility.core;

import java.util.Vector;

public class WAAItemList
{
	protected final Vector rows = new Vector();

	public WAAItemList()
	{
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public String getCellText(int row, int column)
	{
		String[] cells = (String[]) rows.elementAt(row);
		return (column < cells.length) ? cells[column] : null;
	}

	public void setCellText(int row, int column, String text)
	{
		((String[]) rows.elementAt(row))[column] = text;
	}

	public void addRow(String[] cells)
	{
		rows.addElement(cells);
	}

	public void removeRow(int row)
	{
		rows.removeElementAt(row);
	}

	public void clearAllRows()
	{
		rows.removeAllElements();
	}
}
