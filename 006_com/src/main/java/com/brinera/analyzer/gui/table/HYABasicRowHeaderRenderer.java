package com.brinera.analyzer.gui.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Row header renderer of the basic, non-OLAP table panel: the row titles look like the column
 * headers of the main table (its header's font and colors, the header cell border).
 */
public class HYABasicRowHeaderRenderer extends DefaultTableCellRenderer
{
  JTable mTable = null;

  public HYABasicRowHeaderRenderer (JTable table) {
    mTable = table;
  }

  public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, false, false, row, column);

    JTableHeader header = (mTable != null) ? mTable.getTableHeader() : null;
    if (header != null) {
      setForeground(header.getForeground());
      setBackground(header.getBackground());
      setFont(header.getFont());
    }
    setHorizontalAlignment(JLabel.LEFT);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    return this;
  }
}
