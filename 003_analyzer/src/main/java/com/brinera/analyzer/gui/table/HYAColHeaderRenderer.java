/*
 * Draws each column header cell of an OLAP table with one reused label. The constructor takes the
 * table header's colors and font as defaults. Each render call reapplies the owner's user
 * settings, falling back to those defaults where a setting is null, then sets the text and tooltip
 * from the cell value.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the column header cells of an OLAP table
 * 
 */
public class HYAColHeaderRenderer extends JLabel implements TableCellRenderer {

	/**
	 * Passed to the display-name lookup for members; setLabelMode changes it for later renders.
	 */
	private boolean mMode = false;
	HYASpreadsheetData mySSProps = null;
	JTableHeader header = null;

	public HYAColHeaderRenderer(JTable table, boolean mode) {
		header = table.getTableHeader();
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(CENTER);
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
		mMode = mode;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Assumes the table is an HYAOLAPTable. Settings are reread on every call, so a change
		// takes effect the next time the header draws.
		mySSProps = ((HYAOLAPTable) table).getOwner().getUserSettings();

		setForeground(mySSProps.getHeaderLabel().getColor() != null ? mySSProps.getHeaderLabel().getColor() : header.getForeground());
		setBackground(mySSProps.getHeaderBackColor() != null ? mySSProps.getHeaderBackColor() : header.getBackground());
		setFont(mySSProps.getHeaderLabel().getFont() != null ? mySSProps.getHeaderLabel().getFont() : header.getFont());
		// Every property is reset on each call because the same label draws all header cells. With
		// gridlines off there is no border, and transparent mode makes the label non-opaque.
		setBorder(mySSProps.getShowGridlines() ? UIManager.getBorder("TableHeader.cellBorder") : null);
		setOpaque(!mySSProps.getShowTransparent());

		String s = "";
        String tooltipS = "";
        if (value != null){
            if (value instanceof HYAOLAPMember) {
                s = HYAOLAPSupport.getDisplayName(mMode, true, (HYAOLAPMember) value);
                // A member gets its name as a tooltip only when its display code is 1. Null values
                // and other types leave both text and tooltip empty.
                if (((HYAOLAPMember)value).getDisplayCode()==1) {
                    tooltipS = ((HYAOLAPMember)value).getName();
                }
            }
            else if (value instanceof String) {
                s=(String)value;
                tooltipS = s;
            }
        }
		setText(s);
        setToolTipText(tooltipS);
		return this;
	}

	public void setLabelMode(boolean mode) {
		mMode = mode;
	}
}
