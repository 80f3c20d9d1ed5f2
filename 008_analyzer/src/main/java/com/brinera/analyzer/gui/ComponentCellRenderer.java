package com.brinera.analyzer.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 *	Given a JTable with ComponentCellEditor(s) or Component(s) as the values (Objects) for the cells,
 *	this class will be used as the renderer to wedge these component (cell values) into the GUI cell
 *
 * it is possible for a cell to have null cell values
 */
public class ComponentCellRenderer implements TableCellRenderer
{
	/**
	 * The cell value itself is the renderer, so values must be Components; a null value yields
	 * null.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return (value == null) ? null : (Component)value;
	}
}
