/*
 * Table model on DefaultTableModel storage in which every cell reports non-editable, so a JTable
 * never opens an editor on it.
 */
package com.brinera.analyzer.gui.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class HYAReadOnlyTableModel extends DefaultTableModel 
{
	
	public HYAReadOnlyTableModel() {}
	public HYAReadOnlyTableModel(Object[][] data, Object[] columnNames) {
		setDataVector(data,columnNames);
	}
	public HYAReadOnlyTableModel(Vector data, Vector columnNames) {
		setDataVector(data,columnNames);
	}

	public boolean isCellEditable(int row, int column) {return false;}

}
