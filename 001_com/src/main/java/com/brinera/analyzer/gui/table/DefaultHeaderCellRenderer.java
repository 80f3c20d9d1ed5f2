package com.brinera.analyzer.gui.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;


/**
 * Header renderer that takes colors, font and borders from the owning HYAOLAPTable's
 * HYASpreadsheetData; TableColumnSizer uses it to measure headers.
 */
class DefaultHeaderCellRenderer extends JLabel implements TableCellRenderer {

	HYASpreadsheetData mySSProps = null;
	JTableHeader header = null;

	public DefaultHeaderCellRenderer() {
		super();
	}

	public DefaultHeaderCellRenderer(JTable table) {
		super();

		//
		// If the table isn't an HYAOLAPTable
		// then leave this label unconfigured
		//
		if (!( table instanceof HYAOLAPTable))
			return;

		if (table != null) {
			mySSProps = ((HYAOLAPTable) table).getOwner().getUserSettings();
		}

		if (mySSProps == null) {
			mySSProps = new HYASpreadsheetData();
		}

		if (table != null && table.getTableHeader() != null) {
			header = table.getTableHeader();
		} else {
			header = new JTableHeader();
		}

		//
		// Set Border, Halignment and Font.
		//		
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(JLabel.CENTER);
		setFont(header.getFont());

	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		//
		// Just get the color out of cached SS props
		//
		setForeground(mySSProps.getHeaderLabel().getColor() != null ? mySSProps.getHeaderLabel().getColor() : header.getForeground());
		setBackground(mySSProps.getHeaderBackColor() != null ? mySSProps.getHeaderBackColor() : header.getBackground());

		setFont(mySSProps.getHeaderLabel().getFont() != null ? mySSProps.getHeaderLabel().getFont() : Font.decode("Dialog"));
		setBorder(mySSProps.getShowGridlines() ? UIManager.getBorder("TableHeader.cellBorder") : null);

		String s = "";
		Object objcoldata = null;
		Object objmuldata = null;
		if (value != null) {
			// A String shows as it is; other values show empty text. (The other version's
			// olap.common.Member, with its formatted name and "FONT" property, is not built.)
			if (value instanceof java.lang.String) {
				s = (String) value;
			}
			if (objmuldata != null) {
				setFont((Font) objmuldata);
			}
		}

		// The icon is cleared on every call because this label is reused for every header cell.
		setIcon(null);
		setText(s);

		return this;
	} //end getTableRenderer
}
