/*
 * Draws JTable header cells with the header's colours, font and border, placing a sort arrow to
 * the right of the text. For an HYASortTable, the column reported by getSortedColumnIndex gets an
 * up or down arrow matching isSortedColumnAscending. All other columns get the blank icon. One
 * renderer instance is reused for every header cell, so each call resets its icon, text and
 * border.
 */
package com.brinera.analyzer.gui.util.sorttable;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class SortHeaderRenderer extends DefaultTableCellRenderer{

	/**
	 * Shared by all renderers, since the icons hold no per-table state.
	 */
	public static Icon noSortIcon = new SortArrowIcon(SortArrowIcon.NO_SORT);
	public static Icon ascendingIcon = new SortArrowIcon(SortArrowIcon.ASCENDING);
	public static Icon descendingIcon = new SortArrowIcon(SortArrowIcon.DESCENDING);

	public SortHeaderRenderer() {
		// Text left of the icon places the arrow after the label.
		setHorizontalTextPosition(LEFT);
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// For tables that are not an HYASortTable, -1 matches no column, so no arrow is shown.
		int selectedColumn = -1;
		boolean sortedColumnAscending = true;

		if (table instanceof HYASortTable) {
			HYASortTable sortTable = (HYASortTable)table;
			selectedColumn = sortTable.getSortedColumnIndex();
			sortedColumnAscending = sortTable.isSortedColumnAscending(); 
		}

		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}

		Icon icon = sortedColumnAscending ? ascendingIcon : descendingIcon;
		// The column argument is a view index, compared with the view index the table stored on
		// click.
		setIcon(column==selectedColumn ? icon : noSortIcon);
		setText(value==null ? "" : value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
