/*
 * Table model for the property editor grid that makes column 0 read-only and every later column
 * editable.
 */
package com.brinera.analyzer.utils.classfactory;

import javax.swing.table.DefaultTableModel;

class PropertyTableModel extends DefaultTableModel
{
	private final HYAPropertyFileEditor editor;
	
	PropertyTableModel(HYAPropertyFileEditor editor, int rows, int columns)
	{	super(rows, columns);
		this.editor = editor;
	}
	
	public boolean isCellEditable(int row, int column)
	{	if (column > 0)
			return true;
		return false;
	}
}
