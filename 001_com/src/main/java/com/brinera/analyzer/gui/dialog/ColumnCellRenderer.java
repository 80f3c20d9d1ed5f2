/*
 * Renders a table cell as a Member's formatted name or a String as is, using the table's selection
 * or normal colors.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.Member;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColumnCellRenderer extends DefaultTableCellRenderer {

	private final ColumnSelectPanel panel;

	public ColumnCellRenderer(ColumnSelectPanel panel, JTable jtable) {
	
		this.panel = panel;
		
	}

	public Component getTableCellRendererComponent
		(JTable table, Object value, boolean isSelected,
		 boolean hasFocus, int row, int column) {

		// Any other value, including null, is shown as empty text.
		String s = "";
		if (value instanceof Member) {
			s = ((Member)value).formatName(true,false,0);
		} else if (value instanceof String) {
			s = (String)value;
		}
		setText(s);

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());

		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());

		}
		
		// The same renderer instance is returned for every cell, so text and colors must be set on
		// each call.
		return this;
	}
	
}
