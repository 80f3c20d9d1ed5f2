package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Static helpers that size columns from the preferred widths of rendered header, column group and
 * data cell components.
 */
public class TableColumnSizer {

	/**
	 * This method computes the preferred width for each column from its header and its data rows
	 * 
	 * @param table
	 * @return
	 */
	public static int[] computeColumnWidths(JTable table) {
		int columnCount = table.getColumnCount();
		int rowCount = table.getRowCount();

		int[] widths = new int[columnCount];

		//
		// The header row sets the initial column widths.
		TableCellRenderer tcr;
		JTableHeader header = table.getTableHeader();
		TableCellRenderer defaultTableHeaderRenderer;

		// Use a more generic header renderer rather than use a
		// special One just for this class
		defaultTableHeaderRenderer = new DefaultHeaderCellRenderer(table);

		TableColumnModel tableColumnModel = header.getColumnModel();
		for (int i = 0; i < columnCount; i++) {
			TableColumn col = tableColumnModel.getColumn(i);

			tcr = col.getHeaderRenderer();
			if (tcr == null) {
				tcr = header.getDefaultRenderer();
			}
			// An HYAColHeaderRenderer (wrapping) is swapped for the DefaultHeaderCellRenderer built
			// above, so the header is measured with that renderer instead.
			if (tcr instanceof HYAColHeaderRenderer) {
				tcr = defaultTableHeaderRenderer;
			}
			Object value = col.getHeaderValue();
			// Row -1 marks a header cell rather than a data row.
			Component comp = tcr.getTableCellRendererComponent(header.getTable(), value, false, false,
					-1, i);

			widths[i] = comp.getPreferredSize().width;

			if (header instanceof HYAGroupableTableHeader) {
				HYAGroupableTableHeader gheader = (HYAGroupableTableHeader) header;
				Enumeration enumer = gheader.getColumnGroups(col);
				if (enumer != null) {
					for (; enumer.hasMoreElements();) {
						HYAColumnGroup cGroup = (HYAColumnGroup) enumer.nextElement();

						// Only groups with at most one child at every nesting level can widen this
						// column; a group with several children adds nothing here.
						if( isSimpleGroup(cGroup) ) {
							widths[i] = maxGroupWidth(cGroup, widths[i], tcr, i, header);
						}
					}
				}
			}
		} // for tableColumnModel

		// Rows are scanned until more than 20 rows in a row widen nothing. Example: if row 5 last
		// widened a column, the loop stops at row 26, and rows after that are never measured.
		int lastFoundAt = 0;		// keep track of last row we found a bigger cell
		for(int i=0; i<rowCount; i++) {
			
			// Stop once 20 rows in a row did not widen any column
			if ( i > (lastFoundAt+20) ) {
				HYAUtil.log("Stopping AutoSize at row " + i);
				
				break;
			}
			// for each row, get the width for each column reporting the
			// maximum width for the column
			Component component;
			boolean isSelected = false;
			boolean hasFocus = false;
			for (int j = 0; j < columnCount; j++) {
				TableCellRenderer renderer = table.getCellRenderer(i, j);
				Object obj = table.getValueAt(i, j);
				component = renderer.getTableCellRendererComponent(table, obj, isSelected,
						hasFocus, i, j);

				int w = component.getPreferredSize().width;
				
				int lastWidth = widths[j];
				int newWidth = Math.max(w, widths[j]);
				// Only a real increase resets the 20-row countdown.
				if ( lastWidth != newWidth ) {
					widths[j] = newWidth;
					lastFoundAt = i;
				}

			}// end for j
		} // end for i

		return widths;
	}

	/**
	 * Returns optimal width for column or column group header
	 * @param table
	 * @param columnIndex
	 * @return
	 */
	public static int computeColumnWidth(JTable table, int columnIndex) {

		// Unlike computeColumnWidths, this measures every row and uses the header renderer as is,
		// without swapping an HYAColHeaderRenderer.
		int width = 0;

		//
		// The header row sets the initial column widths.
		TableCellRenderer tcr;
		JTableHeader header = table.getTableHeader();

		TableColumnModel tableColumnModel = header.getColumnModel();
		
		// Initial width calculated from column header
		TableColumn col = tableColumnModel.getColumn(columnIndex);

		tcr = col.getHeaderRenderer();
		if (tcr == null) {
			tcr = header.getDefaultRenderer();
		}

		Object value = col.getHeaderValue();
		Component comp = tcr.getTableCellRendererComponent(header.getTable(), value, false,
				false, -1, columnIndex);

		width = comp.getPreferredSize().width;

		// Recompute initial width if it's a group header
		if (header instanceof HYAGroupableTableHeader) {
			HYAGroupableTableHeader gheader = (HYAGroupableTableHeader) header;
			Enumeration enumer = gheader.getColumnGroups(col);
			if (enumer != null) {
				for (; enumer.hasMoreElements();) {
					HYAColumnGroup cGroup = (HYAColumnGroup) enumer.nextElement();

					if( isSimpleGroup(cGroup) ) {
						width = maxGroupWidth(cGroup, width, tcr, columnIndex, header);
					}
				}
			}
		}

		// Compute column header preferred width against data
		int rowCount = table.getRowCount();
		for ( int i = 0; i < rowCount; i++ ) {
			
			TableCellRenderer renderer = table.getCellRenderer(i, columnIndex);

			Object dataValue = table.getValueAt(i, columnIndex);
			Component component = renderer.getTableCellRendererComponent(table, dataValue, false, false, i, columnIndex);
			int w = component.getPreferredSize().width;
			
			width = Math.max(w, width);
		}
		return width;
	}	
	
	/**
	 * Computes the Width for each table column
	 * 
	 * @param table
	 * @param vetInsets
	 */
	public static void autoSizeColumns(JTable table, Insets vetInsets, boolean bSetMin, boolean bSetMax) {
		
		autoSizeColumnsKeepPreferred(table, vetInsets, bSetMin, bSetMax, false);
	}

	/**
	 * Computes the Width for each table column
	 * 
	 * @param table
	 * @param vetInsets
	 */
	public static void autoSizeColumnsKeepPreferred(JTable table, Insets vetInsets, boolean bSetMin, boolean bSetMax, boolean bKeepPreferred ) {
	
		TableColumnModel tableColumnModel = table.getColumnModel();
		// Margin is the insets' left plus right, or 4 without insets, and hmargin adds 4 more.
		// Example: left 2 and right 3 add 9 pixels to each measured width.
		int vmargin = (vetInsets == null) ? 4 : (vetInsets.left + vetInsets.right);
		int hmargin = vmargin + 4;

		int[] widths = computeColumnWidths(table);
		for (int i = 0; i < widths.length; i++) {
			
			int w = widths[i] + hmargin;

			TableColumn column = tableColumnModel.getColumn(i);
			
			// An existing preferred width that is larger than the computed one is kept.
			if ( bKeepPreferred ) {
				int nPrefRef = column.getPreferredWidth();
				w = Math.max(w, nPrefRef);
			}

			//
			// Don't let the column get too wide
			setColumnWidth(column, w);

			// Min and max are set after setColumnWidth, so they replace its 10 and 1024 bounds;
			// with both flags the column is fixed at w.
			if ( bSetMin ) {
				column.setMinWidth(w);
			}
			if ( bSetMax ) {
				column.setMaxWidth(w);
			}

		}
	}

	/**
	 * True when the group and each nested subgroup have at most one child.
	 */
	private static boolean isSimpleGroup( HYAColumnGroup g) {
		if (g.getChildren().size() > 1)
			return false;
		Enumeration enumer = g.getChildren().elements();
		
		// TODO: If no elements, this will return true!
		boolean rValue = true;
		for (; enumer.hasMoreElements();) {
			Object obj = enumer.nextElement();
			if (obj instanceof HYAColumnGroup) {
				rValue = isSimpleGroup( (HYAColumnGroup) obj);
			}
		} // end for
		
		return rValue;
	}
	
	/**
	 * Returns the largest of width and the preferred header widths of the group and all nested
	 * subgroups, each rendered with the column's header renderer at row -1.
	 */
	private static int maxGroupWidth(HYAColumnGroup cGroup, int width, TableCellRenderer tcr,
			int column, JTableHeader header) {

		Object value = cGroup.getHeaderValue();
		Component comp = tcr.getTableCellRendererComponent(header.getTable(), value, false, false,
				-1, column);

		int rWidth = Math.max(comp.getPreferredSize().width, width);
		Enumeration enumer = cGroup.getChildren().elements();
		for (; enumer.hasMoreElements();) {
			Object obj = enumer.nextElement();
			if (obj instanceof HYAColumnGroup) {
				rWidth = maxGroupWidth((HYAColumnGroup) obj, rWidth, tcr, column, header);
			}
		} // end for

		return rWidth;
	} // end method

	/**
	 * Sizes the Table Columns to the panel The columns (both header and tabular
	 * data will be allocated the width of each group column)
	 * 
	 * @param table
	 * @param panel
	 */
	public static void sizeColumnsToPanel(JTable table, JPanel panel, Insets vetInsets, boolean bSetMin, boolean bSetMax) {

		// First entirely fill based off header and data with no visual cues
		autoSizeColumns(table, vetInsets, bSetMin, bSetMax);
		
		
		// Now make each column at least as wide as the matching panel component
		int NumOfHeaderColumns = table.getColumnCount();
		TableColumnModel tableColumnModel = table.getColumnModel();

		for (int i = 0; i < NumOfHeaderColumns; i++) {
			TableColumn column = tableColumnModel.getColumn(i);
			int colWidth = column.getWidth();

			int w = colWidth;
			// Panel components are matched to columns by index, so the panel needs at least as
			// many components as the table has columns.
			w = Math.max(w, panel.getComponent(i).getPreferredSize().width);
			// TableColumn clamps the preferred width to its min and max, so when bSetMax fixed the
			// max, the panel cannot widen the column.
			column.setPreferredWidth(Math.max(colWidth, w));
		} 

	}

	/**
	 * Sets the minimum, maximum & prefered column widths for the passed in
	 * column
	 * 
	 * @param column
	 * @param w
	 */
	public static void setColumnWidth(TableColumn column, int w) {
		// Fixed bounds of 10 to 1024 pixels; TableColumn clamps w into them. Example: a w of 1500
		// gives a width of 1024.
		column.setMinWidth(10);
		column.setMaxWidth(1024);
		column.setPreferredWidth(w);
		column.setWidth(w);
	}

}
