/*
 * A JTable that sorts its rows when a header cell is clicked and remembers which column is sorted
 * and in which direction. Header clicks go through mouseClicked, which asks the SortTableModel to
 * reorder its rows. SortHeaderRenderer then reads getSortedColumnIndex and isSortedColumnAscending
 * to pick each header's arrow icon. The sorted index is kept as a view column, so it matches the
 * column index the renderer receives.
 */
package com.brinera.analyzer.gui.util.sorttable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class HYASortTable extends JTable implements MouseListener {

	/**
	 * -1 means no column is sorted yet, so every header shows the no-sort icon.
	 */
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;
	JTableHeader header;

	public HYASortTable() {
		this(new SortTableModel());
	}

	public HYASortTable(int numRows, int numColumns) {
		this(new SortTableModel(numRows, numColumns));
	}

	public HYASortTable(Object[][] rowData, Object[] columnNames) {
		this(new SortTableModel(rowData, columnNames));
	}

	public HYASortTable(Vector rowData, Vector columnNames) {
		this(new SortTableModel(rowData, columnNames));
	}

	/**
	 * Every other constructor funnels into this one, so the header renderer and click listener are
	 * always installed.
	 */
	public HYASortTable(SortTableModel dm) {
		super(dm);
		initHeader(); 
	}

	protected void initHeader() {
		header = getTableHeader();
		header.setDefaultRenderer(new SortHeaderRenderer());
		header.addMouseListener(this);
	}

	public int getSortedColumnIndex() {
		return sortedColumnIndex;
	}

	public boolean isSortedColumnAscending() {
		return sortedColumnAscending;
	}

	/**
	 * Only records the state the header renders; the rows are not reordered here.
	 */
	public void sortByColumn(int column, boolean ascending) {
		sortedColumnAscending = ascending;
		sortedColumnIndex = column;
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/**
	 * A repeat click on the sorted column flips direction, while a click on another column keeps
	 * the current direction. From the start state, clicking view column 2 sorts it ascending, and
	 * clicking it again sorts descending.
	 */
	public void mouseClicked(MouseEvent e) {
		TableColumnModel columnModel = getColumnModel();
		int viewColumn = columnModel.getColumnIndexAtX(e.getX());
		// Click outside of any column
		if (viewColumn == -1) return;
		// The model may order columns differently from the view after a drag, so sorting uses the
		// model index.
		int column = columnModel.getColumn(viewColumn).getModelIndex();
		SortTableModel m = (SortTableModel)getModel();
		if (m.isColumnSortable(column)) {
			if (sortedColumnIndex == viewColumn) sortedColumnAscending = !sortedColumnAscending;
			sortedColumnIndex = viewColumn;
			m.sortRows(column, sortedColumnAscending);
			// Repainting makes the renderer move the arrow to the new column.
			header.repaint();
		}
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
