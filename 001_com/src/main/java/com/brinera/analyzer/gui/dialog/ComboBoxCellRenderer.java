/*
 * Draws a table cell as a combo box. For each cell it builds a new single-entry combo that shows
 * the cell's value, and cells in the first two columns are shown disabled.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ComboBoxCellRenderer extends JComboBox implements TableCellRenderer
{
  public ComboBoxCellRenderer(String[] items)
  {
    // These items fill this object's own model, which getTableCellRendererComponent does not use.
    super(items);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    JComboBox combo = new JComboBox();

    ((DefaultComboBoxModel) combo.getModel()).addElement(value);
    combo.setSelectedItem(value);
    if (column < 2)
      combo.setEnabled(false);
    return combo;
  }
}
