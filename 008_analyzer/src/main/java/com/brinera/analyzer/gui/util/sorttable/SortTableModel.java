/*
 * A DefaultTableModel whose rows can be reordered in place by one column and whose cells are never
 * editable. HYASortTable calls isColumnSortable and then sortRows on a header click. Sorting works
 * directly on the Vector of row Vectors, using ColumnComparator.
 */
package com.brinera.analyzer.gui.util.sorttable;

import java.util.Collections;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class SortTableModel extends DefaultTableModel implements SortableTableModel {
	public SortTableModel() {
		super();
	}

	public SortTableModel(int rows, int columns) {
		super(rows, columns);
	}

	public SortTableModel(Object[][] cellData, Object[] columnNames) {
		super(cellData, columnNames);
	}

	public SortTableModel(Object[] columnNames, int rows) {
		super(columnNames, rows);
	}

	public SortTableModel(Vector columnNames, int rows) {
		super(columnNames, rows);
	}

	public SortTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	/**
	 * Every column is sortable here.
	 */
	public boolean isColumnSortable(int column) {
		return true;
	}

	public void sortRows(int column, boolean ascending) {
		// Reorders the model's own row storage in place; no separate view-to-model row map is
		// kept.
		Collections.sort(getDataVector(), new ColumnComparator(column, ascending));
		// A whole-table change event makes the JTable redraw every row in its new order.
		fireTableChanged(new TableModelEvent(this));
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
